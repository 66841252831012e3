package com.ixvevio.qpqj;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class PhotoPTView extends LanBaseActivity {
	private WebView mWebmainView=null;

	private int c_afferent_fs=0;
	
	private int i_tmp_iscp=0;
	private String c_tmp_zjsy_isbg="1";
	private String c_tmp_zjsy_bgwz="";
	private String c_tmp_save_pathname="";
	
	private Uri c_tmp_save_nameuri;
	/** 保存图片到相册 */
	private void webhbjtdraw(int i_web_f){	//i_web_f==0 时先删除旧文件，并提示保存结果
		String htondraw_str=getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save)+ getResources().getString(R.string.nav_fail)+"。"+"请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
		if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0){
			// A white background is set before capture when the page has a bg region and isbg is
			// "0"; each branch switches back to black after capturing.
			mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");	//设置背景颜色
		}
		
		if(i_tmp_iscp==1){
		   // 长截图保存到相册
				new Thread(() -> {
					String message;
					try {
						// 1. 截取所有分段图片
						List<Bitmap> segments = captureLongWebView(mWebmainView);
						if (segments.isEmpty()) {
							message = "截图内容为空";
						} else {
							// 2. 保存分段到临时文件
							List<String> segmentPaths = saveBitmapsToCache(this, segments);
							// 3. 计算总高和宽度
							int totalWidth = segments.get(0).getWidth();
							int totalHeight = 0;
							for (Bitmap b : segments) totalHeight += b.getHeight();
							// 4. 回收内存
							for (Bitmap b : segments) {
								if (b != null && !b.isRecycled()) b.recycle();
							}
							// 5. 分段拼接并保存到相册
							boolean success = combineAndSaveToGallery(this, segmentPaths, totalWidth, totalHeight, "long_" + System.currentTimeMillis());
							message = success ? "长截图已保存到相册" : "保存失败";
						}
					} catch (Exception e) {
						message = "截图异常：" + e.getMessage();
					}
					// 切回主线程弹窗
					String finalMessage = message;
					runOnUiThread(() -> {
						// Temporary segment files are removed whether saving succeeded or failed.
						dellongcaclepic();
						((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),finalMessage);	
						if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0){ 
							mWebmainView.loadUrl("javascript:an_bg_color('#000000');");	//设置背景颜色
						}
						closeloadshowpar(false);
					});
				}).start();
		}else{	//只截取可显示区域
			// Only the visible part of the WebView is captured from its drawing cache; the cache
			// is disabled again at the end of this branch.
			mWebmainView.setDrawingCacheEnabled(true);
			Bitmap thumb= mWebmainView.getDrawingCache();	
		    
			if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0){ 
				mWebmainView.loadUrl("javascript:an_bg_color('#000000');");	//设置背景颜色
			}
			if (null != thumb) { 
			   // With i_web_f 0, the previous output file is removed first and a result dialog is
			   // shown; other values save silently.
			   if(i_web_f==0){
					//先要删除文件
					File bitmapfile = new File(c_tmp_save_pathname);
					if (bitmapfile.exists()) {
						bitmapfile.delete();
					}
			   }
			   String filename="zppt_"+System.currentTimeMillis()+".jpg";
			   c_tmp_save_pathname=((pubapplication)getApplication()).XCS_TEMP_MYPATH+filename;
			   // Cropping applies when isbg is "0" or c_afferent_fs is 7, and only if a bgwz JSON
			   // region was supplied.
			   if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") || c_afferent_fs==7){
				    if(c_tmp_zjsy_bgwz.length()>0){
						try {
							JSONObject jsonObject = new JSONObject(c_tmp_zjsy_bgwz);
				            String ddt_tmp_x=jsonObject.optString("x", "0");                   
				            String ddt_tmp_y=jsonObject.optString("y", "0");                   
				            String ddt_tmp_width=jsonObject.optString("width", "0");                   
				            String ddt_tmp_height=jsonObject.optString("height", "0");                   
				            String ddt_tmp_html_width=jsonObject.optString("body_w", "0");                   
				            
				            Float flo_tmp_drawingCache_w=Float.valueOf(thumb.getWidth());	//截图画布的宽度
				            // Scale factor maps page coordinates from script into bitmap pixels.
				            // Example: a 1080 px wide cache and body_w 360 give 3.0, so x=20
				            // becomes 60. A body_w of "0" makes the factor infinite and the crop
				            // fails inside the try, leaving thumb uncropped.
				            Float flo_tmp_rang=flo_tmp_drawingCache_w/Float.valueOf(ddt_tmp_html_width);	//用截图画布的宽度除以js计算的页面宽度，算出放大倍数，再用js算出的定位参数乘以放大倍数得到最终参数
				            int ddt_newimg_x=(int)(Float.valueOf(ddt_tmp_x)*flo_tmp_rang);
				            int ddt_newimg_y=(int)(Float.valueOf(ddt_tmp_y)*flo_tmp_rang);
				            int ddt_newimg_width=(int)(Float.valueOf(ddt_tmp_width)*flo_tmp_rang);
				            int ddt_newimg_height=(int)(Float.valueOf(ddt_tmp_height)*flo_tmp_rang);
				            // Any exception here, including a crop rectangle that runs past the
				            // bitmap, is swallowed and the full visible area is saved instead.
				            thumb = Bitmap.createBitmap(thumb, ddt_newimg_x, ddt_newimg_y, ddt_newimg_width, ddt_newimg_height);
				        } catch (Exception e) {
				        }
					}
			   }
			   if(((pubapplication)getApplication()).Bitmaptofile(thumb,c_tmp_save_pathname,100)){
				   	// From API 29 the file is copied into the shared Pictures collection through
				   	// the store; older versions copy into DCIM/Camera, or DCIM when Camera is
				   	// missing.
				   	if(Build.VERSION.SDK_INT >= 29){
				   		c_tmp_save_nameuri=((pubapplication)getApplication()).copyFileToPubStore(this,c_tmp_save_pathname,filename,Environment.DIRECTORY_PICTURES);
				   		if(c_tmp_save_nameuri!=null){	
					    	htondraw_str=getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save)+ getResources().getString(R.string.nav_success)+"，"+getResources().getString(R.string.zppt_savephoto);	
							// 通知图库更新 
					    	Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
					    	mediaScanIntent.setData(c_tmp_save_nameuri);  
							PhotoPTView.this.sendBroadcast(mediaScanIntent);  
				   		}
				   	}else{
				   		String mypathstr=((pubapplication)getApplication()).PUB_DCIM_PATH+"Camera"+File.separator;
				   		if(!new File(mypathstr).exists()){
				   			mypathstr=((pubapplication)getApplication()).PUB_DCIM_PATH;
				   		}
				   		if(((pubapplication)getApplication()).copyFile(c_tmp_save_pathname,mypathstr+filename)){
				   			c_tmp_save_nameuri=Uri.fromFile(new File(mypathstr+filename));	
					    	htondraw_str=getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save)+ getResources().getString(R.string.nav_success)+"，"+getResources().getString(R.string.zppt_savephoto);	
							//通知系统更新SD卡
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(Uri.fromFile(new File(mypathstr+filename)));
							PhotoPTView.this.sendBroadcast(intent);
				   		}
				   	}
					if(i_web_f==0){	//保存图片提示
						((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),htondraw_str);
					}
			   }
			   else{
					// The path is cleared so a later call does not try to delete a file that was
					// never written.
					c_tmp_save_pathname="";
					((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),htondraw_str);	
			   }
			   // Recycling is done manually because the bitmap can hold a large pixel buffer.
			   if(thumb != null && !thumb.isRecycled()){
				   thumb.recycle(); 
				   thumb = null; 
				   System.gc(); 
		   		}
			}else{
					((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),htondraw_str);	
			}
			mWebmainView.setDrawingCacheEnabled(false);
		}
	}

	/**
	 * @describe 截取WebView所有内容的截图
	 * @param webView Webview控件
	 * @return bitmap 截长图后，生成的图片
	 */
	private Bitmap weblonghbjt(WebView webView){
	    //webView.measure用于手动计算并设置WebView的宽高，如果直接用webView.getWidth()和webView.getHeight()很可能导致截取的结果显示不全，以为WebView就有滚动条，看不到所有内容	
		webView.measure(0,0);
	    int realHeight = webView.getMeasuredHeight();
	    int sourceHeight= webView.getHeight();
	    // Full viewport slices only; the leftover height is handled after the loop. If realHeight
	    // is less than one viewport, exitcount is 0, b stays null and b.getWidth() throws.
	    int exitcount=realHeight/sourceHeight;
	    int scrollY = webView.getScrollY();
	    //保存每一张待拼接图片的列表
	    List<Bitmap> bitmapList = new ArrayList<Bitmap>();  
	    int scrollTo_i=486;
	    Bitmap b =null;
	    for (int i = 0; i < exitcount ; i++) {
			        scrollTo_i=sourceHeight*i;
			        webView.scrollTo(0, scrollTo_i);
			        webView.setDrawingCacheEnabled(true);//开启drawingCache
			        b= Bitmap.createBitmap(webView.getDrawingCache());
			        bitmapList.add(b);
					webView.setDrawingCacheEnabled(false);
	     }
	     int realWidth = b.getWidth();
	     int i_ab=sourceHeight*exitcount;
	     if (realHeight > i_ab) {
	    	 	webView.scrollTo(0, realHeight - sourceHeight);
	    	 	webView.setDrawingCacheEnabled(true);//开启drawingCache
	    	 	Bitmap bitmap = webView.getDrawingCache();
	    	 	int newpictureheight=realHeight-i_ab;
	    	 	Bitmap bitmap4 = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - newpictureheight, realWidth, newpictureheight);
			   	bitmapList.add(bitmap4);
			   	i_ab += newpictureheight;
	    	 	if(bitmap != null && !bitmap.isRecycled()){
	    	 			bitmap.recycle();
	    	 	}
			    webView.setDrawingCacheEnabled(false);//关闭drawingCache
			}
			webView.scrollTo(0, scrollY);
			// Height is the sum of every slice drawn, which equals realHeight once the remainder
			// is added.
			Bitmap finalBitmap = Bitmap.createBitmap(realWidth, i_ab, Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(finalBitmap);
		    for (int i = 0; i < bitmapList.size(); i++) {  
		        // Slices are stacked at multiples of sourceHeight, so the trailing partial slice
		        // lands directly after the last full one.
		        canvas.drawBitmap(bitmapList.get(i), 0, sourceHeight*i, null);  
		    } 
		    canvas.save();
		    canvas.restore();
		    for (int i = 0; i < bitmapList.size(); i++) {  
		    	Bitmap bit=bitmapList.get(i);
		        if(bit != null && !bit.isRecycled()){
		        	bit.recycle();
		        }
		    }
		    System.gc();
	    return finalBitmap;
	}
	
	private List<Bitmap> captureLongWebView(WebView webView) {  
	    int scrollY = webView.getScrollY();  
	    webView.measure(0,0);  
	    int contentHeight = webView.getMeasuredHeight();  
	     
	    // A view height of 0, as before layout, makes the division and modulo throw
	    // ArithmeticException, which the caller turns into an error message.
	    int height = webView.getHeight();  
	    // Number of full viewport-height slices. Example: content 2500 and height 1000 give count
	    // 2 and leavHeight 500.
	    int count = contentHeight / height;  // 截取图片的个数  
	    int leavHeight = contentHeight % height;  
	    List<Bitmap> bitmapList = new ArrayList<Bitmap>();  
	    // 循环相同高度的截图  
	    for (int i = 0; i < count; i++) {  
	        webView.scrollTo(0, height * i);  
	        webView.setDrawingCacheEnabled(true);//开启drawingCache  
	        // A copy is taken because the drawing cache bitmap belongs to the view and is replaced
	        // when the cache is disabled or rebuilt.
	        bitmapList.add(Bitmap.createBitmap(webView.getDrawingCache()));  
	        webView.setDrawingCacheEnabled(false);  
	    }  
	    if (leavHeight > 0) {  
	        // The remainder is captured by scrolling so the viewport's bottom edge meets the
	        // content end, then keeping only its bottom leavHeight rows, which avoids repeating
	        // rows already captured.
	        webView.scrollTo(0, contentHeight - height);  
	        webView.setDrawingCacheEnabled(true);//开启drawingCache  
	        Bitmap bitmap = webView.getDrawingCache();
	        bitmapList.add(Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - leavHeight, bitmap.getWidth(), leavHeight));  
	        if(bitmap != null && !bitmap.isRecycled()){
	        	bitmap.recycle();
	        }
	        webView.setDrawingCacheEnabled(false);  
	    }  
	    // 重置Y轴位置  
	    webView.scrollTo(0, scrollY);  
	    return bitmapList;  
	}  

	// 将分段图片保存到缓存文件
	private List<String> saveBitmapsToCache(Context context, List<Bitmap> bitmaps) throws IOException {
	    File dir = new File(context.getCacheDir(), "long_screenshot");
	    // All segments share this directory, and dellongcaclepic deletes it after each long save.
	    // Files are overwritten by index, so a shorter later capture cannot mix in older segments
	    // during a run.
	    if (!dir.exists()) dir.mkdirs();
	    List<String> pathList = new ArrayList<>();
	    for (int i = 0; i < bitmaps.size(); i++) {
	        Bitmap bitmap = bitmaps.get(i);
	        File file = new File(dir, "segment_" + i + ".png");
	        FileOutputStream fos = null;
	        try {
	            fos = new FileOutputStream(file);
	            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
	            pathList.add(file.getAbsolutePath());
	        } finally {
	            if (fos != null) try { fos.close(); } catch (IOException ignore) {}
	        }
	    }
	    return pathList;
	}

	// 分段拼接保存到相册，防止OOM
	private boolean combineAndSaveToGallery(Context context, List<String> segmentPaths, int totalWidth, int totalHeight, String fileName) {  
	    Bitmap longBitmap = null;  
	    try {  
	        longBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);  
	        Canvas canvas = new Canvas(longBitmap);  
	        int currentHeight = 0;  
	        BitmapFactory.Options options = new BitmapFactory.Options();  
	        options.inPreferredConfig = Bitmap.Config.ARGB_8888;  
	        for (String path : segmentPaths) {  
	            // A segment that fails to decode is skipped and adds no height, leaving the bottom
	            // of the canvas blank.
	            Bitmap part = BitmapFactory.decodeFile(path, options);  
	            if (part != null) {  
	                canvas.drawBitmap(part, 0, currentHeight, null);  
	                currentHeight += part.getHeight();  
	                part.recycle();  
	            }  
	        }  
	        boolean result = saveBitmapToGallery(context, longBitmap, fileName);  
	        return result;  
	    } catch (OutOfMemoryError oom) {  
	        oom.printStackTrace();  
	        return false;  
	    } finally {  
	        if (longBitmap != null && !longBitmap.isRecycled()) {  
	            longBitmap.recycle();  
	        }  
	    }  
	}

	// 保存单张图片到相册
	private boolean saveBitmapToGallery(Context context, Bitmap bitmap, String fileName) {  
	    OutputStream fos = null;  
	    boolean success = false;  
	    try {  
	        // On Q and above the image is inserted through MediaStore with a relative path, so no
	        // storage path permission is used. Older versions write straight into the public
	        // Pictures directory.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {  
	            ContentValues values = new ContentValues();  
	            values.put("_display_name", fileName + ".png");  
	            values.put("mime_type", "image/png");  
	            values.put("relative_path", Environment.DIRECTORY_PICTURES);  
	            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);  
	            fos = uri != null ? context.getContentResolver().openOutputStream(uri) : null;  
	        } else {  
	            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);  
	            if (!picturesDir.exists()) picturesDir.mkdirs();  
	            File file = new File(picturesDir, fileName + ".png");  
	            fos = new FileOutputStream(file);  
	            // The scan is requested before the PNG is written, so the indexer may see an empty
	            // or partial file.
	            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);  
	        }  
	        if (fos != null) {  
	            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);  
	            // True only when a stream was opened and compress returned without IOException;
	            // compress's own boolean result is not checked.
	            success = true;  
	        }  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    } finally {  
	        if (fos != null) {  
	            try { fos.close(); } catch (IOException ignore) {}  
	        }  
	    }  

	    return success;  
	}
	
	private void dellongcaclepic(){
		File dir = new File(getCacheDir(), "long_screenshot");
	    if (dir.exists()) {
	        // listFiles returns null on an I/O error or when the path is not a directory, hence
	        // the check.
	        File[] files = dir.listFiles();
	        if (files != null) {
	            for (File f : files) {
	                f.delete(); // 删除所有分段图
	            }
	        }
	        // Directory deletion only succeeds once it is empty.
	        dir.delete(); // 删除目录
	    }
	}
}
