/*
 * Shows one card template in a WebView, lets the user switch among other templates from a server
 * list that slides in beside it, and creates the user's own card from the template on display
 * through a server save call. onCreate copies the intent extras into the c_afferent_* fields and,
 * in edit mode 3, builds a JSON of saved tag values for the page to fill in. onInit then wires the
 * buttons, the WebView and the list, and starts the first list load. Network work runs on
 * load_Thread worker threads, which report back through Messages that load_handler turns into list
 * updates, toasts or finishing the activity. Picking a row in the list calls changecjweb, which
 * overwrites the c_afferent_* fields and reloads the WebView, so later saves, favorites and shares
 * act on whichever template was shown last.
 */
package com.ixvevio.qpqj;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MMAlert;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class webeditshow extends LanBaseActivity {

    /**
     * The single page view. onInit configures it, both lifecycle hooks and onPageFinished inject
     * JavaScript into it, and onDestroy points it at about:blank.
     */
    private WebView mWebmainView = null;
    /**
     * Full-screen loading overlay inflated in onInit and stacked on top of the main layout.
     * closeloadshowpar shows it at once and hides it after a delay, and onPageStarted also forces
     * it hidden after 10 seconds.
     */
    private View loadshowFramelayout = null;
    /**
     * Address of the template now shown. changecjweb replaces it, the page-flip menu appends
     * c_fyms to it, the offline page's retry link points to it, and it is sent as c_sceneurl when
     * saving.
     */
    private String c_afferent_url = "";
    /**
     * Template id. It is sent as c_hlid when saving and as c_id when adding a favorite, and
     * savehlqjdata left-pads a copy to 8 digits for the c_showurl hash.
     */
    private String c_afferent_hlid = "";
    /**
     * Template type. It picks which JavaScript play/pause functions are called on the page and is
     * passed to savehlqjdata as the save type; in openwebeditshow, type "3" opens the result with
     * edit flag 0.
     */
    private String c_afferent_type = "";
    /**
     * Category code. Values "1" to "8" choose c_afferent_sortname; "6" skips the create menu and
     * goes straight to a confirm dialog; "6" and "8" hide the page-flip button and select which
     * category list the my-list screen opens with.
     */
    private String c_afferent_sort = "";
    /**
     * Stays at this default unless the category code is one of "1" to "8". It is only shown inside
     * the confirm message before a direct save.
     */
    private String c_afferent_sortname = "请柬帖子";//根据类别信息显示名称
    private String c_afferent_xl = "";
    /**
     * Copy of the category taken once in onCreate. changecjweb never touches it, so the
     * quick-filter bar keeps filtering within the category the screen was opened with, even after
     * other templates are previewed.
     */
    private String c_afferent_insort = "";//当前的分类
    /**
     * Subcategory copy taken once in onCreate, with the same lifetime as c_afferent_insort; the
     * value "37" switches the quick-filter bar to its age labels.
     */
    private String c_afferent_inxl = "";//当前的小类信息
    /**
     * Sent as c_sceneid when saving and forwarded to the editor as c_go_yycjid after a save.
     */
    private String c_afferent_cjid = "";
    private String c_afferent_yycjid = "";
    private String c_afferent_title = "";
    private String c_afferent_desc = "";
    private String c_afferent_pic = "";
    private String c_afferent_price = "";
    /**
     * Price as received. Qphlfb receives it as c_in_price, and savehlqjdata sends it as c_yjprice;
     * onCreate and changecjweb always set it together with c_afferent_price.
     */
    private String c_afferent_oldprice = "";
    private int c_afferent_payflag = 0;//收费标识
    private String c_afferent_flag = "";
    private String c_afferent_form = "";
    /**
     * Add setting. "1" or "2" routes the create menu to the Qphlfb parameter form; any other value
     * saves straight away after a confirm.
     */
    private String c_afferent_add = "";
    private String c_afferent_xcs = "";
    /**
     * Alternative page address. onCreate and changecjweb load it instead of c_afferent_url when it
     * is longer than one character and contains "http", and both share paths use it as the link
     * they send.
     */
    private String c_afferent_smurl = "";
    private String c_afferent_dzurl = "";//跳转的图文链接
    /**
     * Defaults to "1" when the extra is absent. The value "99" makes onPageFinished start the long
     * auto-flip script instead of the standard 5-second flip.
     */
    private String c_afferent_cynum = "1";//互动次数
    /**
     * Edit mode from the caller. Only 3 is tested here: it loads saved tag values, shows the
     * quick-filter bar for categories 1/2 or subcategory 37, lets an unfiltered first page come
     * from the app's cached data, and is passed on to the editor.
     */
    private int c_afferent_edit = 0; //判断是否是编辑状态
    /**
     * Zero unless the caller sets c_go_ismj; changecjweb resets it to 0 when another template is
     * picked.
     */
    private int c_afferent_istoedit = 0; //从我的列表进入设置为1，其他为0
    /**
     * Page address captured when the create button is pressed (empty for about:blank or null).
     * savehlqjdata reads the chosen c_fyms page-flip code from it.
     */
    private String c_cur_tmp_url = "";//当前网页地址
    //后台返回数据
    private String cur_tmp_returnxml = "";

    /**
     * Last confirm dialog built by the create button; it is kept in a field only so it can be
     * shown right after it is built.
     */
    Dialog d_cur_dialog;
    /**
     * Page number sent with next-page list requests. It starts at 1, goes up by one just before
     * each next-page load, and refreshhllistview puts it back to 1 for a new first page.
     */
    private int coefficient = 1;

    //动态显示列表相关变量
    ListView mMBListView; //模板列表
    /**
     * Slide animations: list_lranimation plays while the list hides, and list_rlanimation plays
     * while it appears.
     */
    Animation list_lranimation, list_rlanimation;
    private CJMBAdapter cjMBadapter;
    /**
     * Layout params shared by every list row: a fixed image width and a fixed title height, so all
     * rows have the same size.
     */
    RelativeLayout.LayoutParams c_tmp_listparams;
    LinearLayout.LayoutParams c_tmp_titleparams;

    /**
     * Filters of the list now shown. A first-page load (type 1) records them so that next-page
     * loads repeat the same sort, subcategory, tag and filter set.
     */
    private String c_cur_list_sort = "";//当前列表的分类
    private String c_cur_list_xl = "";//当前列表的小类
    private String c_cur_list_tag = "";//当前列表的标签
    private String c_cur_list_isset = "";//当前列表的筛选设置
    /**
     * Sum of first-visible index and visible count when the last next page was requested; it keeps
     * one scroll position from firing the same request twice.
     */
    private int m_cur_listitem = 0;// 列表的当前位置
    /**
     * Row count at which the next page is requested. It starts at 20 and grows by 20 per request,
     * so page 2 loads when 20 rows are visible up to the end, and page 3 at 40.
     */
    private int m_cur_listitemcount = 20;// 列表的总数位置
    /**
     * Copied from the app-wide flag that webhlqjdatatoxml sets. When true, scrolling stops
     * requesting further pages.
     */
    private boolean endOfAlbums = false;// 列表中是否还有数据
    /**
     * Set once the first batch of rows has arrived, so the brief show-then-hide preview of the
     * list runs only once per screen.
     */
    private boolean b_islrzx = false;//是否已经显示列表

    /**
     * The two "more" buttons toggle the list and swap their labels together. The favorite button's
     * label tells its click handler whether to add a favorite or open the favorites list.
     */
    Button btn_webeditshow_mbmore, btn_webeditshow_amore, btn_webeditshow_coll;
    private String c_tmp_img_locstr = "https://androidimg_";

    //template
    private String cur_tag_xr = "";//新人
    /**
     * The cur_tag_* values come from the "gltag_text" preferences, but only in edit mode 3. Apart
     * from the date parts kept in the next few fields, each non-empty value becomes one key of
     * cur_tag_json.
     */
    private String cur_tag_xrmob = "";//新人电话
    private String cur_tag_xn = "";//新娘
    private String cur_tag_xnmob = "";//新娘电话
    private String cur_tag_qqyqr = "";//亲戚邀请人
    private String cur_tag_srname = "";//生日人
    private String cur_tag_srsui = "";//岁
    private String cur_tag_sxgkr = "";//升学考生
    private String cur_tag_sxgkfs = "";//升学高考分
    private String cur_tag_sxlqdx = "";//升学理取大学
    private String cur_tag_nhgsjc = "";//年会公司简称
    private String cur_tag_date = "";//时间
    private String cur_tag_nldate = "";//农历时间
    private String cur_tag_week = "";
    private String cur_tag_hotel = "";
    private String cur_tag_yht = "";
    private String cur_tag_jdmob = "";
    private String cur_tag_jdadd = "";
    private String cur_tag_lat = "";
    private String cur_tag_lng = "";
    private String cur_tag_pics = "";
    /**
     * JSON object of preset tag values. It stays empty unless edit mode is 3, and onPageFinished
     * injects it into the page only when it is non-empty.
     */
    private String cur_tag_json = "";

    //底部弹出当前项
    private int tmp_item_arr = 0;

    /**
     * Optional hint line inside the loading overlay; closeloadshowpar shows it only when given a
     * non-empty message.
     */
    TextView txt_loadshow_hint;

    private final int MSG_LOADBK = 99;
    /**
     * Request code for the Qphlfb parameter form. A RESULT_OK answer under this code sends the
     * user to the my-list screen and closes this one.
     */
    private final int REQUEST_CODE_ADDCJ = 1006;

    //微信API
    private IWXAPI weixin_api;

    /**
     * Substring marking map links. shouldOverrideUrlLoading swallows any navigation whose address
     * contains it, so such links do nothing.
     */
    private String tmp_url_go_map = "map.qq.com/";

    /**
     * Reads the launch extras, chooses the address to load (the alternative address wins when it
     * looks like a URL), prepares the tag JSON for edit mode 3, and hands the address to onInit,
     * which builds the rest of the screen.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 去掉标题栏
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.webeditshow);

        //防止泄露异常
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());
        // With the thread policy just above, disk and network use on this thread is only logged,
        // while a leaked SQLite object kills the whole process because of penaltyDeath.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyLog().penaltyDeath().build());

        // The caller must pass extras and at least c_go_sort, which is compared right below.
        // Missing int extras read as 0 and missing strings as null, except that the three optional
        // strings checked next keep their defaults.
        Bundle bundle = super.getIntent().getExtras();
        c_afferent_url = bundle.getString("c_cur_url");
        c_afferent_hlid = bundle.getString("c_go_hlid");
        c_afferent_type = bundle.getString("c_go_type");
        c_afferent_sort = bundle.getString("c_go_sort");
        c_afferent_xl = bundle.getString("c_go_xl");
        c_afferent_cjid = bundle.getString("c_go_cjid");
        c_afferent_yycjid = bundle.getString("c_go_yycjid");
        c_afferent_title = bundle.getString("c_go_title");
        c_afferent_desc = bundle.getString("c_go_desc");
        c_afferent_pic = bundle.getString("c_go_pic");
        // Both price fields start from the same extra; later code reads c_afferent_oldprice.
        c_afferent_oldprice = c_afferent_price = bundle.getString("c_go_price");
        c_afferent_payflag = bundle.getInt("c_go_payflag");
        c_afferent_flag = bundle.getString("c_go_flag");
        c_afferent_form = bundle.getString("c_go_form");
        c_afferent_add = bundle.getString("c_go_add");
        c_afferent_xcs = bundle.getString("c_go_xcs");

        if (bundle.getString("c_go_smurl") != null) {
            c_afferent_smurl = bundle.getString("c_go_smurl");
        }
        if (bundle.getString("c_go_dzurl") != null) {
            c_afferent_dzurl = bundle.getString("c_go_dzurl");
        }
        if (bundle.getString("c_go_cynum") != null) {
            c_afferent_cynum = bundle.getString("c_go_cynum");
        }

        // An absent c_go_edit reads as 0, which means none of the edit-mode-3 behavior.
        c_afferent_edit = bundle.getInt("c_go_edit");
        //判断是否从我的列表进入
        c_afferent_istoedit = bundle.getInt("c_go_ismj");
        // Frozen copies for the quick-filter bar, taken before any template switch can change the
        // live category fields.
        c_afferent_inxl = c_afferent_xl;//当前的小类
        c_afferent_insort = c_afferent_sort;//当前的分类
        String tmp_url = c_afferent_url;
        // Maps the category code to a display name; "6" and "7" share one name, and unknown codes
        // keep the default.
        if (c_afferent_sort.equalsIgnoreCase("1")) {
            c_afferent_sortname = getResources().getString(R.string.splb_hl) + getResources().getString(R.string.nav_hlqj);
        } else if (c_afferent_sort.equalsIgnoreCase("2")) {
            c_afferent_sortname = getResources().getString(R.string.splb_bb) + getResources().getString(R.string.nav_hlqj);
        } else if (c_afferent_sort.equalsIgnoreCase("3")) {
            c_afferent_sortname = getResources().getString(R.string.app_name);
        } else if (c_afferent_sort.equalsIgnoreCase("4")) {
            c_afferent_sortname = getResources().getString(R.string.nav_hkzf);
        } else if (c_afferent_sort.equalsIgnoreCase("5")) {
            c_afferent_sortname = getResources().getString(R.string.dhlm_xc);
        } else if (c_afferent_sort.equalsIgnoreCase("6")) {
            c_afferent_sortname = getResources().getString(R.string.qjlb_gxdz);
        } else if (c_afferent_sort.equalsIgnoreCase("7")) {
            c_afferent_sortname = getResources().getString(R.string.qjlb_gxdz);
        } else if (c_afferent_sort.equalsIgnoreCase("8")) {
            c_afferent_sortname = "宣传设计";
        }
        //如果设置了美化地址
        if (c_afferent_smurl != null) {
            if (c_afferent_smurl.length() > 1 && c_afferent_smurl.indexOf("http") >= 0) {
                tmp_url = c_afferent_smurl;
            }
        }

        //判断从模板二次编辑进入
        if (c_afferent_edit == 3) {
            // Edit mode 3 reuses tag values that another screen stored in these private
            // preferences; any missing key reads as an empty string.
            SharedPreferences settings = getSharedPreferences("gltag_text", Context.MODE_PRIVATE);
            cur_tag_xr = settings.getString("tag_xr", "");//新人
            cur_tag_xrmob = settings.getString("tag_xrmob", "");//新人电话
            cur_tag_xn = settings.getString("tag_xn", "");//新娘
            cur_tag_xnmob = settings.getString("tag_xnmob", "");//新娘电话
            cur_tag_qqyqr = settings.getString("tag_qqyqr", "");//亲戚邀请人
            cur_tag_srname = settings.getString("tag_srname", "");//生日人
            cur_tag_srsui = settings.getString("tag_srsui", "");//岁
            cur_tag_sxgkr = settings.getString("tag_sxgkr", "");//升学考生
            cur_tag_sxgkfs = settings.getString("tag_sxgkfs", "");//升学高考分
            cur_tag_sxlqdx = settings.getString("tag_sxlqdx", "");//升学理取大学
            cur_tag_nhgsjc = settings.getString("tag_nhgsjc", "");//年会公司简称
            cur_tag_date = settings.getString("tag_date", "");//时间
            cur_tag_nldate = settings.getString("tag_nldate", "");//农历时间
            cur_tag_week = settings.getString("tag_week", "");
            cur_tag_hotel = settings.getString("tag_hotel", "");
            cur_tag_yht = settings.getString("tag_yht", "");
            cur_tag_jdmob = settings.getString("tag_jdmob", "");
            cur_tag_jdadd = settings.getString("tag_jdadd", "");
            cur_tag_lat = settings.getString("tag_lat", "");
            cur_tag_lng = settings.getString("tag_lng", "");
            cur_tag_pics = settings.getString("tag_pics", "");
            // Each non-empty tag adds a "key":"value", pair with a trailing comma, and the closing
            // "falg":1 member absorbs the last comma. For example, with only tag_xr="A" and
            // tag_date="B" stored, the result is {"hlxl":"A","tydate":"B","falg":1}.
            String tmp_tag_json = "";
            if (cur_tag_xr.length() > 0) {
                tmp_tag_json += "\"hlxl\":\"" + cur_tag_xr + "\",";
            }
            if (cur_tag_xrmob.length() > 0) {
                tmp_tag_json += "\"hlxltel\":\"" + cur_tag_xrmob + "\",";
            }
            if (cur_tag_xn.length() > 0) {
                tmp_tag_json += "\"hlxn\":\"" + cur_tag_xn + "\",";
            }
            if (cur_tag_xnmob.length() > 0) {
                tmp_tag_json += "\"hlxntel\":\"" + cur_tag_xnmob + "\",";
            }
            if (cur_tag_qqyqr.length() > 0) {
                tmp_tag_json += "\"qqyqr\":\"" + cur_tag_qqyqr + "\",";
            }
            if (cur_tag_srname.length() > 0) {
                tmp_tag_json += "\"srname\":\"" + cur_tag_srname + "\",";
            }
            if (cur_tag_srsui.length() > 0) {
                tmp_tag_json += "\"srsui\":\"" + cur_tag_srsui + "\",";
            }
            if (cur_tag_sxgkr.length() > 0) {
                tmp_tag_json += "\"sxgkr\":\"" + cur_tag_sxgkr + "\",";
            }
            if (cur_tag_sxgkfs.length() > 0) {
                tmp_tag_json += "\"sxgkfs\":\"" + cur_tag_sxgkfs + "\",";
            }
            if (cur_tag_sxlqdx.length() > 0) {
                tmp_tag_json += "\"sxlqdx\":\"" + cur_tag_sxlqdx + "\",";
            }
            if (cur_tag_nhgsjc.length() > 0) {
                tmp_tag_json += "\"nhgsjc\":\"" + cur_tag_nhgsjc + "\",";
            }
            if (cur_tag_date.length() > 0) {
                tmp_tag_json += "\"tydate\":\"" + cur_tag_date + "\",";
            }

            if (cur_tag_hotel.length() > 0) {
                tmp_tag_json += "\"tyhotel\":\"" + cur_tag_hotel + "\",";
            }
            if (cur_tag_yht.length() > 0) {
                tmp_tag_json += "\"tyyht\":\"" + cur_tag_yht + "\",";
            }
            if (cur_tag_jdmob.length() > 0) {
                tmp_tag_json += "\"tyhoteltel\":\"" + cur_tag_jdmob + "\",";
            }
            if (cur_tag_jdadd.length() > 0) {
                tmp_tag_json += "\"tyadd\":\"" + cur_tag_jdadd + "\",";
            }
            // Written only when latitude is present, as longitude then latitude: lng "116.3" and
            // lat "39.9" give "tymap":"116.3,39.9".
            if (cur_tag_lat.length() > 0) {
                tmp_tag_json += "\"tymap\":\"" + cur_tag_lng + "," + cur_tag_lat + "\",";
            }
            // Double quotes inside the picture list are backslash-escaped so the list stays one
            // JSON string value.
            if (cur_tag_pics.length() > 0) {
                tmp_tag_json += "\"pics\":\"" + cur_tag_pics.replace("\"", "\\\"") + "\",";
            }
            // Without edit mode 3 this line never runs and cur_tag_json stays empty, so nothing is
            // injected into the page.
            cur_tag_json = "{" + tmp_tag_json + "\"falg\":1}";
        }
        // url here is either the alternative address or the original one, as chosen above.
        onInit(tmp_url);
    }

    /**
     * Builds the screen: clears cached template data in the application object, creates the WeChat
     * API handle, installs the overlay, the buttons, the WebView with its clients and settings,
     * and the template list with scroll paging. It then loads the page, requests the first list
     * page, and shows the quick-filter bar when it applies.
     */
    private void onInit(String url) {

        ((pubapplication) getApplication()).c_cur_tmp_webcjsetxml = "";
        ((pubapplication) getApplication()).c_cur_tmp_webcjpagexml = "";
        //微信APPID
        weixin_api = WXAPIFactory.createWXAPI(this, ((pubapplication) getApplication()).c_lm_wxappid);
        //初始化loadshowFramelayout
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        // -1 for both sizes means MATCH_PARENT, so the overlay covers the whole main layout; it
        // starts hidden.
        RelativeLayout mainweb = (RelativeLayout) findViewById(R.id.webeditshow_RLayout);
        mainweb.addView(loadshowFramelayout, -1, -1);
        txt_loadshow_hint = (TextView) loadshowFramelayout.findViewById(R.id.txt_loadshow_hint);
        loadshowFramelayout.setVisibility(View.GONE);

        ImageView img_webeditshow_exit = (ImageView) findViewById(R.id.img_webeditshow_exit);
        img_webeditshow_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                funjumpexit();
            }
        });
        TextView txt_webeditshow_title = (TextView) findViewById(R.id.txt_webeditshow_title);
        txt_webeditshow_title.setText(c_afferent_title);

        Button btn_webeditshow_add = (Button) findViewById(R.id.btn_webeditshow_add);
        btn_webeditshow_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No logged-in user: open the login screen and do nothing else, so the create flow
                // only runs for a known user id.
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(webeditshow.this, UserLogin.class);
                    startActivity(intent);
                    return;
                }
                // Remembers the current page address, including any c_fyms code chosen in the
                // page-flip menu, so the save can send that code.
                if ((mWebmainView.getUrl() != null) && (mWebmainView.getUrl().length() > 0) && (!mWebmainView.getUrl().equalsIgnoreCase("about:blank"))) {
                    c_cur_tmp_url = mWebmainView.getUrl();
                } else {
                    c_cur_tmp_url = "";
                }
                //----------------------------------------
                if (c_afferent_sort.equalsIgnoreCase("6")) {
                    d_cur_dialog = new AlertDialog.Builder(webeditshow.this)
                            .setTitle(R.string.hint_title)
                            .setMessage(getResources().getString(R.string.qjlb_zjzz) + c_afferent_sortname + "？")
                            .setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    load_Thread(4, 1, "", "", "", "", "");
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    d_cur_dialog.show();
                    return;
                }

                // The create menu has two entries: 0 makes the card now, and 1 asks for a paid
                // custom design.
                tmp_item_arr = R.array.select_cjadd_item;
                String[] tmp_cur_item = getResources().getStringArray(tmp_item_arr);

                MMAlert.showAlert(webeditshow.this, getResources().getString(R.string.nav_hlqj) + getResources().getString(R.string.nav_zz),
                        tmp_cur_item,
                        null,
                        new MMAlert.OnAlertSelectId() {
                            @Override
                            public void onClick(int whichButton) {

                                switch (whichButton) {
                                    // Add setting "1" or "2" opens the Qphlfb form with all
                                    // template fields and waits for its result; other values save
                                    // directly through job 4 after a confirm.
                                    case 0:
                                        //推荐直接保存
                                        if (c_afferent_add.equalsIgnoreCase("1") || c_afferent_add.equalsIgnoreCase("2")) {
                                            //提供修改参数页面
                                            Intent intent = new Intent(webeditshow.this, Qphlfb.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("c_in_edit", "1");
                                            bundle.putString("c_in_hlid", c_afferent_hlid);
                                            bundle.putString("c_in_type", c_afferent_type);
                                            bundle.putString("c_in_sort", c_afferent_sort);
                                            bundle.putString("c_in_xl", c_afferent_xl);
                                            bundle.putString("c_in_sceneid", c_afferent_cjid);
                                            bundle.putString("c_in_sceneurl", c_afferent_url);
                                            bundle.putString("c_in_title", c_afferent_title);
                                            bundle.putString("c_in_pic", c_afferent_pic);
                                            bundle.putString("c_in_price", c_afferent_oldprice);
                                            bundle.putString("c_in_form", c_afferent_form);
                                            bundle.putString("c_in_add", c_afferent_add);
                                            bundle.putString("c_in_xcs", c_afferent_xcs);
                                            bundle.putString("c_in_dzurl", c_afferent_dzurl);
                                            bundle.putString("c_in_cynum", c_afferent_cynum);
                                            intent.putExtras(bundle);
                                            startActivityForResult(intent, REQUEST_CODE_ADDCJ);

                                        } else {
                                            d_cur_dialog = new AlertDialog.Builder(webeditshow.this)
                                                    .setTitle(R.string.hint_title)
                                                    .setMessage(getResources().getString(R.string.qjlb_zjzz) + c_afferent_sortname + "？")
                                                    .setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            load_Thread(4, 1, "", "", "", "", "");
                                                        }
                                                    })
                                                    .setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).create();
                                            d_cur_dialog.show();
                                        }
                                        break;
                                    // Custom design: opens UserAdDZ as order type 12, with the
                                    // app's stored fee for this service and the template address
                                    // in the order text.
                                    case 1:
                                        d_cur_dialog = new AlertDialog.Builder(webeditshow.this)
                                                .setTitle(R.string.hint_title)
                                                .setMessage(getResources().getString(R.string.qjlb_hint))
                                                .setPositiveButton(getResources().getString(R.string.nav_weituo), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(webeditshow.this, UserAdDZ.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("c_go_lb", 12);
                                                        bundle.putString("c_go_grade", getResources().getString(R.string.nav_weituo) + ":" + c_afferent_url);
                                                        bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_wtdz);
                                                        bundle.putString("c_go_num", "");
                                                        bundle.putString("c_go_type", c_afferent_type);
                                                        bundle.putString("c_go_sort", c_afferent_sort);
                                                        bundle.putString("c_go_xlsort", c_afferent_xl);
                                                        bundle.putString("c_go_title", "");
                                                        bundle.putString("c_go_text", "");
                                                        bundle.putInt("c_go_zd", 0);
                                                        bundle.putInt("c_go_xshy", 0);
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }
                                                })
                                                .setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                }).create();
                                        d_cur_dialog.show();
                                        break;
                                }
                            }
                        });

            }
        });

        // The favorite button works by its label. While it reads R.string.nav_sccoll, a click runs
        // job 17 to add a favorite; after a successful add, load_handler changes the label, so
        // later clicks open the favorites list instead.
        btn_webeditshow_coll = (Button) findViewById(R.id.btn_webeditshow_coll);
        btn_webeditshow_coll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(webeditshow.this, UserLogin.class);
                    startActivity(intent);
                    return;
                }
                // Compares against the string resource, so the two actions only switch when the
                // label text changes, not on any other flag.
                if (btn_webeditshow_coll.getText().toString().equalsIgnoreCase(getResources().getString(R.string.nav_sccoll))) {
                    load_Thread(17, 1, "", "", "", "", "");
                } else {
                    Intent intent = new Intent(webeditshow.this, ListmainCJSC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("c_in_sort", "");
                    bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        //翻页效果按钮
        Button btn_webeditshow_fyms = (Button) findViewById(R.id.btn_webeditshow_fyms);
        // The page-flip menu is hidden for categories 6 and 8.
        if (c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
            btn_webeditshow_fyms.setVisibility(View.GONE);
        }
        btn_webeditshow_fyms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(webeditshow.this).setIcon(android.R.drawable.ic_menu_more)
                        .setTitle("选择翻页效果")
                        .setItems(getResources().getStringArray(R.array.select_qjfy_item), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Maps the menu position to the c_fyms code sent to the page.
                                // Position 0 and anything not listed give "0"; for example,
                                // position 2 gives "4" and position 8 gives "99", the code
                                // onPageFinished checks for long auto-flip.
                                String tmp_which = "0";
                                switch (which) {
                                    case 1:
                                        tmp_which = "1";
                                        break;
                                    case 2:
                                        tmp_which = "4";
                                        break;
                                    case 3:
                                        tmp_which = "3";
                                        break;
                                    case 4:
                                        tmp_which = "6";
                                        break;
                                    case 5:
                                        tmp_which = "8";
                                        break;
                                    case 6:
                                        tmp_which = "9";
                                        break;
                                    case 7:
                                        tmp_which = "12";
                                        break;
                                    case 8:
                                        tmp_which = "99";
                                        break;
                                    default:
                                        break;
                                }
                                // Always starts from c_afferent_url, so choosing twice replaces
                                // the code rather than adding a second one. The parameter is
                                // joined with & when the address already has a "?" after its first
                                // character, and with ? otherwise.
                                String tmp_webui_url = c_afferent_url;
                                if (c_afferent_url.indexOf("?") > 0)
                                    tmp_webui_url += "&c_fyms=" + tmp_which;
                                else
                                    tmp_webui_url += "?c_fyms=" + tmp_which;
                                mWebmainView.loadUrl(tmp_webui_url);
                            }
                        })
                        .create()
                        .show();

            }
        });

        mWebmainView = (WebView) findViewById(R.id.coop_webeditshow_wv); //初始化WebView

        //设置网页加载处理
        mWebmainView.setWebViewClient(new MyWebViewClient());
        // Turns page alerts and confirms into native dialogs. Returning true means this code
        // handles them and must call confirm or cancel on the JsResult, or the page script stays
        // blocked.
        mWebmainView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The alert cannot be cancelled, so its OK button is the only way out and always
                // calls confirm.
                new AlertDialog.Builder(webeditshow.this)
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();

                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // OK confirms, and both the cancel button and dismissing the dialog call cancel,
                // so every exit answers the page.
                new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNeutralButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    public void onCancel(DialogInterface dialog) {
                                        result.cancel();
                                    }
                                })
                        .create()
                        .show();

                return true;
            }
        });

        // JavaScript, zoom, DOM storage and geolocation are enabled for the template scripts; the
        // mixed-content setting below also lets an https page load http resources.
        WebSettings webSettings = mWebmainView.getSettings();
        webSettings.setJavaScriptEnabled(true);//允许使用js
        webSettings.setBuiltInZoomControls(true);//允许使用缩放
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //允许混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        //获取当前设备里面的浏览器内核值
        String user_agent = webSettings.getUserAgentString();
        // Falls back to the app's stored default user agent when the WebView reports an empty one.
        if (user_agent.length() == 0) {
            user_agent = ((pubapplication) getApplication()).c_moren_webuseragent;
        }
        // Appends an app marker and the app version resource to the user agent, which lets served
        // pages tell this app apart from a browser.
        user_agent += " wyxokokok/" + getResources().getString(R.string.version);//添加应用标识
        webSettings.setUserAgentString(user_agent);

        //加载需要显示的网页
        mWebmainView.loadUrl(url);

        // Shared by all rows: an image width of photo_thum_99 with a 10-pixel bottom margin, and a
        // title height of thum_24.
        c_tmp_listparams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.photo_thum_99),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        c_tmp_listparams.setMargins(0, 0, 0, 10);
        c_tmp_titleparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimensionPixelSize(R.dimen.thum_24));
        list_lranimation = AnimationUtils.loadAnimation(this, R.anim.left_to_right);
        list_rlanimation = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
        // Both "more" buttons call openlmdh(0), which toggles the list and keeps both labels in
        // step.
        btn_webeditshow_mbmore = (Button) findViewById(R.id.btn_webeditshow_mbmore);
        btn_webeditshow_mbmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openlmdh(0);
            }
        });

        btn_webeditshow_amore = (Button) findViewById(R.id.btn_webeditshow_amore);
        btn_webeditshow_amore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openlmdh(0);
            }
        });

        mMBListView = (ListView) findViewById(R.id.lview_webeditshow_mb);
        mMBListView.setVisibility(View.GONE);
        // The adapter starts empty and is filled by webhlqjdatatoxml when list messages reach
        // load_handler.
        cjMBadapter = new CJMBAdapter(this, mMBListView);
        mMBListView.setAdapter(cjMBadapter);

        mMBListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动状态改变时调用方法
            }

            // Requests the next page when the rows visible up to the end equal the current
            // threshold, the list is not empty, the end has not been reached, and this position
            // has not already triggered a request.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 滚动时调用
                if (firstVisibleItem + visibleItemCount > 0
                        && totalItemCount > 0 //无数据时不加载
                        && firstVisibleItem + visibleItemCount == m_cur_listitemcount
                        && !endOfAlbums
                        && m_cur_listitem != firstVisibleItem
                                + visibleItemCount) {
                    // Example: on the first page the threshold is 20; scrolling until index 0 + 20
                    // visible rows = 20 fires page 2 (coefficient 2) and moves the threshold to
                    // 40.
                    m_cur_listitem = firstVisibleItem + visibleItemCount;
                    m_cur_listitemcount += 20;
                    coefficient += 1;

                    // Reuses the filters recorded by the last first-page load, so pages stay
                    // within one result set.
                    load_Thread(2, 1, c_cur_list_sort, c_cur_list_xl, c_cur_list_tag, c_cur_list_isset, coefficient + "");
                }
            }

        });
        // The first page loads without the overlay, using the launch category and subcategory and
        // no tag or filter set. In edit mode 3 this comes from the app's cached data instead of
        // the network.
        load_Thread(1, 0, c_afferent_sort, c_afferent_xl, "", "", "");

        // The quick-filter bar appears only in edit mode 3, for the categories captured at launch
        // (1 or 2) or subcategory 37.
        if (c_afferent_edit == 3 && (c_afferent_insort.equalsIgnoreCase("1") || c_afferent_insort.equalsIgnoreCase("2") || c_afferent_inxl.equalsIgnoreCase("37"))) {
            LinearLayout lay_webeditshow_mbsort = (LinearLayout) findViewById(R.id.lay_webeditshow_mbsort);
            lay_webeditshow_mbsort.setVisibility(View.VISIBLE);
            onYJTHBtnInit();
        }
    }

    /**
     * Sets up the quick-filter bar. Labels depend on the launch category: four baby-event buttons
     * for category 2, eight age buttons for subcategory 37, and the layout's own labels otherwise.
     * Each button reloads page 1 with a tag or subcategory and filter set "3", colors itself
     * yellow and the rest black, and opens the list.
     */
    private void onYJTHBtnInit() {
        final Button btn_webeditshow_mbtj, btn_webeditshow_mba, btn_webeditshow_mbb, btn_webeditshow_mbc, btn_webeditshow_mbd, btn_webeditshow_mbe, btn_webeditshow_mbf, btn_webeditshow_mbg, btn_webeditshow_mbh;
        btn_webeditshow_mbtj = (Button) findViewById(R.id.btn_webeditshow_mbtj);
        btn_webeditshow_mba = (Button) findViewById(R.id.btn_webeditshow_mba);
        btn_webeditshow_mbb = (Button) findViewById(R.id.btn_webeditshow_mbb);
        btn_webeditshow_mbc = (Button) findViewById(R.id.btn_webeditshow_mbc);
        btn_webeditshow_mbd = (Button) findViewById(R.id.btn_webeditshow_mbd);
        btn_webeditshow_mbe = (Button) findViewById(R.id.btn_webeditshow_mbe);
        btn_webeditshow_mbf = (Button) findViewById(R.id.btn_webeditshow_mbf);
        btn_webeditshow_mbg = (Button) findViewById(R.id.btn_webeditshow_mbg);
        btn_webeditshow_mbh = (Button) findViewById(R.id.btn_webeditshow_mbh);

        // Category 2 uses only buttons a to d, so e to h are removed from the layout.
        if (c_afferent_insort.equalsIgnoreCase("2")) {
            btn_webeditshow_mba.setText("满\n月");
            btn_webeditshow_mbb.setText("百\n日");
            btn_webeditshow_mbc.setText("周\n岁");
            btn_webeditshow_mbd.setText("生\n日");

            btn_webeditshow_mbe.setVisibility(View.GONE);
            btn_webeditshow_mbf.setVisibility(View.GONE);
            btn_webeditshow_mbg.setVisibility(View.GONE);
            btn_webeditshow_mbh.setVisibility(View.GONE);
        } else if (c_afferent_inxl.equalsIgnoreCase("37")) {
            // Subcategory 37 uses all eight buttons as age labels, each matched by a tag of the
            // same age in its click handler.
            btn_webeditshow_mba.setText("1\n周\n岁");
            btn_webeditshow_mbb.setText("6\n岁");
            btn_webeditshow_mbc.setText("10\n岁");
            btn_webeditshow_mbd.setText("12\n岁");
            btn_webeditshow_mbe.setText("14\n岁");
            btn_webeditshow_mbf.setText("16\n岁");
            btn_webeditshow_mbg.setText("18\n岁");
            btn_webeditshow_mbh.setText("20\n岁");
        }

        // The recommended button sends an empty filter set. In edit mode 3 that makes load_Thread
        // return the cached list instead of calling the server.
        btn_webeditshow_mbtj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load_Thread(1, 0, c_afferent_insort, c_afferent_inxl, "", "", "1");
                btn_webeditshow_mbtj.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_webeditshow_mba.setTextColor(Color.BLACK);
                btn_webeditshow_mbb.setTextColor(Color.BLACK);
                btn_webeditshow_mbc.setTextColor(Color.BLACK);
                btn_webeditshow_mbd.setTextColor(Color.BLACK);
                btn_webeditshow_mbe.setTextColor(Color.BLACK);
                btn_webeditshow_mbf.setTextColor(Color.BLACK);
                btn_webeditshow_mbg.setTextColor(Color.BLACK);
                btn_webeditshow_mbh.setTextColor(Color.BLACK);
                openlmdh(1);
            }
        });
        btn_webeditshow_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subcategory 37 sends a tag; otherwise category 2 sends a tag, and any other
                // category sends subcategory "15" with no tag instead. Buttons b to e follow the
                // same pattern with their own values.
                String tmp_tag="",tmp_xl="";
                if (c_afferent_insort.equalsIgnoreCase("2")) {
                    tmp_tag = "满月";
                } else if (c_afferent_inxl.equalsIgnoreCase("37")) {
                    tmp_tag = "周岁";
                } else
                    tmp_xl="15";
                load_Thread(1, 0, c_afferent_insort, tmp_xl, tmp_tag, "3", "1");
                btn_webeditshow_mbtj.setTextColor(Color.BLACK);
                btn_webeditshow_mba.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_webeditshow_mbb.setTextColor(Color.BLACK);
                btn_webeditshow_mbc.setTextColor(Color.BLACK);
                btn_webeditshow_mbd.setTextColor(Color.BLACK);
                btn_webeditshow_mbe.setTextColor(Color.BLACK);
                btn_webeditshow_mbf.setTextColor(Color.BLACK);
                btn_webeditshow_mbg.setTextColor(Color.BLACK);
                btn_webeditshow_mbh.setTextColor(Color.BLACK);
                openlmdh(1);
            }
        });

        btn_webeditshow_mbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp_tag="",tmp_xl="";
                if (c_afferent_insort.equalsIgnoreCase("2")) {
                    tmp_tag = "百日";
                } else if (c_afferent_inxl.equalsIgnoreCase("37")) {
                    tmp_tag = "6岁";
                } else
                    tmp_xl="16";
                load_Thread(1, 0, c_afferent_insort, tmp_xl, tmp_tag, "3", "1");
                btn_webeditshow_mbtj.setTextColor(Color.BLACK);
                btn_webeditshow_mba.setTextColor(Color.BLACK);
                btn_webeditshow_mbb.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_webeditshow_mbc.setTextColor(Color.BLACK);
                btn_webeditshow_mbd.setTextColor(Color.BLACK);
                btn_webeditshow_mbe.setTextColor(Color.BLACK);
                btn_webeditshow_mbf.setTextColor(Color.BLACK);
                btn_webeditshow_mbg.setTextColor(Color.BLACK);
                btn_webeditshow_mbh.setTextColor(Color.BLACK);
                openlmdh(1);
            }
        });

        btn_webeditshow_mbc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp_tag="",tmp_xl="";
                if (c_afferent_insort.equalsIgnoreCase("2")) {
                    tmp_tag = "周岁";
                } else if (c_afferent_inxl.equalsIgnoreCase("37")) {
                    tmp_tag = "10岁";
                } else
                    tmp_xl="11";
                load_Thread(1, 0, c_afferent_insort, tmp_xl, tmp_tag, "3", "1");
                btn_webeditshow_mbtj.setTextColor(Color.BLACK);
                btn_webeditshow_mba.setTextColor(Color.BLACK);
                btn_webeditshow_mbb.setTextColor(Color.BLACK);
                btn_webeditshow_mbc.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_webeditshow_mbd.setTextColor(Color.BLACK);
                btn_webeditshow_mbe.setTextColor(Color.BLACK);
                btn_webeditshow_mbf.setTextColor(Color.BLACK);
                btn_webeditshow_mbg.setTextColor(Color.BLACK);
                btn_webeditshow_mbh.setTextColor(Color.BLACK);
                openlmdh(1);
            }
        });

        btn_webeditshow_mbd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp_tag="",tmp_xl="";
                if (c_afferent_insort.equalsIgnoreCase("2")) {
                    tmp_tag = "生日";
                } else if (c_afferent_inxl.equalsIgnoreCase("37")) {
                    tmp_tag = "12岁";
                } else
                    tmp_xl="13";
                load_Thread(1, 0, c_afferent_insort, tmp_xl, tmp_tag, "3", "1");
                btn_webeditshow_mbtj.setTextColor(Color.BLACK);
                btn_webeditshow_mba.setTextColor(Color.BLACK);
                btn_webeditshow_mbb.setTextColor(Color.BLACK);
                btn_webeditshow_mbc.setTextColor(Color.BLACK);
                btn_webeditshow_mbd.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_webeditshow_mbe.setTextColor(Color.BLACK);
                btn_webeditshow_mbf.setTextColor(Color.BLACK);
                btn_webeditshow_mbg.setTextColor(Color.BLACK);
                btn_webeditshow_mbh.setTextColor(Color.BLACK);
                openlmdh(1);
            }
        });

        btn_webeditshow_mbe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp_tag="",tmp_xl="";
                // Button e exists only for the eight-label layout or the default layout, so it
                // checks subcategory 37 alone before falling back to a subcategory value.
                if (c_afferent_inxl.equalsIgnoreCase("37")) {
                    tmp_tag = "14岁";
                } else
                    tmp_xl="14";
                load_Thread(1, 0, c_afferent_insort, tmp_xl, tmp_tag, "3", "1");
                btn_webeditshow_mbtj.setTextColor(Color.BLACK);
                btn_webeditshow_mba.setTextColor(Color.BLACK);
                btn_webeditshow_mbb.setTextColor(Color.BLACK);
                btn_webeditshow_mbc.setTextColor(Color.BLACK);
                btn_webeditshow_mbd.setTextColor(Color.BLACK);
                btn_webeditshow_mbe.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_webeditshow_mbf.setTextColor(Color.BLACK);
                btn_webeditshow_mbg.setTextColor(Color.BLACK);
                btn_webeditshow_mbh.setTextColor(Color.BLACK);
                openlmdh(1);
            }
        });

        btn_webeditshow_mbf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons f to h never send a subcategory. They filter by an age tag for
                // subcategory 37 or by a style tag otherwise.
                String tmp_tag="";
                if (c_afferent_inxl.equalsIgnoreCase("37")) {
                    tmp_tag = "16岁";
                } else
                    tmp_tag="清新";
                load_Thread(1, 0, c_afferent_insort, "",tmp_tag, "3", "1");
                btn_webeditshow_mbtj.setTextColor(Color.BLACK);
                btn_webeditshow_mba.setTextColor(Color.BLACK);
                btn_webeditshow_mbb.setTextColor(Color.BLACK);
                btn_webeditshow_mbc.setTextColor(Color.BLACK);
                btn_webeditshow_mbd.setTextColor(Color.BLACK);
                btn_webeditshow_mbe.setTextColor(Color.BLACK);
                btn_webeditshow_mbf.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_webeditshow_mbg.setTextColor(Color.BLACK);
                btn_webeditshow_mbh.setTextColor(Color.BLACK);
                openlmdh(1);
            }
        });

        btn_webeditshow_mbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp_tag="";
                if (c_afferent_inxl.equalsIgnoreCase("37")) {
                    tmp_tag = "18岁";
                } else
                    tmp_tag="大气";
                load_Thread(1, 0, c_afferent_insort, "",tmp_tag, "3", "1");
                btn_webeditshow_mbtj.setTextColor(Color.BLACK);
                btn_webeditshow_mba.setTextColor(Color.BLACK);
                btn_webeditshow_mbb.setTextColor(Color.BLACK);
                btn_webeditshow_mbc.setTextColor(Color.BLACK);
                btn_webeditshow_mbd.setTextColor(Color.BLACK);
                btn_webeditshow_mbe.setTextColor(Color.BLACK);
                btn_webeditshow_mbf.setTextColor(Color.BLACK);
                btn_webeditshow_mbg.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_webeditshow_mbh.setTextColor(Color.BLACK);
                openlmdh(1);
            }
        });

        btn_webeditshow_mbh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp_tag="";
                if (c_afferent_inxl.equalsIgnoreCase("37")) {
                    tmp_tag = "20岁";
                } else
                    tmp_tag="卡通";
                load_Thread(1, 0, c_afferent_insort, "",tmp_tag, "3", "1");
                btn_webeditshow_mbtj.setTextColor(Color.BLACK);
                btn_webeditshow_mba.setTextColor(Color.BLACK);
                btn_webeditshow_mbb.setTextColor(Color.BLACK);
                btn_webeditshow_mbc.setTextColor(Color.BLACK);
                btn_webeditshow_mbd.setTextColor(Color.BLACK);
                btn_webeditshow_mbe.setTextColor(Color.BLACK);
                btn_webeditshow_mbf.setTextColor(Color.BLACK);
                btn_webeditshow_mbg.setTextColor(Color.BLACK);
                btn_webeditshow_mbh.setTextColor(getResources().getColor(R.color.yellow_2));
                openlmdh(1);
            }
        });
    }


    // 0=切换列表显示，1=显示列表，2=隐藏列表
    private void openlmdh(int tmp_int) {
        // Mode 0 toggles the list, 1 only shows it, and 2 only hides it. 0 and 8 are the values of
        // View.VISIBLE and View.GONE. Showing plays the right-to-left slide and sets the labels to
        // nav_gblb; hiding plays the left-to-right slide and sets them to nav_xsmb.
        if (tmp_int == 0) {
            if (mMBListView.getVisibility() == 0) {
                mMBListView.startAnimation(list_lranimation);
                btn_webeditshow_mbmore.startAnimation(list_lranimation);
                btn_webeditshow_amore.startAnimation(list_lranimation);
                mMBListView.setVisibility(View.GONE);
                btn_webeditshow_mbmore.setText(getResources().getString(R.string.nav_xsmb));
                btn_webeditshow_amore.setText(getResources().getString(R.string.nav_xsmb));
            } else {
                mMBListView.startAnimation(list_rlanimation);
                btn_webeditshow_mbmore.startAnimation(list_rlanimation);
                btn_webeditshow_amore.startAnimation(list_rlanimation);
                mMBListView.setVisibility(View.VISIBLE);
                btn_webeditshow_mbmore.setText(getResources().getString(R.string.nav_gblb));
                btn_webeditshow_amore.setText(getResources().getString(R.string.nav_gblb));
            }
        } else if (tmp_int == 1) {
            // Showing is skipped when the list is INVISIBLE rather than GONE; only GONE counts as
            // hidden here.
            if (mMBListView.getVisibility() == 8) {
                mMBListView.startAnimation(list_rlanimation);
                btn_webeditshow_mbmore.startAnimation(list_rlanimation);
                btn_webeditshow_amore.startAnimation(list_rlanimation);
                mMBListView.setVisibility(View.VISIBLE);
                btn_webeditshow_mbmore.setText(getResources().getString(R.string.nav_gblb));
                btn_webeditshow_amore.setText(getResources().getString(R.string.nav_gblb));
            }
        } else if (tmp_int == 2) {
            if (mMBListView.getVisibility() == 0) {
                mMBListView.startAnimation(list_lranimation);
                btn_webeditshow_mbmore.startAnimation(list_lranimation);
                btn_webeditshow_amore.startAnimation(list_lranimation);
                mMBListView.setVisibility(View.GONE);
                btn_webeditshow_mbmore.setText(getResources().getString(R.string.nav_xsmb));
                btn_webeditshow_amore.setText(getResources().getString(R.string.nav_xsmb));
            }
        }
    }

    /**
     * Adapter for the template list. Rows are ListViewModel objects appended by addHLListView, and
     * each row shows a thumbnail and a title. Tapping the thumbnail passes the stored fields to
     * changecjweb to preview that template in place.
     */
    class CJMBAdapter extends BaseAdapter {
        /**
         * Cached child views of one row, kept in the row's tag so recycled rows skip findViewById.
         */
        public final class ViewHolder {
            public ImageView vh_pic;//首张图片
            public TextView vh_title;//标题
            public FrameLayout vh_flay;//推送推荐标签
            public LinearLayout vh_laytitle;//提示显示层
            public FrameLayout vh_flayxcs;//第几张图片标签
            public ImageView vh_icoxcs;//第几张图片标签
            public LinearLayout vh_layprice;//价格显示层
            public TextView vh_txtprice, vh_txtisydt;//价格，是否允许带图
        }

        /**
         * Shared scratch holder that getView resets on every call.
         */
        ViewHolder list_holder = null;
        private LayoutInflater mInflater;
        private Context mContext;
        /**
         * Backing store for the rows. It is filled and cleared only from the main thread through
         * load_handler.
         */
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

        public CJMBAdapter(Context context, ListView tmp_listview) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
        }

        /**
         * Packs positional arguments into ListViewModel fields whose names do not match their
         * contents; the trailing notes on the following lines give each field's meaning.
         * changecjweb reads the fields back in a matching order, so callers and the click handler
         * must keep the same argument order.
         */
        public void addHLListView(int tmp_dh_lb, String tmp_dh_id, String tmp_dh_sort, String tmp_dh_icoqt, String tmp_dh_name,
                                  String tmp_dh_ctn1, String tmp_dh_ctn2, String tmp_dh_ctn3, String tmp_dh_ctn4, String tmp_dh_ctn5, String tmp_dh_ctn6, String tmp_dh_ctn7, String tmp_dh_ctn8, String tmp_bdflag, String tmp_bdname, String tmp_dh_ctn9, String tmp_dh_ctn10, String tmp_dh_ctn11, String tmp_dh_ctn12, int tmp_pagew, int tmp_pageh) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = tmp_dh_lb;
            model.list_model_id = tmp_dh_id;
            // Both parsers in this file pass the template type here and the category in the next
            // argument, so list_model_lb holds the type and list_model_isfs the category.
            model.list_model_lb = tmp_dh_sort;//类型
            model.list_model_isfs = tmp_dh_icoqt;//分类
            model.list_model_edate = tmp_dh_name;//小类
            model.list_model_wxid = tmp_dh_ctn1;//场景id
            model.list_model_http = tmp_dh_ctn2;//链接
            model.list_model_title = tmp_dh_ctn3;//标题
            model.list_model_pic = tmp_dh_ctn4;//图片
            model.list_model_price = tmp_dh_ctn5;//价格
            model.list_model_count = tmp_dh_ctn6;//赞
            model.list_model_remark = tmp_dh_ctn7;//表单设置
            model.list_model_sdate = tmp_dh_ctn8;//添加设置
            model.list_model_yyjf = tmp_bdflag;//xcs设置
            model.list_model_usersex = tmp_bdname;//美化地址
            model.list_model_pic6 = tmp_dh_ctn9;//图文链接
            model.list_model_pic7 = tmp_dh_ctn10;//关联id
            model.list_model_pic8 = tmp_dh_ctn11;//拼团数
            model.list_model_pic9 = tmp_dh_ctn12;//互动次数
            model.list_model_isms = tmp_pagew;//页面宽度
            model.list_model_isys = tmp_pageh;//页面高度
            mModels.add(model);

        }

        /**
         * clean empties the whole list for a new first page, while clear removes one row by index.
         */
        public void clean() {
            mModels.clear();
        }

        public void clear(int tmp_index) {
            mModels.remove(tmp_index);
        }

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only rows of kind 1 with a non-empty id get a row view; every row added in this file
            // uses kind 1.
            list_holder = null;
            final ListViewModel k_model = mModels.get(position);
            if (k_model.list_model_sort == 1) {//首页列表显示列项样式
                if (k_model.list_model_id.length() != 0) {
                    // The row layout is inflated only when there is no recycled view; otherwise
                    // its holder comes back from the view's tag.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewcj, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewcj_pic);//首张图片
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_name);//标题
                        list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewcj_tstb);//推送推荐标签
                        list_holder.vh_laytitle = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewcj_hint);//提示显示层
                        list_holder.vh_layprice = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewcj_price);//价格显示层
                        list_holder.vh_txtprice = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_price);//价格
                        list_holder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_isydt);
                        list_holder.vh_flayxcs = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewcj_xcs);//第几张图片标签
                        list_holder.vh_icoxcs = (ImageView) convertView.findViewById(R.id.img_listmainviewcj_xcs);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // Applied on every bind because recycled rows may carry other params. The tag
                    // overlay and price layer are always hidden in this list.
                    list_holder.vh_pic.setLayoutParams(c_tmp_listparams);
                    list_holder.vh_title.setLayoutParams(c_tmp_titleparams);
                    // The title set next is cut to its first 18 characters plus "..." when longer
                    // than 20 characters; a 25-character title shows as 21 characters.
                    list_holder.vh_flay.setVisibility(View.GONE);
                    //设置标题--列表方式固定大小
                    if (k_model.list_model_title.length() > 20)
                        list_holder.vh_title.setText(k_model.list_model_title.substring(0, 18) + "...");
                    else
                        list_holder.vh_title.setText(k_model.list_model_title);
                    list_holder.vh_title.setTextSize(10);

                    // 隐藏价格层
                    list_holder.vh_layprice.setVisibility(View.GONE);

                    list_holder.vh_txtisydt.setText("");

                    // Addresses of two characters or fewer count as no picture, so the placeholder
                    // image is shown.
                    if (k_model.list_model_pic.length() > 2)
                        Glide.with(mContext).load(k_model.list_model_pic).into(list_holder.vh_pic);
                    else
                        list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                    // Argument order for changecjweb: address, id, type, category, scene id,
                    // title, picture, price, form setting, add setting, subcategory, xcs setting,
                    // alternative address, linked address, interaction count.
                    list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changecjweb(k_model.list_model_http, k_model.list_model_id, k_model.list_model_lb, k_model.list_model_isfs, k_model.list_model_wxid, k_model.list_model_title, k_model.list_model_pic, k_model.list_model_price, k_model.list_model_remark, k_model.list_model_sdate, k_model.list_model_edate, k_model.list_model_yyjf, k_model.list_model_usersex, k_model.list_model_pic6, k_model.list_model_pic9);
                        }
                    });
                }
            }
            return convertView;
        }

    }

    /**
     * Parses one list response into adapter rows and returns true when rows were added. A body
     * that starts with "{" and contains "code": after its first character is read as JSON; any
     * other body falls through to the XML parser. tmp_sjly is the page size as text, used to set
     * the app-wide end-of-list flag.
     */
    private boolean webhlqjdatatoxml(String xmlString, String tmp_sjly, CJMBAdapter cur_adapter) {
        try {
            // A body starting with "{" but without "code": skips the JSON branch and reaches the
            // XML parser, which then fails and returns false.
            if (xmlString.startsWith("{")) {
                if (xmlString.indexOf("\"code\":") > 0) {
                    JSONObject json = null;
                    JSONArray jsonArray = null;

                    try {
                        json = new JSONObject(xmlString);
                        int code = json.getInt("code");
                        // Any code other than 200, or JSON that fails to parse, returns false
                        // before any row is added.
                        if (code == 200) {
                            jsonArray = json.getJSONArray("data");
                        } else
                            return false;
                    } catch (JSONException e) {
                        return false;
                    }

                    // getString throws when a key is missing. The outer catch then returns false,
                    // but rows already added for this response stay in the adapter.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        jsonObject.getString("c_id");
                        String tmp_id = jsonObject.getString("c_id");
                        String tmp_sort = jsonObject.getString("c_sort");
                        String tmp_xl=jsonObject.getString("c_xl");
                        String tmp_cjlb = jsonObject.getString("c_type");
                        String tmp_cjid = jsonObject.getString("c_sceneid");
                        String tmp_url = jsonObject.getString("c_sceneurl");
                        String tmp_title = jsonObject.getString("c_title");
                        String tmp_pic = jsonObject.getString("c_pic");
                        String tmp_price = jsonObject.getString("c_price");
                        String tmp_dzcount = jsonObject.getString("c_dzcount");
                        String tmp_form = jsonObject.getString("c_formset");
                        String tmp_add = jsonObject.getString("c_addset");
                        String tmp_xcs = jsonObject.getString("c_xcsset");
                        String tmp_smurl = jsonObject.getString("c_smurl");
                        String tmp_dzurl = jsonObject.getString("c_dzurl");
                        String tmp_iglid = jsonObject.getString("c_isglid");
                        String tmp_ptcount = jsonObject.getString("c_ptnum");
                        String tmp_cynum = jsonObject.getString("c_cynum");
                        String tmp_pagew=jsonObject.getString("c_pagew");
                        // Page size defaults to 320 by 486 when the value is not numeric.
                        int ltmp_pagew = 320;
                        if (((pubapplication) getApplication()).isNum(tmp_pagew))
                            ltmp_pagew = Integer.valueOf(tmp_pagew);
                        String tmp_pageh=jsonObject.getString("c_pageh");
                        int ltmp_pageh = 486;
                        if (((pubapplication) getApplication()).isNum(tmp_pageh))
                            ltmp_pageh = Integer.valueOf(tmp_pageh);
                        // The server sends "0" for empty text fields; it is turned into "" here
                        // and in the checks below.
                        if (tmp_cjid.equalsIgnoreCase("0"))
                            tmp_cjid = "";
                        //处理场景地址
                        if (tmp_url.equalsIgnoreCase("0"))
                            tmp_url = "";
                        // Relative scene addresses get a domain by type: types 5 and 6 use
                        // c_cur_wbyzs_domain, types 1 and 3 use c_cur_wcjzs_domain, and all others
                        // use c_cur_mbzs_domain. For example, type 3 with "abc" gives
                        // c_cur_wcjzs_domain + "/v/abc". An empty address also gets a prefix.
                        if (tmp_url.toLowerCase().startsWith("http://") || tmp_url.toLowerCase().startsWith("https://")) {
                        } else {
                            if (tmp_cjlb.equalsIgnoreCase("1") || tmp_cjlb.equalsIgnoreCase("3") || tmp_cjlb.equalsIgnoreCase("5") || tmp_cjlb.equalsIgnoreCase("6")) {
                                if (tmp_cjlb.equalsIgnoreCase("5") || tmp_cjlb.equalsIgnoreCase("6")) {
                                    tmp_url = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + tmp_url;
                                } else
                                    tmp_url = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + tmp_url;
                            } else
                                tmp_url = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + tmp_url;
                        }

                        if (tmp_pic.equalsIgnoreCase("0")) {
                            tmp_pic = "";
                        }
                        if (tmp_title.equalsIgnoreCase("0")) {
                            tmp_title = "";
                        }
                        if (tmp_form.equalsIgnoreCase("0")) {
                            tmp_form = "";
                        }
                        if (tmp_smurl.equalsIgnoreCase("0")) {
                            tmp_smurl = "";
                        }
                        if (tmp_dzurl.equalsIgnoreCase("0")) {
                            tmp_dzurl = "";
                        }
                        if (tmp_iglid.equalsIgnoreCase("0")) {
                            tmp_iglid = "";
                        }
                        // Row kind 1, then id, type, category, subcategory, scene id, address and
                        // the rest, in the order addHLListView maps them.
                        cur_adapter.addHLListView(1, tmp_id, tmp_cjlb, tmp_sort, tmp_xl, tmp_cjid, tmp_url, tmp_title, tmp_pic, tmp_price, tmp_dzcount, tmp_form, tmp_add, tmp_xcs, tmp_smurl, tmp_dzurl, tmp_iglid, tmp_ptcount, tmp_cynum,ltmp_pagew,ltmp_pageh);
                    }

                    try {
                        // The first batch shows the list right away and schedules it to slide out
                        // after 2 seconds, as a one-time preview.
                        if (!b_islrzx) {
                            Handler delayDismissHandler = new Handler();
                            delayDismissHandler.postDelayed(new Runnable() {
                                public void run() {
                                    mMBListView.startAnimation(list_lranimation);
                                    btn_webeditshow_mbmore.startAnimation(list_lranimation);
                                    mMBListView.setVisibility(View.GONE);
                                }
                            }, 2000);
                            mMBListView.setVisibility(View.VISIBLE);
                            mMBListView.startAnimation(list_rlanimation);
                            btn_webeditshow_mbmore.startAnimation(list_rlanimation);
                            b_islrzx = true;
                        }

                        // The end flag is false when exactly a full page arrived, so more may
                        // follow, and true otherwise. With a page size of "20", 20 rows keep
                        // paging on and 7 rows stop it.
                        if (tmp_sjly.equalsIgnoreCase("" + jsonArray.length())) {
                            ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
                        } else {
                            ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
                        }
                    } catch (Exception e) {

                    }
                    // JSON bodies always return here, so the XML parser below only sees other
                    // bodies.
                    return true;

                }
            }

        } catch (Exception e) {
            // Any unexpected failure in the JSON branch leaves the end flag unchanged from its
            // previous value.
            return false;
        }

        try {
            // XML form: a root containing date_count and repeated lists elements. Each field is
            // read from its element's first text child, so an empty element throws and the method
            // returns false.
            Element root = null;
            //解析返回的xml
            root = (Element) DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xmlString
                            .getBytes())).getDocumentElement();

            boolean isok = false;
            Element subroot;
            // date_count "0" means no data; the method then returns false but still sets the end
            // flag below.
            String date_count = root
                    .getElementsByTagName("date_count").item(0)
                    .getFirstChild().getNodeValue();

            if (!date_count.equalsIgnoreCase("0")) {//判断是否有数据
                NodeList R_Nodelist =
                        root.getElementsByTagName("lists");
                if (R_Nodelist.getLength() > 0) {
                    for (int i = 0; i < R_Nodelist.getLength(); i++) {

                        subroot = (Element) R_Nodelist.item(i);
                        String tmp_id = subroot
                                .getElementsByTagName("c_id").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_sort = subroot
                                .getElementsByTagName("c_sort").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_xl=subroot
                                .getElementsByTagName("c_xl").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_cjlb = subroot
                                .getElementsByTagName("c_type").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_cjid = subroot
                                .getElementsByTagName("c_sceneid").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_url = subroot
                                .getElementsByTagName("c_sceneurl").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_title = subroot
                                .getElementsByTagName("c_title").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_pic = subroot
                                .getElementsByTagName("c_pic").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_price = subroot
                                .getElementsByTagName("c_price").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_dzcount = subroot
                                .getElementsByTagName("c_dzcount").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_form = subroot
                                .getElementsByTagName("c_formset").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_add = subroot
                                .getElementsByTagName("c_addset").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_xcs = subroot
                                .getElementsByTagName("c_xcsset").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_smurl = subroot
                                .getElementsByTagName("c_smurl").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_dzurl = subroot
                                .getElementsByTagName("c_dzurl").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_iglid = subroot
                                .getElementsByTagName("c_isglid").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_ptcount = subroot
                                .getElementsByTagName("c_ptnum").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_cynum = subroot
                                .getElementsByTagName("c_cynum").item(0)
                                .getFirstChild().getNodeValue();
                        String tmp_pagew=subroot
                                .getElementsByTagName("c_pagew").item(0)
                                .getFirstChild().getNodeValue();
                        // The same defaults, "0" handling and domain rules as the JSON branch
                        // follow for each XML row.
                        int ltmp_pagew = 320;
                        if (((pubapplication) getApplication()).isNum(tmp_pagew))
                            ltmp_pagew = Integer.valueOf(tmp_pagew);
                        String tmp_pageh=subroot
                                .getElementsByTagName("c_pageh").item(0)
                                .getFirstChild().getNodeValue();
                        int ltmp_pageh = 486;
                        if (((pubapplication) getApplication()).isNum(tmp_pageh))
                            ltmp_pageh = Integer.valueOf(tmp_pageh);
                        if (tmp_cjid.equalsIgnoreCase("0"))
                            tmp_cjid = "";
                        //处理场景地址
                        if (tmp_url.equalsIgnoreCase("0"))
                            tmp_url = "";
                        if (tmp_url.toLowerCase().startsWith("http://") || tmp_url.toLowerCase().startsWith("https://")) {
                        } else {
                            if (tmp_cjlb.equalsIgnoreCase("1") || tmp_cjlb.equalsIgnoreCase("3") || tmp_cjlb.equalsIgnoreCase("5") || tmp_cjlb.equalsIgnoreCase("6")) {
                                if (tmp_cjlb.equalsIgnoreCase("5") || tmp_cjlb.equalsIgnoreCase("6")) {
                                    tmp_url = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + tmp_url;
                                } else
                                    tmp_url = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + tmp_url;
                            } else
                                tmp_url = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + tmp_url;
                        }

                        if (tmp_pic.equalsIgnoreCase("0")) {
                            tmp_pic = "";
                        }
                        if (tmp_title.equalsIgnoreCase("0")) {
                            tmp_title = "";
                        }
                        if (tmp_form.equalsIgnoreCase("0")) {
                            tmp_form = "";
                        }
                        if (tmp_smurl.equalsIgnoreCase("0")) {
                            tmp_smurl = "";
                        }
                        if (tmp_dzurl.equalsIgnoreCase("0")) {
                            tmp_dzurl = "";
                        }
                        if (tmp_iglid.equalsIgnoreCase("0")) {
                            tmp_iglid = "";
                        }
                        cur_adapter.addHLListView(1, tmp_id, tmp_cjlb,  tmp_sort, tmp_xl, tmp_cjid, tmp_url, tmp_title, tmp_pic, tmp_price, tmp_dzcount, tmp_form, tmp_add, tmp_xcs, tmp_smurl, tmp_dzurl, tmp_iglid, tmp_ptcount, tmp_cynum,ltmp_pagew,ltmp_pageh);
                    }//endfor

                    // The same one-time preview of the list as in the JSON branch.
                    if (!b_islrzx) {
                        Handler delayDismissHandler = new Handler();
                        delayDismissHandler.postDelayed(new Runnable() {
                            public void run() {
                                mMBListView.startAnimation(list_lranimation);
                                btn_webeditshow_mbmore.startAnimation(list_lranimation);
                                mMBListView.setVisibility(View.GONE);
                            }
                        }, 2000);
                        mMBListView.setVisibility(View.VISIBLE);
                        mMBListView.startAnimation(list_rlanimation);
                        btn_webeditshow_mbmore.startAnimation(list_rlanimation);
                        b_islrzx = true;
                    }
                }
                isok = true;
            }
            // Here the end flag compares date_count, not the number of rows read, with the page
            // size.
            try {
                if (tmp_sjly.equalsIgnoreCase("" + date_count)) {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
                } else {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
                }
            } catch (Exception e) {

            }
            return isok;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows another template in this activity without opening a new screen. It overwrites all
     * c_afferent_* fields from the tapped row, resets the values a row does not carry, recomputes
     * the category name and loads the new address. The frozen insort and inxl copies are left
     * alone, so the quick-filter bar keeps its launch category.
     */
    private void changecjweb(String tmp_url, String tmp_hlid, String tmp_type, String tmp_sort, String tmp_cjid, String tmp_title, String tmp_pic, String tmp_price, String tmp_form, String tmp_add, String tmp_xl, String tmp_xcs, String tmp_smurl, String tmp_dzurl, String tmp_cynum) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            // Shows the overlay now; the hide call at the end only hides it after 1 second, and
            // onPageStarted and onPageFinished manage it again during the load.
            closeloadshowpar(true, 1000, "");
            c_afferent_url = tmp_url;
            c_afferent_hlid = tmp_hlid;
            c_afferent_type = tmp_type;
            c_afferent_sort = tmp_sort;

            c_afferent_xl = tmp_xl;
            c_afferent_cjid = tmp_cjid;
            // Values that list rows do not carry are reset, so a later save or share never reuses
            // data from the template that was opened first.
            c_afferent_yycjid = "";
            c_afferent_title = tmp_title;
            c_afferent_desc = "";
            c_afferent_pic = tmp_pic;
            c_afferent_oldprice = c_afferent_price = tmp_price;
            c_afferent_payflag = 0;
            c_afferent_flag = "0";
            c_afferent_form = tmp_form;
            c_afferent_add = tmp_add;
            c_afferent_xcs = tmp_xcs;
            c_afferent_smurl = tmp_smurl;
            c_afferent_dzurl = tmp_dzurl;
            c_afferent_cynum = tmp_cynum;
            c_afferent_istoedit = 0;
            // Same mapping as onCreate, except that category 4 here prefixes the name with
            // splb_hl.
            if (c_afferent_sort.equalsIgnoreCase("1")) {
                c_afferent_sortname = getResources().getString(R.string.splb_hl) + getResources().getString(R.string.nav_hlqj);
            } else if (c_afferent_sort.equalsIgnoreCase("2")) {
                c_afferent_sortname = getResources().getString(R.string.splb_bb) + getResources().getString(R.string.nav_hlqj);
            } else if (c_afferent_sort.equalsIgnoreCase("3")) {
                c_afferent_sortname = getResources().getString(R.string.app_name);
            } else if (c_afferent_sort.equalsIgnoreCase("4")) {
                c_afferent_sortname = getResources().getString(R.string.splb_hl) + getResources().getString(R.string.nav_hkzf);
            } else if (c_afferent_sort.equalsIgnoreCase("5")) {
                c_afferent_sortname = getResources().getString(R.string.dhlm_xc);
            } else if (c_afferent_sort.equalsIgnoreCase("6")) {
                c_afferent_sortname = getResources().getString(R.string.qjlb_gxdz);
            } else if (c_afferent_sort.equalsIgnoreCase("7")) {
                c_afferent_sortname = getResources().getString(R.string.qjlb_gxdz);
            } else if (c_afferent_sort.equalsIgnoreCase("8")) {
                c_afferent_sortname = "宣传设计";
            }
            //如果设置了美化地址
            if (c_afferent_smurl != null) {
                // As in onCreate, a usable alternative address is loaded in place of the scene
                // address.
                if (c_afferent_smurl.length() > 1 && c_afferent_smurl.indexOf("http") >= 0) {
                    tmp_url = c_afferent_smurl;
                }
            }
            mWebmainView.loadUrl(tmp_url);
            closeloadshowpar(false, 1000, "");
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Opens the editor screen webeditmain for a card that was just saved, passing the new address
     * and ids together with the current category and subcategory. The edit flag is 0 for type 3,
     * stays 3 when this screen is in edit mode 3, and is 1 otherwise.
     */
    private void openwebeditshow(String tmp_url, String tmp_hlid, String tmp_type, String tmp_yycjid, String tmp_cjid, String tmp_title, String tmp_pic, String tmp_price, String tmp_form, String tmp_add, String tmp_xcs, String tmp_dzurl, String tmp_cynum) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(webeditshow.this, webeditmain.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", tmp_url);
            bundle.putString("c_go_hlid", tmp_hlid);
            bundle.putString("c_go_type", tmp_type);
            bundle.putString("c_go_sort", c_afferent_sort);
            bundle.putString("c_go_xl", c_afferent_xl);
            bundle.putString("c_go_cjid", tmp_cjid);
            bundle.putString("c_go_yycjid", tmp_yycjid);
            bundle.putString("c_go_title", tmp_title);
            bundle.putString("c_go_desc", "");
            bundle.putString("c_go_pic", tmp_pic);
            bundle.putString("c_go_price", tmp_price);
            bundle.putInt("c_go_payflag", 0);
            bundle.putString("c_go_flag", "0");
            bundle.putString("c_go_form", tmp_form);
            bundle.putString("c_go_add", tmp_add);
            bundle.putString("c_go_xcs", tmp_xcs);
            bundle.putString("c_go_smurl", "");
            bundle.putString("c_go_dzurl", tmp_dzurl);
            bundle.putString("c_go_cynum", tmp_cynum);
            if (tmp_type.equalsIgnoreCase("3")) {
                bundle.putInt("c_go_edit", 0);
            } else if (c_afferent_edit == 3) {
                bundle.putInt("c_go_edit", 3);
                bundle.putInt("c_go_ismj", 0);
            } else {
                bundle.putInt("c_go_edit", 1);
                bundle.putInt("c_go_ismj", 1);
            }
            // Runs after the branch, so the c_go_ismj extra sent is 0 in every case.
            bundle.putInt("c_go_ismj", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Keeps all navigation inside this WebView, serves device image files to pages, replaces error
     * pages with a retry page, and drives the overlay and page scripts around each load.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never follows a link by itself. Empty and
            // about:blank addresses are ignored, tel: links only show a notice, map links are
            // dropped, and everything else is loaded with loadUrl.
            if ((url != null) && (url.length() != 0)) {
                if (!url.equalsIgnoreCase("about:blank")) {
                    if (url.indexOf("tel:") >= 0) {
                        ((pubapplication) getApplication()).showpubDialog(webeditshow.this,getResources().getString(R.string.hint_title),"对不起，为了防止打扰用户，暂时无法直接在APP中拔打电话，您可以分享出去后拔打电话，谢谢。");
                    } else if (url.indexOf(tmp_url_go_map) >= 0) {
                        return true;
                    } else {
                        mWebmainView.loadUrl(url);
                    }
                }
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {//拦截本地图片资源
            // The whole address is lowercased first, so the prefix and extension checks ignore
            // case, and the file path used below is the lowercased form.
            String url=request.getUrl().toString().toLowerCase();
            if (url.contains(c_tmp_img_locstr))
                url = url.replace(c_tmp_img_locstr, "file://");
            if ((url.lastIndexOf(".jpg") > 0 || url.lastIndexOf(".jpeg") > 0 || url.lastIndexOf(".png") > 0 || url.lastIndexOf(".gif") > 0 || url.lastIndexOf(".bmp") > 0
                    || url.lastIndexOf(".heic") > 0 || url.lastIndexOf(".heif") > 0 || url.lastIndexOf(".webp") > 0
            ) && url.substring(0, 7).equalsIgnoreCase("file://")) {
                //本地图片路径
                String tmp_locurl_2 = url.replace("file://", "");
                // Drops any query string: "/sdcard/a.jpg?t=1" becomes "/sdcard/a.jpg".
                if (tmp_locurl_2.indexOf("?") > 0) {
                    String tmp_locurl_1 = tmp_locurl_2.substring(tmp_locurl_2.indexOf("?") + 1);
                    tmp_locurl_1 = tmp_locurl_2.substring(0, tmp_locurl_2.indexOf("?"));
                    tmp_locurl_2 = tmp_locurl_1;
                }
                try {
                    // Percent-escapes in the path are decoded, so "%20" becomes a space. If UTF-8
                    // were unsupported, the path would stay undecoded.
                    tmp_locurl_2 = URLDecoder.decode(tmp_locurl_2.trim(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }

                // First pass only reads the image size (inJustDecodeBounds), without allocating
                // pixels.
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    Bitmap original = null;
                    FileDescriptor fileDescriptor = null;
                    // On API 29 and later, paths that do not contain the package name after their
                    // first character are opened through a content URI from MediaStore; paths
                    // inside the app's own storage are read directly.
                    if (Build.VERSION.SDK_INT >= 29 && tmp_locurl_2.indexOf(getPackageName()) <= 0) {
                        Uri photoUri = ((pubapplication) getApplication()).getImageContentUri(webeditshow.this, tmp_locurl_2);
                        // 获取图片相应的fileDescriptor
                        try {
                            fileDescriptor = getContentResolver().openFileDescriptor(photoUri, "r").getFileDescriptor();
                            original = BitmapFactory.decodeFileDescriptor(
                                    fileDescriptor, null, options);
                        } catch (Exception e) {
                        }
                    } else {
                        original = BitmapFactory.decodeFile(tmp_locurl_2, options);
                    }

                    int image_width = options.outWidth;//得到原图的宽
                    int image_height = options.outHeight;//得到原图的高
                    int quality = 90;
                    int tmp_samplesize = 1;
                    // Picks the sample size and JPEG quality from the larger side. For example, a
                    // 4500x3000 photo falls in the 4000 band and decodes with sample size 4 at
                    // quality 90, about 1125x750, while a 900x600 image stays full size at quality
                    // 100.
                    if (image_width >= 6000 || image_height >= 6000) {
                        quality = 88;
                        tmp_samplesize = 6;
                    } else if (image_width >= 4000 || image_height >= 4000) {
                        quality = 90;
                        tmp_samplesize = 4;
                    } else if (image_width >= 3000 || image_height >= 3000) {
                        quality = 95;
                        tmp_samplesize = 3;
                    } else if (image_width >= 2000 || image_height >= 2000) {
                        quality = 98;
                        tmp_samplesize = 2;
                    } else if (image_width >= 1000 || image_height >= 1000) {
                        quality = 90;
                        tmp_samplesize = 1;
                    } else {
                        tmp_samplesize = 1;
                        quality = 100;
                    }
                    android.graphics.BitmapFactory.Options newOpts = new android.graphics.BitmapFactory.Options();
                    newOpts.inSampleSize = tmp_samplesize;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Output is JPEG unless the text after the last dot contains "png" past its
                    // first character, as ".png" does; then PNG is used.
                    String mime = "image/jpg";
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    String extension = tmp_locurl_2.substring(tmp_locurl_2.lastIndexOf(".")).toLowerCase();
                    if (extension.indexOf("png") > 0) {
                        mime = "image/png";
                        format = Bitmap.CompressFormat.PNG;
                    }
                    // Second pass decodes real pixels with the chosen sample size, reusing the
                    // file descriptor opened in the first pass on API 29 and later.
                    if (Build.VERSION.SDK_INT >= 29 && tmp_locurl_2.indexOf(getPackageName()) <= 0) {
                        try {
                            Bitmap bitmap1 = BitmapFactory.decodeFileDescriptor(
                                    fileDescriptor, null, newOpts);
                            bitmap1.compress(format, quality, baos);
                        } catch (Exception e) {

                        }
                    } else {
                        Bitmap bitmap1 = BitmapFactory.decodeFile(tmp_locurl_2, newOpts);
                        bitmap1.compress(format, quality, baos);
                    }
                    // Returns the recompressed bytes. A decode failure in the content-URI path
                    // leaves the buffer empty, and an empty response is still returned.
                    return new WebResourceResponse(mime, "UTF-8", new ByteArrayInputStream(baos.toByteArray()));
                } catch (Exception e) {

                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {

            String data = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; "
                    + "margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>"
                    + "<script languate=\"javascript\">function autoRefresh(){window.location=\""
                    + c_afferent_url
                    + "\";}</script>"
                    + "<body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，点击刷新</em></div></div></body></html>";
            view.loadDataWithBaseURL("file:///android_asset/", data,
                    "text/html; charset=UTF-8", null, null);


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {//页面开始加载
            // Shows the overlay for every page start, with a 10-second cutoff in case the finish
            // callback never arrives.
            closeloadshowpar(true, 1000, "");//页面加载过程，加载动画
            Handler delayDismissHandler = new Handler();
            delayDismissHandler.postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 10000);
            super.onPageStarted(view, url, favicon);
            // Network images stay blocked until onPageFinished unblocks them, so page text and
            // scripts load first.
            view.getSettings().setBlockNetworkImage(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {//加载完成
            // Runs only for real pages. It starts music through page functions (MusicAuto for type
            // 2, eqShow.executePlay otherwise), plays the #Voice element when it has a source, and
            // hides the overlay after 1 second.
            if ((url != null) && (url.length() != 0) && (!url.equalsIgnoreCase("about:blank"))) {
                //播放音乐
                if (c_afferent_type.equalsIgnoreCase("2")) {
                    mWebmainView.loadUrl("javascript:MusicAuto();");
                } else
                    mWebmainView.loadUrl("javascript:eqShow.executePlay();");
                mWebmainView.loadUrl("javascript:(function(){var videos = document.getElementById('Voice');if($('#Voice').attr('src')!=''){videos.play();}})()");
                closeloadshowpar(false, 1000, "");

                Handler delayDismissHandler = new Handler();
                // One second after the finish callback: starts auto-flip, the long variant when
                // the interaction count is "99" or the address holds c_fyms=99, and then passes
                // the tag JSON and the local image prefix to the page's getyjth function, with a
                // toast saying the preview is temporary.
                delayDismissHandler.postDelayed(new Runnable() {
                    public void run() {
                        //自动翻页
                        if (c_afferent_cynum.equalsIgnoreCase("99") || mWebmainView.getUrl().indexOf("c_fyms=99") > 0)
                            mWebmainView.loadUrl("javascript:longAutoFlip('',0,0,0,0,20,1000);");
                        else
                            mWebmainView.loadUrl("javascript:eqxiu.startAutoFlip(5);");

                        //填充预设的标签内容
                        if(cur_tag_json.length()>0){
                            mWebmainView.loadUrl("javascript:getyjth('"+ cur_tag_json + "','"+ c_tmp_img_locstr + "');");
                            ((pubapplication) getApplication()).showpubToast("当前是临时展示，制作后即可替换成自已的请柬。", 5000);
                        }
                    }
                }, 1000);
                // Lifts the image block set in onPageStarted; for empty or about:blank addresses
                // it stays set.
                view.getSettings().setBlockNetworkImage(false);
            }
            super.onPageFinished(view, url);
        }
    }

    /**
     * Saves the shown template as the user's card. It runs on the job-4 worker thread and builds
     * signed POST parameters. On an "ok_<number>" reply it opens the my-list screen and the editor
     * and sends message 9, which finishes this activity. Reply "1" or other text shows an error
     * toast, and reply "2" or "3" shows a daily-limit dialog.
     */
    private void savehlqjdata(final String tmp_sort, int qjlev) {
        String cur_uid = ((pubapplication) getApplication()).c_pub_cur_user;
        String cur_hlid = c_afferent_hlid;
        // ac is the lowercase MD5 of a fixed prefix plus GetNowDate(1); ac2 hashes a fixed prefix
        // with the save type, template id and user id, in that order.
        String pinstr = "ixvevio_savepuddata_42" + ((pubapplication) getApplication()).GetNowDate(1);
        String ac = MD5.lowMD5(pinstr);
        pinstr = "wyx_eqy_save_" + tmp_sort + cur_hlid + cur_uid;
        String ac2 = MD5.lowMD5(pinstr);

        String curmonth = "";
        // Calendar.MONTH is zero-based, so one is added and single digits are padded: March gives
        // 2 + 1 = 3, which becomes "03".
        String tmp_month = Calendar.getInstance().get(Calendar.MONTH)//月度
                + 1 + "";
        if (Integer.valueOf(tmp_month) < 10) {
            tmp_month = "0" + tmp_month;
        }
        curmonth += tmp_month;
        String cur_tmphlid = cur_hlid;

        // Left-pads the id to 8 characters, so "123" becomes "00000123". Ids that are empty or
        // longer than 8 characters are used unchanged.
        switch (cur_tmphlid.length()) {//补足8位
            case 1:
                cur_tmphlid = "0000000" + cur_tmphlid;
                break;

            case 2:
                cur_tmphlid = "000000" + cur_tmphlid;
                break;
            case 3:
                cur_tmphlid = "00000" + cur_tmphlid;
                break;
            case 4:
                cur_tmphlid = "0000" + cur_tmphlid;
                break;
            case 5:
                cur_tmphlid = "000" + cur_tmphlid;
                break;
            case 6:
                cur_tmphlid = "00" + cur_tmphlid;
                break;
            case 7:
                cur_tmphlid = "0" + cur_tmphlid;
                break;
        }
        String tmp_max_cyear = ((pubapplication) getApplication()).GetNowDate(1);
        // Users with VIP level 1, 2, 5 or 6, and calls with qjlev 1, use GetNowDate(2) in the hash
        // instead of GetNowDate(1); this file always passes qjlev 0.
        if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
            tmp_max_cyear = ((pubapplication) getApplication()).GetNowDate(2);
        } else if (qjlev == 1)
            tmp_max_cyear = ((pubapplication) getApplication()).GetNowDate(2);
        // c_showurl is "U3", the two-digit month, then the 16-character uppercase MD5 of the
        // padded id, user id and chosen date. In March it starts with "U303".
        pinstr = "wyx_eqy_cj_" + cur_tmphlid + cur_uid + tmp_max_cyear;
        String wx_extstr = MD5.lowMD516(pinstr).toUpperCase();
        wx_extstr = "U3" + curmonth + wx_extstr;
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "42");
        params.put("c_uid", cur_uid);
        params.put("c_hlid", c_afferent_hlid);
        params.put("c_type", tmp_sort);//类型
        params.put("c_sort", c_afferent_sort);//分类
        params.put("c_xlsort", c_afferent_xl);//系列
        params.put("c_sceneid", c_afferent_cjid);//首屏id
        params.put("c_sceneurl", c_afferent_url);//首屏地址
        params.put("c_title", c_afferent_title);//风格
        params.put("c_pic", c_afferent_pic);//首图片
        params.put("c_xrname", "");//新人名称
        params.put("c_xnname", "");//新娘名称
        params.put("c_hltime", "");//婚礼时间
        params.put("c_hldz", "");//婚礼地址
        params.put("c_hladd", "");
        params.put("c_lat", "0");//纬度
        params.put("c_lng", "0");//经度

        params.put("c_hllc", "");
        params.put("c_formset", c_afferent_form);
        params.put("c_xcsset", c_afferent_xcs);
        params.put("c_yjprice", c_afferent_oldprice);
        params.put("c_showurl", wx_extstr);//显示启动访问地址

        params.put("c_isdl", ((pubapplication) getApplication()).c_pub_cur_usergrade);//判断是否代理商
        params.put("c_dzurl", c_afferent_dzurl);
        params.put("c_cynum", c_afferent_cynum);
        //广告屏蔽参数
        if (((pubapplication) getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("2")) {
            // The ad flag "6" is sent only when c_cur_show_fxxcx is "2", the user grade is "0" and
            // the VIP level is not 1, 2, 5 or 6.
            if (((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))//没有代理
                if (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                        && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                        && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                        && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {

                    params.put("c_isad", "6");
                }
        }
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        params.put("c_ac", ac);
        params.put("c_ac2", ac2);
        params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
        //读取当前翻页效果值
        String tmp_cur_webui_url = c_cur_tmp_url;
        // Copies the page-flip code from the page address captured on the create click:
        // "...?c_fyms=12&x=1" gives "12". The code is sent only when numeric.
        if (tmp_cur_webui_url.length() > 0 && tmp_cur_webui_url.indexOf("c_fyms=") > 0) {
            String tmp_label = "";
            tmp_label = tmp_cur_webui_url.substring(tmp_cur_webui_url.indexOf("c_fyms=") + 7);
            if (tmp_label.indexOf("&") > 0)
                tmp_label = tmp_label.substring(0, tmp_label.indexOf("&"));
            if (tmp_label != "" && ((pubapplication) getApplication()).isNum(tmp_label))
                params.put("c_fyms", tmp_label);
        }

        String saveerror = getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail) + "！请检查您填写的内容是否有误！";
        String cur_saveok = "";
        boolean isok = false;
        try {
            String tmp_m_mak = ((pubapplication) getApplication()).c_cur_wzshow_domain;
            if (tmp_m_mak.length() == 0) {
                tmp_m_mak = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            // Posts to c_cur_wzshow_domain, or to c_pub_webdomain_m when that is empty; a reply
            // containing "http_error_" repeats the post once against c_pub_webdomain_n.
            String retxml = pubfunc.sendPostRequest_code(
                    tmp_m_mak + ((pubapplication) getApplication()).c_save_pubdata_m_url, params, "utf-8",6);
            if (retxml.indexOf("http_error_") >= 0)
                retxml = pubfunc.sendPostRequest_code(
                        ((pubapplication) getApplication()).c_pub_webdomain_n + ((pubapplication) getApplication()).c_save_pubdata_m_url, params, "utf-8",6);

            // Success requires "ok_" followed by a numeric card id; any other text after "ok_"
            // ends with isok false and the generic error toast.
            if (retxml.indexOf("ok_") >= 0) {
                String tmp_cjcid = retxml.substring(retxml.indexOf("ok_") + 3);
                if (((pubapplication) getApplication()).isNum(tmp_cjcid)) {
                    Bundle bundle = new Bundle();
                    Intent intent = null;
                    if (c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
                        intent = new Intent(webeditshow.this, ListmainMyList.class);
                        bundle.putString("c_in_sort", c_afferent_sort);//按所在的内容模块进入
                    } else {
                        intent = new Intent(webeditshow.this, ListmainMyList.class);
                        bundle.putString("c_in_sort", "1,2,3,4,5,7");
                    }
                    bundle.putString("c_in_user", cur_uid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    String tmp_page_url = wx_extstr;
                    // c_showurl always starts with "U3", so both checks are false here and the
                    // domain prefix below is always applied.
                    boolean isHttpUrl = tmp_page_url.substring(0, 7).toLowerCase().equalsIgnoreCase("http://");
                    if (!isHttpUrl) {
                        isHttpUrl = tmp_page_url.substring(0, 8).toLowerCase().equalsIgnoreCase("https://");
                    }
                    // Domain choice: types 1, 3, 5 and 6 use the wby or wcj domains, or their zs
                    // variants when c_cur_cjpic_myzs is "1" or the category is 6; other types use
                    // the user domain or, under the same condition, c_cur_mbzs_domain.
                    if (!isHttpUrl) {
                        if (tmp_sort.equalsIgnoreCase("1") || tmp_sort.equalsIgnoreCase("3") || tmp_sort.equalsIgnoreCase("5") || tmp_sort.equalsIgnoreCase("6")) {
                            if (!((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1") && !c_afferent_sort.equalsIgnoreCase("6")) {
                                if (tmp_sort.equalsIgnoreCase("5") || tmp_sort.equalsIgnoreCase("6")) {
                                    tmp_page_url = ((pubapplication) getApplication()).c_cur_wby_domain + "/v/" + tmp_page_url;
                                } else
                                    tmp_page_url = ((pubapplication) getApplication()).c_cur_wcj_domain + "/v/" + tmp_page_url;
                            } else {
                                if (tmp_sort.equalsIgnoreCase("5") || tmp_sort.equalsIgnoreCase("6")) {
                                    tmp_page_url = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + tmp_page_url;
                                } else
                                    tmp_page_url = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + tmp_page_url;
                            }
                        } else {
                            if (!((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1") && !c_afferent_sort.equalsIgnoreCase("6")) {
                                tmp_page_url = ((pubapplication) getApplication()).c_cur_user_domain + "/v/" + tmp_page_url;
                            } else
                                tmp_page_url = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + tmp_page_url;
                        }
                    }

                    // Opens the editor on the new card right after the my-list screen; the my-list
                    // screen is brought to the front when it already exists.
                    openwebeditshow(tmp_page_url, c_afferent_hlid, tmp_sort, c_afferent_cjid, tmp_cjcid, c_afferent_title, c_afferent_pic, c_afferent_oldprice, c_afferent_form, c_afferent_add, c_afferent_xcs, c_afferent_dzurl, c_afferent_cynum);
                    isok = true;
                }
            } else if (retxml.equalsIgnoreCase("1")) {
                // Reply "1" replaces the error text with the qjlb_czyc message.
                saveerror = getResources().getString(R.string.qjlb_czyc);
            } else if (retxml.equalsIgnoreCase("2") || retxml.equalsIgnoreCase("3")) {
                // Replies "2" and "3" show the daily-limit dialog and return early, so neither
                // toast nor message 9 is sent; the buttons lead to the upgrade screen or the
                // my-list screen.
                new AlertDialog.Builder(webeditshow.this).
                        setTitle(R.string.hint_title).setMessage("您好，当前模板您今天已经创建(您可以到“我的”功能中去查看或编辑)，或者您可以升级会员不受限制。")
                        .setCancelable(false)
                        .setPositiveButton("升级会员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jumpnewuserpay();
                            }
                        }).setNegativeButton("进入我的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jumptomyqj();
                    }
                }).show();
                return;
            } else
                cur_saveok = retxml;
        } catch (Exception e) {
            // An exception's message becomes the error detail shown in the failure toast.
            cur_saveok = e.getMessage().toString();
            isok = false;
        }
        // Message 9 makes load_handler set RESULT_OK and finish this activity on the main thread.
        if (isok) {
            Message message = new Message();
            message.what = 9;
            load_handler.sendMessage(message);
            ((pubapplication) getApplication()).showpubToast("创建成功！");
        } else
            ((pubapplication) getApplication()).showpubToast(saveerror + "error：" + cur_saveok);
    }

    //模版数据显示
    private void refreshhllistview(String tmp_msg) {
        // A new first page clears the rows and resets the paging counters, so the scroll listener
        // counts again from 20 and page 1.
        cjMBadapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        //每页20条
        webhlqjdatatoxml(tmp_msg, "20", cjMBadapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        cjMBadapter.notifyDataSetChanged();
        loadshowFramelayout.setVisibility(View.GONE);
    }

    //模版数据显示
    private void refreshhlnextlistview(String tmp_msg) {
        //每页20条
        webhlqjdatatoxml(tmp_msg, "20", cjMBadapter);
        // Next-page results are appended without resetting anything; the end flag comes from the
        // latest page.
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        cjMBadapter.notifyDataSetChanged();
        loadshowFramelayout.setVisibility(View.GONE);
    }

    /**
     * Created when the activity is constructed on the main thread, so every worker result is
     * handled there. The message what is the job number: 1 and 2 fill the list, 4 hides the
     * overlay after a save, 9 finishes with RESULT_OK, and 17 reports the favorite result.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp_yjss_msg = msg.getData().getString("msg_a");
                    //模板列表
                    refreshhllistview(tmp_yjss_msg);
                    break;
                case 2:
                    String tmp_yjssnext_msg = msg.getData().getString("msg_a");
                    //模板列表下一页
                    refreshhlnextlistview(tmp_yjssnext_msg);
                    break;
                case 4:
                    closeloadshowpar(false, 1000, "");
                    break;
                case 9:
                    setResult(RESULT_OK);               //确定按钮事件
                    finish();
                    break;
                // 收藏结果
                case 17:
                    String tmp_resvalue = msg.getData().getString("msg_a");
                    // "ok" comes from collectionhlqjdata, which maps the server reply "1" to it.
                    // The new label no longer matches nav_sccoll, which sends later clicks to the
                    // favorites list.
                    if (tmp_resvalue.equalsIgnoreCase("ok")) {
                        ((pubapplication) getApplication()).showpubToast("收藏成功！");
                        btn_webeditshow_coll.setText("查看收藏");
                    } else {
                        ((pubapplication) getApplication()).showpubToast("收藏失败！" + tmp_resvalue);
                    }
                    closeloadshowpar(false, 1000, "");
                    break;
            }
        }
    };

    /**
     * Opens the membership payment screen as type 2 with the "designated member" flag set, after
     * clearing the app's c_cur_tmp_zfshow_flag.
     */
    private void jumpnewuserpay() {
        ((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(webeditshow.this, UserPay.class);
        bundle.putInt("c_go_lb", 2);
        bundle.putString("c_go_grade", "");
        bundle.putString("c_go_price", "");
        bundle.putString("c_go_num", "");
        bundle.putString("c_go_type", "");
        bundle.putString("c_go_sort", "");
        bundle.putString("c_go_xlsort", "");
        bundle.putString("c_go_title", "升级会员");
        bundle.putString("c_go_text", "");

        bundle.putInt("c_go_zd", 1);//是否是指定会员(交纳会员信息)
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Opens the user's card list, filtered to the current category for 6 and 8 and to the other
     * categories otherwise, then closes this screen.
     */
    private void jumptomyqj() {
        Intent intent = null;
        Bundle bundle = new Bundle();
        if (c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
            intent = new Intent(webeditshow.this, ListmainMyList.class);
            bundle.putString("c_in_sort", c_afferent_sort);//按所在的内容模块进入
        } else {
            intent = new Intent(webeditshow.this, ListmainMyList.class);
            bundle.putString("c_in_sort", "1,2,3,4,5,7");
        }
        bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
        intent.putExtras(bundle);
        startActivity(intent);
        funjumpexit();
    }

    /**
     * Runs one network job on a new thread: 1 is a first list page, 2 the next page, 4 a save and
     * 17 a favorite. The job number becomes the message what for load_handler. isshow 1 shows the
     * overlay first, and without network only a toast appears.
     */
    private void load_Thread(final int tmp_lb, int isshow, final String tmp_sort, final String tmp_xl, final String tmp_tag, final String tmp_isset, final String tmp_page) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            // Reset before each job; the field is shared by all worker threads.
            cur_tmp_returnxml = "";
            // Only first-page loads record their filters; next-page loads reuse them.
            if (tmp_lb == 1) {
                c_cur_list_sort = tmp_sort;
                c_cur_list_xl = tmp_xl;
                c_cur_list_tag = tmp_tag;
                c_cur_list_isset = tmp_isset;
            }
            if (isshow == 1) {
                closeloadshowpar(true, 1000, "");
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Gives the worker thread a looper, because savehlqjdata creates dialogs and
                    // toasts while running on it.
                    Looper.prepare();
                    Message message = new Message();
                    message.what = tmp_lb;
                    Bundle bundle = new Bundle();
                    // Jobs 1 and 2 both fetch 20 rows per page and put the body in "msg_a"; the
                    // page argument is empty on the first launch load and "1" from the
                    // quick-filter buttons.
                    switch (tmp_lb) {
                        case 1://请柬显示
                        case 2://请柬下一页
                            //如果是二编场景且不是分类筛选，直接使用已有数据
                            if (tmp_lb == 1 && c_afferent_edit == 3 && tmp_isset.length() == 0) {
                                bundle.putString("msg_a", ((pubapplication) getApplication()).c_cur_tmp_yjscqjxml);
                            } else {
                                // An empty reply is retried once with the same arguments; a second
                                // empty reply still goes to the handler, and parsing it adds no
                                // rows.
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46", ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort, "0", tmp_xl, "", "", tmp_tag, "", tmp_isset, "", "0", "", "", "", "20", tmp_page,"1");
                                if (cur_tmp_returnxml.length() < 1) {
                                    cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46", ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort, "0", tmp_xl, "", "", tmp_tag, "", tmp_isset, "", "0", "", "", "", "20", tmp_page,"1");
                                }
                                bundle.putString("msg_a", cur_tmp_returnxml);
                            }
                            message.setData(bundle);
                            break;
                        case 4://完成创建
                            // The save reports success itself with message 9. The job-4 message
                            // sent afterwards carries no data and only hides the overlay.
                            savehlqjdata(c_afferent_type, 0);
                            break;
                        case 17://收藏文章
                            cur_tmp_returnxml = collectionhlqjdata();
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            message.setData(bundle);
                            break;
                    }
                    // Sent for every job, including an unknown job number, which load_handler
                    // simply ignores.
                    load_handler.sendMessage(message);
                    // Only the save job keeps its looper running, so dialogs built on this thread
                    // by savehlqjdata can still process their button clicks.
                    if (tmp_lb == 4)
                        Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Every exit from this screen goes through here.
     */
    private void funjumpexit() {
        finish();
    }

    //回退键功能调用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            funjumpexit();
        }
        return false;
    }

    /**
     * b_ok true shows the overlay at once, with the hint line only when berrorm is non-empty. b_ok
     * false hides it after berror milliseconds; every caller in this file passes 1000.
     */
    private void closeloadshowpar(boolean b_ok, int berror, String berrorm) {
        if (b_ok) {
            if (berrorm.length() > 0) {
                txt_loadshow_hint.setVisibility(View.VISIBLE);
                txt_loadshow_hint.setText(berrorm);
            } else
                txt_loadshow_hint.setVisibility(View.GONE);
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            //延时关闭
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, berror);
        }
    }

    /**
     * Adds the current template to the user's favorites with a signed POST (c_lb 53), including
     * the WeChat union id in both the body and the ac2 hash. Reply "1" becomes "ok"; any other
     * reply is returned as it is, and an exception returns "", which load_handler shows as a
     * failure.
     */
    private String collectionhlqjdata() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            String pinstr = "ixvevio_savepuddata_53" + ((pubapplication) getApplication()).GetNowDate(1);
            String ac = MD5.lowMD5(pinstr);
            pinstr = "wyx_cjsc_53" + c_afferent_hlid + ((pubapplication) getApplication()).c_pub_cur_user + ((pubapplication) getApplication()).c_pub_cur_wxunionid + "a" + getResources().getString(R.string.name_lm);
            String ac2 = MD5.lowMD5(pinstr);
            params.put("c_lb", "53");
            params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
            params.put("c_id", c_afferent_hlid);
            params.put("c_unionid", ((pubapplication) getApplication()).c_pub_cur_wxunionid);
            params.put("c_app", "a" + getResources().getString(R.string.name_lm));
            params.put("c_ac", ac);
            params.put("c_ac2", ac2);
            params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
            String cur_webuiurl = ((pubapplication) getApplication()).c_cur_wzshow_domain;
            String tmp_readxml = pubfunc.sendPostRequest((cur_webuiurl.length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m : cur_webuiurl) + ((pubapplication) getApplication()).c_save_pubdata_m_url,
                    params, "utf-8",6);
            if (tmp_readxml.equalsIgnoreCase("1"))
                tmp_readxml = "ok";

            return tmp_readxml;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Shares the current template to WeChat. It requires the login flag to be other than "0", the
     * app to be installed, and no share still in progress. c_pub_wxfxfs_flag "0" uses the SDK with
     * a webpage message, "1" uses system send intents aimed at WeChat screens, and anything else
     * copies the text to the clipboard and offers to open WeChat. tmp_type 0 targets a friend, any
     * other value the timeline.
     */
    private void readweixin(int tmp_type) {
        if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
            ((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
            return;
        }
        if (((pubapplication) getApplication()).checkApkExist(webeditshow.this, "com.tencent.mm")) {
            //当前微信操作未处理完时不再分享
            if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 0) {
                String tmp_title = c_afferent_title;

                // SDK path: the page link is the alternative address, and the 40x40 thumbnail
                // comes from the local picture, then the remote picture, then the app icon.
                if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {// 初始化一个WXWebpageObject，填写url
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = c_afferent_smurl;
                    // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = tmp_title;
                    msg.description = getResources().getString(R.string.app_name) + "，这个挺不错的，发给你看一下。";
                    Bitmap thumb = null;
                    //使用新的路径
                    if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
                        thumb = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic, 40, 40);
                    } else {
                        if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
                            String tmp_xpath = "";
                            try {
                                tmp_xpath = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
                            } catch (Exception e) {

                            }
                            thumb = ((pubapplication) getApplication()).PicdecodeFile_2(tmp_xpath, 40, 40);
                        }
                    }
                    // The app icon is the fallback whenever neither picture decodes.
                    if (thumb == null)
                        thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);

                    msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, true, 0, 100);
                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction id tags this request so its reply can be matched to it.
                    req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
                    req.message = msg;
                    //场景值scene=1朋友圈,scene=0朋友。
                    if (tmp_type == 0)
                        req.scene = SendMessageToWX.Req.WXSceneSession;//WXSceneSession - 发给微信好友；WXSceneTimeline - 发给朋友圈
                    else
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    // 调用api接口发送数据到微信
                    weixin_api.sendReq(req);
                    ((pubapplication) getApplication()).progress_wait(webeditshow.this, 2000, R.string.wait_message);

                } else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
                    ((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
                    // Friend share sends plain text, the title and link, to WeChat's image-share
                    // screen. If it cannot be started, a toast asks the user to open WeChat by
                    // hand.
                    if (tmp_type == 0) {//微信好友
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            ComponentName comp = new ComponentName("com.tencent.mm",
                                    "com.tencent.mm.ui.tools.ShareImgUI");
                            shareIntent.setComponent(comp);
                            shareIntent.setAction(Intent.ACTION_SEND); //标明Intent要执行的动作是发送内容
                            shareIntent.setType("text/plain"); //标明Intent要发送的内容类型
                            shareIntent.putExtra(Intent.EXTRA_TEXT, tmp_title + "\n" + c_afferent_smurl); //添加要发送的内容
                            startActivity(shareIntent);
                        } catch (Exception e) {
                            ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                        }
                    } else {
                        // Timeline share needs an image URI, so an 80x80 thumbnail, or the app
                        // icon when none decodes, is written to MediaStore first and its URI
                        // attached with the title and link as the description.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        Bitmap bitmap_icon = null;
                        String tmp_imgpath = "";
                        if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0)
                        {
                            tmp_imgpath = ((pubapplication) getApplication()).c_pub_cur_locpic;
                            bitmap_icon = ((pubapplication) getApplication()).PicdecodeFile_2(tmp_imgpath, 80, 80);
                        } else {
                            if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
                                try {
                                    tmp_imgpath = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
                                } catch (Exception e) {

                                }
                                bitmap_icon = ((pubapplication) getApplication()).PicdecodeFile_2(tmp_imgpath, 80, 80);
                            }
                        }
                        Uri imageUri = null;
                        try {
                            if (bitmap_icon != null)
                                imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap_icon, null, null));
                            else
                                imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.icon), null, null));

                            ComponentName comp = new ComponentName("com.tencent.mm",
                                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                            shareIntent.setComponent(comp);
                            shareIntent.setAction("android.intent.action.SEND");
                            shareIntent.setType("image/*");
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra("Kdescription", tmp_title + "\n" + c_afferent_smurl);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            startActivity(shareIntent);
                        } catch (Exception e) {
                            ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                        }
                    }
                } else {

                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(tmp_title + "\n\n" + c_afferent_smurl);

                    // Fallback: the title and link are already on the clipboard, and this dialog
                    // explains pasting them and can launch WeChat's main screen.
                    new AlertDialog.Builder(webeditshow.this).setTitle("复制分享")
                            .setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
                            .setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent intent = new Intent();
                                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                        intent.setAction(Intent.ACTION_MAIN);
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setComponent(cmp);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                                    }
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();

                }
            } else {
                ((pubapplication) getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");
            }

        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }

    /**
     * Opens the share panel for Sina, QQ and QZone with a web link to the alternative address, the
     * app icon as thumbnail, and results reported through umShareListener.
     */
    private void readumengshare() {
        String tmp_title = c_afferent_title + "，这个挺不错的，发给你看一下。查看地址：" + c_afferent_smurl;
        String tmp_url = c_afferent_smurl;
        UMImage umImage = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));

        UMWeb umWeb = new UMWeb(tmp_url);
        umWeb.setTitle(tmp_title);//标题
        umWeb.setThumb(umImage);  //缩略图
        umWeb.setDescription("我正在使用“" + getResources().getString(R.string.app_name) + "”手机APP，觉的这个挺好的，分享给你看一下。");//描述
        new ShareAction(this).withText(tmp_title).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE)
                .withMedia(umImage).withText(tmp_title).withMedia(umWeb).setCallback(umShareListener)
                .open();
    }

    /**
     * Share callbacks only show toasts; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ((pubapplication) getApplication()).showpubToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ((pubapplication) getApplication()).showpubToast("分享取消");
        }
    };

    //恢复Activity时调用
    @Override
    protected void onResume() {
        // On resume, playback restarts through page scripts: MusicAuto for types 2 and 4,
        // eqShow.executePlay otherwise, plus Leavingsplay. The WebView and the analytics session
        // are then resumed.
        super.onResume();
        if (mWebmainView != null) {
            //开始播放
            if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) {
                mWebmainView.loadUrl("javascript:MusicAuto();");
            } else
                mWebmainView.loadUrl("javascript:eqShow.executePlay();");
            mWebmainView.loadUrl("javascript:Leavingsplay();");
        }
        mWebmainView.onResume();
        MobclickAgent.onResume(this);
    }

    //暂停Activity时调用
    @Override
    protected void onPause() {
        // Mirror of onResume: page music and messages are paused by script, then the WebView and
        // the analytics session are paused.
        super.onPause();
        if (mWebmainView != null) {
            if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) {
                mWebmainView.loadUrl("javascript:MusicStopAuto();");
            } else
                mWebmainView.loadUrl("javascript:eqShow.executePause();");
            mWebmainView.loadUrl("javascript:LeavingsStop();");
        }
        mWebmainView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Loading about:blank ends the page's scripts and sound when the screen is destroyed.
        super.onDestroy();
        if (mWebmainView != null) {
            mWebmainView.loadUrl("about:blank");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A RESULT_OK from the Qphlfb form means the card was created there, so the user goes to
        // the my-list screen and this screen closes.
        if (requestCode == REQUEST_CODE_ADDCJ && resultCode == RESULT_OK) {
            jumptomyqj();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
