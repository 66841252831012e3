/*
 * Runs the member sign-in screen: password login, WeChat authorization login, and a registration
 * overlay for WeChat users who have no account yet. Button handlers check their inputs, then call
 * load_Thread, which does the slow work on a worker thread. Results come back to the main thread
 * as Messages to load_handler, which switches on msg.what. Almost all shared state lives in
 * pubapplication fields, reached by casting getApplication(). This includes the signed-in user,
 * the WeChat openid/unionid/token handed back after authorization, and the site settings. WeChat
 * login is split across calls: load_Thread(18) sends the request, and onResume picks up the
 * returned unionid later.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The activity finishes as soon as a login or registration succeeds, and onResume also finishes it
 * if pubapplication already holds a current user.
 */
public class UserLogin extends LanBaseActivity {
	EditText txt_login_user;
	EditText txt_login_pass;
	CheckBox chk_userlogin_bc;
	ImageButton btn_loginuser_clear;
	ImageButton btn_loginuser_more;
	InputMethodManager tmp_cur_imm;
	LinearLayout lay_register;
	LinearLayout lay_wx_login;
	/**
	 * Default area code and area name. regwxlogindata passes them to every registration sent from
	 * this screen, because the overlay has no area input.
	 */
	String c_tmp_reg_area="9001";
	String c_tmp_reg_areaname="其它/其它";
	String c_tmp_reg_sex="";
	String c_tmp_reg_wb_user="";
	String c_tmp_reg_wb_name="";
	String c_tmp_reg_wb_desc="";
	/**
	 * Registration kind. useryzfh passes it to load_Thread after a passed ID check, so 6 runs the
	 * registration branch (case 6). load_handler case 9 uses it to pick the overlay title (4, 5 or
	 * 6).
	 */
	int c_tmp_reg_lb=6;
	String c_tmp_reg_userpic="";
	String tmp_wb_tenuser="t1_";
	String tmp_wb_sinauser="s1_";
	/**
	 * Password regwxlogindata sends with every registration from this screen. savesendtext_coop
	 * stores it in the local login record when registration returns 0.
	 */
	String tmp_wb_userpass="CHANGE_ME_PASS";
	/**
	 * Raw saved-login string as read in onInit, with "~,~" between records and "@^@" between user
	 * and password. c_tmp_moreuserno below holds only the user names, in the same "~,~" form, for
	 * the history dialog.
	 */
	String c_tmp_moreuser="";
	String c_tmp_moreuserno="";
	/**
	 * Counts taps on the WeChat button. From the second tap on, the direct-registration entry is
	 * shown as a fallback.
	 */
	int c_tmp_wx_cnum=1;
	/**
	 * Set to false by useryzfh when the server rejects or reports as taken the typed ID. Case 7 of
	 * load_Thread then skips the server check and reports -1 until textUserWatcher sets it back to
	 * true on the next edit.
	 */
	boolean tmp_reg_ok=true;
	/**
	 * Guard against double submission of the registration overlay. The save button clears it, and
	 * every outcome that leaves the form open sets it back to true: validation failure, non-zero
	 * check result, or handler case 10.
	 */
	boolean c_cur_save_falg=true;
	private View loadshowFramelayout=null;  	//加载页面
	private View coopregFramelayout=null;  	//注册资料层
	/**
	 * Request code for UserReg. onActivityResult finishes this screen only when that activity
	 * returns RESULT_OK with this code.
	 */
	private final int RETURN_USER_REG_CODE=1002; //回注册页面
	Context mContext=null;
	private IWXAPI weixin_api; //微信
	EditText edt_framecoopreg_user;
	EditText edt_framecoopreg_mob;
	EditText edt_framecoopreg_name;
	EditText edt_framecoopreg_tjuser;
	EditText edt_framecoopreg_desc;
	ImageView img_framecoopreg_useryz;
	ImageView img_framecoopreg_userpic;
	TextView txt_framecoopreg_useryzhint;
	TextView txt_framecoopreg_userhint_error;
	LinearLayout lay_framecoopreg_userhint;
	TextView  txt_framecoopreg_userzcts_id;
	RadioButton rdo_framecoopreg_idsel;
	CheckBox chk_framecoopreg_tk;
	LinearLayout lay_framecoopreg_tk;
	LinearLayout lay_userlogin_ckyhys;
	CheckBox chk_userlogin_ckyhys;
	TextView txttitle_framecoopreg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call has
		// to stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏了标题栏显示
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlogin);

		/*去除strictMode，可以在主线程中访问网络*/
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();     
		// The thread policy only logs disk reads, disk writes and network use on the main thread;
		// it does not block them.
		StrictMode.setThreadPolicy(policy);     
		// Unlike the thread policy, the VM policy kills the process (penaltyDeath) when an SQLite
		// object is leaked.
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();     
		StrictMode.setVmPolicy(vmpolicy);
		
		//读取云网站参数
		if (((pubapplication) this.getApplication()).c_cur_auyouset==0){
			((pubapplication) this.getApplication()).c_cur_auyouset=1;
			load_Thread(20,0,"");
		}
		
		txt_login_user=(EditText)findViewById(R.id.txt_login_user);
		txt_login_pass=(EditText)findViewById(R.id.txt_login_pass);
		chk_userlogin_bc=(CheckBox)findViewById(R.id.chk_userlogin_bc);


        // weixin_api is used only by load_Thread case 18 to send the authorization request.
        weixin_api = WXAPIFactory.createWXAPI(this,((pubapplication) getApplication()).cur_pub_apiappid);
		mContext=getApplicationContext();
		
		// onInit attaches listeners to txt_login_user and may fill the login fields from the saved
		// record, so it must run after the findViewById calls above.
		onInit();
	}
	
	private void onInit(){
		tmp_cur_imm = (InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
		// Both overlays are added to the root RelativeLayout after the form, so they draw on top
		// of it. loadshowFramelayout is the busy indicator switched by closeloadshowpar, and
		// coopregFramelayout is the registration form.
		loadshowFramelayout = UserLogin.super.getLayoutInflater().inflate(R.layout.loadshow , null);
		RelativeLayout rt_main=(RelativeLayout)findViewById(R.id.userlogin_RLayout);
		rt_main.addView(loadshowFramelayout,
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);  //加载层隐藏
		coopregFramelayout = UserLogin.super.getLayoutInflater().inflate(R.layout.framecoopreg , null);
		rt_main.addView(coopregFramelayout,
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		coopregFramelayout.setVisibility(View.GONE);  //加载层隐藏
		// oncoopregInit looks views up inside coopregFramelayout, so it must run after the overlay
		// is inflated and added.
		oncoopregInit();
		
		
		txt_login_user.addTextChangedListener(textWatcher);  //监听
		btn_loginuser_clear=(ImageButton)findViewById(R.id.btn_loginuser_clear);  //删除用户
		btn_loginuser_clear.setVisibility(View.GONE);  //
		btn_loginuser_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View clear) {
				// Clears the password too, so a saved password is never left paired with a
				// different typed user.
				txt_login_user.setText("");
				txt_login_pass.setText("");
			}
		});
		
		btn_loginuser_more=(ImageButton)findViewById(R.id.btn_loginuser_more);  //更多用户
		btn_loginuser_more.setVisibility(View.GONE);  //
		btn_loginuser_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View more) {
				// The "more" button only does something when onInit found more than one saved
				// record.
				if (c_tmp_moreuser.length()>0){
					showmoreuser();
				}
			}
		});
		
		ImageView listhome=(ImageView)findViewById(R.id.img_m_userlogin_return);
		listhome.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		lay_register=(LinearLayout)findViewById(R.id.lay_register);
		lay_register.setVisibility(View.GONE);
		lay_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                        // Opens the full registration screen with c_in_type "1" and an empty login
                        // user. A RESULT_OK return closes this screen in onActivityResult.
                        Intent c_reg_intent = new Intent();
                        c_reg_intent.setClass(UserLogin.this, UserReg.class);	  //跳转页面
    					Bundle c_reg_bundle = new Bundle();
    					c_reg_bundle.putString("c_in_type", "1"); 	//发送用户登录数据
    					c_reg_bundle.putString("c_in_dluser", "");
    					c_reg_intent.putExtras(c_reg_bundle);
    					startActivityForResult(c_reg_intent,RETURN_USER_REG_CODE);    //带返回值跳转
				}
		});
			
		Button login=(Button)findViewById(R.id.btn_login);
		login.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Hides the soft keyboard before any toast or dialog so the message is not
				// covered.
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(arg0.getApplicationWindowToken(), 0);
					}
				// Login is refused until the agreement box is ticked. The agreement row flashes
				// (startFlick, 300) and a delayed task stops the flashing after 3000 ms.
				if (!chk_userlogin_ckyhys.isChecked()){
					((pubapplication) UserLogin.this.getApplication()).startFlick(lay_userlogin_ckyhys, 300);
					((pubapplication) UserLogin.this.getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》。");
					Handler handler_zg=new Handler();
					handler_zg.postDelayed(new Runnable() {
			             public void run() {
			            	 ((pubapplication) UserLogin.this.getApplication()).stopFlick(lay_userlogin_ckyhys);  //停止闪烁
			             }
					}, 3000);
					return;
				}
				// Both fields must be non-empty, because userlogincallback hashes whatever
				// password it is given.
				if (txt_login_user.getText().length()==0 || txt_login_pass.getText().length()==0){
					((pubapplication) UserLogin.this.getApplication()).showpubToast("对不起，请输入您的会员账号或密码！");
					return;
				}
				// Type 1 with show_layout 1 shows the busy layer and starts the password login on
				// a worker thread.
				load_Thread(1,1,""); //读取用户登录
			}
		});
		
		lay_wx_login=(LinearLayout)findViewById(R.id.lay_wx_login);
		  // c_pub_wxlogin_flag chooses the entry points: "1" shows WeChat only, "2" shows WeChat
		  // and registration, and any other value shows registration only. load_handler case 20
		  // applies the same rule again once fresh settings arrive.
		  if (((pubapplication) this.getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("1")) { //微信登录=1
			  lay_wx_login.setVisibility(View.VISIBLE);
			  lay_register.setVisibility(View.GONE);
		  } else {
			  if (((pubapplication) this.getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("2")) { //微信登录=2
				  lay_wx_login.setVisibility(View.VISIBLE);
				  lay_register.setVisibility(View.VISIBLE);
			  } else {
				  lay_wx_login.setVisibility(View.GONE);
				  lay_register.setVisibility(View.VISIBLE);
			  }
		  }
		lay_wx_login.setOnClickListener(new OnClickListener() { //微信用户登录
			@Override
			public void onClick(View v) {
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
				if (!chk_userlogin_ckyhys.isChecked()){
					((pubapplication) UserLogin.this.getApplication()).startFlick(lay_userlogin_ckyhys, 300);
					((pubapplication) UserLogin.this.getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》。");
					Handler handler_zg=new Handler();
					handler_zg.postDelayed(new Runnable() {
			             public void run() {
			            	 ((pubapplication) UserLogin.this.getApplication()).stopFlick(lay_userlogin_ckyhys);  //停止闪烁
			             }
					}, 3000);
					return;
				}
				// WeChat login is offered only when the WeChat package is installed; otherwise a
				// dialog explains why it cannot be used.
				if (((pubapplication) UserLogin.this.getApplication()).checkApkExist(UserLogin.this, "com.tencent.mm")){
					// If a previous authorization already left an openid and unionid (each longer
					// than 1 character), the registration overlay is shown again instead of asking
					// WeChat a second time.
					if (((pubapplication) UserLogin.this.getApplication()).c_tmp_login_openid.length()>1 && 
						((pubapplication) UserLogin.this.getApplication()).c_tmp_login_unionid.length()>1){
						coopregFramelayout.setVisibility(View.VISIBLE);  //显示注册资料层
					}else{
						load_Thread(18,1,""); //调用微信授权登录
					}
					// c_tmp_wx_cnum starts at 1, so the hint and the registration entry appear
					// from the second tap on.
					if (c_tmp_wx_cnum>1){
						((pubapplication) UserLogin.this.getApplication()).showpubToast("微信登录不了？试试直接注册！");
						lay_register.setVisibility(View.VISIBLE);  //直接注册。
					}
					c_tmp_wx_cnum++;
				}else{
					((pubapplication) UserLogin.this.getApplication()).showpubDialog(
							UserLogin.this,getResources().getString(R.string.hint_title),
							"对不起，手机上没有安装微信，无法用微信登录！");
				}
			}
		});

		lay_userlogin_ckyhys=(LinearLayout)findViewById(R.id.lay_userlogin_ckyhys);
		chk_userlogin_ckyhys=(CheckBox)findViewById(R.id.chk_userlogin_ckyhys);  //同意用户协议和隐私政策复选框
		TextView userlogin_ckyhys=(TextView)findViewById(R.id.txt_userlogin_ckyhys);  //查看用户协议和隐私政策
		userlogin_ckyhys.setOnClickListener(new OnClickListener() { //查看
			@Override
			public void onClick(View arg0) {
				// The privacy page URL is built as base + page path + "?c_app=a" + name_lm. The
				// base is c_pub_cur_webmain_m, or c_pub_webdomain_m when that is empty.
				String ckxyurl=((pubapplication) UserLogin.this.getApplication()).c_pub_cur_webmain_m;
				if (ckxyurl.length()==0){ //如果空用主域名的:c_pub_webdomain_m
					ckxyurl=((pubapplication) UserLogin.this.getApplication()).c_pub_webdomain_m; //云网站域名
				}
				ckxyurl=ckxyurl+((pubapplication) UserLogin.this.getApplication()).c_wyx_help_ystk+"?c_app=a"+getResources().getString(R.string.name_lm);
				// When c_cur_language is 2, the URL is rebuilt the same way but with the
				// c_wyx_help_ystk_en page.
				if (((pubapplication) UserLogin.this.getApplication()).c_cur_language==2){ //切换为英文
					ckxyurl=((pubapplication) UserLogin.this.getApplication()).c_pub_cur_webmain_m;
					if (ckxyurl.length()==0){ //如果空用主域名的:c_pub_webdomain_m
						ckxyurl=((pubapplication) UserLogin.this.getApplication()).c_pub_webdomain_m; //云网站域名
					}
					ckxyurl=ckxyurl+((pubapplication) UserLogin.this.getApplication()).c_wyx_help_ystk_en+"?c_app=a"+getResources().getString(R.string.name_lm);
				}
				callopenweb(ckxyurl, 0, 0, "", "", "", 0);  //调用打开网页
			}
		});
		

		TextView nologin=(TextView)findViewById(R.id.txt_userlogin_nologin);
		nologin.setOnClickListener(new OnClickListener() { //无法登录咨询
			public void onClick(View v) {
				((pubapplication) UserLogin.this.getApplication()).showpubDialog(
						UserLogin.this,getResources().getString(R.string.hint_title),
						"您好，当无法登录时可以工作日时间联系客服帮你解决处理，微信客服："+((pubapplication) UserLogin.this.getApplication()).c_pub_zx_wx+" ，QQ客服："+((pubapplication) UserLogin.this.getApplication()).c_pub_zx_qq);
					}
			});
		
		// Saved records are split on "~,~", and the user is cut at "@^@". For example,
		// "u1@^@p1~,~u2" shows the more button, sets c_tmp_moreuserno to "u1~,~u2", and fills user
		// u1 with password p1. indexOf(...)>0 means a separator at position 0 is not treated as a
		// separator.
		String c_userlogin=((pubapplication) this.getApplication()).ReadSQLUserLogin(0); //读取用户登录信息
		if (c_userlogin.length()!=0){
			if (c_userlogin.indexOf("~,~")>0){  //多个用户分隔符
				btn_loginuser_more.setVisibility(View.VISIBLE);  //更多用户
				btn_loginuser_clear.setVisibility(View.GONE);
				c_tmp_moreuser=c_userlogin; //更多用户
				String arrymuser[]=c_userlogin.split("~,~");
				for (int uindex=0;uindex<arrymuser.length;uindex++)  //循环获得每个用户
				{
					// Empty records, such as the one produced by a trailing "~,~", are skipped, so
					// they do not add an empty name to the list.
					if (arrymuser[uindex].length()>0){
						String aryuser=arrymuser[uindex];
						if (aryuser.indexOf("@^@")>0){  //用户口令分隔符
							aryuser=aryuser.substring(0,aryuser.indexOf("@^@"));
						}
						if (c_tmp_moreuserno.length()==0){
							c_tmp_moreuserno=aryuser;
						}else{
							c_tmp_moreuserno=c_tmp_moreuserno+"~,~"+aryuser;
						}
					}
				}
				// Only the first record fills the form; the others are reachable through
				// showmoreuser.
				c_userlogin=c_userlogin.substring(0,c_userlogin.indexOf("~,~"));
			}else{
				// A single saved record shows the clear button instead of the more button.
				btn_loginuser_clear.setVisibility(View.VISIBLE);
			}
			if (c_userlogin.indexOf("@^@")>0){  //用户口令分隔符
				txt_login_user.setText(c_userlogin.substring(0,c_userlogin.indexOf("@^@")));
				// The password starts 3 characters after the separator, because "@^@" is 3
				// characters long.
				txt_login_pass.setText(c_userlogin.substring(c_userlogin.indexOf("@^@")+3));
			}else{
	                      txt_login_user.setText(c_userlogin);
			}
			// The save box is pre-ticked, so logging in with a remembered account keeps it saved
			// (tmp_bc "1" in userxmljxdata).
			chk_userlogin_bc.setChecked(true);
		}
	}
	
	/* * 监听用户名，大于0显示清空用户。 */
	private TextWatcher textWatcher = new TextWatcher() { 
	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	    	// Shows the clear button whenever the user field has text. The button starts hidden in
	    	// onInit and is switched here on every edit.
	    	if (s.toString().length()>0){
	    		btn_loginuser_clear.setVisibility(View.VISIBLE);
	    	}else{
	    		btn_loginuser_clear.setVisibility(View.GONE);
	    	}
	    }
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) { } 
	    @Override
	    public void afterTextChanged(Editable s) { } 
	    }; 
	    
	    
	private void showmoreuser() {  // 更多用户
		// Dialog items come from the user-name list. A tap is handled by color_select, which
		// indexes the raw record list with the same position.
		String[] aryuser=c_tmp_moreuserno.split("~,~");
		new AlertDialog.Builder(UserLogin.this).setIcon(
				android.R.drawable.ic_menu_more).setTitle("下面是您登录过的账号：").setItems(
						aryuser, color_select).setNegativeButton(
								"清空登录记录(清除后无法恢复)", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										// The negative button deletes every row of
										// ixvevio_userlogin. An SQLException is swallowed, and the
										// in-memory lists are cleared and the more button hidden
										// either way.
										SQLiteDatabase mSQLiteDatabase_user=((pubapplication) UserLogin.this.getApplication()).pub_mOpenHelper.getWritableDatabase();
							             String dbclear="Delete FROM ixvevio_userlogin";
							             try{
							                 mSQLiteDatabase_user.execSQL(dbclear);
							             }catch (SQLException e){
							             }
										c_tmp_moreuser="";
										c_tmp_moreuserno="";
										btn_loginuser_more.setVisibility(View.GONE);
									}
								}).create().show();
	}
	
	DialogInterface.OnClickListener color_select=
	new DialogInterface.OnClickListener() {  //用户选择用户输入
		public void onClick(DialogInterface dialog, int which) {
            // Takes the record at the tapped position. If it has no "@^@" part, the password field
            // is emptied so no earlier password is left in it.
            String aryuser=c_tmp_moreuser.split("~,~")[which];
			if (aryuser.indexOf("@^@")>0){  //用户口令分隔符
				txt_login_user.setText(aryuser.substring(0,aryuser.indexOf("@^@")));
				txt_login_pass.setText(aryuser.substring(aryuser.indexOf("@^@")+3));
			}else{
				txt_login_user.setText(aryuser);
				txt_login_pass.setText("");
			}
		}
	};
	    
	private void readwxuserinfo(){ //取出微信用户并登陆验证
		((pubapplication) this.getApplication()).c_cur_wyxreturn_flag=0; //微信返回登录，标志为空
		// Limit "0" and sort "6" mark a WeChat login. The unionid is sent as the user and the
		// password is empty; userlogincallback sends a derived key instead.
		userlogincallback("0", "6", ((pubapplication) this.getApplication()).c_tmp_login_unionid,"");        //开始登陆验证
	}

	private void showwxuserinfo(){ //显示微信用户信息
		// Fills the overlay with the WeChat nickname and, when present, the avatar URL.
		// c_tmp_reg_userpic keeps that URL for the registration call.
		edt_framecoopreg_name.setText(((pubapplication) this.getApplication()).c_tmp_login_nickname);
		if (((pubapplication) this.getApplication()).c_tmp_login_headimgurl.length()>0){
			c_tmp_reg_userpic=((pubapplication) this.getApplication()).c_tmp_login_headimgurl;
			ImageManager2.from(this).displayImage(img_framecoopreg_userpic, c_tmp_reg_userpic, R.drawable.no_person, 50, 50,1,1);  //显示主题图片
		}else{
			c_tmp_reg_userpic="";
		}
		// When c_cur_login_wxzc is "1", registration happens at once with a random ID
		// (regwxlogindata(2)); otherwise the user completes the overlay form.
		if (((pubapplication) this.getApplication()).c_cur_login_wxzc.equalsIgnoreCase("1")){
			regwxlogindata(2);   //读取数据
		}else{
	        coopregFramelayout.setVisibility(View.VISIBLE);
		}
	}
	    
	private void oncoopregInit(){
		ImageView bbtdel=(ImageView)coopregFramelayout.findViewById(R.id.bth_del_framecoopreg);
		bbtdel.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The close icon only hides the overlay; the values typed into it stay in place.
				coopregFramelayout.setVisibility(View.GONE);
			}
		});
		
		txttitle_framecoopreg=(TextView)coopregFramelayout.findViewById(R.id.txttitle_framecoopreg); //标题
		edt_framecoopreg_user = (EditText)coopregFramelayout.findViewById(R.id.edt_framecoopreg_user);
		edt_framecoopreg_user.addTextChangedListener(textUserWatcher);  //监听帐号
		edt_framecoopreg_mob = (EditText)coopregFramelayout.findViewById(R.id.edt_framecoopreg_mob);
		img_framecoopreg_useryz=(ImageView)coopregFramelayout.findViewById(R.id.img_framecoopreg_useryz);
		img_framecoopreg_useryz.setVisibility(View.GONE);
		txt_framecoopreg_useryzhint = (TextView)coopregFramelayout.findViewById(R.id.txt_framecoopreg_useryzhint);
		txt_framecoopreg_useryzhint.setVisibility(View.GONE);
		
		// These views are looked up with this.findViewById instead of coopregFramelayout. That
		// finds them because the overlay is already attached to the activity's view tree.
		lay_framecoopreg_userhint=(LinearLayout)this.findViewById(R.id.lay_framecoopreg_userhint);
		lay_framecoopreg_userhint.setVisibility(View.GONE);
		txt_framecoopreg_userhint_error = (TextView)this.findViewById(R.id.txt_framecoopreg_userhint_error);
		txt_framecoopreg_userzcts_id=(TextView)this.findViewById(R.id.txt_framecoopreg_userzcts_id);
		// readrnduserid supplies a suggested ID. Tapping the radio button or the text copies it
		// into the ID field, and that edit passes through textUserWatcher.
		txt_framecoopreg_userzcts_id.setText(((pubapplication) this.getApplication()).readrnduserid()); //自动取一个随机帐号ID
		
		rdo_framecoopreg_idsel = (RadioButton)this.findViewById(R.id.rdo_framecoopreg_idsel);
		rdo_framecoopreg_idsel.setOnClickListener(new OnClickListener() { //选择ID
			@Override
			public void onClick(View v) {
				edt_framecoopreg_user.setText(txt_framecoopreg_userzcts_id.getText());
				}
		});
		
		txt_framecoopreg_userzcts_id.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { //选择ID帐号
				edt_framecoopreg_user.setText(txt_framecoopreg_userzcts_id.getText());
				}
		});
		
		edt_framecoopreg_name = (EditText)coopregFramelayout.findViewById(R.id.edt_framecoopreg_name);
		img_framecoopreg_userpic=(ImageView)coopregFramelayout.findViewById(R.id.img_framecoopreg_userpic);
		
		edt_framecoopreg_tjuser = (EditText)coopregFramelayout.findViewById(R.id.edt_framecoopreg_tjuser);
		edt_framecoopreg_desc = (EditText)coopregFramelayout.findViewById(R.id.edt_framecoopreg_desc);
		
		TextView txtfwtk=(TextView)this.findViewById(R.id.txt_framecoopreg_tk);
		txtfwtk.setOnClickListener(new OnClickListener() { //服务条款
			@Override
			public void onClick(View arg0) {
				String ckxyurl=((pubapplication) UserLogin.this.getApplication()).c_pub_cur_webmain_m;
				if (ckxyurl.length()==0){ //如果空用主域名的:c_pub_webdomain_m
					ckxyurl=((pubapplication) UserLogin.this.getApplication()).c_pub_webdomain_m; //云网站域名
				}
				// Terms page URL, built the same way as the privacy link but always with the
				// c_wyx_help_fwtk page.
				ckxyurl=ckxyurl+((pubapplication) UserLogin.this.getApplication()).c_wyx_help_fwtk+"?c_app=a"+getResources().getString(R.string.name_lm);
				callopenweb(ckxyurl, 0, 0, "", "", "", 0);  //调用打开网页
			}
		});
		
		chk_framecoopreg_tk=(CheckBox)this.findViewById(R.id.chk_framecoopreg_tk);  //同意服务条款复选框
		lay_framecoopreg_tk=(LinearLayout)this.findViewById(R.id.lay_framecoopreg_tk);  //同意服务条款父控件
		
		LinearLayout lay_mobyz=(LinearLayout)coopregFramelayout.findViewById(R.id.lay_framecoopreg_mobyz);
		TextView txt_mobhint=(TextView)coopregFramelayout.findViewById(R.id.txt_framecoopreg_mobhint);
		// When c_cur_reg_mobflag is "0", the SMS verification row and its hint are hidden.
		if (((pubapplication) this.getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("0")) { //不用手机短信认证
			lay_mobyz.setVisibility(View.GONE);
			txt_mobhint.setVisibility(View.GONE);
		}
		
		Button btnregsave = (Button)coopregFramelayout.findViewById(R.id.btn_framecoopreg_queren);  //保存
		btnregsave.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(arg0.getApplicationWindowToken(), 0);
					}
				// The overlay has its own agreement box, which flashes for 3000 ms when unticked,
				// as on the main form.
				if (!chk_framecoopreg_tk.isChecked()){
					((pubapplication) UserLogin.this.getApplication()).startFlick(lay_framecoopreg_tk, 300);
					((pubapplication) UserLogin.this.getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》服务条款。");
					Handler handler_zg=new Handler();
					handler_zg.postDelayed(new Runnable() {
			             public void run() {
			            	 ((pubapplication) UserLogin.this.getApplication()).stopFlick(lay_framecoopreg_tk);  //停止闪烁
			             }
					}, 3000);
					return;
				}
				// The flag is cleared before validation so a second tap while the check is running
				// is ignored. Every early return below sets it back.
				if (c_cur_save_falg){
					c_cur_save_falg=false;

					String t_mob=edt_framecoopreg_mob.getText().toString();
					// With c_cur_reg_mobflag "2" or "3", the phone number is required: at least 10
					// characters and numeric according to isNum. A 9-digit entry is therefore
					// rejected.
					if (((pubapplication) UserLogin.this.getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2") ||
					    ((pubapplication) UserLogin.this.getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) { //直接用手机号码
					   if (t_mob.length()<10 || !((pubapplication) UserLogin.this.getApplication()).isNum(t_mob)){
					       ((pubapplication) UserLogin.this.getApplication()).showpubToast("对不起，您输入的手机号有误，必须是数字的！");
					       c_cur_save_falg=true; //关闭保存更新
					       return;
					     }
					}					
					//会员资料保存
					if (edt_framecoopreg_user.getText().length()<4 || edt_framecoopreg_user.getText().length()>30){  //会员ID判断
						img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
						txt_framecoopreg_useryzhint.setText("←"+getResources().getString(R.string.user_inuserid));
						txt_framecoopreg_useryzhint.setTextColor(Color.RED);
						img_framecoopreg_useryz.setVisibility(View.VISIBLE);
						txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
						((pubapplication) UserLogin.this.getApplication()).showpubToast(
								getResources().getString(R.string.user_inuserid)+","+
								getResources().getString(R.string.user_useridts)+","+
								getResources().getString(R.string.user_passts));
						
						lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
						rdo_framecoopreg_idsel.setChecked(false);  //去掉选中状态
						txt_framecoopreg_userhint_error.setText(
								getResources().getString(R.string.user_inuserid)+","+
								getResources().getString(R.string.user_useridts)+","+
								getResources().getString(R.string.user_passts));
						
						txt_framecoopreg_useryzhint.setVisibility(View.GONE);  //去掉检测会员状态提示
						c_cur_save_falg=true; //关闭保存更新
					}else{
						// Type 7 asks the server whether the ID is usable. The result returns as
						// msg.what 7 and is handled by useryzfh.
						load_Thread(7,1,""); //显示加载框 调用注册验证
					}
				}
			}
		});
		
		
	}


	private TextWatcher textUserWatcher = new TextWatcher() {
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	    }
	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	    }
	    @Override
	    public void afterTextChanged(Editable s) {
			// Any edit re-enables the server check and resets the hint to the grey rule text,
			// hiding any earlier check result.
			tmp_reg_ok=true;
			txt_framecoopreg_useryzhint.setText(getResources().getString(R.string.user_useridts));
			txt_framecoopreg_useryzhint.setTextColor(Color.GRAY);
			txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
			lay_framecoopreg_userhint.setVisibility(View.GONE);
			if (img_framecoopreg_useryz.getVisibility()==View.VISIBLE) { //如果显示验证了
				img_framecoopreg_useryz.setVisibility(View.GONE);
				txt_framecoopreg_useryzhint.setVisibility(View.GONE);				
			}
			
			try {
				String lastchar=s.toString();
				// Only the last character is checked, and anything outside 0-9, A-Z, a-z and '_'
				// is removed. For example, typing "ab-" leaves "ab". The delete itself fires this
				// watcher again, which then sees 'b' and stops.
				char lastchar_char=lastchar.substring(lastchar.length()-1, lastchar.length()).toCharArray()[0];  //截取当前输入的最后一个字符
				if ( (lastchar_char >= '0' && lastchar_char <= '9')  //数字和字母判断
					|| (lastchar_char >= 'A' && lastchar_char <= 'Z') 
					|| (lastchar_char >= 'a' && lastchar_char <= 'z')
					|| lastchar_char == '_' ){
					// 只有输入固定字符集  中的任意一个时，不做任何处理
				}else{
					s.delete(lastchar.length()-1, lastchar.length()); //删除输入的最后一个字符（非固定字符集）
				}
			} catch (Exception e) { //取判断转换时出错
				((pubapplication) UserLogin.this.getApplication()).showpubToast(
						getResources().getString(R.string.user_useridts));
			}
	    }
	};

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. msg.what is
	 * either the load_Thread type (1, 4, 5, 7, 9, 20) or a code posted by callbacks (40 for login
	 * results, 10 for registration results). Other codes fall through the switch and do nothing.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {				// 用户登录
				// Message 1 is posted as soon as the login request has been queued, so it only
				// hides the busy layer. The login result arrives separately as message 40.
				closeloadshowpar(false); //关闭读取提示
				break;
			}
			case 40: {				// 登录获得HTML
				String tmp_msg=msg.getData().getString("msg_a"); 
				String tmp_html=msg.getData().getString("msg_b"); 
				String tmp_user=msg.getData().getString("msg_c"); 
				String tmp_pass=msg.getData().getString("msg_d"); 
				String tmp_sort=msg.getData().getString("msg_e"); 
				// A non-empty body goes to userxmljxdata, and the screen closes only if that
				// returns true. With an empty body, a WeChat login (sort "6") goes on to
				// registration, while other logins toast msg_a, which may be empty.
				if (tmp_html.length()>0){ //html不空读成功
					if (userxmljxdata(tmp_sort,tmp_user,tmp_pass,tmp_html)){
						((pubapplication) UserLogin.this.getApplication()).showpubToast("登录成功");
						finish(); //退出
					}
				}else{
					if (tmp_sort.equalsIgnoreCase("6")){
						jumpregwxuser(); //微信用户注册
					}else{
						((pubapplication) UserLogin.this.getApplication()).showpubToast(tmp_msg);
					}
				}
				closeloadshowpar(false);
				break;
			}
			// msg_i 1 closes the overlay and the screen; any other value shows the form again with
			// a network-failure toast.
			case 5: {				// 会员登录
				int tmp_i=msg.getData().getInt("msg_i"); 
				if (tmp_i==1){
					coopregFramelayout.setVisibility(View.GONE);
					((pubapplication) UserLogin.this.getApplication()).showpubToast("微博登录成功！");
					finish(); //退出
				}else{
					lay_register.setVisibility(View.VISIBLE);
					coopregFramelayout.setVisibility(View.VISIBLE); //显示资料填写页面
					((pubapplication) UserLogin.this.getApplication()).showpubToast("注册用户失败，请检查您的网络是否正常2！");
				}
				break;
			}
			case 4: {				// 微信
				closeloadshowpar(false);
				break;
			}
			case 20: {				// 读取网站参数
				String tmp_html=msg.getData().getString("msg_a"); 
				// readwebauyousetdatatoxml returns "@error@" when the settings cannot be read.
				// Resetting c_cur_auyouset lets the next onCreate try again; otherwise the
				// entry-point visibility is recalculated from the new flag.
				if (((pubapplication) UserLogin.this.getApplication()).readwebauyousetdatatoxml(tmp_html).equalsIgnoreCase("@error@")){
					((pubapplication) UserLogin.this.getApplication()).c_cur_auyouset=0;  //如果有错误
				}else{
					if (((pubapplication) UserLogin.this.getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("1")) { //微信登录=1
						lay_wx_login.setVisibility(View.VISIBLE);
						lay_register.setVisibility(View.GONE);
					} else {
						if (((pubapplication) UserLogin.this.getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("2")) { //微信登录=2
							lay_wx_login.setVisibility(View.VISIBLE);
							lay_register.setVisibility(View.VISIBLE);
						} else {
							lay_wx_login.setVisibility(View.GONE);
							lay_register.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			}
			case 10: {				// 微信注册进度
				// Registration has finished either way, so the save button is re-enabled before
				// the result is checked.
				c_cur_save_falg=true; //关闭保存更新
				closeloadshowpar(false);
				int tmp_i=msg.getData().getInt("msg_i"); 
				// msg_i 1 means logged in and closes the screen. msg_i 4 means the nickname was
				// refused and the form reopens. Any other value reopens the form with a network
				// toast.
				if (tmp_i==1){
					coopregFramelayout.setVisibility(View.GONE);
					((pubapplication) UserLogin.this.getApplication()).showpubToast("微信登录成功！");
					finish();
				}else{
					if (tmp_i==4){
						lay_register.setVisibility(View.VISIBLE);
						coopregFramelayout.setVisibility(View.VISIBLE); //显示资料填写页面
						((pubapplication) UserLogin.this.getApplication()).showpubToast("注册失败，您的昵称中有包含敏感文字，请修改后再提交注册，谢谢！");
					}else{
						lay_register.setVisibility(View.VISIBLE);
						coopregFramelayout.setVisibility(View.VISIBLE); //显示资料填写页面
						((pubapplication) UserLogin.this.getApplication()).showpubToast("注册用户失败，请检查您的网络是否正常2！");
					}
				}		
				break;
			}
			// Hides the busy layer before useryzfh updates the hints and perhaps starts
			// registration.
			case 7: {			   // 验证会员
				closeloadshowpar(false);
				int tmp_i=msg.getData().getInt("msg_i"); 
				useryzfh(tmp_i); //验证返回
				break;
			}
			case 9: {			   // 微信用户注册
				closeloadshowpar(false);//关闭读取框
				// Message 9 fills the overlay from the c_tmp_reg_wb_* fields and the stored
				// avatar, then shows it. Only kinds 4, 5 and 6 set the title.
				edt_framecoopreg_user.setText(c_tmp_reg_wb_user);
				edt_framecoopreg_name.setText(c_tmp_reg_wb_name);
				edt_framecoopreg_desc.setText(c_tmp_reg_wb_desc);
				if (c_tmp_reg_userpic.length()>0){
					ImageManager2.from(UserLogin.this).displayImage(img_framecoopreg_userpic, c_tmp_reg_userpic, R.drawable.no_person, 50, 50,1,1);  //显示主题图片
				}
				switch (c_tmp_reg_lb) {
				case 4:
					txttitle_framecoopreg.setText(getResources().getString(R.string.user_wbloginhint));
					break;
				case 5:
					txttitle_framecoopreg.setText(getResources().getString(R.string.user_txloginhint));
					break;
				case 6:
					txttitle_framecoopreg.setText(getResources().getString(R.string.user_wxloginhint));
					break;
				}
				
				
				coopregFramelayout.setVisibility(View.VISIBLE);
				break;
			}

			} 		// switch 的end
		}
	};
	    
    /**
     * Turns the ID-check code from case 7 into hint UI. 0 is accepted, -1 means no check was made
     * or nothing was entered, 1 is not allowed, 2 is a check error, and 5 is already taken. Codes
     * 1 and 5 also clear tmp_reg_ok, so repeating the submit without editing yields -1.
     */
    private void useryzfh(int tmpcode){
        switch (tmpcode) {
        case 0: {  //通过验证
        	img_framecoopreg_useryz.setImageResource(R.drawable.yz_ok);
        	txt_framecoopreg_useryzhint.setText(getResources().getString(R.string.user_userok));
        	txt_framecoopreg_useryzhint.setTextColor(Color.BLUE);
        	img_framecoopreg_useryz.setVisibility(View.VISIBLE);
        	txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
        	break;
        }
        case -1: { //未输入会员id
        	img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
        	txt_framecoopreg_useryzhint.setText(getResources().getString(R.string.user_inputuserid));
        	txt_framecoopreg_useryzhint.setTextColor(Color.RED);
        	img_framecoopreg_useryz.setVisibility(View.VISIBLE);
        	txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
			lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
			rdo_framecoopreg_idsel.setChecked(false);  //去掉选中状态
			txt_framecoopreg_userhint_error.setText(getResources().getString(R.string.user_inputuserid));
			txt_framecoopreg_useryzhint.setVisibility(View.GONE);  //去掉检测会员状态提示
        	break;
        }
        case 1: { //用户不合法
    		  tmp_reg_ok=false;
        	img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
        	txt_framecoopreg_useryzhint.setText(getResources().getString(R.string.user_userbnzc)+getResources().getString(R.string.user_qcxsr));
        	txt_framecoopreg_useryzhint.setTextColor(Color.RED);
        	img_framecoopreg_useryz.setVisibility(View.VISIBLE);
        	txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
			lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
			rdo_framecoopreg_idsel.setChecked(false);  //去掉选中状态
			txt_framecoopreg_userhint_error.setText(getResources().getString(R.string.user_inputuserid));
			txt_framecoopreg_useryzhint.setVisibility(View.GONE);  //去掉检测会员状态提示
        	break;
        }
        case 2: { //验证错误
        	img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
        	txt_framecoopreg_useryzhint.setText(getResources().getString(R.string.net_loaderror));
        	txt_framecoopreg_useryzhint.setTextColor(Color.RED);
        	img_framecoopreg_useryz.setVisibility(View.VISIBLE);
        	txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
			lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
			rdo_framecoopreg_idsel.setChecked(false);  //去掉选中状态
			txt_framecoopreg_userhint_error.setText(getResources().getString(R.string.net_loaderror));
			txt_framecoopreg_useryzhint.setVisibility(View.GONE);  //去掉检测会员状态提示
        	break;
        }
        case 5: { //已占用
        	tmp_reg_ok=false;
        	img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
        	txt_framecoopreg_useryzhint.setText(getResources().getString(R.string.user_userycz)+getResources().getString(R.string.user_qcxsr));
        	txt_framecoopreg_useryzhint.setTextColor(Color.RED);
        	img_framecoopreg_useryz.setVisibility(View.VISIBLE);
        	txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
			lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
			rdo_framecoopreg_idsel.setChecked(false);  //去掉选中状态
			txt_framecoopreg_userhint_error.setText(getResources().getString(R.string.user_userycz)+getResources().getString(R.string.user_qcxsr));
			txt_framecoopreg_useryzhint.setVisibility(View.GONE);  //去掉检测会员状态提示
        	break;
        }
        }
        
        // Only code 0 goes on to registration. The overlay is hidden and load_Thread runs with
        // c_tmp_reg_lb, which is 6 by default and so calls regwxlogindata(1). The save flag stays
        // cleared until message 10 arrives.
        if(tmpcode==0){
        	coopregFramelayout.setVisibility(View.GONE);  //图片控制层隐藏
	    	load_Thread(c_tmp_reg_lb,1,""); //注册用户
	    	return;
        }
        
	    // Every non-zero code leaves the form open, so saving is allowed again.
	    c_cur_save_falg=true; //关闭保存更新
    }



	/**
	 * Central dispatcher. With no network it only toasts, and for type 20 it also resets
	 * c_cur_auyouset. Otherwise it optionally shows the busy layer (show_layout 1) and runs the
	 * branch for tmp_lb on a new thread. The result goes to load_handler as a Message whose what
	 * equals tmp_lb.
	 */
	private void load_Thread(final int tmp_lb,final int show_layout,final String paras){
		if (((pubapplication) this.getApplication()).isNetworkAvailable()){
			if (show_layout==1){
				closeloadshowpar(true);  //显示加载提示器
			}
			new Thread(new Runnable() {
				@Override
				public void run() {				
					// Looper.prepare gives this worker a Looper, which Handler instances created
					// during the switch (in savesendtext_coop) require.
					Looper.prepare();
					Message msg=new Message();
					msg.what=tmp_lb;
					switch (tmp_lb) {
					case 1: {  //会员登录
						//用户登录验证
						userlogincallback("0","1",txt_login_user.getText().toString().trim(), txt_login_pass.getText().toString().trim());  //读取数据
						break;
				}
					case 20: {  //读取网站参数
						Bundle bundle = new Bundle(); 
						// The settings body travels back as msg_a for handler case 20 to parse on
						// the main thread.
						String tmp_html=((pubapplication) UserLogin.this.getApplication()).readwebauyousetdata(); //读取网站设置
						bundle.putString("msg_a", tmp_html); //返回html
						msg.setData(bundle); 
						break;
					}
					case 17: {  //微信登录返回
						// Reached from onResume after WeChat returns a unionid.
						readwxuserinfo(); //取出微信用户并登陆验证
						break;
					}
					case 18:{ //微信登录
		    			 // Asks WeChat for the snsapi_userinfo scope. The app fields are then
		    			 // cleared and c_cur_wyxreturn_flag set to 1, so onResume waits for a
		    			 // fresh unionid filled in after the authorization.
		    			 SendAuth.Req req = new SendAuth.Req();  
		    	         req.scope = "snsapi_userinfo";  
		    	         req.state = "android_qpqj";  
		    	         weixin_api.sendReq(req);  
		    	         ((pubapplication) UserLogin.this.getApplication()).c_cur_wyxreturn_flag=1; //微信返回标志
		    	         ((pubapplication) UserLogin.this.getApplication()).c_tmp_login_openid="";
		    	         ((pubapplication) UserLogin.this.getApplication()).c_tmp_login_unionid="";
		    	         ((pubapplication) UserLogin.this.getApplication()).c_tmp_login_nickname="";
		    	         ((pubapplication) UserLogin.this.getApplication()).c_tmp_login_headimgurl="";
		    	         ((pubapplication) UserLogin.this.getApplication()).c_tmp_login_sex="";
		    	         ((pubapplication) UserLogin.this.getApplication()).c_tmp_login_token="";
						break;
					}
					case 6:{ //微信用户缺省注册
			    		 // Registers with the overlay's values. The outcome comes back as message
			    		 // 10 from savesendtext_coop, not through the message sent below.
			    		 regwxlogindata(1);  //直接注册
			             break; 
					}
					case 7:{ //注册时验证用户
						// tmpcode stays -1 when tmp_reg_ok is false, so a rejected ID is not sent
						// to the server again until it is edited.
						int tmpcode=-1;
						if(tmp_reg_ok){
							tmpcode=((pubapplication) UserLogin.this.getApplication()).checkuserid("1",edt_framecoopreg_user.getText().toString().toLowerCase()); //0=通过验证 1=用户不合法 2=验证错误 5=已占用
						}
			    		Bundle bundle = new Bundle(); 
			    		bundle.putInt("msg_i", tmpcode); //返回值
						msg.setData(bundle); 
						break;
			    	}
					} 		// switch 的end
					// Posted for every type. Types 6, 17 and 18 have no case in load_handler, so
					// for them this message has no effect.
					load_handler.sendMessage(msg);
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();	
		}else{
			if (tmp_lb==20){
				((pubapplication) UserLogin.this.getApplication()).c_cur_auyouset=0;
			}
			((pubapplication) UserLogin.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}


	private void jumpregwxuser(){
		((pubapplication) this.getApplication()).c_tmp_login_sex="女";
		((pubapplication) this.getApplication()).c_tmp_login_headimgurl="";
		((pubapplication) this.getApplication()).c_tmp_login_nickname="微信用户";
		// The profile is requested only when a token is present. The request uses the token and
		// openid stored by the authorization step.
		if (((pubapplication) UserLogin.this.getApplication()).c_tmp_login_token.length()>0){
  		     String resPath="https://api.weixin.qq.com/sns/userinfo?access_token="+((pubapplication) UserLogin.this.getApplication()).c_tmp_login_token+"&openid="+((pubapplication) UserLogin.this.getApplication()).c_tmp_login_openid;
  		   	 String wxuser=pubfunc.getContent(resPath, "utf-8",6);
		     // After an "http_error_400" reply, the request is repeated once with an extra query
		     // parameter. A second failure leaves the response empty.
		     if (wxuser.equalsIgnoreCase("http_error_400")){  //强制缓存更新
		    	 resPath=resPath+"&ron=2";
				 wxuser=pubfunc.getContent(resPath, "utf-8",6);
		    	 if (wxuser.equalsIgnoreCase("http_error_400")){  //如果还是出错
		    		 wxuser="";
		    	 }
		     }
		     if (wxuser==null) { wxuser=""; }
		     // The body is parsed only if it contains "openid". optString keeps missing keys as
		     // "", and parse errors are ignored, leaving the defaults set above.
		     if (wxuser.indexOf("openid")>=0){
		    	 JSONObject mJson;
		    	 try {
		    		mJson = new JSONObject(wxuser);
		    	    ((pubapplication) UserLogin.this.getApplication()).c_tmp_login_nickname = mJson.optString("nickname", "");
		    	    ((pubapplication) UserLogin.this.getApplication()).c_tmp_login_headimgurl = mJson.optString("headimgurl", "");
		    	 } catch (Exception e) {
		    	 }
		     }
		}
		// Always ends by showing or auto-registering the WeChat user with whatever values were
		// gathered.
		showwxuserinfo();
	}

	
	/**
	 * Sends a login request without blocking and reports the outcome as message 40. msg_b carries
	 * the body, and msg_c, msg_d and msg_e carry the user, password and sort.
	 */
	private void userlogincallback(final String p_limit,final String p_sort,final String p_user,final String p_pass){
		    	// c_ac is the lowercase MD5 of a fixed prefix plus GetNowDate(1), and the same
		    	// date string is sent as c_acdate.
		    	final String   tmp_key=MD5.lowMD5("ixvevio_pubdata_"+((pubapplication) UserLogin.this.getApplication()).GetNowDate(1));
		    	String   tmp_wxkey="";
		    	String tmp_pass="";
		    	// For sort "6", the password field stays empty and c_ac2 carries an MD5 over a
		    	// prefix, the limit and the unionid. For other sorts, c_pass carries the MD5 of
		    	// the typed password and c_ac2 stays empty.
		    	if (p_sort.equalsIgnoreCase("6")){  //微信登录，用加密验证值
		    		tmp_wxkey=MD5.lowMD5("wyx_wxyz_"+p_limit+p_user); //用户加密验证
		    	}else{  //其它MD5加密验证
		    		tmp_pass=MD5.lowMD5(p_pass); //MD5加密验证
		    	}
		   	
		    	// The host is c_cur_user_domain, or c_pub_webdomain_m when that is empty.
		    	String tmp_pub_webdomain=((pubapplication) UserLogin.this.getApplication()).c_cur_user_domain; //读取域名
		    	if (tmp_pub_webdomain.length()==0){
		    		tmp_pub_webdomain=((pubapplication) UserLogin.this.getApplication()).c_pub_webdomain_m;
		    	}
		    	String tmp_xmlurl=((pubapplication) UserLogin.this.getApplication()).c_read_pubxml_url;  //xml接口
		    	// When c_cur_sh_flag is "1", both host and path switch to c_cur_wby_domain and the
		    	// JSON endpoint. c_issh passes the flag to the server.
		    	if (((pubapplication) UserLogin.this.getApplication()).c_cur_sh_flag.equalsIgnoreCase("1")) {
		    		tmp_pub_webdomain=((pubapplication) UserLogin.this.getApplication()).c_cur_wby_domain;   //验证域名
		    		tmp_xmlurl=((pubapplication) UserLogin.this.getApplication()).c_save_wcj_phpjson; //json接口调用
		    	}
		    	
		    	// c_sjc adds the current time in milliseconds, so each request URL is different.
		    	final String tmp_url=tmp_xmlurl+"?c_lb="+p_limit+"&c_sort="+p_sort+"&c_uid="+p_user+"&c_pass="+tmp_pass+"&c_ac="+tmp_key+"&c_ac2="+tmp_wxkey
		    			 +"&c_acdate="+((pubapplication) UserLogin.this.getApplication()).GetNowDate(1)+"&c_issh="+((pubapplication) UserLogin.this.getApplication()).c_cur_sh_flag
		    			 +"&c_app=a"+getResources().getString(R.string.name_lm)+"&c_sjc="+System.currentTimeMillis();   //验证url

		    	//*****使用OkHttphelp回调*****************************************************
		    	pubfunc.getOkHttpcallback(tmp_pub_webdomain+tmp_url, "utf-8",6,new pubfunc.OkHttpUrlCallback(){
		    	        @Override
		    	        public String onResponse(String result){
		    	       	 // Any response, even an empty one, is forwarded as message 40 with an
		    	       	 // empty error text.
		    	       	 Message msg=new Message();
		    	       	 msg.what = 40;
		    			 String tmp_msg="";
		    	            Bundle bundle = new Bundle(); 
		    	            bundle.putString("msg_a", tmp_msg);
		    	            bundle.putString("msg_b", result); //返回html
		    	            bundle.putString("msg_c", p_user); 
		    	            bundle.putString("msg_d", p_pass); 
		    	            bundle.putString("msg_e", p_sort); 
		    	   		    msg.setData(bundle); 
		    	   		 load_handler.sendMessage(msg);
		    	       	  return null;//要返回的字符串参数，这里可以是一个json字符串 
		    	        }
		    	        
		    	        @Override
		    	        public String onFailure(IOException error_a){
		    	        	// A failed WeChat login posts an empty body with sort "6". Handler
		    	        	// case 40 treats that as "no account yet" and starts registration.
		    	        	if (p_sort.equalsIgnoreCase("6")){  //微信登录下
					         	Message msg=new Message();
					         	msg.what = 40;
					            Bundle bundle = new Bundle(); 
					            bundle.putString("msg_a", ""); //返回错误
					            bundle.putString("msg_b", ""); //返回html
					            bundle.putString("msg_c", ""); 
					            bundle.putString("msg_d", ""); 
					            bundle.putString("msg_e", p_sort);
					   		    msg.setData(bundle); 
					   		    load_handler.sendMessage(msg);
		    	        	}else{
				    	       	  //强制访问备用域名
					    	        String tmp_pub_webdomain=((pubapplication) UserLogin.this.getApplication()).c_cur_user_domain; //读取域名
					    	       	// Other logins retry once against the other host: if the
					    	       	// current host equals c_pub_webdomain_n, the retry uses _m,
					    	       	// otherwise it uses _n. With an empty c_cur_user_domain, the
					    	       	// first try used _m and the retry uses _n.
					    	       	if (tmp_pub_webdomain.length()==0){
					    	       	 tmp_pub_webdomain=((pubapplication) UserLogin.this.getApplication()).c_pub_webdomain_m;
					    	        }
					    	       	if (tmp_pub_webdomain.equalsIgnoreCase(((pubapplication) UserLogin.this.getApplication()).c_pub_webdomain_n)){
					    	       	 tmp_pub_webdomain=((pubapplication) UserLogin.this.getApplication()).c_pub_webdomain_m;
					    	        }else{
					    	       	 tmp_pub_webdomain=((pubapplication) UserLogin.this.getApplication()).c_pub_webdomain_n;
					    	        }
					    	       	// getContent runs synchronously inside this failure callback,
					    	       	// with the same path and query string as the first attempt.
					    	       	String tmp_html=pubfunc.getContent(tmp_pub_webdomain+tmp_url, "utf-8",6);
					    	        String tmp_msg="";
					    	        // "http_error_400" becomes an empty body plus the
					    	        // network-error text, so case 40 shows that text as a toast.
					    	        if (tmp_html.equalsIgnoreCase("http_error_400")){
					    	       	  tmp_msg=getResources().getString(R.string.net_loaderror);
					    	       	  tmp_html="";
					    	        }
					    	        Message msg=new Message();
					    	       	msg.what = 40;
					    	        Bundle bundle = new Bundle(); 
					    	        bundle.putString("msg_a", tmp_msg); //返回错误
					    	        bundle.putString("msg_b", tmp_html); //返回html
					    	        bundle.putString("msg_c", p_user); 
					    	        bundle.putString("msg_d", p_pass); 
					    	        bundle.putString("msg_e", p_sort);
					    	   		msg.setData(bundle); 
					    	   		load_handler.sendMessage(msg);
				    	        }
		    	        	return null;
		    	        }
		    	});
	}
	    
	/**
	 * Blocking login used by the registration fallbacks. It builds the request like
	 * userlogincallback but always uses c_read_pubxml_url under the user or main host, then waits
	 * for the reply and parses it here. It returns true only when userxmljxdata succeeds.
	 */
	private boolean userlogindata(final String p_limit,final String p_sort,final String p_user,final String p_pass){
		//会员登录
		try{
	    	String tmp_key=MD5.lowMD5("ixvevio_pubdata_"+((pubapplication) this.getApplication()).GetNowDate(1));
	    	String tmp_wxkey="";
	    	String tmp_pass="";
	    	String tmp_pub_webdomain=((pubapplication) this.getApplication()).c_cur_user_domain; //读取域名
	    	if (tmp_pub_webdomain.length()==00){
	    		 tmp_pub_webdomain=((pubapplication) this.getApplication()).c_pub_webdomain_m;
	        }

	    	if (p_sort.equalsIgnoreCase("6")){  //微信登录，用加密验证值
	    		tmp_wxkey=MD5.lowMD5("wyx_wxyz_"+p_limit+p_user); //用户加密验证
	    	}else{  //其它MD5加密验证
	    		tmp_pass=MD5.lowMD5(p_pass); //MD5加密验证
	    	}
	    	
	    	String tmp_xmlurl=tmp_pub_webdomain + ((pubapplication) UserLogin.this.getApplication()).c_read_pubxml_url;  //xml接口
   	     
		    String tmp_url=tmp_xmlurl+"?c_lb="+p_limit+"&c_sort="+p_sort+"&c_uid="+p_user+"&c_pass="+tmp_pass+"&c_ac="+tmp_key+"&c_ac2="+tmp_wxkey
		    		+"&c_acdate="+((pubapplication) this.getApplication()).GetNowDate(1)+"&c_app=a"+getResources().getString(R.string.name_lm)+"&c_sjc="+System.currentTimeMillis();   //验证url
				
	    	//*****使用OkHttphelp回调*****************************************************
	    	final CountDownLatch tmp_latch=new CountDownLatch(1);
	    	// A one-element array lets the callback hand its body back to this method, since
	    	// locals captured by the anonymous class must be final.
	    	final String[] tmp_result=new String[]{""};
	    	pubfunc.getOkHttpcallback(tmp_url, "utf-8",6,new pubfunc.OkHttpUrlCallback(){
	    	        @Override
	    	        public String onResponse(String result){
	    	       	 Message msg=new Message();
	    	       	 // The message uses code 41, which load_handler does not handle, so only the
	    	       	 // latch and tmp_result carry the outcome.
	    	       	 msg.what = 41;
	    	            Bundle bundle = new Bundle(); 
	    	   		    bundle.putString("msg_a", "");
	    	   		    bundle.putString("msg_b", result);  //返回html
	    	   		    bundle.putString("msg_sort", p_sort);
	    	   		    bundle.putString("msg_user", p_user);
	    	   		    bundle.putString("msg_pass", p_pass);
	    	   		    tmp_result[0]=result;
	    	   		    tmp_latch.countDown();
	    	   		    msg.setData(bundle); 
	    	   		    load_handler.sendMessage(msg);
	    	       	  return null;//要返回的字符串参数，这里可以是一个json字符串       
	    	        }
	    	        
	    	        @Override
	    	        public String onFailure(IOException error_a){
	    	        	 Message msg=new Message();
	    	        	 msg.what = 41;
	    	            Bundle bundle = new Bundle(); 
	    	   		    bundle.putString("msg_a", "会员登录获取数据失败！错误："+error_a.getMessage());
	    	   		    // The latch is released on failure too, so await below always returns once
	    	   		    // OkHttp reports back.
	    	   		    tmp_latch.countDown();
	    	   		    bundle.putString("msg_b", "");
	    	   		    bundle.putString("msg_sort", "");
	    	   		    bundle.putString("msg_user", "");
	    	   		    bundle.putString("msg_pass", "");
	    	   		    msg.setData(bundle); 
	    	   		    load_handler.sendMessage(msg);
	    	       	  return null;
	    	        }
	    	});
		
		  // Blocks the calling thread until one of the callbacks counts down. A null or empty body
		  // then counts as a failed login.
		  tmp_latch.await();
		  if (tmp_result[0]==null || tmp_result[0].length()==0){
			  return false;
		  }
		  return userxmljxdata(p_sort,p_user,p_pass,tmp_result[0]);
	  }catch (Exception e){
			((pubapplication) this.getApplication()).showpubToast("对不起，会员登录异常出错！"+e.getMessage().toString());
			return false;
	  }
	}
	
	/**
	 * Parses a login reply, copies the account into pubapplication and the local user table, and
	 * saves the login record. It returns true only on success. It shows its own dialog or toast
	 * for known error codes, and for an unknown WeChat account it starts registration through
	 * jumpregwxuser.
	 */
	private boolean userxmljxdata(String tmp_sort,String tmp_user, String tmp_pass, String tmp_html){
		try{
			// A body is treated as JSON only if it starts with "{" and contains "\"code\":". For
			// example, "{\"code\":200,...}" is JSON, while a body starting with "<" goes to the
			// XML parser.
			if((!tmp_html.startsWith("{")) || tmp_html.indexOf("\"code\":")<=0){  //判断数据如果不是以“{”打头的，就是xml模式
			   //xml数据解析
			   Document docult = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
					   new ByteArrayInputStream(tmp_html.getBytes()));
			   Element retLogin = docult.getDocumentElement();     // 获得根元素
			   String c_ret_error="";
			   // Every tag is read as item(0).getFirstChild(), so a missing or empty tag throws.
			   // The outer catch then shows the login-error toast and returns false.
			   c_ret_error = retLogin.getElementsByTagName("error").item(0).getFirstChild().getNodeValue(); // error
			   // Error 0 means success. 3 is a wrong password, 6 or 7 a blocked account, and 9 a
			   // cancelled account; anything else means the account does not exist.
			   if(Integer.parseInt(c_ret_error)==0){
			   	    c_ret_error = retLogin.getElementsByTagName("name").item(0).getFirstChild().getNodeValue(); // name   
			        String c_ret_name=c_ret_error;
			        String c_ret_sex="";
			        String c_ret_age="";
			        String c_ret_area="";
			        String c_ret_pic=retLogin.getElementsByTagName("userpic").item(0).getFirstChild().getNodeValue(); // sour
			        c_ret_area=""; //#区域名称编号area_code
			        String c_ret_bz="";
			        String c_ret_ys="";
			        String c_ret_ps="";
			        String c_ret_pd="";
			        String c_ret_jc="";
			        String c_ret_mob=retLogin.getElementsByTagName("c_mob").item(0).getFirstChild().getNodeValue(); // c_mob   
			        String c_ret_qq="";
			        String c_ret_wxinfo="";
			        String c_ret_wxid="";
			        String c_ret_wymb=retLogin.getElementsByTagName("userwymb").item(0).getFirstChild().getNodeValue(); // userwymb  
			        String c_ret_wxopenid=retLogin.getElementsByTagName("c_openid").item(0).getFirstChild().getNodeValue(); // c_openid 
			        String c_ret_wxunionid=retLogin.getElementsByTagName("c_unionid").item(0).getFirstChild().getNodeValue(); // c_unionid 
			        String c_ret_vip=retLogin.getElementsByTagName("c_vip").item(0).getFirstChild().getNodeValue(); // c_vip 
			        String c_ret_dlgrade=retLogin.getElementsByTagName("c_dlgrade").item(0).getFirstChild().getNodeValue(); // c_dlgrade 
			        String c_ret_qymp=retLogin.getElementsByTagName("c_qymp").item(0).getFirstChild().getNodeValue(); // c_qymp 
			        String c_ret_qykt=retLogin.getElementsByTagName("c_qympkt").item(0).getFirstChild().getNodeValue(); // c_qympkt 
			        String c_ret_tjuser=retLogin.getElementsByTagName("c_tjuser").item(0).getFirstChild().getNodeValue(); // c_tjuser 
			        String c_ret_hyend=retLogin.getElementsByTagName("c_hyend").item(0).getFirstChild().getNodeValue(); // c_hyend 
			        // A WeChat login has no typed credentials, so the user ID and login password
			        // come from the reply (userno, c_yztxt). Those values are then stored locally.
			        if (tmp_sort.equalsIgnoreCase("6")){  //微信登录，必须读出用户和口令
			        	tmp_user=retLogin.getElementsByTagName("userno").item(0).getFirstChild().getNodeValue(); //会员id
			        	tmp_pass=retLogin.getElementsByTagName("c_yztxt").item(0).getFirstChild().getNodeValue(); //登录口令
			   	     }
			        // The server sends "0" for an empty field, and each such field is turned back
			        // into "".
			        if (c_ret_name.equalsIgnoreCase("0")){ //去错数据
			       	 c_ret_name="";
			        }
			        if (c_ret_sex.equalsIgnoreCase("0")){
			       	 c_ret_sex="";
			        }
			        if (c_ret_age.equalsIgnoreCase("0")){
			       	 c_ret_age="";
			        }
			        if (c_ret_pic.equalsIgnoreCase("0")){
			       	 c_ret_pic="";
			        }
			        if (c_ret_bz.equalsIgnoreCase("0")){
			       	 c_ret_bz="";
			        }
			        if (c_ret_ys.equalsIgnoreCase("0")){
			       	 c_ret_ys="";
			        }
			        if (c_ret_ps.equalsIgnoreCase("0")){
			       	 c_ret_ps="";
			        }
			        if (c_ret_pd.equalsIgnoreCase("0")){
			       	 c_ret_pd="";
			        }
			        if (c_ret_jc.equalsIgnoreCase("0")){
			       	 c_ret_jc="";
			        }
			        if (c_ret_mob.equalsIgnoreCase("0")){
			       	 c_ret_mob="";
			        }
			        if (c_ret_qq.equalsIgnoreCase("0")){
			       	 c_ret_qq="";	 
			        }
			        if (c_ret_wxinfo.equalsIgnoreCase("0")){
			       	 c_ret_wxinfo="";	 
			        }
			        if (c_ret_wxopenid.equalsIgnoreCase("0")){
			       	 c_ret_wxopenid="";	 
			        }
			        if (c_ret_wxunionid.equalsIgnoreCase("0")){
			       	 c_ret_wxunionid="";	 
			        }
			        if (c_ret_hyend.equalsIgnoreCase("0")){
			       	 c_ret_hyend="";	 
			        }
			        if (c_ret_wxinfo.indexOf("1:")>=0){  //取出"1:"后到";"前的微信号
			       	 c_ret_wxid=c_ret_wxinfo.substring(c_ret_wxinfo.indexOf("1:")+2);
			       	 if (c_ret_wxid.indexOf(";")>=0){
			       		 c_ret_wxid=c_ret_wxid.substring(0,c_ret_wxid.indexOf(";"));
			       	 }
			        }
			        if (c_ret_ps.equalsIgnoreCase("0")){
			       	 c_ret_ps="";
			        }
			        if (c_ret_pd.equalsIgnoreCase("0")){
			       	 c_ret_pd="";
			        }
			        if (c_ret_jc.equalsIgnoreCase("0")){
			       	 c_ret_jc="";
			        }
			      
			        String c_blogimg="";
					// An avatar value of a single character is treated as no avatar. Any other
					// value is passed to getImageURI, which gives a local image path; failures
					// leave it empty.
					if (c_ret_pic.length()==1){
						c_ret_pic="";
					}else{
						try {
							c_blogimg = ((pubapplication)this.getApplication()).getImageURI(c_ret_pic,"");  //url生成图片
						} catch (Exception e1) {
						}
					}
					//读取论坛主题大图，如果有图就显示
					String c_blogtopimg=((pubapplication) this.getApplication()).c_pub_webdomain_m+"/img/blog/top_"+c_ret_wymb+".jpg"; //显示缩影
					// The board banner URL is built from the main host and c_ret_wymb and then
					// resolved like the avatar. If resolving throws, the remote URL is kept.
					try {
						c_blogtopimg = ((pubapplication)this.getApplication()).getImageURI(c_blogtopimg,"");
					} catch (Exception e1) {
					}
					//取出用户参数
			        ((pubapplication) this.getApplication()).c_pub_cur_user=tmp_user;
			        ((pubapplication) this.getApplication()).c_pub_cur_name=c_ret_name;
			        ((pubapplication) this.getApplication()).c_pub_cur_pic=c_ret_pic; //云端地址
			        ((pubapplication) this.getApplication()).c_pub_cur_locpic=c_blogimg;  //本地地址
			        ((pubapplication) this.getApplication()).c_pub_cur_sex=c_ret_sex;
			        ((pubapplication) this.getApplication()).c_pub_cur_age=c_ret_age;
			        ((pubapplication) this.getApplication()).c_pub_cur_area=c_ret_area;
			        ((pubapplication) this.getApplication()).c_pub_cur_areaname="";
			        ((pubapplication) this.getApplication()).c_pub_cur_walkkm="";
			        ((pubapplication) this.getApplication()).c_pub_cur_rsgy="";
			        ((pubapplication) this.getApplication()).c_pub_cur_mob=c_ret_mob;
			        ((pubapplication) this.getApplication()).c_pub_cur_email="";
			        ((pubapplication) this.getApplication()).c_pub_cur_wxid=c_ret_wxid;
			        ((pubapplication) this.getApplication()).c_pub_cur_qqid=c_ret_qq;
			        ((pubapplication) this.getApplication()).c_pub_cur_compname="";
			        ((pubapplication) this.getApplication()).c_pub_cur_address="";
			        ((pubapplication) this.getApplication()).c_pub_cur_xueli="";
			        ((pubapplication) this.getApplication()).c_pub_cur_job="";
			        ((pubapplication) this.getApplication()).c_pub_cur_like="";
			        ((pubapplication) this.getApplication()).c_pub_cur_desc="";
			        ((pubapplication) this.getApplication()).c_pub_cur_http="";
		            ((pubapplication) this.getApplication()).c_pub_cur_wymb=c_ret_wymb;
		            ((pubapplication) this.getApplication()).c_pub_cur_wymbpic=c_blogtopimg; //本地图片论坛主题
		            ((pubapplication) this.getApplication()).c_pub_cur_wxopenid=c_ret_wxopenid;
		            ((pubapplication) this.getApplication()).c_pub_cur_wxunionid=c_ret_wxunionid;
		            ((pubapplication) this.getApplication()).c_pub_cur_usergrade=c_ret_dlgrade; //代理等级
		            // Any non-"0" dlgrade forces VIP level "5". c_pub_cur_oldvip records the level
		            // after this step but before the expiry check below.
		            if (!c_ret_dlgrade.equalsIgnoreCase("0")){
		            	c_ret_vip="5";
		            }
		            ((pubapplication) this.getApplication()).c_pub_cur_oldvip=c_ret_vip;
		            ((pubapplication) this.getApplication()).c_pub_cur_viptime=c_ret_hyend;  //开始日期
		            // An expiry value of at least 8 characters is checked with DateTimeAdd(1,
		            // c_hyend, 1, 4). When that returns zero or more, the effective VIP level
		            // becomes "0".
		            if (c_ret_hyend.length()>=8){
		            	if (((pubapplication) this.getApplication()).DateTimeAdd(1, c_ret_hyend, 1,4)>=0){
		            	  	c_ret_vip="0";
		            	};
		            }
		            ((pubapplication) this.getApplication()).c_pub_cur_uservip=c_ret_vip;
		            ((pubapplication) this.getApplication()).c_pub_cur_userqymp=c_ret_qymp;
		            ((pubapplication) this.getApplication()).c_pub_cur_userqykt=c_ret_qykt;
		            ((pubapplication) this.getApplication()).c_pub_cur_tjuser=c_ret_tjuser;
		            ((pubapplication) this.getApplication()).c_cur_useradset=0;
		            ((pubapplication) this.getApplication()).UpdateSQLUser(tmp_user,c_ret_mob, "", c_ret_name, tmp_pass, c_ret_pic, c_blogimg, "", "", "", "",
							"", "", "",1,1,"", "","","","","", c_ret_wxid, "", "", "", "", c_ret_wymb, c_blogtopimg,"", "", "", c_ret_wxopenid,c_ret_wxunionid,c_ret_vip,c_ret_dlgrade,c_ret_qymp,c_ret_qykt,c_ret_tjuser,c_ret_hyend);
				}else{
					// Each known error code gets its own dialog, and every branch then returns
					// false so the screen stays open.
					if (Integer.parseInt(c_ret_error)==3){
						((pubapplication) this.getApplication()).showpubDialog(
								this,"提示","登录密码错误！\n您之前是否用微信登录方式？");
					}else{
						if (Integer.parseInt(c_ret_error)==6 || Integer.parseInt(c_ret_error)==7){
							((pubapplication) this.getApplication()).showpubDialog(
									this,"提示","登录失败，您的会员涉嫌发布非法信息，暂时无法登录，谢谢！");
						}else {
							if (Integer.parseInt(c_ret_error)==9){
								((pubapplication) this.getApplication()).showpubDialog(
										this,"提示","登录失败，您的会员状态已注销！");
							}else{
								// An unknown WeChat account starts registration here, because the
								// login itself succeeded in reaching the server.
								if (tmp_sort.equalsIgnoreCase("6")){
						    		//#读取不到微信用户重新注册
						    		jumpregwxuser();
						    		return false;
						    	}
					            ((pubapplication) this.getApplication()).showpubToast("对不起，会员登录失败！会员账号不存在。");
							}
						}
					}
					return false;
				}
			
		   }else{  //json数据解析
	       	// JSON replies use code 200 for success and read the same fields from the "data"
	       	// object. getString throws on a missing key, which is caught below and returns false
	       	// with no message.
	       	try{
	           JSONObject jsonObj = new JSONObject(tmp_html);         
		       String resultcode = jsonObj.getInt("code")+""; //错误代码
		       // The JSON path fills fewer pubapplication fields than the XML path, and resolves
		       // images with getOkHttpImageURI instead of getImageURI.
		       if (resultcode.equalsIgnoreCase("200")){
		           JSONObject rowDate = jsonObj.getJSONObject("data");
		           String c_ret_name = rowDate.getString("name"); //name 
		           String c_ret_pic = rowDate.getString("userpic");  //sour
		           String c_ret_mob = rowDate.getString("c_mob");  //c_mob 
		           String c_ret_wymb = rowDate.getString("userwymb");  //userwymb 
		           String c_ret_wxopenid = rowDate.getString("c_openid");  //c_openid
		           String c_ret_wxunionid = rowDate.getString("c_unionid");  //c_unionid
		           String c_ret_vip = rowDate.getString("c_vip");  //c_vip 
		           String c_ret_dlgrade = rowDate.getString("c_dlgrade");  //c_dlgrade
			       String c_ret_qymp = rowDate.getString("c_qymp");  //c_qymp 
			       String c_ret_qykt = rowDate.getString("c_qympkt");  //c_qympkt 
			       String c_ret_tjuser = rowDate.getString("c_tjuser");  //c_tjuser 
			       String c_ret_hyend = rowDate.getString("c_hyend");  //c_hyend 
		           if (tmp_sort.equalsIgnoreCase("6")){  //微信登录，必须读出用户和口令
		        	  tmp_user = rowDate.getString("userno"); //会员id
				      tmp_pass = rowDate.getString("c_yztxt"); //登录口令
		           }
		    		    if (c_ret_name.equalsIgnoreCase("0")){ //去错数据
		    		   	 c_ret_name="";
		    		    }
		    		    if (c_ret_pic.equalsIgnoreCase("0")){
		    		   	 c_ret_pic="";
		    		    }
		    		    if (c_ret_mob.equalsIgnoreCase("0")){
		    		   	 c_ret_mob="";
		    		    }
		    		    
		    		    if (c_ret_wxopenid.equalsIgnoreCase("0")){
		    		   	 c_ret_wxopenid="";	 
		    		    }
		    		    if (c_ret_wxunionid.equalsIgnoreCase("0")){
		    		   	 c_ret_wxunionid="";	 
		    		    }
		    		    if (c_ret_hyend.equalsIgnoreCase("0")){
		    		   	 c_ret_hyend="";	 
		    		    }
		    		    
		    	        String c_blogimg="";
		    			if (c_ret_pic.length()==1){
		    				c_ret_pic="";
		    			}else{
		    				try {
		    					c_blogimg = ((pubapplication)this.getApplication()).getOkHttpImageURI(0,c_ret_pic,"");  //url生成图片
		    				} catch (Exception e1) {
		    				}
		    			}
		    			//读取论坛主题大图，如果有图就显示
		    			String c_blogtopimg=((pubapplication) this.getApplication()).c_pub_webdomain_m+"/img/blog/top_"+c_ret_wymb+".jpg"; //显示缩影
		    			try {
		    				c_blogtopimg = ((pubapplication)this.getApplication()).getOkHttpImageURI(0,c_blogtopimg,"");
		    			} catch (Exception e1) {
		    			}
		    			//取出用户参数
		    	        ((pubapplication) this.getApplication()).c_pub_cur_user=tmp_user;
		    	        ((pubapplication) this.getApplication()).c_pub_cur_name=c_ret_name;
		    	        ((pubapplication) this.getApplication()).c_pub_cur_pic=c_ret_pic; //云端地址
		    	        ((pubapplication) this.getApplication()).c_pub_cur_locpic=c_blogimg;  //本地地址
		    	        ((pubapplication) this.getApplication()).c_pub_cur_mob=c_ret_mob;
		    	        ((pubapplication) this.getApplication()).c_pub_cur_wymb=c_ret_wymb;
		    	        ((pubapplication) this.getApplication()).c_pub_cur_wymbpic=c_blogtopimg; //本地图片论坛主题
		    	        ((pubapplication) this.getApplication()).c_pub_cur_wxopenid=c_ret_wxopenid;
		    	        ((pubapplication) this.getApplication()).c_pub_cur_wxunionid=c_ret_wxunionid;
		    	        ((pubapplication) this.getApplication()).c_pub_cur_usergrade=c_ret_dlgrade; //代理等级
		    	        if (!c_ret_dlgrade.equalsIgnoreCase("0")){
		    	        	c_ret_vip="5";
		    	        }
		    	        ((pubapplication) this.getApplication()).c_pub_cur_oldvip=c_ret_vip;
		    	        ((pubapplication) this.getApplication()).c_pub_cur_viptime=c_ret_hyend; // 开始日期
		    	        if (c_ret_hyend.length()>=8){
		    	        	if (((pubapplication) this.getApplication()).DateTimeAdd(1, c_ret_hyend, 1,4)>=0){
		    	        	  	c_ret_vip="0";
		    	        	};
		    	        }
		    	        ((pubapplication) this.getApplication()).c_pub_cur_uservip=c_ret_vip;
		    	        ((pubapplication) this.getApplication()).c_pub_cur_userqymp=c_ret_qymp;
		    	        ((pubapplication) this.getApplication()).c_pub_cur_userqykt=c_ret_qykt;
		    	        ((pubapplication) this.getApplication()).c_pub_cur_tjuser=c_ret_tjuser;
		    	        ((pubapplication) this.getApplication()).c_cur_useradset=0;
		    	        ((pubapplication) this.getApplication()).UpdateSQLUser(tmp_user,c_ret_mob, "", c_ret_name, tmp_pass, c_ret_pic, c_blogimg, "", "", "", "",
		   							"", "", "",1,1,"", "","","","","", "", "", "", "", "", c_ret_wymb, c_blogtopimg,"", "", "", c_ret_wxopenid,c_ret_wxunionid,c_ret_vip,c_ret_dlgrade,c_ret_qymp,c_ret_qykt,c_ret_tjuser,c_ret_hyend);
		        }else{
		        	 // Codes 1002 (not registered), 1003 (wrong password), 1007 (blocked) and 1009
		        	 // (cancelled) each get a dialog. Any other code shows the "account does not
		        	 // exist" toast.
		        	 if (resultcode.equalsIgnoreCase("1002")){
			    		 ((pubapplication) this.getApplication()).showpubDialog(
								this,"提示","登录失败！\n当前帐号是否还没有注册？");
			    	 }else{
			    		 if (resultcode.equalsIgnoreCase("1003")){
			    			 ((pubapplication) this.getApplication()).showpubDialog(
										this,"提示","登录密码错误！\n您之前是否用其它登录方式？");
			    		 }else{
				    		 if (resultcode.equalsIgnoreCase("1007") || resultcode.equalsIgnoreCase("1007")){
				    			 ((pubapplication) this.getApplication()).showpubDialog(
											this,"提示","登录失败，您的会员涉嫌发布非法信息，暂时无法登录，谢谢！");
				    		 }else{
				    			 if (resultcode.equalsIgnoreCase("1009")){
						    		 ((pubapplication) UserLogin.this.getApplication()).showpubDialog(
												this,"提示","登录失败，您的会员状态已注销！");
						    	 }else{
						    		 ((pubapplication) this.getApplication()).showpubToast("对不起，会员登录失败！会员账号不存在。");
						    	 }
				    		 }
			    		 }
			    	 }
			   	return false;
		      }
	       	}catch(JSONException e){ 
	    		return false;
	    	 }
	    }
		
			//把登录数据写到本地数据库中
		    String tmp_bc="0";
		    // Both formats reach this point only on success. The save box decides the stored flag
		    // ("1" remembers the account), and UpdateSQLUserLogin writes it with the credentials.
		    if (chk_userlogin_bc.isChecked()) {
		    	tmp_bc="1";
		    }
		    ((pubapplication) this.getApplication()).UpdateSQLUserLogin(tmp_user, tmp_pass, "", "", tmp_bc);
		
			((pubapplication) this.getApplication()).readwebuseraddata("18", ((pubapplication) this.getApplication()).c_pub_cur_user); //读取用户附加数据
		
			// readwebuseraddata is called after the local save and before returning, so extra user
			// data is requested for every successful login.
			return true;
		}catch (Exception e){
			((pubapplication) this.getApplication()).showpubToast("对不起，会员登录异常出错！"+e.getMessage().toString());
			return false;
		}
	}
	    
	/**
	 * Registers through pubapplication.userregdata and reports back as message 10: msg_i 1 for
	 * success or treated as success, 4 for a refused nickname, 0 otherwise. Results 2 and 3 lead
	 * to up to two blocking logins, 2000 ms apart, before the user is given up on.
	 */
	private void  savesendtext_coop(final String tmp_user,final String tmp_pass,final String tmp_name,final String tmp_pwd,final String tmp_area,
			final String tmp_areasort,final String tmp_sex,final String tmp_pic,final String tmp_msgtit,final String tmp_openid,final String tmp_unionid,final String tmp_mob){
		try {
        	//读取微信用户推广ID进来
			SharedPreferences preferences_ulink;
			// A referrer ID is read from the "app_umeng_ulink" preferences first. If that is
			// empty, c_cur_user_sxhy is used when it is longer than 1 character.
			preferences_ulink=getSharedPreferences("app_umeng_ulink", Context.MODE_PRIVATE); //应用internal分享数据暂存xml
			String tmp_tjuser=preferences_ulink.getString("c_umeng_tjuser", ""); 
			if (tmp_tjuser.length()==0){
				if (((pubapplication) UserLogin.this.getApplication()).c_cur_user_sxhy.length()>1){  //#上级会员
					tmp_tjuser=((pubapplication) UserLogin.this.getApplication()).c_cur_user_sxhy;
				}
			}
			final int tmp_rid=((pubapplication) this.getApplication()).userregdata(tmp_user,tmp_pass,tmp_name,tmp_pwd,tmp_tjuser,tmp_area,tmp_areasort,tmp_sex,
					tmp_pic,tmp_msgtit,tmp_openid,tmp_unionid,tmp_mob,"1"); //调用会员注册
			  // Result 0 saves the login record with the remember flag set and reports success at
			  // once.
			  if (tmp_rid==0){ //返回0正确
				    ((pubapplication) this.getApplication()).UpdateSQLUserLogin(tmp_user,tmp_pass, "", "","1");
				    Message msg=new Message();
			        msg.what = 10;
			        Bundle bundle = new Bundle(); 
			        bundle.putInt("msg_i",1); //返回成功
			        msg.setData(bundle); 
			        load_handler.sendMessage(msg); 
			   }else{  //返回错误代码
				    // Every non-zero result is handled 2000 ms later on the Handler of the calling
				    // thread.
				    final Handler tmp_handler=new Handler();
					tmp_handler.postDelayed(new Runnable() {
		             public void run() {
		            	 boolean tmp_flag;
		            	 // Results 2 and 3 try a login with sort "2" and an empty password. A
		            	 // successful login reports success.
		            	 if (tmp_rid==2 || tmp_rid==3){ //返回2,3注册失败
		            		 tmp_flag=false;
		            		 try{
					    		 ((pubapplication) UserLogin.this.getApplication()).showpubToast("网络有点慢，正在努力加载中...");
					    	     tmp_flag=userlogindata("0","2",tmp_user,""); //用户登录2反注册 
					    	 }catch (Exception ex){
				             }
						      if(tmp_flag){ //登录成功，写入本地数据库
				    	    	  Message msg=new Message();
							         msg.what = 10;
							         Bundle bundle = new Bundle(); 
							         bundle.putInt("msg_i",1); //返回成功
							         msg.setData(bundle); 
							         load_handler.sendMessage(msg); 
				    	    	}else{
					    		 //再试一次登录，如果网络慢，还是能显示下面会员参数
							     final Handler tmp_handler=new Handler();
								 // The second attempt runs another 2000 ms later.
								 tmp_handler.postDelayed(new Runnable() {
					                   public void run() {
					                	   boolean tmp_flag2=false;
					                	   try{
					                		   ((pubapplication) UserLogin.this.getApplication()).showpubToast("请稍等，我正在努力加载中...");
					                		   tmp_flag2=userlogindata("0","2",tmp_user,"");
					                	   }catch (Exception ex){
					                	   }
					                	   // If the retry also fails, the user and name are set on
					                	   // pubapplication directly and userregerrordata is
					                	   // called.
					                	   if (!tmp_flag2){
							    	    	  ((pubapplication) UserLogin.this.getApplication()).c_pub_cur_user=tmp_user;
							    	    	  ((pubapplication) UserLogin.this.getApplication()).c_pub_cur_name=tmp_name;
							    	    	  ((pubapplication) UserLogin.this.getApplication()).userregerrordata(tmp_user,tmp_pass,tmp_name,"",tmp_unionid);  //显示错误提示初始化会员
					                	   }
						    	    	  // This path always posts msg_i 1, so the screen closes
						    	    	  // even when both logins failed.
						    	    	  Message msg=new Message();
									         msg.what = 10;
									         Bundle bundle = new Bundle(); 
									         bundle.putInt("msg_i",1); //返回成功
									         msg.setData(bundle); 
									         load_handler.sendMessage(msg); 
					                   }
								 }, 2000); //2000是延时时长
				    	    	}
		            	 }else{
		            		  // Result 4 reopens the form with the nickname message, and any other
		            		  // code reopens it with the network message.
		            		  if (tmp_rid==4){
		            			 Message msg=new Message();
			 				         msg.what = 10;
			 				         Bundle bundle = new Bundle(); 
			 				         bundle.putInt("msg_i",4); //返回错误4
			 				         msg.setData(bundle); 
			 				         load_handler.sendMessage(msg); 
						      }else{
			            	  Message msg=new Message();
						         msg.what = 10;
						         Bundle bundle = new Bundle(); 
						         bundle.putInt("msg_i",0); //返回错误
						         msg.setData(bundle); 
						         load_handler.sendMessage(msg); 
		            		  }
		            	}
		             }
					}, 2000); //2000是延时时长
			   }
        } catch (Exception e) { 
        	// An exception before any message was sent is reported as msg_i 0, which reopens the
        	// form and re-enables saving.
        	Message msg=new Message();
	        msg.what = 10;
	        Bundle bundle = new Bundle(); 
	        bundle.putInt("msg_i",0); //返回错误
	        msg.setData(bundle); 
	        load_handler.sendMessage(msg); 
        } 
	}

	/**
	 * Opens webmain with the URL and share extras when a network is available; otherwise it only
	 * toasts. The busy layer is shown and hidden around startActivity.
	 */
	private void callopenweb(String cu_url,int czoom,int cshare,String shareurl,String shareimg,String sharetitle,int cpxstate){ //调用打开网页
			if(((pubapplication) this.getApplication()).isNetworkAvailable()){	
				closeloadshowpar(true);
				
				Intent callbehavior_intent = new Intent(); //调用静态视图类
				callbehavior_intent.setClass(UserLogin.this, webmain.class);	  //跳转页面
			    Bundle callbehavior_bundle = new Bundle();
			    callbehavior_bundle.putInt("c_zoom", czoom);
			    callbehavior_bundle.putInt("c_share", cshare);
			    callbehavior_bundle.putString("c_cur_url", cu_url);
			    callbehavior_bundle.putString("c_share_url",shareurl);  //分享图片地址
			    callbehavior_bundle.putString("c_share_name",shareimg); //分享图片名称
			    callbehavior_bundle.putString("c_share_text",sharetitle); //分享标题
			    callbehavior_intent.putExtras(callbehavior_bundle);
			    startActivity(callbehavior_intent);
			    closeloadshowpar(false);
		   }else{
			   ((pubapplication) this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
			   
		   }
	} 

	/**
	 * Single switch for the busy overlay. True shows it over the whole screen; false hides it.
	 */
	private void closeloadshowpar(boolean showflag){
		if (showflag){
			loadshowFramelayout.setVisibility(View.VISIBLE);  //图片控制层显示
		}else{
			loadshowFramelayout.setVisibility(View.GONE);  //图片控制层隐藏
		}
	}
    
    @Override       // 重载返回结果
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
    	// Only a RESULT_OK from UserReg closes this screen. A cancelled registration returns to
    	// the login form.
    	if(requestCode==RETURN_USER_REG_CODE && resultCode==RESULT_OK){  //用户注册返回
    		finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
    protected void onResume() { 
    	// A current user longer than 1 character means a login completed elsewhere, so the screen
    	// closes.
    	if(((pubapplication) this.getApplication()).c_pub_cur_user.length()>1){ //如果登陆了
    		finish();
    	}else{
	       	closeloadshowpar(false);
	       	// Continues the WeChat flow. The flag was set when the request was sent, and a
	       	// non-empty unionid means the authorization has returned. readwxuserinfo clears the
	       	// flag, so this runs once per authorization.
	       	if (((pubapplication) this.getApplication()).c_cur_wyxreturn_flag==1 && ((pubapplication) this.getApplication()).c_tmp_login_unionid.length()>0){
	       		load_Thread(17,1,""); //读取微信登录返回
	       	}
    		 
    	}
        super.onResume();
        // The statistics library is told about resume and pause in pairs, here and in onPause.
        MobclickAgent.onResume(this);//友盟 统计
	}
    
    @Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);//友盟 统计
	}
    
//微信注册用户
private void regwxlogindata(int tmp_lb){
        // The overlay's ID is lowercased, as it is for the server check in case 7.
        String tmp_user=edt_framecoopreg_user.getText().toString().toLowerCase();
        String tmp_name=edt_framecoopreg_name.getText().toString();
        String tmp_desc=edt_framecoopreg_desc.getText().toString();
        String tmp_mob=edt_framecoopreg_mob.getText().toString();
        // Mode 2 ignores the form. It takes a random ID from readrnduserid and uses it only if
        // checkuserid returns 0, together with the WeChat nickname and an empty description and
        // phone. Any other check result leaves the ID empty.
        if (tmp_lb==2){
	       	tmp_user=((pubapplication) UserLogin.this.getApplication()).readrnduserid(); //取一个动态ID
	       	if (((pubapplication) UserLogin.this.getApplication()).checkuserid("1",tmp_user.toLowerCase())==0){  //检查会员id是否存在
	    		tmp_name=((pubapplication) UserLogin.this.getApplication()).c_tmp_login_nickname;
	    		tmp_desc="";
	    		tmp_mob="";
	    	}else{
	    		tmp_user="";
	    	}
	    }
    	// An empty ID stops here with a conflict toast. Otherwise registration runs with the area
    	// defaults, the stored sex and avatar, and the openid and unionid from the authorization.
    	if (tmp_user.length()>0){
    		savesendtext_coop(tmp_user,tmp_wb_userpass,tmp_name,"",c_tmp_reg_area,c_tmp_reg_areaname,c_tmp_reg_sex,c_tmp_reg_userpic,tmp_desc,((pubapplication) this.getApplication()).c_tmp_login_openid,((pubapplication) this.getApplication()).c_tmp_login_unionid,tmp_mob);
    	}else{
    		((pubapplication) UserLogin.this.getApplication()).showpubToast("对不起，会员账号有冲突，请重新操作一下，谢谢。");
    	}
}
}
