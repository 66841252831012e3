package com.ixvevio.qpqj;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MMAlert;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HBPTView extends LanBaseActivity {
	// 页面数据控件
	private WebView mWebmainView = null;
	// 传入的海报信息
	private String c_afferent_title = "";
	private String c_afferent_price = "0";
	private String c_afferent_flag = "0";
	private Handler load_handler;
	private View loadshowFrameVIPlayout = null; // VIP解锁布局
	TextView txt_framevipshowshow_dxts; // VIP解锁布局--- 文件名--价格

	// 海报编辑用
	private int i_tmp_iscp = 0;// 是否是长海报
	private float i_tmp_pic_bl = (float) 1.0;// 图片缩放倍数
	private double c_dh_ksms = 1.5;// 动态海报质量标识
	private String c_cur_gif_pic = "";// 动态背景图地址
	private String c_cur_ptmb_width = "351";
	private String c_cur_ptmb_height = "351";
	private String c_cur_ptmb_pic = "";
	// 字背景--网页背景用
	private String c_tmp_zjsy_isbg = "1"; // 是否有字背景
	private String c_tmp_zjsy_bgwz = ""; // 字背景区域位置
	// 保存海报
	private boolean c_tmp_ismodi_picflag = false;
	private Uri c_tmp_save_nameuri;
	private String c_tmp_save_pathname = "";
	private int c_tmp_iscrepdf = 2; // 是否生成pdf标识
	private boolean c_tmp_isyouedit_flag = false; // 编辑区用户是否调整过编辑器标识
	private boolean c_tmp_ishd_flag = false; // 是否是高清图标识
	// 保存或分享选择弹层
	private void jumpsaveorshare() {
		// VIP codes 1, 2, 5 and 6 get the nine-item menu, as does a c_cur_dhcd_flag holding
		// "|hyfw|". indexOf must be greater than 0, so a match at index 0 does not count.
		if (((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("6")
				|| ((pubapplication) getApplication()).c_cur_dhcd_flag
				.indexOf("|hyfw|")>0
				) {
			MMAlert.showAlert(
					HBPTView.this,
					HBPTView.this.getString(R.string.send_share),
					HBPTView.this.getResources().getStringArray(
							R.array.select_ninesel_item), null,
					new MMAlert.OnAlertSelectId() {
						@Override
						public void onClick(int whichButton) {
							switch (whichButton) {
								case 0:
									// Choice 0 removes the previous save, writes a new one with
									// p_flag 1 so no result dialog is shown, and then opens
									// sharing.
									File wsfile = new File(c_tmp_save_pathname);
									if (wsfile.exists()) {
										wsfile.delete();
									}
									closeloadshowpar(true);
									c_tmp_isyouedit_flag = false;
									webhbjtdraw(1);// 图片保存部分
									closeloadshowpar(false);
									readsharepub();
									break;
								case 1:
									closeloadshowpar(true);
									c_tmp_isyouedit_flag = false;
									webhbjtdraw(0);// 图片保存部分
									closeloadshowpar(false);
									break;
								case 2:
								case 3:
								case 4:
									// A VIP or an unlocked poster (c_afferent_flag "1") goes
									// straight to HD output. Anyone else sees the unlock layer or
									// the payment flow.
									if (((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("1")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("2")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("5")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("6")
											|| c_afferent_flag.equalsIgnoreCase("1")) {// 直接下一流程
										c_tmp_ishd_flag = true;
										closeloadshowpar(true);
										//在生成高清图前，让图片自动刷新一下
										mWebmainView.loadUrl("javascript:loadHDimage();");
										// The chosen item (2, 3 or 4) is stored so the later step
										// knows which output format to produce.
										c_tmp_iscrepdf = whichButton;
										// The 2 second delay gives the page time to run
										// loadHDimage before load_Thread step 5 captures it.
										new Handler().postDelayed(new Runnable(){
											public void run() {
												load_Thread(5, 0, "", "", "", "", "1");
												c_tmp_isyouedit_flag = false;
											}
										}, 2000);
									} else {
										if (((pubapplication) getApplication()).c_cur_dhcd_flag
												.indexOf("|hyfw|")>0 ) {
											// The choice is remembered here too, so the flow can
											// resume with the same format after unlocking.
											c_tmp_iscrepdf = whichButton;
											loadshowFrameVIPlayout.setVisibility(View.VISIBLE); // VIP解锁布局
											txt_framevipshowshow_dxts
													.setText("《"
															+ c_afferent_title
															+ "》"
															+ getResources()
															.getString(
																	R.string.pay_jsts_c)
															+ c_afferent_price
															+ getResources()
															.getString(
																	R.string.pay_jsts_d));
										} else {
											jumpxcjspay(); // 转向支付流程
										}
									}
									break;
							}
						}
					});
		} else {
			// For other users the same handlers run on the shorter save menu.
			MMAlert.showAlert(HBPTView.this, HBPTView.this.getString(R.string.send_share),
					HBPTView.this.getResources().getStringArray(
							R.array.select_savesel_item), null,
					new MMAlert.OnAlertSelectId() {
						@Override
						public void onClick(int whichButton) {
							switch (whichButton) {
								case 0:
									File wsfile = new File(c_tmp_save_pathname);
									if (wsfile.exists()) {
										wsfile.delete();
									}
									closeloadshowpar(true);
									c_tmp_isyouedit_flag = false;
									webhbjtdraw(1);// 图片保存部分
									closeloadshowpar(false);
									readsharepub();
									break;
								case 1:
									closeloadshowpar(true);
									c_tmp_isyouedit_flag = false;
									webhbjtdraw(0);// 图片保存部分
									closeloadshowpar(false);
									break;
								case 2:
								case 3:
								case 4:
									if (((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("1")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("2")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("5")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("6")
											|| c_afferent_flag.equalsIgnoreCase("1")) {// 直接下一流程
										c_tmp_ishd_flag = true;
										closeloadshowpar(true);
										//在生成高清图前，让图片自动刷新一下
										mWebmainView.loadUrl("javascript:loadHDimage();");
										c_tmp_iscrepdf = whichButton;
										new Handler().postDelayed(new Runnable(){
											public void run() {
												load_Thread(5, 0, "", "", "", "", "1");
												c_tmp_isyouedit_flag = false;
											}
										}, 2000);
									} else {
										if (((pubapplication) getApplication()).c_cur_dhcd_flag
												.indexOf("|hyfw|")>0 ) {
											c_tmp_iscrepdf = whichButton;
											loadshowFrameVIPlayout.setVisibility(View.VISIBLE); // VIP解锁布局
											txt_framevipshowshow_dxts
													.setText("《"
															+ c_afferent_title
															+ "》"
															+ getResources()
															.getString(
																	R.string.pay_jsts_c)
															+ c_afferent_price
															+ getResources()
															.getString(
																	R.string.pay_jsts_d));
										} else {
											jumpxcjspay(); // 转向支付流程
										}
									}
									break;
							}
						}
					});
		}
	}
	// -----------------------------------
	// 海报绘制--- 保存
	// p_flag 0-删除旧文件并提示结果 1-保存后不提示
	// -----------------------------------
	private void webhbjtdraw(int p_flag) {

		// Cleared first; it is set to true only after the JPG has been written.
		c_tmp_ismodi_picflag = false;
		String str_result = getResources().getString(R.string.nav_img)
				+ getResources().getString(R.string.nav_save)
				+ getResources().getString(R.string.nav_fail)
				+ "。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
		Bitmap wsbp = null;
		// 先去掉字背景
		if (this.c_tmp_zjsy_isbg.equalsIgnoreCase("0")
				&& this.c_tmp_zjsy_bgwz.length() > 0) {
			// The text background is painted white for the capture and set back to black right
			// after, so the saved image differs from what the editor shows.
			mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
		}
		//判断是否生成长图
		if (i_tmp_iscp == 1) {
			wsbp = weblonghbjt(mWebmainView);
		} else {
			mWebmainView.setDrawingCacheEnabled(true);
			wsbp = mWebmainView.getDrawingCache();
		}


		//恢复字背景
		if (this.c_tmp_zjsy_isbg.equalsIgnoreCase("0")
				&& this.c_tmp_zjsy_bgwz.length() > 0) {
			mWebmainView.loadUrl("javascript:an_bg_color('#000000');");
		}
		if (wsbp != null) {
			if (p_flag == 0) {
				File wsfile = new File(c_tmp_save_pathname);
				if (wsfile.exists()) {
					wsfile.delete();
				}
			}
			//要保存的图片文件名
			String psavefilename = "zppt_" + System.currentTimeMillis()
					+ ".jpg";
			// Each save gets a new millisecond-stamped name in the temp folder, so earlier files
			// are never overwritten.
			c_tmp_save_pathname = ((pubapplication) getApplication()).XCS_TEMP_MYPATH+psavefilename;
			// 判断是否有字半透明背景图
			if (this.c_tmp_zjsy_isbg.equalsIgnoreCase("0")
					&& this.c_tmp_zjsy_bgwz.length() > 0) {
				try {
					// The crop box is in page units and is scaled by bitmap width / body_w. For
					// example, 1080 / 360 = 3, so x = 10 becomes 30 px. If the JSON or the box is
					// invalid, the crop is skipped and the full bitmap is saved.
					JSONObject jsono = new JSONObject(this.c_tmp_zjsy_bgwz);
					String tx = jsono.optString("x", "0");
					String ty = jsono.optString("y", "0");
					String tw = jsono.optString("width", "0");
					String th = jsono.optString("height", "0");
					String body_w = jsono.optString("body_w", "0");
					//根据body_w 计算得到比例系数
					Float pic_bl = Float.valueOf(wsbp.getWidth())
							/ Float.valueOf(body_w);
					//将wsbp 生成自定义大小的区域
					wsbp = Bitmap
							.createBitmap(wsbp,
									(int) (Float.valueOf(tx) * pic_bl),
									(int) (Float.valueOf(ty) * pic_bl),
									(int) (Float.valueOf(tw) * pic_bl),
									(int) (Float.valueOf(th) * pic_bl));
				} catch (Exception e) {
				}
			}
			String t_scfln = "";
			//如果不是VIP就需要压缩图片
			if (!((pubapplication) getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("1")
					&& !((pubapplication) getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("2")
					&& !((pubapplication) getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("5")
					&& !((pubapplication) getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("6")
					&& !c_afferent_flag.equalsIgnoreCase("1")) {
				// Users who are not VIP and have not unlocked get the bitmap scaled down to width
				// 500.
				t_scfln = "。\n提示：免费会员保存普通图片会比较小(宽500)，VIP会员或解锁的图片不受限制。";
				wsbp = ((pubapplication) getApplication()).PicdecodeFile_4(wsbp,
						500);
			}
			////将Bitampe保存成JPG文件
			if (((pubapplication) getApplication()).Bitmaptofile(wsbp,
					c_tmp_save_pathname, 100)) {

				// On API 29 and later, the file is copied into the shared Pictures store and the
				// returned Uri is kept. The success text is set only when that Uri is non-null.
				if(Build.VERSION.SDK_INT >= 29){
					//如果是android 10 以上就将保存到公共区域的uri存到c_tmp_save_nameuri中去

					c_tmp_save_nameuri = ((pubapplication) getApplication()).copyFileToPubStore(this,c_tmp_save_pathname,psavefilename, Environment.DIRECTORY_PICTURES);
					if(c_tmp_save_nameuri!=null){

							str_result = getResources().getString(R.string.nav_img)+ getResources().getString(R.string.nav_save)
							+ getResources().getString(R.string.nav_success)
							+ "，"
							+ getResources().getString(R.string.zppt_savephoto)
							+ t_scfln;
							//发送广播告知媒体管理有变化
							Intent tmpintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							tmpintent.setData(c_tmp_save_nameuri);
							sendBroadcast(tmpintent);

					}

				}else{
					//扫描到相册中;c_tmp_save_nameuri为URI类型; //直接发送消息来刷新相册 截图后立即看到
					String p_save_pathfile = ((pubapplication) getApplication()).PUB_DCIM_PATH
							+ "Camera" + File.separator;

					// Files go to DCIM/Camera when that folder exists, and to DCIM itself
					// otherwise.
					if (!(new File(p_save_pathfile).exists()))
						p_save_pathfile =  ((pubapplication) getApplication()).PUB_DCIM_PATH;

					//拷贝到相册文件夹中 文件名：zppt_时间戳.jpg
					if (((pubapplication) getApplication()).copyFile(c_tmp_save_pathname,p_save_pathfile + psavefilename)) {
						//将保存的路径存入uri中，因为后续要用到
						c_tmp_save_nameuri = Uri.fromFile(new File(p_save_pathfile+ psavefilename));
						str_result = getResources().getString(R.string.nav_img)
								+ getResources().getString(R.string.nav_save)
								+ getResources().getString(R.string.nav_success)
								+ "，"
								+ getResources().getString(R.string.zppt_savephoto)
								+ t_scfln;
						//发送广播告知媒体管理有变化
						Intent tmpintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						tmpintent.setData(Uri.fromFile(new File(p_save_pathfile + psavefilename)));
						sendBroadcast(tmpintent);
						}
				}
				c_tmp_ismodi_picflag = true;
				// The success dialog appears only for p_flag 0. A failed write always shows the
				// failure text and clears the saved path.
				if (p_flag == 0) {
					((pubapplication) getApplication()).showpubDialog(this,
							getResources().getString(R.string.hint_title),
							str_result);
				}
			} else {
				c_tmp_save_pathname = "";
				((pubapplication) getApplication()).showpubDialog(this,
						getResources().getString(R.string.hint_title),
						str_result);
			}
			if (wsbp != null && !wsbp.isRecycled()) {
				wsbp.recycle();
				System.gc();
			}
		} else {
			((pubapplication) getApplication()).showpubDialog(this,
					getResources().getString(R.string.hint_title), str_result);
		}
		// Runs on every path, including a null capture, so the cache is never left enabled.
		mWebmainView.setDrawingCacheEnabled(false);
	}
	/**
	 * webView长截图 长海报用
	 *
	 * @param webView
	 */
	private Bitmap weblonghbjt(WebView webView) {
		webView.measure(View.MeasureSpec.makeMeasureSpec(
				View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED));

		int webViewHeight = webView.getMeasuredHeight();
		int l_scr_height = webView.getHeight();

		// The page must already be laid out with a nonzero height. Integer division counts only
		// whole screens: a 2500 px page on an 800 px view gives 3.
		int multiple = webViewHeight / l_scr_height;

		// 标识一下当前滚动的位置
		int curScrollY = webView.getScrollY();
		List<Bitmap> cutBitmaps = new ArrayList<Bitmap>();
		Bitmap l_bitmap = null;
		int l_tmp_fd = 486;
		int finalHeight = 0;
		// Each pass scrolls one screen down and copies the drawing cache. The copy is needed
		// because the cache is reused and turned off on the next pass.
		for (int i = 0; i < multiple; i++) {
			// 开始位置加上屏幕的高度
			l_tmp_fd = l_scr_height * i;
			// 滚动到开始位置
			webView.scrollTo(0, l_tmp_fd);
			// 开启缓存
			webView.setDrawingCacheEnabled(true);
			// 获取屏幕区域网页内容图片
			l_bitmap = Bitmap
					.createBitmap(webView.getDrawingCache());
			cutBitmaps.add(l_bitmap);
			// 关闭所有对缓存的调用
			webView.setDrawingCacheEnabled(false);
		}
		// This is the height covered by the full screens, e.g. 3 * 800 = 2400.
		finalHeight = l_scr_height * multiple;
		int result_w = l_bitmap.getWidth();


		// 如果高度大于总高，那么截取最后一屏的区域
		// 这一屏的高度图片可能和其他不一样高，所以单独截取
		if (webViewHeight > l_tmp_fd
				+ multiple) {
			//// 滚动到最后一屏的位置
			webView.scrollTo(0, webViewHeight - l_scr_height);
			webView.setDrawingCacheEnabled(true);
			Bitmap cutBitmap = webView.getDrawingCache();
			int last_h = 0;
			last_h = webViewHeight - finalHeight;
			int last_y = cutBitmap.getHeight() - last_h;
			// 裁剪图片，最后一屏的区域
			cutBitmaps.add(Bitmap.createBitmap(cutBitmap, 0, last_y, result_w,
					last_h));
			finalHeight = finalHeight + last_h;
			if (cutBitmap != null && !cutBitmap.isRecycled())
				cutBitmap.recycle();
			webView.setDrawingCacheEnabled(false);
		}
		// Restores the user's scroll position before composing, so the editor view does not jump.
		webView.scrollTo(0, curScrollY);
		// 最后的结果图
		Bitmap resultBitmap = Bitmap.createBitmap(result_w, finalHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);

		for (int i = 0; i < cutBitmaps.size(); i++) {
			// Slice i is drawn at i * screen height, so the cropped last slice lands at 2400
			// directly under the full screens.
			canvas.drawBitmap(cutBitmaps.get(i), 0, i * l_scr_height, null);
		}
		canvas.save();
		canvas.restore();
		// 回收中间过程可能产生的大图
		for (int i = 0; i < cutBitmaps.size(); i++) {
			Bitmap bitmap = cutBitmaps.get(i);
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		}
		System.gc();
		return resultBitmap;
	}

	// -----------------------------------
	// 封面绘制
	// -----------------------------------
	private String webfmdraw(String e_old) {
		// Saves the current view as a cover JPG at quality 80. It returns the new path, or "" when
		// capture or writing fails.
		mWebmainView.setDrawingCacheEnabled(true);
		String str_result = "";
		Bitmap wsbp = mWebmainView.getDrawingCache();
		if (wsbp != null) {
			String c_lochb_path = ((pubapplication) getApplication()).c_pub_cur_user
					+ "_lochbfm_" + System.currentTimeMillis() + ".jpg";
			str_result = ((pubapplication) getApplication()).XCS_TEMP_MYPATH
					+ c_lochb_path;
			// 将Bitampe保存成JPG文件
			if (((pubapplication) getApplication()).Bitmaptofile(wsbp,
					str_result, 80)) {
				// The old cover is deleted only after the new one has been written, so a failed
				// save keeps the previous file.
				if (e_old.length() > 0) {
					File f_hbfname = new File(e_old);
					if (f_hbfname.exists()) {
						f_hbfname.delete();
					}
				}
			} else {
				str_result = "";
			}
			if (wsbp != null && !wsbp.isRecycled()) {
				wsbp.recycle();
				System.gc();
			}
		}
		mWebmainView.setDrawingCacheEnabled(false);
		return str_result;
	}



	// -----------------------------------
	// 动态图绘制--- 制作成gif与底图合并
	// -----------------------------------
	private void webqqdraw() {
		this.c_cur_gif_pic = ""; //gif动态图片
		mWebmainView.setDrawingCacheEnabled(true);
		Bitmap wsbp = mWebmainView.getDrawingCache();
		if (wsbp != null) {
			//生成默认图片
			String str_result = "zppt_" + System.currentTimeMillis() + ".jpg";
			String p_save_pathfile = ((pubapplication) getApplication()).XCS_TEMP_MYPATH
					+ str_result;
			//根据质量标识dh_ksms 计算动态图尺寸
			int dh_w = 0;
			int dh_h = 0;
			// A c_dh_ksms of 0 means scaling by the edit zoom i_tmp_pic_bl. Otherwise the template
			// size is multiplied by c_dh_ksms, e.g. 351 * 1.5 = 526 px.
			if (this.c_dh_ksms == 0.0) {
				//根据比例进行缩放
				dh_w = (int) (Float.valueOf(this.c_cur_ptmb_width) * this.i_tmp_pic_bl);
				dh_h = (int) (Float.valueOf(this.c_cur_ptmb_height) * this.i_tmp_pic_bl);
			} else {
				dh_w = (int) (Float.valueOf(this.c_cur_ptmb_width) * this.c_dh_ksms);
				dh_h = (int) (Float.valueOf(this.c_cur_ptmb_height) * this.c_dh_ksms);
			}
			//将wsbp压缩到dh_w,dh_h的范围内后保存成JPG文件
			if (((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).PicdecodeFile_4(wsbp, dh_w, dh_h), p_save_pathfile, 80)) {
				//判断是否是网络地址
				if (this.c_cur_ptmb_pic.toLowerCase().substring(0, 7)
						.equalsIgnoreCase("http://")
						|| this.c_cur_ptmb_pic.toLowerCase()
						.substring(0, 8).equalsIgnoreCase("https://")) {
					//读取网络图片存入本地 获得动态图路径
					try {
						this.c_cur_gif_pic = ((pubapplication) getApplication()).getImageURI(this.c_cur_ptmb_pic, "");
					} catch (Exception ex) {
						this.c_cur_gif_pic = "";
					}
				}
				// Only a remote template image yields a local GIF path. Without one the handler
				// gets message 10 with a failure text.
				if (this.c_cur_gif_pic.length() > 0) {
					//生成动态图操作
					String cmd_com = "";
					String p_padname = "zpqq" + "_" + System.currentTimeMillis() + ".gif";
					// ffmpeg overlays the GIF, scaled to dh_w by dh_h, at 0:0 on the static JPG,
					// and writes a GIF with -loop 0 so it loops forever.
					cmd_com="-y -i " + p_save_pathfile;
					cmd_com+=" -vf movie="+this.c_cur_gif_pic+"[wm];[wm]scale="+dh_w+":"+dh_h+"[bb];[in][bb]overlay=0:0[out]";
					cmd_com+=" -loop 0 "+ ((pubapplication) getApplication()).PIC_TEMP_MYPATH+ p_padname;
					if (cmd_com.length() > 0)
						execFFmpegBinary(cmd_com, ((pubapplication) getApplication()).PIC_TEMP_MYPATH, p_padname, p_save_pathfile, 1);

				} else {

					Message msg = new Message();
					msg.what = 10;
					Bundle b = new Bundle();
					b.putString("msg_b", getResources().getString(
							R.string.nav_operation)
							+ getResources().getString(R.string.nav_fail));
					msg.setData(b);
					load_handler.sendMessage(msg);
				}
			}
			//回收wsbp的内存 切记
			if (wsbp != null && !wsbp.isRecycled()) {
				wsbp.recycle();
				System.gc();
			}
		}
		mWebmainView.setDrawingCacheEnabled(false);
		//将原来编辑框中的网页图替换
		mWebmainView.loadUrl("javascript:ShowDH('" + this.c_cur_ptmb_pic + "',1);");
	}

	// 切割图拼合绘制
	private void webqjtdraw() {
		String str_result = getResources().getString(R.string.nav_img)
				+ getResources().getString(R.string.nav_save)
				+ getResources().getString(R.string.nav_fail)
				+ "。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
		Bitmap wsbp = null;
		this.c_tmp_ismodi_picflag = false;
		mWebmainView.setDrawingCacheEnabled(true);
		wsbp = mWebmainView.getDrawingCache();
		if (wsbp != null) {
			str_result = cutqjtsave(wsbp);
		}
		mWebmainView.setDrawingCacheEnabled(false);
		// The loading layer is closed before the result dialog appears.
		closeloadshowpar(false);
		((pubapplication) getApplication()).showpubDialog(this,
				getResources().getString(R.string.hint_title), str_result);
	}

	private String cutqjtsave(Bitmap wsbp) {
		String str_result = "";
		try {
			JSONObject jsono = new JSONObject(this.c_tmp_zjsy_bgwz);
			String tx = jsono.optString("x", "0");
			String ty = jsono.optString("y", "0");
			String tw = jsono.optString("width", "0");
			String th = jsono.optString("height", "0");
			String body_w = jsono.optString("body_w", "0");
			int line_w = jsono.optInt("line_w", 0);
			String w_num = jsono.optString("num", "9");
			String w_bgz = jsono.optString("bgz", "");
			// 根据body_w 计算得到比例系数
			Float pic_bl = Float.valueOf(wsbp.getWidth())
					/ Float.valueOf(body_w);
			// x and y are shifted by 1 px after scaling, while width and height are not.
			int re_x = (int) (Float.valueOf(tx) * pic_bl + 1);
			int re_y = (int) (Float.valueOf(ty) * pic_bl + 1);
			int re_w = (int) (Float.valueOf(tw) * pic_bl);
			int re_h = (int) (Float.valueOf(th) * pic_bl);
			int re_l = (int) (Float.valueOf(line_w) * pic_bl);
			// 将wsbp 生成自定义大小的区域
			wsbp = Bitmap.createBitmap(wsbp, re_x, re_y, re_w, re_h);
			Boolean t3 = true;
			int t1 = 0;
			int t2 = 0;
			boolean jqimg_flag;
			// A bgz value longer than one character is read as an array of slice boxes in page
			// units. Otherwise the crop is split into a 3x3 grid.
			if (w_bgz.length() > 1) {
				// 按照坐标切割图
				JSONArray jsonarry = new JSONArray(w_bgz);
				for (int c = 0; c < jsonarry.length(); c = c + 1) {
					JSONObject mj = jsonarry.getJSONObject(c);
					String mx = mj.optString("x", "0");
					String my = mj.optString("y", "0");
					String mw = mj.optString("w", "0");
					String mh = mj.optString("h", "0");
					re_x = (int) (Float.valueOf(mx) * pic_bl);
					re_y = (int) (Float.valueOf(my) * pic_bl);
					re_w = (int) (Float.valueOf(mw) * pic_bl);
					re_h = (int) (Float.valueOf(mh) * pic_bl);
					Bitmap wsbp1 = Bitmap.createBitmap(wsbp, re_x, re_y, re_w, re_h);
					// t1 counts slices attempted and names the files 1, 2, 3 and so on. t2 counts
					// slices written successfully.
					t1 = t1 + 1;
					jqimg_flag = savejttofile(wsbp1, (t1) + "_切" + w_num
							+ "图_" + System.currentTimeMillis() + ".jpg");
					if (jqimg_flag)
						t2 = t2 + 1;
				}
			} else {
				// 按照3x3等分切割图
				re_x = 0;
				re_y = 0;
				// Each cell is square, and two gap widths are subtracted. For example, (1000 - 2 *
				// 5) / 3 = 330, so columns start at 0, 335 and 670. Rows use the same steps.
				re_w = (wsbp.getWidth() - (re_l * 2)) / 3;
				re_h = re_w;
				int mx = re_x;
				int my = re_y;
				int mw = re_w;
				int mh = re_h;
				Bitmap wsbp1 = null;
				for (int r = 0; r < 3; r = r + 1) {
					if (r == 0)
						my = 0;
					else
						my = r * mh + (r * re_l); // 纵向的间隙累加
					for (int c = 0; c < 3; c = c + 1) {
						if (c == 0)
							mx = re_x;
						else
							mx = c * mw + (c * re_l); // 横向的间隙累加
						wsbp1 = Bitmap.createBitmap(wsbp, mx, my, mw, mh);
						t1 = t1 + 1;
						jqimg_flag = savejttofile(wsbp1, (t1) + "_切" + w_num
								+ "图_" + System.currentTimeMillis() + ".jpg");
						if (jqimg_flag)
							t2 = t2 + 1;
					}
				}
			}
			if (wsbp != null && !wsbp.isRecycled()) {
				wsbp.recycle();
				System.gc();
			}
			// The total shown is the value of num, not the number of slices actually cut.
			str_result = "图片保存成功，总共" + w_num + "张图，成功保存" + t2 + "张";
		} catch (Exception e) {
			// Any parse or bitmap error ends the whole cut, and its message is returned as the
			// dialog text.
			str_result = "切图失败，请稍后再试试：" + e.getMessage().toString();
		}
		return str_result;
	}

}
