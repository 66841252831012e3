/*
 * Lets the signed-in user edit their profile (nickname, mobile number, avatar) when the c_lb extra
 * is 1, or their login password for any other value, and sends the changes to the server. The save
 * button checks the input and calls load_Thread, which runs savewebdata on a worker thread.
 * savewebdata uploads any new avatar, then saveuserinfodata posts the form, copies the accepted
 * values into the shared pubapplication fields and the local user table, and finishes the screen.
 * The avatar is picked through ImageSelector, decoded into the shared c_pub_cur_main_bitmap in
 * onActivityResult, and then cropped by ClipPicture. Changing the mobile number creates a new
 * six-digit code, which the send button passes to the server by loading a URL in a hidden WebView;
 * on save the typed code must match it.
 */
package com.ixvevio.qpqj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.ClipPicture;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserUpdate extends LanBaseActivity {
	/**
	 * Used only to send the SMS request, through loadUrl in sendmobyzm; JavaScript is turned on
	 * for it in onInit.
	 */
	private WebView mWebUserRZView = null;

	/**
	 * The first four fields come from the launching intent's extras; c_cur_userpic is replaced by
	 * the upload result when a new avatar is saved.
	 */
	private String c_cur_userno = "";
	private String c_cur_username = "";
	private String c_cur_userpic = "";
	/**
	 * 1 selects profile mode; any other value selects password mode (onInit, save button and
	 * load_Thread all branch on it).
	 */
	private int c_cur_lb= 1;
	private String c_tmp_mob_flag = "";
	/**
	 * Set false by readchkusername when the nickname is empty or taken, and the profile save
	 * refuses while it is false; it starts true so a nickname that never gets focus can still be
	 * saved.
	 */
	private boolean c_tmp_chkflag = true;
	private String c_cur_loc_uplogo = "";
	/**
	 * Seconds left in the resend countdown; reset to 15 on every send and lowered by one each
	 * second in showbtntime.
	 */
	private int tmp_jsnum = 15;
	/**
	 * Six-digit code from onkeyid. It is renewed on start and on every edit of the mobile field,
	 * sent with the SMS request, and compared with the typed code on save.
	 */
	private String c_cur_key_id = "";
	/**
	 * True while a new code may be requested; false from a send until the 15-second countdown
	 * ends.
	 */
	private boolean c_tmp_send_falg = true;
	/**
	 * Becomes true only when the typed code matched, or when the registration mobile flag needs no
	 * check; saveuserinfodata keeps the new number locally only when it is true.
	 */
	private boolean c_tmp_yzm_falg = false;

	TextView txt_userupdate_user;
	TextView txt_userupdate_user2;
	EditText txt_userupdate_username;
	TextView txt_userupdate_chkname;
	EditText txt_userupdate_mob;
	EditText txt_userupdate_pass;
	EditText txt_userupdate_qrmm;
	LinearLayout lay_userupdate_mobyz;
	ImageView img_userupdate_yzts;
	EditText txt_userupdate_mobyz;
	ImageView img_userupdate_userpic;
	Button btn_userupdate_mobyz;
	ProgressDialog downfile_Bar = null;

	private View loadshowFramelayout = null;

	private File SD_CARD_PICFILE = null;
	/**
	 * Request codes that tell apart the crop screen result, the image selector result and the
	 * permission callback.
	 */
	private final int RETURN_CLIP_CODE = 1022;
	private final int RETURN_PIC_CODE = 1023;
	private final int PERMISSION_WRITE_CODE_B = 2001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题  
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.userupdate);
		// Disk and network use on this thread are only logged, while a leaked SQLite object kills
		// the process because of penaltyDeath.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.detectDiskReads().detectDiskWrites().detectNetwork()
		.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
		.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
		.build();
		StrictMode.setVmPolicy(vmpolicy);
		// 未登录时转到登录界面
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(UserUpdate.this, UserLogin.class);
			startActivity(intent);
			this.finish();
			// Returning here stops the rest of onCreate, which would otherwise read extras and
			// build views for a finishing screen.
			return;
		}
		// The launching intent must carry c_userno, c_username, c_userpic and c_lb; the password
		// button below builds exactly this bundle.
		Bundle bundle = getIntent().getExtras();
		c_cur_userno = bundle.getString("c_userno");
		c_cur_username = bundle.getString("c_username");
		c_cur_userpic = bundle.getString("c_userpic");
		c_cur_lb = bundle.getInt("c_lb");
		onInit();
		// Creates the first code so c_cur_key_id is never empty when the send button is pressed.
		onkeyid();
		// Task 35 fetches storage credentials in the background when no key id is cached;
		// savewebdata uses the direct bucket upload only when that key id is present.
		if (((pubapplication) getApplication()).alioss_curKeyId.length() == 0) {
			load_Thread(35);
		}
	}

	/**
	 * Switches the layout between the two modes, builds the membership label and connects every
	 * listener; it must run before any handler that reads the view fields.
	 */
	private void onInit() {
		LinearLayout tmp_lay = null;
		TextView title = null;
		ScrollView tmp_scrollview = (ScrollView)findViewById(R.id.scroll_userupdate_view);
		tmp_lay = (LinearLayout)findViewById(R.id.lay_userupdate_pass);
		title = (TextView)findViewById(R.id.btn_userupdate_title);
		if (c_cur_lb == 1) {
			tmp_scrollview.setVisibility(View.VISIBLE);
			tmp_lay.setVisibility(View.GONE);
			title.setText(getResources().getString(R.string.set_grzl));
		} else {
			tmp_scrollview.setVisibility(View.GONE);
			tmp_lay.setVisibility(View.VISIBLE);
			title.setText(getResources().getString(R.string.set_dlmm));
		}
		TextView vip_text = (TextView) findViewById(R.id.txt_userupdate_userzt);
		String tmp_vip_str = "";
		// Stays at -100 unless the old VIP code is in the listed set and the VIP time has at least
		// 8 characters; the label is shown only when this value is above -60.
		double tmp_vip_cha = -100;
		// Current VIP code 1, 2 or 6 gives user_viphy, 4 or 5 gives user_pthy, anything else gives
		// user_mfhy; for example "5" gives user_pthy.
		if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
			tmp_vip_str = getResources().getString(R.string.user_viphy);
		} else {
			if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("4") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")) {
				tmp_vip_str = getResources().getString(R.string.user_pthy);
			} else {
				tmp_vip_str = getResources().getString(R.string.user_mfhy);
			}
		}
		if (((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("4") || ((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("6")) {
			if (((pubapplication) getApplication()).c_pub_cur_viptime.length() >= 8) {
				tmp_vip_cha = ((pubapplication) getApplication()).DateTimeAdd(1, ((pubapplication) getApplication()).c_pub_cur_viptime, 1, 4);
				// A negative value from DateTimeAdd appends only the formatted end date; zero or
				// more also appends user_ygq in parentheses.
				if (tmp_vip_cha < 0) {
					tmp_vip_str = tmp_vip_str + " → " + getResources().getString(R.string.user_jzrq) + "：" + ((pubapplication) getApplication()).DateTimeToDateformat(((pubapplication) getApplication()).c_pub_cur_viptime, 1);
				} else {
					tmp_vip_str = tmp_vip_str + " → " + getResources().getString(R.string.user_jzrq) + "：" + ((pubapplication) getApplication()).DateTimeToDateformat(((pubapplication) getApplication()).c_pub_cur_viptime, 1) + "(" + getResources().getString(R.string.user_ygq) + ")";
				}
			}
		}
		// Any grade other than "0" replaces the whole label with user_dlhy, dropping the date part
		// built above.
		if (((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") == false) {
			tmp_vip_str = getResources().getString(R.string.user_dlhy);
		}
		vip_text.setVisibility(View.GONE);
		// indexOf must be above 0, so a flag string that begins with "|hyfw|" still hides the
		// label; with a short VIP time tmp_vip_cha stays -100 and the label also stays hidden.
		if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf(("|hyfw|")) > 0) {
			if (tmp_vip_cha > -60) {
				vip_text.setText(getResources().getString(R.string.user_hyzt) + "：" + tmp_vip_str);
				vip_text.setVisibility(View.VISIBLE);
			}
		}
		txt_userupdate_user = (TextView) findViewById(R.id.txt_userupdate_user);
		txt_userupdate_user.setText(((pubapplication) getApplication()).c_pub_cur_user);
		txt_userupdate_user2 = (TextView) findViewById(R.id.txt_userupdate_user2);
		txt_userupdate_user2.setText(((pubapplication) getApplication()).c_pub_cur_user);
		txt_userupdate_username = (EditText) findViewById(R.id.txt_userupdate_username);
		txt_userupdate_username.setText(c_cur_username);
		txt_userupdate_chkname = (TextView) findViewById(R.id.txt_userupdate_chkname);
		// Leaving the nickname field runs the duplicate check, which sets c_tmp_chkflag for the
		// save button.
		txt_userupdate_username.setOnFocusChangeListener((v, hasFocus) -> { if (!hasFocus) readchkusername(); });
		
		txt_userupdate_mob = (EditText) findViewById(R.id.txt_userupdate_mob);
		txt_userupdate_mob.setText(((pubapplication) getApplication()).c_pub_cur_mob);
		// The watcher is added after setText fills in the stored number, so that first fill does
		// not trigger it.
		txt_userupdate_mob.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit shows the code row, cancels a previous match and creates a new key, so
				// a code sent for an earlier number no longer matches.
				lay_userupdate_mobyz.setVisibility(View.VISIBLE);
				c_tmp_yzm_falg = false;
				txt_userupdate_mobyz.setText("");
				onkeyid();
			}
		});
		txt_userupdate_pass = (EditText) findViewById(R.id.txt_userupdate_pass);
		txt_userupdate_qrmm = (EditText) findViewById(R.id.txt_userupdate_qrmm);
		lay_userupdate_mobyz = (LinearLayout) findViewById(R.id.lay_userupdate_mobyz);
		// The code row stays hidden until the mobile number is edited.
		lay_userupdate_mobyz.setVisibility(View.GONE);
		img_userupdate_yzts = (ImageView)findViewById(R.id.img_userupdate_yzts);
		
		txt_userupdate_mobyz = (EditText) findViewById(R.id.txt_userupdate_mobyz);
		mWebUserRZView = (WebView) findViewById(R.id.web_userupdate_wv);
		WebSettings webSettings = mWebUserRZView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		// A full-screen loading overlay, shown by load_Thread and hidden by load_handler when the
		// worker ends.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		((RelativeLayout)findViewById(R.id.userupdate_RLayout)).addView(loadshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		Button tmp_btn = (Button)findViewById(R.id.btn_userupdate_userpass);
		// Opens a second copy of this activity in password mode (c_lb 2), filled from the shared
		// application values and not from this screen's extras.
		tmp_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserUpdate.this, UserUpdate.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
				bundle.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
				bundle.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
				bundle.putInt("c_lb", 2);
				intent.putExtras(bundle);// 直接将数据放入intent里面
				startActivity(intent);
			}
		});
		img_userupdate_userpic = (ImageView)findViewById(R.id.img_userupdate_userpic);
		// Single-image gallery without camera; the chosen path comes back in onActivityResult
		// under RETURN_PIC_CODE.
		img_userupdate_userpic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ImageSelector.builder()
						.useCamera(false) // 设置是否使用拍照
						.setSingle(true)  //设置是否单选
						.canPreview(true) //是否可预览图片
						.start(UserUpdate.this, RETURN_PIC_CODE); // 打开相册
			}
		});
		TextView tmp_txt = (TextView)findViewById(R.id.txt_userupdate_userpic);
		// The caption next to the avatar opens the same selector as the image.
		tmp_txt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ImageSelector.builder()
						.useCamera(false) // 设置是否使用拍照
						.setSingle(true)  //设置是否单选
						.canPreview(true) //是否可预览图片
						.start(UserUpdate.this, RETURN_PIC_CODE); // 打开相册
			}
		});
		ImageView tmp_img = (ImageView)findViewById(R.id.btn_userupdate_return);
		// The back arrow asks for confirmation, like the hardware back key in onKeyDown.
		tmp_img.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				chkexiteditdialog();
			}
		});
		RelativeLayout tmp_ray = (RelativeLayout)findViewById(R.id.ray_userupdate_save);
        tmp_ray.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Profile mode: the nickname must have passed its check, then the mobile number
				// and code are checked; the first problem found is kept in tmp_str.
				if (c_cur_lb == 1) {
					if (c_tmp_chkflag == false) {
						((pubapplication) getApplication()).showpubToast("我的昵称有重复，请更换一个！");
						return;
					}
					String tmp_str = "";
					String tmp_tmp = "";
					// Only mobile flags "2" and "3" require a number; it needs at least 11
					// characters, a leading "1" and only digits, so "13800000000" passes and
					// "2380000000" fails.
					if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
						tmp_tmp = txt_userupdate_mob.getText().toString();
						if (tmp_tmp.length() < 11) {
							tmp_str = "对不起，请输入您的手机号！";
						} else {
							if (tmp_tmp.substring(0, 1).equalsIgnoreCase("1") == false || ((pubapplication) getApplication()).isNum(tmp_tmp) == false) {
								tmp_str = "对不起，您输入的手机号有误，必须是数字的！";
							}
						}
					}
					// A typed code longer than one character that equals c_cur_key_id counts as
					// verified. Otherwise, under flags "2"/"3" an error is set only if the number
					// differs from the stored one, so an unchanged number saves with the flag
					// still false.
					tmp_tmp = txt_userupdate_mobyz.getText().toString();
					if (tmp_tmp.length() > 1 && tmp_tmp.equalsIgnoreCase(c_cur_key_id)) {
						c_tmp_yzm_falg = true;
					} else {
						if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
							if (txt_userupdate_mob.getText().toString().equalsIgnoreCase(((pubapplication) getApplication()).c_pub_cur_mob) == false) {
								tmp_str = "您的手机验证码输入有误。";
							}
						} else {
							c_tmp_yzm_falg = true;
						}
					}
					if (tmp_str.length() == 0) {
						// Task 1 saves the nickname, mobile number and any new avatar on a worker
						// thread.
						load_Thread(1);
					} else {
						((pubapplication) getApplication()).showpubToast(tmp_str);
					}
				} else {
					// Rejects only when both fields are empty; if just one is empty the comparison
					// below fails instead.
					if (txt_userupdate_pass.getText().toString().length() == 0 && txt_userupdate_qrmm.getText().toString().length() == 0) {
						((pubapplication) getApplication()).showpubToast("对不起，您的密码或确认密码不能为空！");
						return;
					}
					// The comparison ignores case, so "Abc" and "abc" count as matching.
					if (txt_userupdate_pass.getText().toString().toString().equalsIgnoreCase(txt_userupdate_qrmm.getText().toString().toString()) == false) {
						((pubapplication) getApplication()).showpubToast("对不起，您输入密码或确认密码不一致！");
						return;
					}
					// Task 2 sends only the password; every profile field is passed as an empty
					// string.
					load_Thread(2);
				}
			}
		});
		btn_userupdate_mobyz = (Button) findViewById(R.id.btn_userupdate_mobyz);
		btn_userupdate_mobyz.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// While the countdown runs, repeated taps only show a toast.
				if (c_tmp_send_falg == false) {
					((pubapplication) getApplication()).showpubToast("认证短信验证码已经发送，界面不退出情况输入都有效！");
					return;
				}
				// Sending requires exactly 11 digits, which is stricter than the save check, where
				// a longer number also passes the length test.
				if (txt_userupdate_mob.getText().toString().length() != 11 || ((pubapplication) getApplication()).isNum(txt_userupdate_mob.getText().toString()) == false) {
					((pubapplication) getApplication()).showpubToast("请先输入11位的手机号码！");
					return;
				}
				// The flag is cleared before the request, and the button text starts at 15 to
				// match the tmp_jsnum reset that showbtntime counts down.
				c_tmp_send_falg = false;
				txt_userupdate_mobyz.setText("");
				btn_userupdate_mobyz.setBackgroundResource(R.drawable.btn_selector_c12);
				btn_userupdate_mobyz.setText("已发送(15)");
				sendmobyzm("9");
				tmp_jsnum = 15;
				showbtntime();
			}
		});
		// A stored avatar URL longer than one character is loaded after 500 ms into a 50 by 50
		// image, with a loading image shown meanwhile.
		if (c_cur_userpic.length() > 1) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					img_userupdate_userpic.setBackgroundResource(R.drawable.loading);
					ImageManager2.from(UserUpdate.this).displayImage(img_userupdate_userpic, c_cur_userpic, R.drawable.no_person, 50, 50, 1, 1);
				}
			}, 500);
		}
		SD_CARD_PICFILE = new File(Environment.getExternalStorageDirectory() + File.separator + "wyx_android_tmpPhoto.jpg");
	}

	/**
	 * nextInt(900000) gives 0 to 899999; adding 100000 gives 100000 to 999999, so the code always
	 * has six digits (0 becomes 100000).
	 */
	private void onkeyid() {
		SecureRandom random = new SecureRandom();//定义随机类
		c_cur_key_id = (random.nextInt(900000) + 100000) + "";
	}

	/**
	 * Checks the nickname with the server through readcheckusername and sets both c_tmp_chkflag
	 * and the coloured hint; if an exception occurs the hint is cleared and the flag keeps its
	 * previous value.
	 */
	private void readchkusername() {
		String tmp_version = txt_userupdate_username.getText().toString();
		if (tmp_version.length() == 0) {
			c_tmp_chkflag = false;
			txt_userupdate_chkname.setText("×昵称不能为空");
			txt_userupdate_chkname.setTextColor(Color.RED);
			return;
		}
		try {
			boolean tmp_flag = ((pubapplication) getApplication()).readcheckusername("4", ((pubapplication) getApplication()).c_pub_cur_user, "2", tmp_version);
			if (tmp_flag) {
				c_tmp_chkflag = true;
				txt_userupdate_chkname.setText("√昵称可以用");
				txt_userupdate_chkname.setTextColor(Color.GREEN);
			} else {
				c_tmp_chkflag = false;
				txt_userupdate_chkname.setText("×昵称已存在");
				txt_userupdate_chkname.setTextColor(Color.RED);
			}
		} catch (Exception ex) {
			txt_userupdate_chkname.setText("");
		}
	}

	/**
	 * Runs on the load_Thread worker. It uploads a new avatar only when a local logo path is set
	 * or the shared bitmap exists; otherwise c_cur_userpic keeps the value from the extras. Any
	 * exception from saveuserinfodata, including an unparsable reply, becomes the save-failed
	 * toast.
	 */
	private void savewebdata(String p_username,
							 String p_password, String p_lm, String p_mfmd, String p_nkvalue,
							 String p_username2, String p_userdw, String p_qqno, String p_emails,
							 String p_schoolname, String p_identity, String p_mobs, String p_weixinno,
							 String p_qianming, String p_reserved, String p_likes, String p_descs, String p_webpath,
							 String p_infoshow) {
		if (c_cur_loc_uplogo.length() != 0 || ((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
			// The direct bucket upload needs upload mode "1" and a cached key id; otherwise the
			// file goes through uploadPicFile_b.
			if (((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
				// 生成上传之后的路径
				c_cur_userpic = ((pubapplication) getApplication()).readaliyunuploadpath(c_cur_userno, "", "0", "temp.jpg", 2, "", "");
				// Encodes the shared bitmap into bytes with the 300, 300 and 75 arguments that are
				// also used by the other upload path.
				byte[] save_picby = ((pubapplication) getApplication()).PicBitmaptoBytes(2, "", ((pubapplication) getApplication()).c_pub_cur_main_bitmap, 300, 300, 75, 2);
				if (save_picby != null) {
					PutObjectRequest tmpput = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname, c_cur_userpic, save_picby);
					try {
						PutObjectResult resultput = ((pubapplication) getApplication()).alioss_oss.putObject(tmpput);
						if (resultput.getStatusCode() == 200) {
							c_cur_userpic = ((pubapplication) getApplication()).alioss_endpoint + "/" + c_cur_userpic;
						} else {
							c_cur_userpic = "";
						}
					} catch (Exception e) {
						c_cur_userpic = "";
					}
				} else {
					c_cur_userpic = "";
				}
			} else {
				c_cur_userpic = ((pubapplication) getApplication()).uploadPicFile_b(c_cur_userno, "", 2, ((pubapplication) getApplication()).c_pub_cur_main_bitmap, c_cur_loc_uplogo, "", "", 300, 300, 75, 1, 2, "");
			}
		}
		try {
			saveuserinfodata(c_cur_userno, p_password, p_username, c_cur_userpic, p_lm, p_mfmd, p_nkvalue, p_username2, p_userdw, p_qqno, p_emails, p_schoolname, p_identity, p_mobs, p_weixinno, p_qianming, p_reserved, p_likes, p_descs, p_webpath, p_infoshow);
		} catch (Exception e) {
			((pubapplication) getApplication()).showpubToast("对不起，保存失败！");
		}
	}

	/**
	 * Arguments bind by position, so names differ between the two methods up to p_qqno; from
	 * p_schoolname onward they line up. Only the number, password, name, picture, mobile and
	 * infoshow go to the server. Float.parseFloat throws on a non-numeric reply, and the caller
	 * handles that.
	 */
	private void saveuserinfodata(String p_uid, String p_pass, String p_name,	String p_pic, String p_rsgy,
								  String p_sex, String p_mfmd,	String p_nkvalue, String p_address, String p_emails,
								  String p_qqno, String p_schoolname, String p_identity, String p_mobs, String p_weixinno,
								  String p_qianming, String p_reserved, String p_likes, String p_descs, String p_webpath,
								  String p_infoshow) throws Exception  {
		String tmp_url = "";
		String tmp_domain = "";
		String tmp_result = "0";
		if (p_pic.length() > 7 && (p_pic.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || p_pic.substring(0, 7).toLowerCase().equalsIgnoreCase("https:/"))) {
		} else {
			p_pic = "";
		}
		// Signature made with MD5.lowMD5 from a fixed string and the user number; it is sent as
		// c_ac2.
		String tmp_fs = MD5.lowMD5("user_save_" + "API_SECRET_PLACEHOLDER" + "_2_" + p_uid);
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_model","2");
		params.put("c_isall","1");
		params.put("cuserno", p_uid);
		params.put("cPass", p_pass);
		params.put("cName", p_name);
		params.put("cUserpic", p_pic);
		params.put("cMob", p_mobs);
		params.put("chk_infoshow", p_infoshow);
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		params.put("c_ac", "API_SECRET_PLACEHOLDER");
		params.put("c_ac2", tmp_fs);
		tmp_domain = ((pubapplication) getApplication()).c_cur_user_domain;
		// An empty user domain falls back to the default mobile domain.
		if (tmp_domain.length() == 0) {
			tmp_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
		}
		tmp_url = tmp_domain + ((pubapplication) getApplication()).c_update_user_url;
		tmp_result = pubfunc.sendPostRequest(tmp_url, params, "utf-8", 6);
		// This reply means the request failed; the network error toast is shown and nothing is
		// stored, though load_Thread still hides the overlay.
		if (tmp_result.equalsIgnoreCase("http_error_400")) {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
			return;
		}
		boolean tmp_tmpbool = false;
		// Any non-zero number counts as success, so "0" fails and "1" or "2.5" succeed.
		if (Float.parseFloat(tmp_result) != 0) {
			// Each shared field is overwritten only by a non-empty value, so a password-only save
			// leaves the cached profile unchanged.
			if (p_name.length() != 0) {
				((pubapplication) getApplication()).c_pub_cur_name = p_name;
			}
			if (p_pic.length() > 7) {
				((pubapplication) getApplication()).c_pub_cur_pic = p_pic + "?r=" + Math.random();
			} else {
				p_pic = "";
			}
			if (c_cur_loc_uplogo.length() != 0) {
				((pubapplication) getApplication()).c_pub_cur_locpic = c_cur_loc_uplogo;
			}
			if (p_rsgy.length() != 0) {
				((pubapplication) getApplication()).c_pub_cur_rsgy = p_rsgy;
			}
			if (p_sex.length() != 0) {
				((pubapplication) getApplication()).c_pub_cur_sex = p_sex;
			}
			if (p_nkvalue.length() != 0) {
				((pubapplication) getApplication()).c_pub_cur_compname = p_nkvalue;
			}
			if (p_address.length() != 0) {
				((pubapplication) getApplication()).c_pub_cur_address = p_address;
			}
			if (p_emails.length() != 0) {
				((pubapplication) getApplication()).c_pub_cur_area = p_emails;
			}
			if (p_qqno.length() != 0) {
				((pubapplication) getApplication()).c_pub_cur_areaname = p_qqno;
			}
			if (p_schoolname.length() != 0) {
				((pubapplication) getApplication()).c_pub_cur_xueli = p_schoolname;
			}
			if (p_identity.length() != 0) {
				((pubapplication) getApplication()).c_pub_cur_job = p_identity;
			}
			// An unverified number is blanked here so the local record keeps the old one, although
			// cMob has already been posted.
			if (c_tmp_yzm_falg) {
				if (p_mobs.length() != 0) {
					((pubapplication) getApplication()).c_pub_cur_mob = p_mobs;
				}
			} else {
				p_mobs = "";
			}
			if (p_weixinno.length() != 0) {
				((pubapplication) getApplication()).c_pub_cur_email = p_weixinno;
			}
			if (p_qianming.length() != 0) {
				((pubapplication) getApplication()).c_pub_cur_qqid = p_qianming;
			}
			if (p_likes.length() != 0) {
				((pubapplication) getApplication()).c_pub_cur_like = p_likes;
			}
			// "0" clears the cached web path, any other non-empty value replaces it, and an empty
			// value leaves it unchanged.
			if (p_webpath.equalsIgnoreCase("0")) {
				((pubapplication) getApplication()).c_pub_cur_http = "";
			} else {
				if (p_webpath.length() != 0) {
					((pubapplication) getApplication()).c_pub_cur_http = p_webpath;
				}
			}
			if (p_descs.length() != 0) {
				((pubapplication) getApplication()).c_pub_cur_desc = p_descs;
			}
			// 更新本地数据
			((pubapplication) getApplication()).UpdateSQLUser(p_uid, p_mobs, "", p_name, p_pass, p_pic, c_cur_loc_uplogo, p_sex, p_mfmd, p_emails, p_qqno, p_weixinno, p_rsgy, "", 1, 1, "", "", "", "", p_schoolname, p_identity, "", p_qianming, p_likes, p_descs, p_webpath, "", "", p_nkvalue, p_address, "", "", "", "", "", "", "", "", "");
			tmp_tmpbool = true;
		}
		if (tmp_tmpbool) {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_success));
			// RESULT_OK tells a caller that used startActivityForResult that the save worked; the
			// screen then finishes.
			this.setResult(RESULT_OK);
			closepub();
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail));
		}
	}

	/**
	 * Asks ClipPicture for a 300 by 300 crop; the result arrives under RETURN_CLIP_CODE, and the
	 * view then shows the shared bitmap.
	 */
	private void readclippic()	{
		Intent intent = new Intent();
		intent.setClass(UserUpdate.this, ClipPicture.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_go_width", 300);
		bundle.putInt("c_go_height", 300);
		bundle.putString("c_go_bs", "0");
		bundle.putInt("c_go_where", 0);
		intent.putExtras(bundle);// 直接将数据放入intent里面
		startActivityForResult(intent, RETURN_CLIP_CODE);
	}

	private void closepub () {
		this.finish();
	}

	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both OK and cancel show the shared bitmap when it exists; the view is cleared only when
		// it is null.
		if (requestCode == RETURN_CLIP_CODE) {
			try {
				if (resultCode == Activity.RESULT_OK) {
					img_userupdate_userpic.setImageBitmap(((pubapplication) getApplication()).c_pub_cur_main_bitmap);
				} else {
					if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
						img_userupdate_userpic.setImageBitmap(((pubapplication) getApplication()).c_pub_cur_main_bitmap);  
					} else {
						img_userupdate_userpic.setImageBitmap(null);  
					}
				}
			} catch (Exception ex) {
			}
		}  else if (requestCode == RETURN_PIC_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				try {
					// Frees the previous bitmap before decoding the new one, which reduces peak
					// memory.
					picrecycle();
					// The selector returns its paths under "select_result"; with single selection
					// only the first is used.
					final ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
					String tmp_str = null;
					if (pathList.size() > 0) {
						tmp_str = pathList.get(0);
					}
					if (tmp_str != null) {
						try {
							// Android 10 及以上，不在本应用目录下的图片需先转换为 content Uri 再读取
							if (Build.VERSION.SDK_INT >= 29 && tmp_str.indexOf(getPackageName()) <= 0) {
								Uri tmpuri = ((pubapplication) getApplication()).getImageContentUri(UserUpdate.this, tmp_str);
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(UserUpdate.this, tmpuri, null);
							} else {
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_str, null);
							}
						} catch (OutOfMemoryError e) {
							// inSampleSize 4 decodes at a quarter of the width and height, so
							// 4000x3000 becomes 1000x750, one sixteenth of the pixels.
							BitmapFactory.Options opts = new BitmapFactory.Options();
							opts.inSampleSize = 4; 
							if (Build.VERSION.SDK_INT >= 29 && tmp_str.indexOf(getPackageName()) <= 0) {
								Uri tmpuri = ((pubapplication) getApplication()).getImageContentUri(UserUpdate.this, tmp_str);
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(UserUpdate.this, tmpuri, opts);
							} else {
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_str, opts);  
							}
						}
						// Only a decoded bitmap moves on to cropping; a null result shows the
						// load-error toast.
						if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
							readclippic();
						} else {
							((pubapplication) getApplication()).showpubToast("图片加载错误!");
						}
					} else {
						((pubapplication) getApplication()).showpubToast("图片加载错误!");
					}
				} catch (Exception ex) {
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}  

	private void chkexiteditdialog() {
		// Confirming closes without saving; cancelling only dismisses the dialog.
		new AlertDialog.Builder(UserUpdate.this)
		.setTitle(R.string.hello)
		.setMessage(getResources().getString(R.string.user_upsaveexit))
		.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				closepub();
			}
		})
		.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.create().show();
	}

	/**
	 * Checks the network on the UI thread, shows the overlay, then runs the chosen task on a new
	 * thread. The overlay is hidden through load_handler whatever the task's result.
	 */
	private void load_Thread(final int tmp_lb) {
		boolean mNetWorkState = ((pubapplication) getApplication()).isNetworkAvailable();
		if (mNetWorkState == false) {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
			return;
		}
		String tmp_infoshow = "";
		if (c_tmp_mob_flag.length() > 0) {
			tmp_infoshow = c_tmp_mob_flag + ",";
		}
		loadshowFramelayout.setVisibility(View.VISIBLE);
		final String finalTmp_infoshow = tmp_infoshow;
		new Thread(new Runnable() {
			public void run() {
				// The worker needs its own Looper because the tasks show toasts and may create
				// handlers from this thread.
				Looper.prepare();
				// 1=保存个人信息   2=保存登录密码   35=读取阿里云STS
				switch (tmp_lb) {
					case 1:
						savewebdata(txt_userupdate_username.getText().toString(),
								"",
								"",
								"",
								"",
								"",
								"",
								"",
								"",
								"",
								"",
								txt_userupdate_mob.getText().toString(),
								"",
								"",
								"",
								"",
								"",
								"", finalTmp_infoshow
						);
						break;
					case 2:
						savewebdata("",
								txt_userupdate_pass.getText().toString(),
								"",
								"",
								"",
								"",
								"",
								"",
								"",
								"",
								"",
								"",
								"",
								"",
								"",
								"",
								"",
								"",
								""
						);
						break;
					case 35:
						((pubapplication) getApplication()).readaliyunsts();
						break;
				}
				Message msg = new Message();
				msg.what = 1;
				load_handler.sendMessage(msg);
				// quit is called before loop, so loop returns at once and the thread ends.
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();	
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) { 
			switch (msg.what) {
			case 1:
				loadshowFramelayout.setVisibility(View.GONE);
				break;
			}
		}
	};
	
	/**
	 * Opens QPwebtwo with the URL and empty user fields; the overlay is shown and hidden again
	 * within the same call.
	 */
	private void callopenwebtwo(final String p_neturl) {
		boolean mNetWorkState = ((pubapplication) getApplication()).isNetworkAvailable();
		if (mNetWorkState == false) {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
			return;
		}
		loadshowFramelayout.setVisibility(View.VISIBLE);
		Intent intent = new Intent();
		intent.setClass(UserUpdate.this, QPwebtwo.class);
		Bundle bundle = new Bundle();
		bundle.putString("c_cur_url", p_neturl);
		bundle.putString("c_cur_user", "");
		bundle.putString("c_cur_username", "");
		bundle.putString("c_cur_userpic", "");
		bundle.putString("c_cur_usersex", "");
		bundle.putString("c_cur_area", "");
		bundle.putString("c_cur_areaname","");
		bundle.putString("c_cur_wzgrade", "0");
		bundle.putInt("c_share", 0);
		bundle.putString("c_share_pic", "");
		bundle.putInt("c_share_sort", 0);
		bundle.putInt("c_share_ms", 0);
		intent.putExtras(bundle);// 直接将数据放入intent里面
		startActivity(intent);
		
		loadshowFramelayout.setVisibility(View.GONE);
	}
	
	/**
	 * Reschedules itself every 1000 ms: 15 shows 14 after the first second and so on, and at 0 it
	 * restores the send flag and the button.
	 */
	private void showbtntime() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				tmp_jsnum = tmp_jsnum - 1;
				btn_userupdate_mobyz.setText("已发送(" + tmp_jsnum + ")");
				if (tmp_jsnum <= 0) {
					c_tmp_send_falg = true;
					btn_userupdate_mobyz.setText("重新获取");
					btn_userupdate_mobyz.setBackgroundResource(R.drawable.btn_selector_c01);
				} else {
		            showbtntime(); 
				}
			}
		}, 1000);
	}
	
	/**
	 * Builds a GET URL carrying the user, code, number and a signature made from a fixed string,
	 * p_lb and GetNowDate(1), then loads it only when checkDomain accepts it. It always returns
	 * false.
	 */
	private boolean sendmobyzm(String p_lb) {
		String tmp_ac_str = MD5.lowMD5("SIGN_SALT_PLACEHOLDER_" + p_lb + ((pubapplication) getApplication()).GetNowDate(1));
		String tmp_domain = ((pubapplication) getApplication()).c_cur_user_domain;//当前地址
		if (tmp_domain.length() == 0) {
			tmp_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;//默认地址
		}
		String tmp_url = tmp_domain + ((pubapplication) getApplication()).c_save_pubdata_m_url;

		String tmp_tmp = tmp_url + "?c_lb=" + p_lb + "&c_uid=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_yzid=" + c_cur_key_id + "&c_mob=" +  txt_userupdate_mob.getText().toString()+ "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_ac=" + tmp_ac_str + "&c_acdate=" + ((pubapplication) getApplication()).GetNowDate(1);
		if (((pubapplication) getApplication()).checkDomain(tmp_tmp)) {
			mWebUserRZView.loadUrl(tmp_tmp);
		} else {
			((pubapplication) getApplication()).showpubToast("发送失败，当前域名不在白名单内。");
			return false;
		}
		return false;
	}

	// 权限申请回调
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_WRITE_CODE_B) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				ImageSelector.builder()
						.useCamera(true) // 设置是否使用拍照
						.setSingle(true)  //设置是否单选
						.canPreview(true) //是否可预览图片
						.start(UserUpdate.this, RETURN_PIC_CODE);
			} else {
				((pubapplication) getApplication()).showQXJJDialog(UserUpdate.this, 0, false, new pubapplication.QXCallback() {
					@Override
					public void onResponse(Boolean qx_value) {
						if (qx_value) {
							finish();
						}
					}
				});
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			chkexiteditdialog();
			break;
		}
		return false;
	}

	/**
	 * Detaches the bitmap from the view before recycling, so the view never draws a recycled
	 * bitmap, and nulls the shared field.
	 */
	private void picrecycle() {
		if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null && !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
			if (img_userupdate_userpic != null) {
				img_userupdate_userpic.setImageBitmap(null);
			}
			((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
			((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Frees the shared avatar bitmap when this screen is destroyed, so it is gone for any
		// other screen that reads it.
		picrecycle();
		System.gc();
		if (mWebUserRZView != null) {
			mWebUserRZView.clearView();//清空显示内容
			mWebUserRZView = null;
		}		
		super.onDestroy();
	}

	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
}
