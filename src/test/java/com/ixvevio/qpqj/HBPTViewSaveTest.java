/*
 * Covers what the poster editor does with a finished poster: saving to the album, saving a local
 * draft and reopening it, collecting a template, sharing, and the pay prompt for a paid template.
 * Helpers shared with the other editor tests live here. shown opens the editor as a visible
 * activity and reports the page as loaded. saveMenu opens the output menu, whose items are then
 * picked by index through HBPTViewTest.choose.
 */
package com.ixvevio.qpqj;

import static com.ixvevio.qpqj.HBPTViewTest.app;
import static com.ixvevio.qpqj.HBPTViewTest.choose;
import static com.ixvevio.qpqj.HBPTViewTest.js;
import static com.ixvevio.qpqj.HBPTViewTest.poster;
import static com.ixvevio.qpqj.HBPTViewTest.web;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The poster editor's outputs: the album, the local drafts, favourites, sharing and paid templates. */
@RunWith(RobolectricTestRunner.class)
public class HBPTViewSaveTest {

    @Before
    public void server() throws Exception {
        // Called before every test, so each test starts StandIn with server-posters.txt.
        // stopServer runs once, after the whole class.
        StandIn.start("server-posters.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** The extras of the home screen's poster list for template 1018, a 320×486 poster. */
    static Intent shortPoster(String price) {
        // putExtra replaces the values poster() put under these keys. The result keeps everything
        // else from template 1013 but carries hlid 1018, height 486, xl 83 and its own title.
        return poster("hb2005", price).putExtra("c_in_height", 486).putExtra("c_in_hlid", "1018")
                .putExtra("c_in_xl", "83").putExtra("c_in_title", "宣传海报");
    }

    /** The editor on screen once its page has loaded. */
    static HBPTView shown(Intent intent) {
        // visible() attaches the window, so isShown() and layout sizes mean something in the tests
        // that use this helper.
        HBPTView a = Robolectric.buildActivity(HBPTView.class, intent).setup().visible().get();
        // Waiting for loadDataWithBaseURL ensures the page HTML was handed to the WebView before
        // the load is reported finished.
        Wait.until(() -> shadowOf(web(a)).getLastLoadDataWithBaseURL() != null);
        // What the WebView reports when the page has loaded; the screen then sizes it to the poster.
        shadowOf(web(a)).getWebViewClient().onPageFinished(web(a), "file:///android_asset/");
        // This lets the work posted by onPageFinished, such as resizing the WebView, run before
        // the test goes on.
        Wait.settle(100);
        return a;
    }

    /** Opens the save menu (save and share, album, HD picture, PDF, nine-grid). */
    static void saveMenu(HBPTView a) {
        // With a logged-in user this button opens the output menu. Without one it toasts and
        // starts UserLogin instead.
        a.findViewById(R.id.ray_hbptview_queren).performClick();
    }

    /**
     * This throws a NullPointerException if no dialog has been shown yet, so callers wait for one
     * or trigger one first.
     */
    static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Robolectric's WebView draws no page and has no size, so the picture of the poster comes out
     * empty: the screen reports the failure and puts nothing in the album.
     */
    @Test
    public void savingToTheAlbumReportsAnEmptyCapture() {
        app().c_pub_cur_user = "demo";
        HBPTView a = shown(shortPoster("0"));
        saveMenu(a);
        // Item 1 of the save menu is the album.
        choose(1);
        assertTrue(dialog(), dialog().startsWith("图片保存失败。"));
        // The query covers the whole MediaStore image table; a count of 0 proves nothing was
        // inserted.
        try (Cursor c = app().getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void savingNeedsALogin() {
        // No user is set here, and Robolectric gives each test a fresh application, so the editor
        // sees nobody logged in.
        HBPTView a = shown(poster("hb2002", "0"));
        a.findViewById(R.id.ray_hbptview_queren).performClick();
        assertEquals(a.getString(R.string.zppt_bxzchyzh), ShadowToast.getTextOfLatestToast());
        assertEquals(UserLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharingThePoster() {
        app().c_pub_cur_user = "demo";
        HBPTView a = shown(shortPoster("0"));
        // WeChat is not installed here.
        saveMenu(a);
        // The first choose picks save-and-share; the second picks the first target in the share
        // list that follows.
        choose(0);
        choose(0);
        assertEquals("您还没有安装微信，无法邀请好友！", ShadowToast.getTextOfLatestToast());
        // Weibo installed: the Umeng panel opens and reports back.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Registering the package with the shadow package manager is enough for the editor's
        // installed-app check to pass.
        shadowOf(a.getPackageManager()).installPackage(weibo);
        saveMenu(a);
        choose(0);
        // Item 2 of the share list is the target whose package was just installed.
        choose(2);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // Other languages go to the system share sheet with the saved picture.
        app().c_cur_language = 2;
        saveMenu(a);
        choose(0);
        // The chooser is started after a delay, so the looper is advanced 600 ms before reading
        // the next started activity.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent sheet = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
    }

    @Test
    public void aDraftIsSavedLocallyAndReopensFromItsList() throws Exception {
        app().c_pub_cur_user = "demo";
        HBPTView a = shown(poster("hb2002", "0"));
        a.findViewById(R.id.btn_hbptview_hbedit).performClick();
        a.findViewById(R.id.img_hbptview_editb_save).performClick();
        // Saving does not read the page directly; it asks the page to send its body back through
        // the bridge.
        assertEquals("javascript:jstoappreadbody(0);", js(a));
        // The page answers with its body through the bridge.
        Object bridge = shadowOf(web(a)).getJavascriptInterface("app_read_ptdata");
        // This replays the page's answer. The last argument is the body HTML, which must come back
        // unchanged in cNRText.
        bridge.getClass().getMethod("readbodydata", String.class, String.class, int.class, int.class, String.class)
                .invoke(bridge, "hb2002", "", 0, 1, "<div class=\"txt\" id=\"t1\">高薪诚聘</div>");
        // The save finishes asynchronously, so the test waits for the result dialog.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("保存成功。您可以到我的海报中去查看。", dialog());
        String id;
        try (Cursor c = app().pub_mOpenHelper.getReadableDatabase().rawQuery(
                "SELECT autoid,cLinkID,cLinkPageID,cNRText,cTitle FROM wyx_hblist WHERE cUid=?", new String[]{"demo"})) {
            assertTrue(c.moveToFirst());
            id = c.getString(0);
            // The row keeps the template id (c_in_hlid 1013), the page id (c_in_linkid hb2002) and
            // c_in_title from the intent.
            assertEquals("1013", c.getString(1));
            assertEquals("hb2002", c.getString(2));
            assertEquals("<div class=\"txt\" id=\"t1\">高薪诚聘</div>", c.getString(3));
            assertEquals("招聘海报", c.getString(4));
        }
        // Reopened from the drafts list: the drafts are listed in place of the templates.
        Intent draft = poster("hb2002", "0").putExtra("c_in_lochbid", id).putExtra("c_in_loctext", "");
        HBPTView b = shown(draft);
        assertEquals("我的", ((TextView) b.findViewById(R.id.btn_hbptview_mbsel)).getText().toString());
        GridView list = b.findViewById(R.id.gview_hbptview_ptmb);
        // The list is filled asynchronously. Its one entry is the draft just saved.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.img_listmainviewpt_ok).getVisibility());
    }

    @Test
    public void aDraftThatIsGoneClosesTheEditor() {
        app().c_pub_cur_user = "demo";
        // No draft with autoid 99 exists, so the editor gives up during setup, before any page
        // load.
        HBPTView a = Robolectric.buildActivity(HBPTView.class, poster("hb2002", "0").putExtra("c_in_lochbid", "99"))
                .setup().get();
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.net_loaderror), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectingTheTemplate() {
        HBPTView a = shown(poster("hb2002", "0"));
        // Collecting needs a login: with no user the click only starts UserLogin.
        a.findViewById(R.id.btn_hbptview_hbsc).performClick();
        assertEquals(UserLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        app().c_pub_cur_user = "demo";
        a.findViewById(R.id.btn_hbptview_hbsc).performClick();
        Wait.until(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Once collected, the button is hidden for the rest of this editor's life.
        assertEquals(View.GONE, a.findViewById(R.id.btn_hbptview_hbsc).getVisibility());
        // The local log is a comma-delimited list of template ids, so 1013 appears as ",1013,".
        assertTrue(app().c_cur_tmp_colllog.contains(",1013,"));
        // The server keeps it: a second editor is told it is there already.
        app().c_cur_tmp_colllog = ",";
        HBPTView b = shown(poster("hb2002", "0"));
        b.findViewById(R.id.btn_hbptview_hbsc).performClick();
        Wait.until(() -> "已经收藏！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaidTemplateAsksAnUnpaidUserToPay() {
        app().c_pub_cur_user = "demo";
        // The settings the app reads at its start: members-only output is on (|hyfw|).
        app().readwebauyousetdatatoxml(app().readwebauyousetdata());
        // A price of "6" makes this a paid template. The unlock text and the pay intent both quote
        // that price.
        HBPTView a = shown(shortPoster("6"));
        a.findViewById(R.id.ray_hbptview_queren).performClick();
        // Item 2 of the save menu is the HD picture, which is the output blocked for unpaid users
        // here.
        choose(2);
        View unlock = a.findViewById(R.id.txt_framevipshowshow_dxts);
        assertTrue(unlock.isShown());
        assertEquals("《宣传海报》为付费模板，解锁需支付6元，解锁后可保存高清图片。", ((TextView) unlock).getText().toString());
        a.findViewById(R.id.btn_framevipshow_qjjs).performClick();
        // The pay screen is started for a result. Its extras pass on the price and the template's
        // c_in_linkid (hb2005) as c_go_grade.
        org.robolectric.shadows.ShadowActivity.IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UserAdDZ.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(17, pay.intent.getIntExtra("c_go_lb", 0));
        assertEquals("6", pay.intent.getStringExtra("c_go_price"));
        assertEquals("hb2005", pay.intent.getStringExtra("c_go_grade"));
        assertEquals(1003, pay.requestCode);
    }
}
