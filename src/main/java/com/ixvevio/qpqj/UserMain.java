/*
 * Drives the signed-in user's personal-center screen. onCreate sends a visitor with no account id
 * to UserLogin and may force a periodic re-login; otherwise it calls onStartinit, which adds two
 * overlay panels, wires the menu rows and then calls onInit for the profile and feature rows.
 * Almost all state lives in the shared pubapplication object, and every click handler reads it
 * afresh, so flags changed elsewhere take effect without rebuilding the screen. onResume redraws
 * the profile and membership line from that state and finishes a pending WeChat binding.
 * Background work goes through load_Thread and load_handler, and most navigation goes through
 * callopenweb, callopenwebtwo or direct intents.
 */
package com.ixvevio.qpqj;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MMAlert;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

//个人中心
public class UserMain extends LanBaseActivity  implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener{
	ImageView img_userlogo;
	TextView txt_usermain_user,txt_usermain_rsgy,txt_usermain_userid,txt_usermain_hyhint,txt_usermain_xjcount;
	ImageView img_username_hypic,img_usermain_tzpic;
	LinearLayout lay_usermain_tz,lay_usermain_bdwx,lay_usermain_top;
	Button btn_usermain_hyfw;
	boolean c_tmp_iswebmb_open = true;
	private WebView mFrameWebView = null;
	/**
	 * Cleared and then filled by load_Thread on its worker thread. load_handler reads the copy
	 * carried in the Message Bundle, not this field.
	 */
	String cur_tmp_returnxml ="";    //保存返回xml, Handler处理中使用
	/**
	 * Share link built by readsharepub and read by readweixin and readumengshare, so readsharepub
	 * must run before either of them.
	 */
	String c_cur_tg_url = "";
	/**
	 * Created in onStartinit. The WeChat auth request, the SDK shares and the customer-service
	 * image send all use it, so they depend on onStartinit having run.
	 */
	private IWXAPI weixin_api;
	String c_cur_weather_ico ="";  //天气图标
	/**
	 * Full-screen loading cover toggled by closeloadshowpar. It is inflated in onStartinit and
	 * kept GONE until a handler shows it.
	 */
	private View loadshowFramelayout = null;
	/**
	 * Customer-service panel holding a QR image and a text. The service and invoice handlers fill
	 * and show it, and its own buttons hide it again.
	 */
	private View ewmkfFramelayout = null;
	TextView txt_frameewmkf_text;
	ImageView img_frameewmkf_show;
	RelativeLayout usermain_RLayout;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult. They must
	 * stay distinct so each result reaches the right branch.
	 */
	private final int RETURN_PAY_CODE = 2000;
	private final int RETURN_YHQ_CODE = 2001;
	private final int REQUEST_PIC_CODE = 1007;   //选图片后返回

	Bitmap mBitmap;

	private PullRefreshLayout mPullLayout;
	private TextView mActionText;
	private TextView mTimeText;
	/**
	 * True while a pull-to-refresh cycle is running. onSnapToTop checks it so repeated snaps do
	 * not queue extra handler messages.
	 */
	private boolean mInLoading = false;


	/**
	 * Static, so every instance of the screen shares it. The first back press sets it, and the
	 * timer task clears it two seconds later.
	 */
	private static boolean isExit = false;// 是否退出应用
	/**
	 * Set by the task itself once it has run. onKeyDown schedules only while this is false,
	 * because the same TimerTask object cannot be scheduled a second time.
	 */
	private static boolean hasTask = false;// 是否有任务
	Timer tExit = new Timer();
    /**
     * Single task reused for the back-press window. It resets isExit so that a later back press
     * has to be pressed twice again.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            isExit = false;
            hasTask = true;
       }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The no-title feature is requested above, before this call, because requestWindowFeature
		// throws once content has been set.
		setContentView(R.layout.usermain);
		//android5.0的手机，修改底部导航栏颜色
		getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_2));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
			View decor = getWindow().getDecorView();
			// ORs the light-navigation-bar flag into the current flags so dark buttons show on the
			// grey bar and the other visibility flags are kept.
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}
		// Replaces the default thread policy with one that only logs. As a result, disk and
		// network access on the main thread is recorded rather than stopped; the synchronous post
		// in useruniondata relies on this.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		// Leaked SQLite objects are logged and then kill the process, so any unclosed cursor
		// anywhere in the app ends it.
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build();
		StrictMode.setVmPolicy(vmpolicy);

		// An empty account id means no one is signed in. The screen opens UserLogin and finishes
		// without calling onStartinit, so no views are bound. The empty-user check in onResume
		// covers a logout that happens later.
		if (((pubapplication)getApplication()).c_pub_cur_user.length() == 0){
			Intent intent = new Intent();
			intent.setClass(UserMain.this, UserLogin.class);
			startActivity(intent);
			UserMain.this.finish();
		}else{
			// The re-login check runs only while c_cur_cxdl_flag is not "0", and the flag is set
			// to "0" afterwards. So the check runs at most once per app run, whatever branch it
			// takes.
			if (!((pubapplication)getApplication()).c_cur_cxdl_flag.equalsIgnoreCase("0")){
				boolean needsave = false;
				boolean needlogon = false;
				SharedPreferences preferences = getSharedPreferences("user_yszc",MODE_PRIVATE);
				String tmp_date = preferences.getString("user_cxdl_date","");
				if (tmp_date.length()!=0){
					// The stored date is compared with today in yyyy-MM-dd form. With a stored
					// date 10 days back and c_cur_cxdl_day of 7, 10 > 7, so today is stored and a
					// logout is forced. A non-numeric day setting makes Integer.valueOf throw
					// here.
					if (((pubapplication)getApplication()).dateDiff(tmp_date,((pubapplication)getApplication()).GetNowDate(1),"yyyy-MM-dd")>Integer.valueOf(((pubapplication)getApplication()).c_cur_cxdl_day)){
						needsave = true;
						needlogon = true;
					}
				}else{
					// No date stored yet: today is saved without a logout, so the first check only
					// starts the count.
					needsave = true;
				}
				if (needsave){
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("user_cxdl_date", ((pubapplication)getApplication()).GetNowDate(1));
					editor.commit();
				}
				if (needlogon){
					// The user is sent to UserLogin only when userlogout reports success. If it
					// fails, the screen initialises as usual.
					if (((pubapplication)getApplication()).userlogout()){
						((pubapplication)getApplication()).showpubToast("您好，需重新登录才能使用，谢谢。");
						Intent intent = new Intent();
						intent.setClass(UserMain.this, UserLogin.class);
						startActivity(intent);
						UserMain.this.finish();
					}else{
						onStartinit();
					}
				}else{
					onStartinit();
				}
				((pubapplication)getApplication()).c_cur_cxdl_flag = "0";
			}else{
				onStartinit();
			}
		}
	}

	private void onStartinit(){
		if (((pubapplication)getApplication()).c_pub_cur_user.length() == 0){
			((pubapplication)getApplication()).checktablecolumn();
		}

		// System settings load once per app run. The counter is set to 1 before loading, and
		// load_Thread or load_handler set it back to 0 on failure, so a later entry retries.
		if (((pubapplication)getApplication()).c_cur_auyouset==0){
			((pubapplication)getApplication()).c_cur_auyouset = 1;
			load_Thread(20, 0);
		}
		this.weixin_api = WXAPIFactory.createWXAPI(UserMain.this, ((pubapplication)getApplication()).APP_ID);

		// Both overlays are added to the root last, at MATCH_PARENT size, so they draw above the
		// page content when made visible.
		loadshowFramelayout = getLayoutInflater().inflate(R.layout.loadshow,null);
		usermain_RLayout = (RelativeLayout) findViewById(R.id.usermain_RLayout);
		usermain_RLayout.addView(loadshowFramelayout,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		//客服弹出
		ewmkfFramelayout = getLayoutInflater().inflate(R.layout.frameewmkf,null);

		usermain_RLayout.addView(ewmkfFramelayout,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		ewmkfFramelayout.setVisibility(View.GONE);

		// onKFInit looks up children of ewmkfFramelayout, so it must run after that view has been
		// inflated.
		onKFInit();

		lay_usermain_top = findViewById(R.id.lay_usermain_top);

		//设置顶部视图高度，即向下拉时，显示图片高度
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);

		//下拉刷新
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_uesrmain);
		// This activity is both the pull listener and the state listener. onSnapToTop,
		// pull_dataloaded and the empty state callbacks below drive the refresh header.
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		//隐藏导航自带加载条
		findViewById(android.R.id.progress).setVisibility(View.GONE);
		findViewById(android.R.id.icon).setVisibility(View.GONE);

		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_wyx_a);
		mTimeText.setText(R.string.note_pull_wyx_b);

		//设置RLAYOUT点击事件
		RelativeLayout btn_usermain_set = (RelativeLayout) findViewById(R.id.ray_usermain_set);
		btn_usermain_set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an account the set row opens the share menu; otherwise it opens UserSet.
				if (((pubapplication)getApplication()).c_pub_cur_user.length() == 0){
					readsharepub();

				}else{
					Intent intent = new Intent();
					intent.setClass(UserMain.this, UserSet.class);
					startActivity(intent);
				}
			}
		});

		LinearLayout lay_usermain_mykf = (LinearLayout) findViewById(R.id.lay_usermain_mykf);
		lay_usermain_mykf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks for today in c_cur_jjr_list, a ';'-separated list. Each entry starts with
				// a four-character year, then one separator character, then a comma list of day
				// tokens. A match replaces the contact text with an off-duty message and forces
				// the dialog instead of the QR panel.
				boolean jjr_flag = false;
				if (((pubapplication)getApplication()).c_cur_jjr_list.length() > 0){
					String tmp_cur_date = ((pubapplication)getApplication()).GetNowDate(8);
					String[] tmp_list = ((pubapplication)getApplication()).c_cur_jjr_list.split(";");
					for (int i = 0; i < tmp_list.length; i++) {
						if (tmp_list[i].length() > 0) {
							String sub_jjr_list = tmp_list[i];
							// substring(5) skips the four-character year and its separator. An
							// entry shorter than five characters throws here.
							String sub_day = sub_jjr_list.substring(5);
							String sub_year = sub_jjr_list.substring(0, 4);
							if (tmp_cur_date.indexOf(sub_year) >= 0) {
								tmp_cur_date = tmp_cur_date.replace(sub_year + "-","");
								tmp_cur_date = tmp_cur_date.replace("-",".");
								// Both sides are wrapped in commas so a token matches only a whole
								// list item, not part of a longer token.
								if (("," + sub_day + ",").indexOf("," + tmp_cur_date + ",") >= 0) {
									jjr_flag = true;
								}
							}
						}
					}
				}

				String tmp_message = "您好，很高兴为您服务，" + getResources().getString(R.string.pub_lxfstime) + "联系客服，客服不在线时请意见反馈给我们。";
				// When a QR image link is set, the WeChat and QQ ids are left out, because the QR
				// panel replaces them.
				if (((pubapplication)getApplication()).c_pub_zx_qywx.length() > 1) {
				}else{
					tmp_message = tmp_message + "微信客服："+((pubapplication)getApplication()).c_pub_zx_wx+" ，QQ客服："+((pubapplication)getApplication()).c_pub_zx_qq;
				}

				if (jjr_flag){
					tmp_message = "您好，节日放假中，人工客服不在线。如有问题可以先提交反馈给我们，值班人员会进行回复处理，谢谢。";
				}

				// The QR panel is shown only when the link is longer than one character and today
				// is not in the list. Otherwise the text goes into a plain dialog.
				if (jjr_flag == false && ((pubapplication)getApplication()).c_pub_zx_qywx.length() > 1) {  //如果在节假日，就显示手机方式
					Glide.with(UserMain.this).load(((pubapplication)getApplication()).c_pub_zx_qywx).into(img_frameewmkf_show);
					txt_frameewmkf_text.setText(tmp_message);
					ewmkfFramelayout.setVisibility(View.VISIBLE);
				}else{
					((pubapplication)getApplication()).showpubDialog(UserMain.this, getResources().getString(R.string.hint_title),tmp_message);
				}

			}
		});

		LinearLayout lay_usermain_fxapp = (LinearLayout) findViewById(R.id.lay_usermain_fxapp);
		lay_usermain_fxapp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				readsharepub();
			}
		});

		//邀请有礼
		FrameLayout flay_usermain_yqhl = (FrameLayout) findViewById(R.id.flay_usermain_yqhl);
		// The invite banner is shown only when a campaign link is configured (longer than one
		// character). Its close button hides it only for this screen instance.
		if (((pubapplication)getApplication()).c_cur_yhmhd_url.length() > 1){
			flay_usermain_yqhl.setVisibility(View.VISIBLE);
		}else{
			flay_usermain_yqhl.setVisibility(View.GONE);
		}
		ImageView imageView = findViewById(R.id.img_usermain_yqhl_close);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flay_usermain_yqhl.setVisibility(View.GONE);
			}
		});
		ImageView img_usermain_yqhl = findViewById(R.id.img_usermain_yqhl);
		Animation animation = AnimationUtils.loadAnimation(UserMain.this, R.anim.rotate_leftright);
		img_usermain_yqhl.startAnimation(animation);
		img_usermain_yqhl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Placeholders are filled in before opening. "c_app=xxx" becomes "c_app=a" plus
				// name_lm, and "c_market=xxx" becomes the channel string. A "?login=yes" marker
				// requires an account first.
				String tmp_web_url = ((pubapplication)getApplication()).c_cur_yhmhd_url;
				if (tmp_web_url.length() > 1) {
					if (tmp_web_url.indexOf("?login=yes") > 0) {
						if (((pubapplication)getApplication()).c_pub_cur_user.length() == 0) {
							Intent intent = new Intent();
							intent.setClass(UserMain.this, UserLogin.class);
							startActivity(intent);
							return;
						}
					}
					if (tmp_web_url.indexOf("c_app=xxx") > 0) {
						tmp_web_url = tmp_web_url.replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));
					}
					//附加
					if (tmp_web_url.indexOf("c_market=xxx") > 0){
						tmp_web_url = tmp_web_url.replace("c_market=xxx","c_market="+(getResources().getString(R.string.umeng_channel)));
					}
					if (((pubapplication)getApplication()).c_pub_cur_user.length() > 0) {
						// The id is appended with no separator, so it becomes the value of
						// whatever the link ends with. For example, a link ending in "u=" with
						// user 123 ends up as "u=123".
						tmp_web_url = tmp_web_url + ((pubapplication)getApplication()).c_pub_cur_user;
					}
					callopenwebtwo(tmp_web_url);
				}
			}
		});

        LinearLayout lay_usermain_yjfk = (LinearLayout) findViewById(R.id.lay_usermain_yjfk);
        lay_usermain_yjfk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading cover, starts the feedback screen, then hides the cover after
                // closeloadshowpar's one-second delay, so a double tap meets the cover.
                closeloadshowpar(true);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(UserMain.this, UserYjfk.class);
                bundle.putString("c_go_txt", "");
				bundle.putInt("c_go_lm",0);
				bundle.putString("c_go_url","");
                intent.putExtras(bundle);
                startActivity(intent);
                closeloadshowpar(false);
            }
        });

        LinearLayout lay_usermain_kjfp = (LinearLayout) findViewById(R.id.lay_usermain_kjfp);
        lay_usermain_kjfp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				String tmp_message = "您好，您可以在工作日时间内联系客服，把您的会员账号、开票名称、税号等信息发给她，她会帮你处理开票。";
                if (((pubapplication)getApplication()).c_pub_zx_qywx.length() > 1) {
        			Glide.with(UserMain.this).load(((pubapplication)getApplication()).c_pub_zx_qywx).into(img_frameewmkf_show);
        			txt_frameewmkf_text.setText(tmp_message);
        			ewmkfFramelayout.setVisibility(View.VISIBLE);
        		}else{
        		    ((pubapplication)getApplication()).showpubDialog(UserMain.this, getResources().getString(R.string.hint_title),
        		         tmp_message+"微信客服："+((pubapplication)getApplication()).c_pub_zx_wx+" ，QQ客服："+((pubapplication)getApplication()).c_pub_zx_qq+"");
                }
            }
        });

        TextView txt_usermain_dhyhq = (TextView) findViewById(R.id.txt_usermain_dhyhq);
        txt_usermain_dhyhq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((pubapplication)getApplication()).c_cur_web_imgurl = "";
                Intent intent = new Intent();
				intent.setClass(UserMain.this, UserYHQList.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_go_lm", "1");
                bundle.putString("c_go_xl", "31");
                bundle.putInt("c_go_fs", 0); //普通优惠券的兑换
                intent.putExtras(bundle);
                // The coupon list reports back through RETURN_YHQ_CODE. On RESULT_OK,
                // onActivityResult submits the code through load_Thread case 10.
                startActivityForResult(intent, RETURN_YHQ_CODE);
            }
        });
        TextView txt_usermain_spdz = (TextView) findViewById(R.id.txt_usermain_spdz);
        txt_usermain_spdz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				Intent intent = new Intent(UserMain.this, ListmainDZSP.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_type", "");
				bundle.putString("c_in_value", "");
				bundle.putInt("c_in_fs", 2);
				bundle.putInt("c_in_flag", 0);
				intent.putExtras(bundle);
				// REORDER_TO_FRONT brings an existing ListmainDZSP instance forward instead of
				// stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
            }
        });

		// Binds the profile views and feature rows. onResume relies on the views bound here.
		onInit();

		// Fetches the user data once per app run. c_cur_useradset is reset to 0 on network or
		// parse failure so the next entry retries.
		if (((pubapplication)getApplication()).c_pub_cur_user.length()!=0){
			if (((pubapplication)getApplication()).isNetworkAvailable()){
				if (((pubapplication)getApplication()).c_cur_useradset == 0){
					((pubapplication)getApplication()).readwebuseraddata("18",((pubapplication)getApplication()).c_pub_cur_user, new pubfunc.OkHttpUrlCallback() {
						@Override
						public String onFailure(IOException e) {
							((pubapplication)getApplication()).c_cur_useradset = 0;
							return null;
						}

						@Override
						public String onResponse(String xmlStr) {
							if (((pubapplication)getApplication()).webuseraddatatoxml(xmlStr) == false){
								((pubapplication)getApplication()).c_cur_useradset = 0;
							}
							// A "1" in c_pub_user_zxfalg after parsing forces a logout, and the
							// screen closes only if the logout succeeds.
							if (((pubapplication)getApplication()).c_pub_user_zxfalg.equalsIgnoreCase("1")){
								if (((pubapplication)getApplication()).userlogout()){
									UserMain.this.finish();
								}
							}
							return null;
						}
					});
				}
			}
		}
	}

	private void onInit(){
		//设置LAYOUT点击事件
		img_userlogo = (ImageView) findViewById(R.id.img_usermain_userlogo);
		// The avatar opens UserUpdate with c_lb 1 and the rsgy text. The name click below uses
		// c_lb 2 and omits rsgy.
		img_userlogo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeloadshowpar(true);
				Intent intent = new Intent();
				intent.setClass(UserMain.this, UserUpdate.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_userno",((pubapplication)getApplication()).c_pub_cur_user);
				bundle.putString("c_username",((pubapplication)getApplication()).c_pub_cur_name);
				bundle.putString("c_userpic",((pubapplication)getApplication()).c_pub_cur_pic);
				bundle.putString("c_rsgy",((pubapplication)getApplication()).c_pub_cur_rsgy);
				bundle.putInt("c_lb",1);
				intent.putExtras(bundle);
				startActivity(intent);
				closeloadshowpar(false);
			}
		});
		txt_usermain_user = (TextView) findViewById(R.id.txt_usermain_user);
		txt_usermain_userid = (TextView) findViewById(R.id.txt_usermain_userid);
		txt_usermain_user.setText(((pubapplication)getApplication()).c_pub_cur_name);

		// Shows the id followed by a copy hint; the click handler further down copies the bare id.
		txt_usermain_userid.setText(getResources().getString(R.string.user_id) + "：" + ((pubapplication)getApplication()).c_pub_cur_user + "　(" + getResources().getString(R.string.pub_djcopy) + ")");
		txt_usermain_rsgy = (TextView) findViewById(R.id.txt_usermain_rsgy);
		txt_usermain_rsgy.setText(((pubapplication)getApplication()).c_pub_cur_rsgy);
		txt_usermain_xjcount = (TextView) findViewById(R.id.txt_usermain_xjcount);
		txt_usermain_xjcount.setTextColor(Color.RED);
		lay_usermain_tz = (LinearLayout) findViewById(R.id.lay_usermain_tz);
		lay_usermain_tz.setVisibility(View.GONE);
		img_usermain_tzpic = (ImageView) findViewById(R.id.img_usermain_tzpic);
		lay_usermain_bdwx = (LinearLayout) findViewById(R.id.lay_usermain_bdwx);
		lay_usermain_bdwx.setVisibility(View.GONE);
		txt_usermain_hyhint = (TextView) findViewById(R.id.txt_usermain_hyhint);

		img_username_hypic = (ImageView) findViewById(R.id.img_username_hypic);
		img_username_hypic.setVisibility(View.GONE);
		// A local picture path is preferred over the remote one. Both need more than one
		// character, and otherwise the default image stays.
		if (((pubapplication)getApplication()).c_pub_cur_locpic.length() > 1){
			ImageManager2.from(UserMain.this).displayImage(img_userlogo,((pubapplication)getApplication()).c_pub_cur_locpic,R.drawable.no_person_c,120,120,0,2);
		}else{
			if (((pubapplication)getApplication()).c_pub_cur_pic.length() > 1){
				ImageManager2.from(UserMain.this).displayImage(img_userlogo,((pubapplication)getApplication()).c_pub_cur_pic,R.drawable.no_person_c,120,120,0,2);
			}
		}

		txt_usermain_user.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserMain.this, UserUpdate.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
                bundle.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
                bundle.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
                bundle.putInt("c_lb", 2);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        txt_usermain_userid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts only the bare account id on the clipboard, then confirms it in a dialog.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(((pubapplication) getApplication()).c_pub_cur_user);
                ((pubapplication) getApplication()).showpubDialog(UserMain.this, getResources().getString(R.string.hint_title) + "：会员号已复制到剪切板中", "会员号：" + ((pubapplication) getApplication()).c_pub_cur_user);
            }
        });
        //注册事件
        if (((pubapplication)getApplication()).c_cur_tz_flag.equalsIgnoreCase("0")){
        	//不显示通知
		}else{
			// The notice row becomes visible only when a picture link exists. Glide sets the
			// loaded drawable as the background once it is ready, so the picture may appear after
			// the row does.
			if ( ((pubapplication)getApplication()).c_cur_tz_pic.length() > 1){
                Glide.with(UserMain.this).load(((pubapplication)getApplication()).c_cur_tz_pic).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        img_usermain_tzpic.setBackground(drawable);
                    }
                });
                lay_usermain_tz.setVisibility(View.VISIBLE);
            }
			// Dispatches on c_cur_tz_flag: "1" opens the link in QPwebtwo, "4" fills placeholders
			// first, "2" hands the URI to ACTION_VIEW, "3" and "6" open a market page, and "7"
			// parses query values to pick a list screen. An empty link shows a toast instead.
			lay_usermain_tz.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (((pubapplication)getApplication()).c_cur_tz_azurl.length() > 0){

						if (((pubapplication)getApplication()).c_cur_tz_flag.equalsIgnoreCase("1")){
							callopenwebtwo(((pubapplication)getApplication()).c_cur_tz_azurl);
						}else{
							if (((pubapplication)getApplication()).c_cur_tz_flag.equalsIgnoreCase("4")){
								String tmp_web_url = ((pubapplication)getApplication()).c_cur_tz_azurl;
								// Same rewriting as the invite banner: a login marker, two
								// placeholders, then the raw id appended at the end.
								if (tmp_web_url.indexOf("?login=yes") > 0){
									if (((pubapplication)getApplication()).c_pub_cur_user.length()==0){
										Intent intent = new Intent();
										intent.setClass(UserMain.this, UserLogin.class);
										startActivity(intent);
										return;
									}
								}
								if (tmp_web_url.indexOf("c_app=xxx") > 0) {
									tmp_web_url = tmp_web_url.replace("c_app=xxx", "c_app=a"+getResources().getString(R.string.name_lm));
								}
								//附加
								if (tmp_web_url.indexOf("c_market=xxx") > 0){
									tmp_web_url = tmp_web_url.replace("c_market=xxx","c_market="+(getResources().getString(R.string.umeng_channel)));
								}

								if (((pubapplication)getApplication()).c_pub_cur_user.length() > 0){
									tmp_web_url = tmp_web_url + ((pubapplication)getApplication()).c_pub_cur_user;
								}
                            	callopenwebtwo(tmp_web_url);
							}else{
								Uri uri;
								if (((pubapplication)getApplication()).c_cur_tz_flag.equalsIgnoreCase("2")){
									uri = Uri.parse(((pubapplication)getApplication()).c_cur_tz_azurl);
									Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(intent2);
								}else{
									if (((pubapplication)getApplication()).c_cur_tz_flag.equalsIgnoreCase("3")){
										//带市场的下载广告应用
										try {
											// Here the link field holds a package id. A missing
											// market app makes startActivity throw, and the catch
											// shows a toast.
											uri = Uri.parse("market://details?id="+((pubapplication)getApplication()).c_cur_tz_azurl);
											Intent intent = new Intent(Intent.ACTION_VIEW, uri);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
										} catch (Exception e) {
											((pubapplication)getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
										}
									}else{
										if (((pubapplication)getApplication()).c_cur_tz_flag.equalsIgnoreCase("6")){
											//在应用市场中打开本应用去评价
											try {
												// Opens this app's own package page in the market,
												// with the same toast fallback.
												uri = Uri.parse("market://details?id="+getPackageName());
												Intent intent = new Intent(Intent.ACTION_VIEW, uri);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
											} catch (Exception e) {
												((pubapplication)getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
											}
										}else{
											if ( ((pubapplication)getApplication()).c_cur_tz_flag.equalsIgnoreCase("7")) {
												// Pulls the values of lm, lmid and tag, each cut at
												// the next '&'. For "x?lm=bbxc&lmid=12&tag=t" this
												// gives lm "bbxc", lmid "12" and tag "t". Without
												// "lm=" nothing happens.
												if ( ((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lm=") >= 0){
													String tmp_lm = ((pubapplication) getApplication()).c_cur_tz_azurl.substring(((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lm=") + 3);
													if (tmp_lm.indexOf("&") >= 0) {
														tmp_lm = tmp_lm.substring(0, tmp_lm.indexOf("&"));
													}
													String tmp_lmid = "";
													if (((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lmid=") >= 0){
														tmp_lmid = ((pubapplication) getApplication()).c_cur_tz_azurl.substring(((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lmid=") + 5);
														if (tmp_lmid.indexOf("&") >= 0) {
															tmp_lmid = tmp_lmid.substring(0, tmp_lmid.indexOf("&"));
														}
													}
													String tmp_tag = "";
													if (((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("tag=") >= 0){
														tmp_tag = ((pubapplication) getApplication()).c_cur_tz_azurl.substring(((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("tag=") + 4);
														if (tmp_tag.indexOf("&") >= 0) {
															tmp_tag = tmp_tag.substring(0, tmp_tag.indexOf("&"));
														}
													}
													// Maps the lm value to the c_in_tag number for
													// ListmainHL: yqh gives 3, bbxc 2, dzhk 4, dzxc 5,
													// cydz 6 and hlqj stays 1. qbzx opens the wallet
													// screen, and any other value does nothing.
													if (tmp_lm.equalsIgnoreCase("hlqj") || tmp_lm.equalsIgnoreCase("bbxc") ||
															tmp_lm.equalsIgnoreCase("yqh") || tmp_lm.equalsIgnoreCase("dzhk") ||
															tmp_lm.equalsIgnoreCase("dzxc") || tmp_lm.equalsIgnoreCase("cydz")) {
														String tmp_hl_tag = "1";
														if (tmp_lm.equalsIgnoreCase("yqh")){
															tmp_hl_tag = "3";
														}else{
															if (tmp_lm.equalsIgnoreCase("bbxc")) {
																tmp_hl_tag = "2";
															}
															if (tmp_lm.equalsIgnoreCase("dzhk")) {
																tmp_hl_tag = "4";
															}
															if (tmp_lm.equalsIgnoreCase("dzxc")) {
																tmp_hl_tag = "5";
															}
															if (tmp_lm.equalsIgnoreCase("cydz")) {
																tmp_hl_tag = "6";
															}
														}
														Intent tmp_intent = new Intent(UserMain.this, ListmainHL.class);
														Bundle tmp_bundle = new Bundle();
														tmp_bundle.putString("c_in_type", "1");
														tmp_bundle.putString("c_in_tag", tmp_hl_tag);
														tmp_bundle.putString("c_in_soutag", tmp_tag);
														tmp_bundle.putString("c_in_xl", tmp_lmid);
														tmp_bundle.putInt("c_in_flag", 1);
														tmp_intent.putExtras(tmp_bundle);
														tmp_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
														startActivity(tmp_intent);
													}else{
														if (tmp_lm.equalsIgnoreCase("qbzx")){
															Intent tmp_intent = new Intent(UserMain.this, UserMonery.class);
															startActivity(tmp_intent);
														}
													}
												}
											}
										}
									}
								}
							}
						}

					}else{
						((pubapplication)getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
					}
				}
			});
		}

		//注册事件
		lay_usermain_bdwx = (LinearLayout) findViewById(R.id.lay_usermain_bdwx);
		// Binding requires an account. Flag "4" only shows text naming the public account to
		// follow; any other flag sends a WeChat auth request.
		lay_usermain_bdwx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((pubapplication)getApplication()).c_pub_cur_user.length() > 0) {
					if (((pubapplication)getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("4")) {
						((pubapplication)getApplication()).showpubDialog(UserMain.this, getResources().getString(R.string.hint_title),
								"亲，请在微信中添加："+((pubapplication)getApplication()).c_pub_wx_gzh+" 关注我们的公众号，以后各种通知或奖励等也会通过我们的微信公众号来送达。");
					}else{
						// After the request goes out, c_cur_wyxreturn_flag is set to 2. onResume
						// sees that flag and, once an unionid has arrived, posts the binding
						// through readwxuserinfo.
						SendAuth.Req req = new SendAuth.Req();
						req.scope = "snsapi_userinfo";
						req.state = "android_wyx";
						weixin_api.sendReq(req);
						((pubapplication)getApplication()).c_cur_wyxreturn_flag = 2;
					}
                } else {
                    ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
                }
            }
        });

		LinearLayout lay_usermain_qbgl = (LinearLayout) findViewById(R.id.lay_usermain_qbgl);
		lay_usermain_qbgl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Language 1 opens the wallet screen. Any other language shows the available
				// amount in a dialog, and the arrow is hidden further down to match.
				if (((pubapplication)getApplication()).c_pub_cur_user.length()>0) {
					if (((pubapplication)getApplication()).c_cur_language == 1) {
						Intent intent = new Intent();
						intent.setClass(UserMain.this, UserMonery.class);
						startActivity(intent);
					}else{
						//海外对此模块的修改
						((pubapplication)getApplication()).showpubDialog(UserMain.this,getResources().getString(R.string.hint_title),"Hello, your current available amount is: " +((pubapplication)getApplication()).c_pub_userxj_count+" RMB");
					}
				}else{
					((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
				}
			}
		});

		if (((pubapplication)getApplication()).c_cur_language != 1) {
			ImageView img_usermain_qbarrow = (ImageView)findViewById(R.id.img_usermain_qbarrow);
			img_usermain_qbarrow.setVisibility(View.GONE);
		}

        LinearLayout tmp_lay_mh = (LinearLayout) findViewById(R.id.lay_usermain_myhl);
		tmp_lay_mh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserMain.this, ListmainMyList.class);
				Bundle bundle = new Bundle();
				// Comma list of sort values passed to ListmainMyList; the cydz row below passes
				// "6" only.
				bundle.putString("c_in_sort", "1,2,3,4,5,7");
				bundle.putString("c_in_user", ((pubapplication)getApplication()).c_pub_cur_user);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		tmp_lay_mh = (LinearLayout) findViewById(R.id.lay_usermain_mysc);
		tmp_lay_mh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication)getApplication()).c_pub_cur_user.length()>0) {
					Intent intent = new Intent(UserMain.this, ListmainCJSC.class);
					Bundle bundle = new Bundle();
					bundle.putString("c_in_sort", "");
					bundle.putString("c_in_user", ((pubapplication)getApplication()).c_pub_cur_user);
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
				}
			}
		});
		tmp_lay_mh = (LinearLayout) findViewById(R.id.lay_usermain_mysj);
		tmp_lay_mh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication)getApplication()).c_pub_cur_user.length()>0) {
					Intent intent = new Intent(UserMain.this, ListmainMyHB.class);
					startActivity(intent);
				}else{
					((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
				}
			}
		});

        tmp_lay_mh = (LinearLayout) findViewById(R.id.lay_usermain_mysp);
        tmp_lay_mh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
					Intent intent = new Intent(UserMain.this, ListmainDZXSPBM.class);
					Bundle bundle = new Bundle();
					bundle.putString("c_in_type", "1");
					bundle.putString("c_in_user", ((pubapplication)getApplication()).c_pub_cur_user);
					intent.putExtras(bundle);
					startActivity(intent);
                } else {
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
                }
            }
        });

		tmp_lay_mh = (LinearLayout) findViewById(R.id.lay_usermain_cydz);
		// The cydz row is hidden only when c_cur_cjcj_isdz is "0"; any other value shows it.
		if (((pubapplication)getApplication()).c_cur_cjcj_isdz.equalsIgnoreCase("0")) {
			tmp_lay_mh.setVisibility(View.GONE);
		} else {
			tmp_lay_mh.setVisibility(View.VISIBLE);
		}
		tmp_lay_mh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
					Intent intent = new Intent(UserMain.this, ListmainMyList.class);
					Bundle bundle = new Bundle();
					bundle.putString("c_in_sort", "6");
					bundle.putString("c_in_user", ((pubapplication)getApplication()).c_pub_cur_user);
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
                }
			}
		});

		LinearLayout tmp_lay_mh2 = (LinearLayout) findViewById(R.id.lay_usermain_zfy);
		tmp_lay_mh2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserMain.this, ListmainDZ.class);
				Bundle bundle = new Bundle();
				bundle.putInt("c_go_fs", 1);
                bundle.putString("c_go_sort", "2,7");
                bundle.putString("c_go_xl", "");
                bundle.putString("c_go_title", "祝福语文案");
                bundle.putString("c_go_tag", "");
                intent.putExtras(bundle);
                startActivity(intent);
			}
		});
		tmp_lay_mh2 = (LinearLayout) findViewById(R.id.lay_usermain_qqjt);
		tmp_lay_mh2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// readptview with mode 6 opens PhotoPTView for one picture at 375 by 375, with no
				// picture list.
				readptview(6,1,375,375,"");   //调用编辑
			}
		});

		tmp_lay_mh2 = (LinearLayout) findViewById(R.id.lay_usermain_qjrl);
		tmp_lay_mh2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// indexOf(...) > 0 needs "|hyfw|" after position 0, so a flag string that starts
				// with it counts as absent. The same test governs the membership button and rows
				// below.
				if (((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
					Intent intent = new Intent(UserMain.this, GoodCalView.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_in_lb", 1);
					bundle.putString("c_in_title", "吉日日历");
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(UserMain.this, FindChaView.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_in_lb", 1);
					bundle.putString("c_in_title", getResources().getString(R.string.tools_qjrl));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		tmp_lay_mh2 = (LinearLayout) findViewById(R.id.lay_usermain_qjbk);
		tmp_lay_mh2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserMain.this, Listmain.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_type", "");
				bundle.putString("c_in_value", "");
				bundle.putString("c_in_wzsort", "20");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		tmp_lay_mh2 = (LinearLayout) findViewById(R.id.lay_usermain_pjgg);
		tmp_lay_mh2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserMain.this, ListmainJGG.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_type", "1");
				bundle.putString("c_in_tag", "8");
				bundle.putString("c_in_soutag", "");
				bundle.putString("c_in_soukey", "九宫");
				bundle.putString("c_in_title", "九宫格");
				bundle.putString("c_in_xl", "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		tmp_lay_mh2 = (LinearLayout) findViewById(R.id.lay_usermain_pzpq);
		tmp_lay_mh2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserMain.this, ListmainJGG.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_type", "2");
				bundle.putString("c_in_tag", "8");
				bundle.putString("c_in_soutag", "照片墙");
				bundle.putString("c_in_soukey", "");
				bundle.putString("c_in_title", "照片墙");
				bundle.putString("c_in_xl", "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		LinearLayout tmp_lay_mh3 = (LinearLayout) findViewById(R.id.lay_usermain_zpzh);
		tmp_lay_mh3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the gallery for up to nine pictures without camera or preview. The chosen
				// paths come back under REQUEST_PIC_CODE.
				ImageSelector.builder()
						.useCamera(false) // 设置是否使用拍照
						.setSingle(false)  //设置是否单选
						.canPreview(false) //是否可以预览图片
						.setMaxSelectCount(9) // 图片的最大选择数量
						.start(UserMain.this, REQUEST_PIC_CODE); // 打开相册
			}
		});
		tmp_lay_mh3 = (LinearLayout) findViewById(R.id.lay_usermain_qjxc);
		tmp_lay_mh3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserMain.this, ListmainHL.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_type", "1");
				bundle.putString("c_in_tag", "5");
				bundle.putString("c_in_soutag", "");
				bundle.putString("c_in_xl", "");
				bundle.putInt("c_in_flag",1);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});

		LinearLayout layall_hyzq_usermain = (LinearLayout) findViewById(R.id.layall_usermain_hyzq);
		// The whole section is shown only when c_cur_cjcj_ishyzq is "1".
		if (((pubapplication)getApplication()).c_cur_cjcj_ishyzq.equalsIgnoreCase("1")) {
			layall_hyzq_usermain.setVisibility(View.VISIBLE);
		} else {
			layall_hyzq_usermain.setVisibility(View.GONE);
		}
		LinearLayout tmp_lay_mh_hyzq = (LinearLayout) findViewById(R.id.lay_usermain_hyzq);
		tmp_lay_mh_hyzq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication)getApplication()).c_pub_cur_user.length() > 0) {
					// Vip values 1, 2, 5 and 6 may enter. Other values get a dialog whose upgrade
					// button opens the membership page.
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
						Intent intent = new Intent(UserMain.this, ListmainZX.class);
						Bundle bundle = new Bundle();
						bundle.putString("c_in_type", "1");
						bundle.putString("c_in_tag", "");
						bundle.putString("c_in_xl", "");
						bundle.putString("c_in_zx", "2");
						bundle.putInt("c_in_flag", 1);
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
						AlertDialog dialog = new AlertDialog.Builder(UserMain.this)
								.setTitle(getResources().getString(R.string.hint_title))
								.setMessage("对不起，当前栏目必须是普通会员才能进入。升级普通会员后即可进入，然后选择合适的请柬或相册模板，创建制作即可分享。")
								.setPositiveButton("升级会员", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										String hyfw_url = "";
										String tmp_web_url = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
		                            	if (tmp_web_url.length()==0){
		                            		hyfw_url = ((pubapplication)getApplication()).c_pub_webdomain_m;
		                            	}else{
		                            		hyfw_url = tmp_web_url;
		                            	}
										// Builds the membership page link. The base is
										// c_pub_cur_webmain_m, or c_pub_webdomain_m when that is
										// empty, plus c_wyx_help_hyfw and a query with c_fs, c_dj,
										// the current vip value, the app tag and the user id.
										hyfw_url = hyfw_url + ((pubapplication)getApplication()).c_wyx_help_hyfw+"?c_fs=1&c_dj=2&c_grade="+((pubapplication)getApplication()).c_pub_cur_uservip+"&c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+ ((pubapplication)getApplication()).c_pub_cur_user;
		                            	callopenweb(hyfw_url,0,0,"","","",0);
									}
								})
								.setNegativeButton("关闭窗体", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {

									}
								})
								.create();
						// Touches outside the dialog are ignored, so it closes only through one of
						// its two buttons.
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					}
				}else{
					((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
				}
			}
		});

		LinearLayout tmp_lay_mh3_myzp = (LinearLayout) findViewById(R.id.lay_usermain_myzpall);
		// Hidden when c_cur_read_dqsj is "1", which also switches the footer's home target below.
		if (((pubapplication)getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
			tmp_lay_mh3_myzp.setVisibility(View.GONE);
		}

		//显示功能
		btn_usermain_hyfw = (Button) findViewById(R.id.btn_usermain_hyfw);
		// The button's visibility is set here, but onResume hides it again for accounts whose
		// usergrade is not "0".
		if (((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
			btn_usermain_hyfw.setVisibility(View.VISIBLE);
		} else {
			btn_usermain_hyfw.setVisibility(View.GONE);
		}
        btn_usermain_hyfw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vip values 1, 2, 5 and 6 always get the membership page. Other values go to
                // UserPay when "|hbzf|" is in the flag string, and to the same page otherwise.
                if (((pubapplication)getApplication()).c_pub_cur_user.length() > 0) {
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
						String hyfw_url = "";
						String tmp_web_url = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
                    	if (tmp_web_url.length()==0){
                    		hyfw_url = ((pubapplication)getApplication()).c_pub_webdomain_m;
                    	}else{
                    		hyfw_url = tmp_web_url;
                    	}
						hyfw_url = hyfw_url + ((pubapplication)getApplication()).c_wyx_help_hyfw+"?c_fs=1&c_dj=2&c_grade="+((pubapplication)getApplication()).c_pub_cur_uservip+"&c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+ ((pubapplication)getApplication()).c_pub_cur_user;
                    	callopenweb(hyfw_url,0,0,"","","",0);
					}else{
						if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|") > 0) {
							jumpnewuserpay();
						} else {
							String hyfw_url = "";
							String tmp_web_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
							if (tmp_web_url.length() == 0) {
								hyfw_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
							} else {
								hyfw_url = tmp_web_url;
							}
							hyfw_url = hyfw_url + ((pubapplication) getApplication()).c_wyx_help_hyfw + "?c_fs=1&c_dj=2&c_grade=" + ((pubapplication) getApplication()).c_pub_cur_uservip + "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
							callopenweb(hyfw_url, 0, 0, "", "", "", 0);
						}
					}
                }else{
                    ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
                }
            }
        });

		LinearLayout tmp_lay_mh4 = (LinearLayout) findViewById(R.id.lay_usermain_hy);
		tmp_lay_mh4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an account this opens UserLogin. With one, nothing happens unless
				// "|hyfw|" is set. Vip "5" gets the c_wyx_help_hyfwb page with c_dj=2, and others
				// get the c_wyx_help_hyfw page without grade values.
				if (((pubapplication)getApplication()).c_pub_cur_user.length()==0){
					Intent intent = new Intent();
					intent.setClass(UserMain.this, UserLogin.class);
					startActivity(intent);
				}else{
					if (((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
						String hyfw_url = "";
						if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")) {
							String tmp_web_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
							if (tmp_web_url.length() == 0) {
								hyfw_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
							} else {
								hyfw_url = tmp_web_url;
							}
							hyfw_url = hyfw_url + ((pubapplication) getApplication()).c_wyx_help_hyfwb + "?c_dj=2&c_fs=1&c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
							callopenwebtwo(hyfw_url);
						} else {
							String tmp_web_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
							if (tmp_web_url.length() == 0) {
								hyfw_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
							} else {
								hyfw_url = tmp_web_url;
							}
							hyfw_url = hyfw_url + ((pubapplication) getApplication()).c_wyx_help_hyfw + "?c_fs=1&c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
							callopenwebtwo(hyfw_url);
						}
					}
				}
			}
		});
		// The badge is made visible only in onResume, for accounts whose usergrade is not "0". It
		// opens the c_wyx_help_hhrz page with the user id and channel.
		img_username_hypic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String hyfw_url = "";
				String tmp_web_url = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
            	if (tmp_web_url.length()==0){
            		hyfw_url = ((pubapplication)getApplication()).c_pub_webdomain_m;
            	}else{
            		hyfw_url = tmp_web_url;
            	}
				hyfw_url = hyfw_url + ((pubapplication)getApplication()).c_wyx_help_hhrz + "?c_app=a" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication)getApplication()).c_pub_cur_user + "&c_market="+(getResources().getString(R.string.umeng_channel));
				callopenweb(hyfw_url,0,0,"","","",0);
			}
		});

		//代理信息网页
		LinearLayout lay_usermain_dlwv = findViewById(R.id.rlay_usermain_dlwv);
		// Unlike the "|hyfw|" checks, ">= 0" accepts "|dl|" at any position, including the start
		// of the string.
		if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|dl|") >= 0){
			lay_usermain_dlwv.setVisibility(View.VISIBLE);
			WebView mwebview = findViewById(R.id.show_usermain_dlwv);
			mwebview.getSettings().setLoadWithOverviewMode(true);
			mwebview.getSettings().setUseWideViewPort(true);
			mwebview.getSettings().setUseWideViewPort(true);//支持双击缩放
			mwebview.getSettings().setJavaScriptEnabled(true);
			mwebview.getSettings().setAllowFileAccess(true);
			mwebview.getSettings().setBuiltInZoomControls(false);//不启用内置缩放装置
			mwebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条在WebView内侧显示
			mwebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//设置转换为混合模式
			// Appends an app marker, the version string and the app tag to the default user agent.
			// The fallback is used only when the default comes back empty.
			String ua = mwebview.getSettings().getUserAgentString();
			if (ua.length() == 0) {
				ua = ((pubapplication) getApplication()).c_moren_webuseragent;
			}
			ua = ua + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
			mwebview.getSettings().setUserAgentString(ua);

			// c_sign is the lowercase MD5 of a fixed prefix, the usergrade, "a", name_lm and the
			// user id. The same values are also sent in plain form in the query.
			String tmp_sign = MD5.lowMD5("wyx_dltc_"+((pubapplication) getApplication()).c_pub_cur_usergrade+"a"+getResources().getString(R.string.name_lm)+((pubapplication) getApplication()).c_pub_cur_user);
			String tmp_loadurl = "";
			String tmp_web_url = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
			if (tmp_web_url.length()==0){
				tmp_loadurl = ((pubapplication)getApplication()).c_pub_webdomain_m;
			}else{
				tmp_loadurl = tmp_web_url;
			}
			// Name and picture are appended unencoded, so characters such as '&' or spaces in them
			// end up in the query as they are.
			tmp_loadurl = tmp_loadurl + ((pubapplication) getApplication()).c_wyx_mpmob_dltc+"?c_app=a"+getResources().getString(R.string.name_lm)+"&c_isdl="+((pubapplication) getApplication()).c_pub_cur_usergrade+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user+
					"&c_name="+((pubapplication) getApplication()).c_pub_cur_name+"&c_pic="+((pubapplication) getApplication()).c_pub_cur_pic+
					"&c_sign="+tmp_sign;
			mwebview.loadUrl(tmp_loadurl);
			mwebview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String tmp_web_url) {
					// Only two link patterns are acted on: to_hzdl opens the hhrz page in QPwebtwo
					// with its own sign prefix, and to_dltg opens UserDLSet. Every other link is
					// ignored.
					if (tmp_web_url == null || tmp_web_url.length() == 0 || tmp_web_url.equalsIgnoreCase("about:blank")) {
					} else {
						//再处理
						if (tmp_web_url.indexOf("/help/wyx_lchelp.asp?fs=to_hzdl") >= 0) {
							//必须是要新开的窗口
							String tmp_loadurl = "";
							String tmp_web_url1 = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
							if (tmp_web_url1.length()==0){
								tmp_loadurl = ((pubapplication)getApplication()).c_pub_webdomain_m;
							}else{
								tmp_loadurl = tmp_web_url1;
							}
							String tmp_sign = MD5.lowMD5("wyx_dl_"+((pubapplication) getApplication()).c_pub_cur_usergrade+"a"+getResources().getString(R.string.name_lm)+((pubapplication) getApplication()).c_pub_cur_user);
							tmp_loadurl = tmp_loadurl + ((pubapplication) getApplication()).c_wyx_help_hhrz+"?c_app=a" + getResources().getString(R.string.name_lm)+"&isdl="+((pubapplication) getApplication()).c_pub_cur_usergrade+
									"&user="+((pubapplication) getApplication()).c_pub_cur_user+"&sign="+tmp_sign+
									"&c_market="+(getResources().getString(R.string.umeng_channel));
							callopenwebtwo(tmp_loadurl);
						}else{
							if (tmp_web_url.indexOf("/help/wyx_lchelp.asp?fs=to_dltg") >= 0) {
								Intent intent = new Intent();
								intent.setClass(UserMain.this, UserDLSet.class);
								startActivity(intent);
							}
						}
					}
					// Always returning true means the embedded view never follows a link by
					// itself; this callback handles every navigation.
					return true;
				}
			});
			//调用js文件的alert()方法
			mwebview.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
					new AlertDialog.Builder(UserMain.this)
							.setTitle(R.string.hint_title)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
															int which) {
											result.confirm();
										}
									}).setCancelable(false).create().show();
					return true;
				}
			});
		}else{
			lay_usermain_dlwv.setVisibility(View.GONE);
		}

		//底部导航栏
		LinearLayout tmp_lay_footele = (LinearLayout) findViewById(R.id.lay_usermain_foot_main);
		tmp_lay_footele.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tmp_intent;
				// With c_cur_read_dqsj set to "1", home is Qphbmain; otherwise Qpqjmain.
				// REORDER_TO_FRONT reuses an existing instance, and the fade animation goes
				// through the options bundle.
				if ( ((pubapplication)getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
					tmp_intent = new Intent(UserMain.this, Qphbmain.class);
				}else{
					tmp_intent = new Intent(UserMain.this, Qpqjmain.class);
				}
				Bundle bundle = new Bundle();
				bundle.putString("c_in_type", "");
				bundle.putString("c_in_value", "");
				tmp_intent.putExtras(bundle);
				tmp_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				ActivityOptions options = ActivityOptions.makeCustomAnimation(UserMain.this,
						R.anim.fade_in, R.anim.fade_out);   //动画效果
				startActivity(tmp_intent , options.toBundle());

			}
		});
		tmp_lay_footele = (LinearLayout) findViewById(R.id.lay_usermain_foot_wa);
		tmp_lay_footele.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tmp_intent = new Intent(UserMain.this, Pyqmain.class);
				Bundle bundle = new Bundle();
				bundle.putInt("c_in_fs", 1);
				bundle.putString("c_in_tag", "");
				bundle.putString("c_in_atag", "");
				bundle.putString("c_in_title", "");
				bundle.putString("c_in_glid", "");
				tmp_intent.putExtras(bundle);
				tmp_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				ActivityOptions options = ActivityOptions.makeCustomAnimation(UserMain.this,
						R.anim.fade_in, R.anim.fade_out);   //动画效果
				startActivity(tmp_intent , options.toBundle());
			}
		});
		tmp_lay_footele = (LinearLayout) findViewById(R.id.lay_usermain_foot_zp);
		tmp_lay_footele.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserMain.this, ListmainMyList.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_sort", "1,2,3,4,5,7");
				bundle.putString("c_in_user", ((pubapplication)getApplication()).c_pub_cur_user);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				ActivityOptions options = ActivityOptions.makeCustomAnimation(UserMain.this,
						R.anim.fade_in, R.anim.fade_out);   //动画效果
				startActivity(intent , options.toBundle());
			}
		});

		//钱币模块的处理
		if (((pubapplication)getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("0") || ((pubapplication)getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("3") ) {
			LinearLayout tmp_lay_hbmenu = (LinearLayout) findViewById(R.id.layall_usermain_qbgl);
			// Only "0" hides the wallet section. "3" passes the outer test but changes nothing
			// inside it.
			if (((pubapplication)getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("0")) {   //0时隐藏钱币模块
				tmp_lay_hbmenu.setVisibility(View.GONE);
			}
		}

		//如果已经有注册过了，就隐藏
		if (((pubapplication)getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0") || ((pubapplication)getApplication()).c_pub_cur_wxopenid.length() > 0
				|| ((pubapplication)getApplication()).c_pub_cur_wxunionid.length() > 0) {
			// The bind row is hidden when WeChat login is off or when an openid or unionid is
			// already stored; otherwise it is shown.
			lay_usermain_bdwx.setVisibility(View.GONE);
		} else {
			lay_usermain_bdwx.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Wires the customer-service panel's buttons once. The text and image views found here are
	 * filled later by the click handlers in onStartinit.
	 */
	private void onKFInit(){
		ImageView img_close_frameewmkf = ewmkfFramelayout.findViewById(R.id.img_close_frameewmkf);
		img_close_frameewmkf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
		txt_frameewmkf_text = ewmkfFramelayout.findViewById(R.id.txt_frameewmkf_text);
		img_frameewmkf_show = ewmkfFramelayout.findViewById(R.id.img_frameewmkf_show);
		Button btn_frameewmkf_share = ewmkfFramelayout.findViewById(R.id.btn_frameewmkf_share);
		btn_frameewmkf_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//发送图片到微信指定好友
				String tmp_wxqr_file = "";
				// Share and save use the same per-user file name, so both work on one downloaded
				// copy of the QR image.
				String tmp_img_file = "wxfk_"+((pubapplication) getApplication()).c_pub_cur_user+".png";  //文件名
				try {
					// Any exception from the download is swallowed and leaves the path empty,
					// which leads to the failure dialog.
					tmp_wxqr_file = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_zx_qywx, tmp_img_file);
				}catch (Exception ex){}
				if (tmp_wxqr_file.length() > 0) {
					((pubapplication)getApplication()).weixin_sendimg(UserMain.this,weixin_api,tmp_wxqr_file,0);
				}else{
                    ((pubapplication)getApplication()).showpubDialog(UserMain.this,getResources().getString(R.string.hint_title),"分享失败，请稍后再试试。");
				}
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
		//直接联系企业微信客服
		Button btn_frameewmkf_zjlx = ewmkfFramelayout.findViewById(R.id.btn_frameewmkf_zjlx);
		// The direct-contact button is shown only when c_pub_zx_wxdh is "1".
		if (((pubapplication) getApplication()).c_pub_zx_wxdh.equalsIgnoreCase("1")) {
			btn_frameewmkf_zjlx.setVisibility(View.VISIBLE);
		}else{
			btn_frameewmkf_zjlx.setVisibility(View.GONE);
		}
		btn_frameewmkf_zjlx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((pubapplication)getApplication()).startQYWXKF(weixin_api);
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
		Button btn_frameewmkf_save = ewmkfFramelayout.findViewById(R.id.btn_frameewmkf_save);
		btn_frameewmkf_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String file_path = "";
				String tmp_img_file = "wxfk_"+((pubapplication) getApplication()).c_pub_cur_user+".png";  //文件名
				try {
					file_path = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_zx_qywx, tmp_img_file);
				}catch (Exception ex){}
				if (file_path.length() > 0) {
					String tmp_hint = getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_success)+"，请打开微信去扫一扫二维码图片即可联系客服";
					// On Q and later the image is copied into shared Pictures storage through
					// copyFileToPubStore. Older versions copy it into DCIM, using the Camera
					// subfolder when it exists.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
						//替换为复制到公共目录
						Uri tmp_copyFileUri = ((pubapplication) getApplication()).copyFileToPubStore(UserMain.this, file_path, tmp_img_file, Environment.DIRECTORY_PICTURES);
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, tmp_copyFileUri));
					}else{
						//如果有Camera，放在这个目录
						String file_dir = ((pubapplication) getApplication()).PUB_DCIM_PATH +"Camera"+ File.separator;
						if (!new File(file_dir).exists()) {
							file_dir = ((pubapplication) getApplication()).PUB_DCIM_PATH;
						}
						// The media scan is requested only after a successful copy. On older
						// versions a failed copy still reaches the success dialog, because the
						// hint text is never empty.
						boolean issave_ok = ((pubapplication) getApplication()).copyFile(file_path, file_dir+tmp_img_file);
						if (issave_ok) {
							Uri uri = Uri.fromFile(new File(file_dir + tmp_img_file));
							Intent tmp_uri_intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							tmp_uri_intent.setData(uri);
							sendBroadcast(tmp_uri_intent);
						}
					}
					if (tmp_hint.length() > 0) {
						AlertDialog dialog = new AlertDialog.Builder(UserMain.this)
								.setTitle(getResources().getString(R.string.hint_title))
								.setMessage(tmp_hint+"\n是否马上打开微信？")
								.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										((pubapplication) getApplication()).startWechat(UserMain.this);
									}
								})
								.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
									}
								})
								.create();
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					} else {
						((pubapplication) getApplication()).showpubDialog(UserMain.this, getResources().getString(R.string.hint_title), "保存失败1，请稍后再试试。");
					}
				}else{
                    ((pubapplication)getApplication()).showpubDialog(UserMain.this,getResources().getString(R.string.hint_title),"保存失败，请稍后再试试。");
				}
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Finishes a WeChat binding started from the bind row. It needs an unionid from the auth
	 * return, and it always resets c_cur_wyxreturn_flag to 0 so onResume does not retry.
	 */
	private void readwxuserinfo(){
		if (((pubapplication)getApplication()).c_tmp_login_unionid.length() > 0){
			// On success the bind row is hidden. On failure it stays visible, so the user can try
			// again.
			if (useruniondata()){
				((pubapplication)getApplication()).showpubToast("微信授权绑定成功！下次可以直接用微信登录。",5000);
				lay_usermain_bdwx.setVisibility(View.GONE);
			}else{
				((pubapplication)getApplication()).showpubToast("微信绑定失败！可能是网络中断，请稍后再试试。",5000);
			}
		}else{
			((pubapplication)getApplication()).showpubToast("微信授权失败！网络中断，请稍后再试试。");
		}
		((pubapplication)getApplication()).c_cur_wyxreturn_flag = 0;
	}

	/**
	 * Posts the binding synchronously on the calling thread. "1" means bound, and "2" means the
	 * WeChat account is already bound elsewhere (returned as true after a toast).
	 * "http_error_400", any other reply or an exception gives false.
	 */
	private boolean useruniondata() {
		// c_ac hashes a fixed prefix plus today's date, so it changes daily. c_ac2 hashes another
		// prefix plus the user, openid and unionid, tying it to this exact binding.
		String tmp_ac = MD5.lowMD5("ixvevio_savepuddata_24"+((pubapplication)getApplication()).GetNowDate(1));
		String tmp_ac2 = MD5.lowMD5("wyx_wxbd_24"+((pubapplication)getApplication()).c_pub_cur_user+((pubapplication)getApplication()).c_tmp_login_openid+((pubapplication)getApplication()).c_tmp_login_unionid);
		Map<String,String> params = new HashMap<String, String>();

		params.put("c_lb", "24");
		params.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
		params.put("c_openid", ((pubapplication)getApplication()).c_tmp_login_openid);
		params.put("c_unionid", ((pubapplication)getApplication()).c_tmp_login_unionid);
		params.put("c_wx_type", getResources().getString(R.string.user_wxlb));
		params.put("c_isyz", "1");  //1为有验证
		params.put("c_ac", tmp_ac);
		params.put("c_ac2", tmp_ac2);
		params.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));

		try {
        	String tmp_web_url = ((pubapplication)getApplication()).c_cur_user_domain;
        	// c_cur_user_domain is preferred; c_pub_webdomain_m is used only when it is empty.
        	if (tmp_web_url.length()==0){
        		tmp_web_url = ((pubapplication)getApplication()).c_pub_webdomain_m;
            }
			String out_rtn = pubfunc.sendPostRequest( tmp_web_url + ((pubapplication) getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
			if (out_rtn.equalsIgnoreCase("http_error_400")) {
				return false;
			} else {
				if (out_rtn.equalsIgnoreCase("1")) {
					((pubapplication)getApplication()).showpubToast("微信授权绑定成功！下次可以直接用微信登录。");
					return true;
				}else{
					if (out_rtn.equalsIgnoreCase("2")){
						((pubapplication)getApplication()).showpubToast("微信授权绑定失败！原因：您已有会员账号绑定过微信(您可能注册了多个账号)，无法重复绑定，谢谢。",6000);
						return true;
					}else{
						return false;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	private void readsharepub(){
		// The share link is c_cur_down_domain plus c_web_tmp_url plus "?c_app=a" and name_lm.
		// "&c_user=" and the id are added only when usergrade is not "0".
		c_cur_tg_url = ((pubapplication)getApplication()).c_cur_down_domain + ((pubapplication)getApplication()).c_web_tmp_url +"?c_app=a" + getResources().getString(R.string.name_lm);
		if (!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
			c_cur_tg_url = c_cur_tg_url + "&c_user=" + ((pubapplication)getApplication()).c_pub_cur_user;
		}
		MMAlert.showAlert(UserMain.this, getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item3),null, new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) {
				// Menu items 0 and 1 go to readweixin, which uses the index as the target (0 a
				// chat, 1 the timeline). Item 2 goes to the library share panel.
				switch (whichButton) {
					case 0:
					case 1:
						readweixin(whichButton);
						break;
					case 2:
						readumengshare();
						break;
				}
			}
		});
	}

	private void readweixin(int tmp_xz){
		String file_path = "";
		// Flag "0" blocks WeChat sharing entirely. After that the app must be installed, and
		// c_cur_wyxreturn_flag must be 0, so no share starts while an auth return is pending.
		if (((pubapplication)getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")){
			((pubapplication)getApplication()).showpubToast("暂时不能分享到微信中。");
		}else {
			if (((pubapplication) getApplication()).checkApkExist(UserMain.this, "com.tencent.mm")) {
				if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 0) {
					// c_pub_wxfxfs_flag picks the method: "0" uses the SDK, "1" sends intents to
					// WeChat screens, and any other value copies the text and offers to open
					// WeChat.
					if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = c_cur_tg_url;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = getResources().getString(R.string.app_name);
						msg.description = "是专业制作邀请函/婚礼/满月/升学/贺卡/相册/请柬等制作工具APP。";
						Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
						msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, false, 1, 80);
						// A stored weixin_bundle means WeChat asked this app for content. The page
						// is then sent as the response, and the screen closes so control returns
						// to WeChat.
						if (((pubapplication) getApplication()).weixin_bundle == null) {
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
							req.message = msg;
							if (tmp_xz==0){
								req.scene = SendMessageToWX.Req.WXSceneSession;
							}else{
								req.scene = SendMessageToWX.Req.WXSceneTimeline;
							}
							weixin_api.sendReq(req);
						} else {
							GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
							resp.transaction = ((pubapplication) getApplication()).weixin_getTransaction();
							resp.message = msg;
							weixin_api.sendResp(resp);
							UserMain.this.finish();
						}
					}else{
						if (((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){
							((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
							if (tmp_xz==0){
								try {
									Intent intent = new Intent(Intent.ACTION_SEND);
									intent.setType("text/plain");
									ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
									intent.setComponent(comp);
									intent.setAction(Intent.ACTION_SEND);
									intent.setType("text/plain");
									intent.putExtra(Intent.EXTRA_TEXT, "是专业制作邀请函/婚礼/满月/升学/贺卡/相册/请柬等制作工具APP。\n" + c_cur_tg_url);
									startActivity(intent);
								} catch (Exception e) {
									((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
								}
							}else{
								//分享到朋友圈方式
								Bitmap tmp_img_net = null;
								String tmp_file_url = "";
								// The timeline image is the local avatar, else the downloaded
								// remote avatar, each decoded at 80 by 80, and else the app icon.
								if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0){
									tmp_img_net = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic,80,80);
								}else{
									if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0){
										try {
											file_path = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, tmp_file_url);
										}catch (Exception ex){}
										tmp_img_net = ((pubapplication) getApplication()).PicdecodeFile_2(file_path,80,80);
									}
								}
								Uri uri;
								// insertImage returns null when it cannot store the bitmap.
								// Uri.parse then throws, and the catch shows the fallback toast.
								try {
									if (tmp_img_net != null){
										uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), tmp_img_net,null,null));
									}else{
										uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.icon),null,null));
									}
									ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
									Intent intent = new Intent();
									intent.setComponent(comp);
									intent.setAction(Intent.ACTION_SEND);
									intent.setType("image/*");
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
									intent.putExtra("Kdescription","是专业制作邀请函/婚礼/满月/升学/贺卡/相册/请柬等制作工具APP。\n" + c_cur_tg_url);
									intent.putExtra(Intent.EXTRA_STREAM, uri);
									startActivity(intent);
								} catch (Exception e) {
									((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
								}
							}
						}else {
							//如果不是API接口
							ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
							// Puts the text and link on the clipboard before the dialog, so the
							// copy exists even if WeChat cannot be opened.
							cmb.setText("是专业制作邀请函/婚礼/满月/升学/贺卡/相册/请柬等制作工具APP。\n\n" + c_cur_tg_url);
							new AlertDialog.Builder(UserMain.this)
									.setTitle("复制分享")
									.setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
									.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											try {
												Intent intent = new Intent();
												ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
												intent.setAction(Intent.ACTION_MAIN);
												intent.addCategory(Intent.CATEGORY_LAUNCHER);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												intent.setComponent(cmp);
												startActivity(intent);
											} catch (Exception e) {
												((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
											}
										}
									})
									.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									}).create().show();
						}
					}
				}else{
					((pubapplication)getApplication()).showpubToast("当前微信可能还在加载中，您可以退出再打开去转发分享！");
				}
			} else {
				((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
			}
		}
	}

	private void readumengshare(){
		// The share panel opens only when the package named in this check is installed, even
		// though it also lists QQ and Qzone.
		if (((pubapplication)getApplication()).checkApkExist(UserMain.this, "com.sina.weibo")){
			String subject = getResources().getString(R.string.ixvevio_apptext);
			String text2 = "请柬邀请函贺卡视频等制作，欢迎你进来看看，分享我们的喜悦！查看地址："+c_cur_tg_url;
			String title = c_cur_tg_url;
			UMImage image = new UMImage(this,BitmapFactory.decodeResource(getResources(), R.drawable.icon_96));
			UMWeb web = new UMWeb(title);
			web.setTitle(subject);//标题
			web.setThumb(image);  //缩略图
			web.setDescription(text2);//描述

			new ShareAction(UserMain.this).withText(subject)
					.setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
					.withMedia(image)
					.withText(subject)
					.withMedia(web)
					.setCallback(umShareListener)
					.open();
		}else{
			((pubapplication)getApplication()).showpubToast("您还没有安装新浪微博，无法分享！");
		}
	}

	/**
	 * Receives the share panel's outcome. onActivityResult forwards every result to UMShareAPI so
	 * these callbacks can fire.
	 */
	UMShareListener umShareListener = new UMShareListener() {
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
		public void onStart(SHARE_MEDIA share_media) {

		}
	};

	/**
	 * Mode 4 opens HBPTView and every other mode opens PhotoPTView. Only the mode, count, size and
	 * picture list vary; the other extras are sent empty.
	 */
	private void readptview(int tmp_fs, int tmp_num, int tmp_wid, int tmp_hei, String in_piclist) {
		Intent intent = new Intent();
		if (tmp_fs==4) {
			intent.setClass(UserMain.this, HBPTView.class);
		}else{
			intent.setClass(UserMain.this, PhotoPTView.class);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("c_in_fs", tmp_fs);
		bundle.putInt("c_in_num", tmp_num);
		bundle.putInt("c_in_width", tmp_wid);
		bundle.putInt("c_in_height", tmp_hei);
		bundle.putString("c_in_linkid", "");
		bundle.putString("c_in_hlid", "");
		bundle.putString("c_in_type", "");
		bundle.putString("c_in_sort", "");
		bundle.putString("c_in_xl", "");
		bundle.putString("c_in_piclist", in_piclist);
		bundle.putString("c_in_title", "");
		bundle.putString("c_in_pic", "");
		bundle.putString("c_in_tag", "");
		bundle.putString("c_in_locpic", "");
		bundle.putString("c_in_price", "");
		bundle.putString("c_in_flag", "0");
		bundle.putString("c_in_lochbid", "");
		bundle.putString("c_in_loctext", "");
        bundle.putString("c_in_mrtxt", "");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Clears c_cur_tmp_zfshow_flag before opening UserPay with lb 2 and a fixed title, then
	 * applies the zoom transition.
	 */
	private void jumpnewuserpay(){
		((pubapplication)getApplication()).c_cur_tmp_zfshow_flag = false;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(UserMain.this, UserPay.class);
		bundle.putInt("c_go_lb", 2);
		bundle.putString("c_go_grade", "");
		bundle.putString("c_go_price", "");
		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", "");
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_xlsort", "");
		bundle.putString("c_go_title", "升级会员");
		bundle.putString("c_go_text", "");
		bundle.putInt("c_go_zd", 1);
		intent.putExtras(bundle);
		startActivity(intent);
		//转场动画
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * Opens webmain only when the network is available, and otherwise shows a toast. flag 1 asks
	 * for a RETURN_PAY_CODE result; every caller in this class passes 0.
	 */
	private void callopenweb(String cur_url, int cur_zoom,int c_share,String c_share_url,String c_share_name,String c_share_text,int flag) {
		if (((pubapplication)getApplication()).isNetworkAvailable()){
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(UserMain.this, webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom",cur_zoom);
			bundle.putInt("c_share",c_share);
			bundle.putString("c_cur_url",cur_url);
			//加入分享参数
			bundle.putString("c_share_url",c_share_url);
			bundle.putString("c_share_name",c_share_name);
			bundle.putString("c_share_text",c_share_text);
			intent.putExtras(bundle);
			if (flag == 1){
				startActivityForResult(intent, RETURN_PAY_CODE);
			}else{
				startActivity(intent);
			}
			closeloadshowpar(false);
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * Same network gate as callopenweb, but it opens QPwebtwo, sending only the link and leaving
	 * the user fields empty.
	 */
	private void callopenwebtwo(String cur_url){
		if (((pubapplication)getApplication()).isNetworkAvailable()){
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(UserMain.this, QPwebtwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url",cur_url);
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
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	/**
	 * 后台线程读取或提交数据，结果交给load_handler处理
	 */
	private void load_Thread(final int tmp_lb,final  int tmp_tr) {

		// With no network nothing runs. For case 20 the counter is reset so the next onStartinit
		// retries the settings load.
		boolean iscon = ((pubapplication)getApplication()).isNetworkAvailable();
		if (iscon) {
			cur_tmp_returnxml = "";
			// Only a tr value of 1 shows the loading cover; both callers here pass 0.
			if (tmp_tr == 1){
				closeloadshowpar(true);
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Prepares a Looper on the worker so code called below that needs one can run.
					// Quitting before loop() makes loop() return at once, so the thread ends.
					Looper.prepare();
					Message msg = new Message();
					msg.what = tmp_lb;
					switch (tmp_lb) {
						case 10:
							Bundle data = new Bundle();
							data.putString("msg_a", ((pubapplication)getApplication()).savewebyhqdata("52", ((pubapplication)getApplication()).c_pub_cur_user,"31",((pubapplication)getApplication()).c_cur_web_imgurl));
							msg.setData(data);
							break;
						case 20:
							Bundle data0 = new Bundle();
							// Reads the settings a second time when the first reply is empty; two
							// empty replies pass an empty string to the handler.
							cur_tmp_returnxml = ((pubapplication)getApplication()).readwebauyousetdata();  //读系统参数设置
							if (cur_tmp_returnxml.length() < 1) {
								cur_tmp_returnxml = ((pubapplication)getApplication()).readwebauyousetdata();//读系统参数设置
							}
							data0.putString("msg_a", cur_tmp_returnxml);
							msg.setData(data0);
							break;
					}
					// The Message carries msg.what equal to tmp_lb, so load_handler switches on
					// the same 10 or 20 chosen by the caller.
					load_handler.sendMessage(msg);
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {
			if (tmp_lb == 20){
				((pubapplication)getApplication()).c_cur_auyouset = 0;
			}
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * Created on the main thread, so its replies run there and can touch views and show dialogs.
	 */
	Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String tmp_rtn = "";
			switch (msg.what) {
			case 10:
				tmp_rtn = msg.getData().getString("msg_a");
				// Redemption replies: "1" succeeded and offers a re-login to refresh the local
				// member state; "2" means an invalid or used code; "3" means expired; anything
				// else means bad input.
				if (tmp_rtn.equalsIgnoreCase("1")) {
					AlertDialog dialog = new AlertDialog.Builder(UserMain.this)
							.setTitle(R.string.hint_title)
							.setMessage("兑换成功！欢迎您成为会员。为了更新您本地手机上的会员状态，请退出重新登录使用，谢谢！")
							.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (((pubapplication)getApplication()).userlogout()){
										//打开登录界面
										Intent intent = new Intent();
										intent.setClass(UserMain.this, UserLogin.class);
										startActivity(intent);
									}
								}
							})
							.create();
					dialog.show();
					dialog.setCanceledOnTouchOutside(false);

				}else{
					if (tmp_rtn.equalsIgnoreCase("2")){
						((pubapplication)getApplication()).showpubDialog(UserMain.this,getResources().getString(R.string.hint_title),"对不起，无效的兑换码或已使用！");
					}else{
						if (tmp_rtn.equalsIgnoreCase("3")){
							((pubapplication)getApplication()).showpubDialog(UserMain.this,getResources().getString(R.string.hint_title),"对不起，兑换已过期！您可以联系客服咨询。");
						}else{
							((pubapplication)getApplication()).showpubDialog(UserMain.this,getResources().getString(R.string.hint_title),"对不起，无效的兑换码！参数错误。");
						}
					}
				}
				break;
			case 20:
				tmp_rtn = msg.getData().getString("msg_a");  //读系统参数设置
				// Parses the settings text. An "@error@" result resets c_cur_auyouset so the load
				// is tried again on the next onStartinit.
				String tmp_rtn_richx = ((pubapplication)getApplication()).readwebauyousetdatatoxml(tmp_rtn);
				if (tmp_rtn_richx.equalsIgnoreCase("@error@")){
					((pubapplication)getApplication()).c_cur_auyouset = 0;
				}
				break;
			}
		}
	};

	//控件显示时间
	private void closeloadshowpar(boolean isshow) {
		// true shows the cover at once; false hides it after one second. Callers show it, start an
		// activity, then call false, so the cover outlasts the launch.
		if (isshow) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			// Created on the main thread, so the delayed hide runs there.
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);

				}
			}, 1000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case RETURN_PAY_CODE:
				if (resultCode == Activity.RESULT_OK) {
					//拉取会员信息
					((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
				}
				break;
			case RETURN_YHQ_CODE:
				if (resultCode == Activity.RESULT_OK) {
					//兑换优惠券码
					if (((pubapplication) getApplication()).c_cur_web_imgurl.length() > 1) {
						// Submits only when the coupon screen left more than one character in
						// c_cur_web_imgurl; otherwise a dialog asks for a code.
						load_Thread(10, 0);
					}else{
						((pubapplication) getApplication()).showpubDialog(UserMain.this,getResources().getString(R.string.hint_title),"对不起，请先选择或输入兑换码！");
					}
				}
				break;
			case REQUEST_PIC_CODE:
				if (resultCode == RESULT_OK) {
					// Builds a JSON array with one {"url","text"} object per non-empty path. The
					// paths a and b give [{"url":"a","text":""},{"url":"b","text":""}]. Paths are
					// inserted unescaped.
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size()>0) {
						String tmp_img_net = "";
						for (int i = 0; i < images.size(); i++) {
							if(images.get(i).length()>0) {
								if (tmp_img_net.length() == 0) {
									tmp_img_net = "{\"url\":\"" + images.get(i) + "\",\"text\":\"\"}";
								} else {
									tmp_img_net = tmp_img_net + ",{\"url\":\"" + images.get(i) + "\",\"text\":\"\"}";
								}
							}
						}
						// Fewer than three characters means no path was kept, so an empty list is
						// sent. The count passed on is still the full selection size.
						if (tmp_img_net.length() >= 3){
							tmp_img_net = "["+tmp_img_net + "]";
						}else{
							tmp_img_net = "";
						}
						readptview(1,images.size(),540,960,tmp_img_net);
					}
				}
				break;
		}
		///回调
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded after the switch, whatever the request code, so the share library sees results
		// from its own screens.
		UMShareAPI.get(UserMain.this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() { //退出时回收
		// Drops the avatar's background and reference, and recycles mBitmap when one is held and
		// not already recycled.
		if (img_userlogo != null) {
			img_userlogo.setBackgroundDrawable(null);
			img_userlogo = null;
		}
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
			System.gc();
		}
		super.onDestroy();
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume for session tracking.
        MobclickAgent.onPause(this);//友盟
    }

	@Override
	protected void onResume() {
		//下拉数据高度
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);

		// Closes the screen when the account was cleared while it was in the background. This also
		// keeps the code below from touching views that onInit never bound.
		if (((pubapplication)getApplication()).c_pub_cur_user.length() == 0){
			UserMain.this.finish();
		}else{
			if (((pubapplication)getApplication()).c_pub_cur_pic.length() > 1){
				ImageManager2.from(UserMain.this).displayImage(img_userlogo,((pubapplication)getApplication()).c_pub_cur_pic,R.drawable.no_person_c,120,120,0,2);
			}
			txt_usermain_user.setText(((pubapplication)getApplication()).c_pub_cur_name);
			txt_usermain_rsgy.setText(((pubapplication)getApplication()).c_pub_cur_rsgy);
			txt_usermain_xjcount.setText(((pubapplication)getApplication()).c_pub_userxj_count);
			String tmp_grade_hint = "";
			// Vip 1, 2 and 6 get the user_viphy text, 4 and 5 user_pthy, and anything else
			// user_mfhy. The fixed far-future viptime adds a lifetime prefix.
			if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
				btn_usermain_hyfw.setText(getResources().getString(R.string.user_hysm));
				if (((pubapplication)getApplication()).c_pub_cur_viptime.equalsIgnoreCase("2099-12-31")){
					txt_usermain_hyhint.setText("终身"+getResources().getString(R.string.user_viphy));
					tmp_grade_hint = "终身"+getResources().getString(R.string.user_viphy);
				}else{
					txt_usermain_hyhint.setText(getResources().getString(R.string.user_viphy));
					tmp_grade_hint = getResources().getString(R.string.user_viphy);
				}
			}else{
				if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("4") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")) {
					btn_usermain_hyfw.setText(getResources().getString(R.string.user_hysm));
					if (((pubapplication)getApplication()).c_pub_cur_viptime.equalsIgnoreCase("2099-12-31")){
						txt_usermain_hyhint.setText("终身"+getResources().getString(R.string.user_pthy));
						tmp_grade_hint = "终身"+getResources().getString(R.string.user_pthy);
					}else{
						txt_usermain_hyhint.setText(getResources().getString(R.string.user_pthy));
						tmp_grade_hint = getResources().getString(R.string.user_pthy);
					}
				}else{
					txt_usermain_hyhint.setText(getResources().getString(R.string.user_mfhy));
					tmp_grade_hint = getResources().getString(R.string.user_mfhy);
				}
			}
			// Stays -100 unless an end date is processed below. The "|hyfw|" branch later compares
			// it with -60.
			double tmp_day_count = -100;
			if (((pubapplication)getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("6")
					|| ((pubapplication)getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("4") || ((pubapplication)getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("5")) {
				if (((pubapplication)getApplication()).c_pub_cur_viptime.length()>=8) {
					if (!((pubapplication)getApplication()).c_pub_cur_viptime.equalsIgnoreCase("2099-12-31")) {
						// For a previous vip of 1, 2, 4, 5 or 6 with an ordinary end date, a
						// negative DateTimeAdd result appends the plain end date, and zero or more
						// appends it with the user_ygq suffix.
						tmp_day_count = ((pubapplication)getApplication()).DateTimeAdd(1, ((pubapplication)getApplication()).c_pub_cur_viptime, 1, 4);
						if (tmp_day_count < 0) {
							tmp_grade_hint = tmp_grade_hint + " → " + getResources().getString(R.string.user_jzrq) + "：" + ((pubapplication)getApplication()).DateTimeToDateformat(((pubapplication)getApplication()).c_pub_cur_viptime, 1);
						} else {
							tmp_grade_hint = tmp_grade_hint + " → " + getResources().getString(R.string.user_jzrq) + "：" + ((pubapplication)getApplication()).DateTimeToDateformat(((pubapplication)getApplication()).c_pub_cur_viptime, 1) + "(" + getResources().getString(R.string.user_ygq) + ")";
						}
					}
				}
			}
			// Any usergrade other than "0" overrides the tier text with user_dlhy, shows the badge
			// and hides the membership button.
			if (!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
				img_username_hypic.setImageResource(R.drawable.ico_hot_dl);
				img_username_hypic.setVisibility(View.VISIBLE);
				txt_usermain_hyhint.setText(getResources().getString(R.string.user_dlhy));
				tmp_grade_hint = getResources().getString(R.string.user_dlhy);
				btn_usermain_hyfw.setVisibility(View.GONE);
			}

			if (((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0){
				// The status line replaces rsgy only when the day count is above -60. For example,
				// -30 replaces it, while the default -100 or -90 leaves the previous text.
				if (tmp_day_count > -60) {
					txt_usermain_rsgy.setText(getResources().getString(R.string.user_hyzt) + "：" + tmp_grade_hint);
				}
			}else{
				txt_usermain_rsgy.setText(((pubapplication)getApplication()).c_pub_cur_rsgy);
			}
		}
		// Finishes a binding started from the bind row once the auth return has stored an unionid.
		// Without one the flag stays 2, and readweixin keeps refusing to share.
		if (((pubapplication)getApplication()).c_cur_wyxreturn_flag == 2){  //绑定
			if (((pubapplication)getApplication()).c_tmp_login_unionid.length() > 0){
                readwxuserinfo();
			}
		}
		// Called after the refresh above; MobclickAgent follows it.
		super.onResume();
        MobclickAgent.onResume(this);//友盟
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press sets isExit and shows a toast. A second press while isExit is still
		// set finishes and calls exitmain. Other keys are returned as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isExit == false) {
				isExit = true; // 准备退出
				((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.quit_message));
				// Schedules the reset two seconds later, only while hasTask is false.
				if (!hasTask) {
					tExit.schedule(task, 2000);
				}
			} else {
				finish();
				((pubapplication)getApplication()).exitmain();
			}
		}
		return false;
	}

	/**
	 * Created on the main thread. Message 1 re-posts message 2 after 100 ms, and message 2 ends
	 * the refresh, so the header animation lasts at least that long.
	 */
	private Handler pull_mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:   //模拟延时
					sendEmptyMessageDelayed(2, 100);
					break;
				case 2:
					//结束加载动画
					pull_dataloaded();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 下拉时动作
	 */
	@Override
	public void onSnapToTop() {
		// Starts one refresh cycle at a time: it keeps the header visible and starts the delayed
		// hide through pull_mHandler.
		if (!mInLoading){
			mInLoading = true;
			mPullLayout.setEnableStopInActionView(true);
			pull_mHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * 顶部加载完成后加载
	 */
	private void pull_dataloaded() {
		// Runs only if a cycle is active, then releases the header and hides it, so a late second
		// message does nothing.
		if (mInLoading) {
			mInLoading = false;
			mPullLayout.setEnableStopInActionView(false);
			mPullLayout.hideActionView();
		}
	}

	/**
	 * 关闭显示顶部动画状态
	 */
	@Override
	public void onHide() {
	}

	/**
	 * 下拉时动画状态
	 */
	@Override
	public void onPullIn() {
	}

	/**
	 * 下拉超过隐藏高度
	 */
	@Override
	public void onPullOut() {
	}

	/**
	 * 打开显示顶部动画
	 */
	@Override
	public void onShow() {
	}

}
