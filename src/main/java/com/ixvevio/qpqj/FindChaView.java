/*
 * Shows a full-screen month calendar that marks dates taken from two semicolon-separated lists on
 * the application object, and lets the user share either a screenshot of it or a download link.
 * onCreate reads the title extra, builds the header, the hidden loading overlay and the WeChat
 * API, then calls fjsjbinit. fjsjbinit fills the calendar and rebinds the share button to the
 * screenshot share, readsharepub. The link path (readsharepuburl, readweixin, readumengshare,
 * readfacebook) sends the application's domain plus page URL instead; readweixin picks an SDK
 * message, a system intent or the clipboard by a flag. Language, share flags, pictures and helpers
 * all live on the application object, so every method assumes that Application subclass.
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
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MMAlert;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.weiget.CalendarView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindChaView extends LanBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title bar has to be removed before any content view is set, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findchaview);
		// Hands this activity to the application's addActivity; nothing in this class calls
		// anything to take it back out, including onDestroy.
		pubapplication.getInstance().addActivity(this);
		// The thread policy only logs disk and network access made on this thread. The VM policy
		// below kills the process on a leaked SQLite object, because it uses penaltyDeath.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads()
				.detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
				.penaltyDeath().build();
		StrictMode.setVmPolicy(vmpolicy);
		// getExtras returns null when the intent carries no extras, and the next line would then
		// throw, so callers must always pass a bundle.
		Bundle bundle = this.getIntent().getExtras(); // 获取Bundle
		c_afferent_lb = bundle.getInt("c_in_lb");
		// Shown in the header and reused as the share text in the screenshot share; getString
		// gives null when the key is missing.
		c_afferent_title = bundle.getString("c_in_title");
		// Built once here with the application's app id; readweixin and the screenshot share both
		// use this instance, so they must not run before onCreate.
		weixin_api = WXAPIFactory.createWXAPI(this, ((pubapplication) this.getApplication()).c_pub_wxappid);
		tmp_cur_imm = ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));
		// Inflated without a parent, then stretched over the whole root layout and kept hidden
		// until closeloadshowpar(true) shows it.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout tmp_c_view_rlayout = (RelativeLayout) this.findViewById(R.id.findchaview_RLayout);
		tmp_c_view_rlayout.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		txt_findchaview_title = ((TextView) findViewById(R.id.txt_findchaview_title));// 标题
		txt_findchaview_title.setText(c_afferent_title);
		ImageView mImageReturn = (ImageView) this.findViewById(R.id.img_findchaview_return);
		mImageReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 分季时间表
		lay_findchaview_fjsjb = (LinearLayout) findViewById(R.id.lay_findchaview_fjsjb);
		lay_findchaview_fjsjb.setVisibility(View.GONE);
		LinearLayout mlayview = (LinearLayout) findViewById(R.id.lay_findchaview_view);
		mlayview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only hides the keyboard when the input method reports itself active, so tapping
				// the body does nothing otherwise.
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
		});
		ray_findchaview_share = (RelativeLayout) findViewById(R.id.ray_findchaview_share);
		// fjsjbinit later sets its own listener on this same view, and because it runs afterwards,
		// its listener replaces this one.
		ray_findchaview_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				readsharepuburl();
			}
		});
		// Must run after ray_findchaview_share is looked up, because fjsjbinit sets a listener on
		// it and would throw on a null field.
		fjsjbinit();
		lay_findchaview_fjsjb.setVisibility(View.VISIBLE);
	}
	// 分季时间表变量
	LinearLayout lay_findchaview_fjsjb;
	LinearLayout lay_findchaview_fjsjb_hint;
	RelativeLayout ray_findchaview_share;

	private void fjsjbinit() {
		TextView txt_findchaview_fjsjb_title;
		// Assumes a date string with at least two '-' characters. For "2015-05-01", year5 is
		// "2015", year52 is "2015.05" and monthcc is "05". A string without '-' makes substring
		// throw.
		String c_now_date = ((pubapplication) this.getApplication()).GetNowDate(1);
		String year5 = c_now_date.substring(0, c_now_date.indexOf("-"));
		String year52 = c_now_date.substring(0, c_now_date.indexOf("-") ) + "."
				+ c_now_date.substring(c_now_date.indexOf("-") + 1, c_now_date.lastIndexOf("-"));
		String monthcc = year52.substring(year52.indexOf(".") + 1);
		txt_findchaview_fjsjb_title = ((TextView) findViewById(R.id.txt_findchaview_fjsjb_title));
		CalendarView calendar = (CalendarView) findViewById(R.id.cal_findchaview_fjsjb_view);
		// The header shows the year and month in red, followed by the localized year and month
		// words; the month text is shown exactly as cut from the date string.
		txt_findchaview_fjsjb_title.setText(Html.fromHtml(
				" <strong><font color=\"#ff0000\"><font size=\"22\">" + year5 + "</font></font></strong> "
						+ this.getResources().getString(R.string.sr_year)
						+ " <strong><font color=\"#ff0000\"><font size=\"22\">" + monthcc + "</font></font></strong> "
						+ this.getResources().getString(R.string.sr_month) + ""));
		// When the calendar pages, the header is redrawn from the ints the calendar reports, year
		// in date[0] and month in date[1]. Those ints carry no leading zero, so "05" becomes "6"
		// after one page forward.
		calendar.setOnPagerChangeListener(new OnPagerChangeListener() {
			@Override
			public void onPagerChanged(int[] date) {
				txt_findchaview_fjsjb_title.setText(Html.fromHtml(
						" <strong><font color=\"#ff0000\"><font size=\"22\">" + date[0] + "</font></font></strong> "
								+ FindChaView.this.getResources().getString(R.string.sr_year)
								+ " <strong><font color=\"#ff0000\"><font size=\"22\">" + date[1]
								+ "</font></font></strong> " + FindChaView.this.getResources().getString(R.string.sr_month)
								+ ""));
			}
		});
		lay_findchaview_fjsjb_hint = (LinearLayout) findViewById(R.id.lay_findchaview_fjsjb_hint);
		// Replaces the listener set in onCreate. The calendar block is captured with its hint
		// view, which is hidden during the capture.
		ray_findchaview_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				readsharepub(lay_findchaview_fjsjb, lay_findchaview_fjsjb_hint);
			}
		});
		List<String> dateList = new ArrayList<String>(); // 要显示的日期格式:2015.5.1
		if (((pubapplication) this.getApplication()).c_cur_jjr_list.length() > 0) {
			String c_cur_rq1 = "";
			String c_cur_rq2 = "";
			String c_cur_rq3 = "";
			// Each ';' entry is a 4-character year, one skipped character, then ','-separated
			// month.day parts. For "2015x5.1,5.2" this yields "2015.5.1" and "2015.5.2". Empty
			// entries, such as after a trailing ';', are skipped; a non-empty entry shorter than
			// five characters throws.
			String[] c_cur_rqarray1 = ((pubapplication) this.getApplication()).c_cur_jjr_list.split(";");
			for (int r = 0; r < c_cur_rqarray1.length; r++) {
				if (c_cur_rqarray1[r].length() > 0) {
					c_cur_rq1 = c_cur_rqarray1[r];
					c_cur_rq2 = c_cur_rq1.substring(5);
					c_cur_rq1 = c_cur_rq1.substring(0, 4);
					String[] c_cur_rqarray2 = c_cur_rq2.split(",");
					for (int p = 0; p < c_cur_rqarray2.length; p++) {
						c_cur_rq3 = c_cur_rq1 + "." + c_cur_rqarray2[p];
						dateList.add(c_cur_rq3);// 要显示的日期格式:2015.5.1
					}
				}
			}
		}
		// Cleared before refilling, so calling fjsjbinit again does not keep marks from an earlier
		// list.
		c_cur_rqmap.clear();
		if (((pubapplication) this.getApplication()).c_cur_jjrbb_list.length() > 0) {
			String c_cur_rq1 = "";
			String c_cur_rq2 = "";
			String c_cur_rq3 = "";
			// Same entry format as the list above, but these dates go into the label map rather
			// than the multi-date list.
			String[] c_cur_rqarray1 = ((pubapplication) this.getApplication()).c_cur_jjrbb_list.split(";");
			for (int r = 0; r < c_cur_rqarray1.length; r++) {
				if (c_cur_rqarray1[r].length() > 0) {
					c_cur_rq1 = c_cur_rqarray1[r];
					c_cur_rq2 = c_cur_rq1.substring(5);
					c_cur_rq1 = c_cur_rq1.substring(0, 4);
					String[] c_cur_rqarray2 = c_cur_rq2.split(",");
					for (int p = 0; p < c_cur_rqarray2.length; p++) {
						c_cur_rq3 = c_cur_rq1 + "." + c_cur_rqarray2[p];
						// Every date from this list maps to the same fixed label; a duplicate date
						// simply overwrites its own entry.
						c_cur_rqmap.put(c_cur_rq3, "上班");
					}
				}
			}
		}
		// The calendar opens on the current month and spans January of last year to December of
		// next year: for year5 "2015", the range is "2014.01" to "2016.12". A non-numeric year5
		// makes Integer.valueOf throw.
		calendar.setSpecifyMap(c_cur_rqmap).setInitDate(year52)
				.setStartEndDate((Integer.valueOf(year5).intValue() - 1) + ".01",
						(Integer.valueOf(year5).intValue() + 1) + ".12")
				.setMultiDate(dateList).init();
	}

	// 想传递参数
	private int c_afferent_lb = 1;
	private String c_afferent_title = "";
	InputMethodManager tmp_cur_imm;
	// 标题
	TextView txt_findchaview_title;
	// 加载等待层
	private View loadshowFramelayout = null;

	/**
	 * Opens QPwebtwo on c_url with empty user fields, wzgrade "0" and every share int set to 0.
	 * When the network is down it only shows the network toast.
	 */
	private void callopenwebtwo(String c_url) {
		if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
			// The overlay is shown before the activity starts and hidden one second after
			// startActivity returns, through the delayed branch of closeloadshowpar.
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(FindChaView.this, QPwebtwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", c_url);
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
			this.startActivity(intent);
			closeloadshowpar(false);
		} else {
			((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
		}
	}

	/**
	 * Like callopenwebtwo, but opens webmain and passes zoom, share switch and the share URL, name
	 * and text through unchanged.
	 */
	private void callopenweb(String c_url, int c_zoom, int c_share, String c_share_url, String c_share_name,
			String c_share_text, int c_extra) {
		if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(FindChaView.this, webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", c_zoom);
			bundle.putInt("c_share", c_share);
			bundle.putString("c_cur_url", c_url);
			bundle.putString("c_share_url", c_share_url);
			bundle.putString("c_share_name", c_share_name);
			bundle.putString("c_share_text", c_share_text);
			intent.putExtras(bundle);
			this.startActivity(intent);
			closeloadshowpar(false);
		} else {
			((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
		}
	}

	/**
	 * 关闭等待动画特效
	 * 
	 * @param r_boolean
	 *            :false 为关闭;true为显示
	 */
	private void closeloadshowpar(boolean r_boolean) {
		// true shows the overlay at once; false hides it only after a 1000 ms delay, so a quick
		// show and hide still leaves it visible for a second.
		if (r_boolean) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			// A Handler made with no arguments posts to the calling thread's looper; the callers
			// here run on the UI thread, which is the thread allowed to change the view.
			Handler x = new Handler();
			x.postDelayed(new Runnable() {
				public void run() {
					// 1秒后要执行的操作
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	/**
	 * Keys use the calendar's "year.month.day" form, e.g. "2015.5.1". Filled only by fjsjbinit and
	 * passed to the calendar as its label map.
	 */
	private HashMap<String, String> c_cur_rqmap = new HashMap<String, String>(); // 日期对应的标注

	/**
	 * 本地分享菜单
	 * 
	 * @param userrem
	 *            要截图分享的视图
	 * @param view
	 *            截图时隐藏的提示视图
	 */
	private void readsharepub(View userrem, View view) {
		// The hint is hidden before the menu appears, so the later capture of userrem leaves it
		// out. The selection callback shows it again after sharing.
		view.setVisibility(View.GONE);
		MMAlert.showAlert(FindChaView.this, getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_item3), null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:// 微信好友
						case 1:// 朋友圈
							// Items 0 and 1 share this code; whichButton itself is passed on so
							// the helper can tell friend chat (0) from moments (1).
							final Bitmap c_current_bts5d = ((pubapplication) FindChaView.this.getApplication())
							.convertViewToBitmap(userrem, userrem.getWidth(),
									userrem.getHeight(), 0);
							((pubapplication) FindChaView.this.getApplication()).weixin_pubtobdimgsend(weixin_api,
									"", c_current_bts5d, whichButton);
							break;
						case 2:// 更多
							// The view is rendered at its current width and height, so it must
							// already be laid out; the bitmap goes to Umeng as an image with the
							// page title as text.
							final Bitmap bb = ((pubapplication) FindChaView.this.getApplication())
							.convertViewToBitmap(userrem, userrem.getWidth(),
									userrem.getHeight(), 0);
							String content = c_afferent_title; // 此处为分享显示的内容
							UMImage image = new UMImage(FindChaView.this, bb);
							// Language 1 opens Umeng's chooser limited to Sina, QQ and Qzone; any
							// other value shares straight to Facebook without a chooser.
							if(((pubapplication) FindChaView.this.getApplication()).c_cur_language == 1){
								new ShareAction(FindChaView.this).withText(content).setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
								.withMedia(image).withText(content).setCallback(umShareListener).open();
							}else{
								new ShareAction(FindChaView.this).setPlatform(SHARE_MEDIA.FACEBOOK).withMedia(image).withText(content)
								.setCallback(umShareListener).share();
							}
							break;
						default:
							break;
						}
						// Runs for every item, including unknown ones, so the hint returns
						// whichever item was picked.
						view.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * 本地分享菜单
	 */
	private void readsharepuburl() {
		// Same three-item menu as the screenshot share, but it shares a link built from the
		// application's download domain plus its page URL rather than an image.
		MMAlert.showAlert(FindChaView.this, getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_item3), null, new MMAlert.OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:// 微信好友
						case 1:// 朋友圈
							readweixin(whichButton, ((pubapplication) FindChaView.this.getApplication()).c_cur_down_domain
									+ ((pubapplication) FindChaView.this.getApplication()).c_web_tmp_url);
							break;
						case 2:// 更多
							if(((pubapplication) FindChaView.this.getApplication()).c_cur_language == 1){
							   readumengshare(((pubapplication) FindChaView.this.getApplication()).c_cur_down_domain
									   + ((pubapplication) FindChaView.this.getApplication()).c_web_tmp_url);
							}else{
								readfacebook(((pubapplication) FindChaView.this.getApplication()).c_cur_down_domain
										+ ((pubapplication) FindChaView.this.getApplication()).c_web_tmp_url);
							}
							break;
						default:
							break;
						}
					}
				});
	}

	private IWXAPI weixin_api;

	// 自定义分享渠道变量_微信分享
	private void readweixin(int c_fxwc_cd, String c_sharedurl) {

		// A login flag of "0" disables WeChat sharing entirely; it is checked before the install
		// check.
		if (((pubapplication) this.getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
			((pubapplication) this.getApplication()).showpubToast("暂时不能分享到微信中。");
			return;
		}
		if (((pubapplication) this.getApplication()).checkApkExist(this, "com.tencent.mm")) {
			String c_share_title = "";
			// A non-zero return flag means an earlier WeChat request is still pending, so a second
			// share is refused rather than queued.
			if (((pubapplication) this.getApplication()).c_cur_wyxreturn_flag != 0) {
				((pubapplication) this.getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");
				return;
			}
			c_share_title = this.getResources().getString(R.string.mob_appqp);
			// The flag chooses the method: "0" sends an SDK webpage message, "1" uses a system
			// share intent, and any other value copies the text and opens a help dialog.
			if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) { // 分享方式(0:微信SDK网页分享,1:系统意图分享,其他:复制分享地址)
				// 初始化一个WXWebpageObject对象，填写url
				String c_comurl = c_sharedurl;
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = c_comurl;

				// 用WXWebpageObject对象初始化一个WXMediaMessage对象
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = this.getResources().getString(R.string.app_name);// 标题
				// 显示的内容
				msg.description = c_share_title;

				// Thumbnail order is the local picture file, then the remote picture resolved
				// through getImageURI, then the app icon when both yield null. A getImageURI
				// failure leaves an empty path.
				Bitmap thumbBmp = null;
				if (((pubapplication) this.getApplication()).c_pub_cur_locpic.length() > 0) {
					thumbBmp = ((pubapplication) this.getApplication())
							.PicdecodeFile_2(((pubapplication) this.getApplication()).c_pub_cur_locpic, 40, 40);
				} else {
					if (((pubapplication) this.getApplication()).c_pub_cur_pic.length() > 0) {
						String c_head_picurl = "";
						try {
							c_head_picurl = ((pubapplication) this.getApplication())
									.getImageURI(((pubapplication) this.getApplication()).c_pub_cur_pic, "");
						} catch (Exception e) {
						}
						thumbBmp = ((pubapplication) this.getApplication()).PicdecodeFile_2(c_head_picurl, 40, 40);
					}
				}
				if (thumbBmp == null) {
					thumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
				}
				msg.thumbData = ((pubapplication) this.getApplication()).bmpToByteArray(thumbBmp, true, 0, 100);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = ((pubapplication) this.getApplication()).weixin_buildTransaction("webpage");
				req.message = msg;
				// 0 sends to a single chat; any other value, including 2, goes to the timeline.
				if (c_fxwc_cd == 0) {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				} else {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
				// After sending, the application's progress_wait helper shows a waiting message
				// with a 2000 value.
				weixin_api.sendReq(req);

				// 调用等待动画
				((pubapplication) this.getApplication()).progress_wait(FindChaView.this, 2000,
						R.string.wait_message);
			} else if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
				((pubapplication) this.getApplication()).showpubToast("正在调用微信分享，请稍等...");
				// Friend chat gets plain text, the title and link on two lines, aimed at WeChat's
				// share component; any launch failure falls back to a toast.
				if (c_fxwc_cd == 0) {
					try {
						Intent intent = new Intent(Intent.ACTION_SEND);
						// 将要分享的文件设置为文本类型
						intent.setType("text/plain");
						intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
						// 组件可以根据已注册的MIME类型找到相应软件列表
						intent.setAction(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_TEXT, c_share_title + "\n" + c_sharedurl);
						startActivity(intent);
					} catch (Exception e) {
						((pubapplication) this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					}
				} else {
					// The timeline path needs an image, so the thumbnail uses the same fallback
					// order at 80x80 and is saved to the media store to get a content URI.
					Bitmap thumbBmp = null;
					Uri uri;
					Intent intent = new Intent(Intent.ACTION_SEND);
					if (((pubapplication) this.getApplication()).c_pub_cur_locpic.length() > 0) {
						thumbBmp = ((pubapplication) this.getApplication())
								.PicdecodeFile_2(((pubapplication) this.getApplication()).c_pub_cur_locpic, 80, 80);
					} else {
						if (((pubapplication) this.getApplication()).c_pub_cur_pic.length() > 0) {
							String c_head_picurl = "";
							try {
								c_head_picurl = ((pubapplication) this.getApplication())
										.getImageURI(((pubapplication) this.getApplication()).c_pub_cur_pic, "");
							} catch (Exception e) {
							}
							thumbBmp = ((pubapplication) this.getApplication()).PicdecodeFile_2(c_head_picurl, 80,
									80);
						}
					}
					// If saving the image fails, the share stops here with a toast instead of
					// sending an intent without an image.
					try {
						if (thumbBmp != null) {
							uri = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(),
									thumbBmp, null, null));
						} else {
							thumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
							uri = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(),
									thumbBmp, null, null));
						}
					} catch (Exception e) {
						((pubapplication) this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
						return;
					}
					// 微信朋友圈
					try {
						intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
						intent.setAction(Intent.ACTION_SEND);
						intent.setType("image/*");
						intent.setFlags(268435457);
						// WeChat's timeline screen reads its caption from the "Kdescription"
						// extra, so the title and link go there while the image goes in
						// EXTRA_STREAM.
						intent.putExtra("Kdescription", c_share_title + "\n" + c_sharedurl);
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(intent);
					} catch (Exception e) {
						((pubapplication) this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					}
				}
			} else {
				((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
						.setText(c_share_title + "\n\n" + c_sharedurl);
				new AlertDialog.Builder(this).setTitle("复制分享")
						.setMessage(
								"1、复制内容及网址(已复制到剪切板中)\n" + "2、点击打开微信(找到某好友或打开朋友圈发布)\n" + "3、将复制的内容粘贴并发布即可")
						.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// 打开微信
								try {
									// Launches WeChat's main screen in a new task, where the user
									// pastes the copied text by hand.
									Intent mIntent = new Intent();
									ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
									mIntent.setAction(Intent.ACTION_MAIN);
									mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
									mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mIntent.setComponent(cmp);
									startActivity(mIntent);
								} catch (Exception e) {
									((pubapplication) FindChaView.this.getApplication())
											.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
								}
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						}).create().show();
			}
		} else {
			((pubapplication) this.getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
		}
	}

	/*******************************************************
	 * ----基于友盟社会化的第三方分享功能-----
	 */
	/**
	 * 自定义分享监听
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		// One shared callback for every Umeng share here: success and failure toasts join the
		// share word with the result word, cancel shows the share word alone, and start does
		// nothing.
		@Override
		public void onResult(SHARE_MEDIA platform) {
			((pubapplication) FindChaView.this.getApplication())
					.showpubToast(FindChaView.this.getResources().getString(R.string.app_share)
							+ FindChaView.this.getResources().getString(R.string.nav_success));
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			((pubapplication) FindChaView.this.getApplication())
					.showpubToast(FindChaView.this.getResources().getString(R.string.app_share)
							+ FindChaView.this.getResources().getString(R.string.nav_fail)+"！您手机上可能没有安装，无法分享。");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication) FindChaView.this.getApplication())
					.showpubToast(FindChaView.this.getResources().getString(R.string.app_share));
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {

		}
	};

	/**
	 * 自定义分享渠道变量(更多分享)
	 * 
	 * @param c_url
	 *            分享URL
	 */
	private void readumengshare(String c_url) {
		// The app text is used twice: as the share text and as the web card title, with the app
		// icon as thumbnail.
		String shareContent = getResources().getString(R.string.ixvevio_apptext); // 分享文字
		String c_app_name = getResources().getString(R.string.mob_appqp);// 软件简介
		Bitmap c_current_bt = null;
		c_current_bt = BitmapFactory.decodeResource(getResources(), R.drawable.icon);// 分享图片
		UMImage image = new UMImage(FindChaView.this, c_current_bt);
		UMWeb web = new UMWeb(c_url);
		web.setTitle(shareContent);// 标题
		web.setThumb(image); // 缩略图
		web.setDescription(c_app_name);// 简介
		// The chooser lists Sina, QQ and Qzone. The page has the app icon as thumbnail,
		// ixvevio_apptext as title and mob_appqp as description.
		new ShareAction(FindChaView.this).withText(shareContent).setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
		.withMedia(web).setCallback(umShareListener).open();
	}
	   /**
     * 自定义分享渠道变量_facebook方式
     */
    private void readfacebook(String c_url) {
    	// Sharing goes only to the Facebook app through Umeng, so without that package installed
    	// the user gets a toast and nothing is sent.
    	if (((pubapplication)this.getApplication()).checkApkExist(this, "com.facebook.katana")) {
		    String shareContent =  getResources().getString(R.string.ixvevio_apptext); // 分享文字
		    String c_app_name =  getResources().getString(R.string.mob_appqp);// 软件简介
		    // An empty description resource would leave the card blank, so the title text is used
		    // in its place.
		    if(c_app_name.length() == 0){c_app_name = shareContent;}
		    Bitmap c_current_bt = null;
		    c_current_bt= BitmapFactory.decodeResource(getResources(), R.drawable.icon);//分享图片
	        UMImage image = new UMImage(FindChaView.this, c_current_bt);
	        UMWeb  web = new UMWeb (c_url);
	        web.setTitle(shareContent);//标题
	        web.setThumb(image);  //缩略图
	        web.setDescription(c_app_name);//简介
	        new ShareAction(FindChaView.this).setPlatform(SHARE_MEDIA.FACEBOOK).withMedia(web).setCallback(umShareListener).share();
    	}else{
    		((pubapplication)this.getApplication()).showpubToast("You have not installed Facebook yet and can not share it！");
    	}
    }
    
	/**
	 * Umeng's session tracking needs onResume and onPause calls in matching pairs, so these two
	 * must stay together.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Adds nothing beyond the base class.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
