/*
 * Shows the signed-in user's older invitation posts, fetched page by page as XML from a web
 * endpoint, and lets the user restore each one. Network calls run on short-lived background
 * threads. Each thread posts its result to load_handler with a what code: 1 for the first page, 2
 * for the next page, 5 for a restore. The handler then updates the adapter on the UI thread.
 * Paging state lives in coefficient, m_cur_listitem, m_cur_listitemcount and endOfAlbums; the
 * scroll listener advances it and refreshcjlistview resets it. A pull-down header and a successful
 * restore both reload page 1.
 */
package com.ixvevio.qpqj;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements both PullRefreshLayout listener interfaces, so mPullLayout reports drag, release and
 * snap events straight to this activity.
 */
public class ListmainOldList extends LanBaseActivity
        implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {

    /**
     * Holds the parsed rows; webhlqjdatatoxml appends to it and refreshcjlistview empties it
     * before a first-page parse.
     */
    private CJAdapter adapter;
    /**
     * The no-data frame is shown when a first-page parse reports no rows; the hint frame is a
     * banner the user can dismiss.
     */
    FrameLayout flay_listmaincj_nodata, flay_listmainxcsorder_txlhint;
    ListView mListView;
    /**
     * Footer row shown while a next-page request is in flight and hidden again when that page is
     * applied.
     */
    RelativeLayout rlay_listmaincj_footer;
    TextView txt_framevipshowshow_dxts, txt_listmaincj_title;

    /**
     * Pull header views: the arrow icon and the progress view take turns being visible, and the
     * two texts show the pull state and last update time.
     */
    private View mActionImage;
    private TextView mActionText;
    private View mProgress;
    private TextView mTimeText;

    private PullRefreshLayout mPullLayout;

    /**
     * Flip animations for the header arrow, played when the pull crosses the release threshold in
     * either direction.
     */
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;


    /**
     * Sets up the window, checks for a signed-in user, reads the extras that choose whose list is
     * shown, then builds the views and starts the first load.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {//创建
        // The no-title feature has to be requested before setContentView installs the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//NoTitleBar
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainxcsorder);//layout

        // Thread policy only logs disk and network access on the main thread, so it reports such
        // access without stopping it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        // VM policy uses penaltyDeath, so a detected leaked SQLite object ends the process instead
        // of only logging it.
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                .build();
        StrictMode.setVmPolicy(vmpolicy);

        //check whether the user is logged in
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
            // An empty current user sends the user to the login screen and closes this one.
            Intent intent = new Intent();
            intent.setClass(this, UserLogin.class);
            startActivity(intent);
            finish();
        }

        //init the parameter
        Bundle bundle = getIntent().getExtras();
        // Each extra overrides the empty default only when it is present.
        if (bundle.getString("c_in_sort") != null)
            c_afferent_sort = bundle.getString("c_in_sort");
        if (bundle.getString("c_in_user") != null)
            c_afferent_user = bundle.getString("c_in_user");
        // With no user passed in, the list and restore requests use the signed-in account.
        if (c_afferent_user.length() == 0)
            c_afferent_user = ((pubapplication) getApplication()).c_pub_cur_user;

        onInit();//初始化
    }

    /**
     * 初始化
     */
    @SuppressLint("ClickableViewAccessibility")
    private void onInit() {

        ((RelativeLayout) findViewById(R.id.listmainxcsorder_RLayout)).addView(loadshowFramelayout = super.getLayoutInflater().inflate(
                R.layout.loadshow, null), ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // The loading overlay is added full size over the whole layout and starts hidden;
        // closeloadshowpar toggles it during loads.
        loadshowFramelayout.setVisibility(View.GONE);

        flay_listmaincj_nodata = (FrameLayout) findViewById(R.id.flay_listmainxcsorder_nodata);
        flay_listmaincj_nodata.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_listmainxcsorder_nodata)).setText(getResources().getString(R.string.nodata_message));


        rlay_listmaincj_footer = (RelativeLayout) findViewById(R.id.rlay_listmainxcsorder_footer);
        rlay_listmaincj_footer.setVisibility(View.GONE);

        //现在位置
        txt_listmaincj_title = (TextView) this.findViewById(R.id.txt_listmainxcsorder_title);
        txt_listmaincj_title.setText(getResources().getString(R.string.nav_mylszp));

        //提醒帖子显示/隐藏
        flay_listmainxcsorder_txlhint = (FrameLayout) this.findViewById(R.id.flay_listmainxcsorder_txlhint);
        // The banner starts visible on every creation; the close image below only hides it for
        // this activity instance.
        flay_listmainxcsorder_txlhint.setVisibility(View.VISIBLE); //默认显示
        ((TextView) this.findViewById(R.id.txt_listmainxcsorder_txlhint)).setText("提示：待清除的历史请柬帖子记录，不恢复则会自动永久删除");

        //提醒帖子隐藏
        ((ImageView) this.findViewById(R.id.img_listmainxcsorder_txlhintdel)).setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                flay_listmainxcsorder_txlhint.setVisibility(View.GONE);
            }
        });

        // TOP_SHOW_HEIGHT is static and shared by every PullRefreshLayout, so it is set here and
        // again in onResume to this screen's pull height.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainxcsorder);
        // Registering both listeners makes onPullOut, onPullIn and onSnapToTop below drive the
        // header and the refresh.
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);

        // These ids come from the pull header inside the layout, which is why framework ids are
        // mixed with app ids.
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);

        mActionText.setText(R.string.note_pull_down);//默认刷新显示

        //返回本页面
        ((ImageView) this.findViewById(R.id.img_listmainxcsorder_return)).setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        ((RelativeLayout) this.findViewById(R.id.ray_listmainxcsorder_mydd)).setVisibility(View.INVISIBLE);

        //listview
        mListView = (ListView) this.findViewById(R.id.lview_listmainxcsorder);
        // The adapter starts empty; rows appear only after the first load message reaches
        // refreshcjlistview.
        adapter = new CJAdapter(this, mListView, ((pubapplication) getApplication()));
        mListView.setAdapter(adapter);
        // Infinite scroll: reaching the last loaded row requests the next page of 20.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position just past the last visible row; for example, first visible 12 plus 8
                // visible gives 20.
                int lastInScreen = firstVisibleItem + visibleItemCount;
                // Fires only when the visible end equals the expected row count, e.g. 20 after
                // page 1, 40 after page 2.
                if ((lastInScreen > 0) && (totalItemCount > 0) && (lastInScreen == m_cur_listitemcount)) {
                    if (!endOfAlbums) {
                        // onScroll is called many times at the same position, so remembering the
                        // last trigger point sends one request per page.
                        if (m_cur_listitem != lastInScreen) {
                            m_cur_listitem = lastInScreen;
                            rlay_listmaincj_footer.setVisibility(View.VISIBLE);
                            // Raises the target by one page so the next trigger waits for 40 rows;
                            // coefficient becomes the page number sent, e.g. "2".
                            m_cur_listitemcount += 20;
                            coefficient += 1;
                            load_Thread(2, 1, "", "" + coefficient, "", "", "");//load next page
                        }
                    }
                }
            }

            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });

        // First load: what MSG_LOADING (1) with page "1" and the overlay shown.
        load_Thread(MSG_LOADING, 1, "", "1", "", "", "");

    }

    /**
     * Page number of the most recently requested page; 1 after a first-page load.
     */
    private int coefficient = 1;

    //refresh listview
    private void refreshcjlistview(String tmp_returnxml) {
        // Replaces the whole list with page 1: hides the no-data frame, clears rows, resets paging
        // to one page of 20 and re-parses.
        flay_listmaincj_nodata.setVisibility(View.GONE);
        adapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        // A false parse result (date_count "0", or a parse error) shows the no-data frame.
        if (!webhlqjdatatoxml(tmp_returnxml, "20", adapter)) flay_listmaincj_nodata.setVisibility(View.VISIBLE);
        // webhlqjdatatoxml leaves its end-of-list flag in the application object, and it is copied
        // here to stop or allow more paging.
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmaincj_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        //load message
        Message message = new Message();
        // Posting MSG_LOADBK makes load_handler call closeloadshowpar(false), which hides the
        // overlay one second later.
        message.what = MSG_LOADBK;
        load_handler.sendMessage(message);
    }

    //refresh next listview
    private void refreshcjnextlistview(String tmp_returnxml) {
        // Appends a further page without touching the no-data frame, so an empty later page leaves
        // the current rows as they are.
        webhlqjdatatoxml(tmp_returnxml, "20", adapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmaincj_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

    /**
     * Posts one list request and returns the raw XML, or "" when the request throws or the server
     * answers http_error_400.
     */
    private String readwebhlqjdata(String tmp_lb, String tmp_uid, String tmp_num, String tmp_page, String tmp_randomize) { //数据获取和底部的点击读取
        String postxml = "";
        try {
            // Both c_ac and c_acdate use GetNowDate(1), so the hashed value and the date sent to
            // the server come from the same clock.
            String tmp_md5time = ((pubapplication) getApplication()).GetNowDate(1);
            String tmp7string = "ixvevio_pubdata_" + tmp_md5time;
            String tmp8string = MD5.lowMD5(tmp7string);
            // c_ac2 hashes the list type, the "a"-prefixed app name and the user id; these three
            // values are also sent as separate parameters.
            String tmp10string = "wyx_hlqjbmold_" + tmp_lb + "a" + getResources().getString(R.string.name_lm) + tmp_uid;
            String dataInKey2 = MD5.lowMD5(tmp10string);
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", tmp_lb);
            params.put("c_uid", tmp_uid);
            params.put("c_app", "a" + getResources().getString(R.string.name_lm));
            params.put("i_num", tmp_num);
            params.put("page", tmp_page);
            // Millisecond timestamp sent as c_sjc, so each request carries a different value.
            String c_sjc = "" + System.currentTimeMillis();
            params.put("c_sjc", c_sjc);
            params.put("c_ac", tmp8string);
            params.put("c_ac2", dataInKey2);
            params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
            params.put("c_randomize", tmp_randomize);
            // Base URL is the current web main address, falling back to the default domain when it
            // is empty; the list path is appended to either.
            String tmpurl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
            if (tmpurl.length() == 0) tmpurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
            tmpurl += ((pubapplication) getApplication()).c_read_pubxml_url;
            postxml = pubfunc.sendPostRequest(tmpurl, params, "utf-8", 6);
            if (postxml.equalsIgnoreCase("http_error_400")) postxml = "";
            // The exception path is silent, so callers see "" for any failure and load_Thread
            // retries once on that.
            params.clear();
        } catch (Exception ex) {
        }
        return postxml;
    }

    /**
     * Written by the background threads in load_Thread and reset to "" before each start; results
     * reach the UI through the message bundle, not through this field.
     */
    private String cur_tmp_returnxml = "";
    /**
     * Scroll position that last triggered a next-page request; reset to 0 on a first-page load.
     */
    private int m_cur_listitem = 0;
    /**
     * Row count at which the next page is requested; starts at 20 and grows by 20 per request.
     */
    private int m_cur_listitemcount = 20;
    /**
     * True once the server reports the last page; set false again at the start of every first-page
     * load.
     */
    private boolean endOfAlbums = false;
    /**
     * Private what code for hiding the overlay, separate from the load codes 1, 2 and 5.
     */
    private final int MSG_LOADBK = 99;//加载并关闭
    /**
     * True from the moment the pull header snaps to top until pull_dataloaded resets it; pull
     * events are ignored while it is set.
     */
    private boolean mInLoading;

    /**
     * c_afferent_user is the account whose history is listed and restored.
     */
    private String c_afferent_sort = "", c_afferent_user = "";

    /**
     * Loading overlay inflated in onInit; it must exist before any load, because load_Thread and
     * the handlers toggle it.
     */
    private View loadshowFramelayout = null;

    /**
     * Parses one page of list XML, appends a row per lists element to the adapter, and returns
     * true when date_count is not "0". It also stores in the application object whether more pages
     * may follow.
     */
    private boolean webhlqjdatatoxml(String xml, String cpage, CJAdapter Adapter) { //分析数据并加入列表，返回是否有数据
        String tmp_date_count = "";
        boolean tmp_rebool = false;
        try {
            String tmp_c_id, tmp_c_hlid, tmp_c_type, tmp_c_sort, tmp_c_showid, tmp_c_showurl, tmp_c_title, tmp_c_pic,
                    tmp_c_show, tmp_c_flag, tmp_c_date;
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The text is turned into bytes with the platform default charset before parsing.
            Document document = builder.parse(new ByteArrayInputStream(xml.getBytes()));
            Element element = document.getDocumentElement();
            // date_count is the first child text of the first date_count element; if it is missing
            // the catch below returns false.
            tmp_date_count = element.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            if (!tmp_date_count.equalsIgnoreCase("0")) { //数据总数
                NodeList dataNodes = element.getElementsByTagName("lists");
                if (dataNodes.getLength() > 0) {
                    for (int j = 0; j < dataNodes.getLength(); j++) {
                        Element obj = (Element) dataNodes.item(j);
                        // Each field is the text of the first matching child tag; a missing or
                        // empty tag throws, ending parsing with the rows added so far kept.
                        tmp_c_id = obj.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                        tmp_c_hlid = obj.getElementsByTagName("c_hlid").item(0).getFirstChild().getNodeValue();
                        tmp_c_type = obj.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                        tmp_c_sort = obj.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                        tmp_c_showid = obj.getElementsByTagName("c_showid").item(0).getFirstChild().getNodeValue();
                        tmp_c_showurl = obj.getElementsByTagName("c_showurl").item(0).getFirstChild().getNodeValue();
                        tmp_c_title = obj.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                        tmp_c_pic = obj.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                        tmp_c_show = obj.getElementsByTagName("c_show").item(0).getFirstChild().getNodeValue();
                        tmp_c_flag = obj.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
                        tmp_c_date = obj.getElementsByTagName("c_cretime").item(0).getFirstChild().getNodeValue();

                        // The server sends "0" for empty fields; they are turned into "" so the
                        // checks below test for length.
                        if (tmp_c_showid.equalsIgnoreCase("0")) tmp_c_showid = "";
                        if (tmp_c_showurl.equalsIgnoreCase("0")) tmp_c_showurl = "";
                        if (tmp_c_showurl.length() > 0) {
                            if (!tmp_c_showurl.toLowerCase().startsWith("http://") && !tmp_c_showurl.toLowerCase().startsWith("https://")) {//不是以http:// https://开头的
                                // Types 1, 3, 5 and 6 pick between two domain pairs; types 5 and 6
                                // use one of each pair, and 1 and 3 use the other.
                                if (tmp_c_type.equalsIgnoreCase("1") || tmp_c_type.equalsIgnoreCase("3") || tmp_c_type.equalsIgnoreCase("5") || tmp_c_type.equalsIgnoreCase("6")) {
                                    // The app flag c_cur_cjpic_myzs equal to "1", or sort "6",
                                    // chooses the first pair of domains; otherwise the second pair
                                    // is used.
                                    if (((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1") || (tmp_c_sort.equalsIgnoreCase("6"))) {
                                        // Example: type "3", flag "0", sort "2", code "ab12" gives
                                        // c_cur_wcj_domain + "/b/AB12"; the code is always
                                        // uppercased.
                                        if (tmp_c_type.equalsIgnoreCase("5") || tmp_c_type.equalsIgnoreCase("6"))
                                            tmp_c_showurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/b/" + tmp_c_showurl.toUpperCase();//目标地址
                                        else
                                            tmp_c_showurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/b/" + tmp_c_showurl.toUpperCase();//目标地址
                                    } else {//平台
                                        if (tmp_c_type.equalsIgnoreCase("5") || tmp_c_type.equalsIgnoreCase("6"))
                                            tmp_c_showurl = ((pubapplication) getApplication()).c_cur_wby_domain + "/b/" + tmp_c_showurl.toUpperCase();//目标地址
                                        else
                                            tmp_c_showurl = ((pubapplication) getApplication()).c_cur_wcj_domain + "/b/" + tmp_c_showurl.toUpperCase();//目标地址
                                    }
                                } else {
                                    // Any other type uses c_cur_mbzs_domain under the same flag or
                                    // sort test, else c_cur_user_domain.
                                    if (((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1") || (tmp_c_sort.equalsIgnoreCase("6"))) {
                                        tmp_c_showurl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/b/" + tmp_c_showurl.toUpperCase();//目标地址
                                    } else {//平台
                                        tmp_c_showurl = ((pubapplication) getApplication()).c_cur_user_domain + "/b/" + tmp_c_showurl.toUpperCase();//目标地址
                                    }
                                }
                            }
                        }
                        if (tmp_c_pic.equalsIgnoreCase("0")) tmp_c_pic = "";
                        if (tmp_c_title.equalsIgnoreCase("0")) tmp_c_title = "";

                        // Fields are passed in the adapter's parameter order: type lands in
                        // list_model_lb, sort in isfs, showid in kyjf, showurl in http, flag in
                        // istj and show in yyjf.
                        Adapter.addHLListView(16, tmp_c_id, tmp_c_hlid, tmp_c_type, tmp_c_sort, tmp_c_showid, tmp_c_showurl, tmp_c_title, tmp_c_pic, tmp_c_flag, tmp_c_show, tmp_c_date);
                    }//for
                }//if
                // True even when date_count is non-zero but no lists elements were present.
                tmp_rebool = true;
            } else tmp_rebool = false;
            //判断最后
            if (cpage.equalsIgnoreCase(tmp_date_count))
                ((pubapplication) getApplication()).c_pub_tmp_boolean = (false);
            else
                ((pubapplication) getApplication()).c_pub_tmp_boolean = (true);
        } catch (Exception e) {
        }
        return tmp_rebool;
    }

    /**
     * List adapter over ListViewModel rows; each bound row shows one old invitation with a restore
     * action.
     */
    class CJAdapter extends BaseAdapter {
        /**
         * Holder of the row being bound; reset at the start of every getView.
         */
        ViewHolder list_holder = null;

        private Context mContext;
        private LayoutInflater mInflater;
        private pubapplication mApp;
        /**
         * Rows in display order; position in this vector is the list position.
         */
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

        public CJAdapter(Context mContext, ListView mListView, pubapplication mApplication) {
            mInflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
            this.mApp = mApplication;
        }

        /**
         * Appends a row built from the given fields; it does not notify the list view, so callers
         * call notifyDataSetChanged after a batch.
         */
        public void addHLListView(int tmp_sort, String tmp_id, String tmp_hlid, String tmp_lb, String tmp_isfs, String tmp_kyjf, String tmp_http, String tmp_title, String tmp_pic, String tmp_istj, String tmp_yyjf, String tmp_date) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = tmp_sort;
            model.list_model_id = tmp_id;
            model.list_model_hlid = tmp_hlid;
            model.list_model_lb = tmp_lb;
            model.list_model_isfs = tmp_isfs;
            model.list_model_kyjf = tmp_kyjf;
            model.list_model_http = tmp_http;
            model.list_model_title = tmp_title;
            model.list_model_pic = tmp_pic;
            model.list_model_istj = tmp_istj;
            model.list_model_yyjf = tmp_yyjf;
            model.list_model_date = tmp_date;
            mModels.add(model);
        }

        public void clean() { //清空
            mModels.clear();
        }

        /**
         * Removes the row at position, shifting later rows up by one.
         */
        public void clear(int position) { //删除
            mModels.remove(position);
        }

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            if (position >= getCount()) return null;
            else return mModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, so they shift when rows are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            list_holder = null;
            final ListViewModel model = (ListViewModel) mModels.get(position);
            // Only rows with sort 16 and a non-empty id are bound; every row added by
            // webhlqjdatatoxml uses 16.
            if (model.list_model_sort == 16 && model.list_model_id.length() != 0) {
                // Inflates and caches child views once per row view; recycled views reuse the
                // holder stored in their tag.
                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.listmainxcsmyview, null);

                    list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainxcsmyview_pic);
                    list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_title);
                    list_holder.vh_price = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_price);
                    list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_date);

                    list_holder.vh_icopic = (ImageView) convertView.findViewById(R.id.img_listmainxcsmyview_tstb);
                    list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainxcsmyview_tstb);

                    list_holder.vh_edit = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_show);
                    list_holder.vh_lbfs = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_dgxc);
                    list_holder.vh_lbhz = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_rece);
                    list_holder.vh_lbgd = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_set);

                    list_holder.vh_xgbt = (ImageView) convertView.findViewById(R.id.img_listmainxcsmyview_xgbt);
                    list_holder.vh_adset = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_adset);
                    list_holder.vh_mbtext = (RelativeLayout) convertView.findViewById(R.id.rLay_listmainxcsmyview_text);
                    list_holder.vh_fxgfm = (FrameLayout) convertView.findViewById(R.id.fLay_listmainxcsmyview_fm);

                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }

                // Controls from the shared row layout that this screen does not use are hidden on
                // every bind, recycled or new.
                list_holder.vh_xgbt.setVisibility(View.GONE);//不显示
                list_holder.vh_lbhz.setVisibility(View.GONE);
                list_holder.vh_lbgd.setVisibility(View.GONE);
                list_holder.vh_fxgfm.setVisibility(View.GONE);
                list_holder.vh_adset.setVisibility(View.GONE);
                list_holder.vh_edit.setVisibility(View.GONE);

                //恢复请柬
                list_holder.vh_lbfs.setText(getResources().getString(R.string.nav_recovery) + getResources().getString(R.string.nav_myzp));
                //显示图片标题详细
                list_holder.vh_title.setText(model.list_model_title);
                list_holder.vh_price.setText(getResources().getString(R.string.qjmore_yjcs));
                String tmp_filepic = "";
                // Prefix "E " for types 1 and 3, "W " for 5 and 6, none for others.
                if (model.list_model_lb.equalsIgnoreCase("1") || model.list_model_lb.equalsIgnoreCase("3"))
                    tmp_filepic = "E ";
                else if (model.list_model_lb.equalsIgnoreCase("5") || model.list_model_lb.equalsIgnoreCase("6"))
                    tmp_filepic = "W ";
                // Example: type "5", sort "2", showid "88" gives "W 2 (88)" on the first line and
                // the creation time on the second.
                tmp_filepic += model.list_model_isfs + " (" + model.list_model_kyjf + ")";
                list_holder.vh_date.setText(tmp_filepic + "\n" + model.list_model_date);

                //状态图标
                list_holder.vh_flay.setVisibility(View.VISIBLE);
                // Type 3 picks one of three status icons from the flag: "1", "2" or anything else.
                if (model.list_model_lb.equalsIgnoreCase("3")) {
                    if (model.list_model_istj.equalsIgnoreCase("1")) {
                        list_holder.vh_icopic.setImageResource(R.drawable.wcj_ydz);
                    } else if (model.list_model_istj.equalsIgnoreCase("2")) {
                        list_holder.vh_icopic.setImageResource(R.drawable.wcj_dzz);
                    } else {//其他
                        list_holder.vh_icopic.setImageResource(R.drawable.wcj_wdz);
                    }
                } else {
                    // Other types show one icon for any flag except "0", which hides the icon
                    // frame.
                    if (model.list_model_istj.equalsIgnoreCase("0")) {
                        list_holder.vh_icopic.setImageResource(R.drawable.wcj_wjs);
                        list_holder.vh_flay.setVisibility(View.GONE);
                    } else {
                        list_holder.vh_icopic.setImageResource(R.drawable.wcj_yjs);
                    }
                }

                //显示图片
                String tmP_photopath = model.list_model_pic;
                // Paths of two characters or fewer are treated as no picture and show the
                // placeholder.
                if (tmP_photopath.length() > 2) {
                    Glide.with(mContext).load(tmP_photopath).into(list_holder.vh_pic);
                } else
                    list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                //打开web
                list_holder.vh_mbtext.setOnClickListener(new RelativeLayout.OnClickListener() {
                    public void onClick(View v) {
                        callopenwebtwo(model.list_model_http);
                    }
                });
                list_holder.vh_pic.setOnClickListener(new ImageView.OnClickListener() {
                    public void onClick(View v) {
                        callopenwebtwo(model.list_model_http);
                    }
                });
                // Restore sends what 5 with the row's type, id, hlid, showid and show; load_Thread
                // passes them to savetoqjhuifu as c_type, c_id, c_hlid, c_cjid and c_show.
                list_holder.vh_lbfs.setOnClickListener(new TextView.OnClickListener() {
                    public void onClick(View v) {
                        load_Thread(5, 1, model.list_model_lb, model.list_model_id, model.list_model_hlid, model.list_model_kyjf, model.list_model_yyjf);
                    }
                });
            }
            return convertView;
        }

        /**
         * Child views of one row, cached in the row view's tag.
         */
        public final class ViewHolder {
            public ImageView vh_pic, vh_icopic;
            public TextView vh_title, vh_price, vh_date;
            public TextView vh_edit, vh_lbfs, vh_lbhz, vh_lbgd, vh_adset;
            public ImageView vh_xgbt;
            public RelativeLayout vh_mbtext;
            public FrameLayout vh_flay, vh_fxgfm;
        }
    }

    //send the restore request for an old invitation
    private String savetoqjhuifu(String tmp_c_type, String tmp_id, String tmp_c_cjid, String tmp_c_hlid, String tmp_c_show) {
        // Posts a restore request for one record and returns the raw reply; load_handler treats
        // "1" as success. Any exception returns "".
        String postxml = "";
        try {
            String tmp_md5time = ((pubapplication) getApplication()).GetNowDate(1);
            String tmp7string = "ixvevio_savepuddata_54" + tmp_md5time;
            String tmp8string = MD5.lowMD5(tmp7string);
            // c_ac2 hashes the type, id, cjid, hlid, target user and the "a"-prefixed app name, in
            // that order.
            String tmp10string = "wyx_qjhf_54" + tmp_c_type + tmp_id + tmp_c_cjid + tmp_c_hlid + c_afferent_user + "a" + getResources().getString(R.string.name_lm);
            String dataInKey2 = MD5.lowMD5(tmp10string);
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "54");
            params.put("c_uid", c_afferent_user);
            params.put("c_app", "a" + getResources().getString(R.string.name_lm));
            params.put("c_type", tmp_c_type);
            params.put("c_id", tmp_id);
            params.put("c_cjid", tmp_c_cjid);
            params.put("c_hlid", tmp_c_hlid);
            params.put("c_show", tmp_c_show);
            params.put("c_ac", tmp8string);
            params.put("c_ac2", dataInKey2);
            params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
            String tmpurl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
            if (tmpurl.length() == 0) tmpurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
            tmpurl += ((pubapplication) getApplication()).c_save_pubdata_m_url;
            // Uses the save path on the same base-URL fallback as the list request.
            postxml = pubfunc.sendPostRequest(tmpurl, params, "utf-8", 6);
            params.clear();
        } catch (Exception ex) {
        }
        return (String) postxml;
    }

    //this call_send打开
    private void callopenwebtwo(String httpurl) {
        // Opens the given URL in QPwebtwo when the network is available, otherwise shows the
        // network toast.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            // The overlay is shown before starting the screen, and closeloadshowpar(false) hides
            // it one second later.
            closeloadshowpar(true);
            Intent intent = new Intent();
            intent.setClass(this, QPwebtwo.class);
            // All user, area and share extras are sent empty or zero, so the web screen opens with
            // no user or share context.
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", httpurl); //目标地址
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
        } else
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
    }

    /**
     * Runs one request on a new thread, chosen by tmp_lb: 1 or 2 loads a list page, 5 restores a
     * record. The result is posted to load_handler with tmp_lb as its what code. Without network
     * it only shows a toast.
     */
    private void load_Thread(final int tmp_lb, final int showloadindex, final String tmp_sort, final String tmp_page, final String tmp_hlid, final String tmp_cjid, final String tmp_show) { //读取线程
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml = "";
            // showloadindex 1 shows the overlay before the thread starts.
            if (showloadindex == 1) closeloadshowpar(true);
            // A first-page load clears endOfAlbums at once, so scrolling can page again even
            // before the reply arrives.
            if (tmp_lb == MSG_LOADING) endOfAlbums = false;
            new Thread(new Runnable() {
                public void run() {
                    // Gives this worker thread its own Looper.
                    Looper.prepare();
                    Message message = new Message();
                    // The what code equals the request kind, so load_handler picks the matching
                    // result branch.
                    message.what = tmp_lb;
                    Bundle bundle = new Bundle();
                    switch (tmp_lb) {
                        case MSG_LOADING:
                        case 2://加载
                            // List requests use type "58", 20 rows per page and the given page
                            // number.
                            cur_tmp_returnxml = readwebhlqjdata("58", c_afferent_user, "20", tmp_page, "1");
                            // An empty reply (failure or http_error_400) is retried once; a second
                            // empty reply is still sent on.
                            if (cur_tmp_returnxml.length() < 1)
                                cur_tmp_returnxml = readwebhlqjdata("58", c_afferent_user, "20", tmp_page, "1");
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            message.setData(bundle);
                            break;
                        case 5://恢复
                            // For a restore, tmp_page carries the record id and tmp_sort its type.
                            cur_tmp_returnxml = savetoqjhuifu(tmp_sort, tmp_page, tmp_cjid, tmp_hlid, tmp_show);
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            message.setData(bundle);
                            break;
                    }
                    // load_handler was created on the main thread, so its handleMessage runs there
                    // and may touch views.
                    load_handler.sendMessage(message);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
    }

    /**
     * true shows the overlay at once; false hides it after a 1000 ms delay on the calling thread's
     * Looper.
     */
    private void closeloadshowpar(boolean isloadingshow) {
        if (isloadingshow) loadshowFramelayout.setVisibility(View.VISIBLE);
        else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    //read message
    private static final int MSG_LOADED = 0x002;
    /**
     * MSG_LOADING is 1, the same what code load_handler uses for a first-page result.
     */
    private static final int MSG_LOADING = 0x001;

    /**
     * Drives the pull-to-refresh cycle on the main thread: a MSG_LOADING message starts a page-1
     * reload, and MSG_LOADED resets the header.
     */
    private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
                case MSG_LOADING:
                    // Starts the reload with the overlay shown.
                    load_Thread(MSG_LOADING, 1, "", "1", "", "", "");
                    // The header reset is scheduled on a fixed one-second timer, not when the
                    // reload's reply arrives.
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Applies background results on the main thread, keyed by the what code set in load_Thread.
     */
    private Handler load_handler = new Handler() { //work
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // First-page result replaces all rows.
                case MSG_LOADING: {
                    String tmpstring1 = msg.getData().getString("msg_a");
                    refreshcjlistview(tmpstring1);
                    break;
                }
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
                // Next-page result appends rows and hides the footer.
                case 2: {//load next page
                    String tmpstring1 = msg.getData().getString("msg_a");
                    refreshcjnextlistview(tmpstring1);
                    break;
                }
                // The reply "1" means success: a dialog tells the user where the restored
                // invitation appears, and page 1 is reloaded. Any other reply, including "", shows
                // the failure dialog.
                case 5: {//restore result
                    closeloadshowpar(false);
                    String tmpstring1 = msg.getData().getString("msg_a");
                    if (tmpstring1.equalsIgnoreCase("1")) {
                        ((pubapplication) getApplication()).showpubDialog(ListmainOldList.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_success) + "\n请返回请柬列表后下拉刷新一下，会看到您刚才恢复的请柬.");
                        load_Thread(MSG_LOADING, 1, "", "1", "", "", "");//load message new
                    } else
                        ((pubapplication) getApplication()).showpubDialog(ListmainOldList.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        // Re-applies this screen's value to the shared static height on every return to the
        // screen.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        super.onResume();
        MobclickAgent.onResume(this);//umeng
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//umeng
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ends a pull refresh: clears mInLoading, hides the header, swaps progress back to the arrow
     * and stamps the update time. Text and arrow depend on whether the header is still pulled out.
     */
    private void pull_dataloaded() {
        // Runs only after onSnapToTop set mInLoading, so a stray MSG_LOADED does nothing.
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
            // The time text is a format string filled with GetNowDate(2).
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
        }
    }

    /**
     * Pulled past the threshold: shows the release text and flips the arrow up, unless a refresh
     * is already running.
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
     * Pulled back under the threshold: restores the pull-down text and flips the arrow down.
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
     * Released past the threshold: sets mInLoading, shows the progress view and asks pull_mHandler
     * to reload page 1. The guard keeps a second snap from starting another reload while one is
     * running.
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

    /**
     * No action when the header hides or shows.
     */
    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }
}
