/*
 * Drives ListmainDZSPBMMX, the form where a user fills a video template's slots and orders the
 * video, against the StandIn video-wallet script. form() builds the screen with the extras it
 * expects, and slot() gives one slot's row. answer() feeds a result to whatever screen the form
 * started for one, so each pick (picture, crop, audio, local clip, payment) is a click followed by
 * an answer, in the order the form starts them. The tests cover a free order checked back on the
 * server, required slots, payment, no login, an unknown template, a long clip and a failed submit.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvevio.imgselect.ImageSelectorActivity;
import com.ixvevio.qpqj.tools.ClipPicture;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The video order form, as the template detail opens it. */
@RunWith(RobolectricTestRunner.class)
public class ListmainDZSPBMMXTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-video-wallet.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** The form with the extras UserVedioMake gives it, once the template's slots are shown. */
    static ListmainDZSPBMMX form(String id, String title, String price) {
        // The price is passed as a string and c_go_payflag as an int; the tests use 801 (free,
        // four slots) and 802 (price 20, two slots).
        Intent i = new Intent(QpqjmainTest.app(), ListmainDZSPBMMX.class).putExtra("c_go_xspid", id).putExtra("c_go_bmid", "")
                .putExtra("c_go_spbb", "1").putExtra("c_go_title", title).putExtra("c_go_mburl", "")
                .putExtra("c_go_mbcmd", "").putExtra("c_go_pycmd", "").putExtra("c_go_mbzzfs", "1")
                .putExtra("c_go_price", price).putExtra("c_go_payflag", 0);
        ListmainDZSPBMMX a = Robolectric.buildActivity(ListmainDZSPBMMX.class, i).setup().get();
        // A short settle lets the form's startup work run before the caller polls for its slots.
        Wait.settle(300);
        return a;
    }

    static ListView slots(ListmainDZSPBMMX a) {
        return a.findViewById(R.id.lview_listmaindzspbmmx_dzmx);
    }

    static View slot(ListmainDZSPBMMX a, int i) {
        // Builds the row's view from the adapter with no convertView; the tests rely on edits and
        // clicks on such a view reaching the form's data, as the later submit messages show.
        return slots(a).getAdapter().getView(i, null, slots(a));
    }

    static File file(String name, byte[] body) throws Exception {
        File f = new File(QpqjmainTest.app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(body);
        }
        return f;
    }

    static File picture() throws Exception {
        File f = new File(QpqjmainTest.app().getCacheDir(), "wedding.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // 80×120 has the same 2:3 shape as the 400×600 frame the crop is asked for.
            Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Answers the screen the form started last. */
    static ShadowActivity.IntentForResult answer(Activity a, Class<?> started, int result, Intent data) {
        // Takes, and so removes, the next pending start-for-result, which is why a test peeks
        // first when it also wants to inspect that intent.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // A null class skips the check for implicit intents such as the audio picker's
        // GET_CONTENT, which name no component.
        if (started != null) assertEquals(started.getName(), r.intent.getComponent().getClassName());
        // Delivers the result with the recorded intent, so the form's onActivityResult sees the
        // request code it used.
        shadowOf(a).receiveResult(r.intent, result, data);
        return r;
    }

    static String dialogText() {
        return UserLoginTest.dialogText();
    }

    @Test
    public void fillTheFormUploadAndSubmit() throws Exception {
        UserMainTest.loggedIn("demo");
        ListmainDZSPBMMX a = form("801", "浪漫婚礼邀请视频", "0");
        Wait.until(() -> slots(a).getCount() == 4);
        // Free: no payment step.
        assertEquals(View.GONE, a.findViewById(R.id.btn_listmaindzspbmmx_dz).getVisibility());

        // 1 text (12 characters at most)
        EditText names = slot(a, 0).findViewById(R.id.edt_listmaindzspbmmxview_txt);
        assertEquals("(必填) 请输入文字内容 (1/12)", names.getHint().toString());
        names.setText("王先生和赵小姐");
        // 2 a picture, cropped to its 400×600 frame
        slot(a, 1).findViewById(R.id.img_listmaindzspbmmxview_txt).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture().getPath());
        // The image selector returns the chosen paths in select_result; with one picked, the form
        // goes on to start the crop.
        answer(a, ImageSelectorActivity.class, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // Peeked, not taken, so answer() below can still consume the crop request.
        ShadowActivity.IntentForResult crop = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(400, crop.intent.getIntExtra("c_go_width", 0));
        assertEquals(600, crop.intent.getIntExtra("c_go_height", 0));
        answer(a, ClipPicture.class, Activity.RESULT_OK, null);
        // 3 an audio file from the phone
        slot(a, 2).findViewById(R.id.img_listmaindzspbmmxview_txt).performClick();
        File song = file("song.mp3", "ID3 song".getBytes());
        ShadowActivity.IntentForResult audio = answer(a, null, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        assertEquals(Intent.ACTION_GET_CONTENT, audio.intent.getAction());
        assertEquals("audio/*", audio.intent.getType());
        // 4 a local video, picked in Listmp4Loc
        slot(a, 3).findViewById(R.id.img_listmaindzspbmmxview_txt).performClick();
        // Item 1 of the source dialog is the local clip, which starts Listmp4Loc.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File clip = file("clip.mp4", "mp4 clip".getBytes());
        // Registers a 20000 ms length for this path with the shadow media player so the clip's
        // duration can be read; 20 s draws no warning, unlike the 90 s clip in the long-video
        // test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        // Listmp4Loc is answered with no data, so the only path given is the one set on the app's
        // c_cur_loc_mp4url.
        QpqjmainTest.app().c_cur_loc_mp4url = clip.getPath();
        answer(a, Listmp4Loc.class, Activity.RESULT_OK, null);
        assertEquals("已选择视频文件\n(可重新选择)", ((android.widget.TextView) slot(a, 3).findViewById(R.id.txt_listmaindzspbmmxview_pichint)).getText().toString());

        a.findViewById(R.id.btn_listmaindzspbmmx_hz).performClick();
        // The success dialog comes after the submit requests, so it is awaited.
        Wait.until(() -> "提交成功！视频制作可能会比较慢，请耐心等待...\n您可以到右上角的“我的视频”中去查看或下载已完成的视频，谢谢。".equals(dialogText()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // The order is in my videos, made by the render service from the uploaded materials.
        String mine = pubfunc.sendPostRequest(QpqjmainTest.app().c_pub_webdomain_m + "/api/read",
                java.util.Map.of("c_lb", "39", "c_uid", "demo", "i_num", "20", "page", "1"), "utf-8", 6);
        // Group 1 captures the new order's id, and the backreference requires the made file to
        // carry that same id; without DOTALL, .*? never crosses a line, so the order must sit on
        // one line of the reply.
        java.util.regex.Matcher made = java.util.regex.Pattern.compile("<lists><c_id>(\\d+)</c_id><c_linkid>801</c_linkid>"
                + "<c_adtxt>视频：浪漫婚礼邀请视频</c_adtxt>.*?/files/video/made_\\1\\.mp4</c_url>").matcher(mine);
        assertTrue(mine, made.find());
        // ListmainDZXSPBMTest finds made_5001.mp4 already in this same script, so a match on 5001
        // would not show that a new order was made.
        assertNotEquals("5001", made.group(1));
    }

    @Test
    public void anEmptyRequiredSlotIsNamed() {
        UserMainTest.loggedIn("demo");
        ListmainDZSPBMMX a = form("801", "浪漫婚礼邀请视频", "0");
        Wait.until(() -> slots(a).getCount() == 4);
        ((EditText) slot(a, 0).findViewById(R.id.edt_listmaindzspbmmxview_txt)).setText("王先生和赵小姐");
        a.findViewById(R.id.btn_listmaindzspbmmx_hz).performClick();
        // Only slot 1 is filled, so the message names slot 2 alone; with both empty it reads
        // 第1,2项, as the paid 802 test shows.
        assertEquals("请先填写或选择您要定制的内容才能合成！(第2项必填)", dialogText());
        // The picture slot's own default fills it.
        slot(a, 1).findViewById(R.id.btn_listmaindzspbmmxview_mrpic).performClick();
        a.findViewById(R.id.btn_listmaindzspbmmx_hz).performClick();
        Wait.until(() -> dialogText().startsWith("提交成功！"));
    }

    @Test
    public void anUnpaidUserIsSentToPayment() {
        UserMainTest.loggedIn("demo");
        ListmainDZSPBMMX a = form("802", "宝宝成长纪念视频", "20");
        Wait.until(() -> slots(a).getCount() == 2);
        a.findViewById(R.id.btn_listmaindzspbmmx_hz).performClick();
        // Asserted without waiting: the unpaid check needs no request.
        assertEquals("请先点击“①定制支付”按钮，确认后才能进行视频合成制作！", dialogText());
        // The wallet holds less than the price: recharge first.
        a.findViewById(R.id.btn_listmaindzspbmmx_dz).performClick();
        // For demo the payment screen is started with c_go_lb 0 and the template's price, as the
        // recharge path.
        Intent pay = QpqjmainTest.next(a, UserAdDZ.class);
        assertEquals(0, pay.getIntExtra("c_go_lb", -1));
        assertEquals("20", pay.getStringExtra("c_go_price"));
    }

    @Test
    public void withEnoughInTheWalletTheOrderIsMadeThenPaid() {
        UserMainTest.loggedIn("rich");
        ListmainDZSPBMMX a = form("802", "宝宝成长纪念视频", "20");
        Wait.until(() -> slots(a).getCount() == 2);
        a.findViewById(R.id.btn_listmaindzspbmmx_dz).performClick();
        // Unlike demo's recharge, this start-for-result comes after a request, so it is polled
        // for.
        Wait.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
        // A wallet that covers the price starts the same screen with c_go_lb 10 instead of demo's
        // 0.
        assertEquals(10, pay.getIntExtra("c_go_lb", -1));
        assertTrue(pay.getStringExtra("c_go_grade").matches("\\d+"));
        // The payment screen reports it paid.
        answer(a, UserAdDZ.class, Activity.RESULT_OK, null);
        // Once paid, the payment button hides, and submitting reaches the slot checks: both of
        // 802's slots are still empty.
        assertEquals(View.GONE, a.findViewById(R.id.btn_listmaindzspbmmx_dz).getVisibility());
        a.findViewById(R.id.btn_listmaindzspbmmx_hz).performClick();
        assertEquals("请先填写或选择您要定制的内容才能合成！(第1,2项必填)", dialogText());
    }

    @Test
    public void withoutALoginTheFormSendsToLogin() {
        // Built by hand with no loggedIn call, since every test makes a new app with no user.
        Intent i = new Intent(QpqjmainTest.app(), ListmainDZSPBMMX.class).putExtra("c_go_xspid", "801").putExtra("c_go_bmid", "")
                .putExtra("c_go_spbb", "1").putExtra("c_go_title", "").putExtra("c_go_mburl", "").putExtra("c_go_mbcmd", "")
                .putExtra("c_go_pycmd", "").putExtra("c_go_mbzzfs", "1").putExtra("c_go_price", "0");
        ListmainDZSPBMMX a = Robolectric.buildActivity(ListmainDZSPBMMX.class, i).setup().get();
        // The form starts UserLogin and closes itself instead of showing its slots.
        QpqjmainTest.next(a, UserLogin.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnknownTemplateHidesTheOrderButtons() {
        UserMainTest.loggedIn("demo");
        ListmainDZSPBMMX a = form("999", "", "0");
        // Loading template 999 fails and is reported with the network-error toast.
        Wait.until(() -> "网络错误，数据加载失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.lay_listmaindzspbmmx_cz).getVisibility());
        a.findViewById(R.id.btn_listmaindzspbmmx_yjfk).performClick();
        Intent feedback = QpqjmainTest.next(a, UserYjfk.class);
        // The feedback text names the template by its id in parentheses.
        assertEquals("我在定制《(999)》小视频时出现了问题，内容如下：", feedback.getStringExtra("c_go_txt"));
    }

    @Test
    public void aLongLocalVideoIsTakenOnlyWhenConfirmed() throws Exception {
        UserMainTest.loggedIn("demo");
        ListmainDZSPBMMX a = form("801", "浪漫婚礼邀请视频", "0");
        Wait.until(() -> slots(a).getCount() == 4);
        slot(a, 3).findViewById(R.id.img_listmaindzspbmmxview_txt).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File clip = file("long.mp4", "mp4 clip".getBytes());
        // At 90000 ms the form asks before taking the clip, while the 20000 ms clip above passed
        // without a prompt.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(90000, 0));
        QpqjmainTest.app().c_cur_loc_mp4url = clip.getPath();
        answer(a, Listmp4Loc.class, Activity.RESULT_OK, null);
        assertEquals("您选的视频文件有点长，生成过程中可能会中断， 是否继续？", dialogText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.settle(100);
        assertEquals("已选择视频文件\n(可重新选择)", ((android.widget.TextView) slot(a, 3).findViewById(R.id.txt_listmaindzspbmmxview_pichint)).getText().toString());
    }

    @Test
    public void aSubmitTheServerDoesNotTakeFails() throws Exception {
        UserMainTest.loggedIn("demo");
        ListmainDZSPBMMX a = form("801", "浪漫婚礼邀请视频", "0");
        Wait.until(() -> slots(a).getCount() == 4);
        ((EditText) slot(a, 0).findViewById(R.id.edt_listmaindzspbmmxview_txt)).setText("王先生和赵小姐");
        slot(a, 1).findViewById(R.id.btn_listmaindzspbmmxview_mrpic).performClick();
        // Stopped after the slots are filled, so only the submit request fails; @Before restarts
        // the server for the next test.
        StandIn.stop();
        a.findViewById(R.id.btn_listmaindzspbmmx_hz).performClick();
        Wait.until(() -> "提交失败，请稍后再试!".equals(dialogText()));
        assertFalse(a.isFinishing());
    }
}
