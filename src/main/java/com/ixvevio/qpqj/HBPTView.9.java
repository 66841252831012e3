package com.ixvevio.qpqj;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MMAlert;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HBPTView extends LanBaseActivity {

    private WebView mWebmainView = null;

    private RelativeLayout hbptview_RLayout = null;

    private String c_afferent_sort = "";
    private String c_afferent_inxl = "";

    private boolean b_tmp_iscount = false;

    /**
     * Default grid column count for the background overlay.
     */
    private int tmp_width_col = 4; //默认4列
    private int tmp_colwidthpx;

    private String c_cur_ptmb_pic = "";

    /**
     * 1-based video generation mode picked in readscpic; 1 until the user chooses.
     */
    private int c_cur_scsp_fs = 1;//生成视频方式
    /**
     * Index of the selected template; -1 means none, and every filter change resets it to -1.
     */
    private int c_tmp_ptmb_position = -1;

    private boolean c_cur_ischunqx = false;

    private View loadshowFrameEwmBGlayout = null;//小图背景浮层的Layout
    EWMBGAdapter ewmbgadapter = null;
    private String c_tmp_ewm_url = "";

    private Handler load_handler;

    //判断调用区分ID
    private String tmp_dhid = "dh" + System.currentTimeMillis();

    /**
     * Builds the full-screen overlay that lists QR background images. It is added to
     * hbptview_RLayout once and then only toggled between visible and GONE, so hbptview_RLayout
     * must already be set, and tmp_colwidthpx computed, before this runs.
     */
    private void onFrameEwmBGInit() {
        loadshowFrameEwmBGlayout = super.getLayoutInflater().inflate(R.layout.framegridviewlist, null);
        hbptview_RLayout.addView(loadshowFrameEwmBGlayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadshowFrameEwmBGlayout.setVisibility(View.GONE);

        ImageView img_framegridviewlist = loadshowFrameEwmBGlayout.findViewById(R.id.img_framegridviewlist);
        img_framegridviewlist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //生成并替换当前二维码
                String c_tmp_ewm_url_new = "";
                try {
                    // The selected link is URL-encoded before being appended as the data
                    // parameter, so characters such as '&' or '=' in it cannot split the query
                    // string; an encoding failure only shows a toast and leaves the current QR
                    // image unchanged.
                    c_tmp_ewm_url_new = ((pubapplication) getApplication()).c_cur_qr_domain + "/qr.php?size=3&data=" + URLEncoder.encode(c_tmp_ewm_url, "UTF-8");
                    setmapewm(c_tmp_ewm_url_new);
                } catch (UnsupportedEncodingException e) {
                    ((pubapplication) getApplication()).showpubToast("操作失败，内容中可能有非法字符，请重新操作试试。", 3000);
                }
                // The overlay is hidden whether or not the QR image was regenerated.
                loadshowFrameEwmBGlayout.setVisibility(View.GONE);
            }
        });
        GridView gridview = loadshowFrameEwmBGlayout.findViewById(R.id.gview_framegridviewlist);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gridview.getLayoutParams();
        gridview.setLayoutParams(linearParams);
        // Column width and count come from fields, so they must be computed before this method is
        // called; otherwise the width is 0 and the count is the default 4.
        gridview.setColumnWidth(tmp_colwidthpx);
        gridview.setNumColumns(tmp_width_col);

        ewmbgadapter = new EWMBGAdapter(HBPTView.this);
        gridview.setAdapter(ewmbgadapter);

        //加载网络获取列表
        String c_tmp_hbg_url = "https://img.example/webimg/ewmbg/ewmbg.json";
        pubfunc.getOkHttpcallback(c_tmp_hbg_url, "utf-8", 6, new pubfunc.OkHttpUrlCallback() {
            @Override
            public String onResponse(String c_tmp_html) {
                Message msg = new Message();
                msg.what = 41;
                Bundle data1 = new Bundle();
                data1.putString("msg_b", c_tmp_html);//返回内容
                msg.setData(data1);
                load_handler.sendMessage(msg);
                return null;
            }

            @Override
            public String onFailure(IOException c_tmp_html) {
                return null;
            }
        });

    }

    //------按钮事件
    private void onYJTHBtnInit() {
        final Button btn_hbptview_mbtj = (Button) findViewById(R.id.btn_hbptview_mbtj);
        final Button btn_hbptview_mba = (Button) findViewById(R.id.btn_hbptview_mba);
        final Button btn_hbptview_mbb = (Button) findViewById(R.id.btn_hbptview_mbb);
        final Button btn_hbptview_mbc = (Button) findViewById(R.id.btn_hbptview_mbc);
        final Button btn_hbptview_mbd = (Button) findViewById(R.id.btn_hbptview_mbd);
        final Button btn_hbptview_mbe = (Button) findViewById(R.id.btn_hbptview_mbe);
        final Button btn_hbptview_mbf = (Button) findViewById(R.id.btn_hbptview_mbf);
        final Button btn_hbptview_mbg = (Button) findViewById(R.id.btn_hbptview_mbg);
        final Button btn_hbptview_mbh = (Button) findViewById(R.id.btn_hbptview_mbh);
        // Category "815" uses only four filters, so buttons e to h are hidden; "835" relabels all
        // eight; any other value keeps the labels from the layout.
        if (c_afferent_inxl.equalsIgnoreCase("815")) {
            btn_hbptview_mba.setText("满月");
            btn_hbptview_mbb.setText("百日");
            btn_hbptview_mbc.setText("周岁");
            btn_hbptview_mbd.setText("生日");
            btn_hbptview_mbe.setVisibility(View.GONE);
            btn_hbptview_mbf.setVisibility(View.GONE);
            btn_hbptview_mbg.setVisibility(View.GONE);
            btn_hbptview_mbh.setVisibility(View.GONE);
        } else if (c_afferent_inxl.equalsIgnoreCase("835")) {
            btn_hbptview_mba.setText("1周岁");
            btn_hbptview_mbb.setText("6岁");
            btn_hbptview_mbc.setText("10岁");
            btn_hbptview_mbd.setText("12岁");
            btn_hbptview_mbe.setText("14岁");
            btn_hbptview_mbf.setText("16岁");
            btn_hbptview_mbg.setText("18岁");
            btn_hbptview_mbh.setText("20岁");
        }

        btn_hbptview_mbtj.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The first button reloads with an empty keyword and an empty mode, unlike the
                // others, which pass "3".
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, "", "", "1");
                btn_hbptview_mbtj.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        btn_hbptview_mba.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                // The keyword sent must match the label set above for the same category, so any
                // change to those labels has to be made in both places.
                if (c_afferent_inxl.equalsIgnoreCase("815")) {
                    c_tmp_tx = "满月";
                } else if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "周岁";
                } else {
                    c_tmp_tx = "订婚";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        btn_hbptview_mbb.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                if (c_afferent_inxl.equalsIgnoreCase("815")) {
                    c_tmp_tx = "百日";
                } else if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "6岁";
                } else {
                    c_tmp_tx = "父母邀请";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        btn_hbptview_mbc.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                if (c_afferent_inxl.equalsIgnoreCase("815")) {
                    c_tmp_tx = "周岁";
                } else if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "10岁";
                } else {
                    c_tmp_tx = "简约";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        btn_hbptview_mbd.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                if (c_afferent_inxl.equalsIgnoreCase("815")) {
                    c_tmp_tx = "生日";
                } else if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "12岁";
                } else {
                    c_tmp_tx = "中式";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        // Buttons e to h have no "815" branch because they are hidden for that category.
        btn_hbptview_mbe.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "14岁";
                } else {
                    c_tmp_tx = "浪漫";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        btn_hbptview_mbf.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "16岁";
                } else {
                    c_tmp_tx = "清新";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        btn_hbptview_mbg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "18岁";
                } else {
                    c_tmp_tx = "大气";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        btn_hbptview_mbh.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "20岁";
                } else {
                    c_tmp_tx = "卡通";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(getResources().getColor(R.color.yellow_2));
                c_tmp_ptmb_position = -1;
            }
        });
    }

    RadioButton rdo_frameewmshow_css_a, rdo_frameewmshow_css_b, rdo_frameewmshow_css_c, rdo_frameewmshow_css_d, rdo_frameewmshow_css_e, rdo_frameewmshow_css_f, rdo_frameewmshow_css_g, rdo_frameewmshow_css_h;

    /**
     * Clears all eight background radio buttons; the fields must already be bound to views, or
     * this throws on the first call.
     */
    private void sethdradiofalg() {
        rdo_frameewmshow_css_a.setChecked(false);
        rdo_frameewmshow_css_b.setChecked(false);
        rdo_frameewmshow_css_c.setChecked(false);
        rdo_frameewmshow_css_d.setChecked(false);
        rdo_frameewmshow_css_e.setChecked(false);
        rdo_frameewmshow_css_f.setChecked(false);
        rdo_frameewmshow_css_g.setChecked(false);
        rdo_frameewmshow_css_h.setChecked(false);
    }

    /**
     * Caches whether legacy storage write permission is held; a result of 0 means granted, and
     * only then is the grant recorded on the application object.
     */
    private void readwriteperm() {
        final int tmp_QXint = StoragePermissionCompat.checkLegacyWritePermission(HBPTView.this);
        if (tmp_QXint != 0) {//无权限
            c_cur_ischunqx = false;
        } else {
            c_cur_ischunqx = true;
            ((pubapplication) getApplication()).addsdquanxian(1);
        }
    }

    /**
     * Entry point for output. A user who is not logged in is sent to the login screen and nothing
     * is generated.
     */
    private void readscpic() {
        //判断用户必须登录
        if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
            // b_tmp_iscount makes jumptojscount run at most once per activity instance, however
            // many times output is requested.
            if (!b_tmp_iscount) {
                b_tmp_iscount = true;
                jumptojscount();
            }
            // With a template picture the user chooses a video mode; without one, the result is
            // saved or shared directly as a still image.
            if (c_cur_ptmb_pic.length() > 0) {
                //生成此模板视频
                MMAlert.showAlert(HBPTView.this, "生成视频方式",
                        this.getResources().getStringArray(R.array.send_scsp_item), null,
                        new MMAlert.OnAlertSelectId() {
                            @Override
                            public void onClick(int whichButton) {
                                // Only the first two choices act; any other index, such as cancel,
                                // does nothing.
                                switch (whichButton) {
                                    case 0:
                                    case 1:
                                        // Menu index 0 or 1 becomes mode 1 or 2, keeping
                                        // c_cur_scsp_fs 1-based to match its default of 1.
                                        c_cur_scsp_fs = whichButton + 1;//生成视频方式
                                        Message msg_a = new Message();
                                        // Message 30 shows the "do not lock the screen" notice
                                        // before the page starts building frames.
                                        msg_a.what = 30;
                                        Bundle data_a = new Bundle();
                                        data_a.putString("msg_a", getResources().getString(R.string.video_noclock));
                                        msg_a.setData(data_a);
                                        load_handler.sendMessage(msg_a);
                                        // tmp_dhid is passed so the page's reply can be matched to
                                        // this activity instance; it is built from the creation
                                        // time in milliseconds.
                                        mWebmainView.loadUrl("javascript:showgifpic(0,'" + tmp_dhid + "');"); //准备输出内容,组成动图
                                        break;
                                }
                            }
                        });
            } else {
                //--------无法生成动图，直接输出图片------
                jumpsaveorshare();
            }
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.zppt_bxzchyzh));
            //跳转到登录界面
            Intent intent = new Intent();
            intent.setClass(HBPTView.this, UserLogin.class);
            startActivity(intent);
        }
    }

}
