package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;

public class UserAdDZ extends LanBaseActivity {
    /** 下属控件. */
	EditText edt_useraddz_mob,edt_useraddz_kcfy,edt_useraddz_text;
	Button btn_useraddz_qrdz,btn_useraddz_mobwxpay,btn_useraddz_mobwebpay;
	TextView txt_useraddz_bzhint;
	private IWXAPI wexin_api;

    /** 临时变量. */
    private int c_tmp_cur_lb =1;
    private String c_tmp_cur_lbname="图片定制";
    private int c_tmp_cur_price=100;
    private String c_tmp_cur_gotitle ="";
    private String c_tmp_cur_gosort ="";// 大类
    private String c_tmp_cur_goxlsort ="";// 小类
    private String c_tmp_cur_hyqx="";
    private int c_tmp_cur_xshy=0;

    /** 主变量. */
	String c_cur_tmp_price="";// 当前充值的金额

  // 调用微信支付
  private void jumpwxzf()
  {
	  if (((pubapplication) getApplication()).checkApkExist(
				UserAdDZ.this, "com.tencent.mm"))
	  {
			// 1、2：直接调起微信支付；其它：引导到微信公众号中支付
			if (((pubapplication) getApplication()).c_cur_wx_paysdk.equalsIgnoreCase("1") || 
					((pubapplication) getApplication()).c_cur_wx_paysdk.equalsIgnoreCase("2"))
				{
					String mobphone="",tmp_monery="",tmp_context="",c_tmp_info_wxurl="";
					if(edt_useraddz_kcfy.getText().toString().length()==0 || edt_useraddz_kcfy.getText().toString().length()>=6)
					{
						((pubapplication) getApplication()).showpubToast("对不起，请正确输入您要充值的金额！");
						return;
					}
					tmp_context=edt_useraddz_text.getText().toString();
					mobphone=edt_useraddz_mob.getText().toString();
					if(mobphone.length()==0) mobphone="13";
					c_cur_tmp_price=edt_useraddz_kcfy.getText().toString();
					c_tmp_cur_price = Integer.valueOf(c_cur_tmp_price);
					if(c_tmp_cur_price<1)
					{
						((pubapplication) getApplication()).showpubDialog(this, getResources().getString(
								R.string.hint_title), "对不起，充值金额必须大于等于1元。");
						return;
					}
					final String c_tmp_quedz_btn=btn_useraddz_qrdz.getText().toString();
					btn_useraddz_qrdz.setText("正在调用微信支付，请稍等...");
					btn_useraddz_mobwxpay.setText("正在调用微信支付，请稍等...");
					btn_useraddz_qrdz.setClickable(false);
					btn_useraddz_mobwebpay.setEnabled(false); 
					btn_useraddz_mobwxpay.setEnabled(false);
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
					c_tmp_info_wxurl=tmp_monery.replaceAll(" ", "%20");
					((pubapplication) getApplication()).showpubToast("正在获取微信支付订单，请稍等...");
					try
					{
					byte[] tmpweb=pubfunc.getContent_byte(c_tmp_info_wxurl,"utf-8",6);
					if (tmpweb==null || tmpweb.length<=0)
					{
						((pubapplication) getApplication()).showpubToast("微信支付服务器请求错误");
						saveyjfkdata("微信支付错误：网址："+c_tmp_info_wxurl+"，错误：服务器请求错误");
					}else
					{
							String c_tmp_info_wxweb=new String(tmpweb);
							if(c_tmp_info_wxweb.indexOf("{")>0)
							{
								c_tmp_info_wxweb=c_tmp_info_wxweb.substring(c_tmp_info_wxweb.indexOf("{"));
							}
							JSONObject jsonObject= new JSONObject(c_tmp_info_wxweb);
							if(jsonObject.has("appid"))// 错误返回信息
							{
								((pubapplication) getApplication()).showpubToast("返回错误"+jsonObject.getString("retmsg"));
								saveyjfkdata("微信支付失败：网址："+c_tmp_info_wxurl+"，错误："+jsonObject.getString("retmsg"));
							}
							else
							{
								final PayReq req = new PayReq();
					            String prepayid = jsonObject.getString("package").replace("prepay_id=", "");
					            req.appId =jsonObject.getString("appId");
					            req.partnerId = ((pubapplication) getApplication()).c_pub_wx_parterid;
					            req.prepayId = prepayid;
					            req.packageValue = "Sign=WXPay";
					            req.nonceStr = jsonObject.getString("nonceStr");
					            req.timeStamp = jsonObject.getString("timeStamp").replace("\"", "");
					            String sign =  MD5.getMD5("appid="+req.appId+"&noncestr="+req.nonceStr+"&package="+req.packageValue
					            +"&partnerid="+req.partnerId+"&prepayid="+req.prepayId+"&timestamp="
					            +req.timeStamp+"&key="+((pubapplication) getApplication()).c_pub_wx_apikey
					            ).toUpperCase();
					            req.sign = sign;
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
	 if(c_tmp_cur_lb==0 || c_tmp_cur_lb==8)
	 {
		 txt_useraddz_bzhint.setText(txt_useraddz_bzhint.getText()+ "\n\n提示：如需发票请联系客服索取。");
	 }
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
				
				if(!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))// 代理用户
				{
					btn_useraddz_qrdz.setText("您已经是代理会员，请直接点返回即可");
				}

	 }
  }

	
	
  // 会员费用
  private void readhyfy()
  {
				String c_tmp_monery_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
		        if(c_tmp_monery_url.length()==0)
		        {
		        	c_tmp_monery_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
		        }
		        String c_gowap_url="",c_go_isclose="0",c_tmp_hyxx="";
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
				callopenweb(c_gowap_url, 0, 0, "", "", "", 0,c_go_isclose);// 会员服务
  }
  // 定制充值
  private void readjumpcz(int c_sfdb)
  {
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
      startActivityForResult(intent,2000);  
  }
  // 调用其它网页
  private void callopenweb(String web_url,int c_cur_zoom,int c_cur_share,
			  String c_cur_share_url,String c_cur_share_text,String c_cur_share_subject,int c_lxdz_wap,String c_go_isclose)
  {
	  
  	if(((pubapplication) getApplication()).isNetworkAvailable() == true)
  	{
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

}
