/*
 * Screen whose menu entries are shown or hidden according to feature tokens held by the
 * application object, and which opens web pages from them. onCreate sets up the window, installs
 * strict-mode checks, adds a hidden full-screen loading overlay and wires the click handlers. The
 * web-opening helpers share that overlay: each shows it before starting a web activity and hides
 * it one second later through closeloadshowpar. The current user, base URLs and network state are
 * read from the application object, which is cast to pubapplication on every use.
 */
package com.ixvevio.qpqj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class FindView extends LanBaseActivity {

    /**
     * Loading overlay; it is created in onCreate, and closeloadshowpar must only be called after
     * that.
     */
    private View loadshowFramelayout = null;     	 	/*全屏等待*/
	LinearLayout lay_findview_foot_wz;
	LinearLayout lay_findview_foot_my;
	LinearLayout lay_findview_foot_fx;
	LinearLayout lay_findview_foot_mp;
	ImageView img_findview_card_hint;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This must run before setContentView, since window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);/*去Title标题栏*/
		super.onCreate(savedInstanceState);

		setContentView(R.layout.findview);

		// On this thread, disk reads, disk writes and network access are only logged, not fatal.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.detectDiskReads()
		.detectDiskWrites()
		.detectNetwork()
		.penaltyLog()
		.build(); 
		StrictMode.setThreadPolicy(policy); 

		// penaltyDeath makes a leaked SQLite object end the whole process, not just write a log
		// line.
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
		.detectLeakedSqlLiteObjects() 
		.penaltyLog() 
		.penaltyDeath()
		.build(); 
		StrictMode.setVmPolicy(vmpolicy);
		
		
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.findview_RLayout);
		// It is added as the last child with full width and height so that, when visible, it
		// covers the rest of the layout.
		layout.addView(loadshowFramelayout,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		
		 //地址采集
		LinearLayout lay_findview_dztp = (LinearLayout)findViewById(R.id.lay_findview_dztp); 
		// The flag string holds pipe-wrapped tokens, so matching "|dz|" avoids hits inside longer
		// tokens; this entry shows when either "|dz|" or "|qwt|" is present.
		if (((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|dz|")<0 
				&& ((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|qwt|")<0){
			lay_findview_dztp.setVisibility(View.GONE);
		}else{
			lay_findview_dztp.setVisibility(View.VISIBLE);
		}

		//全网通_mp
		LinearLayout lay_findview_qwtp =  (LinearLayout)findViewById(R.id.lay_findview_qwtp);   
		// This entry needs "|qwt|" alone, so a flag string with only "|dz|" shows the entry above
		// but hides this one.
		if (((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|qwt|")>=0){
			lay_findview_qwtp.setVisibility(View.VISIBLE);
		}else{
			lay_findview_qwtp.setVisibility(View.GONE);
		}
		
		
		lay_findview_qwtp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty user string means nobody is logged in, so a toast is shown instead of
				// opening the page.
				if (((pubapplication)getApplication()).c_pub_cur_user.length()>0){
					String c_pub_cur_webmain_qwt = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
					// An empty per-user base falls back to the default domain.
					if (c_pub_cur_webmain_qwt.length()==0) {
						c_pub_cur_webmain_qwt = ((pubapplication)getApplication()).c_pub_webdomain_m;
					}   
					// With base B, path P, app name N and user U, the URL becomes
					// B+P+"?c_app=aN&user=U".
					c_pub_cur_webmain_qwt=c_pub_cur_webmain_qwt+ ((pubapplication)getApplication()).c_wyx_mpmob_qwtp+"?c_app=a"+FindView.this.getResources().getString(R.string.name_lm)+"&user="+((pubapplication)getApplication()).c_pub_cur_user;
					callopenweb(c_pub_cur_webmain_qwt,0,0,"","","",0);
				}else{
					((pubapplication)getApplication()).showpubToast("请先登录注册！");
				}
			}
		});
		
		/*点击返回当前窗口界面*/
		ImageView img_findview_return = (ImageView)findViewById(R.id.img_findview_return);
		img_findview_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent =new Intent(FindView.this,Qpqjmain.class);
				Bundle bundle =new Bundle();
				bundle.putString("c_in_type","");
				bundle.putString("c_in_value","");
				intent.putExtras(bundle);
				// REORDER_TO_FRONT brings an existing Qpqjmain instance forward instead of
				// stacking a new one, and the empty extras are what it receives.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);/*确保切换不会创建新的*/
				startActivity(intent);
				}
		});
    }
    
    
    /*打开链接*/
    private void callopenwebtwo(String in_c_url){
		String tmp_c_url=in_c_url;
		// When the network is unavailable, only the net_message toast is shown and nothing is
		// started.
		if (((pubapplication)getApplication()).isNetworkAvailable()){
			closeloadshowpar(true);
			Intent intent =new Intent();
			intent.setClass(FindView.this,QPwebtwo.class);
			Bundle bundle =new Bundle();
			bundle.putString("c_cur_url",tmp_c_url);
	 		// All user, area and share fields are sent empty or zero; only the URL carries data.
	 		bundle.putString("c_cur_user","");
	 		bundle.putString("c_cur_username","");
	 		bundle.putString("c_cur_userpic","");
	 		bundle.putString("c_cur_usersex","");			
			bundle.putString("c_cur_area","");
			bundle.putString("c_cur_areaname","");
			bundle.putString("c_cur_wzgrade","0");
	 		bundle.putInt("c_share",0);
	 		bundle.putString("c_share_pic","");
	 		bundle.putInt("c_share_sort",0);
	 		bundle.putInt("c_share_ms",0);
			intent.putExtras(bundle);
			startActivity(intent);
	        closeloadshowpar(false);
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
    }
    
    
    /*打开网页，传递缩放与分享参数*/
    private void callopenweb(String in_c_url,int zoom,int share,String pic,String name,String text,int ismymq){
		String tmp_c_url=in_c_url;
		if (((pubapplication)getApplication()).isNetworkAvailable()){
			   closeloadshowpar(true);
				Intent intent =new Intent();
				intent.setClass(FindView.this,webmain.class);
				Bundle bundle =new Bundle();
		 		bundle.putInt("c_zoom",zoom);
		 		bundle.putInt("c_share",share);
				bundle.putString("c_cur_url",tmp_c_url);
				// The pic argument is stored under the key c_share_url, not under a picture key.
				bundle.putString("c_share_url",pic);
				bundle.putString("c_share_name",name);
				bundle.putString("c_share_text",text);
				intent.putExtras(bundle);
				startActivity(intent);
		        closeloadshowpar(false);
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
    }
    
    
    /*显示载入界面，或延时隐藏*/
    private void closeloadshowpar(boolean tmp_loadshow){
    	boolean c_loadshow=tmp_loadshow;
    	if (c_loadshow){
    		loadshowFramelayout.setVisibility(View.VISIBLE);
    	}else{
			// new Handler() binds to the calling thread's looper, here the main thread, so the
			// hide runs on the UI thread.
			Handler mhandler = new Handler(); 
			// The one-second delay keeps the overlay visible while the started activity comes up.
			mhandler.postDelayed(new Runnable() {
				public void run() {
			 		loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
    	}
    }
    
    
	 /*登记页面统计开始*/
    @Override
	 protected void onResume() {
		 super.onResume();
		 // Umeng page statistics need onResume and onPause paired, so both calls sit next to the
		 // matching lifecycle call.
		 MobclickAgent.onResume(this);
	 }
	 @Override
	 protected void onPause() {
	     super.onPause();
	     MobclickAgent.onPause(this);
	 }
	 /*登记页面统计结束*/   
	 
	 
	/**
	 * 销毁调用
	 */
	@Override
 	protected void onDestroy() {
		super.onDestroy();
	}
	
 
	
}
