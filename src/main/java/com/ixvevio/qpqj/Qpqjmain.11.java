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

public class Qpqjmain extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener{
	RelativeLayout.LayoutParams c_tmp_listparams;
	RequestOptions g_img_options; //glide图片配置项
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
	
	/**
	 * Adapter for template rows. Each row keeps the full argument set so a tap can start either
	 * the template view or the web editor.
	 */
	public class NEWAdapter extends BaseAdapter{
		public final class ViewHolder_mb{
			private FrameLayout vh_wzflay;
			private TextView vh_wztb;
			private TextView vh_txtisydt;
			private TextView vh_title;
			private ImageView vh_pic;
			private ImageView vh_tstb;
			private FrameLayout vh_flay;
			private LinearLayout vh_layprice;
		}
		ViewHolder_mb list_mbholder = null;
        private LayoutInflater mInflater_mb;
        private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();
        private Context mContext_mb;
        /**
         * Appends one row in call order. No field is checked for null here, but getView later
         * calls length() on id, pic and pic7.
         */
        public void addQJMBListView(int list_model_sort,String list_model_id,String list_model_lb,String list_model_isfs,String list_model_edate,
        		String list_model_wxid,String list_model_http,String list_model_title,String list_model_pic,String list_model_price,String list_model_count,String list_model_remark,
        		String list_model_sdate,String list_model_yyjf,String list_model_usersex,String list_model_pic6,String list_model_pic7,String list_model_pic8,String list_model_pic9,
        		int list_model_isms,int list_model_isys) {
    		final ListViewModel model_hl = new ListViewModel();
    		model_hl.list_model_sort = list_model_sort;
    		model_hl.list_model_id = list_model_id;
    		model_hl.list_model_lb = list_model_lb;
    		model_hl.list_model_isfs = list_model_isfs;
    		model_hl.list_model_edate = list_model_edate;
    		model_hl.list_model_wxid = list_model_wxid;
    		model_hl.list_model_http = list_model_http;    		
    		model_hl.list_model_title = list_model_title;
    		model_hl.list_model_pic = list_model_pic;
    		model_hl.list_model_price = list_model_price;
    		model_hl.list_model_count = list_model_count;
    		model_hl.list_model_remark = list_model_remark;
    		model_hl.list_model_sdate = list_model_sdate;
    		model_hl.list_model_yyjf = list_model_yyjf;
    		model_hl.list_model_usersex = list_model_usersex;
    		model_hl.list_model_pic6 = list_model_pic6;
    		model_hl.list_model_pic7 = list_model_pic7;
    		model_hl.list_model_pic8 = list_model_pic8;
    		model_hl.list_model_pic9 = list_model_pic9;
    		model_hl.list_model_isms = list_model_isms;
    		model_hl.list_model_isys = list_model_isys;
    		mModels_mb.add(model_hl);
		}
        /**
         * Empties the list only. The caller has to notify the list view to redraw.
         */
        public void clean() {
        	mModels_mb.clear();
        }
		public void clear(int position) {
			// Removes by index and shifts later rows down. An index outside 0..size-1 throws from
			// Vector.
			mModels_mb.remove(position);
		}        
		public NEWAdapter(Context context) {
			mInflater_mb = LayoutInflater.from(context);
			mContext_mb = context;
		}
		@Override
		public int getCount() {
			return mModels_mb.size();
		}
		@Override
		public Object getItem(int i) {
			// An index at or past the end returns null. A negative index still reaches Vector.get
			// and throws.
			if (i >= getCount())
				return null;
			
			return mModels_mb.get(i);
		}
		@Override
		public long getItemId(int arg0) {
			// The row id is the position itself, so ids change when rows are removed.
			return arg0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
    		// The holder is reset so a row that skips the branch below never reuses the holder of
    		// an earlier row.
    		list_mbholder = null;
    		final ListViewModel model_hl = mModels_mb.get(position);
    		// Only rows with sort 2 and a non-empty id are bound. Any other row returns
    		// convertView as it was passed in.
    		if((model_hl.list_model_sort==2)&&(model_hl.list_model_id.length()!=0)){
    			if (convertView == null) {
    				list_mbholder = new ViewHolder_mb();	
					convertView = mInflater_mb.inflate(R.layout.listmainviewqjcj, null);
					list_mbholder.vh_pic = (ImageView)convertView.findViewById(R.id.img_listmainviewqjcj_pic);  //范例图
					list_mbholder.vh_title = (TextView)convertView.findViewById(R.id.txt_listmainviewqjcj_name);  //标题
					list_mbholder.vh_flay = (FrameLayout)convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);  //图文
					list_mbholder.vh_tstb = (ImageView)convertView.findViewById(R.id.img_listmainviewqjcj_tstb);  //图文
   					list_mbholder.vh_wzflay = (FrameLayout)convertView.findViewById(R.id.fLay_listmainviewqjcj_wztb);  //文字图标
   					list_mbholder.vh_wztb = (TextView)convertView.findViewById(R.id.txt_listmainviewqjcj_wztb);  //文字
   					list_mbholder.vh_layprice = (LinearLayout)convertView.findViewById(R.id.lay_listmainviewqjcj_price);  //价格
   					list_mbholder.vh_txtisydt = (TextView)convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
   					convertView.setTag(list_mbholder);						
       			} else {
    				list_mbholder = (ViewHolder_mb) convertView.getTag();
    			}
 
    			//显示图片
    			list_mbholder.vh_pic.setLayoutParams(c_tmp_listparams);
				// A URL of two characters or fewer counts as no image, and the placeholder
				// drawable is shown.
				if(model_hl.list_model_pic.length()>2){
					Glide.with(mContext_mb)
							.load(model_hl.list_model_pic)
							.apply(g_img_options)
							.into(list_mbholder.vh_pic);
				}else{
					list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
				}
				// 8 is View.GONE and 0 is View.VISIBLE, so only the text badge is shown in this
				// layout.
				list_mbholder.vh_flay.setVisibility(8);  //图文
				list_mbholder.vh_wzflay.setVisibility(0);   //文字							 
				list_mbholder.vh_title.setVisibility(8);   //标题
				list_mbholder.vh_layprice.setVisibility(8);    //价格
 
				// The text is cleared on every bind so a recycled view keeps no text from a
				// previous row.
				list_mbholder.vh_txtisydt.setText("");  
				// Rows whose height value is above 486 get the long-page label and all others the
				// page-flip label. 486 is also the default template height in c_sel_tmp_pheight.
				if(model_hl.list_model_isys> 486){
					list_mbholder.vh_wztb.setText("长页");    //模版长图  文字
				}else{
					list_mbholder.vh_wztb.setText("翻页");    //模版横向 文字
				}
 
 				// A new listener is set on every bind, so a recycled view captures the current
 				// row's model_hl.
 				list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					// A list_model_pic7 longer than one character opens HBPTView with it as
    					// the link id. Otherwise the row's fields go to openwebeditmain instead.
    					if(model_hl.list_model_pic7.length()> 1){
    						// These fields are overwritten on every click, so they always hold the
    						// most recently tapped row, not the one on screen.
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
    						
    						//输出部分参数
    						int fs_c_in_fs = 4;
   							bundle.putInt("c_in_fs", fs_c_in_fs);
   							// list_model_pic8 must be a decimal integer string, or Integer.valueOf
   							// throws NumberFormatException inside the click handler.
   							bundle.putInt("c_in_num", Integer.valueOf(model_hl.list_model_pic8));
		    				bundle.putInt("c_in_width", c_sel_tmp_pwidth);  //模板宽
		    				bundle.putInt("c_in_height", c_sel_tmp_pheight);  //模板高
		    				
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
		    						       		    				
		    				// The blank strings and the "0" flag are passed explicitly so the
		    				// receiver gets empty values instead of missing keys.
		    				bundle.putString("c_in_flag", "0");
		    				bundle.putString("c_in_lochbid", "");
		    				bundle.putString("c_in_loctext", "");
		    				bundle.putString("c_in_mrtxt", "");
		    				
		    				intent.putExtras(bundle);
		    				startActivity(intent);		    				
    					}else{
    						openwebeditmain(model_hl.list_model_http, model_hl.list_model_id,model_hl.list_model_lb,model_hl.list_model_isfs,model_hl.list_model_wxid,model_hl.list_model_title,model_hl.list_model_pic,model_hl.list_model_price,
    								model_hl.list_model_remark,model_hl.list_model_sdate,model_hl.list_model_edate,model_hl.list_model_yyjf,model_hl.list_model_usersex,model_hl.list_model_pic6,model_hl.list_model_pic9);
    					}
    				}
    			});
    		}
			return convertView;
		}
	}
	/**
	 * Adapter for topic tag rows. It only binds rows with sort 2 and a non-empty id.
	 */
	public class ZtTagAdapter extends BaseAdapter{
		public final class ViewHolder_mb{
			private TextView vh_title;
			private ImageView vh_pic;
		}
		ViewHolder_mb list_mbholder = null;
		private LayoutInflater mInflater_mb;
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();
		private Context mContext_mb;
		public void addZTTagListView(int list_model_sort,String list_model_id,String list_model_lb,String list_model_isfs,String list_model_edate,String list_model_title,String list_model_wxid,String list_model_pic) {
			final ListViewModel model_hl = new ListViewModel();
			model_hl.list_model_sort = list_model_sort;
			model_hl.list_model_id = list_model_id;
			model_hl.list_model_lb = list_model_lb;
			model_hl.list_model_isfs = list_model_isfs;
			model_hl.list_model_edate = list_model_edate;
			model_hl.list_model_pic = list_model_pic;
			model_hl.list_model_title = list_model_title;
			model_hl.list_model_wxid = list_model_wxid;

			mModels_mb.add(model_hl);
		}
		public void clean() {
			mModels_mb.clear();
		}
		/**
		 * Removes by index. An index outside 0..size-1 throws.
		 */
		public void clear(int position) {
			mModels_mb.remove(position);
		}
		public ZtTagAdapter(Context context) {
			mInflater_mb = LayoutInflater.from(context);
			mContext_mb = context;
		}
		@Override
		public int getCount() {
			return mModels_mb.size();
		}
		@Override
		public Object getItem(int i) {
			// An index at or past the end returns null. A negative index throws from Vector.
			if (i >= getCount())
				return null;

			return mModels_mb.get(i);
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			list_mbholder = null;
			final ListViewModel model_hl = mModels_mb.get(position);
			if((model_hl.list_model_sort==2)&&(model_hl.list_model_id.length()!=0)){
				if (convertView == null) {
					list_mbholder = new ViewHolder_mb();
					convertView = mInflater_mb.inflate(R.layout.listmainviewztpic, null);
					list_mbholder.vh_pic = (ImageView)convertView.findViewById(R.id.img_listmainviewztpic_pic);  //范例图
					list_mbholder.vh_title = (TextView)convertView.findViewById(R.id.txt_listmainviewztpic_name);  //标题
					convertView.setTag(list_mbholder);
				} else {
					list_mbholder = (ViewHolder_mb) convertView.getTag();
				}

				//显示图片
				if(((pubapplication)getApplication()).c_cur_show_mbzt.equalsIgnoreCase("2")){
					if(model_hl.list_model_pic.length()>2){
						Glide.with(mContext_mb)
								.load(model_hl.list_model_pic)
								.apply(g_img_options)
								.into(list_mbholder.vh_pic);
					}else{
						list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);	
					}
					// Titles longer than 8 characters are cut with an ellipsis, so "abcdefghij"
					// shows as "abcdefgh...".
					if(model_hl.list_model_title.length()> 8){
						list_mbholder.vh_title.setText(model_hl.list_model_title.substring(0, 8)+"...");
					}else{
						list_mbholder.vh_title.setText(model_hl.list_model_title);
					}
				}else{
					// The image stays GONE on a recycled view because no branch sets it back to
					// visible.
					list_mbholder.vh_pic.setVisibility(8);
					list_mbholder.vh_title.setText(model_hl.list_model_isfs);
				}

				list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A category equal to the sylm_more string opens the full topic list at
						// column 1. Every other category runs a topic search.
						if(model_hl.list_model_lb.equalsIgnoreCase(getResources().getString(R.string.sylm_more))){
							Intent i_GeneralScrSelect = new Intent();
							i_GeneralScrSelect.setClass(Qpqjmain.this, ListmainZT.class);
							Bundle bundle_GeneralScrSelect = new Bundle();
							bundle_GeneralScrSelect.putString("c_in_sort","");
 							bundle_GeneralScrSelect.putInt("c_in_lm",1);    //栏目ID
							i_GeneralScrSelect.putExtras(bundle_GeneralScrSelect);
							startActivity(i_GeneralScrSelect);
						}else{
		    				jumpztsoulist("", model_hl.list_model_lb,model_hl.list_model_isfs,"","","","",
		    						"",model_hl.list_model_wxid,"",1);
						}
					}
				});
			}
			return convertView;
		}
	}
}
