/*
 * Drives the Qpqjload launch activity under Robolectric through its consent gate. The "user_one"
 * value in the "user_yszc" preferences decides whether the consent frame shows. Agreeing stores
 * it, triggers the WeChat SDK's registerApp attempt and schedules a delayed start of Qpqjmain,
 * while declining finishes without storing anything. Preferences and the application's database
 * persist across activities built within one test, so each test sets its starting state before
 * building.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QpqjloadTest {

    /**
     * Climbs exactly three parents from the Yes button, so this breaks if the layout nests that
     * button at another depth.
     */
    private static View consentFrame(Qpqjload a) {
        return (View) a.findViewById(R.id.txt_frameyszcshow_yes).getParent().getParent().getParent();
    }

    /**
     * Same file and mode the activity writes on agreeing, so values put here are what the next
     * built activity reads.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_yszc", Context.MODE_PRIVATE);
    }

    /** The real WeChat SDK logs its registerApp attempt (it finds no WeChat here). */
    private static boolean weChatRegisterTried() {
        // Scans every log line Robolectric captured in this test, since the SDK's log line is the
        // only trace of the attempt.
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            if (l.tag.startsWith("MicroMsg.SDK") && l.msg.contains("register app")) return true;
        }
        return false;
    }

    @Test
    public void firstLaunchShowsConsentAndStartsNothing() {
        // setup() runs create, start, resume and the first layout, so the frame's visibility is
        // already settled here.
        Qpqjload a = Robolectric.buildActivity(Qpqjload.class).setup().get();
        assertEquals(View.VISIBLE, consentFrame(a).getVisibility());
        // Ten seconds of looper time is far past the home delay measured after agreeing, so any
        // pending launch would have fired.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertFalse(weChatRegisterTried());
    }

    @Test
    public void agreeStoresConsentRunsSdkinitAndOpensHomeAfterDelay() {
        Qpqjload a = Robolectric.buildActivity(Qpqjload.class).setup().get();
        a.findViewById(R.id.txt_frameyszcshow_yes).performClick();
        assertEquals(View.GONE, consentFrame(a).getVisibility());
        assertEquals(1, prefs().getInt("user_one", 0));
        assertTrue("sdkinit registers the app with WeChat", weChatRegisterTried());
        // 1900 ms then a further 200 ms brackets the delay: nothing has started at 1.9 s, and
        // Qpqjmain has started by 2.1 s.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Qpqjmain.class.getName(), next.getComponent().getClassName());
        // An empty c_in_type makes the home start nothing further, as
        // QpqjmainTest.startExtrasAreCommands shows.
        assertEquals("", next.getStringExtra("c_in_type"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void declineClosesWithoutStoringSoConsentShowsAgain() {
        Qpqjload a = Robolectric.buildActivity(Qpqjload.class).setup().get();
        a.findViewById(R.id.txt_frameyszcshow_no).performClick();
        assertTrue(a.isFinishing());
        // contains rather than getInt, because a stored 0 would read the same as the default.
        assertFalse(prefs().contains("user_one"));
        Qpqjload again = Robolectric.buildActivity(Qpqjload.class).setup().get();
        assertEquals(View.VISIBLE, consentFrame(again).getVisibility());
    }

    @Test
    public void laterLaunchSkipsConsent() {
        // commit writes synchronously, so both values exist before the activity reads them, and
        // app_pdf_rect 2 should be copied to i_pub_pdf_rect.
        prefs().edit().putInt("user_one", 1).putInt("app_pdf_rect", 2).commit();
        Qpqjload a = Robolectric.buildActivity(Qpqjload.class).setup().get();
        assertEquals(View.GONE, consentFrame(a).getVisibility());
        assertEquals(2, ((pubapplication) a.getApplication()).i_pub_pdf_rect);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Qpqjmain.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startBringsAnOlderDatabaseUpToDate() {
        pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
        android.database.sqlite.SQLiteDatabase db = app.pub_mOpenHelper.getWritableDatabase();
        // Rebuilds wyx_hblist with only two columns and drops ixvevio_user, leaving a schema
        // without cRemark, cZFFlag, c40 or that table.
        db.execSQL("DROP TABLE wyx_hblist");
        db.execSQL("CREATE TABLE wyx_hblist (autoid INTEGER PRIMARY KEY AUTOINCREMENT, cUid TEXT)");
        db.execSQL("DROP TABLE ixvevio_user");
        prefs().edit().putInt("user_one", 1).commit();
        // With consent already stored, start-up takes the path that must add the missing columns
        // and table back.
        Robolectric.buildActivity(Qpqjload.class).setup();
        try (android.database.Cursor c = db.rawQuery("SELECT cRemark, cZFFlag FROM wyx_hblist", null);
             android.database.Cursor u = db.rawQuery("SELECT c40 FROM ixvevio_user", null)) {
            assertEquals(0, c.getCount() + u.getCount());
        }
    }
}
