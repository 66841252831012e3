package com.ixvevio.qpqj;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import java.util.ArrayList;

@SuppressWarnings({"deprecation","unused","unchecked"})
public class Qpqjmain extends LanBaseActivity implements PullRefreshLayout.OnPullListener,PullRefreshLayout.OnPullStateListener {

	ImageView img_page_gallery_one,img_page_gallery_two;

	private ImageView mPage0,mPage1;

	ViewPager mViewPager;

	private View loadshowFrameImagelayout=null;	//展示原图页

	private String c_tmp_curtjsort="1,2,3,4";	//推荐项目ID
	private String c_tmp_curhotsort="1,2,3";	//排行榜项目ID
	private boolean c_tmp_cur_dqsjflag=false;


	/** ViewPager 切换监听方法 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {

			// Only two pages exist. Each selection marks one dot focused and the other unfocused;
			// any other position leaves the dots unchanged.
			switch (position) {
				case 0:
					mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
					mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
					break;
				case 1:
					mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
					mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
					break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2){}
	}

	// Both requests use type 90 and differ only in which of the two flag arguments is "1". The
	// first loads the recommended sort ids and the second loads the ranking ids. The flag is set
	// first so the loaded state is known before the threads start.
	private void readloaddata(){
		c_tmp_cur_dqsjflag=true;

		load_Thread(90, "", c_tmp_curtjsort, "1","","");
		load_Thread(90, "", c_tmp_curhotsort,"","1","");
	}

	private void onFrameImageInit(){
		ImageView img_frameimgeshow=null;
		TextView txt_frameimgeshow_dxts=null;

		// loadshowFrameImagelayout must already be inflated before this runs, because every lookup
		// here goes through it. Closing only hides the layout, so it can be shown again without
		// running this setup a second time.
		ImageView img_close_frameimge=(ImageView)loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge);
		img_close_frameimge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});
		LinearLayout lay_frameimge_top=(LinearLayout)loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top);
		lay_frameimge_top.setVisibility(View.GONE);

		Button btn_frameimge_save=(Button)loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save);
		btn_frameimge_save.setVisibility(View.GONE);

		txt_frameimgeshow_dxts=(TextView)loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts);
		txt_frameimgeshow_dxts.setText("只要填写真实的手机号即可");
		txt_frameimgeshow_dxts.setVisibility(View.VISIBLE);

		img_frameimgeshow=(ImageView)loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
		img_frameimgeshow.setAdjustViewBounds(true);
		// The image gets a fixed square size from photo_thum_300, and the minimum height repeats
		// that size. Tapping it opens UserUpdate with the current user's fields and c_lb 1.
		img_frameimgeshow.setLayoutParams(new RelativeLayout.LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.photo_thum_300),
				getResources().getDimensionPixelSize(R.dimen.photo_thum_300)));
		img_frameimgeshow.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
		img_frameimgeshow.setImageResource(R.drawable.smrz);
		img_frameimgeshow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(Qpqjmain.this, UserUpdate.class);
				Bundle bundle=new Bundle();
				bundle.putString("c_userno",((pubapplication)getApplication()).c_pub_cur_user);
				bundle.putString("c_username",((pubapplication)getApplication()).c_pub_cur_name);
				bundle.putString("c_userpic",((pubapplication)getApplication()).c_pub_cur_pic);
				bundle.putString("c_rsgy",((pubapplication)getApplication()).c_pub_cur_rsgy);
				bundle.putInt("c_lb",1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private String readxlidtoname(String tmp_xlid){
		String tmp_xl_matchname="";
		if (tmp_xlid.length()>0){
			// A non-empty id must be numeric for Integer.valueOf to parse it. An empty id, or an
			// id that matches no case, yields "". Ids 31/32 and 35/38 share a name.
			switch (Integer.valueOf(tmp_xlid)){
				case 41:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_jrhk);
					break;
				case 42:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_qrhk);
					break;
				case 43:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_srhk);
					break;
				case 44:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_sdhk);
					break;
				case 45:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_fmhk);
					break;
				case 46:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_jshk);
					break;
				case 47:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_yqhk);
					break;
				case 48:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_znhk);
					break;
				case 49:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_ethk);
					break;
				case 31:
				case 32:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_ky)+getResources().getString(R.string.qjlb_qq);
					break;
				case 33:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_sx)+"宴";
					break;
				case 35:
				case 38:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_sw)+getResources().getString(R.string.qjlb_hd);
					break;
				case 36:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_nh)+"邀请";
					break;
				case 37:
					tmp_xl_matchname= getResources().getString(R.string.qjlb_sr)+getResources().getString(R.string.nav_hlqj);
					break;
			}
		}
		return tmp_xl_matchname;
	}

	/**
	 * 初始化ViewPager
	 */
	private void onpageinit() {
		mViewPager = (ViewPager) findViewById(R.id.view_qpqjmain_page);
		
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		mPage0 = (ImageView) findViewById(R.id.img_page_0);
		mPage1 = (ImageView) findViewById(R.id.img_page_1);

		LayoutInflater inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(R.layout.page_gallery_one, null);
		View view2 = inflater.inflate(R.layout.page_gallery_two, null);

		img_page_gallery_one = (ImageView) view1.findViewById(R.id.img_page_gallery_one);
		img_page_gallery_two =(ImageView) view2.findViewById(R.id.img_page_gallery_two);
		// Clearing the src drawable leaves only the background image visible. Setting MATCH_PARENT
		// then makes that background fill the whole page.
		img_page_gallery_one.setImageResource(0);
		img_page_gallery_two.setImageResource(0);
		img_page_gallery_one.setBackgroundResource(R.drawable.main_topbg);
		img_page_gallery_two.setBackgroundResource(R.drawable.main_topbg2);
		img_page_gallery_one.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		img_page_gallery_two.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		img_page_gallery_one.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flag "0" turns the banner off completely: the tap does nothing and shows no
					// toast. Flags not handled below also do nothing.
					if (!((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("0")){
						// A URL of one character or less counts as no content. The user gets a
						// toast instead of any navigation.
						if (((pubapplication)getApplication()).c_cur_tz_azurl_a.length()>1){
							if (((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("1")){
								callopenweb(((pubapplication)getApplication()).c_cur_tz_azurl_a,0, 0, "", "", "",0);
							}
							else if (((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("4")){	//需要传递UID
								String c_cur_tz_azurl=((pubapplication)getApplication()).c_cur_tz_azurl_a;
								// Flag "4" needs a login only when "?login=yes" appears after the
								// first character of the URL and no user is signed in. In that
								// case the login screen opens and the URL is not opened at all.
								if (c_cur_tz_azurl.indexOf("?login=yes")>0 && ((pubapplication)getApplication()).c_pub_cur_user.length()==0){
									Intent intent=new Intent();
									intent.setClass(Qpqjmain.this, UserLogin.class);
									startActivity(intent);
								}else {
									// The "c_app=xxx" and "c_market=xxx" placeholders are replaced
									// only when found past index 0. Each replace() call rewrites
									// every occurrence.
									if (c_cur_tz_azurl.indexOf("c_app=xxx")>0){
										c_cur_tz_azurl=c_cur_tz_azurl.replace("c_app=xxx","c_app=a"+ getResources().getString(R.string.name_lm));
									}
									if (c_cur_tz_azurl.indexOf("c_market=xxx")>0){
										c_cur_tz_azurl=c_cur_tz_azurl.replace("c_market=xxx","c_market="+ getResources().getString(R.string.umeng_channel));
									}
									if (((pubapplication)getApplication()).c_pub_cur_user.length()>0){
										// The user id is appended with no separator, so the
										// configured URL must end with a parameter waiting for its
										// value. For example, "...&uid=" with user "123" becomes
										// "...&uid=123". When nobody is signed in, the URL is sent
										// as it stands.
										c_cur_tz_azurl=c_cur_tz_azurl+((pubapplication)getApplication()).c_pub_cur_user;
									}
									callopenweb(c_cur_tz_azurl,0, 0, "", "", "",0);
								}
							}
							else if (((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("2")){
								Uri uri = Uri.parse(((pubapplication)getApplication()).c_cur_tz_azurl_a);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
							}
							else if (((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("3")){
								try{
									// For flag "3", the URL field holds an app package id rather
									// than a URL. It is opened as a market details page.
									Uri uri = Uri.parse("market://details?id="+((pubapplication)getApplication()).c_cur_tz_azurl_a);
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									// The catch shows a toast when no app can handle the market:
									// link, instead of letting the failure reach the user.
									it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(it);
								}catch(Exception e){
									((pubapplication)getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
								}
							}
							else if (((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("6")){
								try{
									// Flag "6" points the market at this app's own package so the
									// user can rate it. The URL field is ignored here, although it
									// must still be longer than one character.
									Uri uri = Uri.parse("market://details?id="+getPackageName());
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(it);
								}catch(Exception e){
									((pubapplication)getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
								}
							}
							else if (((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("7")){
								// Flag "7" reads lm, lmid and tag from the URL by plain substring
								// search. Each value runs up to the next "&" or the end of the
								// string. For example, "x?lm=bbxc&tag=t1&lmid=5" gives lm "bbxc",
								// list type "2", tag "t1" and lmid "5". A missing lmid or tag
								// stays "".
								if (((pubapplication)getApplication()).c_cur_tz_azurl_a.indexOf("lm=")>=0){
									String tmp_lm_str="",tmp_lmid_str="",tmp_tag_str="",tmp_lb_str="";
									tmp_lm_str=((pubapplication)getApplication()).c_cur_tz_azurl_a.substring(((pubapplication)getApplication()).c_cur_tz_azurl_a.indexOf("lm=")+"lm=".length());
									if (tmp_lm_str.indexOf("&")>=0){
										tmp_lm_str=tmp_lm_str.substring(0,tmp_lm_str.indexOf("&"));
									}
									if (((pubapplication)getApplication()).c_cur_tz_azurl_a.indexOf("lmid=")>=0){
										tmp_lmid_str=((pubapplication)getApplication()).c_cur_tz_azurl_a.substring(((pubapplication)getApplication()).c_cur_tz_azurl_a.indexOf("lmid=")+"lmid=".length());
										if (tmp_lmid_str.indexOf("&")>=0){
											tmp_lmid_str=tmp_lmid_str.substring(0,tmp_lmid_str.indexOf("&"));
										}
									}
									if (((pubapplication)getApplication()).c_cur_tz_azurl_a.indexOf("tag=")>=0){
										tmp_tag_str=((pubapplication)getApplication()).c_cur_tz_azurl_a.substring(((pubapplication)getApplication()).c_cur_tz_azurl_a.indexOf("tag=")+"tag=".length());
										if (tmp_tag_str.indexOf("&")>=0){
											tmp_tag_str=tmp_tag_str.substring(0,tmp_tag_str.indexOf("&"));
										}
									}
									// Only these six lm values navigate; any other value is
									// silently ignored. "yqh" has no branch of its own and falls
									// through to list type "3".
									if (tmp_lm_str.equalsIgnoreCase("hlqj")||tmp_lm_str.equalsIgnoreCase("bbxc")||
											tmp_lm_str.equalsIgnoreCase("yqh")||tmp_lm_str.equalsIgnoreCase("dzhk")||
											tmp_lm_str.equalsIgnoreCase("dzxc")||tmp_lm_str.equalsIgnoreCase("cydz")){
										if (tmp_lm_str.equalsIgnoreCase("hlqj")){
											tmp_lb_str="1";
										}else if (tmp_lm_str.equalsIgnoreCase("bbxc")){
											tmp_lb_str="2";
										}else if (tmp_lm_str.equalsIgnoreCase("dzhk")){
											tmp_lb_str="4";
										}else if (tmp_lm_str.equalsIgnoreCase("dzxc")){
											tmp_lb_str="5";
										}else if (tmp_lm_str.equalsIgnoreCase("cydz")){
											tmp_lb_str="6";
										}else{
											tmp_lb_str="3";
										}
										jumpqjmblist("1", tmp_lb_str, tmp_tag_str, tmp_lmid_str,1);
									}
								}
							}
						}else{
							((pubapplication)getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
						}
					}}
			});
		// The second banner uses the same dispatch as the first, but reads the c_cur_tz_*_e fields
		// instead of the *_a fields. Any change to one listener should be copied to the other.
		img_page_gallery_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!((pubapplication)getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("0")){
					if (((pubapplication)getApplication()).c_cur_tz_azurl_e.length()>1){
						if (((pubapplication)getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("1")){
							callopenweb(((pubapplication)getApplication()).c_cur_tz_azurl_e,0, 0, "", "", "",0);
						}
						else if (((pubapplication)getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("4")){	//需要传递UID
							String c_cur_tz_azurl=((pubapplication)getApplication()).c_cur_tz_azurl_e;
							if (c_cur_tz_azurl.indexOf("?login=yes")>0 && ((pubapplication)getApplication()).c_pub_cur_user.length()==0){
								Intent intent=new Intent();
								intent.setClass(Qpqjmain.this, UserLogin.class);
								startActivity(intent);
							}else {
								if (c_cur_tz_azurl.indexOf("c_app=xxx")>0){
									c_cur_tz_azurl=c_cur_tz_azurl.replace("c_app=xxx","c_app=a"+getResources().getString(R.string.name_lm));
								}
								if (c_cur_tz_azurl.indexOf("c_market=xxx")>0){
									c_cur_tz_azurl=c_cur_tz_azurl.replace("c_market=xxx","c_market="+getResources().getString(R.string.umeng_channel));
								}
								if (((pubapplication)getApplication()).c_pub_cur_user.length()>0){
									c_cur_tz_azurl=c_cur_tz_azurl+((pubapplication)getApplication()).c_pub_cur_user;
								}
								callopenweb(c_cur_tz_azurl,0, 0, "", "", "",0);
							}
						}
						else if (((pubapplication)getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("2")){
							Uri uri = Uri.parse(((pubapplication)getApplication()).c_cur_tz_azurl_e);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
						else if (((pubapplication)getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("3")){
							try{
								Uri uri = Uri.parse("market://details?id="+((pubapplication)getApplication()).c_cur_tz_azurl_e);
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(it);
							}catch(Exception e){
								((pubapplication)getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
							}
						}
						else if (((pubapplication)getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("6")){
							try{
								Uri uri = Uri.parse("market://details?id="+getPackageName());
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(it);
							}catch(Exception e){
								((pubapplication)getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
							}
						}
						else if (((pubapplication)getApplication()).c_cur_tz_flag_e.equalsIgnoreCase("7")){
							if (((pubapplication)getApplication()).c_cur_tz_azurl_e.indexOf("lm=")>=0){
								String tmp_lm_str="",tmp_lmid_str="",tmp_tag_str="",tmp_lb_str="";
								tmp_lm_str=((pubapplication)getApplication()).c_cur_tz_azurl_e.substring(((pubapplication)getApplication()).c_cur_tz_azurl_e.indexOf("lm=")+"lm=".length());
								if (tmp_lm_str.indexOf("&")>=0){
									tmp_lm_str=tmp_lm_str.substring(0,tmp_lm_str.indexOf("&"));
								}
								if (((pubapplication)getApplication()).c_cur_tz_azurl_e.indexOf("lmid=")>=0){
									tmp_lmid_str=((pubapplication)getApplication()).c_cur_tz_azurl_e.substring(((pubapplication)getApplication()).c_cur_tz_azurl_e.indexOf("lmid=")+"lmid=".length());
									if (tmp_lmid_str.indexOf("&")>=0){
										tmp_lmid_str=tmp_lmid_str.substring(0,tmp_lmid_str.indexOf("&"));
									}
								}
								if (((pubapplication)getApplication()).c_cur_tz_azurl_e.indexOf("tag=")>=0){
									tmp_tag_str=((pubapplication)getApplication()).c_cur_tz_azurl_e.substring(((pubapplication)getApplication()).c_cur_tz_azurl_e.indexOf("tag=")+"tag=".length());
									if (tmp_tag_str.indexOf("&")>=0){
										tmp_tag_str=tmp_tag_str.substring(0,tmp_tag_str.indexOf("&"));
									}
								}
								if (tmp_lm_str.equalsIgnoreCase("hlqj")||tmp_lm_str.equalsIgnoreCase("bbxc")||
										tmp_lm_str.equalsIgnoreCase("yqh")||tmp_lm_str.equalsIgnoreCase("dzhk")||
										tmp_lm_str.equalsIgnoreCase("dzxc")||tmp_lm_str.equalsIgnoreCase("cydz")){
									if (tmp_lm_str.equalsIgnoreCase("hlqj")){
										tmp_lb_str="1";
									}else if (tmp_lm_str.equalsIgnoreCase("bbxc")){
										tmp_lb_str="2";
									}else if (tmp_lm_str.equalsIgnoreCase("dzhk")){
										tmp_lb_str="4";
									}else if (tmp_lm_str.equalsIgnoreCase("dzxc")){
										tmp_lb_str="5";
									}else if (tmp_lm_str.equalsIgnoreCase("cydz")){
										tmp_lb_str="6";
									}else{
										tmp_lb_str="3";
									}
									jumpqjmblist("1", tmp_lb_str, tmp_tag_str, tmp_lmid_str,1);
								}
							}
						}
					}else{
						((pubapplication)getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
					}
				}}
		});

		// 将要分页显示的View装入数组中
		ArrayList<View> viewContainter = new ArrayList<View>();
		// Insertion order sets the page index. view1 is page 0 and view2 is page 1, which is what
		// the indicator switch in MyOnPageChangeListener expects.
		viewContainter.add(view1);
		viewContainter.add(view2);

		ArrayList<String> titleContainer = new ArrayList<String>();
		titleContainer.add("tab1");
		titleContainer.add("tab2");
		// 为viewpager设置适配器
		MyPagerAdapter adapter = new MyPagerAdapter(viewContainter,titleContainer);

		mViewPager.setAdapter(adapter);
	}

}
