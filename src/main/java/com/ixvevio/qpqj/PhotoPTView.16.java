package com.ixvevio.qpqj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.ixvevio.qpqj.tools.ClipPicture;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MusicPlayer;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import java.util.ArrayList;

public class PhotoPTView extends LanBaseActivity {

	Button btn_photoptview_mbsel;
	Button btn_photoptview_th3dt;
	Button btn_photoptview_yssel;
	HorizontalScrollView hsview_photoptview_mb;
	LinearLayout hsview_photoptview_ys;
	ImageView img_framezjsy_pic;
	private ProgressDialog progressDialog;

	private WebView  mWebmainView = null;
	private View loadshowFramelayout = null;

	private int c_afferent_fs = 0;
	private int c_afferent_num = 2;
	private int c_afferent_oldnum = 0;
	private String c_afferent_piclist = "";
	private String c_afferent_flag = "0";
	private int c_screen_w = 480;
	private int c_screen_h = 800;
	private float i_tmp_moren_w = 351.0F;
	private float i_tmp_moren_h = 351.0F;
	private int i_tmp_yuan_size = 0;
	private String c_cur_ptmb_falg = "0";
	private String c_cur_ptmb_type = "0";
	private String c_cur_ptmb_width = "351";
	private String c_cur_ptmb_height = "351";
	private String c_cur_ptmb_pic = "";
	private int c_tmp_ptmb_position = -1;

	private String c_tmp_zjsy_pic = ""; //自定义上传的照片
	private String c_tmp_3d_pic = ""; //抠图生成的3D图片

	private boolean c_cur_ischunqx = false; //本地存储卡权限

	private String c_tmp_img_locstr = "https://androidimg_";  //Android使用本地图片 路径前缀

	private String SD_CARD_PICPATH = "";    //裁剪后的临时图片路径

	//跳转会员开通页面
	private void jumpuserpay() {
		Intent jumpintent=new Intent();
		jumpintent.setClass(PhotoPTView.this, UserAdDZ.class);
		Bundle bundle=new Bundle();
		if(((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")){
			bundle.putInt("c_go_lb", 9);
			bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);
		}else{
			bundle.putInt("c_go_lb", 8);
			bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);
		}
		bundle.putString("c_go_grade", "1");
		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", "");
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_xlsort", "");
		bundle.putString("c_go_title", "");
		bundle.putString("c_go_text", "");
		bundle.putInt("c_go_zd", 1);
		jumpintent.putExtras(bundle);
		startActivityForResult(jumpintent, 1003);
	}

	//打开网页
	private void callopenweb(String c_cur_url, int c_zoom, int isshare, String sharewz, String name, String listimgurl) {

		if(((pubapplication) getApplication()).isNetworkAvailable()){
			Intent intent=new Intent();
			intent.setClass(PhotoPTView.this, webmain.class);
			Bundle bundle=new Bundle();
			bundle.putInt("c_zoom", c_zoom);
			bundle.putInt("c_share", isshare);
			bundle.putString("c_cur_url", c_cur_url);
			bundle.putString("c_share_url", sharewz);
			bundle.putString("c_share_name", name);
			bundle.putString("c_share_text", listimgurl);
			bundle.putString("c_go_isclose", "1");
			intent.putExtras(bundle);
			startActivity(intent);
		}else{
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	//load data Handler
	private Handler load_handler;

	//load data Thread
	private void load_Thread(final int tmp_lb, int showwait, String tmp_data, String tmp_flag) {
		if(((pubapplication) getApplication()).isNetworkAvailable()){
			if(showwait == 1){
				//显示等待画面
				closeloadshowpar(true);
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The worker thread gets its own Looper, and Looper.loop() blocks, so the
					// thread stays alive after it sends its single message. Only request type 2
					// fills the bundle; other types send an empty message.
					Looper.prepare();
					Message msg = new Message();
					msg.what = tmp_lb;
					Bundle b = new Bundle();
					if(tmp_lb == 2){
						b.putString("msg_a", readwebztptmblist(c_afferent_num, "" + c_afferent_fs, ""));
						msg.setData(b);
					}
					load_handler.sendMessage(msg);
					Looper.loop();
				}
			}).start();
		}else{
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	//加载wait
	private void closeloadshowpar(boolean isstart) {
		if(isstart){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			final Runnable runnable = new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			};
			android.os.Handler mHandler = new android.os.Handler();
			// The wait layer is hidden one second later rather than at once. Showing it is
			// immediate.
			mHandler.postDelayed(runnable, 1000L);  // 1秒
		}
	}

	//结束当前pub
	private void closepub() {
		this.finish();
	}

	// mp3 播放
	private MusicPlayer cur_mp3play = new MusicPlayer();
	private String cur_mp3_url="";
	private void initmp3data(String url) {
		if(url.length() > 0){
			//线上音乐
			if(url.indexOf("http://") == 0 || url.indexOf("https://") == 0){
				cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(url, true));
			}
			//本地音乐
			else{
				cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(url, false));
			}
		}
		//默认音乐
		else{
			cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(R.raw.moren_15));
		}
	}

	//读取裁剪后图片
	private void readclippic(){
		float tmp_bs_x;
		float tmp_bs_y;
		int clip_w;
		int clip_h;
		// Scale factor from the template size to the screen, per axis; the smaller of the two is
		// kept so the clip box fits both ways. For example, a 480x800 screen with a 351x351
		// template gives 1.367 and 2.279, so 1.367 is used and the box is 480x480. The template
		// size strings must parse as numbers, or Float.valueOf throws.
		tmp_bs_x = Float.valueOf(c_screen_w)/Float.valueOf(c_cur_ptmb_width);
		tmp_bs_y = Float.valueOf(c_screen_h)/Float.valueOf(c_cur_ptmb_height);
		if (tmp_bs_y < tmp_bs_x) {
			tmp_bs_x = tmp_bs_y;
		}
		// Both sides use the same factor, so the clip box keeps the template's aspect ratio. The
		// int cast truncates, and that can lose up to one pixel.
		clip_w = (int)(Float.valueOf(c_cur_ptmb_width) *  tmp_bs_x);
		clip_h = (int)(Float.valueOf(c_cur_ptmb_height) *  tmp_bs_x);

		Intent readpic=new Intent();
		readpic.setClass(PhotoPTView.this, ClipPicture.class);
		Bundle bundle=new Bundle();
		bundle.putInt("c_go_width", clip_w);
		bundle.putInt("c_go_height", clip_h);
		bundle.putString("c_go_bs","0");
		bundle.putInt("c_go_where",0);

		readpic.putExtras(bundle);
		startActivityForResult(readpic, 1010);
	}

	/********************************************
	 * 回收原图片
	 */
	private void picrecycle() {
		// The shared bitmap is recycled and cleared only if it has not been recycled already, so
		// calling this twice is harmless.
		if(((pubapplication) getApplication()).c_pub_cur_main_bitmap != null){
			if (!((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
				((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle(); //回收图片所占的内存
				((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
				System.gc();  //提醒系统及时回收
			}
		}
	}
	/********************************************
	 * 返回相应函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			//会员开通页面返回值	UserAdDZ
			case 1003:
				if(resultCode == RESULT_OK){
					c_afferent_flag = "1";
					c_cur_ptmb_falg = "0";
					progressDialog.setMessage(getResources().getString(R.string.zppt_saveloading));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					// This runs after membership is opened. The flag is set to "1" first, so the
					// page body is read again with the paid status.
					mWebmainView.loadUrl("javascript:jstoappreadbody(1);");
				}
				break;
			// imageselect返回值
			case 1007:
				if(resultCode== RESULT_OK) {
					// The result list is expected to be non-null when RESULT_OK comes back. An
					// empty list, or a RESULT_OK miss, closes the page only in mode 11.
					ArrayList<String> m = (ArrayList<String>) data.getStringArrayListExtra("select_result");
					if(m.size() > 0){
						String tmppath ="";
						for (int i = 0; i < m.size(); i++) {
							if(m.get(i).length() > 0){
								if(tmppath.length() == 0){
									// Each non-empty path becomes {"url":"...","text":""}, joined
									// with commas. Paths are not escaped, so a quote inside a path
									// would break the JSON.
									tmppath = tmppath + "{\"url\":\"" + m.get(i) + "\",\"text\":\"\"}";
								}else{
									tmppath = tmppath + ",{\"url\":\"" + m.get(i) + "\",\"text\":\"\"}";
								}
							}
						}
						// When every path was empty, the joined string stays empty and the list is
						// cleared instead of being sent as "[]".
						if(tmppath.length() < 3){
							c_afferent_piclist = "";
						}else{
							c_afferent_piclist = "[" + tmppath + "]";
						}
						// The count includes empty entries, so it can be larger than the number of
						// items in c_afferent_piclist. c_afferent_oldnum only ever grows and keeps
						// the highest count seen.
						c_afferent_num = m.size();
						if(c_afferent_oldnum < c_afferent_num){
							c_afferent_oldnum = c_afferent_num;
						}
						//不需要切换模板==>> 直接加载数据
						if(c_afferent_fs == 5 || c_afferent_fs == 6 || c_afferent_fs == 7 || c_afferent_fs == 8 || c_afferent_fs == 10 || c_afferent_fs == 11){
							if(c_afferent_fs == 10 || c_afferent_fs == 11){
								//原图参数加载
								i_tmp_yuan_size = 0;
								readyuanpic(1,m.get(0));
							}
							setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
						}
						//需要切换模板
						else{
							// Any other mode fetches the template list again in the background and
							// resets the layout to the default 351x351 size.
							load_Thread(2,0,"","1");
							i_tmp_moren_w = 351;
							i_tmp_moren_h = 351;

							//清除原图信息
							c_tmp_ptmb_position = 0;
							setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
							btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
							btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
							hsview_photoptview_mb.setVisibility(View.VISIBLE);
							hsview_photoptview_ys.setVisibility(View.GONE);

							c_cur_ptmb_type = "0";
						}

					}else{
						if(c_afferent_fs == 11){
							finish();
						}
					}
				}else{
					if(c_afferent_fs == 11){
						finish();
					}
				}
				break;
			// 选择背景图
			case 1008:
				if(resultCode== RESULT_OK) {
					//返回值处理
					ArrayList<String> n = (ArrayList<String>) data.getStringArrayListExtra("select_result");
					if(n.size() > 0){
						// Only the first selected image is used. Its path is passed into the
						// JavaScript string without escaping, so a single quote in the path would
						// end the literal early.
						mWebmainView.loadUrl("javascript:changeBG(3,'" + c_tmp_img_locstr + n.get(0) +
								"','" + c_cur_ptmb_type + "');");
					}
				}
				break;
			// 图片选择完返回值
			case 1009:
				if(resultCode== RESULT_OK) {
					picrecycle();
					//返回值处理
					ArrayList<String> k = (ArrayList<String>) data.getStringArrayListExtra("select_result");
					if(k.size() > 0){
						try {
							// On Android 10 and later, a path outside this app's own storage is
							// read through a content Uri. A path that contains the package name at
							// a later index is read straight from the file. An index of 0 also
							// counts as outside, because the test is "<= 0".
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
									&& k.get(0).indexOf(getPackageName()) <= 0) {
								Uri uri = ((pubapplication) getApplication()).getImageContentUri(PhotoPTView.this, k.get(0));
								((pubapplication) getApplication()).c_pub_cur_main_bitmap =
										((pubapplication) getApplication()).getBitmapFromUri(PhotoPTView.this,uri,null);
							} else {
								((pubapplication) getApplication()).c_pub_cur_main_bitmap =
										BitmapFactory.decodeFile(k.get(0), null);
							}
						} catch (OutOfMemoryError e) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inSampleSize = 4;       //图片宽高都为原来的1/4
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
									&& k.get(0).indexOf(getPackageName()) <= 0) {
								Uri uri = ((pubapplication) getApplication()).getImageContentUri(PhotoPTView.this, k.get(0));
								((pubapplication) getApplication()).c_pub_cur_main_bitmap =
										((pubapplication) getApplication()).getBitmapFromUri(PhotoPTView.this,uri,options);
							} else {
								((pubapplication) getApplication()).c_pub_cur_main_bitmap =
										BitmapFactory.decodeFile(k.get(0), options);
							}
						}
						// Both decode paths can leave the bitmap null without throwing. In that
						// case the clip step is skipped and the path is shown in a toast.
						if(((pubapplication) getApplication()).c_pub_cur_main_bitmap != null){
							//裁剪图片
							readclippic();
						}else{
							((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror) + k.get(0));
						}
					}
				}
				break;
			// ClipPicture返回值
			case 1010:
				if(resultCode== RESULT_OK) {
					//释放之前的临时图片
					if(SD_CARD_PICPATH.length() > 0){
						File cur_tmp_path = new File(SD_CARD_PICPATH);
						if (cur_tmp_path.exists()) {
							cur_tmp_path.delete();
						}
					}
					// A timestamp in the file name gives each crop a new name, so the web view
					// cannot show a cached old image for the same path.
					SD_CARD_PICPATH =  ((pubapplication) getApplication()).PIC_TEMP_MYPATH + "pt_bgcuttmp" + System.currentTimeMillis() + ".jpg";
					if(((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap,SD_CARD_PICPATH,90)) {
						mWebmainView.loadUrl("javascript:changeBG(3,'" + c_tmp_img_locstr + SD_CARD_PICPATH +
								"','" + c_cur_ptmb_type + "');");
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgbigerror));
					}
				}
				break;
			// 背景音乐返回值
			case 2001:
				if(resultCode== RESULT_OK) {
					// A length above 1 is required, so an empty or one-character value is ignored.
					if(((pubapplication) getApplication()).c_cur_web_imgurl.length() > 1){
						cur_mp3_url = ((pubapplication) getApplication()).c_cur_web_imgurl;
						//本地音乐 ==>> 复制到临时目录
						if(cur_mp3_url.indexOf("http://") != 0 && cur_mp3_url.indexOf("https://") != 0){
							String tmp_name = MD5.getMD5(cur_mp3_url) + ".mp3";
							String tmp_mp3 = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
							File oldfile = new File(tmp_mp3, tmp_name);
							if (oldfile.exists()) {
								cur_mp3_url = oldfile.getAbsolutePath();
							}else{
								if(((pubapplication) getApplication()).copyFile(cur_mp3_url, tmp_mp3 + tmp_name)){
									cur_mp3_url = tmp_mp3 + tmp_name;
								}
							}
						}
						initmp3data(cur_mp3_url);
					}
				}
				break;
			// 自定义图片选择完返回值
			case 1011:
				if(resultCode== RESULT_OK) {
					//返回值处理
					ArrayList<String> k = (ArrayList<String>) data.getStringArrayListExtra("select_result");
					if(k.size() > 0){
						// The same Android 10 storage rule as the background picker applies here:
						// outside paths are loaded through a content Uri.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
								&& k.get(0).indexOf(getPackageName()) <= 0) {
							Uri uri = ((pubapplication) getApplication()).getImageContentUri(PhotoPTView.this, k.get(0));
							Glide.with(PhotoPTView.this).load(uri).into(img_framezjsy_pic);
						} else {
							Glide.with(PhotoPTView.this).load("file://" + k.get(0)).into(img_framezjsy_pic);
						}
						c_tmp_zjsy_pic = k.get(0);
					}
				}
				break;
			// 图片抠图返回值
			case 1012:
				if(resultCode== RESULT_OK) {
					ArrayList<String> m = (ArrayList<String>) data.getStringArrayListExtra("select_result");
					if(m.size() > 0){
						Intent tmpintent=new Intent(PhotoPTView.this,QPimgkt.class);
						Bundle bundle=new Bundle();
						bundle.putInt("c_go_fs",2);
						bundle.putString("c_go_url",m.get(0));
						tmpintent.putExtras(bundle);
						startActivityForResult(tmpintent,1013);
						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
					}
				}
				break;
			// 抠图结果返回值
			case 1013:
				if(resultCode== RESULT_OK) {
					if(((pubapplication) getApplication()).c_pub_cur_main_bitmap != null){
						if(c_afferent_fs == 10) {
							btn_photoptview_th3dt.setText("更换合成图");
						}else{
							btn_photoptview_th3dt.setText("更换3D图");
						}
						//释放3D临时图片、并重新赋值
						File cur_tmp_path = new File(c_tmp_3d_pic);
						if (cur_tmp_path.exists()) {
							cur_tmp_path.delete();
						}
						c_tmp_3d_pic = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + "tmp_fg3d" + System.currentTimeMillis() + ".png";
						// The PNG is saved at quality 100. The button is hidden only when the save
						// succeeds. The shared bitmap is recycled in both cases.
						if(((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).c_pub_cur_main_bitmap, c_tmp_3d_pic,100)) {
							btn_photoptview_th3dt.setVisibility(View.GONE);
							setfdpic(c_tmp_img_locstr + c_tmp_3d_pic);
						}else{
							((pubapplication) getApplication()).showpubToast("图片保存失败，请稍等试试.");
						}
						//回收图片
						picrecycle();
					}else{
						((pubapplication) getApplication()).showpubToast("图片加载失败，请稍等试试.");
					}
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	//请求权限回调
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch(requestCode){
			// 存储卡权限
			case 2004:
				// The grant is read from the first result only. A denial shows the exception
				// dialog and leaves the flag false.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//同意权限
					c_cur_ischunqx = true;
					((pubapplication) getApplication()).addsdquanxian(1);
					readscpic();
				} else {
					//没有权限
					c_cur_ischunqx = false;
					((pubapplication) getApplication()).showExceptionDialog(PhotoPTView.this);
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In mode 11 the back key does nothing. Returning false in every case hands the key on to
		// the base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(c_afferent_fs != 11){
				closepub();
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		// Music resumes only when a template picture is set and no picked media URL is waiting.
		// The picker result sets that URL and plays it directly.
		if(c_cur_ptmb_pic.length() > 0 &&((pubapplication) getApplication()).c_cur_web_imgurl.length() == 0){
			if(cur_mp3play != null){
				cur_mp3play.resumeMusic();
			}
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		//pause mp3
		if(c_cur_ptmb_pic.length() > 0){
			if(cur_mp3play != null){
				cur_mp3play.pauseMusic();
			}
		}
	}
}
