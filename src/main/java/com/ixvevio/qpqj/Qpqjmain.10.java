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

public class Qpqjmain extends LanBaseActivity
		implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {

	private String c_sel_tmp_linkid="";
	private String c_sel_tmp_hlid="";
	private String c_sel_tmp_type="";
	private String c_sel_tmp_sort="";
	private String c_sel_tmp_xl="";
	private String c_sel_tmp_title="";
	private String c_sel_tmp_pic="";
	private String c_sel_tmp_price="";
	private int c_sel_tmp_pwidth=320;
	private int c_sel_tmp_pheight=486;
	RequestOptions g_img_options;
	RelativeLayout.LayoutParams c_tmp_listparams;

	/**
	 * List adapter for one set of template rows. Rows are kept in insertion order in a Vector, and
	 * the item id is simply the position.
	 */
	public class HBSJAdapter extends BaseAdapter {

		ViewHolder_mb list_mbholder = null;
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();

		private LayoutInflater mInflater_mb;
		private Context mContext_mb;

		public HBSJAdapter(Context context) {
			mInflater_mb = LayoutInflater.from(context);
			mContext_mb = context;
		}

		/**
		 * Appends one row built from the given values. Nothing is checked here, but getView later
		 * calls length() on id, pic, title and pic7 and parses pic8, so those must not be null.
		 */
		public void addQJMBListView(int list_model_sort,
									String list_model_id,
									String list_model_lb,
									String list_model_isfs,
									String list_model_edate,
									String list_model_wxid,
									String list_model_http,
									String list_model_title,
									String list_model_pic,
									String list_model_price,
									String list_model_count,
									String list_model_remark,
									String list_model_sdate,
									String list_model_yyjf,
									String list_model_usersex,
									String list_model_pic6,
									String list_model_pic7,
									String list_model_pic8,
									String list_model_pic9,
									int list_model_isms,
									int list_model_isys) {
			ListViewModel model = new ListViewModel();
			model.list_model_sort=list_model_sort;
			model.list_model_id=list_model_id;
			model.list_model_lb=list_model_lb;
			model.list_model_isfs=list_model_isfs;
			model.list_model_edate=list_model_edate;
			model.list_model_wxid=list_model_wxid;
			model.list_model_http=list_model_http;
			model.list_model_title=list_model_title;
			model.list_model_pic=list_model_pic;
			model.list_model_price=list_model_price;
			model.list_model_count=list_model_count;
			model.list_model_remark=list_model_remark;
			model.list_model_sdate=list_model_sdate;
			model.list_model_yyjf=list_model_yyjf;
			model.list_model_usersex=list_model_usersex;
			model.list_model_pic6=list_model_pic6;
			model.list_model_pic7=list_model_pic7;
			model.list_model_pic8=list_model_pic8;
			model.list_model_pic9=list_model_pic9;
			model.list_model_isms=list_model_isms;
			model.list_model_isys=list_model_isys;
            mModels_mb.add(model);
		}

		/**
		 * Removes every row. Callers must call notifyDataSetChanged afterwards so the list
		 * redraws.
		 */
		public void clean() {
			mModels_mb.clear();
		}


		/**
		 * Removes the row at idx. An index outside 0..size-1 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public void clear(int idx) {
			mModels_mb.remove(idx);
		}

		@Override
		public int getCount() {
			return mModels_mb.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end return null instead of throwing. Negative positions still
			// reach Vector.get.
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
		public View getView(int position, View container, ViewGroup parent) {
			// The holder field is shared across calls and reset here, so it only ever holds the
			// row being bound.
			list_mbholder = null;
			ListViewModel model_hl=mModels_mb.get(position);
			// Only rows with sort 2 and a non-empty id are bound. Any other row returns the
			// recycled view untouched, or null when none was passed in.
			if ((model_hl.list_model_sort==2)&&(model_hl.list_model_id.length()!=0)){
				if (container == null) {
					list_mbholder = new ViewHolder_mb();
					// 生成 ListView_Item 布局
					container = mInflater_mb.inflate(
							R.layout.listmainviewqjcj, null);
					// 在 list_item 中找到控件
					list_mbholder.vh_pic = (ImageView) container
							.findViewById(R.id.img_listmainviewqjcj_pic);
					list_mbholder.vh_title = (TextView) container
							.findViewById(R.id.txt_listmainviewqjcj_name);
					list_mbholder.vh_flay = (FrameLayout) container
							.findViewById(R.id.fLay_listmainviewqjcj_tstb);
					list_mbholder.vh_tstb = (ImageView) container
							.findViewById(R.id.img_listmainviewqjcj_tstb);
					list_mbholder.vh_wzflay = (FrameLayout) container
							.findViewById(R.id.fLay_listmainviewqjcj_wztb);
					list_mbholder.vh_wztb = (TextView) container
							.findViewById(R.id.txt_listmainviewqjcj_wztb);
                    list_mbholder.vh_layprice=(LinearLayout)container
                            .findViewById(R.id.lay_listmainviewqjcj_price);
                    list_mbholder.vh_txtisydt=(TextView)container
                            .findViewById(R.id.txt_listmainviewqjcj_isydt);
					container.setTag(list_mbholder);
				} else {
					list_mbholder = (ViewHolder_mb) container.getTag();
				}

				// Every row's picture shares the same activity-level layout params, so all
				// thumbnails get the same size. c_tmp_listparams must be set before the list first
				// draws.
				list_mbholder.vh_pic.setLayoutParams(c_tmp_listparams);

				// A picture string of two characters or fewer counts as missing and shows the
				// placeholder. Setting the placeholder also clears any image left from a recycled
				// row.
				if (model_hl.list_model_pic.length()>2){
					Glide.with(mContext_mb).load(model_hl.list_model_pic).apply(g_img_options).into(list_mbholder.vh_pic);
				}
				else{
					list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
				}

				// The overlay frame is hidden and the text badge shown on every bind, because a
				// recycled view may carry the state of another row.
				list_mbholder.vh_flay.setVisibility(View.GONE);
				list_mbholder.vh_wzflay.setVisibility(View.VISIBLE);
				// Titles longer than 8 characters are cut to their first 8 plus "...". For
				// example, a 10-character title shows 8 characters and the dots.
				if (model_hl.list_model_title.length()>8){
					list_mbholder.vh_title.setText(model_hl.list_model_title.substring(0, 8)+"...");
				}
				else{
					list_mbholder.vh_title.setText(model_hl.list_model_title);
				}
                // The price block and the extra text line are reset on each bind so recycled rows
                // don't keep old values.
                list_mbholder.vh_layprice.setVisibility(View.GONE);
				list_mbholder.vh_txtisydt.setText("");

				// items taller than one page are shown as long pages
				if (model_hl.list_model_isys>486) {
					list_mbholder.vh_wztb.setText("长页");
				} else {
					list_mbholder.vh_wztb.setText("海报");
				}

				// When the app-level c_cur_read_dqsj flag is "1", the overlay frame is hidden
				// again. It is already GONE above, so today this changes nothing.
				if (((pubapplication)getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")){
					list_mbholder.vh_flay.setVisibility(View.GONE);
				}

				// A new listener replaces the old one on each bind. The anonymous class captures
				// model_hl, so the click always acts on the row bound last.
				list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A pic7 value longer than one character means the row links to a
						// template, which opens in HBPTView. Otherwise the web editor opens with
						// the row's raw fields.
						if (model_hl.list_model_pic7.length() > 1) {
							// The selection is copied into activity fields first, so they still
							// hold the last clicked row after the new activity starts.
							c_sel_tmp_title=model_hl.list_model_title;
							c_sel_tmp_pic=model_hl.list_model_pic;
							c_sel_tmp_linkid=model_hl.list_model_pic7;
							c_sel_tmp_hlid=model_hl.list_model_id;
							c_sel_tmp_type=model_hl.list_model_lb;
							c_sel_tmp_sort=model_hl.list_model_isfs;
							c_sel_tmp_xl=model_hl.list_model_edate;
                            c_sel_tmp_price=model_hl.list_model_price;
                            c_sel_tmp_pwidth=model_hl.list_model_isms;
                            c_sel_tmp_pheight=model_hl.list_model_isys;

							Intent intent = new Intent();
							intent.setClass(Qpqjmain.this, HBPTView.class);
							Bundle bundle = new Bundle();
							bundle.putInt("c_in_fs", 4);
							// Integer.valueOf throws NumberFormatException if pic8 is empty or not
							// an integer. That would crash the click handler.
							bundle.putInt("c_in_num", Integer.valueOf(model_hl.list_model_pic8));
							// Width and height come from the isms and isys fields, which were
							// stored as ints when the row was added.
							bundle.putInt("c_in_width", c_sel_tmp_pwidth);
							bundle.putInt("c_in_height", c_sel_tmp_pheight);
							bundle.putString("c_in_linkid", c_sel_tmp_linkid);
							bundle.putString("c_in_hlid", c_sel_tmp_hlid);
							bundle.putString("c_in_type", c_sel_tmp_type);
							bundle.putString("c_in_sort", c_sel_tmp_sort);
							bundle.putString("c_in_xl", c_sel_tmp_xl);
							// Keys with empty values are still put, so HBPTView always finds every
							// key it reads.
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
                            openwebeditmain(model_hl.list_model_http,model_hl.list_model_id,
                                    model_hl.list_model_lb,model_hl.list_model_isfs,
									model_hl.list_model_wxid,model_hl.list_model_title,
                                    model_hl.list_model_pic,model_hl.list_model_price,
									model_hl.list_model_remark,model_hl.list_model_sdate,
									model_hl.list_model_edate,model_hl.list_model_yyjf,
									model_hl.list_model_usersex,model_hl.list_model_pic6,
									model_hl.list_model_pic9);
						}

					}
				});
			}
			return container;
		}

		/**
		 * Caches the row's child views so findViewById runs only when a row is first inflated.
		 */
		public final class ViewHolder_mb {
			private ImageView vh_pic;
			private TextView vh_title;
            private TextView vh_txtisydt;
			private FrameLayout vh_flay;
			private ImageView vh_tstb;
			private FrameLayout vh_wzflay;
			private TextView vh_wztb;
			private LinearLayout vh_layprice;
		}
	}

	/**
	 * Same row handling as HBSJAdapter, with two differences: the title is always hidden, and
	 * short items get a different badge text.
	 */
	public class HKTJAdapter extends BaseAdapter {

		ViewHolder_mb list_mbholder = null;
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();

		private LayoutInflater mInflater_mb;
		private Context mContext_mb;

		public HKTJAdapter(Context context) {
			mInflater_mb = LayoutInflater.from(context);
			mContext_mb = context;
		}

		/**
		 * Appends one row. The same non-null needs apply as in HBSJAdapter, since getView reads
		 * the same fields.
		 */
		public void addQJMBListView(int list_model_sort,
									String list_model_id,
									String list_model_lb,
									String list_model_isfs,
									String list_model_edate,
									String list_model_wxid,
									String list_model_http,
									String list_model_title,
									String list_model_pic,
									String list_model_price,
									String list_model_count,
									String list_model_remark,
									String list_model_sdate,
									String list_model_yyjf,
									String list_model_usersex,
									String list_model_pic6,
									String list_model_pic7,
									String list_model_pic8,
									String list_model_pic9,
									int list_model_isms,
									int list_model_isys) {
			ListViewModel model = new ListViewModel();
			model.list_model_sort=list_model_sort;
			model.list_model_id=list_model_id;
			model.list_model_lb=list_model_lb;
			model.list_model_isfs=list_model_isfs;
			model.list_model_edate=list_model_edate;
			model.list_model_wxid=list_model_wxid;
			model.list_model_http=list_model_http;
			model.list_model_title=list_model_title;
			model.list_model_pic=list_model_pic;
			model.list_model_price=list_model_price;
			model.list_model_count=list_model_count;
			model.list_model_remark=list_model_remark;
			model.list_model_sdate=list_model_sdate;
			model.list_model_yyjf=list_model_yyjf;
			model.list_model_usersex=list_model_usersex;
			model.list_model_pic6=list_model_pic6;
			model.list_model_pic7=list_model_pic7;
			model.list_model_pic8=list_model_pic8;
			model.list_model_pic9=list_model_pic9;
			model.list_model_isms=list_model_isms;
			model.list_model_isys=list_model_isys;
			mModels_mb.add(model);
		}

		public void clean() {
			mModels_mb.clear();
		}

		/**
		 * Removes the row at idx. An index outside 0..size-1 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public void clear(int idx) {
			mModels_mb.remove(idx);
		}

		@Override
		public int getCount() {
			return mModels_mb.size();
		}

		@Override
		public Object getItem(int position) {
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
		public View getView(int position, View container, ViewGroup parent) {
			list_mbholder = null;
			ListViewModel model_hl=mModels_mb.get(position);
			// Only rows with sort 2 and a non-empty id are bound. Others return the incoming view
			// unchanged, which may be null.
			if ((model_hl.list_model_sort==2)&&(model_hl.list_model_id.length()!=0)){
				if (container == null) {
					list_mbholder = new ViewHolder_mb();
					// 生成 ListView_Item 布局
					container = mInflater_mb.inflate(
							R.layout.listmainviewqjcj, null);
					// 在 list_item 中找到控件
					list_mbholder.vh_pic = (ImageView) container
							.findViewById(R.id.img_listmainviewqjcj_pic);
					list_mbholder.vh_title = (TextView) container
							.findViewById(R.id.txt_listmainviewqjcj_name);
					list_mbholder.vh_flay = (FrameLayout) container
							.findViewById(R.id.fLay_listmainviewqjcj_tstb);
					list_mbholder.vh_tstb = (ImageView) container
							.findViewById(R.id.img_listmainviewqjcj_tstb);
					list_mbholder.vh_wzflay = (FrameLayout) container
							.findViewById(R.id.fLay_listmainviewqjcj_wztb);
					list_mbholder.vh_wztb = (TextView) container
							.findViewById(R.id.txt_listmainviewqjcj_wztb);
					list_mbholder.vh_layprice=(LinearLayout)container
							.findViewById(R.id.lay_listmainviewqjcj_price);
					list_mbholder.vh_txtisydt=(TextView)container
							.findViewById(R.id.txt_listmainviewqjcj_isydt);
					container.setTag(list_mbholder);
				} else {
					list_mbholder = (ViewHolder_mb) container.getTag();
				}

				// All thumbnails share the activity-level layout params, which must be set before
				// the list draws.
				list_mbholder.vh_pic.setLayoutParams(c_tmp_listparams);

				// A picture string of two characters or fewer shows the placeholder.
				if (model_hl.list_model_pic.length()>2){
					Glide.with(mContext_mb).load(model_hl.list_model_pic).apply(g_img_options).into(list_mbholder.vh_pic);
				}
				else{
					list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
				}
				list_mbholder.vh_flay.setVisibility(View.GONE);
				list_mbholder.vh_wzflay.setVisibility(View.VISIBLE);
				// The title is hidden on every bind in this adapter, so recycled rows never show
				// text.
				list_mbholder.vh_title.setVisibility(View.GONE);
				list_mbholder.vh_layprice.setVisibility(View.GONE);
				list_mbholder.vh_txtisydt.setText("");
				// items taller than one page are shown as long pages
				if (model_hl.list_model_isys>486) {
					list_mbholder.vh_wztb.setText("长页");
				} else {
					list_mbholder.vh_wztb.setText("翻页");
				}

				list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A pic7 value longer than one character opens HBPTView. Otherwise the web
						// editor opens.
						if (model_hl.list_model_pic7.length() > 1) {
							c_sel_tmp_title=model_hl.list_model_title;
							c_sel_tmp_pic=model_hl.list_model_pic;
							c_sel_tmp_linkid=model_hl.list_model_pic7;
							c_sel_tmp_hlid=model_hl.list_model_id;
							c_sel_tmp_type=model_hl.list_model_lb;
							c_sel_tmp_sort=model_hl.list_model_isfs;
							c_sel_tmp_xl=model_hl.list_model_edate;
							c_sel_tmp_price=model_hl.list_model_price;
							c_sel_tmp_pwidth=model_hl.list_model_isms;
							c_sel_tmp_pheight=model_hl.list_model_isys;

							Intent intent = new Intent();
							intent.setClass(Qpqjmain.this, HBPTView.class);
							Bundle bundle = new Bundle();
							bundle.putInt("c_in_fs", 4);
							// Integer.valueOf throws NumberFormatException on an empty or
							// non-numeric pic8.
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
							openwebeditmain(model_hl.list_model_http,model_hl.list_model_id,
									model_hl.list_model_lb,model_hl.list_model_isfs,
									model_hl.list_model_wxid,model_hl.list_model_title,
									model_hl.list_model_pic,model_hl.list_model_price,
									model_hl.list_model_remark,model_hl.list_model_sdate,
									model_hl.list_model_edate,model_hl.list_model_yyjf,
									model_hl.list_model_usersex,model_hl.list_model_pic6,
									model_hl.list_model_pic9);
						}

					}
				});
			}
			return container;
		}

		/**
		 * Caches child views for a recycled row. This holder type is separate from HBSJAdapter's,
		 * though it has the same fields.
		 */
		public final class ViewHolder_mb {
			private ImageView vh_pic;
			private TextView vh_title;
			private FrameLayout vh_flay;
			private ImageView vh_tstb;
			private TextView vh_txtisydt;
			private FrameLayout vh_wzflay;
			private TextView vh_wztb;
			private LinearLayout vh_layprice;
		}
	}

}
