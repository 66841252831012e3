/*
 * Shows a paged grid of scene templates filtered by a top sort (c_cur_tmp_sort), a subcategory
 * code (c_cur_tmp_xl) and an optional search key or tag, and opens an editor or viewer for the
 * item tapped. onCreate runs onInit to bind views and listeners, then reads the launch extras to
 * pick a tab, header picture and sub-menu through readshowxl, and starts load_Thread. The worker
 * fetches a page through the application object and posts it to load_handler, which parses JSON or
 * XML in webhlqjdatatoxml into CJAdapter. Cached first pages, the end-of-list flag and the current
 * user live as fields on the application object.
 */
package com.ixvevio.qpqj;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.List;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.MMAlert;
import com.ixvevio.qpqj.tools.MMAlert.OnAlertSelectId;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import java.io.ByteArrayInputStream;
import java.util.Calendar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import android.os.Looper;
import javax.xml.parsers.ParserConfigurationException;
import org.json.JSONException;
import android.app.Activity;
import android.content.SharedPreferences;
import com.umeng.analytics.MobclickAgent;
import org.w3c.dom.Node;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import java.util.Vector;

/**
 * Implements both pull listeners so the PullRefreshLayout bound in onInit reports pull direction
 * and the release that starts a refresh; pull_mHandler and pull_dataloaded then run the reload and
 * restore the header text.
 */
public class ListmainHL extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener{

	/**
	 * Header banner above the grid. onResume reads its visibility to choose the pull-area height,
	 * and the first scroll away from the top hides it until a launch path shows it again.
	 */
	ImageView img_listmainhl_bgpic;
	HorizontalScrollView hlay_listmainhl_twolb;
	RelativeLayout ray_listmainhl_sou;
	/**
	 * Top-level tabs: all, then sorts 1 to 6. A tab is shown as selected by giving it
	 * switch_line_effect after the others are reset to switch_line; tabs a to d and f start
	 * hidden, and onInit reveals some of a to d from c_cur_main_showgn.
	 */
	Button btn_listmainhl_all,btn_listmainhl_a,btn_listmainhl_b,btn_listmainhl_c,btn_listmainhl_d,btn_listmainhl_e,btn_listmainhl_f;
	
	/**
	 * Entries of the second-level strip in label_code form, filled by gettwolbList; each call
	 * replaces the list object, so the strip adapter is handed the new list through setPaths.
	 */
	List<String> m_loc_list_twolb = new ArrayList<>();
	
	/**
	 * Launch extras copied from the intent bundle. c_in_tag picks the tab, c_in_xl picks a
	 * subcategory sub-menu, and c_in_flag equal to 1 tells onNewIntent to reapply the selection.
	 */
	private String c_afferent_type = "";
	private String c_afferent_tag = "";
	private String c_afferent_xl = "";
	private int c_afferent_flag = 0;
	/**
	 * Sort value sent with every load. A single digit from 1 to 6 selects one tab; a comma list
	 * such as the default 1,2,3 belongs to the all tab. The sort-menu click passes it to
	 * Integer.valueOf, which needs a single number there.
	 */
	private String c_cur_tmp_sort = "1,2,3";	
	/**
	 * Current subcategory code; empty means none. The worker thread reads this field when it runs,
	 * not when the load is queued, and both menu adapters compare against it to decide which entry
	 * is highlighted.
	 */
	private String c_cur_tmp_xl = "";
	/**
	 * Search key and tag sent with each request. sortwhereevent clears both, sortxlevent takes
	 * them from its second and third arguments, and a non-empty key or tag makes load_Thread skip
	 * the cached first page.
	 */
	private String c_cur_tmp_soukey = "";
	private String c_cur_tmp_soutag = "";
	
	/**
	 * Handles a relaunch of the running instance, as the footer's reorder-to-front intent causes.
	 * setIntent makes getIntent return the new extras; when extras exist the fields are refreshed
	 * from them, but the tab, header and list only change when c_in_flag is 1.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);

		// With no extras none of the launch fields change and no load is requested; only the
		// search-bar and strip checks below run.
		Bundle bundle = this.getIntent().getExtras(); 
		if (bundle != null) {
			c_afferent_type = bundle.getString("c_in_type");
			c_afferent_tag = bundle.getString("c_in_tag");
			c_afferent_xl = bundle.getString("c_in_xl");
			// Bundle.getInt returns 0 when c_in_flag is absent, which skips the reselection below.
			c_afferent_flag = bundle.getInt("c_in_flag");	
			c_cur_tmp_soutag = bundle.getString("c_in_soutag");
			
			// The launch subcategory becomes the current one, so a launch with c_in_xl 37 sends
			// that subcategory with the first load.
			c_cur_tmp_xl = c_afferent_xl;
				
			if(c_afferent_flag==1){//如果是随机点击方式启动，则切换顶部菜单样式
				// A tag with no comma is parsed as one integer and must be numeric. Values 1 to 5
				// light their tab, load a header picture and enlarge the pull area; 6 only lights
				// its tab; any other number matches no case and leaves the sort as it was. A tag
				// such as 1,2,3 goes to the else branch, becomes the sort, and lights the all tab.
				if(c_afferent_tag.length()>0 && c_afferent_tag.indexOf(",")<0){switch (Integer.valueOf(c_afferent_tag)){
				case 1:
					c_cur_tmp_sort = "1";
					// Each case lights exactly one tab by resetting the other six to switch_line.
					btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line_effect); 
					btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line); 
					Glide.with(this).load("https://images.example/pubimg/ggtp/qpqj_750x351_hl.jpg?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
					img_listmainhl_bgpic.setVisibility(View.VISIBLE);
					// TOP_SHOW_HEIGHT is static, so this single value sets how far the pull area
					// reaches; the taller 600 dimension leaves room for the visible header
					// picture.
					PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
					break;
				case 2:
					c_cur_tmp_sort = "2";
					btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line_effect); 
					btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line); 
					// Cases 2 and 4 build the picture address from the application's
					// alioss_endpoint field, case 5 from alioss_wxxcxpoint; cases 1 and 3 use
					// fixed addresses.
					Glide.with(this).load(((pubapplication)getApplication()).alioss_endpoint + "/pubimg/2017/xcs_03.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
					img_listmainhl_bgpic.setVisibility(View.VISIBLE);
					PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
					break;
				case 3:
					c_cur_tmp_sort = "3";
					btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line_effect); 
					btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line); 
					Glide.with(this).load("https://images.example/pubimg/ggtp/qpqj_750x351_yqh.jpg?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
					img_listmainhl_bgpic.setVisibility(View.VISIBLE);
					PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
					break;
				case 4:
					c_cur_tmp_sort = "4";
					btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line_effect); 
					btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line); 
					Glide.with(this).load(((pubapplication)getApplication()).alioss_endpoint + "/pubimg/2017/heka_01.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
					img_listmainhl_bgpic.setVisibility(View.VISIBLE);
					PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
					break;
				case 5:
					c_cur_tmp_sort = "5";
					btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line_effect); 
					btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line); 
					Glide.with(this).load(((pubapplication)getApplication()).alioss_wxxcxpoint + "/webimg/publicPic/ztPic/dzxc.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
					img_listmainhl_bgpic.setVisibility(View.VISIBLE);
					PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
					break;
				case 6:
					c_cur_tmp_sort = "6";
					btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line_effect); 
					// Sort 6 loads no header picture, so the pull height keeps its earlier value.
					break;
				}}else{
					c_cur_tmp_sort = c_afferent_tag;
					btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line_effect); 
					btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line); 
				}

				// With a tag supplied, any leftover search key is dropped so the request filters
				// by tag alone.
				if(c_cur_tmp_soutag.length()>0){
					c_cur_tmp_soukey = "";
				}

				// readshowxl configures the sub-menus and can already start a load through
				// sortxlevent; the following call requests page 1 again with the sort fixed above.
				readshowxl();
				load_Thread(1, 1, c_cur_tmp_sort, "", "", "1");
			}
		}
		
		// The search bar shows only when the tag is not 6, the application's tag list is non-empty
		// and the language setting is 1; every other case hides it.
		if(c_afferent_tag.equalsIgnoreCase("6")){//我的足迹不显示头部搜索
			ray_listmainhl_sou.setVisibility(View.GONE);
		}else if(((pubapplication)getApplication()).c_cur_cj_taglist.length()==0){
			ray_listmainhl_sou.setVisibility(View.GONE);
		}else if(((pubapplication)getApplication()).c_cur_language==1){
			ray_listmainhl_sou.setVisibility(View.VISIBLE);
		}else{
			ray_listmainhl_sou.setVisibility(View.GONE);
		}
		
		//读取本地二级分类的列表
		if(c_afferent_xl.equalsIgnoreCase("37")){
			// Subcategories 37 and 43 have a local second-level strip built from the fixed strings
			// declared further down, and gettwolbList also makes the strip visible; any other code
			// hides the strip.
			m_loc_list_twolb = gettwolbList(c_tmp_qj37);
		}else if(c_afferent_xl.equalsIgnoreCase("43")){
			m_loc_list_twolb = gettwolbList(c_tmp_qj43);
		}else{
			hlay_listmainhl_twolb.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// The no-title feature must be requested before content is added, which is why it comes
		// before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmainhl);

		// The thread policy only logs disk and network access on the main thread; the VM policy
		// ends the process when a leaked SQLite object is detected.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads()
				.detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
		StrictMode.setVmPolicy(vmpolicy);
		
		// onInit must run first: it looks up every button and layout that the switch below and
		// readshowxl write to.
		onInit();

		// Same selection logic as onNewIntent but with no flag check, so every launch that carries
		// extras applies the tab, header picture and first load.
		Bundle bundle = this.getIntent().getExtras(); 
		if (bundle != null) {
			c_afferent_type = bundle.getString("c_in_type");
			c_afferent_tag = bundle.getString("c_in_tag");
			c_afferent_xl = bundle.getString("c_in_xl");
			// A missing c_in_flag reads as 0 here too, but onCreate applies the selection whatever
			// its value.
			c_afferent_flag = bundle.getInt("c_in_flag");	
			c_cur_tmp_soutag = bundle.getString("c_in_soutag");
			
			c_cur_tmp_xl = c_afferent_xl;
			
			if(c_afferent_tag.length()>0 && c_afferent_tag.indexOf(",")<0){switch (Integer.valueOf(c_afferent_tag)){
			case 1:
				c_cur_tmp_sort = "1";
				btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line_effect); 
				btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line); 
				Glide.with(this).load("https://images.example/pubimg/ggtp/qpqj_750x351_hl.jpg?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
				img_listmainhl_bgpic.setVisibility(View.VISIBLE);
				PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
				break;
			case 2:
				c_cur_tmp_sort = "2";
				btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line_effect); 
				btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line); 
				Glide.with(this).load(((pubapplication)getApplication()).alioss_endpoint + "/pubimg/2017/xcs_03.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
				img_listmainhl_bgpic.setVisibility(View.VISIBLE);
				PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
				break;
			case 3:
				c_cur_tmp_sort = "3";
				btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line_effect); 
				btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line); 
				Glide.with(this).load("https://images.example/pubimg/ggtp/qpqj_750x351_yqh.jpg?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
				img_listmainhl_bgpic.setVisibility(View.VISIBLE);
				PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
				break;
			case 4:
				c_cur_tmp_sort = "4";
				btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line_effect); 
				btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line); 
				Glide.with(this).load(((pubapplication)getApplication()).alioss_endpoint + "/pubimg/2017/heka_01.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
				img_listmainhl_bgpic.setVisibility(View.VISIBLE);
				PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
				break;
			case 5:
				c_cur_tmp_sort = "5";
				btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line_effect); 
				btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line); 
				Glide.with(this).load(((pubapplication)getApplication()).alioss_wxxcxpoint + "/webimg/publicPic/ztPic/dzxc.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
				img_listmainhl_bgpic.setVisibility(View.VISIBLE);
				PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
				break;
			case 6:
				c_cur_tmp_sort = "6";
				btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line_effect); 
				break;
			}}else{
				c_cur_tmp_sort = c_afferent_tag;
				btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line_effect); 
				btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line); 
				btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line); 
			}

			if(c_cur_tmp_soutag.length()>0){
				c_cur_tmp_soukey = "";
			}

			readshowxl();
			load_Thread(1, 1, c_cur_tmp_sort, "", "", "1");
		}
		
		if(c_afferent_tag.equalsIgnoreCase("6")){//我的足迹不显示头部搜索
			ray_listmainhl_sou.setVisibility(View.GONE);
		}else if(((pubapplication)getApplication()).c_cur_cj_taglist.length()==0){
			ray_listmainhl_sou.setVisibility(View.GONE);
		}else if(((pubapplication)getApplication()).c_cur_language==1){
			ray_listmainhl_sou.setVisibility(View.VISIBLE);
		}else{
			ray_listmainhl_sou.setVisibility(View.GONE);
		}
		
		//读取本地二级分类的列表
		if(c_afferent_xl.equalsIgnoreCase("37")){
			m_loc_list_twolb = gettwolbList(c_tmp_qj37);
		}else if(c_afferent_xl.equalsIgnoreCase("43")){
			m_loc_list_twolb = gettwolbList(c_tmp_qj43);
		}else{
			hlay_listmainhl_twolb.setVisibility(View.GONE);
		}
	}


    /**
     * Main template grid; onInit sets its column count from the stored display width, and its
     * scroll listener drives paging.
     */
    GridView mListView;

    InputMethodManager tmp_cur_imm;
	
    /**
     * Rows shown in mListView; refreshhllistview empties it and webhlqjdatatoxml appends parsed
     * items.
     */
    private CJAdapter adapter;

    RelativeLayout rlay_listmainhl_footer;

	/**
	 * Loading overlay added over the whole root layout; closeloadshowpar(true) shows it and
	 * closeloadshowpar(false) hides it one second later.
	 */
	private View loadshowFramelayout = null; 
	FrameLayout flay_listmainhl_nodata;
	
	DisplayMetrics c_pub_dm;
	
	/**
	 * Page number of the last request; reset to 1 on each full refresh and raised by one for each
	 * next-page load.
	 */
	private int coefficient = 1;
	/**
	 * Position count that last triggered a next-page load; comparing against it stops repeated
	 * onScroll calls at the same position from asking for the same page twice.
	 */
	private int m_cur_listitem = 0;
	/**
	 * Item count at which the next page is requested. It starts at the page size 20 and grows by
	 * 20 per request, so page 2 is asked for at 20 items and page 3 at 40.
	 */
	private int m_cur_listitemcount = 20;
	/**
	 * True once a response held other than 20 items; while true, reaching the end requests nothing
	 * more. Only a full refresh clears it.
	 */
	private boolean endOfAlbums = false;
    
	//头部
	LinearLayout lay_listmainhl_top;
    
	TextView txt_listmainhl_title;   
	
	ImageView img_listmainhl_yjzz;

	/**
	 * Sub-tab buttons for group a (sort 1), b (sort 2), c (sort 3) and e (sort 5). Each _return
	 * button clears the subcategory, the lettered ones set a subcategory code or tag, and each _hb
	 * button opens ListmainQY with a fixed c_in_xl.
	 */
	Button btn_listmainhl_a_return, btn_listmainhl_a_a, btn_listmainhl_a_b, btn_listmainhl_a_c, btn_listmainhl_a_d, btn_listmainhl_a_e, btn_listmainhl_a_f, btn_listmainhl_a_g, btn_listmainhl_a_hb, btn_listmainhl_b_return, btn_listmainhl_b_a, btn_listmainhl_b_b, btn_listmainhl_b_c, btn_listmainhl_b_d, btn_listmainhl_b_e, btn_listmainhl_b_hb, btn_listmainhl_c_return, btn_listmainhl_c_a, btn_listmainhl_c_b, btn_listmainhl_c_c, btn_listmainhl_c_d, btn_listmainhl_c_e, btn_listmainhl_c_f, btn_listmainhl_c_g, btn_listmainhl_c_h, btn_listmainhl_c_hb, btn_listmainhl_e_all, btn_listmainhl_e_a, btn_listmainhl_e_b, btn_listmainhl_e_c, btn_listmainhl_e_d, btn_listmainhl_e_e, btn_listmainhl_e_f, btn_listmainhl_e_g, btn_listmainhl_e_hb;

	LinearLayout lay_listmainhl_sort,
		lay_listmainhl_sort_dl;

	/**
	 * Sub-tab rows, one per group; readshowxl hides all of them and then shows the one matching
	 * the launch.
	 */
	HorizontalScrollView lay_listmainhl_sort_a,
    	lay_listmainhl_sort_b,
    	lay_listmainhl_sort_c,
    	lay_listmainhl_sort_e;

	/**
	 * Scrollable row holding gview_listmainhl_sort, used for the generated menus of sorts 4 and 6.
	 */
	HorizontalScrollView hlay_listmainhl_sort;
	
	GridView gview_listmainhl_sort,
		gview_listmainhl_twolb;
	
	/**
	 * Layout for each grid picture: the column width computed in onInit and a wrapping height;
	 * getView applies it to every picture.
	 */
	RelativeLayout.LayoutParams c_tmp_listparams;
	/**
	 * Column width in pixels only while the layout params are built in onInit; getView later
	 * compares it with 2 to choose the title length.
	 */
	private int tmp_colwidth;
	
	ImageView img_listmainhl_foot_hl,
		img_listmainhl_foot_cy;
	TextView txt_listmainhl_foot_hl,
		txt_listmainhl_foot_cy;
	
	/**
	 * Label of the my-list row; readshowxl switches its text, and the click compares that text to
	 * decide which list opens.
	 */
	TextView txt_listmainhl_add;

	// 下拉刷新
	private PullRefreshLayout mPullLayout;

	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;

	private View mProgress;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;
	
	/**
	 * Alert option picked from the yjzz icon: 1 for the first entry, 2 for the second.
	 * onActivityResult for request 2002 uses it to choose the lookup table.
	 */
	private int i_tmp_ishbqj = 1;
	/**
	 * Group code set by the yjzz click from the current sort or subcategory; sent to SelectGLTag
	 * and read again in onActivityResult for request 2002.
	 */
	private int i_tmp_isyylb = 1;
	
	/**
	 * 初始化数据
	 */
	private void onInit() {
    	// Screen metrics; the density is multiplied into the widths of the sort menu and
    	// second-level strip.
    	c_pub_dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
    	
    	tmp_cur_imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    	
    	RelativeLayout view = (RelativeLayout)findViewById(R.id.listmainhl_RLayout);
		// The overlay is inflated without a parent and then added filling the root, so it sits
		// above the other children; it starts hidden.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		view.addView(loadshowFramelayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		flay_listmainhl_nodata = (FrameLayout) findViewById(R.id.flay_listmainhl_nodata);
    	
    	// The no-data view starts hidden; refreshhllistview shows it when parsing returns false.
    	flay_listmainhl_nodata.setVisibility(View.GONE);
    	
    	rlay_listmainhl_footer = (RelativeLayout)findViewById(R.id.rlay_listmainhl_footer);    	
    	// The footer spinner shows only while a next-page load is pending.
    	rlay_listmainhl_footer.setVisibility(View.GONE);
    	
        lay_listmainhl_top = (LinearLayout)findViewById(R.id.lay_listmainhl_top);
        
    	txt_listmainhl_title = (TextView)findViewById(R.id.txt_listmainhl_title);    	
    	img_listmainhl_bgpic = (ImageView)findViewById(R.id.img_listmainhl_bgpic);

        // Default pull height for the case with no header picture; the launch cases that show the
        // picture raise it.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        
        // Arrow rotations played when the pull crosses the refresh threshold in either direction.
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

        mPullLayout = (PullRefreshLayout)findViewById(R.id.pull_container_listmainhl);
        // Both listeners are this activity: direction changes go to onPullOut and onPullIn, the
        // release to onSnapToTop.
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);

        // Pull header parts: spinner, arrow and two text lines, swapped by the pull callbacks and
        // pull_dataloaded.
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);

        // Initial hint; onPullIn and pull_dataloaded restore the same text when the header goes
        // back.
        mActionText.setText(R.string.note_pull_down);

        lay_listmainhl_sort = (LinearLayout)findViewById(R.id.lay_listmainhl_sort);
        lay_listmainhl_sort_dl = (LinearLayout)findViewById(R.id.lay_listmainhl_sort_dl);

        // All four fixed sub-rows start hidden; readshowxl or a tab click shows one of them.
        lay_listmainhl_sort_a = (HorizontalScrollView)findViewById(R.id.lay_listmainhl_sort_a); 
    	lay_listmainhl_sort_a.setVisibility(View.GONE);
        lay_listmainhl_sort_b = (HorizontalScrollView)findViewById(R.id.lay_listmainhl_sort_b); 
    	lay_listmainhl_sort_b.setVisibility(View.GONE);
        lay_listmainhl_sort_c = (HorizontalScrollView)findViewById(R.id.lay_listmainhl_sort_c); 
    	lay_listmainhl_sort_c.setVisibility(View.GONE);
        lay_listmainhl_sort_e = (HorizontalScrollView)findViewById(R.id.lay_listmainhl_sort_e); 
    	lay_listmainhl_sort_e.setVisibility(View.GONE);

		hlay_listmainhl_sort = (HorizontalScrollView)findViewById(R.id.hlay_listmainhl_sort);
		// The generated menu row starts hidden; the sort 4 and 6 paths show it.
		hlay_listmainhl_sort.setVisibility(View.GONE);
		gview_listmainhl_sort = (GridView)findViewById(R.id.gview_listmainhl_sort);
		// Second-level strip; gettwolbList shows it, and the launch code hides it for
		// subcategories other than 37 and 43.
		hlay_listmainhl_twolb = (HorizontalScrollView)findViewById(R.id.hlay_listmainhl_twolb);
		gview_listmainhl_twolb = (GridView)findViewById(R.id.gview_listmainhl_twolb);
    	
    	ImageView img_listmainhl_return = (ImageView)findViewById(R.id.img_listmainhl_return);
        img_listmainhl_return.setVisibility(View.VISIBLE);
        img_listmainhl_return.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		finish();
        	}
        });
        
        // The bottom bar row is hidden for this screen.
        TableRow ray_listmainhl_bm = (TableRow)findViewById(R.id.bottom_listmainhl_bar);
        ray_listmainhl_bm.setVisibility(View.GONE);
        
        ray_listmainhl_sou = (RelativeLayout)findViewById(R.id.ray_listmainhl_sou);
        // Initial search-bar visibility by language only; onCreate and onNewIntent apply the
        // fuller rule after reading the extras.
        if(((pubapplication)getApplication()).c_cur_language == 1){
	        ray_listmainhl_sou.setVisibility(View.VISIBLE);
        }else{
	        ray_listmainhl_sou.setVisibility(View.GONE);
        }
        // Opens the tag picker for request 1000 with the current search tag; the picked tag is
        // handled in onActivityResult, which opens ListmainPBL rather than filtering this list.
        ray_listmainhl_sou.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
    			Intent mainIntent = new Intent();
    			Bundle goBundle = new Bundle();
    			mainIntent.setClass(ListmainHL.this, SelectHLTag.class);
    			goBundle.putString("c_go_lb", "0");
    			goBundle.putInt("c_go_num", 1);
	        	goBundle.putString("c_go_value", c_cur_tmp_soutag);
    			mainIntent.putExtras(goBundle);
    			startActivityForResult(mainIntent, 1000);
    			ListmainHL.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);	
        	}
        });
        
        RelativeLayout ray_listmainhl_myjz = (RelativeLayout)findViewById(R.id.ray_listmainhl_myqj);       
    	txt_listmainhl_add = (TextView)findViewById(R.id.txt_listmainhl_myqj);
        ray_listmainhl_myjz.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// A non-empty current user counts as logged in. If the label reads nav_mydz, which
        		// readshowxl sets on the sort 6 paths, sort 6 opens; any other label opens sorts
        		// 1,2,3,4,5,7. Without a user a hint toast shows and the login screen opens.
        		if(((pubapplication)ListmainHL.this.getApplication()).c_pub_cur_user.length()>0){
        			Bundle goBundle = new Bundle();
        			Intent mainIntent;
        			if(txt_listmainhl_add.getText().toString().equalsIgnoreCase(getResources().getString(R.string.nav_mydz))){
        				mainIntent = new Intent(ListmainHL.this, ListmainMyList.class);
		    			goBundle.putString("c_in_sort", "6");
        			}else{
        				mainIntent = new Intent(ListmainHL.this, ListmainMyList.class);
		    			goBundle.putString("c_in_sort", "1,2,3,4,5,7");
        			}
        			goBundle.putString("c_in_user", ((pubapplication)ListmainHL.this.getApplication()).c_pub_cur_user);
        			mainIntent.putExtras(goBundle);
	 				// Reorder-to-front brings a running list screen forward instead of stacking
	 				// another.
	 				mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        			startActivity(mainIntent);
        		}else{
					((pubapplication)ListmainHL.this.getApplication()).showpubToast(getResources().getString(R.string.user_nologin_hint));
			        Intent mainIntent = new Intent();
			        mainIntent.setClass(ListmainHL.this, UserLogin.class);
			        startActivity(mainIntent);      	
        		}	

        	}
        });  
        
        img_listmainhl_yjzz = (ImageView)findViewById(R.id.img_listmainhl_yjzz);
        img_listmainhl_yjzz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Chooses the option list and group code. Sort is checked before subcategory, so
            	// sort 1 or 2 wins; then subcategories 32, 33, 36 and 37. Subcategory 36 and any
            	// unmatched case keep the first list, and an unmatched case also keeps the
            	// previous group code.
            	int tmp_sel_list = R.array.select_yyhl_item;            	
            	if(c_cur_tmp_sort.equalsIgnoreCase("1")){
            		i_tmp_isyylb = 1;
            	}else if(c_cur_tmp_sort.equalsIgnoreCase("2")){
            		i_tmp_isyylb = 2;
            		tmp_sel_list = R.array.select_yybb_item;
            	}else if(c_cur_tmp_xl.equalsIgnoreCase("32")){
            		i_tmp_isyylb = 3;
            		tmp_sel_list = R.array.select_yyqq_item;
            	}else if(c_cur_tmp_xl.equalsIgnoreCase("33")){
            		i_tmp_isyylb = 4;
            		tmp_sel_list = R.array.select_yysx_item;
            	}else if(c_cur_tmp_xl.equalsIgnoreCase("36")){
            		i_tmp_isyylb = 1;//此处还要细化
            	}else if(c_cur_tmp_xl.equalsIgnoreCase("37")){
            		i_tmp_isyylb = 6;
            		tmp_sel_list = R.array.select_yysr_item;
            	}
	            MMAlert.showAlert(ListmainHL.this, "", getResources().getStringArray(tmp_sel_list), null,
	            		new OnAlertSelectId() {
	            			@Override
	            			public void onClick(int whichButton) {
	            				// Only the first two choices act; each records which one was
	            				// picked and opens SelectGLTag, whose result drives the lookup in
	            				// onActivityResult.
	            				switch(whichButton) {
	            				case 0:
	            					i_tmp_ishbqj = 1;
	            					jumptogltag(i_tmp_isyylb);
	            					break;
	            				case 1:
	            					i_tmp_ishbqj = 2;
	            					jumptogltag(i_tmp_isyylb);
	            					break;
	            				default:
	            					break;
	            				}
	            			}
	            		}
	            );
            } 
        }); 

        btn_listmainhl_all = (Button)findViewById(R.id.btn_listmainhl_all);
    	btn_listmainhl_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The all tab: sort 1,2,3 with no subcategory. sortwhereevent resets every tab
            	// background and reloads, so the highlight has to be set after it.
            	c_cur_tmp_sort = "1,2,3";
            	c_cur_tmp_xl = "";
            	sortwhereevent();
            	btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        
        // Tabs a to d start hidden; the c_cur_main_showgn check near the end of onInit decides
        // which appear.
        btn_listmainhl_a = (Button)findViewById(R.id.btn_listmainhl_a);
        btn_listmainhl_a.setVisibility(View.GONE);
    	btn_listmainhl_a.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Selects sort 1 and reloads through sortwhereevent, then changes the title, swaps
            	// the main row for sub-row a and replaces the header picture.
            	c_cur_tmp_sort = "1";
            	c_cur_tmp_xl = "";
            	sortwhereevent();
            	btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line_effect);
            	txt_listmainhl_title.setText(R.string.dhlm_hl);
            	// The main row stays hidden while a sub-row is shown; readshowxl shows it again on
            	// the next launch selection.
            	lay_listmainhl_sort_dl.setVisibility(View.GONE);
            	lay_listmainhl_sort_a.setVisibility(View.VISIBLE);
				
    			Glide.with(ListmainHL.this).load("https://img.example/pubimg/ggtp/qpqj_750x351_hl.jpg?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
            }
        });
        btn_listmainhl_a_return = (Button)findViewById(R.id.btn_listmainhl_a_return);
    	btn_listmainhl_a_return.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Group a sub-tabs all keep sort 1 and differ only in subcategory: empty for
            	// return, 11 to 17 for a to g. sortxlevent resets the row backgrounds and reloads
            	// before the clicked button is lit.
            	c_cur_tmp_sort = "1";
            	c_cur_tmp_xl = "";
            	sortxlevent(1, "", "");
            	btn_listmainhl_a_return.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_a_a = (Button)findViewById(R.id.btn_listmainhl_a_a);
    	btn_listmainhl_a_a.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "1";
            	c_cur_tmp_xl = "11";
            	sortxlevent(1, "", "");
            	btn_listmainhl_a_a.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_a_b = (Button)findViewById(R.id.btn_listmainhl_a_b);
    	btn_listmainhl_a_b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "1";
            	c_cur_tmp_xl = "12";
            	sortxlevent(1, "", "");
            	btn_listmainhl_a_b.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_a_c = (Button)findViewById(R.id.btn_listmainhl_a_c);
    	btn_listmainhl_a_c.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "1";
            	c_cur_tmp_xl = "13";
            	sortxlevent(1, "", "");
            	btn_listmainhl_a_c.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_a_d = (Button)findViewById(R.id.btn_listmainhl_a_d);
    	btn_listmainhl_a_d.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "1";
            	c_cur_tmp_xl = "14";
            	sortxlevent(1, "", "");
            	btn_listmainhl_a_d.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_a_e = (Button)findViewById(R.id.btn_listmainhl_a_e);
    	btn_listmainhl_a_e.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "1";
            	c_cur_tmp_xl = "15";
            	sortxlevent(1, "", "");
            	btn_listmainhl_a_e.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_a_f = (Button)findViewById(R.id.btn_listmainhl_a_f);
    	btn_listmainhl_a_f.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "1";
            	c_cur_tmp_xl = "16";
            	sortxlevent(1, "", "");
            	btn_listmainhl_a_f.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_a_g = (Button)findViewById(R.id.btn_listmainhl_a_g);
    	btn_listmainhl_a_g.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "1";
            	c_cur_tmp_xl = "17";
            	sortxlevent(1, "", "");
            	btn_listmainhl_a_g.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_a_hb = (Button)findViewById(R.id.btn_listmainhl_a_hb);
    	btn_listmainhl_a_hb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
    			// Opens ListmainQY with tag 8 and subcategory 834; the b, c and e rows do the same
    			// with 815, 802 and 816.
    			Intent mainIntent = new Intent(ListmainHL.this, ListmainQY.class);
    			Bundle goBundle = new Bundle();
    			goBundle.putString("c_in_type", "");
    			goBundle.putString("c_in_tag", "8");
    			goBundle.putString("c_in_soutag", "");
    			goBundle.putString("c_in_xl", "834");
    			goBundle.putString("c_in_yszt", "0");
    			goBundle.putInt("c_in_flag", 0);
    			mainIntent.putExtras(goBundle);
    			startActivity(mainIntent);
            }
        });
        
        btn_listmainhl_b = (Button)findViewById(R.id.btn_listmainhl_b);
        btn_listmainhl_b.setVisibility(View.GONE);
    	btn_listmainhl_b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Selects sort 2 and shows sub-row b, in the same order as tab a.
            	c_cur_tmp_sort = "2";
            	c_cur_tmp_xl = "";
            	sortwhereevent();
            	btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line_effect);
            	txt_listmainhl_title.setText(R.string.dhlm_bb);
            	lay_listmainhl_sort_dl.setVisibility(View.GONE);
            	lay_listmainhl_sort_b.setVisibility(View.VISIBLE);
				Glide.with(ListmainHL.this).load(((pubapplication)ListmainHL.this.getApplication()).alioss_endpoint + "/pubimg/2017/xcs_03.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
            }
        });
        btn_listmainhl_b_return = (Button)findViewById(R.id.btn_listmainhl_b_return);
    	btn_listmainhl_b_return.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "2";
            	c_cur_tmp_xl = "";            	  
            	sortxlevent(2, "", "");
            	btn_listmainhl_b_return.setBackgroundResource(R.drawable.switch_line_effect);            	
            }
        });
        btn_listmainhl_b_a = (Button)findViewById(R.id.btn_listmainhl_b_a);
    	btn_listmainhl_b_a.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "2";
            	c_cur_tmp_xl = "21";
            	sortxlevent(2, "", "");        
            	btn_listmainhl_b_a.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_b_b = (Button)findViewById(R.id.btn_listmainhl_b_b);
    	btn_listmainhl_b_b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "2";
            	c_cur_tmp_xl = "22";
            	sortxlevent(2, "", "");       
            	btn_listmainhl_b_b.setBackgroundResource(R.drawable.switch_line_effect);            	
            }
        });
        btn_listmainhl_b_c = (Button)findViewById(R.id.btn_listmainhl_b_c);
    	btn_listmainhl_b_c.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "2";
            	c_cur_tmp_xl = "";
            	// These sub-tabs filter by a tag instead of a subcategory: the third argument of
            	// sortxlevent becomes c_cur_tmp_soutag, and a non-empty tag makes load_Thread skip
            	// the cached first page.
            	sortxlevent(2, "", "生日");     
            	btn_listmainhl_b_c.setBackgroundResource(R.drawable.switch_line_effect);            	
            }
        });
        btn_listmainhl_b_d = (Button)findViewById(R.id.btn_listmainhl_b_d);
    	btn_listmainhl_b_d.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "2";
            	c_cur_tmp_xl = "";
            	sortxlevent(2, "", "满月");       
            	btn_listmainhl_b_d.setBackgroundResource(R.drawable.switch_line_effect);            	
            }
        });
        btn_listmainhl_b_e = (Button)findViewById(R.id.btn_listmainhl_b_e);
    	btn_listmainhl_b_e.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "2";
            	c_cur_tmp_xl = "";
            	sortxlevent(2, "", "百日");     
            	btn_listmainhl_b_e.setBackgroundResource(R.drawable.switch_line_effect);            	
            }
        });
        btn_listmainhl_b_hb = (Button)findViewById(R.id.btn_listmainhl_b_hb);
    	btn_listmainhl_b_hb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
    			Intent mainIntent = new Intent(ListmainHL.this, ListmainQY.class);
    			Bundle goBundle = new Bundle();
    			goBundle.putString("c_in_type", "");
    			goBundle.putString("c_in_tag", "8");
    			goBundle.putString("c_in_soutag", "");
    			goBundle.putString("c_in_xl", "815");
    			goBundle.putString("c_in_yszt", "0");
    			goBundle.putInt("c_in_flag", 0);
    			mainIntent.putExtras(goBundle);
    			startActivity(mainIntent);
            }
        });
        
        btn_listmainhl_c = (Button)findViewById(R.id.btn_listmainhl_c);       
        btn_listmainhl_c.setVisibility(View.GONE);
    	btn_listmainhl_c.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Selects sort 3 and shows sub-row c, in the same order as tab a.
            	c_cur_tmp_sort = "3";
            	c_cur_tmp_xl = "";
            	sortwhereevent();
            	btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line_effect);
            	txt_listmainhl_title.setText(R.string.dhlm_yqh);
            	lay_listmainhl_sort_dl.setVisibility(View.GONE);
            	lay_listmainhl_sort_c.setVisibility(View.VISIBLE);
				Glide.with(ListmainHL.this).load("https://img.example/pubimg/ggtp/qpqj_750x351_yqh.jpg?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
            }
        });
        btn_listmainhl_c_return = (Button)findViewById(R.id.btn_listmainhl_c_return);
    	btn_listmainhl_c_return.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "3";
            	c_cur_tmp_xl = "";
            	sortxlevent(3, "", "");
            	btn_listmainhl_c_return.setBackgroundResource(R.drawable.switch_line_effect);            	
            }
        });
        btn_listmainhl_c_a = (Button)findViewById(R.id.btn_listmainhl_c_a);
    	btn_listmainhl_c_a.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "3";
            	c_cur_tmp_xl = "31";
            	sortxlevent(3, "", "");
            	btn_listmainhl_c_a.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_c_b = (Button)findViewById(R.id.btn_listmainhl_c_b);
    	btn_listmainhl_c_b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "3";
            	c_cur_tmp_xl = "32";
            	sortxlevent(3, "", ""); 
            	btn_listmainhl_c_b.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmainhl_c_c = (Button)findViewById(R.id.btn_listmainhl_c_c);
    	btn_listmainhl_c_c.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "3";
            	c_cur_tmp_xl = "33";
            	sortxlevent(3, "", "");
            	btn_listmainhl_c_c.setBackgroundResource(R.drawable.switch_line_effect);            	
            }
        });
        btn_listmainhl_c_d = (Button)findViewById(R.id.btn_listmainhl_c_d);
    	btn_listmainhl_c_d.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "3";
            	c_cur_tmp_xl = "34";
            	sortxlevent(3, "", "");
            	btn_listmainhl_c_d.setBackgroundResource(R.drawable.switch_line_effect);  
            }
        });
        btn_listmainhl_c_e = (Button)findViewById(R.id.btn_listmainhl_c_e);
    	btn_listmainhl_c_e.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "3";
            	c_cur_tmp_xl = "35";
            	sortxlevent(3, "", "");
            	btn_listmainhl_c_e.setBackgroundResource(R.drawable.switch_line_effect);  
            }
        });
        btn_listmainhl_c_f = (Button)findViewById(R.id.btn_listmainhl_c_f);
    	btn_listmainhl_c_f.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "3";
            	c_cur_tmp_xl = "36";
            	sortxlevent(3, "", "");
            	btn_listmainhl_c_f.setBackgroundResource(R.drawable.switch_line_effect);  
            }
        });
        btn_listmainhl_c_g = (Button)findViewById(R.id.btn_listmainhl_c_g);
    	btn_listmainhl_c_g.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "3";
            	// Subcategory 37 also has second-level tags, so this button fills and shows the
            	// strip after the reload has been queued.
            	c_cur_tmp_xl = "37";
            	sortxlevent(3, "", "" );
        		m_loc_list_twolb = gettwolbList(c_tmp_qj37);
            	btn_listmainhl_c_g.setBackgroundResource(R.drawable.switch_line_effect);  
            }
        });
        btn_listmainhl_c_h = (Button)findViewById(R.id.btn_listmainhl_c_h);
    	btn_listmainhl_c_h.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "3";
            	c_cur_tmp_xl = "38";
            	sortxlevent(3, "", "");
            	btn_listmainhl_c_h.setBackgroundResource(R.drawable.switch_line_effect);  
            }
        });
        btn_listmainhl_c_hb = (Button)findViewById(R.id.btn_listmainhl_c_hb);
    	btn_listmainhl_c_hb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
    			Intent mainIntent = new Intent(ListmainHL.this, ListmainQY.class);
    			Bundle goBundle = new Bundle();
    			goBundle.putString("c_in_type", "");
    			goBundle.putString("c_in_tag", "8");
    			goBundle.putString("c_in_soutag", "");
    			goBundle.putString("c_in_xl", "802");
    			goBundle.putString("c_in_yszt", "0");
    			goBundle.putInt("c_in_flag", 0);
    			mainIntent.putExtras(goBundle);
    			startActivity(mainIntent);
            }
        });
        
        btn_listmainhl_d = (Button)findViewById(R.id.btn_listmainhl_d);    
        btn_listmainhl_d.setVisibility(View.GONE);
    	btn_listmainhl_d.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Sort 4 has no fixed sub-row; its menu is generated: getmonthlist orders the
            	// holiday entries by the current month, getsortList splits them into
            	// m_loc_list_sorttxt, and setsortGridView sizes the grid and binds a new adapter.
            	c_cur_tmp_sort = "4";
            	c_cur_tmp_xl = "";
            	sortwhereevent();
            	btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line_effect); 
	        	getsortList(getmonthlist(c_hk_sortmenu));
	        	setsortGridView(c_pub_dm.density);
            	txt_listmainhl_title.setText(R.string.dhlm_hk);
            	lay_listmainhl_sort_dl.setVisibility(View.GONE);
                hlay_listmainhl_sort.setVisibility(View.VISIBLE);
    			Glide.with(ListmainHL.this).load(((pubapplication)ListmainHL.this.getApplication()).alioss_endpoint + "/pubimg/2017/heka_01.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
            }
        });
        
        btn_listmainhl_e = (Button)findViewById(R.id.btn_listmainhl_e);
    	btn_listmainhl_e.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Selects sort 5 and shows sub-row e; the first footer tab is also shown
            	// unselected.
            	c_cur_tmp_sort = "5";
            	c_cur_tmp_xl = "";            	
            	sortwhereevent();
            	btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line_effect);
            	txt_listmainhl_title.setText(R.string.dhlm_xc);
            	lay_listmainhl_sort_dl.setVisibility(View.GONE);
            	lay_listmainhl_sort_e.setVisibility(View.VISIBLE);
            	img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b);
            	txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.grey_4));
    			Glide.with(ListmainHL.this).load(((pubapplication)ListmainHL.this.getApplication()).alioss_wxxcxpoint + "/webimg/publicPic/ztPic/dzxc.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
            }
        });
        btn_listmainhl_e_all = (Button)findViewById(R.id.btn_listmainhl_e_all);
    	btn_listmainhl_e_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Calls both sortwhereevent and sortxlevent(5), so two page-1 loads are queued for
            	// the same sort; the second also clears the e-row highlights before this button is
            	// lit.
            	c_cur_tmp_sort = "5";
            	c_cur_tmp_xl = "";
            	sortwhereevent(); 
            	sortxlevent(5, "", "");
            	btn_listmainhl_e_all.setBackgroundResource(R.drawable.switch_line_effect);            	
            	txt_listmainhl_title.setText(R.string.dhlm_xc);
            	lay_listmainhl_sort_dl.setVisibility(View.GONE);
            	lay_listmainhl_sort_e.setVisibility(View.VISIBLE);
            }
        });
        btn_listmainhl_e_a = (Button)findViewById(R.id.btn_listmainhl_e_a);
    	btn_listmainhl_e_a.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "5";
            	c_cur_tmp_xl = "51";
            	sortxlevent(5, "", "");
            	btn_listmainhl_e_a.setBackgroundResource(R.drawable.switch_line_effect);          
            }
        });
        btn_listmainhl_e_b = (Button)findViewById(R.id.btn_listmainhl_e_b);
    	btn_listmainhl_e_b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "5";
            	c_cur_tmp_xl = "52";
            	sortxlevent(5, "", "");
            	btn_listmainhl_e_b.setBackgroundResource(R.drawable.switch_line_effect);          
            }
        });
        btn_listmainhl_e_c = (Button)findViewById(R.id.btn_listmainhl_e_c);
    	btn_listmainhl_e_c.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "5";
            	c_cur_tmp_xl = "53";
            	sortxlevent(5, "", "");
            	btn_listmainhl_e_c.setBackgroundResource(R.drawable.switch_line_effect);          
            }
        });
        btn_listmainhl_e_d = (Button)findViewById(R.id.btn_listmainhl_e_d);
    	btn_listmainhl_e_d.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "5";
            	c_cur_tmp_xl = "54";
            	sortxlevent(5, "", "");
            	btn_listmainhl_e_d.setBackgroundResource(R.drawable.switch_line_effect);          
            }
        });
        btn_listmainhl_e_e = (Button)findViewById(R.id.btn_listmainhl_e_e);
    	btn_listmainhl_e_e.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "5";
            	c_cur_tmp_xl = "55";
            	sortxlevent(5, "", "");
            	btn_listmainhl_e_e.setBackgroundResource(R.drawable.switch_line_effect);          
            }
        });
        btn_listmainhl_e_f = (Button)findViewById(R.id.btn_listmainhl_e_f);
    	btn_listmainhl_e_f.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "5";
            	c_cur_tmp_xl = "56";
            	sortxlevent(5, "", "");
            	btn_listmainhl_e_f.setBackgroundResource(R.drawable.switch_line_effect);          
            }
        });
        btn_listmainhl_e_g = (Button)findViewById(R.id.btn_listmainhl_e_g);
    	btn_listmainhl_e_g.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "5";
            	c_cur_tmp_xl = "59";
            	sortxlevent(5, "", "");
            	btn_listmainhl_e_g.setBackgroundResource(R.drawable.switch_line_effect);          
            }
        });
        btn_listmainhl_e_hb = (Button)findViewById(R.id.btn_listmainhl_e_hb);
    	btn_listmainhl_e_hb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
    			Intent mainIntent = new Intent(ListmainHL.this, ListmainQY.class);
    			Bundle goBundle = new Bundle();
    			goBundle.putString("c_in_type", "");
    			goBundle.putString("c_in_tag", "8");
    			goBundle.putString("c_in_soutag", "");
    			goBundle.putString("c_in_xl", "816");
    			goBundle.putString("c_in_yszt", "0");
    			goBundle.putInt("c_in_flag", 0);
    			mainIntent.putExtras(goBundle);
    			startActivity(mainIntent);
            }
        });
        
        btn_listmainhl_f = (Button)findViewById(R.id.btn_listmainhl_f);    
        btn_listmainhl_f.setVisibility(View.GONE);
    	btn_listmainhl_f.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Tab f selects sort 6 and shows the generated menu row; it starts hidden, and the
            	// visibility check below covers only tabs a to d.
            	c_cur_tmp_sort = "6";
            	c_cur_tmp_xl = "";
            	sortwhereevent();
            	btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line_effect); 
            	txt_listmainhl_title.setText(R.string.dhlm_cy);
            	lay_listmainhl_sort_dl.setVisibility(View.GONE);
                hlay_listmainhl_sort.setVisibility(View.VISIBLE);
            }
        });

        // The more button is hidden but still wired to open ListmainZT with the current sort.
        ImageView img_listmainhl_ztmore = (ImageView)findViewById(R.id.img_listmainhl_ztmore);
        img_listmainhl_ztmore.setVisibility(View.GONE);
        img_listmainhl_ztmore.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
		        Intent mainIntent = new Intent();
		        mainIntent.setClass(ListmainHL.this, ListmainZT.class);
	 			Bundle goBundle = new Bundle();
	 			goBundle.putString("c_in_sort", c_cur_tmp_sort);
	 			goBundle.putInt("c_in_lm", 0);
				mainIntent.putExtras(goBundle);
	 			startActivity(mainIntent);				
        	}
        });

    	// A value of 0 shows tabs a to d; otherwise each digit present shows its tab, so 13 shows
    	// a and c. The test is by substring, so a value such as 12 counts as containing both 1 and
    	// 2.
    	if(((pubapplication)getApplication()).c_cur_main_showgn.equalsIgnoreCase("0")){
    		btn_listmainhl_a.setVisibility(View.VISIBLE);
    		btn_listmainhl_b.setVisibility(View.VISIBLE);
    		btn_listmainhl_c.setVisibility(View.VISIBLE);
    		btn_listmainhl_d.setVisibility(View.VISIBLE);
    	}else{
    		if(((pubapplication)getApplication()).c_cur_main_showgn.indexOf("1")>=0)
    			btn_listmainhl_a.setVisibility(View.VISIBLE);
    		if(((pubapplication)getApplication()).c_cur_main_showgn.indexOf("2")>=0)
    			btn_listmainhl_b.setVisibility(View.VISIBLE);
    		if(((pubapplication)getApplication()).c_cur_main_showgn.indexOf("3")>=0)
    			btn_listmainhl_c.setVisibility(View.VISIBLE);
    		if(((pubapplication)getApplication()).c_cur_main_showgn.indexOf("4")>=0)
    			btn_listmainhl_d.setVisibility(View.VISIBLE);
    	}
    	
    	LinearLayout lay_listmainhl_foot_main = (LinearLayout)findViewById(R.id.lay_listmainhl_foot_main);
    	lay_listmainhl_foot_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
 				// The first footer tab brings Qpqjmain forward with empty type and value.
 				Intent mainIntent;
 		        mainIntent = new Intent(ListmainHL.this, Qpqjmain.class);
    			Bundle goBundle = new Bundle();
    			goBundle.putString("c_in_type", "");
    			goBundle.putString("c_in_value", "");
    			mainIntent.putExtras(goBundle);
 				mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            	startActivity(mainIntent);
            }
        });
        
    	LinearLayout lay_listmainhl_foot_hl = (LinearLayout)findViewById(R.id.lay_listmainhl_foot_hl);
    	img_listmainhl_foot_hl = (ImageView)findViewById(R.id.img_listmainhl_foot_hl);
    	txt_listmainhl_foot_hl = (TextView)findViewById(R.id.txt_listmainhl_foot_hl);

    	// Starts this same activity with reorder-to-front, so a running instance receives
    	// onNewIntent with flag 1 and tag 1,2,3 and switches back to the all tab.
    	lay_listmainhl_foot_hl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
 				Intent mainIntent = new Intent(ListmainHL.this, ListmainHL.class);
    			Bundle goBundle = new Bundle();
    			goBundle.putString("c_in_type", "1");
    			goBundle.putString("c_in_tag", "1,2,3");
    			goBundle.putString("c_in_soutag", "");
    			goBundle.putString("c_in_xl", "");
    			goBundle.putInt("c_in_flag", 1);
    			mainIntent.putExtras(goBundle);
 				mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            	startActivity(mainIntent);
            }
        });
        
    	LinearLayout lay_listmainhl_foot_cy = (LinearLayout)findViewById(R.id.lay_listmainhl_foot_cy);
    	// The lay_listmainhl_foot_cy tab shows only when the function list is 0 or contains 6 and
    	// c_cur_cjcj_isdz is not 0.
    	if(((pubapplication)this.getApplication()).c_cur_main_showgn.equalsIgnoreCase("0") ||
    			((pubapplication)this.getApplication()).c_cur_main_showgn.indexOf("6")>= 0){
        	if(((pubapplication)this.getApplication()).c_cur_cjcj_isdz.equalsIgnoreCase("0")){
        		lay_listmainhl_foot_cy.setVisibility(View.GONE);
        	}else{
        		lay_listmainhl_foot_cy.setVisibility(View.VISIBLE);
        	}    		
    	}else{
    		lay_listmainhl_foot_cy.setVisibility(View.GONE);
    	}
    	img_listmainhl_foot_cy = (ImageView)findViewById(R.id.img_listmainhl_foot_cy);
    	txt_listmainhl_foot_cy = (TextView)findViewById(R.id.txt_listmainhl_foot_cy);
    	lay_listmainhl_foot_cy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
    			String tmpvalue = "";
            	// Builds a comma list of codes from c_wcj_sortmenu_tpsj, a |-separated list of
            	// name_code entries, by keeping the text after each underscore; |A_801|B_802 gives
            	// 801,802. An underscore at index 0, or none at all, leaves the list empty.
            	if(((pubapplication)ListmainHL.this.getApplication()).c_wcj_sortmenu_tpsj.indexOf("_")>0){
                	String[] tmp_cur_gnarr = ((pubapplication)ListmainHL.this.getApplication()).c_wcj_sortmenu_tpsj.split("\\|");
                	String tmp_cur_gnid = "";
                	for (int i=0;i<tmp_cur_gnarr.length;i++){
                		tmp_cur_gnid = tmp_cur_gnarr[i];
                		if(tmp_cur_gnid.length()>0){
                			if(tmpvalue.length()==0){
                				tmpvalue = tmp_cur_gnid.substring(tmp_cur_gnid.indexOf("_")+1);
                			}else{
                				tmpvalue = tmpvalue + "," + tmp_cur_gnid.substring(tmp_cur_gnid.indexOf("_")+1);
                			}
                		}
                	}
            	}
			
				// Opens ListmainQY with tag 8 and the collected codes as subcategory, brought
				// forward if already running.
				Intent mainIntent = new Intent(ListmainHL.this, ListmainQY.class);
    			Bundle goBundle = new Bundle();
    			goBundle.putString("c_in_type", "");
    			goBundle.putString("c_in_tag", "8");
    			goBundle.putString("c_in_soutag", "");
    			goBundle.putString("c_in_xl", tmpvalue);
    			goBundle.putString("c_in_yszt", "0");
    			goBundle.putInt("c_in_flag", 0);
    			mainIntent.putExtras(goBundle);
 				mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
 				startActivity(mainIntent);
            }
        });
    	
    	LinearLayout lay_listmainhl_foot_my = (LinearLayout)findViewById(R.id.lay_listmainhl_foot_my);
    	lay_listmainhl_foot_my.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Without a current user the login screen opens; otherwise the user screen is
            	// brought forward.
            	if(((pubapplication)ListmainHL.this.getApplication()).c_pub_cur_user.length()==0){
			        Intent mainIntent = new Intent();
			        mainIntent.setClass(ListmainHL.this, UserLogin.class);
			        startActivity(mainIntent); 
 				}else{
 					Intent mainIntent = new Intent(ListmainHL.this, UserMain.class);
 	 				mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
 	            	startActivity(mainIntent);
 				}
            }
        });

		mListView = (GridView)findViewById(R.id.lview_listmainhl);

		// Columns fit as many thumbnail widths as the application's stored display width allows,
		// and each column gives up 20 px for spacing. Example: a stored width of 1080 and a
		// thumbnail dimension of 340 give 3 columns of (1080 - 60) / 3 = 340 px.
		int tmp_numcolumns = ((pubapplication)getApplication()).c_pub_cur_displaymetrics / getResources().getDimensionPixelSize(R.dimen.photo_thum_136);
		mListView.setNumColumns(tmp_numcolumns);
		tmp_colwidth = (((pubapplication)getApplication()).c_pub_cur_displaymetrics - (tmp_numcolumns * 20))/tmp_numcolumns;	
		c_tmp_listparams = new RelativeLayout.LayoutParams(tmp_colwidth, ViewGroup.LayoutParams.WRAP_CONTENT); 		
		// 此后 tmp_colwidth 保存的是列数
		tmp_colwidth = tmp_numcolumns;
		
		// The adapter reads c_tmp_listparams and tmp_colwidth in getView, so both must be set
		// before the grid is bound.
		adapter = new CJAdapter(ListmainHL.this, mListView, ((pubapplication)getApplication()));
		mListView.setAdapter(adapter); 

		// onScrollStateChanged does nothing; paging and the header change both happen in onScroll.
		mListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) { 
				// Requests the next page when the last visible position equals the threshold, the
				// list has items, the end is not reached and this position has not triggered
				// before. Example: 20 rows loaded with rows 14 to 19 visible gives 14 + 6 = 20, so
				// page 2 is requested and the threshold becomes 40.
				if(firstVisibleItem + visibleItemCount > 0 && totalItemCount > 0 &&
					firstVisibleItem + visibleItemCount == m_cur_listitemcount && 
					!endOfAlbums && m_cur_listitem != (firstVisibleItem + visibleItemCount)){
					
					m_cur_listitem = firstVisibleItem + visibleItemCount;
					
					// refreshhlnextlistview hides the footer spinner again when the page arrives.
					rlay_listmainhl_footer.setVisibility(View.VISIBLE);
					m_cur_listitemcount += 20;
					coefficient = coefficient + 1;
					// Job 2 appends instead of replacing; the second argument 1 also shows the
					// loading overlay.
					load_Thread(2,1,c_cur_tmp_sort,"","",coefficient + "");
				}
				// Once the grid scrolls past its first row, the header picture is hidden, the sort
				// bar is placed below the top bar and the top bar gets a solid background; the
				// visibility check keeps this from repeating.
				if(firstVisibleItem > 0 && img_listmainhl_bgpic.getVisibility()==View.VISIBLE){
					img_listmainhl_bgpic.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lay_listmainhl_sort.getLayoutParams();
					params.addRule(RelativeLayout.BELOW, R.id.lay_listmainhl_top);
					lay_listmainhl_top.setBackgroundResource(R.drawable.btm_tmbj);
				}
			}
		});
    }



    // 选择当前类型
    private void readshowxl() {
        // Rebuilds the sub-menu state from the launch values: every sub-row and the generated menu
        // are hidden and footer and labels get defaults, then the first character of
        // c_afferent_xl, or c_afferent_tag when that is empty, picks the group. Each group branch
        // calls sortxlevent, which reloads, and the method ends by updating the yjzz icon.
        lay_listmainhl_sort_dl.setVisibility(View.VISIBLE);
        lay_listmainhl_sort_a.setVisibility(View.GONE);
        lay_listmainhl_sort_b.setVisibility(View.GONE);
        lay_listmainhl_sort_c.setVisibility(View.GONE);
        lay_listmainhl_sort_e.setVisibility(View.GONE);
        hlay_listmainhl_sort.setVisibility(View.GONE);
        // 底部图片、背景显示
        img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b_focus);
        txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.red_4));
        img_listmainhl_foot_cy.setImageResource(R.drawable.main_tab_e);
        txt_listmainhl_foot_cy.setTextColor(getResources().getColor(R.color.grey_4));
        txt_listmainhl_add.setText(getResources().getString(R.string.sylm_my));
        txt_listmainhl_title.setText(getResources().getString(R.string.nav_hlqj));
        // 局部列表需要显示
        if (c_afferent_xl.length() > 0) {
            // 底部图片、背景显示
            img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b_focus);
            txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.red_4));
            img_listmainhl_foot_cy.setImageResource(R.drawable.main_tab_e);
            txt_listmainhl_foot_cy.setTextColor(getResources().getColor(R.color.grey_4));
            txt_listmainhl_title.setText(R.string.nav_hlqj);
            // Only the first character picks the group: 37 opens group c and lights the button for
            // 37. A code with no matching button still shows the row, with every button reset by
            // sortxlevent.
            if (c_afferent_xl.substring(0, 1).equalsIgnoreCase("1")) {  // 呼啦
                txt_listmainhl_title.setText(R.string.dhlm_hl);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                lay_listmainhl_sort_a.setVisibility(View.VISIBLE);
                sortxlevent(1, c_cur_tmp_soukey, c_cur_tmp_soutag);
                if (c_afferent_xl.equalsIgnoreCase("11")) {
                    btn_listmainhl_a_a.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("12")) {
                    btn_listmainhl_a_b.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("13")) {
                    btn_listmainhl_a_c.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("14")) {
                    btn_listmainhl_a_d.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("15")) {
                    btn_listmainhl_a_e.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("16")) {
                    btn_listmainhl_a_f.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("17")) {
                    btn_listmainhl_a_g.setBackgroundResource(R.drawable.switch_line_effect);
                }
            } else if (c_afferent_xl.substring(0, 1).equalsIgnoreCase("2")) {
                txt_listmainhl_title.setText(R.string.dhlm_bb);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                lay_listmainhl_sort_b.setVisibility(View.VISIBLE);
                sortxlevent(2, c_cur_tmp_soukey, c_cur_tmp_soutag);
                if (c_afferent_xl.equalsIgnoreCase("21")) {
                    btn_listmainhl_b_a.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("22")) {
                    btn_listmainhl_b_b.setBackgroundResource(R.drawable.switch_line_effect);
                }
            } else if (c_afferent_xl.substring(0, 1).equalsIgnoreCase("3")) {
                txt_listmainhl_title.setText(R.string.dhlm_yqh);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                lay_listmainhl_sort_c.setVisibility(View.VISIBLE);
                sortxlevent(3, c_cur_tmp_soukey, c_cur_tmp_soutag);
                if (c_afferent_xl.equalsIgnoreCase("31")) {
                    btn_listmainhl_c_a.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("32")) {
                    btn_listmainhl_c_b.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("33")) {
                    btn_listmainhl_c_c.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("34")) {
                    btn_listmainhl_c_d.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("35")) {
                    btn_listmainhl_c_e.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("36")) {
                    btn_listmainhl_c_f.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("37")) {
                    btn_listmainhl_c_g.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("38")) {
                    btn_listmainhl_c_h.setBackgroundResource(R.drawable.switch_line_effect);
                }
            } else if (c_afferent_xl.substring(0, 1).equalsIgnoreCase("4")) {
                // Group 4 has no fixed sub-row; it uses the month-ordered holiday menu, and
                // neither footer tab is shown as selected.
                txt_listmainhl_title.setText(R.string.dhlm_hk);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                sortxlevent(4, c_cur_tmp_soukey, c_cur_tmp_soutag);
                // 底部图片、背景显示
                img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b);
                txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.grey_4));
                img_listmainhl_foot_cy.setImageResource(R.drawable.main_tab_e);
                txt_listmainhl_foot_cy.setTextColor(getResources().getColor(R.color.grey_4));
                getsortList(getmonthlist(c_hk_sortmenu));
                setsortGridView(c_pub_dm.density);
                hlay_listmainhl_sort.setVisibility(View.VISIBLE);
            } else if (c_afferent_xl.substring(0, 1).equalsIgnoreCase("6")) {   // 礼品
                txt_listmainhl_title.setText(R.string.dhlm_cy);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                hlay_listmainhl_sort.setVisibility(View.VISIBLE);
                sortxlevent(6, c_cur_tmp_soukey, c_cur_tmp_soutag);
                // 底部图片、背景显示
                img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b);
                txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.grey_4));
                img_listmainhl_foot_cy.setImageResource(R.drawable.main_tab_e_focus);
                txt_listmainhl_foot_cy.setTextColor(getResources().getColor(R.color.red_4));
                txt_listmainhl_foot_cy.setText(getResources().getString(R.string.nav_liping));
                txt_listmainhl_add.setText(getResources().getString(R.string.nav_mydz));
                if (((pubapplication) getApplication()).c_wcj_sortmenu_lpdz.indexOf("_") > 0) {
                    if (((pubapplication) getApplication()).c_cur_language == 2) {
                        getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_lpdz_en);
                    } else {
                        getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_lpdz);
                    }
                    setsortGridView(c_pub_dm.density);
                    hlay_listmainhl_sort.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Without a subcategory, c_afferent_tag picks the group and lights the row's return
            // button; a comma tag such as 1,2,3 matches no branch and the main row stays.
            img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b_focus);
            txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.red_4));
            img_listmainhl_foot_cy.setImageResource(R.drawable.main_tab_e);
            txt_listmainhl_foot_cy.setTextColor(getResources().getColor(R.color.grey_4));
            txt_listmainhl_title.setText(R.string.nav_hlqj);
            // 主列表显示
            if (c_afferent_tag.equalsIgnoreCase("1")) { // 呼啦
                txt_listmainhl_title.setText(R.string.dhlm_hl);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                lay_listmainhl_sort_a.setVisibility(View.VISIBLE);
                sortxlevent(1, c_cur_tmp_soukey, c_cur_tmp_soutag);
                btn_listmainhl_a_return.setBackgroundResource(R.drawable.switch_line_effect);
            } else if (c_afferent_tag.equalsIgnoreCase("2")) {
                txt_listmainhl_title.setText(R.string.dhlm_bb);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                lay_listmainhl_sort_b.setVisibility(View.VISIBLE);
                sortxlevent(2, c_cur_tmp_soukey, c_cur_tmp_soutag);
                btn_listmainhl_b_return.setBackgroundResource(R.drawable.switch_line_effect);
            } else if (c_afferent_tag.equalsIgnoreCase("3")) {
                txt_listmainhl_title.setText(R.string.dhlm_yqh);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                lay_listmainhl_sort_c.setVisibility(View.VISIBLE);
                sortxlevent(3, c_cur_tmp_soukey, c_cur_tmp_soutag);
                btn_listmainhl_c_return.setBackgroundResource(R.drawable.switch_line_effect);
            } else if (c_afferent_tag.equalsIgnoreCase("4")) {
                txt_listmainhl_title.setText(R.string.dhlm_hk);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                sortxlevent(4, c_cur_tmp_soukey, c_cur_tmp_soutag);
                // 底部图片、背景显示
                img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b);
                txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.grey_4));
                img_listmainhl_foot_cy.setImageResource(R.drawable.main_tab_e);
                txt_listmainhl_foot_cy.setTextColor(getResources().getColor(R.color.grey_4));
                getsortList(getmonthlist(c_hk_sortmenu));
                setsortGridView(c_pub_dm.density);
                hlay_listmainhl_sort.setVisibility(View.VISIBLE);
            } else if (c_afferent_tag.equalsIgnoreCase("5")) {
                txt_listmainhl_title.setText(R.string.dhlm_xc);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                lay_listmainhl_sort_e.setVisibility(View.VISIBLE);
                sortxlevent(5, c_cur_tmp_soukey, c_cur_tmp_soutag);
                btn_listmainhl_e_all.setBackgroundResource(R.drawable.switch_line_effect);
                // 底部图片、背景显示
                img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b);
                txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.grey_4));
                img_listmainhl_foot_cy.setImageResource(R.drawable.main_tab_e);
                txt_listmainhl_foot_cy.setTextColor(getResources().getColor(R.color.grey_4));
            } else if (c_afferent_tag.equalsIgnoreCase("6")) { // 礼品
                txt_listmainhl_title.setText(R.string.dhlm_cy);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                hlay_listmainhl_sort.setVisibility(View.VISIBLE);
                sortxlevent(6, c_cur_tmp_soukey, c_cur_tmp_soutag);
                // 底部图片、背景显示
                img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b);
                txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.grey_4));
                txt_listmainhl_add.setText(getResources().getString(R.string.nav_mydz));
                if (((pubapplication) getApplication()).c_wcj_sortmenu_lpdz.indexOf("_") > 0) {
                    if (((pubapplication) getApplication()).c_cur_language == 2) {
                        getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_lpdz_en);
                    } else {
                        getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_lpdz);
                    }
                    setsortGridView(c_pub_dm.density);
                    hlay_listmainhl_sort.setVisibility(View.VISIBLE);
                }
            }
        }

        // 按当前类型显示或隐藏图标
        readyjzzshow();
    }

    // 某个分类的事件
    private void sortwhereevent() {
        // Order matters: every tab background is reset, the search filters cleared, page 1 of the
        // current sort requested and the grid moved to the top; callers light their own tab after
        // this returns.
        btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line);
        c_cur_tmp_soutag = "";
        c_cur_tmp_soukey = "";
        load_Thread(1, 1, c_cur_tmp_sort, "", "", "1");
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);        // 跳到列表顶部
        // 按当前类型显示或隐藏图标
        readyjzzshow();
    }

    // 选择某个标签事件
    private void sortxlevent(int xltext, String c_cur_xlcx_wherexl, String c_cur_xlcx_wherezl) {
        // Resets the sub-row backgrounds of the given group; groups 4 and 6 have no buttons and
        // match no case. The second argument becomes the search key and the third the search tag,
        // then page 1 is requested and the grid returns to the top.
        switch (xltext) {
            case 1: // 呼啦
                btn_listmainhl_a_return.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a_a.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a_b.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a_c.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a_d.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a_e.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a_f.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a_g.setBackgroundResource(R.drawable.switch_line);
                break;
            case 2:
                btn_listmainhl_b_return.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_b_a.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_b_b.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_b_c.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_b_d.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_b_e.setBackgroundResource(R.drawable.switch_line);
                break;
            case 3:
                btn_listmainhl_c_return.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_a.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_b.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_c.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_d.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_e.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_f.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_g.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_h.setBackgroundResource(R.drawable.switch_line);
                break;
            case 5:
                btn_listmainhl_e_all.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_e_a.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_e_b.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_e_c.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_e_d.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_e_e.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_e_f.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_e_g.setBackgroundResource(R.drawable.switch_line);
                break;
        }
        c_cur_tmp_soutag = c_cur_xlcx_wherezl;
        c_cur_tmp_soukey = c_cur_xlcx_wherexl;
        load_Thread(1, 1, c_cur_tmp_sort, "", "", "1");
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);        // 跳到列表顶部
        // 按当前类型显示或隐藏图标
        readyjzzshow();
    }

    // 搜索查询事件
    private void soutagevent(String c_cur_xlcx_wherexl, String c_cur_xlcx_wherezl, String isfive) {
        // 第三个参数为空时才更新搜索标签
        if (isfive.length() == 0) {
            // The tag is replaced only when the third argument is empty, as both shown callers
            // pass it; the reload then uses whatever key and tag are current.
            c_cur_tmp_soutag = c_cur_xlcx_wherezl;
        }
        load_Thread(1, 1, c_cur_tmp_sort, "", "", "1");     // 刷新列表
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);                    // 跳到列表顶部
        // 按当前类型显示或隐藏图标
        readyjzzshow();
    }

    // 按当前类型显示或隐藏图标
    private void readyjzzshow() {
        // The icon shows for sort 1 or 2, or subcategory 32, 33 or 37, when the application flag
        // string contains the matching ,N, entry after index 0. For 0,1,2, the text ,1, is found
        // at 1 and ,2, at 3, so the icon shows for sorts 1 and 2.
        if (c_cur_tmp_sort.equalsIgnoreCase("1") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",1,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else if (c_cur_tmp_sort.equalsIgnoreCase("2") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",2,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else if (c_cur_tmp_xl.equalsIgnoreCase("32") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",3,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else if (c_cur_tmp_xl.equalsIgnoreCase("33") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",4,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else if (c_cur_tmp_xl.equalsIgnoreCase("37") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",6,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else {
            img_listmainhl_yjzz.setVisibility(View.GONE);
        }
    }



    List<String> m_loc_list_sorttxt = new ArrayList<>();
    GridViewsortAdapter grid_adapter;
    GridViewtwolbAdapter twolb_adapter = null;
    /**
     * Built on the main thread with the activity, so every case runs on the UI thread. Codes 1 and
     * 2 carry page text from load_Thread, 93 and 94 read the lookup result from application
     * fields, and 99 hides the overlay after its delay.
     */
    private Handler load_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    refreshhllistview(msg.getData().getString("msg_a"));
                    break;
                case 2:
                    refreshhlnextlistview(msg.getData().getString("msg_a"));
                    break;
                case 93:
                    yjschbdatatoxml(((pubapplication) getApplication()).c_cur_tmp_yjschbxml);
                    break;
                case 94:
                    webhlqjiddatatoxml(((pubapplication) getApplication()).c_cur_tmp_yjscqjxml, 3);
                    break;
                case 99:
                    closeloadshowpar(false);
                    break;
                default:
                    break;
            }
        }
    };
    // 贺卡节日菜单：每项前两位是月份，getmonthlist 把当月的节日排到最前
    private String c_hk_sortmenu = "|01元旦_元旦|02春节_春节|02情人节_情人节|02元宵_元宵|03妇女节_妇女节|04清明_清明|05劳动节_劳动节|05母亲节_母亲节|06父亲节_父亲节|06端午_端午|08七夕_七夕|09教师节_教师节|09中秋_中秋|10国庆_国庆|10重阳_重阳|11感恩节_感恩节|12圣诞_圣诞";
    /**
     * Second-level tags for subcategories 37 and 43 in label_code form; the first entry of each
     * clears the tag when clicked.
     */
    String c_tmp_qj37 = "全部_37|周岁_37|十岁_37|成人礼_37|三十_37|四十_37|五十_37|六十_37|七十_37|八十_37|九十_37";
    String c_tmp_qj43 = "全部_43|宝宝_43|朋友_43|爱人_43|闺蜜_43|同事_43|父母_43|长辈_43|老师_43";
    /**
     * Fixed entries placed before and after the rotated holiday list by getmonthlist; the left
     * part ends with | so the joined string stays separated.
     */
    private String c_hk_sortmenuleft="全部_0|生日_43|";
    private String c_hk_sortmenuright="|周年_48|友情_47|其它_41";

    /**
     * 获取当前月份，且月份放前面
     */
    private String getmonthlist(String list)
    {
        // Rotates the list so the current month's entries come first, then strips the month
        // digits. For May, the text before the first |05 is cut off and appended at the end and
        // that |05 is dropped; afterwards every |01 to |12 becomes |. A month with no entry, such
        // as 07, keeps the original order.
        int c_pub_cur_month = Calendar.getInstance().get(Calendar.MONTH)+1;
        String m_cur_sort = c_pub_cur_month + "";
        if (c_pub_cur_month<10)
        {
            m_cur_sort = "0"+c_pub_cur_month;
        }
        if (list.indexOf("|"+m_cur_sort)>=0)
        {
            String o = list.substring(0,list.indexOf("|"+m_cur_sort));
            String n = list.substring(list.indexOf("|"+m_cur_sort)+3)+o;
            list = n;
        }
        list = list.replace("|01","|");
        list = list.replace("|02","|");
        list = list.replace("|03","|");
        list = list.replace("|04","|");
        list = list.replace("|05","|");
        list = list.replace("|06","|");
        list = list.replace("|07","|");
        list = list.replace("|08","|");
        list = list.replace("|09","|");
        list = list.replace("|10","|");
        list = list.replace("|11","|");
        list = list.replace("|12","|");
        return c_hk_sortmenuleft + list + c_hk_sortmenuright;
    }
    /**
     * 根据string的list字符串获取数组List
     */
    private List<String> getsortList(String list)
    {
        // Rebuilds m_loc_list_sorttxt as a new list. The sort adapter keeps the list object it was
        // built with, which is why setsortGridView creates a new adapter after each call. Empty
        // pieces from leading or doubled separators are skipped.
        m_loc_list_sorttxt.clear();
        m_loc_list_sorttxt = null;
        m_loc_list_sorttxt = new ArrayList<>();
        String[] mArray = list.split("\\|");
        for(int i=0;i<mArray.length;i++)
        {
            if (mArray[i].length()>0)
            {
                m_loc_list_sorttxt.add(mArray[i]);
            }
        }
        return m_loc_list_sorttxt;
    }
    /**
     * 设置menu的GridView宽度
     */
    private void setsortGridView(float a)
    {
        // Item width in dp: 60 for up to six entries; 40 for more, when the holder is also
        // switched to left gravity. Widths are dp times density plus an 80 px tail. Example: eight
        // entries at density 3 give 120 px items in a grid 40 × 8 × 3 + 80 = 1040 px wide.
        int grid_float_width = 40;
        if (m_loc_list_sorttxt.size()<=6)
        {
            grid_float_width = 60; // 菜单较少就改大点
        }else
        {   // 菜单较多就居左
            FrameLayout.LayoutParams layout_linper = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layout_linper.gravity = Gravity.LEFT;
            LinearLayout lay_grid = (LinearLayout) findViewById(R.id.lay_listmainhl_grid);
            lay_grid.setLayoutParams(layout_linper);
        }
        int grid_width = (int)(grid_float_width * a); // item宽度
        int grid_columnnum = m_loc_list_sorttxt.size(); // 列数
        int grid_pclen = 80; // 整体GridView补上最右边留白的长度到俩格
        int totalWidth = (int)(grid_float_width * grid_columnnum * a) + grid_pclen;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gview_listmainhl_sort.setLayoutParams(params); // 设置GridView宽度
        gview_listmainhl_sort.setColumnWidth(grid_width); // 每个item宽度
        gview_listmainhl_sort.setHorizontalSpacing(1); // item间的宽度
        gview_listmainhl_sort.setStretchMode(GridView.NO_STRETCH);
        gview_listmainhl_sort.setNumColumns(grid_columnnum); // 列数
        // 把内容充填GridView
        grid_adapter = new GridViewsortAdapter(this, m_loc_list_sorttxt);
        gview_listmainhl_sort.setAdapter(grid_adapter);
    }
    /**
     * 根据string的list字符串获取数组List
     */
    private List<String> gettwolbList(String list)
    {
        // Replaces the list and shows the strip, then either builds the grid the first time or
        // hands the existing adapter the new list. The selection and scroll resets are posted so
        // they run after the grid has laid out the new items.
        m_loc_list_twolb.clear();
        m_loc_list_twolb = null;
        m_loc_list_twolb = new ArrayList<>();
        String[] mArray = list.split("\\|");
        for(int i=0;i<mArray.length;i++)
        {
            if (mArray[i].length()>0)
            {
                m_loc_list_twolb.add(mArray[i]);
            }
        }
        // 显示hlay_listmainhl_twolb
        hlay_listmainhl_twolb.setVisibility(View.VISIBLE);
        // 更新内容并展示图片
        if (twolb_adapter==null)
        {
            settwolbGridView(c_pub_dm.density);
        }else
        {   // 每次都显示第一个
            twolb_adapter.setPaths(m_loc_list_twolb);
            twolb_adapter.notifyDataSetChanged();
            gview_listmainhl_twolb.post(new  Runnable() {
                public void run() {
                    gview_listmainhl_twolb.setSelection(0);
                }
            });
            hlay_listmainhl_twolb.post(new  Runnable() {
                public void run() {
                    hlay_listmainhl_twolb.scrollTo(0,0);
                }
            });
        }
        return m_loc_list_twolb;
    }
    /**
     * 设置menu2的GridView宽度
     */
    private void settwolbGridView(float a)
    {
        // 设置LinearLayout的布局，总是居左
        FrameLayout.LayoutParams layout_linper = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layout_linper.gravity = Gravity.LEFT;
        LinearLayout lay_grid = (LinearLayout) findViewById(R.id.lay_listmainhl_twolb);
        lay_grid.setLayoutParams(layout_linper);

        // The width is fixed at 34 columns of 40 dp plus 100 px whatever the number of entries, so
        // the strip scrolls inside its HorizontalScrollView. At density 2 that is 80 px items in a
        // 2820 px grid.
        int grid_float_width = 40;
        int grid_width = (int)(grid_float_width * a); // item宽度
        int grid_columnnum = 34; // 列数
        int grid_pclen = 100; // 整体GridView补上最右边留白的长度到俩格
        int totalWidth = (int)(grid_float_width * grid_columnnum * a) + grid_pclen;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                totalWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gview_listmainhl_twolb.setLayoutParams(params); // 设置GridView宽度
        gview_listmainhl_twolb.setColumnWidth(grid_width); // 每个item宽度
        gview_listmainhl_twolb.setHorizontalSpacing(1); // item间的宽度
        gview_listmainhl_twolb.setStretchMode(GridView.NO_STRETCH);
        gview_listmainhl_twolb.setNumColumns(grid_columnnum); // 列数
        // 把内容充填GridView
        twolb_adapter = new GridViewtwolbAdapter(this, m_loc_list_twolb);
        gview_listmainhl_twolb.setAdapter(twolb_adapter);
    }

    /**
     * 列表刷新
     */
    private void refreshhllistview(String data)
    {
        // A full refresh empties the adapter and resets paging to page 1 with a threshold of 20
        // before parsing.
        flay_listmainhl_nodata.setVisibility(View.GONE);
        adapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        // For sort 6 with no subcategory, a fixed first row with id 0 is inserted. Its page
        // address sits in the slots the tap handler reads for sort 6 at position 0, which opens it
        // through callopenwebtwo instead of the editor.
        if (c_cur_tmp_sort.equalsIgnoreCase("6")) {
            if (c_cur_tmp_xl.length()==0) {
                String m_baseurl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (m_baseurl.length() == 0) {
                    m_baseurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                // The base address falls back to c_pub_webdomain_m when the current web address is
                // empty.
                String o_vurl = m_baseurl + "/moban/dzsm/tpcysm.php?c_sort=5&c_app=a" + getResources().getString(R.string.name_lm);
                o_vurl = o_vurl + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                adapter.addHLListView(16,"0","","","","","",
                        getResources().getString(R.string.nav_zpcy),
                        ((pubapplication) getApplication()).alioss_endpoint+"/webimg/2017/dzweb/tpcysm/images/carousel1.jpg",
                        "12","","","","0",
                        o_vurl,o_vurl,"","","",0,0);
            }
        }
        // A false result (null data, a non-200 code, an XML count of 0 or a parse error) shows the
        // no-data view. The end flag is then copied from the application field the parser set.
        boolean b = webhlqjdatatoxml(data,"20",adapter);
        if (!b)
        {
            flay_listmainhl_nodata.setVisibility(View.VISIBLE);
        }
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged(); // 更新
        rlay_listmainhl_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        // Message 99 runs closeloadshowpar(false) after this handler returns, which hides the
        // overlay once more one second later.
        Message msg = new Message();
        msg.what = 99;
        load_handler.sendMessage(msg);
    }
    /**
     * 下一页列表刷新
     */
    private void refreshhlnextlistview(String data)
    {
        // Next-page results are appended; a failed parse adds nothing, and endOfAlbums takes
        // whatever the application flag holds.
        webhlqjdatatoxml(data,"20",adapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged(); // 更新
        rlay_listmainhl_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

    /**
     * Parses one page and appends each item to the given adapter. JSON is recognised by a leading
     * { and a code key; anything else is parsed as XML. Returns false on null input, a non-200
     * code, a zero XML count or a parse failure, and sets the application's c_pub_tmp_boolean to
     * true when the page did not hold exactly 20 items.
     */
    private boolean webhlqjdatatoxml(String data,String c_cur_tmp_limitpage,CJAdapter adapter)
    {
        if (data == null)
        {
            return false;
        }
        boolean rtn;
        if (data.startsWith("{") && data.indexOf("\"code\":")>0)
        {   // 接口返回的json
            // JSON starts as success, so a 200 response with an empty data array returns true and
            // the no-data view stays hidden.
            rtn = true;
            try
            {
                JSONObject jsonObject = new JSONObject(data);
                int m_code = jsonObject.getInt("code");
                if (m_code!=200)
                {
                    return false;
                }
                JSONArray m_List = jsonObject.getJSONArray("data");

                for (int i = 0; i < m_List.length(); i++) {
                    JSONObject name_id = m_List.getJSONObject(i);
                    String m_id = name_id.getString("c_id");
                    String m_sort = name_id.getString("c_sort");
                    String m_xl = name_id.getString("c_xl");
                    String m_type = name_id.getString("c_type");
                    String m_sceneid = name_id.getString("c_sceneid");
                    String m_sceneurl = name_id.getString("c_sceneurl");
                    String m_title = name_id.getString("c_title");
                    String m_pic = name_id.getString("c_pic");
                    String m_bpic = name_id.getString("c_bpic");
                    String m_price = name_id.getString("c_price");
                    String m_dzcount = name_id.getString("c_dzcount");
                    String m_formset = name_id.getString("c_formset");
                    String m_addset = name_id.getString("c_addset");
                    String m_xcsset = name_id.getString("c_xcsset");
                    String m_smurl = name_id.getString("c_smurl");
                    String m_dzurl = name_id.getString("c_dzurl");
                    String m_isglid = name_id.getString("c_isglid");
                    String m_ptnum = name_id.getString("c_ptnum");
                    String m_cynum = name_id.getString("c_cynum");
                    name_id.getString("c_tag");
                    String m_tmppw = name_id.getString("c_pagew");
                    // Page size defaults to 320 by 486 when the application's isNum rejects the
                    // value; getView later compares the height with 486 to label long pages.
                    int m_pagew = 320;
                    if (((pubapplication) getApplication()).isNum(m_tmppw))
                    {
                        m_pagew = Integer.valueOf(m_tmppw);
                    }
                    String m_tmpph = name_id.getString("c_pageh");
                    int m_pageh = 486;
                    if (((pubapplication) getApplication()).isNum(m_tmpph))
                    {
                        m_pageh = Integer.valueOf(m_tmpph);
                    }
                    // The server sends 0 for absent values; these fields are turned into empty
                    // strings before use.
                    if (m_sceneid.equalsIgnoreCase("0")) {
                        m_sceneid = "";
                    }
                    if (m_sceneurl.equalsIgnoreCase("0")) {
                        m_sceneurl = "";
                    }
                    // A scene address that is not already absolute gets a domain prefix by type: 5
                    // and 6 use c_cur_wbyzs_domain, 1 and 3 use c_cur_wcjzs_domain, any other type
                    // c_cur_mbzs_domain, each followed by /v/.
                    if (m_sceneurl.toLowerCase().startsWith("http://") ||
                            m_sceneurl.toLowerCase().startsWith("https://")) {
                    }else
                    {
                        if (m_type.equalsIgnoreCase("1")||m_type.equalsIgnoreCase("3")
                                ||m_type.equalsIgnoreCase("5")||m_type.equalsIgnoreCase("6")) {
                            if (m_type.equalsIgnoreCase("5")||m_type.equalsIgnoreCase("6")) {
                                m_sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain +"/v/"+ m_sceneurl;
                            }else
                            {
                                m_sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain +"/v/"+ m_sceneurl;
                            }
                        }else
                        {
                            m_sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain +"/v/"+ m_sceneurl;
                        }
                    }
                    if (m_pic.equalsIgnoreCase("0")) {
                        m_pic = "";
                    }
                    if (m_bpic.equalsIgnoreCase("0")) {
                        m_bpic = "";
                    }
                    if (m_title.equalsIgnoreCase("0")) {
                        m_title = "";
                    }
                    if (m_formset.equalsIgnoreCase("0")) {
                        m_formset = "";
                    }
                    if (m_smurl.equalsIgnoreCase("0")) {
                        m_smurl = "";
                    }
                    if (m_dzurl.equalsIgnoreCase("0")) {
                        m_dzurl = "";
                    }
                    if (m_isglid.equalsIgnoreCase("0")) {
                        m_isglid = "";
                    }
                    // The large picture is kept only if it is longer than one character and the
                    // item is sort 1 or 2 or one of the four listed subcategories. Otherwise the
                    // small picture is used, with a crop parameter appended unless it already
                    // carries a processing query.
                    if (m_bpic.length()>1 && (m_sort.equalsIgnoreCase("1")||m_sort.equalsIgnoreCase("2")
                            ||m_xl.equalsIgnoreCase("815")||m_xl.equalsIgnoreCase("834")
                            ||m_xl.equalsIgnoreCase("835")||m_xl.equalsIgnoreCase("870"))) {
                    } else {
                        if (m_pic.indexOf("?x-oss-process=")>0) {
                        }else
                        {
                            m_pic = m_pic+"?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
                        }
                        m_bpic = m_pic;
                    }
                    // Fields go into adapter slots by position: type to lb, sort to isfs,
                    // subcategory to edate, scene id to wxid, scene address to http, chosen
                    // picture to pic, formset to remark, addset to sdate, xcsset to yyjf, smurl to
                    // usersex, dzurl to pic6, cynum to pic9, and page width and height to the two
                    // ints. The tap handler in getView reads them back in this order.
                    adapter.addHLListView(16,m_id,m_type,m_sort,m_xl,m_sceneid,m_sceneurl,m_title,
                            m_bpic,m_price,m_dzcount,m_formset,m_addset,m_xcsset,m_smurl,m_dzurl,
                            m_isglid,m_ptnum,m_cynum,m_pagew,m_pageh);
                }
                //判断是否到最后了
                try
                {
                    // A page of exactly 20 items leaves the end flag false; 7 items set it true.
                    if (!c_cur_tmp_limitpage.equalsIgnoreCase(m_List.length()+""))
                    {
                        ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
                    } else
                    {
                        ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
                    }
                } catch (Exception e)
                {
                }
            } catch (Exception e)
            {
                // Any JSON error returns false without touching the end flag, so it keeps its
                // earlier value.
                rtn = false;
            }
        } else
        {   // 接口返回的xml
            String date_count = "0";
            boolean isok = true;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                String xml = data;
                Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes()));
                Element element = doc.getDocumentElement();
                //先获得数据条数
                date_count = element.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
                if (!date_count.equalsIgnoreCase("0")) {
                    NodeList items = element.getElementsByTagName("lists");
                    if (items.getLength() > 0) {
                        for (int j = 0; j < items.getLength(); j++) {
                            Element personElement = (Element) items.item(j);

                            String m_id = personElement.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                            String m_sort = personElement.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                            String m_xl = personElement.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
                            String m_type = personElement.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                            String m_sceneid = personElement.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
                            String m_sceneurl = personElement.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
                            String m_title = personElement.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                            String m_pic = personElement.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                            String m_bpic = personElement.getElementsByTagName("c_bpic").item(0).getFirstChild().getNodeValue();
                            String m_price = personElement.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
                            String m_dzcount = personElement.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
                            String m_formset = personElement.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
                            String m_addset = personElement.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
                            String m_xcsset = personElement.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
                            String m_smurl = personElement.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
                            String m_dzurl = personElement.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
                            String m_isglid = personElement.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
                            String m_ptnum = personElement.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
                            String m_cynum = personElement.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
                            String m_tmppw = personElement.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
                            int m_pagew = 320;
                            if (((pubapplication) getApplication()).isNum(m_tmppw))
                            {
                                m_pagew = Integer.valueOf(m_tmppw);
                            }
                            String m_tmpph = personElement.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
                            int m_pageh = 486;
                            if (((pubapplication) getApplication()).isNum(m_tmpph))
                            {
                                m_pageh = Integer.valueOf(m_tmpph);
                            }
                            if (m_sceneid.equalsIgnoreCase("0")) {
                                m_sceneid = "";
                            }
                            if (m_sceneurl.equalsIgnoreCase("0")) {
                                m_sceneurl = "";
                            }
                            if (m_sceneurl.toLowerCase().startsWith("http://") ||
                                    m_sceneurl.toLowerCase().startsWith("https://")) {
                            }else
                            {
                                if (m_type.equalsIgnoreCase("1")||m_type.equalsIgnoreCase("3")
                                ||m_type.equalsIgnoreCase("5")||m_type.equalsIgnoreCase("6")) {
                                    if (m_type.equalsIgnoreCase("5")||m_type.equalsIgnoreCase("6")) {
                                        m_sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain +"/v/"+ m_sceneurl;
                                    }else
                                    {
                                        m_sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain +"/v/"+ m_sceneurl;
                                    }
                                }else
                                {
                                    m_sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain +"/v/"+ m_sceneurl;
                                }
                            }
                            if (m_pic.equalsIgnoreCase("0")) {
                                m_pic = "";
                            }
                            if (m_bpic.equalsIgnoreCase("0")) {
                                m_bpic = "";
                            }
                            if (m_title.equalsIgnoreCase("0")) {
                                m_title = "";
                            }
                            if (m_formset.equalsIgnoreCase("0")) {
                                m_formset = "";
                            }
                            if (m_smurl.equalsIgnoreCase("0")) {
                                m_smurl = "";
                            }
                            if (m_dzurl.equalsIgnoreCase("0")) {
                                m_dzurl = "";
                            }
                            if (m_isglid.equalsIgnoreCase("0")) {
                                m_isglid = "";
                            }
                            if (m_bpic.length()>1 && (m_sort.equalsIgnoreCase("1")||m_sort.equalsIgnoreCase("2")
                            ||m_xl.equalsIgnoreCase("815")||m_xl.equalsIgnoreCase("834")
                            ||m_xl.equalsIgnoreCase("835")||m_xl.equalsIgnoreCase("870"))) {
                            } else {
                                if (m_pic.indexOf("?x-oss-process=")>0) {
                                }else
                                {
                                    m_pic = m_pic+"?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
                                }
                                m_bpic = m_pic;
                            }
                            adapter.addHLListView(16,m_id,m_type,m_sort,m_xl,m_sceneid,m_sceneurl,m_title,
                                    m_bpic,m_price,m_dzcount,m_formset,m_addset,m_xcsset,m_smurl,m_dzurl,
                                    m_isglid,m_ptnum,m_cynum,m_pagew,m_pageh);
                        }
                    }
                } else {
                    isok = false;
                }
            } catch (Exception e) {
                return false;
            }
            //判断是否到最后了
            try
            {
                // The XML branch compares the reported date_count text, not the number of parsed
                // lists elements, with 20.
                if (!c_cur_tmp_limitpage.equalsIgnoreCase(date_count))
                {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
                } else
                {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
                }
            } catch (Exception e)
            {
            }
            rtn = isok;
        }
        return rtn;
    }



    /**
     * Cleared at the start of each load; the worker thread declares a local of the same name, so
     * results travel only in the message bundle.
     */
    private String cur_tmp_returnxml = "";

    /**
     * Opens the editor screen for a grid item in edit mode 2 after a network check; the tap
     * handler in CJAdapter supplies the stored slots in this argument order.
     */
    private void openwebeditmain(String tmp_url,String tmp_hlid,String tmp_type,String tmp_sort,String tmp_cjid,String tmp_title,String tmp_pic,String tmp_price,
            String tmp_form,String tmp_add,String tmp_xl,String tmp_xcs,String tmp_smurl,String tmp_dzurl,String tmp_cynum){
        if (((pubapplication) getApplication()).isNetworkAvailable()==true) {
            Intent intent = new Intent();
            intent.setClass(this, webeditshow.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", tmp_url);
            bundle.putString("c_go_hlid", tmp_hlid);
            bundle.putString("c_go_type", tmp_type);
            bundle.putString("c_go_sort", tmp_sort);
            bundle.putString("c_go_xl", tmp_xl);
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
        else{
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Starts a background load. tmp_lb picks the job: 1 replaces the list, 2 appends a page, 92
     * fetches an item to open. tmp_showjzd 1 shows the overlay; tmp_xl and tmp_tag are used only
     * by job 92, while jobs 1 and 2 read the subcategory, key and tag fields when the thread runs.
     * Without a network a toast shows and nothing starts.
     */
    private void load_Thread(final int tmp_lb,int tmp_showjzd,final String tmp_sort,final String tmp_xl,final String tmp_tag,final String tmp_page){

        if (((pubapplication) getApplication()).isNetworkAvailable()==true) {
            cur_tmp_returnxml = "";
            if (tmp_showjzd == 1) {
                closeloadshowpar(true);
            }
            // Only a full refresh clears the end flag; an append keeps it, so paging stays stopped
            // until the next refresh.
            if (tmp_lb==1){
                endOfAlbums = false;
            }

            // The runnable captures the final parameters but reads the filter fields at run time,
            // so a change made before it starts goes out with this request.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker prepares its own Looper and quits it before Looper.loop(), so
                    // the loop returns and the thread exits after the message is sent.
                    Looper.prepare();
                    String cur_tmp_returnxml = "";
                    Message msg = new Message();
                    Bundle bundle = new Bundle();

                    switch (tmp_lb) {
                        case 1:
                        case 2:
                            // The job number becomes the message code, so load_handler routes 1 to
                            // refreshhllistview and 2 to refreshhlnextlistview.
                            msg.what = tmp_lb;
                            String temp_nosearchclass = c_cur_tmp_xl;
                            // Language parameter: 1 when the app language is 1, 2 for every other
                            // value.
                            String mytemplanguage="2";
                            if (((pubapplication)getApplication()).c_cur_language!=1) {
                                mytemplanguage="2";
                            }else{
                                mytemplanguage="1";
                            }
                        // The application caches only the unfiltered first page of each sort: a
                        // full refresh with no subcategory, key or tag. Paging and filtered loads
                        // always go to the server.
                        if (tmp_lb==1&&c_cur_tmp_xl.length()==0&&c_cur_tmp_soukey.length()==0&&c_cur_tmp_soutag.length()==0){

                                String myshuchustr_inner="";

                                if (tmp_sort.equalsIgnoreCase("1")==true) {
                                    myshuchustr_inner = ((pubapplication) getApplication()).c_cur_tmp_webhlqjxml;
                                } else if (tmp_sort.equalsIgnoreCase("2")==true) {
                                    if (temp_nosearchclass.equalsIgnoreCase("21")==true){
                                        temp_nosearchclass="21,51";
                                    }
                                    myshuchustr_inner = ((pubapplication) getApplication()).c_cur_tmp_webbbxcxml;
                                } else if (tmp_sort.equalsIgnoreCase("3")==true) {
                                    myshuchustr_inner = ((pubapplication) getApplication()).c_cur_tmp_webyqhxml;
                                } else if (tmp_sort.equalsIgnoreCase("4")==true) {
                                    myshuchustr_inner = ((pubapplication) getApplication()).c_cur_tmp_webhkxml;
                                } else if (tmp_sort.equalsIgnoreCase("5")==true) {
                                    myshuchustr_inner = ((pubapplication) getApplication()).c_cur_tmp_webxcxml;
                                } else if (tmp_sort.equalsIgnoreCase("6")==true) {
                                    myshuchustr_inner = ((pubapplication) getApplication()).c_cur_tmp_webcydzxml;
                                } else {
                                    myshuchustr_inner = ((pubapplication) getApplication()).c_cur_tmp_webhlallxml;
                                }

                                // An empty cache slot means not yet fetched: the request is made,
                                // retried once if it returns nothing, and the result stored under
                                // this sort even when still empty.
                                if (myshuchustr_inner.length()==0) {

                                    // Positions used here: sort in the fourth argument,
                                    // subcategory in the sixth, key and tag in the eighth and
                                    // ninth, language in the tenth, page size 20 in the
                                    // seventeenth and the page number in the eighteenth.
                                    cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                            ((pubapplication) getApplication()).c_pub_cur_user,
                                            "",
                                        tmp_sort,
                                        "0",
                                        temp_nosearchclass,
                                        "",
                                          c_cur_tmp_soukey,
                                            c_cur_tmp_soutag,
                                        mytemplanguage,
                                        "",
                                        "",
                                        "0",
                                        "",
                                        "",
                                        "",
                                        "20",
                                        tmp_page,
                                        "1");
                                    if (cur_tmp_returnxml.length() < 1) {
                                        cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                                ((pubapplication) getApplication()).c_pub_cur_user,
                                                "",
                                            tmp_sort,
                                            "0",
                                            temp_nosearchclass,
                                            "",
                                                c_cur_tmp_soukey,
                                                c_cur_tmp_soutag,
                                            mytemplanguage,
                                            "",
                                            "",
                                            "0",
                                            "",
                                            "",
                                            "",
                                            "20",
                                            tmp_page,
                                            "1");
                                    }
                                    // The slot written matches the one read above, so a pull
                                    // refresh that empties it sends the next load to the server.
                                    if (tmp_sort.equalsIgnoreCase("1")==true) {
                                        ((pubapplication) getApplication()).c_cur_tmp_webhlqjxml=cur_tmp_returnxml;
                                    } else if (tmp_sort.equalsIgnoreCase("2")==true) {
                                        ((pubapplication) getApplication()).c_cur_tmp_webbbxcxml=cur_tmp_returnxml;
                                    } else if (tmp_sort.equalsIgnoreCase("3")==true) {
                                        ((pubapplication) getApplication()).c_cur_tmp_webyqhxml=cur_tmp_returnxml;
                                    } else if (tmp_sort.equalsIgnoreCase("4")==true) {
                                        ((pubapplication) getApplication()).c_cur_tmp_webhkxml=cur_tmp_returnxml;
                                    } else if (tmp_sort.equalsIgnoreCase("5")==true) {
                                        ((pubapplication) getApplication()).c_cur_tmp_webxcxml=cur_tmp_returnxml;
                                    } else if (tmp_sort.equalsIgnoreCase("6")==true) {
                                        ((pubapplication) getApplication()).c_cur_tmp_webcydzxml=cur_tmp_returnxml ;
                                    } else {
                                        ((pubapplication) getApplication()).c_cur_tmp_webhlallxml=cur_tmp_returnxml ;
                                    }

                                }else{
                                    // A cached page is reused as it is, with no request.
                                    cur_tmp_returnxml=myshuchustr_inner;
                                }

                            }else{
                                // On the uncached path subcategory 21 is widened to 21,51 before
                                // the request.
                                if (temp_nosearchclass.equalsIgnoreCase("21")==true){
                                    temp_nosearchclass="21,51";
                                }
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                        ((pubapplication) getApplication()).c_pub_cur_user,
                                        "",
                                    tmp_sort,
                                    "0",
                                    temp_nosearchclass,
                                    "",
                                        c_cur_tmp_soukey,
                                        c_cur_tmp_soutag,
                                    mytemplanguage,
                                    "",
                                    "",
                                    "0",
                                    "",
                                    "",
                                    "",
                                    "20",
                                    tmp_page,
                                    "1");
                                if (cur_tmp_returnxml.length() < 1) {
                                    cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                            ((pubapplication) getApplication()).c_pub_cur_user,
                                            "",
                                        tmp_sort,
                                        "0",
                                        temp_nosearchclass,
                                        "",
                                            c_cur_tmp_soukey,
                                            c_cur_tmp_soutag,
                                        mytemplanguage,
                                        "",
                                        "",
                                        "0",
                                        "",
                                        "",
                                        "",
                                        "20",
                                        tmp_page,
                                        "1");
                                }
                            }

                            bundle.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(bundle);
                            break;
                        // Job 92 requests sort tmp_sort with subcategory tmp_xl or tag tmp_tag and
                        // fixed tenth and eleventh arguments; the receiving code opens only the
                        // first item.
                        case 92:
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                    ((pubapplication) getApplication()).c_pub_cur_user,
                                    "",
                                    tmp_sort,
                                    "0",
                                    tmp_xl,
                                    "",
                                    "",
                                    tmp_tag,
                                    "1",
                                    "3",
                                    "",
                                    "0",
                                    "",
                                    "",
                                    "",
                                    "20",
                                    tmp_page,
                                    "1");
                            // Retried once when the first request returns an empty string.
                            if (cur_tmp_returnxml.length() < 1) {
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                        ((pubapplication) getApplication()).c_pub_cur_user,
                                        "",
                                        tmp_sort,
                                        "0",
                                        tmp_xl,
                                        "",
                                        "",
                                        tmp_tag,
                                        "1",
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
                            // Sort 8 results go to c_cur_tmp_yjschbxml with code 93, which opens
                            // HBPTView; any other sort goes to c_cur_tmp_yjscqjxml with code 94,
                            // which opens the editor. load_handler reads these application fields,
                            // not the bundle.
                            if (tmp_sort.equalsIgnoreCase("8")==true){
                                ((pubapplication) getApplication()).c_cur_tmp_yjschbxml=cur_tmp_returnxml;
                                msg.what = 93;
                            }else{
                                ((pubapplication) getApplication()).c_cur_tmp_yjscqjxml=cur_tmp_returnxml;
                                msg.what = 94;
                            }

                            bundle.putString("msg_a",cur_tmp_returnxml);
                            msg.setData(bundle);
                            break;
                    }

                    // The message is sent even for an empty result, so the list is always
                    // refreshed or appended and the overlay handling runs.
                    load_handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();

        }
        else{
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }

    }



    /**
     * Opens the editor for the first item of a job-92 response. Fields are normalised as in the
     * list parser, and int_lb is passed as the edit mode, 3 from load_handler. A zero count, an
     * empty list or any error opens nothing.
     */
    private void webhlqjiddatatoxml(String str_v,int int_lb){


        try{
            String tmp_c_id="";
            String tmp_c_sort="";
            String tmp_c_xl="";
            String tmp_c_type="";
            String tmp_c_sceneid="";
            String tmp_c_sceneurl="";
            String tmp_c_title="";
            String tmp_c_pic="";
            String tmp_c_price="";
            String tmp_c_formset="";
            String tmp_c_addset="";
            String tmp_c_xcsset="";
            String tmp_c_smurl="";
            String tmp_c_dzurl="";
            String tmp_c_pagew="";
            String tmp_c_pageh="";
            String tmp_c_cynum="";


            // Same JSON detection as the list parser; only code 200 with at least one item
            // continues.
            if (str_v.startsWith("{")==true&&str_v.indexOf("\"code\":")>0){

                try {
                    JSONObject jsonData = new JSONObject(str_v);
                    int code = jsonData.getInt("code");
                    if(code==200) {
                        JSONArray dataArray = jsonData.getJSONArray("data");
                        if(dataArray.length()>0) {
                            JSONObject listsItem = dataArray.getJSONObject(0);
                            tmp_c_id = listsItem.getString("c_id");
                            tmp_c_sort = listsItem.getString("c_sort");
                            tmp_c_xl = listsItem.getString("c_xl");
                            tmp_c_type = listsItem.getString("c_type");
                            tmp_c_sceneid = listsItem.getString("c_sceneid");
                            tmp_c_sceneurl = listsItem.getString("c_sceneurl");
                            tmp_c_title = listsItem.getString("c_title");
                            tmp_c_pic = listsItem.getString("c_pic");

                            tmp_c_price = listsItem.getString("c_price");
                            listsItem.getString("c_dzcount");
                            tmp_c_formset = listsItem.getString("c_formset");
                            tmp_c_addset = listsItem.getString("c_addset");
                            tmp_c_xcsset = listsItem.getString("c_xcsset");
                            tmp_c_smurl = listsItem.getString("c_smurl");
                            tmp_c_dzurl = listsItem.getString("c_dzurl");
                            listsItem.getString("c_isglid");//暂时未用
                            listsItem.getString("c_ptnum");//暂时未用
                            tmp_c_cynum = listsItem.getString("c_cynum");
                            tmp_c_pagew = listsItem.getString("c_pagew");
                            if(((pubapplication)getApplication()).isNum(tmp_c_pagew)==true){
                                Integer.valueOf(tmp_c_pagew).intValue();
                            }
                            tmp_c_pageh = listsItem.getString("c_pageh");
                            if(((pubapplication)getApplication()).isNum(tmp_c_pageh)==true){
                                Integer.valueOf(tmp_c_pageh).intValue();
                            }

                            if (tmp_c_sceneid.equalsIgnoreCase("0")==true){
                                tmp_c_sceneid="";
                            }
                            if (tmp_c_sceneurl.equalsIgnoreCase("0")==true){
                                tmp_c_sceneurl="";
                            }

                            // The address prefix follows the same type rule as the list parser.
                            if (tmp_c_sceneurl.toLowerCase().startsWith("http://")||tmp_c_sceneurl.toLowerCase().startsWith("https://")) {
                                //前面无需再添加
                            }else{
                                if (tmp_c_type.equalsIgnoreCase("1")==true||
                                        tmp_c_type.equalsIgnoreCase("3")==true||
                                        tmp_c_type.equalsIgnoreCase("5")==true||
                                        tmp_c_type.equalsIgnoreCase("6")==true) {
                                    if (tmp_c_type.equalsIgnoreCase("5")==true||
                                            tmp_c_type.equalsIgnoreCase("6")==true) {
                                        tmp_c_sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + tmp_c_sceneurl;
                                    }else{
                                        tmp_c_sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + tmp_c_sceneurl;
                                    }
                                }else{
                                    tmp_c_sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + tmp_c_sceneurl;
                                }
                            }
                            if (tmp_c_pic.equalsIgnoreCase("0")==true){
                                tmp_c_pic="";
                            }
                            if (tmp_c_title.equalsIgnoreCase("0")==true){
                                tmp_c_title="";
                            }
                            if (tmp_c_formset.equalsIgnoreCase("0")==true){
                                tmp_c_formset="";
                            }
                            if (tmp_c_smurl.equalsIgnoreCase("0")==true){
                                tmp_c_smurl="";
                            }
                            if (tmp_c_dzurl.equalsIgnoreCase("0")==true){
                                tmp_c_dzurl="";
                            }

                            // The sixteenth argument selects the overload that takes the edit mode
                            // and plays the zoom transition.
                            openwebeditmain(tmp_c_sceneurl,
                                    tmp_c_id,
                                    tmp_c_type,
                                    tmp_c_sort,
                                    tmp_c_sceneid,
                                    tmp_c_title,
                                    tmp_c_pic,
                                    tmp_c_price,
                                    tmp_c_formset,
                                    tmp_c_addset,
                                    tmp_c_xl,
                                    tmp_c_xcsset,
                                    tmp_c_smurl,
                                    tmp_c_dzurl,
                                    tmp_c_cynum,
                                    int_lb);

                        }
                    }
                } catch (JSONException e) {
                }

            }else{

                // The XML branch reads only the first lists element; a missing tag throws and the
                // outer catch ends the method.
                DocumentBuilderFactory dbff = DocumentBuilderFactory.newInstance();
                try {
                    // Refuses DOCTYPE declarations where the parser supports the feature; the
                    // catch lets parsing continue on parsers that do not.
                    dbff.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException e) {
                    // not every parser supports this feature
                }
                DocumentBuilder docb=dbff.newDocumentBuilder();
                ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(str_v.getBytes());
                Element element=(Element)docb.parse(tInputStringStream).getDocumentElement();
                NodeList nd=element.getElementsByTagName("date_count");
                Element e_nd=null;
                Element et=null;
                e_nd=(Element)nd.item(0);
                String mydate=e_nd.getFirstChild().getNodeValue();

                // A date_count of 0 opens nothing.
                if(mydate.equalsIgnoreCase("0")==false){

                    NodeList nds=element.getElementsByTagName("lists");
                    if(nds!=null &&nds.getLength()>0){

                        if(nds!=null &&nds.getLength()>0){

                            Element et_den=(Element)nds.item(0);

                            et = et_den;
                            tmp_c_id=et.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                            tmp_c_sort=et.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                            tmp_c_xl=et.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
                            tmp_c_type=et.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                            tmp_c_sceneid=et.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
                            tmp_c_sceneurl=et.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
                            tmp_c_title=et.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                            tmp_c_pic=et.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();

                            tmp_c_price=et.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
                            et.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
                            tmp_c_formset=et.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
                            tmp_c_addset=et.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
                            tmp_c_xcsset=et.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
                            tmp_c_smurl=et.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
                            tmp_c_dzurl=et.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
                            et.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();//暂时未用
                            et.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();//暂时未用
                            tmp_c_cynum=et.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
                            tmp_c_pagew=et.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
                            if(((pubapplication)getApplication()).isNum(tmp_c_pagew)==true){
                                Integer.valueOf(tmp_c_pagew).intValue();
                            }
                            tmp_c_pageh=et.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
                            if(((pubapplication)getApplication()).isNum(tmp_c_pageh)==true){
                                Integer.valueOf(tmp_c_pageh).intValue();
                            }

                            if (tmp_c_sceneid.equalsIgnoreCase("0")==true){
                                tmp_c_sceneid="";
                            }
                            if (tmp_c_sceneurl.equalsIgnoreCase("0")==true){
                                tmp_c_sceneurl="";
                            }

                            if (tmp_c_sceneurl.toLowerCase().startsWith("http://")||tmp_c_sceneurl.toLowerCase().startsWith("https://")) {
                                //前面无需再添加
                            }else{
                                if (tmp_c_type.equalsIgnoreCase("1")==true||
                                        tmp_c_type.equalsIgnoreCase("3")==true||
                                        tmp_c_type.equalsIgnoreCase("5")==true||
                                        tmp_c_type.equalsIgnoreCase("6")==true) {
                                    if (tmp_c_type.equalsIgnoreCase("5")==true||
                                            tmp_c_type.equalsIgnoreCase("6")==true) {
                                        tmp_c_sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + tmp_c_sceneurl;
                                    }else{
                                        tmp_c_sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + tmp_c_sceneurl;
                                    }
                                }else{
                                    tmp_c_sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + tmp_c_sceneurl;
                                }
                            }
                            if (tmp_c_pic.equalsIgnoreCase("0")==true){
                                tmp_c_pic="";
                            }
                            if (tmp_c_title.equalsIgnoreCase("0")==true){
                                tmp_c_title="";
                            }
                            if (tmp_c_formset.equalsIgnoreCase("0")==true){
                                tmp_c_formset="";
                            }
                            if (tmp_c_smurl.equalsIgnoreCase("0")==true){
                                tmp_c_smurl="";
                            }
                            if (tmp_c_dzurl.equalsIgnoreCase("0")==true){
                                tmp_c_dzurl="";
                            }


                            openwebeditmain(tmp_c_sceneurl,
                                    tmp_c_id,
                                    tmp_c_type,
                                    tmp_c_sort,
                                    tmp_c_sceneid,
                                    tmp_c_title,
                                    tmp_c_pic,
                                    tmp_c_price,
                                    tmp_c_formset,
                                    tmp_c_addset,
                                    tmp_c_xl,
                                    tmp_c_xcsset,
                                    tmp_c_smurl,
                                    tmp_c_dzurl,
                                    tmp_c_cynum,
                                    int_lb);

                        }

                    }

                }

            }


        }catch(Exception e){
        }

    }


    private boolean mInLoading;
    /**
     * Drives pull refresh on the main thread: 1 empties the cached first page and reloads, 2
     * restores the pull header.
     */
    private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A pull refresh first clears the cached first page of the sort, so load_Thread
                    // asks the server again.
                    if (c_cur_tmp_sort.equalsIgnoreCase("1")) {
                        ((pubapplication) getApplication()).c_cur_tmp_webhlqjxml = "";
                    } else if (c_cur_tmp_sort.equalsIgnoreCase("2")) {
                        ((pubapplication) getApplication()).c_cur_tmp_webbbxcxml = "";
                    } else if (c_cur_tmp_sort.equalsIgnoreCase("3")) {
                        ((pubapplication) getApplication()).c_cur_tmp_webyqhxml = "";
                    } else if (c_cur_tmp_sort.equalsIgnoreCase("4")) {
                        ((pubapplication) getApplication()).c_cur_tmp_webhkxml = "";
                    } else if (c_cur_tmp_sort.equalsIgnoreCase("5")) {
                        ((pubapplication) getApplication()).c_cur_tmp_webxcxml = "";
                    } else if (c_cur_tmp_sort.equalsIgnoreCase("6")) {
                        ((pubapplication) getApplication()).c_cur_tmp_webcydzxml = "";
                    } else {
                        ((pubapplication) getApplication()).c_cur_tmp_webhlallxml = "";
                    }
                    load_Thread(1, 1, c_cur_tmp_sort, "", "", "1");
                    // The header is restored after a fixed one second, not when the reload
                    // finishes.
                    sendEmptyMessageDelayed(2, 1000);
                    break;
                case 2:
                    pull_dataloaded();
                    break;
            }
        }
    };

    //解析Json或XML数据，打开第一条
    private void yjschbdatatoxml(String xstr) {
        // Opens HBPTView for the first item of a job-92 response for sort 8. Page count, width and
        // height default to 1, 320 and 486 when isNum rejects them, and 0 values become empty
        // strings before readptview runs. Any error opens nothing.
        try {
            if (xstr.startsWith("{") && xstr.indexOf("\"code\":") > 0) {
                try {
                    //Json解析
                    JSONObject jsonobject = new JSONObject(xstr);
                    int tmpcode = jsonobject.getInt("code");
                    // Only a 200 code with at least one item continues.
                    if (tmpcode == 200) {
                        JSONArray jSONArray = jsonobject.getJSONArray("data");
                        int tmplen = jSONArray.length();
                        if (tmplen > 0) {
                            jsonobject = jSONArray.getJSONObject(0);
                            String tmp_c_id = jsonobject.getString("c_id");
                            String tmp_c_sort = jsonobject.getString("c_sort");
                            String tmp_c_xl = jsonobject.getString("c_xl");

                            String tmp_c_type = jsonobject.getString("c_type");
                            String tmp_c_sceneid = jsonobject.getString("c_sceneid");
                            String tmp_c_sceneurl = jsonobject.getString("c_sceneurl");
                            String tmp_c_title = jsonobject.getString("c_title");

                            String tmp_c_pic = jsonobject.getString("c_pic");
                            String tmp_c_price = jsonobject.getString("c_price");
                            String tmp_c_isglid = jsonobject.getString("c_isglid");
                            String tmp_c_ptnum = jsonobject.getString("c_ptnum");

                            String tmp_c_cynum = jsonobject.getString("c_cynum");
                            String tmp_c_pagew = jsonobject.getString("c_pagew");
                            String tmp_c_pageh = jsonobject.getString("c_pageh");

                            int tmp_num = 1, tmp_width = 320, tmp_height = 486;
                            // Values that isNum rejects are replaced by the defaults before
                            // Integer.valueOf converts them.
                            if (!((pubapplication) getApplication()).isNum(tmp_c_ptnum)) {
                                tmp_c_ptnum = "1";
                            }
                            tmp_num = Integer.valueOf(tmp_c_ptnum);
                            if (!((pubapplication) getApplication()).isNum(tmp_c_pagew)) {
                                tmp_c_pagew = "320";
                            }
                            tmp_width = Integer.valueOf(tmp_c_pagew);
                            if (!((pubapplication) getApplication()).isNum(tmp_c_pageh)) {
                                tmp_c_pageh = "486";
                            }
                            tmp_height = Integer.valueOf(tmp_c_pageh);

                            if (tmp_c_sceneid.equalsIgnoreCase("0")) {
                                tmp_c_sceneid = "";
                            }
                            if (tmp_c_sceneurl.equalsIgnoreCase("0")) {
                                tmp_c_sceneurl = "";
                            }

                            if (tmp_c_pic.equalsIgnoreCase("0")) {
                                tmp_c_pic = "";
                            }
                            if (tmp_c_title.equalsIgnoreCase("0")) {
                                tmp_c_title = "";
                            }
                            if (tmp_c_isglid.equalsIgnoreCase("0")) {
                                tmp_c_isglid = "";
                            }

                            // The last argument is empty, so no picture list is passed on.
                            readptview(tmp_num, tmp_width, tmp_height, tmp_c_isglid, tmp_c_id, tmp_c_type, tmp_c_sort, tmp_c_xl, tmp_c_title, tmp_c_pic, tmp_c_price, "");
                        }
                    }
                } catch (JSONException e) {

                }
            } else {
                //XML文档内容
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Entity references are left unexpanded while parsing this response.
                factory.setExpandEntityReferences(false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(new ByteArrayInputStream(xstr.getBytes()));
                //必须要有根节点
                org.w3c.dom.Element rootElement = document.getDocumentElement();

                NodeList list_date = rootElement.getElementsByTagName("date_count");
                Element n_ziE = (Element) list_date.item(0);
                Node nmchild = n_ziE.getFirstChild();
                String n_value = nmchild.getNodeValue();

                if (n_value.equalsIgnoreCase("0")) {
                } else {
                    org.w3c.dom.NodeList listdata = rootElement.getElementsByTagName("lists");
                    int tmplen = listdata.getLength();

                    if (tmplen > 0) {

                        // The loop stops after the first lists element, matching the JSON branch,
                        // which reads index 0.
                        for (int i = 0; i < listdata.getLength(); i++) {
                            Element element = (Element) listdata.item(i);

                            n_ziE = (Element) element.getElementsByTagName("c_id").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_id = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_sort").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_sort = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_xl").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_xl = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_type").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_type = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_sceneid").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_sceneid = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_sceneurl").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_sceneurl = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_title").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_title = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_pic").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_pic = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_price").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_price = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_isglid").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_isglid = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_ptnum").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_ptnum = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_cynum").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_cynum = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_pagew").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_pagew = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_pageh").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_pageh = nmchild.getNodeValue();

                            int tmp_num = 1, tmp_width = 320, tmp_height = 486;
                            if (!((pubapplication) getApplication()).isNum(tmp_c_ptnum)) {
                                tmp_c_ptnum = "1";
                            }
                            tmp_num = Integer.valueOf(tmp_c_ptnum);
                            if (!((pubapplication) getApplication()).isNum(tmp_c_pagew)) {
                                tmp_c_pagew = "320";
                            }
                            tmp_width = Integer.valueOf(tmp_c_pagew);
                            if (!((pubapplication) getApplication()).isNum(tmp_c_pageh)) {
                                tmp_c_pageh = "486";
                            }
                            tmp_height = Integer.valueOf(tmp_c_pageh);

                            if (tmp_c_sceneid.equalsIgnoreCase("0")) {
                                tmp_c_sceneid = "";
                            }
                            if (tmp_c_sceneurl.equalsIgnoreCase("0")) {
                                tmp_c_sceneurl = "";
                            }

                            if (tmp_c_pic.equalsIgnoreCase("0")) {
                                tmp_c_pic = "";
                            }
                            if (tmp_c_title.equalsIgnoreCase("0")) {
                                tmp_c_title = "";
                            }
                            if (tmp_c_isglid.equalsIgnoreCase("0")) {
                                tmp_c_isglid = "";
                            }

                            readptview(tmp_num, tmp_width, tmp_height, tmp_c_isglid, tmp_c_id, tmp_c_type, tmp_c_sort, tmp_c_xl, tmp_c_title, tmp_c_pic, tmp_c_price, "");
                            //只打开第一条
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    //输出编辑
    private void openwebeditmain(String tmp_url, String tmp_hlid, String tmp_type, String tmp_sort, String tmp_cjid,
                                 String tmp_title, String tmp_pic, String tmp_price, String tmp_form, String tmp_add,
                                 String tmp_xl, String tmp_xcs, String tmp_smurl, String tmp_dzurl, String tmp_cynum,
                                 int tmp_edit) {
        // Same launch as the other editor overload, but the edit mode comes from the caller and a
        // zoom transition follows.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(this, webeditshow.class);
            Bundle mybdl = new Bundle();
            mybdl.putString("c_cur_url", tmp_url);
            mybdl.putString("c_go_hlid", tmp_hlid);
            mybdl.putString("c_go_type", tmp_type);
            mybdl.putString("c_go_sort", tmp_sort);
            mybdl.putString("c_go_xl", tmp_xl);
            mybdl.putString("c_go_cjid", tmp_cjid);
            mybdl.putString("c_go_yycjid", "");
            mybdl.putString("c_go_title", tmp_title);
            mybdl.putString("c_go_desc", "");
            mybdl.putString("c_go_pic", tmp_pic);
            mybdl.putString("c_go_price", tmp_price);
            mybdl.putInt("c_go_payflag", 0);
            mybdl.putString("c_go_flag", "0");
            mybdl.putString("c_go_form", tmp_form);
            mybdl.putString("c_go_add", tmp_add);
            mybdl.putString("c_go_xcs", tmp_xcs);
            mybdl.putString("c_go_smurl", tmp_smurl);
            mybdl.putString("c_go_dzurl", tmp_dzurl);
            mybdl.putString("c_go_cynum", tmp_cynum);
            mybdl.putInt("c_go_edit", tmp_edit);
            mybdl.putInt("c_go_ismj", 0);
            intent.putExtras(mybdl);
            startActivity(intent);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Starts HBPTView with fixed mode 14 and the item's page count, size and ids; the picture list
     * comes from the last argument, which both shown callers pass empty.
     */
    private void readptview(int tmp_num, int tmp_width, int tmp_height, String tmp_c_isglid, String tmp_c_id,
        String tmp_c_type, String tmp_c_sort, String tmp_c_xl, String tmp_c_title, String tmp_c_pic, String tmp_c_price,
        String tmp_c_cjpic) {
        Intent intent = new Intent();
        intent.setClass(this, HBPTView.class);
        Bundle mybdl = new Bundle();

        mybdl.putInt("c_in_fs", 14);
        mybdl.putInt("c_in_num", tmp_num);
        mybdl.putInt("c_in_width", tmp_width);
        mybdl.putInt("c_in_height", tmp_height);

        mybdl.putString("c_in_linkid", tmp_c_isglid);
        mybdl.putString("c_in_hlid", tmp_c_id);
        mybdl.putString("c_in_type", tmp_c_type);
        mybdl.putString("c_in_sort", tmp_c_sort);
        mybdl.putString("c_in_xl", tmp_c_xl);

        mybdl.putString("c_in_piclist", tmp_c_cjpic);
        mybdl.putString("c_in_title", tmp_c_title);
        mybdl.putString("c_in_pic", tmp_c_pic);
        mybdl.putString("c_in_tag", "");
        mybdl.putString("c_in_locpic", "");

        mybdl.putString("c_in_price", tmp_c_price);
        mybdl.putString("c_in_flag", "0");
        mybdl.putString("c_in_lochbid", "");
        mybdl.putString("c_in_loctext", "");
        mybdl.putString("c_in_mrtxt","");

        intent.putExtras(mybdl);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Opens SelectGLTag for request 2002 with the group code; onActivityResult handles the
     * outcome.
     */
    private void jumptogltag(int goSort) {
        Intent intent = new Intent();
        intent.setClass(this, SelectGLTag.class);
        Bundle mybdl = new Bundle();
        mybdl.putInt("c_go_lb", 2);
        mybdl.putInt("c_go_sort", goSort);
        mybdl.putString("c_go_json", "");
        mybdl.putBoolean("c_go_falg", false);
        intent.putExtras(mybdl);
        startActivityForResult(intent, 2002);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Shows the overlay, starts QPwebtwo with the given address and empty user fields, then
     * schedules the overlay to hide one second later.
     */
    private void callopenwebtwo(String curUrl) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            //开启浮动框
            closeloadshowpar(true);
            Intent intent = new Intent();
            intent.setClass(this, QPwebtwo.class);
            Bundle mybdl = new Bundle();
            mybdl.putString("c_cur_url", curUrl);
            mybdl.putString("c_cur_user", "");
            mybdl.putString("c_cur_username", "");
            mybdl.putString("c_cur_userpic", "");
            mybdl.putString("c_cur_usersex", "");
            mybdl.putString("c_cur_area", "");
            mybdl.putString("c_cur_areaname", "");
            mybdl.putString("c_cur_wzgrade", "0");
            mybdl.putInt("c_share", 0);
            mybdl.putString("c_share_pic","");
            mybdl.putInt("c_share_sort", 0);
            mybdl.putInt("c_share_ms", 0);
            intent.putExtras(mybdl);
            startActivity(intent);
            //关闭浮动框
            closeloadshowpar(false);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    //展开或关闭浮动框(loadshowFrame)
    private void closeloadshowpar(boolean call_loadshow) {
        // Showing is immediate; hiding is posted one second later on a new Handler bound to the
        // calling thread's looper, so callers must be on the main thread.
        if (call_loadshow) {//开启
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {//关闭
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            };
            handler.postDelayed(runnable, 1000);
        }
    }

    //返回修改选中的标签文字及序列
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 returns from the tag picker and 2002 from SelectGLTag; other codes fall
        // through to super.
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked tag is read from the SelectTagText preferences: type 1 means a
                    // search key, any other type a tag. It opens ListmainPBL with that value
                    // rather than filtering this list.
                    SharedPreferences sinstall = getSharedPreferences("SelectTagText", 0);
                    String tmp_ttag = sinstall.getString("tag_type", null);
                    String tmp_tag = sinstall.getString("tag_text", null);

                    String tmp_c_tag, tmp_c_soukey;
                    if (tmp_ttag.equalsIgnoreCase("1")) {
                        tmp_c_tag = "";
                        tmp_c_soukey = tmp_tag;
                    } else {
                        tmp_c_tag = tmp_tag;
                        tmp_c_soukey = "";
                    }

                    Intent intent = new Intent();
                    intent.setClass(this, ListmainPBL.class);
                    Bundle mybdl = new Bundle();
                    mybdl.putString("c_in_tag", tmp_c_tag);
                    mybdl.putString("c_in_showtag", tmp_c_tag);
                    mybdl.putString("c_in_soukey", tmp_c_soukey);

                    mybdl.putString("c_in_pic", "");
                    mybdl.putString("c_in_type", "");
                    mybdl.putString("c_in_sort", "");
                    mybdl.putString("c_in_sortxl", "");
                    mybdl.putString("c_in_cynum", "");
                    mybdl.putString("c_in_title", tmp_tag);
                    mybdl.putString("c_in_lana", "");
                    mybdl.putInt("c_in_fs", 1);

                    intent.putExtras(mybdl);
                    startActivity(intent);
                }
                break;
            case 2002:
                if (resultCode == Activity.RESULT_OK) {
                    ((pubapplication) getApplication()).progress_wait(ListmainHL.this, 2000, R.string.wait_message);
                    // A 2000 ms wait indicator runs while a job-92 lookup starts without the
                    // overlay. Example: choice 1 with group 3 loads sort 8, subcategory 837,
                    // reaching HBPTView through message 93; choice 2 with group 6 loads sort 3,
                    // subcategory 37, reaching the editor in edit mode 3 through message 94.
                    // Unmatched groups use the last branch.
                    if (i_tmp_ishbqj == 1) {
                        if (i_tmp_isyylb == 2) {
                            load_Thread(92, 0, "8", "815", "", "1");
                        } else if (i_tmp_isyylb == 3) {
                            load_Thread(92, 0, "8", "837", "", "1");
                        } else if (i_tmp_isyylb == 4) {
                            load_Thread(92, 0, "8", "838", "", "1");
                        } else if (i_tmp_isyylb == 5) {
                            load_Thread(92, 0, "8", "", "年会", "1");
                        } else if (i_tmp_isyylb == 6) {
                            load_Thread(92, 0, "8", "835", "", "1");
                        } else {
                            load_Thread(92, 0, "8", "834", "", "1");
                        }
                    } else {
                        if (i_tmp_isyylb == 2) {
                            load_Thread(92, 0, "2", "", "", "1");
                        } else if (i_tmp_isyylb == 3) {
                            load_Thread(92, 0, "3", "32", "", "1");
                        } else if (i_tmp_isyylb == 4) {
                            load_Thread(92, 0, "3", "33", "", "1");
                        } else if (i_tmp_isyylb == 5) {
                            load_Thread(92, 0, "3", "36", "", "1");
                        } else if (i_tmp_isyylb == 6) {
                            load_Thread(92, 0, "3", "37", "", "1");
                        } else {
                            load_Thread(92, 0, "1", "", "", "1");
                        }
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        //按背景图的可见性设定下拉区域高度
        if (img_listmainhl_bgpic.getVisibility() == View.VISIBLE) {
            // TOP_SHOW_HEIGHT is static, one value for the pull layout, so it is set before
            // super.onResume each time this screen returns.
            PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
        } else {
            PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        }
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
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

    /**
     * Acts only while a refresh is marked active. It stops holding the header open, hides it,
     * swaps the spinner back for the arrow, and sets the hint by whether the layout is still
     * pulled out; the time line shows the application's current date.
     */
    private void pull_dataloaded() {
        if (mInLoading) {
            mInLoading = false;

            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);

            // If the layout is still pulled out, the release hint and the up rotation return;
            // otherwise the pull-down hint.
            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }

            // GetNowDate(2) comes from the application; the string resource formats it into the
            // last-update line.
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
        }
    }

    @Override
    public void onPullOut() {
        // While a refresh is running, the header text and arrow are left alone.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    @Override
    public void onPullIn() {
        // Pulling back under the threshold plays the down rotation unless a refresh is running.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    @Override
    public void onSnapToTop() {
        // Release past the threshold: the flag blocks another start until pull_dataloaded clears
        // it, the header is held open with a spinner, and message 1 begins the reload.
        if (!mInLoading) {
            mInLoading = true;

            mPullLayout.setEnableStopInActionView(true);
            mActionImage.clearAnimation();
            mActionImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mActionText.setText(R.string.note_pull_loading);

            pull_mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

//小标签
    private String c_cur_tmp_showtag = "";//小标签

    //两标签适配器
    private class GridViewtwolbAdapter extends BaseAdapter {
        /**
         * Adapter for the second-level strip. Each entry is label_code: the label is shown and
         * matched against the search tag, and the code becomes the subcategory on click.
         */
        private Context mContext;
        private List<String> mPaths = null;
        ViewHolder list_bgholder = null;

        public GridViewtwolbAdapter(Context context, List<String> pictures) {
            // The application context, not the activity, is kept for inflating rows.
            mContext = context.getApplicationContext();
            mPaths = pictures;
        }

        @Override
        public int getCount() {
            // Count and items come straight from the current list; getItem returns null past the
            // end.
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount())
                return null;
            else
                return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Swaps in a new list object; gettwolbList calls this because it replaces the list instead
         * of editing it.
         */
        public void setPaths(List<String> paths) {
            mPaths = paths;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row is inflated only when none is passed, and its button is
            // kept in the tag for reuse.
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
                list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }
            if (mPaths.get(position).length() > 0) {
                list_bgholder.vh_sorttxt.setText(mPaths.get(position).substring(0, mPaths.get(position).indexOf("_")));
            } else {
                list_bgholder.vh_sorttxt.setText("");
            }
            // Highlight rule: with no tag the first entry is lit, otherwise the entry whose label
            // equals the tag. Each entry needs an underscore, since the label is cut at it.
            if (c_cur_tmp_soutag.length() == 0 && position == 0) {
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.plugin_camera_effect);
                list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.yellow_2));
            } else if (c_cur_tmp_soutag.equalsIgnoreCase(mPaths.get(position).substring(0, mPaths.get(position).indexOf("_")))) {
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.plugin_camera_effect);
                list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.yellow_2));
            } else {
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.plugin_camera_filenum);
                list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.white_n));
            }
            //绑定事件
            list_bgholder.vh_sorttxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click sets the subcategory from the code, with 0 meaning none, and the tag
                    // from the label, with 全部 meaning no tag. For 周岁_37 the subcategory becomes 37
                    // and the tag 周岁; soutagevent reloads and the strip redraws to move the
                    // highlight.
                    c_cur_tmp_xl = mPaths.get(position).substring(mPaths.get(position).indexOf("_") + 1);
                    if (c_cur_tmp_xl.equalsIgnoreCase("0"))
                        c_cur_tmp_xl = "";
                    String ccc = mPaths.get(position).substring(0, mPaths.get(position).indexOf("_"));
                    if (ccc.equalsIgnoreCase("0")) ccc = "";
                    if (ccc.equalsIgnoreCase("全部")) {
                        c_cur_tmp_soutag = "";
                    } else {
                        c_cur_tmp_soutag = ccc;
                    }
                    soutagevent(c_cur_tmp_showtag, c_cur_tmp_soutag, "");

                    twolb_adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public Button vh_sorttxt;
        }
    }

    //排序适配器
    private class GridViewsortAdapter extends BaseAdapter {
        /**
         * Adapter for the generated menu of sorts 4 and 6. Entries are label_code; a numeric code
         * selects a subcategory and any other code is used as a search tag.
         */
        private Context mContext;
        private List<String> mPaths = null;
        ViewHolder list_bgholder = null;

        public GridViewsortAdapter(Context context, List<String> pictures) {
            mContext = context.getApplicationContext();
            mPaths = pictures;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount())
                return null;
            else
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

            // The shown text is the part before the underscore; an empty entry shows no text.
            if (mPaths.get(position).length() > 0) {
                list_bgholder.vh_sorttxt.setText(mPaths.get(position).substring(0, mPaths.get(position).indexOf("_")));
            } else {
                list_bgholder.vh_sorttxt.setText("");
            }
            // Highlight rule: the first entry when there is neither subcategory nor tag; otherwise
            // a numeric code is compared with the subcategory and a non-numeric one with the tag.
            if (c_cur_tmp_xl.length() == 0 && c_cur_tmp_soutag.length() == 0 && position == 0) {
                list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
            } else {
                String ccc = mPaths.get(position).substring(mPaths.get(position).indexOf("_") + 1);
                if (((pubapplication) getApplication()).isNum(ccc)) {
                    if (c_cur_tmp_xl.equalsIgnoreCase(mPaths.get(position).substring(mPaths.get(position).indexOf("_") + 1))) {
                        list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);//发光
                    } else {
                        list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
                    }
                } else {
                    String ttt = mPaths.get(position);
                    if (ttt.indexOf("_") > 0) ttt = ttt.substring(ttt.indexOf("_") + 1);
                    if (c_cur_tmp_soutag.equalsIgnoreCase(ttt)) {
                        list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);//发光
                    } else {
                        list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
                    }
                }
            }
            //绑定事件
            list_bgholder.vh_sorttxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From the holiday menu, 生日_43 sets subcategory 43 and reloads through
                    // sortxlevent, then the strip for 43 appears. 元旦_元旦 clears the subcategory,
                    // uses 元旦 as both tag and shown label, and reloads through soutagevent.
                    c_cur_tmp_xl = mPaths.get(position).substring(mPaths.get(position).indexOf("_") + 1);
                    if (c_cur_tmp_xl.equalsIgnoreCase("0"))
                        c_cur_tmp_xl = "";

                    // isNum decides between subcategory and tag; sortxlevent receives the sort
                    // through Integer.valueOf, which needs a single number such as 4 or 6.
                    if (((pubapplication) getApplication()).isNum(c_cur_tmp_xl)) {
                        sortxlevent(Integer.valueOf(c_cur_tmp_sort), "", "");//直接小类或者主分类
                    } else {
                        c_cur_tmp_xl = "";
                        c_cur_tmp_soutag = mPaths.get(position);
                        c_cur_tmp_showtag = c_cur_tmp_soutag;
                        if (c_cur_tmp_soutag.indexOf("_") > 0) {
                            c_cur_tmp_showtag = c_cur_tmp_showtag.substring(0, c_cur_tmp_showtag.indexOf("_"));
                            c_cur_tmp_soutag = c_cur_tmp_soutag.substring(c_cur_tmp_soutag.indexOf("_") + 1);
                        }
                        soutagevent(c_cur_tmp_showtag, c_cur_tmp_soutag, "");
                    }
                    // The menu redraws to move the highlight; the switch then shows or hides the
                    // second-level strip by the new subcategory, which a tag click has cleared.
                    grid_adapter.notifyDataSetChanged();

                    //判断是否必要二标签
                    switch (c_cur_tmp_xl) {
                        case "37":
                            m_loc_list_twolb = gettwolbList(c_tmp_qj37);
                            break;
                        case "43":
                            m_loc_list_twolb = gettwolbList(c_tmp_qj43);
                            break;
                        default:
                            hlay_listmainhl_twolb.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public Button vh_sorttxt;
        }
    }

    /**
     * Main grid adapter. Rows are ListViewModel objects filled by position in addHLListView, so
     * webhlqjdatatoxml and the tap handler in getView are the reference for which server field
     * sits in each slot.
     */
    class CJAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * A Vector keeps rows in insertion order, so a grid position is the index into it.
         */
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        private Context mContext;
        private pubapplication mApp = null;

        ViewHolder list_holder = null;
        /**
         * Pictures show a placeholder while loading and no_pic on failure; the transformed result
         * is cached on disk.
         */
        RequestOptions g_img_options = new RequestOptions()
                .placeholder(R.drawable.plugin_camera_choose_back)
                .error(R.drawable.no_pic).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        public CJAdapter(Context context, GridView tmp_grid, pubapplication tmp_app) {
            this.mInflater = LayoutInflater.from(context);
            this.mContext = context;
            this.mApp = tmp_app;
        }

        //每条Item信息
        public void addHLListView(int list_model_sort, String list_model_id, String list_model_lb, String list_model_isfs
                , String list_model_edate, String list_model_wxid, String list_model_http, String list_model_title
                , String list_model_pic, String list_model_price, String list_model_count, String list_model_remark
                , String list_model_sdate, String list_model_yyjf, String list_model_usersex
                , String list_model_pic6, String list_model_pic7, String list_model_pic8, String list_model_pic9
                , int list_model_isms, int list_model_isys) {
            // Copies every argument into a new model and appends it; the grid updates only after
            // notifyDataSetChanged.
            ListViewModel tmp_model = new ListViewModel();

            tmp_model.list_model_sort = list_model_sort;
            tmp_model.list_model_id = list_model_id;
            tmp_model.list_model_lb = list_model_lb;
            tmp_model.list_model_isfs = list_model_isfs;
            tmp_model.list_model_edate = list_model_edate;
            tmp_model.list_model_wxid = list_model_wxid;
            tmp_model.list_model_http = list_model_http;
            tmp_model.list_model_title = list_model_title;
            tmp_model.list_model_pic = list_model_pic;
            tmp_model.list_model_price = list_model_price;
            tmp_model.list_model_count = list_model_count;
            tmp_model.list_model_remark = list_model_remark;
            tmp_model.list_model_sdate = list_model_sdate;
            tmp_model.list_model_yyjf = list_model_yyjf;
            tmp_model.list_model_usersex = list_model_usersex;
            tmp_model.list_model_pic6 = list_model_pic6;
            tmp_model.list_model_pic7 = list_model_pic7;
            tmp_model.list_model_pic8 = list_model_pic8;
            tmp_model.list_model_pic9 = list_model_pic9;
            tmp_model.list_model_isms = list_model_isms;
            tmp_model.list_model_isys = list_model_isys;

            mModels.add(tmp_model);
        }

        /**
         * Removes all rows; callers refresh the grid afterwards.
         */
        public void clean() {
            mModels.clear();
        }

        public void clear(int position) {
            // Removes one row by index; later rows shift down by one.
            mModels.remove(position);
        }

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= getCount())
                return null;
            else
                return mModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            list_holder = null;
            // Only rows of kind 16 with a non-empty id are bound; for any other row the passed
            // view is returned as it came.
            final ListViewModel tmp_model = mModels.get(position);
            if (tmp_model.list_model_sort == 16) {//列表内容
                if (tmp_model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewqjcj, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_name);
                        list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_tstb);
                        list_holder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_listmainviewqjcj_tstb);
                        list_holder.vh_wzflay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewqjcj_wztb);
                        list_holder.vh_wztb = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_wztb);
                        list_holder.vh_layprice = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewqjcj_price);
                        list_holder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_isydt);
                        list_holder.vh_txtprice = (TextView) convertView.findViewById(R.id.txt_listmainviewqjcj_price);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // Every picture gets the shared column-width params built in onInit.
                    list_holder.vh_pic.setLayoutParams(c_tmp_listparams);

                    //清除
                    list_holder.vh_flay.setVisibility(View.GONE);
                    // Each bound row resets the tstb frame to hidden and the word-badge frame to
                    // visible, since a recycled view keeps its earlier visibility.
                    list_holder.vh_wzflay.setVisibility(View.VISIBLE);//图文圈

                    // 判断标题名称
                    if (tmp_model.list_model_title.length() > 8) {
                        // Titles over 8 characters are cut: with 2 columns up to 13 characters are
                        // kept, otherwise 8, and ... is added. A 10-character title shows its
                        // first 8 characters in a 3-column grid and in full in a 2-column grid.
                        if (tmp_colwidth == 2) {
                            if (tmp_model.list_model_title.length() > 13) {
                                list_holder.vh_title.setText(tmp_model.list_model_title.substring(0, 13) + "...");
                            } else {
                                list_holder.vh_title.setText(tmp_model.list_model_title);
                            }
                        } else {
                            list_holder.vh_title.setText(tmp_model.list_model_title.substring(0, 8) + "...");
                        }
                    } else {
                        list_holder.vh_title.setText(tmp_model.list_model_title);
                    }
                    //金额
                    if (tmp_model.list_model_price.equalsIgnoreCase("0")) {
                        // A price of exactly 0 shows the 免费 label; any other price hides it.
                        list_holder.vh_txtprice.setText("免费");
                        list_holder.vh_txtprice.setVisibility(View.VISIBLE);
                    } else {
                        list_holder.vh_txtprice.setVisibility(View.GONE);
                    }

                    //付款/已购
                    list_holder.vh_layprice.setVisibility(View.GONE);
                    // The price layout and purchased text are cleared on every bind so recycled
                    // rows carry nothing over.
                    list_holder.vh_txtisydt.setText("");

                    //图文圈//翻页和长页
                    if (tmp_model.list_model_isys > 486) {
                        // The model's last int holds the page height from the server, default 486,
                        // so only pages taller than that get the 长页 label.
                        list_holder.vh_wztb.setText("长页");
                    } else {
                        list_holder.vh_wztb.setText("翻页");
                    }

                    // 判断显示的图片是否存在
                    if (tmp_model.list_model_pic.length() > 2) {
                        // Pictures of two characters or fewer, including the empty string that
                        // replaced 0, show no_pic without a request.
                        Glide.with(mContext).load(tmp_model.list_model_pic).apply(g_img_options).into(list_holder.vh_pic);
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                    }

                    //点击事件
                    list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the inserted first row of sort 6 (position 0, id 0, no
                            // subcategory) opens the web page; every other row opens the editor
                            // with its stored slots.
                            if (c_cur_tmp_sort.equalsIgnoreCase("6") && c_cur_tmp_xl.length() == 0 && position == 0 && tmp_model.list_model_id.equalsIgnoreCase("0")) {
                                callopenwebtwo(tmp_model.list_model_usersex);
                            } else {
                                openwebeditmain(tmp_model.list_model_http, tmp_model.list_model_id, tmp_model.list_model_lb, tmp_model.list_model_isfs,
                                        tmp_model.list_model_wxid, tmp_model.list_model_title, tmp_model.list_model_pic, tmp_model.list_model_price,
                                        tmp_model.list_model_remark, tmp_model.list_model_sdate, tmp_model.list_model_edate, tmp_model.list_model_yyjf,
                                        tmp_model.list_model_usersex, tmp_model.list_model_pic6, tmp_model.list_model_pic9);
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
            private FrameLayout vh_wzflay;//图文圈布
            private TextView vh_wztb;
            public LinearLayout vh_layprice;//是否价格
            public TextView vh_txtprice;//金额
            public TextView vh_txtisydt;//已购
        }

    }

}
