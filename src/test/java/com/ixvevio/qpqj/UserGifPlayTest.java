/*
 * open() writes a fresh 1x1 GIF to the cache dir, creates UserGifPlay on it and expects the
 * decoder's LinkageError. It then returns the half-created activity, whose views were set up
 * before the failure. Leaks.collect runs before each test and Leaks.closeDatabase after it. The
 * server is started only in the test that needs a login.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/**
 * The GIF preview as the editors open it after making a GIF. android-gif-drawable decodes in its
 * own native library, which exists only for Android devices: on this JVM the decoder fails to
 * load, so the screen runs up to showing the picture (the paid check, the upgrade button and
 * where it leads), not its save and delete buttons, which are wired after the picture is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGifPlayTest {
    /** A 1x1 GIF. */
    static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");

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

    static Intent intent(String path) {
        Intent i = new Intent(QpqjmainTest.app(), UserGifPlay.class);
        i.putExtra("c_in_giffile", path);
        i.putExtra("c_in_price", "0");
        i.putExtra("c_in_flag", false);
        i.putExtra("c_in_fs", 1);
        return i;
    }

    /** Opens the preview of a fresh GIF; the native decoder's failure ends onCreate. */
    static UserGifPlay open() throws Exception {
        // nanoTime gives every call its own file name, so files never collide between tests.
        File f = new File(QpqjmainTest.app().getCacheDir(), "hb_" + System.nanoTime() + ".gif");
        Files.write(f.toPath(), GIF);
        ActivityController<UserGifPlay> c = Robolectric.buildActivity(UserGifPlay.class, intent(f.getPath()));
        // Creation must throw, so if the decoder ever loads, this assertion fails loudly.
        assertThrows(LinkageError.class, c::create);
        // get() still returns the instance even though create threw.
        return c.get();
    }

    @Test
    public void aNonMemberIsSentToLoginThenToTheMembershipCheckout() throws Exception {
        UserGifPlay a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ray_usergifplay_js).getVisibility());
        a.findViewById(R.id.ray_usergifplay_js).performClick();
        // With no user logged in, the upgrade row leads to the login screen first.
        QpqjmainTest.next(a, UserLogin.class);

        // The server is needed only from here on, for the login.
        StandIn.start();
        UserMainTest.loggedIn("demo");
        a.findViewById(R.id.ray_usergifplay_js).performClick();
        Intent pay = QpqjmainTest.next(a, UserAdDZ.class);
        // Kind 8 is the membership checkout, the same kind UserAdDZTest pays for, and its price is
        // taken from c_cur_hyfy_grhy.
        assertEquals(8, pay.getIntExtra("c_go_lb", 0));
        assertEquals(QpqjmainTest.app().c_cur_hyfy_grhy, pay.getStringExtra("c_go_price"));
        assertEquals("1", pay.getStringExtra("c_go_grade"));
    }

    @Test
    public void aMemberSeesNoUpgradeAndAnEmptyPathClosesAtOnce() throws Exception {
        // A member level of "2" is enough to hide the upgrade row.
        QpqjmainTest.app().c_pub_cur_uservip = "2";
        UserGifPlay a = open();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ray_usergifplay_js).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.txt_usergifplay_spcjts).getVisibility());

        // An empty path finishes the screen in onCreate before the decoder is reached, so this
        // create does not throw.
        UserGifPlay empty = Robolectric.buildActivity(UserGifPlay.class, intent("")).create().get();
        assertTrue(empty.isFinishing());
    }
}
