package com.ixvevio.qpqj;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class PhotoPTView extends LanBaseActivity {
    TextView txt_photoptview_tpzipytdx, txt_photoptview_tpzipyshdx, txt_photoptview_tpzipcjcc, txt_photoptview_tpzipytcc, txt_photoptview_tpzipyshcc; //大小分辨率类信息
    TextView txt_photoptview_tpzipsize, txt_photoptview_tpzipzl, txt_photoptview_tpziphint; //图片压缩
    LinearLayout lay_photoptview_tpzip; //压缩层

    SeekBar sbar_photoptview_tpzipsize, sbar_photoptview_tpzipzl; //进度条
    private boolean c_tmp_is_progress = false;
    private float i_tmp_moren_w = 351;
    private float i_tmp_moren_h = 351;
    private float cur_imgCat_W = 0;
    private float cur_imgCat_H = 0;
    private float c_tmp_zip_w = 0;
    private float c_tmp_zip_h = 0;
    private int c_tmp_zip_size = 100; //默认为100%
    private int c_tmp_zip_zl = 100; //默认为100%质量

    private Bitmap b_tmp_yuan_bmap = null;
    private Bitmap b_tmp_cat_bmap = null;
    private String c_tmp_yuan_pic = ""; //原始图片

    private Uri c_tmp_save_nameuri; //保存图片路径uri
    private String c_tmp_save_pathname = ""; //保存图片路径(路径+文件名)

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

}
