/*
 * Tests Qpgjshare, reached by pressing the advanced-share button on a row of demo's works, against
 * StandIn's server-invitations.txt. share() clicks a GridView cell by index and declines the
 * review prompt that a free work shows first. work() reads demo's works back from the server's
 * /api/read, so a test can check what the screen saved. The tests cover editing the title and
 * sharing on each channel, refusing an empty title, and a new cover picked, cropped and uploaded
 * through two activities started for a result.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

/** Advanced share of a created invitation, opened from my works. */
@RunWith(RobolectricTestRunner.class)
public class QpgjshareTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-invitations.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    private static Qpgjshare open() {
        // Reuses the QpqjgdTest helpers; the component and c_in_url checks confirm that this row
        // button leads here with that work's page.
        Intent open = QpqjgdTest.press(QpqjgdTest.myWorks("春日婚礼"), "春日婚礼", R.id.txt_listmainxcsmyview_dgxc);
        assertEquals(Qpgjshare.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("c_in_url").endsWith("/v/U312SEED5104"));
        return Robolectric.buildActivity(Qpgjshare.class, open).setup().get();
    }

    /** Taps a share channel; a free work first asks for a review, which is declined. */
    private static void share(Qpgjshare a, int channel) {
        GridView g = a.findViewById(R.id.gview_qpgjshare_item);
        // performItemClick needs a view, so the adapter builds one for the position; the channel
        // index serves as both position and id.
        g.performItemClick(g.getAdapter().getView(channel, null, g), channel, channel);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog titled 吐槽一下 is dismissed through its negative button; any other dialog,
        // such as the empty-title one, is left for the test to read.
        if (ask != null && ask.isShowing() && "吐槽一下".equals(shadowOf(ask).getTitle().toString())) {
            ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
    }

    private static String work() {
        // The raw response text is returned, and tests search it for the XML tags of the saved
        // fields.
        return pubfunc.sendPostRequest(QpqjmainTest.app().c_pub_webdomain_m + "/api/read",
                Map.of("c_lb", "48", "c_uid", "demo", "c_sort", "", "i_num", "50", "page", "1"), "utf-8", 6);
    }

    @Test
    public void editTheTitleAndShareOnEachChannel() {
        Qpgjshare a = open();
        assertEquals("春日婚礼", ((EditText) a.findViewById(R.id.edt_qpgjshare_title)).getText().toString());
        ((EditText) a.findViewById(R.id.edt_qpgjshare_title)).setText("张伟和李娜的婚礼");
        ((EditText) a.findViewById(R.id.edt_qpgjshare_desc)).setText("五一见");
        // QQ goes through Umeng's stand-in, which can't reach QQ; the new title is saved all the same.
        share(a, 2);
        // The title is saved even though the QQ share fails; the toast is checked only after the
        // server shows the new title.
        Wait.until(() -> work().contains("<c_title>张伟和李娜的婚礼</c_title>"));
        assertEquals("分享失败！您手机上可能没有安装，无法分享。", ShadowToast.getTextOfLatestToast());
        assertTrue(work().contains("<c_desc>五一见</c_desc>"));
        // WeChat is not installed here.
        share(a, 1);
        assertEquals("您还没有安装微信，无法分享！", ShadowToast.getTextOfLatestToast());
        share(a, 10);
        // Channel 10 starts an SMS intent whose body begins with the title, a space and the
        // description.
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").startsWith("张伟和李娜的婚礼 五一见，查看网址："));
        share(a, 9);
        // The started intent wraps the browser intent in EXTRA_INTENT, as a chooser does, so the
        // page link is read from the inner intent.
        Intent browser = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(browser.getDataString().endsWith("/v/U312SEED5104"));
        share(a, 12);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Channel 12 puts the page link on the clipboard.
        assertTrue(clip.getText().toString().endsWith("/v/U312SEED5104"));
    }

    @Test
    public void anEmptyTitleIsNotShared() {
        Qpgjshare a = open();
        ((EditText) a.findViewById(R.id.edt_qpgjshare_title)).setText("");
        share(a, 10);
        // With the title empty, a dialog stops the share before any channel runs.
        assertEquals("请先输入标题内容才能发送。", UserLoginTest.dialogText());
    }

    @Test
    public void pickCropAndUploadANewCover() throws Exception {
        Qpgjshare a = open();
        a.findViewById(R.id.img_qpgjshare_pic).performClick();
        // Tapping the cover starts a picker for a result; the reply carries the chosen paths in
        // select_result.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = new File(a.getFilesDir(), "cover.png");
        Bitmap bmp = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Delivering the picker's result makes the screen start the cropper, which is checked
        // next.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(com.ixvevio.qpqj.tools.ClipPicture.class.getName(), crop.getComponent().getClassName());
        assertEquals(300, crop.getIntExtra("c_go_width", 0));
        // The crop returns with no data; success is shown only when an uploaded file under
        // /files/up/demo_ appears in the work.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        Wait.until(() -> work().contains("/files/up/demo_"));
    }
}
