/*
 * Shows the current user's transfer records as a list fetched page by page from a web service as
 * XML. load_Thread runs the HTTP request on a worker thread through readwebuserdata and posts the
 * raw XML to load_handler on the main thread. There, what 1 rebuilds the list and what 2 appends a
 * page; both go through webdlztdatatoxml, which fills the adapter and sets the application's
 * c_pub_tmp_boolean, copied straight after into endOfAlbums. Pull-to-refresh callbacks from
 * PullRefreshLayout trigger a full reload, and scrolling to the exact end of the loaded rows
 * requests the next page of 20.
 */
package com.ixvevio.qpqj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.ixvevio.qpqj.tools.PullRefreshLayout.OnPullListener;
import com.ixvevio.qpqj.tools.PullRefreshLayout.OnPullStateListener;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The activity registers itself with the pull layout as both the pull listener and the pull-state
 * listener, so the callbacks below drive refreshing.
 */
public class UserDLZRList extends LanBaseActivity implements
		// 继承自带的活动窗口
		OnPullListener, OnPullStateListener { // 添加下拉刷新接口

	// 变量/////////////
	private View loadshowFramelayout = null; // 进行加载动画
	ListView mListView; // listiview页面
	ListMasterAdapter adapter; // 列表填充类--普通搜索用
	private String c_afferent_lm = ""; // 接收过来的栏目
	private String c_afferent_lmid = ""; // 传递过来的id--数据Lid
	/**
	 * Cleared on the main thread in load_Thread and then written by the worker thread. It holds
	 * the last raw response.
	 */
	private String cur_tmp_returnxml = ""; // 加载本地读取URL时的请求数据

	/**
	 * The 1-based page number sent as "page". A full reload resets it to 1, each bottom scroll
	 * adds 1, and it is decremented again when an appended page brings no records.
	 */
	private int coefficient = 1; // 搜索的次数
	/**
	 * Holds the lastItem value at which a page was last requested, so repeated onScroll calls at
	 * the same position send only one request. A new touch scroll resets it to 0.
	 */
	private int m_cur_listitem = 0; // 当前列表最末端的一个list值
	/**
	 * The total row count expected once all requested pages have loaded. The next page is
	 * requested only when lastItem equals it exactly.
	 */
	private int m_cur_listitemcount = 20; // 初始一页最多的list值
	/**
	 * Set to true when the last response's date_count differs from the page size of 20, which
	 * stops further paging requests.
	 */
	private boolean endOfAlbums = false; // 返回是否没有下一页了
	FrameLayout flay_usermonerylist_nodata; // 没有数据时显示的Layout
	RelativeLayout rlay_usermonerylist_footer; // 默认隐藏的翻页布局

	/** 消息：加载完成 **/
	private static final int MSG_LOADED = 2;
	/** 消息：加载中 **/
	private static final int MSG_LOADING = 1;
	/**
	 * Matches case 99 in load_handler, which hides the loading overlay.
	 */
	private final int MSG_LOADBK = 99; // 读取完成的返回。

	/** 上次更新时间 **/
	private TextView mTimeText;
	/** 动作提示 **/
	private TextView mActionText;
	/** 动作提示内容 **/
	private View mActionImage;
	/** 动作进度 **/
	private View mProgress;
	/** 正在加载 **/
	private boolean mInLoading;
	/** 动画 **/
	private Animation mRotateUpAnimation, mRotateDownAnimation;
	/** 下拉刷新Layout **/
	private PullRefreshLayout mPullLayout;

	/**
	 * Created while the activity is constructed, so it runs on the main thread and can touch
	 * views.
	 */
	private Handler pull_mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 这里的MSG_LOADING和MSG_LOADED都是我们自行设定的两个状态
			case MSG_LOADING: // 加载数据
				// The reload runs asynchronously. MSG_LOADED resets the pull header after a fixed
				// 1 s, whether or not the data has arrived.
				load_Thread(1, 1, "1"); // 初次加载or下拉 增加
				sendEmptyMessageDelayed(MSG_LOADED, 1000);
				break;
			case MSG_LOADED:
				// 隐藏放大循环图标
				pull_dataloaded();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Acts only while a pull refresh is in progress. It restores the arrow icon, picks the hint by
	 * whether the layout is still pulled out, and stamps the update time.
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
					((pubapplication) getApplication()).GetNowDate(2)));

		}
	}

	// 下拉刷新-----------------------------------------------

	@Override
	public void onPullIn() {
		// Ignored during loading so the loading text and spinner stay in place.
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}

	@Override
	public void onPullOut() {
		// Ignored during loading, for the same reason as onPullIn.
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}

	@Override
	public void onSnapToTop() {
		// The mInLoading guard blocks a second refresh until pull_dataloaded clears it.
		if (!mInLoading) {
			/* 正在加载 */
			mInLoading = true;
			mPullLayout.setEnableStopInActionView(true);

			mActionImage.clearAnimation();
			mActionImage.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mActionText.setText(R.string.note_pull_loading);

			/* 发送处理消息 */
			pull_mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
	}

	// ------------------------------------------------------------
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String tmp_returnxml = "";
			// what 1 replaces the list, what 2 appends a page, and 99 hides the overlay. Messages
			// 1 and 2 always carry the "msg_a" string set by the worker.
			switch (msg.what) {
			case 99: // 读取页面数据完成--关闭
				closeloadshowpar(false);
				break;
			case 2: // wap读取
				tmp_returnxml = msg.getData().getString("msg_a");
				refreshdlzrnextlistview(tmp_returnxml);// 刷新listview列表界面--完成
				break;
			case 1: // wap读取
				tmp_returnxml = msg.getData().getString("msg_a");
				refreshdlzrlistview(tmp_returnxml);// 刷新listview列表界面--完成
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermonerylist);

		// Logs disk and network access on the main thread. The VM policy kills the process when a
		// leaked SQLite object is detected.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
		// 注册用户名不存在返回登录状态-------------------------------------go

		if (((pubapplication) this.getApplication()).c_pub_cur_user.length() == 0) {
			// An empty current user name opens the login screen and finishes this activity.
			Intent go_back = new Intent();
			go_back.setClass(this, UserLogin.class);
			this.startActivity(go_back);
			this.finish();
		}
		// 传递过来的数据
		Bundle bundle = this.getIntent().getExtras();
		// The caller supplies the extras "c_go_lm" and "c_go_lmid".
		c_afferent_lm = bundle.getString("c_go_lm");
		c_afferent_lmid = bundle.getString("c_go_lmid");
		onInit();
	}

	/**
	 * Builds and wires all views before the first load at its end. The adapter is handed the
	 * loading overlay.
	 */
	private void onInit() { // 初始化

		// The overlay is added at full size over the main layout and stays hidden until a load is
		// started with i1 equal to 1.
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null); // 获取view视图
		RelativeLayout my_main = (RelativeLayout) this
				.findViewById(R.id.usermonerylist_RLayout);
		my_main.addView(loadshowFramelayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// --------------------------------------------------
		loadshowFramelayout.setVisibility(View.GONE);

		// 定义listview的没有数据用显示界面
		flay_usermonerylist_nodata = (FrameLayout) findViewById(R.id.flay_usermonerylist_nodata);
		// Shown only when a full reload returns no records.
		flay_usermonerylist_nodata.setVisibility(FrameLayout.GONE);

		// The footer is visible only while an appended page is loading.
		rlay_usermonerylist_footer = (RelativeLayout) findViewById(R.id.rlay_usermonerylist_footer);// 定位listview的脚（默认隐藏）
		rlay_usermonerylist_footer.setVisibility(View.GONE);
		final TextView m_textview = (TextView) this
				.findViewById(R.id.txt_usermonerylist_title);
		m_textview.setText("请柬转让记录");
		// 刷新 pulllayout--------------------------------start
		// 计算出最顶部的位置--
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources()
				.getDimensionPixelSize(R.dimen.photo_thum_120);

		mRotateUpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_down);

		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_usermonerylist);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		// The pull header's spinner and arrow are found through the platform ids progress and
		// icon.
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);

		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);

		mActionText.setText(R.string.note_pull_down);
		// 刷新 pulllayout--------------------------------end

		ImageView img_auch = (ImageView) this
				.findViewById(R.id.img_usermonerylist_return);
		img_auch.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 强行结束当前活动窗口,返回到前一个活动窗口
				UserDLZRList.this.finish();
			}
		});
		Button img_sjsc = (Button) this
				.findViewById(R.id.btn_usermonerylist_rwmx);// 隐藏
		img_sjsc.setVisibility(View.INVISIBLE);

		mListView = (ListView) findViewById(R.id.lview_usermonerylist);

		adapter = new ListMasterAdapter(null, // img
				this, // 上下文
				mListView, // listview
				null, // 可以是空
				this.loadshowFramelayout, // 当前显示动画界面
				"", // 可以是空
				((pubapplication) this.getApplication()).c_pub_cur_displaymetrics,
				(pubapplication) this.getApplication());
		mListView.setAdapter(adapter);// 加载到主界面listview布局

		// 滑动listview的末端事件的时候-----------------------------

		mListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A fresh touch scroll lets the same bottom position request a page again.
				if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					m_cur_listitem = 0; // 新的滑动允许重新翻页
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The number of rows up to and including the last visible one.
				int lastItem = firstVisibleItem + visibleItemCount;
				if ((lastItem > 0) && (totalItemCount > 0)) {
					if (lastItem == m_cur_listitemcount) {
						if (endOfAlbums == false) { // 返回没有下一页信息时为false
							// For example, after page 1 with 20 rows, first visible 12 and visible
							// 8 give lastItem 20. That equals m_cur_listitemcount, so page 2 is
							// requested and the counts become 40 and 2.
							if ((m_cur_listitem != lastItem) && ((pubapplication) UserDLZRList.this.getApplication()).isNetworkAvailable()) {
								// 如果滚动到底,并判断是否有下一页
								m_cur_listitem = lastItem;// 当前底端的list记录
								rlay_usermonerylist_footer
										.setVisibility(View.VISIBLE); // 打开翻页
								// The counters are raised before the request.
								// refreshdlzrnextlistview rolls them back if the page is empty.
								m_cur_listitemcount += 20;
								coefficient += 1;
								load_Thread(2, 0, String.valueOf(coefficient));
							}
						}
					}
				}
			}
		});

		// 加载时读取------------------------------------------ 初次加载or下拉 增加
		load_Thread(1, 1, "1");
	}

	// 刷新界面--------------------------------------------------列表刷新
	private void refreshdlzrlistview(String returnxml) {
		// A full reload clears the adapter and restarts paging at page 1 with 20 expected rows.
		flay_usermonerylist_nodata.setVisibility(FrameLayout.GONE);

		// 清除listview数据,准备刷新----------------------------
		adapter.clean();
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20; // 初始一页最多的list值
		// This parse fills the adapter and sets c_pub_tmp_boolean, so it must run before
		// endOfAlbums is read.
		Boolean tmp_istrue = webdlztdatatoxml(returnxml, "20", adapter);

		if (tmp_istrue == false) {
			// 没有数据时显示提示界面
			flay_usermonerylist_nodata.setVisibility(FrameLayout.VISIBLE);
		}
		this.endOfAlbums = ((pubapplication) this.getApplication()).c_pub_tmp_boolean; // 返回是否有下一页

		adapter.notifyDataSetChanged(); // 刷新列表

		loadshowFramelayout.setVisibility(View.GONE); // 初次打开关闭-动画背影
		// 通知读取完成
		Message msg_bk = new Message();
		// The overlay hides 1 s after this message, through closeloadshowpar(false).
		msg_bk.what = MSG_LOADBK;
		load_handler.sendMessage(msg_bk);
	}

	// 新增刷新界面--------------------------------------------------翻页追加
	private void refreshdlzrnextlistview(String returnxml) {
		// An empty or unparsable page undoes the counter increase, so the next bottom scroll asks
		// for the same page again.
		if (this.webdlztdatatoxml(returnxml, "20", adapter) == false) {
			// 没有读取到数据时回退页码
			m_cur_listitemcount -= 20;
			coefficient -= 1;
		}
		this.endOfAlbums = ((pubapplication) this.getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_usermonerylist_footer.setVisibility(View.GONE);// 关闭翻页
	}

	// 加载时读取------------------------------------------ 初次加载or下拉 增加
	private void load_Thread(final int tmp_lb, final int i1, final String tmp_page) {
		// 参数:tmp_lb 1-初次加载or下拉 增加，2-上拉增加，
		// 参数i1,1-表示初次加载（显示加载动画）

		if (((pubapplication) this.getApplication()).isNetworkAvailable() == true) {
			// tmp_lb becomes the message's what (1 reload, 2 append). An i1 of 1 shows the
			// overlay. When offline, only a toast is shown and no request is made.
			cur_tmp_returnxml = "";
			if (i1 == 1) {
				this.closeloadshowpar(true); // 初次打开-动画背影
			}
			if (tmp_lb == 1) {
				// A full reload clears the end flag so paging can resume.
				endOfAlbums = false; // 重新加载时清空重置上拉增加
			}
			// The network call runs off the main thread. The result reaches the views only through
			// load_handler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The worker thread prepares a Looper and quits it after sending its single
					// message, so the thread ends when the load is done.
					Looper.prepare();
					Message m = new Message();
					m.what = tmp_lb; // 1-初次刷新，2-上拉增加
					Bundle data = new Bundle(); // 传递消息内容
					if ((tmp_lb == 1) || (tmp_lb == 2)) {
						// c_lb=52 读取请柬转让记录
						cur_tmp_returnxml = readwebuserdata("52",((pubapplication) UserDLZRList.this.getApplication()).c_pub_cur_user, "20",tmp_page, 0, "");
						// An empty result is retried once with c_randomize set to "1".
						if (cur_tmp_returnxml.length() < 1) {
							// 失败重做 randomize=1
							cur_tmp_returnxml = readwebuserdata("52",((pubapplication) UserDLZRList.this.getApplication()).c_pub_cur_user, "20",tmp_page, 0, "1");
						}
						// 提取返回
						data.putString("msg_a", cur_tmp_returnxml);
						m.setData(data);
					}
					// Sent even when both attempts return an empty string. Parsing that string
					// then fails, and the list shows its no-data view.
					load_handler.sendMessage(m);
					Looper.myLooper().quit();
					Looper.loop(); // 处理完消息后进入消息循环
				}
			}).start();
		} else {
			((pubapplication) this.getApplication())
					.showpubToast(this.getResources().getString(
							R.string.net_message)); // 网络无连接显示
		}
	}

	// 载入webxml数据------------------------------------------------------返回值--
	private String readwebuserdata(String c_lb, String c_uid, String i_num,
			String page, int cj_mess, String tmp_randomize) {
		// 参数: c_lb 接口类别, c_uid 用户id, i_num 读取数量, page 页码数,
		// cj_mess=1 时出错显示提示, tmp_randomize 失败重读标记
		String tmp_c_ac = "";
		// The request carries two MD5 digests. The first hashes a fixed prefix plus GetNowDate(1);
		// the second hashes a prefix, the category, the app name resource and the user id.
		String tmp_c_ac2 = "";
		try {
			// 加密串数据
			tmp_c_ac = MD5.lowMD5("exampleco_pubdata_"
					+ ((pubapplication) this.getApplication()).GetNowDate(1));
			// 列表接口加密串数据
			tmp_c_ac2 = MD5.lowMD5("wyx_dlzrlist_" + c_lb + "a"
					+ this.getResources().getString(R.string.name_lm) + c_uid);

			Map<String, String> params = new HashMap<String, String>();
			params.put("c_lb", c_lb);
			params.put("c_uid", c_uid);
			params.put("i_num", i_num);
			params.put("page", page);
			// The current time in milliseconds is sent as c_sjc.
			params.put("c_sjc", "" + System.currentTimeMillis());
			params.put("c_ac", tmp_c_ac);
			params.put("c_ac2", tmp_c_ac2);
			params.put("c_app", "a" + this.getResources().getString(R.string.name_lm));
			params.put("c_acdate", ((pubapplication) UserDLZRList.this.getApplication()).GetNowDate(1));
			params.put("c_randomize", tmp_randomize); // 读取错误时重新读取的标记

			// Uses the per-user domain when it is set, and falls back to the shared domain
			// otherwise.
			String tmp_webdomain = ((pubapplication) this.getApplication()).c_cur_user_domain;
			if (tmp_webdomain.length() == 0) {
				tmp_webdomain = ((pubapplication) this.getApplication()).c_pub_webdomain_m;
			}
			String returnxml = pubfunc.sendPostRequest(tmp_webdomain+ ((pubapplication) this.getApplication()).c_read_pubxml_url,params, "utf-8", 6);

			// 返回错误标记
			if (returnxml.equalsIgnoreCase("http_error_400") == true) {
				if (cj_mess == 1) {
					((pubapplication) this.getApplication()).showpubToast(this
							.getResources().getString(R.string.net_loaderror));
				}
				return ""; // 返回空
			}
			return returnxml;
		} catch (Exception e) {
			return ""; // 返回空
		}
	}

	// 分析xml------------------------------------------增加列表数据---返回boolean
	private boolean webdlztdatatoxml(String returnxml, String c_writenum,
			ListMasterAdapter adapter_tmp) {

		// Returns true only when date_count is not "0"; rows may still have been added before an
		// exception.
		Boolean tmp_true = false; // 是否有记录
		try {
			DocumentBuilderFactory domfac = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dombuilder = domfac.newDocumentBuilder();
			// getBytes uses the platform default charset.
			InputStream xml = new ByteArrayInputStream(returnxml.getBytes());
			Document doc = dombuilder.parse(xml);
			Element root = doc.getDocumentElement();

			// 返回全部记录数
			NodeList msurveys = root.getElementsByTagName("date_count");
			// The text of the first date_count element. A missing element throws, and the catch
			// handles it.
			String tmp_cur_count = msurveys.item(0).getFirstChild()
					.getNodeValue();
			if (!tmp_cur_count.equalsIgnoreCase("0")) {

				// 增加记录
				NodeList list_nodes = root.getElementsByTagName("lists");
				if (list_nodes.getLength() > 0) {
					// Each "lists" element becomes one adapter row of type 21, built from five
					// child texts. A missing child throws, so the remaining rows are skipped while
					// rows already added stay.
					for (int item_i = 0; item_i < list_nodes.getLength(); item_i++) {
						Element list_item = (Element) list_nodes.item(item_i);
						adapter_tmp.addDLZRListView(
								21,
								list_item.getElementsByTagName("c_id").item(0)
										.getFirstChild().getNodeValue(),
								list_item.getElementsByTagName("c_touser").item(0)
										.getFirstChild().getNodeValue(),
								list_item.getElementsByTagName("c_title").item(0)
										.getFirstChild().getNodeValue(),
								list_item.getElementsByTagName("c_url").item(0)
										.getFirstChild().getNodeValue(),
								list_item.getElementsByTagName("c_date").item(0)
										.getFirstChild().getNodeValue()); // 自定义增加
					} // 循环end
				} // end if
				tmp_true = true; // 是否有记录
			}
			// 判断是否有下一页
			if (!c_writenum.equalsIgnoreCase(tmp_cur_count)) { // 返回数量和每页数量不同时没有下一页

				((pubapplication) this.getApplication()).c_pub_tmp_boolean = true;
			} else {
				((pubapplication) this.getApplication()).c_pub_tmp_boolean = false;// 返回数量和每页数量相同（即还有下一页时）为false
			}

		} catch (Exception e) {
			((pubapplication) this.getApplication()).c_pub_tmp_boolean = false;
		}
		return tmp_true;
	}

	/**
	 * true shows the overlay at once. false hides it after 1000 ms through a handler on the
	 * calling thread, which is the main thread here.
	 */
	private void closeloadshowpar(boolean Indecide) // 加载关闭进度
	{
		// 打开加载效果
		if (Indecide == true) { // 打开-动画背影
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler mHandler = new Handler();

			mHandler.postDelayed(new Runnable() { // 延时事件
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	// 继承事件----------------------------------------------------------------------------

	@Override
	protected void onResume() {
		// 计算出最顶部的位置--
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources()
				.getDimensionPixelSize(R.dimen.photo_thum_120);
		// TOP_SHOW_HEIGHT is static, so it is set again on every resume to restore this screen's
		// header height.
		super.onResume();
		// Opens the analytics session for this screen. onPause closes it.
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
}
