/*
 * Robolectric tests that start PhotoPTView with the intents its callers send, then check what the
 * photo tool does with the WebView page it loads. Each test builds an intent, either by clicking
 * through UserMain or with tool(). start() then creates the activity, lays it out and drains the
 * main looper. Input reaches the activity as it would on a phone: page links go through the
 * WebViewClient, page scripts through the JavaScript bridges called by js(), and picker, cut and
 * crop answers through receiveResult. Results are read back as the last URL loaded into the
 * WebView, the title, dialogs, toasts and the application fields shared through app().
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvevio.imgselect.ImageSelectorActivity;
import com.ixvevio.qpqj.tools.ClipPicture;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/** The photo tools, started as the personal centre and the poster home start them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoPTViewTest {

    @Before
    public void server() throws Exception {
        // Runs before every test, so each test starts the server with the data in
        // server-fresh.txt.
        StandIn.start("server-fresh.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Runs once after the class. withoutTheServerTheCollageHasNoTemplates stops the server
        // partway through, and the next @Before starts it again.
        StandIn.stop();
    }

    static pubapplication app() {
        // The running application is cast to pubapplication. Its public fields hold state that the
        // activity reads and the tests set, such as the member flag and the bitmap passed between
        // screens.
        return (pubapplication) RuntimeEnvironment.getApplication();
    }

    /** The intent the personal centre's "cut into nine" button sends. */
    static Intent fromCentre() {
        // The centre is built with "demo" logged in. The intent its button starts is returned for
        // the test to launch with start(); cutIntoNineOpensItsPageAndLoadsThePickedPhotos checks
        // that it carries mode 6.
        UserMainTest.loggedIn("demo");
        UserMain m = Robolectric.buildActivity(UserMain.class).setup().get();
        m.findViewById(R.id.lay_usermain_qqjt).performClick();
        return QpqjmainTest.next(m, PhotoPTView.class);
    }

    /** The intent the poster home's tool tiles send (the personal centre's bundle with the tool's mode). */
    static Intent tool(int fs, int num) {
        // Width and height are fixed at 375, the picture list is empty and the flag is "0"; only
        // the mode (c_in_fs) and c_in_num vary.
        Intent i = new Intent(app(), PhotoPTView.class).putExtra("c_in_fs", fs).putExtra("c_in_num", num)
                .putExtra("c_in_width", 375).putExtra("c_in_height", 375).putExtra("c_in_piclist", "")
                .putExtra("c_in_flag", "0");
        // getStringExtra returns null for an absent key, so every other string key of the bundle
        // is given an empty string. Callers can override single keys afterwards, since a later
        // putExtra replaces the value, as the paid-export tests do with c_in_title and c_in_price.
        for (String k : new String[]{"c_in_linkid", "c_in_hlid", "c_in_type", "c_in_sort", "c_in_xl", "c_in_title",
                "c_in_pic", "c_in_tag", "c_in_locpic", "c_in_price", "c_in_lochbid", "c_in_loctext", "c_in_mrtxt"}) {
            i.putExtra(k, "");
        }
        return i;
    }

    static PhotoPTView start(Intent i) {
        // setup() takes the activity through create, start and resume before show() runs the
        // layout pass.
        PhotoPTView a = Robolectric.buildActivity(PhotoPTView.class, i).setup().get();
        show(a);
        return a;
    }

    /** Lays the screen out at 720×1280, as the phone shows it. */
    static void show(Activity a) {
        View root = a.getWindow().getDecorView();
        // EXACTLY specs give every view a real size. At xhdpi's density of 2, 720×1280 pixels is
        // the 360×640 dp screen named in @Config.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // Idling the main looper runs whatever layout and the activity posted, so assertions see
        // the settled state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebView web(PhotoPTView a) {
        return a.findViewById(R.id.show_photoptview_wv);
    }

    static String page(PhotoPTView a) {
        // The shadow records each loadUrl, including "javascript:" calls, so most assertions
        // compare the page's script calls through this value. Only the last call is kept, so tests
        // assert right after the action that caused it.
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    static String title(PhotoPTView a) {
        return ((TextView) a.findViewById(R.id.txt_photoptview_title)).getText().toString();
    }

    /** Calls the tool page's bridge to the app, as the page's script does. */
    static void js(PhotoPTView a, String bridge, String method, Object... args) throws Exception {
        // Targets the main tool WebView; the overload below takes another WebView's id, for the
        // frame-settings and animation pages.
        js(a, R.id.show_photoptview_wv, bridge, method, args);
    }

    static void js(PhotoPTView a, int view, String bridge, String method, Object... args) throws Exception {
        // The bridge must already be registered on that WebView under this name.
        Object o = shadowOf((WebView) a.findViewById(view)).getJavascriptInterface(bridge);
        // Every declared method with this name is invoked, so the arguments must fit each one; if
        // none matches, nothing is called. setAccessible lets the call reach the methods even when
        // the bridge class is not public.
        for (Method m : o.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(o, args);
            }
        }
        // Bridge calls can post work to the main thread, so the looper is drained before the test
        // reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker's answer with these photos. */
    static void picked(Activity a, Intent picker, String... paths) {
        // The photos go back as a string ArrayList under "select_result". receiveResult matches
        // the picker intent to the request the activity started, so it must be the intent the
        // activity actually sent.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(int item) {
        // Items count from 0, in the order the latest dialog lists them.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cutIntoNineOpensItsPageAndLoadsThePickedPhotos() {
        Intent i = fromCentre();
        // Mode 6 is what the centre's button sends; savingNeedsALogin reaches the same tool with
        // tool(6, 1).
        assertEquals(6, i.getIntExtra("c_in_fs", 0));
        PhotoPTView a = start(i);
        assertEquals(a.getString(R.string.tools_qjt), title(a));
        // The page URL is the tool domain, the show path and the tool's page file, with anything
        // after it allowed, hence startsWith.
        assertTrue(page(a), page(a).startsWith(app().c_cur_tpjc_domain + app().c_read_zppt_show + "cutNine.html"));
        // The page's "choose" link opens the picker for up to nine photos.
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), app().c_cur_tpjc_domain + "/picPuzzle/cutNine/#chooseImg");
        // The "choose" link is handled by the app rather than loaded: the next started intent is
        // the image picker.
        Intent picker = QpqjmainTest.next(a, ImageSelectorActivity.class);
        picked(a, picker, "/sdcard/DCIM/p1.jpg");
        // The picked path reaches the page as the first "url" of the JSON array passed to loadImg.
        assertTrue(page(a), page(a).startsWith("javascript:loadImg('[{\"url\":\"/sdcard/DCIM/p1.jpg\""));
    }

    @Test
    public void eachToolOpensItsPage() {
        // Each row is {mode, page file, title resource}. A 0 in the third place marks a literal
        // title, which differs between modes 12 and 13 even though both load numpt.html.
        Object[][] tools = {{5, "imgFrame.html", R.string.tools_hxk}, {7, "extevue.html", R.string.tools_pct},
                {8, "3DNine.html", R.string.tools_3dqjt}, {10, "ImgHC.html", R.string.tools_tphc},
                {11, "ImgZIP.html", R.string.tools_tpzip}, {12, "numpt.html", 0}, {13, "numpt.html", 0}};
        for (Object[] t : tools) {
            // Each row starts a new activity with c_in_num 1, so nothing carries over from one
            // mode to the next.
            PhotoPTView a = start(tool((Integer) t[0], 1));
            assertTrue(page(a), page(a).contains(app().c_read_zppt_show + t[1]));
            // For row {12, "numpt.html", 0} the resource is 0 and the mode is 12, so the first
            // literal title is expected; mode 13 takes the second.
            String expected = (Integer) t[2] != 0 ? a.getString((Integer) t[2]) : (Integer) t[0] == 12 ? "爱心拼图" : "数字拼图";
            assertEquals(expected, title(a));
        }
    }

    @Test
    public void cutIntoNineSaveAsksTheQualityThenCapturesThePage() throws Exception {
        PhotoPTView a = start(fromCentre());
        // Saving first asks the page for its data: the app loads jstoappread(1), and the page
        // answers through readimgdata.
        a.findViewById(R.id.ray_photoptview_queren).performClick();
        assertEquals("javascript:jstoappread(1);", page(a));
        // The page answers with the square to cut; standard quality is free.
        js(a, "app_read_ptdata", "readimgdata", "{\"x\":0,\"y\":0,\"width\":300,\"height\":300,\"body_w\":360,\"num\":\"9\"}", "", "");
        // The page's answer opens the quality menu, whose items are the select_gqsel_item array.
        assertArrayEquals(a.getResources().getStringArray(R.array.select_gqsel_item),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        // Item 0 is standard quality, which needs no membership.
        menu(0);
        // The JVM's WebView draws no page, so the capture finds nothing and the app says the save failed.
        assertTrue(UserLoginTest.dialogText().startsWith(a.getString(R.string.nav_img) + a.getString(R.string.nav_save) + a.getString(R.string.nav_fail)));
    }

    @Test
    public void highQualityIsForMembersTheOthersAreSentToPay() throws Exception {
        PhotoPTView a = start(fromCentre());
        // Loads the same settings as the trial test before the quality menu is used.
        app().readwebauyousetdatatoxml(app().readwebauyousetdata());
        // This answer leaves out "num", unlike the cut-into-nine save, and the quality menu still
        // opens for menu(1).
        js(a, "app_read_ptdata", "readimgdata", "{\"x\":0,\"y\":0,\"width\":300,\"height\":300,\"body_w\":360}", "", "");
        // Item 1 is high quality. While c_pub_cur_uservip holds its non-member value, the app
        // shows the membership hint instead.
        menu(1);
        assertEquals(a.getString(R.string.zppt_pdfviphint), UserLoginTest.dialogText());
        // Accepting the hint starts UserAdDZ with c_go_lb 8 and the price from c_cur_hyfy_grhy.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pay = QpqjmainTest.next(a, UserAdDZ.class);
        assertEquals(8, pay.getIntExtra("c_go_lb", 0));
        assertEquals(app().c_cur_hyfy_grhy, pay.getStringExtra("c_go_price"));
        // A member gets the high-quality picture made at once.
        app().c_pub_cur_uservip = "1";
        // The finally block puts the member flag back to "0", so a failed assertion still leaves
        // app() with the non-member value.
        try {
            js(a, "app_read_ptdata", "readimgdata", "{\"x\":0,\"y\":0,\"width\":300,\"height\":300,\"body_w\":360}", "", "");
            menu(1);
            // For a member the app loads loadHDimage() at once, with no hint and no pay screen.
            assertEquals("javascript:loadHDimage();", page(a));
        } finally {
            app().c_pub_cur_uservip = "0";
        }
    }

    @Test
    public void savingNeedsALogin() {
        // Unlike fromCentre, tool() logs no one in, so the confirm click shows the registration
        // toast and starts UserLogin.
        PhotoPTView a = start(tool(6, 1));
        a.findViewById(R.id.ray_photoptview_queren).performClick();
        assertEquals(a.getString(R.string.zppt_bxzchyzh), ShadowToast.getTextOfLatestToast());
        QpqjmainTest.next(a, UserLogin.class);
    }

    @Test
    public void paidExportOffersTheFreeTrialsThenTheyRunOut() {
        UserMainTest.loggedIn("demo");
        app().readwebauyousetdatatoxml(app().readwebauyousetdata());
        // The trial counter "user_mfsy" in the "user_yszc" preferences starts at 0, so all four
        // trials are offered.
        app().getSharedPreferences("user_yszc", 0).edit().putInt("user_mfsy", 0).commit();
        // The title and price given here reappear in the pay panel: the title in book-title marks,
        // then pay_jsts_c, the price 2 and pay_jsts_d.
        PhotoPTView a = start(tool(5, 1).putExtra("c_in_title", "相框").putExtra("c_in_price", "2"));
        a.findViewById(R.id.ray_photoptview_queren).performClick();
        menu(2); // PDF
        // The root view of the trial button is kept to check that the panel was inflated into the
        // activity.
        View panel = a.findViewById(R.id.btn_framevipshow_mfsy).getRootView();
        assertEquals("《相框》" + a.getString(R.string.pay_jsts_c) + "2" + a.getString(R.string.pay_jsts_d),
                ((TextView) a.findViewById(R.id.txt_framevipshowshow_dxts)).getText().toString());
        Button trial = a.findViewById(R.id.btn_framevipshow_mfsy);
        // With 0 trials used, the button offers 4.
        assertEquals("免费试用(4次)", trial.getText().toString());
        // Each round reopens the export menu, picks PDF and uses one trial. After round 4 the
        // counter reads 4, the button is gone and the used-up toast is the latest one.
        for (int n = 1; n <= 4; n++) {
            a.findViewById(R.id.ray_photoptview_queren).performClick();
            menu(2);
            trial.performClick();
        }
        SharedPreferences p = app().getSharedPreferences("user_yszc", 0);
        assertEquals(4, p.getInt("user_mfsy", 0));
        assertEquals(View.GONE, trial.getVisibility());
        assertEquals("您好，您的免费试用次数已经用完，谢谢。", ShadowToast.getTextOfLatestToast());
        assertNotNull(panel);
    }

    @Test
    public void withoutTheServiceFlagPaidExportGoesStraightToPayment() {
        UserMainTest.loggedIn("demo");
        // With c_cur_dhcd_flag emptied, paid export skips the trial panel: PDF goes straight to
        // UserAdDZ with c_go_lb 17 and the tool's title.
        app().c_cur_dhcd_flag = "";
        PhotoPTView a = start(tool(5, 1).putExtra("c_in_title", "相框").putExtra("c_in_price", "2"));
        a.findViewById(R.id.ray_photoptview_queren).performClick();
        menu(2); // PDF
        Intent pay = QpqjmainTest.next(a, UserAdDZ.class);
        assertEquals(17, pay.getIntExtra("c_go_lb", 0));
        assertEquals("相框", pay.getStringExtra("c_go_title"));
    }

    @Test
    public void cutOutAddsThePictureToTheMerge() throws Exception {
        PhotoPTView a = start(tool(10, 1));
        // The merge tool's button picks a photo, which is then sent to QPimgkt with c_go_fs 2 and
        // its path.
        a.findViewById(R.id.btn_photoptview_th3dt).performClick();
        Intent picker = QpqjmainTest.next(a, ImageSelectorActivity.class);
        picked(a, picker, "/sdcard/DCIM/p2.jpg");
        Intent cut = QpqjmainTest.next(a, QPimgkt.class);
        assertEquals(2, cut.getIntExtra("c_go_fs", 0));
        assertEquals("/sdcard/DCIM/p2.jpg", cut.getStringExtra("c_go_url"));
        // The cut picture comes back through app().c_pub_cur_main_bitmap rather than the result
        // intent, which is null here, so the test puts a 50×50 blue bitmap there first.
        Bitmap b = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        app().c_pub_cur_main_bitmap = b;
        shadowOf(a).receiveResult(cut, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(a), page(a).startsWith("javascript:Addfdpic('0',"));
        // The path is cut out of the Addfdpic call, from PIC_TEMP_MYPATH to the end of ".png" (its
        // index plus 4 characters). A non-empty file shows the bitmap was written to disk before
        // the page was told.
        String png = page(a).substring(page(a).indexOf(app().PIC_TEMP_MYPATH), page(a).indexOf(".png") + 4);
        assertTrue(new File(png).length() > 0);
        // Once a picture has been added, the button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.btn_photoptview_th3dt).getVisibility());
    }

    @Test
    public void cutOutWithoutAPictureSaysSo() {
        PhotoPTView a = start(tool(10, 1));
        a.findViewById(R.id.btn_photoptview_th3dt).performClick();
        Intent picker = QpqjmainTest.next(a, ImageSelectorActivity.class);
        picked(a, picker, "/sdcard/DCIM/p2.jpg");
        Intent cut = QpqjmainTest.next(a, QPimgkt.class);
        // With no bitmap in c_pub_cur_main_bitmap, the same result gives the load-failure toast.
        app().c_pub_cur_main_bitmap = null;
        shadowOf(a).receiveResult(cut, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片加载失败，请稍等试试.", ShadowToast.getTextOfLatestToast());
    }

    static View cell(Activity a, int grid, int position, int view) {
        GridView g = a.findViewById(grid);
        // getView with a null convertView inflates a fresh cell instead of using the one on
        // screen; the tests rely on the listeners the adapter attaches to it. A view id of 0
        // returns the whole cell.
        View v = g.getAdapter().getView(position, null, g);
        return view == 0 ? v : v.findViewById(view);
    }

    static GridView templates(PhotoPTView a) {
        return a.findViewById(R.id.gview_photoptview_ptmb);
    }

    /** The centre's "photo collage": four photos picked, the nine-grid collage opens with them. */
    static Intent collageFromCentre() {
        // The user is logged in before UserMain is built. Four photos picked in the centre's
        // picker produce the collage intent.
        UserMainTest.loggedIn("demo");
        UserMain m = Robolectric.buildActivity(UserMain.class).setup().get();
        m.findViewById(R.id.lay_usermain_zpzh).performClick();
        Intent picker = QpqjmainTest.next(m, ImageSelectorActivity.class);
        picked(m, picker, "/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg", "/sdcard/DCIM/d.jpg");
        return QpqjmainTest.next(m, PhotoPTView.class);
    }

    @Test
    public void nineGridCollageShowsTheServersTemplatesForThePhotos() {
        Intent i = collageFromCentre();
        assertEquals(1, i.getIntExtra("c_in_fs", 0));
        assertEquals(4, i.getIntExtra("c_in_num", 0));
        PhotoPTView a = start(i);
        // Two templates take four photos, then the tile for more.
        Wait.until(() -> templates(a).getAdapter() != null && templates(a).getAdapter().getCount() == 3);
    }

    @Test
    public void withoutTheServerTheCollageHasNoTemplates() throws Exception {
        Intent i = collageFromCentre();
        // Stopping the server before the activity starts makes the template request fail. After a
        // 1500 wait, the grid has no adapter or an empty one.
        StandIn.stop();
        PhotoPTView a = start(i);
        Wait.settle(1500);
        assertTrue(templates(a).getAdapter() == null || templates(a).getAdapter().getCount() == 0);
    }

    @Test
    public void textIsEditedWithAColourAndADownloadedFont() {
        PhotoPTView a = start(tool(1, 4));
        // The page asks for text editing by navigating to readdatahelp.php. The last underscore
        // field of c_edit is the text put into the box, and its "t1" field is the element id that
        // updatedivhtml targets below.
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a),
                app().c_cur_tpjc_domain + "/cjapi/readdatahelp.php?c_edit=eqy_txt_1_t1_300_60_opacity:1;_你好");
        EditText box = a.findViewById(R.id.txt_photoptview_edit);
        assertEquals(View.VISIBLE, a.findViewById(R.id.flay_photoptview_edit).getVisibility());
        assertEquals("你好", box.getText().toString());
        // The new text replaces the old one before a colour is chosen, so the span below wraps the
        // edited text.
        box.setText("新年好");
        // Colour: the second swatch is red.
        a.findViewById(R.id.btn_photoptview_txtmb_ys).performClick();
        cell(a, R.id.gview_photoptview_font_color, 1, 0).performClick();
        // Colour cell 1 wraps the box text in a span with that colour and sends it to element t1.
        assertEquals("javascript:updatedivhtml('t1','<span style=\"color:#FF0000;\">新年好</span>')", page(a));
        // Font: the list comes from the server; a font not yet here is downloaded first.
        a.findViewById(R.id.btn_photoptview_txtmb_zt).performClick();
        // The font list comes from the server, so the grid is polled until it has two cells.
        Wait.until(() -> ListmainHLTest.count(a, R.id.gview_photoptview_font) == 2);
        // This font is not on the phone yet, so its cell first asks to download it.
        cell(a, R.id.gview_photoptview_font, 1, R.id.img_item_color).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.font_downhint), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> a.getString(R.string.font_downok).equals(ShadowToast.getTextOfLatestToast()));
        // The downloaded font lies under VIDEO_TEMP_MYPATH and must be over 1000 bytes.
        assertTrue(new File(app().VIDEO_TEMP_MYPATH + "qpqj_xiti.ftep").length() > 1000);
        Wait.until(() -> ListmainHLTest.count(a, R.id.gview_photoptview_font) == 2);
        // Now that the file exists, clicking the same cell applies the font as a font-family.
        cell(a, R.id.gview_photoptview_font, 1, R.id.img_item_color).performClick();
        assertTrue(page(a), page(a).contains("font-family:qpqj_xiti;"));
        // Confirming hides the editor and tells the page with hideClass().
        a.findViewById(R.id.btn_photoptview_txtmb_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:hideClass();", page(a));
        assertEquals(View.GONE, a.findViewById(R.id.flay_photoptview_edit).getVisibility());
    }

    @Test
    public void backgroundPhotoIsCroppedThenLaidUnderTheCollage() throws Exception {
        PhotoPTView a = start(tool(1, 4));
        // A 300×200 green PNG in a temporary file is the photo the picker returns below.
        File photo = File.createTempFile("bgphoto", ".png");
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A colour cell sets the background at once; the first cell picks a photo to crop.
        cell(a, R.id.gview_photoptview_ptys, 2, R.id.img_photocllistview).performClick();
        // Cell 2 holds a colour, and changeBG mode 1 sets it as the background.
        assertEquals("javascript:changeBG(1,'#2ba245','0');", page(a));
        // Cell 0 opens a menu, and its item 1 starts the picker.
        cell(a, R.id.gview_photoptview_ptys, 0, R.id.img_photocllistview).performClick();
        menu(1);
        Intent picker = QpqjmainTest.next(a, ImageSelectorActivity.class);
        picked(a, picker, photo.getPath());
        Intent crop = QpqjmainTest.next(a, ClipPicture.class);
        // The picked photo is decoded into c_pub_cur_main_bitmap at its full width of 300 before
        // ClipPicture starts.
        assertEquals(300, app().c_pub_cur_main_bitmap.getWidth());
        // ClipPicture is given a positive target size and c_go_bs "0".
        assertTrue(crop.getIntExtra("c_go_width", 0) > 0 && crop.getIntExtra("c_go_height", 0) > 0);
        assertEquals("0", crop.getStringExtra("c_go_bs"));
        // The crop answers with an empty intent. changeBG mode 3 then names the pt_bgcuttmp file
        // under PIC_TEMP_MYPATH behind a fixed prefix.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(a), page(a).startsWith("javascript:changeBG(3,'https://androidimg_" + app().PIC_TEMP_MYPATH + "pt_bgcuttmp"));
    }

    @Test
    public void threeDNineGridAsksTheStyleBeforeSaving() {
        // Saving needs a login, so "demo" is logged in first.
        UserMainTest.loggedIn("demo");
        PhotoPTView a = start(tool(8, 9));
        a.findViewById(R.id.ray_photoptview_queren).performClick();
        // Mode 8's save opens the style menu select_3dsel_item instead of the quality menu.
        assertArrayEquals(a.getResources().getStringArray(R.array.select_3dsel_item),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        menu(0);
        // Item 0 sets the style with ChangeFS(1) in the same script call that asks the page for
        // its data.
        assertEquals("javascript:ChangeFS(1);jstoappread(1);", page(a));
    }

    @Test
    public void animatedGifIsMadeFromTheChosenAnimation() {
        UserMainTest.loggedIn("demo");
        // Mode 3 uses a 540×960 size and its own title.
        PhotoPTView a = start(tool(3, 4).putExtra("c_in_width", 540).putExtra("c_in_height", 960));
        assertEquals(a.getString(R.string.nav_zpqx), title(a));
        a.findViewById(R.id.ray_photoptview_queren).performClick();
        // The animation is fetched after the click, so the test polls until ShowDH is loaded; the
        // gif address comes from the server data.
        Wait.until(() -> page(a).startsWith("javascript:ShowDH("));
        assertEquals("javascript:ShowDH('https://imgs.example/Uploads/syspic/htsc/tplb_20190404182040.gif',0);", page(a));
    }

    @Test
    public void frameSettingsPageDrivesTheFrame() throws Exception {
        PhotoPTView a = start(tool(5, 1));
        // Mode 5 shows the frame-settings panel, which has its own WebView.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlay_photoptview_xkcs).getVisibility());
        // The settings page's readwebxkdata call names a script function and its value, and the
        // app runs changeBorder('20') on the main tool page.
        js(a, R.id.show_photoptview_xkcs, "app_read_xkdata", "readwebxkdata", "changeBorder", "20", "0", "", "");
        assertEquals("javascript:changeBorder('20');", page(a));
    }

    @Test
    public void anAnimationTurnsTheCollageIntoAVideoWithMusic() throws Exception {
        PhotoPTView a = start(tool(1, 4));
        // The animation page's bridge receives the chosen template as JSON. An animation with a
        // pt_pic switches the screen to video making, shows the music row and adds the gif to the
        // main page through Addgifpic.
        js(a, R.id.show_photoptview_dhwv, "app_read_dhdata", "readwebdhdata",
                "{\"pt_mbname\":\"dh1\",\"pt_type\":\"1\",\"pt_width\":\"540\",\"pt_height\":\"960\",\"pt_pic\":\"" + app().c_cur_tpjc_domain + "/files/dh1.gif\",\"pt_flag\":\"0\"}");
        assertEquals("视频制作", title(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ray_photoptview_music).getVisibility());
        assertTrue(page(a), page(a).startsWith("javascript:Addgifpic('0',"));
        // Choosing no animation goes back to the photo collage.
        js(a, R.id.show_photoptview_dhwv, "app_read_dhdata", "readwebdhdata", "{\"pt_pic\":\"\"}");
        assertEquals(a.getString(R.string.nav_zppt), title(a));
        assertEquals(View.GONE, a.findViewById(R.id.ray_photoptview_music).getVisibility());
    }
}
