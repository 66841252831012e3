/*
 * Covers membership purchase, the wallet, WeChat Pay's callback and the Alipay web page. Before
 * each test the server is started from server-coupons.txt, its settings are loaded into the app
 * with readwebauyousetdatatoxml, and "payer" is logged in. Prices and balances therefore come from
 * that file. The WeChat test works only on WXPayEntryActivity and the flag it leaves on the
 * application.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.ixvevio.qpqj.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Membership, the wallet and the payment pages that come back to the app. */
@RunWith(RobolectricTestRunner.class)
public class UserPayTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-coupons.txt");
        pubapplication app = QpqjmainTest.app();
        // The settings must be loaded here, before UserPay is built, because UserPay reads its
        // prices from them (298 and 68 in the first test).
        app.readwebauyousetdatatoxml(pubfunc.getContent(app.c_pub_webdomain_m + "/api/app?fn=readwebauyousetdata&a1=9", "utf-8", 6));
        UserMainTest.loggedIn("payer");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    @Test
    public void membershipShowsTheServersPricesAndAnUnpaidAlipayGrantsNothing() {
        UserMain m = Robolectric.buildActivity(UserMain.class).setup().get();
        Bundle b = new Bundle();
        b.putInt("c_go_lb", 2);
        // UserPay reads every one of these keys, so the test sets each one to an empty string.
        for (String k : new String[]{"c_go_grade", "c_go_price", "c_go_num", "c_go_type", "c_go_sort", "c_go_xlsort", "c_go_text"}) b.putString(k, "");
        b.putString("c_go_title", "升级会员");
        b.putInt("c_go_zd", 1);
        // The membership checkout is opened with c_go_lb 2, the membership title and c_go_zd 1.
        UserPay a = Robolectric.buildActivity(UserPay.class, new Intent(m, UserPay.class).putExtras(b)).setup().get();
        assertEquals("￥298元", UserAdDZTest.text(a, R.id.txt_userpay_jg_zs_price));
        assertEquals("￥68元", UserAdDZTest.text(a, R.id.txt_userpay_jg_yn_price));
        a.findViewById(R.id.btn_userpay_qrzf).performClick();
        // An Alipay payment that was never completed must end in a dialog starting with the
        // failure text and leave c_pub_cur_uservip at "0".
        Wait.until(() -> UserLoginTest.dialogText() != null && UserLoginTest.dialogText().startsWith("支付失败"));
        assertEquals("0", QpqjmainTest.app().c_pub_cur_uservip);
    }

    @Test
    public void theWalletShowsTheServersBalanceAndLeadsToRechargeAndRecords() {
        UserMain m = Robolectric.buildActivity(UserMain.class).setup().get();
        m.findViewById(R.id.lay_usermain_qbgl).performClick();
        Intent open = QpqjmainTest.next(m, UserMonery.class);
        UserMonery a = Robolectric.buildActivity(UserMonery.class, open).setup().get();
        // The wait needs the label to match the app's stored balance and that balance to be
        // non-zero, so a screen still showing 0 does not pass.
        Wait.until(() -> UserAdDZTest.text(a, R.id.txt_usermonery_ye).equals(QpqjmainTest.app().c_pub_userxj_count)
                && !QpqjmainTest.app().c_pub_userxj_count.equals("0"));
        a.findViewById(R.id.btn_usermonery_cz).performClick();
        // Recharge opens UserAdDZ with c_go_lb 0, whereas UserVedioPlayTest's pay-to-save opens it
        // with 8.
        assertEquals(0, QpqjmainTest.next(a, UserAdDZ.class).getIntExtra("c_go_lb", -1));
        a.findViewById(R.id.btn_usermonery_mx).performClick();
        QpqjmainTest.next(a, UserMoneryList.class);
    }

    @Test
    public void weChatPaysOutcomeReachesTheCheckoutThatResumes() {
        // Each pair maps a WeChat error code to the flag value it must leave: OK gives 5, user
        // cancel gives 6 and a communication error gives 7.
        int[][] outcomes = {{BaseResp.ErrCode.ERR_OK, 5}, {BaseResp.ErrCode.ERR_USER_CANCEL, 6}, {BaseResp.ErrCode.ERR_COMM, 7}};
        for (int[] o : outcomes) {
            // A fresh entry activity is built for each outcome because every onResp finishes it.
            WXPayEntryActivity w = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = o[0];
            w.onResp(resp);
            assertTrue(w.isFinishing());
            assertEquals(o[1], QpqjmainTest.app().c_cur_wxpay_flag);
        }
    }

    @Test
    public void theAlipayWebPageLoadsAndItsDoneButtonReportsBack() {
        String url = QpqjmainTest.app().c_pub_webdomain_m + "/page/pay";
        QPAlipaypay a = Robolectric.buildActivity(QPAlipaypay.class, new Intent().putExtra("url", url)).setup().get();
        WebView web = a.findViewById(R.id.web_qpalipaypay);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // A link followed inside the page is loaded into the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "?step=2");
        assertEquals(url + "?step=2", shadowOf(web).getLastLoadedUrl());
        a.findViewById(R.id.btn_qpalipaypayn_wc).performClick();
        // The done button reports RESULT_OK to whoever started the payment page.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
