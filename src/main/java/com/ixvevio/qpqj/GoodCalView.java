/*
 * Shows a month calendar that marks the days whose almanac "suit" text contains a chosen event
 * label, shows details for a tapped day, and renders a share card of that day as an image for
 * WeChat, Umeng share targets or the photo gallery. A category button, the month editor or a
 * calendar swipe sets c_cur_ymdate and c_cur_ymtxt, then load_Thread posts message 1 to
 * load_handler. The handler rebuilds the calendar on the main thread through dymcalinit,
 * readcaldata and readprecaldata. readprecaldata parses one month's JSON from the SQLite table
 * percal into the highlight list and the maps cur_hashCal and cur_hashGZ, which later day taps
 * read.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.DateTimePickDialogUtil;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MMAlert;
import com.bumptech.glide.Glide;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Calendar screen that needs the extras "c_in_lb" and "c_in_title" in its starting intent. The
 * calendar text views and the hidden share card share one set of fields, and both readprecaldata
 * (for today) and the day-tap listener (for the chosen day) write into them.
 */
public class GoodCalView extends LanBaseActivity {

    /**
     * Progress overlay inflated in onCreate and laid full size over the root layout;
     * closeloadshowpar shows it at once and hides it after a delay.
     */
    private View loadshowFramelayout=null;

    /**
     * Launch mode read from extra "c_in_lb"; only the value 1 makes onCreate fill the calendar
     * straight away, otherwise nothing loads until the user picks a category or a month.
     */
    private int c_afferent_lb=1;
    private String c_afferent_title="";

    Button btn_goodcalview_a,btn_goodcalview_b,btn_goodcalview_c,btn_goodcalview_d,btn_goodcalview_e,btn_goodcalview_f;
    CalendarView cal_goodcalview_view;
    EditText edt_goodcalview_data;

    /**
     * Month being shown, in the unpadded form "year-month", e.g. "2024-3"; load_handler passes it
     * to dymcalinit, and readprecaldata pads it before querying.
     */
    private String c_cur_ymdate="";//当前年月

    /**
     * Category label searched for in each day's suit text; the default matches button a, which
     * starts highlighted with the matching hint text.
     */
    private String c_cur_ymtxt="结婚";

    TextView txt_goodcalview_title,txt_goodcalview_curdate,txt_goodcalview_curlunr,txt_goodcalview_curgzymr,txt_goodcalview_cursuit,txt_goodcalview_jrhint,txt_goodcalview_curday;
    Button btn_goodcalview_qj;

    //分享部分
    ImageView img_goodcalview_share_ewm;
    TextView txt_goodcalview_share_ym,txt_goodcalview_share_day,txt_goodcalview_share_jjr,txt_goodcalview_share_date,txt_goodcalview_share_gz,txt_goodcalview_share_hint;
    LinearLayout lay_goodcalview_share_conent;
    FrameLayout flay_goodcalview_share;
    RelativeLayout ray_goodcalview_share;


    /**
     * Path of the latest rendered share JPEG under the application's temp folder; savelaypic
     * replaces it on each save, and the share handlers and onDestroy delete the file it points to.
     */
    private String c_tmp_save_pathname="";//图片转存路径
    /**
     * Festival, holiday or solar-term name of the selected day, shown on the share card and in the
     * invitation button label; the invitation button strips the character "节" from it to form the
     * tag.
     */
    private String c_tmp_jr_key ="";//当前节日或节气

    /**
     * Set only to "节气" (when the chosen day's name came from a solar term) or to empty; when set
     * it replaces the festival name as the invitation tag.
     */
    private String c_tmp_jq_key="";

    /**
     * Taken once when the activity is built as {year, month, day}; the "today" panel compares
     * almanac days against it, so it does not move on if the screen stays open past midnight.
     */
    private int[] cCurDate = CalendarUtil.getCurrentDate();

    /**
     * Day strings in "year.month.day" form handed to CalendarView.setMultiDate as the highlighted
     * days; cleared and rebuilt on every month load.
     */
    private List c_cur_dylist=new ArrayList();

    //基本参数
    private final int RETURN_CITY_CODE = 1001;

    //宜忌、干支、天气
    HashMap<String, String> cur_hashCal = new HashMap<String, String>();
    /**
     * Ganzhi and zodiac text per day, keyed exactly like cur_hashCal by "year-month-day" from the
     * JSON fields; entries from every loaded month pile up here until onDestroy clears them.
     */
    HashMap<String, String> cur_hashGZ = new HashMap<String, String>();
    HashMap<String, String> cur_hashTQ = new HashMap<String, String>();

    String c_tmp_cur_lat="";
    String c_tmp_cur_lng="";
    String c_tmp_loadtq_date="";
    //第三方微信对接句柄
    private IWXAPI weixin_api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content view is set, which is why it
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.goodcalview);

        // Disk and network use on this thread is only logged, not fatal, so the database reads
        // done on the main thread keep working.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build();
        StrictMode.setThreadPolicy(policy);
        // A leaked SQLite object kills the process (penaltyDeath), so every Cursor this screen
        // opens has to be closed.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build();
        StrictMode.setVmPolicy(vmPolicy);

        // Extras are read without a null check, so the caller must always supply them; "c_in_lb"
        // decides whether the first load runs.
        Bundle bundle_name = this.getIntent().getExtras();
        c_afferent_lb=bundle_name.getInt("c_in_lb");
        c_afferent_title=bundle_name.getString("c_in_title");

        // The database handle lives on the application object and is opened once for all screens;
        // the first opener is tried, and the second only when it failed and gethasSdcard reports a
        // card. If both fail the handle stays null, the query in readprecaldata throws inside its
        // try, and the calendar is drawn with no highlighted days.
        if ( ((pubapplication )this.getApplication()).pub_database == null) {
            ((pubapplication)this.getApplication()).pub_database = ((pubapplication)this.getApplication()).openDatadatabase();

            if ( ((pubapplication )this.getApplication()).pub_database == null) {
                if (((pubapplication )this.getApplication()).gethasSdcard())
                    ((pubapplication)this.getApplication()).pub_database = ((pubapplication)this.getApplication()).openDatabase();
            }
        }

        // Single WeChat API handle reused by readweixinimg, readweixin and readsharepub for every
        // sendReq.
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        //进度条
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        // The overlay is added with -1, -1, i.e. MATCH_PARENT in both directions, so it covers the
        // whole screen when visible.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.goodcalview_RLayout);
        relativeLayout.addView(loadshowFramelayout, -1, -1);
        loadshowFramelayout.setVisibility(View.GONE);

        // Binds the share card views before any load runs, because readprecaldata writes the share
        // texts while filling today's panel.
        onInitShareFrame();

        txt_goodcalview_title=(TextView)findViewById(R.id.txt_goodcalview_title);
        txt_goodcalview_title.setText(c_afferent_title);
        //返回事件侦听
        ImageView img_goodcalview_return = (ImageView) findViewById(R.id.img_goodcalview_return);
        img_goodcalview_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Each category button follows the same sequence: reset all six backgrounds via
        // sortselview, highlight itself, set the hint and c_cur_ymtxt, relabel the invitation
        // button, then reload with the overlay (fs 1). The hint and invitation views are looked up
        // later in onCreate, which works because clicks only arrive after onCreate returns.
        btn_goodcalview_a=(Button)findViewById(R.id.btn_goodcalview_a);
        btn_goodcalview_a.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v){
                sortselview();
                btn_goodcalview_a.setBackgroundResource(R.drawable.switch_line_effect);
                txt_goodcalview_jrhint.setText(getResources().getString(R.string.sr_dqsha) +getResources().getString(R.string.sr_jrjq)+getResources().getString(R.string.sr_dqshb));
                c_cur_ymtxt="结婚";
                btn_goodcalview_qj.setText("查看"+ c_cur_ymtxt +"请柬");
                load_Thread(1,1);
            }});
        btn_goodcalview_b=(Button)findViewById(R.id.btn_goodcalview_b);
        btn_goodcalview_b.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v){
                sortselview();
                btn_goodcalview_b.setBackgroundResource(R.drawable.switch_line_effect);
                txt_goodcalview_jrhint.setText(getResources().getString(R.string.sr_dqsha) +getResources().getString(R.string.sr_jrdh)+getResources().getString(R.string.sr_dqshb));
                c_cur_ymtxt="订婚";
                btn_goodcalview_qj.setText("查看"+ c_cur_ymtxt +"请柬");
                load_Thread(1,1);
            }});
        btn_goodcalview_c=(Button)findViewById(R.id.btn_goodcalview_c);
        // Button c is hidden but keeps a working listener, so making it visible again restores its
        // category with no other change.
        btn_goodcalview_c.setVisibility(View.GONE);
        btn_goodcalview_c.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v){
                sortselview();
                btn_goodcalview_c.setBackgroundResource(R.drawable.switch_line_effect);
                txt_goodcalview_jrhint.setText(getResources().getString(R.string.sr_dqsha) +getResources().getString(R.string.sr_jrnx)+getResources().getString(R.string.sr_dqshb));
                c_cur_ymtxt="纳婿";
                btn_goodcalview_qj.setText("查看"+ c_cur_ymtxt +"请柬");
                load_Thread(1,1);
            }});

        btn_goodcalview_d=(Button)findViewById(R.id.btn_goodcalview_d);
        btn_goodcalview_d.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v){
                sortselview();
                btn_goodcalview_d.setBackgroundResource(R.drawable.switch_line_effect);
                txt_goodcalview_jrhint.setText(getResources().getString(R.string.sr_dqsha) +getResources().getString(R.string.sr_jrbxj)+getResources().getString(R.string.sr_dqshb));
                c_cur_ymtxt="搬新房";
                btn_goodcalview_qj.setText("查看"+ c_cur_ymtxt +"请柬");
                load_Thread(1,1);
            }});

        btn_goodcalview_e=(Button)findViewById(R.id.btn_goodcalview_e);
        btn_goodcalview_e.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v){
                sortselview();
                btn_goodcalview_e.setBackgroundResource(R.drawable.switch_line_effect);
                txt_goodcalview_jrhint.setText(getResources().getString(R.string.sr_dqsha) +getResources().getString(R.string.sr_jrky)+getResources().getString(R.string.sr_dqshb));
                c_cur_ymtxt="开业";
                btn_goodcalview_qj.setText("查看"+ c_cur_ymtxt +"请柬");
                load_Thread(1,1);
            }});

        btn_goodcalview_f=(Button)findViewById(R.id.btn_goodcalview_f);
        btn_goodcalview_f.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v){
                sortselview();
                btn_goodcalview_f.setBackgroundResource(R.drawable.switch_line_effect);
                txt_goodcalview_jrhint.setText(getResources().getString(R.string.sr_dqsha) +getResources().getString(R.string.sr_jrsl)+getResources().getString(R.string.sr_dqshb));
                c_cur_ymtxt="上梁";
                btn_goodcalview_qj.setText("查看"+ c_cur_ymtxt +"请柬");
                load_Thread(1,1);
            }});

        //获取分享图片
        ray_goodcalview_share=(RelativeLayout)findViewById(R.id.ray_goodcalview_share);
        // Only reveals the share card; its texts were already filled by the last today-panel load
        // or day tap, and back or the close row hides it again.
        ray_goodcalview_share.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v){
                flay_goodcalview_share.setVisibility(View.VISIBLE);
            }});

        txt_goodcalview_jrhint=(TextView)findViewById(R.id.txt_goodcalview_jrhint);
        // Starting hint matches the default category in c_cur_ymtxt and button a.
        txt_goodcalview_jrhint.setText(getResources().getString(R.string.sr_dqsha) +getResources().getString(R.string.sr_jrjq)+getResources().getString(R.string.sr_dqshb));
        txt_goodcalview_curday=(TextView)findViewById(R.id.txt_goodcalview_curday);
        txt_goodcalview_curdate=(TextView)findViewById(R.id.txt_goodcalview_curdate);
        txt_goodcalview_curlunr=(TextView)findViewById(R.id.txt_goodcalview_curlunr);
        txt_goodcalview_curgzymr=(TextView)findViewById(R.id.txt_goodcalview_curgzymr);
        txt_goodcalview_cursuit=(TextView)findViewById(R.id.txt_goodcalview_cursuit);

        btn_goodcalview_qj=(Button)findViewById(R.id.btn_goodcalview_qj);
        btn_goodcalview_qj.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v){
                // Tag choice, in order: the festival name without "节", then "节气" if the day is a
                // solar term, then a fallback by category. Example: tapping a solar-term day sets
                // c_tmp_jr_key to the term name and c_tmp_jq_key to "节气", so the tag is "节气" and
                // "c_in_showtag" carries the term name.
                String c_tmp_tag=c_tmp_jr_key.replace("节","");
                if (c_tmp_jq_key.length()>0) {
                    c_tmp_tag=c_tmp_jq_key;
                }
                if (c_tmp_tag.length()==0) {
                    if (c_cur_ymtxt.equalsIgnoreCase("搬新房")||c_cur_ymtxt.equalsIgnoreCase("上梁")) {
                        c_tmp_tag="乔迁";
                    } else if (c_cur_ymtxt.equalsIgnoreCase("开业")) {
                        c_tmp_tag="开业";
                    } else {
                        c_tmp_tag="婚礼";
                    }
                }
                //请柬
                Intent intent = new Intent();
                // ListmainPBL gets the chosen tag and the raw festival name; every other filter
                // extra is empty and "c_in_fs" is 1.
                intent.setClass(GoodCalView.this, ListmainPBL.class);
                Bundle bundle_name = new Bundle();
                bundle_name.putString("c_in_tag", c_tmp_tag);
                bundle_name.putString("c_in_showtag", c_tmp_jr_key);
                bundle_name.putString("c_in_soukey", "");
                bundle_name.putString("c_in_pic", "");
                bundle_name.putString("c_in_type", "");
                bundle_name.putString("c_in_sort", "");
                bundle_name.putString("c_in_sortxl", "");
                bundle_name.putString("c_in_cynum", "");
                bundle_name.putString("c_in_title", "");
                bundle_name.putString("c_in_lana", "");
                bundle_name.putInt("c_in_fs", 1);
                intent.putExtras(bundle_name);
                GoodCalView.this.startActivity(intent);
            }});


        edt_goodcalview_data = (EditText) findViewById(R.id.edt_goodcalview_data);
        edt_goodcalview_data.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v){
                // The picker writes its result into edt_goodcalview_data, and the TextWatcher
                // below reacts to that text.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(GoodCalView.this,"",1,0);
                dateTimePicKDialog.dateTimePicKDialog(edt_goodcalview_data);
            }});
        edt_goodcalview_data.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                // Only text holding "-" after its first character is treated as picker output and
                // split into year and month; the formatted labels this screen writes back are not
                // re-parsed unless they contain such a "-".
                if (temp.indexOf("-")>0) {
                    String[] tmp_ymd=temp.split("-");
                    // setText re-enters this watcher, so the rebuilt text must not contain "-"
                    // past index 0 or it would be parsed again.
                    edt_goodcalview_data.setText(tmp_ymd[0]+ getResources().getString(R.string.sr_enspace)+ getResources().getString(R.string.sr_year)+ getResources().getString(R.string.sr_enspace) + tmp_ymd[1] + getResources().getString(R.string.sr_enspace)+ getResources().getString(R.string.sr_month));
                    c_cur_ymdate=tmp_ymd[0]+"-"+ tmp_ymd[1];
                    // fs 0 reloads without showing the overlay, though load_handler still runs its
                    // delayed hide.
                    load_Thread(1,0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
            }
        });

        // Start on the month held in cCurDate, unpadded, e.g. "2024-3".
        c_cur_ymdate=cCurDate[0]+"-"+cCurDate[1];
        // Only launch mode 1 fills the calendar on open; the label set here has no "-" for the
        // watcher to act on, so the explicit load below is what triggers the read.
        if (c_afferent_lb==1) {
            edt_goodcalview_data.setText(cCurDate[0]+ getResources().getString(R.string.sr_year)+ cCurDate[1] + getResources().getString(R.string.sr_month));
            //读取日历 1、查询数据库
            load_Thread(1,1);
        }
    }

    /**
     * Binds the share card views once and wires its buttons: WeChat friend and timeline go through
     * a saved JPEG file, QQ and Weibo pass an in-memory bitmap to Umeng, and the save row copies
     * the JPEG into the gallery.
     */
    private void onInitShareFrame() {

        flay_goodcalview_share=(FrameLayout)findViewById(R.id.flay_goodcalview_share);
        // Hidden until the share row is tapped.
        flay_goodcalview_share.setVisibility(View.GONE);

        txt_goodcalview_share_ym=(TextView)findViewById(R.id.txt_goodcalview_share_ym);
        txt_goodcalview_share_day=(TextView)findViewById(R.id.txt_goodcalview_share_day);
        txt_goodcalview_share_jjr=(TextView)findViewById(R.id.txt_goodcalview_share_jjr);
        txt_goodcalview_share_date=(TextView)findViewById(R.id.txt_goodcalview_share_date);
        txt_goodcalview_share_gz=(TextView)findViewById(R.id.txt_goodcalview_share_gz);
        txt_goodcalview_share_hint=(TextView)findViewById(R.id.txt_goodcalview_share_hint);

        img_goodcalview_share_ewm=(ImageView)findViewById(R.id.img_goodcalview_share_ewm);
        lay_goodcalview_share_conent=(LinearLayout)findViewById(R.id.lay_goodcalview_share_conent);

        //加载地址
        Glide.with(this).load("https://imgs.example/pubimg/2019/xcx_dzqj_jr.png").into(img_goodcalview_share_ewm);

        //关闭本界面
        LinearLayout lay_no_goodcalview_share = findViewById(R.id.lay_no_goodcalview_share);
        // Tapping outside the card hides it, the same effect as the back key in onKeyDown.
        lay_no_goodcalview_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                flay_goodcalview_share.setVisibility(View.GONE);
            }
        });

        //分享到微信好友
        LinearLayout lay_goodcalview_share_wxhy = findViewById(R.id.lay_goodcalview_share_wxhy);
        lay_goodcalview_share_wxhy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Deletes the previous temp image before savelaypic renders a new one with a fresh
                // name, so only the newest temp file stays on disk.
                File file = new File(c_tmp_save_pathname);
                if (file.exists()) file.delete();
                // savelaypic(0) writes only the temp file; readweixinimg then sends that path to
                // WeChat as a friend chat (scene 0).
                if (savelaypic(0)) {
                    //转发请帖到微信
                    readweixinimg(0, c_tmp_save_pathname);
                } else {
                    ((pubapplication) getApplication()).showpubDialog(GoodCalView.this, getResources().getString(R.string.hint_title), "分享失败(图片生成失败)。");
                }
            }
        });
        //分享到朋友圈
        LinearLayout lay_goodcalview_share_wxpyq = findViewById(R.id.lay_goodcalview_share_wxpyq);
        lay_goodcalview_share_wxpyq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                File file = new File(c_tmp_save_pathname);
                if (file.exists()) file.delete();
                if (savelaypic(0)) {
                    //转发请帖到微信
                    readweixinimg(1, c_tmp_save_pathname);
                } else {
                    ((pubapplication) getApplication()).showpubDialog(GoodCalView.this, getResources().getString(R.string.hint_title), "分享失败(图片生成失败)。");
                }
            }
        });

        //分享到QQ
        LinearLayout lay_goodcalview_share_qq = findViewById(R.id.lay_goodcalview_share_qq);
        lay_goodcalview_share_qq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The QQ and Weibo rows skip the file and hand the rendered bitmap to Umeng
                // directly; a null bitmap means the tap does nothing.
                Bitmap tmp_bmp = ((pubapplication) GoodCalView.this.getApplication()).getBitmapFromView(lay_goodcalview_share_conent);//将分享布局转换成Bitmap
                if (tmp_bmp != null) {
                    UMImage image = new UMImage(GoodCalView.this, tmp_bmp);
                    new ShareAction(GoodCalView.this).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(image)
                            .setCallback(umShareListener).share();
                }
            }
        });
        //分享到微博
        LinearLayout lay_goodcalview_share_sina = findViewById(R.id.lay_goodcalview_share_sina);
        lay_goodcalview_share_sina.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bitmap tmp_bmp = ((pubapplication) GoodCalView.this.getApplication()).getBitmapFromView(lay_goodcalview_share_conent);
                if (tmp_bmp != null) {
                    UMImage image = new UMImage(GoodCalView.this, tmp_bmp);
                    new ShareAction(GoodCalView.this).setPlatform(SHARE_MEDIA.SINA)
                            .withMedia(image)
                            .setCallback(umShareListener).share();
                }
            }
        });
        //保存图片
        LinearLayout lay_goodcalview_share_save = (LinearLayout) findViewById(R.id.lay_goodcalview_share_save);
        lay_goodcalview_share_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //生成图片
                File file = new File(c_tmp_save_pathname);
                // Same cleanup as the WeChat rows before writing the new file.
                if (file.exists()) file.delete();
                // savelaypic(1) also copies into the gallery, but it reports success as soon as
                // the temp file is written, so the success dialog also appears when the gallery
                // copy step fails.
                if (savelaypic(1)) {
                    ((pubapplication) getApplication()).showpubDialog(GoodCalView.this, getResources().getString(R.string.hint_title), "保存成功，图片已保存到手机相册中。");
                } else {
                    ((pubapplication) getApplication()).showpubDialog(GoodCalView.this, getResources().getString(R.string.hint_title), "保存失败。");
                }
            }
        });

    }

    /**
     * Puts all six category buttons back to the unselected background; callers then highlight the
     * chosen one, so exactly one looks selected.
     */
    private void sortselview() {
        btn_goodcalview_a.setBackgroundResource(R.drawable.switch_line);
        btn_goodcalview_b.setBackgroundResource(R.drawable.switch_line);
        btn_goodcalview_c.setBackgroundResource(R.drawable.switch_line);
        btn_goodcalview_d.setBackgroundResource(R.drawable.switch_line);
        btn_goodcalview_e.setBackgroundResource(R.drawable.switch_line);
        btn_goodcalview_f.setBackgroundResource(R.drawable.switch_line);
    }

    //读取日历
    private void dymcalinit(String c_tmp_ymdate,String c_tmp_cur_ymtxt) {
        // 日历
        if (cal_goodcalview_view !=null) {
            // Rebuilds the calendar for one month: re-finds the CalendarView, drops old page
            // listeners so swipes do not trigger several reloads, attaches the swipe and day-tap
            // listeners, then reads data and calls init. The field is nulled and re-found, which
            // returns the same view from the layout.
            cal_goodcalview_view.clearOnPageChangeListeners();
            cal_goodcalview_view =null;
        }

        cal_goodcalview_view = (CalendarView) findViewById(R.id.cal_goodcalview_view);
        // A swipe writes the new month into the editor and into c_cur_ymdate, then reloads without
        // the overlay; the listener set here is removed again by the next dymcalinit.
        cal_goodcalview_view.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                edt_goodcalview_data.setText(date[0] + getResources().getString(R.string.sr_enspace)+ getResources().getString(R.string.sr_year)+ getResources().getString(R.string.sr_enspace) + date[1] + getResources().getString(R.string.sr_enspace)+ getResources().getString(R.string.sr_month));
                c_cur_ymdate=date[0]+"-"+ date[1];
                load_Thread(1,0);
            }
        });
        cal_goodcalview_view.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                // Lookup key built from ints without zero padding, e.g. "2024-3-5"; it only finds
                // data if the JSON year, month and day fields were stored in that same form.
                String tmp_ymd=date.getSolar()[0]+"-"+date.getSolar()[1]+"-"+date.getSolar()[2];
                // Name precedence is lunar festival, then solar holiday, then solar term; e.g. a
                // day with both a lunar festival and a solar holiday shows only the lunar one, and
                // only the term case marks c_tmp_jq_key.
                c_tmp_jq_key="";
                if (date.getLunarHoliday().length()>0) {
                    c_tmp_jr_key =date.getLunarHoliday();
                } else if (date.getSolarHoliday().length()>0){
                    c_tmp_jr_key =date.getSolarHoliday() ;
                } else if (date.getTerm().length()>0){
                    c_tmp_jr_key =date.getTerm() ;
                    c_tmp_jq_key="节气";
                } else {
                    c_tmp_jr_key="";
                }

                // The weekday comes from the application's dateToWeek applied to the unpadded
                // "y-m-d" string.
                String cCurDateWeek =((pubapplication) GoodCalView.this.getApplication()) .dateToWeek(tmp_ymd);
                txt_goodcalview_curday.setText(date.getSolar()[2]+"");

                txt_goodcalview_curdate.setText(date.getSolar()[0] +getResources().getString(R.string.sr_enspace)+ getResources().getString(R.string.sr_year)+ getResources().getString(R.string.sr_enspace) + date.getSolar()[1] + getResources().getString(R.string.sr_enspace)+ getResources().getString(R.string.sr_month)+" "+cCurDateWeek);
                // Lunar month and day text from the calendar library, followed by the festival
                // name, which may be empty.
                txt_goodcalview_curlunr.setText(date.getLunar()[0]+date.getLunar()[1]+" "+c_tmp_jr_key);

                //读取万年历
                String tmp_hashGoodcal = cur_hashCal.get(tmp_ymd);
                // 数据库中没有该日的宜忌数据
                if (tmp_hashGoodcal == null) tmp_hashGoodcal = "";
                // Plain text for the main panel; a day with no stored almanac data shows an empty
                // string instead of null.
                txt_goodcalview_cursuit.setText(tmp_hashGoodcal);
                // Turns the stored "宜：…\n\n忌：…" text into HTML for the share card: the two labels
                // get their own colours and the blank line becomes two <br> tags.
                String tmp_hashGoodcal_t=tmp_hashGoodcal.replace("宜：", "<font color='#ff7300'>宜</font>：");
                tmp_hashGoodcal_t=tmp_hashGoodcal_t.replace("忌：", "<font color='#1c86f0'>忌</font>：");
                tmp_hashGoodcal_t=tmp_hashGoodcal_t.replace("\n\n", "<br><br>");
                txt_goodcalview_share_hint.setText(Html.fromHtml(tmp_hashGoodcal_t));
                //干支
                String tmp_hashGZY= cur_hashGZ.get(tmp_ymd);
                // The map has no entry for days outside the loaded months, and
                // TextView.setText(null) then shows empty text.
                txt_goodcalview_curgzymr.setText(tmp_hashGZY);

                //读取分享
                txt_goodcalview_share_gz.setText(tmp_hashGZY);

                String ctmp_zyear = "";
                if (date.getSolar()[1]<10) ctmp_zyear = "0";
                String ctmp_zday = "";
                if (date.getSolar()[2]<10) ctmp_zday = "0";

                tmp_ymd=date.getSolar()[0]+"-"+ctmp_zyear+date.getSolar()[1]+"-"+ctmp_zday+date.getSolar()[2];
                txt_goodcalview_share_ym.setText(date.getSolar()[0] +getResources().getString(R.string.sr_enspace)+getResources().getString(R.string.sr_year)+getResources().getString(R.string.sr_enspace)+ date.getSolar()[1]+getResources().getString(R.string.sr_enspace)+getResources().getString(R.string.sr_month));
                txt_goodcalview_share_day.setText(date.getSolar()[2]+"");

                txt_goodcalview_share_date.setText(date.getLunar()[0]+date.getLunar()[1]+"　"+cCurDateWeek);

                // With a festival name the card shows it and the button names it; otherwise the
                // name line is made INVISIBLE (keeping its space) and the button falls back to the
                // category's generic invitation.
                if (c_tmp_jr_key.length()>0) {
                    txt_goodcalview_share_jjr.setText(c_tmp_jr_key);
                    txt_goodcalview_share_jjr.setVisibility(View.VISIBLE);
                    btn_goodcalview_qj.setText("查看"+c_tmp_jr_key+"的请柬");
                } else {
                    txt_goodcalview_share_jjr.setVisibility(View.INVISIBLE);

                    String c_tmp_jz="婚礼";
                    if (c_cur_ymtxt.equalsIgnoreCase("搬新房")||c_cur_ymtxt.equalsIgnoreCase("上梁")) {
                        c_tmp_jz="乔迁";
                    } else if (c_cur_ymtxt.equalsIgnoreCase("开业")) {
                        c_tmp_jz="开业";
                    }
                    btn_goodcalview_qj.setText("查看"+c_tmp_jz+"请柬");
                }
            }
        });
        //读取数据
        readcaldata(c_tmp_ymdate ,c_tmp_cur_ymtxt );
    }

    /**读取当前月份日历以及日历数据(从数据库读取)*/
    private void readcaldata(String c_tmp_ymd,String c_tmp_txt) {
        // Fills the highlight list for the month and then initialises the calendar, so
        // setMultiDate must run after readprecaldata. setInitDate gets "2024.3" from "2024-3"; the
        // padding done inside readprecaldata does not reach this string because Java passes the
        // reference by value.
        c_cur_dylist.clear();
        readprecaldata(c_tmp_ymd,c_tmp_txt);
        cal_goodcalview_view .setInitDate(c_tmp_ymd.replace("-", ".")).setMultiDate(c_cur_dylist).init();
    }

    /*读取当前月日历********/
    private void readprecaldata(String c_cur_mon,String c_tmp_txt) {
        // Reads the one percal row for the month, then parses its JSON "almanac" array day by day:
        // marks matching days, fills today's panel when today is in the month, and caches each
        // day's suit/avoid and ganzhi text. Any query failure leaves c_tmp_cJHText empty, so
        // nothing is added.
        String c_tmp_cJHText="";
        Cursor cursor_tmp = null;

        try {
            // Pads a one-digit month to match the cYM key: "2024-3" (length 6) becomes "2024-03",
            // while "2024-12" (length 7) is left as is.
            if (c_cur_mon.length()<7) c_cur_mon=c_cur_mon.replace("-","-0");
            //查询语句
            String sql = "SELECT cYM,cJHText FROM percal where cYM = ?";
            // The month is passed as a bound argument; only the first row's cJHText is used.
            cursor_tmp = ((pubapplication)GoodCalView.this.getApplication()).pub_database.rawQuery(sql, new String[]{c_cur_mon});

            // The cursor is closed before any parsing, which the VM StrictMode policy set in
            // onCreate requires.
            if (cursor_tmp != null){
                if(cursor_tmp.moveToFirst()){
                    c_tmp_cJHText=cursor_tmp.getString(cursor_tmp.getColumnIndex("cJHText"));
                }
                cursor_tmp.close();
            }
        } catch (Exception e) {
        }

        if (c_tmp_cJHText.length()>0) {
            try {
                JSONObject db_object = new JSONObject(c_tmp_cJHText);
                // The array is read back as a string and parsed again; a missing key gives "", the
                // JSONArray constructor throws, and the catch leaves the month unfilled. An error
                // part-way through the loop keeps the days already added.
                String c_wnli_date=db_object.optString("almanac","");
                JSONArray db_arrjsonobject = new JSONArray(c_wnli_date);
                for (int i = 0; i < db_arrjsonobject.length(); i++) {
                    JSONObject db_jsonobject = db_arrjsonobject.getJSONObject(i);
                    String cYear = db_jsonobject.optString("year","");
                    String cMonth = db_jsonobject.optString("month","");
                    String cDate = db_jsonobject.optString("day","");
                    String cSuit = db_jsonobject.optString("suit","");
                    String cAvoid = db_jsonobject.optString("avoid","");
                    String cJH = db_jsonobject.optString("term","");
                    String cSX = db_jsonobject.optString("animal","");

                    String cGzYear = db_jsonobject.optString("gzYear","");
                    String cGzMonth = db_jsonobject.optString("gzMonth","");
                    String cGzDate = db_jsonobject.optString("gzDate","");

                    String cLMonth = db_jsonobject.optString("lMonth","");
                    String cLDate = db_jsonobject.optString("lDate","");

                    // Empty suit or avoid text is shown as "无", so each cached entry always has
                    // both parts filled.
                    if (cSuit.length()==0) cSuit="无";
                    if (cAvoid.length()==0) cAvoid="无";

                    String tmp_findstr=cSuit;
                    // The "@" prefix puts the text at index 1 or later, so indexOf > 0 means
                    // "found anywhere". Example: suit "结婚 出行" with label "结婚" gives "@结婚 出行",
                    // index 1, so the day is marked. An empty label gives index 0 and marks
                    // nothing.
                    tmp_findstr="@"+tmp_findstr;
                    if (tmp_findstr.indexOf(c_tmp_txt)>0) {
                        c_cur_dylist.add(cYear+"."+cMonth+"."+cDate);
                    }

                    //当前日期
                    String tmp_dyymd=cCurDate[0]+"-"+cCurDate[1]+"-"+cCurDate[2];
                    // Today matches only if the JSON fields hold unpadded numbers, because
                    // cCurDate values are ints joined with "-".
                    String tmp_cSdate=cYear+"-"+cMonth+"-"+cDate;
                    if (tmp_dyymd.equalsIgnoreCase(tmp_cSdate)) {
                        String cCurDateWeek =((pubapplication) GoodCalView.this.getApplication()).dateToWeek(tmp_dyymd);
                        txt_goodcalview_curday.setText(cCurDate[2]+"");
                        txt_goodcalview_curdate.setText(cCurDate[0] + getResources().getString(R.string.sr_enspace)+ getResources().getString(R.string.sr_year)+ getResources().getString(R.string.sr_enspace) + cCurDate[1] + getResources().getString(R.string.sr_enspace)+ getResources().getString(R.string.sr_month)+" "+cCurDateWeek);
                        txt_goodcalview_curlunr.setText(cLMonth+"月"+cLDate +" "+cJH);
                        txt_goodcalview_curgzymr.setText(cGzYear+getResources().getString(R.string.sr_enspace)+getResources().getString(R.string.sr_year)+cGzMonth+getResources().getString(R.string.sr_enspace)+getResources().getString(R.string.sr_month)+cGzDate+getResources().getString(R.string.sr_enspace)+getResources().getString(R.string.sr_day));
                        txt_goodcalview_cursuit.setText("宜："+cSuit+"\n\n忌："+cAvoid);

                        //读取分享
                        txt_goodcalview_share_ym.setText(cCurDate[0] +getResources().getString(R.string.sr_enspace)+getResources().getString(R.string.sr_year)+getResources().getString(R.string.sr_enspace)+ cCurDate[1]+getResources().getString(R.string.sr_enspace)+getResources().getString(R.string.sr_month));
                        txt_goodcalview_share_day.setText(cCurDate[2]+"");
                        txt_goodcalview_share_date.setText(cLMonth+"月"+cLDate+"　"+cCurDateWeek);
                        txt_goodcalview_share_gz.setText(cGzYear+getResources().getString(R.string.sr_year)+getResources().getString(R.string.sr_enspace)+cGzMonth+getResources().getString(R.string.sr_month)+getResources().getString(R.string.sr_enspace)+cGzDate+getResources().getString(R.string.sr_day)+" 属"+cSX);
                        txt_goodcalview_share_hint.setText(Html.fromHtml("<font color='#ff7300'>宜</font>："+ cSuit + "<br><br><font color='#1c86f0'>忌</font>：" + cAvoid));

                        // An empty term leaves c_tmp_jr_key at its earlier value, so a name from a
                        // previous day tap can still label today's panel.
                        if (cJH.length()>0 ) c_tmp_jr_key=cJH;
                        c_tmp_jq_key="";
                        if (c_tmp_jr_key.length()>0) {
                            txt_goodcalview_share_jjr.setText(c_tmp_jr_key);
                            txt_goodcalview_share_jjr.setVisibility(View.VISIBLE);
                            btn_goodcalview_qj.setText("查看"+ c_tmp_jr_key +"的请柬");
                        } else {
                            txt_goodcalview_share_jjr.setVisibility(View.INVISIBLE);

                            String c_tmp_jz="婚礼";
                            if (c_cur_ymtxt.equalsIgnoreCase("搬新房")||c_cur_ymtxt.equalsIgnoreCase("上梁")) {
                                c_tmp_jz="乔迁";
                            } else if (c_cur_ymtxt.equalsIgnoreCase("开业")) {
                                c_tmp_jz="开业";
                            }
                            btn_goodcalview_qj.setText("查看"+c_tmp_jz+"请柬");
                        }
                    }

                    // Keyed by the raw JSON fields; loading the same month again overwrites each
                    // day's entry rather than adding a duplicate.
                    cur_hashCal.put(cYear+"-"+cMonth+"-"+cDate,"宜："+cSuit+"\n\n忌："+cAvoid);
                    cur_hashGZ.put(cYear+"-"+cMonth+"-"+cDate,cGzYear+getResources().getString(R.string.sr_year)+getResources().getString(R.string.sr_enspace)+cGzMonth+getResources().getString(R.string.sr_month)+getResources().getString(R.string.sr_enspace)+cGzDate+getResources().getString(R.string.sr_day)+" 属"+cSX);
                }
            } catch (Exception ignored) {

            }
        }
    }

    /*读取当前年日历********/
    private void readprecalall(String c_cur_mon,String c_tmp_txt) {
        // Year-range variant of readprecaldata: reads up to 24 percal rows whose iYear is at least
        // the first four characters of c_cur_mon, concatenated into the SQL. Each row is parsed as
        // in readprecaldata; a bad row is skipped through the inner catch, and a month string
        // under four characters throws inside the outer try.
        String c_tmp_cJHText="";
        Cursor cursor_tmp = null;

        c_cur_dylist.clear();


        try {
            //查询语句
            String sql = "SELECT cYM,cJHText FROM percal where iYear >= " +c_cur_mon.substring(0,4)+" limit 24";
            // No bound arguments, since the year is already in the SQL text.
            cursor_tmp = ((pubapplication)GoodCalView.this.getApplication()).pub_database.rawQuery(sql, null);

            if (cursor_tmp.moveToFirst()){
                do {
                    //宜忌
                    c_tmp_cJHText=cursor_tmp.getString(cursor_tmp.getColumnIndex("cJHText"));
                    try {
                        JSONObject db_object = new JSONObject(c_tmp_cJHText);
                        String c_wnli_date=db_object.optString("almanac","");

                        JSONArray db_arrjsonobject = new JSONArray(c_wnli_date);

                        for (int i = 0; i < db_arrjsonobject.length(); i++) {
                            JSONObject db_jsonobject = db_arrjsonobject.getJSONObject(i);

                            String cYear = db_jsonobject.optString("year","");
                            String cMonth = db_jsonobject.optString("month","");
                            String cDate = db_jsonobject.optString("day","");
                            String cSuit = db_jsonobject.optString("suit","");
                            String cAvoid = db_jsonobject.optString("avoid","");
                            String cJH = db_jsonobject.optString("term","");
                            String cSX = db_jsonobject.optString("animal","");

                            String cGzYear = db_jsonobject.optString("gzYear","");
                            String cGzMonth = db_jsonobject.optString("gzMonth","");
                            String cGzDate = db_jsonobject.optString("gzDate","");

                            String cLMonth = db_jsonobject.optString("lMonth","");
                            String cLDate = db_jsonobject.optString("lDate","");

                            if (cSuit.length()==0) cSuit="无";
                            if (cAvoid.length()==0) cAvoid="无";

                            String tmp_findstr=cSuit;
                            tmp_findstr="@"+tmp_findstr;
                            if (tmp_findstr.indexOf(c_tmp_txt)>0) {
                                c_cur_dylist.add(cYear+"."+cMonth+"."+cDate);
                            }

                            //当前是否存在
                            String tmp_dyymd=cCurDate[0]+"-"+cCurDate[1]+"-"+cCurDate[2];
                            String tmp_cSdate=cYear+"-"+cMonth+"-"+cDate;
                            if (tmp_dyymd.equalsIgnoreCase(tmp_cSdate)) {
                                //当前日期
                                tmp_dyymd=cCurDate[0]+"-"+cCurDate[1]+"-"+cCurDate[2];
                                String cCurDateWeek =((pubapplication) GoodCalView.this.getApplication()).dateToWeek(tmp_dyymd);
                                txt_goodcalview_curday.setText(cCurDate[2]+"");
                                txt_goodcalview_curdate.setText(cCurDate[0] + getResources().getString(R.string.sr_enspace)+ getResources().getString(R.string.sr_year)+ getResources().getString(R.string.sr_enspace) + cCurDate[1] + getResources().getString(R.string.sr_enspace)+ getResources().getString(R.string.sr_month)+" "+cCurDateWeek);
                                txt_goodcalview_curlunr.setText(cLMonth+"月"+cLDate +" "+cJH);
                                txt_goodcalview_curgzymr.setText(cGzYear+getResources().getString(R.string.sr_enspace)+getResources().getString(R.string.sr_year)+cGzMonth+getResources().getString(R.string.sr_enspace)+getResources().getString(R.string.sr_month)+cGzDate+getResources().getString(R.string.sr_enspace)+getResources().getString(R.string.sr_day));
                                txt_goodcalview_cursuit.setText("宜："+cSuit+"\n\n"+"忌："+cAvoid);

                                //读取分享
                                txt_goodcalview_share_ym.setText(cCurDate[0] +getResources().getString(R.string.sr_enspace)+getResources().getString(R.string.sr_year)+getResources().getString(R.string.sr_enspace)+ cCurDate[1]+getResources().getString(R.string.sr_enspace)+getResources().getString(R.string.sr_month));
                                txt_goodcalview_share_day.setText(cCurDate[2]+"");
                                txt_goodcalview_share_date.setText(cLMonth+"月"+cLDate+"　"+cCurDateWeek);
                                txt_goodcalview_share_gz.setText(cGzYear+getResources().getString(R.string.sr_year)+getResources().getString(R.string.sr_enspace)+cGzMonth+getResources().getString(R.string.sr_month)+getResources().getString(R.string.sr_enspace)+cGzDate+getResources().getString(R.string.sr_day)+" 属"+cSX);
                                txt_goodcalview_share_hint.setText(Html.fromHtml("<font color='#ff7300'>宜</font>："+ cSuit + "<br><br><font color='#1c86f0'>忌</font>："+ cAvoid));

                                if (cJH.length()>0) {
                                    c_tmp_jr_key=cJH;
                                }
                                c_tmp_jq_key="";
                                if (c_tmp_jr_key.length()>0) {
                                    txt_goodcalview_share_jjr.setText(c_tmp_jr_key);
                                    txt_goodcalview_share_jjr.setVisibility(View.VISIBLE);
                                    btn_goodcalview_qj.setText("查看"+ c_tmp_jr_key +"的请柬");
                                } else {
                                    txt_goodcalview_share_jjr.setVisibility(View.INVISIBLE);

                                    String c_tmp_jz="婚礼";
                                    if (c_cur_ymtxt.equalsIgnoreCase("搬新房")||c_cur_ymtxt.equalsIgnoreCase("上梁")) {
                                        c_tmp_jz="乔迁";
                                    } else if (c_cur_ymtxt.equalsIgnoreCase("开业")) {
                                        c_tmp_jz="开业";
                                    }
                                    btn_goodcalview_qj.setText("查看"+c_tmp_jz+"请柬");
                                }
                            }

                            cur_hashCal.put(cYear+"-"+cMonth+"-"+cDate,"宜："+cSuit+"\n\n忌："+cAvoid);

                            cur_hashGZ.put(cYear+"-"+cMonth+"-"+cDate,cGzYear+getResources().getString(R.string.sr_year)+getResources().getString(R.string.sr_enspace)+cGzMonth+getResources().getString(R.string.sr_month)+getResources().getString(R.string.sr_enspace)+cGzDate+getResources().getString(R.string.sr_day)+" 属"+cSX);

                        }
                    } catch (Exception ignored) {

                    }
                } while (cursor_tmp.moveToNext());
            }
            cursor_tmp.close();
        } catch (Exception e) {
        }

    }

    /**数据多线程读取*/
    private void load_Thread(final int	lb,final int fs ) {
        // Loading is gated on network availability even though the data comes from the local
        // database; without a network only a toast appears and the calendar stays as it was.
        if (((pubapplication )getApplication()).isNetworkAvailable() ) {
            if (fs==1) {
                closeloadshowpar(true); //显示加载动画
            }
            // The worker only sends a message: the database read and view updates in dymcalinit
            // run on the main thread, because load_handler belongs to the main looper.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what = lb;
                    Bundle data = new Bundle();
                    // msg.what carries lb; load_handler acts only on 1, and every caller here
                    // passes 1.
                    load_handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**开启或关闭加载进度条*/
    private void closeloadshowpar(boolean bln_par) {
        // true shows the overlay at once; false hides it one second later, so a quick load still
        // shows the spinner briefly.
        if (bln_par==true) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            // Created on the main thread, so the hide runs there as well.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);

                }
            }, 1000);
        }
    }

    /**
     * Built during field initialisation on the main thread, so handleMessage uses the main looper.
     * Case 1 reads the current c_cur_ymdate and c_cur_ymtxt when the message is handled, not when
     * it was sent.
     */
    private Handler load_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //填充日历
                    dymcalinit(c_cur_ymdate,c_cur_ymtxt);
                    closeloadshowpar(false); //关闭加载动画
                    break;
                default:
                    break;
            }
        }
    };

    //保存布局图片
    private boolean savelaypic( int  fs ) {
        // Renders the share card to a bitmap, writes it as JPEG to a new temp path, and with fs 1
        // also copies it into the public pictures store and asks the media scanner to index it. It
        // returns true once the temp file is written, whether or not the gallery copy works.
        boolean bln_return=false;
        Bitmap tmp_bmp = ((pubapplication)GoodCalView.this.getApplication()).getBitmapFromView(lay_goodcalview_share_conent); //将分享布局转换成Bitmap
        String tmp_key="";
        if (tmp_bmp!=null) {
            // A millisecond timestamp makes each file name unique, e.g. "lcjr_1700000000000.jpg".
            String imgPathName="lcjr_"+System.currentTimeMillis()+".jpg";
            c_tmp_save_pathname=((pubapplication )GoodCalView.this.getApplication()).PIC_TEMP_MYPATH+imgPathName;
            // JPEG quality 100; failure leaves the return value false, but the bitmap is still
            // recycled.
            if ( ((pubapplication )GoodCalView.this.getApplication()).Bitmaptofile(tmp_bmp,c_tmp_save_pathname , 100) ) {
                bln_return=true;
                //复制到相册中
                if (fs==1) {
                    // From API 29 the copy goes through copyFileToPubStore into
                    // Environment.DIRECTORY_PICTURES and the scan uses the returned Uri; a null
                    // Uri skips the scan.
                    if (Build.VERSION.SDK_INT >=29){//android 10.0版本中不能再直接用sdCard路径 Uri 调用 应使用API
                        Uri tmp_uri = ((pubapplication)getApplication()).copyFileToPubStore(GoodCalView.this, c_tmp_save_pathname,imgPathName, Environment.DIRECTORY_PICTURES);
                        if (tmp_uri!=null) {
                            tmp_key =getResources().getString(R.string.nav_img) +getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_success)+"，"+getResources().getString(R.string.zppt_savephoto);
                            Intent intent_bc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent_bc.setData(tmp_uri);
                            GoodCalView.this.sendBroadcast(intent_bc);
                        }
                    }else {
                        // Before API 29 the file is copied into DCIM/Camera when that folder
                        // exists, otherwise straight into DCIM, then scanned by file Uri.
                        String	tmp_picpath=((pubapplication )GoodCalView.this.getApplication()).PUB_DCIM_PATH +"Camera"+File.separator;
                        File bookpicdir=new File(tmp_picpath);
                        if (!bookpicdir.exists())	tmp_picpath=((pubapplication )GoodCalView.this.getApplication()).PUB_DCIM_PATH;
                        if ( ((pubapplication )GoodCalView.this.getApplication()).copyFile(c_tmp_save_pathname, tmp_picpath+imgPathName)) {
                            Uri uri= Uri.fromFile(new File(tmp_picpath+imgPathName));
                            tmp_key =getResources().getString(R.string.nav_img) +getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_success)+"，"+getResources().getString(R.string.zppt_savephoto);
                            Intent intent_bc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent_bc.setData(Uri.fromFile(new File(tmp_picpath+imgPathName)));
                            GoodCalView.this.sendBroadcast(intent_bc);
                        }
                    }
                }
            }
            // The bitmap is recycled right after writing, so nothing may use tmp_bmp after this
            // point.
            if (tmp_bmp != null && ! tmp_bmp.isRecycled() ) {
                tmp_bmp.recycle();
                System.gc();
            }
        }

        //刷新提示文字
        String tmp_savetxt=txt_goodcalview_share_hint.getText().toString();
        txt_goodcalview_share_hint.setText("");
        txt_goodcalview_share_hint.setText(tmp_savetxt);

        // Callers use this to choose between the success and the failure message.
        return bln_return;
    }

    /**转发请帖到微信 WXSceneTimeline 朋友圈 WXSceneSession 好友会话 */
    private void readweixinimg(int fs,String file) {
        // Sends the saved JPEG to WeChat only if the WeChat package is installed; fs 0 targets a
        // friend chat and any other value the timeline. Errors while building or sending are
        // swallowed, so a failure is silent.
        if ( ((pubapplication )GoodCalView.this.getApplication()).checkApkExist(GoodCalView.this,"com.tencent.mm")) {
            try {
                // From API 30 the raw path is swapped for what getDSFFileUri returns before being
                // set as the image path.
                if (Build.VERSION.SDK_INT >=30) file=((pubapplication )getApplication()).getDSFFileUri(GoodCalView.this,1,file);
                WXImageObject imgObj = new WXImageObject();
                imgObj.setImagePath(file);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction =((pubapplication )getApplication()).weixin_buildTransaction("img");
                req.message = msg;
                if (fs==0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                weixin_api.sendReq(req);
            } catch (Exception ignored) {

            }
        } else {
            ((pubapplication )getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }

    /**请帖的邀请图片 WXSceneTimeline 朋友圈 WXSceneSession 好友会话 */
    private void readsharepub(final View m_v,final View m_v_g,final View m_v_v) {

        // Hides m_v_g and shows m_v_v before m_v is rendered into a bitmap, and swaps them back
        // once an option is picked. Options 0 and 1 go to weixin_pubtobdimgsend with the index as
        // the scene; option 2 uses Umeng.
        m_v_g.setVisibility(View.GONE);//关闭本界面
        m_v_v.setVisibility(View.VISIBLE);//返回

        MMAlert.showAlert(GoodCalView.this, getString(R.string.send_share),
                getResources().getStringArray(R.array.send_share_item3),null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int which) {

                        if ( which == 0 || which == 1 ) {
                            Bitmap tmp_bmp = ((pubapplication)GoodCalView.this.getApplication()).convertViewToBitmap(m_v,m_v.getWidth(),m_v.getHeight(),0);
                            ((pubapplication )getApplication()).weixin_pubtobdimgsend(weixin_api, "", tmp_bmp, which);
                        } else if (which == 2 ) {
                            Bitmap bitmap=((pubapplication)GoodCalView.this.getApplication()).convertViewToBitmap(m_v,m_v.getWidth(),m_v.getHeight(),0);
                            String text_title=c_afferent_title;
                            UMImage image = new UMImage(GoodCalView.this, bitmap);
                            // Language 1 opens the Umeng picker for Weibo, QQ and Qzone; every
                            // other language posts straight to Facebook.
                            if (((pubapplication)GoodCalView.this.getApplication()).c_cur_language==1) {
                                new ShareAction(GoodCalView.this)
                                        .withText(text_title)
                                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                        .withMedia(image)
                                        .withText(text_title)
                                        .setCallback(umShareListener)
                                        .open();
                            } else {
                                new ShareAction(GoodCalView.this).setPlatform(SHARE_MEDIA.FACEBOOK)
                                        .withMedia(image)
                                        .withText(text_title)
                                        .setCallback(umShareListener).share();
                            }
                        }
                        // Runs after each option, so the screen returns to its normal state even
                        // for an index that matches no branch.
                        m_v_g.setVisibility(View.VISIBLE);//显示本界面
                        m_v_v.setVisibility(View.GONE);//关闭返回
                    }
                });
    }

    /**分享网址 WXSceneTimeline 朋友圈 WXSceneSession 好友会话 */
    private void readsharepuburl() {
        // Offers the share list for the URL c_cur_down_domain plus c_web_tmp_url: options 0 and 1
        // go to readweixin with that index, option 2 to Umeng or Facebook depending on
        // c_cur_language.
        MMAlert.showAlert(GoodCalView.this, getString(R.string.send_share),
                getResources().getStringArray(R.array.send_share_item3),null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int which) {
                        if (which == 0||which ==1 ) {
                            readweixin(which, ((pubapplication )GoodCalView.this.getApplication()).c_cur_down_domain+((pubapplication )GoodCalView.this.getApplication()).c_web_tmp_url);
                        } else if (which == 2) {
                            if (((pubapplication)GoodCalView.this.getApplication()).c_cur_language==1) {
                                readumengshare(((pubapplication )GoodCalView.this.getApplication()).c_cur_down_domain+((pubapplication )GoodCalView.this.getApplication()).c_web_tmp_url);
                            } else {
                                readfacebook(((pubapplication )GoodCalView.this.getApplication()).c_cur_down_domain+((pubapplication )GoodCalView.this.getApplication()).c_web_tmp_url);
                            }
                        }

                    }
                });
    }

    /*转发网址 0好友 1朋友圈 WXSceneTimeline 朋友圈 WXSceneSession 好友会话 */
    private void readweixin(int fs,String url) {
        // Three application flags decide the path, checked in order: c_pub_wxlogin_flag "0" blocks
        // WeChat sharing, c_cur_wyxreturn_flag must be 0, and c_pub_wxfxfs_flag picks the method,
        // "0" for the SDK webpage message, "1" for system share intents, anything else for copying
        // to the clipboard. An installed WeChat package is required for all three methods.
        if (((pubapplication )GoodCalView.this.getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
            ((pubapplication )GoodCalView.this.getApplication()).showpubToast("暂时不能分享到微信中。");
            return;
        }
        if ( ((pubapplication )GoodCalView.this.getApplication()).checkApkExist(GoodCalView.this,"com.tencent.mm")) {
            if (((pubapplication )GoodCalView.this.getApplication()).c_cur_wyxreturn_flag==0) {
                String title = getResources().getString(R.string.note_pull_wyx_b);
                String description =title;

                // SDK path: a webpage message titled with the app name, with fs 0 for a friend
                // chat and any other value for the timeline.
                if (((pubapplication )GoodCalView.this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
                    //初始化一个WXWebpageObject对象
                    WXWebpageObject localWXWebpageObject = new WXWebpageObject();
                    //填写url
                    localWXWebpageObject.webpageUrl = url;

                    //用WXWebpageObject对象初始化一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage(localWXWebpageObject);

                    msg.title = getResources().getString(R.string.app_name);
                    msg.description = description;

                    Bitmap bmp=null;
                    String tmp_pic_filename="";
                    // Thumbnail source order: the local picture, then the remote picture fetched
                    // through getImageURI, then the app icon if decoding still gives null.
                    if (((pubapplication )GoodCalView.this.getApplication()).c_pub_cur_locpic.length()>0) {
                        //读取本地文件图片生成缩略图
                        bmp= ((pubapplication )GoodCalView.this.getApplication()).PicdecodeFile_2(((pubapplication )GoodCalView.this.getApplication()).c_pub_cur_locpic, 40 ,40 );
                    } else if (((pubapplication )GoodCalView.this.getApplication()).c_pub_cur_pic.length()>0) {
                        //缩略图
                        try {
                            tmp_pic_filename = ((pubapplication )GoodCalView.this.getApplication()).getImageURI(((pubapplication )GoodCalView.this.getApplication()).c_pub_cur_pic,"");
                        } catch (Exception IOException) {

                        }

                        bmp = ((pubapplication )GoodCalView.this.getApplication()).PicdecodeFile_2(tmp_pic_filename, 40, 40);
                    }

                    if(bmp==null) {
                        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                    }
                    // bmpToByteArray gets the bitmap with true and quality 100 to produce
                    // thumbData.
                    msg.thumbData = ((pubapplication )GoodCalView.this.getApplication()).bmpToByteArray(bmp, true ,0,100);

                    //构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction =((pubapplication )getApplication()).weixin_buildTransaction("webpage");;
                    req.message = msg;
                    // Scene mapping matches readweixinimg: 0 is a friend chat, any other value the
                    // timeline.
                    if (fs==0) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }

                    //调用api接口发送数据到微信
                    weixin_api.sendReq(req);

                    ((pubapplication) GoodCalView.this.getApplication()).progress_wait(this,2000,R.string.wait_message);
                } else if (((pubapplication )GoodCalView.this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
                    ((pubapplication )GoodCalView.this.getApplication()).showpubToast("正在调用微信分享，请稍等...");
                    // Friend sharing through an intent sends plain text (description plus URL) to
                    // WeChat's share activity; if WeChat cannot be started a toast asks the user
                    // to open it by hand.
                    if (fs==0) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        try {
                            //微信好友
                            shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, description+"\n"+url);
                            startActivity(shareIntent);
                        }catch (Exception e){
                            ((pubapplication )GoodCalView.this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                        }
                    } else {
                        //微信朋友圈
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        Bitmap bmp=null;
                        String tmp_pic_filename="";
                        if (((pubapplication )GoodCalView.this.getApplication()).c_pub_cur_locpic.length()>0) {
                            //读取本地文件图片生成缩略图
                            bmp= ((pubapplication )GoodCalView.this.getApplication()).PicdecodeFile_2(((pubapplication )GoodCalView.this.getApplication()).c_pub_cur_locpic, 80 ,80 );
                        } else if (((pubapplication )GoodCalView.this.getApplication()).c_pub_cur_pic.length()>0) {
                            //缩略图
                            try {
                                tmp_pic_filename = ((pubapplication )GoodCalView.this.getApplication()).getImageURI(((pubapplication )GoodCalView.this.getApplication()).c_pub_cur_pic,"");
                            } catch (Exception IOException) {

                            }

                            bmp = ((pubapplication )GoodCalView.this.getApplication()).PicdecodeFile_2(tmp_pic_filename, 80, 80);
                        }

                        // Timeline sharing needs an image Uri, so the 80×80 thumbnail (or the app
                        // icon) is inserted into MediaStore, which adds a new picture to the
                        // gallery each time.
                        Uri uri;
                        try {
                            if (bmp!=null) {
                                uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver() , bmp, null,null));
                            } else {
                                uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),  BitmapFactory.decodeResource(getResources(), R.drawable.icon), null,null));
                            }
                            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The text goes in the "Kdescription" extra alongside the image
                            // stream.
                            intent.putExtra("Kdescription", description+"\n"+url);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                        }catch (Exception e){
                            ((pubapplication )GoodCalView.this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                        }
                    }
                } else {
                    //复制链接
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Fallback path: puts description and URL on the clipboard, then a dialog
                    // explains the manual steps and can launch WeChat's main screen.
                    cmb.setText(description+"\n\n"+url); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                    // The negative button only closes the dialog.
                    new AlertDialog.Builder(this).
                            setTitle("复制分享").
                            setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可").
                            setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent intent = new Intent();
                                        ComponentName name = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                        intent.setAction(Intent.ACTION_MAIN);
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setComponent(name);
                                        GoodCalView.this.startActivity(intent);
                                    }catch (Exception e){
                                        ((pubapplication )GoodCalView.this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                                    }
                                }
                            }).
                            setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                }

            } else {
                ((pubapplication )GoodCalView.this.getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");
            }
        } else {
            ((pubapplication )GoodCalView.this.getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }

    /**友盟分享 */
    private void readumengshare(String url) {
        // Shares the link as a Umeng web card with the app icon as thumbnail, letting the user
        // pick among Weibo, QQ and Qzone.
        String ChatTxt=getResources().getString(R.string.ixvevio_apptext);
        String description = getResources().getString(R.string.note_pull_wyx_b);

        UMImage image = new UMImage(GoodCalView.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        UMWeb web = new UMWeb(url);
        web.setTitle(ChatTxt);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        new ShareAction(GoodCalView.this).withText(ChatTxt).setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener).open();
    }

    /**facebook分享 */
    private void readfacebook(String url) {
        // Posts straight to Facebook only when its app package is installed; otherwise a toast is
        // shown.
        boolean onebln=((pubapplication )GoodCalView.this.getApplication()).checkApkExist(GoodCalView.this,"com.facebook.katana");
        if (onebln) {
            String ChatTxt=getResources().getString(R.string.ixvevio_apptext);
            String description = getResources().getString(R.string.note_pull_wyx_b);
            // An empty description falls back to the title text so the card is never blank.
            if (description.length()==0) description=ChatTxt;
            UMImage image = new UMImage(GoodCalView.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
            UMWeb web = new UMWeb(url);
            web.setTitle(ChatTxt);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(description);//描述
            new ShareAction(GoodCalView.this).setPlatform(SHARE_MEDIA.FACEBOOK)
                    .withMedia(web)
                    .setCallback(umShareListener).share();
        } else {
            ((pubapplication )GoodCalView.this.getApplication()).showpubToast("You have not installed Facebook yet and can not share it！");
        }
    }

    //在onResume()方法重写
    protected void onResume(){
        // Pairs with MobclickAgent.onPause in onPause so Umeng analytics can time this screen.
        super.onResume();

        //友盟统计
        MobclickAgent.onResume(GoodCalView.this);
    }

    //监听手机上Back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open share card and only finishes the activity when the card is
        // already hidden; super is never called, so other keys get no default handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flay_goodcalview_share.getVisibility()==View.VISIBLE) {
                flay_goodcalview_share.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        // Returns false for every key, including Back after it has been handled.
        return false;
    }

    //在onPause()方法重写
    protected void onPause() {
        // Umeng analytics pause call, matched with the resume call in onResume.
        super.onPause();

        //友盟统计
        MobclickAgent.onPause(GoodCalView.this);
    }

    //友盟分享监听
    private UMShareListener umShareListener = new UMShareListener() {
        // One listener shared by every ShareAction here; the start callback does nothing, and
        // result, error and cancel each show a toast.
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ((pubapplication )getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.nav_success));
        }
        // Error shows the "share" and "failed" strings plus a note that the target app may not be
        // installed.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ((pubapplication )getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.nav_fail)+"！您手机上可能没有安装，无法分享。");
        }
        // Cancel shows only the "share" label string.
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ((pubapplication )getApplication()).showpubToast(getResources().getString(R.string.app_share));
        }
    };

    /**
     * Deletes the last temp share image (earlier ones were deleted before each new save), then
     * clears and nulls the three maps before the base class teardown.
     */
    protected void onDestroy() {
        //删除临时文件
        File file = new File(c_tmp_save_pathname);
        // Only the file in c_tmp_save_pathname is removed; images copied into the gallery remain.
        if (file.exists()) file.delete();

        if (cur_hashCal!=null) {
            cur_hashCal.clear();
            cur_hashCal=null;
        }

        if (cur_hashGZ!=null) {
            cur_hashGZ.clear();
            cur_hashGZ=null;
        }

        if (cur_hashTQ!=null) {
            cur_hashTQ.clear();
            cur_hashTQ=null;
        }

        super.onDestroy();
    }
}
