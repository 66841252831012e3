package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.bumptech.glide.Glide;
import java.util.Vector;

public class HBPTView extends LanBaseActivity {
	private int tmp_colwidthpx;
	private WebView mWebmainView = null;
	FrameLayout flay_hbptview_sylist = null;
	private boolean b_isload_yyfont = true;
	private String cur_hl_itemid = "";
	private String cur_hl_txt_fonts = "";
	private String cur_hl_txt_oldfonts = "";
	private String cur_hl_txt_fontkey = "";
	private String cur_hl_txt_fontly = "";
	private String c_tmp_img_locstr = "http://androidimg_";
    FontGridAdapter fontGridAdapter;
    
	/**
	 * Grid of fonts. Index 0 is the default font, and selectedPosition marks the cell that shows
	 * the check mark.
	 */
	public class FontGridAdapter extends BaseAdapter {
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		private LayoutInflater mInflater;
		ViewHolder list_holder = null;
		private int selectedPosition = 0;

		private FontGridAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		private final class ViewHolder {
			public ImageView vh_pic;
			public ImageView vh_sel;
			public ImageView vh_tstb;
			public ImageView vh_down;
			public TextView vh_yyall;
		}
	
		private void addFontsListView(String list_model_id,String list_model_pic,String list_model_title,String list_model_isfs,String list_model_date,String list_model_istj,int list_model_isys) {
			ListViewModel newModel = new ListViewModel();
			newModel.list_model_id = list_model_id;
			newModel.list_model_pic = list_model_pic;
			newModel.list_model_title = list_model_title;
			newModel.list_model_isfs = list_model_isfs;
			newModel.list_model_date = list_model_date;
	    	newModel.list_model_istj = list_model_istj;
	    	newModel.list_model_isys = list_model_isys;
			mModels.add(newModel);
		}

		/**
		 * Updates the selection and redraws every cell so only one check mark stays visible.
		 */
		private void setPosition(int position) {
			selectedPosition = position;
			notifyDataSetChanged();
		}
		
		private void clean() {
			mModels.clear();
		}

		private void clear(int position) {
			mModels.remove(position);
		}

		@Override
		public int getCount() {
			return mModels.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end return null instead of throwing.
			if (position >= getCount())
				return null;
			return mModels.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			this.list_holder = null;
			final ListViewModel model = mModels.get(position);
			// Rows with an empty id get no view of their own and hand back whatever convertView
			// was passed in, which may be null.
			if (model.list_model_id.length() == 0)
				return convertView;
			if (convertView == null) {
				this.list_holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.grid_item_color, null);
				this.list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_item_color);
				this.list_holder.vh_sel = (ImageView) convertView.findViewById(R.id.img_item_chk);
				this.list_holder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_item_tstb);
				this.list_holder.vh_down = (ImageView) convertView.findViewById(R.id.img_item_down);
				this.list_holder.vh_yyall = (TextView) convertView.findViewById(R.id.txt_item_yyall);
				// Column width is the display metric minus 25, split into five columns; for a
				// value of 1080 that gives (1080-25)/5 = 211 pixels.
				int c_colwidthpx = (((pubapplication) getApplication()).c_pub_cur_displaymetrics-25)/5;
				RelativeLayout.LayoutParams para_vh_pic = new RelativeLayout.LayoutParams(c_colwidthpx,RelativeLayout.LayoutParams.WRAP_CONTENT);
				this.list_holder.vh_pic.setLayoutParams(para_vh_pic); 
				this.list_holder.vh_sel.setImageResource(R.drawable.yz_bok);
				convertView.setTag(this.list_holder);
			} else {
				this.list_holder = (ViewHolder) convertView.getTag();
			}
			// Position 0 is always the default font entry and shows a bundled image instead of the
			// model's picture URL.
			if (position == 0) {
				Glide.with(HBPTView.this).load(R.drawable.bg_mrzt).into(this.list_holder.vh_pic);
			} else {
				Glide.with(HBPTView.this).load(model.list_model_pic).into(this.list_holder.vh_pic);
			}
			if (model.list_model_istj.equalsIgnoreCase("1"))
				this.list_holder.vh_tstb.setVisibility(View.VISIBLE);
			else
				this.list_holder.vh_tstb.setVisibility(View.GONE);
			if (model.list_model_isys == 0)
				this.list_holder.vh_down.setVisibility(View.VISIBLE);
			else
				this.list_holder.vh_down.setVisibility(View.GONE);			
			// Only the selected cell shows the check mark, and the apply-to-all button appears
			// only for a selected cell that is not the default entry.
			if (position == this.selectedPosition) {
				this.list_holder.vh_sel.setVisibility(View.VISIBLE);
				if (position == 0)
					this.list_holder.vh_yyall.setVisibility(View.GONE);
				else
					this.list_holder.vh_yyall.setVisibility(View.VISIBLE);
			} else {
				this.list_holder.vh_sel.setVisibility(View.GONE);
				this.list_holder.vh_yyall.setVisibility(View.GONE);
			}	
			this.list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					// Choosing the default entry restores the font saved before any change, clears
					// the key and source, and tells the page to reset its font CSS with an empty
					// name and mode 0.
					if (position == 0) {
		            	cur_hl_txt_fonts = cur_hl_txt_oldfonts;
		            	cur_hl_txt_fontkey = "";
		            	cur_hl_txt_fontly = "";
		            	readdttxtshow();
						selectedPosition = position;
						fontGridAdapter.notifyDataSetChanged();
		            	mWebmainView.loadUrl("javascript:newupdateFontCss('','',0);");
		            	return;
					}
		            // Fonts flagged "1" need a user grade other than "0" or a VIP level of 1, 2, 5
		            // or 6; anyone else gets the upgrade dialog and the font is not applied.
		            if (model.list_model_istj.equalsIgnoreCase("1")) {
		            	if (!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
		            			|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
		    					|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
		    					|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
		    					|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
		            	{
		            		// 可以继续使用的用户
		            	}
		            	else {
		            		Dialog c_paydialog = new AlertDialog.Builder(HBPTView.this)
		            		.setTitle(getResources().getString(R.string.hint_title))
		            		.setMessage("对不起，当前字体需要VIP会员才能引用，谢谢。")
		        			.setPositiveButton(getResources().getString(R.string.set_ljsj), new DialogInterface.OnClickListener() {
		        		        public void onClick(DialogInterface dialog, int whichButton) {
		        		        	// The check is greater than 0, so a flag string that starts
		        		        	// with "|hbzf|" at index 0 goes to the web help page, not the
		        		        	// in-app payment.
		        		        	if (((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|")>0) {
			        		        	// 跳转到支付页面
		        		        		jumpnewuserpay();
		        		        	}
		        		        	else {
		            		        	String c_tmp_cur_webmain_m = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
		            		        	// An empty current web domain falls back to the default
		            		        	// domain before the help URL is built.
		            		        	if (c_tmp_cur_webmain_m.length()==0)
		            		        		c_tmp_cur_webmain_m = ((pubapplication)getApplication()).c_pub_webdomain_m;
		            					callopenweb(c_tmp_cur_webmain_m+((pubapplication)getApplication()).c_wyx_help_hyfwb+"?c_dj=2&c_fs=1&c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user,0,0,"","","");
		        		        	}
		        		        }
		            		})
		            		.setNegativeButton(getResources().getString(R.string.close_btn), new DialogInterface.OnClickListener() {
		        		        @Override
		        		        public void onClick(DialogInterface dialog, int which) {
		        		        }
		        		    }).create();
		            		// 显示对话框
		            		c_paydialog.show();
		                    // 设置屏幕不可点击其他区域关闭
		            		c_paydialog.setCanceledOnTouchOutside(false);
		            		return;
		            	}
		            }
		            // isys equal to 0 marks a font that is not present locally; the click only
		            // offers a download and returns without selecting it.
		            if (model.list_model_isys == 0) {
						new AlertDialog.Builder(HBPTView.this)
						.setTitle(R.string.hint_title)
						.setMessage(getResources().getString(R.string.font_downhint))
						.setCancelable(false)
						.setPositiveButton(R.string.queren_btn,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								((pubapplication)getApplication()).downfile_Bar = new ProgressDialog(HBPTView.this);
								((pubapplication)getApplication()).downfile_Bar.setTitle(R.string.hint_title);		
								((pubapplication)getApplication()).downfile_Bar.setMessage(getResources().getString(R.string.font_downloading));
								((pubapplication)getApplication()).downfile_Bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								((pubapplication)getApplication()).downfile_Bar.setCanceledOnTouchOutside(false);
								// The date field carries the font file name; the .ttf file is
								// downloaded into the fonts folder and paired with a .ftep name.
								String c_tmp_ttf_name = model.list_model_date;
								String c_tmp_ttf_name_ftep = c_tmp_ttf_name.replace(".ttf", ".ftep");
								((pubapplication)getApplication()).ttf_downFile(((pubapplication)getApplication()).c_cur_fonts_path+c_tmp_ttf_name, c_tmp_ttf_name_ftep, 3, 1);
							}
						})
						.setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
						}).show();
		            	return;
		            }
					cur_hl_txt_fontkey = model.list_model_date;
					cur_hl_txt_fontly = model.list_model_isfs;
					// The display font name is derived from the key here; the key itself stays
					// unchanged because the apply-to-all handler rebuilds the .ftep name from it.
					cur_hl_txt_fonts = cur_hl_txt_fontkey;
					if (cur_hl_txt_fonts.length()>1)
						cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0,cur_hl_txt_fonts.indexOf("."));
					readdttxtshow();
					// The selected index is set on the field directly, so notifyDataSetChanged is
					// called here to redraw the check marks.
					selectedPosition = position;
					fontGridAdapter.notifyDataSetChanged();
				}
			});
			this.list_holder.vh_yyall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					// A font key of one character or fewer means no downloaded font is chosen, so
					// nothing is sent to the page; the hint toast below still appears.
					if (cur_hl_txt_fontkey.length()>1) {
						String c_tmp_ttf_name_ftep = cur_hl_txt_fontkey.replace(".ttf", ".ftep");
						// The page loads the font from the local image prefix plus the .ftep name,
						// using mode 1 to replace the font on every page.
						mWebmainView.loadUrl("javascript:newupdateFontCss('"+cur_hl_txt_fonts+"','"+c_tmp_img_locstr+c_tmp_ttf_name_ftep+"',1);");
					}
					// The temporary-font hint is shown only on the first apply-to-all click for
					// this activity.
					if (b_isload_yyfont) {
						b_isload_yyfont = false;
						((pubapplication)getApplication()).showpubToast("提示：该功能会临时替换所有页面中的默认字体，当你返回关闭页面后自动清除临时字体，谢谢。",5000);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Grid of image actions, rendered only for rows whose sort value is 3.
	 */
	class TPTXAdapter extends BaseAdapter {
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		private LayoutInflater mInflater;
		private Context mContext;
		private pubapplication mApp;
		ViewHolder list_holder = null;

		public TPTXAdapter(Context c, GridView gv, pubapplication ma) {
			mInflater = LayoutInflater.from(c);
			mContext = c;
			mApp = ma;

		}

		public void addTPTXListView(int list_model_sort,String list_model_id,String list_model_lb,String list_model_isfs,String list_model_title,String list_model_pic) {
			ListViewModel newModel = new ListViewModel();
			newModel.list_model_sort = list_model_sort;
			newModel.list_model_id = list_model_id;
			newModel.list_model_lb = list_model_lb;
			newModel.list_model_isfs = list_model_isfs;
			newModel.list_model_title = list_model_title;
			newModel.list_model_pic = list_model_pic;
			mModels.add(newModel);
		}
		
		public void clean() {
			mModels.clear();
		}

		public void clear(int position) {
			mModels.remove(position);
		}

		@Override
		public int getCount() {
			return mModels.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end return null instead of throwing.
			if (position >= getCount())
				return null;
			return mModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			this.list_holder = null;
			final ListViewModel model = mModels.get(position);
			// Rows with an empty id get no view of their own and hand back whatever convertView
			// was passed in, which may be null.
			if (model.list_model_id.length() == 0)
				return convertView;
			// Only sort type 3 rows get a view; any other sort returns convertView as passed in.
			if (model.list_model_sort == 3) {
				if (convertView == null) {
					this.list_holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.listmainviewpt,null);
					this.list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
					this.list_holder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
					this.list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
					// Picture and caption are sized to the shared column width; the caption height
					// reuses the corner-radius dimension.
					RelativeLayout.LayoutParams lp_pic = new RelativeLayout.LayoutParams(this.list_holder.vh_pic.getLayoutParams());
					lp_pic.width = tmp_colwidthpx;
					lp_pic.height = tmp_colwidthpx;
					this.list_holder.vh_pic.setLayoutParams(lp_pic);
					RelativeLayout.LayoutParams lp_name = new RelativeLayout.LayoutParams(this.list_holder.vh_name.getLayoutParams());
					lp_name.width = tmp_colwidthpx;
					lp_name.height = getResources().getDimensionPixelSize(R.dimen.tag_corner_radius);
					lp_name.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.rlay_listmainviewpt_pic);
					this.list_holder.vh_name.setLayoutParams(lp_name);
					convertView.setTag(this.list_holder);
				} else {
					this.list_holder = (ViewHolder) convertView.getTag();
				}
				this.list_holder.vh_flay.setVisibility(View.GONE);
				this.list_holder.vh_name.setText(model.list_model_title);
				if (model.list_model_pic.length()>2)
					Glide.with(mContext).load(model.list_model_pic).into(this.list_holder.vh_pic);
				else
					this.list_holder.vh_pic.setImageResource(R.drawable.no_pic);
				this.list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View paramAnonymousView) {
						// Signed-out users may only use the type "1" action; any other type sends
						// them to the login screen.
						if (((pubapplication) getApplication()).c_pub_cur_user.length() <= 0
								&& !model.list_model_lb.equalsIgnoreCase("1")) {
							((pubapplication) getApplication()).showpubToast("您好，该功能需要会员才能使用，谢谢。");
							Intent intent = new Intent();
							intent.setClass(HBPTView.this, UserLogin.class);
							HBPTView.this.startActivity(intent);
							return;
						}
						if (model.list_model_lb.equalsIgnoreCase("1")) {
							tx_kt(1);
							return;
						}
						else if (model.list_model_lb.equalsIgnoreCase("2")) {
							// Type "2" rotates the current item by 90 degrees in the page and
							// hides the style list.
							mWebmainView.loadUrl("javascript:updateimgangle('"+cur_hl_itemid+"',90);");
							flay_hbptview_sylist.setVisibility(View.GONE);
						}
					}
				});
			}
			return convertView;
		}

		public final class ViewHolder {
			public ImageView vh_pic;
			public TextView vh_name;
			public FrameLayout vh_flay;
		}
	}
}
