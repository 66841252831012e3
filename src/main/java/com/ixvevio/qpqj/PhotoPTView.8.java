package com.ixvevio.qpqj;

import android.text.Html;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import java.io.File;

public class PhotoPTView extends LanBaseActivity {
    TextView txt_photoptview_font_size, txt_photoptview_txt_lineH, txt_photoptview_txt_lineW;
    SeekBar sbar_photoptview_font_size, sbar_photoptview_txt_lineH, sbar_photoptview_txt_lineW;
    ImageView img_photoptview_font_bold, img_photoptview_font_underline, img_photoptview_font_incline, img_photoptview_font_through;
    ImageView img_photoptview_font_wz_left, img_photoptview_font_wz_center, img_photoptview_font_wz_right;
    EditText txt_photoptview_edit;
    InputMethodManager tmp_cur_imm;

    GridView colorgridView;
    ColorGridAdapter colorGridAdapter;
    FontGridAdapter fontGridAdapter;

    private boolean c_tmp_is_progress = false;
    private String cur_hl_zindex = "";
    private String cur_hl_txt = "";
    private String cur_hl_txt_color = "";
    private String cur_hl_txt_oldcolor = "";
    private String cur_hl_txt_bgcolor = "";
    private String cur_hl_txt_align = "";
    private String cur_hl_txt_size = "";
    private String cur_hl_txt_fonts = "";
    private String cur_hl_txt_selfonts = "";
    private String cur_hl_txt_oldfonts = "";
    private String cur_hl_txt_fontkey = "";
    private String cur_hl_txt_fontly = "";
    private String cur_hl_txt_lineH = "";
    private String cur_hl_txt_jj = "";
    private String cur_hl_txt_jc = "";
    private String cur_hl_txt_xhx = "";
    private String cur_hl_txt_xt = "";
    private String cur_hl_txt_zg = "";
    private String cur_hl_txt_zdhh = "";

    private String c_tmp_spset_txt_jc = "", c_tmp_spset_txt_xhx = "", c_tmp_spset_txt_xt = "", c_tmp_spset_txt_zg = "";


    /**
     * Resets all style fields, then reads inline CSS from cur_hl_txt into them and updates the
     * buttons, labels and seek bars to match. cur_hl_txt and cur_hl_zindex must be set before
     * calling; the view fields and tmp_cur_imm must already be bound.
     */
    private void edittxtinit(int editMode, int loadText) {

        cur_hl_txt_color = "";
        cur_hl_txt_oldcolor = "";
        cur_hl_txt_bgcolor = "";

        cur_hl_txt_size = "";
        cur_hl_txt_align = "";
        cur_hl_txt_fonts = "";
        cur_hl_txt_selfonts = "";
        cur_hl_txt_oldfonts = "";
        cur_hl_txt_fontkey = "";
        cur_hl_txt_fontly = "";
        cur_hl_txt_lineH = "";
        cur_hl_txt_jj = "";
        cur_hl_txt_jc = "";
        cur_hl_txt_xhx = "";
        cur_hl_txt_xt = "";
        cur_hl_txt_zg = "";
        cur_hl_txt_zdhh = "";

        c_tmp_spset_txt_jc = "";
        c_tmp_spset_txt_xhx = "";
        c_tmp_spset_txt_xt = "";
        c_tmp_spset_txt_zg = "";
        c_tmp_spset_txt_zindex = -999;
        //清楚图片选中
        if (colorgridView != null) {
            colorGridAdapter.setPosition(0);
        }
        //清楚图片选中
        if (fontgridView != null) {
            fontGridAdapter.setPosition(0);
        }
        txt_photoptview_font_size.setText(R.string.nav_default);
        sbar_photoptview_font_size.setProgress(0);
        txt_photoptview_txt_lineH.setText(R.string.nav_default);
        sbar_photoptview_txt_lineH.setProgress(0);
        txt_photoptview_txt_lineW.setText(R.string.nav_default);
        sbar_photoptview_txt_lineW.setProgress(0);

        // Style parsing runs only when a closing span or div appears after index 0; plain text
        // leaves every style field empty. Each property below is read from the first occurrence of
        // its key, cut at the next '>', then at the first ';', '"' or "'" in that order.
        if (cur_hl_txt.toLowerCase().indexOf("</span>") > 0 || cur_hl_txt.toLowerCase().indexOf("</div>") > 0) {
            if (cur_hl_txt.indexOf("color:") > 0) {
                if (cur_hl_txt.indexOf("-color:") > 0) {
                    // When "-color:" (for example from background-color) comes before the first
                    // "color:", the value is taken from the "color:" that follows it, so the text
                    // color is not confused with the background color.
                    if (cur_hl_txt.indexOf("-color:") > cur_hl_txt.indexOf("color:")) {
                        cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt.indexOf("color:") + 6);
                    } else {
                        cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt.indexOf("-color:") + 7);
                        cur_hl_txt_color = cur_hl_txt_color.substring(cur_hl_txt_color.indexOf("color:") + 6);
                    }
                } else {
                    cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt.indexOf("color:") + 6);
                }
                //color:
                if (cur_hl_txt_color.indexOf(">") >= 0) {
                    cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf(">"));
                    if (cur_hl_txt_color.indexOf(";") >= 0) {
                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf(";"));
                    } else if (cur_hl_txt_color.indexOf("\"") >= 0) {
                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf("\""));
                    } else if (cur_hl_txt_color.indexOf("'") >= 0) {
                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf("'"));
                    }
                } else {
                    cur_hl_txt_color = "";
                }
                cur_hl_txt_oldcolor = cur_hl_txt_color;
            }
            //background-color:#EEE8AA
            if (cur_hl_txt.indexOf("background-color:") > 0) {
                cur_hl_txt_bgcolor = cur_hl_txt.substring(cur_hl_txt.indexOf("background-color:") + 17);
                if (cur_hl_txt_bgcolor.indexOf(">") >= 0) {
                    cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf(">"));
                    if (cur_hl_txt_bgcolor.indexOf(";") >= 0) {
                        cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf(";"));
                    } else if (cur_hl_txt_bgcolor.indexOf("\"") >= 0) {
                        cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf("\""));
                    } else if (cur_hl_txt_bgcolor.indexOf("'") >= 0) {
                        cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf("'"));
                    }
                } else {
                    cur_hl_txt_bgcolor = "";
                }
            }
            //font-size:45px
            if (cur_hl_txt.indexOf("font-size:") > 0) {
                cur_hl_txt_size = cur_hl_txt.substring(cur_hl_txt.indexOf("font-size:") + 10);
                if (cur_hl_txt_size.indexOf(">") >= 0) {
                    cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf(">"));
                    if (cur_hl_txt_size.indexOf(";") >= 0) {
                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf(";"));
                    } else if (cur_hl_txt_size.indexOf("\"") >= 0) {
                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf("\""));
                    } else if (cur_hl_txt_size.indexOf("'") >= 0) {
                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf("'"));
                    }
                } else {
                    cur_hl_txt_size = "";
                }
            }
            //font-family:楷体
            if (cur_hl_txt.indexOf("font-family:") > 0) {
                cur_hl_txt_fonts = cur_hl_txt.substring(cur_hl_txt.indexOf("font-family:") + 12);
                // Unlike the other properties, these checks use > 0, so a font value that starts
                // directly with '>' or a delimiter is cleared or left uncut.
                if (cur_hl_txt_fonts.indexOf(">") > 0) {
                    cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf(">"));
                    if (cur_hl_txt_fonts.indexOf(";") > 0) {
                        cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf(";"));
                    } else if (cur_hl_txt_fonts.indexOf("\"") > 0) {
                        cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf("\""));
                    } else if (cur_hl_txt_fonts.indexOf("'") > 0) {
                        cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf("'"));
                    }
                } else {
                    cur_hl_txt_fonts = "";
                }
                //如果有字体，加载字体
                if (cur_hl_txt_fonts.length() > 0) {
                    String fontPath = cur_hl_txt_fonts + ".ftep";
                    if (!new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + fontPath).exists()) {
                        ((pubapplication) getApplication()).ttf_downFile(((pubapplication) getApplication()).c_cur_fonts_path + cur_hl_txt_selfonts + ".ttf", fontPath, 3, 0);
                    }
                }
                cur_hl_txt_oldfonts = cur_hl_txt_fonts;
            }
            //text-align:left
            if (cur_hl_txt.indexOf("text-align:") > 0) {
                cur_hl_txt_align = cur_hl_txt.substring(cur_hl_txt.indexOf("text-align:") + 11);
                if (cur_hl_txt_align.indexOf(">") >= 0) {
                    cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf(">"));
                    if (cur_hl_txt_align.indexOf(";") >= 0) {
                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf(";"));
                    } else if (cur_hl_txt_align.indexOf("\"") >= 0) {
                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf("\""));
                    } else if (cur_hl_txt_align.indexOf("'") >= 0) {
                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf("'"));
                    }
                } else {
                    cur_hl_txt_align = "";
                }
            }
            //line-height:2em
            if (cur_hl_txt.indexOf("line-height:") > 0) {
                cur_hl_txt_lineH = cur_hl_txt.substring(cur_hl_txt.indexOf("line-height:") + 12);
                if (cur_hl_txt_lineH.indexOf(">") >= 0) {
                    cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf(">"));
                    if (cur_hl_txt_lineH.indexOf(";") >= 0) {
                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf(";"));
                    } else if (cur_hl_txt_lineH.indexOf("\"") >= 0) {
                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf("\""));
                    } else if (cur_hl_txt_lineH.indexOf("'") >= 0) {
                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf("'"));
                    }
                } else {
                    cur_hl_txt_lineH = "";
                }
            }
            //letter-spacing:0px;
            if (cur_hl_txt.indexOf("letter-spacing:") > 0) {
                cur_hl_txt_jj = cur_hl_txt.substring(cur_hl_txt.indexOf("letter-spacing:") + 15);
                if (cur_hl_txt_jj.indexOf(">") >= 0) {
                    cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf(">"));
                    if (cur_hl_txt_jj.indexOf(";") >= 0) {
                        cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf(";"));
                    } else if (cur_hl_txt_jj.indexOf("\"") >= 0) {
                        cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf("\""));
                    } else if (cur_hl_txt_jj.indexOf("'") >= 0) {
                        cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf("'"));
                    }
                } else {
                    cur_hl_txt_jj = "";
                }
            }
            //font-weight:bold;
            if (cur_hl_txt.indexOf("font-weight:") > 0) {
                cur_hl_txt_jc = cur_hl_txt.substring(cur_hl_txt.indexOf("font-weight:") + 12);
                if (cur_hl_txt_jc.indexOf(">") >= 0) {
                    cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf(">"));
                    if (cur_hl_txt_jc.indexOf(";") >= 0) {
                        cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf(";"));
                    } else if (cur_hl_txt_jc.indexOf("\"") >= 0) {
                        cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf("\""));
                    } else if (cur_hl_txt_jc.indexOf("'") >= 0) {
                        cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf("'"));
                    }
                    // Any non-empty font-weight value is normalised to "bold", so
                    // "font-weight:700" or even "font-weight:normal" both light the bold button.
                    if (cur_hl_txt_jc.length() > 0) {
                        cur_hl_txt_jc = "bold";
                    }
                } else {
                    cur_hl_txt_jc = "";
                }
            }
            //text-decoration
            if (cur_hl_txt.indexOf("underline") > 0) {
                cur_hl_txt_xhx = cur_hl_txt.substring(0, cur_hl_txt.indexOf("underline"));
                if (cur_hl_txt_xhx.lastIndexOf("text-decoration:") > 0) {
                    cur_hl_txt_xhx = cur_hl_txt_xhx.substring(cur_hl_txt_xhx.lastIndexOf("text-decoration:") + 16);
                    if (cur_hl_txt_xhx.indexOf(">") >= 0 && cur_hl_txt_xhx.indexOf("<") >= 0) {
                        cur_hl_txt_xhx = "";
                    } else {
                        cur_hl_txt_xhx = "underline";
                    }
                } else {
                    cur_hl_txt_xhx = "";
                }
            }
            //text-decoration
            if (cur_hl_txt.indexOf("line-through") > 0) {
                cur_hl_txt_zg = cur_hl_txt.substring(0, cur_hl_txt.indexOf("line-through"));
                if (cur_hl_txt_zg.lastIndexOf("text-decoration:") > 0) {
                    cur_hl_txt_zg = cur_hl_txt_zg.substring(cur_hl_txt_zg.lastIndexOf("text-decoration:") + 16);
                    if (cur_hl_txt_zg.indexOf(">") >= 0 && cur_hl_txt_zg.indexOf("<") >= 0) {
                        cur_hl_txt_zg = "";
                    } else {
                        cur_hl_txt_zg = "line-through";
                    }
                } else {
                    cur_hl_txt_zg = "";
                }
            }
            //font-style:oblique;
            if (cur_hl_txt.indexOf("oblique") > 0) {
                cur_hl_txt_xt = cur_hl_txt.substring(0, cur_hl_txt.indexOf("oblique"));
                if (cur_hl_txt_xt.lastIndexOf("font-style:") > 0) {
                    cur_hl_txt_xt = cur_hl_txt_xt.substring(cur_hl_txt_xt.lastIndexOf("font-style:") + 11);
                    if (cur_hl_txt_xt.indexOf(">") >= 0 && cur_hl_txt_xt.indexOf("<") >= 0) {
                        cur_hl_txt_xt = "";
                    } else {
                        cur_hl_txt_xt = "oblique";
                    }
                } else {
                    cur_hl_txt_xt = "";
                }
            }
            //word-wrap:break-word;
            if (cur_hl_txt.indexOf("word-wrap:") > 0) {
                cur_hl_txt_zdhh = "break-word";
            }
        }
        //初始化默认值
        txt_photoptview_font_size.setText(getResources().getString(R.string.nav_default));
        txt_photoptview_txt_lineH.setText(getResources().getString(R.string.nav_default));
        txt_photoptview_txt_lineW.setText(getResources().getString(R.string.nav_default));
        sbar_photoptview_font_size.setProgress(0);
        sbar_photoptview_txt_lineH.setProgress(0);
        sbar_photoptview_txt_lineW.setProgress(0);
        img_photoptview_font_bold.setImageResource(R.drawable.font_jd_jc);
        img_photoptview_font_underline.setImageResource(R.drawable.font_jd_xhx);
        img_photoptview_font_incline.setImageResource(R.drawable.font_jd_xx);
        img_photoptview_font_through.setImageResource(R.drawable.font_jd_zg);

        cur_hl_txt_align = cur_hl_txt_align.trim();//移除空格

        cur_hl_txt_size = cur_hl_txt_size.trim();
        // Alignment codes are 1 for left, 2 for center, 3 for right; anything else leaves
        // c_tmp_spset_font_wz unchanged, and exactly one of the three buttons shows the selected
        // image.
        if (cur_hl_txt_align.indexOf("left") >= 0) {
            c_tmp_spset_font_wz = 1;
            img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l_f);
            img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c);
            img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r);
        } else if (cur_hl_txt_align.indexOf("center") >= 0) {
            c_tmp_spset_font_wz = 2;
            img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l);
            img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c_f);
            img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r);
        } else if (cur_hl_txt_align.indexOf("right") >= 0) {
            c_tmp_spset_font_wz = 3;
            img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l);
            img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c);
            img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r_f);
        } else {
            img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l);
            img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c);
            img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r);
        }

        if (cur_hl_txt_jc.equalsIgnoreCase("bold")) {
            c_tmp_spset_txt_jc = cur_hl_txt_jc;
            img_photoptview_font_bold.setImageResource(R.drawable.font_jd_jc_f);
        }
        if (cur_hl_txt_xhx.equalsIgnoreCase("underline")) {
            c_tmp_spset_txt_xhx = cur_hl_txt_xhx;
            img_photoptview_font_underline.setImageResource(R.drawable.font_jd_xhx_f);
        }
        if (cur_hl_txt_xt.equalsIgnoreCase("oblique")) {
            c_tmp_spset_txt_xt = cur_hl_txt_xt;
            img_photoptview_font_incline.setImageResource(R.drawable.font_jd_xx_f);
        }

        if (cur_hl_txt_zg.equalsIgnoreCase("line-through")) {
            c_tmp_spset_txt_zg = cur_hl_txt_zg;
            img_photoptview_font_through.setImageResource(R.drawable.font_jd_zg_f);

        }

        // Sizes are only applied when given in px and the px is after index 0. The seek bar
        // position is the pixel value minus 8, so "45px" becomes progress 37 and 8px is progress
        // 0. A non-numeric value still updates the label but leaves the bar where it was.
        if (cur_hl_txt_size.indexOf("px") > 0) {
            c_tmp_spset_font_size = cur_hl_txt_size.replace("px", "");
            c_tmp_spset_font_size = c_tmp_spset_font_size.trim();
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_font_size)) {
                sbar_photoptview_font_size.setProgress(Integer.valueOf(c_tmp_spset_font_size) - 8);
            }
            txt_photoptview_font_size.setText(c_tmp_spset_font_size + "px");
        }
        // Line height uses the same px rule and minus-8 offset as font size, for example "20px"
        // gives progress 12.
        if (cur_hl_txt_lineH.indexOf("px") > 0) {
            c_tmp_spset_txt_lineH = cur_hl_txt_lineH.replace("px", "");
            c_tmp_spset_txt_lineH = c_tmp_spset_txt_lineH.trim();
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_txt_lineH)) {
                sbar_photoptview_txt_lineH.setProgress(Integer.valueOf(c_tmp_spset_txt_lineH) - 8);
            }
            txt_photoptview_txt_lineH.setText(c_tmp_spset_txt_lineH + "px");
        }
        // Letter spacing drives the lineW bar with the same offset, so "0px" gives progress -8.
        if (cur_hl_txt_jj.indexOf("px") > 0) {
            c_tmp_spset_txt_jj = cur_hl_txt_jj.replace("px", "");
            c_tmp_spset_txt_jj = c_tmp_spset_txt_jj.trim();
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_txt_jj)) {
                sbar_photoptview_txt_lineW.setProgress(Integer.valueOf(c_tmp_spset_txt_jj) - 8);
            }
            txt_photoptview_txt_lineW.setText(c_tmp_spset_txt_jj + "px");
        }
        //当前层次
        if (cur_hl_zindex.length() > 0) {
            c_tmp_spset_txt_zindex = Integer.valueOf(cur_hl_zindex);
        }
        //是否加载文字
        if (loadText == 0) {
            if (cur_hl_txt_align.length() > 0) {
                // The alignment key and value are removed from the HTML before it is converted,
                // and double spaces become two &nbsp; entities so Html.fromHtml does not collapse
                // them. Note replace removes every occurrence of the alignment word, including
                // inside the visible text.
                String tmp_txt = (cur_hl_txt.replace("text-align:", "").replace(cur_hl_txt_align, "")).replaceAll("  ", "&nbsp;&nbsp;");
                txt_photoptview_edit.setText(Html.fromHtml(tmp_txt, Html.FROM_HTML_MODE_LEGACY));
            } else {
                String tmp_txt = (cur_hl_txt).replaceAll("  ", "&nbsp;&nbsp;");
                txt_photoptview_edit.setText(Html.fromHtml(tmp_txt, Html.FROM_HTML_MODE_LEGACY));
            }
        }


        // Every mode except 1 focuses the editor and toggles the soft keyboard open; mode 1 leaves
        // focus and keyboard as they are.
        if (editMode != 1) {
            txt_photoptview_edit.setFocusable(true);
            txt_photoptview_edit.setFocusableInTouchMode(true);
            txt_photoptview_edit.requestFocus();
            tmp_cur_imm.toggleSoftInput(0, 2);
        }
        // Set last so seek bar listeners can tell that the progress changes made above came from
        // initialisation, not from the user.
        c_tmp_is_progress = true;
    }


    /**
     * These fields hold the values currently chosen in the panel, filled from the parsed style in
     * edittxtinit; -999 marks no layer.
     */
    private int c_tmp_spset_font_wz = 0;
    private String c_tmp_spset_font_size = "";
    private String c_tmp_spset_txt_lineH = "";
    private String c_tmp_spset_txt_jj = "";
    private int c_tmp_spset_txt_zindex = -999;

    GridView fontgridView = null;
}
