package com.ixvevio.qpqj;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MusicPlayer;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HBPTView extends LanBaseActivity {
	private int c_afferent_num=2;
	private int c_afferent_oldnum=0;
	private String c_afferent_piclist="";
	private String c_afferent_flag="0";
	private float i_tmp_moren_w=351,i_tmp_moren_h=351;
	//启动本页面前的参数存放
	private String c_cur_ptmb_falg="0";//是否是使用模板页面创建[1是，0否]
	private String c_cur_ptmb_type="0";//模板类型ID
	private String c_cur_ptmb_pic="";
	private String c_tmp_zjsy_pic="";
	private String c_tmp_sel_pic="";
	List<String> tmppic_list = new ArrayList<String>();
	private MusicPlayer cur_mp3play=new MusicPlayer();
	private String cur_mp3_url="";
	private WebView mWebmainView=null;
	private boolean c_cur_ischunqx=false;
	ImageView img_frameewmshow;
	private View loadshowFrameImagelayout=null;
	private View loadshowFrameEwmBGlayout=null;
	private String c_cur_zd_ewmpic="";
	private String c_cur_zd_ewmtxt="";
	private int c_cur_zd_ewmcss=1;
	private int c_cur_zd_ewmwz=4;
	private int c_cur_zd_ewmth=1;
	private String cur_hl_itemid="";//图片id值
	private String cur_hl_is3d="0";//是否是3d
	private String cur_hl_txt_add="";
	private String cur_hl_lat="",cur_hl_lng="";//地图二维码
	private String c_tmp_ewm_url="";//二维码
	Button btn_hbptview_thpic;
	FrameLayout flay_hbptview_sylist=null;
	private String c_tmp_img_locstr="http://androidimg_";
	private String SD_CARD_PICPATH="";
	private boolean c_tmp_isyouedit_flag=false;
	ImageView img_framezjsy_pic;
	private ProgressDialog progressDialog;
	//**********************************************************************
	private void picrecycle(){//bitmap内存处理
		if(((pubapplication)this.getApplication()).c_pub_cur_main_bitmap!=null&&!((pubapplication)this.getApplication()).c_pub_cur_main_bitmap.isRecycled()){
			//记得回收内存
			((pubapplication)this.getApplication()).c_pub_cur_main_bitmap.recycle();
			((pubapplication)this.getApplication()).c_pub_cur_main_bitmap=null;
			System.gc();
		}
	}
	//页面返回结果处理
    @SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	SharedPreferences qjzs_pzsp=null;
    	ArrayList<String> images = new ArrayList<>();
		String tmp_oldpic_name="";
    	switch (requestCode) {
    	case 1001://选择图片后添加图片元素
		case 1020:
			if (resultCode == RESULT_OK) {
				images = data.getStringArrayListExtra("select_result");
				if(images.size()>0){
					c_tmp_isyouedit_flag=true;
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
					// On Android 10 and later, a path that does not contain this app's package
					// name (index 0 or absent) is read through a content URI instead of the file
					// path, since scoped storage blocks direct file access outside the app's own
					// directories.
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&images.get(0).indexOf(HBPTView.this.getPackageName())<=0){
						try{
							Uri uri = ((pubapplication) this.getApplication()).getImageContentUri(this, images.get(0));
							// With inJustDecodeBounds set, only outWidth and outHeight are filled
							// in and no pixel memory is allocated; an exception here leaves both
							// at their defaults and the element is still added.
							BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(uri, "r").getFileDescriptor(),null,opts);//返回条目文件描述的原始大小,并不会真正的分配空间
						}catch (Exception e){

						}
					}else{
						BitmapFactory.decodeFile(images.get(0), opts);//返回条目文件描述的原始大小,并不会真正的分配空间
					}
					int i_positon_w=opts.outWidth;
					int i_positon_h=opts.outHeight;
					// Scales the image to a fixed width of 200 while keeping its aspect ratio: a
					// 1000x1500 picture gives a ratio of 5.0 and a new size of 200x300. If bounds
					// decoding failed, outWidth is 0 or -1 and the computed height is not
					// meaningful.
					float i_cur_w_bl=i_positon_w/200.0f;
					double i_cur_h_bl=i_positon_h/(double)i_cur_w_bl;
					int i_new_w=200;
					int i_new_h=(int) i_cur_h_bl;
					cur_hl_itemid="az"+System.currentTimeMillis();   //生成图片id
					String tmp_str_is3d="";
					// Request 1020 adds the same image but tags it with an extra category
					// descriptor; request 1001 passes an empty one.
					if(requestCode==1020){
						tmp_str_is3d="[{\"cate\":6,\"isgl\":\"tyallewm\"}]";
					}
					// The image path is placed inside single quotes of a JavaScript call, so a
					// path containing a quote would break the script; the c_tmp_img_locstr prefix
					// marks it as a local file for the page.
					mWebmainView.loadUrl("javascript:AddElements(0,'"+cur_hl_itemid+"','"+c_tmp_img_locstr+images.get(0)+"','"+tmp_str_is3d+"',"+i_new_w+","+i_new_h+");");
				}else{
					((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_czyc));
				}
			}
			break;
		case 1002://有背景拍照
			if (resultCode == RESULT_OK) {
				qjzs_pzsp=getSharedPreferences("tmp_create_qjmbzs", 0);
				String tmp_qjzs_pic=qjzs_pzsp.getString("qjzs_pic", null);
				String tmp_qjzs_w=qjzs_pzsp.getString("qjzs_w", null);
				String tmp_qjzs_h=qjzs_pzsp.getString("qjzs_h", null);
				String tmp_qjzs_c=qjzs_pzsp.getString("qjzs_c", null);
				c_tmp_isyouedit_flag=true;
				cur_hl_itemid="az"+System.currentTimeMillis();   //生成图片id
				// Width, height and the fourth value come from preferences written by the camera
				// screen and are inserted unquoted or quoted as stored; a missing key yields the
				// text "null" in the script.
				mWebmainView.loadUrl("javascript:AddElements(2,'"+cur_hl_itemid+"','"+tmp_qjzs_pic+"','"+tmp_qjzs_c+"',"+tmp_qjzs_w+","+tmp_qjzs_h+");");
			}
			break;
		case 1003://保存
			if (resultCode == RESULT_OK) {
				// Saving resets the template flag so the page is treated as user content; the web
				// page answers jstoappreadbody and the dialog shown here stays up until that reply
				// is handled.
				c_afferent_flag="1";
				c_cur_ptmb_falg="0";
				progressDialog.setMessage(getResources().getString(R.string.zppt_saveloading));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				mWebmainView.loadUrl("javascript:jstoappreadbody(1);");
			}
			break;
    	case 1004://地图拾取返回二维码信息
    		if(resultCode == RESULT_OK){
    			qjzs_pzsp=getSharedPreferences("LatLngText", 0);
    			cur_hl_lat=qjzs_pzsp.getString("dw_lat", "");
    			cur_hl_lng=qjzs_pzsp.getString("dw_lng", "");
    			cur_hl_txt_add=qjzs_pzsp.getString("dw_keyname", "");
    			// Latitude, longitude and the place name are appended without URL encoding, so a
    			// name with spaces or & changes the query string.
    			c_tmp_ewm_url=((pubapplication) this.getApplication()).c_cur_wby_domain+"/m/maprouter.php?lat="+cur_hl_lat+"&lng="+cur_hl_lng+"&add="+cur_hl_txt_add;
    			// The QR background layer is built lazily on first use and reused afterwards.
    			if(loadshowFrameEwmBGlayout==null){
    				onFrameEwmBGInit();
    			}
    			loadshowFrameEwmBGlayout.setVisibility(View.VISIBLE);
    		}
    		break;
    	case 1005://拍照,选择图片替换
    		if(resultCode==RESULT_OK){
    			c_tmp_isyouedit_flag=true;
    			List<String> path = data.getStringArrayListExtra("select_result");
    			if(path.size()>0){
    				// 3D items go through tx_kt with the chosen picture kept in c_tmp_sel_pic;
    				// flat items have their image source swapped directly in the page.
    				if(cur_hl_is3d.equalsIgnoreCase("1")){
    					c_tmp_sel_pic=path.get(0);
    					tx_kt(0);
    				}else{
    					mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+path.get(0)+"');");
    					loadwebpz(1000);
    				}
    				btn_hbptview_thpic.setVisibility(View.GONE);
    			}else{
    				((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_imgloaderror));
    			}
    		}
    		break;
    	case 1006://改自定义二维码
			if (resultCode == RESULT_OK) {
				images = data.getStringArrayListExtra("select_result");
				if(images.size()>0){
					// The previous custom QR picture is deleted before the new copy is written, so
					// only one file per user is kept in the temp folder.
					if(c_cur_zd_ewmpic.length()>0){
						File tmp_del_file=new File(c_cur_zd_ewmpic);
						if(tmp_del_file.exists()) tmp_del_file.delete();
					}
					tmp_oldpic_name=((pubapplication) this.getApplication()).c_pub_cur_user+"_zdewm_"+System.currentTimeMillis()+".jpg";
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&images.get(0).indexOf(HBPTView.this.getPackageName())<=0){
						// On Android 10+ an outside file is copied through the content resolver;
						// if that fails the method returns before the stored settings change, so
						// the old path is kept even though its file is already deleted.
						if(!((pubapplication) this.getApplication()).pubfilecopyFile(HBPTView.this,null,images.get(0),((pubapplication) this.getApplication()).XCS_TEMP_MYPATH+tmp_oldpic_name)){
							((pubapplication) this.getApplication()).showpubToast("图片加载失败！请检查是否有权限，再进行操作试试。");
							return;
						}
					}else{
						((pubapplication) this.getApplication()).copyFile(images.get(0),((pubapplication) this.getApplication()).XCS_TEMP_MYPATH+tmp_oldpic_name);
					}
					c_cur_zd_ewmpic=((pubapplication) this.getApplication()).XCS_TEMP_MYPATH+tmp_oldpic_name;
					// All five QR settings are written together so the stored picture, text,
					// style, position and option stay consistent with each other.
					SharedPreferences sp_pubset=getSharedPreferences("app_pub_set", 0);
					SharedPreferences.Editor editor=sp_pubset.edit();
					editor.putString("s_ewm_pic", c_cur_zd_ewmpic.toString());
					editor.putString("s_ewm_txt", c_cur_zd_ewmtxt);
					editor.putInt("s_ewm_css", c_cur_zd_ewmcss);
					editor.putInt("s_ewm_wz", c_cur_zd_ewmwz);
					editor.putInt("s_ewm_th", c_cur_zd_ewmth);
					editor.commit();
					ImageManager2.from(this).displayImage(img_frameewmshow, c_cur_zd_ewmpic, R.drawable.empty_photo,100,100,0,1);
    				setfxewm();
				}else{
					((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_imgloaderror));
				}
			}
			break;
    	case 1007://选择多张图片作为模板图片
			if (resultCode == RESULT_OK) {
    			images = data.getStringArrayListExtra("select_result");
	    		if(images.size()>0){
	    			String tmp_pz_txt="";
					// Builds a JSON array of {url,text} objects, skipping empty paths; for two
					// paths a and b the result is [{"url":"a","text":""},{"url":"b","text":""}].
					for (int i = 0; i < images.size(); i++) {
						if(images.get(i).length()>0){
							if(tmp_pz_txt.length()==0){
								tmp_pz_txt=tmp_pz_txt+"{\"url\":\""+images.get(i)+"\",\"text\":\"\"}";
							}else{
								tmp_pz_txt=tmp_pz_txt+",{\"url\":\""+images.get(i)+"\",\"text\":\"\"}";
							}
						}
	    			}
					c_afferent_piclist="";
					// Fewer than three characters means no entry was added, so the list stays
					// empty rather than becoming "[]".
					if(tmp_pz_txt.length()>=3){
						c_afferent_piclist="["+tmp_pz_txt+"]";
					}
	    			c_afferent_num=images.size();
	    			// c_afferent_oldnum keeps the largest count seen so far and never shrinks.
	    			if(c_afferent_oldnum<c_afferent_num){
	    				c_afferent_oldnum=c_afferent_num;
	    			}
	    			setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
	    			c_cur_ptmb_type="0";
	    		}
	    	}
			break;
    	case 1008://选择背景图片
			if (resultCode == RESULT_OK) {
    			images = data.getStringArrayListExtra("select_result");
	    		if(images.size()>0){
	    			mWebmainView.loadUrl("javascript:changeBG(3,'"+c_tmp_img_locstr+images.get(0)+"','"+c_cur_ptmb_type+"');");
	    		}
	    	}
			break;
    	case 1009://剪切图片
			if (resultCode == RESULT_OK) {
				// The shared bitmap is released before decoding the new one so two full images are
				// not held at once.
				picrecycle();
    			images = data.getStringArrayListExtra("select_result");
	    		if(images.size()>0){
					try{
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&images.get(0).indexOf(HBPTView.this.getPackageName())<=0){
							Uri uri= ((pubapplication) this.getApplication()).getImageContentUri(HBPTView.this,images.get(0));
							((pubapplication) this.getApplication()).c_pub_cur_main_bitmap = ((pubapplication) this.getApplication()).getBitmapFromUri(HBPTView.this,uri,null);
						}else{
							((pubapplication) this.getApplication()).c_pub_cur_main_bitmap=BitmapFactory.decodeFile(images.get(0), null);
						}
					}catch(OutOfMemoryError e){
						BitmapFactory.Options options= new BitmapFactory.Options();
		    			options.inSampleSize = 4;
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&images.get(0).indexOf(HBPTView.this.getPackageName())<=0){
							Uri uri= ((pubapplication) this.getApplication()).getImageContentUri(HBPTView.this,images.get(0));
							((pubapplication) this.getApplication()).c_pub_cur_main_bitmap = ((pubapplication) this.getApplication()).getBitmapFromUri(HBPTView.this,uri,options);
						}else{
			    			((pubapplication) this.getApplication()).c_pub_cur_main_bitmap=BitmapFactory.decodeFile(images.get(0),options);
						}
					}
					if(((pubapplication) this.getApplication()).c_pub_cur_main_bitmap!=null){
						readclippic();
					}else{
						((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_imgloaderror)+images.get(0));
					}
	    		}
	    	}
			break;
    	case 1010://剪切背景
			if (resultCode == RESULT_OK) {
				if(SD_CARD_PICPATH.length()>0){
					File tmp_del_file=new File(SD_CARD_PICPATH);
					if(tmp_del_file.exists()) tmp_del_file.delete();
				}
				// Each cut background gets a new time-stamped name and the previous one is deleted
				// first, so the page never shows a stale cached file under the same name.
				SD_CARD_PICPATH=((pubapplication) this.getApplication()).PIC_TEMP_MYPATH+"pt_bgcuttmp"+System.currentTimeMillis()+".jpg";
				if(((pubapplication) this.getApplication()).Bitmaptofile(((pubapplication) this.getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICPATH, 90)){
					mWebmainView.loadUrl("javascript:changeBG(3,'"+c_tmp_img_locstr+SD_CARD_PICPATH+"','"+c_cur_ptmb_type+"');");
				}else{
					((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_imgbigerror));
				}
    		}
			break;
    	case 1011://选择图片显示
			if (resultCode == RESULT_OK) {
				images = data.getStringArrayListExtra("select_result");
				if(images.size()>0){
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&images.get(0).indexOf(HBPTView.this.getPackageName())<=0){
						Uri uri= ((pubapplication) this.getApplication()).getImageContentUri(HBPTView.this,images.get(0));
						Glide.with(this).load(uri).into(img_framezjsy_pic);
					}else{
						Glide.with(this).load("file://"+images.get(0)).into(img_framezjsy_pic);
					}
					c_tmp_zjsy_pic=images.get(0);
				}
			}
			break;
    	case 1015: //抠图返回
			if (resultCode == RESULT_OK) {
				if(((pubapplication) this.getApplication()).c_pub_cur_main_bitmap!=null){
					// Cut-outs are saved as PNG at full quality so the transparent areas survive;
					// the path is tracked in tmppic_list.
					tmp_oldpic_name=((pubapplication) this.getApplication()).PIC_TEMP_MYPATH+"tmp_fgsel"+System.currentTimeMillis()+".png";
					if(((pubapplication) this.getApplication()).Bitmaptofile_png(((pubapplication) this.getApplication()).c_pub_cur_main_bitmap, tmp_oldpic_name, 100)){
						((pubapplication) this.getApplication()).c_cur_tphz_url=tmp_oldpic_name;
						((pubapplication) this.getApplication()).c_cur_tphz_w=((pubapplication) this.getApplication()).c_pub_cur_main_bitmap.getWidth();
						((pubapplication) this.getApplication()).c_cur_tphz_h=((pubapplication) this.getApplication()).c_pub_cur_main_bitmap.getHeight();
						tmppic_list.add(tmp_oldpic_name);   //把新加的图片加入到list
						mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+tmp_oldpic_name+"','"+((pubapplication) this.getApplication()).c_cur_tphz_w+"','"+((pubapplication) this.getApplication()).c_cur_tphz_h+"');");
						loadwebpz(1000);
						btn_hbptview_thpic.setVisibility(View.GONE);
					}else{
						((pubapplication) this.getApplication()).showpubToast("图片抠图失败，请稍等试试.");
					}
					// The shared bitmap is recycled whether or not saving succeeded.
					picrecycle();
				}else{
					((pubapplication) this.getApplication()).showpubToast("图片加载失败，请稍等试试.");
				}
			}
			break;
    	case 1016://本地抠图
			if (resultCode == RESULT_OK) {
				c_tmp_isyouedit_flag=true;
    			images = data.getStringArrayListExtra("select_result");
				if(images.size()>0){
					int tmp_go_fs=2;
					Intent tmp_sp_qpimgkt = new Intent(HBPTView.this, QPimgkt.class);
					Bundle tmp_bundle_qpimgkt = new Bundle();
					tmp_bundle_qpimgkt.putInt("c_go_fs", tmp_go_fs);
					tmp_bundle_qpimgkt.putString("c_go_url", images.get(0));
					tmp_sp_qpimgkt.putExtras(tmp_bundle_qpimgkt);
					startActivityForResult(tmp_sp_qpimgkt,1015);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout); 
				}else{
					((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_imgloaderror));
				}
    		}
			break;
    	case 1017://拍照 本地图片
			if (resultCode == RESULT_OK) {
				c_tmp_isyouedit_flag=true;
    			images = data.getStringArrayListExtra("select_result");
	    		if(images.size()>0){
					c_tmp_sel_pic=images.get(0);
					mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+images.get(0)+"');");
					loadwebpz(1000);
					loadshowFrameImagelayout.setVisibility(View.GONE);
					// The picture overlay is created and its data loaded only once; later returns
					// just make it visible.
					if(flay_hbptview_sylist==null){
						tptxinit(); //初始化图片悬浮层
						load_Thread(7,0,"","","","",1+"");
					}
					flay_hbptview_sylist.setVisibility(View.VISIBLE);
					btn_hbptview_thpic.setVisibility(View.GONE);
	    		}else{
					((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_imgloaderror));
				}
			}
			break;
		case 2001://选择音乐返回
			if (resultCode == RESULT_OK&&((pubapplication) this.getApplication()).c_cur_web_imgurl.length()>1) {
				cur_mp3_url=((pubapplication) this.getApplication()).c_cur_web_imgurl;
				// Only local music is copied; remote http or https addresses are played as they
				// are.
				if(cur_mp3_url.indexOf("http://")!=0&&cur_mp3_url.indexOf("https://")!=0){
					//本地音乐复制到缓存目录
					String tmp_mp3_name=MD5.getMD5(cur_mp3_url)+".mp3";
					String tmp_mp3_path=((pubapplication) this.getApplication()).VIDEO_TEMP_MYPATH;
					File tmp_mp3_file=new File(tmp_mp3_path,tmp_mp3_name);
					if(tmp_mp3_file.exists()){
						cur_mp3_url=tmp_mp3_file.getAbsolutePath();
					}else if(((pubapplication) this.getApplication()).copyFile(cur_mp3_url,tmp_mp3_path+tmp_mp3_name)){
						cur_mp3_url=tmp_mp3_path+tmp_mp3_name;
					}
				}
				initmp3data(cur_mp3_url);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	// 2003 asks for the camera and opens the selector with camera enabled; 2004 asks for file
    	// access and goes on to readscpic. Only the first result is checked.
    	if(requestCode==2003||requestCode==2004){//调用相机或读取文件
    		if(grantResults.length>0&& grantResults[0]==PackageManager.PERMISSION_GRANTED){
    			c_cur_ischunqx=true;
    			((pubapplication) this.getApplication()).addsdquanxian(1);
    			if(requestCode==2003){
	    			ImageSelector.builder()
        			.useCamera(true)
        			.setSingle(true)
        			.canPreview(false)
        			.start(this, 1005);
    			}else{
    				readscpic();
    			}
    		}else{
    			c_cur_ischunqx=false;
    			((pubapplication) this.getApplication()).showExceptionDialog(HBPTView.this);
    		}
    	}
	}
	//按键处理
  	@Override
  	public boolean onKeyDown ( int keyCode , KeyEvent event )
  	{
  		// Back is routed to closepub; returning false for every key leaves other key handling to
  		// the system.
  		if(keyCode == KeyEvent.KEYCODE_BACK ){
  			closepub();
  		}
  		return false ;
  	}
	//**********************************************************************
	@Override  
    protected void onResume() {
		// Background music is paused when the screen resumes or pauses, but only when a template
		// picture is set.
		if(c_cur_ptmb_pic.length()>0&&cur_mp3play!=null){
			cur_mp3play.pauseMusic();
		}
        super.onResume(); 
        MobclickAgent.onResume(this);
    }  
	@Override  
    protected void onPause() { 
		if(c_cur_ptmb_pic.length()>0&&cur_mp3play!=null){
			cur_mp3play.pauseMusic();
		}
        super.onPause(); 
        MobclickAgent.onPause(this);
    }  
  //**********************************************************************
}
