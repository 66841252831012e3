package com.ixvevio.qpqj;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import org.json.JSONObject;

public class HBPTView extends LanBaseActivity {
    private int c_afferent_num = 2;//传递图片总数
    private String c_afferent_linkid = "";//传递linkid
    private String c_afferent_lochbid = "";//传递已编辑的图片id，用于编辑
    private boolean c_is_otherin = false;//是否第三方调用
    private float i_tmp_moren_w = 351;//默认的基准比例
    private float i_tmp_moren_h = 351;

    private String c_tmp_dh_w = "0";
    private String c_tmp_dh_h = "0";
    private String c_tmp_dh_top = "0";
    private String c_tmp_dh_left = "0";
    private String c_tmp_dh_scale = "1";

    private String c_cur_ptmb_mbid = "";
    private String c_cur_ptmb_falg = "0";
    private String c_cur_ptmb_type = "0";
    private String c_cur_ptmb_width = "351";
    private String c_cur_ptmb_height = "351";
    private String c_cur_ptmb_pic = "";
    private String c_cur_ptnr_json = "";
    private int c_cur_scsp_fs = 1;

    private String c_tmp_spset_font_color = "";

    private String c_tmp_zjsy_bgwz = "";//3d素材原地址

    private String c_cur_zd_ewmpic = "";
    private String cur_hl_txt_color = "";
    private String cur_hl_txt_oldcolor = "";

    private boolean c_tmp_edit_flag = false;//是否编辑过
    private boolean c_tmp_isyouedit_flag = false;//是否编辑过

    private boolean c_tmp_issave_flag = false;//是否保存

    private int c_afferent_oldnum=0;//传递图片原总数

    private int[] colors;
    private Handler load_handler;


    private class JsPTInterface {
        private Context mContext;

        /**
         * 实例化
         */
        public JsPTInterface(Context c) {
            mContext = c;
        }

        /**
         * 获取图片的配置json
         */
        @JavascriptInterface
        public void readwebptdata(String string) {
            // The defaults are set before parsing, so an empty string or bad JSON still leaves a
            // usable size: 750x750 for a square base, 750x1140 otherwise, and twice that when
            // c_cur_scsp_fs is 2.
            c_tmp_dh_w = c_tmp_dh_left = c_tmp_dh_top = "0";
            c_tmp_dh_w = "750";//默认宽
            if (c_cur_scsp_fs == 2) {
                c_tmp_dh_w = "1500";
            }
            // A square base ratio (i_tmp_moren_w equal to i_tmp_moren_h) picks a square default
            // height. Any other ratio picks the taller 1140 height.
            if (i_tmp_moren_w == i_tmp_moren_h) {
                c_tmp_dh_h = "750";//默认高
                if (c_cur_scsp_fs == 2) {
                    c_tmp_dh_h = "1500";
                }
            } else {
                c_tmp_dh_h = "1140";//默认高
                if (c_cur_scsp_fs == 2) {
                    c_tmp_dh_h = "2280";
                }
            }

            // The methods below are called from the web page on a JavaScript bridge thread, not
            // the UI thread. So they only set fields and post a message to load_handler, which
            // applies them.
            if (string.length() > 0) {
                try {
                    JSONObject jsonObj = null;
                    jsonObj = new JSONObject(string);
                    c_tmp_dh_left = jsonObj.optString("left", "0");
                    c_tmp_dh_top = jsonObj.optString("top", "0");
                    c_tmp_dh_w = jsonObj.optString("width", "750");
                    // Inside the JSON the missing-height fallback is always "1140", even for a
                    // square base. This differs from the default chosen above.
                    c_tmp_dh_h = jsonObj.optString("height", "1140");

                    if (c_cur_scsp_fs == 2) {
                        // Only the doubled canvas (c_cur_scsp_fs == 2) scales the values read from
                        // the page, e.g. a width of "750" becomes "1500". A non-numeric width
                        // makes parseInt throw, and the catch keeps whatever was already assigned.
                        c_tmp_dh_w = String.valueOf(Integer.parseInt(c_tmp_dh_w) * c_cur_scsp_fs);
                        c_tmp_dh_h = String.valueOf(Integer.parseInt(c_tmp_dh_h) * c_cur_scsp_fs);
                    }
                } catch (Exception e) {
                }
            }
            Message m = new Message();
            m.what = 18;
            load_handler.sendMessage(m);
        }

        /**
         * 获取图片的配置json
         */
        @JavascriptInterface
        public void readpznumdata(String string) {
            // An empty string or a parse failure sends no message 19, so nothing downstream runs
            // for that call.
            if (string.length() > 0) {
                try {
                    JSONObject jsonObj = null;
                    jsonObj = new JSONObject(string);
                    c_cur_ptnr_json = jsonObj.optString("pzlist", "");
                    // Only in a third-party call does the page supply the picture count. The old
                    // count is reset with it so both start equal.
                    if(c_is_otherin){
                        c_afferent_num=jsonObj.optInt("picnum", 0);
                        c_afferent_oldnum=c_afferent_num;
                    }
                    Message m = new Message();
                    m.what = 19;
                    load_handler.sendMessage(m);
                } catch (Exception e) {
                }
            }
        }

        /**
         * 更新文字属性
         * @param string 预留
         */
        @JavascriptInterface
        public void readseltxtdata(int tmp, String string) {
            Message msg = new Message();
            msg.what = 11;
            Bundle b = new Bundle();
            b.putInt("msg_a", tmp);
            msg.setData(b);
            load_handler.sendMessage(msg);
        }

        /**
         * 获取图片的配置json(保存图片)
         */
        @JavascriptInterface
        public void readbodydata(String phurl, String phurlTen, int imgW, int imgH, String phurlBig) {
            // The failure text is the default. It is replaced only when savetolocdata returns a
            // non-empty path.
            String ver_msg = getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail);
            String img_path = savetolocdata(phurl, phurlTen, imgW, imgH, phurlBig);
            // A successful save clears both edit flags and marks the poster as saved.
            if (img_path.length() > 0) {
                c_tmp_issave_flag = true;
                c_tmp_edit_flag = false;
                c_tmp_isyouedit_flag = false;
                ver_msg = getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_success) + "。您可以到我的海报中去查看。";
            }
            Message m = new Message();
            m.what = 12;
            Bundle b = new Bundle();
            b.putString("msg_a", img_path);
            b.putString("msg_b", ver_msg);
            b.putInt("msg_c", imgW);
            m.setData(b);
            load_handler.sendMessage(m);
        }

        /**
         * 获取3d素材的配置json
         */
        @JavascriptInterface
        public void read3dimgdata(String p1, String p2, String p3) {
            c_tmp_zjsy_bgwz = p1;
            Message m = new Message();
            m.what = 17;
            load_handler.sendMessage(m);
        }
    }

    /**
     * 获取图片的配置json
     */
    private class JsDHInterface {
        private Context dhContext;

        /**
         * 实例化
         */
        public JsDHInterface(Context c) {
            dhContext = c;
        }

        /**
         * 获取图片的配置json
         */
        @JavascriptInterface
        public void readwebdhdata(String string) {
            // Message 9 is sent only after every field parses. On an empty string or bad JSON the
            // template fields keep their earlier values.
            if (string.length() > 0) {
                try {
                    JSONObject jsonObj = null;
                    jsonObj = new JSONObject(string);
                    c_cur_ptmb_mbid = jsonObj.optString("pt_mbname", "");
                    c_cur_ptmb_type = jsonObj.optString("pt_type", "");
                    c_cur_ptmb_width = jsonObj.optString("pt_width", "540");
                    c_cur_ptmb_height = jsonObj.optString("pt_height", "960");
                    c_cur_ptmb_pic = jsonObj.optString("pt_pic", "");
                    c_cur_ptmb_falg = jsonObj.optString("pt_flag", "0");
                    c_tmp_dh_scale = jsonObj.optString("pt_scale", "1");
                    // When c_cur_jf_iszzfw is "0", the template flag is always forced to "0",
                    // whatever the page sent.
                    if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
                        c_cur_ptmb_falg="0";
                    }
                    Message m = new Message();
                    m.what = 9;
                    load_handler.sendMessage(m);
                } catch (Exception e) {
                }
            }
        }
    }

    private class LoadAsyncUI extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread. Reads permissions and settings, then requests the poster
            // data with a signed URL.
            readwriteperm();//读写权限
            readtxtstyle();//获取设置信息
            onFrameVIPInit();
            String c_isloc="0";
            // c_isloc is "1" only when an existing local poster id is being edited.
            if(c_afferent_lochbid.length() > 0){
                c_isloc="1";
            }
            // The check code hashes the action name, link id, current date and app name. The
            // server must compute the same value, so the order and literals must match.
            String c_ac = MD5.lowMD5("get_pthb_info" + c_afferent_linkid + ((pubapplication) getApplication()).GetNowDate(1) + "a" + getResources().getString(R.string.name_lm));

            // The random c_rnd parameter makes each request URL unique.
            readwebcodedata(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "haibao.php?c_linkid=" + c_afferent_linkid + "&c_isloc="+c_isloc+"&c_app=a" + getResources().getString(R.string.name_lm) + "&c_ac=" + c_ac + "&c_rnd=" + Math.random());
            /**
             * 返回结果
             */
            return "";
        }
        /**
         * 处理返回结果
         */
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after the background load, so the views can be set up here.
            onFrameEwmInit();//设置二维码
            onFrameImageInit();//设置背景图片及相关操作
            // The QR image is loaded only when a QR picture address was set.
            if (c_cur_zd_ewmpic.length() > 0) {//设置二维码
                ImageManager2.from(HBPTView.this).displayImage(img_frameewmshow, c_cur_zd_ewmpic, R.drawable.empty_photo, 100, 100, 0, 1);
            }
        }
    }
    
    ImageView img_frameewmshow;

    /**
     * Color picker grid. Position 0 is a special "original color" cell that has no swatch of its
     * own.
     */
    public class ColorGridAdapter extends BaseAdapter {
        private int[] colors;
        private Context context;
        /**
         * The first cell starts selected.
         */
        private int selectedPosition = 0;

        public ColorGridAdapter(Context context, int[] colors) {
            this.context = context;
            this.colors = colors;
        }

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private void setPosition(int i) {
            selectedPosition = i;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_color, null);
            }
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.img_item_color);
            ImageView imageChk = (ImageView) convertView
                    .findViewById(R.id.img_item_chk);
            // Cell 0 shows a fixed background instead of colors[0].
            if (position == 0) {
                imageView.setBackgroundResource(R.drawable.bg_x4);
            } else {
                imageView.setBackgroundColor(colors[position]);
            }
            if (position == selectedPosition) {
                imageChk.setVisibility(View.VISIBLE);
            } else {
                imageChk.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking cell 0 restores the saved original text color rather than a palette
                    // entry.
                    if (position == 0) {
                        cur_hl_txt_color = cur_hl_txt_oldcolor;
                        c_tmp_spset_font_color = cur_hl_txt_oldcolor;
                    } else {
                        // Alpha is dropped and the color is written as six hex digits, e.g.
                        // 0xFFFF0000 becomes "#FF0000".
                        c_tmp_spset_font_color = String.format("#%06X", (0xFFFFFF & colors[position]));
                    }
                    // The preview is redrawn first, then the check mark moves to the tapped cell.
                    readdttxtshow();
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
