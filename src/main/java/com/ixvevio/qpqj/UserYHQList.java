/*
 * Shows the signed-in user's list entries, fetched page by page from a server, and hands a chosen
 * entry or a typed code back to the calling screen. onCreate reads the extras that pick the data
 * source: c_afferent_lm "3" reads JSON through readwebmjyhdata, and any other value reads XML
 * through readwebuserdata. onInit then wires the views and starts the first load. load_Thread
 * fetches on a worker thread and posts the raw response to load_handler, which parses it into
 * YHQAdapter rows on the main thread; pull-to-refresh and scrolling to the last row start further
 * loads. The pubapplication object holds state shared with other screens: cached first-page
 * responses, the end-of-list flag c_pub_tmp_boolean set by the parsers, and result fields written
 * just before setResult(RESULT_OK) and finish().
 */
package com.ixvevio.qpqj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The class is its own PullRefreshLayout listener, so the pull gestures arrive as the onPullOut,
 * onPullIn and onSnapToTop callbacks near the end of the class.
 */
public class UserYHQList extends LanBaseActivity implements
		PullRefreshLayout.OnPullListener,
		PullRefreshLayout.OnPullStateListener {

	ListView mListView;
	YHQAdapter adapter;
	FrameLayout flay_usermonerylist_nodata;
	RelativeLayout rlay_usermonerylist_footer;
	private View loadshowFramelayout = null;
	/**
	 * Chooses both the request and the parser: "3" uses readwebmjyhdata with webmjyhdatatoxml and
	 * hides the code-entry button; any other value uses readwebuserdata with webyhqdatatoxml.
	 */
	private String c_afferent_lm = "1"; // 传递过来的栏目
	/**
	 * Sent to the server as c_xl; the value "31" also changes the display name and the content
	 * line of sort-22 rows.
	 */
	private String c_afferent_xl = "";
	/**
	 * When 1, the top button gets a different label and each row's button only shows a hint dialog
	 * instead of returning the row to the caller.
	 */
	private int c_afferent_fs = 0; // 传递过来的方式
	/**
	 * Written by the worker thread in load_Thread and then copied into the message Bundle, so the
	 * main thread reads the response from the message, not from this field.
	 */
	private String cur_tmp_returnxml = ""; // 当前返回的xml
	private String c_tmp_showname = "优惠券"; // 当前显示的名称
	/**
	 * Page number for the next scroll load: it starts at 1, goes up by one per load-more, and
	 * refreshyhqlistview resets it to 1.
	 */
	private int coefficient = 1;
	/**
	 * Last-visible index that last started a load-more; it stops the same scroll position from
	 * starting a second request.
	 */
	private int m_cur_listitem = 0;
	/**
	 * Row count expected once the next page arrives, 20 per page; a load-more starts when the last
	 * visible index equals it, then it grows by 20.
	 */
	private int m_cur_listitemcount = 20;
	/**
	 * Set from c_pub_tmp_boolean after each parse; while true, scrolling starts no more page
	 * loads.
	 */
	private boolean endOfAlbums = false;
	/**
	 * 99 is kept apart from the values 1 and 2 that load_handler uses for first-page and next-page
	 * results.
	 */
	private final int MSG_LOADBK = 99;// 结束

	private PullRefreshLayout mPullLayout;
	private View mProgress;
	private View mActionImage;
	private TextView mActionText, mTimeText;
	/**
	 * True from onSnapToTop until pull_dataloaded; while it is set, the pull callbacks leave the
	 * header text and arrow alone.
	 */
	private boolean mInLoading = false;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;

	/**
	 * MSG_LOADING also equals 1, so onInit's load_Thread(MSG_LOADING, ...) is a first-page load,
	 * the same as tmp_lb 1.
	 */
	private final static int MSG_LOADING = 0x01;
	private final static int MSG_LOADED = 0x02;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermonerylist);
		// Logs disk and network access on this thread; the VM policy below ends the process when a
		// leaked SQLite object is found.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
		// 如果用户未登录，则进入登录页面
		if (((pubapplication) this.getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent_login = new Intent();
			intent_login.setClass(UserYHQList.this, UserLogin.class);// 设置跳转对象
			UserYHQList.this.startActivity(intent_login);// 执行跳转
			UserYHQList.this.finish();
		}
		// The defaults above ("1", "", 0) stay only when the intent carries no extras at all.
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			c_afferent_lm = extras.getString("c_go_lm");
			c_afferent_xl = extras.getString("c_go_xl");
			c_afferent_fs = extras.getInt("c_go_fs");
		}
		// The display name set here is used in the title, the empty-list text, the dialog title
		// and the error toasts.
		if (c_afferent_xl.equalsIgnoreCase("31")) {
			c_tmp_showname = "兑换码";
		}
		onInit();

	}

	/**
	 * The two cleared fields are the cached first-page responses that load_Thread reuses when they
	 * are non-empty; clearing them makes the first load go to the network.
	 */
	private void onInit() {
		// 公用参数清空
		((pubapplication) UserYHQList.this.getApplication()).c_cur_tmp_webyhqxml = "";
		((pubapplication) UserYHQList.this.getApplication()).c_cur_tmp_webmjyhxml = "";
		// The loading overlay is laid over the whole layout and stays hidden until
		// closeloadshowpar(true) shows it.
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		RelativeLayout linearLayout = (RelativeLayout) findViewById(R.id.usermonerylist_RLayout);
		linearLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		flay_usermonerylist_nodata = (FrameLayout) findViewById(R.id.flay_usermonerylist_nodata);
		flay_usermonerylist_nodata.setVisibility(View.GONE);
		TextView txt_usermonerylist_nodata = (TextView) findViewById(R.id.txt_usermonerylist_nodata);
		// For lm "3" the empty text omits the hint about the code button, because that button is
		// hidden in that mode.
		if (c_afferent_lm.equalsIgnoreCase("3")) {
			txt_usermonerylist_nodata.setText("暂时没有" + c_tmp_showname + "！");
		} else {
			txt_usermonerylist_nodata
					.setText("暂时没有"
							+ c_tmp_showname
							+ "！\n\n您如果有优惠码，可以点击右上角我有优惠码进行输入。");
		}
		Button btn_usermonerylist_hqyhm = (Button) findViewById(R.id.btn_usermonerylist_hqyhm);
		rlay_usermonerylist_footer = (RelativeLayout) findViewById(R.id.rlay_usermonerylist_footer);
		rlay_usermonerylist_footer.setVisibility(View.GONE);
		TextView txt_usermonerylist_title = (TextView) findViewById(R.id.txt_usermonerylist_title);
		txt_usermonerylist_title.setText("我的" + c_tmp_showname);
		// TOP_SHOW_HEIGHT is static and shared by every PullRefreshLayout, so it is set here and
		// set again in onResume.
		PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources()
				.getDimensionPixelSize(R.dimen.photo_thum_120);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_usermonerylist);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_down);
		ImageView img_usermonerylist_return = (ImageView) findViewById(R.id.img_usermonerylist_return);
		img_usermonerylist_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This button opens a dialog for typing a code; the caller gets the code back through the
		// application object.
		Button btn_usermonerylist_rwmx = (Button) findViewById(R.id.btn_usermonerylist_rwmx);
		btn_usermonerylist_rwmx.setText("我有优惠码");
		if (c_afferent_fs == 1) {
			btn_usermonerylist_rwmx.setText("获取" + c_tmp_showname);
		}
		if (c_afferent_lm.equalsIgnoreCase("3")) {
			btn_usermonerylist_rwmx.setVisibility(View.GONE);
		}
		btn_usermonerylist_rwmx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final EditText yhqm_edt = new EditText(UserYHQList.this);
				Builder builder = new AlertDialog.Builder(UserYHQList.this);
				builder.setTitle("请输入您的" + c_tmp_showname + "号码：").setView(yhqm_edt);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Only codes longer than four characters are accepted; for example
								// "ab12" gets the error toast, while "ab123" is stored as "AB123"
								// in c_cur_web_imgurl before RESULT_OK and finish.
								if (yhqm_edt.getText().toString().length() > 4) {
									((pubapplication) UserYHQList.this
											.getApplication()).c_cur_web_imgurl = yhqm_edt
											.getText().toString()
											.toUpperCase();
									UserYHQList.this
											.setResult(Activity.RESULT_OK);
									UserYHQList.this.finish();
								} else {
									((pubapplication) UserYHQList.this
											.getApplication())
											.showpubToast("对不起，" + c_tmp_showname
													+ "号码错误，请核实后再输入。");
								}
							}
						}).show();
			}
		});
		// The second button shows only when the application holds a URL longer than one character.
		if (((pubapplication) UserYHQList.this.getApplication()).c_cur_yhmhd_url
				.length() > 1) {
			btn_usermonerylist_hqyhm.setVisibility(View.VISIBLE);
		}
		btn_usermonerylist_hqyhm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tmp_open_url = ((pubapplication) UserYHQList.this
						.getApplication()).c_cur_yhmhd_url;
				// indexOf(...) > 0 only matches markers after the first character. A URL with
				// "?login=yes" and no signed-in user opens the login screen; otherwise the "xxx"
				// placeholders are filled in and the user id is appended as-is. For example,
				// ".../p?c_app=xxx&u=" with user "u1" becomes ".../p?c_app=a<name_lm>&u=u1".
				if (tmp_open_url.length() > 1) {
					// 如果需要登录才弹出登录
					if (tmp_open_url.indexOf("?login=yes") > 0
							&& ((pubapplication) UserYHQList.this
									.getApplication()).c_pub_cur_user.length() == 0) {
						Intent intent_login = new Intent();
						intent_login.setClass(UserYHQList.this, UserLogin.class);// 设置跳转对象
						UserYHQList.this.startActivity(intent_login);// 执行跳转
					} else {
						String tmp_open_url1 = tmp_open_url;
						if (tmp_open_url1.indexOf("c_app=xxx") > 0) {
							String strconumetop = "c_app=a"
									+ UserYHQList.this.getResources().getString(
											R.string.name_lm);
							tmp_open_url1 = tmp_open_url1.replace("c_app=xxx",
									strconumetop);
						}
						if (tmp_open_url1.indexOf("c_market=xxx") > 0) {
							String strconumetopname = "c_market="
									+ UserYHQList.this
											.getResources()
											.getString(
													R.string.umeng_channel);
							tmp_open_url1 = tmp_open_url1.replace(
									"c_market=xxx", strconumetopname);
						}
						if (((pubapplication) UserYHQList.this
								.getApplication()).c_pub_cur_user.length() > 0) {
							tmp_open_url1 = tmp_open_url1
									+ ((pubapplication) UserYHQList.this
											.getApplication()).c_pub_cur_user;
						}
						// Only the URL is passed on; the two extra strings stay empty.
						callopenwebtwo(tmp_open_url1, "", "");
					}
				}
			}
		});
		mListView = (ListView) findViewById(R.id.lview_usermonerylist);
		adapter = new YHQAdapter(UserYHQList.this, mListView);
		mListView.setAdapter(adapter);
		// The scroll listener drives paging. For example, after the first 20 rows, a view showing
		// rows 14–19 gives lastItem 14+6 = 20, which equals m_cur_listitemcount. That starts page
		// 2 and raises the count to 40; further scroll events at lastItem 20 are then ignored by
		// the m_cur_listitem check.
		mListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				int lastItem = firstVisibleItem + visibleItemCount;
				if (lastItem > 0 && totalItemCount > 0
						&& (lastItem == m_cur_listitemcount) && !endOfAlbums
						&& m_cur_listitem != lastItem) {
					m_cur_listitem = lastItem;
					rlay_usermonerylist_footer.setVisibility(View.VISIBLE);
					m_cur_listitemcount = m_cur_listitemcount + 20;
					coefficient = coefficient + 1;
					// Type 2 with showLoading 0 appends without the full overlay; the footer shown
					// above is hidden again in refreshyhqnextlistview.
					load_Thread(2, 0, String.valueOf(coefficient));
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

		});
		// 第一次进入执行
		load_Thread(MSG_LOADING, 1, "1");

	}

	/**
	 * Runs on the main thread for a load_handler message of what 1. It resets the paging counters
	 * for page 1 and shows the no-data frame when the parser returns false: on an empty response,
	 * a zero count, a failed parse or a failed success flag.
	 */
	private void refreshyhqlistview(String cur_tmp_xml) {
		flay_usermonerylist_nodata.setVisibility(View.GONE);
		adapter.clean();
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;
		if (c_afferent_lm.equalsIgnoreCase("3")) {
			if (!webmjyhdatatoxml(cur_tmp_xml, "20", adapter)) {
				flay_usermonerylist_nodata.setVisibility(View.VISIBLE);
			}
		} else {
			if (!webyhqdatatoxml(cur_tmp_xml, "20", adapter)) {
				flay_usermonerylist_nodata.setVisibility(View.VISIBLE);
			}
		}

		// The end flag comes from c_pub_tmp_boolean: true after a short page, one whose
		// date_count (XML) or row count (JSON) is not "20".
		endOfAlbums = ((pubapplication) UserYHQList.this.getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(View.GONE);
		// MSG_LOADBK makes load_handler call closeloadshowpar(false), which hides the overlay one
		// second later.
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);
	}

	/**
	 * Appends a later page to the existing rows; a failed parse is not reported, and only the end
	 * flag and the footer change.
	 */
	private void refreshyhqnextlistview(String cur_tmp_xml) {
		if (c_afferent_lm.equalsIgnoreCase("3")) {
			webmjyhdatatoxml(cur_tmp_xml, "20", adapter);
		} else {
			webyhqdatatoxml(cur_tmp_xml, "20", adapter);
		}
		endOfAlbums = ((pubapplication) UserYHQList.this.getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_usermonerylist_footer.setVisibility(View.GONE);
	}

	/**
	 * Drives pull-to-refresh. MSG_LOADING clears both caches and reloads page 1 with the overlay.
	 * MSG_LOADED is queued a fixed 1000 ms later to close the pull header, whether or not the
	 * reload has finished.
	 */
	private Handler pull_mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING:
				((pubapplication) UserYHQList.this.getApplication()).c_cur_tmp_webyhqxml = "";
				((pubapplication) UserYHQList.this.getApplication()).c_cur_tmp_webmjyhxml = "";
				load_Thread(1, 1, "1");
				pull_mHandler.sendEmptyMessageDelayed(MSG_LOADED, 1000);
				break;
			case MSG_LOADED:
				pull_dataloaded();
				break;
			}
		}

	};
	/**
	 * Created as a field initialiser on the main thread, so handleMessage runs there even though
	 * load_Thread's worker sends the messages.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String cur_tmp_xml = msg.getData().getString("msg_a");
				refreshyhqlistview(cur_tmp_xml);
				break;
			case 2:
				String cur_tmp_xml_next = msg.getData().getString("msg_a");
				refreshyhqnextlistview(cur_tmp_xml_next);
				break;
			case MSG_LOADBK:
				closeloadshowpar(false);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * tmp_lb 1 loads the first page (from the cache when possible) and 2 loads the page in
	 * tmp_page; showLoading 1 shows the overlay first. Without a network, only a toast is shown
	 * and no message is sent.
	 */
	private void load_Thread(final int tmp_lb, final int showLoading,
			final String tmp_page) {
		if (((pubapplication) UserYHQList.this.getApplication())
				.isNetworkAvailable()) {
			cur_tmp_returnxml = "";
			if (showLoading == 1) {
				closeloadshowpar(true);
			}
			if (tmp_lb == 1) {
				// A fresh first-page load re-enables paging even if an earlier page ended the
				// list.
				endOfAlbums = false;
			}
			new Thread(new Runnable() {
				public void run() {
					// Looper.prepare gives the worker its own message queue, which Android
					// requires before a Handler or Toast is created on that thread.
					Looper.prepare();
					Message msg = new Message();
					msg.what = tmp_lb;
					Bundle b = new Bundle();
					// For the first page, a non-empty cached response is used as-is. Otherwise the
					// request is made, and repeated once with c_randomize "1" if it comes back
					// empty; the result is cached even when it is still empty.
					if (tmp_lb == 1 || tmp_lb == 2) {
						if (tmp_lb == 1) {
							if (c_afferent_lm.equalsIgnoreCase("3")) {
								if (((pubapplication) UserYHQList.this
										.getApplication()).c_cur_tmp_webmjyhxml
										.length() == 0) {
									cur_tmp_returnxml = readwebmjyhdata(
											"12",
											((pubapplication) UserYHQList.this
													.getApplication()).c_pub_cur_user,
											"20", tmp_page, 0, "");
									if (cur_tmp_returnxml.length() < 1) {
										cur_tmp_returnxml = readwebmjyhdata(
												"12",
												((pubapplication) UserYHQList.this
														.getApplication()).c_pub_cur_user,
												"20", tmp_page, 0, "1");
									}
									((pubapplication) UserYHQList.this
											.getApplication()).c_cur_tmp_webmjyhxml = cur_tmp_returnxml;
								} else {
									cur_tmp_returnxml = ((pubapplication) UserYHQList.this
											.getApplication()).c_cur_tmp_webmjyhxml;
								}
							} else {
								if (((pubapplication) UserYHQList.this
										.getApplication()).c_cur_tmp_webyhqxml
										.length() == 0) {
									cur_tmp_returnxml = readwebuserdata(
											"53",
											((pubapplication) UserYHQList.this
													.getApplication()).c_pub_cur_user,
											"20", tmp_page, 0, "");
									if (cur_tmp_returnxml.length() < 1) {
										cur_tmp_returnxml = readwebuserdata(
												"53",
												((pubapplication) UserYHQList.this
														.getApplication()).c_pub_cur_user,
												"20", tmp_page, 0, "1");
									}
									((pubapplication) UserYHQList.this
											.getApplication()).c_cur_tmp_webyhqxml = cur_tmp_returnxml;
								} else {
									cur_tmp_returnxml = ((pubapplication) UserYHQList.this
											.getApplication()).c_cur_tmp_webyhqxml;
								}
							}
						} else {
							// Later pages always go to the network, with no retry and no caching.
							if (c_afferent_lm.equalsIgnoreCase("3")) {
								cur_tmp_returnxml = readwebmjyhdata(
										"12",
										((pubapplication) UserYHQList.this
												.getApplication()).c_pub_cur_user,
										"20", tmp_page, 0, "");
							} else {
								cur_tmp_returnxml = readwebuserdata(
										"53",
										((pubapplication) UserYHQList.this
												.getApplication()).c_pub_cur_user,
										"20", tmp_page, 0, "");
							}
						}
						// The response travels in the Bundle under "msg_a", the key load_handler
						// reads.
						b.putString("msg_a", cur_tmp_returnxml);
						msg.setData(b);
					}
					// For a tmp_lb other than 1 or 2, the message carries no data.
					load_handler.sendMessage(msg);
					// The Looper is quit first, so Looper.loop() returns and this worker thread ends.
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) UserYHQList.this.getApplication())
					.showpubToast(UserYHQList.this.getResources().getString(
							R.string.net_message));
		}
	}

	/**
	 * Posts the request for the XML list and returns the raw body, or "" on the "http_error_400"
	 * marker or on any exception, so callers treat "" as failure. c_ac is the MD5 of a fixed
	 * prefix plus GetNowDate(1), also sent as c_acdate. c_ac2 is the MD5 of a prefix, c_lb, "a",
	 * name_lm and the user id.
	 */
	private String readwebuserdata(String c_lb, String c_uid, String num,
			String page, int tip_flag, String tmp_randomizeflag) {
		try {
			String c_pubhead = MD5.lowMD5("ixvevio_pubdata_"
					+ ((pubapplication) UserYHQList.this.getApplication())
							.GetNowDate(1));
			String pubhead = MD5.lowMD5("wyx_yhqlist_"
					+ c_lb
					+ "a"
					+ UserYHQList.this.getResources().getString(R.string.name_lm)
					+ c_uid);
			Map<String, String> params = new HashMap<String, String>();
			params.put("c_lb", c_lb);
			params.put("c_uid", c_uid);
			params.put(
					"c_unionid",
					((pubapplication) UserYHQList.this.getApplication()).c_pub_cur_wxunionid);
			params.put("c_type", c_afferent_lm);
			params.put("c_xl", c_afferent_xl);
			params.put("i_num", num);
			params.put("page", page);
			params.put("c_sjc", String.valueOf(System.currentTimeMillis()));
			params.put("c_ac", c_pubhead);
			params.put("c_ac2", pubhead);
			String conumetopname = "a"
					+ UserYHQList.this.getResources().getString(R.string.name_lm);
			params.put("c_app", conumetopname);
			params.put("c_acdate", ((pubapplication) UserYHQList.this
					.getApplication()).GetNowDate(1));
			params.put("c_randomize", tmp_randomizeflag);
			String domain_url = ((pubapplication) UserYHQList.this
					.getApplication()).c_cur_user_domain;
			// When the per-user domain is empty, the shared m domain is used instead.
			if (domain_url.length() == 0) {
				domain_url = ((pubapplication) UserYHQList.this
						.getApplication()).c_pub_webdomain_m;
			}
			String requeststr = pubfunc.sendPostRequest(domain_url
					+ ((pubapplication) UserYHQList.this.getApplication()).c_read_pubxml_url,
					params, "utf-8", 6);
			if (requeststr.equalsIgnoreCase("http_error_400")) {
				// Every call in this class passes tip_flag 0, so no toast is shown from the worker
				// thread.
				if (tip_flag == 1) {
					((pubapplication) UserYHQList.this.getApplication())
							.showpubToast(UserYHQList.this.getResources()
									.getString(R.string.net_loaderror));
				}
				return "";
			} else {
				return requeststr;
			}
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Parses the XML response into sort-22 rows, one per <lists> element. Each element needs all
	 * ten child tags with text: a missing one throws, the catch returns false, and rows added
	 * before that element stay in the adapter. The argument order maps c_type to isfs, c_yhm to
	 * yyjf, c_mzprice to monery, c_yhprice to price, c_yxday to count and c_flag to isfx.
	 */
	private boolean webyhqdatatoxml(String returnValue, String pageSize,
			YHQAdapter adapter_model) {
		boolean returnvalue = false;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 禁止DOCTYPE声明，避免解析外部实体
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// 解析器不支持该特性时使用默认设置
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(returnValue.getBytes());
			Document xmldoc = db.parse(is);
			Element root = xmldoc.getDocumentElement();
			Node date_count_node = root.getElementsByTagName("date_count")
					.item(0);
			// Only the first date_count under the root is read; it is both the "any rows" test and
			// the page-size check below.
			String date_count = date_count_node.getFirstChild().getNodeValue();
			if (!date_count.equalsIgnoreCase("0")) {
				String c_id = null;
				String c_yhm = null;
				String c_xl = null;
				String c_type = null;
				String c_title = null;
				String c_mzprice = null;
				String c_yhprice = null;
				String c_yxday = null;
				String c_edate = null;
				String c_flag = null;
				NodeList lists_NodeList = root.getElementsByTagName("lists");
				if (lists_NodeList.getLength() > 0) {
					for (int i = 0; i < lists_NodeList.getLength(); i++) {
						Element lists_element = (Element) lists_NodeList
								.item(i);
						Node c_id_node = lists_element
								.getElementsByTagName("c_id").item(0);
						c_id = c_id_node.getFirstChild().getNodeValue();
						Node c_type_node = lists_element
								.getElementsByTagName("c_type").item(0);
						c_type = c_type_node.getFirstChild().getNodeValue();
						Node c_xl_node = lists_element
								.getElementsByTagName("c_xl").item(0);
						c_xl = c_xl_node.getFirstChild().getNodeValue();
						Node c_title_node = lists_element
								.getElementsByTagName("c_title").item(0);
						c_title = c_title_node.getFirstChild().getNodeValue();
						Node c_yhm_node = lists_element
								.getElementsByTagName("c_yhm").item(0);
						c_yhm = c_yhm_node.getFirstChild().getNodeValue();
						Node c_mzprice_node = lists_element
								.getElementsByTagName("c_mzprice").item(0);
						c_mzprice = c_mzprice_node.getFirstChild()
								.getNodeValue();
						Node c_yhprice_node = lists_element
								.getElementsByTagName("c_yhprice").item(0);
						c_yhprice = c_yhprice_node.getFirstChild()
								.getNodeValue();
						Node c_edate_node = lists_element
								.getElementsByTagName("c_edate").item(0);
						c_edate = c_edate_node.getFirstChild().getNodeValue();
						Node c_yxday_node = lists_element
								.getElementsByTagName("c_yxday").item(0);
						c_yxday = c_yxday_node.getFirstChild().getNodeValue();
						Node c_flag_node = lists_element
								.getElementsByTagName("c_flag").item(0);
						c_flag = c_flag_node.getFirstChild().getNodeValue();
						adapter_model.addYHQListView(22, c_id, c_type, c_xl,
								c_title, c_yhm, c_mzprice, c_yhprice, c_edate,
								c_yxday, c_flag);
					}
				}
				returnvalue = true;
			} else {
				returnvalue = false;
			}
			// The check compares text, so a count of "20" against pageSize "20" keeps paging open;
			// if parsing failed before this point, c_pub_tmp_boolean keeps its previous value.
			if (!pageSize.equalsIgnoreCase(date_count)) {
				((pubapplication) UserYHQList.this.getApplication()).c_pub_tmp_boolean = true;
			} else {
				((pubapplication) UserYHQList.this.getApplication()).c_pub_tmp_boolean = false;
			}
		} catch (Exception e) {
			returnvalue = false;
		}
		return returnvalue;
	}

	/**
	 * Posts the request for the JSON list to c_cur_wby_domain plus c_read_xcs_url, with no
	 * fallback domain. sign is the MD5 of "get_model_list", b_type, the application's current
	 * user, "a" and name_lm. As in readwebuserdata, the error marker and exceptions both give "".
	 */
	@SuppressWarnings("unused")
	private String readwebmjyhdata(String b_type, String userid, String num,
			String page, int tip_flag, String tmp_randomizeflag) {
		try {
			String sign = MD5.lowMD5("get_model_list"
					+ b_type
					+ ((pubapplication) UserYHQList.this.getApplication()).c_pub_cur_user
					+ "a"
					+ UserYHQList.this.getResources().getString(R.string.name_lm));
			Map<String, String> params = new HashMap<String, String>();
			params.put("b_type", b_type);
			params.put("user",
					((pubapplication) UserYHQList.this.getApplication()).c_pub_cur_user);
			params.put("c_page", page);
			params.put("c_num", num);
			params.put("sign", sign);
			params.put("c_app", "a"
					+ UserYHQList.this.getResources().getString(R.string.name_lm));
			String requeststr = pubfunc.sendPostRequest(
					((pubapplication) UserYHQList.this.getApplication()).c_cur_wby_domain
							+ ((pubapplication) UserYHQList.this
									.getApplication()).c_read_xcs_url, params,
					"utf-8", 6);
			if (requeststr.equalsIgnoreCase("http_error_400")) {
				if (tip_flag == 1) {
					((pubapplication) UserYHQList.this.getApplication())
							.showpubToast(UserYHQList.this.getResources()
									.getString(R.string.net_loaderror));
				}
				return "";
			} else {
				return requeststr;
			}
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Parses a JSON response, not XML, into sort-23 rows. It returns true only when "success"
	 * reads "true". A successful response with an empty resDate returns true with no rows, so the
	 * no-data frame stays hidden. An empty input returns false without touching c_pub_tmp_boolean.
	 */
	private boolean webmjyhdatatoxml(String returnValue, String pageSize,
			YHQAdapter adapter_model) {
		int num = returnValue.length();
		boolean resultbool = false;
		if (num > 0) {
			try {
				JSONObject jsonObject = new JSONObject(returnValue);
				String success = jsonObject.optString("success", "false");
				if (success.equalsIgnoreCase("true")) {
					String resDate = jsonObject.optString("resDate", null);
					// As date_count does for XML, a page of other than pageSize rows ends paging.
					((pubapplication) UserYHQList.this.getApplication()).c_pub_tmp_boolean = true;
					if (!TextUtils.isEmpty(resDate)) {
						JSONArray jsobarray = new JSONArray(resDate);
						((pubapplication) UserYHQList.this.getApplication()).c_pub_tmp_boolean = !pageSize
								.equals(String.valueOf(jsobarray.length()));
						for (int i = 0; i < jsobarray.length(); i++) {
							// The argument order maps yhj_withAmount to monery, yhj_price to
							// price, yhj_startTime to sdate, yhj_endtime to edate and yhj_status
							// to isfx; kyjf and count stay empty.
							jsonObject = jsobarray.getJSONObject(i);
							String yhj_id = jsonObject.optString("yhj_id", "");
							String yhj_type = jsonObject.optString("yhj_type",
									"");
							String yhj_title = jsonObject.optString("yhj_title",
									"");
							String yhj_withAmount = jsonObject.optString(
									"yhj_withAmount", "");
							String yhj_price = jsonObject.optString(
									"yhj_price", "");
							String yhj_startTime = jsonObject.optString(
									"yhj_startTime", "");
							String yhj_endtime = jsonObject.optString(
									"yhj_endtime", "");
							String yhj_status = jsonObject.optString(
									"yhj_status", "");
							adapter_model.addMJYHListView(23, yhj_id, yhj_type,
									"", yhj_title, yhj_withAmount, yhj_price,
									yhj_startTime, yhj_endtime, "", yhj_status);
						}
					}
					resultbool = true;
				} else {
					resultbool = false;
				}
			} catch (Exception e) {
				resultbool = false;
			}
		}
		return resultbool;
	}

	// 打开二级网页
	private void callopenwebtwo(String cur_weburl, String c_go_fmJson,
			String c_go_xcsList) {
		// Opens QPwebtwo with the URL and fixed defaults for every other extra. The overlay is
		// shown, and its hide is scheduled right after startActivity, so it disappears about a
		// second later.
		if (((pubapplication) UserYHQList.this.getApplication())
				.isNetworkAvailable()) {
			closeloadshowpar(true);
			// 启动activity
			Intent intent = new Intent();
			// 当前的Activity 转跳向QPwebtwo
			intent.setClass(UserYHQList.this, QPwebtwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", cur_weburl);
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
			bundle.putString("c_go_xcssort", "1");
			bundle.putString("c_go_fmjson", c_go_fmJson);
			bundle.putString("c_go_xcslist", c_go_xcsList);
			intent.putExtras(bundle);
			UserYHQList.this.startActivity(intent);
			closeloadshowpar(false);
		} else {
			((pubapplication) UserYHQList.this.getApplication())
					.showpubToast(UserYHQList.this.getResources().getString(
							R.string.net_message));
		}
	}

	/**
	 * Shows the overlay at once, but hides it only after 1000 ms. new Handler() binds to the
	 * calling thread's looper, which for every caller here is the main thread.
	 */
	private void closeloadshowpar(final boolean isShow) {
		if (isShow) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	@Override
	protected void onResume() {
		// Resets the shared static header height on each return to this screen, matching the value
		// set in onInit.
		PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources()
				.getDimensionPixelSize(R.dimen.photo_thum_120);
		super.onResume();
		// Umeng analytics pauses and resumes with the activity, so onPause must call the matching
		// onPause.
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
	 * Closes the pull header after a refresh, but only when onSnapToTop started one. If the list
	 * is still pulled out, the release prompt and the up-rotation are shown again; the time line
	 * uses GetNowDate(2).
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
			mTimeText.setText(getString(R.string.note_update_at,
					((pubapplication) UserYHQList.this.getApplication())
							.GetNowDate(2)));
		}
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
	}

	/**
	 * Passing the pull threshold turns the arrow up and shows the release prompt, unless a refresh
	 * is already running.
	 */
	@Override
	public void onPullOut() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}

	/**
	 * Going back under the threshold turns the arrow down again.
	 */
	@Override
	public void onPullIn() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}

	/**
	 * Starts a refresh. mInLoading blocks a second snap until pull_dataloaded clears it 1000 ms
	 * later.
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
	 * Holds the rows in a Vector and builds one listmainview row per entry. list_model_sort picks
	 * the binding: 22 for XML rows and 23 for JSON rows. Callers must call notifyDataSetChanged
	 * after adding or clearing rows.
	 */
	class YHQAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		/**
		 * One holder field is reused by every getView call and reset to null at its start, so it
		 * only means something within a single call.
		 */
		ViewHolder list_holder = null;

		public YHQAdapter(Context context, ListView bindView) {
			super();
			this.mInflater = LayoutInflater.from(context);
			this.mContext = context;
		}

		/**
		 * Fills the model for sort-22 rows; list_model_sdate is left unset because these rows have
		 * no start date.
		 */
		public void addYHQListView(int list_model_sort, String list_model_id,
				String list_model_isfs, String list_model_kyjf,
				String list_model_title, String list_model_yyjf,
				String list_model_monery, String list_model_price,
				String list_model_edate, String list_model_count,
				String list_model_isfx) {
			ListViewModel model = new ListViewModel();
			model.list_model_sort = list_model_sort;
			model.list_model_id = list_model_id;
			model.list_model_isfs = list_model_isfs;
			model.list_model_kyjf = list_model_kyjf;
			model.list_model_title = list_model_title;
			model.list_model_yyjf = list_model_yyjf;
			model.list_model_monery = list_model_monery;
			model.list_model_price = list_model_price;
			model.list_model_edate = list_model_edate;
			model.list_model_count = list_model_count;
			model.list_model_isfx = list_model_isfx;
			mModels.add(model);
		}

		/**
		 * Fills the model for sort-23 rows; list_model_yyjf is left unset, and the sort-23 binding
		 * never reads it.
		 */
		public void addMJYHListView(int list_model_sort, String list_model_id,
				String list_model_isfs, String list_model_kyjf,
				String list_model_title, String list_model_monery,
				String list_model_price, String list_model_sdate,
				String list_model_edate, String list_model_count,
				String list_model_isfx) {
			ListViewModel model = new ListViewModel();
			model.list_model_sort = list_model_sort;
			model.list_model_id = list_model_id;
			model.list_model_isfs = list_model_isfs;
			model.list_model_kyjf = list_model_kyjf;
			model.list_model_title = list_model_title;
			model.list_model_monery = list_model_monery;
			model.list_model_price = list_model_price;
			model.list_model_sdate = list_model_sdate;
			model.list_model_edate = list_model_edate;
			model.list_model_count = list_model_count;
			model.list_model_isfx = list_model_isfx;
			mModels.add(model);
		}

		/**
		 * Removes every row; the list only updates after notifyDataSetChanged.
		 */
		public void clean() {
			mModels.clear();
		}

		public void clear(int index) {
			mModels.remove(index);
		}

		@Override
		public int getCount() {
			return mModels.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for an index past the end instead of throwing.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows with an empty id are left unbound. Sort 22 returns convertView unchanged; sort 23
			// still makes and tags its view, as the list needs one.
			list_holder = null;
			View view = null;
			final ListViewModel model = mModels.get(position);
			switch (model.list_model_sort) {
			// Both sorts inflate the same listmainview layout and tag the same holder, so a
			// recycled view from either sort can be rebound here.
			case 23:
					if (convertView == null) {
						list_holder = new ViewHolder();
						view = mInflater.inflate(R.layout.listmainview, null);
						list_holder.vh_pic = (ImageView) view
								.findViewById(R.id.img_listmainview_pic);
						list_holder.vh_title = (TextView) view
								.findViewById(R.id.txt_listmainview_title);
						list_holder.vh_content = (TextView) view
								.findViewById(R.id.txt_listmainview_content);
						list_holder.vh_date = (TextView) view
								.findViewById(R.id.txt_listmainview_date);
						list_holder.vh_btnshow = (TextView) view
								.findViewById(R.id.txt_listmainview_show);
						list_holder.vh_btnbm = (TextView) view
								.findViewById(R.id.txt_listmainview_bm);
						view.setTag(list_holder);
					} else {
						view = convertView;
						list_holder = (ViewHolder) view.getTag();
					}
				// The button shows only when isfx is "1". The content line joins the start and end
				// dates with "~", for example "…：2020-01-01~2020-02-01".
				if (model.list_model_id.length() != 0) {
					list_holder.vh_date.setVisibility(View.GONE);
					if (model.list_model_isfx.equalsIgnoreCase("1")) {
						list_holder.vh_btnshow.setVisibility(View.VISIBLE);
						list_holder.vh_btnshow.setText("立即使用");
					} else {
						list_holder.vh_btnshow.setVisibility(View.GONE);
					}
					list_holder.vh_btnbm.setVisibility(View.GONE);
					list_holder.vh_pic.setImageResource(R.drawable.yx_jb_cell);
					list_holder.vh_title.setText(model.list_model_title);
					list_holder.vh_content.setText("有效期："
							+ model.list_model_sdate + "~"
							+ model.list_model_edate);
					list_holder.vh_title.setTextColor(Color.RED);
					list_holder.vh_title.setTextSize(18);
					// A new listener is set on every bind, so a recycled view always acts on the
					// row now shown. The row is accepted when DateTimeAdd gives a value of at
					// least 0 for the start date and below 0 for the end date; each failing check
					// shows its own dialog.
					list_holder.vh_btnshow
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 判断有效期
									if (c_afferent_fs == 1) {
										((pubapplication) UserYHQList.this
												.getApplication())
												.showpubDialog(
														mContext,
														UserYHQList.this
																.getResources()
																.getString(
																		R.string.hint_title),
														"您好，您可以打开您创建的请柬或相册书中去解锁使用。");
									} else {
										double datetimechatuse = ((pubapplication) UserYHQList.this
												.getApplication())
												.DateTimeAdd(
														1,
														model.list_model_sdate,
														2, 1);
										if (datetimechatuse >= 0) {
											datetimechatuse = ((pubapplication) UserYHQList.this
													.getApplication())
													.DateTimeAdd(
															1,
															model.list_model_edate,
															2, 1);
											// On accept, the caller gets monery + "-" + price; for
											// example, withAmount "100" and price "10" give
											// "100-10".
											if (datetimechatuse < 0) {
												((pubapplication) UserYHQList.this
														.getApplication()).c_cur_web_imgurl = model.list_model_monery
														+ "-"
														+ model.list_model_price;
												UserYHQList.this
														.setResult(Activity.RESULT_OK);
												UserYHQList.this.finish();
											} else {
												((pubapplication) UserYHQList.this
														.getApplication())
														.showpubDialog(
																mContext,
																"提示",
																"对不起，"
																		+ model.list_model_title
																		+ " → 已超出有效时间，已失效！");
											}
										} else {
											((pubapplication) UserYHQList.this
													.getApplication())
													.showpubDialog(
															mContext,
															"提示",
															"对不起，"
																	+ model.list_model_title
																	+ " → 有效时间还没有开始！");
										}
									}
								}
							});
				}
				return view;
			// The icon depends on whether isfs is "2". The title appends yyjf, the code from
			// c_yhm, after " → ". With xl "31", the content line also shows count, which holds
			// c_yxday.
			case 22:
				if (model.list_model_id.length() != 0) {
					if (convertView == null) {
						list_holder = new ViewHolder();
						view = mInflater.inflate(R.layout.listmainview, null);
						list_holder.vh_pic = (ImageView) view
								.findViewById(R.id.img_listmainview_pic);
						list_holder.vh_title = (TextView) view
								.findViewById(R.id.txt_listmainview_title);
						list_holder.vh_content = (TextView) view
								.findViewById(R.id.txt_listmainview_content);
						list_holder.vh_date = (TextView) view
								.findViewById(R.id.txt_listmainview_date);
						list_holder.vh_btnshow = (TextView) view
								.findViewById(R.id.txt_listmainview_show);
						list_holder.vh_btnbm = (TextView) view
								.findViewById(R.id.txt_listmainview_bm);
						view.setTag(list_holder);
					} else {
						view = convertView;
						list_holder = (ViewHolder) view.getTag();
					}
					list_holder.vh_date.setVisibility(View.GONE);
					if (model.list_model_isfx.equalsIgnoreCase("1")) {
						list_holder.vh_btnshow.setVisibility(View.VISIBLE);
						list_holder.vh_btnshow.setText("立即使用");
					} else {
						list_holder.vh_btnshow.setVisibility(View.GONE);
					}
					list_holder.vh_btnbm.setVisibility(View.GONE);
					if (model.list_model_isfs.equalsIgnoreCase("2")) {
						list_holder.vh_pic.setImageResource(R.drawable.yx_mj_cell);
					} else {
						list_holder.vh_pic.setImageResource(R.drawable.yx_dh_cell);
					}
					list_holder.vh_title.setText(model.list_model_title + " → "
							+ model.list_model_yyjf);
					if (c_afferent_xl.equalsIgnoreCase("31")) {
						list_holder.vh_content.setText("会员"
								+ model.list_model_count + "天，兑换截止时间："
								+ model.list_model_edate);
					} else {
						list_holder.vh_content.setText("有效时间："
								+ model.list_model_edate);
					}
					list_holder.vh_title.setTextColor(Color.RED);
					list_holder.vh_title.setTextSize(18);
					// Only the end date is checked here. On accept, c_cur_web_imgurl gets the
					// code, and c_cur_web_bycs gets monery-price for isfs "2" or is set to "".
					// Clearing it keeps an earlier row's value from reaching the caller.
					list_holder.vh_btnshow
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 判断有效期
									if (c_afferent_fs == 1) {
										((pubapplication) UserYHQList.this
												.getApplication())
												.showpubDialog(
														mContext,
														UserYHQList.this
																.getResources()
																.getString(
																		R.string.hint_title),
														"您好，您可以打开您创建的请柬或相册书中去解锁使用。");
									} else {
										double datetimechatuse = ((pubapplication) UserYHQList.this
												.getApplication())
												.DateTimeAdd(
														1,
														model.list_model_edate,
														2, 1);
										if (datetimechatuse < 0) {
											((pubapplication) UserYHQList.this
													.getApplication()).c_cur_web_imgurl = model.list_model_yyjf;
											if (model.list_model_isfs
													.equalsIgnoreCase("2")) {
												((pubapplication) UserYHQList.this
														.getApplication()).c_cur_web_bycs = model.list_model_monery
														+ "-"
														+ model.list_model_price;
											} else {
												((pubapplication) UserYHQList.this
														.getApplication()).c_cur_web_bycs = "";
											}
											UserYHQList.this
													.setResult(Activity.RESULT_OK);
											UserYHQList.this.finish();
										} else {
											((pubapplication) UserYHQList.this
													.getApplication())
													.showpubDialog(
															mContext,
															"提示",
															"对不起，"
																	+ model.list_model_title
																	+ " → "
																	+ model.list_model_yyjf
																	+ " 已失效！");
										}
									}
								}
							});
					return view;
				}
				return convertView;
			}
			return convertView;
		}

		/**
		 * Caches the six child views of listmainview so a recycled row is rebound without
		 * findViewById.
		 */
		public final class ViewHolder {
			public ImageView vh_pic;
			public TextView vh_title;
			public TextView vh_content;
			public TextView vh_date;
			public TextView vh_btnshow;
			public TextView vh_btnbm;
		}
	}// end 我的优惠券

}
