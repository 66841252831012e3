package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The local video picker the order form starts for a video slot. */
@RunWith(RobolectricTestRunner.class)
public class Listmp4LocTest {

    static Listmp4Loc picker() {
        // Granting before setup lets the scan start at once instead of raising the permission
        // dialog.
        shadowOf(QpqjmainTest.app()).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO);
        Listmp4Loc a = Robolectric.buildActivity(Listmp4Loc.class).setup().get();
        Wait.until(() -> ((android.widget.ListView) a.findViewById(R.id.listview_listmp4loc)).getAdapter() != null);
        return a;
    }

    /** Picks a file through the phone's own chooser ("换种方式选择"). */
    static void choose(Listmp4Loc a, File f) {
        a.findViewById(R.id.ray_listmp4loc_refresh).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("video/mp4", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void aPickedVideoGoesBackToTheForm() throws Exception {
        Listmp4Loc a = picker();
        // No video in the phone's media store here.
        assertEquals(View.VISIBLE, a.findViewById(R.id.flay_listmp4loc_nodata).getVisibility());
        // An existing file named holiday.mp4 is accepted and sent back to the form.
        File clip = ListmainDZSPBMMXTest.file("holiday.mp4", "mp4".getBytes());
        choose(a, clip);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(clip.getPath(), QpqjmainTest.app().c_cur_loc_mp4url);
    }

    @Test
    public void onlyAnExistingMp4IsTaken() throws Exception {
        Listmp4Loc a = picker();
        choose(a, ListmainDZSPBMMXTest.file("song.mp3", "mp3".getBytes()));
        // An existing file with the .mp3 extension is refused on format.
        assertEquals("对不起，您选的视频文件格式不对，目前只支持mp4视频文件！请重新操作，谢谢。", UserLoginTest.dialogText());
        // An .mp4 name with no file behind it is refused as missing, so both the extension and the
        // file's presence are checked.
        choose(a, new File(QpqjmainTest.app().getCacheDir(), "gone.mp4"));
        assertEquals("对不起，该文件已不存在，请重新选择或重启一下刷新。", UserLoginTest.dialogText());
        assertFalse(a.isFinishing());
        // After both refusals the picker stays open, and no path is stored.
        assertEquals("", QpqjmainTest.app().c_cur_loc_mp4url);
    }

    @Test
    public void withoutVideoAccessItAsksFirst() {
        Listmp4Loc a = Robolectric.buildActivity(Listmp4Loc.class).setup().get();
        assertEquals(QpqjmainTest.app().getString(R.string.qx_write_message), UserLoginTest.dialogText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the permission request posted after the click run before it is read.
        Wait.settle(50);
        assertArrayEquals(new String[]{android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // Granted: the scan runs.
        shadowOf(QpqjmainTest.app()).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO);
        // Grant result 0 is PackageManager.PERMISSION_GRANTED. The permission is granted on the
        // app just before, so the scan that follows can read.
        a.onRequestPermissionsResult(2001, new String[]{android.Manifest.permission.READ_MEDIA_VIDEO}, new int[]{0});
        Wait.until(() -> ((android.widget.ListView) a.findViewById(R.id.listview_listmp4loc)).getAdapter() != null);
    }
}
