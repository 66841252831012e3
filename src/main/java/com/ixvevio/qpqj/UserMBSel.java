/*
 * An activity that shows a server-hosted picker page in a WebView and lets a logged-in user choose
 * one item: a card template, background, music track, decoration, QR entry, or cover or back page.
 * The integer extra "c_go_lb", held in c_afferent_lb, decides which page loads and what the save
 * button does. The choice is read from the picker page's document title by readwebmbmb,
 * readwebmbbg or readwebmusic. It is then either handed back to the caller through the application
 * object or SharedPreferences with RESULT_OK, or sent to the server on a worker thread by
 * load_Thread, whose result returns to load_handler on the main thread. Paid choices open
 * UserAdDZ, and onActivityResult sets the flags that let the user try again.
 */
package com.ixvevio.qpqj;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements both PullRefreshLayout listener interfaces, so the layout calls back into this
 * activity. onSnapToTop starts a reload through pull_mHandler, and pull_dataloaded ends it.
 */
public class UserMBSel extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
	private PullRefreshLayout mPullLayout;
	private TextView mActionText, mTimeText;
	private View mProgress;
	private WebView mWebmainView_a = null;
	private WebView webview_preview = null;
	private View loadshowFramelayout = null;
	/**
	 * While true, readwebmbmb copies the grade digit at the front of the page title into the
	 * application's c_pub_cur_mpgrade. A successful RETURN_PAY_CODE result sets it false so later
	 * reads stop replacing that grade, and chkmpmb sets it true again before each trip to payment.
	 */
	private boolean c_tmp_mp_zffalg = true;
	/**
	 * Selects the picker kind (2 to 12 are handled explicitly). Any other value, including the
	 * default 1, takes the template branches in onCreate, onInit, the save handler and
	 * pull_mHandler.
	 */
	private int c_afferent_lb = 1;
	private String c_afferent_sort = "";
	private String c_afferent_xlsort = "";
	private String c_afferent_type = "";
	private String c_afferent_id = "";
	private String c_afferent_yyid = "";
	private String c_afferent_price = "";
	/**
	 * 1 means the music feature is paid for. It is read from the extras and set to 1 when
	 * RETURN_MUSICPAY_CODE returns RESULT_OK. startTakeamp3 and the preview button for kinds 4 and
	 * 9 go to payment while it is anything else.
	 */
	private int c_afferent_flag = 0;
	private String c_afferent_title = "";
	private String c_afferent_lxurl = "";
	private String c_afferent_xcs = "";
	private String c_afferent_lysc = "";
	/**
	 * "1" makes load_Thread store the chosen path in the application instead of calling the
	 * server. "2" hides the preview row when the kind is 9.
	 */
	private String c_afferent_isfhzt = "";
	String c_afferent_hint = "名片模板";
	/**
	 * Grade that the selected template requires, parsed from the title letter by readwebmbmb: p
	 * gives 1, g gives 2, d gives 3, and 0 means no paid letter was found.
	 */
	private int c_tmp_mpmb_lb = 0;
	/**
	 * Price sent to payment for a paid template. It starts at "80" and is replaced by the numeric
	 * tail of the title whenever readwebmbmb finds one.
	 */
	private String c_tmp_mpmb_price = "80";
	private String c_tmp_mpmb_url = "";
	private String c_tmp_mpbg_url = "";
	private String c_tmp_mpmusic_url = "";
	private String c_tmp_cjmusic_url = "";
	private String c_tmp_h5music_url = "";
	private String c_tmp_mbqjzs_url = "";
	private String c_tmp_xcsmb_url = "";
	private String c_tmp_xcsfm_url = "";
	private String c_tmp_xcswy_url = "";
	private String c_tmp_mbgif_url = "";
	/**
	 * Request codes tell onActivityResult and onRequestPermissionsResult which launched screen or
	 * permission prompt is answering, so each value must stay distinct from the others.
	 */
	private final int REQUEST_CODE_PICK_MP3 = 1004;
	private final int REQUEST_CODE_PICK_LZMP3 = 1005;
	private final int RETURN_PAY_CODE = 2000;
	private final int RETURN_MUSICPAY_CODE = 2001;
	private final int RETURN_CODE_MP3 = 2003;
	private final int PERMISSION_RECORD_CODE_B = 2004;
	private String c_tmp_cur_s = "10";
	private MediaPlayer mediaPlayer_mp3 = null;//MP3播放器
	private ProgressDialog progressDialog;
	/**
	 * Directory and file name that load_handler case 9 joins into the recording path to upload,
	 * and that onDestroy joins again to delete the temporary file.
	 */
	String c_cur_vediopath = "";//"手机录音"存放目录
	String c_cur_tmp_audiofile = "";//"手机录音"当前文件
	String c_cur_tmp_audiomp3 = "";//"手机录音"当前文件
	Button btn_audiorecod;
	private Button btn_usermbsel_pa = null;
	private Button btn_usermbsel_pclose = null;
	RelativeLayout rlay_usermbsel_preview;
	RelativeLayout rlay_usermbsel_a;
	boolean c_tmp_audio_isly = true;
	/**
	 * Paths that onDestroy deletes, each together with the same path ending in ".mp3" in place of
	 * ".amr".
	 */
	List<String> audio_list = new ArrayList<String>();
	boolean c_tmp_noffmpeg_flag = true;
	
	@SuppressLint("JavascriptInterface")
	public void onCreate(Bundle savedInstanceState) {
		// The no-title window feature has to be requested before setContentView installs the
		// layout, so this call comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);   //把标题栏关闭
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.usermbsel);
		// The thread policy only logs disk and network access on the main thread. The VM policy
		// uses penaltyDeath, so a leaked SQLite object ends the process.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
				.penaltyLog().penaltyDeath().build();
		StrictMode.setVmPolicy(vmpolicy);
		// With no logged-in user name, the activity opens the login screen and finishes. It
		// returns before the extras are read, so none of the views or fields below are set up.
		if (((pubapplication)this.getApplication()).c_pub_cur_user.length() ==0){
			//如果没有登录，跳到登录页面
			Intent intent = new Intent();
			intent.setClass(this, UserLogin.class);
			this.startActivity(intent);
			this.closepub();
			return;
		}
		//带参数传入
        Bundle bundle = this.getIntent().getExtras();
        // getInt yields 0 when a key is absent. Optional strings are guarded so their "" defaults
        // stay, but sort, id, yyid and title are assigned directly, so the caller is expected to
        // supply them.
        c_afferent_lb = bundle.getInt("c_go_lb");
        c_afferent_sort = bundle.getString("c_go_sort");
        if (bundle.getString("c_go_xlsort") !=null) c_afferent_xlsort = bundle.getString("c_go_xlsort");
        if (bundle.getString("c_go_type") !=null) c_afferent_type = bundle.getString("c_go_type");
        c_afferent_id = bundle.getString("c_go_id");
        c_afferent_yyid = bundle.getString("c_go_yyid");
        if (bundle.getString("c_go_price") !=null) c_afferent_price = bundle.getString("c_go_price");
        if (bundle.getString("c_go_lxurl") !=null) c_afferent_lxurl = bundle.getString("c_go_lxurl");
        if (bundle.getString("c_go_xcs") !=null) c_afferent_xcs = bundle.getString("c_go_xcs");
        c_afferent_flag = bundle.getInt("c_go_flag");
        c_afferent_title = bundle.getString("c_go_title");
        if (bundle.getString("c_go_lysc") !=null) c_afferent_lysc = bundle.getString("c_go_lysc");
        if (bundle.getString("c_go_isfhzt") !=null) c_afferent_isfhzt = bundle.getString("c_go_isfhzt");
        // The hint chosen here names the picker kind in the title bar, preview label, toasts and
        // the leave dialog.
        if (this.c_afferent_lb ==2) {
        	c_afferent_hint = this.getResources().getString(R.string.sel_mpbj);
        }else if (this.c_afferent_lb ==3) {
        	c_afferent_hint = this.getResources().getString(R.string.sel_mpyy);
        }else if (this.c_afferent_lb ==4 || this.c_afferent_lb ==9) {
        	// Kinds 4, 6 and 9 may upload audio, so cloud storage credentials are fetched now when
        	// no key id is loaded yet. savewebcjmp3data later checks alioss_curKeyId before using
        	// that upload path.
        	c_afferent_hint = this.getResources().getString(R.string.sel_bjyy);
        	//先读取云储存凭证
        	if (((pubapplication)this.getApplication()).alioss_curKeyId.length() ==0) ((pubapplication)this.getApplication()).readaliyunsts();
        }else if (this.c_afferent_lb ==5) {
        	c_afferent_hint = this.getResources().getString(R.string.sel_mrzs);
        }else if (this.c_afferent_lb ==6) {
        	c_afferent_hint = this.getResources().getString(R.string.sel_lzyy);
        	//先读取云储存凭证
        	if (((pubapplication)this.getApplication()).alioss_curKeyId.length() ==0) ((pubapplication)this.getApplication()).readaliyunsts();
        }else if (this.c_afferent_lb ==7) {
        	c_afferent_hint = this.getResources().getString(R.string.ad_sort_ewm);
        }else if (this.c_afferent_lb ==8) {
        	c_afferent_hint = this.getResources().getString(R.string.sel_mrgif);
        }else if (this.c_afferent_lb ==10) {
        	c_afferent_hint = this.getResources().getString(R.string.sel_xcsmb);
        }else if (this.c_afferent_lb ==11) {
        	c_afferent_hint = "封面选择";
        }else if (this.c_afferent_lb ==12) {
        	c_afferent_hint = "尾页选择";
        }else {
        	c_afferent_hint = this.getResources().getString(R.string.sel_mpmb);
        }
        // Resets the template price for each launch before readwebmbmb can overwrite it.
        this.c_tmp_mpmb_price = "80";
		this.onInit();
		//增加音乐的时候自动开启选择音乐
		if (this.c_afferent_lb ==6) this.startTakeamp3();
	}
	
	//初始
	private void onInit() {
		//加载进度框
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		// The loading overlay is stretched over the root layout and starts hidden. Network
		// operations show it, and load_handler or the preview client hide it again.
		RelativeLayout loadshowrlay = (RelativeLayout)this.findViewById(R.id.usermbsel_RLayout);
		loadshowrlay.addView(loadshowFramelayout, android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		//添加音乐
    	if (this.c_afferent_lb ==6) {
    		// The recording file name joins the user, "_lx" and the scene id. For example, user
    		// "abc" with id "12" gives "abc_lx12.mp3" under VIDEO_TEMP_MYPATH.
    		this.c_cur_tmp_audiomp3 = ((pubapplication)this.getApplication()).c_pub_cur_user+"_lx"+this.c_afferent_id+".mp3";
        	this.c_cur_vediopath = ((pubapplication)this.getApplication()).VIDEO_TEMP_MYPATH;
    	    progressDialog = new ProgressDialog(this);
    	    progressDialog.setTitle(null);
    	}
		//加载
		mPullLayout = (PullRefreshLayout) this.findViewById(R.id.pull_container_usermbsel);
		View iconView = this.findViewById(android.R.id.icon);
		iconView.setVisibility(View.GONE);
		// TOP_SHOW_HEIGHT is a static field, so this size applies to every PullRefreshLayout, not
		// only this one.
		PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		mProgress = this.findViewById(android.R.id.progress);
		mActionText = (TextView) this.findViewById(R.id.pull_note);
		mTimeText = (TextView) this.findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_wyx_a);
        mTimeText.setText(R.string.note_pull_wyx_b);
        //标题
     	TextView url_title = (TextView)this.findViewById(R.id.txt_usermbsel_title);
     	url_title.setText(this.c_afferent_hint+this.getResources().getString(R.string.txt_set_hint));
     	//返回
     	ImageView btn_usermbsel_return=(ImageView)this.findViewById(R.id.btn_usermbsel_return);
     	btn_usermbsel_return.setOnClickListener(new View.OnClickListener() {
         	public void onClick(View v) { 
         		// A title whose first character is numeric means a template or background is on
         		// screen but may not be saved. For example, "2p1580" starts with "2", so the
         		// confirmation dialog appears, while a title starting with a letter closes the
         		// screen at once.
         		String c_nowmbtitstr = mWebmainView_a.getTitle();
         		if (c_nowmbtitstr == null) c_nowmbtitstr = "";
         		if (c_nowmbtitstr.length() > 0){
         			c_nowmbtitstr = c_nowmbtitstr.substring(0,1);
         			if (!((pubapplication)getApplication()).isNum(c_nowmbtitstr)) c_nowmbtitstr = ""; 
         		}
         		if (c_nowmbtitstr.length() > 0){
         			chkexiteditdialog();
         		} else {
         			closepub();
         		}
         	}
         });
     	//保存
     	RelativeLayout rllay_usermbsel_save = (RelativeLayout)this.findViewById(R.id.ray_usermbsel_save);
     	// For kind 6 the save button becomes an unlock (payment) button. It is hidden entirely
     	// once payment is recorded, because recording is then done through the preview button.
     	if (this.c_afferent_lb ==6){
     		if (this.c_afferent_flag ==1){
     			rllay_usermbsel_save.setVisibility(View.INVISIBLE);
     		}else{
     			ImageView img_usermbsel_save = (ImageView)this.findViewById(R.id.img_usermbsel_save);
        		TextView txt_usermbsel_save = (TextView)this.findViewById(R.id.txt_usermbsel_save);
        		img_usermbsel_save.setImageResource(R.drawable.btn_refresh_selector);
        		txt_usermbsel_save.setText(this.getResources().getString(R.string.nav_unlock));
     		}
     	}
     	rllay_usermbsel_save.setOnClickListener(new View.OnClickListener() {
         	public void onClick(View v) {
 				// The save handler chooses its action by kind. Kinds 9 to 12 return the choice to
 				// the caller through c_cur_web_imgurl, while the others validate the choice and
 				// save it, store it in preferences, or go to payment.
 				if (c_afferent_lb ==2){
 					chkmpbg();
 				}else if (c_afferent_lb ==3){
 					chkmpmusic();
 				}else if (c_afferent_lb ==4){
 					chkcjmusic();
 				}else if (c_afferent_lb ==5 || c_afferent_lb ==8){
 					chkcjqjmb();
 				}else if (c_afferent_lb ==6){
 					if (c_afferent_flag == 1){
 						((pubapplication)getApplication()).showpubDialog(UserMBSel.this, UserMBSel.this.getResources().getString(R.string.hint_title), "您已支付，不能重复支付。您可以去上传了。如还不行，可关闭app后重新打开去试试。");
 					}else{
 						jumpuserpay();
 					}
 				}else if (c_afferent_lb ==7){
 					chkcjqjmb();
 				}else if (c_afferent_lb ==9){
 					// Option 3 keeps absolute URLs and prefixes relative ones with the music
 					// domain. Titles of 7 characters or fewer come back empty and trigger the
 					// toast.
 					String c_nowmbbody = readwebmusic(3);//音乐文件url
 			         if (c_nowmbbody == null) c_nowmbbody = "";
 			         if (c_nowmbbody.length() < 1){
 			        	((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.sel_yyfile));
 				         return;
 			         }
 			        ((pubapplication)getApplication()).c_cur_web_imgurl = c_nowmbbody;
 				    setResult(RESULT_OK);
 				    closepub();
 				}else if (c_afferent_lb ==10 || c_afferent_lb ==11 || c_afferent_lb ==12){
 					// The cover, back-page and scene-template pickers put a numeric id in the
 					// title. readwebmbbg returns "" for anything else, so the check below catches
 					// a missing selection.
 					String c_tmp_mbid = readwebmbbg();//模板id
					if (c_tmp_mbid.length() < 1){
						((pubapplication)getApplication()).showpubToast("请先选择您想引用的模板！");
						return;
					}
					((pubapplication)getApplication()).c_cur_web_imgurl = c_tmp_mbid;
					setResult(RESULT_OK);
					closepub();
 				}else{
 					chkmpmb();
 				}
         	}
         });
     	//预览
        btn_usermbsel_pa= (Button)this.findViewById(R.id.btn_usermbsel_pa);
        
     	// The same button serves as a music upload or local-file button for kinds 4, 6 and 9, and
     	// as a preview button for the other kinds.
     	if (this.c_afferent_lb ==4){
        	btn_usermbsel_pa.setText(this.getResources().getString(R.string.sel_sczdyyy));
        }else if (this.c_afferent_lb ==6){
        	btn_usermbsel_pa.setText(this.getResources().getString(R.string.sel_scgxyy));
        }else if (this.c_afferent_lb ==9){
        	btn_usermbsel_pa.setText(this.getResources().getString(R.string.sel_xzlocyy));
        }else{
        	btn_usermbsel_pa.setText("预览选中的"+c_afferent_hint);
        }
     	btn_usermbsel_pa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	String c_tmp_mbid = "";
            	// Kinds 4 and 9 open the local MP3 list with c_go_lb 1 once paid. The chosen file
            	// returns through RETURN_CODE_MP3 in c_cur_web_imgurl.
            	if (c_afferent_lb ==4 || c_afferent_lb ==9){
            		if (c_afferent_flag == 1){
            			Intent intent = new Intent();
            			intent.setClass(UserMBSel.this, Listmp3Loc.class);
            			Bundle c_go_bundle = new Bundle();
            			c_go_bundle.putInt("c_go_lb", 1);//1选择文件
            			intent.putExtras(c_go_bundle);
            			startActivityForResult(intent, RETURN_CODE_MP3);
            	     }else{
            	    	 jumpuserpay();
            	     }
            		return;
            	}else if (c_afferent_lb ==6){
            		startTakeamp3();
            		return;
            	}else if (c_afferent_lb ==2){
                	c_tmp_mbid = readwebmbbg();//背景id
    			}else if (c_afferent_lb ==3){
	            	c_tmp_mbid = readwebmusic(1);//音乐文件url
	            }else{
	    			c_tmp_mbid = readwebmbmb();//模板id
	    		}
    			// Only a numeric id counts as a selection here, so a non-numeric value is cleared
    			// and produces the "select first" toast.
    			if (!((pubapplication)getApplication()).isNum(c_tmp_mbid)) c_tmp_mbid = "";
 		        if (c_tmp_mbid.length() < 1){
 			         ((pubapplication)getApplication()).showpubToast("请先选择要更换的"+c_afferent_hint+"才能进行预览！");
 			         return;
		        }
 		        loadshowFramelayout.setVisibility(View.VISIBLE);
 		        String c_cur_web_domain = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
 		        if (c_cur_web_domain.length() ==0) c_cur_web_domain = ((pubapplication)getApplication()).c_pub_webdomain_m;
 		        // Background previews join user and id with "@", other previews with "/". For
 		        // example, user "abc" and id "15" give domain + "/mp/abc@15" or domain +
 		        // "/mp/abc/15".
 		        if (c_afferent_lb ==2){
 		        	webview_preview.loadUrl(c_cur_web_domain+"/mp/"+((pubapplication)getApplication()).c_pub_cur_user+"@"+c_tmp_mbid);
 		        }else{
 		        	webview_preview.loadUrl(c_cur_web_domain+"/mp/"+((pubapplication)getApplication()).c_pub_cur_user+"/"+c_tmp_mbid);
 		        }
 		        // Showing the overlay swaps the preview button for the close button. The close
 		        // button only reverses this for kinds 1 and 2.
 		        rlay_usermbsel_preview.setVisibility(View.VISIBLE);
 		        btn_usermbsel_pclose.setVisibility(View.VISIBLE);
 		        btn_usermbsel_pa.setVisibility(View.GONE);
			}
         });
        //预览层
     	btn_usermbsel_pclose= (Button)this.findViewById(R.id.btn_usermbsel_pclose);
     	btn_usermbsel_pclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if (c_afferent_lb ==1 || c_afferent_lb ==2){
            		rlay_usermbsel_preview.setVisibility(View.GONE);
     		        btn_usermbsel_pclose.setVisibility(View.GONE);
     		        btn_usermbsel_pa.setVisibility(View.VISIBLE);
            	}
			}
         });
        //删除
     	Button btn_usermbsel_sclx= (Button)this.findViewById(R.id.btn_usermbsel_sclx);
     	btn_usermbsel_sclx.setOnClickListener(new Button.OnClickListener() {
			@SuppressLint("JavascriptInterface") 
			public void onClick(View v) {
				// Deletion applies only to recorded music. On confirm, load_Thread(2, "", "", "2")
				// reaches savewebdatamusic with an empty URL, because both ssid and outinfo are
				// empty, unless c_afferent_isfhzt is "1".
				if (c_afferent_lb != 6) return;
				(new AlertDialog.Builder(UserMBSel.this).setTitle(R.string.hello)
						.setMessage(getResources().getString(R.string.sel_sclyhint)) //设置显示的内容 
		        .setPositiveButton(R.string.queren_btn,new DialogInterface.OnClickListener() {//添加确定按钮 
		            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
		            	load_Thread(2,"","","2");//开线程
		            } 
		        }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {//添加返回按钮 
		            public void onClick(DialogInterface dialog, int which) {//相应事件 
		            }
		        }).create()).show();
			}
        });
     	//显示隐藏删除
     	if (this.c_afferent_lb ==6 && !c_afferent_sort.equalsIgnoreCase("6")){
     		if (c_afferent_flag == 1 && c_afferent_lxurl.length() > 0) btn_usermbsel_sclx.setVisibility(View.VISIBLE);
     	}
     	//预览按钮
     	LinearLayout lay_usermbsel_preview = (LinearLayout)findViewById(R.id.lay_usermbsel_preview);
     	// These kinds have no preview action, so the whole preview row is hidden.
     	if (this.c_afferent_lb ==3 || this.c_afferent_lb ==5 || this.c_afferent_lb ==7 || this.c_afferent_lb ==8 || this.c_afferent_lb ==10 || this.c_afferent_lb ==11 || this.c_afferent_lb ==12 || (this.c_afferent_lb ==9 && this.c_afferent_isfhzt.equalsIgnoreCase("2"))) lay_usermbsel_preview.setVisibility(View.GONE);
        //壳主页面
		mWebmainView_a = (WebView)this.findViewById(R.id.wv_usermbsel_a);
		mWebmainView_a.setWebViewClient(new WebViewClient(){
			// Returning true for any non-blank URL keeps taps on links inside the picker page from
			// navigating away. The selection is then read from the title of the page that stays
			// loaded.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.length() != 0 && !url.equalsIgnoreCase("about:blank")){
					return true;
				}else{
					return false;
				}
			}
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		mWebmainView_a.setWebChromeClient(new WebChromeClient(){
			// Page alerts appear as a native dialog that cannot be cancelled. result.confirm on OK
			// releases the page's waiting alert call, and returning true tells the WebView the
			// alert was handled.
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                new AlertDialog.Builder(UserMBSel.this)
                .setTitle(R.string.hint_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                result.confirm();
                            }
                        })
                .setCancelable(false)
                .create()
                .show();
                return true;
            }
		});
		mWebmainView_a.getSettings().setLoadWithOverviewMode(true);//调整到适合webview的大小
		mWebmainView_a.getSettings().setUseWideViewPort(true);//可任意比例缩放
		mWebmainView_a.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本 
		mWebmainView_a.getSettings().setBuiltInZoomControls(false);//不显示缩放按钮
		mWebmainView_a.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条在WebView内侧显示
		mWebmainView_a.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//允许http与https混合内容
		//预览
		rlay_usermbsel_preview = (RelativeLayout)this.findViewById(R.id.rlay_usermbsel_preview);
		webview_preview = (WebView)this.findViewById(R.id.wv_usermbsel_preview);
		// Preview pages hide the loading overlay on error, on finish, or 10 seconds after start.
		// The timer covers loads that never report finishing.
		webview_preview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	if (url != null && url.length() != 0 && !url.equalsIgnoreCase("about:blank")){
            		return true;
            	}else{
            		return false;
            	}
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            	loadshowFramelayout.setVisibility(View.GONE);
            }
        	@Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        		new Handler().postDelayed(new Runnable(){
            	    public void run() {
            	    	loadshowFramelayout.setVisibility(View.GONE);
            	    }
            	}, 10000);  
                super.onPageStarted(view, url, favicon);
            }
        	@Override
            public void onPageFinished(WebView view, String url) {
        		loadshowFramelayout.setVisibility(View.GONE);
            	super.onPageFinished(view, url);
            }
        });
        webview_preview.setWebChromeClient(new WebChromeClient(){
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                new AlertDialog.Builder(UserMBSel.this)
                .setTitle(R.string.hint_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                result.confirm();
                            }
                        })
                .setCancelable(false)
                .create()
                .show();
                return true;
            }
		});
        webview_preview.getSettings().setLoadWithOverviewMode(true);//调整到适合webview的大小
        webview_preview.getSettings().setUseWideViewPort(true);//可任意比例缩放
        webview_preview.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本 
        webview_preview.getSettings().setBuiltInZoomControls(false);//不显示缩放按钮
        webview_preview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条在WebView内侧显示
        webview_preview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//允许http与https混合内容
        // Both WebViews send the default user agent plus " wyxokokok/" and the app version string.
        // The application's default agent is used when the WebView reports an empty one.
        String old_agent = webview_preview.getSettings().getUserAgentString();
        if (old_agent.length() ==0) old_agent = ((pubapplication)this.getApplication()).c_moren_webuseragent;
        old_agent += " wyxokokok/"+this.getResources().getString(R.string.version);
        webview_preview.getSettings().setUserAgentString(old_agent); //自定义UA
        mWebmainView_a.getSettings().setUserAgentString(old_agent); //自定义UA
		//地址
		String c_cur_web_domain = ((pubapplication)this.getApplication()).c_pub_cur_webmain_m;
		if (c_cur_web_domain.length() ==0) c_cur_web_domain = ((pubapplication)this.getApplication()).c_pub_webdomain_m;
		// The template, background and music picker URLs carry c_fs=1 and the user id.
		// Pull-to-refresh reloads them later from these fields.
		this.c_tmp_mpmb_url = c_cur_web_domain+((pubapplication)getApplication()).c_wyx_fabu_selmp+"?c_fs=1&c_uid="+((pubapplication)this.getApplication()).c_pub_cur_user;
		this.c_tmp_mpbg_url = c_cur_web_domain+((pubapplication)getApplication()).c_wyx_help_selmpbg+"?c_fs=1&c_uid="+((pubapplication)this.getApplication()).c_pub_cur_user;
		this.c_tmp_mpmusic_url = c_cur_web_domain+((pubapplication)getApplication()).c_wyx_help_selmusic+"?c_fs=1&c_uid="+((pubapplication)this.getApplication()).c_pub_cur_user;
		// The signature is the lowercase MD5 of the prefix, type, sort, user, "a" and the app
		// name. For example, type "1", sort "2", user "abc" and app name "X" sign
		// "eqy_qjzs_12abcaX". The server receives it as c_ac beside the same values.
		String c_post_str = "eqy_qjzs_"+c_afferent_type+c_afferent_sort+((pubapplication)this.getApplication()).c_pub_cur_user+"a"+this.getResources().getString(R.string.name_lm);
		String c_tmp_sign = MD5.lowMD5(c_post_str);
		this.c_tmp_mbqjzs_url = ((pubapplication)this.getApplication()).c_cur_wcj_domain+((pubapplication)this.getApplication()).c_read_wcj_mbqjzs
				+"?c_type="+c_afferent_type+"&c_sort="+c_afferent_sort+"&c_uid="+((pubapplication)this.getApplication()).c_pub_cur_user+"&c_app=a"+this.getResources().getString(R.string.name_lm)
				+"&c_ac="+c_tmp_sign;
		// A non-empty, non-"0" c_afferent_xcs adds c_w=1,2,3. Any language other than 1 adds
		// c_lana=en.
		if (this.c_afferent_xcs.length() > 0 && !this.c_afferent_xcs.equalsIgnoreCase("0")) this.c_tmp_mbqjzs_url = this.c_tmp_mbqjzs_url+"&c_w=1,2,3";
		if (((pubapplication)this.getApplication()).c_cur_language != 1) this.c_tmp_mbqjzs_url = this.c_tmp_mbqjzs_url+"&c_lana=en";
		c_post_str = "eqy_qjzs_"+c_afferent_type+c_afferent_sort+((pubapplication)this.getApplication()).c_pub_cur_user+"a"+this.getResources().getString(R.string.name_lm);
		c_tmp_sign = MD5.lowMD5(c_post_str);
		// The GIF decoration URL uses the same signature and endpoint as the decoration URL but
		// with fixed c_w and c_w_xl values.
		this.c_tmp_mbgif_url = ((pubapplication)this.getApplication()).c_cur_wcj_domain+((pubapplication)this.getApplication()).c_read_wcj_mbqjzs
				+"?c_type="+c_afferent_type+"&c_sort="+c_afferent_sort+"&c_uid="+((pubapplication)this.getApplication()).c_pub_cur_user+"&c_app=a"+this.getResources().getString(R.string.name_lm)
				+"&c_w=4&c_w_xl=656627&c_ac="+c_tmp_sign;
		//生成码链接
     	c_post_str = "wyx_myewm_"+((pubapplication)this.getApplication()).c_pub_cur_usergrade+"a"+this.getResources().getString(R.string.name_lm)+((pubapplication)this.getApplication()).c_pub_cur_user;
	    c_tmp_sign = MD5.lowMD5(c_post_str);
     	String mycenter_url = c_cur_web_domain+((pubapplication)this.getApplication()).c_wyx_mpmob_ewmlist
     			+"?isdl="+((pubapplication)this.getApplication()).c_pub_cur_usergrade+"&c_uid="+((pubapplication)this.getApplication()).c_pub_cur_user
     			+"&c_app=a"+this.getResources().getString(R.string.name_lm)+"&c_ac="+c_tmp_sign;
        // The local music list uses the incoming sort and the H5 list uses sort 99. When
        // c_cur_jf_isadset is "0", both switch to sort 87 with c_sh=1. The music signature covers
        // only "1" and the user, so changing sort does not affect it.
        String tmp_loc_wpyyid = "&sort="+c_afferent_sort;
        String tmp_h5_wpyyid = "&sort="+"99";
     	if (((pubapplication)this.getApplication()).c_cur_jf_isadset.equalsIgnoreCase("0")){
     		tmp_loc_wpyyid = "&sort="+"87"+"&c_sh=1";
     		tmp_h5_wpyyid = "&sort="+"87"+"&c_sh=1";
     	}
        this.c_tmp_cjmusic_url = ((pubapplication)this.getApplication()).c_cur_wcj_domain+"/cjapi/readmusic.php?fs=1"+tmp_loc_wpyyid+"&yyid="+this.c_afferent_yyid+"&user="+((pubapplication)this.getApplication()).c_pub_cur_user+"&sign="+MD5.lowMD5("coop_eqy_cjmp3list"+"1"+((pubapplication)this.getApplication()).c_pub_cur_user);
        this.c_tmp_h5music_url = ((pubapplication)this.getApplication()).c_cur_wcj_domain+"/cjapi/readmusic.php?fs=1"+tmp_h5_wpyyid+"&yyid="+this.c_afferent_yyid+"&user="+((pubapplication)this.getApplication()).c_pub_cur_user+"&sign="+MD5.lowMD5("coop_eqy_cjmp3list"+"1"+((pubapplication)this.getApplication()).c_pub_cur_user);
        //场景模板
        this.c_tmp_xcsmb_url = ((pubapplication)this.getApplication()).c_cur_wby_domain+((pubapplication)this.getApplication()).c_read_xcs_mbsel
				+"?c_uid="+((pubapplication)this.getApplication()).c_pub_cur_user+"&c_app=a"+this.getResources().getString(R.string.name_lm);
     	this.c_tmp_xcsfm_url = ((pubapplication)this.getApplication()).c_cur_wby_domain+((pubapplication)this.getApplication()).c_read_xcs_fmsel
				+"?c_uid="+((pubapplication)this.getApplication()).c_pub_cur_user+"&c_app=a"+this.getResources().getString(R.string.name_lm);
	    this.c_tmp_xcswy_url = ((pubapplication)this.getApplication()).c_cur_wby_domain+((pubapplication)this.getApplication()).c_read_xcs_wysel 
	    		+"?c_uid="+((pubapplication)this.getApplication()).c_pub_cur_user+"&c_app=a"+this.getResources().getString(R.string.name_lm);
		// The music lists add English only when the language is exactly 2, unlike the decoration
		// URLs, which add it for any language other than 1.
		if (((pubapplication)this.getApplication()).c_cur_language ==2){
			this.c_tmp_cjmusic_url += "&c_lana=en";
			this.c_tmp_h5music_url += "&c_lana=en";
		}
        // The first page load follows c_afferent_lb. Kind 6 shows a bundled asset page because its
        // selection comes from the file chooser rather than the web.
        if (this.c_afferent_lb ==2){
        	mWebmainView_a.loadUrl(this.c_tmp_mpbg_url);
        }else if (this.c_afferent_lb ==3){
        	mWebmainView_a.loadUrl(this.c_tmp_mpmusic_url);
        }else if (this.c_afferent_lb ==4){
        	mWebmainView_a.loadUrl(this.c_tmp_cjmusic_url);
        }else if (this.c_afferent_lb ==5){
        	mWebmainView_a.loadUrl(this.c_tmp_mbqjzs_url);
        }else if (this.c_afferent_lb ==6){
        	mWebmainView_a.loadUrl("file:///android_asset/yyhint.html");
        }else if (this.c_afferent_lb ==7){
        	mWebmainView_a.loadUrl(mycenter_url);
        }else if (this.c_afferent_lb ==8){
        	mWebmainView_a.loadUrl(this.c_tmp_mbgif_url);
        }else if (this.c_afferent_lb ==9){
        	mWebmainView_a.loadUrl(this.c_tmp_h5music_url);
        }else if (this.c_afferent_lb ==10){
            mWebmainView_a.loadUrl(this.c_tmp_xcsmb_url);
        }else if (this.c_afferent_lb ==11){
            mWebmainView_a.loadUrl(this.c_tmp_xcsfm_url);
        }else if (this.c_afferent_lb ==12){
            mWebmainView_a.loadUrl(this.c_tmp_xcswy_url);
        }else{
        	mWebmainView_a.loadUrl(this.c_tmp_mpmb_url);
        }
	}
	//接受返回的设置
	@SuppressLint("UseValueOf") 
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		switch (requestCode) {
	    //调用本地音乐文件返回
	    case REQUEST_CODE_PICK_MP3:
	    	// The chosen content Uri is turned into a file path. A null path shows an error toast,
	    	// and otherwise the file is uploaded by load_Thread, with type "1" for this request
	    	// code and "2" for the recording request code below.
	    	if (resultCode == RESULT_OK && data != null) {
				Uri uri = data.getData();
				String tmp_file_url = ((pubapplication)this.getApplication()).getRealFilePath(uri);
				if (tmp_file_url != null){
					load_Thread(2,"",tmp_file_url,"1");
				}else{
					((pubapplication)this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_czyc));
				}
			}
	    	break;
	    //调用本地音乐文件返回
	    case REQUEST_CODE_PICK_LZMP3:
	    	if (resultCode == RESULT_OK && data != null) {
				Uri uri = data.getData();
				String tmp_file_url = ((pubapplication)this.getApplication()).getRealFilePath(uri);
				if (tmp_file_url != null){
					load_Thread(2,"",tmp_file_url,"2");
				}else{
					((pubapplication)this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_czyc));
				}
			}
	    	break;
	    case RETURN_PAY_CODE:
            // After a successful template payment, the grade digit in later page titles no longer
            // replaces the application's grade, because readwebmbmb checks this flag.
            if (resultCode == RESULT_OK) {
            	this.c_tmp_mp_zffalg = false;
            }
            break;
	    case RETURN_MUSICPAY_CODE:
            // Marking the music feature as paid does not retry anything. The user taps upload or
            // unlock again, and startTakeamp3 or the preview button then pass their flag check.
            if (resultCode == RESULT_OK) {
            	c_afferent_flag = 1;
            }
            break;
	    //返回音乐
    	case RETURN_CODE_MP3:
            if (resultCode == RESULT_OK) {
            	// Listmp3Loc leaves its choice in c_cur_web_imgurl, with null treated as empty.
            	// Kind 9 returns that value to the caller as is, and the other kinds upload it
            	// with type "1".
            	if (((pubapplication)getApplication()).c_cur_web_imgurl == null) ((pubapplication)getApplication()).c_cur_web_imgurl ="";
            	if (((pubapplication)getApplication()).c_cur_web_imgurl.length() > 0){
            		if (this.c_afferent_lb == 9){
            			setResult(RESULT_OK);
    	    	        closepub();
            		}else{
        				load_Thread(2,"",((pubapplication)getApplication()).c_cur_web_imgurl,"1");//开线程
            		}
            	}
            }
            break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	//读取选择的音乐
	private void startTakeamp3() {
		// Recording upload is allowed only after payment, and otherwise goes to jumpuserpay.
		// Without storage read permission, an explanation dialog asks for it and returns. The user
		// has to start again after granting, as onRequestPermissionsResult tells them.
		if (this.c_afferent_flag ==1){
			if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
        		Dialog tipDialog = new AlertDialog.Builder(UserMBSel.this).setTitle(this.getResources().getString(R.string.app_name)+this.getResources().getString(R.string.qx_write_title))
                        .setMessage(this.getResources().getString(R.string.qx_write_message))
                        .setPositiveButton(this.getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(UserMBSel.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_RECORD_CODE_B);
                            }
                        })
                        .setNegativeButton(this.getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
        		tipDialog.show();
        	    tipDialog.setCanceledOnTouchOutside(false);
                return;
            }
        	
			try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/mp3");
                // The chooser asks for audio/mp3 content, and its result comes back as
                // REQUEST_CODE_PICK_LZMP3. Any exception from launching it, such as having no
                // handler, is shown in a dialog.
                startActivityForResult(Intent.createChooser(intent, "选择音乐文件(只取MP3文件)"), REQUEST_CODE_PICK_LZMP3);
            } catch (Exception e) {
            	((pubapplication)getApplication()).showpubDialog(this, this.getResources().getString(R.string.hint_title),"对不起，不能调用音乐文件(可能没有权限原因)！错误："+e.getMessage().toString());
            }
	   }else{
		   this.jumpuserpay();
	   }
	}
	//停止当前播放的音乐
	private void readcurmp3play(){
		// A player is stopped and released only if it is playing. If isPlaying throws
		// IllegalStateException, the player is released and cleared, and the flag stays false, so
		// stop is not called on it.
		if (mediaPlayer_mp3 != null) {
			boolean c_tmp_cur_mp3play = false;
			try {
				c_tmp_cur_mp3play = mediaPlayer_mp3.isPlaying();
			} catch (IllegalStateException e) {
				mediaPlayer_mp3.release();
				mediaPlayer_mp3 = null;
			}
		    if (c_tmp_cur_mp3play) {
		    	mediaPlayer_mp3.stop();
		    	mediaPlayer_mp3.release();
		    	mediaPlayer_mp3 = null;
		    }
		}
	}
	//读取当前模板名称
	private String readwebmbmb(){
		String c_nowmbtitstr = "";//当前模板名称用来获取模板id
		// The grade resets first, so a title without a paid letter never reuses the previous
		// template's grade.
		c_tmp_mpmb_lb = 0;
		//标题格式：等级+类别字母+两位id+价格
		c_nowmbtitstr = mWebmainView_a.getTitle();
		if (c_nowmbtitstr == null) c_nowmbtitstr = "";
		// The title is the grade, a kind letter, a two-digit id and the price. For example,
		// "2p1580" gives grade "2", letter "p" (grade 1), id "15" and price "80", and "15" is
		// returned. VIP codes 1, 2, 5 and 6 force the stored grade to "1" whatever the title says.
		if (c_nowmbtitstr.length() > 0){
			String c_tmp_grade = c_nowmbtitstr.substring(0,1);
			if (this.c_tmp_mp_zffalg && ((pubapplication)getApplication()).isNum(c_tmp_grade)){
				((pubapplication)getApplication()).c_pub_cur_mpgrade = c_tmp_grade;
			}
			if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
				((pubapplication)getApplication()).c_pub_cur_mpgrade = "1";
			}
			c_nowmbtitstr = c_nowmbtitstr.substring(1);
			String c_tmp_moband = c_nowmbtitstr.substring(0, 1);
			String c_tmp_mobandid = c_nowmbtitstr.substring(1);
			String c_tmp_mobanprice = c_tmp_mobandid.substring(2);
            if (((pubapplication)getApplication()).isNum(c_tmp_mobanprice))	this.c_tmp_mpmb_price = c_tmp_mobanprice;
			c_nowmbtitstr = c_tmp_mobandid.substring(0, 2);
			if (c_tmp_moband.equalsIgnoreCase("p")){
				c_tmp_mpmb_lb = 1;
			}else if (c_tmp_moband.equalsIgnoreCase("g")){
				c_tmp_mpmb_lb = 2;
			}else if (c_tmp_moband.equalsIgnoreCase("d")){
				c_tmp_mpmb_lb = 3;
			}
		}
		return c_nowmbtitstr;
	}
	//读取当前背景id
	private String readwebmbbg(){
		String c_nowmbtitstr = "";
		// A background id is the whole title. Any non-numeric title comes back as "", which
		// callers treat as nothing selected.
		c_nowmbtitstr = mWebmainView_a.getTitle();
		if (c_nowmbtitstr == null) c_nowmbtitstr = "";
		if (c_nowmbtitstr.length() > 0){
			if (!((pubapplication)getApplication()).isNum(c_nowmbtitstr)){
				c_nowmbtitstr = "";
			}
		}
		return c_nowmbtitstr;
	}
	//读取当前提交的音乐
	private String readwebmusic(int opt){
		String c_nowmusictitstr = "";//当前提交的音乐
		c_nowmusictitstr = mWebmainView_a.getTitle();
		if (c_nowmusictitstr == null) c_nowmusictitstr = "";
		if (c_nowmusictitstr.length() > 7){
			if (opt ==1){
				if (!c_nowmusictitstr.toLowerCase().substring(0,7).equalsIgnoreCase("http://") && !c_nowmusictitstr.toLowerCase().substring(0,8).equalsIgnoreCase("https://")){
					c_nowmusictitstr = "";
				}
			}else if (opt ==2){
				if (c_nowmusictitstr.toLowerCase().indexOf("http://") < 0 && c_nowmusictitstr.toLowerCase().indexOf("https://") < 0){
					c_nowmusictitstr = "";
				}
			}else if (opt ==3){
				if (!c_nowmusictitstr.substring(0,7).toLowerCase().equalsIgnoreCase("http://") && !c_nowmusictitstr.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){
					c_nowmusictitstr = ((pubapplication)this.getApplication()).c_cur_eqymp3_domain + c_nowmusictitstr;
				}
			}
		}else{
			c_nowmusictitstr = "";
		}
		return c_nowmusictitstr;
	}
	//背景
	private void chkmpbg(){
		// A numeric background id is saved by load_Thread kind 1, which posts it as c_num through
		// savewebmpmbdata.
		String c_nowmbtitstr = this.readwebmbbg();
		if (c_nowmbtitstr == null) c_nowmbtitstr = "";
		if (!((pubapplication)getApplication()).isNum(c_nowmbtitstr)) c_nowmbtitstr = "";
		if (c_nowmbtitstr.length() < 1){
			((pubapplication)getApplication()).showpubToast("请先选择您想引用的背景！");
			return;
		}
		load_Thread(1,c_nowmbtitstr,"","");//开线程
	}
	//替换装饰内容
	private void chkcjqjmb(){
		String c_nowmbtitstr = this.readwebmusic(2);
		//格式：宽_高_其他_图片地址
		if (c_nowmbtitstr == null) c_nowmbtitstr = "";
		if (c_nowmbtitstr.length() < 1){
			((pubapplication)getApplication()).showpubToast("请先选择您想引用的装饰内容！");
			return;
		}
		String c_tmp_grad = ""; String c_tmp_width = "20"; String c_tmp_gifbody = "20";
		if (c_nowmbtitstr.indexOf("_http://") > 0){
			c_tmp_gifbody = c_nowmbtitstr.substring(0, c_nowmbtitstr.indexOf("_http://"));
			if (c_tmp_gifbody.indexOf("_") > 0){
				c_tmp_width = c_tmp_gifbody.substring(c_tmp_gifbody.indexOf("_") + 1);
				c_tmp_gifbody = c_tmp_gifbody.substring(0, c_tmp_gifbody.indexOf("_"));
			}
			if (c_tmp_width.indexOf("_") > 0){
				c_tmp_grad = c_tmp_width.substring(c_tmp_width.indexOf("_") + 1);
				c_tmp_width = c_tmp_width.substring(0, c_tmp_width.indexOf("_"));
			}
			c_nowmbtitstr = c_nowmbtitstr.substring(c_nowmbtitstr.indexOf("_http://") + 1);
		}else{
			if (c_nowmbtitstr.indexOf("_https://") > 0){
				c_tmp_gifbody = c_nowmbtitstr.substring(0, c_nowmbtitstr.indexOf("_https://"));
				if (c_tmp_gifbody.indexOf("_") > 0){
					c_tmp_width = c_tmp_gifbody.substring(c_tmp_gifbody.indexOf("_") + 1);
					c_tmp_gifbody = c_tmp_gifbody.substring(0, c_tmp_gifbody.indexOf("_"));
				}
				if (c_tmp_width.indexOf("_") > 0){
					c_tmp_grad = c_tmp_width.substring(c_tmp_width.indexOf("_") + 1);
					c_tmp_width = c_tmp_width.substring(0, c_tmp_width.indexOf("_"));
				}
				c_nowmbtitstr = c_nowmbtitstr.substring(c_nowmbtitstr.indexOf("_https://") + 1);
			}
		}
		if (c_nowmbtitstr == null) c_nowmbtitstr = "";
		if (c_tmp_gifbody == null) c_tmp_gifbody = "20";
		if (c_tmp_width == null) c_tmp_width = "20";
		if (c_tmp_grad == null) c_tmp_grad = "";
		if (c_nowmbtitstr.length() < 1){
			((pubapplication)getApplication()).showpubToast("请先选择您想引用的装饰内容！");
			return;
		}
		// The values are handed back through the "tmp_create_qjmbzs" preferences. The first number
		// goes to qjzs_w, the second to qjzs_h and the third to qjzs_c. RESULT_OK is set only if
		// commit succeeds, but the screen closes either way.
		SharedPreferences settings = this.getSharedPreferences("tmp_create_qjmbzs", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("qjzs_pic", c_nowmbtitstr);
		editor.putString("qjzs_w", c_tmp_gifbody);
		editor.putString("qjzs_h", c_tmp_width);
		editor.putString("qjzs_c", c_tmp_grad);
		if (editor.commit()) this.setResult(RESULT_OK);
		this.closepub();
	}
	//模板
	private void chkmpmb(){
		try {
			String c_nowmbtitstr = this.readwebmbmb();//模板id
			if (c_nowmbtitstr == null) c_nowmbtitstr = "";
			// Only a numeric two-digit id from readwebmbmb counts as a selection. Titles that are
			// too short to parse throw, and the catch below absorbs that.
			if (!((pubapplication)getApplication()).isNum(c_nowmbtitstr)) c_nowmbtitstr = "";
			if (c_nowmbtitstr.length() < 1){
				((pubapplication)getApplication()).showpubToast("请先选择您想引用的模板！");
				return;
			}
			// A template whose grade is above the user's grade goes to payment. For example,
			// "2g1580" needs 2, so a user at grade "1" is sent to UserAdDZ. With c_cur_jf_isktsy
			// "1", a grade-1 membership at c_cur_hyfy_pthy is sold instead of the template's own
			// grade and price.
			if (this.c_tmp_mpmb_lb > 0 && Integer.valueOf(((pubapplication)this.getApplication()).c_pub_cur_mpgrade).intValue() < this.c_tmp_mpmb_lb){
				this.c_tmp_mp_zffalg = true;
				((pubapplication)this.getApplication()).showpubToast("你选的模板需要付费！");
				Intent intent = new Intent();
	     		intent.setClass(this, UserAdDZ.class);
	     		Bundle c_go_payment = new Bundle();
	     		if (((pubapplication)this.getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")){
	     			c_go_payment.putInt("c_go_lb", 9);
	     			c_go_payment.putString("c_go_grade", "1");
	     			c_go_payment.putString("c_go_price", ((pubapplication)this.getApplication()).c_cur_hyfy_pthy);//价格
	     		}else{
	     			c_go_payment.putInt("c_go_lb", 2);
	     			c_go_payment.putString("c_go_grade", String.valueOf(this.c_tmp_mpmb_lb));//等级
	     			c_go_payment.putString("c_go_price", this.c_tmp_mpmb_price);//价格
	     		}
	     		c_go_payment.putString("c_go_num", "");
	     		c_go_payment.putString("c_go_type", this.c_afferent_type);
	     		c_go_payment.putString("c_go_title", "");
	     		c_go_payment.putString("c_go_text", "");
	     		intent.putExtras(c_go_payment);
	     		startActivityForResult(intent , this.RETURN_PAY_CODE);
			}else{
				this.load_Thread(1,c_nowmbtitstr,"","");//开线程
			}
		} catch (Exception e) {
			// Any failure, such as a non-integer grade in the application, only clears the parsed
			// grade. No toast is shown and nothing is saved.
			this.c_tmp_mpmb_lb = 0;
		}
	}
	//音乐
	private void chkmpmusic(){
		// Option 1 accepts only absolute http or https URLs. The URL is then posted as c_num by
		// savewebmpmbdata through load_Thread kind 1.
		String c_nowmusictitstr = this.readwebmusic(1);//音乐文件url
		if (c_nowmusictitstr == null) c_nowmusictitstr = "";
		if (c_nowmusictitstr.length() < 1){
			((pubapplication)getApplication()).showpubToast("请先选择您想引用的音乐！");
			return;
		}
		load_Thread(1,c_nowmusictitstr,"","");//开线程
	}
	//音乐
	private void chkcjmusic(){
		// Option 0 accepts any title longer than 7 characters. Passing it as ssid makes
		// savewebcjmp3data skip the upload and use the value directly as the music URL.
		String c_cjmusic = this.readwebmusic(0);//音乐文件url
		if (c_cjmusic == null) c_cjmusic = "";
		if (c_cjmusic.length() < 1){
			((pubapplication)getApplication()).showpubToast("请先选择您想引用的音乐！");
			return;
		}
		load_Thread(2,c_cjmusic,"","1");//开线程
	}
	//保存
	@SuppressLint("UseValueOf") 
	private String savewebmpmbdata(String c_yssid){
		String user_url = "";
		// The signature covers the prefix, "18" and GetNowDate(1). The same date is sent as
		// c_acdate so the server can rebuild it. The result is "1" only when the server replies
		// exactly "1", ignoring case. An HTTP 400 marker, any other reply or an exception gives
		// "".
		String c_post_str = "ixvevio_savepuddata_"+"18"+((pubapplication)this.getApplication()).GetNowDate(1);
		String c_tmp_sign = MD5.lowMD5(c_post_str);
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", "18");
		params.put("c_uid", ((pubapplication)this.getApplication()).c_pub_cur_user);//用户名
		params.put("c_num", c_yssid);//内容
		// Kind 6 is reported to the server as 4, and every other kind is sent as its own number.
		params.put("c_w", this.c_afferent_lb == 6?"4":String.valueOf(this.c_afferent_lb));
		params.put("c_ac", c_tmp_sign);
		params.put("c_acdate", ((pubapplication)this.getApplication()).GetNowDate(1));
		try{
			String resulti = "";String seturl = "";
			String c_cur_user_domain = ((pubapplication)this.getApplication()).c_cur_user_domain;
			if (c_cur_user_domain.length() ==0) c_cur_user_domain = ((pubapplication)this.getApplication()).c_pub_webdomain_m;
			seturl = c_cur_user_domain+((pubapplication)this.getApplication()).c_save_pubdata_m_url;
			resulti = pubfunc.sendPostRequest(seturl, params, "utf-8", 6); 
			if (resulti.equalsIgnoreCase("http_error_400")){
				user_url = "";
			}else{
				if (resulti.equalsIgnoreCase("1")) user_url = "1";
			}
		}catch (Exception e) {
			user_url = "";
		}
		return user_url;
	}
	//保存
	private String savewebcjmp3data(String c_yssid,String c_mp3path,String c_ptype,String c_mptitle,String c_yylx){
		String user_url = "";
		String c_locfile_url = "";// 上传后的文件地址
		// Only a local path with no ready URL is uploaded. The remote name is the scene id, with
		// "_lx" added for recordings, so id "12" becomes "12_lx".
		if (c_yssid.length() ==0 && c_mp3path.length() > 2){
			String tmp_locfile_name = c_afferent_id;
			if (c_yylx.equalsIgnoreCase("2")) tmp_locfile_name += "_lx";
			 if (((pubapplication)this.getApplication()).alioss_uploadfs.equalsIgnoreCase("1") 
					 && ((pubapplication)this.getApplication()).alioss_curKeyId.length() > 0){
		    	 String filename = ((pubapplication)this.getApplication()).readaliyunuploadpath(((pubapplication)this.getApplication()).c_pub_cur_user,tmp_locfile_name,"0", c_mp3path,31,"","");
		    	 String locfilename = "";PutObjectRequest put = null;
		    	 // On API 29 and later, a path that does not contain the package name past its
		    	 // first character is first copied through its content Uri into VIDEO_TEMP_MYPATH,
		    	 // and the copy is uploaded. If the copy fails, no request is built and the URL
		    	 // stays empty.
		    	 if (Build.VERSION.SDK_INT >= 29 && c_mp3path.indexOf(this.getPackageName()) <= 0){
	    	    	 locfilename = filename.substring(filename.lastIndexOf("/")+1);
	    	    	 Uri fileUri = ((pubapplication)this.getApplication()).getImageContentUri(this, c_mp3path);
	    	    	 boolean isok = ((pubapplication)this.getApplication()).pubfilecopyFile(this, fileUri, c_mp3path,((pubapplication)this.getApplication()).VIDEO_TEMP_MYPATH+locfilename);
	    	    	 if (isok){
	    	    		 String tmp_ds_filename = ((pubapplication)this.getApplication()).VIDEO_TEMP_MYPATH+locfilename;
	    	    		 put = new PutObjectRequest(((pubapplication)this.getApplication()).alioss_bucketname, filename, tmp_ds_filename);
	    	    	 }
	    	     }else{
	    	    	 put = new PutObjectRequest(((pubapplication)this.getApplication()).alioss_bucketname, filename, c_mp3path);
	    	     }
	    		 try {
					 // An OSS upload counts as done only with status 200. The public URL is then
					 // the endpoint, "/" and the object name.
					 if (put != null && ((pubapplication)this.getApplication()).alioss_oss.putObject(put).getStatusCode() == 200){
						 c_locfile_url = ((pubapplication)this.getApplication()).alioss_endpoint+"/"+filename;
					 }else{
						 c_locfile_url = "";
					 }
		         } catch (Exception e) {
		        	 c_locfile_url = "";
		         }
		     }else{//普通上传
		    	// The plain uploader is tried a second time when the first call returns an empty
		    	// URL.
		    	c_locfile_url = ((pubapplication)this.getApplication()).uploadPicFile_c(((pubapplication)this.getApplication()).c_pub_cur_user,c_mp3path,tmp_locfile_name,"31");
				if (c_locfile_url.length() ==0){
		     		c_locfile_url = ((pubapplication)this.getApplication()).uploadPicFile_c(((pubapplication)this.getApplication()).c_pub_cur_user,c_mp3path,tmp_locfile_name,"31");
		    	}
		     }
			 // A freshly uploaded file is always sent with cfs "2", while an existing URL keeps
			 // the c_ptype the caller passed.
			 c_ptype = "2";
		}else{
			c_locfile_url = c_yssid;
		}
		if (c_locfile_url.length() > 0){
			// For type "2", a relative URL is prefixed with the music domain before saving, in the
			// same way as readwebmusic option 3.
			if (this.c_afferent_type.equalsIgnoreCase("2") && !c_locfile_url.substring(0,7).toLowerCase().equalsIgnoreCase("http://") && !c_locfile_url.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){
				c_locfile_url = ((pubapplication)this.getApplication()).c_cur_eqymp3_domain + c_locfile_url;
			}
			user_url = savewebdatamusic(c_ptype,c_yylx,c_locfile_url,c_mptitle);
		}else{
			user_url = "";
		}
		return user_url;
	}
	//服务器保存
	private String savewebdatamusic(String c_fs,String c_yylx,String c_mp3path,String c_mptitle){
		String user_url = "ok";
		try {
			Map<String, String> params = new HashMap<String, String>();
			String c_lb = "7";
			// sign covers the list kind "7" and the user. sign2 also covers the scene id and URL,
			// so changing any of those values needs both signatures rebuilt.
			String c_tmp_sign = MD5.lowMD5("coop_eqy_save_"+c_lb+((pubapplication)this.getApplication()).c_pub_cur_user);
			String c_tmp_sign2 = MD5.lowMD5("coop_eqy_cjmp3_"+c_lb+c_afferent_id+c_mp3path+((pubapplication)this.getApplication()).c_pub_cur_user);
			params.put("lb", c_lb);
			params.put("user", ((pubapplication)this.getApplication()).c_pub_cur_user);//用户名
			params.put("cfs", c_fs);
			params.put("yylx", c_yylx);
			params.put("cjid", c_afferent_id);
			params.put("url", c_mp3path);//音乐url
			params.put("title", c_mptitle);//音乐title
			params.put("sign", c_tmp_sign);
			params.put("sign2", c_tmp_sign2);
			String resulti = "";String seturl = "";
			// Types "2" and "4" post to the main web domain, types "5" and "6" to the
			// c_cur_wby_domain host, and every other type to the c_cur_wcj_domain host.
			if (this.c_afferent_type.equalsIgnoreCase("2") || this.c_afferent_type.equalsIgnoreCase("4")){
				String c_cur_web_domain = ((pubapplication)this.getApplication()).c_pub_cur_webmain_m;
				if (c_cur_web_domain.length() ==0) c_cur_web_domain = ((pubapplication)this.getApplication()).c_pub_webdomain_m;
				if (this.c_afferent_type.equalsIgnoreCase("4")){
					seturl = c_cur_web_domain+((pubapplication)this.getApplication()).c_save_wyx_mbedit;
				}else{
					seturl = c_cur_web_domain+((pubapplication)this.getApplication()).c_save_wyx_mbedit;
				}
				resulti = pubfunc.sendPostRequest(seturl, params, "utf-8", 6);
			}else if (!this.c_afferent_type.equalsIgnoreCase("5") && !this.c_afferent_type.equalsIgnoreCase("6")){
				seturl = ((pubapplication)this.getApplication()).c_cur_wcj_domain+((pubapplication)this.getApplication()).c_save_wcj_phpxml;
				resulti = pubfunc.sendPostRequest(seturl, params, "utf-8", 6);
			}else{
				seturl = ((pubapplication)this.getApplication()).c_cur_wby_domain+((pubapplication)this.getApplication()).c_save_wcj_phpxml;
				resulti = pubfunc.sendPostRequest(seturl, params, "utf-8", 6);
			}
			if (resulti.equalsIgnoreCase("http_error_400")){
				user_url = "";
			}else{
				// Entity expansion is disabled before the reply is parsed. A first <code> element
				// reading "ok" returns "ok", and any other code returns the raw reply, which
				// load_handler treats as failure. A reply that is not XML or has no code element
				// throws and returns "".
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setExpandEntityReferences(false);
	            DocumentBuilder builder = factory.newDocumentBuilder();
	            ByteArrayInputStream bais=new ByteArrayInputStream(resulti.getBytes());
	            Document doc=builder.parse(bais);
	            Element root = doc.getDocumentElement();            	
	            if (root.getElementsByTagName("code").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("ok")) {
	            	root = null;
					user_url = "ok";
				}else{
					root = null;
					user_url = resulti;
				}
			}
			params.clear();
		} catch (Exception e) {
			user_url = "";
		}
		return user_url;
	}
	//打开我的名片
	private void readmymp(){
		String c_cur_user_domain = ((pubapplication)this.getApplication()).c_cur_user_domain;
		if (c_cur_user_domain.length() ==0) c_cur_user_domain = ((pubapplication)this.getApplication()).c_pub_webdomain_m;
 		// Opens the user's own card at domain + "/mp/" + user, using the same URL as both the page
 		// and the share link, then closes this screen.
 		String c_tmp_mbid = c_cur_user_domain+"/mp/"+((pubapplication)this.getApplication()).c_pub_cur_user;// 点击打开的url
 		String c_tmp_cxshowtext = ((pubapplication)this.getApplication()).c_pub_cur_name+"的微名片";// 点击打开的title
 		String c_tmp_zsjs = "您好！我是"+((pubapplication)this.getApplication()).c_pub_cur_name;
        if (((pubapplication)this.getApplication()).c_pub_cur_sex.equalsIgnoreCase("男")) c_tmp_zsjs += "，这是我的微名片，请我指教。";
        else c_tmp_zsjs += "，这是我的微名片，请我指教。";
		//调用webmain
		this.callopenweb(c_tmp_mbid, 0/*0不放大或缩小*/, 1/*1分享*/,c_tmp_mbid,c_tmp_cxshowtext,c_tmp_zsjs);
	}
	//跳转到外部页面webmain
	private void callopenweb(String c_tmp_mbid,int c_zoom,int c_share,String c_share_url,String c_share_name,String c_share_text){
		// Starting webmain needs network. The overlay is hidden again straight after startActivity
		// because the launch returns at once, and then this activity finishes.
		if (((pubapplication)this.getApplication()).isNetworkAvailable()) {
			this.loadshowFramelayout.setVisibility(View.VISIBLE);
			Intent intent = new Intent();
			intent.setClass(this, webmain.class);
			Bundle c_go_bundle = new Bundle();
			c_go_bundle.putInt("c_zoom", c_zoom);
			c_go_bundle.putInt("c_share", c_share);
			c_go_bundle.putString("c_cur_url", c_tmp_mbid);
			c_go_bundle.putString("c_share_url", c_share_url);
			c_go_bundle.putString("c_share_name", c_share_name);
			c_go_bundle.putString("c_share_text", c_share_text);
			intent.putExtras(c_go_bundle);
			this.startActivity(intent);
			this.loadshowFramelayout.setVisibility(View.GONE);
			this.closepub();
		} else {
			((pubapplication)this.getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
		}
	}
	//跳转到支付
	private void jumpuserpay(){
		// Music payment needs the scene id, sent as c_go_grade with c_go_lb 11. Clearing
		// c_cur_tmp_zfshow_flag comes first, and the result returns as RETURN_MUSICPAY_CODE, which
		// sets c_afferent_flag.
		if (c_afferent_id.length() > 0){
			((pubapplication)this.getApplication()).c_cur_tmp_zfshow_flag = false;
			Intent intent_pay = new Intent();
	    	Bundle payment = new Bundle();
			intent_pay.setClass(UserMBSel.this, UserAdDZ.class);
			payment.putInt("c_go_lb", 11);
			payment.putString("c_go_grade", c_afferent_id);
			payment.putString("c_go_price", c_afferent_price);//价格
			payment.putString("c_go_num", "");
			payment.putString("c_go_type", c_afferent_type);
			payment.putString("c_go_sort", c_afferent_sort);
			payment.putString("c_go_xlsort", c_afferent_xlsort);
			payment.putString("c_go_title", "");
			payment.putString("c_go_text", "");
			intent_pay.putExtras(payment);
			UserMBSel.this.startActivityForResult(intent_pay, RETURN_MUSICPAY_CODE);
		}else{
			((pubapplication)this.getApplication()).showpubDialog(this, this.getResources().getString(R.string.hint_title), "对不起，提交失败！请稍后再提交。");
		}
	}
		
	//开线程
	private void load_Thread(int chklb,String ssid,String outinfo,String yylx) {
		// The overlay stays visible until load_handler receives the result message. Without
		// network, only a toast is shown and no thread starts.
		if (((pubapplication)this.getApplication()).isNetworkAvailable()) {
			this.loadshowFramelayout.setVisibility(View.VISIBLE);
		    new Thread(new Runnable() {public void run() {Looper.prepare();
			Message msg = new Message();//发送消息变量
			// msg.what equals chklb, so load_handler case 1 handles template and background saves
			// and case 2 handles music. Any other chklb sends a message with no data.
			msg.what = chklb;
			Bundle data = new Bundle();
			if (chklb ==1){// 保存背景或模板
				String msg_a = savewebmpmbdata(ssid);
				data.putString("msg_a", msg_a);
                // 将提示保存在消息中
				msg.setData(data);
			}else if (chklb ==2){// 保存音乐
				String msg_a = "";
				// The music branch stores the path for the caller when c_afferent_isfhzt is "1".
				// Recording type "2" with no ssid and no file posts an empty URL. Every other case
				// goes through savewebcjmp3data.
				if (c_afferent_isfhzt.equalsIgnoreCase("1")){
					((pubapplication)getApplication()).c_cur_web_imgurl = outinfo;
					msg_a = "ok";
				}else if (yylx.equalsIgnoreCase("2") && ssid.length() ==0 && outinfo.length() ==0){
					msg_a = savewebdatamusic("1", yylx,"",c_afferent_title);
				}else{
					msg_a = savewebcjmp3data(ssid,outinfo,"1",c_afferent_title,yylx);
				}
				data.putString("msg_a", msg_a);
                // 将提示保存在消息中
				msg.setData(data);
			}
			//发送消息到Handler
			load_handler.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
		}}).start();// 开线程
		} else {
			((pubapplication)this.getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
        }
	}
	
	//校验
	private void chkexiteditdialog(){
		(new AlertDialog.Builder(UserMBSel.this).setTitle(R.string.hello)
		.setMessage("您还没保存选中的"+this.c_afferent_hint+"(右上角“√”)，是否确认离开？") //设置显示的内容
        .setPositiveButton(R.string.queren_btn,new DialogInterface.OnClickListener() {//添加确定按钮
            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
	    		// Confirming leaves without saving. Cancel only closes the dialog.
	    		closepub();
		    } 
        }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {//添加返回按钮
            public void onClick(DialogInterface dialog, int which) {//相应事件
            }
        }).create()).show();
	}
	
	//关闭页面
	private void closepub(){
		// Every exit path in the activity finishes through this method.
		this.finish();
	}
	//返回键
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// Key code 4 is the back key. It finishes at once, without the unsaved-selection check
    	// that the on-screen back button makes.
    	if (keyCode == 4){
    		this.closepub();
    	}
    	return false;
    }
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case PERMISSION_RECORD_CODE_B:
				// A grant does not resume the chooser, so the dialog asks the user to try again. A
				// denial shows the permission dialog, and the activity closes when its callback
				// reports true.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					((pubapplication)getApplication()).showpubDialog(UserMBSel.this, this.getResources().getString(R.string.hint_title),"权限授权成功，您可以重新操作试试。");
				} else {
					((pubapplication)getApplication()).showQXJJDialog(UserMBSel.this, 0, false, new pubapplication.QXCallback() {
						@Override
						public void onResponse(Boolean res) {
							if (res){
								UserMBSel.this.finish();
							}
						}
					});
				}
				break;
		}
	}
	//处理函数
	private Handler load_handler = new Handler(){
		@SuppressLint("UseValueOf") 
		public void handleMessage(Message msg){
			switch(msg.what){//msg.arg1是发送消息的ARG1参数的值，msg.arg2是发送消息的ARG2参数的值
			case 1://保存背景
				String tmp_msg = "";
				tmp_msg = msg.getData().getString("msg_a");
				// A save counts as successful only on "1". Success opens the user's card through
				// readmymp, which also closes this screen, while failure just hides the overlay
				// and leaves the picker open.
				if (tmp_msg.equalsIgnoreCase("1")){
					((pubapplication)getApplication()).showpubToast(c_afferent_hint+"设置成功！查看自己的名片。");
					readmymp();
				}
				loadshowFramelayout.setVisibility(View.GONE);
				break;
			case 2://保存音乐
				tmp_msg = msg.getData().getString("msg_a");
				// The music result always closes the screen. RESULT_OK is set only on "ok", so the
				// caller can tell success from failure.
				if (tmp_msg.equalsIgnoreCase("ok")){
					((pubapplication)getApplication()).showpubToast(c_afferent_hint+"设置成功！如果音乐还没有替换时，可以返回再进来试试。");
					setResult(RESULT_OK);
				}else{
					((pubapplication)getApplication()).showpubToast(c_afferent_hint+"设置失败！您可以联系客服把音乐文件发给她，让她帮忙上传音乐文件。");
				}
				loadshowFramelayout.setVisibility(View.GONE);
				closepub();
				break;
			case 9://保存录音
		        // Uploads the temporary recording as type "2". Its empty ssid and non-empty path
		        // make load_Thread take the savewebcjmp3data upload branch.
		        load_Thread(2,"",c_cur_vediopath+c_cur_tmp_audiomp3,"2");//开线程
				break;
			}
		}
	};
	/**
	 * Both WebViews resume with the activity, and the MobclickAgent analytics session resumes too.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	protected void onResume() {
        super.onResume();
        this.mWebmainView_a.onResume();
        this.webview_preview.onResume();
        MobclickAgent.onResume(this);
    }
	@Override
    protected void onPause() {
		// Playback stops when the activity pauses, and an IllegalStateException counts as not
		// playing. The player is not released here.
		if (mediaPlayer_mp3 != null) {
			boolean c_ismp3play = false;
			try {
				c_ismp3play = mediaPlayer_mp3.isPlaying();
			} catch (IllegalStateException e) {
				c_ismp3play = false; 
			}
		    if (c_ismp3play) mediaPlayer_mp3.stop();
		}
        super.onPause();
        this.mWebmainView_a.onPause();
        this.webview_preview.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
    	try {
    		// Loading a blank page stops any running page scripts and media before the views are
    		// destroyed.
    		if (mWebmainView_a != null) mWebmainView_a.loadUrl("about:blank");
            if (webview_preview != null) webview_preview.loadUrl("about:blank");
		} catch (Exception e) {}
    	if (audio_list !=null && audio_list.size() > 0){
    		for (int i = 0; i < audio_list.size(); i++)
    		{
    			// Each listed path is deleted, then its ".mp3" twin. For example, "r1.amr" also
    			// removes "r1.mp3".
    			File csfile = new File(audio_list.get(i).toString());
    	        if (csfile.exists()) csfile.delete();
    		}
    		for (int i = 0; i < audio_list.size(); i++)
    		{
    			String tmp_delmp3 = audio_list.get(i).toString().replace(".amr", ".mp3");
    			File csfile = new File(tmp_delmp3);
    	        if (csfile.exists()) csfile.delete();
    		}
    	}
    	// The recording file built in onInit is removed so no temporary audio is left behind.
    	File lzfile = new File(c_cur_vediopath+c_cur_tmp_audiomp3);
   	    if (lzfile.exists()) lzfile.delete();
   	    //手机录音
    	if (mediaPlayer_mp3 != null) {
			boolean c_ismp3play = false;
			try {
				c_ismp3play = mediaPlayer_mp3.isPlaying();
			} catch (IllegalStateException e) {
				mediaPlayer_mp3.release();
				mediaPlayer_mp3 = null;
			}
		    if (c_ismp3play) {
		    	mediaPlayer_mp3.stop();
		    	mediaPlayer_mp3.release();
		    	mediaPlayer_mp3 = null;
		    }
		}
        super.onDestroy();
    }
    
    /**
     * Blocks a second reload while one is running. onSnapToTop sets it and pull_dataloaded clears
     * it.
     */
    private boolean mInLoading;
    private Handler pull_mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING: // 正在加载数据
				// Kinds 5, 6, 7, 10, 11 and 12 keep their current page when pulled, and all others
				// reload the same URL as their first load.
				if (c_afferent_lb ==2) {
					mWebmainView_a.loadUrl(c_tmp_mpbg_url);
				}else if (c_afferent_lb ==3){
					mWebmainView_a.loadUrl(c_tmp_mpmusic_url);
				}else if (c_afferent_lb ==4){
					mWebmainView_a.loadUrl(c_tmp_cjmusic_url);
				}else if (c_afferent_lb ==5 || c_afferent_lb ==6 || c_afferent_lb ==7 || c_afferent_lb ==10 || c_afferent_lb ==11 || c_afferent_lb ==12){
					//这些类型下拉时不重新加载页面
				}else if (c_afferent_lb ==8){
					mWebmainView_a.loadUrl(c_tmp_mbgif_url);
				}else if (c_afferent_lb ==9){
					mWebmainView_a.loadUrl(c_tmp_h5music_url);
				}else {
					mWebmainView_a.loadUrl(c_tmp_mpmb_url);
				}
				// The pull header closes 100 ms after the reload starts and does not wait for the
				// page to finish.
				sendEmptyMessageDelayed(MSG_LOADED, 100);
				break;
			case MSG_LOADED:
				pull_dataloaded();
                break;
            }
        }
    };
    @SuppressLint("UseValueOf")
    private void pull_dataloaded(){
        // Runs only when a load is in progress, so a late MSG_LOADED does nothing after the header
        // is already hidden.
        if (mInLoading){
        	mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
            mProgress.setVisibility(View.GONE);
        }
    }
    /**
     * These message codes belong to pull_mHandler only and are separate from load_handler's
     * values.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
	@Override
	public void onPullOut() {}
	@Override
	public void onPullIn() {
		// Shows the spinner as soon as the header is pulled in, before onSnapToTop starts the
		// reload.
		this.mProgress.setVisibility(View.VISIBLE);
		
	}
	@Override
	public void onSnapToTop() {
		// The reload runs only once per pull, because the mInLoading guard ignores repeat snaps
		// until pull_dataloaded clears it.
		if (!mInLoading) {
        	mInLoading = true;
        	mPullLayout.setEnableStopInActionView(true);
        	mProgress.setVisibility(View.VISIBLE);
        	pull_mHandler.sendEmptyMessage(MSG_LOADING);
        }
	}
	@Override
	public void onShow() {}
	@Override
	public void onHide() {}
}
