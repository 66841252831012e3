/*
 * Shows the signed-in user's saved collection as a paged grid, fetched as XML from a web service
 * and filtered by a category chosen with three buttons. Each network call runs on a short-lived
 * worker thread started by load_Thread. Its result goes through load_handler back to the main
 * thread, where the XML is parsed into CJAdapter rows and the grid is refreshed. Paging state
 * (coefficient, m_cur_listitem, m_cur_listitemcount, endOfAlbums) is shared by the scroll
 * listener, the handler and the refresh methods, and it is reset whenever page one is reloaded.
 * Long-pressing a card deletes it on the server and reloads; pull-to-refresh reloads page one
 * through a second handler.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The activity registers itself with the PullRefreshLayout as both the pull-action listener and
 * the pull-state listener, so the callbacks at the end of the class drive the refresh header.
 */
public class ListmainCJSC extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    /**
     * Full-screen loading overlay inflated in onInit and stacked over the root layout;
     * closeloadshowpar shows and hides it.
     */
    private View loadshowFramelayout = null;
    /**
     * Holds the computed column width only until the layout params are built in onInit. After that
     * it holds the column count, which getView reads to choose how much of a title to show.
     */
    private int tmp_colwidth;
    /**
     * Category filter sent as the c_sort request parameter. Empty means all; the filter buttons
     * overwrite it, and the c_in_sort intent extra can set it on start.
     */
    private String c_afferent_sort = "";
    /**
     * User id sent with every list and delete request; it falls back to the application's current
     * user when no c_in_user extra is given.
     */
    private String c_afferent_user = "";
    private String cur_tmp_createcjid = "";
    /**
     * Last raw response. load_Thread clears it before starting a worker, and the worker assigns
     * it.
     */
    private String cur_tmp_returnxml = "";

    GridView mListView;
    Button btn_listmaincj_all;
    Button btn_listmaincj_a;
    Button btn_listmaincj_b;

    TextView txt_listmaincj_title;
    FrameLayout flay_listmaincj_nodata;
    RelativeLayout rlay_listmaincj_footer;
    /**
     * Shared layout params applied to every card image so that all columns get the same width.
     */
    RelativeLayout.LayoutParams c_tmp_listparams;

    private CJAdapter adapter;
    /**
     * One-based page number of the last page requested; the scroll listener increments it before
     * asking for the next page.
     */
    private int coefficient = 1;
    /**
     * Visible-end position at which the last next-page load fired, so the same scroll position
     * cannot trigger a second load.
     */
    private int m_cur_listitem = 0;
    /**
     * Item count at which the next page is requested. It starts at one page of 20 and grows by 20
     * per load.
     */
    private int m_cur_listitemcount = 20;// 需要更新的变量
    /**
     * True once a response shows there are no further pages; while it is set, the scroll listener
     * stops requesting more.
     */
    private boolean endOfAlbums = false;

    /**
     * What-codes for pull_mHandler. They share values with load_handler's codes 1 and 2, but the
     * two handlers never receive each other's messages.
     */
    private final static int MSG_LOADING = 1;
    private final static int MSG_LOADED = 2;
    private final static int MSG_LOADBK = 99;

    private PullRefreshLayout mPullLayout;
    /**
     * Guards the pull callbacks so that header text and animations are not changed while a pull
     * refresh is in progress.
     */
    private boolean mInLoading = false;
    private View mActionImage;
    private View mProgress;
    private TextView mActionText;
    private TextView mTimeText;
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, which is why this runs
        // before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmaincj);

        // The thread policy only logs disk and network access on the main thread. The VM policy
        // below kills the process when a leaked SQLite object is detected.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                .build());

        // With no current user the login screen is started and this activity is finished. Note
        // that finish() does not return from onCreate, so the steps below still run.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
            Intent intent = new Intent();
            intent.setClass(ListmainCJSC.this, UserLogin.class);
            ListmainCJSC.this.startActivity(intent);
            ListmainCJSC.this.finish();
        }

        Bundle bundle = this.getIntent().getExtras();
        if (bundle.getString("c_in_sort") != null)
            c_afferent_sort = bundle.getString("c_in_sort");
        if (bundle.getString("c_in_user") != null)
            c_afferent_user = bundle.getString("c_in_user");
        // An empty c_in_user extra, or none at all, means the list belongs to the signed-in user.
        if (c_afferent_user.length() == 0)
            c_afferent_user = ((pubapplication) getApplication()).c_pub_cur_user;
        onInit();
    }

    private void onInit() {
        RelativeLayout rlLayout = (RelativeLayout) findViewById(R.id.listmaincj_RLayout);
        // The overlay is added with -1 for width and height, that is MATCH_PARENT, so it covers
        // the whole screen. It starts hidden.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        rlLayout.addView(loadshowFramelayout, -1, -1);
        loadshowFramelayout.setVisibility(View.GONE);

        flay_listmaincj_nodata = (FrameLayout) findViewById(R.id.flay_listmaincj_nodata);
        flay_listmaincj_nodata.setVisibility(View.GONE);
        TextView g_txt_nodata = (TextView) findViewById(R.id.txt_listmaincj_nodata);
        g_txt_nodata.setText(getResources().getString(R.string.my_nocollqj));
        rlay_listmaincj_footer = (RelativeLayout) findViewById(R.id.rlay_listmaincj_footer);
        rlay_listmaincj_footer.setVisibility(View.GONE);

        txt_listmaincj_title = (TextView) findViewById(R.id.txt_listmaincj_title);
        txt_listmaincj_title.setText(getResources().getString(R.string.my_mysc));

        // TOP_SHOW_HEIGHT is static on PullRefreshLayout. It is set before the layout is looked up
        // here and again in onResume.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmaincj);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);

        ImageView img_listmaincj_return = (ImageView) findViewById(R.id.img_listmaincj_return);
        img_listmaincj_return.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout ray_listmaincj_add = (RelativeLayout) findViewById(R.id.ray_listmaincj_add);
        ray_listmaincj_add.setVisibility(View.INVISIBLE);

        btn_listmaincj_all = (Button) findViewById(R.id.btn_listmaincj_all);
        btn_listmaincj_all.setVisibility(View.VISIBLE);
        // Each filter button first calls sortwhereevent, which resets all three backgrounds and
        // reloads page one, and only then highlights itself. Reversing the two steps would let the
        // reset undo the highlight.
        btn_listmaincj_all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_afferent_sort = "";
                sortwhereevent();
                btn_listmaincj_all.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        btn_listmaincj_a = (Button) findViewById(R.id.btn_listmaincj_a);
        btn_listmaincj_a.setText("请柬");
        btn_listmaincj_a.setBackgroundResource(R.drawable.switch_line);
        btn_listmaincj_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This list of category codes is sent as-is to the server as c_sort.
                c_afferent_sort = "1,2,3,4,5,7";
                sortwhereevent();
                btn_listmaincj_a.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        btn_listmaincj_b = (Button) findViewById(R.id.btn_listmaincj_b);
        btn_listmaincj_b.setText("海报");
        btn_listmaincj_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_afferent_sort = "8";
                sortwhereevent();
                btn_listmaincj_b.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        mListView = (GridView) findViewById(R.id.lview_listmaincj);
        // The column count is the integer quotient of the application's display metric and a
        // thumbnail dimension. For example, with 1080 and 400 px this gives 2 columns, and a width
        // of (1080 - 2*20) / 2 = 520 px, leaving 20 px of spacing per column.
        int colnum = ((pubapplication) getApplication()).c_pub_cur_displaymetrics
                / getResources().getDimensionPixelSize(R.dimen.photo_thum_136);
        mListView.setNumColumns(colnum);
        tmp_colwidth = (((pubapplication) getApplication()).c_pub_cur_displaymetrics - (colnum * 20)) / colnum;
        c_tmp_listparams = new RelativeLayout.LayoutParams(tmp_colwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // From here on tmp_colwidth is reused as the column count; getView compares it with 2.
        tmp_colwidth = colnum;

        adapter = new CJAdapter(ListmainCJSC.this, mListView, ((pubapplication) ListmainCJSC.this.getApplication()));
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // A next page is requested when the last visible position reaches
                // m_cur_listitemcount, the list is not at its end, and this position has not
                // already fired. Worked case: with 20 rows, scrolling so that first + visible = 20
                // sets m_cur_listitem to 20, raises the threshold to 40 and asks for page 2. The
                // next load comes at 40 and asks for page 3.
                boolean loadMore = firstVisibleItem + visibleItemCount > 0 && totalItemCount > 0
                        && (firstVisibleItem + visibleItemCount == m_cur_listitemcount && !endOfAlbums && m_cur_listitem != firstVisibleItem + visibleItemCount);
                if (loadMore) {
                    m_cur_listitem = firstVisibleItem + visibleItemCount;
                    // The footer stays visible until refreshcjnextlistview hides it when the page
                    // arrives.
                    rlay_listmaincj_footer.setVisibility(View.VISIBLE);
                    m_cur_listitemcount += 20;
                    coefficient += 1;
                    load_Thread(2, 1, "", "" + coefficient);
                }
            }
        });

        // Initial load: code 1 replaces the list, 1 shows the overlay, and the page is "1".
        load_Thread(1, 1, "", "1");
    }

    /**
     * Clears the highlight on all three filter buttons, reloads page one with the current
     * c_afferent_sort, and scrolls the grid back to the top.
     */
    private void sortwhereevent() {
        btn_listmaincj_all.setBackgroundResource(R.drawable.switch_line);
        btn_listmaincj_a.setBackgroundResource(R.drawable.switch_line);
        btn_listmaincj_b.setBackgroundResource(R.drawable.switch_line);
        load_Thread(1, 1, "", "1");

        // Both calls are used: scrollTo resets any pixel offset, and setSelection(0) moves the
        // adapter position to the first item.
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);
    }

    /**
     * Handles a first-page response. It empties the adapter and resets the paging counters to page
     * 1 and threshold 20, then parses the XML into the adapter. The no-data panel appears when the
     * parse returns false, which happens on an empty count, a parse failure or a missing element.
     */
    private void refreshcjlistview(String tmpshare) {
        flay_listmaincj_nodata.setVisibility(View.GONE);
        adapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;

        if (!webhlqjdatatoxml(tmpshare, "20", adapter))
            flay_listmaincj_nodata.setVisibility(View.VISIBLE);
        // The end-of-list flag is passed back through the application field that webhlqjdatatoxml
        // writes. If the parse threw before reaching that write, the previous value is read here.
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;

        adapter.notifyDataSetChanged();
        rlay_listmaincj_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);

        // MSG_LOADBK makes load_handler call closeloadshowpar(false), which hides the overlay
        // again after one second.
        Message message = new Message();
        message.what = MSG_LOADBK;
        load_handler.sendMessage(message);
    }

    /**
     * Handles a next-page response. It appends the parsed rows to the existing ones without
     * clearing them, and it ignores the parse result, so a failed page leaves the list as it was.
     */
    private void refreshcjnextlistview(String tmpshare) {
        webhlqjdatatoxml(tmpshare, "20", adapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;

        adapter.notifyDataSetChanged();
        rlay_listmaincj_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

    /**
     * Builds and posts the list request. It returns the response body, or "" when the server
     * answers with the marker http_error_400 or when any exception is thrown. The caller treats ""
     * as a failed load.
     */
    private String readwebhlqjdata(String c_lbdata, String c_uiddata, String i_num,
                                   String page, String c_randomizedata) {
        try {
            String tmpString = "";
            Map<String, String> params = new HashMap<String, String>();
            // c_ac is the lowercase MD5 of a fixed prefix plus today's date from GetNowDate(1),
            // sent together with that same date as c_acdate. c_ac2 hashes the list code, the app
            // code and the user id. The request carries both tokens.
            String veristring = MD5.lowMD5("ixvevio_pubdata_"
                    + ((pubapplication) getApplication()).GetNowDate(1));
            String veristring2 = MD5.lowMD5("wyx_hlqjsc_" + c_lbdata
                    + "a" + getResources().getString(R.string.name_lm) + c_uiddata);

            params.put("c_lb", c_lbdata);
            params.put("c_uid", c_uiddata); //用户标识
            params.put("c_type", "");
            params.put("c_sort", c_afferent_sort); //模板类别
            params.put("c_app", "a" + getResources().getString(R.string.name_lm));
            params.put("i_num", i_num);
            params.put("page", page);
            // The current time in milliseconds is sent as c_sjc, so each request differs from the
            // last.
            params.put("c_sjc", "" + System.currentTimeMillis());
            params.put("c_ac", veristring);
            params.put("c_ac2", veristring2);
            params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
            params.put("c_randomize", c_randomizedata);

            String wep_url_m = "";
            // An empty c_pub_cur_webmain_m selects the default domain c_pub_webdomain_m as the
            // base URL. The same rule is used by the delete request.
            if (((pubapplication) ListmainCJSC.this.getApplication()).c_pub_cur_webmain_m.length() == 0)
                wep_url_m = ((pubapplication) ListmainCJSC.this.getApplication()).c_pub_webdomain_m;
            else
                wep_url_m = ((pubapplication) ListmainCJSC.this.getApplication()).c_pub_cur_webmain_m;
            tmpString = pubfunc.sendPostRequest(wep_url_m + ((pubapplication) getApplication()).c_read_pubxml_url,
                    params, "utf-8", 6);
            if (tmpString.equalsIgnoreCase("http_error_400"))
                tmpString = "";
            params.clear();
            return tmpString;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Parses one response into adapter rows and returns true only when date_count is not "0" and
     * parsing completes. An empty or malformed string, or any list entry missing one of the child
     * elements read below, throws; the method then returns false, and rows added before the
     * failure stay in the adapter.
     */
    private boolean webhlqjdatatoxml(String returnXml, String c_pagesize,
                                     CJAdapter adapter) {
        boolean isfind = false;

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity references are left unexpanded in the parsed document.
            factory.setExpandEntityReferences(false);
            Document doc = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(returnXml.getBytes()));
            Element root = doc.getDocumentElement();
            Element nl_langdonghhql;
            NodeList nl_allwebhlqj;
            String c_alllang;

            c_alllang = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            if (c_alllang.equalsIgnoreCase("0"))
                isfind = false;
            else {
                isfind = true;
                String tmpid_str = "", c_id = "", c_shid = "";
                String c_type = "";
                String c_sort = "";
                String c_shareurl = "";
                String c_vid = "";
                String c_vhttp = "";
                String c_title = "";
                String c_remark = "";
                String c_price = "";
                String c_visit = "";
                String c_yyjf = "";
                String c_pic = "";
                String c_pic2 = "";
                String c_pic3 = "";
                String c_tag = "";
                String c_tag2 = "";
                int c_ismj = 0;
                // Defaults used when c_pagew or c_pageh is not numeric: a width of 320 and a
                // height of 486. getView treats a height above 486 as a long page.
                int c_isys = 486;

                nl_allwebhlqj = root.getElementsByTagName("lists");
                if (nl_allwebhlqj.getLength() > 0) {
                    ((pubapplication) getApplication()).c_cur_tmp_colllog = ",";
                    for (int g_i = 0; g_i < nl_allwebhlqj.getLength(); g_i++) {
                        nl_langdonghhql = (Element) nl_allwebhlqj.item(g_i);
                        c_id = nl_langdonghhql.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                        c_shid = nl_langdonghhql.getElementsByTagName("c_hlid").item(0).getFirstChild().getNodeValue();
                        c_type = nl_langdonghhql.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                        c_sort = nl_langdonghhql.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                        c_shareurl = nl_langdonghhql.getElementsByTagName("c_xlsort").item(0).getFirstChild().getNodeValue();
                        c_vid = nl_langdonghhql.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
                        c_vhttp = nl_langdonghhql.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
                        c_title = nl_langdonghhql.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                        c_pic = nl_langdonghhql.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                        c_price = nl_langdonghhql.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
                        c_remark = nl_langdonghhql.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
                        c_tag = nl_langdonghhql.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
                        c_pic2 = nl_langdonghhql.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
                        c_pic3 = nl_langdonghhql.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
                        c_tag2 = nl_langdonghhql.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
                        c_visit = nl_langdonghhql.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
                        c_yyjf = nl_langdonghhql.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();

                        tmpid_str = nl_langdonghhql.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
                        c_ismj = !((pubapplication) getApplication()).isNum(tmpid_str) ? 320 : Integer.valueOf(tmpid_str);
                        tmpid_str = nl_langdonghhql.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
                        c_isys = !((pubapplication) getApplication()).isNum(tmpid_str) ? 486 : Integer.valueOf(tmpid_str);

                        // The server sends "0" for an absent value, so each such field is turned
                        // into an empty string before it is used.
                        if (c_vid.equalsIgnoreCase("0"))
                            c_vid = "";
                        if (c_vhttp.equalsIgnoreCase("0"))
                            c_vhttp = "";
                        // A scene URL that is not absolute gets a domain and "/v/" prepended,
                        // chosen by c_type. Types 5 and 6 use c_cur_wbyzs_domain, types 1 and 3
                        // use c_cur_wcjzs_domain, and any other type uses c_cur_mbzs_domain. For
                        // example, type "3" with value "abc" becomes c_cur_wcjzs_domain +
                        // "/v/abc".
                        if (c_vhttp.toLowerCase().startsWith("http://") || c_vhttp.toLowerCase().startsWith("https://")) {
                            // already an absolute URL
                        } else {
                            if (c_type.equalsIgnoreCase("1") || c_type.equalsIgnoreCase("3") || c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6"))
                                if (c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6"))
                                    c_vhttp = ((pubapplication) ListmainCJSC.this.getApplication()).c_cur_wbyzs_domain + "/v/" + c_vhttp;
                                else
                                    c_vhttp = ((pubapplication) ListmainCJSC.this.getApplication()).c_cur_wcjzs_domain + "/v/" + c_vhttp;
                            else
                                c_vhttp = ((pubapplication) ListmainCJSC.this.getApplication()).c_cur_mbzs_domain + "/v/" + c_vhttp;
                        }

                        if (c_pic.equalsIgnoreCase("0"))
                            c_pic = "";
                        if (c_title.equalsIgnoreCase("0"))
                            c_title = "";
                        if (c_remark.equalsIgnoreCase("0"))
                            c_remark = "";
                        if (c_pic2.equalsIgnoreCase("0"))
                            c_pic2 = "";
                        if (c_pic3.equalsIgnoreCase("0"))
                            c_pic3 = "";
                        if (c_tag2.equalsIgnoreCase("0"))
                            c_tag2 = "";
                        // A fixed crop query is appended unless the marker "?x-oss-process="
                        // already appears past the first character. An emptied c_pic therefore
                        // becomes the bare query string, which getView still treats as a picture
                        // because it is longer than two characters.
                        if (c_pic.indexOf("?x-oss-process=") <= 0)
                            c_pic = c_pic + "?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
                        // Sort code 16 is the only value getView renders. Response fields land in
                        // differently named model slots: c_sort goes to list_model_isfs, c_xlsort
                        // to list_model_edate, c_sceneid to list_model_wxid, c_isglid to
                        // list_model_pic7 and c_ptnum to list_model_pic8.
                        adapter.addHLListView(16, c_id, c_shid, c_type, c_sort,
                                c_shareurl, c_vid, c_vhttp, c_title, c_pic, c_price,
                                "", c_remark, "", c_tag, c_pic2,
                                c_pic3, c_tag2, c_visit, c_yyjf, c_ismj, c_isys);

                        ((pubapplication) getApplication()).c_cur_tmp_colllog = ((pubapplication) getApplication()).c_cur_tmp_colllog
                                + c_shid + ",";
                    }
                }
            }

            // The end-of-list flag is set whenever date_count differs from the page size text. A
            // count of "20" keeps paging open, while "13" or "0" ends it. The comparison is
            // between strings, so "020" would also end it.
            if (!c_pagesize.equalsIgnoreCase(c_alllang))
                ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
            else
                ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
        } catch (Exception e) {
            return false;
        }
        return isfind;
    }

    //删除收藏
    private String delcjsclistdata(String c_lbdata, String c_uiddata, String id) {
        try {
            // The delete request uses its own token scheme: the date token also includes the list
            // code, and the second token hashes the collection id and the user id. The raw
            // response is returned, and load_handler treats only "1" as success.
            String veristring = MD5.lowMD5("ixvevio_delpuddata_" + c_lbdata
                    + ((pubapplication) getApplication()).GetNowDate(1));
            String veristring2 = MD5.lowMD5("my_cjsc_list_" + id + c_uiddata);
            Map<String, String> params = new HashMap<String, String>();
            String tmpString = "";

            params.put("c_lb", c_lbdata);
            params.put("c_uid", c_uiddata);
            params.put("c_id", id);
            params.put("c_ac", veristring);
            params.put("c_ac2", veristring2);
            params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

            String wep_url_m = "";
            if (((pubapplication) ListmainCJSC.this.getApplication()).c_pub_cur_webmain_m.length() == 0)
                wep_url_m = ((pubapplication) ListmainCJSC.this.getApplication()).c_pub_webdomain_m;
            else
                wep_url_m = ((pubapplication) ListmainCJSC.this.getApplication()).c_pub_cur_webmain_m;
            tmpString = pubfunc.sendPostRequest(wep_url_m + ((pubapplication) getApplication()).c_del_pubdata_m_url,
                    params, "utf-8", 6);
            return tmpString;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Opens the web editor for a card when the device is online; otherwise it shows the network
     * toast. Payment, edit mode and the other flags are fixed here, and only the card's own fields
     * vary.
     */
    private void openwebeditmain(String url, String hlid, String type, String sort, String cjid,
                                 String title, String pic, String price, String form, String add,
                                 String xl, String xcs, String smurl, String dzurl, String cynum) {
        if (((pubapplication) getApplication()).isNetworkAvailable() == true) {
            Intent intent = new Intent();
            intent.setClass(ListmainCJSC.this, webeditshow.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", url);
            bundle.putString("c_go_hlid", hlid);
            bundle.putString("c_go_type", type);
            bundle.putString("c_go_sort", sort);
            bundle.putString("c_go_xl", xl);
            bundle.putString("c_go_cjid", cjid);
            bundle.putString("c_go_yycjid", "");
            bundle.putString("c_go_title", title);
            bundle.putString("c_go_desc", "");
            bundle.putString("c_go_pic", pic);
            bundle.putString("c_go_price", price);
            bundle.putInt("c_go_payflag", 0);
            bundle.putString("c_go_flag", "0");
            bundle.putString("c_go_form", form);
            bundle.putString("c_go_add", add);
            bundle.putString("c_go_xcs", xcs);
            bundle.putString("c_go_smurl", smurl);
            bundle.putString("c_go_dzurl", dzurl);
            bundle.putString("c_go_cynum", cynum);
            bundle.putInt("c_go_edit", 2);
            bundle.putInt("c_go_ismj", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        } else
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
    }

    /**
     * Starts one background request identified by tmp_lb: 1 replaces the list with a page, 2
     * appends a page, and 5 deletes the collection entry tmp_id. With showopen set to 1 the
     * overlay is shown first. The worker posts a message whose what equals tmp_lb, so load_handler
     * can route the result. When offline, nothing is started and a toast is shown.
     */
    private void load_Thread(final int tmp_lb, final int showopen, final String tmp_id, final String tmp_page) {
        if (((pubapplication) getApplication()).isNetworkAvailable() == true) {
            cur_tmp_returnxml = "";

            if (showopen == 1)
                closeloadshowpar(true);

            // A full reload clears the end flag so that scrolling can page again once the new
            // response sets it.
            if (tmp_lb == 1)
                endOfAlbums = false;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker thread prepares its own Looper. After sending its result the
                    // Looper is quit, so loop() returns and the thread ends.
                    Looper.prepare();
                    Message message = new Message();
                    message.what = tmp_lb;
                    Bundle bundle = new Bundle();

                    // A list request that comes back empty is retried once with the same
                    // arguments. The second result is passed on even if it is empty too.
                    if (tmp_lb == 1 || tmp_lb == 2) {
                        cur_tmp_returnxml = readwebhlqjdata("57", c_afferent_user, "20", tmp_page, "1");
                        if (cur_tmp_returnxml.length() < 1)
                            cur_tmp_returnxml = readwebhlqjdata("57", c_afferent_user, "20", tmp_page, "1");
                        bundle.putString("msg_a", cur_tmp_returnxml);
                        message.setData(bundle);
                    } else if (tmp_lb == 5) {
                        cur_tmp_returnxml = delcjsclistdata("14", c_afferent_user, tmp_id);
                        bundle.putString("msg_a", cur_tmp_returnxml);
                        message.setData(bundle);
                    }
                    load_handler.sendMessage(message);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
    }

    /**
     * Created as a field of an activity instance, so it is bound to the main thread's Looper. All
     * view updates from worker results run here.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle;
            String tmpshare = "";

            switch (msg.what) {
                case 1:
                    bundle = msg.getData();
                    tmpshare = bundle.getString("msg_a");
                    refreshcjlistview(tmpshare);
                    break;
                case 2:
                    bundle = msg.getData();
                    tmpshare = bundle.getString("msg_a");
                    refreshcjnextlistview(tmpshare);
                    break;
                case 5:
                    closeloadshowpar(false);
                    bundle = msg.getData();
                    tmpshare = bundle.getString("msg_a");
                    // Only a body of exactly "1" counts as a successful delete; it triggers a full
                    // reload without the overlay, using an empty page argument. Any other body,
                    // including "" from a failed request, shows the failure dialog.
                    if (tmpshare.equalsIgnoreCase("1")) {
                        load_Thread(1, 0, "", "");
                        ((pubapplication) ListmainCJSC.this.getApplication()).showpubToast(getResources().getString(R.string.nav_del) +
                                getResources().getString(R.string.nav_success));
                    } else
                        ((pubapplication) ListmainCJSC.this.getApplication()).showpubDialog(ListmainCJSC.this,
                                getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_del) +
                                        getResources().getString(R.string.nav_fail));
                    break;
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * true shows the overlay immediately. false hides it one second later from a Handler on the
     * calling thread, so a show called within that second is undone when the delayed hide runs.
     */
    private void closeloadshowpar(boolean isshow) {
        if (isshow)
            loadshowFramelayout.setVisibility(View.VISIBLE);
        else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Grid adapter holding one ListViewModel per saved item in a Vector. The activity adds rows
     * through addHLListView and then calls notifyDataSetChanged itself; the adapter does not
     * notify on its own.
     */
    class CJAdapter extends BaseAdapter {
        /**
         * Scratch holder for the row being bound; getView resets it at the start of every call.
         */
        ViewHolder list_holder = null;
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private LayoutInflater mInflater;
        private Context mContext;
        private pubapplication mApp;

        /**
         * One set of request options is shared by all rows: a placeholder while loading, a
         * fallback image on error, and a disk cache for decoded resources.
         */
        RequestOptions g_img_options = new RequestOptions()
            .placeholder(R.drawable.plugin_camera_choose_back)
            .error(R.drawable.no_pic)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        public CJAdapter(Context context, GridView list, pubapplication app) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mApp = app;
        }

        /**
         * Copies every argument into a new model appended at the end. No check is made for
         * duplicate ids, so the same item sent twice appears twice.
         */
        public void addHLListView(int list_model_sort,
                                  String list_model_id, String list_model_hlid, String list_model_lb,
                                  String list_model_isfs, String list_model_edate, String list_model_wxid, String list_model_http,
                                  String list_model_title, String list_model_pic, String list_model_price, String list_model_count,
                                  String list_model_remark, String list_model_sdate, String list_model_yyjf,
                                  String list_model_usersex, String list_model_pic6, String list_model_pic7,
                                  String list_model_pic8, String list_model_pic9, int list_model_isms, int list_model_isys) {
            ListViewModel item = new ListViewModel();
            item.list_model_sort = list_model_sort;
            item.list_model_id = list_model_id;
            item.list_model_hlid = list_model_hlid;
            item.list_model_lb = list_model_lb;
            item.list_model_isfs = list_model_isfs;
            item.list_model_edate = list_model_edate;
            item.list_model_wxid = list_model_wxid;
            item.list_model_http = list_model_http;
            item.list_model_title = list_model_title;
            item.list_model_pic = list_model_pic;
            item.list_model_price = list_model_price;
            item.list_model_count = list_model_count;
            item.list_model_remark = list_model_remark;
            item.list_model_sdate = list_model_sdate;
            item.list_model_yyjf = list_model_yyjf;
            item.list_model_usersex = list_model_usersex;
            item.list_model_pic6 = list_model_pic6;
            item.list_model_pic7 = list_model_pic7;
            item.list_model_pic8 = list_model_pic8;
            item.list_model_pic9 = list_model_pic9;
            item.list_model_isms = list_model_isms;
            item.list_model_isys = list_model_isys;
            mModels.add(item);
        }

        public void clean() {
            mModels.clear();
        }

        public void clear(int index) {
            mModels.remove(index);
        }

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end return null instead of throwing; negative positions are not
            // checked.
            if (position >= getCount()) {
                return null;
            } else {
                return mModels.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds only rows with sort code 16 and a non-empty id. For any other row, the convertView
         * passed in is returned unchanged.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            list_holder = null;
            final ListViewModel model = mModels.get(position);

            if (model.list_model_sort == 16) {
                if (model.list_model_id.length() != 0) {
                    // Standard view-holder reuse: child views are looked up once per inflated view
                    // and cached in its tag.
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
                    list_holder.vh_wzflay.setVisibility(View.VISIBLE);

                    // Titles longer than 8 characters are cut down. In a two-column grid up to 13
                    // characters are kept before "..."; any other column count cuts at 8. For
                    // example, a 10-character title shows in full with 2 columns but as 8
                    // characters plus "..." with 3.
                    if (model.list_model_title.length() > 8) {
                        if (tmp_colwidth == 2) {
                            if (model.list_model_title.length() > 13)
                                list_holder.vh_title.setText(model.list_model_title.substring(0, 13) + "...");
                            else
                                list_holder.vh_title.setText(model.list_model_title);
                        } else
                            list_holder.vh_title.setText(model.list_model_title.substring(0, 8) + "...");
                    } else
                        list_holder.vh_title.setText(model.list_model_title);

                    // A price of "0" shows the free label. Otherwise a special application price
                    // replaces the item price when c_cur_hyhdr_flag is "1" and c_cur_hyhdr_sort is
                    // "0" or equals the item's category. Even then, a c_cur_hyhdr_xlsort longer
                    // than one character that differs from the item's list_model_edate keeps the
                    // item's own price.
                    if (model.list_model_price.equalsIgnoreCase("0"))
                        list_holder.vh_txtprice.setText(ListmainCJSC.this.getResources().getString(R.string.nav_free));
                    else {
                        if (((pubapplication) ListmainCJSC.this.getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1") &&
                                (((pubapplication) ListmainCJSC.this.getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0") || ((pubapplication) ListmainCJSC.this.getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs))
                        ) {
                            if (((pubapplication) ListmainCJSC.this.getApplication()).c_cur_hyhdr_xlsort.length() > 1 && !((pubapplication) ListmainCJSC.this.getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate))
                                list_holder.vh_txtprice.setText("￥" + model.list_model_price);
                            else
                                list_holder.vh_txtprice.setText("￥" + ((pubapplication) ListmainCJSC.this.getApplication()).c_cur_hyhdr_price);
                        } else
                            list_holder.vh_txtprice.setText("￥" + model.list_model_price);
                    }

                    list_holder.vh_layprice.setVisibility(View.VISIBLE);
                    list_holder.vh_txtisydt.setText("");

                    // The badge is chosen in order: category "8" gets one label, then a page
                    // height above the default 486 gets the long-page label, and every other item
                    // gets the third label.
                    if (model.list_model_isfs.equalsIgnoreCase("8"))
                        list_holder.vh_wztb.setText("海报");
                    else if (model.list_model_isys > 486)
                        list_holder.vh_wztb.setText("长页");
                    else
                        list_holder.vh_wztb.setText("请柬");

                    // A picture string of two characters or fewer skips loading and shows the
                    // fallback image straight away.
                    if (model.list_model_pic.length() > 2)
                        Glide.with(mContext).load(model.list_model_pic).apply(g_img_options).into(list_holder.vh_pic);
                    else
                        list_holder.vh_pic.setImageResource(R.drawable.no_pic);

                    // A card with a linked id in list_model_pic7 opens the HBPTView screen,
                    // passing 4 as its source code and its stored width and height. Other cards go
                    // to the web editor through openwebeditmain.
                    list_holder.vh_pic.setOnClickListener(new ImageView.OnClickListener() {
                        public void onClick(View v) {
                            if (model.list_model_pic7.length() > 1) {
                                Intent intent = new Intent();
                                intent.setClass(ListmainCJSC.this, HBPTView.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("c_in_fs", 4);//模板来源：4模板收藏
                                // Integer.valueOf parses list_model_pic8, which holds the c_ptnum
                                // text from the response.
                                bundle.putInt("c_in_num", Integer.valueOf(model.list_model_pic8));
                                bundle.putInt("c_in_width", model.list_model_isms);
                                bundle.putInt("c_in_height", model.list_model_isys);
                                bundle.putString("c_in_linkid", model.list_model_pic7);
                                bundle.putString("c_in_hlid", model.list_model_hlid);
                                bundle.putString("c_in_type", model.list_model_lb);
                                bundle.putString("c_in_sort", model.list_model_isfs);
                                bundle.putString("c_in_xl", model.list_model_edate);
                                bundle.putString("c_in_piclist", "");
                                bundle.putString("c_in_title", model.list_model_title);
                                bundle.putString("c_in_pic", model.list_model_pic);
                                bundle.putString("c_in_tag", model.list_model_tag);
                                bundle.putString("c_in_locpic", "");
                                bundle.putString("c_in_price", model.list_model_price);
                                bundle.putString("c_in_flag", "0");
                                bundle.putString("c_in_lochbid", "");
                                bundle.putString("c_in_loctext", "");
                                bundle.putString("c_in_mrtxt", "");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                openwebeditmain(model.list_model_http, model.list_model_hlid,
                                        model.list_model_lb, model.list_model_isfs, model.list_model_wxid,
                                        model.list_model_title, model.list_model_pic, model.list_model_price,
                                        model.list_model_remark, model.list_model_sdate, model.list_model_edate,
                                        model.list_model_yyjf, model.list_model_usersex, model.list_model_pic6, model.list_model_pic9);
                            }
                        }
                    });

                    // A long press asks for confirmation with the item's title. On confirm,
                    // load_Thread starts delete code 5 for the item's id. Returning true consumes
                    // the press, so no click is delivered after it.
                    list_holder.vh_pic.setOnLongClickListener(new ImageView.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            new AlertDialog.Builder(ListmainCJSC.this)
                                    .setTitle(R.string.hint_title)
                                    .setMessage("是否要删除当前收藏的信息《" + model.list_model_title + "》？")
                                    .setPositiveButton(R.string.queren_btn,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int witch) {
                                                    if (model.list_model_id.length() > 0)
                                                        load_Thread(5, 1, model.list_model_id, "1");
                                                }
                                            })
                                    .setNegativeButton(R.string.quxiao_btn,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int witch) {
                                                }
                                            }).create().show();
                            return true;
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * Caches the child views of one inflated card. Private fields are still reachable from the
         * enclosing adapter because it is an inner class.
         */
        public final class ViewHolder {
            public ImageView vh_pic;
            public TextView vh_title;
            public FrameLayout vh_flay;
            private ImageView vh_tstb;
            private FrameLayout vh_wzflay;
            private TextView vh_wztb;

            public TextView vh_txtisydt;
            public TextView vh_txtprice;
            public LinearLayout vh_layprice;
        }
    }

    @Override
    protected void onResume() {
        // The static header height is reapplied every time this screen comes to the front, before
        // the layout runs again.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        super.onResume();
        // The analytics session is started here and paused in onPause, so both calls must stay
        // paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //以下前拉刷新 begin

    private Handler pull_mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    load_Thread(1, 1, "", "1");
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    };

    /**
     * Ends the pull state and closes the header. If the user is still pulling, the
     * release-to-refresh prompt and the up rotation are shown again. The update time uses
     * GetNowDate(2).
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
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) ListmainCJSC.this.getApplication()).GetNowDate(2)));
        }
    }

    /**
     * Called while pulling past the threshold; it shows the release prompt and flips the arrow up,
     * unless a refresh is already running.
     */
    @Override
    public void onPullOut() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    /**
     * Called when the pull goes back under the threshold; it restores the pull-down prompt and
     * flips the arrow back.
     */
    @Override
    public void onPullIn() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    /**
     * Called when the header snaps into place. It sets mInLoading, keeps the action view open,
     * swaps the arrow for the progress view, and starts the reload through pull_mHandler. A second
     * snap during a refresh is ignored.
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
    public void onShow() {
    }

    @Override
    public void onHide() {
    }
}
