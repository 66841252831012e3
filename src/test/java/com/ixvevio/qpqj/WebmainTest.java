/*
 * Tests the in-app browser webmain against the server that StandIn starts, driving it as its page
 * would. Link taps go through the WebView client's shouldOverrideUrlLoading, script calls through
 * the web_client JavaScript interface, and load errors through onReceivedError. The helpers read
 * pages over plain HTTP to find the links the server offers, build the browser with the extras its
 * callers pass, and hook a stream to the album so saved pictures can be inspected. Several tests
 * change the app-wide user or membership fields partway through to steer which screen a link leads
 * to.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The in-app browser webmain against the stand-in server's pages. */
@RunWith(RobolectricTestRunner.class)
public class WebmainTest {

    /**
     * StandIn is started with this file before every test and stopped only once, after the last
     * test of the class.
     */
    @Before
    public void server() throws Exception {
        StandIn.start("server-other-user.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** A page of the stand-in server as a browser gets it ("" when there is none). */
    static String page(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 gives an empty string, so callers can test with contains and
        // never touch an error stream.
        if (c.getResponseCode() != 200) return "";
        try (InputStream in = c.getInputStream()) {
            // The body is decoded as UTF-8 so that the Chinese text the tests look for compares
            // correctly.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The phone's album: what the next picture put into it is written to. */
    static ByteArrayOutputStream album() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Whatever the app writes to this Uri through the content resolver ends up in out, where
        // tests read its bytes or its size.
        shadowOf(QpqjmainTest.app().getContentResolver())
                .registerOutputStream(Uri.parse("content://media/external/images/media/1"), out);
        return out;
    }

    static String domain() {
        return QpqjmainTest.app().c_pub_webdomain_m;
    }

    static webmain open(String url, int share) {
        // With empty share fields, sharing falls back to the loaded page's own address, as
        // sharingAPageWithoutWeChatOrAShareServiceSaysSo shows.
        Intent i = new Intent().putExtra("c_zoom", 0).putExtra("c_share", share).putExtra("c_cur_url", url)
                .putExtra("c_share_url", "").putExtra("c_share_name", "").putExtra("c_share_text", "");
        return Robolectric.buildActivity(webmain.class, i).setup().get();
    }

    static WebView web(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The page asks for a link, as a tap on it in the page does. */
    static boolean tap(webmain a, String url) {
        WebView w = web(a, R.id.web_wv1);
        // Returns the client's decision: true means webmain dealt with the link itself instead of
        // letting the WebView load it.
        return shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
    }

    @Test
    public void theTermsLinkOfTheLoginOpensTheServersPage() throws Exception {
        UserLogin login = UserLoginTest.login();
        login.findViewById(R.id.txt_userlogin_ckyhys).performClick();
        Intent i = QpqjmainTest.next(login, webmain.class);
        String url = i.getStringExtra("c_cur_url");
        assertEquals(domain() + "/page/ystk?c_app=aqpqj", url);
        // c_share 0 goes with the hidden share bar checked below.
        assertEquals(0, i.getIntExtra("c_share", -1));
        webmain a = Robolectric.buildActivity(webmain.class, i).setup().get();
        // The loaded URL only has to begin with the address; anything appended to it is not
        // checked.
        assertTrue(shadowOf(web(a, R.id.web_wv1)).getLastLoadedUrl().startsWith(url));
        assertEquals(View.GONE, a.findViewById(R.id.ray_webmain_share).getVisibility());
        assertTrue(page(url).contains("<title>用户协议和隐私政策</title>"));
        a.findViewById(R.id.web_go_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sharingAPageWithoutWeChatOrAShareServiceSaysSo() {
        webmain a = open(domain() + "/v/scene1001", 1);
        a.findViewById(R.id.ray_webmain_share).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // There are four share choices. Items 0 and 3 need apps that Robolectric does not have
        // installed, so each reports a failure, while item 2 opens the page in a browser.
        assertEquals(4, choose.getListView().getAdapter().getCount());
        shadowOf(choose).clickOnItem(0);
        assertEquals("您还没有安装微信，无法分享！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ray_webmain_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("分享失败！您手机上可能没有安装，无法分享。", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ray_webmain_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith(domain() + "/v/scene1001"));
        // A caller's own share address and a zoomable page.
        Intent own = new Intent().putExtra("c_zoom", 1).putExtra("c_share", 1).putExtra("c_cur_url", domain() + "/help/")
                .putExtra("c_share_url", domain() + "/v/scene1002").putExtra("c_share_name", "中式婚礼请柬")
                .putExtra("c_share_text", "看看这个请柬");
        webmain b = Robolectric.buildActivity(webmain.class, own).setup().get();
        // c_zoom 1 turns on the WebView's built-in zoom controls.
        assertTrue(web(b, R.id.web_wv1).getSettings().getBuiltInZoomControls());
        b.findViewById(R.id.ray_webmain_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Given a share address of its own, the browser opens that address rather than the loaded
        // help page.
        assertEquals(domain() + "/v/scene1002", shadowOf(b).getNextStartedActivity().getDataString());
    }

    @Test
    public void thePagesSaveImageCallSavesThePictureToTheAlbum() {
        ByteArrayOutputStream album = album();
        webmain a = open(domain() + "/v/scene1001", 0);
        // The interface is fetched under the name the page uses, so the call runs as the page's
        // script would make it.
        webmain.JavaScriptObject js = (webmain.JavaScriptObject) shadowOf(web(a, R.id.web_wv1)).getJavascriptInterface("web_client");
        js.downloadPic(domain() + "/files/t1001.png", 1);
        // Fetching and saving finish after the call returns; the toast marks the end.
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // Only the first byte is compared, which is enough to show that picture data was written
        // rather than nothing.
        assertEquals((byte) 0xFF, album.toByteArray()[0]);
    }

    @Test
    public void aPictureThatCantBeFetchedIsNotSaved() throws Exception {
        ByteArrayOutputStream album = album();
        webmain a = open(domain() + "/v/scene1001", 0);
        // Stopping the server after the screen is open makes the fetch fail, so nothing reaches
        // the album and the failure toast is shown.
        StandIn.stop();
        webmain.JavaScriptObject js = (webmain.JavaScriptObject) shadowOf(web(a, R.id.web_wv1)).getJavascriptInterface("web_client");
        js.downloadPic(domain() + "/files/t1001.png", 1);
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片保存失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, album.size());
    }

    @Test
    public void helpStepsOpenTheirScreens() throws Exception {
        String help = page(domain() + "/help/");
        // The step link is taken from the server's help page, so the tap below uses a link the
        // page really offers.
        assertTrue(help.contains("/help/wyx_lchelp.asp?fs=two_cz"));
        webmain a = open(domain() + "/help/", 0);
        // The register link is handled by webmain itself, so the client returns true and the login
        // screen is started.
        assertTrue(tap(a, domain() + "/register/"));
        QpqjmainTest.next(a, UserLogin.class);
        tap(a, domain() + "/help/wyx_lchelp.asp?fs=two_cz");
        Intent pay = QpqjmainTest.next(a, UserAdDZ.class);
        assertEquals(0, pay.getIntExtra("c_go_lb", -1));
        assertEquals("200", pay.getStringExtra("c_go_price"));
        // The profile step is tapped with demo as the app's current user, and that user is passed
        // on to UserUpdate with c_lb 1.
        QpqjmainTest.app().c_pub_cur_user = "demo";
        tap(a, domain() + "/help/wyx_lchelp.asp?fs=four_grzl");
        Intent profile = QpqjmainTest.next(a, UserUpdate.class);
        assertEquals("demo", profile.getStringExtra("c_userno"));
        assertEquals(1, profile.getIntExtra("c_lb", 0));
        tap(a, domain() + "/mpmob/yjfk.asp?fs=go_app");
        assertEquals(domain() + "/mpmob/yjfk.asp?fs=go_app", QpqjmainTest.next(a, UserYjfk.class).getStringExtra("c_go_url"));
        tap(a, domain() + "/help/wyx_lchelp.asp?fs=hp_market");
        // The market link is handed to the system as a view of the app's store page.
        assertEquals("market://details?id=com.ixvevio.qpqj", shadowOf(a).getNextStartedActivity().getDataString());
        // A phone link first asks in a dialog, so no activity is started yet.
        tap(a, "tel:01000000000");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void memberAndPaymentLinksOpenTheCheckoutOrEndThePayment() throws Exception {
        String offers = page(domain() + "/user/payuser.asp");
        // Keeps only the path of the last href that holds c_zs=12 and turns &amp; back into &. For
        // example, href="/pay.asp?a=1&amp;c_zs=12" gives /pay.asp?a=1&c_zs=12. With no match the
        // whole page would be left unchanged.
        String year = offers.replaceAll("(?s).*href=\"([^\"]*c_zs=12[^\"]*)\".*", "$1").replace("&amp;", "&");
        webmain a = open(domain() + "/page/hyfw", 0);
        tap(a, domain() + year);
        Intent pay = QpqjmainTest.next(a, UserAdDZ.class);
        assertEquals(8, pay.getIntExtra("c_go_lb", 0));
        assertEquals("68", pay.getStringExtra("c_go_price"));
        assertEquals("12", pay.getStringExtra("c_go_hyqx"));
        // A member is not sold membership again.
        QpqjmainTest.app().c_pub_cur_uservip = "1";
        tap(a, domain() + year);
        assertEquals("您已经是会员了，不需要再升级了。", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        webmain b = open(domain() + "/user/payuser.asp", 0);
        // The payment pages are not loaded: the tapped address alone ends the payment,
        // merchant_url with a failure toast and a cancelled result, return_url with OK.
        tap(b, domain() + "/payment/alipay/merchant_url.asp");
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
        webmain c = open(domain() + "/user/payuser.asp", 0);
        tap(c, domain() + "/payment/alipay/return_url.asp");
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
    }

    @Test
    public void followingACardNeedsALoginAndIsSeenOnTheCard() throws Exception {
        String card = page(domain() + "/bk/demo");
        // The count starts at 0, so the later 1 shows that this test's follow reached the server.
        assertTrue(card.contains("关注 0"));
        // Same extraction as the membership link: the path of the last href holding fs=bk_gz, with
        // &amp; unescaped.
        String follow = card.replaceAll("(?s).*href=\"([^\"]*fs=bk_gz[^\"]*)\".*", "$1").replace("&amp;", "&");
        webmain a = open(domain() + "/bk/demo", 0);
        // The first tap, made before this test sets a user, leads to the login screen.
        tap(a, domain() + follow);
        QpqjmainTest.next(a, UserLogin.class);
        QpqjmainTest.app().c_pub_cur_user = "other";
        tap(a, domain() + follow);
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("关注收藏成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(page(domain() + "/bk/demo").contains("关注 1"));
        // A card of nobody is refused by the server.
        ShadowToast.reset();
        tap(a, domain() + "/help/wyx_lchelp.asp?fs=wyx_mpsc&c_hyuid=nobody&c_hyname=x");
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("关注收藏失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageThatFailsToLoadClosesTheScreen() {
        webmain a = open(domain() + "/v/nothing", 0);
        WebView w = web(a, R.id.web_wv1);
        // The error is fed to the client directly, as the WebView would report a failed load.
        shadowOf(w).getWebViewClient().onReceivedError(w, 404, "not found", domain() + "/v/nothing");
        assertEquals("加载错误，请重新打开！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aQrCodePageSharesAScreenshot() {
        webmain a = open(domain() + "/page/zsewm", 0);
        // The zsewm page turns the share button into a screenshot share that is visible even
        // though c_share is 0.
        assertEquals("截图分享", ((TextView) a.findViewById(R.id.txt_webmain_share)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ray_webmain_share).getVisibility());
        a.findViewById(R.id.ray_webmain_share).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("截图发给微信好友", choose.getListView().getAdapter().getItem(0));
    }
}
