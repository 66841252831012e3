/*
 * Shows a web map page inside a WebView so the user can mark a location and send it back to the
 * calling screen. onCreate reads the caller's extras and falls back to the saved user_locinfo
 * preferences, then builds a signed map URL that onInit loads. The page title carries the marked
 * point, which the save button parses and writes to the LatLngText preferences before finishing
 * with RESULT_OK. Device location and the city picker both recentre the loaded page by calling its
 * changcity JavaScript function, and share the current city, coordinates, map type and permission
 * state kept in the fields.
 */
package com.ixvevio.qpqj;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.umeng.analytics.MobclickAgent;

// 手机地图标注
public class mapweb extends LanBaseActivity {
    /**
     * Created in onInit before any listener can fire; the save button reads its title and the
     * other handlers call loadUrl on it.
     */
    private WebView mMapWeb = null;
    /**
     * Loading overlay inflated from R.layout.loadshow and stacked over the map; only
     * closeloadshowpar and the 10-second timer in onPageStarted change its visibility.
     */
    private View loadshowFramelayout = null;
    /**
     * Default centre coordinates, replaced when the caller passes a nonzero lat or lng, or by the
     * saved user coordinates when no area name was passed.
     */
    private double c_cur_lat = 39.904214;
    private double c_cur_lng = 116.407413;
    private double c_log_dwlat = 0;
    private double c_log_dwlng = 0;
    private String c_cur_areano = "";
    private String c_cur_areaname = "";
    private String c_cur_keyname = "";
    /**
     * Taken from the c_flag extra; when true the page is always loaded with zt=1, whatever the
     * user's VIP code.
     */
    private boolean c_cur_falg = true;
    /**
     * Map type sent as the lb query parameter; the switch button toggles it between 1 and 4.
     */
    private int c_cur_maplb = 1;
    String c_cur_webmap_url = "/m/map/";// 地图页面地址
    private int c_cur_readfs = 1;// 是否自动读取定位信息 1否 2是
    /**
     * Stays null until the locate button is first pressed, so location is never requested before
     * the user asks for it.
     */
    private ChannelMapLocation locationManager;
    /**
     * Starts at 0; set to 2 when the user declines in the explanation dialog or the system prompt,
     * and to 1 once the permission is granted.
     */
    private int i_isHintWrite= 0;// 1已允许 2不允许了
    InputMethodManager tmp_cur_imm;//输入法管理器
    SharedPreferences tmp_user_preferences;
    private final int RETURN_CITY_CODE = 1001;// 选择城市返回标识
    private final int PERMISSION_GPS_CODE = 1002;// 读取GPS位置返回标识
    Button btn_mapweb_city;// 城市名
    TextView txt_mapweb_hint;// 提示信息

    /**
     * Reads the extras and saved preferences into the fields, then builds the first map URL and
     * hands it to onInit; everything after the extras depends on getExtras() returning a bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.mapweb);
        // 严格模式
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build();
        // Main-thread disk and network access is only logged, while the VM policy below kills the
        // process when a leaked SQLite object is detected.
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                .build();
        StrictMode.setVmPolicy(vmPolicy);
        // -----------------------------------------------------------------------------
        // 1读取上一页传递过来的值
        Bundle extras = super.getIntent().getExtras();
        c_cur_areano = extras.getString("c_areano");
        c_cur_areaname = extras.getString("c_areaname");
        c_cur_keyname = extras.getString("c_keyname");
        double tmp_lat = extras.getDouble("c_lat");
        double tmp_lng = extras.getDouble("c_lng");
        c_cur_falg=extras.getBoolean("c_flag");
        c_cur_readfs=extras.getInt("c_fs");// 是否自动读取定位信息 1否 2是
        // A caller passing lat=0 and lng=0 keeps the default centre; any one nonzero value
        // replaces both.
        if ((tmp_lat != 0) || (tmp_lng != 0)) {
            c_cur_lat = tmp_lat;
            c_cur_lng = tmp_lng;
        }
        if (c_cur_keyname == null)// 首页地址简介
            c_cur_keyname = "";
        if (c_cur_areaname != null) {
            // Only a slash after the first character triggers the rewrite; e.g. "A/B" is passed to
            // readmorecitytoone with 3, while "/B" is left unchanged.
            if (c_cur_areaname.indexOf("/") > 0) {
                pubapplication fu_global = (pubapplication) super.getApplication();
                c_cur_areaname = fu_global.readmorecitytoone(c_cur_areaname, 3);
            }
        }
        // Mode 2 is downgraded to 1 when there is no key name, so mode 2 here always comes with a
        // non-empty key name.
        if (c_cur_readfs == 2) {// 是否自动读取定位信息 1否 2是
            if (c_cur_keyname.length() == 0) {// 首页地址简介
                c_cur_readfs = 1;
            }
        }

        // 3定义界面元素
        txt_mapweb_hint = (TextView) findViewById(R.id.txt_mapweb_hint);
        // The saved area and coordinates are used only when no area name was passed, and the saved
        // coordinates only when the caller gave neither lat nor lng.
        if ((c_cur_areaname == null) || (c_cur_areaname.length() <= 0)) {
            tmp_user_preferences = super.getSharedPreferences("user_locinfo", 0);
            String tmp_cur_useridname = tmp_user_preferences.getString("user_area", "");
            String tmp_cur_userlat = tmp_user_preferences.getString("user_lat", "0");
            String tmp_cur_userlng = tmp_user_preferences.getString("user_lng", "0");
            if ((tmp_cur_useridname != null) && (tmp_cur_useridname.length() > 0)) {
                if ((tmp_lat == 0) && (tmp_lng == 0)) {
                    c_cur_lat = Float.valueOf(tmp_cur_userlat);
                    c_cur_lng = Float.valueOf(tmp_cur_userlng);
                }
                c_cur_areaname = tmp_cur_useridname;
            }
        }
        // 2底部域名网址
        c_cur_webmap_url = ((pubapplication) super.getApplication()).c_cur_wby_domain
                + c_cur_webmap_url;
        // 3加载页面
        String tmp_cur_vip="0";//高级功能是否开通 0正常 1开通
        // zt becomes "1" when c_flag is set or the user's VIP code is 1, 2, 5 or 6; any other
        // code, e.g. "3", leaves it at "0".
        if ((c_cur_falg)||(((pubapplication)super.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))
                ||(((pubapplication)super.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))
                ||(((pubapplication)super.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
                ||(((pubapplication)super.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")))
        {
            tmp_cur_vip="1";
        }
        // The ac digest is the lowercase MD5 of the same zt value, a fixed prefix, the user id
        // sent as hyh and the name_lm resource, so ac always matches the zt and hyh in this query.
        String tmp_code_md5=MD5.lowMD5(tmp_cur_vip+"wyx_map_"+((pubapplication) super.getApplication()).c_pub_cur_user+"_a"+getResources().getString(R.string.name_lm));//验证地图地址
        // City and key are URI-encoded because they can hold non-ASCII text or reserved characters
        // such as & that would otherwise split the query.
        String tmp_mapweb_url = c_cur_webmap_url + "?lb="+c_cur_maplb+"&lat="+ c_cur_lat
        + "&lng=" + c_cur_lng + "&city=" + Uri.encode(c_cur_areaname) + "&key="+Uri.encode(c_cur_keyname)
        + "&hyh=" + ((pubapplication) super.getApplication()).c_pub_cur_user+"&zt="+tmp_cur_vip
                +"&ly=a" +getResources().getString(R.string.name_lm)+ "&ac="+tmp_code_md5;
        onInit(tmp_mapweb_url);
    }

    /**
     * Wires every button and WebView callback, and only then loads c_web_url, so the page's first
     * events already reach the configured clients.
     */
    private void onInit(String c_web_url) {
        // -----------------------------------------------------------------------------
        // 1初始化加载样式
        loadshowFramelayout = super.getLayoutInflater().inflate(
                R.layout.loadshow, null);
        // 将以上的布局文件中的组件添加到RelativeLayout容器中
        RelativeLayout loadshow_RLayout = (RelativeLayout) findViewById(R.id.mapweb_RLayout);
        // The overlay is added full size to the root layout and hidden at once; onPageStarted
        // shows it for each load.
        loadshow_RLayout.addView(loadshowFramelayout, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        // -----------------------------------------------------------------------------
        // 2定义界面元素
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);// 管理输入法
        // -----------------------------------------------------------------------------
        // 3返回按钮响应
        ImageView btn_mapweb_return = (ImageView) findViewById(R.id.img_mapweb_back);
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        btn_mapweb_return.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                //隐藏键盘
                if(tmp_cur_imm.isActive()){
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                finish();
            }
        });
        // ---------------------------------------------------------------------
        // 5保存确定按钮
        RelativeLayout btn_mapweb_save = (RelativeLayout) findViewById(R.id.ray_mapweb_save);
        btn_mapweb_save.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                //隐藏键盘
                if(tmp_cur_imm.isActive()){
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // ------------------------------------------------------------
                String tmp_mapweb_title = mMapWeb.getTitle();
                if (tmp_mapweb_title == null)
                    tmp_mapweb_title = "";
                if (tmp_mapweb_title.length() > 0) {
                    // The title must look like "lng,lat_name" with the underscore past the first
                    // character; e.g. "116.1,39.2_Gate" gives name "Gate", lng "116.1" and lat
                    // "39.2", while an untitled page or one without an underscore shows the hint
                    // dialog.
                    if (tmp_mapweb_title.indexOf("_") > 0) {
                        String tmp_cur_keyname = tmp_mapweb_title.substring(tmp_mapweb_title.indexOf("_") + 1);// 首页底部显示的地址
                        String[] tmp_mapweb_titlearr = (tmp_mapweb_title.substring(0, tmp_mapweb_title.indexOf("_"))).split(",");
                        String tmp_cur_lng = tmp_mapweb_titlearr[0];
                        String tmp_cur_lat = tmp_mapweb_titlearr[1];
                        // The editor is prefilled with the name from the title so the user can
                        // edit the label before confirming.
                        final EditText EditCarerText = new EditText(mapweb.this);
                        EditCarerText.setText(tmp_cur_keyname);
                        new AlertDialog.Builder(mapweb.this)
                                .setTitle("这里可输入在地图上显示的名称：")
                                .setView(EditCarerText)
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Only the positive button and a non-cancelable
                                                // dialog are offered, so the dialog can only end by
                                                // confirming, which saves and finishes.
                                                dialog.dismiss();
                                                String ss_keyname = EditCarerText.getText().toString();
                                                jumplatlngexit(tmp_cur_lat, tmp_cur_lng, ss_keyname);
                                            }
                                        }).setCancelable(false).show();
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(mapweb.this, getResources().getString(R.string.hint_title), "对不起，请先在地图标注位置后才能确定，谢谢。");
                    }
                } else {
                    ((pubapplication) getApplication()).showpubDialog(mapweb.this, getResources().getString(R.string.hint_title), "对不起，请先在地图标注位置后才能确定，谢谢。");
                }
            }
        });
        // ---------------------------------------------------------------------
        btn_mapweb_city=(Button)findViewById(R.id.btn_mapweb_city);
        // The city button is hidden but still receives its text, both at start and after the
        // picker or a location fix.
        btn_mapweb_city.setVisibility(View.GONE);
        if ((c_cur_areaname != null) && (c_cur_areaname.length() > 0)) {
            btn_mapweb_city.setText(c_cur_areaname);
        } else {
            // With no area name, the application's current area name is shown after passing
            // through readmorecitytoone with 3.
            if (((pubapplication) super.getApplication()).c_pub_cur_areaname.length() > 0) {
                btn_mapweb_city.setText(((pubapplication) super.getApplication())
                        .readmorecitytoone(((pubapplication) super
                                .getApplication()).c_pub_cur_areaname, 3));
            }
        }
        // 选择城市
        btn_mapweb_city.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                readcitylist();
            }
        });
        // 切换地图
        ImageButton btn_mapweb_qhdt=(ImageButton)findViewById(R.id.btn_mapweb_qhdt);
        btn_mapweb_qhdt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ((pubapplication) getApplication()).showpubToast("切换地图");
                // Any map type other than 1 or 4 is left as it is.
                if(c_cur_maplb == 1)
                {
                    c_cur_maplb = 4;
                }
                else if(c_cur_maplb == 4)
                {
                    c_cur_maplb = 1;
                }
                // The zt flag and digest are rebuilt by the same rule as in onCreate, so the
                // reloaded page gets a matching ac value.
                String tmp_cur_vip="0";//高级功能是否开通 0正常 1开通
                if ((c_cur_falg)||(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))
                        ||(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))
                        ||(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
                        ||(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")))
                {
                    tmp_cur_vip="1";
                }
                String tmp_code_md5=MD5.lowMD5(tmp_cur_vip+"wyx_map_"+((pubapplication) getApplication()).c_pub_cur_user+"_a"+getResources().getString(R.string.name_lm));//验证地图地址
                String tmp_mapweb_url = c_cur_webmap_url + "?lb="+c_cur_maplb+"&lat="+ c_cur_lat
                        + "&lng=" + c_cur_lng + "&city=" + c_cur_areaname + "&key="+c_cur_keyname
                        + "&hyh=" + ((pubapplication) getApplication()).c_pub_cur_user+"&zt="+tmp_cur_vip+"&ly=a" +getResources().getString(R.string.name_lm)
                        + "&ac="+tmp_code_md5;
                mMapWeb.loadUrl(tmp_mapweb_url);//加载地址
            }
        });
        // ---------------------------------------------------------------------
        // 4地图本地重置
        ImageButton btn_mapweb_local = (ImageButton) findViewById(R.id.btn_mapweb_local);
        btn_mapweb_local.setVisibility(View.VISIBLE);
        btn_mapweb_local.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The location manager is created on the first press and reused afterwards until
                // onDestroy drops it.
                if(locationManager==null){
                    hwinitloc();// 定位初始化
                }
                readdwdata();
            }
        });
        // -----------------------------------------------------------------------------
        // 4定义WebView控件
        mMapWeb = (WebView) findViewById(R.id.web_mapweb_show);
        // Every navigation is swallowed by returning true; empty, null and about:blank targets are
        // ignored, and others are loaded in this same WebView.
        mMapWeb.setWebViewClient(new WebViewClient() {// 设置点击网页里面的链接还是在当前的webView里跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ((url == null) || (url.length() == 0)
                        || (url.equalsIgnoreCase("about:blank"))) {
                    return true;
                } else {
                    mMapWeb.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // The offline page's reload link points at the map URL built from the current
                // fields, so a retry keeps the present map type, centre and city.
                String tmp_code_md5=MD5.lowMD5("wyx_map_"+((pubapplication) getApplication()).c_pub_cur_user+"_a"+getResources().getString(R.string.name_lm));//验证地图地址
                final String tmp_cur_reload_url=c_cur_webmap_url + "?lb="+c_cur_maplb+"&lat="+ c_cur_lat
                        + "&lng=" + c_cur_lng + "&city=" + c_cur_areaname + "&key="+c_cur_keyname
                        + "&hyh=" + ((pubapplication) getApplication()).c_pub_cur_user+"&ly=a" +getResources().getString(R.string.name_lm)
                        + "&ac="+tmp_code_md5;
                String data =
                        "<!DOCTYPE HTML >" +
                                "<html>" +
                                "<head>" +
                                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                                "<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">"+
                                "<title>network error</title>" +
                                "</head>" +
                                "<style>"+
                                ".wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}"+
                                ".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}"+
                                ".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}"+
                                ".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}"+
                                "</style>"+
                                "<script languate=\"javascript\">"+
                                "function autoRefresh(){"+
                                "window.location=\""+tmp_cur_reload_url+"\";"+
                                "}"+
                                "</script>"+
                                "<body style=\"background:#fff;\">"+
                                "<div class=\"wl\" onclick=\"javascript:autoRefresh();\">"+
                                "<div class=\"gg\">"+
                                "<h2>网络已断开</h2>"+
                                "<em class=\"shezhi\">请连接网络后，点击刷新</em>"+
                                "</div>"+
                                "</div>"+
                                "</body>" +
                                "</html>";
                // The asset base URL lets the inline page resolve its background image from the
                // app's assets.
                view.loadDataWithBaseURL("file:///android_asset/", data,
                        "text/html; charset=UTF-8", null, null);
            }

            // Each page start shows the overlay and also schedules a forced hide after 10 seconds,
            // so a page that never finishes cannot leave the overlay up.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 加载显示页面
                closeloadshowpar(true, 1000);
                //强制超过10秒关闭加载进度
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadshowFramelayout.setVisibility(View.GONE);
                    }
                }, 10000);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished hides the overlay 1 second after the page finishes.
                closeloadshowpar(false, 1000);// 关闭加载进度栏
                super.onPageFinished(view, url);
            }
        });
        // 网页弹出框的处理
        mMapWeb.setWebChromeClient(new WebChromeClient() {
            // Page alerts are shown as native dialogs; being non-cancelable, they always end with
            // confirm, so the page's script continues.
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                String tmp_hintxt = mapweb.super
                        .getResources().getString(R.string.hint_title);
                new AlertDialog.Builder(view.getContext())
                        .setTitle(tmp_hintxt)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.confirm();
                                    }
                                }).setCancelable(false).create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                // OK confirms, while the Cancel button and back-button dismissal both cancel, so
                // each path resolves the JsResult exactly once.
                new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.confirm();
                                    }
                                })
                        .setNeutralButton(android.R.string.cancel,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.cancel();
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    public void onCancel(DialogInterface dialog) {
                                        result.cancel();
                                    }
                                }).create().show();
                return true;
            }
        });
        // A long press calls the page's longclick function and vibrates; returning false passes
        // the event on to the WebView.
        mMapWeb.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mMapWeb.loadUrl("javascript:longclick()");// web页面点击
                readvibratordata();//震动
                return false;// 不消费长按事件
            }
        });
        // JavaScript must be enabled for the map page and for the changcity and longclick calls
        // made from Java.
        mMapWeb.getSettings().setLoadWithOverviewMode(true);
        mMapWeb.getSettings().setUseWideViewPort(true);// 支持viewport
        mMapWeb.getSettings().setJavaScriptEnabled(true);// 设置使用够执行Javascript脚本
        mMapWeb.getSettings().setBuiltInZoomControls(false);// 不显示缩放按钮
        mMapWeb.getSettings().setDomStorageEnabled(true);// 支持缓存数据
        mMapWeb.getSettings().setGeolocationEnabled(true);// 支持定位服务
        mMapWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        //允许https安全混合模式
        mMapWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // The app token and version are appended to the user agent, falling back to the
        // application's default string when the WebView reports an empty one.
        String userAgent = mMapWeb.getSettings().getUserAgentString();//获得webview原始的userAgent字符串
        if(userAgent.length()==0){
            userAgent=((pubapplication) super.getApplication()).c_moren_webuseragent;
        }
        userAgent=userAgent+" wyxokokok/"+getResources().getString(R.string.version);//用户浏览器
        mMapWeb.getSettings().setUserAgentString(userAgent);
        // The initial URL is loaded only after all settings above are applied.
        mMapWeb.loadUrl(c_web_url);//加载地址
    }

    /**
     * 定位初始化
     */
    private void hwinitloc() {
        // 初始化定位
        locationManager = new ChannelMapLocation(this);// 位置管理器初始化
    }
    /**
     * After an earlier refusal (state 2) an explanation dialog is always shown first; otherwise
     * the system prompt is offered only while the permission is missing, and a granted permission
     * goes straight to jumpdwdata.
     */
    private void readdwdata() {
        // 定位权限
        if (i_isHintWrite==2){
            Dialog alertDialog = new AlertDialog.Builder(this).
                    setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_location_title)).
                    setMessage(getResources().getString(R.string.qx_permloca_hint)).
                    setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(mapweb.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},PERMISSION_GPS_CODE);
                        }
                    }).
                    setNegativeButton("不允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            i_isHintWrite= 2;
                        }
                    }).
                    create();
            alertDialog.show();
            alertDialog.setCanceledOnTouchOutside(false);
        } else  {
            // Both dialogs request the same code, so the result always arrives in
            // onRequestPermissionsResult under PERMISSION_GPS_CODE.
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//权限没有通过
                Dialog alertDialog = new AlertDialog.Builder(this).
                        setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_location_title)).
                        setMessage(getResources().getString(R.string.qx_location_message)).
                        setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(mapweb.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},PERMISSION_GPS_CODE);
                            }
                        }).
                        setNegativeButton("不允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                i_isHintWrite = 2;
                            }
                        }).
                        create();
                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(false);
            }else {//权限已经通过
                jumpdwdata();
            }
        }
    }
    /**
     * Requests the device location, converts it from WGS-84 to GCJ-02, stores it on the
     * application and recentres the page; a 5-second wait indicator is shown meanwhile.
     */
    private void jumpdwdata(){
        // 定位回调，定位结果是一个集合，只取第一个
        locationManager.request(locationlist -> {
                    // Only the first location in the callback's list is used; the break at the end
                    // of the loop stops after one pass.
                    for (Location location : locationlist) {//Location中
                        // The conversion takes and returns latitude first, then longitude.
                        double[] tmp_jwd=CoordinateTransformUtil.wgs84ToGcj02(location.getLatitude(),location.getLongitude());//GPS 转为高德 注意顺序 纬度,经度
                        double tmp_dwlat=tmp_jwd[0];
                        double tmp_dwlng=tmp_jwd[1];
                        ((pubapplication)getApplication()).c_pub_cur_lat=""+tmp_dwlat;
                        ((pubapplication)getApplication()).c_pub_cur_lng=""+tmp_dwlng;
                        // Stored coordinates are cut to 15 characters; e.g. "39.90421412345678"
                        // becomes "39.904214123456".
                        if(((pubapplication)getApplication()).c_pub_cur_lat.length()>15) {
                            ((pubapplication)getApplication()).c_pub_cur_lat =((pubapplication)getApplication()).c_pub_cur_lat.substring(0,15);//只从前面开始截取固定长度的字符串
                        }
                        if(((pubapplication)getApplication()).c_pub_cur_lng.length()>15) {
                            ((pubapplication)getApplication()).c_pub_cur_lng =((pubapplication)getApplication()).c_pub_cur_lng.substring(0,15);//只从前面开始截取固定长度的字符串
                        }
                        if(((pubapplication)getApplication()).c_pub_cur_lat.length()>0
                                &&((pubapplication)getApplication()).c_pub_cur_lng.length()>0) {
                            if(((pubapplication)getApplication()).c_pub_cur_city.length()>0) {
                                c_cur_areaname=((pubapplication)getApplication()).c_pub_cur_city;//区县
                            }
                            btn_mapweb_city.setText(c_cur_areaname);
                            // Values go into the script call inside single quotes, and the city
                            // shown on the button is replaced by the application's city when one
                            // is set.
                            mMapWeb.loadUrl("javascript:changcity('"+c_cur_areaname+"','"+((pubapplication)getApplication()).c_pub_cur_lat+"','"+((pubapplication)getApplication()).c_pub_cur_lng+"')");
                        }else {
                            ((pubapplication)getApplication()).showpubDialog(this, "提示", "无法定位您当前位置，有可能是定位权限没有打开。\n"
                                    + "如何设置：手机中打开设置->(应用)应用管理->"+getResources().getString(R.string.app_name)+"->权限管理->位置信息(定位)->打开允许");
                        }
                        break;
                    }
                }
        );
        // 显示定位等待提示5秒
        ((pubapplication)getApplication()).progress_wait(this,5000,R.string.dw_message);
    }
    // 定位点击返回
    private void jumplatlngexit(String ss_lat, String ss_lng,String ss_keyname) {//1地址
        // --------------------------------------------------------
        // 存储并读出控件内容
        SharedPreferences pubpre = super.getSharedPreferences("LatLngText", 0);
        // Writes the chosen lat, lng, current area name and the edited label to LatLngText;
        // RESULT_OK is set only when commit reports success, but the screen finishes either way.
        SharedPreferences.Editor editor = pubpre.edit();
        // 第二步：设置该edit的一些属性
        editor.putString("dw_lat", ss_lat);
        editor.putString("dw_lng", ss_lng);
        editor.putString("dw_areaname", c_cur_areaname);
        editor.putString("dw_keyname", ss_keyname);
        // 第三步：提交该editor
        if (editor.commit()) {
            setResult(RESULT_OK);// 返回数值
        }
        finish();
    }
    /**
     * 读取城市列表信息
     */
    private void readcitylist() {
        // 定义intent对象
        Intent intent = new Intent();
        // The picker opens with c_go_lb=3 and returns through onActivityResult under
        // RETURN_CITY_CODE.
        intent.setClass(this, CSSellist.class);
        Bundle b = new Bundle();//定义传递Bundle对象
        b.putInt("c_go_lb", 3);
        intent.putExtras(b);
        // activity的跳转
        startActivityForResult(intent, RETURN_CITY_CODE);//需要执行2个页面间参数的传递动作
    }
    // 功能:震动
    private void readvibratordata() {
        // The pattern waits 0 ms, vibrates 50 ms, pauses 50 ms, vibrates 300 ms and pauses 50 ms;
        // -1 plays it once.
        Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);// 获取系统震动服务
        mVibrator.vibrate(new long[]{0, 50, 50, 300, 50}, -1);// 第一个参数：震动时间序列，第二个参数-1表示不重复
    }
    /**
     * 显示加载层，或延时关闭加载层
     **/
    private void closeloadshowpar(boolean ss_isshow, final int lsttime) {
        // Showing is immediate, while hiding is posted after lsttime milliseconds, so a later show
        // can be undone by an earlier queued hide.
        if (ss_isshow) {// 显示加载层
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {// 延时关闭加载层
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, lsttime);
        }
    }
    /**
     * 判断当前设备网络是否存在
     *
     * @return 有已连接的网络时返回true
     */
    private boolean isNetworkAvailable() {
        // Returns true as soon as any network reports CONNECTED; a missing service or null list
        // gives false.
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        else {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * A grant with a non-empty result starts locating at once; an empty or denied result sets
     * state 2 and explains how to enable the permission in settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case PERMISSION_GPS_CODE: {//定位权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    i_isHintWrite = 1;
                    jumpdwdata();
                } else {
                    i_isHintWrite = 2;
                    ((pubapplication) getApplication()).showpubDialog(this, "提示", "您必须先打开定位权限，才能定位当前位置！"
                            + "\n如何设置：手机中打开设置->(应用)应用管理->"+getResources().getString(R.string.app_name)+"->权限管理->位置信息(定位)->打开允许");
                }
            }
            break;
        }
    }

    /**
     * 获取选择城市页面返回的结果
     *
     * @param requestCode  请求码
     * @param resultCode   结果码
     * @param data   数据部分
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the picker succeeds, the chosen city is read from the Text preferences, saved as
        // the user's default location and sent to the page.
        switch (requestCode) {
            case RETURN_CITY_CODE:
                if (resultCode == RESULT_OK) {
                    //读取首选项数据
                    SharedPreferences sharedPreferences = getSharedPreferences("Text", 0);
                    c_cur_areaname = sharedPreferences.getString("city_name", null);//区县
                    String ss_cityinfo = sharedPreferences.getString("city_info", null);//信息
                    // city_info is split on "@$@"; e.g. "x@$@30.1@$@120.2" drops "x", then gives
                    // lat "30.1" and lng "120.2".
                    ss_cityinfo=ss_cityinfo.substring(ss_cityinfo.indexOf("@$@")+3);//信息
                    String ss_city_lat = ss_cityinfo.substring(0, ss_cityinfo.indexOf("@$@"));//纬度
                    String ss_city_lng = ss_cityinfo.substring(ss_cityinfo.indexOf("@$@")+3);//经度
                    // A latitude or longitude of "0" makes both fall back to the current centre
                    // coordinates.
                    if(ss_city_lat.equalsIgnoreCase("0")||ss_city_lng.equalsIgnoreCase("0")){
                        ss_city_lat=""+c_cur_lat;
                        ss_city_lng=""+c_cur_lng;
                    }
                    btn_mapweb_city.setText(c_cur_areaname);
                    //保存默认信息
                    if (tmp_user_preferences == null) {
                        tmp_user_preferences = getSharedPreferences("user_locinfo", 0);
                    }
                    // The city and coordinates are saved to user_locinfo, so the next launch
                    // without an area name starts from this city.
                    SharedPreferences.Editor user_info_editor=tmp_user_preferences.edit();
                    user_info_editor.putString("user_area", c_cur_areaname);//区县
                    user_info_editor.putString("user_lat", ss_city_lat);//纬度
                    user_info_editor.putString("user_lng", ss_city_lng);//经度
                    user_info_editor.commit();
                    // The page is recentred by script rather than reloaded, so the page stays as
                    // it is and only its city and centre change.
                    mMapWeb.loadUrl("javascript:changcity('"+c_cur_areaname+"','"+ss_city_lat+"','"+ss_city_lng+"')");
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        if(locationManager!=null){
            locationManager=null;
        }
        // Loading about:blank stops the page's content and scripts before the activity is
        // destroyed.
        mMapWeb.loadUrl("about:blank");//停止网页内容
        super.onDestroy();
    }
// ------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onPause() {
        // Pausing the WebView with the activity stops its JavaScript timers and other processing
        // while the screen is hidden; the analytics call records session time.
        mMapWeb.onPause();
        super.onPause();
        //统计时长
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        // The WebView resumes before the analytics session restarts, mirroring the order in
        // onPause.
        mMapWeb.onResume();
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }
}
