/*
 * Exercises UserSet and the UserUpdate profile screen against the server that StandIn starts from
 * server-users.txt. Each test logs in first with UserMainTest.loggedIn. It then drives the screens
 * through their dialogs, using pick for list items and press for buttons; both wait for posted
 * work to run. The results are checked in the app's fields, its SQLite user table, its preferences
 * and the server itself. For example, a changed password is tried with a real login query.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.ClipPicture;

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

/** Settings and the profile against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserSetTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-users.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    private static pubapplication app() {
        return QpqjmainTest.app();
    }

    /**
     * The item is clicked on the most recently shown AlertDialog, so this must be called straight
     * after the click that opens it.
     */
    private static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Settling lets the work posted by the click run before the test asserts on it.
        Wait.settle(0);
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Wait.settle(0);
    }

    @Test
    public void exportScaleCacheAndLogOut() throws Exception {
        UserMainTest.loggedIn("demo");
        UserSet a = Robolectric.buildActivity(UserSet.class).setup().get();
        // In the scale dialog, item index 1 stores "2" and the label becomes "2倍 >".
        a.findViewById(R.id.lay_userset_tpbs).performClick();
        pick(1);
        assertEquals("2", app().c_cur_cjpic_fdbs);
        assertEquals("2倍 >", ((TextView) a.findViewById(R.id.txt_userset_tpbs)).getText().toString());
        File cached = new File(a.getCacheDir(), "old.jpg");
        cached.createNewFile();
        cached.setLastModified(System.currentTimeMillis() - 60000);
        a.findViewById(R.id.lay_userset_clear).performClick();
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_userset_exit).performClick();
        assertTrue(a.isFinishing());
        assertEquals("", app().c_pub_cur_user);
        // Logging out must also empty ixvevio_user, so no stored login survives.
        try (android.database.Cursor c = app().pub_mOpenHelper.getReadableDatabase()
                .rawQuery("SELECT * FROM ixvevio_user", null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void accountDeletionIsRequestedThenTheUserIsLoggedOut() throws Exception {
        UserMainTest.loggedIn("demo");
        UserSet a = Robolectric.buildActivity(UserSet.class).setup().get();
        // Deletion needs two confirmations: first the frame's yes, then the alert's positive
        // button.
        a.findViewById(R.id.lay_userset_zxuser).performClick();
        a.findViewById(R.id.txt_frameyszcshow_yes).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("注销提交成功！我们会尽快处理，谢谢！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals("", app().c_pub_cur_user);
        // ReadSQLUserLogin(0) must no longer list demo after the deletion is accepted.
        assertFalse(app().ReadSQLUserLogin(0).contains("demo"));
    }

    @Test
    public void aDeletionRequestTheServerDoesNotTakeKeepsTheUser() throws Exception {
        UserMainTest.loggedIn("demo");
        UserSet a = Robolectric.buildActivity(UserSet.class).setup().get();
        // The server is stopped after the screen is built, so only the deletion request fails. The
        // @Before method starts it again for later tests.
        StandIn.stop();
        a.findViewById(R.id.lay_userset_zxuser).performClick();
        a.findViewById(R.id.txt_frameyszcshow_yes).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("注销提交失败！请检查您内容是否有误！", ShadowToast.getTextOfLatestToast());
        assertEquals("demo", app().c_pub_cur_user);
    }

    @Test
    public void switchingToEnglishRestartsTheAppInEnglish() {
        UserMainTest.loggedIn("demo");
        UserSet a = Robolectric.buildActivity(UserSet.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_userset_language).getVisibility());
        a.findViewById(R.id.lay_userset_language).performClick();
        // Item 1 is English, which is stored as 2 under c_cur_language in the app_set preferences.
        pick(1);
        assertTrue(a.isFinishing());
        assertEquals(2, app().getSharedPreferences("app_set", Context.MODE_PRIVATE).getInt("c_cur_language", 0));
        Intent restart = shadowOf(app()).getNextStartedActivity();
        assertEquals(Qpqjmain.class.getName(), restart.getComponent().getClassName());
        // The home screen is restarted with FLAG_ACTIVITY_CLEAR_TASK, so no activity in the old
        // language stays on the back stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Qpqjmain home = QpqjmainTest.home(restart);
        // The restarted home must resolve its strings in English.
        assertEquals("Home", home.getString(R.string.main_foot_home));
    }

    /**
     * UserUpdate is opened the way UserMain opens it. These tests use c_lb 1 for the name and
     * avatar page and c_lb 2 for the password page.
     */
    private static UserUpdate profile(int lb) {
        Intent open = new Intent(app(), UserUpdate.class).putExtra("c_userno", app().c_pub_cur_user)
                .putExtra("c_username", app().c_pub_cur_name).putExtra("c_userpic", "").putExtra("c_lb", lb);
        return Robolectric.buildActivity(UserUpdate.class, open).setup().get();
    }

    private static void save(UserUpdate a) {
        a.findViewById(R.id.ray_userupdate_save).performClick();
    }

    @Test
    public void aNicknameTakenByAnotherUserIsRefusedAndAFreeOneSaved() {
        UserMainTest.loggedIn("demo");
        UserUpdate a = profile(1);
        EditText name = a.findViewById(R.id.txt_userupdate_username);
        // The name check is driven by focus leaving the field, so focus moves to
        // txt_userupdate_mob after the text is set.
        name.requestFocus();
        name.setText("小明");
        a.findViewById(R.id.txt_userupdate_mob).requestFocus();
        assertEquals("×昵称已存在", ((TextView) a.findViewById(R.id.txt_userupdate_chkname)).getText().toString());
        // A name already flagged as taken blocks the save with a toast, and the screen stays open.
        save(a);
        assertEquals("我的昵称有重复，请更换一个！", ShadowToast.getTextOfLatestToast());
        name.requestFocus();
        name.setText("喜羊羊");
        a.findViewById(R.id.txt_userupdate_mob).requestFocus();
        assertEquals("√昵称可以用", ((TextView) a.findViewById(R.id.txt_userupdate_chkname)).getText().toString());
        save(a);
        Wait.until(a::isFinishing);
        assertEquals("喜羊羊", app().c_pub_cur_name);
        // Asked on behalf of "other", the server no longer accepts this name, which shows it is
        // now stored as demo's.
        assertFalse(app().readcheckusername("4", "other", "2", "喜羊羊"));
    }

    @Test
    public void aNewPasswordIsCheckedThenUsedForLogin() {
        UserMainTest.loggedIn("other");
        UserUpdate a = profile(2);
        // The password checks run in order: both fields empty, then the two fields not matching,
        // and only then the save.
        save(a);
        assertEquals("对不起，您的密码或确认密码不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.txt_userupdate_pass)).setText("newpass1");
        ((EditText) a.findViewById(R.id.txt_userupdate_qrmm)).setText("newpass2");
        save(a);
        assertEquals("对不起，您输入密码或确认密码不一致！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.txt_userupdate_qrmm)).setText("newpass1");
        save(a);
        Wait.until(a::isFinishing);
        // The server expects the password as lowercase MD5; error 0 in the reply means the new
        // password logs in.
        String login = pubfunc.getContent(app().c_pub_webdomain_m + "/api/read?c_lb=0&c_sort=1&c_uid=other&c_pass="
                + com.ixvevio.qpqj.tools.MD5.lowMD5("newpass1"), "utf-8", 6);
        assertTrue(login, login.contains("<error>0</error>"));
    }

    @Test
    public void aPickedAndCroppedAvatarIsUploadedAndShown() throws Exception {
        UserMainTest.loggedIn("demo");
        UserUpdate a = profile(1);
        File photo = new File(a.getExternalFilesDir(null), "me.png");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            // The source image is 600 × 400, so the checks below can tell the loaded image from
            // the cropped one.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        a.findViewById(R.id.img_userupdate_userpic).performClick();
        Intent picker = QpqjmainTest.next(a, com.ixvevio.imgselect.ImageSelectorActivity.class);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(a).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        Intent crop = QpqjmainTest.next(a, ClipPicture.class);
        // The crop is requested 300 px wide while the loaded bitmap keeps its full 600 px width.
        assertEquals(300, crop.getIntExtra("c_go_width", 0));
        assertEquals(600, app().c_pub_cur_main_bitmap.getWidth());
        // The crop screen answers OK with no data, and saving then uploads the cropped image.
        shadowOf(a).receiveResult(crop, android.app.Activity.RESULT_OK, null);
        save(a);
        Wait.until(a::isFinishing);
        // The new avatar URL must point into the server's upload folder with the user's name as
        // its prefix.
        assertTrue(app().c_pub_cur_pic, app().c_pub_cur_pic.startsWith(app().c_pub_webdomain_m + "/files/up/demo_"));
        byte[] shown = pubfunc.getContent_byte(app().c_pub_cur_pic, "utf-8", 6);
        // The uploaded picture is 300 px wide, the width passed to ClipPicture, not the source's
        // 600.
        assertEquals(300, BitmapFactory.decodeByteArray(shown, 0, shown.length).getWidth());
    }
}
