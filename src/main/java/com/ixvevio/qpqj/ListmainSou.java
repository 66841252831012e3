/*
 * Shows a pull-to-refresh grid of templates for a tag, keyword or category taken from the
 * launching intent, 20 items per page. load_Thread runs each request on a new thread and posts the
 * response text to load_handler, which on the main thread hands it to webhlqjdatatoxml; that
 * parser accepts a JSON reply with code 200 or an XML reply, normalises each item and appends it
 * to TagAdapter. The tag bar (GridViewTagAdapter) and the related-keyword grid
 * (GridViewKeyAdapter) rewrite the shared c_cur_tmp_* search fields and reload through
 * soutagevent. Tapping a cell opens the web editor or HBPTView, while the invitation button picks
 * a theme through SelectGLTag and its result fetches one template and opens it directly. Share
 * actions build a link in c_cur_tg_url and send it through the WeChat SDK, plain intents, the
 * clipboard or the Umeng share panel.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MMAlert;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.ixvevio.qpqj.tools.VideoView;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements both PullRefreshLayout listener interfaces so the layout reports drag progress
 * (onPullOut, onPullIn, onSnapToTop) and visibility (onShow, onHide) back to this activity.
 */
public class ListmainSou extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
	/**
	 * Backs the main grid; refreshhllistview empties it before a reload and webhlqjdatatoxml
	 * appends one model per parsed item.
	 */
	private TagAdapter adapter;
	MediaController mMediaCtrl;
	private VideoView mVideoView;
	DisplayMetrics c_pub_dm;
	/**
	 * Tag bar entries from the last getsortList call; getsortList replaces this list with a new
	 * one, so setsortGridView must run after it to give the new list to a new adapter.
	 */
	List<String> m_loc_list_sorttxt = new ArrayList<String>();
	/**
	 * Related keywords plus every pair of them, rebuilt by getkeyList and handed to
	 * GridViewKeyAdapter by setkeyGridView.
	 */
	List<String> m_loc_list_key = new ArrayList<String>();
	/**
	 * Largest combined character count of two related keywords seen so far, starting at 2; it only
	 * grows, across calls as well, and sets the keyword column width.
	 */
	int i_one_len = 2;

	private boolean isPaused = false;
	private int c_screen_w = 0;		//手机屏幕宽度
	private int c_screen_h = 0;		//手机屏幕高度
	private String c_cur_tmp_xspid = "";
	private String c_cur_tmp_xspprice = "0";
	private String c_cur_tmp_xsptitle = "";
	private String c_cur_tmp_xspmburl = "";
	private String c_cur_tmp_xspmbcmd = "";
	private String c_cur_tmp_xsph5pic = "";
	private String c_cur_tmp_xsppycmd = "";
	private int c_cur_tmp_xspmbms = 1;
	
	Button btn_frameviewshow_queren ;
	Button btn_frameviewshow_cancel;
	private View loadshowFramelayout = null;
	FrameLayout flay_listmainsou_nodata; //无数据
	ImageView img_listmainsou_bgpic;
	ImageView img_listmainsou_yjzz;
	ImageView img_listmainsou_return;
	ImageView img_listmainsou_share;
	HorizontalScrollView hlay_listmainsou_sort;
	LinearLayout lay_listmainsou_top;
	LinearLayout lay_listmainsou_sort;
	GridView gview_listmainsou_sort;
	GridViewTagAdapter grid_adapter;
	
	GridView gview_listmainsou_key;
	GridViewKeyAdapter key_adapter;
	LinearLayout lay_listmainsou_keyhint;
	TextView txt_listmainsou_keyhint;

	/**
	 * Mode from the c_in_fs extra: 5 sends tag and label together in searches and highlights tag
	 * bar cells by label, 3 makes the more button simply finish; 0 when the extra is absent.
	 */
	private int c_cur_tmp_soufs = 1; //类型
	private String c_cur_tmp_title = "";
	private String c_cur_tmp_pic = "";
	/**
	 * Tag sent as search text in every kind-1 and kind-2 request; the tag bar, the keyword grid
	 * and soutagevent overwrite it.
	 */
	private String c_cur_tmp_soutag = "";
	/**
	 * Label shown for the current tag; for tag bar entries of the form label_tag it holds the part
	 * before the underscore.
	 */
	private String c_cur_tmp_showtag = "";
	private String c_cur_tmp_soukey = "";
	private String c_cur_tmp_soutype = "0";
	/**
	 * Category filter sent with list requests: empty for a plain tag search, or a comma list such
	 * as 1,2,3,4,5,7 set by the filter buttons.
	 */
	private String c_cur_tmp_sousort = "";
	private String c_cur_tmp_sousortxl = "";
	private String c_cur_tmp_cynum = "0";
	private String c_cur_tmp_soulana = "";

	/**
	 * Template values saved by the last tap on a canvas cell, so an image-picker result can reopen
	 * HBPTView with the same template.
	 */
	private String c_sel_tmp_linkid = "";
	private String c_sel_tmp_hlid = "";
	private String c_sel_tmp_type = "";
	private String c_sel_tmp_sort = "";
	private String c_sel_tmp_xl = "";
	private String c_sel_tmp_title = "";
	private String c_sel_tmp_pic = "";
	private String c_sel_tmp_price = "";
	/**
	 * Page size used until a canvas cell is tapped; matches the parser fallbacks of 320 by 486.
	 */
	private int c_sel_tmp_pwidth = 320;
	private int c_sel_tmp_pheight = 486;

	TextView txt_listmainsou_title;
	ImageView img_listmainsou_ztmore;
	
	TextView txt_listmainsou_ztlb_a;
	TextView txt_listmainsou_ztlb_b;
	TextView txt_listmainsou_ztlb_c;
	TextView txt_listmainsou_ztlb_e;
	private int c_tmp_is_dhlm = 1;
	
	/**
	 * Which invitation menu entry was picked, 1 for the first and 2 for the second;
	 * onActivityResult uses it to fetch either a canvas template (category 8) or an editor
	 * template.
	 */
	private int i_tmp_ishbqj = 1;
	/**
	 * Theme chosen from the current tag or keyword: 1 wedding or annual meeting, 2 baby, 3
	 * housewarming, 4 schooling, 6 birthday; when nothing matches it keeps its previous value.
	 */
	private int i_tmp_isyylb = 1; //邀约类别

	/**
	 * Share link built by readsharepub and read by readweixin and readumengshare, so readsharepub
	 * has to run before either of them.
	 */
	private String c_cur_tg_url = "";
	private IWXAPI weixin_api;
	/**
	 * Callback given to the Umeng share panel; each outcome only shows a toast for success,
	 * failure or cancel.
	 */
	private UMShareListener umShareListener = new UMShareListener() {//分享回调
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
		@Override
		public void onResult(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享成功");
		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
		}
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享取消");
		}
	};
	
	GridView mListView;
	private TextView mTimeText;
	private View mProgress;
	private View mActionImage;
	private TextView mActionText;
	private PullRefreshLayout mPullLayout;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	/**
	 * Message codes: 1 and 2 are also load_Thread kinds (full reload and next page) and the
	 * message ids of their results, 99 hides the overlay, and kind-92 requests report back as 93
	 * or 94.
	 */
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;
	private final int MSG_LOADBK = 99;
	private final int REQUEST_CODE_MORE_PIC = 1001;
	private final int RETURN_REFRESH_CODE = 1002;
	private final int REQUEST_CODE_GLTAG = 2002;
	/**
	 * Footer shown while a next-page request runs; both result paths hide it again.
	 */
	RelativeLayout rlay_listmainsou_footer;
	/**
	 * Latest response text; cleared on the calling thread before each request and written by the
	 * worker thread.
	 */
	private String cur_tmp_returnxml = "";
	/**
	 * Page number sent with list requests: reset to 1 by refreshhllistview and incremented before
	 * each next-page request.
	 */
	private int coefficient = 1;
	/**
	 * Scroll end position (first visible plus visible count) that last started a next-page load,
	 * so the same position cannot request the same page twice.
	 */
	private int m_cur_listitem = 0;
	/**
	 * Item count at which the next page is requested; starts at 20 and grows by 20 per request, in
	 * step with the page size of 20.
	 */
	private int m_cur_listitemcount = 20;
	/**
	 * Copied from the parser's end-of-list flag; while true the scroll listener requests no more
	 * pages, and a kind-1 load clears it.
	 */
	private boolean endOfAlbums = false;
	/**
	 * True while a pull-to-refresh is running; blocks repeated snaps and keeps the arrow
	 * animations from changing the header text.
	 */
	private boolean mInLoading = false;
	//下拉刷新调用
	private Handler pull_mHandler = new Handler() {
		// Created on the main thread, so both steps run there: MSG_LOADING starts a page-1 reload
		// and schedules MSG_LOADED a fixed second later, which resets the pull header whether or
		// not the reload has finished by then.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_LOADING:
					load_Thread(1, 1, c_cur_tmp_sousort, "1", "", "");
					sendEmptyMessageDelayed(MSG_LOADED, 1000L);
					break;
				case MSG_LOADED:
					pull_dataloaded();
					break;
			}
		}
	};

	/**
	 * One LayoutParams object shared by every grid image, sized in onInit to the computed column
	 * width.
	 */
	RelativeLayout.LayoutParams c_tmp_listparams;
	/**
	 * In onInit it holds the column width only briefly and then the column count; TagAdapter
	 * compares it with 2 to decide how long titles may be.
	 */
	private int tmp_colwidth; //每行显示个数
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Has to be requested before setContentView, otherwise the no-title feature cannot be
		// applied to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmainsou);

		// Logs disk and network access on the main thread; the VM policy ends the process when a
		// leaked SQLite object is detected.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());

		//获取参数
		Bundle bunde = this.getIntent().getExtras();
		// Without extras all search fields keep their initial values and the screen loads an
		// unfiltered first page.
		if (bunde != null) {
			if (bunde.getString("c_in_title") != null) {
				c_cur_tmp_title = bunde.getString("c_in_title");
			}
			if (c_cur_tmp_title == null)
				c_cur_tmp_title = "";
			if (bunde.getString("c_in_pic") != null) {
				c_cur_tmp_pic = bunde.getString("c_in_pic");
			}
			if (c_cur_tmp_pic == null)
				c_cur_tmp_pic = "";

			// Most of these extras are used below with length() or equalsIgnoreCase, so callers
			// must supply c_in_tag, c_in_showtag, c_in_type, c_in_sort, c_in_sortxl, c_in_cynum
			// and c_in_lana as non-null strings; c_in_fs reads as 0 when missing.
			c_cur_tmp_soutag = bunde.getString("c_in_tag");
			c_cur_tmp_showtag = bunde.getString("c_in_showtag");
			c_cur_tmp_soukey = bunde.getString("c_in_soukey");
			c_cur_tmp_soutype = bunde.getString("c_in_type");
			c_cur_tmp_sousort = bunde.getString("c_in_sort");
			c_cur_tmp_sousortxl = bunde.getString("c_in_sortxl");
			c_cur_tmp_cynum = bunde.getString("c_in_cynum");
			c_cur_tmp_soulana = bunde.getString("c_in_lana"); //搜索语言
			c_cur_tmp_soufs = bunde.getInt("c_in_fs"); //类型

			// An empty label falls back to the tag itself, and an empty type or count falls back
			// to 0, which are the values the request expects.
			if (c_cur_tmp_showtag.length() == 0) c_cur_tmp_showtag = c_cur_tmp_soutag;
			if (c_cur_tmp_soutype.length() == 0) c_cur_tmp_soutype = "0";
			if (c_cur_tmp_cynum.length() == 0) c_cur_tmp_cynum = "0";
			// No search language given: 1 when the application language is 1, otherwise 2.
			if (c_cur_tmp_soulana.length() == 0) {
				c_cur_tmp_soulana = "1";
				if (((pubapplication) getApplication()).c_cur_language!=1) c_cur_tmp_soulana = "2";
			}
			
			//合并至最近标签
			if (c_cur_tmp_soulana.equalsIgnoreCase("1")) {
				// Language 1 updates the main recent-tag list and any other language the _en list,
				// and only a non-empty list gets the new entry prepended. Both sides are wrapped
				// in | so whole entries are compared: |A|B| contains |A| but not |AB|. Example:
				// list A|B with tag C equal to its label becomes C|A|B; label X with tag C becomes
				// X_C|A|B.
				if (((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag.length()>0) {
					if (c_cur_tmp_soutag.equalsIgnoreCase(c_cur_tmp_showtag)) {
						if (("|"+((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag+"|").indexOf("|"+c_cur_tmp_soutag+"|")<0) {
							((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag = c_cur_tmp_soutag+"|"+((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag;
						}
					}else {
						if (("|"+((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag+"|").indexOf("|"+c_cur_tmp_showtag+"_"+c_cur_tmp_soutag+"|")<0) {
							((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag = c_cur_tmp_showtag+"_"+c_cur_tmp_soutag+"|"+
							((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag;
						}
					}
				}
			}else {
				if (((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag_en.length()>0) {
					if (c_cur_tmp_soutag.equalsIgnoreCase(c_cur_tmp_showtag)) {
						if (("|"+((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag_en+"|").indexOf("|"+c_cur_tmp_soutag+"|")<0) {
							((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag_en = c_cur_tmp_soutag+"|"+((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag_en;
						}
					}else {
						if (("|"+((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag_en+"|").indexOf("|"+c_cur_tmp_showtag+"_"+c_cur_tmp_soutag+"|")<0) {
							((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag_en = c_cur_tmp_showtag+"_"+c_cur_tmp_soutag+"|"+((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag_en;
						}
					}
				}
			}
		}

		// Runs after the extras are read because it uses the title, label and header picture to
		// build the top of the screen.
		onInit();

		//读定义的标签/专题/精选
		if (((pubapplication) this.getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
			lay_listmainsou_sort.setVisibility(View.GONE);
			img_listmainsou_ztmore.setVisibility(View.GONE);
		}else {
			if (c_cur_tmp_sousortxl.length()==0 && c_cur_tmp_soutag.length()>0) {
				if (c_cur_tmp_soutag.equalsIgnoreCase("生日")) {
					readsrtag();
				}else {
					if (c_cur_tmp_pic.length()==0) readshowtag();
				}
			}else {
				lay_listmainsou_sort.setVisibility(View.GONE);
				img_listmainsou_ztmore.setVisibility(View.GONE);
			}
		}

		//开始在线获取数据
		load_Thread(1, 1, c_cur_tmp_sousort, "1", "", "");

		// Evaluated once the extras are known so the invitation button reflects the tag and
		// keyword the screen opened with.
		readyjzzshow();
	}

	private void onInit() {
		// Raw display size kept in fields; the column math further down uses the application's
		// c_pub_cur_displaymetrics value instead.
		c_screen_w = this.getWindowManager().getDefaultDisplay().getWidth();
		c_screen_h = this.getWindowManager().getDefaultDisplay().getHeight();
		c_pub_dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
		
		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

		RelativeLayout rayout_search = (RelativeLayout) this.findViewById(R.id.listmainsou_RLayout);
		// The loading overlay is stretched over the whole root layout and toggled only through
		// closeloadshowpar.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow,	null);
		rayout_search.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		
		flay_listmainsou_nodata = (FrameLayout) findViewById(R.id.flay_listmainsou_nodata);
		flay_listmainsou_nodata.setVisibility(View.GONE);
		lay_listmainsou_keyhint = (LinearLayout) findViewById(R.id.lay_listmainsou_keyhint);
		lay_listmainsou_keyhint.setVisibility(View.GONE);
		txt_listmainsou_keyhint = (TextView) findViewById(R.id.txt_listmainsou_keyhint);
		
		rlay_listmainsou_footer = (RelativeLayout) findViewById(R.id.rlay_listmainsou_footer);
		rlay_listmainsou_footer.setVisibility(View.GONE);

		txt_listmainsou_title = (TextView) findViewById(R.id.txt_listmainsou_title);
		// An explicit title wins, then the label; with neither, the title view keeps the text from
		// the layout.
		if (c_cur_tmp_title.length() > 0) {
			txt_listmainsou_title.setText(c_cur_tmp_title);
		} else if (c_cur_tmp_showtag.length() > 0) {
			txt_listmainsou_title.setText(c_cur_tmp_showtag);
		}
		
        // TOP_SHOW_HEIGHT is a static field, so this screen sets it here, raises it to the taller
        // value below when a header picture is shown, and sets it again in onResume.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_240);
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        mPullLayout = (PullRefreshLayout) this.findViewById(R.id.pull_container_listmainsou);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
        mProgress = this.findViewById(android.R.id.progress);
        mActionImage = this.findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);
        
		hlay_listmainsou_sort = (HorizontalScrollView) findViewById(R.id.hlay_listmainsou_sort);
		hlay_listmainsou_sort.setVisibility(View.GONE);
		lay_listmainsou_top = (LinearLayout) findViewById(R.id.lay_listmainsou_top);
		gview_listmainsou_sort = (GridView) findViewById(R.id.gview_listmainsou_sort);

		gview_listmainsou_key = (GridView) findViewById(R.id.gview_listmainsou_key);

		img_listmainsou_bgpic = (ImageView) findViewById(R.id.img_listmainsou_bgpic);
		lay_listmainsou_sort = (LinearLayout) findViewById(R.id.lay_listmainsou_sort);
		
		//返回
		img_listmainsou_return = (ImageView)findViewById(R.id.img_listmainsou_return);
		img_listmainsou_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//我的
		RelativeLayout ray_listmainsou_my = (RelativeLayout) findViewById(R.id.ray_listmainsou_my);
		ray_listmainsou_my.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty c_pub_cur_user counts as logged in; otherwise a hint toast is shown
				// and the login screen is opened.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
					Intent intent = new Intent(ListmainSou.this, UserMain.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				} else {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
					Intent intent = new Intent();
					intent.setClass(ListmainSou.this, UserLogin.class);
					startActivity(intent);
				}
			}
		});
		
		// A picture text longer than 20 characters is loaded as a header image and gets the taller
		// pull header; otherwise the tag bar is placed directly below the top bar.
		if (c_cur_tmp_pic.length()>20) {
			Glide.with(ListmainSou.this).load(c_cur_tmp_pic).into(img_listmainsou_bgpic);
			img_listmainsou_bgpic.setVisibility(View.VISIBLE);
			hlay_listmainsou_sort.setVisibility(View.GONE);
			PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
		}else {
			img_listmainsou_bgpic.setVisibility(View.GONE);
			android.widget.RelativeLayout.LayoutParams lay_params = (android.widget.RelativeLayout.LayoutParams) lay_listmainsou_sort.getLayoutParams();
			lay_params.addRule(RelativeLayout.BELOW, R.id.lay_listmainsou_top);
		}
		
		//分享
		img_listmainsou_share = (ImageView) findViewById(R.id.img_listmainsou_share);
		img_listmainsou_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				readsharepub(0);
			}
		});
		
		// Filter button a clears the category and searches the current label and tag again,
		// restoring the title.
		txt_listmainsou_ztlb_a = (TextView) findViewById(R.id.txt_listmainsou_ztlb_a);
		txt_listmainsou_ztlb_a.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "";
				soutagevent(c_cur_tmp_showtag, c_cur_tmp_soutag, c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainsou_ztlb_a);
			}
		});
		// Filter button b: soutagevent leaves title and tag alone when a category is given, so
		// this shows the current tag limited to categories 1,2,3,4,5,7.
		txt_listmainsou_ztlb_b = (TextView) findViewById(R.id.txt_listmainsou_ztlb_b);
		txt_listmainsou_ztlb_b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "1,2,3,4,5,7";
				soutagevent("", "", c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainsou_ztlb_b);
			}
		});
		// Filter button c: the same, limited to category 8.
		txt_listmainsou_ztlb_c = (TextView) findViewById(R.id.txt_listmainsou_ztlb_c);
		txt_listmainsou_ztlb_c.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "8";
				soutagevent("", "", c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainsou_ztlb_c);
			}
		});
		txt_listmainsou_ztlb_e = (TextView) findViewById(R.id.txt_listmainsou_ztlb_e);
		txt_listmainsou_ztlb_e.setVisibility(View.GONE);
		// Button e stays hidden unless the opening tag is one of the festival names checked in
		// readtagtozfyshow.
		readtagtozfyshow(c_cur_tmp_soutag);
		// Opens the greeting-copy list for the current tag, titled with the tag plus 祝福语文案, in
		// categories 2 and 7.
		txt_listmainsou_ztlb_e.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 5;
				Intent intent = new Intent(ListmainSou.this, ListmainDZ.class);
				Bundle bundle = new Bundle();
				bundle.putInt("c_go_fs", 1);
				bundle.putString("c_go_sort", "2,7");
				bundle.putString("c_go_xl", "");
				bundle.putString("c_go_title", c_cur_tmp_soutag+"祝福语文案");
				bundle.putString("c_go_tag", c_cur_tmp_soutag);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		img_listmainsou_ztmore = (ImageView) findViewById(R.id.img_listmainsou_ztmore);
		img_listmainsou_ztmore.setVisibility(View.GONE);
		// In mode 3 this only finishes, returning to the previous screen; in any other mode it
		// opens ListmainZT with an empty category.
		img_listmainsou_ztmore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (c_cur_tmp_soufs==3) {
					finish();
					return;
				}
				Intent intent = new Intent();
				intent.setClass(ListmainSou.this, ListmainZT.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_sort", "");
				bundle.putInt("c_in_lm", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		img_listmainsou_yjzz = (ImageView) findViewById(R.id.img_listmainsou_yjzz);
		img_listmainsou_yjzz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wedding menu is the default; the checks below run in order on tag and
				// keyword, so the first matching theme sets both the theme number and the menu
				// array.
				int i_tmp_arrayid = R.array.select_yyhl_item;
				if (c_cur_tmp_soutag.equalsIgnoreCase("婚礼") || c_cur_tmp_soukey.equalsIgnoreCase("结婚") || c_cur_tmp_soukey.equalsIgnoreCase("婚礼")) {
					i_tmp_isyylb = 1;
				}else if (c_cur_tmp_soutag.equalsIgnoreCase("宝宝") || c_cur_tmp_soutag.equalsIgnoreCase("满月")|| c_cur_tmp_soutag.equalsIgnoreCase("百日")|| c_cur_tmp_soutag.equalsIgnoreCase("晒娃")) {
					i_tmp_isyylb = 2;
					i_tmp_arrayid = R.array.select_yybb_item;
				}else if (c_cur_tmp_soutag.equalsIgnoreCase("乔迁") || c_cur_tmp_soukey.equalsIgnoreCase("乔迁")) {
					i_tmp_isyylb = 3;
					i_tmp_arrayid = R.array.select_yyqq_item;
				}else if (c_cur_tmp_soutag.equalsIgnoreCase("升学") || c_cur_tmp_soutag.equalsIgnoreCase("谢师宴")|| c_cur_tmp_soutag.equalsIgnoreCase("高考") || c_cur_tmp_soukey.equalsIgnoreCase("升学")) {
					i_tmp_isyylb = 4;
					i_tmp_arrayid = R.array.select_yysx_item;
				}else if (c_cur_tmp_soutag.equalsIgnoreCase("年会") || c_cur_tmp_soukey.equalsIgnoreCase("年会")) {
					i_tmp_isyylb = 1;
				}else if (c_cur_tmp_soutag.equalsIgnoreCase("生日") || c_cur_tmp_soukey.equalsIgnoreCase("生日")) {
					i_tmp_isyylb = 6;
					i_tmp_arrayid = R.array.select_yysr_item;
				}
				
				// Only menu entries 0 and 1 act; both record the choice and open SelectGLTag,
				// whose RESULT_OK in onActivityResult continues the flow.
				MMAlert.showAlert(ListmainSou.this, "",
				getResources().getStringArray(i_tmp_arrayid),
				null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
							i_tmp_ishbqj = 1;
							jumptogltag(i_tmp_isyylb);
							break;
						case 1:
							i_tmp_ishbqj = 2;
							jumptogltag(i_tmp_isyylb);
							break;
						}
					}
				});
			}
		});
		
		mListView = (GridView) findViewById(R.id.lview_listmainsou);
		// Columns = display value divided by the thumbnail dimension, truncated. Example: 1080 /
		// 272 gives 3 columns, each (1080 - 3*20) / 3 = 340 px wide, leaving 20 px per column for
		// spacing.
		int i_tmp_col = (int) (((pubapplication) getApplication()).c_pub_cur_displaymetrics/this.getResources().getDimensionPixelSize(R.dimen.photo_thum_136));
		mListView.setNumColumns(i_tmp_col);
		tmp_colwidth = (int) ((((pubapplication) getApplication()).c_pub_cur_displaymetrics-i_tmp_col*20)/i_tmp_col);
		c_tmp_listparams = new RelativeLayout.LayoutParams(tmp_colwidth,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// From here tmp_colwidth holds the column count, not a width.
		tmp_colwidth = i_tmp_col;
		adapter = new TagAdapter(this, mListView,(pubapplication) getApplication());
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView absListView, int i) {
			}
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// Next-page trigger: fires when the last visible cell reaches m_cur_listitemcount
				// and paging has not ended. Example: with 20 items, first 16 plus 4 visible = 20
				// records 20, moves the threshold to 40, sets page 2 and posts a kind-2 request
				// that appends.
				if (firstVisibleItem + visibleItemCount > 0
				&& totalItemCount > 0
				&& (firstVisibleItem + visibleItemCount == m_cur_listitemcount)
				&& !endOfAlbums && m_cur_listitem != (firstVisibleItem + visibleItemCount)) {
					m_cur_listitem = firstVisibleItem + visibleItemCount;
					rlay_listmainsou_footer.setVisibility(View.VISIBLE);
					m_cur_listitemcount = m_cur_listitemcount + 20;
					coefficient = coefficient + 1;
					// Flag 1 also shows the full-screen overlay during the next-page request,
					// alongside the footer.
					load_Thread(2, 1, c_cur_tmp_sousort, coefficient + "", "","");
				}
				// After scrolling past the first row the header picture is removed for good and
				// the tag bar moves under the top bar; the visibility check makes this happen
				// once.
				if (c_cur_tmp_pic.length()>20 && firstVisibleItem>0 && img_listmainsou_bgpic.getVisibility()==View.VISIBLE) {
					img_listmainsou_bgpic.setVisibility(View.GONE);
					android.widget.RelativeLayout.LayoutParams lay_params = (android.widget.RelativeLayout.LayoutParams) lay_listmainsou_sort.getLayoutParams();
					lay_params.addRule(RelativeLayout.BELOW, R.id.lay_listmainsou_top);
					lay_listmainsou_top.setBackgroundResource(R.drawable.btm_tmbj);
				}
			}
		});
	}
	
	/**
	 * Greys filter buttons a, b and c and marks the given one red; button e is not affected.
	 */
	private void showbtntxtcolor(TextView txt_tmp_a) {
		txt_listmainsou_ztlb_a.setTextColor(getResources().getColor(R.color.grey_4));
		txt_listmainsou_ztlb_b.setTextColor(getResources().getColor(R.color.grey_4));
		txt_listmainsou_ztlb_c.setTextColor(getResources().getColor(R.color.grey_4));
		txt_tmp_a.setTextColor(getResources().getColor(R.color.red_4));
	}
	
	//读引导标签
	private void readshowtag() {
		// Needs a | after position 0 in the main list; in language 2 the bar is then filled from
		// the _en list, so the check and the contents can come from different lists.
		if (((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag.indexOf("|") > 0) {
			if (((pubapplication) getApplication()).c_cur_language==2) {
				getsortList(((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag_en);
			}else {
				getsortList(((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag);
			}
        	setsortGridView(c_pub_dm.density);
			hlay_listmainsou_sort.setVisibility(View.VISIBLE);
		}
	}
	
	//读生日标签
	private void readsrtag() {
		// Birthday tags are shown without any check on the list; an empty list still makes the bar
		// visible with no cells.
		getsortList(((pubapplication) this.getApplication()).c_wcj_sr_tag);
    	setsortGridView(c_pub_dm.density);
		hlay_listmainsou_sort.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Central reload for tag and filter changes. An empty a_sort means a tag change: the title
	 * becomes the original title when no label is given, else the label with commas shown as ＋
	 * (a,b shows a＋b), and the tag is replaced. A non-empty a_sort only changes the category sent.
	 * Either way page 1 reloads with the overlay, the grid jumps to the top and the invitation
	 * button is re-evaluated.
	 */
	private void soutagevent(String a_showtag, String a_tag, String a_sort) {
		if (a_sort.length() == 0) {
			if (c_cur_tmp_title.length() > 0 && a_showtag.length()==0) {
				txt_listmainsou_title.setText(c_cur_tmp_title);
			}else {
				String showt_a = a_showtag;
				if (showt_a.indexOf(",")>0) showt_a = showt_a.replace(",", "＋");
				txt_listmainsou_title.setText(showt_a);
			}
			c_cur_tmp_soutag = a_tag;
			readtagtozfyshow(c_cur_tmp_soutag);
		}
		load_Thread(1, 1, a_sort, "1", "", "");
		mListView.scrollTo(0, 0);
		mListView.setSelection(0);
		readyjzzshow();
	}

	/**
	 * Shows the invitation button when the tag or keyword falls into a theme whose marker is in
	 * c_cur_yjzz_flag. Markers are matched with indexOf(...) > 0, so one found only at the very
	 * start does not count: ,1,2, enables theme 2 but not theme 1.
	 */
	private void readyjzzshow() { //邀约主题
		if (((pubapplication) this.getApplication()).c_cur_yjzz_flag.indexOf(",1,")>0 && (c_cur_tmp_soutag.equalsIgnoreCase("婚礼") || c_cur_tmp_soukey.equalsIgnoreCase("结婚") || c_cur_tmp_soukey.equalsIgnoreCase("婚礼"))) {
			img_listmainsou_yjzz.setVisibility(View.VISIBLE);
		}else if (((pubapplication) this.getApplication()).c_cur_yjzz_flag.indexOf(",2,")>0 && (c_cur_tmp_soutag.equalsIgnoreCase("宝宝") || c_cur_tmp_soutag.equalsIgnoreCase("满月")|| c_cur_tmp_soutag.equalsIgnoreCase("百日")|| c_cur_tmp_soutag.equalsIgnoreCase("晒娃"))) {
			img_listmainsou_yjzz.setVisibility(View.VISIBLE);
		}else if (((pubapplication) this.getApplication()).c_cur_yjzz_flag.indexOf(",3,")>0 && (c_cur_tmp_soutag.equalsIgnoreCase("乔迁") || c_cur_tmp_soukey.equalsIgnoreCase("乔迁"))) {
			img_listmainsou_yjzz.setVisibility(View.VISIBLE);
		}else if (((pubapplication) this.getApplication()).c_cur_yjzz_flag.indexOf(",4,")>0 && (c_cur_tmp_soutag.equalsIgnoreCase("升学") || c_cur_tmp_soutag.equalsIgnoreCase("谢师宴")|| c_cur_tmp_soutag.equalsIgnoreCase("高考") || c_cur_tmp_soukey.equalsIgnoreCase("升学"))) {
			img_listmainsou_yjzz.setVisibility(View.VISIBLE);
		}else if (((pubapplication) this.getApplication()).c_cur_yjzz_flag.indexOf(",6,")>0 && (c_cur_tmp_soutag.equalsIgnoreCase("生日") || c_cur_tmp_soukey.equalsIgnoreCase("生日"))) {
			img_listmainsou_yjzz.setVisibility(View.VISIBLE);
		}else {
			img_listmainsou_yjzz.setVisibility(View.GONE);
		}
	}

	/**
	 * Splits on | and drops empty parts, so A||B| gives [A, B]; the result is stored in
	 * m_loc_list_sorttxt as a new list and also returned.
	 */
	private List<String> getsortList(String txt) {
		m_loc_list_sorttxt.clear();
		m_loc_list_sorttxt = null;
		m_loc_list_sorttxt = new ArrayList<String>();
		String[] array = txt.split("\\|");
		for (int i = 0; i < array.length; i++) {
			if (array[i].length()>0) m_loc_list_sorttxt.add(array[i]);
		}
		return m_loc_list_sorttxt;
	}

	private void setsortGridView(float density) {
    	int countattr_sort = m_loc_list_sorttxt.size(); 
    	int one_txt_len = 45;
		if (((pubapplication) getApplication()).c_cur_language==2) one_txt_len = 80;
		// More than six tags: 45 dp per tag (80 in language 2) and the grid container is pinned
		// left so the bar scrolls; six or fewer: 60 dp each in every language.
		if (m_loc_list_sorttxt.size()>6) {
        	FrameLayout.LayoutParams lay_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        	lay_params.gravity = Gravity.LEFT;
        	LinearLayout lay_grid = (LinearLayout) findViewById(R.id.lay_listmainsou_grid);
        	lay_grid.setLayoutParams(lay_params); //左铺满
		}else {
			one_txt_len = 60;
		}
    	// Example: 8 tags at density 2 give 8*45*2 = 720 px and 90 px columns, and the grid is
    	// made 820 px wide with the extra 100.
    	int gvWidth = (int) (countattr_sort * one_txt_len * density); 
    	int itemWidth = (int) (one_txt_len * density);
    	
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth+100, LinearLayout.LayoutParams.FILL_PARENT);
		gview_listmainsou_sort.setLayoutParams(params); 
		gview_listmainsou_sort.setColumnWidth(itemWidth);
		gview_listmainsou_sort.setHorizontalSpacing(1);
		gview_listmainsou_sort.setStretchMode(GridView.NO_STRETCH);
		gview_listmainsou_sort.setNumColumns(countattr_sort);
		grid_adapter = new GridViewTagAdapter(this, m_loc_list_sorttxt);
		gview_listmainsou_sort.setAdapter(grid_adapter);
	}
	
	//节日标签显示祝福语文案入口
	private void readtagtozfyshow(String a_tag) {
		// A plain substring test against the comma-joined festival names, so a partial tag such as
		// 小 also matches, and an empty tag matches at index 0.
		String nia_tag = "元旦,小寒,小年,大寒,春节,立春,高考,元宵,情人,雨水,惊蛰,妇女,春分,清明,谷雨,立夏,母亲,小满,芒种,父亲,夏至,端午,小暑,大暑,立秋,七夕,教师,中秋,国庆,寒露,重阳,霜降,万圣节,立冬,小雪,感恩节,大雪,冬至,平安夜,圣诞";
		if (nia_tag.indexOf(a_tag)>=0) {
			txt_listmainsou_ztlb_e.setVisibility(View.VISIBLE);
		}else {
			txt_listmainsou_ztlb_e.setVisibility(View.GONE);
		}
	}

	/**
	 * Full replace after a reload: clears the grid, resets paging to page 1 and threshold 20, and
	 * shows the no-data panel when parsing finds nothing, except in category 6. The overlay is
	 * hidden here and again by MSG_LOADBK a second later.
	 */
	private void refreshhllistview(String xmlcontent) { //填充刷新内容listview
		flay_listmainsou_nodata.setVisibility(View.GONE);
		adapter.clean();
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;
		if (!webhlqjdatatoxml(xmlcontent, "20")) {
			if (!c_cur_tmp_sousort.equalsIgnoreCase("6")) flay_listmainsou_nodata.setVisibility(View.VISIBLE);
		}
		// Read after parsing because the parser sets c_pub_tmp_boolean as its end-of-list signal.
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;

		adapter.notifyDataSetChanged();
		rlay_listmainsou_footer.setVisibility(View.GONE);

		loadshowFramelayout.setVisibility(View.GONE);
		
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);
	}

	/**
	 * Next-page result: appends without clearing, so a failed parse leaves the grid as it was
	 * apart from the footer and overlay.
	 */
	private void refreshhlnextlistview(String xmlcontent) { //填充刷新内容listview
		webhlqjdatatoxml(xmlcontent, "20");
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;

		adapter.notifyDataSetChanged();
		rlay_listmainsou_footer.setVisibility(View.GONE);

		loadshowFramelayout.setVisibility(View.GONE);
	}
	
	/**
	 * Parses one page into TagAdapter and returns whether data was found. JSON is chosen when the
	 * text starts with { and contains "code": after it; anything else is parsed as XML. JSON code
	 * 200 returns true even with an empty data array, other codes or a JSON error return false.
	 * For XML a date_count of 0 returns false. Any missing element or other exception returns
	 * false, and items added before it stay in the adapter.
	 */
	private boolean webhlqjdatatoxml(String result, String a_pcount) {
		try {
			if (result.startsWith("{") && result.indexOf("\"code\":")>0) {//json
				try {
					JSONObject jsondata = new JSONObject(result);
					int i_code = jsondata.getInt("code");
					if (i_code==200) {
						JSONArray mlist = jsondata.getJSONArray("data");
						for (int ido = 0; ido < mlist.length(); ido++) {
							JSONObject islist = mlist.getJSONObject(ido);
							String yhid = islist.getString("c_id");
							String yhtype = islist.getString("c_sort");
							String hlsort = islist.getString("c_xl");
							String hltype = islist.getString("c_type");
							String scid = islist.getString("c_sceneid");
							String surl = islist.getString("c_sceneurl");
							String ytitle = islist.getString("c_title");
							String ypic = islist.getString("c_pic");
							String ybpic = islist.getString("c_bpic");
							String yprice = islist.getString("c_price");
							String ydzcount = islist.getString("c_dzcount");
							String yformset = islist.getString("c_formset");
							String yaddset = islist.getString("c_addset");
							String yxcsset = islist.getString("c_xcsset");
							String ysmurl = islist.getString("c_smurl");
							String ydzurl = islist.getString("c_dzurl");
							String yisglid = islist.getString("c_isglid");
							String yptnum = islist.getString("c_ptnum");
							String ycynum = islist.getString("c_cynum");
							String ypagew = islist.getString("c_pagew");
							// Page width and height fall back to 320 and 486 whenever isNum
							// rejects the text.
							int i_ypagew = 320;
							if (((pubapplication) getApplication()).isNum(ypagew)) i_ypagew = Integer.valueOf(ypagew);
							String ypageh = islist.getString("c_pageh");
							int i_ypageh = 486;
							if (((pubapplication) getApplication()).isNum(ypageh)) i_ypageh = Integer.valueOf(ypageh);
							// A field equal to 0 is treated as empty from here on.
							if (scid.equalsIgnoreCase("0")) scid = "";
							if (surl.equalsIgnoreCase("0")) surl = ""; 
							// Relative scene paths get a domain by c_type: 5 or 6 the wbyzs
							// domain, 1 or 3 the wcjzs domain, any other the mbzs domain, each
							// followed by /v/. Example: type 3 with path abc gives the wcjzs
							// domain plus /v/abc; an empty path still gets the prefix.
							if (surl.toLowerCase().startsWith("http://")
							|| surl.toLowerCase().startsWith("https://")
							) {
								
							} else {
								if (hltype.equalsIgnoreCase("1")
								|| hltype.equalsIgnoreCase("3")
								|| hltype.equalsIgnoreCase("5")
								|| hltype.equalsIgnoreCase("6")
								) {
									if (hltype.equalsIgnoreCase("5")
									|| hltype.equalsIgnoreCase("6")
									) {
										surl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/"
									 	+ surl;										
									}else {
										surl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/"
									 	+ surl;
									}
								} else {
									surl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/"
									 	+ surl;
								}
							}
							//标题
							if (ypic.equalsIgnoreCase("0")) ypic = "";
							if (ybpic.equalsIgnoreCase("0")) ybpic = "";
							if (ytitle.equalsIgnoreCase("0")) ytitle = "";
							if (yformset.equalsIgnoreCase("0")) yformset = "";
							if (ysmurl.equalsIgnoreCase("0")) ysmurl = "";
							if (ydzurl.equalsIgnoreCase("0")) ydzurl = "";
							if (yisglid.equalsIgnoreCase("0")) yisglid = "";
							// The large picture is kept only when it has more than one character
							// and c_sort is 1 or 2 or c_xl is 815, 834, 835 or 870. Otherwise the
							// small picture is used, with the fixed crop parameter appended unless
							// one is already present after position 0.
							if (ybpic.length() > 1
							&& (yhtype.equalsIgnoreCase("1")
							|| yhtype.equalsIgnoreCase("2")
							|| hlsort.equalsIgnoreCase("815") 
							|| hlsort.equalsIgnoreCase("834") 
							|| hlsort.equalsIgnoreCase("835") 
							|| hlsort.equalsIgnoreCase("870"))
							) {
								//保留大图
							} else {
								//否则用裁剪后的小图
								int idk_imgset = ypic.indexOf("?x-oss-process=");
								if (idk_imgset <= 0) {
									ypic = ypic+ "?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
								}
								ybpic = ypic;
							}
							
							// Parsed fields are stored under other model names: c_type as lb,
							// c_sort as isfs, c_xl as edate, scene id as wxid, scene url as http,
							// the form, add and xcs settings as remark, sdate and yyjf, the sm and
							// dz urls as usersex and pic6, c_isglid as pic7, c_ptnum as pic8,
							// c_cynum as pic9, page width and height as isms and isys.
							// TagAdapter.getView reads them back by these names.
							adapter.addHLListView(16, yhid, hltype, yhtype, hlsort, scid, surl, ytitle, ybpic, yprice, ydzcount,
							yformset, yaddset, yxcsset, ysmurl, ydzurl, yisglid, yptnum, ycynum, i_ypagew, i_ypageh);
						}
						//不足一页表示已无更多数据
						if (!a_pcount.equalsIgnoreCase("" + mlist.length())) {
							((pubapplication) getApplication()).c_pub_tmp_boolean = true;
						} else {
							((pubapplication) getApplication()).c_pub_tmp_boolean = false;
						}
						// The end-of-list flag set just above follows the item count: 13 items
						// against page size 20 make it true, which stops paging; exactly 20 leave
						// it false.
						return true;
					} else {
						return false;
					}
				}catch (JSONException e) {
					return false;
				}
			}else {
				Document dom = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder()
				.parse(new ByteArrayInputStream(result.getBytes()));
				Element root = dom.getDocumentElement();
				// date_count must be present; it is compared with the page size at the end, so a
				// count of 20 keeps paging and any other count stops it.
				String xml_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
				boolean b_hasdata;
				if (xml_count.equalsIgnoreCase("0")) {
					b_hasdata = false;
				} else {
					NodeList nodelist = root.getElementsByTagName("lists");
					if (nodelist.getLength() > 0) {
						for (int ido = 0; ido < nodelist.getLength(); ido++) {
							Element ioc = (Element) nodelist.item(ido);
							String yhid = ioc.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
							String yhtype = ioc.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
							String hlsort = ioc.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
							String hltype = ioc.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
							String scid = ioc.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
							String surl = ioc.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
							String ytitle = ioc.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
							String ypic = ioc.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
							String ybpic = ioc.getElementsByTagName("c_bpic").item(0).getFirstChild().getNodeValue();
							String yprice = ioc.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
							String ydzcount = ioc.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
							String yformset = ioc.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
							String yaddset = ioc.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
							String yxcsset = ioc.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
							String ysmurl = ioc.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
							String ydzurl = ioc.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
							String yisglid = ioc.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
							String yptnum = ioc.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
							String ycynum = ioc.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
							String ypagew = ioc.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
							int i_ypagew = 320;
							if (((pubapplication) getApplication()).isNum(ypagew)) i_ypagew = Integer.valueOf(ypagew);
							String ypageh = ioc.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
							int i_ypageh = 486;
							if (((pubapplication) getApplication()).isNum(ypageh)) i_ypageh = Integer.valueOf(ypageh);
							if (scid.equalsIgnoreCase("0")) scid = "";
							if (surl.equalsIgnoreCase("0")) surl = ""; 
							if (surl.toLowerCase().startsWith("http://")
							|| surl.toLowerCase().startsWith("https://")
							) {
								
							} else {
								if (hltype.equalsIgnoreCase("1")
								|| hltype.equalsIgnoreCase("3")
								|| hltype.equalsIgnoreCase("5")
								|| hltype.equalsIgnoreCase("6")
								) {
									if (hltype.equalsIgnoreCase("5")
									|| hltype.equalsIgnoreCase("6")
									) {
										surl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/"
									 	+ surl;										
									}else {
										surl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/"
									 	+ surl;
									}
								} else {
									surl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/"
									 	+ surl;
								}
							}
							//标题
							if (ypic.equalsIgnoreCase("0")) ypic = "";
							if (ybpic.equalsIgnoreCase("0")) ybpic = "";
							if (ytitle.equalsIgnoreCase("0")) ytitle = "";
							if (yformset.equalsIgnoreCase("0")) yformset = "";
							if (ysmurl.equalsIgnoreCase("0")) ysmurl = "";
							if (ydzurl.equalsIgnoreCase("0")) ydzurl = "";
							if (yisglid.equalsIgnoreCase("0")) yisglid = "";
							if (ybpic.length() > 1
							&& (yhtype.equalsIgnoreCase("1")
							|| yhtype.equalsIgnoreCase("2")
							|| hlsort.equalsIgnoreCase("815") 
							|| hlsort.equalsIgnoreCase("834") 
							|| hlsort.equalsIgnoreCase("835") 
							|| hlsort.equalsIgnoreCase("870"))
							) {
								//保留大图
							} else {
								//否则用裁剪后的小图
								int idk_imgset = ypic.indexOf("?x-oss-process=");
								if (idk_imgset <= 0) {
									ypic = ypic+ "?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
								}
								ybpic = ypic;
							}
							
							adapter.addHLListView(16, yhid, hltype, yhtype, hlsort, scid, surl, ytitle, ybpic, yprice, ydzcount,
							yformset, yaddset, yxcsset, ysmurl, ydzurl, yisglid, yptnum, ycynum, i_ypagew, i_ypageh);
						}
					}
					//下面是搜索关健字
					try {
						// Optional keymsg: a comma list fills the related-keyword grid and the
						// hint names its first entry; a single value means the typed keyword found
						// nothing and results for that value follow. An exception here returns
						// true at once, before the end-of-list flag below is updated, so the flag
						// keeps its previous value.
						if (root.getElementsByTagName("keymsg").item(0) != null) {
							String xml_keymsg = root.getElementsByTagName("keymsg").item(0).getFirstChild().getNodeValue();
							if (xml_keymsg.length() > 1) {
								if (xml_keymsg.indexOf(",")>0) {
									getkeyList(xml_keymsg);
									setkeyGridView(c_pub_dm.density);
									String first_keymsg = xml_keymsg.split(",")[0];
									txt_listmainsou_keyhint.setText("下面是相关"+first_keymsg+"的搜索结果：");
								}else {
									txt_listmainsou_keyhint.setText("没有找到"+c_cur_tmp_soukey+"，下面是"+xml_keymsg+"的搜索结果：");
								}
								lay_listmainsou_keyhint.setVisibility(View.VISIBLE);
							}
							// The top bar background changes whenever a keymsg element is present,
							// even one too short to produce a hint.
							lay_listmainsou_top.setBackgroundResource(R.drawable.btm_tmbj);
						}
					} catch (Exception ey) {
						return true;
					}
					b_hasdata = true;
				}
				try {
					if (!a_pcount.equalsIgnoreCase(xml_count)) {
						((pubapplication) getApplication()).c_pub_tmp_boolean = true;
					} else {
						((pubapplication) getApplication()).c_pub_tmp_boolean = false;
					}
				}catch (Exception e) {}
				return b_hasdata;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	//读取首个模板并打开编辑页
	private void webhlqjiddatatoxml(String result, int i_sort) {
		// Takes only the first item of a JSON or XML reply, normalises it like webhlqjdatatoxml
		// but without the picture crop, and opens the web editor with i_sort as its edit mode. An
		// empty reply, a code other than 200 or any parse error does nothing at all.
		try {
			if (result.startsWith("{") && result.indexOf("\"code\":")>0) {//json
				try {
					JSONObject jsondata = new JSONObject(result);
					int i_code = jsondata.getInt("code");
					if (i_code==200) {
						JSONArray mlist = jsondata.getJSONArray("data");
						if (mlist.length()>0) {
							JSONObject islist = mlist.getJSONObject(0);
							String yhid = islist.getString("c_id");
							String yhtype = islist.getString("c_sort");
							String hlsort = islist.getString("c_xl");
							String hltype = islist.getString("c_type");
							String scid = islist.getString("c_sceneid");
							String surl = islist.getString("c_sceneurl");
							String ytitle = islist.getString("c_title");
							String ypic = islist.getString("c_pic");
							String yprice = islist.getString("c_price");
							String ydzcount = islist.getString("c_dzcount");
							String yformset = islist.getString("c_formset");
							String yaddset = islist.getString("c_addset");
							String yxcsset = islist.getString("c_xcsset");
							String ysmurl = islist.getString("c_smurl");
							String ydzurl = islist.getString("c_dzurl");
							String yisglid = islist.getString("c_isglid");
							String yptnum = islist.getString("c_ptnum");
							String ycynum = islist.getString("c_cynum");
							String ytag = islist.getString("c_tag");
							String ypagew = islist.getString("c_pagew");
							int i_ypagew = 320;
							if (((pubapplication) getApplication()).isNum(ypagew)) i_ypagew = Integer.valueOf(ypagew);
							String ypageh = islist.getString("c_pageh");
							int i_ypageh = 486;
							if (((pubapplication) getApplication()).isNum(ypageh)) i_ypageh = Integer.valueOf(ypageh);
							if (scid.equalsIgnoreCase("0")) scid = "";
							if (surl.equalsIgnoreCase("0")) surl = ""; 
							if (surl.toLowerCase().startsWith("http://")
							|| surl.toLowerCase().startsWith("https://")
							) {
								
							} else {
								if (hltype.equalsIgnoreCase("1")
								|| hltype.equalsIgnoreCase("3")
								|| hltype.equalsIgnoreCase("5")
								|| hltype.equalsIgnoreCase("6")
								) {
									if (hltype.equalsIgnoreCase("5")
									|| hltype.equalsIgnoreCase("6")
									) {
										surl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/"
									 	+ surl;										
									}else {
										surl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/"
									 	+ surl;
									}
								} else {
									surl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/"
									 	+ surl;
								}
							}
							//标题
							if (ypic.equalsIgnoreCase("0")) ypic = "";
							if (ytitle.equalsIgnoreCase("0")) ytitle = "";
							if (yformset.equalsIgnoreCase("0")) yformset = "";
							if (ysmurl.equalsIgnoreCase("0")) ysmurl = "";
							if (ydzurl.equalsIgnoreCase("0")) ydzurl = "";
							if (yisglid.equalsIgnoreCase("0")) yisglid = "";
							if (ytag.equalsIgnoreCase("0")) ytag = "";
							// c_sort is passed in the editor's hlsort slot and c_xl in its hlxl
							// slot.
							openwebeditmain(surl, yhid, hltype, yhtype, scid, ytitle, ypic, yprice, yformset, yaddset, hlsort, yxcsset, ysmurl, ydzurl, ycynum, i_sort);
						}
					}
				}catch (JSONException e) {}
			}else {
				Document dom = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder()
				.parse(new ByteArrayInputStream(result.getBytes()));
				Element root = dom.getDocumentElement();
				String xml_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
				if (!xml_count.equalsIgnoreCase("0")) {
					NodeList nodelist = root.getElementsByTagName("lists");
					if (nodelist.getLength() > 0) {
						Element ioc = (Element) nodelist.item(0);
						String yhid = ioc.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
						String yhtype = ioc.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
						String hlsort = ioc.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
						String hltype = ioc.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
						String scid = ioc.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
						String surl = ioc.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
						String ytitle = ioc.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
						String ypic = ioc.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
						String yprice = ioc.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
						String ydzcount = ioc.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
						String yformset = ioc.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
						String yaddset = ioc.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
						String yxcsset = ioc.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
						String ysmurl = ioc.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
						String ydzurl = ioc.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
						String yisglid = ioc.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
						String yptnum = ioc.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
						String ycynum = ioc.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
						String ytag = ioc.getElementsByTagName("c_tag").item(0).getFirstChild().getNodeValue();
						String ypagew = ioc.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
						int i_ypagew = 320;
						if (((pubapplication) getApplication()).isNum(ypagew)) i_ypagew = Integer.valueOf(ypagew);
						String ypageh = ioc.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
						int i_ypageh = 486;
						if (((pubapplication) getApplication()).isNum(ypageh)) i_ypageh = Integer.valueOf(ypageh);
						if (scid.equalsIgnoreCase("0")) scid = "";
						if (surl.equalsIgnoreCase("0")) surl = ""; 
						if (surl.toLowerCase().startsWith("http://")
						|| surl.toLowerCase().startsWith("https://")
						) {
							
						} else {
							if (hltype.equalsIgnoreCase("1")
							|| hltype.equalsIgnoreCase("3")
							|| hltype.equalsIgnoreCase("5")
							|| hltype.equalsIgnoreCase("6")
							) {
								if (hltype.equalsIgnoreCase("5")
								|| hltype.equalsIgnoreCase("6")
								) {
									surl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/"
								 	+ surl;										
								}else {
									surl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/"
								 	+ surl;
								}
							} else {
								surl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/"
								 	+ surl;
							}
						}
						//标题
						if (ypic.equalsIgnoreCase("0")) ypic = "";
						if (ytitle.equalsIgnoreCase("0")) ytitle = "";
						if (yformset.equalsIgnoreCase("0")) yformset = "";
						if (ysmurl.equalsIgnoreCase("0")) ysmurl = "";
						if (ydzurl.equalsIgnoreCase("0")) ydzurl = "";
						if (yisglid.equalsIgnoreCase("0")) yisglid = "";
						if (ytag.equalsIgnoreCase("0")) ytag = "";
						openwebeditmain(surl, yhid, hltype, yhtype, scid, ytitle, ypic, yprice, yformset, yaddset, hlsort, yxcsset, ysmurl, ydzurl, ycynum, i_sort);
					}
				}
			}
		} catch (Exception e) {}
	}
	
	//读取首个模板并打开画布
	private void yjschbdatatoxml(String result) {
		// Like webhlqjiddatatoxml, but the first item opens the canvas screen through readptview,
		// with c_isglid as link id, c_ptnum as page count (1 when not numeric), c_sort as hlsort
		// and c_xl as hlxl, and no picture list.
		try {
			if (result.startsWith("{") && result.indexOf("\"code\":")>0) {//json
				try {
					JSONObject jsondata = new JSONObject(result);
					int i_code = jsondata.getInt("code");
					if (i_code==200) {
						JSONArray mlist = jsondata.getJSONArray("data");
						if (mlist.length()>0) {
							JSONObject islist = mlist.getJSONObject(0);
							String yhid = islist.getString("c_id");
							String yhtype = islist.getString("c_sort");
							String hlsort = islist.getString("c_xl");
							String hltype = islist.getString("c_type");
							String scid = islist.getString("c_sceneid");
							String surl = islist.getString("c_sceneurl");
							String ytitle = islist.getString("c_title");
							String ypic = islist.getString("c_pic");
							String yprice = islist.getString("c_price");
							String bmpdh = islist.getString("c_isglid");
							String yptnum = islist.getString("c_ptnum");
							int i_yptnum = 1;
							if (((pubapplication) getApplication()).isNum(yptnum)) i_yptnum = Integer.valueOf(yptnum);
							String ycynum = islist.getString("c_cynum");
							String ypagew = islist.getString("c_pagew");
							int i_ypagew = 320;
							if (((pubapplication) getApplication()).isNum(ypagew)) i_ypagew = Integer.valueOf(ypagew);
							String ypageh = islist.getString("c_pageh");
							int i_ypageh = 486;
							if (((pubapplication) getApplication()).isNum(ypageh)) i_ypageh = Integer.valueOf(ypageh);
							//标题
							if (scid.equalsIgnoreCase("0")) scid = "";
							if (surl.equalsIgnoreCase("0")) surl = ""; 
							if (ypic.equalsIgnoreCase("0")) ypic = "";
							if (ytitle.equalsIgnoreCase("0")) ytitle = "";
							if (bmpdh.equalsIgnoreCase("0")) bmpdh = "";
							//读取画布信息，多张图片或分镜头
							readptview(i_yptnum, i_ypagew, i_ypageh, bmpdh, yhid, hltype, yhtype, hlsort, ytitle, ypic, yprice, "");
						}
					}
				}catch (JSONException e) {}
			}else {
				Document dom = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder()
				.parse(new ByteArrayInputStream(result.getBytes()));
				Element root = dom.getDocumentElement();
				String xml_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
				if (!xml_count.equalsIgnoreCase("0")) {
					NodeList nodelist = root.getElementsByTagName("lists");
					if (nodelist.getLength() > 0) {
						Element ioc = (Element) nodelist.item(0);
						String yhid = ioc.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
						String yhtype = ioc.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
						String hlsort = ioc.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
						String hltype = ioc.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
						String scid = ioc.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
						String surl = ioc.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
						String ytitle = ioc.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
						String ypic = ioc.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
						String yprice = ioc.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
						String bmpdh = ioc.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
						String yptnum = ioc.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
						int i_yptnum = 1;
						if (((pubapplication) getApplication()).isNum(yptnum)) i_yptnum = Integer.valueOf(yptnum);
						String ycynum = ioc.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
						String ypagew = ioc.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
						int i_ypagew = 320;
						if (((pubapplication) getApplication()).isNum(ypagew)) i_ypagew = Integer.valueOf(ypagew);
						String ypageh = ioc.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
						int i_ypageh = 486;
						if (((pubapplication) getApplication()).isNum(ypageh)) i_ypageh = Integer.valueOf(ypageh);
						//标题
						if (scid.equalsIgnoreCase("0")) scid = "";
						if (surl.equalsIgnoreCase("0")) surl = ""; 
						if (ypic.equalsIgnoreCase("0")) ypic = "";
						if (ytitle.equalsIgnoreCase("0")) ytitle = "";
						if (bmpdh.equalsIgnoreCase("0")) bmpdh = "";
						//读取画布信息，多张图片或分镜头
						readptview(i_yptnum, i_ypagew, i_ypageh, bmpdh, yhid, hltype, yhtype, hlsort, ytitle, ypic, yprice, "");
					}
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Packs a template into extras for webeditshow; c_go_edit carries the caller's mode, 2 from a
	 * grid tap and 3 from the invitation flow. When isNetworkAvailable reports false only a toast
	 * appears and nothing opens.
	 */
	private void openwebeditmain(String url, String hlid, String hltype, String hlsort, String cjid, String title, String pic, String price,
				String f_memo, String f_value, String hlxl, String xcsset, String smurl, String dzurl, String cynum, int i_sort) {
		if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
			Intent intent = new Intent();
			intent.setClass(this, webeditshow.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", url);
			//模板参数
			bundle.putString("c_go_hlid", hlid);
			bundle.putString("c_go_type", hltype); //类别
			bundle.putString("c_go_sort", hlsort); //分类
			bundle.putString("c_go_xl", hlxl); //分类
			bundle.putString("c_go_cjid", cjid); //场景id
			bundle.putString("c_go_yycjid", "");
			bundle.putString("c_go_title", title);
			bundle.putString("c_go_desc", "");
			bundle.putString("c_go_pic", pic);
			bundle.putString("c_go_price", price);
			bundle.putInt("c_go_payflag", 0);
			bundle.putString("c_go_flag", "0");
			bundle.putString("c_go_form", f_memo);
			bundle.putString("c_go_add", f_value);
			bundle.putString("c_go_xcs", xcsset);
			bundle.putString("c_go_smurl", smurl);
			bundle.putString("c_go_dzurl", dzurl);
			bundle.putString("c_go_cynum", cynum);
			bundle.putInt("c_go_edit", i_sort);
			bundle.putInt("c_go_ismj", 0);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			((pubapplication) this.getApplication()).showpubToast(
			this.getResources().getString(R.string.net_message));
		}
	}

	//读取画布
	private void readptview(int p_num, int p_width, int p_height, String linkid, String hlid, String hltype, String hlsort, String hlxl, String xctitle, String xcpic, String xcprice, String xcpiclist) {
		// Opens HBPTView in mode 14 with the template's page count, size and link id and empty tag
		// and local fields, using the zoom transition.
		Intent intent = new Intent();
		intent.setClass(this, HBPTView.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_in_fs", 14);
		bundle.putInt("c_in_num", p_num);
		bundle.putInt("c_in_width", p_width);
		bundle.putInt("c_in_height", p_height);
		bundle.putString("c_in_linkid", linkid);
		bundle.putString("c_in_hlid", hlid);
		bundle.putString("c_in_type", hltype);
		bundle.putString("c_in_sort", hlsort);
		bundle.putString("c_in_xl", hlxl);
		bundle.putString("c_in_piclist", xcpiclist); //piclist
		bundle.putString("c_in_title", xctitle);
		bundle.putString("c_in_pic", xcpic);
		bundle.putString("c_in_tag", "");
		bundle.putString("c_in_locpic", "");
		bundle.putString("c_in_price", xcprice);
		bundle.putString("c_in_flag", "0");	//flag
		bundle.putString("c_in_lochbid", "");
		bundle.putString("c_in_loctext", "");
		bundle.putString("c_in_mrtxt", "");
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	/**
	 * Opens SelectGLTag in list mode 2 for the given theme; only RESULT_OK in onActivityResult
	 * continues to the template request.
	 */
	private void jumptogltag(int i_sort) {
		Intent intent = new Intent();
		intent.setClass(this, SelectGLTag.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_go_lb", 2);
		bundle.putInt("c_go_sort", i_sort);
		bundle.putString("c_go_json", "");
		bundle.putBoolean("c_go_falg", false);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_CODE_GLTAG);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	//右上分享
	private void readsharepub(final int flag) {
		// Builds the share link, then shares: flag 1 goes straight to readweixin(1), any other
		// flag shows a menu where entries 0 and 1 pass their index to readweixin and entry 2 opens
		// the Umeng panel.
		String tag_temp = c_cur_tmp_soutag;
		try {
			// The tag is URL-decoded first and then appended as it is, like every other value in
			// the link, without encoding.
			tag_temp = URLDecoder.decode(tag_temp,"UTF-8");
		} catch (UnsupportedEncodingException e) {}
		// Example: tag 婚礼 and a user grade other than 0 give the down domain plus /zt/?c_app=a,
		// the name_lm string, &c_tag=婚礼 and &c_user= with the user, and &c_name= is added when a
		// title was given. Without a tag, category and sub-category are sent instead.
		c_cur_tg_url = ((pubapplication) getApplication()).c_cur_down_domain + "/zt/?c_app=a"+getResources().getString(R.string.name_lm);
		if (tag_temp.length()>0) {
			c_cur_tg_url = c_cur_tg_url + "&c_tag=" + tag_temp;
		}else {
			c_cur_tg_url = c_cur_tg_url + "&c_sort=" + c_cur_tmp_sousort +"&c_sortxl="+ c_cur_tmp_sousortxl;
		}
		if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
			c_cur_tg_url = c_cur_tg_url + "&c_user="
			+ ((pubapplication) getApplication()).c_pub_cur_user;
		}
		
		if (c_cur_tmp_title.length()>0) c_cur_tg_url = c_cur_tg_url + "&c_name=" + c_cur_tmp_title;
		
		if (flag==1) {
			readweixin(flag);
		}else {
			MMAlert.showAlert(this, getString(R.string.send_share),
			getResources().getStringArray(R.array.send_share_item3),
			null, new MMAlert.OnAlertSelectId() {
				@Override
				public void onClick(int whichButton) {
					switch (whichButton) {
					case 0:
						readweixin(whichButton);
						break;
					case 1:
						readweixin(whichButton);
						break;
					case 2:
						readumengshare();
						break;
					}
				}
			});
		}
	}
	/**
	 * i_sort 0 shares to a chat and any other value to the timeline. Checks in order:
	 * c_pub_wxlogin_flag not 0, package com.tencent.mm installed, c_cur_wyxreturn_flag equal to 0;
	 * then c_pub_wxfxfs_flag picks the route: 0 the SDK, 1 direct intents, anything else the
	 * clipboard plus a dialog.
	 */
	private void readweixin(final int i_sort){
		if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
			((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
			return;
		}
		if (((pubapplication) getApplication()).checkApkExist(
		this, "com.tencent.mm")) {
			//检查是否支持微信
			if (((pubapplication) this.getApplication()).c_cur_wyxreturn_flag==0) {
				// Share text uses the label, or the title when the label is empty.
				String text = "精美的"+c_cur_tmp_showtag+"专题";
				if (c_cur_tmp_showtag.length()==0) text = "精美的"+c_cur_tmp_title+"专题";
				if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = c_cur_tg_url;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = text;
					msg.description = getResources().getString(R.string.app_name)+"提供精美的设计，海量的模板，轻松制作请柬工具";
					// Thumbnail at 40 by 40: the local picture first, then the remote one resolved
					// through getImageURI, then the app icon; bmpToByteArray turns it into
					// thumbData.
					Bitmap thumb = null;
					if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
						thumb = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic,40,40);
					}else {
						if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
							String sm_pic = "";
							try {
								sm_pic = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
							} catch (Exception e) {}
							thumb = ((pubapplication) getApplication()).PicdecodeFile_2(sm_pic,40,40);
						}
					}
					
					if (thumb == null) {
						thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
					}
					msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, false, 1, 80); //缩微图
					
					// With nothing in weixin_bundle a new request is sent to the chosen scene;
					// otherwise the page answers the pending GetMessageFromWX request and this
					// screen finishes.
					if (pubapplication.weixin_bundle==null) {
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
						req.message = msg;
						if (i_sort==0) {
							req.scene = SendMessageToWX.Req.WXSceneSession; //发送给朋友
						}else {
							req.scene = SendMessageToWX.Req.WXSceneTimeline; //发送朋友圈
						}
						weixin_api.sendReq(req);
					}else {
						GetMessageFromWX.Resp openmes_resp = new GetMessageFromWX.Resp();
						openmes_resp.transaction = pubapplication.weixin_getTransaction();
						openmes_resp.message = msg;
						weixin_api.sendResp(openmes_resp);
						finish();
					}
				}else {
					if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
						((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
						// Chat route: text and link are sent straight to the app's share activity,
						// and any launch error shows a toast instead.
						if (i_sort==0) {
							try {
								Intent invoke_intent = new Intent(Intent.ACTION_SEND);
								invoke_intent.setType("text/plain");
								ComponentName com_name = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
								invoke_intent.setComponent(com_name);
								invoke_intent.setAction(Intent.ACTION_SEND);
								invoke_intent.setType("text/plain");
								invoke_intent.putExtra(Intent.EXTRA_TEXT, text+"\n"+c_cur_tg_url);
								startActivity(invoke_intent);
							} catch (Exception e) {
								((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						}else {
							// Timeline route: the thumbnail (80 by 80, else the icon) is saved to
							// MediaStore to get a content URI; a null path from insertImage ends
							// here with a toast.
							Intent timeline_intent = new Intent(Intent.ACTION_SEND);
							Bitmap thumb = null;
							if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
								thumb = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic,80,80);
							}else {
								if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
									String sm_pic = "";
									try {
										sm_pic = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
									} catch (Exception e) {}
									thumb = ((pubapplication) getApplication()).PicdecodeFile_2(sm_pic,80,80);
								}
							}
							Uri uri;
							String ins_path;
							if (thumb != null) {
								ins_path = MediaStore.Images.Media.insertImage(getContentResolver(),thumb, null, null);
							}else {
								ins_path = MediaStore.Images.Media.insertImage(getContentResolver(),
									BitmapFactory.decodeResource(getResources(),R.drawable.icon), null, null);
							}
							if (ins_path == null) {
								((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
								return;
							}
							uri = Uri.parse(ins_path);
							try {
								ComponentName cop = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
								timeline_intent.setComponent(cop);
								timeline_intent.setAction(Intent.ACTION_SEND);
								timeline_intent.setType("image/*");
								timeline_intent.setFlags(268435457);
								timeline_intent.putExtra("Kdescription", text+"\n"+c_cur_tg_url);
								timeline_intent.putExtra(Intent.EXTRA_STREAM, uri);
								startActivity(timeline_intent);
							} catch (Exception e) {
								((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						}						
					}else {
						// Fallback route: text and link go on the clipboard, and the dialog's
						// button opens the app's launcher activity so the user can paste them.
						ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						clip.setText(text+"\n\n"+c_cur_tg_url);
						new AlertDialog.Builder(this)
						.setTitle("复制分享")
						.setMessage("1、复制内容及网址(已复制到剪切板中)\n" +
								"2、点击打开微信(找到某好友或打开朋友圈发布)\n" +
								"3、将复制的内容粘贴并发布即可")
						.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								try {
									Intent _intent = new Intent();
									ComponentName comp = new ComponentName("com.tencent.mm",
							        "com.tencent.mm.ui.LauncherUI");
									_intent.setAction(Intent.ACTION_MAIN);
									_intent.addCategory(Intent.CATEGORY_LAUNCHER);
									_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									_intent.setComponent(comp);
									startActivity(_intent);
								} catch (Exception e) {
									((pubapplication) ListmainSou.this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
								}
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create().show();
					}
				}
			}else {
				((pubapplication) getApplication()).showpubToast("当前微信可能还在加载中，您可以退出再打开去转发分享！");
			}
		}else {
			((pubapplication) this.getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
		}
	}
	
	/**
	 * Opens the Umeng panel limited to the SINA, QQ and QZONE targets with a web card for the
	 * share link, the app text as title, the icon as thumbnail and the label text as description;
	 * outcomes go to umShareListener.
	 */
	private void readumengshare() {
		String title = this.getResources().getString(R.string.ixvevio_apptext);
		String text = "精美的"+c_cur_tmp_showtag+"专题，查看地址："+c_cur_tg_url;
		if (c_cur_tmp_showtag.length()==0) text = "精美的"+c_cur_tmp_title+"专题，查看地址："+c_cur_tg_url;
		String url = c_cur_tg_url;
		UMImage image = new UMImage(ListmainSou.this, BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_96));
		UMWeb  web = new UMWeb(url);
		web.setTitle(title);//标题
		web.setThumb(image);  //缩略图
		web.setDescription(text);//描述
		new ShareAction(ListmainSou.this)
		.withText(title)
		.setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
		.withMedia(image)
		.withText(title)
		.withMedia(web)
		.setCallback(umShareListener)
		.open();
	}
	
	/**
	 * Starts one request on a new thread. Kinds 1 and 2 search with the current c_cur_tmp_* fields
	 * and post messages 1 and 2 with the text under msg_a; kind 92 searches the given category,
	 * sub-category and tag and stores the text in the application, posting 93 for category 8 and
	 * 94 otherwise. Flag 1 shows the overlay first; if isNetworkAvailable is false only a toast
	 * appears.
	 */
	private void load_Thread(final int tmp_lb, int flag,
			final String tmp_sort, final String tmp_page, final String tmp_xl, final String tmp_tag) {
		if (((pubapplication) ListmainSou.this.getApplication())
				.isNetworkAvailable()) {
			cur_tmp_returnxml = "";
			if (flag == 1) {
				closeloadshowpar(true);
			}
			// A full reload re-enables paging before its result arrives.
			if (tmp_lb==MSG_LOADING) endOfAlbums = false;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The worker thread prepares its own Looper and quits it after posting, so
					// the loop ends at once and the thread finishes.
					Looper.prepare();
					Message msg = new Message();
					msg.what = tmp_lb;
					Bundle bundle = new Bundle();
					if (tmp_lb == MSG_LOADING || tmp_lb == MSG_LOADED) {
						// Combined search: in mode 5, when tag and label differ and the label is
						// not 全部 (all), both are sent together as tag,label.
						String tmp_cur_soukey = c_cur_tmp_soutag;
						//组合标签搜索
						if (c_cur_tmp_soufs==5
						&& !c_cur_tmp_soutag.equalsIgnoreCase(c_cur_tmp_showtag)
						&& !c_cur_tmp_showtag.equalsIgnoreCase("全部")
						) {
							tmp_cur_soukey = c_cur_tmp_soutag+","+c_cur_tmp_showtag;
						}
						
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj(
						"46",
						((pubapplication) getApplication()).c_pub_cur_user,
						"",
						tmp_sort,
						c_cur_tmp_soutype,
						c_cur_tmp_sousortxl,
						"",
						c_cur_tmp_soukey,
						tmp_cur_soukey,
						c_cur_tmp_soulana,
						"", 
						"",
						c_cur_tmp_cynum,
						"", 
						"",
						"", 
						"20", 
						tmp_page, 
						"1");
						
						// An empty first result is requested once more with the same arguments.
						if (cur_tmp_returnxml.length()<1) {
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj(
							"46",
							((pubapplication) getApplication()).c_pub_cur_user,
							"",
							tmp_sort,
							c_cur_tmp_soutype,
							c_cur_tmp_sousortxl,
							"",
							c_cur_tmp_soukey,
							tmp_cur_soukey,
							c_cur_tmp_soulana,
							"", 
							"",
							c_cur_tmp_cynum,
							"", 
							"",
							"", 
							"20", 
							tmp_page, 
							"1");
						}
						
						bundle.putString("msg_a", cur_tmp_returnxml);
						msg.setData(bundle);
					} else if (tmp_lb == 92) {
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj(
							"46",
							((pubapplication) getApplication()).c_pub_cur_user,
							"",
							tmp_sort,
							"0",
							tmp_xl,
							"",
							"",
							tmp_tag,
							c_cur_tmp_soulana,
							"3", 
							"",
							"0", 
							"", 
							"",
							"", 
							"20", 
							tmp_page, 
							"0");
						// An empty first result is requested once more, with the last argument 1
						// instead of 0.
						if (cur_tmp_returnxml.length()<1) {
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj(
								"46",
								((pubapplication) getApplication()).c_pub_cur_user,
								"",
								tmp_sort,
								"0",
								tmp_xl,
								"",
								"",
								tmp_tag,
								c_cur_tmp_soulana,
								"3", 
								"",
								"0", 
								"", 
								"",
								"", 
								"20", 
								tmp_page, 
								"1");
						}
						//缓存在应用中
						if (tmp_sort.equalsIgnoreCase("8")) {
							((pubapplication) getApplication()).c_cur_tmp_yjschbxml = cur_tmp_returnxml;
							msg.what = 93;
						}else {
							((pubapplication) getApplication()).c_cur_tmp_yjscqjxml = cur_tmp_returnxml;
							msg.what = 94;
						}
						// For 93 and 94 the bundle stays empty; the handler reads the text back
						// from the application fields.
						msg.setData(bundle);
					}
					// load_handler was created on the main thread, so the posted result is handled
					// there rather than on this thread.
					load_handler.sendMessage(msg);
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) ListmainSou.this.getApplication())
					.showpubToast(ListmainSou.this.getResources().getString(
							R.string.net_message));
		}
	}
	
	/**
	 * Main-thread dispatch: 1 replaces the grid, 2 appends, 99 hides the overlay a second later,
	 * 93 opens the stored canvas template and 94 opens the stored editor template in mode 3.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Bundle bl = msg.getData();
					String xml_return1 = bl.getString("msg_a");
					refreshhllistview(xml_return1);
					break;
				case 2:
					Bundle bl_2 = msg.getData();
					String xml_return2 = bl_2.getString("msg_a");
					refreshhlnextlistview(xml_return2);
					break;
				case MSG_LOADBK:
					closeloadshowpar(false);
					break;
				case 93:
					yjschbdatatoxml(((pubapplication) getApplication()).c_cur_tmp_yjschbxml);
					break;
				case 94:
					webhlqjiddatatoxml(((pubapplication) getApplication()).c_cur_tmp_yjscqjxml, 3);
					break;
			}
		}
	};
	
	/**
	 * Shows the overlay, opens QPwebtwo with the given URL and empty user and share extras, then
	 * hides the overlay a second later.
	 */
	private void callopenwebtwo(String url) {
		if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(this, QPwebtwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", url);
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
		} else {
			((pubapplication) this.getApplication()).showpubToast(
					this.getResources().getString(R.string.net_message));
		}
	}
	
	/**
	 * true shows the overlay at once; false hides it 1000 ms later through a new main-thread
	 * Handler, so a show issued within that second is undone by the pending hide.
	 */
	private void closeloadshowpar(boolean flag) {
		if (flag) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler mHander = new Handler();
			mHander.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Image-picker result: each non-empty path becomes an object with url and empty text in a
		// JSON array. Example: paths a and b give [{"url":"a","text":""},{"url":"b","text":""}];
		// with no usable path the list is empty text. The page count sent is the full list size,
		// empty paths included.
		if (requestCode == REQUEST_CODE_MORE_PIC) {
            if (resultCode == RESULT_OK) {
            	ArrayList<String> selectedImages = data.getStringArrayListExtra("select_result");
            	if (selectedImages.size()>0) {
					String intent_piclist = ""; //构成piclist的json
					for (int idboj=0; idboj<selectedImages.size(); idboj++) {
						if (selectedImages.get(idboj).length() > 0) {
							if (intent_piclist.length()==0) {
								intent_piclist = intent_piclist+"{\"url\":\""+selectedImages.get(idboj)+"\",\"text\":\"\"}";
							}else {
								intent_piclist = intent_piclist+",{\"url\":\""+selectedImages.get(idboj)+"\",\"text\":\"\"}";
							}
						}
					}
					if (intent_piclist.length()<3) intent_piclist = "";
					else intent_piclist = "["+intent_piclist+"]";
					
					Intent intent = new Intent();
					intent.setClass(this, HBPTView.class);
					Bundle bundle = new Bundle();
					// Reopens HBPTView in mode 4 with the template saved in the c_sel_tmp_* fields
					// by the last canvas tap and the current tag.
					bundle.putInt("c_in_fs", 4);
					bundle.putInt("c_in_num", selectedImages.size());
					bundle.putInt("c_in_width", c_sel_tmp_pwidth);
					bundle.putInt("c_in_height", c_sel_tmp_pheight);
					bundle.putString("c_in_linkid", c_sel_tmp_linkid);
					bundle.putString("c_in_hlid", c_sel_tmp_hlid);
					bundle.putString("c_in_type", c_sel_tmp_type);
					bundle.putString("c_in_sort", c_sel_tmp_sort);
					bundle.putString("c_in_xl", c_sel_tmp_xl);
					bundle.putString("c_in_piclist", intent_piclist); //piclist
					bundle.putString("c_in_title", c_sel_tmp_title);
					bundle.putString("c_in_pic", c_sel_tmp_pic);
					bundle.putString("c_in_tag", c_cur_tmp_soutag);
					bundle.putString("c_in_locpic", "");
					bundle.putString("c_in_price", c_sel_tmp_price);
					bundle.putString("c_in_flag", "0");	//flag
					bundle.putString("c_in_lochbid", "");
					bundle.putString("c_in_loctext", "");
					bundle.putString("c_in_mrtxt", "");
					intent.putExtras(bundle);
					startActivityForResult(intent, RETURN_REFRESH_CODE);
				}
        	}
    	}else if (requestCode == REQUEST_CODE_GLTAG) { //精选栏目返回
			// Invitation result: a wait dialog, then one template request. First menu entry:
			// category 8 with a sub-category per theme, answered as 93 and opened as a canvas.
			// Second entry: category and sub-category per theme, answered as 94 and opened in the
			// editor. Example: theme 2 with the first entry requests category 8, sub-category 815.
			if (resultCode == RESULT_OK) {
				((pubapplication) ListmainSou.this.getApplication()).progress_wait(ListmainSou.this, 2000, R.string.wait_message);
				if (i_tmp_ishbqj==1) {
					if (i_tmp_isyylb==2) {
						load_Thread(92, 0, "8", "1", "815", "");
					}else if (i_tmp_isyylb==3) {
						load_Thread(92, 0, "8", "1", "837", "");
					}else if (i_tmp_isyylb==4) {
						load_Thread(92, 0, "8", "1", "838", "");
					}else if (i_tmp_isyylb==5) {
						// Theme 5 searches by the tag 年会 instead of a sub-category.
						load_Thread(92, 0, "8", "1", "", "年会");
					}else if (i_tmp_isyylb==6) {
						load_Thread(92, 0, "8", "1", "835", "");
					}else {
						load_Thread(92, 0, "8", "1", "834", "");
					}
				}else {
					if (i_tmp_isyylb==2) {
						load_Thread(92, 0, "2", "1", "", "");
					}else if (i_tmp_isyylb==3) {
						load_Thread(92, 0, "3", "1", "32", "");
					}else if (i_tmp_isyylb==4) {
						load_Thread(92, 0, "3", "1", "33", "");
					}else if (i_tmp_isyylb==5) {
						load_Thread(92, 0, "3", "1", "36", "");
					}else if (i_tmp_isyylb==6) {
						load_Thread(92, 0, "3", "1", "37", "");
					}else {
						load_Thread(92, 0, "1", "1", "", "");
					}
				}
			 }
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// TOP_SHOW_HEIGHT is static and shared, so it is set again on each resume to match whether
		// the header picture is still showing.
		if (img_listmainsou_bgpic.getVisibility()==View.VISIBLE) {
	        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
		}else {
	        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_240);
		}
		super.onResume();
		// Umeng analytics session tracking, paired with the call in onPause.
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
	public void onHide() {
		
	}

	@Override
	public void onShow() {
		
	}
	
	/**
	 * Resets the pull header after a refresh started in onSnapToTop: arrow back, progress hidden,
	 * prompt chosen by whether the layout is still pulled out, and the update time stamped. Does
	 * nothing when no refresh is running.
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
			mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
		}
	}

	@Override
	public void onPullOut() {
		// While dragged past the threshold the prompt switches to release-to-refresh and the arrow
		// turns up, unless a refresh is already running.
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}

	@Override
	public void onPullIn() {
		// Dragging back above the threshold restores the pull-down prompt and turns the arrow
		// down, again only when no refresh is running.
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}

	@Override
	public void onSnapToTop() {
		// Starts at most one refresh per snap: mInLoading blocks repeats until pull_dataloaded
		// clears it.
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
	 * Builds every single keyword followed by every unordered pair joined with the full-width ＋.
	 * Example: a,b,c gives a, b, c, a＋b, a＋c, b＋c, and i_one_len becomes the longest pair length
	 * if that beats the previous value. Empty parts between adjacent commas are kept.
	 */
	private List<String> getkeyList(String txt) {
		m_loc_list_key = new ArrayList<String>();
		String[] array = txt.split(",");
		for (int i = 0; i < array.length; i++) {
			m_loc_list_key.add(array[i]); //单一
		}
		//依次加入双结果
		for (int i = 0; i < array.length; i++) {
			for (int j = i + 1; j < array.length; j++) {
				if (i_one_len < (array[i].length()+array[j].length())) i_one_len = array[i].length()+array[j].length(); //取最大长度
				m_loc_list_key.add(array[i]+"＋"+array[j]);
			}
		}
		return m_loc_list_key;
	}

	/**
	 * Column width is 18 dp per character of the longest pair. Example: i_one_len 5 at density 2
	 * gives 5*18*2 = 180 px columns.
	 */
	private void setkeyGridView(float density) {
    	int widthSum = (int) (i_one_len * 18 * density); 
    	gview_listmainsou_key.setColumnWidth(widthSum);
		gview_listmainsou_key.setHorizontalSpacing(1);
		gview_listmainsou_key.setStretchMode(GridView.NO_STRETCH);
		key_adapter = new GridViewKeyAdapter(this, m_loc_list_key);
		gview_listmainsou_key.setAdapter(key_adapter);
	}
	
	//grid_adapter点击事件
		private class GridViewTagAdapter extends BaseAdapter {
			/**
			 * Reassigned on each getView call; it only carries the holder within that call.
			 */
			ViewHolder list_bgholder = null;
			private List<String> mPaths;
			private Context mContext;
			public GridViewTagAdapter(Context context, List<String> paths) {
				mContext = context.getApplicationContext();
				mPaths = paths;
			}
			@Override
			public int getCount() {
				return mPaths.size();
			}
			@Override
			public Object getItem(int position) {
				if (position >= getCount()) {
					return null;
				}
				return mPaths.get(position);
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				list_bgholder = null;
				if (convertView == null) {
					list_bgholder = new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
					list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview); 
					convertView.setTag(list_bgholder);
				} else {
					list_bgholder = (ViewHolder) convertView.getTag();
				}
				list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.grey_4));
				list_bgholder.vh_sorttxt.setTextSize(13);
				if (mPaths.get(position).length() > 0) {
					String txtss = mPaths.get(position);
					if (txtss.indexOf("_")>0) {
						txtss = txtss.substring(0, txtss.indexOf("_"));
					}
					list_bgholder.vh_sorttxt.setText(txtss);
				} else {
					list_bgholder.vh_sorttxt.setText("");
				}
				
				// Highlight rule: with no current tag the first cell is highlighted. Otherwise a
				// pair is compared by its label part against c_cur_tmp_showtag in mode 5, and by
				// its tag part against c_cur_tmp_soutag in other modes. Example: entry X_C in mode
				// 1 is highlighted when the current tag is C.
				if (c_cur_tmp_soutag.length()==0 && position==0) {
					list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
				}else {
					String tag_cur = mPaths.get(position);
					if (tag_cur.indexOf("_")>0) {
						if (c_cur_tmp_soufs == 5) {
							tag_cur = tag_cur.substring(0, tag_cur.indexOf("_"));
						}else {
							tag_cur = tag_cur.substring(tag_cur.indexOf("_")+1);
						}
					}
					if (c_cur_tmp_soufs == 5) {
						if (c_cur_tmp_showtag.equalsIgnoreCase(tag_cur)) {
							list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
						}else {
							list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
						}
					}else {
						if (c_cur_tmp_soutag.equalsIgnoreCase(tag_cur)) {
							list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
						}else {
							list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
						}
					}
				}
				
				list_bgholder.vh_sorttxt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						c_tmp_is_dhlm = 1;
		
						// Splits a pair X_C into label X and tag C, clears the category, reloads,
						// marks filter button a and redraws the bar so the highlight follows the
						// new tag.
						c_cur_tmp_soutag = mPaths.get(position);
						c_cur_tmp_showtag = c_cur_tmp_soutag;
						if (c_cur_tmp_soutag.indexOf("_")>0) {
							c_cur_tmp_showtag = c_cur_tmp_showtag.substring(0, c_cur_tmp_showtag.indexOf("_"));
							c_cur_tmp_soutag = c_cur_tmp_soutag.substring(c_cur_tmp_soutag.indexOf("_")+1);
						}
						c_cur_tmp_sousort = "";
						soutagevent(c_cur_tmp_showtag, c_cur_tmp_soutag, c_cur_tmp_sousort);
						showbtntxtcolor(txt_listmainsou_ztlb_a);
						
						grid_adapter.notifyDataSetChanged();
					}
				});
				return convertView;
			}
			
			public final class ViewHolder {
				public Button vh_sorttxt;
			}
		}
		
		//关健字
		private class GridViewKeyAdapter extends BaseAdapter {
			ViewHolder list_bgholder = null;
			private List<String> mPaths;
			private Context mContext;
			public GridViewKeyAdapter(Context context, List<String> paths) {
				mContext = context.getApplicationContext();
				mPaths = paths;
			}
			@Override
			public int getCount() {
				return mPaths.size();
			}
			@Override
			public Object getItem(int position) {
				if (position >= getCount()) {
					return null;
				}
				return mPaths.get(position);
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				list_bgholder = null;
				if (convertView == null) {
					list_bgholder = new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
					list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
					convertView.setTag(list_bgholder);
				} else {
					list_bgholder = (ViewHolder) convertView.getTag();
				}
				list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.grey_4));
				list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.bg_camera_selector);
				list_bgholder.vh_sorttxt.setTextSize(12);
				if (mPaths.get(position).length() > 0) {
					String txtss = mPaths.get(position);
					if (txtss.indexOf(",")>0) {
						txtss = txtss.replace(",", "＋");
					}
					list_bgholder.vh_sorttxt.setText(txtss);
				} else {
					list_bgholder.vh_sorttxt.setText("");
				}
				list_bgholder.vh_sorttxt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The hint keeps the ＋ form, while the search uses commas, so a＋b searches
						// a,b as one combined tag. Typed keyword and category are cleared before
						// the reload.
						c_cur_tmp_soutag = mPaths.get(position);
						txt_listmainsou_keyhint.setText("下面是相关"+c_cur_tmp_soutag+"的搜索结果：");
						
						if (c_cur_tmp_soutag.indexOf("＋")>0) {
							c_cur_tmp_soutag = c_cur_tmp_soutag.replace("＋", ",");
						}
						c_cur_tmp_showtag = c_cur_tmp_soutag;
						c_cur_tmp_soukey = c_cur_tmp_sousort = "";
						soutagevent(c_cur_tmp_showtag, c_cur_tmp_soutag, c_cur_tmp_sousort);
					}
				});
				return convertView;
			}
			
			public final class ViewHolder {
				public Button vh_sorttxt;
			}
		}
		
		/**
		 * Main grid rows, kept as ListViewModel objects in a Vector; the GridView argument of the
		 * constructor is not stored.
		 */
		class TagAdapter extends BaseAdapter {

			private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
			private LayoutInflater mInflater;
			private Context mContext;
			private pubapplication mApp;
			ViewHolder list_holder = null;
			public TagAdapter(Context context, GridView lv, pubapplication app) {
				mInflater = LayoutInflater.from(context);
				mContext = context;
				mApp = app;
			}

			/**
			 * Appends one model without notifying; callers refresh the grid afterwards with
			 * notifyDataSetChanged, as both result paths do.
			 */
			public void addHLListView(int model_sort, String model_id, String model_lb,
				String model_isfs, String model_edate, String model_wxid, String model_http,
				String model_title, String model_pic, String model_price, String model_count,
				String model_remark, String model_sdate, String model_yyjf, String model_usersex,
				String model_pic6, String model_pic7, String model_pic8, String model_pic9,
				int model_isms, int model_isys) {
				ListViewModel model = new ListViewModel();
				model.list_model_sort = model_sort;
				model.list_model_id = model_id;
				model.list_model_lb = model_lb;
				model.list_model_isfs = model_isfs;
				model.list_model_edate = model_edate;
				model.list_model_wxid = model_wxid;
				model.list_model_http = model_http;
				model.list_model_title = model_title;
				model.list_model_pic = model_pic;
				model.list_model_price = model_price;
				model.list_model_count = model_count;
				model.list_model_remark = model_remark;
				model.list_model_sdate = model_sdate;
				model.list_model_yyjf = model_yyjf;
				model.list_model_usersex = model_usersex;
				model.list_model_pic6 = model_pic6;
				model.list_model_pic7 = model_pic7;
				model.list_model_pic8 = model_pic8;
				model.list_model_pic9 = model_pic9;
				model.list_model_isms = model_isms;
				model.list_model_isys = model_isys;
				mModels.add(model);
			}
			
			/**
			 * Removes every row without notifying; refreshhllistview notifies after refilling.
			 */
			public void clean() {
				mModels.clear();
			}

			public void clear(int position) {
				mModels.remove(position);
			}

			@Override
			public int getCount() {
				return mModels.size();
			}

			@Override
			public Object getItem(int position) {
				if (position >= getCount()) {
					return null;
				}
				return mModels.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				list_holder = null;
				final ListViewModel model = mModels.get(position);
				// Only rows with model sort 16 and a non-empty id are drawn, and webhlqjdatatoxml
				// adds every row with 16; any other row returns convertView as passed in.
				if (model.list_model_sort == 16) {
					if (model.list_model_id.length() != 0) {						
						if (convertView == null) {
							list_holder = new ViewHolder();
							convertView = mInflater.inflate(R.layout.listmainviewqjcj, null);
							list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_pic);
							list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_name);
							list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
							list_holder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_tstb);
							list_holder.vh_layprice = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewqjcj_price);
							list_holder.vh_txtprice = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_price);
							list_holder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
							convertView.setTag(list_holder);
						} else {
							list_holder = (ViewHolder) convertView.getTag();
						}
						// Every cell image gets the same LayoutParams object sized in onInit.
						list_holder.vh_pic.setLayoutParams(c_tmp_listparams);

						list_holder.vh_tstb.setVisibility(View.VISIBLE);
						list_holder.vh_flay.setVisibility(View.VISIBLE);
						// c_cur_read_dqsj equal to 1 hides the badge frame, the same switch that
						// hides the tag bar.
						if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) list_holder.vh_flay.setVisibility(View.GONE);
						
						// Titles over 8 characters are shortened: with 2 columns up to 13
						// characters stay and longer ones are cut to 13 plus ..., with any other
						// count they are cut to 8 plus .... Example: a 10-character title shows in
						// full with 2 columns and as 8 characters plus ... with 3.
						if (model.list_model_title.length()>8) {
							if (tmp_colwidth==2) {
								if (model.list_model_title.length()>13) {
									list_holder.vh_title.setText(model.list_model_title.substring(0, 13)+"...");
								}else {
									list_holder.vh_title.setText(model.list_model_title);
								}
							}else {
								list_holder.vh_title.setText(model.list_model_title.substring(0, 8)+"...");
							}
						}else {
							list_holder.vh_title.setText(model.list_model_title);
						}
						// A page height above 486, the parser default, picks one badge; otherwise
						// the badge follows the c_sort value stored in isfs, with the generic
						// badge for any value not listed.
						if (model.list_model_isys>486) {
							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_cy);
						}else {
							if (model.list_model_isfs.equalsIgnoreCase("1")) {
								list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hl);
							}else if (model.list_model_isfs.equalsIgnoreCase("2")) {
								list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_bb);
							}else if (model.list_model_isfs.equalsIgnoreCase("4")) {
								list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hk);
							}else if (model.list_model_isfs.equalsIgnoreCase("5")) {
								list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_xc);
							}else if (model.list_model_isfs.equalsIgnoreCase("6")) {
								list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_dz);
							}else if (model.list_model_isfs.equalsIgnoreCase("7")) {
								list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qy);
							}else if (model.list_model_isfs.equalsIgnoreCase("8")) {
								list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hb);
							}else if (model.list_model_isfs.equalsIgnoreCase("0")) {
								list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_xcs);
							}else if (model.list_model_isfs.equalsIgnoreCase("-1")) {
								list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_dgxc);
							}else {
								list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qj);
							}
						}

						
						// Price label: 0 shows 免费 (free). Otherwise, when c_cur_dhcd_flag contains
						// |hyfw|, a member note is added, 会员免费 (free for members) for category 8
						// and 会员半价 (half price for members) for others; but when c_cur_hyhdr_flag
						// is 1, c_cur_hyhdr_sort is 0 or this category, and c_cur_hyhdr_xlsort is
						// at most one character or equals this sub-category, c_cur_hyhdr_price is
						// shown instead.
						if (model.list_model_price.equalsIgnoreCase("0")) {
							list_holder.vh_txtprice.setText("免费");
						}else {
							if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>=0) {
								if (((pubapplication) getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1")) {
									if (((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0") 
										|| ((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(model.list_model_isfs)) {
										if (((pubapplication) getApplication()).c_cur_hyhdr_xlsort.length()>1
										&& !((pubapplication) getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(model.list_model_edate)) {
											if (model.list_model_isfs.equalsIgnoreCase("8")) {
												list_holder.vh_txtprice.setText("￥"+model.list_model_price+"(会员免费)");
											}else {
												list_holder.vh_txtprice.setText("￥"+model.list_model_price+"(会员半价)");
											}
										}else {
											list_holder.vh_txtprice.setText("￥"+((pubapplication) getApplication()).c_cur_hyhdr_price);
										}
									}else {
										if (model.list_model_isfs.equalsIgnoreCase("8")) {
											list_holder.vh_txtprice.setText("￥"+model.list_model_price+"(会员免费)");
										}else {
											list_holder.vh_txtprice.setText("￥"+model.list_model_price+"(会员半价)");
										}
									}
								}else {
									if (model.list_model_isfs.equalsIgnoreCase("8")) {
										list_holder.vh_txtprice.setText("￥"+model.list_model_price+"(会员免费)");
									}else {
										list_holder.vh_txtprice.setText("￥"+model.list_model_price+"(会员半价)");
									}
								}
							}else {
								list_holder.vh_txtprice.setText("￥"+model.list_model_price);
							}
						}
						list_holder.vh_layprice.setVisibility(View.VISIBLE);
						
						// Pictures longer than 2 characters are loaded with Glide; shorter ones
						// show the placeholder.
						if (model.list_model_pic.length() > 2) {
							Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
						}else {
							list_holder.vh_pic.setImageResource(R.drawable.no_pic);
						}
						
						list_holder.vh_pic.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Cells with a link id in pic7 open the canvas viewer and remember
								// the template in c_sel_tmp_* for later results; pic8 must hold
								// numeric text here because Integer.valueOf parses it. Other cells
								// open the web editor in mode 2.
								if (model.list_model_pic7.length()>1) { //画布
									c_sel_tmp_title = model.list_model_title;
									c_sel_tmp_pic = model.list_model_pic;
									c_sel_tmp_linkid = model.list_model_pic7;
									c_sel_tmp_hlid = model.list_model_id;
									c_sel_tmp_type = model.list_model_lb;
									c_sel_tmp_sort = model.list_model_isfs;
									c_sel_tmp_xl = model.list_model_edate;
									c_sel_tmp_price = model.list_model_price;
									c_sel_tmp_pwidth = model.list_model_isms;
									c_sel_tmp_pheight = model.list_model_isys;
									
									//阅读
									Intent intent = new Intent();
									intent.setClass(ListmainSou.this, HBPTView.class);
									Bundle bundle = new Bundle();
									bundle.putInt("c_in_fs", 4);
									bundle.putInt("c_in_num", Integer.valueOf(model.list_model_pic8));
									bundle.putInt("c_in_width", c_sel_tmp_pwidth);
									bundle.putInt("c_in_height", c_sel_tmp_pheight);
									bundle.putString("c_in_linkid", c_sel_tmp_linkid);
									bundle.putString("c_in_hlid", c_sel_tmp_hlid);
									bundle.putString("c_in_type", c_sel_tmp_type);
									bundle.putString("c_in_sort", c_sel_tmp_sort);
									bundle.putString("c_in_xl", c_sel_tmp_xl);
									bundle.putString("c_in_piclist", ""); //piclist
									bundle.putString("c_in_title", c_sel_tmp_title);
									bundle.putString("c_in_pic", c_sel_tmp_pic);
									bundle.putString("c_in_tag", c_cur_tmp_soutag);
									bundle.putString("c_in_locpic", "");
									bundle.putString("c_in_price", c_sel_tmp_price);
									bundle.putString("c_in_flag", "0");	//flag
									bundle.putString("c_in_lochbid", "");
									bundle.putString("c_in_loctext", "");
									bundle.putString("c_in_mrtxt", "");
									intent.putExtras(bundle);
									startActivityForResult(intent, RETURN_REFRESH_CODE);
								}else {
									// The model names map back to editor arguments: http is the
									// scene url, wxid the scene id, isfs the c_sort, edate the
									// c_xl, remark, sdate and yyjf the form, add and xcs settings,
									// usersex and pic6 the sm and dz urls, pic9 the count.
									openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb,
									model.list_model_isfs, model.list_model_wxid, model.list_model_title, model.list_model_pic,
									model.list_model_price, model.list_model_remark, model.list_model_sdate, 
									model.list_model_edate, model.list_model_yyjf, model.list_model_usersex,
									model.list_model_pic6, model.list_model_pic9, 2);
								}
							}
						});
						
					}
				}
				return convertView;
			}
			
			public final class ViewHolder {
				public ImageView vh_pic;
				public TextView vh_title;
				public FrameLayout vh_flay;
				public ImageView vh_tstb;
				public LinearLayout vh_layprice;
				public TextView vh_txtprice;
				public TextView vh_txtisydt;
			}
			
		}
}
