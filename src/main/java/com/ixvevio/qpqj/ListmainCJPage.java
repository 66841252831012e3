/*
 * Shows a grid of pages fetched from a server and lets the user pick one, saving the choice to the
 * "Hlcj_Page" shared preferences and finishing with RESULT_OK. onCreate reads the caller's extras,
 * then onInit builds the views. It either reuses XML cached on the Application object or calls
 * load_Thread, which downloads on a worker thread and posts the result to load_handler.
 * refreshcjpagelistview then parses that XML into CJPageAdapter. Pull-to-refresh goes through
 * onSnapToTop and pull_mHandler, which empties the cache, reloads, and resets the header one
 * second later. A tap on a grid cell sends message 9 back to load_handler, which shows the
 * confirmation dialog.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ListmainCJPage extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
	
	/**
	 * Message codes for pull_mHandler only. MSG_LOADING starts a reload and MSG_LOADED resets the
	 * pull header.
	 */
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;	
	/**
	 * Created during field initialisation on the UI thread, so handleMessage runs on the main
	 * looper and may touch views.
	 */
	private Handler pull_mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING:
				((pubapplication) getApplication()).c_cur_tmp_webcjpagexml = "";
				load_Thread(1, 1, "", "1");		//加载数据
				// A fixed 1000 ms timer. The header reset is not tied to the request finishing;
				// the grid itself is refreshed separately when load_handler receives message 1.
				this.sendEmptyMessageDelayed(MSG_LOADED, 1000);
				break;
			case MSG_LOADED:
				pull_dataloaded();
				break;
			}
		}
	};		

	private PullRefreshLayout mPullLayout;
	private TextView mActionText;
	private View mActionImage;
	private  TextView mTimeText;
	private View mProgress;
	/**
	 * True from onSnapToTop until pull_dataloaded. While set, further snaps are ignored and the
	 * pull-in/pull-out label animations are suppressed.
	 */
	private boolean mInLoading;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	
	private View loadshowFramelayout = null;	
	
	/**
	 * Kept apart from the codes 1 and 9 that load_handler also handles.
	 */
	private final int MSG_LOADBK = 99;
	
	private CJPageAdapter adapter;
	
	GridView mListView;
	FrameLayout flay_listmaincj_nodata;
    RelativeLayout rlay_listmaincj_footer;
    
    //传入的变量
    private String c_afferent_hlid="",c_afferent_cjid="",c_afferent_type="",c_afferent_yycjid="";
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmaincj);
        
        // The thread policy only logs disk and network access on the main thread. The VM policy
        // below crashes the process when a leaked SQLite object is detected, because of
        // penaltyDeath.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
        StrictMode.setVmPolicy(vmpolicy);
        
        // With no logged-in user, the login screen is opened and this activity is asked to finish.
        if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {       	
    		Intent intent=new Intent();
    		intent.setClass(ListmainCJPage.this, UserLogin.class);
    		startActivity(intent);
    		finish();          		
        }   
        
        // The caller must put the c_go_* keys into the Intent extras; getString returns null for
        // any key that is absent.
        Bundle b = getIntent().getExtras();
        c_afferent_hlid=b.getString("c_go_hlid");
        c_afferent_type=b.getString("c_go_type");
        c_afferent_cjid=b.getString("c_go_cjid");
        c_afferent_yycjid=b.getString("c_go_yycjid");
               
        onInit();
    }

    private void onInit() { 
        RelativeLayout ucRelativeLayout =(RelativeLayout)findViewById(R.id.listmaincj_RLayout);
        // The loading overlay is added on top of the whole layout with -1, -1 (MATCH_PARENT) and
        // stays hidden until closeloadshowpar(true).
        loadshowFramelayout= super.getLayoutInflater().inflate(R.layout.loadshow, null);
        ucRelativeLayout.addView(loadshowFramelayout,-1,-1);   
        loadshowFramelayout.setVisibility(View.GONE); 
    	LinearLayout lays=(LinearLayout) findViewById(R.id.lay_listmaincj_sort);
    	lays.setVisibility(View.GONE);
    	flay_listmaincj_nodata=(FrameLayout)findViewById(R.id.flay_listmaincj_nodata);
    	flay_listmaincj_nodata.setVisibility(View.GONE);
    	((TextView) findViewById(R.id.txt_listmaincj_nodata)).setText("暂时没有页面");
    	rlay_listmaincj_footer=(RelativeLayout)findViewById(R.id.rlay_listmaincj_footer);
    	rlay_listmaincj_footer.setVisibility(View.GONE);    	    	
        //标题显示	
    	TextView title_hlclist = (TextView) findViewById(R.id.txt_listmaincj_title);
        //设置当前标题
        title_hlclist.setText(getResources().getString(R.string.nav_add)+getResources().getString(R.string.nav_page));
        // TOP_SHOW_HEIGHT is a static shared by every PullRefreshLayout, so it is set here and set
        // again in onResume in case another screen changed it.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout)findViewById(R.id.pull_container_listmaincj);
		// The activity receives both the pull actions (snap, pull out/in) and the state changes.
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		// These ids refer to the progress spinner and arrow icon inside the pull header layout.
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_down);
        ImageView img_hlclist=(ImageView) findViewById(R.id.img_listmaincj_return);
        img_hlclist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {            	
            	finish();            	       	
            }
        }); 
        
        RelativeLayout img_add=(RelativeLayout) findViewById(R.id.ray_listmaincj_add);
        // INVISIBLE rather than GONE, so the add button keeps its space in the title bar.
        img_add.setVisibility(View.INVISIBLE);
        
        mListView = (GridView) findViewById(R.id.lview_listmaincj);    
        adapter = new CJPageAdapter(this,mListView,(pubapplication)getApplication());
        mListView.setAdapter(adapter);        
        //有缓存数据时直接显示,否则从网络读取
        if (((pubapplication) getApplication()).c_cur_tmp_webcjpagexml.length()==0) {
        	// The cache is a field of the Application object, so it outlives this activity; a
        	// later visit shows it without a request until a pull-to-refresh renews it.
        	load_Thread(1,1,"","1");
	    }else{
	    	refreshcjpagelistview(((pubapplication) getApplication()).c_cur_tmp_webcjpagexml);
	    }
    }

    /**
     * Must run on the UI thread; it is called from onInit and from load_handler. It rebuilds the
     * adapter from scratch, shows the no-data panel when parsing returns false, and hides the
     * footer and overlay.
     */
    private void refreshcjpagelistview(String tmp_xmla){
    	flay_listmaincj_nodata.setVisibility(View.GONE);
    	adapter.clean();
		// Returns false when date_count is "0" or on any parse error, which includes the empty
		// string left by a failed request.
		if (!webhlpagedatatoxml(tmp_xmla,"20",adapter)) {
			flay_listmaincj_nodata.setVisibility(View.VISIBLE);        				
		}
		adapter.notifyDataSetChanged();
		rlay_listmaincj_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
		// MSG_LOADBK makes closeloadshowpar(false) hide the overlay once more after a one-second
		// delay.
		Message msg_to = new Message();
        msg_to.what = MSG_LOADBK;
        load_handler.sendMessage(msg_to);
    }
  
    /**
     * Used when the type is "2". It POSTs lb=5, the user, the yycjid and zjzt=1 with two MD5
     * signatures. A response of "http_error_400" (any case) or any exception yields "".
     */
    private String readwebmbpagedata(){
    	String c_cjresult = "";
    	String c_user = ((pubapplication) getApplication()).c_pub_cur_user;    	
		Map<String,String> rawParams = new HashMap<String,String>();
		try {
			// The first signature hashes a fixed prefix plus the user name; the second also
			// appends the yycjid. The server sees only the hashes.
			String mw_ac = MD5.lowMD5("SIGN_SALT_PLACEHOLDER_A"+c_user);
			String mw_ac2 = MD5.lowMD5("SIGN_SALT_PLACEHOLDER_B"+c_user+c_afferent_yycjid);
			rawParams.put("lb","5");
			rawParams.put("user",c_user);
			rawParams.put("cjid",c_afferent_yycjid);
			rawParams.put("zjzt","1");
			rawParams.put("sign",mw_ac);
			rawParams.put("sign2",mw_ac2);
			String c_cur_wzshow_domain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
			// An empty show domain falls back to the application's default mobile domain before
			// the path is appended.
			if (c_cur_wzshow_domain.length()==0) {
				c_cur_wzshow_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			String tmp_result=pubfunc.sendPostRequest(c_cur_wzshow_domain+((pubapplication) getApplication()).c_read_wyx_mbxml, rawParams, "utf-8", 6);
			if(!tmp_result.equalsIgnoreCase("http_error_400")) c_cjresult=tmp_result;
		}catch(Exception p) {
		}
		rawParams.clear();
    	return c_cjresult;
    }
    
    /**
     * Used for every type other than "2". It POSTs c_lb=47 with hlid, yycjid, app tag, a
     * millisecond timestamp and two signatures, and returns "" on "http_error_400" or any
     * exception.
     */
    private String readwebhlpagedata(){
    	String xmldata = "";
		Map<String,String> rawParams = new HashMap<String,String>();
		try {
			// The first signature hashes a prefix plus the current GetNowDate(1) string; that same
			// string is also sent as c_acdate.
			String c_ne_sign = MD5.lowMD5("SIGN_SALT_PLACEHOLDER_C"+((pubapplication) getApplication()).GetNowDate(1));
			// The concatenation order is prefix, hlid, yycjid, "a"+name_lm, then the user. The
			// same values go out as separate parameters below.
			String tmp_val = "SIGN_SALT_PLACEHOLDER_D"+c_afferent_hlid+c_afferent_yycjid+"a"+getResources().getString(R.string.name_lm)+((pubapplication) getApplication()).c_pub_cur_user;
			String c_ne_sign_other = MD5.lowMD5(tmp_val);
			rawParams.put("c_lb","47");
			rawParams.put("c_uid",((pubapplication) getApplication()).c_pub_cur_user);
			rawParams.put("c_hlid",c_afferent_hlid);
			rawParams.put("c_yyid",c_afferent_yycjid);
			rawParams.put("c_app","a"+getResources().getString(R.string.name_lm));
			rawParams.put("c_sjc",""+System.currentTimeMillis());
			rawParams.put("c_ac",c_ne_sign);
			rawParams.put("c_ac2",c_ne_sign_other);
			rawParams.put("c_acdate",((pubapplication) getApplication()).GetNowDate(1));
			String c_cur_wzshow_domain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
			if (c_cur_wzshow_domain.length()==0) {
				c_cur_wzshow_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			String tmp_result=pubfunc.sendPostRequest(c_cur_wzshow_domain+((pubapplication) getApplication()).c_read_pubxml_url, rawParams, "utf-8", 6);
			if(!tmp_result.equalsIgnoreCase("http_error_400")) xmldata=tmp_result;
		}catch(Exception p) {
		}
		rawParams.clear();
    	return xmldata;
    }
    
	/**
	 * Appends one sort-17 model per accepted <lists> element. It returns true even if no element
	 * is accepted, as long as date_count is not "0".
	 */
	private boolean webhlpagedatatoxml(String tmp_xmla,String tmp_lb,CJPageAdapter adapters) {
		boolean result = true;
		try {
	    	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    	// Entity references stay as reference nodes in the tree instead of being replaced by
	    	// their text.
	    	dbf.setExpandEntityReferences(false);
	    	DocumentBuilder db = dbf.newDocumentBuilder();
	    	// getBytes() uses the platform default charset, which is UTF-8 on Android.
	    	ByteArrayInputStream bis = new ByteArrayInputStream(tmp_xmla.getBytes());
	    	Document document =db.parse(bis);
	    	Element root = document.getDocumentElement();
	    	// date_count must exist and have a text child; otherwise an exception is thrown,
	    	// caught below, and the method returns false.
	    	Element el_msg = (Element) root.getElementsByTagName("date_count").item(0);
	    	Node node_msg = el_msg.getFirstChild();
	    	String tmp_msg = node_msg.getNodeValue();
	    	
	    	// Only the exact text "0" (any case) means no data; any other value, numeric or not,
	    	// goes on to read the lists.
	    	if (!tmp_msg.equalsIgnoreCase("0")) {
		    	String tmp_list_id = "";
				String tmp_list_title = "";
				String tmp_list_kyjf = "";
				String tmp_list_isfx = "";
				String tmp_list_isfs = "";

				String tmp_list_pic = "";
	    	
				//显示结果在此处理	    		
		    	NodeList books = root.getElementsByTagName("lists");        
		    	if (books.getLength()>0) {
		    		// A <lists> element missing any expected child throws and ends the loop with
		    		// false. Models already added stay in the adapter, so they show together with
		    		// the no-data panel.
		    		for (int i=0; i < books.getLength(); i++) {		       
		    			Element element = (Element) books.item(i);                
		    			// Template pages use the c_page* tag set; the other branch uses c_id,
		    			// c_title, c_thgz, c_pic, c_pagenum, c_pageyy and c_flag.
		    			if (c_afferent_type.equalsIgnoreCase("2")) {
		    				tmp_list_id = element.getElementsByTagName("c_pageid").item(0).getFirstChild().getNodeValue();
							tmp_list_title = element.getElementsByTagName("c_pagetitle").item(0).getFirstChild().getNodeValue();
							tmp_list_pic = element.getElementsByTagName("c_pagepic").item(0).getFirstChild().getNodeValue();
							tmp_list_isfx = element.getElementsByTagName("c_pagenum").item(0).getFirstChild().getNodeValue();
							String tmp_list_isfxzc = element.getElementsByTagName("c_pageold").item(0).getFirstChild().getNodeValue();
							tmp_list_isfs = element.getElementsByTagName("c_pageflag").item(0).getFirstChild().getNodeValue();
							// A page is kept only when c_pagenum equals c_pageold. For example,
							// "3" and "3" adds a page titled "第3页" when its title is "0", while
							// "3" and "2" skips the element.
							if (tmp_list_isfx.equalsIgnoreCase(tmp_list_isfxzc)) {
								if (tmp_list_title.equalsIgnoreCase("0")) {
									tmp_list_title = "第"+tmp_list_isfx+"页";
								}
								// Template pages never carry a kyjf value.
								tmp_list_kyjf ="";
								// A picture value of "0" becomes the application's default image
								// path, which getView then loads through Glide if it is longer
								// than two characters.
								if (tmp_list_pic.equalsIgnoreCase("0")) tmp_list_pic = ((pubapplication) getApplication()).c_pic_default_noimg;
								// 17 is the only sort value getView renders.
								adapters.addHLPageListView(17,tmp_list_id,tmp_list_title,tmp_list_kyjf,tmp_list_pic,tmp_list_isfx,tmp_list_isfs);
							}
						}else{
							tmp_list_id = element.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();		//id
							tmp_list_title = element.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();//title
							tmp_list_kyjf = element.getElementsByTagName("c_thgz").item(0).getFirstChild().getNodeValue();//kyjf
							tmp_list_pic = element.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
							tmp_list_isfx = element.getElementsByTagName("c_pagenum").item(0).getFirstChild().getNodeValue();
							String tmp_list_isfxzc = element.getElementsByTagName("c_pageyy").item(0).getFirstChild().getNodeValue();
							tmp_list_isfs = element.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
							// Same rule as above: c_pagenum must equal c_pageyy, and a "0" title
							// becomes "第N页".
							if (tmp_list_isfx.equalsIgnoreCase(tmp_list_isfxzc)) {
								if (tmp_list_title.equalsIgnoreCase("0")) {
									tmp_list_title = "第"+tmp_list_isfx+"页";
								}
								// A kyjf of "0" is stored as an empty string.
								if (tmp_list_kyjf.equalsIgnoreCase("0")) tmp_list_kyjf ="";
								if (tmp_list_pic.equalsIgnoreCase("0")) tmp_list_pic = ((pubapplication) getApplication()).c_pic_default_noimg;
								adapters.addHLPageListView(17,tmp_list_id,tmp_list_title,tmp_list_kyjf,tmp_list_pic,tmp_list_isfx,tmp_list_isfs);
							}
			    		}
	
		    		}
		    	}            
	    	}else{        		
				result = false;
			}
		}catch(Exception e) {
			result = false;
		}
		return result;
	}  
	
	/**
	 * tmp_lb becomes the message code; only 1 performs a fetch, and other values post an empty
	 * message. showLoading 1 shows the overlay first. Without a network only a toast appears: no
	 * thread, no message, and the cache is left as it is.
	 */
	private void load_Thread(final int tmp_lb,final int showLoading,final String gopage,final String page) {
	    if (((pubapplication) getApplication()).isNetworkAvailable()) {
	    	if (showLoading==1) closeloadshowpar(true);
	    	new Thread(new Runnable() {
        		@Override
        		public void run() {
        			// The worker thread prepares a Looper and quits it before calling loop(), so
        			// loop() returns and the thread ends.
        			Looper.prepare();        	
        			Message msg_result = new Message();
        			msg_result.what = tmp_lb;
        			Bundle bl = new Bundle();
        			
        			String tmp_result="";
        			// Each request is retried once when it returns "". The final value, possibly
        			// still "", replaces the shared cache.
        			if (tmp_lb==1) {
            			if (c_afferent_type.equalsIgnoreCase("2")) {
            				tmp_result = readwebmbpagedata();
            				((pubapplication) getApplication()).c_cur_tmp_webcjpagexml = tmp_result;
            				//读取失败时重试一次
            				if (((pubapplication) getApplication()).c_cur_tmp_webcjpagexml.length()<1) ((pubapplication) getApplication()).c_cur_tmp_webcjpagexml = readwebmbpagedata();				
            			}else{
            				tmp_result = readwebhlpagedata();
            				((pubapplication) getApplication()).c_cur_tmp_webcjpagexml = tmp_result;
            				if (((pubapplication) getApplication()).c_cur_tmp_webcjpagexml.length()<1) ((pubapplication) getApplication()).c_cur_tmp_webcjpagexml = readwebhlpagedata();
            			};
            			// The cache value, not tmp_result, is sent, so the retry's result is what
            			// the list shows.
            			bl.putString("msg_a",((pubapplication) getApplication()).c_cur_tmp_webcjpagexml);
        				msg_result.setData(bl);
            		}
                	// load_handler lives on the main looper, so the parse and view updates in
                	// refreshcjpagelistview run on the UI thread.
                	load_handler.sendMessage(msg_result);//通知
    				Looper.myLooper().quit();
    				Looper.loop();
        		}
    	     }).start();
	    } else {
	    	((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
	    }
	}  
	
	/** 显示或隐藏加载的信息 */
    private void closeloadshowpar(boolean orgflag) {
		// true shows the overlay at once; false hides it after 1000 ms through a Handler on the
		// calling thread, which here is the main thread.
		if (orgflag) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler removeHandler = new Handler();
    		removeHandler.postDelayed(new Runnable() {
    	         @Override
    	         public void run() {  	        	 
    	        	 loadshowFramelayout.setVisibility(View.GONE);
    	         }
    		}, 1000);
		}
	}
     
    /**
     * Dispatches results on the UI thread: 1 rebuilds the grid, 9 asks the user to confirm a page,
     * and MSG_LOADBK hides the overlay.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	 int msgId = msg.what;
        	 switch (msgId) {
        	 	case 1:
        	 		//刷新列表
        	 		String tmp_xmla = msg.getData().getString("msg_a");	//xml
        	 		refreshcjpagelistview(tmp_xmla);
        	 		break;
        	 	case 9:
        	 		//确认添加该页
        	 		String pageNum = msg.getData().getString("msg_a");
        	 		final String tmp_xmlb = msg.getData().getString("msg_b");
        	 		final String tmp_xmlc = msg.getData().getString("msg_c");
        	 		final String tmp_xmld = msg.getData().getString("msg_d");
        	 		AlertDialog.Builder builder = new AlertDialog.Builder(ListmainCJPage.this);
    				builder.setTitle(R.string.hint_title).setMessage("请确认要添加该页(第"+pageNum+"页)吗？").setPositiveButton(ListmainCJPage.this.getResources().getString(R.string.queren_btn),	new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog, int which) {
    						//赋值操作主要是对共享数据的操作
    						SharedPreferences.Editor ed=null;											
    						// Mode 0 is MODE_PRIVATE. commit writes synchronously and returns
    						// whether it succeeded.
    						ed=ListmainCJPage.this.getSharedPreferences("Hlcj_Page",0).edit();
							ed.putString("page_num", tmp_xmld);
							ed.putString("page_pic", tmp_xmlb);	
							ed.putString("page_flag", tmp_xmlc);
							// RESULT_OK is set only after a successful write. The activity
							// finishes either way, so a failed write returns the default
							// RESULT_CANCELED.
							if (ed.commit()) {
								ListmainCJPage.this.setResult(RESULT_OK);
							}
							ListmainCJPage.this.finish();								
    					}
    				}).setNegativeButton(ListmainCJPage.this.getResources().getString(R.string.quxiao_btn),
    					new DialogInterface.OnClickListener() {
    						// Cancel does nothing beyond the dialog's default dismissal.
    						@Override
    						public void onClick(DialogInterface dialog, int which) {
    					}
    				}).create().show();  
        	 		break;
        	 	case MSG_LOADBK:
        	 		closeloadshowpar(false);
        	 		break;
        	 } 
        }
    };
	
	@Override
    protected void onResume() {
	// Restores the shared static header height in case another screen changed it while this one
	// was paused.
	PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        super.onResume();
        MobclickAgent.onResume(this);           
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the analytics library can time this screen.
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();        
    }
    
	/**
	 * Ends a pull refresh started by onSnapToTop. It re-enables the arrow and hides the spinner.
	 * If the user is still pulling, it shows the release label with the up rotation, otherwise the
	 * pull-down label, and then stamps the time from GetNowDate(2).
	 */
	private void pull_dataloaded() {
		if (mInLoading) {
			mInLoading = false;
			mPullLayout.setEnableStopInActionView(false);
			mPullLayout.hideActionView();
			mActionImage.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);
			if(mPullLayout.isPullOut() ){
				mActionText.setText(R.string.note_pull_refresh);
				mActionImage.clearAnimation();
				mActionImage.startAnimation(mRotateUpAnimation);
			}
			else {
				mActionText.setText(R.string.note_pull_down);
			}
			mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
		}
	}
	
	@Override
	public void onPullOut() {
		// Labels are left unchanged while a refresh is running.
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}

	@Override
	public void onPullIn() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}

	@Override
	public void onShow() {}

	@Override
	public void onHide() {}

	/**
	 * mInLoading is set before MSG_LOADING is sent, so repeated snaps are ignored until
	 * pull_dataloaded clears it.
	 */
	@Override
	public void onSnapToTop() {
		if (!mInLoading) {
			mInLoading = true;
			// Keeps the header visible during the load; pull_dataloaded switches this back off and
			// hides the header.
			mPullLayout.setEnableStopInActionView(true);
			mActionImage.clearAnimation();
			mActionImage.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mActionText.setText(R.string.note_pull_loading);
			pull_mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}

	/**
	 * 页面适配器
	 */
    class CJPageAdapter extends BaseAdapter{

    	/**
    	 * A single holder shared across calls; getView resets it on every row before use.
    	 */
    	ViewHolder list_holder = null;
        private LayoutInflater mInflater;
        private Context mContext;
        private pubapplication mApp;            
        
        /**
         * Filled by addHLPageListView during parsing and emptied by clean before each rebuild.
         */
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        
        public final class ViewHolder{  
            public  ImageView vh_pic;  
            public  TextView vh_title;
            public  FrameLayout vh_flay;
        }  

        public CJPageAdapter(Context context,GridView listView,pubapplication app) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mApp = app;            
        }
        
        public void addHLPageListView(int list_model_sort,String list_model_id,String list_model_title,String list_model_kyjf,String list_model_pic,String list_model_isfx,String list_model_isfs){
        	ListViewModel model = new ListViewModel();  
        	model.list_model_sort = list_model_sort;
        	model.list_model_id = list_model_id;
        	model.list_model_title = list_model_title;
        	model.list_model_pic = list_model_pic;
        	model.list_model_isfx = list_model_isfx;
        	model.list_model_kyjf = list_model_kyjf;
        	model.list_model_isfs = list_model_isfs;
            mModels.add(model);
        }
        
        public void clean(){  
            mModels.clear();  
        } 

        /**
         * Vector.remove throws ArrayIndexOutOfBoundsException for an index outside 0..size-1.
         */
        public void clear(int index){  
            mModels.remove(index);  
        }  
        
        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the end return null; a negative position still reaches
            // Vector.get, which throws.
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, so ids change whenever the list is rebuilt.
            return position;
        }

		@Override  
        public View getView(final int position, View convertView, ViewGroup parent) {
        	final ListViewModel model = mModels.get(position);
        	list_holder = null;        	
            // Only sort-17 models with a non-empty id are bound; any other row returns convertView
            // unchanged.
            if (model.list_model_sort == 17 && model.list_model_id.length()!=0) {
      			if (convertView == null) {
      				list_holder = new ViewHolder();
         			convertView = mInflater.inflate(R.layout.listmainviewcj, null);
         			list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewcj_pic);
         			list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_name);
         			list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewcj_tstb);
         			convertView.setTag(list_holder);  
            	}else{
                	list_holder = (ViewHolder)convertView.getTag();  
            	}
      			// The badge frame is always hidden in this grid.
      			list_holder.vh_flay.setVisibility(View.GONE);
          		list_holder.vh_title.setText(model.list_model_title);
          		
          		//封面图片====
          		if (model.list_model_pic.length()>2) {
          			Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
          		}else{
          			list_holder.vh_pic.setImageResource(R.drawable.no_pic);
          		}		                
            	// The listener is set again on every bind, so a recycled cell always acts on its
            	// current model.
            	list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
      				@Override
      				public void onClick(View view) {
      					// Only pages flagged "1" can be chosen and go to load_handler as message
      					// 9; any other flag shows the qjmore_pagecf notice instead.
      					if (model.list_model_isfs.equalsIgnoreCase("1")) {
      						//发送
      						Message msg_to = new Message();
	    					msg_to.what = 9;
	    					Bundle bl = new Bundle();
	    					bl.putString("msg_a",model.list_model_isfx);
	    					bl.putString("msg_b",model.list_model_pic);
	    					bl.putString("msg_c",model.list_model_isfs);
	    					// The value saved later as page_num depends on the type: the page id
	    					// for templates, the page number otherwise.
	    					if (c_afferent_type.equalsIgnoreCase("2")) {
	    						bl.putString("msg_d",model.list_model_id);
	    					}else{
	    						bl.putString("msg_d",model.list_model_isfx);
	    					}
	    					msg_to.setData(bl);
	    					load_handler.sendMessage(msg_to);
	    				}else{
    						((pubapplication) getApplication()).showpubDialog(ListmainCJPage.this,getResources().getString(R.string.hint_title),getResources().getString(R.string.qjmore_pagecf));
    					}                    				
          			}
          		});
            }
            return convertView;  
        }
    		
    }
}
