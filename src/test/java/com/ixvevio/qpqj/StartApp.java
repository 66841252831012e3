/*
 * A single test runs the launcher activity, taps the agree button and idles the main looper for up
 * to 10 seconds so the splash's delayed start fires. It then builds whichever activity the splash
 * started, using the recorded Intent's class name. show() lays each window out at a fixed 720x1280
 * px, prints its visible text depth-first and saves a numbered PNG. Numbering in visit order keeps
 * the pictures sorted as the screens were reached.
 */
package com.ixvevio.qpqj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (see README): starts the stand-in server, launches the app from its launcher
 * as Android does, agrees to the privacy terms, lets the splash run and prints each screen it
 * reaches with the text it shows. A picture of each screen is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Counts the pictures for file names, so this test's three calls write files numbered 01, 02
     * and 03.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // No overlays are given, so the server runs on its base data alone.
        StandIn.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ixvevio.qpqj", Qpqjload.class.getName());
        Activity a = Robolectric.buildActivity(Qpqjload.class, launch).setup().get();
        show(a);
        a.findViewById(R.id.txt_frameyszcshow_yes).performClick();
        System.out.println("> agreed to the privacy terms");
        show(a);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Robolectric only records the activity the splash started and does not create it, which
        // is why it is built by hand from this Intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        Activity b = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Gives the next screen's loads time to arrive before its text and picture are captured.
        Wait.settle(3000);
        show(b);
        StandIn.stop();
    }

    private void show(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        // 720x1280 px is the configured 360x640 dp at xhdpi, where one dp is two pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== Screen: " + a.getClass().getSimpleName() + "\n" + text);
        // With native graphics mode, draw produces real pixels in this bitmap.
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the first call on Qpqjload writes 01-Qpqjload.png.
        File f = new File(dir, String.format("%02d-%s.png", ++shot, a.getClass().getSimpleName()));
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("   (picture: " + f + ")");
    }

    private static void collect(View v, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so its children are skipped too.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Buttons are TextViews as well, so their labels appear in the printout.
            out.append("   ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
