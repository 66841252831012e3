/*
 * Builds the account settings screen for the logged-in user: profile and password editing, the
 * picture zoom factor, cache and generated-file cleanup, help and privacy web pages, account
 * cancellation, logout and the app update link. onCreate wires every row to a click handler that
 * reads and writes shared session fields on the pubapplication object, such as the current user,
 * domains, language and zoom factor. Pages opened from here are wrapped by closeloadshowpar, which
 * shows a loading overlay and hides it one second later. Cancelling the account goes through an
 * in-layout confirmation overlay, then a dialog, then a POST in saveuseraddata, and local login
 * data is cleared only after the server answers "1".
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity holding all settings handlers; the two overlay views are inflated in onCreate and must
 * exist before onFrameYszcInit or closeloadshowpar touch them.
 */
public class UserSet extends LanBaseActivity{
	/**装载状态层*/
	private View loadshowFramelayout = null;
	/**用户隐私注销层*/
	private View useryszcFramelayout = null;
	/**请求码更新标识*/
	private final int RETURN_USER_UPDATE_CODE=1001;
	/**请求码修改密码*/
	private final int RETURN_USER_PASS_CODE=1002;
	ScrollView scroll_userset_view;
	/**
	 * Shown only while the session has no user picture; onCreate hides it when c_pub_cur_pic is
	 * non-empty.
	 */
	TextView txt_userset_logohint;
	/**图片倍数*/
	TextView txt_userset_tpbs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before super.onCreate and setContentView, since
		// Android rejects window feature requests after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userset);
		//序列化缓存等策略
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads()
				.detectDiskWrites().detectNetwork().penaltyLog().build();
		// The thread policy only logs disk and network access on the main thread, but the VM
		// policy uses penaltyDeath, so a leaked SQLite object kills the process instead of just
		// logging.
		StrictMode.setThreadPolicy(policy);
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
				.penaltyLog().penaltyDeath().build());
		//当不存在登录用户时返回登录页
		if(((pubapplication)getApplication()).c_pub_cur_user.length()==0){
			// With an empty current user the login screen is started and this activity is
			// finished; the rest of onCreate still runs, so the views below are still wired during
			// this pass.
			Intent intent=new Intent();
			intent.setClass(UserSet.this, UserLogin.class);
			startActivity(intent);
			finish();
		}
		/***Layout载入*/
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		// Both overlays are added to the root RelativeLayout with -1,-1 (MATCH_PARENT) so they
		// cover the whole screen, and both start hidden.
		RelativeLayout loadshowlay=(RelativeLayout)findViewById(R.id.userset_RLayout);
		loadshowlay.addView(loadshowFramelayout,-1,-1);
		loadshowFramelayout.setVisibility(View.GONE);
		
		useryszcFramelayout = super.getLayoutInflater().inflate(R.layout.frameuseryszcshow, null);
		loadshowlay.addView(useryszcFramelayout,-1,-1);
		useryszcFramelayout.setVisibility(View.GONE);
		onFrameYszcInit();
		
		scroll_userset_view=(ScrollView)findViewById(R.id.scroll_userset_view);
		/**头像提示*/
		txt_userset_logohint=(TextView)findViewById(R.id.txt_userset_logohint);
		if(((pubapplication)getApplication()).c_pub_cur_pic.length()!=0){
			txt_userset_logohint.setVisibility(View.GONE);
		}
		//当前版本
		TextView txt_userset_version=(TextView)findViewById(R.id.txt_userset_version);
		// The version line reads the setting label, the version string and the first locale's
		// language code, for example "zh" on a Chinese system.
		String t_n=this.getResources().getConfiguration().getLocales().get(0).getLanguage();
		txt_userset_version.setText(this.getResources().getString(R.string.set_dqbb)+" "+this.getResources().getString(R.string.version)+" - "+t_n);
		//返回
		ImageView img_userset_return=(ImageView)findViewById(R.id.img_userset_return);
		img_userset_return.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		/**隐藏添加按钮*/
		Button btn_userset_myadd=(Button)findViewById(R.id.btn_userset_myadd);
		btn_userset_myadd.setVisibility(View.INVISIBLE);
		/**用户资料维护*/
		LinearLayout lay_userset_zlwh=(LinearLayout)findViewById(R.id.lay_userset_zlwh);
		// Opens UserUpdate in mode c_lb=1 with the user number, name, picture and c_rsgy; the
		// password row below uses c_lb=2 and sends no c_rsgy.
		lay_userset_zlwh.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				//展示数据维护页面
				closeloadshowpar(true);
				Intent intent=new Intent();
				intent.setClass(UserSet.this, UserUpdate.class);
				Bundle bundle=new Bundle();
				bundle.putString("c_userno", ((pubapplication)getApplication()).c_pub_cur_user);
				bundle.putString("c_username", ((pubapplication)getApplication()).c_pub_cur_name);
				bundle.putString("c_userpic", ((pubapplication)getApplication()).c_pub_cur_pic);
				bundle.putString("c_rsgy", ((pubapplication)getApplication()).c_pub_cur_rsgy);
				bundle.putInt("c_lb", 1);
				intent.putExtras(bundle);
				// The result code is passed to startActivityForResult, but onActivityResult only
				// delegates to the superclass, so no result is acted on here.
				startActivityForResult(intent,RETURN_USER_UPDATE_CODE);//带返回值
				closeloadshowpar(false);
			}
		});

		/**修改密码*/
		LinearLayout lay_userset_xgmm=(LinearLayout)findViewById(R.id.lay_userset_xgmm);
		lay_userset_xgmm.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				//展示密码维护页面
				closeloadshowpar(true);
				Intent intent=new Intent();
				intent.setClass(UserSet.this, UserUpdate.class);
				Bundle bundle=new Bundle();
				bundle.putString("c_userno", ((pubapplication)getApplication()).c_pub_cur_user);
				bundle.putString("c_username", ((pubapplication)getApplication()).c_pub_cur_name);
				bundle.putString("c_userpic", ((pubapplication)getApplication()).c_pub_cur_pic);
				bundle.putInt("c_lb", 2);
				intent.putExtras(bundle);
				startActivityForResult(intent,RETURN_USER_PASS_CODE);//带返回值
				closeloadshowpar(false);
			}
		});
		/**图片上传压缩*/
		txt_userset_tpbs=(TextView)findViewById(R.id.txt_userset_tpbs);
		// The stored factor is a string "1" to "5"; "5" is the last dialog choice, auto optimize,
		// so it gets its own label, while any other value n shows as "n倍 >".
		if(((pubapplication)getApplication()).c_cur_cjpic_fdbs.equalsIgnoreCase("5")){
			txt_userset_tpbs.setText("自动优化 >");
		}else{
			txt_userset_tpbs.setText(((pubapplication)getApplication()).c_cur_cjpic_fdbs+"倍 >");
		}
		LinearLayout lay_userset_tpbs=(LinearLayout)findViewById(R.id.lay_userset_tpbs);
		lay_userset_tpbs.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				showtpbswhere();
			}
		});
		/**清除缓存*/
		LinearLayout lay_userset_clear=(LinearLayout)findViewById(R.id.lay_userset_clear);
		// Clears cached images older than now, the two WebView databases and seven
		// SharedPreferences files; commit() writes each clear synchronously before the toast
		// appears.
		lay_userset_clear.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				//清图片
				((pubapplication)getApplication()).clearCacheFolder(getApplicationContext().getCacheDir(), System.currentTimeMillis());
				//清WEBVIEW
				getApplicationContext().deleteDatabase("webview.db");
				getApplicationContext().deleteDatabase("webviewCache.db");
				//清视屏宝典生成的存储SP
				getSharedPreferences("tmp_create_mp4", Context.MODE_PRIVATE)
				.edit().clear().commit();
				//清PAY存储SP
				getSharedPreferences("tmp_pay", Context.MODE_PRIVATE)
				.edit().clear().commit();
				//清Hlcj_Page存储SP
				getSharedPreferences("Hlcj_Page", Context.MODE_PRIVATE)
				.edit().clear().commit();
				//清LatLngText 存储SP
				getSharedPreferences("LatLngText", Context.MODE_PRIVATE)
				.edit().clear().commit();
				//清定位信息SP
				getSharedPreferences("user_locinfo", Context.MODE_PRIVATE)
				.edit().clear().commit();
				//清gltag_text 存储SP
				getSharedPreferences("gltag_text", Context.MODE_PRIVATE)
				.edit().clear().commit();
				//清glnrtag_text 存储SP
				getSharedPreferences("glnrtag_text", Context.MODE_PRIVATE)
				.edit().clear().commit();
				
				//清缓存提示
				((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.set_qchc));
			}
		});
		/**清除图片视屏小视频生成文件*/
		LinearLayout lay_userset_tpsp=(LinearLayout)findViewById(R.id.lay_userset_tpsp);
		lay_userset_tpsp.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				//提示是否删除？
				new AlertDialog.Builder(UserSet.this).setTitle(R.string.hint_warning)
					.setMessage(R.string.set_tpsphint)
					.setPositiveButton(R.string.queren_btn,new DialogInterface.OnClickListener() {
						// Only after confirmation are the picture, video and small-video temp
						// folders emptied through deleteAllFiles, one directory path from the
						// session object each.
						public void onClick(DialogInterface dialog, int whichButton) {
							//删除文件
					        ((pubapplication)getApplication()).deleteAllFiles(
					        		new File(((pubapplication)getApplication()).PIC_TEMP_MYPATH));
					        ((pubapplication)getApplication()).deleteAllFiles(
					        		new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH));
					        ((pubapplication)getApplication()).deleteAllFiles(
					        		new File(((pubapplication)getApplication()).XCS_TEMP_MYPATH));
					}
					})
					.setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {}
					})
					.show();
			}
		});
		/**帮助--帐号及手机设置说明*/
		LinearLayout lay_userset_zmsjs=(LinearLayout)findViewById(R.id.lay_userset_zmsjs);
		lay_userset_zmsjs.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Uses the user-specific domain and falls back to the public mobile domain when it
				// is empty.
				String webdomain=((pubapplication)getApplication()).c_cur_user_domain;
				if(webdomain.length()==0){
					webdomain=((pubapplication)getApplication()).c_pub_webdomain_m;
				}
				// The c_ac value is a lowercase MD5 of a fixed prefix, the user number, "a" and
				// the name_lm string, the same user and "a"+name_lm values that go into c_uid and
				// c_app in the URL.
				String t_ac=MD5.lowMD5("wyx_zmsjs_"+((pubapplication)getApplication()).c_pub_cur_user+"a"
						+getResources().getString(R.string.name_lm));
				String url=webdomain+((pubapplication)getApplication()).c_wyx_help_zmsjs+"?c_uid="
						+((pubapplication)getApplication()).c_pub_cur_user+"&c_app=a"
						+getResources().getString(R.string.name_lm)+"&c_ac="+t_ac;
				callopenwebtwo(url);
			}
		});
		/**更换语言选项显示*/
		LinearLayout lay_userset_language=(LinearLayout)findViewById(R.id.lay_userset_language);
		// The language row is visible only when the current user matches one of six configured
		// account names, compared case-insensitively; for every other user it is GONE.
		if(((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))
				||((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_buser))
				||((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))
				||((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_duser))
				||((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_euser))
				||((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_fuser))){
			lay_userset_language.setVisibility(View.VISIBLE);
		}else{
			lay_userset_language.setVisibility(View.GONE);
		}
		/**更换语言*/
		lay_userset_language.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				//选择语言
				final String[] menu_Items = {"简体中文(China)","英文(English)"};
				new AlertDialog.Builder(UserSet.this).setIcon(
						android.R.drawable.ic_menu_more)
						.setTitle(getResources().getString(R.string.set_selen))
						.setItems(menu_Items, new DialogInterface.OnClickListener() {
							// The list index becomes the language code by adding one, so Chinese
							// (index 0) gives 1 and English (index 1) gives 2; the activity then
							// finishes so the new language takes effect on the next screen.
							public void onClick(DialogInterface dialog, int which) {
								((pubapplication)getApplication()).c_cur_language=which+1;
								((pubapplication)getApplication()).switchLanguage(UserSet.this,
										((pubapplication)getApplication()).c_cur_language);
								finish();
							}
						})
						.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
			}
		});
		/**注销账号*/
		LinearLayout lay_userset_zxuser=(LinearLayout)findViewById(R.id.lay_userset_zxuser);
		// Cancelling starts by showing the full-screen overlay prepared in onFrameYszcInit;
		// nothing is sent until both its button and the following dialog are confirmed.
		lay_userset_zxuser.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				//展示注销确认层
				useryszcFramelayout.setVisibility(View.VISIBLE);
			}
		});
		/**隐私条款*/
		LinearLayout lay_userset_yhys=(LinearLayout)findViewById(R.id.lay_userset_yhys);
		lay_userset_yhys.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// The privacy page uses c_pub_cur_webmain_m rather than the user domain, with the
				// same public-domain fallback.
				String webdomain=((pubapplication)getApplication()).c_pub_cur_webmain_m;
				if(webdomain.length()==0){
					webdomain=((pubapplication)getApplication()).c_pub_webdomain_m;
				}
				String url=webdomain+((pubapplication)getApplication()).c_wyx_help_ystk+"?c_app=a"
							+getResources().getString(R.string.name_lm);
				//多语言
				if(((pubapplication)getApplication()).c_cur_language==2){//英文
					// When c_cur_language is 2, the value set by the English choice above, the
					// English privacy page replaces the default one.
					url=webdomain+((pubapplication)getApplication()).c_wyx_help_ystk_en+"?c_app=a"
							+getResources().getString(R.string.name_lm);
				}
				//判别市场
				url=url+"&c_market="+getResources().getString(R.string.umeng_channel);
				// The channel string is appended to whichever page was chosen, as the c_market
				// parameter.
				callopenwebtwo(url);
			}
		});
		/**备案号*/
		LinearLayout lay_userset_bah=(LinearLayout)findViewById(R.id.lay_userset_bah);
		lay_userset_bah.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				String webdomain=((pubapplication)getApplication()).c_pub_cur_webmain_m;
				if(webdomain.length()==0){
					webdomain=((pubapplication)getApplication()).c_pub_webdomain_m;
				}
				// The filing-number link opens the same privacy path with c_ba=1 and without the
				// language switch or the market parameter.
				String url=webdomain+((pubapplication)getApplication()).c_wyx_help_ystk+"?c_ba=1&c_app=a"
							+getResources().getString(R.string.name_lm);
				callopenwebtwo(url);
			}
		});
		
		
		/**退出登录*/
		Button btn_userset_exit=(Button)findViewById(R.id.btn_userset_exit);
		btn_userset_exit.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Every step below depends on userlogout returning true: the main screen is
				// flagged for refresh, the stored user_cxdl_date is reset to an empty string and
				// the screen closes; on false the screen stays open.
				if(((pubapplication)getApplication()).userlogout()){
					//刷新主页面
					((pubapplication)getApplication()).c_cur_tmp_sxshow_flag=true;
					//隐私弹窗时间
			    	SharedPreferences preferences=getSharedPreferences("user_yszc", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("user_cxdl_date", "");
					editor.commit();
					//返回首页
					finish();
				}	
			}
		});
		/**更新提示布局*/
		LinearLayout lay_userset_uphint=(LinearLayout)findViewById(R.id.lay_userset_uphint);
		// The update hint row is shown only when the update mode string equals "2".
		if(((pubapplication)getApplication()).c_pub_App_updatemode.equalsIgnoreCase("2")){
			//有更新版本
			lay_userset_uphint.setVisibility(View.VISIBLE);
		}else{
			lay_userset_uphint.setVisibility(View.GONE);
		}
		/**更新按钮*/
		Button btn_userset_update=(Button)findViewById(R.id.btn_userset_update);
		btn_userset_update.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// The download link is updatehttp followed by down_file, handed to ACTION_VIEW so
				// another app opens it; without a network only a toast is shown.
				if(((pubapplication)getApplication()).isNetworkAvailable()){
					//可以下载
					Uri uri = Uri.parse(((pubapplication)getApplication()).updatehttp
							+ ((pubapplication)getApplication()).down_file);
					Intent it;
					it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}else{
					((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
				}
			}
		});
	}

	/**
	 * Starts UserYjfk with the given text as c_go_txt, the category number as c_go_lm and an empty
	 * c_go_url.
	 */
	private void gotoyjfk(int i_lb,String t_text){
		/**去往意见反馈*/
		Intent intent = new Intent();  
		Bundle bundle = new Bundle();
		intent.setClass(UserSet.this, UserYjfk.class);
		bundle.putString("c_go_txt", t_text);
		bundle.putInt("c_go_lm", i_lb);
		bundle.putString("c_go_url", "");
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**初始化注销展示界面*/
	private void onFrameYszcInit(){
		//把要显示的信息写到ShowTxt中
		TextView useryszcText=(TextView)useryszcFramelayout.findViewById(R.id.txt_frameyszcshow_text);
		String t_alert="帐户注销后您将无法登录和使用本帐户(<font color='#ff0000'>包括对应的小程序</font>)，帐户使用权益将失效，视为自动放弃，"
				+"<font color='#ff0000'>同时全部的内容将一并删除(包括如果您之前有以电子请柬发送的内容)，无法恢复</font>，不能再查看，请慎重选择是否继续注销，"
				+"如有疑问可在工作时间先咨询微信或QQ客服再作注销处理。如果想继续注销，请点击“注销账号”即可。";
		useryszcText.setText(Html.fromHtml(t_alert));
		useryszcText.setTextSize(16);
		//我在想想
		TextView txt_alert_no = (TextView)useryszcFramelayout.findViewById(R.id.txt_frameyszcshow_no);
		txt_alert_no.setText(" 我在想想 ");
		txt_alert_no.setTextColor(getResources().getColor(R.color.black));
		txt_alert_no.setBackgroundResource(R.drawable.btn_selector_c02);
		txt_alert_no.setOnClickListener(new View.OnClickListener() {//不，我在想想
			@Override
			public void onClick(View v) {
		        //隐藏框体
				useryszcFramelayout.setVisibility(View.GONE);
			}
		});
		//注销账号		
		TextView txt_alert_yes = (TextView)useryszcFramelayout.findViewById(R.id.txt_frameyszcshow_yes);
		txt_alert_yes.setText(" 注销账号 ");
		txt_alert_yes.setTextColor(getResources().getColor(R.color.black));
		txt_alert_yes.setBackgroundResource(R.drawable.btn_selector_c02);
		txt_alert_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//隐藏框体
				useryszcFramelayout.setVisibility(View.GONE);
				// The overlay is hidden first, then a second confirmation dialog is built; only
				// its positive button calls saveuseraddata with the fixed request text.
				Dialog alertquit = new AlertDialog.Builder(UserSet.this)
				.setTitle("警告")
				.setMessage("确认注销账号后我们会在2个工作日内为您处理注销，注销到时无法恢复，谢谢。")
				.setPositiveButton("确认注销账号",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//提交数据
						saveuseraddata("我要注销会员账号，请处理。");
					}
				})
				.setNegativeButton(getResources().getString(R.string.quxiao_btn),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					
					}
				})
				.create();
				// Touching outside the dialog does not dismiss it, so it closes only through one
				// of its two buttons.
				alertquit.setCanceledOnTouchOutside(false);
				alertquit.show();
			}
		});
	}
	/**保存用户注销*/
	private void saveuseraddata(String t_text){
		// The c_ac token hashes a fixed prefix with GetNowDate(1), and the same date string is
		// sent as c_acdate.
		String t_c_ac= MD5.lowMD5("ixvevio_savepuddata_10"
		               +((pubapplication)getApplication()).GetNowDate(1));
		Map<String, String> params = new HashMap<String, String>();
		/**帖子类别*/
		params.put("c_lb", "10");
		/**用户账号*/
		params.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
		/**帖子内容*/
		String t_txt="("+"手机："+Build.MODEL+",系统："+Build.VERSION.RELEASE+");";
		// The post text is the app version, then the phone model and Android release in brackets,
		// then the passed request text.
		params.put("c_text",this.getResources().getString(R.string.version)+t_txt+t_text);
		/**可用手机*/
		params.put("c_mob",((pubapplication)getApplication()).c_pub_cur_mob);
		/**电子邮件*/
		params.put("c_email","");
		/**链接地址*/
		params.put("c_url","");
		/**来源标志*/
		params.put("c_ly",this.getResources().getString(R.string.user_reglyid));
		/**插入标志*/
		params.put("c_ac",t_c_ac);
		/**创建时间*/
		params.put("c_acdate",((pubapplication)getApplication()).GetNowDate(1));
		try {
			//取得数据保存地址
			String webdomain=((pubapplication)getApplication()).c_cur_user_domain;
			if(webdomain.length()==0){
				webdomain=((pubapplication)getApplication()).c_pub_webdomain_m;
			}
			String targetURL=webdomain+
					((pubapplication)getApplication()).c_save_pubdata_m_url;
			// The request runs on the calling thread, which is the UI thread here; the result is
			// compared as a string.
			String result = pubfunc.sendPostRequest(targetURL, params,"utf-8",6);
			//解析返回的数据
			if(result.equalsIgnoreCase("http_error_400")){
				//提交失败		
				((pubapplication)getApplication()).showpubToast("注销提交失败！请检查您内容是否有误！");
				return ;
			}
			// Only a reply of exactly "1" (ignoring case) counts as success; "http_error_400", any
			// other reply or an exception shows the same failure toast and returns before local
			// data is touched. On success the local login record is deleted, the user is logged
			// out and the screen closes.
			if(!result.equalsIgnoreCase("1")){
				//提交失败
				((pubapplication)getApplication()).showpubToast("注销提交失败！请检查您内容是否有误！");
				return ;
			}
		} catch (Exception e) {
			//提交失败
			((pubapplication)getApplication()).showpubToast("注销提交失败！请检查您内容是否有误！");
			return ;
		}
		//提交成功
		((pubapplication)getApplication()).showpubToast("注销提交成功！我们会尽快处理，谢谢！");
		//清除本地账号
		((pubapplication)getApplication()).DeleteSQLUserLogin(
				((pubapplication)getApplication()).c_pub_cur_user);
		//注销处理
		((pubapplication)getApplication()).userlogout();
		//关闭页面
		finish();
	}
	
	/**取得用户选择的图片大小*/
	private String[] tobssl_choices={
			"1倍",
		    "2倍",
		    "3倍",
		    "4倍",
		    "自动优化(默认)"
		};
	/**
	 * Shows the five zoom choices; the chosen index goes to tpbssl_select, and the negative button
	 * just closes the dialog.
	 */
	private void showtpbswhere(){
			//取得选择的图片大小
			new AlertDialog.Builder(this).setIcon(
				android.R.drawable.ic_menu_more)
				.setTitle("请选择图片上传时展示的放大倍数（只争对请柬中的图片）")
				.setItems(tobssl_choices, tpbssl_select)
				.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create().show();
	}
	
	/**放大倍数选择项*/
	DialogInterface.OnClickListener tpbssl_select=new DialogInterface.OnClickListener() {
			// The index becomes the stored string by integer addition before concatenation, so
			// index 2 gives 2+1=3 and then "3", shown as "3倍 >"; index 4 gives "5", the
			// auto-optimize choice.
			public void onClick(DialogInterface dialog, int which) {
				//储存选择的方式
				((pubapplication)getApplication()).c_cur_cjpic_fdbs=which+1+"";
				//显示选择结果
				if(((pubapplication)getApplication()).c_cur_cjpic_fdbs.equalsIgnoreCase("5")){
					txt_userset_tpbs.setText("自动优化 >");
					((pubapplication)getApplication())
					.showpubDialog(UserSet.this,"提示",
					    "设置成功，设置后所有请柬上传图片后展示的图都自动优化大小，当关闭APP后自动恢复默认倍数。");
				}else{
					txt_userset_tpbs.setText(((pubapplication)getApplication()).c_cur_cjpic_fdbs+"倍 >");
					((pubapplication)getApplication())
						.showpubDialog(UserSet.this,"提示",
						    "设置成功，设置后所有请柬上传图片后展示的图都将放大"+((pubapplication)getApplication()).c_cur_cjpic_fdbs+"倍，当关闭APP后自动恢复默认倍数。");
				}
			}
	};
	
	/**用WEBVIEW打开网页*/
	private void callopenwebtwo(String c_cur_url){
		//检查网络
		if(((pubapplication)getApplication()).isNetworkAvailable()){
			// The overlay is shown before the WebView page starts and hidden one second after
			// startActivity returns.
			closeloadshowpar(true);
			//展示WEB页面
			Intent intent=new Intent();
			intent.setClass(UserSet.this, QPwebtwo.class);
			Bundle bundle=new Bundle();
			//地址
			bundle.putString("c_cur_url", c_cur_url);
			//用户账号，用户昵称，用户头像，用户性别
			bundle.putString("c_cur_user", "");
			// The WebView page gets empty user, area and share picture fields, c_cur_wzgrade "0"
			// and all share flags 0, so pages opened from here carry no user data in the bundle.
			bundle.putString("c_cur_username", "");
			bundle.putString("c_cur_userpic", "");
			bundle.putString("c_cur_usersex", "");
			//地区，地市
			bundle.putString("c_cur_area", "");
			bundle.putString("c_cur_areaname", "");
			//是否关闭
			bundle.putString("c_cur_wzgrade", "0");
			//是否展示分享：0不展示1展示
			bundle.putInt("c_share", 0);
			//展示分享图
			bundle.putString("c_share_pic","");
			//参加排行榜标识
			bundle.putInt("c_share_sort", 0);
			//是否展示视频
			bundle.putInt("c_share_ms", 0);
			intent.putExtras(bundle);
			startActivity(intent);
			closeloadshowpar(false);
		}else{
			Resources res=getResources();
			((pubapplication)getApplication()).showpubToast(res.getString(R.string.net_message));
		}
	}

	private Handler load_handler = new Handler(){
		public void handleMessage(Message msg) {
			// 当接收到Handler发送的关闭进度框的信息时，关闭程序启动时的进度框
			closeloadshowpar(false);
		}
	};

	/**CALL是否展示装载条
	 * @param c_par 是否展示该条
	 */
	private void closeloadshowpar(boolean c_par){
		// true shows the overlay at once; false hides it one second later through a Handler
		// created on the calling thread, here the UI thread.
		if(c_par){
			/**展示loadshowpar*/
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			/**延时关闭loadshowpar*/
			new Handler().postDelayed(new Runnable() { 
					// The delayed hide always runs after 1000 ms, even if the overlay has been
					// shown again in between.
					public void run() { 
						loadshowFramelayout.setVisibility(View.GONE);
					} 
			}, 1*1000);
		}
	}

	/**接收反馈数据*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from UserUpdate arrive here and are only passed to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
	  super.onDestroy();
	}
	@Override
	protected void onPause() {
	  super.onPause();
	}
	@Override
	protected void onResume() {
	  super.onResume();
	}
	

}
