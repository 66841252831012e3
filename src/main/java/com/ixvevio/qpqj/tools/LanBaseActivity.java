/*
 * Swaps each screen's base context for one whose locale follows the app-wide language setting
 * before the activity uses it, so its resources load in that language.
 */
package com.ixvevio.qpqj.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.ixvevio.qpqj.pubapplication;

import java.util.Locale;

/**
 * Base of the app's screens: each one is shown in the language chosen in the settings
 * (pubapplication.c_cur_language, 1 = Chinese, 2 = English).
 */
public class LanBaseActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        // Any value other than 2 falls back to simplified Chinese. The application context must be
        // a pubapplication, or the cast throws.
        config.setLocale(((pubapplication) newBase.getApplicationContext()).c_cur_language == 2
                ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE);
        super.attachBaseContext(newBase.createConfigurationContext(config));
    }
}
