/*
 * Opens ListmainJGG from a logged-in UserMain, using the Intent the personal centre starts,
 * against server-catalogue.txt. The test reuses ListmainHLTest.count and tap to narrow the grid
 * with one tag, open the poster editor and follow the "my" button.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The nine-grid list, opened from the personal centre, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ListmainJGGTest {

    @Before
    public void server() throws Exception {
        // Runs before every test; the class-level stop runs once at the end.
        StandIn.start("server-catalogue.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    @Test
    public void nineGridListsItsTemplatesTagsNarrowItAndATapOpensTheEditor() {
        QpqjmainTest.home(null);
        UserMainTest.loggedIn("demo");
        UserMain centre = Robolectric.buildActivity(UserMain.class).setup().get();
        centre.findViewById(R.id.lay_usermain_pjgg).performClick();
        // Building from the Intent UserMain started keeps the extras identical to a real launch.
        ListmainJGG a = Robolectric.buildActivity(ListmainJGG.class, QpqjmainTest.next(centre, ListmainJGG.class)).setup().get();
        Wait.until(() -> ListmainHLTest.count(a, R.id.lview_listmainjgg) == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.hlay_listmainjgg_sort).getVisibility());
        GridView tags = a.findViewById(R.id.gview_listmainjgg_sort);
        // Unlike the "name_id" entries in ListmainHL's menus, these tag entries are plain names.
        // Index 5 filters the grid down to one template.
        assertEquals("旅行", tags.getAdapter().getItem(5));
        tags.getAdapter().getView(5, null, tags).findViewById(R.id.btn_sorttxtlistview).performClick();
        Wait.until(() -> ListmainHLTest.count(a, R.id.lview_listmainjgg) == 1);
        ListmainHLTest.tap(a, R.id.lview_listmainjgg, 0, R.id.img_listmainviewqjcj_pic);
        // A tap here starts HBPTView for a result, not a preview page, with the template's link
        // id.
        Intent poster = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(HBPTView.class.getName(), poster.getComponent().getClassName());
        assertEquals("hb3102", poster.getStringExtra("c_in_linkid"));
        a.findViewById(R.id.ray_listmainjgg_my).performClick();
        QpqjmainTest.next(a, ListmainMyHB.class);
    }
}
