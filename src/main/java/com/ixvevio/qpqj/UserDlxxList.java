/*
 * Shows a paged list of the current member's subordinate accounts, read as XML from a server, and
 * lets each row share its account through WeChat or, when opened with c_go_lb 1, take over the
 * passed invitation or album. load_Thread runs network work on short-lived threads that post
 * results to load_handler by code: 1 first page, 2 next page, 4 transfer done, 5 redraw, 99 hide
 * spinner. webdlxxdatatoxml fills DLTGAdapter and sets the application flag c_pub_tmp_boolean,
 * which becomes endOfAlbums and stops paging. Pull-to-refresh reloads page 1 through
 * pull_mHandler, and a successful transfer makes the screen close with RESULT_OK.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
 * Implements both pull listeners so PullRefreshLayout reports drag changes (onPullOut, onPullIn,
 * onSnapToTop) straight to this activity.
 */
public class UserDlxxList extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
        PullRefreshLayout.OnPullStateListener {

    /**
     * Created in onInit and used only by the row's share action when c_pub_wxfxfs_flag is "0".
     */
    private IWXAPI weixin_api;
    /**
     * Full-screen spinner overlay added over the root layout in onInit; closeloadshowpar shows it
     * at once and hides it after a one-second delay.
     */
    private View loadshowFramelayout = null;

    /**
     * Read from the c_go_lb extra and copied into every row's list_model_isms, which is what lets
     * the transfer button appear.
     */
    private int c_afferent_lb = 0;  //0=一般查看，1=请柬相册管理指定会员
    private String c_afferent_type = "";//请柬或者相册
    /**
     * c_afferent_type, c_afferent_atid, c_afferent_cjid and c_afferent_title come from the
     * launching intent, are copied unchanged into every row, and go back out as c_type, c_hlid,
     * c_cjid and c_title when a transfer is confirmed.
     */
    private String c_afferent_atid = "";
    private String c_afferent_cjid = "";
    private String c_afferent_title = "";

    /**
     * Raw XML of the latest list request, written on the worker thread in load_Thread and reset to
     * empty before each request.
     */
    private String cur_tmp_returnxml = "";
    /**
     * Becomes true after the server confirms a transfer; it hides further transfer buttons and
     * makes the screen close with RESULT_OK.
     */
    private boolean cur_tmp_zrzt = false;
    /**
     * Page number sent as the page parameter: 1 after a fresh load, raised by one for each
     * next-page request.
     */
    private int coefficient = 1;
    /**
     * Position (first plus visible count) at which the last next-page load started, so repeated
     * scroll callbacks at that position do not request the same page twice.
     */
    private int m_cur_listitem = 0;
    /**
     * Row count the list should hold when the current page is full; a next-page load fires when
     * the visible end equals it, and it then grows by 20.
     */
    private int m_cur_listitemcount = 20;
    /**
     * True once the server returned fewer rows than a full page; it blocks next-page loads until a
     * page-1 load clears it.
     */
    private boolean endOfAlbums = false;

    FrameLayout flay_usermonerylist_nodata;
    RelativeLayout rlay_usermonerylist_footer;
    ListView mListView;
    DLTGAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content to the
        // window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermonerylist);

        //提升内存检测等级
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        // A leaked SQLite object kills the process under penaltyDeath, while the thread policy
        // above only logs disk and network use on the main thread.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());

        // An empty current user sends the user to the login screen and finishes this one.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
            Intent it = new Intent();
            it.setClass(UserDlxxList.this, UserLogin.class);
            startActivity(it);  //将一个意图对象传递给应用程序框架，由其寻找一适当的处理单位
            finish();
        }

        //接收上一页面的参数
        Intent intenttmp = getIntent();
        // The launching intent must carry extras; a missing c_go_lb key reads as 0, plain viewing
        // mode.
        Bundle bundletmp = intenttmp.getExtras();
        c_afferent_lb = bundletmp.getInt("c_go_lb");
        c_afferent_type = bundletmp.getString("c_go_type");
        c_afferent_atid = bundletmp.getString("c_go_atid");
        c_afferent_cjid = bundletmp.getString("c_go_cjid");
        c_afferent_title = bundletmp.getString("c_go_title");

        // onInit wires the views and starts the first page-1 load.
        onInit();
    }


    /**
     * 初始化界面与控件
     */
    private void onInit() {
        //微信设置
        weixin_api = WXAPIFactory.createWXAPI(UserDlxxList.this, "YOUR_WEIXIN_APP_ID");

        //读取加载图片效果
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        ((RelativeLayout) findViewById(R.id.usermonerylist_RLayout)).addView(loadshowFramelayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay starts hidden; closeloadshowpar toggles it later.
        loadshowFramelayout.setVisibility(View.GONE);

        // The empty-list panel and the loading footer both start hidden; refreshdlxxlistview and
        // the scroll listener show them when needed.
        flay_usermonerylist_nodata = (FrameLayout) findViewById(R.id.flay_usermonerylist_nodata);
        flay_usermonerylist_nodata.setVisibility(View.GONE);
        rlay_usermonerylist_footer = (RelativeLayout) findViewById(R.id.rlay_usermonerylist_footer);
        rlay_usermonerylist_footer.setVisibility(View.GONE);


        ((TextView) findViewById(R.id.txt_usermonerylist_title)).setText("我的下级会员");

        //提示信息
        final FrameLayout flay_usermonerylist_txlhint = (FrameLayout) findViewById(R.id.flay_usermonerylist_txlhint);
        flay_usermonerylist_txlhint.setVisibility(View.VISIBLE);
        TextView txt_usermonerylist_txlhint = (TextView) findViewById(R.id.txt_usermonerylist_txlhint);
        // The hint depends on the mode: transfer mode names the passed title and warns that a
        // transfer cannot be undone.
        if (c_afferent_lb == 1)
            txt_usermonerylist_txlhint.setText("您可以把当前《"+c_afferent_title+"》指定转让给某个会员，转让后无法恢复");
        else
            txt_usermonerylist_txlhint.setText("上面显示的是您的客户或下线会员");
        ((ImageView) findViewById(R.id.img_usermonerylist_txlhintdel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flay_usermonerylist_txlhint.setVisibility(View.GONE);
            }});


        // TOP_SHOW_HEIGHT is static on PullRefreshLayout, so it is set here before the layout is
        // used and set again in onResume.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        //顶部动画加载
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

        // The progress, icon, note and time views looked up below are the header views that the
        // pull callbacks and pull_dataloaded switch between.
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_usermonerylist);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);


        ImageView img_usermonerylist_return = (ImageView) findViewById(R.id.img_usermonerylist_return);
        img_usermonerylist_return.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The close button does what the back key does: RESULT_OK only after a successful
                // transfer.
                if (cur_tmp_zrzt)
                    setResult(RESULT_OK);
                finish();
            }
        });

        final Button btn_usermonerylist_rwmx = (Button) findViewById(R.id.btn_usermonerylist_rwmx);
        if (c_afferent_lb == 1)
            btn_usermonerylist_rwmx.setText("转让记录");
        else
            btn_usermonerylist_rwmx.setText("邀请好友");
        btn_usermonerylist_rwmx.setVisibility(View.VISIBLE);
        btn_usermonerylist_rwmx.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                // In transfer mode the button opens the transfer history with empty c_go_lm and
                // c_go_lmid extras; otherwise it opens an invite page in webmain.
                if (c_afferent_lb == 1) {
                    //请柬转让记录
                    //跳转到查看请柬转让记录
                    Intent it = new Intent();
                    it.setClass(UserDlxxList.this, UserDLZRList.class);
                    Bundle bd = new Bundle();
                    bd.putString("c_go_lm", "");
                    bd.putString("c_go_lmid", "");
                    it.putExtras(bd);
                    startActivity(it);  //将一个意图对象传递给应用程序框架，由其寻找一适当的处理单位
                } else {
                    // The mobile web root falls back to c_pub_webdomain_m when c_pub_cur_webmain_m
                    // is empty.
                    String tmp_purl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                    if (tmp_purl.length() == 0) tmp_purl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                    // The sign is the lowercase MD5 of a fixed prefix, the user grade, "a" plus
                    // the name_lm string and the user id, the same values that go into the query
                    // string below.
                    String tmp_uidsign = MD5.lowMD5("wyx_dlewm_" + ((pubapplication) getApplication()).c_pub_cur_usergrade + "a" + getResources().getString(R.string.name_lm) + ((pubapplication) getApplication()).c_pub_cur_user);

                    tmp_purl = tmp_purl + ((pubapplication) getApplication()).c_wyx_mpmob_zfjl + "?c_app=a" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                    tmp_purl = tmp_purl + "&isdl=" + ((pubapplication) getApplication()).c_pub_cur_usergrade;
                    tmp_purl = tmp_purl + "&sign=" + tmp_uidsign;
                    // Opened with zoom and share options off.
                    callopenweb(tmp_purl, 0, 0, "", "", "", 0);
                }

            }});


        mListView = (ListView) findViewById(R.id.lview_usermonerylist);
        adapter = new DLTGAdapter(this, mListView);
        // The adapter starts empty; rows arrive later from webdlxxdatatoxml.
        mListView.setAdapter(adapter);
        // list滚动事件
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //滚到最后一行
                if ((firstVisibleItem + visibleItemCount) > 0 && (totalItemCount > 0)) {
                    // Example: with 20 rows loaded, first 12 and visible 8 give 20, which equals
                    // m_cur_listitemcount, so page 2 is requested; the count then becomes 40, so
                    // the next load waits for row 40.
                    if ((firstVisibleItem + visibleItemCount) == m_cur_listitemcount) {
                        if (!endOfAlbums) {
                            // onScroll keeps firing while the list rests at the bottom; comparing
                            // with m_cur_listitem lets only the first callback at that position
                            // start a load.
                            if (m_cur_listitem != (firstVisibleItem + visibleItemCount)) {
                                m_cur_listitem = firstVisibleItem + visibleItemCount;

                                //载入数据开始
                                rlay_usermonerylist_footer.setVisibility(View.VISIBLE);
                                // The counters move on before the thread starts, so later scroll
                                // callbacks cannot match the old count while the page is still
                                // loading.
                                m_cur_listitemcount = m_cur_listitemcount + 20;
                                coefficient = coefficient + 1;
                                // cur_open_waitfor 0 keeps the full-screen overlay hidden; only
                                // the footer shows, and refreshdlxxnextlistview hides it again.
                                load_Thread(2, 0, String.valueOf(coefficient), "", "", "", "", "");
                            }
                        }
                    }
                }
            }
        });

        //开始加载
        load_Thread(1, 1, "1", "", "", "", "", "");
    }


    //加载数据
    private void refreshdlxxlistview(String rt_xml) {
        flay_usermonerylist_nodata.setVisibility(View.GONE);

        // A full reload drops all rows and rewinds paging to page 1 with 20 expected rows,
        // matching what load_Thread(1, ...) requested.
        adapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        // False means date_count was "0" or the XML could not be read, so the empty panel is
        // shown.
        if (!webdlxxdatatoxml(rt_xml, "20", adapter))
            flay_usermonerylist_nodata.setVisibility(View.VISIBLE);
        // Copies the page-end flag that webdlxxdatatoxml just stored on the application, so it
        // must come after that call.
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();

        //关闭旋转图片效果
        loadshowFramelayout.setVisibility(View.GONE);

        //通知关闭加载效果
        Message myMsg = new Message();
        // MSG_LOADBK makes load_handler call closeloadshowpar(false), a second, delayed hide of
        // the overlay after one second.
        myMsg.what = MSG_LOADBK;
        load_handler.sendMessage(myMsg);
    }

    //加载数据
    private void refreshdlxxnextlistview(String rt_xml) {
        // Appends to the existing rows and ignores the result, so an empty or unreadable next page
        // adds nothing beyond rows added before a parse error.
        webdlxxdatatoxml(rt_xml, "20", adapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        // Hides the footer that the scroll listener showed.
        rlay_usermonerylist_footer.setVisibility(View.GONE);
    }

    /**
     * 列表操作
     */
    public final class ViewHolder {
        /**
         * Cached child views of one listmainview row, kept as the row's tag so recycled rows skip
         * the lookups.
         */
        public ImageView vh_pic;
        public TextView vh_title;
        public TextView vh_content;
        public TextView vh_date;
        public TextView vh_btnshow;
        public TextView vh_btnbm;
        public ImageView vh_toppic;
    }

    /**
     * 列表适配器
     */
    class DLTGAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;
        ViewHolder list_holder = null;
        /**
         * Rows in display order; the positions given to getView, getItem and clear index into it.
         */
        private Vector<ListViewModel> mModels = new Vector<>();

        public DLTGAdapter(Context context, ListView listView) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
        }

        /**
         * Parameters fill fields with different names: tmp_ismm goes to list_model_isms (screen
         * mode), tmp_useridstr to list_model_sdate (passed type), tmp_hlid to list_model_hlid
         * (passed atid) and tmp_type to list_model_isfs (passed cjid).
         */
        public void addDLXXListView(int sort, String tmp_userid, String tmp_username, String tmp_userpic, String tmp_usersex, String tmp_udate, int tmp_ismm, String tmp_useridstr, String tmp_hlid, String tmp_type, String tmp_title) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort = sort;
            model.list_model_user = tmp_userid;
            model.list_model_username = tmp_username;
            model.list_model_userpic = tmp_userpic;
            model.list_model_usersex = tmp_usersex;
            model.list_model_edate = tmp_udate;
            model.list_model_isms = tmp_ismm;
            model.list_model_sdate = tmp_useridstr;
            model.list_model_hlid = tmp_hlid;
            model.list_model_isfs = tmp_type;
            model.list_model_title = tmp_title;
            mModels.add(model);
        }

        /**
         * Empties the rows without notifying; callers call notifyDataSetChanged afterwards.
         */
        public void clean() {
            mModels.clear();
        }

        public void clear(int position) {
            mModels.remove(position);
        }

        public int getCount() {
            return mModels.size();
        }

        /**
         * Positions past the end return null instead of throwing.
         */
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        /**
         * Ids are plain positions, so they change when rows are reloaded.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Only sort 20 rows are built, and every row added in this file uses 20.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            // list_holder is an adapter field used as a per-call holder and reset on each call.
            list_holder = null;
            final ListViewModel model = mModels.get(position);
            if (model.list_model_sort == 20) {
                View v = convertView;
                //普通列表
                if (model.list_model_user.length() != 0) {
                    // Rows with an account reuse convertView and its tagged holder when one is
                    // given; otherwise listmainview is inflated and its views cached.
                    if (v == null) {
                        list_holder = new ViewHolder();
                        v = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = (ImageView) v.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) v.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) v.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) v.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) v.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) v.findViewById(R.id.txt_listmainview_bm);
                        v.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) v.getTag();
                    }
                    // Date and transfer button are hidden first because a recycled view may still
                    // show them from an earlier row.
                    list_holder.vh_date.setVisibility(View.GONE);
                    list_holder.vh_btnshow.setVisibility(View.GONE);

                    //显示图片
                    if (model.list_model_userpic.length() > 1) {
                        // Pictures longer than one character load through Glide; empty values,
                        // including "0" blanked during parsing, show the no_person drawable.
                        Glide.with(mContext).load(model.list_model_userpic).into(list_holder.vh_pic);
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.no_person);
                    }

                    list_holder.vh_title.setText(model.list_model_username);
                    list_holder.vh_content.setText("会员账号：" + model.list_model_user);

                    //显示转让
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                        //可转让
                        if (model.list_model_isms == 1 && !cur_tmp_zrzt) {
                            // Shown only when a user is logged in, the row came from transfer mode
                            // (list_model_isms 1) and no transfer has yet succeeded on this
                            // screen.
                            list_holder.vh_btnshow.setText("请柬转让");
                            list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                        }
                    }
                    // The listener is set on every row, but the button can only be clicked when
                    // the condition above made it visible.
                    list_holder.vh_btnshow.setOnClickListener(new ImageView.OnClickListener() {
                        public void onClick(View v) {
                            //请柬转让
                            new AlertDialog.Builder(mContext)
                                    .setTitle("警告")
                                    .setMessage("转让后无法恢复，转让成功后将在你的列表中消失(您也无法进行编辑修改)，是否确认要将《" + model.list_model_title + "》转让给 " + model.list_model_user + " 吗?")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Confirming runs load_Thread with code 4 and the
                                            // overlay shown; the arguments reach saveqjzrdata as
                                            // touserid, type, hlid, cjid and title.
                                            load_Thread(4, 1, "", model.list_model_user, model.list_model_sdate, model.list_model_hlid, model.list_model_isfs, model.list_model_title);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();

                        }
                    });


                    //转成微信推荐
                    if (model.list_model_edate.equalsIgnoreCase("2"))
                        list_holder.vh_btnbm.setVisibility(View.VISIBLE);
                    else
                        list_holder.vh_btnbm.setVisibility(View.GONE);
                    // The button is visible only when the row's c_isclub value, stored as
                    // list_model_edate, is "2".
                    list_holder.vh_btnbm.setText("发送账号");
                    list_holder.vh_btnbm.setOnClickListener(new ImageView.OnClickListener() {
                        public void onClick(View v) {
                            // Asks before sharing the row's account; how it is sent depends on
                            // c_pub_wxfxfs_flag.
                            new AlertDialog.Builder(mContext)
                                    .setTitle("警告")
                                    .setMessage("您确认要把该会员账号：" + model.list_model_user + " 通过微信好友发给你的客户或下线(就是您帮Ta注册的账号)吗?")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //开始转推荐
                                            if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
                                                //发送微信好友
                                                String wxopenurl = ((pubapplication) getApplication()).c_cur_down_domain + ((pubapplication) getApplication()).c_web_tmp_url + "?c_app=a" + getResources().getString(R.string.name_lm);
                                                // The shared link is the download domain plus
                                                // c_web_tmp_url, tagged with the app code and the
                                                // current user, not the row's user.
                                                String wxopenurl_u = wxopenurl + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;

                                                WXWebpageObject webpage = new WXWebpageObject();
                                                webpage.webpageUrl = wxopenurl_u;
                                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                                msg.title = "宝宝相册app下载";
                                                msg.description = "您的会员账号：" + model.list_model_user + " ，默认密码：222222 (如果您修改了密码则按您修改的登录)";
                                                Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_96);
                                                // The launcher icon is turned into the message
                                                // thumbnail bytes.
                                                msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, true, 0, 100);

                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
                                                req.message = msg;
                                                // WXSceneSession sends to a single chat rather than
                                                // to the timeline.
                                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                                weixin_api.sendReq(req);
                                            } else {
                                                //通过微信分享文本
                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                intent.setType("text/plain");

                                                // Any other flag value sends plain text through
                                                // ACTION_SEND aimed straight at the messaging app's
                                                // share activity by package and class name, so no
                                                // chooser appears.
                                                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                                                intent.setComponent(comp);
                                                // setAction and setType repeat values already set;
                                                // the explicit component is what picks the target.
                                                intent.setAction("android.intent.action.SEND");
                                                intent.setType("text/plain");
                                                intent.putExtra(Intent.EXTRA_TEXT, "您好，您可以下载宝宝相册app去编辑或转发您的请柬/相册，这是您的会员账号：" + model.list_model_user + " ，默认密码：222222 (如果您已经修改了则按您修改的登录)");

                                                mContext.startActivity(intent);
                                            }

                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                        }
                    });
                } else {
                    //账号为空
                    if (v == null) {
                        // Rows without an account get a view and holder but no data is bound to
                        // them.
                        list_holder = new ViewHolder();
                        v = mInflater.inflate(R.layout.listmainview, null);

                        list_holder.vh_pic = (ImageView) v.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = (TextView) v.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = (TextView) v.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = (TextView) v.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = (TextView) v.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = (TextView) v.findViewById(R.id.txt_listmainview_bm);
                        v.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) v.getTag();
                    }
                }
                return v;
            } else {
                //其他类型
                return convertView;
            }
        }

    }

    /**
     * 读取我的下线信息内容，并通过消息和线程来配合
     */
    private final static int MSG_LOADING = 1;
    /**
     * Codes for pull_mHandler: MSG_LOADING starts a page-1 reload, MSG_LOADED resets the pull
     * header.
     */
    private final static int MSG_LOADED = 2;
    /**
     * Sent to load_handler after a full reload; its value differs from the 1, 2, 4 and 5 codes
     * that load_Thread and saveqjzrdata use.
     */
    private final int MSG_LOADBK = 99;
    /**
     * True from onSnapToTop until pull_dataloaded; while set it blocks header text changes and a
     * second refresh.
     */
    private boolean mInLoading = false;
    /**
     * Created while the activity is built on the main thread, so its messages are handled there.
     */
    private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    load_Thread(1, 1, "1", "", "", "", "", "");
                    // The header is reset one second later whether or not the reload has finished;
                    // the list itself updates when load_handler gets code 1.
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }

    };

    /**
     * 读取我的下线信息内容，并通过消息和线程来配合
     */
    private Handler load_handler = new Handler() {

        // Receives worker results by the tmp_lb code given to load_Thread; list XML travels in the
        // msg_a string extra.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String strResultalbum = msg.getData().getString("msg_a");
                    refreshdlxxlistview(strResultalbum);
                    break;
                case 2:
                    String strResultalbumb = msg.getData().getString("msg_a");
                    refreshdlxxnextlistview(strResultalbumb);
                    break;
                // Code 4 arrives after every transfer attempt, success or not, and hides the
                // overlay after a delay.
                case 4:
                    closeloadshowpar(false);
                    break;
                case 5:
                    // Code 5 comes from saveqjzrdata on success, so rows redraw with transfer
                    // buttons hidden now that cur_tmp_zrzt is true.
                    adapter.notifyDataSetChanged();
                    break;


                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
            }
        }
    };

    /**
     * 加载网络数据
     */
    private void load_Thread(final int tmp_lb, final int cur_open_waitfor, final String tmp_page, final String tmp_user, final String tmp_type, final String tmp_hlid, final String tmp_cjid, final String tmp_title) {

        //判断网络连接情况
        if (((pubapplication) getApplication()).isNetworkAvailable() == false) {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        } else {
            //开启线程读取服务器内容
            cur_tmp_returnxml = "";
            // With a network, cur_open_waitfor 1 shows the overlay before the thread starts, and
            // tmp_lb (1 first page, 2 next page, 4 transfer) becomes the code posted to
            // load_handler; without a network only a toast is shown and no message is sent.
            if (cur_open_waitfor == 1) closeloadshowpar(true);
            if (tmp_lb == 1) {
                // A fresh page-1 load clears the end flag so scrolling can page again.
                endOfAlbums = false;
            }

            new Thread(new Runnable() {
                public void run() {
                    Looper.prepare();
                    Message messagetmp = new Message();
                    messagetmp.what = tmp_lb;
                    Bundle datatmp = new Bundle();
                    if (tmp_lb == 1 || tmp_lb == 2) {
                        //单元详细内容读取
                        cur_tmp_returnxml = readwebdlxxdata("50", ((pubapplication) getApplication()).c_pub_cur_user, "20", tmp_page, 0, "");
                        // An empty first reply (network error, HTTP 400 or exception) is retried
                        // once with c_randomize "1"; if it is still empty, the handler gets "" and
                        // the parse fails.
                        if (cur_tmp_returnxml.length() < 1)
                            cur_tmp_returnxml = readwebdlxxdata("50", ((pubapplication) getApplication()).c_pub_cur_user, "20", tmp_page, 0, "1");
                        datatmp.putString("msg_a", cur_tmp_returnxml);
                        messagetmp.setData(datatmp);
                    } else if (tmp_lb == 4) {
                        // A transfer sends no payload; its outcome is a toast and, on success, a
                        // code-5 message posted before the code-4 one below.
                        saveqjzrdata(tmp_user, tmp_type, tmp_hlid, tmp_cjid, tmp_title);
                    }
                    // Sent for every code, so the handler always hears back once the thread has
                    // run.
                    load_handler.sendMessage(messagetmp);
                    // quit is queued before loop starts, so loop returns at once and the thread
                    // ends.
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        }
    }

    //读取网络接口的内容并保存
    private String readwebdlxxdata(String lb, String uid, String num, String curpage, int isshow, String grandma) {
        // Returns the server's XML text, or "" when the reply is http_error_400 or anything
        // throws; isshow 1 adds a toast on HTTP 400, but both calls here pass 0.
        String readreturn_xmlstr = "";
        try {
            //读取接口内容并保存
            String ac = MD5.lowMD5("demo_pubdata_" + ((pubapplication) getApplication()).GetNowDate(1));
            // c_ac hashes a fixed prefix with today's date from GetNowDate(1); c_ac2 hashes the
            // list type, app code and user id, all of which are also sent as plain parameters.
            String ac2 = MD5.lowMD5("wyx_dlxxlist_" + lb + "a" + getResources().getString(R.string.name_lm) + uid);
            //以下是请求参数列表
            Map<String, String> params21 = new HashMap<>();
            params21.put("c_lb", lb);
            params21.put("c_uid", uid);
            params21.put("i_num", num);
            params21.put("page", curpage);
            // c_sjc is the current time in milliseconds, so every request body differs.
            params21.put("c_sjc", System.currentTimeMillis() + "");
            params21.put("c_ac", ac);
            params21.put("c_ac2", ac2);
            params21.put("c_app", "a" + getResources().getString(R.string.name_lm));
            params21.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
            params21.put("c_randomize", grandma);
            // The user-specific domain wins, with c_pub_webdomain_m as the fallback when it is
            // empty.
            String tmp_amon_url = ((pubapplication) getApplication()).c_cur_user_domain;
            if (tmp_amon_url.length() == 0)
                tmp_amon_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
            readreturn_xmlstr = pubfunc.sendPostRequest(tmp_amon_url + ((pubapplication) getApplication()).c_read_pubxml_url, params21, "utf-8", 6);

            if (readreturn_xmlstr.equalsIgnoreCase("http_error_400")) {
                if (isshow == 1)
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
                readreturn_xmlstr = "";
            }
        } catch (Exception e) {
            readreturn_xmlstr = "";
        }
        return readreturn_xmlstr;
    }

    //xml文本转成列表
    private boolean webdlxxdatatoxml(String re_xml, String pagesize, final DLTGAdapter tmp_adp) {
        // Expects a root with date_count and repeated lists elements, each holding c_uid, c_name,
        // c_pic, c_ismm and c_isclub text; a missing element or empty text makes a lookup return
        // null and throw, the catch returns false, and rows added before that stay in the adapter.
        boolean re_bl = false;
        try {
            DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
            // Entity references are left unexpanded while parsing the server text.
            domfac.setExpandEntityReferences(false);
            DocumentBuilder dombuilder = domfac.newDocumentBuilder();
            // getBytes uses the platform default charset, which on Android is UTF-8.
            Document doc = dombuilder.parse(new ByteArrayInputStream(re_xml.getBytes()));
            Element root = doc.getDocumentElement();

            String datecount = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            // date_count "0" means no rows and a false result; any other value gives true even if
            // no lists elements follow.
            if (!datecount.equalsIgnoreCase("0")) {
                NodeList books = root.getElementsByTagName("lists");
                if (books.getLength() > 0) {
                    for (int i = 0; i < books.getLength(); i++) {
                        Element book = (Element) books.item(i);
                        String luid = book.getElementsByTagName("c_uid").item(0).getFirstChild().getNodeValue();
                        String lname = book.getElementsByTagName("c_name").item(0).getFirstChild().getNodeValue();
                        String lpic = book.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                        String lsex = book.getElementsByTagName("c_ismm").item(0).getFirstChild().getNodeValue();
                        String ledate = book.getElementsByTagName("c_isclub").item(0).getFirstChild().getNodeValue();
                        // A "0" picture becomes "" so getView falls back to the no_person image; a
                        // "0" c_ismm value is blanked the same way.
                        if (lsex.equalsIgnoreCase("0")) lsex = "";
                        if (lpic.equalsIgnoreCase("0")) lpic = "";
                        // Each row also carries the screen mode and the passed type, atid, cjid
                        // and title, so the transfer dialog can read them straight from the row.
                        tmp_adp.addDLXXListView(20, luid, lname, lpic, lsex, ledate, c_afferent_lb, c_afferent_type, c_afferent_atid, c_afferent_cjid, c_afferent_title);
                    }
                }
                re_bl = true;
            } else {
                re_bl = false;
            }
            // Stores the page-end flag on the application for the refresh methods to copy.
            // Example: pagesize "20" with date_count "13" sets it true, the last page; "20" sets
            // it false, allowing another page; "0" also sets it true. The test compares strings,
            // so "20" must match exactly.
            if (!pagesize.equalsIgnoreCase(datecount))
                ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
            else
                ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
        } catch (Exception e) {
            re_bl = false;
        }
        return re_bl;
    }

    //请柬转让
    private void saveqjzrdata(String touserid, String type, String hlid, String cjid, String title) {
        // Runs on the worker thread for load_Thread code 4 and posts a c_lb 47 transfer from the
        // current user to touserid; c_ac hashes a fixed prefix with today's date, and c_ac2 hashes
        // hlid, cjid, type, both user ids and the app code in that order.
        String ac = MD5.lowMD5("demo_savepuddata_47" + ((pubapplication) getApplication()).GetNowDate(1));
        String ac2 = MD5.lowMD5("wyx_dlzr_save_47" + hlid + cjid + type + ((pubapplication) getApplication()).c_pub_cur_user + touserid + "a" + getResources().getString(R.string.name_lm));
        //以下是请求参数列表
        Map<String, String> params21 = new HashMap<>();
        params21.put("c_lb", "47");
        params21.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
        params21.put("c_touid", touserid);
        params21.put("c_hlid", hlid);
        params21.put("c_cjid", cjid);
        params21.put("c_title", title);
        params21.put("c_type", type);
        params21.put("c_app", "a" + getResources().getString(R.string.name_lm));
        params21.put("c_ac", ac);
        params21.put("c_ac2", ac2);
        params21.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
        try {
            // The display domain falls back to c_pub_webdomain_m when it is empty.
            String tmp_shdomain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
            if (tmp_shdomain.length() == 0)
                tmp_shdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
            String reuturn_v = pubfunc.sendPostRequest(tmp_shdomain + ((pubapplication) getApplication()).c_save_pubdata_m_url, params21, "utf-8", 6);
            if (reuturn_v.equalsIgnoreCase("http_error_400")) {
                ((pubapplication) getApplication()).showpubToast("操作失败！网络不给力，无法联接服务器！");
            } else {
                // Only the exact reply "1" counts as success; any other text is reported as a
                // server failure.
                if (reuturn_v.equalsIgnoreCase("1")) {
                    ((pubapplication) getApplication()).showpubToast("操作成功！您已成功将该请柬转让给我指定的会员，您可以让该会员登录app去转发");
                    // Set before code 5 is posted, so the redraw already sees it and hides every
                    // transfer button.
                    cur_tmp_zrzt = true;
                    //让线程刷新数据
                    Message messagetmp = new Message();
                    messagetmp.what = 5;
                    load_handler.sendMessage(messagetmp);
                } else {
                    ((pubapplication) getApplication()).showpubToast("操作失败！服务器操作失败！");
                }
            }
        } catch (Exception e) {
            ((pubapplication) getApplication()).showpubToast("操作失败！操作异常。");
        }
    }

    /**
     * 打开网页
     */
    private void callopenweb(String url_str, int is_zoom, int is_share, String share_url, String share_name, String share_text, int share_imgtype) {
        //判断网络连接情况
        if (((pubapplication) getApplication()).isNetworkAvailable() == false) {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        } else {
            // Shows the overlay, starts webmain with the URL and share options as extras, then
            // lets closeloadshowpar(false) hide the overlay one second later.
            closeloadshowpar(true);
            //跳转
            Intent it = new Intent();
            it.setClass(UserDlxxList.this, webmain.class);
            Bundle bd = new Bundle();
            bd.putInt("c_zoom", is_zoom);
            bd.putInt("c_share", is_share);
            bd.putString("c_cur_url", url_str);
            bd.putString("c_share_url", share_url);
            bd.putString("c_share_name", share_name);
            bd.putString("c_share_text", share_text);
            it.putExtras(bd);
            startActivity(it);  //将一个意图对象传递给应用程序框架，由其寻找一适当的处理单位
            closeloadshowpar(false);
        }
    }

    //关闭旋转图片效果
    private void closeloadshowpar(boolean isopen) {
        // true shows the overlay at once; false hides it after 1000 ms through a Handler bound to
        // the calling thread's Looper, so it has to be called on the main thread.
        if (isopen) {
            //开启旋转图片效果
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //关闭旋转图片效果
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and returns RESULT_OK only after a successful transfer;
        // returning false leaves every key unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cur_tmp_zrzt)
                setResult(RESULT_OK);
            finish();
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Reapplied on every resume because TOP_SHOW_HEIGHT is a static field shared by all
        // PullRefreshLayout instances.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        super.onResume();
        // Resume and pause are reported to the analytics agent in matching pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //结束activity
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //——————————————————————————————————
    // 下拉刷新对象

    private PullRefreshLayout mPullLayout;
    /**
     * Header views of the pull layout, looked up in onInit; mProgress and mActionImage take turns
     * being visible.
     */
    private View mProgress;
    private View mActionImage;
    private TextView mActionText;
    private TextView mTimeText;
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;

    //数据加载完毕
    private void pull_dataloaded() {
        // Does nothing unless a pull refresh is running. It lets the header hide, swaps the
        // spinner back for the arrow, shows the release or pull note depending on whether the
        // header is still pulled out, and stamps the time from GetNowDate(2).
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
            mTimeText.setText(getString(R.string.note_update_at,
                    ((pubapplication) getApplication()).GetNowDate(2)));
        }
    }

    @Override
    public void onPullOut() {
        // While a refresh runs the header keeps its loading text; otherwise pulling past the
        // threshold turns the arrow up.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    @Override
    public void onPullIn() {
        // The reverse of onPullOut when the header is pushed back in.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    /**
     * A release past the threshold starts one refresh: mInLoading blocks repeats, the header is
     * held open, and MSG_LOADING triggers the page-1 reload.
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
     * Nothing is needed when the header hides or shows.
     */
    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }
}
