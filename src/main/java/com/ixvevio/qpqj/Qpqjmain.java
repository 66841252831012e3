/*
 * Runs the home screen that lists templates. onCreate finds the fixed views and wires their taps,
 * starts the two-page banner rotation and the rotating hint line, and asks load_Thread for remote
 * data. Each load runs on its own short-lived thread and hands its raw reply to load_handler on
 * the main thread as a Message whose what code names the reply: settings (20), template lists
 * (90), tag strip (23) or one template (25). Those cases parse the reply into the grid adapters or
 * into fields of the pubapplication object. Flags c_tmp_cur_dqsjflag and c_tmp_cur_hlqjflag keep
 * the recommended and newest lists from being requested twice. Deep links and install parameters
 * arrive through umlinkAdapter and reach the same jump helpers as the on-screen buttons.
 */
package com.ixvevio.qpqj;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import android.app.ActivityOptions;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;
import java.util.Calendar;
import java.util.TimeZone;
import android.view.LayoutInflater;
import android.widget.Button;
import java.util.ArrayList;
import java.io.ByteArrayInputStream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import com.umeng.analytics.MobclickAgent;
import java.io.IOException;
import android.widget.BaseAdapter;
import com.bumptech.glide.Glide;
import java.util.Vector;

/**
 * Of the five PullRefreshLayout callbacks implemented here, only onSnapToTop has a body; onPullIn,
 * onPullOut, onShow and onHide are empty, so pulling only matters once the header snaps to the
 * top.
 */
public class Qpqjmain extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
        PullRefreshLayout.OnPullStateListener {

    /**
     * Found in onInit. onSnapToTop turns on stop-in-action-view while a refresh runs, and
     * pull_dataloaded turns it off again and hides the action view.
     */
    private PullRefreshLayout mPullLayout;

    /**
     * Both header texts are set once in onInit from fixed string resources; the shown code does
     * not change them during a pull.
     */
    private TextView mActionText;
    private TextView mTimeText;

    /**
     * Copies of the last tapped template row. Every adapter's click handler writes them just
     * before it builds the HBPTView bundle from them, so they only carry values from one tap to
     * the Intent that follows it.
     */
    private String c_sel_tmp_linkid = "", c_sel_tmp_hlid = "", c_sel_tmp_type = "", c_sel_tmp_sort = "",
            c_sel_tmp_xl = "", c_sel_tmp_title = "", c_sel_tmp_pic = "", c_sel_tmp_price = "";
    /**
     * These defaults match the 320 by 486 fallbacks that webqjmbdatatoxml uses when a record's
     * c_pagew or c_pageh is not numeric.
     */
    private int c_sel_tmp_pwidth = 320, c_sel_tmp_pheight = 486;
    /**
     * Inflated in onInit and added over the whole root layout. closeloadshowpar(true) shows it at
     * once and closeloadshowpar(false) hides it one second later.
     */
    private View loadshowFramelayout = null;// 加载框
    /**
     * Second full-screen overlay, also added in onInit. onFrameImageInit fills it as the
     * phone-binding prompt, and case 20 of load_handler makes it visible.
     */
    private View loadshowFrameImagelayout = null;// 加载框*

    /**
     * Read from the launch extras c_in_type and c_in_value. With extras present but a key missing,
     * the value becomes null, and onGoInJump is called only when both are non-null.
     */
    private String c_afferent_type = "", c_afferent_value = "";//跳转传过来的参数

    /**
     * Comma lists of sort codes. They go to load 90 as tmp_sort and come back as msg_b, where
     * webqjmbdatatoxml compares the exact text to pick the target grids. onInit can shorten
     * c_tmp_curtjsort to "1,2,3" and, for language 2, widen c_tmp_curnewsort to "1,2,3,4,5,7,8".
     */
    private String c_tmp_curtjsort = "1,2,3,4", c_tmp_curhotsort = "1,2,3",
            c_tmp_curnewsort = "1,2,3,4,5,8";
    /**
     * Up to three sub-category ids split from c_cur_cj_mainxllm in case 20. The three shortcut
     * buttons jump by these ids when they are numeric and use fixed fallbacks otherwise.
     */
    private String tmp_qh_xl_a = "", tmp_qh_xl_b = "", tmp_qh_xl_c = "";
    /**
     * Grows by one on each hint switch; case 21 takes it modulo the number of hints, so it never
     * indexes past the array.
     */
    private int txt_gd_i = 0;
    /**
     * Holds the same value as the literal request code 1000 that the search bar passes to
     * startActivityForResult and that onActivityResult checks.
     */
    private final int RETURN_QJTAG_CODE = 1000;
    /**
     * c_tmp_cur_hlqjflag becomes true once a newest-list reply adds at least one row;
     * c_tmp_cur_dqsjflag becomes true as soon as readloaddata runs. Case 20 and onResume test
     * these flags before asking for the lists again.
     */
    private boolean c_tmp_cur_hlqjflag = false, c_tmp_cur_dqsjflag = false;
    /**
     * Shared by every grid adapter: a placeholder drawable while loading, a fallback drawable on
     * error, and a disk cache that keeps only the decoded, transformed image.
     */
    RequestOptions g_img_options = new RequestOptions().placeholder(R.drawable.plugin_camera_choose_back)
            .error(R.drawable.no_pic).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    ImageView img_qpqjmain_tzpic_c, img_qpqjmain_sort, img_page_gallery_one, img_page_gallery_two;
    LinearLayout lay_qpqjmain_tz_c, lay_qpqjmain_hkmain, lay_qpqjmain_hbmore, lay_qpqjmain_dh_a;
    GridView gview_qpqjmain_hktj, gview_qpqjmain_yqhtj, gview_qpqjmain_hbsj;
    GridView gview_qpqjmain_zttag, gview_qpqjmain_hltj, gview_qpqjmain_hot, gview_qpqjmain_bbtj,
            gview_qpqjmain_new;
    HorizontalScrollView hlay_qpqjmain_zttag, hview_qpqjmain_hbsj;
    ScrollView scroll_qpqjmain;
    RelativeLayout ray_qpqjmain_cal, rlay_qpqjmain_tz;
    TextView txt_qpqjmain_sy, txt_qpqjmain_bb, txt_qpqjmain_hd;
    TextSwitcher txt_qpqjmain_tghint;
    FrameLayout flay_qpqjmain_yqhl;
    ViewPager mViewPager;

    BBTJAdapter bbtjAdapter;
    HBSJAdapter hbsjAdapter;
    HKTJAdapter hktjAdapter;
    HLTJAdapter hltjAdapter;
    HOTAdapter hotAdapter;
    NEWAdapter newAdapter;
    ZtTagAdapter zttagAdapter;
    YQHTJAdapter yqhtjAdapter;

    /**
     * One LayoutParams object, tmp_colwidth wide and wrap-content high, given to every thumbnail
     * in every adapter. onInit creates it, so no adapter may draw a row before onInit has run.
     */
    RelativeLayout.LayoutParams c_tmp_listparams;
    /**
     * Filled in onInit by splitting the hint text on "@"; for example "a@b@c" gives three hints
     * shown in turn by case 21.
     */
    private String[] txt_gd_items;//滚动提示文本数组
    /**
     * Guards the pull refresh. onSnapToTop starts a refresh only while it is false, and
     * pull_dataloaded clears it once the refresh ends.
     */
    private boolean mInLoading = false;

    private ImageView mPage0;
    private ImageView mPage1;
    /**
     * Codes used by pull_mHandler. load_handler only borrows obtainMessage(MSG_LOADING) to get a
     * pooled Message and overwrites what before sending it.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
    /**
     * Starts at 1, so the first ViewPagerTask run, which happens with no delay, computes (1 + 1) %
     * 2 = 0 and shows the first page; later runs alternate 1, 0, 1.
     */
    private int currentItem = 1;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Static, so they are shared by every instance of this activity and outlive it. onKeyDown uses
     * them for the press-back-twice exit.
     */
    private static boolean isExit = false;
    private static boolean hasTask = false;
    /**
     * Timer for the exit window. The task below runs two seconds after it is scheduled, on the
     * timer's own thread.
     */
    Timer tExit = new Timer();
    /**
     * Clears isExit so the next back press only shows the toast again, and sets hasTask; onKeyDown
     * schedules the task only while hasTask is false.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this has to come before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qpqjmain);

        // The navigation bar color is applied on every version; the light-navigation flag below is
        // added only on API level 29 and later.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_2));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            View decorView = getWindow().getDecorView();
            // ORs the flag into the current visibility bits so any flags already set on the decor
            // view are kept.
            int option = decorView.getSystemUiVisibility();
            int LIGHT_NAV = 0x00000010;
            decorView.setSystemUiVisibility(option | LIGHT_NAV);
        }

        // The thread policy only logs disk and network access on the main thread. The VM policy
        // built next kills the process when a SQLite object is leaked.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                .detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyLog().penaltyDeath().build();
        StrictMode.setVmPolicy(vmpolicy);

        // Without extras both values stay "" and onGoInJump finds nothing to do.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            c_afferent_type = extras.getString("c_in_type");
            c_afferent_value = extras.getString("c_in_value");
        }

        // onInit has to run first: it creates loadshowFramelayout, which callopenwebtwo shows when
        // reached from onGoInJump, and it sets tmp_colwidth and c_tmp_listparams, which every list
        // reply needs.
        onInit();

        // Builds the two banner pages with default backgrounds; case 20 later puts remote pictures
        // on them when the settings configure some.
        onpageinit();

        // Only null is filtered here; empty strings pass and are filtered inside onGoInJump by its
        // length tests.
        if (c_afferent_type != null && c_afferent_value != null) {
            onGoInJump();
        }

        // 每5秒执行一次
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first run has no delay, and each later run starts 5 seconds after the previous one
        // finished. The executor is shut down in onDestroy.
        scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 0, 5, TimeUnit.SECONDS);
    }

    /**
     * 轮播图定时切换
     */
    private class ViewPagerTask implements Runnable {
        /**
         * Runs on the executor thread, so it only advances the index and posts what 22;
         * load_handler then calls setCurrentItem on the main thread.
         */
        @Override
        public void run() {
            currentItem = (currentItem + 1) % 2;
            Message s = load_handler.obtainMessage(MSG_LOADING);
            // Overwrites the code given to obtainMessage so that case 22 of load_handler, not a
            // pull code, handles the message.
            s.what = 22;
            load_handler.sendMessage(s);
        }
    }

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, the
     * main thread. MSG_LOADING shows the overlay and starts the recommended and hot loads;
     * MSG_LOADED follows 100 ms later and does not wait for those replies.
     */
    private Handler pull_mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    // Shows the overlay at once; the MSG_LOADED step below schedules its hide one
                    // second after that message is handled.
                    closeloadshowpar(true);
                    readloaddata();
                    sendEmptyMessageDelayed(MSG_LOADED, 100);
                    break;
                case MSG_LOADED:
                    closeloadshowpar(false);
                    pull_dataloaded();
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Main-thread receiver for every worker started by load_Thread and for the timed hint and
     * banner steps. The what code names the kind of reply; msg_a carries the raw reply text and,
     * for case 90, msg_b names the target list.
     */
    private Handler load_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by load 3 and by the reply callback of load 28. The user is logged out
                // only when c_pub_user_zxfalg is "1".
                case 3:
                    /*注销用户*/
                    if (((pubapplication) getApplication()).c_pub_user_zxfalg.equalsIgnoreCase("1")) {
                        ((pubapplication) getApplication()).userlogout();
                    }
                    break;
                case 20:
                    /*读取网站配置信息*/
                {
                    // checktablecolumn runs only for a guest, that is while c_pub_cur_user is
                    // empty, and before the settings text is parsed.
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                        ((pubapplication) getApplication()).checktablecolumn();
                    }

                    String tmp_result_str_a = msg.getData().getString("msg_a");
                    String tmp_updateexists = "";
                    // readwebauyousetdatatoxml returns "@error@" on failure, and then
                    // c_cur_auyouset goes back to 0 so the next onResume starts load 27 again. Any
                    // other return counts as success; a non-empty one is also used below as the
                    // update notice text.
                    tmp_updateexists = ((pubapplication) getApplication())
                            .readwebauyousetdatatoxml(tmp_result_str_a);
                    if (tmp_updateexists.equalsIgnoreCase("@error@")) {
                        ((pubapplication) getApplication()).c_cur_auyouset = 0;
                    } else {
                        // Needs more than one character. For example "43,37" gives tmp_qh_xl_a
                        // "43" and tmp_qh_xl_b "37" and leaves tmp_qh_xl_c empty, so the third
                        // label keeps the text from the layout.
                        if (((pubapplication) getApplication()).c_cur_cj_mainxllm.length() > 1) {
                            String[] tmp_array = ((pubapplication) getApplication()).c_cur_cj_mainxllm
                                    .split(",");
                            tmp_qh_xl_a = tmp_array[0];
                            tmp_qh_xl_b = tmp_array.length > 1 ? tmp_array[1] : "";
                            tmp_qh_xl_c = tmp_array.length > 2 ? tmp_array[2] : "";

                            if (tmp_qh_xl_a.length() > 0) {
                                txt_qpqjmain_sy.setText(readxlidtoname(tmp_qh_xl_a));
                            }

                            if (tmp_qh_xl_b.length() > 0) {
                                txt_qpqjmain_bb.setText(readxlidtoname(tmp_qh_xl_b));
                            }

                            if (tmp_qh_xl_c.length() > 0) {
                                txt_qpqjmain_hd.setText(readxlidtoname(tmp_qh_xl_c));
                            }
                        }

                        // Skipped when readloaddata already ran, either from onInit in mode "0" or
                        // from a pull refresh. Otherwise it requests the recommended and hot lists
                        // and, if no newest-list row has arrived yet, the newest list as well.
                        if (c_tmp_cur_dqsjflag == false) {
                            readloaddata();
                            // 加载最新请柬模板
                            if (c_tmp_cur_hlqjflag == false) {
                                load_Thread(90, "", c_tmp_curnewsort, "", "", "");
                            }
                        }

                        // The tag strip (load 23) is requested unless c_cur_show_mbzt is "0";
                        // ZtTagAdapter reads the same value to choose between picture tags and
                        // text tags.
                        if (!((pubapplication) getApplication()).c_cur_show_mbzt.equalsIgnoreCase("0")) {
                            load_Thread(23, "", "", "", "", "");
                        }

                        // A banner picture replaces the default background only when its flag is
                        // not "0" and its URL has more than one character. The tap handlers in
                        // onpageinit read the same flags.
                        if (!((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("0")) {
                            if (((pubapplication) getApplication()).c_cur_tz_pic_a.length() > 1) {
                                img_page_gallery_one.setBackgroundDrawable(null);
                                ImageManager2.from(Qpqjmain.this).displayImage(img_page_gallery_one,
                                        ((pubapplication) getApplication()).c_cur_tz_pic_a, -1, 0, 0, 1, 1);
                            }
                        }

                        if (!((pubapplication) getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("0")) {
                            if (((pubapplication) getApplication()).c_cur_tz_pic_e.length() > 1) {
                                img_page_gallery_two.setBackgroundDrawable(null);
                                ImageManager2.from(Qpqjmain.this).displayImage(img_page_gallery_two,
                                        ((pubapplication) getApplication()).c_cur_tz_pic_e, -1, 0, 0, 1, 1);
                            }
                        }

                        // Values "1" and "2" reveal the notice row and the first shortcut bar.
                        // onInit hides rlay_qpqjmain_tz, and any other value leaves both views as
                        // they are.
                        if (((pubapplication) getApplication()).c_cur_jf_isadset.equalsIgnoreCase("1")
                                || ((pubapplication) getApplication()).c_cur_jf_isadset.equalsIgnoreCase("2")) {
                            rlay_qpqjmain_tz.setVisibility(View.VISIBLE);
                            lay_qpqjmain_dh_a.setVisibility(View.VISIBLE);
                        }

                        // Mode "1" hides the poster strip and its more link. In that mode
                        // webqjmbdatatoxml also puts every newest-list row into newAdapter, so
                        // hbsjAdapter gets no rows from the newest list.
                        if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
                            lay_qpqjmain_hbmore.setVisibility(View.GONE);
                            hview_qpqjmain_hbsj.setVisibility(View.GONE);
                        } else {
                            lay_qpqjmain_hbmore.setVisibility(View.VISIBLE);
                            hview_qpqjmain_hbsj.setVisibility(View.VISIBLE);
                        }

                        // indexOf > 0 needs the marker after the first character, so a flag string
                        // that begins with "|hyfw|" does not count. When c_cur_sh_flag is "1", the
                        // check after this block hides the calendar button again.
                        if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
                            ray_qpqjmain_cal.setVisibility(View.VISIBLE);
                            img_qpqjmain_sort.setVisibility(View.GONE);
                        } else {
                            ray_qpqjmain_cal.setVisibility(View.GONE);
                            img_qpqjmain_sort.setVisibility(View.VISIBLE);
                        }

                        if (((pubapplication) getApplication()).c_cur_sh_flag.equalsIgnoreCase("1")) {
                            ray_qpqjmain_cal.setVisibility(View.GONE);
                            img_qpqjmain_sort.setVisibility(View.VISIBLE);
                        }

                        // The third notice picture shows only when its flag is not "0" and its URL
                        // has more than one character; its layout stays hidden otherwise, as
                        // onInit left it.
                        if (!((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("0")) {
                            if (((pubapplication) getApplication()).c_cur_tz_pic_c.length() > 1) {
                                img_qpqjmain_tzpic_c.setImageDrawable(null);
                                ImageManager2.from(Qpqjmain.this).displayImage(img_qpqjmain_tzpic_c,
                                        ((pubapplication) getApplication()).c_cur_tz_pic_c, -1, 0, 0, 1, 1);
                                lay_qpqjmain_tz_c.setVisibility(View.VISIBLE);
                            }
                        }

                        // A URL of two or more characters shows the floating promo button; the
                        // promo's tap handler in onInit reads and rebuilds the same URL.
                        if (((pubapplication) getApplication()).c_cur_yhmhd_url.length() > 1) {
                            flay_qpqjmain_yqhl.setVisibility(View.VISIBLE);
                        } else {
                            flay_qpqjmain_yqhl.setVisibility(View.GONE);
                        }

                        // Update mode "1" means skip once: it becomes "2" and no dialog appears.
                        // Mode "2" never shows the dialog and any other mode does.
                        // apkupdatedownhint also sets the mode to "2", so a later settings reply
                        // does not show the dialog again.
                        if (tmp_updateexists.length() > 0) {
                            // 检查APP新版本---开始
                            if (((pubapplication) getApplication()).c_pub_App_updatemode.equalsIgnoreCase("1")) {
                                ((pubapplication) getApplication()).c_pub_App_updatemode = "2";
                            } else {
                                if (!((pubapplication) getApplication()).c_pub_App_updatemode
                                        .equalsIgnoreCase("2")) {
                                    apkupdatedownhint(tmp_updateexists,
                                            ((pubapplication) getApplication()).c_pub_App_updatemode);
                                }
                            }
                            // 检查APP新版本---结束
                        }

                        // Binding prompt: a logged-in user whose stored mobile number has fewer
                        // than 11 characters, when c_cur_reg_mobflag is "3". onFrameImageInit must
                        // run before the overlay is shown because it wires the overlay's views.
                        if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                            if (((pubapplication) getApplication()).c_pub_cur_mob.length() < 11
                                    && ((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
                                // 用户注册绑定手机号，联合登录提醒操作----开始
                                onFrameImageInit();
                                loadshowFrameImagelayout.setVisibility(View.VISIBLE);
                                // 用户注册绑定手机号，联合登录提醒操作----结束
                            }
                        }
                    }
                    break;
                }
                case 21:
                    /*文字滚动*/
                {
                    // With three hints, txt_gd_i values 0, 1, 2, 3 show items 0, 1, 2, 0. An empty
                    // hint text still gives one item, because split returns a one-element array
                    // for an empty string.
                    txt_qpqjmain_tghint.setText(txt_gd_items[txt_gd_i % txt_gd_items.length]);
                    txt_gd_i++;
                    Message s = load_handler.obtainMessage(MSG_LOADING);
                    s.what = 21;
                    // Reposts itself every 3000 ms, so after the single start in onInit the
                    // rotation keeps going on its own.
                    load_handler.sendMessageDelayed(s, 3000);
                    break;
                }
                case 90:
                    /*请柬模板数据*/
                {
                    // msg_b names the target list: "hot" for the hot request, otherwise the exact
                    // sort text that was requested.
                    String tmp_result_str_a = msg.getData().getString("msg_a");
                    String tmp_result_str_b = msg.getData().getString("msg_b");
                    webqjmbdatatoxml(tmp_result_str_a, tmp_result_str_b);
                    // Posted rather than called, so the scroll to the top happens after the grids
                    // have been laid out again with their new widths.
                    scroll_qpqjmain.post(new Runnable() {
                        public void run() {
                            scroll_qpqjmain.scrollTo(0, 0); //滚动到顶部
                        }
                    });
                    break;
                }
                case 23:
                    /*模板标签*/
                {
                    // The tag reply is always parsed as XML by webztmbdatatoxml, which also
                    // rebuilds the tag menus kept in pubapplication.
                    String tmp_result_str_a = msg.getData().getString("msg_a");
                    webztmbdatatoxml(tmp_result_str_a);
                    break;
                }
                case 25:
                    /*按ID打开请柬*/
                {
                    // Reply of load 25, started from a deep link with c_lb "10"; a found template
                    // opens straight in the editor screen.
                    String tmp_result_str_a = msg.getData().getString("msg_a");
                    webhlqjiddatatoxml(tmp_result_str_a);
                    break;
                }
                case 22:
                    // Runs on the main thread for ViewPagerTask, which only computed the index.
                    mViewPager.setCurrentItem(currentItem);//切换当前显示的图片
                    break;
                default:
                    break;
            }

        }

    };

    //友盟超链回调
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        // Only keys matching the seven names are read, and c_lb picks the action. c_lb "1" opens
        // the search-result list with the tag used as both tag and shown tag and fs 2. c_lb "10"
        // fetches one template by c_souid through load 25, whose reply opens it in the editor.
        // Other c_lb values do nothing.
        @Override
        public void onLink(String path, HashMap<String, String> query_params) {
            // An empty parameter map leads to no action at all.
            if (!query_params.isEmpty()) {
                String tmp_c_soutag = "", tmp_c_soutype = "", tmp_c_sousort = "", tmp_c_sousortxl = "",
                        tmp_c_lb = "", tmp_c_souid = "", tmp_c_soulana = "";

                for (String key : query_params.keySet()) {
                    if (key.equalsIgnoreCase("c_lb")) {
                        tmp_c_lb = query_params.get("c_lb");
                    } else if (key.equalsIgnoreCase("c_soutag")) {
                        tmp_c_soutag = query_params.get("c_soutag");
                    } else if (key.equalsIgnoreCase("c_soutype")) {
                        tmp_c_soutype = query_params.get("c_soutype");
                    } else if (key.equalsIgnoreCase("c_sousort")) {
                        tmp_c_sousort = query_params.get("c_sousort");
                    } else if (key.equalsIgnoreCase("c_sousortxl")) {
                        tmp_c_sousortxl = query_params.get("c_sousortxl");
                    } else if (key.equalsIgnoreCase("c_souid")) {
                        tmp_c_souid = query_params.get("c_souid");
                    } else if (key.equalsIgnoreCase("c_soulana")) {
                        tmp_c_soulana = query_params.get("c_soulana");
                    }
                }

                if (tmp_c_lb.equalsIgnoreCase("1")) {
                    // The list opens only if at least one search value is present; c_souid alone
                    // is not enough for this branch.
                    if (tmp_c_soutag.length() > 0 || tmp_c_soutype.length() > 0 || tmp_c_sousort.length() > 0
                            || tmp_c_sousortxl.length() > 0 || tmp_c_soulana.length() > 0) {
                        jumpztsoulist(tmp_c_soutype, tmp_c_soutag, tmp_c_soutag, tmp_c_sousort, tmp_c_sousortxl,
                                "", "", "", "", tmp_c_soulana, 2);
                    }
                } else if (tmp_c_lb.equalsIgnoreCase("10")) {
                    if (tmp_c_souid.length() > 0) {
                        ((pubapplication) getApplication()).showpubToast("正在打开请柬，请稍等...");
                        load_Thread(25, tmp_c_souid, "", "", "", "");
                    }
                }

            }
        }

        @Override
        public void onInstall(HashMap<String, String> query_params, Uri install_params) {
            if (install_params != null) {
                if (!install_params.toString().isEmpty()) {
                    String tmp_open_str = install_params.toString().toLowerCase();
                    String tmp_c_umeng_tjuser = "";
                    // indexOf > 0 ignores a match at position 0. The referrer is read only while
                    // nobody is logged in; otherwise it stays empty.
                    if (tmp_open_str.indexOf("c_tjuser=") > 0
                            && ((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                        tmp_c_umeng_tjuser = tmp_open_str
                                .substring(tmp_open_str.indexOf("c_tjuser=") + 9);
                        if (tmp_c_umeng_tjuser.indexOf("&") >= 0) {
                            tmp_c_umeng_tjuser = tmp_c_umeng_tjuser.substring(0,
                                    tmp_c_umeng_tjuser.indexOf("&"));
                        }

                        // "null" and "undefined" count as absent. Otherwise the first referrer
                        // ever seen is stored under c_umeng_tjuser in app_umeng_ulink, and a
                        // stored one wins over any later value.
                        if (tmp_c_umeng_tjuser.equalsIgnoreCase("null") || tmp_c_umeng_tjuser
                                .equalsIgnoreCase("undefined")) {

                            tmp_c_umeng_tjuser = "";
                        } else {
                            SharedPreferences setting_user_umenglink = getSharedPreferences("app_umeng_ulink",
                                    Activity.MODE_PRIVATE);
                            String tmp_c_umeng_tjuser_a = setting_user_umenglink.getString("c_umeng_tjuser", "");
                            if (tmp_c_umeng_tjuser_a.length() == 0) {
                                SharedPreferences.Editor umenglink_editor = setting_user_umenglink.edit();
                                umenglink_editor.putString("c_umeng_tjuser", tmp_c_umeng_tjuser);
                                umenglink_editor.commit();
                            } else {
                                tmp_c_umeng_tjuser = tmp_c_umeng_tjuser_a;
                            }
                        }
                    } else {
                        tmp_c_umeng_tjuser = "";
                    }

                    // Stored only when no value is kept yet. Unlike the referrer, this value is
                    // not used anywhere else in this method.
                    if (tmp_open_str.indexOf("c_hyts=") > 0) {
                        String tmp_c_umeng_hyts = tmp_open_str
                                .substring(tmp_open_str.indexOf("c_hyts=") + 7);
                        if (tmp_c_umeng_hyts.indexOf("&") >= 0) {
                            tmp_c_umeng_hyts = tmp_c_umeng_hyts.substring(0,
                                    tmp_c_umeng_hyts.indexOf("&"));
                        }

                        if (tmp_c_umeng_hyts.equalsIgnoreCase("null") || tmp_c_umeng_hyts
                                .equalsIgnoreCase("undefined")) {

                            tmp_c_umeng_hyts = "";
                        } else {
                            SharedPreferences setting_user_umenglink = getSharedPreferences("app_umeng_ulink",
                                    Activity.MODE_PRIVATE);
                            String tmp_c_umeng_hyts_a = setting_user_umenglink.getString("c_umeng_hyts", "");
                            if (tmp_c_umeng_hyts_a.length() == 0) {
                                SharedPreferences.Editor umenglink_editor = setting_user_umenglink.edit();
                                umenglink_editor.putString("c_umeng_hyts", tmp_c_umeng_hyts);
                                umenglink_editor.commit();
                            }
                        }
                    }

                    // Registration from a link happens only for guests: c_zchy names an id to
                    // create.
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                        if (tmp_open_str.indexOf("c_zchy=") > 0) {
                            String tmp_c_umeng_zchy = tmp_open_str
                                    .substring(tmp_open_str.indexOf("c_zchy=") + 7);
                            if (tmp_c_umeng_zchy.indexOf("&") >= 0) {
                                tmp_c_umeng_zchy = tmp_c_umeng_zchy.substring(0, tmp_c_umeng_zchy.indexOf("&"));
                            }

                            if (tmp_c_umeng_zchy.equalsIgnoreCase("null") || tmp_c_umeng_zchy
                                    .equalsIgnoreCase("undefined")) {

                                tmp_c_umeng_zchy = "";
                            } else {
                                // An id of 4 to 20 characters that ischkreguserid accepts starts
                                // load 26. That load registers the id when checkuserid reports it
                                // unknown, and passes the referrer found above.
                                if (tmp_c_umeng_zchy.length() >= 4 && tmp_c_umeng_zchy.length() <= 20) {
                                    if (((pubapplication) getApplication()).ischkreguserid(tmp_c_umeng_zchy)) {
                                        //获取推荐注册人ID
                                        load_Thread(26, tmp_c_umeng_zchy, "", "", "", tmp_c_umeng_tjuser);
                                    }
                                }
                            }
                        }
                    }
                    // Hands the install URI to the normal link handling, so onLink runs on its
                    // query parameters just as for a deep link.
                    MobclickLink.handleUMLinkURI(Qpqjmain.this, install_params, umlinkAdapter);
                }
            }

            // Runs even when install_params is null. Once this callback has fired, readumengulink
            // no longer asks for install parameters.
            SharedPreferences setting_user_umenglink = getSharedPreferences("app_umeng_ulink",
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor umenglink_editor = setting_user_umenglink.edit();
            umenglink_editor.putBoolean("c_umeng_getparams", true);
            umenglink_editor.commit();
        }

        // Errors are ignored. The c_umeng_getparams flag stays false, so install parameters are
        // requested again the next time readumengulink runs.
        @Override
        public void onError(String error) {
        }

    };

	/**
	 * Runs once from onCreate. It records the screen size in pubapplication, lays two hidden
	 * overlays over the root, handles launch links and starts the settings load when none has
	 * succeeded, then finds views and wires their taps. At the end it adjusts the recommended sort
	 * list from the festival list and may request the lists at once.
	 */
	private void onInit() {
		DisplayMetrics cur_metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(cur_metrics);
		((pubapplication) getApplication()).c_pub_cur_displaymetrics = cur_metrics.widthPixels;
		((pubapplication) getApplication()).c_pub_cur_displaymetrics_h = cur_metrics.heightPixels;
		RelativeLayout homeRLayout = (RelativeLayout) findViewById(R.id.qpqjmain_RLayout);
		// Inflated with no parent, then added to the root with match-parent size so it covers the
		// whole screen; it starts hidden.
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, (ViewGroup) null);
		homeRLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		loadshowFrameImagelayout = super.getLayoutInflater().inflate(
				R.layout.frameimageshow, (ViewGroup) null);
		homeRLayout.addView(loadshowFrameImagelayout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadshowFrameImagelayout.setVisibility(View.GONE);
		// Handles the launch link and, until install parameters have been received once, asks for
		// them; both replies arrive through umlinkAdapter.
		readumengulink();
		// The flag is set to 1 before the load starts, so onResume, which runs right after
		// onCreate, does not start a second settings load. An "@error@" reply or missing network
		// sets it back to 0.
		if (((pubapplication) getApplication()).c_cur_auyouset == 0) {
			((pubapplication) getApplication()).c_cur_auyouset = 1;
			int tmp_lb = 0;
			tmp_lb = 27;
			load_Thread(tmp_lb, "", "", "", "", "");
		}

		// TOP_SHOW_HEIGHT is static and shared by every PullRefreshLayout, so onResume sets it
		// again each time this screen comes back.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_qpqjmain);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);

		// The built-in progress and arrow views of the pull header are hidden; the header shows
		// only the two texts set below.
		View loading = findViewById(android.R.id.progress);
		loading.setVisibility(View.GONE);
		View arrow = findViewById(android.R.id.icon);
		arrow.setVisibility(View.GONE);

		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.app_name);
		mTimeText.setText(R.string.note_pull_wyx_b);


		scroll_qpqjmain = (ScrollView) findViewById(R.id.scroll_qpqjmain_view);
		
		rlay_qpqjmain_tz = (RelativeLayout) findViewById(R.id.rlay_qpqjmain_tz);
		rlay_qpqjmain_tz.setVisibility(View.GONE);
		img_qpqjmain_tzpic_c = (ImageView) findViewById(R.id.img_qpqjmain_tzpic_c);
		lay_qpqjmain_tz_c = (LinearLayout) findViewById(R.id.lay_qpqjmain_tz_c);
		lay_qpqjmain_tz_c.setVisibility(View.GONE);
		// Flag "0" does nothing. Otherwise the URL needs two or more characters. Flag 1 opens it
		// as is; 4 applies the login and placeholder rules; 2 hands it to the system viewer; 3
		// treats it as a store package id; 6 opens this app's store page; 7 reads lm, lmid and tag
		// to open a list. Other flag values do nothing.
		lay_qpqjmain_tz_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("0")) {

                } else {
                    if (((pubapplication) getApplication()).c_cur_tz_azurl_c.length() > 1) {
                        if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("1")) {
                            callopenweb(((pubapplication) getApplication()).c_cur_tz_azurl_c, 0, 0, "", "", "", 0);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("4")) {
                            String tmp_openurl = ((pubapplication) getApplication()).c_cur_tz_azurl_c;
                            // "?login=yes" after the first character sends a guest to the login
                            // screen and stops here; the page opens only when the user taps again
                            // after logging in.
                            if (tmp_openurl.indexOf("?login=yes") > 0) {
                                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                                    Intent tmp_intent = new Intent();
                                    tmp_intent.setClass(Qpqjmain.this, UserLogin.class);
                                    Qpqjmain.this.startActivity(tmp_intent);
                                    return;
                                }
                            }
                            // c_app=xxx becomes c_app=a plus the name_lm resource, and
                            // c_market=xxx becomes the channel resource. The user id is then
                            // appended verbatim at the very end of the URL.
                            if (tmp_openurl.indexOf("c_app=xxx") > 0) {
                                tmp_openurl = tmp_openurl.replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));
                            }
                            if (tmp_openurl.indexOf("c_market=xxx") > 0) {
                                tmp_openurl = tmp_openurl.replace("c_market=xxx", "c_market=" + getResources().getString(R.string.umeng_channel));
                            }
                            if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                                tmp_openurl += ((pubapplication) getApplication()).c_pub_cur_user;
                            }
                            callopenweb(tmp_openurl, 0, 0, "", "", "", 0);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("2")) {
                            Uri c_viewUri = Uri.parse(((pubapplication) getApplication()).c_cur_tz_azurl_c);
                            Intent c_intent = new Intent(Intent.ACTION_VIEW, c_viewUri);
                            startActivity(c_intent);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("3")) {
                            try {
                                // The store Intent can fail when no store app is installed; the
                                // catch turns that into a toast instead of a crash.
                                Uri c_viewUri = Uri.parse("market://details?id=" + ((pubapplication) getApplication()).c_cur_tz_azurl_c);
                                Intent c_intent = new Intent(Intent.ACTION_VIEW, c_viewUri);
                                c_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(c_intent);
                            } catch (Exception e) {
                                ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
                            }
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("6")) {
                            try {
                                Uri c_viewUri = Uri.parse("market://details?id=" + getPackageName());
                                Intent c_intent = new Intent(Intent.ACTION_VIEW, c_viewUri);
                                c_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(c_intent);
                            } catch (Exception e) {
                                ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                            }
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("7")) {
                            // Each value runs from just after its key to the next "&" or the end.
                            // For example "...lm=dzhk&lmid=43&tag=x" gives lm "dzhk", lmid "43"
                            // and tag "x", and the list opens with category 4.
                            if (((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("lm=") >= 0) {
                                String tmp_lm = ((pubapplication) getApplication()).c_cur_tz_azurl_c.substring(((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("lm=") + 3);
                                if (tmp_lm.indexOf("&") >= 0) {
                                    tmp_lm = tmp_lm.substring(0, tmp_lm.indexOf("&"));
                                }
                                String tmp_lmid = "";
                                if (((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("lmid=") >= 0) {
                                    tmp_lmid = ((pubapplication) getApplication()).c_cur_tz_azurl_c.substring(((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("lmid=") + 5);
                                    if (tmp_lmid.indexOf("&") >= 0) {
                                        tmp_lmid = tmp_lmid.substring(0, tmp_lmid.indexOf("&"));
                                    }
                                }
                                String tmp_tag = "";
                                if (((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("tag=") >= 0) {
                                    tmp_tag = ((pubapplication) getApplication()).c_cur_tz_azurl_c.substring(((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("tag=") + 4);
                                    if (tmp_tag.indexOf("&") >= 0) {
                                        tmp_tag = tmp_tag.substring(0, tmp_tag.indexOf("&"));
                                    }
                                }
                                // yqh keeps the default category 3 and qbzx opens UserMonery; any
                                // other lm does nothing.
                                if (tmp_lm.equalsIgnoreCase("hlqj") || tmp_lm.equalsIgnoreCase("bbxc") || tmp_lm.equalsIgnoreCase("yqh") || tmp_lm.equalsIgnoreCase("dzhk") || tmp_lm.equalsIgnoreCase("dzxc") || tmp_lm.equalsIgnoreCase("cydz")) {
                                    int tmp_lm_b = 3;
                                    if (tmp_lm.equalsIgnoreCase("hlqj")) {
                                        tmp_lm_b = 1;
                                    } else if (tmp_lm.equalsIgnoreCase("bbxc")) {
                                        tmp_lm_b = 2;
                                    } else if (tmp_lm.equalsIgnoreCase("dzhk")) {
                                        tmp_lm_b = 4;
                                    } else if (tmp_lm.equalsIgnoreCase("dzxc")) {
                                        tmp_lm_b = 5;
                                    } else if (tmp_lm.equalsIgnoreCase("cydz")) {
                                        tmp_lm_b = 6;
                                    }
                                    jumpqjmblist("1", "" + tmp_lm_b, tmp_tag, tmp_lmid, 1);
                                } else if (tmp_lm.equalsIgnoreCase("qbzx")) {
                                    Intent tmp_intent = new Intent(Qpqjmain.this, UserMonery.class);
                                    Qpqjmain.this.startActivity(tmp_intent);
                                }
                            }
                        }
                    } else {
                        ((pubapplication) getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
                    }
                }
            }
        });
		// A TextSwitcher needs two child views; this factory builds each of them with 11sp white
		// text. The in and out animation resources set below run on every switch made by case 21.
		txt_qpqjmain_tghint = (TextSwitcher) findViewById(R.id.txt_qpqjmain_tghint);
		txt_qpqjmain_tghint.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView t = new TextView(getApplication());
				t.setTextSize(11.0f);
				t.setTextColor(getResources().getColor(R.color.white_n));
				return t;
			}
		});
		txt_qpqjmain_tghint.setInAnimation(getApplicationContext(),
				R.anim.slide_in_bottom);
		txt_qpqjmain_tghint.setOutAnimation(getApplicationContext(),
				R.anim.slide_out_top);
		String c_tmp_dthint = "";
		// Language 2 switches the hint text to c_cur_main_dthint_en and adds code 7 to the
		// newest-list sorts, so the newest request and its reply match use the widened text.
		if (((pubapplication) getApplication()).c_cur_language == 2) {
			((pubapplication) getApplication()).c_cur_main_dthint = ((pubapplication) getApplication()).c_cur_main_dthint_en;
			c_tmp_curnewsort = "1,2,3,4,5,7,8";
		}
		c_tmp_dthint = ((pubapplication) getApplication()).c_cur_main_dthint;
		txt_gd_items = c_tmp_dthint.split("@");

		// Starts the hint rotation at once; case 21 then reposts itself every three seconds.
		Message msg = load_handler.obtainMessage(1);
		msg.what = 21;
		load_handler.sendMessage(msg);

		LinearLayout lay_qpqjmain_foot_main = (LinearLayout) findViewById(R.id.lay_qpqjmain_foot_main);
		// An empty listener makes this footer item clickable while a tap does nothing.
		lay_qpqjmain_foot_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

		LinearLayout lay_qpqjmain_foot_wa = (LinearLayout) findViewById(R.id.lay_qpqjmain_foot_wa);
		lay_qpqjmain_foot_wa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent c_in_intent = new Intent(Qpqjmain.this, Pyqmain.class);
                Bundle c_in_bundle = new Bundle();
                c_in_bundle.putInt("c_in_fs", 1);
                c_in_bundle.putString("c_in_tag", "");
                c_in_bundle.putString("c_in_atag", "");
                c_in_bundle.putString("c_in_title", "");
                c_in_bundle.putString("c_in_glid", "");
                c_in_intent.putExtras(c_in_bundle);
                // REORDER_TO_FRONT brings an existing instance of the target screen forward
                // instead of stacking a new one; the fade resources animate the switch.
                c_in_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ActivityOptions activityoptions = ActivityOptions.makeCustomAnimation(
                        Qpqjmain.this, R.anim.fade_in, R.anim.fade_out);
                startActivity(c_in_intent, activityoptions.toBundle());
            }
        });

		LinearLayout lay_qpqjmain_foot_zp = (LinearLayout) findViewById(R.id.lay_qpqjmain_foot_zp);
		lay_qpqjmain_foot_zp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent c_in_intent = new Intent(Qpqjmain.this, ListmainMyList.class);
                Bundle c_in_bundle = new Bundle();
                // Opens the list for sorts "1,2,3,4,5,7" filtered to the current user id, which is
                // empty for a guest.
                c_in_bundle.putString("c_in_sort", "1,2,3,4,5,7");
                c_in_bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
                c_in_intent.putExtras(c_in_bundle);
                c_in_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ActivityOptions activityoptions = ActivityOptions.makeCustomAnimation(
                        Qpqjmain.this, R.anim.fade_in, R.anim.fade_out);
                startActivity(c_in_intent, activityoptions.toBundle());
            }
        });
		LinearLayout lay_qpqjmain_foot_my = (LinearLayout) findViewById(R.id.lay_qpqjmain_foot_my);
		lay_qpqjmain_foot_my.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Guests go to UserLogin without the fade options; logged-in users reach UserMain.
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent tmp_intent = new Intent();
                    tmp_intent.setClass(Qpqjmain.this, UserLogin.class);
                    Qpqjmain.this.startActivity(tmp_intent);
                } else {
                    Intent c_in_intent = new Intent(Qpqjmain.this, UserMain.class);
                    c_in_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    ActivityOptions activityoptions = ActivityOptions.makeCustomAnimation(
                            Qpqjmain.this, R.anim.fade_in, R.anim.fade_out);
                    startActivity(c_in_intent, activityoptions.toBundle());
                }
            }
        });

		// Starts the tag picker for a result with code 1000. onActivityResult then reads the
		// chosen text from the SelectTagText preferences, not from the returned Intent.
		RelativeLayout ray_qpqjmain_sou = (RelativeLayout) findViewById(R.id.ray_qpqjmain_sou);
		ray_qpqjmain_sou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent c_go_intent = new Intent();
                Bundle c_go_bundle = new Bundle();
                c_go_intent.setClass(Qpqjmain.this, SelectHLTag.class);
                c_go_bundle.putString("c_go_lb", "0");
                c_go_bundle.putInt("c_go_num", 1);
                c_go_bundle.putString("c_go_value", "");
                c_go_intent.putExtras(c_go_bundle);
                startActivityForResult(c_go_intent, 1000);
            }
        });
		

		// Starts hidden; case 20 decides from c_cur_dhcd_flag and c_cur_sh_flag whether it shows.
		// The rotation animation runs on its icon either way.
		ray_qpqjmain_cal = (RelativeLayout) findViewById(R.id.ray_qpqjmain_cal);
		ray_qpqjmain_cal.setVisibility(View.GONE);
		ImageView img_qpqjmain_cal = (ImageView) findViewById(R.id.img_qpqjmain_cal);
		Animation c_tmp_animation = AnimationUtils.loadAnimation(Qpqjmain.this,
				R.anim.rotate_leftright);
		img_qpqjmain_cal.startAnimation(c_tmp_animation);
		ray_qpqjmain_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent c_in_intent = new Intent(Qpqjmain.this, GoodCalView.class);
                Bundle c_in_bundle = new Bundle();
                c_in_bundle.putInt("c_in_lb", 1);
                c_in_bundle.putString("c_in_title", "吉日日历");
                c_in_intent.putExtras(c_in_bundle);
                startActivity(c_in_intent);
            }
        });
		Calendar now = Calendar.getInstance();
		now.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		now.get(Calendar.MONTH);
		// Hidden or shown only by case 20 through c_cur_jf_isadset.
		lay_qpqjmain_dh_a = (LinearLayout) findViewById(R.id.lay_qpqjmain_dh_a);
		LinearLayout lay_qpqjmain_hl = (LinearLayout) findViewById(R.id.lay_qpqjmain_hl);
		// Opens category 1 with no tag or sub id; in mode "1" jumpqjmblist turns this into the
		// wedding search list.
		lay_qpqjmain_hl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp_lb_b = "";
                tmp_lb_b = "1";
                jumpqjmblist("1", tmp_lb_b, "", "", 1);
            }
        });
		txt_qpqjmain_bb = (TextView) findViewById(R.id.txt_qpqjmain_bb);
		LinearLayout lay_qpqjmain_bb = (LinearLayout) findViewById(R.id.lay_qpqjmain_bb);
		lay_qpqjmain_bb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a numeric configured id, its first digit is the category; for example "43"
                // opens category "4" with sub id 43. Without one, the search list opens for a
                // fixed birthday tag with a fixed banner picture.
                if (tmp_qh_xl_b.length() > 0 && ((pubapplication) getApplication()).isNum(tmp_qh_xl_b)) {
                    jumpqjmblist("1", "" + tmp_qh_xl_b.substring(0, 1), "", tmp_qh_xl_b, 1);
                } else {
                    jumpztsoulist("", "生日", "生日",
                            "", "", "", "", "",
                            "https://imgs.cardsite.example/uploadfile/2021/03/20210331165740.jpg", "", 5);
                }
            }
        });
		txt_qpqjmain_hd = (TextView) findViewById(R.id.txt_qpqjmain_hd);
		LinearLayout lay_qpqjmain_hd = (LinearLayout) findViewById(R.id.lay_qpqjmain_hd);
		lay_qpqjmain_hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the second shortcut; the fallback opens category 3 with sub id 36.
                if (tmp_qh_xl_c.length() > 0 && ((pubapplication) getApplication()).isNum(tmp_qh_xl_c)) {
                    jumpqjmblist("1", "" + tmp_qh_xl_c.substring(0, 1), "", tmp_qh_xl_c, 1);
                } else {
                    String tmp_lb_b = "";
                    tmp_lb_b = "3";
                    jumpqjmblist("1", "" + tmp_lb_b, "", "36", 1);
                }
            }
        });
		txt_qpqjmain_sy = (TextView) findViewById(R.id.txt_qpqjmain_sy);
		LinearLayout lay_qpqjmain_sy = (LinearLayout) findViewById(R.id.lay_qpqjmain_sy);
		lay_qpqjmain_sy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the second shortcut; the fallback opens category 3 with sub id 32.
                if (tmp_qh_xl_a.length() > 0 && ((pubapplication) getApplication()).isNum(tmp_qh_xl_a)) {
                    jumpqjmblist("1", "" + tmp_qh_xl_a.substring(0, 1), "", tmp_qh_xl_a, 1);
                } else {
                    String tmp_lb_b = "";
                    tmp_lb_b = "3";
                    jumpqjmblist("1", "" + tmp_lb_b, "", "32", 1);
                }
            }
        });
		LinearLayout lay_qpqjmain_hk = (LinearLayout) findViewById(R.id.lay_qpqjmain_hk);
		lay_qpqjmain_hk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmp_lb_c = 0;
                tmp_lb_c = 4;
                // Opens category 4 with no tag or sub id.
                jumpqjmblist("1", "" + tmp_lb_c, "", "", 1);
            }
        });
		LinearLayout lay_qpqjmain_xl_a = (LinearLayout) findViewById(R.id.lay_qpqjmain_xl_a);
		lay_qpqjmain_xl_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmp_lb_d = 0;
                tmp_lb_d = 2;
                // Opens category 2 with no tag or sub id.
                jumpqjmblist("1", "" + tmp_lb_d, "", "", 1);
            }
        });
		LinearLayout lay_qpqjmain_xl_b = (LinearLayout) findViewById(R.id.lay_qpqjmain_xl_b);
		lay_qpqjmain_xl_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmp_lb_d = 0;
                tmp_lb_d = 8;
                // Goes straight to ListmainQY with tag 8 and yszt "0", without the mode mapping of
                // jumpqjmblist.
                jumqyjmblist("1", "" + tmp_lb_d, "", "", "0", 1);
            }
        });
		LinearLayout lay_qpqjmain_xl_c = (LinearLayout) findViewById(R.id.lay_qpqjmain_xl_c);
		lay_qpqjmain_xl_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmp_lb_d = 0;
                tmp_lb_d = 7;
                // Goes straight to ListmainQY with tag 7 and yszt "0".
                jumqyjmblist("1", "" + tmp_lb_d, "", "", "0", 1);
            }
        });
		LinearLayout lay_qpqjmain_xl_d = (LinearLayout) findViewById(R.id.lay_qpqjmain_xl_d);
		lay_qpqjmain_xl_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmp_lb_d = 0;
                tmp_lb_d = 5;
                // Opens category 5 with no tag or sub id.
                jumpqjmblist("1", "" + tmp_lb_d, "", "", 1);
            }
        });
		// Opens ListmainZT with an empty sort and lm 1, as the sort icon below does.
		LinearLayout lay_qpqjmain_xl_e = (LinearLayout) findViewById(R.id.lay_qpqjmain_xl_e);
		lay_qpqjmain_xl_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tmp_go_intent = new Intent();
                tmp_go_intent.setClass(Qpqjmain.this, ListmainZT.class);
                Bundle tmp_go_bundle = new Bundle();
                tmp_go_bundle.putString("c_in_sort", "");
                tmp_go_bundle.putInt("c_in_lm", 1);
                tmp_go_intent.putExtras(tmp_go_bundle);
                startActivity(tmp_go_intent);
            }
        });
		img_qpqjmain_sort = (ImageView) findViewById(R.id.img_qpqjmain_sort);
		img_qpqjmain_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tmp_go_intent = new Intent();
                tmp_go_intent.setClass(Qpqjmain.this, ListmainZT.class);
                Bundle tmp_go_bundle = new Bundle();
                tmp_go_bundle.putString("c_in_sort", "");
                tmp_go_bundle.putInt("c_in_lm", 1);
                tmp_go_intent.putExtras(tmp_go_bundle);
                startActivity(tmp_go_intent);
            }
        });

		// Starts hidden; webqjmbdatatoxml shows it once a recommended reply brings at least one
		// category-4 row.
		lay_qpqjmain_hkmain = (LinearLayout) findViewById(R.id.lay_qpqjmain_hkmain);
		lay_qpqjmain_hkmain.setVisibility(View.GONE);

		TextView txt_qpqjmain_hkmore = (TextView) findViewById(R.id.txt_qpqjmain_hkmore);
		txt_qpqjmain_hkmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target as the fixed card shortcut: category 4 with no tag.
                jumpqjmblist("1", "4", "", "", 1);
            }
        });
		TextView txt_qpqjmain_hlmore = (TextView) findViewById(R.id.txt_qpqjmain_hlmore);
		txt_qpqjmain_hlmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpqjmblist("1", "1", "", "", 1);
            }
        });
		TextView txt_qpqjmain_bbmore = (TextView) findViewById(R.id.txt_qpqjmain_bbmore);
		txt_qpqjmain_bbmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpqjmblist("1", "2", "", "", 1);
            }
        });
		TextView txt_qpqjmain_yqhmore = (TextView) findViewById(R.id.txt_qpqjmain_yqhmore);
		txt_qpqjmain_yqhmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpqjmblist("1", "3", "", "", 1);
            }
        });
		TextView txt_qpqjmain_hksp = (TextView) findViewById(R.id.txt_qpqjmain_hksp);
		txt_qpqjmain_hksp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four video links open ListmainDZSP with fs 2 and flag 0; only the type
                // differs (15, 12, 21 or empty for all).
                jumpspmblist("15", "", 2, 0);
            }
        });
		TextView txt_qpqjmain_hlsp = (TextView) findViewById(R.id.txt_qpqjmain_hlsp);
		txt_qpqjmain_hlsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpspmblist("12", "", 2, 0);
            }
        });
		TextView txt_qpqjmain_bbsp = (TextView) findViewById(R.id.txt_qpqjmain_bbsp);
		txt_qpqjmain_bbsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpspmblist("21", "", 2, 0);
            }
        });
		LinearLayout lay_qpqjmain_hotmore = (LinearLayout) findViewById(R.id.lay_qpqjmain_hotmore);
		lay_qpqjmain_hotmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list for the hot sorts, which are the sorts the hot grid was requested
                // with.
                jumpqjmblist("1", c_tmp_curhotsort, "", "", 1);
            }
        });
		LinearLayout lay_qpqjmain_newmore = (LinearLayout) findViewById(R.id.lay_qpqjmain_newmore);
		lay_qpqjmain_newmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes c_tmp_curhotsort, the same value as the hot section's more link.
                jumpqjmblist("1", c_tmp_curhotsort, "", "", 1);
            }
        });
		// Starts hidden; case 20 shows it unless c_cur_read_dqsj is "1".
		lay_qpqjmain_hbmore = (LinearLayout) findViewById(R.id.lay_qpqjmain_hbmore);
		lay_qpqjmain_hbmore.setVisibility(View.GONE);
		lay_qpqjmain_hbmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmp_lb_d = 0;
                tmp_lb_d = 8;
                jumqyjmblist("1", "" + tmp_lb_d, "", "", "0", 1);
            }
        });
		TextView txt_qpqjmain_allsp = (TextView) findViewById(R.id.txt_qpqjmain_allsp);
		txt_qpqjmain_allsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpspmblist("", "", 2, 0);
            }
        });

		flay_qpqjmain_yqhl = (FrameLayout) findViewById(R.id.flay_qpqjmain_yqhl);
		ImageView img_qpqjmain_yqhl_close = (ImageView) findViewById(R.id.img_qpqjmain_yqhl_close);
		// Hides the promo only until the next settings reply, which sets its visibility again from
		// c_cur_yhmhd_url.
		img_qpqjmain_yqhl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flay_qpqjmain_yqhl.setVisibility(View.GONE);
            }
        });
		ImageView img_qpqjmain_yqhl = (ImageView) findViewById(R.id.img_qpqjmain_yqhl);
		Animation c_tmp_animation_b = AnimationUtils.loadAnimation(Qpqjmain.this,
				R.anim.rotate_leftright);
		img_qpqjmain_yqhl.startAnimation(c_tmp_animation_b);
		// Same login and placeholder rules as flag 4 of the notice link, but the page opens
		// through callopenwebtwo.
		img_qpqjmain_yqhl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp_openurl = ((pubapplication) getApplication()).c_cur_yhmhd_url;
                if (tmp_openurl.length() > 1) {
                    if (tmp_openurl.indexOf("?login=yes") > 0) {
                        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                            Intent tmp_intent = new Intent();
                            tmp_intent.setClass(Qpqjmain.this, UserLogin.class);
                            Qpqjmain.this.startActivity(tmp_intent);
                            return;
                        }
                    }
                    if (tmp_openurl.indexOf("c_app=xxx") > 0) {
                        tmp_openurl = tmp_openurl.replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));
                    }
                    if (tmp_openurl.indexOf("c_market=xxx") > 0) {
                        tmp_openurl = tmp_openurl.replace("c_market=xxx", "c_market=" + getResources().getString(R.string.umeng_channel));
                    }
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                        tmp_openurl += ((pubapplication) getApplication()).c_pub_cur_user;
                    }
                    callopenwebtwo(tmp_openurl);
                }
            }
        });

		hlay_qpqjmain_zttag = (HorizontalScrollView) findViewById(R.id.hlay_qpqjmain_zttag);
		gview_qpqjmain_zttag = (GridView) findViewById(R.id.gview_qpqjmain_zttag);
		gview_qpqjmain_hktj = (GridView) findViewById(R.id.gview_qpqjmain_hktj);
		gview_qpqjmain_hltj = (GridView) findViewById(R.id.gview_qpqjmain_hltj);
		gview_qpqjmain_bbtj = (GridView) findViewById(R.id.gview_qpqjmain_bbtj);
		gview_qpqjmain_yqhtj = (GridView) findViewById(R.id.gview_qpqjmain_yqhtj);
		gview_qpqjmain_hot = (GridView) findViewById(R.id.gview_qpqjmain_hotmb);
		gview_qpqjmain_new = (GridView) findViewById(R.id.gview_qpqjmain_newmb);

		gview_qpqjmain_hbsj = (GridView) findViewById(R.id.gview_qpqjmain_hbsj);
		hview_qpqjmain_hbsj = (HorizontalScrollView) findViewById(R.id.hview_qpqjmain_hbsj);
		// Starts hidden; case 20 shows it unless c_cur_read_dqsj is "1".
		hview_qpqjmain_hbsj.setVisibility(View.GONE);

		// Column width from photo_thum_136. setmodeGridView and c_tmp_listparams both use it, so
		// it has to be set before any list reply is parsed; replies are handled on the main thread
		// only after onInit returns.
		tmp_colwidth = getResources().getDimensionPixelSize(
				R.dimen.photo_thum_136);
		c_tmp_listparams = new RelativeLayout.LayoutParams(tmp_colwidth,
				LayoutParams.WRAP_CONTENT);

		// Entries look like "yyyy-dates"; without today's date among them, category 4 is dropped
		if (((pubapplication) getApplication()).c_cur_jr_list.length() > 1) {
			// tmp_msgurl is changed inside the loop. For an entry whose first four characters
			// appear in today's date text, that prefix and its dash are removed and the remaining
			// dashes become dots; a date of the form Y-M-D becomes M.D, which is then searched in
			// the comma list of the entry.
			String tmp_msgurl = ((pubapplication) getApplication()).GetNowDate(8);
			String[] tmp_jr_items = ((pubapplication) getApplication()).c_cur_jr_list
					.split(";");
			boolean tmp_jrfla = false;
			for (int i = 0; i < tmp_jr_items.length; i++) {
				if (tmp_jr_items[i].length() > 0) {
					String cur_path_a = tmp_jr_items[i];
					// Every non-empty entry needs at least five characters: four for the prefix,
					// one separator, then the comma list.
					String cur_path_b = cur_path_a.substring(5);
					String cur_path_c = cur_path_a.substring(0, 4);
					if (tmp_msgurl.indexOf(cur_path_c) >= 0) {
						tmp_msgurl = tmp_msgurl.replace(cur_path_c + "-", "");
						tmp_msgurl = tmp_msgurl.replace("-", ".");
						// Wrapping both sides in commas makes the match exact; ".1" inside
						// ",5.10," is not found, because ",5.1," is not a substring of it.
						if (("," + cur_path_b + ",").indexOf("," + tmp_msgurl
								+ ",") >= 0) {
							tmp_jrfla = true;
						}
					}
				}
			}
			if (!tmp_jrfla) {
				// For example "1,2,3,4" becomes "1,2,3". This has to happen before readloaddata
				// below and before any reply is compared with c_tmp_curtjsort.
				c_tmp_curtjsort = c_tmp_curtjsort.replace(",4", "");
			}
		}

		// In mode "0" the lists are requested now; readloaddata sets c_tmp_cur_dqsjflag, so the
		// settings reply does not request them a second time.
		if (((pubapplication) getApplication()).c_cur_read_dqsj
				.equalsIgnoreCase("0")) {
			readloaddata();
		}

	}


	/** ViewPager 切换监听方法 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Swaps the focused and unfocused dot drawables between the two indicators; positions
		 * other than 0 and 1 cannot occur with the two pages built in onpageinit.
		 */
		@Override
		public void onPageSelected(int position) {

			switch (position) {
				case 0:
					mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
					mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
					break;
				case 1:
					mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
					mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
					break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2){}
	}

	/**
	 * Both loads use what 90. The recommended one passes tmp_istj "1" and comes back with msg_b
	 * equal to c_tmp_curtjsort, which webqjmbdatatoxml splits over four grids. The hot one passes
	 * tmp_ishot "1" and comes back with msg_b "hot". The two replies may arrive in either order.
	 */
	private void readloaddata(){
		c_tmp_cur_dqsjflag=true;

		load_Thread(90, "", c_tmp_curtjsort, "1","","");
		load_Thread(90, "", c_tmp_curhotsort,"","1","");
	}

	/**
	 * Sets up the shared image overlay as the binding prompt: top bar and save button hidden, a
	 * fixed hint, a square image sized from photo_thum_300, and a tap that opens UserUpdate with
	 * the current user's fields and c_lb 1. Each call replaces the listeners set by the previous
	 * one.
	 */
	private void onFrameImageInit(){
		ImageView img_frameimgeshow=null;
		TextView txt_frameimgeshow_dxts=null;

		ImageView img_close_frameimge=(ImageView)loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge);
		img_close_frameimge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});
		LinearLayout lay_frameimge_top=(LinearLayout)loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top);
		lay_frameimge_top.setVisibility(View.GONE);

		Button btn_frameimge_save=(Button)loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save);
		btn_frameimge_save.setVisibility(View.GONE);

		txt_frameimgeshow_dxts=(TextView)loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts);
		txt_frameimgeshow_dxts.setText("只要填写真实的手机号即可");
		txt_frameimgeshow_dxts.setVisibility(View.VISIBLE);

		img_frameimgeshow=(ImageView)loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
		img_frameimgeshow.setAdjustViewBounds(true);
		img_frameimgeshow.setLayoutParams(new RelativeLayout.LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.photo_thum_300),
				getResources().getDimensionPixelSize(R.dimen.photo_thum_300)));
		img_frameimgeshow.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
		img_frameimgeshow.setImageResource(R.drawable.smrz);
		img_frameimgeshow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(Qpqjmain.this, UserUpdate.class);
				Bundle bundle=new Bundle();
				bundle.putString("c_userno",((pubapplication)getApplication()).c_pub_cur_user);
				bundle.putString("c_username",((pubapplication)getApplication()).c_pub_cur_name);
				bundle.putString("c_userpic",((pubapplication)getApplication()).c_pub_cur_pic);
				bundle.putString("c_rsgy",((pubapplication)getApplication()).c_pub_cur_rsgy);
				bundle.putInt("c_lb",1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * Maps a sub-category id to a label built from string resources; 31 and 32 share one label, as
	 * do 35 and 38. Ids without a case, such as 34 or 39, give an empty string, which clears the
	 * label. The id must be numeric text for Integer.valueOf.
	 */
	private String readxlidtoname(String tmp_xlid){
		String tmp_xl_matchname="";
		if (tmp_xlid.length()>0){
			switch (Integer.valueOf(tmp_xlid)){
				case 41:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_jrhk);
					break;
				case 42:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_qrhk);
					break;
				case 43:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_srhk);
					break;
				case 44:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_sdhk);
					break;
				case 45:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_fmhk);
					break;
				case 46:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_jshk);
					break;
				case 47:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_yqhk);
					break;
				case 48:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_znhk);
					break;
				case 49:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_ethk);
					break;
				case 31:
				case 32:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_ky)+getResources().getString(R.string.qjlb_qq);
					break;
				case 33:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_sx)+"宴";
					break;
				case 35:
				case 38:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_sw)+getResources().getString(R.string.qjlb_hd);
					break;
				case 36:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_nh)+"邀请";
					break;
				case 37:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_sr)+getResources().getString(R.string.nav_hlqj);
					break;
			}
		}
		return tmp_xl_matchname;
	}

	/**
	 * 初始化ViewPager
	 */
	private void onpageinit() {
		// Inflates the two banner pages, gives them default backgrounds and page-filling size, and
		// wires each page's tap to its own flag and URL pair (_a for the first page, _e for the
		// second).
		mViewPager = (ViewPager) findViewById(R.id.view_qpqjmain_page);
		
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		mPage0 = (ImageView) findViewById(R.id.img_page_0);
		mPage1 = (ImageView) findViewById(R.id.img_page_1);

		LayoutInflater inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(R.layout.page_gallery_one, null);
		View view2 = inflater.inflate(R.layout.page_gallery_two, null);

		img_page_gallery_one = (ImageView) view1.findViewById(R.id.img_page_gallery_one);
		img_page_gallery_two =(ImageView) view2.findViewById(R.id.img_page_gallery_two);
		// Clearing the image resource leaves only the background showing; case 20 removes the
		// background once it loads a remote picture into the image.
		img_page_gallery_one.setImageResource(0);
		img_page_gallery_two.setImageResource(0);
		img_page_gallery_one.setBackgroundResource(R.drawable.main_topbg);
		img_page_gallery_two.setBackgroundResource(R.drawable.main_topbg2);
		img_page_gallery_one.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		img_page_gallery_two.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		img_page_gallery_one.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same flag scheme as the notice link in onInit, with two differences: flag 4
					// opens the login screen only when needed and otherwise goes on to open the
					// page, and flag 7 has no qbzx case.
					if (!((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("0")){
						if (((pubapplication)getApplication()).c_cur_tz_azurl_a.length()>1){
							if (((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("1")){
								callopenweb(((pubapplication)getApplication()).c_cur_tz_azurl_a,0, 0, "", "", "",0);
							}
							else if (((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("4")){	//需要传递UID
								String c_cur_tz_azurl=((pubapplication)getApplication()).c_cur_tz_azurl_a;
								// A guest meeting "?login=yes" gets only the login screen; a
								// logged-in user gets the page with the user id appended.
								if (c_cur_tz_azurl.indexOf("?login=yes")>0 && ((pubapplication)getApplication()).c_pub_cur_user.length()==0){
									Intent intent=new Intent();
									intent.setClass(Qpqjmain.this, UserLogin.class);
									startActivity(intent);
								}else {
									if (c_cur_tz_azurl.indexOf("c_app=xxx")>0){
										c_cur_tz_azurl=c_cur_tz_azurl.replace("c_app=xxx","c_app=a"+ getResources().getString(R.string.name_lm));
									}
									if (c_cur_tz_azurl.indexOf("c_market=xxx")>0){
										c_cur_tz_azurl=c_cur_tz_azurl.replace("c_market=xxx","c_market="+ getResources().getString(R.string.umeng_channel));
									}
									if (((pubapplication)getApplication()).c_pub_cur_user.length()>0){
										c_cur_tz_azurl=c_cur_tz_azurl+((pubapplication)getApplication()).c_pub_cur_user;
									}
									callopenweb(c_cur_tz_azurl,0, 0, "", "", "",0);
								}
							}
							else if (((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("2")){
								Uri uri = Uri.parse(((pubapplication)getApplication()).c_cur_tz_azurl_a);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
							}
							else if (((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("3")){
								try{
									Uri uri = Uri.parse("market://details?id="+((pubapplication)getApplication()).c_cur_tz_azurl_a);
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(it);
								}catch(Exception e){
									((pubapplication)getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
								}
							}
							else if (((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("6")){
								try{
									Uri uri = Uri.parse("market://details?id="+getPackageName());
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(it);
								}catch(Exception e){
									((pubapplication)getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
								}
							}
							else if (((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("7")){
								if (((pubapplication)getApplication()).c_cur_tz_azurl_a.indexOf("lm=")>=0){
									String tmp_lm_str="",tmp_lmid_str="",tmp_tag_str="",tmp_lb_str="";
									// "lm=".length() is 3; for example "?lm=hlqj&tag=a" gives
									// "hlqj", which maps to category "1" below, with tag "a" and
									// an empty lmid.
									tmp_lm_str=((pubapplication)getApplication()).c_cur_tz_azurl_a.substring(((pubapplication)getApplication()).c_cur_tz_azurl_a.indexOf("lm=")+"lm=".length());
									if (tmp_lm_str.indexOf("&")>=0){
										tmp_lm_str=tmp_lm_str.substring(0,tmp_lm_str.indexOf("&"));
									}
									if (((pubapplication)getApplication()).c_cur_tz_azurl_a.indexOf("lmid=")>=0){
										tmp_lmid_str=((pubapplication)getApplication()).c_cur_tz_azurl_a.substring(((pubapplication)getApplication()).c_cur_tz_azurl_a.indexOf("lmid=")+"lmid=".length());
										if (tmp_lmid_str.indexOf("&")>=0){
											tmp_lmid_str=tmp_lmid_str.substring(0,tmp_lmid_str.indexOf("&"));
										}
									}
									if (((pubapplication)getApplication()).c_cur_tz_azurl_a.indexOf("tag=")>=0){
										tmp_tag_str=((pubapplication)getApplication()).c_cur_tz_azurl_a.substring(((pubapplication)getApplication()).c_cur_tz_azurl_a.indexOf("tag=")+"tag=".length());
										if (tmp_tag_str.indexOf("&")>=0){
											tmp_tag_str=tmp_tag_str.substring(0,tmp_tag_str.indexOf("&"));
										}
									}
									// Only the six listed lm values open a list; yqh falls to the
									// final else and becomes category "3".
									if (tmp_lm_str.equalsIgnoreCase("hlqj")||tmp_lm_str.equalsIgnoreCase("bbxc")||
											tmp_lm_str.equalsIgnoreCase("yqh")||tmp_lm_str.equalsIgnoreCase("dzhk")||
											tmp_lm_str.equalsIgnoreCase("dzxc")||tmp_lm_str.equalsIgnoreCase("cydz")){
										if (tmp_lm_str.equalsIgnoreCase("hlqj")){
											tmp_lb_str="1";
										}else if (tmp_lm_str.equalsIgnoreCase("bbxc")){
											tmp_lb_str="2";
										}else if (tmp_lm_str.equalsIgnoreCase("dzhk")){
											tmp_lb_str="4";
										}else if (tmp_lm_str.equalsIgnoreCase("dzxc")){
											tmp_lb_str="5";
										}else if (tmp_lm_str.equalsIgnoreCase("cydz")){
											tmp_lb_str="6";
										}else{
											tmp_lb_str="3";
										}
										jumpqjmblist("1", tmp_lb_str, tmp_tag_str, tmp_lmid_str,1);
									}
								}
							}
						}else{
							((pubapplication)getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
						}
					}}
			});
		// Mirror of the first page's handler that reads c_cur_tz_flag_e and c_cur_tz_azurl_e
		// instead.
		img_page_gallery_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!((pubapplication)getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("0")){
					if (((pubapplication)getApplication()).c_cur_tz_azurl_e.length()>1){
						if (((pubapplication)getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("1")){
							callopenweb(((pubapplication)getApplication()).c_cur_tz_azurl_e,0, 0, "", "", "",0);
						}
						else if (((pubapplication)getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("4")){	//需要传递UID
							String c_cur_tz_azurl=((pubapplication)getApplication()).c_cur_tz_azurl_e;
							if (c_cur_tz_azurl.indexOf("?login=yes")>0 && ((pubapplication)getApplication()).c_pub_cur_user.length()==0){
								Intent intent=new Intent();
								intent.setClass(Qpqjmain.this, UserLogin.class);
								startActivity(intent);
							}else {
								if (c_cur_tz_azurl.indexOf("c_app=xxx")>0){
									c_cur_tz_azurl=c_cur_tz_azurl.replace("c_app=xxx","c_app=a"+getResources().getString(R.string.name_lm));
								}
								if (c_cur_tz_azurl.indexOf("c_market=xxx")>0){
									c_cur_tz_azurl=c_cur_tz_azurl.replace("c_market=xxx","c_market="+getResources().getString(R.string.umeng_channel));
								}
								if (((pubapplication)getApplication()).c_pub_cur_user.length()>0){
									c_cur_tz_azurl=c_cur_tz_azurl+((pubapplication)getApplication()).c_pub_cur_user;
								}
								callopenweb(c_cur_tz_azurl,0, 0, "", "", "",0);
							}
						}
						else if (((pubapplication)getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("2")){
							Uri uri = Uri.parse(((pubapplication)getApplication()).c_cur_tz_azurl_e);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
						else if (((pubapplication)getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("3")){
							try{
								Uri uri = Uri.parse("market://details?id="+((pubapplication)getApplication()).c_cur_tz_azurl_e);
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(it);
							}catch(Exception e){
								((pubapplication)getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
							}
						}
						else if (((pubapplication)getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("6")){
							try{
								Uri uri = Uri.parse("market://details?id="+getPackageName());
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(it);
							}catch(Exception e){
								((pubapplication)getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
							}
						}
						else if (((pubapplication)getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("7")){
							if (((pubapplication)getApplication()).c_cur_tz_azurl_e.indexOf("lm=")>=0){
								String tmp_lm_str="",tmp_lmid_str="",tmp_tag_str="",tmp_lb_str="";
								tmp_lm_str=((pubapplication)getApplication()).c_cur_tz_azurl_e.substring(((pubapplication)getApplication()).c_cur_tz_azurl_e.indexOf("lm=")+"lm=".length());
								if (tmp_lm_str.indexOf("&")>=0){
									tmp_lm_str=tmp_lm_str.substring(0,tmp_lm_str.indexOf("&"));
								}
								if (((pubapplication)getApplication()).c_cur_tz_azurl_e.indexOf("lmid=")>=0){
									tmp_lmid_str=((pubapplication)getApplication()).c_cur_tz_azurl_e.substring(((pubapplication)getApplication()).c_cur_tz_azurl_e.indexOf("lmid=")+"lmid=".length());
									if (tmp_lmid_str.indexOf("&")>=0){
										tmp_lmid_str=tmp_lmid_str.substring(0,tmp_lmid_str.indexOf("&"));
									}
								}
								if (((pubapplication)getApplication()).c_cur_tz_azurl_e.indexOf("tag=")>=0){
									tmp_tag_str=((pubapplication)getApplication()).c_cur_tz_azurl_e.substring(((pubapplication)getApplication()).c_cur_tz_azurl_e.indexOf("tag=")+"tag=".length());
									if (tmp_tag_str.indexOf("&")>=0){
										tmp_tag_str=tmp_tag_str.substring(0,tmp_tag_str.indexOf("&"));
									}
								}
								if (tmp_lm_str.equalsIgnoreCase("hlqj")||tmp_lm_str.equalsIgnoreCase("bbxc")||
										tmp_lm_str.equalsIgnoreCase("yqh")||tmp_lm_str.equalsIgnoreCase("dzhk")||
										tmp_lm_str.equalsIgnoreCase("dzxc")||tmp_lm_str.equalsIgnoreCase("cydz")){
									if (tmp_lm_str.equalsIgnoreCase("hlqj")){
										tmp_lb_str="1";
									}else if (tmp_lm_str.equalsIgnoreCase("bbxc")){
										tmp_lb_str="2";
									}else if (tmp_lm_str.equalsIgnoreCase("dzhk")){
										tmp_lb_str="4";
									}else if (tmp_lm_str.equalsIgnoreCase("dzxc")){
										tmp_lb_str="5";
									}else if (tmp_lm_str.equalsIgnoreCase("cydz")){
										tmp_lb_str="6";
									}else{
										tmp_lb_str="3";
									}
									jumpqjmblist("1", tmp_lb_str, tmp_tag_str, tmp_lmid_str,1);
								}
							}
						}
					}else{
						((pubapplication)getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
					}
				}}
		});

		// 将要分页显示的View装入数组中
		ArrayList<View> viewContainter = new ArrayList<View>();
		// Page order fixes the indexes used by ViewPagerTask and MyOnPageChangeListener: view1 is
		// page 0 and view2 is page 1.
		viewContainter.add(view1);
		viewContainter.add(view2);

		// Titles passed to MyPagerAdapter alongside the two pages, one per page in the same order.
		ArrayList<String> titleContainer = new ArrayList<String>();
		titleContainer.add("tab1");
		titleContainer.add("tab2");
		// 为viewpager设置适配器
		MyPagerAdapter adapter = new MyPagerAdapter(viewContainter,titleContainer);

		mViewPager.setAdapter(adapter);
	}

    private int tmp_colwidth = 0;                     // 每列占据宽度

    /**
     * Fits a grid into a single horizontal row. The width is the column count times the column
     * width times 1.1; for example 5 columns of 200 px give (int)(5 * 200 * 1.1) = 1100 px. Type 1
     * gets a fixed height from photo_thum_222 and any other type wraps its content. A count of 0
     * gives width 0.
     */
    private void setmodeGridView(GridView gv , int num_row , int type) {

        int width = (int)(num_row*tmp_colwidth*1.1);
        int height = (type == 1)?getResources().getDimensionPixelSize(R.dimen.photo_thum_222):ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(width , height);

        gv.setLayoutParams(params);
        gv.setColumnWidth(tmp_colwidth);
        // Fixed 15 px between columns; NO_STRETCH keeps each column at exactly tmp_colwidth.
        gv.setHorizontalSpacing(15);
        gv.setStretchMode(GridView.NO_STRETCH);
        gv.setNumColumns(num_row);

    }

    /**
     * Type 1 opens c_afferent_value in QPwebtwo; type 2 first appends the current user id. Type 3
     * names a screen: usermain, usermonery or useryypj (this app's store page). A value of one
     * character or less, or any other type, does nothing.
     */
    private void onGoInJump(){
        // 启动时调用网址
        if ((c_afferent_type.equalsIgnoreCase("1")||c_afferent_type.equalsIgnoreCase("2")) && c_afferent_value.length() > 1) {
            if (c_afferent_type.equalsIgnoreCase("2"))
                c_afferent_value = c_afferent_value + ((pubapplication) this.getApplication()).c_pub_cur_user;
            callopenwebtwo(c_afferent_value);
        }else{
            if (c_afferent_type.equalsIgnoreCase("3") && c_afferent_value.length() > 1) {
                // 直接跳到对应页
                if (c_afferent_value.equalsIgnoreCase("usermain")) {
                    Intent m_intent = new Intent(this , UserMain.class);
                    m_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(m_intent);
                    return;
                }
                if (c_afferent_value.equalsIgnoreCase("usermonery")) {
                    startActivity(new Intent(this , UserMonery.class));
                    return;
                }
                if (c_afferent_value.equalsIgnoreCase("useryypj")) {
                    try {
                        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW , uri);
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(marketIntent);
                    } catch (Exception e) {
                        ((pubapplication) this.getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                    }
                }
            }
        }
    }

    // dqsj 为 "1" 时按分类转到 ListmainQY（或 ListmainPBL），否则打开 ListmainHL
    private void jumpqjmblist(String type , String value , String sort , String sort_xl , int fs) {
        String in_sort = sort_xl;
        // In mode "1" categories map to sub ids: 2 to 815, 4 to 817, 5 to 814, 7 to 808, and 3 to
        // 802 unless sort_xl is 31 or 33, which gives an empty id. Category 1 opens the wedding
        // search list instead. Any other value, such as a comma list, keeps sort_xl, and the jump
        // always uses tag 8.
        if(((pubapplication)this.getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")){
            switch (value) {
                case "1":
                    jumpztsoulist("" , "婚礼" , "婚礼" , "" , "" , "" , "" , "" , "https://imgs.appsite.example/uploadfile/2021/05/20210527202257.jpg" , "" , 1);
                    return;
                case "2":
                    in_sort = "815";
                    break;
                case "3":
                    in_sort = sort_xl.equalsIgnoreCase("31") || sort_xl.equalsIgnoreCase("33") ? "" : "802";
                    break;
                case "4":
                    in_sort = "817";
                    break;
                case "5":
                    in_sort = "814";
                    break;
                case "7":
                    in_sort = "808";
                    break;
                default:
                    break;
            }
            jumqyjmblist(type , "8" , sort , in_sort , "0" , fs);
            return;
        }
        // Outside mode "1" the bundle keys mirror the parameters one to one.
        Intent intent = new Intent(this , ListmainHL.class);
        Bundle bundle = new Bundle();
        bundle.putString("c_in_type" , type);
        bundle.putString("c_in_tag" , value);
        bundle.putString("c_in_soutag" , sort);
        bundle.putString("c_in_xl" , sort_xl);
        bundle.putInt("c_in_flag" , fs);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    // 跳转到 ListmainQY 列表
    private void jumqyjmblist(String type , String value , String sort , String sort_xl , String yszt , int fs) {
        Intent intent = new Intent(this , ListmainQY.class);
        Bundle bundle = new Bundle();
        bundle.putString("c_in_type" , type);
        bundle.putString("c_in_tag" , value);
        bundle.putString("c_in_soutag" , sort);
        bundle.putString("c_in_xl" , sort_xl);
        bundle.putString("c_in_yszt" , yszt);
        bundle.putInt("c_in_flag" , fs);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens ListmainPBL with all eleven values in the bundle. Callers use it for tag searches (tag
     * and showtag), keyword searches (soukey) and banner-backed topic lists (pic).
     */
    private void jumpztsoulist(String type , String tag , String showtag , String sort , String sortxl , String cynum
            , String title , String soukey , String pic , String lana , int fs) {
        Intent intent = new Intent();
        intent.setClass(this , ListmainPBL.class);
        Bundle bundle = new Bundle();
        bundle.putString("c_in_tag" , tag);
        bundle.putString("c_in_showtag" , showtag);
        bundle.putString("c_in_soukey" , soukey);
        bundle.putString("c_in_pic" , pic);
        bundle.putString("c_in_type" , type);
        bundle.putString("c_in_sort" , sort);
        bundle.putString("c_in_sortxl" , sortxl);
        bundle.putString("c_in_cynum" , cynum);
        bundle.putString("c_in_title" , title);
        bundle.putString("c_in_lana" , lana);
        bundle.putInt("c_in_fs" , fs);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 跳转到 ListmainDZSP 列表
    private void jumpspmblist(String type , String value , int fs , int tmp_img) {
        // Opens the video list; fs and tmp_img go in as c_in_fs and c_in_flag.
        Intent intent = new Intent(this , ListmainDZSP.class);
        Bundle bundle = new Bundle();
        bundle.putString("c_in_type" , type);
        bundle.putString("c_in_value" , value);
        bundle.putInt("c_in_fs" , fs);
        bundle.putInt("c_in_flag" , tmp_img);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Turns one list reply into grid rows. It returns true when the reply was read through, and
     * false for a non-200 code, a zero count, a parse error or a missing field. msg_b from load 90
     * arrives here as urlstr and picks the grids that get the rows.
     */
    private boolean webqjmbdatatoxml(String qjmbbackdata, String urlstr) {
        int new_sl = 0;

        int hlqj_sl = 0;
        int bbqj_sl = 0;
        int yqh_sl = 0;
        int hk_sl = 0;
        int hb_sl = 0;

        Document doc;

        try {
            String mcode = "";
            // JSON is recognised by a leading "{" plus the code key after the first character; any
            // other text, including JSON without that key, goes to the XML parser further down.
            if (qjmbbackdata.startsWith("{")) {
                if (qjmbbackdata.indexOf("\"code\":") > 0) {
                    try {
                        JSONObject dateJson = new JSONObject(qjmbbackdata);
                        mcode = dateJson.getInt("code") + "";
                        // A code other than 200 leaves every grid as it was.
                        if (!mcode.equalsIgnoreCase("200")) {
                            return false;
                        }
                        JSONArray datarr = dateJson.getJSONArray("data");
                        int aa = datarr.length();
                        // A single-target reply (hot, 1, 2, 3, 4 or 8) gets a fresh adapter sized
                        // to the whole reply before any row is added. Combined replies get fresh
                        // adapters here but are sized and attached only after the loop, when the
                        // per-grid counts are known.
                        if (urlstr.equalsIgnoreCase("hot")) {
                            setmodeGridView(gview_qpqjmain_hot, aa, 1);
                            hotAdapter = new HOTAdapter(Qpqjmain.this);
                            gview_qpqjmain_hot.setAdapter(hotAdapter);
                            hotAdapter.clean();
                        } else if (urlstr.equalsIgnoreCase("1")) {
                            setmodeGridView(gview_qpqjmain_hltj, aa, 1);
                            hltjAdapter = new HLTJAdapter(Qpqjmain.this);
                            gview_qpqjmain_hltj.setAdapter(hltjAdapter);
                            hltjAdapter.clean();
                        } else if (urlstr.equalsIgnoreCase("2")) {
                            setmodeGridView(gview_qpqjmain_bbtj, aa, 1);
                            bbtjAdapter = new BBTJAdapter(Qpqjmain.this);
                            gview_qpqjmain_bbtj.setAdapter(bbtjAdapter);
                            bbtjAdapter.clean();
                        } else if (urlstr.equalsIgnoreCase("3")) {
                            setmodeGridView(gview_qpqjmain_yqhtj, aa, 1);
                            yqhtjAdapter = new YQHTJAdapter(Qpqjmain.this);
                            gview_qpqjmain_yqhtj.setAdapter(yqhtjAdapter);
                            yqhtjAdapter.clean();
                        } else if (urlstr.equalsIgnoreCase("4")) {
                            setmodeGridView(gview_qpqjmain_hktj, aa, 1);
                            hktjAdapter = new HKTJAdapter(Qpqjmain.this);
                            gview_qpqjmain_hktj.setAdapter(hktjAdapter);
                            hktjAdapter.clean();
                        } else if (urlstr.equalsIgnoreCase("8")) {
                            setmodeGridView(gview_qpqjmain_hbsj, aa, 0);
                            hbsjAdapter = new HBSJAdapter(Qpqjmain.this);
                            gview_qpqjmain_hbsj.setAdapter(hbsjAdapter);
                            hbsjAdapter.clean();
                        } else {
                            // The recommended reply fills four adapters; any other text, such as
                            // the newest list, fills newAdapter and hbsjAdapter.
                            if (urlstr.equalsIgnoreCase(c_tmp_curtjsort)) {
                                hltjAdapter = new HLTJAdapter(Qpqjmain.this);
                                hltjAdapter.clean();

                                bbtjAdapter = new BBTJAdapter(Qpqjmain.this);
                                bbtjAdapter.clean();

                                yqhtjAdapter = new YQHTJAdapter(Qpqjmain.this);
                                yqhtjAdapter.clean();

                                hktjAdapter = new HKTJAdapter(Qpqjmain.this);
                                hktjAdapter.clean();
                            } else {
                                newAdapter = new NEWAdapter(Qpqjmain.this);
                                newAdapter.clean();

                                hbsjAdapter = new HBSJAdapter(Qpqjmain.this);
                                hbsjAdapter.clean();
                            }
                        }

                        // getString throws JSONException for a missing field, and the catch below
                        // returns false for the whole reply.
                        for (int i = 0; i < datarr.length(); i++) {
                            JSONObject qjmcon = datarr.getJSONObject(i);
                            String qjmid = qjmcon.getString("c_id");
                            String sort = qjmcon.getString("c_sort");
                            String xlev1 = qjmcon.getString("c_xl");
                            String c_type = qjmcon.getString("c_type");
                            String sceneid = qjmcon.getString("c_sceneid");
                            String sceneurl = qjmcon.getString("c_sceneurl");
                            String scenetitle = qjmcon.getString("c_title");

                            String scenepic = qjmcon.getString("c_pic");
                            String scenebpic = qjmcon.getString("c_bpic");

                            String c_price = qjmcon.getString("c_price");
                            String c_dzcount = qjmcon.getString("c_dzcount");
                            String saveuser = qjmcon.getString("c_formset");
                            String addset = qjmcon.getString("c_addset");
                            String xcsset = qjmcon.getString("c_xcsset");
                            String c_smurl = qjmcon.getString("c_smurl");
                            String c_dzurl = qjmcon.getString("c_dzurl");

                            String c_isglid = qjmcon.getString("c_isglid");
                            String c_ptnum = qjmcon.getString("c_ptnum");
                            String c_cynum = qjmcon.getString("c_cynum");

                            // Non-numeric page sizes fall back to 320 by 486; the adapters show
                            // the long-page label only above 486.
                            int sceneWidth = 320;
                            String c_pagew = qjmcon.getString("c_pagew");
                            if (((pubapplication) getApplication()).isNum(c_pagew)) {
                                sceneWidth = Integer.valueOf(c_pagew).intValue();
                            }
                            int sceneHeight = 486;
                            String c_pageh = qjmcon.getString("c_pageh");
                            if (((pubapplication) getApplication()).isNum(c_pageh)) {
                                sceneHeight = Integer.valueOf(c_pageh).intValue();
                            }

                            // "0" is the reply's marker for an empty value; the same rule is
                            // applied to each text field below.
                            if (sceneid.equalsIgnoreCase("0"))
                                sceneid = "";
                            if (sceneurl.equalsIgnoreCase("0"))
                                sceneurl = "";

                            // Absolute URLs are kept as they are. A relative one gets a domain by
                            // type plus "/v/": types 5 and 6 use c_cur_wbyzs_domain, 1 and 3 use
                            // c_cur_wcjzs_domain, and every other type uses c_cur_mbzs_domain. For
                            // example type 3 with "abc" gives c_cur_wcjzs_domain + "/v/abc".
                            if (sceneurl.toLowerCase().startsWith(
                                    "http://")) {
                            } else if (sceneurl.toLowerCase()
                                    .startsWith("https://")) {
                            } else {
                                // 相对地址按类型补全域名
                                if (c_type.equalsIgnoreCase("1")
                                        || c_type.equalsIgnoreCase("3")
                                        || c_type.equalsIgnoreCase("5")
                                        || c_type.equalsIgnoreCase("6")) {
                                    if (c_type.equalsIgnoreCase("5")
                                            || c_type.equalsIgnoreCase("6")) {
                                        sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain
                                                + "/v/" + sceneurl;
                                    } else {
                                        sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain
                                                + "/v/" + sceneurl;
                                    }
                                } else {
                                    sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain
                                            + "/v/" + sceneurl;
                                }
                            }
                            if (scenepic.equalsIgnoreCase("0"))
                                scenepic = "";
                            if (scenebpic.equalsIgnoreCase("0"))
                                scenebpic = "";
                            if (scenetitle.equalsIgnoreCase("0"))
                                scenetitle = "";
                            if (saveuser.equalsIgnoreCase("0"))
                                saveuser = "";
                            if (c_smurl.equalsIgnoreCase("0"))
                                c_smurl = "";
                            if (c_dzurl.equalsIgnoreCase("0"))
                                c_dzurl = "";

                            // 缩略图未带处理参数时追加裁剪参数
                            if (scenepic.indexOf("?x-oss-process=") <= 0) {
                                // A URL that already carries the processing marker after its first
                                // character keeps its own options; all other URLs get the fixed
                                // crop appended.
                                scenepic = scenepic + "?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
                            }

                            if (urlstr.equalsIgnoreCase("hot")) {
                                hotAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                        xlev1, sceneid, sceneurl, scenetitle,
                                        scenepic, c_price, c_dzcount, saveuser,
                                        addset, xcsset, c_smurl, c_dzurl,
                                        c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                            } else if (urlstr.equalsIgnoreCase("1")) {
                                hltjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                        xlev1, sceneid, sceneurl, scenetitle,
                                        scenepic, c_price, c_dzcount, saveuser,
                                        addset, xcsset, c_smurl, c_dzurl,
                                        c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                            } else if (urlstr.equalsIgnoreCase("2")) {
                                bbtjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                        xlev1, sceneid, sceneurl, scenetitle,
                                        scenepic, c_price, c_dzcount, saveuser,
                                        addset, xcsset, c_smurl, c_dzurl,
                                        c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                            } else if (urlstr.equalsIgnoreCase("3")) {
                                yqhtjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                        xlev1, sceneid, sceneurl, scenetitle,
                                        scenepic, c_price, c_dzcount, saveuser,
                                        addset, xcsset, c_smurl, c_dzurl,
                                        c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                            } else if (urlstr.equalsIgnoreCase("4")) {
                                hktjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                        xlev1, sceneid, sceneurl, scenetitle,
                                        scenepic, c_price, c_dzcount, saveuser,
                                        addset, xcsset, c_smurl, c_dzurl,
                                        c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                            } else if (urlstr.equalsIgnoreCase("8")) {
                                hbsjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                        xlev1, sceneid, sceneurl, scenetitle,
                                        scenepic, c_price, c_dzcount, saveuser,
                                        addset, xcsset, c_smurl, c_dzurl,
                                        c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                            } else {
                                // Routing inside the combined replies: the recommended list goes
                                // to four grids, and everything else is treated as the newest
                                // list.
                                if (urlstr.equalsIgnoreCase(c_tmp_curtjsort)) {
                                    // Mode "1" routes by sub id (816, 815, 802, 817) instead of by
                                    // category 1 to 4; a row that matches none of them is dropped.
                                    if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
                                        if (xlev1.equalsIgnoreCase("816")) {
                                            hlqj_sl++;
                                            hltjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        } else if (xlev1.equalsIgnoreCase("815")) {
                                            bbqj_sl++;
                                            bbtjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        } else if (xlev1.equalsIgnoreCase("802")) {
                                            yqh_sl++;
                                            yqhtjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        } else if (xlev1.equalsIgnoreCase("817")) {
                                            hk_sl++;
                                            hktjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        }
                                    } else {
                                        if (sort.equalsIgnoreCase("1")) {
                                            hlqj_sl++;
                                            hltjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        } else if (sort.equalsIgnoreCase("2")) {
                                            bbqj_sl++;
                                            bbtjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        } else if (sort.equalsIgnoreCase("3")) {
                                            yqh_sl++;
                                            yqhtjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        } else if (sort.equalsIgnoreCase("4")) {
                                            hk_sl++;
                                            hktjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        }
                                    }
                                } else {
                                    // For the newest list, mode "1" sends every row to newAdapter.
                                    // Otherwise category-8 rows fill the poster strip up to 20, so
                                    // the 21st and later are dropped, and all other rows fill
                                    // newAdapter.
                                    if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
                                        new_sl++;
                                        newAdapter.addQJMBListView(2, qjmid, c_type,
                                                sort, xlev1, sceneid, sceneurl,
                                                scenetitle, scenepic, c_price,
                                                c_dzcount, saveuser, addset,
                                                xcsset, c_smurl, c_dzurl, c_isglid,
                                                c_ptnum, c_cynum, sceneWidth, sceneHeight);

                                    } else {
                                        // 20条
                                        if (sort.equalsIgnoreCase("8")) {
                                            if (hb_sl < 20) {
                                                hb_sl++;
                                                hbsjAdapter.addQJMBListView(2, qjmid,
                                                        c_type, sort, xlev1, sceneid,
                                                        sceneurl, scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                            }
                                        } else {
                                            new_sl++;
                                            newAdapter.addQJMBListView(2, qjmid, c_type,
                                                    sort, xlev1, sceneid, sceneurl,
                                                    scenetitle, scenepic, c_price,
                                                    c_dzcount, saveuser, addset,
                                                    xcsset, c_smurl, c_dzurl, c_isglid,
                                                    c_ptnum, c_cynum, sceneWidth, sceneHeight);
                                        }
                                    }
                                }
                                // Set inside the loop, so a reply with no rows leaves the flag
                                // false and onResume asks for the newest list again.
                                if (urlstr
                                        .equalsIgnoreCase(c_tmp_curnewsort)) {
                                    c_tmp_cur_hlqjflag = true;
                                }
                            }

                        }
                        if (urlstr.equalsIgnoreCase("hot")) {
                            hotAdapter.notifyDataSetChanged();
                        } else if (urlstr.equalsIgnoreCase("1")) {
                            hltjAdapter.notifyDataSetChanged();
                        } else if (urlstr.equalsIgnoreCase("2")) {
                            bbtjAdapter.notifyDataSetChanged();
                        } else if (urlstr.equalsIgnoreCase("3")) {
                            yqhtjAdapter.notifyDataSetChanged();
                        } else if (urlstr.equalsIgnoreCase("4")) {
                            hktjAdapter.notifyDataSetChanged();
                        } else if (urlstr.equalsIgnoreCase("8")) {
                            hbsjAdapter.notifyDataSetChanged();
                        } else if (urlstr.equalsIgnoreCase(c_tmp_curtjsort)) {
                            // The counts from the loop give each grid exactly as many columns as
                            // rows it received.
                            setmodeGridView(gview_qpqjmain_hltj, hlqj_sl, 1);
                            gview_qpqjmain_hltj.setAdapter(hltjAdapter);
                            hltjAdapter.notifyDataSetChanged();

                            setmodeGridView(gview_qpqjmain_bbtj, bbqj_sl, 1);
                            gview_qpqjmain_bbtj.setAdapter(bbtjAdapter);
                            bbtjAdapter.notifyDataSetChanged();

                            setmodeGridView(gview_qpqjmain_yqhtj, yqh_sl, 1);
                            gview_qpqjmain_yqhtj.setAdapter(yqhtjAdapter);
                            yqhtjAdapter.notifyDataSetChanged();

                            // The card section stays hidden when no category-4 row arrived, for
                            // example after onInit dropped 4 from c_tmp_curtjsort.
                            if (hk_sl > 0) {
                                setmodeGridView(gview_qpqjmain_hktj, hk_sl, 1);
                                gview_qpqjmain_hktj.setAdapter(hktjAdapter);
                                hktjAdapter.notifyDataSetChanged();

                                lay_qpqjmain_hkmain.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Reached for any other urlstr, in practice the newest list; both
                            // grids are rebuilt even when one got no rows.
                            setmodeGridView(gview_qpqjmain_new, new_sl, 1);
                            gview_qpqjmain_new.setAdapter(newAdapter);
                            newAdapter.notifyDataSetChanged();

                            setmodeGridView(gview_qpqjmain_hbsj, hb_sl, 0);
                            gview_qpqjmain_hbsj.setAdapter(hbsjAdapter);
                            hbsjAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        return false;
                    }

                    return true;
                }
            }

            // External entities are switched off; a parser that rejects one of these features
            // keeps its defaults, and the exception is ignored.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 不解析外部实体
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // getBytes uses the platform default charset to turn the reply text back into bytes
            // for the parser.
            ByteArrayInputStream is = new ByteArrayInputStream(
                    qjmbbackdata.getBytes());
            doc = builder.parse(is);
            Element root = doc.getDocumentElement();

            // A date_count of "0" means no rows and returns false. A missing date_count throws,
            // which the catch turns into false.
            NodeList Tdata = root.getElementsByTagName("date_count");
            try {
                if (Tdata.item(0).getFirstChild().getNodeValue()
                        .equalsIgnoreCase("0")) {
                    return false;
                }

                NodeList sN = root.getElementsByTagName("lists");
                // A reply with no lists elements still returns true and leaves every grid
                // untouched.
                if (sN.getLength() > 0) {
                    if (urlstr.equalsIgnoreCase("hot")) {
                        setmodeGridView(gview_qpqjmain_hot, sN.getLength(), 1);
                        hotAdapter = new HOTAdapter(Qpqjmain.this);
                        gview_qpqjmain_hot.setAdapter(hotAdapter);
                        hotAdapter.clean();
                    } else if (urlstr.equalsIgnoreCase("1")) {
                        setmodeGridView(gview_qpqjmain_hltj, sN.getLength(), 1);
                        hltjAdapter = new HLTJAdapter(Qpqjmain.this);
                        gview_qpqjmain_hltj.setAdapter(hltjAdapter);
                        hltjAdapter.clean();
                    } else if (urlstr.equalsIgnoreCase("2")) {
                        setmodeGridView(gview_qpqjmain_bbtj, sN.getLength(), 1);
                        bbtjAdapter = new BBTJAdapter(Qpqjmain.this);
                        gview_qpqjmain_bbtj.setAdapter(bbtjAdapter);
                        bbtjAdapter.clean();
                    } else if (urlstr.equalsIgnoreCase("3")) {
                        setmodeGridView(gview_qpqjmain_yqhtj, sN.getLength(), 1);
                        yqhtjAdapter = new YQHTJAdapter(Qpqjmain.this);
                        gview_qpqjmain_yqhtj.setAdapter(yqhtjAdapter);
                        yqhtjAdapter.clean();
                    } else if (urlstr.equalsIgnoreCase("4")) {
                        setmodeGridView(gview_qpqjmain_hktj, sN.getLength(), 1);
                        hktjAdapter = new HKTJAdapter(Qpqjmain.this);
                        gview_qpqjmain_hktj.setAdapter(hktjAdapter);
                        hktjAdapter.clean();
                    } else if (urlstr.equalsIgnoreCase("8")) {
                        setmodeGridView(gview_qpqjmain_hbsj, sN.getLength(),
                                0);
                        hbsjAdapter = new HBSJAdapter(Qpqjmain.this);
                        gview_qpqjmain_hbsj.setAdapter(hbsjAdapter);
                        hbsjAdapter.clean();
                    } else {
                        if (urlstr.equalsIgnoreCase(c_tmp_curtjsort)) {
                            hltjAdapter = new HLTJAdapter(Qpqjmain.this);
                            hltjAdapter.clean();

                            bbtjAdapter = new BBTJAdapter(Qpqjmain.this);
                            bbtjAdapter.clean();

                            yqhtjAdapter = new YQHTJAdapter(Qpqjmain.this);
                            yqhtjAdapter.clean();

                            hktjAdapter = new HKTJAdapter(Qpqjmain.this);
                            hktjAdapter.clean();
                        } else {
                            newAdapter = new NEWAdapter(Qpqjmain.this);
                            newAdapter.clean();

                            hbsjAdapter = new HBSJAdapter(Qpqjmain.this);
                            hbsjAdapter.clean();
                        }
                    }

                    for (int i = 0; i < sN.getLength(); i++) {
                        Element sE = (Element) sN.item(i);
                        NodeList qjmbid = sE.getElementsByTagName("c_id");
                        String qjmid = "";
                        String sort = "";
                        String xlev1 = "";
                        String c_type = "";
                        // Each field block returns false on the first missing or empty element.
                        // Rows already added stay in the adapters, and the sizing and notify steps
                        // after the loop are skipped.
                        try {
                            qjmid = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();

                            sort = sE.getElementsByTagName("c_sort").item(0)
                                    .getFirstChild().getNodeValue();
                            xlev1 = sE.getElementsByTagName("c_xl").item(0)
                                    .getFirstChild().getNodeValue();
                            c_type = sE.getElementsByTagName("c_type").item(0)
                                    .getFirstChild().getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        qjmbid = sE.getElementsByTagName("c_sceneid");
                        String sceneid = "";
                        try {
                            sceneid = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        qjmbid = sE.getElementsByTagName("c_sceneurl");
                        String sceneurl = "";
                        try {
                            sceneurl = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        qjmbid = sE.getElementsByTagName("c_title");
                        String scenetitle = "";
                        try {
                            scenetitle = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        qjmbid = sE.getElementsByTagName("c_pic");
                        String scenepic = "";
                        try {
                            scenepic = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        qjmbid = sE.getElementsByTagName("c_bpic");
                        String scenebpic = "";
                        try {
                            scenebpic = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        qjmbid = sE.getElementsByTagName("c_price");
                        String c_price = "";
                        String c_dzcount = "";
                        String saveuser = "";
                        try {
                            c_price = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();
                            c_dzcount = sE.getElementsByTagName("c_dzcount")
                                    .item(0).getFirstChild().getNodeValue();
                            saveuser = sE.getElementsByTagName("c_formset")
                                    .item(0).getFirstChild().getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        qjmbid = sE.getElementsByTagName("c_addset");
                        String addset = "";
                        String xcsset = "";
                        String c_smurl = "";
                        String c_dzurl = "";
                        try {
                            addset = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();

                            xcsset = sE.getElementsByTagName("c_xcsset").item(0)
                                    .getFirstChild().getNodeValue();
                            c_smurl = sE.getElementsByTagName("c_smurl").item(0)
                                    .getFirstChild().getNodeValue();

                            qjmbid = sE.getElementsByTagName("c_dzurl");
                            c_dzurl = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }


                        qjmbid = sE.getElementsByTagName("c_isglid");
                        String c_isglid = "";
                        String c_ptnum = "";
                        String c_cynum = "";
                        try {
                            c_isglid = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();

                            c_ptnum = sE.getElementsByTagName("c_ptnum").item(0)
                                    .getFirstChild().getNodeValue();
                            c_cynum = sE.getElementsByTagName("c_cynum").item(0)
                                    .getFirstChild().getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        int sceneWidth = 320;
                        // Read without a local try, so a missing page size reaches the outer catch
                        // and returns false.
                        String c_pagew = sE.getElementsByTagName("c_pagew").item(0)
                                .getFirstChild().getNodeValue();
                        if (((pubapplication) getApplication()).isNum(c_pagew)) {
                            sceneWidth = Integer.valueOf(c_pagew).intValue();
                        }
                        int sceneHeight = 486;
                        String c_pageh = sE.getElementsByTagName("c_pageh").item(0)
                                .getFirstChild().getNodeValue();
                        if (((pubapplication) getApplication()).isNum(c_pageh)) {
                            sceneHeight = Integer.valueOf(c_pageh).intValue();
                        }

                        if (sceneid.equalsIgnoreCase("0"))
                            sceneid = "";
                        if (sceneurl.equalsIgnoreCase("0"))
                            sceneurl = "";

                        // As in the JSON path, a sceneurl without an http or https prefix is
                        // completed with a domain.
                        if (sceneurl.toLowerCase()
                                .startsWith("http://")) {
                        } else if (sceneurl.toLowerCase()
                                .startsWith("https://")) {
                        } else {
                            if (c_type.equalsIgnoreCase("1")
                                    || c_type.equalsIgnoreCase("3")
                                    || c_type.equalsIgnoreCase("5")
                                    || c_type.equalsIgnoreCase("6")) {
                                if (c_type.equalsIgnoreCase("5")
                                        || c_type.equalsIgnoreCase("6")) {
                                    sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain
                                            + "/v/" + sceneurl;
                                } else {
                                    sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain
                                            + "/v/" + sceneurl;
                                }
                            } else {
                                sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain
                                        + "/v/" + sceneurl;
                            }
                        }
                        if (scenepic.equalsIgnoreCase("0"))
                            scenepic = "";
                        if (scenebpic.equalsIgnoreCase("0"))
                            scenebpic = "";
                        if (scenetitle.equalsIgnoreCase("0"))
                            scenetitle = "";
                        if (saveuser.equalsIgnoreCase("0"))
                            saveuser = "";
                        if (c_smurl.equalsIgnoreCase("0"))
                            c_smurl = "";
                        if (c_dzurl.equalsIgnoreCase("0"))
                            c_dzurl = "";

                        // 缩略图未带处理参数时追加裁剪参数
                        if (scenepic.indexOf("?x-oss-process=") <= 0) {
                            scenepic = scenepic + "?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
                        }

                        if (urlstr.equalsIgnoreCase("hot")) {
                            hotAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                    xlev1, sceneid, sceneurl, scenetitle,
                                    scenepic, c_price, c_dzcount, saveuser,
                                    addset, xcsset, c_smurl, c_dzurl,
                                    c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                        } else if (urlstr.equalsIgnoreCase("1")) {
                            hltjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                    xlev1, sceneid, sceneurl, scenetitle,
                                    scenepic, c_price, c_dzcount, saveuser,
                                    addset, xcsset, c_smurl, c_dzurl,
                                    c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                        } else if (urlstr.equalsIgnoreCase("2")) {
                            bbtjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                    xlev1, sceneid, sceneurl, scenetitle,
                                    scenepic, c_price, c_dzcount, saveuser,
                                    addset, xcsset, c_smurl, c_dzurl,
                                    c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                        } else if (urlstr.equalsIgnoreCase("3")) {
                            yqhtjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                    xlev1, sceneid, sceneurl, scenetitle,
                                    scenepic, c_price, c_dzcount, saveuser,
                                    addset, xcsset, c_smurl, c_dzurl,
                                    c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                        } else if (urlstr.equalsIgnoreCase("4")) {
                            hktjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                    xlev1, sceneid, sceneurl, scenetitle,
                                    scenepic, c_price, c_dzcount, saveuser,
                                    addset, xcsset, c_smurl, c_dzurl,
                                    c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                        } else if (urlstr.equalsIgnoreCase("8")) {
                            hbsjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                    xlev1, sceneid, sceneurl, scenetitle,
                                    scenepic, c_price, c_dzcount, saveuser,
                                    addset, xcsset, c_smurl, c_dzurl,
                                    c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                        } else {
                            // Same routing as the JSON branch: recommended rows by sub id or
                            // category, the rest as newest-list or poster rows.
                            if (urlstr.equalsIgnoreCase(c_tmp_curtjsort)) {
                                if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
                                    if (xlev1.equalsIgnoreCase("816")) {
                                        hltjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        hlqj_sl = hlqj_sl + 1;
                                    } else if (xlev1.equalsIgnoreCase("815")) {
                                        bbtjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        bbqj_sl = bbqj_sl + 1;
                                    } else if (xlev1.equalsIgnoreCase("802")) {
                                        yqhtjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        yqh_sl = yqh_sl + 1;
                                    } else if (xlev1.equalsIgnoreCase("817")) {
                                        hktjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        hk_sl = hk_sl + 1;
                                    }
                                } else {

                                    if (sort.equalsIgnoreCase("1")) {
                                        hltjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        hlqj_sl = hlqj_sl + 1;
                                    } else if (sort.equalsIgnoreCase("2")) {
                                        bbtjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        bbqj_sl = bbqj_sl + 1;
                                    } else if (sort.equalsIgnoreCase("3")) {
                                        yqhtjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        yqh_sl = yqh_sl + 1;
                                    } else if (sort.equalsIgnoreCase("4")) {
                                        hktjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        hk_sl = hk_sl + 1;
                                    }
                                }
                            } else {
                                if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
                                    new_sl++;
                                    newAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                            xlev1, sceneid, sceneurl, scenetitle,
                                            scenepic, c_price, c_dzcount,
                                            saveuser, addset, xcsset, c_smurl,
                                            c_dzurl, c_isglid, c_ptnum,
                                            c_cynum, sceneWidth, sceneHeight);

                                } else {
                                    // 20条
                                    if (sort.equalsIgnoreCase("8")) {
                                        if (hb_sl < 20) {
                                            hb_sl++;
                                            hbsjAdapter
                                                    .addQJMBListView(2, qjmid, c_type, sort,
                                                            xlev1, sceneid, sceneurl,
                                                            scenetitle, scenepic,
                                                            c_price, c_dzcount, saveuser,
                                                            addset, xcsset, c_smurl,
                                                            c_dzurl, c_isglid, c_ptnum,
                                                            c_cynum, sceneWidth, sceneHeight);
                                        }
                                    } else {
                                        new_sl++;
                                        newAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                                xlev1, sceneid, sceneurl, scenetitle,
                                                scenepic, c_price, c_dzcount,
                                                saveuser, addset, xcsset, c_smurl,
                                                c_dzurl, c_isglid, c_ptnum,
                                                c_cynum, sceneWidth, sceneHeight);
                                    }
                                }
                            }
                            // Set only while rows are being read, so an empty lists set leaves the
                            // flag false, as in the JSON branch.
                            if (urlstr.equalsIgnoreCase(c_tmp_curnewsort)) {
                                c_tmp_cur_hlqjflag = true;
                            }
                        }
                    }

                    // The same finishing steps as the JSON branch, including the per-grid sizing
                    // from the loop counts.
                    if (urlstr.equalsIgnoreCase("hot")) {
                        hotAdapter.notifyDataSetChanged();
                    } else if (urlstr.equalsIgnoreCase("1")) {
                        hltjAdapter.notifyDataSetChanged();
                    } else if (urlstr.equalsIgnoreCase("2")) {
                        bbtjAdapter.notifyDataSetChanged();
                    } else if (urlstr.equalsIgnoreCase("3")) {
                        yqhtjAdapter.notifyDataSetChanged();
                    } else if (urlstr.equalsIgnoreCase("4")) {
                        hktjAdapter.notifyDataSetChanged();
                    } else if (urlstr.equalsIgnoreCase("8")) {
                        hbsjAdapter.notifyDataSetChanged();
                    } else if (urlstr.equalsIgnoreCase(c_tmp_curtjsort)) {
                        setmodeGridView(gview_qpqjmain_hltj, hlqj_sl, 1);
                        gview_qpqjmain_hltj.setAdapter(hltjAdapter);
                        hltjAdapter.notifyDataSetChanged();

                        setmodeGridView(gview_qpqjmain_bbtj, bbqj_sl, 1);
                        gview_qpqjmain_bbtj.setAdapter(bbtjAdapter);
                        bbtjAdapter.notifyDataSetChanged();

                        setmodeGridView(gview_qpqjmain_yqhtj, yqh_sl, 1);
                        gview_qpqjmain_yqhtj.setAdapter(yqhtjAdapter);
                        yqhtjAdapter.notifyDataSetChanged();

                        if (hk_sl > 0) {
                            setmodeGridView(gview_qpqjmain_hktj, hk_sl, 1);
                            gview_qpqjmain_hktj.setAdapter(hktjAdapter);
                            hktjAdapter.notifyDataSetChanged();

                            lay_qpqjmain_hkmain.setVisibility(View.VISIBLE);
                        }
                    } else {
                        setmodeGridView(gview_qpqjmain_new, new_sl, 1);
                        gview_qpqjmain_new.setAdapter(newAdapter);
                        newAdapter.notifyDataSetChanged();

                        setmodeGridView(gview_qpqjmain_hbsj, hb_sl, 0);
                        gview_qpqjmain_hbsj.setAdapter(hbsjAdapter);
                        hbsjAdapter.notifyDataSetChanged();
                    }


                }

            } catch (Exception e) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;

    }

	/**
	 * Reads the first record of a one-template reply (JSON or XML, detected as in
	 * webqjmbdatatoxml), completes its scene URL with the domain for its type, clears "0" markers
	 * and opens it in webeditshow through openwebeditmain. A bad code, empty list, count "0" or
	 * any exception ends silently with nothing opened.
	 */
	private void webhlqjiddatatoxml(String xml) {
		String ZSname = "";
		String ZSgkid = "";
		// Defaults used only until the record is read; when no record is read, nothing is opened
		// and they are never used.
		String ZStype = "1";
		String ZSsort = "";
		String ZSxl = "";
		String ZShlid = "";
		String ZStitle = "";
		String ZSpic = "";
		String ZSprice = "";
		String ZSdzcount = "0";
		String ZSformset = "";
		String ZSaddset = "";
		String ZSxcsset = "";
		String ZSsmurl = "";
		String ZSdzurl = "";
		String ZSisglid = "0";
		String ZSptnum = "0";
		String ZScynum = "0";
		String ZSpagew = "0";
		String ZSpageh = "0";
		
		try {
			if (xml.startsWith("{") && (xml.indexOf("\"code\":") > 0)) {
				JSONObject jsonObj=new JSONObject(xml);
				int code=jsonObj.getInt("code");
				if (code == 200) {
					JSONArray jsonArray=jsonObj.getJSONArray("data");
					if (jsonArray.length() > 0) {
						// Only the first element of data is used; any further records are ignored.
						JSONObject jsonObjk=jsonArray.getJSONObject(0);
						ZSgkid = jsonObjk.getString("c_id");
						ZSsort = jsonObjk.getString("c_sort");
						ZSxl = jsonObjk.getString("c_xl");
						ZStype = jsonObjk.getString("c_type");
						ZShlid = jsonObjk.getString("c_sceneid");
						ZSname = jsonObjk.getString("c_sceneurl");
						ZSname = (ZSname.equalsIgnoreCase("0")?"":ZSname);
						ZStitle = jsonObjk.getString("c_title");
						ZSpic = jsonObjk.getString("c_pic");
						ZSprice = jsonObjk.getString("c_price");
						ZSdzcount = jsonObjk.getString("c_dzcount");
						ZSformset = jsonObjk.getString("c_formset");
						ZSaddset = jsonObjk.getString("c_addset");
						ZSxcsset = jsonObjk.getString("c_xcsset");
						ZSsmurl = jsonObjk.getString("c_smurl");
						ZSdzurl = jsonObjk.getString("c_dzurl");
						ZSisglid = jsonObjk.getString("c_isglid");
						ZSptnum = jsonObjk.getString("c_ptnum");
						ZScynum = jsonObjk.getString("c_cynum");
						ZSpagew = jsonObjk.getString("c_pagew");
						if(((pubapplication) getApplication()).isNum(ZSpagew)){
							Integer.valueOf(ZSpagew);
						}
						ZSpageh = jsonObjk.getString("c_pageh");
						if(((pubapplication) getApplication()).isNum(ZSpageh)){
							Integer.valueOf(ZSpageh);
						}

						ZShlid = (ZShlid.equalsIgnoreCase("0")?"":ZShlid);
						ZSname = (ZSname.equalsIgnoreCase("0")?"":ZSname);
						// Same domain rule as the list parser: for example type 5 with "xyz" gives
						// c_cur_wbyzs_domain + "/v/xyz".
						if (!ZSname.toLowerCase().startsWith("http://")
								&&!ZSname.toLowerCase().startsWith("https://"))
						{
							if(ZStype.equalsIgnoreCase("1")||ZStype.equalsIgnoreCase("3")||ZStype.equalsIgnoreCase("5")||ZStype.equalsIgnoreCase("6")){
								if(ZStype.equalsIgnoreCase("5")||ZStype.equalsIgnoreCase("6")){
									ZSname = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/"+ZSname;
								}else{
									ZSname = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/"+ZSname;
								}
							}else{
								ZSname = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/"+ZSname;
							}
						}
						ZSpic = (ZSpic.equalsIgnoreCase("0")?"":ZSpic);
						ZStitle = (ZStitle.equalsIgnoreCase("0")?"":ZStitle);
						ZSformset = (ZSformset.equalsIgnoreCase("0")?"":ZSformset);
						ZSsmurl = (ZSsmurl.equalsIgnoreCase("0")?"":ZSsmurl);
						ZSdzurl = (ZSdzurl.equalsIgnoreCase("0")?"":ZSdzurl);
						openwebeditmain(ZSname,ZSgkid,ZStype,ZSsort,ZShlid,ZStitle,ZSpic,ZSprice,ZSformset,ZSaddset,ZSxl,ZSxcsset,ZSsmurl,ZSdzurl,ZScynum);
					}
				}
			} else {
	            //创建一个DocumentBuilderFactory对象
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	            //创建一个DocumentBuilder对象
	            DocumentBuilder db = dbf.newDocumentBuilder();
	            //解析传入的xml字符串
	            Document doc = db.parse(new ByteArrayInputStream(xml.getBytes()));
	            Element root = doc.getDocumentElement();

				// A missing date_count throws here, and the catch at the end swallows it.
				String doccount = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
				if(!doccount.equalsIgnoreCase("0")){
					NodeList books = root.getElementsByTagName("lists");
					if (books.getLength() > 0) {
						if (books.getLength() > 0) {
							Element book = (Element) books.item(0);
							ZSgkid = book.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
							ZSsort = book.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
							ZSxl = book.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
							ZStype = book.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
							ZShlid = book.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
							ZSname = book.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
							ZSname = (ZSname.equalsIgnoreCase("0")?"":ZSname);
							ZStitle = book.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
							
							ZSpic = book.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
							ZSprice = book.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
							ZSdzcount = book.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
							ZSformset = book.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
							ZSaddset = book.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
							ZSxcsset = book.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
							ZSsmurl = book.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
							ZSdzurl = book.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
							ZSisglid = book.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
							ZSptnum = book.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
							ZScynum = book.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
							ZSpagew = book.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
							if(((pubapplication) getApplication()).isNum(ZSpagew)){
								Integer.valueOf(ZSpagew);
							}
							ZSpageh = book.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
							if(((pubapplication) getApplication()).isNum(ZSpageh)){
								Integer.valueOf(ZSpageh);
							}
	
							ZShlid = (ZShlid.equalsIgnoreCase("0")?"":ZShlid);
							ZSname = (ZSname.equalsIgnoreCase("0")?"":ZSname);
							if (!ZSname.toLowerCase().startsWith("http://")
									&&!ZSname.toLowerCase().startsWith("https://"))
							{
								if(ZStype.equalsIgnoreCase("1")||ZStype.equalsIgnoreCase("3")||ZStype.equalsIgnoreCase("5")||ZStype.equalsIgnoreCase("6")){
									if(ZStype.equalsIgnoreCase("5")||ZStype.equalsIgnoreCase("6")){
										ZSname = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/"+ZSname;
									}else{
										ZSname = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/"+ZSname;
									}
								}else{
									ZSname = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/"+ZSname;
								}
							}
							ZSpic = (ZSpic.equalsIgnoreCase("0")?"":ZSpic);
							ZStitle = (ZStitle.equalsIgnoreCase("0")?"":ZStitle);
							ZSformset = (ZSformset.equalsIgnoreCase("0")?"":ZSformset);
							ZSsmurl = (ZSsmurl.equalsIgnoreCase("0")?"":ZSsmurl);
							ZSdzurl = (ZSdzurl.equalsIgnoreCase("0")?"":ZSdzurl);
							openwebeditmain(ZSname,ZSgkid,ZStype,ZSsort,ZShlid,ZStitle,ZSpic,ZSprice,ZSformset,ZSaddset,ZSxl,ZSxcsset,ZSsmurl,ZSdzurl,ZScynum);
						}
					}
				}
			}
        } catch (Exception e) {
        }	
	}


	
	/**
	 * Rebuilds the tag strip and the two tag menus kept in pubapplication. Both menus are reset to
	 * empty before parsing, so a failed parse leaves them empty and the strip unchanged.
	 */
	private void webztmbdatatoxml(String xml) {
		String wddettemp = "";
		String wddettemp_en = "";

		((pubapplication) getApplication()).c_wcj_sortmenu_soutag = wddettemp;
		((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = wddettemp_en;

		try {
	            //创建一个DocumentBuilderFactory对象
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	            //创建一个DocumentBuilder对象
	            DocumentBuilder db = dbf.newDocumentBuilder();
	            //解析传入的xml字符串
	            Document doc = db.parse(new ByteArrayInputStream(xml.getBytes()));
	            Element root = doc.getDocumentElement();
	            
				String doccount = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
				// A count of "0" hides the strip; a missing count throws and is ignored, leaving
				// the strip as it was.
				if(doccount.equalsIgnoreCase("0")){
					hlay_qpqjmain_zttag.setVisibility(View.GONE);
				}else{
					NodeList books = root.getElementsByTagName("lists");
					if (books.getLength() > 0) {
						int numsize = books.getLength();
						// At most eight tags are shown; for example twelve records give an
						// eight-column grid with the first eight, while all twelve still feed the
						// menus.
						if(numsize>8){
							numsize=8;
						}
						setmodeGridView(gview_qpqjmain_zttag,numsize,0);
						zttagAdapter = new ZtTagAdapter(Qpqjmain.this);
						gview_qpqjmain_zttag.setAdapter(zttagAdapter);
						zttagAdapter.clean();
	              
            			String tmpdatalist_lana = "";
            			String tmpdatalist_title = "";
            			String tmpdatalist_pic = "";
            			String tmpdatalist_ico = "";
            			String tmpdatalist_tag = "";
            			String tmpdatalist_showtag = "";
            			String tmpdatalist_id = "";
            			
						for (int j = 0; j < books.getLength(); j++) {
			              Element book = (Element) books.item(j);
			              tmpdatalist_id = book.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
			              tmpdatalist_tag = book.getElementsByTagName("c_tag").item(0).getFirstChild().getNodeValue();
			              tmpdatalist_showtag = book.getElementsByTagName("c_showtag").item(0).getFirstChild().getNodeValue();
			              tmpdatalist_lana = book.getElementsByTagName("c_lana").item(0).getFirstChild().getNodeValue();
			              tmpdatalist_title = book.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
			              tmpdatalist_pic = book.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
			              tmpdatalist_ico = book.getElementsByTagName("c_ico").item(0).getFirstChild().getNodeValue();

							tmpdatalist_tag = (tmpdatalist_tag.equalsIgnoreCase("0")?"":tmpdatalist_tag);
							tmpdatalist_showtag = (tmpdatalist_showtag.equalsIgnoreCase("0")?"":tmpdatalist_showtag);
							tmpdatalist_ico = (tmpdatalist_ico.equalsIgnoreCase("0")?"":tmpdatalist_ico);

							if (j < 8){													
								// Argument order puts the title in list_model_title, the c_pic
								// value in list_model_wxid and the icon in list_model_pic, so the
								// grid shows the icon and a tap passes c_pic on as the list
								// banner.
								zttagAdapter.addZTTagListView(2,
										tmpdatalist_id,
										tmpdatalist_tag,
										tmpdatalist_showtag,
										tmpdatalist_lana,
										tmpdatalist_title,
										tmpdatalist_pic,
										tmpdatalist_ico
										);
							}											
							// The shown tag is dropped when it equals the tag. For example tag "A"
							// with shown tag "B" adds "B_A|", and tag "A" with shown tag "A" adds
							// "A|". c_lana "1" appends to the first menu and any other value to
							// the _en menu.
							if(tmpdatalist_tag.equalsIgnoreCase(tmpdatalist_showtag)||tmpdatalist_showtag.equalsIgnoreCase("0")){
								tmpdatalist_showtag = "";
							}
							if(tmpdatalist_showtag.length()>0){
								tmpdatalist_showtag = tmpdatalist_showtag+"_";
							}
							if(tmpdatalist_lana.equalsIgnoreCase("1")){
								((pubapplication) getApplication()).c_wcj_sortmenu_soutag = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag + tmpdatalist_showtag + tmpdatalist_tag + "|";					
							}else{
								((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en + tmpdatalist_showtag + tmpdatalist_tag+"|";					
							}
			              }
						}
						hlay_qpqjmain_zttag.setVisibility(View.VISIBLE);
						zttagAdapter.notifyDataSetChanged();
					}
        } catch (Exception e) {

        } 
	}


	
	/**
	 * Needs network: shows the overlay, opens QPwebtwo with the URL and empty user and share
	 * fields, then schedules the overlay's hide. Without network only a toast appears.
	 */
	private void callopenwebtwo(String showurl) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			
			Intent intent = new Intent();
			intent.setClass(this, QPwebtwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", showurl);
			bundle.putString("c_cur_user", "");
			bundle.putString("c_cur_username", "");
			bundle.putString("c_cur_userpic", "");
			bundle.putString("c_cur_usersex", "");
			bundle.putString("c_cur_area", "");
			bundle.putString("c_cur_areaname", "");
			bundle.putString("c_cur_wzgrade", "0");
			bundle.putInt("c_share",0);
			bundle.putString("c_share_pic", "");
			bundle.putInt("c_share_sort",0);
			bundle.putInt("c_share_ms", 0);

			intent.putExtras(bundle);
			startActivity(intent);
			
			// startActivity returns at once, so the hide is scheduled right away and runs one
			// second later, whatever the new screen does.
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		}
	}
	
	/**
	 * Same network check and overlay handling as callopenwebtwo, but opens webmain and passes the
	 * zoom mode, share flag and share texts.
	 */
	private void callopenweb(String str_newurl,int c_zoommode,int iflag,String str_shareurl,String str_sharename,String str_sharesay,int c_cpmodn) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			
			Intent intent = new Intent();
			intent.setClass(this, webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", c_zoommode);
			bundle.putInt("c_share", iflag);
			bundle.putString("c_cur_url", str_newurl);
			bundle.putString("c_share_url", str_shareurl);
			bundle.putString("c_share_name", str_sharename);
			bundle.putString("c_share_text", str_sharesay);
			intent.putExtras(bundle);
			startActivity(intent);

			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		}
	}

	/**
	 * Opens the editor screen for one template. Only the network check guards it and no overlay is
	 * shown. c_go_yycjid and c_go_desc are always empty, c_go_payflag 0, c_go_flag "0", c_go_edit
	 * 2 and c_go_ismj 0.
	 */
	private void openwebeditmain(String str_cur_url,String str_cur_hlid,String str_cur_type,String str_cur_sort,
			String str_cur_cjid,String str_cur_title,String str_cur_pic,String str_cur_price,
			String str_cur_formset,String str_cur_addset,String str_cur_xl,String str_cur_xcsset,String str_cur_smurl,String str_cur_dzurl,String str_cur_cynum
			) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			
			Intent intent = new Intent();
			intent.setClass(this, webeditshow.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", str_cur_url);
			bundle.putString("c_go_hlid", str_cur_hlid);
			bundle.putString("c_go_type", str_cur_type);
			bundle.putString("c_go_sort", str_cur_sort);
			bundle.putString("c_go_xl", str_cur_xl);
			String str_cur_yycjid = "";
			bundle.putString("c_go_cjid", str_cur_cjid);
			bundle.putString("c_go_yycjid", str_cur_yycjid);
			bundle.putString("c_go_title", str_cur_title);
			bundle.putString("c_go_desc", "");
			bundle.putString("c_go_pic", str_cur_pic);
			bundle.putString("c_go_price", str_cur_price);
			bundle.putInt("c_go_payflag", 0);
			bundle.putString("c_go_flag", "0");
			bundle.putString("c_go_form", str_cur_formset);
			bundle.putString("c_go_add", str_cur_addset);
			bundle.putString("c_go_xcs", str_cur_xcsset);
			bundle.putString("c_go_smurl", str_cur_smurl);
			bundle.putString("c_go_dzurl", str_cur_dzurl);
			bundle.putString("c_go_cynum", str_cur_cynum);
			bundle.putInt("c_go_edit", 2);
			bundle.putInt("c_go_ismj", 0);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		}
	}


	
	private void closeloadshowpar(boolean showflag) {
		// true shows the overlay at once. false posts its own hide for 1000 ms later, and a later
		// true call does not cancel a pending hide.
		if (showflag) {
			// 显示加载层
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			// 延时隐藏加载层
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000); // 延时1秒
		}
	}


	/**
	 * The mode is set to "2" first, so case 20 will not show the dialog again. Mode "3" offers
	 * only the update button; mode "4" offers update or leaving the app through exitmain; any
	 * other mode offers update or a button that just closes. The update button opens updatehttp +
	 * down_file in the system viewer when the network is available.
	 */
	private void apkupdatedownhint(String apkup,String apkupflag) {
		((pubapplication) getApplication()).c_pub_App_updatemode="2";
		if(apkupflag.equalsIgnoreCase("3")){
			new AlertDialog.Builder(Qpqjmain.this).setTitle(R.string.hello).setMessage(
					apkup).setNegativeButton(R.string.update_btn,
							new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (((pubapplication) getApplication()).isNetworkAvailable()) {
								try {
									Uri uri = Uri
									.parse(((pubapplication) getApplication()).updatehttp
											+ ((pubapplication) getApplication()).down_file);
									Intent intent = new Intent(
											Intent.ACTION_VIEW, uri);
									startActivity(intent);
								} catch (Exception e) {

							    }
							} else {
								((pubapplication) getApplication())
								.showpubToast(getResources().getString(
												R.string.net_message));
							}
						}
					}).show();
		}else if(apkupflag.equalsIgnoreCase("4")){
			new AlertDialog.Builder(Qpqjmain.this).setTitle(R.string.hello).setMessage(
					apkup).setPositiveButton(
							R.string.update_btn,
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (((pubapplication) getApplication()).isNetworkAvailable()) {
										try {
											Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp
													+ ((pubapplication) getApplication()).down_file);
											Intent intent = new Intent(
													Intent.ACTION_VIEW, uri);
											startActivity(intent);
										} catch (Exception e) {
										}
									} else {
										((pubapplication) getApplication())
										.showpubToast(getResources().getString(
														R.string.net_message));
									}
								}
							}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									((pubapplication) getApplication()).exitmain();
								}
							}).create().show();
		}else{
			new AlertDialog.Builder(Qpqjmain.this).setTitle(R.string.hello).setMessage(
					apkup).setPositiveButton(
							R.string.update_btn,
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (((pubapplication) getApplication()).isNetworkAvailable()) {
										try {
											Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp
													+ ((pubapplication) getApplication()).down_file);
											Intent intent = new Intent(
													Intent.ACTION_VIEW, uri);
											startActivity(intent);
										} catch (Exception e) {
										}
									} else {
										((pubapplication) getApplication())
										.showpubToast(getResources().getString(
														R.string.net_message));
									}
								}
							}).setNegativeButton(R.string.next_btn,
									new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create().show();
		}
	}

    /**
     * Sends what 1 (MSG_LOADING) to pull_mHandler. Snaps that happen while a refresh runs are
     * ignored until pull_dataloaded clears mInLoading.
     */
    @Override
    public void onSnapToTop() {
        // 回弹到顶部　显示等待动画
        if (!mInLoading) {
            mInLoading = true;
            mPullLayout.setEnableStopInActionView(true);
            pull_mHandler.sendEmptyMessage(1);
        }
    }


    /**
     * Runs a load on a fresh thread and posts a Message with what equal to tmp_lb to load_handler.
     * With no network, no thread starts and only a toast is shown. For code 27 (the settings),
     * c_cur_auyouset is reset to 0 so that the next onResume retries.
     */
    private void load_Thread(final int tmp_lb,final String tmp_id,final String tmp_sort,
                             final String tmp_istj,final String tmp_ishot,final String tmp_tjuser) {
        if(((pubapplication) getApplication()).isNetworkAvailable()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Language 2 asks for the second language's lists; every other value asks for
                    // language 1.
                    int c_cur_lan=((pubapplication) getApplication()).c_cur_language;
                    String cur_laneage = "1";
                    if (c_cur_lan == 2) {
                        cur_laneage = "2";
                    } else {
                        cur_laneage = "1";
                    }
                    // The thread prepares a Looper and runs Looper.loop() only until the
                    // messages already queued are handled, so the thread ends after posting.
                    Looper.prepare();
                    // Each worker keeps its own reply; the loads started together must not swap them.
                    String cur_tmp_returnxml="";
                    // Each worker builds its own Message, so replies from loads started at the
                    // same time never share a bundle.
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle bundle = new Bundle();
                    // default comes first but the case labels still match; an unknown code just
                    // sends an empty message with that what.
                    switch (tmp_lb) {
                        default:
                            break;
                        case 3: //android新用户名内容加载
                            ((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
                            bundle.putString("msg_a", "");
                            msg.setData(bundle);
                            break;
                        case 20: //读取应用设置
                            // One retry when the first read comes back empty; the second result is
                            // sent even if it is empty too.
                            cur_tmp_returnxml=((pubapplication) getApplication()).readwebauyousetdata();
                            if(cur_tmp_returnxml.length()<1){
                                cur_tmp_returnxml=((pubapplication) getApplication()).readwebauyousetdata();
                            }
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(bundle);
                            break;
                        case 23:
                            // The retry differs only in its last argument, "1" instead of "".
                            cur_tmp_returnxml=((pubapplication) getApplication()).readwebztmbdata(((pubapplication) getApplication()).c_pub_cur_user,"","1","","","","","100","1","");
                            if(cur_tmp_returnxml.length()<1){
                                cur_tmp_returnxml=((pubapplication) getApplication()).readwebztmbdata(((pubapplication) getApplication()).c_pub_cur_user,"","1","","","","","100","1","1");
                            }
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(bundle);
                            break;

                        case 25: //读取指定编号的内容
                            // Fetches the template with id tmp_id; the reply is sent as msg_a
                            // whether or not it is empty, and case 25 decides.
                            cur_tmp_returnxml=((pubapplication) getApplication()).readwebhlqjdata_xorj("46", ((pubapplication) getApplication()).c_pub_cur_user, tmp_id, "", "", "", "", "", "", "", "", "", "", "", "", "","20","1","1");
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(bundle);
                            break;
                        case 26: //判断用户tmp_id是否存在,若不存在加用户
                            // Nothing is put in the bundle; the message with what 26 has no case
                            // in load_handler.
                            int flag = ((pubapplication) getApplication()).checkuserid("1",tmp_id);
                            if (flag == 0) { //flag==0表示用户不存在，则新增用户
                                ((pubapplication) getApplication()).userregdata(tmp_id, "654321", "匿名用户", "", tmp_tjuser, "9000", "", "女","","","","","","1");
                            }
                            break;
                        case 27: //读取应用设置，失败时改用第二种方式读取
                            ((pubapplication) getApplication()).readwebauyousetdata(1,new pubfunc.OkHttpUrlCallback() {
                                @Override
                                public String onFailure(IOException e) {
                                    ((pubapplication) getApplication()).readwebauyousetdata(2,new pubfunc.OkHttpUrlCallback() {
                                        @Override
                                        public String onFailure(IOException e) {
                                            return null;
                                        }

                                        @Override
                                        public String onResponse(String response) {
                                            // The callback builds its own what 20 message, which
                                            // case 20 parses like a reply from load 20.
                                            Message msg = new Message();
                                            msg.what = 20;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("msg_a", response);
                                            msg.setData(bundle);
                                            load_handler.sendMessage(msg);
                                            return null;
                                        }
                                    });
                                    return null;
                                }

                                @Override
                                public String onResponse(String response) {
                                    Message msg = new Message();
                                    msg.what = 20;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("msg_a", response);
                                    msg.setData(bundle);
                                    load_handler.sendMessage(msg);
                                    return null;
                                }
                            });
                            break;
                        case 28: //读取用户开关内容
                            ((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user,new pubfunc.OkHttpUrlCallback() {
                                @Override
                                public String onFailure(IOException e) {
                                    ((pubapplication) getApplication()).c_cur_useradset=0;
                                    return null;
                                }
                                @Override
                                public String onResponse(String response) {
                                    boolean flag=((pubapplication) getApplication()).webuseraddatatoxml(response);
                                    if(!flag){
                                        ((pubapplication) getApplication()).c_cur_useradset=0;
                                    }

                                    Message msg = new Message();
                                    msg.what = 3;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("msg_a", response);
                                    msg.setData(bundle);
                                    load_handler.sendMessage(msg);
                                    return null;
                                }
                            });
                            break;

                        case 35: //获取阿里云临时返回
                            // The stored expiry is read as seconds since the epoch and compared
                            // with the current time in seconds. An unparsable value stays 0 and so
                            // always counts as expired.
                            if(((pubapplication) getApplication()).alioss_curExpir.length()==0){
                                ((pubapplication) getApplication()).readaliyunsts();
                            }else{
                                long curexpir=0;
                                try{
                                    curexpir=Long.parseLong(((pubapplication) getApplication()).alioss_curExpir);
                                }catch (Exception e) {}
                                if(curexpir<(System.currentTimeMillis() / 1000)){
                                    ((pubapplication) getApplication()).readaliyunsts();
                                }
                            }
                            break;

                        case 90: //趣票圈加载初始化
                            String cur_cachexml = "";
                            // Only the all-sorts list (empty tmp_sort) and the poster list ("8")
                            // are cached in pubapplication fields, and an empty field counts as no
                            // cache. The comma-list requests made by this screen are fetched every
                            // time.
                            if(tmp_sort.length()==0){
                                cur_cachexml=((pubapplication) getApplication()).c_cur_tmp_webhlallxml;
                            }else if(tmp_sort.equalsIgnoreCase("8")){
                                cur_cachexml=((pubapplication) getApplication()).c_cur_tmp_websjxml;
                            }
                            if(cur_cachexml.length()==0) {
                                String curleve="10";

                                // Row limit code: "60" for the recommended request (its sorts with
                                // tmp_istj "1"), "40" for the newest list, and "10" for anything
                                // else, including the hot request.
                                if(tmp_sort.equalsIgnoreCase(c_tmp_curtjsort) && tmp_istj.equalsIgnoreCase("1")){
                                    curleve="60";
                                }else if(tmp_sort.equalsIgnoreCase(c_tmp_curnewsort)){
                                    curleve="40";
                                }
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46", ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort, "0", "", "", "", "", cur_laneage, "", "", "0", "", tmp_istj,tmp_ishot,curleve,"1","0");
                                // An empty reply gets one retry that differs only in the last
                                // argument, "1" instead of "0".
                                if(cur_tmp_returnxml.length()<1){
                                    cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46", ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort, "0", "", "", "", "", cur_laneage, "", "", "0", "", tmp_istj,tmp_ishot,curleve,"1","1");
                                }
                                // Fills the cache only for the two cached kinds, so the next
                                // request for them skips the network.
                                if(tmp_sort.length()==0){
                                    ((pubapplication) getApplication()).c_cur_tmp_webhlallxml=cur_tmp_returnxml;
                                }else if(tmp_sort.equalsIgnoreCase("8")){
                                    ((pubapplication) getApplication()).c_cur_tmp_websjxml=cur_tmp_returnxml;
                                }
                            }else{
                                if(tmp_sort.length()==0){
                                    cur_tmp_returnxml=((pubapplication) getApplication()).c_cur_tmp_webhlallxml;
                                }else if(tmp_sort.equalsIgnoreCase("8")){
                                    cur_tmp_returnxml=((pubapplication) getApplication()).c_cur_tmp_websjxml;
                                }
                            }
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            // The hot request is tagged "hot" even though it also carries a sort
                            // list, so its reply never reaches the recommended routing.
                            if(tmp_ishot.equalsIgnoreCase("1")){
                                bundle.putString("msg_b", "hot");
                            }else{
                                bundle.putString("msg_b", tmp_sort);
                            }
                            msg.setData(bundle);
                            break;
                    }
                    // Sent for every code, including 26 and 27; load_handler has no case for those
                    // and ignores them.
                    load_handler.sendMessage(msg);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }else{
            if(tmp_lb==27){
                ((pubapplication) getApplication()).c_cur_auyouset=0;
            }
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen text comes from the SelectTagText preferences. tag_type "1" marks a keyword
        // and any other value a tag, and the text also becomes the list title.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // 读取选择的标签
            SharedPreferences sharedPreferences = getSharedPreferences("SelectTagText", Context.MODE_PRIVATE);
            String tagType = sharedPreferences.getString("tag_type", null);
            String tagText = sharedPreferences.getString("tag_text", null);
            String searchKey;
            String tagKey;
            // Type "1" means a keyword search, and any other value means a tag search. The same
            // text goes into exactly one of the two keys.
            if (tagType.equalsIgnoreCase("1")) {
                tagKey = "";
                searchKey = tagText;
            } else {
                searchKey = "";
                tagKey = tagText;
            }
            jumpztsoulist("", tagKey, tagKey, "", "", "", tagText, searchKey, "", "", 1);
        }
        // Called for every result, after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        // 下拉动画初始化
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);

        // onResume also runs right after onCreate, but onInit has set c_cur_auyouset to 1 by then,
        // so this branch fires only after a settings load was reset to 0.
        if (((pubapplication) getApplication()).c_cur_auyouset == 0) {
            ((pubapplication) getApplication()).c_cur_auyouset = 1;
            load_Thread(27,"","","","","");
            readumengulink();
        }

        // The user switches are read once; a failed read in load 28 sets the flag back to 0 and a
        // later resume tries again.
        if (((pubapplication) getApplication()).c_cur_useradset == 0) {
            ((pubapplication) getApplication()).c_cur_useradset = 1;
            load_Thread(28,"","","","","");
        }

        // The temporary credentials are checked on every resume; load 35 refreshes them only when
        // their expiry is empty or past.
        load_Thread(35,"","","","","");

        // Repeats the newest-list request on each resume until a reply has added at least one row.
        if(!c_tmp_cur_hlqjflag){
            load_Thread(90, "", c_tmp_curnewsort, "", "","");
        }

        if( ((pubapplication) getApplication()).c_pub_cur_user.length()>1 && ((pubapplication) getApplication()).c_cur_tz_userlist.length()>0 ) {
            // && binds tighter than ||, so the notice shows when the list is one of "1" to "6" and
            // equals the user's vip value, or when the lower-cased user id appears in the comma
            // list. For example list "abc,def" with user "DEF" matches ",def,". The list is then
            // cleared, so the notice shows once per settings load.
            if ((((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("1") ||
                    ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("2") ||
                    ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("3") ||
                    ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("4") ||
                    ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("5") ||
                    ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("6")) &&
                    ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase(((pubapplication) getApplication()).c_cur_tz_userlist) ||
                    ("," + ((pubapplication) getApplication()).c_cur_tz_userlist + ",").indexOf("," + ((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + ",") >= 0
            ) {
                ((pubapplication) getApplication()).showpubDialog(this, "通告", ((pubapplication) getApplication()).c_cur_tz_usertext);
                ((pubapplication) getApplication()).c_cur_tz_userlist="";
            }
        }
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {

        // shutdownNow cancels the scheduled banner task; the hint rotation on load_handler is not
        // tied to the executor.
        scheduledExecutorService.shutdownNow();
        super.onDestroy();

    }

    //按返回键时触发此操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows the toast and sets isExit. A press while isExit is true
        // finishes this activity and calls exitmain. Every key, back or not, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit ) {
                isExit = true; // ready to exit
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.quit_message));
                if (!hasTask) {
                    tExit.schedule(task, 2000);
                }
            } else {
                finish();
                ((pubapplication) getApplication()).exitmain();
            }
        }
        return false;
    }
    /**
     * Ends a pull refresh only when one is running, so a stray MSG_LOADED has no effect.
     */
    private void pull_dataloaded(){
        if(mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
        }
    }


    @Override
    public void onPullIn() {

    }

    @Override
    public void onPullOut() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }


    /**
     * Handles the launch Intent's data as a deep link. Then, until onInstall has once stored
     * c_umeng_getparams, it asks the link library for install parameters; both replies arrive in
     * umlinkAdapter.
     */
    private void readumengulink(){
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            // 处理启动app时携带的跳转链接
            MobclickLink.handleUMLinkURI(this, data, umlinkAdapter);

        }
        SharedPreferences sharedPreferences = getSharedPreferences("app_umeng_ulink", Context.MODE_PRIVATE);
        boolean isgetuml = sharedPreferences.getBoolean("c_umeng_getparams", false);
        if(!isgetuml){
            //getInstallParams是用来获取原始的参数。
            MobclickLink.getInstallParams(this, umlinkAdapter);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }


    /**
     * 再次启动时处理新intent携带的跳转链接
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Handles only the new Intent's data; the Intent that started the screen is left as it is.
        Uri data = intent.getData();
        if (data != null) {
            MobclickLink.handleUMLinkURI(this, data, umlinkAdapter);
        }
    }

    /**
     * Grid adapter for the hot strip. Each row stores record fields in generic slots, as passed by
     * webqjmbdatatoxml: id, lb type, isfs category, edate sub id, wxid scene id, http scene URL,
     * remark form set, sdate add set, yyjf xcs set, usersex sm URL, pic6 dz URL, pic7 isglid, pic8
     * ptnum, pic9 cynum, isms and isys page width and height.
     */
    public class HOTAdapter extends BaseAdapter {
        /**
         * Scratch holder for the row being drawn; getView resets it on every call.
         */
        ViewHolder_mb list_mbholder = null;
        private Vector<ListViewModel> mModels_mb = new Vector<>();
        private LayoutInflater mInflater_mb;
        private Context mContext_mb;

        public HOTAdapter(Context mContext) {
            mInflater_mb = LayoutInflater.from(mContext);
            mContext_mb = mContext;
        }

        public void addQJMBListView(int list_model_sort,String list_model_id, String list_model_lb,
                                    String list_model_isfs,String list_model_edate, String list_model_wxid,
                                    String list_model_http, String list_model_title, String list_model_pic,
                                    String list_model_price,String list_model_count, String list_model_remark,
                                    String list_model_sdate,String list_model_yyjf,String list_model_usersex,
                                    String list_model_pic6, String list_model_pic7, String list_model_pic8,
                                    String list_model_pic9,int list_model_isms, int list_model_isys) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort =list_model_sort;
            model.list_model_id =list_model_id;
            model.list_model_lb =list_model_lb;
            model.list_model_isfs =list_model_isfs;
            model.list_model_edate =list_model_edate;
            model.list_model_wxid =list_model_wxid;
            model.list_model_http =list_model_http;
            model.list_model_title =list_model_title;
            model.list_model_pic =list_model_pic;
            model.list_model_price =list_model_price;
            model.list_model_count =list_model_count;
            model.list_model_remark =list_model_remark;
            model.list_model_sdate =list_model_sdate;
            model.list_model_yyjf =list_model_yyjf;
            model.list_model_usersex =list_model_usersex;
            model.list_model_pic6 = list_model_pic6;
            model.list_model_pic7 = list_model_pic7;
            model.list_model_pic8 = list_model_pic8;
            model.list_model_pic9 = list_model_pic9;
            model.list_model_isms =list_model_isms;
            model.list_model_isys =list_model_isys;
            mModels_mb.add(model);
        }

        public void clean(){
            mModels_mb.clear();
        }

        /**
         * Removes one row by position, while clean removes all of them.
         */
        public void clear(int position){
            mModels_mb.remove(position);
        }

        public int getCount() {
            return mModels_mb.size();
        }

        public Object getItem(int position) {
            // Indexes past the end give null; a negative index still reaches Vector.get, which
            // throws.
            if(position>=getCount()) {return null; }
            return mModels_mb.get(position);
        }

        public long getItemId(int position) {  return position; }

        /**
         * Only rows with sort 2 and a non-empty id get a view, and every row added by
         * webqjmbdatatoxml has sort 2. A recycled view carries its ViewHolder in its tag, so the
         * lookups run only when a view is first inflated.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            list_mbholder = null;
            final ListViewModel model_hl = mModels_mb.get(position);
            if(model_hl.list_model_sort==2) {
                if(model_hl.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_mbholder = new ViewHolder_mb();
                        convertView = mInflater_mb.inflate(R.layout.listmainviewqjcj, null);
                        list_mbholder.vh_pic = convertView.findViewById(R.id.img_listmainviewqjcj_pic);
                        list_mbholder.vh_title = convertView.findViewById(R.id.txt_listmainviewqjcj_name);
                        list_mbholder.vh_flay = convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
                        list_mbholder.vh_tstb = convertView.findViewById(R.id.img_listmainviewqjcj_tstb);
                        list_mbholder.vh_wzflay = convertView.findViewById(R.id.fLay_listmainviewqjcj_wztb);
                        list_mbholder.vh_wztb = convertView.findViewById(R.id.txt_listmainviewqjcj_wztb);
                        list_mbholder.vh_layprice = convertView.findViewById(R.id.lay_listmainviewqjcj_price);
                        list_mbholder.vh_txtisydt = convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
                        convertView.setTag(list_mbholder);
                    } else {
                        list_mbholder = (ViewHolder_mb) convertView.getTag();
                    }
                    list_mbholder.vh_pic.setLayoutParams(c_tmp_listparams);
                    // A picture string of two characters or fewer shows the fallback drawable
                    // without calling Glide.
                    if (model_hl.list_model_pic.length() > 2) {
                        Glide.with(mContext_mb).load(model_hl.list_model_pic).apply(g_img_options).into(list_mbholder.vh_pic);
                    } else {
                        list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
                    }
                    list_mbholder.vh_flay.setVisibility(View.GONE);
                    list_mbholder.vh_wzflay.setVisibility(View.VISIBLE);
                    list_mbholder.vh_title.setVisibility(View.GONE);
                    list_mbholder.vh_layprice.setVisibility(View.GONE);
                    list_mbholder.vh_txtisydt.setText("");
                    // The height threshold 486 equals the default height, so a record without a
                    // numeric height always gets the page-flip label.
                    if (model_hl.list_model_isys > 486) {
                        list_mbholder.vh_wztb.setText("长页");
                    } else {
                        list_mbholder.vh_wztb.setText("翻页");
                    }
                    list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A row whose isglid (pic7) is longer than one character opens
                            // HBPTView with ptnum (pic8) as c_in_num, which must be numeric text;
                            // any other row opens the editor through openwebeditmain.
                            if (model_hl.list_model_pic7.length() > 1) {
                                c_sel_tmp_title = model_hl.list_model_title;
                                c_sel_tmp_pic = model_hl.list_model_pic;
                                c_sel_tmp_linkid = model_hl.list_model_pic7;
                                c_sel_tmp_hlid = model_hl.list_model_id;
                                c_sel_tmp_type = model_hl.list_model_lb;
                                c_sel_tmp_sort = model_hl.list_model_isfs;
                                c_sel_tmp_xl = model_hl.list_model_edate;
                                c_sel_tmp_price = model_hl.list_model_price;
                                c_sel_tmp_pwidth = model_hl.list_model_isms;
                                c_sel_tmp_pheight = model_hl.list_model_isys;
                                Intent intent = new Intent();
                                intent.setClass(Qpqjmain.this, HBPTView.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("c_in_fs", 4);
                                bundle.putInt("c_in_num", Integer.valueOf(model_hl.list_model_pic8));
                                bundle.putInt("c_in_width", c_sel_tmp_pwidth);
                                bundle.putInt("c_in_height", c_sel_tmp_pheight);
                                bundle.putString("c_in_linkid", c_sel_tmp_linkid);
                                bundle.putString("c_in_hlid", c_sel_tmp_hlid);
                                bundle.putString("c_in_type", c_sel_tmp_type);
                                bundle.putString("c_in_sort", c_sel_tmp_sort);
                                bundle.putString("c_in_xl", c_sel_tmp_xl);
                                bundle.putString("c_in_piclist", "");
                                bundle.putString("c_in_title", c_sel_tmp_title);
                                bundle.putString("c_in_pic", c_sel_tmp_pic);
                                bundle.putString("c_in_tag", "");
                                bundle.putString("c_in_locpic", "");
                                bundle.putString("c_in_price", c_sel_tmp_price);
                                bundle.putString("c_in_flag", "0");
                                bundle.putString("c_in_lochbid", "");
                                bundle.putString("c_in_loctext", "");
                                bundle.putString("c_in_mrtxt", "");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                // Slots go back in record order: scene URL, id, type, category,
                                // scene id, title, picture, price, form set, add set, sub id, xcs
                                // set, sm URL, dz URL and cynum.
                                openwebeditmain(model_hl.list_model_http, model_hl.list_model_id,
                                        model_hl.list_model_lb, model_hl.list_model_isfs, model_hl.list_model_wxid,
                                        model_hl.list_model_title, model_hl.list_model_pic, model_hl.list_model_price,
                                        model_hl.list_model_remark, model_hl.list_model_sdate, model_hl.list_model_edate,
                                        model_hl.list_model_yyjf, model_hl.list_model_usersex, model_hl.list_model_pic6,
                                        model_hl.list_model_pic9);
                            }
                        }
                    });
                }
            }
            return convertView;
        }

        public final class ViewHolder_mb {
            private ImageView vh_pic;
            private TextView vh_title;
            private FrameLayout vh_flay;
            private ImageView vh_tstb;
            private FrameLayout vh_wzflay;
            private TextView vh_wztb;
            private LinearLayout vh_layprice;
            private TextView vh_txtisydt;
        }
    }

    /**
     * Same row handling as HOTAdapter, for the recommended category-1 grid (sub id 816 in mode
     * "1").
     */
    public class HLTJAdapter extends BaseAdapter {
        ViewHolder_mb list_mbholder = null;
        private Vector<ListViewModel> mModels_mb = new Vector<>();
        private LayoutInflater mInflater_mb;
        private Context mContext_mb;

        public HLTJAdapter(Context mContext) {
            mInflater_mb = LayoutInflater.from(mContext);
            mContext_mb = mContext;
        }

        public void addQJMBListView(int list_model_sort,String list_model_id, String list_model_lb,
                                    String list_model_isfs,String list_model_edate, String list_model_wxid,
                                    String list_model_http, String list_model_title, String list_model_pic,
                                    String list_model_price,String list_model_count, String list_model_remark,
                                    String list_model_sdate,String list_model_yyjf,String list_model_usersex,
                                    String list_model_pic6, String list_model_pic7, String list_model_pic8,
                                    String list_model_pic9,int list_model_isms, int list_model_isys) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort =list_model_sort;
            model.list_model_id =list_model_id;
            model.list_model_lb =list_model_lb;
            model.list_model_isfs =list_model_isfs;
            model.list_model_edate =list_model_edate;
            model.list_model_wxid =list_model_wxid;
            model.list_model_http =list_model_http;
            model.list_model_title =list_model_title;
            model.list_model_pic =list_model_pic;
            model.list_model_price =list_model_price;
            model.list_model_count =list_model_count;
            model.list_model_remark =list_model_remark;
            model.list_model_sdate =list_model_sdate;
            model.list_model_yyjf =list_model_yyjf;
            model.list_model_usersex =list_model_usersex;
            model.list_model_pic6 = list_model_pic6;
            model.list_model_pic7 = list_model_pic7;
            model.list_model_pic8 = list_model_pic8;
            model.list_model_pic9 = list_model_pic9;
            model.list_model_isms =list_model_isms;
            model.list_model_isys =list_model_isys;
            mModels_mb.add(model);
        }

        public void clean(){
            mModels_mb.clear();
        }

        public void clear(int position){
            mModels_mb.remove(position);
        }

        public int getCount() {
            return mModels_mb.size();
        }

        public Object getItem(int position) {
            if(position>=getCount()) {return null; }
            return mModels_mb.get(position);
        }

        public long getItemId(int position) {  return position; }

        public View getView(final int position, View convertView, ViewGroup parent) {
            list_mbholder = null;
            final ListViewModel model_hl = mModels_mb.get(position);
            if(model_hl.list_model_sort==2) {
                if(model_hl.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_mbholder = new ViewHolder_mb();
                        convertView = mInflater_mb.inflate(R.layout.listmainviewqjcj, null);
                        list_mbholder.vh_pic = convertView.findViewById(R.id.img_listmainviewqjcj_pic);
                        list_mbholder.vh_title = convertView.findViewById(R.id.txt_listmainviewqjcj_name);
                        list_mbholder.vh_flay = convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
                        list_mbholder.vh_tstb = convertView.findViewById(R.id.img_listmainviewqjcj_tstb);
                        list_mbholder.vh_wzflay = convertView.findViewById(R.id.fLay_listmainviewqjcj_wztb);
                        list_mbholder.vh_wztb = convertView.findViewById(R.id.txt_listmainviewqjcj_wztb);
                        list_mbholder.vh_layprice = convertView.findViewById(R.id.lay_listmainviewqjcj_price);
                        list_mbholder.vh_txtisydt = convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
                        convertView.setTag(list_mbholder);
                    } else {
                        list_mbholder = (ViewHolder_mb) convertView.getTag();
                    }
                    list_mbholder.vh_pic.setLayoutParams(c_tmp_listparams);
                    if (model_hl.list_model_pic.length() > 2) {
                        Glide.with(mContext_mb).load(model_hl.list_model_pic).apply(g_img_options).into(list_mbholder.vh_pic);
                    } else {
                        list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
                    }
                    list_mbholder.vh_flay.setVisibility(View.GONE);
                    list_mbholder.vh_wzflay.setVisibility(View.VISIBLE);
                    list_mbholder.vh_title.setVisibility(View.GONE);
                    list_mbholder.vh_layprice.setVisibility(View.GONE);
                    list_mbholder.vh_txtisydt.setText("");
                    if (model_hl.list_model_isys > 486) {
                        list_mbholder.vh_wztb.setText("长页");
                    } else {
                        list_mbholder.vh_wztb.setText("翻页");
                    }
                    list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (model_hl.list_model_pic7.length() > 1) {
                                c_sel_tmp_title = model_hl.list_model_title;
                                c_sel_tmp_pic = model_hl.list_model_pic;
                                c_sel_tmp_linkid = model_hl.list_model_pic7;
                                c_sel_tmp_hlid = model_hl.list_model_id;
                                c_sel_tmp_type = model_hl.list_model_lb;
                                c_sel_tmp_sort = model_hl.list_model_isfs;
                                c_sel_tmp_xl = model_hl.list_model_edate;
                                c_sel_tmp_price = model_hl.list_model_price;
                                c_sel_tmp_pwidth = model_hl.list_model_isms;
                                c_sel_tmp_pheight = model_hl.list_model_isys;
                                Intent intent = new Intent();
                                intent.setClass(Qpqjmain.this, HBPTView.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("c_in_fs", 4);
                                bundle.putInt("c_in_num", Integer.valueOf(model_hl.list_model_pic8));
                                bundle.putInt("c_in_width", c_sel_tmp_pwidth);
                                bundle.putInt("c_in_height", c_sel_tmp_pheight);
                                bundle.putString("c_in_linkid", c_sel_tmp_linkid);
                                bundle.putString("c_in_hlid", c_sel_tmp_hlid);
                                bundle.putString("c_in_type", c_sel_tmp_type);
                                bundle.putString("c_in_sort", c_sel_tmp_sort);
                                bundle.putString("c_in_xl", c_sel_tmp_xl);
                                bundle.putString("c_in_piclist", "");
                                bundle.putString("c_in_title", c_sel_tmp_title);
                                bundle.putString("c_in_pic", c_sel_tmp_pic);
                                bundle.putString("c_in_tag", "");
                                bundle.putString("c_in_locpic", "");
                                bundle.putString("c_in_price", c_sel_tmp_price);
                                bundle.putString("c_in_flag", "0");
                                bundle.putString("c_in_lochbid", "");
                                bundle.putString("c_in_loctext", "");
                                bundle.putString("c_in_mrtxt", "");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                openwebeditmain(model_hl.list_model_http, model_hl.list_model_id,
                                        model_hl.list_model_lb, model_hl.list_model_isfs, model_hl.list_model_wxid,
                                        model_hl.list_model_title, model_hl.list_model_pic, model_hl.list_model_price,
                                        model_hl.list_model_remark, model_hl.list_model_sdate, model_hl.list_model_edate,
                                        model_hl.list_model_yyjf, model_hl.list_model_usersex, model_hl.list_model_pic6,
                                        model_hl.list_model_pic9);
                            }
                        }
                    });
                }
            }
            return convertView;
        }

        public final class ViewHolder_mb {
            private ImageView vh_pic;
            private TextView vh_title;
            private FrameLayout vh_flay;
            private ImageView vh_tstb;
            private FrameLayout vh_wzflay;
            private TextView vh_wztb;
            private LinearLayout vh_layprice;
            private TextView vh_txtisydt;
        }
    }

    /**
     * Same row handling as HOTAdapter for the category-2 grid (sub id 815 in mode "1"). The
     * parameters are stored by position into the same model slots as the other adapters, whatever
     * their names.
     */
    public class BBTJAdapter extends BaseAdapter {
        private LayoutInflater mInflater_mb;
        private Context mContext_mb;
        private Vector<ListViewModel> mModels_mb = new Vector<>();
        ViewHolder_mb list_mbholder = null;

        public final class ViewHolder_mb {
            private ImageView vh_pic, vh_tstb;
            private TextView vh_title, vh_wztb, vh_txtisydt;
            private FrameLayout vh_flay, vh_wzflay;
            private LinearLayout vh_layprice;
        }

        public BBTJAdapter(Context context) {
            mInflater_mb = LayoutInflater.from(context);
            mContext_mb = context;
        }

        public void addQJMBListView(int aSort, String aHlid, String aType,
                                    String aXl, String aSdate, String aWxid, String aLinkid, String aTitle, String aPic,
                                    String aPrice, String aSales, String aRemark, String aPhotonum, String aCpid,
                                    String aSfz, String aType1, String aSort1, String aXl1, String aFs,
                                    int aIsms, int aIsys) {
            final ListViewModel model = new ListViewModel();
            model.list_model_sort = aSort;
            model.list_model_id = aHlid;
            model.list_model_lb = aType;
            model.list_model_isfs = aXl;
            model.list_model_edate = aSdate;
            model.list_model_wxid = aWxid;
            model.list_model_http = aLinkid;
            model.list_model_title = aTitle;
            model.list_model_pic = aPic;
            model.list_model_price = aPrice;
            model.list_model_count = aSales;
            model.list_model_remark = aRemark;
            model.list_model_sdate = aPhotonum;
            model.list_model_yyjf = aCpid;
            model.list_model_usersex = aSfz;
            model.list_model_pic6 = aType1;
            model.list_model_pic7 = aSort1;
            model.list_model_pic8 = aXl1;
            model.list_model_pic9 = aFs;
            model.list_model_isms = aIsms;
            model.list_model_isys = aIsys;
            mModels_mb.add(model);
        }

        public void clean() {
            mModels_mb.clear();
        }

        public void clear(int i) {
            mModels_mb.remove(i);
        }

        @Override
        public int getCount() {
            return mModels_mb.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mModels_mb.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            list_mbholder = null;
            final ListViewModel model_hl = (ListViewModel) mModels_mb.get(position);
            if (model_hl.list_model_sort == 2 && model_hl.list_model_id.length() != 0) {
                if (convertView == null) {
                    list_mbholder = new ViewHolder_mb();
                    convertView = mInflater_mb.inflate(R.layout.listmainviewqjcj, null);
                    list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_pic);
                    list_mbholder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_name);
                    list_mbholder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
                    list_mbholder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_tstb);
                    list_mbholder.vh_wzflay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_wztb);
                    list_mbholder.vh_wztb = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_wztb);
                    list_mbholder.vh_layprice = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewqjcj_price);
                    list_mbholder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
                    convertView.setTag(list_mbholder);
                } else {
                    list_mbholder = (ViewHolder_mb) convertView.getTag();
                }
                list_mbholder.vh_pic.setLayoutParams(c_tmp_listparams);
                if (model_hl.list_model_pic.length() > 2) {
                    Glide.with(mContext_mb).load(model_hl.list_model_pic).apply(g_img_options).into(list_mbholder.vh_pic);
                } else {
                    list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
                }
                list_mbholder.vh_flay.setVisibility(View.GONE);
                list_mbholder.vh_wzflay.setVisibility(View.VISIBLE);
                list_mbholder.vh_title.setVisibility(View.GONE);
                list_mbholder.vh_layprice.setVisibility(View.GONE);
                list_mbholder.vh_txtisydt.setText("");
                // The two label strings are written as Unicode escapes; the choice uses the same
                // 486 threshold as the other adapters.
                if(model_hl.list_model_isys>486){
                    list_mbholder.vh_wztb.setText("\u957f\u9875");
                }else{
                    list_mbholder.vh_wztb.setText("\u7ffb\u9875");
                }
                list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (model_hl.list_model_pic7.length() > 1) {
                            c_sel_tmp_title = model_hl.list_model_title;
                            c_sel_tmp_pic = model_hl.list_model_pic;
                            c_sel_tmp_linkid = model_hl.list_model_pic7;
                            c_sel_tmp_hlid = model_hl.list_model_id;
                            c_sel_tmp_type = model_hl.list_model_lb;
                            c_sel_tmp_sort = model_hl.list_model_isfs;
                            c_sel_tmp_xl = model_hl.list_model_edate;
                            c_sel_tmp_price = model_hl.list_model_price;
                            c_sel_tmp_pwidth = model_hl.list_model_isms;
                            c_sel_tmp_pheight = model_hl.list_model_isys;

                            Intent mainIntent = new Intent();
                            mainIntent.setClass(Qpqjmain.this, HBPTView.class);
                            Bundle mybundle = new Bundle();
                            mybundle.putInt("c_in_fs", 4);
                            mybundle.putInt("c_in_num", Integer.valueOf(model_hl.list_model_pic8));
                            mybundle.putInt("c_in_width", c_sel_tmp_pwidth);
                            mybundle.putInt("c_in_height", c_sel_tmp_pheight);
                            mybundle.putString("c_in_linkid", c_sel_tmp_linkid);
                            mybundle.putString("c_in_hlid", c_sel_tmp_hlid);
                            mybundle.putString("c_in_type", c_sel_tmp_type);
                            mybundle.putString("c_in_sort", c_sel_tmp_sort);
                            mybundle.putString("c_in_xl", c_sel_tmp_xl);
                            mybundle.putString("c_in_piclist", "");
                            mybundle.putString("c_in_title", c_sel_tmp_title);
                            mybundle.putString("c_in_pic", c_sel_tmp_pic);
                            mybundle.putString("c_in_tag", "");
                            mybundle.putString("c_in_locpic", "");
                            mybundle.putString("c_in_price", c_sel_tmp_price);
                            mybundle.putString("c_in_flag", "0");
                            mybundle.putString("c_in_lochbid", "");
                            mybundle.putString("c_in_loctext", "");
                            mybundle.putString("c_in_mrtxt", "");
                            mainIntent.putExtras(mybundle);
                            startActivity(mainIntent);
                        } else {
                            openwebeditmain(model_hl.list_model_http, model_hl.list_model_id,
                                    model_hl.list_model_lb, model_hl.list_model_isfs, model_hl.list_model_wxid,
                                    model_hl.list_model_title, model_hl.list_model_pic, model_hl.list_model_price,
                                    model_hl.list_model_remark, model_hl.list_model_sdate, model_hl.list_model_edate,
                                    model_hl.list_model_yyjf, model_hl.list_model_usersex, model_hl.list_model_pic6,
                                    model_hl.list_model_pic9);
                        }
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Same row handling as BBTJAdapter for the category-3 grid (sub id 802 in mode "1").
     */
    public class YQHTJAdapter extends BaseAdapter {
        private LayoutInflater mInflater_mb;
        private Context mContext_mb;
        private Vector<ListViewModel> mModels_mb = new Vector<>();
        ViewHolder_mb list_mbholder = null;

        public final class ViewHolder_mb {
            private ImageView vh_pic, vh_tstb;
            private TextView vh_title, vh_wztb, vh_txtisydt;
            private FrameLayout vh_flay, vh_wzflay;
            private LinearLayout vh_layprice;
        }

        public YQHTJAdapter(Context context) {
            mInflater_mb = LayoutInflater.from(context);
            mContext_mb = context;
        }

        public void addQJMBListView(int aSort, String aHlid, String aType,
                                    String aXl, String aSdate, String aWxid, String aLinkid, String aTitle, String aPic,
                                    String aPrice, String aSales, String aRemark, String aPhotonum, String aCpid,
                                    String aSfz, String aType1, String aSort1, String aXl1, String aFs,
                                    int aIsms, int aIsys) {
            final ListViewModel model = new ListViewModel();
            model.list_model_sort = aSort;
            model.list_model_id = aHlid;
            model.list_model_lb = aType;
            model.list_model_isfs = aXl;
            model.list_model_edate = aSdate;
            model.list_model_wxid = aWxid;
            model.list_model_http = aLinkid;
            model.list_model_title = aTitle;
            model.list_model_pic = aPic;
            model.list_model_price = aPrice;
            model.list_model_count = aSales;
            model.list_model_remark = aRemark;
            model.list_model_sdate = aPhotonum;
            model.list_model_yyjf = aCpid;
            model.list_model_usersex = aSfz;
            model.list_model_pic6 = aType1;
            model.list_model_pic7 = aSort1;
            model.list_model_pic8 = aXl1;
            model.list_model_pic9 = aFs;
            model.list_model_isms = aIsms;
            model.list_model_isys = aIsys;
            mModels_mb.add(model);
        }

        public void clean() {
            mModels_mb.clear();
        }

        public void clear(int i) {
            mModels_mb.remove(i);
        }

        @Override
        public int getCount() {
            return mModels_mb.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mModels_mb.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            list_mbholder = null;
            final ListViewModel model_hl = (ListViewModel) mModels_mb.get(position);
            if (model_hl.list_model_sort == 2 && model_hl.list_model_id.length() != 0) {
                if (convertView == null) {
                    list_mbholder = new ViewHolder_mb();
                    convertView = mInflater_mb.inflate(R.layout.listmainviewqjcj, null);
                    list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_pic);
                    list_mbholder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_name);
                    list_mbholder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
                    list_mbholder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_tstb);
                    list_mbholder.vh_wzflay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_wztb);
                    list_mbholder.vh_wztb = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_wztb);
                    list_mbholder.vh_layprice = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewqjcj_price);
                    list_mbholder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
                    convertView.setTag(list_mbholder);
                } else {
                    list_mbholder = (ViewHolder_mb) convertView.getTag();
                }
                list_mbholder.vh_pic.setLayoutParams(c_tmp_listparams);
                if (model_hl.list_model_pic.length() > 2) {
                    Glide.with(mContext_mb).load(model_hl.list_model_pic).apply(g_img_options).into(list_mbholder.vh_pic);
                } else {
                    list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
                }
                list_mbholder.vh_flay.setVisibility(View.GONE);
                list_mbholder.vh_wzflay.setVisibility(View.VISIBLE);
                list_mbholder.vh_title.setVisibility(View.GONE);
                list_mbholder.vh_layprice.setVisibility(View.GONE);
                list_mbholder.vh_txtisydt.setText("");
                if(model_hl.list_model_isys>486){
                    list_mbholder.vh_wztb.setText("\u957f\u9875");
                }else{
                    list_mbholder.vh_wztb.setText("\u7ffb\u9875");
                }
                list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (model_hl.list_model_pic7.length() > 1) {
                            c_sel_tmp_title = model_hl.list_model_title;
                            c_sel_tmp_pic = model_hl.list_model_pic;
                            c_sel_tmp_linkid = model_hl.list_model_pic7;
                            c_sel_tmp_hlid = model_hl.list_model_id;
                            c_sel_tmp_type = model_hl.list_model_lb;
                            c_sel_tmp_sort = model_hl.list_model_isfs;
                            c_sel_tmp_xl = model_hl.list_model_edate;
                            c_sel_tmp_price = model_hl.list_model_price;
                            c_sel_tmp_pwidth = model_hl.list_model_isms;
                            c_sel_tmp_pheight = model_hl.list_model_isys;

                            Intent mainIntent = new Intent();
                            mainIntent.setClass(Qpqjmain.this, HBPTView.class);
                            Bundle mybundle = new Bundle();
                            mybundle.putInt("c_in_fs", 4);
                            mybundle.putInt("c_in_num", Integer.valueOf(model_hl.list_model_pic8));
                            mybundle.putInt("c_in_width", c_sel_tmp_pwidth);
                            mybundle.putInt("c_in_height", c_sel_tmp_pheight);
                            mybundle.putString("c_in_linkid", c_sel_tmp_linkid);
                            mybundle.putString("c_in_hlid", c_sel_tmp_hlid);
                            mybundle.putString("c_in_type", c_sel_tmp_type);
                            mybundle.putString("c_in_sort", c_sel_tmp_sort);
                            mybundle.putString("c_in_xl", c_sel_tmp_xl);
                            mybundle.putString("c_in_piclist", "");
                            mybundle.putString("c_in_title", c_sel_tmp_title);
                            mybundle.putString("c_in_pic", c_sel_tmp_pic);
                            mybundle.putString("c_in_tag", "");
                            mybundle.putString("c_in_locpic", "");
                            mybundle.putString("c_in_price", c_sel_tmp_price);
                            mybundle.putString("c_in_flag", "0");
                            mybundle.putString("c_in_lochbid", "");
                            mybundle.putString("c_in_loctext", "");
                            mybundle.putString("c_in_mrtxt", "");
                            mainIntent.putExtras(mybundle);
                            startActivity(mainIntent);
                        } else {
                            openwebeditmain(model_hl.list_model_http, model_hl.list_model_id,
                                    model_hl.list_model_lb, model_hl.list_model_isfs, model_hl.list_model_wxid,
                                    model_hl.list_model_title, model_hl.list_model_pic, model_hl.list_model_price,
                                    model_hl.list_model_remark, model_hl.list_model_sdate, model_hl.list_model_edate,
                                    model_hl.list_model_yyjf, model_hl.list_model_usersex, model_hl.list_model_pic6,
                                    model_hl.list_model_pic9);
                        }
                    }
                });
            }
            return convertView;
        }
    }

	/**
	 * Adapter for the poster strip, which gets category-8 rows from the newest list (at most 20)
	 * or a reply tagged "8". Unlike the other template adapters it shows the title, cut to eight
	 * characters, and uses a poster label for short items.
	 */
	public class HBSJAdapter extends BaseAdapter {

		ViewHolder_mb list_mbholder = null;
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();

		private LayoutInflater mInflater_mb;
		private Context mContext_mb;

		public HBSJAdapter(Context context) {
			mInflater_mb = LayoutInflater.from(context);
			mContext_mb = context;
		}

		public void addQJMBListView(int list_model_sort,
									String list_model_id,
									String list_model_lb,
									String list_model_isfs,
									String list_model_edate,
									String list_model_wxid,
									String list_model_http,
									String list_model_title,
									String list_model_pic,
									String list_model_price,
									String list_model_count,
									String list_model_remark,
									String list_model_sdate,
									String list_model_yyjf,
									String list_model_usersex,
									String list_model_pic6,
									String list_model_pic7,
									String list_model_pic8,
									String list_model_pic9,
									int list_model_isms,
									int list_model_isys) {
			ListViewModel model = new ListViewModel();
			model.list_model_sort=list_model_sort;
			model.list_model_id=list_model_id;
			model.list_model_lb=list_model_lb;
			model.list_model_isfs=list_model_isfs;
			model.list_model_edate=list_model_edate;
			model.list_model_wxid=list_model_wxid;
			model.list_model_http=list_model_http;
			model.list_model_title=list_model_title;
			model.list_model_pic=list_model_pic;
			model.list_model_price=list_model_price;
			model.list_model_count=list_model_count;
			model.list_model_remark=list_model_remark;
			model.list_model_sdate=list_model_sdate;
			model.list_model_yyjf=list_model_yyjf;
			model.list_model_usersex=list_model_usersex;
			model.list_model_pic6=list_model_pic6;
			model.list_model_pic7=list_model_pic7;
			model.list_model_pic8=list_model_pic8;
			model.list_model_pic9=list_model_pic9;
			model.list_model_isms=list_model_isms;
			model.list_model_isys=list_model_isys;
            mModels_mb.add(model);
		}

		public void clean() {
			mModels_mb.clear();
		}


		public void clear(int idx) {
			mModels_mb.remove(idx);
		}

		@Override
		public int getCount() {
			return mModels_mb.size();
		}

		@Override
		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}
			return mModels_mb.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View container, ViewGroup parent) {
			list_mbholder = null;
			ListViewModel model_hl=mModels_mb.get(position);
			if ((model_hl.list_model_sort==2)&&(model_hl.list_model_id.length()!=0)){
				if (container == null) {
					list_mbholder = new ViewHolder_mb();
					// 生成 ListView_Item 布局
					container = mInflater_mb.inflate(
							R.layout.listmainviewqjcj, null);
					// 在 list_item 中找到控件
					list_mbholder.vh_pic = (ImageView) container
							.findViewById(R.id.img_listmainviewqjcj_pic);
					list_mbholder.vh_title = (TextView) container
							.findViewById(R.id.txt_listmainviewqjcj_name);
					list_mbholder.vh_flay = (FrameLayout) container
							.findViewById(R.id.fLay_listmainviewqjcj_tstb);
					list_mbholder.vh_tstb = (ImageView) container
							.findViewById(R.id.img_listmainviewqjcj_tstb);
					list_mbholder.vh_wzflay = (FrameLayout) container
							.findViewById(R.id.fLay_listmainviewqjcj_wztb);
					list_mbholder.vh_wztb = (TextView) container
							.findViewById(R.id.txt_listmainviewqjcj_wztb);
                    list_mbholder.vh_layprice=(LinearLayout)container
                            .findViewById(R.id.lay_listmainviewqjcj_price);
                    list_mbholder.vh_txtisydt=(TextView)container
                            .findViewById(R.id.txt_listmainviewqjcj_isydt);
					container.setTag(list_mbholder);
				} else {
					list_mbholder = (ViewHolder_mb) container.getTag();
				}

				list_mbholder.vh_pic.setLayoutParams(c_tmp_listparams);

				if (model_hl.list_model_pic.length()>2){
					Glide.with(mContext_mb).load(model_hl.list_model_pic).apply(g_img_options).into(list_mbholder.vh_pic);
				}
				else{
					list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
				}

				list_mbholder.vh_flay.setVisibility(View.GONE);
				list_mbholder.vh_wzflay.setVisibility(View.VISIBLE);
				// For example a ten-character title shows its first eight characters followed by
				// "...".
				if (model_hl.list_model_title.length()>8){
					list_mbholder.vh_title.setText(model_hl.list_model_title.substring(0, 8)+"...");
				}
				else{
					list_mbholder.vh_title.setText(model_hl.list_model_title);
				}
                list_mbholder.vh_layprice.setVisibility(View.GONE);
				list_mbholder.vh_txtisydt.setText("");

				// items taller than one page are shown as long pages
				if (model_hl.list_model_isys>486) {
					list_mbholder.vh_wztb.setText("长页");
				} else {
					list_mbholder.vh_wztb.setText("海报");
				}

				// Repeats the hide of vh_flay, which was already hidden above, when
				// c_cur_read_dqsj is "1".
				if (((pubapplication)getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")){
					list_mbholder.vh_flay.setVisibility(View.GONE);
				}

				list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (model_hl.list_model_pic7.length() > 1) {
							c_sel_tmp_title=model_hl.list_model_title;
							c_sel_tmp_pic=model_hl.list_model_pic;
							c_sel_tmp_linkid=model_hl.list_model_pic7;
							c_sel_tmp_hlid=model_hl.list_model_id;
							c_sel_tmp_type=model_hl.list_model_lb;
							c_sel_tmp_sort=model_hl.list_model_isfs;
							c_sel_tmp_xl=model_hl.list_model_edate;
                            c_sel_tmp_price=model_hl.list_model_price;
                            c_sel_tmp_pwidth=model_hl.list_model_isms;
                            c_sel_tmp_pheight=model_hl.list_model_isys;

							Intent intent = new Intent();
							intent.setClass(Qpqjmain.this, HBPTView.class);
							Bundle bundle = new Bundle();
							bundle.putInt("c_in_fs", 4);
							bundle.putInt("c_in_num", Integer.valueOf(model_hl.list_model_pic8));
							bundle.putInt("c_in_width", c_sel_tmp_pwidth);
							bundle.putInt("c_in_height", c_sel_tmp_pheight);
							bundle.putString("c_in_linkid", c_sel_tmp_linkid);
							bundle.putString("c_in_hlid", c_sel_tmp_hlid);
							bundle.putString("c_in_type", c_sel_tmp_type);
							bundle.putString("c_in_sort", c_sel_tmp_sort);
							bundle.putString("c_in_xl", c_sel_tmp_xl);
							bundle.putString("c_in_piclist", "");
							bundle.putString("c_in_title", c_sel_tmp_title);
							bundle.putString("c_in_pic", c_sel_tmp_pic);
							bundle.putString("c_in_tag", "");
							bundle.putString("c_in_locpic", "");
                            bundle.putString("c_in_price", c_sel_tmp_price);
							bundle.putString("c_in_flag", "0");
							bundle.putString("c_in_lochbid", "");
							bundle.putString("c_in_loctext", "");
							bundle.putString("c_in_mrtxt", "");
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
                            openwebeditmain(model_hl.list_model_http,model_hl.list_model_id,
                                    model_hl.list_model_lb,model_hl.list_model_isfs,
									model_hl.list_model_wxid,model_hl.list_model_title,
                                    model_hl.list_model_pic,model_hl.list_model_price,
									model_hl.list_model_remark,model_hl.list_model_sdate,
									model_hl.list_model_edate,model_hl.list_model_yyjf,
									model_hl.list_model_usersex,model_hl.list_model_pic6,
									model_hl.list_model_pic9);
						}

					}
				});
			}
			return container;
		}

		public final class ViewHolder_mb {
			private ImageView vh_pic;
			private TextView vh_title;
            private TextView vh_txtisydt;
			private FrameLayout vh_flay;
			private ImageView vh_tstb;
			private FrameLayout vh_wzflay;
			private TextView vh_wztb;
			private LinearLayout vh_layprice;
		}
	}

	/**
	 * Same row handling as HOTAdapter for the card grid, which gets category-4 rows (sub id 817 in
	 * mode "1").
	 */
	public class HKTJAdapter extends BaseAdapter {

		ViewHolder_mb list_mbholder = null;
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();

		private LayoutInflater mInflater_mb;
		private Context mContext_mb;

		public HKTJAdapter(Context context) {
			mInflater_mb = LayoutInflater.from(context);
			mContext_mb = context;
		}

		public void addQJMBListView(int list_model_sort,
									String list_model_id,
									String list_model_lb,
									String list_model_isfs,
									String list_model_edate,
									String list_model_wxid,
									String list_model_http,
									String list_model_title,
									String list_model_pic,
									String list_model_price,
									String list_model_count,
									String list_model_remark,
									String list_model_sdate,
									String list_model_yyjf,
									String list_model_usersex,
									String list_model_pic6,
									String list_model_pic7,
									String list_model_pic8,
									String list_model_pic9,
									int list_model_isms,
									int list_model_isys) {
			ListViewModel model = new ListViewModel();
			model.list_model_sort=list_model_sort;
			model.list_model_id=list_model_id;
			model.list_model_lb=list_model_lb;
			model.list_model_isfs=list_model_isfs;
			model.list_model_edate=list_model_edate;
			model.list_model_wxid=list_model_wxid;
			model.list_model_http=list_model_http;
			model.list_model_title=list_model_title;
			model.list_model_pic=list_model_pic;
			model.list_model_price=list_model_price;
			model.list_model_count=list_model_count;
			model.list_model_remark=list_model_remark;
			model.list_model_sdate=list_model_sdate;
			model.list_model_yyjf=list_model_yyjf;
			model.list_model_usersex=list_model_usersex;
			model.list_model_pic6=list_model_pic6;
			model.list_model_pic7=list_model_pic7;
			model.list_model_pic8=list_model_pic8;
			model.list_model_pic9=list_model_pic9;
			model.list_model_isms=list_model_isms;
			model.list_model_isys=list_model_isys;
			mModels_mb.add(model);
		}

		public void clean() {
			mModels_mb.clear();
		}

		public void clear(int idx) {
			mModels_mb.remove(idx);
		}

		@Override
		public int getCount() {
			return mModels_mb.size();
		}

		@Override
		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}
			return mModels_mb.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View container, ViewGroup parent) {
			list_mbholder = null;
			ListViewModel model_hl=mModels_mb.get(position);
			if ((model_hl.list_model_sort==2)&&(model_hl.list_model_id.length()!=0)){
				if (container == null) {
					list_mbholder = new ViewHolder_mb();
					// 生成 ListView_Item 布局
					container = mInflater_mb.inflate(
							R.layout.listmainviewqjcj, null);
					// 在 list_item 中找到控件
					list_mbholder.vh_pic = (ImageView) container
							.findViewById(R.id.img_listmainviewqjcj_pic);
					list_mbholder.vh_title = (TextView) container
							.findViewById(R.id.txt_listmainviewqjcj_name);
					list_mbholder.vh_flay = (FrameLayout) container
							.findViewById(R.id.fLay_listmainviewqjcj_tstb);
					list_mbholder.vh_tstb = (ImageView) container
							.findViewById(R.id.img_listmainviewqjcj_tstb);
					list_mbholder.vh_wzflay = (FrameLayout) container
							.findViewById(R.id.fLay_listmainviewqjcj_wztb);
					list_mbholder.vh_wztb = (TextView) container
							.findViewById(R.id.txt_listmainviewqjcj_wztb);
					list_mbholder.vh_layprice=(LinearLayout)container
							.findViewById(R.id.lay_listmainviewqjcj_price);
					list_mbholder.vh_txtisydt=(TextView)container
							.findViewById(R.id.txt_listmainviewqjcj_isydt);
					container.setTag(list_mbholder);
				} else {
					list_mbholder = (ViewHolder_mb) container.getTag();
				}

				list_mbholder.vh_pic.setLayoutParams(c_tmp_listparams);

				if (model_hl.list_model_pic.length()>2){
					Glide.with(mContext_mb).load(model_hl.list_model_pic).apply(g_img_options).into(list_mbholder.vh_pic);
				}
				else{
					list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
				}
				list_mbholder.vh_flay.setVisibility(View.GONE);
				list_mbholder.vh_wzflay.setVisibility(View.VISIBLE);
				list_mbholder.vh_title.setVisibility(View.GONE);
				list_mbholder.vh_layprice.setVisibility(View.GONE);
				list_mbholder.vh_txtisydt.setText("");
				// items taller than one page are shown as long pages
				if (model_hl.list_model_isys>486) {
					list_mbholder.vh_wztb.setText("长页");
				} else {
					list_mbholder.vh_wztb.setText("翻页");
				}

				list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (model_hl.list_model_pic7.length() > 1) {
							c_sel_tmp_title=model_hl.list_model_title;
							c_sel_tmp_pic=model_hl.list_model_pic;
							c_sel_tmp_linkid=model_hl.list_model_pic7;
							c_sel_tmp_hlid=model_hl.list_model_id;
							c_sel_tmp_type=model_hl.list_model_lb;
							c_sel_tmp_sort=model_hl.list_model_isfs;
							c_sel_tmp_xl=model_hl.list_model_edate;
							c_sel_tmp_price=model_hl.list_model_price;
							c_sel_tmp_pwidth=model_hl.list_model_isms;
							c_sel_tmp_pheight=model_hl.list_model_isys;

							Intent intent = new Intent();
							intent.setClass(Qpqjmain.this, HBPTView.class);
							Bundle bundle = new Bundle();
							bundle.putInt("c_in_fs", 4);
							bundle.putInt("c_in_num", Integer.valueOf(model_hl.list_model_pic8));
							bundle.putInt("c_in_width", c_sel_tmp_pwidth);
							bundle.putInt("c_in_height", c_sel_tmp_pheight);
							bundle.putString("c_in_linkid", c_sel_tmp_linkid);
							bundle.putString("c_in_hlid", c_sel_tmp_hlid);
							bundle.putString("c_in_type", c_sel_tmp_type);
							bundle.putString("c_in_sort", c_sel_tmp_sort);
							bundle.putString("c_in_xl", c_sel_tmp_xl);
							bundle.putString("c_in_piclist", "");
							bundle.putString("c_in_title", c_sel_tmp_title);
							bundle.putString("c_in_pic", c_sel_tmp_pic);
							bundle.putString("c_in_tag", "");
							bundle.putString("c_in_locpic", "");
							bundle.putString("c_in_price", c_sel_tmp_price);
							bundle.putString("c_in_flag", "0");
							bundle.putString("c_in_lochbid", "");
							bundle.putString("c_in_loctext", "");
							bundle.putString("c_in_mrtxt", "");
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							openwebeditmain(model_hl.list_model_http,model_hl.list_model_id,
									model_hl.list_model_lb,model_hl.list_model_isfs,
									model_hl.list_model_wxid,model_hl.list_model_title,
									model_hl.list_model_pic,model_hl.list_model_price,
									model_hl.list_model_remark,model_hl.list_model_sdate,
									model_hl.list_model_edate,model_hl.list_model_yyjf,
									model_hl.list_model_usersex,model_hl.list_model_pic6,
									model_hl.list_model_pic9);
						}

					}
				});
			}
			return container;
		}

		public final class ViewHolder_mb {
			private ImageView vh_pic;
			private TextView vh_title;
			private FrameLayout vh_flay;
			private ImageView vh_tstb;
			private TextView vh_txtisydt;
			private FrameLayout vh_wzflay;
			private TextView vh_wztb;
			private LinearLayout vh_layprice;
		}
	}
	
	/**
	 * Same row handling as HOTAdapter for the newest-list grid; webqjmbdatatoxml resizes and
	 * re-attaches this grid after each newest-list reply.
	 */
	public class NEWAdapter extends BaseAdapter{
		public final class ViewHolder_mb{
			private FrameLayout vh_wzflay;
			private TextView vh_wztb;
			private TextView vh_txtisydt;
			private TextView vh_title;
			private ImageView vh_pic;
			private ImageView vh_tstb;
			private FrameLayout vh_flay;
			private LinearLayout vh_layprice;
		}
		ViewHolder_mb list_mbholder = null;
        private LayoutInflater mInflater_mb;
        private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();
        private Context mContext_mb;
        public void addQJMBListView(int list_model_sort,String list_model_id,String list_model_lb,String list_model_isfs,String list_model_edate,
        		String list_model_wxid,String list_model_http,String list_model_title,String list_model_pic,String list_model_price,String list_model_count,String list_model_remark,
        		String list_model_sdate,String list_model_yyjf,String list_model_usersex,String list_model_pic6,String list_model_pic7,String list_model_pic8,String list_model_pic9,
        		int list_model_isms,int list_model_isys) {
    		final ListViewModel model_hl = new ListViewModel();
    		model_hl.list_model_sort = list_model_sort;
    		model_hl.list_model_id = list_model_id;
    		model_hl.list_model_lb = list_model_lb;
    		model_hl.list_model_isfs = list_model_isfs;
    		model_hl.list_model_edate = list_model_edate;
    		model_hl.list_model_wxid = list_model_wxid;
    		model_hl.list_model_http = list_model_http;    		
    		model_hl.list_model_title = list_model_title;
    		model_hl.list_model_pic = list_model_pic;
    		model_hl.list_model_price = list_model_price;
    		model_hl.list_model_count = list_model_count;
    		model_hl.list_model_remark = list_model_remark;
    		model_hl.list_model_sdate = list_model_sdate;
    		model_hl.list_model_yyjf = list_model_yyjf;
    		model_hl.list_model_usersex = list_model_usersex;
    		model_hl.list_model_pic6 = list_model_pic6;
    		model_hl.list_model_pic7 = list_model_pic7;
    		model_hl.list_model_pic8 = list_model_pic8;
    		model_hl.list_model_pic9 = list_model_pic9;
    		model_hl.list_model_isms = list_model_isms;
    		model_hl.list_model_isys = list_model_isys;
    		mModels_mb.add(model_hl);
		}
        public void clean() {
        	mModels_mb.clear();
        }
		public void clear(int position) {
			mModels_mb.remove(position);
		}        
		public NEWAdapter(Context context) {
			mInflater_mb = LayoutInflater.from(context);
			mContext_mb = context;
		}
		@Override
		public int getCount() {
			return mModels_mb.size();
		}
		@Override
		public Object getItem(int i) {
			if (i >= getCount())
				return null;
			
			return mModels_mb.get(i);
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
    		list_mbholder = null;
    		final ListViewModel model_hl = mModels_mb.get(position);
    		if((model_hl.list_model_sort==2)&&(model_hl.list_model_id.length()!=0)){
    			if (convertView == null) {
    				list_mbholder = new ViewHolder_mb();	
					convertView = mInflater_mb.inflate(R.layout.listmainviewqjcj, null);
					list_mbholder.vh_pic = (ImageView)convertView.findViewById(R.id.img_listmainviewqjcj_pic);  //范例图
					list_mbholder.vh_title = (TextView)convertView.findViewById(R.id.txt_listmainviewqjcj_name);  //标题
					list_mbholder.vh_flay = (FrameLayout)convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);  //图文
					list_mbholder.vh_tstb = (ImageView)convertView.findViewById(R.id.img_listmainviewqjcj_tstb);  //图文
   					list_mbholder.vh_wzflay = (FrameLayout)convertView.findViewById(R.id.fLay_listmainviewqjcj_wztb);  //文字图标
   					list_mbholder.vh_wztb = (TextView)convertView.findViewById(R.id.txt_listmainviewqjcj_wztb);  //文字
   					list_mbholder.vh_layprice = (LinearLayout)convertView.findViewById(R.id.lay_listmainviewqjcj_price);  //价格
   					list_mbholder.vh_txtisydt = (TextView)convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
   					convertView.setTag(list_mbholder);						
       			} else {
    				list_mbholder = (ViewHolder_mb) convertView.getTag();
    			}
 
    			//显示图片
    			list_mbholder.vh_pic.setLayoutParams(c_tmp_listparams);
				if(model_hl.list_model_pic.length()>2){
					Glide.with(mContext_mb)
							.load(model_hl.list_model_pic)
							.apply(g_img_options)
							.into(list_mbholder.vh_pic);
				}else{
					list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
				}
				list_mbholder.vh_flay.setVisibility(View.GONE);  //图文
				list_mbholder.vh_wzflay.setVisibility(View.VISIBLE);   //文字							 
				list_mbholder.vh_title.setVisibility(View.GONE);   //标题
				list_mbholder.vh_layprice.setVisibility(View.GONE);    //价格
 
				list_mbholder.vh_txtisydt.setText("");  
				if(model_hl.list_model_isys> 486){
					list_mbholder.vh_wztb.setText("长页");    //模版长图  文字
				}else{
					list_mbholder.vh_wztb.setText("翻页");    //模版横向 文字
				}
 
 				list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					if(model_hl.list_model_pic7.length()> 1){
    						c_sel_tmp_title = model_hl.list_model_title;
    						c_sel_tmp_pic = model_hl.list_model_pic;
    						c_sel_tmp_linkid = model_hl.list_model_pic7;
        					c_sel_tmp_hlid = model_hl.list_model_id;
        					c_sel_tmp_type = model_hl.list_model_lb;
        					c_sel_tmp_sort = model_hl.list_model_isfs;
        					c_sel_tmp_xl = model_hl.list_model_edate;
        					c_sel_tmp_price = model_hl.list_model_price;
        					c_sel_tmp_pwidth = model_hl.list_model_isms;
        					c_sel_tmp_pheight = model_hl.list_model_isys;

        					Intent intent = new Intent();
    			        	intent.setClass(Qpqjmain.this, HBPTView.class);
    						Bundle bundle = new Bundle();
    						
    						//输出部分参数
    						int fs_c_in_fs = 4;
   							bundle.putInt("c_in_fs", fs_c_in_fs);
   							bundle.putInt("c_in_num", Integer.valueOf(model_hl.list_model_pic8));
		    				bundle.putInt("c_in_width", c_sel_tmp_pwidth);  //模板宽
		    				bundle.putInt("c_in_height", c_sel_tmp_pheight);  //模板高
		    				
		    				bundle.putString("c_in_linkid", c_sel_tmp_linkid);
		    				bundle.putString("c_in_hlid", c_sel_tmp_hlid);
		    				bundle.putString("c_in_type", c_sel_tmp_type);
		    				bundle.putString("c_in_sort", c_sel_tmp_sort);
		    				bundle.putString("c_in_xl", c_sel_tmp_xl);
		    				bundle.putString("c_in_piclist", "");
		    				bundle.putString("c_in_title", c_sel_tmp_title);
		    				bundle.putString("c_in_pic", c_sel_tmp_pic);
		    				bundle.putString("c_in_tag", "");
		    				bundle.putString("c_in_locpic", "");
		    				bundle.putString("c_in_price", c_sel_tmp_price);
		    						       		    				
		    				bundle.putString("c_in_flag", "0");
		    				bundle.putString("c_in_lochbid", "");
		    				bundle.putString("c_in_loctext", "");
		    				bundle.putString("c_in_mrtxt", "");
		    				
		    				intent.putExtras(bundle);
		    				startActivity(intent);		    				
    					}else{
    						openwebeditmain(model_hl.list_model_http, model_hl.list_model_id,model_hl.list_model_lb,model_hl.list_model_isfs,model_hl.list_model_wxid,model_hl.list_model_title,model_hl.list_model_pic,model_hl.list_model_price,
    								model_hl.list_model_remark,model_hl.list_model_sdate,model_hl.list_model_edate,model_hl.list_model_yyjf,model_hl.list_model_usersex,model_hl.list_model_pic6,model_hl.list_model_pic9);
    					}
    				}
    			});
    		}
			return convertView;
		}
	}
	/**
	 * Adapter for the tag strip. Rows come from webztmbdatatoxml: lb holds the tag, isfs the shown
	 * tag, edate the language, title the title, wxid the c_pic value and pic the icon.
	 */
	public class ZtTagAdapter extends BaseAdapter{
		public final class ViewHolder_mb{
			private TextView vh_title;
			private ImageView vh_pic;
		}
		ViewHolder_mb list_mbholder = null;
		private LayoutInflater mInflater_mb;
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();
		private Context mContext_mb;
		public void addZTTagListView(int list_model_sort,String list_model_id,String list_model_lb,String list_model_isfs,String list_model_edate,String list_model_title,String list_model_wxid,String list_model_pic) {
			final ListViewModel model_hl = new ListViewModel();
			model_hl.list_model_sort = list_model_sort;
			model_hl.list_model_id = list_model_id;
			model_hl.list_model_lb = list_model_lb;
			model_hl.list_model_isfs = list_model_isfs;
			model_hl.list_model_edate = list_model_edate;
			model_hl.list_model_pic = list_model_pic;
			model_hl.list_model_title = list_model_title;
			model_hl.list_model_wxid = list_model_wxid;

			mModels_mb.add(model_hl);
		}
		public void clean() {
			mModels_mb.clear();
		}
		public void clear(int position) {
			mModels_mb.remove(position);
		}
		public ZtTagAdapter(Context context) {
			mInflater_mb = LayoutInflater.from(context);
			mContext_mb = context;
		}
		@Override
		public int getCount() {
			return mModels_mb.size();
		}
		@Override
		public Object getItem(int i) {
			if (i >= getCount())
				return null;

			return mModels_mb.get(i);
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		/**
		 * Only rows with sort 2 and a non-empty id get a view; webztmbdatatoxml passes sort 2 for
		 * every tag.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			list_mbholder = null;
			final ListViewModel model_hl = mModels_mb.get(position);
			if((model_hl.list_model_sort==2)&&(model_hl.list_model_id.length()!=0)){
				if (convertView == null) {
					list_mbholder = new ViewHolder_mb();
					convertView = mInflater_mb.inflate(R.layout.listmainviewztpic, null);
					list_mbholder.vh_pic = (ImageView)convertView.findViewById(R.id.img_listmainviewztpic_pic);  //范例图
					list_mbholder.vh_title = (TextView)convertView.findViewById(R.id.txt_listmainviewztpic_name);  //标题
					convertView.setTag(list_mbholder);
				} else {
					list_mbholder = (ViewHolder_mb) convertView.getTag();
				}

				//显示图片
				if(((pubapplication)getApplication()).c_cur_show_mbzt.equalsIgnoreCase("2")){
					// Picture mode, taken when c_cur_show_mbzt is "2", shows the icon and the
					// title cut to eight characters; in any other mode only the shown tag appears
					// as text.
					if(model_hl.list_model_pic.length()>2){
						Glide.with(mContext_mb)
								.load(model_hl.list_model_pic)
								.apply(g_img_options)
								.into(list_mbholder.vh_pic);
					}else{
						list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);	
					}
					if(model_hl.list_model_title.length()> 8){
						list_mbholder.vh_title.setText(model_hl.list_model_title.substring(0, 8)+"...");
					}else{
						list_mbholder.vh_title.setText(model_hl.list_model_title);
					}
				}else{
					list_mbholder.vh_pic.setVisibility(View.GONE);
					list_mbholder.vh_title.setText(model_hl.list_model_isfs);
				}

				// One listener serves both the picture and the text. A tag equal to the sylm_more
				// resource opens ListmainZT; any other tag opens the search list with the tag, the
				// shown tag and the c_pic value as banner.
				View.OnClickListener tmp_tagclick=new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(model_hl.list_model_lb.equalsIgnoreCase(getResources().getString(R.string.sylm_more))){
							Intent i_GeneralScrSelect = new Intent();
							i_GeneralScrSelect.setClass(Qpqjmain.this, ListmainZT.class);
							Bundle bundle_GeneralScrSelect = new Bundle();
							bundle_GeneralScrSelect.putString("c_in_sort","");
 							bundle_GeneralScrSelect.putInt("c_in_lm",1);    //栏目ID
							i_GeneralScrSelect.putExtras(bundle_GeneralScrSelect);
							startActivity(i_GeneralScrSelect);
						}else{
		    				jumpztsoulist("", model_hl.list_model_lb,model_hl.list_model_isfs,"","","","",
		    						"",model_hl.list_model_wxid,"",1);
						}
					}
				};
				list_mbholder.vh_pic.setOnClickListener(tmp_tagclick);
				list_mbholder.vh_title.setOnClickListener(tmp_tagclick);
			}
			return convertView;
		}
	}}
