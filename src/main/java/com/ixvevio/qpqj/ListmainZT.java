/*
 * Shows a topic-list web page inside a WebView and turns taps in that page into native list
 * screens. onCreate builds the page URL from the launch extras and the application's domain, user,
 * app name and language, then calls onInit, which wires the header buttons, the WebView clients
 * and settings before loading that URL. Links that contain the list-data path are parsed into
 * extras for ListmainPBL, and all other links load in the same WebView. The search button opens
 * SelectHLTag, whose result is read back from shared preferences in onActivityResult.
 */
package com.ixvevio.qpqj;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ListmainZT extends LanBaseActivity{
	WebView wv_listmainzt_main;
	private View loadshowFramelayout =null;
	/**
	 * Sort value and list number passed in as "c_in_sort" and "c_in_lm"; they stay "" and 0 when
	 * the activity starts with no extras.
	 */
	String c_afferent_sort="";
	int c_afferent_lm=0;
	/**
	 * Full page URL built in onCreate; both the first load and the refresh script of the offline
	 * page use it.
	 */
	String c_afferent_url="";
	/**
	 * Substring that marks a link as a request to open a native list, rather than a page to show
	 * in the WebView.
	 */
	String tmp_qjlist_allurl="/cjapi/readdatahelp.php?c_qjlist=all";
	String tmp_dgxclist_allurl="/cjapi/readdatahelp.php?c_dgxclist=all";
	String tmp_xcslist_allurl="/cjapi/readdatahelp.php?c_xcslist=all";
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmainzt);
		
		// Logs disk and network access on the main thread. The VM policy below kills the process
		// when a SQLite object leaks.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()  
		.detectDiskReads().detectDiskWrites().detectNetwork()  
		.penaltyLog().build();  
		StrictMode.setThreadPolicy(policy);  
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()  
		.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();  
		StrictMode.setVmPolicy(vmpolicy);  
		Bundle localBundle = getIntent().getExtras();
		if (localBundle != null) {
			c_afferent_sort=localBundle.getString("c_in_sort");
			c_afferent_lm=localBundle.getInt("c_in_lm");
		}
		// When offline, onInit never runs, so the WebView is never set up and the activity closes
		// after a toast.
		if ((((pubapplication) getApplication())).isNetworkAvailable()){
			// With lm 5 and sort "2", for example, the URL ends in
			// "ztlist.html?specialType=5&c_sort=2", and the user, app and optional language
			// parameters are appended after that.
			c_afferent_url=(((pubapplication) getApplication())).c_cur_wbyzs_domain+"/wxxcxweb/zt/ztlist.html?specialType="+c_afferent_lm+"&c_sort="+c_afferent_sort;
			c_afferent_url+="&c_uid="+(((pubapplication) getApplication())).c_pub_cur_user;
			c_afferent_url+="&c_app=a"+getResources().getString(R.string.name_lm);
			
			if ((((pubapplication) getApplication())).c_cur_language==2){
				c_afferent_url+="&c_lana=2";
			}
			
			onInit();
		}else{
			(((pubapplication) getApplication())).showpubToast(getResources().getString(R.string.net_message));
			finish();
		}
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void onInit() {
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.listmainzt_RLayout);
		// Loading overlay, added over the whole layout and hidden at first. closeloadshowpar
		// toggles it, and that method relies on onInit having created it.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		mainLayout.addView(loadshowFramelayout,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		
		ImageView viewimg_return = (ImageView) findViewById(R.id.img_listmainzt_return);
		viewimg_return.setOnClickListener(new OnClickListener() {public void onClick(View v) {finish();}});
		RelativeLayout viewimg_my = (RelativeLayout) findViewById(R.id.ray_listmainzt_my);
		viewimg_my.setOnClickListener(new OnClickListener() {public void onClick(View v) {
			// An empty user string means nobody is logged in, so the login screen opens instead of
			// the user page.
			if ((((pubapplication) getApplication())).c_pub_cur_user.length()>0){
				Intent intent = new Intent(ListmainZT.this, UserMain.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}else{Intent intent_login = new Intent();intent_login.setClass(ListmainZT.this, UserLogin.class);startActivity(intent_login);}
		}});
		RelativeLayout viewimg_sou = (RelativeLayout) findViewById(R.id.ray_listmainzt_sou);
		viewimg_sou.setOnClickListener(new OnClickListener() {public void onClick(View v) {
			Intent intent= new Intent();
			Bundle bundle=new Bundle();
			intent.setClass(ListmainZT.this, SelectHLTag.class); 
			// Extras for the tag picker: category "0", one item, no preset value. The picker's
			// answer comes back through onActivityResult under RETURN_QJTAG_CODE.
			bundle.putString("c_go_lb","0");
			bundle.putInt("c_go_num",1);
			bundle.putString("c_go_value","");
			intent.putExtras(bundle);
			startActivityForResult(intent, RETURN_QJTAG_CODE);
			overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
		}});
		
		wv_listmainzt_main=(WebView)findViewById(R.id.wv_listmainzt_main);

		wv_listmainzt_main.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for every URL keeps the WebView from navigating by itself. Empty
				// and about:blank links do nothing, list links open a native screen, and every
				// other link is loaded here explicitly.
				if (url != null && url.length()!= 0 && !url.equalsIgnoreCase("about:blank")) {
					if (url.indexOf(tmp_qjlist_allurl)>=0){
						String c_sort="";String c_sortxl="";String c_cynum="";String c_tag="";String c_showtag="";String c_pic="";String c_name="";
						// Each parameter is the text after "name=" up to the next "&", or to the
						// end of the URL. For "...&c_sort=12&c_cynum=5", c_sort becomes "12" and
						// c_cynum becomes "5".
						if (url.indexOf("c_sort=")>=0){c_sort=url.substring(url.indexOf("c_sort=")+7);if (c_sort.indexOf("&")>=0){c_sort=c_sort.substring(0,c_sort.indexOf("&"));}}
						if (url.indexOf("c_sortxl=")>=0){c_sortxl=url.substring(url.indexOf("c_sortxl=")+9);if (c_sortxl.indexOf("&")>=0){c_sortxl=c_sortxl.substring(0,c_sortxl.indexOf("&"));}}
						if (url.indexOf("c_cynum=")>=0){c_cynum=url.substring(url.indexOf("c_cynum=")+8);if (c_cynum.indexOf("&")>=0){c_cynum=c_cynum.substring(0,c_cynum.indexOf("&"));}}
						if (url.indexOf("c_tag=")>=0){c_tag=url.substring(url.indexOf("c_tag=")+6);if (c_tag.indexOf("&")>=0){c_tag=c_tag.substring(0,c_tag.indexOf("&"));}}
						if (url.indexOf("c_showtag=")>=0){c_showtag=url.substring(url.indexOf("c_showtag=")+10);if (c_showtag.indexOf("&")>=0){c_showtag=c_showtag.substring(0,c_showtag.indexOf("&"));}}
						if (url.indexOf("c_pic=")>=0){c_pic=url.substring(url.indexOf("c_pic=")+6);if (c_pic.indexOf("&")>=0){c_pic=c_pic.substring(0,c_pic.indexOf("&"));}}
						if (url.indexOf("c_name=")>=0){c_name=url.substring(url.indexOf("c_name=")+7);if (c_name.indexOf("&")>=0){c_name=c_name.substring(0,c_name.indexOf("&"));}}
						// At least one of sort, sub-sort or tag must be present, or an error toast
						// is shown. Only the tag, show-tag and name are URL-decoded; sort,
						// sub-sort, count and picture are passed on as they were found. The
						// show-tag falls back to the decoded tag.
						if (c_sort.length()>0 || c_sortxl.length()>0 || c_tag.length()>0){
							try {
								if (c_tag.length()>0){c_tag=URLDecoder.decode(c_tag,"UTF-8");}
								if (c_showtag.length()>0){c_showtag=URLDecoder.decode(c_showtag,"UTF-8");}else{c_showtag=c_tag;}
								if (c_name.length()>0){c_name=URLDecoder.decode(c_name,"UTF-8");}
							} catch (UnsupportedEncodingException e) {}
							readztlsit(c_tag,c_showtag,"",c_sort,c_sortxl,c_cynum,c_name,c_pic,"",3);
						}else{(((pubapplication) getApplication())).showpubToast("对不起，参数错误！");}
						
					}else{view.loadUrl(url);}
				}
			return true;
		}
		
		public void onReceivedError(WebView view, int errorCode,
		String description, String failingUrl) {
			// Replaces the failed page with a local offline notice. Tapping it sets
			// window.location back to c_afferent_url, which has been escaped so it can sit inside
			// the script's string literal.
			String myhtml="<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">" +
					"<title>network error</title></head>"+
					"<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}" +
					".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}" +
					".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}" +
					".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>" +
					"<script languate=\"javascript\">function autoRefresh(){window.location=\""+toJsStringContent(c_afferent_url)+"\";}</script>" +
					"<body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，点击刷新</em></div></div></body></html>";
			view.loadDataWithBaseURL("file:///android_asset/", myhtml, "text/html; charset=UTF-8", null,null);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		});
		
		wv_listmainzt_main.setWebChromeClient(new WebChromeClient() {
	    	// The dialog can't be cancelled, so the page's alert is always released through
	    	// confirm.
	    	public boolean onJsAlert(WebView view, String url, String message, final JsResult result){
	    		String title = getResources().getString(R.string.hint_title);
	    		new AlertDialog.Builder(ListmainZT.this)
	    		.setTitle(title)
	    		.setMessage(message)
	    		.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener(){
	    			public void onClick(DialogInterface dialog, int which){
	    				result.confirm();
	    				}}).setCancelable(false).create().show();
	    		return true;}
	    	// Has no setCancelable(false), unlike onJsAlert. Dismissing the dialog by back press
	    	// cancels the page's confirm() call.
	    	public boolean onJsConfirm(WebView view, String url, String message,final JsResult result) {
	            new AlertDialog.Builder(view.getContext()).setTitle(R.string.hint_title).setMessage(message)
	            .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        // Both the Cancel button and the cancel listener resolve the result,
	                        // so the page's confirm() gets an answer on every exit path.
	                        result.confirm();}}).setNeutralButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        result.cancel();}}).setOnCancelListener(new DialogInterface.OnCancelListener() {
	                    public void onCancel(DialogInterface dialog) {
	                        result.cancel();}}).create().show();
	            return true;}});
		
		wv_listmainzt_main.getSettings().setLoadWithOverviewMode(true);
		wv_listmainzt_main.getSettings().setUseWideViewPort(true);  
		wv_listmainzt_main.getSettings().setSupportMultipleWindows(true);  
		wv_listmainzt_main.getSettings().setUseWideViewPort(true);
		wv_listmainzt_main.getSettings().setJavaScriptEnabled(true);
		wv_listmainzt_main.getSettings().setAllowFileAccess(true); 
		wv_listmainzt_main.getSettings().setBuiltInZoomControls(false);
		wv_listmainzt_main.getSettings().setDomStorageEnabled(true); 
		wv_listmainzt_main.getSettings().setGeolocationEnabled(true);
		wv_listmainzt_main.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		
		// Lets an HTTPS page load HTTP resources.
		wv_listmainzt_main.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		
		// The app name and version are appended to the user agent, or to the application's default
		// agent when the WebView reports an empty one, so the server can recognise requests from
		// this app.
		String userAgent=wv_listmainzt_main.getSettings().getUserAgentString();
		if(userAgent.length()==0){userAgent=(((pubapplication) getApplication())).c_moren_webuseragent; }
		userAgent+=" wyxokokok/"+getResources().getString(R.string.version)+",c_app=a"+getResources().getString(R.string.name_lm);
		wv_listmainzt_main.getSettings().setUserAgentString(userAgent);
		
		wv_listmainzt_main.loadUrl(c_afferent_url);
	}
	private static String toJsStringContent(String value) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int p = hex.length(); p < 4; p++) {sb.append('0');}
				sb.append(hex);
			}
		}
		return sb.toString();
	}
	/**
	 * Packs the arguments into the "c_in_*" extras that ListmainPBL reads. The search key is
	 * always empty on this path. The WebView route passes mode 3, while the search result in
	 * onActivityResult passes mode 1.
	 */
	private void readztlsit(String c_tag,String c_showtag,String c_type,String c_sort,String c_sortxl,String c_cynum,String c_name,String c_pic,String c_lana,int c_fs){
		Intent intent = new Intent();
		intent.setClass(ListmainZT.this, ListmainPBL.class);
		Bundle bundle=new Bundle();	
		bundle.putString("c_in_tag",c_tag);
		bundle.putString("c_in_showtag",c_showtag);
		bundle.putString("c_in_soukey","");
		bundle.putString("c_in_pic",c_pic);
		bundle.putString("c_in_type",c_type);
		bundle.putString("c_in_sort",c_sort);
		bundle.putString("c_in_sortxl",c_sortxl);
		bundle.putString("c_in_cynum",c_cynum);
		bundle.putString("c_in_title",c_name);
		bundle.putString("c_in_lana",c_lana);
		bundle.putInt("c_in_fs",c_fs);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * true shows the overlay at once. false hides it one second later on a Handler bound to the
	 * calling thread's looper.
	 */
	private void closeloadshowpar(boolean loadshowtype) {
		if (loadshowtype == true) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
			return;
		}
		Handler handler1 = new Handler();
		Runnable runnable1 = new Runnable() {
			public void run() {
				loadshowFramelayout.setVisibility(View.GONE);
			}
		};
		handler1.postDelayed(runnable1, 1000L);
		return;
	}

	private final int RETURN_QJTAG_CODE=1000;
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, android.content.Intent data) {
		// The picker puts its choice in the "SelectTagText" preferences rather than in the result
		// Intent. A tag_type of "1" marks the text as a free search keyword, and any other value
		// marks it as a tag. The text also becomes the title of the list screen.
		if (requestCode == RETURN_QJTAG_CODE) {
			if (resultCode == RESULT_OK) {String c_tag="";String c_soukey="";
				SharedPreferences sp=getSharedPreferences("SelectTagText",MODE_PRIVATE);
				String tag_type=sp.getString("tag_type", null);
				String tag_text=sp.getString("tag_text", null);
				if (tag_type.equalsIgnoreCase("1")){
					c_soukey=tag_text;
				}else{
					c_tag=tag_text;
				}
				Intent intent = new Intent();
				intent.setClass(ListmainZT.this, ListmainPBL.class);
				Bundle bundle=new Bundle();	
				bundle.putString("c_in_tag",c_tag);
				bundle.putString("c_in_showtag",c_tag);
				bundle.putString("c_in_soukey",c_soukey);
				bundle.putString("c_in_pic","");
				bundle.putString("c_in_type","");
				bundle.putString("c_in_sort","");
				bundle.putString("c_in_sortxl","");
				bundle.putString("c_in_cynum","");
				bundle.putString("c_in_title",tag_text);
				bundle.putString("c_in_lana","");
				bundle.putInt("c_in_fs",1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
		// Runs for every request code, whether or not this activity handled the result.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// These calls pair with MobclickAgent.onPause so the analytics library can time each visit
		// to this screen.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
