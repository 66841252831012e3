package com.ixvevio.qpqj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dx.stock.ProxyBuilder;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MusicPlayer;
import com.bumptech.glide.Glide;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Vector;

public class PhotoPTView extends LanBaseActivity {
 
	ImageView img_photoptview_queren;
	TextView txt_photoptview_queren;
	TextView txt_photoptview_title;
	RelativeLayout ray_photoptview_music;
	FontGridAdapter fontGridAdapter;
	private WebView mWebmainView = null;
	private TPPTAdapter ptadapter;
 
	private PrintDocumentAdapter webPrintAdapter; 
	private ParcelFileDescriptor webPDFdescriptor; 
	private File dexCacheFile; 
	private PageRange[] webPDFranges;
	private int c_afferent_fs = 0; 
	private int c_afferent_num = 2; 
	private int c_afferent_width = 0;
	private int c_afferent_height = 0; 
	private String c_afferent_linkid = ""; 
	private String c_afferent_hlid = ""; 
	private String c_afferent_type = "";
	private String c_afferent_sort = ""; 
	private String c_afferent_xl = ""; 
	private String c_afferent_piclist = ""; 
	private String c_afferent_title = ""; 
	private String c_afferent_pic = ""; 
	private String c_afferent_locpic = ""; 
	private String c_afferent_price = "0"; 
	private String c_afferent_lochbid = ""; 
	
	private int i_tmp_iscp = 0; 
	private float i_tmp_moren_w = 351; 
	private float i_tmp_moren_h = 351; 
	private String c_cur_ptmb_falg = "0"; 
	private String c_cur_ptmb_type = "0"; 
	private String c_cur_ptmb_width = "351"; 
	private String c_cur_ptmb_height = "351"; 
	private String c_cur_ptmb_pic = ""; 
	private int c_tmp_ptmb_position = -1; 

	private String c_tmp_zjsy_isbg = "1"; 
	private String c_tmp_zjsy_bgwz = ""; 

	private MusicPlayer cur_mp3play = new MusicPlayer(); 
	private String cur_mp3_url = ""; 

	private String c_tmp_save_list = ""; 
	private int c_tmp_iscrepdf = 2; 

	private WebView show_photoptview_dhwv; 
	private String tmp_dhid = "dh"+System.currentTimeMillis(); 

	private Handler load_handler; 
 
	private void onLayoutSuccess() throws IOException { 
		// WriteResultCallback has no public constructor, so a runtime proxy built with dexmaker
		// stands in for it; every callback method the adapter calls lands in invoke, and
		// dexCacheFile must be a writable directory for the generated class.
		PrintDocumentAdapter.WriteResultCallback callbackcontext = getWriteResultCallback( 
			new InvocationHandler() { 
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable { 
				// This runs on every callback, success or failure. When the background was turned
				// off for export and a background value exists, the page background is set back to
				// black before the result is handled.
				if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0){ 
					mWebmainView.loadUrl("javascript:an_bg_color('#000000');"); 
				} 
				// Only onWriteFinished counts as success. onWriteFailed, onWriteCancelled and any
				// other proxied method fall through to the failure message.
				if (method.getName().equals("onWriteFinished")) { //完成 
					// Mode 3 keeps the written PDF as the output. Any other mode converts the PDF
					// into an image.
					if(c_tmp_iscrepdf==3){ savepdftopdf(); } else { readpdftoimg(); } 
				} else { 
					// Failure goes through load_handler with what=20 and the text under "msg_a",
					// because invoke may not run on the UI thread.
					Message load_msg = new Message(); 
					load_msg.what = 20; 
					Bundle load_data = new Bundle(); 
					load_data.putString("msg_a", "保存失败。"); 
					load_msg.setData(load_data); 
					load_handler.sendMessage(load_msg); 
				}
				return null; 
			}
		}, dexCacheFile.getAbsoluteFile()); 
		// webPDFranges and webPDFdescriptor must already hold the ranges and target file prepared
		// for this write; a fresh CancellationSignal means the write is never cancelled from here.
		webPrintAdapter.onWrite(webPDFranges, webPDFdescriptor, new CancellationSignal(), callbackcontext); 
	}

	/**
	 * Builds a proxy for LayoutResultCallback in the same way, routing every callback to handler.
	 * Throws IOException if the proxy class cannot be generated into cache.
	 */
	public static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback( 
			InvocationHandler handler, File cache) throws IOException { 
		return ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class) 
				.dexCache(cache).handler(handler).build(); 
	}
 
	public static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback( 
			InvocationHandler handler, File cache) throws IOException { 
		return ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class) 
				.dexCache(cache).handler(handler).build(); 
	}

	/**
	 * Throws any Throwable, checked ones included, without declaring it, because the cast to T is
	 * unchecked. The declared return type only lets callers write "throw rethrow$(e)".
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Adapter for the template strip. Items whose sort is not 1, or whose id is empty, get no view
	 * of their own.
	 */
	public class TPPTAdapter extends BaseAdapter {
		private LayoutInflater mInflater_mb;
		private Context mContext_mb;
		ViewHolder_mb list_mbholder;
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();

		public TPPTAdapter(Context context) {
			this.list_mbholder = null;
			this.mInflater_mb = LayoutInflater.from(context);
			this.mContext_mb = context;
		}

		public void addTPPTMBListView(int list_model_sort, String list_model_yyjf,
				String list_model_id,String list_model_hlid,String list_model_lb,
				String list_model_title,String list_model_count,
				String list_model_pic,String list_model_pic2,String list_model_isfs,String list_model_istj,
				String list_model_sdate,String list_model_edate,
				String list_model_http,String list_model_price,String list_model_pic4,
				String list_model_pic5,String list_model_pic6,String list_model_pic7) {
			ListViewModel m = new ListViewModel();
			m.list_model_sort = list_model_sort;
			m.list_model_yyjf = list_model_yyjf;
			m.list_model_id = list_model_id;
			m.list_model_hlid = list_model_hlid;
			m.list_model_lb = list_model_lb;
			m.list_model_title = list_model_title;
			m.list_model_count = list_model_count;
			m.list_model_pic = list_model_pic;
			m.list_model_pic2 = list_model_pic2;
			// These model fields carry more than one meaning, as the existing notes say: isfs is a
			// paid flag or a limit count, and sdate and edate also carry the template width and
			// height.
			m.list_model_isfs = list_model_isfs;// 是否付费；1付费0免费；限制数
			m.list_model_istj = list_model_istj;// 是否已领取了；0没有1已领取
			m.list_model_sdate = list_model_sdate;// 开始日期；模板宽度
			m.list_model_edate = list_model_edate;// 结束日期；模板高度
			m.list_model_http = list_model_http;
			m.list_model_price = list_model_price;
			m.list_model_pic4 = list_model_pic4;
			m.list_model_pic5 = list_model_pic5;
			m.list_model_pic6 = list_model_pic6;
			m.list_model_pic7 = list_model_pic7; 
			mModels_mb.add(m);
		};

		public void clean() {
			mModels_mb.clear();
		}; 

		/**
		 * Removes by index, so the positions of later items shift down by one.
		 */
		public void clear(int position) {
			mModels_mb.remove(position);
		}; 

		@Override
		public int getCount() {
			return mModels_mb.size();
		}; 

		@Override
		public Object getItem(int position) {
			// A position past the end returns null instead of throwing. A negative position still
			// throws.
			if (position >= this.getCount()) {
				return null;
			} else {
				return mModels_mb.get(position);
			}
		};

		@Override
		public long getItemId(int position) {
			return position;
		}; 

		public final class ViewHolder_mb {
			public ImageView vh_pic;
			public ImageView vh_bigpic;
			public TextView vh_name;
			public FrameLayout vh_ftstb; 
			public ImageView vh_tstb; 
			public ImageView vh_selok;
		}

		/**
		 * Applies a chosen template to the page. The parameter names do not match their content:
		 * the click handlers pass hlid as model_id, pic4 as model_xl, sdate as model_fs (width),
		 * edate as model_pic2 (height), pic as model_pic3, pic2 as model_pic5 and price as
		 * model_pic7.
		 */
		public void readqiehuanmb(String model_yyjf,String model_isfs,String model_lb,String model_id,
				String model_xl,String model_sort,String model_title,String model_http,
				String model_title2,String model_fs,String model_pic2,
				String model_pic3,String model_pic5,String model_pic7,
				String istj,String model_count){
			c_cur_ptmb_falg = model_isfs; 
			c_cur_ptmb_type = model_lb; 
			c_cur_ptmb_width = model_fs; 
			c_cur_ptmb_height = model_pic2; 
			c_cur_ptmb_pic = model_pic3; 
			c_afferent_title = model_title2; 
			c_afferent_pic = model_pic3; 
			c_afferent_locpic = model_pic5; 
			// model_fs and model_pic2 must parse as numbers; otherwise this throws
			// NumberFormatException. They are parsed as doubles and truncated, so "351.9" gives
			// 351.
			c_afferent_width = Double.valueOf(model_fs).intValue(); 
			c_afferent_height = Double.valueOf(model_pic2).intValue(); 
			i_tmp_moren_w = c_afferent_width; 
			i_tmp_moren_h = c_afferent_height; 
			c_afferent_linkid = model_id; 
			c_afferent_hlid = model_xl; 
			c_afferent_type = model_sort; 
			c_afferent_sort = model_title; 
			c_afferent_xl = model_http; 
			c_afferent_price = model_pic7; 
			// model_count must be an integer string. A value such as "4.0" throws here.
			c_afferent_num = Integer.valueOf(model_count); 
			
			// A template already received (istj "1") is treated as free.
			if(istj.equalsIgnoreCase("1")){ 
				c_cur_ptmb_falg = "0"; 
			} 
			// Templates taller than 486 set the i_tmp_iscp flag to 1. For example, 320x600 gives 1
			// and 320x486 gives 0.
			if(c_afferent_height>486){ 
				i_tmp_iscp = 1; 
			} else { 
				i_tmp_iscp = 0; 
			} 
			
			// Only in modes 1 and 2, and only once a template picture is set: the picture is
			// cleared, the confirm button goes back to save/share, the overlay element is removed,
			// the music bar is hidden and playback is paused.
			if(c_afferent_fs==1 || c_afferent_fs==2){ 
				if(c_cur_ptmb_pic.length()>0){ 
					c_cur_ptmb_pic = ""; 
					txt_photoptview_queren.setText(getResources().getString(R.string.sy_bcfx)); 
					img_photoptview_queren.setImageResource(R.drawable.nav_share); 
					if(c_afferent_fs==1){ 
						txt_photoptview_title.setText(getResources().getString(R.string.nav_zppt)); 
					} else { 
						txt_photoptview_title.setText(getResources().getString(R.string.nav_hzh)); 
					} 
					mWebmainView.loadUrl("javascript:delGifele('"+tmp_dhid+"');"); 
					show_photoptview_dhwv.loadUrl("javascript:changeSel(0);"); 
					ray_photoptview_music.setVisibility(View.GONE); 
					cur_mp3_url = ""; 
					if (cur_mp3play != null) { 
						cur_mp3play.pauseMusic();
					} 
				} 
			} 

			// The save list uses entries ending in "_<id>;". The lookup needs the match past index
			// 0, so an entry at the very start of the list is not matched.
			if(model_yyjf.length()<=0 && c_tmp_save_list.length()>0 && c_tmp_save_list.indexOf("_"+model_id+";")>0){ 
				String tmpi_tstb = c_tmp_save_list.substring(0,c_tmp_save_list.indexOf("_"+model_id+";")); 
				if(tmpi_tstb.lastIndexOf(";")>0){ 
					tmpi_tstb = tmpi_tstb.substring(tmpi_tstb.lastIndexOf(";")+1); 
				} 
			} 
			
			// Relayouts the page with the new template id and its width and height as floats.
			setweblay(2,"",model_id,Float.valueOf(model_fs),Float.valueOf(model_pic2)); 
		}; 

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Returning convertView unchanged for skipped items may hand back null or a view left
			// over from another row.
			this.list_mbholder = null;
			final ListViewModel m = mModels_mb.get(position);
			if (m.list_model_sort != 1) {
				return convertView;
			}
			if (m.list_model_id.length() == 0) {
				return convertView;
			}

			if (convertView == null) {
				list_mbholder = new ViewHolder_mb();

				convertView = mInflater_mb.inflate(R.layout.listmainviewpt, null);

				list_mbholder.vh_pic = (ImageView) convertView
						.findViewById(R.id.img_listmainviewpt_pic);
				list_mbholder.vh_bigpic = (ImageView) convertView
						.findViewById(R.id.img_listmainviewpt_bigpic);
				list_mbholder.vh_name = (TextView) convertView
						.findViewById(R.id.txt_listmainviewpt_name);
				list_mbholder.vh_ftstb = (FrameLayout) convertView
						.findViewById(R.id.fLay_listmainviewpt_tstb);
				list_mbholder.vh_tstb = (ImageView) convertView
						.findViewById(R.id.img_listmainviewpt_tstb); 
				list_mbholder.vh_selok = (ImageView) convertView
						.findViewById(R.id.img_listmainviewpt_ok);

				convertView.setTag(list_mbholder);
			} else {
				list_mbholder = (ViewHolder_mb) convertView.getTag();
			}

			list_mbholder.vh_name.setVisibility(View.GONE); 

			if(c_afferent_lochbid.length()>0){ 
				if(m.list_model_istj.equalsIgnoreCase("1")){ 
					list_mbholder.vh_tstb.setImageResource(R.drawable.yz_ok); 
					list_mbholder.vh_ftstb.setVisibility(View.VISIBLE); 
				} else { 
					list_mbholder.vh_ftstb.setVisibility(View.GONE); 
				}
			} else if(m.list_model_isfs.equalsIgnoreCase("1")){ 
				list_mbholder.vh_ftstb.setVisibility(View.VISIBLE); 
			} else { 
				list_mbholder.vh_ftstb.setVisibility(View.GONE); 
			} 

			// Modes 2 and 3 show the large picture. pic2 is preferred and is loaded through
			// ImageManager2; pic is used otherwise. The tag holds the last URL, so the same image
			// is not reloaded when a view is reused.
			if(c_afferent_fs==2 || c_afferent_fs==3){ 
				if (m.list_model_pic2.length()>0) { 
					if (!m.list_model_pic2.equals(list_mbholder.vh_bigpic.getTag())) { 
						ImageManager2.from(PhotoPTView.this).displayImage(list_mbholder.vh_bigpic, 
								m.list_model_pic2, 0, 0, 0, 0, 0); 
						list_mbholder.vh_bigpic.setTag(m.list_model_pic2); 
					} 
				} else { 
					if (!m.list_model_pic.equals(list_mbholder.vh_bigpic.getTag())) { 
						// URLs of two characters or fewer are treated as missing, and the
						// placeholder is shown.
						if(m.list_model_pic.length()>2){ 
							Glide.with(PhotoPTView.this) 
								.load(m.list_model_pic) 
								.into(list_mbholder.vh_bigpic); 
						} else { 
							list_mbholder.vh_bigpic.setImageResource(R.drawable.thumb_tmp_1_1); 
						} 
						list_mbholder.vh_bigpic.setTag(m.list_model_pic); 
					} 
				}  
				list_mbholder.vh_bigpic.setVisibility(View.VISIBLE); 
				list_mbholder.vh_pic.setVisibility(View.GONE); 
			} else {  
				if (m.list_model_pic.length()>2) {
					Glide.with(PhotoPTView.this)  
						.load(m.list_model_pic)  
						.into(list_mbholder.vh_pic); 
				} else {  
					list_mbholder.vh_pic.setImageResource(R.drawable.thumb_tmp_1_1); 
				} 
				list_mbholder.vh_bigpic.setVisibility(View.GONE); 
				list_mbholder.vh_pic.setVisibility(View.VISIBLE);
			}
			
			// Only the row stored in c_tmp_ptmb_position shows the check mark.
			// notifyDataSetChanged after a click redraws every row so the old mark clears.
			if(c_tmp_ptmb_position==position){ 
				list_mbholder.vh_selok.setVisibility(View.VISIBLE); 
			} else { 
				list_mbholder.vh_selok.setVisibility(View.GONE); 
			} 

			list_mbholder.vh_pic
					.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Id "-99" is the entry that opens HBPTView. Every other id switches templates
					// in place.
					if (!m.list_model_id.equalsIgnoreCase("-99")) {
						c_tmp_ptmb_position = position;
						readqiehuanmb(m.list_model_yyjf,m.list_model_isfs,
								m.list_model_lb,m.list_model_hlid,
								m.list_model_pic4,m.list_model_pic5,
								m.list_model_pic6,m.list_model_pic7,
								m.list_model_title,m.list_model_sdate,
								m.list_model_edate,m.list_model_pic,
								m.list_model_pic2,m.list_model_price,
								m.list_model_istj,m.list_model_count); 
	          ptadapter.notifyDataSetChanged();
						return;
					} 
					Intent intent2 = new Intent();
					intent2.setClass(PhotoPTView.this, HBPTView.class);
					Bundle localBundle = new Bundle();
					String linkidstr = "9979413";
					String hlidstr = "14430";
					String typestr = "5";
					String sortstr = "8";
					String xlstr = "819";
					// Picks the fixed link, hlid and series values for HBPTView by picture count.
					// Counts outside 2 to 9 take the default set.
					switch (c_afferent_num) {
						case 9 :
							linkidstr = "9784877";
							hlidstr = "10934";
							xlstr = "816";
							break;
						case 8 :
							linkidstr = "5918436";
							hlidstr = "2355";
							xlstr = "814";
							break;
						case 7 :
							linkidstr = "9528412";
							hlidstr = "7764";
							xlstr = "816";
							break;
						case 6 :
							linkidstr = "9800366";
							hlidstr = "11288";
							xlstr = "816";
							break;
						case 5 :
							linkidstr = "9842089";
							hlidstr = "11972";
							xlstr = "816";
							break;
						case 4 :
							linkidstr = "9979435";
							hlidstr = "14457";
							xlstr = "814";
							break;
						case 3 :
							linkidstr = "9979432";
							hlidstr = "14460";
							xlstr = "814";
							break;
						case 2 :
							linkidstr = "9979413";
							hlidstr = "14430";
							xlstr = "819";
							break;
						default : 
							linkidstr = "10000974";
							hlidstr = "14732";
							xlstr = "816";
							break;
					}
					// HBPTView is always opened in mode 4 at 320x486, passing along the current
					// picture list. This activity then finishes.
					localBundle.putInt("c_in_fs", 4);
					localBundle.putInt("c_in_num", c_afferent_num);
					localBundle.putInt("c_in_width", 320);
					localBundle.putInt("c_in_height", 486);
					localBundle.putString("c_in_linkid", linkidstr);
					localBundle.putString("c_in_hlid", hlidstr);
					localBundle.putString("c_in_type", typestr);
					localBundle.putString("c_in_sort", sortstr);
					localBundle.putString("c_in_xl", xlstr);
					localBundle.putString("c_in_piclist", c_afferent_piclist);
					localBundle.putString("c_in_title", "");
					localBundle.putString("c_in_pic", "");
					localBundle.putString("c_in_tag", "");
					localBundle.putString("c_in_locpic", "");
					localBundle.putString("c_in_price", "0");
					localBundle.putString("c_in_flag", "0");
					localBundle.putString("c_in_lochbid", "");
					localBundle.putString("c_in_loctext","");
					localBundle.putString("c_in_mrtxt", ""); 
					intent2.putExtras(localBundle);
					startActivity(intent2); 
					finish(); 
				}
			});
			list_mbholder.vh_bigpic
					.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					c_tmp_ptmb_position = position;
					readqiehuanmb(m.list_model_yyjf,m.list_model_isfs,
							m.list_model_lb,m.list_model_hlid,
							m.list_model_pic4,m.list_model_pic5,
							m.list_model_pic6,m.list_model_pic7,
							m.list_model_title,m.list_model_sdate,
							m.list_model_edate,m.list_model_pic,
							m.list_model_pic2,m.list_model_price,
							m.list_model_istj,m.list_model_count); 
	        ptadapter.notifyDataSetChanged();
				}
			});
			list_mbholder.vh_ftstb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.zppt_mbhysave)); 
				}
			});
			
			return convertView;
		}
	}
 
	public class Receiver_DownFonts extends BroadcastReceiver {

	  @Override
	  public void onReceive(Context context, Intent intent) {
	  	// Only a "c_send_text" value of "3" triggers a font list reload. The extra must be
	  	// present, or this throws NullPointerException.
	  	if(intent.getStringExtra("c_send_text").toString().equalsIgnoreCase("3")){
	  		//拉取字体完成 
	  		fontGridAdapter.clean();
	  		// The list is cleared first and then rebuilt from the font data, so fonts are not
	  		// added twice.
	  		webfontsdatatoxml(); 
	  		fontGridAdapter.notifyDataSetChanged(); 
 				((pubapplication) getApplication()).showpubToast(getResources() 
 						.getString(R.string.font_downok)); 
	  	} 
	  }

	}
}
