package com.ixvevio.qpqj;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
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
import com.ixvevio.qpqj.tools.MusicPlayer;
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
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class HBPTView extends LanBaseActivity {
    private WebView mWebmainView = null;
    private RelativeLayout hbptview_RLayout=null;
    private View loadshowFramelayout = null;
    private int c_afferent_fs =4;
    private int c_afferent_num =2;
    private String c_afferent_linkid ="";
    private String c_afferent_hlid ="";
    private String c_afferent_sort ="";
    private String c_afferent_xl ="";
    private String c_afferent_inxl ="";
    private String c_afferent_piclist ="";
    private String c_afferent_tag="";
    private String c_afferent_lochbid = "";
    private boolean c_is_lochb=false;

    private boolean b_isload_hbmb=false;
    private boolean b_isload_gifmb=false;

    private int c_screen_w = 480;
    private int c_screen_h = 800;
    private int tmp_width_col = 4;
    private int tmp_colwidthpx;
    private int i_tmp_iscp = 0;
    private float i_tmp_moren_w = 351;
    private float i_tmp_moren_h = 351;
    private String c_cur_ptmb_type = "0";
    private String c_cur_ptmb_pic = "";
    private int i_tmp_issel = 1;

    List<String> tmppic_list = new ArrayList<String>();
    String[] arr_tmp_txt;

    DisplayMetrics c_pub_dm;
    LinearLayout lay_hbptview_top,lay_hbptview_mbsort,lay_hbptview_sort,lay_hbptview_mbsel,lay_hbptview_hbedit;
    RelativeLayout rlay_hbptview_ptmb,rlay_hbptview_dhwv;
    GridView mGridview_ptmb,mGridview_pznr,mGridview_ptys;
    HorizontalScrollView hsview_hbptview_pznr;
    LinearLayout hsview_hbptview_ys;
    Button btn_hbptview_mbsel,btn_hbptview_yssel,btn_hbptview_nrsel,btn_hbptview_gifsel,btn_hbptview_thpic,btn_hbptview_hbsc,btn_hbptview_hbedit;
    TextView txt_hbptview_title,txt_hbptview_set,txt_hbptview_hint;
    RelativeLayout ray_hbptview_save,ray_hbptview_music;
    private MusicPlayer cur_mp3play=new MusicPlayer();
    private ProgressDialog progressDialog;
    private WebView show_hbptview_dhwv;
    private IWXAPI weixin_api;
    ImageView img_hbptview_queren;
    TextView txt_hbptview_queren;
    private String cur_mp3_url="";


    private int c_tmp_spset_font_wz = 0;
    private String c_tmp_spset_font_size ="", c_tmp_spset_font_color ="";
    private String c_tmp_spset_txt_lineH ="",c_tmp_spset_txt_jj ="",c_tmp_spset_txt_jc ="";
    private String c_tmp_spset_txt_xhx ="",c_tmp_spset_txt_xt ="",c_tmp_spset_txt_zg ="";
    private String c_tmp_spset_txt_opacity ="",c_tmp_spset_txt_radius ="";
    private boolean c_tmp_is_progress =false;
    private boolean c_cur_ischunqx = false;
    private String c_tmp_pdf_file = "";
    private View loadshowFrameImagelayout = null;
    private View loadshowFrameVIPlayout=null;
    private View loadshowFrameEwmlayout=null;
    private View loadshowFrameEditlayout=null;
    FrameLayout flay_hbptview_edit;
    EditText txt_hbptview_edit;
    ImageView img_hbptview_downarrow;
    SeekBar sbar_hbptview_img_radius;

    InputMethodManager tmp_cur_imm;
    private int cur_hl_type=0;
    private String cur_hl_itemid ="";
    private String cur_tmp_itemid ="99999999";
    private String cur_hl_page="1";
    private String cur_hl_width="400";
    private String cur_hl_height="400";
    private String cur_hl_opacity="1";
    private String cur_hl_radius="0";
    private String cur_hl_zindex="";
    private String cur_hl_is3d="0";
    private String  cur_hl_isgl="";
    private String cur_hl_txt ="";
    private String cur_hl_lat="",cur_hl_lng="";
    private String cur_hl_txt_color ="";
    private String cur_hl_txt_oldcolor ="";
    private String cur_hl_txt_bgcolor ="";
    private String cur_hl_txt_align ="",cur_hl_txt_size ="",cur_hl_txt_fonts ="";
    private String cur_hl_txt_selfonts ="";
    private String cur_hl_txt_oldfonts = "";
    private String cur_hl_txt_fontkey ="";
    private String cur_hl_txt_lineH ="";
    private String cur_hl_txt_jj="",cur_hl_txt_jc="";
    private String cur_hl_txt_xhx="",cur_hl_txt_xt="";

    private static boolean isInsideFolder(String base, File file) throws IOException {
        File baseDir = new File(base + "f").getCanonicalFile().getParentFile();
        if (baseDir == null) {
            return false;
        }
        String basePath = baseDir.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    private void onInit() {
        c_pub_dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
        tmp_cur_imm = (InputMethodManager) getApplicationContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        c_screen_w = c_pub_dm.widthPixels - 20;
        c_screen_h = c_pub_dm.heightPixels - ((pubapplication) getApplication()).getStatusHeight(this)
                - getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight)
                - getResources().getDimensionPixelSize(R.dimen.photo_thum_95) - 20;
        c_screen_h = c_screen_h - getResources().getDimensionPixelSize(R.dimen.hd_sort);
        tmp_width_col = (c_screen_w - 20) / getResources().getDimensionPixelSize(R.dimen.photo_thum_72);
        tmp_colwidthpx = c_screen_w / tmp_width_col;
        c_tmp_pdf_file = ((pubapplication) getApplication()).PIC_TEMP_MYPATH
                + ((pubapplication) getApplication()).c_pub_cur_user + "_tmpPDF.pdf";
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        cur_hl_lat = ((pubapplication) getApplication()).c_pub_cur_lat;
        cur_hl_lng = ((pubapplication) getApplication()).c_pub_cur_lng;

        hbptview_RLayout = (RelativeLayout)findViewById(R.id.hbptview_RLayout);
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow,null);
        hbptview_RLayout.addView(loadshowFramelayout,-1,-1);
        loadshowFramelayout.setVisibility(View.GONE);
        loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow,null);
        hbptview_RLayout.addView(loadshowFrameImagelayout,-1,-1);
        loadshowFrameImagelayout.setVisibility(View.GONE);
        loadshowFrameVIPlayout = super.getLayoutInflater().inflate(R.layout.framevipshow,null);
        hbptview_RLayout.addView(loadshowFrameVIPlayout,-1,-1);
        loadshowFrameVIPlayout.setVisibility(View.GONE);
        loadshowFrameEwmlayout = super.getLayoutInflater().inflate(R.layout.frameewmshow,null);
        hbptview_RLayout.addView(loadshowFrameEwmlayout,-1,-1);
        loadshowFrameEwmlayout.setVisibility(View.GONE);
        loadshowFrameEditlayout = super.getLayoutInflater().inflate(R.layout.frameeditshow,null);
        hbptview_RLayout.addView(loadshowFrameEditlayout,-1,-1);
        loadshowFrameEditlayout.setVisibility(View.GONE);
        onFrameEditInit();

        txt_hbptview_hint = (TextView) findViewById(R.id.txt_hbptview_hint);
        txt_hbptview_hint.setText(getResources().getString(R.string.zppt_ydts));
        if (((pubapplication) getApplication()).c_cur_language != 1) {
            txt_hbptview_hint.setVisibility(View.GONE);
        }
        if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_buser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_duser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_euser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_fuser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_guser))) {
            txt_hbptview_hint.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    load_Thread(1, 0, "test_news", c_afferent_xl, c_afferent_tag, "", "1");
                    return false;
                }
            });
        }
        txt_hbptview_title= (TextView) findViewById(R.id.txt_hbptview_title);
        progressDialog = new ProgressDialog(HBPTView.this);
        progressDialog.setTitle(null);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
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

        ImageView img_left= (ImageView) findViewById(R.id.img_hbptview_return);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closepub();
            }
        });

        btn_hbptview_thpic = (Button)findViewById(R.id.btn_hbptview_thpic);
        btn_hbptview_thpic.setVisibility(View.GONE);
        btn_hbptview_thpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int maxCount = c_afferent_num;

                ImageSelector.builder()
                        .useCamera(false)
                        .setSingle(false)
                        .canPreview(false)
                        .setMaxSelectCount(maxCount)
                        .start(HBPTView.this, 1007);
            }
        });

        RelativeLayout ray_set=(RelativeLayout)findViewById(R.id.ray_hbptview_set);
        txt_hbptview_set = (TextView) findViewById(R.id.txt_hbptview_set);
        ray_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int maxCount = 9;

                ImageSelector.builder()
                        .useCamera(false)
                        .setSingle(false)
                        .canPreview(false)
                        .setMaxSelectCount(maxCount)
                        .start(HBPTView.this, 1007);
            }
        });

        btn_hbptview_hbsc = (Button)findViewById(R.id.btn_hbptview_hbsc);
        if (!c_is_lochb&&((pubapplication) getApplication()).c_cur_tmp_colllog.indexOf("," + c_afferent_hlid + ",") < 0) {
            btn_hbptview_hbsc.setVisibility(View.VISIBLE);
        } else {
            btn_hbptview_hbsc.setVisibility(View.GONE);
        }
        btn_hbptview_hbsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent tmp_intent = new Intent();
                    tmp_intent.setClass(HBPTView.this, UserLogin.class);
                    HBPTView.this.startActivity(tmp_intent);
                } else {
                    btn_hbptview_hbsc.setVisibility(View.GONE);
                    load_Thread(23, 1, "", "", "", "", "");
                }
            }
        });

        TextView txt_hbptview_save = (TextView) findViewById(R.id.txt_hbptview_save);
        txt_hbptview_save.setText(R.string.txt_set_hint);
        ray_hbptview_save = (RelativeLayout) findViewById(R.id.ray_hbptview_save);
        ray_hbptview_save.setVisibility(View.GONE);
        if (!c_is_lochb) {
            ray_hbptview_save.setVisibility(View.VISIBLE);
        }
        ray_hbptview_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameEwmlayout.setVisibility(View.VISIBLE);
            }
        });

        ray_hbptview_music = (RelativeLayout) findViewById(R.id.ray_hbptview_music);
        ray_hbptview_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((pubapplication) getApplication()).c_cur_web_imgurl="";
                Intent tmp_intent = new Intent();
                tmp_intent.setClass(HBPTView.this, UserMBSel.class);
                Bundle tmp_bd = new Bundle();
                tmp_bd.putInt("c_go_lb", 9);
                tmp_bd.putString("c_go_sort", "");
                tmp_bd.putString("c_go_type", "");
                tmp_bd.putString("c_go_id", "");
                tmp_bd.putString("c_go_yyid", "");
                tmp_bd.putString("c_go_price", "");
                tmp_bd.putInt("c_go_flag", 1);
                tmp_bd.putString("c_go_title", "");
                tmp_bd.putString("c_go_lxurl", "");
                tmp_bd.putString("c_go_lysc", "");
                tmp_bd.putString("c_go_isfhzt", "1");
                tmp_intent.putExtras(tmp_bd);
                HBPTView.this.startActivityForResult(tmp_intent, 2001);
            }
        });
        img_hbptview_queren = (ImageView) findViewById(R.id.img_hbptview_queren);
        txt_hbptview_queren = (TextView) findViewById(R.id.txt_hbptview_queren);

        RelativeLayout ray_queren = (RelativeLayout) findViewById(R.id.ray_hbptview_queren);
        ray_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebmainView.loadUrl("javascript:cancelEdit(0);");
                if (!c_cur_ischunqx) {
                    Dialog alertDialog_qx = new AlertDialog.Builder(HBPTView.this)
                            .setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
                            .setMessage(getResources().getString(R.string.qx_write_message))
                            .setPositiveButton(getResources().getString(R.string.qx_btn_queren),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ActivityCompat.requestPermissions(HBPTView.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                                    2004);
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
                                    new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                    }).create();

                    alertDialog_qx.show();
                    alertDialog_qx.setCanceledOnTouchOutside(false);
                } else {
                    readscpic();
                }
            }
        });

        rlay_hbptview_ptmb = (RelativeLayout) findViewById(R.id.rlay_hbptview_ptmb);
        lay_hbptview_sort = (LinearLayout) findViewById(R.id.lay_hbptview_sort);
        lay_hbptview_mbsort = (LinearLayout) findViewById(R.id.lay_hbptview_mbsort);
        lay_hbptview_mbsel = (LinearLayout) findViewById(R.id.lay_hbptview_mbsel);
        hsview_hbptview_pznr = (HorizontalScrollView) findViewById(R.id.hsview_hbptview_pznr);
        hsview_hbptview_pznr.setVisibility(View.GONE);
        hsview_hbptview_ys = (LinearLayout) findViewById(R.id.hsview_hbptview_ys);
        hsview_hbptview_ys.setVisibility(View.GONE);
        rlay_hbptview_dhwv = (RelativeLayout) findViewById(R.id.rlay_hbptview_dhwv);
        rlay_hbptview_dhwv.setVisibility(View.GONE);

        lay_hbptview_top = (LinearLayout) findViewById(R.id.lay_hbptview_top);
        if (c_afferent_fs == 14 && (c_afferent_inxl.equalsIgnoreCase("815") || c_afferent_inxl.equalsIgnoreCase("834") || c_afferent_inxl.equalsIgnoreCase("835"))) {
            lay_hbptview_mbsort.setVisibility(View.VISIBLE);
            onYJTHBtnInit();
        }
        btn_hbptview_mbsel = (Button) findViewById(R.id.btn_hbptview_mbsel);
        btn_hbptview_mbsel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!c_is_lochb && !b_isload_hbmb) {
                    b_isload_hbmb = true;
                    load_Thread(1, 0, c_afferent_sort, c_afferent_xl, c_afferent_tag, "", "1");
                }
                btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line);
                btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                lay_hbptview_mbsel.setVisibility(View.VISIBLE);
                hsview_hbptview_pznr.setVisibility(View.GONE);
                hsview_hbptview_ys.setVisibility(View.GONE);
                rlay_hbptview_dhwv.setVisibility(View.GONE);
                i_tmp_issel = 1;
            }
        });
        btn_hbptview_yssel = (Button) findViewById(R.id.btn_hbptview_yssel);
        btn_hbptview_yssel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (c_cur_ptmb_type.equalsIgnoreCase("2")) {
                    ((pubapplication) getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title),
                            getResources().getString(R.string.zppt_selmbnoth));
                } else {
                    btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                    btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line);
                    btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    lay_hbptview_mbsel.setVisibility(View.GONE);
                    hsview_hbptview_pznr.setVisibility(View.GONE);
                    hsview_hbptview_ys.setVisibility(View.VISIBLE);
                    rlay_hbptview_dhwv.setVisibility(View.GONE);
                    i_tmp_issel = 3;
                }
            }
        });
        btn_hbptview_nrsel = (Button) findViewById(R.id.btn_hbptview_nrsel);
        btn_hbptview_nrsel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line_effect);
                btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                lay_hbptview_mbsel.setVisibility(View.GONE);
                hsview_hbptview_pznr.setVisibility(View.VISIBLE);
                hsview_hbptview_ys.setVisibility(View.GONE);
                rlay_hbptview_dhwv.setVisibility(View.GONE);
                i_tmp_issel = 2;
            }
        });
        btn_hbptview_gifsel = (Button) findViewById(R.id.btn_hbptview_gifsel);
        btn_hbptview_gifsel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!b_isload_gifmb) {
                    b_isload_gifmb = true;
                    giflistoninit("php");
                }
                btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line);
                btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line_effect);
                lay_hbptview_mbsel.setVisibility(View.GONE);
                hsview_hbptview_pznr.setVisibility(View.GONE);
                hsview_hbptview_ys.setVisibility(View.GONE);
                rlay_hbptview_dhwv.setVisibility(View.VISIBLE);
                show_hbptview_dhwv.loadUrl("javascript:changeDHLB(1);");
                i_tmp_issel = 4;
            }
        });
        btn_hbptview_hbedit = (Button) findViewById(R.id.btn_hbptview_hbedit);
        btn_hbptview_hbedit.setVisibility(View.GONE);
        btn_hbptview_hbedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadzyedit();
            }
        });

        lay_hbptview_hbedit = (LinearLayout) findViewById(R.id.lay_hbptview_hbedit);
        lay_hbptview_hbedit.setVisibility(View.GONE);
        ImageView img_editb_txt = (ImageView) findViewById(R.id.img_hbptview_editb_txt);
        img_editb_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cur_hl_itemid = cur_tmp_itemid;
                cur_hl_txt_color = "";
                cur_hl_txt_oldcolor = "";
                cur_hl_txt_bgcolor = "";
                cur_hl_txt_size = "";
                cur_hl_txt_align = "";
                cur_hl_txt_fonts = "";
                cur_hl_txt_selfonts = "";
                cur_hl_txt_oldfonts = "";
                cur_hl_txt_fontkey = "";
                cur_hl_txt_lineH = "";
                cur_hl_txt_jj = "";
                cur_hl_txt_jc = "";
                cur_hl_txt_xhx = "";
                cur_hl_txt_xt = "";
                cur_hl_txt_zg = "";
                c_tmp_spset_txt_jc = "";
                c_tmp_spset_txt_xhx = "";
                c_tmp_spset_txt_xt = "";
                c_tmp_spset_txt_zg = "";
                txt_hbptview_edit.setText("");
                flay_hbptview_edit.setVisibility(View.VISIBLE);
                lay_hbptview_hbedit.setVisibility(View.GONE);

                txt_hbptview_edit.setFocusable(true);
                txt_hbptview_edit.setFocusableInTouchMode(true);
                txt_hbptview_edit.requestFocus();
                tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                c_tmp_cur_isaddtxt =true;
            }
        });

        ImageView img_editb_pic = (ImageView) findViewById(R.id.img_hbptview_editb_pic);
        img_editb_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageSelector.builder()
                        .useCamera(false)
                        .setSingle(true)
                        .canPreview(false)
                        .start(HBPTView.this, 1001);
            }
        });

        ImageView img_editb_ewm = (ImageView) findViewById(R.id.img_hbptview_editb_ewm);
        img_editb_ewm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumptoselewm(1);
            }
        });

        ImageView img_zs = (ImageView) findViewById(R.id.img_hbptview_editb_zs);
        img_zs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tmp_intent = new Intent();
                tmp_intent.setClass(HBPTView.this, UserMBSel.class);
                Bundle tmp_bd = new Bundle();
                tmp_bd.putInt("c_go_lb", 5);
                tmp_bd.putString("c_go_sort", "");
                tmp_bd.putString("c_go_xlsort", "");
                tmp_bd.putString("c_go_type", "1");
                tmp_bd.putString("c_go_id", "");
                tmp_bd.putString("c_go_yyid", "");
                tmp_bd.putString("c_go_price", "");
                tmp_bd.putInt("c_go_flag", 0);
                tmp_bd.putString("c_go_title", "");
                tmp_bd.putString("c_go_lxurl", "");
                tmp_bd.putString("c_go_xcs", "0");
                tmp_bd.putString("c_go_lysc", "");
                tmp_bd.putString("c_go_isfhzt", "");
                tmp_intent.putExtras(tmp_bd);
                HBPTView.this.startActivityForResult(tmp_intent, 1002);
            }
        });
        ImageView img_save = (ImageView) findViewById(R.id.img_hbptview_editb_save);
        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                    progressDialog.setMessage(getResources().getString(R.string.zppt_saveloading));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    mWebmainView.loadUrl("javascript:jstoappreadbody(0);");
                } else {
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.zppt_bxzchyzh));
                    Intent tmp_in3 = new Intent();
                    tmp_in3.setClass(HBPTView.this, UserLogin.class);
                    HBPTView.this.startActivity(tmp_in3);
                }
            }
        });

        ImageView img_exit = (ImageView) findViewById(R.id.img_hbptview_editb_exit);
        TextView txt_exit = (TextView) findViewById(R.id.txt_hbptview_editb_exit);
        View.OnClickListener Listlay_exit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c_tmp_isyouedit_flag) {
                    new AlertDialog.Builder(HBPTView.this)
                            .setTitle(getResources().getString(R.string.hint_title))
                            .setMessage(getResources().getString(R.string.zppt_editsavehint))
                            .setPositiveButton(getResources().getString(R.string.queren_btn),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            c_tmp_isyouedit_flag = false;
                                            c_tmp_edit_flag = false;
                                            mWebmainView.loadUrl("javascript:iseditmode(0);");
                                            lay_hbptview_hbedit.setVisibility(View.GONE);
                                            switch (i_tmp_issel) {
                                                case 1:
                                                    lay_hbptview_mbsel.setVisibility(View.VISIBLE);
                                                    break;
                                                case 2:
                                                    hsview_hbptview_pznr.setVisibility(View.VISIBLE);
                                                    break;
                                                case 3:
                                                    hsview_hbptview_ys.setVisibility(View.VISIBLE);
                                                    break;
                                                case 4:
                                                    rlay_hbptview_dhwv.setVisibility(View.VISIBLE);
                                                    break;
                                            }
                                            lay_hbptview_sort.setVisibility(View.VISIBLE);
                                            lay_hbptview_top.setVisibility(View.VISIBLE);
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.quxiao_btn),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                } else {
                    c_tmp_edit_flag = false;
                    mWebmainView.loadUrl("javascript:iseditmode(0);");
                    lay_hbptview_hbedit.setVisibility(View.GONE);
                    switch (i_tmp_issel) {
                        case 1:
                            lay_hbptview_mbsel.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            hsview_hbptview_pznr.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            hsview_hbptview_ys.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            rlay_hbptview_dhwv.setVisibility(View.VISIBLE);
                            break;
                    }
                    lay_hbptview_sort.setVisibility(View.VISIBLE);
                    lay_hbptview_top.setVisibility(View.VISIBLE);
                }

            }
        };
        img_exit.setOnClickListener(Listlay_exit);

        img_hbptview_downarrow = (ImageView)findViewById(R.id.img_hbptview_downarrow);
        img_hbptview_downarrow.setVisibility(View.GONE);
        if (i_tmp_iscp == 1) {
            img_hbptview_downarrow.setVisibility(View.VISIBLE);
            ((pubapplication) getApplication()).startFlick(img_hbptview_downarrow, 300);
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run(){
                    img_hbptview_downarrow.setVisibility(View.GONE);
                    ((pubapplication) getApplication()).stopFlick(img_hbptview_downarrow);
                }
            }, 5000);
        } else {
            img_hbptview_downarrow.setVisibility(View.GONE);
            ((pubapplication) getApplication()).stopFlick(img_hbptview_downarrow);
        }

        mWebmainView = (WebView)findViewById(R.id.show_hbptview_wv);
        mWebmainView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || url.length() == 0 || url.equalsIgnoreCase("about:blank")) {
                    return true;
                }
                if (url.indexOf(tmp_url_hl_edit) < 0 && url.indexOf(tmp_url_hl_add) < 0) {
                    if(url.indexOf("/picPuzzle/cutNine/#download") >= 0){
                        ((pubapplication) getApplication()).
                                showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title),
                                        "请先更换您的图片，再进行操作。");
                        return true;
                    } else if(url.indexOf("/picPuzzle/cutNine/#chooseImg") >= 0){
                        int maxCount = 9;
                        ImageSelector.builder()
                                .useCamera(false)
                                .setSingle(false)
                                .canPreview(false)
                                .setMaxSelectCount(maxCount)
                                .start(HBPTView.this, 1007);
                        return true;
                    } else if (url.indexOf("/picPuzzle/cutNine/#delgifimg") >= 0){
                        c_cur_ptmb_pic="";
                        txt_hbptview_queren.setText(getResources().getString(R.string.sy_bcfx));
                        img_hbptview_queren.setImageResource(R.drawable.nav_share);
                        txt_hbptview_title.setText(getResources().getString(R.string.nav_hbpt));
                        ray_hbptview_save.setVisibility(View.VISIBLE);
                        if (show_hbptview_dhwv != null) {
                            show_hbptview_dhwv.loadUrl("javascript:changeSel(0);");
                        }
                        ray_hbptview_music.setVisibility(View.GONE);
                        cur_mp3_url = "";
                        if (cur_mp3play != null) {
                            cur_mp3play.pauseMusic();
                        }
                        return true;
                    } else if (url.indexOf("/picPuzzle/cutNine/#moremodel") >= 0){
                        Intent tmp_intent_show = new Intent(HBPTView.this, ListmainJGG.class);
                        Bundle tmp_bd_show = new Bundle();
                        tmp_bd_show.putString("c_in_type", "1");
                        tmp_bd_show.putString("c_in_tag", "8");
                        tmp_bd_show.putString("c_in_soutag", "");
                        tmp_bd_show.putString("c_in_soukey", "九宫");
                        tmp_bd_show.putString("c_in_title", "九宫格");
                        tmp_bd_show.putString("c_in_xl", "");
                        tmp_intent_show.putExtras(tmp_bd_show);
                        HBPTView.this.startActivity(tmp_intent_show);
                        return true;
                    }
                    mWebmainView.loadUrl(url);
                    return true;
                }
                // An element of the page was tapped in edit mode: read its data from the URL
                cur_hl_itemid ="";
                cur_hl_page="";
                cur_hl_width="";
                cur_hl_height="";
                cur_hl_opacity="";
                cur_hl_radius="";
                cur_hl_zindex="";
                cur_hl_is3d="";
                cur_hl_isgl="";
                cur_hl_txt ="";
                cur_hl_itemmargintop = 0;
                c_tmp_spset_font_wz = 0;
                c_tmp_spset_font_size = "";
                c_tmp_spset_font_color = "";
                c_tmp_spset_txt_lineH = "";
                c_tmp_spset_txt_jj = "";
                c_tmp_spset_txt_jc = "";
                c_tmp_spset_txt_xhx = "";
                c_tmp_spset_txt_xt = "";
                c_tmp_spset_txt_zg = "";
                c_tmp_spset_txt_opacity = "";
                c_tmp_spset_txt_radius = "";
                c_tmp_is_progress = false;
                String tmp_str ="";
                int tmp_tag = 0;
                if (url.indexOf("=eqy_txt_") >= 0 || url.indexOf("=eqy_csstxt_") >= 0 || url.indexOf("=eqy_jhttxt_") >= 0) {
                    cur_hl_type = 1;
                    String tmp_data;
                    if (url.indexOf("=eqy_csstxt_") >= 0) {
                        tmp_data = url.substring(url.indexOf("=eqy_csstxt_") + 12);
                        tmp_tag = 1;
                    } else if(url.indexOf("=eqy_jhttxt_") >= 0) {
                        tmp_data = url.substring(url.indexOf("=eqy_jhttxt_") + 12);
                        tmp_tag = 2;
                    } else {
                        tmp_data = url.substring(url.indexOf("=eqy_txt_") + 9);
                    }

                    // page_itemid_width_height_style_text
                    arr_tmp_txt = tmp_data.split("_");
                    cur_hl_page=arr_tmp_txt[0];
                    cur_hl_itemid = arr_tmp_txt[1];
                    cur_hl_width=arr_tmp_txt[2];
                    cur_hl_height=arr_tmp_txt[3];
                    tmp_str=arr_tmp_txt[4];
                    int aa=cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_str.length()+5;
                    if (tmp_data.length() > aa) {
                        cur_hl_txt = tmp_data.substring(aa);
                    } else {
                        cur_hl_txt = "";
                    }
                    arr_tmp_txt = null;
                } else if (url.indexOf("=eqy_img_") >= 0 || url.indexOf("=eqy_cssimg_") >= 0 || url.indexOf("=eqy_jhtimg_") >= 0) {
                    cur_hl_type = 2;
                    String tmp_data;
                    if (url.indexOf("=eqy_cssimg_") >= 0) {
                        tmp_data = url.substring(url.indexOf("=eqy_cssimg_") + 12);
                        tmp_tag = 1;
                    } else if (url.indexOf("=eqy_jhtimg_") >= 0) {
                        tmp_data = url.substring(url.indexOf("=eqy_jhtimg_") + 12);
                        tmp_tag = 2;
                    } else {
                        tmp_data = url.substring(url.indexOf("=eqy_img_") + 9);
                    }

                    arr_tmp_txt = tmp_data.split("_");
                    cur_hl_page=arr_tmp_txt[0];
                    cur_hl_itemid = arr_tmp_txt[1];
                    cur_hl_width=arr_tmp_txt[2];
                    cur_hl_height=arr_tmp_txt[3];
                    tmp_str=arr_tmp_txt[4];
                    int aa=cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_str.length()+5;
                    if (tmp_data.length() > aa) {
                        cur_hl_txt = tmp_data.substring(aa);
                    } else {
                        cur_hl_txt = "";
                    }
                    arr_tmp_txt = null;
                }

                if(cur_hl_itemid.equalsIgnoreCase("undefined")) {
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc) +
                            "错误：undefined，您可以联系在线客服反馈给我们，以便我们及时帮你解决处理，谢谢。", 5000);
                    return true;
                }
                if (!((pubapplication) getApplication()).isNum(cur_hl_width)) {
                    if (cur_hl_width.indexOf(".") > 0) {
                        cur_hl_width = cur_hl_width.substring(0, cur_hl_width.indexOf("."));
                    } else {
                        cur_hl_width = "200";
                    }
                }

                if (!((pubapplication) getApplication()).isNum(cur_hl_height)) {
                    if (cur_hl_height.indexOf(".") > 0) {
                        cur_hl_height = cur_hl_height.substring(0, cur_hl_height.indexOf("."));
                    } else {
                        cur_hl_height = "200";
                    }
                }
                if (tmp_str.length() > 0) {
                    String tmp_style_str = tmp_str.toLowerCase();
                    if (tmp_style_str.indexOf("opacity:") > 0) {
                        cur_hl_opacity = tmp_style_str.substring(tmp_style_str.indexOf("opacity:") + 8);
                        if (cur_hl_opacity.indexOf(";") >= 0) {
                            cur_hl_opacity = cur_hl_opacity.substring(0, cur_hl_opacity.indexOf(";"));
                        }
                    }
                    if (tmp_style_str.indexOf("borderradius:") > 0) {
                        cur_hl_radius = tmp_style_str.substring(tmp_style_str.indexOf("borderradius:") + 13);
                        if (cur_hl_radius.indexOf(";") >= 0) {
                            cur_hl_radius = cur_hl_radius.substring(0, cur_hl_radius.indexOf(";"));
                        }

                        cur_hl_radius = cur_hl_radius.replace("px", "");
                        cur_hl_radius = cur_hl_radius.replace("%", "");

                        if (cur_hl_width.length() > 0 && cur_hl_height.length() > 0) {
                            int cur_width_max = Integer.valueOf(cur_hl_width);
                            if (Float.valueOf(cur_hl_width) > Float.valueOf(cur_hl_height)) {
                                cur_width_max = Integer.valueOf(cur_hl_height);
                            }
                            sbar_hbptview_img_radius.setMax(cur_width_max / 2 + 1);
                        }
                    }
                    if (tmp_style_str.indexOf("zindex:") > 0) {
                        cur_hl_zindex=tmp_style_str.substring(tmp_style_str.indexOf("zindex:")+7);
                        if (cur_hl_zindex.indexOf(";")>=0) {
                            cur_hl_zindex = cur_hl_zindex.substring(0, cur_hl_zindex.indexOf(";"));
                        }
                        if (cur_hl_zindex.equalsIgnoreCase("undefined") || !((pubapplication) getApplication()).isNum(cur_hl_zindex)) {
                            cur_hl_zindex="";
                        }
                    }
                    if (tmp_style_str.indexOf("is3d:") > 0) {
                        cur_hl_is3d=tmp_style_str.substring(tmp_style_str.indexOf("is3d:")+5);
                        if (cur_hl_is3d.indexOf(";")>=0) {
                            cur_hl_is3d = cur_hl_is3d.substring(0, cur_hl_is3d.indexOf(";"));
                        }
                        if (cur_hl_is3d.equalsIgnoreCase("undefined") || !((pubapplication) getApplication()).isNum(cur_hl_is3d)) {
                            cur_hl_is3d="0";
                        }
                    }
                    if (tmp_style_str.indexOf("isgl:") > 0) {
                        cur_hl_isgl=tmp_style_str.substring(tmp_style_str.indexOf("isgl:")+5);
                        if (cur_hl_isgl.indexOf(";")>=0) {
                            cur_hl_isgl = cur_hl_isgl.substring(0, cur_hl_isgl.indexOf(";"));
                        }
                        if (cur_hl_isgl.equalsIgnoreCase("undefined")) {
                            cur_hl_isgl="";
                        }
                    }

                }

                try {
                    cur_hl_txt = URLDecoder.decode(cur_hl_txt, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }

                if (cur_hl_type==2 || cur_hl_type==5) {
                    editimginit(tmp_tag);
                } else {
                    edittxtinit(tmp_tag, 0);
                }

                return true;
            }

            // Serves local images (downscaled when large) and local font files to the page
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String u = request.getUrl().toString().toLowerCase();
                if (u.contains(c_tmp_img_locstr)) {
                    u = u.replace(c_tmp_img_locstr, "file://");
                }
                if ((u.lastIndexOf(".jpg")<=0 && u.lastIndexOf(".jpeg")<=0 && u.lastIndexOf(".png")<=0 && u.lastIndexOf(".gif")<=0 && u.lastIndexOf(".bmp")<=0 && u.lastIndexOf(".heic")<=0 && u.lastIndexOf(".heif")<=0 && u.lastIndexOf(".webp")<=0)
                        || u.substring(0, 7).equalsIgnoreCase("file://") == false) {
                    if (u.lastIndexOf(".ftep")>0 && u.substring(0, 7).equalsIgnoreCase("file://")) {
                        try {
                            String tmp_str = u.replace("file://","").replace(".ftep/",".ftep");
                            try {
                                tmp_str = URLDecoder.decode(tmp_str.trim(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                            }
                            String tmp_font_base = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
                            File tmp_font_file = new File(tmp_font_base + tmp_str);
                            if (isInsideFolder(tmp_font_base, tmp_font_file)) {
                                FileInputStream fs = new FileInputStream(tmp_font_file);
                                WebResourceResponse mWebResourceResponse = new WebResourceResponse("application/x-font-ttf", "UTF-8", fs);
                                return mWebResourceResponse;
                            }
                        } catch (Exception e) {
                        }
                    }
                    return super.shouldInterceptRequest(view, request);
                } else {

                    String tmp_str = u.replace("file://","");
                    if (tmp_str.indexOf("?") > 0) {
                        String tmp_par = tmp_str.substring(tmp_str.indexOf("?") + 1);
                        tmp_str = tmp_str.substring(0, tmp_str.indexOf("?"));
                    }

                    try {
                        tmp_str = URLDecoder.decode(tmp_str.trim(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    FileDescriptor fd = null;
                    try {
                        BitmapFactory.Options options=new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                                && tmp_str.indexOf(getPackageName()) <= 0) {
                            Uri uri_old = ((pubapplication)getApplication()).getImageContentUri(HBPTView.this, tmp_str);
                            try {
                                ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri_old, "r");
                                fd = pfd.getFileDescriptor();
                                try {
                                    BitmapFactory.decodeFileDescriptor(fd, null, options);
                                } catch (Exception e) {
                                }
                            } catch (Exception e) {
                            }

                        } else {
                            BitmapFactory.decodeFile(tmp_str, options);
                        }

                        int outW=options.outWidth;
                        int outH=options.outHeight;
                        int tmp_scale = 1;
                        int tmp_quality = 100;
                        if (!c_tmp_ishd_flag) {
                            if (outW >= 6000 || outH >= 6000) {
                                tmp_scale = 6;
                                tmp_quality = 88;
                            } else if (outW >= 4000 || outH >= 4000) {
                                tmp_scale =4;
                                tmp_quality = 90;
                            } else if (outW >= 3000 || outH >= 3000) {
                                tmp_scale =3;
                                tmp_quality = 95;
                            } else if (outW >= 2000 || outH >= 2000) {
                                tmp_scale =2;
                                tmp_quality = 98;
                            } else if (outW >= 1000 || outH >= 1000) {
                                tmp_scale = 1;
                                tmp_quality = 90;
                            }
                        }
                        options =new BitmapFactory.Options();
                        options.inSampleSize = tmp_scale;

                        Bitmap bitmap = null;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        String tmp_file_type = "image/jpg";
                        Bitmap.CompressFormat tmp_file_format = Bitmap.CompressFormat.JPEG;
                        if (tmp_str.substring(tmp_str.lastIndexOf(".")).toLowerCase().indexOf("png")>0) {
                            tmp_file_type = "image/png";
                            tmp_file_format = Bitmap.CompressFormat.PNG;
                        }
                        if (u.lastIndexOf(".heic")>0 || u.lastIndexOf(".heif")>0) {
                            int angle = ((pubapplication) getApplication()).readPictureDegree(tmp_str);
                            if (angle > 0) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                        && tmp_str.indexOf(getPackageName()) <= 0) {
                                    try {
                                        bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                                    } catch (Exception e) {
                                    }

                                } else {
                                    bitmap = BitmapFactory.decodeFile(tmp_str, options);
                                }
                                if (bitmap != null) {
                                    Bitmap bitmapdq = ((pubapplication) getApplication()).rotaingImageView(angle, bitmap);
                                    tmp_str = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + MD5.lowMD5(tmp_str) + ".png";
                                    tmppic_list.add(tmp_str);

                                    ((pubapplication) getApplication()).Bitmaptofile_png(bitmapdq, tmp_str, 100);
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        bitmap.recycle();
                                        System.gc();
                                    }

                                    if (bitmapdq != null && !bitmapdq.isRecycled()) {
                                        bitmapdq.recycle();
                                        System.gc();
                                    }
                                }
                            }
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                && tmp_str.indexOf(getPackageName()) <= 0) {
                            try {
                                BitmapFactory.decodeFileDescriptor(fd, null, options).compress(tmp_file_format, tmp_quality, baos);
                            } catch (Exception e) {
                            }

                        } else {
                            BitmapFactory.decodeFile(tmp_str, options).compress(tmp_file_format, tmp_quality, baos);
                        }
                        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                        WebResourceResponse mWebResourceResponse = new WebResourceResponse(tmp_file_type, "UTF-8", bais);
                        return mWebResourceResponse;
                    } catch (Exception e) {
                    }
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                String data = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style><script languate=\"javascript\">function autoRefresh(){" +
                        "}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>";
                view.loadDataWithBaseURL("file:///android_asset/", data, "text/html; charset=UTF-8", null, null);
                closeloadshowpar(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                c_tmp_is_loadfinish = false;
                closeloadshowpar(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                closeloadshowpar(false);
                c_tmp_is_loadfinish = true;
                if (((pubapplication) getApplication()).c_cur_tphz_url.length() > 0 && c_afferent_xl.equalsIgnoreCase("870")) {
                    if (((pubapplication) getApplication()).c_cur_tphz_w > 0 && ((pubapplication) getApplication()).c_cur_tphz_h > 0) {
                        c_afferent_piclist = "[{\"url\":\"" + ((pubapplication) getApplication()).c_cur_tphz_url + "\",\"text\":\"\""
                                + ",\"w\":" + ((pubapplication) getApplication()).c_cur_tphz_w
                                + ",\"h\":" + ((pubapplication) getApplication()).c_cur_tphz_h + "}]";
                    } else {
                        c_afferent_piclist = "[{\"url\":\"" + ((pubapplication) getApplication()).c_cur_tphz_url + "\",\"text\":\"\"}]";
                    }
                }
                setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                mWebmainView.loadUrl("javascript:changeShowType(1);");
                super.onPageFinished(view, url);
            }

        });

        mWebmainView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HBPTView.this);
                builder.setTitle(R.string.hint_title);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(R.string.hint_title);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setNeutralButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                result.cancel();
                            }
                        });
                builder.create().show();
                return true;
            }

        });

        mGridview_ptmb = (GridView) findViewById(R.id.gview_hbptview_ptmb);
        mGridview_ptmb.scrollTo(0, 0);
        mGridview_ptmb.setSelection(0);
        mGridview_pznr = (GridView) findViewById(R.id.gview_hbptview_pznr);
        mGridview_pznr.scrollTo(0, 0);
        mGridview_pznr.setSelection(0);
        mGridview_ptys = (GridView) findViewById(R.id.gview_hbptview_ptys);
        mGridview_ptys.scrollTo(0, 0);
        mGridview_ptys.setSelection(0);
        getbgList();
        setbgGridView(c_pub_dm.density);
        mWebmainView.getSettings().setLoadWithOverviewMode(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.getSettings().setSupportMultipleWindows(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.addJavascriptInterface(new JsPTInterface(HBPTView.this), "app_read_ptdata");

        mWebmainView.getSettings().setJavaScriptEnabled(true);
        mWebmainView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebmainView.getSettings().setAllowFileAccess(true);
        mWebmainView.getSettings().setBuiltInZoomControls(false);
        mWebmainView.getSettings().setDomStorageEnabled(true);
        mWebmainView.getSettings().setGeolocationEnabled(true);


        mWebmainView.setScrollBarStyle(0);
        mWebmainView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebmainView.setHorizontalScrollBarEnabled(false);
        mWebmainView.setVerticalScrollBarEnabled(true);
        mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        String userAgent=mWebmainView.getSettings().getUserAgentString();
        if (userAgent.length() == 0) {
            userAgent = ((pubapplication) getApplication()).c_moren_webuseragent;
        }
        userAgent = userAgent + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a"
                + getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(userAgent);
        if (c_afferent_lochbid.length() > 0) {
            txt_hbptview_title.setText(getResources().getString(R.string.nav_hbpt));
            btn_hbptview_mbsel.setText(getResources().getString(R.string.nav_my));
        } else {
            txt_hbptview_title.setText(getResources().getString(R.string.nav_hbpt));
        }
        ray_set.setVisibility(View.GONE);
        btn_hbptview_yssel.setVisibility(View.VISIBLE);
        btn_hbptview_hbedit.setVisibility(View.VISIBLE);
        txt_hbptview_hint.setText("");
        if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_buser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_duser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_euser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_fuser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_guser))) {
            txt_hbptview_hint.setText("长按测试50条");
        }
        if (c_afferent_lochbid.length() > 0) {
            if (!readlochbinfo(c_afferent_lochbid, c_afferent_linkid)) {
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
                finish();
            }
            load_Thread(4, 0, "", "", "", "", "1");
        } else {
            if (c_afferent_fs == 14) {
                if (!b_isload_hbmb) {
                    b_isload_hbmb = true;
                    load_Thread(1, 0, c_afferent_sort, c_afferent_xl, c_afferent_tag, "", "1");
                }
            }
        }
        new LoadAsyncUI().execute();
    }
}
