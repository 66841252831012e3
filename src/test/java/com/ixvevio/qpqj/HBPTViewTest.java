/*
 * Opens the poster editor the way the home screen does and checks its editing actions by what the
 * editor sends to its page. Most assertions read the last javascript: URL loaded into the main
 * WebView. The static helpers are shared with the save and export tests. poster builds the launch
 * intent, open and web reach the editor and its page, tapElement replays a tap on a page element,
 * choose picks from the latest dialog, and cell fetches a grid cell's view.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The poster editor, opened as the home screen's poster list opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HBPTViewTest {
    /** The address the page sends when one of its elements is tapped in edit mode. */
    static final String EDIT = "https://page.example/cjapi/readdatahelp.php?c_edit=eqy_";

    @Before
    public void server() throws Exception {
        // This runs before each test, starting StandIn with server-posters.txt. stopServer stops
        // it once, after the last test.
        StandIn.start("server-posters.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    static pubapplication app() {
        // The cast holds only while the manifest's application class is pubapplication; otherwise
        // every helper fails with ClassCastException.
        return (pubapplication) RuntimeEnvironment.getApplication();
    }

    /** The extras the home screen's poster list puts for template 1013 (poster hb2002). */
    static Intent poster(String linkid, String price) {
        // These are template 1013's launch extras. linkid picks the page from the server; an
        // unknown one such as hb9999 makes the editor close. An empty c_in_lochbid means no local
        // draft. The tests vary only linkid and price and override the rest with putExtra.
        return new Intent(app(), HBPTView.class).putExtra("c_in_fs", 4).putExtra("c_in_num", 1)
                .putExtra("c_in_width", 320).putExtra("c_in_height", 1200).putExtra("c_in_linkid", linkid)
                .putExtra("c_in_hlid", "1013").putExtra("c_in_type", "8").putExtra("c_in_sort", "8")
                .putExtra("c_in_xl", "808").putExtra("c_in_piclist", "").putExtra("c_in_title", "招聘海报")
                .putExtra("c_in_pic", "").putExtra("c_in_tag", "").putExtra("c_in_locpic", "")
                .putExtra("c_in_price", price).putExtra("c_in_flag", "0").putExtra("c_in_lochbid", "")
                .putExtra("c_in_loctext", "");
    }

    /** Starts the editor and waits for its page. */
    static HBPTView open(Intent intent) {
        // Unlike HBPTViewSaveTest.shown, the activity is not made visible and the page is never
        // reported loaded.
        HBPTView a = Robolectric.buildActivity(HBPTView.class, intent).setup().get();
        // The finishing check keeps a failed load from hanging the wait until timeout.
        Wait.until(() -> shadowOf(web(a)).getLastLoadDataWithBaseURL() != null || a.isFinishing());
        return a;
    }

    static WebView web(Activity a) {
        return a.findViewById(R.id.show_hbptview_wv);
    }

    /** The last script the screen ran in its page. */
    static String js(Activity a) {
        // This works because the editor drives its page through loadUrl with javascript: URLs,
        // which the shadow records as the last loaded URL.
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    /** What the page does when an element is tapped: it navigates to the edit address. */
    static void tapElement(Activity a, String data) {
        // data is a run of fields joined by underscores. In "img_1_p1_200_200_…_url" the third
        // field, p1, is the element id that updateimgsrc later receives, and the last field is the
        // element's content.
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), EDIT + data);
    }

    static Intent picked(String... paths) {
        // The photo picker returns its choices as a string list under select_result.
        return new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths)));
    }

    static void choose(int item) {
        // This always acts on the most recent dialog, so an earlier dialog left open would take
        // the click. The settle lets the chosen item's work run before the test goes on.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Wait.settle(0);
    }

    static View cell(Activity a, int grid, int position, int view) {
        GridView g = a.findViewById(grid);
        // getView builds a fresh cell rather than the one on screen. Clicks on it still reach the
        // editor through the listeners the adapter attaches.
        return g.getAdapter().getView(position, null, g).findViewById(view);
    }

    @Test
    public void opensFromTheHomePosterListWithItsPage() {
        Qpqjmain home = QpqjmainTest.home(null);
        Wait.until(() -> ((GridView) home.findViewById(R.id.gview_qpqjmain_hbsj)).getAdapter() != null);
        GridView hbsj = home.findViewById(R.id.gview_qpqjmain_hbsj);
        // This clicks the first poster of the home screen's list, which opens the editor.
        hbsj.getAdapter().getView(0, null, hbsj).findViewById(R.id.img_listmainviewqjcj_pic).performClick();
        Intent opened = QpqjmainTest.next(home, HBPTView.class);
        HBPTView a = open(opened);
        // The server's page of that poster.
        assertTrue(shadowOf(web(a)).getLastLoadDataWithBaseURL().data
                .contains("data-linkid=\"" + opened.getStringExtra("c_in_linkid") + "\""));
        assertNotNull(shadowOf(web(a)).getJavascriptInterface("app_read_ptdata"));
        assertEquals("海报拼图", ((TextView) a.findViewById(R.id.txt_hbptview_title)).getText().toString());
        // The animation list page gets its own bridge when its tab opens.
        a.findViewById(R.id.btn_hbptview_gifsel).performClick();
        WebView dh = a.findViewById(R.id.show_hbptview_dhwv);
        assertNotNull(shadowOf(dh).getJavascriptInterface("app_read_dhdata"));
        assertEquals("javascript:changeDHLB(1);", shadowOf(dh).getLastLoadedUrl());
    }

    @Test
    public void anUnknownPosterClosesWithTheLoadError() {
        HBPTView a = open(poster("hb9999", "0"));
        // The editor finishes once the server's reply arrives, so the test waits for it.
        Wait.until(a::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络连接失败"));
    }

    @Test
    public void replacingAPhotoOfThePoster() {
        HBPTView a = open(poster("hb2002", "0"));
        // The picture's address is built from c_cur_tpjc_domain, the image domain the editor
        // expects for page photos.
        tapElement(a, "img_1_p1_200_200_;opacity:1;zindex:2;_" + app().c_cur_tpjc_domain + "/files/p1.png");
        View preview = a.findViewById(R.id.img_frameimgeshow);
        assertTrue(preview.isShown());
        a.findViewById(R.id.btn_frameimge_save).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.ixvevio.imgselect.ImageSelectorActivity", pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked("/sdcard/DCIM/new.jpg"));
        assertEquals("javascript:updateimgsrc('p1','http://androidimg_/sdcard/DCIM/new.jpg');", js(a));
    }

    @Test
    public void aBackgroundFromTheAlbumIsCroppedFirst() throws Exception {
        HBPTView a = open(poster("hb2002", "0"));
        a.findViewById(R.id.btn_hbptview_yssel).performClick();
        // Cell 0 of the background grid opens a source menu, and item 1 of that menu is the album.
        cell(a, R.id.gview_hbptview_ptys, 0, R.id.img_photocllistview).performClick();
        choose(1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(app().PIC_TEMP_MYPATH, "album.png");
        photo.getParentFile().mkdirs();
        // The crop step needs a real image at the picked path, so a 60×90 PNG is written there
        // first.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(60, 90, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked(photo.getPath()));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(com.ixvevio.qpqj.tools.ClipPicture.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals("0", crop.intent.getStringExtra("c_go_bs"));
        // The crop result carries no data; the editor reads its own pt_bgcuttmp file under
        // PIC_TEMP_MYPATH, as the next assertion shows.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertTrue(js(a).startsWith("javascript:changeBG(3,'http://androidimg_" + app().PIC_TEMP_MYPATH + "pt_bgcuttmp"));
        // The colour cells change the background at once.
        cell(a, R.id.gview_hbptview_ptys, 2, R.id.img_photocllistview).performClick();
        // Mode 1 passes the colour directly, while mode 3 above passed an image path.
        assertEquals("javascript:changeBG(1,'#2ba245','0');", js(a));
    }

    @Test
    public void editingATextItsColourAndItsFont() {
        HBPTView a = open(poster("hb2002", "0"));
        // The element's content is HTML, but the edit box shows only its text, without the span.
        tapElement(a, "txt_1_t1_300_60_;zindex:3;_<span>诚聘英才</span>");
        EditText box = a.findViewById(R.id.txt_hbptview_edit);
        assertTrue(box.isShown());
        assertEquals("诚聘英才", box.getText().toString());
        box.setText("高薪诚聘");
        a.findViewById(R.id.btn_hbptview_queren).performClick();
        assertEquals("javascript:updatedivhtml('t1','高薪诚聘')", js(a));
        // Colour: the second swatch is red.
        a.findViewById(R.id.btn_hbptview_txtmb_ys).performClick();
        GridView swatches = a.findViewById(R.id.gview_hbptview_color);
        swatches.getAdapter().getView(1, null, swatches).performClick();
        // The colour wraps the current text in a styled span and replaces the element's whole
        // HTML.
        assertEquals("javascript:updatedivhtml('t1','<span style=\"color:#FF0000;\">高薪诚聘</span>')", js(a));
        // Font: the list comes from the server; a font not yet here is downloaded first.
        a.findViewById(R.id.btn_hbptview_txtmb_zt).performClick();
        // The font list arrives from the server asynchronously; its second entry is the font not
        // yet downloaded.
        Wait.until(() -> ListmainHLTest.count(a, R.id.gview_hbptview_font) == 2);
        cell(a, R.id.gview_hbptview_font, 1, R.id.img_item_color).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.font_downhint), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Downloaded fonts are stored under VIDEO_TEMP_MYPATH as name.ftep, and the name is reused
        // as the font-family.
        java.io.File font = new java.io.File(app().VIDEO_TEMP_MYPATH + "qpqj_xiti.ftep");
        Wait.until(() -> a.getString(R.string.font_downok).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(font.length() > 1000);
        // The list is rebuilt after the download, so the test waits again before clicking the
        // now-local font.
        Wait.until(() -> ListmainHLTest.count(a, R.id.gview_hbptview_font) == 2);
        cell(a, R.id.gview_hbptview_font, 1, R.id.img_item_color).performClick();
        assertTrue(js(a).contains("font-family:qpqj_xiti;"));
    }

    @Test
    public void aQrCodeFromAWebAddress() {
        HBPTView a = open(poster("hb2002", "0"));
        a.findViewById(R.id.btn_hbptview_hbedit).performClick();
        a.findViewById(R.id.img_hbptview_editb_ewm).performClick();
        // Item 1 of the QR menu is the one taking a web address.
        choose(1);
        EditText text = a.findViewById(R.id.edt_frameeditshow_text);
        assertTrue(text.isShown());
        // Text that is not an address only shows an error dialog, and the box stays open for a
        // retry.
        text.setText("不是网址");
        a.findViewById(R.id.btn_frameeditshow_qr).performClick();
        assertEquals("对不起，你输入的网址不正确，请重新输入。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        text.setText("https://qpqj.example/join");
        a.findViewById(R.id.btn_frameeditshow_qr).performClick();
        // Clicking the generated preview inserts it. The regex allows any digits in the new
        // element id (az plus digits) and any word-character file name for the saved PNG.
        a.findViewById(R.id.img_framegridviewlist).performClick();
        assertTrue(js(a), js(a).matches("javascript:AddElements\\(0,'az\\d+','" + app().PIC_TEMP_MYPATH
                + "\\w+\\.png','\\[\\{\"cate\":6,\"isgl\":\"tyallewm\"}]',50,50\\);"));
    }

    @Test
    public void aStickerFromThePicker() {
        HBPTView a = open(poster("hb2002", "0"));
        a.findViewById(R.id.btn_hbptview_hbedit).performClick();
        a.findViewById(R.id.img_hbptview_editb_zs).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UserMBSel.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(5, pick.intent.getIntExtra("c_go_lb", 0));
        // The picker's result intent is empty, so the editor reads the chosen sticker from these
        // preferences. They must be written before the result is delivered.
        app().getSharedPreferences("tmp_create_qjmbzs", 0).edit().putString("qjzs_pic", "/files/zs1.png")
                .putString("qjzs_w", "120").putString("qjzs_h", "80").putString("qjzs_c", "").commit();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        // Width and height come from qjzs_w and qjzs_h, and the empty qjzs_c appears as ''.
        assertTrue(js(a).matches("javascript:AddElements\\(2,'az\\d+','/files/zs1.png','',120,80\\);"));
    }

    @Test
    public void switchingToAnotherTemplateOfTheSeries() {
        HBPTView a = open(poster("hb2002", "0"));
        a.findViewById(R.id.btn_hbptview_mbsel).performClick();
        GridView list = a.findViewById(R.id.gview_hbptview_ptmb);
        // The series has two templates; the tick on cell 1 marks hb2002, the one open now.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, cell(a, R.id.gview_hbptview_ptmb, 1, R.id.img_listmainviewpt_ok).getVisibility());
        // The current height is recorded so the switch can be shown to resize the WebView.
        int height = web(a).getLayoutParams().height;
        cell(a, R.id.gview_hbptview_ptmb, 0, R.id.img_listmainviewpt_pic).performClick();
        // The page switches to the taller poster hb2003 (320×1600) and the tick moves to it.
        assertEquals(View.VISIBLE, cell(a, R.id.gview_hbptview_ptmb, 0, R.id.img_listmainviewpt_ok).getVisibility());
        assertEquals(View.GONE, cell(a, R.id.gview_hbptview_ptmb, 1, R.id.img_listmainviewpt_ok).getVisibility());
        assertTrue(web(a).getLayoutParams().height > height);
    }
}
