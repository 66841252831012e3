/*
 * Shows the signed-in user's items in two lists, and the user switches between them with two
 * buttons. A ListView is filled from the local SQLite table wyx_hblist. A GridView is filled page
 * by page from XML that the server returns to a signed POST request. Each load starts in
 * load_Thread, whose worker thread sends load_handler a Message whose what is the load kind: 1
 * refreshes the web list, 2 appends the next web page and 3 reloads the local list. Parsing,
 * database reads and adapter updates therefore run on the main thread. Row taps open other screens
 * with startActivityForResult, and a RESULT_OK reply reloads the matching list.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListmainMyHB extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
        PullRefreshLayout.OnPullStateListener {
    /**
     * Footer for the web grid. onScroll makes it visible when it requests the next page, and both
     * web refresh methods and the local refresh hide it again.
     */
    RelativeLayout rlay_listmainmyhb_footer;
    FrameLayout flay_listmainmyhb_nodata_loc, flay_listmainmyhb_nodata_web;
    TextView txt_listmainmyhb_title;
    ListView mListView_Loc;
    GridView mListView_web;
    /**
     * Both adapters are created near the end of onInit. The switch-button listeners read their
     * counts to decide whether a "no data" panel is shown.
     */
    private CJAdapter_loc adapter_loc;
    private CJAdapter_web adapter_web;
    /**
     * Full-screen loading view. onInit inflates it, adds it over the root layout and hides it.
     * closeloadshowpar(true) shows it when a load starts, and the refresh methods hide it.
     */
    private View loadshowFramelayout = null;
    /**
     * c_afferent_sort is set to "8" in onCreate and sent as c_sort. c_afferent_user holds the
     * signed-in user id from onCreate and is sent as c_uid.
     */
    private String c_afferent_sort = "";
    private String c_afferent_user = "";
    /**
     * Filled in onResume from SharedPreferences. A web row whose list_model_kyjf (its c_showid
     * value) equals this id shows the vh_wwcts text.
     */
    private String cur_tmp_createcjid = "";
    private int coefficient_loc = 1,//页数
            m_cur_listitem_loc = 0,//滚动
            m_cur_listitemcount_loc = 20;//滚动
    /**
     * Paging for the web grid, at 20 items per page. coefficient_web is the last page requested.
     * m_cur_listitemcount_web is the item count at which onScroll requests the next page.
     * m_cur_listitem_web remembers the lastItem that fired, so repeated scroll events at the same
     * position don't request twice. refreshcjlistview_web resets all three.
     */
    private int coefficient_web = 1,//页数
            m_cur_listitem_web = 0,//滚动
            m_cur_listitemcount_web = 20;//滚动
    private int c_cur_tmp_chknum = -1;
    /**
     * endOfAlbums_web becomes true when a parsed reply's date_count is not "20", and it stops
     * onScroll from requesting more pages. load_Thread clears it for kind 1 and clears
     * endOfAlbums_loc for kind 3.
     */
    private boolean endOfAlbums_loc = false, endOfAlbums_web = false;
    //刷新相关
    private static final int MSG_LOADING = 1, MSG_LOADED = 2;
    /**
     * 99 lies outside the load kinds 1 to 3 that load_Thread uses as message what values, so
     * load_handler can tell this message apart from load results.
     */
    private final int MSG_LOADBK = 99;
    /**
     * Request code for webeditmain. A RESULT_OK reply refreshes the web grid.
     */
    private final int RETURN_CODE_OPEN = 1000;
    /**
     * Request code for HBPTView opened from a local row. A RESULT_OK reply reloads the local list.
     */
    private final int RETURN_REFRESH_CODE = 1002;
    private Animation mRotateDownAnimation, mRotateUpAnimation;
    private View mProgress, mActionImage;
    private TextView mActionText;
    private TextView mTimeText;
    /**
     * Set in onSnapToTop and cleared in pull_dataloaded. While it is true, onPullOut and onPullIn
     * leave the header text and arrow alone, and onSnapToTop does not send a second MSG_LOADING.
     */
    private boolean mInLoading = false;
    private PullRefreshLayout mPullLayout;
    /**
     * 下拉刷新时按当前显示的列表加载数据
     */
    private Handler pull_mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Reloads whichever list is visible. For the web grid, c_cur_tmp_webtjcjxml is
                // emptied first, as onActivityResult also does. MSG_LOADED is queued after a fixed
                // 1000 ms and not when the worker finishes, so the header may close before the new
                // data is shown.
                case MSG_LOADING:

                    if (mListView_Loc.getVisibility() == View.VISIBLE) {
                        load_Thread(3, 1, "", "1");
                    } else {
                        ((pubapplication) ListmainMyHB.this.getApplication()).c_cur_tmp_webtjcjxml = "";
                        load_Thread(1, 1, "", "1");
                    }
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;

                case MSG_LOADED:
                    pull_dataloaded();
                    break;

                default:
                    break;
            }
        }

    };
    /**
     * The handler is built during construction of the activity, so it belongs to the main thread's
     * looper and handleMessage runs there. msg.what is the tmp_lb passed to load_Thread. Kinds 1
     * and 2 carry the server XML under "msg_a". Kind 3 carries no data, so the database is read in
     * this handler. MSG_LOADBK is posted by the two full refresh methods.
     */
    private Handler load_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String tmp;
            switch (msg.what) {
                case 1:
                    tmp = msg.getData().getString("msg_a");
                    refreshcjlistview_web(tmp);
                    break;
                case 2:
                    tmp = msg.getData().getString("msg_a");
                    refreshcjnextlistview_web(tmp);
                    break;
                case 3:
                    refreshhblistview_loc();
                    break;
                // Hides the loading view one second after a full refresh has posted this message.
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainmyhb);
        // Disk and network access on this thread are logged. The VM policy kills the process when
        // an SQLite object, such as an unclosed Cursor, leaks. Any cursor opened from this
        // activity must therefore be closed on every path.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                .detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
                .penaltyDeath().build();
        StrictMode.setVmPolicy(vmpolicy);
        // With no signed-in user, the login screen opens and this activity finishes. The return
        // skips onInit, so no views, adapters or loads are set up.
        if (((pubapplication) this.getApplication()).c_pub_cur_user.length() == 0) {
            Intent intent = new Intent();
            intent.setClass(this, UserLogin.class);
            startActivity(intent);
            ListmainMyHB.this.finish();
            return;
        }
        c_afferent_sort = "8";
        c_afferent_user = ((pubapplication) this.getApplication()).c_pub_cur_user;
        onInit();
    }

    private void onInit() {
        // The loading view is added to the root RelativeLayout with MATCH_PARENT in both
        // directions, so when visible it covers the whole screen.
        RelativeLayout rlay_listmainmyhb_RLayout = (RelativeLayout) ListmainMyHB.this.findViewById(R.id.listmainmyhb_RLayout);
        LayoutInflater inflater = super.getLayoutInflater();
        loadshowFramelayout = inflater.inflate(R.layout.loadshow, null);
        rlay_listmainmyhb_RLayout.addView(loadshowFramelayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        LinearLayout lay_listmainmyhb_sort = findViewById(R.id.lay_listmainmyhb_sort);
        lay_listmainmyhb_sort.setVisibility(View.VISIBLE);
        flay_listmainmyhb_nodata_loc = findViewById(R.id.flay_listmainmyhb_nodata_loc);
        flay_listmainmyhb_nodata_loc.setVisibility(View.GONE);
        flay_listmainmyhb_nodata_web = findViewById(R.id.flay_listmainmyhb_nodata);
        flay_listmainmyhb_nodata_web.setVisibility(View.GONE);
        TextView txt_listmainmyhb_nodata_loc = findViewById(R.id.txt_listmainmyhb_nodata_loc);
        txt_listmainmyhb_nodata_loc.setText(getResources().getString(R.string.nodata_message));
        TextView txt_listmainmyhb_nodata = findViewById(R.id.txt_listmainmyhb_nodata);
        txt_listmainmyhb_nodata.setText(getResources().getString(R.string.nodata_message));
        // Hint banner above the lists. It is shown for the local list and hidden for the web grid,
        // and the delete icon hides it.
        FrameLayout flay_listmainmyhb_txlhint = findViewById(R.id.flay_listmainmyhb_txlhint);
        flay_listmainmyhb_txlhint.setVisibility(View.VISIBLE);
        rlay_listmainmyhb_footer = findViewById(R.id.rlay_listmainmyhb_footer);
        rlay_listmainmyhb_footer.setVisibility(View.GONE);
        txt_listmainmyhb_title = findViewById(R.id.txt_listmainmyhb_title);
        txt_listmainmyhb_title.setText(getResources().getString(R.string.nav_myzp));
        // TOP_SHOW_HEIGHT is a static field of PullRefreshLayout, so it is set here and again in
        // onResume to this screen's dimension.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);

        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

        // The activity itself handles both the pull action callbacks (onPullOut, onPullIn,
        // onSnapToTop) and the header show and hide callbacks.
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainmyhb);
        mPullLayout.setOnActionPullListener(this);
        // 设置下拉状态改变回调监听
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);

        mActionText.setText(R.string.note_pull_down);

        // Button a shows the local list and button b shows the web grid. Each swaps the
        // highlighted background and decides the "no data" panel from the adapter's count at the
        // moment of the tap.
        final Button btn_listmainmyhb_a = (Button) findViewById(R.id.btn_listmainmyhb_a);
        final Button btn_listmainmyhb_b = (Button) findViewById(R.id.btn_listmainmyhb_b);
        btn_listmainmyhb_a.setText(getResources().getString(R.string.my_mylochb));
        btn_listmainmyhb_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView_Loc.setVisibility(View.VISIBLE);
                mListView_web.setVisibility(View.GONE);
                btn_listmainmyhb_a.setBackgroundResource(R.drawable.switch_line_effect);
                btn_listmainmyhb_b.setBackgroundResource(R.drawable.switch_line);
                flay_listmainmyhb_txlhint.setVisibility(View.VISIBLE);
                // adapter_loc is assigned later in onInit, before any tap can arrive, so it is set
                // when this runs.
                if (adapter_loc.getCount() > 0) {
                    flay_listmainmyhb_nodata_loc.setVisibility(View.GONE);
                } else {
                    flay_listmainmyhb_nodata_loc.setVisibility(View.VISIBLE);
                }
                flay_listmainmyhb_nodata_web.setVisibility(View.GONE);
            }
        });
        btn_listmainmyhb_b.setText(getResources().getString(R.string.my_mywebhb));
        btn_listmainmyhb_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView_Loc.setVisibility(View.GONE);
                mListView_web.setVisibility(View.VISIBLE);
                btn_listmainmyhb_a.setBackgroundResource(R.drawable.switch_line);
                btn_listmainmyhb_b.setBackgroundResource(R.drawable.switch_line_effect);
                flay_listmainmyhb_txlhint.setVisibility(View.GONE);
                flay_listmainmyhb_nodata_loc.setVisibility(View.GONE);
                if (adapter_web.getCount() > 0) {
                    flay_listmainmyhb_nodata_web.setVisibility(View.GONE);
                } else {
                    flay_listmainmyhb_nodata_web.setVisibility(View.VISIBLE);
                }
            }
        });
        ImageView img_listmainmyhb_icon = (ImageView) findViewById(R.id.img_listmainmyhb_icon);
        ImageView img_listmainmyhb_return = (ImageView) findViewById(R.id.img_listmainmyhb_return);
        img_listmainmyhb_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListmainMyHB.this.finish();
            }
        });
        // Opens UserMoneryList with empty c_go_lm and c_go_lmid extras.
        RelativeLayout ray_listmainmyhb_add = (RelativeLayout) findViewById(R.id.ray_listmainmyhb_add);
        ray_listmainmyhb_add.setVisibility(View.VISIBLE);
        ImageView img_listmainmyhb_add = (ImageView) findViewById(R.id.img_listmainmyhb_add);
        TextView txt_listmainmyhb_add = (TextView) findViewById(R.id.txt_listmainmyhb_add);
        img_listmainmyhb_add.setImageResource(R.drawable.nav_route_disable);
        txt_listmainmyhb_add.setText(getResources().getString(R.string.xcs_ddjl));
        ray_listmainmyhb_add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ListmainMyHB.this, UserMoneryList.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_go_lm", "");
                bundle.putString("c_go_lmid", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        LinearLayout lay_listmainmyhb_txlhint = (LinearLayout) findViewById(R.id.lay_listmainmyhb_txlhint);
        lay_listmainmyhb_txlhint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((pubapplication) ListmainMyHB.this.getApplication()).showpubDialog(ListmainMyHB.this, ListmainMyHB.this.getResources().getString(R.string.hint_title),
                        ListmainMyHB.this.getResources().getString(R.string.font_mylisthint));
            }
        });
        ImageView img_listmainmyhb_txlhintdel = (ImageView) findViewById(R.id.img_listmainmyhb_txlhintdel);
        img_listmainmyhb_txlhintdel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                flay_listmainmyhb_txlhint.setVisibility(View.GONE);
            }
        });

        TableRow bottom_listmainmyhb_bar = (TableRow) this.findViewById(R.id.bottom_listmainmyhb_bar);

        LinearLayout lay_listmainmyhb_foot_main = (LinearLayout) findViewById(R.id.lay_listmainmyhb_foot_main);
        // Opens Qphbmain when c_cur_read_dqsj is "1" and Qpqjmain otherwise.
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of that activity forward
        // instead of stacking a new one.
        lay_listmainmyhb_foot_main.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = null;
                if (((pubapplication) ListmainMyHB.this.getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
                    intent = new Intent(ListmainMyHB.this, Qphbmain.class);
                } else {
                    intent = new Intent(ListmainMyHB.this, Qpqjmain.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("c_in_type", "");
                bundle.putString("c_in_value", "");
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        LinearLayout lay_listmainmyhb_foot_zp = (LinearLayout) findViewById(R.id.lay_listmainmyhb_foot_zp);
        lay_listmainmyhb_foot_zp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        LinearLayout lay_listmainmyhb_foot_my = (LinearLayout) findViewById(R.id.lay_listmainmyhb_foot_my);
        // Opens the login screen when no user is signed in and UserMain otherwise, reordered to
        // the front in the same way.
        lay_listmainmyhb_foot_my.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (((pubapplication) ListmainMyHB.this.getApplication()).c_pub_cur_user.length() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(ListmainMyHB.this, UserLogin.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ListmainMyHB.this, UserMain.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            }
        });

        // When c_cur_read_dqsj is "1", the bottom bar and icon are shown in place of the back
        // arrow, and the sort row is hidden.
        if (((pubapplication) ListmainMyHB.this.getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
            bottom_listmainmyhb_bar.setVisibility(View.VISIBLE);
            img_listmainmyhb_return.setVisibility(View.GONE);
            img_listmainmyhb_icon.setVisibility(View.VISIBLE);
            lay_listmainmyhb_sort.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flay_listmainmyhb_txlhint.getLayoutParams();
            // Dropping ALIGN_PARENT_BOTTOM stops the hint banner from sticking to the bottom edge,
            // where the bottom bar now sits. removeRule needs API level 17 or higher.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        // The local list starts visible and the web grid hidden. The pull handler and onResume use
        // this visibility to choose which list to reload.
        mListView_Loc = (ListView) this.findViewById(R.id.lview_listmainmyhb_loc);
        mListView_Loc.setVisibility(View.VISIBLE);
        adapter_loc = new CJAdapter_loc(this, mListView_Loc, ((pubapplication) this.getApplication()));
        mListView_Loc.setAdapter(adapter_loc);
        mListView_web = (GridView) this.findViewById(R.id.lview_listmainmyhb);
        mListView_web.setVisibility(View.GONE);
        adapter_web = new CJAdapter_web(this, mListView_web, ((pubapplication) this.getApplication()));
        mListView_web.setAdapter(adapter_web);
        mListView_web.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView arg0, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                int lastItem = firstVisibleItem + visibleItemCount;
                // Worked example: the first page fills 20 items. When the 20th item comes into
                // view, lastItem is 20, which equals m_cur_listitemcount_web (20), and
                // m_cur_listitem_web (0) differs. It becomes 20, the threshold moves to 40 and
                // page 2 is requested. Later events with lastItem 20 no longer match 40. If page 2
                // adds 20 more, reaching item 40 requests page 3.
                if (lastItem > 0 && totalItemCount > 0 && (lastItem == m_cur_listitemcount_web) && !endOfAlbums_web) {
                    if (m_cur_listitem_web != lastItem) {
                        m_cur_listitem_web = lastItem;
                        rlay_listmainmyhb_footer.setVisibility(View.VISIBLE);
                        m_cur_listitemcount_web += 20;
                        coefficient_web += 1;
                        load_Thread(2, 1, "", coefficient_web + "");
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }
        });

        // Both lists load at start on two separate worker threads. Each call shows the loading
        // view, and the local list's nodata panel depends on which list is visible when its result
        // arrives.
        load_Thread(1, 1, "", "1");
        load_Thread(3, 1, "", "1");
    }

    /**
     * Runs on the main thread when a kind-3 load finishes. The adapter is cleared and refilled
     * from the database, so a reload replaces rows and does not append them.
     */
    private void refreshhblistview_loc() {
        flay_listmainmyhb_nodata_loc.setVisibility(View.GONE);
        adapter_loc.clean();
        // The "no data" panel appears only when the local list is the visible one. readlochbdata
        // returns false both for zero rows and for any exception.
        if (!readlochbdata() && mListView_Loc.getVisibility() == View.VISIBLE) {
            flay_listmainmyhb_nodata_loc.setVisibility(View.VISIBLE);
        }
        adapter_loc.notifyDataSetChanged();
        rlay_listmainmyhb_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);

        // The loading view is hidden again through MSG_LOADBK, whose closeloadshowpar(false) hides
        // it after a further second.
        Message msg = new Message();
        msg.what = MSG_LOADBK;
        load_handler.sendMessage(msg);

    }

    /**
     * Adds one adapter row per wyx_hblist record of the current user and returns true when at
     * least one row was read. Any exception is swallowed and turned into false.
     */
    private boolean readlochbdata() {
        boolean bout = false;
        try {
            SQLiteDatabase myDatabase = ((pubapplication) ListmainMyHB.this.getApplication()).pub_mOpenHelper.getWritableDatabase();
            // The user id is bound as a parameter to the cUid placeholder. Ordering by autoid
            // descending lists the newest records first.
            String mysqlstr = "SELECT autoid,cUid,cType,cSort,cSortXL,cWXUnionID,cLinkID,cLinkPageID,cPic,cLocPic,cTitle,cNum,cPageWidth,cPageHeight,cPrice,cYFJG,cZFFlag,cModiDate FROM wyx_hblist where cUid=? ";
            mysqlstr += " order by autoid desc";
            Cursor sysCursor = myDatabase.rawQuery(mysqlstr, new String[]{((pubapplication) ListmainMyHB.this.getApplication()).c_pub_cur_user});
            try {
            if (sysCursor.moveToFirst()) {
                do {
                    String list_model_id = sysCursor.getString(sysCursor.getColumnIndex("autoid"));
                    String list_model_user = sysCursor.getString(sysCursor.getColumnIndex("cUid"));
                    String list_model_lb = sysCursor.getString(sysCursor.getColumnIndex("cType"));
                    String list_model_pic5 = sysCursor.getString(sysCursor.getColumnIndex("cSort"));
                    String list_model_pic6 = sysCursor.getString(sysCursor.getColumnIndex("cSortXL"));
                    String list_model_hlid = sysCursor.getString(sysCursor.getColumnIndex("cLinkID"));
                    String list_model_isfs = sysCursor.getString(sysCursor.getColumnIndex("cLinkPageID"));
                    String list_model_pic = sysCursor.getString(sysCursor.getColumnIndex("cPic"));
                    String list_model_pic2 = sysCursor.getString(sysCursor.getColumnIndex("cLocPic"));
                    String list_model_title = sysCursor.getString(sysCursor.getColumnIndex("cTitle"));
                    String list_model_num = sysCursor.getString(sysCursor.getColumnIndex("cNum"));
                    // cNum becomes an int only when pubapplication.isNum accepts it, otherwise 0.
                    // The value is later sent to HBPTView as c_in_num.
                    int list_model_isys = 0;
                    if (((pubapplication) ListmainMyHB.this.getApplication()).isNum(list_model_num)) {
                        list_model_isys = Integer.valueOf(list_model_num);
                    }
                    String list_model_sdate = sysCursor.getString(sysCursor.getColumnIndex("cPageWidth"));
                    String list_model_edate = sysCursor.getString(sysCursor.getColumnIndex("cPageHeight"));
                    String list_model_price = sysCursor.getString(sysCursor.getColumnIndex("cPrice"));
                    String list_model_monery = sysCursor.getString(sysCursor.getColumnIndex("cYFJG"));
                    String list_model_istj = sysCursor.getString(sysCursor.getColumnIndex("cZFFlag"));
                    String list_model_date = sysCursor.getString(sysCursor.getColumnIndex("cModiDate"));

                    // getString returns null for an SQL NULL column, and length() would then
                    // throw. The outer catch returns false, and the rows added before that point
                    // stay in the adapter.
                    if (list_model_pic.length() == 0) {
                        list_model_pic = ((pubapplication) ListmainMyHB.this.getApplication()).c_pic_default_noimg;
                    }

                    // An empty title is replaced by a fixed title text so the row is not blank.
                    if (list_model_title.length() == 0) {
                        list_model_title = "暂无标题";
                    }

                    // When the current user equals the illegal_cuser resource string, the title
                    // gets cLinkPageID and a dash in front. For example, cLinkPageID "12" and
                    // title "Spring" give "12-Spring".
                    if (((pubapplication) ListmainMyHB.this.getApplication()).c_pub_cur_user.equalsIgnoreCase(ListmainMyHB.this.getResources().getString(R.string.illegal_cuser))) {
                        list_model_title = list_model_isfs + "-" + list_model_title;
                    }
                    // Arguments bind by position. The third parameter, list_model_isfs, receives
                    // cLinkID, and the fourth, list_model_hlid, receives cLinkPageID. HBPTView
                    // later gets model.list_model_hlid as c_in_linkid and model.list_model_isfs as
                    // c_in_hlid.
                    adapter_loc.addHBListView(1, list_model_id, list_model_hlid, list_model_isfs, list_model_user, list_model_lb, list_model_pic5, list_model_pic6, list_model_pic, list_model_pic2, list_model_title, list_model_sdate, list_model_edate,
                            list_model_isys, "", list_model_price, list_model_monery, list_model_istj, list_model_date);
                } while (sysCursor.moveToNext());
                bout = true;
            }
            } finally {
                // The cursor is closed on every path. The VM policy set in onCreate kills
                // the process on a leaked SQLite object.
                sysCursor.close();
            }
        } catch (Exception e) {
            bout = false;
        }
        return bout;
    }

    /**
     * Deletes one local record and its local picture file. An empty autoid returns false without
     * touching the database.
     */
    private boolean dellochbdata(String autoid, String picurl) {
        boolean bout = false;
        String mysqlstr = "";
        if (autoid.length() > 0) {
            SQLiteDatabase myDatabase = ((pubapplication) ListmainMyHB.this.getApplication()).pub_mOpenHelper.getWritableDatabase();
            // Both autoid and cUid must match, so only the current user's row can be removed.
            // execSQL reports no row count, so true is returned even when no row matched.
            mysqlstr = "Delete FROM wyx_hblist where autoid=? and cUid=? ";
            try {
                myDatabase.execSQL(mysqlstr, new Object[]{autoid, ((pubapplication) ListmainMyHB.this.getApplication()).c_pub_cur_user});
                // picurl is the record's cLocPic path. The result of File.delete is not checked,
                // so the method returns true even if the file remains. Only SQLException is caught
                // here.
                if (picurl.length() > 0) {
                    File delefile = null;
                    delefile = new File(picurl);
                    if (delefile.exists()) {
                        delefile.delete();
                    }
                }
                bout = true;
            } catch (SQLException e) {
                bout = false;
            }
        }
        return bout;
    }

    /**
     * Handles a kind-1 result. It clears the grid and resets the page counters to page 1 with a
     * threshold of 20 before parsing, so the next scroll request asks for page 2.
     */
    private void refreshcjlistview_web(String xmldata) {
        flay_listmainmyhb_nodata_web.setVisibility(View.GONE);
        adapter_web.clean();
        coefficient_web = 1;//页数
        m_cur_listitem_web = 0;//滚动
        m_cur_listitemcount_web = 20;//滚动
        // The "no data" panel appears when parsing returns false, for a date_count of "0", an
        // empty reply or malformed XML, and only while the grid is visible.
        if (!webhlqjdatatoxml(xmldata, "20", adapter_web) && mListView_web.getVisibility() == View.VISIBLE) {
            flay_listmainmyhb_nodata_web.setVisibility(View.VISIBLE);
        }
        // The end flag is taken from the shared application flag that webhlqjdatatoxml has just
        // set.
        endOfAlbums_web = ((pubapplication) this.getApplication()).c_pub_tmp_boolean;
        adapter_web.notifyDataSetChanged();
        rlay_listmainmyhb_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);

        Message msg = new Message();
        msg.what = MSG_LOADBK;
        load_handler.sendMessage(msg);

    }

    /**
     * Handles a kind-2 result. Rows are appended and the counters are left as onScroll advanced
     * them. It posts no MSG_LOADBK and hides the loading view directly.
     */
    private void refreshcjnextlistview_web(String xmldata) {
        webhlqjdatatoxml(xmldata, "20", adapter_web);
        endOfAlbums_web = ((pubapplication) this.getApplication()).c_pub_tmp_boolean;
        adapter_web.notifyDataSetChanged();
        rlay_listmainmyhb_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

    /**
     * Posts the list request and returns the raw XML, or "" when the server answers
     * "http_error_400" or anything throws. load_Thread treats "" as failure and tries once more.
     */
    private String readwebhlqjdata(String tmp_lb, String tmp_user, String tmp_num, String tmp_page, String randomize) {
        String tmpxml = "";
        try {
            Map<String, String> paramMap = new HashMap<String, String>();
            // c_ac is the lowercase MD5 of a fixed prefix plus GetNowDate(1), and that same date
            // is sent as c_acdate. c_ac2 hashes a second prefix followed by c_lb, the c_app value
            // and c_uid, the same values sent in plain fields.
            String str_pub_pubdata_md532a = MD5.lowMD5("PUBDATA_SALT_PLACEHOLDER_" + ((pubapplication) this.getApplication()).GetNowDate(1));
            String str_cs1_md532a = MD5.lowMD5("SIGN_SALT_PLACEHOLDER_" + tmp_lb + "a" + this.getResources().getString(R.string.name_lm) + tmp_user);

            paramMap.put("c_lb", tmp_lb);
            paramMap.put("c_uid", tmp_user);
            paramMap.put("c_type", "");
            paramMap.put("c_sort", c_afferent_sort);
            paramMap.put("c_app", "a" + this.getResources().getString(R.string.name_lm));
            paramMap.put("i_num", tmp_num);
            paramMap.put("page", tmp_page);
            // c_sjc is the current time in milliseconds, so each request carries a different
            // value.
            paramMap.put("c_sjc", System.currentTimeMillis() + "");
            paramMap.put("c_ac", str_pub_pubdata_md532a);
            paramMap.put("c_ac2", str_cs1_md532a);
            paramMap.put("c_acdate", ((pubapplication) this.getApplication()).GetNowDate(1));
            paramMap.put("c_randomize", randomize);
            // c_pub_cur_webmain_m is preferred. An empty value falls back to c_pub_webdomain_m,
            // and the path c_read_pubxml_url is appended to either.
            String web_url = ((pubapplication) this.getApplication()).c_pub_cur_webmain_m;
            if (web_url.length() == 0) {
                web_url = ((pubapplication) this.getApplication()).c_pub_webdomain_m;
            }
            tmpxml = pubfunc.sendPostRequest(web_url + ((pubapplication) this.getApplication()).c_read_pubxml_url, paramMap, "utf-8", 6);
            if (tmpxml.equalsIgnoreCase("http_error_400")) {
                tmpxml = "";
            }

            paramMap.clear();
        } catch (Exception e) {
            tmpxml = "";
        }
        return tmpxml;
    }

    /**
     * Parses one page of server XML into cjadpater rows and sets the application's
     * c_pub_tmp_boolean end flag. It returns true when date_count is not "0". Any exception
     * returns false and leaves the end flag as it was.
     */
    private boolean webhlqjdatatoxml(String myxml, String tmp_num, CJAdapter_web cjadpater) {
        boolean bout = false;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // getBytes uses the platform default charset. An empty string makes parse throw, so an
            // empty reply ends in the catch with false.
            Document doc = builder.parse(new ByteArrayInputStream(myxml.getBytes()));
            Element root = doc.getDocumentElement();
            // date_count must be the first element of that name with a text child. Otherwise a
            // NullPointerException ends in the catch.
            String date_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            if (date_count.equalsIgnoreCase("0")) {
                bout = false;
            } else {
                NodeList items = root.getElementsByTagName("lists");
                if (items.getLength() > 0) {
                    for (int i = 0; i < items.getLength(); i++) {
                        Element note = (Element) items.item(i);

                        // Each of these tags must be present with a text child in every lists
                        // element. One missing or empty tag throws, stops the loop, and leaves the
                        // items added before it in the adapter.
                        String list_model_id = note.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                        String list_model_hlid = note.getElementsByTagName("c_hlid").item(0).getFirstChild().getNodeValue();
                        String list_model_lb = note.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                        String list_model_pic4 = note.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                        String list_model_pic5 = note.getElementsByTagName("c_xlsort").item(0).getFirstChild().getNodeValue();
                        String list_model_isfs = note.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
                        String list_model_wxid = note.getElementsByTagName("c_showid").item(0).getFirstChild().getNodeValue();
                        String list_model_http = note.getElementsByTagName("c_showurl").item(0).getFirstChild().getNodeValue();
                        String list_model_title = note.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                        String list_model_remark = note.getElementsByTagName("c_desc").item(0).getFirstChild().getNodeValue();
                        String list_model_pic = note.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                        String list_model_price = note.getElementsByTagName("c_yjprice").item(0).getFirstChild().getNodeValue();
                        String list_model_monery = note.getElementsByTagName("c_zfprice").item(0).getFirstChild().getNodeValue();
                        String list_model_pic2 = note.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
                        String list_model_pic3 = note.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
                        String list_model_pic6 = note.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
                        String list_model_pic9 = note.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
                        String list_model_istj = note.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();


                        // The server sends "0" for an absent value, and these checks turn it into
                        // an empty string.
                        if (list_model_isfs.equalsIgnoreCase("0")) {
                            list_model_isfs = "";
                        }
                        if (list_model_wxid.equalsIgnoreCase("0")) {
                            list_model_wxid = "";
                        }
                        if (list_model_http.equalsIgnoreCase("0")) {
                            list_model_http = "";
                        }
                        // A relative c_showurl is turned into a full address: a domain, "/v/" and
                        // the value in upper case. Example: c_type "1", c_sort "2",
                        // c_cur_cjpic_myzs not "1" and c_showurl "ab12" give c_cur_wcj_domain +
                        // "/v/AB12". With c_sort "6", c_cur_wcjzs_domain is used instead.
                        if (list_model_http.length() > 0) {
                            // Values starting with http:// or https:// are kept as they are,
                            // whatever their length.
                            if (list_model_http.toLowerCase().startsWith("http://") || list_model_http.toLowerCase().startsWith("https://")) {
                            } else {
                                // Types 1, 3, 5 and 6 use the wcj or wby domains, either the plain
                                // ones or the "zs" ones chosen by c_cur_cjpic_myzs or c_sort "6".
                                // All other types use c_cur_mbzs_domain or c_cur_user_domain.
                                if (list_model_lb.equalsIgnoreCase("1") || list_model_lb.equalsIgnoreCase("3") || list_model_lb.equalsIgnoreCase("5") || list_model_lb.equalsIgnoreCase("6")) {
                                    if (((pubapplication) ListmainMyHB.this.getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1") || list_model_pic4.equalsIgnoreCase("6")) {
                                        if (list_model_lb.equalsIgnoreCase("5") || list_model_lb.equalsIgnoreCase("6")) {
                                            list_model_http = ((pubapplication) ListmainMyHB.this.getApplication()).c_cur_wbyzs_domain + "/v/" + list_model_http.toUpperCase();
                                        } else {
                                            list_model_http = ((pubapplication) ListmainMyHB.this.getApplication()).c_cur_wcjzs_domain + "/v/" + list_model_http.toUpperCase();
                                        }
                                    } else {
                                        if (list_model_lb.equalsIgnoreCase("5") || list_model_lb.equalsIgnoreCase("6")) {
                                            list_model_http = ((pubapplication) ListmainMyHB.this.getApplication()).c_cur_wby_domain + "/v/" + list_model_http.toUpperCase();
                                        } else {
                                            list_model_http = ((pubapplication) ListmainMyHB.this.getApplication()).c_cur_wcj_domain + "/v/" + list_model_http.toUpperCase();
                                        }
                                    }
                                } else {
                                    if (((pubapplication) ListmainMyHB.this.getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1") || list_model_pic4.equalsIgnoreCase("6")) {
                                        list_model_http = ((pubapplication) ListmainMyHB.this.getApplication()).c_cur_mbzs_domain + "/v/" + list_model_http.toUpperCase();
                                    } else {
                                        list_model_http = ((pubapplication) ListmainMyHB.this.getApplication()).c_cur_user_domain + "/v/" + list_model_http.toUpperCase();
                                    }
                                }
                            }
                        }
                        if (list_model_pic.equalsIgnoreCase("0")) {
                            list_model_pic = "";
                        }
                        if (list_model_title.equalsIgnoreCase("0")) {
                            list_model_title = "";
                        }
                        if (list_model_remark.equalsIgnoreCase("0")) {
                            list_model_remark = "";
                        }
                        if (list_model_pic2.equalsIgnoreCase("0")) {
                            list_model_pic2 = "";
                        }
                        if (list_model_pic6.equalsIgnoreCase("0")) {
                            list_model_pic6 = "";
                        }
                        if (list_model_pic5.equalsIgnoreCase("0")) {
                            list_model_pic5 = "";
                        }
                        // Arguments bind by position to addHLListView. The model's list_model_hlid
                        // gets c_id and list_model_id gets c_hlid. list_model_isfs gets c_sort,
                        // list_model_edate c_xlsort, list_model_wxid c_sceneid and list_model_kyjf
                        // c_showid. list_model_remark gets c_formset, list_model_areaname c_desc
                        // and list_model_yyjf c_xcsset.
                        cjadpater.addHLListView(16, list_model_id, list_model_hlid, list_model_lb, list_model_pic4, list_model_pic5, list_model_isfs, list_model_wxid, list_model_http, list_model_title, list_model_pic, list_model_price, list_model_monery, list_model_istj, list_model_pic2, list_model_remark,
                                list_model_pic3, list_model_pic6, list_model_pic9);

                    }
                }
                // true whenever date_count is not "0", even if the reply holds no lists elements.
                bout = true;
            }
            // The page size is 20. A date_count of "13" marks the end and stops further page
            // requests, while "20" means another page may exist.
            if (!tmp_num.equalsIgnoreCase(date_count)) {
                ((pubapplication) this.getApplication()).c_pub_tmp_boolean = true;//设置为到头
            } else {
                ((pubapplication) this.getApplication()).c_pub_tmp_boolean = false;//默认为不是到头
            }
        } catch (Exception e) {
            bout = false;
        }
        return bout;
    }

    /**
     * Builds the webeditmain extras. Through the getView call, hbid is c_hlid, hlid is c_sort and
     * sort is c_xlsort. userid is c_sceneid, cjid is c_showid, remark is c_formset, mbid is c_desc
     * and smurl is c_xcsset, each going to the key written next to it.
     */
    private void openwebeditmain(String http, String hbid, String lb, String hlid, String sort, String userid, String cjid, String title, String pic, String price, String monery, String istj, String remark, String mbid, String smurl, String pic6, String pic9) {
        if (((pubapplication) ListmainMyHB.this.getApplication()).isNetworkAvailable()) {
            int payflag = 0;
            float flalsmonery = 0;
            // monery is the row's c_zfprice. "0" or "0.00" give payflag 0, and "9.9" gives payflag
            // 1. A non-numeric or empty string makes Float.valueOf throw, and nothing here catches
            // it.
            flalsmonery = Float.valueOf(monery);
            if (flalsmonery > 0) {
                payflag = 1;
            } else {
                payflag = 0;
            }
            Intent intentrt = new Intent();
            intentrt.setClass(ListmainMyHB.this, webeditmain.class);
            Bundle bundlert = new Bundle();
            bundlert.putString("c_cur_url", http);
            bundlert.putString("c_go_hlid", hbid);
            bundlert.putString("c_go_type", lb);
            bundlert.putString("c_go_sort", hlid);
            bundlert.putString("c_go_xl", sort);
            bundlert.putString("c_go_cjid", cjid);
            bundlert.putString("c_go_yycjid", userid);
            bundlert.putString("c_go_title", title);
            bundlert.putString("c_go_desc", mbid);
            bundlert.putString("c_go_pic", pic);
            bundlert.putString("c_go_price", price);
            bundlert.putInt("c_go_payflag", payflag);
            bundlert.putString("c_go_flag", istj);
            bundlert.putString("c_go_form", remark);
            bundlert.putString("c_go_xcs", smurl);
            bundlert.putString("c_go_smurl", "");
            bundlert.putString("c_go_dzurl", pic6);
            bundlert.putString("c_go_cynum", pic9);
            bundlert.putString("c_go_add", "");
            // Rows of type "3" are opened with c_go_edit 0, and all other types with 1.
            if (lb.equalsIgnoreCase("3")) {
                bundlert.putInt("c_go_edit", 0);
            } else {
                bundlert.putInt("c_go_edit", 1);
            }
            bundlert.putInt("c_go_ismj", 0);
            intentrt.putExtras(bundlert);
            startActivityForResult(intentrt, RETURN_CODE_OPEN);
        } else {
            ((pubapplication) ListmainMyHB.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Starts one load of kind tmp_lb (1 web refresh, 2 next web page, 3 local reload) for page
     * tmp_page. tmp_user is not read. cancel_self 1 shows the loading view first.
     */
    private void load_Thread(final int tmp_lb, final int cancel_self, final String tmp_user, final String tmp_page) {
        // With no network, only a toast appears: no loading view and no thread. This applies to
        // kind 3 too, even though the local list needs no network.
        if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
            if (cancel_self == 1) {
                closeloadshowpar(true);
            }
            // A full refresh clears the end flag so paging can start again from page 1.
            if (tmp_lb == 1) {
                endOfAlbums_web = false;//列表刷新时复位
            }
            if (tmp_lb == 3) {
                endOfAlbums_loc = false;//列表刷新时复位
            }
            new Thread(new Runnable() {
                public void run() {
                    // The worker thread prepares and enters its own Looper. The looper is told to
                    // quit before loop(), so loop() returns and the thread ends.
                    Looper.prepare();
                    // Each worker keeps its own reply, so overlapping loads don't swap them.
                    String cur_tmp_returnxml = "";
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle bl = new Bundle();
                    // Only kinds 1 and 2 contact the server, with c_lb "48", 20 items per page and
                    // randomize "1". An empty reply is retried once, and if it is still empty, ""
                    // is passed on and parsing then fails.
                    if (tmp_lb == 1 || tmp_lb == 2) {
                        cur_tmp_returnxml = readwebhlqjdata("48", c_afferent_user, "20", tmp_page, "1");
                        if (cur_tmp_returnxml.length() < 1) {
                            cur_tmp_returnxml = readwebhlqjdata("48", c_afferent_user, "20", tmp_page, "1");
                        }
                        bl.putString("msg_a", cur_tmp_returnxml);
                        msg.setData(bl);
                    }
                    // The message is handled on the main thread by load_handler. For kind 3 it
                    // carries no data, and the database read happens there.
                    ListmainMyHB.this.load_handler.sendMessage(msg);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) ListmainMyHB.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Opens webmain with the given address, zoom and share flags, and share logo, title and text.
     * With no network it shows the network toast instead.
     */
    private void callopenweb(String weburl, int zoom, int share, String sharelogo, String sharetitle, String sharedesc, int type) {
        if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(ListmainMyHB.this, webmain.class);
            Bundle bundle = new Bundle();
            bundle.putInt("c_zoom", zoom);
            bundle.putInt("c_share", share);
            bundle.putString("c_cur_url", weburl);
            bundle.putString("c_share_url", sharelogo);
            bundle.putString("c_share_name", sharetitle);
            bundle.putString("c_share_text", sharedesc);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ((pubapplication) this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * true shows the loading view at once. false hides it 1000 ms later.
     */
    private void closeloadshowpar(boolean infinish) {
        if (infinish) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            // A Handler created without arguments uses the calling thread's looper. This path is
            // reached from load_handler on the main thread, so the hide runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // A RESULT_OK from webeditmain refreshes the web grid from page 1. A RESULT_OK from
        // HBPTView reloads the local list. Other results change nothing.
        switch (requestCode) {
            case RETURN_CODE_OPEN:
                if (resultCode == RESULT_OK) {
                    ((pubapplication) ListmainMyHB.this.getApplication()).c_cur_tmp_webtjcjxml = "";
                    load_Thread(1, 1, "", "1");
                }
                break;
            case RETURN_REFRESH_CODE:
                if (resultCode == RESULT_OK) {
                    load_Thread(3, 1, "", "1");
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        // Resets the static pull header height to this screen's value, since another screen may
        // have changed it.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        // When either application flag is set, the visible list reloads. Only
        // c_cur_tmp_zfshow_flag is cleared here, so a set c_cur_tmp_sxshow_flag triggers the
        // reload again on every resume.
        if (((pubapplication) this.getApplication()).c_cur_tmp_zfshow_flag || ((pubapplication) this.getApplication()).c_cur_tmp_sxshow_flag) {
            if (mListView_Loc.getVisibility() == View.VISIBLE) {
                load_Thread(3, 1, "", "1");
            } else {
                load_Thread(1, 1, "", "1");
            }
            ((pubapplication) this.getApplication()).c_cur_tmp_zfshow_flag = false;
        }
        // 读取当前正在生成的记录ID
        SharedPreferences pre_umptmpcreate = getSharedPreferences("tmp_create_mp4", Context.MODE_PRIVATE);
        // A missing "crea_cjjd" key returns null and becomes "". The web adapter compares each
        // row's c_showid with this value when views are next drawn.
        cur_tmp_createcjid = pre_umptmpcreate.getString("crea_cjjd", null);
        if (cur_tmp_createcjid == null) {
            cur_tmp_createcjid = "";
        }
        super.onResume();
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

    /**
     * Called 1000 ms after MSG_LOADING. It does nothing unless a pull load is in progress, so
     * extra MSG_LOADED messages are harmless.
     */
    private void pull_dataloaded() {
        if (mInLoading) {
            mInLoading = false;
            // 设置加载完成，可以继续拖动
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);

            // If the finger still holds the header pulled out, the release-to-refresh text and the
            // up arrow are shown again. Otherwise the pull-down text is shown.
            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }
            // 显示加载完成的时间
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) this.getApplication()).GetNowDate(2)));
        }
    }

    @Override
    public void onPullOut() {
        // 拖动到拉出头时文字改变并且箭头向上旋转
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    @Override
    public void onPullIn() {
        // 拖回时文字改变并且箭头向下旋转
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    @Override
    public void onSnapToTop() {
        // 如果不是正在加载中，则拖动到头后开始加载，设置一个标识，防止重复请求加载
        if (!mInLoading) {
            mInLoading = true;
            mPullLayout.setEnableStopInActionView(true);
            mActionImage.clearAnimation();
            mActionImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mActionText.setText(R.string.note_pull_loading);
            // The actual reload is chosen by pull_mHandler from the visible list.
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
     * Adapter for the web grid. Rows come from webhlqjdatatoxml through addHLListView and are kept
     * in a Vector in arrival order, so later pages append after earlier ones.
     */
    class CJAdapter_web extends BaseAdapter {
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private LayoutInflater mInflater;
        private Context mContext;
        private pubapplication mApp;
        /**
         * Set at the start of every getView call. It points at the holder of the row being bound
         * and carries no state between calls.
         */
        ViewHolder list_holder = null;

        public CJAdapter_web(Context context, GridView listview, pubapplication papp) {
            mInflater = LayoutInflater.from(context);
            this.mContext = context;
            this.mApp = papp;
        }

        /**
         * Copies each argument into the field of the same name on a new model. It is called with
         * sort 16, the only sort getView draws.
         */
        public void addHLListView(int list_model_sort, String list_model_hlid, String list_model_id, String list_model_lb, String list_model_isfs, String list_model_edate, String list_model_wxid,
                                  String list_model_kyjf, String list_model_http, String list_model_title, String list_model_pic, String list_model_price, String list_model_monery,
                                  String list_model_istj, String list_model_remark, String list_model_areaname, String list_model_yyjf, String list_model_pic6, String list_model_pic9) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = list_model_sort;
            model.list_model_hlid = list_model_hlid;
            model.list_model_id = list_model_id;
            model.list_model_lb = list_model_lb;
            model.list_model_isfs = list_model_isfs;
            model.list_model_edate = list_model_edate;
            model.list_model_wxid = list_model_wxid;
            model.list_model_kyjf = list_model_kyjf;
            model.list_model_http = list_model_http;
            model.list_model_title = list_model_title;
            model.list_model_pic = list_model_pic;
            model.list_model_price = list_model_price;
            model.list_model_monery = list_model_monery;
            model.list_model_istj = list_model_istj;
            model.list_model_remark = list_model_remark;
            model.list_model_areaname = list_model_areaname;
            model.list_model_yyjf = list_model_yyjf;
            model.list_model_pic6 = list_model_pic6;
            model.list_model_pic9 = list_model_pic9;
            mModels.add(model);
        }

        public void clean() {
            mModels.clear();
        }

        public void clear(int position) {
            mModels.remove(position);
        }

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            // A position at or past the end returns null instead of throwing.
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        /**
         * 该函数是适配器的核心方法，每次UI向BaseAdapter请求View的时候都调用这个函数<br>
         * The core of the adapter, each time UI request this view, the function will be called
         *
         * @param position   表示当前UI需要向BaseAdapter索要的是第几个View,范围是0~getCount()-1<br>
         *                   the number of need to display.
         * @param convertView 如果这个View已经被创建出来了，就不用再去通过XML取数据新建一个List了，可以直接通过findViewById来取数据<br>
         *                   if the view is already exit, then use it!
         * @param parent     这个参数未使用<br>
         *                   never use this param.
         * @return the view you wanted to display in listView
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            list_holder = null;
            final ListViewModel model = (ListViewModel) mModels.get(position);
            // A view is built only for sort 16 rows with a non-empty list_model_id, which holds
            // the row's c_hlid.
            if (model.list_model_sort == 16) {
                if (model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewcj, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewcj_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_name);
                        list_holder.vh_icopic = (ImageView) convertView.findViewById(R.id.img_listmainviewcj_tstb);
                        list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewcj_tstb);
                        list_holder.vh_wwcts = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_wwc);
                        list_holder.vh_flayxcs = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewcj_xcs);
                        list_holder.vh_lblay = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewcj_hzfs);
                        list_holder.vh_lbhz = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_hz);
                        list_holder.vh_lbfs = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_fs);
                        list_holder.vh_lbzr = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_zr);
                        list_holder.vh_lbgd = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_gd);
                        list_holder.vh_xgbt = (ImageView) convertView.findViewById(R.id.img_listmainviewcj_xgbt);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // A recycled view keeps its last state, so every visibility, text and image is
                    // set again for this row.
                    list_holder.vh_lbzr.setVisibility(View.GONE);
                    list_holder.vh_xgbt.setVisibility(View.GONE);
                    list_holder.vh_lblay.setVisibility(View.GONE);
                    list_holder.vh_title.setText(model.list_model_title);
                    list_holder.vh_flay.setVisibility(View.VISIBLE);
                    // Type "3" rows show one of three icons for c_flag "1", "2" or anything else.
                    // Other types show one icon for c_flag "0", which also hides its frame, and
                    // another icon for every other value.
                    if (model.list_model_lb.equalsIgnoreCase("3")) {
                        if (model.list_model_istj.equalsIgnoreCase("1")) {
                            list_holder.vh_icopic.setImageResource(R.drawable.wcj_ydz);
                        } else if (model.list_model_istj.equalsIgnoreCase("2")) {
                            list_holder.vh_icopic.setImageResource(R.drawable.wcj_dzz);
                        } else {
                            list_holder.vh_icopic.setImageResource(R.drawable.wcj_wdz);
                        }
                    } else {
                        if (model.list_model_istj.equalsIgnoreCase("0")) {
                            list_holder.vh_icopic.setImageResource(R.drawable.wcj_wjs);
                            list_holder.vh_flay.setVisibility(View.GONE);
                        } else {
                            list_holder.vh_icopic.setImageResource(R.drawable.wcj_yjs);
                        }
                    }
                    // The vh_flayxcs frame is shown only when c_xcsset is neither "0" nor empty.
                    if (model.list_model_yyjf.equalsIgnoreCase("0") || model.list_model_yyjf.length() <= 0) {
                        list_holder.vh_flayxcs.setVisibility(View.GONE);
                    } else {
                        list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
                    }
                    // A picture value longer than two characters is loaded with Glide. Shorter
                    // values show the no_pic drawable.
                    if (model.list_model_pic.length() > 2) {
                        Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                    }
                    // vh_wwcts shows only on the row whose c_showid equals the id onResume read
                    // from SharedPreferences.
                    if (model.list_model_kyjf.equalsIgnoreCase(cur_tmp_createcjid)) {
                        list_holder.vh_wwcts.setVisibility(View.VISIBLE);
                    } else {
                        list_holder.vh_wwcts.setVisibility(View.GONE);
                    }
                    // A row with an address opens webeditmain. An empty address, which comes from
                    // c_showurl "0", shows a dialog instead.
                    list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (model.list_model_http.length() > 0) {
                                openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb, model.list_model_isfs, model.list_model_edate, model.list_model_wxid,
                                        model.list_model_kyjf, model.list_model_title, model.list_model_pic, model.list_model_price, model.list_model_monery, model.list_model_istj, model.list_model_remark, model.list_model_areaname, model.list_model_yyjf, model.list_model_pic6, model.list_model_pic9);
                            } else {
                                ((pubapplication) ListmainMyHB.this.getApplication()).showpubDialog(ListmainMyHB.this, getResources().getString(R.string.hint_title), "还在定制中，还不能访问！");
                            }
                        }
                    });
                }
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds the child views of one inflated listmainviewcj row. It is stored as the view's
         * tag, so recycled views skip findViewById.
         */
        public final class ViewHolder {
            public FrameLayout vh_flay;
            public FrameLayout vh_flayxcs;
            public ImageView vh_icopic;
            public TextView vh_lbfs;
            public TextView vh_lbgd;
            public TextView vh_lbhz;
            public LinearLayout vh_lblay;
            public TextView vh_lbzr;
            public ImageView vh_pic;
            public TextView vh_title;
            public TextView vh_wwcts;
            public ImageView vh_xgbt;
        }
    }

    /**
     * Adapter for the local list. refreshhblistview_loc clears and refills it from wyx_hblist on
     * each reload.
     */
    class CJAdapter_loc extends BaseAdapter {
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private LayoutInflater mInflater;
        private Context mContext;
        private pubapplication mApp;
        ViewHolder list_holder = null;

        public CJAdapter_loc(Context context, ListView listview, pubapplication papp) {
            mInflater = LayoutInflater.from(context);
            this.mContext = context;
            this.mApp = papp;
        }

        /**
         * Copies each argument into the field of the same name on a new model. It is called with
         * sort 1, the only sort getView draws.
         */
        public void addHBListView(int list_model_sort, String list_model_id, String list_model_isfs, String list_model_hlid, String list_model_user, String list_model_lb, String list_model_pic5, String list_model_pic6, String list_model_pic, String list_model_pic2, String list_model_title, String list_model_sdate, String list_model_edate,
                                  int list_model_isys, String list_model_areaname, String list_model_price, String list_model_monery, String list_model_istj, String list_model_date) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = list_model_sort;
            model.list_model_id = list_model_id;
            model.list_model_isfs = list_model_isfs;
            model.list_model_hlid = list_model_hlid;
            model.list_model_pic5 = list_model_pic5;
            model.list_model_pic6 = list_model_pic6;
            model.list_model_user = list_model_user;
            model.list_model_lb = list_model_lb;
            model.list_model_pic = list_model_pic;
            model.list_model_pic2 = list_model_pic2;
            model.list_model_title = list_model_title;
            model.list_model_sdate = list_model_sdate;
            model.list_model_edate = list_model_edate;
            model.list_model_isys = list_model_isys;
            model.list_model_areaname = list_model_areaname;
            model.list_model_price = list_model_price;
            model.list_model_monery = list_model_monery;
            model.list_model_istj = list_model_istj;
            model.list_model_date = list_model_date;
            mModels.add(model);
        }

        public void clean() {
            mModels.clear();
        }

        public void clear(int position) {
            mModels.remove(position);
        }

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        /**
         * 该函数是适配器的核心方法，每次UI向BaseAdapter请求View的时候都调用这个函数<br>
         * The core of the adapter, each time UI request this view, the function will be called
         *
         * @param position   表示当前UI需要向BaseAdapter索要的是第几个View,范围是0~getCount()-1<br>
         *                   the number of need to display.
         * @param convertView 如果这个View已经被创建出来了，就不用再去通过XML取数据新建一个List了，可以直接通过findViewById来取数据<br>
         *                   if the view is already exit, then use it!
         * @param parent     这个参数未使用<br>
         *                   never use this param.
         * @return the view you wanted to display in listView
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            list_holder = null;
            final ListViewModel model = (ListViewModel) mModels.get(position);
            // A view is built only for sort 1 rows with a non-empty autoid.
            if (model.list_model_sort == 1) {
                if (model.list_model_id.length() != 0) {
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
                        list_holder.vh_lbgd = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_set);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    list_holder.vh_lbgd.setVisibility(View.VISIBLE);
                    list_holder.vh_edit.setText(R.string.nav_edit);
                    list_holder.vh_lbfs.setText(R.string.app_share);
                    list_holder.vh_title.setText(model.list_model_title);
                    list_holder.vh_date.setText(model.list_model_date);
                    list_holder.vh_date.setTextColor(getColor(R.color.grey));
                    list_holder.vh_price.setText("");
                    list_holder.vh_flay.setVisibility(View.GONE);
                    if (model.list_model_istj.equalsIgnoreCase("0")) {
                        list_holder.vh_icopic.setImageResource(R.drawable.wcj_wjs);
                        list_holder.vh_flay.setVisibility(View.GONE);
                    } else {
                        list_holder.vh_icopic.setImageResource(R.drawable.wcj_yjs);
                    }

                    // A local picture path (cLocPic) is shown through ImageManager2 first.
                    // Otherwise a remote cPic longer than two characters goes through Glide, and
                    // the no_pic drawable is the last fallback.
                    if (model.list_model_pic2.length() > 0) {
                        ImageManager2.from(ListmainMyHB.this).displayImage(list_holder.vh_pic, model.list_model_pic2, 0, 0, 0, 0, 0);
                    } else {
                        if (model.list_model_pic.length() > 2) {
                            Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
                        } else {
                            list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                        }
                    }


                    // Three tap targets open HBPTView with the same extras except c_in_ismj: 2 for
                    // this share text, 1 for edit and 0 for the picture. All three return through
                    // RETURN_REFRESH_CODE.
                    list_holder.vh_lbfs.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(ListmainMyHB.this, HBPTView.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("c_in_fs", 4);
                            bundle.putInt("c_in_num", model.list_model_isys);
                            // cPageWidth and cPageHeight must hold integer text. Integer.valueOf
                            // throws on anything else, and the click listener does not catch it.
                            bundle.putInt("c_in_width", Integer.valueOf(model.list_model_sdate));//宽度
                            bundle.putInt("c_in_height", Integer.valueOf(model.list_model_edate));//高度

                            bundle.putString("c_in_linkid", model.list_model_hlid);
                            bundle.putString("c_in_hlid", model.list_model_isfs);
                            bundle.putString("c_in_type", "");
                            bundle.putString("c_in_sort", model.list_model_pic5);
                            bundle.putString("c_in_xl", model.list_model_pic6);
                            bundle.putString("c_in_piclist", "");
                            bundle.putString("c_in_title", model.list_model_title);
                            bundle.putString("c_in_pic", model.list_model_pic);
                            bundle.putString("c_in_tag", "");
                            bundle.putString("c_in_locpic", model.list_model_pic2);

                            // A record with cZFFlag "1" is sent with price "0". All others send
                            // their stored cPrice.
                            if (model.list_model_istj.equalsIgnoreCase("1")) {
                                bundle.putString("c_in_price", "0");
                            } else {
                                bundle.putString("c_in_price", model.list_model_price);
                            }
                            bundle.putString("c_in_flag", model.list_model_istj);
                            bundle.putInt("c_in_ismj", 2);
                            bundle.putString("c_in_lochbid", model.list_model_id);//本地记录ID
                            bundle.putString("c_in_loctext", model.list_model_areaname);
                            bundle.putString("c_in_mrtxt", "");
                            intent.putExtras(bundle);
                            startActivityForResult(intent, RETURN_REFRESH_CODE);
                        }
                    });

                    // Same extras as the share tap, with c_in_ismj 1.
                    list_holder.vh_edit.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(ListmainMyHB.this, HBPTView.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("c_in_fs", 4);
                            bundle.putInt("c_in_num", model.list_model_isys);
                            bundle.putInt("c_in_width", Integer.valueOf(model.list_model_sdate));//宽度
                            bundle.putInt("c_in_height", Integer.valueOf(model.list_model_edate));//高度
                            bundle.putString("c_in_linkid", model.list_model_hlid);
                            bundle.putString("c_in_hlid", model.list_model_isfs);
                            bundle.putString("c_in_type", "");
                            bundle.putString("c_in_sort", model.list_model_pic5);
                            bundle.putString("c_in_xl", model.list_model_pic6);
                            bundle.putString("c_in_piclist", "");
                            bundle.putString("c_in_title", model.list_model_title);
                            bundle.putString("c_in_pic", model.list_model_pic);
                            bundle.putString("c_in_tag", "");
                            bundle.putString("c_in_locpic", model.list_model_pic2);
                            if (model.list_model_istj.equalsIgnoreCase("1")) {
                                bundle.putString("c_in_price", "0");
                            } else {
                                bundle.putString("c_in_price", model.list_model_price);
                            }
                            bundle.putString("c_in_flag", model.list_model_istj);
                            bundle.putInt("c_in_ismj", 1);
                            bundle.putString("c_in_lochbid", model.list_model_id);//本地记录ID
                            bundle.putString("c_in_loctext", model.list_model_areaname);
                            bundle.putString("c_in_mrtxt", "");
                            intent.putExtras(bundle);
                            startActivityForResult(intent, RETURN_REFRESH_CODE);
                        }
                    });

                    // Same extras as the share tap, with c_in_ismj 0.
                    list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(ListmainMyHB.this, HBPTView.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("c_in_fs", 4);
                            bundle.putInt("c_in_num", model.list_model_isys);
                            bundle.putInt("c_in_width", Integer.valueOf(model.list_model_sdate));//宽度
                            bundle.putInt("c_in_height", Integer.valueOf(model.list_model_edate));//高度
                            bundle.putString("c_in_linkid", model.list_model_hlid);
                            bundle.putString("c_in_hlid", model.list_model_isfs);
                            bundle.putString("c_in_type", "");
                            bundle.putString("c_in_sort", model.list_model_pic5);
                            bundle.putString("c_in_xl", model.list_model_pic6);
                            bundle.putString("c_in_piclist", "");
                            bundle.putString("c_in_title", model.list_model_title);
                            bundle.putString("c_in_pic", model.list_model_pic);
                            bundle.putString("c_in_tag", "");
                            bundle.putString("c_in_locpic", model.list_model_pic2);
                            if (model.list_model_istj.equalsIgnoreCase("1")) {
                                bundle.putString("c_in_price", "0");
                            } else {
                                bundle.putString("c_in_price", model.list_model_price);
                            }
                            bundle.putString("c_in_flag", model.list_model_istj);
                            bundle.putInt("c_in_ismj", 0);
                            bundle.putString("c_in_lochbid", model.list_model_id);//本地记录ID
                            bundle.putString("c_in_loctext", model.list_model_areaname);
                            bundle.putString("c_in_mrtxt", "");
                            intent.putExtras(bundle);
                            startActivityForResult(intent, RETURN_REFRESH_CODE);
                        }
                    });

                    // Deleting asks for confirmation. A record with cZFFlag "1" asks a second time
                    // before dellochbdata removes the row and its local picture file.
                    list_holder.vh_lbgd.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            new AlertDialog.Builder(ListmainMyHB.this)
                                    .setTitle(R.string.hint_title)
                                    .setMessage("是否要删除当前记录《" + model.list_model_title + "》？\n提示：删除后无法恢复。")
                                    .setPositiveButton(R.string.nav_del, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (model.list_model_istj.equalsIgnoreCase("1")) {
                                                new AlertDialog.Builder(ListmainMyHB.this)
                                                        .setTitle(R.string.hint_title)
                                                        .setMessage("《" + model.list_model_title + "》已经支付解锁，是否继续确认删除？\n提示：删除后无法恢复同时支付解锁费用也无法退还。")
                                                        .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                boolean bcheck = dellochbdata(model.list_model_id, model.list_model_pic2);
                                                                if (bcheck) {
                                                                    ((pubapplication) ListmainMyHB.this.getApplication()).showpubToast(getResources().getString(R.string.nav_del) + getResources().getString(R.string.nav_success));
                                                                    // The reload after a delete goes through
                                                                    // load_Thread. With no network, the list keeps
                                                                    // showing the deleted row until a later reload.
                                                                    load_Thread(3, 1, "", "1");
                                                                } else {
                                                                    ((pubapplication) ListmainMyHB.this.getApplication()).showpubToast(getResources().getString(R.string.nav_del) + getResources().getString(R.string.nav_fail));
                                                                }
                                                            }
                                                        }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                            }
                                                        }).show();
                                            } else {
                                                boolean bcheck = dellochbdata(model.list_model_id, model.list_model_pic2);
                                                if (bcheck) {
                                                    ((pubapplication) ListmainMyHB.this.getApplication()).showpubToast(getResources().getString(R.string.nav_del) + getResources().getString(R.string.nav_success));
                                                    load_Thread(3, 1, "", "1");
                                                } else {
                                                    ((pubapplication) ListmainMyHB.this.getApplication()).showpubToast(getResources().getString(R.string.nav_del) + getResources().getString(R.string.nav_fail));
                                                }
                                            }
                                        }
                                    })
                                    .setNegativeButton(R.string.quxiao_btn,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int whichButton) {
                                                }
                                            })
                                    .create().show();

                        }
                    });
                }
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public final class ViewHolder {
            public TextView vh_date;
            public TextView vh_edit;
            public FrameLayout vh_flay;
            public ImageView vh_icopic;
            public TextView vh_lbfs;
            public TextView vh_lbgd;
            public ImageView vh_pic;
            public TextView vh_price;
            public TextView vh_title;
        }
    }

}
