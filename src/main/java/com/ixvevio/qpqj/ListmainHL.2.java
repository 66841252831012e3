package com.ixvevio.qpqj;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MMAlert;
import com.ixvevio.qpqj.tools.MMAlert.OnAlertSelectId;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.List;

public class ListmainHL extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
	private String c_cur_tmp_soutag = "";
    GridView mListView;

    InputMethodManager tmp_cur_imm;
	
    private CJAdapter adapter;
    
    List<String> m_loc_list_twolb = new ArrayList<String>();

    RelativeLayout rlay_listmainhl_footer;

	private View loadshowFramelayout = null; 
	FrameLayout flay_listmainhl_nodata;
	
	DisplayMetrics c_pub_dm;
	
	/**
	 * coefficient is the page number of the last requested page. It only goes up while scrolling.
	 */
	private int coefficient = 1;
	/**
	 * m_cur_listitem is the last position that triggered a load. It keeps one position from
	 * starting two loads.
	 */
	private int m_cur_listitem = 0;
	/**
	 * m_cur_listitemcount is the item count that triggers the next page. It grows by 20 per load.
	 */
	private int m_cur_listitemcount = 20;
	/**
	 * Once endOfAlbums is true, scrolling no longer requests pages.
	 */
	private boolean endOfAlbums = false;
    
	//头部
	LinearLayout lay_listmainhl_top;
    
	TextView txt_listmainhl_title;   
	
	ImageView img_listmainhl_yjzz;

	Button btn_listmainhl_all,
		btn_listmainhl_a,
		btn_listmainhl_a_return,
		btn_listmainhl_a_a,
		btn_listmainhl_a_b,
		btn_listmainhl_a_c,
		btn_listmainhl_a_d,
		btn_listmainhl_a_e,
		btn_listmainhl_a_f,
		btn_listmainhl_a_g,
		btn_listmainhl_a_hb,
		btn_listmainhl_b,
		btn_listmainhl_b_return,
		btn_listmainhl_b_a,
		btn_listmainhl_b_b,
		btn_listmainhl_b_c,
		btn_listmainhl_b_d,
		btn_listmainhl_b_e,
		btn_listmainhl_b_hb,
		btn_listmainhl_c,
		btn_listmainhl_c_return,
		btn_listmainhl_c_a,
		btn_listmainhl_c_b,
		btn_listmainhl_c_c,
		btn_listmainhl_c_d,
		btn_listmainhl_c_e,
		btn_listmainhl_c_f,
		btn_listmainhl_c_g,
		btn_listmainhl_c_h,
		btn_listmainhl_c_hb,
		btn_listmainhl_d,
		btn_listmainhl_e,
		btn_listmainhl_e_all,
		btn_listmainhl_e_a,
		btn_listmainhl_e_b,
		btn_listmainhl_e_c,
		btn_listmainhl_e_d,
		btn_listmainhl_e_e,
		btn_listmainhl_e_f,
		btn_listmainhl_e_g,
		btn_listmainhl_e_hb,
		btn_listmainhl_f;

	LinearLayout lay_listmainhl_sort,
		lay_listmainhl_sort_dl;

	HorizontalScrollView lay_listmainhl_sort_a,
    	lay_listmainhl_sort_b,
    	lay_listmainhl_sort_c,
    	lay_listmainhl_sort_e;

	HorizontalScrollView hlay_listmainhl_sort,
    	hlay_listmainhl_twolb;
	
	GridView gview_listmainhl_sort,
		gview_listmainhl_twolb;

	RelativeLayout ray_listmainhl_sou;
	
	RelativeLayout.LayoutParams c_tmp_listparams;
	/**
	 * Until onInit runs, tmp_colwidth holds the column pixel width. After onInit it holds the grid
	 * column count instead.
	 */
	private int tmp_colwidth;
	
	ImageView img_listmainhl_foot_hl,
		img_listmainhl_foot_cy;
	TextView txt_listmainhl_foot_hl,
		txt_listmainhl_foot_cy;
	
	TextView txt_listmainhl_add;
	ImageView img_listmainhl_bgpic;

	// 下拉刷新
	private PullRefreshLayout mPullLayout;

	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;

	private View mProgress;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;

	/**
	 * c_cur_tmp_sort is the current main-category filter. It is a comma-separated list, and
	 * "1,2,3" means the combined view.
	 */
	private String c_cur_tmp_sort = "1,2,3";
	/**
	 * An empty c_cur_tmp_xl means no sub-category filter.
	 */
	private String c_cur_tmp_xl = "";
	
	/**
	 * i_tmp_ishbqj records which menu entry was picked (1 or 2) before jumping.
	 */
	private int i_tmp_ishbqj = 1;
	/**
	 * i_tmp_isyylb records the category index chosen from the current sort or sub-category when
	 * the menu opens.
	 */
	private int i_tmp_isyylb = 1;
	
	/**
	 * 初始化数据
	 */
	private void onInit() {
    	// The screen metrics are filled in once here. The density value is used later to size the
    	// sort grid.
    	c_pub_dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
    	
    	tmp_cur_imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    	
    	RelativeLayout view = (RelativeLayout)findViewById(R.id.listmainhl_RLayout);
		// The loading overlay is added last, so it sits above the rest of the RelativeLayout and
		// fills it. It stays GONE until a load shows it.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		view.addView(loadshowFramelayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		flay_listmainhl_nodata = (FrameLayout) findViewById(R.id.flay_listmainhl_nodata);
    	
    	flay_listmainhl_nodata.setVisibility(View.GONE);
    	
    	rlay_listmainhl_footer = (RelativeLayout)findViewById(R.id.rlay_listmainhl_footer);    	
    	rlay_listmainhl_footer.setVisibility(View.GONE);
    	
        lay_listmainhl_top = (LinearLayout)findViewById(R.id.lay_listmainhl_top);
        
    	txt_listmainhl_title = (TextView)findViewById(R.id.txt_listmainhl_title);    	
    	img_listmainhl_bgpic = (ImageView)findViewById(R.id.img_listmainhl_bgpic);

        // TOP_SHOW_HEIGHT is static, so this assignment affects every PullRefreshLayout in the
        // process, not only this screen.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

        mPullLayout = (PullRefreshLayout)findViewById(R.id.pull_container_listmainhl);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);

        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);

        mActionText.setText(R.string.note_pull_down);

        lay_listmainhl_sort = (LinearLayout)findViewById(R.id.lay_listmainhl_sort);
        lay_listmainhl_sort_dl = (LinearLayout)findViewById(R.id.lay_listmainhl_sort_dl);

        lay_listmainhl_sort_a = (HorizontalScrollView)findViewById(R.id.lay_listmainhl_sort_a); 
    	lay_listmainhl_sort_a.setVisibility(View.GONE);
        lay_listmainhl_sort_b = (HorizontalScrollView)findViewById(R.id.lay_listmainhl_sort_b); 
    	lay_listmainhl_sort_b.setVisibility(View.GONE);
        lay_listmainhl_sort_c = (HorizontalScrollView)findViewById(R.id.lay_listmainhl_sort_c); 
    	lay_listmainhl_sort_c.setVisibility(View.GONE);
        lay_listmainhl_sort_e = (HorizontalScrollView)findViewById(R.id.lay_listmainhl_sort_e); 
    	lay_listmainhl_sort_e.setVisibility(View.GONE);

		hlay_listmainhl_sort = (HorizontalScrollView)findViewById(R.id.hlay_listmainhl_sort);
		hlay_listmainhl_sort.setVisibility(View.GONE);
		gview_listmainhl_sort = (GridView)findViewById(R.id.gview_listmainhl_sort);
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
        
        TableRow ray_listmainhl_bm = (TableRow)findViewById(R.id.bottom_listmainhl_bar);
        ray_listmainhl_bm.setVisibility(View.GONE);
        
        ray_listmainhl_sou = (RelativeLayout)findViewById(R.id.ray_listmainhl_sou);
        // The search entry is shown only when c_cur_language equals 1.
        if(((pubapplication)getApplication()).c_cur_language == 1){
	        ray_listmainhl_sou.setVisibility(View.VISIBLE);
        }else{
	        ray_listmainhl_sou.setVisibility(View.GONE);
        }
        ray_listmainhl_sou.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
    			Intent mainIntent = new Intent();
    			Bundle goBundle = new Bundle();
    			mainIntent.setClass(ListmainHL.this, SelectHLTag.class);
    			// The picker receives the current search tag, so it can open with that tag already
    			// selected.
    			goBundle.putString("c_go_lb", "0");
    			goBundle.putInt("c_go_num", 1);
	        	goBundle.putString("c_go_value", c_cur_tmp_soutag);
    			mainIntent.putExtras(goBundle);
    			// Request code 1000 identifies the tag-selection result. The result handler must
    			// check for the same code.
    			startActivityForResult(mainIntent, 1000);
    			ListmainHL.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);	
        	}
        });
        
        RelativeLayout ray_listmainhl_myjz = (RelativeLayout)findViewById(R.id.ray_listmainhl_myqj);       
    	txt_listmainhl_add = (TextView)findViewById(R.id.txt_listmainhl_myqj);
        ray_listmainhl_myjz.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// An empty user string means nobody is logged in. In that case a hint is shown and
        		// the login screen opens, rather than a personal list.
        		if(((pubapplication)ListmainHL.this.getApplication()).c_pub_cur_user.length()>0){
        			Bundle goBundle = new Bundle();
        			Intent mainIntent;
        			// The target screen depends on the label's current text. It is compared,
        			// ignoring case, with the R.string.nav_mydz resource, so if the label text
        			// changes elsewhere, the routing changes too.
        			if(txt_listmainhl_add.getText().toString().equalsIgnoreCase(getResources().getString(R.string.nav_mydz))){
        				mainIntent = new Intent(ListmainHL.this, ListmainCJMy.class);
		    			goBundle.putString("c_in_sort", "6");
        			}else{
        				mainIntent = new Intent(ListmainHL.this, ListmainMyList.class);
		    			goBundle.putString("c_in_sort", "1,2,3,4,5,7");
        			}
        			goBundle.putString("c_in_user", ((pubapplication)ListmainHL.this.getApplication()).c_pub_cur_user);
        			mainIntent.putExtras(goBundle);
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
            	// The branches are checked in order. The main category is tested before the
            	// sub-category, so a sort of "1" or "2" wins even if c_cur_tmp_xl holds a value.
            	// Sub-category "36" and any unmatched value keep the default item list. Note that
            	// i_tmp_isyylb keeps its previous value when nothing matches.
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
	            				// Only the first two menu entries act. Each one sets i_tmp_ishbqj
	            				// before the jump, and any other index, such as a cancel row, does
	            				// nothing.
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
            	c_cur_tmp_sort = "1,2,3";
            	c_cur_tmp_xl = "";
            	sortwhereevent();
            	btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        
        // The category buttons start GONE. The feature-string check near the end of this method
        // decides which ones become visible.
        btn_listmainhl_a = (Button)findViewById(R.id.btn_listmainhl_a);
        btn_listmainhl_a.setVisibility(View.GONE);
    	btn_listmainhl_a.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "1";
            	c_cur_tmp_xl = "";
            	sortwhereevent();
            	btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line_effect);
            	txt_listmainhl_title.setText(R.string.dhlm_hl);
            	lay_listmainhl_sort_dl.setVisibility(View.GONE);
            	lay_listmainhl_sort_a.setVisibility(View.VISIBLE);
				
    			Glide.with(ListmainHL.this).load("https://img.example/pubimg/ggtp/qpqj_750x351_hl.jpg?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
            }
        });
        // The "return" buttons in each strip keep the main category but clear the sub-category.
        // This sends the list back to the whole category through sortxlevent.
        btn_listmainhl_a_return = (Button)findViewById(R.id.btn_listmainhl_a_return);
    	btn_listmainhl_a_return.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
    			// These buttons leave this list and open ListmainQY with tag "8" and a fixed value
    			// for c_in_xl. The four buttons differ only in that value.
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
            	// This sub-filter clears c_cur_tmp_xl and passes a keyword as the third argument
            	// of sortxlevent instead. The two following buttons work the same way with
            	// different keywords.
            	c_cur_tmp_sort = "2";
            	c_cur_tmp_xl = "";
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
            	c_cur_tmp_xl = "37";
            	sortxlevent(3, "", "" );
        		// Only sub-category "37" also rebuilds the second-level list. This happens after
        		// sortxlevent, so it replaces whatever that call left in m_loc_list_twolb.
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
            	c_cur_tmp_sort = "4";
            	c_cur_tmp_xl = "";
            	sortwhereevent();
            	btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line_effect); 
	        	// The sort menu is rebuilt and its grid resized using the screen density before it
	        	// is made visible.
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
            	c_cur_tmp_sort = "5";
            	c_cur_tmp_xl = "";            	
            	sortwhereevent();
            	btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line_effect);
            	txt_listmainhl_title.setText(R.string.dhlm_xc);
            	lay_listmainhl_sort_dl.setVisibility(View.GONE);
            	lay_listmainhl_sort_e.setVisibility(View.VISIBLE);
            	// Choosing this category switches the footer tab icon and text to their unselected
            	// look. The other categories leave the footer as it is.
            	img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b);
            	txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.grey_4));
    			Glide.with(ListmainHL.this).load(((pubapplication)ListmainHL.this.getApplication()).alioss_wxxcxpoint + "/webimg/publicPic/ztPic/dzxc.png?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_750").into(img_listmainhl_bgpic);
            }
        });
        btn_listmainhl_e_all = (Button)findViewById(R.id.btn_listmainhl_e_all);
    	btn_listmainhl_e_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	c_cur_tmp_sort = "5";
            	c_cur_tmp_xl = "";
            	sortwhereevent(); 
            	// Unlike the other "all" buttons, this one runs both sortwhereevent and
            	// sortxlevent, and then restores the title and sub-strip itself.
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
            	// Button g maps to sub-category "59", not "57". The value is sent exactly as
            	// written.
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
            	c_cur_tmp_sort = "6";
            	c_cur_tmp_xl = "";
            	sortwhereevent();
            	btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line_effect); 
            	txt_listmainhl_title.setText(R.string.dhlm_cy);
            	lay_listmainhl_sort_dl.setVisibility(View.GONE);
                hlay_listmainhl_sort.setVisibility(View.VISIBLE);
            }
        });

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

    	// A value of "0" shows all four category buttons. Any other value shows a button when its
    	// digit appears anywhere in the string, so "124" shows a, b and d. Buttons not matched
    	// stay GONE, as set earlier in this method.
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

    	lay_listmainhl_foot_hl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
 				// This screen starts itself with FLAG_ACTIVITY_REORDER_TO_FRONT. When an instance
 				// already exists in the task, that instance is brought forward instead of creating
 				// a new one.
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
    	// The footer entry appears only when the feature string allows it ("0", or it contains
    	// "6") and c_cur_cjcj_isdz is not "0". Every other case hides it.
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
            	// The menu string is read only when it contains "_" after its first character.
            	// Entries are separated by "|", and each one contributes the text after its first
            	// "_". For example, "x_801|y_802" becomes "801,802", and empty entries are
            	// skipped. An entry with no "_" gives indexOf -1, so substring(0) adds the whole
            	// entry. If the string has no usable "_", the value stays empty.
            	if(((pubapplication)ListmainHL.this.getApplication()).c_wcj_sortmenu_tpsj.indexOf("_")>0){
                	// split takes a regex, so the bar has to be escaped. Without the escape, "|"
                	// would split between every character.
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
            	// Without a logged-in user, the login screen opens. With one, the existing user
            	// screen is brought to the front.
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

		int tmp_numcolumns = ((pubapplication)getApplication()).c_pub_cur_displaymetrics / getResources().getDimensionPixelSize(R.dimen.photo_thum_136);
		mListView.setNumColumns(tmp_numcolumns);
		// Divides the screen width by the thumbnail dimension to get how many columns fit. For
		// example, a width of 1080 and a dimension of 136 px gives 1080 / 136 = 7 columns, because
		// integer division drops the remainder.
		tmp_colwidth = (((pubapplication)getApplication()).c_pub_cur_displaymetrics - (tmp_numcolumns * 20))/tmp_numcolumns;	
		// Each column gets an equal share of the width after 20 px per column is set aside for
		// spacing. With the numbers above, (1080 - 7 * 20) / 7 = 940 / 7 = 134 px per cell.
		c_tmp_listparams = new RelativeLayout.LayoutParams(tmp_colwidth, ViewGroup.LayoutParams.WRAP_CONTENT); 		
		// 此后 tmp_colwidth 保存的是列数
		tmp_colwidth = tmp_numcolumns;
		
		// The adapter is given the grid and the application object when it is built, so it must be
		// created after the grid is found.
		adapter = new CJAdapter(ListmainHL.this, mListView, ((pubapplication)getApplication()));
		mListView.setAdapter(adapter); 

		mListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) { 
				// This is the paging trigger. It fires only when the last visible position lands
				// exactly on the current threshold, no end-of-data flag has been set, and this
				// position has not already fired. onScroll is called many times for the same
				// position, so the m_cur_listitem check keeps one page from being requested twice.
				if(firstVisibleItem + visibleItemCount > 0 && totalItemCount > 0 &&
					firstVisibleItem + visibleItemCount == m_cur_listitemcount && 
					!endOfAlbums && m_cur_listitem != (firstVisibleItem + visibleItemCount)){
					
					// Record the position that fired, so later onScroll calls at the same spot are
					// ignored.
					m_cur_listitem = firstVisibleItem + visibleItemCount;
					
					rlay_listmainhl_footer.setVisibility(View.VISIBLE);
					// The threshold moves ahead by one page of 20. With the default of 20, the
					// first extra load happens at position 20, the next at 40, then 60, and so on.
					// A page size of 20 is assumed here and in the field's initial value, so the
					// two must change together.
					m_cur_listitemcount += 20;
					// coefficient is the page number passed to the loader as text. It starts at 1,
					// so the first scroll-triggered request asks for page "2".
					coefficient = coefficient + 1;
					load_Thread(2,1,c_cur_tmp_sort,"","",coefficient + "");
				}
				// The banner is hidden the first time the grid scrolls past its first item, and it
				// is never shown again from here. The sort bar is then re-anchored below the top
				// bar so it does not leave a gap where the banner was. The visibility check makes
				// this run only once.
				if(firstVisibleItem > 0 && img_listmainhl_bgpic.getVisibility()==View.VISIBLE){
					img_listmainhl_bgpic.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lay_listmainhl_sort.getLayoutParams();
					// addRule changes the existing params in place. The new anchor only takes
					// effect when the view is next laid out.
					params.addRule(RelativeLayout.BELOW, R.id.lay_listmainhl_top);
					lay_listmainhl_top.setBackgroundResource(R.drawable.btm_tmbj);
				}
			}
		});
    }
    

}
