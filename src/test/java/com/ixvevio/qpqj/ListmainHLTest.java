/*
 * Drives the ListmainHL catalogue through Robolectric against the StandIn server scripted by
 * server-catalogue.txt. Helpers build the activity with the exact Intent the home screen's wedding
 * tile starts, read the grid's adapter size, tap one item's picture and drag the pull container.
 * Each test clicks a control, then uses Wait.until to poll until the asynchronous reload reaches
 * an expected item count or a started Intent appears. count, tap and fromHome are package-visible,
 * and ListmainJGGTest and ListmainPBLTest reuse them.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ixvevio.qpqj.tagview.TagListView;
import com.ixvevio.qpqj.tools.PullRefreshLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The invitation catalogue, opened from the home screen's wedding tile, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ListmainHLTest {

    @Before
    public void server() throws Exception {
        // Runs before every test, so each test starts the server from server-catalogue.txt. The
        // matching stop is class-level and runs only once, after the last test.
        StandIn.start("server-catalogue.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    static int count(Activity a, int grid) {
        // Reads the size from the grid's adapter, not from its laid-out children, so items that
        // are off screen are counted too.
        ListAdapter ad = ((GridView) a.findViewById(grid)).getAdapter();
        // Returns 0 while the grid has no adapter yet, so Wait.until conditions can poll this
        // before the first page arrives.
        return ad == null ? 0 : ad.getCount();
    }

    /** Taps the picture of one item of a template grid. */
    static void tap(Activity a, int grid, int position, int picture) {
        GridView g = a.findViewById(grid);
        // Builds a fresh row view for the position from the adapter instead of using an attached
        // child, so the item need not be on screen. The click reaches the listener that getView
        // bound for that position.
        g.getAdapter().getView(position, null, g).findViewById(picture).performClick();
    }

    /** The catalogue as the home screen's wedding tile opens it, with its first page loaded. */
    static ListmainHL fromHome() {
        Qpqjmain home = QpqjmainTest.home(null);
        home.findViewById(R.id.lay_qpqjmain_hl).performClick();
        // Launching with the Intent that Qpqjmain actually started keeps the extras identical to a
        // real tap on the tile.
        Intent i = QpqjmainTest.next(home, ListmainHL.class);
        ListmainHL a = Robolectric.buildActivity(ListmainHL.class, i).setup().get();
        Wait.until(() -> count(a, R.id.lview_listmainhl) > 0);
        // onCreate loads the first page twice (readshowxl's reload and its own); both land first.
        Wait.settle(500);
        return a;
    }

    /** Drags the pull container down past its threshold and lets go. */
    static void pull(PullRefreshLayout pull) {
        // Every event uses one timestamp as both its down time and its event time; only the y
        // coordinate changes between events.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves from y=120 to y=900 in steps of 20, which is 40 moves reaching 800 px below the
        // touch-down at y=100. That is enough for isPullOut to hold before the finger is released.
        for (int y = 120; y <= 900; y += 20) pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        assertTrue(pull.isPullOut());
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    @Test
    public void weddingTileListsTheWeddingTemplatesAndScrollingLoadsTheNextPage() {
        ListmainHL a = fromHome();
        // The first page from the script holds 20 templates.
        assertEquals(20, count(a, R.id.lview_listmainhl));
        GridView grid = a.findViewById(R.id.lview_listmainhl);
        // AbsListView keeps its listener in the private field mOnScrollListener, so it is read by
        // reflection and called directly instead of scrolling for real.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(grid, "mOnScrollListener");
        // firstVisible 14 plus visibleCount 6 equals the total of 20, meaning the last row is
        // visible. The script then serves 6 more templates, giving 26.
        scroll.onScroll(grid, 14, 6, 20);
        Wait.until(() -> count(a, R.id.lview_listmainhl) == 26);
        assertEquals(View.GONE, a.findViewById(R.id.flay_listmainhl_nodata).getVisibility());
    }

    @Test
    public void pullingDownAsksTheServerAgain() {
        ListmainHL a = fromHome();
        // Kept so the end of the test can check that the refresh refilled this same adapter
        // instead of installing a new one.
        ListAdapter before = ((GridView) a.findViewById(R.id.lview_listmainhl)).getAdapter();
        // Replaces the app's cached catalogue XML with one that has no <lists> element. The wait
        // that follows can then only pass once a fresh server response has been stored.
        QpqjmainTest.app().c_cur_tmp_webhlqjxml = "<root><date_count>0</date_count></root>";
        pull(a.findViewById(R.id.pull_container_listmainhl));
        Wait.until(() -> QpqjmainTest.app().c_cur_tmp_webhlqjxml.contains("<lists>"));
        Wait.until(() -> count(a, R.id.lview_listmainhl) == 20);
        assertSame(before, ((GridView) a.findViewById(R.id.lview_listmainhl)).getAdapter());
    }

    @Test
    public void sortTabsAndSubCategoriesReloadTheList() {
        ListmainHL a = fromHome();
        // Each tab and sub-category click reloads from the server. The counts 3, 2, 4 and 1 are
        // what the script returns for those selections.
        a.findViewById(R.id.btn_listmainhl_b).performClick();
        Wait.until(() -> count(a, R.id.lview_listmainhl) == 3);
        a.findViewById(R.id.btn_listmainhl_b_a).performClick();
        Wait.until(() -> count(a, R.id.lview_listmainhl) == 2);
        // Birthday invitations have a strip of second-level tags.
        a.findViewById(R.id.btn_listmainhl_c).performClick();
        Wait.until(() -> count(a, R.id.lview_listmainhl) == 4);
        a.findViewById(R.id.btn_listmainhl_c_g).performClick();
        Wait.until(() -> count(a, R.id.lview_listmainhl) == 1);
        // The second-level strip becomes visible only for the tab that has such tags.
        assertEquals(View.VISIBLE, a.findViewById(R.id.hlay_listmainhl_twolb).getVisibility());
        // Entries in the strip are "name_id" strings; this checks the entry at index 1.
        assertEquals("周岁_37", ((GridView) a.findViewById(R.id.gview_listmainhl_twolb)).getAdapter().getItem(1));
    }

    @Test
    public void aColumnOpenedWithATagListsOnlyItsTemplatesOfThatTag() {
        QpqjmainTest.home(null);
        // Opens the list with the extras a home column sends (type, tag, search tag, xl and flag)
        // and bypasses the wedding tile.
        Intent i = new Intent(QpqjmainTest.app(), ListmainHL.class).putExtra("c_in_type", "1").putExtra("c_in_tag", "2")
                .putExtra("c_in_soutag", "周岁").putExtra("c_in_xl", "21").putExtra("c_in_flag", 1);
        ListmainHL a = Robolectric.buildActivity(ListmainHL.class, i).setup().get();
        Wait.until(() -> count(a, R.id.lview_listmainhl) > 0);
        // As in fromHome, settling lets the second first-page load land, so the count of 1 is
        // final and not an intermediate result.
        Wait.settle(500);
        assertEquals(1, count(a, R.id.lview_listmainhl));
        assertEquals("1016", ((ListViewModel) ((GridView) a.findViewById(R.id.lview_listmainhl)).getAdapter().getItem(0)).list_model_id);
    }

    @Test
    public void greetingCardMenuPutsThisMonthsFestivalFirstAndFiltersByIt() {
        ListmainHL a = fromHome();
        a.findViewById(R.id.btn_listmainhl_d).performClick();
        Wait.until(() -> count(a, R.id.lview_listmainhl) == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.hlay_listmainhl_sort).getVisibility());
        GridView menu = a.findViewById(R.id.gview_listmainhl_sort);
        assertEquals("全部_0", menu.getAdapter().getItem(0));
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. Only in December is the
        // Christmas entry expected at index 2.
        int month = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
        if (month == 12) assertEquals("圣诞_圣诞", menu.getAdapter().getItem(2));
        int spring = -1;
        // The spring festival entry is found by scanning because its position depends on the
        // current month's ordering.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) if ("春节_春节".equals(menu.getAdapter().getItem(i))) spring = i;
        menu.getAdapter().getView(spring, null, menu).findViewById(R.id.btn_sorttxtlistview).performClick();
        Wait.until(() -> count(a, R.id.lview_listmainhl) == 1);
        assertEquals("1009", ((ListViewModel) ((GridView) a.findViewById(R.id.lview_listmainhl)).getAdapter().getItem(0)).list_model_id);
    }

    @Test
    public void aTagPickedInTheSearchOpensItsList() {
        ListmainHL a = fromHome();
        a.findViewById(R.id.ray_listmainhl_sou).performClick();
        // The search area starts SelectHLTag for a result, with c_go_num set to 1.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectHLTag.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("c_go_num", 0));
        SelectHLTag s = Robolectric.buildActivity(SelectHLTag.class, pick).setup().get();
        ((TagListView) s.findViewById(R.id.tagview_selecthltag_jr)).getChildAt(0).performClick();
        assertTrue(s.isFinishing());
        shadowOf(a).receiveResult(pick, shadowOf(s).getResultCode(), null);
        // On that result the catalogue opens ListmainPBL with the tag "节日" and an empty keyword.
        // Building it from that Intent loads one item.
        Intent list = QpqjmainTest.next(a, ListmainPBL.class);
        assertEquals("节日", list.getStringExtra("c_in_tag"));
        assertEquals("", list.getStringExtra("c_in_soukey"));
        ListmainPBL p = Robolectric.buildActivity(ListmainPBL.class, list).setup().get();
        Wait.until(() -> ListmainPBLTest.items(p) == 1);
    }

    @Test
    public void aTapOpensTheTemplatesPreview() {
        ListmainHL a = fromHome();
        tap(a, R.id.lview_listmainhl, 0, R.id.img_listmainviewqjcj_pic);
        Intent page = QpqjmainTest.next(a, webeditshow.class);
        assertEquals("2201", page.getStringExtra("c_go_hlid"));
        assertEquals("会员专享婚礼请柬", page.getStringExtra("c_go_title"));
        // The preview URL ends in "/v/scene" followed by the same template id 2201 that c_go_hlid
        // carries.
        assertTrue(page.getStringExtra("c_cur_url").endsWith("/v/scene2201"));
        assertEquals(2, page.getIntExtra("c_go_edit", 0));
    }

    @Test
    public void oneTapMakeFillsTheFormThenOpensAPosterToFill() throws Exception {
        ListmainHL a = fromHome();
        a.findViewById(R.id.img_listmainhl_yjzz).performClick();
        // Item 0 of the one-tap dialog starts the SelectGLTag form for a result, with sort 1 and
        // lb 2.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent form = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectGLTag.class.getName(), form.getComponent().getClassName());
        assertEquals(1, form.getIntExtra("c_go_sort", 0));
        assertEquals(2, form.getIntExtra("c_go_lb", 0));
        // What the form saved for the editor.
        a.getSharedPreferences("gltag_text", 0).edit().putString("tag_xr", "张伟").putString("tag_xn", "李娜")
                .putString("tag_date", "2027-05-01 18:30:00").putString("tag_hotel", "金陵饭店").commit();
        shadowOf(a).receiveResult(form, Activity.RESULT_OK, null);
        // A one-element array lets the lambda record the Intent, because a lambda can only capture
        // effectively final locals.
        Intent[] started = new Intent[1];
        Wait.until(() -> {
            // getNextStartedActivity consumes each Intent, so anything else started along the way
            // is skipped while polling until HBPTView appears.
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(HBPTView.class.getName())) started[0] = i;
            return started[0] != null;
        });
        Intent poster = started[0];
        assertEquals(14, poster.getIntExtra("c_in_fs", 0));
        assertEquals("hb3401", poster.getStringExtra("c_in_linkid"));

        // The seed's poster page lists its elements; the editor fills each with the form's text.
        HBPTView editor = HBPTViewTest.open(poster);
        String page = shadowOf(HBPTViewTest.web(editor)).getLastLoadDataWithBaseURL().data;
        // The lazy group stops at the first "',picnum:", so group 1 is only the pzlist text and
        // group 2 holds the picture count.
        java.util.regex.Matcher pz = java.util.regex.Pattern.compile("pzlist:'(.*?)',picnum:(\\d+)").matcher(page);
        // The page HTML is passed as the failure message, so a missing match prints what was
        // loaded.
        assertTrue(page, pz.find());
        // Calls readpznumdata on the page's JavaScript bridge reflectively, with the same JSON the
        // page script would send. The editor answers by filling each element from the saved form
        // text.
        Object bridge = shadowOf(HBPTViewTest.web(editor)).getJavascriptInterface("app_read_ptdata");
        bridge.getClass().getMethod("readpznumdata", String.class).invoke(bridge,
                new org.json.JSONObject().put("pzlist", pz.group(1)).put("picnum", Integer.parseInt(pz.group(2))).toString());
        // Polls the last script the editor ran until it is exactly the call that fills t4 with the
        // hotel name.
        Wait.until(() -> "javascript:updatedivhtml('t4','金陵饭店')".equals(HBPTViewTest.js(editor)));
    }

    @Test
    public void myWorksAndFooterOpenTheirScreens() {
        ListmainHL a = fromHome();
        // While logged out, both "my works" and the footer's "my" entry lead to UserLogin, and the
        // footer's main entry goes back to Qpqjmain.
        a.findViewById(R.id.ray_listmainhl_myqj).performClick();
        QpqjmainTest.next(a, UserLogin.class);
        a.findViewById(R.id.lay_listmainhl_foot_my).performClick();
        QpqjmainTest.next(a, UserLogin.class);
        a.findViewById(R.id.lay_listmainhl_foot_main).performClick();
        QpqjmainTest.next(a, Qpqjmain.class);
        // After logging in as demo, the same buttons open ListmainMyList, with the user and the
        // sort list "1,2,3,4,5,7", and UserMain.
        UserMainTest.loggedIn("demo");
        a.findViewById(R.id.ray_listmainhl_myqj).performClick();
        Intent mine = QpqjmainTest.next(a, ListmainMyList.class);
        assertEquals("demo", mine.getStringExtra("c_in_user"));
        assertEquals("1,2,3,4,5,7", mine.getStringExtra("c_in_sort"));
        a.findViewById(R.id.lay_listmainhl_foot_my).performClick();
        QpqjmainTest.next(a, UserMain.class);
    }
}
