/*
 * Shows a grid of member invitation templates fetched from the server, 20 per page, with sort
 * buttons, pull-to-refresh, and loading of further pages when the user scrolls to the end.
 * load_Thread calls the application's readwebhlqjdata_xorj on a worker thread and posts the raw
 * response to load_handler. The message code there (1 for a first page, 2 for a next page) selects
 * refreshhllistview or refreshhlnextlistview. Both parse the JSON or XML through webhlqjdatatoxml
 * into CJAdapter rows, then read the application's c_pub_tmp_boolean back as the end-of-list flag.
 * The scroll listener advances the paging counters coefficient, m_cur_listitem and
 * m_cur_listitemcount, and every first-page load resets them; tapping a tile opens webeditshow
 * with that row's fields.
 */
package com.ixvevio.qpqj;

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
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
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
 * Registered in onInit as both the pull listener and the pull state listener of the
 * PullRefreshLayout. onSnapToTop starts a refresh; the other callbacks only update the arrow and
 * label, and only while mInLoading is false.
 */
public class ListmainZX extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
        PullRefreshLayout.OnPullStateListener {
    GridView mListView;
    RelativeLayout rlay_listmainhl_footer;
    FrameLayout flay_listmainhl_nodata;
    private View loadshowFramelayout =null;
    Button btn_listmainhl_all;
    Button btn_listmainhl_a;
    Button btn_listmainhl_b;
    Button btn_listmainhl_c;
    Button btn_listmainhl_d;
    Button btn_listmainhl_e;
    TextView txt_listmainhl_add;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView adds content, because the platform
        // rejects feature requests made after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainhl);
        // Disk reads, disk writes and network access on the main thread are only logged here, not
        // blocked.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());
        // A leaked SQLite object is logged, and penaltyDeath then ends the whole process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());

        // With no logged-in user the login screen is started and this one is finished. finish()
        // does not return from onCreate, so onInit and the extras handling below still run before
        // the activity closes.
        if( ((pubapplication)getApplication()).c_pub_cur_user.length()==0){
            Intent intent = new Intent();
            intent.setClass(ListmainZX.this, UserLogin.class);
            startActivity(intent);
            finish();
        }

        this.onInit();

        // The first page is only requested when extras are present. Without them the grid stays
        // empty until a pull refresh or a sort button triggers load_Thread.
        Bundle bundle = this.getIntent().getExtras();
        if( bundle !=null) {
            c_afferent_type = bundle.getString("c_in_type");
            c_afferent_tag = bundle.getString("c_in_tag");
            c_afferent_xl = bundle.getString("c_in_xl");
            c_afferent_flag=bundle.getInt("c_in_flag");
            // c_in_zx becomes the filter passed to every later request as tmp_zx. c_in_xl is
            // copied into c_cur_tmp_xl, which the worker thread reads directly.
            c_cur_tmp_zx = bundle.getString("c_in_zx");
            c_cur_tmp_xl = c_afferent_xl;
            // Request type 1 with the overlay shown, the current sort (initially empty) and page
            // "1".
            this.load_Thread(1, 1,c_cur_tmp_sort,c_cur_tmp_zx,"1");
        }
    }

    private String c_afferent_type = "";
    private String c_afferent_tag = "";
    private String c_afferent_xl = "";
    private int c_afferent_flag = 0;
    private void onInit(){
        RelativeLayout rlay_listmainhl=(RelativeLayout)findViewById(R.id.listmainhl_RLayout);
        // The loading overlay is added on top of the root layout with width and height -1
        // (MATCH_PARENT) and starts hidden. load_Thread shows it and the refresh methods hide it.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        rlay_listmainhl.addView(loadshowFramelayout,-1,-1);
        loadshowFramelayout.setVisibility(View.GONE);
        flay_listmainhl_nodata=(FrameLayout)findViewById(R.id.flay_listmainhl_nodata);
        flay_listmainhl_nodata.setVisibility(View.GONE);
        TableRow rLayout_bottom=(TableRow)findViewById(R.id.bottom_listmainhl_bar);
        rLayout_bottom.setVisibility(View.GONE);
        rlay_listmainhl_footer=(RelativeLayout)findViewById(R.id.rlay_listmainhl_footer);
        rlay_listmainhl_footer.setVisibility(View.GONE);

        TextView txt_listmainhl_title=(TextView)findViewById(R.id.txt_listmainhl_title);
        txt_listmainhl_title.setText("会员请柬专区");

        // TOP_SHOW_HEIGHT is static on PullRefreshLayout, so every instance shares it; onResume
        // sets it again for this screen.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        mPullLayout = (PullRefreshLayout)findViewById(R.id.pull_container_listmainhl);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView)findViewById(R.id.pull_note);
        mTimeText = (TextView)findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);

        RelativeLayout rlay_listmainhl_sou=(RelativeLayout)findViewById(R.id.ray_listmainhl_sou);
        rlay_listmainhl_sou.setVisibility(View.GONE);
        ImageView img_listmainhl=(ImageView)findViewById(R.id.img_listmainhl_return);
        img_listmainhl.setVisibility(View.VISIBLE);
        img_listmainhl.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // 单击则关闭当前页面
                finish();
            }
        });

        //点击我的请柬
        final RelativeLayout ray_listmainhl_add= (RelativeLayout) findViewById(R.id.ray_listmainhl_myqj);
        this.txt_listmainhl_add=(TextView)findViewById(R.id.txt_listmainhl_myqj);
        ((pubapplication)getApplication()).startFlick(ray_listmainhl_add, 300);
        ray_listmainhl_add.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if( ((pubapplication)getApplication()).c_pub_cur_user.length()>0 ) {
                    Bundle bundle = new Bundle();
                    Intent intent;
                    // The target list is chosen by comparing the label text with the nav_mydz
                    // string, ignoring case. A match passes sort "6" to ListmainMyList; any other
                    // label passes "1,2,3,4,5,7".
                    if(txt_listmainhl_add.getText().toString().equalsIgnoreCase(getResources().getString(R.string.nav_mydz))){
                        intent = new Intent(ListmainZX.this, ListmainMyList.class);
                        bundle.putString("c_in_sort", "6");
                    }else{
                        intent = new Intent(ListmainZX.this, ListmainMyList.class);
                        bundle.putString("c_in_sort", "1,2,3,4,5,7");
                    }
                    bundle.putString("c_in_user", ((pubapplication)getApplication()).c_pub_cur_user);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    ((pubapplication)getApplication()).showpubToast("您还没有登录，请先注册登录才能使用！");
                }
                ((pubapplication)getApplication()).stopFlick(ray_listmainhl_add);
            }
        });
        //排序
        LinearLayout lay_listmainhl_sort=(LinearLayout)findViewById(R.id.lay_listmainhl_sort);
        // Only the plain sort row stays visible; the other filter bars and the f button are hidden
        // on this screen.
        lay_listmainhl_sort.setVisibility(View.VISIBLE);
        HorizontalScrollView lay_listmainhl_sort_a=(HorizontalScrollView)findViewById(R.id.lay_listmainhl_sort_a);
        lay_listmainhl_sort_a.setVisibility(View.GONE);
        HorizontalScrollView lay_listmainhl_sort_b=(HorizontalScrollView)findViewById(R.id.lay_listmainhl_sort_b);
        lay_listmainhl_sort_b.setVisibility(View.GONE);
        HorizontalScrollView lay_listmainhl_sort_c=(HorizontalScrollView)findViewById(R.id.lay_listmainhl_sort_c);
        lay_listmainhl_sort_c.setVisibility(View.GONE);
        HorizontalScrollView lay_listmainhl_sort_e=(HorizontalScrollView)findViewById(R.id.lay_listmainhl_sort_e);
        lay_listmainhl_sort_e.setVisibility(View.GONE);
        HorizontalScrollView hlay_listmainhl_sort=(HorizontalScrollView)findViewById(R.id.hlay_listmainhl_sort);
        hlay_listmainhl_sort.setVisibility(View.GONE);
        Button btn_listmainhl_f=(Button)findViewById(R.id.btn_listmainhl_f);
        btn_listmainhl_f.setVisibility(View.GONE);
        //全部
        btn_listmainhl_all=(Button)findViewById(R.id.btn_listmainhl_all);
        btn_listmainhl_all.setOnClickListener(new Button.OnClickListener(){          //创建监听
            public void onClick(View v){
                c_cur_tmp_sort ="";
                sortwhereevent();
                btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_a=(Button)findViewById(R.id.btn_listmainhl_a);
        btn_listmainhl_a.setOnClickListener(new Button.OnClickListener(){          //创建监听
            public void onClick(View v){
                c_cur_tmp_sort ="1";
                sortwhereevent();
                btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_b=(Button)findViewById(R.id.btn_listmainhl_b);
        btn_listmainhl_b.setOnClickListener(new Button.OnClickListener(){          //创建监听
            public void onClick(View v){
                c_cur_tmp_sort ="2";
                sortwhereevent();
                btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_c=(Button)findViewById(R.id.btn_listmainhl_c);
        btn_listmainhl_c.setOnClickListener(new Button.OnClickListener(){          //创建监听
            public void onClick(View v){
                c_cur_tmp_sort ="3";
                sortwhereevent();
                btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_d=(Button)findViewById(R.id.btn_listmainhl_d);
        btn_listmainhl_d.setOnClickListener(new Button.OnClickListener(){          //创建监听
            public void onClick(View v){
                c_cur_tmp_sort ="4";
                sortwhereevent();
                btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_e=(Button)findViewById(R.id.btn_listmainhl_e);
        btn_listmainhl_e.setOnClickListener(new Button.OnClickListener(){          //创建监听
            public void onClick(View v){
                c_cur_tmp_sort ="5";
                sortwhereevent();
                btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        mListView = (GridView) findViewById(R.id.lview_listmainhl);
        adapter = new CJAdapter(this, mListView, (pubapplication)getApplication());
        mListView.setAdapter(adapter);
        // Requests the next page when the last visible position reaches m_cur_listitemcount.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Example: after a first page of 20 rows, m_cur_listitemcount is 20. Once
                // firstVisibleItem plus visibleItemCount equals 20 and endOfAlbums is false,
                // m_cur_listitem becomes 20, the threshold becomes 40, coefficient becomes 2, and
                // page "2" is requested. The m_cur_listitem check keeps repeated onScroll calls at
                // the same position from requesting the same page twice.
                if ((firstVisibleItem+ visibleItemCount) > 0 && totalItemCount > 0 &&
                        (firstVisibleItem + visibleItemCount) == m_cur_listitemcount && !endOfAlbums &&
                        (m_cur_listitem != (firstVisibleItem + visibleItemCount))) {
                    m_cur_listitem=firstVisibleItem + visibleItemCount;
                    rlay_listmainhl_footer.setVisibility(View.VISIBLE);
                    // The threshold grows by the page size of 20 before the response arrives. A
                    // short page is therefore detected through endOfAlbums, not through
                    // totalItemCount.
                    m_cur_listitemcount=m_cur_listitemcount+20;
                    coefficient =coefficient+1;
                    load_Thread(2,1,c_cur_tmp_sort,c_cur_tmp_zx,coefficient+"");
                }
            }
        });

    }
    /**
     * Shared by all sort buttons. It clears every highlight, reloads the first page for the new
     * c_cur_tmp_sort with the overlay shown, and scrolls the grid back to the top.
     */
    private void sortwhereevent(){
        btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line);
        //查询列表
        load_Thread(1,1,c_cur_tmp_sort,c_cur_tmp_zx,"1");
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);
    }

    /**
     * These codes belong to pull_mHandler only. load_handler uses its own literal 1 and 2 plus
     * MSG_LOADBK, so equal values on the two handlers do not collide.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
    private final int MSG_LOADBK = 99;
    private PullRefreshLayout mPullLayout;
    private View mProgress;
    private View mActionImage;
    private TextView mActionText;
    private TextView mTimeText;
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;
    /**
     * True from onSnapToTop until pull_dataloaded; while it is set, the pull callbacks leave the
     * arrow and label alone.
     */
    private boolean mInLoading = false;
    /**
     * 数据加载完成
     */
    private void pull_dataloaded(){
        // Runs from MSG_LOADED, which pull_mHandler posts 1000 ms after starting the reload. The
        // header therefore closes on that timer rather than when the response is parsed; nothing
        // happens unless a refresh is in progress.
        if (mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            // If the header is still pulled out when loading ends, it returns to the
            // release-to-refresh state with the arrow rotated up. Otherwise it shows the pull-down
            // prompt.
            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }
            // The update time comes from the application's GetNowDate(2) and fills the
            // note_update_at format string.
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication)getApplication()).GetNowDate(2)));
        }
    }



    /**
     * The header has been pulled far enough: unless a refresh is already running, the label
     * changes to note_pull_refresh and the arrow rotates up.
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
     * The header has been pushed back below the threshold: the pull-down label is restored and the
     * arrow rotates down.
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
     * Released beyond the threshold: enters the loading state once. It keeps the header open with
     * setEnableStopInActionView(true), swaps the arrow for the progress view and posts
     * MSG_LOADING.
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

    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to the main thread's looper and may touch views.
     */
    private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    ((pubapplication)getApplication()).c_cur_tmp_webhyzxxml="";
                    load_Thread(1,1,c_cur_tmp_sort,c_cur_tmp_zx,"1");
                    // The header is closed by this fixed 1000 ms timer, independent of when
                    // load_handler receives the data.
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    };

    /**
     * Replaces the grid with a fresh first page. The paging state goes back to its start values
     * (no trigger position yet, next page at 20 rows, page 1), so the scroll listener requests
     * page 2 next.
     */
    private void refreshhllistview(String tmp_returnxml){
        flay_listmainhl_nodata.setVisibility(View.GONE);
        adapter.clean();
        m_cur_listitem =0;
        m_cur_listitemcount=20;
        coefficient = 1;
        // A false result (a non-200 code, a date_count of "0" or a parse error) shows the no-data
        // panel. Rows added before an error stay in the adapter.
        if(!webhlqjdatatoxml(tmp_returnxml,"20",adapter)){
            flay_listmainhl_nodata.setVisibility(View.VISIBLE);
        }
        // Must be read after parsing, because webhlqjdatatoxml writes c_pub_tmp_boolean. When
        // parsing stops early the flag is left unchanged, so endOfAlbums takes the value from the
        // previous load.
        endOfAlbums=((pubapplication)getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmainhl_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        // MSG_LOADBK goes back through load_handler to closeloadshowpar(false), which hides the
        // overlay again after a further second.
        Message msg = new Message();
        msg.what = MSG_LOADBK;
        load_handler.sendMessage(msg);
    }
    /**
     * Appends the following page to the existing rows without resetting any counter. The parse
     * result is ignored, so a failed page shows no no-data panel and only updates endOfAlbums from
     * the flag.
     */
    private void refreshhlnextlistview(String tmp_returnxml){
        webhlqjdatatoxml(tmp_returnxml,"20",adapter);
        endOfAlbums=((pubapplication)getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmainhl_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }


    /**
     * Parses one response into adapter rows and reports whether it held data. It also sets the
     * application's c_pub_tmp_boolean: false when the page had exactly page_vol items, so more may
     * follow, and true otherwise. Example with page_vol "20": 20 rows give false, so scrolling may
     * load the next page; 7 rows give true, so paging stops.
     */
    private boolean webhlqjdatatoxml(String tmp_returnxml ,String page_vol ,CJAdapter showadapter) {
        // Treated as JSON only when the text starts with "{" and "\"code\":" appears after the
        // first character. Everything else, including an empty string, goes to the XML parser.
        if( tmp_returnxml.startsWith("{") && tmp_returnxml.indexOf("\"code\":")>0){  //json格式
            try {
                JSONObject json_root= new JSONObject(tmp_returnxml);
                //得到json的lists节点
                Integer jsoncode = null;
                jsoncode = json_root.getInt("code");
                // A code of 200 with an empty data array still returns true. It adds no rows and
                // sets the end flag to true, since a length of 0 differs from page_vol.
                if(jsoncode==200){
                    JSONArray lists_josn = json_root.getJSONArray("data");
                    //循环读出lists数据
                    for(int i=0;i < lists_josn.length();i++) {
                        JSONObject jsonObj = lists_josn.getJSONObject(i);
                        //定义数据变量
                        String c_id = jsonObj.getString("c_id");
                        String c_sort = jsonObj.getString("c_sort");
                        String c_xl	= jsonObj.getString("c_xl");
                        String c_type = jsonObj.getString("c_type");
                        String c_sceneid = jsonObj.getString("c_sceneid");
                        String c_sceneurl = jsonObj.getString("c_sceneurl");
                        String c_title = jsonObj.getString("c_title");
                        String c_pic = jsonObj.getString("c_pic");
                        String c_price = jsonObj.getString("c_price");
                        String c_dzcount= jsonObj.getString("c_dzcount");
                        String c_formset = jsonObj.getString("c_formset");
                        String c_addset = jsonObj.getString("c_addset");
                        String c_xcsset = jsonObj.getString("c_xcsset");
                        String c_smurl = jsonObj.getString("c_smurl");
                        String c_dzurl = jsonObj.getString("c_dzurl");
                        String c_cynum = jsonObj.getString("c_cynum");
                        String c_iszx = jsonObj.getString("c_iszx");
                        // The string "0" stands for no value in these fields and is turned into an
                        // empty string before use.
                        if( c_sceneid.equalsIgnoreCase("0")) c_sceneid ="";
                        if( c_sceneurl.equalsIgnoreCase("0")) c_sceneurl ="";
                        String tmp_head = c_sceneurl.toLowerCase();
                        if(!(tmp_head.startsWith("http://") ||
                                tmp_head.startsWith("https://"))){
                            if( c_type.equalsIgnoreCase("1") || c_type.equalsIgnoreCase("3") ||
                                    c_type.equalsIgnoreCase("5") ||  c_type.equalsIgnoreCase("6") ){
                                if( c_type.equalsIgnoreCase("5") ||  c_type.equalsIgnoreCase("6") ){
                                    c_sceneurl=((pubapplication)getApplication()).c_cur_wbyzs_domain+"/v/"+c_sceneurl;
                                }else{
                                    c_sceneurl=((pubapplication)getApplication()).c_cur_wcjzs_domain+"/v/"+c_sceneurl;
                                }
                            }else{
                                c_sceneurl=((pubapplication)getApplication()).c_cur_mbzs_domain+"/v/"+c_sceneurl;
                            }
                        }
                        if( c_title.equalsIgnoreCase("0")) c_title ="";
                        if( c_pic.equalsIgnoreCase("0")) c_pic ="";
                        if( c_formset.equalsIgnoreCase("0")) c_formset ="";
                        if( c_smurl.equalsIgnoreCase("0")) c_smurl ="";
                        if( c_dzurl.equalsIgnoreCase("0")) c_dzurl ="";
                        // Rows are tagged 16, the only sort getView renders. The fields land in
                        // adapter slots under other names: c_type in lb, c_sort in isfs, c_xl in
                        // edate, c_sceneid in wxid, c_sceneurl in http, c_dzcount in count,
                        // c_formset in remark, c_addset in sdate, c_xcsset in yyjf, c_smurl in
                        // usersex, c_dzurl in pic6, c_cynum in pic9 and c_iszx in pic5.
                        showadapter.addZXListView(16,c_id, c_type, c_sort, c_xl,c_sceneid, c_sceneurl,
                                c_title,c_pic,c_price,c_dzcount,c_formset ,c_addset ,c_xcsset
                                ,c_smurl,c_dzurl,c_cynum,c_iszx);
                    }
                    try {
                        // Compared as strings, so "20" matches only a length of exactly 20.
                        if( page_vol.equalsIgnoreCase("" + lists_josn.length())){
                            ((pubapplication)getApplication()).c_pub_tmp_boolean =false;
                        }else{
                            ((pubapplication)getApplication()).c_pub_tmp_boolean =true;
                        }

                    } catch (Exception ex) { }
                }else{
                    return false;
                }

            } catch (JSONException ex) {
                return false;
            } catch (Exception ex) {
                return false;
            }
            // end json
        }else {
            //xml
            Element ele;
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // getBytes() encodes with the platform default charset before the DOM parser reads
                // the text.
                InputStream is = new ByteArrayInputStream(tmp_returnxml.getBytes());
                Document doc = db.parse(is);
                ele = doc.getDocumentElement();

                // Every lookup takes the first child of the first matching element. A missing or
                // empty element throws, the catch below returns false, and rows added for earlier
                // lists entries remain.
                String date_count = ele.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
                boolean c_xml_flag;
                // A date_count of "0" adds nothing and returns false. Any other value parses all
                // lists elements, even if their number differs from date_count.
                if( !date_count.equalsIgnoreCase("0") ){
                    //读出列表
                    NodeList list = ele.getElementsByTagName("lists");
                    if (list.getLength() > 0) {
                        for( int i=0;i<list.getLength();i++){
                            Element event = (Element) list.item(i);
                            //定义数据变量
                            String c_id = event.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                            String c_sort = event.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                            String c_xl	= event.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
                            String c_type = event.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                            String c_sceneid = event.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
                            String c_sceneurl = event.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
                            String c_title = event.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                            String c_pic = event.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                            String c_price = event.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
                            String c_dzcount= event.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
                            String c_formset = event.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
                            String c_addset = event.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
                            String c_xcsset = event.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
                            String c_smurl = event.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
                            String c_dzurl = event.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
                            String c_cynum = event.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
                            String c_iszx = event.getElementsByTagName("c_iszx").item(0).getFirstChild().getNodeValue();
                            if( c_sceneid.equalsIgnoreCase("0")) c_sceneid ="";
                            if( c_sceneurl.equalsIgnoreCase("0")) c_sceneurl ="";
                            String tmp_head = c_sceneurl.toLowerCase();
                            if(!(tmp_head.startsWith("http://") ||
                                    tmp_head.startsWith("https://"))){
                                if( c_type.equalsIgnoreCase("1") || c_type.equalsIgnoreCase("3") ||
                                        c_type.equalsIgnoreCase("5") ||  c_type.equalsIgnoreCase("6") ){
                                    if( c_type.equalsIgnoreCase("5") ||  c_type.equalsIgnoreCase("6") ){
                                        c_sceneurl=((pubapplication)getApplication()).c_cur_wbyzs_domain+"/v/"+c_sceneurl;
                                    }else{
                                        c_sceneurl=((pubapplication)getApplication()).c_cur_wcjzs_domain+"/v/"+c_sceneurl;
                                    }

                                }else{
                                    c_sceneurl=((pubapplication)getApplication()).c_cur_mbzs_domain+"/v/"+c_sceneurl;
                                }
                            }
                            if( c_title.equalsIgnoreCase("0")) c_title ="";
                            if( c_pic.equalsIgnoreCase("0")) c_pic ="";
                            if( c_formset.equalsIgnoreCase("0")) c_formset ="";
                            if( c_smurl.equalsIgnoreCase("0")) c_smurl ="";
                            if( c_dzurl.equalsIgnoreCase("0")) c_dzurl ="";

                            showadapter.addZXListView(16,c_id, c_type, c_sort, c_xl,c_sceneid, c_sceneurl,
                                    c_title,c_pic,c_price,c_dzcount,c_formset ,c_addset ,c_xcsset
                                    ,c_smurl,c_dzurl,c_cynum,c_iszx);
                        }
                    }
                    c_xml_flag = true;
                }else{
                    c_xml_flag = false;
                }
                try {
                    // Unlike the JSON branch, the end flag here compares page_vol with the
                    // server's date_count text, not with the number of rows actually read.
                    if( page_vol.equalsIgnoreCase(date_count)){
                        ((pubapplication)getApplication()).c_pub_tmp_boolean =false;
                    }else{
                        ((pubapplication)getApplication()).c_pub_tmp_boolean =true;
                    }
                } catch (Exception ex) { }
                return c_xml_flag;
                //end  xml
            } catch (Exception ex) {
                return false;
            }
        }
        // Reached only by the JSON branch after a 200 response.
        return true;
    }

    /**
     * Opens webeditshow for one tile, or shows the net_message toast when offline. The parameter
     * names do not match their contents: the tap handler passes the row fields so that every c_go_
     * key receives the JSON field with the same suffix. For example, c_go_form gets c_formset,
     * c_go_add gets c_addset, c_go_xl gets c_xl, c_go_xcs gets c_xcsset, c_go_smurl gets c_smurl,
     * c_go_dzurl gets c_dzurl and c_go_cynum gets c_cynum.
     */
    private void openwebeditmain(String is_http, String is_id, String is_hl_lb, String is_hl_isfs, String is_hl_wxid,
                                 String is_sr_title, String hpic, String is_sr_price, String is_tpctmp, String is_cj_tmp, String is_hl_edate,
                                 String is_pic6, String is_hl_usersex,String is_pic8, String is_pic9){
        if(((pubapplication)getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(ListmainZX.this, webeditshow.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", is_http);
            bundle.putString("c_go_hlid", is_id);
            bundle.putString("c_go_type", is_hl_lb);
            bundle.putString("c_go_sort", is_hl_isfs);
            bundle.putString("c_go_xl", is_hl_edate);
            bundle.putString("c_go_cjid", is_hl_wxid);
            // The remaining keys get fixed values on this screen: empty yycjid and desc, payflag
            // 0, flag "0", edit mode 2 and ismj 0.
            bundle.putString("c_go_yycjid", "");
            bundle.putString("c_go_title", is_sr_title);
            bundle.putString("c_go_desc", "");
            bundle.putString("c_go_pic", hpic);
            bundle.putString("c_go_price", is_sr_price);
            bundle.putInt("c_go_payflag", 0);
            bundle.putString("c_go_flag", "0");
            bundle.putString("c_go_form", is_tpctmp);
            bundle.putString("c_go_add", is_cj_tmp);
            bundle.putString("c_go_xcs", is_pic6);
            bundle.putString("c_go_smurl", is_hl_usersex);
            bundle.putString("c_go_dzurl", is_pic8);
            bundle.putString("c_go_cynum",is_pic9);
            bundle.putInt("c_go_edit", 2);
            bundle.putInt("c_go_ismj", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }

    }

    private CJAdapter adapter;
    /**
     * Sort code of the selected button. Empty means all and allows the cached first-page path in
     * load_Thread.
     */
    private String c_cur_tmp_sort ="";
    /**
     * Copied from the c_in_xl extra and read directly by the worker thread; when it is non-empty,
     * it also bypasses the cache.
     */
    private String c_cur_tmp_xl ="";
    private String c_cur_tmp_zx = "";
    /**
     * Holds the latest response while the worker builds its message; it is reset to empty each
     * time load_Thread starts a request.
     */
    private String cur_tmp_returnxml ="";
    /**
     * Page number of the most recent request; it is 1 after every first-page load.
     */
    private int coefficient = 1;
    /**
     * Position (first visible plus visible count) that last triggered a next page, kept to avoid
     * duplicate requests.
     */
    private int m_cur_listitem =0;
    /**
     * Row count at which the scroll listener asks for the next page; it grows by 20 per request.
     */
    private int m_cur_listitemcount=20;
    /**
     * True once a page came back with a count other than 20. It blocks further next-page requests
     * until a first-page load clears it.
     */
    private boolean endOfAlbums =false;
    /**
     * Backs the grid with a Vector of ListViewModel rows, filled only through addZXListView and
     * emptied by clean before each first page.
     */
    class CJAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;
        private pubapplication mApp;
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        public CJAdapter(Context context, GridView mListView, pubapplication app) {
            this.mInflater = LayoutInflater.from(context);
            mContext = context;
            mApp = app;
        }
        /**
         * Copies the 18 values into a new ListViewModel and appends it, with no checks on the
         * values.
         */
        public void addZXListView( int list_model_sort, String list_model_id,String list_model_lb, String list_model_isfs,
                                   String list_model_edate, String list_model_wxid, String list_model_http, String list_model_title,
                                   String list_model_pic, String list_model_price, String list_model_count,String list_model_remark,
                                   String list_model_sdate,String list_model_yyjf, String list_model_usersex,String list_model_pic6,
                                   String list_model_pic9, String list_model_pic5){
            ListViewModel model = new ListViewModel();
            model.list_model_sort=list_model_sort;
            model.list_model_id =list_model_id;
            model.list_model_lb =list_model_lb;
            model.list_model_isfs =list_model_isfs;
            model.list_model_edate =list_model_edate;
            model.list_model_wxid =list_model_wxid;
            model.list_model_http = list_model_http;
            model.list_model_title =list_model_title;
            model.list_model_pic =list_model_pic;
            model.list_model_price =list_model_price;
            model.list_model_count =list_model_count;
            model.list_model_remark =list_model_remark;
            model.list_model_sdate =list_model_sdate;
            model.list_model_yyjf =list_model_yyjf;
            model.list_model_usersex =list_model_usersex;
            model.list_model_pic6 =list_model_pic6;
            model.list_model_pic5 =list_model_pic5;
            model.list_model_pic9 =list_model_pic9;
            mModels.add(model);
        }
        public void clean(){
            mModels.clear();
        }

        /**
         * Removes by index; Vector.remove throws ArrayIndexOutOfBoundsException for an index
         * outside 0 to size-1.
         */
        public void clear(int position){
            mModels.remove(position);
        }
        public int getCount() {
            return mModels.size();
        }

        /**
         * Indices at or past the end give null instead of an exception; a negative index still
         * reaches Vector.get and throws.
         */
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the child views of one tile so that recycled views skip findViewById.
         */
        public final class ViewHolder {
            public ImageView vh_pic;
            public TextView vh_title;
            public FrameLayout vh_flay;
            public ImageView vh_tstb;
            public LinearLayout vh_layprice;
            public TextView vh_txtprice;
            public TextView vh_txtisydt;
            public FrameLayout vh_flayxcs;
        }
        /**
         * A single field overwritten by every getView call and reset to null at the start of each
         * call.
         */
        ViewHolder list_holder=null;
        public View getView(final int position, View convertView, ViewGroup parent) {
            list_holder=null;
            final ListViewModel model = mModels.get(position);
            // Only rows with sort 16 and a non-empty id are bound; any other row returns
            // convertView as received.
            if (model.list_model_sort == 16 && model.list_model_id.length() != 0) {
                // A new view is inflated only when the grid has none to recycle; otherwise the
                // holder stored in its tag is reused.
                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.listmainviewcj, null);
                    list_holder.vh_pic =(ImageView) convertView.findViewById(R.id.img_listmainviewcj_pic);
                    list_holder.vh_title =(TextView) convertView.findViewById(R.id.txt_listmainviewcj_name);
                    list_holder.vh_flay =(FrameLayout) convertView.findViewById(R.id.fLay_listmainviewcj_tstb);
                    list_holder.vh_tstb =(ImageView) convertView.findViewById(R.id.img_listmainviewcj_tstb);
                    list_holder.vh_layprice = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewcj_price);
                    list_holder.vh_txtprice = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_price);
                    list_holder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_isydt);
                    list_holder.vh_flayxcs =(FrameLayout) convertView.findViewById(R.id.fLay_listmainviewcj_xcs);
                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder)convertView.getTag();
                }

                    list_holder.vh_tstb.setImageResource(R.drawable.wcj_yl);
                    list_holder.vh_flay.setVisibility(View.VISIBLE);
                list_holder.vh_title.setText(model.list_model_title);
                // Label priority: a price of "0" wins, then c_iszx (stored as pic5) "1" or "2".
                // When none matches, no text is set, so a recycled view keeps its previous label.
                if(model.list_model_price.equalsIgnoreCase("0")){
                    list_holder.vh_txtprice.setText("会员免费");
                }else if(model.list_model_pic5.equalsIgnoreCase("1") ){
                    list_holder.vh_txtprice.setText("VIP专享");
                }else if(model.list_model_pic5.equalsIgnoreCase("2") ){
                    list_holder.vh_txtprice.setText("普通会员专享");
                }

                list_holder.vh_layprice.setVisibility(View.VISIBLE);
                // sdate holds c_addset and remark holds c_formset. "1" together with a form longer
                // than one character shows both badges, each condition alone shows its own badge,
                // and otherwise the text is cleared.
                if(model.list_model_sdate.equalsIgnoreCase("1") && model.list_model_remark.length()>1) {
                    list_holder.vh_txtisydt.setText("有地图　有留言");
                }else if(model.list_model_sdate.equalsIgnoreCase("1")) {
                    list_holder.vh_txtisydt.setText("有地图");
                }else if(model.list_model_remark.length()>1) {
                    list_holder.vh_txtisydt.setText("有留言");
                }else{
                    list_holder.vh_txtisydt.setText("");
                }
                // The overlay follows c_xcsset (stored as yyjf): it is hidden for "0" or empty and
                // shown for any other value.
                if(model.list_model_yyjf.equalsIgnoreCase("0") || model.list_model_yyjf.length()<=0 ){
                    list_holder.vh_flayxcs.setVisibility(View.GONE);
                }else{
                    list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
                }
                // Picture strings of two characters or fewer, including an emptied "0", get the
                // no_pic drawable. Longer ones are loaded into the tile by Glide.
                if(model.list_model_pic.length()>2)
                {
                    //图片处理
                    Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
                }else{
                    list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                }
                // A new listener is attached on every bind, replacing the one from the view's
                // previous row, so a click always uses the current model.
                list_holder.vh_pic.setOnClickListener(new ImageView.OnClickListener() {
                    public void onClick(View v) {
                        // The price sent to the editor drops to "0" when the row is exclusive and
                        // the user's c_pub_cur_uservip qualifies. c_iszx "1" accepts levels 1, 2
                        // and 6; c_iszx "2" accepts 1, 2, 5 and 6. Example: c_iszx "2", price "30"
                        // and level "5" pass "0"; level "3" passes "30".
                        String c_sr_price=model.list_model_price;
                        if(model.list_model_pic5.equalsIgnoreCase("1") ){
                            if( ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                    || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                    || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
                                c_sr_price ="0";
                            }
                        }else if(model.list_model_pic5.equalsIgnoreCase("2") ){
                            if( ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                    || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                    || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                                    || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
                                c_sr_price ="0";
                            }
                        }
                            openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb, model.list_model_isfs,
                            model.list_model_wxid, model.list_model_title, model.list_model_pic, c_sr_price,
                            model.list_model_remark, model.list_model_sdate, model.list_model_edate, model.list_model_yyjf,
                            model.list_model_usersex, model.list_model_pic6, model.list_model_pic9);

                    }
                });
        }

        return convertView;
    }

}

    /**
     * Resets the static pull height for this screen and reports the resume to MobclickAgent;
     * onPause reports the matching pause.
     */
    protected void onResume() {
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        super.onResume();
        MobclickAgent.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Type 1 replaces the grid and type 2 appends to it; the type is reused as the message code
     * that load_handler switches on. Offline, only a toast is shown, and for a scroll-triggered
     * call the counters already advanced in onScroll stay advanced.
     */
    private void load_Thread(final int tmp_lb,final int showLoading ,final String tmp_sort,final String tmp_zx ,final String tmp_page) {
        if(((pubapplication)getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml ="";
            if(showLoading ==1){
                // A showLoading of 1 shows the full-screen overlay at once, on the calling thread.
                this.closeloadshowpar(true);
            }
            // A new first page always clears endOfAlbums so that scrolling can page again.
            if(tmp_lb ==1){
                endOfAlbums=false;
            }
            new Thread(new Runnable() {
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what=tmp_lb;
                    Bundle bundle = new Bundle();
                    //下面是传递的字符串，大家可以传递其他任意信息
                    if(tmp_lb==1
                            || tmp_lb==2){
                        // The language value sent is "2" when c_cur_language is 2 and "1" for any
                        // other value.
                        String c_xl_tmp = c_cur_tmp_xl;
                        String c_lang_add="1";
                        if(((pubapplication)getApplication()).c_cur_language==2){
                            c_lang_add="2";
                        }
                        // The unfiltered first page (type 1, no sort, no xl) comes from the
                        // application's cached response when one exists. Otherwise it is fetched,
                        // retried once if the result is empty, and stored as the new cache.
                        if(tmp_lb==1
                                && tmp_sort.length() ==0 && c_cur_tmp_xl.length() ==0){
                            if( ((pubapplication)getApplication()).c_cur_tmp_webhyzxxml.length() ==0 ){
                                cur_tmp_returnxml=((pubapplication)getApplication()).readwebhlqjdata_xorj(
                                        "46",((pubapplication)getApplication()).c_pub_cur_user,"",tmp_sort,"0",
                                        c_xl_tmp,"", "","",c_lang_add,"","","0",tmp_zx,"","","20",tmp_page, "1");
                                if(cur_tmp_returnxml.length() <1){
                                    cur_tmp_returnxml=((pubapplication)getApplication()).readwebhlqjdata_xorj(
                                            "46",((pubapplication)getApplication()).c_pub_cur_user,"",tmp_sort,"0",
                                            c_xl_tmp,"", "","",c_lang_add,"","","0",tmp_zx,"","","20",tmp_page, "1");
                                }
                                ((pubapplication)getApplication()).c_cur_tmp_webhyzxxml = cur_tmp_returnxml;
                            }else {
                                cur_tmp_returnxml = ((pubapplication)getApplication()).c_cur_tmp_webhyzxxml;
                            }
                        }else {
                            // Every other request goes to the server with the given sort and page,
                            // again retrying once on an empty reply; these results are never
                            // cached.
                            cur_tmp_returnxml = ((pubapplication)getApplication()).readwebhlqjdata_xorj(
                                    "46", ((pubapplication)getApplication()).c_pub_cur_user, "", tmp_sort, "0",
                                    c_xl_tmp, "", "", "", c_lang_add, "", "", "0", tmp_zx, "", "", "20", tmp_page, "1");
                            if (cur_tmp_returnxml.length() <1) {
                                cur_tmp_returnxml = ((pubapplication)getApplication()).readwebhlqjdata_xorj(
                                        "46", ((pubapplication)getApplication()).c_pub_cur_user, "", tmp_sort, "0",
                                        c_xl_tmp, "", "", "", c_lang_add, "", "", "0", tmp_zx, "", "", "20", tmp_page, "1");
                            }
                        }
                        // The response travels in the message bundle under msg_a, which
                        // load_handler reads for both types.
                        bundle.putString("msg_a", cur_tmp_returnxml);
                        msg.setData(bundle);
                    }

                    // load_handler belongs to the main thread, so the refresh methods it calls run
                    // there and may update views.
                    load_handler.sendMessage(msg);// 向Handler发送消息,更新UI
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        }else{
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }
    /**
     * true shows the overlay at once. false hides it after a 1000 ms delay, through a Handler on
     * the calling thread's looper.
     */
    private void closeloadshowpar(boolean c_show_flag){
        if(c_show_flag){
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            };
            handler.postDelayed(runnable, 1000); //延迟1秒
        }
    }
    /**
     * Routes worker results: 1 rebuilds the grid, 2 appends a page, and MSG_LOADBK closes the
     * overlay after a first-page load. Any other code is ignored.
     */
    private Handler load_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String returndata_hyzx = msg.getData().getString("msg_a");
                    refreshhllistview(returndata_hyzx);
                    break;
                case 2:
                    String returndata_hyznextzx_a= msg.getData().getString("msg_a");
                    refreshhlnextlistview(returndata_hyznextzx_a);
                    break;
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
            }
        }
    };
}
