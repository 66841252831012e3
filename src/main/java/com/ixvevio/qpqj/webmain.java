/*
 * Hosts a WebView screen that loads a URL passed in through intent extras and catches link
 * navigation, turning set URL patterns into native screens, payment screens, WeChat mini-program
 * launches and share sheets instead of loading them. onCreate reads the extras for zoom,
 * share-button visibility, fallback share data and close mode, then onInit builds the views, the
 * WebViewClient, the WebChromeClient, a JavaScript bridge and the user agent before the first
 * load. The top-right button's action lives in p_cur_btn_sort; onInit, shouldOverrideUrlLoading
 * and onPageFinished rewrite it as pages change, and its click listener dispatches on it. Sharing
 * goes through readsharechick or readsharefun into a chooser that leads to WeChat, the system
 * browser or the Umeng share panel, while screenshot sharing reads the WebView drawing cache.
 * Every hand-off to another activity is wrapped by closeloadshowpar, which shows a loading overlay
 * and hides it after a delay.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MMAlert;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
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
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;

/**
 * The activity keeps share text, share URLs and the button mode in instance fields, so the
 * listeners and helpers below talk to each other through this shared state rather than through
 * parameters.
 */
public class webmain extends LanBaseActivity {
	private FrameLayout fLayout_webmain;
	private RelativeLayout webmain_RLayout;
	private RelativeLayout ray_webmain_share;
	/**
	 * Stays null until onInit assigns it; every callback, key handler and lifecycle method below
	 * dereferences it, so onInit must run before any of them.
	 */
	private WebView mWebmainView=null;
	private ImageView img_webmain_share = null;
	private TextView txt_webmain_share = null;
	public ProgressDialog myWebDialog = null;
	/**
	 * Loading overlay inflated in onInit and laid over the whole screen; closeloadshowpar shows
	 * and hides it, and onPageStarted also hides it 10 seconds after any page starts.
	 */
	private View loadshowFramelayout = null;
	LinearLayout lay_webmain_top;
	/**
	 * Share state: readsharechick and the follow-link branch write these three, and readweixin and
	 * readumengshare read them; an empty c_cur_weibo_url means no link override has been chosen
	 * yet.
	 */
	String c_cur_url = "";
	String c_cur_url_desc = "";
	String c_cur_weibo_url = "";
	private IWXAPI weixin_api;//微信API
	/**
	 * Drawable id used as the WeChat thumbnail when no other bitmap was found; it is assigned only
	 * in readsharechick.
	 */
	int wx_icon;
	/**
	 * The click listener in onInit treats any value other than 1, 2 or 3 as plain page sharing.
	 */
	int p_cur_btn_sort = 0; //  右上按钮用途（0-分享,1-退出,2-截图分享,3-确认）
	/**
	 * Read from the "c_zoom" extra; 1 turns on an initial scale of 30 and the built-in zoom
	 * controls, any other value turns the controls off.
	 */
	private int c_cur_zoom = 0;
	/**
	 * Read from the "c_share" extra; only the value 1 makes the button visible at start, and the
	 * URL checks in onInit may still show it.
	 */
	private int c_cur_share = 0;//是否显示分享按钮
	/**
	 * Fallback share target from the extras; readsharechick uses it only when no override link was
	 * set and the URL is longer than two characters.
	 */
	private String c_cur_share_url = "";
	private String c_cur_share_name = "";
	private String c_cur_share_text = "";
	/**
	 * Close mode from the "c_go_isclose" extra: "1" finishes this screen after opening a
	 * membership purchase, and "2" finishes instead of opening it when the link carries no
	 * "&c_zs=".
	 */
	private String c_cur_isclose = "0";
	//
	String tmp_url_user = "/user/";
	String tmp_url_userpay = "/payment/";
	String tmp_url_alipay_yes = "/payment/alipay/return_url.asp";
	String tmp_url_alipay_no = "/payment/alipay/merchant_url.asp";
	/**
	 * Full link whose loading is intercepted: the current page is shared instead of this link
	 * being followed.
	 */
	String tmp_url_wx_wyxgz = "https://mp.weixin.qq.com/s?__biz=MzAwMjE0MzQwNQ==&mid=202135212&idx=1&sn=6df89d0d35dffede84f27aead0599726#rd";
	String tmp_url_wx_wyxmpgl = "/mpgl/";
	String tmp_url_wx_wyxdown = "/down/mobdown.html";
	//
	String tmp_wyxlc_one_reg = "/register/";
	String tmp_wyxlc_two_cz = "/help/wyx_lchelp.asp?fs=two_cz";
	String tmp_wyxlc_four_grzl = "/help/wyx_lchelp.asp?fs=four_grzl";
	String tmp_wyxlc_wyx_mpsc = "/help/wyx_lchelp.asp?fs=wyx_mpsc";
	String tmp_wyxlc_wyx_bkgz = "/help/wyx_lchelp.asp?fs=bk_gz";
	/**
	 * These have no leading slash, so they match anywhere in a URL; only the zpcy one is anchored
	 * to the mobile domain when tested.
	 */
	String tmp_url_wx_hyfw = "user/payuser.asp?c_app=1";
	String tmp_url_wx_gswmp = "user/payuser.asp?c_app=gswmp";
	String tmp_url_wx_hzdl = "user/payuser.asp?c_app=hzdl";
	String tmp_url_wx_zpcy = "user/payuser.asp?c_app=zpcy";
	String tmp_url_go_yjfk = "/mpmob/yjfk.asp?fs=go_app";
	String tmp_url_go_wxxcx = "/help/wyx_lchelp.asp?fs=wx_goxcx";
	String tmp_url_go_yyhp = "/help/wyx_lchelp.asp?fs=hp_market";
	String tmp_url_go_share = "/help/wyx_lchelp.asp?fs=to_share";
	String tmp_url_go_screenfx = "/help/wyx_lchelp.asp?fs=to_screenfx";
	String tmp_url_go_browser = "/help/wyx_lchelp.asp?fs=to_browser";
	/**
	 * Any URL containing this host is treated like a finished recharge page and switches the
	 * top-right button to exit.
	 */
	String tmp_url_coop_web_5 = ".alipay.com";
	/**
	 * Item code passed to showWinDialog whenever a network URL is about to load while offline.
	 */
	private final int NET_ITEM = 6;
	/**
	 * The only request code onRequestPermissionsResult acts on; other codes fall through to its
	 * default case.
	 */
	private final int PERMISSION_PUB_CODE = 1004; //权限请求码


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before content is set, so this call has to stay ahead
    	// of setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webmain);
		//开启StrictMode检测并记录
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads()
				.detectDiskWrites()
				.detectNetwork()   // or .detectAll() for all detectable problems
				.penaltyLog()
				.build());

		// Together with the thread policy above, which only logs disk and network access on the
		// main thread, this VM policy logs leaked SQLite objects and then ends the process.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects()
				.penaltyLog()
				.penaltyDeath()
				.build());
		//
		Bundle tmpbundle = this.getIntent().getExtras();
		c_cur_zoom = tmpbundle.getInt("c_zoom");
		c_cur_share = tmpbundle.getInt("c_share");
		c_cur_share_url = tmpbundle.getString("c_share_url");
		c_cur_share_name = tmpbundle.getString("c_share_name");
		c_cur_share_text = tmpbundle.getString("c_share_text");
		String c_tmp_url = tmpbundle.getString("c_cur_url");
		// The default "0" is replaced only when the extra is present.
		if (tmpbundle.getString("c_go_isclose")!=null) {
			c_cur_isclose =tmpbundle.getString("c_go_isclose");
		}
		if (c_tmp_url==null) {
			c_tmp_url = "";
		}
		if (!((pubapplication)getApplication()).isNetworkWifi()
				&& ((pubapplication)getApplication()).c_pub_cur_isyh.length()==0) {
			if (c_tmp_url.indexOf("i_istp=1")<=0) {
				if (c_tmp_url.indexOf("?")>=0) {
					c_tmp_url += "&i_istp=1";
				}else {
					c_tmp_url += "?i_istp=1";
				}
			}
		}

		// Created before onInit because the URL handlers and share helpers call weixin_api.
		this.weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");//默认参数
		// Runs last, after all extras are stored, because onInit reads c_cur_share and c_cur_zoom.
		this.onInit(c_tmp_url);//
    }
	/**
	 * 控件初始化及动作事件
	 * @param c_tmp_url
	 */
	private void onInit(String c_tmp_url) {
		//框架布局对象
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		webmain_RLayout = (RelativeLayout) findViewById(R.id.webmain_RLayout);
		// The overlay fills the whole RelativeLayout above the WebView and starts hidden;
		// closeloadshowpar only changes its visibility.
		webmain_RLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		//
		lay_webmain_top = (LinearLayout) findViewById(R.id.lay_webmain_top);
		TextView txt_webmain_title = (TextView) findViewById(R.id.txt_webmain_title);
		FrameLayout flay_webmain_exit = (FrameLayout)findViewById(R.id.flay_webmain_exit);
		flay_webmain_exit.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				finish();
			}
		});
		// For links containing c_wyx_help_xcssm at an index above 0, the top bar is hidden and
		// only the floating exit control is left.
		if (c_tmp_url.length()>0
				&& c_tmp_url.indexOf(((pubapplication)getApplication()).c_wyx_help_xcssm)>0) {
			flay_webmain_exit.setVisibility(View.VISIBLE);
			lay_webmain_top.setVisibility(View.GONE);
		}
		////////////////////////////////////////////////
		mWebmainView = (WebView)findViewById(R.id.web_wv1);
		//返回按钮
		ImageView img_webmain_back = (ImageView)findViewById(R.id.web_go_back);
		// Both this back arrow and the floating exit close the screen outright, with no WebView
		// history walk; onKeyDown handles history.
		img_webmain_back.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
		//分享按钮
		fLayout_webmain = (FrameLayout) findViewById(R.id.fLayout_webmain);
		fLayout_webmain.setVisibility(View.GONE);
		ray_webmain_share = (RelativeLayout)findViewById(R.id.ray_webmain_share);
		img_webmain_share = (ImageView)findViewById(R.id.img_webmain_share);
		txt_webmain_share = (TextView)findViewById(R.id.txt_webmain_share);
		// Start visibility comes from the extra, but the URL checks just below can show the button
		// again for QR and sample pages.
		if (c_cur_share==1) {
			ray_webmain_share.setVisibility(View.VISIBLE);
		}else {
			ray_webmain_share.setVisibility(View.GONE);
		}

		// Picks the first button mode from the starting URL: the two QR pages give mode 2
		// (screenshot share), the text-sample page gives mode 3 (confirm) and sets the title, and
		// anything else keeps mode 0.
		if (c_tmp_url.indexOf(((pubapplication)getApplication()).c_wyx_mpmob_zsewm)>=0
				|| c_tmp_url.indexOf(((pubapplication)getApplication()).c_wyx_mpmob_qjewm)>=0) {
			p_cur_btn_sort = 2;
			txt_webmain_share.setText("截图分享");
			ray_webmain_share.setVisibility(View.VISIBLE);
		}else if (c_tmp_url.indexOf(((pubapplication)getApplication()).c_wyx_help_qjwbfl)>=0) {
			p_cur_btn_sort = 3;
			img_webmain_share.setImageResource(R.drawable.btn_done_selector);
			txt_webmain_share.setText("确认");
			ray_webmain_share.setVisibility(View.VISIBLE);
			txt_webmain_title.setText("文本范例");
		}else {
			txt_webmain_share.setVisibility(View.VISIBLE);
		}
		// Dispatches on p_cur_btn_sort at click time, so modes set later by the page callbacks
		// take effect without re-registering the listener.
		ray_webmain_share.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (p_cur_btn_sort==1) {
					finish();
				}else if (p_cur_btn_sort==2) {
					readsharepubpic(); //只有截图分享
				}else if (p_cur_btn_sort==3) {
					// In confirm mode the current page title is the chosen sample text; it must be
					// at least 10 characters, so a short or placeholder title shows a hint
					// instead.
					if (mWebmainView.getTitle().length()>=10) {
						// The title is saved under "qjwbfl_txt" in the "tmp_create_qjmbzs"
						// preferences; RESULT_OK is set only if commit succeeds, but the screen
						// finishes either way.
						SharedPreferences tmp_create_qjmbzs = getSharedPreferences("tmp_create_qjmbzs", 0);
						Editor mEditor=tmp_create_qjmbzs.edit();
						mEditor.putString("qjwbfl_txt", mWebmainView.getTitle().toString());
						if (mEditor.commit()) {
							setResult(RESULT_OK);
						}
						finish();
					}else {
                        ((pubapplication) getApplication()).showpubDialog(webmain.this, "提示", "请先选择文本范例再进行确认。");
                    }
				}else {
					readsharechick(); //只有分享
				}
			}
		});

		//定义WebViewClient以重载页面打开以应用程序内载入为视图显示
		 mWebmainView.setWebViewClient(new WebViewClient() {
			 //页面重载
		 	public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Null, empty and about:blank navigations are swallowed by returning true, so the
				// WebView does not load them.
				if(url == null || url.length() == 0 || url.equalsIgnoreCase("about:blank")) {
					return true;
				}
				// Mobile domain used as a prefix for domain-anchored matches: the current one when
				// set, otherwise the default; onPageFinished and readweixin resolve it the same
				// way.
				String tmp_wyx_domain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;//取用当前的
				if (tmp_wyx_domain_m.length()==0) {
					tmp_wyx_domain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// Update links leave the app through an ACTION_VIEW intent before any other check.
				if (url.indexOf(((pubapplication) getApplication()).updatehttp) >= 0) {
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
					return true;
				}
				// 明确使用http或https协议
				if(url.indexOf("http://") >= 0 || url.indexOf("https://") >= 0)	{
					if (!((pubapplication) getApplication()).isNetworkAvailable()) { //网络没有联通的
						((pubapplication) getApplication()).showWinDialog(webmain.this, NET_ITEM);
						return true;
					}

					// Share-this-page link: shares the page now shown rather than the clicked URL,
					// dropping the title's last two characters when they are numeric, so "Card
					// Page12" becomes "Card Page" while "Page" stays as it is.
					if (url.indexOf(tmp_url_wx_wyxgz)>=0) {//关注公众号链接特处理
						c_cur_url = mWebmainView.getUrl();
						c_cur_weibo_url = c_cur_url;
						c_cur_url_desc = "这里TA的电子微名片，赶快看一下吧。";
						String tmp_share_title = mWebmainView.getTitle();
						if (tmp_share_title.length()>2) {
							String tmp_c_last = tmp_share_title.substring(tmp_share_title.length()-2);
							if (((pubapplication) getApplication()).isNum(tmp_c_last)) {
								tmp_share_title = tmp_share_title.substring(0,tmp_share_title.length()-2);
							}
						}
						readsharefun(tmp_share_title, c_cur_weibo_url);
						return true;
					}
					//=============微信界面相关URL=========================================================================
					String tmp_load_sendurl = "";
					// The branches are tested in order and the first match wins; most use >0, so a
					// fragment at the very start of the URL does not match.
					if (url.indexOf(tmp_url_wx_wyxmpgl+"") > 0 || url.indexOf(tmp_url_wx_wyxdown + "") > 0) { // 名片管理或下载页
						// Each hand-off shows the overlay and then schedules its hiding one second
						// later, because startActivity returns at once.
						closeloadshowpar(true,1000);
						Intent intent = new Intent();
						tmp_load_sendurl = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
						if (tmp_load_sendurl.length()==0) {
							tmp_load_sendurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
						}
						intent.setClass(webmain.this, UserUpdate.class);
						Bundle bundle = new Bundle();
						bundle.putString("c_userno", ((pubapplication)getApplication()).c_pub_cur_user);
						bundle.putString("c_username", ((pubapplication)getApplication()).c_pub_cur_name);
						bundle.putString("c_userpic",((pubapplication)getApplication()).c_pub_cur_pic);
						bundle.putString("c_rsgy",((pubapplication)getApplication()).c_pub_cur_rsgy);
						// Same extras and c_lb value as the profile-details branch below, so both
						// links open UserUpdate the same way.
						bundle.putInt("c_lb", 1);
						intent.putExtras(bundle);
						startActivity(intent);
						closeloadshowpar(false, 1000);
						return true;
					}
					//关于开通准则的四个
					else if (url.indexOf(tmp_wyxlc_one_reg + "") > 0) { // 第一步注册的
						// Registration step opens the login screen and passes no extras.
						closeloadshowpar(true,1000);
						Intent intent = new Intent();
						intent.setClass(webmain.this, UserLogin.class);
						startActivity(intent);
						closeloadshowpar(false, 1000);
						return true;
					} else if (url.indexOf(tmp_wyxlc_two_cz + "") > 0) { // 第二步充值的
						closeloadshowpar(true,1000);
						Intent intent = new Intent();
						intent.setClass(webmain.this, UserAdDZ.class);
						Bundle bundle = new Bundle();
						bundle.putInt("c_go_lb", 0); // 0-充值
						bundle.putString("c_go_grade", "0");
						bundle.putString("c_go_price", "200");
						bundle.putString("c_go_num", "");
						bundle.putString("c_go_type", "");
						bundle.putString("c_go_title", "");
						bundle.putString("c_go_text", "");
						bundle.putInt("c_go_zd", 0);
						bundle.putInt("c_go_xshy", 0);
						intent.putExtras(bundle);
						startActivity(intent);
						closeloadshowpar(false, 1000);
						return true;
					} else if (url.indexOf(tmp_wyxlc_four_grzl + "") > 0) { // 第四步督促个人填写资料
						closeloadshowpar(true,1000);
						Intent intent = new Intent();
						intent.setClass(webmain.this, UserUpdate.class);
						Bundle bundle = new Bundle();
						bundle.putString("c_userno", ((pubapplication)getApplication()).c_pub_cur_user);
						bundle.putString("c_username", ((pubapplication)getApplication()).c_pub_cur_name);
						bundle.putString("c_userpic",((pubapplication)getApplication()).c_pub_cur_pic);
						bundle.putString("c_rsgy",((pubapplication)getApplication()).c_pub_cur_rsgy);
						bundle.putInt("c_lb", 1);
						intent.putExtras(bundle);
						startActivity(intent);
						closeloadshowpar(false, 1000);
						return true;
					} else if (url.indexOf(tmp_wyxlc_wyx_mpsc + "") >= 0) { // 名片关注收藏
						if (((pubapplication)getApplication()).c_pub_cur_user.length()==0) {
							Intent intent = new Intent();
							intent.setClass(webmain.this, UserLogin.class);
							startActivity(intent);
						}else {
							String tmp_wyx_mp_sendurl_uid = "";
							String tmp_wyx_mp_sendurl_name = "";
							String tmp_wyx_mp_sendurl_sex = "";
							String tmp_wyx_mp_sendurl_pic = "";
							//从链接读取参数
							if (url.indexOf("c_hyuid=") >= 0) {
								// Each value runs from just after its key to the next "&" or the
								// end of the URL; "...c_hyuid=42&c_hyname=A..." gives "42". Keys
								// are plain substrings, so a longer key ending in the same text
								// would also match.
								tmp_wyx_mp_sendurl_uid = url.substring(url.indexOf("c_hyuid=") + 8);
								if (tmp_wyx_mp_sendurl_uid.indexOf("&") >= 0) {
									tmp_wyx_mp_sendurl_uid = tmp_wyx_mp_sendurl_uid.substring(0, tmp_wyx_mp_sendurl_uid.indexOf("&"));
								}
							}
							if (url.indexOf("c_hyname=") >= 0) {
								tmp_wyx_mp_sendurl_name = url.substring(url.indexOf("c_hyname=") + 9);
								if (tmp_wyx_mp_sendurl_name.indexOf("&") >= 0) {
									tmp_wyx_mp_sendurl_name = tmp_wyx_mp_sendurl_name.substring(0, tmp_wyx_mp_sendurl_name.indexOf("&"));
								}
								// Name, sex and picture are URL-decoded and the raw text is kept
								// if decoding fails; the uid is never decoded.
								try {
									tmp_wyx_mp_sendurl_name = URLDecoder.decode(tmp_wyx_mp_sendurl_name,"UTF-8");//解码utf-8
								} catch (Exception e) {
								}
							}
							if (url.indexOf("c_hysex=") >= 0) {
								tmp_wyx_mp_sendurl_sex = url.substring(url.indexOf("c_hysex=") + 8);
								if (tmp_wyx_mp_sendurl_sex.indexOf("&") >= 0) {
									tmp_wyx_mp_sendurl_sex = tmp_wyx_mp_sendurl_sex.substring(0, tmp_wyx_mp_sendurl_sex.indexOf("&"));
								}
								try {
									tmp_wyx_mp_sendurl_sex = URLDecoder.decode(tmp_wyx_mp_sendurl_sex,"UTF-8");//解码utf-8
								} catch (Exception e) {
								}
							}
							if (url.indexOf("c_hypic=") >= 0) {
								tmp_wyx_mp_sendurl_pic = url.substring(url.indexOf("c_hypic=") + 8);
								if (tmp_wyx_mp_sendurl_pic.indexOf("&") >= 0) {
									tmp_wyx_mp_sendurl_pic = tmp_wyx_mp_sendurl_pic.substring(0, tmp_wyx_mp_sendurl_pic.indexOf("&"));
								}
								try {
									tmp_wyx_mp_sendurl_pic = URLDecoder.decode(tmp_wyx_mp_sendurl_pic,"UTF-8");//解码utf-8
								} catch (Exception e) {
								}
							}
							final String tmp_load_sendurl_uid= tmp_wyx_mp_sendurl_uid;
							final String tmp_load_sendurl_name= tmp_wyx_mp_sendurl_name;
							final String tmp_load_sendurl_sex= tmp_wyx_mp_sendurl_sex;
							final String tmp_load_sendurl_pic= tmp_wyx_mp_sendurl_pic;
							final String tmp_load_sendurl_w = "2";//关注收藏类型
							// Sends the collect request off the main thread; lb 1 picks the
							// collect call and the overlay-hiding message, bz 1 shows the overlay
							// first, and "2" is the type code of this branch.
							load_Thread(1,1,tmp_load_sendurl_w,tmp_load_sendurl_uid,tmp_load_sendurl_name,tmp_load_sendurl_sex,tmp_load_sendurl_pic);
						}
						return true;
					} else if (url.indexOf(tmp_wyxlc_wyx_bkgz + "") >= 0) { // 关注收藏
						if (((pubapplication)getApplication()).c_pub_cur_user.length()==0) {
							Intent intent = new Intent();
							intent.setClass(webmain.this, UserLogin.class);
							startActivity(intent);
						}else {
							String tmp_wyx_mp_sendurl_uid = "";
							String tmp_wyx_mp_sendurl_name = "";
							String tmp_wyx_mp_sendurl_sex = "";
							String tmp_wyx_mp_sendurl_pic = "";
							//从链接读取参数
							if (url.indexOf("c_hyuid=") >= 0) {
								tmp_wyx_mp_sendurl_uid = url.substring(url.indexOf("c_hyuid=") + 8);
								if (tmp_wyx_mp_sendurl_uid.indexOf("&") >= 0) {
									tmp_wyx_mp_sendurl_uid = tmp_wyx_mp_sendurl_uid.substring(0, tmp_wyx_mp_sendurl_uid.indexOf("&"));
								}
							}
							if (url.indexOf("c_hyname=") >= 0) {
								tmp_wyx_mp_sendurl_name = url.substring(url.indexOf("c_hyname=") + 9);
								if (tmp_wyx_mp_sendurl_name.indexOf("&") >= 0) {
									tmp_wyx_mp_sendurl_name = tmp_wyx_mp_sendurl_name.substring(0, tmp_wyx_mp_sendurl_name.indexOf("&"));
								}
								try {
									tmp_wyx_mp_sendurl_name = URLDecoder.decode(tmp_wyx_mp_sendurl_name,"UTF-8");//解码utf-8
								} catch (Exception e) {
								}
							}
							if (url.indexOf("c_hysex=") >= 0) {
								tmp_wyx_mp_sendurl_sex = url.substring(url.indexOf("c_hysex=") + 8);
								if (tmp_wyx_mp_sendurl_sex.indexOf("&") >= 0) {
									tmp_wyx_mp_sendurl_sex = tmp_wyx_mp_sendurl_sex.substring(0, tmp_wyx_mp_sendurl_sex.indexOf("&"));
								}
								try {
									tmp_wyx_mp_sendurl_sex = URLDecoder.decode(tmp_wyx_mp_sendurl_sex,"UTF-8");//解码utf-8
								} catch (Exception e) {
								}
							}
							if (url.indexOf("c_hypic=") >= 0) {
								tmp_wyx_mp_sendurl_pic = url.substring(url.indexOf("c_hypic=") + 8);
								if (tmp_wyx_mp_sendurl_pic.indexOf("&") >= 0) {
									tmp_wyx_mp_sendurl_pic = tmp_wyx_mp_sendurl_pic.substring(0, tmp_wyx_mp_sendurl_pic.indexOf("&"));
								}
								try {
									tmp_wyx_mp_sendurl_pic = URLDecoder.decode(tmp_wyx_mp_sendurl_pic,"UTF-8");//解码utf-8
								} catch (Exception e) {
								}
							}
							final String tmp_load_sendurl_uid= tmp_wyx_mp_sendurl_uid;
							final String tmp_load_sendurl_name= tmp_wyx_mp_sendurl_name;
							final String tmp_load_sendurl_sex= tmp_wyx_mp_sendurl_sex;
							final String tmp_load_sendurl_pic= tmp_wyx_mp_sendurl_pic;
							final String tmp_load_sendurl_w = "1";//关注收藏类型
							load_Thread(1,1,tmp_load_sendurl_w,tmp_load_sendurl_uid,tmp_load_sendurl_name,tmp_load_sendurl_sex,tmp_load_sendurl_pic);
						}
						return true;
					} else if (url.indexOf(tmp_url_wx_hyfw + "") >= 0) { // 会员权益页
						if (c_cur_isclose.equalsIgnoreCase("2") && url.indexOf("&c_zs=")<0 ) {
							finish();
							return true;
						}
						closeloadshowpar(true,1000);
						Intent intent = new Intent();
						intent.setClass(webmain.this, UserAdDZ.class);
						Bundle bundle = new Bundle();
						String c_cur_gooutline = "";
						String c_cur_price= "";
						String c_cur_num = "";
						String c_cur_hyqx = "";
						String c_cur_vip_lb= "1";
						String c_cur_vip_grade = "";
						// Industry package purchase: the title runs up to "&c_glid=" and the grade
						// up to "&c_num=", so "&c_title=Pack%20A&c_glid=7&c_num=3" gives "Pack A",
						// "7" and 3; a missing grade or count defaults to "1", and the category
						// code is 14.
						if (url.indexOf("&c_lm=35&")>=0) { //行业权益包购买
							//（价格，标题，权益包id，数量）
							if (url.indexOf("&c_price=")>=0) {
								c_cur_price= url.substring(url.indexOf("&c_price=")+9);
								if (c_cur_price.indexOf("&")>=0) {
									c_cur_price= c_cur_price.substring(0,c_cur_price.indexOf("&"));
								}
							}
							if (url.indexOf("&c_title=")>=0) {
								c_cur_gooutline = url.substring(url.indexOf("&c_title=")+9);
								if (c_cur_gooutline.indexOf("&c_glid=")>=0) {
									c_cur_gooutline = c_cur_gooutline.substring(0,c_cur_gooutline.indexOf("&c_glid="));
								}
								try {
									c_cur_gooutline = URLDecoder.decode(c_cur_gooutline,"UTF-8");//解码utf-8
								} catch (UnsupportedEncodingException e) {
								}
							}
							if (url.indexOf("&c_glid=")>=0) {
								c_cur_vip_grade = url.substring(url.indexOf("&c_glid=")+8);
								if (c_cur_vip_grade.indexOf("&c_num=")>=0) {
									c_cur_vip_grade = c_cur_vip_grade.substring(0,c_cur_vip_grade.indexOf("&c_num="));
								}
							}else {
								c_cur_vip_grade = "1";
							}
							if (url.indexOf("&c_num=")>=0) {
								c_cur_num = url.substring(url.indexOf("&c_num=")+7);
								if (c_cur_num.indexOf("&")>=0) {
									c_cur_num = c_cur_num.substring(0,c_cur_num.indexOf("&"));
								}
							}else {
								c_cur_num = "1";
							}
							c_cur_vip_lb = "14";// 14-行业权益
						}else if (url.indexOf("&c_lm=29&")>=0) { //升级会员
							// Membership upgrade: users whose VIP code is 1, 2, 5 or 6 get a toast
							// and the screen closes.
							if (((pubapplication)getApplication()).c_pub_cur_uservip
									.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip
									.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip
									.equalsIgnoreCase("5") || ((pubapplication)getApplication()).c_pub_cur_uservip
									.equalsIgnoreCase("6")) {
								((pubapplication)getApplication()).showpubToast("您已经是会员了，不需要再升级了。");
								finish();
								return true;
							}
							//会员期限与金额，如c_lm=29&c_price=6&c_zs=3&
							c_cur_vip_grade = "1";
							// Term and price are kept only when numeric:
							// "c_lm=29&c_price=6&c_zs=3&" gives term "3" and price "6", while a
							// non-numeric price falls back to c_cur_hyfy_pthy; the category code
							// is 8.
							if (url.indexOf("&c_zs=")>=0) { // 会员期限
								c_cur_hyqx = url.substring(url.indexOf("&c_zs=")+6);
								if (c_cur_hyqx.indexOf("&")>=0) {
									c_cur_hyqx = c_cur_hyqx.substring(0,c_cur_hyqx.indexOf("&"));
								}
								if (!((pubapplication) getApplication()).isNum(c_cur_hyqx)) {
									c_cur_hyqx = "";
								}
							}
							if (url.indexOf("&c_price=")>=0) {
								c_cur_price= url.substring(url.indexOf("&c_price=")+9);
								if (c_cur_price.indexOf("&")>=0) {
									c_cur_price= c_cur_price.substring(0,c_cur_price.indexOf("&"));
								}
							}
							if (!((pubapplication) getApplication()).isNum(c_cur_price)) {
								c_cur_price= ((pubapplication) getApplication()).c_cur_hyfy_pthy;
							}
							c_cur_vip_lb = "8";// 8-购买会员
							bundle.putString("c_go_hyqx", c_cur_hyqx);
						} else {
							// Any other membership link: unlike the upgrade branch, only codes 1,
							// 2 and 6 count as already VIP, and a non-numeric price falls back to
							// c_cur_hyfy_grhy.
							if (((pubapplication)getApplication()).c_pub_cur_uservip
									.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip
									.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip
									.equalsIgnoreCase("6")) {
								((pubapplication)getApplication()).showpubToast("您已经是VIP会员了，不需要再升级了。");
								finish();
								return true;
							}
							//会员期限与金额，如c_lm=29&c_price=6&c_zs=3&
							c_cur_vip_grade = "1";
							if (url.indexOf("&c_zs=")>=0) { // 会员期限
								c_cur_hyqx = url.substring(url.indexOf("&c_zs=")+6);
								if (c_cur_hyqx.indexOf("&")>=0) {
									c_cur_hyqx = c_cur_hyqx.substring(0,c_cur_hyqx.indexOf("&"));
								}
								if (!((pubapplication) getApplication()).isNum(c_cur_hyqx)) {
									c_cur_hyqx = "";
								}
							}
							if (url.indexOf("&c_price=")>=0) {
								c_cur_price= url.substring(url.indexOf("&c_price=")+9);
								if (c_cur_price.indexOf("&")>=0) {
									c_cur_price= c_cur_price.substring(0,c_cur_price.indexOf("&"));
								}
							}
							if (!((pubapplication) getApplication()).isNum(c_cur_price)) {
								c_cur_price= ((pubapplication) getApplication()).c_cur_hyfy_grhy;
							}
							c_cur_vip_lb = "8";// 8-购买会员
							bundle.putString("c_go_hyqx", c_cur_hyqx);
						}
						// Each branch above sets the category to the literal "14" or "8", so this
						// parse always gets a number.
						bundle.putInt("c_go_lb", Integer.valueOf(c_cur_vip_lb));
						bundle.putString("c_go_grade",c_cur_vip_grade);
						bundle.putString("c_go_price",c_cur_price);
						bundle.putString("c_go_num",c_cur_num);
						bundle.putString("c_go_type","");
						bundle.putString("c_go_title",c_cur_gooutline);
						bundle.putString("c_go_text","");
						// This is the only hand-off that passes 1 for c_go_zd and c_go_xshy; all
						// other branches pass 0.
						bundle.putInt("c_go_zd", 1);
						bundle.putInt("c_go_xshy", 1);
						intent.putExtras(bundle);
						startActivity(intent);
						closeloadshowpar(false, 1000);
						// In close mode "1" the purchase screen replaces this one instead of
						// stacking above it.
						if (c_cur_isclose.equalsIgnoreCase("1")) {
							finish();
						}
						return true;
					} else if (url.indexOf(tmp_url_wx_hzdl + "") >= 0) { // 合作代理页
						closeloadshowpar(true,1000);
						Intent intent = new Intent();
						intent.setClass(webmain.this, UserAdDZ.class);
						Bundle bundle = new Bundle();
						String c_cur_gooutline = "";
						String c_cur_price= "";
						if (url.indexOf("&c_price=")>=0) {
							c_cur_price= url.substring(url.indexOf("&c_price=")+9);
							if (c_cur_price.indexOf("&")>=0) {
								c_cur_price= c_cur_price.substring(0,c_cur_price.indexOf("&"));
							}
						}else {
							c_cur_price= "498";
						}
						if (url.indexOf("&c_title=")>=0) {
							c_cur_gooutline= url.substring(url.indexOf("&c_title=")+9);
							if (c_cur_gooutline.indexOf("&")>=0) {
								c_cur_gooutline= c_cur_gooutline.substring(0,c_cur_gooutline.indexOf("&"));
							}
							try {
								c_cur_gooutline = URLDecoder.decode(c_cur_gooutline,"UTF-8");//解码utf-8
							} catch (UnsupportedEncodingException e) {
							}
						}else {
							c_cur_gooutline= "";
						}
						bundle.putInt("c_go_lb", 19); // 19-合作充值
						bundle.putString("c_go_grade", "0");
						bundle.putString("c_go_price", c_cur_price);
						bundle.putString("c_go_num", "");
						bundle.putString("c_go_type", "");
						bundle.putString("c_go_title", c_cur_gooutline);
						bundle.putString("c_go_text", "");
						bundle.putInt("c_go_zd", 0);
						bundle.putInt("c_go_xshy", 0);
						intent.putExtras(bundle);
						startActivity(intent);
						closeloadshowpar(false, 1000);
						return true;
					} else if (url.indexOf(tmp_wyx_domain_m+ tmp_url_wx_zpcy + "") >= 0) { // 照片冲印购买页
						closeloadshowpar(true,1000);
						Intent intent = new Intent();
						intent.setClass(webmain.this, UserAdDZ.class);
						Bundle bundle = new Bundle();
						String tmp_wx_icon = "";
						if (url.indexOf("&c_glid=")>=0) {
							tmp_wx_icon = url.substring(url.indexOf("&c_glid=")+8);
							if (tmp_wx_icon.indexOf("&")>=0) {
								tmp_wx_icon = tmp_wx_icon.substring(0,tmp_wx_icon.indexOf("&"));
							}
						}
						String tmp_wx_buylm = "";
						if (url.indexOf("&c_num=")>=0) {
							tmp_wx_buylm = url.substring(url.indexOf("&c_num=")+7);
							if (tmp_wx_buylm.indexOf("&")>=0) {
								tmp_wx_buylm = tmp_wx_buylm.substring(0,tmp_wx_buylm.indexOf("&"));
							}
						}else {
							tmp_wx_buylm = "1";
						}

						String tmp_wx_buyzf = "";
						if (url.indexOf("&c_price=")>=0) {
							tmp_wx_buyzf = url.substring(url.indexOf("&c_price=")+9);
							if (tmp_wx_buyzf.indexOf("&")>=0) {
								tmp_wx_buyzf = tmp_wx_buyzf.substring(0,tmp_wx_buyzf.indexOf("&"));
							}
							BigDecimal c_zf_big = new BigDecimal(tmp_wx_buyzf);
							double c_zf_double = c_zf_big.setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue();
							tmp_wx_buyzf = (int) c_zf_double+"" ;
						}else {
							tmp_wx_buyzf = "20";
						}
						String tmp_txt = "";
						if (url.indexOf("&c_title=")>=0) {
							tmp_txt = url.substring(url.indexOf("&c_title=")+9);
							if (tmp_txt.indexOf("&")>=0) {
								tmp_txt = tmp_txt.substring(0,tmp_txt.indexOf("&"));
							}
							try {
								tmp_txt = URLDecoder.decode(tmp_txt,"UTF-8");//解码utf-8
							} catch (UnsupportedEncodingException e) {
							}
						}else {
							tmp_txt = "";
						}

						// With no title parameter the label is built from the page title and the
						// count, for example a page "Trip" with count 3 gives "《Trip》照片冲印制作3个".
						if (tmp_txt.length()==0) {  //没有标题时用网页标题
							tmp_txt = "《"+mWebmainView.getTitle()+"》"+"照片冲印制作"+tmp_wx_buylm+"个";
						}
						// Category 14 again, but type "1" marks it as a print order, and the grade
						// carries the c_glid value.
						bundle.putInt("c_go_lb", 14);
						bundle.putString("c_go_grade", tmp_wx_icon);
						bundle.putString("c_go_price", tmp_wx_buyzf);
						bundle.putString("c_go_num",tmp_wx_buylm);
						bundle.putString("c_go_type", "1"); // 照片冲印
						bundle.putString("c_go_title", tmp_txt);
						bundle.putString("c_go_text", "");
						bundle.putInt("c_go_zd", 0);
						bundle.putInt("c_go_xshy", 0);
						intent.putExtras(bundle);
						startActivity(intent);
						closeloadshowpar(false, 1000);
						return true;
					} else if (url.indexOf(tmp_url_wx_gswmp + "") >= 0) { // 企业名片购买页
						closeloadshowpar(true,1000);
						Intent intent = new Intent();
						intent.setClass(webmain.this, UserAdDZ.class);
						Bundle bundle = new Bundle();
						bundle.putInt("c_go_lb", 0); // 0-在线充值
						bundle.putString("c_go_grade", "0");
						bundle.putString("c_go_price",
								((pubapplication) getApplication()).c_cur_hyfy_gswmp);
						bundle.putString("c_go_num","");
						bundle.putString("c_go_type", "");
						bundle.putString("c_go_title", getResources().getString(R.string.txt_kt_qymp));
						bundle.putString("c_go_text", "注：在线开通充值后工作日2天内会有我司专业人员与你联系向你索取相关需求与相关素材。目前是通过支付宝进行充值支付(充值的钱不能直接提现，会涉及到刷卡套现、网银来回手续费及年费)。支付成功后自动会把费用充值到你的钱包中。如有疑问请致电010-00000000咨询或QQ咨询：10000，谢谢！" +
								"\n\nwww.exampleapp.example\n示例科技 提供支持");
						bundle.putInt("c_go_zd", 0);
						bundle.putInt("c_go_xshy", 0);
						intent.putExtras(bundle);
						startActivity(intent);
						closeloadshowpar(false, 1000);
						return true;
					} else if (url.indexOf(tmp_url_go_yjfk + "") >= 0) { // 帮助与意见提交页
						closeloadshowpar(true,1000);
						Intent tmp_intent = new Intent();
						Bundle tmp_bundle = new Bundle();
						tmp_intent.setClass(webmain.this, UserYjfk.class);
						tmp_bundle.putString("c_go_txt", "");
						tmp_bundle.putInt("c_go_lm", 0);
						tmp_bundle.putString("c_go_url", url);
						tmp_intent.putExtras(tmp_bundle);
						startActivity(tmp_intent);
						closeloadshowpar(false, 1000);
						return true;
					} else if (url.indexOf(tmp_url_go_wxxcx) >= 0) { // 跳转到微信小程序
						if (((pubapplication) getApplication()).checkApkExist(webmain.this, "com.tencent.mm")) { //查看微信是否安装
							closeloadshowpar(true,1000);
							String tmp_go_weixin_xcx_cid = ((pubapplication) getApplication()).wx_xcx_xcsid;
							String tmp_go_weixin_xcx_clj = "/pages/index/index";
							// The "&cid=" value overrides the default id from wx_xcx_xcsid, with
							// "gh_" put in front when absent: "&cid=abc" gives "gh_abc"; "&clj="
							// overrides the default page path.
							if (url.indexOf("&cid=") >= 0) {
								tmp_go_weixin_xcx_cid = url.substring(url.indexOf("&cid=") + 5);
								if (tmp_go_weixin_xcx_cid.indexOf("&") >= 0) {
									tmp_go_weixin_xcx_cid = tmp_go_weixin_xcx_cid.substring(0,tmp_go_weixin_xcx_cid.indexOf("&"));
								}
								if(tmp_go_weixin_xcx_cid.indexOf("gh_")<0){
									tmp_go_weixin_xcx_cid = "gh_"+tmp_go_weixin_xcx_cid;
								}
							}
							if (url.indexOf("&clj=") >= 0) {
								tmp_go_weixin_xcx_clj = url.substring(url.indexOf("&clj=") + 5);
								if (tmp_go_weixin_xcx_clj.indexOf("&") >= 0) {
									tmp_go_weixin_xcx_clj = tmp_go_weixin_xcx_clj.substring(0,tmp_go_weixin_xcx_clj.indexOf("&"));
								}
							}
							// Always requests the release build of the mini program.
							WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
							req.userName =tmp_go_weixin_xcx_cid; // 填小程序原始id
							req.path = tmp_go_weixin_xcx_clj;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
							req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
							weixin_api.sendReq(req);
							closeloadshowpar(false, 1000);
							return true;
						}else {
							((pubapplication) getApplication()).showpubToast("对不起，您手机上没有安装微信！");
						}
					} else if (url.indexOf(tmp_url_go_yyhp) >= 0) { // 跳转到应用市场
						// Opens this package's store page; any failure to start an activity, such
						// as when no store app is present, shows a toast.
						try {
							Uri uri = Uri.parse("market://details?id=" + getPackageName());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
						}
					}  else if (url.indexOf(tmp_url_go_share) >= 0) { // 分享App
						String tmp_go_share_title = getResources().getString(R.string.ixvevio_apptext);
						String tmp_go_share_url = ((pubapplication) getApplication()).c_cur_down_domain + ((pubapplication) getApplication()).c_web_tmp_url + "?c_user=" + ((pubapplication) getApplication()).c_pub_cur_user+ "&c_app=a"+getResources().getString(R.string.name_lm);
						//分享的链接需要取出来重新赋值
						if (url.indexOf("&c_title=")>=0) {
							// Share-app link: the default title and invite URL, which carries the
							// current user and app code, are each replaced by the decoded
							// "&c_title=" and "&c_url=" values when present.
							tmp_go_share_title = url.substring(url.indexOf("&c_title=")+9);
							if (tmp_go_share_title.indexOf("&")>=0) {
								tmp_go_share_title = tmp_go_share_title.substring(0,tmp_go_share_title.indexOf("&"));
							}
							try {
								tmp_go_share_title = URLDecoder.decode(tmp_go_share_title,"UTF-8");//解码utf-8
							} catch (UnsupportedEncodingException e) {
							}
						}
						if (url.indexOf("&c_url=")>=0) {
							tmp_go_share_url = url.substring(url.indexOf("&c_url=")+7);
							if (tmp_go_share_url.indexOf("&")>=0) {
								tmp_go_share_url = tmp_go_share_url.substring(0,tmp_go_share_url.indexOf("&"));
							}
							try {
								tmp_go_share_url = URLDecoder.decode(tmp_go_share_url,"UTF-8");//解码utf-8
							} catch (UnsupportedEncodingException e) {
							}
						}
						readsharefun(tmp_go_share_title,tmp_go_share_url);
						return true;
					} else if (url.indexOf(tmp_url_go_screenfx) >= 0) { // 截图分享
						readsharepubpic();
						return true;
					} else if (url.indexOf(((pubapplication) getApplication()).qywx_kf_url) >= 0) { // 企业微信客服
						//启动微信客服界面
						((pubapplication) getApplication()).startQYWXKF(weixin_api);
						return true;
					}  else if (url.indexOf(tmp_url_go_browser) >= 0) { //第三方网页打开
						// The "&c_url=" value goes to the external browser without URL decoding; a
						// link without it does nothing but is still consumed.
						if (url.indexOf("&c_url=") >= 0) {
							String tmp_go_borwseurl = url.substring(url.indexOf("&c_url=")+7);
							if (tmp_go_borwseurl.indexOf("&")>=0) {
								tmp_go_borwseurl = tmp_go_borwseurl.substring(0,tmp_go_borwseurl.indexOf("&"));
							}
							openwebBrowser(tmp_go_borwseurl);
						}
						return true;
					}
					//=============微营销相关URL=========================================================================
					if(url.indexOf(tmp_wyx_domain_m+tmp_url_alipay_yes)>=0){//支付成功页面
						((pubapplication) getApplication()).showpubToast("支付成功！");
						// Payment return pages, domain-anchored: success sets RESULT_OK for the
						// caller and closes, failure closes without a result.
						setResult(RESULT_OK);//向上传递参数
						finish();
						return true;
					} else if(url.indexOf(tmp_wyx_domain_m+tmp_url_alipay_no)>=0){//支付失败
						((pubapplication) getApplication()).showpubToast("支付失败！");
						finish();
						return true;
					} else if(url.indexOf(tmp_wyx_domain_m+tmp_url_user)>=0
							|| url.indexOf(tmp_wyx_domain_m+tmp_url_userpay)>=0
							|| url.indexOf(tmp_url_coop_web_5)>=0){ //充值完成
						//充值完成回到当前页面即可
						p_cur_btn_sort = 1;// 退出按钮
						txt_webmain_share.setText("退出");
						img_webmain_share.setImageResource(R.drawable.filter_cancel);
						ray_webmain_share.setVisibility(View.VISIBLE);
					}


					// Matched anywhere in the URL here, while onPageFinished requires the domain
					// prefix for the same QR pages.
					if(url.indexOf(((pubapplication) getApplication()).c_wyx_mpmob_zsewm)>=0
							|| url.indexOf(((pubapplication) getApplication()).c_wyx_mpmob_qjewm)>=0){//上传的二维码
						p_cur_btn_sort = 2;// 分享
						txt_webmain_share.setText("截图分享");
						ray_webmain_share.setVisibility(View.VISIBLE);
					}
					// Every http(s) link that reaches this point is loaded into this same WebView,
					// and the final return true keeps the WebView from also handling it.
					mWebmainView.loadUrl(url);
				} else {
					// For other schemes, tel: links are blocked with a dialog and everything else
					// is loaded into the WebView.
					if (url.indexOf("tel:") >= 0) { // 不直接拨打电话
						((pubapplication) getApplication()).showpubDialog(webmain.this, getResources().getString(R.string.hint_title), "对不起，为了防止打扰用户，暂时无法直接在APP中拔打电话，您可以分享出去后拔打电话，谢谢。");
					} else {
						mWebmainView.loadUrl(url);
					}
				}
				return true;
			}
			/**网页加载失败转向**/
		 	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// On a load error the WebView steps back one page when it can, otherwise the
				// screen closes; the toast shows in both cases.
				if(mWebmainView.canGoBack()) {
					mWebmainView.goBack();
				}else {
					finish();
				}
				((pubapplication) getApplication()).showpubToast("加载错误，请重新打开！");
			}
			/**开始加载页面**/
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Shows the overlay at once, tints the top bar orange on the membership page, and
				// as a fallback hides the overlay after 10 seconds even if the page never
				// finishes.
				closeloadshowpar(true,1000);//打开
				///会员服务页改用橙色背景
				if (url.indexOf(((pubapplication) getApplication()).c_wyx_help_hyfw)>=0) {
					lay_webmain_top.setBackgroundResource(0);
					lay_webmain_top.setBackgroundColor(getResources().getColor(R.color.orange_1));
				}
				//关闭加载框
				new Handler().postDelayed(new Runnable() {
					public void run() {
						loadshowFramelayout.setVisibility(View.GONE);
					}
				}, 10000);
				super.onPageStarted(view, url, favicon);
			}
			/**完成加载页面**/
			public void onPageFinished(WebView view, String url) {
				// Hides the overlay one second after load, then sets the button mode again from
				// the final URL, so redirects that skipped shouldOverrideUrlLoading still update
				// it.
				closeloadshowpar(false,1000);
				String tmp_wyx_domain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;//取用当前的
				if (tmp_wyx_domain_m.length()==0) {
					tmp_wyx_domain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// Same exit-mode test as in shouldOverrideUrlLoading, plus the payment-record page
				// c_wyx_mpmob_zfjl.
				if(url.indexOf(tmp_wyx_domain_m+tmp_url_user)>=0
						|| url.indexOf(tmp_wyx_domain_m+tmp_url_userpay)>=0
						|| url.indexOf(tmp_url_coop_web_5)>=0
						|| url.indexOf(((pubapplication) getApplication()).c_wyx_mpmob_zfjl)>=0){ //充值完成
					p_cur_btn_sort = 1;// 退出按钮
					txt_webmain_share.setText("退出");
					img_webmain_share.setImageResource(R.drawable.filter_cancel);
					ray_webmain_share.setVisibility(View.VISIBLE);
				}
				// QR pages switch to screenshot-share mode here and also change the button icon,
				// which the matching branch in shouldOverrideUrlLoading does not do.
				if(url.indexOf(tmp_wyx_domain_m+((pubapplication) getApplication()).c_wyx_mpmob_zsewm)>=0
						|| url.indexOf(tmp_wyx_domain_m+((pubapplication) getApplication()).c_wyx_mpmob_qjewm)>=0){//上传的二维码
					p_cur_btn_sort = 2;// 分享
					img_webmain_share.setImageResource(R.drawable.nav_share_disable);
					txt_webmain_share.setText("截图分享");
					ray_webmain_share.setVisibility(View.VISIBLE);
				}
				super.onPageFinished(view, url);
			}
		});
		//定义WebChromeClient以在提示框内处理窗口消息
		mWebmainView.setWebChromeClient(new WebChromeClient() {
			/**网页弹出alert时用对话框显示*/
			@Override
			public boolean onJsAlert(WebView view, String url, final String message,
                                     final JsResult result) {
				// Alerts become native dialogs; a message containing "ZCM:" gets a special title,
				// and pressing OK copies it to the clipboard.
				String dialogTitle = getResources().getString(R.string.hint_title);
				if (message.indexOf("ZCM:")>=0) {
					dialogTitle = "注册码已复制到剪切板中";
				}
				new AlertDialog.Builder(webmain.this)
				.setTitle(dialogTitle)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						result.confirm();
						if (message.indexOf("ZCM:")>=0) {
							ClipboardManager tmp_clipboards = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
							// substring(4) drops the first four characters wherever the marker is,
							// so "ZCM:AB12" copies "AB12".
							String c_message = message.substring(4);
							tmp_clipboards.setText(c_message);
						}
					}
				})
				.setCancelable(false)
				.create()
				.show();
				// The dialog cannot be cancelled, so OK is the only way out and result.confirm
				// always runs, which lets the page script go on.
				return true;
			}
			//处理Confirm事件
			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					final JsResult result) {
				// OK confirms, while the Cancel button and a back-press dismissal both cancel, so
				// every way out of the dialog resolves the JsResult exactly once.
				new AlertDialog.Builder(view.getContext())
				.setTitle(R.string.hint_title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						result.confirm();}
				})
				.setNeutralButton(android.R.string.cancel,
						new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						result.cancel();}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						result.cancel();}
				}).create().show();
				return true;
			}
		});

		// Wide viewport with overview mode fits wide pages to the screen width; JavaScript and DOM
		// storage are needed by the pages and by the bridge added below.
		mWebmainView.getSettings().setLoadWithOverviewMode(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.getSettings().setSupportMultipleWindows(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.getSettings().setJavaScriptEnabled(true);
        mWebmainView.getSettings().setAllowFileAccess(true);
        // Zoom mode starts at 30 percent scale with built-in controls; otherwise the controls stay
        // off.
        if (c_cur_zoom==1) { //是否带缩放
            mWebmainView.setInitialScale(30);
            mWebmainView.getSettings().setBuiltInZoomControls(true);//显示缩放控件
            mWebmainView.getSettings().setSupportZoom(true);//可缩放  
        }else {
    		mWebmainView.getSettings().setBuiltInZoomControls(false);
        }
		mWebmainView.getSettings().setDomStorageEnabled(true);
		mWebmainView.getSettings().setGeolocationEnabled(true);

		//滚动条覆盖在内容之上
		mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		//不限制混合性内容URL
		mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

		String c_moren_useragent = mWebmainView.getSettings().getUserAgentString();
		//自定义新的浏览器对象名称，便于WEB层面获知来源
		mWebmainView.addJavascriptInterface(new JavaScriptObject(), "web_client");
		// Starts from the WebView's default user agent, falls back to c_moren_webuseragent when
		// that is empty, then appends the app tag with version and c_app code so pages can tell
		// they run inside this app; pages reach the bridge as web_client.
		String c_cur_useragent = c_moren_useragent;
		if (c_moren_useragent.length() == 0) {
            c_cur_useragent = ((pubapplication) getApplication()).c_moren_webuseragent;
		}
		//加上自己标志
		c_cur_useragent += " exampleapp/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(c_cur_useragent);
		// Only http(s) start URLs are gated on connectivity; anything else, including an empty URL
		// when no extra was given, is loaded directly.
		String loadurl = c_tmp_url;
		if (loadurl.indexOf("http://")>=0 || loadurl.indexOf("https://")>=0) {
			if (((pubapplication) getApplication()).isNetworkAvailable()) {
				mWebmainView.loadUrl(loadurl); //加载对应的URL
			} else {
				((pubapplication) getApplication()).showWinDialog(webmain.this, NET_ITEM);//提示网络未连接
			}
		}else {
			mWebmainView.loadUrl(loadurl); //加载对应的URL
		}

		//清除图片
		bitmaptonull();
	}

	//执行分享(分享到其他地方）
	private void readsharechick() {
		// Needs a real page to share: a null, empty or about:blank URL shows a toast instead.
		if (mWebmainView.getUrl()!=null
				&&mWebmainView.getUrl().length()!=0
				&&!mWebmainView.getUrl().equalsIgnoreCase("about:blank")) {
			wx_icon = R.drawable.icon;
			c_cur_url = mWebmainView.getUrl();
			c_cur_weibo_url = "";
			// Trailing two-digit suffixes are cut from the title as in the follow-link branch:
			// "Card Page12" becomes "Card Page".
			String tmp_share_title = mWebmainView.getTitle();
			if (tmp_share_title.length()>2) {
				String tmp_c_last = tmp_share_title.substring(tmp_share_title.length()-2);
				if (((pubapplication) getApplication()).isNum(tmp_c_last)) {
					tmp_share_title = tmp_share_title.substring(0,tmp_share_title.length()-2);
				}
			}
			c_cur_url_desc = getResources().getString(R.string.ixvevio_apptext);
			// On the red-envelope page the share target becomes the user's own card, the mobile
			// domain plus "/mp/" plus the user id, and it also overwrites c_cur_share_url for the
			// rest of this activity.
			if (c_cur_url.indexOf(((pubapplication) getApplication()).c_wyx_mpmob_wxhbshow)>=0) { //微信红包的特处理
				final String mNumber = ((pubapplication) getApplication()).c_pub_cur_name;
				tmp_share_title = "您好！我是"+mNumber+"，这是我的微名片，请多指教，有红包送哦。";
				c_cur_url_desc = tmp_share_title;
				//
				String tmp_wyx_hbshow_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_wyx_hbshow_url.length()==0) {
					tmp_wyx_hbshow_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				tmp_wyx_hbshow_url += "/mp/"+((pubapplication) getApplication()).c_pub_cur_user;
				c_cur_share_url = tmp_wyx_hbshow_url;
				c_cur_url = tmp_wyx_hbshow_url;
				c_cur_weibo_url = c_cur_url;
			}
			// The suffix is added on every path, but the external-share case below replaces the
			// whole description.
			c_cur_url_desc += "您可以看看。";
			// External share data from the extras is used only when no override was set above and
			// c_cur_share_url has more than two characters.
			if (c_cur_weibo_url.length()==0) {
				if (c_cur_share_url.length()>2) {//如果是分享外部链接就用这个
					c_cur_url = c_cur_share_url;
					c_cur_weibo_url = c_cur_url;
					tmp_share_title = c_cur_share_name;
					c_cur_url_desc = c_cur_share_text;
				}
			}
			this.readsharefun(tmp_share_title, c_cur_url);
		} else {
			((pubapplication) getApplication()).showpubToast("内容还没有加载出来，无法分享！" );
		}
	}
	//处理分享功能
	 private void readsharefun(final String tmp_share_title, final String tmp_url) {
		 //添加界面的截图
		 if (((pubapplication) getApplication()).c_pub_cur_main_bitmap==null) {
			 ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).convertViewToBitmap(webmain_RLayout, ((pubapplication) getApplication()).c_pub_cur_displaymetrics, 
					 ((pubapplication) getApplication()).c_pub_cur_displaymetrics_h, 0);
		 }
		 // The screen capture made just above is cached in the application once and reused by
		 // readweixin as a thumbnail until bitmaptonull clears it. Chooser rows 0 and 1 go to
		 // WeChat chat or timeline, 2 to the browser, and 3 to the Umeng panel.
		 MMAlert.showAlert(webmain.this, getString(R.string.send_share),
				 getResources().getStringArray(R.array.send_share_item2), null,
				 new MMAlert.OnAlertSelectId() {
			 @Override
			 public void onClick(int which) {
				 switch (which) {
					 case 0:
					 case 1:
						 readweixin(which,tmp_share_title,tmp_url);
						 break;
					 case 2:
						 openwebBrowser(tmp_url);//用浏览器打开
						 break;
					 case 3:
						 //
						 if(tmp_url.indexOf(((pubapplication) getApplication()).c_wyx_mpmob_wxpyq)<=0) {
							 // Links containing c_wxpyq at an index above 0 are kept from the
							 // Umeng panel, and a toast is shown instead.
							 readumengshare(tmp_url);
						 }else {
							 ((pubapplication) getApplication()).showpubToast("目前红包只能在微信中分享发放。");
						 }

						 break;
					 default:
						 break;
				 }
			 }
		 });
	 }

	 //执行打开第三方网页
	private void openwebBrowser(String tmp_url) {
		// Any failure to parse the URL or start a viewer shows a toast instead of throwing.
		try {
			//使用第三方网页打开
			Uri oUri = Uri.parse(tmp_url.toString());// 转换成URI
			Intent oIntent = new Intent(Intent.ACTION_VIEW, oUri);
			startActivity(oIntent);
		} catch (Exception e) {
			((pubapplication) getApplication()).showpubToast("对不起，不能打开第三方游览器。");
		}
	}


	//友盟分享
	private void readumengshare(String shareUrl){

		// The post text is the description plus c_cur_weibo_url, which may differ from shareUrl
		// and may be empty; it is used both as the web card title and as the plain text.
		String weicontext = c_cur_url_desc+"地址："+c_cur_weibo_url;
		UMImage thumb = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
		UMWeb web = new UMWeb(shareUrl);
		web.setTitle(weicontext);//标题
		web.setThumb(thumb);  //缩略图
		web.setDescription("我正在使用“"+getResources().getString(R.string.app_name)+"”手机APP，觉的这个挺好的，分享给你看一下。");//描述

		// The panel offers Weibo, QQ and Qzone only, and results come back through
		// umShareListener.
		new ShareAction(webmain.this)
				.withText(weicontext)
				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
				.withMedia(thumb)
				.withText(weicontext)
				.withMedia(web)
				.setCallback(umShareListener).open();

	}
	/**
	 * Shared by both Umeng share paths; it only shows toasts, and the start callback does nothing.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			//分享开始的回调

		}
		@Override
		public void onResult(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享成功");


		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
		}
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享取消");

		}
	};

	/**
	 * Screenshot chooser: rows 0 and 1 send the WebView image to WeChat with the row as the scene,
	 * row 2 goes to Umeng, and row 3 saves to the album.
	 */
	private void readsharepubpic() {
		 MMAlert.showAlert(webmain.this, getString(R.string.send_share),
				 getResources().getStringArray(R.array.send_share_item6), null,
				 new MMAlert.OnAlertSelectId() {
			 @Override
			 public void onClick(int which) {
				 switch (which) {
					 case 0:
					 case 1:
						 // The drawing cache is turned on only around each read and off again
						 // after it, on every branch.
						 mWebmainView.setDrawingCacheEnabled(true);//WebView截图缓存
						 Bitmap in = mWebmainView.getDrawingCache();
						 ((pubapplication) getApplication()).weixin_pubtobdimgsend(weixin_api, "", in, which);//发送
						 mWebmainView.setDrawingCacheEnabled(false);//WebView截图缓存
						 break;
					 case 2:
						 mWebmainView.setDrawingCacheEnabled(true);//WebView截图缓存
						 Bitmap in2 = mWebmainView.getDrawingCache();
						 // The capture is scaled with a 540 value before sharing; language 1 opens
						 // the Umeng panel, and any other language shares straight to Facebook.
						 Bitmap in3 = ((pubapplication) getApplication()).PicdecodeFile_4(in2, 540);
						 UMImage thumb2 = new UMImage(webmain.this, in3);
						 if (((pubapplication) getApplication()).c_cur_language ==1) {
							 new ShareAction(webmain.this)
									 .withText("")
									 .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
									 .withMedia(thumb2)
									 .withText("")
									 .setCallback(umShareListener).open();
						 }else {
							 new ShareAction(webmain.this).setPlatform(SHARE_MEDIA.FACEBOOK)
									 .withMedia(thumb2)
									 .withText("")
									 .setCallback(umShareListener)
									 .share();
						 }
						 mWebmainView.setDrawingCacheEnabled(false);//WebView截图缓存
						 break;
					 case 3:
						 mWebmainView.setDrawingCacheEnabled(true);//WebView截图缓存

						 Bitmap bitmap = mWebmainView.getDrawingCache();
						 if (bitmap != null) {
						 // Files are named from the user id, "_qjqj_" and the current
						 // milliseconds, so repeated saves do not collide.
						 String Myfile_name = ((pubapplication) getApplication()).c_pub_cur_user+"_qjqj_"+ System.currentTimeMillis() + ".jpg";
						 String fileDir = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
						 String ph_fileDir = ((pubapplication) getApplication()).PUB_DCIM_PATH;
						 String camera_fileDir = ((pubapplication) getApplication()).PUB_DCIM_PATH
								 + File.separator + "Camera" + File.separator;
						 //如果没有相册目录就放在临时目录中
						 if (new File(camera_fileDir).exists()) {
							 // The target folder is chosen in order: the DCIM Camera folder, then
							 // DCIM, then the app's temp path.
							 fileDir = camera_fileDir;
						 }else if (new File(ph_fileDir).exists()) {
							 fileDir = ph_fileDir;
						 }
						 Boolean tmp_file = false;
						 int tmp_fig = Build.VERSION.SDK_INT;
						 // From API 29 the image goes through addPictureToAlbum, which returns a
						 // content Uri; older versions write a file, insert it into MediaStore and
						 // broadcast a media scan.
						 if (tmp_fig >=29) {
							 Uri mUri = ((pubapplication) getApplication()).addPictureToAlbum(webmain.this, bitmap, Myfile_name, 1, 80);
							 if(mUri!=null){  //分享图片到指定区域
								 final Uri cur_uri =mUri;
								 new AlertDialog.Builder(webmain.this)
										 .setTitle("提示")
										 .setMessage("图片已保存到相册(您可以打开微信把图片分享给好友了)，是否马上分享到朋友圈？")
										 .setPositiveButton("马上分享", new DialogInterface.OnClickListener() {
											 @Override
											 public void onClick(DialogInterface dialog, int which) {
												 readxtwxuri(cur_uri);
											 }
										 })
										 .setNegativeButton("取消", new DialogInterface.OnClickListener() {
											 @Override
											 public void onClick(DialogInterface dialog, int which) {

											 }
										 })
										 .create().show();
								 //加载成功到相册
								 ((pubapplication) getApplication()).showpubToast("图片已保存到相册");
							 }else {
								 //加载不成功
								 ((pubapplication) getApplication()).showpubToast("截图保存失败!");
							 }
						 }else {
							 // The 80 passed here and to addPictureToAlbum is the same quality
							 // value on both paths.
							 tmp_file = ((pubapplication) getApplication()).Bitmaptofile(bitmap,fileDir + Myfile_name, 80);
							 if (tmp_file) { // 截图保存成功
								 if(Build.VERSION.SDK_INT<29){
									 try {
										 MediaStore.Images.Media
												 .insertImage(getContentResolver(),fileDir,Myfile_name, null);
									 } catch (FileNotFoundException e) {}
								 }

								 // The scan broadcast runs after the file is written so gallery
								 // apps list it; the follow-up prompt then shares that file path.
								 Intent intent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE );
								 Uri uri = Uri.fromFile(new File( fileDir + Myfile_name ));
								 intent.setData( uri );
								 webmain.this.sendBroadcast(intent);
								 final String tmp_shapfile = fileDir +Myfile_name;
								 new AlertDialog.Builder(webmain.this)
										 .setTitle("提示")
										 .setMessage("图片已保存到相册(您可以打开微信把图片分享给好友了)，是否马上分享到朋友圈？")
										 .setPositiveButton("马上分享", new DialogInterface.OnClickListener() {
											 @Override
											 public void onClick(DialogInterface dialog, int which) {
												 readxtwxshare(tmp_shapfile);
											 }
										 })
										 .setNegativeButton("取消", new DialogInterface.OnClickListener() {
											 @Override
											 public void onClick(DialogInterface dialog, int which) {

											 }
										 })
										 .create().show();
								 ((pubapplication) getApplication()).showpubToast("图片保存路径："+fileDir+Myfile_name);
								 ((pubapplication) getApplication()).showpubToast("图片保存路径："+fileDir+Myfile_name);
							 }else {
								 ((pubapplication) getApplication()).showpubToast("截图保存失败!");
							 }
						 }

					 }else {
						 ((pubapplication) getApplication()).showpubToast("截图失败！ ");
					 }
					 mWebmainView.setDrawingCacheEnabled(false);//WebView截图缓存
					 break;
				 default:
					 break;

			 }
		 }
	 });
	 }
	 /**
	  * 通过微信朋友圈发送图片给系统微信处理(显示到微信朋友圈）
	  * @param tmp_text
	  */
	 private void readxtwxshare(String tmp_text) {
		 // Wraps a file path in a file Uri and sends it straight to WeChat's timeline share
		 // screen; an empty path shows a dialog, and a failed launch shows a toast.
		 if (tmp_text.length()>0) {
			 try {
				 Intent intent =new Intent(Intent.ACTION_SEND);
				 Uri tmp_uri = Uri.fromFile(new File(tmp_text));
				 ComponentName comp =new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
				 intent.setComponent(comp);
				 intent.setType("image/*");
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				 intent.setAction(Intent.ACTION_SEND);
				 intent.putExtra(Intent.EXTRA_STREAM, tmp_uri);
				 startActivity(intent);
			 } catch (Exception e) {
				 ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
			 }
		 }else {
			 ((pubapplication) getApplication()).showpubDialog(webmain.this, "提示", "对不起，请先选择要添加的图片，才能进行分享到朋友圈。");
		 }
	 }

	/**
	 * 通过微信朋友圈发送图片给系统微信处理 uri(显示到微信朋友圈）
	 * @param tmp_text
	 */
	private void readxtwxuri(Uri tmp_text) {
		// Same timeline hand-off as readxtwxshare, for the content Uri that addPictureToAlbum
		// returns on newer Android versions.
		if (tmp_text!=null) {
			try {
				 Intent intent =new Intent(Intent.ACTION_SEND);
				 ComponentName comp =new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
				 intent.setComponent(comp);
				 intent.setType("image/*");
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				 intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, tmp_text);
				startActivity(intent);
			} catch (Exception e) {
				((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
			}
		}else {
			((pubapplication) getApplication()).showpubDialog(webmain.this, "提示", "对不起，请先选择要添加的图片，才能进行分享到朋友圈。");
		}
	}

	 /**
	  * 发送微信
	  */
	 private void readweixin(int which, String c_cur_url_title, String tmp_url) {
		 // Does nothing but show a toast when the WeChat package is missing; otherwise it picks a
		 // thumbnail and then one of three send methods.
		 if (((pubapplication) getApplication()).checkApkExist(webmain.this, "com.tencent.mm")) {//查看微信是否安装
			 Bitmap thumb = null;
			 String cur_url_desc = c_cur_url_desc;
			 String cur_url_url = tmp_url;
			 String cur_url_title = c_cur_url_title;
			 String tmp_wyx_domain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
			 if (tmp_wyx_domain_m.length()==0) {
				 tmp_wyx_domain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
			 }
			 // Sharing the user's own card (a case-insensitive exact match) uses the custom title
			 // and icon saved in the "appusermp" preferences, and falls back to the app icon when
			 // no icon resolves.
			 if (cur_url_url.equalsIgnoreCase(tmp_wyx_domain_m +"/mp/"+((pubapplication) getApplication()).c_pub_cur_user)) {
				 //使用自定义的分享图标与文字
				 SharedPreferences appmpscmp = getSharedPreferences("appusermp", 0);//存储微营销内容
				 String m_user_uidico = appmpscmp.getString("m_user_wx_ico", "");//头像图标
				 String m_user_title = appmpscmp.getString("m_user_wx_txt", "");//分享文字
				 if (m_user_title.length()>0) {
					 cur_url_title = m_user_title;
					 cur_url_desc = cur_url_title;
				 }

				 String c_modify_image = "";
				 if (m_user_uidico.length()>0) {
					 try {
						 c_modify_image = ((pubapplication) getApplication()).getImageURI(m_user_uidico, "");
					 } catch (Exception e) {
					 }
				 }
				 if (c_modify_image.length()==0) {
					 thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
				 }else {//按比例缩小头像
					 thumb = ((pubapplication) getApplication()).PicdecodeFile_3(c_modify_image,60);
				 }
			 }else {
				 // For other pages the thumbnail is taken from the cached screen capture, then the
				 // local profile picture, then the remote one; if all are missing it stays null.
				 if (((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null) {
					 thumb = ((pubapplication) getApplication()).PicdecodeFile_4(((pubapplication) getApplication()).c_pub_cur_main_bitmap, 100);//读取大小
				 }else if (((pubapplication) getApplication()).c_pub_cur_locpic.length()>0) {
					 thumb = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic, 40, 40);//读取大小
				 }else if (((pubapplication) getApplication()).c_pub_cur_pic.length()>0) {
					 String c_modify_image = "";
					 try {
						 c_modify_image = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
					 } catch (Exception e) {
					 }
					 thumb = ((pubapplication) getApplication()).PicdecodeFile_2(c_modify_image, 40, 40);//读取大小
				 }
			 }
			 // c_pub_wxfxfs_flag picks the send method: "0" uses the SDK, "1" uses system share
			 // intents, and any other value copies the text to the clipboard.
			 if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
				 WXWebpageObject webpage = new WXWebpageObject();
				 webpage.webpageUrl = cur_url_url;
				 WXMediaMessage msg = new WXMediaMessage(webpage);

				 msg.title = cur_url_title;
				 msg.description = cur_url_desc;
				 // A null thumbnail falls back to wx_icon before being turned into the SDK's byte
				 // array.
				 if (thumb== null) {
					 thumb = BitmapFactory.decodeResource(getResources(), wx_icon);
				 }
				 byte[] thumb_byte = ((pubapplication) getApplication()).bmpToByteArray(thumb, true,0,100);

				 msg.thumbData = thumb_byte;
				 ///微信分享部分处理了
				 if (((pubapplication) getApplication()).weixin_bundle == null) {
					 // With no pending WeChat request bundle a new send request is made, row 0
					 // going to chat and any other row to the timeline.
					 SendMessageToWX.Req req = new SendMessageToWX.Req();
					 req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
					 req.message = msg;
					 if (which==0) {
						 req.scene =SendMessageToWX.Req.WXSceneSession;
					 }else {
						 req.scene = SendMessageToWX.Req.WXSceneTimeline;
					 }
					 weixin_api.sendReq(req);
				 }else {
					 //处理返回
					 GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
					 // When WeChat itself asked for content, the message is sent back as a reply
					 // under the saved transaction, then this screen closes and the application's
					 // exit is called.
					 resp.transaction = ((pubapplication) getApplication()).weixin_getTransaction();
					 resp.message = msg;
					 //添加其他处理
					 weixin_api.sendResp(resp);//带上请求
					 finish();
					 pubapplication.getInstance().exit(0, 0);
				 }

			 }else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
				 ((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
				 //通过系统分享向微信发送信息
				 Intent intent = null;
				 ComponentName comp = null;
				 // Row 0 sends the description and URL as text to the chat share screen; the
				 // timeline path instead saves the thumbnail, or the app icon, into MediaStore and
				 // shares that image with the text in an extra.
				 if (which==0) {
					 try {
						 intent  = new Intent(Intent.ACTION_SEND);
						 intent.setType("text/plain");
						 comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
						 intent.setComponent(comp);
						 intent.setAction(Intent.ACTION_SEND);
						 intent.setType("text/plain");
						 String textContent = c_cur_url_desc+"\n"+ tmp_url;
						 intent.putExtra(Intent.EXTRA_TEXT,textContent);//自动填充好友内容,好友列表中输入即可
						 startActivity(intent);
					 } catch (Exception e) {
						 ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					 }
				 }else {
					 try {
						 intent =new Intent(Intent.ACTION_SEND);
						 Uri u = null;
						 if (thumb!= null) {
							 u =Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), thumb, null, null));
						 }else {
							 thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
							 u =Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), thumb, null, null));
						 }
						 comp =new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
						 intent.setComponent(comp);
						 intent.setAction(Intent.ACTION_SEND);
						 intent.setType("image/*");
						 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
						 intent.putExtra("Kdescription", c_cur_url_desc+"\n"+ tmp_url);
						 intent.putExtra(Intent.EXTRA_STREAM, u);
						 startActivity(intent);
					 } catch (Exception e) {
						 ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					 }
				 }
			 }else {
				 //复制内容到剪切板中
				 ClipboardManager clipboards = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				 // Clipboard fallback: copies the description and URL, then offers to open
				 // WeChat's launcher screen so the user can paste them.
				 String textContent = c_cur_url_desc+"\n"+ tmp_url;
				 clipboards.setText(textContent);
				 String tmp_msg = "1、复制内容及网址(已复制到剪切板中)\n"+"2、点击打开微信(找到某好友或打开朋友圈发布)\n"
						 +"3、将复制的内容粘贴并发布即可";
				 new AlertDialog.Builder(webmain.this)
						 .setTitle("复制分享")
						 .setMessage(tmp_msg)
						 .setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
							 @Override
							 public void onClick(DialogInterface dialog, int which) {
								 try {
									 Intent intent = new Intent();
									 ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
									 intent.setAction(Intent.ACTION_MAIN);
									 intent.addCategory(Intent.CATEGORY_LAUNCHER);
									 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									 intent.setComponent(cmp);
									 startActivity(intent);
								 } catch (Exception e) {
									 ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
								 }
							 }
						 })
						 .setNegativeButton("取消", new DialogInterface.OnClickListener() {
							 @Override
							 public void onClick(DialogInterface dialog, int which) {

							 }
						 })
						 .create().show();
			 }
		 }else {
			 ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
		 }
	 }
	
	 /**
	  * 调用打开新窗口显示(用于分享、显示其他二维码等)
	  */
	 private void callopenwebtwo(String tmp_wx_url) {
		 // Opens QPwebtwo with the given URL and empty user fields, sharing off; while offline it
		 // shows a toast and opens nothing.
		 if (((pubapplication) getApplication()).isNetworkAvailable()) {
			  closeloadshowpar(true,1000);
			  Intent intent = new Intent();
			  intent.setClass(webmain.this, QPwebtwo.class);
			  Bundle bundle = new Bundle();
			  bundle.putString("c_cur_url", tmp_wx_url);
			  bundle.putString("c_cur_user", "");
			  bundle.putString("c_cur_username", "");
			  bundle.putString("c_cur_userpic", "");
			  bundle.putString("c_cur_usersex", "");
			  bundle.putString("c_cur_area", "");//暂不需要
			  bundle.putString("c_cur_areaname", "");
			  bundle.putString("c_cur_wzgrade", "0");
			  bundle.putInt("c_share", 0);
			  bundle.putString("c_share_pic", "");
			  bundle.putInt("c_share_sort", 0); //微信好友
			  bundle.putInt("c_share_ms", 0); //文字
			  intent.putExtras(bundle);
			  startActivity(intent);
			  closeloadshowpar(false, 1000);
		 } else {
			 ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));//网络未连接
		 }
	 }

	/**
	 * 在后台线程中提交关注收藏
     */
	private void load_Thread(final int lb, final int tmp_bz, final String tmp_w, final String tmp_user,
							 final String tmp_name, final String tmp_sex, final String tmp_pic) {
		// Runs the collect request on a new thread and afterwards posts message lb to
		// load_handler, which hides the overlay; offline, nothing is sent.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			if (tmp_bz == 1) {
				closeloadshowpar(true, 1000);
			}
			new Thread(new Runnable() {
				public void run() {
					// The thread prepares a Looper so the toasts raised from the application can
					// be shown from it.
					Looper.prepare();
					Message msg = new Message();
					msg.what = lb;
					if (lb == 1) { //关注收藏
						boolean sendstate = ((pubapplication) getApplication()).webusermpscdata(tmp_w,tmp_user,tmp_name,tmp_sex,tmp_pic);
						if (sendstate) {
							((pubapplication) getApplication()).showpubToast("关注收藏成功！");
						} else {
							((pubapplication) getApplication()).showpubToast("关注收藏失败！");
						}
					}
					// The message goes to the main thread because only load_handler there may hide
					// the overlay view.
					load_handler.sendMessage(msg);// 执行
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) getApplication()).showpubToast( getResources().getString(R.string.net_message));//网络未连接
		}
	}

	/**加载完成后关闭加载框**/
	private Handler load_handler = new Handler() {
        // Created as a field of the activity, so it is bound to the main looper; what 1 hides the
        // overlay after the usual one-second delay.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //关闭
                    closeloadshowpar(false, 1000);
                    break;
                default:
                    break;
            }
        }
    };

	//退出当前页面
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back on a coop admin page always closes. Otherwise, online with history, it steps back
    	// and consumes the key; returning true happens only in that case.
    	if(keyCode==KeyEvent.KEYCODE_BACK){//点击钮时退出当前页面
			// getUrl can be null before the first load, hence the null check.
			String c_admin_cur_coop_url = mWebmainView.getUrl();
    		if (c_admin_cur_coop_url != null && c_admin_cur_coop_url.indexOf(((pubapplication) getApplication()).c_wyx_admin_coop)>=0) {
        		finish();
			} else if(((pubapplication) getApplication()).isNetworkAvailable() && mWebmainView.canGoBack()) {
    			mWebmainView.goBack();//返回前一个页面
                return true;
            }else {
       			finish();
			}
        }
        return false;
    }

	/**加载框
     * @param show_yn
     * @param delayMillis
     */
	private void closeloadshowpar(boolean show_yn,int delayMillis){
		
		// Showing is immediate, but hiding is posted after delayMillis through a Handler on the
		// calling thread's looper, so callers must be on a thread that has one.
		if (show_yn) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else {
			//关闭加载框
			new Handler().postDelayed(new Runnable() {
	            public void run() {
	    			loadshowFramelayout.setVisibility(View.GONE);
	            }
	        }, delayMillis);
		}
	}
	/**
     * 清空图片
     */
    private void bitmaptonull(){
    	// Only drops the shared reference, and only when the bitmap exists and is not yet
    	// recycled; the bitmap is not recycled here.
    	if (((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null&&!((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
    		((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
		}
    }
	/**
	 * 回调权限申请结果
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only PERMISSION_PUB_CODE is handled: a granted first result tells the user to try again,
		// while a denial shows the explanation dialog and closes the screen if the user confirms.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case PERMISSION_PUB_CODE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission Granted
					((pubapplication) getApplication()).showpubDialog(webmain.this,
							getResources().getString(R.string.hint_title), "权限授权成功，您可以重新操作试试。");
				} else { // Permission Denied
					((pubapplication) getApplication()).showQXJJDialog(webmain.this, 0, false,
							new pubapplication.QXCallback() {
								@Override
								public void onResponse(Boolean confirmed) {
									if (confirmed) {
										finish();
									}
								}
							});
				}
				break;
			default:
				break;
		}
	}

    @Override
    protected void onResume() {
    	// Sets the static header height on each resume, before super.onResume, so it is in place
    	// for any refresh layout shown afterwards.
    	PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		// The WebView and analytics session are resumed and paused together with the activity.
		super.onResume();
		// 针对Webview
        mWebmainView.onResume();
        // 友盟的方法调用 --针对Activity 本身
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 针对Webview
        mWebmainView.onPause();
        // 友盟的方法调用 --针对Activity 本身
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
    	// Loads a blank page first so the current page stops its work before the cached capture is
    	// cleared and storage and geolocation are turned off.
    	mWebmainView.loadUrl("about:blank");
        //清除图片
		bitmaptonull();
		mWebmainView.getSettings().setDomStorageEnabled(false);
		mWebmainView.getSettings().setGeolocationEnabled(false);
		super.onDestroy();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI, which needs them to deliver its share
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	// 供网页调用的JS接口
	public class JavaScriptObject {
		/**
		 * Called by page script through web_client: a URL longer than one character with lm 1 is
		 * stored in the application and saved by SaveWebViewImage; other calls are ignored.
		 */
		@JavascriptInterface
		public void downloadPic(String tmp_imgurl, int tmp_lm) {
			if (tmp_imgurl.length()>1 && tmp_lm==1) {
				((pubapplication) getApplication()).c_cur_web_imgurl = tmp_imgurl;
				((pubapplication) getApplication()).SaveWebViewImage();
				
			}
		}
	}
	
	
}
