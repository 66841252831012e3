// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which no public registry
// serves. The app only reports page sessions to it; with no analytics service here they are
// dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
