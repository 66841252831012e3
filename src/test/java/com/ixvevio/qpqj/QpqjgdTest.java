/*
 * Tests the settings screen Qpqjgd for demo's invitations. It is reached as in the app: the
 * personal centre opens my works, and a row's set button opens the screen. Before every test
 * StandIn is started with server-invitations.txt. The static helpers myWorks, position, press and
 * settings are package-visible and build on each other: myWorks waits until the row exists, and
 * press uses position to find it. Saves are checked against the server through settings, a POST to
 * /api/read, not against the screen.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A created invitation's settings, opened from my works. */
@RunWith(RobolectricTestRunner.class)
public class QpqjgdTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-invitations.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** Demo's works as the personal centre opens them. */
    static ListmainMyList myWorks(String title) {
        // Logs in as demo before UserMain is built, so the personal centre opens for that user.
        UserMainTest.loggedIn("demo");
        UserMain centre = Robolectric.buildActivity(UserMain.class).setup().get();
        centre.findViewById(R.id.lay_usermain_myhl).performClick();
        Intent open = QpqjmainTest.next(centre, ListmainMyList.class);
        ListmainMyList list = Robolectric.buildActivity(ListmainMyList.class, open).setup().get();
        // position returns -1 until the list has loaded a row with this title, which is the
        // condition waited on.
        Wait.until(() -> position(list, title) >= 0);
        return list;
    }

    static int position(ListmainMyList list, String title) {
        ListView lv = list.findViewById(R.id.lview_listmainxcsorder);
        // Checks for a null adapter before each step, so polling before the first load returns -1
        // instead of throwing; the first matching row wins.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            // Comparing with title.equals means a row with a null title simply does not match.
            if (title.equals(((ListViewModel) lv.getAdapter().getItem(i)).list_model_title)) return i;
        }
        return -1;
    }

    /** Presses a button of the work's row; the Intent it starts for a result. */
    static Intent press(ListmainMyList list, String title, int button) {
        ListView lv = list.findViewById(R.id.lview_listmainxcsorder);
        // Callers first go through myWorks, which has already waited for this title, so position
        // here is not -1.
        lv.getAdapter().getView(position(list, title), null, lv).findViewById(button).performClick();
        return shadowOf(list).getNextStartedActivityForResult().intent;
    }

    static String settings(String work) {
        // Posts lb=6 with user and cjid and returns the response as a string, which holds the
        // work's stored settings as XML elements.
        return pubfunc.sendPostRequest(QpqjmainTest.app().c_pub_webdomain_m + "/api/read",
                java.util.Map.of("lb", "6", "user", "demo", "cjid", work), "utf-8", 6);
    }

    private static Qpqjgd open(String title) {
        Intent open = press(myWorks(title), title, R.id.txt_listmainxcsmyview_set);
        assertEquals(Qpqjgd.class.getName(), open.getComponent().getClassName());
        Qpqjgd a = Robolectric.buildActivity(Qpqjgd.class, open).setup().get();
        TextView visits = a.findViewById(R.id.txt_qpqjgd_fwrs);
        // The visit count is the last text filled in when loading ends, so its presence tells when
        // the screen is ready.
        Wait.until(() -> visits.getText().length() > 0);
        return a;
    }

    @Test
    public void changeTheEffectAndAutoplayAndSave() {
        Qpqjgd a = open("付费请柬");
        // The visit count of 3 comes from the server data for this work.
        assertEquals("浏览3次", ((TextView) a.findViewById(R.id.txt_qpqjgd_fwrs)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.txt_qpqjgd_fyxg)).getText().toString().startsWith("上下翻页"));
        a.findViewById(R.id.lay_qpqjgd_fyxg).performClick();
        // Item 2 of the effect dialog switches the label to left-right paging.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("左右翻页 >", ((TextView) a.findViewById(R.id.txt_qpqjgd_fyxg)).getText().toString());
        // The speed needs autoplay first.
        a.findViewById(R.id.lay_qpqjgd_fysl).performClick();
        // Without autoplay, the speed row shows this toast instead of a dialog.
        assertEquals("请先设置自动播放才能设置，否则无效。", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.chk_qpqjgd_zdbf).performClick();
        a.findViewById(R.id.lay_qpqjgd_fysl).performClick();
        // Picks item 3 of the speed dialog now that autoplay is on.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        a.findViewById(R.id.btn_qpqjgd_save).performClick();
        Wait.until(a::isFinishing);
        String saved = settings("5103");
        // The stored codes are not the item indexes: effect item 2 is saved as c_sxg 4, speed item
        // 3 as c_ssl 8, and autoplay as c_sbf 1.
        assertTrue(saved, saved.contains("<c_sxg>4</c_sxg>") && saved.contains("<c_sbf>1</c_sbf>") && saved.contains("<c_ssl>8</c_ssl>"));
    }

    @Test
    public void savingKeepsTheStoredEffectAndSpeedThatWereNotPicked() {
        // With (?s) letting .* cross lines, the regex keeps only the two elements, for example
        // "<c_sxg>4</c_sxg><c_ssl>8</c_ssl>"; comparing before and after holds whatever values are
        // stored.
        String stored = settings("5103").replaceAll("(?s).*(<c_sxg>.*</c_sxg>).*(<c_ssl>.*</c_ssl>).*", "$1$2");
        Qpqjgd a = open("付费请柬");
        // Saves without picking an effect or a speed.
        a.findViewById(R.id.btn_qpqjgd_save).performClick();
        Wait.until(a::isFinishing);
        String saved = settings("5103");
        assertEquals(stored, saved.replaceAll("(?s).*(<c_sxg>.*</c_sxg>).*(<c_ssl>.*</c_ssl>).*", "$1$2"));
    }

    @Test
    public void shareTheWorkAsTemplateMaterial() {
        Qpqjgd a = open("付费请柬");
        a.findViewById(R.id.ray_qpqjgd_gxqj).performClick();
        // Confirms sharing; the server's reply shows in a dialog read through
        // UserLoginTest.dialogText.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "操作成功，谢谢您的共享。".equals(UserLoginTest.dialogText()));
        // Once the work is shared, its share row is made invisible.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ray_qpqjgd_gxqj).getVisibility());
    }

    @Test
    public void paidOptionsStayBehindThePayment() {
        Qpqjgd a = open("付费请柬");
        CheckBox noAds = a.findViewById(R.id.chk_qpqjgd_isad);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_qpqjgd_isad).getVisibility());
        // Ticking the no-ads box leaves it unchecked and starts UserAdDZ for payment instead.
        noAds.performClick();
        assertFalse(noAds.isChecked());
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
        // The payment gets type 11, the work id 5103 as grade, and the price "20".
        assertEquals(11, pay.getIntExtra("c_go_lb", 0));
        assertEquals("5103", pay.getStringExtra("c_go_grade"));
        assertEquals("20", pay.getStringExtra("c_go_price"));
    }

    @Test
    public void deleteMovesTheWorkToTheRecycleBin() {
        Qpqjgd a = open("我们的婚礼");
        // The work title maps to id 5101 in the Intent the set button starts.
        assertEquals("5101", a.getIntent().getStringExtra("c_in_cjid"));
        a.findViewById(R.id.btn_qpqjgd_del).performClick();
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the second confirm dialog is shown before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A free (unlocked) work asks once more before it is deleted.
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(sure, again);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(a::isFinishing);
        // A completed delete finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Reads page 1 of the recycle bin, 20 per page, with c_lb 58, to find the deleted work
        // there.
        String bin = pubfunc.sendPostRequest(QpqjmainTest.app().c_pub_webdomain_m + "/api/read",
                java.util.Map.of("c_lb", "58", "c_uid", "demo", "i_num", "20", "page", "1"), "utf-8", 6);
        assertTrue(bin, bin.contains("<c_title>我们的婚礼</c_title>"));
    }
}
