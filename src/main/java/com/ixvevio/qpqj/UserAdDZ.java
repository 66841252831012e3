/*
 * Runs a checkout screen for one purchase whose type, price and descriptors come from the
 * launching intent. It pays either by deducting the price from the user's cash balance, by a
 * coupon, or through the Alipay or WeChat SDKs. onCreate checks login and the payment switch, then
 * onInit builds the screen for the type held in c_tmp_cur_lb and may start automatic payment.
 * Balance and coupon orders go through load_Thread to saveuseraddzata on a worker thread. Alipay
 * results return as messages to load_handler, and WeChat results return through the shared
 * c_cur_wxpay_flag read in onResume. Price, payment mode and coupon fields are shared by every
 * step, and sub-screens report back through request codes 2000, 2002 and 2003.
 */
package com.ixvevio.qpqj;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ixvevio.qpqj.tools.AliPayResult;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import android.app.Service;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import com.ixvevio.qpqj.tools.MD5;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import java.io.File;
import android.content.ComponentName;
import android.text.ClipboardManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import org.json.JSONObject;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import android.os.Looper;
import com.alipay.sdk.app.PayTask;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import android.view.KeyEvent;
import com.umeng.analytics.MobclickAgent;

/**
 * Besides its own fields, almost all state lives on the pubapplication object: user id, VIP level,
 * cash balance text, domains and config strings. Changes made here, such as a new VIP level or a
 * lower balance, stay visible to other screens after this one finishes.
 */
public class UserAdDZ extends LanBaseActivity
{
	/**
	 * txt_useraddz_yhmhm holds the chosen coupon code. Its being non-empty is what jumpqrzs
	 * accepts as a usable coupon, and saveuseraddzata sends it as c_yhm for types 11, 14 and 15.
	 * txt_useraddz_kyxj shows the cash balance and is refreshed after top-ups.
	 */
	TextView txt_useraddz_kyxj,txt_frameewmkf_text,txt_useraddz_redhint,txt_useraddz_bzhint,
			txt_useraddz_yhmhm,txt_useraddz_yhmts,txt_loadshownum_num;
	LinearLayout lay_useraddz_name,lay_useraddz_webpay;
	Button btn_useraddz_qrdz,btn_useraddz_yhm,btn_useraddz_mobwebpay,btn_useraddz_mobwxpay,btn_useraddz_sjvip;
	EditText edt_useraddz_name,edt_useraddz_mob,edt_useraddz_kcfy,edt_useraddz_text;
	ImageView img_frameewmkf_show;
	/**
	 * Purchase type read from extra "c_go_lb". It picks the branch in onInit, jumpqrzs,
	 * saveuseraddzata and pubfornum. Types 0, 8 and 19 are paid online through the SDKs. Types 9
	 * to 18 are paid by cash balance or coupon through the server save.
	 */
	private int c_tmp_cur_lb = 1;
	private String c_tmp_cur_lbname="图片定制";
	/**
	 * Whole-yuan price that is charged and shown in edt_useraddz_kcfy. It is an int, so fractional
	 * prices can only appear in the Alipay amount for the accounts switched to 0.01.
	 */
	private int c_tmp_cur_price=100;
	/**
	 * Base price used for coupon discounts. onActivityResult 2002 always recomputes
	 * c_tmp_cur_price from this value, so the urgent checkbox and the 2003 member result update it
	 * as well.
	 */
	private int c_tmp_cur_oldprice=100;
	/**
	 * Grade from "c_go_grade"; it stays "0" unless accepted in onCreate. saveuseraddzata sends it
	 * as c_g, and it also becomes cjid/sdj and part of sign2 in the ad-removal requests.
	 */
	private String c_tmp_cur_grade="0";
	private String c_tmp_cur_gotitle="";
	private String c_tmp_cur_gotext="";
	private String c_tmp_cur_gonum="";
	private String c_tmp_cur_gotype="";
	private String c_tmp_cur_gosort="";
	private String c_tmp_cur_goxlsort="";
	/**
	 * Membership term from "c_go_hyqx". "1" gives the fixed far-future expiry, a number above 1 is
	 * used as a day count from today, and anything else gives 365 days. It is also passed to the
	 * server in every payment URL as c_hyqx.
	 */
	private String c_tmp_cur_hyqx="";
	/**
	 * When 1, onCreate calls readautozf after the screen is built, so payment starts without a
	 * tap.
	 */
	private int c_tmp_cur_iszd=0;
	/**
	 * When 1, the member service button is hidden and readhyfy adds c_grade=1 to the member page
	 * URL.
	 */
	private int c_tmp_cur_xshy=0;
	//android input key 手机软键盘控制对象
	InputMethodManager tmp_cur_imm;
	/**
	 * c_tmp_cur_zffs is the payment route, 1 for cash and 2 for coupon. c_tmp_cur_yhfs is sent as
	 * c_yhmfs: 1 for a plain coupon code and 2 for a spend-threshold discount. The two mj fields
	 * hold that discount's threshold and the amount taken off.
	 */
	int c_tmp_cur_zffs=1,c_tmp_cur_yhfs=1,c_tmp_mj_mprice=0,c_tmp_mj_jprice=0;
	/**
	 * c_cur_tmp_order is the Alipay order number set in alipay_mob. The SDK_PAY_FLAG handler later
	 * looks for it in the result, so it must not change between sending the order and handling the
	 * reply.
	 */
	String c_cur_tmp_order="",c_cur_tmp_price="";
	/**
	 * Set by the urgent checkbox. saveuseraddzata then adds the urgent fee note to the order text;
	 * the fee itself is already folded into the price by the checkbox handler.
	 */
	boolean c_tmp_wtjj_flag=false;
	/**
	 * Overlays inflated and added to the root layout in onInit: a loading cover, a
	 * customer-service QR panel, and a countdown shown after a successful online payment.
	 */
	private View loadshowFramelayout=null,ewmkfFramelayout=null,loadshownumFramelayout=null;
	private IWXAPI wexin_api;//微信
	/**
	 * These values match the literal request codes handled in onActivityResult: 2000 top-up or web
	 * payment, 2001 payment success, 2002 coupon choice, 2003 member upgrade.
	 */
	private final int RETURN_PAY_CODE=2000;//支付请求
	private final int RETURN_ZFCG_CODE=2001;//支付成功请求
	private final int RETURN_SJVIP_CODE=2003;//升级会员
	private final int RETURN_YHQ_CODE=2002;//优惠券支付
	/**
	 * Countdown start for pubfornum. Each second it drops by one, so the overlay shows 5, 4, 3, 2,
	 * 1 and the activity finishes on the sixth tick.
	 */
	int i_loadshownum_num=6;
	/**
	 * Message codes for load_handler. SDK_PAY_FLAG equals the literal 1000 that alipay_mob's
	 * worker thread sends with the Alipay result.
	 */
	private final int SDK_PAY_FLAG = 1000;
	private final int LOG_PAY_FLAG = 1001;
	/**
	 * Order matters here: the no-title feature must be requested before any content view is set.
	 * Every exit path (Google channel, no login, payment disabled) calls finish before onInit, so
	 * the view fields stay null in those cases.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		super.onCreate(savedInstanceState);
		// On the Google channel the screen closes before any layout is set, so none of the later
		// setup runs.
		if(((pubapplication)getApplication()).isGoogleChannel()) {
			Toast.makeText(this, R.string.google_purchase_unavailable, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setContentView(R.layout.useraddz);

		// The thread policy only logs disk and network access on the main thread. The VM policy
		// ends the process when a leaked SQLite object is detected.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads()
				.detectDiskWrites()
				.detectNetwork()
				.penaltyLog()
				.build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects()
				.penaltyLog()
				.penaltyDeath()
				.build());

		// An empty user id means no one is logged in. The login screen opens and the return stops
		// the rest of onCreate, so onInit never runs.
		if(((pubapplication)getApplication()).c_pub_cur_user.length()==0)
		{
			Intent tmp_intent=new Intent();
			tmp_intent.setClass(UserAdDZ.this, UserLogin.class);
			UserAdDZ.this.startActivity(tmp_intent);
			finish();
			return;
		}
		// Payment setup runs only when the app-wide switch c_cur_jf_isktzf is "1", compared
		// ignoring case.
		if(((pubapplication)getApplication()).c_cur_jf_isktzf.equalsIgnoreCase("1"))
		{
			// c_go_lb, c_go_grade, c_go_price, c_go_title and c_go_text are read without null
			// checks. The optional string keys keep their empty defaults when absent, and getInt
			// gives 0 for missing c_go_zd and c_go_xshy.
			Bundle tmp_bund=this.getIntent().getExtras();
			c_tmp_cur_lb=tmp_bund.getInt("c_go_lb");
			String tmp_cur_grade=tmp_bund.getString("c_go_grade");
			String tmp_cur_priceall=tmp_bund.getString("c_go_price");
			c_tmp_cur_gotitle=tmp_bund.getString("c_go_title");
			c_tmp_cur_gotext=tmp_bund.getString("c_go_text");
			if(tmp_bund.getString("c_go_type")!=null)
				c_tmp_cur_gotype=tmp_bund.getString("c_go_type");
			if(tmp_bund.getString("c_go_sort")!=null)
				c_tmp_cur_gosort=tmp_bund.getString("c_go_sort");
			if(tmp_bund.getString("c_go_xlsort")!=null)
				c_tmp_cur_goxlsort=tmp_bund.getString("c_go_xlsort");
			if(tmp_bund.getString("c_go_num")!=null)
				c_tmp_cur_gonum=tmp_bund.getString("c_go_num");
			if(tmp_bund.getString("c_go_hyqx")!=null)
				c_tmp_cur_hyqx=tmp_bund.getString("c_go_hyqx");
			c_tmp_cur_iszd=tmp_bund.getInt("c_go_zd");
			c_tmp_cur_xshy=tmp_bund.getInt("c_go_xshy");

			// The grade is accepted only when it is non-empty and the price text passes isNum. The
			// numeric test is on the price, not on the grade.
			if(tmp_cur_grade.length()>0 && ((pubapplication)getApplication()).isNum(tmp_cur_priceall))
				c_tmp_cur_grade=tmp_cur_grade;
			// A price is taken only if it is non-empty, not "0" and numeric. For "35" the price
			// becomes 35; for "" or "0" it keeps the field default of 100.
			if(tmp_cur_priceall.length()>0 && !tmp_cur_priceall.equalsIgnoreCase("0") && ((pubapplication)getApplication()).isNum(tmp_cur_priceall))
				c_tmp_cur_price=Integer.valueOf(tmp_cur_priceall);
			// onInit can still change the price through type defaults, member-day pricing or the
			// clamp to zero, so the discount base is copied only after it returns.
			onInit();
			c_tmp_cur_oldprice=c_tmp_cur_price;
			// Auto payment runs after onInit, because readautozf reads views and the price that
			// onInit has set.
			if(c_tmp_cur_iszd==1)
			{
				readautozf();
			}
		}
		else
		{
			((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),"您好，暂时不支持支付功能！");
			// The dialog is raised on this activity just before it finishes, so it may not stay
			// visible.
			finish();
		}
	}

	//加载显示方法
	private Handler load_handler = new Handler()
	{
		// The handler is created on the main thread with this activity, so messages posted from
		// the worker and payment threads are handled where views can be changed.
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Sent by load_Thread after saveuseraddzata returns; it only hides the loading
				// cover after its one-second delay.
				case 1:
					closeloadshowpar(false);
					break;
				// Resets the confirm button to its opening label, makes it tappable again and
				// offers the alternative payment row.
				case 99:
					//显示无网络或网络不良
					btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+getResources().getString(R.string.pay_kt)+getResources().getString(R.string.pay_kthy));
					btn_useraddz_qrdz.setClickable(true);
					lay_useraddz_webpay.setVisibility(View.VISIBLE);
					((pubapplication)getApplication()).showpubToast("网络链接失败，请重新支付！");
					break;
				case SDK_PAY_FLAG:
				{
					// AliPayResult splits the raw SDK result string into the signed result text
					// and the status code used below.
					AliPayResult payResult = new AliPayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签
					String resultInfo = payResult.getResult();

					String resultStatus = payResult.getResultStatus();

					// 判断resultStatus 为9000则代表支付成功
					//判断返回参数中是否包含相关安全校验参数
					String tmp_cur_check="@"+resultInfo;
					boolean c_is_check=true;
					// The fee text must match the order exactly. A price of 35 must appear as
					// total_fee="35", while the three accounts named in string resources are
					// compared against "0.01", as alipay_mob sent them.
					String tmp_cur_totalfee=""+c_tmp_cur_price;
					if(((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))||
							((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))||
							((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_guser)))
						tmp_cur_totalfee="0.01";
					// Each check runs only if the one before passed. Partner, seller, order number
					// and fee must all appear in quoted key="value" form.
					if(tmp_cur_check.indexOf("partner=\""+((pubapplication)getApplication()).mAlipay_PARTNER+"\"")<=0)
						c_is_check=false;
					if(c_is_check && resultInfo.indexOf("seller_id=\""+((pubapplication)getApplication()).mAlipay_SELLER+"\"")<=0)
						c_is_check=false;
					if(c_is_check && resultInfo.indexOf("out_trade_no=\""+c_cur_tmp_order+"\"")<=0)
						c_is_check=false;
					if(c_is_check && resultInfo.indexOf("total_fee=\""+tmp_cur_totalfee+"\"")<=0)
						c_is_check=false;

					// The button is restored before the outcome is known, so after a failure the
					// user can pay again at once.
					btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+getResources().getString(R.string.pay_kt)+getResources().getString(R.string.pay_kthy));
					btn_useraddz_qrdz.setClickable(true);
					// Success needs both a clean field check and status "9000". The countdown
					// overlay then appears and pubfornum refreshes the user and finishes the
					// screen.
					if(c_is_check && TextUtils.equals(resultStatus, "9000"))
					{
						loadshownumFramelayout.setVisibility(View.VISIBLE);
						pubfornum();
					}
					else
					{
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if(TextUtils.equals(resultStatus, "8000"))
						{
							((pubapplication)getApplication()).showpubToast("支付结果确认中");
						}
						else
						{
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							((pubapplication)getApplication()).showpubToast("支付失败");
						}
						// After any failure both buttons are relabelled with their payment method,
						// and the alternative payment row is shown, so the user can switch method.
						btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_zfbzf)+")");
						btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_wxzf)+")");

						lay_useraddz_webpay.setVisibility(View.VISIBLE);
					}
					break;
				}
				// Re-reads the user's data from the server, then shows the refreshed cash balance.
				case LOG_PAY_FLAG:
				{
					//重新读取用户数据并显示可用现金
					((pubapplication)getApplication()).readwebuseraddata("18",((pubapplication)getApplication()).c_pub_cur_user);
					txt_useraddz_kyxj.setText("￥"+((pubapplication)getApplication()).c_pub_userxj_count+"元");
					break;
				}
			}
		}
	};
	/**
	 * 初始化方法
	 */
	private void onInit() {
		// 初始化变量
		((pubapplication) getApplication()).c_cur_wxpay_flag=0;//清空防止重提
		// The WeChat pay flag was cleared just before, so onResume does not act on a result left
		// by an earlier screen. This API object is used for pay requests in jumpwxzf and for
		// sharing and contact in onKFInit.
		wexin_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// Used by the return and confirm buttons to hide the soft keyboard before a dialog or
		// payment starts.
		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Service.INPUT_METHOD_SERVICE);
		//公共框架定义
		LayoutInflater loadshow_inflater = super.getLayoutInflater();
		// The overlays are added after the layout's own children, so they draw on top when shown.
		// Each starts hidden.
		loadshowFramelayout = loadshow_inflater.inflate(R.layout.loadshow, null);
		RelativeLayout layentnullInfo = (RelativeLayout) findViewById(R.id.useraddz_RLayout);
		layentnullInfo.addView(loadshowFramelayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);// 隐藏
		LayoutInflater ewmkf_inflater = super.getLayoutInflater();
		ewmkfFramelayout = ewmkf_inflater.inflate(R.layout.frameewmkf, null);
		layentnullInfo.addView(ewmkfFramelayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ewmkfFramelayout.setVisibility(View.GONE);// 隐藏
		// onKFInit looks up children of ewmkfFramelayout, so it must run after that view is
		// inflated and added.
		onKFInit();
		LayoutInflater loadshownum_inflater = super.getLayoutInflater();
		loadshownumFramelayout = loadshownum_inflater.inflate(R.layout.loadshownum, null);
		layentnullInfo.addView(loadshownumFramelayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// pubfornum writes the countdown into this view.
		txt_loadshownum_num=(TextView)loadshownumFramelayout.findViewById(R.id.txt_loadshownum_num);
		loadshownumFramelayout.setVisibility(View.GONE);// 隐藏
		//加载输入载体
		edt_useraddz_mob=(EditText)findViewById(R.id.edt_useraddz_mob);
		// The phone field starts with the stored mobile number. Types 14 and 15 overwrite it later
		// only when the stored value is longer than 7 characters.
		edt_useraddz_mob.setText(((pubapplication)getApplication()).c_pub_cur_mob);
		TextView txt_useraddz_text = (TextView) findViewById(R.id.txt_useraddz_text);
		edt_useraddz_text= (EditText) findViewById(R.id.edt_useraddz_text);
		txt_useraddz_kyxj= (TextView) findViewById(R.id.txt_useraddz_kyxj);
		txt_useraddz_kyxj.setText("￥"+((pubapplication)getApplication()).c_pub_userxj_count+"元");
		edt_useraddz_kcfy= (EditText) findViewById(R.id.edt_useraddz_kcfy);
		TextView txt_useraddz_kcfyhint = (TextView) findViewById(R.id.txt_useraddz_kcfyhint);
		TextView txt_useraddz_title = (TextView) findViewById(R.id.txt_useraddz_title);
		LinearLayout lay_useraddz_kyxj= (LinearLayout) findViewById(R.id.lay_useraddz_kyxj);
		LinearLayout lay_useraddz_lxfs = (LinearLayout) findViewById(R.id.lay_useraddz_lxfs);
		TextView txt_useraddz_hint = (TextView) findViewById(R.id.txt_useraddz_hint);
		txt_useraddz_bzhint = (TextView) findViewById(R.id.txt_useraddz_bzhint);
		txt_useraddz_redhint = (TextView) findViewById(R.id.txt_useraddz_redhint);
		btn_useraddz_qrdz= (Button) findViewById(R.id.btn_useraddz_qrdz);
		// The alternative payment row starts hidden. The type 0 checks below, payment failures and
		// onResume are what show it.
		lay_useraddz_webpay = (LinearLayout) findViewById(R.id.lay_useraddz_webpay);lay_useraddz_webpay.setVisibility(View.GONE);
		btn_useraddz_mobwxpay= (Button) findViewById(R.id.btn_useraddz_mobwxpay);
		// For type 0 the three checks run in order, and later ones override earlier ones. Without
		// Alipay only the WeChat row shows. Without WeChat only the Alipay button shows, which
		// also wins when neither app is installed. With c_cur_wx_paysdk "2" both are shown.
		if (c_tmp_cur_lb == 0) {
			if(!((pubapplication) getApplication()).checkApkExist(this, "com.eg.android.AlipayGphone")) {
				lay_useraddz_webpay.setVisibility(View.VISIBLE);
				btn_useraddz_qrdz.setVisibility(View.GONE);
			}
			if(!((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm")) {
				lay_useraddz_webpay.setVisibility(View.GONE);
				btn_useraddz_qrdz.setVisibility(View.VISIBLE);
			}
			if(((pubapplication) getApplication()).c_cur_wx_paysdk.equalsIgnoreCase("2")){
				lay_useraddz_webpay.setVisibility(View.VISIBLE);
				btn_useraddz_qrdz.setVisibility(View.VISIBLE);
			}
		}
		LinearLayout lay_useraddz_dzsp = (LinearLayout) findViewById(R.id.lay_useraddz_dzsp);
		lay_useraddz_dzsp.setVisibility(View.GONE);
		TextView txt_useraddz_dzsp = (TextView) findViewById(R.id.txt_useraddz_dzsp);
		// Both coupon labels start empty. An empty code makes jumpqrzs refuse coupon payment.
		txt_useraddz_yhmhm= (TextView) findViewById(R.id.txt_useraddz_yhmhm); txt_useraddz_yhmhm.setText("");
		txt_useraddz_yhmts= (TextView) findViewById(R.id.txt_useraddz_yhmts); txt_useraddz_yhmts.setText("");
		btn_useraddz_yhm= (Button) findViewById(R.id.btn_useraddz_yhm);
		lay_useraddz_name = (LinearLayout) findViewById(R.id.lay_useraddz_name);lay_useraddz_name.setVisibility(View.GONE);
		edt_useraddz_name= (EditText) findViewById(R.id.edt_useraddz_name);
		//0元委托
		TextView txt_useraddz_jjflag=(TextView) findViewById(R.id.txt_useraddz_jjflag);
		// Checking adds the urgent fee from config to the price, and unchecking subtracts it. For
		// example, 50 with a fee of 30 becomes 80 and then back to 50. The discount base follows,
		// so a later coupon discounts the urgent total.
		final CheckBox chk_useraddz_jjflag=(CheckBox) findViewById(R.id.chk_useraddz_jjflag);
		chk_useraddz_jjflag.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (chk_useraddz_jjflag.isChecked()) {// 选中
					c_tmp_wtjj_flag=true;
					c_tmp_cur_price = c_tmp_cur_price+Integer.valueOf(((pubapplication)getApplication()).c_cur_hyfy_wtjj);
					edt_useraddz_kcfy.setText(c_tmp_cur_price+"");
				} else {// 取消选中
					c_tmp_wtjj_flag=false;
					c_tmp_cur_price = c_tmp_cur_price-Integer.valueOf(((pubapplication)getApplication()).c_cur_hyfy_wtjj);
					edt_useraddz_kcfy.setText(c_tmp_cur_price+"");
				}
				c_tmp_cur_oldprice=c_tmp_cur_price;
			}
		});
		final Button btn_useraddz_help=(Button) findViewById(R.id.btn_useraddz_help);
		// 设置价格
		edt_useraddz_kcfy.setEnabled(false);
		// Each type branch sets its display name, a fallback price when the price is 0, the title,
		// the hint text, the button labels and which controls show. An unlisted type keeps the
		// defaults from the layout and the field initialisers.
		if (c_tmp_cur_lb == 0) {// 会员充值
			c_tmp_cur_lbname = getResources().getString(R.string.pay_hycz);
			if (c_tmp_cur_gotitle.length() > 0) {
				c_tmp_cur_lbname = c_tmp_cur_gotitle;
			}
			if (c_tmp_cur_price == 0) {
				c_tmp_cur_price = 200;
			}
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_czjea));
			if (c_tmp_cur_gotext.length() > 0) {
				txt_useraddz_hint.setText(c_tmp_cur_gotext);
			} else {
				txt_useraddz_hint.setText(getResources().getString(R.string.pay_czhint) 
						+ "\n\n" + getResources().getString(R.string.about_comp));
			}
			// The labels depend on the visibility just decided. When both payment routes show,
			// each button names its own method; otherwise both carry the plain label.
			if(btn_useraddz_qrdz.getVisibility() == View.VISIBLE && lay_useraddz_webpay.getVisibility() == View.VISIBLE){
				btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname 
						+ "("+getResources().getString(R.string.pay_zfbzf)+")");
				btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname 
						+ "("+getResources().getString(R.string.pay_wxzf)+")");
			}else{
				btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname);
				btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname); 
			}
			edt_useraddz_text.setText(c_tmp_cur_lbname);
			lay_useraddz_kyxj.setVisibility(View.GONE);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			edt_useraddz_kcfy.setEnabled(true);
			//充值记录
			btn_useraddz_help.setVisibility(View.VISIBLE);
			// An empty phone field is filled with "13", the same value jumpwxzf falls back to.
			if(edt_useraddz_mob.getText().length()==0){
				edt_useraddz_mob.setText("13");
			}
		} else if (c_tmp_cur_lb == 8) {// 开通会员
			c_tmp_cur_lbname = getResources().getString(R.string.pay_kt) + getResources().getString(R.string.pay_kthy);
			if (c_tmp_cur_price == 0) {
				// The fallback price comes from a config string through Integer.valueOf, so that
				// value must be a whole number.
				c_tmp_cur_price = Integer.valueOf(((pubapplication)getApplication()).c_cur_hyfy_grhy);
			}
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_hyfy) + "：");
			txt_useraddz_hint.setText("注：当前升级会员可根据时间期限进行开通，有一年或终身等方式，你可以点击会员服务查看详细。"
					+ "收费标准："+c_tmp_cur_price+"元(开通后不改不退)。"
					+ "提交确认一般会自动开通，如果手机上还没有显示会员状态，您可以到个人中心去退出再重新登录试试。"
					+ "如有其它问题可在工作日时间联系客服咨询或问题反馈给我们，我们会尽快回复处理，谢谢。");
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn) 
					+ getResources().getString(R.string.pay_kt) + getResources().getString(R.string.pay_kthy));
			lay_useraddz_lxfs.setVisibility(View.GONE);
			lay_useraddz_kyxj.setVisibility(View.GONE);//隐藏可用现金框
			//充值记录
			btn_useraddz_help.setVisibility(View.VISIBLE);
		} else if (c_tmp_cur_lb == 9) {// 开通普通会员
			c_tmp_cur_lbname = getResources().getString(R.string.pay_kt) + getResources().getString(R.string.user_pthy);
			if (c_tmp_cur_price == 0) {
				c_tmp_cur_price = Integer.valueOf(((pubapplication)getApplication()).c_cur_hyfy_pthy);
			}
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_kt) + getResources().getString(R.string.pay_fy)+ "：");
			txt_useraddz_hint.setText("注：开通普通会员功能收费"+c_tmp_cur_price+"元(开通后不改不退)，请柬类解锁时和定制小视频可享受折扣"
					+ "(部分定制小视频可免费使用)，同时创意类定制也可享受折扣，创建越多越优惠。");
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			//充值记录
			btn_useraddz_help.setVisibility(View.VISIBLE);
		} else if (c_tmp_cur_lb == 10) {// 定制小视频
			c_tmp_cur_lbname = "定制小视频";
			if (c_tmp_cur_price == 0) {
				c_tmp_cur_price = 50;
			}
			txt_useraddz_title.setText("定制小视频");
			txt_useraddz_kcfyhint.setText("定制小视频" + "：");
			txt_useraddz_hint.setText("注：定制该小视频收费"+c_tmp_cur_price+"元(定制后不改不退)，"
							+ "支付成功后我们会在2个工作日(周末及节假日除外)内进行制作，制作完成后会在你"
							+ "的定制列表中，你到时直接去下载即可。");
			String hytip="";
			// Across this class, VIP levels "1", "2", "5" and "6" count as members; any other
			// value is a non-member.
			if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")==false
			&&((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")==false
			&&((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")==false
			&&((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")==false){
				// The discount rate string is scaled by ten and truncated to an int. "0.8" shows
				// as 8 and "0.85" also shows as 8.
				hytip="升级普通会员可享受"+(int) (Float.valueOf(((pubapplication)getApplication()).c_cur_cjcj_qjzk) * 10)+
				"折优惠(您当前不是普通会员，如果已经升级您可以关闭app重新打开看看)。";
			}else{
				hytip="您是普通会员已享受"+(int) (Float.valueOf(((pubapplication)getApplication()).c_cur_cjcj_qjzk) * 10)+"折优惠。";
			}
			//显示会员提示
			if(((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
				txt_useraddz_redhint.setText(hytip);
			}
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			//充值记录
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
		}else if (c_tmp_cur_lb == 11) {// 免费展示
			c_tmp_cur_lbname = getResources().getString(R.string.pay_qjjs);
			if (c_tmp_cur_price == 0) {
				c_tmp_cur_price=20;
			}
			//提示语不为空动态显示
			String hytip="";
			if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
					hytip=getResources().getString(R.string.pay_youpthy)+getResources().getString(R.string.pay_mffshy)+"。";
			}else{
				hytip=getResources().getString(R.string.pay_sjpthya)+getResources().getString(R.string.pay_mffshy)
						+getResources().getString(R.string.pay_sjpthyb)+"。";
			}
			//显示会员提示
			if(((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
				txt_useraddz_redhint.setText(hytip);
			}
			//是否限月享受
			if(((pubapplication)getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1")
			&&(((pubapplication)getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0")
			||((pubapplication)getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(c_tmp_cur_gosort))
			&& (((pubapplication)getApplication()).c_cur_hyhdr_xlsort.length()<=1 
			|| ((pubapplication)getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(c_tmp_cur_goxlsort))){
				// With ishy "0" everyone qualifies. With ishy "1" only member levels qualify, and
				// other users get the promotional text in the else branch.
				if(((pubapplication)getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0")
				||(((pubapplication)getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("1")
					&&(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")))){
					//为0则任何人可提升一到会员价,1则指定会员可提升到会员价
					if(((pubapplication)getApplication()).c_cur_hyhdr_price.equalsIgnoreCase("0")){
						hytip="特殊功能解锁，会员可享受 "+(int) (Float.valueOf(((pubapplication)getApplication()).c_cur_cjcj_qjzk) * 10)
								+"折优惠，只需"+c_tmp_cur_price+"元解锁即可";
					}else{
						c_tmp_cur_price=Integer.valueOf(((pubapplication)getApplication()).c_cur_hyhdr_price);
						hytip="会员专享日活动，您可享受优惠，只需"+c_tmp_cur_price+"元解锁即可";
					}
					txt_useraddz_redhint.setText(hytip);
				}else{
					hytip="会员专享日活动，只要成为普通会员即可享受"
					+((pubapplication)getApplication()).c_cur_hyhdr_price+"元解锁";
					//显示会员提示
					txt_useraddz_redhint.setText(hytip);
					// Non-members see the member-day message at a larger text size to draw
					// attention.
					txt_useraddz_redhint.setTextSize(20);
				}
			}
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_qjjs)+getResources().getString(R.string.pay_fy)+ "：");
			txt_useraddz_hint.setText(getResources().getString(R.string.pay_qjjstsa)
					+c_tmp_cur_price+getResources().getString(R.string.pay_rmb)
					+getResources().getString(R.string.pay_qjjstsb));
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			//充值记录
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
			//优惠卷
			txt_useraddz_yhmhm.setVisibility(View.VISIBLE);
			btn_useraddz_yhm.setVisibility(View.VISIBLE);
			txt_useraddz_yhmts.setVisibility(View.VISIBLE);
		}else if (c_tmp_cur_lb == 12) {// 我的订制
			c_tmp_cur_lbname = getResources().getString(R.string.pay_wtzz);
			if (c_tmp_cur_price == 0) {
				c_tmp_cur_price = 50;
			}
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			// Only types 12 and 18 show the urgent checkbox, so only they can set c_tmp_wtjj_flag.
			chk_useraddz_jjflag.setVisibility(View.VISIBLE);
			txt_useraddz_jjflag.setVisibility(View.VISIBLE);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_wtzz)+getResources().getString(R.string.pay_fy)+ "：");
			txt_useraddz_hint.setText("注：委托该请柬制作收费"+c_tmp_cur_price+"元(委托制作的费用不改不退)"
					+ "，确认定制支付成功后一般两个工作日内会有工作人员与您联系获取您的素材，"
					+ "然后在两个工作日内为您完成制作服务，"
					+ "如未有人和您联系请直接联系我们客服(主栏目“我的”页面最下面有在线QQ或微信号)。");
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			//充值记录
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
		} else if (c_tmp_cur_lb == 13) {// 复制解锁
			c_tmp_cur_lbname = getResources().getString(R.string.pay_wtzz)
					+ getResources().getString(R.string.pay_copy)+ getResources().getString(R.string.nav_unlock); 
			if (c_tmp_cur_price == 0) {
				c_tmp_cur_price = 50;
			}
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_copy)
					+ getResources().getString(R.string.nav_unlock)+getResources().getString(R.string.pay_fy)+ "：");
			txt_useraddz_hint.setText("注：委托复制相同模板解锁使用收费"+c_tmp_cur_price+"元(复制解锁的费用不改不退)"
					+ "，确认支付成功后一般两个工作日内会有工作人员会帮你复制"
					+ c_tmp_cur_gonum+"个相同模板(复制的模板最好只修改文字，如果修改了图片或删除了模板，则"
					+ "相同复制模板中的图片可能都会被修改或删除)，然后您到时打开这些模板去修改一下分享给不同的好友。");
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			//充值记录
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
		} else if (c_tmp_cur_lb == 14||c_tmp_cur_lb == 15) {// 我的订制、制作
			if (c_tmp_cur_gotitle.length() > 0) {
				lay_useraddz_dzsp.setVisibility(View.VISIBLE);
				txt_useraddz_dzsp.setText(c_tmp_cur_gotitle);
			}
			if(((pubapplication) getApplication()).c_pub_cur_mob.length()>7){
				edt_useraddz_mob.setText(((pubapplication) getApplication()).c_pub_cur_mob);
			}
			if (((pubapplication) getApplication()).c_pub_cur_address.length() > 7) {
				edt_useraddz_text.setText(((pubapplication) getApplication()).c_pub_cur_address);
			}
			String tmp_cur_tip="";
			if (c_tmp_cur_price == 0) {
				c_tmp_cur_price = 50;
			}
			if (c_tmp_cur_gotext.length() > 0) {
				tmp_cur_tip=c_tmp_cur_gotext+"\n\n";
			}
			// indexOf must be above 0, so the print wording is chosen only when the phrase appears
			// after the first character of the title. A title that starts with it falls to the
			// custom branch.
			if(c_tmp_cur_gotitle.indexOf("照片印刷")>0){
				c_tmp_cur_lbname = "照片印刷";
				txt_useraddz_kcfyhint.setText("冲印费用" + "：");
				txt_useraddz_hint.setText(tmp_cur_tip+"注：照片冲印收费" + c_tmp_cur_gonum + "份共" + c_tmp_cur_price
								+ "元(冲印费用不改不退)，确认支付成功后工作人员会在两个工作日内和您联系索取照片并安排冲印；"
								+ "冲印完成后到时会快递给你。\n"
								+ "提示：个人资料中如果留了联系地址这里快递地址会自动读取。");
			}else{
				c_tmp_cur_lbname = "个性定制";
				txt_useraddz_kcfyhint.setText("定制制作费" + "：");
				txt_useraddz_hint.setText(tmp_cur_tip+"注：委托个性制作收费" + c_tmp_cur_gonum + "份共" + c_tmp_cur_price
								+ "元(定制的费用不改不退)，确认支付成功后一般需要3~5个工作日进行制作(不含快递时间)，"
								+ "由于是个性定制需重新制作不能加急，制作完成后到时会快递给你。\n"
								+ "提示：个人资料中如果留了联系地址这里快递地址会自动读取。");
			}
			// Only the shipped types switch the hint to black.
			txt_useraddz_hint.setTextColor(Color.BLACK);
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_text.setText("快递地址：");
			edt_useraddz_text.setHint("请输入详细的联系地址及联系人，方便快递给你");
			edt_useraddz_mob.setHint("请输入您的手机号码");
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			//充值记录
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
			//打开输入组件
			lay_useraddz_name.setVisibility(View.VISIBLE);
			txt_useraddz_yhmhm.setVisibility(View.VISIBLE);
			txt_useraddz_yhmts.setVisibility(View.VISIBLE);
			btn_useraddz_yhm.setVisibility(View.VISIBLE);
		}else if (c_tmp_cur_lb == 19) {// 加盟代理
			c_tmp_cur_lbname = getResources().getString(R.string.pay_kt)+getResources().getString(R.string.pay_jmdl);
			if (c_tmp_cur_gotitle.length() > 0) {
				c_tmp_cur_lbname = c_tmp_cur_gotitle;
			}
			if (c_tmp_cur_price == 0) {
				c_tmp_cur_price = 99;
			}
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText("加盟费用"+ "：");
			if (c_tmp_cur_gotext.length() > 0) {
				txt_useraddz_hint.setText(c_tmp_cur_gotext);
			} else {
				txt_useraddz_hint.setText("注：开通加盟代理收费"+c_tmp_cur_price+"元(开通后不改不退)，"
						+ "代理享有会员服务功能，注册在您账号下的账号开通部分功能时会有提成。");
			}
			// Same label rule as type 0, but with inline method names instead of string resources.
			if(btn_useraddz_qrdz.getVisibility() == View.VISIBLE && lay_useraddz_webpay.getVisibility() == View.VISIBLE){
				btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname 
						+ "(支付宝支付)");
				btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname 
						+ "(微信支付)");
			}else{
				btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname);
				btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname); 
			}
			// The text field gets the display name. For types other than 8 and 19, alipay_mob uses
			// this field as the order subject.
			edt_useraddz_text.setText(c_tmp_cur_lbname);
			lay_useraddz_kyxj.setVisibility(View.GONE);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			edt_useraddz_kcfy.setEnabled(true);
			//充值记录
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
			if(edt_useraddz_mob.getText().length()==0){
				edt_useraddz_mob.setText("13");
			}
		}else if (c_tmp_cur_lb == 16) {// 小程序定制
			c_tmp_cur_lbname = getResources().getString(R.string.pay_xcjs);
			if (c_tmp_cur_price == 0) {
				c_tmp_cur_price = 5;
			}
			String hytip="";
			if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
				hytip=getResources().getString(R.string.pay_youpthy)+"，已享受半价优惠解锁。";
			}else{
				hytip=getResources().getString(R.string.pay_sjpthya)+"，可享受半价优惠解锁。";
			}
			//显示会员提示
			if(((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
				txt_useraddz_redhint.setText(hytip);
			}
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_xcjs)+getResources().getString(R.string.pay_fy)+ "：");
			txt_useraddz_hint.setText(getResources().getString(R.string.pay_qjjstsa)
							+c_tmp_cur_price+getResources().getString(R.string.pay_rmb)
							+getResources().getString(R.string.pay_qjjstsb));
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			//充值记录
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
			//优惠卷
			txt_useraddz_yhmhm.setVisibility(View.GONE);
			btn_useraddz_yhm.setVisibility(View.GONE);
			txt_useraddz_yhmts.setVisibility(View.GONE);
		}else if (c_tmp_cur_lb == 17) {// 海报解锁
			c_tmp_cur_lbname = getResources().getString(R.string.zppt_hbjs);
			if (c_tmp_cur_price == 0) {
				c_tmp_cur_price = 2;
			}
			String hytip="";
			if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
				hytip=getResources().getString(R.string.pay_youpthy)+"，不需要解锁直接就可以生成图片。";
			}else{
				hytip=getResources().getString(R.string.pay_sjpthya)+"，直接可以生成图片，不需要单独解锁。";
			}
			//显示会员提示
			if(((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
				txt_useraddz_redhint.setText(hytip);
			}
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.zppt_hbjs)+getResources().getString(R.string.pay_fy)+ "：");
			txt_useraddz_hint.setText(getResources().getString(R.string.pay_qjjstsa)
							+c_tmp_cur_price+getResources().getString(R.string.pay_rmb)
							+getResources().getString(R.string.pay_qjjstsb));
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			//充值记录
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
			//优惠卷
			txt_useraddz_yhmhm.setVisibility(View.GONE);
			btn_useraddz_yhm.setVisibility(View.GONE);
			txt_useraddz_yhmts.setVisibility(View.GONE);
		}else if (c_tmp_cur_lb == 18) {// 视频委托
			c_tmp_cur_lbname = getResources().getString(R.string.pay_wtzz);
			if (c_tmp_cur_price == 0) {
				c_tmp_cur_price = 20;
			}
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			chk_useraddz_jjflag.setVisibility(View.VISIBLE);
			txt_useraddz_jjflag.setVisibility(View.VISIBLE);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_wtzz)+getResources().getString(R.string.pay_fy)+ "：");
			txt_useraddz_hint.setText("注：委托生成请柬视频服务收费"+c_tmp_cur_price+"元(委托服务的费用不改不退)"
					+ "，确认定制支付成功后一般两个工作日内会有工作人员会根据你提交的请柬进行生成视频服务，"
					+ "生成视频后会在个人中心的我的视频中去下载即可。");
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			//充值记录
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
		}
		// 显示提示
		readshowhint();
		// 如果价格小于0，则显示为0
		if (c_tmp_cur_price < 0) {
			c_tmp_cur_price = 0;
		}
		//设置升级价格
		edt_useraddz_kcfy.setText(c_tmp_cur_price+"");
		
		// 焦点离开后切换提示语
		edt_useraddz_mob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {// 回调的接口方法,第一个参数为开启监听的对象,第二个为当前焦点状态
				if (hasFocus) {// 获取焦点
					edt_useraddz_mob.setHint("");
				} else {// 失去焦点
					// 如果文字提示为空则显示为配置的数组内容
					if (edt_useraddz_mob.length() == 0) {
						if(c_tmp_cur_lb==14 || c_tmp_cur_lb==15){
						    edt_useraddz_mob.setHint("请输入您的手机号码");
						}else{
							edt_useraddz_mob.setHint(getResources()
									.getString(R.string.pay_lxfsahint));
						}
					}
				}
			}
		});
		// Like the phone field: the hint clears on focus and comes back on blur only if the field
		// is empty, with delivery wording for types 14 and 15.
		edt_useraddz_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {// 回调的接口方法,第一个参数为开启监听的对象,第二个为当前焦点状态
				if (hasFocus) {// 获取焦点
					edt_useraddz_text.setHint("");
				} else {// 失去焦点
					// 如果文字提示为空则显示为配置的数组内容
					if (edt_useraddz_text.length() == 0) {
						if(c_tmp_cur_lb==14 || c_tmp_cur_lb==15){
						    edt_useraddz_text.setHint("请输入详细的联系地址及联系人，方便快递给你");
						}else{
							edt_useraddz_text.setHint(getResources()
									.getString(R.string.pay_dzxqhint));
						}
					}
				}
			}
		});
		// 初始化控件事件
		// 退出页面
		ImageView btn_useraddz_return = (ImageView) findViewById(R.id.btn_useraddz_return);
		// Leaving goes through the same confirm dialog as the back key.
		btn_useraddz_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (tmp_cur_imm.isActive())  {//如果开启
					tmp_cur_imm.hideSoftInputFromWindow(arg0.getApplicationWindowToken(),0);//关闭软键盘
				}
				chkexiteditdialog();
			}
		});
		// 充值
		btn_useraddz_qrdz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (tmp_cur_imm.isActive())  {//如果开启
					tmp_cur_imm.hideSoftInputFromWindow(arg0.getApplicationWindowToken(),0);//关闭软键盘
				}
				jumpqrzs();
			}
		});
		// 手机页面充值
		btn_useraddz_mobwebpay = (Button)findViewById(R.id.btn_useraddz_mobwebpay);
		btn_useraddz_mobwebpay.setVisibility(View.GONE);
		btn_useraddz_mobwebpay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String tmp_cur_hyczdomain = ((pubapplication)getApplication()).c_cur_hdshow_domain;
				if (tmp_cur_hyczdomain.length()==0) {
					tmp_cur_hyczdomain= ((pubapplication)getApplication()).c_pub_webdomain_m;
				}
				String tmp_md5 = "wyx_user_login_" + 2 + ((pubapplication) getApplication()).c_pub_cur_user;
				tmp_md5 = MD5.lowMD5(tmp_md5);
				String tmp_url="";
				String tmp_cur_title="";
				String tmp_cur_price=c_tmp_cur_price+"";
				String tmp_cur_lm="1";
				if(c_tmp_cur_lb==8){
					tmp_cur_title=c_tmp_cur_lbname;
					tmp_cur_lm="21";
				}else if(c_tmp_cur_lb==19){
					tmp_cur_title=c_tmp_cur_lbname;
					tmp_cur_lm="40";
				}else{
					tmp_cur_title=c_tmp_cur_lbname+"充值";
				}
				tmp_url=tmp_cur_hyczdomain+"/user/payuser.asp"
						+"?i_save=yes"
						+"&c_uid="+((pubapplication) getApplication()).c_pub_cur_user
						+"&c_name="+((pubapplication) getApplication()).c_pub_cur_name
						+"&c_mob="+((pubapplication) getApplication()).c_pub_cur_mob
						+"&c_title="+tmp_cur_title
						+"&c_price="+tmp_cur_price
						+"&c_lm="+tmp_cur_lm
						+"&c_hyqx="+c_tmp_cur_hyqx
						+"&c_ac="+tmp_md5;
				callopenweb(tmp_url, 0, 0,"","","",1,"0");
			}
		});
		// 微信充值
		btn_useraddz_mobwxpay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				jumpwxzf();
			}
		});
		// 现金充值
		Button btn_useraddz_xjcz = (Button) findViewById(R.id.btn_useraddz_xjcz);
		// The balance string is parsed as a float. The top-up button disappears when the balance
		// already covers the price.
		if(Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count)>=c_tmp_cur_price){
			btn_useraddz_xjcz.setVisibility(View.GONE);
		}
		btn_useraddz_xjcz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Opens a type 0 top-up with the auto flag, so the new screen starts payment at
				// once. A successful return comes back on request code 2000.
				readjumpcz(1);
			}
		});
		// 充值记录或开通寄语
		btn_useraddz_help.setOnClickListener(new View.OnClickListener() {
			// Types 10 to 19 open the payment history list; other types open the member service
			// page through readhyfy.
			public void onClick(View arg0) {
				if(c_tmp_cur_lb==10 || c_tmp_cur_lb==11
				|| c_tmp_cur_lb==12 || c_tmp_cur_lb==13
				|| c_tmp_cur_lb==14 || c_tmp_cur_lb==15
				|| c_tmp_cur_lb==16 || c_tmp_cur_lb==17
				|| c_tmp_cur_lb==18 || c_tmp_cur_lb==19){
					// 打开充值记录
					Intent intent = new Intent();
					intent.setClass(UserAdDZ.this, UserMoneryList.class);
					// 传递变量值
					Bundle bundle = new Bundle();
					bundle.putString("c_go_lm", "");
					bundle.putString("c_go_lmid", "");
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					readhyfy();
				}
			}
		});
		//会员服务
		Button btn_useraddz_hysm = (Button) findViewById(R.id.btn_useraddz_hysm);
		// The member service button is labelled by type. Type 0 shows it only for the
		// business-card title. c_tmp_cur_xshy 1 hides it in every case.
		if(c_tmp_cur_lb==8){
			btn_useraddz_hysm.setText(getResources().getString(R.string.pay_vipsm));
			btn_useraddz_hysm.setVisibility(View.VISIBLE);
		}else if(c_tmp_cur_lb==9){
			btn_useraddz_hysm.setText(getResources().getString(R.string.user_pthy)+getResources().getString(R.string.pay_sm));
			btn_useraddz_hysm.setVisibility(View.VISIBLE);
		}else if(c_tmp_cur_lb==0
		&& c_tmp_cur_gotitle.length()>0
		&& c_tmp_cur_gotitle.equalsIgnoreCase(getResources().getString(R.string.txt_kt_qymp))){
			btn_useraddz_hysm.setText("企业微名片服务说明");
			btn_useraddz_hysm.setVisibility(View.VISIBLE);
		}else{
			btn_useraddz_hysm.setVisibility(View.GONE);
		}
		if(c_tmp_cur_xshy==1){
			btn_useraddz_hysm.setVisibility(View.GONE);
		}
		btn_useraddz_hysm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				readhyfy();
			}
		});
		// 升级会员
		btn_useraddz_sjvip=(Button) findViewById(R.id.btn_useraddz_sjvip);
		btn_useraddz_sjvip.setVisibility(View.GONE);
		// The upgrade button is offered only for types 10, 11, 16 and 17, only to non-members, and
		// only when the menu flag contains "|hyfw|".
		if(((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
			if (c_tmp_cur_lb == 10 || c_tmp_cur_lb == 11 || c_tmp_cur_lb == 16 || c_tmp_cur_lb == 17) {// 显示升级按钮
				//非会员显示按钮
				if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")	){
					btn_useraddz_sjvip.setVisibility(View.GONE);
				}else{
					btn_useraddz_sjvip.setVisibility(View.VISIBLE);
				}
			}
		}
		btn_useraddz_sjvip.setOnClickListener(new View.OnClickListener() {
			// Starts another copy of this screen as type 9 with the configured price. Its result
			// on code 2003 lets this screen drop its price to 0 once the user is a member.
			public void onClick(View arg0) {
				Intent intent= new Intent();
				intent.setClass(UserAdDZ.this,UserAdDZ.class);
				//传递变量值
				Bundle bundle =new Bundle();
				bundle.putInt("c_go_lb", 9);
				bundle.putString("c_go_grade","1");
				bundle.putString("c_go_price",((pubapplication)getApplication()).c_cur_hyfy_pthy);
				bundle.putString("c_go_num","");
				bundle.putString("c_go_type","");
				bundle.putString("c_go_sort","");
				bundle.putString("c_go_title","");
				bundle.putString("c_go_text","");
				bundle.putInt("c_go_zd",0);
				bundle.putInt("c_go_xshy",0);
				intent.putExtras(bundle);
				startActivityForResult(intent,2003);
			}
		});
		// 优惠卷
		btn_useraddz_yhm.setOnClickListener(new View.OnClickListener() {
			// The shared result fields are cleared before the coupon list opens. On return,
			// onActivityResult reads only what that list has written.
			public void onClick(View v) {
				//利用优惠卷功能设置结果集地址为空
				((pubapplication)getApplication()).c_cur_web_imgurl="";
				((pubapplication)getApplication()).c_cur_web_bycs="";
				// 打开列表页面，进行选择
				Intent intent = new Intent();
				intent.setClass(UserAdDZ.this, UserYHQList.class);
				Bundle bundle = new Bundle();
				// The category sent to the coupon list depends on the type: "2"/"21" for shipped
				// types, "0"/"11,22" for type 11, and "1"/"11,21,22" otherwise.
				if (c_tmp_cur_lb == 14 || c_tmp_cur_lb == 15) {
					bundle.putString("c_go_lm", "2");
					bundle.putString("c_go_xl", "21");
				} else if (c_tmp_cur_lb == 11) {
					bundle.putString("c_go_lm", "0");
					bundle.putString("c_go_xl", "11,22");
				} else {
					bundle.putString("c_go_lm", "1");
					bundle.putString("c_go_xl", "11,21,22");
				}
				bundle.putInt("c_go_fs", 0);
				intent.putExtras(bundle);
				startActivityForResult(intent, 2002);
			}
		});
		// 常见问题
		Button btn_useraddz_cjwt = (Button) findViewById(R.id.btn_useraddz_cjwt);
		btn_useraddz_cjwt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The FAQ section is "1" for types 11, 12, 13, 14 and 18, "2" for 10, "4" for 15
				// and "3" for all others.
				String c_w = "3";
				if (c_tmp_cur_lb == 11 || c_tmp_cur_lb == 12 || c_tmp_cur_lb == 13|| c_tmp_cur_lb == 14|| c_tmp_cur_lb == 18) {
					c_w = "1";
				} else if (c_tmp_cur_lb == 10) {
					c_w = "2";
				} else if (c_tmp_cur_lb == 15) {
					c_w = "4";
				}
				String tmp_cur_urlmain  = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if(tmp_cur_urlmain.length()==0){
					tmp_cur_urlmain = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				String url = tmp_cur_urlmain 
						+ ((pubapplication) getApplication()).c_wyx_help_qjcjwt
						+ "?c_lm=" + getResources().getString(R.string.name_lm)
						+ "&user=" + ((pubapplication) getApplication()).c_pub_cur_user
						+ "&c_w=" + c_w;
				callopenweb(url, 0, 0,"","","",0,"0");
			}
		});
		// 意见反馈
		Button btn_useraddz_yjfk = (Button) findViewById(R.id.btn_useraddz_yjfk);
		btn_useraddz_yjfk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Type 10 opens feedback in section 2 with no text. Types 11, 13, 16 and 17 get
				// section 1 with a prefilled message naming the item, grade and a (Z), (W) or (E)
				// marker from the item type. All other types send section 0.
				String txt = "";
				int lm = 0;
				if (c_tmp_cur_lb == 10) {// 定制小视频
					txt = "";
					lm = 2;
				} else if (c_tmp_cur_lb == 11 || c_tmp_cur_lb == 13|| c_tmp_cur_lb == 16|| c_tmp_cur_lb == 17) {// 定制
					String s_tmptxt="(E)";
					if(c_tmp_cur_gotype.equalsIgnoreCase("2")||c_tmp_cur_gotype.equalsIgnoreCase("4")){
						s_tmptxt="(Z)";
					}else if(c_tmp_cur_gotype.equalsIgnoreCase("5")||c_tmp_cur_gotype.equalsIgnoreCase("6")){
						s_tmptxt="(W)";
					}
					txt = "我在支付《" + c_tmp_cur_gotitle + "("+ c_tmp_cur_grade + ")》时出现了问题"+s_tmptxt+"，内容如下：";
					lm = 1;
				}
				// 打开意见反馈页面
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(UserAdDZ.this, UserYjfk.class);
				bundle.putString("c_go_txt", txt);
				bundle.putInt("c_go_lm",lm);
				bundle.putString("c_go_url", "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		//在线客服
		Button btn_useraddz_zxkf = (Button) findViewById(R.id.btn_useraddz_zxkf);
		btn_useraddz_zxkf.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean b_tmp_isjjr=false;
				//定义节假日判断
				if(((pubapplication)getApplication()).c_cur_jjr_list.length()>0){
					String nowdate=((pubapplication)getApplication()).GetNowDate(8);
					String tmpstr_list[] =((pubapplication)getApplication()).c_cur_jjr_list.split(";");
					for (int i=0;i<tmpstr_list.length;i++ ){
						if(tmpstr_list[i].length()>0){
							String tmpjjr=tmpstr_list[i];
							String tmpmd=tmpjjr.substring(5);
							String tmpy=tmpjjr.substring(0,4);
							if(nowdate.indexOf(tmpy)>=0){
								nowdate=nowdate.replace(tmpy+"-","").replace("-",".");
								if(("," +tmpmd+",").indexOf("," +nowdate+",")>=0){
									b_tmp_isjjr=true;
								}
							}
						}
					}
				}
				//人工客服
				String c_tmp_text="您好，很高兴为您服务，"+getResources().getString(R.string.pub_lxfstime)
				+"联系客服，客服不在线时请意见反馈给我们。";
				//如果没有二维码添加企业微信信息
				if(((pubapplication)getApplication()).c_pub_zx_qywx.length()<=1){
					c_tmp_text=c_tmp_text	+"微信客服："+((pubapplication)getApplication()).c_pub_zx_wx+" ，"
							+"QQ客服："+((pubapplication)getApplication()).c_pub_zx_qq;
				}
				if(b_tmp_isjjr){
					c_tmp_text="您好，节日放假中，人工客服不在线。如有问题可以先提交反馈给我们，值班人员会进行回复处理，谢谢。";
				}
				// The QR panel is used only outside holidays and when a QR image is configured;
				// otherwise the message shows as a dialog.
				if (b_tmp_isjjr==false&&((pubapplication)getApplication()).c_pub_zx_qywx.length()>1){
					Glide.with(UserAdDZ.this).load(((pubapplication)getApplication()).c_pub_zx_qywx).into(img_frameewmkf_show);
					txt_frameewmkf_text.setText(c_tmp_text);
					//显示框架
					ewmkfFramelayout.setVisibility(View.VISIBLE);
				}else{
					((pubapplication)getApplication()).showpubDialog(
							UserAdDZ.this,
							getResources().getString(R.string.hint_title),
							c_tmp_text);
				}
				//显示框架
				ewmkfFramelayout.setVisibility(View.VISIBLE);
			}
		});
	}
	
	// 初始化客服功能
	private void onKFInit() {
		// 关闭
		final ImageView img_close_frameewmkf = (ImageView) ewmkfFramelayout.findViewById(R.id.img_close_frameewmkf);
		// The close button only hides the panel; its image and text stay loaded for the next time
		// it opens.
		img_close_frameewmkf.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
		// These two fields are filled here and used by the online-service button in onInit to load
		// the QR image and message.
		txt_frameewmkf_text = (TextView) ewmkfFramelayout.findViewById(R.id.txt_frameewmkf_text);
		img_frameewmkf_show = (ImageView) ewmkfFramelayout.findViewById(R.id.img_frameewmkf_show);

        Button btn_frameewmkf_share = (Button) ewmkfFramelayout.findViewById(R.id.btn_frameewmkf_share);
		btn_frameewmkf_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The image name is tied to the current user, so each user's QR file stays
				// separate; the share and save handlers must build the same name.
				String imguri = "wxfk_" + ((pubapplication) getApplication()).c_pub_cur_user + ".png";
				String uri_url = "";
				try {
					uri_url = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_zx_qywx, imguri);
				} catch (Exception e) {
				}
				// uri_url stays empty when getImageURI throws, so a failed lookup ends in the
				// failure dialog instead of an exception.
				if (uri_url.length() > 0) {
					((pubapplication) getApplication()).weixin_sendimg(UserAdDZ.this, wexin_api, uri_url, 0);
				} else {
					((pubapplication) getApplication()).showpubDialog(UserAdDZ.this,
							getResources().getString(R.string.hint_title), "分享失败，请稍后再试试。");
				}
				// The QR frame is hidden after every share attempt, whether it succeeded or
				// failed.
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});

        Button btn_frameewmkf_zjlx = (Button) ewmkfFramelayout.findViewById(R.id.btn_frameewmkf_zjlx);
		// The direct-contact button is shown only when the flag is exactly "1", ignoring case.
		if (((pubapplication) getApplication()).c_pub_zx_wxdh.equalsIgnoreCase("1")) {
			btn_frameewmkf_zjlx.setVisibility(View.VISIBLE);
		} else {
			btn_frameewmkf_zjlx.setVisibility(View.GONE);
		}
		btn_frameewmkf_zjlx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((pubapplication) getApplication()).startQYWXKF(wexin_api);
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});

		// 保存
		Button btn_frameewmkf_save = (Button) ewmkfFramelayout.findViewById(R.id.btn_frameewmkf_save);
		// Save builds the same per-user file name as share, so both work on one cached copy of the
		// QR image.
		btn_frameewmkf_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String tmp_cur_url = "";
				String imguri = "wxfk_" + ((pubapplication) getApplication()).c_pub_cur_user + ".png";
				String uri_url = "";
				try {
					uri_url = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_zx_qywx, imguri);
				} catch (Exception e) {
				}
				if (uri_url.length() > 0) {
					Uri file_url = null;
                    // From Android Q, files are copied into the shared Pictures store through the
                    // helper. Older versions copy straight into DCIM/Camera, or into the DCIM root
                    // if Camera does not exist.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						file_url = ((pubapplication) getApplication()).copyFileToPubStore(UserAdDZ.this, uri_url,
								imguri, Environment.DIRECTORY_PICTURES);
					}else {
						String tmp_cur_filepath = ((pubapplication) getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
						if (!new File(tmp_cur_filepath).exists()) {
							tmp_cur_filepath = ((pubapplication) getApplication()).PUB_DCIM_PATH;
						}
						// copyFile reports success as a boolean, and only then is a file Uri
						// formed. On failure file_url stays null and the later failure dialog
						// shows.
						if (((pubapplication) getApplication()).copyFile(uri_url, tmp_cur_filepath + imguri)) {
							file_url = Uri.fromFile(new File(tmp_cur_filepath + imguri));
						}
					}
					if (file_url != null) {
						// The media scan broadcast makes the saved image appear in the gallery so
						// WeChat's scanner can pick it.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				        intent.setData(file_url);
				        sendBroadcast(intent);
						tmp_cur_url = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save)
								+ getResources().getString(R.string.nav_success) + "，请打开微信去扫一扫二维码图片即可联系客服";
					}
					// tmp_cur_url is non-empty only when the copy gave a Uri; otherwise the
					// "保存失败1" dialog is shown.
					if (tmp_cur_url.length() > 0) {
						AlertDialog ad = new AlertDialog.Builder(UserAdDZ.this)
								.setTitle(getResources().getString(R.string.hint_title)).setMessage(tmp_cur_url + "\n是否马上打开微信？")
								.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										((pubapplication) getApplication()).startWechat(UserAdDZ.this);
									}
								}).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create();
						// Only the buttons can close this dialog, so the user must choose whether
						// to open WeChat.
						ad.setCanceledOnTouchOutside(false);
						ad.show();
					} else {
						((pubapplication) getApplication()).showpubDialog(UserAdDZ.this,
								getResources().getString(R.string.hint_title), "保存失败1，请稍后再试试。");
					}
				} else {
					((pubapplication) getApplication()).showpubDialog(UserAdDZ.this,
							getResources().getString(R.string.hint_title), "保存失败，请稍后再试试。");
				}
				// Whatever the outcome, the panel closes after a save attempt.
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
	}

	// 自动支付
	private void readautozf() {
		// Auto payment only applies to type 0 with auto flag 1. If Alipay is installed, jumpqrzs
		// is used whether or not WeChat is. WeChat pay is chosen only when WeChat is present and
		// Alipay is not. With neither app, jumpqrzs is still called.
		if (c_tmp_cur_lb == 0 && c_tmp_cur_iszd == 1) {
			if (((pubapplication) getApplication()).checkApkExist(this, "com.eg.android.AlipayGphone")
					|| ((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm")) {
				if (!((pubapplication) getApplication()).checkApkExist(this, "com.eg.android.AlipayGphone")) {
					// 微信支付
					jumpwxzf();
				} else if (!((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm")) {
					jumpqrzs();
				} else {
					// 确认支付
					jumpqrzs();
				}
			} else {
				jumpqrzs();
			}
		} else if (c_tmp_cur_lb == 9) {
			// A type 9 auto launch with too little balance goes straight to a top-up screen. On
			// return, code 2000 retries the purchase when the balance is then enough.
			if (Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count) < c_tmp_cur_price) {
				readjumpcz(1);
			}
		}
	}
	
	// 提交充值数据
	private void jumpqrzs() {
		// Types 0, 8 and 19 are online payments through Alipay. Every other type is confirmed
		// locally and charged to the cash balance or a coupon by the server save.
		if (c_tmp_cur_lb == 0 || c_tmp_cur_lb == 8 || c_tmp_cur_lb == 19) {
			// The amount must be 1 to 5 characters long; only its length is checked here, not
			// whether it is numeric.
			if (edt_useraddz_kcfy.getText().toString().length() > 0 && edt_useraddz_kcfy.getText().toString().length() < 6) {
				// A type 8 purchase is refused for VIP levels "1" and "2", and type 19 for any
				// grade other than "0".
				if (c_tmp_cur_lb == 8
						&& (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))) {
					((pubapplication) getApplication()).showpubDialog(UserAdDZ.this,
							getResources().getString(R.string.hint_title), "您已经是VIP会员，不能重复开通，谢谢！");
				} else if (c_tmp_cur_lb == 19 && !((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
					((pubapplication) getApplication()).showpubDialog(UserAdDZ.this, "提示", "您已经是代盟会员，不能重复开通，谢谢！");
				} else {
					// The button is disabled and relabelled before the Alipay call, so a second
					// tap cannot start another payment while this one is in progress.
					btn_useraddz_qrdz.setText("正在调用支付宝支付，请稍等...");
					btn_useraddz_qrdz.setClickable(false);
					alipay_mob();
				}
			} else {
				((pubapplication) getApplication()).showpubToast("对不起，请正确输入您要充值的金额！");
			}
		} else {
			String cur_hint = "";
			// For types 12, 14 and 15 a contact is required; for 14 and 15 the name and address
			// checks below can override this hint.
			if ((c_tmp_cur_lb == 12 || c_tmp_cur_lb == 14 || c_tmp_cur_lb == 15) && edt_useraddz_mob.getText().toString().length() == 0) {
				cur_hint = "请先填写您的联系方式。";
			}
			if (c_tmp_cur_lb == 14 || c_tmp_cur_lb == 15) {
				if (edt_useraddz_name.getText().toString().length() == 0) {
					cur_hint = "请先填写您的收件人姓名。";
				}
				// This check runs after the name check, so when both the name and the address are
				// empty, this message replaces the earlier one; only the last matching hint is
				// shown.
				if (edt_useraddz_text.getText().toString().length() == 0) {
					cur_hint = "请先填写您的收件人姓名和快递地址。";
				}
			}
			if (cur_hint.length() == 0) {
				// Both texts are defaults. The coupon branch may replace either, and only one is
				// shown, depending on the outcome.
				String tmp_cur_text = "对不起，您的可用现金不足，无法" + c_tmp_cur_lbname + "！"; // 设置文本
				String tmp_cur_hint = "确认定制后将从您的现金上扣除" + c_tmp_cur_price + "元作为" + c_tmp_cur_lbname
						+ "费用？"; // 设置文本
				boolean c_tmp_cur_rs = false; // 是否符合条件
				// Coupon payment (2) is accepted whenever a coupon code is shown and does not look
				// at cash. Cash payment (1) needs a balance at least equal to the price.
				if (c_tmp_cur_zffs == 2) {
					if (txt_useraddz_yhmhm.getText().toString().length() > 0) {
						c_tmp_cur_rs = true;
						tmp_cur_hint = "确认使用该优惠券作为解锁" + c_tmp_cur_lbname + "费用吗？";
					} else {
						tmp_cur_text = "对不起，没有可用的优惠券，无法" + c_tmp_cur_lbname + "！"; // 设置文本
					}
				} else {
					// The cash route needs a balance of at least the price. For example, 35.5
					// against 35 passes, and 34.9 does not.
					if (Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count) >= c_tmp_cur_price) {
						c_tmp_cur_rs = true;
					}
				}
				if (c_tmp_cur_rs) {
					// Confirming starts load_Thread with save type 1, which shows the loading
					// cover and runs saveuseraddzata on a worker thread.
					Dialog ad = new AlertDialog.Builder(this).setTitle(R.string.hello).setMessage(tmp_cur_hint)
							.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// The existing-membership check for type 9 runs only when the
									// user confirms, after the confirmation dialog has been shown.
									if (c_tmp_cur_lb == 9
											&& ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")) {
										((pubapplication) getApplication()).showpubDialog(UserAdDZ.this,
												getResources().getString(R.string.hint_title), "您已经是普通会员，不能重复开通，谢谢！");
									} else {
										load_Thread(1, 1);
									}
								}
							}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create();
					ad.show();
				} else {
					((pubapplication) getApplication()).showpubToast(tmp_cur_text);
					// Too little cash opens a type 0 top-up in auto mode. Afterwards the purchase
					// is not repeated here, except for types 9, 10 and 11 in onActivityResult.
					readjumpcz(1);
				}
			} else {
				((pubapplication) getApplication()).showpubDialog(UserAdDZ.this,
						getResources().getString(R.string.hint_title), cur_hint);
			}
		}
	}// 当前充值的金额

  // 调用微信支付
  private void jumpwxzf()
  {
	  // Everything below needs WeChat installed; without it only a dialog is shown.
	  if (((pubapplication) getApplication()).checkApkExist(
				UserAdDZ.this, "com.tencent.mm"))
	  {
			// 1、2：直接调起微信支付；其它：引导到微信公众号中支付
			if (((pubapplication) getApplication()).c_cur_wx_paysdk.equalsIgnoreCase("1") || 
					((pubapplication) getApplication()).c_cur_wx_paysdk.equalsIgnoreCase("2"))
				{
					// SDK modes "1" and "2" call WeChat pay directly. Any other mode falls to the
					// official-account route in the else branch.
					String mobphone="",tmp_monery="",tmp_context="",c_tmp_info_wxurl="";
					// Same 1 to 5 character rule on the amount text as jumpqrzs.
					if(edt_useraddz_kcfy.getText().toString().length()==0 || edt_useraddz_kcfy.getText().toString().length()>=6)
					{
						((pubapplication) getApplication()).showpubToast("对不起，请正确输入您要充值的金额！");
						return;
					}
					tmp_context=edt_useraddz_text.getText().toString();
					mobphone=edt_useraddz_mob.getText().toString();
					if(mobphone.length()==0) mobphone="13";
					c_cur_tmp_price=edt_useraddz_kcfy.getText().toString();
					// The typed amount replaces the stored price, so later displays and the saved
					// order use it.
					c_tmp_cur_price = Integer.valueOf(c_cur_tmp_price);
					// A typed amount of 0 is rejected here, before any request is made.
					if(c_tmp_cur_price<1)
					{
						((pubapplication) getApplication()).showpubDialog(this, getResources().getString(
								R.string.hint_title), "对不起，充值金额必须大于等于1元。");
						return;
					}
					// The confirm button's current label is kept so it can be put back after the
					// attempt.
					final String c_tmp_quedz_btn=btn_useraddz_qrdz.getText().toString();
					btn_useraddz_qrdz.setText("正在调用微信支付，请稍等...");
					btn_useraddz_mobwxpay.setText("正在调用微信支付，请稍等...");
					btn_useraddz_qrdz.setClickable(false);
					btn_useraddz_mobwebpay.setEnabled(false); 
					btn_useraddz_mobwxpay.setEnabled(false);
					// The three accounts named in string resources are charged 0.01, matching the
					// Alipay route.
					String cMonery=c_tmp_cur_price+""; 
					if(((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(
     						R.string.illegal_auser))
     		        || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(
     		        						R.string.illegal_cuser))
     		       || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(
      						R.string.illegal_guser)))
					{
						cMonery="0.01";
					}
			        String c_tmp_monery_url = ((pubapplication) getApplication()).c_cur_hdshow_domain;
			        if(c_tmp_monery_url.length()==0)
			        {
			        	c_tmp_monery_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
			        }
					// Type 8 sends c_lm 21 and type 19 sends c_lm 40, each with a fixed
					// description. Other types send the text field as context and remark, with no
					// c_lm.
					if(c_tmp_cur_lb==8)
					{
						tmp_monery=c_tmp_monery_url+"/user/payuser.asp?i_save=yes&c_lm=21&c_zflb=3&c_jump=30&c_whereconfig=&c_isagent=az&cName=微信支付"    // 按会员费处理
						+"&cMob="+mobphone
						+"&cMonery="+cMonery
						+"&cContext=开通会员服务"
						+"&cRemark="+((pubapplication) getApplication()).c_pub_cur_user + " - " + "开通会员服务"
						+"&cUser="+ ((pubapplication) getApplication()).c_pub_cur_user
						+"&c_app=a"+getResources().getString(R.string.name_lm)+"&c_hyqx="+c_tmp_cur_hyqx;
					}
					else if(c_tmp_cur_lb==19)  // 开通加盟代理
					{
						tmp_monery=c_tmp_monery_url+"/user/payuser.asp?i_save=yes&c_lm=40&c_zflb=3&c_jump=30&c_whereconfig=&c_isagent=az&cName=微信支付"
						+"&cMob="+mobphone
						+"&cMonery="+cMonery
						+"&cContext=开通加盟代理"
						+"&cRemark="+((pubapplication) getApplication()).c_pub_cur_user + " - " + "开通加盟代理"
						+"&cUser="+ ((pubapplication) getApplication()).c_pub_cur_user
						+"&c_app=a"+getResources().getString(R.string.name_lm)+"&c_hyqx="+c_tmp_cur_hyqx;
					}
					else
					{
					tmp_monery=c_tmp_monery_url+"/user/payuser.asp?i_save=yes&c_zflb=3&c_jump=30&c_whereconfig=&c_isagent=az&cName=微信支付"
					+"&cMob="+mobphone
					+"&cMonery="+cMonery
					+"&cContext="+tmp_context
					+"&cRemark="+((pubapplication) getApplication()).c_pub_cur_user + " - " + tmp_context
					+"&cUser="+ ((pubapplication) getApplication()).c_pub_cur_user
					+"&c_app=a"+getResources().getString(R.string.name_lm)+"&c_hyqx="+c_tmp_cur_hyqx;
					}
					// Only spaces are escaped; every other value goes into the URL as typed.
					c_tmp_info_wxurl=tmp_monery.replaceAll(" ", "%20");
					((pubapplication) getApplication()).showpubToast("正在获取微信支付订单，请稍等...");
					try
					{
					// The order request is synchronous, so the buttons are only re-enabled further
					// down, after it returns or fails.
					byte[] tmpweb=pubfunc.getContent_byte(c_tmp_info_wxurl,"utf-8",6);
					if (tmpweb==null || tmpweb.length<=0)
					{
						((pubapplication) getApplication()).showpubToast("微信支付服务器请求错误");
						saveyjfkdata("微信支付错误：网址："+c_tmp_info_wxurl+"，错误：服务器请求错误");
					}else
					{
							String c_tmp_info_wxweb=new String(tmpweb);
							// Anything before the first "{" is cut off, so a prefix before the
							// JSON does not break parsing. A "{" already at index 0 is left as is.
							if(c_tmp_info_wxweb.indexOf("{")>0)
							{
								c_tmp_info_wxweb=c_tmp_info_wxweb.substring(c_tmp_info_wxweb.indexOf("{"));
							}
							JSONObject jsonObject= new JSONObject(c_tmp_info_wxweb);
							// JSONObject.has is case-sensitive. A lowercase "appid" key marks an
							// error reply carrying retmsg, while a usable order carries "appId".
							if(jsonObject.has("appid"))// 错误返回信息
							{
								((pubapplication) getApplication()).showpubToast("返回错误"+jsonObject.getString("retmsg"));
								saveyjfkdata("微信支付失败：网址："+c_tmp_info_wxurl+"，错误："+jsonObject.getString("retmsg"));
							}
							else
							{
								final PayReq req = new PayReq();
					            // The prepay id is the package value without its "prepay_id="
					            // prefix.
					            String prepayid = jsonObject.getString("package").replace("prepay_id=", "");
					            req.appId =jsonObject.getString("appId");
					            req.partnerId = ((pubapplication) getApplication()).c_pub_wx_parterid;
					            req.prepayId = prepayid;
					            req.packageValue = "Sign=WXPay";
					            req.nonceStr = jsonObject.getString("nonceStr");
					            // Quote characters are removed from the timestamp, so it goes into
					            // the signature as a bare value.
					            req.timeStamp = jsonObject.getString("timeStamp").replace("\"", "");
					            // The signature is an MD5 of the six fields in alphabetical key
					            // order, then the API key, uppercased. Changing any field after
					            // this line would make the signature wrong.
					            String sign =  MD5.getMD5("appid="+req.appId+"&noncestr="+req.nonceStr+"&package="+req.packageValue
					            +"&partnerid="+req.partnerId+"&prepayid="+req.prepayId+"&timestamp="
					            +req.timeStamp+"&key="+((pubapplication) getApplication()).c_pub_wx_apikey
					            ).toUpperCase();
					            req.sign = sign;
					            // The request goes out only if the server's appId matches the
					            // configured one. The payment outcome arrives later through
					            // c_cur_wxpay_flag, which onResume reads.
					            if(req.appId.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_wx_appid))
					            {
					            	wexin_api.sendReq(req);
					            }else
					            {
					            	((pubapplication) getApplication()).showpubToast("支付失败！支付商户号有误。");
					            }
							}
					}
					}
					catch(Exception e)
					{
					((pubapplication) getApplication()).showpubToast("微信支付异常："+e.getMessage());
					saveyjfkdata("微信支付异常：网址："+c_tmp_info_wxurl+"，错误："+e.getMessage().toString());
					}
					// Reached after every attempt, whether it succeeded, failed or threw, so the
					// buttons are always usable again.
					btn_useraddz_mobwxpay.setEnabled(true); 
					btn_useraddz_mobwebpay.setEnabled(true);
					btn_useraddz_qrdz.setText(c_tmp_quedz_btn);
					btn_useraddz_qrdz.setClickable(true);
					btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_wxzf)+")");
				}
				else
				{
					// 复制公众号到剪切板，提示用户到公众号里支付
					((ClipboardManager) getSystemService("clipboard")).setText(
							((pubapplication) getApplication()).c_pub_wx_gzh);
					// The account name is on the clipboard before the dialog appears, so the user
					// can paste it into the WeChat search.
					new AlertDialog.Builder(this)
					.setTitle("提示：微信公众号已复制到剪切板中")
					.setMessage("您先搜索微信公众号“" + ((pubapplication) getApplication()).c_pub_wx_gzh
							+ "”或“" + ((pubapplication) getApplication()).c_pub_wx_gzhname
							+ "”，如果没有关注则关注进去，里面有微信支付链接，打开即可进行微信充值支付。")
					.setPositiveButton("确认->马上打开", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try
							{
								Intent intent = new Intent();
								// Names the WeChat launcher activity explicitly. If starting it
								// throws, the user is asked to open the app by hand.
								ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
								intent.setAction("android.intent.action.MAIN");
								intent.addCategory("android.intent.category.LAUNCHER");
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setComponent(cmp);
								UserAdDZ.this.startActivity(intent);
							}
							catch (Exception e)
							{
								((pubapplication) UserAdDZ.this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						}
					})
					.setNegativeButton("取消->我再看看", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create().show();
				}
	 }
	  else
	  {
		  ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(
					R.string.hint_title), "对不起，手机上没有安装微信，无法用微信支付！");
	  }  
  }

  // 提示
  private void readshowhint()
  {
	 // A balance that covers the price picks a type-specific text; otherwise the generic top-up
	 // text is used.
	 if(Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count)>=c_tmp_cur_price)// 余额大于需要支付价格
	 {
		if(c_tmp_cur_lb==10 || c_tmp_cur_lb==14 || c_tmp_cur_lb==15)
		{
			 txt_useraddz_bzhint.setText(getResources().getString(
					 R.string.addz_spkzf));
		}
		else if(c_tmp_cur_lb==11 || c_tmp_cur_lb==12 || c_tmp_cur_lb==13
			 || c_tmp_cur_lb==16 || c_tmp_cur_lb==17)
		{
			 txt_useraddz_bzhint.setText(getResources().getString(
								 R.string.addz_qjkzf));
		}
		else if(c_tmp_cur_lb==0)
		{
			 txt_useraddz_bzhint.setText(getResources().getString(
					 R.string.addz_tyzf));
		}
		else
		{
			 txt_useraddz_bzhint.setText(getResources().getString(
					 R.string.addz_tykzf));
		}
	 }
	 else// 余额不足
	 {
		 txt_useraddz_bzhint.setText(getResources().getString(
				 R.string.addz_tyzf));
	 }
	 // The first branch always replaces the text, so this note does not pile up across the
	 // repeated calls from onResume.
	 if(c_tmp_cur_lb==0 || c_tmp_cur_lb==8)
	 {
		 txt_useraddz_bzhint.setText(txt_useraddz_bzhint.getText()+ "\n\n提示：如需发票请联系客服索取。");
	 }
	 // The confirm label tells existing members there is nothing to buy. This changes only the
	 // label; jumpqrzs makes its own check.
	 if(c_tmp_cur_lb==8)
	 {
		if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") 
			|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") 
			|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
		{
			btn_useraddz_qrdz.setText("您已经是会员，请直接点返回即可");
		}
		
	 }
	 else if(c_tmp_cur_lb==9)
	 {
		if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
		{
			btn_useraddz_qrdz.setText("您已经是会员，请直接点返回即可");
		}
		
	 }
	 else if(c_tmp_cur_lb==19)  // 开通加盟代理
	 {
				
				// A grade other than "0" marks an existing agent.
				if(!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))// 代理用户
				{
					btn_useraddz_qrdz.setText("您已经是代理会员，请直接点返回即可");
				}

	 }
  }

	
	
  // 会员费用
  private void readhyfy()
  {
				// The member page host falls back to the mobile domain when no main host is set.
				String c_tmp_monery_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
		        if(c_tmp_monery_url.length()==0)
		        {
		        	c_tmp_monery_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
		        }
		        String c_gowap_url="",c_go_isclose="0",c_tmp_hyxx="";
		        // Type 0 opens the business-card page for that title and the member service
		        // description otherwise. Other types use close mode "2", and type 9 uses the
		        // second member page with c_dj=2.
		        if(c_tmp_cur_lb==0)
		        {
		        	
		        	if(c_tmp_cur_gotitle.length()>0 && c_tmp_cur_gotitle.equalsIgnoreCase(
		        			getResources().getString(R.string.txt_kt_qymp)))
		        	{
		        		c_gowap_url=c_tmp_monery_url+"/help/gswmp.asp?c_fs=1&user="
			  					+ ((pubapplication) getApplication()).c_pub_cur_user
			  	  				+"&c_app=a"+getResources().getString(R.string.name_lm);
		        	}
		        	else
		        	{
				        	c_gowap_url=c_tmp_monery_url+((pubapplication) getApplication()).c_wyx_help_hyfwsm
				        			+"?c_w=9"
				  					+"&c_user="+ ((pubapplication) getApplication()).c_pub_cur_user;
		        	}
		        }else
		        {
		        	c_go_isclose="2";
		        	c_tmp_hyxx="";
		        	if(c_tmp_cur_xshy==1)
		        		c_tmp_hyxx="1";
		            c_gowap_url=c_tmp_monery_url+((pubapplication) getApplication()).c_wyx_help_hyfw
		  			+"?c_app=a"+getResources().getString(R.string.name_lm)
		  			+"&c_user="+ ((pubapplication) getApplication()).c_pub_cur_user
		  			+"&c_grade="+c_tmp_hyxx;
		        	if(c_tmp_cur_lb==9)
		        	{
		        		c_gowap_url=c_tmp_monery_url+((pubapplication) getApplication()).c_wyx_help_hyfwb
				  			+"?c_dj=2&c_fs=1&c_app=a"+getResources().getString(R.string.name_lm)
				  			+"&c_user="+ ((pubapplication) getApplication()).c_pub_cur_user
				  			+"&c_grade="+c_tmp_hyxx;
		        	}
		        }
				// Opened with startActivity, so no result comes back to this screen.
				callopenweb(c_gowap_url, 0, 0, "", "", "", 0,c_go_isclose);// 会员服务
  }
  // 定制充值
  private void readjumpcz(int c_sfdb)
  {
	  // Opens a fresh copy of this screen as a type 0 top-up of the current price. It carries over
	  // sort, sub-sort and term, and c_sfdb becomes the auto flag.
	  Intent intent = new Intent();
      intent.setClass(this, UserAdDZ.class);
      Bundle b = new Bundle();
      b.putInt("c_go_lb", 0);// 类型
      b.putString("c_go_grade", "0");// 定期
      b.putString("c_go_price", c_tmp_cur_price+"");// 金额
      b.putString("c_go_num", "");// 数量
      b.putString("c_go_type", "");// 方式
      b.putString("c_go_sort", c_tmp_cur_gosort);// 显示
      b.putString("c_go_xlsort", c_tmp_cur_goxlsort);// 显示
      b.putString("c_go_title", "");// 显示
      b.putString("c_go_text", "");// 说明
      b.putString("c_go_hyqx", c_tmp_cur_hyqx);//会员权限
      b.putInt("c_go_zd", c_sfdb);// 是否待定
      b.putInt("c_go_xshy", 0);// 是否显示会员
      intent.putExtras(b); 
      // Code 2000 brings the top-up result back, where types 9, 10 and 11 retry the purchase.
      startActivityForResult(intent,2000);  
  }
  // 调用其它网页
  private void callopenweb(String web_url,int c_cur_zoom,int c_cur_share,
			  String c_cur_share_url,String c_cur_share_text,String c_cur_share_subject,int c_lxdz_wap,String c_go_isclose)
  {
	  
  	// Without a network only a toast shows and nothing opens.
  	if(((pubapplication) getApplication()).isNetworkAvailable() == true)
  	{
    	// The loading cover appears at once, and the hide below takes effect a second later.
    	closeloadshowpar(true);
      Intent intent = new Intent();
      intent.setClass(UserAdDZ.this,webmain.class);
      Bundle b = new Bundle();
      b.putInt("c_zoom", c_cur_zoom);
      b.putInt("c_share", c_cur_share);
      b.putString("c_cur_url", web_url);
      b.putString("c_share_url", c_cur_share_url);
      b.putString("c_share_name", c_cur_share_text);
      b.putString("c_share_text", c_cur_share_subject);
      b.putString("c_go_isclose", c_go_isclose);
      intent.putExtras(b);
     // Mode 1 waits for a result on code 2000, so a page that returns OK refreshes the balance
     // here.
     if(c_lxdz_wap==1)
     { 
    	 startActivityForResult(intent,2000);
     }
     else
     { 
    	 startActivity(intent);
     }
     closeloadshowpar(false);
  	}
      else
      {
      	((pubapplication) getApplication()).showpubToast(getResources().getString(
 					R.string.net_message));
      } 
  }
	
	/**
	 * Runs on the worker thread started by load_Thread, which has prepared a Looper. It posts the
	 * order, updates local user state when the server answers "1", and finishes the activity. On
	 * failure the screen stays open.
	 */
	private void saveuseraddzata(){
		String rtn_str="";
		boolean c_save_online_flag=true;

		String c_cur_pricestr=String.valueOf(c_tmp_cur_price);
		String c_cur_lbstr=String.valueOf(c_tmp_cur_lb);
		// The order kind is a letter by type: 10 a, 11 and 12 b, 13 c, 14 d, 15 e, 16 f, 17 g, 18
		// h. Other types send their number. Only 11, 14 and 15 send the coupon code.
		String c_cur_fs=c_cur_lbstr;
		String c_cur_yhm="";
		
		if(c_tmp_cur_lb==10){
			c_cur_fs="a";
		}else if(c_tmp_cur_lb==11){
			c_cur_fs="b";
			c_cur_yhm=txt_useraddz_yhmhm.getText().toString();//优惠码号码
		}else if(c_tmp_cur_lb==12){
			c_cur_fs="b";
		}else if(c_tmp_cur_lb==13){
			c_cur_fs="c";
		}else if(c_tmp_cur_lb==14){
			c_cur_fs="d";
			c_cur_yhm=txt_useraddz_yhmhm.getText().toString();//优惠码号码
		}else if(c_tmp_cur_lb==15){
			c_cur_fs="e";
			c_cur_yhm=txt_useraddz_yhmhm.getText().toString();//优惠码号码
		}else if(c_tmp_cur_lb==16){
			c_cur_fs="f";
		}else if(c_tmp_cur_lb==17){
			c_cur_fs="g";
		}else if(c_tmp_cur_lb==18){
			c_cur_fs="h";
		}
		
		String c_cur_txt="";
		// The channel marker comes from the item type: 2 or 4 give (Z), 5 or 6 give (W), anything
		// else (E).
		if(c_tmp_cur_lb==11||c_tmp_cur_lb==12||c_tmp_cur_lb==13||c_tmp_cur_lb==14||c_tmp_cur_lb==18){
			if(c_tmp_cur_gotype.equalsIgnoreCase("2")||c_tmp_cur_gotype.equalsIgnoreCase("4")){
				c_cur_txt = "(Z)";//支付宝
			}else if(c_tmp_cur_gotype.equalsIgnoreCase("5")||c_tmp_cur_gotype.equalsIgnoreCase("6")){
				c_cur_txt = "(W)";//微信
			}else{
				c_cur_txt = "(E)";
			}
		}
		if(c_tmp_wtjj_flag){
			c_cur_txt=c_cur_txt+"(加急"+((pubapplication)getApplication()).c_cur_hyfy_wtjj+"元)";
		}
		String c_cur_grade=String.valueOf(c_tmp_cur_grade);
		c_cur_txt = c_cur_txt + edt_useraddz_text.getText().toString();
		// Shipped orders append the recipient and prefix the item title. Title T, address A and
		// name N give "T；(E)A(N)".
		if(c_tmp_cur_lb==14||c_tmp_cur_lb==15){
			c_cur_txt =c_cur_txt+ "(" + edt_useraddz_name.getText().toString() + ")";
			if(c_tmp_cur_gotitle.length()>0){
				c_cur_txt =c_tmp_cur_gotitle+"；"+c_cur_txt;
			}
		}
		String c_cur_tjuser="";
		// The referrer id is read and sent only for types 2, 4, 8, 9, 11, 16 and 17.
		if(c_tmp_cur_lb==2||c_tmp_cur_lb==4||c_tmp_cur_lb==8||c_tmp_cur_lb==9||c_tmp_cur_lb==11||c_tmp_cur_lb==16||c_tmp_cur_lb==17){
			c_cur_tjuser=((pubapplication)getApplication()).c_pub_cur_tjuser;//推荐人ID
		}
		String c_cur_cjtype = "";
		c_cur_cjtype = c_tmp_cur_gotype;
		String c_cur_app="a"+getResources().getString(R.string.name_lm);
		//md5验证字符串
		String c_cur_ac2=MD5.lowMD5("wyx_"+17+((pubapplication)getApplication()).c_pub_cur_user+c_cur_pricestr+c_cur_fs+c_cur_yhm);
		String c_cur_ac=MD5.lowMD5("ixvevio_savepuddata_"+17+((pubapplication)getApplication()).GetNowDate(1));
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", "17");
		params.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
		params.put("c_price", c_cur_pricestr);
		params.put("c_hyqx",c_tmp_cur_hyqx);
		params.put("c_fs", c_cur_fs);
		params.put("c_g", c_cur_grade);
		params.put("c_ktzt", c_tmp_cur_gonum);
		params.put("c_mob", edt_useraddz_mob.getText().toString());
		params.put("c_text", c_cur_txt);
		if(c_tmp_cur_lb==2||c_tmp_cur_lb==4||c_tmp_cur_lb==8||c_tmp_cur_lb==9||c_tmp_cur_lb==11||c_tmp_cur_lb==16||c_tmp_cur_lb==17){
			params.put("c_tjuser", c_cur_tjuser);
		}
		params.put("c_yhm", c_cur_yhm);
		params.put("c_yhmfs", c_tmp_cur_yhfs+"");
		params.put("c_cjtype", c_cur_cjtype);
		params.put("c_app", c_cur_app);
		params.put("c_ac2", c_cur_ac2);
		params.put("c_ac", c_cur_ac);
		params.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
		try{
			String c_cur_user_domain = ((pubapplication)getApplication()).c_cur_user_domain;//线路域名
			if (c_cur_user_domain.length()==0){
				c_cur_user_domain =((pubapplication)getApplication()).c_pub_webdomain_m;
			}
			String c_cur_geturl = c_cur_user_domain + ((pubapplication)getApplication()).c_save_pubdata_m_url+"?c_lb="+17+"&c_uid="+((pubapplication)getApplication()).c_pub_cur_user+"&c_price="+c_cur_pricestr+"&c_fs="+c_cur_fs+"&c_g="+c_cur_grade+"&c_ktzt="+c_tmp_cur_gonum+"&c_mob="+edt_useraddz_mob.getText().toString()+"&c_text="+edt_useraddz_text.getText().toString()+"&c_app="+"a"+getResources().getString(R.string.name_lm)+"&c_ac2="+c_cur_ac2+"&c_ac="+c_cur_ac+"&c_acdate="+((pubapplication)getApplication()).GetNowDate(1);
			// Only a reply of exactly "1" (ignoring case) counts as saved. "http_error_400", any
			// other text or an exception all fail.
			rtn_str = pubfunc.sendPostRequest(c_cur_user_domain + ((pubapplication)getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
			if(rtn_str.equalsIgnoreCase("http_error_400")){
				c_save_online_flag=false;
			}else if(!rtn_str.equalsIgnoreCase("1")){
				c_save_online_flag=false;
			}
		} catch (Exception e) {
			c_save_online_flag=false;
		}
		if (c_save_online_flag) {
			// The local balance is reduced only for cash payments, and a ".0" tail is trimmed. For
			// example, "100" minus 35 gives "65.0", shown as "65", while "12.5" stays.
			if(c_tmp_cur_zffs==1){
				((pubapplication)getApplication()).c_pub_userxj_count=String.valueOf(Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count)-c_tmp_cur_price);
				if(((pubapplication)getApplication()).c_pub_userxj_count.indexOf(".")>0){
					if(Integer.valueOf(((pubapplication)getApplication()).c_pub_userxj_count.substring(((pubapplication)getApplication()).c_pub_userxj_count.indexOf(".")+1))==0){
						((pubapplication)getApplication()).c_pub_userxj_count =((pubapplication)getApplication()).c_pub_userxj_count.substring(0, ((pubapplication)getApplication()).c_pub_userxj_count.indexOf("."));
					}
				}
			}
			// The stored flag string joins c_pub_cur_ismp and the new grade with ":", and is
			// written to the local user record.
			if(c_tmp_cur_lb==2){
				((pubapplication)getApplication()).c_pub_cur_mpgrade = c_cur_grade;
				String c_cur_tmp_ismpstr=((pubapplication)getApplication()).c_pub_cur_ismp+":"+((pubapplication)getApplication()).c_pub_cur_mpgrade;
				((pubapplication)getApplication()).UpdateSQLUser(((pubapplication)getApplication()).c_pub_cur_user,"","","","","","","","","","","","","",
						1,1,"","","","","","","","","","","","","","","",c_cur_tmp_ismpstr,"","","","","","","","");

				((pubapplication)getApplication()).showpubToast(c_tmp_cur_lbname+"成功！你可以直接选择模板。");
				setResult(RESULT_OK);	
			}else if(c_tmp_cur_lb==8){//会员兑换
				((pubapplication)getApplication()).c_pub_cur_uservip = "1";//会员
				((pubapplication)getApplication()).c_pub_cur_mpgrade = c_cur_grade;
				String c_cur_tmp_ismpstr=((pubapplication)getApplication()).c_pub_cur_ismp+":"+((pubapplication)getApplication()).c_pub_cur_mpgrade;
				// The term sets the expiry: "1" gives the fixed far date, "30" gives 30 days from
				// today, and anything else gives 365 days.
				String days365=((pubapplication)getApplication()).compare_day(((pubapplication)getApplication()).GetNowDate(2),365);		
				if (c_tmp_cur_hyqx.equalsIgnoreCase("1")){
					((pubapplication)getApplication()).c_pub_cur_viptime="2099-12-31";//无限会员
				}else if(c_tmp_cur_hyqx.length()>0&&(((pubapplication)getApplication()).isNum(c_tmp_cur_hyqx))&&Integer.valueOf(c_tmp_cur_hyqx)>1){
					((pubapplication)getApplication()).c_pub_cur_viptime=((pubapplication)getApplication()).compare_day(((pubapplication)getApplication()).GetNowDate(2),Integer.valueOf(c_tmp_cur_hyqx));		
				}else{
					((pubapplication)getApplication()).c_pub_cur_viptime=days365 ;
				}
				((pubapplication)getApplication()).UpdateSQLUser(((pubapplication)getApplication()).c_pub_cur_user,"","","","","","","","","","","","","",
						1,1,"","","","","","","","","","","","","","","",c_cur_tmp_ismpstr,"","",((pubapplication)getApplication()).c_pub_cur_uservip,"","","","",((pubapplication)getApplication()).c_pub_cur_viptime);

				((pubapplication)getApplication()).showpubToast(c_tmp_cur_lbname+"成功！"+"您可以关闭APP再重新打开，以免手机缓存没有更新会员状态。");

				// Each failed ad-removal call adds to the marker, 1 for the first host and 2 for
				// the second. A total of 1 shows the (E) message, and 2 or 3 (second or both
				// failed) show (W).
				int xgcount=0;//广告去除失败标记
				String c_adc_rtn="";
				c_adc_rtn=setusercjaddata(1);
				if(!c_adc_rtn.equalsIgnoreCase("ok")){
					xgcount=xgcount+1;
				}
				c_adc_rtn=setusercjaddata(2);
				if(!c_adc_rtn.equalsIgnoreCase("ok")){
					xgcount=xgcount+2;
				}
				String c_adclose_info="";
				if(xgcount==1){
					c_adclose_info=c_tmp_cur_lbname+"广告去除出现异常(E)，您可以联系客服帮忙去除，谢谢！";
				}else if(xgcount>=2){
					c_adclose_info=c_tmp_cur_lbname+"广告去除出现异常(W)，您可以联系客服帮忙去除，谢谢！";	
				}

				if(c_adclose_info.length()>0){
					((pubapplication)getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title),c_adclose_info);
				}
			}else if(c_tmp_cur_lb==9){//终生会员兑换
				((pubapplication)getApplication()).c_pub_cur_uservip = "5";//终身
				String days365=((pubapplication)getApplication()).compare_day(((pubapplication)getApplication()).GetNowDate(2),365);		
				if (c_tmp_cur_hyqx.equalsIgnoreCase("1")){
					((pubapplication)getApplication()).c_pub_cur_viptime="2099-12-31";//无限会员
				}else if(c_tmp_cur_hyqx.length()>0&&(((pubapplication)getApplication()).isNum(c_tmp_cur_hyqx))&&Integer.valueOf(c_tmp_cur_hyqx)>1){
					((pubapplication)getApplication()).c_pub_cur_viptime=((pubapplication)getApplication()).compare_day(((pubapplication)getApplication()).GetNowDate(2),Integer.valueOf(c_tmp_cur_hyqx));		
				}else{
					((pubapplication)getApplication()).c_pub_cur_viptime=days365 ;
				}
				((pubapplication)getApplication()).UpdateSQLUser(((pubapplication)getApplication()).c_pub_cur_user,"","","","","","","","","","","","","",
						1,1,"","","","","","","","","","","","","","","","","","",
						((pubapplication)getApplication()).c_pub_cur_uservip,"","","","",((pubapplication)getApplication()).c_pub_cur_viptime);

				((pubapplication)getApplication()).showpubToast(c_tmp_cur_lbname+"成功！"+"您可以关闭APP再重新打开，以免手机缓存没有更新会员状态。");
				//去除广告
				int xgcount=0;//广告去除失败标记
				String c_adc_rtn="";
				c_adc_rtn=setusercjaddata(1);
				if(!c_adc_rtn.equalsIgnoreCase("ok")){
					xgcount=xgcount+1;
				}
				c_adc_rtn=setusercjaddata(2);
				if(!c_adc_rtn.equalsIgnoreCase("ok")){
					xgcount=xgcount+2;
				}
				String c_adclose_info="";
				if(xgcount==1){
					c_adclose_info=c_tmp_cur_lbname+"广告去除出现异常(E)，您可以联系客服帮忙去除，谢谢！";
				}else if(xgcount>=2){
					c_adclose_info=c_tmp_cur_lbname+"广告去除出现异常(W)，您可以联系客服帮忙去除，谢谢！";	
				}

				if(c_adclose_info.length()>0){
					((pubapplication)getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title),c_adclose_info);
				}
			}else if(c_tmp_cur_lb==10){//视频定制
				((pubapplication)getApplication()).c_cur_tmp_zfshow_flag=true;
				((pubapplication)getApplication()).showpubToast(c_tmp_cur_lbname+"支付成功！"+"请提交视频制作内容，如果已经提交内容请耐心等待，我们会在2个工作日内进行制作或者到右上角我的定制列表中去下载查看，谢谢！");
			}else if(c_tmp_cur_lb==11||c_tmp_cur_lb==16||c_tmp_cur_lb==17){
				((pubapplication)getApplication()).c_cur_tmp_zfshow_flag=true;
				// After a coupon purchase the shared coupon data is cleared, so the used coupon is
				// not offered again from cache.
				if(c_tmp_cur_zffs==2){//优惠券情况清空
					((pubapplication)getApplication()).c_cur_tmp_webyhqxml="";
				}
				((pubapplication)getApplication()).showpubToast(c_tmp_cur_lbname+"支付成功！"+"请可以去分享了，谢谢！");
				//去除广告
				if(c_tmp_cur_lb==11&&((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){
					if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
							||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
							||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
							||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
					}else{
						String c_adc_rtn="";
						c_adc_rtn=setcjaddata();
						if(!c_adc_rtn.equalsIgnoreCase("ok")){
							((pubapplication)getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title),c_tmp_cur_lbname+"广告去除出现异常，您可以联系客服帮忙去除，谢谢！");
						}
					}
				}
			}else if(c_tmp_cur_lb==12){
				// Minutes since midnight decide the message. 9:00 is 540 and 17:20 is 1040, both
				// counted as working hours, while 17:21 (1041) gets the after-hours text.
				Calendar cal = Calendar.getInstance();		
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int mins = cal.get(Calendar.MINUTE);
				float mintimeo=hour*60+mins;
				String hintinfo="";
				if(mintimeo>=(9*60+0)&&mintimeo<=(17*60+20)){
					//在9:00-17:20之间
					hintinfo="委托提交成功！我们会在第一时间联系您，请耐心等待，谢谢！如果没有及时联系您，您可以主动联系我们客服，以便尽快处理您的委托订单。";
				}else{//下班时间
					hintinfo="委托提交成功！由于现在已下班，我们会上班后第一时间联系您，请耐心等待，谢谢！如果没有及时联系您，您可以主动联系我们客服，以便尽快处理您的委托订单。";	
				}
				new AlertDialog.Builder(this)
				.setTitle(R.string.hint_title)	
				.setMessage(hintinfo)
				.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_OK);
						finish();
					}
				})
				.show().setCanceledOnTouchOutside(false);
				// The return skips the common setResult and finish; the dialog's OK button does
				// both. Tapping outside cannot close the dialog.
				return;
			}else if(c_tmp_cur_lb==13){
				((pubapplication)getApplication()).c_cur_tmp_sxshow_flag=true;
				Calendar cal = Calendar.getInstance();		
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int mins = cal.get(Calendar.MINUTE);
				float mintimeo=hour*60+mins;
				String hintinfo="";
				if(mintimeo>=(9*60+0)&&mintimeo<=(17*60+20)){
					hintinfo="复制提交成功！您可以刷新一下页面看看是否已复制成功，如果没有请等待工作人员处理。我们会在第一时间帮你处理复制订单，请耐心等待，谢谢！到时会在我的定制贺卡列表中出现您复制的记录。";
				}else{//下班时间
					hintinfo="复制提交成功！您可以刷新一下页面看看是否已复制成功，如果没有请等待值班人员处理。由于现在已下班，我们值班人员看到后会在第一时间帮你处理复制订单，请耐心等待，谢谢！到时会在我的定制贺卡列表中出现您复制的记录。";
				}
				new AlertDialog.Builder(UserAdDZ.this)
				.setTitle(R.string.hint_title)
				.setMessage(hintinfo)
				.setPositiveButton(R.string.queren_btn,	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_OK);
						finish();
					}
				})
				.show().setCanceledOnTouchOutside(false);
				return;
			}else if(c_tmp_cur_lb==18){
				Calendar cal = Calendar.getInstance();		
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int mins = cal.get(Calendar.MINUTE);
				float mintimeo=hour*60+mins;
				String hintinfo="";
				if(mintimeo>=(9*60+0)&&mintimeo<=(17*60+20)){
					hintinfo="委托提交成功！我们会在第一时间帮你处理委托订单，请耐心等待，谢谢！到时会在我的视频列表中去下载即可。";
				}else{//下班时间
					hintinfo="委托提交成功！由于现在已下班，我们值班人员看到后会在第一时间帮你处理委托生成服务，请耐心等待，谢谢！到时会在我的视频列表中去下载即可。";
				}
				new AlertDialog.Builder(UserAdDZ.this)
				.setTitle(R.string.hint_title)
				.setMessage(hintinfo)
				.setPositiveButton(R.string.queren_btn,	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_OK);
						finish();
					}
				})
				.show().setCanceledOnTouchOutside(false);
				return;
			}else if(c_tmp_cur_lb==15){
				((pubapplication)getApplication()).showpubToast(c_tmp_cur_lbname+"支付成功！"+"会自动进行上传图片，上传图片成功后我们会根据您提交的资料进行安排印刷，请耐心等待，谢谢！");
			}else if(c_tmp_cur_lb==19){
				((pubapplication)getApplication()).c_pub_cur_uservip="1";//会员
				((pubapplication)getApplication()).c_pub_cur_usergrade="5";//代理

				((pubapplication)getApplication()).UpdateSQLUser(((pubapplication)getApplication()).c_pub_cur_user,"","","","","","","","","","","","","",
						1,1,"","","","","","","","","","","","",
						"","","","","","",((pubapplication)getApplication()).c_pub_cur_uservip,
						((pubapplication)getApplication()).c_pub_cur_usergrade,"","","","2099-12-31");
				((pubapplication)getApplication()).showpubToast(c_tmp_cur_lbname+"成功！"+"您已经是代理了。");
			}else{
				((pubapplication)getApplication()).showpubToast(c_tmp_cur_lbname+"成功！");
			}
			// Every other success ends the screen with RESULT_OK, which callers using codes 2000
			// or 2003 act on.
			setResult(RESULT_OK);
			finish();
		}else{//服务器没有执行成功
			// The failure message depends on the payment route; nothing local changes and the
			// screen stays open.
			if(c_tmp_cur_zffs==2){
				((pubapplication)getApplication()).showpubToast(c_tmp_cur_lbname+"失败！请检查您的优惠券是否已使用或已过期！");
			}else{
				((pubapplication)getApplication()).showpubToast(c_tmp_cur_lbname+"失败！请检查您输入是否有误！" );
			}

		}
	}
	
	//---------------------------------------------------------------------------------
	//退出事件
	private void chkexiteditdialog() {
		// Confirming finishes the activity without a result; cancelling keeps the screen as it is.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder      
		.setTitle(R.string.hello)      
		.setMessage(getResources().getString(R.string.pay_youdjqr) + c_tmp_cur_lbname + getResources().getString(R.string.pay_sflk))     
		.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {         
			public void onClick(DialogInterface dialog, int which)  {  
				finish();  
			}      
		})      
		.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {       
			public void onClick(DialogInterface dialog, int which) {   
              
			}
		}).create().show();	
	}
		
	/**
	 * Builds an Alipay order, has the server sign it through checkalipayorderata, checks the
	 * signed text still carries the expected fields, then pays on a background thread. The outcome
	 * arrives in load_handler as SDK_PAY_FLAG.
	 */
	private void alipay_mob(){
		//订单
		final String c_title;
		String c_title_per = edt_useraddz_text.getText().toString(); //标题前部分	
		// Types 8 and 19 use fixed subjects; all other types use the text field.
		switch(c_tmp_cur_lb) {
			case 8:
				c_title_per = getResources().getString(R.string.pay_kt) + getResources().getString(R.string.pay_kthy);
				break;
			case 19:
				c_title_per = getResources().getString(R.string.pay_kt) + getResources().getString(R.string.pay_jmdl);
				break;
		}

		c_title = (((pubapplication)getApplication()).c_pub_cur_user) + " - " + c_title_per;
		
		final String c_text = c_title; //内容
		final String c_mob = edt_useraddz_mob.getText().toString();	
		c_cur_tmp_price = edt_useraddz_kcfy.getText().toString();
		c_tmp_cur_price = Integer.valueOf(c_cur_tmp_price);
		// The order number is "android-", the user id and a timestamp to the second. The result
		// check later requires this exact text.
		c_cur_tmp_order = "android-" + ((pubapplication)getApplication()).c_pub_cur_user + "-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).toString();
		String c_price = c_tmp_cur_price + "";
		String c_price_pay = c_price;
		// The three accounts named in string resources pay 0.01, and the SDK_PAY_FLAG check
		// expects that same fee.
		if (((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser)) || ((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))
			|| ((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_guser))){
			c_price_pay = "0.01";
		}
		
		final String payInfo = checkalipayorderata("",c_title_per, c_text, c_price_pay, c_cur_tmp_order,c_mob);
		String c_ulrmme = "@" + payInfo;
		// The same four field checks as the result handler, with the same "@" shift so a partner
		// field at position 0 passes.
		if (c_ulrmme.indexOf("partner=\"" + ((pubapplication)this.getApplication()).mAlipay_PARTNER + "\"") > 0 && payInfo.indexOf("seller_id=\"" + ((pubapplication)this.getApplication()).mAlipay_SELLER + "\"")>0 
			&& payInfo.indexOf("out_trade_no=\"" + c_cur_tmp_order + "\"")>0 && payInfo.indexOf("total_fee=\"" + c_price_pay + "\"")>0){
			// 订单信息由服务器签名后返回到客户端进行调用
			Runnable payRunnable = new Runnable() {
				@Override
				public void run() {
					// 构造PayTask 对象
					Looper.prepare();
					PayTask alipay = new PayTask(UserAdDZ.this);
					// 调用支付接口
					String result = alipay.pay(payInfo, true);
					
					Message msg = new Message(); 
					msg.what = 1000; 
					msg.obj = result; 
					load_handler.sendMessage(msg);
					
					Looper.myLooper().quit();
					Looper.loop();
				}
			};

			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}else{
			// Single quotes in the server reply are replaced with a full-width mark before it goes
			// into the feedback text.
			String c_cur_tmp_os = payInfo.replace("\'", "‘");	
			//保存其他数据
			String c_text_before = "支付宝验证参数失败：网址："; //反馈的内容前部分
			String c_cur_urldomain = ((pubapplication)getApplication()).c_cur_hdshow_domain;
			if (c_cur_urldomain.length()==0){c_cur_urldomain = ((pubapplication)getApplication()).c_pub_webdomain_m;}
			final String c_fktext = c_text_before + c_cur_urldomain + "，类别：" + c_tmp_cur_lb + "，订单号：" + c_cur_tmp_order + "，金额：" + c_cur_tmp_price + "，返回值：" + c_cur_tmp_os; //反馈内容
			saveyjfkdata(c_fktext);
			
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname + "(" + getResources().getString(R.string.pay_zfbzf) + ")");
			btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname + "(" + getResources().getString(R.string.pay_wxzf) + ")");
			// After a failed check the buttons are relabelled and the alternative row is shown, so
			// the user can try WeChat.
			lay_useraddz_webpay.setVisibility(View.VISIBLE);//显示
			btn_useraddz_qrdz.setClickable(true);
			
			((pubapplication)getApplication()).showpubToast("验证失败，请返回重新进入操作试试或者使用微信支付试试！");
		}
		
	}

	/***
	 * 获取支付宝订单信息
	 */
	public String getOrderInfo(String subject,String p_body,String prices,String order_id) {
	     
	     // 签约合作者身份ID
	     String orderInfo = "partner=" + "\"" + ((pubapplication)this.getApplication()).mAlipay_PARTNER + "\"";  
	      
	     // 签约卖家支付宝账号
	     orderInfo += "&seller_id=" + "\"" + ((pubapplication)this.getApplication()).mAlipay_SELLER + "\"";
	      
	     // 商户网站唯一订单号
	     orderInfo += "&out_trade_no=" + "\"" + order_id + "\"";
	      
	     // 商品名称
	
	     orderInfo += "&subject=" + "\"" + subject + "\"";
	      
	     // 商品详情
	    orderInfo += "&body=" + "\"" + p_body + "\"";
	      
	     // 商品金额
	     orderInfo += "&total_fee=" + "\"" + prices + "\"";
	      
	     // 服务器异步通知页面路径 
	     orderInfo += "&notify_url=" + "\"" + "http://www.payhost.example/payment/alipay/phpserver/notify_url.php" + "\"";
	      
	     // 服务接口名称， 固定值
	     orderInfo += "&service=\"mobile.securitypay.pay\"";
	      
	     // 支付类型， 固定值
	     orderInfo += "&payment_type=\"1\"";
	      
	     // 参数编码， 固定值
	     orderInfo += "&_input_charset=\"utf-8\"";
	      
	     // 设置未付款交易的超时时间
	     orderInfo += "&it_b_pay=\"30m\"";
	      
	     // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
	     orderInfo += "&return_url=\"http://www.payhost.example\"";
	      
	     // Pairs are joined with "&" and each value is wrapped in double quotes, the same
	     // key="value" form that the payment checks search for, with partner first.
	     return orderInfo;
	}
	//检查验证数据(支付宝移动版)
	private String checkalipayorderata(String c_tmp_mxlb,String c_title,String c_text,String c_price_pay,String c_cur_tmp_order,String c_mob){
		 // Stays empty if the request throws, so alipay_mob's field checks fail and the failure
		 // path runs.
		 String c_ulrmme = "";
		 
		 // The query check hashes a fixed prefix with the app code and user id.
		 String c_querygetstr =MD5.lowMD5("wyx_alipay_zf_a" + getResources().getString(R.string.name_lm) + "&" + ((pubapplication)getApplication()).c_pub_cur_user);
		 String c_tmp_cur_lb_js = "1";
		 // Same category codes as the other payment routes: 21 for type 8, 40 for type 19, 1
		 // otherwise.
		 if (c_tmp_cur_lb==8){c_tmp_cur_lb_js="21";}else if(c_tmp_cur_lb==19){c_tmp_cur_lb_js="40";}
		 Map<String, String> params = new HashMap<String, String>();
		 params.put("partner", "\"" + ((pubapplication)this.getApplication()).mAlipay_PARTNER + "\"");
		 params.put("seller_id","\"" + ((pubapplication)this.getApplication()).mAlipay_SELLER + "\"");
		 params.put("out_trade_no","\"" + c_cur_tmp_order + "\"");
		 params.put("subject","\"" + c_title + "\"");
		 params.put("body","\"" + c_text + "\"");
		 params.put("total_fee","\"" + c_price_pay + "\"");
		 params.put("service","\"mobile.securitypay.pay\"");
		 params.put("payment_type","\"1\"");
		 params.put("_input_charset","\"utf-8\"");
		 params.put("it_b_pay","\"30m\"");
		 params.put("return_url","\"http://www.payhost.example\"");
		 try{
				String c_cur_urldomain = ((pubapplication)getApplication()).c_cur_hdshow_domain;
				if (c_cur_urldomain.length()==0){c_cur_urldomain = ((pubapplication)getApplication()).c_pub_webdomain_m;}
				c_ulrmme = pubfunc.sendPostRequest_code(c_cur_urldomain + ((pubapplication)getApplication()).c_wyx_alipay_zfurl + "?c_lm=" + c_tmp_cur_lb_js + "&c_mob=" + c_mob + "&c_uid=" + ((pubapplication)getApplication()).c_pub_cur_user + "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_hyqx=" + c_tmp_cur_hyqx + "&&c_ac=" + c_querygetstr, params, "utf-8", 6);
				// A reply is accepted only with no "http_error_", no "_error_" after position 0,
				// and "_ok_" after position 0. The signed text after "_ok_" is returned, so
				// "x_ok_partner=…" gives "partner=…". Otherwise the raw reply is returned and the
				// field checks reject it.
				if(c_ulrmme.indexOf("http_error_") < 0 && c_ulrmme.indexOf("_error_") <= 0 && c_ulrmme.indexOf("_ok_") > 0){
					c_ulrmme = c_ulrmme.substring(c_ulrmme.indexOf("_ok_") + 4);
				}
			}catch(Exception e){
				c_ulrmme = "";
			}
		return c_ulrmme;
	}		
		
	//反馈数据
	private void saveyjfkdata(String c_text){	
			//check
			String c_querygetstr =MD5.lowMD5("ixvevio_savepuddata_10" + ((pubapplication)getApplication()).GetNowDate(1));
			// A feedback record of kind 10, with the app version and device model and OS release
			// put before the message text.
			Map<String, String> params = new HashMap<String, String>();
			params.put("c_lb", "10");
			params.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
			String c_appcurversion = getResources().getString(R.string.version);
			String  tmp_cur_mob = "(手机：" + Build.MODEL + ",系统：" + Build.VERSION.RELEASE + ");";
			params.put("c_text", c_appcurversion + tmp_cur_mob + c_text);//增加版本号、手机类别
			params.put("c_mob", ((pubapplication)getApplication()).c_pub_cur_mob);
			params.put("c_email", "");
			params.put("c_url", "");
			params.put("c_ly", getResources().getString(R.string.user_reglyid));
			params.put("c_ac", c_querygetstr);
			params.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));	
			try{
				String c_cur_urldomain = ((pubapplication)getApplication()).c_cur_user_domain;
				if (c_cur_urldomain.length()==0){c_cur_urldomain = ((pubapplication)getApplication()).c_pub_webdomain_m;	}
				String c_cur_pdv = pubfunc.sendPostRequest(c_cur_urldomain + ((pubapplication)getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
				// A 400 reply is retried once on the other domain: from domain n to domain m, or
				// from anything else to n. Other replies and any exception are ignored.
				if (c_cur_pdv.equalsIgnoreCase("http_error_400")){
					if (c_cur_urldomain.equalsIgnoreCase(((pubapplication)getApplication()).c_pub_webdomain_n)){
						c_cur_urldomain = ((pubapplication)getApplication()).c_pub_webdomain_m;
					}else{
						c_cur_urldomain = ((pubapplication)getApplication()).c_pub_webdomain_n;
					}
					c_cur_pdv = pubfunc.sendPostRequest(c_cur_urldomain + ((pubapplication)getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
				}else if (c_cur_pdv.equalsIgnoreCase("1")){
				}
			}catch(Exception e){}
		
		
	}		
	//具体支付完成值
	private String setcjaddata(){
		// The reply replaces this default. The method returns "ok" only when the reply's first
		// <code> element reads ok, "" on a 400 reply or any exception, and the raw reply
		// otherwise.
		String c_ulrmme = "ok";
		try{
			Map<String, String> params = new HashMap<String, String>();
			String c_querygetstr =MD5.lowMD5("coop_eqy_save_11" + ((pubapplication)getApplication()).c_pub_cur_user);
			String c_querysig =MD5.lowMD5("coop_eqy_cjset_11" + c_tmp_cur_grade + "0" + ((pubapplication)getApplication()).c_pub_cur_user);
			params.put("lb", "11");
			params.put("user", ((pubapplication)getApplication()).c_pub_cur_user);
			params.put("cjid", c_tmp_cur_grade);
			params.put("sad", "0");
			params.put("sign", c_querygetstr);
			params.put("sign2", c_querysig);
			// Item types 5 and 6 go to the wby host, and all others to the wcj host.
			if (c_tmp_cur_gotype.equalsIgnoreCase("5") || c_tmp_cur_gotype.equalsIgnoreCase("6")){
				c_ulrmme = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)this.getApplication()).c_save_wcj_phpxml, params, "utf-8", 6);
			}else{
				c_ulrmme = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wcj_domain + ((pubapplication)this.getApplication()).c_save_wcj_phpxml, params, "utf-8", 6);
			}
			if (c_ulrmme.equalsIgnoreCase("http_error_400")){
				c_ulrmme = "";
			}else{
				DocumentBuilderFactory cats_factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder cats_builder = cats_factory.newDocumentBuilder();
				// The reply is parsed as XML. A missing <code> element or empty text throws, and
				// the catch turns that into "".
				Document cats_doc = cats_builder.parse(new ByteArrayInputStream(c_ulrmme.getBytes()));
				Element cats_root = cats_doc.getDocumentElement();
				NodeList cats_codes = cats_root.getElementsByTagName("code");
				String c_cur_code = cats_codes.item(0).getFirstChild().getNodeValue();
				if (c_cur_code.equalsIgnoreCase("ok")){
					c_ulrmme = "ok";
				}
			}
			params.clear();
			return c_ulrmme;
		}catch(Exception e){
			return "";
		}
	}
	//用户添加
	private String setusercjaddata(int lx){
		// Same contract as setcjaddata, but it sends the user grade as sdj with kind 12. lx 2
		// selects the wby host, any other value the wcj host.
		String c_ulrmme = "ok";
		try{
			Map<String, String> params = new HashMap<String, String>();
			String c_querygetstr =MD5.lowMD5("coop_eqy_save_12" + ((pubapplication)getApplication()).c_pub_cur_user);
			String c_querysig =MD5.lowMD5("coop_eqy_aduser_12" + c_tmp_cur_grade + "0" + ((pubapplication)getApplication()).c_pub_cur_user);
			params.put("lb", "12");
			params.put("user", ((pubapplication)getApplication()).c_pub_cur_user);
			params.put("sdj", c_tmp_cur_grade);
			params.put("sad", "0");
			params.put("sign", c_querygetstr);
			params.put("sign2", c_querysig);
			if (lx==2){
				c_ulrmme = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)this.getApplication()).c_save_wcj_phpxml, params, "utf-8", 6);
			}else{
				c_ulrmme = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wcj_domain + ((pubapplication)this.getApplication()).c_save_wcj_phpxml, params, "utf-8", 6);
			}
			if (c_ulrmme.equalsIgnoreCase("http_error_400")){
				c_ulrmme = "";
			}else{
				DocumentBuilderFactory cats_factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder cats_builder = cats_factory.newDocumentBuilder();
				Document cats_doc = cats_builder.parse(new ByteArrayInputStream(c_ulrmme.getBytes()));
				Element cats_root = cats_doc.getDocumentElement();
				NodeList cats_codes = cats_root.getElementsByTagName("code");
				String c_cur_code = cats_codes.item(0).getFirstChild().getNodeValue();
				if (c_cur_code.equalsIgnoreCase("ok")){
					c_ulrmme = "ok";
				}
			}
			params.clear();
			return c_ulrmme;
		}catch(Exception e){
			return "";
		}
	}
	/**
	 * With lx 1 the loading cover shows first. The worker prepares a Looper so the toasts and
	 * dialogs in saveuseraddzata can be created there, runs the save for lb 1, then posts lb to
	 * load_handler, which hides the cover.
	 */
	private void load_Thread(final int lb,int lx){
		//加载
		if (lx==1){
			closeloadshowpar(true);
		}
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				msg.what = lb;
				if (lb==1){saveuseraddzata();}
				load_handler.sendMessage(msg);			
				Looper.loop();
			}
		}).start();
	}
	/**
	 * Each call schedules one tick a second later and reschedules itself while the count is above
	 * zero. At zero it hides the overlay, refreshes the user from the server, records membership
	 * for types 8, 9 and 19, and finishes.
	 */
	private void pubfornum(){
		new Handler().postDelayed(new Runnable(){  public void run() { 
				i_loadshownum_num -= 1; 
				if (i_loadshownum_num>0){
					txt_loadshownum_num.setText(i_loadshownum_num + "");
					pubfornum();
				}else{
					loadshownumFramelayout.setVisibility(View.GONE);
					((pubapplication)getApplication()).showpubToast("支付成功");
					((pubapplication)getApplication()).readwebuseraddata("18",((pubapplication)getApplication()).c_pub_cur_user);
					// Default expiry. Only types 8 and 9 can replace it from the term below.
					String c_dqdate = "2099-12-31";
					// Both types 8 and 9 record level "1" and grade "1" here, unlike the cash
					// path, which gives type 9 level "5".
					if(c_tmp_cur_lb==8 || c_tmp_cur_lb==9){
						((pubapplication)getApplication()).c_pub_cur_uservip = "1";
						((pubapplication)getApplication()).c_pub_cur_mpgrade = "1";
						//动态密码
						String c_set_dtmm = ((pubapplication)getApplication()).c_pub_cur_ismp + ":" + ((pubapplication)getApplication()).c_pub_cur_mpgrade;


						//时间算法
						String c_cur_time = ((pubapplication)getApplication()).GetNowDate(2);
						String c_dqdate_year = ((pubapplication)getApplication()).compare_day(c_cur_time,365);

						//会员期限为1时保持长期有效
						if (!c_tmp_cur_hyqx.equalsIgnoreCase("1")){
							if (c_tmp_cur_hyqx.length()>0 && ((pubapplication)getApplication()).isNum(c_tmp_cur_hyqx) && Integer.valueOf(c_tmp_cur_hyqx)>1){
								c_dqdate = ((pubapplication)getApplication()).compare_day(((pubapplication)getApplication()).GetNowDate(2),Integer.valueOf(c_tmp_cur_hyqx));
							}else{
								c_dqdate = c_dqdate_year;
							}
						}
						((pubapplication)getApplication()).c_pub_cur_viptime = c_dqdate;
						((pubapplication)getApplication()).UpdateSQLUser(
								((pubapplication)getApplication()).c_pub_cur_user,
								"", "", "", "", "", "", "", "", "", "", "", "", "", 1, 1,
								"", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
								c_set_dtmm, "", "", ((pubapplication)getApplication()).c_pub_cur_uservip, "", "","", "", c_dqdate);
						((pubapplication)getApplication()).showpubToast("开通会员成功。如果您手机上还不是VIP会员状态，请到个人中心->设置->退出->重新登录试试。");
					}else if (c_tmp_cur_lb==19){
						((pubapplication)getApplication()).c_pub_cur_uservip = "1";
						((pubapplication)getApplication()).c_pub_cur_usergrade = "5";
						c_dqdate = "2099-12-31";
						((pubapplication)getApplication()).c_pub_cur_viptime = c_dqdate;
						((pubapplication)getApplication()).UpdateSQLUser(((pubapplication)getApplication()).c_pub_cur_user, "", "", "", "", "", "", "", "", "" , "", "", "","", 1, 1, "", "", "", "", "","", "", "", "", "", "", "", "", "", "", "", "", "",((pubapplication)getApplication()).c_pub_cur_uservip, "", "","", "", c_dqdate);
					}
					// Only the online-payment types return RESULT_OK; the screen closes either
					// way.
					if (c_tmp_cur_lb==0||c_tmp_cur_lb==8||c_tmp_cur_lb==9||c_tmp_cur_lb==19){
						setResult(RESULT_OK);
					}
					finish();
				} 	 
			} 			 
		}, 1000); 
	}

    /**
     * Used around web page launches, the save thread and the handler's message 1 to cover the
     * screen while work runs.
     */
    private void closeloadshowpar(boolean bflag)//关闭或打开显示读写框
    {
        if(bflag)
        {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else
        {
            // Hiding is delayed by one second, while showing happens at once; a show call within
            // that second is overridden when the delayed hide runs.
            Handler handler=new Handler();
            // 延时执行
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    //backbtn键动作捕捉---------------------------------
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back always raises the leave dialog. The activity itself closes only through the
        // dialog's confirm button.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            chkexiteditdialog();
        }

        // Returning false for every key lets the system still handle it, so the back key runs the
        // exit check and also reaches the default handling.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code maps to one sub-screen started here; only RESULT_OK results change
        // anything.
        switch(requestCode){
            case (2001):
                if(resultCode==RESULT_OK)
                {
                    finish();
                }
                break;
            // A top-up or web payment finished. The balance is reloaded, and types 9, 10 and 11
            // then buy automatically if the new balance covers the price.
            case (2000):
                if (resultCode == RESULT_OK) {
                    ((pubapplication)getApplication()).readwebuseraddata("18",((pubapplication)getApplication()).c_pub_cur_user);
                    txt_useraddz_kyxj.setText("￥"+((pubapplication)getApplication()).c_pub_userxj_count+"元");
                    if (c_tmp_cur_lb==9||c_tmp_cur_lb==10||c_tmp_cur_lb==11)
                    {
                        // The balance text is parsed as a float and compared with the integer
                        // price; a balance of exactly the price is enough to start the opening
                        // step.
                        if(Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count)>=c_tmp_cur_price)
                        {
                            ((pubapplication)getApplication()).showpubToast("正在处理开通操作...");
                            load_Thread(1,1);
                        }
                    }
                }
                break;
            case (2002):
                if (resultCode == RESULT_OK) {
                    // Only types 11, 14 and 15 can get a spend-threshold discount. The coupon list
                    // leaves the discount string in c_cur_web_bycs and the code in
                    // c_cur_web_imgurl.
                    if (c_tmp_cur_lb==11||c_tmp_cur_lb==14||c_tmp_cur_lb==15)
                    {
                        String tmpmjhint=((pubapplication)getApplication()).c_cur_web_bycs;
                        if(tmpmjhint.length()>0)  //满减参数不为空
                        {
                            // The dash must be past index 0, so a value starting with a dash is
                            // ignored. For "100-20", the part before the dash is the spend
                            // threshold (100) and the part after is the amount taken off (20).
                            if(tmpmjhint.indexOf("-")>0) //能找到-
                            {
                                String tmpjprice=tmpmjhint.substring(tmpmjhint.indexOf("-")+1);
                                String tmpmprice=tmpmjhint.substring(0,tmpmjhint.indexOf("-"));
                                if(((pubapplication)getApplication()).isNum(tmpjprice))
                                {
                                    c_tmp_mj_jprice=Integer.valueOf(tmpjprice);
                                }
                                if(((pubapplication)getApplication()).isNum(tmpmprice))
                                {
                                    c_tmp_mj_mprice=Integer.valueOf(tmpmprice);
                                }
                            }
                            // Prices stay at their previous values when either part of the
                            // discount string is missing or non-numeric, so the threshold compare
                            // uses the last parsed numbers; with no dash at all both keep whatever
                            // was set before, zero on first use.
                            if(c_tmp_cur_oldprice>=c_tmp_mj_mprice)
                            {
                                // The discount is always applied to the original price, never to
                                // an already-reduced one, so repeated results do not stack.
                                // Example: 150 with "100-20" gives 130.
                                c_tmp_cur_price=c_tmp_cur_oldprice-c_tmp_mj_jprice;
                                txt_useraddz_yhmts.setText("享受满"+c_tmp_mj_mprice+"元减"+c_tmp_mj_jprice+"元优惠");
                                txt_useraddz_yhmhm.setText(((pubapplication)getApplication()).c_cur_web_imgurl);
                                c_tmp_cur_zffs=1;
                            }else
                            {
                                c_tmp_cur_price=c_tmp_cur_oldprice;
                                txt_useraddz_yhmts.setText("不享受满"+c_tmp_mj_mprice+"元减优惠");
                                txt_useraddz_yhmhm.setText("");
                                c_tmp_cur_zffs=1;
                            }
                            edt_useraddz_kcfy.setText(c_tmp_cur_price+"");
                            ((pubapplication)getApplication()).c_cur_web_imgurl="";
                            // A discount coupon still pays by cash; yhfs 2 tells the server a
                            // threshold discount was applied.
                            c_tmp_cur_yhfs=2;
                        }else{
                            // With no discount string the coupon pays the whole price, so the
                            // payment route switches to coupon and jumpqrzs only needs the code to
                            // be present.
                            txt_useraddz_yhmts.setText("优惠码抵扣");
                            txt_useraddz_yhmhm.setText(((pubapplication)getApplication()).c_cur_web_imgurl);
                            c_tmp_cur_zffs=2;
                            c_tmp_cur_yhfs=1;
                        }
                    }else
                    {
                        // Other types always treat the returned coupon as full payment.
                        txt_useraddz_yhmhm.setText(((pubapplication)getApplication()).c_cur_web_imgurl);
                        c_tmp_cur_zffs=2;
                        c_tmp_cur_yhfs=1;
                    }
                }
                break;
            case (2003):
                // Only a completed upgrade to a member level zeroes the price; any other level
                // leaves it unchanged.
                if (resultCode == RESULT_OK) {
                    if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                            ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
                    {
                        txt_useraddz_redhint.setText(getResources().getString(R.string.pay_youpthy)+getResources().getString(R.string.pay_mffshy)+"。");
                        btn_useraddz_sjvip.setVisibility(View.GONE);
                        // Members at these levels pay nothing, and the original price is set to
                        // zero too, so a later discount result cannot bring back a charge.
                        c_tmp_cur_price=0;
                        edt_useraddz_kcfy.setText(c_tmp_cur_price+"");
                        c_tmp_cur_oldprice=c_tmp_cur_price;
                    }
                }
                break;
            default:
                break;
        }

        // The base handler always runs after the request codes are handled here, including unknown
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Flag 5 means the payment returned and the count screen is shown; 6 or 7 means the
        // payment failed and the web payment route is offered. The flag is reset first so the same
        // outcome is not handled again on the next resume.
        if(((pubapplication)getApplication()).c_cur_wxpay_flag==5)
        {
            ((pubapplication)getApplication()).c_cur_wxpay_flag=0;
            loadshownumFramelayout.setVisibility(View.VISIBLE);
            pubfornum();
        }else if(((pubapplication)getApplication()).c_cur_wxpay_flag==6||((pubapplication)getApplication()).c_cur_wxpay_flag==7) //微信支付失败，改用支付宝支付
        {
            ((pubapplication)getApplication()).c_cur_wxpay_flag=0;
            lay_useraddz_webpay.setVisibility(View.VISIBLE);
            btn_useraddz_qrdz.setVisibility(View.VISIBLE);
            btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_zfbzf)+")");
            btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_wxzf)+")");
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.pay_wxzf)+getResources().getString(R.string.nav_fail)+"。试试支付宝支付。");
        }

        // The hint is rebuilt after any balance or membership change made by screens opened from
        // here.
        readshowhint();//读取提示信息
        super.onResume();
        //友盟统计-----------------------
        MobclickAgent.onResume(this);
    }

    /**
     * Paired with the Umeng onResume call so the analytics session closes when the screen leaves
     * the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计-----------------------
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
