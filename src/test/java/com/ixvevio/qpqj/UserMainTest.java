/*
 * Drives UserMain, the personal centre activity, under Robolectric against the server that StandIn
 * starts from server-users.txt before each test. loggedIn goes through the real UserLogin screen,
 * so a test that needs a user calls it before building UserMain. The tests check four things: the
 * centre shows the user and each button starts its screen, a missing login sends the user to
 * UserLogin, a WeChat binding ends up stored on the server, and a locally stored account the
 * server no longer accepts is logged out.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The personal centre against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserMainTest {

    @Before
    public void server() throws Exception {
        // This runs before every test, but the server is stopped only once, after the whole class.
        StandIn.start("server-users.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** Logs in through the login screen, as the app does. */
    static void loggedIn(String user) {
        // Any user passed in is logged in with the password 123456, so the users in
        // server-users.txt must accept it.
        UserLogin a = UserLoginTest.login();
        UserLoginTest.logIn(a, user, "123456");
        // Waiting for the login screen to finish is how a successful login is detected; the app's
        // current user is set once this returns.
        Wait.until(a::isFinishing);
    }

    /**
     * Each click is checked against the activity it must start, so a button wired to the wrong
     * screen fails at that click.
     */
    private static void click(UserMain a, int id, Class<?> opens) {
        a.findViewById(id).performClick();
        QpqjmainTest.next(a, opens);
    }

    @Test
    public void centreShowsTheUserAndEachButtonOpensItsScreen() {
        loggedIn("demo");
        UserMain a = Robolectric.buildActivity(UserMain.class).setup().get();
        assertEquals("演示用户", ((TextView) a.findViewById(R.id.txt_usermain_user)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.txt_usermain_userid)).getText().toString().contains("demo"));
        a.findViewById(R.id.img_usermain_userlogo).performClick();
        // The avatar opens UserUpdate with c_lb 1, the same extra that UserSetTest.profile(1) uses
        // to edit the name and avatar.
        Intent profile = QpqjmainTest.next(a, UserUpdate.class);
        assertEquals("demo", profile.getStringExtra("c_userno"));
        assertEquals(1, profile.getIntExtra("c_lb", 0));
        click(a, R.id.ray_usermain_set, UserSet.class);
        // Both this entry and the footer's lay_usermain_foot_zp lead to ListmainMyList.
        click(a, R.id.lay_usermain_myhl, ListmainMyList.class);
        click(a, R.id.lay_usermain_mysc, ListmainCJSC.class);
        click(a, R.id.lay_usermain_mysj, ListmainMyHB.class);
        click(a, R.id.lay_usermain_mysp, ListmainDZXSPBM.class);
        click(a, R.id.lay_usermain_zfy, ListmainDZ.class);
        click(a, R.id.lay_usermain_qjrl, GoodCalView.class);
        click(a, R.id.lay_usermain_qjbk, Listmain.class);
        click(a, R.id.lay_usermain_pjgg, ListmainJGG.class);
        click(a, R.id.lay_usermain_qjxc, ListmainHL.class);
        click(a, R.id.lay_usermain_qbgl, UserMonery.class);
        click(a, R.id.txt_usermain_dhyhq, UserYHQList.class);
        click(a, R.id.txt_usermain_spdz, ListmainDZSP.class);
        click(a, R.id.lay_usermain_yjfk, UserYjfk.class);
        click(a, R.id.lay_usermain_zpzh, com.ixvevio.imgselect.ImageSelectorActivity.class);
        click(a, R.id.lay_usermain_foot_main, Qpqjmain.class);
        click(a, R.id.lay_usermain_foot_wa, Pyqmain.class);
        click(a, R.id.lay_usermain_foot_zp, ListmainMyList.class);
        // Customer service: the ways to reach it, from the server's settings.
        a.findViewById(R.id.lay_usermain_mykf).performClick();
        // The customer-service dialog is filled from server settings, which must contain
        // qpqj_kefu.
        assertTrue(UserLoginTest.dialogText().contains("qpqj_kefu"));
    }

    @Test
    public void withoutALoginTheCentreSendsToLogin() {
        UserMain a = Robolectric.buildActivity(UserMain.class).setup().get();
        QpqjmainTest.next(a, UserLogin.class);
        // Without a current user the centre must redirect and also finish itself, so it is not
        // left under the login screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void bindingWeChatIsSavedOnTheServer() {
        loggedIn("demo");
        ActivityController<UserMain> c = Robolectric.buildActivity(UserMain.class).setup();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.lay_usermain_bdwx).getVisibility());
        c.get().findViewById(R.id.lay_usermain_bdwx).performClick();
        // Clicking bind sets the return flag to 2 before WeChat is reached, so the later resume
        // treats the returned ids as a binding.
        assertEquals(2, QpqjmainTest.app().c_cur_wyxreturn_flag);
        // What WeChat hands back through WXEntryActivity once the user allows it.
        QpqjmainTest.app().c_tmp_login_openid = "open-1";
        QpqjmainTest.app().c_tmp_login_unionid = "union-1";
        // Pausing and resuming makes the activity see the openid and unionid set above, as it
        // would on returning from WeChat.
        c.pause().resume();
        assertEquals("微信授权绑定成功！下次可以直接用微信登录。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, c.get().findViewById(R.id.lay_usermain_bdwx).getVisibility());
        // Logging in by unionid (c_sort=6) must now yield demo's account, which shows the binding
        // was stored on the server and not only on the device.
        String login = pubfunc.getContent(QpqjmainTest.app().c_pub_webdomain_m + "/api/read?c_lb=0&c_sort=6&c_uid=union-1", "utf-8", 6);
        assertTrue(login, login.contains("<userno>demo</userno>"));
    }

    @Test
    public void anAccountTheServerCancelledIsLoggedOut() {
        // Writes a local user row for "gone" and makes it current without asking the server.
        QpqjmainTest.app().UpdateSQLUser("gone", "", "", "已注销", "123456", "", "", "", "", "", "", "", "", "", 1, 1,
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", "0", "", "", "", "");
        QpqjmainTest.app().c_pub_cur_user = "gone";
        UserMain a = Robolectric.buildActivity(UserMain.class).setup().get();
        // On creation the centre checks this user with the server and logs it out, which empties
        // c_pub_cur_user.
        Wait.until(a::isFinishing);
        assertEquals("", QpqjmainTest.app().c_pub_cur_user);
    }
}
