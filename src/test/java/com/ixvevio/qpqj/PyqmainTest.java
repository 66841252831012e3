/*
 * Robolectric tests for Pyqmain, with the server started before each test from the users and
 * articles data. The page talks to the app in two ways: js() calls its app_read_jsdata bridge, and
 * link() hands the WebViewClient a link on c_pub_webdomain_m. item() builds the record a feed
 * button sends. Its s_fs picks the action (1 copy, 2 edit, 4 promote); when editing, s_gltype
 * picks the editor and s_glid the item it opens. Results are read from started intents, the
 * clipboard, dialogs, toasts and the last URL loaded.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.ClipboardManager;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URLEncoder;

/** The copy feed: its page from the stand-in server and what the page asks of the app. */
@RunWith(RobolectricTestRunner.class)
public class PyqmainTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-users.txt", "server-articles.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** Opened from a footer (c_in_fs 1) or with another mode. */
    static Pyqmain open(int fs) {
        // Tag, title and link id stay empty; only the mode varies.
        Intent intent = new Intent(QpqjmainTest.app(), Pyqmain.class).putExtra("c_in_fs", fs).putExtra("c_in_tag", "")
                .putExtra("c_in_atag", "").putExtra("c_in_title", "").putExtra("c_in_glid", "");
        return Robolectric.buildActivity(Pyqmain.class, intent).setup().get();
    }

    static WebView web(Pyqmain a) {
        return a.findViewById(R.id.wv_pyqmain_main);
    }

    /** What a button of the page sends through window.app_read_jsdata. */
    static void js(WebView wv, String method, Object arg) throws Exception {
        Object bridge = shadowOf(wv).getJavascriptInterface("app_read_jsdata");
        // Every declared method with that name is called with the one argument. The 200 ms settle
        // lets the app finish before the test checks.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(bridge, arg);
            }
        }
        Wait.settle(200);
    }

    /** A link the page follows. */
    static void link(Pyqmain a, String path) {
        // Calling shouldOverrideUrlLoading directly is how the page's links reach the app; the fs=
        // parameter of wyx_lchelp.asp names the command.
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), QpqjmainTest.app().c_pub_webdomain_m + path);
    }

    private static String item(String fs, String gltype, String glid) {
        // s_fs is written as a bare number and every other field as a string; the text is the one
        // the server's feed shows.
        return "{\"s_id\":\"1\",\"s_txt\":\"新春快乐，万事如意，阖家幸福！\",\"s_pic\":\"" + QpqjmainTest.app().c_pub_webdomain_m
                + "/files/wa1.png\",\"s_gltype\":\"" + gltype + "\",\"s_glid\":\"" + glid + "\",\"s_gltag\":\"春节\",\"s_price\":\"0\",\"s_fs\":" + fs + "}";
    }

    @Test
    public void theFeedShowsTheServersCopyAndCopiesAText() throws Exception {
        Pyqmain a = open(1);
        String url = shadowOf(web(a)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(QpqjmainTest.app().c_pub_webdomain_m + "/wxxcxweb/picPuzzle/wechatmo/?c_ver=2&c_app=a"));
        // The feed page fetched from the server holds the same text that item() sends.
        assertTrue(pubfunc.getContent(url, "utf-8", 6).contains("新春快乐，万事如意，阖家幸福！"));
        // s_fs 1 copies s_txt to the clipboard and confirms it in a dialog.
        js(web(a), "readwebjsdata", item("1", "1", "101"));
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("新春快乐，万事如意，阖家幸福！", clip.getText().toString());
        assertEquals("内容已复制到剪切板中，请打开微信去发给朋友或朋友圈即可。", UserLoginTest.dialogText());
    }

    @Test
    public void anImageOfTheFeedIsSavedToThePhone() throws Exception {
        Pyqmain a = open(1);
        // to_downpic with a URL-encoded url parameter saves the picture; without url, the failure
        // dialog shows instead.
        link(a, "/help/wyx_lchelp.asp?fs=to_downpic&url="
                + URLEncoder.encode(QpqjmainTest.app().c_pub_webdomain_m + "/files/wa1.png", "UTF-8"));
        Wait.until(() -> "保存成功，图片已存入相册中。".equals(UserLoginTest.dialogText()));
        link(a, "/help/wyx_lchelp.asp?fs=to_downpic");
        assertEquals("下载失败！当前图片地址有误，请稍后再试试。", UserLoginTest.dialogText());
    }

    @Test
    public void editOpensTheEditorOfTheCopysKind() throws Exception {
        Pyqmain a = open(1);
        // gltype 1 opens HBPTView in mode 4 with the link id and the copy text. 2 opens
        // UserVedioMake, 4 opens webeditshow on /v/ plus the id, and an empty type shows the
        // cannot-edit toast.
        js(web(a), "readwebjsdata", item("2", "1", "101"));
        Intent poster = QpqjmainTest.next(a, HBPTView.class);
        assertEquals("101", poster.getStringExtra("c_in_linkid"));
        assertEquals("新春快乐，万事如意，阖家幸福！", poster.getStringExtra("c_in_loctext"));
        assertEquals(4, poster.getIntExtra("c_in_fs", 0));
        js(web(a), "readwebjsdata", item("2", "2", "301"));
        assertEquals("301", QpqjmainTest.next(a, UserVedioMake.class).getStringExtra("c_go_id"));
        js(web(a), "readwebjsdata", item("2", "4", "201"));
        assertEquals(QpqjmainTest.app().c_pub_webdomain_m + "/v/201",
                QpqjmainTest.next(a, webeditshow.class).getStringExtra("c_cur_url"));
        js(web(a), "readwebjsdata", item("2", "", ""));
        assertEquals("对不起，当前内容无法编辑。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promotingNeedsALoginAndThenOffersWeChat() throws Exception {
        Pyqmain a = open(1);
        // s_fs 4 with no one logged in shows the no-account toast and starts UserLogin.
        js(web(a), "readwebjsdata", item("4", "1", "101"));
        assertEquals("您好，您还没有注册账号，无法进行推广操作。", ShadowToast.getTextOfLatestToast());
        QpqjmainTest.next(a, UserLogin.class);

        UserMainTest.loggedIn("demo");
        js(web(a), "readwebjsdata", item("4", "1", "101"));
        // Item 0 of the share menu is WeChat; it is not installed on the Robolectric device, so
        // the toast says so.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("您还没有安装微信，无法分享！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTagOpensItsCopyListAndTheButtonsOpenAiAndFavourites() throws Exception {
        Pyqmain a = open(1);
        // to_walist opens PyqList with the tag, a title made of the tag plus a fixed suffix, and
        // an empty search key.
        link(a, "/help/wyx_lchelp.asp?fs=to_walist&c_tag=" + URLEncoder.encode("春节", "UTF-8"));
        Intent list = QpqjmainTest.next(a, PyqList.class);
        assertEquals("春节", list.getStringExtra("c_in_tag"));
        assertEquals("春节文案", list.getStringExtra("c_in_title"));
        assertEquals("", list.getStringExtra("c_in_key"));

        // Without a login, both the favourites button and the AI button start UserLogin, even with
        // "aiwa" in c_cur_dhcd_flag.
        a.findViewById(R.id.ray_pyqmain_my).performClick();
        QpqjmainTest.next(a, UserLogin.class);
        QpqjmainTest.app().c_cur_dhcd_flag = "|dz|aiwa|";
        a.findViewById(R.id.ray_pyqmain_aiwa).performClick();
        QpqjmainTest.next(a, UserLogin.class);

        UserMainTest.loggedIn("demo");
        QpqjmainTest.app().c_cur_dhcd_flag = "|dz|aiwa|"; // the server's settings, read again at the login
        // Once logged in, with "aiwa" in the flag, the AI button opens Pyqaiwa in mode 1, while a
        // to_aisc link opens it in mode 2 with its tag.
        a.findViewById(R.id.ray_pyqmain_aiwa).performClick();
        assertEquals(1, QpqjmainTest.next(a, Pyqaiwa.class).getIntExtra("c_go_fs", 0));
        link(a, "/help/wyx_lchelp.asp?fs=to_aisc&tag=" + URLEncoder.encode("婚礼", "UTF-8"));
        Intent ai = QpqjmainTest.next(a, Pyqaiwa.class);
        assertEquals(2, ai.getIntExtra("c_go_fs", 0));
        assertEquals("婚礼", ai.getStringExtra("c_go_tag"));
        // Once logged in, the favourites button opens Pyqmain again in mode 2, which loads
        // wasc.php.
        a.findViewById(R.id.ray_pyqmain_my).performClick();
        Intent fav = QpqjmainTest.next(a, Pyqmain.class);
        assertEquals(2, fav.getIntExtra("c_in_fs", 0));

        Pyqmain favourites = Robolectric.buildActivity(Pyqmain.class, fav).setup().get();
        assertTrue(shadowOf(web(favourites)).getLastLoadedUrl().startsWith(
                QpqjmainTest.app().c_pub_webdomain_m + "/wxxcxweb/picPuzzle/wechatmo/wasc.php?c_app=a"));
    }

    @Test
    public void aiThatIsSwitchedOffSaysSo() {
        Pyqmain a = open(1);
        // Unlike the test above, this one does not put "aiwa" into c_cur_dhcd_flag, and the button
        // reports the feature as closed.
        a.findViewById(R.id.ray_pyqmain_aiwa).performClick();
        assertEquals("对不起，该功能暂时已关闭。", UserLoginTest.dialogText());
    }

    @Test
    public void favouritesNeedALoginAndNoNetworkClosesTheFeed() {
        // Mode 2 without a login shows the login toast and finishes.
        Pyqmain favourites = open(2);
        assertEquals("您还没有登录，请先注册登录才能使用！", ShadowToast.getTextOfLatestToast());
        assertTrue(favourites.isFinishing());
        ConnectivityManager cm = (ConnectivityManager) QpqjmainTest.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, even mode 1 shows net_message and finishes.
        shadowOf(cm).setActiveNetworkInfo(null);
        Pyqmain a = open(1);
        assertEquals(a.getString(R.string.net_message), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
