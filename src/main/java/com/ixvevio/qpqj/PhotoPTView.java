package com.ixvevio.qpqj;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MusicPlayer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.UMShareListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import com.ixvevio.qpqj.tools.MMAlert;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.io.ByteArrayOutputStream;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import androidx.core.app.ActivityCompat;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.MD5;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import android.content.SharedPreferences;
import android.widget.RadioGroup;
import android.text.Html;
import android.content.IntentFilter;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import android.graphics.Matrix;
import android.os.Environment;
import android.graphics.Bitmap.CompressFormat;
import android.content.ContentValues;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.json.JSONObject;
import java.io.InputStream;
import android.text.TextUtils;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.util.Random;
import android.content.pm.PackageManager;
import com.ixvevio.qpqj.tools.ClipPicture;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.android.dx.stock.ProxyBuilder;
import java.util.Vector;

/**
 * Activity holding the state for one editing session: template choice, text styling, crop/compress
 * settings, save and print targets. Most string fields keep numbers as text and start at neutral
 * defaults ("0", "1", "351") so they can be used before any template or item is picked.
 */
public class PhotoPTView extends LanBaseActivity {

    String[] arr_tmp_txt;
    DisplayMetrics c_pub_dm;
    private Uri c_tmp_save_nameuri;
    private File dexCacheFile;
    private Runnable imgzipRunnable;
    private ProgressDialog progressDialog;
    InputMethodManager tmp_cur_imm;
    TextView txt_framevipshowshow_dxts;

    // 打印
    private ParcelFileDescriptor webPDFdescriptor;
    /**
     * These three fields hold the print job's state between PrintDocumentAdapter callbacks, so
     * they must all describe the same job.
     */
    private PageRange[] webPDFranges;
    private PrintDocumentAdapter webPrintAdapter;

    private IWXAPI weixin_api;
    private WebView mWebmainView = null;

    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String c_tmp_msg="";
            switch (msg.what) {
                //默认页面变化
                case 2:
                    c_tmp_msg=msg.getData().getString("msg_a");
                    webztptmbtojson(c_tmp_msg);
                    // Message 2 selects the template tab: highlight its button, reset the other
                    // four, show only the template strip and hide the other panels.
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                    hsview_photoptview_mb.setVisibility(View.VISIBLE);
                    hsview_photoptview_ys.setVisibility( View.GONE);
                    rlay_photoptview_dhwv.setVisibility( View.GONE);
                    lay_photoptview_yhset.setVisibility(View.GONE);
                    lay_photoptview_chicun.setVisibility(View.GONE);
                    break;
                //显示动画内容
                case 3:
                    mWebmainView.loadUrl("javascript:ShowDH('"+ c_cur_ptmb_pic+"',0);");
                    // The 100 ms delay lets the page run ShowDH before the screenshot is drawn.
                    // Drawing at once could capture the page before the animation frame appears.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            webqqdraw();
                        }
                    },100);
                    closeloadshowpar(false);
                    break;
                //打印PDF
                case 5:
                    printPDFFile(mWebmainView);
                    c_tmp_ishd_flag=false;
                    break;
                case 6:
                    onFontslist();
                    break;
                case 37:
                    webfontsdatatoxml();
                    break;
                case 20:
                    closeloadshowpar(false);
                    //提示信息
                    c_tmp_msg=msg.getData().getString("msg_a");
                    ((pubapplication)getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), c_tmp_msg);
                    break;
                //更新进度提示
                case 30:
                    c_tmp_msg=msg.getData().getString("msg_a");
                    if(progressDialog!=null) {
                        progressDialog.setMessage(c_tmp_msg);
                    }
                    break;
                case 10:
                    // Let the dialog be dismissed by touch before closing it. Message 10 expects
                    // the progress dialog to exist.
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.dismiss();
                    c_tmp_msg=msg.getData().getString("msg_b");
                    ((pubapplication)getApplication()).showpubDialog(PhotoPTView.this, "提示", c_tmp_msg);
                    break;
                case 11:
                    int i_tmp_index=msg.getData().getInt("msg_a");
                    // Only indexes 0 and 2 hide the edit panel. Other indexes leave it as it is.
                    if(i_tmp_index ==0||i_tmp_index ==2){
                        flay_photoptview_edit.setVisibility(View.GONE);
                    }
                    break;
                case 13:
                    String c_cur_opera=msg.getData().getString("msg_a");
                    String c_cur_canshu=msg.getData().getString("msg_b");
                    // The argument is wrapped in single quotes, so the page function receives it
                    // as one JavaScript string.
                    mWebmainView.loadUrl("javascript:"+c_cur_opera+"('"+c_cur_canshu+"');");
                    break;
                //保存成功，可以分享
                case 14:
                    closeloadshowpar(false);
                    // A non-empty composite location means the save succeeded. An empty one is
                    // reported as a failed save.
                    if(c_tmp_zjsy_bgwz.length()>0){
                        MMAlert.showAlert(PhotoPTView.this, getString(R.string.select_addfs), getResources().getStringArray(R.array.select_gqsel_item),null, new MMAlert.OnAlertSelectId() {
                            @Override
                            public void onClick(int whichButton) {
                                switch (whichButton) {
                                    case 0:
                                        //标清分享
                                        closeloadshowpar(true);
                                        webqjtdraw();
                                        closeloadshowpar(false);
                                        break;
                                    case 1:
                                        //高清分享
                                        if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                                ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                                ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                                                ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                                                ||c_afferent_flag.equalsIgnoreCase("1")){
                                            // Mark HD mode before reloading. Case 5 clears this
                                            // flag only after the PDF is printed, so it stays true
                                            // for the whole HD run.
                                            c_tmp_ishd_flag=true;
                                            //重新加载可见部分达到清晰效果
                                            closeloadshowpar(true);
                                            mWebmainView.loadUrl("javascript:loadHDimage();");
                                            //最后直接生成PDF
                                            c_tmp_iscrepdf=2;
                                            //睡眠2秒，生成PDF
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    load_Thread(5,0,"","1");
                                                }
                                            },2000);
                                        }else{
                                            // The upgrade prompt appears only when the "|hyfw|"
                                            // marker is found in the flag string. Otherwise the HD
                                            // choice does nothing.
                                            if(((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0) {
                                                new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title)).setMessage(getResources().getString(R.string.zppt_pdfviphint))
                                                        .setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                                jumpuserpay();
                                                            }
                                                        }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                    }
                                                }).show().setCanceledOnTouchOutside(false);
                                            }
                                        }
                                        break;
                                }
                            }
                        });
                    }else{
                        ((pubapplication)getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), "图片保存失败。");
                    }
                    break;
                case 15:
                    closeloadshowpar(false);
                    // Save or share goes ahead only when the image was composited ("0") and a
                    // location exists. Both conditions are needed.
                    if(c_tmp_zjsy_isbg.equalsIgnoreCase("0")&&c_tmp_zjsy_bgwz.length()>0){
                        //直接保存或分享
                        jumpsaveorshare();
                    }else {
                        ((pubapplication)getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), "图片保存失败。");
                    }
                    break;
                case 9:
                    // Modes 1 and 2 are the animation-capable pages. Only these add the animation
                    // element under tmp_dhid.
                    if(c_afferent_fs==1||c_afferent_fs==2){
                        mWebmainView.loadUrl("javascript:Addgifpic('0','"+tmp_dhid+"','0','','"+ c_cur_ptmb_pic+"','');");
                        // An empty sticker path means the animation was removed. Switch the screen
                        // back to plain save/share, delete the animation element, reset the
                        // selection and stop the music.
                        if(c_cur_ptmb_pic.length()==0){
                            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bcfx));
                            img_photoptview_queren.setImageResource( R.drawable.nav_share);
                            if(c_afferent_fs==1) {
                                txt_photoptview_title.setText(getResources().getString(R.string.nav_zppt));
                            }else {
                                txt_photoptview_title.setText(getResources().getString(R.string.nav_hzh));
                            }
                            //删除动画元素
                            mWebmainView.loadUrl("javascript:delGifele('"+tmp_dhid+"');");
                            //设置选中状态
                            show_photoptview_dhwv.loadUrl("javascript:changeSel(0);");
                            ray_photoptview_music.setVisibility( View.GONE);
                            cur_mp3_url="";
                            if(cur_mp3play!=null){
                                cur_mp3play.pauseMusic();
                            }
                        }else{
                            txt_photoptview_queren.setText("生成视频");
                            img_photoptview_queren.setImageResource( R.drawable.btn_done_selector);
                            txt_photoptview_title.setText("视频制作");
                            ray_photoptview_music.setVisibility( View.VISIBLE);
                            //默认的MP3
                            if(cur_mp3_url.length()==0){
                                initmp3data("");
                            }
                        }
                    }else {
                        //普通页面
                        setweblay(2,"",c_cur_ptmb_mbid,Float.valueOf(c_cur_ptmb_width),Float.valueOf(c_cur_ptmb_height));
                    }
                    break;
                case 16:
                    closeloadshowpar(true);
                    // After a crop, the two tab buttons are relabelled as cut and move actions.
                    btn_photoptview_mbsel.setText(R.string.zppt_cut);
                    btn_photoptview_yssel.setText(R.string.zppt_move);
                    // Redraw the composite before clearing the crop flag, then close the progress
                    // shown for it.
                    webhbjtdraw(0);
                    i_tmp_iscp=0;
                    closeloadshowpar(false);
                    break;
                case 17:
                    if(c_tmp_zjsy_bgwz.length()>0 ){
                        // Modes 1 and 3 draw a normal image. Modes 2 and 4 take the same
                        // HD-reload-then-PDF path as the HD share. Any other mode leaves the
                        // progress dialog open.
                        if(c_tmp_3d_fs==1||c_tmp_3d_fs==3){
                            webqjtdraw();
                            closeloadshowpar(false);
                        }else  if(c_tmp_3d_fs==2||c_tmp_3d_fs==4){
                            c_tmp_ishd_flag=true;
                            //重新加载可见部分达到清晰效果
                            mWebmainView.loadUrl("javascript:loadHDimage();");
                            //最后直接生成PDF
                            c_tmp_iscrepdf=2;
                            //睡眠2秒，生成PDF
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    load_Thread(5,0,"","1");
                                }
                            },2000);
                        }
                    }else{
                        closeloadshowpar(false);
                        ((pubapplication)getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), "图片保存失败。");
                    }
                    break;
                case 18:
                    // Any of the four animation bounds can be null if the page did not report
                    // them. Check this before the Integer.valueOf calls, which would throw on
                    // null.
                    if(c_tmp_dh_left==null||c_tmp_dh_top==null||c_tmp_dh_w==null||c_tmp_dh_h==null){
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        ((pubapplication)getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail)+"，参数错误。");
                    }else {
                        // In mode 1 the frame geometry is already set, so only the output size
                        // changes. The other modes pass the animation's position and size to the
                        // conversion.
                        if (c_afferent_fs == 1) {
                            //视频模式只需要重新设置图像大小
                            resizemp4(i_tmp_mp4_w,i_tmp_mp4_h);
                        } else {
                            webpicgiftomp4("",0,0,Integer.valueOf(c_tmp_dh_left),Integer.valueOf(c_tmp_dh_top),Integer.valueOf(c_tmp_dh_w),Integer.valueOf(c_tmp_dh_h));
                        }
                    }
                    break;
                case 22:
                    String filename=msg.getData().getString("msg_a");
                    // Converts with the chosen output size, 750x750 by default, and the last
                    // reported animation bounds. These strings must already hold integers.
                    webpicgiftomp4(filename,i_tmp_mp4_w,i_tmp_mp4_h,Integer.valueOf(c_tmp_dh_left),Integer.valueOf(c_tmp_dh_top),Integer.valueOf(c_tmp_dh_w),Integer.valueOf(c_tmp_dh_h));
                    break;
                case 23:
                    int i_tmp_wa=msg.getData().getInt("msg_w");
                    int i_tmp_ha=msg.getData().getInt("msg_h");
                    int i_tmp_la=msg.getData().getInt("msg_l");
                    int i_tmp_ta=msg.getData().getInt("msg_t");
                    if(b_tmp_yuan_bmap!=null&&!b_tmp_yuan_bmap.isRecycled()){
                        // The compressed output size follows the crop size, so both labels show
                        // the same width and height.
                        c_tmp_zip_w=i_tmp_wa;
                        c_tmp_zip_h=i_tmp_ha;
                        txt_photoptview_tpzipcjcc.setText("(裁剪后："+i_tmp_wa+"x"+ i_tmp_ha+")");
                        txt_photoptview_tpzipyshcc.setText("压缩后："+c_tmp_zip_w+"x"+c_tmp_zip_h);
                        // Recycle the previous crop before making a new one, so two crop bitmaps
                        // are never held at once while the user drags the crop box.
                        if (b_tmp_cat_bmap != null && !b_tmp_cat_bmap.isRecycled()) {
                            b_tmp_cat_bmap.recycle();
                            b_tmp_cat_bmap=null;
                            System.gc();
                        }
                        try {
                            if (b_tmp_yuan_bmap != null && !b_tmp_yuan_bmap.isRecycled()) {
                                //生成裁剪文件
                                b_tmp_cat_bmap= Bitmap.createBitmap(b_tmp_yuan_bmap, i_tmp_la, i_tmp_ta, i_tmp_wa, i_tmp_ha);
                                ByteArrayOutputStream baos=new  ByteArrayOutputStream();
                                b_tmp_cat_bmap.compress(Bitmap.CompressFormat.JPEG, c_tmp_zip_zl, baos);
                                byte[] c_tmp_bt=baos.toByteArray();
                                if(c_tmp_bt!=null&&c_tmp_bt.length>0){
                                    // Byte length to whole kilobytes, truncated. For example,
                                    // 204,900 bytes gives 200 KB. The JPEG is only encoded to
                                    // measure its size; the bytes are discarded right after.
                                    int c_tmp_dx= (int)(c_tmp_bt.length/(double)1024.0);
                                    txt_photoptview_tpzipyshdx.setText("大小压缩后(约)："+c_tmp_dx+"KB");
                                }
                                baos.reset();
                            }else if(b_tmp_yuan_bmap.isRecycled()){
                                b_tmp_yuan_bmap=null;
                                //读取图片文件
                                readyuanpic(2,c_tmp_yuan_pic);
                                txt_photoptview_tpzipyshdx.setText("大小压缩后："+"重新计算中");
                            }
                        } catch (Exception e) {
                            txt_photoptview_tpzipyshdx.setText("大小压缩后："+"计算中...");
                        }
                    }else if(b_tmp_yuan_bmap.isRecycled()){
                        b_tmp_yuan_bmap=null;
                        //读取图片文件
                        readyuanpic(2,c_tmp_yuan_pic);
                        txt_photoptview_tpzipyshdx.setText("大小压缩后："+"重新计算中");
                    }
                    break;
                case 24:
                    load_Thread(5,0,"","1");
                    break;
            }
        }
    };
    private View loadshowFramelayout = null;

    TextView txt_photoptview_title;

    private TPPTAdapter ptadapter;

    RelativeLayout rlay_photoptview_xkcs;
    RelativeLayout rlay_photoptview_dhwv;
    private WebView show_photoptview_xkcs;
    private WebView show_photoptview_dhwv;

    TextView txt_photoptview_hint;
    RelativeLayout ray_photoptview_music;
    LinearLayout lay_photoptview_top;
    FrameLayout flay_photoptview_edit;
    LinearLayout lay_photoptview_axnummb;
    GridView gview_photoptview_axmb;
    Button btn_photoptview_mbsel;
    Button btn_photoptview_ccsel;
    LinearLayout lay_photoptview_chicun;
    GridView mGridview_ccmb;
    RelativeLayout rlay_photoptview_ptmb;
    HorizontalScrollView hsview_photoptview_mb;
    LinearLayout hsview_photoptview_ys;
    GridView mGridview_ptys;
    Button btn_photoptview_addtxt;
    EditText txt_photoptview_edit;
    TextView txt_photoptview_queren;
    Button btn_photoptview_gifsel;
    ImageView img_photoptview_queren;
    Button btn_photoptview_txtmb_bj;
    ImageView btn_photoptview_txtmb_ok;
    GridView mGridview_ptmb;
    TextView txt_photoptview_set;
    Button btn_photoptview_yssel;
    Button btn_photoptview_yhsel;
    LinearLayout lay_photoptview_ys;
    LinearLayout lay_photoptview_yhset;
    ImageView img_photoptview_edit_font_xhx;
    SeekBar sbar_photoptview_font_size;
    TextView txt_photoptview_font_size;
    SeekBar sbar_photoptview_txt_lineH;
    TextView txt_photoptview_txt_lineH;
    SeekBar sbar_photoptview_txt_lineW;
    TextView txt_photoptview_txt_lineW;
    ImageView img_photoptview_font_bold;
    ImageView img_photoptview_font_incline;
    ImageView img_photoptview_font_underline;
    ImageView img_photoptview_font_through;
    ImageView img_photoptview_font_wz_left;
    ImageView img_photoptview_font_wz_center;
    ImageView img_photoptview_font_wz_right;
    SeekBar sbar_photoptview_yh_tmd;
    Button btn_photoptview_th3dt;
    Button btn_photoptview_thpic;
    RelativeLayout ray_photoptview_save;
    TextView txt_photoptview_tpziphint;
    TextView txt_photoptview_tpzipsize;
    SeekBar sbar_photoptview_tpzipsize;
    TextView txt_photoptview_tpzipzl;
    SeekBar sbar_photoptview_tpzipzl;
    LinearLayout lay_photoptview_tpzip;
    TextView txt_photoptview_tpzipyshcc;
    TextView txt_photoptview_tpzipcjcc;
    TextView txt_photoptview_tpzipyshdx;
    TextView txt_photoptview_tpzipytdx;
    TextView txt_photoptview_tpzipytcc;
    LinearLayout lay_photoptview_sort;

    private int c_afferent_fs = 0; //其他设置
    private int c_afferent_num = 2;
    private int c_afferent_oldnum = 0;
    private int c_afferent_width = 0;
    private int c_afferent_height = 0;
    private String c_afferent_linkid = ""; //传过来的本地缓存ID
    private String c_afferent_hlid = ""; //传过来的数据表ID
    private String c_afferent_type = ""; //传过来的框类别
    private String c_afferent_sort = "";
    private String c_afferent_xl = "";
    private String c_afferent_piclist = ""; //传过来要处理图片列表
    private String c_afferent_title = "";
    private String c_afferent_pic = "";
    private String c_afferent_tag = "";
    private String c_afferent_locpic = ""; //传过来的本地缓存图默认图
    private String c_afferent_price = "0";
    private String c_afferent_zfprice = "0";
    private String c_afferent_flag = "0";
    private String c_afferent_lochbid = "";//传过来本地模板组合ID
    private String c_afferent_locbody = "";//传过来本地模板组合正体
    private String c_afferent_mrtxt = "";//传过来的默认文字
    /**
     * When true, the session works from a local template combination (c_afferent_lochbid and
     * c_afferent_locbody) rather than from a single template.
     */
    private boolean c_is_lochb = false;//是不是套版


    private boolean c_tmp_is_progress = false; //是否有图片加载进度
    /**
     * Fallback screen size (480 x 800), used until the real metrics in c_pub_dm are read.
     */
    private int c_screen_w = 480;//屏幕宽
    private int c_screen_h = 800;//屏幕高
    /**
     * The PDF output is 4000 x 5670 at 1000 DPI, which is about 4.0 x 5.67 inches per page.
     */
    private int i_tmp_pdf_w = 4000;
    private int i_tmp_pdf_h = 5670;
    private int i_tmp_DPI = 1000;
    private int i_tmp_iscp = 0;
    /**
     * Default canvas size, matching the "351" defaults of c_cur_ptmb_width and c_cur_ptmb_height.
     */
    private float i_tmp_moren_w = 351;
    private float i_tmp_moren_h = 351;
    private int i_tmp_mp4_w = 750;
    private int i_tmp_mp4_h = 750;
    private float i_tmp_pic_bl = 1;
    private double c_dh_ksms = 1.5;
    private int i_tmp_pic_w = 65; //图片保存规定宽
    private int i_tmp_pic_h = 65; //图片保存规定高
    private float cur_imgCat_W = 0; //当前切图宽
    private float cur_imgCat_H = 0; //当前切图高
    private float c_tmp_zip_w = 0; //当前裁切宽
    private float c_tmp_zip_h = 0; //当前裁切高
    /**
     * Both values are percentages, and 100 means no scaling and full quality. For example, a size
     * of 50 on a 1000 px wide crop gives 500 px.
     */
    private int c_tmp_zip_size = 100; //当前裁切缩放
    private int c_tmp_zip_zl = 100; //当前裁切深度
    private Bitmap b_tmp_yuan_bmap = null; //原图对应的图
    private Bitmap b_tmp_cat_bmap = null; //裁切出来的图
    private String c_tmp_yuan_pic = "";
    private int i_tmp_yuan_size = 0;
    private String c_tmp_dh_w = "0"; //动画缩放后对应宽
    private String c_tmp_dh_h = "0"; //动画缩放后对应高
    private String c_tmp_dh_top = "0"; //动画缩放后对应顶部
    private String c_tmp_dh_left = "0"; //动画缩放后对应左侧
    /**
     * The scale is kept as text, and "1" means the animation frame is not scaled.
     */
    private String c_tmp_dh_scale = "1"; //动画缩放后对应比例
    private String c_cur_gif_pic = "";
    private String c_cur_ptmb_mbid = ""; //当前选择模板ID
    private String c_cur_ptmb_falg = "0"; //正反面标记
    private String c_cur_ptmb_type = "0"; //当前选择模板方式
    private String c_cur_ptmb_width = "351"; //当前选择模板后对应宽
    private String c_cur_ptmb_height = "351"; //当前选择模板后对应高
    private String c_cur_ptmb_pic = ""; //当前选择模板后对应背景图
    private int c_cur_scsp_fs = 1;//是不是使用动画过程

    /**
     * -1 means no template item has been clicked yet. Check for this value before using it as an
     * index.
     */
    private int c_tmp_ptmb_position = -1; //当前点击位置
    private int c_tmp_addsy_fs = 1;//是不是加水印
    private String c_tmp_zjsy_sywz = "rightBottom";//默认水印位置
    private String c_tmp_zjsy_pic = "";
    private String c_tmp_zjsy_isbg = "1";//是不是有背景
    private String c_tmp_zjsy_bgwz = ""; //背景对应的调用方式

    private String c_tmp_3d_pic = "";//存储3D图片路径
    private String c_tmp_sel_pic = ""; //图片选择/剪切后临时信息
    private int c_tmp_3d_fs = 1;

    List<String> tmppic_list = new ArrayList<String>();//缓存图片列表

    private MusicPlayer cur_mp3play = new MusicPlayer();
    private String cur_mp3_url = "";

    private String c_tmp_save_pathname = "";
    private String c_tmp_save_list = "";

    String tmp_web_bg_x = "https://imgs.photoapp.example/webimg/mbbg/mpbg_x";
    String tmp_web_bg_b = "https://imgs.photoapp.example/webimg/mbbg/mpbg_";
    List<String> m_loc_list_bgpic = new ArrayList<String>(); //缓存图片列表

    private boolean c_cur_ischunqx = false;
    private String c_tmp_pdf_file = "";
    private int c_tmp_iscrepdf = 2;
    // 图片处理
    private Handler imgzipHandler = new Handler(Looper.getMainLooper());

    // 加框提示
    private View loadshowFrameImagelayout = null;
    private View loadshowFrameVIPlayout = null;
    private View loadshowFrameEwmlayout = null;
    ImageView img_framezjsy_pic, img_frameimgeshow;
    EditText txt_framezjsy_edit;

    //文本编辑框相关控件
    private View zjsyFramelayout = null;

    //文字编辑项目用变量
    private int cur_hl_type = 0; //当前类型用于判断文字框
    private String cur_hl_itemid = ""; //拖拽完成后的ID
    /**
     * Placeholder ID used for a text item that has been added but not yet given the ID from a
     * finished drag (cur_hl_itemid). It has to stay distinct from any real item ID.
     */
    private String cur_tmp_itemid = "99999999"; //临时新增的ID

    private String cur_hl_page = "1"; //列表传过来的页数或文件名
    private String cur_hl_width = "400"; //显示位置宽
    private String cur_hl_height = "400"; //显示位置高
    private String cur_hl_opacity = "1"; //不透明度
    private String cur_hl_radius = "0"; //圆角值

    private String cur_hl_zindex = ""; //当前层级
    private String cur_hl_is3d = "0"; //当前是不是3D模型
    private String cur_hl_isgl = "";

    private String cur_hl_txt = ""; //文字本身
    private String cur_hl_vurl = "";//当前连接地址
    private String cur_hl_txt_add = ""; //当前地址详情
    private String cur_hl_lat = ""; //当前地址维度
    private String cur_hl_lng = ""; //当前地址经度

    private String cur_hl_txt_color = ""; //当前标记的颜色
    private String cur_hl_txt_oldcolor = "";//标记的颜色 原值
    private String cur_hl_txt_bgcolor = "";//背景颜色
    private String cur_hl_txt_align = ""; //当前标记的字对齐
    private String cur_hl_txt_size = ""; //当前字大小
    private String cur_hl_txt_fonts = ""; //当前选择的字体
    private String cur_hl_txt_selfonts = ""; //当前临时选择的字体
    private String cur_hl_txt_oldfonts= ""; //初始字体
    private String cur_hl_txt_fontkey = "";
    private String cur_hl_txt_fontly = "";

    private String cur_hl_txt_lineH = ""; //当前行距
    private String cur_hl_txt_jj = ""; //当前间距
    private String cur_hl_txt_jc = ""; //当前加粗
    private String cur_hl_txt_xhx = ""; //当前下划线
    private String cur_hl_txt_xt = ""; //当前斜体
    private String cur_hl_txt_zg = ""; //当前字高宽
    private String cur_hl_txt_zdhh = "";//自动换行

    private int c_tmp_spset_font_wz = 0;
    private String c_tmp_spset_font_size = "";
    private String c_tmp_spset_font_color = ""; //当前标记的颜色
    private String c_tmp_spset_txt_lineH = ""; //当前行距
    private String c_tmp_spset_txt_jj = ""; //当前间距
    private String c_tmp_spset_txt_jc = ""; //当前加粗
    private String c_tmp_spset_txt_xhx = ""; //当前下划线
    private String c_tmp_spset_txt_xt = ""; //当前斜体
    private String c_tmp_spset_txt_zg = ""; //当前字高宽
    /**
     * -999 is the "no layer chosen" value; real z-index settings are stored over it.
     */
    private int c_tmp_spset_txt_zindex = -999; //当前层级

    // 字体颜色相关
    FontGridAdapter fontGridAdapter;
    ColorGridAdapter colorGridAdapter;
    GridView colorgridView, fontgridView = null;

    Receiver_DownFonts down_receiver = null;

    private boolean c_tmp_isfont_flag = false;
    /**
     * Colour palette stored as signed ARGB ints. For example -65536 is 0xFFFF0000 (opaque red),
     * -16777216 is 0xFF000000 (black) and -1 is 0xFFFFFFFF (white). The leading 0 is fully
     * transparent. Some values appear more than once, so a position does not identify a unique
     * colour.
     */
    private int[] colors = {0, -65536, -23296, -256, -16744448, -16776961, -8388480, -16181, -8355712, -16777216, -1,
            -5952982, -16711681, -8586240, -8388864, -2987746, -10496, -7722014, -6737204, -16726132, -16751616,
            -11861886, -11179217, -12042869, -13726889, -12156236, -7667712, -7650029, -10510688, -7357297, -7667573,
            -11179217, -9728477, -4343957, -7650029, -6737204, -16711681, -7876885, -7667573, -13447886, -2354116,
            -5374161, -16711936, -3308225, -2461482, -14634326, -10185235, -5185306, -8388652, -6632142, -12490271,
            -1468806, -7667712, -16724271, -7077677, -8355840, -47872, -2448096, -4684277, -13676721};

    private String[] txt_cynums= new String[] { "1","3","6","8","9","10","11","12","16","18","20","21","22","28","33","36","66","68","88","99"} ;
    private int c_tmp_tp_num = 1;
    private int i_tmp_freenum = 0;
    private int i_tmp_cxscpdf = 0;

    private String tmp_url_hl_edit = "/cjapi/readdatahelp.php?c_edit=eqy_";
    private String tmp_url_hl_add = "/cjapi/readdatahelp.php?c_add=eqy_";
    private String c_tmp_img_locstr = "https://androidimg_";
    /**
     * Both IDs are built from the current time when the activity is created, so each instance gets
     * its own fg/dh prefix. Two instances created in the same millisecond would share it.
     */
    private String tmp_fgid = "fg" + System.currentTimeMillis();
    private String tmp_dhid = "dh" + System.currentTimeMillis();
    private String tmp_resizemp4 = "zpqq_resize_tmp.mp4";

    boolean c_tmp_is_loadfinish = false;

    //显示各操作
    private boolean c_tmp_edit_flag = false;
    private boolean c_tmp_ishd_flag = false;

    private String SD_CARD_PICPATH = "";

    // 图片参数处理
    private final int REQUEST_PIC_CODE=1007;
    private final int REQUEST_PICBG_CODE=1008;
    private final int REQUEST_PICBGCJ_CODE=1009;
    private final int RETURN_CLIP_CODE=1010;
    private final int PERMISSION_WRITE_CODE_C =2004;
    private final int RETURN_PAYJS_CODE=1003;

    // 3D相关
    private final int REQUEST_SYPIC_CODE=1011;
    private final int REQUEST_CODE_3D_SEL =1012;
    private final int REQUEST_CODE_3D_PIC =1013;

    //音频编辑
    private final int RETURN_CODE_MP3=2001;

    //分享
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_success));

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.quxiao_btn));
        }
    };
    private UMShareListener umShareListener_a = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A finished or failed share resets the share flag to "0". A cancel leaves it set.
            c_cur_ptmb_falg="0";
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            c_cur_ptmb_falg="0";
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.quxiao_btn));
        }
    };	//滚动缩略图列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //关闭标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        //屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // FLAG_SECURE is added unless c_pub_cur_uservip is "1", "2", "5" or "6". It blocks
        // screenshots and screen recording, and shows the window as blank in the recents list. The
        // comparison ignores case, and a null c_pub_cur_uservip would throw here.
        if(!((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && !((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") && !((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") && !((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {	//如果不是VIP用户就屏蔽截图
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        }

        //创建主页面
        setContentView(R.layout.photoptview);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        // penaltyDeath kills the process when a leaked SQLite object is detected. The thread
        // policy only logs disk and network access on this thread.
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
        StrictMode.setVmPolicy(vmpolicy);

        //GUI参数初始控件
        Intent intent = this.getIntent();
        // getExtras returns null if the intent has no extras, and the next line would then throw.
        // getInt gives 0 for a missing key. The strings for linkid and piclist are taken without a
        // null check, unlike the keys below.
        Bundle bundle = intent.getExtras(); // 获取Bundle
        c_afferent_fs = bundle.getInt("c_in_fs");
        // The count is kept twice, so c_afferent_oldnum still holds the value that came in even if
        // c_afferent_num is changed later.
        c_afferent_oldnum = c_afferent_num = bundle.getInt("c_in_num");
        c_afferent_width = bundle.getInt("c_in_width");
        c_afferent_height = bundle.getInt("c_in_height");
        c_afferent_linkid = bundle.getString("c_in_linkid");
        // This can be null when the key is missing, and the length() call at the end of onCreate
        // would then throw. That happens only when lochbid is empty and the count is above 0.
        c_afferent_piclist = bundle.getString("c_in_piclist");
        if(bundle.getString("c_in_hlid")!=null){c_afferent_hlid = bundle.getString("c_in_hlid");}
        if(bundle.getString("c_in_type")!=null){c_afferent_type = bundle.getString("c_in_type");}
        if(bundle.getString("c_in_sort")!=null){c_afferent_sort = bundle.getString("c_in_sort");}
        if(bundle.getString("c_in_xl")!=null){c_afferent_xl = bundle.getString("c_in_xl");}
        if(bundle.getString("c_in_title")!=null){c_afferent_title = bundle.getString("c_in_title");}
        if(bundle.getString("c_in_pic")!=null){c_afferent_pic = bundle.getString("c_in_pic");}
        if(bundle.getString("c_in_tag")!=null){c_afferent_tag = bundle.getString("c_in_tag");}
        if(bundle.getString("c_in_locpic")!=null){c_afferent_locpic = bundle.getString("c_in_locpic");}
        if(bundle.getString("c_in_price")!=null){c_afferent_price = bundle.getString("c_in_price");}
        if(bundle.getString("c_in_flag")!=null){c_afferent_flag = bundle.getString("c_in_flag");}
        if(bundle.getString("c_in_lochbid")!=null){
            c_afferent_lochbid = bundle.getString("c_in_lochbid");
            // A non-null but empty lochbid does not count as local, so c_is_lochb stays false.
            if(c_afferent_lochbid.length()>0) {
                c_is_lochb = true;
            }
        }
        if(bundle.getString("c_in_loctext")!=null){c_afferent_locbody = bundle.getString("c_in_loctext");}
        if(bundle.getString("c_in_mrtxt")!=null){c_afferent_mrtxt = bundle.getString("c_in_mrtxt");}

        //如果是收费信息则判断资格
        if(c_afferent_flag.equalsIgnoreCase("1") || c_afferent_price.equalsIgnoreCase("0")){
            c_cur_ptmb_falg = "0";
        }else if(((pubapplication)this.getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
            c_cur_ptmb_falg = "0";
        }else{
            c_cur_ptmb_falg = "1";
        }

        // Each fs value fixes the default canvas and thumbnail size. For fs 2, 5, 6 and 8 the
        // sizes are constants; for fs 3, 10 and 11 the canvas takes the width and height from the
        // intent. Any other fs keeps the field defaults, a 351x351 canvas with 65x65 thumbnails.
        if(c_afferent_fs==2){
            i_tmp_moren_w = (float) 294;
            i_tmp_moren_h = (float) 441;
            i_tmp_pic_w = 80;
            i_tmp_pic_h = 120;
        }else if(c_afferent_fs==3){
            i_tmp_pic_w = 80;
            i_tmp_pic_h = 120;
            i_tmp_moren_w = (float) c_afferent_width;
            i_tmp_moren_h = (float) c_afferent_height;
            c_cur_ptmb_width = "540";
            c_cur_ptmb_height = "960";
            c_cur_ptmb_pic = "https://imgs.example/Uploads/syspic/htsc/tplb_20190404182040.gif";
        }else if(c_afferent_fs==5){
            i_tmp_pic_w = 80;
            i_tmp_pic_h = 120;
            // For fs 5, 6 and 8 the incoming width and height are overwritten. Whatever the caller
            // passed is ignored, so the later steps always see 320x486, 375x503 or 375x570.
            c_afferent_width = 320;
            c_afferent_height = 486;
            i_tmp_moren_w = (float) c_afferent_width;
            i_tmp_moren_h = (float) c_afferent_height;
            c_cur_ptmb_width = "320";
            c_cur_ptmb_height = "486";
        }else if(c_afferent_fs==6){
            i_tmp_pic_w = 80;
            i_tmp_pic_h = 120;
            c_afferent_width = 375;
            c_afferent_height = 503;
            i_tmp_moren_w = (float) c_afferent_width;
            i_tmp_moren_h = (float) c_afferent_height;
            c_cur_ptmb_width = "375";
            c_cur_ptmb_height = "503";
        }else if(c_afferent_fs==8){
            i_tmp_pic_w = 80;
            i_tmp_pic_h = 120;
            c_afferent_width = 375;
            c_afferent_height = 570;
            i_tmp_moren_w = (float) c_afferent_width;
            i_tmp_moren_h = (float) c_afferent_height;
            c_cur_ptmb_width = "375";
            c_cur_ptmb_height = "570";
        }else if(c_afferent_fs==10 || c_afferent_fs==11){
            i_tmp_pic_w = 80;
            i_tmp_pic_h = 120;
            i_tmp_moren_w = (float) c_afferent_width;
            i_tmp_moren_h = (float) c_afferent_height;
            c_cur_ptmb_width = "375";
            c_cur_ptmb_height = "375";
        }

        // onInit has to run before the last block, because that block uses btn_photoptview_thpic.
        onInit();

        //显示缩略图列表
        if(c_afferent_lochbid.length()==0){
            if(c_afferent_num>0){
                if(c_afferent_piclist.length()==0){btn_photoptview_thpic.setVisibility(View.VISIBLE);}
            }
        }

    }

    private static boolean isInsideFolder(String base, String path) throws IOException {
        String prefix = new File(base.length() > 0 ? base : ".").getCanonicalPath();
        if (!prefix.endsWith(File.separator)) {
            prefix = prefix + File.separator;
        }
        return new File(path).getCanonicalPath().startsWith(prefix);
    }

    private void onInit() {
        if (StoragePermissionCompat.checkLegacyWritePermission(this) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            c_cur_ischunqx = false;
        } else {
            c_cur_ischunqx = true;
            ((pubapplication) getApplication()).addsdquanxian(1);
        }

        c_pub_dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);

        c_screen_w = c_pub_dm.widthPixels - 20;
        c_screen_h = c_pub_dm.heightPixels - ((pubapplication) getApplication()).getStatusHeight(this) -
                getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight) - getResources().getDimensionPixelSize(R.dimen.photo_thum_95) - 20;//底部高度多增加了95像素

        if (c_afferent_fs == 2 || c_afferent_fs == 3 || c_afferent_fs == 5 || c_afferent_fs == 11) {
            c_screen_h = c_screen_h - getResources().getDimensionPixelSize(R.dimen.hd_sort);// 再减去分类栏的高度
        } else if (c_afferent_fs == 7) {
            c_screen_w = c_screen_w - 20;
            c_screen_h = c_pub_dm.heightPixels - ((pubapplication) getApplication()).getStatusHeight(this)
                    - getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight) -
                    getResources().getDimensionPixelSize(R.dimen.photo_down_w) -40;

            c_afferent_width = c_screen_w;
            c_afferent_height = c_screen_h;// 设置默认的拼图宽度、高度
            i_tmp_moren_w = c_afferent_width;
            i_tmp_moren_h = c_afferent_height;

            c_cur_ptmb_width = "" + c_afferent_width;// 当前模板的宽和高
            c_cur_ptmb_height = "" + c_afferent_height;
        }
        c_tmp_pdf_file = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + ((pubapplication) getApplication()).c_pub_cur_user + "_tmpPDF.pdf";
        weixin_api = WXAPIFactory.createWXAPI(PhotoPTView.this, "YOUR_WEIXIN_APP_ID");

        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.photoptview_RLayout);
        // loading显示
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        layout.addView(loadshowFramelayout, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
        // 框架显示图片显示
        loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow, null);
        layout.addView(loadshowFrameImagelayout, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        loadshowFrameImagelayout.setVisibility(View.GONE);
        //框架会员区
        loadshowFrameVIPlayout = super.getLayoutInflater().inflate(R.layout.framevipshow, null);
        layout.addView(loadshowFrameVIPlayout, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        loadshowFrameVIPlayout.setVisibility(View.GONE);
        onFrameVIPInit();

        //框架二维码字体区
        loadshowFrameEwmlayout = super.getLayoutInflater().inflate(R.layout.frameewmshow, null);
        layout.addView(loadshowFrameEwmlayout, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        loadshowFrameEwmlayout.setVisibility(View.GONE);
        if (c_afferent_fs == 5 || c_afferent_fs == 7) {
            zjsyFramelayout = super.getLayoutInflater().inflate(R.layout.framezjsy, null);
            layout.addView(zjsyFramelayout, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            zjsyFramelayout.setVisibility(View.GONE);
            onFrameZJSYInit();
        }
        // 提示显示
        txt_photoptview_hint = (TextView) findViewById(R.id.txt_photoptview_hint);
        txt_photoptview_hint.setText(getResources().getString(R.string.zppt_ydts));
        txt_photoptview_hint.setVisibility(View.GONE);
        txt_photoptview_hint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 7) {
                    mWebmainView.loadUrl("javascript:remake();");
                }
            }
        });
        // 标题
        txt_photoptview_title = (TextView) findViewById(R.id.txt_photoptview_title);
        // 进度对话框，返回键取消正在执行的FFmpeg任务
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        FFmpegKit.cancel();
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        ImageView btn_photoptview_return = (ImageView) findViewById(R.id.img_photoptview_return);
        btn_photoptview_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closepub();
            }
        });
        btn_photoptview_thpic = (Button) findViewById(R.id.btn_photoptview_thpic);// 添加图片按钮
        btn_photoptview_thpic.setVisibility(View.GONE);
        btn_photoptview_thpic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mWebmainView.loadUrl("javascript:changeShowType(1);");
                // 非VIP用户只能选5张图片，并提示升级
                if (c_afferent_fs == 7) {
                    if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                            || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                            || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                            || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(c_afferent_num).start(PhotoPTView.this, 1007);
                    } else {
                        Dialog alertDialog_t = new AlertDialog.Builder(PhotoPTView.this)
                                .setTitle(getResources().getString(R.string.hint_title)).setMessage("您好，目前免费会员只能选择5张图片，VIP会员最多可以选20张图片。")
                                .setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        jumpuserpay();
                                    }
                                }).setNegativeButton("去选图", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(5).start(PhotoPTView.this, 1007);
                                    }
                                }).create();
                        alertDialog_t.show();
                        alertDialog_t.setCanceledOnTouchOutside(false);
                    }
                } else {
                    ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(c_afferent_num).start(PhotoPTView.this, 1007);
                }
            }
        });
        final RelativeLayout ray_photoptview_set = (RelativeLayout) findViewById(R.id.ray_photoptview_set);
        txt_photoptview_set = (TextView) findViewById(R.id.txt_photoptview_set);
        if (c_afferent_fs == 1) {
            txtfortime();
        } else if (c_afferent_fs == 3) {//动画拼接，设置按钮可以选择生成的文件大小
            ImageView img_photoptview_set = (ImageView) findViewById(R.id.img_photoptview_set);
            txt_photoptview_set.setText(getResources().getString(R.string.txt_set_hint));
            img_photoptview_set.setImageResource(R.drawable.btn_set_selector);
        }

        ray_photoptview_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 3) {
                    String optasr, optwx1, optwx2;
                    optasr = "";
                    optwx1 = "";
                    optwx2 = "";
                    if (c_dh_ksms == 1) {
                        optwx1 = "　√";
                    } else if (c_dh_ksms == 1.5) {
                        optwx2 = "　√";
                    } else {
                        optasr = "　√";
                    }
                    String[] attachMenu = new String[]{getResources().getString(R.string.zppt_gqdhtp) + optasr, getResources().getString(R.string.zppt_wxbqxtp) + optwx1, getResources().getString(R.string.zppt_wxbqdtp) + optwx2};
                    // 选择生成图片的大小
                    new AlertDialog.Builder(PhotoPTView.this).setIcon(android.R.drawable.ic_menu_more).setTitle(getResources().getString(R.string.zppt_selpicsize))
                            .setItems(attachMenu, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            c_dh_ksms = 0;
                                            break;
                                        case 1:
                                            c_dh_ksms = 1;
                                            break;
                                        case 2:
                                            c_dh_ksms = 1.5;
                                            break;
                                    }
                                }
                            }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                } else if (c_afferent_fs == 5 || c_afferent_fs == 6 || c_afferent_fs == 10 || c_afferent_fs == 11) {// 只选一张图片
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1007);
                } else if (c_afferent_fs == 7) {
                    if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                            || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                            || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                            || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(20).start(PhotoPTView.this, 1007);
                    } else {
                        Dialog alertDialog_t = new AlertDialog.Builder(PhotoPTView.this)
                                .setTitle(getResources().getString(R.string.hint_title)).setMessage("您好，目前免费会员只能选择5张图片，VIP会员最多可以选20张图片。")
                                .setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        jumpuserpay();
                                    }
                                }).setNegativeButton("去选图", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(5).start(PhotoPTView.this, 1007);
                                    }
                                }).create();
                        alertDialog_t.show();
                        alertDialog_t.setCanceledOnTouchOutside(false);
                    }
                } else if (c_afferent_fs == 12 || c_afferent_fs == 13) {
                    ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(0).start(PhotoPTView.this, 1007);
                } else {
                    ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(9).start(PhotoPTView.this, 1007);
                }
            }
        });
        btn_photoptview_th3dt = (Button) findViewById(R.id.btn_photoptview_th3dt);// 添加图片按钮
        btn_photoptview_th3dt.setVisibility(View.GONE);
        btn_photoptview_th3dt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).setMaxSelectCount(1).start(PhotoPTView.this, 1012);
            }
        });

        TextView txt_photoptview_save = (TextView) findViewById(R.id.txt_photoptview_save);
        txt_photoptview_save.setText(R.string.txt_set_hint);
        ray_photoptview_save = (RelativeLayout) findViewById(R.id.ray_photoptview_save);
        ray_photoptview_save.setVisibility(View.GONE);
        if (c_afferent_fs == 5 || c_afferent_fs == 7) {
            txt_photoptview_save.setText(R.string.tools_syset);
            ray_photoptview_save.setVisibility(View.VISIBLE);
        }
        ray_photoptview_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 5 || c_afferent_fs == 7) {
                    zjsyFramelayout.setVisibility(View.VISIBLE);
                } else {
                    loadshowFrameEwmlayout.setVisibility(View.VISIBLE);
                }
            }
        });
        img_photoptview_queren = (ImageView) findViewById(R.id.img_photoptview_queren);
        txt_photoptview_queren = (TextView) findViewById(R.id.txt_photoptview_queren);
        RelativeLayout ray_photoptview_queren = (RelativeLayout) findViewById(R.id.ray_photoptview_queren);
        ray_photoptview_queren.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 11) {//图片压缩，需要再次读取用户选择的图片
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1007);
                } else {
                    if (c_afferent_fs == 8 || c_afferent_fs == 10) {//关闭图片操作
                        mWebmainView.loadUrl("javascript:cancelEdit(0);");
                    }
                    if (!c_cur_ischunqx) {
                        Dialog alertDialog_t = new AlertDialog.Builder(PhotoPTView.this)
                                .setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
                                .setMessage(getResources().getString(R.string.qx_write_message))
                                .setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(PhotoPTView.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                , android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                                2004);
                                    }
                                }).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create();
                        alertDialog_t.show();
                        alertDialog_t.setCanceledOnTouchOutside(false);
                    } else {
                        readscpic();
                    }
                }
            }
        });

        ray_photoptview_music = (RelativeLayout) findViewById(R.id.ray_photoptview_music);
        ray_photoptview_music.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((pubapplication) getApplication()).c_cur_web_imgurl = "";
                Intent intent_go_yyjb = new Intent();
                intent_go_yyjb.setClass(PhotoPTView.this, UserMBSel.class);
                Bundle data_go_yyjb = new Bundle();
                data_go_yyjb.putInt("c_go_lb", 9);
                data_go_yyjb.putString("c_go_sort", "");
                data_go_yyjb.putString("c_go_type", "");
                data_go_yyjb.putString("c_go_id", "");
                data_go_yyjb.putString("c_go_yyid", "");
                data_go_yyjb.putString("c_go_price", "");
                data_go_yyjb.putInt("c_go_flag", 1);
                data_go_yyjb.putString("c_go_title", "");
                data_go_yyjb.putString("c_go_lxurl", "");
                data_go_yyjb.putString("c_go_lysc", "");
                data_go_yyjb.putString("c_go_isfhzt", "1");
                intent_go_yyjb.putExtras(data_go_yyjb);
                startActivityForResult(intent_go_yyjb, 2001);
            }
        });

        rlay_photoptview_ptmb = (RelativeLayout) findViewById(R.id.rlay_photoptview_ptmb);
        lay_photoptview_sort = (LinearLayout) findViewById(R.id.lay_photoptview_sort);
        hsview_photoptview_mb = (HorizontalScrollView) findViewById(R.id.hsview_photoptview_mb);
        hsview_photoptview_ys = (LinearLayout) findViewById(R.id.hsview_photoptview_ys);
        hsview_photoptview_ys.setVisibility(View.GONE);
        rlay_photoptview_dhwv = (RelativeLayout) findViewById(R.id.rlay_photoptview_dhwv);
        rlay_photoptview_dhwv.setVisibility(View.GONE);

        lay_photoptview_yhset = (LinearLayout) findViewById(R.id.lay_photoptview_yhset);
        lay_photoptview_yhset.setVisibility(View.GONE);

        lay_photoptview_chicun = (LinearLayout) findViewById(R.id.lay_photoptview_chicun);
        lay_photoptview_chicun.setVisibility(View.GONE);

        rlay_photoptview_xkcs = (RelativeLayout) findViewById(R.id.rlay_photoptview_xkcs);
        rlay_photoptview_xkcs.setVisibility(View.GONE);

        lay_photoptview_axnummb = (LinearLayout) findViewById(R.id.lay_photoptview_axnummb);
        lay_photoptview_axnummb.setVisibility(View.GONE);

        lay_photoptview_top = (LinearLayout) findViewById(R.id.lay_photoptview_top);
        // 颜色修改DIV
        lay_photoptview_ys = (LinearLayout) findViewById(R.id.lay_photoptview_ys);
        lay_photoptview_ys.setVisibility(View.GONE);
        final TextView txt_photoptview_bg_tmd = (TextView) findViewById(R.id.txt_photoptview_bg_tmd);
        SeekBar sbar_photoptview_bg_tmd = (SeekBar) findViewById(R.id.sbar_photoptview_bg_tmd);
        sbar_photoptview_bg_tmd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }

            public void onStopTrackingTouch(SeekBar arg0) {
                txt_photoptview_bg_tmd.setText("" + arg0.getProgress());
                mWebmainView.loadUrl("javascript:gaussianBlur(" + arg0.getProgress() + ");");
            }
        });

        btn_photoptview_mbsel = (Button) findViewById(R.id.btn_photoptview_mbsel);// 模板选择按钮
        btn_photoptview_mbsel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 7) {
                    btn_photoptview_mbsel.setText(getResources().getString(R.string.zppt_cut) + "√");
                    btn_photoptview_yssel.setText(getResources().getString(R.string.zppt_move));
                    mWebmainView.loadUrl("javascript:changeImgType(1);");
                    ((pubapplication) getApplication()).showpubToast("提示：点击要裁剪的图片，然后按住图片边上的上下箭头图标，上下移动即可裁剪。");
                } else if (c_afferent_fs == 3) {
                    show_photoptview_dhwv.loadUrl("javascript:changeDHLB(1);");
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                } else if (c_afferent_fs == 12 || c_afferent_fs == 13) {
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                    lay_photoptview_axnummb.setVisibility(View.VISIBLE);
                    hsview_photoptview_ys.setVisibility(View.GONE);
                    rlay_photoptview_dhwv.setVisibility(View.GONE);
                    lay_photoptview_yhset.setVisibility(View.GONE);
                    lay_photoptview_chicun.setVisibility(View.GONE);
                } else {
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                    hsview_photoptview_mb.setVisibility(View.VISIBLE);
                    hsview_photoptview_ys.setVisibility(View.GONE);
                    rlay_photoptview_dhwv.setVisibility(View.GONE);
                    lay_photoptview_yhset.setVisibility(View.GONE);
                    lay_photoptview_chicun.setVisibility(View.GONE);
                }
            }
        });
        btn_photoptview_yssel = (Button) findViewById(R.id.btn_photoptview_yssel);// 移动选择按钮
        btn_photoptview_yssel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 7) {
                    btn_photoptview_mbsel.setText(getResources().getString(R.string.zppt_cut));
                    btn_photoptview_yssel.setText(getResources().getString(R.string.zppt_move) + "√");
                    mWebmainView.loadUrl("javascript:changeImgType(2);");
                    ((pubapplication) getApplication()).showpubToast("提示：点击要交换顺序的图片，然后点击图片上的下移或下移图片即可移动顺序。");
                } else if (c_afferent_fs == 3) {
                    show_photoptview_dhwv.loadUrl("javascript:changeDHLB(2);");
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_fs == 5) {
                    MMAlert.showAlert(PhotoPTView.this, getString(R.string.select_addfs), getResources().getStringArray(R.array.select_xkxz_item), null, new MMAlert.OnAlertSelectId() {
                        public void onClick(int whichButton) {
                            switch (whichButton) {
                                case 0:
                                    c_afferent_width = 540;
                                    c_afferent_height = 960;
                                    i_tmp_moren_w = c_afferent_width;
                                    i_tmp_moren_h = c_afferent_height;
                                    setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                                    break;
                                case 1:
                                    c_afferent_width = 540;
                                    c_afferent_height = 540;
                                    i_tmp_moren_w = c_afferent_width;
                                    i_tmp_moren_h = c_afferent_height;
                                    setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                                    break;
                                case 2:// 屏幕大小
                                    c_afferent_width = c_screen_w;
                                    c_afferent_height = c_screen_h;
                                    i_tmp_moren_w = c_afferent_width;
                                    i_tmp_moren_h = c_afferent_height;
                                    setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                                    break;
                            }
                        }
                    });
                } else if (c_afferent_fs == 12 || c_afferent_fs == 13) {
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                    lay_photoptview_axnummb.setVisibility(View.GONE);
                    hsview_photoptview_ys.setVisibility(View.VISIBLE);
                    rlay_photoptview_dhwv.setVisibility(View.GONE);
                    lay_photoptview_yhset.setVisibility(View.GONE);
                    lay_photoptview_chicun.setVisibility(View.GONE);
                } else {
                    if (c_cur_ptmb_type.equalsIgnoreCase("2")) {
                        ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_selmbnoth));
                    } else {
                        btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                        btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
                        btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                        btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                        btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                        hsview_photoptview_mb.setVisibility(View.GONE);
                        hsview_photoptview_ys.setVisibility(View.VISIBLE);
                        rlay_photoptview_dhwv.setVisibility(View.GONE);
                        lay_photoptview_yhset.setVisibility(View.GONE);
                        lay_photoptview_chicun.setVisibility(View.GONE);
                    }
                }
            }
        });
        btn_photoptview_gifsel = (Button) findViewById(R.id.btn_photoptview_gifsel);// gif选择
        if (c_afferent_fs == 1 || c_afferent_fs == 2) {
            btn_photoptview_gifsel.setVisibility(View.VISIBLE);
        } else {
            btn_photoptview_gifsel.setVisibility(View.GONE);
        }
        btn_photoptview_gifsel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line_effect);
                btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                hsview_photoptview_mb.setVisibility(View.GONE);
                hsview_photoptview_ys.setVisibility(View.GONE);
                rlay_photoptview_dhwv.setVisibility(View.VISIBLE);
                lay_photoptview_yhset.setVisibility(View.GONE);
                lay_photoptview_chicun.setVisibility(View.GONE);
                show_photoptview_dhwv.loadUrl("javascript:changeDHLB(1);");
            }
        });

        btn_photoptview_yhsel = (Button) findViewById(R.id.btn_photoptview_yhsel);// 优化选择
        if (c_afferent_fs == 1 || c_afferent_fs == 12 || c_afferent_fs == 13) {
            btn_photoptview_yhsel.setVisibility(View.VISIBLE);
        } else {
            btn_photoptview_yhsel.setVisibility(View.GONE);
        }
        btn_photoptview_yhsel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line_effect);
                btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                hsview_photoptview_mb.setVisibility(View.GONE);
                lay_photoptview_axnummb.setVisibility(View.GONE);
                hsview_photoptview_ys.setVisibility(View.GONE);
                rlay_photoptview_dhwv.setVisibility(View.GONE);
                lay_photoptview_yhset.setVisibility(View.VISIBLE);
                lay_photoptview_chicun.setVisibility(View.GONE);
            }
        });

        final TextView txt_photoptview_yh_tmd = (TextView) findViewById(R.id.txt_photoptview_yh_tmd);
        sbar_photoptview_yh_tmd = (SeekBar) findViewById(R.id.sbar_photoptview_yh_tmd);
        sbar_photoptview_yh_tmd.setProgress(0);
        sbar_photoptview_yh_tmd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                if (arg0.getProgress() == 0) {
                    txt_photoptview_yh_tmd.setText(R.string.nav_default);
                } else {
                    txt_photoptview_yh_tmd.setText("" + arg1);
                }
                mWebmainView.loadUrl("javascript:changeDeg(''," + arg1 + ");");
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }

            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });

        btn_photoptview_ccsel = (Button) findViewById(R.id.btn_photoptview_ccsel);// 尺寸选择
        btn_photoptview_ccsel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line_effect);
                hsview_photoptview_mb.setVisibility(View.GONE);
                hsview_photoptview_ys.setVisibility(View.GONE);
                rlay_photoptview_dhwv.setVisibility(View.GONE);
                lay_photoptview_yhset.setVisibility(View.GONE);
                lay_photoptview_chicun.setVisibility(View.VISIBLE);
                show_photoptview_dhwv.loadUrl("javascript:changeDHLB(1);");
            }
        });

        btn_photoptview_addtxt = (Button) findViewById(R.id.btn_photoptview_addtxt);// 添加文字按钮
        btn_photoptview_addtxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 添加一个新的文字元素
                cur_hl_itemid = "az" + System.currentTimeMillis();
                mWebmainView.loadUrl("javascript:AddElements(1,'" + cur_hl_itemid + "','添加的文字','',160,40);");
            }
        });
        if (c_afferent_fs == 1) {
            btn_photoptview_ccsel.setVisibility(View.VISIBLE);
            btn_photoptview_addtxt.setVisibility(View.VISIBLE);
            // 初始化尺寸选择界面
            onitptcc();
            flay_photoptview_edit = (FrameLayout) findViewById(R.id.flay_photoptview_edit);
            onitptedit();
        } else {
            btn_photoptview_ccsel.setVisibility(View.GONE);
            btn_photoptview_addtxt.setVisibility(View.GONE);
        }

        final ImageView img_photoptview_downarrow = (ImageView) findViewById(R.id.img_photoptview_downarrow);
        img_photoptview_downarrow.setVisibility(View.GONE);

        mWebmainView = (WebView) findViewById(R.id.show_photoptview_wv);
        mWebmainView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || url.length() == 0 || url.equalsIgnoreCase("about:blank")) {
                    return true;
                } else if (url.indexOf(tmp_url_hl_edit) >= 0 || url.indexOf(tmp_url_hl_add) >= 0) {
                    int c_tmp_jh = 0;
                    String tmp_c = "";
                    String tmp_Str = "";
                    cur_hl_itemid = "";
                    cur_hl_page = "";
                    cur_hl_width = "";
                    cur_hl_height = "";
                    cur_hl_opacity = "";
                    cur_hl_radius = "";
                    cur_hl_zindex = "";
                    cur_hl_is3d = "";
                    cur_hl_isgl = "";
                    cur_hl_txt = "";
                    cur_hl_vurl = "";
                    c_tmp_spset_font_wz = 0;
                    c_tmp_spset_font_size = "";
                    c_tmp_spset_font_color = "";
                    c_tmp_spset_txt_lineH = "";
                    c_tmp_spset_txt_jj = "";
                    c_tmp_spset_txt_jc = "";
                    c_tmp_spset_txt_xhx = "";
                    c_tmp_spset_txt_xt = "";
                    c_tmp_spset_txt_zg = "";
                    c_tmp_is_progress = false;
                    if (url.indexOf("=eqy_txt_") >= 0 || url.indexOf("=eqy_csstxt_") >= 0 || url.indexOf("=eqy_jhttxt_") >= 0) {
                        cur_hl_type = 1;
                        if (url.indexOf("=eqy_csstxt_") >= 0) {
                            tmp_Str = url.substring(url.indexOf("=eqy_csstxt_") + 12);
                            c_tmp_jh = 1;
                        } else if (url.indexOf("=eqy_jhttxt_") >= 0) {
                            tmp_Str = url.substring(url.indexOf("=eqy_jhttxt_") + 12);
                            c_tmp_jh = 2;
                        } else {
                            tmp_Str = url.substring(url.indexOf("=eqy_txt_") + 9);
                        }
                        arr_tmp_txt = tmp_Str.split("_");
                        cur_hl_page = arr_tmp_txt[0];
                        cur_hl_itemid = arr_tmp_txt[1];
                        cur_hl_width = arr_tmp_txt[2];
                        cur_hl_height = arr_tmp_txt[3];
                        tmp_c = arr_tmp_txt[4];
                        if (tmp_Str.length() > (cur_hl_page.length() + cur_hl_itemid.length() + cur_hl_width.length() + cur_hl_height.length() + tmp_c.length() + 5)) {
                            cur_hl_txt = tmp_Str.substring(cur_hl_page.length() + cur_hl_itemid.length() + cur_hl_width.length() + cur_hl_height.length() + tmp_c.length() + 5);
                        } else {
                            cur_hl_txt = "";
                        }
                        arr_tmp_txt = null;
                    }

                    if (cur_hl_itemid.equalsIgnoreCase("undefined")) {
                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
                    } else {
                        if (!((pubapplication) getApplication()).isNum(cur_hl_width)) {// 不是数字
                            if (cur_hl_width.indexOf(".") > 0) {
                                cur_hl_width = cur_hl_width.substring(0, cur_hl_width.indexOf("."));
                            } else {
                                cur_hl_width = "200";
                            }
                        }
                        if (!((pubapplication) getApplication()).isNum(cur_hl_height)) {// 不是数字
                            if (cur_hl_height.indexOf(".") > 0) {
                                cur_hl_height = cur_hl_height.substring(0, cur_hl_height.indexOf("."));
                            } else {
                                cur_hl_height = "200";
                            }
                        }

                        if (tmp_c.length() > 0) {
                            String tmp_c2 = tmp_c.toLowerCase();
                            if (tmp_c2.indexOf("opacity:") > 0) {
                                cur_hl_opacity = tmp_c2.substring(tmp_c2.indexOf("opacity:") + 8);
                                if (cur_hl_opacity.indexOf(";") >= 0) {
                                    cur_hl_opacity = cur_hl_opacity.substring(0, cur_hl_opacity.indexOf(";"));
                                }
                            }
                            if (tmp_c2.indexOf("borderradius:") > 0) {
                                cur_hl_radius = tmp_c2.substring(tmp_c2.indexOf("borderradius:") + 13);
                                if (cur_hl_radius.indexOf(";") >= 0) {
                                    cur_hl_radius = cur_hl_radius.substring(0, cur_hl_radius.indexOf(";"));
                                }
                                cur_hl_radius = cur_hl_radius.replace("px", "");
                                cur_hl_radius = cur_hl_radius.replace("%", "");
                                if (cur_hl_width.length() > 0 && cur_hl_height.length() > 0) {
                                    Integer.valueOf(cur_hl_width);
                                    if (Float.valueOf(cur_hl_width) > Float.valueOf(cur_hl_height)) {
                                        Integer.valueOf(cur_hl_height);
                                    }
                                }
                            }
                            if (tmp_c2.indexOf("zindex:") > 0) {
                                cur_hl_zindex = tmp_c2.substring(tmp_c2.indexOf("zindex:") + 7);
                                if (cur_hl_zindex.indexOf(";") >= 0) {
                                    cur_hl_zindex = cur_hl_zindex.substring(0, cur_hl_zindex.indexOf(";"));
                                }
                                if (cur_hl_zindex.equalsIgnoreCase("undefined")) {
                                    cur_hl_zindex = "";
                                } else if (!((pubapplication) getApplication()).isNum(cur_hl_zindex)) {
                                    cur_hl_zindex = "";
                                }
                            }
                            if (tmp_c2.indexOf("is3d:") > 0) {
                                cur_hl_is3d = tmp_c2.substring(tmp_c2.indexOf("is3d:") + 5);
                                if (cur_hl_is3d.indexOf(";") >= 0) {
                                    cur_hl_is3d = cur_hl_is3d.substring(0, cur_hl_is3d.indexOf(";"));
                                }
                                if (cur_hl_is3d.equalsIgnoreCase("undefined")) {
                                    cur_hl_is3d = "0";
                                } else if (!((pubapplication) getApplication()).isNum(cur_hl_is3d)) {
                                    cur_hl_is3d = "0";
                                }
                            }
                            if (tmp_c2.indexOf("isgl:") > 0) {
                                cur_hl_isgl = tmp_c2.substring(tmp_c2.indexOf("isgl:") + 5);
                                if (cur_hl_isgl.indexOf(";") >= 0) {
                                    cur_hl_isgl = cur_hl_isgl.substring(0, cur_hl_isgl.indexOf(";"));
                                }
                                if (cur_hl_isgl.equalsIgnoreCase("undefined")) {
                                    cur_hl_isgl = "";
                                }
                            }
                        }
                        try {
                            cur_hl_txt = URLDecoder.decode(cur_hl_txt, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                        if (cur_hl_type == 1) {
                            edittxtinit(c_tmp_jh, 0);
                        }
                    }
                } else if (url.indexOf("/picPuzzle/cutNine/#download") >= 0) {
                    ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), "请先更换您的图片，再进行操作。");
                } else if (url.indexOf("/picPuzzle/cutNine/#chooseImg") >= 0) {
                    ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(9).start(PhotoPTView.this, 1007);
                } else if (url.indexOf("/picPuzzle/cutNine/#del3dimg") >= 0) {
                    if (c_tmp_3d_pic.length() > 0) {
                        String picPath = c_tmp_3d_pic;
                        File file = new File(picPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        c_tmp_3d_pic = "";
                        btn_photoptview_th3dt.setVisibility(View.VISIBLE);
                    }
                } else if (url.indexOf("/picPuzzle/cutNine/#moremodel") >= 0) {
                    Intent intent_go_photoada = new Intent(PhotoPTView.this, ListmainJGG.class);
                    Bundle data_go_photoada = new Bundle();
                    data_go_photoada.putString("c_in_type", "1");
                    data_go_photoada.putString("c_in_tag", "8");
                    data_go_photoada.putString("c_in_soutag", "");
                    data_go_photoada.putString("c_in_soukey", "九宫");
                    data_go_photoada.putString("c_in_title", "九宫格");
                    data_go_photoada.putString("c_in_xl", "");
                    intent_go_photoada.putExtras(data_go_photoada);
                    PhotoPTView.this.startActivity(intent_go_photoada);
                } else {
                    mWebmainView.loadUrl(url);
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.contains(c_tmp_img_locstr)) {
                    url = url.replace(c_tmp_img_locstr, "file://");
                }
                String _tmpstr = url.toLowerCase();
                if ((_tmpstr.lastIndexOf(".jpg") > 0 || _tmpstr.lastIndexOf(".jpeg") > 0 || _tmpstr.lastIndexOf(".png") > 0 || _tmpstr.lastIndexOf(".gif") > 0 || _tmpstr.lastIndexOf(".bmp") > 0
                        || _tmpstr.lastIndexOf(".heic") > 0 || _tmpstr.lastIndexOf(".heif") > 0 || _tmpstr.lastIndexOf(".webp") > 0) && _tmpstr.substring(0, 7).equalsIgnoreCase("file://")) {
                    String __tmpstr = url.replace("file://", "");
                    if (__tmpstr.indexOf("?") > 0) {
                        String _tmpstrurl = __tmpstr.substring(__tmpstr.indexOf("?") + 1);
                        __tmpstr = __tmpstr.substring(0, __tmpstr.indexOf("?"));
                    }
                    try {
                        __tmpstr = URLDecoder.decode(__tmpstr.trim(), "UTF-8");
                    } catch (UnsupportedEncodingException e4) {
                    }
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // 此属性true，只会返回宽和高
                        options.inJustDecodeBounds = true;
                        FileDescriptor fd = null;
                        if (Build.VERSION.SDK_INT >= 29 && !(__tmpstr.indexOf(PhotoPTView.this.getPackageName()) > 0)) {
                            // 高版本通过Uri读取外部图片
                            Uri origialUri = ((pubapplication) getApplication()).getImageContentUri(PhotoPTView.this, __tmpstr);
                            try {
                                fd = getContentResolver().openFileDescriptor(origialUri, "r").getFileDescriptor();
                                BitmapFactory.decodeFileDescriptor(fd, null, options);
                            } catch (Exception e) {
                            }
                        } else {
                            BitmapFactory.decodeFile(__tmpstr, options);
                        }
                        // 宽或高达到6000时缩小一半读取，避免内存溢出
                        int imageHeight = options.outHeight;
                        int imageWidth = options.outWidth;
                        int inSampleSize = 1;
                        if (imageWidth >= 6000 || imageHeight >= 6000) {
                            inSampleSize = 2;
                        }
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inSampleSize = inSampleSize;

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        String _Mime_str = "image/jpg";
                        Bitmap.CompressFormat _CompressFormat = Bitmap.CompressFormat.JPEG;
                        String _End_str = __tmpstr.substring(__tmpstr.lastIndexOf(".")).toLowerCase();
                        if (_End_str.indexOf("png") > 0) {
                            _Mime_str = "image/png";
                            _CompressFormat = Bitmap.CompressFormat.PNG;
                        }
                        if (url.lastIndexOf(".heic") > 0 || url.lastIndexOf(".heif") > 0) {
                            int c_jd = ((pubapplication) getApplication()).readPictureDegree(__tmpstr);
                            if (c_jd > 0) {
                                Bitmap bmp = null;
                                if (Build.VERSION.SDK_INT >= 29 && !(__tmpstr.indexOf(PhotoPTView.this.getPackageName()) > 0)) {
                                    try {
                                        bmp = BitmapFactory.decodeFileDescriptor(fd, null, options2);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    bmp = BitmapFactory.decodeFile(__tmpstr, options2);
                                }
                                if (bmp != null) {
                                    Bitmap bmpRotated = ((pubapplication) getApplication()).rotaingImageView(c_jd, bmp);// 根据角度，将其带方向的图片改为普通图片
                                    __tmpstr = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + MD5.lowMD5(__tmpstr) + ".png";
                                    tmppic_list.add(__tmpstr);
                                    ((pubapplication) getApplication()).Bitmaptofile_png(bmpRotated, __tmpstr, 100);
                                    if (bmp != null && !bmp.isRecycled()) {
                                        bmp.recycle();
                                        System.gc();
                                    }
                                    if (bmpRotated != null && !bmpRotated.isRecycled()) {
                                        bmpRotated.recycle();
                                        System.gc();
                                    }
                                }

                            }
                        }
                        try {
                            if (Build.VERSION.SDK_INT >= 29 && !(__tmpstr.indexOf(PhotoPTView.this.getPackageName()) > 0)) {
                                try {
                                    Bitmap bmp2 = BitmapFactory.decodeFileDescriptor(fd, null, options2);
                                    bmp2.compress(_CompressFormat, 100, baos);
                                } catch (Exception e) {
                                }
                            } else {
                                BitmapFactory.decodeFile(__tmpstr, options2).compress(_CompressFormat, 100, baos);
                            }
                        } catch (Exception e) {
                            return super.shouldInterceptRequest(view, request);
                        }

                        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                        return new WebResourceResponse(_Mime_str, "UTF-8", isBm);
                    } catch (Exception e) {
                    }
                } else if (_tmpstr.lastIndexOf(".ttf") > 0 && _tmpstr.substring(0, 7).equalsIgnoreCase("file://")) {
                    String fontName = url.replace("file://", "").replace(".ttf/", ".ttf");
                    try {
                        fontName = URLDecoder.decode(fontName.trim(), "UTF-8");
                    } catch (UnsupportedEncodingException e4) {
                    }
                    try {
                        FileInputStream _fis = null;
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Access-Control-Allow-Origin", "*");
                        headers.put("Access-Control-Allow-Methods", "GET");
                        headers.put("Access-Control-Allow-Headers", "Content-Type");
                        headers.put("Cache-Control", "no-cache");
                        String _tmpstr2 = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;// 字体文件所在目录
                        String fontFile = _tmpstr2 + fontName;
                        if (!isInsideFolder(_tmpstr2, fontFile)) {
                            return super.shouldInterceptRequest(view, request);
                        }
                        _fis = new FileInputStream(fontFile);
                        return new WebResourceResponse("application/x-font-ttf", "UTF-8", 200, "OK", headers, _fis);
                    } catch (Exception e) {
                    }
                } else if (_tmpstr.lastIndexOf(".ftep") > 0 && _tmpstr.substring(0, 7).equalsIgnoreCase("file://")) {
                    String fontName = url.replace("file://", "").replace(".ftep/", ".ftep");
                    try {
                        fontName = URLDecoder.decode(fontName.trim(), "UTF-8");
                    } catch (UnsupportedEncodingException e4) {
                    }
                    try {
                        FileInputStream _fis = null;
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Access-Control-Allow-Origin", "*");
                        headers.put("Access-Control-Allow-Methods", "GET");
                        headers.put("Access-Control-Allow-Headers", "Content-Type");
                        headers.put("Cache-Control", "no-cache");
                        String _tmpstr2 = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;// 字体文件所在目录
                        String fontFile = _tmpstr2 + fontName;
                        if (!isInsideFolder(_tmpstr2, fontFile)) {
                            return super.shouldInterceptRequest(view, request);
                        }
                        _fis = new FileInputStream(fontFile);
                        return new WebResourceResponse("application/x-font-ttf", "UTF-8", 200, "OK", headers, _fis);
                    } catch (Exception e) {
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 本地页面
                String local = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">";
                local += "<title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>";
                local += "<script languate=\"javascript\">function autoRefresh(){}</script>";
                local += "<body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>";

                view.loadDataWithBaseURL("file:///android_asset/", local, "text/html; charset=UTF-8", null, null);

                closeloadshowpar(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                c_tmp_is_loadfinish = false;// 页面未加载完毕
                closeloadshowpar(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                closeloadshowpar(false);
                c_tmp_is_loadfinish = true;
                setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);

                if (c_afferent_fs == 10 && ((pubapplication) getApplication()).c_cur_tphz_url.length() > 0) {
                    mWebmainView.loadUrl("javascript:Addfdpic('0','11111111','','','" + c_tmp_img_locstr + ((pubapplication) getApplication()).c_cur_tphz_url + "','');");
                }
                // 判断是否选择了本地图片
                if (c_afferent_lochbid.length() > 0) {
                    mWebmainView.loadUrl("javascript:changeShowType(1);");
                }
                if (c_afferent_fs == 5 || c_afferent_fs == 7) {
                    // VIP用户不添加水印标识
                    if (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                            && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                            && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                            && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                    ) {
                        mWebmainView.loadUrl("javascript:setMark(" + c_tmp_addsy_fs + ",'" + c_tmp_zjsy_sywz + "','APP：" + getResources().getString(R.string.app_name) + "','','');");// 添加标签
                    }
                    if (c_afferent_fs == 7)
                        mWebmainView.loadUrl("javascript:changeImgType(3);");
                } else if (c_afferent_fs == 12) {
                    mWebmainView.loadUrl("javascript:displayPattern('solid');");
                    mWebmainView.evaluateJavascript("javascript:getaxmb()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            String[] _tmpamb = new String[]{"thin_细爱心", "thick_粗爱心", "hollow_空爱心", "solid_实爱心", "double_双爱心"};
                            if (value.length() > 1) {
                                value = value.replace("\"", "");
                                JSONArray arraylist = null;
                                try {
                                    // 将 JSON 字符串转换为 JSONArray
                                    value = "[" + value + "]";
                                    arraylist = new JSONArray(value);
                                    // 将 JSONArray 中的元素转换为 String[] 数组
                                    _tmpamb = new String[arraylist.length()];
                                    for (int i = 0; i < arraylist.length(); i++) {
                                        _tmpamb[i] = arraylist.getString(i);
                                    }
                                } catch (Exception e) {
                                }
                            }
                            gview_photoptview_axmb = (GridView) findViewById(R.id.gview_photoptview_axmb);
                            AxPTAdapter mMenuAdapter = new AxPTAdapter(PhotoPTView.this, 2, _tmpamb);
                            gview_photoptview_axmb.setAdapter(mMenuAdapter);
                            lay_photoptview_axnummb.setVisibility(View.VISIBLE);
                        }
                    });
                } else if (c_afferent_fs == 13) {
                    mWebmainView.loadUrl("javascript:displayNumber(1);");
                }
                super.onPageFinished(view, url);
            }
        });

        mWebmainView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(PhotoPTView.this).setTitle(R.string.hint_title).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setCancelable(false).create().show();
                return true;
            }


            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNeutralButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    public void onCancel(DialogInterface dialog) {
                                        result.cancel();
                                    }
                                }).create().show();
                return true;
            }

        });

        mGridview_ptmb = (GridView) findViewById(R.id.gview_photoptview_ptmb);
        mGridview_ptmb.scrollTo(0, 0);
        mGridview_ptmb.setSelection(0);// 滚动到顶部

        mGridview_ptys = (GridView) findViewById(R.id.gview_photoptview_ptys);
        mGridview_ptys.scrollTo(0, 0);
        mGridview_ptys.setSelection(0);// 滚动到顶部
        getbgList();
        setbgGridView(c_pub_dm.density);

        if (c_afferent_fs == 1) {
            mGridview_ccmb = (GridView) findViewById(R.id.gview_photoptview_ccmb);
            mGridview_ccmb.scrollTo(0, 0);
            mGridview_ccmb.setSelection(0);// 滚动到顶部
            // 尺寸选择
            setccGridView(c_pub_dm.density);
        }

        mWebmainView.getSettings().setLoadWithOverviewMode(true);
        mWebmainView.getSettings().setUseWideViewPort(true); // 设置这个属性，能够把html中带有宽度的属性正常显示
        mWebmainView.getSettings().setSupportMultipleWindows(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.addJavascriptInterface(new JsPTInterface(this), "app_read_ptdata");
        mWebmainView.getSettings().setJavaScriptEnabled(true);
        mWebmainView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebmainView.getSettings().setAllowFileAccess(true);

        mWebmainView.getSettings().setBuiltInZoomControls(false);// 设置手势缩放是否开启
        mWebmainView.getSettings().setDomStorageEnabled(true);
        mWebmainView.getSettings().setGeolocationEnabled(true);//开启地理定位

        mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebmainView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebmainView.setHorizontalScrollBarEnabled(false); // 滚动条不显示
        if (c_afferent_fs == 6 || c_afferent_fs == 8) {
            mWebmainView.setVerticalScrollBarEnabled(false);
        } else {
            mWebmainView.setVerticalScrollBarEnabled(true);
        }

        mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        String ua = mWebmainView.getSettings().getUserAgentString();
        if (ua.length() == 0) {
            ua = ((pubapplication) getApplication()).c_moren_webuseragent;
        }
        ua = ua + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(ua);

        if (c_afferent_fs == 5) {//相框拼接
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "imgFrame.html?c_v=a" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 6) {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "cutNine.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 7) {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "extevue.html?c_v=a" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 8) {//3D九宫格
            btn_photoptview_th3dt.setVisibility(View.VISIBLE);
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "3DNine.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 10) {// 图片合成
            btn_photoptview_th3dt.setText(getResources().getString(R.string.tools_tjhct));
            btn_photoptview_th3dt.setVisibility(View.VISIBLE);
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "ImgHC.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 11) {// 图片压缩
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "ImgZIP.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_rnd=" + Math.random());
        } else if (c_afferent_fs == 12) {// 爱心拼图
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "numpt.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 13) {// 数字拼图
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "numpt.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "?c_app=a" + getResources().getString(R.string.name_lm) + "&c_rnd=" + Math.random());
        }
        if (c_afferent_fs == 1) {
            load_Thread(2, 0, "", "1");
            giflistoninit("php", "2");
            btn_photoptview_gifsel.setVisibility(View.VISIBLE);
            btn_photoptview_yhsel.setVisibility(View.VISIBLE);
            btn_photoptview_ccsel.setVisibility(View.VISIBLE);
        } else if (c_afferent_fs == 2) {
            txt_photoptview_title.setText(getResources().getString(R.string.nav_hzh));
            ray_photoptview_set.setVisibility(View.GONE);
            lay_photoptview_ys.setVisibility(View.VISIBLE);
            btn_photoptview_gifsel.setVisibility(View.VISIBLE);
            load_Thread(2, 0, "", "1");
            giflistoninit("php", "");
        } else if (c_afferent_fs == 3) {
            btn_photoptview_mbsel.setText(getResources().getString(R.string.pt_qxdh));
            btn_photoptview_yssel.setText(getResources().getString(R.string.pt_jrdh));
            txt_photoptview_title.setText(getResources().getString(R.string.nav_zpqx));
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
            rlay_photoptview_dhwv.setVisibility(View.VISIBLE);
            giflistoninit("html", "");
        } else if (c_afferent_fs == 5) {// 相框拼接
            btn_photoptview_mbsel.setText("参数设置");
            btn_photoptview_yssel.setText("相框形状");
            txt_photoptview_title.setText(getResources().getString(R.string.tools_hxk));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bcfx));
            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
            rlay_photoptview_xkcs.setVisibility(View.VISIBLE);

            show_photoptview_xkcs = (WebView) findViewById(R.id.show_photoptview_xkcs);
            show_photoptview_xkcs.getSettings().setLoadWithOverviewMode(true);
            show_photoptview_xkcs.getSettings().setUseWideViewPort(true); // 设置这个属性，能够把html中带有宽度的属性正常显示
            show_photoptview_xkcs.getSettings().setSupportMultipleWindows(true);
            show_photoptview_xkcs.getSettings().setUseWideViewPort(true);
            show_photoptview_xkcs.addJavascriptInterface(new JsXKInterface(this), "app_read_xkdata");
            show_photoptview_xkcs.getSettings().setJavaScriptEnabled(true);
            show_photoptview_xkcs.getSettings().setAllowFileAccess(true);
            show_photoptview_xkcs.getSettings().setBuiltInZoomControls(false);// 设置手势缩放是否开启
            show_photoptview_xkcs.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            show_photoptview_xkcs.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            ua = show_photoptview_xkcs.getSettings().getUserAgentString();
            if (ua.length() == 0) {
                ua = ((pubapplication) getApplication()).c_moren_webuseragent;
            }
            ua = ua + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
            show_photoptview_xkcs.getSettings().setUserAgentString(ua);
            show_photoptview_xkcs.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "imgFrame_fun.html?c_app=a" + getResources().getString(R.string.name_lm));

        } else if (c_afferent_fs == 6) {
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            txt_photoptview_title.setText(getResources().getString(R.string.tools_qjt));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bctp));
            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
        } else if (c_afferent_fs == 7) {
            txt_photoptview_title.setText(getResources().getString(R.string.tools_pct));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bctp));
            btn_photoptview_mbsel.setText(getResources().getString(R.string.zppt_cut));
            btn_photoptview_yssel.setText(getResources().getString(R.string.zppt_move));
            txt_photoptview_hint.setText(getResources().getString(R.string.zppt_zmjt));

            btn_photoptview_mbsel.setBackgroundResource(R.drawable.plugin_camera);
            btn_photoptview_yssel.setBackgroundResource(R.drawable.plugin_camera);
            txt_photoptview_hint.setBackgroundResource(R.drawable.plugin_camera);
            lay_photoptview_sort.setBackgroundResource(0);
            rlay_photoptview_ptmb.setBackgroundResource(R.drawable.btm_tmbj);

            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.VISIBLE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
        } else if (c_afferent_fs == 8) {// 3D拼图
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            txt_photoptview_title.setText(getResources().getString(R.string.tools_3dqjt));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bctp));
            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
        } else if (c_afferent_fs == 10) {// 图片合成
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            txt_photoptview_title.setText(getResources().getString(R.string.tools_tphc));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bctp));
            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
        } else if (c_afferent_fs == 11) {// 图片压缩
            onImgZipInit();
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            txt_photoptview_title.setText(getResources().getString(R.string.tools_tpzip));
            txt_photoptview_queren.setText(getResources().getString(R.string.nav_ghtp));
            img_photoptview_queren.setImageResource(R.drawable.nav_route);
            ray_photoptview_set.setVisibility(View.GONE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
            if (c_cur_ischunqx) {
                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1007);
            }
        } else if (c_afferent_fs == 12) {//爱心拼图
            txt_photoptview_title.setText("爱心拼图");
        } else if (c_afferent_fs == 13) {//数字拼图
            txt_photoptview_title.setText("数字拼图");
            gview_photoptview_axmb = (GridView) findViewById(R.id.gview_photoptview_axmb);
            AxPTAdapter mMenuAdapter = new AxPTAdapter(PhotoPTView.this, 1, txt_cynums);
            gview_photoptview_axmb.setNumColumns(10); // 设置列数为10
            LinearLayout lay_photoptview_numts = (LinearLayout) findViewById(R.id.lay_photoptview_numts);
            lay_photoptview_numts.setVisibility(View.VISIBLE);
            gview_photoptview_axmb.setAdapter(mMenuAdapter);
            lay_photoptview_axnummb.setVisibility(View.VISIBLE);
            EditText txt_photoptview_num = (EditText) findViewById(R.id.txt_photoptview_num);// 数字拼图的动态文字设置
            txt_photoptview_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int after, int count) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0 && ((pubapplication) getApplication()).isNum(s.toString())) {
                        mWebmainView.loadUrl("javascript:displayNumber(" + s.toString() + ");");
                    }
                }
            });
        }
    }

    private void giflistoninit(String p_gif_name, String p_c_cc) {

        // 定义气泡显示的WebView组件
        if (show_photoptview_dhwv == null) {
            WebSettings dhwebSettings = null;
            show_photoptview_dhwv = (WebView) findViewById(R.id.show_photoptview_dhwv);
            dhwebSettings = show_photoptview_dhwv.getSettings();
            dhwebSettings.setLoadWithOverviewMode(true);
            dhwebSettings.setUseWideViewPort(true);

            dhwebSettings.setSupportMultipleWindows(true);
            dhwebSettings.setUseWideViewPort(true);

            // The page reaches native code through the name "app_read_dhdata", and JavaScript is
            // enabled right after so the bridge is usable on the first load.
            show_photoptview_dhwv.addJavascriptInterface(
                    new JsDHInterface(this), "app_read_dhdata");
            show_photoptview_dhwv.getSettings().setJavaScriptEnabled(true);
            show_photoptview_dhwv.getSettings().setAllowFileAccess(true);
            show_photoptview_dhwv.getSettings().setBuiltInZoomControls(false);
            show_photoptview_dhwv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 设置滚动条的样式
            show_photoptview_dhwv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            String tmp_sys_Agent = show_photoptview_dhwv
                    .getSettings().getUserAgentString();
            // An empty system user agent is replaced with the application default before the app
            // marker is appended, so the page always receives the version and c_app suffix.
            if (tmp_sys_Agent.length() == 0) {
                // 默认user-agent
                tmp_sys_Agent = ((pubapplication) getApplication()).c_moren_webuseragent;
            }
            // 设置自己
            tmp_sys_Agent = tmp_sys_Agent
                    + "wyxokokok/"
                    + getResources().getString(R.string.version)
                    + ",c_app=a"
                    + getResources().getString(R.string.name_lm);
            show_photoptview_dhwv.getSettings().setUserAgentString(
                    tmp_sys_Agent);
            // With c_cc "2" both the WebView and its container are forced to photo_thum_86 height,
            // the container placed below lay_photoptview_sort.
            if (p_c_cc.equalsIgnoreCase("2")) {
                RelativeLayout.LayoutParams params_well = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, getResources()
                        .getDimensionPixelSize(R.dimen.photo_thum_86));
                params_well.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params_well.addRule(RelativeLayout.CENTER_VERTICAL);
                show_photoptview_dhwv.setLayoutParams(params_well);

                RelativeLayout.LayoutParams params_show = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, getResources()
                        .getDimensionPixelSize(R.dimen.photo_thum_86));
                params_show.addRule(RelativeLayout.BELOW, R.id.lay_photoptview_sort);
                rlay_photoptview_dhwv.setLayoutParams(params_show);
            }
            // The URL is built from application-wide domain and path fields plus "gifmb." and the
            // gif name; the user id is concatenated as is, without URL encoding.
            show_photoptview_dhwv.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain
                    + ((pubapplication) getApplication()).c_read_zppt_show
                    + "gifmb."
                    + p_gif_name
                    + "?c_cc="
                    + p_c_cc
                    + "&c_no=1&c_uid="
                    + ((pubapplication) getApplication()).c_pub_cur_user
                    + "&c_menu=1&c_app=a" + getResources().getString(R.string.name_lm));
        }
    }

    private void txtfortime() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Odd counts show "任选张数" and even counts the nav_ghtp string, so the label flips
                // every second.
                if (c_tmp_tp_num % 2 == 1) {
                    txt_photoptview_set.setText("任选张数");
                } else {
                    txt_photoptview_set.setText(R.string.nav_ghtp);
                }

                c_tmp_tp_num++;
                // Each run reposts itself with a new Handler, so the loop never stops on its own
                // and keeps running while this activity lives.
                txtfortime();
            }
        }, 1000);
    }

    private void onFrameVIPInit() {

        ImageView btn_framevipshow_close = (ImageView) loadshowFrameVIPlayout
                .findViewById(R.id.img_close_framevipshow);
        // 绑定Button组建
        btn_framevipshow_close.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameVIPlayout.setVisibility(View.GONE);

            }
        });

        txt_framevipshowshow_dxts = (TextView) loadshowFrameVIPlayout
                .findViewById(R.id.txt_framevipshowshow_dxts);
        txt_framevipshowshow_dxts.setText(getResources().getString(R.string.pay_jsts_g));

        Button btn_framevipshow_qjjs = (Button) loadshowFrameVIPlayout
                .findViewById(R.id.btn_framevipshow_qjjs);
        // 绑定Button组建
        btn_framevipshow_qjjs.setVisibility(View.GONE);
        btn_framevipshow_qjjs.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                jumpxcjspay();
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });

        Button btn_framevipshow_sjhy = (Button) loadshowFrameVIPlayout
                .findViewById(R.id.btn_framevipshow_sjhy);
        // 绑定Button组建
        btn_framevipshow_sjhy.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // An empty current web root falls back to c_pub_webdomain_m before the membership
                // help path and user parameters are appended.
                String tmp_jumpurl = ((pubapplication) getApplication()).c_pub_cur_webmain_m
                        .length() == 0 ? ((pubapplication) getApplication()).c_pub_webdomain_m
                        : ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                tmp_jumpurl = tmp_jumpurl
                        + ((pubapplication) getApplication()).c_wyx_help_hyfwb + "?c_dj=2&c_fs=1&c_app=a"
                        + getResources().getString(R.string.name_lm)
                        + "&c_user="
                        + ((pubapplication) getApplication()).c_pub_cur_user;
                callopenweb(tmp_jumpurl, 0, 0, "", "", "");

                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });

        final SharedPreferences tmp_yszc = getSharedPreferences("user_yszc",
                0);

        // The free-trial use count lives in the "user_mfsy" key of the "user_yszc" preferences and
        // defaults to 0 when never written.
        i_tmp_freenum = tmp_yszc.getInt("user_mfsy", 0);

        final Button btn_framevipshow_mfsy = (Button) loadshowFrameVIPlayout
                .findViewById(R.id.btn_framevipshow_mfsy);
        btn_framevipshow_mfsy.setText("免费试用("
                + (Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum)
                - i_tmp_freenum + 1) + "次)");

        // The button shows while the stored use count is at most the configured allowance; the
        // label is remaining + 1, e.g. allowance 3 and count 1 show "3次". Integer.valueOf throws
        // NumberFormatException if c_cur_sy_freenum is empty or not numeric.
        if (Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum) >= i_tmp_freenum) {
            btn_framevipshow_mfsy.setVisibility(View.VISIBLE);
        } else {
            btn_framevipshow_mfsy.setVisibility(View.GONE);
        }

        btn_framevipshow_mfsy.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The count is bumped and committed before the trial runs, so a trial is consumed
                // even if the later load never happens; commit() writes synchronously so the value
                // survives an immediate process kill.
                i_tmp_freenum = i_tmp_freenum + 1;
                c_cur_ptmb_falg = "0";

                SharedPreferences.Editor editor = tmp_yszc.edit();
                editor.putInt("user_mfsy", i_tmp_freenum);
                editor.commit();

                loadshowFrameVIPlayout.setVisibility(View.GONE);
                c_tmp_ishd_flag = true;
                closeloadshowpar(true);

                // load_Thread is delayed two seconds, after the overlay is hidden and
                // closeloadshowpar has run; c_tmp_ishd_flag is set first so that code can see this
                // run came from a free trial.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load_Thread(5, 0, "", "1");
                    }
                }, 2000);

                // Label and visibility are recomputed with the new count; once the count passes
                // the allowance the button hides and a toast says the trials are used up.
                btn_framevipshow_mfsy.setText("免费试用("
                        + (Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum)
                        - i_tmp_freenum + 1) + "次)");

                if (Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum) >= i_tmp_freenum) {

                    btn_framevipshow_mfsy.setVisibility(View.VISIBLE);
                } else {
                    ((pubapplication) getApplication()).showpubToast("您好，您的免费试用次数已经用完，谢谢。");
                    btn_framevipshow_mfsy.setVisibility(View.GONE);
                }
            }
        });

        Button btn_framevipshow_fxwz = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_fxwz);
        btn_framevipshow_fxwz.setVisibility(View.GONE);
        btn_framevipshow_fxwz.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Sharing goes through the WeChat mini program when com.tencent.mm is installed,
                // otherwise through the share-link path.
                if (((pubapplication) getApplication()).checkApkExist(
                        PhotoPTView.this, "com.tencent.mm")) {
                    readweixinxcx();
                } else {
                    readumengshareurl();
                }

                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }

        });
    }

    private void onFrameZJSYInit() {
        ImageView btn_framezjsy_close = (ImageView) zjsyFramelayout
                .findViewById(R.id.img_close_framezjsy);
        // 绑定Button组建
        btn_framezjsy_close.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                zjsyFramelayout.setVisibility(View.GONE);
            }
        });

        LinearLayout lay_framezjsy_font_wz = (LinearLayout) zjsyFramelayout.findViewById(R.id.lay_framezjsy_font_wz);

        lay_framezjsy_font_wz.setVisibility(View.GONE);

        LinearLayout lay_framezjsy_font_oblique = (LinearLayout) zjsyFramelayout.findViewById(R.id.lay_framezjsy_font_oblique);

        lay_framezjsy_font_oblique.setVisibility(View.GONE);

        RadioGroup rdo_framezjsy_posi = (RadioGroup) zjsyFramelayout.findViewById(R.id.rdo_framezjsy_posi);
        rdo_framezjsy_posi.setVisibility(View.GONE);
        final LinearLayout lay_framezjsy_alltxt = (LinearLayout) zjsyFramelayout
                .findViewById(R.id.lay_framezjsy_alltxt);
        final LinearLayout lay_framezjsy_allimg = (LinearLayout) zjsyFramelayout
                .findViewById(R.id.lay_framezjsy_allimg);
        lay_framezjsy_allimg.setVisibility(View.GONE);
        final TextView btn_framezjsy_a = (TextView) zjsyFramelayout.findViewById(R.id.btn_framezjsy_a);
        // 绑定Button组建
        final TextView btn_framezjsy_b = (TextView) zjsyFramelayout.findViewById(R.id.btn_framezjsy_b);
        // 绑定Button组建
        btn_framezjsy_a.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                c_tmp_addsy_fs = 1;
                lay_framezjsy_alltxt.setVisibility(View.VISIBLE);
                lay_framezjsy_allimg.setVisibility(View.GONE);

                btn_framezjsy_a
                        .setBackgroundResource(R.drawable.switch_line_effect);
                btn_framezjsy_b.setBackgroundResource(R.drawable.switch_line);
            }
        });

        btn_framezjsy_b.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                c_tmp_addsy_fs = 2;
                lay_framezjsy_alltxt.setVisibility(View.GONE);
                lay_framezjsy_allimg.setVisibility(View.VISIBLE);

                btn_framezjsy_a.setBackgroundResource(R.drawable.switch_line);
                btn_framezjsy_b
                        .setBackgroundResource(R.drawable.switch_line_effect);
            }
        });

        // 对RadioGroup类型的view进行控制监听
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rdo_framezjsy_sywz);
        // This RadioGroup is looked up on the activity rather than on zjsyFramelayout, unlike the
        // other watermark controls.
        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    // 重写onCheckedChange逻辑
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        // Any checked id other than the first three, including none, maps to
                        // "rightBottom", matching the field's initial value.
                        if (group.getCheckedRadioButtonId() == R.id.rdo_framezjsy_wza) {
                            c_tmp_zjsy_sywz = "leftTop";
                        } else if (group.getCheckedRadioButtonId() == R.id.rdo_framezjsy_wzb) {
                            c_tmp_zjsy_sywz = "rightTop";
                        } else if (group.getCheckedRadioButtonId() == R.id.rdo_framezjsy_wzc) {
                            c_tmp_zjsy_sywz = "leftBottom";
                        } else {
                            c_tmp_zjsy_sywz = "rightBottom";
                        }
                    }
                });

        txt_framezjsy_edit = (EditText) zjsyFramelayout.findViewById(R.id.txt_framezjsy_edit);
        // The text watermark starts as the app name so saving right away has non-empty text.
        txt_framezjsy_edit.setText(getResources().getString(R.string.app_name));

        img_framezjsy_pic = (ImageView) zjsyFramelayout.findViewById(R.id.img_framezjsy_pic);
        img_framezjsy_pic.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                // The picker opens single-select without camera or preview, and its result comes
                // back to this activity with request code 1011.
                ImageSelector.builder()
                        .useCamera(false)
                        .setSingle(true)
                        .canPreview(false)
                        .start(PhotoPTView.this, 1011);
            }
        });

        Button btn_framezjsy_qingchu = (Button) zjsyFramelayout.findViewById(R.id.btn_framezjsy_qingchu);
        // 绑定Button组建
        btn_framezjsy_qingchu.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                // Only VIP levels "1", "2", "5" and "6" may change the watermark; any other value
                // falls through to the upgrade prompt.
                if (((pubapplication) getApplication()).c_pub_cur_uservip
                        .equalsIgnoreCase("1")
                        || ((pubapplication) getApplication()).c_pub_cur_uservip
                        .equalsIgnoreCase("2")
                        || ((pubapplication) getApplication()).c_pub_cur_uservip
                        .equalsIgnoreCase("5")
                        || ((pubapplication) getApplication()).c_pub_cur_uservip
                        .equalsIgnoreCase("6")) {
                    // Clearing calls setMark with the current mode and all four string arguments
                    // empty.
                    mWebmainView.loadUrl("javascript:setMark("
                            + c_tmp_addsy_fs + "," + "'" + "" + "'," + "'"
                            + "" + "'," + "'" + "" + "'," + "'" + "" + "');");
                    zjsyFramelayout.setVisibility(View.GONE);
                } else {
                    // indexOf must be greater than 0, so "|hyfw|" at the very start of
                    // c_cur_dhcd_flag does not show the prompt; without the flag nothing is shown
                    // at all.
                    if (((pubapplication) getApplication()).c_cur_dhcd_flag
                            .indexOf("|hyfw|") > 0) {
                        new AlertDialog.Builder(PhotoPTView.this)
                                .setTitle(
                                        getResources().getString(
                                                R.string.hint_title))
                                .setMessage(
                                        getResources().getString(
                                                R.string.zppt_syviphint))
                                .setPositiveButton(
                                        getResources().getString(
                                                R.string.queren_btn),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                jumpuserpay();
                                            }
                                        })
                                .setNegativeButton(
                                        getResources().getString(
                                                R.string.quxiao_btn),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                return;
                                            }
                                        }).show()
                                .setCanceledOnTouchOutside(false);
                    }

                }
                // The keyboard is hidden in both branches so it does not stay up over the page
                // after the overlay closes or the dialog opens.
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(v
                            .getApplicationWindowToken(), 0);
                }
            }
        });

        Button btn_framezjsy_save = (Button) zjsyFramelayout.findViewById(R.id.btn_framezjsy_save);

        // 绑定Button组建
        btn_framezjsy_save.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_uservip
                        .equalsIgnoreCase("1")
                        || ((pubapplication) getApplication()).c_pub_cur_uservip
                        .equalsIgnoreCase("2")
                        || ((pubapplication) getApplication()).c_pub_cur_uservip
                        .equalsIgnoreCase("5")
                        || ((pubapplication) getApplication()).c_pub_cur_uservip
                        .equalsIgnoreCase("6")) {

                    // Mode 2 is the image watermark: the picture name is appended to
                    // c_tmp_img_locstr and passed as the third setMark argument, while text mode
                    // passes the escaped text there and the style as the fourth.
                    if (c_tmp_addsy_fs == 2) {
                        mWebmainView.loadUrl("javascript:setMark("
                                + c_tmp_addsy_fs + "," + "'"
                                + c_tmp_zjsy_sywz + "'," + "'"
                                + c_tmp_img_locstr + c_tmp_zjsy_pic + "'," + "'"
                                + "" + "'," + "'" + "" + "');");
                        zjsyFramelayout.setVisibility(View.GONE);
                    } else {
                        // An empty text watermark is refused with a dialog and the overlay stays
                        // open so the user can type.
                        if (txt_framezjsy_edit.getText().toString().length() <= 0) {
                            ((pubapplication) getApplication()).showpubDialog(
                                    PhotoPTView.this, "提示", "请输入文字内容！");
                            return;
                        }
                        // 转义后放入JS单引号字符串
                        String tmp_txt_zjsy = txt_framezjsy_edit.getText()
                                .toString().replace("\\", "\\\\").replace("'", "\\'");
                        // Colour and size are only emitted when set, e.g. colour "#fff" and size
                        // "20" give "color:#fff;font-size:20px;"; with neither, an empty style
                        // string is passed.
                        String tmp_font_set = "";
                        if (c_tmp_spset_font_color.length() > 0) {
                            tmp_font_set = "color:" + c_tmp_spset_font_color
                                    + ";";
                        }
                        if (c_tmp_spset_font_size.length() > 0) {
                            tmp_font_set = tmp_font_set + "font-size:"
                                    + c_tmp_spset_font_size + "px;";
                        }
                        mWebmainView.loadUrl("javascript:setMark("
                                + c_tmp_addsy_fs + "," + "'"
                                + c_tmp_zjsy_sywz + "'," + "'" + tmp_txt_zjsy
                                + "'," + "'" + tmp_font_set + "'," + "'" + ""
                                + "');");
                        if (tmp_cur_imm.isActive()) {
                            tmp_cur_imm.hideSoftInputFromWindow(v
                                    .getApplicationWindowToken(), 0);
                        }
                        zjsyFramelayout.setVisibility(View.GONE);

                    }
                } else {
                    if (((pubapplication) getApplication()).c_cur_dhcd_flag
                            .indexOf("|hyfw|") > 0) {
                        new AlertDialog.Builder(PhotoPTView.this)
                                .setTitle(
                                        getResources().getString(
                                                R.string.hint_title))
                                .setMessage(
                                        getResources().getString(
                                                R.string.zppt_syviphint))
                                .setPositiveButton(
                                        getResources().getString(
                                                R.string.queren_btn),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                jumpuserpay();
                                            }
                                        })
                                .setNegativeButton(
                                        getResources().getString(
                                                R.string.quxiao_btn),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                return;
                                            }
                                        }).show()
                                .setCanceledOnTouchOutside(false);
                    }
                    if (tmp_cur_imm.isActive()) {
                        tmp_cur_imm.hideSoftInputFromWindow(v
                                .getApplicationWindowToken(), 0);
                    }
                }

            }
        });

        readtxtshowinit();

    }
	/** 设置文本格式初始化 */
	private void readtxtshowinit() {

		/*********** 控制文本大小事件 ******************/
		final TextView txt_framezjsy_font_size = (TextView) findViewById(R.id.txt_framezjsy_font_size);
		SeekBar sbar_framezjsy_font_size = (SeekBar) findViewById(R.id.sbar_framezjsy_font_size);
		sbar_framezjsy_font_size
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
												  int progress, boolean fromUser) {
						// Progress is offset by 10, so the stored size is never below 10; progress
						// 0 gives "10" and progress 30 gives "40". The value is kept as a string
						// for later use with a "px" unit.
						c_tmp_spset_font_size = seekBar.getProgress()+ 10 + "";
						// Every progress change updates the label, both for user drags and for
						// changes set from code, since fromUser is not checked.
						txt_framezjsy_font_size.setText(c_tmp_spset_font_size + "px");
					}
				});

		/** 控制文本颜色事件 */
		TextView txt_framezjsy_font_black = (TextView) findViewById(R.id.txt_framezjsy_font_black);
		TextView txt_framezjsy_font_white = (TextView) findViewById(R.id.txt_framezjsy_font_white);
		TextView txt_framezjsy_font_red = (TextView) findViewById(R.id.txt_framezjsy_font_red);
		TextView txt_framezjsy_font_orange = (TextView) findViewById(R.id.txt_framezjsy_font_orange);
		TextView txt_framezjsy_font_yellow = (TextView) findViewById(R.id.txt_framezjsy_font_yellow);
		TextView txt_framezjsy_font_blue = (TextView) findViewById(R.id.txt_framezjsy_font_blue);
		TextView txt_framezjsy_font_grey = (TextView) findViewById(R.id.txt_framezjsy_font_grey);
		TextView txt_framezjsy_font_greya = (TextView) findViewById(R.id.txt_framezjsy_font_greya);
		TextView txt_framezjsy_font_greyb = (TextView) findViewById(R.id.txt_framezjsy_font_greyb);
		TextView txt_framezjsy_font_greyc = (TextView) findViewById(R.id.txt_framezjsy_font_greyc);

		// Shared label that every color swatch rewrites with the color's name; the four grey
		// swatches all show the same name and differ only in the stored hex value.
		final TextView txt_framezjsy_font_color = (TextView) findViewById(R.id.txt_framezjsy_font_color);

		txt_framezjsy_font_black.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("黑色");
				// The label's own text color is set to contrast with the chosen color, so black
				// shows in white_n and white shows in black.
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.white_n));
				c_tmp_spset_font_color = "#000000";
			}
		});
		txt_framezjsy_font_white.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("白色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.black));
				c_tmp_spset_font_color = "#ffffff";
			}
		});
		txt_framezjsy_font_red.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("红色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.red));
				c_tmp_spset_font_color = "#ff0000";
			}
		});
		txt_framezjsy_font_orange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("橙色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.orange));
				c_tmp_spset_font_color = "#ff7a00";
			}
		});
		txt_framezjsy_font_yellow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("黄色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.yellow));
				c_tmp_spset_font_color = "#ffff00";
			}
		});
		txt_framezjsy_font_blue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("蓝色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.blue));
				c_tmp_spset_font_color = "#0000ff";
			}
		});
		txt_framezjsy_font_grey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.grey_3));
				// Each grey swatch stores its own hex value, so the label alone cannot tell which
				// grey is active; read c_tmp_spset_font_color instead.
				c_tmp_spset_font_color = "#eeeeee";
			}
		});
		txt_framezjsy_font_greya.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.grey));
				c_tmp_spset_font_color = "#666666";
			}
		});
		txt_framezjsy_font_greyb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.grey_6));
				c_tmp_spset_font_color = "#a6a6a6";
			}
		});
		txt_framezjsy_font_greyc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.grey_4));
				c_tmp_spset_font_color = "#858585";
			}
		});
	}
	/** 初试设定裁剪的页面宽度和高度 */
	private void onitptcc(){
		final EditText edt_photoptview_ccw = (EditText) findViewById(R.id.edt_photoptview_ccw);
		final EditText edt_photoptview_cch = (EditText) findViewById(R.id.edt_photoptview_cch);
		Button btn_photoptview_setcc=(Button) findViewById(R.id.btn_photoptview_setcc);
		btn_photoptview_setcc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields must be non-empty before the numeric check; an empty field gets the
				// same error dialog as non-numeric input.
				if(edt_photoptview_ccw.getText().length()>0 && edt_photoptview_cch.getText().length()>0){
					// isNum must accept only strings that Float.parseFloat can read, or the parse
					// below would throw NumberFormatException.
					if (((pubapplication) getApplication()).isNum(
							edt_photoptview_ccw.getText().toString()) && ((pubapplication) getApplication()).isNum(
						edt_photoptview_cch.getText().toString()) ) {
						// Width comes first, then height, both as floats; a value such as "12.5"
						// passes through unrounded.
						onlyweblay(Float.parseFloat( edt_photoptview_ccw.getText().toString()),
								Float.parseFloat( edt_photoptview_cch.getText().toString()));
					} else {
						((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,
								"提示", "参数错误，只能输入数字！");
					}
				}else {
					((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,
							"提示", "参数错误，只能输入数字！");
				}
			}
		});
	}

    /**
     * This method wires the text template editor: the tab switching, the font style toggles, the
     * alignment buttons, the three sliders, the colour grid and the confirm button. It must run
     * after the layout is inflated, because every view comes from findViewById.
     */
    private void onitptedit() {
        //单元编辑功能
        final LinearLayout lay_photoptview_txtedit = (LinearLayout) findViewById(R.id.lay_photoptview_txtedit);
        final LinearLayout lay_photoptview_txtmb_ys_a = (LinearLayout) findViewById(R.id.lay_photoptview_txtmb_ys_a);
        final LinearLayout lay_photoptview_txtmb_zt_a = (LinearLayout) findViewById(R.id.lay_photoptview_txtmb_zt_a);
        final LinearLayout lay_photoptview_txtmb_css_a = (LinearLayout) findViewById(R.id.lay_photoptview_txtmb_css_a);

        btn_photoptview_txtmb_bj = (Button) findViewById(R.id.btn_photoptview_txtmb_bj);
        final Button btn_photoptview_txtmb_ys = (Button) findViewById(R.id.btn_photoptview_txtmb_ys);
        final Button btn_photoptview_txtmb_zt = (Button) findViewById(R.id.btn_photoptview_txtmb_zt);
        // The font tab appears only when c_cur_show_qjzt is "1", compared without regard to case.
        // Its click handler is still attached, but the tab cannot be tapped while hidden.
        if (((pubapplication) getApplication()).c_cur_show_qjzt.equalsIgnoreCase("1")) {
            btn_photoptview_txtmb_zt.setVisibility(View.VISIBLE);
        } else {
            btn_photoptview_txtmb_zt.setVisibility(View.GONE);
        }
        final Button btn_photoptview_txtmb_css = (Button) findViewById(R.id.btn_photoptview_txtmb_css);
        // The four tabs share one pattern: exactly one panel is visible and one button uses
        // switch_line_effect. Adding a tab means updating every handler.
        btn_photoptview_txtmb_bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_photoptview_txtedit.setVisibility(View.VISIBLE);
                lay_photoptview_txtmb_ys_a.setVisibility(View.GONE);
                lay_photoptview_txtmb_zt_a.setVisibility(View.GONE);
                lay_photoptview_txtmb_css_a.setVisibility(View.GONE);
                btn_photoptview_txtmb_bj.setBackgroundResource(R.drawable.switch_line_effect);
                btn_photoptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);
            }
        });
        btn_photoptview_txtmb_ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_photoptview_txtedit.setVisibility(View.GONE);
                lay_photoptview_txtmb_ys_a.setVisibility(View.VISIBLE);
                lay_photoptview_txtmb_zt_a.setVisibility(View.GONE);
                lay_photoptview_txtmb_css_a.setVisibility(View.GONE);
                btn_photoptview_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line_effect);
                btn_photoptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);
                // Leaving the text edit tab hides the soft keyboard if the input method is active,
                // so it does not cover the style panels. tmp_cur_imm must be set before any tab is
                // tapped, or this line throws.
                if (tmp_cur_imm.isActive()) {//表示软键盘打开
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //隐藏软键盘
                }
            }
        });
        btn_photoptview_txtmb_zt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Font data loads only while c_tmp_isfont_flag is false. load_Thread is expected
                // to set the flag, so later taps on this tab only switch panels.
                if (!c_tmp_isfont_flag) {
                    load_Thread(6, 0, "", "");
                }
                lay_photoptview_txtedit.setVisibility(View.GONE);
                lay_photoptview_txtmb_ys_a.setVisibility(View.GONE);
                lay_photoptview_txtmb_zt_a.setVisibility(View.VISIBLE);
                lay_photoptview_txtmb_css_a.setVisibility(View.GONE);
                btn_photoptview_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line_effect);
                btn_photoptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);
                if (tmp_cur_imm.isActive()) {//表示软键盘打开
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //隐藏软键盘
                }
            }
        });
        btn_photoptview_txtmb_css.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_photoptview_txtedit.setVisibility(View.GONE);
                lay_photoptview_txtmb_ys_a.setVisibility(View.GONE);
                lay_photoptview_txtmb_zt_a.setVisibility(View.GONE);
                lay_photoptview_txtmb_css_a.setVisibility(View.VISIBLE);
                btn_photoptview_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_txtmb_css.setBackgroundResource(R.drawable.switch_line_effect);
                if (tmp_cur_imm.isActive()) {//表示软键盘打开
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //隐藏软键盘
                }
            }
        });
        ////////////////////////////////////////////////////////////////////////////////////////////
        //字体
        img_photoptview_font_bold = (ImageView) findViewById(R.id.img_photoptview_font_bold);
        img_photoptview_font_incline = (ImageView) findViewById(R.id.img_photoptview_font_incline);
        img_photoptview_font_underline = (ImageView) findViewById(R.id.img_photoptview_font_underline);
        img_photoptview_font_through = (ImageView) findViewById(R.id.img_photoptview_font_through);

        img_photoptview_font_bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each style field holds either "" or a single CSS keyword ("bold" here). The
                // comparison ignores case, and any other value is treated as off, so the next tap
                // sets the keyword.
                if (c_tmp_spset_txt_jc.equalsIgnoreCase("bold")) {
                    c_tmp_spset_txt_jc = "";
                    img_photoptview_font_bold.setImageResource(R.drawable.font_jd_jc);
                } else {
                    c_tmp_spset_txt_jc = "bold";
                    img_photoptview_font_bold.setImageResource(R.drawable.font_jd_jc_f);
                }
                // Every style change calls readdttxtshow straight away, so the preview follows
                // each toggle without waiting for confirmation.
                readdttxtshow();
            }
        });
        img_photoptview_font_incline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slant uses the CSS value "oblique", not "italic". Whatever reads this field
                // receives that exact keyword.
                if (c_tmp_spset_txt_xt.equalsIgnoreCase("oblique")) {
                    c_tmp_spset_txt_xt = "";
                    img_photoptview_font_incline.setImageResource(R.drawable.font_jd_xx);
                } else {
                    c_tmp_spset_txt_xt = "oblique";
                    img_photoptview_font_incline.setImageResource(R.drawable.font_jd_xx_f);
                }
                readdttxtshow();
            }
        });
        img_photoptview_font_underline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Underline and strike-through share one decoration slot. Switching one on always
                // switches the other off, both in its field and in its icon, so they are never set
                // together.
                if (c_tmp_spset_txt_xhx.equalsIgnoreCase("underline")) {
                    c_tmp_spset_txt_xhx = "";
                    img_photoptview_font_underline.setImageResource(R.drawable.font_jd_xhx);
                } else {
                    c_tmp_spset_txt_xhx = "underline";
                    img_photoptview_font_underline.setImageResource(R.drawable.font_jd_xhx_f);
                    //取消中划线
                    c_tmp_spset_txt_zg = "";
                    img_photoptview_font_through.setImageResource(R.drawable.font_jd_zg);
                }
                readdttxtshow();
            }
        });
        img_photoptview_font_through.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the underline toggle. Turning strike-through on clears underline,
                // but turning it off leaves underline untouched.
                if (c_tmp_spset_txt_zg.equalsIgnoreCase("line-through")) {
                    c_tmp_spset_txt_zg = "";
                    img_photoptview_font_through.setImageResource(R.drawable.font_jd_zg);
                } else {
                    c_tmp_spset_txt_zg = "line-through";
                    img_photoptview_font_through.setImageResource(R.drawable.font_jd_zg_f);
                    //取消下划线
                    c_tmp_spset_txt_xhx = "";
                    img_photoptview_font_underline.setImageResource(R.drawable.font_jd_xhx);
                }
                readdttxtshow();
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////////
        //文字位置
        img_photoptview_font_wz_left = (ImageView) findViewById(R.id.img_photoptview_font_wz_left);
        img_photoptview_font_wz_center = (ImageView) findViewById(R.id.img_photoptview_font_wz_center);
        img_photoptview_font_wz_right = (ImageView) findViewById(R.id.img_photoptview_font_wz_right);
        img_photoptview_font_wz_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alignment codes are 1 for left, 2 for center and 3 for right. 0 is the
                // initial value and means none of the three has been chosen. Only the selected
                // button shows its "_f" icon.
                c_tmp_spset_font_wz = 1;
                img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l_f);
                img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c);
                img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r);
                readdttxtshow();
            }
        });
        img_photoptview_font_wz_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_tmp_spset_font_wz = 2;
                img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l);
                img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c_f);
                img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r);
                readdttxtshow();
            }
        });
        img_photoptview_font_wz_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_tmp_spset_font_wz = 3;
                img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l);
                img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c);
                img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r_f);
                readdttxtshow();
            }
        });
        //字体大小
        sbar_photoptview_font_size = (SeekBar) findViewById(R.id.sbar_photoptview_font_size);
        txt_photoptview_font_size = (TextView) findViewById(R.id.txt_photoptview_font_size);
        sbar_photoptview_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The flag gates every slider callback. While it is false, progress changes (for
                // example, when sliders are positioned from stored settings) leave the style
                // fields unchanged and do not trigger a redraw.
                if (c_tmp_is_progress) {
                    // Seek bar progress starts at 0, so the stored font size is offset by 8.
                    // Progress 0 gives "8" and progress 24 gives "32". The value is kept as a
                    // string with no unit, and "px" is added only for the label.
                    c_tmp_spset_font_size = String.valueOf(seekBar.getProgress() + 8);
                    txt_photoptview_font_size.setText(c_tmp_spset_font_size + "px");
                    readdttxtshow();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //文本行高
        sbar_photoptview_txt_lineH = (SeekBar) findViewById(R.id.sbar_photoptview_txt_lineH);
        txt_photoptview_txt_lineH = (TextView) findViewById(R.id.txt_photoptview_txt_lineH);
        sbar_photoptview_txt_lineH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (c_tmp_is_progress) {
                    // The line height is offset by 1, so progress 0 stores "1" and never "0". The
                    // same "px" label is used.
                    c_tmp_spset_txt_lineH = String.valueOf(seekBar.getProgress() + 1);
                    txt_photoptview_txt_lineH.setText(c_tmp_spset_txt_lineH + "px");
                    readdttxtshow();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //字间距
        sbar_photoptview_txt_lineW = (SeekBar) findViewById(R.id.sbar_photoptview_txt_lineW);
        txt_photoptview_txt_lineW = (TextView) findViewById(R.id.txt_photoptview_txt_lineW);
        sbar_photoptview_txt_lineW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (c_tmp_is_progress) {
                    // The letter spacing is offset by 1 like the line height. Progress 0 gives "1"
                    // and progress 9 gives "10".
                    c_tmp_spset_txt_jj = String.valueOf(seekBar.getProgress() + 1);
                    txt_photoptview_txt_lineW.setText(c_tmp_spset_txt_jj + "px");
                    readdttxtshow();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //颜色选取
        colorgridView = (GridView) findViewById(R.id.gview_photoptview_font_color);
        // The colour grid is filled from the colors array. No item click handler is registered
        // here.
        colorGridAdapter = new ColorGridAdapter(this, colors);
        colorgridView.setAdapter(colorGridAdapter);
        /////////////////////////////////////////////////////////////////////////////////////////
        txt_photoptview_edit = (EditText) findViewById(R.id.txt_photoptview_edit);
        txt_photoptview_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The preview is refreshed on every keystroke, including changes made by setText
                // in code.
                readdttxtshow();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btn_photoptview_txtmb_ok = (ImageView) findViewById(R.id.btn_photoptview_txtmb_ok);
        btn_photoptview_txtmb_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cur_hl_itemid means no web item is selected. In that case nothing is
                // sent and only the error dialog is shown.
                if (cur_hl_itemid.length() > 0) {
                    // An empty edit box is replaced by a single space before the text is sent, so
                    // chkwebtext never receives an empty string for the selected item. Setting the
                    // text here also fires the text watcher once.
                    if (txt_photoptview_edit.getText().toString().length() == 0) {
                        txt_photoptview_edit.setText(" ");
                    }
                    chkwebtext(v, txt_photoptview_edit.getText().toString(), 0);
                    flay_photoptview_edit.setVisibility(View.GONE);
                    // This runs after the edit frame is hidden. The page script then clears its
                    // own selection state, which keeps the native panel and the web view in
                    // agreement.
                    mWebmainView.loadUrl("javascript:hideClass();");
                } else {
                    ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, "提示", "参数错误，您可以先返回后再进入试试！");
                }
            }
        });
    }


    /**
     * Resets all style fields, then reads inline CSS from cur_hl_txt into them and updates the
     * buttons, labels and seek bars to match. cur_hl_txt and cur_hl_zindex must be set before
     * calling; the view fields and tmp_cur_imm must already be bound.
     */
    private void edittxtinit(int editMode, int loadText) {

        cur_hl_txt_color = "";
        cur_hl_txt_oldcolor = "";
        cur_hl_txt_bgcolor = "";

        cur_hl_txt_size = "";
        cur_hl_txt_align = "";
        cur_hl_txt_fonts = "";
        cur_hl_txt_selfonts = "";
        cur_hl_txt_oldfonts = "";
        cur_hl_txt_fontkey = "";
        cur_hl_txt_fontly = "";
        cur_hl_txt_lineH = "";
        cur_hl_txt_jj = "";
        cur_hl_txt_jc = "";
        cur_hl_txt_xhx = "";
        cur_hl_txt_xt = "";
        cur_hl_txt_zg = "";
        cur_hl_txt_zdhh = "";

        c_tmp_spset_txt_jc = "";
        c_tmp_spset_txt_xhx = "";
        c_tmp_spset_txt_xt = "";
        c_tmp_spset_txt_zg = "";
        c_tmp_spset_txt_zindex = -999;
        //清楚图片选中
        if (colorgridView != null) {
            colorGridAdapter.setPosition(0);
        }
        //清楚图片选中
        if (fontgridView != null) {
            fontGridAdapter.setPosition(0);
        }
        txt_photoptview_font_size.setText(R.string.nav_default);
        sbar_photoptview_font_size.setProgress(0);
        txt_photoptview_txt_lineH.setText(R.string.nav_default);
        sbar_photoptview_txt_lineH.setProgress(0);
        txt_photoptview_txt_lineW.setText(R.string.nav_default);
        sbar_photoptview_txt_lineW.setProgress(0);

        // Style parsing runs only when a closing span or div appears after index 0; plain text
        // leaves every style field empty. Each property below is read from the first occurrence of
        // its key, cut at the next '>', then at the first ';', '"' or "'" in that order.
        if (cur_hl_txt.toLowerCase().indexOf("</span>") > 0 || cur_hl_txt.toLowerCase().indexOf("</div>") > 0) {
            if (cur_hl_txt.indexOf("color:") > 0) {
                if (cur_hl_txt.indexOf("-color:") > 0) {
                    // When "-color:" (for example from background-color) comes before the first
                    // "color:", the value is taken from the "color:" that follows it, so the text
                    // color is not confused with the background color.
                    if (cur_hl_txt.indexOf("-color:") > cur_hl_txt.indexOf("color:")) {
                        cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt.indexOf("color:") + 6);
                    } else {
                        cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt.indexOf("-color:") + 7);
                        cur_hl_txt_color = cur_hl_txt_color.substring(cur_hl_txt_color.indexOf("color:") + 6);
                    }
                } else {
                    cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt.indexOf("color:") + 6);
                }
                //color:
                if (cur_hl_txt_color.indexOf(">") >= 0) {
                    cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf(">"));
                    if (cur_hl_txt_color.indexOf(";") >= 0) {
                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf(";"));
                    } else if (cur_hl_txt_color.indexOf("\"") >= 0) {
                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf("\""));
                    } else if (cur_hl_txt_color.indexOf("'") >= 0) {
                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf("'"));
                    }
                } else {
                    cur_hl_txt_color = "";
                }
                cur_hl_txt_oldcolor = cur_hl_txt_color;
            }
            //background-color:#EEE8AA
            if (cur_hl_txt.indexOf("background-color:") > 0) {
                cur_hl_txt_bgcolor = cur_hl_txt.substring(cur_hl_txt.indexOf("background-color:") + 17);
                if (cur_hl_txt_bgcolor.indexOf(">") >= 0) {
                    cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf(">"));
                    if (cur_hl_txt_bgcolor.indexOf(";") >= 0) {
                        cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf(";"));
                    } else if (cur_hl_txt_bgcolor.indexOf("\"") >= 0) {
                        cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf("\""));
                    } else if (cur_hl_txt_bgcolor.indexOf("'") >= 0) {
                        cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf("'"));
                    }
                } else {
                    cur_hl_txt_bgcolor = "";
                }
            }
            //font-size:45px
            if (cur_hl_txt.indexOf("font-size:") > 0) {
                cur_hl_txt_size = cur_hl_txt.substring(cur_hl_txt.indexOf("font-size:") + 10);
                if (cur_hl_txt_size.indexOf(">") >= 0) {
                    cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf(">"));
                    if (cur_hl_txt_size.indexOf(";") >= 0) {
                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf(";"));
                    } else if (cur_hl_txt_size.indexOf("\"") >= 0) {
                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf("\""));
                    } else if (cur_hl_txt_size.indexOf("'") >= 0) {
                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf("'"));
                    }
                } else {
                    cur_hl_txt_size = "";
                }
            }
            //font-family:楷体
            if (cur_hl_txt.indexOf("font-family:") > 0) {
                cur_hl_txt_fonts = cur_hl_txt.substring(cur_hl_txt.indexOf("font-family:") + 12);
                // Unlike the other properties, these checks use > 0, so a font value that starts
                // directly with '>' or a delimiter is cleared or left uncut.
                if (cur_hl_txt_fonts.indexOf(">") > 0) {
                    cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf(">"));
                    if (cur_hl_txt_fonts.indexOf(";") > 0) {
                        cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf(";"));
                    } else if (cur_hl_txt_fonts.indexOf("\"") > 0) {
                        cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf("\""));
                    } else if (cur_hl_txt_fonts.indexOf("'") > 0) {
                        cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf("'"));
                    }
                } else {
                    cur_hl_txt_fonts = "";
                }
                //如果有字体，加载字体
                if (cur_hl_txt_fonts.length() > 0) {
                    String fontPath = cur_hl_txt_fonts + ".ftep";
                    if (!new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + fontPath).exists()) {
                        ((pubapplication) getApplication()).ttf_downFile(((pubapplication) getApplication()).c_cur_fonts_path + cur_hl_txt_selfonts + ".ttf", fontPath, 3, 0);
                    }
                }
                cur_hl_txt_oldfonts = cur_hl_txt_fonts;
            }
            //text-align:left
            if (cur_hl_txt.indexOf("text-align:") > 0) {
                cur_hl_txt_align = cur_hl_txt.substring(cur_hl_txt.indexOf("text-align:") + 11);
                if (cur_hl_txt_align.indexOf(">") >= 0) {
                    cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf(">"));
                    if (cur_hl_txt_align.indexOf(";") >= 0) {
                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf(";"));
                    } else if (cur_hl_txt_align.indexOf("\"") >= 0) {
                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf("\""));
                    } else if (cur_hl_txt_align.indexOf("'") >= 0) {
                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf("'"));
                    }
                } else {
                    cur_hl_txt_align = "";
                }
            }
            //line-height:2em
            if (cur_hl_txt.indexOf("line-height:") > 0) {
                cur_hl_txt_lineH = cur_hl_txt.substring(cur_hl_txt.indexOf("line-height:") + 12);
                if (cur_hl_txt_lineH.indexOf(">") >= 0) {
                    cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf(">"));
                    if (cur_hl_txt_lineH.indexOf(";") >= 0) {
                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf(";"));
                    } else if (cur_hl_txt_lineH.indexOf("\"") >= 0) {
                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf("\""));
                    } else if (cur_hl_txt_lineH.indexOf("'") >= 0) {
                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf("'"));
                    }
                } else {
                    cur_hl_txt_lineH = "";
                }
            }
            //letter-spacing:0px;
            if (cur_hl_txt.indexOf("letter-spacing:") > 0) {
                cur_hl_txt_jj = cur_hl_txt.substring(cur_hl_txt.indexOf("letter-spacing:") + 15);
                if (cur_hl_txt_jj.indexOf(">") >= 0) {
                    cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf(">"));
                    if (cur_hl_txt_jj.indexOf(";") >= 0) {
                        cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf(";"));
                    } else if (cur_hl_txt_jj.indexOf("\"") >= 0) {
                        cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf("\""));
                    } else if (cur_hl_txt_jj.indexOf("'") >= 0) {
                        cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf("'"));
                    }
                } else {
                    cur_hl_txt_jj = "";
                }
            }
            //font-weight:bold;
            if (cur_hl_txt.indexOf("font-weight:") > 0) {
                cur_hl_txt_jc = cur_hl_txt.substring(cur_hl_txt.indexOf("font-weight:") + 12);
                if (cur_hl_txt_jc.indexOf(">") >= 0) {
                    cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf(">"));
                    if (cur_hl_txt_jc.indexOf(";") >= 0) {
                        cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf(";"));
                    } else if (cur_hl_txt_jc.indexOf("\"") >= 0) {
                        cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf("\""));
                    } else if (cur_hl_txt_jc.indexOf("'") >= 0) {
                        cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf("'"));
                    }
                    // Any non-empty font-weight value is normalised to "bold", so
                    // "font-weight:700" or even "font-weight:normal" both light the bold button.
                    if (cur_hl_txt_jc.length() > 0) {
                        cur_hl_txt_jc = "bold";
                    }
                } else {
                    cur_hl_txt_jc = "";
                }
            }
            //text-decoration
            if (cur_hl_txt.indexOf("underline") > 0) {
                cur_hl_txt_xhx = cur_hl_txt.substring(0, cur_hl_txt.indexOf("underline"));
                if (cur_hl_txt_xhx.lastIndexOf("text-decoration:") > 0) {
                    cur_hl_txt_xhx = cur_hl_txt_xhx.substring(cur_hl_txt_xhx.lastIndexOf("text-decoration:") + 16);
                    if (cur_hl_txt_xhx.indexOf(">") >= 0 && cur_hl_txt_xhx.indexOf("<") >= 0) {
                        cur_hl_txt_xhx = "";
                    } else {
                        cur_hl_txt_xhx = "underline";
                    }
                } else {
                    cur_hl_txt_xhx = "";
                }
            }
            //text-decoration
            if (cur_hl_txt.indexOf("line-through") > 0) {
                cur_hl_txt_zg = cur_hl_txt.substring(0, cur_hl_txt.indexOf("line-through"));
                if (cur_hl_txt_zg.lastIndexOf("text-decoration:") > 0) {
                    cur_hl_txt_zg = cur_hl_txt_zg.substring(cur_hl_txt_zg.lastIndexOf("text-decoration:") + 16);
                    if (cur_hl_txt_zg.indexOf(">") >= 0 && cur_hl_txt_zg.indexOf("<") >= 0) {
                        cur_hl_txt_zg = "";
                    } else {
                        cur_hl_txt_zg = "line-through";
                    }
                } else {
                    cur_hl_txt_zg = "";
                }
            }
            //font-style:oblique;
            if (cur_hl_txt.indexOf("oblique") > 0) {
                cur_hl_txt_xt = cur_hl_txt.substring(0, cur_hl_txt.indexOf("oblique"));
                if (cur_hl_txt_xt.lastIndexOf("font-style:") > 0) {
                    cur_hl_txt_xt = cur_hl_txt_xt.substring(cur_hl_txt_xt.lastIndexOf("font-style:") + 11);
                    if (cur_hl_txt_xt.indexOf(">") >= 0 && cur_hl_txt_xt.indexOf("<") >= 0) {
                        cur_hl_txt_xt = "";
                    } else {
                        cur_hl_txt_xt = "oblique";
                    }
                } else {
                    cur_hl_txt_xt = "";
                }
            }
            //word-wrap:break-word;
            if (cur_hl_txt.indexOf("word-wrap:") > 0) {
                cur_hl_txt_zdhh = "break-word";
            }
        }
        //初始化默认值
        txt_photoptview_font_size.setText(getResources().getString(R.string.nav_default));
        txt_photoptview_txt_lineH.setText(getResources().getString(R.string.nav_default));
        txt_photoptview_txt_lineW.setText(getResources().getString(R.string.nav_default));
        sbar_photoptview_font_size.setProgress(0);
        sbar_photoptview_txt_lineH.setProgress(0);
        sbar_photoptview_txt_lineW.setProgress(0);
        img_photoptview_font_bold.setImageResource(R.drawable.font_jd_jc);
        img_photoptview_font_underline.setImageResource(R.drawable.font_jd_xhx);
        img_photoptview_font_incline.setImageResource(R.drawable.font_jd_xx);
        img_photoptview_font_through.setImageResource(R.drawable.font_jd_zg);

        cur_hl_txt_align = cur_hl_txt_align.trim();//移除空格

        cur_hl_txt_size = cur_hl_txt_size.trim();
        // Alignment codes are 1 for left, 2 for center, 3 for right; anything else leaves
        // c_tmp_spset_font_wz unchanged, and exactly one of the three buttons shows the selected
        // image.
        if (cur_hl_txt_align.indexOf("left") >= 0) {
            c_tmp_spset_font_wz = 1;
            img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l_f);
            img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c);
            img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r);
        } else if (cur_hl_txt_align.indexOf("center") >= 0) {
            c_tmp_spset_font_wz = 2;
            img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l);
            img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c_f);
            img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r);
        } else if (cur_hl_txt_align.indexOf("right") >= 0) {
            c_tmp_spset_font_wz = 3;
            img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l);
            img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c);
            img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r_f);
        } else {
            img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l);
            img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c);
            img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r);
        }

        if (cur_hl_txt_jc.equalsIgnoreCase("bold")) {
            c_tmp_spset_txt_jc = cur_hl_txt_jc;
            img_photoptview_font_bold.setImageResource(R.drawable.font_jd_jc_f);
        }
        if (cur_hl_txt_xhx.equalsIgnoreCase("underline")) {
            c_tmp_spset_txt_xhx = cur_hl_txt_xhx;
            img_photoptview_font_underline.setImageResource(R.drawable.font_jd_xhx_f);
        }
        if (cur_hl_txt_xt.equalsIgnoreCase("oblique")) {
            c_tmp_spset_txt_xt = cur_hl_txt_xt;
            img_photoptview_font_incline.setImageResource(R.drawable.font_jd_xx_f);
        }

        if (cur_hl_txt_zg.equalsIgnoreCase("line-through")) {
            c_tmp_spset_txt_zg = cur_hl_txt_zg;
            img_photoptview_font_through.setImageResource(R.drawable.font_jd_zg_f);

        }

        // Sizes are only applied when given in px and the px is after index 0. The seek bar
        // position is the pixel value minus 8, so "45px" becomes progress 37 and 8px is progress
        // 0. A non-numeric value still updates the label but leaves the bar where it was.
        if (cur_hl_txt_size.indexOf("px") > 0) {
            c_tmp_spset_font_size = cur_hl_txt_size.replace("px", "");
            c_tmp_spset_font_size = c_tmp_spset_font_size.trim();
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_font_size)) {
                sbar_photoptview_font_size.setProgress(Integer.valueOf(c_tmp_spset_font_size) - 8);
            }
            txt_photoptview_font_size.setText(c_tmp_spset_font_size + "px");
        }
        // Line height uses the same px rule and minus-8 offset as font size, for example "20px"
        // gives progress 12.
        if (cur_hl_txt_lineH.indexOf("px") > 0) {
            c_tmp_spset_txt_lineH = cur_hl_txt_lineH.replace("px", "");
            c_tmp_spset_txt_lineH = c_tmp_spset_txt_lineH.trim();
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_txt_lineH)) {
                sbar_photoptview_txt_lineH.setProgress(Integer.valueOf(c_tmp_spset_txt_lineH) - 8);
            }
            txt_photoptview_txt_lineH.setText(c_tmp_spset_txt_lineH + "px");
        }
        // Letter spacing drives the lineW bar with the same offset, so "0px" gives progress -8.
        if (cur_hl_txt_jj.indexOf("px") > 0) {
            c_tmp_spset_txt_jj = cur_hl_txt_jj.replace("px", "");
            c_tmp_spset_txt_jj = c_tmp_spset_txt_jj.trim();
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_txt_jj)) {
                sbar_photoptview_txt_lineW.setProgress(Integer.valueOf(c_tmp_spset_txt_jj) - 8);
            }
            txt_photoptview_txt_lineW.setText(c_tmp_spset_txt_jj + "px");
        }
        //当前层次
        if (cur_hl_zindex.length() > 0) {
            c_tmp_spset_txt_zindex = Integer.valueOf(cur_hl_zindex);
        }
        //是否加载文字
        if (loadText == 0) {
            if (cur_hl_txt_align.length() > 0) {
                // The alignment key and value are removed from the HTML before it is converted,
                // and double spaces become two &nbsp; entities so Html.fromHtml does not collapse
                // them. Note replace removes every occurrence of the alignment word, including
                // inside the visible text.
                String tmp_txt = (cur_hl_txt.replace("text-align:", "").replace(cur_hl_txt_align, "")).replaceAll("  ", "&nbsp;&nbsp;");
                txt_photoptview_edit.setText(Html.fromHtml(tmp_txt, Html.FROM_HTML_MODE_LEGACY));
            } else {
                String tmp_txt = (cur_hl_txt).replaceAll("  ", "&nbsp;&nbsp;");
                txt_photoptview_edit.setText(Html.fromHtml(tmp_txt, Html.FROM_HTML_MODE_LEGACY));
            }
        }


        // Every mode except 1 focuses the editor and toggles the soft keyboard open; mode 1 leaves
        // focus and keyboard as they are.
        if (editMode != 1) {
            txt_photoptview_edit.setFocusable(true);
            txt_photoptview_edit.setFocusableInTouchMode(true);
            txt_photoptview_edit.requestFocus();
            tmp_cur_imm.toggleSoftInput(0, 2);
        }
        // Set last so seek bar listeners can tell that the progress changes made above came from
        // initialisation, not from the user.
        c_tmp_is_progress = true;
    }

	// 字体下载完成后刷新字体列表
	public class Receiver_DownFonts extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the broadcast value "3" rebuilds the font list from the cached XML. An intent
			// without the c_send_text extra throws here.
			if (intent.getStringExtra("c_send_text").toString().equalsIgnoreCase("3")) {
				fontGridAdapter.clean();
				webfontsdatatoxml();
				fontGridAdapter.notifyDataSetChanged();			
				((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.font_downok));
			}
		}
	}
	private void readdttxtcss(){
		String layzindex = "";
		// -999 means no layer change. Only values above -100 are sent as a zindex entry, and
		// otherwise an empty string is passed.
		if (c_tmp_spset_txt_zindex > -100)
			layzindex = "zindex:" + c_tmp_spset_txt_zindex + ";";
		mWebmainView.loadUrl("javascript:updatetxthtml('"+ cur_hl_itemid + "','" + layzindex + "');");
	}
	private void readdttxtshow() {
		chkwebtext(null, txt_photoptview_edit.getText().toString(), 1);
	}
	
	private void chkwebtext(View view, String txtphotoedit, int cn_type) {
		if (txtphotoedit.length() > 0) {
			// The page is updated only if the plain text differs from the stored HTML with its
			// tags removed, or if any pending style value is set. An unchanged text with no style
			// changes only shows the edit panel again.
			if (!Html.fromHtml(cur_hl_txt).toString().equalsIgnoreCase(txtphotoedit) || c_tmp_spset_font_size.length() > 0
					|| c_tmp_spset_font_wz > 0 || c_tmp_spset_font_color.length() > 0 || cur_hl_txt_fontkey.length() > 0
					|| cur_hl_txt_lineH.length() > 0 || cur_hl_txt_jj.length() > 0 || cur_hl_txt_jc.length() > 0
					|| cur_hl_txt_xhx.length() > 0 || cur_hl_txt_xt.length() > 0 || cur_hl_txt_zg.length() > 0
					) {
				// A font key of a single character is ignored. The .ttf name is mapped to the
				// .ftep name and combined with c_tmp_img_locstr.
				if (cur_hl_txt_fontkey.length() > 1) {
					String c_tmp_fontkey = cur_hl_txt_fontkey.replace(".ttf", ".ftep");
					mWebmainView.loadUrl("javascript:updateFontCss('" + cur_hl_txt_fonts + "','" + c_tmp_img_locstr + c_tmp_fontkey + "');");
				}
				if (c_tmp_spset_font_size.length() > 0) {
					cur_hl_txt_size = c_tmp_spset_font_size + "px";
				}
				// Values 1 to 3 set left, center or right. 0 or any other value keeps the current
				// alignment.
				switch (c_tmp_spset_font_wz) {
				case 1:
					cur_hl_txt_align = "left";		// 左对齐
					break;
				case 2:
					cur_hl_txt_align = "center";	// 居中对齐
					break;
				case 3:
					cur_hl_txt_align = "right";		// 右对齐
					break;
				}
				if (c_tmp_spset_font_color.length() > 0) {
					cur_hl_txt_color = c_tmp_spset_font_color;
				}
				if (c_tmp_spset_txt_lineH.length() > 0) {
					cur_hl_txt_lineH = c_tmp_spset_txt_lineH + "px";
				}
				if (c_tmp_spset_txt_jj.length() > 0) {
					cur_hl_txt_jj = c_tmp_spset_txt_jj + "px";
				}
				// These four are copied even when empty, so an empty pending value clears the
				// stored weight or decoration.
				cur_hl_txt_jc = c_tmp_spset_txt_jc;
				cur_hl_txt_xhx = c_tmp_spset_txt_xhx;
				cur_hl_txt_xt = c_tmp_spset_txt_xt;
				cur_hl_txt_zg = c_tmp_spset_txt_zg;

				// Quotes and angle brackets become full-width lookalikes because the text is later
				// placed inside a single-quoted JavaScript string and into HTML. A raw ' would end
				// the string passed to updatedivhtml.
				txtphotoedit = txtphotoedit.replace("'", "‘");
				txtphotoedit = txtphotoedit.replace("\"", "“");
				txtphotoedit = txtphotoedit.replace("<", "《");
				txtphotoedit = txtphotoedit.replace(">", "》");
				txtphotoedit = txtphotoedit.replace("%", "％");
				// This must run before the space replacement. Otherwise the & of each inserted
				// &nbsp; would be escaped again and show up literally.
				txtphotoedit = txtphotoedit.replace("&", "&amp;");
				// Every space is converted, so runs of spaces keep their width in HTML. For
				// example, "a  b" becomes "a&nbsp;&nbsp;b".
				txtphotoedit = txtphotoedit.replace(" ", "&nbsp;");
				// Three newlines become newline, <br>, newline. The multi-line branch drops empty
				// pieces after splitting, so this keeps one visible blank line.
				txtphotoedit = txtphotoedit.replace("\n\n\n", "\n<br>\n");
				if (cur_hl_txt_align.length() > 0 || cur_hl_txt_size.length() > 0 || cur_hl_txt_color.length() > 0
						|| cur_hl_txt_fonts.length() > 0 || cur_hl_txt_lineH.length() > 0 || cur_hl_txt_jj.length() > 0
						|| cur_hl_txt_jc.length() > 0 || cur_hl_txt_xhx.length() > 0 || cur_hl_txt_xt.length() > 0
						|| cur_hl_txt_zg.length() > 0) {
					// A newline at index 0 gives 0, not > 0, so text that only starts with a
					// newline takes the single-line span branch.
					if (txtphotoedit.indexOf("\n") > 0) {
						// The trailing newline means the last line is split off like the others.
						// split drops trailing empty strings, so no extra div is produced.
						txtphotoedit = txtphotoedit + "\n";
						String[] txtphotoeditlist = txtphotoedit.split("\n");
						String css_txt = "";
						if (cur_hl_txt_align.length() > 0)
							css_txt = css_txt + "text-align:" + cur_hl_txt_align + ";";
						if (cur_hl_txt_fonts.length() > 0)
							css_txt = css_txt + "font-family:" + cur_hl_txt_fonts + ";";
						if (cur_hl_txt_lineH.length() > 0)
							css_txt = css_txt + "line-height:" + cur_hl_txt_lineH + ";";
						if (cur_hl_txt_jj.length() > 0)
							css_txt = css_txt + "letter-spacing:" + cur_hl_txt_jj + ";";
						if (cur_hl_txt_size.length() > 0)
							css_txt = css_txt + "font-size:" + cur_hl_txt_size + ";";
						if (cur_hl_txt_color.length() > 0)
							css_txt = css_txt + "color:" + cur_hl_txt_color + ";";
						if (cur_hl_txt_bgcolor.length() > 0)
							css_txt = css_txt + "background-color:" + cur_hl_txt_bgcolor + ";";
						if (cur_hl_txt_jc.length() > 0)
							css_txt = css_txt + "font-weight:" + cur_hl_txt_jc + ";";
						if (cur_hl_txt_xhx.length() > 0)
							css_txt = css_txt + "text-decoration:" + cur_hl_txt_xhx + ";";
						if (cur_hl_txt_xt.length() > 0)
							css_txt = css_txt + "font-style:" + cur_hl_txt_xt + ";";
						// If underline and strike-through are both set, this later text-decoration
						// declaration is the one CSS applies.
						if (cur_hl_txt_zg.length() > 0)
							css_txt = css_txt + "text-decoration:" + cur_hl_txt_zg + ";";
						if (cur_hl_txt_zdhh.length() > 0) {
							css_txt = css_txt + "word-wrap:break-word;white-space: normal;word-break: break-all;";
						}
						// The outer div carries all the styling. Each non-empty line becomes its
						// own child div, so empty lines from the split are skipped.
						txtphotoedit = "<div style=\"" + css_txt + "\">";
						String txtlist = "";
						for (int j = 0; j < txtphotoeditlist.length; j++) {
							if (txtphotoeditlist[j].length() > 0)
								txtlist = txtlist + "<div>" + txtphotoeditlist[j] + "</div>";
						}
						txtphotoedit = txtphotoedit + txtlist + "</div>";
					} else {
						String txt_totalc = "";
						String txt_totalt = "";
						if (cur_hl_txt_align.length() > 0) {
							txt_totalc = "</div>";
							txt_totalt = "<div style=\"text-align:" + cur_hl_txt_align + ";\">";
						}
						String css_txt = "";
						if (cur_hl_txt_fonts.length() > 0)
							css_txt = css_txt + "font-family:" + cur_hl_txt_fonts + ";";
						if (cur_hl_txt_size.length() > 0)
							css_txt = css_txt + "font-size:" + cur_hl_txt_size + ";";
						if (cur_hl_txt_color.length() > 0)
							css_txt = css_txt + "color:" + cur_hl_txt_color + ";";
						if (cur_hl_txt_bgcolor.length() > 0)
							css_txt = css_txt + "background-color:" + cur_hl_txt_bgcolor + ";";
						if (cur_hl_txt_jc.length() > 0)
							css_txt = css_txt + "font-weight:" + cur_hl_txt_jc + ";";
						if (cur_hl_txt_xhx.length() > 0)
							css_txt = css_txt + "text-decoration:" + cur_hl_txt_xhx + ";";
						if (cur_hl_txt_xt.length() > 0)
							css_txt = css_txt + "font-style:" + cur_hl_txt_xt + ";";
						if (cur_hl_txt_zg.length() > 0)
							css_txt = css_txt + "text-decoration:" + cur_hl_txt_zg + ";";
						if (cur_hl_txt_zdhh.length() > 0) {
							css_txt = css_txt + "word-wrap:break-word;white-space: normal;word-break: break-all;";
						}
						if (cur_hl_txt_lineH.length() > 0)
							css_txt = css_txt + "line-height:" + cur_hl_txt_lineH + ";";
						if (cur_hl_txt_jj.length() > 0)
							css_txt = css_txt + "letter-spacing:" + cur_hl_txt_jj + ";";
						// The span is nested inside the alignment div. Example: align "center"
						// plus size "20px" gives <div style="text-align:center;"><span
						// style="font-size:20px;">text</span></div>.
						if (css_txt.length() > 0) {
							txt_totalt = txt_totalt + "<span style=\"" + css_txt + "\">";
							txt_totalc = "</span>" + txt_totalc;
						}
						txtphotoedit = txt_totalt + txtphotoedit + txt_totalc;
					}
				}
				// The result is embedded inside single quotes, which is why the escaping above is
				// required.
				mWebmainView.loadUrl("javascript:updatedivhtml('" + cur_hl_itemid + "','" + txtphotoedit + "')");
			}
			flay_photoptview_edit.setVisibility(View.VISIBLE);			
			if (view != null) {
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
				}
			}
		} else {
			((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title),getResources().getString(R.string.zppt_inputtxt));
		}
	}
	
	private void onFontslist() {
		// The grid and adapter are created on the first call only. Later calls reuse them and just
		// reload the data.
		if (fontgridView == null) {
			fontgridView = findViewById(R.id.gview_photoptview_font);
			fontGridAdapter = new FontGridAdapter(this);//得到一个GridView的适配器
			fontgridView.setAdapter(fontGridAdapter);//为GridView设置适配器
		}
		webfontsdatatoxml();
		try {
			// The receiver is registered once per activity instance. On API 33 and above an
			// exported flag is required, and it is kept private to the app.
			if (down_receiver == null) {// 先判断广播是否为空
				down_receiver = new Receiver_DownFonts();// 为广播添加响应动作
				IntentFilter mFileFilter = new IntentFilter();
				mFileFilter.addAction("android.intent.action.drawboard_fonts");// 添加过滤的acton
				// 动态注册 广播接收器
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
					registerReceiver(down_receiver, mFileFilter,Context.RECEIVER_NOT_EXPORTED);
				}else {
					registerReceiver(down_receiver, mFileFilter);
				}
			}

		} catch (Exception e) {

		}
	}

	// 加载网络字体数据
	private void webfontsdatatoxml() {
		// An empty cached XML string means no font data yet. It is fetched and cached in the
		// application, then message 37 with msg_a=1 is sent to load_handler.
		if (((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() == 0) {
			// The thread only posts the body to the UI thread, so the fetch and the list updates
			// run there.
			Thread fontthread = new Thread(() -> PhotoPTView.this.runOnUiThread(() -> {
				((pubapplication) getApplication()).c_cur_tmp_fontsxml = ((pubapplication) getApplication())
						.readwebfontsdata(1);
				c_tmp_isfont_flag = true;
				Message msg_load = new Message();
				msg_load.what = 37;
				Bundle datab_load = new Bundle();
				datab_load.putInt("msg_a", 1);
				msg_load.setData(datab_load);
				load_handler.sendMessage(msg_load);
			}));
			fontthread.start();
		} else {
			Thread fontthread = new Thread(() -> PhotoPTView.this.runOnUiThread(() -> {
				try {
					// The XML is parsed with the platform default charset of getBytes(). A missing
					// element or empty text node throws and ends up in the toast below.
					Element SSData = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(((pubapplication) getApplication()).c_cur_tmp_fontsxml.getBytes())).getDocumentElement();
					String f_msg = SSData.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
					if (!f_msg.equalsIgnoreCase("0")) {
						NodeList listarr = SSData.getElementsByTagName("lists");
						if (listarr.getLength() > 0) {
							// A default font entry with id "0" is always placed first when at
							// least one lists element exists.
							fontGridAdapter.addFontsListView("0", "", "默认字体", "", "", "0", 1);
							for (int zh = 0; zh < listarr.getLength(); zh++) {
								Element listarray = (Element) listarr.item(zh);
								// Only entries with c_flag "1" are listed.
								if (listarray.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("1")) {
									String c_id = listarray.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
									String c_title = listarray.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
									String c_fpic = listarray.getElementsByTagName("c_fpic").item(0).getFirstChild().getNodeValue();
									String c_fonts = listarray.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
									String c_lykey = listarray.getElementsByTagName("c_lykey").item(0).getFirstChild().getNodeValue();
									String c_ztly = listarray.getElementsByTagName("c_ztly").item(0).getFirstChild().getNodeValue();
									String c_isjs = listarray.getElementsByTagName("c_isjs").item(0).getFirstChild().getNodeValue();
									// Unless c_ztly is "2", the font file name comes from c_fonts
									// rather than c_lykey.
									if (!c_ztly.equalsIgnoreCase("2")) {
										c_lykey = c_fonts;
									}
									c_lykey = c_lykey.replace(".ttf", ".ftep");
									int islocalf=0;
									File c_fentfilevp = new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + c_lykey);
									// islocalf is 1 when the converted font file already exists
									// under VIDEO_TEMP_MYPATH.
									if (c_fentfilevp.exists())
										 islocalf=1;
									fontGridAdapter.addFontsListView(c_id, c_fpic, c_title, c_ztly, c_lykey, c_isjs,islocalf);
								}
							}
							fontGridAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					((pubapplication) getApplication()).showpubToast("字体加载失败。" + e.getMessage());
				}
			}));
			fontthread.start();
		}
	} //保存图片路径(路径+文件名)

    private void onImgZipInit() {
        lay_photoptview_tpzip = (LinearLayout) findViewById(R.id.lay_photoptview_tpzip);
        lay_photoptview_tpzip.setVisibility(View.VISIBLE);
        txt_photoptview_tpzipytdx = (TextView) findViewById(R.id.txt_photoptview_tpzipytdx); //原图大小
        txt_photoptview_tpzipyshdx = (TextView) findViewById(R.id.txt_photoptview_tpzipyshdx); //原图压缩后大小
        txt_photoptview_tpzipcjcc = (TextView) findViewById(R.id.txt_photoptview_tpzipcjcc);
        txt_photoptview_tpzipytcc = (TextView) findViewById(R.id.txt_photoptview_tpzipytcc);
        txt_photoptview_tpzipyshcc = (TextView) findViewById(R.id.txt_photoptview_tpzipyshcc);
        txt_photoptview_tpzipsize = (TextView) findViewById(R.id.txt_photoptview_tpzipsize);
        txt_photoptview_tpzipzl = (TextView) findViewById(R.id.txt_photoptview_tpzipzl);
        txt_photoptview_tpziphint = (TextView) findViewById(R.id.txt_photoptview_tpziphint);
        RelativeLayout rlayoutView = (RelativeLayout) findViewById(R.id.ray_photoptview_wv);
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) rlayoutView.getLayoutParams();
        // The preview container is placed above the zip panel, so the two do not overlap once the
        // panel is made visible.
        rllp.addRule(RelativeLayout.ABOVE, R.id.lay_photoptview_tpzip);
        rlayoutView.setLayoutParams(rllp);//设置wv在压缩层上方
        sbar_photoptview_tpzipsize = (SeekBar) findViewById(R.id.sbar_photoptview_tpzipsize);
        sbar_photoptview_tpzipsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // The flag gates all slider handling, so changes made before it is set do not
                // touch the zip state.
                if (c_tmp_is_progress) {
                    c_tmp_zip_size = seekBar.getProgress();
                    // Progress is clamped to at least 1. A 0% size would give a zero target width
                    // and a zero scale factor.
                    if (c_tmp_zip_size <= 0) c_tmp_zip_size = 1;
                    txt_photoptview_tpzipsize.setText(c_tmp_zip_size + "%");
                    // While dragging, only the dimensions are refreshed (mode 1). The costly
                    // encode waits for the touch to end.
                    readjsimgsize(1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (c_tmp_is_progress) {
                    c_tmp_zip_size = seekBar.getProgress();
                    if (c_tmp_zip_size <= 0) c_tmp_zip_size = 1;
                    txt_photoptview_tpzipsize.setText(c_tmp_zip_size + "%");
                    readjsimgsize(2);
                }
            }
        });
        sbar_photoptview_tpzipzl = (SeekBar) findViewById(R.id.sbar_photoptview_tpzipzl);
        sbar_photoptview_tpzipzl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                if (c_tmp_is_progress) {
                    c_tmp_zip_zl = seekBar.getProgress();
                    // Quality is clamped to at least 1, so the JPEG encode always gets a value
                    // from 1 to 100.
                    if (c_tmp_zip_zl <= 0) c_tmp_zip_zl = 1;
                    // Quality shows as a bare number, while size shows with a percent sign.
                    txt_photoptview_tpzipzl.setText(c_tmp_zip_zl + "");
                    readjsimgsize(1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (c_tmp_is_progress) {
                    c_tmp_zip_zl = seekBar.getProgress();
                    if (c_tmp_zip_zl <= 0) c_tmp_zip_zl = 1;
                    txt_photoptview_tpzipzl.setText(c_tmp_zip_zl + "");
                    readjsimgsize(2);
                }
            }
        });
        Button btnzipsave = (Button) findViewById(R.id.btn_photoptview_tpzipsave);
        btnzipsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存到本地
                if ((c_tmp_zip_w == 0 || c_tmp_zip_h == 0) && cur_imgCat_W == 0 && cur_imgCat_H == 0 && c_tmp_zip_zl == 100) {
                    //不需要保存--->提示
                    ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title),
                            "对不起，请先裁剪图片或压缩尺寸后再进行保存图片，谢谢。");
                } else {
                    String tmphint = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) +
                            getResources().getString(R.string.nav_fail) + "。请关闭App重新打开再去操作试试";
                    // The timestamp in the file name keeps each save distinct, so earlier saved
                    // files are not overwritten.
                    String c_tmp_filename = "zip_" + System.currentTimeMillis() + ".jpg";
                    c_tmp_save_pathname = ((pubapplication) getApplication()).XCS_TEMP_MYPATH + c_tmp_filename;
                    Bitmap c_tmp_bitmap = null;
                    // With no crop, the original image is saved, scaled only when a target size
                    // has been set. With a crop, the cropped bitmap is always scaled to the target
                    // size.
                    if (cur_imgCat_W == 0 && cur_imgCat_H == 0) {
                        //有可能是对原图压缩
                        if (b_tmp_yuan_bmap != null && (c_tmp_zip_w != 0 || c_tmp_zip_h != 0)) {
                            float scaleWidth = c_tmp_zip_w / b_tmp_yuan_bmap.getWidth();
                            float scaleHeight = c_tmp_zip_w / b_tmp_yuan_bmap.getWidth();
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            c_tmp_bitmap = Bitmap.createBitmap(b_tmp_yuan_bmap, 0, 0, b_tmp_yuan_bmap.getWidth(), b_tmp_yuan_bmap.getHeight(), matrix, true);
                        } else {
                            // An unscaled full-size copy of the original is saved when no target
                            // size exists, so the original itself can be recycled later without
                            // touching this one.
                            c_tmp_bitmap = Bitmap.createBitmap(b_tmp_yuan_bmap, 0, 0, b_tmp_yuan_bmap.getWidth(), b_tmp_yuan_bmap.getHeight());
                        }
                    } else {
                        if (b_tmp_cat_bmap != null) {
                            //有可能是对裁剪图压缩
                            float scaleWidth = c_tmp_zip_w / b_tmp_cat_bmap.getWidth();
                            float scaleHeight = c_tmp_zip_w / b_tmp_cat_bmap.getWidth();
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            c_tmp_bitmap = Bitmap.createBitmap(b_tmp_cat_bmap, 0, 0, b_tmp_cat_bmap.getWidth(), b_tmp_cat_bmap.getHeight(), matrix, true);
                        }
                    }
                    // A null bitmap here means there was no source to save, and the failure hint
                    // set above is shown unchanged.
                    if (c_tmp_bitmap != null) {
                        // The bitmap is first written to the app's temporary folder at the chosen
                        // quality. Only after that succeeds is the file copied to a public
                        // location.
                        if (((pubapplication) getApplication()).Bitmaptofile(c_tmp_bitmap, c_tmp_save_pathname, c_tmp_zip_zl)) {
                            //如果是10版就复制到存储公有目录，否则就直接复制到base的DCIM目录
                            if (Build.VERSION.SDK_INT >= 29) {
                                c_tmp_save_nameuri = ((pubapplication) getApplication()).copyFileToPubStore(PhotoPTView.this, c_tmp_save_pathname, c_tmp_filename, Environment.DIRECTORY_PICTURES);
                                if (c_tmp_save_nameuri != null) {
                                    tmphint = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) +
                                            getResources().getString(R.string.nav_success) + "，" +
                                            getResources().getString(R.string.zppt_savephoto);
                                    //通知媒体库扫描新图片
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    // The media scan broadcast makes the new picture show up in
                                    // gallery apps.
                                    intent.setData(c_tmp_save_nameuri);
                                    sendBroadcast(intent);
                                }
                            } else {
                                //优先保存到DCIM/Camera目录，不存在则保存到DCIM目录
                                String filename = ((pubapplication) getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
                                File savadir = new File(filename);
                                // Falls back to the DCIM root when the Camera subfolder does not
                                // exist.
                                if (!savadir.exists()) filename = ((pubapplication) getApplication()).PUB_DCIM_PATH;
                                if (((pubapplication) getApplication()).copyFile(c_tmp_save_pathname, filename + c_tmp_filename)) {
                                    c_tmp_save_nameuri = Uri.fromFile(new File(filename + c_tmp_filename));
                                    tmphint = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) +
                                            getResources().getString(R.string.nav_success) + "，" +
                                            getResources().getString(R.string.zppt_savephoto);
                                    //通知媒体库扫描新图片
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(new File(filename + c_tmp_filename)));
                                    sendBroadcast(intent);
                                }
                            }
                        } else {
                            // Clearing the path marks that no saved file exists after a failed
                            // write.
                            c_tmp_save_pathname = "";
                        }
                        // The temporary bitmap is recycled whether or not saving succeeded, and
                        // the hint dialog appears afterwards either way.
                        if (c_tmp_bitmap != null && !c_tmp_bitmap.isRecycled()) {
                            c_tmp_bitmap.recycle();
                            System.gc();
                        }
                        ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title),
                                tmphint);
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title),
                                tmphint);
                    }
                }
            }
        });
    }

    /**
     * Recomputes the target width and height from the size percent, and on 2 (a finished drag)
     * also test-encodes the scaled bitmap as JPEG at the current quality to show an approximate
     * file size. On 1 only the dimension text changes, so dragging never encodes a bitmap.
     */
    private void readjsimgsize(int n_is_complete) { //1为微调里的读取，2为点击后的读取
        if (cur_imgCat_W == 0 && cur_imgCat_H == 0) {
            //读取预设图片的默认宽度和高度和压缩比，计算
            c_tmp_zip_w = (int) (i_tmp_moren_w * (float) c_tmp_zip_size / 100);
            c_tmp_zip_h = (int) (i_tmp_moren_h * (float) c_tmp_zip_size / 100);
            if (n_is_complete == 2 && b_tmp_yuan_bmap != null && !b_tmp_yuan_bmap.isRecycled()) {
                //取宽高为比例值 (c_tmp_zip_w/b_tmp_yuan_bmap.getHeight())也行，反正宽高比例都一样
                float scaleWidth = c_tmp_zip_w / b_tmp_yuan_bmap.getWidth();
                float scaleHeight = c_tmp_zip_w / b_tmp_yuan_bmap.getWidth();
                Matrix matrixs = new Matrix();
                matrixs.postScale(scaleWidth, scaleHeight); //长和宽放大缩小的比例
                Bitmap k_tmp_bitmap = null;
                ByteArrayOutputStream baos = null;
                try {
                    // A failure while scaling is swallowed here, so the code below treats a null
                    // bitmap as the "still computing" case.
                    k_tmp_bitmap = Bitmap.createBitmap(b_tmp_yuan_bmap, 0, 0,
                            b_tmp_yuan_bmap.getWidth(), b_tmp_yuan_bmap.getHeight(),
                            matrixs, true);
                } catch (Exception e) {
                }
                if (k_tmp_bitmap != null) {
                    int sizedx;
                    try {
                        baos = new ByteArrayOutputStream();
                        k_tmp_bitmap.compress(Bitmap.CompressFormat.JPEG, c_tmp_zip_zl, baos);
                        byte[] bb = baos.toByteArray();
                        if (bb != null && bb.length > 0) {
                            // Whole kilobytes, truncated: 2047 bytes shows as 1KB, and anything
                            // under 1024 bytes shows as 0KB.
                            sizedx = (int) (bb.length / 1024.0); //单位为k
                            txt_photoptview_tpzipyshdx.setText("大小压缩后(约)：" + sizedx + "KB");
                        }
                        // The test bitmap exists only to measure the encoded size, so it is
                        // recycled right after measuring to free its pixel memory.
                        if (baos != null) baos.reset();
                        //释放资源图片
                        if (k_tmp_bitmap != null && !k_tmp_bitmap.isRecycled()) {
                            k_tmp_bitmap.recycle();
                        }
                    } catch (Exception e) {
                        txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
                    }
                } else {
                    txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
                }
            } else if (b_tmp_yuan_bmap != null && b_tmp_yuan_bmap.isRecycled()) {
                //原图已释放，重新读取原图
                b_tmp_yuan_bmap = null;
                readyuanpic(2, c_tmp_yuan_pic);
                txt_photoptview_tpzipyshdx.setText("大小压缩后：重新计算中");
            }
        } else {
            // With a crop present, the target size comes from the crop's width and height instead
            // of the preset default.
            c_tmp_zip_w = (int) (cur_imgCat_W * (float) c_tmp_zip_size / 100);
            c_tmp_zip_h = (int) (cur_imgCat_H * (float) c_tmp_zip_size / 100);
            if (n_is_complete == 2 && b_tmp_cat_bmap != null && !b_tmp_cat_bmap.isRecycled()) {
                //取宽高为比例值 (c_tmp_zip_w/b_tmp_cat_bmap.getHeight())也行，反正宽高比例都一样
                float scaleWidth = c_tmp_zip_w / b_tmp_cat_bmap.getWidth();
                float scaleHeight = c_tmp_zip_w / b_tmp_cat_bmap.getWidth();
                Matrix matrixs = new Matrix();
                matrixs.postScale(scaleWidth, scaleHeight); //长和宽放大缩小的比例
                Bitmap k_tmp_bitmap = null;
                ByteArrayOutputStream baos = null;
                try {
                    k_tmp_bitmap = Bitmap.createBitmap(b_tmp_cat_bmap, 0, 0,
                            b_tmp_cat_bmap.getWidth(), b_tmp_cat_bmap.getHeight(),
                            matrixs, true);
                } catch (Exception e) {
                }
                if (k_tmp_bitmap != null) {
                    int sizedx;
                    try {
                        baos = new ByteArrayOutputStream();
                        k_tmp_bitmap.compress(Bitmap.CompressFormat.JPEG, c_tmp_zip_zl, baos);
                        byte[] bb = baos.toByteArray();
                        if (bb != null && bb.length > 0) {
                            sizedx = (int) (bb.length / 1024.0);//单位为k
                            txt_photoptview_tpzipyshdx.setText("大小压缩后(约)：" + sizedx + "KB");
                        }
                        if (baos != null) baos.reset();
                        //释放资源图片
                        if (k_tmp_bitmap != null && !k_tmp_bitmap.isRecycled()) {
                            k_tmp_bitmap.recycle();
                            System.gc();
                        }
                    } catch (Exception e) {
                        txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
                    }
                } else {
                    txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
                }
            } else if (b_tmp_cat_bmap.isRecycled()) {
                //裁剪图已释放，提示计算异常
                txt_photoptview_tpzipyshdx.setText("大小压缩后：计算异常");
            }
        }
        // The dimension label is updated on every call, both while dragging and after the drag
        // ends, even when no size could be measured.
        txt_photoptview_tpzipyshcc.setText("压缩后：" + c_tmp_zip_w + "x" + c_tmp_zip_h);
    }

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
	}//是否高清
	/**//** 
     * 初始化本地资源文件 
     * @param cartype 1=初始化,其它=切换模板
     * @param cMBName 模板信息
     * @param cMBID 模板ID
     * @param cZYWS 资源宽
     * @param cZYHS 资源高
     */
	private void setweblay(int cartype,String cMBName,String cMBID,Float cZYWS,Float cZYHS) 
	{     
		/**//*计算比例*/
		float bl1;
		float bl2; 
		// cZYWS and cZYHS must be non-zero. A zero width or height makes the ratio Infinity, and
		// the cast below then turns it into Integer.MAX_VALUE pixels. Unlike onlyweblay, this
		// method applies no default size.
		bl1 = Float.valueOf(c_screen_w) / cZYWS;
		bl2 = Float.valueOf(c_screen_h) / cZYHS; 
		// Take the smaller of the two scale factors so the whole template fits inside the screen
		// in both directions. Example: a 480x800 screen and a 960x960 resource give 0.5 and about
		// 0.83, so 0.5 is kept and the view becomes 480x480.
		if (bl2<bl1) bl1=bl2; //取较小比例
		i_tmp_pic_bl=bl1;
		/**//*计算屏幕显示大小*/
		int i_sw=(int)(cZYWS*Float.valueOf(bl1));
		int i_sh=(int)(cZYHS*Float.valueOf(bl1));
		/**//*计算CSS宽高*/
		float css_sw=Float.valueOf(i_sw)/Float.valueOf(c_pub_dm.scaledDensity);
		float css_sh=Float.valueOf(i_sh)/Float.valueOf(c_pub_dm.scaledDensity);
		if (i_tmp_iscp==1)
		{
			float bl3,bl4;
			bl3 = Float.valueOf(c_screen_w) / cZYWS;
			// When i_tmp_iscp is 1, the height is measured against a fixed resource height of 486
			// rather than cZYHS. Only the native view size changes. css_sw and css_sh, already
			// computed above, still use the first ratio.
			bl4 = Float.valueOf(c_screen_h) / 486; 
			if (bl4<bl3) bl3=bl4; //取较小比例
			/**//*计算屏幕显示大小*/
			i_sw=(int)(cZYWS*Float.valueOf(bl3));
			i_sh=(int)(Float.valueOf(486)*Float.valueOf(bl3));
		}
		/**//*改变当前窗口大小*/
		RelativeLayout.LayoutParams layout_parent = new RelativeLayout.LayoutParams(i_sw,i_sh);
		layout_parent.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout_parent.addRule(RelativeLayout.CENTER_VERTICAL);  
		mWebmainView.setLayoutParams(layout_parent);
		// The final on-screen size is kept here for later use as the output size of the MP4.
		i_tmp_mp4_w=i_sw;
		i_tmp_mp4_h=i_sh;
		/**//*设置水印内容*/
		if (c_afferent_fs!=5&&c_afferent_fs!=7) txt_photoptview_hint.setText(getResources().getString(R.string.zppt_ydts));
		if (cartype==1)//设置为初始化
		{
			if (c_afferent_lochbid.length()>0)
			{
				// The body and ID are pasted inside single-quoted JavaScript literals. A single
				// quote or backslash in either value would break the script call.
				mWebmainView.loadUrl("javascript:loadLocBody('"+c_afferent_locbody+"','"+c_afferent_lochbid+"',"+css_sw+","+css_sh+","+c_afferent_fs+");");
			}
			else
			{	
				String c_tmp_fstype=""+c_afferent_fs;
				// Free edit (mode 5) passes a colour string to loadImg in place of the numeric
				// mode.
				if (c_afferent_fs==5) c_tmp_fstype="#000000";
				String c_pic_tmp_jsonstr=c_afferent_piclist;
				String c_tmp_local_str=c_tmp_img_locstr;
				String c_tmp_img_jsonstr="{\"url\":\""+((pubapplication) getApplication()).c_pic_default_noimg+"\",\"text\":\"\"}";
				if (c_afferent_fs==7)
				{
					c_tmp_img_jsonstr="{\"url\":\""+((pubapplication) getApplication()).c_pic_lit_noimg+"\",\"text\":\"\"}";
				}else if(c_afferent_fs==10)
				{
					c_tmp_img_jsonstr="{\"url\":\""+((pubapplication) getApplication()).c_pic_kong_noimg+"\",\"text\":\"\"}";
				}
				// With no images, c_afferent_num placeholder entries are built as a JSON array.
				// The local prefix is cleared because the placeholders are not local files. If the
				// count is 0 or less, the result is "[]".
				if (c_afferent_fs!=4&&c_pic_tmp_jsonstr.length()==0)//无图片时按张数填充默认图
				{
					c_pic_tmp_jsonstr="";
					for (int i = 0; i < c_afferent_num; i++) {
						if (c_pic_tmp_jsonstr.length()==0)
						{
							c_pic_tmp_jsonstr=c_tmp_img_jsonstr;
						}
						else
						{
							c_pic_tmp_jsonstr+=","+c_tmp_img_jsonstr;
						}				
					}
					c_pic_tmp_jsonstr="["+c_pic_tmp_jsonstr+"]";
					c_tmp_local_str="";
				}
				if (c_afferent_fs==1) sbar_photoptview_yh_tmd.setProgress(0);
				c_tmp_is_progress = true;
				// c_tmp_is_progress is set right before the load, marking that an image load has
				// been started.
				mWebmainView.loadUrl("javascript:loadImg('"+c_pic_tmp_jsonstr+"','"+c_tmp_local_str+"',"+css_sw+","+css_sh+",'"+c_tmp_fstype+"',1);");
			}
		}else{//设置为切换模板
			mWebmainView.loadUrl("javascript:changeMB('"+cMBID+"',"+cZYWS+","+cZYHS+","+css_sw+","+css_sh+");");
		} 
		if (c_afferent_num>0&&c_afferent_lochbid.length()==0)//可以添加本地图片
		{
			// The add-image button is hidden in edit mode, and also once the existing count has
			// reached the allowed count and images exist. A local poster (non-empty lochbid)
			// always hides it.
			if ((c_afferent_oldnum >= c_afferent_num&&c_afferent_piclist.length()!=0)||c_tmp_edit_flag)//已达到最大数量且有图片,或处于编辑=>隐藏
			{
				btn_photoptview_thpic.setVisibility(View.GONE);
			}
			else//需要显示
			{
				btn_photoptview_thpic.setVisibility(View.VISIBLE);
			}
 		}else{
 			btn_photoptview_thpic.setVisibility(View.GONE);
 		} 
		// Only on a template switch: if a 3D picture file still exists, it is added again after
		// 500 ms. The delay gives changeMB time to rebuild the page first.
		if (cartype!=1&&c_tmp_3d_pic.length()>0&&(new File(c_tmp_3d_pic)).exists())//已有3D图片时重新添加附图
		{
			btn_photoptview_th3dt.setVisibility(View.GONE);
			Handler mDelHandler=new Handler();
			mDelHandler.postDelayed(new Runnable(){
	            public void run(){
	                setfdpic(c_tmp_img_locstr+c_tmp_3d_pic);
	            }
	        }, 500);
		}
	}
	/**//** 
     * 初始化本地资源文件或者更换资源大小
     * @param cZYWS 资源宽
     * @param cZYHS 资源高
     */
	private void onlyweblay(Float cZYWS,Float cZYHS) 
	{
		// A size of 0 falls back to the stored default. Because of this, the check further down
		// for both values being 0 can never be true, so the last argument is always 0.
		if (cZYWS==0) cZYWS=i_tmp_moren_w;
		if (cZYHS==0) cZYHS=i_tmp_moren_h;
		
		/**//*计算比例*/
		float bl1;
		float bl2;
		bl1 = Float.valueOf(c_screen_w) / cZYWS;
		bl2 = Float.valueOf(c_screen_h) / cZYHS; 
		if (bl2<bl1) bl1=bl2; //取较小比例
		i_tmp_pic_bl=bl1;
		/**//*计算屏幕显示大小*/
		int i_sw=(int)(cZYWS*Float.valueOf(bl1));
		int i_sh=(int)(cZYHS*Float.valueOf(bl1));
		/**//*计算CSS宽高*/
		float css_sw=Float.valueOf(i_sw)/Float.valueOf(c_pub_dm.scaledDensity);
		float css_sh=Float.valueOf(i_sh)/Float.valueOf(c_pub_dm.scaledDensity);
		// The computed CSS size replaces the defaults, so a later zero size reuses the most recent
		// size.
		i_tmp_moren_w=css_sw;
		i_tmp_moren_h=css_sh;  
		/**//*改变当前窗口大小*/  		
		RelativeLayout.LayoutParams layout_parent = new RelativeLayout.LayoutParams(i_sw,i_sh);
		layout_parent.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout_parent.addRule(RelativeLayout.CENTER_VERTICAL);  
		mWebmainView.setLayoutParams(layout_parent);
		if (cZYWS==0&&cZYHS==0)
		{
			mWebmainView.loadUrl("javascript:setnewsize('"+css_sw+"','"+css_sh+"',1);");
		}
		else
		{
			mWebmainView.loadUrl("javascript:setnewsize('"+css_sw+"','"+css_sh+"',0);");
		} 
	}
	 /**//** 
     * 添加附图图片
     * @param imgstr 图片路径
     */
	private void setfdpic(String imgstr) 
	{ 
		// Adds the local-image prefix unless it is already present. An empty path is passed
		// through unchanged.
		if (imgstr.length()>0&&imgstr.indexOf(c_tmp_img_locstr)<0) imgstr=c_tmp_img_locstr+imgstr;
		mWebmainView.loadUrl("javascript:Addfdpic('0','"+tmp_fgid+"','','','"+imgstr+"','');");
	}
	/**//** 
     * 发送或提交
     */
	private void jumpsaveorshare()//0=发给好友,1=保存本地,2=PDF转换,3=小视频,4=长图
	{
		int tmp_int_array=R.array.select_ninesel_item;
		// Members (VIP codes 1, 2, 5 and 6, or the |hyfw| flag) get the extended menu, except in
		// mode 10. indexOf(...)>0 does not match a flag placed at index 0.
		if (c_afferent_fs!=10&&(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0))
		{
			if (c_afferent_fs==1) //九宫格
			{
				tmp_int_array=R.array.select_ninesel_item;
			}
			else
			{
				tmp_int_array=R.array.select_hbsel_item;
			}
		}
		else
		{
			tmp_int_array=R.array.select_savesel_item;
		}
		MMAlert.showAlert(this, getString(R.string.send_share), getResources().getStringArray(tmp_int_array), 
				null, new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) { 
				switch(whichButton)
				{
				case 0: 
				{  
					// A previously saved image is reused for sharing if its file still exists.
					// Otherwise the image is drawn first.
					if (c_tmp_save_pathname.length()>0&&(new File(c_tmp_save_pathname)).exists())//发给好友或保存
					{
						readsharepub();
					}
					else
					{
						closeloadshowpar(true);
						webhbjtdraw(1);//制作大图
						closeloadshowpar(false);
						readsharepub();//发给好友
					}
					break;
				} 
				case 1://保存本地
				{
					closeloadshowpar(true);
					webhbjtdraw(0);//制作大图
					closeloadshowpar(false); 
					break;
				} 
				case 2://制作pdf
				{ 
					// Mode 10 only gets the basic save menu, so these paid options are ignored
					// there.
					if (c_afferent_fs==10) break;
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||c_afferent_flag.equalsIgnoreCase("1"))
					{  
						c_tmp_ishd_flag=true;
						closeloadshowpar(true);
						c_tmp_iscrepdf=whichButton;
						Handler mDelHandler=new Handler();
						mDelHandler.postDelayed(new Runnable(){
				            public void run(){
				                load_Thread(5, 0, "", "1");
				            }
				        }, 2000);
					}
					else
					{
						if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
						{
							c_tmp_iscrepdf=whichButton;
							
			 				// A non-VIP user who has the |hyfw| flag is shown the per-item price
			 				// panel instead.
			 				loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
			 				txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+getResources().getString(R.string.pay_jsts_c)+c_afferent_price+getResources().getString(R.string.pay_jsts_d));
						}
						else
						{
							jumpxcjspay();
						}
					}
					break;
				}
				case 3://制作MP4
				{
					if (c_afferent_fs==10) break;
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||c_afferent_flag.equalsIgnoreCase("1"))
					{  
						c_tmp_ishd_flag=true;
						closeloadshowpar(true);
						c_tmp_iscrepdf=whichButton;
						Handler mDelHandler=new Handler();
						mDelHandler.postDelayed(new Runnable(){
				            public void run(){
				                load_Thread(5, 0, "", "1");
				            }
				        }, 2000);
					}
					else
					{
						if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
						{
							c_tmp_iscrepdf=whichButton;
							
			 				loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
			 				txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+getResources().getString(R.string.pay_jsts_c)+c_afferent_price+getResources().getString(R.string.pay_jsts_d));
						}
						else
						{
							jumpxcjspay();
						}
					}
					break;
				} 
				case 4://制作长图
				{
					// The long image exists only for the nine-grid mode.
					if (c_afferent_fs!=1) break;//仅九宫格可用
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||c_afferent_flag.equalsIgnoreCase("1"))
					{  
						c_tmp_ishd_flag=true;
						closeloadshowpar(true);
						c_tmp_iscrepdf=whichButton;
						Handler mDelHandler=new Handler();
						mDelHandler.postDelayed(new Runnable(){
				            public void run(){
				                load_Thread(5, 0, "", "1");
				            }
				        }, 2000);
					}
					else
					{
						if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
						{
							c_tmp_iscrepdf=whichButton;
							
			 				loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
			 				txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+getResources().getString(R.string.pay_jsts_c)+c_afferent_price+getResources().getString(R.string.pay_jsts_d));
						}
						else
						{
							jumpxcjspay();
						}
					}
					break;
				}
				default:
					break;
				}	
			}
			});
	}
	/**//** 
     * 分享方式
     */
	private void jump3dselitem()
	{
		int tmp_int_array=R.array.select_3dsel_item;	
		MMAlert.showAlert(this, getString(R.string.select_addfs), getResources().getStringArray(tmp_int_array), 
				null, new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) { 
				switch(whichButton)
				{
				case 0: 
				{  
					closeloadshowpar(true);
					c_tmp_3d_fs=1;
					// Options 0 and 1 switch the page to mode 1, and options 2 and 3 switch it to
					// mode 9. c_tmp_3d_fs tells the four styles apart before jstoappread is
					// called.
					mWebmainView.loadUrl("javascript:ChangeFS(1);jstoappread(1);");
					break;
				} 
				case 1:
				{ 
					// Styles 2 and 4 need VIP or author status. Other users are sent to payment
					// only if they have the |hyfw| flag; otherwise nothing happens.
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||c_afferent_flag.equalsIgnoreCase("1"))
					{  
						closeloadshowpar(true);
						c_tmp_3d_fs=2;
						mWebmainView.loadUrl("javascript:ChangeFS(1);jstoappread(1);");
					}
					else
					{
						if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
						{ 
			 				AlertDialog mAlertDialog = new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title)) 
			 				.setMessage(getResources().getString(R.string.zppt_pdfviphint)) 
			 				.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() { 
			 					@Override 
			 					public void onClick(DialogInterface arg0, int arg1) { 
			 						jumpuserpay();
			 					} 
			 				}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() { 
			 					@Override 
			 					public void onClick(DialogInterface arg0, int arg1) { 
			 					} 
			 				}).show(); 
			 				// The dialog cannot be dismissed by tapping outside it, so the user
			 				// has to choose one of its buttons.
			 				mAlertDialog.setCanceledOnTouchOutside(false);  
						}
					}
					break;
				}
				case 2:
				{
					closeloadshowpar(true);
					c_tmp_3d_fs=3;
					mWebmainView.loadUrl("javascript:ChangeFS(9);jstoappread(1);");
					break;
				} 
				case 3:
				{
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||c_afferent_flag.equalsIgnoreCase("1"))
					{  
						closeloadshowpar(true);
						c_tmp_3d_fs=4;
						mWebmainView.loadUrl("javascript:ChangeFS(9);jstoappread(1);");
					}
					else
					{
						if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
						{ 
			 				AlertDialog mAlertDialog = new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title)) 
			 				.setMessage(getResources().getString(R.string.zppt_pdfviphint)) 
			 				.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() { 
			 					@Override 
			 					public void onClick(DialogInterface arg0, int arg1) { 
			 						jumpuserpay();
			 					} 
			 				}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() { 
			 					@Override 
			 					public void onClick(DialogInterface arg0, int arg1) { 
			 					} 
			 				}).show(); 
			 				mAlertDialog.setCanceledOnTouchOutside(false);  
						}
					}
					break;
				} 
				default:
					break;
				}	
			}
			});
	}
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

    // 截圖
    private void webqqdraw() {
        c_cur_gif_pic = "";
        mWebmainView.setDrawingCacheEnabled(true);
        Bitmap map = mWebmainView.getDrawingCache();
        if (map != null) {
            String c_picfilename = "zppt_" + System.currentTimeMillis() + ".jpg";
            String c_picpatchname = ((pubapplication)getApplication()).XCS_TEMP_MYPATH + c_picfilename;
            int h_w;
            int h_h;
            if ( c_dh_ksms == 0 )
            {
                h_w = (int) (Float.valueOf(c_cur_ptmb_width) * i_tmp_pic_bl);
                h_h = (int) (Float.valueOf(c_cur_ptmb_height) * i_tmp_pic_bl);
            }
            else
            {
                h_w = (int) (Float.valueOf(c_cur_ptmb_width) * c_dh_ksms);
                h_h = (int) (Float.valueOf(c_cur_ptmb_height) * c_dh_ksms);
            }
            // 图片强制放大或缩小
            if ( ((pubapplication)getApplication()).Bitmaptofile(((pubapplication)getApplication()).PicdecodeFile_4(map, h_w, h_h), c_picpatchname, 80 ))
            {
                if (c_cur_ptmb_pic.toLowerCase().substring(0,7).equalsIgnoreCase("http://")
                    ||c_cur_ptmb_pic.toLowerCase().substring(0,8).equalsIgnoreCase("https://"))
                {
                    try {
                        c_cur_gif_pic = ((pubapplication) getApplication()).getImageURI(c_cur_ptmb_pic, "");
                    } catch (Exception e) {
                        c_cur_gif_pic = "";
                    }
                }
                if (c_cur_gif_pic.length() > 0) { // 有效图片
                    String c_gifpicfilename = "zpqq_" + System.currentTimeMillis() + ".gif";
                    String c_gifpatchname = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + c_gifpicfilename;
                    String MyCmd = "-y -i " + c_picpatchname + " -vf movie=" + c_cur_gif_pic + "[wm];"
                            + "[wm]scale=" + h_w + ":" + h_h + "[bb];[in][bb]overlay=0:0[out]" + " -loop 0 " + c_gifpatchname;
                    if (MyCmd.length() > 0) {
                        execFFmpegBinary(MyCmd, ((pubapplication) getApplication()).PIC_TEMP_MYPATH, c_gifpicfilename, c_picpatchname, 1);
                    }
                } else {
                    Message message = new Message();
                    message.what = 10;
                    Bundle bd = new Bundle();
                    bd.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
                    message.setData(bd);
                    load_handler.sendMessage(message);
                }
            }
            if (map != null && !map.isRecycled()) {
                // 回收
                map.recycle();
                System.gc(); // 系统垃圾回收机制
            }
        }
        mWebmainView.setDrawingCacheEnabled(false);
        mWebmainView.loadUrl("javascript:ShowDH('" + c_cur_ptmb_pic + "',1);");
    }

    // 切图截图
    private void webqjtdraw() {
        String g_tostring;
        String zwg_tmpfilename = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail) + "。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
        mWebmainView.setDrawingCacheEnabled(true);
        Bitmap map = mWebmainView.getDrawingCache();
        if (map != null) {
            g_tostring = cutqjtsave(map);
        } else {
            g_tostring = zwg_tmpfilename;
        }
        mWebmainView.setDrawingCacheEnabled(false);
        closeloadshowpar(false);
        ((pubapplication)getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), g_tostring); // 弹出提示
    }

    // 九图截图
    private String cutqjtsave(Bitmap bitmap) {
        String g_tostring = "";
        try {
            JSONObject jsonObj = new JSONObject(c_tmp_zjsy_bgwz);
            String c_jt_x = jsonObj.optString("x", "0");
            String c_jt_y = jsonObj.optString("y", "0");
            String c_jt_w = jsonObj.optString("width", "0");
            String c_jt_h = jsonObj.optString("height", "0");
            String c_jt_bw = jsonObj.optString("body_w", "0"); //图片实际编辑区域宽度
            int c_jt_lw = jsonObj.optInt("line_w", 0);
            String c_jt_num = jsonObj.optString("num", "9"); //九图或者自定义图个数
            String c_jt_bgz = jsonObj.optString("bgz", ""); //自定义图片的四个点信息

            Float floatbscal = Float.valueOf(bitmap.getWidth()) / Float.valueOf(c_jt_bw); //图片实际宽度除以编辑区域宽度，获取比例

            int tmp_x = (int) (Float.valueOf(c_jt_x) * floatbscal + 1); //X方向坐标
            int tmp_y = (int) (Float.valueOf(c_jt_y) * floatbscal + 1); //Y方向坐标
            int tmp_w = (int) (Float.valueOf(c_jt_w) * floatbscal); //宽度
            int tmp_h = (int) (Float.valueOf(c_jt_h) * floatbscal); //高度
            int tmp_lw = (int) (Float.valueOf(c_jt_lw) * floatbscal); //线宽
            Bitmap bitmaptmp = Bitmap.createBitmap(bitmap, tmp_x, tmp_y, tmp_w, tmp_h); //得到裁剪后的图片
            int successnum = 0;
            int index = 1;

            if ( c_jt_bgz.length() > 1 ) {
                Boolean tmpsave = true;
                JSONArray jsonArray = new JSONArray(c_jt_bgz);

                for( int i=0; i < jsonArray.length(); i++ ) {
                    JSONObject jsonObj2 = jsonArray.getJSONObject(i);
                    String c_bgzx = jsonObj2.optString("x", "0");
                    String c_bgzy = jsonObj2.optString("y", "0");
                    String c_bgzw = jsonObj2.optString("w", "0");
                    String c_bgzh = jsonObj2.optString("h", "0");
                    Bitmap tmp = Bitmap.createBitmap(bitmaptmp, (int)(Float.valueOf(c_bgzx) * floatbscal), (int)(Float.valueOf(c_bgzy) * floatbscal), (int)(Float.valueOf(c_bgzw) * floatbscal), (int)(Float.valueOf(c_bgzh) * floatbscal));
                    String c_picjtfilename = index + "_切" + c_jt_num + "图_" + System.currentTimeMillis() + ".jpg";
                    index++;
                    tmpsave = savejttofile(tmp, c_picjtfilename);
                    if (tmpsave) {
                        successnum++;
                    }
                }
            }
            else {
                int fix_y = (bitmaptmp.getWidth() - tmp_lw * 2) / 3; // 单个图片宽高

                for (int x = 0; x < 3; x++) {
                    for (int y = 0; y < 3; y++) {
                        int fix_x = 0;
                        if (y == 0)
                            fix_x = 0;
                        else
                            fix_x = y * fix_y + (y * tmp_lw);
                        if (x == 0)
                            tmp_x = 0;
                        else
                            tmp_x = x * fix_y + (x * tmp_lw);
                        Bitmap tmp = Bitmap.createBitmap(bitmaptmp, fix_x, tmp_x, fix_y, fix_y);
                        String c_picjtfilename = index + "_切" + c_jt_num + "图_" + System.currentTimeMillis() + ".jpg";
                        index++;
                        Boolean tmpsave = savejttofile(tmp, c_picjtfilename);
                        if (tmpsave) {
                            successnum++;
                        }
                    }
                }
            }

            if (bitmaptmp != null && !bitmaptmp.isRecycled()) {
                // 回收
                bitmaptmp.recycle();
                System.gc(); // 系统垃圾回收机制
            }

            g_tostring = "图片保存成功，总共" + c_jt_num + "张图，成功保存" + successnum + "张";
        }
        catch(Exception e) {
            g_tostring = "切图失败，请稍后再试试：" + e.getMessage().toString();
        }
        return g_tostring;
    }

    // 九图截图
    private String imgcutnine(Bitmap bitmap) {
        String g_tostring = "";
        if (bitmap != null) {
            int successnum = 0;
            int index = 1;
            Boolean tmpsave = true;
            int wid = bitmap.getWidth()/3; //切割图片的宽度
            int high = bitmap.getHeight()/3; //切割图片的高度
            for (int x = 0; x < 3; x++) {
                for (int y = 0; y < 3; y++) {
                    int x_y = 0;
                    if (y==0)
                        x_y=0;
                    else
                        x_y = y * wid;
                    int y_x = 0;
                    if (x==0)
                        y_x=0;
                    else
                        y_x = x * high;
                    Bitmap tmp = Bitmap.createBitmap(bitmap, x_y, y_x, wid, high);
                    String c_picjtfilename = index + "_切9图_" + System.currentTimeMillis() + ".jpg";
                    index++;
                    // 保存文件
                    tmpsave = savejttofile(tmp, c_picjtfilename);
                    if (tmpsave) {
                        successnum++;
                    }
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                // 回收
                bitmap.recycle();
                System.gc(); // 系统垃圾回收机制
            }

            g_tostring = "图片保存成功，总共9张图，成功保存" + successnum + "张";
        }
        else {
            g_tostring = "图片保存失败，请稍后再试试";
        }
        return g_tostring;
    }

    private boolean savejttofile(Bitmap bitmap, String fileName) {
        boolean result = false;
        result = ((pubapplication)getApplication()).Bitmaptofile(bitmap, ((pubapplication) getApplication()).PIC_TEMP_MYPATH + fileName, 100); // 最高质量保存
        if ( result )
        {
            Uri come_from_file_uri = null;
            if( Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
            {
                //Android 10以上适配
                come_from_file_uri = ((pubapplication)getApplication()).copyFileToPubStore(this,((pubapplication) getApplication()).PIC_TEMP_MYPATH + fileName, fileName, Environment.DIRECTORY_PICTURES);
            }
            else
            {
                //小于10版本
                String tmp_img_patch = ((pubapplication)getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
                File file = new File(tmp_img_patch);
                if (!file.exists()) {
                    tmp_img_patch = ((pubapplication)getApplication()).PUB_DCIM_PATH;
                }
                if ( ((pubapplication)getApplication()).copyFile(((pubapplication) getApplication()).PIC_TEMP_MYPATH + fileName, tmp_img_patch + fileName) )
                {
                    come_from_file_uri = Uri.fromFile(new File(tmp_img_patch + fileName));
                }
            }
            if (come_from_file_uri != null)
            {
                //将图片的地址添到uri中
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(come_from_file_uri);
                sendBroadcast(intent);
            }
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            // 回收
            bitmap.recycle();
            System.gc(); // 系统垃圾回收机制
        }
        return result;
    }

    private void resizemp4(int reqwidth, int reqheight) {
        String video_tmp_path = ((pubapplication)getApplication()).VIDEO_TEMP_MYPATH + "750x750_15.mp4";
        File file = new File(video_tmp_path);
        try {
            if (!file.exists()) {
                // 从raw文件夹加载mp4作为默认mp4
                InputStream inputStream = getResources().openRawResource(R.raw.no750x750_15);
                FileOutputStream fileOutputStream = new FileOutputStream(video_tmp_path);
                byte[] buffer = new byte[8192];
                int count = 0;
                while ((count = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, count);
                }
                fileOutputStream.close();
                inputStream.close();
            }
        } catch (Exception e) {
        }
        String MyCmd = "-y -i " + video_tmp_path + " -vf scale="+reqwidth+":"+reqheight+" -r 25 " + ((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_resizemp4;
        if (MyCmd.length() > 0) {
            execFFmpegBinary(MyCmd, ((pubapplication) getApplication()).PIC_TEMP_MYPATH, tmp_resizemp4, "", 3);
        }
    }

    private void webpicgiftomp4(String resizemp4, int pic_t_w, int pic_t_h, int x, int y, int pic_z_w, int pic_z_h) {
        c_cur_gif_pic = "";
        String c_shotpicfilename = "zppt_" + System.currentTimeMillis() + ".jpg";
        String c_shotpicpatchname = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + c_shotpicfilename;
        boolean tmp_save_state = false;
        mWebmainView.setDrawingCacheEnabled(true);
        Bitmap map = mWebmainView.getDrawingCache();
        if (map != null) {
            if ( pic_t_w == 0 )
                pic_t_w = 750;
            if ( (i_tmp_moren_w == i_tmp_moren_h) && pic_t_h == 0 )
                pic_t_h = 750;
            if ( pic_t_h == 0 )
                pic_t_h = 1140;
            // 强制放大或缩小以后保存截图得到的图片;最高质量保存
            tmp_save_state = ((pubapplication)getApplication()).Bitmaptofile(((pubapplication)getApplication()).PicdecodeFile_4(map, pic_t_w, pic_t_h), c_shotpicpatchname, 100);
        }
        else {
            Message message = new Message();
            message.what = 10;
            Bundle bd = new Bundle();
            bd.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
            message.setData(bd);
            load_handler.sendMessage(message);
        }
        mWebmainView.setDrawingCacheEnabled(false);
        mWebmainView.loadUrl("javascript:showgifpic(1,'" + tmp_dhid + "');");
        if (map != null && !map.isRecycled()) {
            // 回收
            map.recycle();
            System.gc(); // 系统垃圾回收机制
        }
        int ktfs = c_cur_scsp_fs;
        int tvideo_rimd = R.raw.no750x1140_15;
        String tvideo_name = "750x1140_15.mp4";
        if ( ktfs == 2 )
        {
            tvideo_rimd = R.raw.no1500x2280_15;
            tvideo_name = "1500x2280_15.mp4";
        }
        if ( i_tmp_moren_w == i_tmp_moren_h ) // 正方形
        {
            ktfs = c_cur_scsp_fs;
            tvideo_rimd = R.raw.no750x750_15;
            tvideo_name = "750x750_15.mp4";
            if ( ktfs == 2 )
            {
                tvideo_rimd = R.raw.no1500x1500_15;
                tvideo_name = "1500x1500_15.mp4";
            }
        }

        if (tmp_save_state == true) { // 保存图片成功了
            if (c_cur_ptmb_pic.toLowerCase().substring(0,7).equalsIgnoreCase("http://")
                    ||c_cur_ptmb_pic.toLowerCase().substring(0,8).equalsIgnoreCase("https://"))
            {
                try {
                    c_cur_gif_pic = ((pubapplication) getApplication()).getImageURI(c_cur_ptmb_pic, "");
                } catch (Exception e) {
                    c_cur_gif_pic = "";
                }
            }
            if (c_cur_gif_pic.length() > 0) { // 有效图片
                String video_tmp_path = resizemp4;
                if ( video_tmp_path.length() > 0 ) {
                    video_tmp_path = resizemp4;
                }
                else {
                    video_tmp_path = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tvideo_name;
                    // 默认加载
                    File file = new File(video_tmp_path);
                    try {
                        if (!file.exists()) {
                            // 从raw文件夹加载mp4作为默认mp4
                            InputStream inputStream = getResources().openRawResource(tvideo_rimd);
                            FileOutputStream fileOutputStream = new FileOutputStream(video_tmp_path);
                            byte[] buffer = new byte[8192];
                            int count = 0;
                            while ((count = inputStream.read(buffer)) > 0) {
                                fileOutputStream.write(buffer, 0, count);
                            }
                            fileOutputStream.close();
                            inputStream.close();
                        }
                    } catch (Exception e) {
                    }
                }
                String audio_tmp_path = "";
                if (cur_mp3_url.length() > 0) { //有合成的mp3文件直接对接
                    String mp3_name = cur_mp3_url.substring(cur_mp3_url.lastIndexOf("/") + 1);
                    File file = new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH, mp3_name);
                    if (!file.exists()) {
                        try {
                            // 网络加载mp3
                            audio_tmp_path = ((pubapplication) getApplication()).getOkHttpImageURI(1, cur_mp3_url, mp3_name);
                        } catch (Exception e) {
                        }
                    }
                    else {
                        audio_tmp_path = cur_mp3_url;
                    }
                }
                else {
                    audio_tmp_path = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + "moren_15.mp3";
                }
                {
                    // 默认加载
                    File file = new File(audio_tmp_path);
                    try {
                        if (!file.exists()) {
                            // 从raw文件夹加载mp3作为默认mp3
                            InputStream inputStream = getResources().openRawResource(R.raw.moren_15);
                            FileOutputStream fileOutputStream = new FileOutputStream(audio_tmp_path);
                            byte[] buffer = new byte[8192];
                            int count = 0;
                            while ((count = inputStream.read(buffer)) > 0) {
                                fileOutputStream.write(buffer, 0, count);
                            }
                            fileOutputStream.close();
                            inputStream.close();
                        }
                    } catch (Exception e) {
                    }
                }
                String MyCmd = "";
                String c_gifpicfilename = "zpqq_" + System.currentTimeMillis() + ".mp4";
                String c_gifpatchname = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + c_gifpicfilename;
                String duration = "-t 10";
                String endtime = "-ss 00:00:00";
                String ac_duration = "-t 00:00:10";
                if ( c_cur_scsp_fs == 2 )
                    MyCmd = "-y " + duration + " -i " + video_tmp_path + " " + endtime + " " + ac_duration + " -i " + audio_tmp_path + " -i " + c_shotpicpatchname + " -ignore_loop 0 -i " + c_cur_gif_pic + " -filter_complex overlay=0:0[aa];[3:0]scale="+pic_z_w+":"+pic_z_h+"[bb];[aa][bb]overlay=" + x + ":" + y + ":1" + " -c:v libx264 -crf 2 -preset slow -r 30 -b:v 5000k " + c_gifpatchname;
                else
                    MyCmd = "-y " + duration + " -i " + video_tmp_path + " " + endtime + " " + ac_duration + " -i " + audio_tmp_path + " -i " + c_shotpicpatchname + " -ignore_loop 0 -i " + c_cur_gif_pic + " -filter_complex overlay=0:0[aa];[3:0]scale="+pic_z_w+":"+pic_z_h+"[bb];[aa][bb]overlay=" + x + ":" + y + ":1" + " " + c_gifpatchname;
                if (MyCmd.length() > 0) {
                    execFFmpegBinary(MyCmd, ((pubapplication) getApplication()).PIC_TEMP_MYPATH, c_gifpicfilename, c_shotpicpatchname, 2);
                }
            } else {
                Message message = new Message();
                message.what = 10;
                Bundle bd = new Bundle();
                bd.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
                message.setData(bd);
                load_handler.sendMessage(message);
            }
        } else { // 未能保存图片，合成失败
            Message message = new Message();
            message.what = 10;
            Bundle bd = new Bundle();
            bd.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
            message.setData(bd);
            load_handler.sendMessage(message);
        }
    }

    private String readwebztptmblist(int num, String filter, String type) {
        try {
            // The signature joins the method name, filter, type, num, the current date from
            // GetNowDate(1) and "a" plus name_lm, in that order, so changing the order or any one
            // part changes the MD5.
            String c_sign = MD5.lowMD5("get_ptmb_list" + filter + type + num + ((pubapplication) getApplication()).GetNowDate(1) + "a" + getResources().getString(R.string.name_lm));
            Map<String, String> params_yh = new HashMap<String, String>();
            params_yh.put("c_lb", filter);
            params_yh.put("c_type", type);
            params_yh.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
            params_yh.put("c_num", "" + num);
            params_yh.put("c_sign", c_sign);
            params_yh.put("c_app", "a" + getResources().getString(R.string.name_lm));
            String jsonResult_yh = pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_zppt_url, params_yh, "utf-8", 6);
            // The "http_error_400" result is turned into an empty string, the same as a thrown
            // exception, so callers only need to check for empty.
            if (jsonResult_yh.equalsIgnoreCase("http_error_400")) return "";
            return jsonResult_yh;
        } catch (Exception e) {
            return "";
        }
    }

    private void webztptmbtojson(String json) {
        if (json.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.optString("success", "false").equalsIgnoreCase("true")) {
                    String datajson = jsonObject.optString("data", null);
                    if (!TextUtils.isEmpty(datajson)) {
                        JSONArray data_json = new JSONArray(datajson);
                        // The grid is sized for one cell more than the server list, to make room
                        // for the "-99" tile that is appended after the loop.
                        setmodeGridView(c_pub_dm.density, data_json.length() + 1);
                        // The adapter is cleared only after the JSON has parsed, so a bad or empty
                        // response leaves the current tiles in place.
                        ptadapter.clean();
                        for (int i = 0; i < data_json.length(); i++) {
                            JSONObject jo = data_json.getJSONObject(i);
                            String vid = jo.optString("pt_id", "");
                            String vmodel = jo.optString("pt_mbname", "");
                            String vtype = jo.optString("pt_type", "");
                            String vname = jo.optString("pt_title", "");
                            String vprice = jo.optString("pt_num", "");
                            String vwidth = jo.optString("pt_width", "351");
                            String vheight = jo.optString("pt_height", "351");
                            String vtag = jo.optString("pt_pic", "");
                            String vhot = jo.optString("pt_flag", "0");
                            String vzdy = jo.optString("pt_url", "");
                            // When c_cur_jf_iszzfw is "0", every tile's pt_flag is forced to "0",
                            // whatever the server sent.
                            if(((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0"))vhot="0";
                            ptadapter.addTPPTMBListView(1,"", vid, vmodel, vtype, vname, vprice, vtag, "", vhot, "0",vwidth,vheight, vzdy, "0", "", "", "", "");
                        }
                        // This fixed tile always goes last, and its id "-99" sets it apart from
                        // server templates. Its price slot carries c_afferent_num, not a price.
                        ptadapter.addTPPTMBListView(1,"", "-99", "海报拼图", "", "海报拼图", "" + c_afferent_num, "https://xcximg.example/uploadfile/xcxcomposite/pticon/m_more.png", "", "0", "0", "0", "0", "", "0", "", "", "", "");
                        ptadapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 系统分享
     */
    private void readsystemsharepub() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            // The shared stream is c_tmp_save_nameuri, which must be set before this is called;
            // the MIME type is fixed to PNG.
            shareIntent.putExtra(Intent.EXTRA_STREAM, c_tmp_save_nameuri);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.ixvevio_apptext)));
        } catch (Exception e1) {
            ((pubapplication) getApplication()).showpubToast("调用系统分享失败！" + e1.getMessage().toString());
        }
    }

    private void readsharepub() {
        // Only language 1 offers the WeChat and Weibo menu; every other language goes straight to
        // the system chooser.
        if (((pubapplication) getApplication()).c_cur_language != 1) {
            readsystemsharepub();
        } else {
            MMAlert.showAlert(this, getString(R.string.send_share),
                    getResources().getStringArray(R.array.send_share_item3), null,
                    new MMAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int whichButton) {
                            // Menu items 0 and 1 pass their index through as the WeChat scene
                            // selector; any index other than 0–2 does nothing.
                            switch (whichButton) {
                                case 0:
                                case 1:
                                    readweixin(whichButton, c_tmp_save_pathname);
                                    break;
                                case 2:
                                    readumengshare(c_tmp_save_pathname);
                                    break;
                            }
                        }
                    });
        }
    }

    private void readweixin(int c_weixin_sort, String c_tmp_save_pathname) {
        if (((pubapplication) getApplication()).checkApkExist(PhotoPTView.this, "com.tencent.mm")) {
            try {
                WXImageObject imageObject = new WXImageObject();
                // From API 30 on, WeChat gets the string returned by getDSFFileUri instead of the
                // raw file path.
                imageObject.setImagePath(Build.VERSION.SDK_INT >= 30 ? ((pubapplication) getApplication()).getDSFFileUri(PhotoPTView.this, 1, c_tmp_save_pathname) : c_tmp_save_pathname);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("img");
                req.message = msg;
                // Only 0 means chat; any other value, including menu item 1, goes to the timeline.
                if (c_weixin_sort == 0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;//好友
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈
                }
                weixin_api.sendReq(req);
            } catch (Exception e) {
            }
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }

    private void readweixinxcx() {
        if (((pubapplication) getApplication()).checkApkExist(PhotoPTView.this, "com.tencent.mm")) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            String targetUrl = ((pubapplication) getApplication()).c_cur_down_domain + "/zt/?c_app=a" + getResources().getString(R.string.name_lm);
            // Users with grade "0" get the link without c_user, and the same rule decides whether
            // the mini program path below carries tjuser.
            miniProgram.webpageUrl = ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") ? targetUrl : targetUrl + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            miniProgram.userName = ((pubapplication) getApplication()).wx_xcx_ysid;// 小程序原始id
            miniProgram.path = "pages/design/design" + (((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") ? "" : "?tjuser=" + ((pubapplication) getApplication()).c_pub_cur_user);// 用户可以看到的小程序页面
            WXMediaMessage msg = new WXMediaMessage(miniProgram);
            msg.title = "多图组合,九图长图轻松拼图";
            msg.description = "";
            // pdoc is 1 or 2, so each title is used about half the time.
            int pdoc = new Random().nextInt(2) + 1;
            if (pdoc == 2) msg.title = "九宫格,切九图,爱心图,拼长图";
            msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.drawable.icon), false, 1, 96);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            weixin_api.sendReq(req);
            // After a mini program share is sent, the flag is reset to "0", so the next GIF or
            // video result gets c_in_flag true again.
            c_cur_ptmb_falg = "0";
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
        }
    }

    private void readumengshare(String tmp_save_pathname) {
        if (((pubapplication) getApplication()).checkApkExist(PhotoPTView.this, "com.sina.weibo")) {
            String sstext = getResources().getString(R.string.ixvevio_apptext);
            UMImage image = new UMImage(PhotoPTView.this, new File(c_tmp_save_pathname));
            new ShareAction(this).withText(sstext)
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .withMedia(image).withText(sstext)
                    .setCallback(umShareListener).open();
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装新浪微博，无法分享！");
        }
    }

    //分享链接
    private void readumengshareurl() {
        if (((pubapplication) getApplication()).checkApkExist(PhotoPTView.this, "com.sina.weibo")) {
            String topicstr = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
            // An empty c_wcj_sortmenu_soutag falls back to the built-in topic list, so split
            // always yields at least one entry.
            if (topicstr.length() < 1) {
                topicstr = "生日|开业|招生|报聘|美容|寿宴|百日|满月";
            }
            String[] vw_tope = topicstr.split("\\|");
            // nextInt(length + 1) adds one extra slot past the topics. With the 8 default topics,
            // rwt is 0..8, and 8 picks the download page instead of a topic.
            int rwt = new Random().nextInt(vw_tope.length + 1);
            String tope_url = "";
            String tope_name = "";
            if (rwt == vw_tope.length) {
                tope_url = ((pubapplication) getApplication()).c_cur_down_domain + "/down/zpptxc.html?c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
            } else {
                String mu_name = vw_tope[rwt];
                // An entry "A_b" gives the display name "A" and the tag "b". With no underscore,
                // or one at index 0, the whole entry is used as both.
                if (mu_name.indexOf("_") > 0) {
                    tope_name = mu_name.substring(0, mu_name.indexOf("_"));
                    mu_name = mu_name.substring(mu_name.indexOf("_") + 1);
                } else {
                    tope_name = mu_name;
                }
                String menu_name = "精美的" + tope_name + "专题，轻松制作请柬邀请函";
                tope_url = ((pubapplication) getApplication()).c_cur_down_domain + "/zt/?c_tag=" + mu_name + "&c_app=a" + getResources().getString(R.string.name_lm);
                tope_url += ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") ? "" : "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
            }
            String sstext = getResources().getString(R.string.ixvevio_apptext);
            String sstextcon = "精美的" + tope_name + "专题，查看地址：" + tope_url;
            UMImage image = new UMImage(PhotoPTView.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_96));
            UMWeb web = new UMWeb(tope_url);
            web.setTitle(sstext);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(sstextcon);//描述
            new ShareAction(this).withText(sstext)
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .withMedia(image).withText(sstext)
                    .withMedia(web)
                    .setCallback(umShareListener_a).open();
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装新浪微博，无法分享！");
        }
    }

    private void execFFmpegBinary(
            final String command,
            final String tmp_path,
            final String tmp_name,
            final String tmp_oldname,
            final int tmp_num) {
        // The progress text is posted before the dialog is shown. A tmp_num outside 1–3 posts a
        // bundle with no msg_a.
        Message msg = new Message();
        msg.what = 30;
        Bundle b = new Bundle();
        if (tmp_num == 1) {
            b.putString("msg_a", getResources().getString(R.string.pic_noclock));
        } else if (tmp_num == 2 || tmp_num == 3) {
            b.putString("msg_a", getResources().getString(R.string.video_noclock));
        }
        msg.setData(b);
        load_handler.sendMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The callbacks run on an FFmpegKit thread. Case 3 and the failure branch report through
        // load_handler rather than touching views here.
        FFmpegKit.executeAsync(command, new FFmpegSessionCompleteCallback() {
            @Override
            public void apply(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    switch (tmp_num) {
                        case 1:
                            // The source file is deleted only after a successful run, so on
                            // failure it stays on disk.
                            File file = new File(tmp_oldname);
                            if (file.exists()) {
                                file.delete();
                            }
                            progressDialog.setCanceledOnTouchOutside(true);
                            progressDialog.dismiss();
                            Intent readgif = new Intent(PhotoPTView.this, UserGifPlay.class);
                            Bundle bundlegif = new Bundle();
                            bundlegif.putString("c_in_giffile", tmp_path + tmp_name);
                            bundlegif.putString("c_in_price", "0");
                            // c_in_flag is false while a mini program share is pending (flag "1")
                            // and true otherwise.
                            if(c_cur_ptmb_falg.equalsIgnoreCase("1"))bundlegif.putBoolean("c_in_flag", false);
                            else bundlegif.putBoolean("c_in_flag", true);
                            bundlegif.putInt("c_in_fs", 1);
                            readgif.putExtras(bundlegif);
                            startActivity(readgif);
                            break;
                        case 2:
                            File filev = new File(tmp_oldname);
                            if (filev.exists()) {
                                filev.delete();
                            }
                            progressDialog.setCanceledOnTouchOutside(true);
                            progressDialog.dismiss();
                            Intent readvideo = new Intent(PhotoPTView.this, UserVedioPlay.class);
                            Bundle bundlevideo = new Bundle();
                            bundlevideo.putString("c_go_sppath", tmp_path);
                            bundlevideo.putString("c_go_spfile", tmp_name);
                            bundlevideo.putString("c_go_sptype", "1");
                            bundlevideo.putString("c_in_cjid", "");
                            bundlevideo.putString("c_in_type", "");
                            bundlevideo.putString("c_in_title", "");
                            bundlevideo.putString("c_in_price", c_afferent_price);
                            // For video, c_in_flag is also false when c_cur_scsp_fs is 2.
                            if(c_cur_scsp_fs==2||c_cur_ptmb_falg.equalsIgnoreCase("1"))bundlevideo.putBoolean("c_in_flag", false);
                            else bundlevideo.putBoolean("c_in_flag", true);
                            bundlevideo.putInt("c_in_fs", 5);
                            readvideo.putExtras(bundlevideo);
                            startActivity(readvideo);
                            break;
                        case 3:
                            Message msgv = new Message();
                            msgv.what = 22;
                            Bundle bv = new Bundle();
                            // Case 3 opens no player; it hands the full output path (tmp_path +
                            // tmp_name) to the handler.
                            bv.putString("msg_a", tmp_path + tmp_name);
                            msgv.setData(bv);
                            load_handler.sendMessage(msgv);
                            break;
                    }
                } else {
                    Message msgv = new Message();
                    msgv.what = 10;
                    Bundle bv = new Bundle();
                    bv.putString("msg_b", getResources().getString(R.string.nav_operation)
                            + getResources().getString(R.string.nav_fail));
                    msgv.setData(bv);
                    load_handler.sendMessage(msgv);
                }
            }
        }, new LogCallback() {
            @Override
            public void apply(Log log) {
            }
        }, new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                // Progress text is only updated for tmp_num 2; GIF and case 3 runs keep the first
                // message.
                if (tmp_num == 2) {
                    Message msgv = new Message();
                    msgv.what = 30;
                    Bundle bv = new Bundle();
                    // getTime is in milliseconds, so 3500 shows as second 4.5. The "10 seconds" in
                    // the text is fixed and does not come from the command.
                    bv.putString("msg_a", "正在生成视频(总长10秒,正在处理第" + (statistics.getTime() / 1000.0 + 1.0) + "秒)，请不要关闭窗体，请稍等...");
                    msgv.setData(bv);
                    load_handler.sendMessage(msgv);
                }
            }
        });
    }

    private void jumpxcjspay() {
        // The payment price is copied from c_afferent_price on every call, so changes made to
        // c_afferent_zfprice elsewhere before this point are overwritten.
        c_afferent_zfprice = c_afferent_price;
        ((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
        Intent mIntent = new Intent();
        Bundle vbundle = new Bundle();
        mIntent.setClass(PhotoPTView.this, UserAdDZ.class);
        vbundle.putInt("c_go_lb", 17);
        vbundle.putString("c_go_grade", c_afferent_linkid);
        vbundle.putString("c_go_price", c_afferent_zfprice);//价格
        vbundle.putString("c_go_num", "");//数量
        vbundle.putString("c_go_type", "");//类别
        vbundle.putString("c_go_sort", "");
        vbundle.putString("c_go_xlsort", "");
        vbundle.putString("c_go_title", c_afferent_title);
        vbundle.putString("c_go_text", "");
        vbundle.putInt("c_go_zd", 1);
        mIntent.putExtras(vbundle);
        // Request code 1003 must match the code handled in onActivityResult for this payment
        // screen.
        startActivityForResult(mIntent, 1003);
    }    //裁剪后的临时图片路径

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
					// The worker thread gets its own Looper, which is quit before Looper.loop(), so
					// the thread ends after it sends its single message. Only request type 2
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
					Looper.myLooper().quit();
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
 
	private void onLayoutSuccess() throws IOException { 
		// WriteResultCallback has no public constructor, so a runtime proxy built with dexmaker
		// stands in for it; every callback method the adapter calls lands in invoke, and
		// dexCacheFile must be a writable directory for the generated class.
		PrintDocumentAdapter.WriteResultCallback callbackcontext = getWriteResultCallback( 
			new InvocationHandler() { 
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable { 
				// This runs on every callback, success or failure. When the background was turned
				// off for export and a background value exists, the page background is set back to
				// black before the result is handled.
				if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0){ 
					mWebmainView.loadUrl("javascript:an_bg_color('#000000');"); 
				} 
				// Only onWriteFinished counts as success. onWriteFailed, onWriteCancelled and any
				// other proxied method fall through to the failure message.
				if (method.getName().equals("onWriteFinished")) { //完成 
					// Mode 3 keeps the written PDF as the output. Any other mode converts the PDF
					// into an image.
					if(c_tmp_iscrepdf==3){ savepdftopdf(); } else { readpdftoimg(); } 
				} else { 
					// Failure goes through load_handler with what=20 and the text under "msg_a",
					// because invoke may not run on the UI thread.
					Message load_msg = new Message(); 
					load_msg.what = 20; 
					Bundle load_data = new Bundle(); 
					load_data.putString("msg_a", "保存失败。"); 
					load_msg.setData(load_data); 
					load_handler.sendMessage(load_msg); 
				}
				return null; 
			}
		}, dexCacheFile.getAbsoluteFile()); 
		// webPDFranges and webPDFdescriptor must already hold the ranges and target file prepared
		// for this write; a fresh CancellationSignal means the write is never cancelled from here.
		webPrintAdapter.onWrite(webPDFranges, webPDFdescriptor, new CancellationSignal(), callbackcontext); 
	}

	/**
	 * Builds a proxy for LayoutResultCallback in the same way, routing every callback to handler.
	 * Throws IOException if the proxy class cannot be generated into cache.
	 */
	public static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback( 
			InvocationHandler handler, File cache) throws IOException { 
		return ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class) 
				.dexCache(cache).handler(handler).build(); 
	}
 
	public static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback( 
			InvocationHandler handler, File cache) throws IOException { 
		return ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class) 
				.dexCache(cache).handler(handler).build(); 
	}

	/**
	 * Throws any Throwable, checked ones included, without declaring it, because the cast to T is
	 * unchecked. The declared return type only lets callers write "throw rethrow$(e)".
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Adapter for the template strip. Items whose sort is not 1, or whose id is empty, get no view
	 * of their own.
	 */
	public class TPPTAdapter extends BaseAdapter {
		private LayoutInflater mInflater_mb;
		private Context mContext_mb;
		ViewHolder_mb list_mbholder;
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();

		public TPPTAdapter(Context context) {
			this.list_mbholder = null;
			this.mInflater_mb = LayoutInflater.from(context);
			this.mContext_mb = context;
		}

		public void addTPPTMBListView(int list_model_sort, String list_model_yyjf,
				String list_model_id,String list_model_hlid,String list_model_lb,
				String list_model_title,String list_model_count,
				String list_model_pic,String list_model_pic2,String list_model_isfs,String list_model_istj,
				String list_model_sdate,String list_model_edate,
				String list_model_http,String list_model_price,String list_model_pic4,
				String list_model_pic5,String list_model_pic6,String list_model_pic7) {
			ListViewModel m = new ListViewModel();
			m.list_model_sort = list_model_sort;
			m.list_model_yyjf = list_model_yyjf;
			m.list_model_id = list_model_id;
			m.list_model_hlid = list_model_hlid;
			m.list_model_lb = list_model_lb;
			m.list_model_title = list_model_title;
			m.list_model_count = list_model_count;
			m.list_model_pic = list_model_pic;
			m.list_model_pic2 = list_model_pic2;
			// These model fields carry more than one meaning, as the existing notes say: isfs is a
			// paid flag or a limit count, and sdate and edate also carry the template width and
			// height.
			m.list_model_isfs = list_model_isfs;// 是否付费；1付费0免费；限制数
			m.list_model_istj = list_model_istj;// 是否已领取了；0没有1已领取
			m.list_model_sdate = list_model_sdate;// 开始日期；模板宽度
			m.list_model_edate = list_model_edate;// 结束日期；模板高度
			m.list_model_http = list_model_http;
			m.list_model_price = list_model_price;
			m.list_model_pic4 = list_model_pic4;
			m.list_model_pic5 = list_model_pic5;
			m.list_model_pic6 = list_model_pic6;
			m.list_model_pic7 = list_model_pic7; 
			mModels_mb.add(m);
		};

		public void clean() {
			mModels_mb.clear();
		}; 

		/**
		 * Removes by index, so the positions of later items shift down by one.
		 */
		public void clear(int position) {
			mModels_mb.remove(position);
		}; 

		@Override
		public int getCount() {
			return mModels_mb.size();
		}; 

		@Override
		public Object getItem(int position) {
			// A position past the end returns null instead of throwing. A negative position still
			// throws.
			if (position >= this.getCount()) {
				return null;
			} else {
				return mModels_mb.get(position);
			}
		};

		@Override
		public long getItemId(int position) {
			return position;
		}; 

		public final class ViewHolder_mb {
			public ImageView vh_pic;
			public ImageView vh_bigpic;
			public TextView vh_name;
			public FrameLayout vh_ftstb; 
			public ImageView vh_tstb; 
			public ImageView vh_selok;
		}

		/**
		 * Applies a chosen template to the page. The parameter names do not match their content:
		 * the click handlers pass hlid as model_id, pic4 as model_xl, sdate as model_fs (width),
		 * edate as model_pic2 (height), pic as model_pic3, pic2 as model_pic5 and price as
		 * model_pic7.
		 */
		public void readqiehuanmb(String model_yyjf,String model_isfs,String model_lb,String model_id,
				String model_xl,String model_sort,String model_title,String model_http,
				String model_title2,String model_fs,String model_pic2,
				String model_pic3,String model_pic5,String model_pic7,
				String istj,String model_count){
			c_cur_ptmb_falg = model_isfs; 
			c_cur_ptmb_type = model_lb; 
			c_cur_ptmb_width = model_fs; 
			c_cur_ptmb_height = model_pic2; 
			c_cur_ptmb_pic = model_pic3; 
			c_afferent_title = model_title2; 
			c_afferent_pic = model_pic3; 
			c_afferent_locpic = model_pic5; 
			// model_fs and model_pic2 must parse as numbers; otherwise this throws
			// NumberFormatException. They are parsed as doubles and truncated, so "351.9" gives
			// 351.
			c_afferent_width = Double.valueOf(model_fs).intValue(); 
			c_afferent_height = Double.valueOf(model_pic2).intValue(); 
			i_tmp_moren_w = c_afferent_width; 
			i_tmp_moren_h = c_afferent_height; 
			c_afferent_linkid = model_id; 
			c_afferent_hlid = model_xl; 
			c_afferent_type = model_sort; 
			c_afferent_sort = model_title; 
			c_afferent_xl = model_http; 
			c_afferent_price = model_pic7; 
			// model_count must be an integer string. A value such as "4.0" throws here.
			c_afferent_num = Integer.valueOf(model_count); 
			
			// A template already received (istj "1") is treated as free.
			if(istj.equalsIgnoreCase("1")){ 
				c_cur_ptmb_falg = "0"; 
			} 
			// Templates taller than 486 set the i_tmp_iscp flag to 1. For example, 320x600 gives 1
			// and 320x486 gives 0.
			if(c_afferent_height>486){ 
				i_tmp_iscp = 1; 
			} else { 
				i_tmp_iscp = 0; 
			} 
			
			// Only in modes 1 and 2, and only once a template picture is set: the picture is
			// cleared, the confirm button goes back to save/share, the overlay element is removed,
			// the music bar is hidden and playback is paused.
			if(c_afferent_fs==1 || c_afferent_fs==2){ 
				if(c_cur_ptmb_pic.length()>0){ 
					c_cur_ptmb_pic = ""; 
					txt_photoptview_queren.setText(getResources().getString(R.string.sy_bcfx)); 
					img_photoptview_queren.setImageResource(R.drawable.nav_share); 
					if(c_afferent_fs==1){ 
						txt_photoptview_title.setText(getResources().getString(R.string.nav_zppt)); 
					} else { 
						txt_photoptview_title.setText(getResources().getString(R.string.nav_hzh)); 
					} 
					mWebmainView.loadUrl("javascript:delGifele('"+tmp_dhid+"');"); 
					show_photoptview_dhwv.loadUrl("javascript:changeSel(0);"); 
					ray_photoptview_music.setVisibility(View.GONE); 
					cur_mp3_url = ""; 
					if (cur_mp3play != null) { 
						cur_mp3play.pauseMusic();
					} 
				} 
			} 

			// The save list uses entries ending in "_<id>;". The lookup needs the match past index
			// 0, so an entry at the very start of the list is not matched.
			if(model_yyjf.length()<=0 && c_tmp_save_list.length()>0 && c_tmp_save_list.indexOf("_"+model_id+";")>0){ 
				String tmpi_tstb = c_tmp_save_list.substring(0,c_tmp_save_list.indexOf("_"+model_id+";")); 
				if(tmpi_tstb.lastIndexOf(";")>0){ 
					tmpi_tstb = tmpi_tstb.substring(tmpi_tstb.lastIndexOf(";")+1); 
				} 
			} 
			
			// Relayouts the page with the new template id and its width and height as floats.
			setweblay(2,"",model_id,Float.valueOf(model_fs),Float.valueOf(model_pic2)); 
		}; 

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Returning convertView unchanged for skipped items may hand back null or a view left
			// over from another row.
			this.list_mbholder = null;
			final ListViewModel m = mModels_mb.get(position);
			if (m.list_model_sort != 1) {
				return convertView;
			}
			if (m.list_model_id.length() == 0) {
				return convertView;
			}

			if (convertView == null) {
				list_mbholder = new ViewHolder_mb();

				convertView = mInflater_mb.inflate(R.layout.listmainviewpt, null);

				list_mbholder.vh_pic = (ImageView) convertView
						.findViewById(R.id.img_listmainviewpt_pic);
				list_mbholder.vh_bigpic = (ImageView) convertView
						.findViewById(R.id.img_listmainviewpt_bigpic);
				list_mbholder.vh_name = (TextView) convertView
						.findViewById(R.id.txt_listmainviewpt_name);
				list_mbholder.vh_ftstb = (FrameLayout) convertView
						.findViewById(R.id.fLay_listmainviewpt_tstb);
				list_mbholder.vh_tstb = (ImageView) convertView
						.findViewById(R.id.img_listmainviewpt_tstb); 
				list_mbholder.vh_selok = (ImageView) convertView
						.findViewById(R.id.img_listmainviewpt_ok);

				convertView.setTag(list_mbholder);
			} else {
				list_mbholder = (ViewHolder_mb) convertView.getTag();
			}

			list_mbholder.vh_name.setVisibility(View.GONE); 

			if(c_afferent_lochbid.length()>0){ 
				if(m.list_model_istj.equalsIgnoreCase("1")){ 
					list_mbholder.vh_tstb.setImageResource(R.drawable.yz_ok); 
					list_mbholder.vh_ftstb.setVisibility(View.VISIBLE); 
				} else { 
					list_mbholder.vh_ftstb.setVisibility(View.GONE); 
				}
			} else if(m.list_model_isfs.equalsIgnoreCase("1")){ 
				list_mbholder.vh_ftstb.setVisibility(View.VISIBLE); 
			} else { 
				list_mbholder.vh_ftstb.setVisibility(View.GONE); 
			} 

			// Modes 2 and 3 show the large picture. pic2 is preferred and is loaded through
			// ImageManager2; pic is used otherwise. The tag holds the last URL, so the same image
			// is not reloaded when a view is reused.
			if(c_afferent_fs==2 || c_afferent_fs==3){ 
				if (m.list_model_pic2.length()>0) { 
					if (!m.list_model_pic2.equals(list_mbholder.vh_bigpic.getTag())) { 
						ImageManager2.from(PhotoPTView.this).displayImage(list_mbholder.vh_bigpic, 
								m.list_model_pic2, 0, 0, 0, 0, 0); 
						list_mbholder.vh_bigpic.setTag(m.list_model_pic2); 
					} 
				} else { 
					if (!m.list_model_pic.equals(list_mbholder.vh_bigpic.getTag())) { 
						// URLs of two characters or fewer are treated as missing, and the
						// placeholder is shown.
						if(m.list_model_pic.length()>2){ 
							Glide.with(PhotoPTView.this) 
								.load(m.list_model_pic) 
								.into(list_mbholder.vh_bigpic); 
						} else { 
							list_mbholder.vh_bigpic.setImageResource(R.drawable.thumb_tmp_1_1); 
						} 
						list_mbholder.vh_bigpic.setTag(m.list_model_pic); 
					} 
				}  
				list_mbholder.vh_bigpic.setVisibility(View.VISIBLE); 
				list_mbholder.vh_pic.setVisibility(View.GONE); 
			} else {  
				if (m.list_model_pic.length()>2) {
					Glide.with(PhotoPTView.this)  
						.load(m.list_model_pic)  
						.into(list_mbholder.vh_pic); 
				} else {  
					list_mbholder.vh_pic.setImageResource(R.drawable.thumb_tmp_1_1); 
				} 
				list_mbholder.vh_bigpic.setVisibility(View.GONE); 
				list_mbholder.vh_pic.setVisibility(View.VISIBLE);
			}
			
			// Only the row stored in c_tmp_ptmb_position shows the check mark.
			// notifyDataSetChanged after a click redraws every row so the old mark clears.
			if(c_tmp_ptmb_position==position){ 
				list_mbholder.vh_selok.setVisibility(View.VISIBLE); 
			} else { 
				list_mbholder.vh_selok.setVisibility(View.GONE); 
			} 

			list_mbholder.vh_pic
					.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Id "-99" is the entry that opens HBPTView. Every other id switches templates
					// in place.
					if (!m.list_model_id.equalsIgnoreCase("-99")) {
						c_tmp_ptmb_position = position;
						readqiehuanmb(m.list_model_yyjf,m.list_model_isfs,
								m.list_model_lb,m.list_model_hlid,
								m.list_model_pic4,m.list_model_pic5,
								m.list_model_pic6,m.list_model_pic7,
								m.list_model_title,m.list_model_sdate,
								m.list_model_edate,m.list_model_pic,
								m.list_model_pic2,m.list_model_price,
								m.list_model_istj,m.list_model_count); 
	          ptadapter.notifyDataSetChanged();
						return;
					} 
					Intent intent2 = new Intent();
					intent2.setClass(PhotoPTView.this, HBPTView.class);
					Bundle localBundle = new Bundle();
					String linkidstr = "9979413";
					String hlidstr = "14430";
					String typestr = "5";
					String sortstr = "8";
					String xlstr = "819";
					// Picks the fixed link, hlid and series values for HBPTView by picture count.
					// Counts outside 2 to 9 take the default set.
					switch (c_afferent_num) {
						case 9 :
							linkidstr = "9784877";
							hlidstr = "10934";
							xlstr = "816";
							break;
						case 8 :
							linkidstr = "5918436";
							hlidstr = "2355";
							xlstr = "814";
							break;
						case 7 :
							linkidstr = "9528412";
							hlidstr = "7764";
							xlstr = "816";
							break;
						case 6 :
							linkidstr = "9800366";
							hlidstr = "11288";
							xlstr = "816";
							break;
						case 5 :
							linkidstr = "9842089";
							hlidstr = "11972";
							xlstr = "816";
							break;
						case 4 :
							linkidstr = "9979435";
							hlidstr = "14457";
							xlstr = "814";
							break;
						case 3 :
							linkidstr = "9979432";
							hlidstr = "14460";
							xlstr = "814";
							break;
						case 2 :
							linkidstr = "9979413";
							hlidstr = "14430";
							xlstr = "819";
							break;
						default : 
							linkidstr = "10000974";
							hlidstr = "14732";
							xlstr = "816";
							break;
					}
					// HBPTView is always opened in mode 4 at 320x486, passing along the current
					// picture list. This activity then finishes.
					localBundle.putInt("c_in_fs", 4);
					localBundle.putInt("c_in_num", c_afferent_num);
					localBundle.putInt("c_in_width", 320);
					localBundle.putInt("c_in_height", 486);
					localBundle.putString("c_in_linkid", linkidstr);
					localBundle.putString("c_in_hlid", hlidstr);
					localBundle.putString("c_in_type", typestr);
					localBundle.putString("c_in_sort", sortstr);
					localBundle.putString("c_in_xl", xlstr);
					localBundle.putString("c_in_piclist", c_afferent_piclist);
					localBundle.putString("c_in_title", "");
					localBundle.putString("c_in_pic", "");
					localBundle.putString("c_in_tag", "");
					localBundle.putString("c_in_locpic", "");
					localBundle.putString("c_in_price", "0");
					localBundle.putString("c_in_flag", "0");
					localBundle.putString("c_in_lochbid", "");
					localBundle.putString("c_in_loctext","");
					localBundle.putString("c_in_mrtxt", ""); 
					intent2.putExtras(localBundle);
					startActivity(intent2); 
					finish(); 
				}
			});
			list_mbholder.vh_bigpic
					.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					c_tmp_ptmb_position = position;
					readqiehuanmb(m.list_model_yyjf,m.list_model_isfs,
							m.list_model_lb,m.list_model_hlid,
							m.list_model_pic4,m.list_model_pic5,
							m.list_model_pic6,m.list_model_pic7,
							m.list_model_title,m.list_model_sdate,
							m.list_model_edate,m.list_model_pic,
							m.list_model_pic2,m.list_model_price,
							m.list_model_istj,m.list_model_count); 
	        ptadapter.notifyDataSetChanged();
				}
			});
			list_mbholder.vh_ftstb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.zppt_mbhysave)); 
				}
			});
			
			return convertView;
		}
	} // 临时水印文字颜色

    // web控件 向页面提供html调用的方法
    private class JsDHInterface {
        private Context dhContext;

        public JsDHInterface(Context context) {
            dhContext = context;
        }

        @JavascriptInterface
        public void readwebdhdata(String jsonVal) {
            // An empty string sends nothing. A malformed one also sends nothing, because the
            // exception is caught before message 9 is posted.
            if (jsonVal.length() > 0) {
                try {
                    JSONObject jsonData = new JSONObject(jsonVal);
                    c_cur_ptmb_mbid = jsonData.optString("pt_mbname", ""); // 模板id
                    c_cur_ptmb_type = jsonData.optString("pt_type", ""); // 模板类型
                    // Width and height fall back to 540x960 when missing from the page data. This
                    // differs from the 351x351 field defaults.
                    c_cur_ptmb_width = jsonData.optString("pt_width", "540"); // 模板宽度
                    c_cur_ptmb_height = jsonData.optString("pt_height", "960"); // 模板高度
                    c_cur_ptmb_pic = jsonData.optString("pt_pic", ""); // 模板图片
                    c_cur_ptmb_falg = jsonData.optString("pt_flag", "0");//是否为增值服务
                    c_tmp_dh_scale = jsonData.optString("pt_scale", "1"); // 背景缩放比
                    // When the application reports c_cur_jf_iszzfw as "0", every template is
                    // treated as a non-value-added service, whatever pt_flag said.
                    if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
                        c_cur_ptmb_falg = "0";
                    }
                    // JavaScript interface methods run on a WebView background thread, not the UI
                    // thread. Work is therefore handed to load_handler as a message instead of
                    // touching views here.
                    Message msg = new Message();
                    msg.what = 9;// 铺图模板调用，加载下一步界面
                    load_handler.sendMessage(msg);

                } catch (Exception e) {
                }
            }
        }
    }

    // web控件 用于网页模板调用的方法
    private class JsXKInterface {
        private Context dhContext;

        public JsXKInterface(Context context) {
            dhContext = context;
        }

        @JavascriptInterface
        public void readwebxkdata(String nedspwz,
                                  String nedwidth, String nedzp, String nedspdt, String ttfpath) {
            // nedspdt and ttfpath are accepted but not used. Only the background flag, position
            // and width are passed on.
            c_tmp_zjsy_isbg = nedzp;
            Message msg = new Message();
            msg.what = 13;// 新建自由传图MB调用，加载下一步界面
            Bundle b2 = new Bundle();
            b2.putString("msg_a", nedspwz);
            b2.putString("msg_b", nedwidth);
            msg.setData(b2);
            load_handler.sendMessage(msg);
        }
    }

    // web控件 直接返回选中的文字
    private class JsPTInterface {
        private Context mContext;

        public JsPTInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void readwebptdata(String txtwz) {
            // Only full-screen modes 1 and 2 react. In single-page mode 0 the call is ignored and
            // no message is sent.
            if (c_afferent_fs == 1 || c_afferent_fs == 2) {
                c_tmp_dh_left = "0";
                c_tmp_dh_top = "0";
                // Defaults for full-screen modes. A square default template gives 750x750,
                // otherwise 750x1140. Each side doubles when c_cur_scsp_fs is 2. These apply when
                // txtwz is empty or unparsable.
                c_tmp_dh_w = "750";
                if (c_cur_scsp_fs == 2) c_tmp_dh_w = "1500";
                if (i_tmp_moren_w == i_tmp_moren_h) {
                    c_tmp_dh_h = "750";
                    if (c_cur_scsp_fs == 2) c_tmp_dh_h = "1500";
                } else {
                    c_tmp_dh_h = "1140";
                    if (c_cur_scsp_fs == 2) c_tmp_dh_h = "2280";
                }

                if (txtwz.length() > 0) {
                    try {
                        JSONObject jsonData = new JSONObject(txtwz);
                        c_tmp_dh_left = jsonData.optString("left", "0");
                        c_tmp_dh_top = jsonData.optString("top", "0");
                        c_tmp_dh_w = jsonData.optString("width", "750");
                        // The JSON fallback height is 1140 even for square templates, unlike the
                        // square branch above.
                        c_tmp_dh_h = jsonData.optString("height", "1140");
                        if (c_cur_scsp_fs == 2) {
                            // In high quality mode the page sizes are doubled. For example, a
                            // width of 750 becomes 1500. A non-integer width or height throws
                            // here, and the catch keeps whatever values were already assigned.
                            c_tmp_dh_w = String.valueOf(Integer.parseInt(c_tmp_dh_w) * c_cur_scsp_fs);
                            c_tmp_dh_h = String.valueOf(Integer.parseInt(c_tmp_dh_h) * c_cur_scsp_fs);
                        }
                    } catch (Exception e) {
                    }
                }
                Message msg = new Message();
                msg.what = 18;// 调用，加载下一步界面
                load_handler.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void readseltxtdata(int slwj, String txtwz) {
            Message msg = new Message();
            msg.what = 11;// 调用，加载下一步界面
            Bundle b = new Bundle();// 存放数据
            // Only the index is forwarded with message 11; txtwz is not used.
            b.putInt("msg_a", slwj);
            msg.setData(b);
            load_handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void readimgdata(String imgwz, String isrstp, String wjpth) {
            c_tmp_zjsy_bgwz = imgwz;
            Message msg = new Message();
            msg.what = 14;// 调用，加载下一步界面
            load_handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void readimgxkdata(String imgwz) {
            c_tmp_zjsy_bgwz = imgwz;
            Message msg = new Message();
            msg.what = 15;// 调用，加载下一步界面
            load_handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void readimgpctdata(String imgwz, String isrstp, String wjpth) {
            if (imgwz.length() > 0) {
                try {
                    // A string that is not valid JSON, or a non-numeric height, is swallowed by
                    // the catch. The position string is still stored and message 16 is still sent.
                    JSONObject jsonData = new JSONObject(imgwz);
                    String imgweight = jsonData.optString("height", "0");
                    // Converts a height measured on a 375-wide page into device pixels. On a
                    // 1080-wide screen the factor is 1080/375 = 2.88, so a page height of 500
                    // becomes 1440. If that exceeds c_screen_h, cropping is flagged.
                    Float p_scale = Float.valueOf(c_screen_w) / 375f;
                    Float y_scale = Float.valueOf(imgweight) * p_scale;
                    // i_tmp_iscp is only ever set to 1 here and never reset in this method. A
                    // later short image keeps the flag from an earlier tall one.
                    if ((int) (y_scale.floatValue()) > c_screen_h) i_tmp_iscp = 1;
                } catch (Exception e) {
                }
            }
            c_tmp_zjsy_bgwz = imgwz;
            Message msg = new Message();
            msg.what = 16;// 铺图图片传图，加载下一步界面
            load_handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void read3dimgdata(String imgwz, String isrstp, String wjpth) {
            c_tmp_zjsy_bgwz = imgwz;
            Message msg = new Message();
            msg.what = 17;// 铺图图片传图，加载下一步界面
            load_handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void readziprectdata(final float tmp_l, final float tmp_t,
                                    final float tmp_w, final float tmp_h, final float tmp_c) {
            // Debounces rapid rectangle updates from the page. Each call cancels the pending run,
            // so imgzippost runs once, with the last values, 500 ms after the calls stop.
            if (imgzipRunnable != null) {
                imgzipHandler.removeCallbacks(imgzipRunnable);
            }
            imgzipRunnable = new Runnable() {
                @Override
                public void run() {
                    imgzippost(tmp_l, tmp_t, tmp_w, tmp_h, tmp_c);
                }
            };
            imgzipHandler.postDelayed(imgzipRunnable, 500);
        }
    }

    public class AxPTAdapter extends BaseAdapter {
        private Context context;
        private String[] data;
        private int ifs;

        public AxPTAdapter(Context context, int showflag, String[] data) {
            this.context = context;
            this.data = data;
            this.ifs = showflag;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int i) {
            return data[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.grid_item_txt, parent, false);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.txt_griditem);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Set text
            String disstr = data[position];
            if (ifs == 2) {
                // In mode 2 each entry is "key_label". The label after the first underscore is
                // shown, and the whole entry is shown when there is no underscore.
                String[] mslbdcp = data[position].split("_");
                if (mslbdcp.length > 1) {
                    disstr = mslbdcp[1];
                }
            }
            holder.textView.setText(disstr);

            // Set click listener on the item
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ifs == 2) {
                        String[] mslbdcp = data[position].split("_");
                        // The key before the underscore is passed to the page as a quoted string.
                        // In other modes the entry is inserted unquoted, so it must be a valid
                        // JavaScript expression such as a number.
                        mWebmainView.loadUrl("javascript:displayPattern('" + mslbdcp[0] + "');");
                    } else {
                        mWebmainView.loadUrl("javascript:displayNumber(" + data[position] + ");");
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }


    public class ColorGridAdapter extends BaseAdapter {
        private Context context;
        private int[] colors;
        private int selectedPosition = 0;

        public ColorGridAdapter(Context context, int[] colors) {
            this.context = context;
            this.colors = colors;
        }

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private void setPosition(int i) {
            selectedPosition = i;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_color, null);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.img_item_color);
            ImageView imagech = (ImageView) convertView.findViewById(R.id.img_item_chk);
            // Position 0 is the "restore original colour" cell. It shows a fixed drawable instead
            // of its colour value.
            if (position == 0)
                imageView.setBackgroundResource(R.drawable.bg_x4);
            else
                imageView.setBackgroundColor(colors[position]);
            if (position == selectedPosition) {
                imagech.setVisibility(View.VISIBLE);
            } else {
                imagech.setVisibility(View.GONE);
            }

            // 设置点击事件监听器
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        // Choosing cell 0 restores the previous colour saved in
                        // cur_hl_txt_oldcolor. Other cells only set the temporary colour.
                        cur_hl_txt_color = cur_hl_txt_oldcolor;
                        c_tmp_spset_font_color = cur_hl_txt_oldcolor;
                    } else {
                        // Drops the alpha byte and formats RGB as six hex digits. For example,
                        // 0xFF12AB34 becomes "#12AB34".
                        c_tmp_spset_font_color = String.format("#%06X",
                                (0xFFFFFF & colors[position]));
                    }
                    readdttxtshow(); // 修改颜色
                    // 切换选中状态
                    selectedPosition = position;
                    notifyDataSetChanged(); // 更新适配器显示
                }
            });

            return convertView;
        }
    }

    public class FontGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        ViewHolder list_holder = null;
        private Vector<ListViewModel> mModels;
        private int selectedPosition = 0;

        private FontGridAdapter(Context context) {
            this.mModels = new Vector<ListViewModel>();
            mInflater = LayoutInflater.from(context);
        }

        /*
         * 加入
         */
        private void addFontsListView(String list_model_id,
                                      String list_model_pic, String list_model_title, String list_model_isfs,
                                      String list_model_date, String list_model_istj, int list_model_isys) {
            ListViewModel model = new ListViewModel();
            model.list_model_id = list_model_id;
            model.list_model_pic = list_model_pic;
            model.list_model_title = list_model_title;
            model.list_model_isfs = list_model_isfs;
            model.list_model_date = list_model_date;
            model.list_model_istj = list_model_istj;
            model.list_model_isys = list_model_isys;
            mModels.add(model);
        }

        private void setPosition(int i) {
            selectedPosition = i;
            notifyDataSetChanged();
        }

        /*
         * 清除
         */
        private void clean() {
            mModels.clear();
        }

        /*
         * 删除
         */
        private void clear(int position) {
            mModels.remove(position);
        }

        public int getCount() {
            return mModels.size();
        }

        public Object getItem(int i) {
            // Out-of-range indexes return null instead of throwing. getView itself reads mModels
            // directly and does not share this guard.
            if (i >= getCount())
                return null;
            else
                return mModels.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            list_holder = null;
            // Returns the model by position and assumes the index is within the list.
            final ListViewModel model = mModels.get(position);
            // Entries with an empty id get no view setup. A fresh convertView may then be null
            // when returned.
            if (model.list_model_id.length() != 0) {
                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.grid_item_color, null);
                    list_holder.vh_pic = ((ImageView) convertView.findViewById(R.id.img_item_color));
                    list_holder.vh_sel = ((ImageView) convertView.findViewById(R.id.img_item_chk));
                    list_holder.vh_tstb = ((ImageView) convertView.findViewById(R.id.img_item_tstb));
                    list_holder.vh_down = ((ImageView) convertView.findViewById(R.id.img_item_down));

                    // Fits five cells across the display value minus a 25-pixel margin. For
                    // example, (1080 - 25) / 5 = 211.
                    int i_pic_w = (((pubapplication) getApplication()).c_pub_cur_displaymetrics - 25) / 5;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i_pic_w, ViewGroup.LayoutParams.WRAP_CONTENT);
                    list_holder.vh_pic.setLayoutParams(layoutParams);
                    // The check mark image is fixed once per inflated cell. Only its visibility
                    // changes on rebind.
                    list_holder.vh_sel.setImageResource(R.drawable.yz_bok);
                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }
                // Position 0 is the default-font entry and always shows the bundled preview image.
                if (position == 0) {
                    Glide.with(PhotoPTView.this).load(R.drawable.bg_mrzt).into(list_holder.vh_pic);
                } else {
                    Glide.with(PhotoPTView.this).load(model.list_model_pic).into(list_holder.vh_pic);
                }

                if (model.list_model_istj.equalsIgnoreCase("1")) {
                    list_holder.vh_tstb.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_tstb.setVisibility(View.GONE);
                }
                // list_model_isys of 0 marks a font that is not yet on the device. It shows the
                // download icon and triggers the download prompt on click.
                if (model.list_model_isys == 0) {
                    list_holder.vh_down.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_down.setVisibility(View.GONE);
                }
                if (position == selectedPosition) {
                    list_holder.vh_sel.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_sel.setVisibility(View.GONE);
                }
                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The default font restores the saved font, clears the key and source, and
                        // tells the page to drop its custom font CSS.
                        if (position == 0) {
                            cur_hl_txt_fonts = cur_hl_txt_oldfonts;
                            cur_hl_txt_fontkey = "";
                            cur_hl_txt_fontly = "";
                            readdttxtshow(); // 修改字体
                            // 切换选中状态
                            selectedPosition = position;
                            fontGridAdapter.notifyDataSetChanged(); // 更新适配器显示
                            mWebmainView.loadUrl("javascript:newupdateFontCss('','',0);");
                            return;
                        }
                        // An undownloaded font starts a download after confirmation, replacing its
                        // ".ttf" file name suffix with ".ftep". The selection is not changed,
                        // because of the return.
                        if (model.list_model_isys == 0) {
                            // 字体下载提示
                            AlertDialog isExit = new AlertDialog.Builder(PhotoPTView.this)
                                    .setTitle(R.string.hint_title)
                                    .setMessage(getResources().getString(R.string.font_downhint))
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 开始下会字体进度框
                                            ((pubapplication) getApplication()).downfile_Bar = new ProgressDialog(PhotoPTView.this);
                                            ((pubapplication) getApplication()).downfile_Bar.setTitle(R.string.hint_title);
                                            ((pubapplication) getApplication()).downfile_Bar.setMessage(getResources().getString(R.string.font_downloading));
                                            ((pubapplication) getApplication()).downfile_Bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                            ((pubapplication) getApplication()).downfile_Bar.setCanceledOnTouchOutside(false);
                                            // 开始下载字体文件
                                            String ftry = model.list_model_date.replace(".ttf", ".ftep");
                                            ((pubapplication) getApplication()).ttf_downFile(
                                                    ((pubapplication) getApplication()).c_cur_fonts_path + model.list_model_date,
                                                    ftry, 3, 1); // 字体
                                        }
                                    })
                                    .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                            return;
                        }
                        cur_hl_txt_fontkey = model.list_model_date;
                        cur_hl_txt_fontly = model.list_model_isfs;
                        cur_hl_txt_fonts = cur_hl_txt_fontkey;
                        // Keeps the file name up to the first dot as the font name. For example,
                        // "abc.ttf" gives "abc". Names of length 0 or 1 are kept as they are.
                        if (cur_hl_txt_fonts.length() > 1)
                            cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf("."));
                        readdttxtshow(); // 修改字体
                        // 切换选中状态
                        selectedPosition = position;
                        fontGridAdapter.notifyDataSetChanged(); // 更新适配器显示
                    }
                });
            }
            return convertView;
        }

        private final class ViewHolder {
            public ImageView vh_pic;
            public ImageView vh_sel;
            public ImageView vh_tstb;
            public ImageView vh_down;
        }
    }

    //手机绘图 所需图片自定义GridView列表填充支持类
    public class GVbgpicAdapter extends BaseAdapter {
        private ViewHolder list_bgholder=null;
        private Context mContext;
        private List<String> mPaths;

        public GVbgpicAdapter(Context context, List<String> paths) {
            // The application context is kept instead of the activity, so rows are inflated
            // without the activity's theme.
            mContext = context.getApplicationContext();
            mPaths = paths;
        }

        public int getCount() {
            return this.mPaths.size();
        }

        /**
         * Positions past the end yield null instead of throwing, unlike getView, which indexes
         * mPaths directly.
         */
        public Object getItem(int position) {
            if (position>=getCount()) {
                return null;
            }else{
                return this.mPaths.get(position);
            }
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            // The holder is a single field shared by all calls rather than a local, so it is reset
            // here and only valid for the duration of one getView call.
            list_bgholder=null;
            if (view == null) {
                list_bgholder=new ViewHolder();
                view= LayoutInflater.from(mContext).inflate(R.layout.photocllistview,null);
                list_bgholder.vh_bgimg=view.findViewById(R.id.img_photocllistview);
                list_bgholder.vh_btntxt=view.findViewById(R.id.txt_photocllistview);

                // Copying the existing params keeps the layout's other settings while forcing the
                // thumbnail to the photo_thum_77 by photo_thum_80 dimensions; this runs only on
                // inflation, so recycled views already carry it.
                RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(list_bgholder.vh_bgimg.getLayoutParams());
                layoutParams.width=getResources().
                        getDimensionPixelSize(R.dimen.photo_thum_77);
                layoutParams.height=getResources().
                        getDimensionPixelSize(R.dimen.photo_thum_80);
                list_bgholder.vh_bgimg.setLayoutParams(layoutParams);
                view.setTag(list_bgholder);
            }else {
                list_bgholder=(ViewHolder) view.getTag();
            }
            //设置相应值
            list_bgholder.vh_btntxt.setVisibility(View.GONE);
            // An empty string at a position hides the thumbnail's content update and click handler
            // but still returns the recycled row, so a reused view keeps the image and listener of
            // whatever row it last showed.
            if (mPaths.get(position).length()>0) {
                //前15项按位置指定图标，其余从网络加载
                switch(position){
                    case 0:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.panel_add_icon);//添加背景
                        break;
                    case 1:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x4);
                        break;
                    case 2:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_cyan);
                        break;
                    case 3:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_grey);
                        break;
                    case 4:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_navyblue);
                        break;
                    case 5:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);
                        break;
                    case 6:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);
                        break;
                    case 7:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown);
                        break;
                    case 8:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);
                        break;
                    case 9:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange);
                        break;
                    case 10:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);
                        break;
                    case 11:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple);
                        break;
                    case 12:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);
                        break;
                    case 13:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white);
                        break;
                    case 14:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);
                        break;
                    // Positions from 15 on are loaded from the path string itself as a 60 by 60
                    // thumbnail, with the loading drawable shown until it arrives.
                    default:
                        //显示网络缩略图
                        ImageManager2.from(mContext).displayImage(list_bgholder.vh_bgimg,
                                mPaths.get(position), R.drawable.loading, 60,60, 0,
                                1);
                        break;
                }
                //按钮
                final int lvnum=position;
                // The listener is replaced on every bind, and lvnum is captured per call, so a
                // recycled view always acts for its current position rather than the one it was
                // inflated for.
                list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v) {
                        switch(lvnum){
                            case 0:
                                // Position 0 is the "add background" tile; choosing item 0 or item
                                // 1 in the alert starts the single-image selector with request
                                // codes 1008 or 1009, which the activity's result handling must
                                // tell apart.
                                String[] gselect_photo_item_xc=getResources().
                                        getStringArray(R.array.select_photo_item_xc);
                                MMAlert.showAlert(PhotoPTView.this,
                                        getResources().getString(R.string.
                                                nav_changebg), gselect_photo_item_xc,
                                        null, new MMAlert.OnAlertSelectId() {
                                            @Override
                                            public void onClick(int whichButton) {
                                                switch (whichButton) {
                                                    case 0:
                                                        ImageSelector.builder()
                                                                .useCamera(false)  //设置是否使用拍照
                                                                .setSingle(true)  //设置是否单选
                                                                .canPreview(false)  //是否点击放大图片查看，默认为true
                                                                .start(PhotoPTView.this,
                                                                        1008);
                                                        break;
                                                    case 1:
                                                        ImageSelector.builder()
                                                                .useCamera(false)  //设置是否使用拍照
                                                                .setSingle(true)  //设置是否单选
                                                                .canPreview(false)  //是否点击放大图片查看，默认为true
                                                                .start(PhotoPTView.this, 1009);
                                                        break;
                                                }
                                            }
                                        });
                                break;
                            case 1:
                                // Mode 0 with an empty colour argument; modes 1 pass a hex colour
                                // and mode 2 passes an image URL, matching the icons set for the
                                // same positions in getView.
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(0,'','"+c_cur_ptmb_type+"');");
                                break;
                            case 2:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#2ba245','"+c_cur_ptmb_type+"');");
                                break;
                            case 3:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#d9d6d8','"+c_cur_ptmb_type+"');");
                                break;
                            case 4:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#12ada9','"+c_cur_ptmb_type+"');");
                                break;
                            case 5:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#000000','"+c_cur_ptmb_type+"');");
                                break;
                            case 6:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#0000ff','"+c_cur_ptmb_type+"');");
                                break;
                            case 7:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#a67d3d','"+c_cur_ptmb_type+"');");
                                break;
                            case 8:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#00ff00','"+c_cur_ptmb_type+"');");
                                break;
                            case 9:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#ff7a00','"+c_cur_ptmb_type+"');");
                                break;
                            case 10:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#ff6ec7','"+c_cur_ptmb_type+"');");
                                break;
                            case 11:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#ff00ff','"+c_cur_ptmb_type+"');");
                                break;
                            case 12:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#ff0000','"+c_cur_ptmb_type+"');");
                                break;
                            case 13:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#ffffff','"+c_cur_ptmb_type+"');");
                                break;
                            case 14:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#ffff00','"+c_cur_ptmb_type+"');");
                                break;
                            default:
                                //将地址中的 mpbg_x 前缀换成 mpbg_
                                String PageColor=
                                        m_loc_list_bgpic.get(lvnum).replace(tmp_web_bg_x,tmp_web_bg_b);

                                // The URL, the colour and c_cur_ptmb_type are spliced into a
                                // JavaScript string literal inside single quotes, so a value
                                // containing a quote or backslash would end the literal early; any
                                // new value passed here must be free of those characters.
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(2,'"+PageColor+"','"+c_cur_ptmb_type+"');");
                                break;
                        }

                    }
                });
            }
            return view;
        }

        public final class ViewHolder {
            public ImageView vh_bgimg;//大图
            public TextView vh_btntxt;
        }
    }

    //页面尺寸方案
    public class GVccmbAdapter extends BaseAdapter {
        private ViewHolder list_bgholder=null;
        private Context mContext;
        private List<String> mPaths;

        public GVccmbAdapter(Context context, List<String> paths) {
            mContext = context.getApplicationContext();
            mPaths = paths;
        }

        public int getCount() {
            return this.mPaths.size();
        }

        public Object getItem(int position) {
            if (position>=getCount()) {
                return null;
            }else{
                return this.mPaths.get(position);
            }
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            list_bgholder=null;
            if (view == null) {
                list_bgholder=new ViewHolder();
                view= LayoutInflater.from(mContext).inflate(R.layout.listmainviewpt,null);
                list_bgholder.vh_pic=view.findViewById(R.id.img_listmainviewpt_pic);
                list_bgholder.vh_name=view.findViewById(R.id.txt_listmainviewpt_name);
                list_bgholder.vh_ftstb=view.findViewById(R.id.fLay_listmainviewpt_tstb);
                list_bgholder.vh_txt=view.findViewById(R.id.txt_listmainviewpt_txt);

                // Size is applied to the text view, not an image, since the text label is the only
                // visible and clickable part here.
                RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(list_bgholder.vh_txt.getLayoutParams());
                layoutParams.width=getResources().
                        getDimensionPixelSize(R.dimen.photo_thum_80);
                layoutParams.height=getResources().
                        getDimensionPixelSize(R.dimen.hd_sort);
                list_bgholder.vh_txt.setLayoutParams(layoutParams);
                list_bgholder.vh_txt.setTextSize(10);

                view.setTag(list_bgholder);
            }else {
                list_bgholder=(ViewHolder) view.getTag();
            }
            // Every shared row layout part except the text is hidden on each bind, because this
            // adapter reuses the list row layout and shows only its caption.
            list_bgholder.vh_pic.setVisibility(View.GONE);
            list_bgholder.vh_name.setVisibility(View.GONE);
            list_bgholder.vh_ftstb.setVisibility(View.GONE);
            list_bgholder.vh_txt.setVisibility(View.VISIBLE);
            //设置相应值
            if (mPaths.get(position).length()>0) {
                list_bgholder.vh_txt.setText(mPaths.get(position));

                //按钮
                final int lvnum=position;
                list_bgholder.vh_txt.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v) {
                        // Each position maps to a page width and height in pixels passed to
                        // onlyweblay; position 0 passes 0 by 0, and positions 1 and 6 both give
                        // 1242 by 2208. Positions above 14 do nothing when tapped.
                        switch(lvnum){
                            case 0:
                                onlyweblay(0f,0f);
                                break;
                            case 1:
                            case 6:
                                onlyweblay(1242f,2208f);
                                break;
                            case 2:
                                onlyweblay(1242f,1242f);
                                break;
                            case 3:
                                onlyweblay(1242f,1656f);
                                break;
                            case 4:
                                onlyweblay(900f,500f);
                                break;
                            case 5:
                                onlyweblay(413f,579f);
                                break;
                            case 7:
                                onlyweblay(595f,842f);
                                break;
                            case 8:
                                onlyweblay(1125f,633f);
                                break;
                            case 9:
                                onlyweblay(900f,383f);
                                break;
                            case 10:
                                onlyweblay(520f,416f);
                                break;
                            case 11:
                                onlyweblay(500f,750f);
                                break;
                            case 12:
                                // Positions 12 and 13 are the landscape forms of 1 and 3, with
                                // width and height swapped.
                                onlyweblay(2208f,1242f);
                                break;
                            case 13:
                                onlyweblay(1656f,1242f);
                                break;
                            case 14:
                                onlyweblay(750f,500f);
                                break;
                        }

                    }
                });
            }
            return view;
        }

        public final class ViewHolder {
            public ImageView vh_pic;
            /**
             * vh_bigpic and vh_selok are never looked up or set by this adapter, so they remain
             * null.
             */
            public ImageView vh_bigpic;
            public ImageView vh_selok;
            public FrameLayout vh_ftstb;
            public TextView vh_txt;
            public TextView vh_name;
        }
    }
}
