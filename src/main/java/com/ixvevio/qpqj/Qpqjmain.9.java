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

/**
 * Hosts two list adapters of ListViewModel rows. A tap on a row image either starts HBPTView or
 * calls openwebeditmain, depending on the row's list_model_pic7.
 */
public class Qpqjmain extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {

    /**
     * These hold the last row the user tapped. They are written just before HBPTView is started,
     * so their values always match the most recent tap.
     */
    private String c_sel_tmp_linkid = "", c_sel_tmp_hlid = "", c_sel_tmp_type = "", c_sel_tmp_sort = "",
            c_sel_tmp_xl = "", c_sel_tmp_title = "", c_sel_tmp_pic = "", c_sel_tmp_price = "";
    /**
     * These are the default width and height until a row is tapped. 486 is also the height cut-off
     * in getView that picks the row label.
     */
    private int c_sel_tmp_pwidth = 320, c_sel_tmp_pheight = 486;

    /**
     * One LayoutParams object is applied to every row image in both adapters. Changing it at
     * runtime changes the size of every row that is bound afterwards.
     */
    RelativeLayout.LayoutParams c_tmp_listparams;
    /**
     * Glide request options applied to every remote row image.
     */
    RequestOptions g_img_options;

    /**
     * Adapter over a Vector of ListViewModel. It only binds rows whose sort is 2 and whose id is
     * non-empty.
     */
    public class BBTJAdapter extends BaseAdapter {
        private LayoutInflater mInflater_mb;
        private Context mContext_mb;
        /**
         * Rows are kept in the order they were added, and the position in getView indexes straight
         * into this list.
         */
        private Vector<ListViewModel> mModels_mb = new Vector<>();
        /**
         * The holder is stored on the adapter as well as in each view's tag. getView resets it at
         * the start of every call, so no holder is carried over between rows.
         */
        ViewHolder_mb list_mbholder = null;

        public final class ViewHolder_mb {
            private ImageView vh_pic, vh_tstb;
            private TextView vh_title, vh_wztb, vh_txtisydt;
            private FrameLayout vh_flay, vh_wzflay;
            private LinearLayout vh_layprice;
        }

        public BBTJAdapter(Context context) {
            mInflater_mb = LayoutInflater.from(context);
            mContext_mb = context;
        }

        /**
         * Maps the positional arguments onto model fields whose names differ from the arguments.
         * For example, aLinkid goes to list_model_http, aSort1 to list_model_pic7 and aXl1 to
         * list_model_pic8. Keep this mapping in step with the reads in getView and in the click
         * handler. aIsys is the height compared against 486, and aIsms is the width passed on as
         * c_in_width.
         */
        public void addQJMBListView(int aSort, String aHlid, String aType,
                                    String aXl, String aSdate, String aWxid, String aLinkid, String aTitle, String aPic,
                                    String aPrice, String aSales, String aRemark, String aPhotonum, String aCpid,
                                    String aSfz, String aType1, String aSort1, String aXl1, String aFs,
                                    int aIsms, int aIsys) {
            final ListViewModel model = new ListViewModel();
            model.list_model_sort = aSort;
            model.list_model_id = aHlid;
            model.list_model_lb = aType;
            model.list_model_isfs = aXl;
            model.list_model_edate = aSdate;
            model.list_model_wxid = aWxid;
            model.list_model_http = aLinkid;
            model.list_model_title = aTitle;
            model.list_model_pic = aPic;
            model.list_model_price = aPrice;
            model.list_model_count = aSales;
            model.list_model_remark = aRemark;
            model.list_model_sdate = aPhotonum;
            model.list_model_yyjf = aCpid;
            model.list_model_usersex = aSfz;
            model.list_model_pic6 = aType1;
            model.list_model_pic7 = aSort1;
            model.list_model_pic8 = aXl1;
            model.list_model_pic9 = aFs;
            model.list_model_isms = aIsms;
            model.list_model_isys = aIsys;
            mModels_mb.add(model);
        }

        /**
         * Removes every row. The list is not refreshed here.
         */
        public void clean() {
            mModels_mb.clear();
        }

        /**
         * Removes the row at index i, and later rows move down one place. An index outside
         * 0..size-1 throws.
         */
        public void clear(int i) {
            mModels_mb.remove(i);
        }

        @Override
        public int getCount() {
            return mModels_mb.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an index at or past the end instead of throwing. A negative index
            // still reaches get and throws.
            if (position >= getCount()) {
                return null;
            }
            return mModels_mb.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the current index, so it changes for later rows after clear(int).
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            list_mbholder = null;
            final ListViewModel model_hl = (ListViewModel) mModels_mb.get(position);
            // Only rows with sort 2 and a non-empty id are bound. For any other row, the
            // convertView passed in is returned unchanged.
            if (model_hl.list_model_sort == 2 && model_hl.list_model_id.length() != 0) {
                // Inflates the row and caches its child views in a holder on the tag, so a
                // recycled view skips the findViewById calls.
                if (convertView == null) {
                    list_mbholder = new ViewHolder_mb();
                    convertView = mInflater_mb.inflate(R.layout.listmainviewqjcj, null);
                    list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_pic);
                    list_mbholder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_name);
                    list_mbholder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
                    list_mbholder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_tstb);
                    list_mbholder.vh_wzflay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_wztb);
                    list_mbholder.vh_wztb = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_wztb);
                    list_mbholder.vh_layprice = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewqjcj_price);
                    list_mbholder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
                    convertView.setTag(list_mbholder);
                } else {
                    list_mbholder = (ViewHolder_mb) convertView.getTag();
                }
                // Resets the size on every bind because a recycled view may come from any row.
                list_mbholder.vh_pic.setLayoutParams(c_tmp_listparams);
                // A picture string of two characters or fewer is treated as no picture and shows
                // the no_pic placeholder. Setting the placeholder on a recycled view also replaces
                // its old image.
                if (model_hl.list_model_pic.length() > 2) {
                    Glide.with(mContext_mb).load(model_hl.list_model_pic).apply(g_img_options).into(list_mbholder.vh_pic);
                } else {
                    list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
                }
                // Visibility and text are set on every bind so that a recycled view carries no
                // state from its previous row.
                list_mbholder.vh_flay.setVisibility(View.GONE);
                list_mbholder.vh_wzflay.setVisibility(View.VISIBLE);
                list_mbholder.vh_title.setVisibility(View.GONE);
                list_mbholder.vh_layprice.setVisibility(View.GONE);
                list_mbholder.vh_txtisydt.setText("");
                // Heights above 486 get the first label, and heights of 486 or below, including
                // the default, get the second.
                if(model_hl.list_model_isys>486){
                    list_mbholder.vh_wztb.setText("\u957f\u9875");
                }else{
                    list_mbholder.vh_wztb.setText("\u7ffb\u9875");
                }
                // The listener captures this row's model. Rebinding a recycled view replaces the
                // listener, so a tap always acts on the row currently shown.
                list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A pic7 longer than one character starts HBPTView with it as the link id.
                        // Otherwise the row is opened through openwebeditmain.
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

                            Intent mainIntent = new Intent();
                            mainIntent.setClass(Qpqjmain.this, HBPTView.class);
                            Bundle mybundle = new Bundle();
                            // HBPTView is always started with mode 4 and flag "0", and the local
                            // and list fields are sent empty.
                            mybundle.putInt("c_in_fs", 4);
                            // list_model_pic8 must be a decimal integer string. Otherwise
                            // Integer.valueOf throws NumberFormatException and the tap crashes.
                            mybundle.putInt("c_in_num", Integer.valueOf(model_hl.list_model_pic8));
                            mybundle.putInt("c_in_width", c_sel_tmp_pwidth);
                            mybundle.putInt("c_in_height", c_sel_tmp_pheight);
                            mybundle.putString("c_in_linkid", c_sel_tmp_linkid);
                            mybundle.putString("c_in_hlid", c_sel_tmp_hlid);
                            mybundle.putString("c_in_type", c_sel_tmp_type);
                            mybundle.putString("c_in_sort", c_sel_tmp_sort);
                            mybundle.putString("c_in_xl", c_sel_tmp_xl);
                            mybundle.putString("c_in_piclist", "");
                            mybundle.putString("c_in_title", c_sel_tmp_title);
                            mybundle.putString("c_in_pic", c_sel_tmp_pic);
                            mybundle.putString("c_in_tag", "");
                            mybundle.putString("c_in_locpic", "");
                            mybundle.putString("c_in_price", c_sel_tmp_price);
                            mybundle.putString("c_in_flag", "0");
                            mybundle.putString("c_in_lochbid", "");
                            mybundle.putString("c_in_loctext", "");
                            mybundle.putString("c_in_mrtxt", "");
                            mainIntent.putExtras(mybundle);
                            startActivity(mainIntent);
                        } else {
                            // The argument order here must match the order of the openwebeditmain
                            // parameters. Several fields go in under names different from their
                            // meaning, for example list_model_sdate holds the photo count given to
                            // addQJMBListView.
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
            return convertView;
        }
    }

    /**
     * Same behaviour as BBTJAdapter, with its own separate row list. Both adapters write to the
     * same c_sel_tmp fields and the same shared LayoutParams.
     */
    public class YQHTJAdapter extends BaseAdapter {
        private LayoutInflater mInflater_mb;
        private Context mContext_mb;
        private Vector<ListViewModel> mModels_mb = new Vector<>();
        ViewHolder_mb list_mbholder = null;

        public final class ViewHolder_mb {
            private ImageView vh_pic, vh_tstb;
            private TextView vh_title, vh_wztb, vh_txtisydt;
            private FrameLayout vh_flay, vh_wzflay;
            private LinearLayout vh_layprice;
        }

        public YQHTJAdapter(Context context) {
            mInflater_mb = LayoutInflater.from(context);
            mContext_mb = context;
        }

        /**
         * Uses the same argument-to-field mapping as BBTJAdapter.addQJMBListView, so the click
         * handler reads the same fields.
         */
        public void addQJMBListView(int aSort, String aHlid, String aType,
                                    String aXl, String aSdate, String aWxid, String aLinkid, String aTitle, String aPic,
                                    String aPrice, String aSales, String aRemark, String aPhotonum, String aCpid,
                                    String aSfz, String aType1, String aSort1, String aXl1, String aFs,
                                    int aIsms, int aIsys) {
            final ListViewModel model = new ListViewModel();
            model.list_model_sort = aSort;
            model.list_model_id = aHlid;
            model.list_model_lb = aType;
            model.list_model_isfs = aXl;
            model.list_model_edate = aSdate;
            model.list_model_wxid = aWxid;
            model.list_model_http = aLinkid;
            model.list_model_title = aTitle;
            model.list_model_pic = aPic;
            model.list_model_price = aPrice;
            model.list_model_count = aSales;
            model.list_model_remark = aRemark;
            model.list_model_sdate = aPhotonum;
            model.list_model_yyjf = aCpid;
            model.list_model_usersex = aSfz;
            model.list_model_pic6 = aType1;
            model.list_model_pic7 = aSort1;
            model.list_model_pic8 = aXl1;
            model.list_model_pic9 = aFs;
            model.list_model_isms = aIsms;
            model.list_model_isys = aIsys;
            mModels_mb.add(model);
        }

        public void clean() {
            mModels_mb.clear();
        }

        /**
         * Removes the row at index i and moves later rows down. An index outside the range throws.
         */
        public void clear(int i) {
            mModels_mb.remove(i);
        }

        @Override
        public int getCount() {
            return mModels_mb.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null past the end. A negative index still throws.
            if (position >= getCount()) {
                return null;
            }
            return mModels_mb.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            list_mbholder = null;
            final ListViewModel model_hl = (ListViewModel) mModels_mb.get(position);
            // Rows that are not sort 2, or that have an empty id, are passed through with the
            // convertView unchanged.
            if (model_hl.list_model_sort == 2 && model_hl.list_model_id.length() != 0) {
                if (convertView == null) {
                    list_mbholder = new ViewHolder_mb();
                    convertView = mInflater_mb.inflate(R.layout.listmainviewqjcj, null);
                    list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_pic);
                    list_mbholder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_name);
                    list_mbholder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
                    list_mbholder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_tstb);
                    list_mbholder.vh_wzflay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_wztb);
                    list_mbholder.vh_wztb = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_wztb);
                    list_mbholder.vh_layprice = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewqjcj_price);
                    list_mbholder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
                    convertView.setTag(list_mbholder);
                } else {
                    list_mbholder = (ViewHolder_mb) convertView.getTag();
                }
                // Every row image shares this single LayoutParams object with the other adapter.
                list_mbholder.vh_pic.setLayoutParams(c_tmp_listparams);
                if (model_hl.list_model_pic.length() > 2) {
                    Glide.with(mContext_mb).load(model_hl.list_model_pic).apply(g_img_options).into(list_mbholder.vh_pic);
                } else {
                    list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
                }
                // Recycled views are reset here so they carry nothing over from their previous
                // row.
                list_mbholder.vh_flay.setVisibility(View.GONE);
                list_mbholder.vh_wzflay.setVisibility(View.VISIBLE);
                list_mbholder.vh_title.setVisibility(View.GONE);
                list_mbholder.vh_layprice.setVisibility(View.GONE);
                list_mbholder.vh_txtisydt.setText("");
                // This uses the same 486 height cut-off as the other adapter.
                if(model_hl.list_model_isys>486){
                    list_mbholder.vh_wztb.setText("\u957f\u9875");
                }else{
                    list_mbholder.vh_wztb.setText("\u7ffb\u9875");
                }
                list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A pic7 longer than one character starts HBPTView, and anything shorter
                        // falls back to openwebeditmain.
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

                            Intent mainIntent = new Intent();
                            mainIntent.setClass(Qpqjmain.this, HBPTView.class);
                            Bundle mybundle = new Bundle();
                            mybundle.putInt("c_in_fs", 4);
                            // This throws NumberFormatException unless list_model_pic8 holds a
                            // decimal integer.
                            mybundle.putInt("c_in_num", Integer.valueOf(model_hl.list_model_pic8));
                            mybundle.putInt("c_in_width", c_sel_tmp_pwidth);
                            mybundle.putInt("c_in_height", c_sel_tmp_pheight);
                            mybundle.putString("c_in_linkid", c_sel_tmp_linkid);
                            mybundle.putString("c_in_hlid", c_sel_tmp_hlid);
                            mybundle.putString("c_in_type", c_sel_tmp_type);
                            mybundle.putString("c_in_sort", c_sel_tmp_sort);
                            mybundle.putString("c_in_xl", c_sel_tmp_xl);
                            mybundle.putString("c_in_piclist", "");
                            mybundle.putString("c_in_title", c_sel_tmp_title);
                            mybundle.putString("c_in_pic", c_sel_tmp_pic);
                            mybundle.putString("c_in_tag", "");
                            mybundle.putString("c_in_locpic", "");
                            mybundle.putString("c_in_price", c_sel_tmp_price);
                            mybundle.putString("c_in_flag", "0");
                            mybundle.putString("c_in_lochbid", "");
                            mybundle.putString("c_in_loctext", "");
                            mybundle.putString("c_in_mrtxt", "");
                            mainIntent.putExtras(mybundle);
                            startActivity(mainIntent);
                        } else {
                            // The argument order must match the openwebeditmain signature.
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
            return convertView;
        }
    }
}
