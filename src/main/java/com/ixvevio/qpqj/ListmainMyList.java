/*
 * Shows the signed-in user's own list of items, which the server returns as XML, and offers
 * pull-to-refresh, page-by-page loading and per-row actions. onCreate or onNewIntent checks the
 * login and reads the extras, and onInit then wires the views, the adapter and the scroll-paging
 * listener. Every network call goes through load_Thread, which runs on a worker thread and posts
 * its result to load_handler on the main thread. The handler parses the XML with webhlqjdatatoxml
 * into CJAdapter rows. Paging counters, endOfAlbums and the c_cur_cj_* snapshot of the selected
 * row are shared between the scroll listener, the row buttons, jumpuserpay and the title editor.
 */
package com.ixvevio.qpqj;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.ChkMobRom;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MMAlert;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements both PullRefreshLayout listener interfaces so that the layout's callbacks (onPullOut,
 * onPullIn, onSnapToTop) drive the refresh header text, arrow animation and the page-1 reload.
 */
public class ListmainMyList extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
        PullRefreshLayout.OnPullStateListener {
    /**
     * Obtained in onInit and used by the two title-editor buttons to hide the soft keyboard before
     * the editor panel is closed.
     */
    InputMethodManager tmp_cur_imm;
    /**
     * Created once in onInit and bound to mListView; refreshcjlistview empties it and refills it,
     * and refreshcjnextlistview only appends to it.
     */
    private CJAdapter adapter;
    private FrameLayout flay_listmaincj_nodata;
    ListView mListView;
    private RelativeLayout rlay_listmaincj_footer;
    private View loadshowFramelayout = null;
    private View loadshowFrameVIPlayout = null;
    /**
     * Taken from the "c_in_sort" extra. It is sent as c_sort on every list request, and the price
     * rules also test it: "6" switches to the c_cur_cjcj_cyzk rate, and "8" makes the price "0"
     * for VIP levels 1, 2, 5 and 6.
     */
    private String c_afferent_sort = "";
    /**
     * Taken from the "c_in_user" extra, falling back to the signed-in user when that extra is
     * empty; it is sent as c_uid in list requests.
     */
    private String c_afferent_user = "";
    /**
     * Snapshot of one row, written by the transfer menu item and by the title button. jumpuserpay
     * reads it, and the title-save request reads the type, hlid and cjid fields. jumpuserpay
     * refuses to proceed while c_cur_cj_cjid is still empty.
     */
    private String c_cur_cj_cjid = "";
    private String c_cur_cj_hlid = "";
    private String c_cur_cj_title = "";
    private String c_cur_cj_type = "";
    private String c_cur_cj_sort = "";
    private String c_cur_cj_xlsort = "";
    private String c_cur_cj_price = "";
    /**
     * VIP level recorded at creation. onResume compares it with the current level and reloads page
     * 1 when the two differ.
     */
    private String c_cur_cj_oldvip = "";
    /**
     * Written on the worker thread inside load_Thread and copied into the message bundle; the main
     * thread reads the result only from that bundle.
     */
    private String cur_tmp_returnxml = "";
    /**
     * Page number sent with the next "load more" request. It starts at 1, each scroll trigger
     * increments it, and refreshcjlistview resets it to 1.
     */
    private int coefficient = 1;
    /**
     * The lastItem value that last started a page load. Keeping it stops repeated onScroll calls
     * at the same position from requesting the same page twice.
     */
    private int m_cur_listitem = 0;
    /**
     * Row count at which the next page is requested; it grows in steps of 20 (20, 40, 60...) to
     * match the page size of 20 sent to the server.
     */
    private int m_cur_listitemcount = 20;
    /**
     * Position of the row whose "more" button was tapped last. When a different row is tapped, the
     * application's cached c_cur_tmp_webcjsetxml is cleared first.
     */
    private int c_cur_tmp_chknum = -1;
    /**
     * Set from the application's c_pub_tmp_boolean after each parse. While true, the scroll
     * listener requests no further pages; load_Thread resets it to false on every full reload
     * (kind 1).
     */
    private boolean endOfAlbums = false;
    /**
     * What codes for pull_mHandler. MSG_LOADING starts the refresh and MSG_LOADED restores the
     * pull header.
     */
    private final int MSG_LOADING = 1;//正在加载
    private final int MSG_LOADED = 2;//加载完成
    /**
     * Sent to load_handler by refreshcjlistview to hide the loading overlay after
     * closeloadshowpar's one-second delay.
     */
    private final int MSG_LOADBK = 99;
    /**
     * Request codes for the screens started with startActivityForResult. If any of these four
     * returns RESULT_OK, onActivityResult reloads page 1.
     */
    private final int RETURN_CODE_OPEN = 1000;
    private final int RETURN_CODE_MORE = 1009;
    private final int REQUEST_CODE_SENDCJ = 1011;
    private final int REQUEST_CODE_DLXX = 1012;
    private PullRefreshLayout mPullLayout;
    private TextView txt_framevipshowshow_dxts;
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;
    private TextView mTimeText;
    private View mProgress;
    private TextView mActionText;
    private View mActionImage;
    /**
     * True from onSnapToTop until pull_dataloaded runs. While it is set, the pull-in and pull-out
     * callbacks leave the header text and arrow alone.
     */
    private boolean mInLoading = false;
    EditText edt_listmainxcsorder_titleedit;
    FrameLayout flay_listmainxcsorder_titleedit;
    /**
     * Drives the pull-to-refresh cycle on the main thread. The header is restored by a fixed
     * one-second timer, not by the arrival of the data, so a slow load can still be running after
     * the header resets.
     */
    private Handler pull_mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    // Kind 1 reloads the whole list; ldsm 1 shows the loading overlay and page "1"
                    // restarts paging.
                    load_Thread(1, 1, "", "1", "", "");
                    sendEmptyMessageDelayed(MSG_LOADED, 1000); //1秒钟后通知刷新结束
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    };
    /**
     * Created on the main thread, so load_Thread's worker can hand results to it. msg.what equals
     * the kind passed to load_Thread: 1 replaces the list, 2 appends a page, and 5 carries the
     * title-save outcome.
     */
    private Handler load_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://Msg_webhlqjdata_a
                    String tmp_data = msg.getData().getString("msg_a");
                    refreshcjlistview(tmp_data);
                    break;
                case 2://Msg_webhlqjdata_b
                    String tmp_date1 = msg.getData().getString("msg_a");
                    refreshcjnextlistview(tmp_date1);
                    break;
                case 5://Msg_webqjtitledata
                    String tmp_msg_a = msg.getData().getString("msg_a");
                    // savehlqjtitledata returns "ok" only when the server answered "1". On success
                    // the list is reloaded so the new title appears; any other result is ignored
                    // without a message.
                    if (tmp_msg_a.equalsIgnoreCase("ok")) {
                        ((pubapplication) getApplication()).showpubToast("修改成功！");
                        load_Thread(1, 1, "", "1", "", "");
                    }
                    break;
                // Posted by refreshcjlistview once a full list has been applied.
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
            }
        }
    };
    /**
     * Two wrap-content layout params with left margins of 1 and 10 pixels, built in onInit.
     */
    LinearLayout.LayoutParams tmp_btnparams_a;
    LinearLayout.LayoutParams tmp_btnparams_b;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() below returns the new extras, not the
        // ones the activity was first created with.
        setIntent(intent);
        // An empty user id means nobody is signed in: the login screen is opened and this screen
        // is closed.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
            Intent a_intent = new Intent();
            a_intent.setClass(ListmainMyList.this, UserLogin.class);
            startActivity(a_intent);
            finish();
        } else {
            Bundle bundleRet = getIntent().getExtras();
            if (null != bundleRet) {
                if (bundleRet.getString("c_in_sort") != null) {
                    c_afferent_sort = bundleRet.getString("c_in_sort");
                }
                if (bundleRet.getString("c_in_user") != null) {
                    c_afferent_user = bundleRet.getString("c_in_user");
                }
                // No user supplied in the extras means the list is loaded for the signed-in user.
                if (c_afferent_user.length() == 0) {
                    c_afferent_user = ((pubapplication) getApplication()).c_pub_cur_user;
                }
            }
            // onInit is run again, rebinding every view and listener and creating a new adapter.
            onInit();//软件初始化
            ((pubapplication) getApplication()).c_cur_tmp_sxshow_flag = true;
            c_cur_cj_oldvip = ((pubapplication) getApplication()).c_pub_cur_uservip;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, otherwise the framework
        // throws, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainxcsorder);
        this.getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_2));//设置底部状态栏的颜色
        // From API 29 the navigation bar icons are switched to the dark style so they stay visible
        // on the grey bar set just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        //StrictMode主要目的是为了检测出在主进程中做了哪些不正当的事情
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()// 磁盘文件读取操作
                .detectDiskWrites()// 磁盘文件写入操作
                .detectNetwork() // or .detectAll() for all detectable problems
                .penaltyLog()// 发现某个动作,则提示策略
                .build();
        StrictMode.setThreadPolicy(policy);

        // The VM policy logs SQLite objects that are never closed and then kills the process
        // (penaltyDeath), so any such leak in this process ends the app.
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()// sql相关对象都要关闭
                .penaltyLog()// 如果发现某个动作会进入此策略
                .penaltyDeath()// 如果发现某个动作,app Finish
                .build();
        StrictMode.setVmPolicy(vmpolicy);
        // Same login gate as onNewIntent; without a user, setup is skipped and the screen closes.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
            Intent a_intent = new Intent();
            a_intent.setClass(ListmainMyList.this, UserLogin.class);
            startActivity(a_intent);
            finish();
        } else {
            // When c_cur_read_dqsj is "1", ListmainMyHB is opened and this screen is finished.
            // finish() does not return from this method, so the setup below still runs.
            if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
                Intent hb_intent = new Intent();
                hb_intent.setClass(ListmainMyList.this, ListmainMyHB.class);
                startActivity(hb_intent);
                finish();
            }
            // Unlike onNewIntent, the extras bundle is used here without a null test, so this
            // screen expects to be started with extras.
            Bundle bundleRet = this.getIntent().getExtras();
            if (bundleRet.getString("c_in_sort") != null) {
                c_afferent_sort = bundleRet.getString("c_in_sort");
            }
            if (bundleRet.getString("c_in_user") != null) {
                c_afferent_user = bundleRet.getString("c_in_user");
            }
            if (c_afferent_user.length() == 0) {
                c_afferent_user = ((pubapplication) getApplication()).c_pub_cur_user;
            }
            // After setup the flag and the recorded VIP level are set. onResume, which follows
            // onCreate, sees the flag and performs the first page-1 load.
            onInit();//软件初始化
            ((pubapplication) getApplication()).c_cur_tmp_sxshow_flag = true;
            c_cur_cj_oldvip = ((pubapplication) getApplication()).c_pub_cur_uservip;
        }
    }

    /**
     * Binds every view and listener and creates the adapter. It is called from both onCreate and
     * onNewIntent. It loads no data itself; the first load comes from onResume.
     */
    private void onInit() {
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        tmp_btnparams_a = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,//宽
                LinearLayout.LayoutParams.WRAP_CONTENT);//高
        tmp_btnparams_a.setMargins(1, 0, 0, 0);

        tmp_btnparams_b = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,//宽
                LinearLayout.LayoutParams.WRAP_CONTENT);//高
        tmp_btnparams_b.setMargins(10, 0, 0, 0);
        RelativeLayout rl_load = (RelativeLayout) findViewById(R.id.listmainxcsorder_RLayout);
        // The loading overlay is inflated into the root RelativeLayout at full size so it covers
        // the list. closeloadshowpar toggles its visibility.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        rl_load.addView(loadshowFramelayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);//关闭提示
        // The VIP prompt overlay is inflated the same way and starts hidden; onFrameVIPInit wires
        // its close, unlock, upgrade and review buttons.
        loadshowFrameVIPlayout = super.getLayoutInflater().inflate(R.layout.framevipshow, null);
        rl_load.addView(loadshowFrameVIPlayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadshowFrameVIPlayout.setVisibility(View.GONE);//关闭提示
        onFrameVIPInit();
        // The "no data" panel; refreshcjlistview shows it only when a full load parses to no rows
        // or fails.
        flay_listmaincj_nodata = (FrameLayout) findViewById(R.id.flay_listmainxcsorder_nodata);
        flay_listmaincj_nodata.setVisibility(View.GONE);
        TextView txt_listmainxcsorder_nodata = (TextView) findViewById(R.id.txt_listmainxcsorder_nodata);
        txt_listmainxcsorder_nodata.setText(getResources().getString(R.string.my_nocreqj));
        // Footer shown by the scroll listener while a next page is loading; both refresh methods
        // hide it again.
        rlay_listmaincj_footer = (RelativeLayout) findViewById(R.id.rlay_listmainxcsorder_footer);
        rlay_listmaincj_footer.setVisibility(View.GONE);
        // Panel for renaming a row. The row's vh_xgbt button opens it and fills in the current
        // title.
        flay_listmainxcsorder_titleedit = (FrameLayout) findViewById(R.id.flay_listmainxcsorder_titleedit);
        flay_listmainxcsorder_titleedit.setVisibility(View.GONE);
        edt_listmainxcsorder_titleedit = (EditText) findViewById(R.id.edt_listmainxcsorder_titleedit);
        Button btn_listmainxcsorder_btqx = (Button) findViewById(R.id.btn_listmainxcsorder_btqx);
        btn_listmainxcsorder_btqx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks whether the input method is active before asking it to hide the keyboard
                // for this window.
                if (tmp_cur_imm.isActive()) { //判断键盘是否打开
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);//关闭键盘
                }
                flay_listmainxcsorder_titleedit.setVisibility(View.GONE);//关闭标题编辑
            }
        });
        Button btn_listmainxcsorder_btqr = (Button) findViewById(R.id.btn_listmainxcsorder_btqr);
        btn_listmainxcsorder_btqr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A title made only of spaces is rejected with a dialog, and the editor stays open
                // for another try.
                if (edt_listmainxcsorder_titleedit.getText().toString().trim().length() == 0) {
                    ((pubapplication) getApplication()).showpubDialog(ListmainMyList.this, getResources()
                            .getString(R.string.hint_title), "对不起，标题内容不能为空，请重新输入。");
                } else {
                    if (tmp_cur_imm.isActive()) { //判断键盘是否打开
                        tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);//关闭键盘
                    }
                    flay_listmainxcsorder_titleedit.setVisibility(View.GONE);//关闭标题编辑
                    // Kind 5 reuses load_Thread's parameter slots: the title travels in tmp_sort,
                    // the row type in tmp_page, and the ids in tmp_hlid and tmp_cjid. The worker
                    // passes them to savehlqjtitledata(title, hlid, cjid, type). The untrimmed
                    // text is sent.
                    load_Thread(5, 1, edt_listmainxcsorder_titleedit.getText().toString(), c_cur_cj_type, c_cur_cj_hlid, c_cur_cj_cjid);
                }
            }
        });
        // TOP_SHOW_HEIGHT is static, so every screen using PullRefreshLayout shares it. onResume
        // sets it again for this screen's header height.
        PullRefreshLayout.TOP_SHOW_HEIGHT = (int) getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

        // This activity receives both the pull-action and the pull-state callbacks of the layout.
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainxcsorder);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);

        // Framework ids inside the pull header: the progress spinner and the arrow icon swap
        // visibility when a refresh starts and ends.
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);

        ImageView iv_listoldxcsview_return = (ImageView) findViewById(R.id.img_listmainxcsorder_return);
        // The back arrow is hidden on this screen, although its click handler is still attached.
        iv_listoldxcsview_return.setVisibility(View.GONE);
        iv_listoldxcsview_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ImageView iv_listoldxcsview_icon = (ImageView) findViewById(R.id.img_listmainxcsorder_icon);
        iv_listoldxcsview_icon.setVisibility(View.VISIBLE);

        RelativeLayout ray_listoldxcsview_mydd = (RelativeLayout) findViewById(R.id.ray_listmainxcsorder_mydd);
        ray_listoldxcsview_mydd.setVisibility(View.VISIBLE);
        ImageView img_listoldxcsview_mydd = (ImageView) findViewById(R.id.img_listmainxcsorder_mydd);
        img_listoldxcsview_mydd.setImageResource(R.drawable.nav_route_disable);
        // Opens the payment history with the "33,34" column filter when signed in; otherwise opens
        // the login screen.
        ray_listoldxcsview_mydd.setOnClickListener(new RelativeLayout.OnClickListener() {
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent a_intent = new Intent();
                    a_intent.setClass(ListmainMyList.this, UserLogin.class);
                    startActivity(a_intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ListmainMyList.this, UserMoneryList.class);//转到充值记录
                    Bundle bundle = new Bundle();
                    bundle.putString("c_go_lm", "33,34");
                    bundle.putString("c_go_lmid", "");//填充值的ID
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        RelativeLayout ray_listmainxcsorder_myhb = (RelativeLayout) findViewById(R.id.ray_listmainxcsorder_myhb);
        // Hidden entry that opens ListmainMyHB. The login check is repeated in the click handler
        // because the user can sign out while this screen stays open.
        ray_listmainxcsorder_myhb.setVisibility(View.GONE);
        ray_listmainxcsorder_myhb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent a_intent = new Intent();
                    a_intent.setClass(ListmainMyList.this, UserLogin.class);
                    startActivity(a_intent);
                } else {
                    Intent intent = new Intent(ListmainMyList.this, ListmainMyHB.class);
                    startActivity(intent);
                }
            }
        });

        RelativeLayout ray_listmainxcsorder_mysp = (RelativeLayout) findViewById(R.id.ray_listmainxcsorder_mysp);
        // Hidden entry that opens ListmainDZXSPBM with type "1" for the signed-in user; menu item
        // 5 in the row menu does the same.
        ray_listmainxcsorder_mysp.setVisibility(View.GONE);
        ray_listmainxcsorder_mysp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent a_intent = new Intent();
                    a_intent.setClass(ListmainMyList.this, UserLogin.class);
                    startActivity(a_intent);
                } else {
                    Intent intent = new Intent(ListmainMyList.this, ListmainDZXSPBM.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("c_in_type", "1");
                    bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        RelativeLayout ray_listmainxcsorder_sc = (RelativeLayout) findViewById(R.id.ray_listmainxcsorder_sc);
        // Hidden entry that opens ListmainCJSC with an empty sort for the signed-in user.
        ray_listmainxcsorder_sc.setVisibility(View.GONE);
        ray_listmainxcsorder_sc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent a_intent = new Intent();
                    a_intent.setClass(ListmainMyList.this, UserLogin.class);
                    startActivity(a_intent);
                } else {
                    Intent intent = new Intent(ListmainMyList.this, ListmainCJSC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("c_in_sort", "");
                    bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // The ListmainOldList entry is always visible for VIP levels 1, 2, 5 and 6. For other
        // users it is visible only when c_cur_dhcd_flag contains "|lsqj|" at an index above 0, so
        // a match at index 0 leaves it hidden.
        RelativeLayout ray_listmainxcsorder_hsz = (RelativeLayout) findViewById(R.id.ray_listmainxcsorder_hsz);
        if (!(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip
                .equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))) {
            if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|lsqj|") > 0) {//设置为旧请柬打开
                ray_listmainxcsorder_hsz.setVisibility(View.VISIBLE);
            } else {
                ray_listmainxcsorder_hsz.setVisibility(View.GONE);
            }
        } else {
            ray_listmainxcsorder_hsz.setVisibility(View.VISIBLE);
        }

        ray_listmainxcsorder_hsz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent a_intent = new Intent();
                    a_intent.setClass(ListmainMyList.this, UserLogin.class);
                    startActivity(a_intent);
                } else {
                    Intent intent = new Intent(ListmainMyList.this, ListmainOldList.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("c_in_sort", "");
                    bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        TableRow tr_hysvnutbar = (TableRow) findViewById(R.id.bottom_listmainxcsorder_bar);
        tr_hysvnutbar.setVisibility(View.VISIBLE);

        // Bottom navigation. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the
        // target screen forward instead of stacking a new one, and the custom options give a fade
        // transition.
        LinearLayout lay_navgd_main = (LinearLayout) findViewById(R.id.lay_listmainxcsorder_foot_main);//首页
        lay_navgd_main.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ListmainMyList.this, Qpqjmain.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_in_type", "");
                bundle.putString("c_in_value", "");
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ActivityOptions opts = ActivityOptions.makeCustomAnimation(ListmainMyList.this, R.anim.fade_in, R.anim.fade_out);
                startActivity(intent, opts.toBundle());
            }
        });

        // Opens Pyqmain with entry mode 1 and empty tag, title and linked-item fields.
        LinearLayout lay_navgd_wa = (LinearLayout) findViewById(R.id.lay_listmainxcsorder_foot_wa);
        lay_navgd_wa.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ListmainMyList.this, Pyqmain.class);
                Bundle bundle = new Bundle();
                bundle.putInt("c_in_fs", 1);//进入方式
                bundle.putString("c_in_tag", "");
                bundle.putString("c_in_atag", "");
                bundle.putString("c_in_title", "");
                bundle.putString("c_in_glid", "");//关联的请柬ID
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ActivityOptions opts = ActivityOptions.makeCustomAnimation(ListmainMyList.this, R.anim.fade_in, R.anim.fade_out);
                startActivity(intent, opts.toBundle());
            }
        });

        LinearLayout lay_navgd_zp = (LinearLayout) findViewById(R.id.lay_listmainxcsorder_foot_zp);
        lay_navgd_zp.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {

            }
        });

        // The profile tab needs a signed-in user; otherwise it opens the login screen without
        // closing this one.
        LinearLayout lay_navgd_my = (LinearLayout) findViewById(R.id.lay_listmainxcsorder_foot_my);//我的
        lay_navgd_my.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent a_intent = new Intent();
                    a_intent.setClass(ListmainMyList.this, UserLogin.class);
                    startActivity(a_intent);
                } else {
                    Intent intent = new Intent(ListmainMyList.this, UserMain.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    ActivityOptions opts = ActivityOptions.makeCustomAnimation(ListmainMyList.this, R.anim.fade_in, R.anim.fade_out);
                    startActivity(intent, opts.toBundle());
                }
            }
        });

        mListView = (ListView) findViewById(R.id.lview_listmainxcsorder);

        // The ListView passed in is not stored by the adapter; rows are built from the adapter's
        // own model vector.
        adapter = new CJAdapter(this, mListView, ((pubapplication) getApplication()));
        mListView.setAdapter(adapter);
        // Paging by scroll position: lastItem is the count of rows up to the bottom of the screen.
        // With firstVisibleItem 12 and visibleItemCount 8, lastItem is 20, which matches
        // m_cur_listitemcount 20. That requests page 2 and moves the threshold to 40. A short
        // final page never reaches the next threshold, and endOfAlbums also stops further loads.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem > 0 && totalItemCount > 0) {
                    // All three conditions must hold. Without the m_cur_listitem test, the many
                    // onScroll calls fired at the same position would request the same page over
                    // and over.
                    if (lastItem == m_cur_listitemcount && !endOfAlbums && m_cur_listitem != lastItem) {
                        m_cur_listitem = lastItem;
                        rlay_listmaincj_footer.setVisibility(View.VISIBLE);
                        m_cur_listitemcount = m_cur_listitemcount + 20;
                        coefficient = coefficient + 1;
                        // Kind 2 with ldsm 1 also shows the loading overlay, and the page number
                        // is sent as a string.
                        load_Thread(2, 1, "", "" + coefficient, "", "");
                    }
                }
            }
        });
    }
    /**
     * Starts the unlock-payment screen for the row stored in the c_cur_cj_* fields, using kind 11
     * and the already discounted c_cur_cj_price. The zfshow flag is cleared first. A RESULT_OK
     * from that screen comes back as REQUEST_CODE_SENDCJ and reloads the list. With no row
     * selected it only shows a failure dialog.
     */
    private void jumpuserpay() {
        if(c_cur_cj_cjid.length()>0) {
            ((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
            Intent innsuserpay = new Intent();
            Bundle innsuserpaybundle = new Bundle();
            innsuserpay.setClass(ListmainMyList.this, UserAdDZ.class);
            innsuserpaybundle.putInt("c_go_lb", 11);
            innsuserpaybundle.putString("c_go_grade", c_cur_cj_cjid);
            innsuserpaybundle.putString("c_go_price", c_cur_cj_price);
            innsuserpaybundle.putString("c_go_num", "");
            innsuserpaybundle.putString("c_go_type", c_cur_cj_type);
            innsuserpaybundle.putString("c_go_sort", c_cur_cj_sort);
            innsuserpaybundle.putString("c_go_xlsort", c_cur_cj_xlsort);
            innsuserpaybundle.putString("c_go_title", c_cur_cj_title);//请柬标题
            innsuserpaybundle.putString("c_go_text", "");
            innsuserpaybundle.putInt("c_go_zd", 1);
            innsuserpaybundle.putInt("c_go_xshy", 0);
            innsuserpay.putExtras(innsuserpaybundle);
            startActivityForResult(innsuserpay, REQUEST_CODE_SENDCJ);
        } else {
            ((pubapplication) getApplication()).showpubDialog(ListmainMyList.this,"提示","对不起，提交失败！请稍后再提交。");
        }
    }
    /**
     * Wires the buttons of the VIP prompt overlay. Every action button also hides the overlay
     * after it runs.
     */
    private void onFrameVIPInit() {
        ImageView iv_framevipshow_close = (ImageView) loadshowFrameVIPlayout.findViewById(R.id.img_close_framevipshow);
        iv_framevipshow_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        txt_framevipshowshow_dxts = (TextView) loadshowFrameVIPlayout.findViewById(R.id.txt_framevipshowshow_dxts);
        // The message joins two string resources around the fixed amount "29".
        txt_framevipshowshow_dxts.setText("《xxxx》" +
                getResources().getString(R.string.pay_jsts_e) + "29" + getResources().getString(R.string.pay_jsts_f));

        Button btn_framevipshow_qjjs = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_qjjs);
        btn_framevipshow_qjjs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jumpuserpay();
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        Button btn_framevipshow_sjhy = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_sjhy);
        btn_framevipshow_sjhy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String tmpdomain;
                // Uses the current mobile web domain when one is set, otherwise the default
                // domain, then appends the help page path with the app code and user id as query
                // parameters.
                if (((pubapplication) getApplication()).c_pub_cur_webmain_m.length() == 0) {
                    tmpdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
                } else {
                    tmpdomain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                }
                String tmpdomain_a = tmpdomain + ((pubapplication) getApplication()).c_wyx_help_hyfwb + "?c_dj=2&c_fs=1&c_app=a" + getResources().getString(R.string.name_lm) +
                        "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                callopenweb(tmpdomain_a, 0, 0, "", "", "", 0);
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        Button btn_framevipshow_fxwz = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_fxwz);
        btn_framevipshow_fxwz.setText("App好评解锁方式");
        btn_framevipshow_fxwz.setVisibility(View.GONE);
        String tmp_hp_hint = "我们会免费帮你开通一周时间的会员，试试吧。";
        // c_cur_schp_list is read as '|'-separated fields: field 1 is "start_end" and an optional
        // field 2 is a custom hint. The review button is shown only when the list contains "ALL"
        // or this device's ROM name from ChkMobRom, and both compare_date calls, (now, start) and
        // (end, now), return 1.
        if (((pubapplication) getApplication()).c_cur_schp_list.length() > 1) {
            String tmp_mobrom_name = ChkMobRom.getName();
            //判断支持解锁
            if (((pubapplication) getApplication()).c_cur_schp_list.indexOf("ALL") >= 0 ||
                    ((pubapplication) getApplication()).c_cur_schp_list.indexOf(tmp_mobrom_name) >= 0) {
                String tmp_hp_tmpxml = ((pubapplication) getApplication()).c_cur_schp_list;
                // String.split takes a regular expression, so the pipe must be escaped; an
                // unescaped "|" would split between every character.
                String[] tmp_hp_array = tmp_hp_tmpxml.split("\\|");
                if (tmp_hp_array.length > 0) {
                    String[] arrayhp_a = tmp_hp_array[1].split("_");
                    String tmp_starttime = arrayhp_a[0];
                    String tmp_endtime = arrayhp_a[1];
                    if (tmp_starttime.length() > 0 && tmp_endtime.length() > 0 &&
                            ((pubapplication) getApplication()).compare_date(((pubapplication) getApplication()).GetNowDate(1),
                                    tmp_starttime) == 1 &&
                            ((pubapplication) getApplication()).compare_date(tmp_endtime,
                                    ((pubapplication) getApplication()).GetNowDate(1)) == 1) {
                        btn_framevipshow_fxwz.setVisibility(View.VISIBLE);
                    }
                    // A custom hint is used only when field 2 exists and is longer than one
                    // character; otherwise the default free-week text stays.
                    if (tmp_hp_array.length > 2 && tmp_hp_array[2].length() > 1) {
                        tmp_hp_hint = tmp_hp_array[2];
                    }
                }
            }
        }
        // Copied to a final local so the anonymous click listener below can capture it.
        final String tmp_hp_showhint = tmp_hp_hint;
        btn_framevipshow_fxwz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Dialog alertDialog = new AlertDialog.Builder(ListmainMyList.this).
                        setTitle(getResources().getString(R.string.hint_title)).
                        setMessage("您的好评是我们最大的动力，现在给" + getResources().getString(R.string.app_name) + "一个好评，好评后截图发给我们，" +
                                tmp_hp_showhint + "微信客服：" + ((pubapplication) getApplication()).c_pub_zx_wx + "，QQ客服：" +
                                ((pubapplication) getApplication()).c_pub_zx_qq +
                                "。\n注：请在工作日上班时间联系客服(9:00~17:00)。").
                        setPositiveButton("马上去好评", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The market: URI asks an installed store app to open this
                                    // package's page. startActivity throws when no app handles the
                                    // URI, and the catch turns that into a toast.
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                                }
                            }
                        }).
                        setNegativeButton("关闭",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create();
                // A touch outside the dialog does not dismiss it; only the two buttons close it.
                alertDialog.setCanceledOnTouchOutside(false);//设置点击对话框外是否能取消对话框
                alertDialog.show();
            }
        });
    }

    /**
     * Applies a full page-1 result: it clears the rows and resets the three paging counters to
     * page 1 with threshold 20, then parses. Without this reset, the scroll listener would compare
     * against the thresholds of the old list.
     */
    private void refreshcjlistview(String Msg_webhlqjdata_a) {//刷新列表
        flay_listmaincj_nodata.setVisibility(View.GONE);
        adapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        // The false result covers both an empty list (date_count "0") and unparseable XML,
        // including the empty string returned after failed requests.
        boolean tmp_tjr_a = webhlqjdatatoxml(Msg_webhlqjdata_a, "20", adapter);
        if (!tmp_tjr_a) {
            flay_listmaincj_nodata.setVisibility(View.VISIBLE);
        }
        // webhlqjdatatoxml reports end-of-list through the application-wide c_pub_tmp_boolean
        // rather than its return value, so it has to be read right after the parse and before
        // anything else parses.
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();// 通知ListView，数据已发生改变
        rlay_listmaincj_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        // The overlay was hidden on the line above; this message also hides it, one second later,
        // through closeloadshowpar(false).
        Message v_msg = new Message();
        v_msg.what = MSG_LOADBK;
        load_handler.sendMessage(v_msg);
    }

    /**
     * Appends a page to the existing rows. The return value is ignored, so a failed or empty page
     * leaves the list unchanged and does not show the no-data panel.
     */
    private void refreshcjnextlistview(String Msg_webhlqjdata_b) {//加载下一页
        webhlqjdatatoxml(Msg_webhlqjdata_b, "20", adapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();// 通知ListView，数据已发生改变
        rlay_listmaincj_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

    /**
     * Fetches one page of the list and returns its XML, or "" on failure. Two MD5 values are sent:
     * c_ac from a fixed prefix plus today's date, and c_ac2 from another prefix plus lbstr, the
     * app code and the user. The primary domain is tried first; on "http_error_400" the
     * c_pub_webdomain_n domain is tried once. Any exception also gives "".
     */
    private String readwebhlqjdata(String lbstr, String userstr, String cjstr, String pagestr, String cjtitle) {
        //读取列表
        try {
            Map<String, String> params = new HashMap<String, String>();
            String tmp_mdy_pass = "YOUR_PUBDATA_SALT_" + ((pubapplication) getApplication()).GetNowDate(1);
            String c_ac = MD5.lowMD5(tmp_mdy_pass);
            // The app code is "a" followed by the name_lm string, the same value that is sent as
            // c_app below.
            String tmp_mdy_pass_m = "YOUR_LIST_SALT_" + lbstr + "a" + getResources().getString(R.string.name_lm) + userstr;
            String c_ac2 = MD5.lowMD5(tmp_mdy_pass_m);
            params.put("c_lb", lbstr);
            params.put("c_uid", userstr);//用户UID
            params.put("c_type", "");
            params.put("c_sort", c_afferent_sort);//内容标记分类
            params.put("c_app", "a" + getResources().getString(R.string.name_lm));
            // cjstr is the page size ("20" from load_Thread), and cjtitle is sent as c_randomize.
            params.put("i_num", cjstr);
            params.put("page", pagestr);
            params.put("c_sjc", System.currentTimeMillis() + "");//当前时间戳
            params.put("c_ac", c_ac);
            params.put("c_ac2", c_ac2);
            // The same GetNowDate(1) string that went into c_ac is sent alongside it.
            params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
            params.put("c_randomize", cjtitle);
            String tmpdomain;
            if (((pubapplication) getApplication()).c_pub_cur_webmain_m.length() == 0) {
                tmpdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
            } else {
                tmpdomain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
            }
            String tmpdomain_a = tmpdomain + ((pubapplication) getApplication()).c_read_pubxml_url;
            //读取服务器访问文件XML
            String rhlqjxml = pubfunc.sendPostRequest(tmpdomain_a, params, "utf-8", 6);//网络状况欠佳返回http_error_400
            // pubfunc.sendPostRequest reports a poor connection with the literal "http_error_400"
            // rather than by throwing, so the fallback tests for that text.
            if (rhlqjxml.equalsIgnoreCase("http_error_400")) {
                tmpdomain_a = ((pubapplication) getApplication()).c_pub_webdomain_n + ((pubapplication) getApplication()).c_read_pubxml_url;
                //读取服务器访问文件XML
                rhlqjxml = pubfunc.sendPostRequest(tmpdomain_a, params, "utf-8", 6);//网络状况欠佳返回http_error_400
                // When both domains fail, "" is returned, and load_Thread then makes one more
                // complete attempt.
                if (rhlqjxml.equalsIgnoreCase("http_error_400")) {
                    rhlqjxml = "";
                }
            }
            params.clear();
            return rhlqjxml;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Turns list XML into adapter rows. It returns true when date_count is not "0", and sets
     * c_pub_tmp_boolean true when date_count differs from cjstr. For example, "20" against "20"
     * leaves more pages possible, while "7" ends paging. Any missing tag or empty element throws,
     * which is caught and gives false; rows added before the throw stay in the adapter, and the
     * flag keeps its old value.
     */
    private boolean webhlqjdatatoxml(String getxml, String cjstr, CJAdapter adlistview) {
        boolean retbo = false;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // getBytes() encodes with the platform default charset before parsing.
            Document document = db.parse(new ByteArrayInputStream(getxml.getBytes()));
            Element rootElement = document.getDocumentElement();
            // Only the first date_count element is read, and its first child must be a text node,
            // otherwise the lookup throws.
            String tmp_date_count = rootElement.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            if (!tmp_date_count.equalsIgnoreCase("0")) {
                retbo = true;
                NodeList first = rootElement.getElementsByTagName("lists");
                if (first.getLength() > 0) {
                    for (int i = 0; i < first.getLength(); i++) {
                        Element second = (Element) first.item(i);
                        String tmp_c_id = second.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                        String tmp_c_hlid = second.getElementsByTagName("c_hlid").item(0).getFirstChild().getNodeValue();
                        String tmp_c_type = second.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                        String tmp_c_sort = second.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                        String tmp_c_xlsort = second.getElementsByTagName("c_xlsort").item(0).getFirstChild().getNodeValue();
                        String tmp_c_sceneid = second.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
                        String tmp_c_showid = second.getElementsByTagName("c_showid").item(0).getFirstChild().getNodeValue();
                        String tmp_c_showurl = second.getElementsByTagName("c_showurl").item(0).getFirstChild().getNodeValue();//自定义的显示地址
                        String tmp_c_title = second.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                        String tmp_c_desc = second.getElementsByTagName("c_desc").item(0).getFirstChild().getNodeValue();
                        String tmp_c_pic = second.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                        String tmp_c_yjprice = second.getElementsByTagName("c_yjprice").item(0).getFirstChild().getNodeValue();
                        String tmp_c_zfprice = second.getElementsByTagName("c_zfprice").item(0).getFirstChild().getNodeValue();
                        String tmp_c_formset = second.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
                        String tmp_c_xcsset = second.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
                        String tmp_c_dzurl = second.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
                        String tmp_c_cynum = second.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();//浏览数量
                        String tmp_c_flag = second.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
                        String tmp_c_date = second.getElementsByTagName("c_cretime").item(0).getFirstChild().getNodeValue();
                        // The server sends "0" for absent text fields, so those become empty
                        // strings. The prices, type, sort, flag, count and date are kept as sent.
                        if (tmp_c_sceneid.equalsIgnoreCase("0")) {
                            tmp_c_sceneid = "";
                        }
                        if (tmp_c_showid.equalsIgnoreCase("0")) {
                            tmp_c_showid = "";
                        }
                        if (tmp_c_showurl.equalsIgnoreCase("0")) {
                            tmp_c_showurl = "";
                        }
                        // A show value that is not already an http or https URL is an id, which is
                        // uppercased and joined to a domain as "<domain>/v/<ID>". Types 1, 3, 5
                        // and 6 use the scene domains (the wby pair for 5 and 6). Any other type
                        // uses the mbzs or user domain. The zs variant is chosen when
                        // c_cur_cjpic_myzs is "1" or the sort is "6". Example: type "5", sort "2",
                        // myzs "0", id "ab12" gives c_cur_wby_domain + "/v/AB12".
                        if (tmp_c_showurl.length() > 0) {
                            if (!(tmp_c_showurl.toLowerCase().startsWith("http://") || tmp_c_showurl.toLowerCase().startsWith("https://"))) {
                                if (tmp_c_type.equalsIgnoreCase("1") || tmp_c_type.equalsIgnoreCase("3") || tmp_c_type.equalsIgnoreCase("5") || tmp_c_type.equalsIgnoreCase("6")) {
                                    //微场景模板直接连接v/ID的形式
                                    if (((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1") || tmp_c_sort.equalsIgnoreCase("6")) {
                                        if (tmp_c_type.equalsIgnoreCase("5") || tmp_c_type.equalsIgnoreCase("6")) {
                                            tmp_c_showurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + tmp_c_showurl.toUpperCase();
                                        } else {
                                            tmp_c_showurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + tmp_c_showurl.toUpperCase();
                                        }
                                    } else {
                                        if (tmp_c_type.equalsIgnoreCase("5") || tmp_c_type.equalsIgnoreCase("6")) {
                                            tmp_c_showurl = ((pubapplication) getApplication()).c_cur_wby_domain + "/v/" + tmp_c_showurl.toUpperCase();
                                        } else {
                                            tmp_c_showurl = ((pubapplication) getApplication()).c_cur_wcj_domain + "/v/" + tmp_c_showurl.toUpperCase();
                                        }
                                    }
                                } else {
                                    if (((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1") || tmp_c_sort.equalsIgnoreCase("6")) {
                                        tmp_c_showurl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + tmp_c_showurl.toUpperCase();
                                    } else {
                                        tmp_c_showurl = ((pubapplication) getApplication()).c_cur_user_domain + "/v/" + tmp_c_showurl.toUpperCase();
                                    }
                                }
                            }
                        }

                        if (tmp_c_pic.equalsIgnoreCase("0")) {
                            tmp_c_pic = "";
                        }
                        if (tmp_c_title.equalsIgnoreCase("0")) {
                            tmp_c_title = "";
                        }
                        if (tmp_c_desc.equalsIgnoreCase("0")) {
                            tmp_c_desc = "";
                        }
                        if (tmp_c_formset.equalsIgnoreCase("0")) {
                            tmp_c_formset = "";
                        }
                        if (tmp_c_dzurl.equalsIgnoreCase("0")) {
                            tmp_c_dzurl = "";
                        }
                        if (tmp_c_xlsort.equalsIgnoreCase("0")) {
                            tmp_c_xlsort = "";
                        }
                        // Sort 16 is the only row kind getView draws. The adapter's field names do
                        // not match the XML: c_id goes to list_model_hlid, c_hlid to
                        // list_model_id, type to lb, sort to isfs, xlsort to edate, sceneid to
                        // wxid, showid to kyjf, showurl to http, yjprice to price, zfprice to
                        // monery, flag to istj, formset to remark, desc to areaname, xcsset to
                        // yyjf, dzurl to pic6, and cynum to pic9.
                        adlistview.addHLListView(16, tmp_c_id, tmp_c_hlid, tmp_c_type, tmp_c_sort, tmp_c_xlsort, tmp_c_sceneid,
                                tmp_c_showid, tmp_c_showurl, tmp_c_title, tmp_c_pic, tmp_c_yjprice, tmp_c_zfprice, tmp_c_flag,
                                tmp_c_formset, tmp_c_desc, tmp_c_xcsset, tmp_c_dzurl, tmp_c_cynum, tmp_c_date);
                    }
                }
            } else {
                retbo = false;
            }
            // This is a string comparison, so a count of "020" would not match "20".
            if (!cjstr.equalsIgnoreCase(tmp_date_count)) {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
            } else {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
            }
        } catch (Exception e) {
            retbo = false;
        }
        return retbo;
    }

    /**
     * Saves a new title under kind "45" and returns "ok" when the server replies exactly "1",
     * otherwise "". Straight single and double quotes are replaced by typographic ones before
     * sending. c_ac is signed with today's date, and c_ac2 with the hlid, cjid, user and app code.
     * There is a single attempt against c_cur_wzshow_domain, or the default domain when that is
     * empty; unlike the list read, there is no fallback.
     */
    private String savehlqjtitledata(String tmp_c_title, String tmp_c_hlid, String tmp_c_cjid, String tmp_c_type) {
        String tmpdomain;
        String tmp_str = tmp_c_title.replace("'", "\u2018");
        tmp_str = tmp_str.replace("\"", "\u201c");
        String tmp_mdy_pass = "YOUR_SAVEDATA_SALT_45" + ((pubapplication) getApplication()).GetNowDate(1);
        String c_ac = MD5.lowMD5(tmp_mdy_pass);
        String tmp_mdy_pass_m = "YOUR_TITLE_SALT_45" + tmp_c_hlid + tmp_c_cjid + ((pubapplication) getApplication()).c_pub_cur_user + "a" +
                getResources().getString(R.string.name_lm);
        String c_ac2 = MD5.lowMD5(tmp_mdy_pass_m);
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "45");
        params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
        params.put("c_hlid", tmp_c_hlid);
        params.put("c_cjid", tmp_c_cjid);
        params.put("c_type", tmp_c_type);
        params.put("c_title", tmp_str);
        params.put("c_desc", "");
        params.put("c_pic", "");
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        params.put("c_ac", c_ac);
        params.put("c_ac2", c_ac2);
        params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
        try {
            if (((pubapplication) getApplication()).c_cur_wzshow_domain.length() == 0) {
                tmpdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
            } else {
                tmpdomain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
            }
            String tmpdomain_a = tmpdomain + ((pubapplication) getApplication()).c_save_pubdata_m_url;
            String rtnpudxml = pubfunc.sendPostRequest(tmpdomain_a, params, "utf-8", 6);
            if (rtnpudxml.equalsIgnoreCase("1")) {
                tmp_str = "ok";
            } else {
                tmp_str = "";
            }
        } catch (Exception e) {
            tmp_str = "";
        }
        return tmp_str;
    }

    /**
     * Opens the web editor for one row, with a RETURN_CODE_OPEN result that reloads the list on
     * success. tmp_edit is the mode from the caller: 0 for view (title, picture, menu item 0), 1
     * for the edit button, 2 for the cover dialog. tmp_yycjid receives the scene id and tmp_cjid
     * the show id. Editing is turned off (c_go_edit 0) for type "3".
     */
    private void openwebeditmain(String tmp_url, String tmp_id, String tmp_type, String tmp_sort, String tmp_xlsort,
                                 String tmp_yycjid, String tmp_cjid, String tmp_title, String tmp_pic, String tmp_price,
                                 String tmp_payprice, String tmp_flag, String tmp_form, String tmp_desc, String tmp_xcs,
                                 String tmp_pictwo, String tmp_picnum, String tmp_date, int tmp_edit) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            int tmp_payflag = 0;
            // tmp_payprice is the row's zfprice. Any value above zero marks the item as paid, for
            // example "0.5" gives flag 1 and "0" gives 0. A value that is not a number makes
            // Float.valueOf throw.
            if (Float.valueOf(tmp_payprice) > 0) {
                tmp_payflag = 1;
            }
            Intent iweb = new Intent();
            iweb.setClass(ListmainMyList.this, webeditmain.class);
            Bundle bWeb = new Bundle();
            bWeb.putString("c_cur_url", tmp_url);
            bWeb.putString("c_go_hlid", tmp_id);
            bWeb.putString("c_go_type", tmp_type);//作品分类
            bWeb.putString("c_go_sort", tmp_sort);//作品类型
            bWeb.putString("c_go_xl", tmp_xlsort);
            bWeb.putString("c_go_cjid", tmp_cjid);
            bWeb.putString("c_go_yycjid", tmp_yycjid);
            bWeb.putString("c_go_title", tmp_title);//作品标题
            bWeb.putString("c_go_desc", tmp_desc);
            bWeb.putString("c_go_pic", tmp_pic);//作品图片
            bWeb.putString("c_go_price", tmp_price);//作品原价
            bWeb.putInt("c_go_payflag", tmp_payflag);
            bWeb.putString("c_go_flag", tmp_flag);//作品标记
            bWeb.putString("c_go_form", tmp_form);//作品表单
            bWeb.putString("c_go_xcs", tmp_xcs);
            bWeb.putString("c_go_smurl", "");
            bWeb.putString("c_go_dzurl", tmp_pictwo);
            bWeb.putString("c_go_cynum", tmp_picnum);//浏览数
            bWeb.putString("c_go_add", "");
            bWeb.putString("c_go_date", tmp_date);
            if (tmp_type.equalsIgnoreCase("3")) {
                bWeb.putInt("c_go_edit", 0);
            } else {
                bWeb.putInt("c_go_edit", 1);
            }
            bWeb.putInt("c_go_ismj", tmp_edit);
            iweb.putExtras(bWeb);
            startActivityForResult(iweb, RETURN_CODE_OPEN);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Runs one network job on a new thread and posts the result to load_handler with what set to
     * the kind: 1 and 2 read page tmp_page, and 5 saves a title. ldsm 1 shows the loading overlay
     * first. Kind 1 clears endOfAlbums so paging can run again after a refresh. Offline, only a
     * toast is shown and no thread starts.
     */
    private void load_Thread(final int tmp_lb, final int tmp_ldsm, final String tmp_sort, final String tmp_page, final String tmp_hlid, final String tmp_cjid) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml = "";
            if (tmp_ldsm == 1) {
                closeloadshowpar(true);
            }
            if (tmp_lb == 1) {
                endOfAlbums = false;
            }
            new Thread(new Runnable() {
                public void run() {
                    // Looper.prepare gives the worker thread its own Looper, so code that needs
                    // one on this thread can run. Because quit is called before loop, loop returns
                    // at once and the thread ends.
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle bundle = new Bundle();
                    switch (tmp_lb) {
                        case 1:
                            // List reads use kind "48", page size "20" and c_randomize "1". One
                            // empty result triggers one repeat of the whole request before giving
                            // up.
                            cur_tmp_returnxml = readwebhlqjdata("48", c_afferent_user, "20", tmp_page, "1");
                            if (cur_tmp_returnxml.length() < 1) {
                                cur_tmp_returnxml = readwebhlqjdata("48", c_afferent_user, "20", tmp_page, "1");
                            }
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(bundle);
                            break;
                        case 2:
                            cur_tmp_returnxml = readwebhlqjdata("48", c_afferent_user, "20", tmp_page, "1");
                            if (cur_tmp_returnxml.length() < 1) {
                                cur_tmp_returnxml = readwebhlqjdata("48", c_afferent_user, "20", tmp_page, "1");
                            }
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(bundle);
                            break;
                        case 5:
                            // The argument slots are reordered back into savehlqjtitledata's order
                            // (title, hlid, cjid, type); see the caller in the title editor.
                            cur_tmp_returnxml = savehlqjtitledata(tmp_sort, tmp_hlid, tmp_cjid, tmp_page);
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(bundle);
                            break;
                    }
                    // The message is sent even when the result is empty, so the handler always
                    // runs, and an empty list result shows the no-data panel.
                    load_handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Opens webmain for a page. The integer flags are passed as given, and 0 for both zoom and
     * share means neither is allowed.
     */
    private void callopenweb(String c_c_url, int c_c_zoom, int c_c_share, String c_c_share_url, String c_c_share_name, String c_c_share_text, int c_c_share_pic) {
        //c_c_zoom 允许手动缩放：0为不允许1为允许
        //c_c_share 否允许分享：0为不允许1为允许
        //c_share_url    打开的链接地址
        //c_share_name 标题名称
        //c_share_text 分享语
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent iweb = new Intent();
            iweb.setClass(ListmainMyList.this, webmain.class);
            Bundle bWeb = new Bundle();
            bWeb.putInt("c_zoom", c_c_zoom);
            bWeb.putInt("c_share", c_c_share);
            bWeb.putString("c_cur_url", c_c_url);
            bWeb.putString("c_share_url", c_c_share_url);
            bWeb.putString("c_share_name", c_c_share_name);
            bWeb.putString("c_share_text", c_c_share_text);
            iweb.putExtras(bWeb);
            startActivity(iweb);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Opens a URL in QPwebtwo with an empty author profile and no sharing. The overlay is shown
     * and then hidden one second later, covering the screen while the new screen starts.
     */
    private void callopenwebtwo(String tmpweburl) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);
            Intent iweb = new Intent();
            iweb.setClass(ListmainMyList.this, QPwebtwo.class);
            Bundle bWeb = new Bundle();
            bWeb.putString("c_cur_url", tmpweburl);
            bWeb.putString("c_cur_user", "");//作品ID的用户UID
            bWeb.putString("c_cur_username", "");//用户昵称
            bWeb.putString("c_cur_userpic", "");//用户头像
            bWeb.putString("c_cur_usersex", "");//用户性别
            bWeb.putString("c_cur_area", "");//用户地区号
            bWeb.putString("c_cur_areaname", "");
            bWeb.putString("c_cur_wzgrade", "0");//文章评分值
            bWeb.putInt("c_share", 0);
            bWeb.putString("c_share_pic", "");
            bWeb.putInt("c_share_sort", 0);
            bWeb.putInt("c_share_ms", 0);
            iweb.putExtras(bWeb);
            startActivity(iweb);
            closeloadshowpar(false);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * true shows the loading overlay at once. false hides it after 1000 ms through a Handler bound
     * to the calling thread's Looper, which is the main thread for every caller here.
     */
    private void closeloadshowpar(boolean tmpflag) {
        if (tmpflag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            Handler a_hdm = new Handler();
            a_hdm.postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * A RESULT_OK from any of the four tracked screens reloads page 1, so edits, payments,
     * transfers and "more" actions are shown. Cancelled results leave the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnintent) {
        if ((requestCode == RETURN_CODE_OPEN || requestCode == RETURN_CODE_MORE || requestCode == REQUEST_CODE_SENDCJ || requestCode == REQUEST_CODE_DLXX) && resultCode == RESULT_OK) {
            load_Thread(1, 1, "", "1", "", "");
        }
        super.onActivityResult(requestCode, resultCode, returnintent);
    }

    /**
     * Reloads page 1 when a payment finished (zfshow), a refresh was requested (sxshow, which
     * onCreate and onNewIntent set), or the VIP level differs from c_cur_cj_oldvip; then both
     * flags are cleared. This is where the first load happens. Without a signed-in user the screen
     * goes to the login screen and closes.
     */
    @Override
    protected void onResume() {
        // Set again on every resume because other screens can change this shared static value
        // while this one is in the background.
        PullRefreshLayout.TOP_SHOW_HEIGHT = (int) getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
            if (((pubapplication) getApplication()).c_cur_tmp_zfshow_flag || ((pubapplication) getApplication()).c_cur_tmp_sxshow_flag ||
                    !c_cur_cj_oldvip.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_cur_uservip)) {
                load_Thread(1, 1, "", "1", "", "");
                ((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
                ((pubapplication) getApplication()).c_cur_tmp_sxshow_flag = false;
            }
        } else {
            Intent a_intent = new Intent();
            a_intent.setClass(ListmainMyList.this, UserLogin.class);
            startActivity(a_intent);
            finish();
        }
        // The analytics session is resumed after super.onResume and paused after super.onPause,
        // the order the comment in onPause asks for.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //一般可以放在主要Activity的onPause()中，而且放在super.pause()的后面。
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * State for the double-back exit. The task clears isExit after two seconds and sets hasTask. A
     * TimerTask instance can be scheduled only once (the Timer throws on a second schedule), and
     * hasTask keeps it from being scheduled again.
     */
    private boolean isExit = false;
    private boolean hasTask = false;
    Timer tExit = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    /**
     * The first Back shows a "press again" toast and arms the two-second timer. A second Back
     * while isExit is still true finishes this screen and calls exitmain on the application. Every
     * key, including Back, returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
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
     * Called by pull_mHandler one second after a refresh starts. It ends the loading state, hides
     * the header, brings back the arrow, sets the header text to match whether the layout is still
     * pulled out, and stamps the update time with GetNowDate(2).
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
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication())
                    .GetNowDate(2)));//显示更新时间
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    /**
     * Once the pull passes the trigger point, the text changes to "release to refresh" and the
     * arrow turns up. While a refresh is running, nothing changes.
     */
    @Override
    public void onPullOut() {
        //进入过度状态
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    /**
     * Pulled back below the trigger point, the text returns to "pull down" and the arrow turns
     * back, unless a refresh is already running.
     */
    @Override
    public void onPullIn() {
        //进入回退状态
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    /**
     * Starts a refresh only once: mInLoading blocks repeat snaps until pull_dataloaded clears it.
     * The header is held open, the arrow is replaced by the spinner, and MSG_LOADING begins the
     * page-1 reload.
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
            pull_mHandler.sendEmptyMessage(MSG_LOADING); //通知开始刷新过程
        }
    }

    /**
     * Adapter over a Vector of ListViewModel rows. getView builds a visible row only for model
     * sort 16 with a non-empty list_model_id. Each row's buttons lead into the editor, share,
     * "more" and payment flows of the activity.
     */
    class CJAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            // A position past the end returns null instead of letting Vector throw an index
            // exception.
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);//返回集合
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, so ids change whenever rows are cleared or
            // removed.
            return position;
        }

        private pubapplication mApp;// 全局变量
        private Context mContext;
        private LayoutInflater mInflater;
        /**
         * Reset at the start of each getView call and then set from a new or recycled view; it
         * holds no state between calls.
         */
        ViewHolder list_holder = null;
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();// 集合,相当于list集合
        public CJAdapter(Context context, ListView listview, pubapplication app) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mApp = app;
        }

        /**
         * Appends one row. The parameter names here do not describe the values passed in; the
         * mapping from XML fields is listed at the call in webhlqjdatatoxml. The adapter is not
         * notified; callers call notifyDataSetChanged after a batch.
         */
        public void addHLListView(int list_model_sort, String list_model_hlid, String list_model_id,
                                  String list_model_lb, String list_model_isfs, String list_model_edate,
                                  String list_model_wxid, String list_model_kyjf, String list_model_http,
                                  String list_model_title, String list_model_pic, String list_model_price,
                                  String list_model_monery, String list_model_istj, String list_model_remark,
                                  String list_model_areaname, String list_model_yyjf, String list_model_pic6,
                                  String list_model_pic9, String list_model_date) {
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
            model.list_model_date = list_model_date;
            mModels.add(model);
        }

        /**
         * Empties all rows before a full reload. Like addHLListView, it leaves notifying the
         * ListView to the caller.
         */
        public void clean() {
            mModels.clear();
        }

        /**
         * Removes the row at index id through Vector.remove(int), which shifts later rows down by
         * one.
         */
        public void clear(int id) {
            mModels.remove(id);
        }

        /**
         * Inflates a row and caches its children in a ViewHolder tag, or reuses a recycled view's
         * holder. Because recycled views keep the previous row's state, every visibility, paint
         * flag and click listener is set again on each call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            list_holder = null;
            final ListViewModel model = mModels.get(position);
            if (model.list_model_sort == 16) {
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
                    list_holder.vh_xgbt.setVisibility(View.GONE);
                    list_holder.vh_adset.setVisibility(View.GONE);
                    list_holder.vh_lbhz.setVisibility(View.VISIBLE);
                    list_holder.vh_lbgd.setVisibility(View.VISIBLE);
                    list_holder.vh_fxgfm.setVisibility(View.VISIBLE);
                    list_holder.vh_edit.setText(R.string.nav_edit);//修改
                    list_holder.vh_lbfs.setText(R.string.app_share);//分享
                    // Titles longer than 45 characters are cut to 45 and followed by "...": a
                    // 50-character title shows its first 45 characters plus the ellipsis.
                    if (model.list_model_title.length() > 45) {
                        list_holder.vh_title.setText(model.list_model_title.substring(0, 45) + "...");
                    } else {
                        list_holder.vh_title.setText(model.list_model_title);
                    }
                    list_holder.vh_price.setText("￥ " + model.list_model_price + " 元");
                    // setFlags(0) clears the strike-through a recycled view may still carry from
                    // another row. It replaces every paint flag, and the branches below add
                    // strike-through where needed.
                    list_holder.vh_price.getPaint().setFlags(0);
                    list_holder.vh_date.setText(model.list_model_date);
                    list_holder.vh_flay.setVisibility(View.VISIBLE);
                    // Type "3" rows pick one of three status icons from istj ("1", "2", other) and
                    // always strike the price. For other types, istj "0" hides the badge frame and
                    // strikes the price only for agents (grade not "0") or VIP levels 1, 2, 5 and
                    // 6; any other istj shows the unlocked icon and strikes the price.
                    if (model.list_model_lb.equalsIgnoreCase("3")) {
                        if (model.list_model_istj.equalsIgnoreCase("1")) {
                            list_holder.vh_icopic.setImageResource(R.drawable.wcj_ydz);
                        } else if (model.list_model_istj.equalsIgnoreCase("2")) {
                            list_holder.vh_icopic.setImageResource(R.drawable.wcj_dzz);
                        } else {
                            list_holder.vh_icopic.setImageResource(R.drawable.wcj_wdz);
                        }
                        list_holder.vh_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        if (model.list_model_istj.equalsIgnoreCase("0")) {
                            list_holder.vh_icopic.setImageResource(R.drawable.wcj_wjs);
                            list_holder.vh_flay.setVisibility(View.GONE);
                            if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                                list_holder.vh_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            } else if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                                    ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                                    ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                                    ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                list_holder.vh_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            }
                        } else {
                            list_holder.vh_icopic.setImageResource(R.drawable.wcj_yjs);
                            list_holder.vh_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    }
                    // Any picture value longer than two characters is loaded by Glide into the
                    // reused ImageView; shorter values, including the "" that replaced "0", show
                    // the placeholder.
                    if (model.list_model_pic.length() > 2) {
                        Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                    }

                    // Tapping the text area or the picture opens the editor in view mode 0 when
                    // the row has a show URL. An empty URL means the item is still being
                    // customised, and a dialog says so.
                    list_holder.vh_mbtext.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            if (model.list_model_http.length() > 0) {
                                openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb,
                                        model.list_model_isfs, model.list_model_edate, model.list_model_wxid, model.list_model_kyjf,
                                        model.list_model_title, model.list_model_pic, model.list_model_price, model.list_model_monery,
                                        model.list_model_istj, model.list_model_remark, model.list_model_areaname, model.list_model_yyjf,
                                        model.list_model_pic6, model.list_model_pic9, model.list_model_date, 0);
                            } else {
                                ((pubapplication) getApplication()).showpubDialog(ListmainMyList.this,
                                        getResources().getString(R.string.hint_title), "还在定制中，还不能访问！");
                            }
                        }
                    });
                    list_holder.vh_pic.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            if (model.list_model_http.length() > 0) {
                                openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb,
                                        model.list_model_isfs, model.list_model_edate, model.list_model_wxid, model.list_model_kyjf,
                                        model.list_model_title, model.list_model_pic, model.list_model_price, model.list_model_monery,
                                        model.list_model_istj, model.list_model_remark, model.list_model_areaname, model.list_model_yyjf,
                                        model.list_model_pic6, model.list_model_pic9, model.list_model_date, 0);
                            } else {
                                ((pubapplication) getApplication()).showpubDialog(ListmainMyList.this,
                                        getResources().getString(R.string.hint_title), "还在定制中，还不能访问！");
                            }
                        }
                    });

                    // The edit button uses the same URL check but opens the editor in mode 1.
                    list_holder.vh_edit.setOnClickListener(new Button.OnClickListener() {//修改
                        public void onClick(View v) {
                            if (model.list_model_http.length() > 0) {
                                openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb,
                                        model.list_model_isfs, model.list_model_edate, model.list_model_wxid, model.list_model_kyjf,
                                        model.list_model_title, model.list_model_pic, model.list_model_price, model.list_model_monery,
                                        model.list_model_istj, model.list_model_remark, model.list_model_areaname, model.list_model_yyjf,
                                        model.list_model_pic6, model.list_model_pic9, model.list_model_date, 1);
                            } else {
                                ((pubapplication) getApplication()).showpubDialog(ListmainMyList.this,
                                        getResources().getString(R.string.hint_title), "还在定制中，还不能访问！");
                            }
                        }
                    });
                    // The cover button asks for confirmation and then opens the editor in mode 2.
                    // There is no URL check on this path.
                    list_holder.vh_fxgfm.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            Dialog alertDialog = new AlertDialog.Builder(ListmainMyList.this).
                                    setTitle(getResources().getString(R.string.hint_title)).
                                    setMessage(getResources().getString(R.string.qjlb_qjgdfmhint)).
                                    setPositiveButton(getResources().getString(R.string.nav_goreplace), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb,
                                                    model.list_model_isfs, model.list_model_edate, model.list_model_wxid, model.list_model_kyjf,
                                                    model.list_model_title, model.list_model_pic, model.list_model_price, model.list_model_monery,
                                                    model.list_model_istj, model.list_model_remark, model.list_model_areaname, model.list_model_yyjf,
                                                    model.list_model_pic6, model.list_model_pic9, model.list_model_date, 2);
                                        }
                                    }).create();
                            alertDialog.setCanceledOnTouchOutside(false);//设置点击对话框外是否能取消对话框
                            alertDialog.show();
                        }
                    });

                    // The "more actions" sheet. The icons are given in the order of the entries in
                    // R.array.select_qjmore_item, and whichButton is the index into that array (0
                    // to 7). Cancel and out-of-range values fall to default and do nothing.
                    list_holder.vh_lbhz.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            final String[] list = getResources().getStringArray(R.array.select_qjmore_item);
                            final Integer[] icons = new Integer[]{//用于显示图标
                                    R.drawable.nav_search_disable,
                                    R.drawable.nav_write_disable,
                                    R.drawable.nav_route_disable,
                                    R.drawable.nav_share_disable,
                                    R.drawable.nav_vedio_disable,
                                    R.drawable.nav_more_disable,
                                    R.drawable.nav_write_disable,
                                    R.drawable.nav_recycle_disable};
                            MMAlert.showWGAlert(ListmainMyList.this, null, list, icons, getResources()
                                    .getString(R.string.quxiao_btn), new MMAlert.OnAlertSelectId() {
                                @Override
                                public void onClick(int whichButton) {
                                    switch (whichButton) {
                                        case 0:
                                            if (model.list_model_http.length() > 0) {
                                                openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb,
                                                        model.list_model_isfs, model.list_model_edate, model.list_model_wxid, model.list_model_kyjf,
                                                        model.list_model_title, model.list_model_pic, model.list_model_price, model.list_model_monery,
                                                        model.list_model_istj, model.list_model_remark, model.list_model_areaname, model.list_model_yyjf,
                                                        model.list_model_pic6, model.list_model_pic9, model.list_model_date, 0);
                                            } else {
                                                ((pubapplication) getApplication()).showpubDialog(ListmainMyList.this,
                                                        getResources().getString(R.string.hint_title), "还在定制中，还不能访问！");
                                            }
                                            break;
                                        case 1:
                                            // Builds a signed link to the form-data list for this
                                            // row. The sign is the MD5 of a fixed prefix, the show
                                            // id and the user. Types "2" and "4" use the user
                                            // domain's moban path, types "5" and "6" the wby
                                            // domain, and the rest the wcj domain. c_gnmk gains
                                            // module "3" when c_cur_cjcj_iswxsq is "1", and
                                            // language 2 adds c_lana=en.
                                            String tmp_mdy_pass = "YOUR_CJBDLIST_SALT" + model.list_model_kyjf +
                                                    ((pubapplication) getApplication()).c_pub_cur_user;
                                            String keycjtmp = MD5.lowMD5(tmp_mdy_pass);
                                            String tmpcjurlb = ((pubapplication) getApplication()).c_cur_wcj_domain + "/cjapi/cjbdlist.php";
                                            if (model.list_model_lb.equalsIgnoreCase("2") || model.list_model_lb.equalsIgnoreCase("4")) {
                                                tmpcjurlb = ((pubapplication) getApplication()).c_cur_user_domain + "/moban/cjbdlist.php";
                                            } else if (model.list_model_lb.equalsIgnoreCase("5") || model.list_model_lb.equalsIgnoreCase("6")) {
                                                tmpcjurlb = ((pubapplication) getApplication()).c_cur_wby_domain + "/cjapi/cjbdlist.php";
                                            }
                                            String b_c_gnmk = "1,2";
                                            if (((pubapplication) getApplication()).c_cur_cjcj_iswxsq.equalsIgnoreCase("1")) {
                                                b_c_gnmk = "1,2,3";
                                            }
                                            String b_cjcjlist_new = tmpcjurlb + "?lb=1&id=" + model.list_model_kyjf + "&user=" +
                                                    ((pubapplication) getApplication()).c_pub_cur_user + "&title=" +
                                                    model.list_model_remark + "&show=1&c_app=a" +
                                                    getResources().getString(R.string.name_lm) + "&c_gnmk=" + b_c_gnmk + "&sign=" + keycjtmp;
                                            if (((pubapplication) getApplication()).c_cur_language == 2) {
                                                b_cjcjlist_new = b_cjcjlist_new + "&c_lana=en";
                                            }
                                            callopenwebtwo(b_cjcjlist_new);
                                            break;
                                        case 2://委托复制
                                            // Copying is allowed for VIP levels 1, 2, 5 and 6, or
                                            // for a row whose istj is "1"; anyone else gets a
                                            // refusal dialog.
                                            if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                                                    ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                                                    ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                                                    ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") ||
                                                    model.list_model_istj.equalsIgnoreCase("1")) {
                                                // The list holds 24 labels, and which is the picked
                                                // index. Indexes 0 to 19 become 1 to 20 copies
                                                // through the +1 below. Indexes 20 to 23 are first
                                                // mapped to 29, 49, 79 and 99, so they also end as
                                                // 30, 50, 80 and 100.
                                                String[] codes = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "30", "50", "80", "100"};
                                                new AlertDialog.Builder(ListmainMyList.this)
                                                        .setIcon(android.R.drawable.ic_menu_more)
                                                        .setTitle("选择委托复制个数(超过10个可能会慢一点)：")
                                                        .setItems(codes, new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface d, int which) {
                                                                // The unit price is capped at 4 for VIPs and agents
                                                                // and raised to at least 2 for everyone. The total
                                                                // is (int)(price / 2 × copies). Example: a VIP with
                                                                // price 10 picks 30 copies, giving 4 / 2 × 30 = 60.
                                                                // A non-VIP with an unlocked row priced 9 picks 5
                                                                // copies, giving 4.5 × 5 = 22.5, stored as 22.
                                                                double select_jf = Float.valueOf(model.list_model_price);//原请柬价格
                                                                if ((((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                                                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                                                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                                                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") ||
                                                                        !((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) && select_jf > 4) {
                                                                    select_jf = 4;//原请柬价格处理
                                                                }
                                                                if (select_jf < 2) {
                                                                    select_jf = 2;//原请柬价格处理
                                                                }
                                                                int select_ed = which;
                                                                if (select_ed == 20) {
                                                                    select_ed = 29;
                                                                } else if (select_ed == 21) {
                                                                    select_ed = 49;
                                                                } else if (select_ed == 22) {
                                                                    select_ed = 79;
                                                                } else if (select_ed == 23) {
                                                                    select_ed = 99;
                                                                }
                                                                select_ed = select_ed + 1;
                                                                int sum_select_ed_jf = (int) ((select_jf / 2) * select_ed);
                                                                Intent sendcj = new Intent();
                                                                sendcj.setClass(ListmainMyList.this, UserAdDZ.class);
                                                                Bundle sendcjbundle = new Bundle();
                                                                sendcjbundle.putInt("c_go_lb", 13);
                                                                sendcjbundle.putString("c_go_grade", model.list_model_kyjf);
                                                                sendcjbundle.putString("c_go_num", select_ed + "");
                                                                sendcjbundle.putString("c_go_type", model.list_model_lb);
                                                                sendcjbundle.putString("c_go_sort", model.list_model_isfs);
                                                                sendcjbundle.putString("c_go_xlsort", model.list_model_edate);
                                                                sendcjbundle.putString("c_go_price", sum_select_ed_jf + "");
                                                                sendcjbundle.putString("c_go_title", model.list_model_title);//请柬标题
                                                                sendcjbundle.putString("c_go_text", "");
                                                                sendcjbundle.putInt("c_go_zd", 0);
                                                                sendcjbundle.putInt("c_go_xshy", 0);
                                                                sendcj.putExtras(sendcjbundle);
                                                                // Started with plain startActivity, so finishing the
                                                                // copy order does not reload this list through
                                                                // onActivityResult.
                                                                startActivity(sendcj);
                                                            }
                                                        }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface d, int which) {

                                                    }
                                                }).create().show();
                                            } else {
                                                ((pubapplication) getApplication()).showpubDialog(ListmainMyList.this, getResources().getString(R.string.hint_title),
                                                        "对不起，当前帖子作品没有解锁或不是VIP会员无法复制作品。");
                                            }
                                            break;
                                        case 3://转让
                                            // Transfer is only for agents, meaning a grade other
                                            // than "0". Inside this branch the grade test below is
                                            // always true, so the agent formula is the one
                                            // applied.
                                            if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                                                String tmp_price = model.list_model_price;
                                                if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                                                    if (!c_afferent_sort.equalsIgnoreCase("6")) {
                                                        // The agent price is price × (10 − grade) × 0.1,
                                                        // truncated to an int. Example: price 15 at grade 3
                                                        // gives 15 × 7 × 0.1 = 10.5, shown as "10". With
                                                        // sort "6" it is price × c_cur_cjcj_cyzk instead. A
                                                        // grade that is not an integer makes Integer.valueOf
                                                        // throw.
                                                        tmp_price = String.valueOf((int) (Float.valueOf(tmp_price) * (10 -
                                                                Integer.valueOf(((pubapplication) getApplication()).c_pub_cur_usergrade)) * 0.1));
                                                    } else {
                                                        tmp_price = String.valueOf((int) (Float.valueOf(tmp_price) * Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_cyzk)));
                                                    }
                                                } else {
                                                    if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                                                            ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                                                            ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                                                            ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                                        if (!c_afferent_sort.equalsIgnoreCase("8")) {
                                                            if (!c_afferent_sort.equalsIgnoreCase("6")) {
                                                                tmp_price = String.valueOf((int) (Float.valueOf(tmp_price) * Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)));
                                                            }
                                                        } else {
                                                            tmp_price = "0";
                                                        }
                                                    }
                                                }
                                                // The row and its computed price are stored in the
                                                // shared snapshot, so that jumpuserpay can use them
                                                // if the user chooses to unlock from the dialog
                                                // below.
                                                c_cur_cj_cjid = model.list_model_kyjf;//场景编号
                                                c_cur_cj_hlid = model.list_model_id;
                                                c_cur_cj_title = model.list_model_title;
                                                c_cur_cj_type = model.list_model_lb;
                                                c_cur_cj_sort = model.list_model_isfs;
                                                c_cur_cj_xlsort = model.list_model_edate;
                                                c_cur_cj_price = tmp_price;
                                                // An unlocked row (istj "1") goes to the transfer
                                                // screen, and a RESULT_OK there reloads the list
                                                // through REQUEST_CODE_DLXX. A locked row instead
                                                // gets a dialog offering to unlock first.
                                                if (model.list_model_istj.equalsIgnoreCase("1")) {
                                                    Intent send_intent = new Intent();
                                                    send_intent.setClass(ListmainMyList.this, UserDlxxList.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("c_go_lb", 1);
                                                    bundle.putString("c_go_type", model.list_model_lb);
                                                    bundle.putString("c_go_atid", model.list_model_hlid);//商家或作品ID
                                                    bundle.putString("c_go_cjid", model.list_model_kyjf);//场景号
                                                    bundle.putString("c_go_title", model.list_model_title);
                                                    send_intent.putExtras(bundle);
                                                    startActivityForResult(send_intent, REQUEST_CODE_DLXX);
                                                } else {
                                                    Dialog alertDialog = new AlertDialog.Builder(ListmainMyList.this).
                                                            setTitle(getResources().getString(R.string.hint_title)).
                                                            setMessage("该请柬帖子还没有解锁，不能进行转让！是否去解锁（代理解锁有折扣）？").
                                                            setPositiveButton("马上去解锁", new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    jumpuserpay();
                                                                }
                                                            }).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).create();
                                                    alertDialog.setCanceledOnTouchOutside(false);//设置点击对话框外是否能取消对话框
                                                    alertDialog.show();
                                                }
                                            } else {
                                                ((pubapplication) getApplication()).showpubDialog(ListmainMyList.this,
                                                        getResources().getString(R.string.hint_title), "对不起，您不是代理无法转让作品。");
                                            }
                                            break;
                                        case 4://委托售卖
                                            Dialog alertDialog = new AlertDialog.Builder(ListmainMyList.this)
                                                    .setTitle(R.string.hint_title)
                                                    .setMessage(getResources().getString(R.string.qjwtsp_hint))
                                                    .setPositiveButton(getResources().getString(R.string.nav_weituo), new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The sale price is capped at 4 for agents and VIPs,
                                                            // then halved and truncated, with a floor of 2.
                                                            // Example: a VIP with price 10 gets 4, then 2. A
                                                            // regular user with price 9 gets 4.5, then 4. Price
                                                            // 3 gives 1, raised to 2.
                                                            String tmp_price = model.list_model_price;
                                                            if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") ||
                                                                    ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                                                                    ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                                                                    ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                                                                    ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                                                if (Float.valueOf(tmp_price) > 4) {
                                                                    tmp_price = "4";
                                                                }
                                                            }
                                                            int getjf = (int) (Float.valueOf(tmp_price) / 2);
                                                            if (getjf < 2) {
                                                                getjf = 2;
                                                            }
                                                            Intent intent = new Intent();
                                                            intent.setClass(ListmainMyList.this, UserAdDZ.class);
                                                            Bundle bundle = new Bundle();
                                                            bundle.putInt("c_go_lb", 18);//委托售卖
                                                            bundle.putString("c_go_grade", model.list_model_kyjf);
                                                            bundle.putString("c_go_price", getjf + "");
                                                            bundle.putString("c_go_num", "");
                                                            bundle.putString("c_go_type", model.list_model_lb);//作品类型
                                                            bundle.putString("c_go_sort", model.list_model_isfs);//作品分类
                                                            bundle.putString("c_go_xlsort", model.list_model_edate);//存储分类
                                                            bundle.putString("c_go_title", "");//请柬标题
                                                            bundle.putString("c_go_text", "");
                                                            bundle.putInt("c_go_zd", 0);
                                                            bundle.putInt("c_go_xshy", 0);
                                                            intent.putExtras(bundle);
                                                            startActivity(intent);
                                                        }
                                                    }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).create();
                                            alertDialog.show();
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            break;
                                        case 5:
                                            // Same target as the hidden ListmainDZXSPBM entry in
                                            // the header: type "1" for the signed-in user.
                                            Intent goods_intent = new Intent(ListmainMyList.this, ListmainDZXSPBM.class);
                                            Bundle goodsbundle = new Bundle();
                                            goodsbundle.putString("c_in_type", "1");
                                            goodsbundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
                                            goods_intent.putExtras(goodsbundle);
                                            startActivity(goods_intent);
                                            break;
                                        case 6://意见反馈
                                            Intent intent_inn = new Intent();
                                            Bundle bundle_inn = new Bundle();
                                            intent_inn.setClass(ListmainMyList.this, UserYjfk.class);//转到建议
                                            // The feedback text is prefilled with the row's title
                                            // and show id in parentheses, and the row's show URL
                                            // is passed along.
                                            bundle_inn.putString("c_go_txt", "我在制作《" + model.list_model_title + "(" + model.list_model_kyjf + ")》时发现有需求反馈：");
                                            bundle_inn.putInt("c_go_lm", 1);
                                            bundle_inn.putString("c_go_url", model.list_model_http);
                                            intent_inn.putExtras(bundle_inn);
                                            startActivity(intent_inn);
                                            break;
                                        case 7://更多
                                            // Display price for the "more" screen. Agents get the
                                            // grade or cyzk discount as in transfer. VIP levels 1,
                                            // 2, 5 and 6 get "0" when the list sort is "8", or
                                            // price × c_cur_cjcj_qjzk otherwise, except for sort
                                            // "6". Example: price 25 with qjzk 0.8 gives "20".
                                            String tmp_price1 = model.list_model_price;
                                            if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                                                if (c_afferent_sort.equalsIgnoreCase("6")) {
                                                    tmp_price1 = String.valueOf((int) (Float.valueOf(tmp_price1) * Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_cyzk)));
                                                } else {
                                                    tmp_price1 = String.valueOf((int) (Float.valueOf(tmp_price1) * (10 - Integer.valueOf(((pubapplication) getApplication()).c_pub_cur_usergrade)) * 0.1));
                                                }
                                            } else {
                                                if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                                    if (c_afferent_sort.equalsIgnoreCase("8")) {
                                                        tmp_price1 = "0";
                                                    } else if (!c_afferent_sort.equalsIgnoreCase("6")) {
                                                        tmp_price1 = String.valueOf((int) (Float.valueOf(tmp_price1) * Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)));
                                                    }
                                                }
                                            }
                                            // The "more" screen is told the item is open when the
                                            // row is unlocked, the computed price is exactly "0",
                                            // or the paid price is above zero.
                                            boolean tmpopenflag = false;
                                            if (model.list_model_istj.equalsIgnoreCase("1")
                                                    || tmp_price1.equalsIgnoreCase("0")
                                                    || Float.valueOf(model.list_model_monery) > 0) {
                                                tmpopenflag = true;
                                            }
                                            Intent showmore = new Intent(ListmainMyList.this, Qpqjgd.class);
                                            Bundle shppagemore = new Bundle();
                                            shppagemore.putString("c_in_atid", model.list_model_hlid);
                                            shppagemore.putString("c_in_hlid", model.list_model_id);
                                            shppagemore.putString("c_in_cjid", model.list_model_kyjf);
                                            shppagemore.putString("c_in_type", model.list_model_lb);
                                            shppagemore.putString("c_in_sort", model.list_model_isfs);
                                            shppagemore.putString("c_in_xlsort", model.list_model_edate);
                                            shppagemore.putString("c_in_pic", model.list_model_pic);
                                            shppagemore.putString("c_in_price", tmp_price1);
                                            shppagemore.putString("c_in_cynum", model.list_model_pic9); //浏览数量
                                            shppagemore.putBoolean("c_in_flag", tmpopenflag);
                                            showmore.putExtras(shppagemore);
                                            startActivityForResult(showmore, RETURN_CODE_MORE);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                    });

                    // Same price rules as menu item 7, but the open flag ignores the istj unlock
                    // state. When a different row from the last one is tapped, the application's
                    // cached c_cur_tmp_webcjsetxml is cleared so the "more" screen does not reuse
                    // another row's data.
                    list_holder.vh_lbgd.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            if (c_cur_tmp_chknum != position) {
                                ((pubapplication) getApplication()).c_cur_tmp_webcjsetxml = "";
                                c_cur_tmp_chknum = position;
                            }
                            String tmp_price = model.list_model_price;
                            if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                                if (c_afferent_sort.equalsIgnoreCase("6")) {
                                    tmp_price = String.valueOf((int) (Float.valueOf(tmp_price) * Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_cyzk)));
                                } else {
                                    tmp_price = String.valueOf((int) (Float.valueOf(tmp_price) * (10 - Integer.valueOf(((pubapplication) getApplication()).c_pub_cur_usergrade)) * 0.1));
                                }
                            } else {
                                if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                    if (c_afferent_sort.equalsIgnoreCase("8")) {
                                        tmp_price = "0";
                                    } else if (!c_afferent_sort.equalsIgnoreCase("6")) {
                                        tmp_price = String.valueOf((int) (Float.valueOf(tmp_price) * Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)));
                                    }
                                }
                            }
                            boolean tmpopenflag = false;
                            if (tmp_price.equalsIgnoreCase("0") || Float.valueOf(model.list_model_monery) > 0) {
                                tmpopenflag = true;
                            }
                            Intent showmore = new Intent(ListmainMyList.this, Qpqjgd.class);
                            Bundle shppagemore = new Bundle();
                            shppagemore.putString("c_in_atid", model.list_model_hlid);
                            shppagemore.putString("c_in_hlid", model.list_model_id);
                            shppagemore.putString("c_in_cjid", model.list_model_kyjf);
                            shppagemore.putString("c_in_type", model.list_model_lb);
                            shppagemore.putString("c_in_sort", model.list_model_isfs);
                            shppagemore.putString("c_in_xlsort", model.list_model_edate);
                            shppagemore.putString("c_in_pic", model.list_model_pic);
                            shppagemore.putString("c_in_price", tmp_price);
                            shppagemore.putString("c_in_cynum", model.list_model_pic9); //浏览数量
                            shppagemore.putBoolean("c_in_flag", tmpopenflag);
                            showmore.putExtras(shppagemore);
                            startActivityForResult(showmore, RETURN_CODE_MORE);
                        }
                    });
                    list_holder.vh_lbfs.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            // For sharing, the discount is chosen by the row's own sort
                            // (list_model_isfs), not by the list's c_afferent_sort, and there is
                            // no "8" case. VIPs get price × qjzk except for sort "6" rows.
                            String tmp_price = model.list_model_price;
                            if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                                if (model.list_model_isfs.equalsIgnoreCase("6")) {
                                    tmp_price = String.valueOf((int) (Float.valueOf(tmp_price) * Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_cyzk)));
                                } else {
                                    tmp_price = String.valueOf((int) (Float.valueOf(tmp_price) * (10 - Integer.valueOf(((pubapplication) getApplication()).c_pub_cur_usergrade)) * 0.1));
                                }
                            } else {
                                if ((((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) && !(model.list_model_isfs.equalsIgnoreCase("6"))) {
                                    tmp_price = String.valueOf((int) (Float.valueOf(tmp_price) * Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)));
                                }
                            }
                            Intent modsxeditform = new Intent(ListmainMyList.this, Qpgjshare.class);
                            Bundle modsxeditformbundle = new Bundle();
                            modsxeditformbundle.putString("c_in_type", model.list_model_lb);
                            modsxeditformbundle.putString("c_in_sort", model.list_model_isfs);
                            modsxeditformbundle.putString("c_in_xlsort", model.list_model_edate);
                            modsxeditformbundle.putString("c_in_hlid", model.list_model_id);
                            modsxeditformbundle.putString("c_in_cjid", model.list_model_kyjf);
                            modsxeditformbundle.putString("c_in_url", model.list_model_http);
                            modsxeditformbundle.putString("c_in_title", model.list_model_title);
                            modsxeditformbundle.putString("c_in_desc", model.list_model_areaname);
                            modsxeditformbundle.putString("c_in_pic", model.list_model_pic);
                            modsxeditformbundle.putString("c_in_price", tmp_price);
                            if (model.list_model_istj.equalsIgnoreCase("1")) {
                                modsxeditformbundle.putBoolean("c_in_flag", true);
                            } else {
                                modsxeditformbundle.putBoolean("c_in_flag", false);
                            }
                            modsxeditformbundle.putString("c_in_xcs", model.list_model_yyjf);
                            modsxeditformbundle.putString("c_in_date", model.list_model_date);
                            modsxeditformbundle.putInt("c_in_pnum", 0);
                            modsxeditformbundle.putInt("c_in_lyfs", 1);
                            modsxeditform.putExtras(modsxeditformbundle);
                            // Started for REQUEST_CODE_SENDCJ, so a RESULT_OK from the share
                            // screen reloads the list.
                            startActivityForResult(modsxeditform, REQUEST_CODE_SENDCJ);
                        }
                    });
                    // The rename button is made visible here after being hidden at the top of this
                    // method; the price is computed so the snapshot matches what jumpuserpay would
                    // charge.
                    list_holder.vh_xgbt.setVisibility(View.VISIBLE);//修改标题
                    list_holder.vh_xgbt.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            String tmp_price = model.list_model_price;
                            if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                                if (c_afferent_sort.equalsIgnoreCase("6")) {
                                    tmp_price = String.valueOf((int) (Float.valueOf(tmp_price) * Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_cyzk)));
                                } else {
                                    tmp_price = String.valueOf((int) (Float.valueOf(tmp_price) * (10 - Integer.valueOf(((pubapplication) getApplication()).c_pub_cur_usergrade)) * 0.1));
                                }
                            } else {
                                if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                                        ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                    if (c_afferent_sort.equalsIgnoreCase("8")) {
                                        tmp_price = "0";
                                    } else if (!c_afferent_sort.equalsIgnoreCase("6")) {
                                        tmp_price = String.valueOf((int) (Float.valueOf(tmp_price) * Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)));
                                    }
                                }
                            }
                            // Fills the snapshot that the title editor's confirm button reads for
                            // its type, hlid and cjid, then opens the editor with the current full
                            // title, not the shortened one shown in the row.
                            c_cur_cj_cjid = model.list_model_kyjf;//场景编号
                            c_cur_cj_hlid = model.list_model_id;
                            c_cur_cj_title = model.list_model_title;
                            c_cur_cj_type = model.list_model_lb;
                            c_cur_cj_sort = model.list_model_isfs;
                            c_cur_cj_xlsort = model.list_model_edate;
                            c_cur_cj_price = tmp_price;
                            flay_listmainxcsorder_titleedit.setVisibility(View.VISIBLE);
                            edt_listmainxcsorder_titleedit.setText(model.list_model_title);
                        }
                    });
                }
            }
            return convertView;
        }

        // 自定义控件集合
        public final class ViewHolder {
            public ImageView vh_pic;//图片
            public TextView vh_title;//名称
            public TextView vh_price;//价格
            public TextView vh_date;//截止时间
            public ImageView vh_icopic;
            public FrameLayout vh_flay;
            public TextView vh_edit;//编辑
            public TextView vh_lbfs;//分享
            public TextView vh_lbhz;
            public TextView vh_lbgd;//更多
            public ImageView vh_xgbt;//修改标题内容
            public TextView vh_adset;
            public RelativeLayout vh_mbtext;
            public FrameLayout vh_fxgfm;
        }
    }
}
