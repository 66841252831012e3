package com.ixvevio.qpqj;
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
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MusicPlayer;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class PhotoPTView extends LanBaseActivity {
    private Uri c_tmp_save_nameuri;
    private Runnable imgzipRunnable;
    private WebView mWebmainView = null;
    private int c_afferent_fs=0;//传入的模式：1-多图组合 2-画中画 5-相框 7-拼长图
    private int c_afferent_num = 2;
    private String c_afferent_title = "";
    private Bitmap b_tmp_yuan_bmap = null;
    private Bitmap b_tmp_cat_bmap = null;
    private String c_cur_ptmb_pic = "";
    private String c_tmp_zjsy_isbg = "1";
    private String c_tmp_zjsy_bgwz = "";
    private String c_tmp_3d_pic = "";
    List<String> tmppic_list = new ArrayList<>();
    private MusicPlayer cur_mp3play = new MusicPlayer();
    private String c_tmp_save_pathname = "";
    private String c_tmp_pdf_file = "";
    private int c_tmp_iscrepdf = 2;
    private Handler imgzipHandler = new Handler(Looper.getMainLooper());
    Receiver_DownFonts down_receiver = null;
    private int i_tmp_cxscpdf = 0;
    private Handler load_handler;

    public class Receiver_DownFonts extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String c_s = "";
            c_s = intent.getStringExtra("c_send_text").toString();
            // Only status "3", download finished, reloads the font list and shows the success
            // toast.
            if (c_s.equalsIgnoreCase("3")) {
                fontGridAdapter.clean();
                webfontsdatatoxml();
                fontGridAdapter.notifyDataSetChanged();
                ((pubapplication) PhotoPTView.this.getApplication()).showpubToast(getResources().getString(R.string.font_downok));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Music is stopped only when a template picture was in use.
        if (c_cur_ptmb_pic.length() > 0) {
            if (cur_mp3play != null) {
                cur_mp3play.stopMusic();
            }
        }
        picrecycle();
        // Pending compression work is cancelled so it cannot run after the activity is gone.
        if (imgzipRunnable != null) {
            imgzipHandler.removeCallbacks(imgzipRunnable); //取消任务
        }
        if (b_tmp_yuan_bmap != null && !b_tmp_yuan_bmap.isRecycled()) {
            b_tmp_yuan_bmap.recycle();
            b_tmp_yuan_bmap = null;
            System.gc();
        }
        if (b_tmp_cat_bmap != null && !b_tmp_cat_bmap.isRecycled()) {
            b_tmp_cat_bmap.recycle();
            b_tmp_cat_bmap = null;
            System.gc();
        }

        // Temporary outputs are deleted on exit. Saved copies already live in public storage.
        File file_tmp = new File(SD_CARD_PICPATH);
        if (file_tmp.exists()) {
            file_tmp.delete();
        }
        file_tmp = new File(c_tmp_save_pathname);
        if (file_tmp.exists()) {
            file_tmp.delete();
        }
        file_tmp = new File(c_tmp_pdf_file);
        if (file_tmp.exists()) {
            file_tmp.delete();
        }
        file_tmp = new File(c_tmp_3d_pic);
        if (file_tmp.exists()) {
            file_tmp.delete();
        }
        file_tmp = new File(((pubapplication) this.getApplication()).VIDEO_TEMP_MYPATH + tmp_resizemp4);
        if (file_tmp.exists()) {
            file_tmp.delete();
        }
        if (tmppic_list != null) {
            if (tmppic_list.size() > 0) {
                for (int z0 = 0; z0 < tmppic_list.size(); z0++) {
                    file_tmp = new File(tmppic_list.get(z0).toString());
                    if (file_tmp.exists()) {
                        file_tmp.delete();
                    }
                }
            }
        }
        // Only mode 1 registers the font download receiver. Unregister errors are ignored so
        // onDestroy still reaches super.
        if (c_afferent_fs == 1) {
            if (down_receiver != null) {
                try {
                    unregisterReceiver(down_receiver);
                } catch (Exception e) {

                }
            }
        }
        super.onDestroy();
    }

    /////////////////////////////////////////////////
    ///////////////////////////////////系统PDF
    private int i_tmp_pdf_w = 4000;
    private int i_tmp_pdf_h = 5670;
    private int i_tmp_DPI = 1000;
    private float i_tmp_moren_w = 351;
    private float i_tmp_moren_h = 351;
    private ParcelFileDescriptor webPDFdescriptor;
    private PrintDocumentAdapter webPrintAdapter;
    private PageRange[] webPDFranges;
    private File dexCacheFile;

    // 把WebView内容打印成PDF文件
    private void printPDFFile(WebView view) {
        // With the background turned off and a background position given, the page background is
        // set to white before printing.
        if (c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length() > 0) {
            mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
        }
        // The dex directory serves as the cache the layout callback proxy is generated into.
        dexCacheFile = getDir("dex", Context.MODE_PRIVATE);
        if (!dexCacheFile.exists()) {
            dexCacheFile.mkdir();
        }
        // Any old PDF is removed so the new print starts from an empty file.
        File file = new File(c_tmp_pdf_file);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            webPDFdescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
            // A stored margin counts only above 100. Zero or the -1 "not yet detected" value both
            // give no extra margin.
            int pdf_rect = ((pubapplication) this.getApplication()).i_pub_pdf_rect > 100
                    ? ((pubapplication) this.getApplication()).i_pub_pdf_rect : 0;
            int pdf_margin = pdf_rect * 2;
            // Page size is the default size scaled by 10/DPI*1000 plus the margin on both sides.
            // At DPI 1000 and default 351 with no margin this gives 3510; with a margin of 150 it
            // gives 3810.
            i_tmp_pdf_w = (int) (i_tmp_moren_w * 10.0F / i_tmp_DPI * 1000.0F) + pdf_margin;
            i_tmp_pdf_h = (int) (i_tmp_moren_h * 10.0F / i_tmp_DPI * 1000.0F) + pdf_margin;
            PrintAttributes.MediaSize mediaSize = new PrintAttributes.MediaSize("COIL", "COIL", i_tmp_pdf_w, i_tmp_pdf_h);
            mediaSize.asPortrait();
            PrintAttributes.Margins margins = new PrintAttributes.Margins(0, 0, 0, 0);
            PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(mediaSize)
                    .setResolution(new PrintAttributes.Resolution("id", "print", i_tmp_DPI, i_tmp_DPI))
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR).setMinMargins(margins).build();
            webPDFranges = new PageRange[]{PageRange.ALL_PAGES};
            webPrintAdapter = view.createPrintDocumentAdapter(c_tmp_pdf_file);
            webPrintAdapter.onStart();
            // onLayout takes a callback class with no public constructor, so a proxy built with
            // the dex cache directory stands in for it. Only onLayoutFinished continues the save;
            // any other callback, such as failure or cancellation, reports a cancelled save.
            webPrintAdapter.onLayout(attributes, attributes, new CancellationSignal(),
                    getLayoutResultCallback(new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getName().equals("onLayoutFinished")) {
                        onLayoutSuccess();
                    } else {
                        Message message0 = new Message();
                        message0.what = 20;
                        Bundle b0 = new Bundle();
                        b0.putString("msg_a", "\u4fdd\u5b58\u53d6\u6d88\u3002");
                        message0.setData(b0);
                        load_handler.sendMessage(message0);
                    }
                    return null;
                }
            }, dexCacheFile.getAbsoluteFile()), new Bundle());
        } catch (IOException e) {
            Message message0 = new Message();
            message0.what = 20;
            Bundle b0 = new Bundle();
            b0.putString("msg_a", "\u4fdd\u5b58\u5931\u8d25\uff1a" + e.getMessage().toString());
            message0.setData(b0);
            load_handler.sendMessage(message0);
        }
    }

    // 把生成的PDF文件保存到公共下载目录
    private void savepdftopdf() {
        if (new File(c_tmp_pdf_file).exists()) {
            String title = c_afferent_title;
            // The file title depends on the mode; other modes keep the title that was passed in.
            if (c_afferent_fs == 1) {
                title = c_afferent_num + "\u5f20\u56fe\u7ec4\u5408";
            } else if (c_afferent_fs == 2) {
                title = "\u753b\u4e2d\u753b";
            } else if (c_afferent_fs == 5) {
                title = "\u76f8\u6846";
            } else if (c_afferent_fs == 7) {
                title = "\u62fc\u957f\u56fe";
            }
            // The timestamp keeps repeated saves from overwriting each other.
            String fileName = title + "_" + System.currentTimeMillis() + ".pdf";
            if (Build.VERSION.SDK_INT >= 29) {
                c_tmp_save_nameuri = ((pubapplication) this.getApplication()).copyFileToPubStore(PhotoPTView.this, c_tmp_pdf_file, fileName, Environment.DIRECTORY_DOWNLOADS);
                if (c_tmp_save_nameuri != null) {
                    Intent intent_pz = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent_pz.setData(c_tmp_save_nameuri);
                    PhotoPTView.this.sendBroadcast(intent_pz);
                }
            } else {
                // If the public Downloads folder is missing, the DCIM path is used instead.
                String save_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
                if (!new File(save_path).exists()) {
                    save_path = ((pubapplication) this.getApplication()).PUB_DCIM_PATH;
                }
                if (((pubapplication) this.getApplication()).copyFile(c_tmp_pdf_file, save_path + fileName)) {
                    c_tmp_save_nameuri = Uri.fromFile(new File(save_path + fileName));
                    Intent intent_pz = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent_pz.setData(Uri.fromFile(new File(save_path + fileName)));
                    PhotoPTView.this.sendBroadcast(intent_pz);
                }
            }
            Message message0 = new Message();
            message0.what = 20;
            Bundle b0 = new Bundle();
            b0.putString("msg_a", "\u4fdd\u5b58\u6210\u529f\uff0cPDF\u6587\u4ef6\u5df2\u5b58\u5165\u624b\u673a\u4e2d\u3002");
            message0.setData(b0);
            load_handler.sendMessage(message0);
            return;
        }
        Message message0 = new Message();
        message0.what = 20;
        Bundle b0 = new Bundle();
        b0.putString("msg_a", "\u4fdd\u5b58\u5931\u8d25\uff0cPDF\u6587\u4ef6\u672a\u627e\u5230\u3002");
        message0.setData(b0);
        load_handler.sendMessage(message0);
    }

    // 把PDF第一页转成图片并保存
    private void readpdftoimg() {
        File file = new File(c_tmp_pdf_file);
        if (file.exists()) {
            Bitmap bmap = readpdftobmp(file, 0);
            if (bmap != null) {
                // Mode 4 and fs values 6 and 8 skip the plain save and go to the cut routines
                // below.
                if (c_tmp_iscrepdf != 4 && c_afferent_fs != 6 && c_afferent_fs != 8) {
                    String fileName = "zppt_" + System.currentTimeMillis() + ".jpg";
                    c_tmp_save_pathname = ((pubapplication) this.getApplication()).PIC_TEMP_MYPATH + fileName;
                    // The page is cropped to the background box the web page reported. Coordinates
                    // are scaled from page pixels to bitmap pixels by bitmap width / body_w. For
                    // example, with a 3510 bitmap and body_w 351, x 10 becomes 100.
                    if ((c_tmp_zjsy_isbg.equalsIgnoreCase("0") || c_afferent_fs == 6 || c_afferent_fs == 8)
                            && c_tmp_zjsy_bgwz.length() > 0) {
                        // 按网页中的背景位置裁切图片
                        try {
                            JSONObject jsonObject = new JSONObject(c_tmp_zjsy_bgwz);
                            String pos_x = jsonObject.optString("x", "0");
                            String pos_y = jsonObject.optString("y", "0");
                            String pos_w = jsonObject.optString("width", "0");
                            String pos_h = jsonObject.optString("height", "0");
                            String body_w = jsonObject.optString("body_w", "0");
                            // line_w is read only for fs 6 or 8. This branch is reached only when
                            // fs is neither, so here it is always 0.
                            int line_w = (c_afferent_fs == 6 || c_afferent_fs == 8) ? jsonObject.optInt("line_w", 0) : 0;
                            Float scale = Float.valueOf(bmap.getWidth()) / Float.valueOf(body_w);
                            int cut_x = (int) (Float.valueOf(pos_x) * scale);
                            int cut_y = (int) (Float.valueOf(pos_y) * scale);
                            int cut_w = (int) (Float.valueOf(pos_w) * scale);
                            int cut_h = (int) (Float.valueOf(pos_h) * scale);
                            bmap = Bitmap.createBitmap(bmap, cut_x, cut_y, cut_w, cut_h);
                        } catch (Exception e) {

                        }
                    }
                    if (((pubapplication) this.getApplication()).Bitmaptofile(bmap, c_tmp_save_pathname, 100)) {
                        // From API 29 the file is copied through the shared media store. On older
                        // versions it is copied straight to the DCIM path.
                        if (Build.VERSION.SDK_INT >= 29) {
                            c_tmp_save_nameuri = ((pubapplication) this.getApplication()).copyFileToPubStore(PhotoPTView.this, c_tmp_save_pathname, fileName, Environment.DIRECTORY_PICTURES);
                            if (c_tmp_save_nameuri != null) {
                                Intent intent_pz = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                intent_pz.setData(c_tmp_save_nameuri);
                                PhotoPTView.this.sendBroadcast(intent_pz);
                            }
                        } else {
                            // Camera under DCIM is preferred; DCIM itself is the fallback if it is
                            // missing.
                            String save_path = ((pubapplication) this.getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
                            if (!new File(save_path).exists()) {
                                save_path = ((pubapplication) this.getApplication()).PUB_DCIM_PATH;
                            }
                            if (((pubapplication) this.getApplication()).copyFile(c_tmp_save_pathname, save_path + fileName)) {
                                c_tmp_save_nameuri = Uri.fromFile(new File(save_path + fileName));
                                Intent intent_pz = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                intent_pz.setData(Uri.fromFile(new File(save_path + fileName)));
                                PhotoPTView.this.sendBroadcast(intent_pz);
                            }
                        }
                        Message message0 = new Message();
                        message0.what = 20;
                        Bundle b0 = new Bundle();
                        b0.putString("msg_a", "\u4fdd\u5b58\u6210\u529f\uff0c\u9ad8\u6e05\u56fe\u7247\u5df2\u5b58\u5165\u76f8\u518c\u4e2d\u3002");
                        message0.setData(b0);
                        load_handler.sendMessage(message0);
                    } else {
                        Message message0 = new Message();
                        message0.what = 20;
                        Bundle b0 = new Bundle();
                        b0.putString("msg_a", "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\u3002");
                        message0.setData(b0);
                        load_handler.sendMessage(message0);
                    }
                    // The save path has finished with the bitmap here. On the cut path below, the
                    // bitmap is handed to the cut routine instead.
                    if (bmap != null && !bmap.isRecycled()) {
                        bmap.recycle();
                        System.gc();
                    }
                    return;
                }
                // Mode 4 cuts the page into nine pieces. Other cases use cutqjtsave. Either
                // returns the message text to show.
                String cut_errno = c_tmp_iscrepdf == 4 ? imgcutnine(bmap) : cutqjtsave(bmap);
                Message message0 = new Message();
                message0.what = 20;
                Bundle b0 = new Bundle();
                b0.putString("msg_a", cut_errno);
                message0.setData(b0);
                load_handler.sendMessage(message0);
            } else if (i_tmp_cxscpdf == 1) {
                // 边距已重新检测，需要重新生成PDF
                Message message0 = new Message();
                message0.what = 24;
                load_handler.sendMessage(message0);
            } else {
                Message message0 = new Message();
                message0.what = 20;
                Bundle b0 = new Bundle();
                b0.putString("msg_a", "\u4fdd\u5b58\u5931\u8d25\uff0c\u6587\u4ef6\u4fdd\u5b58\u5f02\u5e38\u3002\n\u63d0\u793a\uff1a\u8bf7\u91cd\u65b0\u64cd\u4f5c\u8bd5\u4e00\u4e0b\u3002");
                message0.setData(b0);
                load_handler.sendMessage(message0);
            }
            return;
        }
        Message message0 = new Message();
        message0.what = 20;
        Bundle b0 = new Bundle();
        b0.putString("msg_a", "\u4fdd\u5b58\u5931\u8d25\uff0c\u56fe\u7247\u6587\u4ef6\u672a\u627e\u5230\u3002");
        message0.setData(b0);
        load_handler.sendMessage(message0);
    }

    // 渲染PDF的指定页为图片，并去掉系统打印边距
    private Bitmap readpdftobmp(File file, int pageIndex) {
        ParcelFileDescriptor descriptor;
        PdfRenderer renderer;
        PdfRenderer.Page page;
        Bitmap bmap;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            page = renderer.openPage(pageIndex);
            // The bitmap matches the page size computed in printPDFFile, so that method must run
            // first.
            bmap = Bitmap.createBitmap(i_tmp_pdf_w, i_tmp_pdf_h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
        try {
            page.render(bmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
            page.close();
            renderer.close();
            descriptor.close();
            // -1 means the print margin has not been measured yet. It is measured once from this
            // render, stored on the application object and in preferences, then reused by later
            // saves.
            if (((pubapplication) this.getApplication()).i_pub_pdf_rect == -1) {
                // 首次检测系统打印边距并保存
                Rect rect = ((pubapplication) this.getApplication()).detectSystemMargins(bmap);
                // The margin is accepted only when left and top agree and both exceed 100.
                // Anything else is stored as 0, so the image is never cropped.
                if (rect.left == rect.top && rect.left > 100 && rect.top > 100) {
                    ((pubapplication) this.getApplication()).i_pub_pdf_rect = rect.left;
                } else {
                    ((pubapplication) this.getApplication()).i_pub_pdf_rect = 0;
                }
                SharedPreferences.Editor editor = getSharedPreferences("user_yszc", Context.MODE_PRIVATE).edit();
                editor.putInt("app_pdf_rect", ((pubapplication) this.getApplication()).i_pub_pdf_rect);
                editor.commit();
                // When a real margin is found on the first pass, this bitmap was rendered without
                // that margin in the page size. It is dropped and null is returned, and
                // i_tmp_cxscpdf tells the caller to rebuild the PDF.
                if (((pubapplication) this.getApplication()).i_pub_pdf_rect > 100) {
                    i_tmp_cxscpdf++;
                    if (bmap != null && !bmap.isRecycled()) {
                        bmap.recycle();
                        System.gc();
                    }
                    return null;
                }
            }
            // With no usable margin, the full render is returned uncropped.
            if (((pubapplication) this.getApplication()).i_pub_pdf_rect <= 100) {
                return bmap;
            }
            int pdf_rect = ((pubapplication) this.getApplication()).i_pub_pdf_rect;
            // The stored margin is cut from every side. Since the page was enlarged by twice the
            // margin, the cut size matches the unpadded page size.
            Bitmap cut_bmap = Bitmap.createBitmap(bmap, pdf_rect, pdf_rect,
                    i_tmp_pdf_w - pdf_rect * 2, i_tmp_pdf_h - pdf_rect * 2);
            // createBitmap may hand back the source bitmap itself, so the source is recycled only
            // when it is still a separate live bitmap.
            if (bmap == null || bmap.isRecycled()) {
                return cut_bmap;
            }
            bmap.recycle();
            System.gc();
            return cut_bmap;
        } catch (Exception e) {
            return bmap;
        }
    }

    private String tmp_resizemp4 = "zpqq_resize_tmp.mp4";
    private String SD_CARD_PICPATH = "";

}
