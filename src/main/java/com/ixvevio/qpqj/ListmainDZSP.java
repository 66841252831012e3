/*
 * Shows a paged grid of video entries fetched as XML, lets the user filter them by category code,
 * and opens a make screen for a chosen entry. onCreate reads the launch extras, onInit binds views
 * and listeners, and every load goes through load_Thread, which fetches text on a worker thread
 * and posts it to load_handler on the main thread. load_handler hands the text to
 * refresxspklistview, which replaces the grid and resets paging, or to refreshxspnextlistview,
 * which appends; both parse it with webxspdatatoxml into the inner DZXSPAdapter. Paging state
 * (coefficient, m_cur_listitem, m_cur_listitemcount, endOfAlbums) and the filter code
 * c_cur_tmp_sort are shared by the scroll listener, the filter buttons and pull-to-refresh. The
 * first unfiltered page is cached in the application object and reused until a pull-to-refresh
 * clears it.
 */
package com.ixvevio.qpqj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * PullRefreshLayout calls back into this activity: onPullOut, onPullIn and onSnapToTop drive the
 * header text, arrow and refresh, while onHide and onShow are the state callbacks, left empty
 * here.
 */
public class ListmainDZSP extends LanBaseActivity implements PullRefreshLayout.OnPullListener,PullRefreshLayout.OnPullStateListener{
    GridView mListView;
    private DZXSPAdapter adapter;
    RelativeLayout rlay_listmaindzsp_footer;
    Button btn_listmaindzsp_all;
    Button btn_listmaindzsp_b;
    Button btn_listmaindzsp_k;
    Button btn_listmaindzsp_h;
    Button btn_listmaindzsp_a;
    Button btn_listmaindzsp_c;
    Button btn_listmaindzsp_d;
    TextView txt_listmaindzsp_title;
    Button btn_listmaindzsp_e;
    Button btn_listmaindzsp_g;
    Button btn_listmaindzsp_i;
    private View loadshowFramelayout=null;

    /**
     * Static, so the double-press exit state is shared by every instance of this screen; isExit is
     * true from the first back press until the timer task clears it.
     */
    private static boolean isExit = false;
    /**
     * Set by the timer task once it has run; a TimerTask can be scheduled only once, and this flag
     * keeps onKeyDown from scheduling task a second time.
     */
    private static boolean hasTask = false;

    /**
     * Launch extras. c_in_type is parsed with Integer.valueOf, so it must be empty or a decimal
     * integer. c_afferent_fs 2 shows the return icon, hides the bottom bar and makes back finish
     * at once. c_afferent_flag 1 makes onNewIntent reload.
     */
    private String c_afferent_type="";
    private String c_afferent_value="";
    private int c_afferent_fs=1;
    private int c_afferent_flag=0;

    /**
     * Snapshot of the item whose play icon was last tapped, copied from its ListViewModel by the
     * click listener in getView and read by showdzmorepub, which may rewrite the price for some
     * c_pub_cur_uservip codes.
     */
    private String c_cur_tmp_xspid="";
    private String c_cur_tmp_xspprice="0";
    private String c_cur_tmp_xsptitle="";
    private String c_cur_tmp_xspurl="";
    private String c_cur_tmp_xspmburl="";
    private String c_cur_tmp_xspmbcmd="";
    private String c_cur_tmp_xsph5pic="";
    private String c_cur_tmp_xsppycmd="";
    private int c_cur_tmp_xspmbms=1;

    private String c_cur_tmp_xspspbb="";
    private long c_cur_tmp_xspdate=0;
    /**
     * Filter code sent with each request; empty means no filter, otherwise a single code such as
     * "12" or a comma list such as "17,18,20".
     */
    private String c_cur_tmp_sort="";

    /**
     * Written by the worker thread in load_Thread and cleared on the main thread before each
     * start; what reaches the UI is the copy placed in the message bundle.
     */
    private String cur_tmp_returnxml="";
    /**
     * Page number sent with the next-page request; 1 for the first page and incremented just
     * before each next-page load.
     */
    private int coefficient=1;

    /**
     * m_cur_listitem remembers the last-visible position that already triggered a load, so
     * repeated onScroll calls at the same spot don't request the same page twice.
     * m_cur_listitemcount is the position that triggers the next page and grows by 20 per page to
     * match the page size "20".
     */
    private int m_cur_listitem = 0;
    private int m_cur_listitemcount = 20;
    /**
     * True once a parsed page's date_count differs from "20", which stops the scroll listener from
     * asking for more.
     */
    private boolean endOfAlbums = false;

    private pubapplication pubapp;
    /**
     * Message codes shared by load_Thread, load_handler and pull_mHandler: MSG_LOADING is a fresh
     * first page, MSG_LOADED an appended page (on pull_mHandler, the end of a refresh), and
     * MSG_LOADBK the delayed overlay hide.
     */
    private final int MSG_LOADBK = 99;
    private final static int MSG_LOADING = 1;
    private final static int MSG_LOADED = 2;

    private PullRefreshLayout mPullLayout;
    private View mActionImage;
    private View mProgress;
    private TextView mActionText;
    private TextView mTimeText;
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;

    /**
     * Request code for the make screen opened by showdzmorepub; onActivityResult reacts only to
     * this code together with RESULT_OK.
     */
    private final int REQUEST_CODE_ADDDZ = 2001;
    /**
     * True from onSnapToTop until pull_dataloaded; while set, the pull callbacks leave the header
     * text and arrow alone and no second refresh starts.
     */
    private boolean mInLoading = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        Bundle bb = this.getIntent().getExtras();
        if(null != bb){
            c_afferent_type=bb.getString("c_in_type");
            c_afferent_value=bb.getString("c_in_value");
            c_afferent_fs=bb.getInt("c_in_fs");
            c_afferent_flag=bb.getInt("c_in_flag");
            if(c_afferent_flag==1){
                if(c_afferent_type.length()>0){
                    // Example: "15" selects filter "15", dims the all button and highlights
                    // btn_listmaindzsp_e.
                    int itp=Integer.valueOf(c_afferent_type).intValue();
                    switch(itp){
                        default:
                            break;
                        case 12:
                            c_cur_tmp_sort="12";
                            btn_listmaindzsp_all.setBackgroundResource(R.drawable.switch_line);
                            btn_listmaindzsp_b.setBackgroundResource(R.drawable.switch_line_effect);
                            break;
                        case 15:
                            c_cur_tmp_sort="15";
                            btn_listmaindzsp_all.setBackgroundResource(R.drawable.switch_line);
                            btn_listmaindzsp_e.setBackgroundResource(R.drawable.switch_line_effect);
                            break;
                        case 21:
                            c_cur_tmp_sort="21";
                            btn_listmaindzsp_all.setBackgroundResource(R.drawable.switch_line);
                            btn_listmaindzsp_k.setBackgroundResource(R.drawable.switch_line_effect);
                            break;
                    }
                }else{
                    c_cur_tmp_sort="";
                    btn_listmaindzsp_all.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_listmaindzsp_b.setBackgroundResource(R.drawable.switch_line);
                    btn_listmaindzsp_k.setBackgroundResource(R.drawable.switch_line);
                }
                // Reloads page "1" with the overlay shown; paging is reset when the result arrives
                // in refresxspklistview.
                load_Thread(MSG_LOADING, 1, c_cur_tmp_sort, "1");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmaindzsp);
        // The thread policy only logs disk and network access on the main thread, while the VM
        // policy kills the process when a leaked SQLite object is detected.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().
                detectNetwork().penaltyLog().build());

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().
                penaltyLog().penaltyDeath().build());

        // Without extras the defaults stay: empty type, fs 1 and flag 0, which selects the
        // unfiltered list.
        Bundle bb = this.getIntent().getExtras();
        if(null != bb){
            c_afferent_type=bb.getString("c_in_type");
            c_afferent_value=bb.getString("c_in_value");
            c_afferent_fs=bb.getInt("c_in_fs");
            c_afferent_flag=bb.getInt("c_in_flag");
        }

        onInit();
        // Same mapping as in onNewIntent, except that types 12 and 21 here also dim the other of
        // the buttons b and k.
        if(c_afferent_type.length()>0){
            int itp=Integer.valueOf(c_afferent_type).intValue();
            switch(itp){
                default:
                    break;
                case 12:
                    c_cur_tmp_sort="12";
                    btn_listmaindzsp_all.setBackgroundResource(R.drawable.switch_line);
                    btn_listmaindzsp_b.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_listmaindzsp_k.setBackgroundResource(R.drawable.switch_line);
                    break;
                case 15:
                    c_cur_tmp_sort="15";
                    btn_listmaindzsp_all.setBackgroundResource(R.drawable.switch_line);
                    btn_listmaindzsp_e.setBackgroundResource(R.drawable.switch_line_effect);
                    break;
                case 21:
                    c_cur_tmp_sort="21";
                    btn_listmaindzsp_all.setBackgroundResource(R.drawable.switch_line);
                    btn_listmaindzsp_b.setBackgroundResource(R.drawable.switch_line);
                    btn_listmaindzsp_k.setBackgroundResource(R.drawable.switch_line_effect);
                    break;
            }
        }else{
            c_cur_tmp_sort="";
            btn_listmaindzsp_all.setBackgroundResource(R.drawable.switch_line_effect);
            btn_listmaindzsp_b.setBackgroundResource(R.drawable.switch_line);
            btn_listmaindzsp_k.setBackgroundResource(R.drawable.switch_line);
        }
        // First load, always page "1"; with an empty filter it may be served from the
        // application's cached XML.
        load_Thread(MSG_LOADING, 1, c_cur_tmp_sort, "1");
    }

    /**
     * Binds every view and listener. It runs once from onCreate and must precede anything that
     * touches the buttons, the overlay or the adapter, since those fields are null until set here.
     */
    private void onInit() {
        pubapp = (pubapplication)getApplication();

        RelativeLayout rlayout=findViewById(R.id.listmaindzsp_RLayout);
        LayoutInflater layoutInflater=super.getLayoutInflater();
        // The loading overlay comes from its own layout and covers the whole screen;
        // closeloadshowpar toggles it.
        loadshowFramelayout=layoutInflater.inflate(R.layout.loadshow,null);
        rlayout.addView(
                loadshowFramelayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        rlay_listmaindzsp_footer=findViewById(R.id.rlay_listmaindzsp_footer);
        // Footer shown while a next page loads and hidden again by both refresh methods.
        rlay_listmaindzsp_footer.setVisibility(View.GONE);

        txt_listmaindzsp_title=findViewById(R.id.txt_listmaindzsp_title);

        // TOP_SHOW_HEIGHT is a static of PullRefreshLayout, set from a dimension resource before
        // the pull layout is bound.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

        mPullLayout = findViewById(R.id.pull_container_listmaindzsp);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = findViewById(R.id.pull_note);
        mTimeText = findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);

        ImageView img_listmaindzsp_return = findViewById(R.id.img_listmaindzsp_return);
        // Only fs 2 launches show the return icon; otherwise it is INVISIBLE rather than GONE, so
        // it still takes its space.
        if(c_afferent_fs==2){img_listmaindzsp_return.setVisibility(View.VISIBLE);}else{img_listmaindzsp_return.setVisibility(View.INVISIBLE);}
        img_listmaindzsp_return.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        ListmainDZSP.this.finish();
                    }
                }
        );

        RelativeLayout ray_listmaindzsp_my = findViewById(R.id.ray_listmaindzsp_my);
        ray_listmaindzsp_my.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Opens the user's own list with type "1" and the current user name.
                        Intent intent=new Intent(ListmainDZSP.this,ListmainDZXSPBM.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_in_type","1");
                        bundle.putString("c_in_user",((pubapplication)getApplication()).c_pub_cur_user);
                        intent.putExtras(bundle);
                        ListmainDZSP.this.startActivity(intent);
                    }
                }
        );

        ImageView img_listmaindzsp_sjvip=findViewById(R.id.img_listmaindzsp_sjvip);
        // The sjvip icon shows only when c_cur_dhcd_flag contains "|hyfw|" past its first
        // character and c_pub_cur_uservip is none of 1, 2, 3, 5 or 6.
        if(((pubapplication)ListmainDZSP.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
            if(((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                    ||((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                    ||((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                    ||((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3")
                    ||((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")){
                img_listmaindzsp_sjvip.setVisibility(View.GONE);
            }else{
                img_listmaindzsp_sjvip.setVisibility(View.VISIBLE);
            }
        }else{
            img_listmaindzsp_sjvip.setVisibility(View.GONE);
        }
        img_listmaindzsp_sjvip.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Click path: with no user name the login screen opens. If c_cur_dhcd_flag
                        // contains "|hbzf|", codes 1, 2, 5 and 6 open the web page and other codes
                        // go to jumpnewuserpay. Without that token every logged-in user gets the
                        // web page.
                        if(((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_user.length()>0){
                            if(((pubapplication)ListmainDZSP.this.getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|")>0){
                                if(((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                        ||((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                        ||((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                                        ||((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
                                    // The base URL falls back to c_pub_webdomain_m when
                                    // c_pub_cur_webmain_m is empty; then the path c_wyx_help_hyfw
                                    // and a query with the vip code, "a" followed by the name_lm
                                    // string, and the user name are appended.
                                    String url_main=((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_webmain_m;
                                    if(url_main.length()==0){url_main=((pubapplication)ListmainDZSP.this.getApplication()).c_pub_webdomain_m;}
                                    url_main=url_main+((pubapplication)ListmainDZSP.this.getApplication()).c_wyx_help_hyfw
                                            +"?c_fs=1"
                                            +"&c_dj=2"
                                            +"&c_grade="+((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip+""
                                            +"&c_app=a"+getResources().getString(R.string.name_lm)
                                            +"&c_user="+((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_user;
                                    callopenweb(url_main,0,0,"","","",0);
                                    return;
                                }else{
                                    jumpnewuserpay();
                                    return;
                                }
                            }else{
                                String url_main=((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_webmain_m;
                                if(url_main.length()==0){url_main=((pubapplication)ListmainDZSP.this.getApplication()).c_pub_webdomain_m;}
                                url_main=url_main+((pubapplication)ListmainDZSP.this.getApplication()).c_wyx_help_hyfw
                                        +"?c_fs=1"
                                        +"&c_dj=2"
                                        +"&c_grade="+((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip+""
                                        +"&c_app=a"+getResources().getString(R.string.name_lm)
                                        +"&c_user="+((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_user;
                                callopenweb(url_main,0,0,"","","",0);
                                return;
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(ListmainDZSP.this, UserLogin.class);
                            ListmainDZSP.this.startActivity(intent);
                            return;
                        }
                    }
                }
        );

        // Each filter button sets its code and calls sortwhereevent, which dims all buttons and
        // starts a page-1 load; only after that is the button itself highlighted, and reversing
        // the order would leave every button dimmed.
        btn_listmaindzsp_all=findViewById(R.id.btn_listmaindzsp_all);
        btn_listmaindzsp_all.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        c_cur_tmp_sort="";
                        sortwhereevent();
                        btn_listmaindzsp_all.setBackgroundResource(R.drawable.switch_line_effect);
                    }
                }
        );

        btn_listmaindzsp_b=findViewById(R.id.btn_listmaindzsp_b);
        // The filter buttons stay hidden while their listeners are set and are all made visible
        // together further down.
        btn_listmaindzsp_b.setVisibility(View.GONE);
        btn_listmaindzsp_b.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        c_cur_tmp_sort="12";
                        sortwhereevent();
                        btn_listmaindzsp_b.setBackgroundResource(R.drawable.switch_line_effect);
                    }
                }
        );

        btn_listmaindzsp_k=findViewById(R.id.btn_listmaindzsp_k);
        btn_listmaindzsp_k.setVisibility(View.GONE);
        btn_listmaindzsp_k.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        c_cur_tmp_sort="21";
                        sortwhereevent();
                        btn_listmaindzsp_k.setBackgroundResource(R.drawable.switch_line_effect);
                    }
                }
        );

        btn_listmaindzsp_h=findViewById(R.id.btn_listmaindzsp_h);
        btn_listmaindzsp_h.setVisibility(View.GONE);
        btn_listmaindzsp_h.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        c_cur_tmp_sort="23";
                        sortwhereevent();
                        btn_listmaindzsp_h.setBackgroundResource(R.drawable.switch_line_effect);
                    }
                }
        );

        btn_listmaindzsp_a=findViewById(R.id.btn_listmaindzsp_a);
        btn_listmaindzsp_a.setVisibility(View.GONE);
        btn_listmaindzsp_a.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        c_cur_tmp_sort="11";
                        sortwhereevent();
                        btn_listmaindzsp_a.setBackgroundResource(R.drawable.switch_line_effect);
                    }
                }
        );

        btn_listmaindzsp_c=findViewById(R.id.btn_listmaindzsp_c);
        btn_listmaindzsp_c.setVisibility(View.GONE);
        btn_listmaindzsp_c.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        c_cur_tmp_sort="13";
                        sortwhereevent();
                        btn_listmaindzsp_c.setBackgroundResource(R.drawable.switch_line_effect);
                    }
                }
        );

        btn_listmaindzsp_d=findViewById(R.id.btn_listmaindzsp_d);
        btn_listmaindzsp_d.setVisibility(View.GONE);
        btn_listmaindzsp_d.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        c_cur_tmp_sort="14";
                        sortwhereevent();
                        btn_listmaindzsp_d.setBackgroundResource(R.drawable.switch_line_effect);
                    }
                }
        );

        btn_listmaindzsp_e=findViewById(R.id.btn_listmaindzsp_e);
        btn_listmaindzsp_e.setVisibility(View.GONE);
        btn_listmaindzsp_e.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        c_cur_tmp_sort="15";
                        sortwhereevent();
                        btn_listmaindzsp_e.setBackgroundResource(R.drawable.switch_line_effect);
                    }
                }
        );

        btn_listmaindzsp_g=findViewById(R.id.btn_listmaindzsp_g);
        btn_listmaindzsp_g.setVisibility(View.GONE);
        btn_listmaindzsp_g.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // One button can carry several codes; the comma list is passed unchanged
                        // as the sort argument.
                        c_cur_tmp_sort="17,18,20";
                        sortwhereevent();
                        btn_listmaindzsp_g.setBackgroundResource(R.drawable.switch_line_effect);
                    }
                }
        );

        btn_listmaindzsp_i=findViewById(R.id.btn_listmaindzsp_i);
        btn_listmaindzsp_i.setVisibility(View.GONE);
        btn_listmaindzsp_i.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        c_cur_tmp_sort="19";
                        sortwhereevent();
                        btn_listmaindzsp_i.setBackgroundResource(R.drawable.switch_line_effect);
                    }
                }
        );

        btn_listmaindzsp_b.setVisibility(View.VISIBLE);
        btn_listmaindzsp_k.setVisibility(View.VISIBLE);
        btn_listmaindzsp_h.setVisibility(View.VISIBLE);
        btn_listmaindzsp_a.setVisibility(View.VISIBLE);
        btn_listmaindzsp_c.setVisibility(View.VISIBLE);
        btn_listmaindzsp_d.setVisibility(View.VISIBLE);
        btn_listmaindzsp_e.setVisibility(View.VISIBLE);
        btn_listmaindzsp_g.setVisibility(View.VISIBLE);
        btn_listmaindzsp_i.setVisibility(View.VISIBLE);

        LinearLayout lay_listmaindzsp_foot_main=findViewById(R.id.lay_listmaindzsp_foot_main);
        lay_listmaindzsp_foot_main.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent;
                        // The home target depends on c_cur_read_dqsj: "1" opens Qphbmain, anything
                        // else Qpqjmain. Both get empty type and value extras, and
                        // REORDER_TO_FRONT brings an existing instance forward instead of stacking
                        // a new one.
                        if(pubapp.c_cur_read_dqsj.equalsIgnoreCase("1")){
                            intent=new Intent(ListmainDZSP.this,Qphbmain.class);
                        }else{
                            intent=new Intent(ListmainDZSP.this,Qpqjmain.class);
                        }
                        Bundle b = new Bundle();
                        b.putString("c_in_type", "");
                        b.putString("c_in_value", "");
                        intent.putExtras(b);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        ListmainDZSP.this.startActivity(intent);
                    }
                }
        );

        LinearLayout lay_listmaindzsp_foot_hl=findViewById(R.id.lay_listmaindzsp_foot_hl);
        lay_listmaindzsp_foot_hl.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent=new Intent(ListmainDZSP.this,ListmainMyList.class);
                        Bundle b = new Bundle();
                        // Passes a fixed list of sort codes and the current user to
                        // ListmainMyList.
                        b.putString("c_in_sort", "1,2,3,4,5,7");
                        b.putString("c_in_user", ((pubapplication)getApplication()).c_pub_cur_user);
                        intent.putExtras(b);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        ListmainDZSP.this.startActivity(intent);
                    }
                }
        );

        LinearLayout lay_listmaindzsp_foot_my=findViewById(R.id.lay_listmaindzsp_foot_my);
        lay_listmaindzsp_foot_my.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // An empty user name means no one is logged in; such users go to the login
                        // screen instead of UserMain.
                        if(((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_user.length()==0) {
                            Intent intent = new Intent();
                            intent.setClass(ListmainDZSP.this, UserLogin.class);
                            ListmainDZSP.this.startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent(ListmainDZSP.this, UserMain.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        ListmainDZSP.this.startActivity(intent);
                    }
                }
        );

        // fs 2 launches hide the bottom navigation bar.
        if(c_afferent_fs==2){
            TableRow bottom_listmaindzsp_bar = findViewById(R.id.bottom_listmaindzsp_bar);
            bottom_listmaindzsp_bar.setVisibility(View.GONE);
        }

        mListView = findViewById(R.id.lview_listmaindzsp);
        // The adapter starts empty; items arrive only through webxspdatatoxml.
        adapter = new DZXSPAdapter(this,mListView,pubapp);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {}
                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // The next page loads when items are shown, the last visible position
                        // equals the threshold, more pages remain, and this position hasn't fired
                        // yet. Example: after a first page of 20, rows 16 to 19 visible give 16 +
                        // 4 = 20, so page "2" loads and the threshold becomes 40.
                        int lastItemid = firstVisibleItem + visibleItemCount;
                        if ( (lastItemid > 0) && (totalItemCount > 0) &&
                                (lastItemid == m_cur_listitemcount) && (endOfAlbums == false) &&
                                (m_cur_listitem!=lastItemid)) {
                            // Recorded before the load so the burst of onScroll calls at the same
                            // position can't fire again.
                            m_cur_listitem = lastItemid;
                            rlay_listmaindzsp_footer.setVisibility(View.VISIBLE);
                            m_cur_listitemcount += 20;
                            coefficient++;
                            // load_handler routes MSG_LOADED to refreshxspnextlistview, which
                            // keeps existing items; show_flag 1 also shows the overlay.
                            load_Thread(MSG_LOADED, 1, c_cur_tmp_sort, coefficient + "");
                        }
                    }
                }
        );
    }

    /**
     * Dims every filter button and reloads page 1 for c_cur_tmp_sort, which the caller must set
     * first; refresxspklistview resets paging when the data arrives.
     */
    private void sortwhereevent(){
        btn_listmaindzsp_all.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindzsp_b.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindzsp_k.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindzsp_h.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindzsp_a.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindzsp_c.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindzsp_d.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindzsp_e.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindzsp_g.setBackgroundResource(R.drawable.switch_line);
        btn_listmaindzsp_i.setBackgroundResource(R.drawable.switch_line);
        load_Thread(MSG_LOADING, 1, c_cur_tmp_sort, "1");
        // Moves the grid to the top so the new first page starts in view.
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);
    }

    /**
     * Builds the launch bundle for UserVedioMake from the fields set by the play-icon listener.
     * mbzzfs is "2" when both the mburl and mbcmd fields are longer than one character, else "1".
     */
    private void showdzmorepub(){
        String mbzzfs="1";
        if(c_cur_tmp_xspmburl.length()>1 && c_cur_tmp_xspmbcmd.length()>1){
            mbzzfs="2";
        }else{
            mbzzfs="1";
        }

        // For c_pub_cur_uservip codes 1, 2, 5 and 6 the price is multiplied by the float
        // c_cur_cjcj_qjzk and truncated to an int, a second time when spbb is not "0", and forced
        // to "0" when mbzzfs is "2". Example: price "100" with factor "0.8" gives "80", or "64"
        // when spbb is not "0".
        if(  ((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                || ((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                || ((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                || ((pubapplication)ListmainDZSP.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
        ){
            c_cur_tmp_xspprice=String.valueOf((int)(Float.valueOf(c_cur_tmp_xspprice).floatValue()*Float.valueOf(((pubapplication)getApplication()).c_cur_cjcj_qjzk).floatValue()));
            if(!c_cur_tmp_xspspbb.equalsIgnoreCase("0")){
                c_cur_tmp_xspprice=String.valueOf((int)(Float.valueOf(c_cur_tmp_xspprice).floatValue()*Float.valueOf(((pubapplication)getApplication()).c_cur_cjcj_qjzk).floatValue()));
            }
            if(mbzzfs.equalsIgnoreCase("2")){
                c_cur_tmp_xspprice="0";
            }
        }

        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();
        mIntent.setClass(this,UserVedioMake.class);
        bundle.putString("c_go_url",c_cur_tmp_xspurl);
        bundle.putInt("c_go_sptype",1);
        bundle.putString("c_go_id",c_cur_tmp_xspid);
        bundle.putString("c_go_title",c_cur_tmp_xsptitle);
        bundle.putLong("c_go_dura",c_cur_tmp_xspdate);
        bundle.putString("c_go_spkg","");
        bundle.putString("c_go_spbb",c_cur_tmp_xspspbb);
        bundle.putString("c_go_mburl",c_cur_tmp_xspmburl);
        bundle.putString("c_go_mbcmd",c_cur_tmp_xspmbcmd);
        bundle.putString("c_go_pycmd",c_cur_tmp_xsppycmd);
        bundle.putString("c_go_mbzzfs",mbzzfs);
        bundle.putString("c_go_price",c_cur_tmp_xspprice);
        bundle.putInt("c_go_payflag",0);
        mIntent.putExtras(bundle);
        // Started for a result so onActivityResult can open the user's list after RESULT_OK; the
        // zoom transition follows the start call.
        startActivityForResult(mIntent,REQUEST_CODE_ADDDZ);
        this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Replaces the grid with a first page. The adapter is cleared and paging reset to page 1 with
     * a 20-item threshold before parsing, so the scroll listener counts from the new data. After
     * hiding the overlay it posts MSG_LOADBK, which hides it again a second later through
     * closeloadshowpar(false).
     */
    private void refresxspklistview(String xmlStr){
        adapter.clean();
        coefficient=1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        webxspdatatoxml(xmlStr, "20", adapter);
        // webxspdatatoxml leaves its end-of-list result in the application's c_pub_tmp_boolean,
        // which must be read right after the parse.
        endOfAlbums = pubapp.c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmaindzsp_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        Message msg01 = new Message();
        msg01.what = MSG_LOADBK;
        load_handler.sendMessage(msg01);
    }

    /**
     * Appends a further page without touching the paging counters, which the scroll listener
     * already advanced.
     */
    private void refreshxspnextlistview(String xmlStr){
        webxspdatatoxml(xmlStr, "20", adapter);
        endOfAlbums = pubapp.c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        rlay_listmaindzsp_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

    /**
     * Parses one page and adds an item to the given adapter for each lists element whose c_spcmd
     * isn't "@". Returns true when date_count isn't "0" and parsing finishes. An exception from a
     * missing tag, an empty element, a short URL or a non-numeric c_type stops parsing, keeps
     * items already added, returns false and leaves c_pub_tmp_boolean unchanged. Otherwise it sets
     * c_pub_tmp_boolean true when date_count differs from listsize.
     */
    public boolean webxspdatatoxml(String xmlStr, String listsize, DZXSPAdapter adapter){
        boolean bresult=false;
        ByteArrayInputStream bais=null;
        String tmp_id="",tmp_type="",tmp_sort="",tmp_title="",tmp_pic="", tmp_dzcount="";
        String tmp_url="",tmp_mburl="",tmp_spcmd="",tmp_yjprice="",tmp_xjprice="",tmp_zzfs="";
        String tmp_spbb="",tmp_iszx="",tmp_flag="",tmp_spcmdi="",tmp_pycmd="";
        String tmp_time="",tmp_sptj="";
        long tmp_dura;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            bais = new ByteArrayInputStream(xmlStr.getBytes());
            Document document = builder.parse(bais);
            Element root = document.getDocumentElement();
            // date_count is the first such element anywhere under the root; its text is compared
            // with "0" here and with listsize at the end.
            String tmp_date_count=root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            if(!tmp_date_count.equalsIgnoreCase("0")){
                NodeList channels = root.getElementsByTagName("lists");
                if(channels.getLength()>0){
                // carried over to the next entry when its time has no numeric seconds part
                tmp_dura=0;
                for (int i = 0; i < channels.getLength(); i++) {
                    Element book = (Element) channels.item(i);
                    tmp_id=book.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();//相关ID
                    tmp_type=book.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();//类别
                    tmp_sort=book.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();//分类代码
                    tmp_title=book.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();//标题
                    tmp_pic=book.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();//图片
                    tmp_url=book.getElementsByTagName("c_url").item(0).getFirstChild().getNodeValue();//视频路径
                    tmp_mburl=book.getElementsByTagName("c_mburl").item(0).getFirstChild().getNodeValue();
                    tmp_spcmd=book.getElementsByTagName("c_spcmd").item(0).getFirstChild().getNodeValue();
                    tmp_spcmdi=book.getElementsByTagName("c_spcmdi").item(0).getFirstChild().getNodeValue();
                    tmp_pycmd=book.getElementsByTagName("c_pycmd").item(0).getFirstChild().getNodeValue();
                    tmp_yjprice=book.getElementsByTagName("c_yjprice").item(0).getFirstChild().getNodeValue();//原价
                    tmp_xjprice=book.getElementsByTagName("c_xjprice").item(0).getFirstChild().getNodeValue();//现价
                    tmp_zzfs=book.getElementsByTagName("c_cmdprice").item(0).getFirstChild().getNodeValue();
                    tmp_dzcount=book.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
                    tmp_spbb=book.getElementsByTagName("c_spbb").item(0).getFirstChild().getNodeValue();
                    tmp_iszx=book.getElementsByTagName("c_iszx").item(0).getFirstChild().getNodeValue();
                    tmp_flag=book.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
                    tmp_time=book.getElementsByTagName("c_time").item(0).getFirstChild().getNodeValue();
                    tmp_sptj=book.getElementsByTagName("c_sptj").item(0).getFirstChild().getNodeValue();
                    String tmp_url2;
                    String tmp_mburl2;

                    // A URL containing ".mp4" past its first character is used as is; any other is
                    // treated as a coded name and rebuilt.
                    if(tmp_url.indexOf(".mp4")>0){
                        tmp_url2=tmp_url;
                    }else{
                        // The rebuild drops "wyx_", moves the last three characters in front of
                        // the three before them, and prefixes the video domain plus the first four
                        // characters as a folder. Example: "abcdef123456" becomes "abcdef456123",
                        // giving domain + "abcd/abcdef456123.mp4". Names shorter than six
                        // characters after the removal make substring throw.
                        tmp_url=tmp_url.replace("wyx_","");
                        String str1=tmp_url.substring(tmp_url.length()-3,tmp_url.length());
                        String str2=tmp_url.substring(tmp_url.length()-6,tmp_url.length()-3);
                        str2=tmp_url.substring(0,tmp_url.length()-6)+str1+str2;
                        tmp_url2=((pubapplication)getApplication()).c_cur_video_domain+str2.substring(0,4)+"/"+str2+".mp4";
                    }

                    // Type "4" keeps mburl as given and takes its price from c_cmdprice. Other
                    // types take that price only when mburl is rewritten, and an mburl of one
                    // character or less becomes empty.
                    if(tmp_type.equalsIgnoreCase("4")){
                        tmp_mburl2=tmp_mburl;
                        tmp_xjprice=tmp_zzfs;
                    }else{
                        if(tmp_mburl.length()<=1){
                            tmp_mburl2="";
                        }else{
                            if(tmp_mburl.indexOf(".mp4")>0){
                                tmp_mburl2=tmp_mburl;
                            }else{
                                tmp_mburl=tmp_mburl.replace("wyx_","");
                                String str1=tmp_mburl.substring(tmp_mburl.length()-3,tmp_mburl.length());
                                String str2=tmp_mburl.substring(tmp_mburl.length()-6,tmp_mburl.length()-3);
                                str2=tmp_mburl.substring(0,tmp_mburl.length()-6)+str1+str2;
                                tmp_mburl2=((pubapplication)getApplication()).c_cur_video_domain+str2.substring(0,4)+"/"+str2+".mp4";
                                tmp_xjprice=tmp_zzfs;
                            }
                        }
                    }

                    // Entries with c_iszx "1" get a price of "0" for c_pub_cur_uservip codes 1, 2,
                    // 5 and 6, or for any c_pub_cur_usergrade other than "0".
                    if(tmp_iszx.equalsIgnoreCase("1")){
                        if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                                ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                                ||!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
                        ){
                            tmp_xjprice="0";//现价
                        }
                    }

                    // A value of "0" in these three command fields is stored as empty.
                    if(tmp_spcmd.equalsIgnoreCase("0")){tmp_spcmd="";}
                    if(tmp_spcmdi.equalsIgnoreCase("0")){tmp_spcmdi="";}
                    if(tmp_pycmd.equalsIgnoreCase("0")){tmp_pycmd="";}

                    if(!tmp_spcmd.equalsIgnoreCase("@")){
                        // Time is "m:s" or plain seconds, and a full-width colon is accepted.
                        // Example: "3:25" gives 180 + 25 = 205 and "45" gives 45, while "1:02:03"
                        // falls to the seconds-only branch and yields 1. A non-numeric minute part
                        // counts as 0, and an empty time leaves the previous entry's duration
                        // unchanged.
                        if (!TextUtils.isEmpty(tmp_time)) {
                            tmp_time = tmp_time.replace("：", ":");
                            String[] temp = tmp_time.split(":");
                            String min = temp[0], sec;
                            if (temp.length == 2) {
                                sec = temp[1];
                            } else {
                                sec = min;
                                min = "0";
                            }
                            long min_dura = 0;
                            if (((pubapplication)getApplication()).isNum(min) == true) {
                                min_dura = Long.valueOf(min) * 60;
                            }
                            if (((pubapplication)getApplication()).isNum(sec) == true) {
                                tmp_dura = Long.valueOf(sec);
                            }
                            tmp_dura += min_dura;
                        }
                        // Every item is added with sort 15, the only sort getView renders.
                        // tmp_spbb and tmp_iszx land in pic9 and pic8 respectively, matching the
                        // parameter order.
                        adapter.addDZXSPListView(15,tmp_url2,tmp_mburl2,tmp_title,tmp_pic,tmp_id,Integer.valueOf(tmp_type).intValue(),tmp_sort,tmp_yjprice,tmp_xjprice,tmp_dzcount,tmp_spbb,tmp_iszx,tmp_flag,tmp_spcmd,tmp_spcmdi,tmp_pycmd,tmp_dura,tmp_sptj);
                    }
                }
                }
                bresult=true;
            }else{
                bresult=false;
            }
            // A date_count equal to listsize "20" means a full page, so more may follow; anything
            // else, including "0", marks the end of the list.
            if(!listsize.equalsIgnoreCase(tmp_date_count)){
                pubapp.c_pub_tmp_boolean=true;
            }else{
                pubapp.c_pub_tmp_boolean=false;
            }
            return bresult;
        } catch (Exception e) {
            return bresult;
        }
    }

    /**
     * Starts a background fetch for one page and posts the text to load_handler under the code
     * tmp_lb, with tmp_page as the page number in text form. Without a network it only shows a
     * toast, leaving the overlay and endOfAlbums untouched.
     */
    private void load_Thread(final int tmp_lb,final int show_flag,final String tmp_sort,final String tmp_page) {
        //判断当前网络是否可用
        if(pubapp.isNetworkAvailable()){
            cur_tmp_returnxml="";
            // show_flag 1 shows the overlay at once; it is hidden by the refresh methods when the
            // data arrives.
            if(show_flag==1){closeloadshowpar(true);}
            // A fresh first page clears the end flag so scrolling can page again.
            if(tmp_lb==MSG_LOADING){endOfAlbums = false;}
            new Thread(  new Runnable() {
                @Override
                public void run() {
                    // The worker thread prepares its own Looper. It is quit before Looper.loop(),
                    // so the thread ends after posting its result to load_handler.
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle b = new Bundle();
                    switch (tmp_lb) {
                        default:
                            break;
                        case MSG_LOADING:
                        case MSG_LOADED:
                            // Only a first-page load with an empty filter uses
                            // c_cur_tmp_webdzspxml. If that cache is empty, it fetches and stores
                            // the result, even an empty one; otherwise it returns the cached text
                            // without a request. Every other load fetches.
                            if(tmp_lb==MSG_LOADING && tmp_sort.length()==0){
                                if(((pubapplication)getApplication()).c_cur_tmp_webdzspxml.length()==0){
                                    cur_tmp_returnxml=((pubapplication)getApplication()).readwebbaikedata("38",
                                            tmp_sort,
                                            ((pubapplication)getApplication()).c_pub_cur_user,
                                            "0",
                                            "",
                                            "1,2,3,4",
                                            "",
                                            "",
                                            "","20",tmp_page,0,"","");

                                    // An empty reply is retried once with "1" as the thirteenth
                                    // argument.
                                    if(cur_tmp_returnxml.length()<1){
                                        cur_tmp_returnxml=((pubapplication)getApplication()).readwebbaikedata("38",
                                                tmp_sort,
                                                ((pubapplication)getApplication()).c_pub_cur_user,
                                                "0",
                                                "",
                                                "1,2,3,4",
                                                "",
                                                "",
                                                "","20",tmp_page,0,"1","");
                                    }
                                    ((pubapplication)getApplication()).c_cur_tmp_webdzspxml=cur_tmp_returnxml;
                                }else{
                                    cur_tmp_returnxml=((pubapplication)getApplication()).c_cur_tmp_webdzspxml;
                                }
                            }else{
                                cur_tmp_returnxml=((pubapplication)getApplication()).readwebbaikedata("38",
                                        tmp_sort,
                                        ((pubapplication)getApplication()).c_pub_cur_user,
                                        "0",
                                        "",
                                        "1,2,3,4",
                                        "",
                                        "",
                                        "","20",tmp_page,0,"","");

                                if(cur_tmp_returnxml.length()<1){
                                    cur_tmp_returnxml=((pubapplication)getApplication()).readwebbaikedata("38",
                                            tmp_sort,
                                            ((pubapplication)getApplication()).c_pub_cur_user,
                                            "0",
                                            "",
                                            "1,2,3,4",
                                            "",
                                            "",
                                            "","20",tmp_page,0,"1","");
                                }
                            }
                            // The text travels in the bundle under "msg_a", which is where
                            // load_handler reads it.
                            b.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(b);
                            break;
                    }
                    // load_handler was created on the main thread, so the message is handled there
                    // and the adapter is only changed on that thread.
                    load_handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        }else{
            pubapp.showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Drives pull-to-refresh. MSG_LOADING clears the cached first page so an unfiltered reload
     * fetches again, starts a page-1 load and schedules MSG_LOADED a second later. MSG_LOADED
     * resets the pull header, so the reset follows that timer, not the arrival of data.
     */
    private Handler pull_mHandler=new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    ((pubapplication)ListmainDZSP.this.getApplication()).c_cur_tmp_webdzspxml="";
                    load_Thread(MSG_LOADING, 1, c_cur_tmp_sort, "1");
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    };

    /**
     * Runs on the main thread and routes worker results: MSG_LOADING replaces the grid, MSG_LOADED
     * appends, and MSG_LOADBK, posted by refresxspklistview, starts the delayed overlay hide.
     */
    private Handler load_handler = new Handler(){
        //重写消息处理函数
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
                case MSG_LOADING:
                    String str = msg.getData().getString("msg_a");
                    refresxspklistview(str);
                    break;
                case MSG_LOADED:
                    str = msg.getData().getString("msg_a");
                    refreshxspnextlistview(str);
                    break;
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
            }
        }
    };

    /**
     * Clears c_cur_tmp_zfshow_flag in the application, then opens UserPay with c_go_lb 2, c_go_zd
     * 1 and a fixed title; the other extras are empty strings.
     */
    private void jumpnewuserpay() {
        ((pubapplication)getApplication()).c_cur_tmp_zfshow_flag=false;
        Intent intent = new Intent();
        Bundle bb = new Bundle();
        intent.setClass(ListmainDZSP.this, UserPay.class);
        bb.putInt("c_go_lb",2);
        bb.putString("c_go_grade","");
        bb.putString("c_go_price","");
        bb.putString("c_go_num","");
        bb.putString("c_go_type","");
        bb.putString("c_go_sort","");
        bb.putString("c_go_xlsort","");
        bb.putString("c_go_title","升级会员");
        bb.putString("c_go_text","");
        bb.putInt("c_go_zd",1);
        intent.putExtras(bb);
        ListmainDZSP.this.startActivity(intent);
        ListmainDZSP.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Opens webmain on the given URL when a network is available, otherwise shows a toast. The
     * overlay is shown before startActivity and hidden a second later. dtitle, dname and dintr go
     * to the extras c_share_url, c_share_name and c_share_text.
     */
    private void callopenweb(String curl,int show_flag,int showshare_flag,String dtitle,String dname,String dintr,int show_imgflag){
        if(((pubapplication)getApplication()).isNetworkAvailable()){
            closeloadshowpar(true);
            Intent intent=new Intent();
            intent.setClass(this,webmain.class);
            Bundle bb = new Bundle();
            bb.putInt("c_zoom", show_flag);
            bb.putInt("c_share", showshare_flag);
            bb.putString("c_cur_url",curl);
            bb.putString("c_share_url",dtitle);
            bb.putString("c_share_name",dname);
            bb.putString("c_share_text",dintr);
            intent.putExtras(bb);
            startActivity(intent);
            closeloadshowpar(false);
        }else{
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * true shows the overlay at once. false hides it after 1000 ms through a Handler on the
     * calling thread's Looper, so it must be called from a thread that has one; every caller here
     * is on the main thread.
     */
    private void closeloadshowpar(boolean flag){
        if(flag){
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; on it the user's own list opens, the same target as the "my"
        // row.
        if(requestCode==REQUEST_CODE_ADDDZ&&resultCode==-1){
            Intent intent=new Intent(this,ListmainDZXSPBM.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_in_type","1");
            bundle.putString("c_in_user",((pubapplication)getApplication()).c_pub_cur_user);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        // TOP_SHOW_HEIGHT is static and shared by every PullRefreshLayout, so it is set again
        // whenever this screen returns to the foreground.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        super.onResume();
        // Umeng session tracking is paired: onResume here and onPause in onPause.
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

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event ){
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(c_afferent_fs==2){
                this.finish();
            }else{
                if (isExit == false ) {
                    isExit = true;
                    ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.quit_message));
                    if(!hasTask){
                        // task is scheduled only while hasTask is false; once it has run, the flag
                        // stays true.
                        tExit.schedule(task, 2000);
                    }
                } else {
                    ListmainDZSP.this.finish();
                    ((pubapplication)getApplication()).exitmain();
                }
            }
        }
        return false;
    }

    /**
     * Ends the refresh started by onSnapToTop: it hides the action view, restores the arrow, picks
     * the text by whether the layout is still pulled out, and stamps the update time. It does
     * nothing if no refresh is in progress.
     */
    private void pull_dataloaded(){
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
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication)getApplication()).GetNowDate(2)));
        }
    }

    @Override
    public void onPullOut() {
        // Pulled past the threshold: unless a refresh is running, the text and arrow switch to the
        // release prompt.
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
        // Starts at most one refresh at a time; mInLoading blocks repeats until pull_dataloaded,
        // and the progress view replaces the arrow meanwhile.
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

    /**
     * Grid adapter over a Vector of ListViewModel items filled by addDZXSPListView and emptied by
     * clean. getView renders only sort 15 and returns convertView unchanged for any other sort or
     * for an empty id.
     */
    class DZXSPAdapter extends BaseAdapter {
        // 填充数据的list
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        // 上下文
        private Context mContext;
        private pubapplication mApp;
        // 用来导入布局
        private LayoutInflater mInflater;
        /**
         * Holder of the row being bound, reset at the top of every getView.
         */
        ViewHolder list_holder=null;

        //构造器
        public DZXSPAdapter(Context context,GridView xlistview,pubapplication app) {
            mInflater = LayoutInflater.from(context);
            this.mContext = context;
            this.mApp = app;
        }

        /**
         * Maps parser fields to model fields: http is the video URL, area the mburl, isms the
         * c_type, lb the c_sort, monery c_yjprice, kyjf the current price, count c_dzcount, pic9
         * c_spbb, pic8 c_iszx, isfs c_flag, wxid c_spcmd, yyjf c_spcmdi, remark c_pycmd and sdate
         * c_sptj.
         */
        public void addDZXSPListView(int list_model_sort,
                                 String list_model_http,
                                 String list_model_area,
                                 String list_model_title,
                                 String list_model_pic,
                                 String list_model_id,
                                 int list_model_isms,
                                 String list_model_lb,
                                 String list_model_monery,
                                 String list_model_kyjf,
                                 String list_model_count,
                                 String list_model_pic9,
                                 String list_model_pic8,
                                 String list_model_isfs,
                                 String list_model_wxid,
                                 String list_model_yyjf,
                                 String list_model_remark,
                                 long list_model_dura,
                                 String list_model_sdate){
            ListViewModel lvm = new ListViewModel();
            lvm.list_model_sort     = list_model_sort;
            lvm.list_model_http     = list_model_http;
            lvm.list_model_area     = list_model_area;
            lvm.list_model_title    = list_model_title;
            lvm.list_model_pic      = list_model_pic;
            lvm.list_model_id       = list_model_id;
            lvm.list_model_isms     = list_model_isms;
            lvm.list_model_lb       = list_model_lb;
            lvm.list_model_monery   = list_model_monery;
            lvm.list_model_kyjf     = list_model_kyjf;
            lvm.list_model_count    = list_model_count;
            lvm.list_model_pic8    = list_model_pic8;
            lvm.list_model_pic9    = list_model_pic9;
            lvm.list_model_isfs    = list_model_isfs;
            lvm.list_model_wxid    = list_model_wxid;
            lvm.list_model_yyjf    = list_model_yyjf;
            lvm.list_model_remark    = list_model_remark;
            lvm.list_model_dura    = list_model_dura;
            lvm.list_model_sdate    = list_model_sdate;
            mModels.add(lvm);
        }

        public void clean() {
            mModels.clear();
        }

        /**
         * Removes a single item by index; Vector.remove throws for an index out of range.
         */
        public void clear(int i) {
            mModels.remove(i);
        }

        public int getCount() {
            return mModels.size();
        }

        /**
         * Positions at or past the end give null instead of throwing.
         */
        public Object getItem(int i) {
            if(i>=getCount()){
                return null;
            }
            return mModels.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int i, View convertView, ViewGroup viewgroup) {
            list_holder = null;
            final ListViewModel lvm = mModels.get(i);
            int cur_sort   = lvm.list_model_sort;
            final String cur_id     = lvm.list_model_id;
            switch(cur_sort){
                default:
                    break;
                case 15:
                    // An item with an empty id yields no row view.
                    if(cur_id.length()==0){return convertView;}
                    // Rows are recycled: a new row is inflated and its views cached in a
                    // ViewHolder tag, while a recycled row reuses its tag, so every field below
                    // must be set on each bind.
                    if (convertView == null) {
                        list_holder=new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewdzsp, null);
                        list_holder.vh_pic       = convertView.findViewById(R.id.img_listmainviewdzsp_pic);
                        list_holder.vh_title     = convertView.findViewById(R.id.txt_listmainviewdzsp_hint);
                        list_holder.vh_kyjf      = convertView.findViewById(R.id.txt_listmainviewdzsp_xj);
                        list_holder.vh_imbbtn    = convertView.findViewById(R.id.img_listmainviewdzsp_play);
                        list_holder.vh_time      = convertView.findViewById(R.id.txt_listmainviewdzsp_time);
                        list_holder.vh_tjtxt     = convertView.findViewById(R.id.txt_listmainviewdzsp_tjtj);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder)convertView.getTag();
                    }

                    // Titles longer than 10 characters are cut to 10 followed by "...".
                    if(lvm.list_model_title.length()>10){list_holder.vh_title.setText(lvm.list_model_title.substring(0,10)+"...");}else{list_holder.vh_title.setText(lvm.list_model_title);}

                    // kyjf "0" shows a fixed label. Otherwise, with "|hyfw|" in c_cur_dhcd_flag,
                    // pic8 "1" or both mburl and spcmd longer than one character add one fixed
                    // suffix. A non-"0" pic9 shows the factor times 5; else the factor times 10 is
                    // truncated to an int. Example: factor "0.8" shows 4.0 or 8.
                    if(lvm.list_model_kyjf.equalsIgnoreCase("0")){
                        list_holder.vh_kyjf.setText("免费");
                    }else{
                        if(((pubapplication)ListmainDZSP.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
                            if(lvm.list_model_pic8.equalsIgnoreCase("1")||(lvm.list_model_area.length()>1&&lvm.list_model_wxid.length()>1)){
                                list_holder.vh_kyjf.setText("￥"+lvm.list_model_kyjf+"(会员免费)");
                            }else{
                                if(!lvm.list_model_pic9.equalsIgnoreCase("0")){
                                    list_holder.vh_kyjf.setText("￥"+lvm.list_model_kyjf+"(会员"+ Float.valueOf(((pubapplication)ListmainDZSP.this.getApplication()).c_cur_cjcj_qjzk)*5+"折)");
                                }else{
                                    list_holder.vh_kyjf.setText("￥"+lvm.list_model_kyjf+"(会员"+(int)(Float.valueOf(((pubapplication)ListmainDZSP.this.getApplication()).c_cur_cjcj_qjzk)*10)+"折)");
                                }
                            }
                        }else{
                            list_holder.vh_kyjf.setText("￥"+lvm.list_model_kyjf);
                        }
                    }

                    list_holder.vh_time.setText(lvm.list_model_date);

                    // Tag precedence is pic8 "1", then a non-"0" pic9, then sdate "2", then sdate
                    // "1". The tag is hidden first so a recycled row doesn't keep a previous one.
                    list_holder.vh_tjtxt.setVisibility(View.GONE);
                    if(lvm.list_model_pic8.equalsIgnoreCase("1")){
                        list_holder.vh_tjtxt.setText(" 会员专享 ");
                        list_holder.vh_tjtxt.setVisibility(View.VISIBLE);
                    }else{
                        if(!lvm.list_model_pic9.equalsIgnoreCase("0")){
                            list_holder.vh_tjtxt.setText(" 会员特价 ");
                            list_holder.vh_tjtxt.setVisibility(View.VISIBLE);
                        }else{
                            if(lvm.list_model_sdate.equalsIgnoreCase("2")){
                                list_holder.vh_tjtxt.setText(" 限时特价 ");
                                list_holder.vh_tjtxt.setVisibility(View.VISIBLE);
                            }else{
                                if(lvm.list_model_sdate.equalsIgnoreCase("1")){
                                    list_holder.vh_tjtxt.setText(" 精品展示 ");
                                    list_holder.vh_tjtxt.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    // Picture URLs of two characters or fewer show the no_pic drawable.
                    if(lvm.list_model_pic.length()>2){
                        Glide.with(mContext).load(lvm.list_model_pic).into(list_holder.vh_pic);
                    }else{
                        list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                    }

                    // The listener is replaced on every bind so a recycled row's play icon acts on
                    // the item now shown; it copies that item into the c_cur_tmp_xsp fields before
                    // showdzmorepub reads them.
                    list_holder.vh_imbbtn.setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    c_cur_tmp_xspid=lvm.list_model_id;
                                    c_cur_tmp_xspprice=lvm.list_model_kyjf;
                                    c_cur_tmp_xsptitle=lvm.list_model_title;
                                    c_cur_tmp_xspurl=lvm.list_model_http;
                                    c_cur_tmp_xspmburl=lvm.list_model_area;
                                    c_cur_tmp_xspmbcmd=lvm.list_model_wxid;
                                    c_cur_tmp_xsph5pic=lvm.list_model_yyjf;
                                    c_cur_tmp_xsppycmd=lvm.list_model_remark;
                                    c_cur_tmp_xspmbms=lvm.list_model_isms;
                                    c_cur_tmp_xspspbb=lvm.list_model_pic9;
                                    c_cur_tmp_xspdate=lvm.list_model_dura;
                                    showdzmorepub();
                                }
                            }
                    );
                    break;
            }
            return convertView;
        }

        /**
         * Cached child views of one grid row, stored as that row's tag.
         */
        public final class ViewHolder{
            public ImageView  vh_pic;
            public TextView   vh_title;
            public TextView   vh_kyjf;
            public ImageView  vh_imbbtn;
            public TextView   vh_time;
            public TextView   vh_tjtxt;
        }
    }

    /**
     * Timer thread used only for the back-press window; task runs 2000 ms after the first press.
     */
    Timer tExit = new Timer();
    /**
     * Clears isExit so a later back press starts a new window, and sets hasTask.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };
}
