/*
 * Tests the poster home Qphbmain against server-poster-home.txt. loaded() opens it with an empty
 * c_in_type and c_in_value and waits until both the feed and the topic-tag row are filled.
 * tapCard() creates and binds its own ViewHolder for a position instead of relying on laid-out
 * children, then clicks the card's picture. The tests cover the settings flag that routes
 * UserMain's home footer here, the feed and the editors it opens, topic tags, and the tool, top
 * and footer buttons. They also cover a pushed link and what is left when the server is down.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The poster-flavour home Qphbmain, reached when the server's settings say so. */
@RunWith(RobolectricTestRunner.class)
public class QphbmainTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-poster-home.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    static Qphbmain home(Intent intent) {
        return Robolectric.buildActivity(Qphbmain.class, intent).setup().get();
    }

    static RecyclerView feed(Qphbmain a) {
        return a.findViewById(R.id.recyclerview_qphbmain);
    }

    /** The home with the server's templates and topics shown. */
    static Qphbmain loaded() {
        Qphbmain a = home(new Intent().putExtra("c_in_type", "").putExtra("c_in_value", ""));
        // Both conditions are awaited, so every test can use either the feed or the tags.
        Wait.until(() -> feed(a).getAdapter().getItemCount() > 0
                && a.findViewById(R.id.hlay_qphbmain_zttag).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Taps the picture of a template card. */
    static void tapCard(Qphbmain a, int position) {
        Qphbmain.MyRecyAdapter ad = (Qphbmain.MyRecyAdapter) feed(a).getAdapter();
        // A fresh holder bound to the position makes the click act on that card's data alone.
        Qphbmain.MyRecyAdapter.ViewHolder h = ad.onCreateViewHolder(feed(a), 0);
        ad.onBindViewHolder(h, position);
        h.vh_pic.performClick();
    }

    @Test
    public void theSettingsFlagSendsThePersonalCentresHomeFooterHere() {
        // The main home opens first, and the test waits until c_cur_read_dqsj is "1" before
        // UserMain is opened, so its footer meets that flag.
        QpqjmainTest.home(null);
        Wait.until(() -> QpqjmainTest.app().c_cur_read_dqsj.equals("1"));
        UserMainTest.loggedIn("demo");
        UserMain centre = Robolectric.buildActivity(UserMain.class).setup().get();
        centre.findViewById(R.id.lay_usermain_foot_main).performClick();
        Intent i = QpqjmainTest.next(centre, Qphbmain.class);
        assertEquals("", i.getStringExtra("c_in_type"));
        // Checked by mask because the intent may carry other flags as well.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        Qphbmain a = home(i);
        Wait.until(() -> feed(a).getAdapter().getItemCount() > 0);
    }

    @Test
    public void theFeedShowsTheRecommendedTemplatesAndOpensTheirEditors() {
        Qphbmain a = loaded();
        // Recommended templates of the sorts 1-5 and 8, newest first.
        assertEquals(9, feed(a).getAdapter().getItemCount());
        tapCard(a, 0);
        Intent poster = QpqjmainTest.next(a, HBPTView.class);
        assertEquals("hb2004", poster.getStringExtra("c_in_linkid"));
        // Card 0 opens HBPTView with fs 4 and height 1200; card 1 opens a page in webeditshow with
        // its id in c_go_hlid.
        assertEquals(4, poster.getIntExtra("c_in_fs", 0));
        assertEquals(1200, poster.getIntExtra("c_in_height", 0));
        tapCard(a, 1);
        Intent page = QpqjmainTest.next(a, webeditshow.class);
        assertEquals(QpqjmainTest.app().c_cur_wbyzs_domain + "/v/scene1010", page.getStringExtra("c_cur_url"));
        assertEquals("1010", page.getStringExtra("c_go_hlid"));
    }

    @Test
    public void topicTagsOpenTheirLists() {
        Qphbmain a = loaded();
        GridView tags = a.findViewById(R.id.gview_qphbmain_zttag);
        assertEquals(6, tags.getAdapter().getCount());
        // The second tag's picture is clicked on a freshly built cell view.
        tags.getAdapter().getView(1, null, tags).findViewById(R.id.img_listmainviewztpic_pic).performClick();
        Intent list = QpqjmainTest.next(a, ListmainPBL.class);
        assertEquals("满月", list.getStringExtra("c_in_tag"));
        assertEquals("宝宝满月", list.getStringExtra("c_in_showtag"));
        // The tapped tag is recorded in c_wcj_sortmenu_soutag as showtag_tag followed by a bar.
        assertTrue(QpqjmainTest.app().c_wcj_sortmenu_soutag.contains("宝宝满月_满月|"));
    }

    @Test
    public void toolRowTopButtonsAndFooterOpenTheirScreens() {
        Qphbmain a = loaded();
        a.findViewById(R.id.lay_qphbmain_tool_a).performClick();
        Intent posters = QpqjmainTest.next(a, ListmainQY.class);
        assertEquals("8", posters.getStringExtra("c_in_tag"));
        assertEquals("802,808,814,815,816,817,819", posters.getStringExtra("c_in_xl"));
        a.findViewById(R.id.lay_qphbmain_tool_b).performClick();
        assertEquals(6, QpqjmainTest.next(a, PhotoPTView.class).getIntExtra("c_in_fs", 0));
        a.findViewById(R.id.lay_qphbmain_tool_c).performClick();
        assertEquals("吉日日历", QpqjmainTest.next(a, GoodCalView.class).getStringExtra("c_in_title"));
        a.findViewById(R.id.lay_qphbmain_tool_d).performClick();
        assertEquals("20", QpqjmainTest.next(a, Listmain.class).getStringExtra("c_in_wzsort"));
        a.findViewById(R.id.img_qphbmain_set).performClick();
        QpqjmainTest.next(a, UserSet.class);
        // With the poster home on, the top-right button is feedback.
        a.findViewById(R.id.img_qphbmain_sort).performClick();
        QpqjmainTest.next(a, UserYjfk.class);
        a.findViewById(R.id.lay_qphbmain_foot_wa).performClick();
        assertEquals(1, QpqjmainTest.next(a, Pyqmain.class).getIntExtra("c_in_fs", 0));
        a.findViewById(R.id.lay_qphbmain_foot_zp).performClick();
        // The works footer asks ListmainMyList for sorts 1,2,3,4,5,7.
        assertEquals("1,2,3,4,5,7", QpqjmainTest.next(a, ListmainMyList.class).getStringExtra("c_in_sort"));
        a.findViewById(R.id.lay_qphbmain_foot_my).performClick();
        // With no user set, the "my" footer leads to login; once demo is set, the same button
        // opens UserMain.
        QpqjmainTest.next(a, UserLogin.class);
        QpqjmainTest.app().c_pub_cur_user = "demo";
        a.findViewById(R.id.lay_qphbmain_foot_my).performClick();
        QpqjmainTest.next(a, UserMain.class);
    }

    @Test
    public void aPushedLinkOpensItsPage() {
        String url = WebmainTest.domain() + "/v/scene1001";
        Qphbmain a = home(new Intent().putExtra("c_in_type", "1").putExtra("c_in_value", url));
        assertEquals(url, QpqjmainTest.next(a, QPwebtwo.class).getStringExtra("c_cur_url"));
    }

    @Test
    public void withoutTheServerTheFeedStaysEmptyAndTheSettingsAreAskedAgain() throws Exception {
        // Stopped before opening, so every read fails; @Before starts the server again for the
        // next test.
        StandIn.stop();
        Qphbmain a = home(null);
        // A fixed wait, because when nothing arrives there is no condition to wait for.
        Wait.settle(1500);
        assertEquals(0, feed(a).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.hlay_qphbmain_zttag).getVisibility());
        // c_cur_auyouset stays 0, which the next two button checks depend on.
        assertEquals(0, QpqjmainTest.app().c_cur_auyouset);
        // Without the settings' flags the calendar is the lighter one and the sort button the topics.
        a.findViewById(R.id.lay_qphbmain_tool_c).performClick();
        QpqjmainTest.next(a, FindChaView.class);
        a.findViewById(R.id.img_qphbmain_sort).performClick();
        QpqjmainTest.next(a, ListmainZT.class);
        // The first back only warns.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(a.getString(R.string.quit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
