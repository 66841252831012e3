package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserAdDZ extends LanBaseActivity  {
	private int c_tmp_cur_lb = 1; //1-图片订制
	private String c_tmp_cur_lbname = "图片定制"; //名称

	private int c_tmp_cur_price = 100; //价格

	private String c_tmp_cur_grade = "0"; //修改后具体价格参数
	private String c_tmp_cur_gotype = ""; //修改后具体价格参数
	private String c_tmp_cur_hyqx = ""; //修改后具体价格参数
	EditText edt_useraddz_mob,edt_useraddz_kcfy,edt_useraddz_text;
	LinearLayout lay_useraddz_webpay;
	Button btn_useraddz_qrdz,btn_useraddz_mobwxpay;

	String c_cur_tmp_order = "",c_cur_tmp_price = "";

	TextView txt_loadshownum_num;
	private View loadshownumFramelayout = null;
	int i_loadshownum_num  = 6;


	private Handler load_handler;
	
	//---------------------------------------------------------------------------------
	//退出事件
	private void chkexiteditdialog() {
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
		
	private void alipay_mob(){
		//订单
		final String c_title;
		String c_title_per = edt_useraddz_text.getText().toString(); //标题前部分	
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
		c_cur_tmp_order = "android-" + ((pubapplication)getApplication()).c_pub_cur_user + "-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).toString();
		String c_price = c_tmp_cur_price + "";
		String c_price_pay = c_price;
		if (((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser)) || ((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))
			|| ((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_guser))){
			c_price_pay = "0.01";
		}
		
		final String payInfo = checkalipayorderata("",c_title_per, c_text, c_price_pay, c_cur_tmp_order,c_mob);
		String c_ulrmme = "@" + payInfo;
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
					
					Looper.loop();
				}
			};

			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}else{
			String c_cur_tmp_os = payInfo.replace("\'", "‘");	
			//保存其他数据
			String c_text_before = "支付宝验证参数失败：网址："; //反馈的内容前部分
			String c_cur_urldomain = ((pubapplication)getApplication()).c_cur_hdshow_domain;
			if (c_cur_urldomain.length()==0){c_cur_urldomain = ((pubapplication)getApplication()).c_pub_webdomain_m;}
			final String c_fktext = c_text_before + c_cur_urldomain + "，类别：" + c_tmp_cur_lb + "，订单号：" + c_cur_tmp_order + "，金额：" + c_cur_tmp_price + "，返回值：" + c_cur_tmp_os; //反馈内容
			saveyjfkdata(c_fktext);
			
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname + "(" + getResources().getString(R.string.pay_zfbzf) + ")");
			btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname + "(" + getResources().getString(R.string.pay_wxzf) + ")");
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
	      
	     return orderInfo;
	}
	//检查验证数据(支付宝移动版)
	private String checkalipayorderata(String c_tmp_mxlb,String c_title,String c_text,String c_price_pay,String c_cur_tmp_order,String c_mob){
		 String c_ulrmme = "";
		 
		 String c_querygetstr =MD5.lowMD5("wyx_alipay_zf_a" + getResources().getString(R.string.name_lm) + "&" + ((pubapplication)getApplication()).c_pub_cur_user);
		 String c_tmp_cur_lb_js = "1";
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
					String c_dqdate = "2099-12-31";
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
								"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
								c_set_dtmm, "", "", ((pubapplication)getApplication()).c_pub_cur_uservip, "", "","", "", c_dqdate);
						((pubapplication)getApplication()).showpubToast("开通会员成功。如果您手机上还不是VIP会员状态，请到个人中心->设置->退出->重新登录试试。");
					}else if (c_tmp_cur_lb==19){
						((pubapplication)getApplication()).c_pub_cur_uservip = "1";
						((pubapplication)getApplication()).c_pub_cur_usergrade = "5";
						c_dqdate = "2099-12-31";
						((pubapplication)getApplication()).c_pub_cur_viptime = c_dqdate;
						((pubapplication)getApplication()).UpdateSQLUser(((pubapplication)getApplication()).c_pub_cur_user, "", "", "", "", "", "", "", "", "" , "", "", "","", 1, 1, "", "", "", "", "","", "", "", "", "", "", "", "", "", "", "", "", "",((pubapplication)getApplication()).c_pub_cur_uservip, "", "","", "", c_dqdate);
					}
					if (c_tmp_cur_lb==0||c_tmp_cur_lb==8||c_tmp_cur_lb==9||c_tmp_cur_lb==19){
						setResult(RESULT_OK);
					}
					finish();
				} 	 
			} 			 
		}, 1000); 
	}

	
}
