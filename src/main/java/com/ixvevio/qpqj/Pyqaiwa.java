/*
 * Shows a web page in a WebView in one of two modes picked by the c_go_fs extra: mode 2 opens the
 * aiwd.php page, and any other value opens the WA main page, both under the application's current
 * domain. onCreate reads the extras and checks the network. onInit configures the WebView, wires
 * the header buttons and starts the first load through readjumpurl, which builds a signed query
 * with readtourl. A per-day use counter kept in shared preferences by chkaisccs is checked at
 * startup in mode 2 and whenever the page reports through the JavaScript bridge. When the count
 * passes the limit for the user's tier, the activity calls the page's chkaisc function with '0'.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Pyqaiwa extends LanBaseActivity {

	WebView wv_pyqaiwa_main;
	private View loadshowFramelayout = null;

	/**
	 * Mode taken from the c_go_fs extra. 2 selects the aiwd page, its title and the member-upgrade
	 * button. Any other value selects the main page and a button that reopens this activity in
	 * mode 2.
	 */
	private int c_afferent_fs = 1;
	private String c_afferent_lb = "1";
	private String c_afferent_tag = "";
	private String c_afferent_txt = "";

	/**
	 * Base page URL chosen in onCreate; readtourl appends the query to it, so it is set before
	 * onInit runs.
	 */
	private String c_afferent_url = "";

	/**
	 * Preferences file app_haoping_set, opened in onInit, holding the s_aiwasc_num count and
	 * s_aiwasc_date day read and written by chkaisccs.
	 */
	SharedPreferences tmp_aiwaset;

	/**
	 * Paths appended to the application's current domain; tmp_url_aiwd is also searched for in the
	 * current URL by the back button.
	 */
	String tmp_url_main = "/wxxcxweb/WA/";
	String tmp_url_aiwd = "/wxxcxweb/WA/aiwd.php";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pyqaiwa);

		Bundle bundle = getIntent().getExtras();
		// getInt gives 0 for a missing c_go_fs, which falls to the main-page branch.
		c_afferent_fs = bundle.getInt("c_go_fs");
		c_afferent_lb = bundle.getString("c_go_lb");
		c_afferent_tag = bundle.getString("c_go_tag");
		c_afferent_txt = bundle.getString("c_go_txt");

		// Without network the activity shows a toast and closes before onInit, so no WebView setup
		// or load happens.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			if (c_afferent_fs == 2) {
				c_afferent_url = ((pubapplication) getApplication()).c_cur_wby_domain + tmp_url_aiwd;
			} else {
				c_afferent_url = ((pubapplication) getApplication()).c_cur_wby_domain + tmp_url_main;
			}
			onInit();
		} else {
			((pubapplication) getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
			finish();
		}
	}

	private void onInit() {

		tmp_aiwaset = getSharedPreferences("app_haoping_set", 0);

		wv_pyqaiwa_main = (WebView) findViewById(R.id.wv_pyqaiwa_main);
		// Kept hidden until onPageStarted makes it visible, so the empty view is not shown before
		// the first page begins.
		wv_pyqaiwa_main.setVisibility(View.GONE);
		wv_pyqaiwa_main.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		wv_pyqaiwa_main.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		wv_pyqaiwa_main.getSettings().setLoadWithOverviewMode(true);
		wv_pyqaiwa_main.getSettings().setUseWideViewPort(true);
		wv_pyqaiwa_main.getSettings().setSupportMultipleWindows(true);
		wv_pyqaiwa_main.getSettings().setUseWideViewPort(true);
		wv_pyqaiwa_main.getSettings().setJavaScriptEnabled(true);
		wv_pyqaiwa_main.getSettings().setAllowFileAccess(true);
		wv_pyqaiwa_main.getSettings().setBuiltInZoomControls(false);

		wv_pyqaiwa_main.getSettings().setDomStorageEnabled(true);
		wv_pyqaiwa_main.getSettings().setGeolocationEnabled(true);
		wv_pyqaiwa_main.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv_pyqaiwa_main.getSettings().setMixedContentMode(0);
        // Exposes JsInterface to page scripts as app_read_jsdata; the page's calls to
        // readwebjsaisc reach load_handler through it.
        wv_pyqaiwa_main.addJavascriptInterface(new JsInterface(this), "app_read_jsdata");

		// Appends a marker with the version and the a-prefixed name_lm resource to the user agent,
		// using the application's default string when the WebView reports an empty one.
		String webuastr = wv_pyqaiwa_main.getSettings().getUserAgentString();
		if (webuastr.length() == 0) {
			webuastr = ((pubapplication) getApplication()).c_moren_webuseragent;
		}
		webuastr = webuastr + " wyxokokok/" + getResources().getString(R.string.version)
				+ ",c_app=a" + getResources().getString(R.string.name_lm);
		wv_pyqaiwa_main.getSettings().setUserAgentString(webuastr);

		// Starts the first load with the signed URL from readjumpurl.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				readjumpurl();
			}
		});

		RelativeLayout loadshowparent = (RelativeLayout) findViewById(R.id.pyqaiwa_RLayout);
		// Full-size loading overlay laid over the layout and hidden; only closeloadshowpar changes
		// its visibility.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		loadshowparent.addView(loadshowFramelayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		TextView txt_pyqaiwa_title = (TextView) findViewById(R.id.txt_pyqaiwa_title);
		RelativeLayout ray_pyqaiwa_aiwa = (RelativeLayout) findViewById(R.id.ray_pyqaiwa_aiwa);
		ImageView img_pyqaiwa_aiwa = (ImageView) findViewById(R.id.img_pyqaiwa_aiwa);
		TextView txt_pyqaiwa_aiwa = (TextView) findViewById(R.id.txt_pyqaiwa_aiwa);

		ImageView img_pyqaiwa_return = (ImageView) findViewById(R.id.img_pyqaiwa_return);
		img_pyqaiwa_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Back steps through WebView history only while on the aiwd page and history
				// exists; on any other URL, or with no history, the activity closes.
				String tmp_url_now = wv_pyqaiwa_main.getUrl();

				if (tmp_url_now != null && tmp_url_now.indexOf(tmp_url_aiwd) > 0) {
					if (wv_pyqaiwa_main.canGoBack()) {
						wv_pyqaiwa_main.goBack();
						return;
					}else{
						finish();
					}
				} else {
					finish();
				}
			}
		});
		ray_pyqaiwa_aiwa.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty current-user string means nobody is logged in, so the button opens
				// UserLogin instead.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
					if (c_afferent_fs == 2) {// 文案页：普通用户去会员升级
						// VIP codes 1, 2, 5 and 6 count as members here, in onInit and in
						// chkaisccs; for them this branch does nothing.
						if (((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("1")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("2")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("5")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("6")) {// 已经是会员，不处理任何事情
						} else {// 普通用户
							// Builds the member-upgrade URL on the mobile web main, or on the
							// default mobile domain when that is empty. It adds level, mode, app
							// and user parameters and opens the result in webmain.
							String tmp_cur_url_str = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
							if (tmp_cur_url_str.length() == 0) {
								tmp_cur_url_str = ((pubapplication) getApplication()).c_pub_webdomain_m;
							}
							tmp_cur_url_str = tmp_cur_url_str
									+ ((pubapplication) getApplication()).c_wyx_help_hyfwb
									+ "?c_dj=2&c_fs=1" + "&c_app=a" + getResources().getString(R.string.name_lm)
									+ "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
							callopenweb(tmp_cur_url_str);
						}
					} else {// 跳转文案页
						// Opens a new copy of this activity in mode 2 with category 1 and no tag
						// or text, stacked above the current one.
						Intent it_go_pyqaiwa = new Intent();
						it_go_pyqaiwa.setClass(Pyqaiwa.this, Pyqaiwa.class);
						Bundle bundle_go_pyqaiwa = new Bundle();
						bundle_go_pyqaiwa.putInt("c_go_fs", 2);
						bundle_go_pyqaiwa.putString("c_go_lb", "1");
						bundle_go_pyqaiwa.putString("c_go_tag", "");
						bundle_go_pyqaiwa.putString("c_go_txt", "");
						it_go_pyqaiwa.putExtras(bundle_go_pyqaiwa);
						startActivity(it_go_pyqaiwa);
					}

				} else {
					Intent it_go_pdqd_login = new Intent();
					it_go_pdqd_login.setClass(Pyqaiwa.this, UserLogin.class);
					startActivity(it_go_pdqd_login);
				}
			}
		});
		wv_pyqaiwa_main.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Handles every navigation and always returns true, so the WebView never follows
				// links on its own. Blank URLs are dropped, and any URL containing tel: shows a
				// notice dialog instead of dialing. All others load in this same WebView.
				if (url == null || url.length() == 0 || url.equalsIgnoreCase("about:blank")) {
					;
				} else {
					if (url.indexOf("tel:") >= 0) {// 拨打电话
						((pubapplication) getApplication())
								.showpubDialog(Pyqaiwa.this,
										getResources().getString(R.string.hint_title),
										"对不起，为了防止打扰用户，暂时无法直接在APP中拔打电话，谢谢。");
					} else {
						wv_pyqaiwa_main.loadUrl(url);
					}
				}

				return true;
			}

			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				// Replaces the failed page with an inline offline notice; tapping it sets
				// window.location back to failingUrl to retry.
				StringBuilder c_nav_html = new StringBuilder();
				c_nav_html.append("<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
						+ "<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">"
						+ "<title>network error</title>"
						+ "</head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}"
						+ ".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}"
						+ ".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}"
						+ ".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>"
						+ "<script languate=\"javascript\">function autoRefresh(){window.location=");
				// quoted and escaped as a JavaScript string literal
				c_nav_html.append(JSONObject.quote(failingUrl));
				c_nav_html.append(";}</script>"
						+ "<body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，点击刷新</em></div></div>"
						+ "</body></html>");
				// Loaded with the asset folder as its base so the generated page can show the
				// gonggao.png asset as its background.
				view.loadDataWithBaseURL("file:///android_asset/", c_nav_html.toString(),
						"text/html; charset=UTF-8", null, null);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				wv_pyqaiwa_main.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		wv_pyqaiwa_main.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				String appname = getResources().getString(R.string.hint_title);
				// Replaces the page's alert with a native dialog that cannot be cancelled; confirm
				// is called only from OK, so the script waits until the user taps it.
				new AlertDialog.Builder(Pyqaiwa.this)
						.setTitle(appname)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										result.confirm();
									}
								}).setCancelable(false).create().show();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					final JsResult result) {
				// OK confirms, while Cancel and a back-press dismissal both cancel, so the
				// script's confirm always gets an answer.
				new AlertDialog.Builder(view.getContext())
						.setTitle(R.string.hint_title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										result.confirm();
									}
								})
						.setNeutralButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										result.cancel();
									}
								})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										result.cancel();
									}
								}).create().show();
				return true;
			}
		});

		// In mode 2 only, sets the title, shows the upgrade button to non-members and checks the
		// daily quota.
		if (c_afferent_fs == 2) {
			txt_pyqaiwa_title.setText("生成文案");

			if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {// 会员
				ray_pyqaiwa_aiwa.setVisibility(View.INVISIBLE);
			} else {// 普通用户
				ray_pyqaiwa_aiwa.setVisibility(View.VISIBLE);
				img_pyqaiwa_aiwa.setImageResource(R.drawable.nav_more_disable);
				txt_pyqaiwa_aiwa.setText("会员升级");
			}
			// chkaisccs also counts this opening as one use. When it returns false, the page's
			// chkaisc is called with '0' one second later through a handler on the main thread.
			if(!chkaisccs()){
				Handler handler_aisc = new Handler();
				handler_aisc.postDelayed(new Runnable() {
					@Override
					public void run() {
						wv_pyqaiwa_main.loadUrl("javascript:chkaisc('0');");
					}
				}, 1000);
			}
		}

	}

	/**
	 * Bridge object exposed to page scripts. Its methods run on a WebView background thread, so
	 * readwebjsaisc passes its argument to load_handler instead of touching views.
	 */
	private class JsInterface {
		private Context mContext;

		public JsInterface(Context _mContext) {
			this.mContext = _mContext;
		}

		@JavascriptInterface
		public void readwebjsdata(String in_msg) {

		}

		@JavascriptInterface
		public void readwebjsaisc(String in_msg) {
			// what = 2 is the only code load_handler acts on.
			Message msg = new Message();
			msg.what = 2;
			Bundle data = new Bundle();
			data.putString("msg_aisc", in_msg);
			msg.setData(data);
			load_handler.sendMessage(msg);
		}
	}

	private Handler load_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle bd = null;
			if (msg.what == 2) {
				bd = msg.getData();
				String msg_aisc = bd.getString("msg_aisc");

				// The message is JSON whose scnum field defaults to 1, and unparsable text also
				// counts as 1; an empty message is ignored. Only scnum 1 counts a use, and if
				// chkaisccs then reports the limit passed, chkaisc is called with '0'. Example: a
				// non-member's fourth such report of the day makes the count 4, which is over 3.
				if (msg_aisc.length() > 0) {
					int tmp_aisc_num = 1;
					try {
						JSONObject jo_msg_aisc = new JSONObject(msg_aisc);
						tmp_aisc_num = jo_msg_aisc.optInt("scnum", 1);
					} catch (Exception e) {
						tmp_aisc_num = 1;
					}
					if (tmp_aisc_num == 1) {
						if (!chkaisccs()) {
							wv_pyqaiwa_main.loadUrl("javascript:chkaisc('0');");
							return;
						}
					}
				}
			}
		}
	};

	private void readjumpurl() {
		// Mode 2 passes the category, tag and text extras; other modes send none.
		if (c_afferent_fs == 2) {
			wv_pyqaiwa_main.loadUrl(readtourl(c_afferent_lb, c_afferent_tag, c_afferent_txt));
		} else {
			wv_pyqaiwa_main.loadUrl(readtourl("", "", ""));
		}
	}

	/**
	 * Builds the page URL from c_afferent_url plus c_app, then an optional c_lb and URL-encoded
	 * c_tag and c_txt. The user's id, name and picture follow as they are stored, each only when
	 * set, and finally c_sjc and c_sign. One millisecond timestamp feeds both c_sjc and the
	 * signature, which is MD5.lowMD5 of aiwd_<time>_<user>_a<name_lm>. Example: with no user, lb 1
	 * and empty tag and text, the query is ?c_app=a<name_lm>&c_lb=1&c_sjc=<time>&c_sign=<hash>.
	 */
	private String readtourl(String c_lb, String c_tag, String c_txt) {
		String tmp_return_url = "";
		String strTime = "" + System.currentTimeMillis();
		String tmp_sign = "";

		tmp_sign = "aiwd_" + strTime + "_" + ((pubapplication) getApplication()).c_pub_cur_user
				+ "_a" + getResources().getString(R.string.name_lm);
		tmp_sign = MD5.lowMD5(tmp_sign);

		tmp_return_url = c_afferent_url + "?c_app=a" + getResources().getString(R.string.name_lm);
		if (c_lb.length() > 0) {
			tmp_return_url = tmp_return_url + "&c_lb=" + c_lb;
		}

		if (c_tag.length() > 0) {
			try {
				c_tag = URLEncoder.encode(c_tag, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			tmp_return_url = tmp_return_url + "&c_tag=" + c_tag;
		}
		if (c_txt.length() > 0) {
			try {
				c_txt = URLEncoder.encode(c_txt, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			tmp_return_url = tmp_return_url + "&c_txt=" + c_txt;
		}

		if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
			tmp_return_url = tmp_return_url + "&c_user="
					+ ((pubapplication) getApplication()).c_pub_cur_user;
		}
		if (((pubapplication) getApplication()).c_pub_cur_name.length() > 0) {
			tmp_return_url = tmp_return_url + "&c_name="
					+ ((pubapplication) getApplication()).c_pub_cur_name;
		}
		if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
			tmp_return_url = tmp_return_url + "&c_pic="
					+ ((pubapplication) getApplication()).c_pub_cur_pic;
		}

		tmp_return_url = tmp_return_url + "&c_sjc=" + strTime + "&c_sign=" + tmp_sign;

		return tmp_return_url;
	}

	/**
	 * Counts one use and reports whether today's total is within the limit, using the day string
	 * from GetNowDate(1). On the same day the count rises by one, and on a new day it restarts at
	 * 1. It is written back before the check, so every call counts, even one that returns false.
	 * Members (codes 1, 2, 5, 6) may reach 10, others 3. Example: a non-member stored at 3 today
	 * goes to 4 and gets false; the next day starts at 1 and gets true.
	 */
	private boolean chkaisccs() {
		boolean tmp_chk = false;
		int tmpscnum = tmp_aiwaset.getInt("s_aiwasc_num", 0);
		String tmpscdate = tmp_aiwaset.getString("s_aiwasc_date", "");
		String tmpnowdate = ((pubapplication) getApplication()).GetNowDate(1);

		if (tmpnowdate.equalsIgnoreCase(tmpscdate)) {
			tmpscnum = tmpscnum + 1;
		} else {
			tmpscnum = 1;
			tmpscdate = tmpnowdate;
		}
		SharedPreferences.Editor ed = tmp_aiwaset.edit();
		ed.putInt("s_aiwasc_num", tmpscnum);
		ed.putString("s_aiwasc_date", tmpscdate);
		// commit writes synchronously, so the new count is stored before the result is returned.
		ed.commit();

		if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {// 会员
			if (tmpscnum <= 10) {
				tmp_chk = true;
			}
		} else {// 普通用户
			if (tmpscnum <= 3) {
				tmp_chk = true;
			}
		}

		return tmp_chk;
	}

	/**
	 * Opens the URL in webmain with zoom and sharing off; without network only a toast is shown.
	 */
	private void callopenweb(String in_url) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			Intent it_go_webmain = new Intent();
			it_go_webmain.setClass(Pyqaiwa.this, webmain.class);
			Bundle bundle_webmain = new Bundle();
			bundle_webmain.putInt("c_zoom", 0);
			bundle_webmain.putInt("c_share", 0);
			bundle_webmain.putString("c_cur_url", in_url);
			bundle_webmain.putString("c_share_url", "");
			bundle_webmain.putString("c_share_name", "");
			bundle_webmain.putString("c_share_text", "");
			it_go_webmain.putExtras(bundle_webmain);
			startActivity(it_go_webmain);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(
					R.string.net_message));
		}
	}

	/**
	 * true shows the overlay at once; false hides it one second later.
	 */
	private void closeloadshowpar(boolean isonoff) {
		if (isonoff) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler handler_load = new Handler();
			handler_load.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadshowFramelayout.setVisibility(View.GONE);
						}
					}, 1000);
		}

	}

	protected void onResume() {
		super.onResume();
		// Reports resume to the analytics agent, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (wv_pyqaiwa_main != null) {
			// clearCache(true) also removes the WebView's disk cache files, which all WebViews in
			// the app share.
			wv_pyqaiwa_main.clearCache(true);
		}
		super.onDestroy();
	}

}
