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

public class Qpqjmain extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
        PullRefreshLayout.OnPullStateListener {

    private PullRefreshLayout mPullLayout;

    private TextView mActionText;
    private TextView mTimeText;

    private String c_sel_tmp_linkid = "", c_sel_tmp_hlid = "", c_sel_tmp_type = "", c_sel_tmp_sort = "",
            c_sel_tmp_xl = "", c_sel_tmp_title = "", c_sel_tmp_pic = "", c_sel_tmp_price = "";
    private int c_sel_tmp_pwidth = 320, c_sel_tmp_pheight = 486;
    private int tmp_colwidth;
    private View loadshowFramelayout = null;// 加载框
    private View loadshowFrameImagelayout = null;// 加载框*

    private String c_afferent_type = "", c_afferent_value = "";//跳转传过来的参数

    private String c_tmp_curtjsort = "1,2,3,4", c_tmp_curhotsort = "1,2,3",
            c_tmp_curnewsort = "1,2,3,4,5,8";
    private String tmp_qh_xl_a = "", tmp_qh_xl_b = "", tmp_qh_xl_c = "";
    private int txt_gd_i = 0;
    private final int RETURN_QJTAG_CODE = 1000;
    private boolean c_tmp_cur_hlqjflag = false, c_tmp_cur_dqsjflag = false;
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

    RelativeLayout.LayoutParams c_tmp_listparams;
    private String cur_tmp_returnxml;
    private String[] txt_gd_items;//滚动提示文本数组
    private boolean mInLoading = false;

    private ImageView mPage0;
    private ImageView mPage1;
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
    private int currentItem = 1;
    private static boolean isExit = false;
    private static boolean hasTask = false;
    Timer tExit = new Timer();
    /**
     * Resets the exit flag when the timer fires. hasTask records that the task has run at least
     * once.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, or Android throws, so this
        // stays at the top of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qpqjmain);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_2));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            View decorView = getWindow().getDecorView();
            int option = decorView.getSystemUiVisibility();
            // 0x10 is SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR. It is OR-ed in so the flags already set
            // are kept.
            int LIGHT_NAV = 0x00000010;
            decorView.setSystemUiVisibility(option | LIGHT_NAV);
        }

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                .detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        // penaltyDeath kills the process on a leaked SQLite object, not just logs it.
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyLog().penaltyDeath().build();
        StrictMode.setVmPolicy(vmpolicy);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            c_afferent_type = extras.getString("c_in_type");
            c_afferent_value = extras.getString("c_in_value");
        }

        onInit();

        onpageinit();

        // A jump happens only when both extras were supplied. getString returns null for a missing
        // key.
        if (c_afferent_type != null && c_afferent_value != null) {
            onGoInJump();
        }

        // 每5秒执行一次
        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first run has no delay, and each later run starts 5 seconds after the previous one
        // finished. The executor is never shut down in this class, so it keeps posting for as long
        // as the process lives.
        scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 0, 5, TimeUnit.SECONDS);
    }

    /**
     * 轮播图定时切换
     */
    private class ViewPagerTask implements Runnable {
        @Override
        public void run() {
            // Alternates the banner between page 0 and page 1. For example, 1 becomes 0, then 0
            // becomes 1. Only two pages are ever selected.
            currentItem = (currentItem + 1) % 2;
            // The message comes from load_handler, so it is delivered on the main thread even
            // though this task runs on the executor's worker thread. That is what makes the
            // ViewPager change in case 22 legal.
            Message s = load_handler.obtainMessage(MSG_LOADING);
            // MSG_LOADING only picks the pool slot. The what value is overwritten to 22, so case
            // 22 is the branch that runs, not case 1.
            s.what = 22;
            load_handler.sendMessage(s);
        }
    }

    private Handler pull_mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    closeloadshowpar(true);
                    readloaddata();
                    // The loaded state is delivered 100 ms after readloaddata returns. That lets
                    // the loading indicator be shown before pull_dataloaded hides it.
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

    private Handler load_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    /*注销用户*/
                    if (((pubapplication) getApplication()).c_pub_user_zxfalg.equalsIgnoreCase("1")) {
                        ((pubapplication) getApplication()).userlogout();
                    }
                    break;
                case 20:
                    /*读取网站配置信息*/
                {
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                        ((pubapplication) getApplication()).checktablecolumn();
                    }

                    String tmp_result_str_a = msg.getData().getString("msg_a");
                    String tmp_updateexists = "";
                    tmp_updateexists = ((pubapplication) getApplication())
                            .readwebauyousetdatatoxml(tmp_result_str_a);
                    // "@error@" is the failure marker from readwebauyousetdatatoxml. On that value
                    // no configuration is applied, and only c_cur_auyouset is reset to 0.
                    if (tmp_updateexists.equalsIgnoreCase("@error@")) {
                        ((pubapplication) getApplication()).c_cur_auyouset = 0;
                    } else {
                        // Indexes 0 to 2 are read below, so this value is expected to hold three
                        // comma-separated fields. An empty field leaves the matching label
                        // unchanged.
                        if (((pubapplication) getApplication()).c_cur_cj_mainxllm.length() > 1) {
                            String[] tmp_array = ((pubapplication) getApplication()).c_cur_cj_mainxllm
                                    .split(",");
                            tmp_qh_xl_a = tmp_array[0];
                            tmp_qh_xl_b = tmp_array[1];
                            tmp_qh_xl_c = tmp_array[2];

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

                        // Data is read only when c_tmp_cur_dqsjflag is false. The newest-template
                        // request additionally needs c_tmp_cur_hlqjflag to be false.
                        if (c_tmp_cur_dqsjflag == false) {
                            readloaddata();
                            // 加载最新请柬模板
                            if (c_tmp_cur_hlqjflag == false) {
                                load_Thread(90, "", c_tmp_curnewsort, "", "", "");
                            }
                        }

                        if (!((pubapplication) getApplication()).c_cur_show_mbzt.equalsIgnoreCase("0")) {
                            load_Thread(23, "", "", "", "", "");
                        }

                        if (!((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("0")) {
                            if (((pubapplication) getApplication()).c_cur_tz_pic_a.length() > 1) {
                                // The placeholder background is cleared before the remote image is
                                // loaded, so the two never show together.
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

                        if (((pubapplication) getApplication()).c_cur_jf_isadset.equalsIgnoreCase("1")
                                || ((pubapplication) getApplication()).c_cur_jf_isadset.equalsIgnoreCase("2")) {
                            rlay_qpqjmain_tz.setVisibility(View.VISIBLE);
                            lay_qpqjmain_dh_a.setVisibility(View.VISIBLE);
                        }

                        if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
                            lay_qpqjmain_hbmore.setVisibility(View.GONE);
                            hview_qpqjmain_hbsj.setVisibility(View.GONE);
                        } else {
                            lay_qpqjmain_hbmore.setVisibility(View.VISIBLE);
                            hview_qpqjmain_hbsj.setVisibility(View.VISIBLE);
                        }

                        // indexOf must be greater than 0, so the marker counts only when it is not
                        // at the very start of the string.
                        if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
                            ray_qpqjmain_cal.setVisibility(View.VISIBLE);
                            img_qpqjmain_sort.setVisibility(View.GONE);
                        } else {
                            ray_qpqjmain_cal.setVisibility(View.GONE);
                            img_qpqjmain_sort.setVisibility(View.VISIBLE);
                        }

                        // This check runs after the one above on purpose. When c_cur_sh_flag is
                        // "1", it overrides that branch and always hides ray_qpqjmain_cal.
                        if (((pubapplication) getApplication()).c_cur_sh_flag.equalsIgnoreCase("1")) {
                            ray_qpqjmain_cal.setVisibility(View.GONE);
                            img_qpqjmain_sort.setVisibility(View.VISIBLE);
                        }

                        if (!((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("0")) {
                            if (((pubapplication) getApplication()).c_cur_tz_pic_c.length() > 1) {
                                img_qpqjmain_tzpic_c.setImageDrawable(null);
                                ImageManager2.from(Qpqjmain.this).displayImage(img_qpqjmain_tzpic_c,
                                        ((pubapplication) getApplication()).c_cur_tz_pic_c, -1, 0, 0, 1, 1);
                                lay_qpqjmain_tz_c.setVisibility(View.VISIBLE);
                            }
                        }

                        if (((pubapplication) getApplication()).c_cur_yhmhd_url.length() > 1) {
                            flay_qpqjmain_yqhl.setVisibility(View.VISIBLE);
                        } else {
                            flay_qpqjmain_yqhl.setVisibility(View.GONE);
                        }

                        // An empty result skips the update check entirely. Mode "1" is switched to
                        // "2" without a prompt, and mode "2" never prompts. Any other mode shows
                        // the update hint.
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

                        if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                            // A mobile number shorter than 11 characters counts as not bound. The
                            // reminder frame appears only for a logged-in user when
                            // c_cur_reg_mobflag is "3".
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
                    // The counter grows without bound, and the modulo keeps the index inside the
                    // array. With 4 items, for example, txt_gd_i = 5 shows item 1.
                    txt_qpqjmain_tghint.setText(txt_gd_items[txt_gd_i % txt_gd_items.length]);
                    txt_gd_i++;
                    // The case reschedules itself every 3000 ms, so one initial message 21 keeps
                    // the hint rotating indefinitely. Sending a second 21 would start a parallel
                    // rotation that advances twice as fast.
                    Message s = load_handler.obtainMessage(MSG_LOADING);
                    s.what = 21;
                    load_handler.sendMessageDelayed(s, 3000);
                    break;
                }
                case 90:
                    /*请柬模板数据*/
                {
                    String tmp_result_str_a = msg.getData().getString("msg_a");
                    String tmp_result_str_b = msg.getData().getString("msg_b");
                    webqjmbdatatoxml(tmp_result_str_a, tmp_result_str_b);
                    // Posting defers the scroll until after the grid update has been laid out. An
                    // immediate scrollTo could be undone by the new content's layout.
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
                    String tmp_result_str_a = msg.getData().getString("msg_a");
                    webztmbdatatoxml(tmp_result_str_a);
                    break;
                }
                case 25:
                    /*按ID打开请柬*/
                {
                    String tmp_result_str_a = msg.getData().getString("msg_a");
                    webhlqjiddatatoxml(tmp_result_str_a);
                    break;
                }
                case 22:
                    mViewPager.setCurrentItem(currentItem);//切换当前显示的图片
                    break;
                default:
                    break;
            }

        }

    };

    //友盟超链回调
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onLink(String path, HashMap<String, String> query_params) {
            if (!query_params.isEmpty()) {
                String tmp_c_soutag = "", tmp_c_soutype = "", tmp_c_sousort = "", tmp_c_sousortxl = "",
                        tmp_c_lb = "", tmp_c_souid = "", tmp_c_soulana = "";

                // Keys are compared case-insensitively, but each value is then fetched with the
                // exact lower-case key.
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

                // Only c_lb values "1" (search list) and "10" (open by id) act. Any other value is
                // ignored.
                if (tmp_c_lb.equalsIgnoreCase("1")) {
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
                    // The index must be greater than 0, so the parameter is never taken from
                    // position 0. The +9 skips "c_tjuser=". For example, "...?c_tjuser=ab12&x=1"
                    // yields "ab12" here and "ab12" after the cut at "&". The URI was lower-cased
                    // above, so stored values are lower case too.
                    if (tmp_open_str.indexOf("c_tjuser=") > 0
                            && ((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                        tmp_c_umeng_tjuser = tmp_open_str
                                .substring(tmp_open_str.indexOf("c_tjuser=") + 9);
                        if (tmp_c_umeng_tjuser.indexOf("&") >= 0) {
                            tmp_c_umeng_tjuser = tmp_c_umeng_tjuser.substring(0,
                                    tmp_c_umeng_tjuser.indexOf("&"));
                        }

                        // The literal strings "null" and "undefined" are treated as absent values
                        // and are never stored.
                        if (tmp_c_umeng_tjuser.equalsIgnoreCase("null") || tmp_c_umeng_tjuser
                                .equalsIgnoreCase("undefined")) {

                            tmp_c_umeng_tjuser = "";
                        } else {
                            SharedPreferences setting_user_umenglink = getSharedPreferences("app_umeng_ulink",
                                    Activity.MODE_PRIVATE);
                            String tmp_c_umeng_tjuser_a = setting_user_umenglink.getString("c_umeng_tjuser", "");
                            // The first stored referrer wins. Later install links reuse the stored
                            // value instead of overwriting it.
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

                    // The registration parameter is read only when nobody is logged in.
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
                                // Only ids of 4 to 20 characters that pass ischkreguserid are sent
                                // on. The referrer found above goes along as the last argument.
                                if (tmp_c_umeng_zchy.length() >= 4 && tmp_c_umeng_zchy.length() <= 20) {
                                    if (((pubapplication) getApplication()).ischkreguserid(tmp_c_umeng_zchy)) {
                                        //获取推荐注册人ID
                                        load_Thread(26, tmp_c_umeng_zchy, "", "", "", tmp_c_umeng_tjuser);
                                    }
                                }
                            }
                        }
                    }
                    // The install URI is handed back to the link handler with this same listener,
                    // so its query parameters also reach onLink.
                    MobclickLink.handleUMLinkURI(Qpqjmain.this, install_params, umlinkAdapter);
                }
            }

            // This flag is written even when install_params is null, so it records that install
            // parameters were requested, not that any arrived.
            SharedPreferences setting_user_umenglink = getSharedPreferences("app_umeng_ulink",
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor umenglink_editor = setting_user_umenglink.edit();
            umenglink_editor.putBoolean("c_umeng_getparams", true);
            umenglink_editor.commit();
        }

        @Override
        public void onError(String error) {
        }

    };

}
