package com.ixvevio.qpqj;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;

import com.android.dx.stock.ProxyBuilder;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MusicPlayer;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class HBPTView extends LanBaseActivity {
	private File dexCacheFile;
	private WebView mWebmainView = null;
	private String c_afferent_title = "";
	private int i_tmp_pdf_w = 4000;
	private int i_tmp_pdf_h = 5670;
	private int i_tmp_DPI = 1000; // 分辨率
	private float i_tmp_moren_w = 351; // Pt页面宽
	private float i_tmp_moren_h = 351; // Pt页面高
	private String c_cur_ptmb_pic = "";
	private String c_tmp_zjsy_isbg = "1";
	private String c_tmp_zjsy_bgwz = "";
	List<String> tmppic_list = new ArrayList<>();
	private MusicPlayer cur_mp3play = new MusicPlayer();
	private String c_tmp_save_pathname = "";
	private String c_tmp_pdf_file = "";
	private int c_tmp_iscrepdf = 2;
	private String SD_CARD_PICPATH = "";
	private Handler load_handler;
	private ParcelFileDescriptor webPDFdescriptor;
	private PageRange[] webPDFranges;
	private PrintDocumentAdapter webPrintAdapter;

	Receiver_DownFonts down_receiver;

	public class Receiver_DownFonts extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Extra "3" means the font download has finished; the font list is cleared and loaded
			// again from the downloaded data before the grid is refreshed.
			if (intent.getStringExtra("c_send_text").toString()
					.equalsIgnoreCase("3")) {
				fontGridAdapter.clean();
				webfontsdatatoxml();
				fontGridAdapter.notifyDataSetChanged();
				((pubapplication) getApplication())
						.showpubToast(getResources().getString(
								R.string.font_downok));
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (c_cur_ptmb_pic.length() > 0) {
			if (cur_mp3play != null)
				cur_mp3play.stopMusic();
		}
		picrecycle();
		// The temporary files are removed on exit; the copies made in the public folders are left
		// in place.
		File xmltmpFile = new File(SD_CARD_PICPATH);
		if (xmltmpFile.exists()) {
			xmltmpFile.delete();
		}
		xmltmpFile = new File(c_tmp_save_pathname);
		if (xmltmpFile.exists()) {
			xmltmpFile.delete();
		}
		xmltmpFile = new File(c_tmp_pdf_file);
		if (xmltmpFile.exists()) {
			xmltmpFile.delete();
		}
		if (tmppic_list != null) {
			for (int i = 0; i < tmppic_list.size(); i++) {
				xmltmpFile = new File(tmppic_list.get(i).toString());
				if (xmltmpFile.exists()) {
					xmltmpFile.delete();
				}
			}
		}
		if (down_receiver != null) {
			// Unregistering throws when the receiver was never registered, so the error is
			// ignored.
			try {
				unregisterReceiver(down_receiver);
			} catch (Exception ex) {
			}
		}
		super.onDestroy();
	}

	private Uri c_tmp_save_nameuri;

	// 将web内容全部打印到pdf
	@SuppressLint("NewApi")
	private void printPDFFile(WebView myWebView) {
		// 打印前设置白色背景
		if (c_tmp_zjsy_isbg.equalsIgnoreCase("0")
				&& c_tmp_zjsy_bgwz.length() > 0)
			mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
		// ProxyBuilder needs a writable directory to cache the generated dex, so it is created
		// before either proxy is built.
		dexCacheFile = getDir("dex", 0);
		if (!dexCacheFile.exists()) {
			dexCacheFile.mkdir();
		}
		// An older file with the same name is deleted first so the write starts from an empty
		// file.
		File savefile = new File(c_tmp_pdf_file);
		if (savefile.exists()) {
			savefile.delete();
		}
		try {
			savefile.createNewFile();
			// The descriptor is kept in a field because onWrite is only called later, from
			// onLayoutSuccess, once layout has finished.
			webPDFdescriptor = ParcelFileDescriptor.open(savefile,
					ParcelFileDescriptor.MODE_READ_WRITE);

			int i_blank_edge = 0;
			if (((pubapplication) getApplication()).i_pub_pdf_rect > 100)
				i_blank_edge = ((pubapplication) getApplication()).i_pub_pdf_rect;
			// Page size comes from the point size scaled by DPI plus a blank edge on each side;
			// with 351 pt and DPI 1000 that is 351*10/1000*1000 = 3510, plus twice the edge once
			// an edge above 100 is known.
			i_tmp_pdf_w = (int) (i_tmp_moren_w * 10 / i_tmp_DPI * 1000) + (i_blank_edge * 2);
			i_tmp_pdf_h = (int) (i_tmp_moren_h * 10 / i_tmp_DPI * 1000) + (i_blank_edge * 2);
			// Square pages get 14 extra in height here, and readpdftobmp takes the 14 off again
			// before allocating its bitmap, so both places must keep the same amount.
			if(i_tmp_moren_w==i_tmp_moren_h){
				// 正方形页面时高度加14，读取时再减回
				i_tmp_pdf_h += 14;
			}
			// 构建pdf打印参数对象
			PrintAttributes.MediaSize omediasize = new PrintAttributes.MediaSize(
					"COIL", "COIL", i_tmp_pdf_w, i_tmp_pdf_h);
			omediasize.asPortrait();
			PrintAttributes.Margins printmargins =new PrintAttributes.Margins(0,0,0,0);
			PrintAttributes printAttributes = new PrintAttributes.Builder()
					.setMediaSize(omediasize) // 大小
					.setResolution(
							new PrintAttributes.Resolution("id", "print",
									i_tmp_DPI, i_tmp_DPI)) // 分辨率
					.setColorMode(PrintAttributes.COLOR_MODE_COLOR) // 彩色
					.setMinMargins(printmargins) // 无边距
					.build();

			// 打印范围
			webPDFranges = new PageRange[] { PageRange.ALL_PAGES };

			webPrintAdapter = myWebView.createPrintDocumentAdapter(c_tmp_pdf_file);
			webPrintAdapter.onStart();
			// LayoutResultCallback and WriteResultCallback cannot be subclassed from app code, so
			// the callbacks are built as dexmaker proxies; any method name other than
			// onLayoutFinished, such as a failure or cancel, is reported as a cancelled save.
			webPrintAdapter.onLayout(
					printAttributes,
					printAttributes,
					new CancellationSignal(),
					getLayoutResultCallback(new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method method,
								Object[] args) throws Throwable {
							if (method.getName().equals("onLayoutFinished")) {
								onLayoutSuccess();
							} else {
								Message msg = new Message();
								msg.what = 20;
								Bundle b = new Bundle();
								b.putString("msg_a", "保存取消。");
								msg.setData(b);
								load_handler.sendMessage(msg);
							}
							return null;
						}
					}, dexCacheFile.getAbsoluteFile()), new Bundle());
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = 20;
			Bundle b = new Bundle();
			b.putString("msg_a", "保存失败：" + e.getMessage().toString());
			msg.setData(b);
			load_handler.sendMessage(msg);
		}
	}

	// 保存pdf到系统
	@SuppressLint("NewApi")
	private void savepdftopdf() {
		if (new File(c_tmp_pdf_file).exists()) {
			String c_cur_save_filename = c_afferent_title + "_"
					+ System.currentTimeMillis() + ".pdf";

			// From Android Q on, files go through copyFileToPubStore into Downloads; older
			// versions copy straight into the public Downloads folder, or PUB_DCIM_PATH when that
			// folder is missing.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				c_tmp_save_nameuri =((pubapplication) getApplication()).copyFileToPubStore(this, c_tmp_pdf_file, c_cur_save_filename, Environment.DIRECTORY_DOWNLOADS);
				if (c_tmp_save_nameuri != null) {
					Intent scanIntent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					scanIntent.setData(c_tmp_save_nameuri);
					sendBroadcast(scanIntent);
				}
			} else {
				String savePath = Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
						+ "/";
				if (!new File(savePath).exists()) {
					savePath = ((pubapplication) getApplication()).PUB_DCIM_PATH;
				}
				if (((pubapplication) getApplication()).copyFile(c_tmp_pdf_file,
						savePath + c_cur_save_filename)) {
					this.c_tmp_save_nameuri = Uri.fromFile(new File(savePath
							+ c_cur_save_filename));
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); // 更新图库
					intent.setData(Uri.fromFile(new File(savePath
							+ c_cur_save_filename)));
					sendBroadcast(intent);
				}
			}
			// 以下为手机通知并提示
			Message msg = new Message();
			msg.what = 20;
			Bundle b = new Bundle();
			b.putString("msg_a", "保存成功，PDF文件已存入手机中。");
			msg.setData(b);
			load_handler.sendMessage(msg);
			// 以上为手机通知并提示
		} else {
			// 以下为手机通知并提示
			Message msg = new Message();
			msg.what = 20;
			Bundle b = new Bundle();
			b.putString("msg_a", "保存失败，PDF文件未找到。");
			msg.setData(b);
			load_handler.sendMessage(msg);
			// 以上为手机通知并提示
		}
	}

	private int i_tmp_freenum = 0;
	private int i_tmp_cxscpdf = 0;
	
	// 将pdf转换为图像保存
	@SuppressLint("NewApi")
	private void readpdftoimg() {
		File savefile = new File(c_tmp_pdf_file);
		if (savefile.exists()) {
			Bitmap c_tmp_bmp = readpdftobmp(savefile, 0);
			if (c_tmp_bmp != null) {
				// Only mode 4 gets here, so the inner test always picks imgcutnine.
				if (c_tmp_iscrepdf == 4) {
					String c_re = "";
					if (c_tmp_iscrepdf == 4) {
						c_re = imgcutnine(c_tmp_bmp);
					} else {
						c_re = cutqjtsave(c_tmp_bmp);
					}
					// 以下为手机通知并提示
					Message msg = new Message();
					msg.what = 20;
					Bundle b = new Bundle();
					b.putString("msg_a", c_re);
					msg.setData(b);
					load_handler.sendMessage(msg);
					// 以上为手机通知并提示
				} else {
					String c_cur_save_filename_tmp = "zppt_"
							+ System.currentTimeMillis() + ".jpg";
					c_tmp_save_pathname = ((pubapplication) getApplication()).PIC_TEMP_MYPATH
							+ c_cur_save_filename_tmp;

					// 以下为pt图片裁切
					if (c_tmp_zjsy_isbg.equalsIgnoreCase("0")
							&& c_tmp_zjsy_bgwz.length() > 0) {
						try {
							JSONObject jp_re_data = new JSONObject(
									c_tmp_zjsy_bgwz);
							String c_x = jp_re_data.optString("x", "0");
							String c_y = jp_re_data.optString("y", "0");
							String c_width = jp_re_data.optString("width", "0");
							String c_height = jp_re_data
									.optString("height", "0");
							String c_view_w = jp_re_data.optString("body_w",
									"0");

							// 算出相对WEB页面的缩放比
							final Float f_zf_zoom = Float.valueOf(c_tmp_bmp
									.getWidth())
									/ Float.valueOf(c_view_w);

							// 算出实际图片的裁切数据
							int i_r_x = (int) (Float.valueOf(c_x) * f_zf_zoom);
							int i_r_y = (int) (Float.valueOf(c_y) * f_zf_zoom);
							int i_r_width = (int) (Float.valueOf(c_width) * f_zf_zoom);
							int i_r_height = (int) (Float.valueOf(c_height) * f_zf_zoom);
							final float f_r_x = 0;
							final float f_r_y = 0;
							final float f_s_x = f_zf_zoom;
							final float f_s_y = f_zf_zoom;

							// 以下裁切图片
							c_tmp_bmp = Bitmap.createBitmap(c_tmp_bmp, i_r_x,
									i_r_y, i_r_width, i_r_height);

						} catch (Exception ex) {
						}
					}
					// 以上为pt图片裁切

					if (((pubapplication) getApplication()).Bitmaptofile(c_tmp_bmp,
							c_tmp_save_pathname, 100)) {
						if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							c_tmp_save_nameuri =((pubapplication) getApplication()).copyFileToPubStore(this, c_tmp_save_pathname, c_cur_save_filename_tmp, Environment.DIRECTORY_PICTURES);
							if (c_tmp_save_nameuri != null) {
								Intent scanIntent = new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								scanIntent.setData(c_tmp_save_nameuri);
								sendBroadcast(scanIntent);
							}
						} else {
							// Before Q, images go to DCIM/Camera, or to PUB_DCIM_PATH when Camera
							// does not exist.
							String savePath = ((pubapplication) getApplication()).PUB_DCIM_PATH
									+ "Camera" + File.separator;
							if (!new File(savePath).exists()) {
								savePath = ((pubapplication) getApplication()).PUB_DCIM_PATH;
							}
							if (((pubapplication) getApplication()).copyFile(
									c_tmp_save_pathname, savePath
											+ c_cur_save_filename_tmp)) {
								this.c_tmp_save_nameuri = Uri.fromFile(new File(
										savePath + c_cur_save_filename_tmp));
								Intent intent = new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); // 更新图库
								intent.setData(Uri.fromFile(new File(savePath
										+ c_cur_save_filename_tmp)));
								sendBroadcast(intent);
							}
						}
						// 以下为手机通知并提示
						Message msg = new Message();
						msg.what = 20;
						Bundle b = new Bundle();
						b.putString("msg_a", "保存成功，高清图片已存入相册中。");
						msg.setData(b);
						load_handler.sendMessage(msg);
					} else {
						// 以下为手机通知并提示
						Message msg = new Message();
						msg.what = 20;
						Bundle b = new Bundle();
						b.putString("msg_a", "图片保存失败。");
						msg.setData(b);
						load_handler.sendMessage(msg);
					}
					// The image is recycled only after it has been written and copied, since the
					// copy reads from the saved file rather than from the bitmap.
					if (c_tmp_bmp != null && !c_tmp_bmp.isRecycled()) {
						c_tmp_bmp.recycle();
						System.gc();
					}
				}
			} else {
				// A null bitmap right after a margin was first detected means a second print is
				// needed; message 24 asks for it.
				if (i_tmp_cxscpdf == 1) {
					// 以下为手机通知并提示
					Message msg = new Message();
					msg.what = 24;
					load_handler.sendMessage(msg);
					// 以上为手机通知并提示
				} else {
					// A failed save takes one off the "user_mfsy" count, read again from
					// preferences, but only while i_tmp_freenum is above 0.
					if (i_tmp_freenum > 0) {
						SharedPreferences sharedata = getSharedPreferences(
								"user_yszc", 0);
						i_tmp_freenum = sharedata.getInt("user_mfsy", 0) - 1;
						SharedPreferences.Editor sharedata_editor = sharedata
								.edit();
						sharedata_editor.putInt("user_mfsy", i_tmp_freenum);
						sharedata_editor.commit();
					}
					// 以下为手机通知并提示
					Message msg = new Message();
					msg.what = 20;
					Bundle b = new Bundle();
					b.putString("msg_a", "保存失败，文件保存异常。" + "\n" + "提示：请重新操作试一下。");
					msg.setData(b);
					load_handler.sendMessage(msg);
					// 以上为手机通知并提示
				}
			}
		} else {
			// 以下为手机通知并提示
			Message msg = new Message();
			msg.what = 20;
			Bundle b = new Bundle();
			b.putString("msg_a", "保存失败，图片文件未找到。");
			msg.setData(b);
			load_handler.sendMessage(msg);
			// 以上为手机通知并提示
		}
	}

	// 将 PDF 文件的一页转换为图片
	@SuppressLint("NewApi")
	private Bitmap readpdftobmp(File pdfFile, int pageIndex) {
		Bitmap c_tmp_bmp = null;
		ParcelFileDescriptor descriptor;
		PdfRenderer renderer;
		PdfRenderer.Page pdfpage;
		Bitmap mBitmap;
		try {
			descriptor = ParcelFileDescriptor.open(pdfFile,
					ParcelFileDescriptor.MODE_READ_ONLY);
			renderer = new PdfRenderer(descriptor);
			pdfpage = renderer.openPage(pageIndex);
			// 还原打印时为正方形页面增加的高度
			if (i_tmp_moren_w == i_tmp_moren_h
					&& i_tmp_pdf_w != i_tmp_pdf_h)
				i_tmp_pdf_h -= 14;
			mBitmap = Bitmap.createBitmap(i_tmp_pdf_w, i_tmp_pdf_h,
					Bitmap.Config.ARGB_8888);
		} catch (Exception ex) {
			return c_tmp_bmp;
		}
		try {
			pdfpage.render(mBitmap, null, null,
					PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
			pdfpage.close();
			renderer.close();
			descriptor.close();
			// 以下获得pdf页面四边的空白边距，整个程序期间只进行一次
			if (((pubapplication) getApplication()).i_pub_pdf_rect == -1) {
				Rect pdf_rect = ((pubapplication) getApplication())
						.detectSystemMargins(mBitmap);
				// An edge is accepted only when left equals top and both exceed 100; anything else
				// is stored as 0 so printPDFFile adds no blank edge.
				if (pdf_rect.left == pdf_rect.top && pdf_rect.left > 100
						&& pdf_rect.top > 100) {
					((pubapplication) getApplication()).i_pub_pdf_rect = pdf_rect.left;
				} else
					((pubapplication) getApplication()).i_pub_pdf_rect = 0;
				SharedPreferences sharedata = getSharedPreferences("user_yszc",
						0);
				SharedPreferences.Editor sharedata_editor = sharedata.edit();
				sharedata_editor.putInt("app_pdf_rect",
						((pubapplication) getApplication()).i_pub_pdf_rect);
				sharedata_editor.commit();

				// When a new edge above 100 has just been found, the bitmap is dropped and null is
				// returned with i_tmp_cxscpdf raised, so readpdftoimg sends message 24 instead of
				// saving an image laid out without the edge.
				if (((pubapplication) getApplication()).i_pub_pdf_rect > 100) {
					i_tmp_cxscpdf++;
					if (mBitmap != null && !mBitmap.isRecycled()) {
						mBitmap.recycle();
						System.gc();
					}
					return null;
				}
			}
			// The crop removes the stored edge from all four sides, so the page must have been
			// printed with that edge added, or the crop rectangle leaves the bitmap bounds.
			if (((pubapplication) getApplication()).i_pub_pdf_rect > 100) {
				Bitmap old_mBitmap = mBitmap;
				mBitmap = Bitmap.createBitmap(
						old_mBitmap,
						((pubapplication) getApplication()).i_pub_pdf_rect,
						((pubapplication) getApplication()).i_pub_pdf_rect,
						i_tmp_pdf_w
								- ((pubapplication) getApplication()).i_pub_pdf_rect
								* 2,
						i_tmp_pdf_h
								- ((pubapplication) getApplication()).i_pub_pdf_rect
								* 2);
				if (old_mBitmap != null && !old_mBitmap.isRecycled()) {
					old_mBitmap.recycle();
					old_mBitmap = null;
					System.gc();
				}
			}
			// 以上获得pdf页面四边的空白边距
			c_tmp_bmp = mBitmap;
		} catch (Exception ex) {
			// On a render or crop failure the uncropped bitmap is returned, so the caller can get
			// an image that still has its edge.
			return mBitmap;
		}
		return c_tmp_bmp;
	}

	/**
	 * Runs inside the layout proxy, so the write step begins only after a finished layout, using
	 * the ranges and descriptor kept by printPDFFile.
	 */
	private void onLayoutSuccess() throws IOException {
		PrintDocumentAdapter.WriteResultCallback callbacks = getWriteResultCallback(
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method,
							Object[] args) throws Throwable {
						// 打印后将背景色设回#000000
						if (c_tmp_zjsy_isbg.equalsIgnoreCase("0")
								&& c_tmp_zjsy_bgwz.length() > 0)
							mWebmainView
									.loadUrl("javascript:an_bg_color('#000000');");
						// Mode 3 keeps the PDF itself; every other mode renders page 0 to an
						// image.
						if (method.getName().equals("onWriteFinished")) {
							if (c_tmp_iscrepdf == 3) {
								savepdftopdf();
							} else {
								readpdftoimg();
							}
						} else {
							Message msg = new Message();
							msg.what = 20;
							Bundle b = new Bundle();
							b.putString("msg_a", "保存失败。");
							msg.setData(b);
							load_handler.sendMessage(msg);
						}
						return null;
					}
				}, dexCacheFile.getAbsoluteFile());
		webPrintAdapter.onWrite(webPDFranges, webPDFdescriptor,
				new CancellationSignal(), callbacks);
	}

	public static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback(
			InvocationHandler h, File dexCacheDir) throws IOException {
		return ProxyBuilder
				.forClass(PrintDocumentAdapter.LayoutResultCallback.class)
				.dexCache(dexCacheDir).handler(h).build();
	}

	public static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback(
			InvocationHandler h, File dexCacheDir) throws IOException {
		return ProxyBuilder
				.forClass(PrintDocumentAdapter.WriteResultCallback.class)
				.dexCache(dexCacheDir).handler(h).build();
	}

}
