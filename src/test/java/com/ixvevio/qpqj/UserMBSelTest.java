/*
 * Opens UserMBSel with the extras the editor passes and drives its WebView list. Robolectric's
 * WebView runs no page script. tapFirst therefore fetches the loaded page itself and takes the
 * first value the page would assign to document.title. It pushes that value as a history entry,
 * which the screen then reads as the choice when save is pressed. Each choice comes back either in
 * c_cur_web_imgurl or in the tmp_create_qjmbzs preferences.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The asset picker as the poster editor opens it: music (9), decorations (5), covers and end pages. */
@RunWith(RobolectricTestRunner.class)
public class UserMBSelTest {

    @Before
    public void noLeaks() {
        Leaks.collect();
    }

    @After
    public void closeDatabase() {
        Leaks.closeDatabase();
    }

    @Before
    public void server() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** The extras the editor gives (HBPTView's music and decoration buttons). */
    static UserMBSel open(int lb, int flag) {
        // setup() runs create, start and resume.
        return Robolectric.buildActivity(UserMBSel.class, intent(lb, flag)).setup().get();
    }

    static Intent intent(int lb, int flag) {
        Intent i = new Intent(QpqjmainTest.app(), UserMBSel.class);
        i.putExtra("c_go_lb", lb);
        i.putExtra("c_go_sort", "");
        i.putExtra("c_go_xlsort", "");
        // Music (9) sends an empty type and c_go_isfhzt "1", while every other kind sends type "1"
        // and an empty c_go_isfhzt.
        i.putExtra("c_go_type", lb == 9 ? "" : "1");
        i.putExtra("c_go_id", "");
        i.putExtra("c_go_yyid", "");
        i.putExtra("c_go_price", "");
        i.putExtra("c_go_flag", flag);
        i.putExtra("c_go_title", "");
        i.putExtra("c_go_lxurl", "");
        i.putExtra("c_go_xcs", "0");
        i.putExtra("c_go_lysc", "");
        i.putExtra("c_go_isfhzt", lb == 9 ? "1" : "");
        return i;
    }

    /**
     * Taps the first item of the picker page the screen loaded from the stand-in server: what the
     * page does on a tap is put the item's value in its title.
     */
    static String tapFirst(UserMBSel a) {
        WebView web = (WebView) a.findViewById(R.id.wv_usermbsel_a);
        // Downloads the same URL the screen loaded, from the server.
        String page = pubfunc.getContent(shadowOf(web).getLastLoadedUrl(), "utf-8", 6);
        // Only the first match is used, which is the first item on the page.
        Matcher m = Pattern.compile("document.title='([^']*)'").matcher(page);
        // If no item is found, the page text becomes the failure message.
        assertTrue(page, m.find());
        // Pushing the value as a history entry gives the WebView that title, as the page's own
        // click would.
        shadowOf(web).pushEntryToHistory(m.group(1));
        return m.group(1);
    }

    @Test
    public void musicFromTheServersListIsHandedToTheEditor() {
        UserMainTest.loggedIn("demo");
        UserMBSel a = open(9, 1);
        String url = shadowOf((WebView) a.findViewById(R.id.wv_usermbsel_a)).getLastLoadedUrl();
        // The music list is requested with the logged-in user's name in the query.
        assertTrue(url, url.contains("/cjapi/readmusic.php?fs=1") && url.contains("user=demo"));
        String song = tapFirst(a);
        // The first song in the server's data.
        assertTrue(song, song.endsWith("/files/mp3/hljxq.mp3"));
        a.findViewById(R.id.ray_usermbsel_save).performClick();
        assertEquals(song, QpqjmainTest.app().c_cur_web_imgurl);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void okWithNothingChosenAsksForAChoiceAndNoLoginGoesToLogin() {
        UserMainTest.loggedIn("demo");
        UserMBSel a = open(9, 1);
        // An empty entry means nothing has been chosen.
        shadowOf((WebView) a.findViewById(R.id.wv_usermbsel_a)).pushEntryToHistory("");
        a.findViewById(R.id.ray_usermbsel_save).performClick();
        assertEquals(a.getString(R.string.sel_yyfile), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        QpqjmainTest.app().userlogout();
        // (Finishing in onCreate, the screen goes no further than create, as on a phone.)
        UserMBSel out = Robolectric.buildActivity(UserMBSel.class, intent(9, 1)).create().get();
        QpqjmainTest.next(out, UserLogin.class);
        assertTrue(out.isFinishing());
    }

    @Test
    public void aLocalMp3GoesBackToTheEditor() {
        UserMainTest.loggedIn("demo");
        UserMBSel a = open(9, 1);
        a.findViewById(R.id.btn_usermbsel_pa).performClick();
        Intent pick = QpqjmainTest.next(a, Listmp3Loc.class);
        assertEquals(1, pick.getIntExtra("c_go_lb", 0));
        // Listmp3Loc hands the path over in c_cur_web_imgurl (see Listmp3LocTest).
        QpqjmainTest.app().c_cur_web_imgurl = "/sdcard/Music/a.mp3";
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertEquals("/sdcard/Music/a.mp3", QpqjmainTest.app().c_cur_web_imgurl);
    }

    @Test
    public void aDecorationIsStoredForTheEditor() {
        UserMainTest.loggedIn("demo");
        UserMBSel a = open(5, 0);
        String value = tapFirst(a);
        a.findViewById(R.id.ray_usermbsel_save).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        SharedPreferences p = a.getSharedPreferences("tmp_create_qjmbzs", 0);
        assertEquals(value.substring(value.indexOf("http")), p.getString("qjzs_pic", ""));
        // A decoration is stored at a fixed 120 by 120 with a count of "1".
        assertEquals("120", p.getString("qjzs_w", ""));
        assertEquals("120", p.getString("qjzs_h", ""));
        assertEquals("1", p.getString("qjzs_c", ""));
    }

    @Test
    public void aCoverAndAnEndPageAreReturnedById() {
        UserMainTest.loggedIn("demo");
        // In the server data, kind 11 yields id 401 and kind 12 yields id 501.
        for (String[] kind : new String[][]{{"11", "401"}, {"12", "501"}}) {
            UserMBSel a = open(Integer.parseInt(kind[0]), 0);
            assertEquals(kind[1], tapFirst(a));
            a.findViewById(R.id.ray_usermbsel_save).performClick();
            assertEquals(kind[1], QpqjmainTest.app().c_cur_web_imgurl);
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        }
    }
}
