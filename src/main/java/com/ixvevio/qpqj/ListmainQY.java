/*
 * Shows a paged grid of design templates for category 7 or 8, or a comma list taken from the
 * intent, with a category strip, a second tag strip, pull-to-refresh and load-more on scroll.
 * onCreate and onNewIntent read the intent extras into the filter fields, build the strips and
 * call load_Thread, whose worker thread fetches through the application object and posts the text
 * to load_handler. The handler passes JSON or XML to webhlqjdatatoxml, which fills CJAdapter and
 * sets the application flag that ends paging. Tapping a tile opens HBPTView or webeditshow; the
 * filter and paging fields are shared by the UI thread, the worker and the adapters.
 */
package com.ixvevio.qpqj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Registers itself with PullRefreshLayout as both pull listener and pull-state listener, so the
 * header callbacks at the end of the class drive the refresh cycle: onSnapToTop starts it,
 * pull_mHandler reloads, and pull_dataloaded closes it.
 */
public class ListmainQY extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    String c_cur_tmp_user;
    LinearLayout lay_listmainhl_top;
    TextView txt_listmainhl_title;
    ImageView img_listmainhl_bgpic;
    /**
     * Layout params created once in onInit with the computed cell width and WRAP_CONTENT height;
     * every tile image in CJAdapter.getView gets this same instance, so all thumbnails share one
     * width.
     */
    RelativeLayout.LayoutParams c_tmp_listparams;
    HorizontalScrollView hlay_listmainhl_sort;
    LinearLayout lay_listmainhl_sort, lay_listmainhl_sort_dl;
    GridViewsortAdapter grid_adapter = null;
    GridView gview_listmainhl_sort;
    /**
     * Entries of the top category strip, each in the form label_code, such as 宣传_71. getsortList
     * replaces this object rather than refilling it, which is why setsortGridView builds a fresh
     * GridViewsortAdapter over the new list.
     */
    List<String> m_loc_list_sorttxt = new ArrayList<String>();
    HorizontalScrollView hlay_listmainhl_twolb;
    GridViewtwolbAdapter twolb_adapter = null;
    GridView gview_listmainhl_twolb;
    /**
     * Entries of the second tag strip, in the same label_code form. gettwolbList replaces the
     * object and hands the new list to an existing GridViewtwolbAdapter through setPaths, so
     * adapter and field keep pointing at the same list.
     */
    List<String> m_loc_list_twolb = new ArrayList<String>();
    Button btn_listmainhl_all, btn_listmainhl_a, btn_listmainhl_b, btn_listmainhl_c, btn_listmainhl_d, btn_listmainhl_e, btn_listmainhl_f;

    /**
     * Overlay inflated from the loadshow layout and added on top of the root layout in onInit.
     * closeloadshowpar(true) shows it at once; the refresh methods hide it directly and
     * closeloadshowpar(false) hides it after one second.
     */
    private View loadshowFramelayout = null;
    /**
     * The c_afferent fields hold the raw intent extras. c_afferent_tag decides the mode: a single
     * value 7 or 8 picks a built-in setup, while a value holding a comma becomes c_cur_tmp_sort as
     * it is. c_afferent_yszt equal to 1 selects a separate cached first page for category 8 and is
     * also passed to every list query.
     */
    private String c_afferent_type = "";
    private String c_afferent_tag = "";     //如:1,2,3
    private String c_afferent_xl = "";
    private String c_afferent_yszt = "";
    private int c_afferent_flag = 0;
    /**
     * Set by the img_listmainhl_yjzz click just before jumptogltag and read back in
     * onActivityResult for REQUEST_CODE_GLTAG. There i_tmp_isyylb maps to a lookup: 2 to
     * subcategory 815, 3 to 837, 4 to 838, 6 to 835, 5 to the tag 年会 with no subcategory, and any
     * other value to 834.
     */
    private int i_tmp_ishbqj = 1;
    private int i_tmp_isyylb = 1;

    /**
     * Current top-level category as a string, read by the worker thread, both strip adapters and
     * CJAdapter. Only 7 and 8 get special handling: strip contents, badge text, cache slots and
     * the target of the my-works button.
     */
    private String c_cur_tmp_sort = "8";    //类别
    /**
     * Current subcategory code; empty means no subcategory filter, and strip entries with code 0
     * are stored here as empty. Its first character is passed as the sort when a top strip entry
     * is tapped, so 814 queries sort 8.
     */
    private String c_cur_tmp_xl = "";
    /**
     * Search key sent with each list query. sortwhereevent clears it, and the first page is served
     * from the application cache only while it, c_cur_tmp_xl and c_cur_tmp_soutag are all empty.
     */
    private String c_cur_tmp_soukey = "";
    /**
     * Tag filter sent with each list query, taken from the intent or from the second strip. When
     * non-empty it also replaces the screen title, and GridViewtwolbAdapter compares it with entry
     * labels to choose the highlighted entry.
     */
    private String c_cur_tmp_soutag = "";
    private String c_cur_tmp_title = "海报设计";

    /**
     * Snapshot of the last tapped tile, written by the tile click in CJAdapter before HBPTView
     * opens. onActivityResult for REQUEST_CODE_MORE_PIC reuses these values to build the same
     * extras with a picture list added, so they must stay in step with the extras written by the
     * click.
     */
    private String c_sel_tmp_linkid = "";
    private String c_sel_tmp_hlid = "";
    private String c_sel_tmp_type = "";
    private String c_sel_tmp_sort = "";
    private String c_sel_tmp_xl = "";
    private String c_sel_tmp_title = "";
    private String c_sel_tmp_pic = "";
    private String c_sel_tmp_tag = "";
    private String c_sel_tmp_price = "";
    /**
     * The defaults 320 by 486 match the fallbacks the parsers use when c_pagew or c_pageh is not
     * numeric; 486 is also the height above which a tile is badged as 长页.
     */
    private int c_sel_tmp_pwidth = 320;
    private int c_sel_tmp_pheight = 486;


    /**
     * Sent by refreshhllistview after a first page is shown; load_handler answers with
     * closeloadshowpar(false), hiding the overlay one second later.
     */
    private final int MSG_LOADBK = 99;

    /**
     * Holds the cell pixel width only until c_tmp_listparams is built in onInit; after that
     * CJAdapter compares it with 2 to decide how long a title may be.
     */
    private int tmp_colwidth;

    GridView mListView;
    DisplayMetrics c_pub_dm;
    /**
     * Response text written by the worker threads and cleared on the UI thread in load_Thread.
     * Each worker posts its own copy in the message bundle, so load_handler never reads this
     * field.
     */
    private String cur_tmp_returnxml = "";
    private CJAdapter adapter;
    RelativeLayout rlay_listmainhl_footer;

    FrameLayout flay_listmainhl_nodata;

    private String c_tmp_cytag = "标签：";
    /**
     * Top strip for category 7 as pipe-separated label_code entries; 全部_0 is the all entry, whose
     * code 0 becomes an empty c_cur_tmp_xl when tapped.
     */
    private String tmp_qy_menu = "全部_0|宣传_71|产品_72|活动_73|邀请函_74|招聘_75|总结_76|培训_77|会议_78|名片_79";
    String c_tmp_lmlist = "全部_0|宣传_71|产品_72|活动_73|邀请函_74|招聘_75|总结_76|培训_77|会议_78|名片_79|开业_31|乔迁_32|派对_34|商务_35|年会_36|生日_37";
    /**
     * Second-strip lists chosen by subcategory code in the GridViewsortAdapter click switch.
     * Tapping an entry sets c_cur_tmp_xl to its code and c_cur_tmp_soutag to its label, so 满月_815
     * inside c_tmp_hb835 switches the query to subcategory 815 with tag 满月.
     */
    String c_tmp_hb814 = "全部_814|清新_814|简约_814|创意_814|手绘_814|卡通_814|浪漫_814|大气_814|唯美_814|文艺_814|扁平化_814|中国风_814";
    String c_tmp_hb835 = "全部_835|情侣_835|朋友_835|老师_835|母亲_835|父亲_835|领导_835|寿宴_835|闺蜜_835|兄弟_835|姐姐_835|弟弟_835|妹妹_835|哥哥_835|同事_835|员工_835|长辈_835|晚辈_835|满月_815|百日_815|周岁_815|幼儿园_835|小学_835|中学_835|高中_835|青少年_835|成人礼_835|大学_835|青年_835|三十_835|五秩_835|祝寿_835";
    String c_tmp_hb802 = "全部_802|商务_802|会议_802|展会_802|活动_802|招商_802|生日_802|聚会_802|晚会_802|晚会_802|庆典_802|公益_802";
    String c_tmp_hb815 = "全部_815|满月_815|百日_815|周岁_815|生日_815|亲子_815|相册_815";
    String c_tmp_hb816 = "全部_816|情侣_816|毕业_816|旅游_816|生活_816|浪漫_816|宝宝_816|节日_816";
    String c_tmp_hb807 = "全部_807|清明_807|愚人_807|五一_807|五四_807|母亲_807|儿童_807|父亲_807|端午_807|建军_807|七夕_807|中元_807|教师_807|中秋_807|国庆_807|重阳_807|万圣_807|感恩_807|平安夜_807|圣诞_807|元旦_807|春节_807|元宵_807|情人_807|妇女_807|植树_807|其他_807";
    String c_tmp_hb825 = "全部_825|立春_825|雨水_825|惊蛰_825|春分_825|清明_825|谷雨_825|立夏_825|小满_825|芒种_825|夏至_825|小暑_825|大暑_825|立秋_825|处暑_825|白露_825|秋分_825|寒露_825|霜降_825|立冬_825|小雪_825|大雪_825|冬至_825|小寒_825|大寒_825";
    String c_tmp_hb828 = "全部_828|清新_828|简约_828|创意_828|手绘_828|卡通_828|时尚_828|浪漫_828|大气_828|唯美_828|文艺_828|一图_828|二图_828|三图_828|四图_828|五图_828|六图_828|七图_828|八图_828";
    String c_tmp_hb834 = "全部_834|请柬_834|朋友圈_834|迎宾_834|流程_834|电梯_834|保证书_834|纪念日_834|感谢卡_834|头像_834";
    String c_tmp_hb845 = "全部_845|艺术_845|音乐_845|体育_845|托管早教_845|学科_845|科创_845|夏令营_845|幼儿园_845|成人培训_845|开学_845";
    String c_tmp_hb803 = "全部_803|满减_803|打折_803|活动_803|赠品_803|积分_803|抽奖_803|样品_803|限时_803|预售_803|优惠券_803";
    String c_tmp_hb804 = "全部_804|校园_804|社会_804|兼职_804|实习_804|互联网_804|销售_804|教师_804";
    String c_tmp_hb806 = "全部_806|放假_806|入职_806|倒计时_806|征集_806|开业_806|返岗_806|开工_806|抗灾_806";
    String c_tmp_hb808 = "全部_808|文化_808|形象_808|访谈_808|活动_808|纪录_808|产品_808|招商_808";
    /**
     * Paging state: coefficient is the page number last requested, m_cur_listitemcount the
     * visible-end position that triggers the next page, m_cur_listitem the position that last
     * triggered, and endOfAlbums stops paging. With 20 items per page, reaching position 20 raises
     * the trigger to 40 and requests page 2; refreshhllistview puts all four back to their start
     * values.
     */
    private int coefficient = 1;
    private int m_cur_listitem = 0;
    private int m_cur_listitemcount = 20;
    private boolean endOfAlbums = false;

    private final static int MSG_LOADING = 1;
    private final static int MSG_LOADED = 2;
    private PullRefreshLayout mPullLayout;
    private View mProgress;
    private View mActionImage;
    private TextView mActionText;
    private TextView mTimeText;

    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;
    InputMethodManager tmp_cur_imm;
    TextView txt_listmainhl_add;
    ImageView img_listmainhl_yjzz;

    /**
     * True from onSnapToTop until pull_dataloaded, so a second snap and the arrow animations in
     * onPullOut and onPullIn are ignored while a refresh is running.
     */
    private boolean mInLoading = false;
    /**
     * Created on the UI thread without a Looper argument, so its messages run there. MSG_LOADING
     * reloads page 1 and always schedules MSG_LOADED one second later, so the pull header closes
     * on that timer whether or not the data has arrived.
     */
    private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    // The cached first page for the current category is emptied first; otherwise
                    // load_Thread would find it non-empty and show the old page instead of
                    // fetching whenever no filter is set.
                    if (c_cur_tmp_sort.equalsIgnoreCase("7")) {
                        ((pubapplication) getApplication()).c_cur_tmp_webqyxml = "";
                    } else if (c_cur_tmp_sort.equalsIgnoreCase("8")) {
                        if (c_afferent_yszt.equalsIgnoreCase("1")) {
                            ((pubapplication) getApplication()).c_cur_tmp_websjysxml = "";
                        } else {
                            ((pubapplication) getApplication()).c_cur_tmp_websjxml = "";
                        }
                    }
                    // Reloads page 1 of the current category with the overlay; with the cache slot
                    // emptied above, an unfiltered reload fetches and refills that slot.
                    load_Thread(1, 1, c_cur_tmp_sort, "", "", "1");
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;

            }
        }
    };
    /**
     * Receives the worker's result on the UI thread; the what value comes from load_Thread. 1
     * replaces the grid with a first page, 2 appends the next page, 93 opens the single template
     * found by a lookup, and MSG_LOADBK hides the overlay. Other values, such as 92 for a lookup
     * outside category 8, are ignored.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String tmp_info;
            switch (msg.what) {
                case 1:
                    tmp_info = msg.getData().getString("msg_a");
                    refreshhllistview(tmp_info);
                    break;
                case 2:
                    tmp_info = msg.getData().getString("msg_a");
                    refreshhlnextlistview(tmp_info);
                    break;
                case 93:
                    yjschbdatatoxml(((pubapplication) getApplication()).c_cur_tmp_yjschbxml);
                    break;
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
            }
        }
    };


    /**
     * Runs when the activity is reused for a new intent. It repeats the setup of onCreate but
     * first hides the two strip containers, since they may still be showing for the previous
     * category; setIntent makes getIntent return the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            c_afferent_type = bundle.getString("c_in_type");
            c_afferent_tag = bundle.getString("c_in_tag");
            c_afferent_xl = bundle.getString("c_in_xl");
            c_afferent_yszt = bundle.getString("c_in_yszt");
            c_afferent_flag = bundle.getInt("c_in_flag");
            c_cur_tmp_soutag = bundle.getString("c_in_soutag");
            c_cur_tmp_xl = c_afferent_xl;
            lay_listmainhl_sort_dl.setVisibility(View.GONE);
            hlay_listmainhl_sort.setVisibility(View.GONE);
            // A single value without a comma is parsed as a number: 7 and 8 pick a setup, any
            // other number leaves c_cur_tmp_sort unchanged. A comma list such as 1,2,3 is used as
            // the sort string directly and shows lay_listmainhl_sort_dl.
            if (c_afferent_tag.length() > 0 && c_afferent_tag.indexOf(",") < 0) {
                switch (Integer.valueOf(c_afferent_tag)) {
                    case 7:          //企业
                        c_cur_tmp_sort = "7";
                        c_cur_tmp_title = "企业宣传";
                        txt_listmainhl_add.setText("我的作品");
                        // With no subcategory the banner image is shown and the pull header height
                        // grows to photo_thum_600; with one, the banner is hidden and the sort bar
                        // is anchored below the top bar, which is also what the scroll listener
                        // does once the banner scrolls away.
                        if (c_afferent_xl.length() == 0) {
                            Glide.with(ListmainQY.this).load(((pubapplication) getApplication()).alioss_wxxcxpoint + "/webimg/publicPic/ztPic/wyx.jpg?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
                            img_listmainhl_bgpic.setVisibility(View.VISIBLE);
                            PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
                        } else {
                            img_listmainhl_bgpic.setVisibility(View.GONE);
                            ((RelativeLayout.LayoutParams) lay_listmainhl_sort.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.lay_listmainhl_top);
                            lay_listmainhl_top.setBackgroundResource(R.drawable.btm_tmbj);
                        }
                        break;
                    case 8:          //海报
                        c_cur_tmp_sort = "8";
                        c_cur_tmp_title = ListmainQY.this.getResources().getString(R.string.sylm_bbhb);
                        txt_listmainhl_add.setText(ListmainQY.this.getResources().getString(R.string.sylm_myhb));
                        if (c_afferent_xl.length() == 0) {
                            if (c_afferent_xl.equalsIgnoreCase("802")) {
                                Glide.with(ListmainQY.this).load("https://imgs.poster-cdn.example/pubimg/ggtp/qpqj_750x351_yqh.jpg?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
                            } else if (c_afferent_xl.equalsIgnoreCase("815")) {
                                Glide.with(ListmainQY.this).load(((pubapplication) getApplication()).alioss_endpoint + "/pubimg/2017/xcs_03.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
                            } else if (c_afferent_xl.equalsIgnoreCase("817")) {
                                Glide.with(ListmainQY.this).load(((pubapplication) getApplication()).alioss_endpoint + "/pubimg/2017/heka_01.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
                            } else {
                                Glide.with(ListmainQY.this).load(((pubapplication) getApplication()).alioss_endpoint + "/pubimg/2018/dghb.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
                            }
                            img_listmainhl_bgpic.setVisibility(View.VISIBLE);
                            PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
                        } else {
                            img_listmainhl_bgpic.setVisibility(View.GONE);
                            ((RelativeLayout.LayoutParams) lay_listmainhl_sort.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.lay_listmainhl_top);
                            lay_listmainhl_top.setBackgroundResource(R.drawable.btm_tmbj);
                        }
                        break;
                }
            } else {
                c_cur_tmp_sort = c_afferent_tag;
                lay_listmainhl_sort_dl.setVisibility(View.VISIBLE);
            }
            // Builds the top strip: category 7 uses tmp_qy_menu, category 8 uses the menu held by
            // the application, in its English variant when c_cur_language is not 1. The category 8
            // strip is shown only with more than one entry.
            if (c_cur_tmp_sort.equalsIgnoreCase("7")) {          //企业
                getsortList(tmp_qy_menu);
                setsortGridView(c_pub_dm.density);
                hlay_listmainhl_sort.setVisibility(View.VISIBLE);
            } else if (c_cur_tmp_sort.equalsIgnoreCase("8")) {      //海报
                String c_wcj_sortmenu_tpsj = ((pubapplication) getApplication()).c_wcj_sortmenu_tpsj;
                if (((pubapplication) getApplication()).c_cur_language != 1) {
                    c_wcj_sortmenu_tpsj = ((pubapplication) getApplication()).c_wcj_sortmenu_tpsj_en;
                }
                // indexOf greater than 0 requires an underscore after the first character, so an
                // empty menu, or one starting with an underscore, builds no strip.
                if (c_wcj_sortmenu_tpsj.indexOf("_") > 0) {
                    getsortList(c_wcj_sortmenu_tpsj);
                    setsortGridView(c_pub_dm.density);
                    if (m_loc_list_sorttxt.size() > 1) {
                        hlay_listmainhl_sort.setVisibility(View.VISIBLE);
                    }
                }
            }
            // First-page load with the overlay shown; the intent's subcategory reaches the query
            // through c_cur_tmp_xl, set above.
            load_Thread(1, 1, c_cur_tmp_sort, "", "", "1");
        }
        // Also runs when there are no extras, in which case no load is started and the title is
        // the default value of c_cur_tmp_title.
        txt_listmainhl_title.setText(c_cur_tmp_title);
        if (c_cur_tmp_soutag.length() > 0) {
            txt_listmainhl_title.setText(c_cur_tmp_soutag);
        }
    }

    /**
     * requestWindowFeature has to run before setContentView, so it comes before super.onCreate.
     * onInit must also finish before the extras are read, because the category setup writes to
     * views and uses c_pub_dm, which onInit assigns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //线程异常
        setContentView(R.layout.listmainhl);
        // The thread policy only logs disk and network access on the UI thread; the list fetches
        // themselves run on load_Thread's worker.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        // The VM policy ends the process when an SQLite object is leaked, after logging it.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
        StrictMode.setVmPolicy(vmPolicy);
        onInit();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            c_afferent_type = bundle.getString("c_in_type");
            c_afferent_tag = bundle.getString("c_in_tag");
            c_afferent_xl = bundle.getString("c_in_xl");
            c_afferent_yszt = bundle.getString("c_in_yszt");
            c_afferent_flag = bundle.getInt("c_in_flag");
            c_cur_tmp_soutag = bundle.getString("c_in_soutag");
            c_cur_tmp_xl = c_afferent_xl;
            // Same category selection as in onNewIntent; a change made in one place and not the
            // other makes a new activity and a reused one behave differently.
            if (c_afferent_tag.length() > 0 && c_afferent_tag.indexOf(",") < 0) {
                switch (Integer.valueOf(c_afferent_tag)) {
                    case 7:          //企业
                        c_cur_tmp_sort = "7";
                        c_cur_tmp_title = "企业宣传";
                        txt_listmainhl_add.setText("我的作品");
                        if (c_afferent_xl.length() == 0) {
                            Glide.with(ListmainQY.this).load(((pubapplication) getApplication()).alioss_wxxcxpoint + "/webimg/publicPic/ztPic/wyx.jpg?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
                            img_listmainhl_bgpic.setVisibility(View.VISIBLE);
                            PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
                        } else {
                            img_listmainhl_bgpic.setVisibility(View.GONE);
                            ((RelativeLayout.LayoutParams) lay_listmainhl_sort.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.lay_listmainhl_top);
                            lay_listmainhl_top.setBackgroundResource(R.drawable.btm_tmbj);
                        }
                        break;
                    case 8:          //海报
                        c_cur_tmp_sort = "8";
                        c_cur_tmp_title = ListmainQY.this.getResources().getString(R.string.sylm_bbhb);
                        txt_listmainhl_add.setText(ListmainQY.this.getResources().getString(R.string.sylm_myhb));
                        if (c_afferent_xl.length() == 0) {
                            if (c_afferent_xl.equalsIgnoreCase("802")) {
                                Glide.with(ListmainQY.this).load("https://imgs.poster-cdn.example/pubimg/ggtp/qpqj_750x351_yqh.jpg?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
                            } else if (c_afferent_xl.equalsIgnoreCase("815")) {
                                Glide.with(ListmainQY.this).load(((pubapplication) getApplication()).alioss_endpoint + "/pubimg/2017/xcs_03.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
                            } else if (c_afferent_xl.equalsIgnoreCase("817")) {
                                Glide.with(ListmainQY.this).load(((pubapplication) getApplication()).alioss_endpoint + "/pubimg/2017/heka_01.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
                            } else {
                                Glide.with(ListmainQY.this).load(((pubapplication) getApplication()).alioss_endpoint + "/pubimg/2018/dghb.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
                            }
                            img_listmainhl_bgpic.setVisibility(View.VISIBLE);
                            PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
                        } else {
                            img_listmainhl_bgpic.setVisibility(View.GONE);
                            ((RelativeLayout.LayoutParams) lay_listmainhl_sort.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.lay_listmainhl_top);
                            lay_listmainhl_top.setBackgroundResource(R.drawable.btm_tmbj);
                        }
                        break;
                }
            } else {
                c_cur_tmp_sort = c_afferent_tag;
                lay_listmainhl_sort_dl.setVisibility(View.VISIBLE);
            }
            if (c_cur_tmp_sort.equalsIgnoreCase("7")) {          //企业
                getsortList(tmp_qy_menu);
                setsortGridView(c_pub_dm.density);
                hlay_listmainhl_sort.setVisibility(View.VISIBLE);
            } else if (c_cur_tmp_sort.equalsIgnoreCase("8")) {      //海报
                String c_wcj_sortmenu_tpsj = ((pubapplication) getApplication()).c_wcj_sortmenu_tpsj;
                if (((pubapplication) getApplication()).c_cur_language != 1) {
                    c_wcj_sortmenu_tpsj = ((pubapplication) getApplication()).c_wcj_sortmenu_tpsj_en;
                }
                if (c_wcj_sortmenu_tpsj.indexOf("_") > 0) {
                    getsortList(c_wcj_sortmenu_tpsj);
                    setsortGridView(c_pub_dm.density);
                    if (m_loc_list_sorttxt.size() > 1) {
                        hlay_listmainhl_sort.setVisibility(View.VISIBLE);
                    }
                }
            }
            load_Thread(1, 1, c_cur_tmp_sort, "", "", "1");
        }
        txt_listmainhl_title.setText(c_cur_tmp_title);
        if (c_cur_tmp_soutag.length() > 0) {
            txt_listmainhl_title.setText(c_cur_tmp_soutag);
        }
    }

    /**
     * Finds and wires every view, installs the click handlers and the load-more scroll listener.
     * It sets no filter state; the caller reads the intent afterwards.
     */
    private void onInit() {
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        c_pub_dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);

        RelativeLayout tmp_lay = (RelativeLayout) findViewById(R.id.listmainhl_RLayout);
        // Added last to the root RelativeLayout at full size so it lies over the grid while
        // visible.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        tmp_lay.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
        flay_listmainhl_nodata = (FrameLayout) findViewById(R.id.flay_listmainhl_nodata);
        flay_listmainhl_nodata.setVisibility(View.GONE);
        rlay_listmainhl_footer = (RelativeLayout) findViewById(R.id.rlay_listmainhl_footer);
        rlay_listmainhl_footer.setVisibility(View.GONE);
        lay_listmainhl_top = (LinearLayout) findViewById(R.id.lay_listmainhl_top);
        txt_listmainhl_title = (TextView) findViewById(R.id.txt_listmainhl_title);

        img_listmainhl_bgpic = (ImageView) findViewById(R.id.img_listmainhl_bgpic);
        // Default pull header height when no banner is shown; the category setup and onResume
        // switch it to photo_thum_600 while the banner is visible. TOP_SHOW_HEIGHT is set through
        // the class name, so it is one static value shared by all users of PullRefreshLayout.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);

        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainhl);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);
        ImageView tmp_icon_add = null;
        tmp_icon_add = (ImageView) findViewById(R.id.img_listmainhl_return);
        tmp_icon_add.setVisibility(View.VISIBLE);
        tmp_icon_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ListmainQY.this.finish();
            }
        });

        TableRow lay_tmp = (TableRow) findViewById(R.id.bottom_listmainhl_bar);
        lay_tmp.setVisibility(View.GONE);

        // The search entry is shown only when c_cur_language is 1. It opens SelectHLTag in search
        // mode with the current tag; the chosen value comes back through RETURN_QJTAG_CODE.
        RelativeLayout btn_listmainhl_sou = (RelativeLayout) findViewById(R.id.ray_listmainhl_sou);
        if (((pubapplication) getApplication()).c_cur_language == 1) {
            btn_listmainhl_sou.setVisibility(View.VISIBLE);
        } else {
            btn_listmainhl_sou.setVisibility(View.GONE);
        }
        btn_listmainhl_sou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(ListmainQY.this, SelectHLTag.class);
                bundle.putString("c_go_lb", "0");							//0检索
                bundle.putInt("c_go_num", 1);
                bundle.putString("c_go_value", c_cur_tmp_soutag);		//返回的值
                intent.putExtras(bundle);
                startActivityForResult(intent, RETURN_QJTAG_CODE);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });
        RelativeLayout btn_listmainhl_myqj = (RelativeLayout) findViewById(R.id.ray_listmainhl_myqj);
        txt_listmainhl_add = (TextView) findViewById(R.id.txt_listmainhl_myqj);
        btn_listmainhl_myqj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Needs a logged-in user, judged by a non-empty c_pub_cur_user; otherwise a hint
                // is shown and UserLogin opens. Category 8 opens ListmainMyHB, any other category
                // opens ListmainMyList with the sort list 1,2,3,4,5,7 and the user id.
                if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                    Intent intent;
                    if (c_cur_tmp_sort.equalsIgnoreCase("8")) {
                        intent = new Intent(ListmainQY.this, ListmainMyHB.class);
                        ListmainQY.this.startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        if (c_cur_tmp_sort.equalsIgnoreCase("8")) {
                            intent = new Intent(ListmainQY.this, ListmainMyList.class);
                            bundle.putString("c_in_sort", "8");
                        } else {
                            intent = new Intent(ListmainQY.this, ListmainMyList.class);
                            bundle.putString("c_in_sort", "1,2,3,4,5,7");
                        }
                        bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ListmainQY.this.startActivity(intent);
                    }
                } else {
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
                    Intent intent = new Intent();
                    intent.setClass(ListmainQY.this, UserLogin.class);
                    ListmainQY.this.startActivity(intent);
                }

            }
        });

        lay_listmainhl_sort = (LinearLayout) findViewById(R.id.lay_listmainhl_sort);
        lay_listmainhl_sort_dl = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_dl);
        lay_listmainhl_sort_dl.setVisibility(View.GONE);
        HorizontalScrollView lay_tmp_h = (HorizontalScrollView) findViewById(R.id.lay_listmainhl_sort_a);
        // Hides the four other strip rows of the shared layout; hlay_listmainhl_sort and
        // hlay_listmainhl_twolb are shown later as needed.
        lay_tmp_h.setVisibility(View.GONE);
        lay_tmp_h = (HorizontalScrollView) findViewById(R.id.lay_listmainhl_sort_b);
        lay_tmp_h.setVisibility(View.GONE);
        lay_tmp_h = (HorizontalScrollView) findViewById(R.id.lay_listmainhl_sort_c);
        lay_tmp_h.setVisibility(View.GONE);
        lay_tmp_h = (HorizontalScrollView) findViewById(R.id.lay_listmainhl_sort_e);
        lay_tmp_h.setVisibility(View.GONE);
        hlay_listmainhl_sort = (HorizontalScrollView) findViewById(R.id.hlay_listmainhl_sort);
        hlay_listmainhl_sort.setVisibility(View.GONE);
        gview_listmainhl_sort = (GridView) findViewById(R.id.gview_listmainhl_sort);

        hlay_listmainhl_twolb = (HorizontalScrollView) findViewById(R.id.hlay_listmainhl_twolb);
        gview_listmainhl_twolb = (GridView) findViewById(R.id.gview_listmainhl_twolb);

        img_listmainhl_yjzz = (ImageView) findViewById(R.id.img_listmainhl_yjzz);
        // Maps the current subcategory to the scope code that SelectGLTag and onActivityResult
        // use: 834 to 1, 815 to 2, 837 to 3, 838 to 4, 835 to 6; any other subcategory does
        // nothing. readyjzzshow shows this button only for these codes.
        img_listmainhl_yjzz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                i_tmp_ishbqj = 1;
                if (c_cur_tmp_xl.equalsIgnoreCase("834")) {             //请柬
                    i_tmp_isyylb = 1;
                    jumptogltag(i_tmp_isyylb);
                } else if (c_cur_tmp_xl.equalsIgnoreCase("815")) {      //孩子
                    i_tmp_isyylb = 2;
                    jumptogltag(i_tmp_isyylb);
                } else if (c_cur_tmp_xl.equalsIgnoreCase("837")) {
                    i_tmp_isyylb = 3;
                    jumptogltag(i_tmp_isyylb);
                } else if (c_cur_tmp_xl.equalsIgnoreCase("838")) {
                    i_tmp_isyylb = 4;
                    jumptogltag(i_tmp_isyylb);
                } else if (c_cur_tmp_xl.equalsIgnoreCase("835")) {      //长辈
                    i_tmp_isyylb = 6;
                    jumptogltag(i_tmp_isyylb);
                }
            }
        });

        // The seven buttons fix the category to 7 and set one subcategory each before calling
        // sortwhereevent. The highlight is set after that call because sortwhereevent first resets
        // all seven backgrounds for category 7.
        btn_listmainhl_all = (Button) findViewById(R.id.btn_listmainhl_all);
        btn_listmainhl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                c_cur_tmp_sort = "7";
                c_cur_tmp_xl = "";
                sortwhereevent(c_cur_tmp_sort, "", c_cur_tmp_title);
                btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_a = (Button) findViewById(R.id.btn_listmainhl_a);
        btn_listmainhl_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                c_cur_tmp_sort = "7";
                c_cur_tmp_xl = "71";
                sortwhereevent(c_cur_tmp_sort, "", "宣传");
                btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_b = (Button) findViewById(R.id.btn_listmainhl_b);
        btn_listmainhl_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                c_cur_tmp_sort = "7";
                c_cur_tmp_xl = "72";
                sortwhereevent(c_cur_tmp_sort, "", "产品");
                btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_c = (Button) findViewById(R.id.btn_listmainhl_c);
        btn_listmainhl_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                c_cur_tmp_sort = "7";
                c_cur_tmp_xl = "73";
                sortwhereevent(c_cur_tmp_sort, "", "活动");
                btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_d = (Button) findViewById(R.id.btn_listmainhl_d);
        btn_listmainhl_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                c_cur_tmp_sort = "7";
                c_cur_tmp_xl = "74";
                sortwhereevent(c_cur_tmp_sort, "", "邀请函");
                btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_e = (Button) findViewById(R.id.btn_listmainhl_e);
        btn_listmainhl_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                c_cur_tmp_sort = "7";
                c_cur_tmp_xl = "75";
                sortwhereevent(c_cur_tmp_sort, "", "招聘");
                btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_f = (Button) findViewById(R.id.btn_listmainhl_f);
        btn_listmainhl_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                c_cur_tmp_sort = "7";
                c_cur_tmp_xl = "76";
                sortwhereevent(c_cur_tmp_sort, "", "会议");
                btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        ImageView imgleft = (ImageView) findViewById(R.id.img_listmainhl_ztmore);
        imgleft.setVisibility(View.GONE);
        // Hidden right after it is found, so its handler, which opens ListmainZT for category 8,
        // runs only if something makes it visible.
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(ListmainQY.this, ListmainZT.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_in_sort", "8");
                bundle.putInt("c_in_lm", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Footer tabs: home, the ListmainHL list with tags 1,2,3, the tab for this screen and the
        // user tab. Home and list open with FLAG_ACTIVITY_SINGLE_TOP.
        LinearLayout c_share_m = (LinearLayout) findViewById(R.id.lay_listmainhl_foot_main);
        c_share_m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListmainQY.this, Qpqjmain.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_in_type", "");
                bundle.putString("c_in_value", "");
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ListmainQY.this.startActivity(intent);
            }
        });
        LinearLayout c_share_hl = (LinearLayout) findViewById(R.id.lay_listmainhl_foot_hl);
        ImageView img_fotter_main = (ImageView) findViewById(R.id.img_listmainhl_foot_hl);
        TextView txt_fotter_main = (TextView) findViewById(R.id.txt_listmainhl_foot_hl);
        img_fotter_main.setImageResource(R.drawable.main_tab_b);
        txt_fotter_main.setTextColor(getResources().getColor(R.color.grey_4));
        c_share_hl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListmainQY.this, ListmainHL.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("c_in_type", "1");
                bundle1.putString("c_in_tag", "1,2,3");     //如:1,2,3
                bundle1.putString("c_in_soutag", "");
                bundle1.putString("c_in_xl", "");
                bundle1.putInt("c_in_flag", 1);
                intent.putExtras(bundle1);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ListmainQY.this.startActivity(intent);
            }
        });
        LinearLayout c_share_cy = (LinearLayout) findViewById(R.id.lay_listmainhl_foot_cy);
        // The tab for this screen is visible only when c_cur_main_showgn is 0 or contains 6 and
        // c_cur_cjcj_isdz is not 0; its click handler does nothing.
        if (((pubapplication) getApplication()).c_cur_main_showgn.equalsIgnoreCase("0") ||
                ((pubapplication) getApplication()).c_cur_main_showgn.indexOf("6") >= 0) {
            if (((pubapplication) getApplication()).c_cur_cjcj_isdz.equalsIgnoreCase("0")) {
                c_share_cy.setVisibility(View.GONE);
            } else {
                c_share_cy.setVisibility(View.VISIBLE);
            }
        } else {
            c_share_cy.setVisibility(View.GONE);
        }

        ImageView img_fotter_cy = (ImageView) findViewById(R.id.img_listmainhl_foot_cy);
        TextView txt_fotter_cy = (TextView) findViewById(R.id.txt_listmainhl_foot_cy);
        img_fotter_cy.setImageResource(R.drawable.main_tab_e_focus);
        txt_fotter_cy.setTextColor(getResources().getColor(R.color.grey_4));
        c_share_cy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        LinearLayout c_share_my = (LinearLayout) findViewById(R.id.lay_listmainhl_foot_my);
        c_share_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user tab opens UserLogin while no user is logged in, otherwise UserMain.
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(ListmainQY.this, UserLogin.class);
                    ListmainQY.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(ListmainQY.this, UserMain.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ListmainQY.this.startActivity(intent);
                }
            }
        });

        mListView = (GridView) findViewById(R.id.lview_listmainhl);
        // Column count is c_pub_cur_displaymetrics divided by the photo_thum_136 dimension, with
        // integer division. If those were 1080 and 272 it gives 3 columns, and the cell width
        // becomes (1080 - 3 * 20) / 3 = 340 pixels.
        int columns = ((pubapplication) getApplication()).c_pub_cur_displaymetrics / getResources().getDimensionPixelSize(R.dimen.photo_thum_136);
        mListView.setNumColumns(columns);

        tmp_colwidth = (((pubapplication) getApplication()).c_pub_cur_displaymetrics - (columns * 20))/columns;
        c_tmp_listparams = new RelativeLayout.LayoutParams(tmp_colwidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // from here on tmp_colwidth holds the column count
        tmp_colwidth = columns;

        adapter = new CJAdapter(this, mListView, (pubapplication) getApplication());
        mListView.setAdapter(adapter);
        // Load-more trigger: when the last visible position equals m_cur_listitemcount and paging
        // has not ended, the next page is requested once for that position.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount > 0 && totalItemCount > 0) {
                    // Equality, not greater-or-equal, is tested, so the trigger fires only while
                    // the end of the visible range sits exactly on a page boundary. Example: 20
                    // items with positions 15 to 19 visible give 15 + 5 = 20, so page 2 is
                    // requested and the trigger moves to 40.
                    if (firstVisibleItem + visibleItemCount == m_cur_listitemcount) { //表示已经读到最新的数据
                        // m_cur_listitem keeps repeated scroll events at the same position from
                        // requesting the same page twice; endOfAlbums becomes true once a page
                        // arrives whose count is not 20.
                        if (!endOfAlbums && m_cur_listitem != (firstVisibleItem + visibleItemCount)) {
                            m_cur_listitem = firstVisibleItem + visibleItemCount;
                            rlay_listmainhl_footer.setVisibility(View.VISIBLE);
                            m_cur_listitemcount = m_cur_listitemcount + 20;
                            coefficient += 1;
                            load_Thread(2, 1, c_cur_tmp_sort, "", "", coefficient + "");
                        }
                    }
                }
                // Once the first row scrolls off, the banner is dropped and the sort bar is
                // re-anchored under the top bar; it comes back only when a category setup with no
                // subcategory shows it again.
                if (firstVisibleItem > 0 && img_listmainhl_bgpic.getVisibility() == View.VISIBLE) {
                    img_listmainhl_bgpic.setVisibility(View.GONE);
                    ((RelativeLayout.LayoutParams) lay_listmainhl_sort.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.lay_listmainhl_top);
                    lay_listmainhl_top.setBackgroundResource(R.drawable.btm_tmbj);
                }
            }
        });
    }

    /**
     * Applies a filter change: resets the category 7 buttons, stores the tag, sets the title with
     * c_cur_tmp_title as fallback, clears the search key and reloads page 1 with the overlay. The
     * worker reads c_cur_tmp_xl and the other filter fields when it runs, so callers set them
     * before this call; only the sort is passed in.
     */
    private void sortwhereevent(String tmpsort, String tmpsoutag, String tmptitle) {
        if (tmpsort.equalsIgnoreCase("7")) {
            btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
            btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line);
            btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line);
            btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line);
            btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line);
            btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line);
            btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line);
        }
        // The tag is replaced on every filter change; the top strip passes an empty tag, which
        // clears any tag picked in the second strip.
        c_cur_tmp_soutag = tmpsoutag;
        if (tmptitle.length() > 0) {
            txt_listmainhl_title.setText(tmptitle);
        } else {
            txt_listmainhl_title.setText(c_cur_tmp_title);
        }
        c_cur_tmp_soukey = "";
        load_Thread(1, 1, tmpsort, "", "", "1");
        // Returns the grid to the top so the new first page is seen from its start; the paging
        // counters are reset separately when the page arrives in refreshhllistview.
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);
        readyjzzshow();
    }

    /**
     * Shows the img_listmainhl_yjzz button when the current subcategory's number, wrapped in
     * commas, occurs in c_cur_yjzz_flag after its first character. Example: with flag 0,1,3, and
     * subcategory 834, ,1, is found at index 1, so the button shows; for 815, ,2, is absent, so it
     * hides.
     */
    private void readyjzzshow() {
        if (c_cur_tmp_xl.equalsIgnoreCase("834") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",1,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else if (c_cur_tmp_xl.equalsIgnoreCase("815") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",2,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else if (c_cur_tmp_xl.equalsIgnoreCase("837") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",3,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else if (c_cur_tmp_xl.equalsIgnoreCase("838") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",4,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else if (c_cur_tmp_xl.equalsIgnoreCase("835") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",6,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else {
            img_listmainhl_yjzz.setVisibility(View.GONE);
        }
    }

    /**
     * Splits on the pipe, escaped because split takes a regular expression, and drops empty
     * segments: a_1||b_2| gives two entries. The returned list is the new field value.
     */
    private List<String> getsortList(String tmplist) {
        m_loc_list_sorttxt.clear();
        m_loc_list_sorttxt = null;
        m_loc_list_sorttxt = new ArrayList<String>();
        String[] tmp_list = tmplist.split("\\|");
        for (int i = 0; i < tmp_list.length; i++) {
            if (tmp_list[i].length() > 0) {
                m_loc_list_sorttxt.add(tmp_list[i]);
            }
        }
        return m_loc_list_sorttxt;
    }

    /**
     * Lays the top strip out as one horizontal row inside its scroll view, one column per entry,
     * widths in dp scaled by density. Example: the 10 entries of tmp_qy_menu use 40 dp each, so at
     * density 3 each column is 120 pixels and the grid 10 * 40 * 3 + 80 = 1280 pixels wide. Up to
     * six entries use 60 dp and keep the container's layout params.
     */
    private void setsortGridView(float density) {
        int size = m_loc_list_sorttxt.size();
        int gridviewWidth;
        int itemWidth = 60;
        if (m_loc_list_sorttxt.size() <= 6) {
            itemWidth = 60;
        } else {
            itemWidth = 40;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT;
            ((LinearLayout) findViewById(R.id.lay_listmainhl_grid)).setLayoutParams(params);
        }
        int itemWidth_new = (int) (itemWidth * density);        //item宽度
        gridviewWidth = (int) (size * itemWidth * density) + 80;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);       //横向显示
        gview_listmainhl_sort.setLayoutParams(params);
        gview_listmainhl_sort.setColumnWidth(itemWidth_new);
        gview_listmainhl_sort.setHorizontalSpacing(1);                       //调整间隔（像素）
        gview_listmainhl_sort.setStretchMode(GridView.NO_STRETCH);
        gview_listmainhl_sort.setNumColumns(size);                                 //设置列数
        grid_adapter = new GridViewsortAdapter(this, m_loc_list_sorttxt);
        gview_listmainhl_sort.setAdapter(grid_adapter);
    }

    /**
     * Fills the second strip and shows it. The first call builds the grid; later calls swap the
     * adapter's list and post the selection and scroll reset, so these run after the new entries
     * are laid out.
     */
    private List<String> gettwolbList(String tmplist) {
        m_loc_list_twolb.clear();
        m_loc_list_twolb = null;
        m_loc_list_twolb = new ArrayList<String>();
        String[] tmp_list = tmplist.split("\\|");
        for (int i = 0; i < tmp_list.length; i++) {
            if (tmp_list[i].length() > 0) {
                m_loc_list_twolb.add(tmp_list[i]);
            }
        }
        hlay_listmainhl_twolb.setVisibility(View.VISIBLE);
        if (twolb_adapter == null) {
            settwolbGridView(c_pub_dm.density);
        } else {
            twolb_adapter.setPaths(m_loc_list_twolb);
            twolb_adapter.notifyDataSetChanged();
            gview_listmainhl_twolb.post(new Runnable() {
                @Override
                public void run() {
                    gview_listmainhl_twolb.setSelection(0);
                }
            });
            hlay_listmainhl_twolb.post(new Runnable() {
                @Override
                public void run() {
                    hlay_listmainhl_twolb.scrollTo(0, 0);
                }
            });
        }
        return m_loc_list_twolb;
    }

    /**
     * Sets the second strip to a fixed 34 columns of 40 dp, whatever the list length; the longest
     * list here, c_tmp_hb835, has 32 entries, so every list fits in one row. At density 3 the grid
     * is 34 * 40 * 3 + 100 = 4180 pixels wide.
     */
    private void settwolbGridView(float density) {
        int gridviewWidth;
        int itemWidth = 40;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT;
        ((LinearLayout) findViewById(R.id.lay_listmainhl_twolb)).setLayoutParams(params);
        int itemWidth_new = (int) (itemWidth * density);        //item宽度
        gridviewWidth = (int) (34 * itemWidth * density) + 100;
        LinearLayout.LayoutParams two_params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);       //横向显示
        gview_listmainhl_twolb.setLayoutParams(two_params);
        gview_listmainhl_twolb.setColumnWidth(itemWidth_new);
        gview_listmainhl_twolb.setHorizontalSpacing(1);                       //调整间隔（像素）
        gview_listmainhl_twolb.setStretchMode(GridView.NO_STRETCH);
        gview_listmainhl_twolb.setNumColumns(34);                                 //设置列数
        twolb_adapter = new GridViewtwolbAdapter(this, m_loc_list_twolb);
        gview_listmainhl_twolb.setAdapter(twolb_adapter);
    }

    /**
     * Grid adapter for the template tiles, backed by a Vector of ListViewModel. Both parsers add
     * items with sort 16, the only value getView draws; tile views are reused through the
     * ViewHolder kept in the view tag.
     */
    class CJAdapter extends BaseAdapter {
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private LayoutInflater mInflater;
        private Context mContext;
        private pubapplication mApp;
        ViewHolder list_holder = null;
        /**
         * Shared Glide options: a placeholder while loading, no_pic on error, and disk caching of
         * the transformed resource.
         */
        RequestOptions g_img_options = new RequestOptions()
                .placeholder(R.drawable.plugin_camera_choose_back)
                .error(R.drawable.no_pic)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        public CJAdapter(Context context, GridView listview, pubapplication app) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mApp = app;
        }

        /**
         * Model fields take other meanings than their names: lb holds c_type, isfs c_sort, edate
         * c_xl, wxid c_sceneid, http the scene URL, pic the chosen thumbnail, remark c_formset,
         * sdate c_addset, yyjf c_xcsset, usersex c_smurl, pic6 c_dzurl, pic7 c_isglid, pic9
         * c_cynum, isms the page width and isys the page height.
         */
        public void addHLListView(int id, String list_model_id,
                                  String list_model_lb, String list_model_isfs, String list_model_edate, String list_model_wxid,
                                  String list_model_http, String list_model_title, String list_model_pic,
                                  String list_model_price, String list_model_count, String list_model_remark,
                                  String list_model_sdate, String list_model_yyjf, String list_model_usersex,
                                  String list_model_pic6, String list_model_pic7, String list_model_pic8,
                                  String list_model_pic9, String list_model_tag, int width, int height) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = id;
            model.list_model_id = list_model_id;
            model.list_model_lb = list_model_lb;
            model.list_model_isfs = list_model_isfs;
            model.list_model_edate = list_model_edate;
            model.list_model_wxid = list_model_wxid;
            model.list_model_http = list_model_http;
            model.list_model_title = list_model_title;
            model.list_model_pic = list_model_pic;
            model.list_model_price = list_model_price;
            model.list_model_count = list_model_count;
            model.list_model_remark = list_model_remark;
            model.list_model_sdate = list_model_sdate;
            model.list_model_yyjf = list_model_yyjf;
            model.list_model_usersex = list_model_usersex;

            model.list_model_pic6 = list_model_pic6;
            model.list_model_pic7 = list_model_pic7;
            model.list_model_pic8 = list_model_pic8;
            model.list_model_pic9 = list_model_pic9;

            model.list_model_tag = list_model_tag;
            model.list_model_isms = width;
            model.list_model_isys = height;
            mModels.add(model);
        }

        /**
         * Empties the item list; refreshhllistview calls it before parsing a first page.
         */
        public void clean() {
            mModels.clear();
        }

        public void clear(int ind) {
            mModels.remove(ind);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            if (position >= getCount()) {
                return null;
            }
            return (Object) (mModels.get(position));
        }

        @Override
        public int getCount() {
            return mModels.size();
        }

        /**
         * Draws a tile only for a sort-16 model with a non-empty id. Every visible field and the
         * click handler are set on each call, so a recycled view does not keep its earlier item's
         * title, badge, image or target.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            list_holder = null;
            final ListViewModel model = mModels.get(position);
            if (model.list_model_sort == 16 && model.list_model_id.length() != 0) {
                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.listmainviewqjcj, null);
                    list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_pic);
                    list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_name);
                    list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
                    list_holder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_tstb);
                    list_holder.vh_wzflay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_wztb);
                    list_holder.vh_wztb = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_wztb);

                    list_holder.vh_layprice = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewqjcj_price);
                    list_holder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
                    list_holder.vh_txtprice = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_price);
                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }
                list_holder.vh_pic.setLayoutParams(c_tmp_listparams);

                list_holder.vh_flay.setVisibility(View.GONE);
                if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
                    list_holder.vh_flay.setVisibility(View.GONE);
                }
                list_holder.vh_wzflay.setVisibility(View.VISIBLE);
                // Titles over 8 characters are cut: with 2 columns up to 13 characters stay whole
                // and longer ones become the first 13 plus ..., with any other column count the
                // first 8 plus .... Example: a 10-character title shows 8 characters and ... on 3
                // columns, but whole on 2 columns.
                if (model.list_model_title.length() > 8) {
                    if(tmp_colwidth==2){
                        if (model.list_model_title.length()>13) {
                            list_holder.vh_title.setText(model.list_model_title.substring(0, 13) + "...");
                        }else{
                            list_holder.vh_title.setText(model.list_model_title);
                        }
                    }else{
                        list_holder.vh_title.setText(model.list_model_title.substring(0, 8) + "...");
                    }
                } else {
                    list_holder.vh_title.setText(model.list_model_title);
                }
                // A price of exactly 0 shows the 免费 label; any other price hides it, and the
                // vh_layprice row is hidden in every case.
                if (model.list_model_price.equalsIgnoreCase("0")) {
                    list_holder.vh_txtprice.setText("免费");
                    list_holder.vh_txtprice.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_txtprice.setVisibility(View.GONE);
                }
                list_holder.vh_layprice.setVisibility(View.GONE);
                list_holder.vh_txtisydt.setText("");
                // Badge: a page height above 486 gives 长页. Otherwise, with category 7 and no
                // subcategory, the item's own c_sort 1 to 8 picks the label and anything else
                // gives 样例; in other lists category 8 shows 海报 and the rest 样例.
                if (c_cur_tmp_sort.equalsIgnoreCase("7") && c_cur_tmp_xl.length() == 0) {     //企业
                    if (model.list_model_isys > 486) {
                        list_holder.vh_wztb.setText("长页");
                    } else {
                        if (model.list_model_isfs.equalsIgnoreCase("1")) {
                            list_holder.vh_wztb.setText("婚礼");
                        } else if (model.list_model_isfs.equalsIgnoreCase("2")) {
                            list_holder.vh_wztb.setText("宝宝");
                        } else if (model.list_model_isfs.equalsIgnoreCase("3")) {
                            list_holder.vh_wztb.setText("请柬");
                        } else if (model.list_model_isfs.equalsIgnoreCase("4")) {
                            list_holder.vh_wztb.setText("贺卡");
                        } else if (model.list_model_isfs.equalsIgnoreCase("5")) {
                            list_holder.vh_wztb.setText("相册");
                        } else if (model.list_model_isfs.equalsIgnoreCase("6")) {
                            list_holder.vh_wztb.setText("创意");
                        } else if (model.list_model_isfs.equalsIgnoreCase("7")) {
                            list_holder.vh_wztb.setText("企业");
                        } else if (model.list_model_isfs.equalsIgnoreCase("8")) {
                            list_holder.vh_wztb.setText("海报");
                        } else {
                            list_holder.vh_wztb.setText("样例");
                        }
                    }
                } else {
                    if (model.list_model_isys > 486) {
                        list_holder.vh_wztb.setText("长页");
                    } else {
                        if (c_cur_tmp_sort.equalsIgnoreCase("8")) {
                            list_holder.vh_wztb.setText("海报");
                        } else {
                            list_holder.vh_wztb.setText("样例");
                        }
                    }
                }
                // A picture string of 2 characters or fewer counts as no picture and shows no_pic
                // without a Glide request.
                if (model.list_model_pic.length() > 2) {
                    Glide.with(mContext)
                            .load(model.list_model_pic)
                            .apply(g_img_options)
                            .into(list_holder.vh_pic);
                } else {
                    list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                }
                // A tile whose c_isglid (kept in pic7, and turned from 0 to empty by the parser)
                // is longer than one character opens HBPTView for a result, after copying its
                // fields to the c_sel_tmp snapshot; any other tile opens the web editor through
                // openwebeditmain.
                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (model.list_model_pic7.length() > 1) {
                            c_sel_tmp_title = model.list_model_title;
                            c_sel_tmp_pic = model.list_model_pic;
                            c_sel_tmp_linkid = model.list_model_pic7;
                            c_sel_tmp_hlid = model.list_model_id;
                            c_sel_tmp_type = model.list_model_lb;
                            c_sel_tmp_sort = model.list_model_isfs;
                            c_sel_tmp_xl = model.list_model_edate;
                            c_sel_tmp_price = model.list_model_price;
                            c_sel_tmp_tag = model.list_model_tag;
                            c_sel_tmp_pwidth = model.list_model_isms;
                            c_sel_tmp_pheight = model.list_model_isys;
                            Intent intent = new Intent();
                            intent.setClass(ListmainQY.this, HBPTView.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("c_in_fs", 4);
                            // pic8 holds c_ptnum. A non-numeric value falls back to 1.
                            bundle.putInt("c_in_num", ((pubapplication) getApplication()).isNum(model.list_model_pic8) ? Integer.valueOf(model.list_model_pic8) : 1);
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
                            bundle.putString("c_in_tag", c_sel_tmp_tag);
                            bundle.putString("c_in_locpic", "");
                            bundle.putString("c_in_price", c_sel_tmp_price);
                            bundle.putString("c_in_flag", "0");
                            bundle.putString("c_in_lochbid", "");
                            bundle.putString("c_in_loctext", "");
                            bundle.putString("c_in_mrtxt", "");
                            intent.putExtras(bundle);
                            startActivityForResult(intent, RETURN_REFRESH_CODE);
                        } else {
                            openwebeditmain(model.list_model_http, model.list_model_id,
                                    model.list_model_lb, model.list_model_isfs, model.list_model_wxid, model.list_model_title,
                                    model.list_model_pic, model.list_model_price, model.list_model_remark, model.list_model_sdate,
                                    model.list_model_edate, model.list_model_yyjf, model.list_model_usersex,
                                    model.list_model_pic6, model.list_model_pic9);
                        }
                    }
                });
            }
            return convertView;
        }

        public final class ViewHolder {
            public ImageView vh_pic;
            public TextView vh_title;
            public FrameLayout vh_flay;
            public ImageView vh_tstb;
            private FrameLayout vh_wzflay;
            private TextView vh_wztb;
            public LinearLayout vh_layprice;
            public TextView vh_txtisydt;
            public TextView vh_txtprice;
        }
    }

    /**
     * Adapter of the top strip. Each entry shows the text before its first underscore; the entry
     * whose code matches c_cur_tmp_xl is highlighted, or the first entry when c_cur_tmp_xl is
     * empty.
     */
    private class GridViewsortAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> mPaths;
        ViewHolder list_bgholder = null;

        public GridViewsortAdapter(Context context, List<String> paths) {
            mContext = context.getApplicationContext();
            mPaths = paths;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
                list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }
            if (mPaths.get(position).length() > 0) {
                list_bgholder.vh_sorttxt.setText(mPaths.get(position).substring(0, mPaths.get(position).indexOf("_")));
            } else {
                list_bgholder.vh_sorttxt.setText("");
            }
            if (c_cur_tmp_xl.length() == 0 && position == 0) {
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
            } else {
                if (c_cur_tmp_xl.equalsIgnoreCase(mPaths.get(position).substring(mPaths.get(position).indexOf("_") + 1))) {
                    list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
                } else {
                    list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
                }
            }
            // Tapping an entry sets the subcategory from its code, 0 meaning none, reloads through
            // sortwhereevent, redraws the strip so the highlight moves, and then picks the
            // matching second strip.
            list_bgholder.vh_sorttxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    c_cur_tmp_xl = mPaths.get(position).substring(mPaths.get(position).indexOf("_") + 1);
                    if (c_cur_tmp_xl.equalsIgnoreCase("0")) {
                        c_cur_tmp_xl = "";
                    }
                    String tmp_cur_txt = mPaths.get(position).substring(0, mPaths.get(position).indexOf("_"));
                    if (tmp_cur_txt.equalsIgnoreCase("0")) {
                        tmp_cur_txt = "";
                    }
                    String tmp_cursort = c_cur_tmp_sort;
                    if (c_cur_tmp_xl.length() > 0) {
                        // The query category is the first character of the code: 814 gives 8, 71
                        // gives 7. With no code, c_cur_tmp_sort is kept.
                        tmp_cursort = c_cur_tmp_xl.substring(0, 1);
                    }
                    sortwhereevent(tmp_cursort, "", tmp_cur_txt);
                    grid_adapter.notifyDataSetChanged();

                    // A switch on a String compares with equals; an empty code and codes without a
                    // tag list fall to default, which hides the second strip.
                    switch (c_cur_tmp_xl) {
                        case "814":
                            m_loc_list_twolb = gettwolbList(c_tmp_hb814);
                            break;
                        case "835":
                            m_loc_list_twolb = gettwolbList(c_tmp_hb835);
                            break;
                        case "802":
                            m_loc_list_twolb = gettwolbList(c_tmp_hb802);
                            break;
                        case "815":
                            m_loc_list_twolb = gettwolbList(c_tmp_hb815);
                            break;
                        case "816":
                            m_loc_list_twolb = gettwolbList(c_tmp_hb816);
                            break;
                        case "807":
                            m_loc_list_twolb = gettwolbList(c_tmp_hb807);
                            break;
                        case "825":
                            m_loc_list_twolb = gettwolbList(c_tmp_hb825);
                            break;
                        case "828":
                            m_loc_list_twolb = gettwolbList(c_tmp_hb828);
                            break;
                        case "834":
                            m_loc_list_twolb = gettwolbList(c_tmp_hb834);
                            break;
                        case "845":
                            m_loc_list_twolb = gettwolbList(c_tmp_hb845);
                            break;
                        case "803":
                            m_loc_list_twolb = gettwolbList(c_tmp_hb803);
                            break;
                        case "804":
                            m_loc_list_twolb = gettwolbList(c_tmp_hb804);
                            break;
                        case "806":
                            m_loc_list_twolb = gettwolbList(c_tmp_hb806);
                            break;
                        case "808":
                            m_loc_list_twolb = gettwolbList(c_tmp_hb808);
                            break;
                        default:
                            hlay_listmainhl_twolb.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public Button vh_sorttxt;
        }
    }

    /**
     * Adapter of the second strip. Unlike the top strip it highlights by label: the entry whose
     * text equals c_cur_tmp_soutag, or the first entry when the tag is empty.
     */
    private class GridViewtwolbAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> mPaths;
        ViewHolder list_bgholder = null;

        public GridViewtwolbAdapter(Context context, List<String> paths) {
            mContext = context.getApplicationContext();
            mPaths = paths;
        }

        public void setPaths(List<String> list_paths) {
            mPaths = list_paths;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
                list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }
            if (mPaths.get(position).length() > 0) {
                list_bgholder.vh_sorttxt.setText(mPaths.get(position).substring(0, mPaths.get(position).indexOf("_")));
            } else {
                list_bgholder.vh_sorttxt.setText("");
            }
            if (c_cur_tmp_soutag.length() == 0 && position == 0) {
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.plugin_camera_effect);
                list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.yellow_2));
            } else {
                if (c_cur_tmp_soutag.equalsIgnoreCase(mPaths.get(position).substring(0, mPaths.get(position).indexOf("_")))) {
                    list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.plugin_camera_effect);
                    list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.yellow_2));
                } else {
                    list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.plugin_camera_filenum);
                    list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.white_n));
                }
            }
            // Tapping sets the subcategory to the entry's code and the tag to its label, except
            // that 全部 clears the tag; the query then keeps c_cur_tmp_sort as its category.
            // Example: 情侣_835 gives subcategory 835 and tag 情侣.
            list_bgholder.vh_sorttxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    c_cur_tmp_xl = mPaths.get(position).substring(mPaths.get(position).indexOf("_") + 1);
                    if (c_cur_tmp_xl.equalsIgnoreCase("0")) {
                        c_cur_tmp_xl = "";
                    }
                    String tmp_cur_txt = mPaths.get(position).substring(0, mPaths.get(position).indexOf("_"));
                    if (tmp_cur_txt.equalsIgnoreCase("0")) {
                        tmp_cur_txt = "";
                    }
                    if (tmp_cur_txt.equalsIgnoreCase("全部")) {
                        c_cur_tmp_soutag = "";
                    } else {
                        c_cur_tmp_soutag = tmp_cur_txt;
                    }
                    sortwhereevent(c_cur_tmp_sort, c_cur_tmp_soutag, tmp_cur_txt);
                    // Redraws the strip so the highlight follows the new c_cur_tmp_soutag.
                    twolb_adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public Button vh_sorttxt;
        }
    }

    /**
     * Shows a first page: clears the grid and puts the paging counters back to page 1 with the
     * next trigger at 20, so load-more starts over. The nodata panel shows when the parser reports
     * failure, which includes an XML page with date_count 0 and a JSON reply whose code is not
     * 200.
     */
    private void refreshhllistview(String data) {
        flay_listmainhl_nodata.setVisibility(View.GONE);
        adapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        if (!webhlqjdatatoxml(data, "20", adapter)) {
            flay_listmainhl_nodata.setVisibility(View.VISIBLE);
        }
        // The parser reports the end of paging through the application's c_pub_tmp_boolean: false
        // when exactly 20 items came back, true otherwise. Example: 13 items set it true, so
        // scrolling to the end asks for no further page.
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmainhl_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        // MSG_LOADBK makes load_handler call closeloadshowpar(false), which hides the overlay once
        // more one second later.
        Message m = new Message();
        m.what = MSG_LOADBK;
        load_handler.sendMessage(m);
    }

    /**
     * Appends a further page without clearing. The parse result is not checked, so after a failed
     * page the grid stays as it was with no nodata panel, and endOfAlbums takes whatever value
     * c_pub_tmp_boolean holds after the attempt.
     */
    private void refreshhlnextlistview(String data) {
        webhlqjdatatoxml(data, "20", adapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmainhl_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

    /**
     * Parses one page in either format and adds an item per entry to the given adapter, returning
     * true on success; strnum is the page size as text, compared with the count to set the paging
     * flag. JSON needs code 200 and a data array; XML needs a date_count element and lists
     * elements. A missing field or parse error returns false and keeps the items already added.
     */
    private boolean webhlqjdatatoxml(String webxml, String strnum, CJAdapter adapter) {
        boolean result = false;
        String tmp_id = "", tmp_sort = "", tmp_xl = "", tmp_type = "";
        String tmp_sid = "", tmp_sur = "", tmp_bt = "", tmp_pic = "";
        String tmp_bpic = "", tmp_jg = "";
        String tmp_count = "", tmp_beizhu = "", tmp_qd = "", tmp_xcs = "";
        String tmp_smurl = "", tmp_dzurl = "", tmp_glid = "", tmp_ptnum = "", tmp_cynum = "", tmp_tag = "";
        String tmp_size = "";
        String date_count = "";
        int tmp_ckms = 0;
        int tmp_ckys = 0;

        try {
            // JSON is tried only when the text starts with { and contains "code": after its first
            // character. Text starting with { but lacking it falls through to the XML parser,
            // which then fails and returns false.
            if (webxml.startsWith("{")) {        //json格式
                if (webxml.indexOf("\"code\":") > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(webxml);
                        int tmp_code = jsonObject.getInt("code");
                        if (tmp_code == 200) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            int list_count = array.length();
                            for (int i = 0; i < list_count; i++) {
                                JSONObject item = array.getJSONObject(i);

                                tmp_id = item.getString("c_id");
                                tmp_sort = item.getString("c_sort");
                                tmp_xl = item.getString("c_xl");
                                tmp_type = item.getString("c_type");
                                tmp_sid = item.getString("c_sceneid");
                                tmp_sur = item.getString("c_sceneurl");
                                tmp_bt = item.getString("c_title");
                                tmp_pic = item.getString("c_pic");
                                tmp_bpic = item.getString("c_bpic");
                                tmp_jg = item.getString("c_price");
                                tmp_count = item.getString("c_dzcount");
                                tmp_beizhu = item.getString("c_formset");
                                tmp_qd = item.getString("c_addset");
                                tmp_xcs = item.getString("c_xcsset");
                                tmp_smurl = item.getString("c_smurl");
                                tmp_dzurl = item.getString("c_dzurl");
                                tmp_glid = item.getString("c_isglid");
                                tmp_ptnum = item.getString("c_ptnum");
                                tmp_cynum = item.getString("c_cynum");
                                tmp_tag = item.getString("c_tag");
                                tmp_size = item.getString("c_pagew");
                                // Page sizes that isNum rejects fall back to 320 and 486 before
                                // conversion.
                                if (!((pubapplication) getApplication()).isNum(tmp_size)) {
                                    tmp_size = "320";
                                }
                                tmp_ckms = Integer.valueOf(tmp_size);
                                tmp_size = item.getString("c_pageh");
                                if (!((pubapplication) getApplication()).isNum(tmp_size)) {
                                    tmp_size = "486";
                                }
                                tmp_ckys = Integer.valueOf(tmp_size);

                                // A value of 0 marks an empty field and becomes an empty string;
                                // the tile click's length test on c_isglid and the picture length
                                // test in getView rely on this.
                                if (tmp_sid.equalsIgnoreCase("0")) {
                                    tmp_sid = "";
                                }
                                if (tmp_sur.equalsIgnoreCase("0")) {
                                    tmp_sur = "";
                                }
                                if (tmp_sur.length() > 0 && !tmp_sur.toLowerCase().startsWith("http://") &&
                                        !tmp_sur.toLowerCase().startsWith("https://")) {
                                    if (tmp_type.equalsIgnoreCase("1") || tmp_type.equalsIgnoreCase("3") || tmp_type.equalsIgnoreCase("5") || tmp_type.equalsIgnoreCase("6")) {
                                        if (tmp_type.equalsIgnoreCase("5") || tmp_type.equalsIgnoreCase("6")) {
                                            tmp_sur = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + tmp_sur;
                                        } else {
                                            tmp_sur = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + tmp_sur;
                                        }
                                    } else {
                                        tmp_sur = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + tmp_sur;
                                    }
                                }
                                if (tmp_pic.equalsIgnoreCase("0")) {
                                    tmp_pic = "";
                                }
                                if (tmp_bpic.equalsIgnoreCase("0")) {
                                    tmp_bpic = "";
                                }
                                if (tmp_bt.equalsIgnoreCase("0")) {
                                    tmp_bt = "";
                                }
                                if (tmp_beizhu.equalsIgnoreCase("0")) {
                                    tmp_beizhu = "";
                                }
                                if (tmp_smurl.equalsIgnoreCase("0")) {
                                    tmp_smurl = "";
                                }
                                if (tmp_dzurl.equalsIgnoreCase("0")) {
                                    tmp_dzurl = "";
                                }
                                if (tmp_glid.equalsIgnoreCase("0")) {
                                    tmp_glid = "";
                                }
                                if (tmp_tag.equalsIgnoreCase("0")) {
                                    tmp_tag = "";
                                }
                                // Thumbnail choice: c_bpic is kept only when it is longer than one
                                // character and the item has c_sort 1 or 2 or c_xl 815, 834, 835
                                // or 870. Otherwise c_pic is used, with a crop parameter appended
                                // unless it already holds an image-processing query after its
                                // first character. Example: c_sort 8 with c_xl 814 always takes
                                // the cropped c_pic.
                                if (tmp_bpic.length() <= 1 || (!tmp_sort.equalsIgnoreCase("1")
                                        && !tmp_sort.equalsIgnoreCase("2")
                                        && !tmp_xl.equalsIgnoreCase("815")
                                        && !tmp_xl.equalsIgnoreCase("834")
                                        && !tmp_xl.equalsIgnoreCase("835")
                                        && !tmp_xl.equalsIgnoreCase("870")
                                )) {
                                    if (tmp_pic.indexOf("?x-oss-process=") <= 0) {
                                        tmp_pic = tmp_pic + "?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
                                    }
                                    tmp_bpic = tmp_pic;
                                }
                                adapter.addHLListView(16, tmp_id, tmp_type, tmp_sort, tmp_xl, tmp_sid, tmp_sur,
                                        tmp_bt, tmp_bpic, tmp_jg, tmp_count, tmp_beizhu, tmp_qd, tmp_xcs,
                                        tmp_smurl, tmp_dzurl, tmp_glid, tmp_ptnum, tmp_cynum, tmp_tag, tmp_ckms, tmp_ckys);
                            }
                            try {
                                // strnum is 20 from both callers; a full page of 20 leaves paging
                                // open, and any other count, including 0, ends it.
                                if (strnum.equalsIgnoreCase("" + list_count)) {
                                    ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
                                } else {
                                    ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
                                }
                            } catch (Exception e) {
                            }
                            result = true;
                        } else {
                            result = false;
                        }
                    } catch (JSONException e) {
                        result = false;
                    }
                    // The JSON branch returns here and never reaches the XML code.
                    return result;
                }
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(webxml.getBytes()));
            Element element = document.getDocumentElement();
            NodeList countlist = element.getElementsByTagName("date_count");
            // A missing date_count element throws inside the outer try, and the method returns
            // false.
            date_count = countlist.item(0).getFirstChild().getNodeValue();
            if (!date_count.equalsIgnoreCase("0")) {
                NodeList newslist = element.getElementsByTagName("lists");
                if (newslist.getLength() > 0) {
                    for (int i = 0; i < newslist.getLength(); i++) {
                        Element item = (Element) newslist.item(i);
                        NodeList nl = item.getElementsByTagName("c_id");
                        tmp_id = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_sort");
                        tmp_sort = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_xl");
                        tmp_xl = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_type");
                        tmp_type = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_sceneid");
                        tmp_sid = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_sceneurl");
                        tmp_sur = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_title");
                        tmp_bt = nl.item(0).getFirstChild().getNodeValue();

                        nl = item.getElementsByTagName("c_pic");
                        tmp_pic = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_bpic");
                        tmp_bpic = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_price");
                        tmp_jg = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_dzcount");
                        tmp_count = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_formset");
                        tmp_beizhu = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_addset");
                        tmp_qd = nl.item(0).getFirstChild().getNodeValue();

                        nl = item.getElementsByTagName("c_xcsset");
                        tmp_xcs = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_smurl");
                        tmp_smurl = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_dzurl");
                        tmp_dzurl = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_isglid");
                        tmp_glid = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_ptnum");
                        tmp_ptnum = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_cynum");
                        tmp_cynum = nl.item(0).getFirstChild().getNodeValue();
                        nl = item.getElementsByTagName("c_tag");
                        tmp_tag = nl.item(0).getFirstChild().getNodeValue();

                        nl = item.getElementsByTagName("c_pagew");
                        tmp_size = nl.item(0).getFirstChild().getNodeValue();
                        if (!((pubapplication) getApplication()).isNum(tmp_size)) {
                            tmp_size = "320";
                        }
                        tmp_ckms = Integer.valueOf(tmp_size);
                        nl = item.getElementsByTagName("c_pageh");
                        tmp_size = nl.item(0).getFirstChild().getNodeValue();
                        if (!((pubapplication) getApplication()).isNum(tmp_size)) {
                            tmp_size = "486";
                        }
                        tmp_ckys = Integer.valueOf(tmp_size);

                        if (tmp_sid.equalsIgnoreCase("0")) {
                            tmp_sid = "";
                        }
                        if (tmp_sur.equalsIgnoreCase("0")) {
                            tmp_sur = "";
                        }
                        if (tmp_sur.length() > 0 && !tmp_sur.toLowerCase().startsWith("http://") &&
                                !tmp_sur.toLowerCase().startsWith("https://")) {
                            if (tmp_type.equalsIgnoreCase("1") || tmp_type.equalsIgnoreCase("3") || tmp_type.equalsIgnoreCase("5") || tmp_type.equalsIgnoreCase("6")) {
                                if (tmp_type.equalsIgnoreCase("5") || tmp_type.equalsIgnoreCase("6")) {
                                    tmp_sur = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + tmp_sur;
                                } else {
                                    tmp_sur = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + tmp_sur;
                                }
                            } else {
                                tmp_sur = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + tmp_sur;
                            }
                        }
                        if (tmp_pic.equalsIgnoreCase("0")) {
                            tmp_pic = "";
                        }
                        if (tmp_bpic.equalsIgnoreCase("0")) {
                            tmp_bpic = "";
                        }
                        if (tmp_bt.equalsIgnoreCase("0")) {
                            tmp_bt = "";
                        }
                        if (tmp_beizhu.equalsIgnoreCase("0")) {
                            tmp_beizhu = "";
                        }
                        if (tmp_smurl.equalsIgnoreCase("0")) {
                            tmp_smurl = "";
                        }
                        if (tmp_dzurl.equalsIgnoreCase("0")) {
                            tmp_dzurl = "";
                        }
                        if (tmp_glid.equalsIgnoreCase("0")) {
                            tmp_glid = "";
                        }
                        if (tmp_tag.equalsIgnoreCase("0")) {
                            tmp_tag = "";
                        }
                        if (tmp_bpic.length() <= 1 || (!tmp_sort.equalsIgnoreCase("1")
                                && !tmp_sort.equalsIgnoreCase("2")
                                && !tmp_xl.equalsIgnoreCase("815")
                                && !tmp_xl.equalsIgnoreCase("834")
                                && !tmp_xl.equalsIgnoreCase("835")
                                && !tmp_xl.equalsIgnoreCase("870")
                        )) {
                            if (tmp_pic.indexOf("?x-oss-process=") <= 0) {
                                tmp_pic = tmp_pic + "?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
                            }
                            tmp_bpic = tmp_pic;
                        }
                        adapter.addHLListView(16, tmp_id, tmp_type, tmp_sort, tmp_xl, tmp_sid, tmp_sur,
                                tmp_bt, tmp_bpic, tmp_jg, tmp_count, tmp_beizhu, tmp_qd, tmp_xcs,
                                tmp_smurl, tmp_dzurl, tmp_glid, tmp_ptnum, tmp_cynum, tmp_tag, tmp_ckms, tmp_ckys);
                    }
                }
                // A date_count other than 0 counts as success even when there are no lists
                // elements.
                result = true;
            } else {
                result = false;
            }
            try {
                // For XML the paging flag compares 20 with the date_count text rather than with
                // the number of lists elements read.
                if (strnum.equalsIgnoreCase(date_count)) {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
                } else {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Opens the web editor when a network is available, else shows a toast. The caller passes
     * model fields by their stored meaning: tmphbcjid gets c_sceneid, tmphbbzid c_formset, tmphbqd
     * c_addset, tmphbxl c_xl, tmphbxcs c_xcsset, tmphbsmurl c_smurl, tmphbdzurl c_dzurl and
     * tmphbycynum c_cynum.
     */
    private void openwebeditmain(String surl, String tmphbid, String tmphbtype, String tmphbsort,
                                 String tmphbcjid, String tmphbtitle, String tmphbpic,
                                 String tmphbjg, String tmphbbzid, String tmphbqd,
                                 String tmphbxl, String tmphbxcs, String tmphbsmurl, String tmphbdzurl, String tmphbycynum) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(ListmainQY.this, webeditshow.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", surl);
            bundle.putString("c_go_hlid", tmphbid);
            bundle.putString("c_go_type", tmphbtype);
            bundle.putString("c_go_sort", tmphbsort);
            bundle.putString("c_go_xl", tmphbxl);
            bundle.putString("c_go_cjid", tmphbcjid);
            bundle.putString("c_go_yycjid", "");
            bundle.putString("c_go_title", tmphbtitle);
            bundle.putString("c_go_desc", "");
            bundle.putString("c_go_pic", tmphbpic);
            bundle.putString("c_go_price", tmphbjg);
            bundle.putInt("c_go_payflag", 0);
            bundle.putString("c_go_flag", "0");
            bundle.putString("c_go_form", tmphbbzid);
            bundle.putString("c_go_add", tmphbqd);
            bundle.putString("c_go_xcs", tmphbxcs);
            bundle.putString("c_go_smurl", tmphbsmurl);
            bundle.putString("c_go_dzurl", tmphbdzurl);
            bundle.putString("c_go_cynum", tmphbycynum);
            bundle.putInt("c_go_edit", 2);
            bundle.putInt("c_go_ismj", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Starts one fetch on a new thread. tmp_lb picks the request and the reply's what: 1 first
     * page, 2 next page, 92 single lookup. tmp_loc 1 shows the overlay first. tmp_xl and tmp_tag
     * are used only by 92; pages 1 and 2 read c_cur_tmp_xl, c_cur_tmp_soukey and c_cur_tmp_soutag
     * from the fields when the thread runs. With no network only a toast is shown and no message
     * is sent.
     */
    private void load_Thread(final int tmp_lb, final int tmp_loc, final String tmp_sort, final String tmp_xl, final String tmp_tag, final String tmp_page) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml = "";
            if (tmp_loc == 1) {
                closeloadshowpar(true);
            }
            if (tmp_lb == 1) {
                // A new first page reopens paging here, so the end state of the previous list is
                // cleared before the reply arrives.
                endOfAlbums = false;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker thread gets its own Looper so code that needs one can run here.
                    // The Looper is quit before Looper.loop(), so the thread ends after its work.
                    Looper.prepare();
                    Message m = new Message();
                    m.what = tmp_lb;
                    Bundle b = new Bundle();
                    switch (tmp_lb) {
                        case 1:
                        case 2:
                            // tmp_dl_cynum is 1 when c_cur_language is 1, otherwise 2, and goes
                            // into the query.
                            String tmp_dl_cynum = "1";
                            if (((pubapplication) getApplication()).c_cur_language != 1) {
                                tmp_dl_cynum = "2";
                            }
                            // Only an unfiltered page 1 uses the application's cached text. The
                            // slot is c_cur_tmp_websjysxml for category 8 with c_afferent_yszt 1,
                            // c_cur_tmp_websjxml for other category 8 loads and c_cur_tmp_webqyxml
                            // for 7; other categories always fetch. An empty slot is fetched and
                            // stored, so later unfiltered first pages need no request until
                            // pull-to-refresh empties it.
                            if (tmp_lb == 1 && c_cur_tmp_xl.length() == 0 && c_cur_tmp_soukey.length() == 0 && c_cur_tmp_soutag.length() == 0) {
                                String tmp_websjxml = "";
                                if (tmp_sort.equalsIgnoreCase("8")) {
                                    if (c_afferent_yszt.equalsIgnoreCase("1")) {
                                        tmp_websjxml = ((pubapplication) getApplication()).c_cur_tmp_websjysxml;
                                    } else {
                                        tmp_websjxml = ((pubapplication) getApplication()).c_cur_tmp_websjxml;
                                    }
                                } else if (tmp_sort.equalsIgnoreCase("7")) {
                                    tmp_websjxml = ((pubapplication) getApplication()).c_cur_tmp_webqyxml;
                                }
                                if (tmp_websjxml.length() == 0) {
                                    cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                            ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort, "0",
                                            c_cur_tmp_xl, c_afferent_yszt, c_cur_tmp_soukey, c_cur_tmp_soutag, tmp_dl_cynum, "", "", "0", "", "", "", "20", tmp_page, "1");
                                    // An empty reply is retried once with the same arguments; a
                                    // second empty reply is passed on and, for a cached category,
                                    // stored as it is.
                                    if (cur_tmp_returnxml.length() < 1) {
                                        cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                                ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort, "0",
                                                c_cur_tmp_xl, c_afferent_yszt, c_cur_tmp_soukey, c_cur_tmp_soutag, tmp_dl_cynum, "", "", "0", "", "", "", "20", tmp_page, "1");
                                    }
                                    if (tmp_sort.equalsIgnoreCase("8")) {
                                        if (c_afferent_yszt.equalsIgnoreCase("1")) {
                                            ((pubapplication) getApplication()).c_cur_tmp_websjysxml = cur_tmp_returnxml;
                                        } else {
                                            ((pubapplication) getApplication()).c_cur_tmp_websjxml = cur_tmp_returnxml;
                                        }
                                    } else if (tmp_sort.equalsIgnoreCase("7")) {
                                        ((pubapplication) getApplication()).c_cur_tmp_webqyxml = cur_tmp_returnxml;
                                    }
                                } else {
                                    cur_tmp_returnxml = tmp_websjxml;
                                }
                            } else {
                                // Filtered pages and later pages always fetch and never touch the
                                // cache.
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                        ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort, "0",
                                        c_cur_tmp_xl, c_afferent_yszt, c_cur_tmp_soukey, c_cur_tmp_soutag, tmp_dl_cynum, "", "", "0", "", "", "", "20", tmp_page, "1");
                                if (cur_tmp_returnxml.length() < 1) {
                                    cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                            ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort, "0",
                                            c_cur_tmp_xl, c_afferent_yszt, c_cur_tmp_soukey, c_cur_tmp_soutag, tmp_dl_cynum, "", "", "0", "", "", "", "20", tmp_page, "1");
                                }
                            }
                            b.putString("msg_a", cur_tmp_returnxml);
                            m.setData(b);
                            break;
                        // Lookup of one template by subcategory or tag, started from
                        // onActivityResult. For category 8 the reply is stored in
                        // c_cur_tmp_yjschbxml and the what becomes 93, which load_handler maps to
                        // yjschbdatatoxml; the handler reads the text back from that application
                        // field.
                        case 92:
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                    ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort, "0",
                                    tmp_xl, "", "", tmp_tag, "1", "3", "", "0", "", "", "", "20", tmp_page, "1");
                            if (cur_tmp_returnxml.length() < 1) {
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                        ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort, "0",
                                        tmp_xl, "", "", tmp_tag, "1", "3", "", "0", "", "", "", "20", tmp_page, "1");
                            }
                            if (tmp_sort.equalsIgnoreCase("8")) {
                                ((pubapplication) getApplication()).c_cur_tmp_yjschbxml = cur_tmp_returnxml;
                                m.what = 93;
                            }
                            b.putString("msg_a", cur_tmp_returnxml);
                            m.setData(b);
                            break;
                        default:
                            break;
                    }
                    // load_handler belongs to the UI thread, so the reply is handled there.
                    load_handler.sendMessage(m);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Takes only the first item of a lookup reply and opens HBPTView for it through readptview.
     * Unless the reply is JSON with code 200 and at least one item, or XML with a non-zero
     * date_count and a lists element, nothing opens; all errors are swallowed.
     */
    private void yjschbdatatoxml(String webxml) {
        String tmp_id = "", tmp_sort = "", tmp_xl = "", tmp_type = "";
        String tmp_sid = "", tmp_sur = "", tmp_bt = "", tmp_pic = "";
        String tmp_jg = "";
        String tmp_size = "";
        String date_count = "";
        int tmp_num = 1;
        int tmp_ckms = 0;
        int tmp_ckys = 0;
        String tmp_line_id = "";
        try {
            if (webxml.startsWith("{")) {        //json格式
                if (webxml.indexOf("\"code\":") > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(webxml);
                        int tmp_code = jsonObject.getInt("code");
                        if (tmp_code == 200) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            int list_count = array.length();
                            if (list_count > 0) {
                                JSONObject item = array.getJSONObject(0);

                                tmp_id = item.getString("c_id");
                                tmp_sort = item.getString("c_sort");
                                tmp_xl = item.getString("c_xl");
                                tmp_type = item.getString("c_type");
                                tmp_sid = item.getString("c_sceneid");
                                tmp_sur = item.getString("c_sceneurl");
                                tmp_bt = item.getString("c_title");
                                tmp_pic = item.getString("c_pic");
                                tmp_jg = item.getString("c_price");
                                tmp_line_id = item.getString("c_isglid");
                                tmp_size = item.getString("c_ptnum");
                                // c_ptnum becomes the count passed as c_in_num, or 1 when isNum
                                // rejects it.
                                if (((pubapplication) getApplication()).isNum(tmp_size)) {
                                    tmp_num = Integer.valueOf(tmp_size);
                                } else {
                                    tmp_num = 1;
                                }
                                // The c_cynum value is discarded, but reading it still requires
                                // the key: a missing key throws and nothing opens.
                                item.getString("c_cynum");
                                tmp_size = item.getString("c_pagew");
                                if (!((pubapplication) getApplication()).isNum(tmp_size)) {
                                    tmp_size = "320";
                                }
                                tmp_ckms = Integer.valueOf(tmp_size);
                                tmp_size = item.getString("c_pageh");
                                if (!((pubapplication) getApplication()).isNum(tmp_size)) {
                                    tmp_size = "486";
                                }
                                tmp_ckys = Integer.valueOf(tmp_size);

                                if (tmp_sid.equalsIgnoreCase("0")) {
                                    tmp_sid = "";
                                }
                                if (tmp_sur.equalsIgnoreCase("0")) {
                                    tmp_sur = "";
                                }
                                if (tmp_pic.equalsIgnoreCase("0")) {
                                    tmp_pic = "";
                                }
                                if (tmp_bt.equalsIgnoreCase("0")) {
                                    tmp_bt = "";
                                }
                                if (tmp_line_id.equalsIgnoreCase("0")) {
                                    tmp_line_id = "";
                                }

                                readptview(tmp_num, tmp_ckms, tmp_ckys,
                                        tmp_line_id, tmp_id, tmp_type, tmp_sort, tmp_xl, tmp_bt, tmp_pic, tmp_jg, "");
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
            } else {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(new ByteArrayInputStream(webxml.getBytes()));
                Element element = document.getDocumentElement();
                NodeList countlist = element.getElementsByTagName("date_count");
                date_count = countlist.item(0).getFirstChild().getNodeValue();
                if (!date_count.equalsIgnoreCase("0")) {
                    NodeList newslist = element.getElementsByTagName("lists");
                    if (newslist.getLength() > 0) {
                        if (newslist.getLength() > 0) {
                            Element item = (Element) newslist.item(0);
                            NodeList nl = item.getElementsByTagName("c_id");
                            tmp_id = nl.item(0).getFirstChild().getNodeValue();
                            nl = item.getElementsByTagName("c_sort");
                            tmp_sort = nl.item(0).getFirstChild().getNodeValue();
                            nl = item.getElementsByTagName("c_xl");
                            tmp_xl = nl.item(0).getFirstChild().getNodeValue();
                            nl = item.getElementsByTagName("c_type");
                            tmp_type = nl.item(0).getFirstChild().getNodeValue();
                            nl = item.getElementsByTagName("c_sceneid");
                            tmp_sid = nl.item(0).getFirstChild().getNodeValue();
                            nl = item.getElementsByTagName("c_sceneurl");
                            tmp_sur = nl.item(0).getFirstChild().getNodeValue();
                            nl = item.getElementsByTagName("c_title");
                            tmp_bt = nl.item(0).getFirstChild().getNodeValue();
                            nl = item.getElementsByTagName("c_pic");
                            tmp_pic = nl.item(0).getFirstChild().getNodeValue();
                            nl = item.getElementsByTagName("c_price");
                            tmp_jg = nl.item(0).getFirstChild().getNodeValue();
                            nl = item.getElementsByTagName("c_isglid");
                            tmp_line_id = nl.item(0).getFirstChild().getNodeValue();
                            nl = item.getElementsByTagName("c_ptnum");
                            tmp_size = nl.item(0).getFirstChild().getNodeValue();
                            if (((pubapplication) getApplication()).isNum(tmp_size)) {
                                tmp_num = Integer.valueOf(tmp_size);
                            } else {
                                tmp_num = 1;
                            }
                            nl = item.getElementsByTagName("c_cynum");
                            nl.item(0).getFirstChild().getNodeValue();

                            nl = item.getElementsByTagName("c_pagew");
                            tmp_size = nl.item(0).getFirstChild().getNodeValue();
                            if (!((pubapplication) getApplication()).isNum(tmp_size)) {
                                tmp_size = "320";
                            }
                            tmp_ckms = Integer.valueOf(tmp_size);
                            nl = item.getElementsByTagName("c_pageh");
                            tmp_size = nl.item(0).getFirstChild().getNodeValue();
                            if (!((pubapplication) getApplication()).isNum(tmp_size)) {
                                tmp_size = "486";
                            }
                            tmp_ckys = Integer.valueOf(tmp_size);

                            if (tmp_sid.equalsIgnoreCase("0")) {
                                tmp_sid = "";
                            }
                            if (tmp_sur.equalsIgnoreCase("0")) {
                                tmp_sur = "";
                            }
                            if (tmp_pic.equalsIgnoreCase("0")) {
                                tmp_pic = "";
                            }
                            if (tmp_bt.equalsIgnoreCase("0")) {
                                tmp_bt = "";
                            }
                            if (tmp_line_id.equalsIgnoreCase("0")) {
                                tmp_line_id = "";
                            }

                            readptview(tmp_num, tmp_ckms, tmp_ckys,
                                    tmp_line_id, tmp_id, tmp_type, tmp_sort, tmp_xl, tmp_bt, tmp_pic, tmp_jg, "");
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens HBPTView with c_in_fs 14 and the lookup's fields, with no result requested; the tile
     * click uses 4 and waits for RETURN_REFRESH_CODE.
     */
    private void readptview(int readnum, int readwidth, int readheight,
                            String readlinkid, String readhbid, String readhbtype, String readhbsort,
                            String readhbxl, String readhbtitle, String readhbpic, String readhbmoney, String readpiclist) {

        Intent intent = new Intent();
        intent.setClass(ListmainQY.this, HBPTView.class);
        Bundle bundle = new Bundle();
        bundle.putInt("c_in_fs", 14);
        bundle.putInt("c_in_num", readnum);
        bundle.putInt("c_in_width", readwidth);
        bundle.putInt("c_in_height", readheight);
        bundle.putString("c_in_linkid", readlinkid);
        bundle.putString("c_in_hlid", readhbid);
        bundle.putString("c_in_type", readhbtype);
        bundle.putString("c_in_sort", readhbsort);
        bundle.putString("c_in_xl", readhbxl);
        bundle.putString("c_in_piclist", readpiclist);
        bundle.putString("c_in_title", readhbtitle);
        bundle.putString("c_in_pic", readhbpic);
        bundle.putString("c_in_tag", "");
        bundle.putString("c_in_locpic", "");
        bundle.putString("c_in_price", readhbmoney);
        bundle.putString("c_in_flag", "0");
        bundle.putString("c_in_lochbid", "");
        bundle.putString("c_in_loctext", "");
        bundle.putString("c_in_mrtxt", "");
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Opens SelectGLTag with c_go_lb 2 and the scope code as c_go_sort; on RESULT_OK,
     * onActivityResult runs the lookup chosen by i_tmp_isyylb.
     */
    private void jumptogltag(int iscope) {
        Intent intent = new Intent();
        intent.setClass(ListmainQY.this, SelectGLTag.class);
        Bundle bundle = new Bundle();
        bundle.putInt("c_go_lb", 2);
        bundle.putInt("c_go_sort", iscope);
        bundle.putString("c_go_json", "");
        bundle.putBoolean("c_go_falg", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_GLTAG);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Shows the overlay, opens QPwebtwo at the given URL with empty user and share extras, then
     * hides the overlay one second later; offline it only shows a toast.
     */
    private void callopenwebtwo(String surl) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);
            Intent intent = new Intent();
            intent.setClass(ListmainQY.this, QPwebtwo.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", surl);
            bundle.putString("c_cur_user", "");
            bundle.putString("c_cur_username", "");
            bundle.putString("c_cur_userpic", "");
            bundle.putString("c_cur_usersex", "");
            bundle.putString("c_cur_area", "");
            bundle.putString("c_cur_areaname", "");
            bundle.putString("c_cur_wzgrade", "0");
            bundle.putInt("c_share", 0);
            bundle.putString("c_share_pic", "");
            bundle.putInt("c_share_sort", 0);
            bundle.putInt("c_share_ms", 0);
            intent.putExtras(bundle);
            startActivity(intent);
            closeloadshowpar(false);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * true shows the overlay at once; false hides it after 1000 ms through a Handler made on the
     * calling thread, so it must be called from a thread with a Looper, as the UI thread has.
     */
    private void closeloadshowpar(boolean igo) {
        if (igo) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Request codes for activities started for a result; onActivityResult dispatches on them.
     * RETURN_REFRESH_CODE has no case in that switch.
     */
    private final int RETURN_QJTAG_CODE = 1000;
    private final int REQUEST_CODE_MORE_PIC = 1001;
    private final int RETURN_REFRESH_CODE = 1002;
    private final int REQUEST_CODE_GLTAG = 2002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle b = null;
        switch (requestCode) {
            // After a tag pick, a wait dialog shows for 2 seconds while the lookup for the stored
            // scope runs; its reply opens HBPTView through load_handler's 93 case.
            case REQUEST_CODE_GLTAG:
                if (resultCode == RESULT_OK) {
                    ((pubapplication) getApplication()).progress_wait(ListmainQY.this, 2000, R.string.wait_message);
                    if (i_tmp_ishbqj == 1) {
                        if (i_tmp_isyylb == 2) {                   //幼儿
                            load_Thread(92, 0, "8", "815", "", "1");
                        } else if (i_tmp_isyylb == 3) {
                            load_Thread(92, 0, "8", "837", "", "1");
                        } else if (i_tmp_isyylb == 4) {
                            load_Thread(92, 0, "8", "838", "", "1");
                        } else if (i_tmp_isyylb == 5) {
                            load_Thread(92, 0, "8", "", "年会", "1");
                        } else if (i_tmp_isyylb == 6) {                   //长辈
                            load_Thread(92, 0, "8", "835", "", "1");
                        } else {                                        //请柬
                            load_Thread(92, 0, "8", "834", "", "1");
                        }
                    }
                }
                break;
            case REQUEST_CODE_MORE_PIC:
                if (resultCode == RESULT_OK) {
                    // The selected paths become a JSON array of url and text objects, skipping
                    // empty paths. Example: a and b give
                    // [{"url":"a","text":""},{"url":"b","text":""}]. c_in_num counts every
                    // returned path, empty ones included.
                    ArrayList<String> tmpselect_result = data.getStringArrayListExtra("select_result");
                    if (tmpselect_result.size() > 0) {
                        String tmp_piclist = "";
                        for (int i = 0; i < tmpselect_result.size(); i++) {
                            if (tmpselect_result.get(i).length() > 0) {
                                if (tmp_piclist.length() == 0) {
                                    tmp_piclist = tmp_piclist + "{\"url\":\"" + tmpselect_result.get(i) + "\",\"text\":\"\"}";
                                } else {
                                    tmp_piclist = tmp_piclist + ",{\"url\":\"" + tmpselect_result.get(i) + "\",\"text\":\"\"}";
                                }
                            }
                        }
                        // Fewer than 3 characters means no non-empty path was collected, so an
                        // empty string is sent instead of an empty array.
                        if (tmp_piclist.length() < 3) {
                            tmp_piclist = "";
                        } else {
                            tmp_piclist = "[" + tmp_piclist + "]";
                        }
                        Intent intent = new Intent();
                        intent.setClass(ListmainQY.this, HBPTView.class);
                        b = new Bundle();
                        b.putInt("c_in_fs", 4);
                        b.putInt("c_in_num", tmpselect_result.size());
                        b.putInt("c_in_width", c_sel_tmp_pwidth);
                        b.putInt("c_in_height", c_sel_tmp_pheight);
                        b.putString("c_in_linkid", c_sel_tmp_linkid);
                        b.putString("c_in_hlid", c_sel_tmp_hlid);
                        b.putString("c_in_type", c_sel_tmp_type);
                        b.putString("c_in_sort", c_sel_tmp_sort);
                        b.putString("c_in_xl", c_sel_tmp_xl);
                        b.putString("c_in_piclist", tmp_piclist);
                        b.putString("c_in_title", c_sel_tmp_title);
                        b.putString("c_in_pic", c_sel_tmp_pic);
                        b.putString("c_in_tag", c_sel_tmp_tag);
                        b.putString("c_in_locpic", "");
                        b.putString("c_in_price", c_sel_tmp_price);
                        b.putString("c_in_flag", "0");
                        b.putString("c_in_lochbid", "");
                        b.putString("c_in_loctext", "");
                        b.putString("c_in_mrtxt", "");
                        intent.putExtras(b);
                        startActivityForResult(intent, RETURN_REFRESH_CODE);
                    }
                }
                break;
            case RETURN_QJTAG_CODE:
                if (resultCode == RESULT_OK) {
                    // SelectHLTag leaves its choice in the SelectTagText preferences: tag_type 1
                    // means tag_text is a search key, any other type means it is a tag. Either way
                    // ListmainPBL opens with that text as its title.
                    SharedPreferences vale_sp = getSharedPreferences("SelectTagText", 0);
                    String tmpstr = vale_sp.getString("tag_type", null);
                    String tmpstr2 = vale_sp.getString("tag_text", null);
                    String tag_text = "";
                    String tmp_sou = "";
                    if (tmpstr.equalsIgnoreCase("1")) {
                        tmp_sou = tmpstr2;
                    } else {
                        tag_text = tmpstr2;
                    }
                    Intent intent = new Intent();
                    intent.setClass(ListmainQY.this, ListmainPBL.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("c_in_tag", tag_text);
                    bundle.putString("c_in_showtag", tag_text);
                    bundle.putString("c_in_soukey", tmp_sou);
                    bundle.putString("c_in_pic", "");
                    bundle.putString("c_in_type", "");
                    bundle.putString("c_in_sort", "");
                    bundle.putString("c_in_sortxl", "");
                    bundle.putString("c_in_cynum", "");
                    bundle.putString("c_in_title", tmpstr2);
                    bundle.putString("c_in_lana", "");
                    bundle.putInt("c_in_fs", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * TOP_SHOW_HEIGHT is a class-wide value that other screens may have changed, so it is chosen
     * again here from whether the banner is still visible: photo_thum_600 with the banner,
     * photo_thum_160 without.
     */
    @Override
    protected void onResume() {
        if (img_listmainhl_bgpic.getVisibility() == View.VISIBLE) {
            PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
        } else {
            PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        }
        super.onResume();
        //友盟统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计时长
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Ends a pull refresh one second after it began: stops the header holding open, hides it,
     * swaps the spinner back for the arrow and stamps the update time from GetNowDate(2). The
     * arrow text depends on whether the header is still pulled out.
     */
    private void pull_dataloaded() {
        if (mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();

            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }

            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
        }
    }

    /**
     * While no refresh runs, pulling past the threshold turns the arrow up and shows the release
     * text; onPullIn turns it back down.
     */
    @Override
    public void onPullOut() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    @Override
    public void onPullIn() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    /**
     * Starts a refresh when the header is released past the threshold: marks loading, keeps the
     * header open, shows the spinner and posts MSG_LOADING; later snaps are ignored until
     * pull_dataloaded clears mInLoading.
     */
    @Override
    public void onSnapToTop() {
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

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

}
