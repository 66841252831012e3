/*
 * Tests FindView's entries against StandIn with server-other-user.txt. open writes the menu flags
 * into c_cur_dhcd_flag before building the screen, so the screen is created with them. The tests
 * check which entries show, the login check on the 全网通 entry, and where Back leads.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "discover" screen FindView, which nothing in the app starts: started directly. */
@RunWith(RobolectricTestRunner.class)
public class FindViewTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-other-user.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    static FindView open(String flags) {
        QpqjmainTest.app().c_cur_dhcd_flag = flags;
        return Robolectric.buildActivity(FindView.class).setup().get();
    }

    @Test
    public void theAllNetworkEntryOpensItsPageForALoggedInUser() throws Exception {
        FindView a = open("|dz|qwt|");
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_findview_dztp).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_findview_qwtp).getVisibility());
        a.findViewById(R.id.lay_findview_qwtp).performClick();
        // With no user logged in, the entry only shows a toast and opens nothing.
        assertEquals("请先登录注册！", ShadowToast.getTextOfLatestToast());
        QpqjmainTest.app().c_pub_cur_user = "demo";
        a.findViewById(R.id.lay_findview_qwtp).performClick();
        Intent web = QpqjmainTest.next(a, webmain.class);
        // The entry opens webmain on the qwtp page with the app tag and the user, and with c_share
        // set to 0.
        String url = WebmainTest.domain() + "/page/qwtp?c_app=aqpqj&user=demo";
        assertEquals(url, web.getStringExtra("c_cur_url"));
        assertEquals(0, web.getIntExtra("c_share", -1));
        // The page is also fetched directly, to check that the server serves it.
        assertTrue(WebmainTest.page(url).contains("<title>全网通</title>"));
    }

    @Test
    public void entriesFollowTheServersMenuFlagsAndBackGoesHome() {
        FindView a = open("|dz|hyfw|");
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_findview_dztp).getVisibility());
        // qwt is missing from "|dz|hyfw|", so the 全网通 entry is hidden; an empty flag string hides
        // both entries.
        assertEquals(View.GONE, a.findViewById(R.id.lay_findview_qwtp).getVisibility());
        FindView none = open("");
        assertEquals(View.GONE, none.findViewById(R.id.lay_findview_dztp).getVisibility());
        none.findViewById(R.id.img_findview_return).performClick();
        // Back starts Qpqjmain with an empty c_in_value and only the reorder-to-front flag, which
        // brings an existing home screen forward instead of stacking a new one.
        Intent home = QpqjmainTest.next(none, Qpqjmain.class);
        assertEquals("", home.getStringExtra("c_in_value"));
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, home.getFlags());
    }
}
