/*
 * Shows a paged, staggered grid of templates for one tag, sort list or keyword search, fetched
 * from the server on a worker thread. Intent extras seed the search fields. onCreate adds the tag
 * to a pipe-separated recent list held on the application object, builds the views in onInit and
 * asks load_Thread for page 1. load_Thread posts the reply to load_handler by message code, and
 * refreshhllistview (replace) or refreshhlnextlistview (append) parse it with webhlqjdatatoxml
 * into FruitAdapter. Tag chips, keyword chips, the sort tabs and the bottom-of-list scroll all
 * route back through soutagevent or load_Thread, while sharing, one-click making and item taps
 * hand their data to other activities through Intent extras.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixvevio.qpqj.tools.FullyStaggeredGridLayoutManager;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MMAlert;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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

public class ListmainPBL extends LanBaseActivity {
	RecyclerView mRListView;
	FruitAdapter mRadapter;
	/**
	 * Built in onInit with one span per computed column; the scroll listener asks it for the first
	 * visible positions to decide when to collapse the background picture.
	 */
	FullyStaggeredGridLayoutManager sFSGLM=null;

	ImageView img_listmainpbl_return,img_listmainpbl_share;
	TextView txt_listmainpbl_title,txt_listmainpbl_ztlb_a,txt_listmainpbl_ztlb_b,txt_listmainpbl_ztlb_c,txt_listmainpbl_ztlb_e;
	ImageView img_listmainpbl_ztmore,img_listmainpbl_yjzz,img_listmainpbl_bgpic;
	RelativeLayout rlay_listmainpbl_footer;
	HorizontalScrollView hlay_listmainpbl_sort;
	LinearLayout lay_listmainpbl_top, lay_listmainpbl_sort, lay_listmainpbl_keyhint;
	FrameLayout flay_listmainpbl_nodata;

	GridView gview_listmainpbl_sort, gview_listmainpbl_key;
	GridViewTagAdapter grid_adapter;
	GridViewKeyAdapter key_adapter;
	/**
	 * Chip labels split from a pipe list by getsortList, which swaps in a new list object on every
	 * call, so setsortGridView must run afterwards to hand that new instance to a fresh
	 * GridViewTagAdapter.
	 */
	List<String> m_loc_list_sorttxt=new ArrayList<String>();
	List<String> m_loc_list_key=new ArrayList<String>();
	/**
	 * Longest combined length of two keyword parts seen by getkeyList. It starts at 2, only ever
	 * grows during the activity's life, and setkeyGridView multiplies it by 18dp for the keyword
	 * column width.
	 */
	int i_one_len = 2;
	TextView txt_listmainpbl_keyhint;

	/**
	 * Loading overlay inflated in onInit and stacked over the whole root layout; closeloadshowpar
	 * shows it at once or hides it after a one-second delay.
	 */
	private View loadshowFramelayout = null;
	DisplayMetrics c_pub_dm;

	/**
	 * Entry mode from the "c_in_fs" extra. Value 3 makes the more button close this screen instead
	 * of opening ListmainZT; value 5 changes which half of a "show_search" chip is compared for
	 * highlighting and lets load_Thread send both tags.
	 */
	private int c_cur_tmp_soufs = 1;
	/**
	 * Current search state. load_Thread reads these fields from its worker thread when it builds
	 * the request, so every caller sets them before calling it; the request carries whatever they
	 * hold at that moment.
	 */
	private String c_cur_tmp_title = "", c_cur_tmp_pic = "", c_cur_tmp_soutag = "", c_cur_tmp_showtag = "", c_cur_tmp_soukey = "", c_cur_tmp_soutype = "0", c_cur_tmp_sousort = "", c_cur_tmp_sousortxl = "", c_cur_tmp_cynum = "0", c_cur_tmp_soulana = "";
	/**
	 * Copy of the last tapped poster item, kept in fields so the REQUEST_CODE_MORE_PIC result can
	 * rebuild the same HBPTView extras after the picker returns.
	 */
	private String c_sel_tmp_linkid = "", c_sel_tmp_hlid = "", c_sel_tmp_type = "", c_sel_tmp_sort = "", c_sel_tmp_xl = "", c_sel_tmp_title = "", c_sel_tmp_pic = "", c_sel_tmp_price = "";
	/**
	 * Page width and height default to 320x486, the same fallbacks the parsers use. i_tmp_ishbqj
	 * is 1 or 2 from the one-click menu choice, and i_tmp_isyylb is the category code picked from
	 * the tag, both read later in onActivityResult.
	 */
	private int c_sel_tmp_pwidth = 320, c_sel_tmp_pheight = 486, c_tmp_is_dhlm = 1, i_tmp_ishbqj = 1, i_tmp_isyylb = 1;
	/**
	 * Share link; readsharepub rebuilds it before every share path, and readweixin and
	 * readumengshare only read it.
	 */
	private String c_cur_tg_url = "";
	
	/**
	 * Raw server reply, cleared on the main thread when a load starts and then written by the
	 * worker thread.
	 */
	private String cur_tmp_returnxml = "";
	/**
	 * coefficient is the page number sent to the server: reset to 1 by a full refresh and raised
	 * by one per bottom scroll. i_cur_pagenum is the page size sent with each request and later
	 * compared with the number of returned rows to detect the last page.
	 */
	private int coefficient = 1, m_cur_listitem = 0, m_cur_listitemcount = 20, i_cur_pagenum = 20;
	/**
	 * Once true, bottom scrolling stops requesting pages. It is copied from the application's
	 * c_pub_tmp_boolean after each parse and reset to false by every first-page request.
	 */
	private boolean endOfAlbums = false;
	
	/**
	 * Posted after a full refresh to hide the overlay again; 99 keeps it apart from the codes 1,
	 * 2, 93 and 94 that load_handler also receives.
	 */
	private final int MSG_LOADBK = 99;
	private final int REQUEST_CODE_MORE_PIC = 1001;
	private final int RETURN_REFRESH_CODE = 1002;
	private final int REQUEST_CODE_GLTAG = 2002;
	
	private IWXAPI weixin_api;
    /**
     * Share-sheet callback that only reports the outcome as a toast; onStart deliberately does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ((pubapplication) getApplication()).showpubToast("分享成功");
        }
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ((pubapplication) getApplication()).showpubToast("分享取消");
        }
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, otherwise the window
		// rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmainpbl);

	    // The thread policy only logs disk and network use on the main thread, while the VM policy
	    // ends the process when a leaked SQLite object is detected.
	    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
	     .detectDiskReads().detectDiskWrites().detectNetwork() 
	        .penaltyLog().build());
	     StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
	       .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());

		// Without extras the field defaults stand: empty tag and title, type "0", member count
		// "0", mode 1. Title and picture are null-guarded here; the other string keys are expected
		// to be present, since their lengths are read right below.
		Bundle c_bun_in = this.getIntent().getExtras();
		if (c_bun_in != null) {
			c_cur_tmp_title = c_bun_in.getString("c_in_title");
			if (c_cur_tmp_title == null) { c_cur_tmp_title = ""; }
			if (c_bun_in.getString("c_in_pic") != null) { c_cur_tmp_pic = c_bun_in.getString("c_in_pic"); }
			if (c_cur_tmp_pic == null) { c_cur_tmp_pic="";  }
			c_cur_tmp_soutag = c_bun_in.getString("c_in_tag");
			c_cur_tmp_showtag = c_bun_in.getString("c_in_showtag");
			c_cur_tmp_soukey = c_bun_in.getString("c_in_soukey");
			c_cur_tmp_soutype = c_bun_in.getString("c_in_type");
			c_cur_tmp_sousort = c_bun_in.getString("c_in_sort");
			c_cur_tmp_sousortxl = c_bun_in.getString("c_in_sortxl");
			c_cur_tmp_cynum = c_bun_in.getString("c_in_cynum");
			c_cur_tmp_soulana = c_bun_in.getString("c_in_lana");
			c_cur_tmp_soufs = c_bun_in.getInt("c_in_fs");
			// An empty show tag falls back to the search tag. Empty type and count become "0". An
			// empty language becomes "1" when the app language is 1 and "2" otherwise.
			if (c_cur_tmp_showtag.length() == 0) { c_cur_tmp_showtag = c_cur_tmp_soutag; }
			if (c_cur_tmp_soutype.length() == 0) { c_cur_tmp_soutype = "0"; }
			if (c_cur_tmp_cynum.length() == 0) { c_cur_tmp_cynum = "0"; }
			if (c_cur_tmp_soulana.length() == 0) {
				c_cur_tmp_soulana = "1";
				if (((pubapplication) getApplication()).c_cur_language!=1){ c_cur_tmp_soulana="2"; }
			}

			// Puts the visited tag at the front of the language's recent list unless it is already
			// there. Wrapping both sides in "|" makes indexOf match whole entries only: "A|BC"
			// becomes "|A|BC|", so "B" is not found but "A" is. A tag shown under another name is
			// stored as "show_search", which the chip adapter later splits on "_".
			if (c_cur_tmp_soulana.equalsIgnoreCase("1")) {
				if (((pubapplication) getApplication()).c_wcj_sortmenu_soutag.length() > 0) {
					if (c_cur_tmp_soutag.equalsIgnoreCase(c_cur_tmp_showtag)) {
						if (("|"+((pubapplication) getApplication()).c_wcj_sortmenu_soutag+"|").indexOf("|"+c_cur_tmp_soutag+"|") < 0) {
							((pubapplication) getApplication()).c_wcj_sortmenu_soutag = c_cur_tmp_soutag+"|"+((pubapplication) getApplication()).c_wcj_sortmenu_soutag; 
						}
					}else {
						if (("|"+((pubapplication) getApplication()).c_wcj_sortmenu_soutag+"|").indexOf("|"+c_cur_tmp_showtag+"_"+c_cur_tmp_soutag+"|") < 0) {
							((pubapplication) getApplication()).c_wcj_sortmenu_soutag = c_cur_tmp_showtag+"_"+c_cur_tmp_soutag+"|"+((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
						}
					}
				}
			}else {
				// Same bookkeeping as above for the second-language list; it is only prepended to
				// when it already holds something.
				if (((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en.length() > 0) {
					if (c_cur_tmp_soutag.equalsIgnoreCase(c_cur_tmp_showtag)) {
						if (("|"+((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en+"|").indexOf("|"+c_cur_tmp_soutag+"|") < 0) {
							((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = c_cur_tmp_soutag+"|"+((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en; 
						}
					}else {
						if (("|"+((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en+"|").indexOf("|"+c_cur_tmp_showtag+"_"+c_cur_tmp_soutag+"|") < 0) {
							((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = c_cur_tmp_showtag+"_"+c_cur_tmp_soutag+"|"+((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en;
						}
					}
				}
			}
		}

		// onInit relies on the title, show tag and picture fields set above to fill the header and
		// decide the background layout.
		onInit();

		// When the application flag c_cur_read_dqsj is "1", the chip row and more button are
		// hidden. Otherwise chips appear only for a tag search without sub-sort: the birthday tag
		// "生日" uses the dedicated c_wcj_sr_tag list, and other tags use the recent list unless a
		// background picture is set.
		if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
			lay_listmainpbl_sort.setVisibility(View.GONE);
			img_listmainpbl_ztmore.setVisibility(View.GONE);
		}else {
			if (c_cur_tmp_sousortxl.length() == 0 && c_cur_tmp_soutag.length() > 0) {
				if (c_cur_tmp_soutag.equalsIgnoreCase("生日")) {
					readsrtag();
				}else {
					if (c_cur_tmp_pic.length() == 0) { readshowtag(); }
				}
			}else {
				lay_listmainpbl_sort.setVisibility(View.GONE);
				img_listmainpbl_ztmore.setVisibility(View.GONE);
			}
		}

		// First page: mode 1 replaces the list, 1 shows the overlay, page "1" with the sort taken
		// from the extras.
		load_Thread(1, 1, c_cur_tmp_sousort, "1", "", "");
		readyjzzshow();
	}

	private void onInit() {
		// Screen metrics whose density later turns the dp chip widths into pixels.
		c_pub_dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		RelativeLayout rlay_m = (RelativeLayout) findViewById(R.id.listmainpbl_RLayout);
		// Added last so it lies above every other child of the root layout, and kept hidden until
		// a load starts.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		rlay_m.addView(loadshowFramelayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		
		flay_listmainpbl_nodata = (FrameLayout) findViewById(R.id.flay_listmainpbl_nodata);
		flay_listmainpbl_nodata.setVisibility(View.GONE);
		lay_listmainpbl_keyhint = (LinearLayout) findViewById(R.id.lay_listmainpbl_keyhint);
		lay_listmainpbl_keyhint.setVisibility(View.GONE);
		txt_listmainpbl_keyhint = (TextView) findViewById(R.id.txt_listmainpbl_keyhint);

		//底部
		rlay_listmainpbl_footer = (RelativeLayout) findViewById(R.id.rlay_listmainpbl_footer);
		rlay_listmainpbl_footer.setVisibility(View.GONE);
		
		txt_listmainpbl_title = (TextView) findViewById(R.id.txt_listmainpbl_title);
		// Header text prefers the given title, then the show tag; with both empty the layout's own
		// text stays.
		if (c_cur_tmp_title.length() > 0) {
			txt_listmainpbl_title.setText(c_cur_tmp_title);
		}else {
			if (c_cur_tmp_showtag.length() > 0) {txt_listmainpbl_title.setText(c_cur_tmp_showtag); }
		}

		hlay_listmainpbl_sort = (HorizontalScrollView) findViewById(R.id.hlay_listmainpbl_sort);hlay_listmainpbl_sort.setVisibility(View.GONE);
		lay_listmainpbl_top = (LinearLayout) findViewById(R.id.lay_listmainpbl_top);
		gview_listmainpbl_sort = (GridView) findViewById(R.id.gview_listmainpbl_sort);
		gview_listmainpbl_key = (GridView) findViewById(R.id.gview_listmainpbl_key);
		img_listmainpbl_bgpic = (ImageView) findViewById(R.id.img_listmainpbl_bgpic);
		lay_listmainpbl_sort = (LinearLayout) findViewById(R.id.lay_listmainpbl_sort);
		
		img_listmainpbl_return = (ImageView) findViewById(R.id.img_listmainpbl_return);
		img_listmainpbl_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		RelativeLayout rlay_listmainpbl_my=(RelativeLayout) findViewById(R.id.ray_listmainpbl_my);
		rlay_listmainpbl_my.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty c_pub_cur_user counts as logged in. REORDER_TO_FRONT brings an
				// existing UserMain forward instead of stacking a new one.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
					Intent intent1 = new Intent(ListmainPBL.this, UserMain.class);
			        intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			        startActivity(intent1);
				}else {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
					Intent c_activity_it = new Intent();
					c_activity_it.setClass(ListmainPBL.this, UserLogin.class);
					startActivity(c_activity_it);
				}
			}
		});

		//背景图片
		if (c_cur_tmp_pic.length() > 20) {
			// A picture string longer than 20 characters is treated as a loadable background:
			// Glide draws it, the chip row hides, and the static PullRefreshLayout.TOP_SHOW_HEIGHT
			// is set, which affects every user of that class.
			Glide.with(this).load(c_cur_tmp_pic).into(img_listmainpbl_bgpic);
			img_listmainpbl_bgpic.setVisibility(View.VISIBLE);
			hlay_listmainpbl_sort.setVisibility(View.GONE);
			PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
		}else {
			// Without a background the sort row is anchored below the top bar, and the bar gets
			// its own backdrop instead.
			img_listmainpbl_bgpic.setVisibility(View.GONE);
			((RelativeLayout.LayoutParams) lay_listmainpbl_sort.getLayoutParams()).addRule(RelativeLayout.BELOW,R.id.lay_listmainpbl_top);
			lay_listmainpbl_top.setBackgroundResource(R.drawable.btm_tmbj);
		}

		img_listmainpbl_share = (ImageView) findViewById(R.id.img_listmainpbl_share);
		img_listmainpbl_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mode 0 makes readsharepub show the share-target chooser.
				readsharepub(0);
			}
		});

		txt_listmainpbl_ztlb_a = (TextView) findViewById(R.id.txt_listmainpbl_ztlb_a);
		txt_listmainpbl_ztlb_a.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tab a clears the sort, so soutagevent treats it as a tag change and reloads the
				// current tag and show tag.
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "";
				soutagevent(c_cur_tmp_showtag, c_cur_tmp_soutag, c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainpbl_ztlb_a);
			}
		});
		txt_listmainpbl_ztlb_b = (TextView) findViewById(R.id.txt_listmainpbl_ztlb_b);
		txt_listmainpbl_ztlb_b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				// With a non-empty sort soutagevent leaves the title and tag alone, so this
				// request combines the current tag with the sort list "1,2,3,4,5,7"; tab c does
				// the same with "8".
				c_cur_tmp_sousort = "1,2,3,4,5,7";
				soutagevent("","", c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainpbl_ztlb_b);
			}
		});
		txt_listmainpbl_ztlb_c = (TextView) findViewById(R.id.txt_listmainpbl_ztlb_c);
		txt_listmainpbl_ztlb_c.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "8";
				soutagevent("","", c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainpbl_ztlb_c);
			}
		});
		txt_listmainpbl_ztlb_e = (TextView) findViewById(R.id.txt_listmainpbl_ztlb_e);txt_listmainpbl_ztlb_e.setVisibility(View.GONE);
		// Sets tab e's visibility from the starting tag before its listener is attached;
		// soutagevent repeats this check on each tag change.
		readtagtozfyshow(c_cur_tmp_soutag);
		txt_listmainpbl_ztlb_e.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens ListmainDZ fixed to sorts "2,7", titled with the current tag plus a suffix
				// and filtered by that tag.
				c_tmp_is_dhlm = 5;
				Intent it=new Intent(ListmainPBL.this, ListmainDZ.class);
				Bundle c_bun=new Bundle();
				c_bun.putInt("c_go_fs",1);
				c_bun.putString("c_go_sort","2,7");
				c_bun.putString("c_go_xl","");
				c_bun.putString("c_go_title", c_cur_tmp_soutag+"祝福语文案");
				c_bun.putString("c_go_tag", c_cur_tmp_soutag);
				it.putExtras(c_bun);
				startActivity(it);
			}
		});
		img_listmainpbl_ztmore = (ImageView) findViewById(R.id.img_listmainpbl_ztmore);img_listmainpbl_ztmore.setVisibility(View.GONE);
		img_listmainpbl_ztmore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// In mode 3 this button just closes the screen; in any other mode it opens
				// ListmainZT with an empty sort.
				if (c_cur_tmp_soufs == 3) {
					finish();
				}else {
					Intent it = new Intent();
					it.setClass(ListmainPBL.this, ListmainZT.class);
					Bundle c_bun = new Bundle();
					c_bun.putString("c_in_sort", "");
					c_bun.putInt("c_in_lm", 1);
					it.putExtras(c_bun);
					startActivity(it);
				}
			}
		});
		
		img_listmainpbl_yjzz = (ImageView) findViewById(R.id.img_listmainpbl_yjzz);
		img_listmainpbl_yjzz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picks the category code and the menu array from the tag or key. The 年会 tag
				// shares code 1 and the wedding menu. When nothing matches, the wedding menu is
				// shown and i_tmp_isyylb keeps its previous value.
				int i_tmp_sg = R.array.select_yyhl_item;
				if (c_cur_tmp_soutag.equalsIgnoreCase("婚礼") || c_cur_tmp_soukey.equalsIgnoreCase("结婚") || c_cur_tmp_soukey.equalsIgnoreCase("婚礼")) {
					i_tmp_isyylb = 1; i_tmp_sg = R.array.select_yyhl_item;
				}else if (c_cur_tmp_soutag.equalsIgnoreCase("宝宝") || c_cur_tmp_soutag.equalsIgnoreCase("满月") || c_cur_tmp_soutag.equalsIgnoreCase("百日") || c_cur_tmp_soutag.equalsIgnoreCase("晒娃")) {
					i_tmp_isyylb = 2; i_tmp_sg = R.array.select_yybb_item;
				}else if (c_cur_tmp_soutag.equalsIgnoreCase("乔迁") || c_cur_tmp_soukey.equalsIgnoreCase("乔迁")) {
					i_tmp_isyylb = 3; i_tmp_sg = R.array.select_yyqq_item;
				}else if (c_cur_tmp_soutag.equalsIgnoreCase("升学") || c_cur_tmp_soutag.equalsIgnoreCase("谢师宴") || c_cur_tmp_soutag.equalsIgnoreCase("高考") || c_cur_tmp_soukey.equalsIgnoreCase("升学")) {
					i_tmp_isyylb = 4; i_tmp_sg = R.array.select_yysx_item;
				}else if (c_cur_tmp_soutag.equalsIgnoreCase("年会") || c_cur_tmp_soukey.equalsIgnoreCase("年会")) {
					i_tmp_isyylb = 1; i_tmp_sg = R.array.select_yyhl_item;
				}else if (c_cur_tmp_soutag.equalsIgnoreCase("生日") || c_cur_tmp_soukey.equalsIgnoreCase("生日")) {
					i_tmp_isyylb = 6; i_tmp_sg = R.array.select_yysr_item;
				}
				MMAlert.showAlert(ListmainPBL.this, "", getResources().getStringArray(i_tmp_sg), null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int which) {
						// Only the first two menu items act: item 0 sets i_tmp_ishbqj to 1 and
						// item 1 sets it to 2, and both then open the tag picker for the chosen
						// category.
						switch (which) {
						case 0:
							i_tmp_ishbqj=1;jumptogltag(i_tmp_isyylb);
							break;
						case 1:
							i_tmp_ishbqj=2;jumptogltag(i_tmp_isyylb);
							break;
						default:
							break;
						}
					}
				});
			}
		});
		
		//mRListView
		mRListView  = (RecyclerView) findViewById(R.id.rview_listmainpbl);
		// Column count is the application's c_pub_cur_displaymetrics value divided by the
		// photo_thum_136 size, using integer division, and each column width removes 20px per
		// column. Example: 1080 and 300 give 3 columns of (1080-60)/3 = 340px.
		int tmp_col = ((pubapplication) getApplication()).c_pub_cur_displaymetrics /getResources().getDimensionPixelSize(R.dimen.photo_thum_136);
		tmp_colwidth = (((pubapplication) getApplication()).c_pub_cur_displaymetrics - tmp_col * 20) / tmp_col;
		// One LayoutParams object is shared by every item picture, with a 10px left margin.
		c_tmp_listparams = new RelativeLayout.LayoutParams(tmp_colwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		c_tmp_listparams.setMargins(10, 0, 0, 0);
		// 此后 tmp_colwidth 保存列数
		tmp_colwidth = tmp_col;
		sFSGLM = new FullyStaggeredGridLayoutManager(tmp_col, StaggeredGridLayoutManager.VERTICAL);
		// GAP_HANDLING_NONE stops the layout manager from moving items between spans to fill gaps,
		// so cells keep their place while pages are appended.
		sFSGLM.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		mRListView.setLayoutManager(sFSGLM);
		((SimpleItemAnimator)mRListView.getItemAnimator()).setSupportsChangeAnimations(false);   
		((DefaultItemAnimator)mRListView.getItemAnimator()).setSupportsChangeAnimations(false);   
		// Change animations are turned off and given zero duration so refreshes redraw cells
		// without a cross-fade.
		mRListView.getItemAnimator().setChangeDuration(0);   
		mRListView.setHasFixedSize(true); 
		mRadapter = new FruitAdapter(this);
		mRListView.setAdapter(mRadapter);

		mRListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Fires once scrolling has stopped at the very bottom while more pages may exist:
				// the footer shows, the page counter goes up and mode 2 appends the next page. For
				// example, after page 1 the request asks for page "2".
				if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !endOfAlbums) {
					rlay_listmainpbl_footer.setVisibility(View.VISIBLE);
					m_cur_listitemcount += i_cur_pagenum;coefficient += 1;
					load_Thread(2, 1, c_cur_tmp_sousort, "" + coefficient, "", "");
				}
				if (!recyclerView.canScrollVertically(-1)) {}
			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {super.onScrolled(recyclerView, dx, dy);
				// Span assignments are recomputed on every scroll so the staggered columns
				// re-balance as cells change height.
				sFSGLM.invalidateSpanAssignments();  
				int[] positions = new int[2];  
				positions = sFSGLM.findFirstVisibleItemPositions(null);  
				int firstVisibleItemPosition = -1;   //positions为空   
				if (positions != null && positions.length > 0) {  
					firstVisibleItemPosition = positions[0];  
				}
				// While the first item is still in view and the list moves down, the background
				// picture is collapsed once. The visibility check keeps this to one time, and the
				// sort row is re-anchored below the top bar as in the no-picture layout.
				if (firstVisibleItemPosition ==0){
					if (dy > 0) {
						if (c_cur_tmp_pic.length() > 20 && img_listmainpbl_bgpic.getVisibility() == View.VISIBLE) {
							img_listmainpbl_bgpic.setVisibility(View.GONE);
							((RelativeLayout.LayoutParams) lay_listmainpbl_sort.getLayoutParams()).addRule(RelativeLayout.BELOW,R.id.lay_listmainpbl_top);
							lay_listmainpbl_top.setBackgroundResource(R.drawable.btm_tmbj);
						}
					}
				}
			}   
		});
	}

	private int tmp_colwidth;
	RelativeLayout.LayoutParams c_tmp_listparams;
	/**
	 * Holds rows in a Vector filled by addHLListView; neither addHLListView nor clean notifies, so
	 * callers signal RecyclerView themselves, as the two refresh methods do.
	 */
	private class FruitAdapter extends  RecyclerView.Adapter<FruitAdapter.ViewHolder> {
		private android.content.Context mContext;		
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();// 展示的Model
		/**
		 * Glide shows the placeholder while loading, no_pic on error, and caches the decoded
		 * resource on disk.
		 */
		RequestOptions g_img_options = new RequestOptions().placeholder(R.drawable.plugin_camera_choose_back)
				  .error(R.drawable.no_pic).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
		public FruitAdapter(Context context) {
			this.mContext = context;
		}
		/**
		 * Field names do not match their content. The parser passes c_type as lb, c_sort as isfs,
		 * c_xl as edate, c_ptnum as pic7, c_cynum as pic8, and page width and height as isms and
		 * isys; the display and click code read them under those names.
		 */
		public void addHLListView(
				int list_model_sort, String list_model_id,String list_model_lb,String list_model_isfs,String list_model_edate,
				String list_model_wxid,String list_model_http,String list_model_title,String list_model_pic,
				String list_model_price,String list_model_count,
				String list_model_remark,String list_model_sdate,String list_model_yyjf,String list_model_usersex,String list_model_pic6,
				String list_model_pic7,String list_model_pic8,String list_model_pic9,int list_model_isms,int list_model_isys){
			ListViewModel listModel = new ListViewModel();
			listModel.list_model_sort = list_model_sort;
			listModel.list_model_id = list_model_id;
			listModel.list_model_lb = list_model_lb;listModel.list_model_isfs = list_model_isfs;listModel.list_model_edate = list_model_edate;
			listModel.list_model_wxid = list_model_wxid;
			listModel.list_model_http = list_model_http;
			listModel.list_model_title = list_model_title;
			listModel.list_model_pic = list_model_pic;
			listModel.list_model_price = list_model_price;
			listModel.list_model_count = list_model_count;
			listModel.list_model_remark = list_model_remark;
			listModel.list_model_sdate = list_model_sdate;
			listModel.list_model_yyjf = list_model_yyjf;
			listModel.list_model_usersex = list_model_usersex;
			listModel.list_model_pic6 = list_model_pic6;
			listModel.list_model_pic7 = list_model_pic7;
			listModel.list_model_pic8 = list_model_pic8;
			listModel.list_model_pic9 = list_model_pic9;
			listModel.list_model_isms = list_model_isms;
			listModel.list_model_isys = list_model_isys;
			
			mModels.add(listModel);
		}
		public void clean(){mModels.clear();}
		@Override
		public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
			LayoutInflater m_inflater = LayoutInflater.from(parent.getContext());
			View tmp_view = m_inflater.inflate(R.layout.listmainviewqjcj, parent, false);
			final ViewHolder holder = new ViewHolder(tmp_view);
			// The listener is bound once per holder and reads the position at tap time, so it
			// stays correct after rows are inserted above a recycled holder.
			holder.vh_pic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int p = holder.getAdapterPosition();
					ListViewModel model = mModels.get(p);
					// A c_ptnum value of two or more characters opens the poster editor with the
					// item saved in the c_sel fields, and c_cynum, parsed as an int, becomes the
					// picture count. Any other item goes to the web editor in edit mode 2.
					if (model.list_model_pic7.length() >1) {
						c_sel_tmp_title = model.list_model_title;c_sel_tmp_pic=model.list_model_pic;
						c_sel_tmp_linkid = model.list_model_pic7;c_sel_tmp_hlid = model.list_model_id;
						c_sel_tmp_type = model.list_model_lb;c_sel_tmp_sort=model.list_model_isfs;c_sel_tmp_xl=model.list_model_edate;c_sel_tmp_price=model.list_model_price;
						c_sel_tmp_pwidth = model.list_model_isms;c_sel_tmp_pheight = model.list_model_isys;
						Intent it = new Intent();
						it.setClass(ListmainPBL.this, HBPTView.class);
						Bundle c_bun=new Bundle();
						c_bun.putInt("c_in_fs", 4);
						c_bun.putInt("c_in_num", Integer.valueOf(model.list_model_pic8));
						c_bun.putInt("c_in_width", c_sel_tmp_pwidth);c_bun.putInt("c_in_height",c_sel_tmp_pheight);
						c_bun.putString("c_in_linkid",c_sel_tmp_linkid);c_bun.putString("c_in_hlid",c_sel_tmp_hlid);
						c_bun.putString("c_in_type", c_sel_tmp_type);c_bun.putString("c_in_sort", c_sel_tmp_sort);c_bun.putString("c_in_xl", c_sel_tmp_xl);
						c_bun.putString("c_in_piclist", "");c_bun.putString("c_in_title", c_sel_tmp_title);c_bun.putString("c_in_pic", c_sel_tmp_pic);c_bun.putString("c_in_tag", c_cur_tmp_soutag);
						c_bun.putString("c_in_locpic", "");c_bun.putString("c_in_price",c_sel_tmp_price);c_bun.putString("c_in_flag", "0");
						c_bun.putString("c_in_lochbid", "");c_bun.putString("c_in_loctext", "");c_bun.putString("c_in_mrtxt", "");
						it.putExtras(c_bun);
						// Started for a result with RETURN_REFRESH_CODE; onActivityResult has no
						// branch of its own for that code.
						startActivityForResult(it, RETURN_REFRESH_CODE);
					}else {
						openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb, model.list_model_isfs,
								model.list_model_wxid, model.list_model_title, model.list_model_pic, model.list_model_price,
								model.list_model_remark, model.list_model_sdate, model.list_model_edate, model.list_model_yyjf, model.list_model_usersex, model.list_model_pic6,model.list_model_pic9, 2);
					}
				}
			});
			
			return holder;
		}
		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			ListViewModel model = mModels.get(position);
			// Every picture gets the shared column-width params built in onInit.
			holder.vh_pic.setLayoutParams(c_tmp_listparams);
			holder.vh_flay.setVisibility(View.GONE);
			if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
				holder.vh_flay.setVisibility(View.GONE);
			}
			
			holder.vh_wzflay.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams c_tmparg =(RelativeLayout.LayoutParams)holder.vh_wzflay.getLayoutParams();
			c_tmparg.setMargins(15, 8, 0, 0);
			holder.vh_wzflay.setLayoutParams(c_tmparg);
			// Titles over 8 characters are cut: in a 2-column grid up to 11 are shown before
			// "...", otherwise 8. Example: a 10-character title shows whole with 2 columns and as
			// 8 plus "..." with 3.
			if (model.list_model_title.length() > 8) {
				if (tmp_colwidth == 2) {
					if (model.list_model_title.length() > 11) {
						holder.vh_title.setText(model.list_model_title.substring(0, 11)+"...");
					}else {
						holder.vh_title.setText(model.list_model_title);
					}
				}else {
					holder.vh_title.setText(model.list_model_title.substring(0, 8)+"...");
				}
			}else {
				holder.vh_title.setText(model.list_model_title);
			}
		
			// Page heights over the default 486 get the long-page label. Otherwise the label comes
			// from the c_sort code held in isfs, and any unlisted code gets the last label.
			if (model.list_model_isys > 486) {
				holder.vh_wztb.setText("长页");
			}else {
				if (model.list_model_isfs.equalsIgnoreCase("1")) {
					holder.vh_wztb.setText("婚礼");
				}else if (model.list_model_isfs.equalsIgnoreCase("2")) {
					holder.vh_wztb.setText("宝宝");
				}else if (model.list_model_isfs.equalsIgnoreCase("4")) {
					holder.vh_wztb.setText("贺卡");
				}else if (model.list_model_isfs.equalsIgnoreCase("5")) {
					holder.vh_wztb.setText("相册");
				}else if (model.list_model_isfs.equalsIgnoreCase("6")) {
					holder.vh_wztb.setText("创意");
				}else if (model.list_model_isfs.equalsIgnoreCase("7")) {
					holder.vh_wztb.setText("企业");
				}else if (model.list_model_isfs.equalsIgnoreCase("8")) {
					holder.vh_wztb.setText("海报");
				}else if (model.list_model_isfs.equalsIgnoreCase("0")) {
					holder.vh_wztb.setText("书本");
				}else if (model.list_model_isfs.equalsIgnoreCase("-1")) {
					holder.vh_wztb.setText("动感");
				}else {
					holder.vh_wztb.setText("请柬");
				}
			}
			
			// Only the exact price "0" shows the free badge; every other price hides it.
			if (model.list_model_price.equalsIgnoreCase("0")) {
				holder.vh_txtprice.setText("免费");holder.vh_txtprice.setVisibility(View.VISIBLE);
			}else {
				holder.vh_txtprice.setText("");holder.vh_txtprice.setVisibility(View.GONE);
			}
			holder.vh_layprice.setVisibility(View.GONE);
			// Picture strings of two characters or fewer are treated as absent and get the no_pic
			// image.
			if(model.list_model_pic.length() > 2){
				 Glide.with(mContext).load(model.list_model_pic)
						 .apply(g_img_options)
						 .into(holder.vh_pic);
			}else {
				holder.vh_pic.setImageResource(R.drawable.no_pic);
			}
		}

		@Override
		public int getItemCount() {
			return mModels.size();
		}
		class ViewHolder extends RecyclerView.ViewHolder{
			public ImageView vh_pic,vh_tstb;
			public FrameLayout vh_flay,vh_wzflay;
			public TextView vh_title,vh_wztb;
			public LinearLayout vh_layprice;
			public TextView vh_txtisydt,vh_txtprice;
			public ViewHolder(View itemView) {
				super(itemView);
				vh_pic  = (ImageView) itemView.findViewById(R.id.img_listmainviewqjcj_pic);
				vh_title = (TextView) itemView.findViewById(R.id.txt_listmainviewqjcj_name);
				vh_flay = (FrameLayout) itemView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
				vh_tstb = (ImageView) itemView.findViewById(R.id.img_listmainviewqjcj_tstb);
				vh_wzflay = (FrameLayout) itemView.findViewById(R.id.fLay_listmainviewqjcj_wztb);
				vh_wztb = (TextView) itemView.findViewById(R.id.txt_listmainviewqjcj_wztb);
				vh_layprice = (LinearLayout) itemView.findViewById(R.id.lay_listmainviewqjcj_price);
				vh_txtisydt = (TextView) itemView.findViewById(R.id.txt_listmainviewqjcj_isydt);
				vh_txtprice = (TextView) itemView.findViewById(R.id.txt_listmainviewqjcj_price);
			}
		}
	}

	//分享
	private void readsharepub(int showwz) {
		// The tag is URL-decoded for the link; if decoding throws, the raw tag is kept.
		String tmp_keyword = c_cur_tmp_soutag;
		try {tmp_keyword = java.net.URLDecoder.decode(tmp_keyword,"UTF-8");
		}catch (UnsupportedEncodingException e) { }

		// Link shape: download domain + "/zt/?c_app=a" + the name_lm string, then either c_tag or
		// both c_sort and c_sortxl, then c_user when the user grade is not "0", then c_name when a
		// title exists.
		c_cur_tg_url = ((pubapplication) getApplication()).c_cur_down_domain+"/zt/?c_app=a"+getResources().getString(R.string.name_lm);
		if (tmp_keyword.length() > 0) {
			c_cur_tg_url += "&c_tag="+tmp_keyword;
		}else {
			c_cur_tg_url += "&c_sort="+ c_cur_tmp_sousort +"&c_sortxl="+ c_cur_tmp_sousortxl;
		}
		if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
			c_cur_tg_url += "&c_user="+ ((pubapplication) getApplication()).c_pub_cur_user;
		}
		if (c_cur_tmp_title.length() > 0) { c_cur_tg_url += "&c_name="+c_cur_tmp_title; }

		// Mode 1 skips the chooser and goes straight to readweixin with 1.
		if (showwz==1) {
			readweixin(showwz);
		}else {
			MMAlert.showAlert(ListmainPBL.this, getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item3), null,
            new MMAlert.OnAlertSelectId() {
                @Override
                public void onClick(int which) {
                	// Items 0 and 1 pass their index as the mode, which readweixin reads as 0 for
                	// a chat and 1 for the timeline; item 2 opens the social share sheet.
                	switch (which) {
					case 0:
					case 1:
						readweixin(which);
						break;
					case 2:
						readumengshare();
						break;
					default:
						break;
					}
                }
            });
		}
	}
	
	//微信分享
	private void readweixin(int showwz) {
		// Three gates come first: the share flag must not be "0", the com.tencent.mm package must
		// be installed, and c_cur_wyxreturn_flag must be 0. After that c_pub_wxfxfs_flag picks the
		// path: "0" for the SDK, "1" for a system share intent, and anything else for the
		// clipboard.
		if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
    		((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");return;
    	}
		if (((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm")) {
			if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 0) {
				// The description names the show tag, or the title when the show tag is empty.
				String tmp_sdesc = "精美的"+c_cur_tmp_showtag+"专题";
				if (c_cur_tmp_showtag.length() == 0) { tmp_sdesc = "精美的"+c_cur_tmp_title+"专题"; }

				if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = c_cur_tg_url;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = tmp_sdesc;String tmp_desc = getResources().getString(R.string.app_name)+"提供精美的设计，海量的模板，轻松制作请柬工具";
					msg.description = tmp_desc;
					Bitmap thumb;
					Bitmap c_tmp_bmp = null;
					String bk_img_path = "";
					// Thumbnail source order: the local picture, then the user's remote picture
					// resolved by getImageURI, then the app icon when decoding yields null. The
					// SDK path decodes at 40x40 and the timeline intent at 80x80.
					if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
						c_tmp_bmp = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic, 40, 40);
					}else {
						if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
							try {bk_img_path = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
							}catch (Exception e) { }
							c_tmp_bmp = ((pubapplication) getApplication()).PicdecodeFile_2(bk_img_path, 40, 40);
						}
					}
					if (c_tmp_bmp == null) {
						thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
					}else {
						thumb = c_tmp_bmp;
					}
					msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, false, 1, 80);
					// With no stored weixin_bundle this sends a fresh request whose scene is chat
					// for mode 0 and timeline otherwise. With a bundle it answers the pending
					// request under the stored transaction and then finishes, returning control to
					// the caller.
					if (pubapplication.weixin_bundle ==null){
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
						req.message = msg;
						if (showwz == 0) {
							req.scene = SendMessageToWX.Req.WXSceneSession;
						}else {
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
						}
						weixin_api.sendReq(req);
					}else {
						GetMessageFromWX.Resp	resp = new GetMessageFromWX.Resp();
						resp.transaction = pubapplication.weixin_getTransaction();
						resp.message = msg;
						weixin_api.sendResp(resp);
						finish();
					}
				}else {
					if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
						((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
						// Mode 0 sends plain text (description, newline, link) to the chat share
						// screen. Any failure to start it becomes a toast.
						if (showwz == 0) {
							try {
								Intent intent = new Intent(Intent.ACTION_SEND);
								intent.setType("text/plain");
								ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
								intent.setComponent(comp);
								intent.setAction(Intent.ACTION_SEND);
								intent.setType("text/plain");
								intent.putExtra(Intent.EXTRA_TEXT, tmp_sdesc+"\n"+c_cur_tg_url);
								startActivity(intent);
							} catch (Exception e) {
								((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						}else {
							Intent intent = new Intent(Intent.ACTION_SEND);
							// The timeline screen needs an image, so the bitmap is first written
							// into MediaStore and the returned content URI is attached, with the
							// text in the "Kdescription" extra.
							Bitmap c_tmp_bmp = null;
							String bk_img_path = "";
							if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
								c_tmp_bmp = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic , 80, 80);
							}else {
								if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
									try {bk_img_path = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic , "");
									}catch (Exception e) { }
									c_tmp_bmp = ((pubapplication) getApplication()).PicdecodeFile_2(bk_img_path, 80, 80);
									}
								}

							Uri u;
							try {
								if (c_tmp_bmp == null) {
									u = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.icon), null, null));
								}else {
									u = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), c_tmp_bmp, null, null));
								}
								ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
								intent.setComponent(comp);
								intent.setAction(Intent.ACTION_SEND);
								intent.setType("image/*");
								intent.setFlags(0x10000001);
								intent.putExtra("Kdescription", tmp_sdesc+"\n"+c_cur_tg_url);
								intent.putExtra(Intent.EXTRA_STREAM, u);
								startActivity(intent);
							} catch (Exception e) {
								((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						}
					}else {
						// Clipboard fallback: the text and link are copied, and a dialog explains
						// the steps and can launch the messenger's main screen in a new task.
						android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText(tmp_sdesc + "\n\n" + c_cur_tg_url);
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("复制分享").setMessage("1、复制内容及网址(已复制到剪切板中)\n"
								+ "2、点击打开微信(找到某好友或打开朋友圈发布)\n" + "3、将复制的内容粘贴并发布即可")
								.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface di, int i) {
										try {
											Intent intent = new Intent();
											ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
											intent.setAction(Intent.ACTION_MAIN);
											intent.addCategory(Intent.CATEGORY_LAUNCHER);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setComponent(cmp);
											startActivity(intent);
										} catch (Exception e) {
											((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
										}
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								}).create().show();
					}
				}
			}else {
				((pubapplication) getApplication()).showpubToast("当前微信可能还在加载中，您可以退出再打开去转发分享！");
			}
		}else {
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
		}
	}
	
	private void readumengshare() {
		// The web card uses the app text as its title, icon_96 as its thumbnail, and a description
		// ending in the share link; the sheet offers only the three listed platforms.
		String app_tmp_name = getResources().getString(R.string.ixvevio_apptext);
		String tmp_sdesc = "精美的"+c_cur_tmp_showtag+"专题，查看地址："+c_cur_tg_url;
		if (c_cur_tmp_showtag.length() == 0) { tmp_sdesc = "精美的"+c_cur_tmp_title+"专题，查看地址："+c_cur_tg_url; }
		
		UMImage image = new UMImage(ListmainPBL.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_96));
		UMWeb web = new UMWeb(c_cur_tg_url);
		web.setTitle(app_tmp_name);
        web.setThumb(image);
        web.setDescription(tmp_sdesc);
        new ShareAction(this).withText(app_tmp_name)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(image)
                .withText(app_tmp_name)
                .withMedia(web)
                .setCallback(umShareListener).open();
	  }

	/**
	 * Resets tabs a to c to grey and marks the given one red; tab e is never recoloured here.
	 */
	private void showbtntxtcolor(TextView tmp_txt) {
		txt_listmainpbl_ztlb_a.setTextColor(getResources().getColor(R.color.grey_4));
		txt_listmainpbl_ztlb_b.setTextColor(getResources().getColor(R.color.grey_4));
		txt_listmainpbl_ztlb_c.setTextColor(getResources().getColor(R.color.grey_4));
		tmp_txt.setTextColor(getResources().getColor(R.color.red_4));
	}

	/**
	 * The chip row appears only when the first-language list has a "|" after its first character,
	 * so it holds at least one prepended entry. The test reads that list even when the
	 * second-language list is the one shown.
	 */
	private void readshowtag() {
		if (((pubapplication) getApplication()).c_wcj_sortmenu_soutag.indexOf("|") > 0) {
			if (((pubapplication) getApplication()).c_cur_language==2) {
				getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en);
			}else {
				getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag);
			}
			setsortGridView(c_pub_dm.density);
			hlay_listmainpbl_sort.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * The birthday list is shown without any emptiness check; an empty string still produces an
	 * empty chip row.
	 */
	private void readsrtag() {
		getsortList(((pubapplication) getApplication()).c_wcj_sr_tag);
		setsortGridView(c_pub_dm.density);
		hlay_listmainpbl_sort.setVisibility(View.VISIBLE);
	}

	/**
	 * An empty sort means a tag change: the header shows the title when no show tag is given,
	 * otherwise the show tag with "," turned into "＋", and the search tag field is replaced before
	 * load_Thread reads it. Every call then reloads page 1, scrolls to the top and re-checks the
	 * one-click button.
	 */
	private void soutagevent(String tmp_showtag,String tmp_tag, String tmp_sort) {
		if (tmp_sort.length() == 0) {
			if (c_cur_tmp_title.length() > 0 && tmp_showtag.length() == 0) {
				txt_listmainpbl_title.setText(c_cur_tmp_title);
			}else {
				if (tmp_showtag.indexOf(",") > 0) {tmp_showtag = tmp_showtag.replace(",", "＋");}
				txt_listmainpbl_title.setText(tmp_showtag);
			}
			c_cur_tmp_soutag = tmp_tag;
			readtagtozfyshow(tmp_tag);
		}
		load_Thread(1, 1, tmp_sort, "1", "", "");
		mRListView.scrollToPosition(0);
		readyjzzshow();
	}

	/**
	 * The button shows when the tag or key belongs to a category and the application flag contains
	 * ",n," for that category's code. Because the test is indexOf > 0, the marker must sit after
	 * the first character: in "0,1,2," the ",1," at index 1 matches.
	 */
	private void readyjzzshow() {
			if ((c_cur_tmp_soutag.equalsIgnoreCase("婚礼") || c_cur_tmp_soukey.equalsIgnoreCase("结婚") || c_cur_tmp_soukey.equalsIgnoreCase("婚礼"))
					&& ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",1,") > 0) {
				img_listmainpbl_yjzz.setVisibility(View.VISIBLE);
			}else if ((c_cur_tmp_soutag.equalsIgnoreCase("宝宝") || c_cur_tmp_soutag.equalsIgnoreCase("满月") || c_cur_tmp_soutag.equalsIgnoreCase("百日") || c_cur_tmp_soutag.equalsIgnoreCase("晒娃"))
					&& ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",2,") > 0) {
				img_listmainpbl_yjzz.setVisibility(View.VISIBLE);
			}else if ((c_cur_tmp_soutag.equalsIgnoreCase("乔迁") || c_cur_tmp_soukey.equalsIgnoreCase("乔迁"))
					&& ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",3,") > 0) {
				img_listmainpbl_yjzz.setVisibility(View.VISIBLE);
			}else if ((c_cur_tmp_soutag.equalsIgnoreCase("升学") || c_cur_tmp_soutag.equalsIgnoreCase("谢师宴") || c_cur_tmp_soutag.equalsIgnoreCase("高考") || c_cur_tmp_soukey.equalsIgnoreCase("升学"))
					&& ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",4,") > 0) {
				img_listmainpbl_yjzz.setVisibility(View.VISIBLE);
			}else if ((c_cur_tmp_soutag.equalsIgnoreCase("生日") || c_cur_tmp_soukey.equalsIgnoreCase("生日"))
					&& ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",6,") > 0) {
				img_listmainpbl_yjzz.setVisibility(View.VISIBLE);
			}else {
				img_listmainpbl_yjzz.setVisibility(View.GONE);
			}
	}

	/**
	 * Splits on a literal "|" (escaped for the regex) and drops empty parts, so "A|B|" gives [A,
	 * B]. The result replaces the list field with a new object.
	 */
	private List<String> getsortList(String tmp_txt) {
		String[] sortxt;
		m_loc_list_sorttxt.clear();
		m_loc_list_sorttxt = null;
		m_loc_list_sorttxt = new ArrayList<String>();
		sortxt = tmp_txt.split("\\|");
		for (int i = 0; i < sortxt.length; i++) {
			if (sortxt[i].length() > 0) {
				m_loc_list_sorttxt.add(sortxt[i]);
			}
		}
		return m_loc_list_sorttxt;
	}
	
	/**
	 * Chip width in dp is 45, or 80 for language 2, but any list of six or fewer forces 60. Longer
	 * lists stretch the grid container and align it left.
	 */
	private void setsortGridView(float f_Density) {
		// 第一：默认初始化
		int i_col_num = m_loc_list_sorttxt.size();
		int i_gview_item_with = 45;
		if (((pubapplication) getApplication()).c_cur_language==2){ i_gview_item_with = 80;}
		// 第二：Grid列宽在运行时动态设定
		if (m_loc_list_sorttxt.size() <= 6) {
			i_gview_item_with = 60;
		}else {
			FrameLayout.LayoutParams c_lay_param_1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			c_lay_param_1.gravity = Gravity.LEFT;
			((LinearLayout) findViewById(R.id.lay_listmainpbl_grid)).setLayoutParams(c_lay_param_1);
			
		}
		// Grid width is count x width x density + 100px, in one row of count columns that the
		// horizontal scroller pans. Example: 8 chips at 45dp and density 3 give 135px columns in a
		// 1180px grid.
		int i_gview_w = (int) (i_gview_item_with * f_Density);
		LayoutParams param = new LinearLayout.LayoutParams((int) (i_col_num * i_gview_item_with * f_Density)+100, LayoutParams.FILL_PARENT);
		gview_listmainpbl_sort.setLayoutParams(param);
		gview_listmainpbl_sort.setColumnWidth(i_gview_w);
		gview_listmainpbl_sort.setHorizontalSpacing(1);
		gview_listmainpbl_sort.setStretchMode(GridView.NO_STRETCH);
		gview_listmainpbl_sort.setNumColumns(i_col_num);
		grid_adapter = new GridViewTagAdapter(this, m_loc_list_sorttxt);
		gview_listmainpbl_sort.setAdapter(grid_adapter);
	}
	/**
	 * Chip adapter for the tag row; a chip's text can be a plain tag or a "show_search" pair.
	 */
	private class GridViewTagAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> mPaths;
		public GridViewTagAdapter(Context mContext, List<String> mPaths) {
			this.mContext = mContext.getApplicationContext();
			this.mPaths = mPaths;
		}
		@Override
		public int getCount() { return mPaths.size(); }
		@Override
		public Object getItem(int position) { if (position >= getCount()) { return null; } return mPaths.get(position); }
		@Override
		public long getItemId(int position) { return position; }
		ViewHolder list_bgholder = null;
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
			// Colour and size are reset on every bind because recycled views may carry another
			// chip's state.
			list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.grey_4));
			list_bgholder.vh_sorttxt.setTextSize(13);
			if (mPaths.get(position).length() > 0) {
				String tmp_text = mPaths.get(position);
				// Only the part before "_" is shown, so "A_B" appears as "A".
				if (tmp_text.indexOf("_") > 0) {
					tmp_text = tmp_text.substring(0, tmp_text.indexOf("_"));
				}
				list_bgholder.vh_sorttxt.setText(tmp_text);
			}else{
				list_bgholder.vh_sorttxt.setText("");
			}
			// With no current tag the first chip is highlighted. Otherwise mode 5 compares the
			// part before "_" with the show tag, and other modes compare the part after "_" with
			// the search tag. For "A_B" that means "A" against the show tag in mode 5 and "B"
			// against the search tag otherwise.
			if (c_cur_tmp_soutag.length()==0 && position == 0) {
				list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
			}else{
				String tmp_txt = mPaths.get(position);
				if (tmp_txt.indexOf("_") > 0) {
					if ( c_cur_tmp_soufs == 5) {
						tmp_txt = tmp_txt.substring(0, tmp_txt.indexOf("_"));
					}else{
						tmp_txt = tmp_txt.substring(tmp_txt.indexOf("_")+1);
					}
				}
				
				if (c_cur_tmp_soufs == 5) {
					if (c_cur_tmp_showtag.equalsIgnoreCase(tmp_txt)) {
						list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
					}else{
						list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
					}
				}else {
					if (c_cur_tmp_soutag.equalsIgnoreCase(tmp_txt)) {
						list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
					}else{
						list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
					}
				}
			}
			list_bgholder.vh_sorttxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					c_tmp_is_dhlm = 1;
					// A tapped "A_B" becomes show tag "A" and search tag "B"; a plain chip sets
					// both to the same text. The sort is cleared so soutagevent treats this as a
					// tag change, tab a is highlighted, and the chips are redrawn to move the
					// highlight.
					c_cur_tmp_soutag = mPaths.get(position);c_cur_tmp_showtag=c_cur_tmp_soutag;
					if (c_cur_tmp_soutag.indexOf("_") > 0) {
						c_cur_tmp_showtag = c_cur_tmp_showtag.substring(0, c_cur_tmp_showtag.indexOf("_"));
						c_cur_tmp_soutag = c_cur_tmp_soutag.substring(c_cur_tmp_soutag.indexOf("_")+1);
					}
					c_cur_tmp_sousort="";
					soutagevent(c_cur_tmp_showtag, c_cur_tmp_soutag, c_cur_tmp_sousort);
					showbtntxtcolor(txt_listmainpbl_ztlb_a);
					grid_adapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
		public final class ViewHolder {
			public Button vh_sorttxt;
		}
	}

	/**
	 * Builds each key followed by every unordered pair joined with "＋", so n keys give n +
	 * n(n-1)/2 chips. Example: "a,bb,c" gives a, bb, c, a＋bb, a＋c, bb＋c and raises i_one_len to 3.
	 */
	private List<String> getkeyList(String tmp_txt) {
		String[] keytxt;
		m_loc_list_key = new ArrayList<String>();
		keytxt = tmp_txt.split(",");
		for(int i = 0;i<keytxt.length;i++){
			m_loc_list_key.add(keytxt[i]);
		}
		for(int i = 0;i<keytxt.length;i++){
			for(int j = i+1;j<keytxt.length;j++){
				if (i_one_len < (keytxt[i].length() + keytxt[j].length())) {
					i_one_len = keytxt[i].length() + keytxt[j].length();
				}
				m_loc_list_key.add(keytxt[i]+"＋"+keytxt[j]);
			}
		}

		return m_loc_list_key;
	}
	
	private void setkeyGridView(float f_Density) {
		// 第一：默认初始化
		int i_col_num = m_loc_list_key.size();
		// Column width is the longest pair length x 18dp. Example: 3 x 18 at density 2.0 gives
		// 108px.
		int i_gview_w = (int) (i_one_len* 18 * f_Density);
		gview_listmainpbl_key.setColumnWidth(i_gview_w);
		gview_listmainpbl_key.setHorizontalSpacing(1);
		gview_listmainpbl_key.setStretchMode(GridView.NO_STRETCH);
		key_adapter = new GridViewKeyAdapter(this, m_loc_list_key);
		gview_listmainpbl_key.setAdapter(key_adapter);
	}
	/**
	 * Keyword chip adapter for suggestions returned with a search; every chip uses the same fixed
	 * look.
	 */
	private class GridViewKeyAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> mPaths;
		public GridViewKeyAdapter(Context mContext, List<String> mPaths) {
			this.mContext = mContext.getApplicationContext();
			this.mPaths = mPaths;
		}
		@Override
		public int getCount() { return mPaths.size(); }
		@Override
		public Object getItem(int position) { if (position >= getCount()) { return null; } return mPaths.get(position); }
		@Override
		public long getItemId(int position) { return position; }
		ViewHolder list_bgholder = null;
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
				String tmp_text = mPaths.get(position);
				if (tmp_text.indexOf(",") > 0) {
					tmp_text = tmp_text.replace(",", "＋");
				}
				list_bgholder.vh_sorttxt.setText(tmp_text);
			}else{
				list_bgholder.vh_sorttxt.setText("");
			}
			list_bgholder.vh_sorttxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The hint keeps the "＋" form, while the search tag turns "＋" back into "," so
					// a pair is sent as a two-tag list. The keyword and sort are cleared so the
					// request searches by tag alone.
					c_cur_tmp_soutag = mPaths.get(position);
					txt_listmainpbl_keyhint.setText("下面是相关" + c_cur_tmp_soutag + "的搜索结果：");
					if (c_cur_tmp_soutag.indexOf("＋") > 0) {
						c_cur_tmp_soutag = c_cur_tmp_soutag.replace("＋", ",");
					}
					c_cur_tmp_showtag = c_cur_tmp_soutag;c_cur_tmp_soukey="";c_cur_tmp_sousort="";
					soutagevent(c_cur_tmp_showtag, c_cur_tmp_soutag, c_cur_tmp_sousort);
				}
			});
			return convertView;
		}
		public final class ViewHolder {
			public Button vh_sorttxt;
		}
	}

	private void readtagtozfyshow(String tmp_tag) {
		// This is a substring test on one comma-joined list, so any piece of an entry, or an empty
		// tag (found at index 0), also shows tab e.
		if ("元旦,小寒,小年,大寒,春节,立春,高考,元宵,情人,雨水,惊蛰,妇女,春分,清明,谷雨,立夏,母亲,小满,芒种,父亲,夏至,端午,小暑,大暑,立秋,七夕,教师,中秋,国庆,寒露,重阳,霜降,万圣节,立冬,小雪,感恩节,大雪,冬至,平安夜,圣诞".indexOf(tmp_tag) >= 0) {
			txt_listmainpbl_ztlb_e.setVisibility(View.VISIBLE);
		}else {
			txt_listmainpbl_ztlb_e.setVisibility(View.GONE);
		}
	}
	
	private void refreshhllistview(String tmp_xml) {
		// A full refresh empties the adapter and resets the page counter and item count before
		// parsing, so a new search never mixes with the old one.
		flay_listmainpbl_nodata.setVisibility(View.GONE);
		mRadapter.clean();
		coefficient = 1;
		m_cur_listitem = 0;m_cur_listitemcount=i_cur_pagenum;
		// On parse failure the no-data panel is shown, except for sort "6". A failed parse does
		// not always update c_pub_tmp_boolean, so endOfAlbums may take the value left by the
		// previous parse.
		if (webhlqjdatatoxml(tmp_xml, ""+i_cur_pagenum) == false) {
			if (c_cur_tmp_sousort.equalsIgnoreCase("6")) {
				
			}else {flay_listmainpbl_nodata.setVisibility(View.VISIBLE);}
		}
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		mRadapter.notifyDataSetChanged();
		rlay_listmainpbl_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
		// Hides the overlay again through MSG_LOADBK after the direct hide above.
		Message m = new Message();m.what = MSG_LOADBK;load_handler.sendMessage(m);
	}

	private void refreshhlnextlistview(String tmp_xml) {
		// Existing count is taken before parsing so only the new range is announced. Example: 20
		// rows plus 15 parsed gives notifyItemRangeInserted(20, 15).
		int tmp_start = mRadapter.getItemCount();
		webhlqjdatatoxml(tmp_xml, ""+i_cur_pagenum);
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		mRadapter.notifyItemRangeInserted(tmp_start, mRadapter.getItemCount() - tmp_start);
		rlay_listmainpbl_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
	}

	/**
	 * Accepts two reply shapes: JSON that starts with "{" and contains "\"code\":" after the first
	 * character, and XML otherwise. Returns true after a 200 JSON reply, false on a non-200 code,
	 * a JSON error or any exception, and for XML false when date_count is "0".
	 */
	private boolean webhlqjdatatoxml(String tmp_xml, String tag_count) {
		try {
			if (tmp_xml.startsWith("{") ==true && tmp_xml.indexOf("\"code\":") > 0) {
				try {
					JSONObject jsonObject = new JSONObject(tmp_xml);
					if (jsonObject.getInt("code")==200) {
						JSONArray data = jsonObject.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject item = data.getJSONObject(i);
							item.getString("c_id");
							String tmp_id = item.getString("c_id");
							String tmp_sort = item.getString("c_sort");
							String tmp_xl = item.getString("c_xl");
							String tmp_type = item.getString("c_type");
							String tmp_wxid = item.getString("c_sceneid");
							String tmp_http = item.getString("c_sceneurl");
							String tmp_title = item.getString("c_title");
							String tmp_pic =  item.getString("c_pic");
							String tmp_bpic =  item.getString("c_bpic");
							String tmp_price = item.getString("c_price");
							String tmp_count = item.getString("c_dzcount");
							String tmp_remark = item.getString("c_formset");
							String tmp_sdate = item.getString("c_addset");
							String tmp_edate = item.getString("c_xcsset");
							String tmp_yyjf = item.getString("c_smurl");
							String tmp_usersex = item.getString("c_dzurl");
							String tmp_pic6 = item.getString("c_isglid");
							String tmp_pic7 =  item.getString("c_ptnum");
							String tmp_pic8 =  item.getString("c_cynum");
							String tmp_pagew =  item.getString("c_pagew");
							int c_cur_pagew;
							// A page width or height that is not numeric falls back to 320 or 486,
							// the defaults used elsewhere for a page.
							if (((pubapplication) getApplication()).isNum(tmp_pagew)){ c_cur_pagew = Integer.valueOf(tmp_pagew); }else { c_cur_pagew = 320; }
							String tmp_pageh =  item.getString("c_pageh");
							int c_cur_pageh;
							if (((pubapplication) getApplication()).isNum(tmp_pageh)){ c_cur_pageh = Integer.valueOf(tmp_pageh); }else { c_cur_pageh = 486; }

							// The server sends "0" for an absent value, so these fields become
							// empty strings.
							if (tmp_wxid.equalsIgnoreCase("0")) { tmp_wxid = ""; }
							if (tmp_http.equalsIgnoreCase("0")) { tmp_http = ""; }
							// A scene link without an http or https scheme is prefixed by type:
							// types 5 and 6 use c_cur_wbyzs_domain, 1 and 3 use
							// c_cur_wcjzs_domain, and all others use c_cur_mbzs_domain, joined
							// with "/v/". Example: type "3" and "abc" give c_cur_wcjzs_domain +
							// "/v/abc".
							if (!tmp_http.toLowerCase().startsWith("http://") && !tmp_http.toLowerCase().startsWith("https://")) {
								if (tmp_type.equalsIgnoreCase("1") || tmp_type.equalsIgnoreCase("3") || tmp_type.equalsIgnoreCase("5") || tmp_type.equalsIgnoreCase("6")) {
									if (tmp_type.equalsIgnoreCase("5") || tmp_type.equalsIgnoreCase("6")) {
										tmp_http = ((pubapplication) getApplication()).c_cur_wbyzs_domain+"/v/"+tmp_http;
									}else {tmp_http = ((pubapplication) getApplication()).c_cur_wcjzs_domain+"/v/"+tmp_http;}
								}else {tmp_http = ((pubapplication) getApplication()).c_cur_mbzs_domain+"/v/"+tmp_http;}
							}
							if (tmp_pic.equalsIgnoreCase("0")) { tmp_pic = ""; }
							if (tmp_bpic.equalsIgnoreCase("0")) { tmp_bpic = ""; }
							if (tmp_title.equalsIgnoreCase("0")) { tmp_title = ""; }
							if (tmp_remark.equalsIgnoreCase("0")) { tmp_remark = ""; }
							if (tmp_yyjf.equalsIgnoreCase("0")) { tmp_yyjf = ""; }
							if (tmp_usersex.equalsIgnoreCase("0")) { tmp_usersex = ""; }
							if (tmp_pic6.equalsIgnoreCase("0")) { tmp_pic6 = ""; }
							// The big picture is kept only when it has at least two characters and
							// the item is in sort 1 or 2 or one of the listed c_xl values.
							// Otherwise c_pic is used with the crop query appended, unless
							// "?x-oss-process=" already appears after its first character.
							if (tmp_bpic.length() > 1 &&(tmp_sort.equalsIgnoreCase("1")||tmp_sort.equalsIgnoreCase("2")||tmp_xl.equalsIgnoreCase("815")||tmp_xl.equalsIgnoreCase("834")||tmp_xl.equalsIgnoreCase("835")||tmp_xl.equalsIgnoreCase("870"))) {
							}else {
								if (tmp_pic.indexOf("?x-oss-process=") <=0) {tmp_pic +="?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";}
								tmp_bpic = tmp_pic;
							}

							// The constant 16 fills list_model_sort for every row; the remaining
							// arguments follow the field mapping described at addHLListView.
							mRadapter.addHLListView(16,tmp_id,tmp_type,
									tmp_sort,tmp_xl,tmp_wxid,tmp_http,tmp_title,tmp_bpic,
									tmp_price,tmp_count,tmp_remark,
									tmp_sdate,tmp_edate,tmp_yyjf,tmp_usersex,
									tmp_pic6,tmp_pic7,tmp_pic8,c_cur_pagew,c_cur_pageh);
						}

						// The end flag compares the requested page size with the rows received.
						// Example: "20" against 12 rows sets it true, and the scroll listener
						// stops asking for pages.
						if (!tag_count.equalsIgnoreCase(String.valueOf(data.length()))) {
							((pubapplication) getApplication()).c_pub_tmp_boolean = true;
						}else {
							((pubapplication) getApplication()).c_pub_tmp_boolean = false;//结束
						}
					}else {
						return false;
					}
				} catch (JSONException e) {
					return false;
				}
			}else {
				// The XML path reads each field as the first child text of its tag, so a missing
				// tag or empty element throws and the outer catch returns false.
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(tmp_xml.getBytes()));
				Element root = doc.getDocumentElement();
				String tag_counts = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
				boolean b_hasdata = true;
				if (tag_counts.equalsIgnoreCase("0")) {
					b_hasdata = false;
				}else {
					NodeList nl = root.getElementsByTagName("lists");
					if (nl.getLength() <= 0) {
					}else {
						for (int i = 0; i < nl.getLength(); i++) {
							Element item = (Element) nl.item(i);
							String tmp_id = item.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
							String tmp_sort = item.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
							String tmp_xl = item.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
							String tmp_type = item.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
							String tmp_wxid = item.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
							String tmp_http = item.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
							String tmp_title = item.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
							String tmp_pic =  item.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
							String tmp_bpic =  item.getElementsByTagName("c_bpic").item(0).getFirstChild().getNodeValue();
							String tmp_price = item.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
							String tmp_count = item.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
							String tmp_remark = item.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
							String tmp_sdate = item.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
							String tmp_edate = item.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
							String tmp_yyjf = item.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
							String tmp_usersex = item.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
							String tmp_pic6 = item.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
							String tmp_pic7 =  item.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
							String tmp_pic8 =  item.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
							String tmp_pagew =  item.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
							int c_cur_pagew;
							if (((pubapplication) getApplication()).isNum(tmp_pagew)){ c_cur_pagew = Integer.valueOf(tmp_pagew); }else { c_cur_pagew = 320; }
							String tmp_pageh =  item.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
							int c_cur_pageh;
							if (((pubapplication) getApplication()).isNum(tmp_pageh)){ c_cur_pageh = Integer.valueOf(tmp_pageh); }else { c_cur_pageh = 486; }

							if (tmp_wxid.equalsIgnoreCase("0")) { tmp_wxid = ""; }
							if (tmp_http.equalsIgnoreCase("0")) { tmp_http = ""; }
							if (!tmp_http.toLowerCase().startsWith("http://") && !tmp_http.toLowerCase().startsWith("https://")) {
								if (tmp_type.equalsIgnoreCase("1") || tmp_type.equalsIgnoreCase("3") || tmp_type.equalsIgnoreCase("5") || tmp_type.equalsIgnoreCase("6")) {
									if (tmp_type.equalsIgnoreCase("5") || tmp_type.equalsIgnoreCase("6")) {
										tmp_http = ((pubapplication) getApplication()).c_cur_wbyzs_domain+"/v/"+tmp_http;
									}else {tmp_http = ((pubapplication) getApplication()).c_cur_wcjzs_domain+"/v/"+tmp_http;}
								}else {tmp_http = ((pubapplication) getApplication()).c_cur_mbzs_domain+"/v/"+tmp_http;}
							}
							if (tmp_pic.equalsIgnoreCase("0")) { tmp_pic = ""; }
							if (tmp_bpic.equalsIgnoreCase("0")) { tmp_bpic = ""; }
							if (tmp_title.equalsIgnoreCase("0")) { tmp_title = ""; }
							if (tmp_remark.equalsIgnoreCase("0")) { tmp_remark = ""; }
							if (tmp_yyjf.equalsIgnoreCase("0")) { tmp_yyjf = ""; }
							if (tmp_usersex.equalsIgnoreCase("0")) { tmp_usersex = ""; }
							if (tmp_pic6.equalsIgnoreCase("0")) { tmp_pic6 = ""; }
							if (tmp_bpic.length() > 1 &&(tmp_sort.equalsIgnoreCase("1")||tmp_sort.equalsIgnoreCase("2")||tmp_xl.equalsIgnoreCase("815")||tmp_xl.equalsIgnoreCase("834")||tmp_xl.equalsIgnoreCase("835")||tmp_xl.equalsIgnoreCase("870"))) {
							}else {
								if (tmp_pic.indexOf("?x-oss-process=") <=0) {tmp_pic +="?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";}
								tmp_bpic = tmp_pic;
							}

							mRadapter.addHLListView(16,tmp_id,tmp_type,
									tmp_sort,tmp_xl,tmp_wxid,tmp_http,tmp_title,tmp_bpic,
									tmp_price,tmp_count,tmp_remark,
									tmp_sdate,tmp_edate,tmp_yyjf,tmp_usersex,
									tmp_pic6,tmp_pic7,tmp_pic8,c_cur_pagew,c_cur_pageh);
						}
					}
					try {
						// An optional keymsg holds search suggestions. A comma list builds the
						// keyword chips and names the first key in the hint, a single word reports
						// that the typed key was not found, and either way the top bar gets its
						// backdrop.
						if (root.getElementsByTagName("keymsg").item(0) != null ) {
							String tmp_txt = root.getElementsByTagName("keymsg").item(0).getFirstChild().getNodeValue();
							if (tmp_txt.length() > 1) {
								if (tmp_txt.indexOf(",")>0) {
									getkeyList(tmp_txt); setkeyGridView(c_pub_dm.density);
									String[] tmp_phx = tmp_txt.split(",");
									txt_listmainpbl_keyhint.setText("下面是相关"+tmp_phx[0] + "的搜索结果：");
								}else {
									txt_listmainpbl_keyhint.setText("没有找到"+c_cur_tmp_soukey+"，下面是"+tmp_txt + "的搜索结果：");
								}
								lay_listmainpbl_keyhint.setVisibility(View.VISIBLE);
							}
							lay_listmainpbl_top.setBackgroundResource(R.drawable.btm_tmbj);
						}
					}catch (Exception e) {
						// An error here returns true at once, skipping the end-flag update below.
						return true;
					}
				}
				try {
					// For XML the end flag compares the page size with the date_count value from
					// the reply rather than with the number of parsed rows.
					if (!tag_count.equalsIgnoreCase(tag_counts)) {
						((pubapplication) getApplication()).c_pub_tmp_boolean = true;
					}else {
						((pubapplication) getApplication()).c_pub_tmp_boolean = false;//结束
					}
				}catch (Exception e) {}
				return b_hasdata;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Created as a field while the activity is constructed, so messages from the worker thread run
	 * on the main thread. Codes 1 and 2 carry the reply in "msg_a", while 93 and 94 read it from
	 * fields on the application object.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String showcj_xml = msg.getData().getString("msg_a");
				refreshhllistview(showcj_xml);
				break;
			case 2:
				String page_count_xml = msg.getData().getString("msg_a");
				refreshhlnextlistview(page_count_xml);
				break;
			case 93:
				yjschbdatatoxml(((pubapplication) getApplication()).c_cur_tmp_yjschbxml);
					break;
			case 94:
				// Edit mode 3 is passed to the web editor for the one-click template path.
				webhlqjiddatatoxml(((pubapplication) getApplication()).c_cur_tmp_yjscqjxml, 3);
					break;
			case MSG_LOADBK:
				closeloadshowpar(false);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * tmp_lb picks the job: 1 for a full list, 2 for the next page, and 92 for a one-click lookup.
	 * tmp_isshowpro 1 shows the overlay, and only a full-list request resets endOfAlbums.
	 */
	private void load_Thread(final int tmp_lb, final int tmp_isshowpro,
			final String tmp_sort,final String tmp_page,final String tmp_xl,final String tmp_tag) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			cur_tmp_returnxml = "";
			if (tmp_isshowpro == 1) { closeloadshowpar(true); }
			if (tmp_lb == 1) {
				endOfAlbums = false;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					Message m = new Message();
					Bundle b = new Bundle();
					m.what = tmp_lb;
					switch (tmp_lb) {
					case 1:
					case 2:
						// In mode 5, when the show tag differs from the search tag and is not
						// "全部", both are sent as "search,show".
						String search_tag = c_cur_tmp_soutag;
						if (c_cur_tmp_soufs == 5 && !c_cur_tmp_soutag.equalsIgnoreCase(c_cur_tmp_showtag) && !c_cur_tmp_showtag.equalsIgnoreCase("全部")) {
							search_tag = c_cur_tmp_soutag + "," + c_cur_tmp_showtag;
						}
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj(
								"46",((pubapplication) getApplication()).c_pub_cur_user, "",
								tmp_sort, c_cur_tmp_soutype, c_cur_tmp_sousortxl, "", c_cur_tmp_soukey, search_tag, 
								c_cur_tmp_soulana, "", "", c_cur_tmp_cynum, "", "", "", ""+i_cur_pagenum, tmp_page, "1");
						// An empty reply is retried once with the same arguments before being
						// handed to the handler.
						if (cur_tmp_returnxml.length() < 1) {
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj(
									"46",((pubapplication) getApplication()).c_pub_cur_user, "",
									tmp_sort, c_cur_tmp_soutype, c_cur_tmp_sousortxl, "", c_cur_tmp_soukey, search_tag,
									c_cur_tmp_soulana, "", "", c_cur_tmp_cynum, "", "", "", ""+i_cur_pagenum, tmp_page, "1");
						}
						b.putString("msg_a", cur_tmp_returnxml);
						m.setData(b);
						break;
					// The one-click lookup fixes the page size at "20". It is first sent with a
					// final argument of "0" and, if the reply is empty, retried with "1".
					case 92:
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj(
								"46",((pubapplication) getApplication()).c_pub_cur_user, "",
								tmp_sort, "0", tmp_xl, "", "", tmp_tag, c_cur_tmp_soulana, "3","", "0", "", "", "", "20", tmp_page, "0");
						if (cur_tmp_returnxml.length() < 1) {
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj(
									"46",((pubapplication) getApplication()).c_pub_cur_user, "",
									tmp_sort, "0", tmp_xl, "", "", tmp_tag, c_cur_tmp_soulana, "3","", "0", "", "", "", "20", tmp_page, "1");
						}
						// Sort "8" stores the reply for the poster path and switches the message
						// to 93; any other sort stores it for the template path as 94.
						if (tmp_sort.equalsIgnoreCase("8")) {
							((pubapplication) getApplication()).c_cur_tmp_yjschbxml = cur_tmp_returnxml;
							m.what = 93;
						}else {
							((pubapplication) getApplication()).c_cur_tmp_yjscqjxml = cur_tmp_returnxml;
							m.what = 94;
						}
						m.setData(b);
						break;
					default:
						break;
					}
					// The message always goes out; unknown job codes arrive without data and match
					// no handler case.
					load_handler.sendMessage(m);
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * Opens QPwebtwo with the URL and blank user fields, showing the overlay first and scheduling
	 * it to hide one second later.
	 */
	private void callopenwebtwo(String openurl) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent immer_intent=new Intent();
			immer_intent.setClass(ListmainPBL.this,QPwebtwo.class);
			Bundle bundle=new Bundle();
			bundle.putString("c_cur_url",openurl);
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
			immer_intent.putExtras(bundle);
			startActivity(immer_intent);
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	private void closeloadshowpar(boolean isshowpro) {
		if (isshowpro) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			// A hide is delayed by 1000ms on the calling thread's looper; callers run on the main
			// thread, so the view is changed there.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_MORE_PIC) {
			if (resultCode == RESULT_OK){
	        	// Builds a JSON array of {"url":...,"text":""} objects from the non-empty picks.
	        	// Example: paths a and b give [{"url":"a","text":""},{"url":"b","text":""}], while
	        	// all-empty picks give an empty string.
	        	ArrayList<String> selectedPhotos = data.getStringArrayListExtra("select_result");
	        	if(selectedPhotos.size() >0){
	        		String tmp_pic_json_and = "";
	        		for(int i=0;i<selectedPhotos.size();i++){
	        			if (selectedPhotos.get(i).length() > 0){
	        				if (tmp_pic_json_and.length() == 0) {
	        					tmp_pic_json_and = tmp_pic_json_and + "{\"url\":\""+ selectedPhotos.get(i)+"\",\"text\":\"\"}";
	        				}else {
	        					tmp_pic_json_and = tmp_pic_json_and + ",{\"url\":\""+ selectedPhotos.get(i)+"\",\"text\":\"\"}";
	        				}
	        			}
	        		}
	        		if (tmp_pic_json_and.length() < 3) {
	        			tmp_pic_json_and = "";
	        		}else {
	        			tmp_pic_json_and = "["+tmp_pic_json_and+"]";
	        		}
					Intent int_fanpse=new Intent();
					int_fanpse.setClass(this, HBPTView.class);
					Bundle b_stent=new Bundle();
		        	b_stent.putInt("c_in_fs",4);
		        	// The count is the full selection size, including any empty entries skipped
		        	// above.
		        	b_stent.putInt("c_in_num",selectedPhotos.size());
		        	b_stent.putInt("c_in_width",c_sel_tmp_pwidth);b_stent.putInt("c_in_height",c_sel_tmp_pheight);
		        	b_stent.putString("c_in_linkid",c_sel_tmp_linkid);b_stent.putString("c_in_hlid",c_sel_tmp_hlid);
		        	b_stent.putString("c_in_type", c_sel_tmp_type);b_stent.putString("c_in_sort", c_sel_tmp_sort);b_stent.putString("c_in_xl", c_sel_tmp_xl);
		        	b_stent.putString("c_in_piclist", tmp_pic_json_and);b_stent.putString("c_in_title",c_sel_tmp_title);b_stent.putString("c_in_pic",c_sel_tmp_pic);b_stent.putString("c_in_tag", c_cur_tmp_soutag);
		        	b_stent.putString("c_in_locpic", "");b_stent.putString("c_in_price",c_sel_tmp_price);b_stent.putString("c_in_flag", "0");
					b_stent.putString("c_in_lochbid", "");b_stent.putString("c_in_loctext", "");b_stent.putString("c_in_mrtxt", "");
		        	int_fanpse.putExtras(b_stent);
					startActivityForResult(int_fanpse, RETURN_REFRESH_CODE);
		        }
			}
		}else if (requestCode == REQUEST_CODE_GLTAG && resultCode == RESULT_OK){
			((pubapplication) getApplication()).progress_wait(this, 2000, R.string.wait_message);
			if (i_tmp_ishbqj == 1) {
				if (i_tmp_isyylb == 2) {
					load_Thread(92, 0, "8", "1", "815", "");//宝宝
				}else if (i_tmp_isyylb == 3) {
					load_Thread(92, 0, "8", "1", "837", "");//乔迁
				}else if (i_tmp_isyylb == 4) {
					load_Thread(92, 0, "8", "1", "838", "");//升学
				}else if (i_tmp_isyylb == 5) {
					load_Thread(92, 0, "8", "1", "", "年会");//年会
				}else if (i_tmp_isyylb == 6) {
					load_Thread(92, 0, "8", "1", "835", "");//生日
				}else {
					load_Thread(92, 0, "8", "1", "834", "");//结婚
				}
			}else {
				if (i_tmp_isyylb == 2) {
					load_Thread(92, 0, "2", "1", "", "");//宝宝
				}else if (i_tmp_isyylb == 3) {
					load_Thread(92, 0, "3", "1", "32", "");//乔迁
				}else if (i_tmp_isyylb == 4) {
					load_Thread(92, 0, "3", "1", "33", "");//升学
				}else if (i_tmp_isyylb == 5) {
					load_Thread(92, 0, "3", "1", "36", "");//年会
				}else if (i_tmp_isyylb == 6) {
					load_Thread(92, 0, "3", "1", "37", "");//生日
				}else {
					load_Thread(92, 0, "1", "1", "", "");//结婚
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() { super.onResume(); MobclickAgent.onResume(this); }
	@Override
	protected void onPause() { super.onPause(); MobclickAgent.onPause(this); }
	@Override
	protected void onDestroy() {super.onDestroy();}

	/**
	 * Opens the tag picker for a result, with mode 2 and the category as its sort, using a zoom
	 * transition.
	 */
	private void jumptogltag(int tmp_lb) {
		Intent intent = new Intent();
		intent.setClass(this, SelectGLTag.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_go_lb", 2);bundle.putInt("c_go_sort", tmp_lb);bundle.putString("c_go_json", "");bundle.putBoolean("c_go_falg", false);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_CODE_GLTAG);
		overridePendingTransition(com.ixvevio.qpqj.R.anim.zoomin, com.ixvevio.qpqj.R.anim.zoomout);
	}

	//取返回结果中的第一个模板并打开编辑页
	private void webhlqjiddatatoxml(String tmp_xml, int i_edit) {
		// Uses only the first row of the reply, with the same JSON or XML detection and
		// "0"-to-empty cleanup as the list parser. Any error ends silently without opening
		// anything.
		try {
			if (tmp_xml.startsWith("{") ==true && tmp_xml.indexOf("\"code\":") > 0) {
				try {
					JSONObject jsonObject = new JSONObject(tmp_xml);
					if (jsonObject.getInt("code")==200) {
						JSONArray data = jsonObject.getJSONArray("data");
						if (data.length() > 0) {
							JSONObject item = data.getJSONObject(0);
							String tmp_id = item.getString("c_id");
							String tmp_sort = item.getString("c_sort");
							String tmp_xl = item.getString("c_xl");
							String tmp_type = item.getString("c_type");
							String tmp_wxid = item.getString("c_sceneid");
							String tmp_http = item.getString("c_sceneurl");
							String tmp_title = item.getString("c_title");
							String tmp_pic =  item.getString("c_pic");
							String tmp_price = item.getString("c_price");
							item.getString("c_dzcount");
							String tmp_form = item.getString("c_formset");
							String tmp_add = item.getString("c_addset");
							String tmp_xcs = item.getString("c_xcsset");
							String tmp_smurl = item.getString("c_smurl");
							String tmp_dzurl = item.getString("c_dzurl");
							item.getString("c_isglid");
							item.getString("c_ptnum");
							String tmp_cynum =  item.getString("c_cynum");
							String tmp_tag =  item.getString("c_tag");
							String tmp_pagew =  item.getString("c_pagew");
							if (((pubapplication) getApplication()).isNum(tmp_pagew)){ Integer.valueOf(tmp_pagew); }
							String tmp_pageh =  item.getString("c_pageh");
							if (((pubapplication) getApplication()).isNum(tmp_pageh)){ Integer.valueOf(tmp_pageh); }

							if (tmp_wxid.equalsIgnoreCase("0")) { tmp_wxid = ""; }
							if (tmp_http.equalsIgnoreCase("0")) { tmp_http = ""; }
							if (!tmp_http.toLowerCase().startsWith("http://") && !tmp_http.toLowerCase().startsWith("https://")) {
								if (tmp_type.equalsIgnoreCase("1") || tmp_type.equalsIgnoreCase("3") || tmp_type.equalsIgnoreCase("5") || tmp_type.equalsIgnoreCase("6")) {
									if (tmp_type.equalsIgnoreCase("5") || tmp_type.equalsIgnoreCase("6")) {
										tmp_http = ((pubapplication) getApplication()).c_cur_wbyzs_domain+"/v/"+tmp_http;
									}else {tmp_http = ((pubapplication) getApplication()).c_cur_wcjzs_domain+"/v/"+tmp_http;}
								}else {tmp_http = ((pubapplication) getApplication()).c_cur_mbzs_domain+"/v/"+tmp_http;}
							}
							if (tmp_pic.equalsIgnoreCase("0")) { tmp_pic = ""; }
							if (tmp_title.equalsIgnoreCase("0")) { tmp_title = ""; }
							if (tmp_form.equalsIgnoreCase("0")) { tmp_form = ""; }
							if (tmp_smurl.equalsIgnoreCase("0")) { tmp_smurl = ""; }
							if (tmp_dzurl.equalsIgnoreCase("0")) { tmp_dzurl = ""; }
							tmp_tag.equalsIgnoreCase("0");

							// Argument order maps add to sdate (sent as c_go_add), c_xl to edate
							// (sent as c_go_xl), xcs to yyjf (c_go_xcs), smurl to usersex
							// (c_go_smurl), dzurl to pic6 (c_go_dzurl) and cynum to pic9
							// (c_go_cynum).
							openwebeditmain(tmp_http, tmp_id, tmp_type, tmp_sort, tmp_wxid, tmp_title, tmp_pic, tmp_price,
									tmp_form, tmp_add, tmp_xl, tmp_xcs, tmp_smurl, tmp_dzurl, tmp_cynum, i_edit);
						}
					}
				} catch (JSONException e) {  }
			}else {
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(tmp_xml.getBytes()));
				Element root = doc.getDocumentElement();
				String tag_counts = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
				if (tag_counts.equalsIgnoreCase("0")) {
				}else {
					NodeList nl = root.getElementsByTagName("lists");
					if (nl.getLength() <= 0) {
					}else {
						Element item = (Element) nl.item(0);
						String tmp_id = item.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
						String tmp_sort = item.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
						String tmp_xl = item.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
						String tmp_type = item.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
						String tmp_wxid = item.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
						String tmp_http = item.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
						String tmp_title = item.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
						String tmp_pic =  item.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
						String tmp_price = item.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
						item.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
						String tmp_form = item.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
						String tmp_add = item.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
						String tmp_xcs = item.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
						String tmp_smurl = item.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
						String tmp_dzurl = item.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
						item.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
						item.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
						String tmp_cynum =  item.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
						String tmp_tag =  item.getElementsByTagName("c_tag").item(0).getFirstChild().getNodeValue();
						String tmp_pagew =  item.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
						if (((pubapplication) getApplication()).isNum(tmp_pagew)){ Integer.valueOf(tmp_pagew); }
						String tmp_pageh =  item.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
						if (((pubapplication) getApplication()).isNum(tmp_pageh)){ Integer.valueOf(tmp_pageh); }

						if (tmp_wxid.equalsIgnoreCase("0")) { tmp_wxid = ""; }
						if (tmp_http.equalsIgnoreCase("0")) { tmp_http = ""; }
						if (!tmp_http.toLowerCase().startsWith("http://") && !tmp_http.toLowerCase().startsWith("https://")) {
							if (tmp_type.equalsIgnoreCase("1") || tmp_type.equalsIgnoreCase("3") || tmp_type.equalsIgnoreCase("5") || tmp_type.equalsIgnoreCase("6")) {
								if (tmp_type.equalsIgnoreCase("5") || tmp_type.equalsIgnoreCase("6")) {
									tmp_http = ((pubapplication) getApplication()).c_cur_wbyzs_domain+"/v/"+tmp_http;
								}else {tmp_http = ((pubapplication) getApplication()).c_cur_wcjzs_domain+"/v/"+tmp_http;}
							}else {tmp_http = ((pubapplication) getApplication()).c_cur_mbzs_domain+"/v/"+tmp_http;}
						}
						if (tmp_pic.equalsIgnoreCase("0")) { tmp_pic = ""; }
						if (tmp_title.equalsIgnoreCase("0")) { tmp_title = ""; }
						if (tmp_form.equalsIgnoreCase("0")) { tmp_form = ""; }
						if (tmp_smurl.equalsIgnoreCase("0")) { tmp_smurl = ""; }
						if (tmp_dzurl.equalsIgnoreCase("0")) { tmp_dzurl = ""; }
						tmp_tag.equalsIgnoreCase("0");

						openwebeditmain(tmp_http, tmp_id, tmp_type, tmp_sort, tmp_wxid, tmp_title, tmp_pic, tmp_price,
								tmp_form, tmp_add, tmp_xl, tmp_xcs, tmp_smurl, tmp_dzurl, tmp_cynum, i_edit);
					}
				}
			}
		} catch (Exception e) { }
	}

	//取返回结果中的第一个海报并打开
	private void yjschbdatatoxml(String tmp_xml) {
		// Opens the first poster of the reply in the poster editor. A non-numeric c_ptnum becomes
		// a picture count of 1, page size falls back to 320x486, and failures end silently.
		try {
			if (tmp_xml.startsWith("{") ==true && tmp_xml.indexOf("\"code\":") > 0) {
				try {
					JSONObject jsonObject = new JSONObject(tmp_xml);
					if (jsonObject.getInt("code")==200) {
						JSONArray data = jsonObject.getJSONArray("data");
						if (data.length() > 0) {
							JSONObject item = data.getJSONObject(0);
							String tmp_id = item.getString("c_id");
							String tmp_sort = item.getString("c_sort");
							String tmp_xl = item.getString("c_xl");
							String tmp_type = item.getString("c_type");
							String tmp_wxid = item.getString("c_sceneid");
							String tmp_http = item.getString("c_sceneurl");
							String tmp_title = item.getString("c_title");
							String tmp_pic =  item.getString("c_pic");
							String tmp_price = item.getString("c_price");
							String tmp_pic6 = item.getString("c_isglid");
							String tmp_pic7 =  item.getString("c_ptnum");
							if (((pubapplication) getApplication()).isNum(tmp_pic7)){ tmp_pic7 = tmp_pic7; }else { tmp_pic7 = "1"; }
							String tmp_pic8 =  item.getString("c_cynum");
							String tmp_pagew =  item.getString("c_pagew");
							int c_cur_pagew;
							if (((pubapplication) getApplication()).isNum(tmp_pagew)){ c_cur_pagew = Integer.valueOf(tmp_pagew); }else { c_cur_pagew = 320; }
							String tmp_pageh =  item.getString("c_pageh");
							int c_cur_pageh;
							if (((pubapplication) getApplication()).isNum(tmp_pageh)){ c_cur_pageh = Integer.valueOf(tmp_pageh); }else { c_cur_pageh = 486; }

							if (tmp_wxid.equalsIgnoreCase("0")) { tmp_wxid = ""; }
							if (tmp_http.equalsIgnoreCase("0")) { tmp_http = ""; }
							if (tmp_pic.equalsIgnoreCase("0")) { tmp_pic = ""; }
							if (tmp_title.equalsIgnoreCase("0")) { tmp_title = ""; }
							if (tmp_pic6.equalsIgnoreCase("0")) { tmp_pic6 = ""; }

							readptview(Integer.valueOf(tmp_pic7), c_cur_pagew, c_cur_pageh, tmp_pic6, tmp_id, tmp_type, tmp_sort, tmp_xl, tmp_title, tmp_pic, tmp_price, "");
						}
					}
				} catch (JSONException e) {  }
			}else {
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(tmp_xml.getBytes()));
				Element root = doc.getDocumentElement();
				String tag_counts = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
				if (tag_counts.equalsIgnoreCase("0")) {
				}else {
					NodeList nl = root.getElementsByTagName("lists");
					if (nl.getLength() <= 0) {
					}else {
						Element item = (Element) nl.item(0);
						String tmp_id = item.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
						String tmp_sort = item.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
						String tmp_xl = item.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
						String tmp_type = item.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
						String tmp_wxid = item.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
						String tmp_http = item.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
						String tmp_title = item.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
						String tmp_pic =  item.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
						String tmp_price = item.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
						String tmp_pic6 = item.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
						String tmp_pic7 =  item.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
						if (((pubapplication) getApplication()).isNum(tmp_pic7)){ tmp_pic7 = tmp_pic7; }else { tmp_pic7 = "1"; }
						String tmp_pic8 =  item.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
						String tmp_pagew =  item.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
						int c_cur_pagew;
						if (((pubapplication) getApplication()).isNum(tmp_pagew)){ c_cur_pagew = Integer.valueOf(tmp_pagew); }else { c_cur_pagew = 320; }
						String tmp_pageh =  item.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
						int c_cur_pageh;
						if (((pubapplication) getApplication()).isNum(tmp_pageh)){ c_cur_pageh = Integer.valueOf(tmp_pageh); }else { c_cur_pageh = 486; }

						if (tmp_wxid.equalsIgnoreCase("0")) { tmp_wxid = ""; }
						if (tmp_http.equalsIgnoreCase("0")) { tmp_http = ""; }
						if (tmp_pic.equalsIgnoreCase("0")) { tmp_pic = ""; }
						if (tmp_title.equalsIgnoreCase("0")) { tmp_title = ""; }
						if (tmp_pic6.equalsIgnoreCase("0")) { tmp_pic6 = ""; }

						readptview(Integer.valueOf(tmp_pic7), c_cur_pagew, c_cur_pageh, tmp_pic6, tmp_id, tmp_type, tmp_sort, tmp_xl, tmp_title, tmp_pic, tmp_price, "");
					}
				}
			}
		} catch (Exception e) { }
	}
	
	/**
	 * Checks the network, then packs the item into webeditshow's extras. Payment flag 0, flag "0"
	 * and an empty description are fixed, and i_edit is passed as the edit mode.
	 */
	private void openwebeditmain(String tmp_http, String tmp_id, String tmp_type, String tmp_sort, String tmp_wxid, String tmp_title, String tmp_pic, String tmp_price,
			String tmp_remark, String tmp_sdate, String tmp_edate, String tmp_yyjf, String tmp_usersex, String tmp_pic6,String tmp_pic9, int i_edit) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			Intent it=new Intent();
			it.setClass(this,webeditshow.class);
			Bundle int_stent=new Bundle();
			int_stent.putString("c_cur_url", tmp_http);
			int_stent.putString("c_go_hlid", tmp_id);int_stent.putString("c_go_type", tmp_type);int_stent.putString("c_go_sort", tmp_sort);int_stent.putString("c_go_xl", tmp_edate);
			int_stent.putString("c_go_cjid", tmp_wxid);int_stent.putString("c_go_yycjid", "");
			int_stent.putString("c_go_title", tmp_title);int_stent.putString("c_go_desc", "");
			int_stent.putString("c_go_pic", tmp_pic);int_stent.putString("c_go_price", tmp_price);
			int_stent.putInt("c_go_payflag", 0);int_stent.putString("c_go_flag", "0");int_stent.putString("c_go_form", tmp_remark);
			int_stent.putString("c_go_add", tmp_sdate);int_stent.putString("c_go_xcs", tmp_yyjf);
			int_stent.putString("c_go_smurl", tmp_usersex);int_stent.putString("c_go_dzurl", tmp_pic6);int_stent.putString("c_go_cynum",tmp_pic9);
			int_stent.putInt("c_go_edit", i_edit);
			int_stent.putInt("c_go_ismj", 0);
			it.putExtras(int_stent);
			startActivity(it);
		}else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	//打开编辑页面
	private void readptview(int i_pnum, int c_pn_width, int c_pn_height, String c_pn_linkid, String c_pn_hlid, String c_pn_type, String c_pn_sort, String c_pn_xl, String c_pn_title, String c_pn_pic, String c_pn_price, String c_pn_piclist) {
		Intent it=new Intent();
		it.setClass(this, HBPTView.class);
		Bundle c_bun = new Bundle();
		c_bun.putInt("c_in_fs", 14);
		c_bun.putInt("c_in_num", i_pnum);
		c_bun.putInt("c_in_width", c_pn_width);c_bun.putInt("c_in_height",c_pn_height);
		c_bun.putString("c_in_linkid", c_pn_linkid);c_bun.putString("c_in_hlid", c_pn_hlid);
		c_bun.putString("c_in_type", c_pn_type);c_bun.putString("c_in_sort", c_pn_sort);c_bun.putString("c_in_xl", c_pn_xl);
		c_bun.putString("c_in_piclist", c_pn_piclist);c_bun.putString("c_in_title", c_pn_title);c_bun.putString("c_in_pic",c_pn_pic);c_bun.putString("c_in_tag", "");
		c_bun.putString("c_in_locpic", "");c_bun.putString("c_in_price",c_pn_price);c_bun.putString("c_in_flag", "0");
		c_bun.putString("c_in_lochbid", "");c_bun.putString("c_in_loctext", "");c_bun.putString("c_in_mrtxt", "");
		it.putExtras(c_bun);
		startActivity(it);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
}
