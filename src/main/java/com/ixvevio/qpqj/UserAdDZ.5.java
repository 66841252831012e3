package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UserAdDZ extends LanBaseActivity {
	private int c_tmp_cur_lb=1;
	private String c_tmp_cur_lbname="图片定制";
	private int c_tmp_cur_price=100;
	private String c_tmp_cur_grade = "0";
	private String c_tmp_cur_gotitle="";
	private String c_tmp_cur_gonum="";
	private String c_tmp_cur_gotype="";
	private String c_tmp_cur_hyqx="";
	
	int c_tmp_cur_zffs=1;//2=优惠券
	int c_tmp_cur_yhfs=1;
	boolean c_tmp_wtjj_flag=false;

	TextView txt_useraddz_yhmhm;
	EditText edt_useraddz_text;
	EditText edt_useraddz_name;
	EditText edt_useraddz_mob;
	
	private void saveuseraddzata(){
		String rtn_str="";
		boolean c_save_online_flag=true;

		String c_cur_pricestr=String.valueOf(c_tmp_cur_price);
		String c_cur_lbstr=String.valueOf(c_tmp_cur_lb);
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
		if(c_tmp_cur_lb==14||c_tmp_cur_lb==15){
			c_cur_txt =c_cur_txt+ "(" + edt_useraddz_name.getText().toString() + ")";
			if(c_tmp_cur_gotitle.length()>0){
				c_cur_txt =c_tmp_cur_gotitle+"；"+c_cur_txt;
			}
		}
		String c_cur_tjuser="";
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
			if(c_tmp_cur_zffs==1){
				((pubapplication)getApplication()).c_pub_userxj_count=String.valueOf(Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count)-c_tmp_cur_price);
				if(((pubapplication)getApplication()).c_pub_userxj_count.indexOf(".")>0){
					if(Integer.valueOf(((pubapplication)getApplication()).c_pub_userxj_count.substring(((pubapplication)getApplication()).c_pub_userxj_count.indexOf(".")+1))==0){
						((pubapplication)getApplication()).c_pub_userxj_count =((pubapplication)getApplication()).c_pub_userxj_count.substring(0, ((pubapplication)getApplication()).c_pub_userxj_count.indexOf("."));
					}
				}
			}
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
			setResult(RESULT_OK);
			finish();
		}else{//服务器没有执行成功
			if(c_tmp_cur_zffs==2){
				((pubapplication)getApplication()).showpubToast(c_tmp_cur_lbname+"失败！请检查您的优惠券是否已使用或已过期！");
			}else{
				((pubapplication)getApplication()).showpubToast(c_tmp_cur_lbname+"失败！请检查您输入是否有误！" );
			}

		}
	}
}
