package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo tools, started as the personal centre and the poster home start them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPTViewTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-i12.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    static pubapplication app() {
        return (pubapplication) RuntimeEnvironment.getApplication();
    }

    /** The intent the personal centre's "cut into nine" button sends. */
    static Intent fromCentre() {
        UserMainTest.loggedIn("demo");
        UserMain m = Robolectric.buildActivity(UserMain.class).setup().get();
        m.findViewById(R.id.lay_usermain_qqjt).performClick();
        return QpqjmainTest.next(m, PhotoPTView.class);
    }

    static PhotoPTView start(Intent i) {
        return Robolectric.buildActivity(PhotoPTView.class, i).setup().get();
    }

    static String page(PhotoPTView a) {
        return shadowOf((WebView) a.findViewById(R.id.show_photoptview_wv)).getLastLoadedUrl();
    }

    @Test
    public void cutIntoNineOpensItsToolPage() {
        Intent i = fromCentre();
        assertEquals(6, i.getIntExtra("c_in_fs", 0));
        PhotoPTView a = start(i);
        assertEquals(a.getString(R.string.tools_qjt), ((TextView) a.findViewById(R.id.txt_photoptview_title)).getText().toString());
        assertTrue(page(a), page(a).contains("cutNine.html"));
    }
}
