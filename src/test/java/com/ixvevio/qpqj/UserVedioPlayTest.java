/*
 * Tests UserVedioPlay, the MP4 preview opened after an export, including saving to the gallery and
 * deleting the made file on leaving. Each test checks for leaks through Leaks before it runs and
 * closes the database after. No server runs unless a test starts one, and it is stopped once after
 * the class. video writes a fresh file under the cache's video folder, open starts the preview on
 * it, and savedVideos counts MediaStore video rows. A save is counted as done once the delete
 * button appears.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** The MP4 preview as the editors open it after an export (HBPTView, PhotoPTView). */
@RunWith(RobolectricTestRunner.class)
public class UserVedioPlayTest {

    @Before
    public void noLeaks() {
        Leaks.collect();
    }

    @After
    public void closeDatabase() {
        Leaks.closeDatabase();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    static File video() throws Exception {
        File dir = new File(QpqjmainTest.app().getCacheDir(), "video/");
        dir.mkdirs();
        // A nanoTime suffix gives each test its own file, so a file deleted by one test does not
        // affect another.
        File f = new File(dir, "hb_" + System.nanoTime() + ".mp4");
        // The file is 2048 zero bytes; these tests only need it to exist and be removed.
        Files.write(f.toPath(), new byte[2048]);
        return f;
    }

    static UserVedioPlay open(File f) {
        Intent i = new Intent(QpqjmainTest.app(), UserVedioPlay.class);
        // The folder and the file name are passed separately; the folder keeps a trailing slash
        // because the activity joins the two.
        i.putExtra("c_go_sppath", f.getParent() + "/");
        i.putExtra("c_go_spfile", f.getName());
        i.putExtra("c_go_sptype", "1");
        i.putExtra("c_in_cjid", "");
        i.putExtra("c_in_type", "");
        i.putExtra("c_in_title", "");
        i.putExtra("c_in_price", "0");
        i.putExtra("c_in_flag", false);
        i.putExtra("c_in_fs", 5);
        return Robolectric.buildActivity(UserVedioPlay.class, i).setup().get();
    }

    static int savedVideos() {
        try (Cursor c = QpqjmainTest.app().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // A null cursor counts as no saved videos.
            return c == null ? 0 : c.getCount();
        }
    }

    @Test
    public void aMemberSavesTheVideoAndLeavingDeletesTheMadeFile() throws Exception {
        QpqjmainTest.app().c_pub_cur_uservip = "1";
        File f = video();
        UserVedioPlay a = open(f);
        // With c_pub_cur_uservip "1" the ray_uservedioplay_js panel is hidden.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ray_uservedioplay_js).getVisibility());
        a.findViewById(R.id.btn_uservedioplay_save).performClick();
        Wait.until(() -> a.findViewById(R.id.btn_uservedioplay_del).getVisibility() == View.VISIBLE);
        assertEquals("保存成功！", UserLoginTest.dialogText());
        assertEquals(1, savedVideos());
        a.findViewById(R.id.btn_uservedioplay_return).performClick();
        assertTrue(a.isFinishing());
        // Leaving after a save deletes the made file, since the copy now sits in the gallery.
        assertFalse(f.exists());
    }

    @Test
    public void aNonMemberGoesToLoginThenPaysAndTheSaveFollows() throws Exception {
        File f = video();
        UserVedioPlay a = open(f);
        // A non-member sees the ray_uservedioplay_js panel, and with no user logged in, save leads
        // to UserLogin and stores nothing.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ray_uservedioplay_js).getVisibility());
        a.findViewById(R.id.btn_uservedioplay_save).performClick();
        QpqjmainTest.next(a, UserLogin.class);
        assertEquals(0, savedVideos());

        // The server is started only here, without a data file, because the login needs it.
        StandIn.start();
        UserMainTest.loggedIn("demo");
        a.findViewById(R.id.btn_uservedioplay_save).performClick();
        Intent pay = QpqjmainTest.next(a, UserAdDZ.class);
        // A logged-in non-member is sent to UserAdDZ with c_go_lb 8 before the save can go ahead.
        assertEquals(8, pay.getIntExtra("c_go_lb", 0));
        // The checkout answers paid only because this test says so.
        shadowOf(a).receiveResult(pay, Activity.RESULT_OK, null);
        Wait.until(() -> a.findViewById(R.id.btn_uservedioplay_del).getVisibility() == View.VISIBLE);
        assertEquals(1, savedVideos());
        a.findViewById(R.id.btn_uservedioplay_return).performClick();
        // After a paid save, leaving reports RESULT_OK to the editor that opened the preview.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void leavingUnsavedAsksFirstAndAMissingFileClosesAtOnce() throws Exception {
        File f = video();
        UserVedioPlay a = open(f);
        a.findViewById(R.id.btn_uservedioplay_return).performClick();
        // Leaving an unsaved video asks first, so the activity is still open.
        assertFalse(a.isFinishing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the confirmation's work, which finishes the activity and
        // deletes the file.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertFalse(f.exists());

        // Opening the preview on a file that no longer exists finishes it straight away.
        assertTrue(open(f).isFinishing());
    }
}
