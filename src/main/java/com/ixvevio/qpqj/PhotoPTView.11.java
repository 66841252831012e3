package com.ixvevio.qpqj;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MMAlert;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPTView extends LanBaseActivity {
	GridView mGridview_ptmb = null;
	GridView mGridview_ptys = null;
	GridView mGridview_ccmb = null;
	private TPPTAdapter ptadapter ;
	DisplayMetrics c_pub_dm;
	private int c_afferent_fs = 0;

	TextView txt_photoptview_tpzipzl;
	TextView txt_photoptview_tpzipsize;
	TextView txt_photoptview_tpziphint;
	TextView txt_photoptview_tpzipytdx;
	TextView txt_photoptview_tpzipytcc;
	TextView txt_photoptview_tpzipyshdx;
	TextView txt_photoptview_tpzipyshcc;
	SeekBar sbar_photoptview_tpzipzl;
	SeekBar sbar_photoptview_tpzipsize;
	private boolean c_tmp_is_progress = false;

	private float i_tmp_moren_w = 351;
	private float i_tmp_moren_h = 351;
	private float i_tmp_pic_bl = 1;
	private int i_tmp_pic_w = 10*6 + 5;
	
	private float cur_imgCat_W = 0;
	private float cur_imgCat_H = 0;
	private float c_tmp_zip_w = 0;
	private float c_tmp_zip_h = 0;
	private int c_tmp_zip_zl = 100;
	private Bitmap b_tmp_yuan_bmap=null;
	private Bitmap b_tmp_cat_bmap=null;
	private String c_tmp_yuan_pic = "";
	private int i_tmp_yuan_size = 0;
	private String c_cur_ptmb_pic = "";
	private int c_cur_scsp_fs = 1;

	private WebView mWebmainView = null;
	private String c_tmp_zjsy_isbg = "1";
	// 背景头部图片地址
	String tmp_web_bg_x = "https://imgs.cdn-host.example/webimg/mbbg/mpbg_x";
	List<String> m_loc_list_bgpic = new ArrayList<String>();

	private String tmp_dhid = "dh" + System.currentTimeMillis();
	private Handler load_handler;

	/**
	 * read_fs 1 also refreshes the size and dimension labels. Any other value only updates the
	 * stored default bounds.
	 */
	private void readyuanpic(final int read_fs,final String tmpstr) {
		int tmp_int_bl_i = 1;
		Uri tmp_this_uriloc = ((pubapplication) getApplication()).getImageContentUri(PhotoPTView.this,tmpstr);
		if (tmp_this_uriloc == null) {
			((pubapplication) getApplication()).showpubToast("图片读取失败，请重新操作试试。");
			return;
		}
		// Only mode 11 decodes and keeps the full bitmap. In other modes only the bounds below are
		// read, and tmp_int_bl_i stays 1.
		if(this.c_afferent_fs == 11) {
			// The previous bitmap is recycled before a new one is decoded, so two large bitmaps
			// are never held at once.
			if (this.b_tmp_yuan_bmap!=null&&!this.b_tmp_yuan_bmap.isRecycled()){
				this.b_tmp_yuan_bmap.recycle();
				this.b_tmp_yuan_bmap=null;
				System.gc();
			}
			this.c_tmp_yuan_pic = tmpstr;
			// The file size is read only once per activity. Later calls reuse the earlier value
			// even when tmpstr names another picture.
			if(this.i_tmp_yuan_size == 0) {
				try {
					this.i_tmp_yuan_size = (int) (getContentResolver().openInputStream(tmp_this_uriloc).available() / 1024);
				} catch (Exception e) {
					// A size of 0 means the size is unknown. The read_fs == 1 branch then works
					// out a size by compressing the decoded bitmap.
					this.i_tmp_yuan_size = 0;
				}
			}
			// Sizes are in KB from available(). Above 30000 KB the picture is decoded at
			// inSampleSize 4, a quarter of each side, to limit memory. Both branches use the same
			// factor, so the 60000 threshold changes nothing today.
			if (this.i_tmp_yuan_size > 60000) {
				tmp_int_bl_i = 4;
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = tmp_int_bl_i;
				this.b_tmp_yuan_bmap = ((pubapplication) getApplication()).getBitmapFromUri(this, tmp_this_uriloc, opts);
			} else if (this.i_tmp_yuan_size > 30000) {
				tmp_int_bl_i = 4;

				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = tmp_int_bl_i;
				this.b_tmp_yuan_bmap = ((pubapplication) getApplication()).getBitmapFromUri(this, tmp_this_uriloc, opts);
			} else {
				this.b_tmp_yuan_bmap = ((pubapplication) getApplication()).getBitmapFromUri(this, tmp_this_uriloc, null);
				txt_photoptview_tpziphint.setVisibility(View.GONE);
			}
		}

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFileDescriptor(getContentResolver().
					openFileDescriptor(tmp_this_uriloc, "r").getFileDescriptor(), null, opt);
		}catch(Exception e) {
			// bounds stay unset if the picture cannot be opened
		}
		// Bounds are divided by the sample size so the stored default size matches the subsampled
		// bitmap, e.g. 8000x6000 with a sample size of 4 gives 2000x1500. If the descriptor could
		// not be opened, outWidth and outHeight stay unset and the defaults become their quotient.
		this.i_tmp_moren_w = opt.outWidth/tmp_int_bl_i;
		this.i_tmp_moren_h = opt.outHeight/tmp_int_bl_i;
		if(read_fs == 1) {
			// Choosing a new picture resets the crop size, the zip size and the quality to their
			// defaults, and moves both seek bars back to 100.
			if(this.c_afferent_fs == 11 && this.b_tmp_yuan_bmap != null) {
				this.cur_imgCat_W = 0;
				this.cur_imgCat_H = 0;
				this.c_tmp_zip_w = 0;
				this.c_tmp_zip_h = 0;
				this.c_tmp_zip_zl = 100;
				this.c_tmp_is_progress = false;
				sbar_photoptview_tpzipsize.setProgress(100);
				sbar_photoptview_tpzipzl.setProgress(100);
				txt_photoptview_tpzipsize.setText(R.string.nav_default);
				txt_photoptview_tpzipzl.setText(R.string.nav_default);
				if(this.i_tmp_yuan_size == 0) {
					try {
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						this.b_tmp_yuan_bmap.compress(CompressFormat.JPEG, c_tmp_zip_zl, stream);
						byte[] image = stream.toByteArray();
						if(image != null && image.length > 0) {
							int tmp_int_size = (int) (image.length/1024d);
							txt_photoptview_tpzipytdx.setText("原图大小：" + tmp_int_size + "KB");
							txt_photoptview_tpzipyshdx.setText("");
						}
						stream.reset();
					}catch (Exception e) {
						txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
					}
				}else {
					txt_photoptview_tpzipytdx.setText("原图大小：" + this.i_tmp_yuan_size + "KB");
					txt_photoptview_tpzipyshdx.setText("");
				}

				// When the picture was subsampled, the crop starts as the whole reduced bitmap.
				// Its estimated size comes from compressing that bitmap as JPEG at the current
				// quality.
				if(tmp_int_bl_i != 1) {
					this.c_tmp_zip_w = this.i_tmp_moren_w;
					this.c_tmp_zip_h = this.i_tmp_moren_h;
					txt_photoptview_tpzipytcc.setText("当前尺寸：" + i_tmp_moren_w + "x" + i_tmp_moren_h);
					txt_photoptview_tpziphint.setText("由于图片太大(原图：" + opt.outWidth + "x" + opt.outHeight + ")，自动先进行了尺寸缩小" + tmp_int_bl_i + "倍处理");
					txt_photoptview_tpziphint.setVisibility(View.VISIBLE);
					txt_photoptview_tpzipyshcc.setText("压缩后：" + this.c_tmp_zip_w + "x" + this.c_tmp_zip_h);
					try {
						// Width and height come from the subsampled bounds. If the decoder rounded
						// differently, this region could go past the bitmap edge, and the catch
						// block then shows the pending text.
						this.b_tmp_cat_bmap = Bitmap.createBitmap(this.b_tmp_yuan_bmap, 0, 0,(int)this.c_tmp_zip_w, (int)this.c_tmp_zip_h);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						this.b_tmp_cat_bmap.compress(CompressFormat.JPEG, c_tmp_zip_zl, stream);
						byte[] image = stream.toByteArray();
						if(image != null && image.length > 0) {
							int tmp_int_size = (int) (image.length/1024d);
							txt_photoptview_tpzipyshdx.setText("大小压缩后(约)：" + tmp_int_size + "KB");
						}
						stream.reset();
					}catch (Exception e) {
						txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
					}
				}else{
					txt_photoptview_tpzipytcc.setText("原图尺寸：" + opt.outWidth + "x" + opt.outHeight);
					txt_photoptview_tpzipyshcc.setText("");
				}
			}
		}
	}

	/**
	 * Converts a crop box from screen units into bitmap pixels on a worker thread. The result goes
	 * to the UI thread as message 23 with keys msg_l, msg_t, msg_w and msg_h.
	 */
	private void imgzippost(final float tmp_l,final float tmp_t,final float tmp_w,final float tmp_h,final float sizec) {
		new Thread(new Runnable() {
			public void run() {
				int msg_l = 0;
				int msg_t = 0;
				int msg_w = 0;
				int msg_h = 0;
				// pixel = value * sizec * scaledDensity / i_tmp_pic_bl. For example, 100 * 1 * 3 /
				// 1.5 gives 200.
				int tmp_int_l = Math.round((tmp_l*sizec*PhotoPTView.this.c_pub_dm.scaledDensity)/PhotoPTView.this.i_tmp_pic_bl);
				int tmp_int_t = Math.round((tmp_t*sizec*PhotoPTView.this.c_pub_dm.scaledDensity)/PhotoPTView.this.i_tmp_pic_bl);
				int tmp_int_w = Math.round((tmp_w*sizec*PhotoPTView.this.c_pub_dm.scaledDensity)/PhotoPTView.this.i_tmp_pic_bl);
				int tmp_int_h = Math.round((tmp_h*sizec*PhotoPTView.this.c_pub_dm.scaledDensity)/PhotoPTView.this.i_tmp_pic_bl);

				// The left and top edges are clamped at 0. Width and height are clamped so the box
				// ends inside i_tmp_moren_w by i_tmp_moren_h.
				if(tmp_int_l < 0) {
					tmp_int_l = 0;
				}
				if(tmp_int_t < 0) {
					tmp_int_t = 0;
				}
				if(tmp_int_w > PhotoPTView.this.i_tmp_moren_w-tmp_int_l) {
					tmp_int_w = (int)(PhotoPTView.this.i_tmp_moren_w-tmp_int_l);
				}
				if(tmp_int_h > PhotoPTView.this.i_tmp_moren_h-tmp_int_t) {
					tmp_int_h = (int)(PhotoPTView.this.i_tmp_moren_h-tmp_int_t);
				}
				msg_l = tmp_int_l;
				msg_t = tmp_int_t;
				msg_w = tmp_int_w;
				msg_h = tmp_int_h;
				// These fields are written from the worker thread, not the UI thread.
				PhotoPTView.this.cur_imgCat_W = msg_w;
				PhotoPTView.this.cur_imgCat_H = msg_h;

				Message msg = new Message();
				msg.what = 23;
				Bundle b = new Bundle();
				b.putInt("msg_l", msg_l);
				b.putInt("msg_t", msg_t);
				b.putInt("msg_w", msg_w);
				b.putInt("msg_h", msg_h);
				msg.setData(b);
				load_handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Requires a logged-in user, otherwise it opens UserLogin. Mode 3 needs a chosen template
	 * picture. Modes 6 and 7, or c_tmp_zjsy_isbg set to "0", hand off to the web page's
	 * jstoappread.
	 */
	private void readscpic() {
		if(((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
			if(PhotoPTView.this.c_afferent_fs == 3) {
				if(PhotoPTView.this.c_cur_ptmb_pic.length() > 0) {
					PhotoPTView.this.load_Thread(3,1,"","1");
				}else {
					((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title),
							getResources().getString(R.string.zppt_seldhhint));
				}
				return;
			}
			if(PhotoPTView.this.c_afferent_fs == 6 || PhotoPTView.this.c_afferent_fs == 7 || c_tmp_zjsy_isbg.equalsIgnoreCase("0")) {
				PhotoPTView.this.closeloadshowpar(true);
				PhotoPTView.this.mWebmainView.loadUrl("javascript:jstoappread(1);");
			}else if(PhotoPTView.this.c_afferent_fs == 8){//3d相册片子选择
				PhotoPTView.this.jump3dselitem();
			}else if((PhotoPTView.this.c_afferent_fs == 1 ||PhotoPTView.this.c_afferent_fs == 2) && PhotoPTView.this.c_cur_ptmb_pic.length() > 0) {
				String[] items = getResources().getStringArray(R.array.send_scsp_item);
				MMAlert.showAlert(PhotoPTView.this, "生成视频方式", items, null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int sltid) {
						switch (sltid) {
							case 0:
							case 1:
								// Alert item 0 or 1 is stored as video mode 1 or 2. Any other
								// choice does nothing.
								PhotoPTView.this.c_cur_scsp_fs = sltid + 1;
								Message msg = new Message();
								msg.what = 30;
								Bundle b = new Bundle();
								b.putString("msg_a", getResources().getString(R.string.video_noclock));
								msg.setData(b);
								load_handler.sendMessage(msg);
								// tmp_dhid is fixed when the activity is created, so every GIF
								// request from this screen uses the same id.
								PhotoPTView.this.mWebmainView.loadUrl("javascript:showgifpic(0,'" + PhotoPTView.this.tmp_dhid + "');");
								break;
							default:
								break;
						}
					}
				});
			}else {
				PhotoPTView.this.jumpsaveorshare();
			}
		}else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.zppt_bxzchyzh));
			Intent saveintent = new Intent();
			saveintent.setClass(PhotoPTView.this, UserLogin.class);
			PhotoPTView.this.startActivity(saveintent);
		}
	}

	
	private void setmodeGridView(float dp,int n) {
		// The grid is made wider than its n columns, at 1.1 times the column width plus 2 per
		// column, so it can scroll sideways. With pic_w 65, dp 2 and 10 columns this gives 10 * 67
		// * 2 * 1.1 = 1474 px.
		int key_s_w = (int)(n*(this.i_tmp_pic_w + 2)*dp*1.1);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(key_s_w, LinearLayout.LayoutParams.FILL_PARENT);
		mGridview_ptmb.setLayoutParams(params);
		mGridview_ptmb.setColumnWidth((int)(this.i_tmp_pic_w*dp)); 
        mGridview_ptmb.setHorizontalSpacing(5); 
        mGridview_ptmb.setStretchMode(GridView.NO_STRETCH);
        mGridview_ptmb.setNumColumns(n);
        //创建一个TPPTAdapter实例
		ptadapter = new TPPTAdapter(this);
		//设置适配器  
		mGridview_ptmb.setAdapter(ptadapter);
	}

	private void setbgGridView(float dp) {
		// Uses whatever is in m_loc_list_bgpic, so getbgList must run first. With an empty list
		// the width and the column count are 0.
		int n = this.m_loc_list_bgpic.size();
		int key_s_w = (int)(n*90*dp);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(key_s_w, LinearLayout.LayoutParams.FILL_PARENT);
		mGridview_ptys.setLayoutParams(params);
		mGridview_ptys.setColumnWidth((int)(80*dp));
        mGridview_ptys.setHorizontalSpacing(1);
        mGridview_ptys.setStretchMode(GridView.NO_STRETCH);
        mGridview_ptys.setNumColumns(n);
        //创建一个Adapter实例
        GVbgpicAdapter lstadapter = new GVbgpicAdapter(this,m_loc_list_bgpic);
		//设置适配器  
		mGridview_ptys.setAdapter(lstadapter);
	}
	
	/**
	 * Appends to the field rather than replacing it, so calling it twice duplicates every entry.
	 * It adds 15 local ids, then remote images mpbg_x01.jpg to mpbg_x51.jpg.
	 */
	private List<String> getbgList(){ 	
		this.m_loc_list_bgpic.add("0");
		this.m_loc_list_bgpic.add("1");
		this.m_loc_list_bgpic.add("2");
		this.m_loc_list_bgpic.add("3");
		this.m_loc_list_bgpic.add("4");
		this.m_loc_list_bgpic.add("5");
		this.m_loc_list_bgpic.add("6");
		this.m_loc_list_bgpic.add("7");
		this.m_loc_list_bgpic.add("8");
		this.m_loc_list_bgpic.add("9");
		this.m_loc_list_bgpic.add("10");

		this.m_loc_list_bgpic.add("11");
		this.m_loc_list_bgpic.add("12");
		this.m_loc_list_bgpic.add("13");
		this.m_loc_list_bgpic.add("14");
		
		for(int i=1;i<52;i++) {
			String tmp_pic_url = "";
			// Numbers below 10 are zero-padded to two digits, e.g. 7 becomes "07".
			if(i < 10) {
				tmp_pic_url = "0" + i;
			}else {
				tmp_pic_url = "" + i;
			}
			tmp_pic_url = this.tmp_web_bg_x + tmp_pic_url + ".jpg";
			this.m_loc_list_bgpic.add(tmp_pic_url);
		}

	    return m_loc_list_bgpic;        
	}

	private void setccGridView(float dp) {
		List<String> listpiccc = new ArrayList<>();
		listpiccc.add("默认\n原尺寸");
		listpiccc.add("手机海报(9:16)");
		listpiccc.add("方形海报(1:1)\n朋友圈封面\n公众号次图");
		listpiccc.add("小红书配图(3:4)");
		listpiccc.add("横版海报");
		listpiccc.add("证件照一寸\n证件照二寸");
		listpiccc.add("聊天背景图");
		listpiccc.add("简历(A4纸)");
		listpiccc.add("抖音背景图");
		listpiccc.add("公众号首图");
		listpiccc.add("小程序封面");
		listpiccc.add("比例(2:3)");
		listpiccc.add("比例(16:9)");
		listpiccc.add("比例(4:3)");
		listpiccc.add("比例(3:2)");

		// The column count follows the label list, so adding a label widens the grid by 90dp.
		int n = listpiccc.size();
		int key_s_w = (int)(n*90*dp);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(key_s_w, LinearLayout.LayoutParams.FILL_PARENT);
		mGridview_ccmb.setLayoutParams(params);
		mGridview_ccmb.setColumnWidth((int)(80*dp));
		mGridview_ccmb.setHorizontalSpacing(1);
		mGridview_ccmb.setStretchMode(GridView.NO_STRETCH);
		mGridview_ccmb.setNumColumns(n);
		//创建一个Adapter实例
		GVccmbAdapter lstadapter = new GVccmbAdapter(this,listpiccc);
		//设置适配器
		mGridview_ccmb.setAdapter(lstadapter);
	}

}
