/*
 * Shows the logged-in user's records as a paged list fetched over HTTP as XML, with
 * pull-to-refresh and load-more on scroll. Intent extras pick the record category and history
 * mode, and onInit wires the views and starts the first load. load_Thread posts the request on a
 * worker thread and hands the XML back through load_handler: message 1 replaces the list, and
 * message 2 appends to it. webxjdatatoxml fills the adapter and writes an application-wide flag,
 * which is copied into endOfAlbums to stop further paging. The paging counters coefficient,
 * m_cur_listitem and m_cur_listitemcount are advanced by the scroll listener and reset by each
 * full refresh.
 */
package com.ixvevio.qpqj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserMoneryList extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener{
	ListMasterAdapter adapter;
	ListView mListView;		

	private String c_afferent_lm = "";
	private String c_afferent_lmid = "";
	private String c_afferent_lsjl = "";

	private String cur_tmp_returnxml = "";

	/**
	 * Page number sent with scroll loads; starts at 1, grows by one per load-more and returns to 1
	 * on every full refresh.
	 */
	private int coefficient = 1;//轮数
	/**
	 * Last-visible position that already triggered a load, so repeated onScroll calls at the same
	 * spot don't fetch the same page twice.
	 */
	private int m_cur_listitem=0;
	/**
	 * Item count expected once all requested pages are in; a load-more fires when the last visible
	 * position equals it, then it grows by 20.
	 */
	private int m_cur_listitemcount = 20;
	/**
	 * True once a fetched page reports a count other than the page size, which blocks further
	 * load-more requests.
	 */
	private boolean endOfAlbums = false;

	/**
	 * Sent after the first page is shown so the loading overlay hides after closeloadshowpar's
	 * delay.
	 */
	private static final int MSG_LOADBK = 99;

	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;

	/**
	 * Set while a pull-to-refresh is running; the pull callbacks skip their arrow and text changes
	 * while it is true.
	 */
	private boolean mInLoading = false;
	private PullRefreshLayout mPullLayout;  
	private View mProgress; 
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation; 

	FrameLayout flay_usermonerylist_nodata;
	RelativeLayout rlay_usermonerylist_footer;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE); 	//取消标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermonerylist);	

		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
		.detectDiskReads().detectDiskWrites().detectNetwork()
		.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
		.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
		.build());

		// An empty current user means nobody is logged in, so the login screen is opened and this
		// activity is finished.
		if(((pubapplication)getApplication()).c_pub_cur_user.length()==0){
			Intent mIntent_go = new Intent();
			mIntent_go.setClass(UserMoneryList.this, UserLogin.class);
			startActivity(mIntent_go);
			this.finish();
		}

		//取上个页面值
		Bundle extras_break = getIntent().getExtras();	
		// Each extra is copied only when present, so missing ones leave the field as an empty
		// string for the request and title checks.
		if(extras_break.getString("c_go_lm")!= null){
			c_afferent_lm = extras_break.getString("c_go_lm");
		}
		if(extras_break.getString("c_go_lmid")!= null){
			c_afferent_lmid = extras_break.getString("c_go_lmid");
		}
		if(extras_break.getString("c_go_lsjl")!= null){
			c_afferent_lsjl = extras_break.getString("c_go_lsjl");
		}

		onInit();//初始化		
	}

	/**
	 * MSG_LOADING reloads page 1 with the overlay, then schedules MSG_LOADED one second later to
	 * reset the pull header; that timer does not wait for the fetch to finish.
	 */
	private Handler pull_mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING:
				load_Thread(1,1,"1");
				pull_mHandler.sendEmptyMessageDelayed(MSG_LOADED, 1000);
				break;
			case MSG_LOADED:
				pull_dataloaded();
				break;
			}
		};
	};

	/**
	 * The message codes match the tmp_lb value given to load_Thread: 1 rebuilds the list from page
	 * 1, 2 appends the next page.
	 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle_a = new Bundle();

			switch (msg.what) {
			case 1:
				bundle_a = msg.getData();
				String msg_a = bundle_a.getString("msg_a");
				refreshfenglistview(msg_a);//更新标签里面的列表
				break;
			case 2:
				bundle_a = msg.getData();
				String msg_a2 = bundle_a.getString("msg_a");
				refreshfengnextlistview(msg_a2);//更新标签里面的列表
				break;
			case MSG_LOADBK:
				closeloadshowpar(false);//关闭提示
				break;
			}
		}
	};

	//初始化
	private View loadshowFramelayout = null;
	private void onInit(){

		// The overlay is stretched over the whole root layout and starts hidden; the same view is
		// passed to the adapter below.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout r_loader = (RelativeLayout) UserMoneryList.this.findViewById(R.id.usermonerylist_RLayout);
		r_loader.addView(loadshowFramelayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);		

		flay_usermonerylist_nodata = (FrameLayout)findViewById(R.id.flay_usermonerylist_nodata);
		flay_usermonerylist_nodata.setVisibility(View.GONE);

		rlay_usermonerylist_footer = (RelativeLayout)findViewById(R.id.rlay_usermonerylist_footer);
		rlay_usermonerylist_footer.setVisibility(View.GONE);		

		TextView txt_usermonerylist_title = (TextView)findViewById(R.id.txt_usermonerylist_title);
		// History mode takes precedence over the category; for any other category value the title
		// keeps its layout text.
		if(c_afferent_lsjl.equalsIgnoreCase("1")){
			txt_usermonerylist_title.setText("历史订单明细记录");//列表类型
		}
		else if(c_afferent_lm.equalsIgnoreCase("35")){
			txt_usermonerylist_title.setText("礼品定制记录");//列表类型
		}
		else if(c_afferent_lm.equalsIgnoreCase("37")){
			txt_usermonerylist_title.setText("相册书订单记录");//列表类型
		}

		// The height is assigned through the class rather than this layout instance, so it is set
		// again in onResume.
		PullRefreshLayout.TOP_SHOW_HEIGHT= super.getResources().getDimensionPixelSize(R.dimen.photo_thum_120);  
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_usermonerylist);
		mPullLayout.setOnActionPullListener(UserMoneryList.this);
		mPullLayout.setOnPullStateChangeListener(UserMoneryList.this);
		mProgress = findViewById(android.R.id.progress);  
		mActionImage = findViewById(android.R.id.icon);  
		mActionText = (TextView) findViewById(R.id.pull_note); 

		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mTimeText.setText("有问题可联系客服QQ："+((pubapplication)getApplication()).c_pub_zx_qq+"；微信："+((pubapplication)getApplication()).c_pub_zx_wx);

		mActionText.setText(R.string.note_pull_down);

		ImageView img_usermonerylist_return = (ImageView)findViewById(R.id.img_usermonerylist_return);
		img_usermonerylist_return.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v){
				finish();
			}
		});

		// Reopens this screen in history mode with empty category and id, and finishes the current
		// one; the button is hidden when already in history mode.
		Button btn_usermonerylist_rwmx = (Button)findViewById(R.id.btn_usermonerylist_rwmx);
		btn_usermonerylist_rwmx.setText("历史明细");
		if(c_afferent_lsjl.equalsIgnoreCase("1")){
			btn_usermonerylist_rwmx.setVisibility(View.INVISIBLE);			
		}
		btn_usermonerylist_rwmx.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v){
				Intent mIntent_go = new Intent();				
				mIntent_go.setClass(UserMoneryList.this, UserMoneryList.class);
				Bundle mBundle = new Bundle();

				mBundle.putString("c_go_lm", "");
				mBundle.putString("c_go_lmid", "");
				mBundle.putString("c_go_lsjl", "1");
				mIntent_go.putExtras(mBundle);
				startActivity(mIntent_go);
				finish();
			}
		});	

		mListView = (ListView) findViewById(R.id.lview_usermonerylist);
		adapter = new ListMasterAdapter(null, UserMoneryList.this, mListView,
				null, loadshowFramelayout, "", ((pubapplication)getApplication()).c_pub_cur_displaymetrics, (pubapplication)getApplication());
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {		

			public void onScrollStateChanged(AbsListView view, int scrollState) {						
			}

			// Example: after page 1 (20 rows), firstVisible 12 plus 8 visible gives 20, which
			// equals m_cur_listitemcount, so page 2 is requested and the count becomes 40.
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				int lastItem = firstVisibleItem + visibleItemCount;				
				if (lastItem > 0 && totalItemCount > 0 && (lastItem == m_cur_listitemcount)  && !endOfAlbums) {
					if (m_cur_listitem!= lastItem){
						m_cur_listitem = lastItem;
						rlay_usermonerylist_footer.setVisibility(View.VISIBLE);
						m_cur_listitemcount = m_cur_listitemcount + 20;
						coefficient = coefficient + 1;				
						load_Thread(2,0,String.valueOf(coefficient));
					}
				}
			}
		});
		// First load: replace mode with the overlay shown, page 1.
		load_Thread(1,1,"1");
	} 

	//填充标签列表--
	private void refreshfenglistview(String mtmp){
		flay_usermonerylist_nodata.setVisibility(View.GONE);
		// Clearing the rows and resetting the counters keeps the scroll trigger aligned with a
		// list that restarts at page 1.
		adapter.clean();// 清理列表
		coefficient = 1;
		m_cur_listitem=0;
		m_cur_listitemcount = 20;		

		// False means the count was "0" or the XML could not be read, so the no-data panel is
		// shown.
		if(!webxjdatatoxml(mtmp,"20",adapter)){
			flay_usermonerylist_nodata.setVisibility(View.VISIBLE);
		}			
		// Copies the flag written during parsing; if parsing threw before reaching it, the earlier
		// value is kept.
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;//还有数据吗？			
		adapter.notifyDataSetChanged();

		loadshowFramelayout.setVisibility(View.GONE);// 内容装载进度效果关闭
		// The overlay is already hidden on the line above; MSG_LOADBK also leads to
		// closeloadshowpar(false), which hides it again after a second.
		Message msgbk = new Message();
		msgbk.what = MSG_LOADBK;
		load_handler.sendMessage(msgbk);
	}

	//填充标签列表++
	private void refreshfengnextlistview(String mtmp){
		// Append mode ignores the result, so an empty later page does not bring up the no-data
		// panel.
		webxjdatatoxml(mtmp,"20",adapter);
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_usermonerylist_footer.setVisibility(View.GONE);
	}

	//后台线程加载数据
	private void load_Thread(int tmp_lb, int tmp_loadpar, final String tmp_page){
		if(((pubapplication) getApplication()).isNetworkAvailable()){
			// This field is written by the worker thread and read back only through the message
			// bundle.
			cur_tmp_returnxml = "";
			if(tmp_loadpar==1){
				closeloadshowpar(true);//打开提示
			}
			if(tmp_lb==1){
				// A full reload clears the end flag so scrolling can page again.
				endOfAlbums = false;
			}
			final int tmp_lbb = tmp_lb;
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare(); 
					Message msg = new Message();
					msg.what = tmp_lbb;
					Bundle bundle = new Bundle();

					// Up to three attempts, with randomize values "", "1" and "2"; each retry runs
					// only when the previous reply came back empty.
					if(tmp_lbb==1 || tmp_lbb==2){
						cur_tmp_returnxml = readwebuserdata("25", ((pubapplication)UserMoneryList.this.getApplication()).c_pub_cur_user, "20", tmp_page,0,"");
						if(cur_tmp_returnxml.length()<1){
							cur_tmp_returnxml = readwebuserdata("25", ((pubapplication)UserMoneryList.this.getApplication()).c_pub_cur_user, "20", tmp_page,0,"1");
							if(cur_tmp_returnxml.length()<1){
								cur_tmp_returnxml = readwebuserdata("25", ((pubapplication)UserMoneryList.this.getApplication()).c_pub_cur_user, "20", tmp_page,0,"2");
							}
						}
						bundle.putString("msg_a", cur_tmp_returnxml); 
						msg.setData(bundle);
					}
					// The message is posted to the handler created on the UI thread, so the list
					// is updated there.
					load_handler.sendMessage(msg);
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {		
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	//取网络
	private String readwebuserdata(String lb, String p_cur_user, String num, String page, int notnettitle, String tmp_randomize) {
		String mdata = "";
		try {
			String getfcurdateString = MD5.lowMD5("PUBDATA_SALT_PLACEHOLDER_"+((pubapplication) getApplication()).GetNowDate(1));
			String wawaac2 = MD5.lowMD5("LIST_SALT_PLACEHOLDER_"+lb+p_cur_user);
			Map<String, String> params = new HashMap<String, String>();
			params.put("c_lb", lb); //取记录
			params.put("c_uid", p_cur_user); //会员id
			params.put("c_lm", c_afferent_lm); 
			params.put("c_lmid", c_afferent_lmid); 
			params.put("c_lsjl", c_afferent_lsjl); 
			params.put("i_num", num);
			params.put("page", page);
			// Current time in milliseconds, sent as a string with the request.
			params.put("c_sjc", System.currentTimeMillis()+""); 
			params.put("c_ac", getfcurdateString); //公共验证
			params.put("c_ac2", wawaac2); //公共验证
			params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1)); //公共验证
			params.put("c_randomize", tmp_randomize); //公共验证随机数
			String mPrivateWebService = "";
			// A per-user domain, when set, replaces the default web domain as the base of the
			// request URL.
			if(((pubapplication) getApplication()).c_cur_user_domain.length()==0){
				mPrivateWebService = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}else{
				mPrivateWebService = ((pubapplication) getApplication()).c_cur_user_domain;
			}
			String query_myalbum = mPrivateWebService + ((pubapplication) getApplication()).c_read_pubxml_url;
			mdata = pubfunc.sendPostRequest(query_myalbum, params, "utf-8",6);

			if (mdata.equalsIgnoreCase("http_error_400")) {
				// Only callers passing 1 get a toast; the calls in this class all pass 0.
				if (notnettitle == 1) {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
				}
				mdata = "";
			}			
		} catch (Exception e) {
			mdata = "";
		}
		return mdata;
	}	

	/**
	 * Expects a root with a date_count text node and repeated lists elements, each holding the
	 * eight child tags read below. Every row is added to the adapter with type 7. Returns true
	 * only when date_count is not "0". If a tag is missing, the exception ends the loop: rows
	 * already added stay, and false is returned.
	 */
	private boolean webxjdatatoxml(String mtmp, String page, ListMasterAdapter titleadapter) {
		boolean bool = false;
		String idstrings = "";
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The string is encoded with the platform default charset before parsing.
			Document doc = builder.parse(new ByteArrayInputStream(mtmp.getBytes()));
			Element root = doc.getDocumentElement();
			final Element date_count = (Element) root.getElementsByTagName("date_count").item(0);
			idstrings = date_count.getFirstChild().getNodeValue();
			if(!idstrings.equalsIgnoreCase("0")){
				NodeList categorys = root.getElementsByTagName("lists");
				if (categorys.getLength() > 0) {					
					for (int i = 0; i < categorys.getLength(); i++) {
						final Element category = (Element) categorys.item(i);						
						final Element c_id = (Element) category.getElementsByTagName("c_id").item(0);						
						final Element c_type = (Element) category.getElementsByTagName("c_type").item(0);
						final Element c_uid_child = (Element) category.getElementsByTagName("c_uid").item(0);						
						final Element c_text = (Element) category.getElementsByTagName("c_text").item(0);						
						final Element c_price = (Element) category.getElementsByTagName("c_price").item(0);
						final Element c_cdate = (Element) category.getElementsByTagName("c_cdate").item(0);

						final Element c_lm = (Element) category.getElementsByTagName("c_lm").item(0);
						final Element c_clzt = (Element) category.getElementsByTagName("c_clzt").item(0);
						titleadapter.addXJLSListView(7,c_type.getFirstChild().getNodeValue(),c_id.getFirstChild().getNodeValue(),
								c_uid_child.getFirstChild().getNodeValue(),
								c_text.getFirstChild().getNodeValue(),
								c_price.getFirstChild().getNodeValue(),
								c_cdate.getFirstChild().getNodeValue(),
								c_lm.getFirstChild().getNodeValue(),
								c_clzt.getFirstChild().getNodeValue());
					}
				}
				bool = true;				
			}else{
				bool = false;
			}
			// The count is compared with the page size: "13" against "20" sets the flag true, so
			// endOfAlbums stops paging; exactly "20" sets it false, so another page may follow.
			if(!page.equalsIgnoreCase(idstrings)){
				((pubapplication)getApplication()).c_pub_tmp_boolean = true;//可以加载的
			}else{
				((pubapplication)getApplication()).c_pub_tmp_boolean = false;//没不能加载的
			}
		}catch (Exception e){
			idstrings = "";
		}
		return bool;
	}	

	private void callopenweb(String c_cur_url,int c_zoom,int c_share,
			String c_share_url,String c_share_name,String c_share_text,
			int c_dhtmldh){
		// Shows the overlay, opens the web screen with its zoom and share settings, then schedules
		// the overlay to hide.
		if(((pubapplication) getApplication()).isNetworkAvailable()){
			Intent m_web_intent = new Intent();
			closeloadshowpar(true);
			m_web_intent.setClass(UserMoneryList.this, webmain.class);
			Bundle mBundle_web = new Bundle();
			mBundle_web.putInt("c_zoom", c_zoom);
			mBundle_web.putInt("c_share", c_share);
			mBundle_web.putString("c_cur_url", c_cur_url);
			mBundle_web.putString("c_share_url", c_share_url);
			mBundle_web.putString("c_share_name", c_share_name);
			mBundle_web.putString("c_share_text", c_share_text);
			m_web_intent.putExtras(mBundle_web);
			startActivity(m_web_intent);
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	//定遇提示关闭
	private void closeloadshowpar(boolean t_loadshow){
		// True shows the overlay at once; false hides it one second later through a Handler on the
		// calling thread's looper.
		if(t_loadshow){
			loadshowFramelayout.setVisibility(View.VISIBLE);//内容装载进度效果开启
		}else{
			new Handler().postDelayed(new Runnable(){ 					
				public void run() { 
					loadshowFramelayout.setVisibility(View.GONE);//内容装载进度效果关闭
				} 
			}, 1000); 
		}
	}

	//恢复运行
	@Override
	protected void onResume() {
		// Restores the shared header height in case another screen changed it while this one was
		// paused.
		PullRefreshLayout.TOP_SHOW_HEIGHT= super.getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		super.onResume();
		MobclickAgent.onResume(this);
	}	
	//中断暂停
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics agent gets matching resume and pause calls for each visible period of this
		// activity.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void pull_dataloaded() {
		// Runs only after onSnapToTop set the loading flag: it hides the header, swaps the
		// progress back to the arrow, and picks the text from the current pull position.
		if (mInLoading) {
			mInLoading = false;
			mPullLayout.setEnableStopInActionView(false);
			mPullLayout.hideActionView();
			mActionImage.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);
			// If the user is still pulling past the threshold, shows the release prompt with the
			// up-rotation instead of the idle text.
			if(mPullLayout.isPullOut()) {
				mActionText.setText(R.string.note_pull_refresh);
				mActionImage.clearAnimation();
				mActionImage.startAnimation(mRotateUpAnimation);
			} else {
				mActionText.setText(R.string.note_pull_down);
			}
		}
	}

	/** 下拉超出范围 */
	@Override
	public void onPullOut() {
		// Skipped during a refresh so the loading text is not replaced.
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}

	/** 下拉恢复原位 */
	@Override
	public void onPullIn() {
		// Reverses onPullOut's arrow and text when the pull drops back below the threshold.
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}

	/** 松手回弹至最高位置需要主动执行刷新 */
	@Override
	public void onSnapToTop() {
		// Starts a refresh only once: sets the loading flag, keeps the header open, shows the
		// progress and posts MSG_LOADING to pull_mHandler.
		if (!mInLoading) {
			mInLoading = true;
			mPullLayout.setEnableStopInActionView(true);
			mActionImage.clearAnimation();
			mActionImage.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mActionText.setText(R.string.note_pull_loading);
			pull_mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}
	/** 刚完全隐藏,但动画继续 */
	@Override
	public void onHide() {
	}

	/** 当被下拉时出现 */
	@Override
	public void onShow() {
	}

}
