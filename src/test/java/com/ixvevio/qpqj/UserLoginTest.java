/*
 * Drives UserLogin and UserReg against the server's base data. login() waits for the app's
 * settings read and for the WeChat row to show, so every test starts from the same screen. type()
 * and logIn() fill in fields, and dialogText() returns the latest alert's message, or null when
 * there is none. Registration takes its code from the URL the form loaded into its WebView,
 * because the screen generates that code itself.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Login and registration against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    @Before
    public void server() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /**
     * The login screen once the server's settings have arrived. A home built before it has
     * started the read (the screen then skips its own and shows WeChat's row from the settings as
     * they stand), so its reply is waited for first.
     */
    static UserLogin login() {
        pubapplication app = QpqjmainTest.app();
        // Goes on once no settings read is pending (c_cur_auyouset is 0) or the reply has set the
        // WeChat flag to something other than "0".
        Wait.until(() -> app.c_cur_auyouset == 0 || !"0".equals(app.c_pub_wxlogin_flag));
        UserLogin a = Robolectric.buildActivity(UserLogin.class).setup().get();
        // The WeChat row becomes visible only once the settings have been applied.
        Wait.until(() -> a.findViewById(R.id.lay_wx_login).getVisibility() == View.VISIBLE);
        return a;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void logIn(UserLogin a, String user, String pass) {
        type(a, R.id.txt_login_user, user);
        type(a, R.id.txt_login_pass, pass);
        ((CheckBox) a.findViewById(R.id.chk_userlogin_ckyhys)).setChecked(true);
        a.findViewById(R.id.btn_login).performClick();
    }

    static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returning null lets callers poll with Wait.until before any dialog exists.
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    @Test
    public void registerANewUserThenLogInWithIt() {
        UserLogin a = login();
        a.findViewById(R.id.lay_register).performClick();
        Intent open = QpqjmainTest.next(a, UserReg.class);
        UserReg reg = Robolectric.buildActivity(UserReg.class, open).setup().get();
        type(reg, R.id.txt_reg_user, "newbie01");
        type(reg, R.id.txt_reg_pass, "secret9");
        type(reg, R.id.txt_reg_qrpass, "secret9");
        type(reg, R.id.txt_reg_name, "新人");
        type(reg, R.id.txt_reg_mob, "13912345678");
        // Sends the code, which the screen puts into a URL it loads in the WebView.
        reg.findViewById(R.id.btn_userreg_mobyz).performClick();
        // The text message carries the code the app made itself.
        String sms = shadowOf((WebView) reg.findViewById(R.id.web_userreg_wv)).getLastLoadedUrl();
        // For example, "...&c_yzid=482913&..." gives "482913"; if the parameter is absent,
        // replaceAll returns the whole URL unchanged.
        String code = sms.replaceAll(".*c_yzid=(\\d+).*", "$1");
        type(reg, R.id.txt_userreg_mobyz, code);
        ((CheckBox) reg.findViewById(R.id.chk_userreg_tk)).setChecked(true);
        reg.findViewById(R.id.ray_userreg_save).performClick();
        Wait.until(reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        // Hands the registration result to the login screen, which finishes on RESULT_OK.
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        // checkuserid is expected to return 5 for the newly stored user.
        assertEquals(5, QpqjmainTest.app().checkuserid("1", "newbie01"));

        // Next time the account is offered, and logging in with it works.
        UserLogin again = login();
        // The new account and its password are filled in the next time the screen opens.
        assertEquals("newbie01", ((EditText) again.findViewById(R.id.txt_login_user)).getText().toString());
        assertEquals("secret9", ((EditText) again.findViewById(R.id.txt_login_pass)).getText().toString());
        ((CheckBox) again.findViewById(R.id.chk_userlogin_ckyhys)).setChecked(true);
        again.findViewById(R.id.btn_login).performClick();
        Wait.until(again::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newbie01", QpqjmainTest.app().c_pub_cur_user);
        assertEquals("新人", QpqjmainTest.app().c_pub_cur_name);
        assertEquals("13912345678", QpqjmainTest.app().c_pub_cur_mob);
    }

    @Test
    public void emptyFieldsUncheckedTermsWrongPasswordAndUnknownUserAreRefused() {
        UserLogin a = login();
        a.findViewById(R.id.btn_login).performClick();
        // With every field empty, the terms check fires first.
        assertEquals("请先阅读并打钩同意《用户协议和隐私政策》。", ShadowToast.getTextOfLatestToast());
        logIn(a, "demo", "");
        // An empty password is refused locally, without asking the server.
        assertEquals("对不起，请输入您的会员账号或密码！", ShadowToast.getTextOfLatestToast());
        logIn(a, "demo", "wrong");
        // A wrong password is only known after the server replies, so the dialog is waited for.
        Wait.until(() -> dialogText() != null);
        assertEquals("登录密码错误！\n您之前是否用微信登录方式？", dialogText());
        logIn(a, "nobody99", "x");
        // An unknown account is reported with a toast, not a dialog.
        Wait.until(() -> "对不起，会员登录失败！会员账号不存在。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // After all these refusals, no user is logged in.
        assertEquals("", QpqjmainTest.app().c_pub_cur_user);
    }

    @Test
    public void rememberedAccountsAreOfferedAndCanBeCleared() {
        // Saves two accounts to remember; the last argument is stored with each row.
        QpqjmainTest.app().UpdateSQLUserLogin("demo", "123456", "", "", "1");
        QpqjmainTest.app().UpdateSQLUserLogin("other", "", "", "", "0");
        UserLogin a = login();
        // The account saved last is the one offered first.
        assertEquals("other", ((EditText) a.findViewById(R.id.txt_login_user)).getText().toString());
        a.findViewById(R.id.btn_loginuser_more).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Both rows are listed, and item 1 is demo with its saved password.
        assertEquals(2, list.getListView().getAdapter().getCount());
        shadowOf(list).clickOnItem(1);
        assertEquals("demo", ((EditText) a.findViewById(R.id.txt_login_user)).getText().toString());
        assertEquals("123456", ((EditText) a.findViewById(R.id.txt_login_pass)).getText().toString());
        a.findViewById(R.id.btn_loginuser_more).performClick();
        // The negative button clears every remembered account.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs pending main-thread work so that hiding the button has taken effect.
        Wait.settle(0);
        assertEquals(View.GONE, a.findViewById(R.id.btn_loginuser_more).getVisibility());
        // Row 0 reads empty once the list is cleared.
        assertEquals("", QpqjmainTest.app().ReadSQLUserLogin(0));
    }

    @Test
    public void weChatLoginWithoutWeChatSaysSo() {
        UserLogin a = login();
        ((CheckBox) a.findViewById(R.id.chk_userlogin_ckyhys)).setChecked(true);
        a.findViewById(R.id.lay_wx_login).performClick();
        assertEquals("对不起，手机上没有安装微信，无法用微信登录！", dialogText());
    }

    @Test
    public void registrationRefusesTakenIdsMismatchesAndWrongCodes() {
        UserLogin a = login();
        a.findViewById(R.id.lay_register).performClick();
        UserReg reg = Robolectric.buildActivity(UserReg.class, QpqjmainTest.next(a, UserReg.class)).setup().get();
        ((CheckBox) reg.findViewById(R.id.chk_userreg_tk)).setChecked(true);
        type(reg, R.id.txt_reg_user, "demo");
        type(reg, R.id.txt_reg_pass, "p1");
        type(reg, R.id.txt_reg_qrpass, "p2");
        type(reg, R.id.txt_reg_name, "某人");
        type(reg, R.id.txt_reg_mob, "13912345678");
        // A wrong code is caught before the passwords are compared.
        type(reg, R.id.txt_userreg_mobyz, "000000");
        reg.findViewById(R.id.ray_userreg_save).performClick();
        assertEquals("对不起，您的手机验证码输入有误！", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.btn_userreg_mobyz).performClick();
        String sms = shadowOf((WebView) reg.findViewById(R.id.web_userreg_wv)).getLastLoadedUrl();
        type(reg, R.id.txt_userreg_mobyz, sms.replaceAll(".*c_yzid=(\\d+).*", "$1"));
        reg.findViewById(R.id.ray_userreg_save).performClick();
        assertEquals("对不起，请输入您的确认密码有误！", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.txt_reg_qrpass, "p1");
        reg.findViewById(R.id.ray_userreg_save).performClick();
        // The id demo already exists, so registration fails even after the code and the passwords
        // pass.
        assertEquals("对不起，请重新输入会员号！", ShadowToast.getTextOfLatestToast());
        // The error hint joins two string resources.
        assertEquals(reg.getString(R.string.user_userycz) + reg.getString(R.string.user_qcxsr),
                ((TextView) reg.findViewById(R.id.txt_reg_userhint_error)).getText().toString());
        assertFalse(reg.isFinishing());
    }
}
