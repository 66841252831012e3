package com.ixvevio.qpqj;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;

public class PhotoPTView extends LanBaseActivity {
    Button btn_photoptview_txtmb_bj;
    ImageView btn_photoptview_txtmb_ok;
    //字体
    ImageView img_photoptview_font_bold, img_photoptview_font_incline, img_photoptview_font_underline, img_photoptview_font_through;
    //文字位置设定
    ImageView img_photoptview_font_wz_left, img_photoptview_font_wz_center, img_photoptview_font_wz_right;
    SeekBar sbar_photoptview_font_size;
    TextView txt_photoptview_font_size;//字体大小
    SeekBar sbar_photoptview_txt_lineH, sbar_photoptview_txt_lineW;
    TextView txt_photoptview_txt_lineH, txt_photoptview_txt_lineW;
    //颜色选择
    GridView colorgridView;
    ColorGridAdapter colorGridAdapter;
    FrameLayout flay_photoptview_edit;
    EditText txt_photoptview_edit;
    InputMethodManager tmp_cur_imm;
    private WebView mWebmainView = null;
    private boolean c_tmp_is_progress = false;
    /**
     * Holds the id of the web item being edited. It starts as "", which the confirm button treats
     * as no selection.
     */
    private String cur_hl_itemid = "";
    private int c_tmp_spset_font_wz = 0;// 字体排列
    private String c_tmp_spset_font_size = "";//字体大小
    private String c_tmp_spset_txt_lineH = "";//文本行高
    private String c_tmp_spset_txt_jj = "";//字间距
    private String c_tmp_spset_txt_jc = "";//文字加粗
    private String c_tmp_spset_txt_xhx = "";//文字下划线
    private String c_tmp_spset_txt_xt = "";//文字斜体
    private String c_tmp_spset_txt_zg = "";//文字中划线
    private boolean c_tmp_isfont_flag = false;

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
}
