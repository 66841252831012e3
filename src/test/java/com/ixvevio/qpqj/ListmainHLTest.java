package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invitation catalogue, opened from the home screen's wedding tile. */
@RunWith(RobolectricTestRunner.class)
public class ListmainHLTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-i9.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    static int count(android.app.Activity a, int grid) {
        ListAdapter ad = ((GridView) a.findViewById(grid)).getAdapter();
        return ad == null ? 0 : ad.getCount();
    }

    /** The catalogue as the home screen's wedding tile opens it. */
    static ListmainHL fromHome() {
        Qpqjmain home = QpqjmainTest.home(null);
        home.findViewById(R.id.lay_qpqjmain_hl).performClick();
        Intent i = QpqjmainTest.next(home, ListmainHL.class);
        return Robolectric.buildActivity(ListmainHL.class, i).setup().get();
    }

    @Test
    public void weddingTileListsTheWeddingTemplates() {
        ListmainHL a = fromHome();
        Wait.until(() -> count(a, R.id.lview_listmainhl) > 0);
        assertEquals(3, count(a, R.id.lview_listmainhl));
    }
}
