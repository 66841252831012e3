/*
 * Shows a swipeable gallery of image paths or URLs passed in through intent extras, with a
 * caption, up to twenty page dots, and share, comment, follow and save actions. onCreate reads the
 * extras, onInit finds the views and wires the listeners, and getPageList builds the parallel
 * picture and caption lists that feed PhotoPageAdapter. PhotoPageChangeListener keeps c_cur_pic
 * and c_cur_text in step with the visible page, and the share and save actions read those fields.
 * Comment, follow and save run through load_Thread on a worker thread, which always sends a
 * Message to load_handler on the main thread. load_handler then updates the comment bar and hides
 * the loading overlay. The value of c_cur_sort decides which of the controls are visible.
 */
package com.ixvevio.qpqj;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvevio.qpqj.tools.MMAlert;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity's fields are shared by the main thread and the load_Thread worker. The worker reads
 * c_cur_pic, c_cur_linkid, c_cur_link_uid and the comment text, and writes tmp_savepath.
 */
public class PhotoViewPage extends FragmentActivity {
	/* for Thread */
	private String tmp_savepath = "";

	/**
	 * Path or URL of the page on screen. It starts from the c_pic extra, or from the first
	 * c_array_pic entry when c_pic is empty, and is replaced on every page selection.
	 */
	private String c_cur_pic = "";
	private String c_cur_text = "";
	private String c_cur_tag = "";
	private String c_cur_linkid = "";
	private String c_cur_link_uid = "";
	/**
	 * Comes from the c_ly extra and picks the controls in onInit. 5 hides the top bar and comment
	 * bar and shows the hint, 4 hides the share button and comment button, 0 hides the comment
	 * button, and only 3 shows the follow button.
	 */
	private int c_cur_sort = 0;
	/**
	 * The value 1 loads pages through ImageManager2 and any other value through Glide. onCreate
	 * overwrites this initial 1 with getInt("c_fs"), which gives 0 when the extra is absent, so a
	 * missing extra selects Glide.
	 */
	private int tmp_pic_fs = 1;
	/**
	 * Set to 1 once a comment is accepted. After that the back button and a tap on an image finish
	 * with RESULT_OK, so the caller can tell that a comment was posted.
	 */
	private int tmp_pl_flag = 0;

	private String c_cur_plnum = "";
	private String[] c_cur_array_pic = null;
	private int c_cur_item = 0;
	private String cur_tmp_returnxml = "";
	private String c_cur_pagenum = "20";
	/**
	 * Parallel to m_pagelist_title: index i of each list belongs to pager page i. Both lists are
	 * rebuilt in getPageList and set to null in onDestroy.
	 */
	List<String> m_pagelist_pic = new ArrayList<String>();
	List<String> m_pagelist_title = new ArrayList<String>();

	private LinearLayout lay_photoviewpage_pl;
	private LinearLayout lay_photoviewpage_btnpl;
	private LinearLayout lay_photoviewpage_btngz;
	private LinearLayout lay_photoviewpage_btnsave;
	private LinearLayout lay_photoviewpage_send;
	private EditText txt_photoviewpage_msg;
	TextView txt_photoviewpage_text;
	InputMethodManager tmp_cur_imm;

	private Bitmap mPageBitmap;
	private PhotoPageAdapter mAdapter;
	private ViewPager mViewPager;

	/**
	 * These are the twenty page-indicator dots, mPage0 to mPage19. A page at index 20 or beyond
	 * has no dot, so it is neither shown nor highlighted.
	 */
	private ImageView mPage0;
	private ImageView mPage1;
	private ImageView mPage2;
	private ImageView mPage3;
	private ImageView mPage4;
	private ImageView mPage5;
	private ImageView mPage6;
	private ImageView mPage7;
	private ImageView mPage8;
	private ImageView mPage9;
	private ImageView mPage10;
	private ImageView mPage11;
	private ImageView mPage12;
	private ImageView mPage13;
	private ImageView mPage14;
	private ImageView mPage15;
	private ImageView mPage16;
	private ImageView mPage17;
	private ImageView mPage18;
	private ImageView mPage19;

	private IWXAPI weixin_api;
	/**
	 * Loading overlay that covers the whole root layout. It is made visible by load_Thread when
	 * tmp_showload is 0 and is hidden later by closeloadshowpar.
	 */
	private View loadshowFramelayout = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this call comes ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photoviewpage);
		pubapplication.getInstance().addActivity(this);

		// In this activity's process, the thread policy logs disk and network access on the main
		// thread, and the VM policy ends the process when a leaked SQLite object is detected.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());

		// Requires a launching intent that carries extras; getExtras() returns null otherwise, and
		// the next line would then throw.
		Bundle extras = this.getIntent().getExtras();
		this.c_cur_array_pic = extras.getStringArray("c_array_pic");
		this.c_cur_pic = extras.getString("c_pic", "");
		this.c_cur_text = extras.getString("c_text");
		this.c_cur_tag = extras.getString("c_tag");
		// The index of the page to open first. getInt returns 0 when the extra is absent.
		this.c_cur_item = extras.getInt("c_item");
		this.c_cur_linkid = extras.getString("c_id");
		this.c_cur_link_uid = extras.getString("c_uid");
		this.c_cur_plnum = extras.getString("c_plnum");
		this.c_cur_sort = extras.getInt("c_ly");
		this.tmp_pic_fs = extras.getInt("c_fs");

		// The fallback takes the array's first entry as it is, so an empty first entry leaves
		// c_cur_pic empty. getPageList drops empty entries, so for ["", "a.jpg"] page 0 is a.jpg
		// while c_cur_pic stays "" until a page is selected.
		if (c_cur_pic.length() == 0) {
			if (this.c_cur_array_pic != null) {
				this.c_cur_pic = this.c_cur_array_pic[0];
			}
		}

		// This call must come before getPageList, which writes to txt_photoviewpage_text and to
		// the dot views that onInit looks up.
		onInit();

		mViewPager = (ViewPager) findViewById(R.id.view_photoviewpage_page);
		mViewPager.setOnPageChangeListener(new PhotoPageChangeListener());

		// The adapter keeps the list instance that getPageList returns. That same list is the one
		// onPageSelected indexes.
		mAdapter = new PhotoPageAdapter(PhotoViewPage.this, getPageList());
		// Schedules the overlay to hide after 1000 ms. onInit has already set it to GONE, so this
		// changes nothing visible.
		closeloadshowpar(false, 1000);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(c_cur_item);
	}

	/**
	 * Inflates the overlay, looks up every view, attaches the click handlers and applies the
	 * c_cur_sort visibility rules.
	 */
	private void onInit() {
		weixin_api = WXAPIFactory.createWXAPI(PhotoViewPage.this,
				"YOUR_WEIXIN_APP_ID");

		// The overlay is added after the inflated content, so it is drawn above every other child
		// of the RelativeLayout.
		loadshowFramelayout = PhotoViewPage.super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		RelativeLayout rootLayout = (RelativeLayout) PhotoViewPage.this
				.findViewById(R.id.lay_photoviewpage);
		rootLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		lay_photoviewpage_pl = (LinearLayout) findViewById(R.id.lay_photoviewpage_pl);
		lay_photoviewpage_btnpl = (LinearLayout) findViewById(R.id.lay_photoviewpage_btnpl);
		lay_photoviewpage_btngz = (LinearLayout) findViewById(R.id.lay_photoviewpage_btngz);
		lay_photoviewpage_btnsave = (LinearLayout) findViewById(R.id.lay_photoviewpage_btnsave);
		lay_photoviewpage_send = (LinearLayout) findViewById(R.id.lay_photoviewpage_send);
		lay_photoviewpage_send.setVisibility(View.GONE);

		txt_photoviewpage_msg = (EditText) findViewById(R.id.txt_photoviewpage_msg);
		txt_photoviewpage_text = (TextView) findViewById(R.id.txt_photoviewpage_text);

		mPage0 = (ImageView) findViewById(R.id.img_photoviewpage_page0);
		mPage1 = (ImageView) findViewById(R.id.img_photoviewpage_page1);
		mPage2 = (ImageView) findViewById(R.id.img_photoviewpage_page2);
		mPage3 = (ImageView) findViewById(R.id.img_photoviewpage_page3);
		mPage4 = (ImageView) findViewById(R.id.img_photoviewpage_page4);
		mPage5 = (ImageView) findViewById(R.id.img_photoviewpage_page5);
		mPage6 = (ImageView) findViewById(R.id.img_photoviewpage_page6);
		mPage7 = (ImageView) findViewById(R.id.img_photoviewpage_page7);
		mPage8 = (ImageView) findViewById(R.id.img_photoviewpage_page8);
		mPage9 = (ImageView) findViewById(R.id.img_photoviewpage_page9);
		mPage10 = (ImageView) findViewById(R.id.img_photoviewpage_page10);
		mPage11 = (ImageView) findViewById(R.id.img_photoviewpage_page11);
		mPage12 = (ImageView) findViewById(R.id.img_photoviewpage_page12);
		mPage13 = (ImageView) findViewById(R.id.img_photoviewpage_page13);
		mPage14 = (ImageView) findViewById(R.id.img_photoviewpage_page14);
		mPage15 = (ImageView) findViewById(R.id.img_photoviewpage_page15);
		mPage16 = (ImageView) findViewById(R.id.img_photoviewpage_page16);
		mPage17 = (ImageView) findViewById(R.id.img_photoviewpage_page17);
		mPage18 = (ImageView) findViewById(R.id.img_photoviewpage_page18);
		mPage19 = (ImageView) findViewById(R.id.img_photoviewpage_page19);

		tmp_cur_imm = (InputMethodManager) this.getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		LinearLayout layout = (LinearLayout) findViewById(R.id.lay_photoviewpage_top);
		TextView m_hint = (TextView) findViewById(R.id.txt_photoviewpage_hint);
		m_hint.setVisibility(View.GONE);
		// With sort 5 the bars are made INVISIBLE rather than GONE, so they keep their space in
		// the layout.
		if (this.c_cur_sort == 5) {
			layout.setVisibility(View.INVISIBLE);
			lay_photoviewpage_pl.setVisibility(View.INVISIBLE);

			m_hint.setVisibility(View.VISIBLE);
			m_hint.setText("提示：图中的二维码不是您的二维码，请不要截图；\n　　　点击一键转发按钮后会自动替换成您的二维码。");
		}

		// 返回
		ImageView m_btn_back = (ImageView) findViewById(R.id.btn_photoviewpage_return);
		// A result is set only after a successful comment. Otherwise the caller gets the default
		// result.
		m_btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (tmp_pl_flag == 1) {
					PhotoViewPage.this.setResult(RESULT_OK);
				}
				finish();
			}
		});

		// 友盟分享
		RelativeLayout m_btn_umshare = (RelativeLayout) findViewById(R.id.ray_photoviewpage_share);
		if (this.c_cur_sort == 4) {
			m_btn_umshare.setVisibility(View.INVISIBLE);
		}
		m_btn_umshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Items 0 and 1 of send_share_item3 go to the two weixin_* send methods with
				// whichButton passed along unchanged. Item 2 opens the share panel in
				// readumengshare.
				MMAlert.showAlert(PhotoViewPage.this,
						getString(R.string.send_share), getResources()
								.getStringArray(
										R.array.send_share_item3),
						null, new MMAlert.OnAlertSelectId() {
							@Override
							public void onClick(int whichButton) {
								switch (whichButton) {
								case 0:
								case 1:// 微信 朋友圈
									String cur_file = c_cur_pic;
									// A path that contains pub_cur_sdcard goes to
									// weixin_pubtobdimgsend, and any other path goes to
									// weixin_pubtoimgsend.
									if (cur_file.indexOf(((pubapplication) PhotoViewPage.this.getApplication()).pub_cur_sdcard) >= 0) {
										((pubapplication) PhotoViewPage.this.getApplication()).weixin_pubtobdimgsend(weixin_api, cur_file,
												null, whichButton);
									} else {
										((pubapplication) PhotoViewPage.this.getApplication()).weixin_pubtoimgsend(
												weixin_api, cur_file,
												whichButton);
									}
									break;
								case 2:
									readumengshare();
									break;

								}

							}
						});
			}
		});

		// 评论
		lay_photoviewpage_btnpl.setOnClickListener(new LinearLayout.OnClickListener() {
			public void onClick(View arg0) {
				// An empty c_pub_cur_user opens UserLogin and stops here. After logging in, the
				// user has to tap the button again.
				if (((pubapplication) PhotoViewPage.this.getApplication()).c_pub_cur_user
						.length() == 0) {
					Intent i_sendindex = new Intent();
					i_sendindex.setClass(PhotoViewPage.this, UserLogin.class);
					startActivity(i_sendindex);
					return;
				}
				// Swaps the action bar for the input bar. Cancel or a successful post swaps them
				// back.
				lay_photoviewpage_pl.setVisibility(View.GONE);
				lay_photoviewpage_send.setVisibility(View.VISIBLE);
			}
		});
		// 关注
		lay_photoviewpage_btngz.setOnClickListener(new LinearLayout.OnClickListener() {
					public void onClick(View arg0) {
						if (((pubapplication) PhotoViewPage.this.getApplication()).c_pub_cur_user
								.length() == 0) {
							Intent i_sendindex = new Intent();
							i_sendindex.setClass(PhotoViewPage.this,
									UserLogin.class);
							startActivity(i_sendindex);
							return;
						}
						// Passes tmp_showload 1, so following the author shows no overlay. Its
						// outcome is reported only by toasts from saveguanzhitoweb.
						load_Thread(2, 1);
					}
				});

		// 保存
		lay_photoviewpage_btnsave.setOnClickListener(new LinearLayout.OnClickListener() {
			public void onClick(View arg0) {
				// Saving needs no login and shows no overlay.
				load_Thread(3, 1);
			}
		});

		Button m_btn_send_send;
		Button m_btn_send_quxiao;

		m_btn_send_send = (Button) findViewById(R.id.btn_photoviewpage_send);
		m_btn_send_send
				.setOnClickListener(new Button.OnClickListener() {
							public void onClick(View arg0) {
								if (((pubapplication) PhotoViewPage.this.getApplication()).c_pub_cur_user
										.length() == 0) {
									Intent i_sendindex = new Intent();
									i_sendindex.setClass(PhotoViewPage.this,
											UserLogin.class);
									startActivity(i_sendindex);
									return;
								}
								// The keyboard is hidden before the overlay is shown. The worker
								// posts the comment and hands the server's answer to the handler.
								if (txt_photoviewpage_msg.getText().length() > 0) {
									// toggleSoftInput flips the keyboard's current state instead
									// of forcing it closed.
									tmp_cur_imm.toggleSoftInput(
											0,
											InputMethodManager.HIDE_NOT_ALWAYS);
									load_Thread(1, 0);
								} else {
									((pubapplication) PhotoViewPage.this.getApplication())
											.showpubToast("请输入评论内容！");
								}
							}
						});

		m_btn_send_quxiao = (Button) findViewById(R.id.btn_photoviewpage_quxiao);
		m_btn_send_quxiao
				.setOnClickListener(new Button.OnClickListener() {
							public void onClick(View v) {
								// 如果取消则显示评论菜单
								lay_photoviewpage_pl.setVisibility(View.VISIBLE);
								lay_photoviewpage_send
										.setVisibility(View.GONE);
							}
						});

		// These visibility rules run after the listeners are attached, so a hidden button keeps
		// its listener but cannot be tapped.
		if (this.c_cur_sort == 0 || this.c_cur_sort == 4) {
			lay_photoviewpage_btnpl.setVisibility(View.INVISIBLE);
		}
		if (this.c_cur_sort == 3) {
			lay_photoviewpage_btngz.setVisibility(View.VISIBLE);
		} else {
			lay_photoviewpage_btngz.setVisibility(View.INVISIBLE);
		}

	}

	/*
	 * view page
	 */
	private List<String> getPageList() {
		// Builds new picture and caption lists from the extras and sets the caption. Every page
		// uses the same c_cur_text caption.
		m_pagelist_pic = new ArrayList<String>();
		m_pagelist_title = new ArrayList<String>();

		txt_photoviewpage_text.setText(c_cur_text);

		if (this.c_cur_array_pic != null) {
			for (int i = 0; i < this.c_cur_array_pic.length; i++) {

				// Empty entries are skipped, so pager indices count only non-empty entries. For
				// ["a", "", "b"] there are two pages, and c_item 1 opens "b".
				if (this.c_cur_array_pic[i].length() > 0) {
					m_pagelist_pic.add(this.c_cur_array_pic[i]);
					m_pagelist_title.add(c_cur_text);
				}
			}
		} else {
			// With no array, the pager has exactly one page, and that page is c_cur_pic even when
			// it is empty.
			m_pagelist_pic.add(c_cur_pic);
			m_pagelist_title.add(c_cur_text);
		}

		// Each check reveals one more dot. For example, three pictures make mPage0 to mPage2
		// visible, and the other dots keep the visibility set in the layout.
		if (m_pagelist_pic.size() > 0) {
			mPage0.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 1) {
			mPage1.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 2) {
			mPage2.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 3) {
			mPage3.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 4) {
			mPage4.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 5) {
			mPage5.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 6) {
			mPage6.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 7) {
			mPage7.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 8) {
			mPage8.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 9) {
			mPage9.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 10) {
			mPage10.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 11) {
			mPage11.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 12) {
			mPage12.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 13) {
			mPage13.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 14) {
			mPage14.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 15) {
			mPage15.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 16) {
			mPage16.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 17) {
			mPage17.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 18) {
			mPage18.setVisibility(View.VISIBLE);
		}
		if (m_pagelist_pic.size() > 19) {
			mPage19.setVisibility(View.VISIBLE);
		}
		// A single picture needs no indicator, so its only dot is hidden again.
		if (m_pagelist_pic.size() == 1) {
			mPage0.setVisibility(View.GONE);
		}
		return m_pagelist_pic;
	}

	/*
	 * view page adapter
	 */
	private class PhotoPageAdapter extends PagerAdapter {
		private Context mContext;
		private List<String> mPaths;
		LinearLayout.LayoutParams mlayoutParam;

		public PhotoPageAdapter(Context context, List<String> paths) {
			// The application context is kept so that page views and image loads do not hold a
			// reference to the activity.
			this.mContext = context.getApplicationContext();
			this.mPaths = paths;

			this.mlayoutParam = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			this.mlayoutParam.gravity = Gravity.CENTER;
		}

		// 显示的View数量
		public int getCount() {
			return mPaths.size();
		}

		// 判断是否由对象生成界面
		public boolean isViewFromObject(View view, Object obj) {
			return view == (View) obj;
		}

		// 初始化
		public Object instantiateItem(View arg0, int arg1) {
			// A new ImageView is built for each page the pager asks for. Tapping any page closes
			// the viewer, in the same way as the back button.
			ImageView layout = new ImageView(this.mContext);

			layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (tmp_pl_flag == 1) {
						PhotoViewPage.this.setResult(RESULT_OK);
					}
					PhotoViewPage.this.finish();
					// The overridden overridePendingTransition turns this call into an enter
					// animation of zoomin with no exit animation.
					PhotoViewPage.this.overridePendingTransition(
							R.anim.zoomout, R.anim.zoomin);
				}
			});

			try {
				// Load errors, including OutOfMemoryError, are caught below and leave the page
				// blank instead of ending the activity.
				if (PhotoViewPage.this.tmp_pic_fs == 1) {
					ImageManager2.from(mContext).displayImage(layout,
							mPaths.get(arg1), R.drawable.loading,
							0, 0, 0, 1);

				}
				else {
					Glide.with(mContext)
							.load(mPaths.get(arg1))
							.into(layout);
				}
			} catch (OutOfMemoryError e) {
			} catch (Exception e) {
			}
			((ViewPager) arg0).addView(layout, 0);
			// The view is added to the pager and also returned as the page key. This makes
			// isViewFromObject's identity check and destroyItem's removeView match the same
			// object.
			return layout;
		}

		// 释放
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		/**
		 * Returning null means the pager keeps no adapter state of its own.
		 */
		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View arg0) {

		}

		public void finishUpdate(View arg0) {

		}
	}

	/**
	 * view page change
	 * 
	 */
	public class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * arg0 indexes the lists built by getPageList. The selected picture and caption become the
		 * current ones, every dot is reset to unfocused, and only the dot at arg0 is focused. An
		 * index of 20 or more leaves all dots unfocused.
		 */
		public void onPageSelected(int arg0) {
			c_cur_pic = m_pagelist_pic.get(arg0);
			c_cur_text = m_pagelist_title.get(arg0);
			txt_photoviewpage_text.setText(c_cur_text);

			mPage0.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage1.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage2.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage3.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage4.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage5.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage6.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage7.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage8.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage9.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage10.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage11.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage12.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage13.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage14.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage15.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage16.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage17.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage18.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage19.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			switch (arg0) {
			case 0:
				mPage0.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 1:
				mPage1.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 2:
				mPage2.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 3:
				mPage3.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 4:
				mPage4.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 5:
				mPage5.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 6:
				mPage6.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 7:
				mPage7.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 8:
				mPage8.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 9:
				mPage9.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 10:
				mPage10.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 11:
				mPage11.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 12:
				mPage12.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 13:
				mPage13.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 14:
				mPage14.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 15:
				mPage15.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 16:
				mPage16.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 17:
				mPage17.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 18:
				mPage18.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 19:
				mPage19.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			}
		}
	}

	/**
	 * Runs on the load_Thread worker. It takes the file path from getImageURI and broadcasts a
	 * media scan for that file. Any exception from these steps ends in the failure toast instead.
	 */
	private void picsavetolocmob() {
		try {
			// 保存本地
			tmp_savepath = ((pubapplication) PhotoViewPage.this.getApplication()).getImageURI(this.c_cur_pic, "");
			
			((pubapplication) getApplication()).showpubToast("图片保存在："
					+ tmp_savepath);
			((pubapplication) getApplication()).showpubToast("图片保存在："
					+ tmp_savepath);
			((pubapplication) getApplication()).showpubToast("图片保存在："
					+ tmp_savepath);
			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(new File(tmp_savepath)));
			sendBroadcast(intent);
		} catch (Exception e) {
			((pubapplication) this.getApplication()).showpubToast("图片保存失败！");
		}

	}

	/**
	 * Called back by the share SDK once UMShareAPI receives the result in onActivityResult.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			((pubapplication) PhotoViewPage.this.getApplication())
					.showpubToast("分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			((pubapplication) PhotoViewPage.this.getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication) PhotoViewPage.this.getApplication()).showpubToast("分享取消");
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}
	};

	/**
	 * Builds the share payload from the current caption and picture. The picture or the app icon
	 * becomes the thumbnail.
	 */
	private void readumengshare() {
		// 分享内容
		String description = c_cur_text;
		UMImage thumb = null;

		// A path longer than one character is used as the thumbnail. If building the image throws,
		// or the path is shorter, the app icon is used instead.
		if (this.c_cur_pic.length() > 1) {
			try {
				thumb = new UMImage(PhotoViewPage.this, c_cur_pic);
			} catch (Exception e) {
				thumb = new UMImage(
						PhotoViewPage.this,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.icon));
			}
		} else {
			// 资源文件
			thumb = new UMImage(
					PhotoViewPage.this,
					BitmapFactory.decodeResource(getResources(),
							R.drawable.icon));
		}
		UMWeb web = new UMWeb("");

		web.setTitle(description);
		web.setThumb(thumb);
		web.setDescription("我正在使用“"
				+ this.getResources().getString(R.string.app_name)
				+ "”手机APP，觉的这个挺好的，分享给你看一下。");
		// The panel offers three platforms, and the outcome of each share goes to umShareListener.
		new ShareAction(PhotoViewPage.this)
				.withText(description)
				.setDisplayList(
						SHARE_MEDIA.SINA,
						SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE)
				.withMedia(thumb).withText(description).withMedia(web)
				.setCallback(umShareListener).open();

	}

	/* thread load data */
	private void load_Thread(final int what, final int tmp_showload) {
		// Only tmp_showload 0 shows the overlay. load_handler hides it 10 ms after each message,
		// whatever the what value is.
		if (tmp_showload == 0) {
			closeloadshowpar(true, 10);
		}
		new Thread(new Runnable() {
			public void run() {
				// The worker gets its own Looper so code it calls can post toasts. It is quit
				// before loop(), so the thread ends after sending its message.
				Looper.prepare();

				// what selects the job: 1 posts a comment, 2 is follow and 3 is save. The
				// message is always sent, even if the job fails.
				Message message = new Message();
				message.what = what; // 标志是哪个线程传数据
				Bundle bundle = new Bundle();
				switch (what) {

				case 1: // 发表
					// The returned value is "1" when the server accepted the comment and ""
					// otherwise, and load_handler checks which.
					bundle.putString("msg_a", saveplnrtoweb());
					message.setData(bundle);
					break;
				case 2: // 关注
					saveguanzhitoweb();
					break;
				case 3: // 保存
					picsavetolocmob();
					break;
				}
				// The message is sent after the job finishes, so the overlay stays up for as long
				// as the network call takes.
				load_handler.sendMessage(message); // handler传送数据

				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * handleMessage runs on the main thread and can touch views.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) // 获取msg中对象的what值
			{
			case 1: // 发表
				String msg_a = msg.getData().getString("msg_a");
				// Non-empty means the server answered "1". In that case the flag is set, the input
				// is cleared and the action bar returns. On a failure the input bar stays open and
				// keeps the text.
				if (msg_a != null && msg_a.length() > 0) {
					tmp_pl_flag = 1;
					txt_photoviewpage_msg.setText("");
					lay_photoviewpage_pl.setVisibility(View.VISIBLE);
					lay_photoviewpage_send.setVisibility(View.GONE);
				}
				break;
			}
			// Reached for every what value, so the follow and save jobs also hide the overlay.
			closeloadshowpar(false, 10);
		}
	};

	/**
	 * true shows the overlay at once and ignores the delay. false hides it after tmp_delaynum
	 * milliseconds through a Handler on the calling thread's Looper, so it must be called on the
	 * main thread.
	 */
	private void closeloadshowpar(boolean tmp_show, int tmp_delaynum) {
		if (tmp_show) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler tmpload_handler = new Handler();
			tmpload_handler.postDelayed(new Runnable() {
				public void run() {
					// 刷新界面
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, tmp_delaynum);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes the viewer with the same animation as tapping a page. false is
		// returned for every key, and super.onKeyDown is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
		}
		return false;
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		// The arguments are shifted: the exit animation becomes the enter animation, and there is
		// no exit animation. For example, (zoomout, zoomin) runs zoomin with no exit animation.
		super.overridePendingTransition(exitAnim, 0);
	}

	@Override
	protected void onDestroy() {
		if (mPageBitmap != null && mPageBitmap.isRecycled() == false) {
			mPageBitmap.recycle();
			mPageBitmap = null;

			System.gc();
		}

		// Once these are null, any later page selection on this instance would fail, so this must
		// stay the last use of the lists.
		m_pagelist_pic = null;
		m_pagelist_title = null;

		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();

		// Pairs with the onPause call below, so the analytics SDK can record this screen's visible
		// time.
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Forwards results to the share SDK. Without this call, umShareListener would not be
		// called back for shares that return through an activity result.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
	}

	private void saveguanzhitoweb() {
		// 关注作者，与名片页的“关注TA”相同
		boolean sendstate = ((pubapplication) getApplication()).webusermpscdata("1", c_cur_link_uid, "", "", "");
		if (sendstate) {
			((pubapplication) getApplication()).showpubToast("关注收藏成功！");
		} else {
			((pubapplication) getApplication()).showpubToast("关注收藏失败！");
		}
	}

	/** 发表评论: the server's answer, "" when the comment was not kept. */
	private String saveplnrtoweb() {
		// The request body is posted to c_pub_webdomain_m + c_save_pubdata_m_url in UTF-8. It
		// reads the comment text straight from the EditText on the worker thread.
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", "11");
		params.put("c_id", c_cur_linkid);
		params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put("c_text", txt_photoviewpage_msg.getText().toString());
		String result = pubfunc.sendPostRequest(((pubapplication) getApplication()).c_pub_webdomain_m
				+ ((pubapplication) getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
		// The reply counts as accepted only when it equals "1", ignoring case.
		return result.equalsIgnoreCase("1") ? result : "";
	}
}
