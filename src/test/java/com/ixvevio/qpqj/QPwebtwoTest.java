/*
 * Tests QPwebtwo by building it with the extras its callers pass and acting on its WebView through
 * Robolectric's shadow. tap() hands a URL straight to the client's shouldOverrideUrlLoading, and
 * longPress() calls the long-click listener directly. Each test starts StandIn from
 * server-other-user.txt, and the class stops it once at the end. The tests cover the settings help
 * opened from UserSet, sharing and the reload limit, saving a long-pressed picture only when
 * logged in, and payment and phone links.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The second in-app browser QPwebtwo against the stand-in server's pages. */
@RunWith(RobolectricTestRunner.class)
public class QPwebtwoTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-other-user.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** Opened as the article and banner callers do; share 1 shows the share and refresh buttons. */
    static QPwebtwo open(String url, int share) {
        // Only c_cur_url and c_share differ between callers here; every other extra is given as an
        // empty string or zero.
        Intent i = new Intent().putExtra("c_cur_url", url).putExtra("c_cur_user", "").putExtra("c_cur_username", "")
                .putExtra("c_cur_userpic", "").putExtra("c_cur_usersex", "").putExtra("c_cur_area", "")
                .putExtra("c_cur_areaname", "").putExtra("c_cur_wzgrade", "0").putExtra("c_share", share)
                .putExtra("c_share_pic", "").putExtra("c_share_sort", 0).putExtra("c_share_ms", 0);
        return Robolectric.buildActivity(QPwebtwo.class, i).setup().get();
    }

    static WebView web(QPwebtwo a) {
        return a.findViewById(R.id.coop_web_wv);
    }

    static boolean tap(QPwebtwo a, String url) {
        // Returns whether the client took over the URL itself; the member-link test expects true.
        return shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), url);
    }

    static void longPress(QPwebtwo a) {
        // Calls the listener without a real touch; the hit-test result set beforehand decides what
        // the press finds.
        shadowOf(web(a)).getOnLongClickListener().onLongClick(web(a));
    }

    @Test
    public void theSettingsHelpOpensTheServersPage() throws Exception {
        UserSet set = Robolectric.buildActivity(UserSet.class).setup().get();
        set.findViewById(R.id.lay_userset_zmsjs).performClick();
        Intent i = QpqjmainTest.next(set, QPwebtwo.class);
        QPwebtwo a = Robolectric.buildActivity(QPwebtwo.class, i).setup().get();
        String url = i.getStringExtra("c_cur_url");
        // The page loaded is exactly the URL that UserSet put in the intent; the page itself is
        // then fetched to check its title.
        assertEquals(url, shadowOf(web(a)).getLastLoadedUrl());
        assertTrue(WebmainTest.page(url).contains("<title>帐号及手机设置说明</title>"));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ray_qpwebtwo_share).getVisibility());
        a.findViewById(R.id.ray_qpwebtwo_exit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sharingAndRefreshingAPage() {
        QPwebtwo a = open(WebmainTest.domain() + "/v/scene1002", 1);
        a.findViewById(R.id.ray_qpwebtwo_share).performClick();
        // Item 1 of the share list; no WeChat is installed under Robolectric, so only the refusal
        // toast appears.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("您还没有安装微信，无法分享！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ray_qpwebtwo_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("分享失败！您手机上可能没有安装，无法分享。", ShadowToast.getTextOfLatestToast());
        // Two reloads are allowed, the third is refused.
        for (int n = 0; n < 3; n++) a.findViewById(R.id.ray_qpwebtwo_refresh).performClick();
        // Three clicks give only two reloads, and the third click gives the refusal toast.
        assertEquals(2, shadowOf(web(a)).getReloadInvocations());
        assertEquals("刷新次数过多，无法刷新！", ShadowToast.getTextOfLatestToast());
        // Once refused, the refresh button is hidden, so no further attempts are possible.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ray_qpwebtwo_refresh).getVisibility());
    }

    @Test
    public void longPressOnAPictureSavesItForALoggedInUser() {
        QPwebtwo a = open(WebmainTest.domain() + "/v/scene1002", 0);
        // An IMAGE_TYPE result carrying the picture's URL is what the long press will inspect.
        shadowOf(web(a)).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(
                WebView.HitTestResult.IMAGE_TYPE, WebmainTest.domain() + "/files/t1002.png"));
        longPress(a);
        // The first menu item, tried while no user is set, is refused.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("您还没有登录，不能操作！", ShadowToast.getTextOfLatestToast());
        QpqjmainTest.app().c_pub_cur_user = "demo";
        // Clearing the toasts makes Wait.until below wait for a new toast instead of seeing the
        // earlier refusal.
        ShadowToast.reset();
        // Taken before the save, so a non-zero size afterwards shows bytes were written.
        java.io.ByteArrayOutputStream album = WebmainTest.album();
        longPress(a);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(WebmainTest.domain() + "/files/t1002.png", QpqjmainTest.app().c_cur_web_imgurl);
        assertTrue(album.size() > 0);
    }

    @Test
    public void memberLinksAndTheDynamicPageOfferLeadToTheCheckout() {
        pubapplication app = QpqjmainTest.app();
        // The settings are read and stored first; the ordinary member price expected later comes
        // from them.
        app.readwebauyousetdatatoxml(app.readwebauyousetdata());
        QPwebtwo a = open(WebmainTest.domain() + "/v/scene1002", 0);
        // Not a member: the offer bar under a scene page shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.flay_qpwebtwo_wcjzz).getVisibility());
        // An /m/ link is handled inside the app and answered with the offer dialog.
        assertTrue(tap(a, WebmainTest.domain() + "/m/scene1002"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.settle(0);
        Intent pay = QpqjmainTest.next(a, UserAdDZ.class);
        // The dynamic-page offer opens payment with c_go_lb 0, while the payuser link below gives
        // 8.
        assertEquals(0, pay.getIntExtra("c_go_lb", -1));
        assertEquals("998", pay.getStringExtra("c_go_price"));
        assertEquals("开通企业微名片", pay.getStringExtra("c_go_title"));
        // c_price=abc is not a number, which triggers the fallback to the settings price.
        tap(a, WebmainTest.domain() + "/user/payuser.asp?c_app=1&c_lm=29&c_price=abc&c_zs=12&");
        Intent member = QpqjmainTest.next(a, UserAdDZ.class);
        assertEquals(8, member.getIntExtra("c_go_lb", 0));
        // A price that is no number is replaced by the ordinary member price of the settings.
        assertEquals("68", member.getStringExtra("c_go_price"));
        // A tel: link is answered with a dialog and does not dial.
        tap(a, "tel:01000000000");
        assertEquals("对不起，为了防止打扰用户，暂时无法直接在APP中拔打电话，您可以分享出去后拔打电话，谢谢。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
