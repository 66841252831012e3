package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.ClipPicture;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MMAlert;
import com.ixvevio.qpqj.tools.MusicPlayer;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HBPTView extends LanBaseActivity {

	// 通讯绑定类
	private Handler load_handler;
	private WebView mWebmainView = null;
	private View loadshowFramelayout = null;

	private ProgressDialog progressDialog;
	private int c_afferent_fs = 4;
	private String c_afferent_linkid = "";
	private String c_afferent_hlid = "";

	private String c_afferent_title = "";
	private String c_afferent_price = "0";
	private String c_afferent_zfprice = "0";
	private int c_screen_w = 480;
	private int c_screen_h = 800;
	private String c_cur_ptmb_falg = "0";
	private String c_cur_ptmb_width = "351";
	private String c_cur_ptmb_height = "351";
	private int c_cur_scsp_fs = 1;
	List<String> tmppic_list = new ArrayList<>();
	private MusicPlayer cur_mp3play = new MusicPlayer();

	// 通讯赋值变量
	private String cur_tmp_returnxml = "";
	private View loadshowFrameEditlayout = null;
	private String cur_hl_itemid = "";
	private String cur_hl_lat = "";
	private String cur_hl_lng = "";
	private boolean c_tmp_edit_flag = false;
	private boolean c_tmp_isyouedit_flag = false;
	private boolean c_tmp_issave_flag = false;

	//执行FFmpegKit
	private void execFFmpegBinary(final String tmp_cmd,final String tmp_path,final String tmp_name,final String tmp_oldname,final int tmp_num) {
		// Message 30 sets the progress text. For a tmp_num other than 1 or 2 it is sent with an
		// empty bundle.
		final Message msg = new Message();
		msg.what = 30;
		Bundle bl = new Bundle();
		switch(tmp_num){
			case 1:
				bl.putString("msg_a", getResources().getString(R.string.pic_noclock));
				break;
			case 2:
				bl.putString("msg_a", getResources().getString(R.string.video_noclock));
				break;
		}
		msg.setData(bl);
		load_handler.sendMessage(msg);
		// Touching outside the dialog must not close it while encoding runs. The success branches
		// turn this back on before dismissing.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		FFmpegKit.executeAsync(tmp_cmd, new FFmpegSessionCompleteCallback() {

			@Override
			public void apply(FFmpegSession session) {

				if (ReturnCode.isSuccess(session.getReturnCode())) {
					// SUCCESS
					switch (tmp_num) {
						case 1:
							// The source file is removed only after FFmpeg reports success; on
							// failure it is kept and only an error message is posted.
							File f = new File(tmp_oldname);
							if (f.exists()) {
								f.delete();
							}
							progressDialog.setCanceledOnTouchOutside(true);
							progressDialog.dismiss();
							Intent c_go_play = new Intent(HBPTView.this, UserGifPlay.class);
							Bundle c_play_bl = new Bundle();
							c_play_bl.putString("c_in_giffile", tmp_path+tmp_name);
							c_play_bl.putString("c_in_price", "0");
							// Template flag "1" passes c_in_flag=false to the GIF player, and
							// every other value passes true.
							if(c_cur_ptmb_falg.equalsIgnoreCase("1")){
								c_play_bl.putBoolean("c_in_flag", false);
							}else{
								c_play_bl.putBoolean("c_in_flag", true);
							}
							c_play_bl.putInt("c_in_fs", 1);
							c_go_play.putExtras(c_play_bl);
							startActivity(c_go_play);
							break;
						case 2:
							File f2 = new File(tmp_oldname);
							if (f2.exists()) {
								f2.delete();
							}
							progressDialog.setCanceledOnTouchOutside(true);
							progressDialog.dismiss();
							// The quota check runs only after the video has been produced, so a
							// successful render is what uses up the daily allowance. The result
							// becomes the player's c_in_flag.
							boolean c_play_isfree_flag = chkhbspcs();
							Intent c_go_video = new Intent(HBPTView.this, UserVedioPlay.class);
							Bundle c_video_bl = new Bundle();
							c_video_bl.putString("c_go_sppath", tmp_path);
							c_video_bl.putString("c_go_spfile", tmp_name);
							c_video_bl.putString("c_go_sptype", "1");
							c_video_bl.putString("c_in_cjid", "");
							c_video_bl.putString("c_in_type", "");
							c_video_bl.putString("c_in_title", "");
							c_video_bl.putString("c_in_price", c_afferent_price);
							c_video_bl.putBoolean("c_in_flag", c_play_isfree_flag);
							c_video_bl.putInt("c_in_fs", 5);
							c_go_video.putExtras(c_video_bl);
							startActivity(c_go_video);
							break;
					}
				} else {
					Message msg_a = new Message();
					msg_a.what = 10;
					Bundle bl =new Bundle();
					bl.putString("msg_b", getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail));
					msg_a.setData(bl);
					load_handler.sendMessage(msg_a);
				}
			}
		}, new LogCallback() {
			@Override
			public void apply(Log log) {
			}
		}, new StatisticsCallback() {
			@Override
			public void apply(Statistics statistics) {
				// Progress is reported only for video jobs (mode 2). statistics.getTime() is in
				// milliseconds, so 3500 becomes 3.5 and the text shows 4.5; the shown value
				// carries a fraction and is not rounded.
				if(tmp_num==2){
					double temp = statistics.getTime()/1000.0;
					Message msg1 = new Message();
					msg1.what = 30;
					Bundle bl1 = new Bundle();
					bl1.putString("msg_a", "正在生成视频(总长10秒,正在处理第"+(temp+1)+"秒)，请不要关闭窗体，请稍等...");
					msg1.setData(bl1);
					load_handler.sendMessage(msg1);
				}
			}
		});
	}

	private boolean chkhbspcs(){
		// Membership levels 1, 2, 5 and 6 always pass without reading or changing the daily count.
		if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
			// 这些会员等级不受次数限制
			return true;
		}else{
			// Mode 2 never grants the free use and leaves the stored daily count untouched.
			if(c_cur_scsp_fs==2){
				return false;
			}else{
				// Free-use quota for non-exempt members: one use per calendar day, tracked in the
				// "app_haoping_set" preferences as a count plus the date it applies to. The count
				// is raised and saved before the check, so each call spends one use even when it
				// ends up returning false.
				int tmp_s_hbspcs_num = 0;
				String tmp_s_hbspcs_date = "";
				SharedPreferences shared = getSharedPreferences("app_haoping_set", 0);
				tmp_s_hbspcs_num = shared.getInt("s_hbspcs_num", 0);
				tmp_s_hbspcs_date = shared.getString("s_hbspcs_date", "");
				String c_cur_soft_date = ((pubapplication)getApplication()).GetNowDate(1);
				// Same day as the stored date means another use today; a new day resets the count
				// to 1 and stores today's date. Example: the first call on a day saves 1 and
				// returns true, and a second call that day saves 2 and returns false.
				if(c_cur_soft_date.equalsIgnoreCase(tmp_s_hbspcs_date)){
					tmp_s_hbspcs_num = tmp_s_hbspcs_num + 1;
				}else{
					tmp_s_hbspcs_num = 1;
					tmp_s_hbspcs_date = c_cur_soft_date;
				}
				SharedPreferences.Editor sharedata = shared.edit();
				sharedata.putInt("s_hbspcs_num", tmp_s_hbspcs_num);
				sharedata.putString("s_hbspcs_date", tmp_s_hbspcs_date);
				sharedata.commit();
				if(tmp_s_hbspcs_num > 1){
					return false;
				}else{
					return true;
				}
			}
		}
	}

	private void jumpxcjspay(){
		// The amount charged is copied from the passed-in price, and the payment screen's result
		// comes back with request code 1003.
		c_afferent_zfprice = c_afferent_price;
		((pubapplication)getApplication()).c_cur_tmp_zfshow_flag = false;
		Intent intent = new Intent();
		Bundle bl = new Bundle();
		intent.setClass(this, UserAdDZ.class);
		bl.putInt("c_go_lb", 17);
		bl.putString("c_go_grade", c_afferent_linkid);
		bl.putString("c_go_price", c_afferent_zfprice);   //支付金额
		bl.putString("c_go_num", "");
		bl.putString("c_go_type", "");
		bl.putString("c_go_sort", "");
		bl.putString("c_go_xlsort", "");
		bl.putString("c_go_title", c_afferent_title);
		bl.putString("c_go_text", "");
		bl.putInt("c_go_zd", 1);
		intent.putExtras(bl);
		startActivityForResult(intent, 1003);
	}
	private void jumpuserpay(){
		Intent intent = new Intent();
		intent.setClass(this, UserAdDZ.class);
		Bundle bl = new Bundle();
		// The membership type and its price depend on the c_cur_jf_isktsy flag: "1" uses type 9 at
		// the c_cur_hyfy_pthy price, and anything else uses type 8 at the c_cur_hyfy_grhy price.
		if(((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")){
			bl.putInt("c_go_lb", 9);
			bl.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_pthy);   //支付金额
		}else{
			bl.putInt("c_go_lb", 8);
			bl.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_grhy);   //支付金额
		}
		bl.putString("c_go_grade", "1");
		bl.putString("c_go_num", "");
		bl.putString("c_go_type", "");
		bl.putString("c_go_sort", "");
		bl.putString("c_go_xlsort", "");
		bl.putString("c_go_title", "");
		bl.putString("c_go_text", "");
		bl.putInt("c_go_zd", 1);
		intent.putExtras(bl);
		startActivityForResult(intent, 1003);
	}

	private void jumpnewuserpay(){
		((pubapplication)getApplication()).c_cur_tmp_zfshow_flag = false;
		Intent intent = new Intent();
		Bundle bl = new Bundle();
		intent.setClass(this, UserPay.class);
		bl.putInt("c_go_lb", 2);
		bl.putString("c_go_grade", "");
		bl.putString("c_go_price", "");   //支付金额
		bl.putString("c_go_num", "");
		bl.putString("c_go_type", "");
		bl.putString("c_go_sort", "");
		bl.putString("c_go_xlsort", "");
		bl.putString("c_go_title", "升级会员");
		bl.putString("c_go_text", "");
		bl.putInt("c_go_zd", 1);
		intent.putExtras(bl);
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	private void readmaploc(){
		String tmp_go_lat = cur_hl_lat;
		String tmp_go_lng = cur_hl_lng;
		// An empty coordinate is sent as 0 so parsing does not fail. Values are parsed as float
		// before being stored as double, so precision beyond float is lost.
		if(tmp_go_lat.length()==0){
			tmp_go_lat = "0";
		}
		if(tmp_go_lng.length()==0){
			tmp_go_lng = "0";
		}
		Intent intent = new Intent();
		intent.setClass(this, mapweb.class);
		Bundle bl = new Bundle();
		bl.putString("c_areano", "");
		bl.putString("c_areaname", "");
		bl.putString("c_keyname", "");
		bl.putDouble("c_lat", Float.parseFloat(tmp_go_lat));
		bl.putDouble("c_lng", Float.parseFloat(tmp_go_lng));
		bl.putBoolean("c_flag", false);
		bl.putInt("c_fs", 1);
		intent.putExtras(bl);
		startActivityForResult(intent, 1004);
	}
	private void jumptoselewm(final int is_add){

		MMAlert.showAlert(this, "提示：如果您有别的二维码需求可以提交意见反馈给我们", this.getResources().getStringArray(R.array.select_ewm_item), null, new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) {
				switch (whichButton) {
					case 0:
						// With is_add==1, the current item id is cleared so the result is added as
						// a new element and not used to replace the selected one. For the image
						// picker, is_add selects request code 1020 (add) or 1005 (replace).
						if(is_add==1){
							cur_hl_itemid = "";
						}
						readmaploc();
						break;
					case 1:
						if(is_add==1){
							cur_hl_itemid = "";
						}
						loadshowFrameEditlayout.setVisibility(View.VISIBLE);
						break;
					case 2:
						if(is_add==1){
							ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(HBPTView.this, 1020);
						}else{
							ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(HBPTView.this, 1005);
						}
						break;
					default:
						break;
				}

			}
		});

	}
	private void setmapewm(String add_src){
		try {
			// Every saved image URI is also recorded in tmppic_list.
			String tmp_src = ((pubapplication)getApplication()).getOkHttpImageURI(0,add_src, MD5.getMD5(add_src)+".png");
			tmppic_list.add(tmp_src);
			// With a selected item id, only that element's image is replaced and the page is saved
			// after 1000 ms. Otherwise a new element is added with a time-based id, which also
			// becomes the current item.
			if(cur_hl_itemid.length()>0){
				mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+tmp_src+"');");
				loadwebpz(1000);
			}else{
				c_tmp_isyouedit_flag = true;
				cur_hl_itemid = "az"+System.currentTimeMillis();
				mWebmainView.loadUrl("javascript:AddElements(0,'"+cur_hl_itemid+"','"+tmp_src+"','[{\"cate\":6,\"isgl\":\"tyallewm\"}]',50,50);");
			}
		}catch (Exception ee){
			((pubapplication)getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title), "添加失败，保存二维码图时出错，请稍后再试试。");
		}

	}

	/**
	 * Posts a collect request for c_afferent_hlid. Returns "ok" for reply "1" and "ok_2" for reply
	 * "2", and in both cases appends the id plus a comma to the collected-id log. Any other reply
	 * is returned unchanged, and an exception returns "".
	 */
	private String collectionhlqjdata(){
		String return_data="";
		try {
			Map<String, String> params = new HashMap<String, String>();
			// Two request signatures. c_ac hashes a salt plus today's date, and c_ac2 hashes a
			// salt plus item id, user, unionid and app tag. The server reply decides the outcome,
			// so these fields must match what the request sends.
			String md5_str_data = "YOUR_SIGN_SALT_1"+((pubapplication)getApplication()).GetNowDate(1);
			String md5_str = MD5.lowMD5(md5_str_data);
			String md5_str2_data = "YOUR_SIGN_SALT_2"+c_afferent_hlid+((pubapplication)getApplication()).c_pub_cur_user+((pubapplication)getApplication()).c_pub_cur_wxunionid+"a"+getResources().getString(R.string.name_lm);
			String md5_str2 = MD5.lowMD5(md5_str2_data);
			params.put("c_lb", "53");
			params.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
			params.put("c_id", c_afferent_hlid);
			params.put("c_iscf", "1");
			params.put("c_unionid", ((pubapplication)getApplication()).c_pub_cur_wxunionid);
			params.put("c_app", "a"+getResources().getString(R.string.name_lm));
			params.put("c_ac", md5_str);
			params.put("c_ac2", md5_str2);
			params.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
			String c_cur_sendurl = ((pubapplication)getApplication()).c_cur_wzshow_domain;
			// An empty display domain falls back to the default mobile domain before the endpoint
			// path is added.
			if(c_cur_sendurl.length()==0){
				c_cur_sendurl = ((pubapplication)getApplication()).c_pub_webdomain_m;
			}
			c_cur_sendurl = c_cur_sendurl + ((pubapplication)getApplication()).c_save_pubdata_m_url;
			return_data = pubfunc.sendPostRequest(c_cur_sendurl, params, "utf-8", 6);
			if(return_data.equalsIgnoreCase("1")){
				((pubapplication)getApplication()).c_cur_tmp_colllog = ((pubapplication)getApplication()).c_cur_tmp_colllog + c_afferent_hlid+",";
				return "ok";
			}else if(return_data.equalsIgnoreCase("2")){
				((pubapplication)getApplication()).c_cur_tmp_colllog = ((pubapplication)getApplication()).c_cur_tmp_colllog + c_afferent_hlid+",";
				return "ok_2";
			}else{
				return return_data;
			}
		}catch (Exception ex){
			return "";
		}
	}
	/**
	 * 打开自身webview
	 */
	private void callopenweb(String cur_url,int c_zoom,int c_share,String c_share_url,String c_share_name,String c_share_text){
		// Opens the page only when a network is available; otherwise a network message is shown as
		// a toast.
		if(((pubapplication)getApplication()).isNetworkAvailable()==true){
			Intent c_go_web = new Intent();
			c_go_web.setClass(this, webmain.class);
			Bundle cb_web = new Bundle();
			cb_web.putInt("c_zoom", c_zoom);
			cb_web.putInt("c_share", c_share);
			cb_web.putString("c_cur_url", cur_url);
			cb_web.putString("c_share_url", c_share_url);
			cb_web.putString("c_share_name", c_share_name);
			cb_web.putString("c_share_text", c_share_text);
			cb_web.putString("c_go_isclose", "1");
			c_go_web.putExtras(cb_web);
			startActivity(c_go_web);
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}


	/*
	加载通讯线程
	 */
	private void load_Thread(final int tmp_lb,final int c_isshow_load, final String tmp_act_sort,final String tmp_act_xlsort,final String tmp_act_key,final String tmp_tg_show,final String tmp_page){
		if(c_isshow_load==1){
			closeloadshowpar(true);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker thread gets its own Looper and then blocks in Looper.loop(). Nothing
				// here quits that looper, so each call leaves a thread running after the result
				// message is sent.
				Looper.prepare();
				Message msg = new Message();
				msg.what = tmp_lb;
				Bundle b = new Bundle();
				switch (tmp_lb) {
					case 1:
						String cur_language_fs = "";
						// In mode 14 with no tmp_tg_show, the XML already held by the application
						// is reused and no request is made.
						if(c_afferent_fs==14 && tmp_tg_show.length()==0){
							b.putString("msg_a", ((pubapplication)getApplication()).c_cur_tmp_yjschbxml);
						}else{
							if(((pubapplication)getApplication()).c_cur_language==1){
								cur_language_fs = "1";
							}else{
								cur_language_fs = "2";
							}
							String cur_tmp_sort = tmp_act_sort;
							String cur_tmp_xlsort = tmp_act_xlsort;
							String tmp_tmk_str = "";
							String tmp_size_js = "20";  //抓取条数
							// The "test_news" sort is sent as category 8 with 50 items and no
							// keyword or sub-sort. Otherwise a keyword is used only when it is
							// non-empty and has no space, and it then clears the sub-sort.
							if(cur_tmp_sort.equalsIgnoreCase("test_news")){
								cur_tmp_sort = "8";
								tmp_size_js = "50";  //抓取条数
								tmp_tmk_str = "";
								cur_tmp_xlsort = "";
							}else{
								if(tmp_act_key.length()>0 && tmp_act_key.indexOf(" ")<0){
									tmp_tmk_str = tmp_act_key;
									cur_tmp_xlsort = "";
								}
							}

							cur_tmp_returnxml = ((pubapplication)getApplication()).readwebhlqjdata_xorj("46",((pubapplication)getApplication()).c_pub_cur_user,"",cur_tmp_sort,"0",cur_tmp_xlsort,"","",tmp_tmk_str,cur_language_fs,tmp_tg_show,"","0","","","",tmp_size_js,tmp_page,"1");
							// An empty reply is retried once with the same arguments; a second
							// empty result is passed on as it is.
							if(cur_tmp_returnxml.length()<1){
								cur_tmp_returnxml = ((pubapplication)getApplication()).readwebhlqjdata_xorj("46",((pubapplication)getApplication()).c_pub_cur_user,"",cur_tmp_sort,"0",cur_tmp_xlsort,"","",tmp_tmk_str,cur_language_fs,tmp_tg_show,"","0","","","",tmp_size_js,tmp_page,"1");
							}
							b.putString("msg_a", cur_tmp_returnxml);
						}
						msg.setData(b);
						break;
					case 23:
						cur_tmp_returnxml = collectionhlqjdata();
						b.putString("msg_a", cur_tmp_returnxml);
						msg.setData(b);
						break;
				}
				load_handler.sendMessage(msg);
				Looper.loop();
			}
		}).start();
	}

	private void closeloadshowpar(boolean c_isshow){
		if(c_isshow==true){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			// Hiding is delayed by 1000 ms, but showing happens immediately.
			final Handler handler = new Handler();
			final Runnable runnable = new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			};
			handler.postDelayed(runnable, 1000);
		}
	}
	private void closepub(){
		// Leaving with unsaved edits asks for confirmation first. RESULT_OK is set only when a
		// save happened, so the caller can tell when to refresh.
		if(c_tmp_edit_flag && c_tmp_issave_flag==false){
			new AlertDialog.Builder(HBPTView.this).setTitle(getResources().getString(R.string.hint_title)).setMessage(getResources().getString(R.string.zppt_editsavehint)).setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					if(c_tmp_issave_flag){
						setResult(RESULT_OK);
					}
					finish();
				}
			}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
				}
			}).show();
		}else{
			if(c_tmp_issave_flag){
				setResult(RESULT_OK);
			}
			finish();
		}
	}
	private void initmp3data(String buf_str){
		if(buf_str.length()>0){
			if(buf_str.indexOf("http://")==0 || buf_str.indexOf("https://")==0){
				cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(buf_str, true));
			}else{
				cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(buf_str, false));
			}
		}else{
			cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(R.raw.moren_15));
		}

	}
	//调用裁剪图片类
	private void readclippic(){
		// Scales the template to fit the screen with the smaller ratio, keeping its aspect.
		// Example: a 480x800 screen and a 351x351 template give 480/351≈1.368 and 800/351≈2.279,
		// so 1.368 is used and the crop box is 480x480 after truncation.
		float tmp_bs_w=Float.valueOf(c_screen_w) / Float.valueOf(c_cur_ptmb_width);
		float tmp_bs_h=Float.valueOf(c_screen_h) / Float.valueOf(c_cur_ptmb_height);
		float tmp_bs = tmp_bs_w;
		if(tmp_bs_h<tmp_bs_w){
			tmp_bs = tmp_bs_h;
		}
		int tmp_go_ctpic_w = (int)(Float.valueOf(c_cur_ptmb_width) * Float.valueOf(tmp_bs));
		int tmp_go_ctpic_h = (int)(Float.valueOf(c_cur_ptmb_height) * Float.valueOf(tmp_bs));
		Intent intent = new Intent();
		intent.setClass(this, ClipPicture.class);
		Bundle bl = new Bundle();
		bl.putInt("c_go_width", tmp_go_ctpic_w);  //裁剪比例
		bl.putInt("c_go_height", tmp_go_ctpic_h);  //裁剪比例
		bl.putString("c_go_bs", "0");  //裁剪比例
		bl.putInt("c_go_where", 0);
		intent.putExtras(bl);
		startActivityForResult(intent, 1010);
	}
}
