/*
 * Hosts a WebView that opens the URL passed in the launching Intent and turns chosen in-page links
 * into native actions: membership and service purchase screens, feedback, a WeChat mini program,
 * share menus, the system browser, the app store and author pages. Shared settings, domains, user
 * profile and one-shot reward values come from the application object cast to pubapplication;
 * per-page options come from Intent extras. onCreate reads the extras and puts the display domain
 * in front of the route paths, then onInit builds the overlays and buttons, installs the WebView
 * clients and settings, and loads the start URL last. Image requests under a local pseudo-prefix
 * are read from storage and served as recompressed JPEG, and onResume shows a pending reward
 * overlay once.
 */
package com.ixvevio.qpqj;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MMAlert;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;

public class QPwebtwo extends LanBaseActivity {
    int iii=1;
	private WebView mWebmainView = null;
	private ImageView webbackBtn = null;
 
	private RelativeLayout ray_qpwebtwo_refresh = null;
	private RelativeLayout ray_qpwebtwo_share = null;
	private RelativeLayout ray_qpwebtwo_exit = null;
 
	/**
	 * Loading overlay, inflated in onInit and stacked over the content. closeloadshowpar and the
	 * page callbacks toggle it, so it must exist before any of them run.
	 */
	private View loadshowFramelayout = null;
 	
	/**
	 * Reward overlay, also inflated in onInit. onHBShowInit binds the five TextViews below from
	 * it, and onResume fills them in when the application holds a pending reward.
	 */
	private View hbshowFramelayout = null;
	TextView txt_c_framehbshow;
	TextView txt_a_framehbshow;
	TextView txt_e_framehbshow;
	TextView txtprice_framehbshow;
	TextView txt_d_framehbshow;
	
	private String cur_tmp_returnxml = "";
	
	/**
	 * The activity itself, used as the Context for the JavaScript alert dialog built inside the
	 * anonymous WebChromeClient.
	 */
	final Context myWebMsgApp = this; 
	private IWXAPI weixin_api;
	/**
	 * Thumbnail for WeChat SDK messages. readweixin recycles the previous bitmap before decoding a
	 * new one, and onDestroy recycles the last one.
	 */
	private Bitmap wx_thumb=null;
	/**
	 * Set on every JavaScript alert and read when its OK button is pressed. It is true only when
	 * the alerting page's URL contains the WeChat article host, and in that case OK also opens the
	 * share menu.
	 */
	private boolean c_tmp_isshare=true;
	/**
	 * Start URL from the Intent. It does not change after onCreate, and the offline error page's
	 * tap-to-retry script navigates back to it.
	 */
	private String c_cur_tmp_inurl="";
	/**
	 * Last URL this activity loaded itself or reached with the back key. shouldOverrideUrlLoading
	 * checks it to decide whether the refresh button is shown.
	 */
	private String c_cur_tmp_url="";
	
	private String c_cur_fbuser="";
	private String c_cur_fbusername="";
	private String c_cur_fbuserpic="";

	private String c_cur_fbarea="";
	private String c_cur_fbareaname="";
	/**
	 * Content grade from the extras. readweixin compares it with the application's
	 * c_pub_wzdjfx_flag to block WeChat sharing of lower grades.
	 */
	private String c_cur_fbwzgrade="0";
	private String c_cur_share_pic="";
	/**
	 * When this is "1" and c_tmp_cur_xcslist is non-empty, onPageFinished passes the prefix,
	 * c_tmp_cur_fmjson and the list into the page's preview.modifyFmData script.
	 */
	private String c_tmp_cur_xcssort="0";
	private String c_tmp_cur_fmjson="";
	private String c_tmp_cur_xcslist="";
	/**
	 * When non-empty, the share button builds a signed read URL from this id, and the value "0"
	 * blocks sharing with a hint dialog.
	 */
	private String c_tmp_cur_xcsxid="";
	/**
	 * "1" finishes this activity after the membership purchase screen opens. "2" finishes it
	 * instead of opening that screen when the link has no &c_zs= parameter.
	 */
	private String c_cur_isclose = "0";
	private String c_tmp_img_locstr="http://androidimg_";

	private FrameLayout flay_qpwebtwo_hint;
	private TextView txt_qpwebtwo_zfhint;

	private FrameLayout flay_qpwebtwo_user;
	private ImageView img_qpwebtwo_userlogo;
	private TextView txt_qpwebtwo_username;

	private FrameLayout flay_qpwebtwo_wcjzz;

	
	/**
	 * 1 shows the share and refresh buttons at start; any other value hides both.
	 */
	private int c_cur_share = 0;
	/**
	 * Manual reload counter. The refresh button allows two reloads (0→1, 1→2), and on the third
	 * tap it hides itself instead.
	 */
	private int c_cur_showsx = 0;

	/**
	 * 1 turns on the region limit in readweixin and lets onResume show the reward overlay.
	 */
	int c_cur_sharems = 0;
	/**
	 * Route path fragments. onCreate puts the display domain in front of 1, 2, 6 and 7, while 4
	 * and 5 stay bare. The refresh-visibility check at the end of shouldOverrideUrlLoading tests
	 * them with indexOf.
	 */
	private String tmp_url_1="/wenzhang/";
	private String tmp_url_2="/huodong/";
	private String tmp_url_4="/help/";
	private String tmp_url_5="/mpmob/";
	private String tmp_url_6="/item/";
	private String tmp_url_7="/cyq/";
	

	/**
	 * Markers that shouldOverrideUrlLoading looks for with indexOf. A URL that contains one is
	 * handled natively and is not loaded in the WebView.
	 */
	String tmp_url_wx_wyxmpgl="/mpgl/";
	String tmp_url_wx_wyxdown="/down/qpqj.html";
	String tmp_url_wx_hyfw="user/payuser.asp?c_app=1";
	String tmp_url_wx_gswmp="user/payuser.asp?c_app=gswmp";
	String tmp_url_wx_hzdl="user/payuser.asp?c_app=hzdl";
	String tmp_url_wx_zpcy="user/payuser.asp?c_app=zpcy";
	String tmp_url_go_yjfk="/mpmob/yjfk.asp?fs=go_app";
	String tmp_url_go_wxxcx="/help/wyx_lchelp.asp?fs=wx_goxcx";
	String tmp_url_go_yyhp="/help/wyx_lchelp.asp?fs=hp_market";
	String tmp_url_go_share="/help/wyx_lchelp.asp?fs=to_share";
	String tmp_url_go_screenfx="/help/wyx_lchelp.asp?fs=to_screenfx";
	String tmp_url_go_browser="/help/wyx_lchelp.asp?fs=to_browser";
    /**
     * Request code that onRequestPermissionsResult answers to.
     */
    private final int PERMISSION_PUB_CODE = 1004;
	/**
	 * One Umeng callback built in onCreate and shared by readumengshare and the screen-share menu.
	 * Each result is reported with a toast.
	 */
	private UMShareListener umShareListener;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView adds content, so this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);      
		super.onCreate(savedInstanceState);
        setContentView(R.layout.qpwebtwo);
        
		// On this thread, disk and network access is only logged. The VM policy, however, kills
		// the process when a leaked SQLite object is detected.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
        Intent intent = getIntent();
        // The activity expects to be started with extras; the reads below use the bundle directly,
        // and onInit calls length() on several of these strings.
        Bundle bundle = intent.getExtras();
        String c_cur_url = bundle.getString("c_cur_url"); 
        c_cur_fbuser = bundle.getString("c_cur_user"); 
        c_cur_fbusername = bundle.getString("c_cur_username"); 
        c_cur_fbuserpic = bundle.getString("c_cur_userpic"); 
        
        c_cur_fbarea = bundle.getString("c_cur_area"); 
        c_cur_fbareaname = bundle.getString("c_cur_areaname"); 
        c_cur_fbwzgrade = bundle.getString("c_cur_wzgrade"); 
        c_cur_share = bundle.getInt("c_share"); 
        c_cur_share_pic = bundle.getString("c_share_pic"); 
        c_cur_sharems = bundle.getInt("c_share_ms"); 

        // Each optional key overwrites its field only when present, so a missing key leaves the
        // "0" or "" default in place for the later equality and length checks.
        if(!(bundle.getString("c_go_xcssort")==null))
        {
        	c_tmp_cur_xcssort = bundle.getString("c_go_xcssort"); 
        } 
        if(!(bundle.getString("c_go_fmjson")==null))
        {
        	c_tmp_cur_fmjson = bundle.getString("c_go_fmjson"); 
        } 
        if(!(bundle.getString("c_go_xcslist")==null))
        {
        	c_tmp_cur_xcslist = bundle.getString("c_go_xcslist"); 
        } 
        if(!(bundle.getString("c_go_xcsxid")==null))
        {
        	c_tmp_cur_xcsxid = bundle.getString("c_go_xcsxid"); 
        } 

		if(!(bundle.getString("c_go_isclose")==null))
		{
			c_cur_isclose = bundle.getString("c_go_isclose"); 
		} 
        
        
        // A missing URL becomes "" so the indexOf checks in onInit have a string to work on. In
        // that case the two tracking fields keep their "" defaults.
        if (c_cur_url == null)
        {
        	c_cur_url="";
        }else
        {
        	c_cur_tmp_inurl=c_cur_url;
        	c_cur_tmp_url=c_cur_url;
        }

		//分享结果回调
		umShareListener = new UMShareListener() {
			@Override
			public void onResult(SHARE_MEDIA platform) {
				((pubapplication)getApplication()).showpubToast("分享成功");
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				((pubapplication)getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				((pubapplication)getApplication()).showpubToast("分享取消");
			}

			@Override
			public void onStart(SHARE_MEDIA platform) {

			}
		};
		
        // When no display domain is configured, the mobile web domain is used. For example, with
        // domain D, tmp_url_1 becomes "D/wenzhang/". This must happen before onInit, because the
        // refresh check compares these full prefixes against loaded URLs.
        String c_cur_wzshow_domain=((pubapplication)getApplication()).c_cur_wzshow_domain;
        if (c_cur_wzshow_domain.length()==0)
        {
        	c_cur_wzshow_domain=((pubapplication)getApplication()).c_pub_webdomain_m;
        }
        tmp_url_1=c_cur_wzshow_domain + tmp_url_1;
        tmp_url_2=c_cur_wzshow_domain + tmp_url_2;
        tmp_url_6=c_cur_wzshow_domain + tmp_url_6;
        tmp_url_7=c_cur_wzshow_domain + tmp_url_7;
        
        // Builds the whole UI and starts the first load, so the fields set above must already hold
        // their final values.
        onInit(c_cur_url);
        Log.e("===========", c_cur_url);
    }
    
    /**
     * Sets up views, overlays and listeners, configures the WebView, and only then loads
     * c_cur_url, so both clients are in place for the first navigation.
     */
    private void onInit(String c_cur_url)
    {
        // One WeChat SDK handle shared by mini-program launch, message sending, customer-service
        // hand-off and screenshot sharing.
        weixin_api = WXAPIFactory.createWXAPI(this, ((pubapplication)getApplication()).WX_Appid);

 
        // Adding the overlay to the root RelativeLayout after the inflated content draws it on top
        // and fills the parent; it starts hidden.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow,null);
        RelativeLayout rlayout = (RelativeLayout)findViewById(R.id.qpwebtwomain_RLayout);
        rlayout.addView(loadshowFramelayout,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        
        loadshowFramelayout.setVisibility(View.GONE);
 


		// The reward overlay is added the same way and must be inflated before onHBShowInit looks
		// up its children.
		hbshowFramelayout = super.getLayoutInflater().inflate(R.layout.framehbshow,null);
        rlayout.addView(hbshowFramelayout,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
 		hbshowFramelayout.setVisibility(View.GONE);

		onHBShowInit();

		flay_qpwebtwo_wcjzz = (FrameLayout) findViewById(R.id.flay_qpwebtwo_wcjzz);
		flay_qpwebtwo_wcjzz.setVisibility(View.GONE);

		flay_qpwebtwo_user = (FrameLayout) findViewById(R.id.flay_qpwebtwo_user);
		img_qpwebtwo_userlogo = (ImageView) findViewById(R.id.img_qpwebtwo_userlogo);
		txt_qpwebtwo_username = (TextView) findViewById(R.id.txt_qpwebtwo_username);
		// The author header appears only for an author id longer than one character, when the
		// application's read flag is not "0", and when the author is not the signed-in user. It
		// then shows a 120×120 avatar with a default image and the author's name.
		if (c_cur_fbuser.length()>1)
		{
			if (((pubapplication)getApplication()).c_pub_Tuijian_ReadFlag.equalsIgnoreCase("0"))
			{
				flay_qpwebtwo_user.setVisibility(View.GONE);
			}else 
			{
				if (c_cur_fbuser.equalsIgnoreCase(((pubapplication)getApplication()).c_pub_cur_user))
				{
					flay_qpwebtwo_user.setVisibility(View.GONE);
				}else 
				{
					flay_qpwebtwo_user.setVisibility(View.VISIBLE);
					ImageManager2.from(this).displayImage(img_qpwebtwo_userlogo, c_cur_fbuserpic, R.drawable.no_person_c, 120, 120, 0, 2);
					txt_qpwebtwo_username.setText(c_cur_fbusername);
				}
			}
		}else 
		{
			flay_qpwebtwo_user.setVisibility(View.GONE);
		}

		LinearLayout lay_qpwebtwo_user = (LinearLayout) findViewById(R.id.lay_qpwebtwo_user);
		lay_qpwebtwo_user.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Uses the user domain, or the mobile web domain when that is empty, to build the
				// author page path /bk/<author>.
				String c_cur_user_domain=((pubapplication)getApplication()).c_cur_user_domain;
				if (c_cur_user_domain.length()==0)
				{
					c_cur_user_domain=((pubapplication)getApplication()).c_pub_webdomain_m;
				}
				String c_url=c_cur_user_domain+"/bk/" + c_cur_fbuser;
				// For a signed-in user the target is wrapped in a chkmg.asp URL. That URL carries
				// the user's id, name, sex and picture, the /bk/ path as c_url, and c_ac, the
				// MD5.lowMD5 digest of a fixed prefix plus the user id.
				if (((pubapplication)getApplication()).c_pub_cur_user.length()>1)
				{
					String ck1 = MD5.lowMD5("ixvevio_user_login_2"+((pubapplication)getApplication()).c_pub_cur_user);
					c_url=c_cur_user_domain+"/user/chkmg.asp?user="+((pubapplication)getApplication()).c_pub_cur_user+"&c_name="+((pubapplication)getApplication()).c_pub_cur_name
							+"&c_sex="+((pubapplication)getApplication()).c_pub_cur_sex+"&c_pic="+((pubapplication)getApplication()).c_pub_cur_pic
							+"&touser=&c_url=/bk/"+c_cur_fbuser+"&c_ac="+ck1;
				}
				// The plain /bk/ address goes in as the share URL, so sharing from the next screen
				// does not expose the signed wrapper.
				callopenweb(c_url,0,0,c_cur_user_domain+"/bk/" + c_cur_fbuser,"","");
			}
		});

		ImageView img_qpwebtwo_cancel = (ImageView) findViewById(R.id.img_qpwebtwo_cancel);
		img_qpwebtwo_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				flay_qpwebtwo_user.setVisibility(View.GONE);
			}
		});
		
		mWebmainView = (WebView) findViewById(R.id.coop_web_wv);

        // The back arrow and the exit button both just finish; the back key is handled separately
        // in onKeyDown and goes through WebView history first.
        webbackBtn = (ImageView) findViewById(R.id.btn_qpwebtwo_goback);
        webbackBtn.setOnClickListener(new OnClickListener() {
            
            
            public void onClick(View v) {
            	funjumpexit();
            }
        });


        ray_qpwebtwo_refresh = (RelativeLayout) findViewById(R.id.ray_qpwebtwo_refresh);
        ray_qpwebtwo_refresh.setOnClickListener(new OnClickListener() {
           
        	public void onClick(View v) {
        		// Example: with c_cur_showsx at 0, the first tap reloads and sets it to 1, the
        		// second reloads and sets it to 2, and the third hides the button and shows a
        		// toast.
        		if(c_cur_showsx < 2)
        		{
        			c_cur_showsx=c_cur_showsx+1;
        			mWebmainView.reload();
        		}else
        		{
        			ray_qpwebtwo_refresh.setVisibility(View.INVISIBLE);
        			((pubapplication)getApplication()).showpubToast("刷新次数过多，无法刷新！");
        		}
        	}
        });

               
        
        ray_qpwebtwo_share = (RelativeLayout) findViewById(R.id.ray_qpwebtwo_share);
        ray_qpwebtwo_share.setOnClickListener(new OnClickListener() {
           
        	public void onClick(View v) {
        		// The share button does nothing but show a toast until the WebView reports a real
        		// URL that is neither empty nor about:blank.
        		if ((mWebmainView.getUrl()==null)||(mWebmainView.getUrl().length()==0)
        				||(mWebmainView.getUrl().equalsIgnoreCase("about:blank")))
        		{
        			((pubapplication)getApplication()).showpubToast("内容还没有加载出来，无法分享！");
        		}else
        		{
        			// A lowercased URL containing the application's c_wyx_mpmob_wxhbshow marker
        			// (at an index above 0) cannot be shared.
        			if(mWebmainView.getUrl().toString().toLowerCase().indexOf(((pubapplication)getApplication()).c_wyx_mpmob_wxhbshow)>0)
        			{
        				((pubapplication)getApplication()).showpubDialog(QPwebtwo.this, getResources().getString(R.string.hint_title),"对不起，该页面不能分享。");        			        	
        			}else
        			{
        				// When a c_go_xcsxid extra was supplied, the share link is not the page
        				// URL: "0" refuses with a hint, and any other id gets a signed read URL.
        				if (c_tmp_cur_xcsxid.length()>0)
        				{
        					if (c_tmp_cur_xcsxid.equalsIgnoreCase("0"))
        					{
        	        			((pubapplication)getApplication()).showpubDialog(QPwebtwo.this, getResources().getString(R.string.hint_title),
        	        					getResources().getString(R.string.xcs_sharehint));        			        	        						
        					}else
        					{
        						
        	        			// The signature is the MD5.lowMD5 digest of "view_book_" plus the
        	        			// id. It is sent as c_sign together with c_xid and c_show=1 on the
        	        			// c_cur_wby_domain read page.
        	        			String tmp_md5_word = "view_book_"+c_tmp_cur_xcsxid;
        	        			String c_msgsign = MD5.lowMD5(tmp_md5_word);
        	        			
        	        			String read_test_url=((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_xcs_dtshow +"?c_xid="+c_tmp_cur_xcsxid+"&c_sign="+c_msgsign+"&c_show=1";
        	        	        
        	        			readsharefun(mWebmainView.getTitle(),read_test_url);
        					}
        				}else
        				{
        					readsharefun(mWebmainView.getTitle(),mWebmainView.getUrl());
        				}
        			}
        		}
        	}
        });
 
        // INVISIBLE rather than GONE keeps the header layout unchanged when the buttons are
        // hidden.
        if (c_cur_share==1)
        {
        	ray_qpwebtwo_share.setVisibility(View.VISIBLE);        
        	ray_qpwebtwo_refresh.setVisibility(View.VISIBLE);  
        }else
        {
        	ray_qpwebtwo_share.setVisibility(View.INVISIBLE); 
        	ray_qpwebtwo_refresh.setVisibility(View.INVISIBLE); 
        }

        ray_qpwebtwo_exit = (RelativeLayout) findViewById(R.id.ray_qpwebtwo_exit);
        ray_qpwebtwo_exit.setOnClickListener(new OnClickListener() {
            
            public void onClick(View v) {
            	funjumpexit();
            }
        });

		ImageView img_qpwebtwo_hintdel = (ImageView) findViewById(R.id.img_qpwebtwo_hintdel);
		img_qpwebtwo_hintdel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				flay_qpwebtwo_hint.setVisibility(View.GONE);
			}
		});

		txt_qpwebtwo_zfhint =  (TextView) findViewById(R.id.txt_qpwebtwo_zfhint);
		// The forwarding-reward hint text is replaced only when the application's maximum value is
		// "0"; the hint frame itself starts hidden.
		if (((pubapplication)getApplication()).c_pub_wzhb_maxvalue.equalsIgnoreCase("0"))
		{
			txt_qpwebtwo_zfhint.setText("转发奖励积分：10");
		}

		TextView txt_qpwebtwo_yrhint = (TextView) findViewById(R.id.txt_qpwebtwo_yrhint);
		flay_qpwebtwo_hint = (FrameLayout) findViewById(R.id.flay_qpwebtwo_hint);
		flay_qpwebtwo_hint.setVisibility(View.GONE);


		// Start URLs under /v/ on any of the four configured domains show the flay_qpwebtwo_wcjzz
		// overlay to users whose VIP value is not 1, 2 or 6. Tapping it runs readviphint. This
		// check runs once, on the start URL only.
		if ((c_cur_url.indexOf(((pubapplication)getApplication()).c_cur_wcj_domain+"/v/")>=0)
				||(c_cur_url.indexOf(((pubapplication)getApplication()).c_cur_wcjzs_domain+"/v/")>=0)
				||(c_cur_url.indexOf(((pubapplication)getApplication()).c_cur_wby_domain+"/v/")>=0)
				||(c_cur_url.indexOf(((pubapplication)getApplication()).c_cur_wbyzs_domain+"/v/")>=0))
		{
			if ((((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))
			|| (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))
			|| (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")))
			{
			}else 
			{
				flay_qpwebtwo_wcjzz.setVisibility(View.VISIBLE);
			}
		}

		RelativeLayout ray_qpwebtwo_wcjzz = (RelativeLayout) findViewById(R.id.ray_qpwebtwo_wcjzz);
		ray_qpwebtwo_wcjzz.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				readviphint();
			}
		});



        mWebmainView.setWebViewClient(new WebViewClient() {  
            // Every path ends in return true, so the WebView never navigates by itself: plain
            // links are loaded with an explicit loadUrl in the final else. The markers are tested
            // in a fixed order and the first match wins.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
            public boolean shouldOverrideUrlLoading(WebView view,String url) {  
            	// Empty or blank URLs are dropped. tel: links get a dialog and never dial; that
            	// branch, an unavailable mini program and the app-store branch then fall through
            	// to the refresh check and return true.
            	if ((url==null)||(url.length()==0)||(url.equalsIgnoreCase("about:blank")))
            	{
            		return true;
            	}else if (url.indexOf("tel:")>=0)
				{
        			((pubapplication)getApplication()).showpubDialog(QPwebtwo.this, getResources().getString(R.string.hint_title),"对不起，为了防止打扰用户，暂时无法直接在APP中拔打电话，您可以分享出去后拔打电话，谢谢。");        			        	

				}else if((url.indexOf(tmp_url_wx_wyxmpgl + "")>0)||(url.indexOf(tmp_url_wx_wyxdown + "")>0))
                {
						// /mpgl/ and /down/ links (matched at an index above 0) open UserUpdate
						// with the signed-in user's id, name, picture and rsgy value, and c_lb 1.
						// The overlay is shown and then hidden after 1000 ms.
						closeloadshowpar(true, 1000);
						/*
						 * 跳转到用户等级提升===进行判断权限等级和进行提升
						 */
						Intent intent=null;
						Bundle b=null;
						String c_mp_url = "";
						if (((pubapplication)getApplication()).c_pub_cur_webmain_m.length()==0)
						{
							c_mp_url = ((pubapplication)getApplication()).c_pub_webdomain_m;
						}
						intent = new Intent();
						intent.setClass(QPwebtwo.this, UserUpdate.class);
						b=new Bundle();
						b.putString("c_userno",((pubapplication)getApplication()).c_pub_cur_user);
						b.putString("c_username",((pubapplication)getApplication()).c_pub_cur_name);
						b.putString("c_userpic",((pubapplication)getApplication()).c_pub_cur_pic);
						b.putString("c_rsgy",((pubapplication)getApplication()).c_pub_cur_rsgy);
						b.putInt("c_lb", 1);
						intent.putExtras(b);
			            startActivity(intent);
			            closeloadshowpar(false, 1000);
			            return true;

					
                }else if(url.indexOf(tmp_url_wx_hyfw + "")>=0)
                {
                	// When started with c_go_isclose "2", a purchase link without &c_zs= closes
                	// this page instead. Otherwise UserAdDZ opens with c_go_lb 8, grade "1", and
                	// c_go_zd and c_go_xshy both 1.
                	if ((c_cur_isclose.equalsIgnoreCase("2"))&&(url.indexOf("&c_zs=")<0))
					{
						QPwebtwo.this.finish();
					}else 
					{
						closeloadshowpar(true, 1000);
						Intent intent=new Intent();
						intent.setClass(QPwebtwo.this, UserAdDZ.class);
						Bundle bundle=new Bundle();
						String c_go_grade="1";
						int c_go_lb=8;//跳到用户的开通页面
						int c_go_zd=1;
						int c_go_xshy=1;
						// The &c_lm=29& variant counts VIP values 1, 2, 5 and 6 as already
						// members, and the other variant counts 1, 2 and 6. A member gets a toast,
						// this page finishes and no screen opens.
						if (url.indexOf("&c_lm=29&")>=0)
						{
							if ((((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))
		        					|| (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))
		        					|| (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
		        					|| (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")))
							{
			        			((pubapplication)getApplication()).showpubToast("您已经是会员了，不需要再升级了。");        			        	
			        			QPwebtwo.this.finish();
			        			return true;
							}else 
							{
								c_go_grade="1";
								String tmp_c_hyqx="";
								// A parameter is read as the text after its "&name=" marker up to
								// the next '&'. For example, "...&c_zs=12&c_price=30" gives "12".
								// A value that isNum rejects becomes "". A parameter right after
								// '?' has no leading '&', so it is not found.
								if (url.indexOf("&c_zs="+"")>=0)
								{
					                tmp_c_hyqx = url.substring(url.indexOf("&c_zs="+"")+6);
					                if(tmp_c_hyqx.indexOf("&")>=0)
					                {
					                	tmp_c_hyqx=tmp_c_hyqx.substring(0,tmp_c_hyqx.indexOf("&"));              	
					                }
					                if (!((pubapplication)getApplication()).isNum(tmp_c_hyqx))
					                {
					                	tmp_c_hyqx="";
					                }
								}
								String tmp_txt_price="";
								if (url .indexOf("&c_price="+"")>=0)
								{
									// The offset 9 is the length of "&c_price=". An absent or
									// non-numeric price falls back to the application's
									// c_cur_hyfy_pthy fee for this variant.
									tmp_txt_price = url.substring(url.indexOf("&c_price="+"")+9);
					                if(tmp_txt_price.indexOf("&")>=0)
					                {
					                	tmp_txt_price=tmp_txt_price.substring(0,tmp_txt_price.indexOf("&"));
					                }
								}
					
									if (!((pubapplication)getApplication()).isNum(tmp_txt_price))
									{
				        				tmp_txt_price = ((pubapplication)getApplication()).c_cur_hyfy_pthy;
			        				}
									bundle.putInt("c_go_lb",c_go_lb);//跳到用户的开通页面
									bundle.putString("c_go_grade",c_go_grade);
									bundle.putString("c_go_price",tmp_txt_price);
									bundle.putString("c_go_hyqx",tmp_c_hyqx);

							}
						}else 
						{
							// Here the same extraction is used, but the fallback price is the
							// application's c_cur_hyfy_grhy fee.
							if ((((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))
		        					|| (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))
		        					|| (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")))
							{
			        			((pubapplication)getApplication()).showpubToast("您已经是VIP会员了，不需要再升级了。");        			        	
			        			QPwebtwo.this.finish();
			        			return true;
							}else 
							{
								c_go_grade="1";
								String tmp_c_hyqx="";
								if (url.indexOf("&c_zs="+"")>=0)
								{
					                tmp_c_hyqx = url.substring(url.indexOf("&c_zs="+"")+6);
					                if(tmp_c_hyqx.indexOf("&")>=0)
					                {
					                	tmp_c_hyqx=tmp_c_hyqx.substring(0,tmp_c_hyqx.indexOf("&"));
					                }
					                if (!((pubapplication)getApplication()).isNum(tmp_c_hyqx))
					                {
					                	tmp_c_hyqx="";
					                }
								}
								String tmp_Int_price="";
								if (url .indexOf("&c_price="+"")>=0)
								{
									tmp_Int_price = url.substring(url.indexOf("&c_price="+"")+9);
					                if(tmp_Int_price.indexOf("&")>=0)
					                {
					                	tmp_Int_price=tmp_Int_price.substring(0,tmp_Int_price.indexOf("&"));
					                }
								}
					
									if (!((pubapplication)getApplication()).isNum(tmp_Int_price))
									{
				        				tmp_Int_price = ((pubapplication)getApplication()).c_cur_hyfy_grhy;
			        				}
									bundle.putInt("c_go_lb",c_go_lb);//跳到用户的开通页面
									bundle.putString("c_go_grade",c_go_grade);
									bundle.putString("c_go_price",tmp_Int_price);
									bundle.putString("c_go_hyqx",tmp_c_hyqx);
					
							}
						}
						// These extras are the same in both variants. After the screen starts,
						// c_go_isclose "1" also closes this page.
						bundle.putString("c_go_num","");
						bundle.putString("c_go_type","");
						bundle.putString("c_go_title","");
						bundle.putString("c_go_text","");
						bundle.putInt("c_go_zd",c_go_zd);
						bundle.putInt("c_go_xshy",c_go_xshy);
						intent.putExtras(bundle);
	            		startActivity(intent);
			            closeloadshowpar(false, 1000);
			            if (c_cur_isclose.equalsIgnoreCase("1"))
			            {
			                QPwebtwo.this.finish();
			            }
					}
					return true;
 					
                }else if(url.indexOf(tmp_url_wx_gswmp + "")>=0)
                {
						// Enterprise page purchase: c_go_lb 0, grade "0", the application's
						// c_cur_hyfy_gswmp price, a title from resources and a fixed explanatory
						// note. No URL parameters are read.
						closeloadshowpar(true, 1000);
						Intent intent=new Intent();
						intent.setClass(QPwebtwo.this, UserAdDZ.class);
						int c_go_lb=0;//跳到用户的开通页面
						int c_go_zd=0;
						int c_go_xshy=0;
						
						String c_go_price=((pubapplication)getApplication()).c_cur_hyfy_gswmp;
						Bundle bundle=new Bundle();
						bundle.putInt("c_go_lb", c_go_lb);
						bundle.putString("c_go_grade","0");
						bundle.putString("c_go_price",c_go_price);
						bundle.putString("c_go_num","");
						bundle.putString("c_go_type","");
						bundle.putString("c_go_title",getResources().getString(R.string.txt_kt_qymp));
						bundle.putString("c_go_text","注：在线开通充值后工作日2天内会有我司专业人员与你联系向你索取相关需求与相关素材。目前是通过支付宝进行充值支付(充值的钱不能直接提现，会涉及到刷卡套现、网银来回手续费及年费)。支付成功后自动会把费用充值到你的钱包中。如有疑问请致电000-00000000咨询或QQ咨询：100000000，谢谢！\n\nwww.company.example\n示例公司 提供支持");
						bundle.putInt("c_go_zd",c_go_zd);
						bundle.putInt("c_go_xshy",c_go_xshy);
						intent.putExtras(bundle);	
	            		startActivity(intent);
			            closeloadshowpar(false, 1000);
			            return true;

                }else if(url.indexOf(tmp_url_wx_hzdl + "")>=0)
                {
						// Agency purchase, c_go_lb 19. The price starts at "498" and is replaced
						// by any &c_price= text exactly as given, with no numeric check. The title
						// is URL-decoded as UTF-8, and Java always supports UTF-8, so the catch is
						// not reached in practice.
						closeloadshowpar(true, 1000);
						Intent intent=new Intent();
						intent.setClass(QPwebtwo.this, UserAdDZ.class);
						String c_go_price="498";
						String tmp_Int_price="";
						if (url.indexOf("&c_price="+"")>=0)
						{
							tmp_Int_price = url.substring(url.indexOf("&c_price="+"")+9);
			                if(tmp_Int_price.indexOf("&")>=0)
			                {
			                	tmp_Int_price=tmp_Int_price.substring(0,tmp_Int_price.indexOf("&"));
			                }
			                c_go_price=tmp_Int_price;
						}
						String tmp_txt_title="";
						if (url.indexOf("&c_title="+"")>=0)
						{
							tmp_txt_title = url.substring(url.indexOf("&c_title="+"")+9);
			                if(tmp_txt_title.indexOf("&")>=0)
			                {
			                	tmp_txt_title=tmp_txt_title.substring(0,tmp_txt_title.indexOf("&"));
			                }
			                try {
			                	tmp_txt_title =URLDecoder.decode(tmp_txt_title, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								
							}
						}
						
						int c_go_lb=19;//跳到用户的开通页面
	    				String c_go_grade="0";
	    				String c_go_num="";
	    				String c_go_type="";
	    				String c_go_text="";
	    				int c_go_zd=0;
	    				int c_go_xshy=0;
						Bundle bundle=new Bundle();
						bundle.putInt("c_go_lb", c_go_lb);
						bundle.putString("c_go_grade",c_go_grade);
						bundle.putString("c_go_price",c_go_price);
						bundle.putString("c_go_num",c_go_num);
						bundle.putString("c_go_type",c_go_type);
						bundle.putString("c_go_title",tmp_txt_title);
						bundle.putString("c_go_text",c_go_text);
						bundle.putInt("c_go_zd",c_go_zd);
						bundle.putInt("c_go_xshy",c_go_xshy);
						intent.putExtras(bundle);	
	            		startActivity(intent);
			            closeloadshowpar(false, 1000);
			            return true;

                }else if(url.indexOf(tmp_url_wx_zpcy + "")>=0)
            	{
    	            // Photo print order, c_go_lb 14, with defaults price "20", count "1" and type
    	            // "1". &c_glid= supplies the grade value and &c_num= the count.
    	            closeloadshowpar(true, 1000);
				    Intent intent=new Intent();
	 				intent.setClass(QPwebtwo.this, UserAdDZ.class);
				    int c_go_lb=14;
	    			String c_go_grade="";
	    			String c_go_price="20";
	    			String tmp_Int_price="";
	    			String c_go_num="1";
	    			String c_go_type="1";
	    			String c_go_title="";
	    			String c_go_text="";
					int c_go_zd=0;
					int c_go_xshy=0;
					String tmp_txt_title="";
					if (url.indexOf("&c_glid="+"")>=0)
					{
						String tmp_glid="";
						tmp_glid = url.substring(url.indexOf("&c_glid="+"")+8);
		                if(tmp_glid.indexOf("&")>=0)
		                {
		                	tmp_glid=tmp_glid.substring(0,tmp_glid.indexOf("&"));
		                }
		                c_go_grade=tmp_glid;
					}
					if (url.indexOf("&c_num="+"")>=0)
					{
						String tmp_num="";
						tmp_num = url.substring(url.indexOf("&c_num="+"")+7);
		                if(tmp_num.indexOf("&")>=0)
		                {
		                	tmp_num=tmp_num.substring(0,tmp_num.indexOf("&"));
		                }
		                c_go_num=tmp_num;
					}
					if (url.indexOf("&c_price="+"")>=0)
					{
						tmp_Int_price = url.substring(url.indexOf("&c_price="+"")+9);
		                if(tmp_Int_price.indexOf("&")>=0)
		                {
		                	tmp_Int_price=tmp_Int_price.substring(0,tmp_Int_price.indexOf("&"));
		                }

						// The price must be a decimal number. It is rounded half-up to a whole
						// number, so "12.5" becomes "13" and "12.49" becomes "12", before being
						// sent as text.
						BigDecimal inputPrice=new BigDecimal(tmp_Int_price);
						BigDecimal outputPrice=inputPrice.setScale(0, RoundingMode.HALF_UP);
						double pointPrice=outputPrice.doubleValue();
						int c_cur_price = (int)pointPrice;
						
						tmp_Int_price=(c_cur_price)+"";						
		                c_go_price=tmp_Int_price;

					}
					String tmp_url="";
					if (url.indexOf("&c_title="+"")>=0)
					{
						tmp_url = url.substring(url.indexOf("&c_title="+"")+9);
		                if(tmp_url.indexOf("&")>=0)
		                {
		                	tmp_url=tmp_url.substring(0,tmp_url.indexOf("&"));
		                }
		                tmp_txt_title = tmp_url;
		                try {
		                	tmp_txt_title =URLDecoder.decode(tmp_url, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							
						}
					}
					// Without a decoded &c_title=, the title is built from the current page title
					// in book quotes plus the order count.
					if (tmp_txt_title.length()==0)
					{
						tmp_txt_title ="《"+mWebmainView.getTitle() +"》照片冲印制作"+c_go_num+"个" ;
					}
					
					Bundle bundle=new Bundle();
					bundle.putInt("c_go_lb", c_go_lb);
					bundle.putString("c_go_grade",c_go_grade);
					bundle.putString("c_go_price",c_go_price);
					bundle.putString("c_go_num",c_go_num);
					bundle.putString("c_go_type",c_go_type);
					bundle.putString("c_go_title",tmp_txt_title);
					bundle.putString("c_go_text",c_go_text);
					bundle.putInt("c_go_zd", c_go_zd);
					bundle.putInt("c_go_xshy", c_go_xshy);
					intent.putExtras(bundle);	
	        		startActivity(intent);
		            closeloadshowpar(false, 1000);
		            return true;
            	
				}else if(url.indexOf(tmp_url_go_yjfk + "")>=0)
                {
					// Feedback links open UserYjfk with the full clicked URL in c_go_url and
					// column 0.
					closeloadshowpar(true, 1000);
					
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					
					intent.setClass(QPwebtwo.this, UserYjfk.class);
					bundle.putString("c_go_txt","");
					bundle.putInt("c_go_lm", 0);
					bundle.putString("c_go_url", url);
					intent.putExtras(bundle);
					
					startActivity(intent);
					
					closeloadshowpar(false, 1000);
					return true;

				}else if(url.indexOf(tmp_url_go_wxxcx + "")>=0)
                {
					// Runs only when the WeChat package is installed; otherwise a toast is shown
					// and the code falls through. The original id defaults to the application's
					// wx_xcx_xcsid, and &cid= replaces it, with "gh_" added when missing. The path
					// defaults to /pages/index/index, &clj= replaces it without decoding, and the
					// release build is launched.
					if (((pubapplication)getApplication()).checkApkExist(QPwebtwo.this, "com.tencent.mm"))
					{ 
						closeloadshowpar(true, 1000);
						
						String c_xcs_gh=((pubapplication)getApplication()).wx_xcx_xcsid;
						if(url.indexOf("&cid="+"")>=0)
						{
							c_xcs_gh=url.substring(url.indexOf("&cid="+"")+5);
							
							if ((c_xcs_gh!=null) && (c_xcs_gh.indexOf("&")>=0))
					        {
					        	c_xcs_gh=c_xcs_gh.substring(0, c_xcs_gh.indexOf("&"));
					        }
							if (!(c_xcs_gh.indexOf("gh_")>=0))
							{
								c_xcs_gh="gh_"+c_xcs_gh;
							}
						}

						String c_xcx_cljdz="/pages/index/index";
						if(url.indexOf("&clj="+"")>=0)
						{
							c_xcx_cljdz=url.substring(url.indexOf("&clj="+"")+5);
							
							if ((c_xcx_cljdz!=null) && (c_xcx_cljdz.indexOf("&")>=0))
					        {
								c_xcx_cljdz=c_xcx_cljdz.substring(0, c_xcx_cljdz.indexOf("&"));
					        }
						}
						WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
	                    req.userName = c_xcs_gh; // 填小程序原始id
	                    req.path = c_xcx_cljdz;                    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
	                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
	                    weixin_api.sendReq(req);
			            closeloadshowpar(false, 1000);
			            return true;

					}else
                    {
                    	((pubapplication)getApplication()).showpubToast("对不起，您手机上没有安装微信！");
                    }

				}else if(url.indexOf(tmp_url_go_yyhp)>=0)
                {
					try { 
						Uri uri = Uri.parse("market://details?id=" + getPackageName()); 
						Intent intentmarket = new Intent(Intent.ACTION_VIEW , uri); 
						intentmarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
						startActivity(intentmarket);
					} catch (Exception e) {
						((pubapplication)getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
					}


				}else if(url.indexOf(tmp_url_go_share)>=0)
                {
					// Defaults are the app's share text and the download-page URL tagged with the
					// app column and the current user. &c_title= and &c_url= replace them after
					// UTF-8 decoding, and the result goes to the share menu.
					String c_share_title = getResources().getString(R.string.ixvevio_apptext);
					String c_share_url=((pubapplication) getApplication()).c_cur_down_domain+((pubapplication) getApplication()).c_web_tmp_url
							+"?c_app=a"+ getResources().getString(R.string.name_lm);

					c_share_url=c_share_url+ "&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
					
					if(url.indexOf("&c_title="+"")>=0)
					{
						c_share_title =url.substring(url.indexOf("&c_title="+"")+9);
						
						if ((c_share_title!=null) && (c_share_title.indexOf("&")>=0))
				        {
							c_share_title=c_share_title.substring(0, c_share_title.indexOf("&"));
				        }
		                try {
		                	c_share_title =URLDecoder.decode(c_share_title, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							
						}
					}
 					
					if(url.indexOf("&c_url="+"")>=0)
					{
						c_share_url=url.substring(url.indexOf("&c_url="+"")+7);
						
						if ((c_share_url!=null) && (c_share_url.indexOf("&")>=0))
				        {
							c_share_url=c_share_url.substring(0, c_share_url.indexOf("&"));
				        }
		                try {
		                	c_share_url =URLDecoder.decode(c_share_url, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							
						}

					}
					
		        	readsharefun(c_share_title,c_share_url);
		        	return true;
	        	
				}else if(url.indexOf(tmp_url_go_screenfx)>=0)
                {
					// Opens the screenshot share menu instead of navigating.
					readsharepubpic();
					return true;
	        	}else if(url.indexOf(((pubapplication)getApplication()).qywx_kf_url)>=0)
                {
	        		((pubapplication)getApplication()).startQYWXKF(weixin_api);
	        		// The application's startQYWXKF, given the shared WeChat API handle, has just
	        		// handled the customer-service link, so the navigation is consumed.
	        		return true;
	        	}else if(url.indexOf(tmp_url_go_browser)>=0)
                {
					// The &c_url= value is passed undecoded to the system browser; without it, the
					// link does nothing.
					if(url.indexOf("&c_url="+"")>=0)
					{
						String c_open_url=url.substring(url.indexOf("&c_url="+"")+7);
						
						if ((c_open_url!=null) && (c_open_url.indexOf("&")>=0))
				        {
							c_open_url=c_open_url.substring(0, c_open_url.indexOf("&"));
				        }
						openwebBrowser(c_open_url);

					}
					return true;

	        	}else if((url.indexOf(((pubapplication)getApplication()).c_cur_wcj_domain+"/m/")>=0)
	        			||(url.indexOf(((pubapplication)getApplication()).c_cur_wcj_domain+"/index.php")>=0))
                {
					// Links into the c_cur_wcj_domain /m/ or /index.php pages are replaced by the
					// VIP explanation.
					readviphint();
					return true;
	        	}else if ((((pubapplication)getApplication()).c_pub_cur_user.length()>1)
	        			&& (c_cur_fbuser.length()>1) && (url.indexOf("/bk/"+c_cur_fbuser)>=0))
	        	{
					// A signed-in user tapping the author's /bk/ page inside the content gets the
					// same chkmg.asp wrapper as the header, but relative, with no domain in front,
					// opened in webmain.
					String ck1 = MD5.lowMD5("ixvevio_user_login_2"+((pubapplication)getApplication()).c_pub_cur_user);
					String c_url="/user/chkmg.asp?user="+((pubapplication)getApplication()).c_pub_cur_user+"&c_name="+((pubapplication)getApplication()).c_pub_cur_name
							+"&c_sex="+((pubapplication)getApplication()).c_pub_cur_sex+"&c_pic="+((pubapplication)getApplication()).c_pub_cur_pic
							+"&touser=&c_url=/bk/"+c_cur_fbuser+"&c_ac="+ck1;
					callopenweb(c_url,0,0,"/bk/" + c_cur_fbuser,"","");
					return true;
	        	}else
	        	{
	        		// Every other URL is recorded and loaded here. c_cur_tmp_url changes only on
	        		// this path, so for the routed branches above the refresh check below still
	        		// sees the previous page.
	        		c_cur_tmp_url=url;             
		        	mWebmainView.loadUrl(url);
	        	}

            	// The refresh button is shown for URLs under the prefixed article or activity
            	// paths, or when the recorded URL contains the help, mpmob or item paths;
            	// otherwise it is hidden.
            	if (!((url.indexOf(tmp_url_1)>=0)||(url.indexOf(tmp_url_2)>=0)||(c_cur_tmp_url.indexOf(tmp_url_4)>=0)
            			||(c_cur_tmp_url.indexOf(tmp_url_5)>=0)||(c_cur_tmp_url.indexOf(tmp_url_6)>=0)))
            	{
            		ray_qpwebtwo_refresh.setVisibility(View.INVISIBLE);
            	}else
            	{
            		ray_qpwebtwo_refresh.setVisibility(View.VISIBLE);
            	}            	
            	
                return true;  
            } 
            
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				String strUrl = request.getUrl().toString();
				   
				//将http://androidimg_ URL修改为file://
				if (strUrl.contains(c_tmp_img_locstr))
				{
					strUrl = strUrl.replace(c_tmp_img_locstr, "file://");
				}
				String strLowUrl = strUrl.toLowerCase();
				//只对file:xxx的url进行压缩后处理
				if ((strLowUrl.lastIndexOf(".jpg")>0 || strLowUrl.lastIndexOf(".jpeg")>0 || strLowUrl.lastIndexOf(".png")>0 || strLowUrl.lastIndexOf(".gif")>0 
						||strLowUrl.lastIndexOf(".bmp")>0 || strLowUrl.lastIndexOf(".heic")>0|| strLowUrl.lastIndexOf(".heif")>0 || strLowUrl.lastIndexOf(".webp")>0)
						&&(strUrl.substring(0,7).equalsIgnoreCase("file://")))
				{
					// Removing the scheme, trimming and URL-decoding gives the plain file path, so
					// an escape such as %20 becomes a space.
					strUrl = strUrl.replace("file://", "");
					try {
						strUrl=strUrl.trim();
						strUrl =URLDecoder.decode(strUrl, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						
					}
					try {
						//压缩图片
						Bitmap newbitmap = null;
				        //读取传入图片的像素值，根据图片的大小，修改编码质量
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						//读取截取的文件
						FileDescriptor fd=null;
				        // On Android 10 and later, paths without this package's name (at an index
				        // above 0) are read through a content URI and file descriptor. The
				        // descriptor is kept for the full decode below. Other paths are decoded
				        // directly from the file.
				        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && (strUrl.indexOf(getPackageName())<=0))
				        {
					        Uri img_uri =((pubapplication)getApplication()).getImageContentUri(QPwebtwo.this, strUrl);
					        try {
					        	ParcelFileDescriptor pfd = QPwebtwo.this.getContentResolver().openFileDescriptor(img_uri, "r");
					            fd = pfd.getFileDescriptor();												
				        	    BitmapFactory.decodeFileDescriptor(fd, null, options);
							} catch (Exception e) {
								
							}
				        }else
				        {
                	        BitmapFactory.decodeFile(strUrl,options);
				        }
						
						
						// With only bounds decoded, the larger side picks sample size and JPEG
						// quality: under 1000 gives 1 and 100, under 2000 gives 1 and 90, under
						// 3000 gives 2 and 98, under 4000 gives 3 and 95, under 6000 gives 4 and
						// 90, otherwise 6 and 88. For example, 2500×1800 gets 2 and 98. Failed
						// bounds (-1) land in the first case.
						int bitwidth=options.outWidth;
						int bitheight=options.outHeight;
	    		        int inputbitmap = 1;
	    		        int quality;
	    		        if (bitwidth<6000 && bitheight<6000)
	    		        {
	    		        	quality=90;
	    		        	if (bitwidth<4000 && bitheight<4000)
	    		        	{
	    		        		if (bitwidth<3000 && bitheight<3000)
	    		        		{
	    		        			if (bitwidth<2000 && bitheight<2000)
	    		        			{
	    		        				if (bitwidth<1000 && bitheight<1000)
	    		        				{
	    		        					quality=100;
	    		        				}
	    		        			}else
	    		        			{
	    		        				inputbitmap=2;
	    		        				quality=98;
	    		        			}
	    		        		}else
	    		        		{
	    		        			inputbitmap=3;
	    		        			quality=95;
	    		        		}
	    		        	}else
	    		        	{
	    		        		inputbitmap=4;
	    		        	}
	    		        }else
	    		        {
	    		        	inputbitmap=6;
	    		        	quality=88;
	    		        } 
	    		        
	    		        // A fresh Options object is used, so inJustDecodeBounds is off and this
	    		        // decode returns pixels.
	    		        BitmapFactory.Options opt = new BitmapFactory.Options(); 
	    		        opt.inSampleSize = inputbitmap;
						

	        			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			            //根据上述的大小，修改编码质量，对照片进行压缩
			            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) || (strUrl.indexOf(getPackageName())>0))
        	        	{
				            // Picks the same source as the bounds step, so the two decodes always
				            // read the same image.
				            newbitmap = BitmapFactory.decodeFile(strUrl, opt);
				            newbitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);	            
        	        	}else
				        {
						    try {
					            newbitmap = BitmapFactory.decodeFileDescriptor(fd, null, opt); //加载缩放比例后的图片
					            newbitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
							} catch (Exception e) {
								
							}
				        }

						// The re-encoded bytes are always served as JPEG. Any exception above
						// instead falls through to the default handling.
						return new WebResourceResponse("image/jpg", "UTF-8", 
								new ByteArrayInputStream(baos.toByteArray()));
					} catch (Exception e) {
						
					}
		           
				}
		        return super.shouldInterceptRequest(view, request);
		    }

			public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {

				    // Any load error replaces the page with inline HTML whose tap handler goes
				    // back to the original start URL (c_cur_tmp_inurl), not to the URL that
				    // failed.
				    view.loadDataWithBaseURL("file:///android_asset/", 
							"<!DOCTYPE HTML >"
							+"<html>"
							+"<head>"
							+"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
				          	+"<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; "
				              +"initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">"
							+"<title>network error</title>"
							+"</head>"
							+"<style>"
				            +".wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat;"
				            +" margin-top:100px; position:relative;}"
				            +".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}"
				            +".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}"
				            +".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900;"
				            +" border-bottom:#009900 solid 1px;}"
							+"</style>"
							+"<script languate=\"javascript\">"
							+"function autoRefresh(){"
				            +"window.location=\""+c_cur_tmp_inurl+"\";"
							+"}"
							+"</script>"
							+"<body style=\"background:#fff;\">"
				            +"<div class=\"wl\" onclick=\"javascript:autoRefresh();\">"
				            +"<div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，点击刷新</em></div>"
				            +"</div>"
							+"</body>"
							+"</html>",
					"text/html; charset=UTF-8", null, null);

            }  

            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start shows the overlay. The posted task hides it after 10 s even if
                // onPageFinished never arrives.
                closeloadshowpar(true, 1000);
                
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                    	loadshowFramelayout.setVisibility(View.GONE);
                    	}}, 10000);             
                super.onPageStarted(view, url, favicon);  
            }  
            
            @Override
            public void onPageFinished(WebView view, String url) {
            	// Hides the overlay after 1000 ms and, for preview pages, passes the values into
            	// the page script. The values go inside single quotes, so they must not contain
            	// unescaped quotes. This runs after every page finishes, not only the first.
            	closeloadshowpar(false, 1000);
            	if (c_tmp_cur_xcssort.equalsIgnoreCase("1"))
            	{
	                if (c_tmp_cur_xcslist.length()>0)
	                {
	   	            	mWebmainView.loadUrl("javascript:preview.modifyFmData('"+c_tmp_img_locstr+"','"
	   	            			+c_tmp_cur_fmjson+"','"
	   	   	            			+c_tmp_cur_xcslist+"')");
	                }
            	}   	          
                super.onPageFinished(view, url);  
            }  
        });  
 
        mWebmainView.setWebChromeClient(new WebChromeClient() {

        	@Override
		    public boolean onJsAlert(WebView view, String url, String message, JsResult result) { 
				// A message containing "ZCM:" gets a title saying the code was copied, and
				// pressing OK copies everything after the first four characters. For example,
				// "ZCM:AB12" copies "AB12".
				String tmp_hint_title = getResources().getString(R.string.hint_title);
				if (message.indexOf("ZCM:")>=0)
				{
					tmp_hint_title = "注册码已复制到剪切板中";
				}
				// The flag is reset on every alert and read when OK is pressed. It allows sharing
				// the current page only for alerts from the WeChat article host, where the message
				// also gets an extra hint line.
				c_tmp_isshare=false;
				String tmp_hint_txt=message;
			    if(url.indexOf("https://mp.weixin.qq.com")>=0)
			    {
					tmp_hint_txt=message + "\n提示：您可以先分享到微信，再打开即可。";
					c_tmp_isshare=true;
			    }
		                // The dialog cannot be cancelled, so the JsResult is always confirmed
		                // through OK, which the page's script waits for.
		                new AlertDialog.Builder(myWebMsgApp)
		                    .setTitle(tmp_hint_title)
		                    .setMessage(tmp_hint_txt)
		                    .setPositiveButton(android.R.string.ok,
		                            new AlertDialog.OnClickListener() {
		                                public void onClick(DialogInterface dialog, int which) {
		                                    result.confirm();
	                                		if (c_tmp_isshare)
	                                		{
	                                			readsharefun(mWebmainView.getTitle(),mWebmainView.getUrl());
	                                		}
	                                		if (message.indexOf("ZCM:")>=0)
	                        				{
	                        					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	                            			    cmb.setText(message.substring(4));
	                        				}
		                                }
		                            })
		                    .setCancelable(false)
		                    .create()
		                    .show();
		                return true;
		            };

		            @Override
		            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		                // OK confirms, while the cancel button and a back-key cancel both cancel.
		                // Every path settles the JsResult, so the page never stays blocked.
		                new AlertDialog.Builder(view.getContext())
		                    .setTitle(R.string.hint_title)
		                    .setMessage(message)
		                    .setPositiveButton(android.R.string.ok,
		                            new AlertDialog.OnClickListener() {
		                                public void onClick(DialogInterface dialog, int which) {
		                                    result.confirm();
		                                   	}
		                            })
		                    .setNeutralButton(android.R.string.cancel,
		                            new AlertDialog.OnClickListener() {
		                                public void onClick(DialogInterface dialog, int which) {
		                                    result.cancel();
		                                	}
		                            })
		                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
		                                public void onCancel(DialogInterface dialog) {
		                                    result.cancel();
		                                }
		                            })
		                    .create()
		                    .show();
		                return true;
           }
        });  

        mWebmainView.setOnLongClickListener(new OnLongClickListener(){ 
	          
            public boolean onLongClick(View v) {
            	// For any image hit type, the image URL goes into the application's
            	// c_cur_web_imgurl before the save dialog opens. Returning false leaves the
            	// default long-press handling in place.
            	WebView.HitTestResult htr=((WebView)v) .getHitTestResult();
                if(htr.getType()==WebView.HitTestResult.IMAGE_TYPE || 
                        htr.getType()==WebView.HitTestResult.IMAGE_ANCHOR_TYPE ||
                        htr.getType()==WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
                    ((pubapplication) getApplication()).c_cur_web_imgurl = htr.getExtra().toString();
                    savewebpicdialog();
                }
                return false;  
            }  
        });  
        
        // Set web view to overview mode
        //添加js解释引擎
        mWebmainView.getSettings().setLoadWithOverviewMode(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        // JavaScript and DOM storage are needed by the pages' scripts, including
        // preview.modifyFmData and the alert and confirm dialogs handled above.
        mWebmainView.getSettings().setJavaScriptEnabled(true);
        //缩放图标不显示
        mWebmainView.getSettings().setBuiltInZoomControls(false);
        mWebmainView.getSettings().setDomStorageEnabled(true);
        mWebmainView.getSettings().setGeolocationEnabled(true);
        mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //Android 5.0 上webview无法加载http://和https://混合网页
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
        	mWebmainView.getSettings().setMixedContentMode(WebSettings.LOAD_NORMAL);
        }
        // An empty system user agent is replaced by the application's default. Then " wyxokokok/"
        // and the app version are added so server pages can tell they run inside this app.
        String sysUsAg=mWebmainView.getSettings().getUserAgentString();
		if (sysUsAg.length()==0)
		{
			sysUsAg=((pubapplication)getApplication()).c_moren_webuseragent;
		}
		sysUsAg=sysUsAg + " wyxokokok" + "/"+getResources().getString(R.string.version);
        mWebmainView.getSettings().setUserAgentString(sysUsAg);

		// Loading last means the clients and settings above already apply to the first request.
		mWebmainView.loadUrl(c_cur_url);
    }
    /**
     * Both the decline text and the close icon just hide the reward overlay. The TextViews are
     * cached here so onResume can fill them in without looking them up again.
     */
    private void onHBShowInit()
    {
    	//领取或发放红包

    	TextView txtqd__framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txt_no_framehbshow);
		// 为按钮绑定侦听器 
        txtqd__framehbshow.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	hbshowFramelayout.setVisibility(View.GONE);
            }
        });

    	ImageView imghbclose = (ImageView) hbshowFramelayout.findViewById(R.id.bth_del_framehbshow);
		// 为按钮绑定侦听器 
        imghbclose.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	hbshowFramelayout.setVisibility(View.GONE);
            }
        });
    	
    	txtprice_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txtprice_framehbshow);
    	txt_a_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txt_a_framehbshow);
    	txt_c_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txt_c_framehbshow);
       	txt_d_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txt_d_framehbshow);
       	txt_e_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txt_e_framehbshow);
    	
    }
 
    /**
     * VIP values 1, 2 and 6 get an explanation dialog naming their account. Everyone else is
     * offered the enterprise page purchase in UserAdDZ, with the same extras as the gswmp route:
     * c_go_lb 0, grade "0", the c_cur_hyfy_gswmp price, the resource title and the note.
     */
    private void readviphint()
    {
		if ((((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))
				|| (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))
				|| (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")))
		{
            ((pubapplication)getApplication()).showpubDialog(QPwebtwo.this, "提示",
            		"您已是VIP会员，请用你的会员账号："+ ((pubapplication)getApplication()).c_pub_cur_user
            		+" 用电脑登录微营销(www.company.example)去自助创建您的动态宣传页。");        
		}else 
		{
            AlertDialog.Builder dialog = new AlertDialog.Builder(this)     
            .setTitle(R.string.hint_title)     
            	.setMessage("必须"+getResources().getString(R.string.txt_kt_qymp)+"才能自助制作类似列表中的动态宣传页(电脑上制作)，是否需要"+getResources().getString(R.string.txt_kt_qymp)+"管理员？")      
            	.setPositiveButton("去了解一下，查看", new DialogInterface.OnClickListener() {     
            		public void onClick(DialogInterface dialog, int which) {     
        				Intent intent=new Intent();
        				intent.setClass(QPwebtwo.this, UserAdDZ.class);
						Bundle bundle=new Bundle();
						
						int c_go_lb=0;//跳到用户的开通页面                    						
						String c_go_price="";
						String c_go_num="";
						String c_go_type="";
						String c_go_title="";
						String c_go_text="";
						int c_go_zd=0;
						int c_go_xshy=0;
						String c_go_grade="0";
						c_go_price=((pubapplication)getApplication()).c_cur_hyfy_gswmp;
						c_go_lb=0;//跳到用户的开通页面
						c_go_title=getResources().getString(R.string.txt_kt_qymp);
						c_go_text="注：在线开通充值后工作日2天内会有我司专业人员与你联系向你索取相关需求与相关素材。目前是通过支付宝进行充值支付(充值的钱不能直接提现，会涉及到刷卡套现、网银来回手续费及年费)。支付成功后自动会把费用充值到你的钱包中。如有疑问请致电000-00000000咨询或QQ咨询：100000000，谢谢！\n\nwww.company.example\n示例公司 提供支持";
						
						bundle.putInt("c_go_lb",c_go_lb);
						bundle.putString("c_go_grade",c_go_grade);
						bundle.putString("c_go_price",c_go_price);
						bundle.putString("c_go_num",c_go_num);
						bundle.putString("c_go_type",c_go_type);
						bundle.putString("c_go_title",c_go_title);
						bundle.putString("c_go_text",c_go_text);
						bundle.putInt("c_go_zd",c_go_zd);
						bundle.putInt("c_go_xshy",c_go_xshy);
						intent.putExtras(bundle);
		        		startActivity(intent);
            		}

            	}).setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener() {     
            		public void onClick(DialogInterface dialog, int which) {     
            		}     
            	});     
            dialog.create().show();
        }
    	    		
    }
    /**
     * Opens webmain only when the application reports a network, and otherwise shows the network
     * toast. The overlay is shown and then hidden after 1000 ms around the start.
     */
    private void callopenweb(String tempurl,int czoom,int cshare,String cshareurl,String csharename,String csharetext)
    {
    	if(!((pubapplication)getApplication()).isNetworkAvailable())
    	{
    		((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
    	}else
    	{
			closeloadshowpar(true, 1000);
			Intent intent2=new Intent();
			intent2.setClass(QPwebtwo.this, webmain.class);
			Bundle bundle2=new Bundle();
			bundle2.putInt("c_zoom",czoom);
			bundle2.putInt("c_share",cshare);
			bundle2.putString("c_cur_url", tempurl);
			bundle2.putString("c_share_url", cshareurl);
			bundle2.putString("c_share_name", csharename);
			bundle2.putString("c_share_text", csharetext);
			intent2.putExtras(bundle2);
 			startActivity(intent2);
		    closeloadshowpar(false, 1000);
    	}
    }
    /**
     * Share menu from send_share_item2. Items 0 and 1 go to readweixin with the index as scene (0
     * chat, 1 moments), item 2 opens the browser, and item 3 uses Umeng unless the URL carries the
     * red-packet marker. Other indices are ignored.
     */
    private void readsharefun(final String tmp_title,final String tmp_url)
    {
    	MMAlert.showAlert(QPwebtwo.this , getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item2) , null , new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                case 0:
                case 1:
                	readweixin(whichButton,tmp_title,tmp_url);
                    break;
                case 2:
                	openwebBrowser(tmp_url);
                	break;
                case 3:
                	if (tmp_url.indexOf(((pubapplication)getApplication()).c_wyx_mpmob_wxpyq)>0)
                	{
	                	((pubapplication)getApplication()).showpubToast("目前红包只能在微信中分享发放。");                	
                	}else
                	{
                		readumengshare(tmp_title,tmp_url);
                	}
                    break;
                }
            }
        });
        			
    }
  //打开第三方游览器
    private void openwebBrowser(String c_open_url)
    {
        // Any failure to parse or start the view intent, such as no app handling the URI, becomes
        // a toast.
        try {
	    	Uri uri = Uri.parse(c_open_url.toString()); 
	        Intent intent= new Intent(Intent.ACTION_VIEW,uri);  
	        startActivity(intent);
        } catch (Exception e) {
        	((pubapplication)getApplication()).showpubToast("对不起，不能打开第三方游览器。");
		}

    }
    //友盟分享
    private void readumengshare(final String tmp_title,final String tmp_url)
    {
		// The thumbnail comes from c_cur_share_pic when it is longer than one character. The app
		// icon is used when there is no such picture or building the image throws.
		UMImage image;
        if (c_cur_share_pic.length()>1)
        {
        	try {
				image = new UMImage(QPwebtwo.this, c_cur_share_pic);	
			} catch (Exception e) {
				image = new UMImage(QPwebtwo.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));	
			}        	
        }else
        {
			image = new UMImage(QPwebtwo.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));	
        }
		
		UMWeb web = new UMWeb(tmp_url);
		web.setTitle(tmp_title);//标题
		web.setThumb(image);  //缩略图
		// Umeng offers Sina, QQ and QZone for a web card with the given title and URL. Results go
		// to the shared umShareListener.
		web.setDescription("我正在使用“" + getResources().getString(R.string.app_name) + "”手机APP，觉的这个挺好的，分享给你看一下。");//描述

		//调用分享
		new ShareAction(QPwebtwo.this).withText(tmp_title)
		.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
		.withMedia(image)
		.withText(tmp_title)
		.withMedia(web)
		.setCallback(umShareListener)
		.open();

    }    
    //分享屏幕
    private void readsharepubpic()
    {
        // Every item reads the WebView's drawing cache while caching is on and turns caching off
        // afterwards. Turning it off releases that bitmap, so each capture must be used before the
        // disable call.
        MMAlert.showAlert(QPwebtwo.this , getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item6) , null , new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
            	Bitmap mapcancel= null;
                switch (whichButton) { 
                // Items 0 and 1 pass the capture and the item index, as the WeChat scene, to the
                // application's weixin_pubtobdimgsend.
                case 0:
                case 1:
                	mWebmainView.setDrawingCacheEnabled(true);
                    mapcancel  = mWebmainView.getDrawingCache() ;
                    ((pubapplication)getApplication()).weixin_pubtobdimgsend(weixin_api, "",mapcancel,whichButton);
                	mWebmainView.setDrawingCacheEnabled(false);
                	break;
                // Item 2 scales the capture through PicdecodeFile_4 with 540. It then opens the
                // Umeng panel when c_cur_language is 1, and otherwise shares straight to Facebook.
                case 2:
                	mWebmainView.setDrawingCacheEnabled(true);
                    
                    Bitmap tmpmapcancel  = mWebmainView.getDrawingCache() ;
                    Bitmap bmtocl  = ((pubapplication)getApplication()).PicdecodeFile_4(tmpmapcancel,540);
                    
					UMImage image = new UMImage(QPwebtwo.this, bmtocl);	
                    if (((pubapplication)getApplication()).c_cur_language==1)
        			{
						image.compressStyle = UMImage.CompressStyle.SCALE;
        				new ShareAction(QPwebtwo.this)
        				.withText("")
        				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
        				.withMedia(image)
        				.setCallback(umShareListener)
        				.open();
        			}else
        			{
						new ShareAction(QPwebtwo.this).setPlatform(SHARE_MEDIA.FACEBOOK)
						.withMedia(image)
						.withText("")
						.setCallback(umShareListener)
    					.share();        				
        				
        			}

                	mWebmainView.setDrawingCacheEnabled(false);
                    break;
                // Item 3 saves the capture to the gallery. A null capture only shows a failure
                // toast.
                case 3:
                	mWebmainView.setDrawingCacheEnabled(true);
                    mapcancel  = mWebmainView.getDrawingCache() ;
					
					if (mapcancel != null) {
						// Adding the current time in milliseconds to the user id keeps repeated
						// saves from overwriting each other.
						String filename=((pubapplication)getApplication()).c_pub_cur_user + "_hlqj_" + System.currentTimeMillis() + ".jpg";

						// On Android 10 and later the application's addPictureToAlbum does the
						// saving, and a null URI means it failed.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
						{
		    				Uri uri_png=((pubapplication)getApplication()).addPictureToAlbum(QPwebtwo.this,mapcancel,filename,1,80);
		    				if (uri_png!=null)
		    				{
								((pubapplication)getApplication()).showpubToast("图片已保存到相册");
		    				}else
		    				{
								((pubapplication)getApplication()).showpubToast("截图保存失败!");		    					
		    				}
		    				
						}else
						{
		    				// Before Android 10 the folder is DCIM/Camera when it exists, else
		    				// DCIM when that exists, else the application's PIC_TEMP_MYPATH.
		    				String SDPATH_filename=((pubapplication)getApplication()).PIC_TEMP_MYPATH;
		    				String SDPATH_filename_dcim=((pubapplication)getApplication()).PUB_DCIM_PATH;
		
	    					File dirdcim = new File(((pubapplication)getApplication()).PUB_DCIM_PATH + File.separator + "Camera" + File.separator);
	    					if(!dirdcim.exists())
	    					{
	    						dirdcim = new File(((pubapplication)getApplication()).PUB_DCIM_PATH);
	    						if(dirdcim.exists())
	    						{
	    							SDPATH_filename=SDPATH_filename_dcim;
	    						}
	    					}else {
	    						SDPATH_filename=SDPATH_filename_dcim+File.separator+"Camera"+File.separator;
	    					}
			    			Boolean istrue=((pubapplication)getApplication()).Bitmaptofile(mapcancel,SDPATH_filename + filename,80);
			    			if (istrue)
			    			{
			    				// After a successful write, the image is also added to MediaStore
			    				// before Android 10, and a media-scan broadcast for the file lets
			    				// gallery apps list it.
			    				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
									try {
					    				MediaStore.Images.Media.insertImage(getContentResolver(),SDPATH_filename,filename,null);	
									} catch (FileNotFoundException e) {}
			    				} 
									String c_tmp_filename=SDPATH_filename+filename;
									Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			        		        Uri uri2 = Uri.fromFile(new File(c_tmp_filename)); 
			        		        intent2.setData(uri2);     
			        		        sendBroadcast(intent2); 			        		        
								
								((pubapplication)getApplication()).showpubToast("图片保存路径："+SDPATH_filename + filename);							
								((pubapplication)getApplication()).showpubToast("图片保存路径："+SDPATH_filename + filename);							
			    			}else
			    			{
								((pubapplication)getApplication()).showpubToast("截图保存失败!");
			    			}
    					}
					}else
					{
						((pubapplication)getApplication()).showpubToast("截图失败！ ");
					}
                	mWebmainView.setDrawingCacheEnabled(false);
                    break;
                }
            }
        });
    }
    private void readweixin(int scene,String title,String url)
    {
		// WeChat must be installed. The application's c_pub_wzdjfx_flag then blocks low grades:
		// "1" blocks grade 1, "2" blocks 1–2, "3" blocks 1–3. For example, flag "2" with grade "3"
		// passes, but with grade "2" it is refused.
		if (((pubapplication)getApplication()).checkApkExist(QPwebtwo.this, "com.tencent.mm")) 
		{
	    		if((((pubapplication)getApplication()).c_pub_wzdjfx_flag.equalsIgnoreCase("1"))
	    				&&(c_cur_fbwzgrade.equalsIgnoreCase("1")))
	    		{
	        		((pubapplication)getApplication()).showpubToast("对不起，内容1可能没有审核或权限等级不够，内容无法分享到微信！");
	        		return;
	    		}else if((((pubapplication)getApplication()).c_pub_wzdjfx_flag.equalsIgnoreCase("2"))
	    				&&((c_cur_fbwzgrade.equalsIgnoreCase("1"))||(c_cur_fbwzgrade.equalsIgnoreCase("2"))))
	    		{
	        		((pubapplication)getApplication()).showpubToast("对不起，内容2可能没有审核或权限等级不够，内容无法分享到微信！");
	        		return;
	    		}else if((((pubapplication)getApplication()).c_pub_wzdjfx_flag.equalsIgnoreCase("3"))
	    				&&((c_cur_fbwzgrade.equalsIgnoreCase("1"))||(c_cur_fbwzgrade.equalsIgnoreCase("2"))||(c_cur_fbwzgrade.equalsIgnoreCase("3"))))
	    		{
	        		((pubapplication)getApplication()).showpubToast("对不起，内容3可能没有审核或权限等级不够，内容无法分享到微信！");
	        		return;
	    		}
		}else
		{
            ((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法分享！");
			return;
		}
		
		//有偿文章只能在指定区域内分享
		if((c_cur_sharems==1)&&(c_cur_fbarea.length()>3)&&((((pubapplication)getApplication()).c_pub_cur_area.length()<=3)
				||(!(c_cur_fbarea.substring(0, 4).equalsIgnoreCase(((pubapplication)getApplication()).c_pub_cur_area.substring(0, 4))))))
		{
    		((pubapplication)getApplication()).showpubToast("对不起，该有偿文章指定分享"+c_cur_fbareaname+"区域，您不是该区域(如果您是该区域请到个人资料中去修改)！");
    		// Reached for paid content (c_cur_sharems 1) with an area code longer than three
    		// characters, when the user's area is three characters or shorter or its first four
    		// characters differ. For example, "1101…" against "1102…" is refused.
    		return;
		}
		
	    String to_title ="";
	    String to_url = "";
	    WXMediaMessage msg=null;
	    SendMessageToWX.Req req=null;
	    GetMessageFromWX.Resp resp=null;
	    // Red-packet links (wxpyq marker at an index above 0) get a fixed invitation title and a
	    // description with the user's name. Other links use the given title, or the page title
	    // when it is empty, with the app promotion text.
	    if (url.indexOf(((pubapplication)getApplication()).c_wyx_mpmob_wxpyq)>0)
	    {
	    	to_title ="给大家发福利了,快来抢吧！";
	    	to_url = "我是"+((pubapplication)getApplication()).c_pub_cur_name+"，我给大家发福利了，快来抢吧！关注我天天有惊喜哦。";
		}else
		{
	    	to_title = title.length()==0?mWebmainView.getTitle():title;;
	    	to_url ="我正在使用“" + getResources().getString(R.string.app_name) + "”手机APP，觉的这个挺好的，分享给你看一下。";
	    
		}
		// The application's c_pub_wxfxfs_flag picks the method: "0" uses the SDK, "1" uses share
		// intents sent straight to WeChat's activities, and any other value copies the text to the
		// clipboard.
		if (((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0"))
		{
			WXWebpageObject webpage = new WXWebpageObject();
		    webpage.webpageUrl = url;
		    msg = new WXMediaMessage(webpage);
		    msg.title = to_title;
		    msg.description = to_url;
	        // The previous thumbnail is recycled before the icon is decoded again, so only one
	        // thumbnail bitmap is held at a time.
	        if ((wx_thumb!=null) && (!wx_thumb.isRecycled()))
	        {
	        	wx_thumb.recycle();
	        	wx_thumb = null;
	        }
	        wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
	        msg.thumbData = ((pubapplication)getApplication()).bmpToByteArray(wx_thumb,false,1,(int)90);       
	
			if (((pubapplication)getApplication()).weixin_bundle==null)
			{
				req = new SendMessageToWX.Req();
				req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("webpage");
				req.message = msg;
				
		        // Scene 0 sends to a chat, and any other value sends to moments.
		        if (scene==0)
		        {
		        	req.scene = SendMessageToWX.Req.WXSceneSession;//会话           
		        }else
		        {	
		        	req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈           
		        }
				
				weixin_api.sendReq(req);
			}else
			{
				//从微信等第三方返回数据
				resp = new GetMessageFromWX.Resp(); 
				// When the application holds a WeChat bundle, the card answers that pending WeChat
				// request using the stored transaction, and this page closes.
				resp.transaction = ((pubapplication)getApplication()).weixin_getTransaction();
				resp.message = msg;
				weixin_api.sendResp(resp);
				finish();
			}
		}else if (((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1"))
		{
				    	
	    	//直接调起微信的分享界面
	   		((pubapplication)getApplication()).showpubToast("正在调用微信分享，请稍等...");

			// Chat sharing sends title and URL as plain text to WeChat's share activity. Any
			// failure to start it becomes a toast.
			if (scene==0)
			{
				try {
					//com.tencent.mm.ui.tools.ShareImgUI      分享给朋友(对方会话界面，选择分享对象)
					//com.tencent.mm.ui.tools.ShareToTimeLineUI      分享至朋友圈
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
		        	intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")); 
		        	intent.setAction(Intent.ACTION_SEND);
		        	intent.setType("text/plain");
		            intent.putExtra(Intent.EXTRA_TEXT, to_title  +"\n"+ url);
	
					startActivity(intent);
				} catch (Exception e) {
		    		((pubapplication)getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
				}
			}else
			{
				Intent intent2 = new Intent(Intent.ACTION_SEND);
				Uri imageUri = null;
				//分享pic
				   if (c_cur_share_pic.length()>1)
				   {
					   // A web share picture is resolved to a local file through the application's
					   // getImageURI and attached only if that file exists; otherwise the stream
					   // stays null. Without a share picture, the app icon is put into MediaStore
					   // and its URI is used.
					   if ((c_cur_share_pic.toLowerCase().substring(0, 7).equalsIgnoreCase("http://")) 
							   ||(c_cur_share_pic.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")))
					   {
						   String tmppicurl  = "";
						   String filename="";
						   try {
							   tmppicurl = ((pubapplication)getApplication()).getImageURI(c_cur_share_pic,filename);
				           } catch (Exception e) 
				           {
				        	   
				           }
						   File file2 = new File(tmppicurl);
					        if (file2.exists() && file2.isFile())
					        {
					        	imageUri = Uri.fromFile(file2);
					        }
					   }
				   }else
				   {
		            imageUri = Uri.parse(android.provider.MediaStore.Images.Media.insertImage(getContentResolver(),
		            		BitmapFactory.decodeResource(getResources(), R.drawable.icon), null, null)); 
				   }
					
				   try {
					   // The moments activity gets the image stream with read permission, and the
					   // title and URL go in the "Kdescription" extra.
					   intent2.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
					   intent2.setAction(Intent.ACTION_SEND);
					   intent2.setType("image/*");
					   intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_GRANT_READ_URI_PERMISSION);    
					   intent2.putExtra("Kdescription", to_title  +"\n"+ url);
					   intent2.putExtra(Intent.EXTRA_STREAM, imageUri);    

					   startActivity(intent2);		   
				   } catch (Exception e) {
			    		((pubapplication)getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
				   }
			}
		}else
		{
		    //剪粘板
		    ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
		    // The fallback copies "title, blank line, URL" and then offers to open WeChat's
		    // launcher so the user can paste.
		    cmb.setText(to_title  +"\n\n"+ url); 
			
			new AlertDialog.Builder(QPwebtwo.this).
    		setTitle("复制分享")
            .setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
            .setPositiveButton("打开微信",
                     new AlertDialog.OnClickListener() {
                         public void onClick(DialogInterface dialog, int whichButton) {
                        	 try {
        	    				Intent intent = new Intent();
        						ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
        						intent.setAction(Intent.ACTION_MAIN);
        						intent.addCategory(Intent.CATEGORY_LAUNCHER);
        						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        						intent.setComponent(cmp);
                    			startActivity(intent);

                    		} catch (Exception e) {
                        		((pubapplication)getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
        					}
                         }
                     })
            .setNegativeButton("取消",
                     new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int whichButton) {
                        	
                         }
                     })
            .create()
            .show();		
		}

    }
 
    /**
     * Single exit used by the back arrow, the exit button and the back key when there is no
     * history.
     */
    private void  funjumpexit()
    {
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
    	if (keyCode == KeyEvent.KEYCODE_BACK) { 
    		// With a network and history, back goes one page back in the WebView, shows the
    		// overlay (hidden by the page callbacks), records the URL and consumes the key.
    		// Otherwise the page closes. Other keys return false.
    		if(isNetworkAvailable() && (mWebmainView.canGoBack()))
			   {  
    				mWebmainView.goBack();
    				closeloadshowpar(true, 1000);
					
    				c_cur_tmp_url=mWebmainView.getUrl();
    				return true; 
			    }else
			    {
			    	funjumpexit();
			    }      
        }        
        return false;  
    }

       
    private void closeloadshowpar(boolean t_isshow,int t_time)
    {
        // Showing happens at once, and hiding is posted after t_time ms (every caller uses 1000).
        // Posted hides are never cancelled, so a hide from an earlier call can hide a later show.
        if (t_isshow)
        {
            loadshowFramelayout.setVisibility(View.VISIBLE);
            
        }else
        {
            new Handler().postDelayed(new Runnable(){
                public void run() {
                	loadshowFramelayout.setVisibility(View.GONE);
}}, t_time);        	
        }
    }
    private boolean isNetworkAvailable()
    {
    	Context context = getApplicationContext();
    	// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
    	ConnectivityManager connectivity = (ConnectivityManager) context
    	.getSystemService(Context.CONNECTIVITY_SERVICE);
    	// True when any network the ConnectivityManager lists is CONNECTED. Only the back-key
    	// handling uses this method; the other checks ask the application.
    	if ( connectivity != null)
    	{
    		// 获取所有网络连接的信息
    		NetworkInfo[] info = connectivity.getAllNetworkInfo();
    		if (info != null)
    		{
    			for (int i = 0; i < info.length; i++)
    			{
    				// 判断当前网络是否已经连接
    				if (info[i].getState() == NetworkInfo.State.CONNECTED)
    				{
    					return true;
    				}
    			}
    		}
    	}
    	return false;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
        	case PERMISSION_PUB_CODE:
        		// A grant only invites the user to retry. A denial shows the application's
        		// permission dialog, and the page closes when its callback reports true.
        		if (grantResults.length > 0
        				        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        			((pubapplication)getApplication()).showpubDialog(QPwebtwo.this, getResources().getString(R.string.hint_title),"权限授权成功，您可以重新操作试试。");
	            	
        		} else {
        			((pubapplication)getApplication()).showQXJJDialog(QPwebtwo.this, 0, false, new pubapplication.QXCallback() {
                        @Override
                        public void onResponse(Boolean permission_is) {
                            if (permission_is) {
				        		finish();
	                        }
                        }
                    });
                }
	        break;	
        }
    }   


    @Override
    protected void onResume() {
		// A pending reward (points not "0") is shown once: both application values are reset to
		// "0" whether or not the overlay is shown, so later resumes skip it.
		if (!((pubapplication)getApplication()).c_pub_wzhb_czfeng.equalsIgnoreCase("0"))
		{
			if (c_cur_sharems==1)
			{
				// With a price, it is shown with the yuan sign. A "0" price hides the price lines
				// and switches the texts to a points-only message. For example, price "1.5" and
				// points "20" show "1.5元" and "20积分".
				if (!((pubapplication)getApplication()).c_pub_wzhb_czprice.equalsIgnoreCase("0"))
				{
					txtprice_framehbshow.setText(((pubapplication)getApplication()).c_pub_wzhb_czprice + "元");						
				}else
				{
					txtprice_framehbshow.setVisibility(View.GONE);
					txt_c_framehbshow.setVisibility(View.GONE);
					txt_a_framehbshow.setText("恭喜您获得积分");
					txt_e_framehbshow.setText("积分已经存入您的积分帐上");
				}
				txt_d_framehbshow.setText(((pubapplication)getApplication()).c_pub_wzhb_czfeng+"积分");						
				hbshowFramelayout.setVisibility(View.VISIBLE);
				((pubapplication)getApplication()).c_pub_wzhb_czprice="0";
				((pubapplication)getApplication()).c_pub_wzhb_czfeng="0";

			}else
			{
				((pubapplication)getApplication()).c_pub_wzhb_czprice="0";
				((pubapplication)getApplication()).c_pub_wzhb_czfeng="0";
			}
		}
    	super.onResume();
        // The WebView and analytics session resume after the activity, matching the pause order in
        // onPause.
        mWebmainView.onResume();    	       
		MobclickAgent.onResume(this);
    }  
     
    @Override
    protected void onPause() {  
        super.onPause();  
        mWebmainView.onPause();  
		MobclickAgent.onPause(this);
    }
    @Override
    protected void onStart() {
        super.onStart();  
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
    	// Loading about:blank stops the page's content before the thumbnail is recycled and the
    	// activity is destroyed.
    	mWebmainView.loadUrl("about:blank");

        if ((wx_thumb!=null) && (!wx_thumb.isRecycled()))
        {
        	wx_thumb.recycle();
        	wx_thumb = null;
        }        
        super.onDestroy();
    }
    /**
     * Single-item dialog whose handler is savewebpic_select. The image URL was already stored in
     * the application by the long-click listener.
     */
    private void savewebpicdialog()
    {
    	String[] items = {"保存图片到手机"};
        new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_menu_more)
        .setTitle("提示")
        .setItems(items, savewebpic_select)
        .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
    	        public void onClick(DialogInterface dialog, int which) {
 
    	        }
    	    })
    		.create().show();
    }
    DialogInterface.OnClickListener savewebpic_select=new DialogInterface.OnClickListener() {
   	 
	    public void onClick(DialogInterface dialog, int which) {
	        switch(which)
	        { 
	            case 0:
		    		// Saving goes through the application's SaveWebViewImage and needs a signed-in
		    		// user (non-empty id); without one it only shows a toast. Case 1 has no
		    		// matching item.
		    		if (((pubapplication)getApplication()).c_pub_cur_user.length()!=0)
		    		{
			        	((pubapplication)getApplication()).SaveWebViewImage();		            
		    		}else
		    		{
						((pubapplication)getApplication()).showpubToast("您还没有登录，不能操作！");
		    		}
	            	break;
	        	 case 1:
	             	break;
 
	        }
	        }       
	} ;

}
