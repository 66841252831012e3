package com.ixvevio.qpqj;

import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import java.io.File;

public class HBPTView extends LanBaseActivity {

    //编辑类
    LinearLayout lay_hbptview_hbedit; //花边图片区

    //编辑文本类
    RelativeLayout rlay_hbptview_txtset;
    Button btn_hbptview_txtmb_css;
    LinearLayout lay_hbptview_fontset;
    ImageView img_hbptview_font_left, img_hbptview_font_center, img_hbptview_font_right, img_hbptview_font_jc, img_hbptview_font_xhx, img_hbptview_font_xt, img_hbptview_font_zg;
    SeekBar sbar_hbptview_txt_lineH, sbar_hbptview_txt_jj, sbar_hbptview_font_size;
    TextView txt_hbptview_txt_lineH, txt_hbptview_txt_jj, txt_hbptview_font_size;

    RelativeLayout rlay_hbptview_imgset;

    InputMethodManager tmp_cur_imm;

    //text容器类
    FrameLayout flay_hbptview_edit;
    EditText txt_hbptview_edit;

    GridView colorgridView = null;
    ColorGridAdapter colorGridAdapter;
    GridView fontgridView = null;
    FontGridAdapter fontGridAdapter;

    //当前文本设置参数
    private int c_tmp_spset_font_wz = 0;        //文本位置 0默认 1左 2居中 3右
    private String c_tmp_spset_font_size = "";
    private String c_tmp_spset_txt_lineH = "", c_tmp_spset_txt_jj = "", c_tmp_spset_txt_jc = "", c_tmp_spset_txt_xhx = "", c_tmp_spset_txt_xt = "", c_tmp_spset_txt_zg = "";
    /**
     * -999 means no z-index was given.
     */
    private int c_tmp_spset_txt_zindex = -999;

    private boolean c_tmp_is_progress = false;


    //本类变量
    private String cur_hl_zindex = "", cur_hl_txt = "", cur_hl_txt_color = "", cur_hl_txt_oldcolor = "", cur_hl_txt_bgcolor = "", cur_hl_txt_align = "", cur_hl_txt_size = "", cur_hl_txt_fonts = "", cur_hl_txt_selfonts = ""
            , cur_hl_txt_oldfonts = "",  cur_hl_txt_fontkey = "",  cur_hl_txt_fontly = "";
    private String cur_hl_txt_lineH = "", cur_hl_txt_jj = "", cur_hl_txt_jc = "", cur_hl_txt_xhx = "", cur_hl_txt_xt = "", cur_hl_txt_zg = "", cur_hl_txt_zdhh = "";

    /**
     * 加载文本文字设置参数
     * @param nopubshow 1打开设置 其它打开输入框
     * @param loadtxt 0时载入文本内容
     */
    private void edittxtinit(int nopubshow, int loadtxt){
        // Clears every value parsed from the previous element, so nothing carries over when the
        // new markup lacks a property. cur_hl_txt and cur_hl_zindex are inputs and are not
        // cleared.
        cur_hl_txt_color="";cur_hl_txt_oldcolor="";cur_hl_txt_bgcolor="";cur_hl_txt_size="";cur_hl_txt_align="";
        cur_hl_txt_fonts="";cur_hl_txt_selfonts="";cur_hl_txt_oldfonts="";cur_hl_txt_fontkey="";cur_hl_txt_fontly="";
        cur_hl_txt_lineH="";cur_hl_txt_jj="";cur_hl_txt_jc="";cur_hl_txt_xhx="";cur_hl_txt_xt="";cur_hl_txt_zg="";
        cur_hl_txt_zdhh="";
        c_tmp_spset_txt_jc="";c_tmp_spset_txt_xhx="";c_tmp_spset_txt_xt="";c_tmp_spset_txt_zg="";
        c_tmp_spset_txt_zindex=-999;
        // The adapters exist only once their grid has been built, so the reset is skipped before
        // that.
        if (colorgridView!=null) colorGridAdapter.setPosition(0);
        if (fontgridView!=null) fontGridAdapter.setPosition(0);
        txt_hbptview_font_size.setText(R.string.nav_default);sbar_hbptview_font_size.setProgress(0);
        txt_hbptview_txt_jj.setText(R.string.nav_default);sbar_hbptview_txt_jj.setProgress(0);
        txt_hbptview_txt_lineH.setText(R.string.nav_default);sbar_hbptview_txt_lineH.setProgress(0);
        // Runs before the markup is parsed, so everything below works on the freshly reset state.
        btn_hbptview_txtmb_css.performClick();
        // Style values are read only when the markup has a closing span or div tag. Each property
        // is found by plain substring search, not by parsing. Every check uses ">0", so a match at
        // offset 0 is ignored; well-formed markup starts with "<", so no real match sits there.
        if (cur_hl_txt.toLowerCase().indexOf("</span>")>0 || cur_hl_txt.toLowerCase().indexOf("</div>")>0) {
            if (cur_hl_txt.indexOf("color:")>0){
                if (cur_hl_txt.indexOf("-color:")>0){
                    // "-color:" contains "color:", so the first "color:" may be the tail of
                    // "background-color:". If a plain "color:" comes before the first "-color:",
                    // it is used directly. Otherwise the search skips past the first "-color:" and
                    // takes the next "color:".
                    if (cur_hl_txt.indexOf("-color:")> cur_hl_txt.indexOf("color:"))
                        cur_hl_txt_color=cur_hl_txt.substring(cur_hl_txt.indexOf("color:")+6);
                    else {
                        cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt.indexOf("-color:")+7);
                        cur_hl_txt_color = cur_hl_txt_color.substring(cur_hl_txt_color.indexOf("color:")+6);
                    }
                } else cur_hl_txt_color=cur_hl_txt.substring(cur_hl_txt.indexOf("color:")+6);
                // A value runs up to the end of its opening tag (">"). It is then cut at the first
                // ";", double quote or single quote, in that order. With no ">" after the key, the
                // value is dropped to "".
                if (cur_hl_txt_color.indexOf(">")>=0) {
                    cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf(">"));
                    if (cur_hl_txt_color.indexOf(";")>=0) cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf(";"));
                    else if (cur_hl_txt_color.indexOf("\"")>=0) cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf("\""));
                    else if (cur_hl_txt_color.indexOf("'")>=0) cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf("'"));
                } else cur_hl_txt_color="";
                // Keeps the colour as parsed, so a later change can be compared with what the
                // markup had.
                cur_hl_txt_oldcolor=cur_hl_txt_color;
            }
            if (cur_hl_txt.indexOf("background-color:")>0){
                cur_hl_txt_bgcolor=cur_hl_txt.substring(cur_hl_txt.indexOf("background-color:")+17);
                if (cur_hl_txt_bgcolor.indexOf(">")>=0) {
                    cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf(">"));
                    if (cur_hl_txt_bgcolor.indexOf(";")>=0) cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf(";"));
                    else if (cur_hl_txt_bgcolor.indexOf("\"")>=0) cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf("\""));
                    else if (cur_hl_txt_bgcolor.indexOf("'")>=0) cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf("'"));
                } else cur_hl_txt_bgcolor="";
            }
            if (cur_hl_txt.indexOf("font-size:")>0) {
                cur_hl_txt_size = cur_hl_txt.substring(cur_hl_txt.indexOf("font-size:") + 10);
                if (cur_hl_txt_size.indexOf(">")>=0) {
                    cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf(">"));
                    if (cur_hl_txt_size.indexOf(";")>=0) cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf(";"));
                    else if (cur_hl_txt_size.indexOf("\"")>=0) cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf("\""));
                    else if (cur_hl_txt_size.indexOf("'")>=0) cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf("'"));
                } else cur_hl_txt_size = "";
            }
            if (cur_hl_txt.indexOf("font-family:")>0){
                cur_hl_txt_fonts=cur_hl_txt.substring(cur_hl_txt.indexOf("font-family:")+12);
                // Unlike the other properties, this uses ">0". A delimiter right at the start of
                // the value is not treated as an end, so "font-family:;" keeps its ";" cut only if
                // a later one exists.
                if (cur_hl_txt_fonts.indexOf(">")>0) {
                    cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf(">"));
                    if (cur_hl_txt_fonts.indexOf(";")>0) cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf(";"));
                    else if (cur_hl_txt_fonts.indexOf("\"")>0) cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf("\""));
                    else if (cur_hl_txt_fonts.indexOf("'")>0) cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf("'"));
                } else cur_hl_txt_fonts="";
                if (cur_hl_txt_fonts.length()>0) {
                    String tmp_fpath="";
                    // The font file is looked for under the temp path as "<font>.ftep". A download
                    // starts only when that file is missing.
                    tmp_fpath=cur_hl_txt_fonts+".ftep";
                    if (!new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH+tmp_fpath).exists())
                        ((pubapplication) getApplication()).ttf_downFile(((pubapplication) getApplication()).c_cur_fonts_path+ cur_hl_txt_selfonts +".ttf",tmp_fpath,3,0);
                }
                cur_hl_txt_oldfonts=cur_hl_txt_fonts;
            }
            if (cur_hl_txt.indexOf("text-align:")>0) {
                cur_hl_txt_align=cur_hl_txt.substring(cur_hl_txt.indexOf("text-align:")+11);
                if (cur_hl_txt_align.indexOf(">")>=0) {
                    cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf(">"));
                    if (cur_hl_txt_align.indexOf(";")>=0) cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf(";"));
                    else if (cur_hl_txt_align.indexOf("\"")>=0) cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf("\""));
                    else if (cur_hl_txt_align.indexOf("'")>=0) cur_hl_txt_align= cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf("'"));
                } else cur_hl_txt_align="";
            }
            if (cur_hl_txt.indexOf("line-height:")>0){
                cur_hl_txt_lineH=cur_hl_txt.substring(cur_hl_txt.indexOf("line-height:")+12);
                if (cur_hl_txt_lineH.indexOf(">")>=0) {
                    cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf(">"));
                    if (cur_hl_txt_lineH.indexOf(";")>=0) cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf(";"));
                    else if (cur_hl_txt_lineH.indexOf("\"")>=0) cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf("\""));
                    else if (cur_hl_txt_lineH.indexOf("'")>=0) cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf("'"));
                } else cur_hl_txt_lineH="";
            }
            if (cur_hl_txt.indexOf("letter-spacing:")>0){
                cur_hl_txt_jj=cur_hl_txt.substring(cur_hl_txt.indexOf("letter-spacing:")+15);
                if (cur_hl_txt_jj.indexOf(">")>=0) {
                    cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf(">"));
                    if (cur_hl_txt_jj.indexOf(";")>=0) cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf(";"));
                    else if (cur_hl_txt_jj.indexOf("\"")>=0) cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf("\""));
                    else if (cur_hl_txt_jj.indexOf("'")>=0) cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf("'"));
                } else cur_hl_txt_jj="";
            }
            if (cur_hl_txt.indexOf("font-weight:")>0){
                cur_hl_txt_jc=cur_hl_txt.substring(cur_hl_txt.indexOf("font-weight:")+12);
                if (cur_hl_txt_jc.indexOf(">")>=0) {
                    cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf(">"));
                    if (cur_hl_txt_jc.indexOf(";")>=0) cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf(";"));
                    else if (cur_hl_txt_jc.indexOf("\"")>=0) cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf("\""));
                    else if (cur_hl_txt_jc.indexOf("'")>=0) cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf("'"));
                    // Any non-empty font-weight value, such as "700" or "bold", collapses to
                    // "bold". The toggle is on/off only.
                    if (cur_hl_txt_jc.length()>0) cur_hl_txt_jc ="bold";
                } else cur_hl_txt_jc ="";
            }
            if (cur_hl_txt.indexOf("underline")>0) {
                // The search looks back from the first "underline" to the nearest preceding
                // "text-decoration:". The keyword counts only if no tag boundary lies between
                // them, that is, if the gap lacks either "<" or ">". This stops an "underline" in
                // another tag or in the text from being credited to a declaration in an earlier
                // tag.
                cur_hl_txt_xhx = cur_hl_txt.substring(0, cur_hl_txt.indexOf("underline"));
                if (cur_hl_txt_xhx.lastIndexOf("text-decoration:") > 0) {
                    cur_hl_txt_xhx = cur_hl_txt_xhx.substring(cur_hl_txt_xhx.lastIndexOf("text-decoration:") + 16);
                    if (cur_hl_txt_xhx.indexOf(">")<0 || cur_hl_txt_xhx.indexOf("<")<0)
                        cur_hl_txt_xhx = "underline";
                    else cur_hl_txt_xhx = "";
                } else cur_hl_txt_xhx = "";
            }
            if (cur_hl_txt.indexOf("line-through")>0) {
                // Same look-back rule as underline, for "line-through".
                cur_hl_txt_zg = cur_hl_txt.substring(0, cur_hl_txt.indexOf("line-through"));
                if (cur_hl_txt_zg.lastIndexOf("text-decoration:") > 0) {
                    cur_hl_txt_zg = cur_hl_txt_zg.substring(cur_hl_txt_zg.lastIndexOf("text-decoration:") + 16);
                    if (cur_hl_txt_zg.indexOf(">")<0 || cur_hl_txt_zg.indexOf("<")<0)
                        cur_hl_txt_zg="line-through";
                    else cur_hl_txt_zg = "";
                } else cur_hl_txt_zg = "";
            }
            if (cur_hl_txt.indexOf("oblique")>0) {
                // Same look-back rule, for "oblique" against "font-style:". An "italic" value is
                // not recognised here.
                cur_hl_txt_xt = cur_hl_txt.substring(0, cur_hl_txt.indexOf("oblique"));
                if (cur_hl_txt_xt.lastIndexOf("font-style:") > 0) {
                    cur_hl_txt_xt = cur_hl_txt_xt.substring(cur_hl_txt_xt.lastIndexOf("font-style:") + 11);
                    if (cur_hl_txt_xt.indexOf(">")<0 || cur_hl_txt_xt.indexOf("<")<0)
                        cur_hl_txt_xt = "oblique";
                    else cur_hl_txt_xt = "";
                } else cur_hl_txt_xt = "";
            }
            // Any word-wrap declaration, whatever its value, is recorded as "break-word".
            if (cur_hl_txt.indexOf("word-wrap:")>0) cur_hl_txt_zdhh="break-word";
        }
        // Sliders are zeroed again only while the font panel is hidden. When it is shown, the
        // progress set above stays until the parsed values below overwrite it.
        if (lay_hbptview_fontset.getVisibility()== View.GONE){
            sbar_hbptview_font_size.setProgress(0);
            sbar_hbptview_txt_lineH.setProgress(0);
            sbar_hbptview_txt_jj.setProgress(0);
        }
        txt_hbptview_font_size.setText(getResources().getString(R.string.nav_default));
        txt_hbptview_txt_lineH.setText(getResources().getString(R.string.nav_default));
        txt_hbptview_txt_jj.setText(getResources().getString(R.string.nav_default));
        img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc);
        img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx);
        img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx);
        img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg);
        // Trimmed, because the align and size checks below rely on substring positions ("px" must
        // sit after offset 0).
        cur_hl_txt_align=cur_hl_txt_align.trim();
        cur_hl_txt_size=cur_hl_txt_size.trim();
        // Checked in the order left, center, right. The first keyword found wins, and no match
        // leaves c_tmp_spset_font_wz unchanged rather than 0.
        if (cur_hl_txt_align.indexOf("left")>=0){
            c_tmp_spset_font_wz =1;
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l_f);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
        } else if (cur_hl_txt_align.indexOf("center")>=0){
            c_tmp_spset_font_wz =2;
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c_f);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
        } else if (cur_hl_txt_align.indexOf("right")>=0){
            c_tmp_spset_font_wz =3;
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r_f);
        } else {
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
        }
        // Style toggles are set only when the keyword matched. They were cleared above, so a
        // missing style stays off.
        if (cur_hl_txt_jc.equalsIgnoreCase("bold")){
            c_tmp_spset_txt_jc = cur_hl_txt_jc;
            img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc_f);
        }
        if (cur_hl_txt_xhx.equalsIgnoreCase("underline")){
            c_tmp_spset_txt_xhx = cur_hl_txt_xhx;
            img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx_f);
        }
        if (cur_hl_txt_xt.equalsIgnoreCase("oblique")){
            c_tmp_spset_txt_xt = cur_hl_txt_xt;
            img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx_f);
        }
        if (cur_hl_txt_zg.equalsIgnoreCase("line-through")){
            c_tmp_spset_txt_zg = cur_hl_txt_zg;
            img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg_f);
        }
        if (cur_hl_txt_size.indexOf("px")>0) {
            c_tmp_spset_font_size = cur_hl_txt_size.replace("px", "");
            c_tmp_spset_font_size = c_tmp_spset_font_size.trim();
            // Slider progress is the pixel value minus 8. For example, "20px" gives progress 12. A
            // value that fails isNum leaves the slider as reset above, but the label still shows
            // the raw text plus "px". Only values with "px" after the first character are taken.
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_font_size)) sbar_hbptview_font_size.setProgress(Integer.valueOf(c_tmp_spset_font_size) - 8);
            txt_hbptview_font_size.setText(c_tmp_spset_font_size+ "px");
        }
        if (cur_hl_txt_lineH.indexOf("px")>0) {
            c_tmp_spset_txt_lineH = cur_hl_txt_lineH.replace("px", "");
            c_tmp_spset_txt_lineH = c_tmp_spset_txt_lineH.trim();
            // Same "minus 8" mapping as font size: "24px" gives progress 16.
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_txt_lineH)) sbar_hbptview_txt_lineH.setProgress(Integer.valueOf(c_tmp_spset_txt_lineH) - 8);
            txt_hbptview_txt_lineH.setText(c_tmp_spset_txt_lineH + "px");
        }
        if (cur_hl_txt_jj.indexOf("px")>0) {
            c_tmp_spset_txt_jj = cur_hl_txt_jj.replace("px", "");
            c_tmp_spset_txt_jj = c_tmp_spset_txt_jj.trim();
            // Same "minus 8" mapping: "10px" gives progress 2.
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_txt_jj)) sbar_hbptview_txt_jj.setProgress(Integer.valueOf(c_tmp_spset_txt_jj) - 8);
            txt_hbptview_txt_jj.setText(c_tmp_spset_txt_jj + "px");
        }
        // Integer.valueOf throws NumberFormatException if cur_hl_zindex is not an integer. An
        // empty string keeps the -999 "no z-index" value.
        if (cur_hl_zindex.length() > 0) c_tmp_spset_txt_zindex = Integer.valueOf(cur_hl_zindex);

        // loadtxt 0 replaces the editor content with the parsed markup. Any other value keeps what
        // the user has typed.
        if (loadtxt==0) {
            if (cur_hl_txt_align.length() > 0) {
                // The alignment key and its value are removed before the text goes into the
                // EditText. Every occurrence of the value word is replaced, including any in the
                // visible text; for example, "left" inside a sentence is removed as well.
                String cur_hl_text_mb = cur_hl_txt.replace("text-align:", "").replace(cur_hl_txt_align, "");
                // HTML collapses runs of spaces, so each double space becomes two &nbsp; to keep
                // the spacing after Html.fromHtml.
                cur_hl_text_mb = cur_hl_text_mb.replaceAll("  ", "&nbsp;&nbsp;");
                txt_hbptview_edit.setText(Html.fromHtml(cur_hl_text_mb, Html.FROM_HTML_MODE_LEGACY));//载入文本
            } else {
                String cur_hl_text_mb = cur_hl_txt.replaceAll("  ", "&nbsp;&nbsp;");
                txt_hbptview_edit.setText(Html.fromHtml(cur_hl_text_mb, Html.FROM_HTML_MODE_LEGACY));//载入文本
            }
        }
        // Mode 1 shows the settings panels and hides the text editor. Every other value shows the
        // editor, focuses it and toggles the soft keyboard.
        if (nopubshow == 1) {
            flay_hbptview_edit.setVisibility(View.GONE);
            rlay_hbptview_txtset.setVisibility(View.VISIBLE);
            lay_hbptview_fontset.setVisibility(View.VISIBLE);
            rlay_hbptview_imgset.setVisibility(View.GONE);
            lay_hbptview_hbedit.setVisibility(View.GONE);
        } else {
            rlay_hbptview_txtset.setVisibility(View.GONE);
            rlay_hbptview_imgset.setVisibility(View.GONE);
            lay_hbptview_hbedit.setVisibility(View.GONE);
            flay_hbptview_edit.setVisibility(View.VISIBLE);
            // Focusable flags must be set before requestFocus, or the request is ignored.
            txt_hbptview_edit.setFocusable(true);
            txt_hbptview_edit.setFocusableInTouchMode(true);
            txt_hbptview_edit.requestFocus();
            tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Set last, after all slider progress changes above are done, so the flag marks the end of
        // loading.
        c_tmp_is_progress =true;
    }
}
