package com.ixvevio.qpqj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Screen that lists items in a grid and keeps its filter state in c_cur_tmp_sort, c_cur_tmp_xl and
 * c_cur_tmp_soutag, which both label adapters read and write.
 */
public class ListmainHL extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    GridViewsortAdapter grid_adapter;

    RelativeLayout.LayoutParams c_tmp_listparams;
    /**
     * Number of grid columns; the title cut length in CJAdapter depends on whether this is 2.
     */
    private int tmp_colwidth;//显示列数

    HorizontalScrollView hlay_listmainhl_twolb;
    GridViewtwolbAdapter twolb_adapter = null;
    List<String> m_loc_list_twolb = new ArrayList<String>();
    private String c_cur_tmp_sort = "1,2,3";
    /**
     * Empty means no subcategory is selected; the click handlers turn a "0" value into empty.
     */
    private String c_cur_tmp_xl = "";//小类
    /**
     * Empty means no tag filter, which makes the first entry of each label row show as selected.
     */
    private String c_cur_tmp_soutag = "";//小标签
    private String c_cur_tmp_showtag = "";//小标签

    //两标签适配器
    private class GridViewtwolbAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> mPaths = null;
        ViewHolder list_bgholder = null;

        public GridViewtwolbAdapter(Context context, List<String> pictures) {
            mContext = context.getApplicationContext();
            mPaths = pictures;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount())
                return null;
            else
                return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setPaths(List<String> paths) {
            mPaths = paths;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder is a shared field but is reassigned on every call, so only the current
            // row's holder is used below.
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
                list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }
            // Non-empty entries must contain "_", because substring(0, indexOf("_")) fails when it
            // is missing.
            if (mPaths.get(position).length() > 0) {
                list_bgholder.vh_sorttxt.setText(mPaths.get(position).substring(0, mPaths.get(position).indexOf("_")));
            } else {
                list_bgholder.vh_sorttxt.setText("");
            }
            // With no tag selected, the first entry is drawn as selected; otherwise the entry
            // whose label equals the tag (ignoring case) is.
            if (c_cur_tmp_soutag.length() == 0 && position == 0) {
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.plugin_camera_effect);
                list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.yellow_2));
            } else if (c_cur_tmp_soutag.equalsIgnoreCase(mPaths.get(position).substring(0, mPaths.get(position).indexOf("_")))) {
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.plugin_camera_effect);
                list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.yellow_2));
            } else {
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.plugin_camera_filenum);
                list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.white_n));
            }
            //绑定事件
            list_bgholder.vh_sorttxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Text after the first "_" becomes the subcategory; "0" means none and is
                    // stored as empty.
                    c_cur_tmp_xl = mPaths.get(position).substring(mPaths.get(position).indexOf("_") + 1);
                    if (c_cur_tmp_xl.equalsIgnoreCase("0"))
                        c_cur_tmp_xl = "";
                    String ccc = mPaths.get(position).substring(0, mPaths.get(position).indexOf("_"));
                    if (ccc.equalsIgnoreCase("0")) ccc = "";
                    // The "全部" label clears the tag filter instead of searching for that text.
                    if (ccc.equalsIgnoreCase("全部")) {
                        c_cur_tmp_soutag = "";
                    } else {
                        c_cur_tmp_soutag = ccc;
                    }
                    soutagevent(c_cur_tmp_showtag, c_cur_tmp_soutag, "");

                    // Redraw so the selected highlight moves to the clicked entry.
                    twolb_adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public Button vh_sorttxt;
        }
    }

    //排序适配器
    private class GridViewsortAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> mPaths = null;
        ViewHolder list_bgholder = null;

        public GridViewsortAdapter(Context context, List<String> pictures) {
            mContext = context.getApplicationContext();
            mPaths = pictures;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount())
                return null;
            else
                return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
                list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }

            if (mPaths.get(position).length() > 0) {
                list_bgholder.vh_sorttxt.setText(mPaths.get(position).substring(0, mPaths.get(position).indexOf("_")));
            } else {
                list_bgholder.vh_sorttxt.setText("");
            }
            // With neither a subcategory nor a tag selected, the first entry shows as selected.
            if (c_cur_tmp_xl.length() == 0 && c_cur_tmp_soutag.length() == 0 && position == 0) {
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
            } else {
                // A numeric value is matched against c_cur_tmp_xl; anything else is matched
                // against c_cur_tmp_soutag.
                String ccc = mPaths.get(position).substring(mPaths.get(position).indexOf("_") + 1);
                if (((pubapplication) getApplication()).isNum(ccc)) {
                    if (c_cur_tmp_xl.equalsIgnoreCase(mPaths.get(position).substring(mPaths.get(position).indexOf("_") + 1))) {
                        list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);//发光
                    } else {
                        list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
                    }
                } else {
                    String ttt = mPaths.get(position);
                    // Only a "_" after the first character splits the entry; an entry that starts
                    // with "_" is compared whole.
                    if (ttt.indexOf("_") > 0) ttt = ttt.substring(ttt.indexOf("_") + 1);
                    if (c_cur_tmp_soutag.equalsIgnoreCase(ttt)) {
                        list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);//发光
                    } else {
                        list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
                    }
                }
            }
            //绑定事件
            list_bgholder.vh_sorttxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    c_cur_tmp_xl = mPaths.get(position).substring(mPaths.get(position).indexOf("_") + 1);
                    if (c_cur_tmp_xl.equalsIgnoreCase("0"))
                        c_cur_tmp_xl = "";

                    // Integer.valueOf needs c_cur_tmp_sort to hold a single integer here; a list
                    // such as the initial "1,2,3" would throw NumberFormatException.
                    if (((pubapplication) getApplication()).isNum(c_cur_tmp_xl)) {
                        sortxlevent(Integer.valueOf(c_cur_tmp_sort), "", "");//直接小类或者主分类
                    } else {
                        // For a tag entry the subcategory is cleared. The shown tag is the text
                        // before "_" and the search tag is the text after it, for example "abc_x"
                        // gives shown "abc" and search "x".
                        c_cur_tmp_xl = "";
                        c_cur_tmp_soutag = mPaths.get(position);
                        c_cur_tmp_showtag = c_cur_tmp_soutag;
                        if (c_cur_tmp_soutag.indexOf("_") > 0) {
                            c_cur_tmp_showtag = c_cur_tmp_showtag.substring(0, c_cur_tmp_showtag.indexOf("_"));
                            c_cur_tmp_soutag = c_cur_tmp_soutag.substring(c_cur_tmp_soutag.indexOf("_") + 1);
                        }
                        soutagevent(c_cur_tmp_showtag, c_cur_tmp_soutag, "");
                    }
                    grid_adapter.notifyDataSetChanged();

                    //判断是否必要二标签
                    switch (c_cur_tmp_xl) {
                        case "37":
                            m_loc_list_twolb = gettwolbList(c_tmp_qj37);
                            break;
                        case "43":
                            m_loc_list_twolb = gettwolbList(c_tmp_qj43);
                            break;
                        default:
                            hlay_listmainhl_twolb.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public Button vh_sorttxt;
        }
    }

    /**
     * Grid adapter for the content items. Items are held in a Vector and appended through
     * addHLListView.
     */
    class CJAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private Context mContext;
        private pubapplication mApp = null;

        ViewHolder list_holder = null;
        /**
         * Shows a placeholder while an image loads and no_pic if loading fails; only the decoded
         * resource is cached on disk.
         */
        RequestOptions g_img_options = new RequestOptions()
                .placeholder(R.drawable.plugin_camera_choose_back)
                .error(R.drawable.no_pic).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        public CJAdapter(Context context, GridView tmp_grid, pubapplication tmp_app) {
            this.mInflater = LayoutInflater.from(context);
            this.mContext = context;
            this.mApp = tmp_app;
        }

        //每条Item信息
        public void addHLListView(int list_model_sort, String list_model_id, String list_model_lb, String list_model_isfs
                , String list_model_edate, String list_model_wxid, String list_model_http, String list_model_title
                , String list_model_pic, String list_model_price, String list_model_count, String list_model_remark
                , String list_model_sdate, String list_model_yyjf, String list_model_usersex
                , String list_model_pic6, String list_model_pic7, String list_model_pic8, String list_model_pic9
                , int list_model_isms, int list_model_isys) {
            ListViewModel tmp_model = new ListViewModel();

            tmp_model.list_model_sort = list_model_sort;
            tmp_model.list_model_id = list_model_id;
            tmp_model.list_model_lb = list_model_lb;
            tmp_model.list_model_isfs = list_model_isfs;
            tmp_model.list_model_edate = list_model_edate;
            tmp_model.list_model_wxid = list_model_wxid;
            tmp_model.list_model_http = list_model_http;
            tmp_model.list_model_title = list_model_title;
            tmp_model.list_model_pic = list_model_pic;
            tmp_model.list_model_price = list_model_price;
            tmp_model.list_model_count = list_model_count;
            tmp_model.list_model_remark = list_model_remark;
            tmp_model.list_model_sdate = list_model_sdate;
            tmp_model.list_model_yyjf = list_model_yyjf;
            tmp_model.list_model_usersex = list_model_usersex;
            tmp_model.list_model_pic6 = list_model_pic6;
            tmp_model.list_model_pic7 = list_model_pic7;
            tmp_model.list_model_pic8 = list_model_pic8;
            tmp_model.list_model_pic9 = list_model_pic9;
            tmp_model.list_model_isms = list_model_isms;
            tmp_model.list_model_isys = list_model_isys;

            mModels.add(tmp_model);
        }

        /**
         * Removes every item.
         */
        public void clean() {
            mModels.clear();
        }

        /**
         * Removes only the item at position; the list must hold at least position + 1 items.
         */
        public void clear(int position) {
            mModels.remove(position);
        }

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount())
                return null;
            else
                return mModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            list_holder = null;
            final ListViewModel tmp_model = mModels.get(position);
            // Only items with sort 16 and a non-empty id are bound; for any other item the view
            // passed in is returned unchanged.
            if (tmp_model.list_model_sort == 16) {//列表内容
                if (tmp_model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewqjcj, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_name);
                        list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
                        list_holder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_tstb);
                        list_holder.vh_wzflay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_wztb);
                        list_holder.vh_wztb = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_wztb);
                        list_holder.vh_layprice = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewqjcj_price);
                        list_holder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
                        list_holder.vh_txtprice = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_price);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // Every picture uses the same layout params object owned by the activity, so
                    // all cells get the same size.
                    list_holder.vh_pic.setLayoutParams(c_tmp_listparams);

                    //清除
                    list_holder.vh_flay.setVisibility(View.GONE);
                    list_holder.vh_wzflay.setVisibility(View.VISIBLE);//图文圈

                    // 判断标题名称
                    if (tmp_model.list_model_title.length() > 8) {
                        if (tmp_colwidth == 2) {
                            if (tmp_model.list_model_title.length() > 13) {
                                list_holder.vh_title.setText(tmp_model.list_model_title.substring(0, 13) + "...");
                            } else {
                                list_holder.vh_title.setText(tmp_model.list_model_title);
                            }
                        } else {
                            list_holder.vh_title.setText(tmp_model.list_model_title.substring(0, 8) + "...");
                        }
                    } else {
                        list_holder.vh_title.setText(tmp_model.list_model_title);
                    }
                    //金额
                    if (tmp_model.list_model_price.equalsIgnoreCase("0")) {
                        list_holder.vh_txtprice.setText("免费");
                        list_holder.vh_txtprice.setVisibility(View.VISIBLE);
                    } else {
                        list_holder.vh_txtprice.setVisibility(View.GONE);
                    }

                    //付款/已购
                    list_holder.vh_layprice.setVisibility(View.GONE);
                    list_holder.vh_txtisydt.setText("");

                    //图文圈//翻页和长页
                    if (tmp_model.list_model_isys > 486) {
                        list_holder.vh_wztb.setText("长页");
                    } else {
                        list_holder.vh_wztb.setText("翻页");
                    }

                    // 判断显示的图片是否存在
                    if (tmp_model.list_model_pic.length() > 2) {
                        Glide.with(mContext).load(tmp_model.list_model_pic).apply(g_img_options).into(list_holder.vh_pic);
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                    }

                    //点击事件
                    list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first item, when sort is "6", no subcategory is selected and the
                            // item id is "0", takes a separate path that uses only usersex. Every
                            // other item opens the editor with its fields.
                            if (c_cur_tmp_sort.equalsIgnoreCase("6") && c_cur_tmp_xl.length() == 0 && position == 0 && tmp_model.list_model_id.equalsIgnoreCase("0")) {
                                callopenwebtwo(tmp_model.list_model_usersex);
                            } else {
                                openwebeditmain(tmp_model.list_model_http, tmp_model.list_model_id, tmp_model.list_model_lb, tmp_model.list_model_isfs,
                                        tmp_model.list_model_wxid, tmp_model.list_model_title, tmp_model.list_model_pic, tmp_model.list_model_price,
                                        tmp_model.list_model_remark, tmp_model.list_model_sdate, tmp_model.list_model_edate, tmp_model.list_model_yyjf,
                                        tmp_model.list_model_usersex, tmp_model.list_model_pic6, tmp_model.list_model_pic9);
                            }
                        }
                    });
                }
            }
            return convertView;
        }

        public final class ViewHolder {
            public ImageView vh_pic;
            public TextView vh_title;
            public FrameLayout vh_flay;
            public ImageView vh_tstb;
            /**
             * These two fields are private but are still reached from the enclosing adapter,
             * because Java allows access to an inner class's private members.
             */
            private FrameLayout vh_wzflay;//图文圈布
            private TextView vh_wztb;
            public LinearLayout vh_layprice;//是否价格
            public TextView vh_txtprice;//金额
            public TextView vh_txtisydt;//已购
        }

    }
}
