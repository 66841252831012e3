package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

import androidx.core.app.ActivityCompat;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MMAlert;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class PhotoPTView extends LanBaseActivity {
    String[] arr_tmp_txt;
    DisplayMetrics c_pub_dm;
    InputMethodManager tmp_cur_imm;
    private ProgressDialog progressDialog;
    private WebView mWebmainView = null;
    private String c_tmp_img_locstr = "https://" + "androidimg_";
    private View loadshowFramelayout = null;
    LinearLayout lay_photoptview_top;// 拼图编辑界面的div(包括设置、选模板)
    GridView gview_photoptview_axmb;// 爱心拼图、数字拼图的网格布局
    LinearLayout lay_photoptview_axnummb;// 爱心拼图、数字拼图的DIV
    private int c_afferent_fs = 0;
    private int c_afferent_num = 2;  //最多选多少个图片
    private int c_afferent_width = 0;
    private int c_afferent_height = 0;
    private String c_afferent_lochbid = "";// 判断选择本地图片后，是否需要设置背景模板
    private boolean c_tmp_is_progress = false;

    ImageView img_photoptview_queren;
    TextView txt_photoptview_queren;
    private IWXAPI weixin_api;

    private int c_screen_w = 480;
    private int c_screen_h = 800;

    private float i_tmp_moren_w = 351;// 当前界面拼图模板默认的高度和宽度
    private float i_tmp_moren_h = 351;
    private double c_dh_ksms = 1.5;  //选择的动画是全高清还是标清

    private String c_cur_ptmb_type = "0";// 当前模板类别：0正常模板，1用户自定义，2无模板(竖向）

    private String c_cur_ptmb_width = "351";// 当前模板的宽和高
    private String c_cur_ptmb_height = "351";

    private int c_tmp_addsy_fs = 1;
    private String c_tmp_zjsy_sywz = "rightBottom";

    private String c_tmp_3d_pic = "";// 3D圈画时，拍照、或选取图片后，用来记录图片地址
    List<String> tmppic_list = new ArrayList<String>();// 临时目录图片
    private boolean c_cur_ischunqx = false;// 是否创建有存储权限

    private String c_tmp_pdf_file = "";// 临时PDF文件地址

    private View loadshowFrameImagelayout = null;// 框架内显示图片的div
    private View loadshowFrameVIPlayout = null;
    private View loadshowFrameEwmlayout = null;
    private View zjsyFramelayout = null;

    // 当前编辑元素的信息
    private int cur_hl_type = 0;
    private String cur_hl_itemid = "";
    private String cur_hl_page = "1";
    private String cur_hl_width = "400";
    private String cur_hl_height = "400";
    private String cur_hl_opacity = "1";
    private String cur_hl_radius = "0";
    private String cur_hl_zindex = "";
    private String cur_hl_is3d = "0";
    private String cur_hl_isgl = "";
    private String cur_hl_txt = "";
    private String cur_hl_vurl = "";
    // 当前文字的样式设置
    private int c_tmp_spset_font_wz = 0;
    private String c_tmp_spset_font_size = "";
    private String c_tmp_spset_font_color = "";
    private String c_tmp_spset_txt_lineH = "";
    private String c_tmp_spset_txt_jj = "";
    private String c_tmp_spset_txt_jc = "";
    private String c_tmp_spset_txt_xhx = "";
    private String c_tmp_spset_txt_xt = "";
    private String c_tmp_spset_txt_zg = "";
    private String tmp_url_hl_edit = "/cjapi/readdatahelp.php?c_edit=eqy_";
    private String tmp_url_hl_add = "/cjapi/readdatahelp.php?c_add=eqy_";
    boolean c_tmp_is_loadfinish = false;// 页面是否加载完毕
    private String[] txt_cynums;

    Button btn_photoptview_mbsel;// 模板选择按钮
    Button btn_photoptview_yssel;// 移动选择按钮
    Button btn_photoptview_gifsel;// 动画选择按钮
    Button btn_photoptview_yhsel;// 优化按钮=显示图片旋转设置div
    Button btn_photoptview_ccsel;// 尺寸按钮 = 生成图片尺寸
    SeekBar sbar_photoptview_yh_tmd;// 优化中图片透明度

    Button btn_photoptview_thpic;// 只用于框架拼接
    Button btn_photoptview_th3dt;// 3D拼图，读取图片功能

    Button btn_photoptview_addtxt;// 添加文字按钮 只用于框架拼接

    HorizontalScrollView hsview_photoptview_mb;
    LinearLayout hsview_photoptview_ys;
    LinearLayout lay_photoptview_ys;// 颜色修改DIV

    LinearLayout lay_photoptview_chicun;// 动画时，用来显示生成图片尺寸

    RelativeLayout rlay_photoptview_xkcs;// 只用于相框拼接
    LinearLayout lay_photoptview_yhset;// 当图片里取出，用来设置图片优化
    private WebView show_photoptview_xkcs = null;// 相框选图片尺寸的webview
    RelativeLayout rlay_photoptview_dhwv;// 动画拼图专用的WEBVIEW
    private WebView show_photoptview_dhwv = null;

    LinearLayout lay_photoptview_sort;// 照片拼接定义的div

    FrameLayout flay_photoptview_edit;// 添加文字时编辑部分div
    RelativeLayout rlay_photoptview_ptmb;// 照片拼图最底部图标div
    GridView mGridview_ptmb;// 图片拼图模板
    GridView mGridview_ptys;// 模板颜色
    GridView mGridview_ccmb;// 尺寸模板

    TextView txt_photoptview_title;// 标题显示
    TextView txt_photoptview_hint;// 提示
    TextView txt_photoptview_set;// 当前图片张数显示
    RelativeLayout ray_photoptview_music;
    RelativeLayout ray_photoptview_save;// 保存功能

    private class JsXKInterface {
        private Context dhContext;

        public JsXKInterface(Context dhContext) {
            this.dhContext = dhContext;
        }

        @JavascriptInterface
        public void readwebxkdata(String arg0, String arg1, String arg2, String arg3, String arg4) {
            c_tmp_zjsy_isbg = arg2;
            Message message = new Message();
            message.what = 13;
            Bundle bundle = new Bundle();
            bundle.putString("msg_a", arg0);
            bundle.putString("msg_b", arg1);
            message.setData(bundle);
            load_handler.sendMessage(message);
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
}
