package com.ixvevio.qpqj;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoPTView extends LanBaseActivity {

    private WebView mWebmainView = null;

    private float i_tmp_moren_w = 351;
    private float i_tmp_moren_h = 351;
    private float i_tmp_pic_bl = 1;
    private double c_dh_ksms = 1.5;
    private String c_cur_gif_pic = "";
    private String c_cur_ptmb_width = "351";
    private String c_cur_ptmb_height = "351";
    private String c_cur_ptmb_pic = "";
    private int c_cur_scsp_fs = 1;
    private String c_tmp_zjsy_bgwz = "";
    private String cur_mp3_url =  "";

    private String tmp_dhid = "dh" + System.currentTimeMillis();
    private String tmp_resizemp4 = "zpqq_resize_tmp.mp4";

    private Handler load_handler;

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

}
