/*
 * Drives the poster editor's two exports end to end under Robolectric. The export helper logs in,
 * opens the animations tab, and feeds the two JavaScript bridges the replies the pages would send.
 * That leaves the editor with a picked animation and a known element position. The video tests
 * then poll until ffmpeg finishes, checking the resulting MP4 or the failure dialog. The PDF test
 * idles the main looper until the delayed print step throws.
 */
package com.ixvevio.qpqj;

import static com.ixvevio.qpqj.HBPTViewTest.app;
import static com.ixvevio.qpqj.HBPTViewTest.choose;
import static com.ixvevio.qpqj.HBPTViewTest.poster;
import static com.ixvevio.qpqj.HBPTViewTest.web;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The poster editor's exports: a video through ffmpeg, a PDF through the WebView's print adapter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HBPTViewExportTest {

    @Before
    public void server() throws Exception {
        // This runs before each test, so every test starts StandIn with server-posters.txt. It is
        // stopped only once, after the last test of the class.
        StandIn.start("server-posters.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /**
     * A logged-in user picks the animation at pic on the animations tab and asks for a video of the
     * first kind; the page answers with where the animation stands. Returns the editor.
     */
    static HBPTView export(String pic) throws Exception {
        // The export path needs a logged-in user; with no user the confirm button opens the login
        // screen, as HBPTViewSaveTest.savingNeedsALogin shows.
        app().c_pub_cur_user = "demo";
        HBPTView a = HBPTViewSaveTest.shown(poster("hb2002", "0"));
        a.findViewById(R.id.btn_hbptview_gifsel).performClick();
        WebView dh = a.findViewById(R.id.show_hbptview_dhwv);
        // getJavascriptInterface returns a plain Object, so the bridge method is found and called
        // by reflection with the exact signature readwebdhdata(String).
        Object list = shadowOf(dh).getJavascriptInterface("app_read_dhdata");
        // pt_pic is the app's web domain plus the given path, so each test chooses which animation
        // file ffmpeg will later read.
        list.getClass().getMethod("readwebdhdata", String.class).invoke(list, "{\"pt_mbname\":\"dh1\",\"pt_type\":\"1\","
                + "\"pt_width\":\"540\",\"pt_height\":\"960\",\"pt_pic\":\"" + app().c_pub_webdomain_m + pic + "\",\"pt_flag\":\"0\"}");
        Wait.settle(0);
        // The confirm label switches once an animation is picked, which shows the bridge reply was
        // taken before the export menu opens.
        assertEquals("生成视频", ((TextView) a.findViewById(R.id.txt_hbptview_queren)).getText().toString());
        a.findViewById(R.id.ray_hbptview_queren).performClick();
        // Item 0 of the menu that opens is the first kind of video. The editor then asks the page
        // to show the animation.
        choose(0);
        assertTrue(HBPTViewTest.js(a).startsWith("javascript:showgifpic(0,'dh"));
        // Robolectric's WebView provider takes no frame (WebView.setFrame goes to it), so the view
        // keeps 0×0; it is given the size the screen set for it, as Chromium's provider would.
        ReflectionHelpers.setField(web(a), "mRight", web(a).getLayoutParams().width);
        ReflectionHelpers.setField(web(a), "mBottom", web(a).getLayoutParams().height);
        // The page's reply gives the element's box (left 100, top 200, 200×300). This reply is
        // what starts the capture and the ffmpeg run.
        Object page = shadowOf(web(a)).getJavascriptInterface("app_read_ptdata");
        page.getClass().getMethod("readwebptdata", String.class)
                .invoke(page, "{\"left\":\"100\",\"top\":\"200\",\"width\":\"200\",\"height\":\"300\"}");
        return a;
    }

    /** ffmpeg takes longer than Wait.until allows on a busy machine. */
    static void waitFor(java.util.function.BooleanSupplier done) {
        // The loop allows at most 600 rounds of Wait.settle(100). At i == 600 the assertion fails
        // with "timed out" instead of looping forever.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 600);
            Wait.settle(100);
        }
    }

    @Test
    public void aVideoIsMadeAndPreviewed() throws Exception {
        HBPTView a = export("/files/dh1.gif");
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so it is kept in a one-element
        // array that the lambda may assign to.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        Wait.settle(0);
        assertEquals(UserVedioPlay.class.getName(), next[0].getComponent().getClassName());
        assertEquals(5, next[0].getIntExtra("c_in_fs", 0));
        assertEquals("1", next[0].getStringExtra("c_go_sptype"));
        // The day's one free video.
        assertTrue(next[0].getBooleanExtra("c_in_flag", false));
        // The video's folder and file name travel as two separate extras and are joined here to
        // check the file on disk.
        File mp4 = new File(next[0].getStringExtra("c_go_sppath"), next[0].getStringExtra("c_go_spfile"));
        assertEquals(app().PIC_TEMP_MYPATH, next[0].getStringExtra("c_go_sppath"));
        assertTrue(mp4.getName().endsWith(".mp4"));
        assertTrue(mp4.length() > 1000);
        // Bytes 4 to 7 of an MP4 hold the type of its first box, which is "ftyp" in a well-formed
        // file. This shows ffmpeg wrote a real container, not just some bytes.
        assertEquals("ftyp", new String(java.nio.file.Files.readAllBytes(mp4.toPath()), 4, 4, "US-ASCII"));
        // ffmpeg's progress reached the dialog.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("正在生成视频(总长10秒,正在处理第"));
        // The captured poster picture is removed once the video is made.
        assertEquals(0, new File(app().PIC_TEMP_MYPATH).list((d, n) -> n.startsWith("zppt_")).length);
        // The player is built from the very intent the editor sent, so the path it plays must
        // match the extras checked above.
        UserVedioPlay play = Robolectric.buildActivity(UserVedioPlay.class, next[0]).setup().get();
        assertEquals(mp4.getPath(), shadowOf((VideoView) play.findViewById(R.id.vdo_uservedioplay_view)).getVideoPath());
    }

    @Test
    public void anAnimationThatIsNoPictureFailsInFfmpeg() throws Exception {
        // This path names no picture ffmpeg can decode, so the run ends in the editor's failure
        // dialog.
        HBPTView a = export("/files/zppt/gifmb.gif");
        // The expected failure text is two string resources joined, matched exactly against the
        // latest dialog's message.
        String failed = a.getString(R.string.nav_operation) + a.getString(R.string.nav_fail);
        waitFor(() -> failed.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // No player is started when ffmpeg fails.
        assertNull(shadowOf(a).getNextStartedActivity());
        // The captured picture stays behind.
        assertEquals(1, new File(app().PIC_TEMP_MYPATH).list((d, n) -> n.startsWith("zppt_")).length);
    }

    /**
     * A member's PDF: the page is asked for its HD images, and two seconds later the editor makes
     * the empty PDF file and asks its WebView for a print adapter. Robolectric's WebView has no
     * Chromium provider and hands back none, so the path stops there (README, "Left out").
     */
    @Test
    public void aPdfStopsWhereTheWebViewHasNoPrintAdapter() {
        app().c_pub_cur_user = "demo";
        app().c_pub_cur_uservip = "1";
        HBPTView a = HBPTViewSaveTest.shown(poster("hb2002", "0"));
        HBPTViewSaveTest.saveMenu(a);
        choose(3);
        assertEquals("javascript:loadHDimage();", HBPTViewTest.js(a));
        // The NullPointerException is thrown by the editor's delayed step while the looper runs
        // it, and reaches the test through the idle calls.
        NullPointerException stop = assertThrows(NullPointerException.class, () -> {
            // This advances the main looper two seconds so the step posted after loadHDimage runs.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Wait.settle(3000);
        });
        // The message must name webPrintAdapter, so an unrelated null elsewhere cannot pass the
        // test.
        assertTrue(stop.getMessage(), stop.getMessage().contains("webPrintAdapter"));
        File pdf = new File(app().PIC_TEMP_MYPATH + "demo_tmpPDF.pdf");
        // The PDF file is created before the adapter is needed, so it exists but stays empty.
        assertTrue(pdf.exists());
        assertEquals(0, pdf.length());
    }
}
