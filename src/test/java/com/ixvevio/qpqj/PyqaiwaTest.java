/*
 * Robolectric tests for Pyqaiwa, opened in mode 1 (the topic page) or mode 2 (the writing page for
 * a topic). written() calls the page's readwebjsaisc bridge the way the page reports a written
 * text. The app counts these per day, and past the limit it loads chkaisc('0') into the page. The
 * limit is 3 for non-members and 10 for members, with the opening counted as the first use. Each
 * test starts its own server, and the class stops it at the end.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** AI copywriting: its page, the uses counted per day and the free limit. */
@RunWith(RobolectricTestRunner.class)
public class PyqaiwaTest {

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** Opened from the copy feed's AI link (c_go_fs 2, a topic) or its AI button (1). */
    static Pyqaiwa open(int fs, String tag) {
        // c_go_lb is always "1" and c_go_txt always empty; only the mode and the topic vary.
        Intent intent = new Intent(QpqjmainTest.app(), Pyqaiwa.class).putExtra("c_go_fs", fs).putExtra("c_go_lb", "1")
                .putExtra("c_go_tag", tag).putExtra("c_go_txt", "");
        return Robolectric.buildActivity(Pyqaiwa.class, intent).setup().get();
    }

    static WebView web(Pyqaiwa a) {
        return a.findViewById(R.id.wv_pyqaiwa_main);
    }

    /** The page reports a copy text written (readwebjsaisc). */
    static void written(Pyqaiwa a) throws Exception {
        Object bridge = shadowOf(web(a)).getJavascriptInterface("app_read_jsdata");
        // The method is looked up with one String parameter. {"scnum":1} reports one text, and the
        // 100 ms settle lets the count take effect before last() is read.
        Method m = bridge.getClass().getDeclaredMethod("readwebjsaisc", String.class);
        m.setAccessible(true);
        m.invoke(bridge, "{\"scnum\":1}");
        Wait.settle(100);
    }

    static String last(Pyqaiwa a) {
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    @Test
    public void theCopywritingPageWritesForTheTopicAndStopsAUserAtTheFreeLimit() throws Exception {
        StandIn.start("server-users.txt", "server-articles.txt");
        UserMainTest.loggedIn("other");
        Pyqaiwa a = open(2, "婚礼");
        String url = last(a);
        // Mode 2 loads aiwd.php from c_cur_wby_domain, with the topic URL-encoded in c_tag and the
        // user id in c_user.
        assertTrue(url, url.startsWith(QpqjmainTest.app().c_cur_wby_domain + "/wxxcxweb/WA/aiwd.php?c_app=a"));
        assertTrue(url.contains("&c_tag=%E5%A9%9A%E7%A4%BC&c_user=other"));
        // Fetching the same URL with c_gen=1 returns the written text from the server.
        assertTrue(pubfunc.getContent(url + "&c_gen=1", "utf-8", 6).contains("执子之手，与子偕老"));
        // A non-member sees the upgrade label on the bottom button.
        assertEquals("会员升级", ((android.widget.TextView) a.findViewById(R.id.txt_pyqaiwa_aiwa)).getText().toString());

        written(a); // opening counted one, this is the 2nd
        written(a);
        // Three uses equal the non-member limit, so the page is still the one loaded at opening.
        assertEquals(url, last(a));
        written(a); // the 4th of the day is over a non-member's 3
        assertEquals("javascript:chkaisc('0');", last(a));

        // The upgrade button opens webmain on the membership help page for level 2.
        a.findViewById(R.id.ray_pyqaiwa_aiwa).performClick();
        String member = QpqjmainTest.next(a, webmain.class).getStringExtra("c_cur_url");
        assertTrue(member.contains(QpqjmainTest.app().c_wyx_help_hyfwb + "?c_dj=2&c_fs=1"));
        assertTrue(pubfunc.getContent(member, "utf-8", 6).contains("高级会员服务"));
    }

    @Test
    public void membersWriteTenADay() throws Exception {
        StandIn.start("server-users.txt", "server-articles.txt");
        UserMainTest.loggedIn("demo");
        QpqjmainTest.app().c_pub_cur_uservip = "1";
        Pyqaiwa a = open(2, "");
        String url = last(a);
        // The opening plus calls 2 to 10 make ten uses, all within a member's limit, so the page
        // is left alone; the 11th loads chkaisc('0').
        for (int i = 2; i <= 10; i++) written(a);
        assertEquals(url, last(a));
        written(a);
        assertEquals("javascript:chkaisc('0');", last(a));
    }

    @Test
    public void theTopicPageLeadsToCopywritingOrToLogin() throws Exception {
        StandIn.start("server-users.txt", "server-articles.txt");
        Pyqaiwa a = open(1, "");
        // Mode 1 loads the topic page from c_cur_wby_domain instead of aiwd.php.
        assertTrue(last(a).startsWith(QpqjmainTest.app().c_cur_wby_domain + "/wxxcxweb/WA/?c_app=a"));
        // With no one logged in the button starts UserLogin; after login it opens the writing page
        // in mode 2.
        a.findViewById(R.id.ray_pyqaiwa_aiwa).performClick();
        QpqjmainTest.next(a, UserLogin.class);
        UserMainTest.loggedIn("demo");
        a.findViewById(R.id.ray_pyqaiwa_aiwa).performClick();
        assertEquals(2, QpqjmainTest.next(a, Pyqaiwa.class).getIntExtra("c_go_fs", 0));
        // The return button finishes the activity.
        a.findViewById(R.id.img_pyqaiwa_return).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutNetworkTheScreenCloses() {
        ConnectivityManager cm = (ConnectivityManager) QpqjmainTest.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows net_message and finishes.
        shadowOf(cm).setActiveNetworkInfo(null);
        Pyqaiwa a = open(2, "");
        assertEquals(a.getString(R.string.net_message), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
