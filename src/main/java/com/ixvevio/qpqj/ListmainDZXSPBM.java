/*
 * Shows a paged list of short videos for the logged-in user or a user passed in as an extra,
 * fetched as XML from a server, with pull-to-refresh, scroll-to-load-more, long-press deletion and
 * a full-screen in-app player with sharing. Every network call runs on a new thread started by
 * load_Thread. That thread posts the reply to load_handler under a code: MSG_LOADING loads the
 * first page and replaces the list, MSG_LOADED appends the next page, and 4 deletes a row and then
 * reloads. webxjdatatoxml turns the XML into adapter rows and leaves an end-of-list flag on the
 * application object for the callers to read. Two overlays, the player and a loading cover, are
 * added over the list in onInit and shown or hidden through their visibility.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MMAlert;
import com.ixvevio.qpqj.tools.MMAlert.OnAlertSelectId;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.ixvevio.qpqj.tools.VideoView;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Acts as its own pull listener: the PullRefreshLayout calls onPullOut, onPullIn and onSnapToTop,
 * which set the header text and arrow animation and start the refresh.
 */
public class ListmainDZXSPBM extends LanBaseActivity implements
		PullRefreshLayout.OnPullListener,
		PullRefreshLayout.OnPullStateListener{
	
	private View loadshowFramelayout = null;
	/**
	 * Mode taken from the c_in_type extra; an empty value falls back to "1", and only "2" changes
	 * the request, by adding c_flag=1 in readwebuserdata.
	 */
	private String c_afferent_type = "1";
	/**
	 * User whose videos are requested; empty falls back to the logged-in user. A deletion goes
	 * ahead only when this equals the logged-in user.
	 */
	private String c_afferent_user = "";
	/**
	 * Last server reply; the worker thread writes it, and load_Thread clears it before each
	 * request.
	 */
	private String cur_tmp_returnxml = "";
	
	/**
	 * Reset to 1 by a full reload and raised by one for each load-more, so the first load-more
	 * asks for page "2".
	 */
	private int coefficient = 1;// 系数：当前分页页码
	/**
	 * List position at which the last load-more fired, so reaching the same position twice doesn't
	 * request the same page again.
	 */
	private int m_cur_listitem=0;
	/**
	 * Position the last visible row must reach to trigger the next page; it grows by 20 per page,
	 * matching the page size "20" sent to the server.
	 */
	private int m_cur_listitemcount = 20;
	/**
	 * True once webxjdatatoxml reports no further pages; blocks load-more until a full reload in
	 * load_Thread sets it false again.
	 */
	private boolean endOfAlbums=false;
	/** 加载中 */
	private static final int MSG_LOADING = 1;
	/** 加载完成 */
	private static final int MSG_LOADED = 2;
	/**
	 * Posted by refreshfenglistview after a full reload, so the loading cover is hidden through
	 * closeloadshowpar's one-second delay.
	 */
	private final int MSG_LOADBK = 99;
	private PullRefreshLayout mPullLayout;
	private View mProgress;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	/**
	 * True from onSnapToTop until pull_dataloaded; it keeps a second refresh from starting and
	 * stops the arrow animations while one runs.
	 */
	private boolean mInLoading = false;
	
	ListMasterAdapter adapter = null;
	ListView mListView = null;
    FrameLayout flay_usermonerylist_nodata;
    TextView txt_usermonerylist_nodata;
    
    RelativeLayout rlay_usermonerylist_footer;
	
	/**控制分享到微信朋友圈*/
	private Bitmap wx_thumb = null;
	/**
	 * Built in onInit from the app id held by the application; readweixin sends SDK shares through
	 * it.
	 */
	private IWXAPI weixin_api;
	/**
	 * Title and share link of the video last opened in the player; the share button's dialog reads
	 * them.
	 */
	private String c_cur_fx_title = "";
	private String c_cur_fx_url = "";
	/**视频控制**/
	private String c_cur_vedioplay_url= "";
	/**
	 * Folder of cached videos, each named by the MD5 of its URL plus the URL's extension.
	 */
	String c_cur_vediopath;
	MediaController mMediaCtrl;
	private VideoView mVideoView;
	/**
	 * Looked up in onDZVideoInit; the item click hides both, then shows the share button only for
	 * some rows.
	 */
	Button btn_frameviewshow_share;
	Button btn_frameviewshow_queren;
	/**视频控制**/
	private boolean isPaused=false;
	/** 根据屏幕尺寸全屏视频 */
	private int c_screen_w=0;
	private int c_screen_h=0;
	/**
	 * Full-screen player overlay. Its visibility marks that playback is on, which onPrepared and
	 * the loading cover's tap both check.
	 */
	private View viewshowFramelayout = null;
	
	/**
	 * Id picked for deletion, kept here because the dialog callback and then the worker thread
	 * need it later.
	 */
	private String tmp_curdelid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermonerylist);
		
			   // Logs disk and network access made on this thread; the VM policy kills the process
			   // when a SQLite object is leaked.
			   StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
			    .penaltyLog().build();
			         StrictMode.setThreadPolicy(policy);
			         StrictMode.VmPolicy vmpolicy = new  StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
			         StrictMode.setVmPolicy(vmpolicy);
		// With no logged-in user, the login screen is started and this screen is finished.
		if(((pubapplication) getApplication()).c_pub_cur_user.length()==0)
		{
			Intent intent = new Intent();
			intent.setClass(ListmainDZXSPBM.this, UserLogin.class);
			startActivity(intent);
			finish();
		}
		/**接收传入参数*/
		 Bundle bundle = this.getIntent().getExtras();
		 // Extras override the defaults; the next two lines turn empty values back into defaults.
		 if( bundle != null){c_afferent_type = bundle.getString("c_in_type");c_afferent_user = bundle.getString("c_in_user");} 
		 if(c_afferent_type.length() == 0) c_afferent_type = "1";
		 if(c_afferent_user.length() == 0) c_afferent_user = ((pubapplication) getApplication()).c_pub_cur_user;

		onInit();

	}

	private void onInit() {
		// Screen size is read once here; onPrepared fits the video into it.
		c_screen_w = this.getWindowManager().getDefaultDisplay().getWidth();
		c_screen_h = this.getWindowManager().getDefaultDisplay().getHeight();
		weixin_api = WXAPIFactory.createWXAPI(this, ((pubapplication) getApplication()).c_pub_wexin_APP_ID);
		/**视频播放布局**/
		RelativeLayout RLayout_show = (RelativeLayout) findViewById(R.id.usermonerylist_RLayout);
	    // The player overlay is inflated and added before onDZVideoInit runs, since that method
	    // looks up the overlay's children; it stays hidden until an item is opened.
	    viewshowFramelayout = super.getLayoutInflater().inflate(R.layout.frameviewshow, null); 
	    RLayout_show.addView(viewshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        viewshowFramelayout.setVisibility(View.GONE);
        onDZVideoInit();
        /**视频播放布局**/
        /**加载动画布局**/
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null); 
		RLayout_show.addView(loadshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		onLoadShowInit();
		/**加载动画布局**/
		c_cur_vediopath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
		 
		rlay_usermonerylist_footer = (RelativeLayout) findViewById(R.id.rlay_usermonerylist_footer);
		rlay_usermonerylist_footer.setVisibility(View.GONE);
		
		// Static header height, set here and again in onResume.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_usermonerylist);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);        
        mActionText.setText(R.string.note_pull_down);

        
        TextView txt_usermonerylist_title = (TextView) findViewById(R.id.txt_usermonerylist_title);

			flay_usermonerylist_nodata = (FrameLayout) findViewById(R.id.flay_usermonerylist_nodata);
			flay_usermonerylist_nodata.setVisibility(View.GONE);
			txt_usermonerylist_nodata = (TextView) findViewById(R.id.txt_usermonerylist_nodata);
        
        txt_usermonerylist_title.setText(getResources().getString(R.string.my_mydzsp));
        txt_usermonerylist_nodata.setText(getResources().getString(R.string.my_nocredz));
		
        FrameLayout flay_usermonerylist_txlhint = (FrameLayout) findViewById(R.id.flay_usermonerylist_txlhint);
        flay_usermonerylist_txlhint.setVisibility(View.VISIBLE);
        ImageView img_usermonerylist_txlhintdel = (ImageView) findViewById(R.id.img_usermonerylist_txlhintdel);
        img_usermonerylist_txlhintdel.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				flay_usermonerylist_txlhint.setVisibility(View.GONE);
			}
		});
        
        
		ImageView img_usermonerylist_return = (ImageView) findViewById(R.id.img_usermonerylist_return);
		img_usermonerylist_return.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
        Button btn_usermonerylist_rwmx = (Button) findViewById(R.id.btn_usermonerylist_rwmx);
        btn_usermonerylist_rwmx.setText(getResources().getString(R.string.my_zfsm));
        btn_usermonerylist_rwmx.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				((pubapplication) getApplication()).showpubDialog(ListmainDZXSPBM.this, getResources().getString(R.string.hint_title),"一、先下载某个小视频到自己的手机上；\n二、然后通过微信发送照片方式选择小视频转发给好友或发到群里。");
			}
		});

		
        ////列表
        mListView = (ListView) findViewById(R.id.lview_usermonerylist);
        // The adapter starts empty; rows come only from webxjdatatoxml.
        adapter = new ListMasterAdapter(null, ListmainDZXSPBM.this, mListView,null,loadshowFramelayout,"",((pubapplication) getApplication()).c_pub_cur_displaymetrics,((pubapplication) getApplication()));
        mListView.setAdapter(adapter);//加载数据
        
        mListView.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

				// A position equal to the row count is skipped, and rows whose link is one
				// character or shorter do nothing.
				if(position!=adapter.getCount())
                {
					ListViewModel lvm = (ListViewModel) adapter.getItem(position);

					if(lvm.list_model_http.length()>1)
					{
						c_cur_vedioplay_url=lvm.list_model_http;
						// Setting values "0" and "2" play the video inside the app; any other
						// value opens the row's web page instead.
						if(((pubapplication) getApplication()).c_cur_sy_isspdzfx.equalsIgnoreCase("0")||((pubapplication) getApplication()).c_cur_sy_isspdzfx.equalsIgnoreCase("2"))
						{
							btn_frameviewshow_queren.setVisibility(View.GONE);
							btn_frameviewshow_share.setVisibility(View.GONE);
					        // Goes full screen and shows the loading cover, which onPrepared hides
					        // once the video is ready.
					        getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);  
					        viewshowFramelayout.setVisibility(View.VISIBLE);
							closeloadshowpar(true);
					        mVideoView.requestFocus();
					        if (isPaused) { 
					        		mVideoView.start();  
					        	      isPaused = false;  
					        	      closeloadshowpar(false);
					        	} else {
							// The cached copy is named MD5 of the URL plus the URL's text from its
							// last dot, for example a link ending in a.mp4 gives <md5>.mp4. If
							// that file exists it plays from disk; otherwise the URL is streamed.
							String tmp_md5_name =  MD5.getMD5(c_cur_vedioplay_url);
							tmp_md5_name = tmp_md5_name + c_cur_vedioplay_url.substring(c_cur_vedioplay_url.lastIndexOf("."));
							File file = new File(c_cur_vediopath +tmp_md5_name);
							 if(file.exists()){
								mVideoView.setVideoPath(c_cur_vediopath +tmp_md5_name);
							 }else{
								 mVideoView.setVideoPath(lvm.list_model_http);
							 }
							 isPaused = false; 
					        }
							c_cur_fx_title = lvm.list_model_title;
							c_cur_fx_url = lvm.list_model_http;
							if(c_cur_fx_url.length()>0)
							{
								// The share link replaces the video domain with the share domain,
								// both held by the application.
								c_cur_fx_url = c_cur_fx_url.replace(((pubapplication) getApplication()).c_cur_video_domain, ((pubapplication) getApplication()).c_cur_video_fxdomain);
							}
							
							if(lvm.list_model_http.length()>1)
							{
								// The share button appears when list_model_isfs is "1", or when
								// list_model_kyjf is non-empty and not "0"; otherwise it stays
								// hidden from above.
								if(lvm.list_model_isfs.equalsIgnoreCase("1")||(!lvm.list_model_kyjf.equalsIgnoreCase("0")&&lvm.list_model_kyjf.length()>0))
								{
									btn_frameviewshow_share.setVisibility(View.VISIBLE);
								}
							}
							return;
						}else{
							if(((pubapplication) getApplication()).isNetworkAvailable())
							{
								closeloadshowpar(true);
								Intent intent = new Intent();
								intent.setClass(ListmainDZXSPBM.this, QPwebtwo.class);
								
								Bundle bundle = new Bundle();
								String tmp_wzshow_domain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
								// An empty show domain falls back to the general web domain.
								if(tmp_wzshow_domain.length()==0)tmp_wzshow_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
								String c_cur_eurl = "";
								// Two URL forms. For id 57 and user u1, mode 1 gives
								// <domain>/spdz/info.asp?c_id=57&c_zid=u1&c_app=a<name_lm>, and
								// any other mode gives <domain>/spdz/info_57_u1~a<name_lm>.html.
								// With no user, the user part is left out.
								if(((pubapplication) getApplication()).c_cur_infoshowfs==1)
		  		        		{
		  		        			c_cur_eurl=tmp_wzshow_domain + "/spdz/info.asp?c_id=" + lvm.list_model_id;
		  		        			if(c_afferent_user.length()!=0) c_cur_eurl = c_cur_eurl + "&c_zid="+c_afferent_user;
		  		        			c_cur_eurl = c_cur_eurl + "&c_app=a"+getResources().getString(R.string.name_lm);
		  		        		}else{
		  		        			c_cur_eurl=tmp_wzshow_domain + "/spdz/info_" + lvm.list_model_id;
		  		        			if(c_afferent_user.length()!=0) c_cur_eurl = c_cur_eurl + "_" +c_afferent_user;
		  		        			c_cur_eurl = c_cur_eurl + "~a"+getResources().getString(R.string.name_lm)+".html";
		  		        		}

								bundle.putString("c_cur_url",c_cur_eurl);
								bundle.putString("c_cur_user", ((pubapplication) getApplication()).c_pub_cur_user);
						        bundle.putString("c_cur_username", ((pubapplication) getApplication()).c_pub_cur_name);
						        bundle.putString("c_cur_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
						        bundle.putString("c_cur_usersex", ((pubapplication) getApplication()).c_pub_cur_sex);
						        bundle.putString("c_cur_area", "");
						        bundle.putString("c_cur_areaname", "");
						        bundle.putString("c_cur_wzgrade","");
						        // Extras for the web screen: the user fields come from the
						        // application, and the area and share fields are passed empty or
						        // zero.
						        bundle.putInt("c_share", 1);

						        bundle.putString("c_share_pic", "");
						        bundle.putInt("c_share_sort", 0);
						        bundle.putInt("c_share_ms", 0);
								
								intent.putExtras(bundle);
								startActivity(intent);
								// The cover is hidden one second after the web screen starts.
								closeloadshowpar(false);
								return;
							}else{
								((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
								return;
							}
						}
					}
                }
			}
        });
        
        ////刷新加载更多
        mListView.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {  
				 
	        }
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 计算最后可见条目的索引
				int lastVisibleItemPosition = firstVisibleItem + visibleItemCount;
				// 未滚动到当前已加载的最后一条或已无更多数据，则不做加载操作
				if (lastVisibleItemPosition <= 0 || totalItemCount <= 0
						|| lastVisibleItemPosition != m_cur_listitemcount || endOfAlbums)
				{
					return;
				}
				
				// 同一位置只加载一次下一页
				if (m_cur_listitem != lastVisibleItemPosition) 
				{
					// Continuing the example, m_cur_listitem becomes 20, the target becomes 40 and
					// page "2" is requested with the footer spinner shown. The next page is
					// requested only when the last visible position reaches 40.
					m_cur_listitem = lastVisibleItemPosition;
					rlay_usermonerylist_footer.setVisibility(View.VISIBLE);
					m_cur_listitemcount += 20;
					coefficient += 1;
					load_Thread(2,0,String.valueOf(coefficient));
				}
			}
		});
        ////刷新加载更多

        /////删除视频记录
        mListView.setOnItemLongClickListener(new OnItemLongClickListener() {
        	@Override
        		public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
        		// A row can be deleted only when it has an id and a user is being listed.
        		ListViewModel lvm = (ListViewModel) adapter.getItem(position);
        		if(lvm.list_model_id.length()!=0&&c_afferent_user.length()!=0)
	        	{
        			// Only rows with no video link and with list_model_kyjf and list_model_isfs
        			// both "0" open the delete dialog; any other row gets a refusal toast.
        			if(lvm.list_model_http.length()==0&&lvm.list_model_kyjf.equalsIgnoreCase("0")&&lvm.list_model_isfs.equalsIgnoreCase("0"))
        			{
        				deluserspjlselect(lvm.list_model_id);
        			}else{
        				((pubapplication) getApplication()).showpubToast("对不起，已经定制的或已支付的小视频，不能删除！");
        			}
	        		
	        	}
        		return false;
        	}
		});
        /////删除视频记录
        
		mMediaCtrl = new MediaController(this, false);  //不显示快进快退按钮
		mMediaCtrl.setAnchorView(mVideoView);  
		mMediaCtrl.setMediaPlayer(mVideoView);  
		mVideoView.setMediaController(mMediaCtrl); 
		// The first page loads with the cover shown.
		load_Thread(MSG_LOADING,1,"1");
	}
	
	/**视频控制**/
	private void onDZVideoInit()
	{
		// Tapping this text closes the player: it rewinds, stops, hides the overlay and leaves
		// full screen. The close button and the cover's tap repeat these same steps.
		TextView txt_no_frameviewshow = (TextView) viewshowFramelayout.findViewById(R.id.txt_no_frameviewshow);
		txt_no_frameviewshow.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				isPaused = false;
				mVideoView.seekTo(0);
				mVideoView.stopPlayback();
				viewshowFramelayout.setVisibility(View.GONE);
				getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);  
			}
		});
		((TextView) viewshowFramelayout.findViewById(R.id.txt_frameviewshow_hint)).setText(getResources().getString(R.string.my_dzsphint));
		((ImageButton) viewshowFramelayout.findViewById(R.id.img_frameviewshow_play)).setVisibility(View.GONE);
		btn_frameviewshow_share = (Button) viewshowFramelayout.findViewById(R.id.btn_frameviewshow_share);
		btn_frameviewshow_share.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// Opens a choice between the entries of send_share_weixin; the option index is
				// passed to readweixin as its page argument.
				MMAlert.showAlert(ListmainDZXSPBM.this, getString(R.string.send_share),
						getResources().getStringArray(R.array.send_share_weixin), null,
						new OnAlertSelectId() {
							@Override
				            public void onClick(int whichButton) {
								switch (whichButton) {
								case 0:  
									// Option 0 shares to a chat and option 1 to the timeline, but
									// only when the setting is "2"; any other value shows the
									// manual forwarding steps instead.
									if(((pubapplication) getApplication()).c_cur_sy_isspdzfx.equalsIgnoreCase("2"))
									{
										readweixin(whichButton, c_cur_fx_url, c_cur_fx_title,"我给您转发了一个视频");
									}else{
										((pubapplication) getApplication()).showpubDialog(ListmainDZXSPBM.this, getResources().getString(R.string.hint_title),"一、先下载某个小视频到自己的手机上；\n二、然后通过微信发送照片方式选择小视频转发给好友或发到群里。");
									}
									break;
								case 1:
									if(((pubapplication) getApplication()).c_cur_sy_isspdzfx.equalsIgnoreCase("2"))
									{
										readweixin(whichButton, c_cur_fx_url, c_cur_fx_title,"我给您转发了一个视频");
									}else{
										((pubapplication) getApplication()).showpubDialog(ListmainDZXSPBM.this, getResources().getString(R.string.hint_title),"一、先下载某个小视频到自己的手机上；\n二、然后通过微信发送照片方式选择小视频转发给好友或发到群里。");
									}
									break;
								default:
									break;
								}
							}
						});
			}
		});
		btn_frameviewshow_queren = (Button) viewshowFramelayout.findViewById(R.id.btn_frameviewshow_queren);
		btn_frameviewshow_queren.setText(getResources().getString(R.string.close_btn));
		btn_frameviewshow_queren.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				isPaused = false;
				mVideoView.seekTo(0);
				mVideoView.stopPlayback();
				viewshowFramelayout.setVisibility(View.GONE);
				getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);  
			}
		});
		mVideoView = (VideoView) viewshowFramelayout.findViewById(R.id.vdo_viewshow);
        // At the end of a video it rewinds and stops, hides the cover and shows the close button,
        // which the item click had hidden.
        mVideoView.setOnCompletionListener(new OnCompletionListener() {  
            @Override  
            public void onCompletion(MediaPlayer mp) {
            	if(mVideoView!=null){
	            	mVideoView.seekTo(0);
	            	mVideoView.stopPlayback();  
	            	isPaused = false;
	            	closeloadshowpar(false);
	            	btn_frameviewshow_queren.setVisibility(View.VISIBLE); 
            	}
            } 
        });      
        mVideoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            	// Plays only while the overlay is still visible, so a video closed before it was
            	// ready doesn't start.
            	if(viewshowFramelayout.getVisibility()==View.VISIBLE)
            	{
            		closeloadshowpar(false);
            		
            		if(mVideoView!=null){
            		mVideoView.start();
            		
	                if (mVideoView.getVideoWidth()>0&&mVideoView.getVideoHeight()>0) {
	                	int tmp_vdheight = 0;
	                	int tmp_vdwidth = 0;
	                	int vw = mVideoView.getVideoWidth();
	                	int vh = mVideoView.getVideoHeight();
		                // Fits the video to the screen's long side. For a 1920x1080 landscape
		                // screen and a 640x480 video, the height is 1080 and the width is 1080 /
		                // 480 * 640 = 1440.
		                if(c_screen_w>c_screen_h)
		                {
		                	tmp_vdheight = c_screen_h;
		                	if(c_screen_w>vw)
		                	{
		                		tmp_vdwidth = (int) ((double) c_screen_h / (double) vh*(double) vw);
		                	}else{
		                		tmp_vdwidth = c_screen_w;
		                	}
		                }else{
		                	tmp_vdwidth = c_screen_w;
		                	if(c_screen_h>vh)
		                	{
		                		// For a 1080x1920 portrait screen and a 640x360 video, the width
		                		// is 1080 and the height is 1080 / 640 * 360 = 607.5, cut to 607.
		                		tmp_vdheight = (int) ((double) c_screen_w / (double) vw*(double) vh);
		                	}else{
		                		tmp_vdheight = c_screen_h;
		                	}
		                }
		                mVideoView.setVideoScale(tmp_vdwidth, tmp_vdheight);
	                }
            		}
            	}
            }
        });
	}
	
	private void onLoadShowInit()
	{
		TextView txt_loadshow_background = (TextView) loadshowFramelayout.findViewById(R.id.txt_loadshow_background);
		// A tap on the cover while the player is open stops playback and closes both overlays;
		// with the player closed, the tap does nothing.
		txt_loadshow_background.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				if(viewshowFramelayout.getVisibility()==View.VISIBLE)
				{
					isPaused = false;
					mVideoView.seekTo(0);
					mVideoView.stopPlayback();
					viewshowFramelayout.setVisibility(View.GONE);
					getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}
		});
	}
	
	
	private void refreshfenglistview(String tmp_returnxml)
	{
		flay_usermonerylist_nodata.setVisibility(View.GONE);
		// Clears the rows and resets paging, so the next load-more again fires at position 20 and
		// asks for page 2.
		adapter.clean();
		
		coefficient = 1;
		m_cur_listitem=0;
		m_cur_listitemcount = 20;
		
		// A false result, meaning a count of "0", no lists elements or a reply that fails to
		// parse, shows the no-data panel.
		if(!webxjdatatoxml(tmp_returnxml,"20",adapter))
		{
			flay_usermonerylist_nodata.setVisibility(View.VISIBLE);
		}
		// Reads the end flag that webxjdatatoxml left on the application.
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(View.GONE);
		// The cover is already hidden just above; the MSG_LOADBK path also runs
		// closeloadshowpar(false), which hides it again after one second.
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);
	}
	
	private void refreshfengnextlistview(String tmp_returnxml)
	{
		// Appends rows without touching the no-data panel, then hides the footer spinner that
		// onScroll showed.
		webxjdatatoxml(tmp_returnxml,"20",adapter);
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_usermonerylist_footer.setVisibility(View.GONE);
	}

	/**
	 * tmp_lb selects the request and is reused as the reply's message code; showloadshow 1 shows
	 * the cover first. Without a network connection no thread starts and a toast is shown.
	 */
	private void load_Thread(final int tmp_lb,final int showloadshow ,final String tmp_page)
	{
		if(((pubapplication) getApplication()).isNetworkAvailable())
		{
			cur_tmp_returnxml = "";
			if(showloadshow==1) closeloadshowpar(true);
			// A full reload opens paging again before its request is sent.
			if(tmp_lb==MSG_LOADING) endOfAlbums = false;
			new Thread(new Runnable() 
	        {
				@Override
				public void run() 
				{ 
					Looper.prepare();
					Message msg = new Message();
					msg.what = tmp_lb;
					Bundle data = new Bundle();
					switch (tmp_lb)
					{
					case MSG_LOADING:
						// An empty reply, which includes any failure, is retried once with
						// c_randomize set to "1".
						cur_tmp_returnxml = readwebuserdata("39",c_afferent_user,"20",tmp_page,0,"");
						if(cur_tmp_returnxml.length()<1)
			    		{
							cur_tmp_returnxml = readwebuserdata("39",c_afferent_user,"20",tmp_page,0,"1");
			    		}
						data.putString("msg_a", cur_tmp_returnxml);
						msg.setData(data);
						break;
					case MSG_LOADED:
						cur_tmp_returnxml = readwebuserdata("39",c_afferent_user,"20",tmp_page,0,"");
						if(cur_tmp_returnxml.length()<1)
			    		{
							cur_tmp_returnxml = readwebuserdata("39",c_afferent_user,"20",tmp_page,0,"1");
			    		}
						data.putString("msg_a", cur_tmp_returnxml);
						msg.setData(data);
						break;
			        case 4:
			        	cur_tmp_returnxml = deluserspjldata("12",((pubapplication) getApplication()).c_pub_cur_user,tmp_curdelid);
			        	data.putString("msg_a", cur_tmp_returnxml);
						msg.setData(data);
						break;
					}
					// load_handler was created on the main thread, so handleMessage runs on the UI
					// thread, where the views can be changed.
					load_handler.sendMessage(msg);
					Looper.myLooper().quit();
					Looper.loop();
				}
	        }).start();
		}else{
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	///读远程XML数据流，展示模块信息
  	private String readwebuserdata(String cc,String cc_uid,String fenshu,String page, int tmp_Toast,String cc_md5)
  	{
  		String tmp_returnxml = "";
  		try {
  			// Both check values are lowercase MD5 strings. The first covers a fixed prefix plus
  			// the date from GetNowDate(1), which is also sent as c_acdate. The second covers a
  			// prefix, the request kind, the user and the app tag.
  			String cc_ac = MD5.lowMD5("ixvevio_pubdata_"+((pubapplication) getApplication()).GetNowDate(1));
  			String cc_ac2 = MD5.lowMD5("wyx_dzxspbm_" + cc + cc_uid+"a"+getResources().getString(R.string.name_lm));
  				Map<String, String> params = new HashMap<String, String>();
  				params.put("c_lb", cc);
  				params.put("c_uid", cc_uid);
  				
  				// Only mode "2" adds c_flag.
  				if(c_afferent_type.equalsIgnoreCase("2"))
  				{
  					params.put("c_flag", "1");
  				}
  				
  				params.put("i_num", fenshu);
  				params.put("page", page);
  				params.put("c_app", "a"+getResources().getString(R.string.name_lm));
  				// The current time in milliseconds is sent as c_sjc.
  				params.put("c_sjc", System.currentTimeMillis()+"");
  				params.put("c_ac", cc_ac);
  				params.put("c_ac2", cc_ac2);
  				params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
  				params.put("c_randomize", cc_md5);

             	// An empty user domain falls back to the general web domain.
             	String tmp_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain; 
             	if(tmp_cur_user_domain.length()==0) tmp_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
            	
  				tmp_returnxml = pubfunc.sendPostRequest(tmp_cur_user_domain + ((pubapplication) getApplication()).c_read_pubxml_url, params, "utf-8",6);

  				// The reply text "http_error_400" counts as a failure and becomes empty. The toast
  				// shows only when tmp_Toast is 1, and the callers here always pass 0.
  				if(tmp_returnxml.equalsIgnoreCase("http_error_400"))
  				{	
	   				tmp_returnxml = "";
	   				if(tmp_Toast==1)
		   			{
	   					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
		   			}
   				}
  		} catch (Exception e) {
  			// Any exception gives an empty string, which load_Thread retries once.
  			tmp_returnxml = "";
		}
		return tmp_returnxml;
  	}

  	/**
  	 * Returns "1" only when the server answers "1"; any other answer, including the error text,
  	 * returns empty after a toast. load_handler reloads page 1 only on "1".
  	 */
  	private String deluserspjldata(String cc,String cc_uid,String cc_id)
  	{
  		String tmp_returnxml = "";
  			
  			// The check values are built like those in readwebuserdata, but with the request kind
  			// and the date in the first, and the record id and user in the second.
  			String cc_ac = MD5.lowMD5("ixvevio_delpuddata_"+cc+((pubapplication) getApplication()).GetNowDate(1));
			String cc_ac2 = MD5.lowMD5("my_xsp_list_" + cc_id + cc_uid);
			Map<String, String> params = new HashMap<String, String>();
			params.put("c_lb", cc);
			params.put("c_uid", cc_uid);
			params.put("c_id", cc_id);
			params.put("c_ac", cc_ac);
			params.put("c_ac2", cc_ac2);
			params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

         	String tmp_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain; 
         	if(tmp_cur_user_domain.length()==0) tmp_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
            	
			tmp_returnxml = pubfunc.sendPostRequest(tmp_cur_user_domain + ((pubapplication) getApplication()).c_del_pubdata_m_url, params, "utf-8",6);
			if(tmp_returnxml.equalsIgnoreCase("http_error_400"))
			{	
				((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
				tmp_returnxml = "";
			}else{
				if(tmp_returnxml.equalsIgnoreCase("1")){
					((pubapplication) getApplication()).showpubToast("恭喜，操作成功！");
					tmp_returnxml = "1";
				}else{
					((pubapplication) getApplication()).showpubToast("对不起，操作失败！");
					tmp_returnxml = "";
				}
			}
		return tmp_returnxml;
  	}
	
	///!!! Handler解析activity和子线程的通信 
	private Handler load_handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// Each case matches the code load_Thread sent; the reply string is stored under the
			// key msg_a.
			Bundle bd = null;
			switch (msg.what)
			{
			case MSG_LOADING:
				bd = msg.getData();
				refreshfenglistview(bd.getString("msg_a"));
				break;
			case MSG_LOADED:
				bd = msg.getData();
				refreshfengnextlistview(bd.getString("msg_a"));
				break;
	        case 4:
	        	bd = msg.getData();
				// After a successful delete, page 1 is reloaded with the cover shown, which also
				// resets paging.
				if(bd.getString("msg_a").equalsIgnoreCase("1")) load_Thread(MSG_LOADING,1,"1");
	        	break;
	        case MSG_LOADBK:
	        	closeloadshowpar(false);
	        	break;
			}
		}
	};
	
	
	/**
	 * Returns true only when date_count isn't "0" and at least one lists element is added. Rows
	 * added before a failure stay in the adapter, because each one is added as it is parsed.
	 */
	private boolean webxjdatatoxml(String tmp_returnxml,String tmp_num,ListMasterAdapter tmp_adapter)
	{
		boolean isright = false;
        try {
        	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        		// If the parser doesn't support this feature, the exception is ignored and parsing
        		// goes on without it.
        		try {
        			// 禁止DOCTYPE声明，防止外部实体注入
        			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        		} catch (ParserConfigurationException e) {
        		}
        		DocumentBuilder builder = factory.newDocumentBuilder();
        		Document document = builder.parse(new ByteArrayInputStream(tmp_returnxml.getBytes()));
        		Element root = document.getDocumentElement();
        		// A missing date_count tag, or one without text, throws; the outer catch turns
        		// that into false.
        		Node isCountNode = root.getElementsByTagName("date_count").item(0).getFirstChild();
        		String isCount = isCountNode.getNodeValue();
        		if(!isCount.equalsIgnoreCase("0"))
        		{
	        		Element rootwho = (Element) root;
	        		NodeList books = rootwho.getElementsByTagName("lists");
	        		if (books.getLength()>0) {
	        			for (int i = 0; i < books.getLength(); i++) {
	        				Element book = (Element) books.item(i);
	        				// Each lists element must hold all eleven tags, each with text, or the
	        				// parse stops at that element.
	        				Node idNode = book.getElementsByTagName("c_id").item(0).getFirstChild();
	        				Node linkidNode = book.getElementsByTagName("c_linkid").item(0).getFirstChild();
	        	     		Node adtxtNode = book.getElementsByTagName("c_adtxt").item(0).getFirstChild();
	        				Node yjpriceNode = book.getElementsByTagName("c_yjprice").item(0).getFirstChild();
	        				Node zfpriceNode = book.getElementsByTagName("c_zfprice").item(0).getFirstChild();
	        				Node urlNode = book.getElementsByTagName("c_url").item(0).getFirstChild();
	        				Node c_dateNode = book.getElementsByTagName("c_date").item(0).getFirstChild();
	        				Node c_flagNode = book.getElementsByTagName("c_flag").item(0).getFirstChild();
	        				Node c_typeNode = book.getElementsByTagName("c_type").item(0).getFirstChild();
	        				Node c_zzfsNode = book.getElementsByTagName("c_zzfs").item(0).getFirstChild();
	        				Node c_dzyyNode = book.getElementsByTagName("c_dzyy").item(0).getFirstChild();
	        				
	        				String id = idNode.getNodeValue();
	        				String linkid = linkidNode.getNodeValue();
	        	     		String adtxt = adtxtNode.getNodeValue();
	        				String yjprice = yjpriceNode.getNodeValue();
	        				String zfprice = zfpriceNode.getNodeValue();
	        				String url = urlNode.getNodeValue();
	        				String c_date = c_dateNode.getNodeValue();
	        				String c_flag = c_flagNode.getNodeValue();
	        				String c_type = c_typeNode.getNodeValue();
	        				String c_zzfs = c_zzfsNode.getNodeValue();
	        				String c_dzyy = c_dzyyNode.getNodeValue();
	        				
	        				// A link of more than one character without ".mp4" after its first
	        				// character is rebuilt. For "abcdef123xyz": no "wyx_" is removed, the
	        				// last three characters move ahead of the three before them, giving
	        				// "abcdefxyz123", and the result is the video domain +
	        				// "abcd/abcdefxyz123.mp4". Links shorter than 5 characters become
	        				// empty.
	        				if(url.length()>1&&url.indexOf(".mp4")<=0)
	        				{
	        					if(url.length()<5)
	        					{
	        						url = "";
	        					}else{
	        						url = url.replace("wyx_", "");
	        						String tmp_houzhui = url.substring(url.length()-3, url.length());
	        						String tmp_qianzhui = url.substring(url.length()-6, url.length()-3);
	        						url = url.substring(0,url.length()-6)+tmp_houzhui+tmp_qianzhui;
	        						url = ((pubapplication) getApplication()).c_cur_video_domain + url.substring(0, 4) + "/" + url + ".mp4";
	        					}
	        				}
	        				// The value "0" stands for no link or no reason, so both become empty.
	        				if(url.equalsIgnoreCase("0")) url="";
	        				if(c_dzyy.equalsIgnoreCase("0")) c_dzyy="";
	        				tmp_adapter.addDZCSPBMListView(15,id,linkid,c_afferent_user,adtxt,url,yjprice,zfprice,c_date,c_flag,c_type,c_zzfs,"0",c_dzyy);
	        			}
	        			isright = true;
	        		}
        		}
        		else
        		{
        			   isright = false;
        		}
        		
        		// The end flag becomes true whenever date_count is anything other than "20". So 13
        		// ends paging, while exactly 20 leaves it open. It isn't updated when parsing
        		// throws before this point.
        		if (!tmp_num.equalsIgnoreCase(isCount)) {
    				((pubapplication) getApplication()).c_pub_tmp_boolean = true;
    			}else{
    				((pubapplication) getApplication()).c_pub_tmp_boolean = false;
    			}
        		
        } catch (Exception e) 
        {
        	isright = false;
        }
        return isright;
	}
	
	
	///分享
	private void readweixin(int c_page,String c_url,String c_title,String c_neirong)
	{	
		// Checks that the WeChat package is installed; if it isn't, a toast is shown and nothing
		// is sent.
		if(((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm"))
		{
			// Flag "0" shares through the SDK as a web page message; any other value hands the
			// link to WeChat's own share screens through intents.
			if(((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0"))
			{
				WXWebpageObject webpage = new WXWebpageObject();  
		  		
		  		webpage.webpageUrl = c_url;
		  		WXMediaMessage msg = new WXMediaMessage(webpage);
	
		  		msg.title = c_title;
		  		msg.description = c_neirong;
		  		// The thumbnail from an earlier share is recycled before a new one is made. The
		  		// new one is the local picture scaled to 80x80, or the app icon if that fails or
		  		// no picture is set.
		  		if(wx_thumb!=null&&!wx_thumb.isRecycled())
		  		{
		  			wx_thumb.recycle();
		  			wx_thumb = null;
		  		}
		  		try {
		  		if(((pubapplication) getApplication()).c_pub_cur_locpic.length()>1){
		  		 wx_thumb = ((pubapplication) getApplication()).PicdecodeFile_5(((pubapplication) getApplication()).c_pub_cur_locpic, 80, 80);
		  		}} catch (Exception e) {
				}
		  		if(wx_thumb==null)
		  		{
		  		 wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		  		}
		  		byte[] thumb = ((pubapplication) getApplication()).bmpToByteArray(wx_thumb, false,1,90);
		  		msg.thumbData = thumb;
		  		// With no pending request from WeChat, a new share is sent. Otherwise the message
		  		// answers that request and this screen closes.
		  		if(pubapplication.weixin_bundle==null)
		  		{
		  			SendMessageToWX.Req req = new SendMessageToWX.Req();
		  			req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
		  			req.message = msg;
		  			// Page 0 sends to a chat session; any other value sends to the timeline.
		  			if(c_page==0)
	                {
	                    req.scene = req.WXSceneSession;
	                }else{
	                    req.scene = req.WXSceneTimeline;
	                }
		  			weixin_api.sendReq(req);//调用api接口，发送数据到微信
		  		}else{
		  			 GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();  
		  			 resp.transaction = pubapplication.weixin_getTransaction();
		  			 resp.message = msg;
		  			 
		  			weixin_api.sendResp(resp);
		  			finish();
		  		}
		  		
			}else{
				((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
				// Page 0 sends the link as plain text to the chat share screen.
				if(c_page==0)
				{
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
					intent.setComponent(comp);
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, c_url);
					startActivity(intent);
				}else{
					
					Intent intent = new Intent(Intent.ACTION_SEND);
					// The timeline screen needs an image, so the app icon is saved to the media
					// store and sent along with the link. If the insert fails, the user is told to
					// open WeChat by hand.
					Bitmap bmpshare = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
					String ins_path = MediaStore.Images.Media.insertImage(
				            getContentResolver(),
				            bmpshare, null, null);
					if (ins_path == null) {
						((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
						return;
					}
					Uri uri = Uri.parse(ins_path);
					ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
					intent.setComponent(comp);
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("image/*");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra("Kdescription", c_url);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(intent);
				}
			}
		}else{
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
		}
	}
	
	/**删除记录选择**/

    DialogInterface.OnClickListener spjldel_select = new DialogInterface.OnClickListener()
    {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only item 0, "删除记录", exists. Deletion starts only when the logged-in user is the
			// user being listed, and it uses the id saved in tmp_curdelid.
			switch (which)
			{
			case 0:
				if(((pubapplication) getApplication()).c_pub_cur_user.length()!=0)
				{
					if(((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(c_afferent_user))
					{
						load_Thread(4,1,"1");
					}else{
						((pubapplication) getApplication()).showpubToast("对不起，不是您定制的小视频，不能删除！");
					}
				}else{
					((pubapplication) getApplication()).showpubToast("您还没有登录，不能删除！");
				}
				break;
			}
		}};
    
   /**删除我的小视频记录*/
    private void deluserspjlselect(final String curdelid)
    {
    	// Saves the id for the dialog callback and the worker thread; the cancel button just
    	// closes the dialog.
    	tmp_curdelid = curdelid;
        final String[] items = new String[] {"删除记录"};  
        Builder builder = new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_menu_more)
		.setTitle(getResources().getString(R.string.hint_title))//标题
		.setItems(items, spjldel_select)
		.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}});
		builder.create().show();
    }

	/**
	 * Showing happens at once, while hiding is delayed by one second. A show request made within
	 * that second is still undone when the delayed hide runs.
	 */
	private void closeloadshowpar(boolean isshow)
	{
		if (isshow)
		{
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}
		else
		{
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);   //1秒后关闭
		}
	}
	
    @Override
	protected void onResume() {
		// The application flag c_cur_tmp_zfshow_flag asks for a full reload when the screen comes
		// back; it is cleared after use, so the reload happens once.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		if(((pubapplication) getApplication()).c_cur_tmp_zfshow_flag)
			{
				load_Thread(MSG_LOADING,1,"1");
				((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
			}
		
        super.onResume();  
        MobclickAgent.onResume(this);
    }  
    
    @Override  
    protected void onPause()   
    {  
        super.onPause();  
        MobclickAgent.onPause(this);
    }  
    
    @Override  
    protected void onDestroy()   
    {
    	super.onDestroy();
    }
    
    /**
     * Resets the pull header after a refresh: it hides the spinner and picks the hint from whether
     * the header is still pulled out. It does nothing unless a refresh is marked as running.
     */
    private void pull_dataloaded() {
        if (mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);

            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
				mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }
            // The refresh time comes from GetNowDate(2).
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
        }
    }
    
    /**
     * MSG_LOADING starts a full reload; MSG_LOADED resets the header.
     */
    private Handler pull_mHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case MSG_LOADING:
					load_Thread(MSG_LOADING,1,"1");
	                // The header resets one second later, whether or not the data has arrived by
	                // then.
	                sendEmptyMessageDelayed(MSG_LOADED, 1000);
	                break;
				case MSG_LOADED:
					pull_dataloaded();
				break;
			}
		}
	};
	
    
	/**
	 * Out past the threshold the hint becomes release-to-refresh and the arrow turns up; onPullIn
	 * does the reverse. Both are ignored while a refresh runs.
	 */
	@Override
	public void onPullOut() {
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
	/**
	 * Released at the top, the arrow is swapped for the spinner, the header is held open and the
	 * refresh starts, all once per refresh because of mInLoading.
	 */
	@Override
	public void onSnapToTop() {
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
	/**
	 * Nothing is needed when the header shows or hides.
	 */
	@Override
	public void onShow() {
		
	}
	
	@Override
	public void onHide() {
		
	}
}
