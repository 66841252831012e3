package com.ixvevio.qpqj;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class UserAdDZ extends LanBaseActivity {
	// 变量声明
	private IWXAPI wexin_api;
	EditText edt_useraddz_text, edt_useraddz_mob, edt_useraddz_kcfy,  edt_useraddz_name;
	TextView txt_useraddz_kyxj, txt_useraddz_bzhint, txt_useraddz_redhint;
	private int c_tmp_cur_lb = 1, c_tmp_cur_price = 100, c_tmp_cur_oldprice = 100, c_tmp_cur_xshy = 0;
	private String c_tmp_cur_lbname = "图片定制", c_tmp_cur_grade = "0", c_tmp_cur_gotitle = "", c_tmp_cur_gotext = "";
	private String c_tmp_cur_gonum = "", c_tmp_cur_gotype = "", c_tmp_cur_gosort = "", c_tmp_cur_goxlsort="";
	private String c_tmp_cur_hyqx = "";
	InputMethodManager tmp_cur_imm;
	private View loadshowFramelayout = null;// 加载状态显示
	private View ewmkfFramelayout = null;// 客服二维码显示
	LinearLayout lay_useraddz_name;
	Button btn_useraddz_qrdz, btn_useraddz_mobwxpay, btn_useraddz_mobwebpay, btn_useraddz_sjvip, btn_useraddz_yhm;
	LinearLayout lay_useraddz_webpay;
	TextView txt_useraddz_yhmhm, txt_useraddz_yhmts;
	//声明二开客服
	TextView txt_loadshownum_num, txt_frameewmkf_text;
	private View loadshownumFramelayout=null;
	ImageView img_frameewmkf_show;
	boolean c_tmp_wtjj_flag=false;
	/**
	 * 初始化方法
	 */
	private void onInit() {
		// 初始化变量
		((pubapplication) getApplication()).c_cur_wxpay_flag=0;//清空防止重提
		wexin_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Service.INPUT_METHOD_SERVICE);
		//公共框架定义
		LayoutInflater loadshow_inflater = super.getLayoutInflater();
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
		onKFInit();
		LayoutInflater loadshownum_inflater = super.getLayoutInflater();
		loadshownumFramelayout = loadshownum_inflater.inflate(R.layout.loadshownum, null);
		layentnullInfo.addView(loadshownumFramelayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		txt_loadshownum_num=(TextView)loadshownumFramelayout.findViewById(R.id.txt_loadshownum_num);
		loadshownumFramelayout.setVisibility(View.GONE);// 隐藏
		//加载输入载体
		edt_useraddz_mob=(EditText)findViewById(R.id.edt_useraddz_mob);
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
		lay_useraddz_webpay = (LinearLayout) findViewById(R.id.lay_useraddz_webpay);lay_useraddz_webpay.setVisibility(View.GONE);
		btn_useraddz_mobwxpay= (Button) findViewById(R.id.btn_useraddz_mobwxpay);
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
		txt_useraddz_yhmhm= (TextView) findViewById(R.id.txt_useraddz_yhmhm); txt_useraddz_yhmhm.setText("");
		txt_useraddz_yhmts= (TextView) findViewById(R.id.txt_useraddz_yhmts); txt_useraddz_yhmts.setText("");
		btn_useraddz_yhm= (Button) findViewById(R.id.btn_useraddz_yhm);
		lay_useraddz_name = (LinearLayout) findViewById(R.id.lay_useraddz_name);lay_useraddz_name.setVisibility(View.GONE);
		edt_useraddz_name= (EditText) findViewById(R.id.edt_useraddz_name);
		//0元委托
		TextView txt_useraddz_jjflag=(TextView) findViewById(R.id.txt_useraddz_jjflag);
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
			if(edt_useraddz_mob.getText().length()==0){
				edt_useraddz_mob.setText("13");
			}
		} else if (c_tmp_cur_lb == 8) {// 开通会员
			c_tmp_cur_lbname = getResources().getString(R.string.pay_kt) + getResources().getString(R.string.pay_kthy);
			if (c_tmp_cur_price == 0) {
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
			if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")==false
			&&((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")==false
			&&((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")==false
			&&((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")==false){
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
			if(btn_useraddz_qrdz.getVisibility() == View.VISIBLE && lay_useraddz_webpay.getVisibility() == View.VISIBLE){
				btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname 
						+ "(支付宝支付)");
				btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname 
						+ "(微信支付)");
			}else{
				btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname);
				btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname); 
			}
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
		if(Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count)>=c_tmp_cur_price){
			btn_useraddz_xjcz.setVisibility(View.GONE);
		}
		btn_useraddz_xjcz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				readjumpcz(1);
			}
		});
		// 充值记录或开通寄语
		btn_useraddz_help.setOnClickListener(new View.OnClickListener() {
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
			public void onClick(View v) {
				//利用优惠卷功能设置结果集地址为空
				((pubapplication)getApplication()).c_cur_web_imgurl="";
				((pubapplication)getApplication()).c_cur_web_bycs="";
				// 打开列表页面，进行选择
				Intent intent = new Intent();
				intent.setClass(UserAdDZ.this, UserYHQList.class);
				Bundle bundle = new Bundle();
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

}
