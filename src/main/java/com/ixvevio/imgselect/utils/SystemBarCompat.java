/*
 * Paints the status and navigation bars a fixed dark gray. On API 30+ it lets content draw edge to
 * edge, pads the content view sideways, and grows the top bar and the optional bottom bar by the
 * system-bar insets. apply captures base paddings and heights once, then an insets listener
 * recomputes from those bases on every pass, so repeated passes do not accumulate. apply looks the
 * bars up by id and returns early if they are absent, so it must run after the layout holding them
 * is set. setStatusBarVisible hides or shows the status bar, using WindowInsetsController on API
 * 30+ and legacy system UI flags before that.
 */
package com.ixvevio.imgselect.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.ixvevio.imgselect.R;

/** Colors the system bars and pads the selector's top and bottom bars around system insets. */
public final class SystemBarCompat {
    /**
     * One opaque color is shared by both system bars.
     */
    private static final int BAR_COLOR = Color.rgb(55, 60, 61);

    private SystemBarCompat() {
    }

    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(BAR_COLOR);
        window.setNavigationBarColor(BAR_COLOR);

        View decor = window.getDecorView();
        // Clearing the light-status-bar bit keeps status icons light against the dark bar color.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Below API 30 the window keeps fitting system windows, so no inset padding is applied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }

        // Once the decor stops fitting system windows, content draws under the bars, and the
        // listener below must add that space back.
        window.setDecorFitsSystemWindows(false);
        final View content = activity.findViewById(android.R.id.content);
        final View topBar = activity.findViewById(R.id.rl_top_bar);
        final View bottomBar = activity.findViewById(R.id.rl_bottom_bar);
        // The content view and top bar are required, while the bottom bar is optional and handled
        // with null checks.
        if (content == null || topBar == null) {
            return;
        }

        // Base values are read once, before the listener exists, and each pass adds the inset to
        // them; for example, base top padding 8 plus inset 24 gives 32 on every pass rather than
        // growing.
        final int contentLeft = content.getPaddingLeft();
        final int contentRight = content.getPaddingRight();
        final int topBasePadding = topBar.getPaddingTop();
        final int bottomBasePadding = bottomBar == null ? 0 : bottomBar.getPaddingBottom();
        // A height of MATCH_PARENT or WRAP_CONTENT is a negative constant, which updateBar leaves
        // untouched.
        final int topBaseHeight = topBar.getLayoutParams().height;
        final int bottomBaseHeight = bottomBar == null ? 0 : bottomBar.getLayoutParams().height;

        content.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                Insets bars = insets.getInsets(WindowInsets.Type.statusBars()
                        | WindowInsets.Type.displayCutout());
                Insets navigation = insets.getInsets(WindowInsets.Type.navigationBars()
                        | WindowInsets.Type.displayCutout());
                // Each side takes the larger of the status/cutout and navigation insets; for
                // example, a right navigation bar of 48 against a cutout of 0 pads the right by
                // 48. The content view's top and bottom padding are kept as they are.
                int right = Math.max(bars.right, navigation.right);
                int left = Math.max(bars.left, navigation.left);
                view.setPadding(contentLeft + left, view.getPaddingTop(),
                        contentRight + right, view.getPaddingBottom());
                updateBar(topBar, topBaseHeight, topBasePadding, bars.top, true);
                if (bottomBar != null) {
                    updateBar(bottomBar, bottomBaseHeight, bottomBasePadding, navigation.bottom, false);
                }
                // Insets are returned unchanged, so they are not consumed here.
                return insets;
            }
        });
        // This triggers a first insets pass so the bars are sized right away.
        content.requestApplyInsets();
    }

    private static void updateBar(View bar, int baseHeight, int basePadding, int inset, boolean top) {
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // A fixed height grows by the inset so the added padding does not squeeze the bar's
        // contents; for example, 48 plus 24 gives 72, with the top padding raised by the same 24.
        if (baseHeight > 0) {
            params.height = baseHeight + inset;
            bar.setLayoutParams(params);
        }
        // The top bar is padded on its top edge and the bottom bar on its bottom edge.
        if (top) {
            bar.setPadding(bar.getPaddingLeft(), basePadding + inset,
                    bar.getPaddingRight(), bar.getPaddingBottom());
        } else {
            bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop(),
                    bar.getPaddingRight(), basePadding + inset);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setStatusBarVisible(Activity activity, boolean visible) {
        View decor = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = decor.getWindowInsetsController();
            // A null controller leaves visibility unchanged.
            if (controller != null) {
                if (visible) {
                    controller.show(WindowInsets.Type.statusBars());
                } else {
                    // With this behavior a swipe briefly reveals the hidden status bar.
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    controller.hide(WindowInsets.Type.statusBars());
                }
            }
            return;
        }
        if (visible) {
            // setSystemUiVisibility replaces the whole flag set rather than clearing bits, so
            // earlier flags are dropped.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
