/*
 * Runs Qpqjmain with StandIn stopped, covering what the home does without server data. That
 * includes the tiles, footer, search results, double back to exit, user notice, deep links and
 * start extras. Its static helpers home, quiet and next are also used by QpqjmainServerTest. quiet
 * shuts the banner timer and waits until no Qpqjmain inner-class thread is alive, so one test's
 * loads cannot post into the next. Each next call takes the following started activity, so
 * assertions must follow the order the code starts them.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;

/** The home screen without its server: what works locally, and the failed-read path. */
@RunWith(RobolectricTestRunner.class)
public class QpqjmainTest {

    @org.junit.Before
    public void noServer() throws Exception {
        // Stopping before each test guarantees the home's reads fail, whatever an earlier class
        // left running.
        StandIn.stop();
    }

    static pubapplication app() {
        return (pubapplication) RuntimeEnvironment.getApplication();
    }

    /**
     * A null intent lets Robolectric supply its default launch intent.
     */
    static Qpqjmain home(Intent intent) {
        return quiet(Robolectric.buildActivity(Qpqjmain.class, intent).setup().get());
    }

    /**
     * Stops the banner's 5-second timer, as onDestroy does, and lets the home's loads land; left
     * running, they post into the tests that follow.
     */
    static Qpqjmain quiet(Qpqjmain a) {
        ((ExecutorService) ReflectionHelpers.getField(a, "scheduledExecutorService")).shutdownNow();
        // Load threads are recognised by any stack frame whose class name begins "Qpqjmain$",
        // meaning an inner or anonymous class of the activity.
        Wait.until(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(Qpqjmain.class.getName() + "$"))));
        return a;
    }

    static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so repeated calls step through starts in
        // order and return null once none remain.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void withoutServerHomeShowsTilesAndNoTemplates() {
        Qpqjmain a = home(null);
        // Gives the failed reads time to come back before checking that the grids were left
        // without adapters.
        Wait.settle(1500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_qpqjmain_hl).getVisibility());
        assertNull(((GridView) a.findViewById(R.id.gview_qpqjmain_hltj)).getAdapter());
        assertNull(((GridView) a.findViewById(R.id.gview_qpqjmain_newmb)).getAdapter());
        assertEquals(View.GONE, a.findViewById(R.id.hlay_qpqjmain_zttag).getVisibility());
        assertEquals("", app().c_cur_tmp_webhlallxml);
    }

    @Test
    public void withoutNetworkHomeOnlySaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the home shows only the net_message toast, yet the local tiles
        // still open their lists.
        shadowOf(cm).setActiveNetworkInfo(null);
        Qpqjmain a = home(null);
        assertEquals(a.getString(R.string.net_message), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.lay_qpqjmain_xl_e).performClick();
        next(a, ListmainZT.class);
    }

    @Test
    public void footerOpensCopyWorksAndLoginOrAccount() {
        Qpqjmain a = home(null);
        a.findViewById(R.id.lay_qpqjmain_foot_wa).performClick();
        assertEquals(1, next(a, Pyqmain.class).getIntExtra("c_in_fs", 0));
        a.findViewById(R.id.lay_qpqjmain_foot_zp).performClick();
        assertEquals("1,2,3,4,5,7", next(a, ListmainMyList.class).getStringExtra("c_in_sort"));
        a.findViewById(R.id.lay_qpqjmain_foot_my).performClick();
        next(a, UserLogin.class);
        // The same footer button switches from login to the account screen purely on the
        // application's c_pub_cur_user field.
        app().c_pub_cur_user = "tester";
        a.findViewById(R.id.lay_qpqjmain_foot_my).performClick();
        next(a, UserMain.class);
    }

    @Test
    public void tilesOpenTheirCatalogues() {
        Qpqjmain a = home(null);
        a.findViewById(R.id.lay_qpqjmain_hl).performClick();
        Intent hl = next(a, ListmainHL.class);
        assertEquals("1", hl.getStringExtra("c_in_tag"));
        assertEquals(1, hl.getIntExtra("c_in_flag", 0));
        a.findViewById(R.id.lay_qpqjmain_xl_b).performClick();
        assertEquals("8", next(a, ListmainQY.class).getStringExtra("c_in_tag"));
        a.findViewById(R.id.lay_qpqjmain_sy).performClick();
        assertEquals("32", next(a, ListmainHL.class).getStringExtra("c_in_xl"));
        a.findViewById(R.id.txt_qpqjmain_hlsp).performClick();
        assertEquals("12", next(a, ListmainDZSP.class).getStringExtra("c_in_type"));
        a.findViewById(R.id.img_qpqjmain_sort).performClick();
        assertEquals(1, next(a, ListmainZT.class).getIntExtra("c_in_lm", 0));
        // The poster flavour sends the categories to the poster lists.
        app().c_cur_read_dqsj = "1";
        a.findViewById(R.id.lay_qpqjmain_hl).performClick();
        assertEquals("婚礼", next(a, ListmainPBL.class).getStringExtra("c_in_tag"));
        a.findViewById(R.id.lay_qpqjmain_xl_a).performClick();
        assertEquals("815", next(a, ListmainQY.class).getStringExtra("c_in_xl"));
    }

    @Test
    public void searchResultOpensTheTagOrKeywordList() {
        Qpqjmain a = home(null);
        a.findViewById(R.id.ray_qpqjmain_sou).performClick();
        Intent pick = next(a, SelectHLTag.class);
        assertEquals("0", pick.getStringExtra("c_go_lb"));
        // The picker's choice travels through the SelectTagText preferences, not the result
        // intent, so the test writes them and returns null data.
        a.getSharedPreferences("SelectTagText", Context.MODE_PRIVATE).edit()
                .putString("tag_type", "1").putString("tag_text", "婚礼").commit();
        // tag_type "1" sends the text as c_in_soukey and tag_type "2" as c_in_tag, leaving the
        // other extra empty.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
        Intent list = next(a, ListmainPBL.class);
        assertEquals("婚礼", list.getStringExtra("c_in_soukey"));
        assertEquals("", list.getStringExtra("c_in_tag"));
        a.getSharedPreferences("SelectTagText", Context.MODE_PRIVATE).edit()
                .putString("tag_type", "2").putString("tag_text", "满月").commit();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
        list = next(a, ListmainPBL.class);
        assertEquals("满月", list.getStringExtra("c_in_tag"));
        assertEquals("", list.getStringExtra("c_in_soukey"));
        // A cancelled result starts nothing, even though the preferences still hold the last
        // choice.
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        Qpqjmain a = home(null);
        // No time passes between the two presses, so the second is well inside the window and
        // finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(a.getString(R.string.quit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void noticeShowsOnceToTheUsersItNames() {
        app().c_pub_cur_user = "tester";
        app().c_pub_cur_uservip = "1";
        // A list of "2" does not contain tester, so no dialog shows. The comma list "abc,tester"
        // does, and it is cleared after showing, so the notice appears only once.
        app().c_cur_tz_userlist = "2";
        app().c_cur_tz_usertext = "会员专享";
        home(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        app().c_cur_tz_userlist = "abc,tester";
        home(null);
        assertEquals("会员专享", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(android.R.id.message)).getText().toString());
        assertEquals("", app().c_cur_tz_userlist);
    }

    @Test
    public void deepLinkOpensTheSearchList() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qpqj://ulink/?c_lb=1&c_soutag=生日"));
        // The controller is kept so later links can be delivered to this same activity through
        // newIntent.
        ActivityController<Qpqjmain> c = Robolectric.buildActivity(Qpqjmain.class, link).setup();
        quiet(c.get());
        Intent list = next(c.get(), ListmainPBL.class);
        assertEquals("生日", list.getStringExtra("c_in_tag"));
        assertEquals(2, list.getIntExtra("c_in_fs", 0));
        // On the first run the link is also the install link, which the code hands on again.
        assertEquals("生日", next(c.get(), ListmainPBL.class).getStringExtra("c_in_tag"));
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("qpqj://ulink/?c_lb=1&c_soutag=满月")));
        assertEquals("满月", next(c.get(), ListmainPBL.class).getStringExtra("c_in_tag"));
        // With c_lb 7 the same tag starts nothing.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("qpqj://ulink/?c_lb=7&c_soutag=满月")));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void startExtrasAreCommands() {
        app().c_pub_cur_user = "tester";
        // Type "2" opens QPwebtwo with the current user appended to c_in_value, so ".../a?u="
        // becomes ".../a?u=tester".
        Intent open = new Intent().putExtra("c_in_type", "2").putExtra("c_in_value", "http://127.0.0.1:1/a?u=");
        assertEquals("http://127.0.0.1:1/a?u=tester", next(home(open), QPwebtwo.class).getStringExtra("c_cur_url"));
        Intent account = new Intent().putExtra("c_in_type", "3").putExtra("c_in_value", "usermonery");
        next(home(account), UserMonery.class);
        // Empty type and value start nothing beyond the home itself.
        Intent none = new Intent().putExtra("c_in_type", "").putExtra("c_in_value", "");
        assertNull(shadowOf(home(none)).getNextStartedActivity());
    }
}
