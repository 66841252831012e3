/*
 * Tests the topic index screen ListmainZT, which each test reaches by tapping the topic tile on
 * the home screen. Before every test StandIn is started with server-catalogue.txt. The tests drive
 * the WebView's client directly: a list link must start ListmainPBL with the topic's tag extras,
 * and any other link loads in the same WebView. The search button goes through SelectHLTag, and
 * its result leads to ListmainPBL with the keyword.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The topic index, opened from the home screen's topic tile. */
@RunWith(RobolectricTestRunner.class)
public class ListmainZTTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-catalogue.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /**
     * Building the screen from the Intent the tile actually starts gives it the same extras as in
     * the app, not extras made up by hand.
     */
    static ListmainZT fromHome() {
        Qpqjmain home = QpqjmainTest.home(null);
        home.findViewById(R.id.lay_qpqjmain_xl_e).performClick();
        return Robolectric.buildActivity(ListmainZT.class, QpqjmainTest.next(home, ListmainZT.class)).setup().get();
    }

    @Test
    public void aTopicOfTheIndexPageOpensItsList() throws Exception {
        ListmainZT a = fromHome();
        WebView web = a.findViewById(R.id.wv_listmainzt_main);
        String page = shadowOf(web).getLastLoadedUrl();
        // Only the start of the address is fixed; the c_sort value is left open.
        assertTrue(page.startsWith(QpqjmainTest.app().c_cur_wbyzs_domain + "/wxxcxweb/zt/ztlist.html?specialType=1&c_sort="));
        // The page the server gives for that address; the WebView hands its links to the app.
        String html;
        // The shadow WebView only records the URL, so the page is read over a plain stream to find
        // a link in it.
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the first quoted href value; the test needs at least one link on the page.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        // A true return means the app took the link over instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Intent list = QpqjmainTest.next(a, ListmainPBL.class);
        assertEquals("婚礼", list.getStringExtra("c_in_tag"));
        assertEquals("婚礼请柬", list.getStringExtra("c_in_showtag"));
        // The default of 0 makes a missing extra fail the assert instead of passing silently.
        assertEquals(3, list.getIntExtra("c_in_fs", 0));
        ListmainPBL p = Robolectric.buildActivity(ListmainPBL.class, list).setup().get();
        // The opened list must fill to 20 items from the server.
        Wait.until(() -> ListmainPBLTest.items(p) == 20);
    }

    @Test
    public void aLinkToAnotherPageOpensInTheScreen() {
        ListmainZT a = fromHome();
        WebView web = a.findViewById(R.id.wv_listmainzt_main);
        // As the offline page's retry or the index's own links ask; only list links open a list.
        String other = QpqjmainTest.app().c_cur_wbyzs_domain + "/wxxcxweb/zt/ztlist.html?specialType=2";
        // For a non-list link the client still returns true, but it loads the address into the
        // same WebView, as the last loaded URL shows.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
        assertEquals(other, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void searchGoesThroughTheTagPickerToTheResults() {
        ListmainZT a = fromHome();
        a.findViewById(R.id.ray_listmainzt_sou).performClick();
        // Search starts SelectHLTag for a result, and its Intent is reused when the result is fed
        // back.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        SelectHLTag s = Robolectric.buildActivity(SelectHLTag.class, pick).setup().get();
        ((android.widget.EditText) s.findViewById(R.id.edt_selecthltag_key)).setText("生日");
        s.findViewById(R.id.btn_selecthltag_search).performClick();
        assertTrue(s.isFinishing());
        // The data Intent passed back is null, so the typed keyword reaches the list without going
        // through the result Intent.
        shadowOf(a).receiveResult(pick, shadowOf(s).getResultCode(), null);
        Intent list = QpqjmainTest.next(a, ListmainPBL.class);
        assertEquals("生日", list.getStringExtra("c_in_soukey"));
        // A search sends an empty tag, not a missing one.
        assertEquals("", list.getStringExtra("c_in_tag"));
    }
}
