/*
 * Robolectric tests that drive the ClipPicture crop screen through its buttons, dialogs and touch
 * events, then check what it hands back. Each test puts the picture and a 720×1280 screen size
 * into fields of the shared application object and starts the screen with a 300×300 frame, a mode
 * and a ratio as intent extras. The tests then read the outcome from that same application field,
 * from the activity's result code, or from the latest dialog or toast. `build` only creates the
 * screen, `start` also lays it out and draws it, and `cropped` presses save and polls until the
 * screen finishes.
 */
package com.ixvevio.qpqj.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvevio.qpqj.Leaks;
import com.ixvevio.qpqj.R;
import com.ixvevio.qpqj.pubapplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The crop screen started as the profile screen starts it: a 300×300 frame over a 600×600 picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClipPictureTest {

    /**
     * Runs before each test and pairs with `closeDatabase`, which runs after it.
     */
    @Before
    public void noLeaks() {
        Leaks.collect();
    }

    @After
    public void closeDatabase() {
        Leaks.closeDatabase();
    }

    /**
     * The screen and these tests exchange the picture, the display size and the fix flag through
     * this object's fields, so the cast must match the application class Robolectric is configured
     * with.
     */
    static pubapplication app() {
        return (pubapplication) RuntimeEnvironment.getApplication();
    }

    /** A 600×600 picture, its top half one colour and its bottom half another. */
    static Bitmap halves(int top, int bottom) {
        // Row-major: the first 600*300 = 180000 entries are rows 0–299 and get `top`, while
        // entries 180000 onward are rows 300–599 and get `bottom`.
        int[] px = new int[600 * 600];
        Arrays.fill(px, 0, 600 * 300, top);
        Arrays.fill(px, 600 * 300, px.length, bottom);
        Bitmap b = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        // A stride of 600 equals the width, so each array row maps to one bitmap row with no gaps.
        b.setPixels(px, 0, 600, 0, 0, 600, 600);
        return b;
    }

    /**
     * The picture is stored before the activity is built, because the screen takes it from the
     * application during `setup()`, which creates, starts and resumes it. `where` and `bs` go in
     * as the mode and ratio extras.
     */
    static ActivityController<ClipPicture> build(int where, String bs, Bitmap picture) {
        // The screen size Qphbmain records on a 720×1280 phone.
        app().c_pub_cur_displaymetrics = 720;
        app().c_pub_cur_displaymetrics_h = 1280;
        app().c_pub_cur_main_bitmap = picture;
        Intent i = new Intent(app(), ClipPicture.class).putExtra("c_go_width", 300).putExtra("c_go_height", 300)
                .putExtra("c_go_bs", bs).putExtra("c_go_where", where);
        return Robolectric.buildActivity(ClipPicture.class, i).setup();
    }

    static ClipPicture start(int where, String bs, Bitmap picture) {
        // The controller is dropped here; tests that must destroy the screen call `build` instead.
        ClipPicture a = build(where, bs, picture).get();
        show(a);
        return a;
    }

    /** Lays the screen out at 720×1280 and draws it, as the phone would. */
    static void show(Activity a) {
        // The first idle runs work posted during startup before measuring, and the second runs
        // whatever layout or drawing posted.
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        root.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds of wall-clock time. Each pass sleeps 20 ms for real, then
        // idles the main looper so callbacks posted from other threads can run. `fail` throws,
        // which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Presses the crop button and waits for the screen to hand its picture back. */
    static Bitmap cropped(ClipPicture a) throws InterruptedException {
        // The crop result is read from the application field that the screen overwrites, not from
        // an intent.
        a.findViewById(R.id.ray_qppicclip_save).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return app().c_pub_cur_main_bitmap;
    }

    static void touch(View v, int action, float x, float y) {
        // Down time and event time are the same and meta state is 0; x and y are in the view's own
        // coordinates.
        long t = SystemClock.uptimeMillis();
        // The event is obtained and never recycled.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void cropReturnsTheFramedPart() throws Exception {
        ClipPicture a = start(0, "0", halves(Color.RED, Color.BLUE));
        // Mode 0 is the profile-screen mode, and it keeps the button bar hidden.
        assertEquals(View.GONE, a.findViewById(R.id.lay_qppicclip_btn).getVisibility());
        Bitmap b = cropped(a);
        // The frame is drawn 1 px smaller than asked; the picture is scaled to fill it.
        assertEquals(299, b.getWidth());
        assertEquals(299, b.getHeight());
        // The 600 px picture fills the 299 px frame, so roughly rows 0–148 are red: row 50 is red
        // and row 250 is blue.
        assertEquals(Color.RED, b.getPixel(150, 50));
        assertEquals(Color.BLUE, b.getPixel(150, 250));
        // Cropping also sets this application flag to 2.
        assertEquals(2, app().i_pub_cur_bitmap_fix);
    }

    @Test
    public void ratioButtonChangesTheFrame() throws Exception {
        // The ratio buttons show in mode 3 with a ratio; the profile screen's mode 0 hides their bar.
        ClipPicture a = start(3, "2", halves(Color.RED, Color.BLUE));
        TextView b = a.findViewById(R.id.txt_qppicclip_qh_b);
        assertEquals("1：1", b.getText().toString());
        // Pressing 1:1 with ratio "2" in mode 3 shrinks the frame to 150×150, and the size label
        // shows it.
        b.performClick();
        assertEquals("大小：150×150", ((TextView) a.findViewById(R.id.txt_qppicclip_tkdx)).getText().toString());
        // The layout is redone so the crop uses the new frame: 150 minus the 1 px rule gives 149.
        show(a);
        Bitmap c = cropped(a);
        assertEquals(149, c.getWidth());
        assertEquals(149, c.getHeight());
    }

    @Test
    public void rotateTurnsThePicture() throws Exception {
        ClipPicture a = start(0, "0", halves(Color.RED, Color.BLUE));
        // One rotate press moves the red top half to the right and the blue bottom half to the
        // left, a quarter turn clockwise.
        a.findViewById(R.id.ray_qppicclip_xz).performClick();
        Bitmap b = cropped(a);
        assertEquals(299, b.getWidth());
        assertEquals(Color.BLUE, b.getPixel(50, 100));
        assertEquals(Color.RED, b.getPixel(250, 100));
    }

    @Test
    public void backgroundColourFillsTheTransparentPart() throws Exception {
        ClipPicture a = start(0, "0", halves(Color.TRANSPARENT, Color.BLUE));
        // Opening the background setting shows a colour dialog; its confirm button hides again
        // once pressed.
        a.findViewById(R.id.lay_qppicclip_bgset).performClick();
        View ok = a.findViewById(R.id.btn_framecolorset_queren);
        assertTrue(ok.isShown());
        // The colour is picked with its check box, then confirmed.
        a.findViewById(R.id.chk_framecolorset_font_red).performClick();
        ok.performClick();
        assertFalse(ok.isShown());
        Bitmap b = cropped(a);
        // The transparent top half comes back red, and the opaque bottom half keeps its blue.
        assertEquals(Color.RED, b.getPixel(150, 50));
        assertEquals(Color.BLUE, b.getPixel(150, 250));
    }

    @Test
    public void blackAndWhiteFillWithTheirOwnColours() throws Exception {
        ClipPicture a = start(0, "0", halves(Color.TRANSPARENT, Color.BLUE));
        a.findViewById(R.id.lay_qppicclip_bgset).performClick();
        a.findViewById(R.id.chk_framecolorset_font_white).performClick();
        a.findViewById(R.id.btn_framecolorset_queren).performClick();
        // White is confirmed by reading the image view's background directly; choosing black
        // afterward replaces it.
        assertEquals(Color.WHITE, ((ColorDrawable) a.findViewById(R.id.img_qppicclip).getBackground()).getColor());
        a.findViewById(R.id.lay_qppicclip_bgset).performClick();
        a.findViewById(R.id.chk_framecolorset_font_black).performClick();
        a.findViewById(R.id.btn_framecolorset_queren).performClick();
        assertEquals(Color.BLACK, cropped(a).getPixel(150, 50));
    }

    @Test
    public void theHintStopsSwappingOnceTheScreenIsDestroyed() {
        ActivityController<ClipPicture> c = build(0, "0", halves(Color.RED, Color.BLUE));
        // The hint view is fetched while the screen is alive so it can be read after `destroy()`.
        TextView hint = c.get().findViewById(R.id.txt_flay_cliphint);
        c.destroy();
        String shown = hint.getText().toString();
        // Advancing the fake clock five seconds fires any delayed callback still posted, so an
        // unchanged text means none changed it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, hint.getText().toString());
    }

    @Test
    public void clearingAColourMakesItTransparent() throws Exception {
        ClipPicture a = start(0, "0", halves(Color.RED, Color.BLUE));
        a.findViewById(R.id.lay_qppicclip_bgset).performClick();
        a.findViewById(R.id.chk_framecolorset_font_red).performClick();
        // With red checked, this button turns red pixels transparent without the confirm button
        // being pressed.
        a.findViewById(R.id.btn_framecolorset_glds).performClick();
        Bitmap b = cropped(a);
        assertEquals(Color.TRANSPARENT, b.getPixel(150, 50));
        assertEquals(Color.BLUE, b.getPixel(150, 250));
    }

    @Test
    public void dontCropHandsBackThePictureAsItIs() {
        Bitmap picture = halves(Color.RED, Color.BLUE);
        ClipPicture a = start(0, "0", picture);
        // Keeping the picture uncropped needs a confirmation dialog, and its positive button
        // finishes the screen.
        a.findViewById(R.id.ray_qppicclip_ytsave).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The very same bitmap object is handed back, and its 600 px width shows it was not
        // scaled.
        assertSame(picture, app().c_pub_cur_main_bitmap);
        assertEquals(600, picture.getWidth());
    }

    @Test
    public void aRotatedPictureReplacedWithoutCroppingIsStillThere() {
        Bitmap picture = halves(Color.RED, Color.BLUE);
        ClipPicture a = start(0, "0", picture);
        // The rotation is applied before saving uncropped, and the original bitmap must still be
        // returned and not recycled.
        a.findViewById(R.id.ray_qppicclip_xz).performClick();
        a.findViewById(R.id.ray_qppicclip_ytsave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertSame(picture, app().c_pub_cur_main_bitmap);
        assertFalse(picture.isRecycled());
    }

    @Test
    public void returnClosesWithoutResult() {
        Bitmap picture = halves(Color.RED, Color.BLUE);
        ClipPicture a = start(0, "0", picture);
        // Returning finishes with a cancelled result and leaves the shared picture in place.
        a.findViewById(R.id.btn_qppicclip_return).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertSame(picture, app().c_pub_cur_main_bitmap);
    }

    @Test
    public void withoutPictureItSaysSoAndCloses() {
        // With no picture, the screen shows this toast text, matched word for word, and closes at
        // once with a cancelled result.
        ClipPicture a = start(0, "0", null);
        assertEquals("当前图片加载有错，请重新选择图片！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void pictureDraggedOutOfTheFrameIsNotCropped() throws Exception {
        Bitmap picture = halves(Color.RED, Color.BLUE);
        ClipPicture a = start(0, "0", picture);
        View img = a.findViewById(R.id.img_qppicclip);
        // Dragging from x 600 to x 100 moves the picture 500 px left, off the frame. Saving then
        // shows a dialog instead of finishing, which may appear after a delay, so the test polls
        // for it.
        touch(img, MotionEvent.ACTION_DOWN, 600, 500);
        touch(img, MotionEvent.ACTION_MOVE, 100, 500);
        touch(img, MotionEvent.ACTION_UP, 100, 500);
        a.findViewById(R.id.ray_qppicclip_save).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("当前图片不在裁剪区域，无法裁剪！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(a.isFinishing());
        assertSame(picture, app().c_pub_cur_main_bitmap);
    }
}
