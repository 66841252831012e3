/*
 * Shows a scrolling grid of templates loaded from the server, with an optional horizontal strip of
 * tag buttons that filter it, pull-to-refresh and page-by-page loading. onCreate reads the
 * launching extras, builds the tag strip when the sort is "8", and calls load_Thread, which
 * fetches a page on a worker thread and posts the raw text to load_handler. The handler parses the
 * JSON or XML through webhlqjdatatoxml into JGGAdapter models and refreshes the grid. A first-page
 * load resets the paging fields coefficient, m_cur_listitem, m_cur_listitemcount and endOfAlbums,
 * and the scroll listener advances them. Tapping a cell opens HBPTView or a web editor, and picked
 * pictures returned to onActivityResult are passed on to HBPTView.
 */
package com.ixvevio.qpqj;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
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

public class ListmainJGG extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    /**
     * Codes for pull_mHandler: MSG_LOADING starts a first-page reload and MSG_LOADED closes the
     * pull-to-refresh header one second later.
     */
    private static final int MSG_LOADED = 2;
    private static final int MSG_LOADING = 1;

    InputMethodManager tmp_cur_imm;
    /**
     * Built once in onInit with the pixel width of one grid column, then applied to the picture of
     * every cell that JGGAdapter binds.
     */
    RelativeLayout.LayoutParams c_tmp_listparams;
    /**
     * Tag texts shown in the sort strip. getsortList replaces the list, and JGGGridViewAdapter
     * holds the same reference, so its contents are what the strip shows.
     */
    List<String> m_loc_list_sorttxt = new ArrayList();
    /**
     * Full-screen loading overlay inflated in onInit. closeloadshowpar shows and hides it, and the
     * refresh methods hide it when data arrives.
     */
    private View loadshowFramelayout = null;

    /**
     * Launch values from the intent extras. Type "2" makes onCreate take the tag menu from
     * c_wcj_sortmenu_zpqtag instead of the nine-tag menu.
     */
    private String c_afferent_type = "1";
    private String c_afferent_tag = "";
    private String c_afferent_xl = "";

    /**
     * Current query state that load_Thread sends. The sort also decides whether the tag strip is
     * built (only for "8"), and c_cur_tmp_soutag is the selected tag that the strip highlights.
     */
    private String c_cur_tmp_sort = "8";
    private String c_cur_tmp_xl = "";
    private String c_cur_tmp_soukey = "";
    private String c_cur_tmp_soutag = "九图";
    private String c_cur_tmp_title = "九宫格";


    /**
     * Main grid adapter, created in onInit before any load so that load_handler can always add to
     * it.
     */
    private JGGAdapter adapter;
    /**
     * Holds the column pixel width only briefly inside onInit. After that it holds the column
     * count, which getView reads to choose how far titles are cut.
     */
    private int tmp_colwidth;
    /**
     * Snapshot of the last tapped cell, written by the picture click listener and reused by
     * onActivityResult when the picture picker returns.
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
     * Page size of the selected template. The defaults 320x486 match the ones the parser uses when
     * c_pagew or c_pageh is not numeric.
     */
    private int c_sel_tmp_pwidth = 320;
    private int c_sel_tmp_pheight = 486;

    /**
     * Raw response of the latest fetch, written on the worker thread in load_Thread before it is
     * posted to load_handler.
     */
    private String cur_tmp_returnxml = "";

    /**
     * Base search tag. load_Thread sends it alone, or joined to the selected tag with a comma.
     */
    private String c_tmp_cytag = "九图：";
    /**
     * Paging state. coefficient is the last page number requested. m_cur_listitemcount is the
     * visible-end position that triggers the next page, 20 per page. m_cur_listitem remembers the
     * last trigger position, and endOfAlbums stops further paging.
     */
    private int coefficient = 1;
    private int m_cur_listitem = 0;
    private int m_cur_listitemcount = 20;
    private boolean endOfAlbums = false;

    /**
     * Message code that load_handler turns into a delayed hide of the loading overlay.
     */
    private final int MSG_LOADBK = 99;
    private final int REQUEST_CODE_MORE_PIC = 1001;
    private final int RETURN_REFRESH_CODE = 1002;


    /**
     * Tag strip: a one-row GridView inside a horizontal scroll view, made visible only when there
     * is more than one tag.
     */
    GridView gview_listmainjgg_sort;
    JGGGridViewAdapter grid_adapter;
    HorizontalScrollView hlay_listmainjgg_sort;

    /**
     * Main template grid, the no-data overlay shown when the first page yields nothing, and the
     * footer shown while a next page loads.
     */
    GridView mListView;
    FrameLayout flay_listmainjgg_nodata;
    RelativeLayout rlay_listmainjgg_footer;
    TextView txt_listmainjgg_title;

    /**
     * mInLoading is true from onSnapToTop until pull_dataloaded runs, and while it is true the
     * pull-out and pull-in callbacks leave the header alone.
     */
    private PullRefreshLayout mPullLayout;
    private boolean mInLoading = false;
    private TextView mActionText;
    private View mActionImage;
    private View mProgress;
    private TextView mTimeText;
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title window feature has to be requested before setContentView, so this call
        // precedes the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainjgg);
        // Disk and network access on the main thread is only logged, but a leaked SQLite object
        // ends the process because of penaltyDeath.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        // Views are looked up in onInit first, because the tag strip, the adapter and the title
        // below all use them.
        onInit();
        // Without extras nothing is fetched, and only the default title is shown over an empty
        // grid.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each value comes straight from getString, and c_cur_tmp_sort and c_afferent_type are
            // compared just below, so the caller is expected to supply these keys.
            c_afferent_type = bundle.getString("c_in_type");
            c_afferent_tag = bundle.getString("c_in_tag");
            c_afferent_xl = bundle.getString("c_in_xl");
            c_cur_tmp_soutag = bundle.getString("c_in_soutag");
            c_cur_tmp_soukey = bundle.getString("c_in_soukey");
            c_cur_tmp_title = bundle.getString("c_in_title");
            // The incoming tag becomes the query sort. The incoming search tag becomes both the
            // selected tag and the base tag, so the first fetch sends the base tag alone.
            c_cur_tmp_xl = c_afferent_xl;
            c_cur_tmp_sort = c_afferent_tag;
            c_tmp_cytag = c_cur_tmp_soutag;
            // Only sort "8" builds a tag strip. The menu text is kept on the application object as
            // "|"-separated tags.
            if (c_cur_tmp_sort.equalsIgnoreCase("8")) {
                String tmp_sortinfo = ((pubapplication) getApplication()).c_wcj_sortmenu_ninetag;
                if (c_afferent_type.equalsIgnoreCase("2")) {
                    tmp_sortinfo = ((pubapplication) getApplication()).c_wcj_sortmenu_zpqtag;
                }
                // A "|" must appear after the first character. For example "A|B|C" builds three
                // buttons, while "A" or "|A" builds no strip at all.
                if (tmp_sortinfo.indexOf("|") > 0) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕信息
                    getsortList(tmp_sortinfo);
                    // density turns the dp cell sizes in setsortGridView into pixels.
                    setsortGridView(dm.density);//设置GirdView参数，绑定数据
                    if (m_loc_list_sorttxt.size()>1){
                        hlay_listmainjgg_sort.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Loads page "1" of the current sort as a replacing load (type 1) with the overlay
            // shown (mode 1).
            load_Thread(1, 1, c_cur_tmp_sort, "" + 1);
        }
        txt_listmainjgg_title.setText(c_cur_tmp_title);
    }

    /**
     * Finds the views, wires the return and profile buttons and the pull-to-refresh callbacks,
     * sizes the grid columns and installs the scroll listener that requests further pages.
     */
    private void onInit() {
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        RelativeLayout layout_main = (RelativeLayout) findViewById(R.id.listmainjgg_RLayout);
        // The overlay is added on top of the main layout, filling it, and starts hidden.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        layout_main.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        flay_listmainjgg_nodata = (FrameLayout) findViewById(R.id.flay_listmainjgg_nodata);
        flay_listmainjgg_nodata.setVisibility(View.GONE);
        rlay_listmainjgg_footer = (RelativeLayout) findViewById(R.id.rlay_listmainjgg_footer);
        rlay_listmainjgg_footer.setVisibility(View.GONE);

        txt_listmainjgg_title = (TextView) findViewById(R.id.txt_listmainjgg_title);


        // TOP_SHOW_HEIGHT is static and therefore shared by every PullRefreshLayout. onResume sets
        // it again whenever this screen returns.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainjgg);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);

        ImageView img_return = (ImageView) findViewById(R.id.img_listmainjgg_return);
        img_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // The profile area needs a logged-in user. An empty c_pub_cur_user shows a toast and opens
        // UserLogin instead of ListmainMyHB.
        RelativeLayout ray_listmainjgg_my = (RelativeLayout) findViewById(R.id.ray_listmainjgg_my);
        ray_listmainjgg_my.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                    Intent intent = new Intent(ListmainJGG.this, ListmainMyHB.class);
                    ListmainJGG.this.startActivity(intent);
                } else {
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
                    Intent intent = new Intent();
                    intent.setClass(ListmainJGG.this, UserLogin.class);
                    ListmainJGG.this.startActivity(intent);
                }
            }
        });


        hlay_listmainjgg_sort = (HorizontalScrollView) findViewById(R.id.hlay_listmainjgg_sort);
        hlay_listmainjgg_sort.setVisibility(View.GONE);
        gview_listmainjgg_sort = (GridView) findViewById(R.id.gview_listmainjgg_sort);
        mListView = (GridView) findViewById(R.id.lview_listmainjgg);
        // Column count is the width value held on the application divided by the thumbnail
        // dimension, using integer division. For example, 1080 / 272 gives 3 columns.
        int mcolcount =  ((pubapplication) getApplication()).c_pub_cur_displaymetrics/ getResources().getDimensionPixelSize(R.dimen.photo_thum_136);
        mListView.setNumColumns(mcolcount);
        // Each column loses 20 px for spacing. Continuing the example, (1080 - 3*20) / 3 = 340 px
        // per picture.
        tmp_colwidth = (((pubapplication) getApplication()).c_pub_cur_displaymetrics-mcolcount*20)/mcolcount;
        c_tmp_listparams = new RelativeLayout.LayoutParams(tmp_colwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        //此后tmp_colwidth保存列数
        tmp_colwidth = mcolcount;

        adapter = new JGGAdapter(this, mListView, ((pubapplication) getApplication()));
        mListView.setAdapter(adapter);

        // Requests the next page when the end of the visible range reaches the expected item
        // count.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount > 0) {
                    // The trigger points are 20, 40, 60 and so on. A page shorter than 20 leaves
                    // the next trigger out of reach, and endOfAlbums is set by the parser in that
                    // case as well.
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == m_cur_listitemcount) {
                        // Comparing with m_cur_listitem stops repeated onScroll calls at the same
                        // position from sending duplicate requests. For example, at visible end 20
                        // it records 20, raises the count to 40 and requests page "2" as an
                        // appending load.
                        if (!endOfAlbums && m_cur_listitem != firstVisibleItem + visibleItemCount) {
                            m_cur_listitem = firstVisibleItem + visibleItemCount;
                            rlay_listmainjgg_footer.setVisibility(View.VISIBLE);

                            m_cur_listitemcount = m_cur_listitemcount + 20;
                            coefficient = coefficient + 1;
                            load_Thread(2, 1, c_cur_tmp_sort, "" + coefficient);
                        }
                    }
                }
            }
        });
    }

    //标签事件
    private void soutagevent(String tmp_soutag, String tmp_sort) {
        // Stores the chosen tag before load_Thread runs, because the worker thread reads
        // c_cur_tmp_soutag when it builds the search key. It then reloads page 1 and scrolls to
        // the top.
        c_cur_tmp_soutag = tmp_soutag;
        load_Thread(1, 1, tmp_sort, "" + 1);
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);
    }

    //获取分类列表
    private List<String> getsortList(String c_tmp_sortinfo) {
        // Splits on "|" (escaped, since split takes a regular expression) and drops empty parts.
        // For example "A||B" gives ["A","B"] and selects "A".
        m_loc_list_sorttxt.clear();
        m_loc_list_sorttxt = null;
        m_loc_list_sorttxt = new ArrayList<String>();
        String[] c_tmp_info = null;
        c_tmp_info = c_tmp_sortinfo.split("\\|");
        for (int i = 0; i < c_tmp_info.length; i++) {
            if (c_tmp_info[i].length() > 0) {
                m_loc_list_sorttxt.add(c_tmp_info[i]);
            }
        }
        // The first part becomes the selected tag only when it is non-empty. With "|A" the
        // previous selection is kept.
        if (c_tmp_info.length > 0 && c_tmp_info[0].length() > 0) {
            c_cur_tmp_soutag = c_tmp_info[0];
        }
        return m_loc_list_sorttxt;
    }

    //设置分类GirdView参数，绑定数据
    private void setsortGridView(float density) {
        // Sizes the strip so that all tags fit in one row. Six tags or fewer get 60 dp cells. More
        // tags get 40 dp cells, and the container is left-aligned so the row can scroll.
        int size = m_loc_list_sorttxt.size();
        int length = 40;
        if (m_loc_list_sorttxt.size() <=6) {
            length = 60;
        }else{
            FrameLayout.LayoutParams tmp_param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            tmp_param.gravity = Gravity.LEFT;
            ((LinearLayout) findViewById(R.id.lay_listmainjgg_grid)).setLayoutParams(tmp_param);
        }
        // For example, 4 tags at density 2 give 120 px cells and a 4*60*2+80 = 560 px row, while 8
        // tags give 80 px cells and an 8*40*2+80 = 720 px row.
        int itemWidth = (int) (length * density);
        int linearWidth = (int) (size * (length) * density) + 80;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(linearWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gview_listmainjgg_sort.setLayoutParams(params);
        gview_listmainjgg_sort.setColumnWidth(itemWidth);
        gview_listmainjgg_sort.setHorizontalSpacing(1);
        gview_listmainjgg_sort.setStretchMode(GridView.NO_STRETCH);
        // Setting as many columns as tags keeps every tag in a single horizontal row.
        gview_listmainjgg_sort.setNumColumns(size);
        grid_adapter = new JGGGridViewAdapter(this, m_loc_list_sorttxt);
        gview_listmainjgg_sort.setAdapter(grid_adapter);
    }

    /**
     * Bound to the main thread, because the activity field is created there.
     */
    private Handler pull_mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Clears the application's cached XML for sort "7" or "8" before reloading page 1.
                case MSG_LOADING: {
                    if (c_cur_tmp_sort.equalsIgnoreCase("7")) {
                        ((pubapplication) getApplication()).c_cur_tmp_webqyxml = "";
                    } else if (c_cur_tmp_sort.equalsIgnoreCase("8")) {
                        ((pubapplication) getApplication()).c_cur_tmp_websjxml = "";
                    }
                    load_Thread(1, 1, c_cur_tmp_sort, "" + 1);
                    // MSG_LOADED fires after one second whether or not the fetch has returned, so
                    // the header closes on that timer rather than on the data.
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                }
                break;
                case MSG_LOADED: {
                    pull_dataloaded();
                }
                break;
            }
        }
    };

    /**
     * Receives the worker thread's results on the main thread. msg.what is the load type: 1
     * replaces the list and 2 appends to it.
     */
    private Handler load_handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle b = null;
            switch (msg.what) {
                case 1://首页数据
                    b = msg.getData();
                    String loadxml = b.getString("msg_a");
                    refreshhllistview(loadxml);
                    break;
                case 2://下一页
                    b = msg.getData();
                    String loadxm = b.getString("msg_a");
                    refreshhlnextlistview(loadxm);
                    break;
                case MSG_LOADBK://取消等待
                    closeloadshowpar(false);
                    break;
            }
        }
    };

    /**
     * Resets the paging counters to their page-1 values before parsing, so that the scroll
     * listener fires again at 20.
     */
    private void refreshhllistview(String returnValue) {
        flay_listmainjgg_nodata.setVisibility(View.GONE);
        adapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        // false from the parser (a non-200 code, date_count "0", or any parse error) shows the
        // no-data overlay over whatever was added.
        if (!webhlqjdatatoxml(returnValue, "20", adapter)) {
            flay_listmainjgg_nodata.setVisibility(View.VISIBLE);
        }
        // The parser sets this flag on the application when the page count differs from "20", and
        // endOfAlbums copies it to stop paging.
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmainjgg_footer.setVisibility(View.GONE);
        // The overlay is hidden at once, and MSG_LOADBK then schedules a second hide one second
        // later through closeloadshowpar(false).
        loadshowFramelayout.setVisibility(View.GONE);
        Message new_msg = new Message();
        new_msg.what = MSG_LOADBK;
        load_handler.sendMessage(new_msg);
    }

    /**
     * Appends a page. The parse result is ignored, so a failed page adds nothing and shows no
     * overlay, while the counters already advanced by the scroll listener stay as they are.
     */
    private void refreshhlnextlistview(String returnValue) {
        webhlqjdatatoxml(returnValue, "20", adapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmainjgg_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

    //解析列表数据（JSON或XML）并加入列表
    private boolean webhlqjdatatoxml(String returnxml, String cur_sumcount, JGGAdapter clAdapter) {
        String date_count = "";
        boolean returndata = true;
        try {
            if (returnxml.startsWith("{")) {
                //采用JSON格式解析
                JSONArray data_array_msg = null;
                if (returnxml.indexOf("\"code\":") > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(returnxml);
                        int code = jsonObject.getInt("code");
                        // A code other than 200 rejects the whole page before any item is added.
                        if (code != 200) {
                            return false;
                        }
                        data_array_msg = jsonObject.getJSONArray("data");
                        // A missing key makes getString throw, which returns false. Items added
                        // before that point stay in the adapter.
                        for (int i = 0; i < data_array_msg.length(); i++) {
                            JSONObject msgobj = data_array_msg.getJSONObject(i);
                            String c_list_id = msgobj.getString("c_id");
                            String c_list_sort = msgobj.getString("c_sort");
                            String c_list_sort_edate = msgobj.getString("c_xl");
                            String c_list_lb = msgobj.getString("c_type");
                            String c_list_wxid = msgobj.getString("c_sceneid");
                            String c_list_http = msgobj.getString("c_sceneurl");
                            String c_list_title = msgobj.getString("c_title");
                            String c_list_pic = msgobj.getString("c_pic");
                            String c_list_bpic = msgobj.getString("c_bpic");
                            String c_list_price = msgobj.getString("c_price");
                            String c_list_count = msgobj.getString("c_dzcount");
                            String c_list_remark = msgobj.getString("c_formset");
                            String c_list_sdate = msgobj.getString("c_addset");
                            String c_list_yyjf = msgobj.getString("c_xcsset");
                            String c_list_isfs = msgobj.getString("c_smurl");
                            String c_list_usersex = msgobj.getString("c_dzurl");
                            String c_list_pic6 = msgobj.getString("c_isglid");
                            String c_list_pic7 = msgobj.getString("c_ptnum");
                            String c_list_pic8 = msgobj.getString("c_cynum");
                            String c_list_tag = msgobj.getString("c_tag");

                            String xml_pagew = msgobj.getString("c_pagew");
                            int tmp_pagew = 320;
                            // Non-numeric page sizes fall back to 320 wide and 486 high.
                            if (!((pubapplication) getApplication()).isNum(xml_pagew)) {
                                tmp_pagew = 320;
                            } else {
                                tmp_pagew = Integer.valueOf(xml_pagew);
                            }
                            String xml_pageh = msgobj.getString("c_pageh");
                            int tmp_pageh = 486;
                            if (!((pubapplication) getApplication()).isNum(xml_pageh)) {
                                tmp_pageh = 486;
                            } else {
                                tmp_pageh = Integer.valueOf(xml_pageh);
                            }
                            // The server sends "0" to mean no value. These fields are blanked
                            // before use.
                            if (c_list_wxid.equalsIgnoreCase("0")) {
                                c_list_wxid = "";
                            }
                            if (c_list_http.equalsIgnoreCase("0")) {
                                c_list_http = "";
                            }

                            //相对地址按类型补全域名
                            if (c_list_http.toLowerCase().startsWith("http://") || c_list_http.toLowerCase().startsWith("https://")) {
                            } else {
                                // Relative scene URLs get a domain chosen by c_type. Types "5" and
                                // "6" use c_cur_wbyzs_domain, "1" and "3" use c_cur_wcjzs_domain,
                                // and any other type uses c_cur_mbzs_domain. For example, type "3"
                                // and "abc" become c_cur_wcjzs_domain + "/v/abc". A URL blanked
                                // from "0" is also prefixed.
                                if (c_list_lb.equalsIgnoreCase("1") || c_list_lb.equalsIgnoreCase("3") || c_list_lb.equalsIgnoreCase("5") || c_list_lb.equalsIgnoreCase("6")) {
                                    if (c_list_lb.equalsIgnoreCase("5") || c_list_lb.equalsIgnoreCase("6")) {
                                        c_list_http = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + c_list_http;
                                    } else {
                                        c_list_http = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + c_list_http;
                                    }
                                } else {
                                    c_list_http = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + c_list_http;
                                }
                            }
                            if (c_list_pic.equalsIgnoreCase("0")) {
                                c_list_pic = "";
                            }
                            if (c_list_bpic.equalsIgnoreCase("0")) {
                                c_list_bpic = "";
                            }
                            if (c_list_title.equalsIgnoreCase("0")) {
                                c_list_title = "";
                            }
                            if (c_list_remark.equalsIgnoreCase("0")) {
                                c_list_remark = "";
                            }
                            if (c_list_isfs.equalsIgnoreCase("0")) {
                                c_list_isfs = "";
                            }
                            if (c_list_usersex.equalsIgnoreCase("0")) {
                                c_list_usersex = "";
                            }
                            if (c_list_pic6.equalsIgnoreCase("0")) {
                                c_list_pic6 = "";
                            }
                            if (c_list_tag.equalsIgnoreCase("0")) {
                                c_list_tag = "";
                            }
                            // In JSON any non-empty big picture replaces the thumbnail.
                            if (c_list_bpic.length() > 0) {
                                c_list_pic = c_list_bpic;
                            }
                            // Arguments map by position to the model: c_sort goes to isfs, c_xl to
                            // edate, c_smurl to usersex, c_dzurl to pic6, c_isglid to pic7,
                            // c_ptnum to pic8, c_cynum to pic9, and page width and height go to
                            // isms and isys.
                            clAdapter.addHLListView(16, c_list_id, c_list_lb, c_list_sort, c_list_sort_edate, c_list_wxid, c_list_http, c_list_title, c_list_pic, c_list_price, c_list_count, c_list_remark, c_list_sdate, c_list_yyjf, c_list_isfs, c_list_usersex, c_list_pic6, c_list_pic7, c_list_pic8, c_list_tag, tmp_pagew, tmp_pageh);
                        }
                    } catch (JSONException e) {
                        return false;
                    } catch (Exception e) {
                        return false;
                    }
                    try {
                        // JSON sets the end-of-list flag from the array length. For example, 20
                        // items against "20" leaves paging on, and 7 items turns it off.
                        int data_count = data_array_msg.length();
                        if (!cur_sumcount.equalsIgnoreCase(data_count + "")) {
                            ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
                        } else {
                            ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                //禁止DOCTYPE，防止外部实体注入
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception e) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            InputStream is = new ByteArrayInputStream(returnxml.getBytes());
            Document dom = builder.parse(is);
            Element root = dom.getDocumentElement();
            NodeList date_count_msg = root.getElementsByTagName("date_count");
            // A missing date_count element or an empty one throws, and the outer catch turns that
            // into false.
            date_count = date_count_msg.item(0).getFirstChild().getNodeValue();
            // date_count "0" means no data: no items are added and false is returned, but the
            // end-of-list flag below is still set.
            if (date_count.equalsIgnoreCase("0")) {
                returndata = false;
            } else {
                // Each <lists> element becomes one cell. Every child tag must exist and have text,
                // or the whole parse returns false, keeping the items already added.
                NodeList msgs = root.getElementsByTagName("lists");
                if (msgs.getLength() > 0) {
                    for (int i = 0; i < msgs.getLength(); i++) {
                        Element date_list = (Element) msgs.item(i);
                        String c_list_id = date_list.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                        String c_list_sort = date_list.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                        String c_list_sort_edate = date_list.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
                        String c_list_lb = date_list.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                        String c_list_wxid = date_list.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
                        String c_list_http = date_list.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
                        String c_list_title = date_list.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                        String c_list_pic = date_list.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                        String c_list_bpic = date_list.getElementsByTagName("c_bpic").item(0).getFirstChild().getNodeValue();
                        String c_list_price = date_list.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
                        String c_list_count = date_list.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
                        String c_list_remark = date_list.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
                        String c_list_sdate = date_list.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
                        String c_list_yyjf = date_list.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
                        String c_list_isfs = date_list.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
                        String c_list_usersex = date_list.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
                        String c_list_pic6 = date_list.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
                        String c_list_pic7 = date_list.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
                        String c_list_pic8 = date_list.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
                        String c_list_tag = date_list.getElementsByTagName("c_tag").item(0).getFirstChild().getNodeValue();


                        String xml_pagew = date_list.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
                        int tmp_pagew = 320;
                        if (!((pubapplication) getApplication()).isNum(xml_pagew)) {
                            tmp_pagew = 320;
                        } else {
                            tmp_pagew = Integer.valueOf(xml_pagew);
                        }
                        String xml_pageh = date_list.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
                        int tmp_pageh = 486;
                        if (!((pubapplication) getApplication()).isNum(xml_pageh)) {
                            tmp_pageh = 486;
                        } else {
                            tmp_pageh = Integer.valueOf(xml_pageh);
                        }

                        if (c_list_wxid.equalsIgnoreCase("0")) {
                            c_list_wxid = "";
                        }
                        if (c_list_http.equalsIgnoreCase("0")) {
                            c_list_http = "";
                        }
                        //相对地址按类型补全域名
                        if (c_list_http.toLowerCase().startsWith("http://") || c_list_http.toLowerCase().startsWith("https://")) {
                        } else {
                            if (c_list_lb.equalsIgnoreCase("1") || c_list_lb.equalsIgnoreCase("3") || c_list_lb.equalsIgnoreCase("5") || c_list_lb.equalsIgnoreCase("6")) {
                                if (c_list_lb.equalsIgnoreCase("5") || c_list_lb.equalsIgnoreCase("6")) {
                                    c_list_http = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + c_list_http;
                                } else {
                                    c_list_http = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + c_list_http;
                                }
                            } else {
                                c_list_http = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + c_list_http;
                            }
                        }
                        if (c_list_pic.equalsIgnoreCase("0")) {
                            c_list_pic = "";
                        }
                        if (c_list_bpic.equalsIgnoreCase("0")) {
                            c_list_bpic = "";
                        }
                        if (c_list_title.equalsIgnoreCase("0")) {
                            c_list_title = "";
                        }
                        if (c_list_remark.equalsIgnoreCase("0")) {
                            c_list_remark = "";
                        }
                        if (c_list_isfs.equalsIgnoreCase("0")) {
                            c_list_isfs = "";
                        }
                        if (c_list_usersex.equalsIgnoreCase("0")) {
                            c_list_usersex = "";
                        }
                        if (c_list_pic6.equalsIgnoreCase("0")) {
                            c_list_pic6 = "";
                        }
                        if (c_list_tag.equalsIgnoreCase("0")) {
                            c_list_tag = "";
                        }

                        // In XML the big picture replaces the thumbnail only when it is longer
                        // than one character and the sort or xl value is one of the listed ones.
                        if (c_list_bpic.length() > 1) {
                            if (c_list_sort.equalsIgnoreCase("1") || c_list_sort.equalsIgnoreCase("2") || c_list_sort_edate.equalsIgnoreCase("815") || c_list_sort_edate.equalsIgnoreCase("834") || c_list_sort_edate.equalsIgnoreCase("835") || c_list_sort_edate.equalsIgnoreCase("870")) {
                                c_list_pic = c_list_bpic;
                            }
                        }
                        clAdapter.addHLListView(16, c_list_id, c_list_lb, c_list_sort, c_list_sort_edate, c_list_wxid, c_list_http, c_list_title, c_list_pic, c_list_price, c_list_count, c_list_remark, c_list_sdate, c_list_yyjf, c_list_isfs, c_list_usersex, c_list_pic6, c_list_pic7, c_list_pic8, c_list_tag, tmp_pagew, tmp_pageh);
                    }
                }
            }
            try {
                // XML compares the reported date_count, not the number of <lists> elements, with
                // cur_sumcount to set the end-of-list flag.
                if (!cur_sumcount.equalsIgnoreCase(date_count)) {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
                } else {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            return false;
        }
        return returndata;
    }

    //打开网页编辑
    private void openwebeditmain(String tmp_http, String tmp_hl_id, String tmp_hl_isfs, String tmp_hl_sort, String tmp_cj_id, String tmp_hl_title, String tmp_hl_pic, String tmp_hl_price, String tmp_hl_remark, String tmp_hl_sdate, String tmp_hl_sort_edate, String tmp_hl_yyjf, String tmp_hl_usersex, String tmp_hl_pic6, String tmp_nums) {
        // Opens webeditshow with the cell's data. With no network it only shows a toast. Several
        // keys are passed fixed values: empty desc and yycjid, payflag 0, flag "0", edit 2 and
        // ismj 0.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(ListmainJGG.this, webeditshow.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", tmp_http);
            bundle.putString("c_go_hlid", tmp_hl_id);
            bundle.putString("c_go_type", tmp_hl_isfs);
            bundle.putString("c_go_sort", tmp_hl_sort);
            bundle.putString("c_go_xl", tmp_hl_sort_edate);
            bundle.putString("c_go_cjid", tmp_cj_id);
            bundle.putString("c_go_yycjid", "");
            bundle.putString("c_go_title", tmp_hl_title);
            bundle.putString("c_go_desc", "");
            bundle.putString("c_go_pic", tmp_hl_pic);
            bundle.putString("c_go_price", tmp_hl_price);
            bundle.putInt("c_go_payflag", 0);
            bundle.putString("c_go_flag", "0");
            bundle.putString("c_go_form", tmp_hl_remark);
            bundle.putString("c_go_add", tmp_hl_sdate);
            bundle.putString("c_go_xcs", tmp_hl_yyjf);
            bundle.putString("c_go_smurl", tmp_hl_usersex);
            bundle.putString("c_go_dzurl", tmp_hl_pic6);
            bundle.putString("c_go_cynum", tmp_nums);
            bundle.putInt("c_go_edit", 2);
            bundle.putInt("c_go_ismj", 0);
            intent.putExtras(bundle); //发送参数到新的intent
            startActivity(intent);//运行另一个Activity
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    //加载数据
    private void load_Thread(final int tmp_lb, int tmp_pro, final String c_list_sort_pm, final String cur_page) {
        // tmp_lb 1 replaces the list and tmp_lb 2 appends to it. tmp_pro 1 shows the overlay
        // first. With no network only a toast is shown and no message is posted, so a pull refresh
        // still closes through its one-second timer.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml = "";
            if (tmp_pro == 1) {
                closeloadshowpar(true);
            }

            if (tmp_lb == 1) {
                // A replacing load re-enables paging before any response arrives.
                endOfAlbums = false;
            }

            new Thread(new Runnable() {
                public void run() {
                    // The worker thread gets its own Looper, which is quit before Looper.loop() at
                    // the end so the thread finishes after the message is posted.
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle a = new Bundle();
                    if (tmp_lb == 1 || tmp_lb == 2) {
                        // The search key is the base tag alone when the selected tag is "全部",
                        // equals the base tag or is empty. Otherwise the selected tag is appended
                        // after a comma. For example, base "九图：" and tag "A" give "九图：,A".
                        String c_tmp_soukey = "";
                        c_tmp_soukey = c_tmp_cytag;
                        if (c_cur_tmp_soutag.equalsIgnoreCase("全部") || c_cur_tmp_soutag.equalsIgnoreCase(c_tmp_cytag) || c_cur_tmp_soutag.length() == 0) {

                        } else {
                            c_tmp_soukey = c_tmp_soukey + "," + c_cur_tmp_soutag;
                        }
                        // Requests 20 items for cur_page. The page size matches the "20" that the
                        // parser compares counts against.
                        cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46", ((pubapplication) getApplication()).c_pub_cur_user, "", c_list_sort_pm, "0", c_cur_tmp_xl, "", c_cur_tmp_soukey, c_tmp_soukey, "", "", "", "0", "", "", "", "20", cur_page, "1");
                        // An empty reply is retried once. If it is still empty, the empty text is
                        // posted and the parser then reports no data.
                        if (cur_tmp_returnxml.length() < 1) {
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46", ((pubapplication) getApplication()).c_pub_cur_user, "", c_list_sort_pm, "0", c_cur_tmp_xl, "", c_cur_tmp_soukey, c_tmp_soukey, "", "", "", "0", "", "", "", "20", cur_page, "1");
                        }
                        a.putString("msg_a", cur_tmp_returnxml);
                        msg.setData(a);
                    }
                    load_handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    //用网页打开
    private void callopenwebtwo(String c_cur_url_two) {
        // Shows the overlay, opens QPwebtwo on the given URL with blank user and share fields, and
        // schedules the overlay to hide one second later.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);

            Intent intent = new Intent();
            intent.setClass(ListmainJGG.this, QPwebtwo.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", c_cur_url_two);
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
     * true shows the overlay at once. false hides it after one second through a Handler on the
     * calling thread's looper, so this must run on a thread that has one, such as the main thread.
     */
    private void closeloadshowpar(boolean tmp_start) {
        if (tmp_start) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the picture picker's result. It turns the selected paths into a JSON array of
        // {"url","text"} objects and forwards them to HBPTView together with the last tapped
        // cell's snapshot.
        if (requestCode == REQUEST_CODE_MORE_PIC && resultCode == RESULT_OK) {

            ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
            if (resultList.size() > 0) {
                String c_pub_hb_pinglun = "";
                // Empty paths are skipped. For example ["a.jpg","","b.jpg"] gives
                // [{"url":"a.jpg","text":""},{"url":"b.jpg","text":""}], while c_in_num still
                // receives the full list size of 3.
                for (int i = 0; i < resultList.size(); i++) {
                    if (resultList.get(i).length() > 0) {
                        if (c_pub_hb_pinglun.length() == 0) {
                            c_pub_hb_pinglun = c_pub_hb_pinglun + "{\"url\":\"" + resultList.get(i) + "\",\"text\":\"\"}";
                        } else {
                            c_pub_hb_pinglun = c_pub_hb_pinglun + ",{\"url\":\"" + resultList.get(i) + "\",\"text\":\"\"}";
                        }
                    }
                }
                // When every path was empty the piece list stays "" instead of becoming an empty
                // array.
                if (c_pub_hb_pinglun.length() < 3) {
                    c_pub_hb_pinglun = "";
                } else {
                    c_pub_hb_pinglun = "[" + c_pub_hb_pinglun + "]";
                }
                Intent intent = new Intent();
                intent.setClass(ListmainJGG.this, HBPTView.class);
                Bundle bundle = new Bundle();
                bundle.putInt("c_in_fs", 4);
                bundle.putInt("c_in_num", resultList.size());
                bundle.putInt("c_in_width", c_sel_tmp_pwidth);
                bundle.putInt("c_in_height", c_sel_tmp_pheight);
                bundle.putString("c_in_linkid", c_sel_tmp_linkid);
                bundle.putString("c_in_hlid", c_sel_tmp_hlid);
                bundle.putString("c_in_type", c_sel_tmp_type);
                bundle.putString("c_in_sort", c_sel_tmp_sort);
                bundle.putString("c_in_xl", c_sel_tmp_xl);
                bundle.putString("c_in_piclist", c_pub_hb_pinglun);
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
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Re-applies the shared static header height whenever this screen returns to the
        // foreground, then resumes the analytics session timing.
        int edgeHeight = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        PullRefreshLayout.TOP_SHOW_HEIGHT = edgeHeight;
        super.onResume();
        MobclickAgent.onResume(this);//Session时长统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); //Session时长统计
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Runs only while a pull refresh is active. It restores the arrow, hides the spinner, picks
     * the hint according to whether the header is still pulled out, and stamps the update time.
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

    @Override
    public void onPullOut() {
        // These pull-state callbacks change the arrow only when no refresh is running, so the
        // spinner state is left alone during a load.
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

    @Override
    public void onSnapToTop() {
        // Enters the loading state once, and mInLoading blocks repeat triggers. It then asks
        // pull_mHandler to reload page 1.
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


    //自定义Adapter
    class JGGAdapter extends BaseAdapter {
        public final class ViewHolder {
            public ImageView vh_pic;
            public TextView vh_title;
            public FrameLayout vh_flay;
            public ImageView vh_tstb;
            public LinearLayout vh_layprice;
            public TextView vh_txtprice;
            public TextView vh_txtisydt;
            public FrameLayout vh_flayxcs;
            public ImageView vh_icoxcs;
        }

        /**
         * Shared holder field, reset and reassigned on each getView call.
         */
        ViewHolder list_holder = null;
        private LayoutInflater mInflater;
        private Context mContext;
        private pubapplication mApp;
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        /**
         * Shows a placeholder while a picture loads and no_pic on failure, and caches the decoded
         * picture on disk.
         */
        RequestOptions g_img_options = new RequestOptions().placeholder(R.drawable.plugin_camera_choose_back).error(R.drawable.no_pic).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        public JGGAdapter(Context context, GridView mAbsListViews, pubapplication app) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mApp = app;
        }

        /**
         * Copies the positional arguments into a new model and appends it. The parser's positional
         * shift (c_sort into isfs and so on) is recorded here.
         */
        public void addHLListView(int list_model_sort, String list_model_id, String list_model_lb, String list_model_isfs, String list_model_edate, String list_model_wxid, String list_model_http, String list_model_title, String list_model_pic,
                                  String list_model_price, String list_model_count, String list_model_remark, String list_model_sdate, String list_model_yyjf, String list_model_usersex, String list_model_pic6, String list_model_pic7, String list_model_pic8, String list_model_pic9, String list_model_tag, int list_model_isms, int list_model_isys) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = list_model_sort;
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
            model.list_model_isms = list_model_isms;
            model.list_model_isys = list_model_isys;

            mModels.add(model);
        }

        public void clean() {
            mModels.clear();
        }

        public void clear(int location) {
            mModels.remove(location);
        }

        public int getCount() {
            return mModels.size();
        }

        public Object getItem(int position) {
            // Positions past the end return null instead of throwing.
            if (position >= getCount()) return null;

            return mModels.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            list_holder = null;
            final ListViewModel model = mModels.get(position);
            // Other models, or models with an empty id, return convertView unchanged without
            // binding.
            if (model.list_model_sort == 16) {

                if (model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewqjcj, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_name);
                        list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
                        list_holder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_tstb);
                        list_holder.vh_layprice = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewqjcj_price);
                        list_holder.vh_txtprice = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_price);
                        list_holder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
                        list_holder.vh_flayxcs = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_xcs);
                        list_holder.vh_icoxcs = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_xcs);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }

                    // Every picture gets the column width computed in onInit.
                    list_holder.vh_pic.setLayoutParams(c_tmp_listparams);

                    list_holder.vh_flay.setVisibility(View.VISIBLE);
                    // Titles longer than 8 characters are cut to 8 plus "...". With 2 columns, up
                    // to 13 characters are shown, and longer titles are cut to 13. For example, a
                    // 10-character title shows in full in 2 columns but as 8 plus "..." in 3
                    // columns.
                    if (model.list_model_title.length() > 8) {
                        if (tmp_colwidth==2){
                            if (model.list_model_title.length() > 13) {
                                list_holder.vh_title.setText(model.list_model_title.substring(0, 13) + "...");
                            } else {
                                list_holder.vh_title.setText(model.list_model_title);
                            }
                        }else {
                            list_holder.vh_title.setText(model.list_model_title.substring(0, 8) + "...");
                        }
                    } else {
                        list_holder.vh_title.setText(model.list_model_title);
                    }
                    // A price of "0" shows as free. Membership pricing applies only when the
                    // application's menu flag contains "|hyfw|".
                    if (model.list_model_price.equalsIgnoreCase("0")) {
                        list_holder.vh_txtprice.setText("免费");
                    } else {
                        if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") >= 0) {
                            // With the offer active and its sort "0" or equal to this cell's sort,
                            // a cell matching the offer's xl, or any cell when no xl is set, shows
                            // the offer price. Other cells show the member note: free for sort "8"
                            // and half price otherwise.
                            if (((pubapplication) getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1")) {
                                if (
                                        (((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0") || ((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs))) {
                                    if (((pubapplication) getApplication()).c_cur_hyhdr_xlsort.length() > 1) {
                                        if (((pubapplication) getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate)) {
                                            list_holder.vh_txtprice.setText("￥" + ((pubapplication) getApplication()).c_cur_hyhdr_price);
                                        } else {
                                            if (c_cur_tmp_sort.equalsIgnoreCase("8")) {
                                                list_holder.vh_txtprice.setText("￥" + model.list_model_price + "(会员免费)");
                                            } else {
                                                list_holder.vh_txtprice.setText("￥" + model.list_model_price + "(会员半价)");
                                            }
                                        }
                                    } else {
                                        list_holder.vh_txtprice.setText("￥" + ((pubapplication) getApplication()).c_cur_hyhdr_price);
                                    }
                                } else {
                                    if (c_cur_tmp_sort.equalsIgnoreCase("8")) {
                                        list_holder.vh_txtprice.setText("￥" + model.list_model_price + "(会员免费)");
                                    } else {
                                        list_holder.vh_txtprice.setText("￥" + model.list_model_price + "(会员半价)");
                                    }
                                }
                            } else {
                                if (c_cur_tmp_sort.equalsIgnoreCase("8")) {
                                    list_holder.vh_txtprice.setText("￥" + model.list_model_price + "(会员免费)");
                                } else {
                                    list_holder.vh_txtprice.setText("￥" + model.list_model_price + "(会员半价)");
                                }
                            }
                        } else {
                            list_holder.vh_txtprice.setText("￥" + model.list_model_price);
                        }
                    }
                    list_holder.vh_layprice.setVisibility(View.VISIBLE);
                    // Per-type badges appear only for sort "7" with no xl. Templates taller than
                    // the default 486 get the cy badge, and the rest get an icon chosen by their
                    // sort value.
                    if (c_cur_tmp_sort.equalsIgnoreCase("7") && c_cur_tmp_xl.length()==0) {
                        if (model.list_model_isys > 486) {
                            list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_cy);
                        } else {
                            if (model.list_model_isfs.equalsIgnoreCase("1")) {
                                list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hl);
                            } else if (model.list_model_isfs.equalsIgnoreCase("2")) {
                                list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_bb);
                            } else if (model.list_model_isfs.equalsIgnoreCase("3")) {
                                list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qj);
                            } else if (model.list_model_isfs.equalsIgnoreCase("4")) {
                                list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hk);
                            } else if (model.list_model_isfs.equalsIgnoreCase("5")) {
                                list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_xc);
                            } else if (model.list_model_isfs.equalsIgnoreCase("6")) {
                                list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_dz);
                            } else if (model.list_model_isfs.equalsIgnoreCase("7")) {
                                list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qy);
                            } else if (model.list_model_isfs.equalsIgnoreCase("8")) {
                                list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hb);
                            } else {
                                list_holder.vh_tstb.setImageResource(R.drawable.wcj_yl);
                            }
                        }
                    } else {
                        list_holder.vh_tstb.setImageResource(R.drawable.wcj_yl);
                    }
                    // The offer badge is reset on every bind because cells are recycled. It is
                    // shown again only under the same offer conditions used for the price, with
                    // the icon chosen by c_cur_hyhdr_ishy.
                    list_holder.vh_flayxcs.setVisibility(View.GONE);
                    list_holder.vh_icoxcs.setImageResource(R.drawable.wcj_xcs);
                    if (((pubapplication) getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1")) {
                        if ((((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0") || ((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs))) {
                            if (((pubapplication) getApplication()).c_cur_hyhdr_xlsort.length() > 1) {
                                if (((pubapplication) getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate)) {
                                    if (((pubapplication) getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0")) {
                                        list_holder.vh_icoxcs.setImageResource(R.drawable.ico_zxtp);
                                    } else {
                                        list_holder.vh_icoxcs.setImageResource(R.drawable.ico_hyzx);
                                    }
                                    list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (((pubapplication) getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0")) {
                                    list_holder.vh_icoxcs.setImageResource(R.drawable.ico_zxtp);
                                } else {
                                    list_holder.vh_icoxcs.setImageResource(R.drawable.ico_hyzx);
                                }
                                list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Picture URLs of length 2 or less get no_pic without a request.
                    if (model.list_model_pic.length() > 2) {
                        Glide.with(mContext)
                                .load(model.list_model_pic)
                                .apply(g_img_options)
                                .into(list_holder.vh_pic);
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                    }
                    list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // A c_isglid value (held in pic7) longer than one character opens
                            // HBPTView. Otherwise the template opens in the web editor. The cell
                            // is recorded first so that onActivityResult can reuse it.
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
                                intent.setClass(ListmainJGG.this, HBPTView.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("c_in_fs", 4);
                                // pic8 holds c_ptnum and must be numeric text here, because
                                // Integer.valueOf is applied to it.
                                bundle.putInt("c_in_num", Integer.valueOf(model.list_model_pic8));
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
                                // Arguments follow openwebeditmain's order, so type is c_type,
                                // sort is c_sort, cjid is c_sceneid, and nums is c_cynum.
                                openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb, model.list_model_isfs, model.list_model_wxid, model.list_model_title, model.list_model_pic, model.list_model_price, model.list_model_remark, model.list_model_sdate, model.list_model_edate, model.list_model_yyjf, model.list_model_usersex, model.list_model_pic6, model.list_model_pic9);
                            }
                        }
                    });
                    list_holder.vh_flayxcs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The offer badge click checks the same offer conditions as binding. A
                            // non-member offer shows the price. For a member offer, a logged-in
                            // user whose vip value is not "1", "2" or "6" is sent to the
                            // membership page, and everyone else gets a toast.
                            if (((pubapplication) getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1")) {
                                if ((((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0") || ((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs))) {
                                    if (((pubapplication) getApplication()).c_cur_hyhdr_xlsort.length() > 1) {
                                        if (((pubapplication) getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate)) {
                                            if (((pubapplication) getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0")) {
                                                ((pubapplication) getApplication()).showpubToast("该宣传页当天享受专享优惠活动，解锁只需" + ((pubapplication) getApplication()).c_cur_hyhdr_price + "元即可");
                                            } else {
                                                if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                                                    if (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                                        String cur_url_two = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                                                        if (cur_url_two.length() == 0) {
                                                            cur_url_two = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                                        }
                                                        // The base is the user's mobile web address, or the
                                                        // default domain when that is empty, followed by the
                                                        // help path and a query carrying grade, app name and
                                                        // user.
                                                        cur_url_two = cur_url_two + ((pubapplication) getApplication()).c_wyx_help_hyfw + "?c_fs=1&c_dj=2&c_grade=" + ((pubapplication) getApplication()).c_pub_cur_uservip + "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                                                        callopenwebtwo(cur_url_two);
                                                    } else {
                                                        ((pubapplication) getApplication()).showpubToast("该宣传页当天享受专享优惠活动，会员解锁只需" + ((pubapplication) getApplication()).c_cur_hyhdr_price + "元即可");
                                                    }
                                                } else {
                                                    ((pubapplication) getApplication()).showpubToast("该宣传页当天享受专享优惠活动，会员解锁只需" + ((pubapplication) getApplication()).c_cur_hyhdr_price + "元即可");
                                                }
                                            }
                                        }
                                    } else {
                                        if (((pubapplication) getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0")) {
                                            ((pubapplication) getApplication()).showpubToast("该宣传页当天享受专享优惠活动，解锁只需" + ((pubapplication) getApplication()).c_cur_hyhdr_price + "元即可");
                                        } else {
                                            if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                                                if (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                                    String cur_url_two = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                                                    if (cur_url_two.length() == 0) {
                                                        cur_url_two = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                                    }
                                                    cur_url_two = cur_url_two + ((pubapplication) getApplication()).c_wyx_help_hyfw + "?c_fs=1&c_dj=2&c_grade=" + ((pubapplication) getApplication()).c_pub_cur_uservip + "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                                                    callopenwebtwo(cur_url_two);
                                                } else {
                                                    ((pubapplication) getApplication()).showpubToast("该宣传页当天享受专享优惠活动，会员解锁只需" + ((pubapplication) getApplication()).c_cur_hyhdr_price + "元即可");
                                                }
                                            } else {
                                                ((pubapplication) getApplication()).showpubToast("该宣传页当天享受专享优惠活动，会员解锁只需" + ((pubapplication) getApplication()).c_cur_hyhdr_price + "元即可");
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    });
                }
            }
            return convertView;
        }
    }


    /**
     * Adapter for the tag strip: one button per tag, highlighted when it is the selected tag.
     */
    private class JGGGridViewAdapter extends BaseAdapter {
        ViewHolder list_bgholder = null;
        private Context mContext;
        private List<String> mPaths;

        public JGGGridViewAdapter(Context context, List<String> paths) {
            // Keeps the application context, which is enough for inflating the small button
            // layout.
            mContext = context.getApplicationContext();
            mPaths = paths;
        }

        public int getCount() {
            return mPaths.size();
        }

        public Object getItem(int position) {
            if (position >= getCount()) return null;
            return mPaths.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
                list_bgholder.vh_sorttxt = ((Button) convertView.findViewById(R.id.btn_sorttxtlistview));
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();

            }
            // Color and size are set on every bind because buttons are recycled.
            list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.blue_2));
            list_bgholder.vh_sorttxt.setTextSize(13);
            if (mPaths.get(position).length() > 0) {
                list_bgholder.vh_sorttxt.setText(mPaths.get(position));
            } else {
                list_bgholder.vh_sorttxt.setText("");
            }
            // With no tag selected the first button is highlighted. Otherwise the button whose
            // text equals the selected tag is highlighted, compared case-insensitively.
            if (c_cur_tmp_soutag.length() == 0 && position == 0) {
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
            } else if (c_cur_tmp_soutag.equalsIgnoreCase(mPaths.get(position))) {
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
            } else {
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
            }
            list_bgholder.vh_sorttxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads with the tapped tag, then redraws the strip so the highlight moves
                    // to it.
                    soutagevent(mPaths.get(position), c_cur_tmp_sort);
                    grid_adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public Button vh_sorttxt;
        }


    }
}
