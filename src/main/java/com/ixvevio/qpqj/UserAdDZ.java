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

public class UserAdDZ extends LanBaseActivity
{
	TextView txt_useraddz_kyxj,txt_frameewmkf_text,txt_useraddz_redhint,txt_useraddz_bzhint,
			txt_useraddz_yhmhm,txt_useraddz_yhmts,txt_loadshownum_num;
	LinearLayout lay_useraddz_name,lay_useraddz_webpay;
	Button btn_useraddz_qrdz,btn_useraddz_yhm,btn_useraddz_mobwebpay,btn_useraddz_mobwxpay,btn_useraddz_sjvip;
	EditText edt_useraddz_name,edt_useraddz_mob,edt_useraddz_kcfy,edt_useraddz_text;
	ImageView img_frameewmkf_show;
	private int c_tmp_cur_lb = 1;
	private String c_tmp_cur_lbname="图片定制";
	private int c_tmp_cur_price=100;
	private int c_tmp_cur_oldprice=100;
	private String c_tmp_cur_grade="0";
	private String c_tmp_cur_gotitle="";
	private String c_tmp_cur_gotext="";
	private String c_tmp_cur_gonum="";
	private String c_tmp_cur_gotype="";
	private String c_tmp_cur_gosort="";
	private String c_tmp_cur_goxlsort="";
	private String c_tmp_cur_hyqx="";
	private int c_tmp_cur_iszd=0;
	private int c_tmp_cur_xshy=0;
	//android input key 手机软键盘控制对象
	InputMethodManager tmp_cur_imm;
	int c_tmp_cur_zffs=1,c_tmp_cur_yhfs=1,c_tmp_mj_mprice=0,c_tmp_mj_jprice=0;
	String c_cur_tmp_order="",c_cur_tmp_price="";
	boolean c_tmp_wtjj_flag=false;
	private View loadshowFramelayout=null,ewmkfFramelayout=null,loadshownumFramelayout=null;
	private IWXAPI wexin_api;//微信
	private final int RETURN_PAY_CODE=2000;//支付请求
	private final int RETURN_ZFCG_CODE=2001;//支付成功请求
	private final int RETURN_SJVIP_CODE=2003;//升级会员
	private final int RETURN_YHQ_CODE=2002;//优惠券支付
	int i_loadshownum_num=6;
	private final int SDK_PAY_FLAG = 1000;
	private final int LOG_PAY_FLAG = 1001;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		super.onCreate(savedInstanceState);
		if(((pubapplication)getApplication()).isGoogleChannel()) {
			Toast.makeText(this, R.string.google_purchase_unavailable, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setContentView(R.layout.useraddz);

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

		if(((pubapplication)getApplication()).c_pub_cur_user.length()==0)
		{
			Intent tmp_intent=new Intent();
			tmp_intent.setClass(UserAdDZ.this, UserLogin.class);
			UserAdDZ.this.startActivity(tmp_intent);
			finish();
			return;
		}
		if(((pubapplication)getApplication()).c_cur_jf_isktzf.equalsIgnoreCase("1"))
		{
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

			if(tmp_cur_grade.length()>0 && ((pubapplication)getApplication()).isNum(tmp_cur_priceall))
				c_tmp_cur_grade=tmp_cur_grade;
			if(tmp_cur_priceall.length()>0 && !tmp_cur_priceall.equalsIgnoreCase("0") && ((pubapplication)getApplication()).isNum(tmp_cur_priceall))
				c_tmp_cur_price=Integer.valueOf(tmp_cur_priceall);
			onInit();
			c_tmp_cur_oldprice=c_tmp_cur_price;
			if(c_tmp_cur_iszd==1)
			{
				readautozf();
			}
		}
		else
		{
			((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),"您好，暂时不支持支付功能！");
			finish();
		}
	}

	//加载显示方法
	private Handler load_handler = new Handler()
	{
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					closeloadshowpar(false);
					break;
				case 99:
					//显示无网络或网络不良
					btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+getResources().getString(R.string.pay_kt)+getResources().getString(R.string.pay_kthy));
					btn_useraddz_qrdz.setClickable(true);
					lay_useraddz_webpay.setVisibility(View.VISIBLE);
					((pubapplication)getApplication()).showpubToast("网络链接失败，请重新支付！");
					break;
				case SDK_PAY_FLAG:
				{
					AliPayResult payResult = new AliPayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签
					String resultInfo = payResult.getResult();

					String resultStatus = payResult.getResultStatus();

					// 判断resultStatus 为9000则代表支付成功
					//判断返回参数中是否包含相关安全校验参数
					String tmp_cur_check="@"+resultInfo;
					boolean c_is_check=true;
					String tmp_cur_totalfee=""+c_tmp_cur_price;
					if(((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))||
							((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))||
							((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_guser)))
						tmp_cur_totalfee="0.01";
					if(tmp_cur_check.indexOf("partner=\""+((pubapplication)getApplication()).mAlipay_PARTNER+"\"")<=0)
						c_is_check=false;
					if(c_is_check && resultInfo.indexOf("seller_id=\""+((pubapplication)getApplication()).mAlipay_SELLER+"\"")<=0)
						c_is_check=false;
					if(c_is_check && resultInfo.indexOf("out_trade_no=\""+c_cur_tmp_order+"\"")<=0)
						c_is_check=false;
					if(c_is_check && resultInfo.indexOf("total_fee=\""+tmp_cur_totalfee+"\"")<=0)
						c_is_check=false;

					btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+getResources().getString(R.string.pay_kt)+getResources().getString(R.string.pay_kthy));
					btn_useraddz_qrdz.setClickable(true);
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
						btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_zfbzf)+")");
						btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_wxzf)+")");

						lay_useraddz_webpay.setVisibility(View.VISIBLE);
					}
					break;
				}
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

}
