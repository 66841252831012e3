/*
 * Checks ListmainCJSC as the personal centre opens it. Favourite templates load from the StandIn
 * server, and a tap opens each one's own viewer with its id. A long tap, once confirmed, removes
 * one, and a user with no favourites sees the empty notice. open() always goes through UserMain,
 * so the list gets the intent that the centre builds rather than one the test makes up.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Favourites: list, open and delete. */
@RunWith(RobolectricTestRunner.class)
public class ListmainCJSCTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-my-works.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    private static ListmainCJSC open(String user) {
        UserMainTest.loggedIn(user);
        QpqjmainTest.app().c_pub_cur_displaymetrics = 1080; // as the home screen sets it at the start
        // The centre is built only to click its favourites entry; QpqjmainTest.next then returns
        // the intent it started for ListmainCJSC.
        UserMain centre = Robolectric.buildActivity(UserMain.class).setup().get();
        centre.findViewById(R.id.lay_usermain_mysc).performClick();
        return Robolectric.buildActivity(ListmainCJSC.class, QpqjmainTest.next(centre, ListmainCJSC.class)).setup().get();
    }

    @Test
    public void favouritesOpenTheirTemplateAndOneIsDeleted() {
        ListmainCJSC a = open("demo");
        GridView g = a.findViewById(R.id.lview_listmaincj);
        // The list fills from the server after setup, so its count is polled.
        Wait.until(() -> g.getAdapter().getCount() == 2);
        assertEquals("招聘海报", ((TextView) g.getAdapter().getView(0, null, g).findViewById(R.id.txt_listmainviewqjcj_name)).getText().toString());
        // The two favourites lead to different screens: the first to HBPTView with its link id,
        // the second to webeditshow with its work id.
        g.getAdapter().getView(0, null, g).findViewById(R.id.img_listmainviewqjcj_pic).performClick();
        assertEquals("hb2002", QpqjmainTest.next(a, HBPTView.class).getStringExtra("c_in_linkid"));
        g.getAdapter().getView(1, null, g).findViewById(R.id.img_listmainviewqjcj_pic).performClick();
        assertEquals("1003", QpqjmainTest.next(a, webeditshow.class).getStringExtra("c_go_hlid"));

        // Deletion runs after the dialog's positive button, and the shorter list is awaited
        // because it appears after the click has returned.
        g.getAdapter().getView(1, null, g).findViewById(R.id.img_listmainviewqjcj_pic).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> g.getAdapter().getCount() == 1);
    }

    @Test
    public void withoutFavouritesTheListSaysSo() {
        ListmainCJSC a = open("other");
        // User other has no favourites on the server, so the no-data frame is awaited instead of
        // rows.
        Wait.until(() -> a.findViewById(R.id.flay_listmaincj_nodata).getVisibility() == View.VISIBLE);
        assertEquals("您还没有收藏模板", ((TextView) a.findViewById(R.id.txt_listmaincj_nodata)).getText().toString());
    }
}
