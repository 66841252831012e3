package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MMAlert;
import java.io.File;

public class PhotoPTView extends LanBaseActivity {
	
	private WebView     mWebmainView   = null; // 声明webView变量
	private int    c_afferent_fs=0;//0=普通水印,1=九宫格,2=海报模板,3=以图换图,4=PDF转换(5=自由编辑,6=华夏色板,7=色板录入)
	private int    c_afferent_num=2;//新增时允许增加张数
	private int    c_afferent_oldnum=0;//编辑时已传的张数
	private String c_afferent_piclist="";
	private String c_afferent_title="";//标题
	private String c_afferent_price="0";//资源费用
	private String c_afferent_flag="0";//授权情况(0=非空间作者,1=空间作者)
	private String c_afferent_lochbid="";//本地海报数据ID=>非空则为本地
	private String c_afferent_locbody="";//本地海报数据内容
 	private boolean c_tmp_is_progress=false;
	private int    c_screen_w=480;
	private int    c_screen_h=800;
	private int    i_tmp_iscp=0;
	private float  i_tmp_moren_w=351;
	private float  i_tmp_moren_h=351;
	private int    i_tmp_mp4_w=750; 
	private int    i_tmp_mp4_h=750; 
	private float  i_tmp_pic_bl=1; 
	private String c_tmp_3d_pic="";
	private int    c_tmp_3d_fs=1;//默认灵动,1=灵动,2=方屏,3=横3d,4=竖3d
	private String c_tmp_save_pathname=""; 
	private int    c_tmp_iscrepdf=2;
	DisplayMetrics c_pub_dm;
	private View loadshowFrameVIPlayout=null;
	Button btn_photoptview_thpic;
	Button btn_photoptview_th3dt;
	SeekBar sbar_photoptview_yh_tmd;
	TextView txt_framevipshowshow_dxts;
	TextView txt_photoptview_hint; 
	private String c_tmp_img_locstr="https://androidimg_";
	private String tmp_fgid="fg"+System.currentTimeMillis();
	private boolean c_tmp_edit_flag=false;//false=新增,true=编辑
	private boolean c_tmp_ishd_flag=false;//是否高清
	/**//** 
     * 初始化本地资源文件 
     * @param cartype 1=初始化,其它=切换模板
     * @param cMBName 模板信息
     * @param cMBID 模板ID
     * @param cZYWS 资源宽
     * @param cZYHS 资源高
     */
	private void setweblay(int cartype,String cMBName,String cMBID,Float cZYWS,Float cZYHS) 
	{     
		/**//*计算比例*/
		float bl1;
		float bl2; 
		// cZYWS and cZYHS must be non-zero. A zero width or height makes the ratio Infinity, and
		// the cast below then turns it into Integer.MAX_VALUE pixels. Unlike onlyweblay, this
		// method applies no default size.
		bl1 = Float.valueOf(c_screen_w) / cZYWS;
		bl2 = Float.valueOf(c_screen_h) / cZYHS; 
		// Take the smaller of the two scale factors so the whole template fits inside the screen
		// in both directions. Example: a 480x800 screen and a 960x960 resource give 0.5 and about
		// 0.83, so 0.5 is kept and the view becomes 480x480.
		if (bl2<bl1) bl1=bl2; //取较小比例
		i_tmp_pic_bl=bl1;
		/**//*计算屏幕显示大小*/
		int i_sw=(int)(cZYWS*Float.valueOf(bl1));
		int i_sh=(int)(cZYHS*Float.valueOf(bl1));
		/**//*计算CSS宽高*/
		float css_sw=Float.valueOf(i_sw)/Float.valueOf(c_pub_dm.scaledDensity);
		float css_sh=Float.valueOf(i_sh)/Float.valueOf(c_pub_dm.scaledDensity);
		if (i_tmp_iscp==1)
		{
			float bl3,bl4;
			bl3 = Float.valueOf(c_screen_w) / cZYWS;
			// When i_tmp_iscp is 1, the height is measured against a fixed resource height of 486
			// rather than cZYHS. Only the native view size changes. css_sw and css_sh, already
			// computed above, still use the first ratio.
			bl4 = Float.valueOf(c_screen_h) / 486; 
			if (bl4<bl3) bl3=bl4; //取较小比例
			/**//*计算屏幕显示大小*/
			i_sw=(int)(cZYWS*Float.valueOf(bl3));
			i_sh=(int)(Float.valueOf(486)*Float.valueOf(bl3));
		}
		/**//*改变当前窗口大小*/
		RelativeLayout.LayoutParams layout_parent = new RelativeLayout.LayoutParams(i_sw,i_sh);
		layout_parent.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout_parent.addRule(RelativeLayout.CENTER_VERTICAL);  
		mWebmainView.setLayoutParams(layout_parent);
		// The final on-screen size is kept here for later use as the output size of the MP4.
		i_tmp_mp4_w=i_sw;
		i_tmp_mp4_h=i_sh;
		/**//*设置水印内容*/
		if (c_afferent_fs!=5&&c_afferent_fs!=7) txt_photoptview_hint.setText(getResources().getString(R.string.zppt_ydts));
		if (cartype==1)//设置为初始化
		{
			if (c_afferent_lochbid.length()>0)
			{
				// The body and ID are pasted inside single-quoted JavaScript literals. A single
				// quote or backslash in either value would break the script call.
				mWebmainView.loadUrl("javascript:loadLocBody('"+c_afferent_locbody+"','"+c_afferent_lochbid+"',"+css_sw+","+css_sh+","+c_afferent_fs+");");
			}
			else
			{	
				String c_tmp_fstype=""+c_afferent_fs;
				// Free edit (mode 5) passes a colour string to loadImg in place of the numeric
				// mode.
				if (c_afferent_fs==5) c_tmp_fstype="#000000";
				String c_pic_tmp_jsonstr=c_afferent_piclist;
				String c_tmp_local_str=c_tmp_img_locstr;
				String c_tmp_img_jsonstr="{\"url\":\""+((pubapplication) getApplication()).c_pic_default_noimg+"\",\"text\":\"\"}";
				if (c_afferent_fs==7)
				{
					c_tmp_img_jsonstr="{\"url\":\""+((pubapplication) getApplication()).c_pic_lit_noimg+"\",\"text\":\"\"}";
				}else if(c_afferent_fs==10)
				{
					c_tmp_img_jsonstr="{\"url\":\""+((pubapplication) getApplication()).c_pic_kong_noimg+"\",\"text\":\"\"}";
				}
				// With no images, c_afferent_num placeholder entries are built as a JSON array.
				// The local prefix is cleared because the placeholders are not local files. If the
				// count is 0 or less, the result is "[]".
				if (c_afferent_fs!=4&&c_pic_tmp_jsonstr.length()==0)//无图片时按张数填充默认图
				{
					c_pic_tmp_jsonstr="";
					for (int i = 0; i < c_afferent_num; i++) {
						if (c_pic_tmp_jsonstr.length()==0)
						{
							c_pic_tmp_jsonstr=c_tmp_img_jsonstr;
						}
						else
						{
							c_pic_tmp_jsonstr+=","+c_tmp_img_jsonstr;
						}				
					}
					c_pic_tmp_jsonstr="["+c_pic_tmp_jsonstr+"]";
					c_tmp_local_str="";
				}
				if (c_afferent_fs==1) sbar_photoptview_yh_tmd.setProgress(0);
				c_tmp_is_progress = true;
				// c_tmp_is_progress is set right before the load, marking that an image load has
				// been started.
				mWebmainView.loadUrl("javascript:loadImg('"+c_pic_tmp_jsonstr+"','"+c_tmp_local_str+"',"+css_sw+","+css_sh+",'"+c_tmp_fstype+"',1);");
			}
		}else{//设置为切换模板
			mWebmainView.loadUrl("javascript:changeMB('"+cMBID+"',"+cZYWS+","+cZYHS+","+css_sw+","+css_sh+");");
		} 
		if (c_afferent_num>0&&c_afferent_lochbid.length()==0)//可以添加本地图片
		{
			// The add-image button is hidden in edit mode, and also once the existing count has
			// reached the allowed count and images exist. A local poster (non-empty lochbid)
			// always hides it.
			if ((c_afferent_oldnum >= c_afferent_num&&c_afferent_piclist.length()!=0)||c_tmp_edit_flag)//已达到最大数量且有图片,或处于编辑=>隐藏
			{
				btn_photoptview_thpic.setVisibility(View.GONE);
			}
			else//需要显示
			{
				btn_photoptview_thpic.setVisibility(View.VISIBLE);
			}
 		}else{
 			btn_photoptview_thpic.setVisibility(View.GONE);
 		} 
		// Only on a template switch: if a 3D picture file still exists, it is added again after
		// 500 ms. The delay gives changeMB time to rebuild the page first.
		if (cartype!=1&&c_tmp_3d_pic.length()>0&&(new File(c_tmp_3d_pic)).exists())//已有3D图片时重新添加附图
		{
			btn_photoptview_th3dt.setVisibility(View.GONE);
			Handler mDelHandler=new Handler();
			mDelHandler.postDelayed(new Runnable(){
	            public void run(){
	                setfdpic(c_tmp_img_locstr+c_tmp_3d_pic);
	            }
	        }, 500);
		}
	}
	/**//** 
     * 初始化本地资源文件或者更换资源大小
     * @param cZYWS 资源宽
     * @param cZYHS 资源高
     */
	private void onlyweblay(Float cZYWS,Float cZYHS) 
	{
		// A size of 0 falls back to the stored default. Because of this, the check further down
		// for both values being 0 can never be true, so the last argument is always 0.
		if (cZYWS==0) cZYWS=i_tmp_moren_w;
		if (cZYHS==0) cZYHS=i_tmp_moren_h;
		
		/**//*计算比例*/
		float bl1;
		float bl2;
		bl1 = Float.valueOf(c_screen_w) / cZYWS;
		bl2 = Float.valueOf(c_screen_h) / cZYHS; 
		if (bl2<bl1) bl1=bl2; //取较小比例
		i_tmp_pic_bl=bl1;
		/**//*计算屏幕显示大小*/
		int i_sw=(int)(cZYWS*Float.valueOf(bl1));
		int i_sh=(int)(cZYHS*Float.valueOf(bl1));
		/**//*计算CSS宽高*/
		float css_sw=Float.valueOf(i_sw)/Float.valueOf(c_pub_dm.scaledDensity);
		float css_sh=Float.valueOf(i_sh)/Float.valueOf(c_pub_dm.scaledDensity);
		// The computed CSS size replaces the defaults, so a later zero size reuses the most recent
		// size.
		i_tmp_moren_w=css_sw;
		i_tmp_moren_h=css_sh;  
		/**//*改变当前窗口大小*/  		
		RelativeLayout.LayoutParams layout_parent = new RelativeLayout.LayoutParams(i_sw,i_sh);
		layout_parent.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout_parent.addRule(RelativeLayout.CENTER_VERTICAL);  
		mWebmainView.setLayoutParams(layout_parent);
		if (cZYWS==0&&cZYHS==0)
		{
			mWebmainView.loadUrl("javascript:setnewsize('"+css_sw+"','"+css_sh+"',1);");
		}
		else
		{
			mWebmainView.loadUrl("javascript:setnewsize('"+css_sw+"','"+css_sh+"',0);");
		} 
	}
	 /**//** 
     * 添加附图图片
     * @param imgstr 图片路径
     */
	private void setfdpic(String imgstr) 
	{ 
		// Adds the local-image prefix unless it is already present. An empty path is passed
		// through unchanged.
		if (imgstr.length()>0&&imgstr.indexOf(c_tmp_img_locstr)<0) imgstr=c_tmp_img_locstr+imgstr;
		mWebmainView.loadUrl("javascript:Addfdpic('0','"+tmp_fgid+"','','','"+imgstr+"','');");
	}
	/**//** 
     * 发送或提交
     */
	private void jumpsaveorshare()//0=发给好友,1=保存本地,2=PDF转换,3=小视频,4=长图
	{
		int tmp_int_array=R.array.select_ninesel_item;
		// Members (VIP codes 1, 2, 5 and 6, or the |hyfw| flag) get the extended menu, except in
		// mode 10. indexOf(...)>0 does not match a flag placed at index 0.
		if (c_afferent_fs!=10&&(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0))
		{
			if (c_afferent_fs==1) //九宫格
			{
				tmp_int_array=R.array.select_ninesel_item;
			}
			else
			{
				tmp_int_array=R.array.select_hbsel_item;
			}
		}
		else
		{
			tmp_int_array=R.array.select_savesel_item;
		}
		MMAlert.showAlert(this, getString(R.string.send_share), getResources().getStringArray(tmp_int_array), 
				null, new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) { 
				switch(whichButton)
				{
				case 0: 
				{  
					// A previously saved image is reused for sharing if its file still exists.
					// Otherwise the image is drawn first.
					if (c_tmp_save_pathname.length()>0&&(new File(c_tmp_save_pathname)).exists())//发给好友或保存
					{
						readsharepub();
					}
					else
					{
						closeloadshowpar(true);
						webhbjtdraw(1);//制作大图
						closeloadshowpar(false);
						readsharepub();//发给好友
					}
					break;
				} 
				case 1://保存本地
				{
					closeloadshowpar(true);
					webhbjtdraw(0);//制作大图
					closeloadshowpar(false); 
					break;
				} 
				case 2://制作pdf
				{ 
					// Mode 10 only gets the basic save menu, so these paid options are ignored
					// there.
					if (c_afferent_fs==10) break;
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||c_afferent_flag.equalsIgnoreCase("1"))
					{  
						c_tmp_ishd_flag=true;
						closeloadshowpar(true);
						c_tmp_iscrepdf=whichButton;
						Handler mDelHandler=new Handler();
						mDelHandler.postDelayed(new Runnable(){
				            public void run(){
				                load_Thread(5, 0, "", "1");
				            }
				        }, 2000);
					}
					else
					{
						if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
						{
							c_tmp_iscrepdf=whichButton;
							
			 				// A non-VIP user who has the |hyfw| flag is shown the per-item price
			 				// panel instead.
			 				loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
			 				txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+getResources().getString(R.string.pay_jsts_c)+c_afferent_price+getResources().getString(R.string.pay_jsts_d));
						}
						else
						{
							jumpxcjspay();
						}
					}
					break;
				}
				case 3://制作MP4
				{
					if (c_afferent_fs==10) break;
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||c_afferent_flag.equalsIgnoreCase("1"))
					{  
						c_tmp_ishd_flag=true;
						closeloadshowpar(true);
						c_tmp_iscrepdf=whichButton;
						Handler mDelHandler=new Handler();
						mDelHandler.postDelayed(new Runnable(){
				            public void run(){
				                load_Thread(5, 0, "", "1");
				            }
				        }, 2000);
					}
					else
					{
						if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
						{
							c_tmp_iscrepdf=whichButton;
							
			 				loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
			 				txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+getResources().getString(R.string.pay_jsts_c)+c_afferent_price+getResources().getString(R.string.pay_jsts_d));
						}
						else
						{
							jumpxcjspay();
						}
					}
					break;
				} 
				case 4://制作长图
				{
					// The long image exists only for the nine-grid mode.
					if (c_afferent_fs!=1) break;//仅九宫格可用
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||c_afferent_flag.equalsIgnoreCase("1"))
					{  
						c_tmp_ishd_flag=true;
						closeloadshowpar(true);
						c_tmp_iscrepdf=whichButton;
						Handler mDelHandler=new Handler();
						mDelHandler.postDelayed(new Runnable(){
				            public void run(){
				                load_Thread(5, 0, "", "1");
				            }
				        }, 2000);
					}
					else
					{
						if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
						{
							c_tmp_iscrepdf=whichButton;
							
			 				loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
			 				txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+getResources().getString(R.string.pay_jsts_c)+c_afferent_price+getResources().getString(R.string.pay_jsts_d));
						}
						else
						{
							jumpxcjspay();
						}
					}
					break;
				}
				default:
					break;
				}	
			}
			});
	}
	/**//** 
     * 分享方式
     */
	private void jump3dselitem()
	{
		int tmp_int_array=R.array.select_3dsel_item;	
		MMAlert.showAlert(this, getString(R.string.select_addfs), getResources().getStringArray(tmp_int_array), 
				null, new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) { 
				switch(whichButton)
				{
				case 0: 
				{  
					closeloadshowpar(true);
					c_tmp_3d_fs=1;
					// Options 0 and 1 switch the page to mode 1, and options 2 and 3 switch it to
					// mode 9. c_tmp_3d_fs tells the four styles apart before jstoappread is
					// called.
					mWebmainView.loadUrl("javascript:ChangeFS(1);jstoappread(1);");
					break;
				} 
				case 1:
				{ 
					// Styles 2 and 4 need VIP or author status. Other users are sent to payment
					// only if they have the |hyfw| flag; otherwise nothing happens.
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||c_afferent_flag.equalsIgnoreCase("1"))
					{  
						closeloadshowpar(true);
						c_tmp_3d_fs=2;
						mWebmainView.loadUrl("javascript:ChangeFS(1);jstoappread(1);");
					}
					else
					{
						if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
						{ 
			 				AlertDialog mAlertDialog = new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title)) 
			 				.setMessage(getResources().getString(R.string.zppt_pdfviphint)) 
			 				.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() { 
			 					@Override 
			 					public void onClick(DialogInterface arg0, int arg1) { 
			 						jumpuserpay();
			 					} 
			 				}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() { 
			 					@Override 
			 					public void onClick(DialogInterface arg0, int arg1) { 
			 					} 
			 				}).show(); 
			 				// The dialog cannot be dismissed by tapping outside it, so the user
			 				// has to choose one of its buttons.
			 				mAlertDialog.setCanceledOnTouchOutside(false);  
						}
					}
					break;
				}
				case 2:
				{
					closeloadshowpar(true);
					c_tmp_3d_fs=3;
					mWebmainView.loadUrl("javascript:ChangeFS(9);jstoappread(1);");
					break;
				} 
				case 3:
				{
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||c_afferent_flag.equalsIgnoreCase("1"))
					{  
						closeloadshowpar(true);
						c_tmp_3d_fs=4;
						mWebmainView.loadUrl("javascript:ChangeFS(9);jstoappread(1);");
					}
					else
					{
						if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
						{ 
			 				AlertDialog mAlertDialog = new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title)) 
			 				.setMessage(getResources().getString(R.string.zppt_pdfviphint)) 
			 				.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() { 
			 					@Override 
			 					public void onClick(DialogInterface arg0, int arg1) { 
			 						jumpuserpay();
			 					} 
			 				}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() { 
			 					@Override 
			 					public void onClick(DialogInterface arg0, int arg1) { 
			 					} 
			 				}).show(); 
			 				mAlertDialog.setCanceledOnTouchOutside(false);  
						}
					}
					break;
				} 
				default:
					break;
				}	
			}
			});
	}
}
