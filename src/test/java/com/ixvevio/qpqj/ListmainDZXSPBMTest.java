/*
 * Tests ListmainDZXSPBM, the list of the user's video orders, against the StandIn video-wallet
 * script. The cases are playing and sharing a made video, downloading it and probing the saved
 * file, deleting only an order with no video yet, and the empty notice without a server. mine()
 * reaches the list through the centre's entry and waits for rows. row() finds an order by title
 * and by whether it has a video, so the tests don't depend on row order.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.VideoView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My videos and orders, opened from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class ListmainDZXSPBMTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-video-wallet.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    static ListmainDZXSPBM mine() {
        UserMainTest.loggedIn("demo");
        UserMain centre = Robolectric.buildActivity(UserMain.class).setup().get();
        centre.findViewById(R.id.lay_usermain_mysp).performClick();
        ListmainDZXSPBM a = Robolectric.buildActivity(ListmainDZXSPBM.class, QpqjmainTest.next(centre, ListmainDZXSPBM.class)).setup().get();
        Wait.until(() -> list(a).getCount() > 0);
        return a;
    }

    static ListView list(ListmainDZXSPBM a) {
        return a.findViewById(R.id.lview_usermonerylist);
    }

    /** The position of the order with this title and video state. */
    static int row(ListmainDZXSPBM a, String title, boolean made) {
        for (int i = 0; i < list(a).getCount(); i++) {
            ListViewModel m = (ListViewModel) list(a).getAdapter().getItem(i);
            // An order counts as made when list_model_http is longer than one character, and both
            // the title and that state must match.
            if (m.list_model_title.equals(title) && made == m.list_model_http.length() > 1) return i;
        }
        // fail throws, so the -1 below is never returned.
        fail("no order " + title);
        return -1;
    }

    @Test
    public void playAMadeVideoAndShareIt() {
        ListmainDZXSPBM a = mine();
        assertEquals("我的视频", ((TextView) a.findViewById(R.id.txt_usermonerylist_title)).getText().toString());
        int i = row(a, "视频：浪漫婚礼邀请视频", true);
        View item = list(a).getAdapter().getView(i, null, list(a));
        assertEquals("下载", ((TextView) item.findViewById(R.id.txt_listmainview_bm)).getText().toString());

        // A tap on a made row shows the player, whose parent frame is the overlay the test later
        // hides.
        list(a).performItemClick(item, i, i);
        View show = (View) a.findViewById(R.id.vdo_viewshow).getParent();
        assertEquals(View.VISIBLE, show.getVisibility());
        VideoView video = a.findViewById(R.id.vdo_viewshow);
        // The player gets the video domain plus made_5001.mp4, the file the script holds for this
        // order.
        assertEquals(QpqjmainTest.app().c_cur_video_domain + "made_5001.mp4", shadowOf(video).getVideoPath());
        // Sharing goes through WeChat, which this phone lacks.
        a.findViewById(R.id.btn_frameviewshow_share).performClick();
        // Item 0 of the share dialog is the WeChat route.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("您还没有安装微信，无法分享！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_frameviewshow_queren).performClick();
        assertEquals(View.GONE, show.getVisibility());
    }

    @Test
    public void downloadSavesThePlayableVideo() throws Exception {
        ListmainDZXSPBM a = mine();
        int i = row(a, "视频：浪漫婚礼邀请视频", true);
        list(a).getAdapter().getView(i, null, list(a)).findViewById(R.id.txt_listmainview_bm).performClick();
        String said = UserLoginTest.dialogText();
        // The dialog names the saved file after the full-width colon, and that name is the display
        // name looked up below.
        assertTrue(said, said.startsWith("小视频已下载到您的手机上，文件："));
        String file;
        // MediaStore's DATA column gives the file's path on the device for that display name.
        try (Cursor c = a.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, MediaStore.Video.Media.DISPLAY_NAME + "=?",
                new String[]{said.substring(said.indexOf("：") + 1)}, null)) {
            assertTrue(c.moveToFirst());
            file = c.getString(0);
        }
        // ffprobe finds the video stream the render service made, of two pictures at two seconds each.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration",
                "-of", "csv=p=0", file).start();
        // Standard output is read to its end before waitFor, so a full pipe can't stall the
        // process; with csv=p=0 the stream's codec_type prints first and the format duration last.
        String streams = new String(probe.getInputStream().readAllBytes()).trim();
        assertEquals(0, probe.waitFor());
        assertTrue(streams, streams.startsWith("video") && streams.endsWith("4.000000"));
    }

    @Test
    public void deleteAnOrderThatHasNoVideoYet() {
        ListmainDZXSPBM a = mine();
        int made = row(a, "视频：浪漫婚礼邀请视频", true);
        // The listener is called directly, with a null view and the row's position as both
        // position and id.
        list(a).getOnItemLongClickListener().onItemLongClick(list(a), null, made, made);
        // A made order is refused with a toast.
        assertEquals("对不起，已经定制的或已支付的小视频，不能删除！", ShadowToast.getTextOfLatestToast());

        int count = list(a).getCount();
        int open = row(a, "视频：旅行相册视频", false);
        list(a).getOnItemLongClickListener().onItemLongClick(list(a), null, open, open);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the long-press dialog deletes the order.
        shadowOf(choice).clickOnItem(0);
        // The count drops by one once the server's delete comes back.
        Wait.until(() -> list(a).getCount() == count - 1);
        assertEquals("恭喜，操作成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheServerNothingIsListed() throws Exception {
        UserMainTest.loggedIn("demo");
        StandIn.stop();
        // Built directly with the extras the catalogue's my-videos button passes: type "1" and the
        // user.
        Intent i = new Intent(QpqjmainTest.app(), ListmainDZXSPBM.class).putExtra("c_in_type", "1").putExtra("c_in_user", "demo");
        ListmainDZXSPBM a = Robolectric.buildActivity(ListmainDZXSPBM.class, i).setup().get();
        Wait.until(() -> a.findViewById(R.id.flay_usermonerylist_nodata).getVisibility() == View.VISIBLE);
        assertEquals("您还没有定制过视频", ((TextView) a.findViewById(R.id.txt_usermonerylist_nodata)).getText().toString());
    }
}
