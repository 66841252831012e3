/*
 * Tests the template preview webeditshow, starting from the logged-in home's recommended grid. It
 * creates works directly and through the Qphlfb details form, favourites a template, switches its
 * effect, sends the entrusted choice to payment and checks that making without a user asks for a
 * login. The helpers must run in order: preview opens the screen, make opens the chooser and picks
 * an item, and confirm presses the positive button of whatever dialog is latest. Pages are read
 * back through pubfunc.getContent to see what the server holds after the app's requests.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Previewing a template and creating an invitation from it, with the details form where asked. */
@RunWith(RobolectricTestRunner.class)
public class WebeditshowTest {

    /**
     * StandIn is started with this file before every test and stopped only once, after the last
     * test of the class.
     */
    @Before
    public void server() throws Exception {
        StandIn.start("server-invitations.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** Logs demo in and opens the home's recommended wedding template at position (0: 1017 with the form, 1: 1002). */
    static webeditshow preview(int position) {
        UserMainTest.loggedIn("demo");
        Qpqjmain home = QpqjmainTest.home(null);
        // The grid fills in later than setup; waiting for more than one item makes both positions
        // 0 and 1 safe to click.
        Wait.until(() -> ((GridView) home.findViewById(R.id.gview_qpqjmain_hltj)).getAdapter() != null
                && ((GridView) home.findViewById(R.id.gview_qpqjmain_hltj)).getAdapter().getCount() > 1);
        GridView g = home.findViewById(R.id.gview_qpqjmain_hltj);
        g.getAdapter().getView(position, null, g).findViewById(R.id.img_listmainviewqjcj_pic).performClick();
        Intent open = QpqjmainTest.next(home, webeditshow.class);
        return Robolectric.buildActivity(webeditshow.class, open).setup().get();
    }

    /** Presses 制作 and picks "make it myself". */
    static void make(webeditshow w) {
        w.findViewById(R.id.btn_webeditshow_add).performClick();
        // Item 0 of the chooser is the make-it-myself choice; entrustingTheMakingGoesToThePayment
        // picks item 1 instead.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    static void confirm() {
        // Presses the positive button of whichever dialog was shown last, so it has to follow the
        // step that raised the dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static String page(String url) {
        // Uses the app's own HTTP helper, so the page is fetched the way the app fetches it.
        return pubfunc.getContent(url, "utf-8", 6);
    }

    @Test
    public void createFromATemplateOpensTheNewWorkAndItIsInMyWorks() {
        // Position 1 is the template without the details form, so make leads straight to a confirm
        // dialog.
        webeditshow w = preview(1);
        assertEquals("中式婚礼请柬", ((TextView) w.findViewById(R.id.txt_webeditshow_title)).getText().toString());
        assertTrue(page(w.getIntent().getStringExtra("c_cur_url")).contains("中式婚礼请柬"));
        make(w);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("确定直接制作"));
        confirm();
        // Both the toast and the finishing have to be seen before the started intents are read,
        // since creation completes after the click.
        Wait.until(() -> "创建成功！".equals(ShadowToast.getTextOfLatestToast()) && w.isFinishing());
        Intent work = QpqjmainTest.next(w, webeditmain.class);
        // The new work has its own /v/U3 address, and the server's page for it already carries the
        // template's title.
        assertTrue(work.getStringExtra("c_cur_url").contains("/v/U3"));
        assertTrue(page(work.getStringExtra("c_cur_url")).contains("中式婚礼请柬"));
        Intent mine = QpqjmainTest.next(w, ListmainMyList.class);
        assertEquals("1,2,3,4,5,7", mine.getStringExtra("c_in_sort"));
        ListmainMyList list = Robolectric.buildActivity(ListmainMyList.class, mine).setup().get();
        ListView lv = list.findViewById(R.id.lview_listmainxcsorder);
        // The list loads after setup; once it holds at least two rows, the new work is expected in
        // the first one.
        Wait.until(() -> lv.getAdapter().getCount() >= 2);
        assertEquals("中式婚礼请柬", ((ListViewModel) lv.getAdapter().getItem(0)).list_model_title);

        // A second one from the same template the same day is refused, as the server says.
        webeditshow again = preview(1);
        make(again);
        confirm();
        Wait.until(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("今天已经创建"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dialog's handling starts the screen only after the looper has run it, so the started
        // activity is polled.
        Wait.until(() -> shadowOf(again).peekNextStartedActivity() != null);
        QpqjmainTest.next(again, ListmainMyList.class);

        // A new work shows its ads, so removing them is offered.
        Qpqjgd settings = Robolectric.buildActivity(Qpqjgd.class,
                QpqjgdTest.press(list, "中式婚礼请柬", R.id.txt_listmainxcsmyview_set)).setup().get();
        // The visitor count is filled when the settings have loaded; only then are the checkbox
        // and its row in their loaded state.
        Wait.until(() -> ((TextView) settings.findViewById(R.id.txt_qpqjgd_fwrs)).getText().length() > 0);
        assertFalse(((android.widget.CheckBox) settings.findViewById(R.id.chk_qpqjgd_isad)).isChecked());
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.lay_qpqjgd_isad).getVisibility());
    }

    @Test
    public void aTemplateAskingForDetailsCreatesThroughTheForm() {
        // Position 0 is template 1017, which asks for details, so make starts Qphlfb for a result
        // rather than showing a confirm dialog.
        webeditshow w = preview(0);
        make(w);
        Intent open = shadowOf(w).getNextStartedActivityForResult().intent;
        assertEquals(Qphlfb.class.getName(), open.getComponent().getClassName());
        assertEquals("1017", open.getStringExtra("c_in_hlid"));
        Qphlfb form = Robolectric.buildActivity(Qphlfb.class, open).setup().get();
        assertEquals("新郎姓名：", ((TextView) form.findViewById(R.id.txt_qphlfb_xrhint)).getText().toString());

        // An empty field: nothing is sent.
        form.findViewById(R.id.ray_qphlfb_save).performClick();
        assertEquals("请先输入信息内容！", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edt_qphlfb_xr)).setText("张伟");
        ((EditText) form.findViewById(R.id.edt_qphlfb_xn)).setText("李娜");
        // Pressing OK on the date picker writes its current value into the field; the idle lets
        // that update land before it is read.
        form.findViewById(R.id.txt_qphlfb_date).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String date = ((EditText) form.findViewById(R.id.txt_qphlfb_date)).getText().toString();
        // The date depends on the clock, so only its pattern is checked, and the same text is
        // reused when the page is checked.
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        ((EditText) form.findViewById(R.id.edt_qphlfb_hldz)).setText("花园酒店");
        ((EditText) form.findViewById(R.id.edt_qphlfb_hladd)).setText("湖滨路1号");
        // A real place needs its map point first: the map picker opens.
        form.findViewById(R.id.ray_qphlfb_save).performClick();
        assertEquals("请先指定地址的地图位置！", ShadowToast.getTextOfLatestToast());
        Intent map = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(mapweb.class.getName(), map.getComponent().getClassName());
        assertEquals("湖滨路1号", map.getStringExtra("c_keyname"));
        // The map point travels through this preferences file, not through the result, so it is
        // written before the result is delivered with null data.
        form.getSharedPreferences("LatLngText", Context.MODE_PRIVATE).edit()
                .putString("dw_lat", "30.25").putString("dw_lng", "120.16").commit();
        shadowOf(form).receiveResult(map, Activity.RESULT_OK, null);

        form.findViewById(R.id.ray_qphlfb_save).performClick();
        // The form finishes only after the server has created the work, which is later than the
        // click.
        Wait.until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Intent edit = QpqjmainTest.next(form, webeditmain.class);
        assertEquals("1017", edit.getStringExtra("c_go_hlid"));
        assertEquals(1, edit.getIntExtra("c_go_edit", 0));
        String shown = page(edit.getStringExtra("c_cur_url"));
        // The server's page shows the five details joined by single spaces, in this order.
        assertTrue(shown, shown.contains("张伟 李娜 " + date + " 花园酒店 湖滨路1号"));

        // Back in the preview the result opens my works.
        shadowOf(w).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals("1,2,3,4,5,7", QpqjmainTest.next(w, ListmainMyList.class).getStringExtra("c_in_sort"));
    }

    @Test
    public void favouriteATemplateAndPickAnotherEffect() {
        webeditshow w = preview(1);
        w.findViewById(R.id.btn_webeditshow_coll).performClick();
        // The wait checks only the prefix, so a different outcome still ends the wait and fails on
        // the exact assert that follows.
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("收藏"));
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        // After success the same button changes its role: its next click opens the favourites list
        // for the user demo.
        assertEquals("查看收藏", ((TextView) w.findViewById(R.id.btn_webeditshow_coll)).getText().toString());
        w.findViewById(R.id.btn_webeditshow_coll).performClick();
        Intent fav = QpqjmainTest.next(w, ListmainCJSC.class);
        assertEquals("demo", fav.getStringExtra("c_in_user"));
        ListmainCJSC list = Robolectric.buildActivity(ListmainCJSC.class, fav).setup().get();
        GridView g = list.findViewById(R.id.lview_listmaincj);
        Wait.until(() -> g.getAdapter().getCount() == 1);

        w.findViewById(R.id.btn_webeditshow_fyms).performClick();
        // Effect item 2 reloads the preview with c_fyms=4; only the loaded URL is checked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertTrue(shadowOf((android.webkit.WebView) w.findViewById(R.id.coop_webeditshow_wv)).getLastLoadedUrl().endsWith("/v/scene1002?c_fyms=4"));
    }

    @Test
    public void entrustingTheMakingGoesToThePayment() {
        webeditshow w = preview(1);
        w.findViewById(R.id.btn_webeditshow_add).performClick();
        // Item 1 is the entrusted choice; its confirm dialog appears only after the looper runs,
        // hence the idle before confirm.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        confirm();
        // The idle lets the confirm's handling start the payment screen before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pay = QpqjmainTest.next(w, UserAdDZ.class);
        // The payment screen gets its kind and price as extras; the values are compared as the
        // preview sends them.
        assertEquals(12, pay.getIntExtra("c_go_lb", 0));
        assertEquals("30", pay.getStringExtra("c_go_price"));
    }

    @Test
    public void withoutALoginMakingAsksToLogIn() {
        webeditshow w = preview(1);
        // The app-wide user is cleared after the preview is open, so only the make button's own
        // check sends to the login screen.
        QpqjmainTest.app().c_pub_cur_user = "";
        w.findViewById(R.id.btn_webeditshow_add).performClick();
        QpqjmainTest.next(w, UserLogin.class);
    }
}
