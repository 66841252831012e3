/*
 * Tests UserVedioMake, the detail screen of a video template, against the server that StandIn
 * starts from server-video-wallet.txt, with a 360dp × 640dp xhdpi screen. A template reaches the
 * screen in one of two ways: from the ListmainDZSP catalogue with full extras, or by id only as
 * byId builds it, in which case the rest must come from the server. The sample's playback is
 * driven by calling the ShadowVideoView listeners directly with a MediaPlayer from prepared, which
 * reports the given size. "Make" opens the order form, whose result is forwarded to the catalogue.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.VideoView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** A video template's detail: its sample plays, and "make" opens the order form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserVedioMakeTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-video-wallet.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** A prepared video of the given size, as the player reports it. */
    static MediaPlayer prepared(int w, int h) {
        // Only the video size is overridden, which is all the prepared listener needs to size the
        // view.
        return new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return w;
            }

            @Override
            public int getVideoHeight() {
                return h;
            }
        };
    }

    static VideoView video(UserVedioMake a) {
        return a.findViewById(R.id.vdo_uservediomake_view);
    }

    /** As Pyqmain opens a template it knows only by id. */
    static Intent byId(String id) {
        // Every extra except the id is empty or zero, and c_go_mbzzfs is "2", so the title, price
        // and video must all be read from the server.
        return new Intent(QpqjmainTest.app(), UserVedioMake.class).putExtra("c_go_url", "").putExtra("c_go_sptype", 1)
                .putExtra("c_go_id", id).putExtra("c_go_title", "").putExtra("c_go_dura", 0L).putExtra("c_go_spkg", "")
                .putExtra("c_go_spbb", "").putExtra("c_go_mburl", "").putExtra("c_go_mbcmd", "").putExtra("c_go_pycmd", "")
                .putExtra("c_go_mbzzfs", "2").putExtra("c_go_price", "0").putExtra("c_go_payflag", 0);
    }

    @Test
    public void playTheSampleThenMakeOne() {
        ListmainDZSP list = ListmainDZSPTest.catalogue();
        ListmainDZSPTest.item(list, 0).findViewById(R.id.img_listmainviewdzsp_play).performClick();
        // The catalogue starts the detail for a result, which lets the order form's answer come
        // back to it.
        Intent detail = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(UserVedioMake.class.getName(), detail.getComponent().getClassName());
        UserVedioMake a = Robolectric.buildActivity(UserVedioMake.class, detail).setup().get();
        assertEquals("浪漫婚礼邀请视频", ((TextView) a.findViewById(R.id.txt_uservediomake_title)).getText().toString());
        assertEquals("视频时长：45秒", ((TextView) a.findViewById(R.id.txt_uservediomake_spsc)).getText().toString());
        ShadowVideoView v = shadowOf(video(a));
        assertEquals(QpqjmainTest.app().c_pub_webdomain_m + "/files/video/sample801.mp4", v.getVideoPath());

        // Prepared: it plays, fitted to the screen's width (720 px) with its own shape.
        v.getOnPreparedListener().onPrepared(prepared(160, 90));
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        video(a).measure(0, 0);
        // A 360dp width at xhdpi is 720 px; a 160 × 90 video fitted to that width is 720 × 90 /
        // 160 = 405 px high.
        assertEquals(720, video(a).getMeasuredWidth());
        assertEquals(405, video(a).getMeasuredHeight());
        // At its end the play button brings it back.
        v.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_uservediomake_play).getVisibility());
        a.findViewById(R.id.img_uservediomake_play).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.img_uservediomake_play).getVisibility());

        a.findViewById(R.id.btn_uservediomake_make).performClick();
        Intent form = QpqjmainTest.next(a, ListmainDZSPBMMX.class);
        // The form receives the template id 801, an empty bmid, price "0" and spbb "1".
        assertEquals("801", form.getStringExtra("c_go_xspid"));
        assertEquals("", form.getStringExtra("c_go_bmid"));
        assertEquals("0", form.getStringExtra("c_go_price"));
        assertEquals("1", form.getStringExtra("c_go_spbb"));
        assertTrue(a.isFinishing());
        // The form's result goes back to the catalogue, which then opens my videos.
        assertTrue((form.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        // The result is handed to the catalogue as if the detail had returned it. The catalogue
        // then opens ListmainDZXSPBM with c_in_type "1".
        shadowOf(list).receiveResult(detail, android.app.Activity.RESULT_OK, null);
        assertEquals("1", QpqjmainTest.next(list, ListmainDZXSPBM.class).getStringExtra("c_in_type"));
    }

    @Test
    public void aTemplateKnownOnlyByIdIsReadFromTheServer() {
        UserVedioMake a = Robolectric.buildActivity(UserVedioMake.class, byId("802")).setup().get();
        // The template is read from the server in the background, so the test waits for a video
        // path to be set.
        Wait.until(() -> shadowOf(video(a)).getVideoPath() != null);
        // The path is c_cur_video_domain with the template's relative file path appended.
        assertEquals(QpqjmainTest.app().c_cur_video_domain + "BB20/BB2026XYZABC.mp4", shadowOf(video(a)).getVideoPath());
        a.findViewById(R.id.btn_uservediomake_make).performClick();
        Intent form = QpqjmainTest.next(a, ListmainDZSPBMMX.class);
        assertEquals("宝宝成长纪念视频", form.getStringExtra("c_go_title"));
        assertEquals("20", form.getStringExtra("c_go_price"));
    }

    @Test
    public void anUnknownTemplateCloses() {
        // No template has id 999, so the screen shows a failure toast, finishes, and never sets a
        // video path.
        UserVedioMake a = Robolectric.buildActivity(UserVedioMake.class, byId("999")).setup().get();
        Wait.until(a::isFinishing);
        assertEquals("视频加载失败，请退回重新再试试。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(video(a)).getVideoPath());
    }
}
