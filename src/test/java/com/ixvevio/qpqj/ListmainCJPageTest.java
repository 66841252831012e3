/*
 * Checks that ListmainCJPage, opened with a work's ids, lists the scene's pages from the StandIn
 * server. It refuses a page that can't be added. After the user confirms another page, it finishes
 * with RESULT_OK and stores that page's number in the Hlcj_Page preferences. StandIn restarts with
 * the invitations script before each test and stops once after the class.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Picking one page of a work's scene. */
@RunWith(RobolectricTestRunner.class)
public class ListmainCJPageTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-invitations.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    @Test
    public void pickAPageOfTheScene() {
        UserMainTest.loggedIn("demo");
        Intent open = new Intent().putExtra("c_go_hlid", "1001").putExtra("c_go_type", "1")
                .putExtra("c_go_cjid", "5101").putExtra("c_go_yycjid", "");
        ListmainCJPage a = Robolectric.buildActivity(ListmainCJPage.class, open).setup().get();
        GridView g = a.findViewById(R.id.lview_listmaincj);
        // The rows come from the server after setup, so the count is polled rather than asserted
        // at once.
        Wait.until(() -> g.getAdapter().getCount() == 3);
        assertEquals("第3页", ((ListViewModel) g.getAdapter().getItem(2)).list_model_title);
        // A page that can't be added says so.
        g.getAdapter().getView(2, null, g).findViewById(R.id.img_listmainviewcj_pic).performClick();
        // Asserted without waiting: this refusal is shown by the click itself.
        assertEquals("该页面暂时不能添加", UserLoginTest.dialogText());
        g.getAdapter().getView(1, null, g).findViewById(R.id.img_listmainviewcj_pic).performClick();
        // The confirmation comes later than the click, so it is awaited.
        Wait.until(() -> "请确认要添加该页(第2页)吗？".equals(UserLoginTest.dialogText()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The row at index 1 is the second page, so its number is stored as "2".
        assertEquals("2", a.getSharedPreferences("Hlcj_Page", 0).getString("page_num", ""));
    }
}
