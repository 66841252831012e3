/*
 * Runs a share screen where a logged-in user edits the title, description and cover picture of an
 * item received through intent extras, then sends it through one of fourteen channels shown in a
 * grid. onCreate reads the extras and lowers the price from membership data on the pubapplication
 * object before onInit wires every view and listener. Grid taps pass a free-or-unlocked check,
 * then jumpshare dispatches by grid position to one read method per channel. Locked items go to
 * the payment screens, whose result onActivityResult applies. Edited text and a new cover are
 * saved on worker threads, and cached thumbnails are freed by picrecycle.
 */
package com.ixvevio.qpqj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.ChkMobRom;
import com.ixvevio.qpqj.tools.ClipPicture;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Deprecation warnings are silenced for the whole class, which uses android.text.ClipboardManager,
 * the single-argument Html.fromHtml and MediaStore.Images.Media.insertImage among other older
 * platform calls.
 */
@SuppressWarnings("deprecation")
public class Qpgjshare extends LanBaseActivity {

    /**
     * Full-screen loading overlay added to qpgjshare_RLayout in onInit and hidden at first.
     * closeloadshowpar shows it before a save thread starts and hides it one second after
     * load_handler receives message 5. It is null until onInit runs, so closeloadshowpar must not
     * be called earlier.
     */
    private View loadshowFramelayout = null;
    /**
     * Unlock overlay built in onFrameVIPInit. It becomes visible from the settle area or a locked
     * grid tap when the balance is below the price and c_cur_dhcd_flag contains "|hyfw|" but not
     * "|hbzf|".
     */
    private View loadshowFrameVIPlayout = null;

    /**
     * Every channel reads the current text of these boxes at send time, so what gets shared is the
     * edited text, not the c_afferent_title and c_afferent_desc extras.
     */
    EditText edt_qpgjshare_title;
    EditText edt_qpgjshare_desc;
    ImageView img_qpgjshare_pic;

    /**
     * Grid of channels filled from getItemData; the tapped position is the index that jumpshare
     * switches on.
     */
    GridView gview_qpgjshare_item;

    /**
     * These fields take the launching intent's extras in onCreate, so the initial values here are
     * replaced before use. Bundle.getString returns null for an absent key, and the string fields
     * are later called with length() and equalsIgnoreCase, so the launcher has to supply every
     * string key.
     */
    private String c_afferent_type="1";                         //传入的类型
    private String c_afferent_sort="1";                         //传入的分类
    private String c_afferent_xlsort="";                        //传入的线路分类
    private String c_afferent_hlid="";                          //传入的ID
    private String c_afferent_cjid="";                          //传入的ID
    private String c_afferent_url="";                           //传入的URL
    private String c_afferent_title ="";                        //传入的标题
    private String c_afferent_desc ="";                         //传入的描述
    private String c_afferent_pic="";                           //传入的图片
    /**
     * Decimal string compared through Float.valueOf against the user's balance. "0" means the item
     * can be shared freely, and onCreate forces "0" for a matching campaign and for members.
     */
    private String c_afferent_price="0";                         //传入的价格
    /**
     * Starts equal to the incoming price and is capped at "8" for members or graded users. It is
     * the base for the per-copy price in the copy dialog and for the video price in readwtsp, not
     * the amount sent by jumpuserpay.
     */
    private String c_afferent_oldprice="0";                         //传入的原价
    private String c_afferent_xcs="";                           //传入的讯传树
    /**
     * Read from c_in_pnum and only forwarded as c_pnum in the 讯传树 help page URL.
     */
    private int c_afferent_pnum=0;                              //传入的空气炮数量
    /**
     * Source mode. 1 enables the copy button and the QR channel. 1 and 3 make the first three
     * channels save edits through savewebsend. 3 saves to the local table and caches the title in
     * closepub. 3 and 4 choose the mini-program route that wraps an encoded URL.
     */
    private int c_afferent_lyfs=1;                              //传入的来源方式
    /**
     * True when the item is already unlocked: every grid channel becomes free, the settle area
     * hides and the copy button shows. onActivityResult sets it after a successful payment.
     */
    private Boolean c_afferent_flag = false;                    //传入的是否会员
    /**
     * Set only by a successful payment result; it makes closepub return RESULT_OK and keeps
     * fxadd_ad=1 off the mini-program path.
     */
    private Boolean c_afferent_payflag = false;                 //传入的是否支付了
    /**
     * Set when load_handler handles message 5. After that, savewebsend no longer starts a save,
     * and closepub uses it to decide whether to cache the edited title.
     */
    private Boolean c_afferent_savesend=false;                  //传入的是否保存过

    /**
     * Records whether the last PERMISSION_WRITE_CODE_C request was granted.
     */
    private boolean c_cur_ischunqx=false;                        //系统动态权限是不是被拒绝了

    /**
     * Request codes that onActivityResult uses to tell crop, picker and payment results apart;
     * they must stay distinct from one another.
     */
    final private int RETURN_CLIP_CODE =1022;                    //裁剪返回Code
    final private int RETURN_PIC_CODE =1023;                     //选图返回Code
    final private int RETURN_PAY_CODE =1010;                     //支付返回Code

    /**
     * Request code matched in onRequestPermissionsResult for the file-write permission prompt.
     */
    final private int PERMISSION_WRITE_CODE_C = 2004;                    //写文件权限

    /**
     * Kept as fields because onActivityResult changes their visibility or text after a payment
     * succeeds.
     */
    Button btn_qpgjshare_wtfz;
    RelativeLayout ray_qpgjshare_js;
    TextView txt_qpgjshare_sendhint;

    /**
     * Created in onInit from pubapplication.weixin_appid; readweixin and readweixinxcx send their
     * requests and replies through it.
     */
    private IWXAPI weixin_api;              //微信发送内容

    /**
     * Assigned at the end of onInit. The return button reads it, which works because clicks are
     * delivered only after onInit has returned.
     */
    InputMethodManager tmp_cur_imm;

    /**
     * requestWindowFeature has to run before setContentView, so the title bar is removed first.
     * The rest of onCreate either sends a logged-out user to the login screen or reads the extras,
     * adjusts the price and builds the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qpgjshare);
        // The thread policy only logs disk and network access on the main thread. The VM policy
        // uses penaltyDeath, so a leaked SQLite object detected anywhere in the process ends the
        // process.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                .build());
        // With no logged-in user the screen opens UserLogin and finishes. The return keeps the
        // extras from being read and onInit from running, and it also skips the member flag at the
        // end of the method.
        if(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user.length()==0) {
            Intent intent = new Intent();
            intent.setClass(Qpgjshare.this, UserLogin.class);
            startActivity(intent);			//登录界面
            finish();
            return;
        }else {
            // addsdquanxian(1) runs only while c_pub_isaddpath is false.
            if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_isaddpath){
                //收集本地权限
                ((pubapplication) Qpgjshare.this.getApplication()).addsdquanxian(1);
            }
            // 取传来的值
            Bundle bunde = this.getIntent().getExtras();
            // getInt and getBoolean give 0 and false for absent keys, so c_afferent_lyfs becomes 0
            // if c_in_lyfs is missing, not the field's initial 1.
            c_afferent_type=bunde.getString("c_in_type");
            c_afferent_sort=bunde.getString("c_in_sort");
            c_afferent_xlsort=bunde.getString("c_in_xlsort");
            c_afferent_hlid=bunde.getString("c_in_hlid");
            c_afferent_cjid=bunde.getString("c_in_cjid");
            c_afferent_url=bunde.getString("c_in_url");
            c_afferent_title =bunde.getString("c_in_title");
            c_afferent_desc =bunde.getString("c_in_desc");
            c_afferent_pic =bunde.getString("c_in_pic");
            // The chained assignment gives price and oldprice the same string; the checks below
            // may change price alone.
            c_afferent_oldprice=c_afferent_price =bunde.getString("c_in_price");
            c_afferent_flag=bunde.getBoolean("c_in_flag");
            c_afferent_xcs=bunde.getString("c_in_xcs");
            c_afferent_pnum=bunde.getInt("c_in_pnum");
            c_afferent_lyfs=bunde.getInt("c_in_lyfs");
            //先判断是否精准匹配
            if(((pubapplication) Qpgjshare.this.getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1")&&
                    (((pubapplication) Qpgjshare.this.getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0")||
                            ((pubapplication) Qpgjshare.this.getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(c_afferent_sort))&&
                    ((((pubapplication) Qpgjshare.this.getApplication()).c_cur_hyhdr_xlsort.length()<=1)||
                            ((pubapplication) Qpgjshare.this.getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(c_afferent_xlsort))&&
                    (((pubapplication) Qpgjshare.this.getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0")||
                            (((pubapplication) Qpgjshare.this.getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("1")&&
                                    (((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||
                                    ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||
                                    ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||
                                    ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))))&&
                    ((pubapplication) Qpgjshare.this.getApplication()).c_cur_hyhdr_price.equalsIgnoreCase("0"))
            {
                // Reached only when the campaign on pubapplication matches all of these:
                // c_cur_hyhdr_flag is "1"; its sort is "0" or this item's sort; its xlsort is at
                // most one character or equals this item's; its ishy is "0", or "1" with user vip
                // 1, 2, 5 or 6; and its price is "0". For example, campaign sort "2", xlsort "",
                // ishy "0" and price "0" frees every sort-2 item for every user.
                c_afferent_price="0";
            }
            //再判断是否会员或经理，是则免费且原价统一到8以内
            if(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")|| //v版以上免费
                    ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||
                    ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")|| //v版以上免费
                    ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||
                    (!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
            )
            {
                // Users with vip "1", "2", "5" or "6", or any grade other than "0", share for free
                // whatever the campaign said.
                c_afferent_price="0";
                // Integer.valueOf needs an integer string here, so an incoming price such as
                // "12.5" throws NumberFormatException, although other places parse prices as
                // floats. "12" becomes "8" and "5" stays "5".
                if(Integer.valueOf(c_afferent_oldprice).intValue()>8){
                    c_afferent_oldprice="8";
                }
            }
            // onInit runs after the price adjustments because the settle area, the unlock overlay
            // text and the grid rules all read the adjusted c_afferent_price.
            onInit();
        }
        // Reached only on the logged-in path, since the other branch returns. Setting
        // c_pub_tmp_hyflag for members or unlocked items means the grid's rating prompt never
        // appears for them. The flag lives on the application object, so it carries over to later
        // screens.
        if(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")|| //v版以上免费
                ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||
                ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")|| //v版以上免费
                ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||
                c_afferent_flag){
            ((pubapplication) Qpgjshare.this.getApplication()).c_pub_tmp_hyflag=true;
        }
    }

    /**
     * Both overlays are added to the root layout at full size after the content view, so they draw
     * above the rest of the screen when made visible.
     */
    private void onInit() {
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        // qpgjshare_RLayout must be a RelativeLayout in the qpgjshare layout, or this cast throws.
        RelativeLayout tmp_rl=(RelativeLayout)findViewById(R.id.qpgjshare_RLayout);
        tmp_rl.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);			//默认不可见

        loadshowFrameVIPlayout = super.getLayoutInflater().inflate(R.layout.framevipshow, null);
        tmp_rl.addView(loadshowFrameVIPlayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadshowFrameVIPlayout.setVisibility(View.GONE);			//默认不可见
        // Must follow the inflation of loadshowFrameVIPlayout, since onFrameVIPInit looks up that
        // layout's children. It also fixes the overlay's price text at this point.
        onFrameVIPInit();

        // requireNonNull throws at once if getApplication returns null.
        Objects.requireNonNull((pubapplication) Qpgjshare.this.getApplication());
        // weixin_appid is read as a static field of pubapplication, so the instance check above
        // does not guard it.
        weixin_api = WXAPIFactory.createWXAPI(this, pubapplication.weixin_appid);

        edt_qpgjshare_title = (EditText) this.findViewById(R.id.edt_qpgjshare_title);
        edt_qpgjshare_desc = (EditText) this.findViewById(R.id.edt_qpgjshare_desc);
        img_qpgjshare_pic= (ImageView) this.findViewById(R.id.img_qpgjshare_pic);
        txt_qpgjshare_sendhint= (TextView) this.findViewById(R.id.txt_qpgjshare_sendhint);

        edt_qpgjshare_title.setText(c_afferent_title);
        // An empty incoming description is replaced by a stock text chosen by sort. Sorts "1" and
        // "2" each have their own text, and every other sort shares one.
        if(c_afferent_desc.length()==0)
        {
            if(c_afferent_sort.equalsIgnoreCase("1")) //婚礼分享
            {
                edt_qpgjshare_desc.setText(getResources().getString(R.string.qjshare_fxtsb));
            }
            else if(c_afferent_sort.equalsIgnoreCase("2")) //宝宝分享
            {
                edt_qpgjshare_desc.setText(getResources().getString(R.string.qjshare_fxtsc));
            }
            else  //其它分享
            {
                edt_qpgjshare_desc.setText(getResources().getString(R.string.qjshare_fxtsa));
            }
        }
        else
        {
            edt_qpgjshare_desc.setText(c_afferent_desc);
        }

        // Glide loads c_afferent_pic into the view asynchronously. The share thumbnails are not
        // taken from this view; pictobmg or GetLocalOrNetBitmap decode them again.
        Glide.with(this).load(c_afferent_pic).into(img_qpgjshare_pic);

        ImageView btn_return = (ImageView) this.findViewById(R.id.btn_qpgjshare_return);       //返回
        btn_return.setOnClickListener(new ImageView.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden before closepub finishes the activity, so it does not
                // stay up over the next screen.
                if(tmp_cur_imm.isActive()){
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);  //强制隐藏键盘
                }
                closepub();
            }
        });

        ray_qpgjshare_js = (RelativeLayout) this.findViewById(R.id.ray_qpgjshare_js);       //结算
        // The settle area is INVISIBLE, keeping its layout space, whenever the item is unlocked or
        // free.
        if(c_afferent_flag||c_afferent_price.equalsIgnoreCase("0")) //已支付或不需要付费
        {
            ray_qpgjshare_js.setVisibility(View.INVISIBLE);
        }
        else {
            // A priced item shows the settle area only when isGoogleChannel() is false and
            // c_cur_jf_isadset is "1". Otherwise the grid's locked path is the only way to reach
            // payment.
            if(!((pubapplication) Qpgjshare.this.getApplication()).isGoogleChannel() && //不是谷歌市场
                    ((pubapplication) Qpgjshare.this.getApplication()).c_cur_jf_isadset.equalsIgnoreCase("1")){
                ray_qpgjshare_js.setVisibility(View.VISIBLE);
            }
            else {
                ray_qpgjshare_js.setVisibility(View.INVISIBLE);
            }
        }

        ray_qpgjshare_js.setOnClickListener(new RelativeLayout.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Balance and price are both parsed with Float.valueOf, so a non-numeric value
                // throws here. With balance "3.5" and price "6" the balance is short. Then, if
                // c_cur_dhcd_flag contains "|hyfw|", the new pay screen or the unlock overlay is
                // used; otherwise jumpuserpay runs anyway. indexOf(...) > 0 ignores a marker at
                // index 0, so the flag string must not start with it.
                if(Float.valueOf(((pubapplication) Qpgjshare.this.getApplication()).c_pub_userxj_count)>=Float.valueOf(c_afferent_price))
                {
                    jumpuserpay();
                }else {
                    if(((pubapplication) Qpgjshare.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
                    {
                        if(((pubapplication) Qpgjshare.this.getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|")>0){
                            jumpnewuserpay();
                        }else {
                            loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
                        }
                    }else {
                        jumpuserpay();
                    }
                }
            }
        });

        img_qpgjshare_pic.setOnClickListener(new ImageView.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the picker for one image without the camera. The chosen path comes back to
                // onActivityResult under RETURN_PIC_CODE, which then starts cropping.
                ImageSelector.builder()
                        .useCamera(false) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .canPreview(true) //是否可以预览图片
                        .start(Qpgjshare.this, RETURN_PIC_CODE);
            }
        });

        btn_qpgjshare_wtfz = (Button) this.findViewById(R.id.btn_qpgjshare_wtfz);       //委托复制

        // The copy button exists only for source mode 1.
        if(c_afferent_lyfs==1){

            if(c_afferent_flag){
                // In mode 1, unlocked items always get the copy button, whatever the vip level.
                btn_qpgjshare_wtfz.setVisibility(View.VISIBLE);
            }else {
                if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")&&
                        !((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")&&
                        !((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")&&
                        !((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                ){
                    // A locked item for a user without vip 1, 2, 5 or 6 hides the copy button.
                    // When isGoogleChannel() is false, c_cur_jf_isadset is "1" and
                    // c_cur_show_fxxcx is "2", the hint also warns that shares carry ads.
                    btn_qpgjshare_wtfz.setVisibility(View.GONE);

                    if(!((pubapplication) Qpgjshare.this.getApplication()).isGoogleChannel() && //不是谷歌市场
                            ((pubapplication) Qpgjshare.this.getApplication()).c_cur_jf_isadset.equalsIgnoreCase("1") &&
                            ((pubapplication) Qpgjshare.this.getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("2")
                    ){
                        // Html.fromHtml renders the font tag, so the appended notice shows in red
                        // after the share_fxhint text.
                        txt_qpgjshare_sendhint.setText(
                                Html.fromHtml(getResources().getString(R.string.share_fxhint)+
                                        " <font color=\"#ff6c6c\">分享出去有广告，您可以点击右上角的解锁去除广告</font>")
                        );
                    }

                }else {
                    btn_qpgjshare_wtfz.setVisibility(View.VISIBLE);
                }
            }

        }else {
            btn_qpgjshare_wtfz.setVisibility(View.GONE);
        }

        btn_qpgjshare_wtfz.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 24 labels are choices for a copy count, mapped to numbers by index below.
                final String[] classifyitem = { "1","2","3","4","5","6","7","8","9","10","11","12",
                        "13","14","15","16","17","18","19","20","30","50","80","100"}; //设置数据
                AlertDialog.Builder builder = new AlertDialog.Builder(Qpgjshare.this);   //创建选择对话框
                builder.setIcon(android.R.drawable.ic_menu_more).setTitle("选择委托复制个数(超过10个可能会慢一点)：").setItems(
                        classifyitem, new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // oldprice is parsed as a float and widened to double; anything
                                // below 2 counts as 2.
                                double i_tmp_price = Float.valueOf(c_afferent_oldprice).floatValue();
                                if(i_tmp_price<2){i_tmp_price=2;}
                                // which 0 to 19 becomes which + 1, giving 1 to 20. Indexes 20, 21,
                                // 22 and 23 are first set to 29, 49, 79 and 99, so the increment
                                // yields 30, 50, 80 and 100.
                                int i_tmp_curgj = which;
                                if(which==20){
                                    i_tmp_curgj = 29;
                                }else if(which==21){
                                    i_tmp_curgj = 49;
                                }else if(which==22){
                                    i_tmp_curgj = 79;
                                }else if(which==23){
                                    i_tmp_curgj = 99;
                                }
                                i_tmp_curgj++;
                                //按原价一半计算每个的价格
                                int i_tmp_total = (int)(i_tmp_price/2*i_tmp_curgj);
                                Intent intent = new Intent();
                                intent.setClass(Qpgjshare.this, UserAdDZ.class);  //广告订制
                                Bundle bundle = new Bundle();
                                // c_go_lb 13 asks UserAdDZ for a copy order, with count and total
                                // sent as strings. The activity is started without a result, so
                                // this screen does not change after the order.
                                bundle.putInt("c_go_lb", 13);                      //委托复制
                                bundle.putString("c_go_grade", c_afferent_cjid);
                                bundle.putString("c_go_num", i_tmp_curgj+"");
                                bundle.putString("c_go_type", c_afferent_type);
                                bundle.putString("c_go_sort", c_afferent_sort);
                                bundle.putString("c_go_xlsort", c_afferent_xlsort);
                                bundle.putString("c_go_price", i_tmp_total+"");
                                bundle.putString("c_go_title", c_afferent_title);
                                bundle.putString("c_go_text", "");
                                bundle.putInt("c_go_zd", 0);
                                bundle.putInt("c_go_xshy", 0);
                                intent.putExtras(bundle);
                                startActivity(intent); //启动
                            }
                        }).setNegativeButton(R.string.quxiao_btn, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
            }
        });

        Button btn_qpgjshare_xcs=(Button)findViewById(R.id.btn_qpgjshare_xcs);             //讯传树说明
        // Both 讯传树 buttons are hidden when c_afferent_xcs is empty or "0".
        if(c_afferent_xcs.equalsIgnoreCase("0") || c_afferent_xcs.length()==0){
            btn_qpgjshare_xcs.setVisibility(View.GONE);
        }
        btn_qpgjshare_xcs.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to c_pub_webdomain_m when the user has no c_cur_user_domain.
                String tmp_cur_domain=((pubapplication) Qpgjshare.this.getApplication()).c_cur_user_domain;
                if(tmp_cur_domain.length()==0){
                    tmp_cur_domain=((pubapplication) Qpgjshare.this.getApplication()).c_pub_webdomain_m;
                }
                String n="wyx_xcssm_"+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+c_afferent_cjid+c_afferent_url+"a"+getResources().getString(R.string.name_lm);
                // c_ac is MD5.lowMD5 of a fixed prefix followed by user, cjid, URL and app tag in
                // that order; changing any piece or the order changes the value sent. The other
                // query values are concatenated as they are, without URL encoding.
                String md5= MD5.lowMD5(n);
                String tmp_url_web=tmp_cur_domain+((pubapplication) Qpgjshare.this.getApplication()).c_wyx_help_xcssm+
                        "?c_sort="+c_afferent_sort+"&c_type="+c_afferent_type+"&c_hlid="+c_afferent_hlid
                        +"&c_cjid="+c_afferent_cjid+"&c_pnum="+c_afferent_pnum+"&c_uid="+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user
                        +"&c_title="+c_afferent_title+"&c_xcs="+c_afferent_xcs
                        +"&c_pic="+c_afferent_pic+"&c_url="+c_afferent_url
                        +"&c_app="+"a"+getResources().getString(R.string.name_lm)+"&c_ac="+md5;
                // The page opens in webmain only when the network is available; otherwise
                // callopenweb shows a toast.
                callopenweb(tmp_url_web, 0, 0, "", "", "");
            }
        });

        Button btn_qpgjshare_xcskd=(Button)findViewById(R.id.btn_qpgjshare_xcskd);          //奖励资金
        if(c_afferent_xcs.equalsIgnoreCase("0") || c_afferent_xcs.length()==0){
            btn_qpgjshare_xcskd.setVisibility(View.GONE);
        }
        btn_qpgjshare_xcskd.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(Qpgjshare.this, UserMoneryList.class);
                Bundle bundle = new Bundle();
                // Opens the money list with c_go_lm "35" and this item's cjid.
                bundle.putString("c_go_lm", "35");
                bundle.putString("c_go_lmid", c_afferent_cjid);
                intent.putExtras(bundle);
                startActivity(intent); //启动
            }
        });


        LinearLayout btn_qpgjshare_dj=(LinearLayout)findViewById(R.id.lay_qpgjshare_txtfa);             //切换描述文案
        // Only sorts "1" and "2" have stock texts to rotate, so the row is hidden for every other
        // sort.
        if(c_afferent_sort.equalsIgnoreCase("1") || c_afferent_sort.equalsIgnoreCase("2")){ //只有婚礼和宝贝显示
            btn_qpgjshare_dj.setVisibility(View.VISIBLE);
        }else {
            btn_qpgjshare_dj.setVisibility(View.GONE);
        }
        btn_qpgjshare_dj.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(c_afferent_sort.equalsIgnoreCase("1")){
                    // i_tmp_curms wraps to 0 once it reaches the array length. With the 12 texts
                    // of wxms_hl, taps show entries 0 to 11, and the thirteenth tap shows entry 0
                    // again. The first tap always replaces the current text with entry 0.
                    if(i_tmp_curms>=wxms_hl.length){i_tmp_curms=0;}
                    edt_qpgjshare_desc.setText(wxms_hl[i_tmp_curms]);
                    i_tmp_curms++;
                }else if(c_afferent_sort.equalsIgnoreCase("2")){
                    if(i_tmp_curms>=wxms_bb.length){i_tmp_curms=0;}
                    edt_qpgjshare_desc.setText(wxms_bb[i_tmp_curms]);
                    i_tmp_curms++;
                }
            }
        });

        // The adapter binds db_name to each cell's text and db_ico to its image; db_id is not
        // bound. Cell position n is list index n, which jumpshare treats as channel n, so
        // getItemData's order and jumpshare's branches must change together.
        gview_qpgjshare_item = (GridView) findViewById(R.id.gview_qpgjshare_item);	      // 默认网格列表
        //生成动态数组，并且转载数据
        SimpleAdapter saImageItems = new SimpleAdapter(this,
                getItemData(),//数据来源
                R.layout.qjshare_item,			//Item的XML实现
                //动态数组与Item对应的子项目
                new String[] {"db_name", "db_ico"},
                //Item的XML文件里面的ImageView,TextView ID
                new int[] {R.id.txt_list_item_5,R.id.img_list_item_5});
        //添加并且显示
        gview_qpgjshare_item.setAdapter(saImageItems);
        //添加消息处理
        gview_qpgjshare_item.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                // A tap shares directly when the item is unlocked or free, when it is position 13
                // (the video item), or when c_cur_show_fxxcx is "2"; otherwise the locked path
                // below runs. Every direct share needs a non-empty title.
                if(c_afferent_flag||c_afferent_price.equalsIgnoreCase("0")||position==13||
                        ((pubapplication) Qpgjshare.this.getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("2")) //会员或分享
                {
                    if(edt_qpgjshare_title.getText().length()>0){
                        // For a free item the rating prompt appears only once, because
                        // c_pub_tmp_hyflag is set before the dialog shows. Choosing to rate opens
                        // the store page and sends nothing; declining sends on the tapped channel.
                        if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_tmp_hyflag&&c_afferent_price.equalsIgnoreCase("0")){
                            ((pubapplication) Qpgjshare.this.getApplication()).c_pub_tmp_hyflag=true;
                            AlertDialog.Builder builder = new AlertDialog.Builder(Qpgjshare.this);     //创建对话框
                            builder.setTitle("吐槽一下").setMessage("该请柬可以免费发送给你的好友，您的支持是我们最大的动力，给"+getResources().getString(R.string.app_name)+"一个好评吧。").setPositiveButton("马上去好评", new OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    try
                                    {
                                        // startActivity throws when no installed app handles the
                                        // market: URI, and the toast reports it.
                                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                    catch (Exception e)
                                    {
                                        ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                                    }
                                }
                            }).setNegativeButton("暂不好评", new OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sharechkprem(position);
                                }
                            }).create().show();
                        }else{
                            sharechkprem(position);
                        }
                    }else {
                        ((pubapplication) Qpgjshare.this.getApplication()).showpubDialog(Qpgjshare.this,"提示","请先输入标题内容才能发送。");
                    }
                }else {
                    // Locked tap: with c_cur_show_fxxcx "1" the user is offered a free
                    // mini-program share, which goes to channel 4 whatever cell was tapped.
                    if(((pubapplication) Qpgjshare.this.getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("1")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(Qpgjshare.this);     //创建对话框
                        builder.setTitle(getResources().getString(R.string.hint_title)).setMessage("没解锁的帖子目前可以免费分享微信小程序，是否通过微信小程序方式分享给好友？\n" +
                                    "您也可以点击右上角的解锁去解锁其它分享方式。"
                        ).setPositiveButton("马上分享", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Channel 4 is readweixinxcx, which adds fxadd_ad=1 for a locked
                                // item unless isGoogleChannel() is true.
                                sharechkprem(4);    //分享小程序
                            }
                        }).setNegativeButton(getResources().getString(R.string.close_btn), new OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
                    }else {
                        // Otherwise the same balance and flag rules as the settle area choose
                        // between jumpuserpay, jumpnewuserpay and the unlock overlay.
                        if(Float.valueOf(((pubapplication) Qpgjshare.this.getApplication()).c_pub_userxj_count)>=Float.valueOf(c_afferent_price))
                        {
                            jumpuserpay();
                        }else {
                            if(((pubapplication) Qpgjshare.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
                            {
                                if(((pubapplication) Qpgjshare.this.getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|")>0){
                                    jumpnewuserpay();
                                }else {
                                    loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
                                }
                            }else {
                                jumpuserpay();
                            }
                        }
                    }
                }
            }
        });

        tmp_cur_imm = (InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE); //获取输入法句柄
    }

    /**
     * Single entry from every tap path into jumpshare; it adds no check of its own.
     */
    private void sharechkprem(final int cur_click_lb){
        jumpshare(cur_click_lb);
    }

    // 按分享方式分发
    private void jumpshare(int cur_click_lb){
        // The channel index equals the grid position: 0 timeline and 1 chat, both through
        // readweixin, which takes 1 for timeline and 0 for chat. 2 is QQ, 3 QR, 4 mini-program, 5
        // to 8 other apps, 9 browser, 10 SMS, 11 email, 12 copy link and 13 video commission. Only
        // channels 0 to 2 call savewebsend.
        String tmp_url=c_afferent_url;
        if (cur_click_lb == 0) // 朋友圈
        {
            // savewebsend runs right after the WeChat call returns, not after WeChat reports a
            // result.
            readweixin(1);
            savewebsend();
        }
        else if (cur_click_lb == 1) // 微信好友
        {
            readweixin(0);
            savewebsend();
        }
        else if (cur_click_lb == 2) // QQ好友
        {
            readumengshare();
            savewebsend();
        }
        else if (cur_click_lb == 3) // 二维码
        {
            // The QR page is offered only for source mode 1; other modes get an apology dialog.
            if(c_afferent_lyfs==1) {
                readewmshare();
            }else {
                ((pubapplication) Qpgjshare.this.getApplication()).showpubDialog(Qpgjshare.this,"提示","对不起，暂时没有二维码方式，请选择其它方式发送。");
            }
        }
        else if (cur_click_lb == 4) // 微信小程序
        {
            readweixinxcx();
        }
        else if (cur_click_lb == 5) // 钉钉
        {
            readdingding();
        }
        else if (cur_click_lb == 6) // QQ空间
        {
            readqqkj();
        }
        else if (cur_click_lb == 7) // 支付宝
        {
            readalipay();
        }
        else if (cur_click_lb == 8) // 新浪微博
        {
            readweibo();
        }
        else if (cur_click_lb == 9) // 浏览器打开
        {
            if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                tmp_url=tmp_url+(tmp_url.indexOf("?")>0?"&":"?")+"c_user="+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+"&c_app=a"+ getResources().getString(R.string.name_lm);
            }
            // The browser opens through a chooser, with the same sharer suffix as SMS and copy
            // link.
            openwebBrowser(this, tmp_url);
        }
        else if (cur_click_lb == 10) // 短信
        {
            try {
                Uri uri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                    tmp_url=tmp_url+(tmp_url.indexOf("?")>0?"&":"?")+"c_user="+((pubapplication)
                            Qpgjshare.this.getApplication()).c_pub_cur_user+"&c_app=a"+getResources().getString(R.string.name_lm);
                }
                // The SMS body is the title, a space, the description, then the URL. A missing SMS
                // app or a refused start is caught and explained in a dialog.
                intent.putExtra("sms_body", edt_qpgjshare_title.getText() +" "+ edt_qpgjshare_desc.getText() + "，查看网址："+tmp_url);
                intent.setType("vnd.android-dir/mms-sms");
                startActivity(intent);
            } catch (Exception e) {
                ((pubapplication) Qpgjshare.this.getApplication()).showpubDialog(Qpgjshare.this,"提示","对不起，可能没有权限调用短信，无法发送。");
            }
        } else if (cur_click_lb == 11) // 邮箱
        {
            String tmp_email="";
            // The mail body is only the URL, with the sharer appended under the same rule as the
            // browser channel; the subject is fixed text.
            if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                tmp_email=tmp_url+(tmp_url.indexOf("?")>0?"&":"?")+"c_user="+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+"&c_app=a"+ getResources().getString(R.string.name_lm);
            }else {
                tmp_email=tmp_url;
            }
            try {
                // ACTION_SENDTO with a bare mailto: limits the handlers to mail apps; no recipient
                // is filled in.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "这是我创建的电子请柬，您看一下"); // 标题
                intent.putExtra(Intent.EXTRA_TEXT, tmp_email); // 正文
                startActivity(intent);

            } catch (Exception e) {
                ((pubapplication) Qpgjshare.this.getApplication()).showpubDialog(Qpgjshare.this,"提示","对不起，可能没有权限调用邮箱，无法发送。"+e.getMessage().toString());
            }
        }
        else if (cur_click_lb == 12) // 复制链接
        {
            if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                tmp_url=tmp_url+(tmp_url.indexOf("?")>0?"&":"?")+"c_user="+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+"&c_app=a"+ getResources().getString(R.string.name_lm);
            }
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The older android.text.ClipboardManager setText stores plain text.
            clipboard.setText(tmp_url); // 将链接放在剪贴板
            ((pubapplication) Qpgjshare.this.getApplication()).showpubDialog(Qpgjshare.this,"提示","链接网址已复制到剪切板中，请可以到其它需要的地方去粘贴了。");
        }
        else if (cur_click_lb == 13) // 委托生成视频
        {
            // A commission needs a type or a sort to identify the item. When both are empty, the
            // dialog explains that the item lives only on the device.
            if(c_afferent_type.length()==0&&c_afferent_sort.length()==0){
                ((pubapplication) Qpgjshare.this.getApplication()).showpubDialog(Qpgjshare.this,getResources().getString(R.string.hint_title),
                    "对不起，由于动感相册是在你本地手机上，暂时无法处理委托生成视频。\n你可以自行去生成视频即可。");
            }else {
                readwtsp();
            }
        }

    }

    //会员解锁弹层初始化
    private void onFrameVIPInit(){

        //关闭
        ImageView img_framevipshow_hbjc = (ImageView) loadshowFrameVIPlayout.findViewById(R.id.img_close_framevipshow);
        // Closing only hides the overlay; its views and listeners stay for the life of the
        // activity.
        img_framevipshow_hbjc.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });

        final TextView txt_framevipshowshow_dxts=(TextView)loadshowFrameVIPlayout.findViewById(R.id.txt_framevipshowshow_dxts);
        // The message is composed once, with the title and price as they stood when onInit ran, so
        // later changes to either do not show here.
        txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+getResources().getString(R.string.pay_jsts_a) +c_afferent_price+getResources().getString(R.string.pay_jsts_b));

        Button btn_framevipshow_qjjs=(Button)loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_qjjs);
        btn_framevipshow_qjjs.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment opens first and the overlay then hides, so the overlay is already gone
                // when the payment screen returns.
                jumpuserpay(); //跳转到付款界面
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });

        Button btn_framevipshow_sjhy=(Button)loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_sjhy);
        btn_framevipshow_sjhy.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upgrade page address is c_pub_cur_webmain_m, or c_pub_webdomain_m when that
                // is empty, plus c_wyx_help_hyfwb and fixed query values naming the app and user.
                String cur_domain_m_tmp = ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_webmain_m;
                if (cur_domain_m_tmp.length() == 0) {
                    cur_domain_m_tmp = ((pubapplication) Qpgjshare.this.getApplication()).c_pub_webdomain_m;
                }
                String tmp_url = cur_domain_m_tmp + ((pubapplication) Qpgjshare.this.getApplication()).c_wyx_help_hyfwb+
                        "?c_dj=2&c_fs=1&c_app="+"a"+ getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication)
                        Qpgjshare.this.getApplication()).c_pub_cur_user;
                callopenweb(tmp_url, 0, 0, "", "", "");
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });

        Button btn_framevipshow_fxwz=(Button)loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_fxwz);          //好评解锁
        // The rating-unlock button starts hidden and is shown only when c_cur_schp_list passes the
        // checks below.
        btn_framevipshow_fxwz.setText("App好评解锁方式");
        btn_framevipshow_fxwz.setVisibility(View.GONE);
        // Default hint, kept whenever the list, its fields or the device match are missing.
        String tmp_hp_hint="我们会免费帮你开通一周时间的会员，试试吧。";
        // c_cur_schp_list must be longer than one character and contain "ALL" or the value of
        // ChkMobRom.getName(). It is split on "|". The second field holds a start and an end
        // joined by "_", and an optional third field longer than one character replaces the hint.
        // For "ALL|S_E|msg", the button shows when compare_date(now, S) and compare_date(E, now)
        // both return 1, and the hint becomes "msg".
        if(((pubapplication) Qpgjshare.this.getApplication()).c_cur_schp_list.length()>1)   //是否有审核好评
        {
            String tmp_schp_name= ChkMobRom.getName();
            if(((pubapplication) Qpgjshare.this.getApplication()).c_cur_schp_list.indexOf("ALL")>=0||((pubapplication) Qpgjshare.this.getApplication()).c_cur_schp_list.indexOf(tmp_schp_name)>=0)
            {	//有找到审核过的
                String[] tmp_arr_hp=((pubapplication) Qpgjshare.this.getApplication()).c_cur_schp_list.split("\\|"); //分隔标签
                if(tmp_arr_hp.length>1){   //有分割出来
                    String[] tmp_arr_jtmk=tmp_arr_hp[1].split("_");
                    String tmp_startdate=tmp_arr_jtmk[0];
                    // A missing end part leaves tmp_enddate empty. That keeps the button hidden,
                    // but the third field can still set the hint.
                    String tmp_enddate=tmp_arr_jtmk.length>1?tmp_arr_jtmk[1]:"";
                    if(tmp_startdate.length()>0&&tmp_enddate.length()>0){
                        String newdate= ((pubapplication) Qpgjshare.this.getApplication()).GetNowDate(1);
                        //打开控制
                        if(((pubapplication) Qpgjshare.this.getApplication()).compare_date(newdate,tmp_startdate)==1){ //在开始时间后
                            if(((pubapplication) Qpgjshare.this.getApplication()).compare_date(tmp_enddate,newdate)==1){ //在结束时间前
                                btn_framevipshow_fxwz.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if(tmp_arr_hp.length>2){
                        if(tmp_arr_hp[2].length()>1){
                            tmp_hp_hint=tmp_arr_hp[2];
                        }else {
                            tmp_hp_hint="我们会免费帮你开通一周时间的会员，试试吧。";
                        }
                    }else {
                        tmp_hp_hint="我们会免费帮你开通一周时间的会员，试试吧。";
                    }
                }else {
                    tmp_hp_hint="我们会免费帮你开通一周时间的会员，试试吧。";
                }
            }else {
                tmp_hp_hint="我们会免费帮你开通一周时间的会员，试试吧。";
            }
        }else {
            tmp_hp_hint="我们会免费帮你开通一周时间的会员，试试吧。";
        }

        // Copied into a final local so the anonymous listener can capture it.
        final String a_tmp_hp_hint=tmp_hp_hint;
        btn_framevipshow_fxwz.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog names the support contacts from c_pub_zx_wx and c_pub_zx_qq and
                // cannot be dismissed by touching outside it.
                AlertDialog dialog = new AlertDialog.Builder(Qpgjshare.this).setTitle(getResources().getString(R.string.hint_title)).setMessage(
                                "您的好评是我们最大的动力，现在给"+getResources().getString(R.string.app_name)+"一个好评，好评后截图发给我们，"+a_tmp_hp_hint+
                                        "微信客服："+((pubapplication) Qpgjshare.this.getApplication()).c_pub_zx_wx+"，QQ客服："+((pubapplication) Qpgjshare.this.getApplication()).c_pub_zx_qq+"。\n注：请在工作日上班时间联系客服(9:00~17:00)。"
                        ).setPositiveButton("马上去好评", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadshowFrameVIPlayout.setVisibility(View.GONE);

                                dialog.dismiss();
                                try
                                {
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent1);
                                }
                                catch (Exception e)
                                {
                                    ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                                }
                            }
                        }).setNegativeButton("关闭", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    //列表数据
    private List<Map<String, Object>> getItemData(){
        // Fourteen entries in a fixed order, with db_id running 1 to 14 and equal to position + 1.
        // Only the mini-program icon varies: it switches to love_share_xcx_xs when
        // c_cur_show_fxxcx is "1".
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("db_id", 1);
        map.put("db_name", getResources().getString(R.string.share_pyq));
        map.put("db_ico", R.drawable.love_share_friend);
        dataList.add(map);
        map = new HashMap<String, Object>();
        map.put("db_id", 2);
        map.put("db_name", getResources().getString(R.string.share_wxhy));
        map.put("db_ico", R.drawable.love_share_wecat);
        dataList.add(map);
        map = new HashMap<String, Object>();
        map.put("db_id", 3);
        map.put("db_name", getResources().getString(R.string.share_qqhy));
        map.put("db_ico", R.drawable.love_share_qq);
        dataList.add(map);
        map = new HashMap<String, Object>();
        map.put("db_id", 4);
        map.put("db_name", getResources().getString(R.string.share_ewm));
        map.put("db_ico", R.drawable.love_share_ewm);
        dataList.add(map);
        map = new HashMap<String, Object>();
        map.put("db_id", 5);
        map.put("db_name", getResources().getString(R.string.share_xcx));
        if(((pubapplication) Qpgjshare.this.getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("1")){
            map.put("db_ico", R.drawable.love_share_xcx_xs);
        }else {
            map.put("db_ico", R.drawable.love_share_xcx);
        }
        dataList.add(map);
        map = new HashMap<String, Object>();
        map.put("db_id", 6);
        map.put("db_name", getResources().getString(R.string.share_ding));
        map.put("db_ico", R.drawable.love_share_ding);
        dataList.add(map);

        map = new HashMap<String, Object>();
        map.put("db_id", 7);
        map.put("db_name", getResources().getString(R.string.share_qqkj));
        map.put("db_ico", R.drawable.love_share_qqkj);
        dataList.add(map);
        map = new HashMap<String, Object>();
        map.put("db_id", 8);
        map.put("db_name", getResources().getString(R.string.share_alipay));
        map.put("db_ico", R.drawable.love_share_alipay);
        dataList.add(map);
        map = new HashMap<String, Object>();
        map.put("db_id", 9);
        map.put("db_name", getResources().getString(R.string.share_weibo));
        map.put("db_ico", R.drawable.love_share_sina);
        dataList.add(map);

        map = new HashMap<String, Object>();
        map.put("db_id", 10);
        map.put("db_name", getResources().getString(R.string.share_yrq));
        map.put("db_ico", R.drawable.love_share_browser);
        dataList.add(map);
        map = new HashMap<String, Object>();
        map.put("db_id", 11);
        map.put("db_name", getResources().getString(R.string.share_sms));
        map.put("db_ico", R.drawable.love_share_sms);
        dataList.add(map);
        map = new HashMap<String, Object>();
        map.put("db_id", 12);
        map.put("db_name", getResources().getString(R.string.share_email));
        map.put("db_ico", R.drawable.love_share_email);
        dataList.add(map);
        map = new HashMap<String, Object>();
        map.put("db_id", 13);
        map.put("db_name", getResources().getString(R.string.share_fzlj));
        map.put("db_ico", R.drawable.love_share_link);
        dataList.add(map);

        map = new HashMap<String, Object>();
        // Entry 14, at position 13, is the video commission item, which the grid handler lets
        // through even when the item is locked.
        map.put("db_id", 14);
        map.put("db_name", getResources().getString(R.string.share_spfx));
        map.put("db_ico", R.drawable.love_share_spfx);
        dataList.add(map);

        return dataList;
    }

    /**
     * The no-argument Handler constructor runs while the activity is constructed on the main
     * thread. The handler therefore binds to the main Looper, and handleMessage runs there even
     * for messages sent from load_Thread's worker.
     */
    private Handler load_handler =new private_handler();

    // 处理接收信息
    private class private_handler extends Handler {
        @Override
        public void handleMessage(Message msg)
        {
            // Only message 5, sent after a save attempt, is acted on: it marks the edits as saved
            // and hides the overlay after 1000 ms. The string under msg_a is not read here, so the
            // flag is set whatever the save returned.
            switch(msg.what)
            {
                case 5:
                    c_afferent_savesend=true;
                    closeloadshowpar(false,1000);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Index of the next stock description for the rotate row, shared between wxms_hl and wxms_bb.
     */
    private int i_tmp_curms=0;
    /**
     * Stock descriptions cycled for sort "1" (12 texts); wxms_bb below holds the 6 texts for sort
     * "2".
     */
    String[] wxms_hl={ "我们要步入婚姻殿堂啦！重要的日子不能没有你，记得赴约哦！",
            "喜结良缘乐无比，佳期已定娶娇妻，特邀亲友参加我们的婚礼。",
            "执子之手永不变，相濡以沫度一生，婚礼将至，敬请各位的莅临。",
            "致可亲可爱的你，本人婚礼将至，恭请大家出席，静候您的到来。",
            "Hi 这是一份心意满满的婚礼邀请函，请慢慢阅读，我们不见不散。",
            "我们的爱情终修正果，婚期将至，我挚爱的亲友，特邀您的到来。",
            "叮！我们的婚礼邀请正在派送中，请记得查收哦~",
            "恋爱学优秀练习生顺利毕业，特邀您参加我们的毕业仪式！",
            "电影《结婚典礼》即将上映，诚邀您前来观影，请勿缺席哦。",
            "我们要结婚啦，请接收我们的邀请，等待你的回复哦。",
            "据悉，某当红男星居然和某当红女星秘密领证，下面带你们直击报道！",
            "各位亲友：良辰已定，吉日待访，吾有薄酒，以谢良友，敬备喜宴。" };
    String[] wxms_bb={  "诚挚邀请您参加宝贝的宴会，见证宝贝的成长之路，共享美好时刻！",
            "宝宝满月了，为答谢亲朋好友厚爱，特设薄宴，欢迎携眷光临。",
            "近日家中有喜，添丁喜得贵子，表示庆贺我已摆上酒席，特别邀请于你",
            "家里添千金，朋友齐开心，女儿满月时，共享开心时刻",
            "小儿满月在即，特摆宴席，欢迎贵客，光临寒舍弊地，一同欢庆",
            "想听听纯真的笑声？摸摸娇嫩的皮肤？来吧，小女满月喜宴，会让你不虚此行！"};

    /**
     * Saves edited text at most once per screen, only for source modes 1 and 3 and only while
     * c_afferent_savesend is false. A save starts when the title differs from the incoming one, or
     * when the description is non-empty and differs from the incoming one; both comparisons ignore
     * case. Clearing the description alone therefore saves nothing.
     */
    private void savewebsend(){
        int cur_load_lyfs=c_afferent_lyfs;
        if((cur_load_lyfs==1||cur_load_lyfs==3)&&!c_afferent_savesend){   //来源是委托和信传树的
            //获取当前输入信息
            String tmp_cur_title= edt_qpgjshare_title.getText().toString();
            String tmp_cur_desc= edt_qpgjshare_desc.getText().toString();
            if(!c_afferent_title.equalsIgnoreCase(tmp_cur_title)||
                    (!tmp_cur_desc.equalsIgnoreCase(c_afferent_desc)&&tmp_cur_desc.length()>0)){ //改成了标题或内容

                //调用线程去存储草稿
                tmp_cur_title=tmp_cur_title.replace("'", "‘").replace("\"","“");
                // Straight single and double quotes become ‘ and “ in both title and description,
                // so "A's" is sent as "A‘s".
                tmp_cur_desc=tmp_cur_desc.replace("'", "‘").replace("\"","“");
                // Message kind 5 with an empty picture; the final 1 shows the loading overlay
                // while the thread runs.
                load_Thread(5,tmp_cur_title,tmp_cur_desc,"",1);
            }
        }
    }

    /**
     * Runs on load_Thread's worker for source mode 3. The row is matched on autoid equal to the
     * cjid argument and cUid equal to the current user, with values passed as bound arguments.
     * After the local update, dgxceditwebdata posts the same text with the autoid argument as the
     * record id. An SQLException skips that upload, and both paths return an empty string.
     */
    private String savelocdgxcedit(String autoid,String cjid,String tmp_path,String tmp_url,String tmp_title,String tmp_desc){
        SQLiteDatabase database_t = ((pubapplication) Qpgjshare.this.getApplication()).pub_mOpenHelper.getWritableDatabase();
        String tmp_sql_content="UPDATE xcs_dgxclist set cTitle = ?,cJYMS = ? ";
        tmp_sql_content=tmp_sql_content+"where autoid = ? and cUid = ? ";
        try{
            database_t.execSQL(tmp_sql_content, new Object[]{tmp_title, tmp_desc, cjid,
                    ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user});
            //上传导购
            dgxceditwebdata(autoid,tmp_path,tmp_title,tmp_desc);
        } catch (SQLException e){
            return "";
        }
        return "";
    }

    /**
     * c_sign is the lowercase MD5 of a fixed prefix, the user, the app tag, "1" and the record id,
     * in that order. The reply and any exception are dropped, and the method always returns false.
     */
    private boolean dgxceditwebdata(String dgxcId,String tmp_url,String tmp_title,String tmp_desc){
        String c_n_ac="update_model_res6"+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm)+"1"+dgxcId;
        String c_mdnum= MD5.lowMD5(c_n_ac);
        Map<String, String> params = new HashMap<String, String>(); //数据
        params.put("c_lb","6");          //类别
        params.put("c_user",((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user);  //卖家ID
        params.put("c_xcid",dgxcId);      //记录ID
        params.put("cTitle", tmp_title);
        params.put("cXCDesc", tmp_desc);
        params.put("isedit", "1");
        params.put("c_sign", c_mdnum);
        params.put("c_app","a"+ getResources().getString(R.string.name_lm));
        try {
            // Blocking network call; it is reached only from the worker started in load_Thread.
            String result = pubfunc.sendPostRequest(((pubapplication) Qpgjshare.this.getApplication()).c_cur_wby_domain + ((pubapplication) Qpgjshare.this.getApplication()).c_read_dgxc_url,params,"utf-8",6);
            result.equalsIgnoreCase("http_error_400");
        } catch (Exception err_message) {
        }
        return false;
    }

    /**
     * Posts the edited title and description under c_lb "45" for source modes other than 3. It
     * returns "ok" only when the reply body is exactly "1", and "" for any other reply or an
     * exception. c_ac hashes a fixed prefix with GetNowDate(1); c_ac2 hashes another prefix with
     * hlid, cjid, user and app tag; c_acdate repeats the date string.
     */
    private String savehlqjtitledata(String a_title,String a_desc,String a_pic){
        String tmp_info_data="";
        a_title=a_title.replace("'", "‘").replace("\"","“");
        if(a_desc.length()>0){
            a_desc=a_desc.replace("'", "‘").replace("\"","“");
        }

        //调用接口写入数据库
        String new_ac_1= MD5.lowMD5("ixvevio_savepuddata_45"+ ((pubapplication) Qpgjshare.this.getApplication()).GetNowDate(1));
        String c_n_ac2="wyx_eqy_cjpic_45"+c_afferent_hlid+c_afferent_cjid+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+"a"
                +getResources().getString(R.string.name_lm);
        String new_ac_2= MD5.lowMD5(c_n_ac2);

        Map<String, String> params = new HashMap<String, String>(); //数据
        params.put("c_lb", "45");                      //类别
        params.put("c_uid",((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user);
        params.put("c_hlid",c_afferent_hlid);
        params.put("c_cjid",c_afferent_cjid);
        params.put("c_type",c_afferent_type);
        params.put("c_title", a_title);
        params.put("c_desc", a_desc);
        params.put("c_pic", a_pic);
        params.put("c_app","a"+ getResources().getString(R.string.name_lm));
        params.put("c_ac",new_ac_1);
        params.put("c_ac2",new_ac_2);
        params.put("c_acdate", ((pubapplication) Qpgjshare.this.getApplication()).GetNowDate(1));
        try {
            // Posts to c_cur_wzshow_domain, or to c_pub_webdomain_m when that is empty, plus
            // c_save_pubdata_m_url.
            String cur_domain_m_tmp=((pubapplication) Qpgjshare.this.getApplication()).c_cur_wzshow_domain;
            if (cur_domain_m_tmp.length() == 0) {
                cur_domain_m_tmp = ((pubapplication) Qpgjshare.this.getApplication()).c_pub_webdomain_m;
            }
            String result = pubfunc.sendPostRequest(cur_domain_m_tmp + ((pubapplication) Qpgjshare.this.getApplication()).c_save_pubdata_m_url, params,"utf-8",6);
            if(result.equalsIgnoreCase("1")){
                tmp_info_data="ok";
            }
        } catch (Exception err_message) {
        }
        return tmp_info_data;
    }

    /**
     * Builds the QR page URL and opens it in webmain. The sharer query is added already
     * percent-encoded (%3F, %26, %3D) because the whole share URL becomes the c_url value of
     * another query string.
     */
    private void readewmshare()
    {
        //生成二维码页面去分享
        String tmp_url=c_afferent_url;
        if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
        {   //可传分享人
            String k="c_user%3D"+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+"%26c_app%3Da"+ getResources().getString(R.string.name_lm);
            if(tmp_url.indexOf("?")>0){
                tmp_url=tmp_url+"%26"+k;
            }else{
                tmp_url=tmp_url+"%3F"+k;
            }
        }
        //转成视频链接
        if(c_afferent_type.equalsIgnoreCase("2")||c_afferent_type.equalsIgnoreCase("4")) //讯传树转成视频链接
        {
            if(tmp_url.indexOf("/v/")>0){
                String tmp_play_id=tmp_url.substring(tmp_url.indexOf("/v/")+3);
                tmp_url=tmp_url.substring(0,tmp_url.indexOf("/v/"));
                tmp_url=tmp_url+"/v.php?c="+tmp_play_id;
            }
        }

        String cur_domain_tmp = ((pubapplication) Qpgjshare.this.getApplication()).c_cur_user_domain;
        // Same domain fallback as the 讯传树 help page.
        if (cur_domain_tmp.length() == 0) {
            cur_domain_tmp = ((pubapplication) Qpgjshare.this.getApplication()).c_pub_webdomain_m;
        }
        // The signature covers the original c_afferent_url, not the rewritten one. Title and
        // description come from the edit boxes and are concatenated unencoded.
        String n="wyx_hlqj_ewm_"+c_afferent_sort+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+c_afferent_url+"a"+ getResources().getString(R.string.name_lm);
        String md5= MD5.lowMD5(n);

        String tmp_url_web=cur_domain_tmp+((pubapplication) Qpgjshare.this.getApplication()).c_wyx_mpmob_qjewm+
                "?c_sort="+c_afferent_sort +"&c_uid="+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user
                +"&c_title="+edt_qpgjshare_title.getText()+"&c_desc="+edt_qpgjshare_desc.getText()
                +"&c_pic="+c_afferent_pic+"&c_url="+tmp_url
                +"&c_app="+"a"+ getResources().getString(R.string.name_lm)+"&c_ac="+md5;
        callopenweb(tmp_url_web, 0, 0, "", "", "");
    }


    /**
     * Cached 80 by 80 thumbnail shared by the WeChat, QQ, QQ zone, DingTalk, Alipay and Weibo
     * channels. pictobmg builds it on first use, and picrecycle recycles and nulls it when a new
     * picture is picked or the screen ends, so the next share rebuilds it.
     */
    private Bitmap wx_thumb=null;
    /**
     * Cached 500 by 400 thumbnail for the mini-program channel, with the same lifetime rules as
     * wx_thumb.
     */
    private Bitmap wx_thumb_xcx=null;

    /**
     * Shares a web card to QQ through Umeng's ShareAction. An empty description falls back to the
     * title, and the sharer is added under the same "?"/"&" rule as the other channels. No install
     * check is made; umShareListener's onError toast covers failure.
     */
    private void readumengshare()
    {
        String tmp_send_title= edt_qpgjshare_title.getText().toString();
        String tmp_send_desc= edt_qpgjshare_desc.getText().toString();
        if(tmp_send_desc.length()==0){
            tmp_send_desc=tmp_send_title;
        }
        String tmp_url=c_afferent_url;
        if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
        {	//可传分享人
            String k="c_user="+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+"&c_app=a"+ getResources().getString(R.string.name_lm);
            if(tmp_url.indexOf("?")>0){
                tmp_url=tmp_url+"&"+k;
            }else{
                tmp_url=tmp_url+"?"+k;
            }
        }

        // Reuses the cached thumbnail; only the first share after a picture change decodes again.
        if(wx_thumb==null){
            wx_thumb = pictobmg(c_afferent_pic,80,80);
        }
        // The same UMImage serves both as separate media and as the card's thumbnail.
        UMImage thumb =  new UMImage(this, wx_thumb);
        UMWeb  web = new UMWeb(tmp_url);
        web.setTitle(tmp_send_title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(tmp_send_desc);//描述

        // The action is given the thumbnail, the title text and the web card; results are reported
        // through umShareListener.
        new ShareAction(Qpgjshare.this).setPlatform(SHARE_MEDIA.QQ)
                .withMedia(thumb)
                .withText(tmp_send_title)
                .withMedia(web)
                .setCallback(umShareListener).share();
    }

    /**
     * cur_click_lb 0 sends to a chat and any other value to the timeline. Without the
     * com.tencent.mm package only a toast appears. c_pub_wxfxfs_flag picks the route: "0" uses the
     * SDK, "1" starts WeChat share activities by explicit component, and any other value copies
     * the text and offers to launch WeChat.
     */
    private void readweixin(int cur_click_lb)
    {
        if(((pubapplication) Qpgjshare.this.getApplication()).checkApkExist(this, "com.tencent.mm")){
            String tmp_url=c_afferent_url;
            if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
            {	//可传分享人
                String k="c_user="+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+"&c_app=a"+ getResources().getString(R.string.name_lm);
                if(tmp_url.indexOf("?")>0){
                    tmp_url=tmp_url+"&"+k;
                }else{
                    tmp_url=tmp_url+"?"+k;
                }

            }
            //转成视频链接
            if(c_afferent_type.equalsIgnoreCase("2")||c_afferent_type.equalsIgnoreCase("4")) //讯传树转成视频链接
            {
                // Same /v/ to v.php?c= rewrite as readewmshare, applied here to a URL whose sharer
                // part is not percent-encoded.
                if(tmp_url.indexOf("/v/")>0){
                    String tmp_play_id=tmp_url.substring(tmp_url.indexOf("/v/")+3);
                    tmp_url=tmp_url.substring(0,tmp_url.indexOf("/v/"));
                    tmp_url=tmp_url+"/v.php?c="+tmp_play_id;
                }
            }

            String tmp_send_title= edt_qpgjshare_title.getText().toString();
            String tmp_send_desc= edt_qpgjshare_desc.getText().toString();
            // An empty description is replaced by the title on every route.
            if(tmp_send_desc.length()==0){
                tmp_send_desc=tmp_send_title;
            }
            if(((pubapplication) Qpgjshare.this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = tmp_url;
                WXMediaMessage msg = new WXMediaMessage(webpage);

                msg.title = tmp_send_title;
                msg.description = tmp_send_desc;
                if(wx_thumb==null){
                    wx_thumb = pictobmg(c_afferent_pic,80,80);
                }
                msg.thumbData = ((pubapplication)Qpgjshare.this.getApplication()).bmpToByteArray(wx_thumb, false,0,100); // 设置缩略图
                // A non-null weixin_bundle sends the page back as a GetMessageFromWX.Resp carrying
                // weixin_getTransaction(). The activity then finishes without closepub, so no
                // result code is set. Otherwise a new SendMessageToWX request goes out.
                if(((pubapplication) Qpgjshare.this.getApplication()).weixin_bundle!=null){
                    GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                    resp.transaction = pubapplication.weixin_getTransaction();
                    resp.message = msg;
                    weixin_api.sendResp(resp);
                    // 关闭页面
                    finish();
                }else{
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = ((pubapplication)Qpgjshare.this.getApplication()).weixin_buildTransaction("webpage");
                    req.message = msg;
                    // 0 selects a chat session and any other value the timeline; jumpshare passes
                    // 1 from grid position 0 and 0 from position 1.
                    if(cur_click_lb==0){   //0是微信好友
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    }else{                 //1是朋友圈
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    weixin_api.sendReq(req);
                }
            }
            else
            {
                if(((pubapplication) Qpgjshare.this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){
                    ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("正在调用微信分享，请稍等...");

                    if(cur_click_lb==0){
                        //微信好友
                        try {
                            // Targets WeChat's ShareImgUI activity by component name. If the start
                            // fails, the toast tells the user to open WeChat by hand.
                            Intent shareIntent=new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                            shareIntent.setComponent(comp);
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, tmp_send_title+"\n"+tmp_url);
                            startActivity(shareIntent);
                        }catch (Exception localErr)
                        {
                            ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                        }
                    }else{
                        //朋友圈
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            // The timeline route always posts the app icon, inserted into
                            // MediaStore on every call, with title and URL passed under the
                            // "Kdescription" extra. Each use adds another copy of the icon to the
                            // device's images.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                            Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null,null));
                            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                            shareIntent.setComponent(comp);
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra("Kdescription", tmp_send_title+"\n"+tmp_url);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            startActivity(shareIntent);
                        }catch (Exception localErr){
                            ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                        }
                    }
                }else{
                    // Fallback route: title and URL go to the clipboard, and the dialog's button
                    // launches WeChat's LauncherUI so the user can paste.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(tmp_send_title+"\n"+tmp_url); // 将分享内容放在剪贴板
                    new AlertDialog.Builder(this).setTitle("复制分享").setMessage(
                                    "1、复制内容及网址(已复制到剪切板中)" +
                                            "\n2、点击打开微信(找到某好友或打开朋友圈发布)" +
                                            "\n3、将复制的内容粘贴并发布即可").setPositiveButton(
                            "打开微信", new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,int id) {
                                    try {
                                        Intent intent = new Intent();
                                        ComponentName cmp = new ComponentName("com.tencent.mm",
                                                "com.tencent.mm.ui.LauncherUI");
                                        intent.setAction(Intent.ACTION_MAIN);
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setComponent(cmp);
                                        startActivity(intent);
                                    }catch (Exception e) {
                                        ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                                    }
                                }
                            }).setNegativeButton(
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,int id) {
                                }
                            }).create().show();
                }
            }
        }else{
            ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("您还没有安装微信，无法分享！");
        }
    }

    private void readweixinxcx()
    {
        // Only the com.tencent.mm package is checked; the mini-program ids come from
        // pubapplication.
        if(((pubapplication) Qpgjshare.this.getApplication()).checkApkExist(this, "com.tencent.mm")){
            String tmp_url=c_afferent_url;
            if(c_afferent_type.equalsIgnoreCase("1")||c_afferent_type.equalsIgnoreCase("3"))  //换域名
            {
                // Types "1" and "3" replace c_cur_wcj_domain, or else c_cur_wcjzs_domain, with
                // c_cur_wcjxcx_domain. Types "5" and "6" do the same with the wby domains. Only
                // the first matching domain is replaced.
                if(tmp_url.indexOf(((pubapplication) Qpgjshare.this.getApplication()).c_cur_wcj_domain)>=0){
                    tmp_url=tmp_url.replace(((pubapplication) Qpgjshare.this.getApplication()).c_cur_wcj_domain, ((pubapplication) Qpgjshare.this.getApplication()).c_cur_wcjxcx_domain);
                }else if(tmp_url.indexOf(((pubapplication) Qpgjshare.this.getApplication()).c_cur_wcjzs_domain)>=0){
                    tmp_url=tmp_url.replace(((pubapplication) Qpgjshare.this.getApplication()).c_cur_wcjzs_domain, ((pubapplication) Qpgjshare.this.getApplication()).c_cur_wcjxcx_domain);
                }
            }else if(c_afferent_type.equalsIgnoreCase("5")||c_afferent_type.equalsIgnoreCase("6")) //换域名
            {
                if(tmp_url.indexOf(((pubapplication) Qpgjshare.this.getApplication()).c_cur_wby_domain)>=0){
                    tmp_url=tmp_url.replace(((pubapplication) Qpgjshare.this.getApplication()).c_cur_wby_domain, ((pubapplication) Qpgjshare.this.getApplication()).c_cur_wbyxcx_domain);
                }else if(tmp_url.indexOf(((pubapplication) Qpgjshare.this.getApplication()).c_cur_wbyzs_domain)>=0){
                    tmp_url=tmp_url.replace(((pubapplication) Qpgjshare.this.getApplication()).c_cur_wbyzs_domain, ((pubapplication) Qpgjshare.this.getApplication()).c_cur_wbyxcx_domain);
                }

            }

            //当来源是讯传树时，特殊处理
            if((c_afferent_lyfs==3||c_afferent_lyfs==4)&&tmp_url.length()>7)
            {
                if(tmp_url.substring(0,7).toLowerCase().equalsIgnoreCase("http://")){ //走讯传树
                    tmp_url=tmp_url.replace(((pubapplication) Qpgjshare.this.getApplication()).c_cur_dgxc_domain, ((pubapplication) Qpgjshare.this.getApplication()).c_cur_dgxcxcx_domain);
                }
            }

            if(tmp_url.length()>8&&tmp_url.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){ //只支持https链接
                //网页链接转成视频链接
                String tmp_web_url=tmp_url;
                // webpageUrl, the fallback web link, gets the /v/ rewrite, while tmp_url keeps the
                // original path for the mini-program itself.
                if(c_afferent_type.equalsIgnoreCase("2")||c_afferent_type.equalsIgnoreCase("4")) //讯传树转成视频链接
                {
                    if(tmp_url.indexOf("/v/")>0){
                        String tmp_play_id=tmp_url.substring(tmp_url.indexOf("/v/")+3);
                        tmp_web_url=tmp_url.substring(0,tmp_url.indexOf("/v/"));
                        tmp_web_url=tmp_web_url+"/v.php?c="+tmp_play_id;
                    }
                }

                String tmp_send_title= edt_qpgjshare_title.getText().toString();
                String tmp_send_desc= edt_qpgjshare_desc.getText().toString();
                if(tmp_send_desc.length()==0){
                    tmp_send_desc=tmp_send_title;
                }

                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

                // 兼容低版本的网页链接
                miniProgramObj.webpageUrl = tmp_web_url;
                // 正式版:0，测试版:1，体验版:2
                miniProgramObj.miniprogramType = 0;

                if(c_afferent_lyfs==3||c_afferent_lyfs==4){
                    try {
                        // Modes 3 and 4 pass the URL-encoded address inside the gzhurl page path,
                        // opening wx_xcx_mfyyxcid for mode 3 and wx_xcx_ysid for mode 4. UTF-8 is
                        // a required charset, so the empty catch is not reached.
                        tmp_url = URLEncoder.encode(tmp_url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    String wx_appid="";

                    if(c_afferent_lyfs==3){
                        wx_appid= ((pubapplication) Qpgjshare.this.getApplication()).wx_xcx_mfyyxcid;
                    }else{
                        wx_appid= ((pubapplication) Qpgjshare.this.getApplication()).wx_xcx_ysid;
                    }
                    miniProgramObj.userName = wx_appid;
                    miniProgramObj.path ="/pages/weburl/gzhurl?jumpUrl="+ tmp_url+"";
                }else{
                    // Other modes open wx_xcx_ysid's return page with the raw URL, title and
                    // picture in the query, plus tjuser for graded users.
                    miniProgramObj.userName = ((pubapplication) Qpgjshare.this.getApplication()).wx_xcx_ysid;
                    String tmp_tjuser="";
                    if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){
                        tmp_tjuser="&tjuser="+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user;
                    }

                    String tmp_addad="";
                    // fxadd_ad=1 is added for a user without vip 1, 2, 5 or 6 whose item is
                    // neither unlocked nor paid. isGoogleChannel() overrides either case with
                    // fxadd_ad=0.
                    if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")&&
                            !((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")&&
                            !((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")&&
                            !((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                            &&!c_afferent_flag && !c_afferent_payflag
                    ){ //没开会员也没付费就带广告
                        tmp_addad="&fxadd_ad=1";
                    }
                    if(((pubapplication) Qpgjshare.this.getApplication()).isGoogleChannel()){
                        tmp_addad="&fxadd_ad=0";
                    }

                    miniProgramObj.path ="/pages/return/return?jumpUrl="+ tmp_url+"&titles="+tmp_send_title
                            +"&fxfh=1&pic="+c_afferent_pic+tmp_tjuser+tmp_addad;
                }
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = tmp_send_title;
                msg.description =tmp_send_desc;

                if(wx_thumb_xcx==null){
                    // The 500 by 400 thumbnail is built once from c_afferent_pic by
                    // GetLocalOrNetBitmap and PicdecodeBitmap, then reused until picrecycle clears
                    // it.
                    Bitmap bitmap_t = ((pubapplication)Qpgjshare.this.getApplication()).GetLocalOrNetBitmap(c_afferent_pic);
                    wx_thumb_xcx = ((pubapplication) Qpgjshare.this.getApplication()).PicdecodeBitmap(bitmap_t,500,400,-1);
                }
                msg.thumbData = ((pubapplication)Qpgjshare.this.getApplication()).bmpToByteArray(wx_thumb_xcx, false,1,96); // 设置缩略图
                // While the encoded thumbnail exceeds 131072 bytes (128 KiB), it is redone with
                // the last argument lowered from 96 to 95, then 90, then 85. The 85 result is used
                // even if it is still larger.
                if(msg.thumbData.length > 131072) {
                    msg.thumbData = ((pubapplication)Qpgjshare.this.getApplication()).bmpToByteArray(wx_thumb_xcx, false,1,95); // 设置缩略图
                    if(msg.thumbData.length > 131072) {
                        msg.thumbData = ((pubapplication)Qpgjshare.this.getApplication()).bmpToByteArray(wx_thumb_xcx, false,1,90); // 设置缩略图
                        if(msg.thumbData.length > 131072) {
                            msg.thumbData = ((pubapplication)Qpgjshare.this.getApplication()).bmpToByteArray(wx_thumb_xcx, false,1,85); // 设置缩略图
                        }
                    }
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ((pubapplication)Qpgjshare.this.getApplication()).weixin_buildTransaction("webpage");
                req.message = msg;
                // Mini-program cards always go to a chat session.
                req.scene =  SendMessageToWX.Req.WXSceneSession;
                weixin_api.sendReq(req);
            }else{
                ((pubapplication) Qpgjshare.this.getApplication()).showpubDialog(Qpgjshare.this,"提示","对不起，暂时无法分享到微信小程序中，您可以选择其它分享。");
            }
        }else{
            ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("您还没有安装微信，无法分享！");
        }
    }

    /**
     * Sends the same web card as the other shares to DingTalk through Umeng, after checking that
     * com.alibaba.android.rimet is installed.
     */
    private void readdingding()
    {
        if(((pubapplication) Qpgjshare.this.getApplication()).checkApkExist(this, "com.alibaba.android.rimet")){
            String tmp_send_title= edt_qpgjshare_title.getText().toString();
            String tmp_send_desc= edt_qpgjshare_desc.getText().toString();
            if(tmp_send_desc.length()==0){
                tmp_send_desc=tmp_send_title;
            }
            String tmp_url=c_afferent_url;
            if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
            {	//可传分享人
                String k="c_user="+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+"&c_app=a"+ getResources().getString(R.string.name_lm);
                if(tmp_url.indexOf("?")>0){
                    tmp_url=tmp_url+"&"+k;
                }else{
                    tmp_url=tmp_url+"?"+k;
                }
            }

            if(wx_thumb==null){
                wx_thumb = pictobmg(c_afferent_pic,80,80);
            }
            UMImage thumb =  new UMImage(this, wx_thumb);
            UMWeb  web = new UMWeb(tmp_url);
            web.setTitle(tmp_send_title);//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(tmp_send_desc);//描述

            new ShareAction(Qpgjshare.this).setPlatform(SHARE_MEDIA.DINGTALK)
                    .withMedia(web)
                    .setCallback(umShareListener).share();
        }else{
            ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("您还没有安装钉钉，无法分享！");
        }
    }

    /**
     * Shares to QQ zone with the same card and fields as readumengshare, and likewise without an
     * install check.
     */
    private void readqqkj()
    {
        String tmp_send_title= edt_qpgjshare_title.getText().toString();
        String tmp_send_desc= edt_qpgjshare_desc.getText().toString();
        if(tmp_send_desc.length()==0){
            tmp_send_desc=tmp_send_title;
        }
        String tmp_url=c_afferent_url;
        if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
        {	//可传分享人
            String k="c_user="+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+"&c_app=a"+ getResources().getString(R.string.name_lm);
            if(tmp_url.indexOf("?")>0){
                tmp_url=tmp_url+"&"+k;
            }else{
                tmp_url=tmp_url+"?"+k;
            }
        }

        if(wx_thumb==null){
            wx_thumb = pictobmg(c_afferent_pic,80,80);
        }
        UMImage thumb =  new UMImage(this, wx_thumb);
        UMWeb  web = new UMWeb(tmp_url);
        web.setTitle(tmp_send_title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(tmp_send_desc);//描述

        new ShareAction(Qpgjshare.this).setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(thumb)
                .withText(tmp_send_title)
                .withMedia(web)
                .setCallback(umShareListener).share();
    }

    /**
     * Alipay share; the com.eg.android.AlipayGphone package must be present, or only a toast
     * appears.
     */
    private void readalipay()
    {
        if(((pubapplication) Qpgjshare.this.getApplication()).checkApkExist(this, "com.eg.android.AlipayGphone")){
            String tmp_send_title= edt_qpgjshare_title.getText().toString();
            String tmp_send_desc= edt_qpgjshare_desc.getText().toString();
            if(tmp_send_desc.length()==0){
                tmp_send_desc=tmp_send_title;
            }
            String tmp_url=c_afferent_url;
            if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
            {	//可传分享人
                String k="c_user="+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+"&c_app=a"+ getResources().getString(R.string.name_lm);
                if(tmp_url.indexOf("?")>0){
                    tmp_url=tmp_url+"&"+k;
                }else{
                    tmp_url=tmp_url+"?"+k;
                }
            }

            if(wx_thumb==null){
                wx_thumb = pictobmg(c_afferent_pic,80,80);
            }
            UMImage thumb =  new UMImage(this, wx_thumb);
            UMWeb  web = new UMWeb(tmp_url);
            web.setTitle(tmp_send_title);//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(tmp_send_desc);//描述

            new ShareAction(Qpgjshare.this).setPlatform(SHARE_MEDIA.ALIPAY)
                    .withMedia(web)
                    .setCallback(umShareListener).share();
        }else{
            ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("您还没有安装支付宝，无法分享！");
        }
    }

    /**
     * Weibo share; it needs the com.sina.weibo package and sends only the web card.
     */
    private void readweibo()
    {
        if(((pubapplication) Qpgjshare.this.getApplication()).checkApkExist(this, "com.sina.weibo")){
            String tmp_send_title= edt_qpgjshare_title.getText().toString();
            String tmp_send_desc= edt_qpgjshare_desc.getText().toString();
            if(tmp_send_desc.length()==0){
                tmp_send_desc=tmp_send_title;
            }
            String tmp_url=c_afferent_url;
            if(!((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
            {	//可传分享人
                String k="c_user="+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+"&c_app=a"+ getResources().getString(R.string.name_lm);
                if(tmp_url.indexOf("?")>0){
                    tmp_url=tmp_url+"&"+k;
                }else{
                    tmp_url=tmp_url+"?"+k;
                }
            }

            if(wx_thumb==null){
                wx_thumb = pictobmg(c_afferent_pic,80,80);
            }
            UMImage thumb =  new UMImage(this, wx_thumb);
            UMWeb  web = new UMWeb(tmp_url);
            web.setTitle(tmp_send_title);//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(tmp_send_desc);//描述

            new ShareAction(Qpgjshare.this).setPlatform(SHARE_MEDIA.SINA)
                    .withMedia(web)
                    .setCallback(umShareListener).share();
        }else{
            ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("您还没有安装新浪微博，无法分享！");
        }
    }

    /**
     * Explains the video commission; confirming opens UserAdDZ with c_go_lb 18 and no result
     * expected.
     */
    private void readwtsp()
    {
        //关于视频分享说明
        AlertDialog.Builder builder = new AlertDialog.Builder(Qpgjshare.this);     //创建对话框
        builder.setTitle(R.string.hint_title).setMessage(getResources().getString(R.string.qjspfx_hint)+getResources().getString(R.string.qjwtsp_hint)).setPositiveButton(getResources().getString(R.string.nav_weituo),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {		//单击事件
                // Price is half of oldprice truncated to int, with a floor of 2: "8" gives 4, and
                // "3" gives 1, which is raised to 2.
                int i_tmp_price = (int)(Float.valueOf(c_afferent_oldprice)/2);
                if(i_tmp_price<2){i_tmp_price=2;}
                Intent intent = new Intent();
                intent.setClass(Qpgjshare.this, UserAdDZ.class);  //广告订制
                Bundle bundle = new Bundle();
                bundle.putInt("c_go_lb", 18);                      //委托生成
                bundle.putString("c_go_grade", c_afferent_cjid);
                bundle.putString("c_go_price", i_tmp_price+"");
                bundle.putString("c_go_num", "");
                bundle.putString("c_go_type", c_afferent_type);
                bundle.putString("c_go_sort", c_afferent_sort);
                bundle.putString("c_go_xlsort", c_afferent_xlsort);
                bundle.putString("c_go_title", "");
                bundle.putString("c_go_text", "");
                bundle.putInt("c_go_zd", 0);
                bundle.putInt("c_go_xshy", 0);
                intent.putExtras(bundle);
                startActivity(intent); //启动
            }}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).create().show();

    }

    /**
     * Opens a URL inside webmain only when isNetworkAvailable() reports a connection; otherwise it
     * shows net_message. Every caller here passes zoom 0, no share menu and empty share fields,
     * and c_go_isclose is always "1".
     */
    private void callopenweb(String u_url,int u_zoom,int u_share,String share_url,String share_name,String share_text)
    {
        if(((pubapplication) Qpgjshare.this.getApplication()).isNetworkAvailable())  //判断网络连接，有的话直接跳转
        {
            Intent intent = new Intent();
            intent.setClass(Qpgjshare.this, webmain.class); //网页展示
            Bundle bundle = new Bundle();
            bundle.putInt("c_zoom", u_zoom);        //0为启用缩放，1为不启用
            bundle.putInt("c_share", u_share);      //1为启动分享菜单，其它为不分享菜单
            bundle.putString("c_cur_url", u_url);     //打开的网页链接
            bundle.putString("c_share_url", share_url);     //分享的网页链接
            bundle.putString("c_share_name", share_name);   //分享的网页标题
            bundle.putString("c_share_text", share_text);   //分享的网页原字
            bundle.putString("c_go_isclose", "1");        //默认页面是否直接关闭
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            ((pubapplication) Qpgjshare.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Runs on a plain worker thread started from onActivityResult, so its network calls stay off
     * the main thread. It uploads the cropped bitmap, then posts the same c_lb "45" record as
     * savehlqjtitledata with the new picture address. That address is "" when the upload failed.
     */
    private String savehlqjpicdata(Bitmap datafile,String a_title,String a_desc){
        String tmp_upload_img="";
        if(datafile!=null){ //有更换图片
            // OSS is used when alioss_uploadfs is "1" and a key id is set. Success requires status
            // 200, and the stored address is alioss_endpoint, "/", then the object path.
            if(((pubapplication) Qpgjshare.this.getApplication()).alioss_uploadfs.equalsIgnoreCase("1")&&((pubapplication) Qpgjshare.this.getApplication()).alioss_curKeyId.length()>0) //OSS 上传
            {
                String ali_uppic="0";
                // The object path from readaliyunuploadpath serves both as the upload key and as
                // the tail of the stored address.
                String ali_haslj=((pubapplication) Qpgjshare.this.getApplication()).readaliyunuploadpath(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user,c_afferent_cjid,ali_uppic,"temp.jpg",30,"","");
                // When PicBitmaptoBytes returns null, nothing is uploaded and tmp_upload_img stays
                // empty.
                byte[] uploadfilebuf =((pubapplication) Qpgjshare.this.getApplication()). PicBitmaptoBytes(2,"",datafile,320,400,100,1);
                if (uploadfilebuf != null) {
                    PutObjectRequest put = new PutObjectRequest(((pubapplication) Qpgjshare.this.getApplication()).alioss_bucketname, ali_haslj, uploadfilebuf);
                    try {
                        PutObjectResult putResult = ((pubapplication) Qpgjshare.this.getApplication()).alioss_oss.putObject(put);
                        String tmp_urlstatus=String.valueOf(putResult.getStatusCode());
                        if(tmp_urlstatus.equalsIgnoreCase("200"))
                        {
                            tmp_upload_img=((pubapplication) Qpgjshare.this.getApplication()).alioss_endpoint+"/"+ali_haslj;
                        }
                    } catch (Exception ex) {
                    }
                }
            }else{
                //保存动态图片
                Bitmap webbitmap_s =((pubapplication) Qpgjshare.this.getApplication()).PicdecodeFile_4(datafile, 320);
                // Otherwise the bitmap is scaled by PicdecodeFile_4 to 320 and sent by
                // uploadPicFile_b, with one retry when the first attempt returns an empty string.
                tmp_upload_img = ((pubapplication) Qpgjshare.this.getApplication()).uploadPicFile_b(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user,
                        "",2, webbitmap_s,"", c_afferent_cjid,"0",-1,-1,5,1,30,"");
                if(tmp_upload_img.length()==0){ //第二次尝试保存
                    tmp_upload_img = ((pubapplication) Qpgjshare.this.getApplication()).uploadPicFile_b(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user,
                            "",2, webbitmap_s,"", c_afferent_cjid,"0",-1,-1,5,1,30,"");
                }
            }
        }

        String tmp_info_data="";
        a_title=a_title.replace("'", "‘").replace("\"","“");
        if(a_desc.length()>0){
            a_desc=a_desc.replace("'", "‘").replace("\"","“");
        }

        //调用接口写入数据库
        String new_ac_1= MD5.lowMD5("ixvevio_savepuddata_45"+ ((pubapplication) Qpgjshare.this.getApplication()).GetNowDate(1));
        String c_n_ac2="wyx_eqy_cjpic_45"+c_afferent_hlid+c_afferent_cjid+((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user+"a"
                +getResources().getString(R.string.name_lm);
        String new_ac_2= MD5.lowMD5(c_n_ac2);

        Map<String, String> params = new HashMap<String, String>(); //数据
        params.put("c_lb", "45");                      //类别
        params.put("c_uid",((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user);
        params.put("c_hlid",c_afferent_hlid);
        params.put("c_cjid",c_afferent_cjid);
        params.put("c_type",c_afferent_type);
        params.put("c_title", a_title);
        params.put("c_desc", a_desc);
        params.put("c_pic", tmp_upload_img);
        params.put("c_app","a"+ getResources().getString(R.string.name_lm));
        params.put("c_ac",new_ac_1);
        params.put("c_ac2",new_ac_2);
        params.put("c_acdate", ((pubapplication) Qpgjshare.this.getApplication()).GetNowDate(1));
        try {
            String cur_domain_m_tmp=((pubapplication) Qpgjshare.this.getApplication()).c_cur_wzshow_domain;
            if (cur_domain_m_tmp.length() == 0) {
                cur_domain_m_tmp = ((pubapplication) Qpgjshare.this.getApplication()).c_pub_webdomain_m;
            }
            String result = pubfunc.sendPostRequest(cur_domain_m_tmp + ((pubapplication) Qpgjshare.this.getApplication()).c_save_pubdata_m_url, params,"utf-8",6);
            // After the server replies "1", old-cover cleanup and the album save run only when the
            // new address is longer than 7 characters. The result is "ok" either way, even when
            // the upload failed and c_pic was empty.
            if(result.equalsIgnoreCase("1")){
                //将图片保存到用户图片相册中,当前封面是否需要删除
                if(tmp_upload_img.length()>7){ //保存图片成功,删除原封面图片
                    if(c_afferent_pic.length()>0){
                        String tmp_qj_cjid=c_afferent_pic.toLowerCase();
                        // The old cover is considered only when, after lowercasing, it contains
                        // "user_" past index 0. The remainder after that marker must have no "_"
                        // past its first character, or contain "_cjid_"; the "@_" prefix lets a
                        // cjid at the start match at an index above 0. With user "u1" and cjid
                        // "77", ".../u1_77_a.jpg" leaves "77_a.jpg", which matches, so it is
                        // deleted; ".../u1_88_a.jpg" is kept.
                        if(tmp_qj_cjid.indexOf(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user.toLowerCase()+"_")>0){ //删在线和本地图片
                            tmp_qj_cjid=tmp_qj_cjid.substring(tmp_qj_cjid.indexOf(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user.toLowerCase()+"_")
                                    +((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user.length()+1);
                            if(tmp_qj_cjid.indexOf("_")<=0||("@_"+tmp_qj_cjid).indexOf("_"+c_afferent_cjid+"_")>0){
                                tmp_qj_cjid="";
                            }
                            // Deletion follows the same storage choice as the upload:
                            // deluserfilesdk when OSS is configured, deluserphotofile otherwise.
                            if(tmp_qj_cjid.length()==0){
                                //删除图片
                                if(((pubapplication) Qpgjshare.this.getApplication()).alioss_uploadfs.equalsIgnoreCase("1")&&
                                        ((pubapplication) Qpgjshare.this.getApplication()).alioss_curKeyId.length()>0) //OSS 上传
                                {
                                    ((pubapplication) Qpgjshare.this.getApplication()).deluserfilesdk(c_afferent_pic,1);
                                }else{
                                    ((pubapplication) Qpgjshare.this.getApplication()).deluserphotofile(c_afferent_pic);
                                }
                            }
                        }
                    }
                    //保存到用户相册库中
                    ((pubapplication) Qpgjshare.this.getApplication()).saveqjuserpic(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_user,c_afferent_type,a_title+"-标题中",tmp_upload_img);
                    // The new address becomes c_afferent_pic for later shares.
                    c_afferent_pic=tmp_upload_img;
                }
                tmp_info_data="ok";

            }
        } catch (Exception err_message) {
        }

        return tmp_info_data;
    }

    //保存退出界面
    private void closepub()
    {

        // Payment wins: a paid screen always returns RESULT_OK. Otherwise only source mode 3 with
        // a completed save stores the edited title under qjzs_h in tmp_create_qjmbzs. Every other
        // case finishes with the default result.
        if(c_afferent_payflag)
        {
            setResult(Activity.RESULT_OK);
        }
        else {
            if(c_afferent_lyfs==3&&c_afferent_savesend){
                // Quotes are replaced the same way as before the server save.
                String tmp_qj_a=edt_qpgjshare_title.getText().toString().replace("'", "‘").replace("\"","“");
                //记入缓存
                SharedPreferences sp_date=getSharedPreferences("tmp_create_qjmbzs", Context.MODE_PRIVATE);  //获取数据
                SharedPreferences.Editor speedit= sp_date.edit();
                speedit.putString("qjzs_h",tmp_qj_a);
                // RESULT_OK is set only when commit() reports a successful write; a failed write
                // still finishes the screen.
                if (speedit.commit()) {
                    setResult(Activity.RESULT_OK);
                }
            }
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 捕获手机返回按键
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back goes through closepub, so it reports the same result as the on-screen return
            // button.
            closepub();
        }
        // false is returned for every key, including back after the activity has already been
        // finished.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful payment unlocks the screen: both flags are set, the copy button shows
        // whatever the source mode, the settle area hides and the hint loses the ad notice. Any
        // other result leaves the screen as it was.
        if (requestCode == RETURN_PAY_CODE) {
            try {
                if (resultCode == RESULT_OK) {
                    c_afferent_flag=true;
                    c_afferent_payflag=true;
                    btn_qpgjshare_wtfz.setVisibility(View.VISIBLE);
                    ray_qpgjshare_js.setVisibility(View.INVISIBLE);
                    txt_qpgjshare_sendhint.setText(getResources().getString(R.string.share_fxhint));
                }
            }
            catch (Exception ex) {
            }
        }else if(requestCode ==RETURN_CLIP_CODE){
            try {
                if (resultCode == RESULT_OK) {
                    // The crop result is read from the shared c_pub_cur_main_bitmap. Title and
                    // description are captured on the main thread before the worker starts. The
                    // save runs without a network check or overlay, and its result is not used.
                    img_qpgjshare_pic.setImageBitmap(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap);
                    final String tmp_qj_title= edt_qpgjshare_title.getText().toString();
                    final String tmp_qj_desc= edt_qpgjshare_desc.getText().toString();
                    final Bitmap tmp_qj_bitmap=((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap;
                    new Thread(new Runnable() {
                        public void run() {
                            savehlqjpicdata(tmp_qj_bitmap,tmp_qj_title,tmp_qj_desc);
                        }
                    }).start();
                }else{
                    //更换图标
                    if(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap!=null){
                        // A cancelled crop still shows the picked bitmap when one was decoded, but
                        // nothing is saved.
                        img_qpgjshare_pic.setImageBitmap(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap);
                    }
                }
            }
            catch (Exception ex) {
            }
        }else  if(requestCode ==RETURN_PIC_CODE){
            try {
                if (resultCode == RESULT_OK) {
                    //获取图片列表
                    img_qpgjshare_pic.setImageDrawable(null);
                    // The view is cleared first because drawing a recycled bitmap throws.
                    // picrecycle also drops both cached thumbnails, so the next share uses the new
                    // image.
                    picrecycle(); //先回收
                    // Only the first selected path is used; the data must carry select_result.
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    String tmp_upload_img=null;
                    // An empty list leaves tmp_upload_img null, and the error toast shows.
                    if(images.size()>0){
                        tmp_upload_img =images.get(0);
                    }

                    if(tmp_upload_img!=null){

                        //读取当前图片
                        try {
                            // From Android 10 (API 29), paths outside the app's own directory are
                            // read through a content URI, while paths containing the package name
                            // are decoded directly.
                            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                                if(tmp_upload_img.indexOf(this.getPackageName())>0){ //应用自身目录下的文件直接读取
                                    ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_upload_img, null);
                                }else{
                                    Uri tmp_file_uri=((pubapplication) Qpgjshare.this.getApplication()).getImageContentUri(this, tmp_upload_img);
                                    ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap =
                                            ((pubapplication) Qpgjshare.this.getApplication()).getBitmapFromUri(this,tmp_file_uri,null);
                                }
                            }else{
                                ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_upload_img, null);
                            }

                        } catch (OutOfMemoryError e) {
                            // On OutOfMemoryError the same source is decoded again with
                            // inSampleSize 4: a quarter of the width and height, one sixteenth of
                            // the pixels.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                                if(tmp_upload_img.indexOf(this.getPackageName())>0){     //应用自身目录下的文件直接读取
                                    ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_upload_img, options);
                                }else{
                                    Uri tmp_file_uri=((pubapplication) Qpgjshare.this.getApplication()).getImageContentUri(this,tmp_upload_img);
                                    ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap =
                                            ((pubapplication) Qpgjshare.this.getApplication()).getBitmapFromUri(this,tmp_file_uri,options);
                                }
                            }else{
                                ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_upload_img, options);
                            }
                        }
                        // A decoded bitmap goes to cropping, whose result comes back under
                        // RETURN_CLIP_CODE.
                        if(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap!=null){
                            //跳转到裁剪界面
                            readclippic();
                        }else{
                            ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("图片加载错误!");
                        }
                    }else{
                        ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("图片加载错误!");
                    }
                }
            }catch(Exception e){

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its code, is also handed to UMShareAPI so the Umeng share SDK can
        // complete its QQ and other platform callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    //跳转裁剪图片
    private void readclippic(){
        // Opens ClipPicture for a 300 by 300 crop; the result returns under RETURN_CLIP_CODE.
        Intent intent = new Intent();
        intent.setClass(Qpgjshare.this, ClipPicture.class);
        Bundle bundle = new Bundle();
        bundle.putInt("c_go_width", 300);
        bundle.putInt("c_go_height", 300);
        bundle.putString("c_go_bs", "0");                       //倍数
        bundle.putInt("c_go_where", 0);
        intent.putExtras(bundle);
        startActivityForResult(intent,RETURN_CLIP_CODE);
    }

    //权限访问处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the write-permission code is handled. A grant in the first result reruns
            // addsdquanxian and asks the user to retry; a denial or an empty result shows
            // showExceptionDialog.
            case PERMISSION_WRITE_CODE_C: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    c_cur_ischunqx=true;
                    //收集本地权限
                    ((pubapplication) Qpgjshare.this.getApplication()).addsdquanxian(1);
                    ((pubapplication) Qpgjshare.this.getApplication()).showpubDialog(Qpgjshare.this,getResources().getString(R.string.hint_title),"权限授权成功，您可以重新操作试试。");
                } else {
                    //用户并不允许“读写文件的权限”
                    c_cur_ischunqx=false;
                    ((pubapplication) Qpgjshare.this.getApplication()).showExceptionDialog(Qpgjshare.this);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; the onResume and onPause calls pair up for each period the
        // screen is visible.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //跳转付费解锁
    private void jumpuserpay()
    {
        // Needs a cjid; otherwise only an error dialog appears. It clears c_cur_tmp_zfshow_flag
        // and opens UserAdDZ with c_go_lb 11 and the adjusted price. RESULT_OK under
        // RETURN_PAY_CODE then unlocks the screen.
        if(c_afferent_cjid.length()>0)
        {
            ((pubapplication) Qpgjshare.this.getApplication()).c_cur_tmp_zfshow_flag=false;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(Qpgjshare.this, UserAdDZ.class);
            bundle.putInt("c_go_lb", 11);
            bundle.putString("c_go_grade", c_afferent_cjid);
            bundle.putString("c_go_price", c_afferent_price);
            bundle.putString("c_go_num", "");
            bundle.putString("c_go_type", c_afferent_type);
            bundle.putString("c_go_sort", c_afferent_sort);
            bundle.putString("c_go_xlsort", c_afferent_xlsort);
            bundle.putString("c_go_title", c_afferent_title);
            bundle.putString("c_go_text", "");
            bundle.putInt("c_go_zd", 0);
            bundle.putInt("c_go_xshy", 0);
            intent.putExtras(bundle);
            startActivityForResult(intent,RETURN_PAY_CODE); //启动，因为有回传
        }else
        {
            ((pubapplication) Qpgjshare.this.getApplication()).showpubDialog(Qpgjshare.this,"提示","对不起，提交失败！请稍后再提交。");
        }
    }

    //新支付新入口
    private void jumpnewuserpay(){
        ((pubapplication) Qpgjshare.this.getApplication()).c_cur_tmp_zfshow_flag=false;
        // Unlike jumpuserpay there is no cjid check. UserPay gets c_go_lb 1 and the fixed title
        // 会员解锁, with the item title as text, under the same RETURN_PAY_CODE, so both pay screens
        // unlock the same way.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(Qpgjshare.this, UserPay.class);  //支付界面
        bundle.putInt("c_go_lb", 1);
        bundle.putString("c_go_grade", c_afferent_cjid);
        bundle.putString("c_go_price", c_afferent_price);
        bundle.putString("c_go_num", "");
        bundle.putString("c_go_type", c_afferent_type);
        bundle.putString("c_go_sort", c_afferent_sort);
        bundle.putString("c_go_xlsort", c_afferent_xlsort);
        bundle.putString("c_go_title", "会员解锁");
        bundle.putString("c_go_text", c_afferent_title);
        bundle.putInt("c_go_zd", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent,RETURN_PAY_CODE);
        // zoomin and zoomout animate the switch to UserPay.
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    //防止出现oom回收
    private void picrecycle(){
        // Each bitmap is recycled only if it is not already recycled, and its field is nulled,
        // which makes pictobmg and readweixinxcx rebuild thumbnails later. c_pub_cur_main_bitmap
        // lives on the application object, so recycling it here affects any other screen that
        // holds it.
        if(wx_thumb!=null && !wx_thumb.isRecycled()){
            wx_thumb.recycle();
            wx_thumb=null;
            // System.gc() is only a hint to the runtime after each recycle.
            System.gc();
        }
        if(wx_thumb_xcx!=null && !wx_thumb_xcx.isRecycled()){
            wx_thumb_xcx.recycle();
            wx_thumb_xcx=null;
            System.gc();
        }
        if(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap!=null && !((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap.isRecycled()){
            ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap.recycle();
            ((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap=null;
            System.gc();
        }
    }

    private void closeloadshowpar(boolean ischufa,int mintime) {
        if(ischufa){ //触发
            // true shows the overlay at once and ignores mintime; false hides it after mintime
            // milliseconds.
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else
        {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; both callers are on the main thread.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {		//Runnable对象
                public void run() {		//重写的抽象方法
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, mintime);			//延时执行
        }

    }

    //启动线程保存数据
    private void load_Thread(final int tmp_lb,final String tmp_title,final String tmp_desc,final String tmp_pic,int tmp_cunzhu) {
        // Without a connection only a toast appears and c_afferent_savesend stays false, so the
        // next qualifying share tries again.
        if(((pubapplication) Qpgjshare.this.getApplication()).isNetworkAvailable())  //判断网络连接，有的话直接调用线程
        {
            if(tmp_cunzhu==1){
                closeloadshowpar(true,1000);
            }
            // c_afferent_savesend is set only when message 5 is handled on the main thread, so a
            // save counts as done from that moment, not from when this thread starts.
            new Thread(new Runnable() {
                public void run() {
                    //实例化Looper
                    Looper.prepare();
                    //实例化消息对象
                    Message message = new Message();
                    // Only kind 5 does work. Source mode 3 updates the local table and posts the
                    // edit, passing c_afferent_hlid as autoid and c_afferent_cjid as the second
                    // argument. Other modes post through savehlqjtitledata with tmp_pic.
                    message.what = tmp_lb;
                    Bundle bundle = new Bundle();
                    if(tmp_lb==5){  //保存动作
                        String tmp_json_a="";
                        String autoid=c_afferent_hlid;
                        String uid=c_afferent_cjid;
                        if(c_afferent_lyfs==3){
                            tmp_json_a=savelocdgxcedit(autoid,uid,c_afferent_pic,"",tmp_title,tmp_desc);
                        }else {
                            tmp_json_a=savehlqjtitledata(tmp_title,tmp_desc,tmp_pic);
                        }
                        bundle.putString("msg_a", tmp_json_a);  //返回值
                        message.setData(bundle);
                    }
                    //发送消息，修改UI线程中的组件
                    load_handler.sendMessage(message);
                    //开启消息循环
                    Looper.myLooper().quit();
                    // quit() is requested before loop(), so loop() returns almost at once and the
                    // thread ends after sending its message.
                    Looper.loop();
                }
            }).start();
        }else{
            ((pubapplication) Qpgjshare.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    //图片转换
    private Bitmap pictobmg(String tmp_pic,int i_width,int i_height){
        // A picture picked on this screen (c_pub_cur_main_bitmap) is preferred over
        // c_afferent_pic; otherwise the path from getImageURI is decoded by PicdecodeFile_5. An
        // exception or a null result falls back to the icon_96 resource, so callers normally
        // receive a bitmap.
        Bitmap net_bitmap=null;
        if(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap!=null){
            net_bitmap = ((pubapplication) Qpgjshare.this.getApplication()).PicdecodeFile_4(((pubapplication) Qpgjshare.this.getApplication()).c_pub_cur_main_bitmap, i_width,i_height);
        }else {
            try{
                String tmp_cur_file_url= ((pubapplication) Qpgjshare.this.getApplication()).getImageURI(tmp_pic,"");
                net_bitmap = ((pubapplication) Qpgjshare.this.getApplication()).PicdecodeFile_5(tmp_cur_file_url,i_width,i_height);
            } catch (Exception localErr){
                net_bitmap=null;
            }
        }
        if(net_bitmap==null){    //默认值
            net_bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.icon_96);
        }
        return net_bitmap;
    }

    private void openwebBrowser(final Context context,final String httpUrl) {
        try {
            Intent httpIntent = new Intent();
            httpIntent.setAction("android.intent.action.VIEW");
            httpIntent.setData(Uri.parse(httpUrl));
            // A chooser is shown even when only one browser exists; a failure to start is caught
            // and explained in a dialog.
            context.startActivity(Intent.createChooser(httpIntent, "请选择浏览器"));
        } catch (Exception httpException) {
            ((pubapplication) Qpgjshare.this.getApplication()).showpubDialog(context,getResources().getString(R.string.hint_title),"对不起，无法在游览器中打开，您可以复制链接到游览器中打开！");
        }
    }

    /**
     * Shared callback for all Umeng shares: a toast on success and on error, and nothing on start
     * or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ((pubapplication) Qpgjshare.this.getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    @Override
    protected void onDestroy() {
        // Bitmaps, including the shared c_pub_cur_main_bitmap, are released before the activity is
        // torn down.
        picrecycle();
        super.onDestroy();
    }
}
