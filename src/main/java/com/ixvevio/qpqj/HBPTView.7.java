package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.bumptech.glide.Glide;
import java.util.HashMap;
import java.util.Map;

/**
 * Poster editing screen. It handles one selected layer's image settings, the image preview panel,
 * and the image-processing grid (cut-out, rotate).
 */
public class HBPTView extends LanBaseActivity {

    FrameLayout flay_hbptview_edit;

    LinearLayout lay_hbptview_top;

    LinearLayout lay_hbptview_hbedit, lay_hbptview_mbsel;
    LinearLayout lay_hbptview_sort, lay_hbptview_fontset;
    RelativeLayout rlay_hbptview_dhwv, rlay_hbptview_imgset, rlay_hbptview_txtset;

    TextView txt_hbptview_img_opacity, txt_hbptview_img_radius;
    SeekBar sbar_hbptview_img_opacity, sbar_hbptview_img_radius;

    ImageView img_frameimgeshow;
    Button btn_frameimge_tpfg;
    GridView mTPTXListView;
    TPTXAdapter mTPTXadapter;

    FrameLayout flay_hbptview_sylist = null;
    Button btn_hbptview_thpic, btn_hbptview_tptx;
    private int tmp_colwidthpx;

    private int tmp_width_col = 4;
    private String c_tmp_sel_pic = "";

    private String c_tmp_spset_txt_opacity = "";
    private String c_tmp_spset_txt_radius = "";
    private int c_tmp_spset_img_zindex = -999;
    private int c_tmp_spset_img_rotate = -1;
    private boolean c_tmp_is_progress = false;
    private View loadshowFrameImagelayout = null,//贴图功能
            loadshowFrameEditlayout = null,
            loadshowFrameEwmBGlayout = null;

    private String cur_hl_opacity = "1";//透明度
    private String cur_hl_radius = "0";//弧度
    private String cur_hl_zindex = "";//图层
    private String cur_hl_isgl = "";
    private String cur_hl_txt = "";//显示的图片名称以及类型
    private String c_tmp_img_locstr = "http://androidimg_";//本地图片显示格式

    private boolean c_tmp_edit_flag = false;
    private boolean c_tmp_isfont_flag = false;

    private void tptxinit() {
        flay_hbptview_sylist = (FrameLayout) findViewById(R.id.flay_hbptview_sylist);
        flay_hbptview_sylist.setVisibility(View.GONE);
        TextView txt_hbptview_sylist = findViewById(R.id.txt_hbptview_sylist);
        txt_hbptview_sylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                flay_hbptview_sylist.setVisibility(View.GONE);
            }
        });
        ImageView img_hbptview_sylistclose = findViewById(R.id.img_hbptview_sylistclose);
        img_hbptview_sylistclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                flay_hbptview_sylist.setVisibility(View.GONE);
            }
        });
        ImageView img_hbptview_sylistclear = findViewById(R.id.img_hbptview_sylistclear);
        img_hbptview_sylistclear.setVisibility(View.GONE);

        btn_hbptview_tptx = (Button) findViewById(R.id.btn_hbptview_tptx);
        btn_hbptview_tptx.setText(getResources().getString(R.string.pt_tptxsel));

        // The grid keeps its layout params as they are. Only the column width (tmp_colwidthpx) and
        // the column count (tmp_width_col, 4 by default) are set here.
        mTPTXListView = (GridView) findViewById(R.id.lview_hbptview_dhlist);
        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) mTPTXListView.getLayoutParams();//取控件mGrid当前的布局参数
        mTPTXListView.setLayoutParams(linearParams2);
        mTPTXListView.setColumnWidth(this.tmp_colwidthpx);//设置GridView列的宽度
        mTPTXListView.setNumColumns(this.tmp_width_col);//列数
        mTPTXadapter = new TPTXAdapter(this, mTPTXListView, (pubapplication) this.getApplication());
        mTPTXListView.setAdapter(mTPTXadapter);
    }

    private void readtptxlist() {
        // The list is cleared first so that calling this again does not add the two entries twice.
        mTPTXadapter.clean();
        mTPTXadapter.addTPTXListView(3, "1", "1", "", "图片抠图", "https://images.example/uploadfile/publicImg/jggtzz/tablet/example6.png");
        mTPTXadapter.addTPTXListView(3, "2", "2", "", "旋转90度", "https://images.example/uploadfile/publicImg/jggtzz/tablet/example7.png");
        mTPTXadapter.notifyDataSetChanged();
    }

    /**
     * gs_index 1 means the call came from the processing grid, so the grid is hidden afterwards.
     */
    private void tx_kt(int gs_index) {
        String tmp = c_tmp_sel_pic;
        // An empty c_tmp_sel_pic means no image is selected. Only a toast is shown and no screen
        // opens.
        if (tmp.length() > 0) {
            // A remote picture cannot be cut out directly. The user is asked to pick a local image
            // instead, and the picker result comes back with request code 1016.
            if (tmp.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || tmp.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")) {
                ((pubapplication) HBPTView.this.getApplication()).showpubToast("您好，请先选择您要抠图的图片。");
                ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(HBPTView.this, 1016);
            } else {
                // A local path goes to the cut-out screen in mode 2, and its result comes back
                // with request code 1015.
                Intent intent = new Intent(HBPTView.this, QPimgkt.class);
                Bundle bundle = new Bundle();
                bundle.putInt("c_go_fs", 2);
                bundle.putString("c_go_url", c_tmp_sel_pic);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1015);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        } else {
            ((pubapplication) HBPTView.this.getApplication()).showpubToast("对不起，暂无图片，无法抠图。");
        }
        if (gs_index == 1) {
            flay_hbptview_sylist.setVisibility(View.GONE);
        }
    }

    private String savetotxnum(String ctxt) {
        // ac depends only on the current date from GetNowDate(1). The same date is also sent as
        // c_acdate, so both values must come from the same day.
        String ac = MD5.lowMD5("SAVE_SALT_PLACEHOLDER_56" + ((pubapplication) HBPTView.this.getApplication()).GetNowDate(1));
        // ac2 binds the number to the current user and to the app tag "a" + name_lm. The same
        // three values are sent as separate fields below.
        String ac2 = MD5.lowMD5("TX_SALT_PLACEHOLDER_56" + ctxt + ((pubapplication) HBPTView.this.getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm));
        Map<String, String> params = new HashMap<>();
        params.put("c_lb", "56");
        params.put("c_num", ctxt);
        params.put("c_uid", ((pubapplication) HBPTView.this.getApplication()).c_pub_cur_user);
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        params.put("c_ac", ac);
        params.put("c_ac2", ac2);
        params.put("c_acdate", ((pubapplication) HBPTView.this.getApplication()).GetNowDate(1));

        try {
            // The display domain is used when it is set. An empty display domain falls back to the
            // public mobile domain.
            String c_url_domain = ((pubapplication) HBPTView.this.getApplication()).c_cur_wzshow_domain;
            if (c_url_domain.length() == 0) {
                c_url_domain = ((pubapplication) HBPTView.this.getApplication()).c_pub_webdomain_m;
            }
            String json = pubfunc.sendPostRequest(c_url_domain + ((pubapplication) HBPTView.this.getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
            // Only a non-empty numeric reply counts as success. "http_error_400", any other text,
            // and any exception all give "", so callers must treat "" as failure.
            if (!json.equalsIgnoreCase("http_error_400") && ((pubapplication) HBPTView.this.getApplication()).isNum(json) && json.length() > 0) {
                return json;
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    //单个编辑
    private void loadzyedit() {
        btn_hbptview_thpic.setVisibility(View.GONE);
        lay_hbptview_hbedit.setVisibility(View.VISIBLE);
        lay_hbptview_mbsel.setVisibility(View.GONE);
        rlay_hbptview_dhwv.setVisibility(View.GONE);
        lay_hbptview_sort.setVisibility(View.GONE);

        // The top bar is hidden after the edit buttons are set up, so single-item editing has the
        // whole screen.
        showeditbtn(c_tmp_edit_flag);
        lay_hbptview_top.setVisibility(View.GONE);

        // Layer data is loaded in the background only when font editing is not active.
        if (!c_tmp_isfont_flag) {
            load_Thread(6, 0, "", "", "", "", "");
        }

        // The QR background panel is built once and reused on later calls.
        if (loadshowFrameEwmBGlayout == null) {
            onFrameEwmBGInit();
        }
    }

    private void editimginit(int iss) {
        // -999 and -1 mark z-index and rotation as unset until the current layer supplies values.
        c_tmp_spset_img_zindex = -999;
        c_tmp_spset_img_rotate = -1;
        sbar_hbptview_img_opacity.setProgress(10);
        sbar_hbptview_img_radius.setProgress(0);
        txt_hbptview_img_opacity.setText(getResources().getString(R.string.nav_default));
        txt_hbptview_img_radius.setText(getResources().getString(R.string.nav_default));
        //透明度
        if (cur_hl_opacity.length() > 0) {
            // The stored opacity ranges from 0 to 1 and is scaled to a 0–10 scale. For example,
            // "0.5" becomes "5.0". The string form of a float always keeps a decimal, so the
            // progress value is only applied if isNum accepts that text.
            c_tmp_spset_txt_opacity = String.valueOf(Float.valueOf(cur_hl_opacity) * 10);
            if (((pubapplication) HBPTView.this.getApplication()).isNum(c_tmp_spset_txt_opacity)) {
                sbar_hbptview_img_radius.setProgress(Integer.valueOf(c_tmp_spset_txt_opacity));
            }
            txt_hbptview_img_opacity.setText(c_tmp_spset_txt_opacity);
        }
        //弧度
        if (cur_hl_radius.length() > 0) {
            // Radius is shown in degrees. For example, "15" is displayed as "15°".
            c_tmp_spset_txt_radius = cur_hl_radius.trim();
            if (((pubapplication) HBPTView.this.getApplication()).isNum(c_tmp_spset_txt_radius)) {
                sbar_hbptview_img_radius.setProgress(Integer.valueOf(c_tmp_spset_txt_radius));
            }
            txt_hbptview_img_radius.setText(c_tmp_spset_txt_radius + "°");
        }
        //图层
        if (cur_hl_zindex.length() > 0) {
            // When cur_hl_zindex is non-empty it must be plain integer text, because
            // Integer.valueOf throws on anything else.
            c_tmp_spset_img_zindex = Integer.valueOf(cur_hl_zindex);
        }

        // iss decides what happens. 1 only opens the image settings panel, 2 only opens the
        // layer's content editor, and any other value does both.
        if (iss != 2) {
            flay_hbptview_edit.setVisibility(View.GONE);
            rlay_hbptview_imgset.setVisibility(View.VISIBLE);
            rlay_hbptview_txtset.setVisibility(View.GONE);
            lay_hbptview_fontset.setVisibility(View.GONE);
            lay_hbptview_hbedit.setVisibility(View.GONE);
        }
        if (iss != 1) {
            // Layers whose type is a QR code or link open their own editors instead of the image
            // preview.
            if (cur_hl_isgl.equalsIgnoreCase("tyallewm")) {
                jumptoselewm(0);
            } else if (cur_hl_isgl.equalsIgnoreCase("tydyewm")) {
                readmaploc();
            } else if (cur_hl_isgl.equalsIgnoreCase("tyhttpewm")) {
                loadshowFrameEditlayout.setVisibility(View.VISIBLE);
            } else {
                String tmp = cur_hl_txt;
                if (tmp.indexOf(c_tmp_img_locstr) >= 0) {//本地
                    tmp = tmp.replace(c_tmp_img_locstr, "");
                }
                if (tmp.substring(0, 7).toLowerCase().equalsIgnoreCase("file://")) {
                    tmp = tmp.replace("file://", "");
                }
                c_tmp_sel_pic = tmp;

                if (tmp.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || tmp.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")) {
                    // additem.png is the placeholder for an empty slot. It opens the image picker
                    // (request code 1005) instead of a preview.
                    if (tmp.indexOf("/additem.png") > 0) {
                        ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(this, 1005);
                    } else {
                        Glide.with(this).load(tmp).into(img_frameimgeshow);
                        loadshowFrameImagelayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A "?v=" suffix on a local path is cut off before loading. For example,
                    // "/a/b.png?v=3" becomes "/a/b.png".
                    if (tmp.indexOf("?v=") > 0) {
                        tmp = tmp.substring(0, tmp.indexOf("?v="));
                    }
                    // On API 29 and above, files outside this app's own package path are loaded
                    // through a MediaStore content Uri rather than a raw path.
                    if (Build.VERSION.SDK_INT >= 29 && tmp.indexOf(getPackageName()) <= 0) {
                        Uri coverContentUri = ((pubapplication) HBPTView.this.getApplication()).getImageContentUri(this, tmp);//本地图片
                        if (coverContentUri != null) {
                            // The Uri is kept in the view's tag so the same image is not loaded
                            // again. The tag is cleared while a new image loads.
                            if (!coverContentUri.equals(img_frameimgeshow.getTag())) {
                                img_frameimgeshow.setTag(null);
                                Glide.with(this).load(coverContentUri).into(img_frameimgeshow);
                                img_frameimgeshow.setTag(coverContentUri);
                            }
                        } else {
                            img_frameimgeshow.setImageResource(R.drawable.no_pic);
                        }
                    } else {
                        ImageManager2.from(this).displayImage(img_frameimgeshow, tmp, 0, 0, 0, 0, 0);
                    }

                    loadshowFrameImagelayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // This is set after all the controls are filled in, so code that checks c_tmp_is_progress
        // sees the panel as fully initialised.
        c_tmp_is_progress = true;
    }

    private void onFrameImageInit() {
        TextView txt_no_frameimageshow = (TextView) loadshowFrameImagelayout.findViewById(R.id.txt_no_frameimageshow);
        txt_no_frameimageshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        ImageView img_close_frameimge = (ImageView) loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge);
        img_close_frameimge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        LinearLayout lay_frameimgeshow_main = (LinearLayout) loadshowFrameImagelayout.findViewById(R.id.lay_frameimgeshow_main);
        // The empty listener stops clicks on the panel body from reaching the layer behind it.
        lay_frameimgeshow_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        LinearLayout lay_frameimge_top = (LinearLayout) loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top);
        lay_frameimge_top.setVisibility(View.GONE);

        TextView txt_frameimgeshow_dxts = (TextView) loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts);
        txt_frameimgeshow_dxts.setVisibility(View.VISIBLE);
        Button btn_frameimge_save = (Button) loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save);
        // The save button's text reads as "replace" plus the picture label. Tapping it opens the
        // picker with request code 1005, the same code used by the placeholder slot.
        btn_frameimge_save.setText(getResources().getString(R.string.nav_replace) + getResources().getString(R.string.ad_sort_pic));
        btn_frameimge_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(HBPTView.this, 1005);
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });

        btn_frameimge_tpfg = (Button) loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_tpfg);
        btn_frameimge_tpfg.setText("图片处理");
        btn_frameimge_tpfg.setVisibility(View.VISIBLE);
        btn_frameimge_tpfg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (c_tmp_sel_pic.length() > 0) {
                    // Processing works only on a local image. A remote picture must be replaced
                    // first through the picker, whose result comes back with request code 1017.
                    if (c_tmp_sel_pic.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || c_tmp_sel_pic.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")) {
                        new AlertDialog.Builder(HBPTView.this).setTitle(getResources().getString(R.string.hint_title)).setMessage("对不起，请先更换图片后才能进行图片处理。").setPositiveButton("去选择图片", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(HBPTView.this, 1017);
                            }

                        }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show().setCanceledOnTouchOutside(false);
                    } else {
                        loadshowFrameImagelayout.setVisibility(View.GONE);
                        // The processing grid is built and filled on first use only. Later taps
                        // just show it again.
                        if (flay_hbptview_sylist == null) {
                            tptxinit();
                            load_Thread(7, 0, "", "", "", "", "1");
                        }
                        flay_hbptview_sylist.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((pubapplication) HBPTView.this.getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title), "对不起，请先更换您要替换的图片，才能进行图片处理。");
                }

            }
        });

        TextView txt_frameimge_nopic = (TextView) loadshowFrameImagelayout.findViewById(R.id.txt_frameimge_nopic);
        txt_frameimge_nopic.setVisibility(View.GONE);
        img_frameimgeshow = (ImageView) loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
        img_frameimgeshow.setAdjustViewBounds(true);
        // The preview is fixed to a photo_thum_300 square. The minimum height is set to the same
        // size so that an unloaded image still keeps the space.
        img_frameimgeshow.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.photo_thum_300), getResources().getDimensionPixelSize(R.dimen.photo_thum_300)));
        img_frameimgeshow.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
    }
}
