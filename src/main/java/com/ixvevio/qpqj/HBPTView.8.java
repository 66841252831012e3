package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import java.io.File;

public class HBPTView extends LanBaseActivity {
    private WebView mWebmainView = null;

    private String c_afferent_title = "";
    private String c_afferent_price = "0";
    private String c_cur_ptmb_falg = "0";

    private View loadshowFrameVIPlayout = null;
    TextView txt_framevipshowshow_dxts;
    // 自定义二维码增加的相关变量
    private View loadshowFrameEwmlayout = null;
    private View loadshowFrameEditlayout = null;
    private View loadshowFrameEwmBGlayout = null;
    ImageView img_frameewmshow;
    RadioButton rdo_frameewmshow_css_a;
    RadioButton rdo_frameewmshow_css_b;
    RadioButton rdo_frameewmshow_css_c;
    RadioButton rdo_frameewmshow_css_d;
    RadioButton rdo_frameewmshow_css_e;
    RadioButton rdo_frameewmshow_css_f;
    RadioButton rdo_frameewmshow_css_g;
    RadioButton rdo_frameewmshow_css_h;

    private String c_cur_zd_ewmpic = "";
    private String c_cur_zd_ewmtxt = "";
    private int c_cur_zd_ewmcss = 1;
    private int c_cur_zd_ewmwz = 4;
    private int c_cur_zd_ewmth = 1;

    //自定义二维码时的临时变量
    private  String c_tmp_ewm_url = "";
    // 输入法管理
    InputMethodManager tmp_cur_imm;
    //免费试用变量
    private int i_tmp_freenum = 0;
    //是否是用户免费试用制作的
    private boolean c_tmp_isyouedit_flag = false;

    private boolean c_tmp_ishd_flag= false;

    /**
     * Wires the VIP panel's buttons once the panel view exists: close, paid export, membership,
     * free trial and share. The loadshowFrameVIPlayout field must already be set before this runs.
     */
    private void onFrameVIPInit() {
        ImageView img_close_framevipshow = (ImageView) loadshowFrameVIPlayout
                .findViewById(R.id.img_close_framevipshow);

        img_close_framevipshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        txt_framevipshowshow_dxts = (TextView) loadshowFrameVIPlayout
                .findViewById(R.id.txt_framevipshowshow_dxts);
        // Shows the title in 《》 followed by the price text, so c_afferent_title and
        // c_afferent_price need to be set before this panel is built.
        txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+getResources().getString(R.string.pay_jsts_c)+c_afferent_price+getResources().getString(R.string.pay_jsts_d));
        //===========================
        //无水印图片的按钮
        Button btn_framevipshow_qjjs = (Button) loadshowFrameVIPlayout
                .findViewById(R.id.btn_framevipshow_qjjs);
        btn_framevipshow_qjjs.setVisibility(View.VISIBLE);

        btn_framevipshow_qjjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpxcjspay();
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        //===========================
        //商家会员的按钮
        Button btn_framevipshow_sjhy = (Button) loadshowFrameVIPlayout
                .findViewById(R.id.btn_framevipshow_sjhy);

        btn_framevipshow_sjhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the direct payment path only when "|hbzf|" is found in the flag string at
                // a position above 0; otherwise it opens the membership web page.
                if(((pubapplication) HBPTView.this.getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|")>0){        //限制无会员直接支付的
                    jumpnewuserpay();
                }else{
                    String c_tmp_weburl_m = ((pubapplication) HBPTView.this.getApplication()).c_pub_cur_webmain_m;
                    // An empty current mobile web root falls back to the default domain, so the
                    // URL built below always has a base.
                    if(c_tmp_weburl_m.length()==0){
                        c_tmp_weburl_m = ((pubapplication) HBPTView.this.getApplication()).c_pub_webdomain_m;
                    }

                    String c_gotourl = c_tmp_weburl_m+((pubapplication) HBPTView.this.getApplication()).c_wyx_help_hyfwb+"?c_dj=2&c_fs=1&c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication) HBPTView.this.getApplication()).c_pub_cur_user;
                    callopenweb(c_gotourl,0,0,"","","");
                    loadshowFrameVIPlayout.setVisibility(View.GONE);
                }
            }
        });
        //===========================
        //用户首次试用
        SharedPreferences tmp_yszc = getSharedPreferences("user_yszc", 0);
        // This is the count of free trials already used, not the count left. It is kept in
        // "user_yszc" so it survives restarts, and it starts at 0.
        i_tmp_freenum = tmp_yszc.getInt("user_mfsy", 0); //用户免费试用的次数

        final Button btn_framevipshow_mfsy = (Button) loadshowFrameVIPlayout
                .findViewById(R.id.btn_framevipshow_mfsy);
        //按钮上显示信息，免费试用几次 这里显示剩余的。
        btn_framevipshow_mfsy.setText("免费试用("+(Integer.valueOf(((pubapplication) HBPTView.this.getApplication()).c_cur_sy_freenum)-i_tmp_freenum)+"次)" );
        //只有剩余次数大于已经使用的次数才显示按钮
        if(Integer.valueOf(((pubapplication) HBPTView.this.getApplication()).c_cur_sy_freenum)>i_tmp_freenum){
            btn_framevipshow_mfsy.setVisibility(View.VISIBLE);
        }else{
            btn_framevipshow_mfsy.setVisibility(View.GONE);
        }
        btn_framevipshow_mfsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //试用次数叠加
                i_tmp_freenum = i_tmp_freenum + 1;
                c_cur_ptmb_falg = "0";

                //试用标识。
                SharedPreferences.Editor editor = tmp_yszc.edit();
                editor.putInt("user_mfsy",i_tmp_freenum);
                // commit() writes synchronously, so the new count is on disk before the page work
                // below begins.
                editor.commit();

                loadshowFrameVIPlayout.setVisibility(View.GONE);
                c_tmp_ishd_flag = true;

                // Order matters here. The stage closes, the page's loadHDimage() script starts,
                // and load_Thread runs only after a delay.
                closeloadshowpar(true); //关闭舞台
                mWebmainView.loadUrl("javascript:loadHDimage();");
                // The Handler is created on the UI thread inside a click, so the runnable also
                // runs on the UI thread, 2000 ms later.
                final android.os.Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        load_Thread(5,0,"","","","","1");
                        // Reset only after load_Thread has been called, so that run treats the
                        // output as coming straight from the template.
                        c_tmp_isyouedit_flag = false;//直接按模板处理
                    }
                };
                handler.postDelayed(runnable, 2000);//毫秒为单位

                //再处理用户免费次数
                btn_framevipshow_mfsy.setText("免费试用("+(Integer.valueOf(((pubapplication) HBPTView.this.getApplication()).c_cur_sy_freenum)-i_tmp_freenum)+"次)" );
                //只有剩余次数大于已经使用的次数才显示按钮
                if(Integer.valueOf(((pubapplication) HBPTView.this.getApplication()).c_cur_sy_freenum)>i_tmp_freenum){
                    btn_framevipshow_mfsy.setVisibility(View.VISIBLE);
                }else{
                    ((pubapplication) HBPTView.this.getApplication()).showpubToast("您好，您的免费试用次数已经用完，谢谢。");
                    btn_framevipshow_mfsy.setVisibility(View.GONE);
                }
            }
        });
        //===========================
        //分享赚取、分享到微信小程序赚 按钮
        final Button btn_framevipshow_fxwz = (Button) loadshowFrameVIPlayout
                .findViewById(R.id.btn_framevipshow_fxwz);
        // The share button always starts hidden here. Its listener is still attached, so it works
        // once other code makes it visible.
        btn_framevipshow_fxwz.setVisibility(View.GONE);
        btn_framevipshow_fxwz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判断用户是否有微信，如果没有安装微信，直接使用浏览器进行分享下载
                pubapplication mpapp = ((pubapplication) HBPTView.this
                        .getApplication());
                // The branch depends on whether the WeChat package "com.tencent.mm" is installed.
                // With it, the mini program opens; without it, the browser share URL opens.
                boolean bolret = mpapp.checkApkExist(HBPTView.this,
                        "com.tencent.mm");
                if (bolret) {
                    //如果有微信直接跳微信的小程序
                    readweixinxcx();
                } else {
                    //跳手机浏览器
                    readumengshareurl();
                }
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Builds the custom QR code panel. It restores the saved picture, style, position and
     * black/white choice from "app_pub_set", then wires the controls that edit them.
     */
    private void onFrameEwmInit() {
        //关闭按钮
        ImageView img_close_frameewmshow = (ImageView) loadshowFrameEwmlayout
                .findViewById(R.id.img_close_frameewmshow);
        img_close_frameewmshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameEwmlayout.setVisibility(View.GONE);
            }
        });
        //添加图片按钮
            //选取图片
        img_frameewmshow = (ImageView) loadshowFrameEwmlayout
                .findViewById(R.id.img_frameewmshow);
        img_frameewmshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 1006 is also used by the save button when no picture is chosen, so
                // both paths deliver their result the same way.
                ImageSelector.builder()
                        .useCamera(false) // 设置是否使用拍照
                        .setSingle(true) //设置是否单选
                        .canPreview(false) //是否可以预览图片
                        .start(HBPTView.this, 1006); // 打开相册
            }
        });

        //样式菜单
        // 得到每个样式选项的引用
        rdo_frameewmshow_css_a = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_a);
        rdo_frameewmshow_css_b = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_b);
        rdo_frameewmshow_css_c = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_c);
        rdo_frameewmshow_css_d = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_d);
        rdo_frameewmshow_css_e = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_e);
        rdo_frameewmshow_css_f = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_f);
        rdo_frameewmshow_css_g = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_g);
        rdo_frameewmshow_css_h = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_h);

        //位置选择
        final RadioGroup rdo_frameewmshow_posi = (RadioGroup) findViewById(R.id.rdo_frameewmshow_posi);
        final RadioButton rdo_frameewmshow_leftup = (RadioButton) findViewById(R.id.rdo_frameewmshow_leftup);
        final RadioButton rdo_frameewmshow_rightup = (RadioButton) findViewById(R.id.rdo_frameewmshow_rightup);
        final RadioButton rdo_frameewmshow_leftdown = (RadioButton) findViewById(R.id.rdo_frameewmshow_leftdown);
        final RadioButton rdo_frameewmshow_rightdown = (RadioButton) findViewById(R.id.rdo_frameewmshow_rightdown);

        //初始化
        rdo_frameewmshow_css_a.setChecked(false);
        rdo_frameewmshow_css_b.setChecked(false);
        rdo_frameewmshow_css_c.setChecked(false);
        rdo_frameewmshow_css_d.setChecked(false);
        rdo_frameewmshow_css_e.setChecked(false);
        rdo_frameewmshow_css_f.setChecked(false);
        rdo_frameewmshow_css_g.setChecked(false);
        rdo_frameewmshow_css_h.setChecked(false);
        rdo_frameewmshow_leftup.setChecked(false);
        rdo_frameewmshow_rightup.setChecked(false);
        rdo_frameewmshow_leftdown.setChecked(false);
        rdo_frameewmshow_rightdown.setChecked(false);

        //读取图片赋值
        SharedPreferences apppubsetinfo = getSharedPreferences(
                "app_pub_set", 0);
        c_cur_zd_ewmpic = apppubsetinfo.getString("s_ewm_pic","");
        c_cur_zd_ewmtxt = apppubsetinfo.getString("s_ewm_txt","");
        // The defaults are style 1, position 4 and black/white 1. These are also what a cleared
        // preference file yields on the next init.
        c_cur_zd_ewmcss = apppubsetinfo.getInt("s_ewm_css",1);
        c_cur_zd_ewmwz = apppubsetinfo.getInt("s_ewm_wz",4);
        c_cur_zd_ewmth = apppubsetinfo.getInt("s_ewm_th",1);

        // Stored styles 1 to 7 map to options b to h. Any other value, including 0, selects option
        // a.
        if(c_cur_zd_ewmcss==1){
            rdo_frameewmshow_css_b.setChecked(true);
        }else if(c_cur_zd_ewmcss==2){
            rdo_frameewmshow_css_c.setChecked(true);
        }else if(c_cur_zd_ewmcss==3){
            rdo_frameewmshow_css_d.setChecked(true);
        }else if(c_cur_zd_ewmcss==4){
            rdo_frameewmshow_css_e.setChecked(true);
        }else if(c_cur_zd_ewmcss==5){
            rdo_frameewmshow_css_f.setChecked(true);
        }else if(c_cur_zd_ewmcss==6){
            rdo_frameewmshow_css_g.setChecked(true);
        }else if(c_cur_zd_ewmcss==7){
            rdo_frameewmshow_css_h.setChecked(true);
        }else{
            rdo_frameewmshow_css_a.setChecked(true);
        }

        // Positions are 1 = top left, 2 = top right, 3 = bottom left. Every other value falls to
        // bottom right (4).
        if(c_cur_zd_ewmwz==1){
            rdo_frameewmshow_leftup.setChecked(true);
        }else if(c_cur_zd_ewmwz==2){
            rdo_frameewmshow_rightup.setChecked(true);
        }else if(c_cur_zd_ewmwz==3){
            rdo_frameewmshow_leftdown.setChecked(true);
        }else{
            rdo_frameewmshow_rightdown.setChecked(true);
        }

        // The style buttons are not kept exclusive by a group. Each click first clears them
        // through sethdradiofalg(), then checks itself and records a style number from 0 (a) to 7
        // (h).
        rdo_frameewmshow_css_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_a.setChecked(true);
                c_cur_zd_ewmcss = 0;
            }
        });
        rdo_frameewmshow_css_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_b.setChecked(true);
                c_cur_zd_ewmcss = 1;
            }
        });
        rdo_frameewmshow_css_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_c.setChecked(true);
                c_cur_zd_ewmcss = 2;
            }
        });
        rdo_frameewmshow_css_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_d.setChecked(true);
                c_cur_zd_ewmcss = 3;
            }
        });
        rdo_frameewmshow_css_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_e.setChecked(true);
                c_cur_zd_ewmcss = 4;
            }
        });
        rdo_frameewmshow_css_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_f.setChecked(true);
                c_cur_zd_ewmcss = 5;
            }
        });
        rdo_frameewmshow_css_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_g.setChecked(true);
                c_cur_zd_ewmcss = 6;
            }
        });
        rdo_frameewmshow_css_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_h.setChecked(true);
                c_cur_zd_ewmcss = 7;
            }
        });
      // The group listener is attached after the restore, so restoring the saved position does not
      // fire it.
      rdo_frameewmshow_posi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Reads the group's current checked id. Any id not matched below,
                        // including none checked, is stored as position 4.
                        int radioButtonId = group.getCheckedRadioButtonId();
                        if(radioButtonId==R.id.rdo_frameewmshow_leftup){
                            c_cur_zd_ewmwz = 1;
                        }else if(radioButtonId==R.id.rdo_frameewmshow_rightup){
                            c_cur_zd_ewmwz = 2;
                        }else if(radioButtonId==R.id.rdo_frameewmshow_leftdown){
                            c_cur_zd_ewmwz = 3;
                        }else{
                            c_cur_zd_ewmwz = 4;
                        }
                    }
                });

        //二维码的黑白处理
        final CheckBox chk_frameewmshow_thset =(CheckBox) loadshowFrameEwmlayout
                .findViewById(R.id.chk_frameewmshow_thset);
        // Only a stored 1 checks the box. The listener below writes back only 1 or 0.
        if(c_cur_zd_ewmth==1){
            chk_frameewmshow_thset.setChecked(true);
        }else{
            chk_frameewmshow_thset.setChecked(false);
        }
        chk_frameewmshow_thset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    c_cur_zd_ewmth = 1;
                } else {
                    c_cur_zd_ewmth = 0;
                }
            }
        });
        //保存按钮
        Button btn_frameewmshow_save = (Button) loadshowFrameEwmlayout
                .findViewById(R.id.btn_frameewmshow_save);
        btn_frameewmshow_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a picture. With none chosen, it reopens the picker instead, and
                // nothing is written to preferences.
                if(c_cur_zd_ewmpic.length()==0){
                    ((pubapplication) HBPTView.this
                            .getApplication())
                            .showpubToast("请先选择一张要设置的二维码图片");
                    ImageSelector.builder()
                            .useCamera(false) // 设置是否使用拍照
                            .setSingle(true) //设置是否单选
                            .canPreview(false) //是否可以预览图片
                            .start(HBPTView.this, 1006); // 打开相册
                }else{
                    SharedPreferences apppubsetinfo = getSharedPreferences("app_pub_set", 0);
                    //使用SharedPreferences的Editor内部类来完成数据的共享存储
                    SharedPreferences.Editor editor = apppubsetinfo.edit();
                    //调用put***方法存入值
                    editor.putString("s_ewm_pic", c_cur_zd_ewmpic);
                    editor.putString("s_ewm_txt", c_cur_zd_ewmtxt);
                    editor.putInt("s_ewm_css", c_cur_zd_ewmcss);
                    editor.putInt("s_ewm_wz", c_cur_zd_ewmwz);
                    editor.putInt("s_ewm_th", c_cur_zd_ewmth);
                    editor.commit();
                    // Runs after the commit, so the page preview matches what was just saved.
                    setfxewm();//把当前设置抛到页面上查看效果
                }
                // The panel closes in both branches, including when the picker was reopened.
                loadshowFrameEwmlayout.setVisibility(View.GONE);
            }
        });
        //清空按钮功能 要提示
        Button btn_frameewmshow_qingchu = (Button) loadshowFrameEwmlayout
                .findViewById(R.id.btn_frameewmshow_qingchu);
        btn_frameewmshow_qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing needs confirmation because it deletes the chosen picture file and
                // cannot be undone.
                new AlertDialog.Builder(HBPTView.this)
                        .setTitle(R.string.hint_title)
                        .setMessage(R.string.zppt_zdqcts)
                        .setPositiveButton(R.string.queren_btn,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton){
                                        //android会自动关闭所以不再处理
                                        //处理删掉用户自选图片
                                        if(c_cur_zd_ewmpic.length()>0){
                                            // Deletes the file at the stored path. A path that no
                                            // longer exists is skipped without error.
                                            File tempImageFile  = new File(c_cur_zd_ewmpic);
                                            if(tempImageFile.exists()){
                                                tempImageFile.delete();
                                            }
                                        }
                                        c_cur_zd_ewmpic = "";
                                        // The in-memory style becomes 0 (option a), but after
                                        // clear() the next init reads the default 1 (option b).
                                        c_cur_zd_ewmcss = 0;
                                        SharedPreferences apppubsetinfo = getSharedPreferences("app_pub_set", 0);
                                        //使用SharedPreferences的Editor内部类来完成数据的共享存储
                                        SharedPreferences.Editor editor = apppubsetinfo.edit();
                                        //清空设置内容
                                        editor.clear();
                                        editor.commit();
                                        setfxewm();
                                        // Puts back the "add" icon so the panel no longer shows
                                        // the deleted picture.
                                        img_frameewmshow.setImageResource(R.drawable.panel_add_icon);
                                        loadshowFrameEwmlayout.setVisibility(View.GONE);
                                    }
                                })
                        .setNegativeButton(R.string.quxiao_btn,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        //不处理直接关闭
                                    }
                                }).show();

            }
        });
    }

    /**
     * Wires the URL entry panel. A valid URL is kept in c_tmp_ewm_url and hands off to the QR
     * background panel. tmp_cur_imm must be set before either button is pressed.
     */
    private void onFrameEditInit() {
        //添加页面代选外部链接

        //使用网址输入框
        final EditText edt_frameeditshow_text =
                (EditText) loadshowFrameEditlayout
                        .findViewById(R.id.edt_frameeditshow_text);
        //取消按钮
        Button btn_frameeditshow_qx = (Button) loadshowFrameEditlayout
                .findViewById(R.id.btn_frameeditshow_qx);
        btn_frameeditshow_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameEditlayout.setVisibility(View.GONE);
                // Hides the soft keyboard only while the input method is active, so it does not
                // stay over the activity after the panel closes.
                if(tmp_cur_imm.isActive()){
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        });
        //确定按钮
        Button btn_frameeditshow_qr = (Button) loadshowFrameEditlayout
                .findViewById(R.id.btn_frameeditshow_qr);
        btn_frameeditshow_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //把输入的网址进行自定义二维码的添加
                //再嵌入一个图片选择页面
                String c_tmp_str = edt_frameeditshow_text.getText().toString();
                // An empty entry and an invalid URL each get their own dialog. In both cases the
                // panel stays open and nothing is stored.
                if(c_tmp_str.length()>0){
                    if(((pubapplication) HBPTView.this.getApplication()).isValidURL(c_tmp_str)){
                        // The URL is stored before the background panel opens, so that panel can
                        // use it.
                        c_tmp_ewm_url = c_tmp_str;
                        //打开添加页面
                        if (loadshowFrameEwmBGlayout == null) {
                            onFrameEwmBGInit();
                        }
                        loadshowFrameEwmBGlayout.setVisibility(View.VISIBLE);
                        loadshowFrameEditlayout.setVisibility(View.GONE);
                        if(tmp_cur_imm.isActive()){
                            tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }

                    }else{
                        //不处理
                        ((pubapplication) HBPTView.this.getApplication())
                                .showpubDialog(
                                        HBPTView.this,
                                        HBPTView.this
                                                .getResources()
                                                .getString(
                                                        R.string.hint_title),
                                        "对不起，你输入的网址不正确，请重新输入。");
                    }
                }else{
                    //不处理
                    ((pubapplication) HBPTView.this.getApplication())
                            .showpubDialog(
                                    HBPTView.this,
                                    HBPTView.this
                                            .getResources()
                                            .getString(
                                                    R.string.hint_title),
                                    "对不起，请先输入有效的网址才能添加，谢谢。");
                }

            }
        });

    }
}
