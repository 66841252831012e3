package com.ixvevio.qpqj;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MMAlert;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class HBPTView extends LanBaseActivity {
	private WebView mWebmainView = null;
	private String c_afferent_hlid = ""; // 接受传过来的id
	private String c_cur_ptmb_falg = "0";
	private String c_tmp_save_pathname = "";
	private Uri c_tmp_save_nameuri; // 文件的uri

	private String cur_tag_xr = ""; // 新郎姓名
	private String cur_tag_xrmob = ""; // 新郎电话
	private String cur_tag_xn = ""; // 新娘姓名
	private String cur_tag_xnmob = ""; // 新娘电话
	private String cur_tag_qqyqr = ""; // 邀请人
	private String cur_tag_srname = ""; // 寿辰人名(贺寿专用)
	private String cur_tag_srsui = ""; // 寿辰岁数(贺寿专用)
	private String cur_tag_sxgkr = ""; // 升学人名(升学专用)
	private String cur_tag_sxgkfs = ""; // 升学的分数(升学专用)
	private String cur_tag_sxlqdx = ""; // 升学录取大学(升学专用)
	private String cur_tag_nhgsjc = ""; // 乔迁(谁家)
	private String cur_tag_date = ""; // 日期时间(年-月-日 时:分)
	private String cur_tag_nldate = ""; // 农历日期
	private String cur_tag_week = ""; // 星期
	private String cur_tag_hotel = ""; // 酒店名称
	private String cur_tag_yht = ""; // 房号名称
	private String cur_tag_jdmob = ""; // 酒店联系电话
	private String cur_tag_jdadd = ""; // 酒店地址
	private String cur_tag_lat = ""; // 酒店纬度
	private String cur_tag_lng = ""; // 酒店经度

	private IWXAPI weixin_api;
	private UMShareListener umShareListener;
	private UMShareListener umShareListener_a;

	// 获取单个要显示的值并更新到页面
	private void readautodata(String aid, String atag, String adata) {
		adata = adata.replace("&nbsp;", " ");
		String split_tag = "";
		String split_key = "**@^@^@^@^@^@^@^@**";
		// 含html标签时保留标签，只替换其中的文字
		if (adata.indexOf("<div") >= 0 || adata.indexOf("<span") >= 0) {
			String plain_text = ((pubapplication) getApplication()).delHTMLTag(adata);
			// The plain text inside the markup is swapped for a marker, so the tags survive while
			// the switch replaces only the text. For example, "<span>Tom</span>" gives the
			// template "<span>**@^@^@^@^@^@^@^@**</span>".
			split_tag = adata.replace(plain_text, split_key);
			adata = plain_text;
		}

		// Tags not listed here leave adata as it came in, so the page keeps its existing text for
		// those elements.
		switch (atag) {
			case "hlxn":// 新娘
				adata = cur_tag_xn;
				break;
			case "hlxl":// 新郎
				adata = cur_tag_xr;
				break;
			case "hlxntel":// 新娘电话
				adata = cur_tag_xnmob;
				break;
			case "hlxltel":// 新郎电话
				adata = cur_tag_xrmob;
				break;
			case "hlxnszbt":// 新娘姓名的第一个字
				adata = cur_tag_xn.substring(0, 1);
				break;
			case "hlxlszbt":// 新郎姓名的第一个字
				adata = cur_tag_xr.substring(0, 1);
				break;
			case "hlxndbt":// 新娘标题
				adata = "新娘：" + cur_tag_xn;
				break;
			case "hlxldbt":// 新郎标题
				adata = "新郎：" + cur_tag_xr;
				break;
			case "hlxlxsbt":// 新郎先生标题
				adata = cur_tag_xr + "先生";
				break;
			case "hlxnxsbt":// 新娘女士标题
				adata = cur_tag_xn + "女士";
				break;
			case "qqyqr": // 邀请人
				adata = cur_tag_qqyqr;
				break;
			case "hlxlxn":// 新郎新娘
				adata = cur_tag_xr + "&" + cur_tag_xn;
				break;
			case "nhgsjc":// 乔迁搬家(谁家)
				adata = cur_tag_nhgsjc;
				break;
			case "srname": // 寿辰人名(贺寿专用)
				adata = cur_tag_srname;
				break;
			case "srsui": // 寿辰岁数(贺寿专用)
				adata = cur_tag_srsui;
				break;
			case "sxgkr": // 升学人名(升学专用)
				adata = cur_tag_sxgkr;
				break;
			case "sxgkfs": // 升学的分数(升学专用)
				adata = cur_tag_sxgkfs;
				break;
			case "sxlqdx": // 升学录取大学(升学专用)
				adata = cur_tag_sxlqdx;
				break;
			case "tymap": // 组合后的经纬度
				if (cur_tag_hotel.length() > 0) {
					// The map value is "lng,lat;label". The hotel name is preferred, then the
					// address, and only the coordinates are used when both are empty, e.g.
					// "116.4,39.9;Grand Hotel".
					adata = cur_tag_lng + "," + cur_tag_lat + ";" + cur_tag_hotel;
				} else if (cur_tag_jdadd.length() > 0) {
					adata = cur_tag_lng + "," + cur_tag_lat + ";" + cur_tag_jdadd;
				} else {
					adata = cur_tag_lng + "," + cur_tag_lat;
				}
				break;
			// The date-based cases expect cur_tag_date in the form "yyyy-MM-dd HH:mm". An empty
			// date passes through as empty, except where a fallback is added.
			case "tydate": // 日期部分
				adata = cur_tag_date;
				if (adata.length() > 0)
					adata = adata.split(" ")[0];
				break;
			case "tytime": // 时间部分(时:分)
				adata = cur_tag_date;
				if (adata.length() > 0) {
					adata = adata.split(" ")[1];
					// Any seconds are dropped, so "2024-05-01 18:30:00" gives "18:30".
					adata = adata.split(":")[0] + ":" + adata.split(":")[1];
				}
				break;
			case "tyzwdate": // 中文格式的日期(年月日)
				adata = cur_tag_date;
				if (adata.length() > 0) {
					adata = adata.split(" ")[0];
					// "2024-05-01 18:30" gives "2024年05月01日". Leading zeros are kept as they are.
					adata = adata.split("-")[0] + "年" + adata.split("-")[1] + "月"
							+ adata.split("-")[2] + "日";
				}
				break;
			case "tydzwdate": // 公历:年月日
				adata = cur_tag_date;
				if (adata.length() > 0) {
					adata = adata.split(" ")[0];
					adata = "公历:" + adata.split("-")[0] + "年" + adata.split("-")[1] + "月"
							+ adata.split("-")[2] + "日";
				}
				break;
			case "tyxgdate": // 斜杠分隔的日期
				adata = cur_tag_date;
				if (adata.length() > 0)
					adata = adata.split(" ")[0].replaceAll("-", "/");
				break;
			case "tyyltime": // 年月日 时:分
				adata = cur_tag_date;
				// When no date is set, this time is still appended, so the output is " 18:18" with
				// an empty date part.
				String cur_rq_temp = "18:18";
				if (adata.length() > 0) {
					cur_rq_temp = adata.split(" ")[1];
					cur_rq_temp = cur_rq_temp.split(":")[0] + ":" + cur_rq_temp.split(":")[1];
					adata = adata.split(" ")[0];
					adata = adata.split("-")[0] + "年" + adata.split("-")[1] + "月" + adata.split("-")[2] + "日";
				}
				adata = adata + " " + cur_rq_temp;
				break;
			case "tydnldate": // 农历:农历日期
				adata = "农历:" + cur_tag_nldate;
				break;
			case "tynldate": // 农历日期
				adata = cur_tag_nldate;
				break;
			case "tyzwweek": // 年月日 星期
				adata = cur_tag_date;
				if (adata.length() > 0) {
					adata = adata.split(" ")[0];
					adata = adata.split("-")[0] + "年" + adata.split("-")[1] + "月"
							+ adata.split("-")[2] + "日";
				}
				// The weekday is appended even when the date is empty, which leaves a leading
				// space.
				adata = adata + " " + cur_tag_week;
				break;
			case "tynltime": // 农历日期 时间
				adata = cur_tag_date;
				if (adata.length() > 0) {
					adata = adata.split(" ")[1];
					adata = adata.split(":")[0] + ":" + adata.split(":")[1];
				}
				adata = "农历" + cur_tag_nldate + " " + adata;
				break;
			case "tyweek": // 星期
				adata = cur_tag_week;
				break;
			case "tyjdyht": // 酒店名称·房号名称
				adata = cur_tag_hotel + "·" + cur_tag_yht;
				break;
			case "tyhoteltel": // 酒店电话
				adata = cur_tag_jdmob;
				break;
			case "tyhotel": // 酒店名称
				adata = cur_tag_hotel;
				break;
			case "tyyht": // 房号名称
				adata = cur_tag_yht;
				break;
			case "tyadd": // 酒店地址
				adata = cur_tag_jdadd;
				break;
		}

		// 恢复包含html标签的字符
		if (split_tag.length() > 0) {
			// The template is re-applied around the new text, and double quotes are escaped
			// because the tag attributes sit inside the JavaScript string literal built below.
			adata = split_tag.replace(split_key, adata).replace("\"", "\\\"");
		}
		// Single quotes are escaped in every case because the value is passed inside single-quoted
		// arguments of updatedivhtml.
		adata = adata.replace("'", "\\'");

		// The value is injected by loading a javascript: URL, which calls the page's
		// updatedivhtml(id, html) function.
		mWebmainView.loadUrl("javascript:updatedivhtml('" + aid + "','"
				+ adata + "')");
	}

	// 上报统计，成功返回true
	private boolean jumptojscount() {
		boolean outresult = false;
		try {
			String cur_nowtime = ((pubapplication) getApplication()).GetNowDate(1);
			// The first key hashes a fixed prefix with the current time string. The same time is
			// also sent as c_acdate, so both sides hash the same input.
			String c_savekey = MD5.lowMD5("ixvevio_savepuddata_60" + cur_nowtime);
			// The second key is tied to the record id rather than the time.
			String c_savekey2 = MD5.lowMD5("wyx_qjjs_60_1_" + c_afferent_hlid);

			Map<String, String> params = new HashMap<String, String>();
			params.put("c_lb", "60");
			params.put("c_hlid", c_afferent_hlid);
			params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
			params.put("c_fs", "1");
			params.put("c_ac", c_savekey);
			params.put("c_ac2", c_savekey2);
			params.put("c_acdate", cur_nowtime);
			params.put("c_app", "a" + getResources().getString(R.string.name_lm));
			// The final argument 6 is passed through to sendPostRequest unchanged.
			String c_return_info = pubfunc.sendPostRequest(
					((pubapplication) getApplication()).c_pub_webdomain_m
							+ ((pubapplication) getApplication()).c_save_pubdata_m_url,
					params, "utf-8", 6);
			// Only a reply of exactly "1" (case-insensitive) counts as success. Any other reply,
			// or any exception, gives false.
			if (c_return_info.equalsIgnoreCase("1")) {
				outresult = true;
			}
		} catch (Exception ignored) {
		}
		return outresult;
	}

	// 系统通用分享
	private void readsystemsharepub() {
		try {
			Intent c_intent_share = new Intent(Intent.ACTION_SEND);
			c_intent_share.setType("image/png");
			// The shared image is the URI saved in c_tmp_save_nameuri, so a file must have been
			// saved before sharing.
			c_intent_share.putExtra(Intent.EXTRA_STREAM, c_tmp_save_nameuri);
			startActivity(Intent.createChooser(c_intent_share, getResources().getString(R.string.ixvevio_apptext)));
		} catch (Exception ex) {
			((pubapplication) getApplication()).showpubToast("调用系统分享失败！" + ex.getMessage().toString());
		}
	}

	// 分享到
	private void readsharepub() {
		// Only language 1 gets the WeChat/Umeng menu. Every other language goes straight to the
		// system chooser.
		if (((pubapplication) getApplication()).c_cur_language != 1) {
			// 非中文版直接使用系统分享
			new Handler().postDelayed(new Runnable() {
				public void run() { // 延时调用系统分享
					readsystemsharepub();
				}
			}, 500);
		} else {
			MMAlert.showAlert(this, getString(R.string.send_share),
					getResources().getStringArray(R.array.send_share_item3),
					null, new MMAlert.OnAlertSelectId() {
						public void onClick(int which) {
							// The menu indexes follow the order of the items in
							// R.array.send_share_item3. Indexes 0 and 1 are also passed to
							// readweixin as the scene selector.
							switch (which) {
								case 0:// 微信好友
								case 1:// 微信朋友圈
									readweixin(which, c_tmp_save_pathname);
									break;
								case 2:// 友盟分享
									readumengshare(c_tmp_save_pathname);
									break;
							}
						}
					});
		}
	}

	// 分享到微信
	private void readweixin(int outtype, String file_name) {
		if (((pubapplication) getApplication()).checkApkExist(HBPTView.this,
				"com.tencent.mm")) {
			try {
				WXImageObject imageObject = new WXImageObject();
				// From Android 11 (API R) onward, the image path is given through getDSFFileUri
				// instead of the raw file path.
				imageObject.setImagePath(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? ((pubapplication) getApplication()).getDSFFileUri(HBPTView.this, 1, file_name) : file_name);
				imageObject.entranceMiniProgramUsername = ((pubapplication) getApplication()).wx_xcx_ysid;
				imageObject.entranceMiniProgramPath = "pages/index/index";
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imageObject;

				SendMessageToWX.Req req = new SendMessageToWX.Req();

				req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("img");
				req.message = msg;
				// 0 selects a chat session. Any other value posts to the Moments timeline.
				if (outtype == 0) {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				} else {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
				weixin_api.sendReq(req);
			} catch (Exception ignored) {

			}
		} else {
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
		}
	}

	// 分享到微信-分享链接
	private void readweixinurl(int outtype) {
		if (((pubapplication) getApplication()).checkApkExist(HBPTView.this,
				"com.tencent.mm")) {
			String outtitle;
			// Type 1 (the timeline) uses a different title from chat sends.
			if (outtype == 1) {
				outtitle = "一款免费的拼图且会动的照片软件";
			} else {
				outtitle = "企盼照片拼图，让您的照片更精彩";
			}

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = ((pubapplication) getApplication()).c_cur_down_domain
					+ "/down/zpptxc.html?c_app=" + "a"
					+ getResources().getString(R.string.name_lm) + "&c_user="
					+ ((pubapplication) getApplication()).c_pub_cur_user;

			WXMediaMessage msg = new WXMediaMessage(webpage);

			msg.title = outtitle;
			msg.description = "一款好用的拼图软件，将您的照片拼出花样来！";

			Bitmap thumb = BitmapFactory
					.decodeResource(getResources(), R.drawable.icon_96);
			// The thumbnail is encoded from the 96 px icon. The arguments are passed through to
			// bmpToByteArray as given.
			msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, true, 0, 100);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
			req.message = msg;

			if (outtype == 0) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}

			weixin_api.sendReq(req);

			((pubapplication) getApplication()).progress_wait(HBPTView.this, 2000, R.string.wait_message);
		} else {
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
		}
	}

	// 分享到微信小程序
	private void readweixinxcx() {
		if (((pubapplication) getApplication()).checkApkExist(HBPTView.this,
				"com.tencent.mm")) {
			WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
			miniProgramObj.webpageUrl = ((pubapplication) getApplication()).c_cur_down_domain + "/zt/?c_app=a" + getResources().getString(R.string.name_lm);
			// The user id is added to the link only when the user grade is not "0". The same check
			// applies to the mini-program path below.
			if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
				miniProgramObj.webpageUrl = miniProgramObj.webpageUrl + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
			}

			miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
			miniProgramObj.userName = ((pubapplication) getApplication()).wx_xcx_ysid;
			miniProgramObj.path = "pages/index/index";
			if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
				miniProgramObj.path = miniProgramObj.path + "?tjuser=" + ((pubapplication) getApplication()).c_pub_cur_user;
			}

			WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
			msg.title = "企盼请柬专业的电子请柬软件";
			msg.description = "";
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.main_topbg);
			msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, false,1,96);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;

			weixin_api.sendReq(req);
			// The template flag is reset to "0" after the mini-program share has been sent.
			c_cur_ptmb_falg = "0";
		} else {
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
		}
	}

	// 使用友盟分享图片
	private void readumengshare(String file_name) {
		// The Umeng panel is offered only when the Weibo app is installed, even though QQ and
		// Qzone also appear in the list.
		if (((pubapplication) getApplication()).checkApkExist(HBPTView.this,
				"com.sina.weibo")) {
			String ixvevio_share_tag = getResources().getString(R.string.ixvevio_apptext);

			// The image is read from c_tmp_save_pathname, not from the file_name argument.
			UMImage thumb = new UMImage(this, new File(c_tmp_save_pathname));

			new ShareAction(this)
					.withText(ixvevio_share_tag)
					.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
					.withMedia(thumb).withText(ixvevio_share_tag)
					.setCallback(umShareListener).open();
		} else {
			((pubapplication) getApplication()).showpubToast("您还没有安装新浪微博，无法分享！");
		}
	}

	// 使用友盟分享-直接分享链接
	private void readumengshareurl() {
		if (((pubapplication) getApplication()).checkApkExist(HBPTView.this,
				"com.sina.weibo")) {
			// 分享专题分类
			String c_wcj_sortmenu_soutag = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
			// 默认专题分类
			if (c_wcj_sortmenu_soutag.length() < 1)
				c_wcj_sortmenu_soutag = "生日|开业|招生|报聘|美容|寿宴|百日|满月";
			String[] str_soutag_array = c_wcj_sortmenu_soutag.split("\\|");

			// 随机选一个分类，或分享下载地址
			String share_url = "";
			String share_tag = "";
			// The bound is length + 1, so one extra outcome exists besides the categories. For 8
			// categories, an index of 8 shares the download page instead of a category.
			int file_select_index = new Random().nextInt(str_soutag_array.length + 1);
			if (file_select_index == str_soutag_array.length) {
				share_url = ((pubapplication) getApplication()).c_cur_down_domain + "/down/zpptxc.html?c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
				share_tag = "";
			} else {
				// 分类格式为 名称_标签
				String c_shar_fltag = str_soutag_array[file_select_index];
				// Entries have the form "name_tag". The part before the first underscore is the
				// display name, and the part after it is the URL tag. An entry without "_" uses
				// the whole text for both. A leading "_" (index 0) is not treated as a separator.
				if (c_shar_fltag.indexOf("_") > 0) {
					share_tag = c_shar_fltag.substring(0, c_shar_fltag.indexOf("_"));
					c_shar_fltag = c_shar_fltag.substring(c_shar_fltag.indexOf("_") + 1);
				} else {
					share_tag = c_shar_fltag;
				}
				String share_title = "精美的" + share_tag + "专题，轻松制作请柬邀请函";
				share_url = ((pubapplication) getApplication()).c_cur_down_domain + "/zt/?c_tag=" + c_shar_fltag + "&c_app=a" + getResources().getString(R.string.name_lm);
				if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
					share_url = share_url + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
				}
			}

			String ixvevio_share_tag = getResources().getString(R.string.ixvevio_apptext);
			// In the download-page case share_tag is empty, so the description reads "精美的专题…" with
			// the URL appended.
			share_tag = "精美的" + share_tag + "专题，查看地址：" + share_url;

			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_96);
			UMImage picmap = new UMImage(this, thumb);

			UMWeb ixvevio_umweb = new UMWeb(share_url);
			ixvevio_umweb.setTitle(ixvevio_share_tag);
			ixvevio_umweb.setThumb(picmap); // 缩略图
			ixvevio_umweb.setDescription(share_tag);

			new ShareAction(this)
					.withText(ixvevio_share_tag)
					.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
					.withMedia(picmap).withText(ixvevio_share_tag).withMedia(ixvevio_umweb)
					.setCallback(umShareListener_a).open();
		} else {
			((pubapplication) getApplication()).showpubToast("您还没有安装新浪微博，无法分享！");
		}
	}
}
