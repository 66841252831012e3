/*
 * Runs Qpqjmain's home screen while StandIn answers its requests. The tests check that the
 * sections fill from the reply and that taps start the right activities with the right extras.
 * They also cover pull-to-refresh, the update dialog, and install or deep links. Loads are
 * asynchronous, so tests poll with Wait.until rather than advance a clock, and QpqjmainTest.home
 * builds each activity and waits out its background threads. StandIn is started before every test,
 * once with the server-update.txt reply, and stopped only after the class.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.PullRefreshLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QpqjmainServerTest {

    @Before
    public void server() throws Exception {
        // Called before each test, so tests that expect the default reply do not depend on what an
        // earlier test started.
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /**
     * A grid with no adapter yet counts as empty, which is how the home looks until its data
     * arrives.
     */
    private static int count(Qpqjmain a, int grid) {
        ListAdapter ad = ((GridView) a.findViewById(grid)).getAdapter();
        return ad == null ? 0 : ad.getCount();
    }

    /**
     * The grids and the tag row fill from separate loads, so waiting on one alone would race the
     * others.
     */
    private static Qpqjmain loadedHome() {
        Qpqjmain a = QpqjmainTest.home(null);
        Wait.until(() -> count(a, R.id.gview_qpqjmain_hltj) > 0 && count(a, R.id.gview_qpqjmain_newmb) > 0
                && count(a, R.id.gview_qpqjmain_hotmb) > 0 && a.findViewById(R.id.hlay_qpqjmain_zttag).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Takes a fresh row from the adapter's getView instead of a laid-out child, so the tap works
     * even if the grid was never measured.
     */
    private static void tap(Qpqjmain a, int grid, int position, int view) {
        GridView g = a.findViewById(grid);
        g.getAdapter().getView(position, null, g).findViewById(view).performClick();
    }

    @Test
    public void homeListsTheServersTemplatesPerSection() {
        Qpqjmain a = loadedHome();
        // These counts and ids mirror the default reply, so they change whenever that reply does.
        assertEquals(2, count(a, R.id.gview_qpqjmain_hltj));
        assertEquals(2, count(a, R.id.gview_qpqjmain_bbtj));
        assertEquals(2, count(a, R.id.gview_qpqjmain_yqhtj));
        assertEquals(2, count(a, R.id.gview_qpqjmain_hktj));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_qpqjmain_hkmain).getVisibility());
        assertEquals(13, count(a, R.id.gview_qpqjmain_newmb));
        assertEquals(4, count(a, R.id.gview_qpqjmain_hbsj));
        assertEquals("1002", ((ListViewModel) ((GridView) a.findViewById(R.id.gview_qpqjmain_hotmb)).getAdapter().getItem(0)).list_model_id);
        assertEquals(6, count(a, R.id.gview_qpqjmain_zttag));
        // The settings arrived: tile names, the notice bar, the search tags.
        assertEquals("升学宴", ((TextView) a.findViewById(R.id.txt_qpqjmain_sy)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlay_qpqjmain_tz).getVisibility());
        assertTrue(QpqjmainTest.app().c_wcj_sortmenu_soutag.startsWith("婚礼请柬_婚礼|"));
        // A later home shows the server's rolling hints.
        Qpqjmain again = QpqjmainTest.home(null);
        Wait.settle(100);
        assertTrue(QpqjmainTest.app().c_cur_main_dthint.contains(((TextView) ((android.widget.TextSwitcher)
                again.findViewById(R.id.txt_qpqjmain_tghint)).getCurrentView()).getText()));
    }

    @Test
    public void tapsOpenTheTemplateOrTheTopic() {
        Qpqjmain a = loadedHome();
        tap(a, R.id.gview_qpqjmain_hltj, 0, R.id.img_listmainviewqjcj_pic);
        Intent page = QpqjmainTest.next(a, webeditshow.class);
        // The page URL is the application domain plus "/v/scene" and the model id, so 1002 gives
        // domain + "/v/scene1002".
        assertEquals(QpqjmainTest.app().c_cur_wcjzs_domain + "/v/scene1002", page.getStringExtra("c_cur_url"));
        assertEquals("1002", page.getStringExtra("c_go_hlid"));
        tap(a, R.id.gview_qpqjmain_hbsj, 0, R.id.img_listmainviewqjcj_pic);
        Intent poster = QpqjmainTest.next(a, HBPTView.class);
        assertEquals("hb3401", poster.getStringExtra("c_in_linkid"));
        assertEquals(1200, poster.getIntExtra("c_in_height", 0));
        assertEquals(4, poster.getIntExtra("c_in_fs", 0));
        // Position 1 of the topic row carries the tag 满月 and its display name 宝宝满月.
        tap(a, R.id.gview_qpqjmain_zttag, 1, R.id.img_listmainviewztpic_pic);
        Intent topic = QpqjmainTest.next(a, ListmainPBL.class);
        assertEquals("满月", topic.getStringExtra("c_in_tag"));
        assertEquals("宝宝满月", topic.getStringExtra("c_in_showtag"));
    }

    @Test
    public void pullingDownReloadsTheTemplates() {
        Qpqjmain a = loadedHome();
        ListAdapter before = ((GridView) a.findViewById(R.id.gview_qpqjmain_hltj)).getAdapter();
        PullRefreshLayout pull = a.findViewById(R.id.pull_container_qpqjmain);
        // All events share one timestamp, and the moves go from y 100 to 500 in 20 px steps, far
        // enough for the layout to report pulled out.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 500; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        assertTrue(pull.isPullOut());
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        // The reply has the same two items again, so only a new adapter instance, not the count,
        // proves the reload happened.
        Wait.until(() -> ((GridView) a.findViewById(R.id.gview_qpqjmain_hltj)).getAdapter() != before);
        assertEquals(2, count(a, R.id.gview_qpqjmain_hltj));
        // Waits for the release animation to return to scroll 0, so it cannot run on into later
        // tests.
        Wait.until(() -> pull.getScrollY() == 0);
    }

    @Test
    public void anUpdateHintShowsTheUpdateDialog() throws Exception {
        // The server is restarted with the update reply before the home is built, so the home's
        // first load gets the hint.
        StandIn.start("server-update.txt");
        Qpqjmain a = QpqjmainTest.home(null);
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，新增多款模板，请更新后使用。", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle(0) runs the work posted by the button click before the started intent is read.
        Wait.settle(0);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The download is a VIEW intent on updatehttp plus "qpqj.apk".
        assertEquals(QpqjmainTest.app().updatehttp + "qpqj.apk", view.getDataString());
    }

    @Test
    public void firstRunFromAnInstallLinkRegistersTheAnonymousUser() {
        // On first run the link's c_zchy names the anonymous user to register and c_tjuser is kept
        // in the app_umeng_ulink preferences.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qpqj://ulink/?c_zchy=guest123&c_tjuser=demo"));
        QpqjmainTest.home(link);
        // Polls until checkuserid gives 5 for guest123, the sign the registration round trip has
        // finished.
        Wait.until(() -> QpqjmainTest.app().checkuserid("1", "guest123") == 5);
        assertEquals("demo", QpqjmainTest.app().getSharedPreferences("app_umeng_ulink", Context.MODE_PRIVATE)
                .getString("c_umeng_tjuser", ""));
        assertTrue(QpqjmainTest.app().getSharedPreferences("app_umeng_ulink", Context.MODE_PRIVATE)
                .getBoolean("c_umeng_getparams", false));
    }

    @Test
    public void aLinkWithAnIdOpensThatTemplate() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qpqj://ulink/?c_lb=10&c_souid=1006"));
        Qpqjmain a = QpqjmainTest.home(link);
        // The toast shows at once, but the template page starts only after the server answers,
        // hence the wait below.
        assertEquals("正在打开请柬，请稍等...", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("1006", QpqjmainTest.next(a, webeditshow.class).getStringExtra("c_go_hlid"));
    }
}
