package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MMAlert;
import com.ixvevio.qpqj.tools.MusicPlayer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.io.ByteArrayOutputStream;

public class PhotoPTView extends LanBaseActivity {

    private WebView mWebmainView=null; //设置WebView主控件
    Button btn_photoptview_mbsel;
    Button btn_photoptview_yssel;
    Button btn_photoptview_gifsel;
    Button btn_photoptview_yhsel;
    Button btn_photoptview_ccsel;
    LinearLayout hsview_photoptview_ys;
    HorizontalScrollView hsview_photoptview_mb;
    private WebView show_photoptview_dhwv;
    RelativeLayout rlay_photoptview_dhwv;
    FrameLayout flay_photoptview_edit;
    TextView  txt_photoptview_title;
    private String[] txt_cynums= new String[] { "1","3","6","8","9","10","11","12","16","18","20","21","22","28","33","36","66","68","88","99"} ;
    private int c_afferent_fs=0; //返回类型
    private String c_afferent_flag="0"; //会员标志
    private int i_tmp_iscp=0;  //图片裁剪标志
    /**
     * Default video output is 750x750 pixels. Messages 18 and 22 pass these on to the resize and
     * conversion.
     */
    private int i_tmp_mp4_w=750;
    private int i_tmp_mp4_h=750;
    private float c_tmp_zip_w=0;  //图片压缩大小
    private float c_tmp_zip_h=0;
    /**
     * JPEG quality 0 to 100, used when measuring the compressed crop size. 100 means the least
     * compression.
     */
    private int c_tmp_zip_zl=100; //图片压缩质量
    private Bitmap b_tmp_yuan_bmap=null;  //原图图片
    private Bitmap b_tmp_cat_bmap=null;  //裁剪图片
    private String c_tmp_yuan_pic="";  //留下原图
    private String c_tmp_dh_w="0";
    private String c_tmp_dh_h="0";
    private String c_tmp_dh_top="0";
    private String c_tmp_dh_left="0";
    LinearLayout lay_photoptview_yhset;
    LinearLayout lay_photoptview_chicun;
    private String c_cur_ptmb_mbid=""; //标识
    private String c_cur_ptmb_falg="0"; //分享标志
    private String c_cur_ptmb_width="351"; //模板宽度
    private String c_cur_ptmb_height="351"; //模板高度
    private String c_cur_ptmb_pic="";       //动画贴纸图片
    ImageView img_photoptview_queren;
    TextView txt_photoptview_queren;
    private ProgressDialog progressDialog;
    RelativeLayout ray_photoptview_music;
    TextView txt_photoptview_tpzipyshcc;
    TextView txt_photoptview_tpzipyshdx;
    TextView txt_photoptview_tpzipcjcc;
    private String c_tmp_zjsy_isbg="1"; //图片是否合成(0是，否则不）
    private String c_tmp_zjsy_bgwz="";    //合成的WZ
    private int c_tmp_3d_fs=1;
    private final int REQUEST_PIC_CODE=1007;     //选择模板背景图片
    private final int REQUEST_PICBG_CODE=1008;     //选择模板背景图片
    private final int REQUEST_PICBGCJ_CODE=1009;     //选择模板背景图片
    private final int RETURN_CLIP_CODE=1010; //显示图片裁剪页面
    private final int PERMISSION_WRITE_CODE_C =2004;
    private final int RETURN_PAYJS_CODE=1003;
    private final int REQUEST_SYPIC_CODE=1011;
    private final int REQUEST_CODE_3D_SEL =1012;
    private final int REQUEST_CODE_3D_PIC =1013;
    private final int RETURN_CODE_MP3=2001;
    /**
     * One player per screen. Removing the animation pauses it rather than releasing it.
     */
    private MusicPlayer cur_mp3play=new MusicPlayer();
    private String cur_mp3_url="";
    private int c_tmp_iscrepdf=2;  //生成PDF时当前HD图形
    /**
     * The millisecond timestamp gives this screen's animation element an id. The same id is later
     * used to delete that element.
     */
    private String tmp_dhid="dh"+System.currentTimeMillis();  //当前动画标识ID
    private boolean c_tmp_ishd_flag=false;
    // region 初始化各分享监听类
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
    // region 同时处理分享与收藏监听类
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
    };
    // endregion
    /**
     * 加载线程
     */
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
}
