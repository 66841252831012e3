/*
 * Tests ListmainDZSP, the video template catalogue, as the personal centre's 视频定制 entry opens it,
 * against the StandIn video-wallet script. catalogue() logs in as demo, follows the centre's click
 * to the intent it starts and waits for the first page; grid(), item() and text() read the shown
 * cells. The tests check the listing and its category filter, the extras passed to UserVedioMake,
 * the buttons that lead to other screens, the membership offer and an empty catalogue when the
 * server is down.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video template catalogue, opened from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class ListmainDZSPTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-video-wallet.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** The catalogue as the personal centre's "视频定制" opens it, once its first page is shown. */
    static ListmainDZSP catalogue() {
        UserMainTest.loggedIn("demo");
        UserMain centre = Robolectric.buildActivity(UserMain.class).setup().get();
        centre.findViewById(R.id.txt_usermain_spdz).performClick();
        Intent open = QpqjmainTest.next(centre, ListmainDZSP.class);
        ListmainDZSP a = Robolectric.buildActivity(ListmainDZSP.class, open).setup().get();
        // Cells come from a server request after setup, so the catalogue is returned only once
        // some are shown.
        Wait.until(() -> grid(a).getCount() > 0);
        return a;
    }

    static GridView grid(ListmainDZSP a) {
        return a.findViewById(R.id.lview_listmaindzsp);
    }

    static View item(ListmainDZSP a, int i) {
        return grid(a).getAdapter().getView(i, null, grid(a));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void browseTemplatesByCategory() {
        ListmainDZSP a = catalogue();
        // Opened from elsewhere (c_in_fs 2): a back arrow and no bottom bar.
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_listmaindzsp_return).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bottom_listmaindzsp_bar).getVisibility());
        // A template whose command is "@" is withdrawn and not shown.
        assertEquals(3, grid(a).getCount());
        assertEquals("浪漫婚礼邀请视频", text(item(a, 0), R.id.txt_listmainviewdzsp_hint));
        assertEquals("免费", text(item(a, 0), R.id.txt_listmainviewdzsp_xj));
        // A made-to-order template (c_spbb not "0") gets the members' factor (0.8) halved, as the code prints it.
        assertEquals("￥20(会员4.0折)", text(item(a, 1), R.id.txt_listmainviewdzsp_xj));
        assertEquals(" 会员特价 ", text(item(a, 1), R.id.txt_listmainviewdzsp_tjtj));
        assertEquals(" 会员专享 ", text(item(a, 2), R.id.txt_listmainviewdzsp_tjtj));

        // The k button narrows the list to one category and all restores every template; each
        // change is awaited, not asserted at once.
        a.findViewById(R.id.btn_listmaindzsp_k).performClick();
        Wait.until(() -> grid(a).getCount() == 1);
        assertEquals("宝宝成长纪念视频", text(item(a, 0), R.id.txt_listmainviewdzsp_hint));
        a.findViewById(R.id.btn_listmaindzsp_all).performClick();
        Wait.until(() -> grid(a).getCount() == 3);
    }

    @Test
    public void playOpensTheTemplateWithItsSampleAndPrice() {
        ListmainDZSP a = catalogue();
        item(a, 1).findViewById(R.id.img_listmainviewdzsp_play).performClick();
        Intent open = QpqjmainTest.next(a, UserVedioMake.class);
        assertEquals("802", open.getStringExtra("c_go_id"));
        // The video name is turned into an address under the video domain.
        assertEquals(QpqjmainTest.app().c_cur_video_domain + "BB20/BB2026XYZABC.mp4", open.getStringExtra("c_go_url"));
        assertEquals("20", open.getStringExtra("c_go_price"));
        // The sample's length comes as a long (65) and its type as an int (1).
        assertEquals(65, open.getLongExtra("c_go_dura", 0));
        assertEquals(1, open.getIntExtra("c_go_sptype", 0));
    }

    @Test
    public void myVideosAndTheFooterButtons() {
        ListmainDZSP a = catalogue();
        // Each click is followed at once by its own QpqjmainTest.next check, so every started
        // intent is matched to the button that started it.
        a.findViewById(R.id.ray_listmaindzsp_my).performClick();
        Intent mine = QpqjmainTest.next(a, ListmainDZXSPBM.class);
        assertEquals("1", mine.getStringExtra("c_in_type"));
        assertEquals("demo", mine.getStringExtra("c_in_user"));
        a.findViewById(R.id.lay_listmaindzsp_foot_hl).performClick();
        // The hl footer entry opens ListmainMyList with sorts 1,2,3,4,5,7.
        assertEquals("1,2,3,4,5,7", QpqjmainTest.next(a, ListmainMyList.class).getStringExtra("c_in_sort"));
        a.findViewById(R.id.lay_listmaindzsp_foot_main).performClick();
        QpqjmainTest.next(a, Qpqjmain.class);
    }

    @Test
    public void anUnpaidUserIsOfferedMembership() {
        ListmainDZSP a = catalogue();
        // The server's settings turn on the membership offer ("|hyfw|"); demo is no member.
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_listmaindzsp_sjvip).getVisibility());
        a.findViewById(R.id.img_listmaindzsp_sjvip).performClick();
        Intent web = QpqjmainTest.next(a, webmain.class);
        // The address carries demo's grade, c_grade=0, after c_fs=1 and c_dj=2.
        assertTrue(web.getStringExtra("c_cur_url").contains("/page/hyfw?c_fs=1&c_dj=2&c_grade=0"));
    }

    @Test
    public void withoutTheServerTheCatalogueStaysEmpty() throws Exception {
        // Stopped before the screen is built, so even the first page request fails.
        StandIn.stop();
        // The intent is built directly with c_in_fs 2, the same opening mode the centre's start
        // gives the screen.
        Intent open = new Intent(QpqjmainTest.app(), ListmainDZSP.class).putExtra("c_in_type", "").putExtra("c_in_fs", 2);
        ListmainDZSP a = Robolectric.buildActivity(ListmainDZSP.class, open).setup().get();
        // There is no count to wait for, so a fixed pause gives the failing request time to end.
        Wait.settle(1500);
        assertEquals(0, grid(a).getCount());
        // The failed load leaves nothing in the app's c_cur_tmp_webdzspxml.
        assertEquals("", QpqjmainTest.app().c_cur_tmp_webdzspxml);
    }
}
