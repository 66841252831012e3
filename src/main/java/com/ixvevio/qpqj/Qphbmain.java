/*
 * Runs a home screen that loads server settings, a horizontal strip of template cards and a row of
 * tag shortcuts, and sends taps on its tool and footer buttons to other screens. onCreate builds
 * the views in onInit and then handles an optional jump request passed in the launch extras.
 * Network reads run on worker threads in load_Thread, which post a Message whose what code (3, 20,
 * 23 or 90) load_handler uses to pick a parser on the main thread. The settings reply (20) starts
 * the card load (90) and, if enabled, the tag load (23); their parsers fill MyRecyAdapter and
 * ZtTagAdapter. Flags and cached replies live on the shared pubapplication object, so other
 * screens see and change the same state.
 */
package com.ixvevio.qpqj;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevio.qpqj.recyclegallery.AdapterMeasureHelper;
import com.ixvevio.qpqj.recyclegallery.CardScaleHelper;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("deprecation")
public class Qphbmain extends LanBaseActivity {
	/**
	 * Details of the card tapped last, written by the card click handler in MyRecyAdapter just
	 * before they are copied into the HBPTView extras; until the first tap they stay empty
	 * strings.
	 */
	private String c_sel_tmp_linkid="", c_sel_tmp_hlid="", c_sel_tmp_type="", 
			c_sel_tmp_sort="", c_sel_tmp_xl="", c_sel_tmp_title="", c_sel_tmp_pic="", c_sel_tmp_price="";
	/**
	 * Page size fallbacks; 320 and 486 are also the values the list parsers use when c_pagew or
	 * c_pageh is not numeric.
	 */
	private int c_sel_tmp_pwidth=320, c_sel_tmp_pheight=486;
	/**
	 * Full-screen loading overlay inflated in onInit; it stays null until then, so
	 * closeloadshowpar must not run before onInit has finished.
	 */
	private View loadshowFramelayout=null;
	/**
	 * Jump request read from the launch extras. If the intent has no extras both stay empty, and
	 * onGoInJump then does nothing because every branch needs a value longer than one character.
	 */
	private String c_afferent_type="", c_afferent_value="";
	/**
	 * Comma-separated sort lists; c_tmp_curnewsort is the one sent as the sort argument of the
	 * type-90 card loads.
	 */
	private String c_tmp_curtjsort="1,2,3,4", c_tmp_curhotsort="1,2,3", 
			c_tmp_curnewsort="1,2,3,4,5,8";
	/**
	 * c_cur_pt_fs is the mode handed to readptview: the tool_b button sets it to 6, and
	 * onActivityResult uses whatever value it holds at that point. currentItem is stepped between
	 * 0 and 1 by ViewPagerTask.
	 */
	private int c_cur_pt_fs=1, currentItem=1;
	/**
	 * c_tmp_cur_hlqjflag becomes true once a card list reply has been parsed and added;
	 * c_tmp_cur_dqsjflag becomes true in readloaddata, so the settings handler starts the card
	 * load only on its first successful reply.
	 */
	private boolean c_tmp_cur_hlqjflag=false, c_tmp_cur_dqsjflag=false;	
	/**
	 * Request code that onActivityResult matches before it reads the picked picture list.
	 */
	private final int REQUEST_PIC_CODE = 1007;
	
    /**
     * Double-back-to-exit state. The first back press sets isExit and shows a hint, a press while
     * isExit is still true exits, and the timer task clears isExit 2000 ms after the first press.
     * Both flags are static, so every instance of this screen in the process shares them.
     */
    private static boolean isExit = false;
    /**
     * Set once the timer task has run; onKeyDown checks it so the task is never given to schedule
     * a second time, since a java.util.TimerTask that has already been scheduled cannot be
     * scheduled again.
     */
    private static boolean hasTask = false;	
    /**
     * The Timer runs the task on its own background thread, not on the main thread.
     */
    Timer tExit = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer thread; it only writes the two static flags and touches no views.
            isExit = false;
            hasTask = true;
        }
    };	

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// requestWindowFeature has to be called before setContentView, so the call comes ahead of
    	// both super.onCreate and the layout.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qphbmain);

        // StrictMode in the main thread only logs disk and network use. The VM policy has
        // penaltyDeath, so a leaked SQLite object ends the process.
        StrictMode.setThreadPolicy(new 
	      	  StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
	      	  .penaltyLog().build());
        StrictMode.setVmPolicy(new 
      		  StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());    	
    	
		// getString returns null for a missing key, which is why both values are null-checked
		// before onGoInJump runs.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			c_afferent_type = extras.getString("c_in_type");
			c_afferent_value = extras.getString("c_in_value");
		}
		
	    // onInit must come before onGoInJump: the web jump path calls closeloadshowpar, which uses
	    // loadshowFramelayout, and that view is only created inside onInit.
	    onInit();
		
	    // Both values must be non-null; a present but empty value still gets here and is rejected
	    // inside onGoInJump by its length checks.
	    if (c_afferent_type!=null && c_afferent_value!=null) { 
	    	onGoInJump();	    	
	    }
    }
       
	/**
	 * Builds the screen. It stores the display size, adds the hidden overlay, starts the settings
	 * load, wires every button and creates the card list. The settings load starts before
	 * myGalleryAdapter is created, but its reply is handled on the main thread only after onCreate
	 * has returned, and by then the adapter exists.
	 */
	private void onInit() {		
		//读取手机参数
        DisplayMetrics c_tmp_displayMetrics=new DisplayMetrics();
        // Width and height in pixels are kept on pubapplication so other screens can read them
        // without measuring again.
        getWindowManager().getDefaultDisplay().getMetrics(c_tmp_displayMetrics);    
        ((pubapplication) getApplication()).c_pub_cur_displaymetrics=c_tmp_displayMetrics.widthPixels;
        ((pubapplication) getApplication()).c_pub_cur_displaymetrics_h=c_tmp_displayMetrics.heightPixels;
		//读取加载显示loadshow，默认不显示
		RelativeLayout RLayout = (RelativeLayout) findViewById(R.id.qphbmain_RLayout);
		// The overlay is inflated without a parent and then added with -1, -1 (MATCH_PARENT in
		// both directions), so it covers the whole RelativeLayout while it is visible.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);		

		//读取参数信息
		if (((pubapplication) getApplication()).c_cur_auyouset==0) {
			((pubapplication) getApplication()).c_cur_auyouset=1;
			// The flag goes to 1 before the thread starts, so the onResume that follows onCreate
			// does not start a second settings load. load_Thread puts it back to 0 when there is
			// no network, and the handler does the same when the reply parses to "@error@", so a
			// later onResume can try again.
			load_Thread(20, "", "", "", "","");
		}else {
			// Settings already read by another screen: read them again, since this screen's
			// lists are requested only once they have been parsed.
			load_Thread(20, "", "", "", "","");
		}

		// Opens ListmainQY with a fixed filter. The extras are the same keys and values that
		// jumqyjmblist("", "8", "", "802,808,814,815,816,817,819", "0", 0) would send.
		LinearLayout lay_qphbmain_tool_a=(LinearLayout) findViewById(R.id.lay_qphbmain_tool_a);
		lay_qphbmain_tool_a.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(Qphbmain.this, ListmainQY.class);
    		    Bundle bundle = new Bundle();
    		    bundle.putString("c_in_type", "");
    		    bundle.putString("c_in_tag", "8");
    		    bundle.putString("c_in_soutag", "");
    		    bundle.putString("c_in_xl", "802,808,814,815,816,817,819");
    		    bundle.putString("c_in_yszt", "0");	
    		    bundle.putInt("c_in_flag", 0);		    		   
    		    intent.putExtras(bundle);
    		    startActivity(intent);				
			}
		});
				
		LinearLayout lay_qphbmain_tool_b=(LinearLayout) findViewById(R.id.lay_qphbmain_tool_b);
		lay_qphbmain_tool_b.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
    			// Mode 6 is kept in c_cur_pt_fs, and readptview sends it to PhotoPTView because
    			// the mode is not 4, with a count of 1, a 375 by 375 size and an empty picture
    			// list. onActivityResult later reuses this mode.
    			c_cur_pt_fs=6;
    			readptview(c_cur_pt_fs, 1, 375, 375, "");
			}
		});
		
		LinearLayout lay_qphbmain_tool_c=(LinearLayout) findViewById(R.id.lay_qphbmain_tool_c);
		lay_qphbmain_tool_c.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// indexOf must return more than 0, so "|hyfw|" has to appear after the first
				// character of c_cur_dhcd_flag. Otherwise the FindChaView branch runs, with its
				// title taken from a string resource.
				if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0) {
				
					Intent intent = new Intent(Qphbmain.this, GoodCalView.class);
	        		Bundle bundle = new Bundle();
	        		bundle.putInt("c_in_lb", 1);
	        		bundle.putString("c_in_title", "吉日日历");
	        		intent.putExtras(bundle);
	        		startActivity(intent);

				}else {
					Intent intent = new Intent(); 
					intent.setClass(Qphbmain.this, FindChaView.class);
					Bundle bundle = new Bundle();
	        		bundle.putInt("c_in_lb", 1);
	        		bundle.putString("c_in_title", getResources().getString(R.string.tools_qjrl));
	        		intent.putExtras(bundle);
					startActivity(intent);					
				}				
			}
		});
		
		LinearLayout lay_qphbmain_tool_d=(LinearLayout) findViewById(R.id.lay_qphbmain_tool_d);
		lay_qphbmain_tool_d.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				// Opens the article list with no type or value and a wzsort of "20".
				Intent intent = new Intent(Qphbmain.this, Listmain.class);
        		Bundle bundle = new Bundle();
        		bundle.putString("c_in_type", "");
        		bundle.putString("c_in_value", "");
        		bundle.putString("c_in_wzsort", "20");
        		intent.putExtras(bundle);
        		startActivity(intent);
			}
		});
		
		//主界面
		LinearLayout lay_qphbmain_foot_main=(LinearLayout) findViewById(R.id.lay_qphbmain_foot_main);
		// The listener is empty, so a tap on this footer item is taken and nothing else happens.
		lay_qphbmain_foot_main.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
			}
		});
		
		LinearLayout lay_qphbmain_foot_wa=(LinearLayout) findViewById(R.id.lay_qphbmain_foot_wa);
		lay_qphbmain_foot_wa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				// FLAG_ACTIVITY_CLEAR_TOP means that if Pyqmain is already in this task, the
				// activities above it are finished and it comes to the front instead of a copy
				// being stacked.
				Intent intent = new Intent(Qphbmain.this, Pyqmain.class);
	    		Bundle bundle = new Bundle();
	    		bundle.putInt("c_in_fs", 1);
	    		bundle.putString("c_in_tag", "");
	    		bundle.putString("c_in_atag", "");
	        	bundle.putString("c_in_title", "");
	        	bundle.putString("c_in_glid", "");
	    		intent.putExtras(bundle);  	
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
	    		startActivity(intent);						
			}
		});
		
		LinearLayout lay_qphbmain_foot_zp=(LinearLayout) findViewById(R.id.lay_qphbmain_foot_zp);
		lay_qphbmain_foot_zp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				// The list is opened for the signed-in user, using the name held on
				// pubapplication, with a fixed sort list.
				Intent intent = new Intent(Qphbmain.this, ListmainMyList.class);
	    		Bundle bundle = new Bundle();
	    		bundle.putString("c_in_sort", "1,2,3,4,5,7");
	    		bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
	    		intent.putExtras(bundle);  	
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
	    		startActivity(intent);						
			}
		});
		
		//跳转我的
		LinearLayout lay_qphbmain_foot_my=(LinearLayout) findViewById(R.id.lay_qphbmain_foot_my);
		lay_qphbmain_foot_my.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty c_pub_cur_user counts as signed out and sends the user to UserLogin;
				// otherwise UserMain is opened with CLEAR_TOP.
				if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {				
					Intent intent = new Intent();
					intent.setClass(Qphbmain.this,UserLogin.class);
					startActivity(intent);
				}
				else {
					Intent intent = new Intent(Qphbmain.this,UserMain.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}				
			}
		});	
		
		//跳转设置
		ImageView img_qphbmain_set=(ImageView) findViewById(R.id.img_qphbmain_set);
		img_qphbmain_set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(Qphbmain.this, UserSet.class);
        		startActivity(intent);				
			}
		});
		
		//跳转意见反馈或标题类别
		ImageView img_qphbmain_sort=(ImageView) findViewById(R.id.img_qphbmain_sort);
        img_qphbmain_sort.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				// The same c_cur_read_dqsj flag that jumpqjmblist checks: "1" opens the feedback
				// screen with empty text and URL, and any other value opens the title category
				// list.
				if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {					
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					intent.setClass(Qphbmain.this, UserYjfk.class);					
					bundle.putString("c_go_txt", "");
					bundle.putInt("c_go_lm", 0);
					bundle.putString("c_go_url", "");	
	    			intent.putExtras(bundle);
					startActivity(intent);					
				}
				else {					
					//标题类别跳转
					Intent intent = new Intent(); 
					intent.setClass(Qphbmain.this, ListmainZT.class);
					Bundle bundle = new Bundle();
	        		bundle.putString("c_in_sort", "");
	        		bundle.putInt("c_in_lm", 1);
	        		intent.putExtras(bundle);
					startActivity(intent);					
				}				
			}			
		});   
        
        //标题标签
        hlay_qphbmain_zttag = (HorizontalScrollView) findViewById(R.id.hlay_qphbmain_zttag);
        // The tag strip is a GridView inside a HorizontalScrollView; webztmbdatatoxml sizes the
        // grid and hides or shows the scroll view.
        gview_qphbmain_zttag = (GridView) findViewById(R.id.gview_qphbmain_zttag);        
        //动态调整标题
        tmp_colwidth=getResources().getDimensionPixelSize(R.dimen.photo_thum_136);
        // tmp_colwidth is the single column width that setmodeGridView uses both for each column
        // and for working out the grid's total width.
        c_tmp_listparams=new RelativeLayout.LayoutParams(tmp_colwidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        //绑定列表
        view_recyclerview=findViewById(R.id.recyclerview_qphbmain);
        // A horizontal LinearLayoutManager makes the cards scroll sideways, and CardScaleHelper
        // then handles snapping and scaling of the cards.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view_recyclerview.setLayoutManager(layoutManager);        
        myGalleryAdapter=new MyRecyAdapter(this, 8, 20);
        view_recyclerview.setAdapter(myGalleryAdapter);
        mCardScaleHelper = new CardScaleHelper();
        // The helper starts on position 1, so the second card is centred when the list first lays
        // out.
        mCardScaleHelper.setCurrentItemPos(1);
        mCardScaleHelper.setPagePadding(8);
        mCardScaleHelper.setShowLeftCardWidth(20);
        // attachToRecyclerView comes after setLayoutManager and setAdapter, once the RecyclerView
        // is fully set up.
        mCardScaleHelper.attachToRecyclerView(view_recyclerview);         
	}
	
	/**
	 * Sets the flag before the request, so later settings replies in load_handler do not start the
	 * card load again. The istj argument is "1" and the hot argument is empty, so the reply's
	 * msg_b carries the sort list instead of "hot".
	 */
	private void readloaddata() {
		c_tmp_cur_dqsjflag=true;		
		load_Thread(90, "", c_tmp_curnewsort, "1", "","");	
	}
	
	//标题标签
    ZtTagAdapter zttagAdapter;
    /**
     * Cards shown in the horizontal RecyclerView. Created once in onInit and refilled by
     * webqjmbdatatoxml, which clears it before adding.
     */
    private MyRecyAdapter myGalleryAdapter;    
    RecyclerView view_recyclerview;
    private CardScaleHelper mCardScaleHelper;
    
    HorizontalScrollView hlay_qphbmain_zttag;
    GridView gview_qphbmain_zttag;
    private int tmp_colwidth;
    RelativeLayout.LayoutParams c_tmp_listparams;
    
    //动态调整标题
 	private void setmodeGridView(GridView tmp_gridview, int tmp_colnum) {
 		// The grid width is the column width times the column count plus 10 percent, cut to an
 		// int. With a 150 px column and 8 columns that is 150 * 8 * 1.1 = 1320 px, which leaves
 		// 120 px for the seven 15 px gaps (105 px).
 		int c_tmp_colwidth=tmp_colwidth;
 		
 		int tmp_cz=(int) ((c_tmp_colwidth*tmp_colnum)*1.1);
 		LinearLayout.LayoutParams c_tmp_listparams = new LinearLayout.LayoutParams(tmp_cz, LinearLayout.LayoutParams.MATCH_PARENT);
         				
 		tmp_gridview.setLayoutParams(c_tmp_listparams);
 		tmp_gridview.setColumnWidth(c_tmp_colwidth);
 		tmp_gridview.setHorizontalSpacing(15);
 		// NO_STRETCH keeps every column at exactly tmp_colwidth, so the widths worked out above
 		// hold and the HorizontalScrollView scrolls whatever does not fit on screen.
 		tmp_gridview.setStretchMode(GridView.NO_STRETCH);
 		tmp_gridview.setNumColumns(tmp_colnum);
 	}	 
    
	/**
	 * Handles the jump request from the launch extras. Types "1" and "2" open a web page in
	 * QPwebtwo, and type "2" first appends the current user name to the value. Type "3" picks a
	 * screen by keyword. Any other type, or a value of one character or less, does nothing.
	 */
	private void onGoInJump() {
		if ((c_afferent_type.equalsIgnoreCase("1") || c_afferent_type.equalsIgnoreCase("2")) && c_afferent_value.length()>1) {		
			if (c_afferent_type.equalsIgnoreCase("2")) {
				// The user name is appended as plain text with no separator, so the value has to
				// end where the name belongs; with an empty user name the URL is left unchanged.
				c_afferent_value=c_afferent_value+((pubapplication) getApplication()).c_pub_cur_user;
			}
			callopenwebtwo(c_afferent_value);		
		}
		else {
			if (c_afferent_type.equalsIgnoreCase("3") && c_afferent_value.length()>1) {
				if (c_afferent_value.equalsIgnoreCase("usermain")) {
					Intent intent = new Intent(Qphbmain.this,UserMain.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);					
				}
				else if (c_afferent_value.equalsIgnoreCase("usermonery")) {	
					Intent intent = new Intent(Qphbmain.this,UserMonery.class);
					startActivity(intent);					
				}
				else if (c_afferent_value.equalsIgnoreCase("useryypj")) {	
					// The market: URI is handled by whatever app-store app is installed. With
					// none, startActivity throws ActivityNotFoundException, and the catch turns
					// that into a toast.
					try {  			
		  				Uri uri = Uri.parse("market://details?id="+getPackageName()); //获取当前应用的包名,跳转到应用市场 
			        	Intent intent = new Intent(Intent.ACTION_VIEW,uri); 
			        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			        	startActivity(intent); 
	    			}catch(Exception e){
	    				((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
	    			}
				}
			}
		}		
	}
	
	//go跳转商城编辑对象
	private void jumpqjmblist(String tmp_lm, String tmp_sort, String tmp_tag, String tmp_type, int flag) {
		if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
			String tmp_xl;
			switch (tmp_sort) {
			case "1":
				jumpztsoulist("", "婚礼", "婚礼", "", "", "", "", "https://images.example/uploadfile/2021/05/20210527202257.jpg", "", 1);
				return;
				
			case "2":
				tmp_xl="815";
				break;
			
			case "3":
				// Sort "3" is the only case that looks at tmp_type: "31" or "33" give an empty
				// filter and anything else gives "802". For example, sort "3" with type "20" sends
				// "802".
				if (tmp_type.equalsIgnoreCase("31") || tmp_type.equalsIgnoreCase("33")) {
					tmp_xl="";
				}else {
					tmp_xl="802";
				}
				break;
			
			case "4":
				tmp_xl="817";
				break;
				
			case "5":
				tmp_xl="814";
				break;
			
			case "7":
				tmp_xl="808";
				break;
			
			// Sort codes not listed above, "6" for example, pass tmp_type through as the filter
			// unchanged.
			default:
				tmp_xl=tmp_type;
				break;
			}			
			// Every mapped case ends here with the fixed tag "8" and yszt "0". Sort "1" has
			// already returned above.
			jumqyjmblist(tmp_lm, "8", tmp_tag, tmp_xl, "0", flag);
		}
		else {			
			// CLEAR_TOP is set here but not in jumqyjmblist, so going back to an existing
			// ListmainHL finishes the screens above it.
			Intent intent = new Intent(Qphbmain.this, ListmainHL.class);
    		Bundle bundle = new Bundle();
    		bundle.putString("c_in_type", tmp_lm);
    		bundle.putString("c_in_tag", tmp_sort);
    		bundle.putString("c_in_soutag", tmp_tag);
    		bundle.putString("c_in_xl", tmp_type);
    		bundle.putInt("c_in_flag", flag);
    		intent.putExtras(bundle);
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);			
		}		
	}
	
	//跳转列表对象
	private void jumqyjmblist(String type, String tag, String soutag, String xl, String yszt, int flag) {
		Intent intent = new Intent(Qphbmain.this, ListmainQY.class);
		Bundle bundle = new Bundle();
		bundle.putString("c_in_type", type);
		bundle.putString("c_in_tag", tag);
		bundle.putString("c_in_soutag", soutag);
		bundle.putString("c_in_xl", xl);
		bundle.putString("c_in_yszt", yszt);
		bundle.putInt("c_in_flag", flag);
		intent.putExtras(bundle);
		startActivity(intent);		
	}
	
	//go跳转商城标签列表
	private void jumpztsoulist(String tmp_lm, String tmp_sort, String tmp_tag, String tmp_type, 
			String tmp_price, String tmp_form, String tmp_stick, String tmp_add, String tmp_dzmbid, int tmp_lb) {
		// The parameter names do not match the extra keys: tmp_sort goes to c_in_tag, tmp_tag to
		// c_in_showtag, tmp_add (a picture) to c_in_pic, tmp_type to c_in_sort, tmp_price to
		// c_in_sortxl, tmp_form to c_in_cynum, tmp_stick to c_in_title and tmp_dzmbid to
		// c_in_lana. c_in_soukey is always empty.
		Intent intent = new Intent();
		intent.setClass(Qphbmain.this, ListmainPBL.class);
		Bundle bundle = new Bundle();
		bundle.putString("c_in_tag", tmp_sort);
		bundle.putString("c_in_showtag", tmp_tag);
		bundle.putString("c_in_soukey", "");
		bundle.putString("c_in_pic", tmp_add);
		bundle.putString("c_in_type", tmp_lm);
		bundle.putString("c_in_sort", tmp_type);
		bundle.putString("c_in_sortxl", tmp_price);
		bundle.putString("c_in_cynum", tmp_form);
		bundle.putString("c_in_title", tmp_stick);
		bundle.putString("c_in_lana", tmp_dzmbid);
		bundle.putInt("c_in_fs", tmp_lb);		
		intent.putExtras(bundle);
		startActivity(intent);				
	}	
	
    // go 模板列表数据读取（JSON或XML）
  	private boolean webqjmbdatatoxml(String tmp_xmlstr, String tmp_flag) {
  		// A reply that starts with "{" and contains "\"code\":" after its first character is read
  		// as JSON; anything else goes to the XML parser below. tmp_flag is not read by either
  		// path.
  		if (tmp_xmlstr.startsWith("{") && tmp_xmlstr.indexOf("\"code\":")>0) {
  			try {
  				// The adapter is emptied before the code is checked, so a JSON reply whose code is
  				// not 200 leaves the card list empty and returns false.
  				myGalleryAdapter.clean();
  				JSONObject jsonObject = new JSONObject(tmp_xmlstr);				
  	            int tmp_code=jsonObject.getInt("code");
  	            if (tmp_code==200) {
  					JSONArray jsonArray=jsonObject.getJSONArray("data");
  					for (int i = 0; i < jsonArray.length(); i++) {
  						JSONObject jsonobj = jsonArray.getJSONObject(i);
  						// getString throws JSONException when a key is missing, and the catch
  						// below then returns false, so every record must carry every one of these
  						// keys.
  						String list_model_id = jsonobj.getString("c_id");
  						String list_model_sort = jsonobj.getString("c_sort");
  						String list_model_edate =jsonobj.getString("c_xl");
  						String list_model_lb=jsonobj.getString("c_type");
                        String list_model_wxid=jsonobj.getString("c_sceneid");
                        String list_model_http=jsonobj.getString("c_sceneurl");
  						String list_model_title=jsonobj.getString("c_title");
                        String list_model_pic=jsonobj.getString("c_pic");
                        String list_model_price=jsonobj.getString("c_price");
                        String list_model_count=jsonobj.getString("c_dzcount");
                        String list_model_remark=jsonobj.getString("c_formset");
                        String list_model_sdate=jsonobj.getString("c_addset");
                        String list_model_yyjf=jsonobj.getString("c_xcsset");
                        String list_model_usersex=jsonobj.getString("c_smurl");  
                        String list_model_pic6 = jsonobj.getString("c_dzurl"); 
                        String list_model_pic7=jsonobj.getString("c_isglid");
                        String list_model_pic8=jsonobj.getString("c_ptnum");  
                        String list_model_pic9=jsonobj.getString("c_cynum");
                        
                        String tmp_tmpstr=jsonobj.getString("c_pagew");
                        // isNum decides whether the text becomes the page size. Non-numeric text
                        // gives the 320 by 486 fallback, so "abc" becomes 320 while "640" becomes
                        // 640.
                        int list_model_isms=!((pubapplication) getApplication()).isNum(tmp_tmpstr)?320:Integer.valueOf(tmp_tmpstr);                        
                        tmp_tmpstr=jsonobj.getString("c_pageh");
                        int list_model_isys=!((pubapplication) getApplication()).isNum(tmp_tmpstr)?486:Integer.valueOf(tmp_tmpstr);

                        // The server sends "0" to mean empty for these text fields, so each "0" is
                        // turned into an empty string before it is stored.
                        list_model_wxid=list_model_wxid.equalsIgnoreCase("0")?"":list_model_wxid;
                        list_model_http=list_model_http.equalsIgnoreCase("0")?"":list_model_http;
                        if (list_model_http.toLowerCase().startsWith("http://") || list_model_http.toLowerCase().startsWith("https://")) {
                        	//不做处理
                        }else {
                        	// Types "5" and "6" use c_cur_wbyzs_domain, types "1" and "3" use
                        	// c_cur_wcjzs_domain, and every other type uses c_cur_mbzs_domain,
                        	// each followed by "/v/" and the link. For example, type "3" with link
                        	// "abc" gives c_cur_wcjzs_domain + "/v/abc", and a link of "0" ends up
                        	// as just the domain plus "/v/".
                        	if (list_model_lb.equalsIgnoreCase("1") || list_model_lb.equalsIgnoreCase("3") || list_model_lb.equalsIgnoreCase("5") || list_model_lb.equalsIgnoreCase("6")) {
                        		if (list_model_lb.equalsIgnoreCase("5") || list_model_lb.equalsIgnoreCase("6")) {
                            		list_model_http=((pubapplication) getApplication()).c_cur_wbyzs_domain+"/v/"+list_model_http;
                            	}
                            	else {
                            		list_model_http=((pubapplication) getApplication()).c_cur_wcjzs_domain+"/v/"+list_model_http;
                            	}
                            }
                            else {
                            	list_model_http=((pubapplication) getApplication()).c_cur_mbzs_domain+"/v/"+list_model_http;
                            }
                        }
                        list_model_pic=list_model_pic.equalsIgnoreCase("0")?"":list_model_pic;
                        list_model_title=list_model_title.equalsIgnoreCase("0")?"":list_model_title;
                        list_model_remark=list_model_remark.equalsIgnoreCase("0")?"":list_model_remark;
                        list_model_usersex=list_model_usersex.equalsIgnoreCase("0")?"":list_model_usersex;
                        list_model_pic6=list_model_pic6.equalsIgnoreCase("0")?"":list_model_pic6;                        
                        // The argument order fixes where each server field is stored in
                        // ListViewModel: c_sort goes to isfs, c_xl to edate, c_sceneid to wxid,
                        // c_formset to remark, c_addset to sdate, c_xcsset to yyjf, c_smurl to
                        // usersex, c_dzurl to pic6, c_isglid to pic7, c_ptnum to pic8, c_cynum to
                        // pic9, and the page width and height to isms and isys. The click handler
                        // in MyRecyAdapter reads the fields back under these names.
                        myGalleryAdapter.addQJMBListView(2,
  								list_model_id,
  								list_model_lb,
  								list_model_sort,
  								list_model_edate,
  								list_model_wxid,
  								list_model_http,
  								list_model_title,
  								list_model_pic,
  								list_model_price,
  								list_model_count,
  								list_model_remark,
  								list_model_sdate,
  								list_model_yyjf,
  								list_model_usersex,
  								list_model_pic6,
  								list_model_pic7,
  								list_model_pic8, 
  								list_model_pic9,
  								list_model_isms,
  								list_model_isys);
  						// Set inside the loop, so the flag stays false when the data array is
  						// empty.
  						c_tmp_cur_hlqjflag=true;
  					}
  					// clean and addQJMBListView do not notify the RecyclerView themselves, so this
  					// one call after the loop redraws the whole list.
  					myGalleryAdapter.notifyDataSetChanged();
  		            return true;
  	            }
  	            else {
  	            	return false;
  	            }
  			} catch (JSONException e) {
  				return false;
  			}catch (Exception e) {
  				return false;
  			}
  		}
  		else {
  			try {
  				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
  				DocumentBuilder builder = factory.newDocumentBuilder();
  				// getBytes uses the platform default charset, so the XML reply is encoded that way
  				// and the parser reads the bytes back with the document's declared or detected
  				// encoding.
  				Document dom = builder.parse(new ByteArrayInputStream(tmp_xmlstr.getBytes()));
  				Element root = dom.getDocumentElement();
  				NodeList ndate=root.getElementsByTagName("date_count");
  				// A date_count of "0" returns false and leaves the current cards in place, because
  				// in this path the adapter is only cleared once there are records to add.
  				if (ndate.item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) {					
  					return false;
  				}
  				NodeList items = root.getElementsByTagName("lists");
  				//判断是否有数据，有就增加，没有就返回
  				if (items.getLength()<=0) return true;
  				myGalleryAdapter.clean();
  				for (int i = 0; i < items.getLength(); i++) {
  					Element e = (Element) items.item(i);
  					// item(0).getFirstChild() is null for a missing or empty element, so the
  					// NullPointerException that follows is caught by the catch below and the
  					// method returns false. Every record needs text in all of these tags.
  					String list_model_id = e.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
  					String list_model_sort = e.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue(); 
  					String list_model_edate = e.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
  					String list_model_lb = e.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
  					String list_model_wxid= e.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
  					String list_model_http= e.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
  					String list_model_title= e.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
  					String list_model_pic= e.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
  					String list_model_price= e.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
  					String list_model_count= e.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
  					String list_model_remark= e.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
  					String list_model_sdate= e.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
  					String list_model_yyjf= e.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
  					String list_model_usersex= e.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
  					String list_model_pic6= e.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
                    String list_model_pic7= e.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
                    String list_model_pic8= e.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();                    
                    String list_model_pic9= e.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
                    
                    String tmp_tmpstr= e.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
                    int list_model_isms=!((pubapplication) getApplication()).isNum(tmp_tmpstr)?320:Integer.valueOf(tmp_tmpstr);
                    
                    tmp_tmpstr= e.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
                    int list_model_isys=!((pubapplication) getApplication()).isNum(tmp_tmpstr)?486:Integer.valueOf(tmp_tmpstr);
                    
                    list_model_wxid=list_model_wxid.equalsIgnoreCase("0")?"":list_model_wxid;
                    list_model_http=list_model_http.equalsIgnoreCase("0")?"":list_model_http;
                    // The same link rule as the JSON path: an absolute http or https link is kept,
                    // and anything else gets a domain chosen by type plus "/v/".
                    if (list_model_http.toLowerCase().startsWith("http://") || list_model_http.toLowerCase().startsWith("https://")) {
                    	//不做处理
                    }else {
                    	if (list_model_lb.equalsIgnoreCase("1") || list_model_lb.equalsIgnoreCase("3") || list_model_lb.equalsIgnoreCase("5") || list_model_lb.equalsIgnoreCase("6")) {
                    		if (list_model_lb.equalsIgnoreCase("5") || list_model_lb.equalsIgnoreCase("6")) {
                        		list_model_http=((pubapplication) getApplication()).c_cur_wbyzs_domain+"/v/"+list_model_http;
                        	}
                        	else {
                        		list_model_http=((pubapplication) getApplication()).c_cur_wcjzs_domain+"/v/"+list_model_http;
                        	}
                        }
                        else {
                        	list_model_http=((pubapplication) getApplication()).c_cur_mbzs_domain+"/v/"+list_model_http;
                        }
                    }
                    list_model_pic=list_model_pic.equalsIgnoreCase("0")?"":list_model_pic;
                    list_model_title=list_model_title.equalsIgnoreCase("0")?"":list_model_title;
                    list_model_remark=list_model_remark.equalsIgnoreCase("0")?"":list_model_remark;
                    list_model_usersex=list_model_usersex.equalsIgnoreCase("0")?"":list_model_usersex;
                    list_model_pic6=list_model_pic6.equalsIgnoreCase("0")?"":list_model_pic6;
  					
  					// The same argument order as in the JSON path, so a record ends up with the
  					// same fields whichever format the server sent.
  					myGalleryAdapter.addQJMBListView(2,
  							list_model_id,
  							list_model_lb,
  							list_model_sort,
  							list_model_edate,
  							list_model_wxid,
  							list_model_http,
  							list_model_title,
  							list_model_pic,
  							list_model_price,
  							list_model_count,
  							list_model_remark,
  							list_model_sdate,
  							list_model_yyjf,
  							list_model_usersex,
  							list_model_pic6,
  							list_model_pic7,
  							list_model_pic8, 
  							list_model_pic9,
  							list_model_isms,
  							list_model_isys);
  				}
  				myGalleryAdapter.notifyDataSetChanged();
  	            
  				// Unlike the JSON path, this flag is set once after the loop, and only when at
  				// least one lists element was found.
  				c_tmp_cur_hlqjflag=true;
  			} catch (Exception e) {
  				return false;
  			}
  		}
        return true;
  	}		
  	
	// 标题标签数据读取
	private void webztmbdatatoxml(String tmp_xmlstr) {
		((pubapplication) getApplication()).c_wcj_sortmenu_soutag="";
		((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en="";
		try {  
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
			DocumentBuilder builder = factory.newDocumentBuilder(); 
			Document dom = builder.parse(new ByteArrayInputStream(tmp_xmlstr.getBytes()));  
			Element root = dom.getDocumentElement();
			NodeList ndate=root.getElementsByTagName("date_count");
			// date_count "0" hides the tag strip and returns with both search strings still empty.
			if (ndate.item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) {
				hlay_qphbmain_zttag.setVisibility(View.GONE);
				return;
			}
			NodeList items = root.getElementsByTagName("lists");
			//判断是否有数据，没有就直接显示
			if (items.getLength()<=0) {
				// When there are no lists the existing adapter is refreshed and the strip shown.
				// zttagAdapter is only created further down, so on a first reply it is still null,
				// and the exception that follows is swallowed by the catch at the end.
				hlay_qphbmain_zttag.setVisibility(View.VISIBLE);
				zttagAdapter.notifyDataSetChanged();
				return;
			}
			//最多显示8个标签
			int tmp_cur_displaymetrics=8;
			// The column count is the record count up to a maximum of 8. For example, 5 records
			// give 5 columns and 12 records give 8, and setmodeGridView sizes the grid to match.
			if (items.getLength()<=8) {
				tmp_cur_displaymetrics=items.getLength();
			}
			setmodeGridView(gview_qphbmain_zttag, tmp_cur_displaymetrics);					
			// A new adapter is created for each reply and attached before it is filled.
			// notifyDataSetChanged at the end draws the tags added by the loop.
			zttagAdapter=new ZtTagAdapter(Qphbmain.this);				
			gview_qphbmain_zttag.setAdapter(zttagAdapter);
			zttagAdapter.clean();
			for (int i = 0; i < items.getLength(); i++) {
				Element e = (Element) items.item(i);
				String list_mb_id = e.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
				String list_mb_lb = e.getElementsByTagName("c_tag").item(0).getFirstChild().getNodeValue();
				String list_mb_edate = e.getElementsByTagName("c_showtag").item(0).getFirstChild().getNodeValue();
				String list_mb_sort = e.getElementsByTagName("c_lana").item(0).getFirstChild().getNodeValue();
				String list_mb_title= e.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
				String list_mb_pic= e.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();				
				String list_mb_wxid= e.getElementsByTagName("c_ico").item(0).getFirstChild().getNodeValue();
				list_mb_wxid=list_mb_wxid.equalsIgnoreCase("0")?"":list_mb_wxid;
				//获取标题标签
				list_mb_lb=list_mb_lb.equalsIgnoreCase("0")?"":list_mb_lb;
				list_mb_edate=list_mb_edate.equalsIgnoreCase("0")?"":list_mb_edate;

				// Only the first tmp_cur_displaymetrics records become grid tags, but the string
				// building below runs for every record, so the search strings can hold more tags
				// than the grid shows.
				if (i<tmp_cur_displaymetrics) {
					// The argument order moves fields: c_showtag is stored as isfs, c_lana as
					// edate, c_pic as wxid and c_ico as pic. getView therefore shows c_ico as the
					// tag picture, and its click passes c_pic on as the list picture.
					zttagAdapter.addZTTagListView(2, list_mb_id, list_mb_lb, 
							list_mb_edate, list_mb_sort, list_mb_title, list_mb_pic, list_mb_wxid);
				}								
				// When the shown tag equals the tag, or is "0", no prefix is added. For example,
				// tag "A" with shown tag "B" appends "B_A|", while tag "A" with shown tag "A"
				// appends "A|".
				if (list_mb_lb.equalsIgnoreCase(list_mb_edate) || list_mb_edate.equalsIgnoreCase("0")) {
					list_mb_edate="";						
				}				
				list_mb_edate=(list_mb_edate.length()>0?list_mb_edate+"_":"");
				// The c_lana value decides which string a record joins: "1" goes to
				// c_wcj_sortmenu_soutag and anything else to c_wcj_sortmenu_soutag_en. Each entry
				// ends with "|".
				if (list_mb_sort.equalsIgnoreCase("1")) {					
					((pubapplication) getApplication()).c_wcj_sortmenu_soutag=((pubapplication) getApplication()).c_wcj_sortmenu_soutag+list_mb_edate+list_mb_lb+"|";
				}
				else {
					((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en=((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en+list_mb_edate+list_mb_lb+"|";
				}
			}					
			hlay_qphbmain_zttag.setVisibility(View.VISIBLE);
			zttagAdapter.notifyDataSetChanged();
		} catch (Exception e) {}
	}
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for REQUEST_PIC_CODE is handled here. Every result, this one
		// included, is still passed on to super and to UMShareAPI below.
		if (requestCode == REQUEST_PIC_CODE && resultCode == RESULT_OK) {
			ArrayList<String> tool_select = data.getStringArrayListExtra("select_result");
			if (tool_select.size()>0) {
				String tmp_imgpath="";				
				String pt_textpic_mallpic="";
				String tmp_itemlistend="";
				// Builds a JSON array by joining strings and skips empty paths. For example, the
				// paths a, "" and b give [{"url":"a","text":""},{"url":"b","text":""}]. The paths
				// are inserted without escaping, so a quote or backslash in a path would break the
				// JSON.
				for (int i=0; i<tool_select.size(); i++){
					if (tool_select.get(i).length()>0) {
						if (pt_textpic_mallpic.length()==0) {
							tmp_itemlistend="{\"url\":\""+tool_select.get(i)+"\",\"text\":\"\"}";
							pt_textpic_mallpic=pt_textpic_mallpic+tmp_itemlistend;
						}else {
							tmp_itemlistend=",{\"url\":\""+tool_select.get(i)+"\",\"text\":\"\"}";
							pt_textpic_mallpic=pt_textpic_mallpic+tmp_itemlistend;
						}
					}
				}
				// If every path was empty the joined text is empty and tmp_imgpath stays "". Any
				// added entry is longer than 3 characters, so the check is true whenever at least
				// one path was kept.
				if (pt_textpic_mallpic.length()>=3) {					
					tmp_imgpath="["+pt_textpic_mallpic+"]";	
				}
				
				// The count is the size of the whole picked list, empty paths included, so it can
				// be larger than the number of entries in tmp_imgpath. The size is fixed at 540 by
				// 960.
				readptview(c_cur_pt_fs, tool_select.size(), 540, 960, tmp_imgpath);
			}
		}	
		super.onActivityResult(requestCode, resultCode, data);
		// UMShareAPI gets every activity result, so the share library can finish its own flows
		// whatever the request code.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
    
	/**
	 * Mode 4 opens HBPTView and any other mode opens PhotoPTView. Both get the same extras, with
	 * link, type, title, price and the local fields left empty and c_in_flag set to "0".
	 */
	private void readptview(int tmp_fs, int tmp_num, int tmp_width, int tmp_height, String tmp_piclist) {
		Intent intent = new Intent();
		if (tmp_fs==4) {
			intent.setClass(Qphbmain.this,HBPTView.class);		
		}else {			
			intent.setClass(Qphbmain.this,PhotoPTView.class);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("c_in_fs", tmp_fs);
		bundle.putInt("c_in_num", tmp_num);
		bundle.putInt("c_in_width", tmp_width);
		bundle.putInt("c_in_height", tmp_height);
		bundle.putString("c_in_linkid", "");
		bundle.putString("c_in_hlid", "");
		bundle.putString("c_in_type", "");
		bundle.putString("c_in_sort", "");
		bundle.putString("c_in_xl", "");
		bundle.putString("c_in_piclist", tmp_piclist);
		bundle.putString("c_in_title", "");
		bundle.putString("c_in_pic", "");
		bundle.putString("c_in_tag", "");
		bundle.putString("c_in_locpic", "");
		bundle.putString("c_in_price", "");
		bundle.putString("c_in_flag", "0");
		bundle.putString("c_in_lochbid", "");
		bundle.putString("c_in_loctext", "");
		bundle.putString("c_in_mrtxt", "");
		intent.putExtras(bundle);
		startActivity(intent);
	}
    
    //二代无导航栏跳转网页
  	private void callopenwebtwo(String tmp_cururl) {

  		// Without a network only a toast is shown and no screen opens.
  		if (((pubapplication) getApplication()).isNetworkAvailable()==true) {
  			// The overlay is shown before the screen starts. startActivity returns at once, so the
  			// delayed hide scheduled on the last line keeps it visible for about one second while
  			// QPwebtwo opens.
  			closeloadshowpar(true);
  			Intent intent = new Intent();
  			intent.setClass(Qphbmain.this, QPwebtwo.class);
  			Bundle bundle = new Bundle();			
  			bundle.putString("c_cur_url", tmp_cururl);
  			bundle.putString("c_cur_user", "");
  			bundle.putString("c_cur_username", "");
  			bundle.putString("c_cur_userpic", "");
  			bundle.putString("c_cur_usersex", "");
  			bundle.putString("c_cur_area", "");
  			bundle.putString("c_cur_areaname", "");
  			bundle.putString("c_cur_wzgrade", "0");
  			bundle.putInt("c_share", 0);
  			bundle.putString("c_share_pic", "");
  			bundle.putInt("c_share_sort", 0);
  			bundle.putInt("c_share_ms", 0);
  			intent.putExtras(bundle);
  			startActivity(intent);
  			closeloadshowpar(false);
  		}else {
  			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
  		}
  	}
    
	/**
	 * The same show, start and delayed-hide order as callopenwebtwo, but it opens webmain with
	 * zoom and share settings. tmp_cur_webtitle is not put into the extras.
	 */
	private void callopenweb(String c_url, int c_zoom, int c_share, String c_share_url, 
			String c_share_name, String c_share_text, int tmp_cur_webtitle) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
	   		Intent intent = new Intent();
	   		intent.setClass(Qphbmain.this, webmain.class);
	   		Bundle bundle = new Bundle();
	   		bundle.putInt("c_zoom", c_zoom);
	   		bundle.putInt("c_share", c_share);			
	   		bundle.putString("c_cur_url",c_url);		
	   		bundle.putString("c_share_url", c_share_url);
	   		bundle.putString("c_share_name", c_share_name);
	   		bundle.putString("c_share_text", c_share_text);
	   		intent.putExtras(bundle);
	   		startActivity(intent);
	   		closeloadshowpar(false);
		}
		else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
   	}
	
    //go商城模板编辑界面
	private void openwebeditmain(String tmp_url, String tmp_hlid, String tmp_type,
			String tmp_sort, String tmp_cjid, String tmp_title, String tmp_pic, 
			String tmp_price, String tmp_form, String tmp_add, String tmp_xl, 
			String tmp_xcs, String tmp_smurl, String tmp_dzurl, String tmp_cynum) {
		// Unlike the two web openers, this one does not show the overlay; the card click that
		// calls it shows and hides the overlay around the call instead.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
	   		Intent intent=new Intent();
	   		intent.setClass(Qphbmain.this, webeditshow.class);
	   		Bundle bundle = new Bundle();			
	   		bundle.putString("c_cur_url", tmp_url);
	   		bundle.putString("c_go_hlid", tmp_hlid);
	   		bundle.putString("c_go_type", tmp_type);
	   		bundle.putString("c_go_sort", tmp_sort);
	   		bundle.putString("c_go_xl", tmp_xl);
	   		// tmp_cjid is the card's wxid field (c_sceneid). The yycjid and desc extras are always
	   		// empty, payflag is 0 and edit is 2.
	   		bundle.putString("c_go_cjid", tmp_cjid);
	   		bundle.putString("c_go_yycjid", "");
	   		bundle.putString("c_go_title", tmp_title);
	   		bundle.putString("c_go_desc", "");
	   		bundle.putString("c_go_pic", tmp_pic);
	   		bundle.putString("c_go_price", tmp_price);
	   		bundle.putInt("c_go_payflag", 0);
	   		bundle.putString("c_go_flag", "0");
	   		bundle.putString("c_go_form", tmp_form);
	   		bundle.putString("c_go_add", tmp_add);
	   		bundle.putString("c_go_xcs", tmp_xcs);
	   		bundle.putString("c_go_smurl", tmp_smurl);
	   		bundle.putString("c_go_dzurl", tmp_dzurl);
	   		bundle.putString("c_go_cynum", tmp_cynum);
	   		bundle.putInt("c_go_edit", 2);
	   		bundle.putInt("c_go_ismj", 0);
	   		intent.putExtras(bundle);    			 
	   		startActivity(intent);	   		
		}
		
		else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
    //进度条显示及关闭
 	private void closeloadshowpar(boolean tmp_show) {
 		// true shows the overlay at once. false does not hide it at once but posts the hide to run
 		// 1000 ms later.
 		if (tmp_show) {
 			loadshowFramelayout.setVisibility(View.VISIBLE);
 		}
 		else {
 			// Handler() with no arguments binds to the calling thread's Looper, which is the main
 			// thread for every caller here, so the delayed hide runs on the UI thread.
 			Handler handler = new Handler();
 		    Runnable run = new Runnable() {			        
 			public void run() {
 				loadshowFramelayout.setVisibility(View.GONE);
 			}};
 			handler.postDelayed(run, 1000);//1秒后执行Runnable中的run方法
 		}
 	}    
	
	//升级，更新提示
	private void apkupdatedownhint(String tmp_updateinfo, String tmp_mode) {
		((pubapplication) getApplication()).c_pub_App_updatemode="2";	
		
		// updatemode "3" shows only an update button, placed in the negative slot, and no other
		// button.
		if (tmp_mode.equalsIgnoreCase("3")) {
			new AlertDialog.Builder(this)
			.setTitle(R.string.hello)
			.setMessage(tmp_updateinfo)
		     .setNegativeButton(R.string.update_btn,
				   new DialogInterface.OnClickListener() {
		                 public void onClick(DialogInterface dialog, int which) {
		                	 if(((pubapplication) getApplication()).isNetworkAvailable()) {
				     			try{  
				     				// The download URL is updatehttp followed by down_file, opened
				     				// with ACTION_VIEW. An exception, such as no app that can open
				     				// it, is swallowed and nothing is shown.
				     				Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp+((pubapplication) getApplication()).down_file); 
				         			Intent intent = new Intent(Intent.ACTION_VIEW,uri); 
				         			startActivity(intent); 
				     			}catch(Exception e){}
		                	 }
		                	 else {
		                		 ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		                	 }
		                 }
		             })
		     .show();
		}
		else if (tmp_mode.equalsIgnoreCase("4")) {
		     // updatemode "4" offers update or cancel, and cancel calls exitmain, so the user
		     // cannot go on without updating.
		     new AlertDialog.Builder(this)
			.setTitle(R.string.hello)
			.setMessage(tmp_updateinfo)
		     .setPositiveButton(R.string.update_btn,
				   new DialogInterface.OnClickListener() {
		                 public void onClick(DialogInterface dialog, int which) {
		                	 if(((pubapplication) getApplication()).isNetworkAvailable()) {
				     			try{  
				     				Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp+((pubapplication) getApplication()).down_file); 
				         			Intent intent = new Intent(Intent.ACTION_VIEW,uri); 
				         			startActivity(intent); 
				     			}catch(Exception e){} 
		                	 }
		                	 else {
		                		 ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		                	 }
		                 }
		             })		
		     .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() { 
				   public void onClick(DialogInterface dialog, int which) { 
					   ((pubapplication) getApplication()).exitmain();
				   } 
		     }) 
		     .create()
		     .show();
		}
		else {
		   // Any other mode offers update or a "next" button whose listener is empty, so the
		   // dialog only closes.
		   new AlertDialog.Builder(this)
			.setTitle(R.string.hello)
			.setMessage(tmp_updateinfo)
		     .setPositiveButton(R.string.update_btn,
				   new DialogInterface.OnClickListener() {
		                 public void onClick(DialogInterface dialog, int which) {
		                	 if(((pubapplication) getApplication()).isNetworkAvailable()) {
				     			try{  
				     				Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp+((pubapplication) getApplication()).down_file); 
				         			Intent intent = new Intent(Intent.ACTION_VIEW,uri); 
				         			startActivity(intent); 
				     			}catch(Exception e){} 
		                	 }
		                	 else {
		                		 ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		                	 }
		                 }
		             })		
		     .setNegativeButton(R.string.next_btn, new DialogInterface.OnClickListener() { 
				   public void onClick(DialogInterface dialog, int which) {
				   } 
		     }) 
		     .create()
		     .show();
		}
	 }   
	
	//后台线程读取数据
	private void load_Thread(final int tmp_lb, final String tmp_edit, final String tmp_sort, final String tmp_istj,
			final String tmp_ishot, final String tmp_edit1) {
		// Without a network nothing is started. A settings request also resets c_cur_auyouset so
		// the next onResume asks again, and then a toast is shown.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			new Thread(new Runnable(){
		        public void run() {
		        	String tmp_curlook="2";
		        	// Language 2 sends "2" as the look code and any other language sends "1". The
		        	// code is only used by the type-90 request.
		        	if (((pubapplication) getApplication()).c_cur_language==2) {
		        		tmp_curlook="2";
		        	}
		        	else {
		        		tmp_curlook="1";
		        	}	         	
		        	// The worker thread needs its own Looper before anything on it can create a
		        	// Handler, such as a Toast inside the pubapplication calls. Looper.loop() at
		        	// the end returns once that looper quits, which is requested right after the
		        	// result is posted, so the thread then ends.
		        	Looper.prepare();
		        	// Each worker keeps its own reply; the loads started together must not swap them.
		        	String cur_tmp_returnxml="";
		        	// 定义一个消息传过去
		        	Message msg = new Message();
		        	// what carries the request type, so load_handler's cases match the ones here:
		        	// 3, 20, 23 and 90. Any other type still sends a message, with no data.
		        	msg.what = tmp_lb;
		        	Bundle b=new Bundle();	         	
		        	switch (tmp_lb) {
		        	// Type 3 only calls readwebuseraddata and sends an empty msg_a; the handler
		        	// then checks c_pub_user_zxfalg on pubapplication, which is expected to have
		        	// been updated by that call.
		        	case 3:
		        		((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
		        		b.putString("msg_a", "");
		        		msg.setData(b);
		        		
		        		break;
		        		
					case 20:
						cur_tmp_returnxml=((pubapplication) getApplication()).readwebauyousetdata();
						// An empty reply is retried once with the same call. If it is still empty,
						// the empty string is posted and the settings parser deals with it.
						if (cur_tmp_returnxml.length() < 1) {							
							cur_tmp_returnxml=((pubapplication) getApplication()).readwebauyousetdata();							
						}
						b.putString("msg_a", cur_tmp_returnxml);
		        		msg.setData(b);
						
						break;
						
		        	case 23:
		        		cur_tmp_returnxml=((pubapplication) getApplication()).readwebztmbdata(((pubapplication) getApplication()).c_pub_cur_user, 
		        				"", "1", "", "", "", "", "100", 
		        				"1", "");
		        		// The retry changes only the last argument from "" to "1"; the first
		        		// attempt uses "" there.
		        		if (cur_tmp_returnxml.length() < 1) {							
		        			cur_tmp_returnxml=((pubapplication) getApplication()).readwebztmbdata(((pubapplication) getApplication()).c_pub_cur_user, 
		        					"", "1", "", "", "", "", "100", 
		        					"1", "1");							
						}
		        		b.putString("msg_a", cur_tmp_returnxml);
		        		msg.setData(b);
		        		 
		        		break;
						
		        	case 90:
		        		//先取缓存数据，没有再从服务器读取
		        		String tmp_cachexml="";
		        		// Only an empty sort uses the c_cur_tmp_webhlallxml cache and only "8"
		        		// uses c_cur_tmp_websjxml. The sort list "1,2,3,4,5,8" from
		        		// c_tmp_curnewsort matches neither, so tmp_cachexml stays empty, every
		        		// such load goes to the network and no reply is cached.
		        		if (tmp_sort.length()==0) {
		        			tmp_cachexml=((pubapplication) getApplication()).c_cur_tmp_webhlallxml;
		        		}
		        		else if (tmp_sort.equalsIgnoreCase("8")) {
		        			tmp_cachexml=((pubapplication) getApplication()).c_cur_tmp_websjxml;
		        		}
		        		if (tmp_cachexml.length()==0) {	        			
		        			cur_tmp_returnxml=((pubapplication) getApplication()).readwebhlqjdata_xorj("46", ((pubapplication) getApplication()).c_pub_cur_user, 
	        					"", tmp_sort, 
	        					"0", "", "", "", 
	        					"", tmp_curlook, 
	        					"", "", "0", "", 
	        					tmp_istj, tmp_ishot, "30", 
	        					"1", "0");
		        			// The retry changes only the last argument from "0" to "1".
		        			if (cur_tmp_returnxml.length()<1) {
		        				cur_tmp_returnxml=((pubapplication) getApplication()).readwebhlqjdata_xorj("46", ((pubapplication) getApplication()).c_pub_cur_user, 
			        					"", tmp_sort, 
			        					"0", "", "", "", 
			        					"", tmp_curlook, 
			        					"", "", "0", "", 
			        					tmp_istj, tmp_ishot, "30", 
			        					"1", "1");
		        			}
			        		if (tmp_sort.length()==0) {
			        			((pubapplication) getApplication()).c_cur_tmp_webhlallxml=cur_tmp_returnxml;
			        		}
			        		else if (tmp_sort.equalsIgnoreCase("8")) {
			        			((pubapplication) getApplication()).c_cur_tmp_websjxml=cur_tmp_returnxml;
			        		}
		        		}else {
		        			if (tmp_sort.length()==0) {
			        			cur_tmp_returnxml=((pubapplication) getApplication()).c_cur_tmp_webhlallxml;
			        		}
			        		else if (tmp_sort.equalsIgnoreCase("8")) {
			        			cur_tmp_returnxml=((pubapplication) getApplication()).c_cur_tmp_websjxml;
			        		}
		        		}	        		
		        		b.putString("msg_a", cur_tmp_returnxml);
		        		// msg_b is "hot" when the hot flag is "1" and the sort list otherwise. The
		        		// handler passes it to webqjmbdatatoxml, which does not use it.
		        		if (tmp_ishot.equalsIgnoreCase("1")) {
		        			b.putString("msg_b", "hot");
		        		}else {
		        			b.putString("msg_b", tmp_sort);
		        		}
		        		msg.setData(b);
						
		        		break;
		        	}         	
		        	// The message goes to load_handler, which runs on the main thread, so all
		        	// parsing into adapters and views happens there and not on this worker.
		        	load_handler.sendMessage(msg);

		        	Looper.myLooper().quitSafely();
		        	Looper.loop();
		        }
			}).start();
		}
		else {			
			if (tmp_lb==20) {
				((pubapplication) getApplication()).c_cur_auyouset=0;
			}
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}		
	
	/**
	 * Created with the no-argument Handler constructor while the activity is built, so it is bound
	 * to the main thread's Looper. Worker threads only post to it and never touch views
	 * themselves.
	 */
	private Handler load_handler = new Handler()
	{
	    @Override
	    public void handleMessage(Message msg)
	    {
	    	switch (msg.what) {
			// If pubapplication's online flag reads "1" after the user-data read, the user is
			// logged out.
			case 3:
				//检查是否在线
	        	if (((pubapplication) getApplication()).c_pub_user_zxfalg.equalsIgnoreCase("1")) {	        		
					((pubapplication) getApplication()).userlogout();
	        	}
				break;
				
			// checktablecolumn runs only when no user is signed in, before the settings reply is
			// parsed.
			case 20:
				//检查本地数据库是否更新
	        	if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {
	        		((pubapplication) getApplication()).checktablecolumn();
	        	}
				
				Bundle tmp_bunde = msg.getData();
	        	String tmp_xmlstr=tmp_bunde.getString("msg_a");        	
	        	// readwebauyousetdatatoxml returns "@error@" on failure, otherwise a text that is
	        	// the update message when it is not empty.
	        	String cur_lsreadaduser=((pubapplication) getApplication()).readwebauyousetdatatoxml(tmp_xmlstr);
	        	
	        	// On "@error@" c_cur_auyouset goes back to 0, so the next onResume asks for
	        	// settings again. Neither the card load nor the tag load is started.
	        	if (cur_lsreadaduser.equalsIgnoreCase("@error@")) {
	        		((pubapplication) getApplication()).c_cur_auyouset=0;
	        	}
	        	else {
	        		// On the first good reply readloaddata starts a type-90 load and sets
	        		// c_tmp_cur_dqsjflag. c_tmp_cur_hlqjflag is still false at that point, so a
	        		// second identical type-90 load starts as well. Each reply is parsed
	        		// separately and the JSON path clears the adapter before adding, so the later
	        		// reply replaces the earlier one.
	        		if (!c_tmp_cur_dqsjflag) {
	        			//数据读取
	        			readloaddata();
	        			if (!c_tmp_cur_hlqjflag) {	        			
	        				load_Thread(90, "", c_tmp_curnewsort, "1", "","");
	        			}
	        		}	        		
	        		
	        		//读取商城标签
		        	if (!((pubapplication) getApplication()).c_cur_show_mbzt.equalsIgnoreCase("0")) {
		        		// The tag load runs on every good settings reply unless c_cur_show_mbzt is
		        		// "0". ZtTagAdapter.getView reads the same flag to choose between picture
		        		// tags and text tags.
		        		load_Thread(23, "", "", "", "","");
		        	}
	        		
		        	if (cur_lsreadaduser.length()>0) {
		        		// Mode "1" is moved to "2" without a dialog, mode "2" does nothing, and
		        		// every other mode opens apkupdatedownhint with the returned message as
		        		// its text.
		        		if (((pubapplication) getApplication()).c_pub_App_updatemode.equalsIgnoreCase("1")) {
		        			((pubapplication) getApplication()).c_pub_App_updatemode="2";
		        		}
		        		else if (((pubapplication) getApplication()).c_pub_App_updatemode.equalsIgnoreCase("2")) {
		        		}
		        		else {        			
		        			//解析完数据库就弹出提示选择	        			
			        		apkupdatedownhint(cur_lsreadaduser, ((pubapplication) getApplication()).c_pub_App_updatemode);	
		        		}
		        	}
	        	}
				
	        	break;
				
			case 23:
				// The reply is handed to the tag parser; a failure there is swallowed and the
				// strip simply keeps its state.
				tmp_bunde = msg.getData();
	        	tmp_xmlstr=tmp_bunde.getString("msg_a");	        	
	        	webztmbdatatoxml(tmp_xmlstr);
				
				break;
			
			case 90:
				tmp_bunde = msg.getData();
	        	tmp_xmlstr=tmp_bunde.getString("msg_a");
	        	String tmp_sort=tmp_bunde.getString("msg_b");
	        	// The boolean result is not checked, so a failed parse only leaves the adapter as
	        	// webqjmbdatatoxml left it.
	        	webqjmbdatatoxml(tmp_xmlstr,tmp_sort);				
				
				break;
				
	    	}
	    }
	};	

	//列表界面跳转
    public class MyRecyAdapter extends RecyclerView.Adapter<MyRecyAdapter.ViewHolder> {
        private Context mContext;
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        /**
         * Sets the size and margins of each card from the page padding and left-card width given
         * in the constructor.
         */
        private AdapterMeasureHelper mCardAdapterHelper = new AdapterMeasureHelper();
        
        public MyRecyAdapter(Context ctx, int rclefPadding, int rclefShowLeftCardWidth) {
            mCardAdapterHelper.setPagePadding(rclefPadding);
            mCardAdapterHelper.setShowLeftCardWidth(rclefShowLeftCardWidth);
            this.mContext = ctx;
        }
        
        public void clean() {
			mModels.clear();
		}
        
        /**
         * Removes one card by index; an index outside 0 to size - 1 throws
         * ArrayIndexOutOfBoundsException from the Vector.
         */
        public void clear(int tmp_index) {
        	mModels.remove(tmp_index);
        }
        
        /**
         * Adds one card at the end. The first argument is stored as list_model_sort, and both
         * parsers pass 2. The other arguments are copied one to one into fields of the same name
         * on ListViewModel.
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
  			model.list_model_sort = list_model_sort;
  			model.list_model_id = list_model_id;
  			model.list_model_lb = list_model_lb;
  			model.list_model_isfs = list_model_isfs;
  			model.list_model_edate = list_model_edate;
  			model.list_model_wxid=list_model_wxid;
  			model.list_model_http=list_model_http;
  			model.list_model_title = list_model_title;
  			model.list_model_pic = list_model_pic;
  			model.list_model_price = list_model_price;
  			model.list_model_count = list_model_count;
  			model.list_model_remark = list_model_remark;
  			model.list_model_sdate = list_model_sdate;
  			model.list_model_yyjf = list_model_yyjf;
  			model.list_model_usersex=list_model_usersex;
  			model.list_model_pic6 = list_model_pic6;
  			model.list_model_pic7 = list_model_pic7;
  			model.list_model_pic8 = list_model_pic8;
  			model.list_model_pic9 = list_model_pic9;
  			model.list_model_isms = list_model_isms;
  			model.list_model_isys = list_model_isys;
  			mModels.add(model);
  		}
        
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView vh_title;
            public ImageView vh_pic;
            public ViewHolder(final View itemView) {
                super(itemView);
                
                vh_pic=itemView.findViewById(R.id.img_listmainrecyview_pic);
            	vh_title = itemView.findViewById(R.id.txt_listmainrecyview_name);                
            }
        }
        
        @Override
        public MyRecyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listmainrecyview, parent, false);
            // The measure helper sizes each new item view when it is created, before the
            // ViewHolder wraps it.
            mCardAdapterHelper.onCreateViewHolder(parent, itemView);
            return new MyRecyAdapter.ViewHolder(itemView);
        }

        @SuppressLint("CheckResult")
		@Override
        public void onBindViewHolder(final MyRecyAdapter.ViewHolder holder, int position) {
            // The margins depend on the position and the total count, so the first and last cards
            // get their own padding.
            mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
            final ListViewModel model_hl=(ListViewModel) mModels.get(position);
            
            holder.vh_title.setText(model_hl.list_model_title);
            // A picture link of two characters or fewer counts as missing and shows the no_pic
            // drawable. Longer links are loaded by Glide into the reused ImageView, which replaces
            // any earlier picture in that view.
            if (model_hl.list_model_pic.length()>2) {	            	
            	Glide.with(mContext).load(model_hl.list_model_pic).into(holder.vh_pic);
            } else {
            	holder.vh_pic.setImageResource(R.drawable.no_pic);
            }
            
            holder.vh_pic.setOnClickListener(new OnClickListener() {					
				@Override
				public void onClick(View v) {
					// The overlay shows at once and the last line of this listener schedules its
					// hide for one second later, so it covers the moment the next screen opens.
					closeloadshowpar(true);
					
					// A c_isglid value (pic7) longer than one character sends the card to HBPTView
					// in mode 4. A shorter one opens it in the web editor through openwebeditmain.
					if (model_hl.list_model_pic7.length()>1) {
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
						intent.setClass(Qphbmain.this,HBPTView.class);
						Bundle bundle = new Bundle();
						bundle.putInt("c_in_fs", 4);
						// Integer.valueOf throws NumberFormatException when c_ptnum (pic8) is not
						// a plain integer, so cards on this branch need a numeric picture count.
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
					}else {
						// The arguments follow openwebeditmain's parameter order: remark goes in
						// as the form, sdate as add, edate as xl, yyjf as xcs, usersex as smurl,
						// pic6 as dzurl and pic9 as cynum.
						openwebeditmain(model_hl.list_model_http, 
								model_hl.list_model_id, 
								model_hl.list_model_lb, 
								model_hl.list_model_isfs, 
								model_hl.list_model_wxid, 
								model_hl.list_model_title, 
								model_hl.list_model_pic, 
								model_hl.list_model_price, 
								model_hl.list_model_remark, 
								model_hl.list_model_sdate, 
								model_hl.list_model_edate, 
								model_hl.list_model_yyjf,
								model_hl.list_model_usersex,
								model_hl.list_model_pic6,
								model_hl.list_model_pic9);
					}					
					closeloadshowpar(false);
				}
			});
        }

        @Override
        public int getItemCount() {
            return mModels.size();
        }
    }  
    
    //标题标签列表数据
    public class ZtTagAdapter extends BaseAdapter {
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();
		private LayoutInflater mInflater_mb;
		private Context mContext_mb;
		
		/**
		 * Holder field reset on every getView call and then taken from convertView's tag or newly
		 * created; it is not kept from one call to the next.
		 */
		ViewHolder_mb list_mbholder = null;
		public final class ViewHolder_mb {
			private ImageView vh_pic;
			private TextView vh_title;
		}
		
		public ZtTagAdapter(Context ctx) {
			this.mInflater_mb =LayoutInflater.from(ctx);
			this.mContext_mb=ctx;
		}
		
		public void clean() {
			mModels_mb.clear();
		}
		
		public void clear(int tmp_index) {
			mModels_mb.remove(tmp_index);
		}
		
		/**
		 * The parameter names differ from the arguments passed in webztmbdatatoxml: isfs gets
		 * c_showtag, edate gets c_lana, wxid gets c_pic and pic gets c_ico.
		 */
		public void addZTTagListView(int list_model_sort, 
				String list_model_id, 
				String list_model_lb, 
				String list_model_isfs, 
				String list_model_edate, 
				String list_model_title, 
				String list_model_wxid,
				String list_model_pic) {
			ListViewModel model = new ListViewModel(); 
			model.list_model_sort = list_model_sort;
			model.list_model_id = list_model_id;
			model.list_model_lb = list_model_lb;
			model.list_model_isfs = list_model_isfs;
			model.list_model_edate = list_model_edate;
			model.list_model_pic = list_model_pic;
			model.list_model_title = list_model_title;
			model.list_model_wxid = list_model_wxid;
			mModels_mb.add(model);
		}

		@Override
		public int getCount() {
			return mModels_mb.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for a position at or past the end instead of throwing.
			if (position >= getCount()) {
				return null;
			} else {
				return mModels_mb.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("CheckResult")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			list_mbholder = null;
			final ListViewModel model_hl = mModels_mb.get(position);
			// Only models with sort 2 and a non-empty id are bound. Every model webztmbdatatoxml
			// adds uses sort 2.
			switch (model_hl.list_model_sort) {
			case 2:
				if (model_hl.list_model_id.length() != 0) {
					// A recycled view keeps its ViewHolder_mb in the view tag, so findViewById
					// runs only when a row is first inflated.
					if (convertView == null) {
						list_mbholder = new ViewHolder_mb();
						convertView = mInflater_mb.inflate(R.layout.listmainviewztpic, null);
						list_mbholder.vh_pic=convertView.findViewById(R.id.img_listmainviewztpic_pic);
						list_mbholder.vh_title=convertView.findViewById(R.id.txt_listmainviewztpic_name);
						convertView.setTag(list_mbholder);
					} else {
						list_mbholder = (ViewHolder_mb) convertView.getTag();
					}	
					
					// With c_cur_show_mbzt at "2" the tag picture and title are shown. Any other
					// value hides the picture and shows the shown-tag text (isfs) alone.
					if (((pubapplication) getApplication()).c_cur_show_mbzt.equalsIgnoreCase("2")) {
						if (model_hl.list_model_pic.length()>2) {	            	
			            	Glide.with(mContext_mb).load(model_hl.list_model_pic).placeholder(R.drawable.bg_01_small).into(list_mbholder.vh_pic);
			            } else {
			            	list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
			            }
						
						// Titles longer than 8 characters are cut to their first 8 followed by
						// "...". For example, "ABCDEFGHIJ" shows as "ABCDEFGH...".
						if (model_hl.list_model_title.length()>8) {
							list_mbholder.vh_title.setText(model_hl.list_model_title.substring(0, 8)+"...");
						}
						else {
							list_mbholder.vh_title.setText(model_hl.list_model_title);
						}						
					}
					else {
						list_mbholder.vh_pic.setVisibility(View.GONE);
						list_mbholder.vh_title.setText(model_hl.list_model_isfs);						
					}			
					
					OnClickListener tmp_tagclick=new OnClickListener() {
						//点击图标进入标签列表
						@Override
						public void onClick(View v) {
							// A tag equal to the sylm_more string resource opens the full category
							// list. Any other tag opens ListmainPBL with the tag, its shown text
							// and, as the picture, the model's wxid field, which holds c_pic.
							if (model_hl.list_model_lb.equalsIgnoreCase(getResources().getString(R.string.sylm_more))) {
								//标题类别跳转
								Intent intent = new Intent(); 
								intent.setClass(Qphbmain.this, ListmainZT.class);
								Bundle bundle = new Bundle();
				        		bundle.putString("c_in_sort", "");
				        		bundle.putInt("c_in_lm", 1);
				        		intent.putExtras(bundle);
								startActivity(intent);
							}							
							else {
								jumpztsoulist("", model_hl.list_model_lb, model_hl.list_model_isfs, 
										"", "", "", "", model_hl.list_model_wxid, "", 1);
							}
						}
					};
					// The same listener object is set on both the picture and the title, so either
					// one opens the same list.
					list_mbholder.vh_pic.setOnClickListener(tmp_tagclick);
					list_mbholder.vh_title.setOnClickListener(tmp_tagclick);
				}				
				break;
			}
			return convertView;
		}
	}
    
    @Override
	protected void onResume() {
    	// TOP_SHOW_HEIGHT is a static on PullRefreshLayout, so this value also applies to every
    	// other PullRefreshLayout in the process.
    	PullRefreshLayout.TOP_SHOW_HEIGHT=getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
    	
		//读取参数信息
		if (((pubapplication) getApplication()).c_cur_auyouset==0) {
			((pubapplication) getApplication()).c_cur_auyouset=1;
			// This only runs when the settings flag has gone back to 0, after a failed or offline
			// attempt. The onResume right after onCreate skips it because onInit has already set
			// the flag to 1.
			load_Thread(20, "", "", "", "","");
		}
		
    	if (((pubapplication) getApplication()).c_cur_useradset==0) {
			// The user-data load runs on each resume while c_cur_useradset is 0; this screen never
			// changes that flag.
			load_Thread(3, "", "", "", "","");
		}
    	
    	// An empty expiry asks for new storage credentials right away. Otherwise the expiry is
    	// read as seconds and compared with the current time in seconds.
    	if (((pubapplication) getApplication()).alioss_curExpir.length()==0) {
    		((pubapplication) getApplication()).readaliyunsts();
    	}else {
    		long tmp_curstime=0;
    		try {
				// A value that cannot be parsed leaves tmp_curstime at 0, which is below the
				// current seconds, so the credentials are requested again.
				tmp_curstime=Long.parseLong(((pubapplication) getApplication()).alioss_curExpir);
			} catch (Exception e) {}
    		if (tmp_curstime<((System.currentTimeMillis() / 1000))) {
    			((pubapplication) getApplication()).readaliyunsts();
    		}
    	}        	
		
		super.onResume();  
		// MobclickAgent.onResume and onPause are paired on this screen so that the analytics
		// library can measure the time spent on it.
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Only the back key is handled. The first press shows the quit hint and arms the 2000 ms
		// reset, and a press while isExit is still true finishes this screen and calls exitmain.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
	        if (isExit == false) {  
	            isExit = true;
	            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.quit_message));
	            if (hasTask == false) {
	                tExit.schedule(task, 2000);  
	            }
	        } else {  
	        	finish();
	        	((pubapplication) getApplication()).exitmain();
	        }  
		}
		// false is returned for every key, back included.
		return false;
	}
	
	/**
	 * Steps currentItem between 0 and 1, with (1 + 1) % 2 = 0, and posts what 22 to load_handler.
	 * The obtainMessage code 1 is overwritten first, and load_handler has no case for 22, so the
	 * message is received and nothing happens.
	 */
	private class ViewPagerTask implements Runnable {
        @Override
        public void run() {
        	currentItem = (currentItem + 1) % 2;
            Message msg = load_handler.obtainMessage(1);
            msg.what = 22;            
            load_handler.sendMessage(msg);
        }
    }
}
