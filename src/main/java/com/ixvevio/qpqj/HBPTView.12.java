package com.ixvevio.qpqj;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class HBPTView extends LanBaseActivity {

    LinearLayout lay_hbptview_fontset;
    EditText txt_hbptview_edit;
    FrameLayout flay_hbptview_edit;
    RelativeLayout rlay_hbptview_txtset;
    RelativeLayout rlay_hbptview_imgset;

    InputMethodManager tmp_cur_imm;

    private WebView mWebmainView = null;

    private float i_tmp_moren_w = 351;
    private float i_tmp_moren_h = 351;
    private String c_cur_gif_pic = "";
    private String c_cur_ptmb_pic = "";

    private int c_cur_scsp_fs = 1;

    private String cur_mp3_url = "";

    private String c_tmp_img_locstr = "http://androidimg_";
    private String tmp_dhid = "dh" + System.currentTimeMillis();

    private Handler load_handler;

    //设置信息
    private int c_tmp_spset_font_wz = 0;
    private String c_tmp_spset_font_size = "";
    private String c_tmp_spset_font_color = "";
    private String c_tmp_spset_txt_lineH = "";
    private String c_tmp_spset_txt_jj = "";
    private String c_tmp_spset_txt_jc = "";
    private String c_tmp_spset_txt_xhx = "";
    private String c_tmp_spset_txt_xt = "";
    private String c_tmp_spset_txt_zg = "";
    private String c_tmp_spset_txt_opacity = ""; //透明度
    private String c_tmp_spset_txt_radius = ""; //弧度
    private int c_tmp_spset_img_zindex = -999;
    private int c_tmp_spset_img_rotate = -1;
    private int c_tmp_spset_txt_zindex = -999;

    private boolean c_tmp_edit_flag = false;

    //文字当前设置信息
    private String cur_hl_itemid = "";
    private String cur_hl_txt = "";
    private String cur_hl_txt_color = "";
    private String cur_hl_txt_bgcolor = "";
    private String cur_hl_txt_align = "";
    private String cur_hl_txt_size = "";
    private String cur_hl_txt_fonts = "";
    private String cur_hl_txt_fontkey = "";
    private String cur_hl_txt_lineH = "";
    private String cur_hl_txt_jj = "";
    private String cur_hl_txt_jc = "";
    private String cur_hl_txt_xhx = "";
    private String cur_hl_txt_xt = "";
    private String cur_hl_txt_zg = "";
    private String cur_hl_txt_zdhh = "";

    private boolean c_tmp_isyouedit_flag = false; //有修改参数标记
    private boolean c_tmp_cur_isaddtxt = false; //是否是新增的文字

    //把图片切成3x3九张并逐张保存到相册，返回结果提示
    private String imgcutnine(Bitmap bitmap) {
        if (bitmap != null) {
            int pieceNo = 1;
            Boolean.valueOf(true);
            int pieceW = bitmap.getWidth() / 3;
            int pieceH = bitmap.getHeight() / 3;
            int savedCount = 0;
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 3; col++) {
                    // Offsets are col*pieceW and row*pieceH, and integer division drops any
                    // remainder. For example, a 1000 px wide image gives 333 px pieces, so the
                    // last 1 px column is never saved.
                    Bitmap piece = Bitmap.createBitmap(bitmap, col == 0 ? 0 : col * pieceW, row == 0 ? 0 : row * pieceH, pieceW, pieceH);
                    String fileName = pieceNo + "_\u52079\u56fe_" + System.currentTimeMillis() + ".jpg";
                    pieceNo++;
                    // Each piece is recycled inside savejttofile whether or not the save
                    // succeeded.
                    if (savejttofile(piece, fileName)) {
                        savedCount++;
                    }
                }
            }
            // This recycles the caller's bitmap, so the caller must not draw or reuse it after
            // this returns.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
            // The count reports only the pieces that were actually written, which may be fewer
            // than 9.
            return "\u56fe\u7247\u4fdd\u5b58\u6210\u529f\uff0c\u603b\u51719\u5f20\u56fe\uff0c\u6210\u529f\u4fdd\u5b58"
                    + savedCount + "\u5f20";
        }
        return "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u8bd5";
    }

    //保存图片到临时目录并复制到公共相册，通知媒体库扫描
    private boolean savejttofile(Bitmap bitmap, String fileName) {
        // The bitmap is first written to the app's temp directory at quality 100. The public copy
        // below is always made from that temp file.
        boolean saved = ((pubapplication) getApplication())
                .Bitmaptofile(bitmap, ((pubapplication) getApplication()).PIC_TEMP_MYPATH + fileName, 100);
        if (saved) {
            Uri uri;
            // On API 29 and later the public Pictures collection is reached through
            // copyFileToPubStore rather than a direct file path.
            if (Build.VERSION.SDK_INT >= 29) {
                uri = ((pubapplication) getApplication())
                        .copyFileToPubStore(this, ((pubapplication) getApplication()).PIC_TEMP_MYPATH + fileName, fileName,
                        Environment.DIRECTORY_PICTURES);
            } else {
                // Older devices use DCIM/Camera when it exists, and fall back to the DCIM root
                // otherwise.
                String dcimDir = ((pubapplication) getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
                if (!new File(dcimDir).exists()) {
                    dcimDir = ((pubapplication) getApplication()).PUB_DCIM_PATH;
                }
                if (((pubapplication) getApplication())
                        .copyFile(((pubapplication) getApplication()).PIC_TEMP_MYPATH + fileName, dcimDir + fileName)) {
                    uri = Uri.fromFile(new File(dcimDir + fileName));
                } else {
                    uri = null;
                }
            }
            if (uri != null) {
                // The scan broadcast makes the new file show up in the gallery. It is skipped when
                // the copy failed, since there is nothing to scan.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(uri);
                sendBroadcast(intent);
            }
        }
        // The bitmap passed in is recycled on every path, so callers hand over ownership.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
        // This reports only the temp-file write. A failed public copy still returns true.
        return saved;
    }

    //截取网页画面，与背景视频、音乐和gif叠加合成mp4
    private void webpicgiftomp4(int gifX, int gifY, int gifW, int gifH) {
        String extraArgs = "";
        c_cur_gif_pic = "";
        String picName = "zppt_" + System.currentTimeMillis() + ".jpg";
        String picPath = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + picName;
        // The drawing cache must be enabled before getDrawingCache, and it is disabled again right
        // after the capture.
        mWebmainView.setDrawingCacheEnabled(true);
        Bitmap drawingCache = mWebmainView.getDrawingCache();
        boolean saved;
        if (drawingCache != null) {
            int scspFs = this.c_cur_scsp_fs;
            int outH;
            int outW;
            if (scspFs == 2) {
                outH = 2280;
                outW = 1500;
            } else {
                outH = 1140;
                outW = 750;
            }
            // A square layout (width equal to height) uses a square height. Mode 2 gives 1500x1500
            // and any other mode gives 750x750; non-square layouts use 1500x2280 or 750x1140.
            int targetH = i_tmp_moren_w == i_tmp_moren_h ? scspFs == 2 ? 1500 : 750 : outH;
            saved = ((pubapplication) getApplication())
                    .Bitmaptofile(((pubapplication) getApplication()).PicdecodeFile_4(drawingCache, outW, targetH), picPath, 100);
        } else {
            // Failures are reported to load_handler as message 10, with the text in "msg_b".
            Message message = new Message();
            message.what = 10;
            Bundle bundle = new Bundle();
            bundle.putString("msg_b",
                    getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
            message.setData(bundle);
            load_handler.sendMessage(message);
            saved = false;
        }
        mWebmainView.setDrawingCacheEnabled(false);
        // This page call runs only after the capture, so it cannot affect the saved picture.
        mWebmainView.loadUrl("javascript:showgifpic(1,'" + tmp_dhid + "');");
        if (drawingCache != null && !drawingCache.isRecycled()) {
            drawingCache.recycle();
            System.gc();
        }
        // The background video is chosen with the same size rules as the picture, so overlaying
        // the picture at 0:0 covers the frame exactly.
        int scspFs = this.c_cur_scsp_fs;
        int videoRes;
        String videoName;
        if (scspFs == 2) {
            videoRes = R.raw.no1500x2280_15;
            videoName = "1500x2280_15.mp4";
        } else {
            videoRes = R.raw.no750x1140_15;
            videoName = "750x1140_15.mp4";
        }
        if (i_tmp_moren_w == i_tmp_moren_h) {
            if (scspFs == 2) {
                videoRes = R.raw.no1500x1500_15;
                videoName = "1500x1500_15.mp4";
            } else {
                videoRes = R.raw.no750x750_15;
                videoName = "750x750_15.mp4";
            }
        }
        if (saved) {
            // A gif is only fetched for an http or https template picture. Otherwise c_cur_gif_pic
            // stays empty and the failure message is sent.
            if (c_cur_ptmb_pic.toLowerCase().substring(0, 7).equalsIgnoreCase("http://")
                    || c_cur_ptmb_pic.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")) {
                try {
                    c_cur_gif_pic = ((pubapplication) getApplication()).getImageURI(c_cur_ptmb_pic, "");
                } catch (Exception e) {
                    c_cur_gif_pic = "";
                }
            }
            if (c_cur_gif_pic.length() > 0) {
                //背景视频从raw资源复制到临时目录
                String videoPath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + videoName;
                try {
                    // The raw background video is copied only once and then reused on later runs.
                    // Copy errors are ignored, so a failed copy surfaces only when ffmpeg cannot
                    // read the file.
                    if (!new File(videoPath).exists()) {
                        InputStream input = getResources().openRawResource(videoRes);
                        FileOutputStream output = new FileOutputStream(videoPath);
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int read = input.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        output.close();
                        input.close();
                    }
                } catch (Exception e) {}
                String audioPath;
                if (this.cur_mp3_url.length() > 0) {
                    String mp3Url = this.cur_mp3_url;
                    String mp3Name = mp3Url.substring(mp3Url.lastIndexOf("/") + 1);
                    if (!new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH, mp3Name).exists()) {
                        audioPath = "";
                        try {
                            audioPath = ((pubapplication) getApplication()).getOkHttpImageURI(1, this.cur_mp3_url, mp3Name);
                        } catch (Exception e) {}
                    } else {
                        audioPath = this.cur_mp3_url;
                    }
                } else {
                    // With no music URL, the default track path in the video temp directory is
                    // used. It is created below if it is missing.
                    audioPath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + "moren_15.mp3";
                }
                //音乐不存在时使用默认音乐
                try {
                    // Whatever audio path was chosen, a missing file is filled with the bundled
                    // default track.
                    if (!new File(audioPath).exists()) {
                        InputStream input = getResources().openRawResource(R.raw.moren_15);
                        FileOutputStream output = new FileOutputStream(audioPath);
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int read = input.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        output.close();
                        input.close();
                    }
                } catch (Exception e) {}
                String outName = "zpqq_" + System.currentTimeMillis() + ".mp4";
                // Mode 2 adds explicit x264 settings at 30 fps and 5000k. Other modes pass no
                // extra encoder arguments.
                String encodeArgs = this.c_cur_scsp_fs == 2 ? "-c:v libx264 -crf 2 -preset slow -r 30 -b:v 5000k " : extraArgs;
                // The inputs are numbered in order: 0 is the video (first 10 s), 1 is the audio
                // (first 10 s), 2 is the captured picture and 3 is the looping gif. The picture is
                // laid over the video at 0:0, then the gif is scaled to gifW x gifH and laid over
                // at gifX,gifY.
                String cmd = "-y -t 10 -i " + videoPath + " -ss 00:00:00 -t 00:00:10 -i " + audioPath + " -i " + picPath
                        + " -ignore_loop 0 -i " + c_cur_gif_pic + " -filter_complex overlay=0:0[aa];[3:0]scale=" + gifW
                        + ":" + gifH + "[bb];[aa][bb]overlay=" + gifX + ":" + gifY + ":1 " + encodeArgs
                        + ((pubapplication) getApplication()).PIC_TEMP_MYPATH + outName;
                if (cmd.length() > 0) {
                    execFFmpegBinary(cmd, ((pubapplication) getApplication()).PIC_TEMP_MYPATH, outName, picPath, 2);
                }
            } else {
                Message message = new Message();
                message.what = 10;
                Bundle bundle = new Bundle();
                bundle.putString("msg_b",
                        getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
                message.setData(bundle);
                load_handler.sendMessage(message);
            }
            // This return keeps the failure message below from being sent after a successful or
            // already-reported run.
            return;
        }
        Message message = new Message();
        message.what = 10;
        Bundle bundle = new Bundle();
        bundle.putString("msg_b",
                getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
        message.setData(bundle);
        load_handler.sendMessage(message);
    }

    //更新当前图片的透明度、圆角、层级和旋转
    private void readdtimgshow() {
        // Any style change marks the page as edited.
        c_tmp_isyouedit_flag = true;
        String css;
        if (c_tmp_spset_txt_opacity.length() > 0) {
            // Opacity is kept on a 0-10 scale and turned into one decimal place. For example, "7"
            // becomes opacity:0.7.
            double opacity = Float.valueOf(c_tmp_spset_txt_opacity) / 10.0F;
            css = "opacity:" + String.format("%.1f", opacity) + ";";
        } else {
            css = "";
        }
        if (c_tmp_spset_txt_radius.length() > 0) {
            css = css + "borderRadius:" + c_tmp_spset_txt_radius + "px;";
        }
        // -999 marks an unset layer index. Any value above -100 counts as set.
        if (c_tmp_spset_img_zindex > -100) {
            css = css + "zindex:" + c_tmp_spset_img_zindex + ";";
        }
        // Rotation -1 means unset, so 0 degrees is still sent.
        String imgCss = c_tmp_spset_img_rotate > -1 ? css + "rotate:" + c_tmp_spset_img_rotate + ";" : css;
        mWebmainView.loadUrl("javascript:updateimghtml('" + cur_hl_itemid + "','" + imgCss + "');");
    }

    //更新当前文字的层级
    private void readdttxtcss() {
        c_tmp_isyouedit_flag = true;
        // Same -999 unset convention as the image layer index.
        String css = c_tmp_spset_txt_zindex > -100 ? "zindex:" + c_tmp_spset_txt_zindex + ";" : "";
        mWebmainView.loadUrl("javascript:updatetxthtml('" + cur_hl_itemid + "','" + css + "');");
    }

    private void readdttxtshow() {
        // Mode 1 is a live preview: the edit box stays open and empty text shows no warning.
        chkwebtext(null, txt_hbptview_edit.getText().toString(), 1);
    }

    //根据输入文字和设置生成html并更新或新增到网页，mode为0时同时关闭编辑框
    private void chkwebtext(View view, String text, int mode) {
        if (text.length() > 0) {
            // The html is rebuilt only when the text differs from the current item's plain text,
            // or when some style setting is present. Otherwise nothing is sent to the page.
            if (!Html.fromHtml(cur_hl_txt).toString().equalsIgnoreCase(text) || c_tmp_spset_font_size.length() > 0
                    || this.c_tmp_spset_font_wz > 0 || c_tmp_spset_font_color.length() > 0
                    || cur_hl_txt_fontkey.length() > 0 || cur_hl_txt_lineH.length() > 0 || cur_hl_txt_jj.length() > 0
                    || cur_hl_txt_jc.length() > 0 || cur_hl_txt_xhx.length() > 0 || cur_hl_txt_xt.length() > 0
                    || cur_hl_txt_zg.length() > 0) {
                // The font file is requested with a .ftep extension under c_tmp_img_locstr,
                // instead of the .ttf name.
                if (cur_hl_txt_fontkey.length() > 1) {
                    String fontFile = cur_hl_txt_fontkey.replace(".ttf", ".ftep");
                    mWebmainView.loadUrl("javascript:updateFontCss('" + cur_hl_txt_fonts + "','" + c_tmp_img_locstr + fontFile
                            + "');");
                }
                // Size, line height and spacing settings are stored without units, and "px" is
                // added here.
                if (c_tmp_spset_font_size.length() > 0) {
                    cur_hl_txt_size = c_tmp_spset_font_size + "px";
                }
                int fontAlign = this.c_tmp_spset_font_wz;
                if (fontAlign > 0) {
                    if (fontAlign == 1) {
                        cur_hl_txt_align = "left";
                    } else if (fontAlign == 2) {
                        cur_hl_txt_align = "center";
                    } else if (fontAlign == 3) {
                        cur_hl_txt_align = "right";
                    }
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
                // These four flags are copied even when empty, so clearing a setting also clears
                // it on the item.
                cur_hl_txt_jc = c_tmp_spset_txt_jc;
                cur_hl_txt_xhx = c_tmp_spset_txt_xhx;
                cur_hl_txt_xt = c_tmp_spset_txt_xt;
                cur_hl_txt_zg = c_tmp_spset_txt_zg;
                //替换会破坏js字符串或html的字符
                String html = text.replaceAll("'", "\u2018").replaceAll("\"", "\u201c").replaceAll("<", "\u300a")
                        .replaceAll(">", "\u300b").replaceAll("%", "\uff05").replaceAll("&", "&amp;")
                        .replaceAll(" ", "&nbsp;").replaceAll("\n\n\n", "\n<br>\n");
                if (cur_hl_txt_align.length() > 0 || cur_hl_txt_size.length() > 0 || cur_hl_txt_color.length() > 0
                        || cur_hl_txt_fonts.length() > 0 || cur_hl_txt_lineH.length() > 0 || cur_hl_txt_jj.length() > 0
                        || cur_hl_txt_jc.length() > 0 || cur_hl_txt_xhx.length() > 0 || cur_hl_txt_xt.length() > 0
                        || cur_hl_txt_zg.length() > 0) {
                    // A newline at index 0 is not counted, so such text takes the single-line
                    // branch.
                    int newlineIndex = html.indexOf("\n");
                    String emptyStyle = "";
                    if (newlineIndex > 0) {
                        //多行：每行一个div，外层div带样式
                        String[] lines = (html + "\n").split("\n");
                        String style;
                        if (cur_hl_txt_align.length() > 0) {
                            style = "text-align:" + cur_hl_txt_align + ";";
                        } else {
                            style = "";
                        }
                        if (cur_hl_txt_fonts.length() > 0) {
                            style = style + "font-family:" + cur_hl_txt_fonts + ";";
                        }
                        if (cur_hl_txt_lineH.length() > 0) {
                            style = style + "line-height:" + cur_hl_txt_lineH + ";";
                        }
                        if (cur_hl_txt_jj.length() > 0) {
                            style = style + "letter-spacing:" + cur_hl_txt_jj + ";";
                        }
                        if (cur_hl_txt_size.length() > 0) {
                            style = style + "font-size:" + cur_hl_txt_size + ";";
                        }
                        if (cur_hl_txt_color.length() > 0) {
                            style = style + "color:" + cur_hl_txt_color + ";";
                        }
                        if (cur_hl_txt_bgcolor.length() > 0) {
                            style = style + "background-color:" + cur_hl_txt_bgcolor + ";";
                        }
                        if (cur_hl_txt_jc.length() > 0) {
                            style = style + "font-weight:" + cur_hl_txt_jc + ";";
                        }
                        if (cur_hl_txt_xhx.length() > 0) {
                            style = style + "text-decoration:" + cur_hl_txt_xhx + ";";
                        }
                        if (cur_hl_txt_xt.length() > 0) {
                            style = style + "font-style:" + cur_hl_txt_xt + ";";
                        }
                        if (cur_hl_txt_zg.length() > 0) {
                            // Both xhx and zg write text-decoration. When both are set, the later
                            // one wins in CSS.
                            style = style + "text-decoration:" + cur_hl_txt_zg + ";";
                        }
                        String openTag = "<div style=\"" + (cur_hl_txt_zdhh.length() > 0
                                ? style + "word-wrap:break-word;white-space: normal;word-break: break-all;" : style) + "\">";
                        String body = "";
                        for (int index = 0; index < lines.length; index++) {
                            if (lines[index].length() > 0) {
                                body = body + "<div>" + lines[index] + "</div>";
                            }
                        }
                        html = openTag + body + "</div>";
                    } else {
                        //单行：对齐用div，其余样式用span
                        String prefix;
                        String suffix;
                        if (cur_hl_txt_align.length() > 0) {
                            prefix = "<div style=\"text-align:" + cur_hl_txt_align + ";\">";
                            suffix = "</div>";
                        } else {
                            prefix = "";
                            suffix = "";
                        }
                        String style = cur_hl_txt_fonts.length() > 0 ? "font-family:" + cur_hl_txt_fonts + ";" : emptyStyle;
                        if (cur_hl_txt_size.length() > 0) {
                            style = style + "font-size:" + cur_hl_txt_size + ";";
                        }
                        if (cur_hl_txt_color.length() > 0) {
                            style = style + "color:" + cur_hl_txt_color + ";";
                        }
                        if (cur_hl_txt_bgcolor.length() > 0) {
                            style = style + "background-color:" + cur_hl_txt_bgcolor + ";";
                        }
                        if (cur_hl_txt_jc.length() > 0) {
                            style = style + "font-weight:" + cur_hl_txt_jc + ";";
                        }
                        if (cur_hl_txt_xhx.length() > 0) {
                            style = style + "text-decoration:" + cur_hl_txt_xhx + ";";
                        }
                        if (cur_hl_txt_xt.length() > 0) {
                            style = style + "font-style:" + cur_hl_txt_xt + ";";
                        }
                        if (cur_hl_txt_zg.length() > 0) {
                            style = style + "text-decoration:" + cur_hl_txt_zg + ";";
                        }
                        // Auto-wrap styles are added only when cur_hl_txt_zdhh is non-empty.
                        if (cur_hl_txt_zdhh.length() > 0) {
                            style = style + "word-wrap:break-word;white-space: normal;word-break: break-all;";
                        }
                        if (cur_hl_txt_lineH.length() > 0) {
                            style = style + "line-height:" + cur_hl_txt_lineH + ";";
                        }
                        if (cur_hl_txt_jj.length() > 0) {
                            style = style + "letter-spacing:" + cur_hl_txt_jj + ";";
                        }
                        if (style.length() > 0) {
                            prefix = prefix + "<span style=\"" + style + "\">";
                            suffix = "</span>".concat(suffix);
                        }
                        html = prefix + html + suffix;
                    }
                }
                // New text gets a fresh "az" + time id. The flag is then cleared so later edits
                // update the same element.
                if (c_tmp_cur_isaddtxt) {
                    cur_hl_itemid = "az" + System.currentTimeMillis();
                    mWebmainView.loadUrl("javascript:AddElements(1,'" + cur_hl_itemid + "','" + html + "','',150,40);");
                    c_tmp_cur_isaddtxt = false;
                } else {
                    mWebmainView.loadUrl("javascript:updatedivhtml('" + cur_hl_itemid + "','" + html + "')");
                }
                // loadwebpz runs after both the add and update paths.
                loadwebpz(1000);
            }
            // Mode 0 closes the editor. The text and font panels come back only when
            // c_tmp_edit_flag is set.
            if (mode == 0) {
                flay_hbptview_edit.setVisibility(View.GONE);
                if (c_tmp_edit_flag) {
                    rlay_hbptview_txtset.setVisibility(View.VISIBLE);
                    lay_hbptview_fontset.setVisibility(View.VISIBLE);
                    rlay_hbptview_imgset.setVisibility(View.GONE);
                }
                // The keyboard is hidden only when a view was given to supply the window token.
                if (view != null && tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            }
            c_tmp_isyouedit_flag = true;
            return;
        }
        // Empty text never changes the page. In mode 0 it also shows a prompt dialog.
        if (mode == 0) {
            ((pubapplication) getApplication())
                    .showpubDialog(this, getResources().getString(R.string.hint_title),
                    getResources().getString(R.string.zppt_inputtxt));
        }
    }

}
