package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.bumptech.glide.Glide;
import java.util.Vector;
import org.json.JSONObject;

public class PhotoPTView extends LanBaseActivity {
    FontGridAdapter fontGridAdapter; // 字体列表适配器
    private int c_afferent_fs = 0; // 0单页 1全屏单面 2全屏双面
    private WebView mWebmainView = null; // 用于显示HTML的控件

    private int c_screen_w = 480; // 屏幕宽度
    private int c_screen_h = 800; // 屏幕高度

    private int i_tmp_iscp = 0; // 是否需要裁剪
    private float i_tmp_moren_w = 351f;
    private float i_tmp_moren_h = 351f;

    private String c_tmp_dh_w = "0"; // 用于裁剪导航返回
    private String c_tmp_dh_h = "0";
    private String c_tmp_dh_top = "0";
    private String c_tmp_dh_left = "0";
    private String c_tmp_dh_scale = "1";

    // 图片铺图相关变量
    private String c_cur_ptmb_mbid = ""; // 铺图模板id（临时&页面传参）
    private String c_cur_ptmb_falg = "0";  // 铺图模板是否增值服务（临时）
    private String c_cur_ptmb_type = "0";  // 铺图模板类型（临时）
    private String c_cur_ptmb_width = "351";  // 铺图模板宽度（临时）
    private String c_cur_ptmb_height = "351";  // 铺图模板高度（临时）
    private String c_cur_ptmb_pic = ""; // 铺图模板图片（临时）
    private int c_cur_scsp_fs = 1; // 输出质量 1 标准 2 高

    // 新建自由传图相关变量
    private String c_tmp_zjsy_isbg = "1";  // 是否有背景（临时）
    private String c_tmp_zjsy_bgwz = "";  // 背景图位置（临时）
    /**
     * Bound to the main looper, so the debounced imgzippost runs on the UI thread even though the
     * bridge call does not.
     */
    private Handler imgzipHandler = new Handler(Looper.getMainLooper());
    private Runnable imgzipRunnable;

    // 水印相关变量
    private String cur_hl_txt_color = ""; // 当前水印文字颜色
    private String cur_hl_txt_oldcolor = ""; // 新当前水印文字颜色
    private String cur_hl_txt_fonts = ""; // 当前水印文字字体
    private String cur_hl_txt_oldfonts = ""; // 新当前水印文字字体
    private String cur_hl_txt_fontkey = ""; // 当前水印文字字体名
    private String cur_hl_txt_fontly = ""; // 当前水印文字字体lj
    private String c_tmp_spset_font_color = ""; // 临时水印文字颜色

    // web控件 向页面提供html调用的方法
    private class JsDHInterface {
        private Context dhContext;

        public JsDHInterface(Context context) {
            dhContext = context;
        }

        @JavascriptInterface
        public void readwebdhdata(String jsonVal) {
            // An empty string sends nothing. A malformed one also sends nothing, because the
            // exception is caught before message 9 is posted.
            if (jsonVal.length() > 0) {
                try {
                    JSONObject jsonData = new JSONObject(jsonVal);
                    c_cur_ptmb_mbid = jsonData.optString("pt_mbname", ""); // 模板id
                    c_cur_ptmb_type = jsonData.optString("pt_type", ""); // 模板类型
                    // Width and height fall back to 540x960 when missing from the page data. This
                    // differs from the 351x351 field defaults.
                    c_cur_ptmb_width = jsonData.optString("pt_width", "540"); // 模板宽度
                    c_cur_ptmb_height = jsonData.optString("pt_height", "960"); // 模板高度
                    c_cur_ptmb_pic = jsonData.optString("pt_pic", ""); // 模板图片
                    c_cur_ptmb_falg = jsonData.optString("pt_flag", "0");//是否为增值服务
                    c_tmp_dh_scale = jsonData.optString("pt_scale", "1"); // 背景缩放比
                    // When the application reports c_cur_jf_iszzfw as "0", every template is
                    // treated as a non-value-added service, whatever pt_flag said.
                    if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
                        c_cur_ptmb_falg = "0";
                    }
                    // JavaScript interface methods run on a WebView background thread, not the UI
                    // thread. Work is therefore handed to load_handler as a message instead of
                    // touching views here.
                    Message msg = new Message();
                    msg.what = 9;// 铺图模板调用，加载下一步界面
                    load_handler.sendMessage(msg);

                } catch (Exception e) {
                }
            }
        }
    }

    // web控件 用于网页模板调用的方法
    private class JsXKInterface {
        private Context dhContext;

        public JsXKInterface(Context context) {
            dhContext = context;
        }

        @JavascriptInterface
        public void readwebxkdata(String nedspwz,
                                  String nedwidth, String nedzp, String nedspdt, String ttfpath) {
            // nedspdt and ttfpath are accepted but not used. Only the background flag, position
            // and width are passed on.
            c_tmp_zjsy_isbg = nedzp;
            Message msg = new Message();
            msg.what = 13;// 新建自由传图MB调用，加载下一步界面
            Bundle b2 = new Bundle();
            b2.putString("msg_a", nedspwz);
            b2.putString("msg_b", nedwidth);
            msg.setData(b2);
            load_handler.sendMessage(msg);
        }
    }

    // web控件 直接返回选中的文字
    private class JsPTInterface {
        private Context mContext;

        public JsPTInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void readwebptdata(String txtwz) {
            // Only full-screen modes 1 and 2 react. In single-page mode 0 the call is ignored and
            // no message is sent.
            if (c_afferent_fs == 1 || c_afferent_fs == 2) {
                c_tmp_dh_left = "0";
                c_tmp_dh_top = "0";
                // Defaults for full-screen modes. A square default template gives 750x750,
                // otherwise 750x1140. Each side doubles when c_cur_scsp_fs is 2. These apply when
                // txtwz is empty or unparsable.
                c_tmp_dh_w = "750";
                if (c_cur_scsp_fs == 2) c_tmp_dh_w = "1500";
                if (i_tmp_moren_w == i_tmp_moren_h) {
                    c_tmp_dh_h = "750";
                    if (c_cur_scsp_fs == 2) c_tmp_dh_h = "1500";
                } else {
                    c_tmp_dh_h = "1140";
                    if (c_cur_scsp_fs == 2) c_tmp_dh_h = "2280";
                }

                if (txtwz.length() > 0) {
                    try {
                        JSONObject jsonData = new JSONObject(txtwz);
                        c_tmp_dh_left = jsonData.optString("left", "0");
                        c_tmp_dh_top = jsonData.optString("top", "0");
                        c_tmp_dh_w = jsonData.optString("width", "750");
                        // The JSON fallback height is 1140 even for square templates, unlike the
                        // square branch above.
                        c_tmp_dh_h = jsonData.optString("height", "1140");
                        if (c_cur_scsp_fs == 2) {
                            // In high quality mode the page sizes are doubled. For example, a
                            // width of 750 becomes 1500. A non-integer width or height throws
                            // here, and the catch keeps whatever values were already assigned.
                            c_tmp_dh_w = String.valueOf(Integer.parseInt(c_tmp_dh_w) * c_cur_scsp_fs);
                            c_tmp_dh_h = String.valueOf(Integer.parseInt(c_tmp_dh_h) * c_cur_scsp_fs);
                        }
                    } catch (Exception e) {
                    }
                }
                Message msg = new Message();
                msg.what = 18;// 调用，加载下一步界面
                load_handler.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void readseltxtdata(int slwj, String txtwz) {
            Message msg = new Message();
            msg.what = 11;// 调用，加载下一步界面
            Bundle b = new Bundle();// 存放数据
            // Only the index is forwarded with message 11; txtwz is not used.
            b.putInt("msg_a", slwj);
            msg.setData(b);
            load_handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void readimgdata(String imgwz, String isrstp, String wjpth) {
            c_tmp_zjsy_bgwz = imgwz;
            Message msg = new Message();
            msg.what = 14;// 调用，加载下一步界面
            load_handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void readimgxkdata(String imgwz) {
            c_tmp_zjsy_bgwz = imgwz;
            Message msg = new Message();
            msg.what = 15;// 调用，加载下一步界面
            load_handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void readimgpctdata(String imgwz, String isrstp, String wjpth) {
            if (imgwz.length() > 0) {
                try {
                    // A string that is not valid JSON, or a non-numeric height, is swallowed by
                    // the catch. The position string is still stored and message 16 is still sent.
                    JSONObject jsonData = new JSONObject(imgwz);
                    String imgweight = jsonData.optString("height", "0");
                    // Converts a height measured on a 375-wide page into device pixels. On a
                    // 1080-wide screen the factor is 1080/375 = 2.88, so a page height of 500
                    // becomes 1440. If that exceeds c_screen_h, cropping is flagged.
                    Float p_scale = Float.valueOf(c_screen_w) / 375f;
                    Float y_scale = Float.valueOf(imgweight) * p_scale;
                    // i_tmp_iscp is only ever set to 1 here and never reset in this method. A
                    // later short image keeps the flag from an earlier tall one.
                    if ((int) (y_scale.floatValue()) > c_screen_h) i_tmp_iscp = 1;
                } catch (Exception e) {
                }
            }
            c_tmp_zjsy_bgwz = imgwz;
            Message msg = new Message();
            msg.what = 16;// 铺图图片传图，加载下一步界面
            load_handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void read3dimgdata(String imgwz, String isrstp, String wjpth) {
            c_tmp_zjsy_bgwz = imgwz;
            Message msg = new Message();
            msg.what = 17;// 铺图图片传图，加载下一步界面
            load_handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void readziprectdata(final float tmp_l, final float tmp_t,
                                    final float tmp_w, final float tmp_h, final float tmp_c) {
            // Debounces rapid rectangle updates from the page. Each call cancels the pending run,
            // so imgzippost runs once, with the last values, 500 ms after the calls stop.
            if (imgzipRunnable != null) {
                imgzipHandler.removeCallbacks(imgzipRunnable);
            }
            imgzipRunnable = new Runnable() {
                @Override
                public void run() {
                    imgzippost(tmp_l, tmp_t, tmp_w, tmp_h, tmp_c);
                }
            };
            imgzipHandler.postDelayed(imgzipRunnable, 500);
        }
    }

    public class AxPTAdapter extends BaseAdapter {
        private Context context;
        private String[] data;
        private int ifs;

        public AxPTAdapter(Context context, int showflag, String[] data) {
            this.context = context;
            this.data = data;
            this.ifs = showflag;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int i) {
            return data[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.grid_item_txt, parent, false);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.txt_griditem);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Set text
            String disstr = data[position];
            if (ifs == 2) {
                // In mode 2 each entry is "key_label". The label after the first underscore is
                // shown, and the whole entry is shown when there is no underscore.
                String[] mslbdcp = data[position].split("_");
                if (mslbdcp.length > 1) {
                    disstr = mslbdcp[1];
                }
            }
            holder.textView.setText(disstr);

            // Set click listener on the item
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ifs == 2) {
                        String[] mslbdcp = data[position].split("_");
                        // The key before the underscore is passed to the page as a quoted string.
                        // In other modes the entry is inserted unquoted, so it must be a valid
                        // JavaScript expression such as a number.
                        mWebmainView.loadUrl("javascript:displayPattern('" + mslbdcp[0] + "');");
                    } else {
                        mWebmainView.loadUrl("javascript:displayNumber(" + data[position] + ");");
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }


    public class ColorGridAdapter extends BaseAdapter {
        private Context context;
        private int[] colors;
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
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_color, null);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.img_item_color);
            ImageView imagech = (ImageView) convertView.findViewById(R.id.img_item_chk);
            // Position 0 is the "restore original colour" cell. It shows a fixed drawable instead
            // of its colour value.
            if (position == 0)
                imageView.setBackgroundResource(R.drawable.bg_x4);
            else
                imageView.setBackgroundColor(colors[position]);
            if (position == selectedPosition) {
                imagech.setVisibility(View.VISIBLE);
            } else {
                imagech.setVisibility(View.GONE);
            }

            // 设置点击事件监听器
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        // Choosing cell 0 restores the previous colour saved in
                        // cur_hl_txt_oldcolor. Other cells only set the temporary colour.
                        cur_hl_txt_color = cur_hl_txt_oldcolor;
                        c_tmp_spset_font_color = cur_hl_txt_oldcolor;
                    } else {
                        // Drops the alpha byte and formats RGB as six hex digits. For example,
                        // 0xFF12AB34 becomes "#12AB34".
                        c_tmp_spset_font_color = String.format("#%06X",
                                (0xFFFFFF & colors[position]));
                    }
                    readdttxtshow(); // 修改颜色
                    // 切换选中状态
                    selectedPosition = position;
                    notifyDataSetChanged(); // 更新适配器显示
                }
            });

            return convertView;
        }
    }

    public class FontGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        ViewHolder list_holder = null;
        private Vector<ListViewModel> mModels;
        private int selectedPosition = 0;

        private FontGridAdapter(Context context) {
            this.mModels = new Vector<ListViewModel>();
            mInflater = LayoutInflater.from(context);
        }

        /*
         * 加入
         */
        private void addFontsListView(String list_model_id,
                                      String list_model_pic, String list_model_title, String list_model_isfs,
                                      String list_model_date, String list_model_istj, int list_model_isys) {
            ListViewModel model = new ListViewModel();
            model.list_model_id = list_model_id;
            model.list_model_pic = list_model_pic;
            model.list_model_title = list_model_title;
            model.list_model_isfs = list_model_isfs;
            model.list_model_date = list_model_date;
            model.list_model_istj = list_model_istj;
            model.list_model_isys = list_model_isys;
            mModels.add(model);
        }

        private void setPosition(int i) {
            selectedPosition = i;
            notifyDataSetChanged();
        }

        /*
         * 清除
         */
        private void clean() {
            mModels.clear();
        }

        /*
         * 删除
         */
        private void clear(int position) {
            mModels.remove(position);
        }

        public int getCount() {
            return mModels.size();
        }

        public Object getItem(int i) {
            // Out-of-range indexes return null instead of throwing. getView itself reads mModels
            // directly and does not share this guard.
            if (i >= getCount())
                return null;
            else
                return mModels.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            list_holder = null;
            // Returns the model by position and assumes the index is within the list.
            final ListViewModel model = mModels.get(position);
            // Entries with an empty id get no view setup. A fresh convertView may then be null
            // when returned.
            if (model.list_model_id.length() != 0) {
                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.grid_item_color, null);
                    list_holder.vh_pic = ((ImageView) convertView.findViewById(R.id.img_item_color));
                    list_holder.vh_sel = ((ImageView) convertView.findViewById(R.id.img_item_chk));
                    list_holder.vh_tstb = ((ImageView) convertView.findViewById(R.id.img_item_tstb));
                    list_holder.vh_down = ((ImageView) convertView.findViewById(R.id.img_item_down));

                    // Fits five cells across the display value minus a 25-pixel margin. For
                    // example, (1080 - 25) / 5 = 211.
                    int i_pic_w = (((pubapplication) getApplication()).c_pub_cur_displaymetrics - 25) / 5;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i_pic_w, ViewGroup.LayoutParams.WRAP_CONTENT);
                    list_holder.vh_pic.setLayoutParams(layoutParams);
                    // The check mark image is fixed once per inflated cell. Only its visibility
                    // changes on rebind.
                    list_holder.vh_sel.setImageResource(R.drawable.yz_bok);
                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }
                // Position 0 is the default-font entry and always shows the bundled preview image.
                if (position == 0) {
                    Glide.with(PhotoPTView.this).load(R.drawable.bg_mrzt).into(list_holder.vh_pic);
                } else {
                    Glide.with(PhotoPTView.this).load(model.list_model_pic).into(list_holder.vh_pic);
                }

                if (model.list_model_istj.equalsIgnoreCase("1")) {
                    list_holder.vh_tstb.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_tstb.setVisibility(View.GONE);
                }
                // list_model_isys of 0 marks a font that is not yet on the device. It shows the
                // download icon and triggers the download prompt on click.
                if (model.list_model_isys == 0) {
                    list_holder.vh_down.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_down.setVisibility(View.GONE);
                }
                if (position == selectedPosition) {
                    list_holder.vh_sel.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_sel.setVisibility(View.GONE);
                }
                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The default font restores the saved font, clears the key and source, and
                        // tells the page to drop its custom font CSS.
                        if (position == 0) {
                            cur_hl_txt_fonts = cur_hl_txt_oldfonts;
                            cur_hl_txt_fontkey = "";
                            cur_hl_txt_fontly = "";
                            readdttxtshow(); // 修改字体
                            // 切换选中状态
                            selectedPosition = position;
                            fontGridAdapter.notifyDataSetChanged(); // 更新适配器显示
                            mWebmainView.loadUrl("javascript:newupdateFontCss('','',0);");
                            return;
                        }
                        // An undownloaded font starts a download after confirmation, replacing its
                        // ".ttf" file name suffix with ".ftep". The selection is not changed,
                        // because of the return.
                        if (model.list_model_isys == 0) {
                            // 字体下载提示
                            AlertDialog isExit = new AlertDialog.Builder(PhotoPTView.this)
                                    .setTitle(R.string.hint_title)
                                    .setMessage(getResources().getString(R.string.font_downhint))
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 开始下会字体进度框
                                            ((pubapplication) getApplication()).downfile_Bar = new ProgressDialog(PhotoPTView.this);
                                            ((pubapplication) getApplication()).downfile_Bar.setTitle(R.string.hint_title);
                                            ((pubapplication) getApplication()).downfile_Bar.setMessage(getResources().getString(R.string.font_downloading));
                                            ((pubapplication) getApplication()).downfile_Bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                            ((pubapplication) getApplication()).downfile_Bar.setCanceledOnTouchOutside(false);
                                            // 开始下载字体文件
                                            String ftry = model.list_model_date.replace(".ttf", ".ftep");
                                            ((pubapplication) getApplication()).ttf_downFile(
                                                    ((pubapplication) getApplication()).c_cur_fonts_path + model.list_model_date,
                                                    ftry, 3, 1); // 字体
                                        }
                                    })
                                    .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                            return;
                        }
                        cur_hl_txt_fontkey = model.list_model_date;
                        cur_hl_txt_fontly = model.list_model_isfs;
                        cur_hl_txt_fonts = cur_hl_txt_fontkey;
                        // Keeps the file name up to the first dot as the font name. For example,
                        // "abc.ttf" gives "abc". Names of length 0 or 1 are kept as they are.
                        if (cur_hl_txt_fonts.length() > 1)
                            cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf("."));
                        readdttxtshow(); // 修改字体
                        // 切换选中状态
                        selectedPosition = position;
                        fontGridAdapter.notifyDataSetChanged(); // 更新适配器显示
                    }
                });
            }
            return convertView;
        }

        private final class ViewHolder {
            public ImageView vh_pic;
            public ImageView vh_sel;
            public ImageView vh_tstb;
            public ImageView vh_down;
        }
    }

    private Handler load_handler;
}
