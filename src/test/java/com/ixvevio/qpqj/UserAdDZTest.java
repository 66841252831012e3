/*
 * Exercises UserAdDZ, where c_go_lb picks what is paid for; these tests use 17, 14, 8 and 0.
 * Before each test the server runs with the coupon overlay, and the app loads the server's
 * settings. User "payer" is then logged in and that user's data is read, so c_pub_userxj_count
 * holds the wallet balance the tests compare against. Outcomes are checked through app fields,
 * toasts, dialogs and the intents the screen starts.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The checkout for paid items, against the stand-in server and the Alipay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserAdDZTest {

    @Before
    public void server() throws Exception {
        // The overlay list is the same every time, so only the first test actually launches the
        // server.
        StandIn.start("server-coupons.txt");
        pubapplication app = QpqjmainTest.app();
        // The settings are loaded before any screen reads them; a1=9 and the trailing 6 are passed
        // as they stand.
        app.readwebauyousetdatatoxml(pubfunc.getContent(app.c_pub_webdomain_m + "/api/app?fn=readwebauyousetdata&a1=9", "utf-8", 6));
        UserMainTest.loggedIn("payer");
        // Reads this user's data from the server, which sets the wallet balance field.
        app.readwebuseraddata("18", "payer");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** The extras its callers give: the kind, the price and what is bought. */
    static Intent checkout(int lb, String price, String title) {
        // c_go_lb and the two zero flags are ints and everything else is a string; the price is a
        // decimal string such as "20".
        Bundle b = new Bundle();
        b.putInt("c_go_lb", lb);
        b.putString("c_go_grade", "0");
        b.putString("c_go_price", price);
        b.putString("c_go_num", "");
        b.putString("c_go_type", "");
        b.putString("c_go_title", title);
        b.putString("c_go_text", "");
        b.putInt("c_go_zd", 0);
        b.putInt("c_go_xshy", 0);
        return new Intent(QpqjmainTest.app(), UserAdDZ.class).putExtras(b);
    }

    /**
     * The two overloads let adapter rows and whole activities be read the same way.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // Runs pending main-thread work so the confirm dialog posted by the click exists before it
        // is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aPosterUnlockIsPaidFromTheWalletAndRecorded() {
        // The balance is kept as a decimal string and parsed here so the expected remainder can be
        // computed.
        int before = Integer.parseInt(QpqjmainTest.app().c_pub_userxj_count);
        UserAdDZ a = Robolectric.buildActivity(UserAdDZ.class, checkout(17, "20", "开业海报")).setup().get();
        assertEquals("20", text(a, R.id.edt_useraddz_kcfy));
        a.findViewById(R.id.btn_useraddz_qrdz).performClick();
        confirm();
        // The screen closes only after the payment step completes, so the test polls for that.
        Wait.until(a::isFinishing);
        // For example, a balance of 100 must read "80" after the 20 charge.
        assertEquals("" + (before - 20), QpqjmainTest.app().c_pub_userxj_count);
        // As the checkout's records button opens them.
        Intent i = new Intent(QpqjmainTest.app(), UserMoneryList.class).putExtra("c_go_lm", "").putExtra("c_go_lmid", "");
        UserMoneryList list = Robolectric.buildActivity(UserMoneryList.class, i).setup().get();
        ListView rows = list.findViewById(R.id.lview_usermonerylist);
        // Waits until the record list has loaded at least one row.
        Wait.until(() -> rows.getAdapter().getCount() >= 1);
        // The newest record is expected in row 0, showing the charge of 20.
        assertEquals(" - ￥20 ", text(rows.getAdapter().getView(0, null, rows), R.id.txt_listmainview_date));
    }

    @Test
    public void aShortWalletIsRefusedAndSendsToRecharge() {
        String before = QpqjmainTest.app().c_pub_userxj_count;
        UserAdDZ a = Robolectric.buildActivity(UserAdDZ.class, checkout(17, "50", "开业海报")).setup().get();
        a.findViewById(R.id.btn_useraddz_qrdz).performClick();
        // A price of 50 is more than the wallet holds, so the refusal comes at once and no dialog
        // is shown.
        assertEquals("对不起，您的可用现金不足，无法" + "海报解锁" + "！", ShadowToast.getTextOfLatestToast());
        // The refusal starts another checkout with c_go_lb 0 so the wallet can be topped up.
        Intent recharge = QpqjmainTest.next(a, UserAdDZ.class);
        assertEquals(0, recharge.getIntExtra("c_go_lb", -1));
        // Re-reading from the server proves the balance is unchanged there, not only in the app's
        // field.
        QpqjmainTest.app().readwebuseraddata("18", "payer");
        assertEquals(before, QpqjmainTest.app().c_pub_userxj_count);
    }

    @Test
    public void aCouponLowersThePrice() {
        UserAdDZ a = Robolectric.buildActivity(UserAdDZ.class, checkout(14, "60", "个人定制")).setup().get();
        a.findViewById(R.id.btn_useraddz_yhm).performClick();
        Intent pick = QpqjmainTest.next(a, UserYHQList.class);
        UserYHQList list = Robolectric.buildActivity(UserYHQList.class, pick).setup().get();
        ListView rows = list.findViewById(R.id.lview_usermonerylist);
        // The coupon overlay gives this user exactly one coupon.
        Wait.until(() -> rows.getAdapter().getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_listmainview_show).performClick();
        assertTrue(list.isFinishing());
        // The picker's return is delivered by hand with null data, so the chosen coupon reaches
        // the checkout some other way than the result Intent.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
        // 60 with the coupon's 10 off orders of 50 or more gives 50.
        assertEquals("50", text(a, R.id.edt_useraddz_kcfy));
        assertEquals("享受满50元减10元优惠", text(a, R.id.txt_useraddz_yhmts));
    }

    @Test
    public void anUnpaidAlipayRechargeFailsAndGrantsNothing() {
        String before = QpqjmainTest.app().c_pub_userxj_count;
        UserAdDZ a = Robolectric.buildActivity(UserAdDZ.class, checkout(0, "50", "")).setup().get();
        a.findViewById(R.id.btn_useraddz_qrdz).performClick();
        // Without answerNextPaymentPaid the payment reports unpaid, so the failure toast appears.
        Wait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The web payment area stays visible so payment can be tried again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_useraddz_webpay).getVisibility());
        QpqjmainTest.app().readwebuseraddata("18", "payer");
        assertEquals(before, QpqjmainTest.app().c_pub_userxj_count);
    }

    @Test
    public void aPaidMembershipUnlocksMembership() {
        // Makes only the next PayTask payment report success.
        PayTask.answerNextPaymentPaid();
        UserAdDZ a = Robolectric.buildActivity(UserAdDZ.class, checkout(8, "98", "开通会员")).setup().get();
        a.findViewById(R.id.btn_useraddz_qrdz).performClick();
        // A countdown view appears once payment succeeds.
        Wait.until(() -> a.findViewById(R.id.txt_loadshownum_num).isShown());
        // Advances the main looper by 7 seconds so the delayed work behind the countdown runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Wait.until(a::isFinishing);
        // A successful membership payment sets the member level to "1".
        assertEquals("1", QpqjmainTest.app().c_pub_cur_uservip);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void withoutWeChatItsPaymentIsNotOffered() {
        UserAdDZ a = Robolectric.buildActivity(UserAdDZ.class, checkout(0, "50", "")).setup().get();
        a.findViewById(R.id.btn_useraddz_mobwxpay).performClick();
        // No WeChat app is installed under Robolectric, so the screen shows this dialog instead of
        // paying.
        assertEquals("对不起，手机上没有安装微信，无法用微信支付！", UserLoginTest.dialogText());
    }
}
