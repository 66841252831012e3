/*
 * Hosts a WebView page of text items served from the app's web domain, and turns the page's link
 * clicks and JavaScript callbacks into native screens, picture downloads and WeChat shares.
 * onCreate reads the c_in_* extras into the c_afferent_* fields and chooses a base URL for the
 * mode. onInit sets up the WebView, the loading overlay, the pull-to-refresh header and the menus,
 * then readjumpurl loads that mode's signed URL. Links the page follows go through
 * shouldOverrideUrlLoading, where marker paths open other activities and any other URL reloads in
 * place. Item actions arrive as JSON through JsInterface and reach load_handler on the main
 * thread, which starts edit, copy or share flows. Login, domains and feature and share flags live
 * on the shared pubapplication object, which this screen both reads and writes.
 */
package com.ixvevio.qpqj;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MMAlert;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The same class serves four modes chosen by c_afferent_fs, and it starts new instances of itself
 * for favourites, search and columns. It implements the PullRefreshLayout listener interfaces, so
 * the pull header calls back into onPullOut, onPullIn, onSnapToTop, onHide and onShow.
 */
public class Pyqmain extends LanBaseActivity  implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener  {
    /**
     * Starts hidden in onInit and is only made visible when the first page starts loading, so the
     * user never sees a blank WebView before any content arrives.
     */
    WebView wv_pyqmain_main;

    /**
     * Inflated in onInit and stacked over the whole root layout. closeloadshowpar shows it at once
     * and hides it after a delay.
     */
    private View loadshowFramelayout = null;                    //无数据或出错时加载显示
    /**
     * Read with Bundle.getInt, so a missing extra gives 0. Every check below tests for 2, 3 or 4
     * and falls through to the else branch otherwise, so 0 behaves like 1.
     */
    private int c_afferent_fs = 1;                              //传入标识 1:默认，有人关注 2:收藏夹 3:搜索 4:专栏
    private String c_afferent_tag = "";                         //传入标签
    private String c_afferent_atag = "";                        //专栏中传入的标签
    private String c_afferent_title = "";                       //传入标题
    /**
     * Becomes part of both the path and the hash that readtoglurl builds, and the glwa link parser
     * extracts it again from URLs of the same shape.
     */
    private String c_afferent_glid = "";                        //传入专栏ID
    /**
     * Base address without a query. onCreate picks it by mode, and readtourl, readtomysc and
     * readtoglurl append the parameters to it.
     */
    private String c_afferent_url = "";                         //跳转url

    /**
     * These three hold the item last sent by the page in load_handler case 1. The copy, edit and
     * share branches there read them right after setting them.
     */
    private String c_cur_pyq_id = "";
    private String c_cur_pyq_txt = "";
    private String c_cur_pyq_pic = "";

    /**
     * Every marker below is found with indexOf anywhere in a navigation URL, not matched against
     * the whole address. The if-chain in shouldOverrideUrlLoading therefore takes the first marker
     * it meets, in the order it checks them.
     */
    String tmp_qjlist_allurl = "/cjapi/readdatahelp.php?c_qjlist=all";
    String tmp_url_go_syzx = "/help/wyx_lchelp.asp?fs=to_syzx";
    String tmp_url_go_sqtx = "/help/wyx_lchelp.asp?fs=to_sqtx";
    String tmp_url_go_tghelp = "/help/wyx_lchelp.asp?fs=to_tghelp";            //推广帮助中心跳转
    String tmp_url_go_downpic = "/help/wyx_lchelp.asp?fs=to_downpic";
    String tmp_url_go_refresh = "/help/wyx_lchelp.asp?fs=to_refresh";
    String tmp_url_go_mysc = "/help/wyx_lchelp.asp?fs=to_mysc";
    String tmp_url_go_search = "/help/wyx_lchelp.asp?fs=to_search";
    String tmp_url_go_walist = "/help/wyx_lchelp.asp?fs=to_walist";
    /**
     * Same text as tmp_url_glurl, so URLs built by readtoglurl also contain this marker. The
     * c_afferent_fs != 4 guard in the link handler depends on that match.
     */
    String tmp_url_go_glwa = "/wxxcxweb/picPuzzle/wechatmo/glwa/";                  //联盟文案识别
    String tmp_url_go_aizy = "/help/wyx_lchelp.asp?fs=to_aizy";                     //AI智业
    String tmp_url_go_aisc = "/help/wyx_lchelp.asp?fs=to_aisc";                     //AI生成

    String tmp_url_main = "/wxxcxweb/picPuzzle/wechatmo/";                          //正常
    String tmp_url_tg = "/wxxcxweb/picPuzzle/wechatmo/tg.php";                      //推广
    String tmp_url_sc = "/wxxcxweb/picPuzzle/wechatmo/wasc.php";                    //收藏
    String tmp_url_glurl = "/wxxcxweb/picPuzzle/wechatmo/glwa/";                    //联盟url
    /**
     * Starts with "&", so it can be glued straight after the timestamp digits when a URL is built.
     */
    String c_tmp_jzcs = "&c_qt=1,5";

    /**
     * onDestroy deletes the file at this path if one exists.
     */
    private String c_tmp_send_locpic = "";
    /**
     * Kept in a field so the next share can recycle the previous thumbnail before decoding a new
     * one, and so onDestroy can free it.
     */
    private Bitmap wx_thumb = null;

    /**
     * This timer and its task make up the double-back-to-exit window used by onKeyDown. A
     * java.util.TimerTask can be scheduled only once, so hasTask is set when it runs and blocks a
     * second schedule of the same task.
     */
    Timer tExit = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };
    /**
     * Static, so every Pyqmain instance in the process shares these flags, while each instance
     * still has its own TimerTask.
     */
    private static boolean isExit = false;
    private static boolean hasTask = false;


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before setContentView adds the content, so this
        // call stays ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pyqmain);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_2));
        // The light-navigation-bar flag is only added on Android Q and later, which draws the
        // navigation icons dark over the grey bar colour set just above.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            View decorView = getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(uiOptions);
        }
        // The thread policy only logs disk and network access on the main thread. The VM policy
        // uses penaltyDeath, so a leaked SQLite object ends the process rather than just logging
        // it.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());

        // The launching intent is expected to carry extras. Every caller in this class puts all
        // five c_in_* keys, with empty strings where nothing applies.
        Intent intent = getIntent();
        Bundle map = intent.getExtras();
        c_afferent_fs = map.getInt("c_in_fs");
        c_afferent_tag = map.getString("c_in_tag");
        c_afferent_atag = map.getString("c_in_atag");
        c_afferent_title = map.getString("c_in_title");
        c_afferent_glid = map.getString("c_in_glid");
        // With no network nothing is set up: a toast explains why and the screen closes.
        if (((pubapplication)this.getApplication()).isNetworkAvailable()) {
            // The favourites mode needs a logged-in user, because readtomysc signs the request
            // with the user id. The page's last favourite id is cleared so onResume does not
            // replay a stale one.
            if (c_afferent_fs == 2) {
                if (((pubapplication)this.getApplication()).c_pub_cur_user.length() > 0) {
                    ((pubapplication)this.getApplication()).c_pub_watmp_scid = "";
                    c_afferent_url = ((pubapplication)this.getApplication()).c_cur_wby_domain + tmp_url_sc;
                } else {
                    ((pubapplication)this.getApplication()).showpubToast("您还没有登录，请先注册登录才能使用！");
                    finish();
                }
            } else {
                // Mode 4 (columns) uses the column path, and modes 1 and 3 share the main path.
                // Mode 3 only adds c_sou=1 later in readjumpurl.
                if (c_afferent_fs == 4) {
                    c_afferent_url = ((pubapplication)this.getApplication()).c_cur_wby_domain + tmp_url_glurl;
                } else {
                    c_afferent_url = ((pubapplication)this.getApplication()).c_cur_wby_domain + tmp_url_main;
                }
            }
            // Reached only after c_afferent_url has been chosen, because onInit loads the first
            // page straight away.
            onInit();
        } else {
            ((pubapplication)this.getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
            finish();
        }
    }

    private void onInit(){
        // Stores whether write permission is already held. jumptoloadpic uses this flag to choose
        // between downloading and asking for permission first.
        if (StoragePermissionCompat.checkLegacyWritePermission(this) != PackageManager.PERMISSION_GRANTED) {
            c_cur_ischunqx = false;
        } else {
            c_cur_ischunqx = true;
            ((pubapplication)this.getApplication()).addsdquanxian(1);
        }
        wv_pyqmain_main = (WebView) this.findViewById(R.id.wv_pyqmain_main);
        // Stays hidden until onPageStarted, and until then the loading overlay takes its place.
        wv_pyqmain_main.setVisibility(View.GONE);
        wv_pyqmain_main.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        wv_pyqmain_main.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Overview mode together with the wide viewport makes pages without a mobile viewport tag
        // fit the screen width.
        wv_pyqmain_main.getSettings().setLoadWithOverviewMode(true); // true 缩放，false 不缩放
        // 支持多窗口
        wv_pyqmain_main.getSettings().setUseWideViewPort(true);
        wv_pyqmain_main.getSettings().setSupportMultipleWindows(true);
        wv_pyqmain_main.getSettings().setUseWideViewPort(true); // 关键点
        // 支持JS
        wv_pyqmain_main.getSettings().setJavaScriptEnabled(true);
        // 支持文件访问
        wv_pyqmain_main.getSettings().setAllowFileAccess(true);
        // 隐藏缩放侧边栏
        wv_pyqmain_main.getSettings().setBuiltInZoomControls(false);
        // h5中本地存储
        wv_pyqmain_main.getSettings().setDomStorageEnabled(true);
        //允许申请位置信息
        wv_pyqmain_main.getSettings().setGeolocationEnabled(true);
        //滚动条覆盖在内容上
        wv_pyqmain_main.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so http sub-resources are loaded inside
        // https pages.
        wv_pyqmain_main.getSettings().setMixedContentMode(0);  //根据使用情况是否开启
        // Page scripts reach the JsInterface methods under this global name, for example
        // app_read_jsdata.readwebjsdata(json).
        wv_pyqmain_main.addJavascriptInterface(new JsInterface(this), "app_read_jsdata");
        // Falls back to the app's default agent string when the WebView reports an empty one, so
        // the suffix below is never added to nothing.
        String tmpuseragent = wv_pyqmain_main.getSettings().getUserAgentString();
        if (tmpuseragent.length() == 0) {
            tmpuseragent = ((pubapplication)this.getApplication()).c_moren_webuseragent;
        }
        // The server can recognise app traffic from this suffix. The result looks like "<default
        // agent> wyxokokok/<version>,c_app=a<name_lm>".
        tmpuseragent = tmpuseragent + " wyxokokok/" + this.getResources().getString(R.string.version)+",c_app=a"+this.getResources().getString(R.string.name_lm);
        wv_pyqmain_main.getSettings().setUserAgentString(tmpuseragent);

        // onInit runs on the main thread, and runOnUiThread runs the Runnable at once when already
        // on that thread, so the first load starts here before the rest of the setup below.
        // onResume may trigger a second load if the stored user has changed.
        this.runOnUiThread(new Runnable() {
            public void run() {
                readjumpurl();
            }
        });
        // 微信API接口
        weixin_api = WXAPIFactory.createWXAPI(Pyqmain.this, "YOUR_WEIXIN_APP_ID");

        // Must run before any page callback reaches load_handler case 1, which writes the copied
        // text to c_cur_clip.
        initclip();
        RelativeLayout mrrlay = (RelativeLayout) this.findViewById(R.id.pyqmain_RLayout);
        // Added last to the root RelativeLayout at full size, so it draws over the WebView and the
        // pull header while it is visible.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        mrrlay.addView(loadshowFramelayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
        //初始下拉刷新配置
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        // These two animations turn the arrow icon when the pull passes or drops back below the
        // refresh threshold, in onPullOut and onPullIn.
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        // The layout reports pull actions and state changes to this activity through the two
        // listener interfaces.
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_pyqmain);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);

        //初始化主菜单
        TextView m_title = (TextView) findViewById(R.id.txt_pyqmain_title);
        RelativeLayout mRayMy = (RelativeLayout) this.findViewById(R.id.ray_pyqmain_my);
        RelativeLayout mRayAIWA = (RelativeLayout) this.findViewById(R.id.ray_pyqmain_aiwa);
        RelativeLayout mRayVedio = (RelativeLayout) this.findViewById(R.id.ray_pyqmain_sou);
        ImageView btn_return = (ImageView) this.findViewById(R.id.img_pyqmain_return) ;		    //返回按钮
        // The AI entry is shown only when the app-wide menu flag string contains the "|aiwa|"
        // marker. The click handler checks the flag again at click time.
        if (((pubapplication)this.getApplication()).c_cur_dhcd_flag.indexOf("|aiwa|")>0) {
            mRayAIWA.setVisibility(View.VISIBLE);
        } else {
            mRayAIWA.setVisibility(View.GONE);
        }

        btn_return.setOnClickListener(new ImageView.OnClickListener(){  //按钮事件
            public void onClick(View v) {
                finish();
            }
        });
        // In column mode the first menu slot is relabelled as a share button, and its click
        // handler follows the same c_afferent_fs test.
        if (c_afferent_fs == 4) {
            ((TextView)this.findViewById(R.id.txt_pyqmain_my)).setText(R.string.app_send);
            ((ImageView)this.findViewById(R.id.img_pyqmain_my)).setImageResource(R.drawable.nav_share);
        }
        // Outside column mode, a logged-in user gets a new instance in favourites mode 2 and
        // anyone else is sent to the login screen.
        mRayMy.setOnClickListener(new RelativeLayout.OnClickListener(){  //专栏中为分享，否则跳转我的收藏
            @Override
            public void onClick(View v) {
                if (c_afferent_fs == 4) {
                    readsharepub();
                } else {
                    if (((pubapplication)getApplication()).c_pub_cur_user.length() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(Pyqmain.this, Pyqmain.class);
                        Bundle mybundle = new Bundle();
                        mybundle.putInt("c_in_fs", 2);
                        mybundle.putString("c_in_tag", "");
                        mybundle.putString("c_in_atag", "");
                        mybundle.putString("c_in_title", "");
                        mybundle.putString("c_in_glid", "");
                        intent.putExtras(mybundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(Pyqmain.this, UserLogin.class);
                        startActivity(intent);
                    }
                }
            }
        });
        //AI智业
        mRayAIWA.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View arg0) {
                // Checked again on every click, because the flag lives on the application object
                // and can change after onInit has set visibility.
                if (((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|aiwa|")>0) {
                    if (((pubapplication)getApplication()).c_pub_cur_user.length() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(Pyqmain.this, Pyqaiwa.class);
                        Bundle mybundle = new Bundle();
                        mybundle.putInt("c_go_fs",1);
                        mybundle.putString("c_go_lb","1");
                        mybundle.putString("c_go_tag", "");
                        mybundle.putString("c_go_txt", "");
                        intent.putExtras(mybundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(Pyqmain.this, UserLogin.class);
                        startActivity(intent);
                    }
                } else {
                    ((pubapplication)getApplication()).showpubDialog(Pyqmain.this,Pyqmain.this.getResources().getString(R.string.hint_title),"对不起，该功能暂时已关闭。");
                }
            }
        });
        // Search opens another instance of this same activity in mode 3 with all other extras
        // empty. That instance hides the menus and disables pull-to-refresh.
        mRayVedio.setOnClickListener(new RelativeLayout.OnClickListener(){  //搜索跳转
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Pyqmain.this, Pyqmain.class);
                Bundle mybundle = new Bundle();
                mybundle.putInt("c_in_fs", 3);
                mybundle.putString("c_in_tag", "");
                mybundle.putString("c_in_atag", "");
                mybundle.putString("c_in_title", "");
                mybundle.putString("c_in_glid", "");
                intent.putExtras(mybundle);
                startActivity(intent);
            }
        });
        // The bottom tabs bring an existing instance to the front with REORDER_TO_FRONT instead of
        // stacking new ones. The home tab picks Qphbmain when c_cur_read_dqsj is "1" and Qpqjmain
        // otherwise.
        LinearLayout layout_foot_main = (LinearLayout) this.findViewById(R.id.lay_pyqmain_foot_main) ;
        layout_foot_main.setOnClickListener(new LinearLayout.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent;
                if (((pubapplication)getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
                    intent = new Intent(Pyqmain.this, Qphbmain.class);
                } else {
                    intent = new Intent(Pyqmain.this, Qpqjmain.class);
                }
                Bundle mybundle = new Bundle();
                mybundle.putString("c_in_type","");
                mybundle.putString("c_in_value","");
                intent.putExtras(mybundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ActivityOptions animation = ActivityOptions.makeCustomAnimation(Pyqmain.this, R.anim.fade_in, R.anim.fade_out);
                startActivity(intent,animation.toBundle());
            }
        });
        // Opens the user's own list for the sort ids shown, passing the current user id, which may
        // be empty when no one is logged in.
        LinearLayout layout_foot_zp = (LinearLayout) this.findViewById(R.id.lay_pyqmain_foot_zp) ;
        layout_foot_zp.setOnClickListener(new LinearLayout.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Pyqmain.this, ListmainMyList.class);
                Bundle mybundle = new Bundle();
                mybundle.putString("c_in_sort", "1,2,3,4,5,7");
                mybundle.putString("c_in_user", ((pubapplication)getApplication()).c_pub_cur_user);//用户ID
                intent.putExtras(mybundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ActivityOptions animation = ActivityOptions.makeCustomAnimation(Pyqmain.this, R.anim.fade_in, R.anim.fade_out);
                startActivity(intent,animation.toBundle());
            }
        });
        // Opens the user screen with the same reorder flag and fade animation as the other bottom
        // tabs.
        LinearLayout layout_foot_my = (LinearLayout) this.findViewById(R.id.lay_pyqmain_foot_my);
        layout_foot_my.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Pyqmain.this, UserMain.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ActivityOptions animation = ActivityOptions.makeCustomAnimation(Pyqmain.this, R.anim.fade_in, R.anim.fade_out);
                startActivity(intent, animation.toBundle());
            }
        });
        // Every link the page follows passes through here. Marker URLs become native actions and
        // all other URLs are loaded again by the WebView itself.
        wv_pyqmain_main.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Null, empty and about:blank URLs are dropped without loading anything, though
                // the method still returns true.
                if ((url != null) && (url.length() != 0) && (!url.equalsIgnoreCase("about:blank"))) {
                    // A list link names its filter in the query. Each parameter is the text after
                    // "name=" up to the next "&" or the end of the URL.
                    if (url.indexOf(tmp_qjlist_allurl)>=0) {
                        String tmp_c_sort = "";
                        String tmp_c_xl = "";
                        String tmp_c_cynum = "";
                        String tmp_c_tag = "";
                        String tmp_c_showtag = "";
                        String tmp_c_name = "";
                        // For example "...c_qjlist=all&c_sort=3&c_sortxl=31" gives tmp_c_sort "3".
                        // "c_sort=" does not match inside "c_sortxl=", because an "x" follows
                        // "c_sort" there.
                        if (url.indexOf("c_sort=")>=0) {
                            tmp_c_sort = url.substring(url.indexOf("c_sort=")+7);
                            if (tmp_c_sort.indexOf("&")>=0) {
                                tmp_c_sort = tmp_c_sort.substring(0,tmp_c_sort.indexOf("&"));
                            }
                        }
                        if (url.indexOf("c_sortxl=")>=0) {
                            tmp_c_xl = url.substring(url.indexOf("c_sortxl=")+9);
                            if (tmp_c_xl.indexOf("&")>=0) {
                                tmp_c_xl = tmp_c_xl.substring(0,tmp_c_xl.indexOf("&"));
                            }
                        }
                        if (url.indexOf("c_cynum=")>=0) {
                            tmp_c_cynum = url.substring(url.indexOf("c_cynum=")+8);
                            if (tmp_c_cynum.indexOf("&")>=0) {
                                tmp_c_cynum = tmp_c_cynum.substring(0,tmp_c_cynum.indexOf("&"));
                            }
                        }
                        //读取标签主题
                        if (url.indexOf("c_tag=")>=0) {
                            tmp_c_tag = url.substring(url.indexOf("c_tag=")+6);
                            if (tmp_c_tag.indexOf("&")>=0) {
                                tmp_c_tag = tmp_c_tag.substring(0,tmp_c_tag.indexOf("&"));
                            }
                        }
                        if (url.indexOf("c_showtag=")>=0) {
                            tmp_c_showtag = url.substring(url.indexOf("c_showtag=")+10);
                            if (tmp_c_showtag.indexOf("&")>=0) {
                                tmp_c_showtag = tmp_c_showtag.substring(0,tmp_c_showtag.indexOf("&"));
                            }
                        }
                        if (url.indexOf("c_name=")>=0) {
                            tmp_c_name = url.substring(url.indexOf("c_name=")+7);
                            if (tmp_c_name.indexOf("&")>=0) {
                                tmp_c_name = tmp_c_name.substring(0,tmp_c_name.indexOf("&"));
                            }
                        }
                        // At least a sort, sub-sort or tag is needed, otherwise a parameter error
                        // toast is shown. The row count and name are optional.
                        if (tmp_c_sort.length()>0 || tmp_c_xl.length()>0 || tmp_c_tag.length()>0) {
                            try {
                                // Only tag, display tag and name are URL-decoded. When no display
                                // tag is given it copies the decoded tag, and the column list then
                                // opens with type and lana empty and fs 3.
                                if (tmp_c_tag.length() > 0) {
                                    tmp_c_tag = URLDecoder.decode(tmp_c_tag, "UTF-8");
                                }
                                if (tmp_c_showtag.length() > 0) {
                                    tmp_c_showtag = URLDecoder.decode(tmp_c_showtag, "UTF-8");
                                } else {
                                    tmp_c_showtag = tmp_c_tag;
                                }
                                if (tmp_c_name.length()>0) {
                                    tmp_c_name = URLDecoder.decode(tmp_c_name, "UTF-8");
                                }
                            } catch (UnsupportedEncodingException e) {
                            }
                            //跳转到专栏
                            readztlsit(tmp_c_tag,tmp_c_showtag,"",tmp_c_sort,tmp_c_xl,tmp_c_cynum,tmp_c_name,"",3);
                        } else {
                            ((pubapplication) getApplication()).showpubToast("对不起，参数错误！");
                        }
                    } else {
                        // Each action below that needs an account sends a user without one to the
                        // login screen instead.
                        if (url.indexOf(tmp_url_go_syzx) >= 0) {                    //收益中心
                            if (((pubapplication)getApplication()).c_pub_cur_user.length() > 0) {
                                Intent intent = new Intent();
                                intent.setClass(Pyqmain.this, UserMoneryList.class);
                                Bundle mybundle = new Bundle();
                                mybundle.putString("c_go_lm","");
                                mybundle.putString("c_go_lmid","");
                                intent.putExtras(mybundle);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(Pyqmain.this, UserLogin.class);
                                startActivity(intent);
                            }
                        } else if (url.indexOf(tmp_url_go_sqtx) >= 0) {             //申请提现
                            if (((pubapplication)getApplication()).c_pub_cur_user.length() > 0) {
                                // Falls back to the shared mobile web domain when the user has no
                                // domain of their own.
                                String tmp_url = ((pubapplication)getApplication()).c_cur_user_domain;
                                if (tmp_url.length()==0) {
                                    tmp_url = ((pubapplication)getApplication()).c_pub_webdomain_m;
                                }
                                // The withdrawal page gets the user id, the balance stored on the
                                // application object and a hash of a fixed prefix plus the user
                                // id.
                                String tmp_ac = MD5.lowMD5("wyx_user_login_5" + ((pubapplication)getApplication()).c_pub_cur_user);
                                tmp_url = tmp_url + "/mpmob/sqtx.asp?c_uid=" + ((pubapplication)getApplication()).c_pub_cur_user
                                        + "&c_zj=" + ((pubapplication)getApplication()).c_pub_userxj_count + "&c_ac=" + tmp_ac;
                                callopenwebtwo(tmp_url);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(Pyqmain.this, UserLogin.class);
                                startActivity(intent);
                            }
                        } else if (url.indexOf(tmp_url_go_tghelp) >= 0) {               //推广帮助中心跳转打开
                            if (((pubapplication)getApplication()).c_pub_cur_user.length() > 0) {
                                // The target is everything after "&url=" up to the next "&", so it
                                // has to be percent-encoded for its own "&" characters to survive.
                                // It must also not be the first query parameter, because it is
                                // only found with a leading "&".
                                if (url.indexOf("&url=")>=0) {
                                    String open_url = url.substring(url.indexOf("&url=")+5);
                                    if (open_url.indexOf("&")>=0) {
                                        open_url = open_url.substring(0,open_url.indexOf("&"));
                                    }
                                    try {
                                        open_url = URLDecoder.decode(open_url, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                    }
                                    callopenwebtwo(open_url);
                                } else {
                                    ((pubapplication)getApplication()).showpubDialog(Pyqmain.this,Pyqmain.this.getResources().getString(R.string.hint_title),"您好，点击推广到朋友圈或好友，就可以轻松赚钱了，赶快试试吧。");
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(Pyqmain.this, UserLogin.class);
                                startActivity(intent);
                            }
                        } else if (url.indexOf(tmp_url_go_downpic) >= 0) {      //专播中心图片下载
                            // Same "&url=" rule as the help link. Both a missing parameter and a
                            // value that decodes to empty end in the same failure dialog.
                            if (url.indexOf("&url=")>=0) {
                                String tmp_url_pic = url.substring(url.indexOf("&url=") + 5);
                                if (tmp_url_pic.indexOf("&") >= 0) {
                                    tmp_url_pic = tmp_url_pic.substring(0, tmp_url_pic.indexOf("&"));
                                }
                                try {
                                    tmp_url_pic = URLDecoder.decode(tmp_url_pic, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                }
                                if (tmp_url_pic.length()>0) {
                                    jumptoloadpic(tmp_url_pic);
                                } else {
                                    ((pubapplication)getApplication()).showpubDialog(Pyqmain.this,Pyqmain.this.getResources().getString(R.string.hint_title),"下载失败！当前图片地址有误，请稍后再试试。");
                                }
                            } else {
                                ((pubapplication)getApplication()).showpubDialog(Pyqmain.this,Pyqmain.this.getResources().getString(R.string.hint_title),"下载失败！当前图片地址有误，请稍后再试试。");
                            }
                        } else if (url.indexOf(tmp_url_go_refresh) >= 0) {              //专播中心刷新
                            // The page asks for a refresh by following this link, which reloads
                            // the mode's freshly signed URL.
                            readjumpurl();
                        } else if (url.indexOf(tmp_url_go_mysc) >= 0) {             //我的收藏
                            // Same favourites launch as the top menu button, but reached from
                            // inside the page.
                            if (((pubapplication)getApplication()).c_pub_cur_user.length() > 0) {
                                Intent intent = new Intent();
                                intent.setClass(Pyqmain.this, Pyqmain.class);
                                Bundle mybundle = new Bundle();
                                mybundle.putInt("c_in_fs", 2);
                                mybundle.putString("c_in_tag", "");
                                mybundle.putString("c_in_atag", "");
                                mybundle.putString("c_in_title", "");
                                mybundle.putString("c_in_glid", "");
                                intent.putExtras(mybundle);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(Pyqmain.this, UserLogin.class);
                                startActivity(intent);
                            }
                        } else if (url.indexOf(tmp_url_go_search) >= 0) {         //搜索功能（全部文案的二级页面中）
                            // Opens a search-mode instance, exactly like the top search button.
                            Intent intent = new Intent(Pyqmain.this, Pyqmain.class);
                            Bundle mybundle = new Bundle();
                            mybundle.putInt("c_in_fs", 3);
                            mybundle.putString("c_in_tag", "");
                            mybundle.putString("c_in_atag", "");
                            mybundle.putString("c_in_title", "");
                            mybundle.putString("c_in_glid", "");
                            intent.putExtras(mybundle);
                            startActivity(intent);
                        } else if (url.indexOf(tmp_url_go_walist) >= 0) {             //跳转到全部文案
                            // Here the whole URL is decoded before c_tag is extracted, so a tag of
                            // "abc" opens PyqList with the title "abc文案".
                            String tmp_url = "";
                            try {
                                tmp_url = URLDecoder.decode(url, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                            }
                            String tmp_tag = "";
                            if (tmp_url.indexOf("c_tag=") >= 0) {
                                tmp_tag = tmp_url.substring(tmp_url.indexOf("c_tag=") + 6);
                                if (tmp_tag.indexOf("&") >= 0) {
                                    tmp_tag = tmp_tag.substring(0, tmp_tag.indexOf("&"));
                                }
                            }
                            Intent intent = new Intent(Pyqmain.this, PyqList.class);
                            Bundle mybundle = new Bundle();
                            mybundle.putInt("c_in_fs", 1);
                            mybundle.putString("c_in_key", "");
                            mybundle.putString("c_in_tag", tmp_tag);
                            mybundle.putString("c_in_title", tmp_tag + "文案");
                            intent.putExtras(mybundle);
                            startActivity(intent);
                        } else if ((c_afferent_fs != 4) && (url.indexOf(tmp_url_go_glwa) >= 0)) {         //跳转到联盟文案
                            // Only handled outside column mode. Inside a column page, links under
                            // the column path fall through to the final else and load inside this
                            // WebView.
                            String tmp_url = "";
                            try {
                                tmp_url = URLDecoder.decode(url, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                            }
                            String tmp_glid = "";
                            String tmp_title = "";
                            String tmp_tag = "";
                            String tmp_atag = "";
                            if (tmp_url.indexOf(tmp_url_go_glwa) >= 0) {
                                // The column id is the decoded path text after the column marker
                                // up to the first "_", so ".../glwa/12_ab3f?c_title=T" gives "12".
                                // This matches the glid + "_" + hash shape that readtoglurl
                                // builds.
                                tmp_glid = tmp_url.substring(tmp_url.indexOf(tmp_url_go_glwa) + tmp_url_go_glwa.length());
                                if (tmp_glid.indexOf("_") >= 0) {
                                    tmp_glid = tmp_glid.substring(0, tmp_glid.indexOf("_"));
                                }
                            }
                            if (tmp_url.indexOf("c_title=")>=0) {
                                tmp_title = tmp_url.substring(tmp_url.indexOf("c_title=")+8);
                                if (tmp_title.indexOf("&")>=0) {
                                    tmp_title = tmp_title.substring(0,tmp_title.indexOf("&"));
                                }
                            }
                            if (tmp_url.indexOf("c_tag=") >= 0) {
                                tmp_tag = tmp_url.substring(tmp_url.indexOf("c_tag=") + 6);
                                if (tmp_tag.indexOf("&") >= 0) {
                                    tmp_tag = tmp_tag.substring(0, tmp_tag.indexOf("&"));
                                }
                            }
                            if (tmp_url.indexOf("c_atag=") >= 0) {
                                tmp_atag = tmp_url.substring(tmp_url.indexOf("c_atag=") + 7);
                                if (tmp_atag.indexOf("&") >= 0) {
                                    tmp_atag = tmp_atag.substring(0, tmp_atag.indexOf("&"));
                                }
                            }
                            // The new column instance later rebuilds its own URL from these extras
                            // in readtoglurl.
                            Intent intent = new Intent(Pyqmain.this, Pyqmain.class);
                            Bundle mybundle = new Bundle();
                            mybundle.putInt("c_in_fs", 4);
                            mybundle.putString("c_in_tag", tmp_tag);
                            mybundle.putString("c_in_atag", tmp_atag);
                            mybundle.putString("c_in_title", tmp_title);
                            mybundle.putString("c_in_glid", tmp_glid);
                            intent.putExtras(mybundle);
                            startActivity(intent);
                        } else if ((url.indexOf(tmp_url_go_aizy) >= 0) || (url.indexOf(tmp_url_go_aisc) >= 0)) {
                            if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|aiwa|") > 0) {
                                if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                                    String tmp_tag = "";
                                    String tmp_url_txt = "";
                                    // As with "&url=", the tag and text are found only with a
                                    // leading "&", read up to the next "&", and then decoded.
                                    if (url.indexOf("&tag=") >= 0) {
                                        tmp_tag = url.substring(url.indexOf("&tag=") + 5);
                                        if (tmp_tag.indexOf("&") >= 0) {
                                            tmp_tag = tmp_tag.substring(0, tmp_tag.indexOf("&"));
                                        }
                                        try {
                                            tmp_tag = URLDecoder.decode(tmp_tag, "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                        }
                                    }
                                    if (url.indexOf("&txt=") >= 0) {
                                        tmp_url_txt = url.substring(url.indexOf("&txt=") + 5);
                                        if (tmp_url_txt.indexOf("&") >= 0) {
                                            tmp_url_txt = tmp_url_txt.substring(0, tmp_url_txt.indexOf("&"));
                                        }
                                        try {
                                            tmp_url_txt = URLDecoder.decode(tmp_url_txt, "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                        }
                                    }
                                    // Starts at 1 and becomes 2 only when the URL contains the
                                    // AI-generate marker.
                                    int tmpfs = 1; //针对智业
                                    if (url.indexOf(tmp_url_go_aisc) >= 0) {
                                        tmpfs = 2;
                                    }
                                    Intent intent = new Intent();
                                    intent.setClass(Pyqmain.this, Pyqaiwa.class);
                                    Bundle mybundle = new Bundle();
                                    mybundle.putInt("c_go_fs", tmpfs);
                                    mybundle.putString("c_go_lb", "1");
                                    mybundle.putString("c_go_tag", tmp_tag);
                                    mybundle.putString("c_go_txt", tmp_url_txt);
                                    intent.putExtras(mybundle);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(Pyqmain.this, UserLogin.class);
                                    startActivity(intent);
                                }
                            } else {
                                ((pubapplication) getApplication()).showpubDialog(Pyqmain.this, Pyqmain.this.getResources().getString(R.string.hint_title), "对不起，该功能暂时已关闭。");
                            }
                        } else {
                            // Any URL without a marker is loaded into this same WebView, so
                            // ordinary page navigation stays in place.
                            wv_pyqmain_main.loadUrl(url);
                        }
                    }
                }
                // Always true, so the WebView never navigates by itself. Every load goes through
                // the branches above.
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {    //当遇到错误时
                // Hides the overlay first, because onPageFinished may not follow a failed load.
                closeloadshowpar(false);
                // Inline error page whose tap handler sends window.location back to the failing
                // URL. JSONObject.quote escapes that URL into a valid JS string literal, and the
                // retry then passes through shouldOverrideUrlLoading like any other link.
                String web_data = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
                    +"<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">"
                    +"<title>network error</title></head>"
                    +"<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}"
                    +".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}"
                    +".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}"
                    +".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}"
                    +"</style>"
                    +"<script languate=\"javascript\">function autoRefresh(){window.location="+JSONObject.quote(failingUrl == null ? "" : failingUrl)+";}</script>"
                    +"<body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，点击刷新</em></div></div></body></html>";
                view.loadDataWithBaseURL("file:///android_asset/", web_data, "text/html; charset=UTF-8", null,null);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Makes the WebView visible on the first page start and shows the overlay for each
                // load.
                wv_pyqmain_main.setVisibility(View.VISIBLE);
                closeloadshowpar(true);
                super.onPageStarted(view, url, favicon);
            }
            public void onPageFinished(WebView view, String url){
                // Hides the overlay again. closeloadshowpar waits one second before doing it.
                closeloadshowpar(false);
                super.onPageFinished(view, url);
            }
        });
        wv_pyqmain_main.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
                // The page's script is paused until the JsResult is answered. The dialog cannot be
                // cancelled, so OK, which confirms, is the only way to close it.
                final String title = getResources().getString(R.string.hint_title);
                new AlertDialog.Builder(Pyqmain.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create() .show();
                return true;
            }
            @Override
            public boolean onJsConfirm(WebView view, String url, String message,final JsResult result) {
                // Every way out of the dialog answers the JsResult: OK confirms, and both the
                // neutral button and back or outside-cancel call cancel, so the script never stays
                // paused.
                new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                                result.confirm();
                            } })
                        .setNeutralButton(android.R.string.cancel,new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                                result.cancel();
                            } })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            } })
                        .create() .show();
                return true;
            }
        });
        wv_pyqmain_main.setLongClickable(true);
        // Returning true consumes the long press, so the WebView's own text-selection and context
        // handling never starts.
        wv_pyqmain_main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // Modes 2, 3 and 4 are sub-pages: they set their own title, drop the icon, menu buttons
        // and bottom bar, and keep the back button. Search mode also turns off pull-to-refresh.
        if ((c_afferent_fs == 2) || (c_afferent_fs == 3) || (c_afferent_fs == 4)) {
            if (c_afferent_fs == 3) {
                m_title.setText("");
                mPullLayout.setmISXLAction(false);
            } else if (c_afferent_fs == 4) {
                m_title.setText(c_afferent_title);
            } else {
                m_title.setText(this.getResources().getString(R.string.my_myscwa));
            }
            ((ImageView)this.findViewById(R.id.txt_pyqmain_icon)).setVisibility(View.GONE);
            mRayMy.setVisibility(View.GONE);
            mRayAIWA.setVisibility(View.GONE);
            mRayVedio.setVisibility(View.GONE);
            ((TableRow) this.findViewById(R.id.bottom_pyqmain_bar)).setVisibility(View.GONE);
        } else {
            // Only the root mode hides the back arrow, because it exits through the double-back
            // rule in onKeyDown.
            btn_return.setVisibility(View.GONE);
        }
    }

    //url
    private void readjumpurl() {
        // Picks the URL builder for the mode. Search (3) is the main list with c_sou=1, and modes
        // 1 and 0 get the main list with no filters.
        if (c_afferent_fs == 2) {
            wv_pyqmain_main.loadUrl(readtomysc());
        } else if (c_afferent_fs == 3) {
            wv_pyqmain_main.loadUrl(readtourl("","","","","1"));
        } else if (c_afferent_fs == 4) {
            wv_pyqmain_main.loadUrl(readtoglurl());
        } else {
            wv_pyqmain_main.loadUrl(readtourl("","","","",""));
        }
    }
    //加载文案列表URL
    private String readtourl(String tmp_type, String tmp_tag, String tmp_sort, String tmp_xl, String tmp_sou) {
        // One timestamp serves both as the cache-busting c_sjc value and as input to the c_ac,
        // c_glac and c_scac hashes, so it is read once and reused.
        String tmp_sjc = "" + System.currentTimeMillis();
        // Empty filter arguments add nothing. For example readtourl("","","","","1") adds only
        // "&c_sou=1" before the user fields.
        String tmp_url = c_afferent_url + "?c_ver=2"+"&c_app=a"+this.getResources().getString(R.string.name_lm);
        //分类参数
        if (tmp_type.length()>0) {
            tmp_url += "&c_type="+tmp_type;
        }
        if (tmp_sort.length()>0) {
            tmp_url += "&c_sort="+tmp_sort;
        }
        if (tmp_xl.length()>0) {
            tmp_url += "&c_xl="+tmp_xl;
        }
        if (tmp_tag.length()>0) {
            tmp_url += "&c_tag="+tmp_tag;
        }
        if (tmp_sou.length()>0) {
            tmp_url += "&c_sou="+tmp_sou;
        }
        // User id, name and picture are added only when non-empty and are not URL-encoded here.
        if (((pubapplication)Pyqmain.this.getApplication()).c_pub_cur_user.length()>0) {          //用户ID
            tmp_url += "&c_user=" + ((pubapplication)this.getApplication()).c_pub_cur_user;
        }
        if (((pubapplication)this.getApplication()).c_pub_cur_name.length()>0) {
            tmp_url += "&c_name="+((pubapplication)this.getApplication()).c_pub_cur_name;
        }
        if (((pubapplication)this.getApplication()).c_pub_cur_pic.length()>0) {
            tmp_url += "&c_pic="+((pubapplication)this.getApplication()).c_pub_cur_pic;
        }
        tmp_url += "&c_sjc="+ tmp_sjc + c_tmp_jzcs;		  //设置时间参数，避免缓存
        // Signature set: c_ac hashes a prefix and the timestamp, c_ac2 is a constant hash, c_nbac
        // covers the user and app id, and c_glac and c_scac cover the timestamp, user and app id,
        // each with its own prefix.
        tmp_url += "&c_ac="+ MD5.lowMD5("ixvevio_pubdata_" + tmp_sjc)  //系统参数数据验证码
                + "&c_ac2=" + MD5.lowMD5("wyx_dzlist_35")
                + "&c_nbac=" + MD5.lowMD5("wa_refresh_1_" + ((pubapplication)Pyqmain.this.getApplication()).c_pub_cur_user + "_a"+this.getResources().getString(R.string.name_lm))
                + "&c_glac=" + MD5.lowMD5("wyx_walb_66" + tmp_sjc + ((pubapplication)this.getApplication()).c_pub_cur_user + "a"+this.getResources().getString(R.string.name_lm))
                + "&c_scac="  + MD5.lowMD5("wyx_dzscids_67" + tmp_sjc + ((pubapplication)this.getApplication()).c_pub_cur_user + "a"+this.getResources().getString(R.string.name_lm));
        return tmp_url;
    }
    //加载收藏URL
    private String readtomysc() {
        // The favourites URL is signed over the timestamp, user id and app id. The "&c_qt=1,5"
        // suffix follows the timestamp directly.
        String tmp_sjc = "" + System.currentTimeMillis();
        String tmp_ac = MD5.lowMD5("get_wa_list_" + tmp_sjc + "_" + ((pubapplication)this.getApplication()).c_pub_cur_user + "a"+this.getResources().getString(R.string.name_lm));
        String tmp_url = c_afferent_url + "?c_app=a"+this.getResources().getString(R.string.name_lm)
            +"&c_user=" + ((pubapplication)this.getApplication()).c_pub_cur_user
            + "&c_sjc=" + tmp_sjc + c_tmp_jzcs + "&c_ac=" + tmp_ac;
        return tmp_url;
    }
    //加载专栏文案URL
    private String readtoglurl() {
        // The hash covers only the column id, and it is placed in the path rather than the query.
        String tmp_ac = MD5.lowMD5("get_glwa_list_" + c_afferent_glid);
        if (c_afferent_atag.length()>0) {
            // When an alias tag was passed in, the field is overwritten with the key that
            // findTagKey finds among the app's tags, so later reloads use the resolved key.
            c_afferent_tag = ((pubapplication)this.getApplication()).findTagKey(c_afferent_atag,((pubapplication)this.getApplication()).cur_alltags);
        }
        // Result shape: base + glid + "_" + hash +
        // "?c_app=a<name_lm>&c_user=..&c_tag=..&c_title=..". Tag and title are added as they are,
        // without encoding.
        String tmp_url = c_afferent_url + c_afferent_glid + "_" + tmp_ac
            + "?c_app=a"+this.getResources().getString(R.string.name_lm)
            + "&c_user=" + ((pubapplication)this.getApplication()).c_pub_cur_user
            + "&c_tag=" + c_afferent_tag
            + "&c_title=" + c_afferent_title;
        return tmp_url;
    }
    //跳转证图帮编辑页面
    private void jumphbinfo(int tmp_flag, String tmp_cjid, String tmp_tag, String tmp_txt, String tmp_price) {
        // Flag 1 gives a 375×375 canvas and any other value gives 320×486. load_handler passes 1
        // for an item picture without a processing query and 2 otherwise.
        int tmp_width = 320;
        int tmp_height = 486;
        if (tmp_flag == 1) {
            tmp_width = 375;
            tmp_height = 375;
        }
        Intent intent = new Intent();
        intent.setClass(this, HBPTView.class);
        Bundle mybundle = new Bundle();
        mybundle.putInt("c_in_fs",4);                           //普通调用创建证图帮
        mybundle.putInt("c_in_num",0);
        mybundle.putInt("c_in_width",tmp_width);
        mybundle.putInt("c_in_height",tmp_height);

        mybundle.putString("c_in_linkid",tmp_cjid);             //当前图文ID
        mybundle.putString("c_in_hlid","");
        mybundle.putString("c_in_type","");
        mybundle.putString("c_in_sort","8");
        mybundle.putString("c_in_xl","");
        mybundle.putString("c_in_piclist","");
        mybundle.putString("c_in_title","");
        mybundle.putString("c_in_pic","");
        mybundle.putString("c_in_tag",tmp_tag);
        mybundle.putString("c_in_locpic","");
        mybundle.putString("c_in_price",tmp_price);

        mybundle.putString("c_in_flag","0");                 //当前状态  0:默认新建 1:同分辨率板式切换 2:同分辨率板式切换后变更 3:系统模板切换分辨率后新建 4:原创文章进入证图帮
        mybundle.putString("c_in_lochbid","");				 //当前证图帮ID
        mybundle.putString("c_in_loctext",tmp_txt);
        mybundle.putString("c_in_mrtxt","");
        intent.putExtras(mybundle);
        startActivity(intent);
    }

    //跳转编辑页面
    private void jumpqjinfo(String info_url, String info_hlid, String info_type, String info_sort, String info_xl, String info_glid, String info_tag, String info_title, String info_pic, String info_price, String info_cynum){
        // Passes the item's URL, ids, classification, title, cover, price and participant count.
        // The rest are fixed defaults for a new, unpaid, non-template edit that jumps onward when
        // finished.
        Intent intent = new Intent();
        intent.setClass(this, webeditshow.class);
        Bundle mybundle = new Bundle();
        mybundle.putString("c_cur_url",info_url);   //当前z_url数据
        mybundle.putString("c_go_hlid",info_hlid);   //海拍HLID+GLID+HBID
        mybundle.putString("c_go_type",info_type);   //模板类型
        mybundle.putString("c_go_sort",info_sort);   //模板一级分类
        mybundle.putString("c_go_xl",info_xl);       //模板二级分类
        mybundle.putString("c_go_cjid",info_glid);   //模板CJID+GLID
        mybundle.putString("c_go_yycjid","");        //模板版本记录YYCJID(情人节等背景)
        mybundle.putString("c_go_title",info_title); //标题
        mybundle.putString("c_go_desc","");          //简介
        mybundle.putString("c_go_pic",info_pic);     //封面
        mybundle.putString("c_go_price",info_price); //价格
        mybundle.putInt("c_go_payflag",0);       //是否付费
        mybundle.putString("c_go_flag","0");         //是否原创 1是转载或搬运 2是原创
        mybundle.putString("c_go_form","");         //当前转载或搬运原地址
        mybundle.putString("c_go_add","");           //当前copy信息
        mybundle.putString("c_go_xcs","");           //当前宣传语
        mybundle.putString("c_go_smurl","");         //当前视频地址
        mybundle.putString("c_go_dzurl","");         //当前印象地址
        mybundle.putString("c_go_cynum",info_cynum);  //当前参与数量
        mybundle.putString("c_go_tag",info_tag);     //当前标签
        mybundle.putInt("c_go_edit", 2);             //完成跳转标识 1为返回再编辑 2为完成跳转
        mybundle.putInt("c_go_ismj", 0);             //是否点击的模板
        intent.putExtras(mybundle);
        startActivity(intent);
    }
    private void jumpspinfo(String tmp_id,String tmp_title,String tmp_price){
        Intent intent = new Intent();
        Bundle mybundle = new Bundle();
        // Opens the video maker as a new video built from item id, title and price, with all
        // template fields empty.
        intent.setClass(Pyqmain.this, UserVedioMake.class);
        mybundle.putString("c_go_url", "");
        mybundle.putInt("c_go_sptype", 1);              //视频类型，1为新建，2为编辑 3为提交发布 4为关注制作
        mybundle.putString("c_go_id", tmp_id);
        mybundle.putString("c_go_title", tmp_title);
        mybundle.putLong("c_go_dura",0);
        mybundle.putString("c_go_spkg", "");
        mybundle.putString("c_go_spbb", "");
        mybundle.putString("c_go_mburl", "");
        mybundle.putString("c_go_mbcmd", "");
        mybundle.putString("c_go_pycmd","");
        mybundle.putString("c_go_mbzzfs", "2");
        mybundle.putString("c_go_price", tmp_price);
        mybundle.putInt("c_go_payflag",0);       //是否付费
        intent.putExtras(mybundle);
        startActivity(intent);
        // Called after startActivity so the zoom animation applies to this transition.
        Pyqmain.this.overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
    }

    //跳转专栏
    private void readztlsit(String tmp_tag,String tmp_show_tag,String tmp_type,String tmp_sort,String sortxl,String tmp_txt,String tmp_title,String tmp_lana,int fs){
        // Opens the column list for a tag. The link handler passes fs 3 and leaves type and lana
        // empty.
        Intent intent = new Intent();
        intent.setClass(Pyqmain.this, ListmainPBL.class);
        Bundle mybundle = new Bundle();
        mybundle.putString("c_in_tag",tmp_tag);
        mybundle.putString("c_in_showtag",tmp_show_tag);
        mybundle.putString("c_in_soukey","");
        mybundle.putString("c_in_pic","");
        mybundle.putString("c_in_type",tmp_type);
        mybundle.putString("c_in_sort",tmp_sort);
        mybundle.putString("c_in_sortxl",sortxl);
        mybundle.putString("c_in_cynum",tmp_txt);
        mybundle.putString("c_in_title",tmp_title);
        mybundle.putString("c_in_lana",tmp_lana);
        mybundle.putInt("c_in_fs",fs);
        intent.putExtras(mybundle);
        startActivity(intent);
    }

    /**
     * Offers plain text to any app through the system chooser. An exception from startActivity
     * ends in a toast carrying its message.
     */
    private void readxtwxshare(String tmp_txt) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, tmp_txt);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "分享内容到"));
        } catch (Exception e) {
            ((pubapplication) this.getApplication()).showpubToast("调用系统分享失败！"+e.getMessage().toString());
        }
    }
    private void readsharepub() {
        // The shared address is the download domain plus the application's stored web path, tagged
        // with this app's id.
        final String tmp_url = ((pubapplication)this.getApplication()).c_cur_down_domain + ((pubapplication)this.getApplication()).c_web_tmp_url+"?c_app=a"+this.getResources().getString(R.string.name_lm);
        // Button index 0 means WeChat friend and 1 means Moments. Any other index does nothing.
        MMAlert.showAlert(Pyqmain.this, this.getString(R.string.send_share), this.getResources().getStringArray(R.array.send_share_weixin), null,
            new MMAlert.OnAlertSelectId() {
                @Override
                public void onClick(int whichButton) {
                    switch(whichButton){
                        case 0:
                            //微信好友
                            readweixin(whichButton,tmp_url);
                            break;
                        case 1:
                            //朋友圈
                            readweixin(whichButton,tmp_url);
                            break;
                    }
                }
            }
        );
    }
    //分享到微信
    private void readweixin(int tmp_scene,String tmp_url) {
        //分享到微信中去
        if (((pubapplication)this.getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
            ((pubapplication)this.getApplication()).showpubToast("暂时不能分享到微信中。");
            // A share-login flag of "0" stops the share before any check of whether WeChat is
            // installed.
            return;
        }
        // Checks by package name that WeChat is installed, and every share path below depends on
        // it.
        if (((pubapplication) this.getApplication()).checkApkExist(this, "com.tencent.mm")) {
            if (((pubapplication) this.getApplication()).c_cur_wyxreturn_flag == 0) {      //若微信返回码flag标志位为0 若是1则说明微信还在处理中不可重新分享
                //分享到微信中去
                String tmp_text = this.getResources().getString(R.string.ixvevio_apptext);
                // c_pub_wxfxfs_flag picks the route: "0" sends through the OpenSDK, "1" opens
                // WeChat's share activities directly, and any other value copies the text to the
                // clipboard for pasting by hand.
                if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {//SDK分享
                    //初始化一个WXWebpageObject对象，填写分享的网址
                    WXWebpageObject webpage = new WXWebpageObject();
                    // The OpenSDK sends a web-page card that points at tmp_url.
                    webpage.webpageUrl = tmp_url;
                    //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = getResources().getString(R.string.app_name);
                    msg.description = tmp_text;
                    //设置缩略图
                    Bitmap mbmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_96);
                    // The thumbnail is the bundled 96-pixel icon, converted to bytes for the
                    // message.
                    byte[] mbyte = ((pubapplication)this.getApplication()).bmpToByteArray(mbmp, true,0,90);
                    msg.thumbData = mbyte;
                    //构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction string is built by the application object and tags this
                    // request.
                    req.transaction = ((pubapplication)this.getApplication()).weixin_buildTransaction("webpage"); //transaction字段用于唯一标识一个请求(必须)
                    req.message = msg;
                    // Scene 0 targets a chat and any other value targets Moments, matching the
                    // MMAlert button index.
                    if (tmp_scene==0) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;     //微信好友
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;        //朋友圈
                    }
                    //调用api接口发送数据到微信
                    weixin_api.sendReq(req);

                    ((pubapplication)this.getApplication()).progress_wait(this,2000, R.string.wait_message);

                } else if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {//系统分享
                    ((pubapplication) this.getApplication()).showpubToast("正在调用微信分享，请稍等...");
                    // Friend sharing sends plain text, the message and link joined by a newline,
                    // straight to WeChat's share activity.
                    if (tmp_scene == 0) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                            intent.setComponent(comp);
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, tmp_text+"\n"+tmp_url);
                            startActivity(intent);
                        } catch (Exception e) {
                            ((pubapplication) this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                        }
                    } else {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        try {
                            // Moments sharing needs an image, so the icon is first inserted into
                            // MediaStore to get a content Uri, and the text travels in the
                            // "Kdescription" extra.
                            Bitmap pic = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_96);
                            Uri u = Uri.parse(MediaStore.Images.Media.insertImage(
                                    this.getContentResolver(), pic, null, null));
                            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                            shareIntent.setComponent(comp);
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                            shareIntent.putExtra("Kdescription", tmp_text+"\n"+tmp_url);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, u);
                            startActivity(shareIntent);
                        } catch (Exception e) {
                            ((pubapplication) this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                        }
                    }
                } else {
                    // The clipboard route copies the text and link, separated by a blank line, and
                    // offers a button that launches WeChat's main screen.
                    ClipboardManager  c_cur_clipmanager = (ClipboardManager)this.getSystemService(this.CLIPBOARD_SERVICE);
                    c_cur_clipmanager.setText(tmp_text+"\n\n"+tmp_url);
                    new AlertDialog.Builder(this)
                        .setTitle("复制分享")
                        .setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
                        .setPositiveButton("打开微信",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int whichButton) {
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
                        .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int whichButton) {
                            }
                        }).create().show();
                }
            } else {
                ((pubapplication) this.getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");
            }
        } else {
            ((pubapplication) this.getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }

    /**
     * fs selects the background job and is sent back as msg.what. 5 is the only job, which saves
     * the picture at tmp_url. tmp_fs 1 shows the overlay before the thread starts.
     */
    private void load_Thread(final int fs,int tmp_fs,final String tmp_url){
        if (((pubapplication)this.getApplication()).isNetworkAvailable()) {
            if (tmp_fs==1) {
                closeloadshowpar(true);
            }
            new Thread(new Runnable(){
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what = fs;
                    Bundle mybundle = new Bundle();
                    // The save runs on the worker thread because it downloads and copies files,
                    // work the StrictMode thread policy would log on the main thread.
                    if (fs == 5) {
                        downpictophoto(tmp_url);
                    }
                    // Sent after downpictophoto returns, so message 20 with the result text is
                    // already queued ahead of this 5, and both hide the overlay.
                    load_handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication)this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }
    //下载图片保存到相册中
    private void downpictophoto(String tmp_url) {
        String stmp_m = ".jpg";           //文件后缀,默认.jpg
        int itmp_i = tmp_url.lastIndexOf(".");
        if (itmp_i > 0) {
            String stmpm = tmp_url.substring(tmp_url.lastIndexOf("."));
            stmpm = stmpm.toLowerCase();
            if (stmpm.equalsIgnoreCase(".jpg") || stmpm.equalsIgnoreCase(".jpeg") || stmpm.equalsIgnoreCase(".gif") || stmpm.equalsIgnoreCase(".png")) {
                stmp_m = stmpm;
            }
        }
        // The timestamp gives each saved picture a distinct name, for example "bqb_<millis>.png".
        String tmpoutfile = "bqb_" + System.currentTimeMillis() + stmp_m;
        String tmpfile = "";
        try {
            // Any exception leaves the path empty, and that takes the failure branch below.
            tmpfile = ((pubapplication)Pyqmain.this.getApplication()).getImageURI(tmp_url,"");
        } catch (Exception e) {
        }
        if (tmpfile.length() > 0) {
            // From Android Q the copy goes through copyFileToPubStore into the Pictures
            // collection, and the scan broadcast is sent only when a Uri comes back.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = ((pubapplication)this.getApplication()).copyFileToPubStore(this, tmpfile, tmpoutfile, Environment.DIRECTORY_PICTURES);
                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(uri);
                    sendBroadcast(intent);
                }
            } else {
                // Before Q the file goes to DCIM/Camera/ when that folder exists and to DCIM
                // itself otherwise, and it is announced to the media scanner only if the copy
                // succeeds.
                String tmpoutpath = ((pubapplication)this.getApplication()).PUB_DCIM_PATH+"Camera"+File.separator;
                File tfoldr = new File(tmpoutpath);
                if (!tfoldr.exists()) {
                    tmpoutpath = ((pubapplication)this.getApplication()).PUB_DCIM_PATH;
                }
                if (((pubapplication)this.getApplication()).copyFile(tmpfile,tmpoutpath + tmpoutfile)){
                    Uri uri = Uri.fromFile(new File(tmpoutpath + tmpoutfile));
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(uri);
                    sendBroadcast(intent);
                }
            }
            // Code 20 carries the text that load_handler shows in a dialog.
            Message msg = new Message();
            msg.what = 20;		//图片保存成功
            Bundle mybundle = new Bundle();
            mybundle.putString("msg_a","保存成功，图片已存入相册中。");
            msg.setData(mybundle);
            load_handler.sendMessage(msg);

            // The downloaded temporary file is deleted after the copy so it does not pile up.
            if (tmpfile.length() > 0) {
                File tmpfile_f = new File(tmpfile);
                if (tmpfile_f.exists()) {
                    tmpfile_f.delete();
                }
            }
        } else {
            Message msg = new Message();
            msg.what = 20;		//图片保存失败
            Bundle mybundle = new Bundle();
            mybundle.putString("msg_a","图片保存失败。");
            msg.setData(mybundle);
            load_handler.sendMessage(msg);
        }
    }

    /**
     * Maps a category and sub-category to a noun for the share sentence, with the default "请柬".
     * For example "4" with "42" gives "情人贺卡", while "3" with an unknown sub-category keeps "请柬".
     */
    private String readfxtitle(String tmp_lb, String tmp_xl) {
        String readc = "请柬";
        switch (tmp_lb){
            case "7":
                readc = "邀请";
                if (tmp_xl.equalsIgnoreCase("75")) {
                    readc = "招生/招聘";
                } else if (tmp_xl.equalsIgnoreCase("79")) {
                    readc = "名片";
                }
                break;
            case "3":
                if (tmp_xl.equalsIgnoreCase("31")) {
                    readc = "开业请柬";
                } else if (tmp_xl.equalsIgnoreCase("32")) {
                    readc = "乔迁请柬";
                } else if (tmp_xl.equalsIgnoreCase("33")) {
                    readc = "升学请柬";
                } else if (tmp_xl.equalsIgnoreCase("37")) {
                    readc = "生日请柬";
                }
                break;
            case "2":
                readc = "宝宝请柬";
                if (tmp_xl.equalsIgnoreCase("21")) {
                    readc = "宝宝相册";
                }
                break;
            case "5":
                readc = "相册";
                break;
            case "1":
                readc = "结婚请柬";
                break;
            case "4":
                readc = "贺卡";
                if (tmp_xl.equalsIgnoreCase("42")) {
                    readc = "情人贺卡";
                } else if (tmp_xl.equalsIgnoreCase("43")) {
                    readc = "生日贺卡";
                } else if (tmp_xl.equalsIgnoreCase("46")) {
                    readc = "教师贺卡";
                }
                break;
        }
        return "我发现了一个好玩的" + readc + "模板，快来制作吧~";
    }
    //分享链接
    private void readsharefun(final int tmp_fs,final String tmp_url,final String tmp_title,final String c_share_pic,final String c_share_text) {
        // Same two-button picker as readsharepub, but it forwards the item's URL, title, picture
        // and text to the six-argument readweixin.
        MMAlert.showAlert(Pyqmain.this, Pyqmain.this.getString(R.string.send_share), Pyqmain.this.getResources().getStringArray(R.array.send_share_weixin), null,
            new MMAlert.OnAlertSelectId() {
                @Override
                public void onClick(int whichButton) {
                    switch(whichButton){
                        case 0:
                            //微信好友
                            readweixin(whichButton,tmp_fs,tmp_url,tmp_title,c_share_pic,c_share_text);
                            break;
                        case 1:
                            //朋友圈
                            readweixin(whichButton,tmp_fs,tmp_url,tmp_title,c_share_pic,c_share_text);
                            break;
                    }
                }
            }
        );
    }
    //分享到微信
    private void readweixin(int tmp_scene,int tmp_fs,String tmp_url,String tmp_text,String tmp_pic,String tmp_title) {
        //分享到微信中去
        if (((pubapplication) this.getApplication()).checkApkExist(this, "com.tencent.mm")) {
            if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {//SDK分享
                //初始化一个WXWebpageObject对象，填写分享的网址
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = tmp_url;
                //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                WXMediaMessage msg = new WXMediaMessage(webpage);
                // The fourth parameter becomes the description and the sixth the title.
                // readsharefun passes its title fourth and its share text sixth, so on this route
                // the share text is the card title and the title is the description.
                msg.title = tmp_title;
                msg.description = tmp_text;
                //设置缩略图
                if (this.wx_thumb != null) {
                    // Recycles the previous thumbnail before the field is replaced, so repeated
                    // shares do not keep old bitmaps.
                    if (!this.wx_thumb.isRecycled()) {
                        //回收
                        this.wx_thumb.recycle();
                        System.gc();
                    }
                }
                // pictobmg always returns a bitmap, falling back to the bundled icon, so thumbData
                // is always set.
                this.wx_thumb = pictobmg(tmp_pic, 120, 120);
                byte[] mbyte = ((pubapplication)this.getApplication()).bmpToByteArray(this.wx_thumb, false,0,90);
                msg.thumbData = mbyte;
                // With no stored bundle from WeChat this is an ordinary outgoing share. Otherwise
                // WeChat asked for content, so the card is sent back as a response.
                if (pubapplication.weixin_bundle==null) {
                    //构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = ((pubapplication)this.getApplication()).weixin_buildTransaction("webpage"); //transaction字段用于唯一标识一个请求(必须)
                    req.message = msg;
                    if (tmp_scene==0) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;     //微信好友
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;        //朋友圈
                    }
                    ///调用api接口发送数据到微信
                    weixin_api.sendReq(req);
                } else {
                    //由微信发起的请求，直接回应分享信息给微信
                    GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                    // The response reuses the transaction the application kept from WeChat's
                    // request, and the screen then closes so control returns to WeChat.
                    resp.transaction = ((pubapplication)this.getApplication()).weixin_getTransaction();
                    resp.message = msg;
                    weixin_api.sendResp(resp);     //回调给微信已处理
                    finish();
                }
            } else if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {//系统分享
                ((pubapplication) this.getApplication()).showpubToast("正在调用微信分享，请稍等...");
                // The system routes below match readsharepub, but the text here is tmp_title
                // followed by the link.
                if (tmp_scene == 0) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        intent.setComponent(comp);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, tmp_title + "\n" + tmp_url);
                        startActivity(intent);
                    } catch (Exception e) {
                        ((pubapplication) this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                    }
                } else {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // Uses the full-size icon, where readsharepub uses icon_96.
                        Bitmap pic = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
                        Uri u = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), pic, null, null));
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                        shareIntent.setComponent(comp);
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.putExtra("Kdescription", tmp_title + "\n" + tmp_url);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, u);
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        ((pubapplication) this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                    }
                }
            } else {
                // The clipboard text here is title and link on separate lines, with no blank line
                // between them.
                ClipboardManager  c_cur_clipmanager = (ClipboardManager)this.getSystemService(this.CLIPBOARD_SERVICE);
                c_cur_clipmanager.setText(tmp_title+"\n"+tmp_url);
                new AlertDialog.Builder(this)
                    .setTitle("复制分享")
                    .setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
                    .setPositiveButton("打开微信",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int whichButton) {
                            try {
                                Intent intent = new Intent();
                                ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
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
                    .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int whichButton) {
                        }
                    }).create().show();
            }
        } else {
            ((pubapplication) this.getApplication()).showpubToast("您还没有安装微信，无法分享！");
        }
    }

    /**
     * Builds a thumbnail for a remote picture: any existing "?x-oss-process=" query is removed,
     * and unless the URL has ".webp" a fixed 120×120 resize query is added.
     */
    private Bitmap pictobmg(String cur_picurl, int P_w, int P_h) {
        Bitmap bmp = null;
        // For example "a/b.jpg?x-oss-process=q" becomes "a/b.jpg" and then gets the resize query
        // added.
        if (cur_picurl.indexOf("?x-oss-process=")>0) {
            cur_picurl = cur_picurl.substring(0,cur_picurl.indexOf("?x-oss-process="));
        }
        // The result is downloaded with getImageURI and scaled to the size asked for, and any
        // exception leaves bmp null.
        if (cur_picurl.lastIndexOf(".webp")<=0) {
            cur_picurl = cur_picurl + "?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_120%2Ch_120";
        }
        try {
            String re_filepath = ((pubapplication)this.getApplication()).getImageURI(cur_picurl,"");
            bmp = ((pubapplication) this.getApplication()).PicdecodeFile_5(re_filepath, P_w, P_h);
        } catch (Exception e) {
        }
        // Null after a failed download or decode is replaced with the bundled icon.
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_96);
        }
        return bmp;
    }

    //已有文案
    private Handler load_handler = new Handler() {
        // 子类必须重写此方法,接受数据
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, so JsInterface and the download thread post here instead of
            // touching views or starting activities themselves.
            Bundle mybundle;
            // 此处可以更新UI
            String tmp_msg = "";
            // The codes come from different senders: 1 from the page's item JSON, 2 carries a
            // user-state JSON under "msg_set", and 5 and 20 come from the picture-save thread.
            switch (msg.what) {
                // The save thread's end signal, which only hides the overlay.
                case 5:     //图片下载结束
                    closeloadshowpar(false);
                    break;
                // Shows the save result text the worker put under "msg_a".
                case 20:     //图片保存结果提示
                    closeloadshowpar(false);
                    mybundle = msg.getData();
                    tmp_msg = mybundle.getString("msg_a");
                    ((pubapplication) getApplication()).showpubDialog(Pyqmain.this, Pyqmain.this.getResources().getString(R.string.hint_title), tmp_msg);
                    break;
                // Only s_issc is acted on. Setting the stored user to "@a" makes it differ from
                // any real user id, so the next onResume reloads the page.
                case 2:     //自定义用户返回值，更新用户信息
                    mybundle = msg.getData();
                    String set_str_two = mybundle.getString("msg_set");
                    if (set_str_two.length() > 0) {
                        try {
                            JSONObject tmp_json = new JSONObject(set_str_two);
                            int tmp_nouser = tmp_json.optInt("s_dzid",0);
                            int tmp_issc = tmp_json.optInt("s_issc",0);
                            if (tmp_issc==1) {
                                ((pubapplication) getApplication()).c_pub_watmp_user = "@a";
                            }
                        } catch (Exception e) {

                        }
                    }
                    break;
                // The page posts one JSON object per action. Every field defaults to empty and
                // s_fs defaults to 1, so a bare object means copy text.
                case 1:     //当前文案数据
                    mybundle = msg.getData();
                    String set_str = mybundle.getString("msg_pyq");
                    if (set_str.length() > 0) {
                        try {
                            JSONObject tmp_json_one = new JSONObject(set_str);
                            c_cur_pyq_id = tmp_json_one.optString("s_id","");
                            String tmp_s_gltype = tmp_json_one.optString("s_gltype","");
                            String tmp_s_glid = tmp_json_one.optString("s_glid","");
                            c_cur_pyq_pic = tmp_json_one.optString("s_pic","");
                            c_cur_pyq_txt = tmp_json_one.optString("s_txt","");
                            String tmp_s_gltag = tmp_json_one.optString("s_gltag","");
                            String tmp_s_price = tmp_json_one.optString("s_price","");

                            String tmp_s_qjhlid = tmp_json_one.optString("s_qjhlid","");
                            String tmp_s_qjtitle = tmp_json_one.optString("s_qjtitle","");
                            String tmp_s_qjtype = tmp_json_one.optString("s_qjtype","");
                            String tmp_s_qjsort = tmp_json_one.optString("s_qjsort","");
                            String tmp_s_qjxl = tmp_json_one.optString("s_qjxl","");
                            String tmp_s_qjcynum = tmp_json_one.optString("s_qjcynum","");

                            String tmp_s_ulogo = tmp_json_one.optString("s_ulogo","");
                            String tmp_s_uname = tmp_json_one.optString("s_uname","");

                            int tmp_s_fs = tmp_json_one.optInt("s_fs",1);
                            // Copy mode writes the item text to the clipboard set up in initclip.
                            if (tmp_s_fs==1) {          //复制文本
                                c_cur_clip.setText(c_cur_pyq_txt);
                                ((pubapplication) getApplication()).showpubDialog(Pyqmain.this, "提示", "内容已复制到剪切板中，请打开微信去发给朋友或朋友圈即可。");
                            } else if (tmp_s_fs==2) {   //编辑
                                // Editing needs an id longer than one character. The link type
                                // then picks video maker (2), web page (3), item editor (4), or
                                // the poster editor for anything else.
                                if (tmp_s_glid.length()>1) {        //专栏制图(链接编辑跳转)
                                    if (tmp_s_gltype.equalsIgnoreCase("2")) {           //制作视频生成或编辑
                                        jumpspinfo(tmp_s_glid,c_cur_pyq_txt,tmp_s_price);
                                    } else if (tmp_s_gltype.equalsIgnoreCase("3")) {    //跳转到链接中
                                        callopenwebtwo(tmp_s_glid);
                                    } else if (tmp_s_gltype.equalsIgnoreCase("4")) {    //直接跳转到编辑页面
                                        // Item types 5 and 6 are edited on the wby domain and
                                        // every other type on the wcj domain, with the id appended
                                        // as "/v/<id>".
                                        String tmpurl = ((pubapplication) getApplication()).c_cur_wcj_domain + "/v/" + tmp_s_glid;
                                        if (tmp_s_qjtype.equalsIgnoreCase("5") || tmp_s_qjtype.equalsIgnoreCase("6")) {
                                            tmpurl = ((pubapplication) getApplication()).c_cur_wby_domain + "/v/" + tmp_s_glid;
                                        }
                                        jumpqjinfo(tmpurl, tmp_s_qjhlid, tmp_s_qjtype, tmp_s_qjsort, tmp_s_qjxl, tmp_s_glid, tmp_s_gltag, tmp_s_qjtitle, c_cur_pyq_pic, tmp_s_price, tmp_s_qjcynum);
                                    } else {                                            //其它则默认为跳转到证图帮
                                        // A non-empty picture without a processing query counts as
                                        // a square source and gets the 375×375 canvas.
                                        boolean isgzt = false;

                                        if (c_cur_pyq_pic.length()!=0) {
                                            if (c_cur_pyq_pic.indexOf("?x-oss-process=")<=0) {
                                                isgzt = true;
                                            }
                                        }

                                        jumphbinfo((isgzt?1:2),tmp_s_glid,tmp_s_gltag,c_cur_pyq_txt,tmp_s_price);
                                    }
                                } else {
                                    ((pubapplication) getApplication()).showpubToast("对不起，当前内容无法编辑。");
                                }
                            } else if ((tmp_s_fs==3) || (tmp_s_fs==4)) { //分享 3为原始链接(图片语或视频) 4为推广
                                // Default share texts by link type: 1 changes only the text, 2
                                // swaps title and text, and 4 builds the text from category and
                                // sub-category through readfxtitle.
                                String tmp_c_share_text = "我发现了一个好玩的模板，快来制作吧~";
                                String tmp_c_title = c_cur_pyq_txt;
                                if (tmp_s_gltype.equalsIgnoreCase("1")) {
                                    tmp_c_share_text =  "我发现了一个好玩的海报模板，快来制作吧~";
                                } else if (tmp_s_gltype.equalsIgnoreCase("2")) {
                                    tmp_c_title = "我发现了一个好玩的视频模板，快来制作吧~";
                                    tmp_c_share_text = c_cur_pyq_txt;
                                }
                                if (tmp_s_gltype.equalsIgnoreCase("4")) {
                                    tmp_c_share_text =  readfxtitle(tmp_s_qjsort,tmp_s_qjxl);        //当前分享内容
                                }

                                // Promotion shares (4) need a logged-in user and return early to
                                // the login screen otherwise. Plain shares (3) send an empty user.
                                String tmp_cur_user = "";
                                if (tmp_s_fs == 4) {
                                    tmp_cur_user = ((pubapplication) getApplication()).c_pub_cur_user;
                                    if (((pubapplication) getApplication()).c_pub_cur_user.length() <= 0) {
                                        ((pubapplication) getApplication()).showpubToast("您好，您还没有注册账号，无法进行推广操作。");
                                        Intent intent = new Intent();
                                        intent.setClass(Pyqmain.this, UserLogin.class);
                                        startActivity(intent);
                                        return;
                                    }
                                }

                                // A custom-link item that holds an http address is shared as that
                                // address itself, without the promotion wrapper.
                                if (tmp_s_gltype.equalsIgnoreCase("3") && tmp_s_glid.length()>0 && tmp_s_glid.indexOf("http")>=0) {
                                    //自定义链接分享
                                    readsharefun(2,tmp_s_glid,tmp_c_title,c_cur_pyq_pic,tmp_c_share_text);
                                } else {
                                    //默认为推广链接分享
                                    String tmp_ac = MD5.lowMD5("get_tg_info_"+c_cur_pyq_id+"_"+tmp_cur_user+"a"+ Pyqmain.this.getResources().getString(R.string.name_lm));
                                    // The promotion URL carries item id, user, app id, publisher
                                    // logo and encoded name, plus a hash over the id, user and app
                                    // id.
                                    String tmp_url = ((pubapplication) getApplication()).c_cur_wbytg_domain + tmp_url_tg;
                                    tmp_url = tmp_url+"?c_id="+c_cur_pyq_id+"&c_user="+tmp_cur_user+"&c_app=a"+getResources().getString(R.string.name_lm)
                                        +"&c_ulogo="+tmp_s_ulogo+"&c_uname="+ URLEncoder.encode(tmp_s_uname,"UTF-8")+"&c_ac="+tmp_ac;
                                    String tmp_url_cs = "";
                                    // Item-type links send an encoded target "/v/<id>" on the
                                    // promotion domain, with price and user in its query, plus
                                    // encoded title and picture. Poster links (1) send the raw id
                                    // with title and picture.
                                    if (tmp_s_gltype.equalsIgnoreCase("4")) {   //对于编辑图文 跳转为原始跳转url
                                        String tmpurl = ((pubapplication) getApplication()).c_cur_wcjtg_domain + "/v/" + tmp_s_glid;
                                        if (tmp_s_qjtype.equalsIgnoreCase("5") || tmp_s_qjtype.equalsIgnoreCase("6")) {
                                            tmpurl = ((pubapplication) getApplication()).c_cur_wbytg_domain + "/v/" + tmp_s_glid;
                                        }
                                        tmp_url_cs = "&c_url="+ URLEncoder.encode(tmpurl+"?c_app=qptg&price="+ tmp_s_price+
                                            "&c_user="+ tmp_cur_user, "UTF-8")+
                                            "&c_title="+URLEncoder.encode(tmp_s_qjtitle,"UTF-8")+
                                            "&c_pic="+URLEncoder.encode(c_cur_pyq_pic,"UTF-8");
                                    } else if (tmp_s_gltype.equalsIgnoreCase("1")) {
                                        tmp_url_cs = "&c_glid="+ tmp_s_glid +
                                            "&c_title="+URLEncoder.encode(tmp_s_qjtitle,"UTF-8")+
                                            "&c_pic="+URLEncoder.encode(c_cur_pyq_pic,"UTF-8");
                                    }
                                    // Link type and encoded tag always follow, then the
                                    // type-specific parameters built above.
                                    tmp_url += "&c_gltype="+tmp_s_gltype+"&c_tag="+ URLEncoder.encode(tmp_s_gltag,"UTF-8") + tmp_url_cs;
                                    readsharefun(2,tmp_url,tmp_c_title,c_cur_pyq_pic,tmp_c_share_text);
                                }
                            }
                        } catch (Exception e) {
                            ((pubapplication) getApplication()).showpubToast("操作异常(请退出后再打开试试)：" + e.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private class JsInterface {
        private Context mContext;
        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void readwebjsdata(String strjson) {
            Message msg = new Message();
            msg.what = 1;
            Bundle mybundle = new Bundle();
            mybundle.putString("msg_pyq",strjson);
            msg.setData(mybundle);
            load_handler.sendMessage(msg);
        }
        @JavascriptInterface
        public void readwebjscurlb(int strlb) {
            if (strlb==1) {
                mPullLayout.setmISXLAction(false);
            } else {
                mPullLayout.setmISXLAction(true);
            }
        }
        @JavascriptInterface
        public void readwebjsother(String strscid) {
            ((pubapplication)Pyqmain.this.getApplication()).c_pub_watmp_scid = strscid;
        }
    }
    //设置加载时画面
    private void closeloadshowpar(boolean isload){
        // Showing is immediate and hiding waits one second. Several callers hide and show in quick
        // order, so a pending hide can close an overlay shown again less than a second later.
        if (isload) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Set in onInit from the current grant and updated by onRequestPermissionsResult. Only
     * jumptoloadpic reads it.
     */
    private boolean c_cur_ischunqx = false;
    /**
     * Ties the storage permission request in jumptoloadpic to the matching result branch below.
     */
    private final int PERMISSION_WRITE_CODE_C = 2004;
    //请求权限结果回调
    @Override
    public void onRequestPermissionsResult(int permsRequestCode,String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        switch (permsRequestCode) {
            case PERMISSION_WRITE_CODE_C:
                // Only the first result is checked, which is write storage in the order
                // jumptoloadpic asks for it. After a grant the user has to start the download
                // again.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    c_cur_ischunqx = true;
                    ((pubapplication) this.getApplication()).addsdquanxian(1);
                    ((pubapplication) this.getApplication()).showpubDialog(this, this.getResources().getString(R.string.hint_title), "权限授权成功，您可以重新操作试试。");
                } else {
                    c_cur_ischunqx = false;
                    ((pubapplication) this.getApplication()).showpubDialog(this, this.getResources().getString(R.string.hint_title), this.getResources().getString(R.string.qjlb_nopermerror));
                }
                break;
        }
    }
    //有权限时下载图片，否则申请权限
    private void jumptoloadpic(final String cur_picurl) {
        // Without the permission flag, a dialog explains the request before the system prompt.
        // Declining does nothing and the download is not started.
        if (!c_cur_ischunqx) {
            AlertDialog dlgfilemagr = new AlertDialog.Builder(this).setTitle(this.getResources().getString(R.string.app_name)+this.getResources().getString(R.string.qx_write_title))
                .setMessage(this.getResources().getString(R.string.qx_write_message))
                .setPositiveButton(this.getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                    // Asks for write and read storage together under PERMISSION_WRITE_CODE_C.
                    public void onClick(DialogInterface dialog,int which) {
                        //申请权限
                        ActivityCompat.requestPermissions(Pyqmain.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_WRITE_CODE_C);
                    }
                })
                .setNegativeButton(this.getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                    }
                }) .create();
            dlgfilemagr.show();
            dlgfilemagr.setCanceledOnTouchOutside(false);   //是否可以对话框外点击取消对话框
        } else {
            // Job 5 with the overlay shown, so the picture is saved on a worker thread.
            load_Thread(5,1,cur_picurl);
        }
    }

    //跳转到同一全新页面
    private void callopenwebtwo(String opniurl){
        // Opens the link in the QPwebtwo screen with all user and share extras empty or zero.
        // Without a network only a toast appears.
        if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);
            Intent intent = new Intent();
            intent.setClass(Pyqmain.this, QPwebtwo.class);
            Bundle mybundle = new Bundle();
            mybundle.putString("c_cur_url",opniurl);
            mybundle.putString("c_cur_user","");
            mybundle.putString("c_cur_username","");
            mybundle.putString("c_cur_userpic","");
            mybundle.putString("c_cur_usersex","");
            mybundle.putString("c_cur_area","");
            mybundle.putString("c_cur_areaname", "");
            mybundle.putString("c_cur_wzgrade", "0");
            mybundle.putInt("c_share", 0);
            mybundle.putString("c_share_pic", "");
            mybundle.putInt("c_share_sort", 0);
            mybundle.putInt("c_share_ms", 0);
            intent.putExtras(mybundle);
            startActivity(intent);
            // Schedules the overlay shown above to hide one second later, as it was only meant to
            // cover the start of the new screen.
            closeloadshowpar(false);
        } else {
            ((pubapplication)Pyqmain.this.getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
        }
    }

    ClipboardManager c_cur_clip;
    /**
     * Uses the legacy android.text.ClipboardManager, whose setText call load_handler and the share
     * fallbacks depend on.
     */
    private void initclip(){//初始化剪切板数据
        c_cur_clip = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);  //获取系统剪切版服务
    }
    // 微信API接口
    private IWXAPI weixin_api;
    @Override
    protected void onResume() {
        // c_pub_watmp_user holds the user the page was last loaded for. A login, logout or the
        // "@a" marker from message 2 makes it differ, and the page then reloads.
        if (!((pubapplication)this.getApplication()).c_pub_cur_user.equalsIgnoreCase(((pubapplication)this.getApplication()).c_pub_watmp_user)) {
            ((pubapplication)this.getApplication()).c_pub_watmp_user = ((pubapplication)this.getApplication()).c_pub_cur_user;
            readjumpurl();
        }
        // Re-applies the id the page last reported by calling its changeColl script, with
        // JSONObject.quote producing a valid JS string argument.
        if (((pubapplication)this.getApplication()).c_pub_watmp_scid.length()>0) {
            wv_pyqmain_main.evaluateJavascript("changeColl("+JSONObject.quote(((pubapplication)this.getApplication()).c_pub_watmp_scid)+");", null);
        }
        super.onResume();
        //友盟记录
        MobclickAgent.onResume(Pyqmain.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟记录
        MobclickAgent.onPause(Pyqmain.this);
    }

    @Override
    protected void onDestroy() {
        // Frees the last share thumbnail and clears the field so it is not used again.
        if (this.wx_thumb != null) {
            if (!this.wx_thumb.isRecycled()) {
                //回收并且置为null
                this.wx_thumb.recycle();
                this.wx_thumb = null;
                System.gc();
            }
        }
        // Deletes the file at c_tmp_send_locpic if one exists.
        File tmp_c_tmp_send_locpic = new File(c_tmp_send_locpic);
        if (tmp_c_tmp_send_locpic.exists()) {
            tmp_c_tmp_send_locpic.delete();
        }
        if (wv_pyqmain_main != null) {
            // true also clears the WebView's disk cache, not just memory.
            wv_pyqmain_main.clearCache(true);
        }
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sub-page modes close on the first back press. The root mode needs a second press while
        // isExit is still true, after which it also calls the application's exitmain.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((c_afferent_fs == 2) || (c_afferent_fs == 3) || (c_afferent_fs == 4)) {
                finish();
            } else {
                // The first press shows the quit hint. The timer task clears isExit two seconds
                // later.
                if (!isExit) {
                    isExit = true;
                    ((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.quit_message));
                    // Schedules the shared task only while hasTask is still false, because a
                    // TimerTask cannot be scheduled a second time.
                    if (!hasTask) {
                        tExit.schedule(task, 2000);
                    }
                } else {
                    finish();
                    ((pubapplication) this.getApplication()).exitmain();
                }
            }
        }
        // Always false, for the back key and every other key alike.
        return false;
    }
    /////////////////下拉刷新
    private View mProgress, mActionImage;
    /**
     * Views in the pull header: progress spinner, arrow icon, status text and last-update time,
     * all looked up in onInit.
     */
    private TextView mActionText,mTimeText;
    private Animation mRotateUpAnimation, mRotateDownAnimation;    // 旋转动画
    /**
     * These codes belong to pull_mHandler only, so they do not clash with load_handler's code 1.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;

    /**
     * True from onSnapToTop until pull_dataloaded, and it blocks another refresh and the arrow
     * animations in the meantime.
     */
    private boolean mInLoading = false;
    // 下拉刷新加载处理
    private Handler pull_mHandler = new Handler() {
        // MSG_LOADING reloads the page and queues MSG_LOADED one second later. The header is
        // therefore reset on that fixed delay, not when the page finishes loading.
        public void handleMessage(android.os.Message msg) {
            switch(msg.what) {
                case MSG_LOADING:
                    readjumpurl();  //触发刷新
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        };
    };
    private PullRefreshLayout mPullLayout;

    /**
     * Resets the header after a refresh. If the finger is still past the threshold it shows the
     * release hint with the up rotation, otherwise the pull hint, and in both cases it stamps the
     * update time.
     */
    private void pull_dataloaded() {     //刷新数据完毕后处理相关数据
        if(mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();

            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            // isPullOut tells whether the header is still pulled past the threshold when loading
            // ends.
            if(mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }
            // The stamp uses the application's GetNowDate in format 2.
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication)this.getApplication()).GetNowDate(2)));
        }
    }

    @Override
    public void onPullOut() {
        // Ignored while loading, so the spinner is not replaced by the arrow mid-refresh.
        if(!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    @Override
    public void onPullIn() {
        // Mirror of onPullOut: the pull hint and the down rotation, also skipped while loading.
        if(!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }
    //下拉刷新后动作事件显示（当前为模拟刷新1s）
    public void onSnapToTop() {
        // Runs once per refresh: the guard flag is set, the header stays open, the spinner
        // replaces the arrow and loading starts through pull_mHandler.
        if (!mInLoading) {
            mInLoading = true;
            mPullLayout.setEnableStopInActionView(true);
            mActionImage.clearAnimation();
            mActionImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);

            mActionText.setText(R.string.note_pull_loading);
            pull_mHandler.sendEmptyMessage(MSG_LOADING);
        }
    }

    /**
     * The pull layout calls this when the header is hidden, and nothing needs updating then.
     */
    public void onHide() {
    }

    /**
     * The pull layout calls this when the header is shown, and nothing needs updating then.
     */
    public void onShow() {
    }
}
