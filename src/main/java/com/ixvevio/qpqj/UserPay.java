/*
 * Sells one of three products to a logged-in user: a single-work unlock, a one-year membership or
 * a lifetime membership. Payment is by WeChat, Alipay, account cash balance or a coupon code.
 * onCreate reads the work, price and term from the intent extras, and onInit draws the options and
 * wires the confirm button. That button picks a payment route from c_tmp_cur_sel, the installed
 * apps and any earlier failure. Worker threads post their results to load_handler, and WeChat
 * results come back through c_cur_wxpay_flag, which onResume reads. Every successful payment ends
 * in pubfornum, which either records the unlock on the server, queries membership state or marks
 * the user VIP locally before finishing with RESULT_OK.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixvevio.qpqj.tools.AliPayResult;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MMAlert;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The current purchase lives in fields shared by the click listeners, both payment methods,
 * pubfornum and load_handler, so changing what one field means changes every route.
 */
public class UserPay extends LanBaseActivity {
	/**
	 * Full-screen loading overlay that onInit adds on top of the page; it is shown and hidden only
	 * through closeloadshowpar.
	 */
	private View loadshowFramelayout = null; //加载中显示层
	/**返回优惠券*/
	private final int RETURN_YHQ_CODE = 2002;
	LinearLayout lay_userpay_jg_js;//单份解锁
	TextView txt_userpay_hysm_more;//会员说明
	TextView txt_userpay_hysm_name;LinearLayout lay_userpay_yhm; //支付—会员说明
	TextView txt_userpay_yhmhm; //优惠券码和张数
	TextView txt_userpay_kyxj;LinearLayout lay_userpay_price; 	//支付—可用现金
	TextView txt_userpay_bzhint; //支付—标准会员
	TextView txt_userpay_zssm_a;TextView txt_userpay_zssm_a_a;///支付—终身会员说明
	TextView txt_userpay_zssm_b_a;TextView txt_userpay_zssm_e;
	TextView txt_userpay_zssm_e_a;FrameLayout flay_userpay_jg_xstj; //终身会员说明
	Button btn_userpay_qrzf; // 确认支付
	/**
	 * Read from the c_go_lb extra; value 2 hides the single-unlock option in onInit, and the value
	 * is also written into Alipay error logs.
	 */
	private int c_tmp_cur_lb = 1; //1—会员    2—升级会员
	private String c_tmp_cur_lbname="会员解锁";
	/**
	 * Whole-yuan price of the single unlock, compared with the cash balance and sent to the server
	 * as text. The c_go_price extra replaces it only when non-empty, not "0" and numeric, e.g.
	 * "58" gives 58; onInit turns zero or below into 100.
	 */
	private int c_tmp_cur_price = 100;//当前会员的费用
	/**当前会员的原费用*/
	private int c_tmp_cur_oldprice = 100;
	/**
	 * Replaced in onCreate when the c_go_grade extra is non-empty and the c_go_price extra is
	 * numeric; sent as c_g and shown in the feedback text.
	 */
	private String c_tmp_cur_grade = "0";//当前等级
	private String c_tmp_cur_gotitle = "";// 当前解锁的标题
	private String c_tmp_cur_gotext = "";// 当前解锁的作品名
	/**当前解锁的作品数*/
	private String c_tmp_cur_gonum = "";
	/**当前解锁的类型*/
	private String c_tmp_cur_gotype = "";
	/**当前解锁的作品类型*/
	private String c_tmp_cur_gosort = "";
	/**当前解锁的作品小类型*/
	private String c_tmp_cur_goxlsort = "";
	/**
	 * Sent as c_hyqx with every order. pubfornum turns it into an end date: "1" gives the fixed
	 * far-future date, a number above 1 gives that many days from today, anything else gives 365
	 * days. The lifetime option sets "1" and the other two options set "".
	 */
	private String c_tmp_cur_hyqx = "1";// 当前会员的期限类型，1：终身，空：一年，大于1：天数
	/**
	 * 当前用户使用的优惠码
	 * */
	private String c_tmp_cur_yhm = "";
	/**当前支付方式 1-现金支付，2-优惠券*/
	int c_tmp_cur_zffs = 1;
	/**当前选择的会员类型 3-终身，2-一年，1-单期*/
	int c_tmp_cur_sel = 3;
	/**临时保存的支付宝订单号*/
	String c_cur_tmp_order = "";
	/**之前是否支付失败过（失败后改为让用户选择支付方式）*/
	boolean c_cur_is_zf=false;
	/**解锁中的显示框*/
	private View loadshownumFramelayout = null;
	TextView txt_loadshownum_num;//等待时长
	/**
	 * Countdown for pubfornum, never reset. Starting at 6, the first run shows 5 down to 1 and
	 * ends after about six seconds; a later run in the same activity drops below zero on its first
	 * tick and ends after one second.
	 */
	int i_loadshownum_num = 6;
	/** 支付宝结果返回代码 */
    private final int SDK_PAY_FLAG = 1000;
    /**
     * load_handler code that reloads the user data and redraws the cash balance label.
     */
    private final int LOG_PAY_FLAG = 1001;
	/**
	 * The order matters: the channel and login checks return before any extras are read, and
	 * c_tmp_cur_oldprice is copied only after onInit so it holds any price default that onInit
	 * applied.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this call must stay
		// ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// On this channel the page shows a toast and closes without building any views.
		if (((pubapplication) getApplication()).isGoogleChannel()) {
			Toast.makeText(this, R.string.google_purchase_unavailable, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setContentView(R.layout.userpay);
		// Replacing the default thread policy with a log-only one means main-thread disk or
		// network calls, such as the synchronous order request in jumpwxzf, are logged instead of
		// throwing.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		// SQLite objects that are never closed are logged, and penaltyDeath then ends the process.
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog()
				.penaltyDeath().build();
		StrictMode.setVmPolicy(vmpolicy);
		// With no user name on record the page redirects to UserLogin and finishes, so every later
		// step can assume c_pub_cur_user is non-empty.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(this, UserLogin.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
			return;
		}
		// The extras bundle is read without a null check. c_go_grade, c_go_price, c_go_title,
		// c_go_text and c_go_type have no null guard either, so callers must supply them; the
		// optional keys keep their field defaults when absent, and getInt yields 0 for a missing
		// key.
		Bundle tmp_b = getIntent().getExtras();
		c_tmp_cur_lb = tmp_b.getInt("c_go_lb");
		/**
		 * 会员升级的等级
		 */
		String go_grade = tmp_b.getString("c_go_grade");
		String go_price = tmp_b.getString("c_go_price");
		c_tmp_cur_gotitle = tmp_b.getString("c_go_title");
		c_tmp_cur_gotext = tmp_b.getString("c_go_text");
		c_tmp_cur_gotype = tmp_b.getString("c_go_type");
		if (tmp_b.getString("c_go_sort") != null) {
			c_tmp_cur_gosort = tmp_b.getString("c_go_sort");
		}
		if (tmp_b.getString("c_go_xlsort") != null) {
			c_tmp_cur_goxlsort = tmp_b.getString("c_go_xlsort");
		}
		if (tmp_b.getString("c_go_num") != null) {
			c_tmp_cur_gonum = tmp_b.getString("c_go_num");
		}
		if (tmp_b.getString("c_go_hyqx") != null) {
			c_tmp_cur_hyqx = tmp_b.getString("c_go_hyqx");
		}
		c_tmp_cur_iszd = tmp_b.getInt("c_go_zd");
		c_tmp_cur_xshy = tmp_b.getInt("c_go_xshy");
		if (go_grade.length() > 0 && ((pubapplication) getApplication()).isNum(go_price)) {
			c_tmp_cur_grade = go_grade;
		}
		// An empty, "0" or non-numeric price extra keeps the default of 100.
		if (go_price.length() > 0 && !go_price.equalsIgnoreCase("0")
				&& ((pubapplication) getApplication()).isNum(go_price)) {
			c_tmp_cur_price = Integer.valueOf(go_price);
		}
		onInit();
		c_tmp_cur_oldprice = c_tmp_cur_price;
	}

	private IWXAPI wexin_api;
	/**
	 * Builds the overlays, labels and listeners. The initial selection is lifetime (c_tmp_cur_sel
	 * 3), so the confirm button starts out showing the lifetime fee.
	 */
	private void onInit() {
		((pubapplication) getApplication()).c_cur_wxpay_flag = 0;
		// The handle that jumpwxzf uses to send the signed PayReq to WeChat.
		wexin_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout userpay_RLayout = findViewById(R.id.userpay_RLayout);
		// Both overlays are added last to the root layout, which draws them above the page; each
		// stays GONE until a request or a countdown needs it.
		userpay_RLayout.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		//解锁中的显示框
		loadshownumFramelayout = super.getLayoutInflater().inflate(R.layout.loadshownum, null);
		userpay_RLayout.addView(loadshownumFramelayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		txt_loadshownum_num = (TextView) loadshownumFramelayout.findViewById(R.id.txt_loadshownum_num);
		loadshownumFramelayout.setVisibility(View.GONE); //隐藏解锁中的显示框
		TextView txt_userpay_title = ((TextView) findViewById(R.id.txt_userpay_title));
		txt_userpay_bzhint = ((TextView) findViewById(R.id.txt_userpay_bzhint));
		txt_userpay_hysm_name = ((TextView) findViewById(R.id.txt_userpay_hysm_name));
		lay_userpay_yhm = ((LinearLayout) findViewById(R.id.lay_userpay_yhm));
		lay_userpay_yhm.setVisibility(View.GONE);
		txt_userpay_yhmhm = ((TextView) findViewById(R.id.txt_userpay_yhmhm));
		lay_userpay_price = ((LinearLayout) findViewById(R.id.lay_userpay_price));
		lay_userpay_price.setVisibility(View.GONE);
		txt_userpay_kyxj = ((TextView) findViewById(R.id.txt_userpay_kyxj));
		// Shows the cash balance cached on pubapplication; case 1 of load_handler and pubfornum
		// redraw it after it changes.
		txt_userpay_kyxj.setText("￥"+((pubapplication) getApplication()).c_pub_userxj_count+"元");
		flay_userpay_jg_xstj = findViewById(R.id.flay_userpay_jg_xstj);
		txt_userpay_zssm_a = findViewById(R.id.txt_userpay_zssm_a);
		txt_userpay_zssm_a_a = findViewById(R.id.txt_userpay_zssm_a_a);
		txt_userpay_zssm_b_a = findViewById(R.id.txt_userpay_zssm_b_a);
		txt_userpay_zssm_e = findViewById(R.id.txt_userpay_zssm_e);
		txt_userpay_zssm_e_a = findViewById(R.id.txt_userpay_zssm_e_a);		/**终身会员*/
		LinearLayout lay_userpay_jg_zs = (LinearLayout) findViewById(R.id.lay_userpay_jg_zs);
		/**年度标准会员*/
		LinearLayout lay_userpay_jg_yn = (LinearLayout) findViewById(R.id.lay_userpay_jg_yn);
		lay_userpay_jg_js = (LinearLayout) findViewById(R.id.lay_userpay_jg_js);
		ImageView txt_userpay_jg_yn_sel = (ImageView) findViewById(R.id.txt_userpay_jg_yn_sel);
		ImageView txt_userpay_jg_js_sel = (ImageView) findViewById(R.id.txt_userpay_jg_js_sel);
		TextView txt_userpay_jg_zs_price = (TextView) findViewById(R.id.txt_userpay_jg_zs_price);
		txt_userpay_jg_zs_price.setText("￥"+((pubapplication) getApplication()).c_cur_hyfy_zshy+"元");
		ImageView txt_userpay_jg_zs_sel = (ImageView) findViewById(R.id.txt_userpay_jg_zs_sel);
		TextView txt_userpay_jg_yn_price = (TextView) findViewById(R.id.txt_userpay_jg_yn_price);
		txt_userpay_jg_yn_price.setText("￥"+((pubapplication) getApplication()).c_cur_hyfy_pthy+"元");
		TextView txt_userpay_jg_js_price = (TextView) findViewById(R.id.txt_userpay_jg_js_price);
		txt_userpay_jg_js_price.setText("￥"+c_tmp_cur_price+"元");
		btn_userpay_qrzf = (Button) findViewById(R.id.btn_userpay_qrzf);
		btn_userpay_qrzf.setText("确认开通并支付 ￥" + ((pubapplication) getApplication()).c_cur_hyfy_zshy+"元");
		// c_tmp_cur_sel is still 3 here, so neither branch changes the text on first display; they
		// mirror the per-option button labels.
		if(c_tmp_cur_sel==1) {
			btn_userpay_qrzf.setText("确认开通并支付 ￥" + c_tmp_cur_price+"元");
		}else if(c_tmp_cur_sel==2) {
			btn_userpay_qrzf.setText("确认开通并支付 ￥" + ((pubapplication) getApplication()).c_cur_hyfy_pthy+"元");
		}
		// Type 2 is an upgrade, which hides the single-unlock option and leaves only the
		// membership options.
		if (c_tmp_cur_lb == 1) {
			c_tmp_cur_lbname = "会员解锁";
		} else if (c_tmp_cur_lb == 2) {
			c_tmp_cur_lbname = "升级会员";
			lay_userpay_jg_js.setVisibility(View.GONE);
		}
		// A non-empty c_go_title replaces the default title; it is also the name used in the
		// leave-confirmation dialog.
		if(c_tmp_cur_gotitle.length()>0) {c_tmp_cur_lbname = c_tmp_cur_gotitle;}
		if (c_tmp_cur_price <= 0) {c_tmp_cur_price = 100;}
		txt_userpay_title.setText(c_tmp_cur_lbname);
		ImageView btn_userpay_return = (ImageView) findViewById(R.id.btn_userpay_return);
		btn_userpay_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chkexiteditdialog();
			}
		});
		// Lifetime option: sets term "1" and selection 3. It hides the coupon and cash rows,
		// because coupons and the cash balance apply only to the single unlock.
		lay_userpay_jg_zs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_cur_hyqx = "1";
				c_tmp_cur_sel = 3; //选择终身
				txt_userpay_jg_zs_sel.setBackgroundResource(R.drawable.plugin_camera_choosed);
				txt_userpay_jg_yn_sel.setBackgroundResource(R.drawable.radiobutton_off);
				txt_userpay_jg_js_sel.setBackgroundResource(R.drawable.radiobutton_off);
				txt_userpay_hysm_name.setText("终身VIP会员特权");
				btn_userpay_qrzf.setText("确认开通并支付 ￥" + ((pubapplication) getApplication()).c_cur_hyfy_zshy+"元");
				txt_userpay_zssm_a.setText("请柬模板");
				txt_userpay_zssm_a_a.setText("免费制作发送");
				txt_userpay_zssm_b_a.setText("免费分享无限制");
				txt_userpay_zssm_e.setText("5张优惠券");
				txt_userpay_zssm_e_a.setText("可去除作品尾页");
				txt_userpay_bzhint.setText("当前是开通终身VIP会员服务");
				txt_userpay_hysm_more.setVisibility(View.VISIBLE);
				lay_userpay_yhm.setVisibility(View.GONE);
				lay_userpay_price.setVisibility(View.GONE);
			}
		});
		// One-year option: an empty term, which pubfornum turns into 365 days, and selection 2.
		lay_userpay_jg_yn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_cur_hyqx = "";
				c_tmp_cur_sel = 2; //选择一年
				txt_userpay_jg_zs_sel.setBackgroundResource(R.drawable.radiobutton_off);
				txt_userpay_jg_yn_sel.setBackgroundResource(R.drawable.plugin_camera_choosed);
				txt_userpay_jg_js_sel.setBackgroundResource(R.drawable.radiobutton_off);
				txt_userpay_hysm_name.setText("年度VIP会员特权");
				btn_userpay_qrzf.setText("确认开通并支付 ￥" + ((pubapplication) getApplication()).c_cur_hyfy_pthy+"元");
				txt_userpay_zssm_a.setText("请柬模板");
				txt_userpay_zssm_a_a.setText("免费制作发送");
				txt_userpay_zssm_b_a.setText("免费分享无限制");
				txt_userpay_zssm_e.setText("2张优惠券");
				txt_userpay_zssm_e_a.setText("可去除作品尾页");
				txt_userpay_bzhint.setText("当前是开通一年VIP会员服务");
				txt_userpay_hysm_more.setVisibility(View.VISIBLE);
				lay_userpay_yhm.setVisibility(View.GONE);
				lay_userpay_price.setVisibility(View.GONE);
			}});
			// Single-unlock option. The button invites coupon use only when coupon mode is on and
			// the code has more than one character, which is the same test the confirm button and
			// saveuserpayata apply.
			lay_userpay_jg_js.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					c_tmp_cur_hyqx = "";
					c_tmp_cur_sel = 1; //选择单期
					txt_userpay_jg_zs_sel.setBackgroundResource(R.drawable.radiobutton_off);
					txt_userpay_jg_yn_sel.setBackgroundResource(R.drawable.radiobutton_off);
					txt_userpay_jg_js_sel.setBackgroundResource(R.drawable.plugin_camera_choosed);
					
					txt_userpay_hysm_name.setText("单份请柬解锁特权");
					if(c_tmp_cur_zffs==2&&c_tmp_cur_yhm.length()>1) {
						btn_userpay_qrzf.setText("确认使用优惠码解锁");
					}else {
						btn_userpay_qrzf.setText("确认开通并支付 ￥" + c_tmp_cur_price+"元");
					}
					txt_userpay_zssm_a.setText("单份解锁");
					txt_userpay_zssm_a_a.setText("只解锁当前这份");
					txt_userpay_zssm_b_a.setText("只能分享当前作品");
					txt_userpay_zssm_e.setText("去除广告");
					txt_userpay_zssm_e_a.setText("可去除尾页广告");
					txt_userpay_bzhint.setText("解锁当前作品：《"+c_tmp_cur_gotext+"》");
					txt_userpay_hysm_more.setVisibility(View.GONE);
					lay_userpay_yhm.setVisibility(View.VISIBLE);
					lay_userpay_price.setVisibility(View.VISIBLE);
			}
		});
		// Clears the shared field before opening the coupon list, so that onActivityResult reads
		// only a code that the list itself wrote.
		txt_userpay_yhmhm.setOnClickListener(new View.OnClickListener() { //使用优惠券
			@Override
			public void onClick(View view) {
				((pubapplication) getApplication()).c_cur_web_imgurl = ""; //清空返回的优惠券码值
				Intent intent = new Intent();
				intent.setClass(UserPay.this, UserYHQList.class);
				Bundle b = new Bundle();
				b.putString("c_go_lm", "0");
				b.putString("c_go_xl", "11");
				b.putInt("c_go_fs", 0);
				intent.putExtras(b);
				startActivityForResult(intent, RETURN_YHQ_CODE);
			}
		});
		// A single unlock is recorded directly through load_Thread when a coupon is chosen or the
		// cash balance covers the price (e.g. balance "120.5" against 100); otherwise the user
		// picks WeChat or Alipay. Memberships are refused when the cached VIP code is 1, 2, 5 or
		// 6.
		btn_userpay_qrzf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (c_tmp_cur_sel==1) {
					if ((c_tmp_cur_zffs == 2&&c_tmp_cur_yhm.length()>1)||Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count)>= c_tmp_cur_price) {
						load_Thread(1,1); // 会员解锁
					}else { //直接使用微信、支付宝
						jumpwxorzfb();
					}
				}else { //年、终身
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
						((pubapplication) getApplication()).showpubDialog(UserPay.this,
								getResources().getString(R.string.hint_title),
								"您好，您已经是VIP会员，不能重复开通。");
					} else {
						// After any earlier failure the user always chooses the method. Otherwise
						// only Alipay installed means Alipay and only WeChat installed means
						// WeChat. With both or neither, the picker appears only when
						// c_cur_wx_paysdk is "2", and Alipay is used in every other case.
						if (c_cur_is_zf) {
							jumpwxorzfb();
						} else {
							if (((pubapplication) getApplication()).checkApkExist(UserPay.this, "com.eg.android.AlipayGphone")
									&&!((pubapplication) getApplication()).checkApkExist(UserPay.this, "com.tencent.mm")) {
								alipay_mob();
							} else if (!((pubapplication) getApplication()).checkApkExist(UserPay.this, "com.eg.android.AlipayGphone")
									&&((pubapplication) getApplication()).checkApkExist(UserPay.this, "com.tencent.mm")) { // 查看是否安装微信
								jumpwxzf();
							}else {
								if(((pubapplication) getApplication()).c_cur_wx_paysdk.equalsIgnoreCase("2")) {  //如果设置了微信支付则选择支付方式
									jumpwxorzfb();
								}else { //其他直接使用支付宝
									alipay_mob();
								}
							}
						}
					}
				}
			}
		});
		// Assigned after the option listeners that use it were created; those run only on a later
		// click, by which time the field is set.
		txt_userpay_hysm_more = ((TextView) findViewById(R.id.txt_userpay_hysm_more));
		txt_userpay_hysm_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				readhyfy();
			}
		});
		TextView btn_userpay_yhxy = (TextView) findViewById(R.id.btn_userpay_yhxy);
		btn_userpay_yhxy.setText(Html.fromHtml(
				"※开通支付表示您已同意《<font color='#2755a1'>用户协议</font>》"));
		btn_userpay_yhxy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same base-domain rule as the other page links: c_pub_cur_webmain_m, or
				// c_pub_webdomain_m when that is empty.
				String tmp_str1 = "";
				tmp_str1 = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_str1.length() == 0) {
					tmp_str1 = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				tmp_str1 += ((pubapplication) getApplication()).c_wyx_help_fwtk
						+ "?c_app=a"+getResources().getString(R.string.name_lm);
				callopenweb(tmp_str1, 0, 0, "", "", "", 0, "0");
			}
		});
		Button btn_userpay_cjwt = (Button) findViewById(R.id.btn_userpay_cjwt);
		btn_userpay_cjwt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String tmp_str1 = "";
				tmp_str1 = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_str1.length() == 0) {
					tmp_str1 = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				tmp_str1 = tmp_str1
						+ ((pubapplication) getApplication()).c_wyx_help_qjcjwt
						+ "?c_lm="+getResources().getString(R.string.name_lm)+"&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user+"&c_w=1";
				callopenweb(tmp_str1, 0, 0, "", "", "", 0, "0");
			}
		});
		Button btn_userpay_yjfk = (Button) findViewById(R.id.btn_userpay_yjfk);
		btn_userpay_yjfk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// For a single unlock, the feedback text names the title and grade and adds a
				// marker chosen from c_tmp_cur_gotype: 2 or 4 gives "(Z)", 5 or 6 gives "(W)",
				// anything else gives "(E)". Memberships send empty text with c_go_lm 0.
				String tmp_user = "";
				int tmp_lm = 0;
				if (c_tmp_cur_sel==1) {
					String c_ly = "";
					if (c_tmp_cur_gotype.equalsIgnoreCase("2")
						|| c_tmp_cur_gotype.equalsIgnoreCase("4")) {
						c_ly = "(Z)";
					}else if (c_tmp_cur_gotype.equalsIgnoreCase("5")
							|| c_tmp_cur_gotype.equalsIgnoreCase("6")) {
					  c_ly = "(W)";
					}else {
					  c_ly = "(E)";
					}
					tmp_user = "我在支付《" + c_tmp_cur_gotitle+"("+c_tmp_cur_grade+")" + "》时出现了问题"+c_ly+"，内容如下：";
					tmp_lm = 1;
				}
				Intent intent = new Intent();
				Bundle b = new Bundle();
				intent.setClass(UserPay.this, UserYjfk.class);
				b.putString("c_go_txt", tmp_user);
				b.putInt("c_go_lm", tmp_lm);
				b.putString("c_go_url", "");
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		/**滚动超过30时隐藏，否则显示*/
		final ScrollView scroll_userpay_view = findViewById(R.id.scroll_userpay_view);
		// View.setOnScrollChangeListener exists from API level 23. The highlighted element hides
		// once the page scrolls more than 30 pixels and returns near the top.
		scroll_userpay_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				if(scrollY>30) {
					flay_userpay_jg_xstj.setVisibility(View.GONE);
				}else {
					flay_userpay_jg_xstj.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	/**
	 * 打开网页
	 */
	private void callopenweb(String tmp_url,int tmp_zoom,int tmp_share,String tmp_shareurl,String tmp_sharename,String tmp_sharetext,int tmp_isclose,String tmp_gotitle) {
		// Without a network connection only a toast appears. With one, the overlay is shown and
		// then hidden one second later, and the value stored under c_go_isclose comes from
		// tmp_gotitle.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(UserPay.this, webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", tmp_zoom);
			bundle.putInt("c_share", tmp_share);
			bundle.putString("c_cur_url", tmp_url); //网页链接
			bundle.putString("c_share_url", tmp_shareurl);
			bundle.putString("c_share_name", tmp_sharename);
			bundle.putString("c_share_text", tmp_sharetext);
			bundle.putString("c_go_isclose", tmp_gotitle);
			intent.putExtras(bundle);
			startActivity(intent);
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	/**
	 * Opens the membership terms page for the current user with c_grade=1, passing "2" as the
	 * c_go_isclose value.
	 */
	private void readhyfy() {
		String tmp_str1 = "";
		String tmp_str2 = "";
		tmp_str1 = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
		if (tmp_str1.length() == 0) {
			tmp_str1 = ((pubapplication) getApplication()).c_pub_webdomain_m;
		}
		tmp_str1 = tmp_str1 + ((pubapplication) getApplication()).c_wyx_help_hyfwb + "?c_dj=2&c_fs=1&c_app=a"+getResources().getString(R.string.name_lm)+"&c_user=";
		tmp_str1 = tmp_str1+ ((pubapplication) getApplication()).c_pub_cur_user;
		tmp_str2 = tmp_str1+"&c_grade=1";
		callopenweb(tmp_str2, 0, 0, "", "", "", 0, "2");
	}
	/**保存会员解锁资料*/
	private boolean saveuserpayata() {
		// Runs on a worker thread from load_Thread. It returns true only when the server body
		// equals "1" ignoring case; "http_error_400", any other body and any exception all give
		// false.
		String tmp_is_ok = "0";
		String tmp_price = String.valueOf(c_tmp_cur_price);
		String tmp_user = ((pubapplication) getApplication()).c_pub_cur_user;
		String tmp_hyqx = c_tmp_cur_hyqx;
		String tmp_fs = "b";
		String tmp_yhm = "";
		String tmp_yhmfs = "";
		// The coupon goes out only in coupon mode with a code longer than one character, and
		// c_yhmfs "1" marks that a coupon was used.
		if(c_tmp_cur_zffs==2&&c_tmp_cur_yhm.length()>1) {
			tmp_yhm = c_tmp_cur_yhm;
			tmp_yhmfs = "1";
		}
		String tmp_g = String.valueOf(c_tmp_cur_grade);
		// The lower-case MD5 of a fixed prefix plus GetNowDate(1); that date is also sent as
		// c_acdate.
		String tmp_pubacser = "ixvevio_savepuddata_17" + ((pubapplication) getApplication()).GetNowDate(1);
		tmp_pubacser = MD5.lowMD5(tmp_pubacser);    // 保存验证码
		String tmp_text = "";
		String tmp_cjtype = c_tmp_cur_gotype;
		// Binds user, price, method "b" and coupon code in this exact order. For user "u1", price
		// 100 and no coupon the input is "wyx_17u1100b". A change to any of these values must be
		// made before this digest is built.
		String tmp_ac2 = "wyx_17" + tmp_user + tmp_price + tmp_fs + tmp_yhm;
		tmp_ac2 = MD5.lowMD5(tmp_ac2);    // 保证数据不被篡改验证码
		String rnd_url = ((pubapplication) getApplication()).c_save_pubdata_m_url;
		Map<String, String> map = new HashMap<String, String>();
		map.put("c_lb", "17");map.put("c_uid", tmp_user);map.put("c_price", tmp_price);map.put("c_hyqx", tmp_hyqx);
		map.put("c_fs", tmp_fs);map.put("c_g", tmp_g);map.put("c_ktzt", c_tmp_cur_gonum);
		map.put("c_mob", ((pubapplication) getApplication()).c_pub_cur_mob);map.put("c_text", tmp_text);
		map.put("c_tjuser", ((pubapplication) getApplication()).c_pub_cur_tjuser);
		map.put("c_yhm", tmp_yhm);
		map.put("c_yhmfs", tmp_yhmfs);
		map.put("c_cjtype", tmp_cjtype);
		map.put("c_app", "a"+getResources().getString(R.string.name_lm));
		map.put("c_ac2", tmp_ac2);
		map.put("c_ac", tmp_pubacser);
		map.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
		try {
			// The user domain is used when set, with c_pub_webdomain_m as the fallback; the
			// response decides only the returned flag.
			String tmp_url = ((pubapplication) getApplication()).c_cur_user_domain;
			if (tmp_url.length() == 0) {
				tmp_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			String content_byte = pubfunc.sendPostRequest(tmp_url + rnd_url, map, "utf-8", 6);
			if(content_byte.equalsIgnoreCase("http_error_400")) {
			} else if (content_byte.equalsIgnoreCase("1")) {
				tmp_is_ok = "1";
			}
		} catch (Exception e) {
		}
		if (tmp_is_ok.equalsIgnoreCase("1")) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Shared by the back key and the return icon. Confirming finishes with the zoom animation, and
	 * cancelling just closes the dialog.
	 */
	private void chkexiteditdialog() {
		Dialog alertDialog = new AlertDialog.Builder(UserPay.this)
		.setTitle(R.string.hint_title)
		.setMessage("您还没有点击确认"+c_tmp_cur_lbname + "，是否离开页面？")
		.setPositiveButton(R.string.queren_btn,
			new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
					int which) {
						UserPay.this.finish();
						UserPay.this.overridePendingTransition(R.anim.zoomout, R.anim.zoomin); //动画效果
					}
				}
			)
			.setNegativeButton(R.string.quxiao_btn,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
					int which) {
					}
				}).create();
				alertDialog.show();
	}

    /**
     * 选择支付方式
     */
	private void jumpwxorzfb() {
		// The switch below maps index 0 to WeChat and 1 to Alipay, matching the icon order, so
		// select_zffs_item must list its entries in that order.
		MMAlert.showWGAlert(this, "支付方式", getResources().getStringArray(R.array.select_zffs_item)
				, new Integer[]{R.drawable.love_share_wecat, R.drawable.love_share_alipay},getResources().getString(R.string.quxiao_btn),
				new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
							case 0:
								// When WeChat is not detected the user still chooses between
								// trying WeChat and falling back to Alipay; an outside touch does
								// not dismiss this dialog, so one of the two must be picked.
								if (!((pubapplication) getApplication()).checkApkExist(UserPay.this, "com.tencent.mm")) {
									Dialog alertDialog = new AlertDialog.Builder(UserPay.this)
											.setTitle(UserPay.this.getResources().getString(R.string.hint_title))
											.setMessage("您好，您手机上是否有安装微信？如果没有安装则无法进行微信支付。")
											.setPositiveButton("继续用微信支付",
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int which) {
															jumpwxzf();
														}
													}
											).setNegativeButton("取消->用支付宝支付",
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int which) {
															alipay_mob();
														}
                                                    }).create();
									alertDialog.setCanceledOnTouchOutside(false);
									alertDialog.show();
								}else {
									jumpwxzf();
								}
								break;
							case 1:
								alipay_mob();
								break;
							default:
								break;
						}
					}
				});

    }
	/**
	 * 微信支付
	 */
	private void jumpwxzf() {
		// Runs synchronously on the main thread. The amount follows the selection: 1 uses
		// c_tmp_cur_price, 2 uses the one-year fee and anything else uses the lifetime fee.
		// alipay_mob and the SDK_PAY_FLAG case repeat this rule.
		String tmp_str2 = "";
		String tmp_price = ((pubapplication) getApplication()).c_cur_hyfy_zshy;
		String tmp_text = "开通会员服务";
		if(c_tmp_cur_sel==1) {
			tmp_text = "请柬解锁";
			tmp_price = ""+c_tmp_cur_price;
		}else if(c_tmp_cur_sel==2) {
			tmp_text = "开通会员服务";
			tmp_price = ((pubapplication) getApplication()).c_cur_hyfy_pthy;
		}
		String tmp_mob = ((pubapplication) getApplication()).c_pub_cur_mob;
		// An empty mobile number is sent as "13" in cMob.
		if(tmp_mob.length()==0) {tmp_mob = "13";}
		// The check uses the real price, because the 0.01 override for listed accounts comes after
		// it; e.g. "0" opens the minimum-amount dialog. Integer.valueOf needs a whole number here.
		if(Integer.valueOf(tmp_price)>=1) {
			if(((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))
					||((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))) {
				tmp_price = "0.01"; //指定账号按0.01元支付
			}
			tmp_str2 = ((pubapplication) getApplication()).c_cur_hdshow_domain;
			if (tmp_str2.length() == 0) {tmp_str2 = ((pubapplication) getApplication()).c_pub_webdomain_m;}
			// A single unlock sends c_zflb=3 with no c_lm. Memberships send c_lm=21 and c_zflb=3
			// and go through the same payuser.asp endpoint with the term in c_hyqx.
			String tmp_urlid = "3";
			if(c_tmp_cur_sel==2||c_tmp_cur_sel==3) {
				tmp_urlid = "21";
				tmp_str2 = tmp_str2 + "/user/payuser.asp?i_save=yes&c_lm="+tmp_urlid+"&c_zflb=3&c_jump=30&c_whereconfig=&c_isagent=az&cName=微信支付&cMob="+ tmp_mob + "&cMonery="
						+ tmp_price + "&cContext=" + tmp_text + "&cRemark="+ ((pubapplication) getApplication()).c_pub_cur_user+" - "+ tmp_text
						+ "&cUser=" + ((pubapplication) getApplication()).c_pub_cur_user+"&c_app=a"+getResources().getString(R.string.name_lm)
						+ "&c_hyqx="+c_tmp_cur_hyqx;
			}else {
				tmp_str2 = tmp_str2 + "/user/payuser.asp?i_save=yes&c_zflb="+tmp_urlid+"&c_jump=30&c_whereconfig=&c_isagent=az&cName=微信支付&cMob="+ tmp_mob + "&cMonery="
						+ tmp_price + "&cContext=" + tmp_text + "&cRemark="+ ((pubapplication) getApplication()).c_pub_cur_user+" - "+ tmp_text
						+ "&cUser=" + ((pubapplication) getApplication()).c_pub_cur_user+"&c_app=a"+getResources().getString(R.string.name_lm)
						+ "&c_hyqx="+c_tmp_cur_hyqx;
			}
			// Only spaces are encoded, so the " - " separator in cRemark and any spaces in the
			// text survive in the URL.
			tmp_str2 = tmp_str2.replaceAll(" ", "%20");
			((pubapplication) getApplication()).showpubToast("正在获取微信支付订单，请稍等...");
			try {
				byte[] tmp_json_byte = pubfunc.getContent_byte(tmp_str2, "utf-8", 6);
				if (tmp_json_byte == null || tmp_json_byte.length <= 0) {
					c_cur_is_zf=true;
					((pubapplication) getApplication()).showpubToast("微信支付服务器请求错误。试试用支付宝支付(点击确认开通并支付按钮后会弹出微信和支付宝支付选项)。");
					saveyjfkdata("微信支付错误：网址："+tmp_str2+"，错误：服务器请求错误");
				} else {
					String tmp_json = new String(tmp_json_byte);
					// Drops anything before the first "{". When "{" is at position 0 or absent,
					// indexOf is not above 0 and the text is left unchanged.
					if (tmp_json.indexOf("{") > 0)
						tmp_json = tmp_json.substring(tmp_json.indexOf("{")); //截取真实json语句
					JSONObject jsonObject = new JSONObject(tmp_json);
					// A body carrying a lower-case "appid" key counts as an error with its message
					// in retmsg; a usable order carries camel-case "appId", "package", "nonceStr"
					// and "timeStamp".
					if (jsonObject.has("appid")) {
						c_cur_is_zf=true;
						((pubapplication) getApplication()).showpubToast("返回错误"+ jsonObject.getString("retmsg")
								+"。试试用支付宝支付(点击确认开通并支付按钮后会弹出微信和支付宝支付选项)。");
						saveyjfkdata("微信支付失败：网址："+tmp_str2+"，错误："+ jsonObject.getString("retmsg"));
					}else {
						PayReq req = new PayReq();
						// The "package" value arrives as "prepay_id=<id>"; only the id goes into
						// prepayId, and packageValue is the fixed "Sign=WXPay".
						String package_str = jsonObject.getString("package").replace("prepay_id=","");
						req.appId = jsonObject.getString("appId");
						req.partnerId = "YOUR_WECHAT_PARTNER_ID";
						req.prepayId = package_str;
						req.packageValue = "Sign=WXPay";
						req.nonceStr = jsonObject.getString("nonceStr");
						req.timeStamp = jsonObject.getString("timeStamp").replace("\"","");
						// The keys are appended in ASCII order and followed by &key=, and the MD5
						// is then upper-cased, as WeChat Pay's MD5 signature expects. Reordering
						// or renaming any part breaks the signature.
						StringBuilder v_str_sb = new StringBuilder();
						v_str_sb.append("appid=").append(req.appId).append("&noncestr=").append(req.nonceStr)
								.append("&package=").append(req.packageValue).append("&partnerid=").append(req.partnerId)
								.append("&prepayid=").append(req.prepayId).append("&timestamp=").append(req.timeStamp).append("&key=").append("YOUR_WECHAT_API_KEY");
						req.sign = MD5.getMD5(v_str_sb.toString()).toUpperCase();
						// The request is sent only when the returned appId matches the configured
						// one; the outcome arrives later through c_cur_wxpay_flag, which onResume
						// reads.
						if(req.appId.equalsIgnoreCase("YOUR_WECHAT_APP_ID")) {
							wexin_api.sendReq(req);
						}else {
							// Every failure branch sets c_cur_is_zf, so the next confirm tap opens
							// the method picker instead of choosing a route by itself.
							c_cur_is_zf=true;
							((pubapplication) getApplication()).showpubToast("支付失败！支付商户号有误。试试用支付宝支付(点击确认开通并支付按钮后会弹出微信和支付宝支付选项)。");
						}

					}
				}
			} catch (Exception e) {
				c_cur_is_zf=true;
				((pubapplication) getApplication()).showpubToast("微信支付异常："+e.getMessage()+"。试试用支付宝支付(点击确认开通并支付按钮后会弹出微信和支付宝支付选项)。");
				saveyjfkdata("微信支付异常：网址："+tmp_str2+"，错误："+ e.getMessage().toString());
			}
		}else {
			((pubapplication) getApplication()).showpubDialog(this,
					getResources().getString(R.string.hint_title),
					"对不起，充值金额必须大于等于1元。");
		}
	}
	/**
	 * 支付宝支付
	 */
	private void alipay_mob() {
		// The price rule must stay identical to the one in the SDK_PAY_FLAG case, which recomputes
		// the amount to check total_fee in the result.
		String tmp_price = ((pubapplication) getApplication()).c_cur_hyfy_zshy;
		String tmp_lb = "开通会员服务";
		String tmp_text = "开通会员服务";
		if(c_tmp_cur_sel==1) {
			tmp_lb = "请柬解锁";
			tmp_text = "请柬解锁";
			tmp_price = ""+c_tmp_cur_price;
		}else if(c_tmp_cur_sel==2) {
			tmp_text = "开通会员服务";
			tmp_price = ((pubapplication) getApplication()).c_cur_hyfy_pthy;
		}
		tmp_text = ((pubapplication) getApplication()).c_pub_cur_user+" - "+tmp_text;
		String tmp_mob = ((pubapplication) getApplication()).c_pub_cur_mob;
		if(tmp_mob.length()==0) {tmp_mob = "13";}
		// The order number is "android-", the user name, "-" and a yyyyMMddHHmmss timestamp. It is
		// kept in a field so that load_handler can match out_trade_no against it after the SDK
		// returns.
		c_cur_tmp_order = "android-"+((pubapplication) getApplication()).c_pub_cur_user+"-"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).toString(); // 订单的生成方式，用户加日期
		if(((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))
				||((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))) {
			tmp_price = "0.01"; //指定账号按0.01元支付
		}
		// The mobile number goes into the randomNum parameter, which becomes c_mob in the query
		// string.
		String orderInfo = checkalipayorderata("", tmp_lb, tmp_text, tmp_price, c_cur_tmp_order, tmp_mob);
		// The leading "@" lets a "partner=" at the very start of the order string pass the indexOf
		// greater-than-zero test.
		String tmp_ysstr = ("@"+orderInfo);
		// The server's order string must carry the same partner, seller, order number and amount
		// that were requested, e.g. total_fee="100" for price 100. Any mismatch logs the returned
		// string through saveyjfkdata and stops without calling the SDK.
		if(tmp_ysstr.indexOf("partner=\""+ ((pubapplication) getApplication()).mAlipay_PARTNER+"\"")>0
				&&orderInfo.indexOf("seller_id=\""+ ((pubapplication) getApplication()).mAlipay_SELLER+"\"")>0
				&&orderInfo.indexOf("out_trade_no=\""+c_cur_tmp_order+"\"")>0
				&&orderInfo.indexOf("total_fee=\""+tmp_price+"\"")>0) {
			final String payInfo = orderInfo;
			// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and
			// hands the raw result string to load_handler as SDK_PAY_FLAG.
			Runnable payRunnable = new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					PayTask alipay = new PayTask(UserPay.this);
					String result = alipay.pay(payInfo, true);
					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					load_handler.sendMessage(msg);
					// quit() before loop() makes loop() return at once, so the thread ends right
					// after posting the message.
					Looper.myLooper().quit();
					Looper.loop();
				}
			};
			new Thread(payRunnable).start(); // 调用支付宝付款
		}else { //把返回字符串内容保存错误日志
			String tmp_str1="";
			// Single quotes are replaced with a full-width quote before the text goes into the
			// log.
			String tmp_orderInfo=orderInfo.replace("'","‘");
			tmp_str1 = ((pubapplication) getApplication()).c_cur_hdshow_domain;
			if (tmp_str1.length() == 0) {tmp_str1 = ((pubapplication) getApplication()).c_pub_webdomain_m;}
			saveyjfkdata("支付宝验证参数失败：网址："+tmp_str1+"，类别："+c_tmp_cur_lb+"，订单号："+c_cur_tmp_order+"，金额："+tmp_price+"，返回值："+tmp_orderInfo);
			((pubapplication) getApplication()).showpubToast("验证失败，请返回重新进入操作试试或者使用微信支付试试！");
		}
	}
	/**向服务器获取支付宝订单信息*/
	private String checkalipayorderata(String alipay_mobid, String tmp_lb, String tmp_body, String tmp_price,String tmp_oodrderid,String randomNum) {
		// URL c_lm is "1" for a single unlock and "21" for memberships, and c_ac is the lower-case
		// MD5 of a prefix, the app name, "&" and the user. Every form value is wrapped in double
		// quotes, the same quoted form the returned string is later checked for.
		String tmp_str1="";String tmp_str2=""; String tmp_urlid="1";
		String tmp_hyqx = c_tmp_cur_hyqx;
		String v_acstr = "wyx_alipay_zf_a"+getResources().getString(R.string.name_lm) +"&"+((pubapplication) getApplication()).c_pub_cur_user;
		v_acstr = MD5.lowMD5(v_acstr);    // 保存验证码
		Map<String, String> map = new HashMap<String, String>();
		if(c_tmp_cur_sel==2||c_tmp_cur_sel==3) {
			tmp_urlid = "21";
		}
		map.put("partner", "\""+((pubapplication) getApplication()).mAlipay_PARTNER+"\"");
		map.put("seller_id", "\""+((pubapplication) getApplication()).mAlipay_SELLER+"\"");
		map.put("out_trade_no", "\""+ tmp_oodrderid +"\""); // 订单号，是自己网站的订单号
		map.put("subject", "\""+tmp_lb+"\"");
		map.put("body", "\""+tmp_body+"\"");
		map.put("total_fee", "\""+tmp_price+"\"");
		map.put("service", "\"mobile.securitypay.pay\"");
		map.put("payment_type", "\"1\"");map.put("_input_charset", "\"utf-8\"");
		map.put("it_b_pay", "\"30m\"");map.put("return_url", "\"http://www.payreturn.example\"");
		try {
			tmp_str1 = ((pubapplication) getApplication()).c_cur_hdshow_domain;
			if (tmp_str1.length() == 0) {tmp_str1 = ((pubapplication) getApplication()).c_pub_webdomain_m;}
			tmp_str2 = tmp_str1 +((pubapplication) getApplication()).c_wyx_alipay_zfurl 
					+ "?c_lm="+tmp_urlid+"&c_mob=" + randomNum + "&c_uid=" +((pubapplication) getApplication()).c_pub_cur_user
					+"&c_app=a"+getResources().getString(R.string.name_lm) +"&c_hyqx="+tmp_hyqx + "&c_ac="+v_acstr;
			String content_byte = pubfunc.sendPostRequest_code(tmp_str2, map, "utf-8", 6);
			// A reply passes when it has no "http_error_", has "_error_" nowhere past position 0
			// and has "_ok_" past position 0. For "x_ok_partner=..." the method returns
			// "partner=...". Any other reply comes back raw and fails the checks in alipay_mob,
			// and an exception returns "".
			if (content_byte.indexOf("http_error_") < 0 && content_byte.indexOf("_error_") <= 0
					&& content_byte.indexOf("_ok_") > 0) { // 获取支付宝订单和签名字符串
				return content_byte.substring(content_byte.indexOf("_ok_") + 4);
			}
			return content_byte;
		} catch (Exception e) {
			return "";
		}
	}
	/** 信息、异议、反馈提交处理 */
	private void saveyjfkdata(String tmp_str) {
		// Reports payment errors with c_lb "10". The text is prefixed with the version string,
		// device model and OS release, and the outcome is ignored apart from the retry below. It
		// is called on the main thread from the payment methods.
		String tmp_is_ok = "0";
		String tmp_text = "";		String tmp_email = "";
		String tmp_url = "";		String tmp_user=((pubapplication) getApplication()).c_pub_cur_user;
		String tmp_lb = "10";
		String tmp_pubacser = "ixvevio_savepuddata_" + tmp_lb + ((pubapplication) getApplication()).GetNowDate(1);
		tmp_pubacser = MD5.lowMD5(tmp_pubacser); // 保存验证码
		tmp_text = "(手机：" + Build.MODEL + ",系统：" + Build.VERSION.RELEASE + ");";
		tmp_text = getResources().getString(R.string.version)+tmp_text+tmp_str;
		String rnd_url = ((pubapplication) getApplication()).c_save_pubdata_m_url;
		Map<String, String> map = new HashMap<String, String>();
		map.put("c_lb", tmp_lb);map.put("c_uid", tmp_user);map.put("c_text", tmp_text);
		map.put("c_mob", ((pubapplication) getApplication()).c_pub_cur_mob);map.put("c_email", tmp_email);
		map.put("c_url", tmp_url);
		map.put("c_ly", getResources().getString(R.string.user_reglyid));
		map.put("c_ac", tmp_pubacser);map.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
		try {
			String tmp_url1 = ((pubapplication) getApplication()).c_cur_user_domain;
			if (tmp_url1.length() == 0) {tmp_url1 = ((pubapplication) getApplication()).c_pub_webdomain_m; }
			String content_byte = pubfunc.sendPostRequest(tmp_url1 + rnd_url, map, "utf-8", 6);
			// After "http_error_400" the same map is posted once more to the other base domain:
			// the _m domain when the first was _n, otherwise _n.
			if(content_byte.equalsIgnoreCase("http_error_400")) {
				 //当前接口已失效
				String tmp_url2 = tmp_url1.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_webdomain_n)
						? ((pubapplication) getApplication()).c_pub_webdomain_m:((pubapplication) getApplication()).c_pub_webdomain_n;
				pubfunc.sendPostRequest(tmp_url2 + rnd_url, map, "utf-8", 6);//再试另一个接口
			}else if (content_byte.equalsIgnoreCase("1")) {
				tmp_is_ok = "1";
			}
		} catch (Exception e) {
		}
	}
	/**在新线程中处理请求
	  * @param tmp_lb  返回类别：1-会员解锁*/
	private void load_Thread(final int tmp_lb, final int tmp_isshowload) {
		// Type 1 runs saveuserpayata and puts its result under "msg_b"; any other type posts an
		// empty message with that what code. Flag 1 shows the loading overlay first.
		if(tmp_isshowload==1)
			closeloadshowpar(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				msg.what = tmp_lb;
				Bundle bData = new Bundle();
				if (tmp_lb == 1) { // 会员解锁
					bData.putBoolean("msg_b", saveuserpayata());
					msg.setData(bData);
				}
				load_handler.sendMessage(msg);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * 处理线程返回的消息
	 */
	private Handler load_handler = new Handler() {
		// load_handler is built with the no-argument Handler constructor during field setup on the
		// main thread, so worker threads and HTTP callbacks post here and every case updates views
		// on the UI thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LOG_PAY_FLAG: {
					((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user); //更新会员资料到本地
					txt_userpay_kyxj.setText("￥" + ((pubapplication) getApplication()).c_pub_userxj_count + "元");
				}
					break;
				case SDK_PAY_FLAG: { // 检查支付宝支付结果
					// AliPayResult splits the SDK string into the order echo that getResult
					// returns and the status code that getResultStatus returns.
					AliPayResult payResult = new AliPayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// Recomputes the amount by the same rule as alipay_mob, including the 0.01
					// override; otherwise the total_fee check below would fail.
					String tmp_price = ((pubapplication) getApplication()).c_cur_hyfy_zshy;
					if(c_tmp_cur_sel==1) {
						tmp_price = ""+c_tmp_cur_price;
					}else if(c_tmp_cur_sel==2) {
						tmp_price = ((pubapplication) getApplication()).c_cur_hyfy_pthy;
					}
					if(((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))
							||((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))) {
						tmp_price = "0.01"; //指定账号按0.01元支付
					}
					// 校验返回的订单信息，防止被拦截和篡改
					boolean bo_sign_a=false;
					// The same four-field check that alipay_mob applied to the server order is
					// applied to the SDK's echo of it, against the order number saved in
					// c_cur_tmp_order.
					if(("@"+resultInfo).indexOf("partner=\""+ ((pubapplication) getApplication()).mAlipay_PARTNER+"\"")>0
					&&resultInfo.indexOf("seller_id=\""+ ((pubapplication) getApplication()).mAlipay_SELLER+"\"")>0
					&&resultInfo.indexOf("out_trade_no=\"" + c_cur_tmp_order + "\"")>0
					&&resultInfo.indexOf("total_fee=\""+tmp_price+"\"")>0) {
						bo_sign_a = true;
					}
					//9000——订单支付成功   8000——正在处理中   4000——订单支付失败   6001——用户中途取消   6002——网络连接出错
					if (bo_sign_a&&TextUtils.equals(resultStatus, "9000")) {
                        //显示解锁倒计时
                        loadshownumFramelayout.setVisibility(View.VISIBLE);
                        // Status 9000 with a passing check starts the countdown as confirmed (rule
                        // 1). Status 8000 starts it as pending (rule 2), which asks the server for
                        // membership state. Any other status, or a failed check, sets c_cur_is_zf
                        // and shows the status code.
                        pubfornum(1);
					} else if (bo_sign_a&&TextUtils.equals(resultStatus, "8000")) {
                        loadshownumFramelayout.setVisibility(View.VISIBLE);
                        pubfornum(2);
					} else {
                        // 支付失败
                        c_cur_is_zf=true;
                        ((pubapplication) getApplication()).showpubDialog(UserPay.this,
                                getResources().getString(R.string.hint_title),
                                "支付失败。试试用微信支付(点击确认开通并支付按钮后会弹出微信和支付宝支付选项)。"+resultStatus);
                    }
				}
					break;
				// Result of load_Thread type 1. On success in cash mode the price is subtracted
				// from the cached balance and a zero fraction is trimmed: "150" minus 100 gives
				// "50.0" and then "50", while "120.5" gives "20.5".
				case 1: { // 会员解锁结果
					closeloadshowpar(false);
					if (msg.getData().getBoolean("msg_b")) {
						if (c_tmp_cur_zffs == 1) {
							((pubapplication) getApplication()).c_pub_userxj_count = String.valueOf(
									Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count) - c_tmp_cur_price);
							if (((pubapplication) getApplication()).c_pub_userxj_count.indexOf(".")> 0) {
								if (Integer.valueOf(((pubapplication) getApplication()).c_pub_userxj_count
										.substring(((pubapplication) getApplication()).c_pub_userxj_count.indexOf(".") + 1)
												.toString()).intValue() == 0) {
									((pubapplication) getApplication()).c_pub_userxj_count = ((pubapplication) getApplication()).c_pub_userxj_count
											.substring(0,((pubapplication) getApplication()).c_pub_userxj_count.indexOf("."));
								}
							}
						}
						((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = true;
						((pubapplication) getApplication()).showpubToast("确认解锁成功！请可以去分享了，谢谢！");
						// A used coupon also clears the cached coupon list data on pubapplication.
						if(c_tmp_cur_zffs==2) {
							((pubapplication) getApplication()).c_cur_tmp_webyhqxml = "";
						}
						UserPay.this.setResult(RESULT_OK);
						UserPay.this.finish();
						UserPay.this.overridePendingTransition(R.anim.zoomout,R.anim.zoomin); // 动画效果
					} else {
						// A failed coupon unlock falls back to cash mode: the coupon label, the
						// cash row and the price button come back, and the cached coupon data is
						// cleared.
						if(c_tmp_cur_zffs==2) {
							c_tmp_cur_zffs = 1;
							txt_userpay_yhmhm.setText("查看优惠券 〉");
							txt_userpay_yhmhm.setTextColor(getResources().getColor(R.color.blue_1));
							lay_userpay_price.setVisibility(View.VISIBLE);
							btn_userpay_qrzf.setText("确认开通并支付 ￥" + c_tmp_cur_price+"元");
							((pubapplication) getApplication()).c_cur_tmp_webyhqxml = "";
							((pubapplication) getApplication()).showpubDialog(UserPay.this,
									getResources().getString(R.string.hint_title),
									"确认解锁失败！请检查您的优惠券是否已使用或已过期！");
						}else {
							((pubapplication) getApplication()).showpubDialog(UserPay.this,
									getResources().getString(R.string.hint_title),
									"确认解锁失败！请检查您输入是否有误！");
						}
					}
				}
					break;
				// Membership query reply from pubfornum rule 2; userxmlyzdata both checks and
				// stores the result, and the page closes only when that succeeds.
				case 20: { //根据返回的xml判断是否已是会员
					String rood_xml = msg.getData().getString("msg_a");
					boolean stu_a = userxmlyzdata(rood_xml);
					if (stu_a) {
						((pubapplication) getApplication()).showpubToast("开通支付成功。如果您手机上还不是VIP会员状态，请到个人中心->设置->退出->重新登录试试。");
						UserPay.this.setResult(RESULT_OK);
						UserPay.this.finish();
						UserPay.this.overridePendingTransition(R.anim.zoomout,R.anim.zoomin); //动画效果
					} else {
						((pubapplication) getApplication()).showpubDialog(UserPay.this,
								getResources().getString(R.string.hint_title),
								"支付结果确认中，您可以等几秒后到个人中心设置中去退出再重新登录试试。");
					}
				}
					break;
				// The membership query itself failed, so the user is told the payment is still
				// being confirmed.
				case 21: { //支付返回状态
					((pubapplication) getApplication()).showpubDialog(UserPay.this,
							getResources().getString(R.string.hint_title),
							"支付结果确认中，您可以等几秒后到个人中心设置中去退出再重新登录试试。");
				}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Stored from the c_go_zd and c_go_xshy extras in onCreate.
	 */
	private int c_tmp_cur_iszd = 0;
	private int c_tmp_cur_xshy = 0;

    /**
     * 定时显示解锁倒计时
     */
	private void pubfornum(final int rule) {
		// Each tick re-posts itself one second later on the calling thread's looper, the main
		// thread in every caller here. rule 1 means the payment is confirmed and rule 2 means it
		// is pending.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				i_loadshownum_num--;
				if(i_loadshownum_num>0) {
					txt_loadshownum_num.setText(i_loadshownum_num+"");
					pubfornum(rule);
				}else {
					loadshownumFramelayout.setVisibility(View.GONE);
					// A single unlock, reached after an external payment, reloads the user data,
					// redraws the balance and then records the unlock through load_Thread; case 1
					// of load_handler finishes the page.
					if(c_tmp_cur_sel!=2&&c_tmp_cur_sel!=3) { //单份解锁：更新可用现金后解锁
						((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
						txt_userpay_kyxj.setText("￥" + ((pubapplication) getApplication()).c_pub_userxj_count + "元");
						load_Thread(1,1);
						return;
					}
					// A pending membership payment asks the server for the user record. c_sjc
					// holds the current milliseconds, so each URL is different. The callbacks post
					// 20 for a reply and 21 for a failure.
					if(rule==2) { //2-支付结果待确认，向服务器查询会员状态
						String tmp_acser = "";
						tmp_acser = "ixvevio_pubdata_"+((pubapplication) getApplication()).GetNowDate(1);
						tmp_acser = MD5.lowMD5(tmp_acser);// 保存验证码
						String tmp_urlgo = ((pubapplication) getApplication()).c_read_pubxml_url + "?c_lb=0&c_sort=2&c_uid="
								+ ((pubapplication) getApplication()).c_pub_cur_user+"&c_ac="+tmp_acser+"&c_acdate="+((pubapplication) getApplication()).GetNowDate(1)
								+"&c_app=a"+getResources().getString(R.string.name_lm)+"&c_sjc="+System.currentTimeMillis();
						String tmp_url1 = ((pubapplication) getApplication()).c_cur_user_domain;
						if(tmp_url1.length()==0) {
							tmp_url1 = ((pubapplication) getApplication()).c_pub_webdomain_m;
						}
						pubfunc.getOkHttpcallback(tmp_url1+tmp_urlgo, "utf-8", 6, new pubfunc.OkHttpUrlCallback() {
							@Override
							public String onResponse(String tmp_xml) {
								Message msg = new Message();
								msg.what = 20;
								Bundle bData = new Bundle();
								bData.putString("msg_a", tmp_xml);
								msg.setData(bData);
								load_handler.sendMessage(msg);
								return null;
							}@Override
							public String onFailure(IOException e) {
								Message msg = new Message();
								msg.what = 21; //支付返回状态
								load_handler.sendMessage(msg);
								return null;}
						});
						return;
					}
					((pubapplication) getApplication()).c_pub_cur_uservip = "1"; //(标准)会员状态
					String tmp_hyend = ((pubapplication) getApplication()).compare_day(((pubapplication) getApplication()).GetNowDate(2), 365);
					if(c_tmp_cur_hyqx.equalsIgnoreCase("1")) { //终身会员
						tmp_hyend = "2099-12-31";
					}else if(c_tmp_cur_hyqx.length() > 0
							&& ((pubapplication) getApplication()).isNum(c_tmp_cur_hyqx)
							&& Integer.valueOf(c_tmp_cur_hyqx).intValue() > 1) {
						tmp_hyend = ((pubapplication) getApplication()).compare_day(((pubapplication) getApplication()).GetNowDate(2), Integer.valueOf(c_tmp_cur_hyqx).intValue());
					}
					((pubapplication) getApplication()).c_pub_cur_viptime = tmp_hyend;
					((pubapplication) getApplication()).UpdateSQLUser(((pubapplication) getApplication()).c_pub_cur_user, "", "",
							"", "", "", "", "", "", "", "", "", "", "", 1, 1, "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", ((pubapplication) getApplication()).c_pub_cur_uservip, "", "", "", "", tmp_hyend);
					((pubapplication) getApplication()).showpubToast("开通支付成功。如果您手机上还不是VIP会员状态，请到个人中心->设置->退出->重新登录试试。");
					UserPay.this.setResult(RESULT_OK);
					UserPay.this.finish();
					UserPay.this.overridePendingTransition(R.anim.zoomout,R.anim.zoomin); //动画效果
				}
			}
		},1000);
	}
	/**
	 * 会员登录验证xml数据，并保存会员信息
	 * @param tmp_xml
	 * @return 是否验证成功
	 */
	private boolean userxmlyzdata(String tmp_xml) {
		// Expects an "error" node of 0 and a "userno" equal to the current user, ignoring case. A
		// missing node or a bad number throws, which shows a toast and returns false. A "0" end
		// date is stored as empty.
		boolean stu_b = false;try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			StringBuffer sb_xml = new StringBuffer();
			sb_xml.append(tmp_xml);
			Document doc = builder.parse(new ByteArrayInputStream(sb_xml.toString().getBytes()));   // 读入
			Element root = doc.getDocumentElement();
			int tmpcount = 0;
			tmpcount = Integer.parseInt(root.getElementsByTagName("error").item(0).getFirstChild().getNodeValue());
			if (tmpcount == 0) {
				String tmp_y_name = root.getElementsByTagName("userno").item(0).getFirstChild().getNodeValue();
				if (tmp_y_name.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_cur_user)) {
					String tmp_vip = root.getElementsByTagName("c_vip").item(0).getFirstChild().getNodeValue(); //会员状态
					String tmp_hyend = root.getElementsByTagName("c_hyend").item(0).getFirstChild().getNodeValue(); //会员到期日
					if(tmp_hyend.equalsIgnoreCase("0")) {
						tmp_hyend = "";
					}
					((pubapplication) getApplication()).c_pub_cur_oldvip = tmp_vip;
					((pubapplication) getApplication()).c_pub_cur_viptime = tmp_hyend;
					// c_pub_cur_oldvip keeps the server's status. The live status becomes "0" when
					// the end date has at least eight characters and DateTimeAdd(1, tmp_hyend, 1,
					// 4) returns 0 or more.
					if (tmp_hyend.length() >= 8 &&((pubapplication) getApplication()).DateTimeAdd(1, tmp_hyend, 1, 4)>=0) //根据到期日判断会员状态
						tmp_vip = "0";
					((pubapplication) getApplication()).c_pub_cur_uservip = tmp_vip;
					// 更新用户信息
					((pubapplication) getApplication()).UpdateSQLUser(((pubapplication) getApplication()).c_pub_cur_user,
							"", "", "", "", "", "", "", "", "", "", "", "", "", 1, 1, "", "", "", "", "", "", "", "", "", ""
							, "", "", "", "", "", "", "", "", ((pubapplication) getApplication()).c_pub_cur_uservip, "", "", "", "", tmp_hyend);
					stu_b = true;
				}
			}
		} catch (Exception e) {
			((pubapplication) getApplication()).showpubToast("对不起，会员登录异常出错！" + e.getMessage().toString());
		}
		return stu_b;
	}
	/**
	 * Showing takes effect at once, while hiding waits one second, so a show followed straight
	 * away by a hide still leaves the overlay up for a moment.
	 */
	private void closeloadshowpar(boolean b) { // 显示或延迟关闭加载中
		if (b) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return from the coupon list counts. The code is read from the shared
		// c_cur_web_imgurl field and coupon mode (c_tmp_cur_zffs 2) is turned on; the confirm
		// button still requires a code longer than one character.
		if (requestCode==RETURN_YHQ_CODE&&resultCode==RESULT_OK) { //返回优惠券跳转页面
			c_tmp_cur_yhm = ((pubapplication) getApplication()).c_cur_web_imgurl;
			txt_userpay_yhmhm.setText("优惠码抵扣("+c_tmp_cur_yhm+")");
			txt_userpay_yhmhm.setTextColor(Color.RED);
			c_tmp_cur_zffs = 2;
			btn_userpay_qrzf.setText("确认使用优惠码解锁");
			lay_userpay_price.setVisibility(View.GONE);
        }
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the leave-confirmation dialog; super.onKeyDown is never called and false is
		// returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			chkexiteditdialog();
		}
		return false;
	}
	@Override
	protected void onResume() {
		// Handles the WeChat result left on the shared flag: 5 starts a confirmed countdown, 7 a
		// pending one and 6 reports failure. The flag is reset to 0 first, so a later resume does
		// not handle the same result again.
		if(((pubapplication) getApplication()).c_cur_wxpay_flag == 5) { //返回本页面
			((pubapplication) getApplication()).c_cur_wxpay_flag = 0;
			loadshownumFramelayout.setVisibility(View.VISIBLE);
			pubfornum(1); //显示解锁倒计时
		}else if(((pubapplication) getApplication()).c_cur_wxpay_flag == 7) { //返回本页面
			((pubapplication) getApplication()).c_cur_wxpay_flag = 0;
			loadshownumFramelayout.setVisibility(View.VISIBLE);
			pubfornum(2); //显示解锁倒计时
		}else if(((pubapplication) getApplication()).c_cur_wxpay_flag == 6) { //返回本页面
			c_cur_is_zf=true;
			((pubapplication) getApplication()).c_cur_wxpay_flag = 0;
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.pay_wxzf)+
					getResources().getString(R.string.nav_fail)+"。试试支付宝支付。");
		}
		super.onResume();
		// Umeng session tracking needs onResume and onPause to be called as a pair, which the two
		// lifecycle methods here do.
		MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
    	super.onPause(); MobclickAgent.onPause(this);//友盟
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
