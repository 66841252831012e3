/*
 * Drives ImageSelectorActivity under Robolectric against three pictures inserted into the media
 * store. Each test starts the picker through the ImageSelector builder from a host activity and
 * reads the result intent it leaves. The tests cover single selection with the camera cell shown,
 * the selection limit and return order in multiple mode, and a refused read permission.
 */
package com.ixvevio.imgselect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;

import com.ixvevio.imgselect.utils.ImageSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectorActivityTest {
    /**
     * The two media permissions, granted in setup and denied again in the permission test.
     */
    private static final String[] READ = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
    /**
     * Absolute paths of the inserted pictures, newest first, so index i matches grid position i
     * when there is no camera cell.
     */
    private final ArrayList<String> pictures = new ArrayList<>();

    /**
     * Three small PNGs saved through MediaStore (Robolectric's own media provider), added one
     * second apart: the picker lists them newest first, p2 p1 p0.
     */
    @Before
    public void pictures() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < 3; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + i + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // insert only creates the row; its DATA column, queried below, gives the path where
            // the file is then written.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            values.clear();
            // DATE_ADDED is set by a separate update to 1000, 1001 and 1002 seconds, which gives
            // the picker's newest-first order.
            values.put(MediaStore.Images.Media.DATE_ADDED, 1000 + i);
            resolver.update(uri, values, null, null);
            File file;
            try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                c.moveToFirst();
                file = new File(c.getString(0));
            }
            // The parent folder may not exist yet, so it is created before the PNG is written.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // A real 4 x 4 PNG gives the file content, which singleTapReturnsThatPicture
                // checks with length() > 0.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Inserting at index 0 keeps the list newest first, so after the loop it is p2, p1,
            // p0.
            pictures.add(0, file.getAbsolutePath());
        }
        // Granted after the inserts, so the picker loads the gallery without asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
    }

    /** Starts the picker as the app does: through the builder, from a host screen. */
    private static ImageSelectorActivity start(ImageSelector.Builder builder) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The builder starts the picker from host with request code 7; the intent it started,
        // carrying the builder's extras, is taken back from the host's shadow.
        builder.start(host, 7);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ImageSelectorActivity a = Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get();
        // Idling the main looper lets work posted to the main thread run before the test taps the
        // grid.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Clicks a grid cell by position; when useCamera is on, the camera cell counts as position 0.
     */
    private static void tap(ImageSelectorActivity a, int position) {
        ((GridView) a.findViewById(R.id.gv_images)).performItemClick(null, position, position);
    }

    /**
     * Asserts that the picker finished with RESULT_OK and returns the SELECT_RESULT path list.
     */
    private static ArrayList<String> result(ImageSelectorActivity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getStringArrayListExtra(ImageSelector.SELECT_RESULT);
    }

    @Test
    public void singleTapReturnsThatPicture() {
        // The camera cell comes first, so cell 1 is the newest picture.
        ImageSelectorActivity a = start(ImageSelector.builder().useCamera(true).setSingle(true));
        tap(a, 1);
        assertEquals(Arrays.asList(pictures.get(0)), result(a));
        assertTrue(new File(pictures.get(0)).length() > 0);
    }

    @Test
    public void multiRefusesBeyondMaxAndConfirmReturnsInOrder() {
        // Without the camera cell, position 2 is p0, position 0 is p2 and position 1 is p1.
        ImageSelectorActivity a = start(ImageSelector.builder().useCamera(false).setMaxSelectCount(2));
        Button confirm = (Button) a.findViewById(R.id.btn_confirm);
        tap(a, 2);
        tap(a, 0);
        // This third tap goes beyond the limit of 2, so it is refused with a toast and the count
        // stays at 2/2.
        tap(a, 1);
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", confirm.getText().toString());
        // Reaching the limit does not close the picker; only confirm does.
        assertFalse(a.isFinishing());
        confirm.performClick();
        // Confirm returns the paths in the order they were tapped, p0 then p2, not in grid order.
        assertEquals(Arrays.asList(pictures.get(2), pictures.get(0)), result(a));
    }

    @Test
    public void refusedPermissionFinishesCanceled() {
        // With the permission denied, the picker asks for it; the denial is then delivered by hand
        // using the request's own code and permissions.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ);
        ImageSelectorActivity a = start(ImageSelector.builder());
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals("没有读取相册的权限，无法选择图片", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The refusal is reported with a toast and ends the picker with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
