/*
 * Drives the poster catalogue screen ListmainQY under Robolectric, with StandIn loaded from
 * server-catalogue.txt. fromHome reaches the screen the way a user does: it taps a home tile,
 * builds ListmainQY from the intent that tap started, and waits for the first rows. The tests
 * build on it to check the list, the series filter, the entry from the invitation catalogue, and
 * the search and my-posters buttons. The screen uses ListmainHL's view ids, so ListmainHLTest's
 * count and tap helpers work here too.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The poster catalogue, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ListmainQYTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-catalogue.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    static ListmainQY fromHome() {
        Qpqjmain home = QpqjmainTest.home(null);
        home.findViewById(R.id.lay_qpqjmain_xl_b).performClick();
        ListmainQY a = Robolectric.buildActivity(ListmainQY.class, QpqjmainTest.next(home, ListmainQY.class)).setup().get();
        // The list fills after the screen is built, so the helper waits until at least one row
        // shows; callers can then count or tap without racing the load.
        Wait.until(() -> ListmainHLTest.count(a, R.id.lview_listmainhl) > 0);
        return a;
    }

    @Test
    public void thePosterTileListsThePostersAndATapOpensThePosterEditor() {
        ListmainQY a = fromHome();
        assertEquals(8, ListmainHLTest.count(a, R.id.lview_listmainhl));
        ListmainHLTest.tap(a, R.id.lview_listmainhl, 0, R.id.img_listmainviewqjcj_pic);
        // The editor is started for a result, so its intent is read from the for-result queue, not
        // the plain started-activity one.
        Intent poster = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(HBPTView.class.getName(), poster.getComponent().getClassName());
        assertEquals("hb3301", poster.getStringExtra("c_in_linkid"));
        assertEquals("2301", poster.getStringExtra("c_in_hlid"));
        assertEquals(1200, poster.getIntExtra("c_in_height", 0));
    }

    @Test
    public void eachSeriesOfThePosterMenuListsItsPosters() {
        ListmainQY a = fromHome();
        // 海报_801|贺卡_807|长图_808
        String[] ids = {"1012", "1019", "1013"};
        // Each pass taps sort button i and waits until the list holds exactly one row whose
        // list_model_id is ids[i]. Checking the id as well as the count stops a list still showing
        // the previous series from passing.
        for (int i = 0; i < ids.length; i++) {
            ListmainHLTest.tap(a, R.id.gview_listmainhl_sort, i, R.id.btn_sorttxtlistview);
            // Copied into a local so the lambda below can capture it, since the loop index is not
            // effectively final.
            String id = ids[i];
            Wait.until(() -> ListmainHLTest.count(a, R.id.lview_listmainhl) == 1 && id.equals(((ListViewModel)
                    ((android.widget.GridView) a.findViewById(R.id.lview_listmainhl)).getAdapter().getItem(0)).list_model_id));
        }
    }

    @Test
    public void thePosterButtonOfTheInvitationCatalogueOpensItsSeries() {
        ListmainHL hl = ListmainHLTest.fromHome();
        hl.findViewById(R.id.btn_listmainhl_c_hb).performClick();
        Intent i = QpqjmainTest.next(hl, ListmainQY.class);
        assertEquals("802", i.getStringExtra("c_in_xl"));
        ListmainQY a = Robolectric.buildActivity(ListmainQY.class, i).setup().get();
        Wait.until(() -> ListmainHLTest.count(a, R.id.lview_listmainhl) == 1);
    }

    @Test
    public void searchAndMyPostersOpenTheirScreens() {
        ListmainQY a = fromHome();
        a.findViewById(R.id.ray_listmainhl_sou).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectHLTag.class.getName(), pick.getComponent().getClassName());
        assertEquals("0", pick.getStringExtra("c_go_lb"));
        a.findViewById(R.id.ray_listmainhl_myqj).performClick();
        // Logged out, the my-posters button leads to the login screen; after logging in as demo,
        // the same tap opens ListmainMyHB.
        QpqjmainTest.next(a, UserLogin.class);
        UserMainTest.loggedIn("demo");
        a.findViewById(R.id.ray_listmainhl_myqj).performClick();
        QpqjmainTest.next(a, ListmainMyHB.class);
    }
}
