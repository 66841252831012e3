/*
 * Runs a member registration screen: it validates the form, registers the account through the
 * application object, and then closes or falls back to logging in. onCreate decides which rows
 * show from the c_in_type extra and the application's c_cur_reg_mobflag. Tapping save runs
 * checksavedata's chain of checks, and only a passing chain reaches load_Thread, which runs
 * savesendtext on a worker thread. The result code from userregdata picks a success path, an error
 * toast, or delayed login attempts through userlogindata. The fields c_cur_save_falg, tmp_reg_ok
 * and c_cur_key_id are shared across these steps, and load_handler hides the loading overlay from
 * any thread.
 */
package com.ixvevio.qpqj;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;

import java.io.ByteArrayInputStream;
import java.security.SecureRandom;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserReg extends LanBaseActivity {
	/**
	 * Hidden web view whose only job is to load the SMS verification request URL; its response is
	 * never read here.
	 */
	private WebView mWebUserRZView = null;
	EditText txt_reg_user, txt_reg_pass, txt_reg_qrpass, txt_reg_name, txt_reg_mob, txt_reg_email, txt_reg_tjuser;
	EditText txt_userreg_mobyz;
	TextView txt_reg_userhint, txt_reg_userhint_error, txt_reg_userzcts_id;
	RadioButton rdo_reg_idsel;
	LinearLayout lay_reg_userhint;
	String c_reg_sex = "";
	Button btn_userreg_mobyz;
	/**
	 * Seconds left on the resend countdown shown on the SMS button; reset to 15 on each send.
	 */
	private int tmp_jsnum = 15;
	/**
	 * Six-digit code built once by onkeyid at the end of onCreate; it is sent in the SMS request
	 * and the typed code must equal it, so a resend sends the same code.
	 */
	private String c_cur_key_id = "";
	/**
	 * Cleared when a code is sent and set again by showbtntime once the countdown reaches zero.
	 */
	private boolean c_tmp_send_falg = true; // 是否可以发送短信
	private boolean c_tmp_yzm_falg = false; // 是否验证码录入正确
	private String c_afferent_type = "1"; // 传入的值的类型，2为推荐开户
	private String c_afferent_dluser = ""; // 传入的推荐人的用户ID
	/**
	 * nextInt(900000) gives 0..899999, so adding 100000 yields a six-digit password from 100000 to
	 * 999999, used only in referral mode.
	 */
	private String tmp_reg_pass = "" + (new SecureRandom().nextInt(900000) + 100000);
	/**
	 * Result code from userregdata, -1 until set; the delayed runnables in savesendtext read it
	 * after the call returns.
	 */
	int tmp_reg_aaa = -1;
	/**
	 * Set to false when checkuserid rejects the ID (codes 1 or 5), which blocks saving until the
	 * text watcher sees an edit and sets it back to true.
	 */
	boolean tmp_reg_ok = true;
	LinearLayout lay_userreg_mobyz, lay_userreg_tk;
	CheckBox chk_userreg_tk;
	/**
	 * True while a save tap may start validation; each early return in checksavedata and the start
	 * of savesendtext set it back to true.
	 */
	boolean c_cur_save_falg = true;
	private View loadshowFramelayout = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userreg);
		// The thread policy only logs disk and network access on this thread, but the VM policy
		// kills the process when a leaked SQLite object is detected.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
				.detectNetwork().penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
				.penaltyDeath().build());
		Bundle extras = getIntent().getExtras();
		c_afferent_type = extras.getString("c_in_type");
		c_afferent_dluser = extras.getString("c_in_dluser");
		txt_reg_user = (EditText) findViewById(R.id.txt_reg_user);
		txt_reg_user.addTextChangedListener(textWatcher);
		txt_reg_pass = (EditText) findViewById(R.id.txt_reg_pass);
		txt_reg_qrpass = (EditText) findViewById(R.id.txt_reg_qrpass);
		txt_reg_name = (EditText) findViewById(R.id.txt_reg_name);
		txt_reg_mob = (EditText) findViewById(R.id.txt_reg_mob);
		txt_reg_email = (EditText) findViewById(R.id.txt_reg_email);
		txt_reg_tjuser = (EditText) findViewById(R.id.txt_reg_tjuser);
		txt_reg_tjuser.addTextChangedListener(textWatcher);
		txt_reg_userhint = (TextView) findViewById(R.id.txt_reg_userhint);
		lay_reg_userhint = (LinearLayout) findViewById(R.id.lay_reg_userhint);
		lay_reg_userhint.setVisibility(View.GONE);
		txt_reg_userhint_error = (TextView) findViewById(R.id.txt_reg_userhint_error);
		txt_reg_userzcts_id = (TextView) findViewById(R.id.txt_reg_userzcts_id);
		// Fills a suggested member ID from the application; tapping either the radio button or
		// this text copies it into the user ID field.
		txt_reg_userzcts_id.setText(((pubapplication) getApplication()).readrnduserid());

		rdo_reg_idsel = (RadioButton) findViewById(R.id.rdo_reg_idsel);
		rdo_reg_idsel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txt_reg_user.setText(txt_reg_userzcts_id.getText());
			}
		});
		txt_reg_userzcts_id.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txt_reg_user.setText(txt_reg_userzcts_id.getText());
			}
		});
		LinearLayout lay_reg_dl = (LinearLayout) findViewById(R.id.lay_userreg_dl);
		lay_reg_dl.setVisibility(View.GONE);
		lay_userreg_mobyz = (LinearLayout) findViewById(R.id.lay_userreg_mobyz);
		// Flag "2" or "3" requires SMS verification; in any other case the code row is hidden and
		// c_tmp_yzm_falg is preset so no code is treated as pending.
		if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
			lay_userreg_mobyz.setVisibility(View.VISIBLE);
		} else {
			lay_userreg_mobyz.setVisibility(View.GONE);
			c_tmp_yzm_falg = true;
		}
		txt_userreg_mobyz = (EditText) findViewById(R.id.txt_userreg_mobyz);
		// 用于发送短信验证请求的网页控件
		this.mWebUserRZView = (WebView) findViewById(R.id.web_userreg_wv);
		// JavaScript is enabled so that the page loaded by sendmobyzm can run its scripts.
		mWebUserRZView.getSettings().setJavaScriptEnabled(true);
		mWebUserRZView.getSettings().setBuiltInZoomControls(true);
		// 如果传递过来的参数为推荐开户
		if (c_afferent_type.equalsIgnoreCase("2") && c_afferent_dluser.length() > 0) {
			LinearLayout lay_reg_dlpass = (LinearLayout) findViewById(R.id.lay_reg_pass);
			LinearLayout lay_reg_dlqrpass = (LinearLayout) findViewById(R.id.lay_reg_qrpass);
			LinearLayout lay_reg_tjuser = (LinearLayout) findViewById(R.id.lay_reg_tjuser);
			TextView txt_reg_passhint = (TextView) findViewById(R.id.txt_reg_passhint);
			lay_reg_dlpass.setVisibility(View.GONE);
			lay_reg_dlqrpass.setVisibility(View.GONE);
			lay_reg_tjuser.setVisibility(View.GONE);
			lay_reg_dl.setVisibility(View.VISIBLE);
			txt_reg_passhint.setText("当前会员账号的默认密码：" + tmp_reg_pass);
			txt_reg_passhint.setTextColor(0xffff0000);
			txt_reg_pass.setText(tmp_reg_pass);
			txt_reg_qrpass.setText(tmp_reg_pass);
			txt_reg_tjuser.setText(c_afferent_dluser);
		} else {
			// Outside referral mode, a referrer saved under "c_umeng_tjuser" takes priority;
			// otherwise c_cur_user_sxhy is used only when it is longer than one character.
			SharedPreferences tmp_c_cur_tjuser = getSharedPreferences("app_umeng_ulink", 0); // 私有数据
			String tmp_txt_reg_tjuser = tmp_c_cur_tjuser.getString("c_umeng_tjuser", ""); // 读取标记
			if (tmp_txt_reg_tjuser.length() > 0) {
				txt_reg_tjuser.setText(tmp_txt_reg_tjuser);
			} else if (((pubapplication) getApplication()).c_cur_user_sxhy.length() > 1) {
				txt_reg_tjuser.setText(((pubapplication) getApplication()).c_cur_user_sxhy);
			}
		}
		LinearLayout lay_reg_mob = (LinearLayout) findViewById(R.id.lay_reg_mob);
		TextView txt_reg_mobhint = (TextView) findViewById(R.id.txt_reg_mobhint);
		// Flag "0" removes the mobile row and its hint entirely, and checksavedata then skips
		// every mobile check.
		if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("0")) {
			lay_reg_mob.setVisibility(View.GONE);
			txt_reg_mobhint.setVisibility(View.GONE);
		}
		LayoutInflater inflater_sub = super.getLayoutInflater();
		// The loading overlay is inflated once and stretched over the whole layout, hidden until
		// closeloadshowpar(true) shows it.
		loadshowFramelayout = inflater_sub.inflate(R.layout.loadshow, null);
		RelativeLayout lRLayout = (RelativeLayout) findViewById(R.id.userreg_RLayout);
		lRLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		ImageView mbtn_back = (ImageView) findViewById(R.id.btn_m_userreg_return);
		mbtn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// 保存信息
		RelativeLayout lray_save_zj = (RelativeLayout) findViewById(R.id.ray_userreg_save);
		lray_save_zj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The flag is cleared before validating so that double taps start only one save;
				// it stays false through a successful check until savesendtext resets it.
				if (c_cur_save_falg) {
					c_cur_save_falg = false;
					// Area is fixed here, so the empty-area message in checksavedata cannot fire
					// from this caller.
					String tmp_area = "9001";
					String tmp_areaname = "其它/其它";
					// c_reg_sex is passed as it stands; no code in this class assigns it after its
					// empty initial value.
					checksavedata(txt_reg_user.getText().toString(), txt_reg_pass.getText().toString(),
							txt_reg_qrpass.getText().toString(), txt_reg_name.getText().toString(),
							txt_reg_email.getText().toString(), txt_reg_tjuser.getText().toString(), tmp_area,
							tmp_areaname, c_reg_sex);
				}
			}
		});
		TextView txt_userreg_tk = (TextView) findViewById(R.id.txt_userreg_tk);
		txt_userreg_tk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The terms page uses the current main web address, falling back to
				// c_pub_webdomain_m when empty, and adds c_app=a plus the name_lm string.
				String tmp_webmain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_webmain.length() == 0) {
					tmp_webmain = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				String c_cur_tmpurl = tmp_webmain + ((pubapplication) getApplication()).c_wyx_help_fwtk
						+ "?c_app=a" + getResources().getString(R.string.name_lm);
				callopenweb(c_cur_tmpurl, 0, 0, "", "", "", 0);
			}
		});
		lay_userreg_tk = (LinearLayout) findViewById(R.id.lay_userreg_tk);
		chk_userreg_tk = (CheckBox) findViewById(R.id.chk_userreg_tk);
		btn_userreg_mobyz = (Button) findViewById(R.id.btn_userreg_mobyz);
		btn_userreg_mobyz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sending is allowed only outside the countdown, with a non-empty user ID and an
				// 11-character numeric mobile; a 10-digit number such as 1381234567 gets the toast
				// instead.
				if (c_tmp_send_falg) {
					if (txt_reg_user.getText().toString().length() > 0
							&& txt_reg_mob.getText().toString().length() == 11
							&& ((pubapplication) getApplication()).isNum(txt_reg_mob.getText().toString())) {
						c_tmp_send_falg = false;
						txt_userreg_mobyz.setText("");
						btn_userreg_mobyz.setBackgroundResource(R.drawable.btn_selector_c12);
						btn_userreg_mobyz.setText("已发送(15)");
						// The request goes out first, then the countdown restarts from 15 so the
						// button text runs 14, 13, … down to zero.
						sendmobyzm("9");
						tmp_jsnum = 15;
						showbtntime();
					} else
						((pubapplication) getApplication()).showpubToast("请先输入11位的手机号码！");
				} else
					((pubapplication) getApplication()).showpubToast("认证短信验证码已经发送，界面不退出情况输入都有效！");
			}
		});

		// 生成随机验证码
		onkeyid();
	}

	/**
	 * Builds the six-digit verification code; for example, 1234567 % 900000 = 334567, plus 100000
	 * gives 434567.
	 */
	private void onkeyid() {
		SecureRandom ran = new SecureRandom();
		int tmp_ran = Math.abs(ran.nextInt());
		tmp_ran = tmp_ran % 900000 + 100000;
		c_cur_key_id = "" + tmp_ran;
	}

	/**
	 * Each call posts one tick 1000 ms later on the calling thread's looper. The tick lowers
	 * tmp_jsnum and reschedules itself until the count reaches zero, then it re-enables sending
	 * and restores the button's look.
	 */
	private void showbtntime() {
		Handler handler1 = new Handler();
		handler1.postDelayed(new Runnable() {
			public void run() {
				tmp_jsnum = tmp_jsnum - 1;
				btn_userreg_mobyz.setText("已发送(" + tmp_jsnum + ")");
				if (tmp_jsnum <= 0) {
					c_tmp_send_falg = true;
					btn_userreg_mobyz.setText("重新获取");
					btn_userreg_mobyz.setBackgroundResource(R.drawable.btn_selector_c01);
				} else {
					showbtntime();
				}
			}
		}, 1000);
	}

	/**
	 * 发送短信
	 */
	private boolean sendmobyzm(String c_tmpsort) {
		// 发送地址请求
		String tmp_ac = MD5.lowMD5("YOUR_SAVE_PUBDATA_SALT_" + c_tmpsort
				+ ((pubapplication) getApplication()).GetNowDate(1));
		// An empty user domain falls back to the default mobile domain.
		String tmp_userurl = ((pubapplication) getApplication()).c_cur_user_domain;
		if (tmp_userurl.length() == 0) {
			tmp_userurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
		}
		String c_cur_tmpurl = tmp_userurl + ((pubapplication) getApplication()).c_save_pubdata_m_url;
		// The query carries the category, user ID, the expected code, the mobile, an app tag, the
		// c_ac hash and the date string that went into that hash. The result is always false and
		// no caller reads it.
		String c_cur_tmpurl_sub = c_cur_tmpurl + "?c_lb=" + c_tmpsort + "&c_uid="
				+ txt_reg_user.getText().toString() + "&c_yzid=" + c_cur_key_id + "&c_mob="
				+ txt_reg_mob.getText().toString() + "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_ac="
				+ tmp_ac + "&c_acdate=" + ((pubapplication) getApplication()).GetNowDate(1);
		mWebUserRZView.loadUrl(c_cur_tmpurl_sub);
		return false;
	}

	/**
	 * Runs the checks in this order: terms accepted, mobile format and SMS code, required fields,
	 * ID length 4 to 20, matching passwords, the tmp_reg_ok block, then the server-side ID check.
	 * Each failure shows a toast, resets c_cur_save_falg and stops.
	 */
	private void checksavedata(String tmp_user, String tmp_pass, String tmp_qrpass, String tmp_name, String tmp_email,
			String tmp_tjuser, String tmp_area, String tmp_areaname, String tmp_sex) {
		// When terms are not accepted, the terms row flashes for three seconds before stopFlick
		// runs.
		if (!chk_userreg_tk.isChecked()) {
			((pubapplication) getApplication()).startFlick(lay_userreg_tk, 300);
			((pubapplication) getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》。");
			c_cur_save_falg = true;
			new Handler().postDelayed(new Runnable() {
				public void run() {
					((pubapplication) getApplication()).stopFlick(lay_userreg_tk);
				}
			}, 3000);
			return;
		}
		// The ID is lowercased before the length check and before being sent, so "AbCd" registers
		// as "abcd".
		tmp_user = tmp_user.toLowerCase();
		String tmp_mob = txt_reg_mob.getText().toString();
		// Because && binds tighter than ||, this passes when the flag is neither "2" nor "3", or
		// when the mobile is numeric; flag "2" with "138abc" falls through to the numeric-error
		// toast at the bottom.
		if (!((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2")
				&& !((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")
				|| ((pubapplication) getApplication()).isNum(tmp_mob)) {
			if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2")
					|| ((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
				// Under flags 2 or 3 the mobile needs at least 10 characters, and the typed code
				// must be longer than one character and equal c_cur_key_id.
				if (tmp_mob.length() < 10) {
					((pubapplication) getApplication()).showpubToast("对不起，请输入您的手机号！");
					c_cur_save_falg = true;
					return;
				} else {
					if (txt_userreg_mobyz.getText().toString().length() > 1
							&& txt_userreg_mobyz.getText().toString().equalsIgnoreCase(c_cur_key_id)) {
						c_tmp_yzm_falg = true;
					} else {
						((pubapplication) getApplication()).showpubToast("对不起，您的手机验证码输入有误！");
						c_cur_save_falg = true;
						return;
					}
				}
			}
			// The branches test area first, then name; an empty ID or password gets the generic
			// message.
			if (tmp_user.length() == 0 || tmp_pass.length() == 0 || tmp_name.length() == 0
					|| tmp_area.length() == 0) {
				if (tmp_area.length() == 0)
					((pubapplication) getApplication()).showpubToast("对不起，请选择所属地区！");
				else if (tmp_name.length() == 0)
					((pubapplication) getApplication()).showpubToast("对不起，请输入您的昵称！");
				else
					((pubapplication) getApplication()).showpubToast("对不起，请输入您的会员的信息！");
				c_cur_save_falg = true;
				return;
			}
			// A rejected ID shows the error layout, unticks the suggested-ID radio and stores the
			// same message in the hidden hint text.
			if (tmp_user.length() < 4 || tmp_user.length() > 20) {
				lay_reg_userhint.setVisibility(View.VISIBLE);
				rdo_reg_idsel.setChecked(false);
				txt_reg_userhint_error.setText(getResources().getString(R.string.user_useridlen));
				txt_reg_userhint.setVisibility(View.GONE);
				txt_reg_userhint.setText(getResources().getString(R.string.user_useridlen));
				txt_reg_userhint.setTextColor(0xffff0000);
				((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.user_useridlen));
				c_cur_save_falg = true;
				return;
			}
			if (!tmp_pass.equals(tmp_qrpass)) {
				((pubapplication) getApplication()).showpubToast("对不起，请输入您的确认密码有误！");
				c_cur_save_falg = true;
				return;
			}
			// An ID already rejected by checkuserid cannot be resubmitted until it is edited,
			// because the text watcher then sets tmp_reg_ok back to true.
			if (!tmp_reg_ok) {
				((pubapplication) getApplication()).showpubToast("对不起，请先重新输入新的会员号后再进行保存！");
				c_cur_save_falg = true;
				return;
			}
			// Code 0 marks the ID as accepted in blue. Codes 1 and 5 block the ID through
			// tmp_reg_ok, while code 2 shows the network error without blocking a retry. Any other
			// code changes no hint but still stops the save below.
			int tmp_aa = ((pubapplication) getApplication()).checkuserid("1", tmp_user);
			switch (tmp_aa) {
			case 0:
				txt_reg_userhint.setText(getResources().getString(R.string.user_userok));
				txt_reg_userhint.setTextColor(0xff0000ff);
				break;
			case 1:
				tmp_reg_ok = false;
				lay_reg_userhint.setVisibility(View.VISIBLE);
				rdo_reg_idsel.setChecked(false);
				txt_reg_userhint_error.setText(getResources().getString(R.string.user_userbnzc)
						+ getResources().getString(R.string.user_qcxsr));
				txt_reg_userhint.setVisibility(View.GONE);
				txt_reg_userhint.setText(getResources().getString(R.string.user_userbnzc)
						+ getResources().getString(R.string.user_qcxsr));
				txt_reg_userhint.setTextColor(0xffff0000);
				break;
			case 2:
				lay_reg_userhint.setVisibility(View.VISIBLE);
				rdo_reg_idsel.setChecked(false);
				txt_reg_userhint_error.setText(getResources().getString(R.string.net_loaderror));
				txt_reg_userhint.setVisibility(View.GONE);
				txt_reg_userhint.setText(getResources().getString(R.string.net_loaderror));
				txt_reg_userhint.setTextColor(0xffff0000);
				break;
			case 5:
				tmp_reg_ok = false;
				lay_reg_userhint.setVisibility(View.VISIBLE);
				rdo_reg_idsel.setChecked(false);
				txt_reg_userhint_error.setText(getResources().getString(R.string.user_userycz)
						+ getResources().getString(R.string.user_qcxsr));
				txt_reg_userhint.setVisibility(View.GONE);
				txt_reg_userhint.setText(getResources().getString(R.string.user_userycz)
						+ getResources().getString(R.string.user_qcxsr));
				txt_reg_userhint.setTextColor(0xffff0000);
				break;
			}
			// Only code 0 proceeds; c_cur_save_falg stays false until savesendtext resets it on
			// the worker thread.
			if (tmp_aa == 0) {
				load_Thread(tmp_user, tmp_pass, tmp_name, tmp_email, tmp_tjuser, tmp_area, tmp_areaname, tmp_sex);
			} else {
				((pubapplication) getApplication()).showpubToast("对不起，请重新输入会员号！");
				c_cur_save_falg = true;
				return;
			}
		} else {
			((pubapplication) getApplication()).showpubToast("对不起，您输入的手机号有误，必须是数字的！");
			c_cur_save_falg = true;
			return;
		}
	}

	/**
	 * Shows the overlay on the main thread, then runs the registration on a new thread.
	 * Looper.prepare lets the Handlers and dialogs created inside savesendtext attach to that
	 * thread, and Looper.loop runs their delayed callbacks.
	 */
	private void load_Thread(final String tmp_user, final String tmp_pass, final String tmp_name,
			final String tmp_email, final String tmp_tjuser, final String tmp_area, final String tmp_areaname,
			final String tmp_sex) {
		closeloadshowpar(true);
		// 加载线程
		final Thread mthread_load = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();

				savesendtext(tmp_user, tmp_pass, tmp_name, tmp_email, tmp_tjuser, tmp_area, tmp_areaname, tmp_sex);

				Looper.loop();
			}
		});
		// 启动加载，避免页面阻塞
		mthread_load.start();
	}

	/**
	 * Runs on the worker thread started by load_Thread, so the Handlers it creates post to that
	 * thread's looper. Overlay hiding always goes through load_handler.
	 */
	private void savesendtext(final String tmp_user, final String tmp_pass, final String tmp_name, String tmp_email,
			final String tmp_tjuser, String tmp_area, String tmp_areaname, String tmp_sex) {
		// Reset before the network call so that a later tap can try again, whatever the outcome.
		c_cur_save_falg = true;
		String tmp_mob = txt_reg_mob.getText().toString();
		// userregdata also receives the mobile and the entry type; the returned code alone decides
		// every branch that follows.
		tmp_reg_aaa = ((pubapplication) getApplication()).userregdata(tmp_user, tmp_pass, tmp_name, tmp_email,
				tmp_tjuser, tmp_area, tmp_areaname, tmp_sex, "", "", "", "", tmp_mob, c_afferent_type);
		// 如果传递过来的参数为推荐开户
		if (c_afferent_type.equalsIgnoreCase("2") && c_afferent_dluser.length() > 0) {
			if (tmp_reg_aaa == 0) {
				new AlertDialog.Builder(this)
						.setTitle(getResources().getString(R.string.hint_title))
						.setMessage(
								"会员注册成功！会员号：" + tmp_user + "已经是您的下线，您可以把该账号和密码发给您的客户或下线了。")
						.setPositiveButton(getResources().getString(R.string.close_btn),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										jumpexit();
									}

								}).create().show();
				return;
			} else if (tmp_reg_aaa == 2) {
				load_handler.sendEmptyMessage(1);
				((pubapplication) getApplication()).showpubDialog(this,
						getResources().getString(R.string.hint_title), "注册失败！您注册的会员号已经被别人注册了，您可以换个号码去试试。");
				return;
			} else if (tmp_reg_aaa == 4) {
				load_handler.sendEmptyMessage(1);
				((pubapplication) getApplication()).showpubToast("注册失败，您的昵称中有包含敏感文字，请修改后再提交注册，谢谢！");
				return;
			} else {
				load_handler.sendEmptyMessage(1);
				((pubapplication) getApplication()).showpubDialog(this,
						getResources().getString(R.string.hint_title), "注册失败！有可能是网络有问题，您可以稍后再试试。");
				return;
			}
		}
		// On success the login record is saved, and the finally block makes sure jumpexit still
		// closes the screen if that save throws.
		if (tmp_reg_aaa == 0) {
			((pubapplication) getApplication()).showpubToast("会员注册成功！您可以去创建请柬相册了！");
			try {
				((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_user, tmp_pass, "", "", "1");
			} finally {
				jumpexit();
			}
		} else {
			// 延时处理注册失败的情况，返回码为2或3时尝试登录
			Handler handler1 = new Handler();
			// After 2 s, codes other than 2 and 3 report an error and hide the overlay. Codes 2
			// and 3 try logging in with the same credentials; if that fails, a second try runs 2 s
			// later. If that also fails, the user and name go to the application, userregerrordata
			// is called, and the overlay closes, so the last step runs about 4 s after
			// registration.
			handler1.postDelayed(new Runnable() {
				public void run() {
					if (tmp_reg_aaa != 2 && tmp_reg_aaa != 3) {
						if (tmp_reg_aaa == 4)
							((pubapplication) getApplication()).showpubToast("注册失败，您的昵称中有包含敏感文字，请修改后再提交注册，谢谢！");
						else
							((pubapplication) getApplication()).showpubToast("注册失败，请检查您的会员账号是否有误！");
						// 关闭加载提示
						Message message = new Message();
						message.what = 1;
						load_handler.sendMessage(message);
						return;
					}
					boolean tmp_flag = false;
					try {
						((pubapplication) getApplication()).showpubToast("网络有点慢，正在努力加载中...");
						// An exception during login is swallowed, leaving tmp_flag false, which
						// leads to the second attempt.
						tmp_flag = userlogindata("0", "1", tmp_user, tmp_pass);
					} catch (Exception e) {
					}
					if (tmp_flag) {
						try {
							((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_user, tmp_pass, "", "", "1");
						} finally {
							jumpexit();
						}
					} else {
						Handler handler1 = new Handler();
						handler1.postDelayed(new Runnable() {
							public void run() {
								boolean tmp_flag = false;
								try {
									tmp_flag = userlogindata("0", "1", tmp_user, tmp_pass);
								} catch (Exception e) {
								}
								if (tmp_flag) {
									try {
										((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_user, tmp_pass, "",
												"", "1");
									} finally {
										jumpexit();
									}
								} else {
									((pubapplication) getApplication()).c_pub_cur_user = tmp_user;
									((pubapplication) getApplication()).c_pub_cur_name = tmp_name;
									((pubapplication) getApplication()).userregerrordata(tmp_user, tmp_pass, tmp_name,
											tmp_tjuser, "");
									// 关闭加载提示
									Message message = new Message();
									message.what = 1;
									load_handler.sendMessage(message);
								}
							}
						}, 2000);
					}
				}

			}, 2000);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				closeloadshowpar(false);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Returns RESULT_OK to the caller and finishes; the overlay-hide message is still delivered
	 * through load_handler after finish.
	 */
	private void jumpexit() {
		setResult(RESULT_OK);
		finish();
		// 关闭加载提示
		Message message = new Message();
		message.what = 1;
		load_handler.sendMessage(message);
	}

	// 用户登录请求
	private boolean userlogindata(String uselb, String usersort, String user_id, String user_mima) {
		try {
			String tmp_ac = MD5.lowMD5("YOUR_PUBDATA_SALT_" + ((pubapplication) getApplication()).GetNowDate(1));
			String tmp_pass = MD5.lowMD5(user_mima);
			String tmp_userurl = ((pubapplication) getApplication()).c_cur_user_domain;
			if (tmp_userurl.length() == 0) {
				tmp_userurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			// The password is sent as its lowercase MD5. c_sjc is the current millisecond time, so
			// no two request URLs are identical.
			String c_cur_tmpurl = tmp_userurl + ((pubapplication) getApplication()).c_read_pubxml_url
					+ "?c_lb=" + uselb + "&c_sort=" + usersort + "&c_uid=" + user_id + "&c_pass=" + tmp_pass
					+ "&c_ac=" + tmp_ac + "&c_acdate=" + ((pubapplication) getApplication()).GetNowDate(1)
					+ "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_sjc="
					+ System.currentTimeMillis();
			String result = pubfunc.getContent(c_cur_tmpurl, "utf-8", 6);
			// On "http_error_400" the request is retried once on the other domain: n becomes m,
			// and anything else becomes n. A second 400 shows a network toast and returns false.
			if (result.equalsIgnoreCase("http_error_400")) {
				if (tmp_userurl.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_webdomain_n)) {
					tmp_userurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
				} else {
					tmp_userurl = ((pubapplication) getApplication()).c_pub_webdomain_n;
				}
				c_cur_tmpurl = tmp_userurl + ((pubapplication) getApplication()).c_read_pubxml_url
						+ "?c_lb=" + uselb + "&c_sort=" + usersort + "&c_uid=" + user_id + "&c_pass=" + tmp_pass
						+ "&c_ac=" + tmp_ac + "&c_acdate=" + ((pubapplication) getApplication()).GetNowDate(1)
						+ "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_sjc="
						+ System.currentTimeMillis();
				result = pubfunc.getContent(c_cur_tmpurl, "utf-8", 6);
				if (result.equalsIgnoreCase("http_error_400")) {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
					return false;
				}
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new ByteArrayInputStream(result.getBytes()));
			Element root = doc.getDocumentElement();
			NodeList errorinfolist = root.getElementsByTagName("error");
			Element errorinfo = (Element) errorinfolist.item(0);
			NodeList textErrorlist = errorinfo.getChildNodes();
			// The text of the first error element must parse as an integer; any non-zero value
			// means the login was not accepted.
			int tmp_error = Integer.parseInt(textErrorlist.item(0).getNodeValue());
			// 不存在
			if (tmp_error != 0) {
				return false;
			}
			NodeList nameinfolist = root.getElementsByTagName("name");
			Element nameinfo = (Element) nameinfolist.item(0);
			NodeList textNamelist = nameinfo.getChildNodes();
			String tmp_name = textNamelist.item(0).getNodeValue();
			NodeList userpicinfolist = root.getElementsByTagName("userpic");
			Element userpicinfo = (Element) userpicinfolist.item(0);
			NodeList textUserpiclist = userpicinfo.getChildNodes();
			String tmp_userpic = textUserpiclist.item(0).getNodeValue();
			String tmp_userlocpic = "";
			NodeList sexinfolist = root.getElementsByTagName("c_mob");
			Element sexinfo = (Element) sexinfolist.item(0);
			NodeList textsexlist = sexinfo.getChildNodes();
			String tmp_mob = textsexlist.item(0).getNodeValue();
			NodeList ageinfolist = root.getElementsByTagName("userwymb");
			Element ageinfo = (Element) ageinfolist.item(0);
			NodeList textagelist = ageinfo.getChildNodes();
			String tmp_ageinfo = textagelist.item(0).getNodeValue();
			NodeList wxopenidlist = root.getElementsByTagName("c_openid");
			String tmp_wxopenid = wxopenidlist.item(0).getFirstChild().getNodeValue();
			NodeList wxunionidlist = root.getElementsByTagName("c_unionid");
			String tmp_wxunionid = wxunionidlist.item(0).getFirstChild().getNodeValue();
			NodeList tmpuser_vip_list = root.getElementsByTagName("c_vip");
			String tmp_oldvip = tmpuser_vip_list.item(0).getFirstChild().getNodeValue();
			String tmp_usergrade = "0";
			NodeList tmpuser_dlgrade_list = root.getElementsByTagName("c_dlgrade");
			tmp_usergrade = tmpuser_dlgrade_list.item(0).getFirstChild().getNodeValue();
			// Any c_dlgrade other than "0" overrides the reported c_vip with "5".
			if (!tmp_usergrade.equalsIgnoreCase("0")) {
				tmp_oldvip = "5";
			}
			String tmp_uservip = tmp_oldvip;
			NodeList tmpuser_qymp_list = root.getElementsByTagName("c_qymp");
			String tmp_qymp = tmpuser_qymp_list.item(0).getFirstChild().getNodeValue();
			NodeList tmpuser_qykt_list = root.getElementsByTagName("c_qympkt");
			String tmp_qykt = tmpuser_qykt_list.item(0).getFirstChild().getNodeValue();
			NodeList tmpuser_tjuser_list = root.getElementsByTagName("c_tjuser");
			String tmp_tjuser = tmpuser_tjuser_list.item(0).getFirstChild().getNodeValue();
			NodeList hyendtimelist = root.getElementsByTagName("c_hyend");
			String tmp_hyendtime = hyendtimelist.item(0).getFirstChild().getNodeValue();
			// The server uses "0" for absent values, and these checks turn such values into empty
			// strings before storing them.
			if (tmp_name.equalsIgnoreCase("0")) { // 如果没有用户名
				tmp_name = "";
			}
			if (tmp_mob.equalsIgnoreCase("0"))
				tmp_mob = "";
			if (tmp_userpic.equalsIgnoreCase("0"))
				tmp_userpic = "";
			if (tmp_mob.equalsIgnoreCase("0"))
				tmp_mob = "";
			if (tmp_wxopenid.equalsIgnoreCase("0"))
				tmp_wxopenid = "";
			if (tmp_wxunionid.equalsIgnoreCase("0"))
				tmp_wxunionid = "";
			if (tmp_hyendtime.equalsIgnoreCase("0"))
				tmp_hyendtime = "";
			String tmp_qqid = "";
			// Keeps the text after "1:" up to the next ";", for example "0:x;1:abc;2:y" gives
			// "abc". Without "1:" the value becomes empty.
			if (tmp_qqid.length() == 0 || tmp_qqid.indexOf("1:") >= 0) {
				if (tmp_qqid.indexOf("1:") >= 0) {
					tmp_qqid = tmp_qqid.substring(tmp_qqid.indexOf("1:") + 2);
					if (tmp_qqid.indexOf(";") >= 0) {
						tmp_qqid = tmp_qqid.substring(0, tmp_qqid.indexOf(";"));
					}
				} else {
					tmp_qqid = "";
				}
			}
			if (tmp_mob.equalsIgnoreCase("0"))
				tmp_mob = "";
			if (tmp_wxopenid.equalsIgnoreCase("0"))
				tmp_wxopenid = "";
			if (tmp_wxunionid.equalsIgnoreCase("0"))
				tmp_wxunionid = "";
			// A one-character picture value counts as no picture. Otherwise the image is fetched
			// to a local URI, and a failed fetch leaves the local path empty.
			if (tmp_userpic.length() == 1) {
				tmp_userpic = "";
				tmp_userlocpic = tmp_userpic;
			} else {
				// 取得图片
				try {
					tmp_userlocpic = ((pubapplication) getApplication()).getImageURI(tmp_userpic, "");
				} catch (Exception e) {
					tmp_userlocpic = "";
				}
			}
			// 取得图片
			String tmp_txt_url_wymb = ((pubapplication) getApplication()).c_pub_webdomain_m
					+ "/img/blog/top_" + tmp_ageinfo + ".jpg";
			try {
				tmp_txt_url_wymb = ((pubapplication) getApplication()).getImageURI(tmp_txt_url_wymb, "");
			} catch (Exception e) {
			}
			// 保存用户信息
			((pubapplication) getApplication()).c_pub_cur_user = user_id;
			((pubapplication) getApplication()).c_pub_cur_name = tmp_name;
			((pubapplication) getApplication()).c_pub_cur_pic = tmp_userpic;
			((pubapplication) getApplication()).c_pub_cur_locpic = tmp_userlocpic;
			((pubapplication) getApplication()).c_pub_cur_sex = "";
			((pubapplication) getApplication()).c_pub_cur_age = "";
			((pubapplication) getApplication()).c_pub_cur_area = "";
			((pubapplication) getApplication()).c_pub_cur_areaname = "";
			((pubapplication) getApplication()).c_pub_cur_rsgy = "";
			((pubapplication) getApplication()).c_pub_cur_walkkm = "";
			((pubapplication) getApplication()).c_pub_cur_mob = tmp_mob;
			((pubapplication) getApplication()).c_pub_cur_email = "";
			((pubapplication) getApplication()).c_pub_cur_wxid = tmp_qqid;
			((pubapplication) getApplication()).c_pub_cur_qqid = "";
			((pubapplication) getApplication()).c_pub_cur_compname = "";
			((pubapplication) getApplication()).c_pub_cur_address = "";
			((pubapplication) getApplication()).c_pub_cur_xueli = "";
			((pubapplication) getApplication()).c_pub_cur_job = "";
			((pubapplication) getApplication()).c_pub_cur_like = "";
			((pubapplication) getApplication()).c_pub_cur_desc = "";
			((pubapplication) getApplication()).c_pub_cur_http = "";
			((pubapplication) getApplication()).c_pub_cur_wymb = tmp_ageinfo;
			((pubapplication) getApplication()).c_pub_cur_wymbpic = tmp_txt_url_wymb;
			((pubapplication) getApplication()).c_pub_cur_wxopenid = tmp_wxopenid;
			((pubapplication) getApplication()).c_pub_cur_wxunionid = tmp_wxunionid;
			((pubapplication) getApplication()).c_pub_cur_usergrade = tmp_usergrade;
			((pubapplication) getApplication()).c_pub_cur_oldvip = tmp_oldvip;
			((pubapplication) getApplication()).c_pub_cur_viptime = tmp_hyendtime;
			// When the end time has at least eight characters and DateTimeAdd returns zero or
			// more, the stored user VIP level becomes "0" instead of tmp_oldvip.
			if (tmp_hyendtime.length() >= 8
					&& ((pubapplication) getApplication()).DateTimeAdd(1, tmp_hyendtime, 1, 4) >= 0) {
				tmp_uservip = "0";
			}
			((pubapplication) getApplication()).c_pub_cur_uservip = tmp_uservip;
			((pubapplication) getApplication()).c_pub_cur_userqymp = tmp_qymp;
			((pubapplication) getApplication()).c_pub_cur_userqykt = tmp_qykt;
			((pubapplication) getApplication()).c_pub_cur_tjuser = tmp_tjuser;
			((pubapplication) getApplication()).UpdateSQLUser(user_id, ((pubapplication) getApplication()).c_pub_cur_mob,
					"", tmp_name, user_mima, tmp_userpic, tmp_userlocpic, "", "", "", "", "", "", "", 1, 1, "", "", "",
					"", "", "", tmp_qqid, "", "", "", "", tmp_ageinfo, tmp_txt_url_wymb, "", "", "", tmp_wxopenid,
					tmp_wxunionid, tmp_uservip, tmp_usergrade, tmp_qymp, tmp_qykt, tmp_tjuser, tmp_hyendtime);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Attached to both the user ID and the referrer fields, so editing either one clears the
	 * tmp_reg_ok block and restores the grey hint.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable arg0) {
			tmp_reg_ok = true;
			txt_reg_userhint.setText(getResources().getString(R.string.user_useridts));
			txt_reg_userhint.setTextColor(0xff888888);
			txt_reg_userhint.setVisibility(View.VISIBLE);
			lay_reg_userhint.setVisibility(View.GONE);
			try {
				String tmp_str = arg0.toString();
				// Only the last character is checked: typing "ab#" removes '#' and leaves "ab".
				// The deletion triggers this method again, and that second pass finds a valid last
				// character.
				char tmp_id = tmp_str.substring(tmp_str.length() - 1, tmp_str.length()).toCharArray()[0];
				if ((tmp_id >= '0' && tmp_id <= '9') || (tmp_id >= 'A' && tmp_id <= 'Z')
						|| (tmp_id >= 'a' && tmp_id <= 'z') || tmp_id == '_') {

				} else {
					// Clearing the field makes substring(-1, 0) throw, which leads to the hint
					// toast in the catch.
					arg0.delete(tmp_str.length() - 1, tmp_str.length());
				}
			} catch (Exception e) {
				((pubapplication) getApplication())
						.showpubToast(getResources().getString(R.string.user_useridts));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
	};

	/**
	 * 打开内置网页
	 */
	private void callopenweb(String tmp_url, int tmp_zoom, int tmp_share, String tmp_share_url, String tmp_share_name,
			String tmp_share_text, int tmp_showlcdot) {
		// Opens webmain only when a network is available, passing the zoom and share extras. The
		// overlay is shown, then scheduled to hide a second later.
		if (((pubapplication) getApplication()).isNetworkAvailable()) { // 网络可以连接
			closeloadshowpar(true);
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			intent.setClass(this, webmain.class);
			bundle.putInt("c_zoom", tmp_zoom);
			bundle.putInt("c_share", tmp_share);
			bundle.putString("c_cur_url", tmp_url);
			bundle.putString("c_share_url", tmp_share_url);
			bundle.putString("c_share_name", tmp_share_name);
			bundle.putString("c_share_text", tmp_share_text);
			intent.putExtras(bundle);
			startActivity(intent);
			closeloadshowpar(false);
		} else { // 网络不能连接，提示
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * true shows the overlay at once. false hides it 1000 ms later through a Handler on the
	 * calling thread, which is the main thread for every caller here.
	 */
	private void closeloadshowpar(boolean tmp_flag) {
		if (tmp_flag) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else { // 延时关闭，避免部分数据加载没能显示
			Handler handler1 = new Handler();
			handler1.postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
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
