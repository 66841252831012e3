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

/**
 * Screen with a row of seven tab buttons, an optional banner image and a pull-to-refresh list. The
 * launch extras choose the starting tab, and the same rules run again when the activity is reused
 * through onNewIntent.
 */
public class ListmainHL extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener{

	ImageView img_listmainhl_bgpic;
	HorizontalScrollView hlay_listmainhl_twolb;
	RelativeLayout ray_listmainhl_sou;
	Button btn_listmainhl_all,btn_listmainhl_a,btn_listmainhl_b,btn_listmainhl_c,btn_listmainhl_d,btn_listmainhl_e,btn_listmainhl_f;
	
	List<String> m_loc_list_twolb = new ArrayList<>();
	
	private String c_afferent_type = "";
	private String c_afferent_tag = "";
	private String c_afferent_xl = "";
	private int c_afferent_flag = 0;
	/**
	 * Default sort when no single tab is chosen. This is the value passed to load_Thread for the
	 * "all" tab.
	 */
	private String c_cur_tmp_sort = "1,2,3";	
	private String c_cur_tmp_xl = "";
	private String c_cur_tmp_soukey = "";
	private String c_cur_tmp_soutag = "";
	
	/**
	 * Reuse of a running instance. setIntent must come before getExtras so the new extras are read
	 * and not the ones from the first launch.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);

		Bundle bundle = this.getIntent().getExtras(); 
		if (bundle != null) {
			c_afferent_type = bundle.getString("c_in_type");
			c_afferent_tag = bundle.getString("c_in_tag");
			c_afferent_xl = bundle.getString("c_in_xl");
			// getInt returns 0 when the key is absent, so a missing flag counts the same as any
			// value other than 1.
			c_afferent_flag = bundle.getInt("c_in_flag");	
			c_cur_tmp_soutag = bundle.getString("c_in_soutag");
			
			c_cur_tmp_xl = c_afferent_xl;
				
			// Tab, banner and list are only refreshed when c_in_flag is 1. For any other flag only
			// the fields and the header and sub-category visibility below are updated, and the
			// visible list stays as it was.
			if(c_afferent_flag==1){//如果是随机点击方式启动，则切换顶部菜单样式
				// A tag without a comma must be all digits, or Integer.valueOf throws. Values 1 to
				// 6 each select one tab. Any other number matches no case and leaves
				// c_cur_tmp_sort and the buttons unchanged.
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
					// TOP_SHOW_HEIGHT is static, so setting it here also changes every other
					// PullRefreshLayout user until it is set again.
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
				// Unlike cases 1 to 5, this case sets no banner and no TOP_SHOW_HEIGHT, so the
				// previous image and height stay in effect.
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
					// A comma list such as "1,2,3", or an empty tag, is passed on unchanged as the
					// sort and highlights the "all" button.
					c_cur_tmp_sort = c_afferent_tag;
					btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line_effect); 
					btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line); 
					btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line); 
				}

				// A search tag from the caller clears any typed keyword, so the two never combine
				// in the next load.
				if(c_cur_tmp_soutag.length()>0){
					c_cur_tmp_soukey = "";
				}

				// readshowxl runs after c_cur_tmp_xl was copied from the extras, so it sees the
				// new value before the list is reloaded.
				readshowxl();
				load_Thread(1, 1, c_cur_tmp_sort, "", "", "1");
			}
		}
		
		// The header search bar shows only when all three hold: the tag is not "6", the app-wide
		// tag list is non-empty, and c_cur_language is 1. Every other combination hides it.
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
			// The sub-category strip is used only for xl "37" and "43". Every other xl hides it.
			m_loc_list_twolb = gettwolbList(c_tmp_qj37);
		}else if(c_afferent_xl.equalsIgnoreCase("43")){
			m_loc_list_twolb = gettwolbList(c_tmp_qj43);
		}else{
			hlay_listmainhl_twolb.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmainhl);

		// Disk and network access on the main thread is only logged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads()
				.detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		// penaltyDeath kills the process as soon as a leaked SQLite cursor or database is
		// detected, not just logs it.
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
		StrictMode.setVmPolicy(vmpolicy);
		
		// onInit has to come before the extras are read, because the switch below calls methods on
		// the buttons and views it sets up.
		onInit();

		// Without extras the defaults stay: sort "1,2,3", an empty tag, and no first load from
		// this method.
		Bundle bundle = this.getIntent().getExtras(); 
		if (bundle != null) {
			c_afferent_type = bundle.getString("c_in_type");
			c_afferent_tag = bundle.getString("c_in_tag");
			c_afferent_xl = bundle.getString("c_in_xl");
			c_afferent_flag = bundle.getInt("c_in_flag");	
			c_cur_tmp_soutag = bundle.getString("c_in_soutag");
			
			c_cur_tmp_xl = c_afferent_xl;
			
			// Same selection rules as in onNewIntent, but here they run on every launch, whatever
			// c_in_flag is.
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
	

}
