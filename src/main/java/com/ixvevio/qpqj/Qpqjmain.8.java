package com.ixvevio.qpqj;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import java.util.Vector;

public class Qpqjmain extends LanBaseActivity  implements
        PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {

    /**
     * All list images share this single layout params object.
     */
    RelativeLayout.LayoutParams c_tmp_listparams;

    /**
     * This adapter binds template rows to the listmainviewqjcj layout. HLTJAdapter is a
     * line-for-line copy, so a change made here must be made there too.
     */
    public class HOTAdapter extends BaseAdapter {
        ViewHolder_mb list_mbholder = null;
        private Vector<ListViewModel> mModels_mb = new Vector<>();
        private LayoutInflater mInflater_mb;
        private Context mContext_mb;

        public HOTAdapter(Context mContext) {
            mInflater_mb = LayoutInflater.from(mContext);
            mContext_mb = mContext;
        }

        /**
         * The parameter order must match the order the caller uses, since most parameters are
         * Strings and the compiler cannot catch a swap. Rows are kept in the order they are added.
         */
        public void addQJMBListView(int list_model_sort,String list_model_id, String list_model_lb,
                                    String list_model_isfs,String list_model_edate, String list_model_wxid,
                                    String list_model_http, String list_model_title, String list_model_pic,
                                    String list_model_price,String list_model_count, String list_model_remark,
                                    String list_model_sdate,String list_model_yyjf,String list_model_usersex,
                                    String list_model_pic6, String list_model_pic7, String list_model_pic8,
                                    String list_model_pic9,int list_model_isms, int list_model_isys) {
            // The fields are mapped one to one, but some slots carry other data: edate is sent on
            // as the xl value, pic7 as a link id, pic8 as a count, and isms/isys as width and
            // height.
            ListViewModel model = new ListViewModel();
            model.list_model_sort =list_model_sort;
            model.list_model_id =list_model_id;
            model.list_model_lb =list_model_lb;
            model.list_model_isfs =list_model_isfs;
            model.list_model_edate =list_model_edate;
            model.list_model_wxid =list_model_wxid;
            model.list_model_http =list_model_http;
            model.list_model_title =list_model_title;
            model.list_model_pic =list_model_pic;
            model.list_model_price =list_model_price;
            model.list_model_count =list_model_count;
            model.list_model_remark =list_model_remark;
            model.list_model_sdate =list_model_sdate;
            model.list_model_yyjf =list_model_yyjf;
            model.list_model_usersex =list_model_usersex;
            model.list_model_pic6 = list_model_pic6;
            model.list_model_pic7 = list_model_pic7;
            model.list_model_pic8 = list_model_pic8;
            model.list_model_pic9 = list_model_pic9;
            model.list_model_isms =list_model_isms;
            model.list_model_isys =list_model_isys;
            mModels_mb.add(model);
        }

        /**
         * This empties the whole list. Call notifyDataSetChanged afterwards so the view does not
         * read stale positions.
         */
        public void clean(){
            mModels_mb.clear();
        }

        /**
         * Despite its name, this removes a single row. Indexes shift down after the removal, and
         * an out-of-range position throws.
         */
        public void clear(int position){
            mModels_mb.remove(position);
        }

        public int getCount() {
            return mModels_mb.size();
        }

        public Object getItem(int position) {
            // Positions at or past the end give null rather than throwing. A negative position
            // still reaches Vector.get and throws.
            if(position>=getCount()) {return null; }
            return mModels_mb.get(position);
        }

        public long getItemId(int position) {  return position; }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder is a field and not a local, so it is only valid for the row being bound
            // at this moment.
            list_mbholder = null;
            final ListViewModel model_hl = mModels_mb.get(position);
            // Only rows with list_model_sort 2 and a non-empty id get a row view. Any other row
            // returns convertView unchanged, which is null when the list has no recycled view to
            // offer, so every row added here is expected to meet both tests.
            if(model_hl.list_model_sort==2) {
                // list_model_id must not be null, because length() is called on it directly; the
                // same holds for list_model_pic and list_model_pic7 further down.
                if(model_hl.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_mbholder = new ViewHolder_mb();
                        convertView = mInflater_mb.inflate(R.layout.listmainviewqjcj, null);
                        list_mbholder.vh_pic = convertView.findViewById(R.id.img_listmainviewqjcj_pic);
                        list_mbholder.vh_title = convertView.findViewById(R.id.txt_listmainviewqjcj_name);
                        list_mbholder.vh_flay = convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
                        list_mbholder.vh_tstb = convertView.findViewById(R.id.img_listmainviewqjcj_tstb);
                        list_mbholder.vh_wzflay = convertView.findViewById(R.id.fLay_listmainviewqjcj_wztb);
                        list_mbholder.vh_wztb = convertView.findViewById(R.id.txt_listmainviewqjcj_wztb);
                        list_mbholder.vh_layprice = convertView.findViewById(R.id.lay_listmainviewqjcj_price);
                        list_mbholder.vh_txtisydt = convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
                        convertView.setTag(list_mbholder);
                    } else {
                        list_mbholder = (ViewHolder_mb) convertView.getTag();
                    }
                    // Every row's image shares the one c_tmp_listparams object, so it must be set
                    // before the first row is drawn, and changing it resizes all rows at once.
                    list_mbholder.vh_pic.setLayoutParams(c_tmp_listparams);
                    // A picture string of two characters or fewer counts as having no picture, and
                    // the placeholder is shown in its place.
                    if (model_hl.list_model_pic.length() > 2) {
                        // Glide reads g_img_options at this call, so the options must be built
                        // before the list is filled.
                        Glide.with(mContext_mb).load(model_hl.list_model_pic).apply(g_img_options).into(list_mbholder.vh_pic);
                    } else {
                        list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
                    }
                    // These views are reset on every bind, not only on inflate, so a recycled row
                    // never keeps another row's state.
                    list_mbholder.vh_flay.setVisibility(View.GONE);
                    list_mbholder.vh_wzflay.setVisibility(View.VISIBLE);
                    list_mbholder.vh_title.setVisibility(View.GONE);
                    list_mbholder.vh_layprice.setVisibility(View.GONE);
                    list_mbholder.vh_txtisydt.setText("");
                    // A stored height above 486 is tagged as a long page, otherwise as a paged
                    // layout; 486 matches the default of c_sel_tmp_pheight, so a template exactly
                    // 486 high still counts as paged.
                    if (model_hl.list_model_isys > 486) {
                        list_mbholder.vh_wztb.setText("长页");
                    } else {
                        list_mbholder.vh_wztb.setText("翻页");
                    }
                    // A new listener is attached on every bind, replacing the one left by the row
                    // that used this view before. It captures model_hl, so a tap always acts on
                    // the row currently shown.
                    list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A pic7 value longer than one character is used as a link id and
                            // opens HBPTView. Any shorter value falls back to the web editor with
                            // the row's full set of fields.
                            if (model_hl.list_model_pic7.length() > 1) {
                                // These copies go into activity-wide fields, so the last tapped
                                // row overwrites them. Both adapters write the same fields.
                                c_sel_tmp_title = model_hl.list_model_title;
                                c_sel_tmp_pic = model_hl.list_model_pic;
                                c_sel_tmp_linkid = model_hl.list_model_pic7;
                                c_sel_tmp_hlid = model_hl.list_model_id;
                                c_sel_tmp_type = model_hl.list_model_lb;
                                c_sel_tmp_sort = model_hl.list_model_isfs;
                                c_sel_tmp_xl = model_hl.list_model_edate;
                                c_sel_tmp_price = model_hl.list_model_price;
                                c_sel_tmp_pwidth = model_hl.list_model_isms;
                                c_sel_tmp_pheight = model_hl.list_model_isys;
                                Intent intent = new Intent();
                                intent.setClass(Qpqjmain.this, HBPTView.class);
                                Bundle bundle = new Bundle();
                                // Mode 4 is fixed for every launch from this list. The empty
                                // strings and the "0" flag are passed so that each key is always
                                // present in the bundle.
                                bundle.putInt("c_in_fs", 4);
                                // pic8 has to be a decimal integer here, because Integer.valueOf
                                // throws NumberFormatException on an empty or non-numeric string,
                                // and that exception is not caught.
                                bundle.putInt("c_in_num", Integer.valueOf(model_hl.list_model_pic8));
                                bundle.putInt("c_in_width", c_sel_tmp_pwidth);
                                bundle.putInt("c_in_height", c_sel_tmp_pheight);
                                bundle.putString("c_in_linkid", c_sel_tmp_linkid);
                                bundle.putString("c_in_hlid", c_sel_tmp_hlid);
                                bundle.putString("c_in_type", c_sel_tmp_type);
                                bundle.putString("c_in_sort", c_sel_tmp_sort);
                                bundle.putString("c_in_xl", c_sel_tmp_xl);
                                bundle.putString("c_in_piclist", "");
                                bundle.putString("c_in_title", c_sel_tmp_title);
                                bundle.putString("c_in_pic", c_sel_tmp_pic);
                                bundle.putString("c_in_tag", "");
                                bundle.putString("c_in_locpic", "");
                                bundle.putString("c_in_price", c_sel_tmp_price);
                                bundle.putString("c_in_flag", "0");
                                bundle.putString("c_in_lochbid", "");
                                bundle.putString("c_in_loctext", "");
                                bundle.putString("c_in_mrtxt", "");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                openwebeditmain(model_hl.list_model_http, model_hl.list_model_id,
                                        model_hl.list_model_lb, model_hl.list_model_isfs, model_hl.list_model_wxid,
                                        model_hl.list_model_title, model_hl.list_model_pic, model_hl.list_model_price,
                                        model_hl.list_model_remark, model_hl.list_model_sdate, model_hl.list_model_edate,
                                        model_hl.list_model_yyjf, model_hl.list_model_usersex, model_hl.list_model_pic6,
                                        model_hl.list_model_pic9);
                            }
                        }
                    });
                }
            }
            return convertView;
        }

        public final class ViewHolder_mb {
            private ImageView vh_pic;
            private TextView vh_title;
            private FrameLayout vh_flay;
            private ImageView vh_tstb;
            private FrameLayout vh_wzflay;
            private TextView vh_wztb;
            private LinearLayout vh_layprice;
            private TextView vh_txtisydt;
        }
    }

    /**
     * This is the same code as HOTAdapter, with its own row list, holder class and state. It
     * shares the activity's image params, image options and c_sel_tmp fields.
     */
    public class HLTJAdapter extends BaseAdapter {
        ViewHolder_mb list_mbholder = null;
        private Vector<ListViewModel> mModels_mb = new Vector<>();
        private LayoutInflater mInflater_mb;
        private Context mContext_mb;

        public HLTJAdapter(Context mContext) {
            mInflater_mb = LayoutInflater.from(mContext);
            mContext_mb = mContext;
        }

        public void addQJMBListView(int list_model_sort,String list_model_id, String list_model_lb,
                                    String list_model_isfs,String list_model_edate, String list_model_wxid,
                                    String list_model_http, String list_model_title, String list_model_pic,
                                    String list_model_price,String list_model_count, String list_model_remark,
                                    String list_model_sdate,String list_model_yyjf,String list_model_usersex,
                                    String list_model_pic6, String list_model_pic7, String list_model_pic8,
                                    String list_model_pic9,int list_model_isms, int list_model_isys) {
            ListViewModel model = new ListViewModel();
            model.list_model_sort =list_model_sort;
            model.list_model_id =list_model_id;
            model.list_model_lb =list_model_lb;
            model.list_model_isfs =list_model_isfs;
            model.list_model_edate =list_model_edate;
            model.list_model_wxid =list_model_wxid;
            model.list_model_http =list_model_http;
            model.list_model_title =list_model_title;
            model.list_model_pic =list_model_pic;
            model.list_model_price =list_model_price;
            model.list_model_count =list_model_count;
            model.list_model_remark =list_model_remark;
            model.list_model_sdate =list_model_sdate;
            model.list_model_yyjf =list_model_yyjf;
            model.list_model_usersex =list_model_usersex;
            model.list_model_pic6 = list_model_pic6;
            model.list_model_pic7 = list_model_pic7;
            model.list_model_pic8 = list_model_pic8;
            model.list_model_pic9 = list_model_pic9;
            model.list_model_isms =list_model_isms;
            model.list_model_isys =list_model_isys;
            mModels_mb.add(model);
        }

        public void clean(){
            mModels_mb.clear();
        }

        public void clear(int position){
            mModels_mb.remove(position);
        }

        public int getCount() {
            return mModels_mb.size();
        }

        public Object getItem(int position) {
            if(position>=getCount()) {return null; }
            return mModels_mb.get(position);
        }

        public long getItemId(int position) {  return position; }

        public View getView(final int position, View convertView, ViewGroup parent) {
            list_mbholder = null;
            final ListViewModel model_hl = mModels_mb.get(position);
            if(model_hl.list_model_sort==2) {
                if(model_hl.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_mbholder = new ViewHolder_mb();
                        convertView = mInflater_mb.inflate(R.layout.listmainviewqjcj, null);
                        list_mbholder.vh_pic = convertView.findViewById(R.id.img_listmainviewqjcj_pic);
                        list_mbholder.vh_title = convertView.findViewById(R.id.txt_listmainviewqjcj_name);
                        list_mbholder.vh_flay = convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
                        list_mbholder.vh_tstb = convertView.findViewById(R.id.img_listmainviewqjcj_tstb);
                        list_mbholder.vh_wzflay = convertView.findViewById(R.id.fLay_listmainviewqjcj_wztb);
                        list_mbholder.vh_wztb = convertView.findViewById(R.id.txt_listmainviewqjcj_wztb);
                        list_mbholder.vh_layprice = convertView.findViewById(R.id.lay_listmainviewqjcj_price);
                        list_mbholder.vh_txtisydt = convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
                        convertView.setTag(list_mbholder);
                    } else {
                        list_mbholder = (ViewHolder_mb) convertView.getTag();
                    }
                    list_mbholder.vh_pic.setLayoutParams(c_tmp_listparams);
                    if (model_hl.list_model_pic.length() > 2) {
                        Glide.with(mContext_mb).load(model_hl.list_model_pic).apply(g_img_options).into(list_mbholder.vh_pic);
                    } else {
                        list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
                    }
                    list_mbholder.vh_flay.setVisibility(View.GONE);
                    list_mbholder.vh_wzflay.setVisibility(View.VISIBLE);
                    list_mbholder.vh_title.setVisibility(View.GONE);
                    list_mbholder.vh_layprice.setVisibility(View.GONE);
                    list_mbholder.vh_txtisydt.setText("");
                    if (model_hl.list_model_isys > 486) {
                        list_mbholder.vh_wztb.setText("长页");
                    } else {
                        list_mbholder.vh_wztb.setText("翻页");
                    }
                    list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (model_hl.list_model_pic7.length() > 1) {
                                c_sel_tmp_title = model_hl.list_model_title;
                                c_sel_tmp_pic = model_hl.list_model_pic;
                                c_sel_tmp_linkid = model_hl.list_model_pic7;
                                c_sel_tmp_hlid = model_hl.list_model_id;
                                c_sel_tmp_type = model_hl.list_model_lb;
                                c_sel_tmp_sort = model_hl.list_model_isfs;
                                c_sel_tmp_xl = model_hl.list_model_edate;
                                c_sel_tmp_price = model_hl.list_model_price;
                                c_sel_tmp_pwidth = model_hl.list_model_isms;
                                c_sel_tmp_pheight = model_hl.list_model_isys;
                                Intent intent = new Intent();
                                intent.setClass(Qpqjmain.this, HBPTView.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("c_in_fs", 4);
                                bundle.putInt("c_in_num", Integer.valueOf(model_hl.list_model_pic8));
                                bundle.putInt("c_in_width", c_sel_tmp_pwidth);
                                bundle.putInt("c_in_height", c_sel_tmp_pheight);
                                bundle.putString("c_in_linkid", c_sel_tmp_linkid);
                                bundle.putString("c_in_hlid", c_sel_tmp_hlid);
                                bundle.putString("c_in_type", c_sel_tmp_type);
                                bundle.putString("c_in_sort", c_sel_tmp_sort);
                                bundle.putString("c_in_xl", c_sel_tmp_xl);
                                bundle.putString("c_in_piclist", "");
                                bundle.putString("c_in_title", c_sel_tmp_title);
                                bundle.putString("c_in_pic", c_sel_tmp_pic);
                                bundle.putString("c_in_tag", "");
                                bundle.putString("c_in_locpic", "");
                                bundle.putString("c_in_price", c_sel_tmp_price);
                                bundle.putString("c_in_flag", "0");
                                bundle.putString("c_in_lochbid", "");
                                bundle.putString("c_in_loctext", "");
                                bundle.putString("c_in_mrtxt", "");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                openwebeditmain(model_hl.list_model_http, model_hl.list_model_id,
                                        model_hl.list_model_lb, model_hl.list_model_isfs, model_hl.list_model_wxid,
                                        model_hl.list_model_title, model_hl.list_model_pic, model_hl.list_model_price,
                                        model_hl.list_model_remark, model_hl.list_model_sdate, model_hl.list_model_edate,
                                        model_hl.list_model_yyjf, model_hl.list_model_usersex, model_hl.list_model_pic6,
                                        model_hl.list_model_pic9);
                            }
                        }
                    });
                }
            }
            return convertView;
        }

        public final class ViewHolder_mb {
            private ImageView vh_pic;
            private TextView vh_title;
            private FrameLayout vh_flay;
            private ImageView vh_tstb;
            private FrameLayout vh_wzflay;
            private TextView vh_wztb;
            private LinearLayout vh_layprice;
            private TextView vh_txtisydt;
        }
    }

    private String c_sel_tmp_linkid = "",c_sel_tmp_hlid = "",c_sel_tmp_type = "";
    private String c_sel_tmp_sort = "",c_sel_tmp_xl = "",c_sel_tmp_title = "";
    private String c_sel_tmp_pic = "",c_sel_tmp_price = "";
    /**
     * These defaults of 320 by 486 are overwritten by the first tapped row. 486 is also the cutoff
     * between the long-page and paged labels.
     */
    private int c_sel_tmp_pwidth = 320,c_sel_tmp_pheight = 486;

    RequestOptions g_img_options;

}
