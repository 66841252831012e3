package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.LanBaseActivity;

public class PhotoPTView extends LanBaseActivity {
    private WebView mWebmainView = null;
    private String c_cur_ptmb_falg = "0";
    private int c_tmp_addsy_fs = 1;
    private String c_tmp_zjsy_sywz = "rightBottom";
    private String c_tmp_zjsy_pic = "";
    ImageView img_framezjsy_pic;
    EditText txt_framezjsy_edit;
    RelativeLayout rlay_photoptview_dhwv;

    private View loadshowFrameVIPlayout = null;
    private View zjsyFramelayout = null;
    private String c_tmp_spset_font_size = "";
    private String c_tmp_spset_font_color = "";

    InputMethodManager tmp_cur_imm;
    TextView txt_framevipshowshow_dxts;

    // 气泡显示
    private WebView show_photoptview_dhwv;

    private int c_tmp_tp_num = 1;
    private int i_tmp_freenum = 0;
    private String c_tmp_img_locstr = "https://androidimg_";

    private boolean c_tmp_ishd_flag = false;

    TextView txt_photoptview_set;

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

}
