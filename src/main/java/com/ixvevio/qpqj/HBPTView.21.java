package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MMAlert;
import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.json.JSONObject;

public class HBPTView extends LanBaseActivity {
	FontGridAdapter fontGridAdapter;
	private int tmp_colwidthpx;
	private WebView mWebmainView=null;
	private String c_cur_ptmb_type="0";
	private boolean c_tmp_is_progress=false;
	String tmp_web_bg_x="https://img.example/webimg/mbbg/mpbg_x";
	String tmp_web_bg_b="https://img.example/webimg/mbbg/mpbg_";
	List<String> m_loc_list_bgpic = new ArrayList<String>();	
	private int cur_hl_type=0;//0-未选择;1-文字;2-图片
	private String cur_hl_itemid="";
	private String cur_hl_page="1";
	private String cur_hl_width="400",cur_hl_height="400",cur_hl_opacity="1",cur_hl_radius="0",cur_hl_zindex="",cur_hl_is3d="0",cur_hl_isgl="";
	private String cur_hl_txt = "",c_tmp_img_locstr="http://androidimg_";
	private int cur_hl_itemmargintop=0;

	
	public class PZNRAdapter extends BaseAdapter {   
        private LayoutInflater mInflater_mb;  
        ViewHolder_mb list_mbholder = null;
        private Vector<ListViewModel> mModels_mb=new Vector<ListViewModel>();  
        private Context mContext_mb;
        public PZNRAdapter(Context context){  
             this.mInflater_mb=LayoutInflater.from(context);  
             this.mContext_mb = context;
        }  
        public void addPZNRListView(int list_model_sort,String list_model_lb,String list_model_yyjf,String list_model_id,
	  			  String list_model_isfs,String list_model_sdate,String list_model_edate,String list_model_title,
	  			  String list_model_istj,String list_model_kyjf){
   			ListViewModel list_model_mb = new ListViewModel();
   			list_model_mb.list_model_sort = list_model_sort;
   			list_model_mb.list_model_lb = list_model_lb;
   			list_model_mb.list_model_yyjf = list_model_yyjf;
   			list_model_mb.list_model_id = list_model_id;
   			list_model_mb.list_model_isfs = list_model_isfs;
   			list_model_mb.list_model_title = list_model_title;
   			list_model_mb.list_model_sdate = list_model_sdate;
   			list_model_mb.list_model_edate = list_model_edate;
   			list_model_mb.list_model_istj = list_model_istj;
   			list_model_mb.list_model_kyjf = list_model_kyjf;
   			mModels_mb.add(list_model_mb);
	    }
	    public void clean() {  
	        this.mModels_mb.clear();  
	    }
	    public void clear(int position){
	        this.mModels_mb.remove(position);	
	    }
	    @Override  
	    public int getCount() {  
	        return mModels_mb.size();  
	    }  
	
	    @Override  
	    public Object getItem(int position) {  
	    	if(position>=getCount()){return null;}  
	        return mModels_mb.get(position);  
	    }  
	    @Override  
	    public long getItemId(int position) {  
	        return position;  
	    }
		/**
		 * The holder is a shared field and is reset on every call so that a holder from an earlier
		 * row is never reused.
		 */
		public View getView(int position,View convertView,ViewGroup parent){
			list_mbholder =null;
			final ListViewModel list_model_mb=mModels_mb.get(position);
			// Rows with sort other than 1, or an empty id, get no holder and no binding:
			// convertView is returned as passed in, possibly null, so such rows must never reach
			// the list.
			if(list_model_mb.list_model_sort==1&&list_model_mb.list_model_id.length()!=0){
				if(convertView==null){
					list_mbholder =new ViewHolder_mb();			
					convertView=this.mInflater_mb.inflate(R.layout.listmainviewpt,null);
					list_mbholder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainviewpt_pic);
					list_mbholder.vh_name=(TextView)convertView.findViewById(R.id.txt_listmainviewpt_name);
					list_mbholder.vh_ftstb=(FrameLayout)convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
					list_mbholder.vh_txt=(TextView)convertView.findViewById(R.id.txt_listmainviewpt_txt);
					list_mbholder.vh_selok=(ImageView)convertView.findViewById(R.id.img_listmainviewpt_ok);
					RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(list_mbholder.vh_name.getLayoutParams());
					lp.width=tmp_colwidthpx;
					lp.height=getResources().getDimensionPixelSize(R.dimen.SmallTextSize);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,R.id.rlay_listmainviewpt_pic);
	        		list_mbholder.vh_name.setLayoutParams(lp);//设置组件参数
	        		list_mbholder.vh_name.setTextSize(10);
					convertView.setTag(list_mbholder);
				}
				else {
					list_mbholder=(ViewHolder_mb)convertView.getTag();
				}
				// A recycled row may still show the caption from its last item, so it is hidden
				// first and only the remote-image branch shows it again.
				list_mbholder.vh_name.setVisibility(View.GONE);
				if(list_model_mb.list_model_lb.equalsIgnoreCase("0")){
					Glide
					.with(HBPTView.this)
					.load(R.drawable.panel_add_info)
					.into(list_mbholder.vh_pic);
					list_mbholder.vh_txt.setVisibility(View.GONE);
					list_mbholder.vh_pic.setVisibility(View.VISIBLE);
				}else if(list_model_mb.list_model_lb.equalsIgnoreCase("4")){
					String title=list_model_mb.list_model_title;
					if(title.length()>0){
						// Assumes a non-empty title is at least as long as c_tmp_img_locstr; a
						// shorter one makes substring throw StringIndexOutOfBoundsException.
						if(title.substring(0,c_tmp_img_locstr.length()).
								toLowerCase().equalsIgnoreCase(c_tmp_img_locstr)){
							title=title.replace(c_tmp_img_locstr, "file://");
							Glide
							.with(HBPTView.this)
							.load("file://"+title)
							.into(list_mbholder.vh_pic);
						}else{
							Glide
							.with(HBPTView.this)
							.load(list_model_mb.list_model_title)
							.into(list_mbholder.vh_pic);
						}
					    // Both substrings are evaluated, so the title must be at least 8
					    // characters long here; the caption is shown only for remote http or https
					    // images.
					    if(title.substring(0,7).
							toLowerCase().equalsIgnoreCase("http://")||title.substring(0,8).
								toLowerCase().equalsIgnoreCase("https://")){
					    	list_mbholder.vh_name.setText("点击换图");
					    	list_mbholder.vh_name.setVisibility(View.VISIBLE);
					    }
					}
					// list_model_pic is never set by addPZNRListView, so this tag holds whatever
					// default ListViewModel gives it.
					list_mbholder.vh_pic.setTag(list_model_mb.list_model_pic);
					list_mbholder.vh_txt.setVisibility(View.GONE);
					list_mbholder.vh_pic.setVisibility(View.VISIBLE);
				}else{
					// Titles are HTML and are reduced to plain text before being cut; more than 9
					// characters keeps the first 10 plus "...", e.g. "abcdefghijk" becomes
					// "abcdefghij...".
					String title=Html.fromHtml(list_model_mb.list_model_title).toString();
					if(title.length()>9){
						title=title.substring(0,10)+"...";
					}				
					list_mbholder.vh_txt.setText(title);
					list_mbholder.vh_txt.setVisibility(View.VISIBLE);
					list_mbholder.vh_pic.setVisibility(View.GONE);
				}	
				list_mbholder.vh_ftstb.setVisibility(View.GONE);
				list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						readeditjump(list_model_mb.list_model_lb,list_model_mb.list_model_yyjf,list_model_mb.list_model_id
								,list_model_mb.list_model_sdate,list_model_mb.list_model_edate,list_model_mb.list_model_title,list_model_mb.list_model_isfs,list_model_mb.list_model_istj,list_model_mb.list_model_kyjf);
					}
				});
				list_mbholder.vh_txt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						readeditjump(list_model_mb.list_model_lb,list_model_mb.list_model_yyjf,list_model_mb.list_model_id
								,list_model_mb.list_model_sdate,list_model_mb.list_model_edate,list_model_mb.list_model_title,list_model_mb.list_model_isfs,list_model_mb.list_model_istj,list_model_mb.list_model_kyjf);
					}
				});
			}
			return convertView;
		}
		public final class ViewHolder_mb{  
	        public ImageView vh_pic,vh_selok,vh_bigpic;
	        public TextView vh_name,vh_txt;
	        public FrameLayout vh_ftstb;
        }  
		/**
		 * Copies the tapped item into the cur_hl_* edit state and opens the image or text editor.
		 * The field names are reused: sdate holds width, edate height, yyjf the page, isfs a JSON
		 * style object, istj the 3D flag and kyjf the isgl value.
		 */
		public void readeditjump(String tmp_list_model_lb,String tmp_list_model_yyjf,
				final String tmp_list_model_id,String tmp_list_model_sdate,
				String tmp_list_model_edate,String tmp_list_model_title,
				String tnp_list_model_isfs,String tmp_list_model_istj,
				String tmp_list_model_kyjf){
			// Type "0" is the add placeholder; it only offers the free-edit mode and leaves the
			// current selection untouched.
			if(tmp_list_model_lb.equalsIgnoreCase("0")){				
				AlertDialog tmp_dialog=
					new AlertDialog.Builder(HBPTView.this)
					.setTitle(getResources().getString(R.string.hint_title))//设置对话框标题
					.setMessage("如需添加新的文字或图片，请进入自由编辑模式下去操作，是否进入自由编辑模式(是/否)？")//设置显示的内容
			    	.setPositiveButton(getResources().getString(R.string.ok_btn),new DialogInterface.OnClickListener() {//添加确定按钮
						@Override
						public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
							loadzyedit();
						}
					})
					.setNegativeButton(getResources().getString(R.string.no_btn),new DialogInterface.OnClickListener() {//添加返回按钮
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create();
					tmp_dialog.show();	    
					// Set after show(); the dialog can be closed only with its buttons.
					tmp_dialog.setCanceledOnTouchOutside(false);
				return;
			}
			c_tmp_is_progress=false;
			cur_hl_itemmargintop=0;
			// Only type "2" is text; every other non-zero type is handled as an image.
			if(tmp_list_model_lb.equalsIgnoreCase("2")){//文字
				cur_hl_type=1;
			}
			else{//图片
				cur_hl_type=2;
			}
			cur_hl_page=tmp_list_model_yyjf;
			cur_hl_itemid=tmp_list_model_id;
			cur_hl_width=tmp_list_model_sdate;
			cur_hl_height=tmp_list_model_edate;
			cur_hl_txt=tmp_list_model_title;
			cur_hl_is3d=tmp_list_model_istj;
			cur_hl_isgl=tmp_list_model_kyjf;
			// On a missing or malformed style JSON the exception is swallowed and opacity, radius
			// and z-index keep the values from the previously selected item.
			try{
				JSONObject tmp_json=null;
				tmp_json= new JSONObject(tnp_list_model_isfs);
				cur_hl_opacity=tmp_json.optString("opacity","1");
				// The radius default carries a "px" unit, unlike the field's initial "0".
				cur_hl_radius=tmp_json.optString("borderradius","0px");	
				cur_hl_zindex=tmp_json.optString("zindex","1");	
				// A z-index of "undefined" or anything non-numeric is cleared to an empty string,
				// so the editor gets no z-index instead of a bad one.
				if(cur_hl_zindex.equalsIgnoreCase("undefined")||!((pubapplication)HBPTView.this.getApplication()).isNum(cur_hl_zindex)){
					cur_hl_zindex="";
				}
			}catch(Exception e){}
			// An id of "undefined" means the page reported no real item, so only a toast is shown
			// and no editor opens.
			if(cur_hl_itemid.equalsIgnoreCase("undefined")){
			    ((pubapplication)HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
			}else{
			   if(!((pubapplication)HBPTView.this.getApplication()).isNum(cur_hl_width)){
					    // A non-integer size such as "320.5" is cut at the dot to "320"; a value
					    // with no dot after its first character, for example "auto", falls back to
					    // "200".
					    if(cur_hl_width.indexOf(".")>0){
					    	cur_hl_width=cur_hl_width.substring(0,cur_hl_width.indexOf("."));
					    }else{
					    	cur_hl_width="200";
					    }
			    }
			    if(!((pubapplication)HBPTView.this.getApplication()).isNum(cur_hl_height)){
			    	if(cur_hl_height.indexOf(".")>0){
				    	cur_hl_height=cur_hl_height.substring(0,cur_hl_height.indexOf("."));
				    }else{
				    	cur_hl_height="200";
				    }
			    }
			    if(cur_hl_type==2){
			    	editimginit(2);		    	    
				}else{
					edittxtinit(2,0);
			    }
			}
		}
	}
	/**
	 * Background picker grid: position 0 opens the gallery, 1 resets the background, 2 to 14 are
	 * fixed colours and every later position is an image URL from the paths list.
	 */
	public class GVbgpicAdapter extends BaseAdapter {   
    	private List<String> mPaths;
		private Context mContext;
		private ViewHolder list_bgholder = null;
		  
	    public GVbgpicAdapter(Context context, List<String> paths)  
	    {  
	    	// Holds the application context; the Glide requests bound to it are not tied to this
	    	// activity's lifecycle.
	    	this.mContext = context.getApplicationContext();  
	    	this.mPaths=paths;
	    }  
	
	    @Override  
	    public int getCount() {  
	            return mPaths.size();  
	    }  
	
	    @Override  
	    public Object getItem(int position) {  
	    	if(position>=getCount()){return null;}  
	        return mPaths.get(position);  
	    }  
	
	    @Override  
	    public long getItemId(int position) {  
	    	return position;  
	    }  
	    public View getView(final int position, View convertView, ViewGroup parent) {  
	    	list_bgholder =null;
	    	if(convertView==null){
	    		list_bgholder =new ViewHolder();			
				convertView=LayoutInflater.from(mContext).inflate(R.layout.photocllistview,null);
				list_bgholder.vh_bgimg=(ImageView)convertView.findViewById(R.id.img_photocllistview);
				list_bgholder.vh_btntxt=(TextView)convertView.findViewById(R.id.txt_photocllistview);
				RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(list_bgholder.vh_bgimg.getLayoutParams());
				lp.width=getResources().getDimensionPixelSize(R.dimen.photo_thum_77);
				lp.height=getResources().getDimensionPixelSize(R.dimen.photo_thum_80);
        		list_bgholder.vh_bgimg.setLayoutParams(lp);//设置组件参数
	    		convertView.setTag(list_bgholder);
			}
			else {
				list_bgholder=(ViewHolder)convertView.getTag();
			}
	    	list_bgholder.vh_btntxt.setVisibility(View.GONE);
	    	// Empty path strings get neither an image nor a click listener, so a recycled view
	    	// keeps the previous item's image and handler.
	    	if(((String)getItem(position)).length()>0){  
	    	    // The drawables at positions 2 to 14 must stay in the same order as the colour
	    	    // codes in the click switch below.
	    	    switch(position){  
		            case 0: 	    	    	
		            	list_bgholder.vh_bgimg.setImageResource(R.drawable.panel_add_icon); 
			            break;  
			        case 1: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x4); 
				        break;  
		            case 2: 
		            	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_cyan); 
			            break;  
			        case 3: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_grey);
				        break;  
		            case 4: 
		            	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_navyblue); 
			            break;  
			        case 5: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);
				        break;  
			        case 6: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);
				        break;  
		            case 7: 
		            	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown); 
			            break;  
			        case 8: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);
				        break;  
		            case 9: 
		            	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange); 
			            break;  
			        case 10: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);
				        break;  
		            case 11: 
		            	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple); 
			            break;  
			        case 12: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);
				        break;  
		            case 13: 
		            	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white); 
			            break;  
			        case 14: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);
				        break;
			        default:			        
			        	Glide
			        	.with(mContext)
			        	.load(mPaths.get(position))
			        	.override(60, 60)
			    		.into(list_bgholder.vh_bgimg);	
	    	    		break;		   				        
		    	}
	    	
	    	    list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String tmp_img_path="";
						switch(position){
						case 0:	
			    			MMAlert.showAlert(HBPTView.this,
							getResources().getString(R.string.nav_changebg),
							getResources().getStringArray(R.array.select_photo_item_xc),null,
							new MMAlert.OnAlertSelectId() {
								@Override
								public void onClick(int whichButton) {
									switch (whichButton) {
									case 0:
										// Request codes 1008 and 1009 tell the two photo-source
										// choices apart when the result comes back to this
										// activity.
										ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(HBPTView.this,1008);
										break;
									case 1:
										ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(HBPTView.this,1009);
										break;
									}
								}
							});
							break;	
						case 1:						
							// Mode 0 resets the background, 1 sets a colour and 2 sets an image;
							// every call also passes the current template type.
							mWebmainView.loadUrl("javascript:changeBG(0,'','"+c_cur_ptmb_type+"');");
							break;
						case 2:
							mWebmainView.loadUrl("javascript:changeBG(1,'#2ba245','"+c_cur_ptmb_type+"');");
							break;
						case 3:
							mWebmainView.loadUrl("javascript:changeBG(1,'#d9d6d8','"+c_cur_ptmb_type+"');");
							break;
						case 4:
							mWebmainView.loadUrl("javascript:changeBG(1,'#12ada9','"+c_cur_ptmb_type+"');");
							break;
						case 5:
							mWebmainView.loadUrl("javascript:changeBG(1,'#000000','"+c_cur_ptmb_type+"');");
							break;
						case 6:
							mWebmainView.loadUrl("javascript:changeBG(1,'#0000ff','"+c_cur_ptmb_type+"');");
							break;
						case 7:
							mWebmainView.loadUrl("javascript:changeBG(1,'#a67d3d','"+c_cur_ptmb_type+"');");
							break;
						case 8:
							mWebmainView.loadUrl("javascript:changeBG(1,'#00ff00','"+c_cur_ptmb_type+"');");
							break;
						case 9:
							mWebmainView.loadUrl("javascript:changeBG(1,'#ff7a00','"+c_cur_ptmb_type+"');");
							break;
						case 10:
							mWebmainView.loadUrl("javascript:changeBG(1,'#ff6ec7','"+c_cur_ptmb_type+"');");
							break;
						case 11:
							mWebmainView.loadUrl("javascript:changeBG(1,'#ff00ff','"+c_cur_ptmb_type+"');");
							break;
						case 12:
							mWebmainView.loadUrl("javascript:changeBG(1,'#ff0000','"+c_cur_ptmb_type+"');");
							break;
						case 13:
							mWebmainView.loadUrl("javascript:changeBG(1,'#ffffff','"+c_cur_ptmb_type+"');");
							break;
						case 14:
							mWebmainView.loadUrl("javascript:changeBG(1,'#ffff00','"+c_cur_ptmb_type+"');");
							break;
						default:	
							// The list holds the thumbnail URL; swapping the "mpbg_x" prefix for
							// "mpbg_" gives the URL passed to the page. The default branch reads
							// m_loc_list_bgpic rather than mPaths, so the adapter must be built on
							// that same list.
							tmp_img_path=m_loc_list_bgpic.get(position).replace(tmp_web_bg_x, tmp_web_bg_b);
							// The path is put inside single quotes in the script, so a quote in
							// the URL would break the call.
							mWebmainView.loadUrl("javascript:changeBG(2,'"+tmp_img_path+"','"+c_cur_ptmb_type+"');");
							break;
						}
					}
				});
	    	}
	        return convertView;  
	    }  
	    public final class ViewHolder{  
	        public ImageView vh_bgimg;
	        public TextView vh_btntxt; 
	        
        }  
	}
	
	  /**
		  * 接收字体下载完成的广播，刷新字体列表
		  */
	  public class Receiver_DownFonts extends BroadcastReceiver{
	        @Override
	        public void onReceive(Context context, Intent intent) {
	        	// Assumes the broadcast always carries "c_send_text"; without it the toString()
	        	// call throws a NullPointerException. Only the value "3" triggers a refresh.
	        	if(intent.getStringExtra("c_send_text").toString().
	        			equalsIgnoreCase("3")){	   
	        		// The list is emptied, rebuilt from the font data and only then announced as
	        		// changed, so the grid never redraws halfway through the refill.
	        		fontGridAdapter.clean();
	        		webfontsdatatoxml();	
        	    	fontGridAdapter.notifyDataSetChanged();
        	    	((pubapplication) HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.font_downok));
	        	}	            
	        }
	}

}
