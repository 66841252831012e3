/*
 * Drives the photo cut-out screen QPimgkt under Robolectric with native graphics. start() replaces
 * the device ABI list, sets the app's screen-size fields and writes a red 400×400 PNG. It then
 * launches QPimgkt with that photo and forces measure, layout and draw at 720×1280, so the picture
 * view has a real size before any touch. stroke() turns fractions of that view into a timed touch
 * sequence. The tests check three cases: a closed stroke leaves a smaller red bitmap in the
 * application's shared field, an uncut save asks first, and an x86_64 ABI gets the unsupported
 * message.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** The cut-out screen as the photo tools start it (c_go_fs 2, the picked photo's path). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QPimgktTest {
    /**
     * Captured when the instance is built, before any test replaces the static list, so abi() can
     * put the real value back after each test.
     */
    private final String[] abis = Build.SUPPORTED_ABIS;

    @After
    public void abi() {
        // Written back by reflection; without it the faked ABI list could stay in place for
        // whatever test runs next.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
    }

    static pubapplication app() {
        return (pubapplication) RuntimeEnvironment.getApplication();
    }

    /** A 400×400 red photo in the phone's gallery (outside the app's folders). */
    static String photo() throws Exception {
        File f = File.createTempFile("kt_photo", ".png");
        Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    static QPimgkt start(int fs, String abi) throws Exception {
        // The single ABI chosen here is what separates the tests: "arm64-v8a" lets the cut-out
        // run, while "x86_64" leads to the unsupported dialog.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{abi});
        // Set to the same 720×1280 used for the manual layout below.
        app().c_pub_cur_displaymetrics = 720;
        app().c_pub_cur_displaymetrics_h = 1280;
        Intent i = new Intent(app(), QPimgkt.class).putExtra("c_go_fs", fs).putExtra("c_go_url", photo());
        QPimgkt a = Robolectric.buildActivity(QPimgkt.class, i).setup().get();
        View root = a.getWindow().getDecorView();
        // Exact measure specs give the picture view a non-zero size; stroke() multiplies by its
        // width and height, so a zero size would put every touch at 0,0.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        root.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        // Runs whatever was posted to the main looper during setup before the test starts touching
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** A stroke round the middle of the photo as the finger draws it. */
    static void stroke(Activity a, float[][] points) {
        View pic = a.findViewById(R.id.img_qpimgkt_pic);
        long t = SystemClock.uptimeMillis();
        for (int n = 0; n < points.length; n++) {
            // The first point is DOWN, the last is UP and the rest are MOVE: SQUARE's five points
            // give DOWN, MOVE, MOVE, MOVE, UP, and a two-point stroke gives just DOWN, UP.
            int action = n == 0 ? MotionEvent.ACTION_DOWN : n == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share down time t and are 10 ms apart; the coordinates are fractions of
            // the view, so 0.25 on a 720-pixel-wide view becomes 180.
            MotionEvent e = MotionEvent.obtain(t, t + n * 10, action, points[n][0] * pic.getWidth(), points[n][1] * pic.getHeight(), 0);
            pic.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Corners at the quarter and three-quarter marks; the last point, 0.26, returns just below the
     * starting corner without repeating it exactly.
     */
    static final float[][] SQUARE = {{0.25f, 0.25f}, {0.75f, 0.25f}, {0.75f, 0.75f}, {0.25f, 0.75f}, {0.25f, 0.26f}};

    @Test
    public void strokeCutsOutWhatItEnclosesAndReturnsItToTheEditor() throws Exception {
        QPimgkt a = start(2, "arm64-v8a");
        stroke(a, SQUARE);
        // Cleared first, so the assertions prove that saving set the bitmap rather than leaving an
        // old one.
        app().c_pub_cur_main_bitmap = null;
        a.findViewById(R.id.btn_qpimgkt_save).performClick();
        Wait.until(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap cut = app().c_pub_cur_main_bitmap;
        assertNotNull(cut);
        // Only the enclosed square is kept (the sticker is cut to it), and it keeps the photo's colour.
        assertTrue(cut.getWidth() < 400 && cut.getHeight() < 400);
        // OR-ing in 0xFF000000 forces full alpha, so only the colour channels are compared against
        // Color.RED (0xFFFF0000).
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2) | 0xFF000000);
    }

    @Test
    public void withoutACutSavingAsksBeforeReturningTheWholePhoto() throws Exception {
        QPimgkt a = start(1, "arm64-v8a");
        a.findViewById(R.id.btn_qpimgkt_save).performClick();
        assertEquals("图片还没有处理，请先提取分割后才能保存。", UserLoginTest.dialogText());
        assertFalse(a.isFinishing());
        // A stroke too short to enclose anything gets the engine's refusal.
        stroke(a, new float[][]{{0.3f, 0.3f}, {0.4f, 0.4f}});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("操作失败"));
    }

    @Test
    public void phoneWithoutTheEngineSaysSo() throws Exception {
        QPimgkt a = start(2, "x86_64");
        stroke(a, SQUARE);
        assertEquals(a.getString(R.string.clip_seg_unsupported_simple),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
