package com.ixvevio.qpqj;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MusicPlayer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;
import androidx.core.app.ActivityCompat;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.MD5;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import android.text.Html;
import com.bumptech.glide.Glide;
import java.util.HashMap;
import java.util.Map;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.graphics.Color;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import com.ixvevio.qpqj.tools.MMAlert;
import java.net.URLEncoder;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Environment;
import java.io.FileOutputStream;
import java.io.InputStream;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.util.Random;
import android.os.Looper;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.qpqj.tools.ClipPicture;
import android.content.pm.PackageManager;
import com.umeng.analytics.MobclickAgent;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.CancellationSignal;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import com.android.dx.stock.ProxyBuilder;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import java.util.Vector;
import android.os.AsyncTask;
import android.webkit.JavascriptInterface;

public class HBPTView extends LanBaseActivity{
	private WebView mWebmainView = null,show_hbptview_dhwv;//show_hbptview_dhwv=动画界面
	LinearLayout lay_hbptview_hbedit;
	RelativeLayout rlay_hbptview_txtset,rlay_hbptview_imgset,ray_hbptview_save,ray_hbptview_music;
	FrameLayout flay_hbptview_edit;
	ImageView img_hbptview_queren;
	TextView txt_hbptview_queren,txt_hbptview_title;
	private ProgressDialog progressDialog;
	private TPPTAdapter ptadapter;
	private int   c_afferent_fs=4,c_afferent_num=2;
	private String c_afferent_locpic="";

	private String c_tmp_dh_w="0",c_tmp_dh_h="0",c_tmp_dh_top="0",c_tmp_dh_left="0";
	private String c_cur_ptmb_falg="0",c_cur_ptmb_pic="";
	private int c_tmp_ptmb_position=-1;
	
	private String c_tmp_zjsy_bgwz="";
	private int c_tmp_3d_fs=1;
	/**
	 * Message codes below switch on msg.what; any code without a case (8, 13–16, 21, 22 and so on)
	 * falls to default and is dropped silently, so a new sender needs a matching case here.
	 */
	private MusicPlayer cur_mp3play = new MusicPlayer();
	private String cur_mp3_url="";//当前图片音乐信息
	private int c_tmp_iscrepdf=2;
	
	EWMBGAdapter ewmbgadapter=null;
	private String tmp_dhid="dh"+System.currentTimeMillis();//新增动画ID
	private boolean c_tmp_isyouedit_flag=false,c_tmp_ishd_flag=false;
	private final int REQUEST_PIC_CODE =1007,REQUEST_PICBG_CODE=1008,REQUEST_PICBGCJ_CODE=1009,
			RETURN_CLIP_CODE=1010;
	private final int REQUEST_CODE_PICK_PIC = 1005,PERMISSION_WRITE_CODE_B = 2003,
			PERMISSION_WRITE_CODE_C = 2004, REQUEST_CODE_HB_ADDPIC = 1001, REQUEST_CODE_HB_EWMPIC = 1020,
			REQUEST_CODE_HB_ADDZS = 1002, RETURN_MAP_DW_CODE = 1004, RETURN_PAYJS_CODE = 1003,REQUEST_EWMPIC_CODE=1006;
	private final int REQUEST_SYPIC_CODE = 1011,REQUEST_SEL_3D_PIC=1015,
			REQUEST_CODE_PICK_PIC_A=1016, REQUEST_CODE_PICK_PIC_B=1017;

	private final int RETURN_CODE_MP3=2001;
	private  int[] colors=new int[]{0, -65536, -23296, -256, -16744448, -16776961, -8388480, -16181, -8355712, -16777216, -1,
			-5952982, -16711681, -8586240, -8388864, -2987746, -10496, -7722014, -6737204, -16726132, -16751616,
			-11861886, -11179217, -12042869, -13726889, -12156236, -7667712, -7650029, -10510688, -7357297,
			-7667573, -11179217, -9728477, -4343957, -7650029, -6737204, -16711681, -7876885, -7667573, -13447886,
			-2354116, -5374161, -16711936, -3308225, -2461482, -14634326, -10185235, -5185306, -8388652, -6632142,
			-12490271, -1468806, -7667712, -16724271, -7077677, -8355840, -47872, -2448096, -4684277, -13676721};

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA media) {
		}
		@Override
		public void onResult(SHARE_MEDIA media) {
			((pubapplication)HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.app_share)
					+getResources().getString(R.string.nav_success));
		}
		@Override
		public void onError(SHARE_MEDIA media, Throwable t) {
			((pubapplication)HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.app_share)
					+getResources().getString(R.string.nav_fail));
		}
		@Override
		public void onCancel(SHARE_MEDIA media) {
			((pubapplication)HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.app_share)
					+getResources().getString(R.string.quxiao_btn));
		}
	};

	private UMShareListener umShareListener_a = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA media) {
		}
		@Override
		public void onResult(SHARE_MEDIA media) {
			// Unlike the plain listener, success and error reset the current template flag to "0";
			// cancel leaves it unchanged.
			c_cur_ptmb_falg="0";
			((pubapplication)HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.app_share)
					+getResources().getString(R.string.nav_success));
		}
		@Override
		public void onError(SHARE_MEDIA media, Throwable t) {
			c_cur_ptmb_falg="0";
			((pubapplication)HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.app_share)
					+getResources().getString(R.string.nav_fail));
		}
		@Override
		public void onCancel(SHARE_MEDIA media) {
			((pubapplication)HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.app_share)
					+getResources().getString(R.string.quxiao_btn));
		}
	};

	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				readhlqjlistview(msg.getData().getString("msg_a"),"20");
				break;
			case 2:
				readwebztptmblist(c_afferent_num,""+c_afferent_fs,"");
				break;
			case 3:
				mWebmainView.loadUrl("javascript:ShowDH('"+c_cur_ptmb_pic+"',0);");
				// The draw is delayed 100 ms so the ShowDH script can update the page before the
				// canvas is captured.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						webqqdraw();
					}
				}, 100L);
				closeloadshowpar(false);
				break;
			case 4:
				readlobptlist();
				break;
			case 5:
				printPDFFile(mWebmainView);
				c_tmp_ishd_flag=false;
				break;
			case 6:
				onFontslist();
				break;
			case 7:
				readtptxlist();
				break;
			case 9:
				mWebmainView.loadUrl("javascript:Addgifpic('0','"+tmp_dhid+"','0','','"+c_cur_ptmb_pic+"','');");
				// An empty template picture means poster mode: the button switches to share,
				// saving is shown, music is hidden and paused. Otherwise video mode hides saving,
				// shows music and loads default music when none is set yet.
				if(c_cur_ptmb_pic.length()==0){
					txt_hbptview_queren.setText(getResources().getString(R.string.sy_bcfx));
					img_hbptview_queren.setImageResource(R.drawable.nav_share);
					txt_hbptview_title.setText(getResources().getString(R.string.nav_hbpt));
					ray_hbptview_save.setVisibility(View.VISIBLE);
					show_hbptview_dhwv.loadUrl("javascript:changeSel(0);");
					ray_hbptview_music.setVisibility(View.GONE);
					cur_mp3_url="";
					if(cur_mp3play!=null){
						cur_mp3play.pauseMusic();
					}
				}else{
					txt_hbptview_queren.setText("\u751f\u6210\u89c6\u9891");
					img_hbptview_queren.setImageResource(R.drawable.btn_done_selector);
					txt_hbptview_title.setText("\u89c6\u9891\u5236\u4f5c");
					ray_hbptview_save.setVisibility(View.GONE);
					ray_hbptview_music.setVisibility(View.VISIBLE);
					if(cur_mp3_url.length()==0){
						initmp3data("");
					}
				}
				break;
			case 10:
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.dismiss();
				((pubapplication)HBPTView.this.getApplication()).showpubDialog(HBPTView.this,"\u63d0\u793a",
						msg.getData().getString("msg_b"));
				break;
			case 11:{
				int tmp_fs=msg.getData().getInt("msg_a");
				// Modes 0 and 2 close the text and image setting panels and return to the poster
				// editor; modes 2 and 3 also mark the content as edited by the user.
				if(tmp_fs==0||tmp_fs==2){
					if(tmp_fs==2)c_tmp_isyouedit_flag=true;
					rlay_hbptview_txtset.setVisibility(View.GONE);
					rlay_hbptview_imgset.setVisibility(View.GONE);
					lay_hbptview_hbedit.setVisibility(View.VISIBLE);
					flay_hbptview_edit.setVisibility(View.GONE);
				}else if(tmp_fs==3){
					c_tmp_isyouedit_flag=true;
				}
				break;
			}
			case 12:{
				final String tmp_xmlid=msg.getData().getString("msg_a");
				String tmp_hint=msg.getData().getString("msg_b");
				if(tmp_xmlid.length()>0){
					final int tmp_flag=msg.getData().getInt("msg_c");
					// Flag 0 shows the edit buttons before the cover is drawn and hides them again
					// afterwards, so the buttons appear in the captured image only in that window.
					if(tmp_flag==0)showeditbtn(true);
					// 延时生成封面图并保存
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							String tmp_fmpic=webfmdraw(c_afferent_locpic);
							if(tmp_fmpic.length()>0){
								savelochbedit(4,tmp_xmlid,tmp_fmpic,"");
								if(c_tmp_ptmb_position>-1){
									ptadapter.updatefmpic(c_tmp_ptmb_position,tmp_fmpic);
									ptadapter.notifyDataSetChanged();
								}
							}
							if(tmp_flag==0)showeditbtn(false);
						}
					}, 200L);
				}
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.dismiss();
				((pubapplication)HBPTView.this.getApplication()).showpubDialog(HBPTView.this,
						getResources().getString(R.string.hint_title),tmp_hint);
				break;
			}
			case 17:
				if(c_tmp_zjsy_bgwz.length()>0){
					// Only modes 1 through 4 are handled; any other mode value leaves the loading
					// overlay open because neither branch closes it.
					if(c_tmp_3d_fs==1||c_tmp_3d_fs==3){
						webqjtdraw();
						closeloadshowpar(false);
					}else if(c_tmp_3d_fs==2||c_tmp_3d_fs==4){
						// Modes 2 and 4 take the HD path: the page loads the HD image, then after
						// a fixed two-second wait message 5 prints the PDF, and message 5 clears
						// the HD flag again.
						c_tmp_ishd_flag=true;
						mWebmainView.loadUrl("javascript:loadHDimage();");
						c_tmp_iscrepdf=2;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								load_Thread(5,0,"","","","","1");
								c_tmp_isyouedit_flag=false;
							}
						}, 2000L);
					}
				}else{
					closeloadshowpar(false);
					((pubapplication)HBPTView.this.getApplication()).showpubDialog(HBPTView.this,
							getResources().getString(R.string.hint_title),"\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\u3002");
				}
				break;
			case 18:
				// The four animation bounds are kept as numeric strings defaulting to "0";
				// Integer.valueOf throws NumberFormatException if any of them holds non-numeric
				// text.
				webpicgiftomp4(Integer.valueOf(c_tmp_dh_left),Integer.valueOf(c_tmp_dh_top),
						Integer.valueOf(c_tmp_dh_w),Integer.valueOf(c_tmp_dh_h));
				break;
			case 19:
				loadpznrlist();
				break;
			case 20:
				closeloadshowpar(false);
				((pubapplication)HBPTView.this.getApplication()).showpubDialog(HBPTView.this,
						getResources().getString(R.string.hint_title),msg.getData().getString("msg_a"));
				break;
			case 23:{
				String tmp_result=msg.getData().getString("msg_a");
				if(tmp_result.equalsIgnoreCase("ok")){
					((pubapplication)HBPTView.this.getApplication()).showpubToast("\u6536\u85cf\u6210\u529f\uff01");
				}else if(tmp_result.equalsIgnoreCase("ok_2")){
					((pubapplication)HBPTView.this.getApplication()).showpubToast("\u5df2\u7ecf\u6536\u85cf\uff01");
				}else{
					((pubapplication)HBPTView.this.getApplication()).showpubToast("\u6536\u85cf\u5931\u8d25\uff01"+tmp_result);
				}
				closeloadshowpar(false);
				break;
			}
			case 24:
				load_Thread(5,0,"","","","","1");
				break;
			case 30:{
				String tmp_msg=msg.getData().getString("msg_a");
				// Updates the text of the open progress dialog only; no dialog is created when
				// none exists.
				if(progressDialog!=null)progressDialog.setMessage(tmp_msg);
				break;
			}
			case 37:
				webfontsdatatoxml();
				break;
			case 40:{
				String tmp_error=msg.getData().getString("msg_a");
				String tmp_html=msg.getData().getString("msg_b");
				// Non-empty HTML is loaded directly with the asset folder as base, so relative
				// paths in the page resolve against the bundled files; the URL retry below is
				// skipped.
				if(tmp_html.length()>0){
					mWebmainView.loadDataWithBaseURL("file:///android_asset/",tmp_html,"text/html; charset=UTF-8",null,null);
					break;
				}
				String tmp_url=msg.getData().getString("msg_u");
				pubapplication tmp_app=(pubapplication)HBPTView.this.getApplication();
				// 主域名加载失败时改用备用域名重试
				if(tmp_url.indexOf(tmp_app.c_cur_tpjc_domain)>=0
						&&!tmp_app.c_cur_wby_domain.equalsIgnoreCase(tmp_app.c_cur_tpjc_domain)){
					// Retry with the backup domain only when the failed URL contains the primary
					// domain and the two domains differ; otherwise the retry would hit the same
					// host and loop without end.
					readwebcodedata(tmp_url.replaceAll(tmp_app.c_cur_tpjc_domain,tmp_app.c_cur_wby_domain));
					break;
				}
				tmp_app.showpubToast(getResources().getString(R.string.net_loaderror)+tmp_error);
				// Reached only when there is no HTML and no backup retry applies: the error is
				// shown and the screen closes, since nothing can load into the main WebView.
				finish();
				break;
			}
			case 41:{
				String tmp_json=msg.getData().getString("msg_b");
				try {
					// The list is cleared before parsing; if the JSON is malformed the exception
					// is swallowed, the list stays empty or partly filled, and
					// notifyDataSetChanged is never called.
					ewmbgadapter.clean();
					JSONArray allitem=new JSONArray(tmp_json);
					for (int j = 0; j < allitem.length(); j++) {
						JSONObject itemjson=allitem.getJSONObject(j);
						// Only entries whose show field is 1 are listed; missing numeric fields
						// default to 0 and missing strings to empty.
						if(itemjson.optInt("show",0)==1){
							ewmbgadapter.addEWMBGListView(itemjson.optString("mb",""),itemjson.optString("pic",""),
									itemjson.optInt("left",0),itemjson.optInt("top",0),itemjson.optInt("width",0));
						}
					}
					ewmbgadapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
				break;
			}
			default:
				break;
			}
		}
	};
	// fields no piece declared; values as PhotoPTView gives them
	private String tmp_url_hl_edit = "/cjapi/readdatahelp.php?c_edit=eqy_";
	private String tmp_url_hl_add = "/cjapi/readdatahelp.php?c_add=eqy_";
	boolean c_tmp_is_loadfinish = false;
	private int c_afferent_oldnum = 0; // 分享图列表原始数
	private int c_afferent_width = 0; // 分享图宽
	private int c_afferent_height = 0; // 分享图高
	private String c_afferent_linkid = ""; // 要回复模板时ID
	private String c_afferent_hlid = ""; // 栏目
	private String c_afferent_type = ""; // 栏目类别
	private String c_afferent_sort = ""; // 栏目分类
	private String c_afferent_xl = ""; // 栏目分类
	private String c_afferent_inxl = ""; // 传入栏目分类
	private String c_afferent_piclist = ""; // 发图列表
	private String c_afferent_title = ""; // 发图标题
	private String c_afferent_pic = ""; // 发图第一张
	private String c_afferent_tag = ""; // 模板标签
	private String c_afferent_price = "0"; // 价格
	private String c_afferent_flag = "0"; // 阅读权限
	private String c_afferent_lochbid = ""; // 头部栏目
	private String c_afferent_locbody = ""; // 栏目内容
	private String c_afferent_mrtxt = ""; // 分享文字
	private boolean c_is_lochb = false; // 是否本地栏目调用
	private boolean c_is_otherin = false; // 外部分享调用
	// 变量相关
	private int i_tmp_iscp = 0; // 是否可以编辑位置
	private float i_tmp_moren_w = 351.0F; // 轮廓宽
	private float i_tmp_moren_h = 351.0F; // 轮廓高
	private int i_tmp_pic_w = (int) (65 * 1); // 图片宽
	private int i_tmp_pic_h = (int) (65 * 1); // 图片高
	// 标签相关
	private String cur_tag_xr = ""; // 新人
	private String cur_tag_xrmob = ""; // 新人手机
	private String cur_tag_xn = ""; // 新娘
	private String cur_tag_xnmob = ""; // 新娘手机
	private String cur_tag_qqyqr = ""; // 亲朋好友邀请函
	private String cur_tag_srname = ""; // 寿人姓名
	private String cur_tag_srsui = ""; // 寿人年迈
	private String cur_tag_sxgkr = ""; // 生效给快递
	private String cur_tag_sxgkfs = ""; // 生效给快递手机号
	private String cur_tag_sxlqdx = ""; // 生效领取电信
	private String cur_tag_nhgsjc = ""; // 年会购书集餐
	private String cur_tag_date = ""; // 时间
	private String cur_tag_nldate = ""; // 农历
	private String cur_tag_week = ""; // 星期
	private String cur_tag_hotel = ""; // 酒店名称
	private String cur_tag_yht = ""; // 邀合同
	private String cur_tag_jdmob = ""; // 酒店手机
	private String cur_tag_jdadd = ""; // 酒店地址
	private String cur_tag_lat = ""; // 地址纬度
	private String cur_tag_lng = ""; // 地址经度
	private String cur_tag_pics = ""; // 图片列表
	// ================ 选择图片 ================================
	Button btn_hbptview_thpic;

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set; this call stays ahead
		// of setContentView or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 保持屏幕不自动熄灭
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 安全选项
		if (!(((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("6"))) {
			// Only VIP levels 1, 2, 5 and 6 are allowed screenshots; every other level, including
			// an empty value, gets a secure window.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		// 设置布局文件为首页
		setContentView(R.layout.hbptview);
		// 设置导航栏颜色
		getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_2));
		// API 29 is Android 10; the light navigation bar flag makes the bar's icons dark so they
		// stay visible on the grey bar set just above.
		if (Build.VERSION.SDK_INT>=29) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
		}
		// 禁止或限制应用程序访问一些磁盘资源等其他操作
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		// penaltyDeath kills the process on any leaked SQLite object, while the thread policy only
		// logs disk and network use on this thread.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
		// ----------------------------------
		// 划词分享网址初始化
		((pubapplication) getApplication()).c_cur_tphz_url = "";
		((pubapplication) getApplication()).c_cur_tphz_w = 0;
		((pubapplication) getApplication()).c_cur_tphz_h = 0;
		// 接收传递过来的相关参数
		Bundle pbar = getIntent().getExtras();
		// getExtras() returns null when the intent carries no extras, so this activity must always
		// be started with a bundle; missing int keys read as 0.
		c_afferent_fs = pbar.getInt("c_in_fs");
		// The original count is kept apart so later changes to c_afferent_num can be compared
		// against what the caller passed.
		c_afferent_num = c_afferent_oldnum = pbar.getInt("c_in_num");
		c_afferent_width = pbar.getInt("c_in_width");
		c_afferent_height = pbar.getInt("c_in_height");
		// These two strings are taken without a null check, so a missing key leaves them null and
		// later length() calls would throw.
		c_afferent_linkid = pbar.getString("c_in_linkid");
		c_afferent_piclist = pbar.getString("c_in_piclist");
		// 栏目信息和标签
		if (null != pbar.getString("c_in_hlid"))
			c_afferent_hlid = pbar.getString("c_in_hlid");
		if (null != pbar.getString("c_in_type"))
			c_afferent_type = pbar.getString("c_in_type");
		if (null != pbar.getString("c_in_sort"))
			c_afferent_sort = pbar.getString("c_in_sort");
		if (null != pbar.getString("c_in_xl")) {
			c_afferent_xl = pbar.getString("c_in_xl");
			c_afferent_inxl = pbar.getString("c_in_xl");
		}
		if (null != pbar.getString("c_in_title"))
			c_afferent_title = pbar.getString("c_in_title");
		if (null != pbar.getString("c_in_pic"))
			c_afferent_pic = pbar.getString("c_in_pic");
		if (null != pbar.getString("c_in_tag"))
			c_afferent_tag = pbar.getString("c_in_tag");
		if (null != pbar.getString("c_in_locpic"))
			c_afferent_locpic = pbar.getString("c_in_locpic");
		if (null != pbar.getString("c_in_price"))
			c_afferent_price = pbar.getString("c_in_price");
		if (null != pbar.getString("c_in_flag"))
			c_afferent_flag = pbar.getString("c_in_flag");
		// 是否本栏分享
		if (null != pbar.getString("c_in_lochbid")) {
			c_afferent_lochbid = pbar.getString("c_in_lochbid");
			// A local column only counts when its id is non-empty; an empty string leaves
			// c_is_lochb false.
			if (c_afferent_lochbid.length() > 0)
				c_is_lochb = true;
		}
		if (null != pbar.getString("c_in_loctext"))
			c_afferent_locbody = pbar.getString("c_in_loctext");
		// 分享文字
		if (null != pbar.getString("c_in_mrtxt"))
			c_afferent_mrtxt = pbar.getString("c_in_mrtxt");
		// ----------------------------------
		// 分享权限
		if (c_afferent_flag.equalsIgnoreCase("1")
				|| c_afferent_price.equalsIgnoreCase("0"))
			c_cur_ptmb_falg = "0";
		else {
			// A paid share (flag not "1" and price not "0") is charged only when the application's
			// iszzfw setting is not "0".
			if (((pubapplication) getApplication()).c_cur_jf_iszzfw
					.equalsIgnoreCase("0"))
				c_cur_ptmb_falg = "0";
			else
				c_cur_ptmb_falg = "1";
		}
		// ----------------------------------
		// 显示效果
		i_tmp_moren_w = c_afferent_width;
		i_tmp_moren_h = c_afferent_height;
		// A zero width or height from the caller falls back to a 320 by 486 outline, and position
		// editing stays off.
		if (i_tmp_moren_w == 0 || i_tmp_moren_h == 0) {
			i_tmp_moren_w = 320;
			i_tmp_moren_h = 486;
			i_tmp_iscp = 0;
		} else {
			// Editing of position is enabled only for outlines taller than 486, e.g. height 600
			// gives i_tmp_iscp 1 and height 486 gives 0.
			if (i_tmp_moren_h > 486F)
				i_tmp_iscp = 1;
			else
				i_tmp_iscp = 0;
		}
		// 图片设置
		i_tmp_pic_w = (int) (80 * 1);
		i_tmp_pic_h = (int) (80 * 1);
		// 拆分图片标签
		if (c_afferent_fs == 14) {
			// 初始换文字
			SharedPreferences sp = getSharedPreferences("gltag_text", 0);
			// Tag texts come from the "gltag_text" preferences file in private mode (0); each
			// missing key reads as an empty string.
			cur_tag_xr = sp.getString("tag_xr", "");
			cur_tag_xrmob = sp.getString("tag_xrmob", "");
			cur_tag_xn = sp.getString("tag_xn", "");
			cur_tag_xnmob = sp.getString("tag_xnmob", "");
			cur_tag_qqyqr = sp.getString("tag_qqyqr", "");
			cur_tag_srname = sp.getString("tag_srname", "");
			cur_tag_srsui = sp.getString("tag_srsui", "");
			cur_tag_sxgkr = sp.getString("tag_sxgkr", "");
			cur_tag_sxgkfs = sp.getString("tag_sxgkfs", "");
			cur_tag_sxlqdx = sp.getString("tag_sxlqdx", "");
			cur_tag_nhgsjc = sp.getString("tag_nhgsjc", "");
			cur_tag_date = sp.getString("tag_date", "");
			cur_tag_nldate = sp.getString("tag_nldate", "");
			cur_tag_week = sp.getString("tag_week", "");
			cur_tag_hotel = sp.getString("tag_hotel", "");
			cur_tag_yht = sp.getString("tag_yht", "");
			cur_tag_jdmob = sp.getString("tag_jdmob", "");
			cur_tag_jdadd = sp.getString("tag_jdadd", "");
			cur_tag_lat = sp.getString("tag_lat", "");
			cur_tag_lng = sp.getString("tag_lng", "");
			// 拆分图片和标签
			c_afferent_piclist = cur_tag_pics = sp.getString("tag_pics", "");
		} else {
			// Any share type other than 14 is treated as an external call, and the passed-in
			// picture list is kept.
			c_is_otherin = true;
		}
		// 初始化
		onInit();
		// 选图框
		if (c_afferent_lochbid.length() == 0 && c_afferent_num > 0)
			if (c_afferent_piclist.length() == 0) {
				// 上传第一张图
				btn_hbptview_thpic.setVisibility(View.VISIBLE);
			}

	}
    private RelativeLayout hbptview_RLayout=null;
    private View loadshowFramelayout = null;

    private boolean b_isload_hbmb=false;
    private boolean b_isload_gifmb=false;

    private int c_screen_w = 480;
    private int c_screen_h = 800;
    private int tmp_width_col = 4;
    private int tmp_colwidthpx;
    private String c_cur_ptmb_type = "0";
    private int i_tmp_issel = 1;

    List<String> tmppic_list = new ArrayList<String>();
    String[] arr_tmp_txt;

    DisplayMetrics c_pub_dm;
    LinearLayout lay_hbptview_top,lay_hbptview_mbsort,lay_hbptview_sort,lay_hbptview_mbsel;
    RelativeLayout rlay_hbptview_ptmb,rlay_hbptview_dhwv;
    GridView mGridview_ptmb,mGridview_pznr,mGridview_ptys;
    HorizontalScrollView hsview_hbptview_pznr;
    LinearLayout hsview_hbptview_ys;
    Button btn_hbptview_mbsel,btn_hbptview_yssel,btn_hbptview_nrsel,btn_hbptview_gifsel,btn_hbptview_hbsc,btn_hbptview_hbedit;
    TextView txt_hbptview_set,txt_hbptview_hint;
    private IWXAPI weixin_api;


    private int c_tmp_spset_font_wz = 0;
    private String c_tmp_spset_font_size ="", c_tmp_spset_font_color ="";
    private String c_tmp_spset_txt_lineH ="",c_tmp_spset_txt_jj ="",c_tmp_spset_txt_jc ="";
    private String c_tmp_spset_txt_xhx ="",c_tmp_spset_txt_xt ="",c_tmp_spset_txt_zg ="";
    private String c_tmp_spset_txt_opacity ="",c_tmp_spset_txt_radius ="";
    private boolean c_tmp_is_progress =false;
    private boolean c_cur_ischunqx = false;
    private String c_tmp_pdf_file = "";
    private View loadshowFrameImagelayout = null;
    private View loadshowFrameVIPlayout=null;
    private View loadshowFrameEwmlayout=null;
    private View loadshowFrameEditlayout=null;
    EditText txt_hbptview_edit;
    ImageView img_hbptview_downarrow;
    SeekBar sbar_hbptview_img_radius;

    InputMethodManager tmp_cur_imm;
    private int cur_hl_type=0;
    private String cur_hl_itemid ="";
    private String cur_tmp_itemid ="99999999";
    private String cur_hl_page="1";
    private String cur_hl_width="400";
    private String cur_hl_height="400";
    private String cur_hl_opacity="1";
    private String cur_hl_radius="0";
    private String cur_hl_zindex="";
    private String cur_hl_is3d="0";
    private String  cur_hl_isgl="";
    private String cur_hl_txt ="";
    private String cur_hl_lat="",cur_hl_lng="";
    private String cur_hl_txt_color ="";
    private String cur_hl_txt_oldcolor ="";
    private String cur_hl_txt_bgcolor ="";
    private String cur_hl_txt_align ="",cur_hl_txt_size ="",cur_hl_txt_fonts ="";
    private String cur_hl_txt_selfonts ="";
    private String cur_hl_txt_oldfonts = "";
    private String cur_hl_txt_fontkey ="";
    private String cur_hl_txt_lineH ="";
    private String cur_hl_txt_jj="",cur_hl_txt_jc="";
    private String cur_hl_txt_xhx="",cur_hl_txt_xt="";

    private static boolean isInsideFolder(String base, File file) throws IOException {
        File baseDir = new File(base + "f").getCanonicalFile().getParentFile();
        if (baseDir == null) {
            return false;
        }
        String basePath = baseDir.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    private void onInit() {
        c_pub_dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
        tmp_cur_imm = (InputMethodManager) getApplicationContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        c_screen_w = c_pub_dm.widthPixels - 20;
        c_screen_h = c_pub_dm.heightPixels - ((pubapplication) getApplication()).getStatusHeight(this)
                - getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight)
                - getResources().getDimensionPixelSize(R.dimen.photo_thum_95) - 20;
        c_screen_h = c_screen_h - getResources().getDimensionPixelSize(R.dimen.hd_sort);
        tmp_width_col = (c_screen_w - 20) / getResources().getDimensionPixelSize(R.dimen.photo_thum_72);
        tmp_colwidthpx = c_screen_w / tmp_width_col;
        c_tmp_pdf_file = ((pubapplication) getApplication()).PIC_TEMP_MYPATH
                + ((pubapplication) getApplication()).c_pub_cur_user + "_tmpPDF.pdf";
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        cur_hl_lat = ((pubapplication) getApplication()).c_pub_cur_lat;
        cur_hl_lng = ((pubapplication) getApplication()).c_pub_cur_lng;

        hbptview_RLayout = (RelativeLayout)findViewById(R.id.hbptview_RLayout);
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow,null);
        hbptview_RLayout.addView(loadshowFramelayout,-1,-1);
        loadshowFramelayout.setVisibility(View.GONE);
        loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow,null);
        hbptview_RLayout.addView(loadshowFrameImagelayout,-1,-1);
        loadshowFrameImagelayout.setVisibility(View.GONE);
        loadshowFrameVIPlayout = super.getLayoutInflater().inflate(R.layout.framevipshow,null);
        hbptview_RLayout.addView(loadshowFrameVIPlayout,-1,-1);
        loadshowFrameVIPlayout.setVisibility(View.GONE);
        loadshowFrameEwmlayout = super.getLayoutInflater().inflate(R.layout.frameewmshow,null);
        hbptview_RLayout.addView(loadshowFrameEwmlayout,-1,-1);
        loadshowFrameEwmlayout.setVisibility(View.GONE);
        loadshowFrameEditlayout = super.getLayoutInflater().inflate(R.layout.frameeditshow,null);
        hbptview_RLayout.addView(loadshowFrameEditlayout,-1,-1);
        loadshowFrameEditlayout.setVisibility(View.GONE);
        onFrameEditInit();

        txt_hbptview_hint = (TextView) findViewById(R.id.txt_hbptview_hint);
        txt_hbptview_hint.setText(getResources().getString(R.string.zppt_ydts));
        if (((pubapplication) getApplication()).c_cur_language != 1) {
            txt_hbptview_hint.setVisibility(View.GONE);
        }
        if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_buser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_duser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_euser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_fuser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_guser))) {
            txt_hbptview_hint.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    load_Thread(1, 0, "test_news", c_afferent_xl, c_afferent_tag, "", "1");
                    return false;
                }
            });
        }
        txt_hbptview_title= (TextView) findViewById(R.id.txt_hbptview_title);
        progressDialog = new ProgressDialog(HBPTView.this);
        progressDialog.setTitle(null);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        FFmpegKit.cancel();
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        ImageView img_left= (ImageView) findViewById(R.id.img_hbptview_return);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closepub();
            }
        });

        btn_hbptview_thpic = (Button)findViewById(R.id.btn_hbptview_thpic);
        btn_hbptview_thpic.setVisibility(View.GONE);
        btn_hbptview_thpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int maxCount = c_afferent_num;

                ImageSelector.builder()
                        .useCamera(false)
                        .setSingle(false)
                        .canPreview(false)
                        .setMaxSelectCount(maxCount)
                        .start(HBPTView.this, 1007);
            }
        });

        RelativeLayout ray_set=(RelativeLayout)findViewById(R.id.ray_hbptview_set);
        txt_hbptview_set = (TextView) findViewById(R.id.txt_hbptview_set);
        ray_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int maxCount = 9;

                ImageSelector.builder()
                        .useCamera(false)
                        .setSingle(false)
                        .canPreview(false)
                        .setMaxSelectCount(maxCount)
                        .start(HBPTView.this, 1007);
            }
        });

        btn_hbptview_hbsc = (Button)findViewById(R.id.btn_hbptview_hbsc);
        if (!c_is_lochb&&((pubapplication) getApplication()).c_cur_tmp_colllog.indexOf("," + c_afferent_hlid + ",") < 0) {
            btn_hbptview_hbsc.setVisibility(View.VISIBLE);
        } else {
            btn_hbptview_hbsc.setVisibility(View.GONE);
        }
        btn_hbptview_hbsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent tmp_intent = new Intent();
                    tmp_intent.setClass(HBPTView.this, UserLogin.class);
                    HBPTView.this.startActivity(tmp_intent);
                } else {
                    btn_hbptview_hbsc.setVisibility(View.GONE);
                    load_Thread(23, 1, "", "", "", "", "");
                }
            }
        });

        TextView txt_hbptview_save = (TextView) findViewById(R.id.txt_hbptview_save);
        txt_hbptview_save.setText(R.string.txt_set_hint);
        ray_hbptview_save = (RelativeLayout) findViewById(R.id.ray_hbptview_save);
        ray_hbptview_save.setVisibility(View.GONE);
        if (!c_is_lochb) {
            ray_hbptview_save.setVisibility(View.VISIBLE);
        }
        ray_hbptview_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameEwmlayout.setVisibility(View.VISIBLE);
            }
        });

        ray_hbptview_music = (RelativeLayout) findViewById(R.id.ray_hbptview_music);
        ray_hbptview_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((pubapplication) getApplication()).c_cur_web_imgurl="";
                Intent tmp_intent = new Intent();
                tmp_intent.setClass(HBPTView.this, UserMBSel.class);
                Bundle tmp_bd = new Bundle();
                tmp_bd.putInt("c_go_lb", 9);
                tmp_bd.putString("c_go_sort", "");
                tmp_bd.putString("c_go_type", "");
                tmp_bd.putString("c_go_id", "");
                tmp_bd.putString("c_go_yyid", "");
                tmp_bd.putString("c_go_price", "");
                tmp_bd.putInt("c_go_flag", 1);
                tmp_bd.putString("c_go_title", "");
                tmp_bd.putString("c_go_lxurl", "");
                tmp_bd.putString("c_go_lysc", "");
                tmp_bd.putString("c_go_isfhzt", "1");
                tmp_intent.putExtras(tmp_bd);
                HBPTView.this.startActivityForResult(tmp_intent, 2001);
            }
        });
        img_hbptview_queren = (ImageView) findViewById(R.id.img_hbptview_queren);
        txt_hbptview_queren = (TextView) findViewById(R.id.txt_hbptview_queren);

        RelativeLayout ray_queren = (RelativeLayout) findViewById(R.id.ray_hbptview_queren);
        ray_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebmainView.loadUrl("javascript:cancelEdit(0);");
                if (!c_cur_ischunqx) {
                    Dialog alertDialog_qx = new AlertDialog.Builder(HBPTView.this)
                            .setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
                            .setMessage(getResources().getString(R.string.qx_write_message))
                            .setPositiveButton(getResources().getString(R.string.qx_btn_queren),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ActivityCompat.requestPermissions(HBPTView.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                                    2004);
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
                                    new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                    }).create();

                    alertDialog_qx.show();
                    alertDialog_qx.setCanceledOnTouchOutside(false);
                } else {
                    readscpic();
                }
            }
        });

        rlay_hbptview_ptmb = (RelativeLayout) findViewById(R.id.rlay_hbptview_ptmb);
        lay_hbptview_sort = (LinearLayout) findViewById(R.id.lay_hbptview_sort);
        lay_hbptview_mbsort = (LinearLayout) findViewById(R.id.lay_hbptview_mbsort);
        lay_hbptview_mbsel = (LinearLayout) findViewById(R.id.lay_hbptview_mbsel);
        hsview_hbptview_pznr = (HorizontalScrollView) findViewById(R.id.hsview_hbptview_pznr);
        hsview_hbptview_pznr.setVisibility(View.GONE);
        hsview_hbptview_ys = (LinearLayout) findViewById(R.id.hsview_hbptview_ys);
        hsview_hbptview_ys.setVisibility(View.GONE);
        rlay_hbptview_dhwv = (RelativeLayout) findViewById(R.id.rlay_hbptview_dhwv);
        rlay_hbptview_dhwv.setVisibility(View.GONE);

        lay_hbptview_top = (LinearLayout) findViewById(R.id.lay_hbptview_top);
        if (c_afferent_fs == 14 && (c_afferent_inxl.equalsIgnoreCase("815") || c_afferent_inxl.equalsIgnoreCase("834") || c_afferent_inxl.equalsIgnoreCase("835"))) {
            lay_hbptview_mbsort.setVisibility(View.VISIBLE);
            onYJTHBtnInit();
        }
        btn_hbptview_mbsel = (Button) findViewById(R.id.btn_hbptview_mbsel);
        btn_hbptview_mbsel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!c_is_lochb && !b_isload_hbmb) {
                    b_isload_hbmb = true;
                    load_Thread(1, 0, c_afferent_sort, c_afferent_xl, c_afferent_tag, "", "1");
                }
                btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line);
                btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                lay_hbptview_mbsel.setVisibility(View.VISIBLE);
                hsview_hbptview_pznr.setVisibility(View.GONE);
                hsview_hbptview_ys.setVisibility(View.GONE);
                rlay_hbptview_dhwv.setVisibility(View.GONE);
                i_tmp_issel = 1;
            }
        });
        btn_hbptview_yssel = (Button) findViewById(R.id.btn_hbptview_yssel);
        btn_hbptview_yssel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (c_cur_ptmb_type.equalsIgnoreCase("2")) {
                    ((pubapplication) getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title),
                            getResources().getString(R.string.zppt_selmbnoth));
                } else {
                    btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                    btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line);
                    btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    lay_hbptview_mbsel.setVisibility(View.GONE);
                    hsview_hbptview_pznr.setVisibility(View.GONE);
                    hsview_hbptview_ys.setVisibility(View.VISIBLE);
                    rlay_hbptview_dhwv.setVisibility(View.GONE);
                    i_tmp_issel = 3;
                }
            }
        });
        btn_hbptview_nrsel = (Button) findViewById(R.id.btn_hbptview_nrsel);
        btn_hbptview_nrsel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line_effect);
                btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                lay_hbptview_mbsel.setVisibility(View.GONE);
                hsview_hbptview_pznr.setVisibility(View.VISIBLE);
                hsview_hbptview_ys.setVisibility(View.GONE);
                rlay_hbptview_dhwv.setVisibility(View.GONE);
                i_tmp_issel = 2;
            }
        });
        btn_hbptview_gifsel = (Button) findViewById(R.id.btn_hbptview_gifsel);
        btn_hbptview_gifsel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!b_isload_gifmb) {
                    b_isload_gifmb = true;
                    giflistoninit("php");
                }
                btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line);
                btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line_effect);
                lay_hbptview_mbsel.setVisibility(View.GONE);
                hsview_hbptview_pznr.setVisibility(View.GONE);
                hsview_hbptview_ys.setVisibility(View.GONE);
                rlay_hbptview_dhwv.setVisibility(View.VISIBLE);
                show_hbptview_dhwv.loadUrl("javascript:changeDHLB(1);");
                i_tmp_issel = 4;
            }
        });
        btn_hbptview_hbedit = (Button) findViewById(R.id.btn_hbptview_hbedit);
        btn_hbptview_hbedit.setVisibility(View.GONE);
        btn_hbptview_hbedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadzyedit();
            }
        });

        lay_hbptview_hbedit = (LinearLayout) findViewById(R.id.lay_hbptview_hbedit);
        lay_hbptview_hbedit.setVisibility(View.GONE);
        ImageView img_editb_txt = (ImageView) findViewById(R.id.img_hbptview_editb_txt);
        img_editb_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cur_hl_itemid = cur_tmp_itemid;
                cur_hl_txt_color = "";
                cur_hl_txt_oldcolor = "";
                cur_hl_txt_bgcolor = "";
                cur_hl_txt_size = "";
                cur_hl_txt_align = "";
                cur_hl_txt_fonts = "";
                cur_hl_txt_selfonts = "";
                cur_hl_txt_oldfonts = "";
                cur_hl_txt_fontkey = "";
                cur_hl_txt_lineH = "";
                cur_hl_txt_jj = "";
                cur_hl_txt_jc = "";
                cur_hl_txt_xhx = "";
                cur_hl_txt_xt = "";
                cur_hl_txt_zg = "";
                c_tmp_spset_txt_jc = "";
                c_tmp_spset_txt_xhx = "";
                c_tmp_spset_txt_xt = "";
                c_tmp_spset_txt_zg = "";
                txt_hbptview_edit.setText("");
                flay_hbptview_edit.setVisibility(View.VISIBLE);
                lay_hbptview_hbedit.setVisibility(View.GONE);

                txt_hbptview_edit.setFocusable(true);
                txt_hbptview_edit.setFocusableInTouchMode(true);
                txt_hbptview_edit.requestFocus();
                tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                c_tmp_cur_isaddtxt =true;
            }
        });

        ImageView img_editb_pic = (ImageView) findViewById(R.id.img_hbptview_editb_pic);
        img_editb_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageSelector.builder()
                        .useCamera(false)
                        .setSingle(true)
                        .canPreview(false)
                        .start(HBPTView.this, 1001);
            }
        });

        ImageView img_editb_ewm = (ImageView) findViewById(R.id.img_hbptview_editb_ewm);
        img_editb_ewm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumptoselewm(1);
            }
        });

        ImageView img_zs = (ImageView) findViewById(R.id.img_hbptview_editb_zs);
        img_zs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tmp_intent = new Intent();
                tmp_intent.setClass(HBPTView.this, UserMBSel.class);
                Bundle tmp_bd = new Bundle();
                tmp_bd.putInt("c_go_lb", 5);
                tmp_bd.putString("c_go_sort", "");
                tmp_bd.putString("c_go_xlsort", "");
                tmp_bd.putString("c_go_type", "1");
                tmp_bd.putString("c_go_id", "");
                tmp_bd.putString("c_go_yyid", "");
                tmp_bd.putString("c_go_price", "");
                tmp_bd.putInt("c_go_flag", 0);
                tmp_bd.putString("c_go_title", "");
                tmp_bd.putString("c_go_lxurl", "");
                tmp_bd.putString("c_go_xcs", "0");
                tmp_bd.putString("c_go_lysc", "");
                tmp_bd.putString("c_go_isfhzt", "");
                tmp_intent.putExtras(tmp_bd);
                HBPTView.this.startActivityForResult(tmp_intent, 1002);
            }
        });
        ImageView img_save = (ImageView) findViewById(R.id.img_hbptview_editb_save);
        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                    progressDialog.setMessage(getResources().getString(R.string.zppt_saveloading));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    mWebmainView.loadUrl("javascript:jstoappreadbody(0);");
                } else {
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.zppt_bxzchyzh));
                    Intent tmp_in3 = new Intent();
                    tmp_in3.setClass(HBPTView.this, UserLogin.class);
                    HBPTView.this.startActivity(tmp_in3);
                }
            }
        });

        ImageView img_exit = (ImageView) findViewById(R.id.img_hbptview_editb_exit);
        TextView txt_exit = (TextView) findViewById(R.id.txt_hbptview_editb_exit);
        View.OnClickListener Listlay_exit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c_tmp_isyouedit_flag) {
                    new AlertDialog.Builder(HBPTView.this)
                            .setTitle(getResources().getString(R.string.hint_title))
                            .setMessage(getResources().getString(R.string.zppt_editsavehint))
                            .setPositiveButton(getResources().getString(R.string.queren_btn),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            c_tmp_isyouedit_flag = false;
                                            c_tmp_edit_flag = false;
                                            mWebmainView.loadUrl("javascript:iseditmode(0);");
                                            lay_hbptview_hbedit.setVisibility(View.GONE);
                                            switch (i_tmp_issel) {
                                                case 1:
                                                    lay_hbptview_mbsel.setVisibility(View.VISIBLE);
                                                    break;
                                                case 2:
                                                    hsview_hbptview_pznr.setVisibility(View.VISIBLE);
                                                    break;
                                                case 3:
                                                    hsview_hbptview_ys.setVisibility(View.VISIBLE);
                                                    break;
                                                case 4:
                                                    rlay_hbptview_dhwv.setVisibility(View.VISIBLE);
                                                    break;
                                            }
                                            lay_hbptview_sort.setVisibility(View.VISIBLE);
                                            lay_hbptview_top.setVisibility(View.VISIBLE);
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.quxiao_btn),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                } else {
                    c_tmp_edit_flag = false;
                    mWebmainView.loadUrl("javascript:iseditmode(0);");
                    lay_hbptview_hbedit.setVisibility(View.GONE);
                    switch (i_tmp_issel) {
                        case 1:
                            lay_hbptview_mbsel.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            hsview_hbptview_pznr.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            hsview_hbptview_ys.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            rlay_hbptview_dhwv.setVisibility(View.VISIBLE);
                            break;
                    }
                    lay_hbptview_sort.setVisibility(View.VISIBLE);
                    lay_hbptview_top.setVisibility(View.VISIBLE);
                }

            }
        };
        img_exit.setOnClickListener(Listlay_exit);

        img_hbptview_downarrow = (ImageView)findViewById(R.id.img_hbptview_downarrow);
        img_hbptview_downarrow.setVisibility(View.GONE);
        if (i_tmp_iscp == 1) {
            img_hbptview_downarrow.setVisibility(View.VISIBLE);
            ((pubapplication) getApplication()).startFlick(img_hbptview_downarrow, 300);
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run(){
                    img_hbptview_downarrow.setVisibility(View.GONE);
                    ((pubapplication) getApplication()).stopFlick(img_hbptview_downarrow);
                }
            }, 5000);
        } else {
            img_hbptview_downarrow.setVisibility(View.GONE);
            ((pubapplication) getApplication()).stopFlick(img_hbptview_downarrow);
        }

        mWebmainView = (WebView)findViewById(R.id.show_hbptview_wv);
        mWebmainView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || url.length() == 0 || url.equalsIgnoreCase("about:blank")) {
                    return true;
                }
                if (url.indexOf(tmp_url_hl_edit) < 0 && url.indexOf(tmp_url_hl_add) < 0) {
                    if(url.indexOf("/picPuzzle/cutNine/#download") >= 0){
                        ((pubapplication) getApplication()).
                                showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title),
                                        "请先更换您的图片，再进行操作。");
                        return true;
                    } else if(url.indexOf("/picPuzzle/cutNine/#chooseImg") >= 0){
                        int maxCount = 9;
                        ImageSelector.builder()
                                .useCamera(false)
                                .setSingle(false)
                                .canPreview(false)
                                .setMaxSelectCount(maxCount)
                                .start(HBPTView.this, 1007);
                        return true;
                    } else if (url.indexOf("/picPuzzle/cutNine/#delgifimg") >= 0){
                        c_cur_ptmb_pic="";
                        txt_hbptview_queren.setText(getResources().getString(R.string.sy_bcfx));
                        img_hbptview_queren.setImageResource(R.drawable.nav_share);
                        txt_hbptview_title.setText(getResources().getString(R.string.nav_hbpt));
                        ray_hbptview_save.setVisibility(View.VISIBLE);
                        if (show_hbptview_dhwv != null) {
                            show_hbptview_dhwv.loadUrl("javascript:changeSel(0);");
                        }
                        ray_hbptview_music.setVisibility(View.GONE);
                        cur_mp3_url = "";
                        if (cur_mp3play != null) {
                            cur_mp3play.pauseMusic();
                        }
                        return true;
                    } else if (url.indexOf("/picPuzzle/cutNine/#moremodel") >= 0){
                        Intent tmp_intent_show = new Intent(HBPTView.this, ListmainJGG.class);
                        Bundle tmp_bd_show = new Bundle();
                        tmp_bd_show.putString("c_in_type", "1");
                        tmp_bd_show.putString("c_in_tag", "8");
                        tmp_bd_show.putString("c_in_soutag", "");
                        tmp_bd_show.putString("c_in_soukey", "九宫");
                        tmp_bd_show.putString("c_in_title", "九宫格");
                        tmp_bd_show.putString("c_in_xl", "");
                        tmp_intent_show.putExtras(tmp_bd_show);
                        HBPTView.this.startActivity(tmp_intent_show);
                        return true;
                    }
                    mWebmainView.loadUrl(url);
                    return true;
                }
                // An element of the page was tapped in edit mode: read its data from the URL
                cur_hl_itemid ="";
                cur_hl_page="";
                cur_hl_width="";
                cur_hl_height="";
                cur_hl_opacity="";
                cur_hl_radius="";
                cur_hl_zindex="";
                cur_hl_is3d="";
                cur_hl_isgl="";
                cur_hl_txt ="";
                cur_hl_itemmargintop = 0;
                c_tmp_spset_font_wz = 0;
                c_tmp_spset_font_size = "";
                c_tmp_spset_font_color = "";
                c_tmp_spset_txt_lineH = "";
                c_tmp_spset_txt_jj = "";
                c_tmp_spset_txt_jc = "";
                c_tmp_spset_txt_xhx = "";
                c_tmp_spset_txt_xt = "";
                c_tmp_spset_txt_zg = "";
                c_tmp_spset_txt_opacity = "";
                c_tmp_spset_txt_radius = "";
                c_tmp_is_progress = false;
                String tmp_str ="";
                int tmp_tag = 0;
                if (url.indexOf("=eqy_txt_") >= 0 || url.indexOf("=eqy_csstxt_") >= 0 || url.indexOf("=eqy_jhttxt_") >= 0) {
                    cur_hl_type = 1;
                    String tmp_data;
                    if (url.indexOf("=eqy_csstxt_") >= 0) {
                        tmp_data = url.substring(url.indexOf("=eqy_csstxt_") + 12);
                        tmp_tag = 1;
                    } else if(url.indexOf("=eqy_jhttxt_") >= 0) {
                        tmp_data = url.substring(url.indexOf("=eqy_jhttxt_") + 12);
                        tmp_tag = 2;
                    } else {
                        tmp_data = url.substring(url.indexOf("=eqy_txt_") + 9);
                    }

                    // page_itemid_width_height_style_text
                    arr_tmp_txt = tmp_data.split("_");
                    cur_hl_page=arr_tmp_txt[0];
                    cur_hl_itemid = arr_tmp_txt[1];
                    cur_hl_width=arr_tmp_txt[2];
                    cur_hl_height=arr_tmp_txt[3];
                    tmp_str=arr_tmp_txt[4];
                    int aa=cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_str.length()+5;
                    if (tmp_data.length() > aa) {
                        cur_hl_txt = tmp_data.substring(aa);
                    } else {
                        cur_hl_txt = "";
                    }
                    arr_tmp_txt = null;
                } else if (url.indexOf("=eqy_img_") >= 0 || url.indexOf("=eqy_cssimg_") >= 0 || url.indexOf("=eqy_jhtimg_") >= 0) {
                    cur_hl_type = 2;
                    String tmp_data;
                    if (url.indexOf("=eqy_cssimg_") >= 0) {
                        tmp_data = url.substring(url.indexOf("=eqy_cssimg_") + 12);
                        tmp_tag = 1;
                    } else if (url.indexOf("=eqy_jhtimg_") >= 0) {
                        tmp_data = url.substring(url.indexOf("=eqy_jhtimg_") + 12);
                        tmp_tag = 2;
                    } else {
                        tmp_data = url.substring(url.indexOf("=eqy_img_") + 9);
                    }

                    arr_tmp_txt = tmp_data.split("_");
                    cur_hl_page=arr_tmp_txt[0];
                    cur_hl_itemid = arr_tmp_txt[1];
                    cur_hl_width=arr_tmp_txt[2];
                    cur_hl_height=arr_tmp_txt[3];
                    tmp_str=arr_tmp_txt[4];
                    int aa=cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_str.length()+5;
                    if (tmp_data.length() > aa) {
                        cur_hl_txt = tmp_data.substring(aa);
                    } else {
                        cur_hl_txt = "";
                    }
                    arr_tmp_txt = null;
                }

                if(cur_hl_itemid.equalsIgnoreCase("undefined")) {
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc) +
                            "错误：undefined，您可以联系在线客服反馈给我们，以便我们及时帮你解决处理，谢谢。", 5000);
                    return true;
                }
                if (!((pubapplication) getApplication()).isNum(cur_hl_width)) {
                    if (cur_hl_width.indexOf(".") > 0) {
                        cur_hl_width = cur_hl_width.substring(0, cur_hl_width.indexOf("."));
                    } else {
                        cur_hl_width = "200";
                    }
                }

                if (!((pubapplication) getApplication()).isNum(cur_hl_height)) {
                    if (cur_hl_height.indexOf(".") > 0) {
                        cur_hl_height = cur_hl_height.substring(0, cur_hl_height.indexOf("."));
                    } else {
                        cur_hl_height = "200";
                    }
                }
                if (tmp_str.length() > 0) {
                    String tmp_style_str = tmp_str.toLowerCase();
                    if (tmp_style_str.indexOf("opacity:") > 0) {
                        cur_hl_opacity = tmp_style_str.substring(tmp_style_str.indexOf("opacity:") + 8);
                        if (cur_hl_opacity.indexOf(";") >= 0) {
                            cur_hl_opacity = cur_hl_opacity.substring(0, cur_hl_opacity.indexOf(";"));
                        }
                    }
                    if (tmp_style_str.indexOf("borderradius:") > 0) {
                        cur_hl_radius = tmp_style_str.substring(tmp_style_str.indexOf("borderradius:") + 13);
                        if (cur_hl_radius.indexOf(";") >= 0) {
                            cur_hl_radius = cur_hl_radius.substring(0, cur_hl_radius.indexOf(";"));
                        }

                        cur_hl_radius = cur_hl_radius.replace("px", "");
                        cur_hl_radius = cur_hl_radius.replace("%", "");

                        if (cur_hl_width.length() > 0 && cur_hl_height.length() > 0) {
                            int cur_width_max = Integer.valueOf(cur_hl_width);
                            if (Float.valueOf(cur_hl_width) > Float.valueOf(cur_hl_height)) {
                                cur_width_max = Integer.valueOf(cur_hl_height);
                            }
                            sbar_hbptview_img_radius.setMax(cur_width_max / 2 + 1);
                        }
                    }
                    if (tmp_style_str.indexOf("zindex:") > 0) {
                        cur_hl_zindex=tmp_style_str.substring(tmp_style_str.indexOf("zindex:")+7);
                        if (cur_hl_zindex.indexOf(";")>=0) {
                            cur_hl_zindex = cur_hl_zindex.substring(0, cur_hl_zindex.indexOf(";"));
                        }
                        if (cur_hl_zindex.equalsIgnoreCase("undefined") || !((pubapplication) getApplication()).isNum(cur_hl_zindex)) {
                            cur_hl_zindex="";
                        }
                    }
                    if (tmp_style_str.indexOf("is3d:") > 0) {
                        cur_hl_is3d=tmp_style_str.substring(tmp_style_str.indexOf("is3d:")+5);
                        if (cur_hl_is3d.indexOf(";")>=0) {
                            cur_hl_is3d = cur_hl_is3d.substring(0, cur_hl_is3d.indexOf(";"));
                        }
                        if (cur_hl_is3d.equalsIgnoreCase("undefined") || !((pubapplication) getApplication()).isNum(cur_hl_is3d)) {
                            cur_hl_is3d="0";
                        }
                    }
                    if (tmp_style_str.indexOf("isgl:") > 0) {
                        cur_hl_isgl=tmp_style_str.substring(tmp_style_str.indexOf("isgl:")+5);
                        if (cur_hl_isgl.indexOf(";")>=0) {
                            cur_hl_isgl = cur_hl_isgl.substring(0, cur_hl_isgl.indexOf(";"));
                        }
                        if (cur_hl_isgl.equalsIgnoreCase("undefined")) {
                            cur_hl_isgl="";
                        }
                    }

                }

                try {
                    cur_hl_txt = URLDecoder.decode(cur_hl_txt, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }

                if (cur_hl_type==2 || cur_hl_type==5) {
                    editimginit(tmp_tag);
                } else {
                    edittxtinit(tmp_tag, 0);
                }

                return true;
            }

            // Serves local images (downscaled when large) and local font files to the page
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String u = request.getUrl().toString().toLowerCase();
                if (u.contains(c_tmp_img_locstr)) {
                    u = u.replace(c_tmp_img_locstr, "file://");
                }
                if ((u.lastIndexOf(".jpg")<=0 && u.lastIndexOf(".jpeg")<=0 && u.lastIndexOf(".png")<=0 && u.lastIndexOf(".gif")<=0 && u.lastIndexOf(".bmp")<=0 && u.lastIndexOf(".heic")<=0 && u.lastIndexOf(".heif")<=0 && u.lastIndexOf(".webp")<=0)
                        || u.substring(0, 7).equalsIgnoreCase("file://") == false) {
                    if (u.lastIndexOf(".ftep")>0 && u.substring(0, 7).equalsIgnoreCase("file://")) {
                        try {
                            String tmp_str = u.replace("file://","").replace(".ftep/",".ftep");
                            try {
                                tmp_str = URLDecoder.decode(tmp_str.trim(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                            }
                            String tmp_font_base = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
                            File tmp_font_file = new File(tmp_font_base + tmp_str);
                            if (isInsideFolder(tmp_font_base, tmp_font_file)) {
                                FileInputStream fs = new FileInputStream(tmp_font_file);
                                WebResourceResponse mWebResourceResponse = new WebResourceResponse("application/x-font-ttf", "UTF-8", fs);
                                return mWebResourceResponse;
                            }
                        } catch (Exception e) {
                        }
                    }
                    return super.shouldInterceptRequest(view, request);
                } else {

                    String tmp_str = u.replace("file://","");
                    if (tmp_str.indexOf("?") > 0) {
                        String tmp_par = tmp_str.substring(tmp_str.indexOf("?") + 1);
                        tmp_str = tmp_str.substring(0, tmp_str.indexOf("?"));
                    }

                    try {
                        tmp_str = URLDecoder.decode(tmp_str.trim(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    FileDescriptor fd = null;
                    try {
                        BitmapFactory.Options options=new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                                && tmp_str.indexOf(getPackageName()) <= 0) {
                            Uri uri_old = ((pubapplication)getApplication()).getImageContentUri(HBPTView.this, tmp_str);
                            try {
                                ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri_old, "r");
                                fd = pfd.getFileDescriptor();
                                try {
                                    BitmapFactory.decodeFileDescriptor(fd, null, options);
                                } catch (Exception e) {
                                }
                            } catch (Exception e) {
                            }

                        } else {
                            BitmapFactory.decodeFile(tmp_str, options);
                        }

                        int outW=options.outWidth;
                        int outH=options.outHeight;
                        int tmp_scale = 1;
                        int tmp_quality = 100;
                        if (!c_tmp_ishd_flag) {
                            if (outW >= 6000 || outH >= 6000) {
                                tmp_scale = 6;
                                tmp_quality = 88;
                            } else if (outW >= 4000 || outH >= 4000) {
                                tmp_scale =4;
                                tmp_quality = 90;
                            } else if (outW >= 3000 || outH >= 3000) {
                                tmp_scale =3;
                                tmp_quality = 95;
                            } else if (outW >= 2000 || outH >= 2000) {
                                tmp_scale =2;
                                tmp_quality = 98;
                            } else if (outW >= 1000 || outH >= 1000) {
                                tmp_scale = 1;
                                tmp_quality = 90;
                            }
                        }
                        options =new BitmapFactory.Options();
                        options.inSampleSize = tmp_scale;

                        Bitmap bitmap = null;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        String tmp_file_type = "image/jpg";
                        Bitmap.CompressFormat tmp_file_format = Bitmap.CompressFormat.JPEG;
                        if (tmp_str.substring(tmp_str.lastIndexOf(".")).toLowerCase().indexOf("png")>0) {
                            tmp_file_type = "image/png";
                            tmp_file_format = Bitmap.CompressFormat.PNG;
                        }
                        if (u.lastIndexOf(".heic")>0 || u.lastIndexOf(".heif")>0) {
                            int angle = ((pubapplication) getApplication()).readPictureDegree(tmp_str);
                            if (angle > 0) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                        && tmp_str.indexOf(getPackageName()) <= 0) {
                                    try {
                                        bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                                    } catch (Exception e) {
                                    }

                                } else {
                                    bitmap = BitmapFactory.decodeFile(tmp_str, options);
                                }
                                if (bitmap != null) {
                                    Bitmap bitmapdq = ((pubapplication) getApplication()).rotaingImageView(angle, bitmap);
                                    tmp_str = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + MD5.lowMD5(tmp_str) + ".png";
                                    tmppic_list.add(tmp_str);

                                    ((pubapplication) getApplication()).Bitmaptofile_png(bitmapdq, tmp_str, 100);
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        bitmap.recycle();
                                        System.gc();
                                    }

                                    if (bitmapdq != null && !bitmapdq.isRecycled()) {
                                        bitmapdq.recycle();
                                        System.gc();
                                    }
                                }
                            }
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                && tmp_str.indexOf(getPackageName()) <= 0) {
                            try {
                                BitmapFactory.decodeFileDescriptor(fd, null, options).compress(tmp_file_format, tmp_quality, baos);
                            } catch (Exception e) {
                            }

                        } else {
                            BitmapFactory.decodeFile(tmp_str, options).compress(tmp_file_format, tmp_quality, baos);
                        }
                        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                        WebResourceResponse mWebResourceResponse = new WebResourceResponse(tmp_file_type, "UTF-8", bais);
                        return mWebResourceResponse;
                    } catch (Exception e) {
                    }
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                String data = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style><script languate=\"javascript\">function autoRefresh(){" +
                        "}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>";
                view.loadDataWithBaseURL("file:///android_asset/", data, "text/html; charset=UTF-8", null, null);
                closeloadshowpar(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                c_tmp_is_loadfinish = false;
                closeloadshowpar(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                closeloadshowpar(false);
                c_tmp_is_loadfinish = true;
                if (((pubapplication) getApplication()).c_cur_tphz_url.length() > 0 && c_afferent_xl.equalsIgnoreCase("870")) {
                    if (((pubapplication) getApplication()).c_cur_tphz_w > 0 && ((pubapplication) getApplication()).c_cur_tphz_h > 0) {
                        c_afferent_piclist = "[{\"url\":\"" + ((pubapplication) getApplication()).c_cur_tphz_url + "\",\"text\":\"\""
                                + ",\"w\":" + ((pubapplication) getApplication()).c_cur_tphz_w
                                + ",\"h\":" + ((pubapplication) getApplication()).c_cur_tphz_h + "}]";
                    } else {
                        c_afferent_piclist = "[{\"url\":\"" + ((pubapplication) getApplication()).c_cur_tphz_url + "\",\"text\":\"\"}]";
                    }
                }
                setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                mWebmainView.loadUrl("javascript:changeShowType(1);");
                super.onPageFinished(view, url);
            }

        });

        mWebmainView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HBPTView.this);
                builder.setTitle(R.string.hint_title);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(R.string.hint_title);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setNeutralButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                result.cancel();
                            }
                        });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        });
                builder.create().show();
                return true;
            }

        });

        mGridview_ptmb = (GridView) findViewById(R.id.gview_hbptview_ptmb);
        mGridview_ptmb.scrollTo(0, 0);
        mGridview_ptmb.setSelection(0);
        mGridview_pznr = (GridView) findViewById(R.id.gview_hbptview_pznr);
        mGridview_pznr.scrollTo(0, 0);
        mGridview_pznr.setSelection(0);
        mGridview_ptys = (GridView) findViewById(R.id.gview_hbptview_ptys);
        mGridview_ptys.scrollTo(0, 0);
        mGridview_ptys.setSelection(0);
        getbgList();
        setbgGridView(c_pub_dm.density);
        mWebmainView.getSettings().setLoadWithOverviewMode(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.getSettings().setSupportMultipleWindows(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.addJavascriptInterface(new JsPTInterface(HBPTView.this), "app_read_ptdata");

        mWebmainView.getSettings().setJavaScriptEnabled(true);
        mWebmainView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebmainView.getSettings().setAllowFileAccess(true);
        mWebmainView.getSettings().setBuiltInZoomControls(false);
        mWebmainView.getSettings().setDomStorageEnabled(true);
        mWebmainView.getSettings().setGeolocationEnabled(true);


        mWebmainView.setScrollBarStyle(0);
        mWebmainView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebmainView.setHorizontalScrollBarEnabled(false);
        mWebmainView.setVerticalScrollBarEnabled(true);
        mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        String userAgent=mWebmainView.getSettings().getUserAgentString();
        if (userAgent.length() == 0) {
            userAgent = ((pubapplication) getApplication()).c_moren_webuseragent;
        }
        userAgent = userAgent + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a"
                + getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(userAgent);
        if (c_afferent_lochbid.length() > 0) {
            txt_hbptview_title.setText(getResources().getString(R.string.nav_hbpt));
            btn_hbptview_mbsel.setText(getResources().getString(R.string.nav_my));
        } else {
            txt_hbptview_title.setText(getResources().getString(R.string.nav_hbpt));
        }
        ray_set.setVisibility(View.GONE);
        btn_hbptview_yssel.setVisibility(View.VISIBLE);
        btn_hbptview_hbedit.setVisibility(View.VISIBLE);
        txt_hbptview_hint.setText("");
        if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_buser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_duser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_euser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_fuser))
                || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_guser))) {
            txt_hbptview_hint.setText("长按测试50条");
        }
        if (c_afferent_lochbid.length() > 0) {
            if (!readlochbinfo(c_afferent_lochbid, c_afferent_linkid)) {
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
                finish();
            }
            load_Thread(4, 0, "", "", "", "", "1");
        } else {
            if (c_afferent_fs == 14) {
                if (!b_isload_hbmb) {
                    b_isload_hbmb = true;
                    load_Thread(1, 0, c_afferent_sort, c_afferent_xl, c_afferent_tag, "", "1");
                }
            }
        }
        new LoadAsyncUI().execute();
    }

    private void giflistoninit(String c_url) {
        if (show_hbptview_dhwv == null) {
            show_hbptview_dhwv = (WebView) findViewById(R.id.show_hbptview_dhwv);
            show_hbptview_dhwv.getSettings().setLoadWithOverviewMode(true);
            show_hbptview_dhwv.getSettings().setUseWideViewPort(true);
            //open muti windows
            show_hbptview_dhwv.getSettings().setSupportMultipleWindows(true);
            //open wide view
            show_hbptview_dhwv.getSettings().setUseWideViewPort(true);
            //expose data interface to js
            show_hbptview_dhwv.addJavascriptInterface(new JsDHInterface(HBPTView.this), "app_read_dhdata");
            //open js
            show_hbptview_dhwv.getSettings().setJavaScriptEnabled(true);
            //set file access
            show_hbptview_dhwv.getSettings().setAllowFileAccess(true);
            //disable zoom controls
            show_hbptview_dhwv.getSettings().setBuiltInZoomControls(false);
            show_hbptview_dhwv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            show_hbptview_dhwv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            //set useragent
            String c_webseting = show_hbptview_dhwv.getSettings().getUserAgentString();
            if (c_webseting.length() == 0) {
                c_webseting = ((pubapplication) getApplication()).c_moren_webuseragent;
            }
            c_webseting = c_webseting + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
            show_hbptview_dhwv.getSettings().setUserAgentString(c_webseting);
            //load urls
            show_hbptview_dhwv.loadUrl(((pubapplication) this.getApplication()).c_cur_tpjc_domain +
                    ((pubapplication) this.getApplication()).c_read_zppt_show + "gifmb." + c_url + "?c_cc=2&c_no=1&c_uid=" +
                    ((pubapplication) this.getApplication()).c_pub_cur_user + "&c_menu=1&c_app=a" +
                    getResources().getString(R.string.name_lm));
        }
    }

    private void readwebcodedata(final String tmp_url) {
        pubfunc.getOkHttpcallback(tmp_url, "utf-8", 6, new pubfunc.OkHttpUrlCallback() {
            @Override
            public String onFailure(IOException e) {
                Message tmp_msg;
                Bundle b_msg;
                tmp_msg = new Message();
                tmp_msg.what = 40;
                b_msg = new Bundle();
                b_msg.putString("msg_a", e.getMessage());
                b_msg.putString("msg_b", "");
                b_msg.putString("msg_u", tmp_url);
                tmp_msg.setData(b_msg);
                load_handler.sendMessage(tmp_msg);
                return null;
            }

            @Override
            public String onResponse(String response) {
                Message tmp_msg;
                Bundle b_msg;
                tmp_msg = new Message();
                tmp_msg.what = 40;
                b_msg = new Bundle();
                b_msg.putString("msg_a", "");
                b_msg.putString("msg_b", response);
                b_msg.putString("msg_u", "");
                tmp_msg.setData(b_msg);
                load_handler.sendMessage(tmp_msg);
                return null;
            }
        });
    }     
	//-----------动态添加变量
	Button btn_hbptview_txtmb_css;
	GridView colorgridView=null;
	ColorGridAdapter colorGridAdapter;
	/**
	 * -999 and -1 mark z-index and rotation as not yet set. The rotate handler treats any negative
	 * value as 0 before adding 90.
	 */
	private int c_tmp_spset_img_zindex=-999,c_tmp_spset_img_rotate=-1;//前后移动、旋转角度
	private int c_tmp_spset_txt_zindex=-999;//前后移动（布局的z-index）
	
	//动态控件、变量
    /******************
     * 设置字体式样开始*
     ******************/    
	LinearLayout lay_hbptview_fontset;
	TextView txt_hbptview_font_size,txt_hbptview_txt_lineH,txt_hbptview_txt_jj;
	ImageView img_hbptview_font_left,img_hbptview_font_center,img_hbptview_font_right,img_hbptview_font_jc,img_hbptview_font_xt,img_hbptview_font_xhx,img_hbptview_font_zg;
	SeekBar sbar_hbptview_font_size,sbar_hbptview_txt_lineH,sbar_hbptview_txt_jj;
	
	//图片处理控件
	TextView txt_hbptview_img_opacity,txt_hbptview_img_radius;
	SeekBar sbar_hbptview_img_opacity;
    /**
     * Read by the cancel and background handlers: only when this is true do they decide which
     * panel to restore after the edit box closes.
     */
    private boolean c_tmp_edit_flag=false;//是否编辑文字后标记
    /**
     * True when the edit box was opened to add new text. Closing it then returns to the main edit
     * bar instead of the text style panel, and the flag is cleared either way.
     */
    private boolean c_tmp_cur_isaddtxt=false;
    /**
     * Guards the font tab so load_Thread(6,...) runs only while this is false and the font list is
     * not yet fetched.
     */
    private boolean c_tmp_isfont_flag=false;//是否取过字体了
    //------------初始化CSS文字样式
	private void readtxtstyle(){
		rlay_hbptview_txtset=(RelativeLayout) findViewById(R.id.rlay_hbptview_txtset);
		rlay_hbptview_txtset.setVisibility(View.GONE);
		// The empty listener keeps taps on the panel background from reaching views beneath it.
		rlay_hbptview_txtset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
			}
		});
		
		rlay_hbptview_imgset=(RelativeLayout) findViewById(R.id.rlay_hbptview_imgset);
		rlay_hbptview_imgset.setVisibility(View.GONE);
		rlay_hbptview_imgset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
			}
		});
		
		lay_hbptview_fontset=(LinearLayout) findViewById(R.id.lay_hbptview_fontset);
		flay_hbptview_edit=(FrameLayout) findViewById(R.id.flay_hbptview_edit);
		flay_hbptview_edit.setVisibility(View.GONE);
		btn_hbptview_txtmb_css=(Button)findViewById(R.id.btn_hbptview_txtmb_css);
    	final Button btn_hbptview_txtmb_ys=(Button)findViewById(R.id.btn_hbptview_txtmb_ys);
    	final Button btn_hbptview_txtmb_zt=(Button)findViewById(R.id.btn_hbptview_txtmb_zt);
    	final pubapplication m_pubapp=(pubapplication)getApplication();
    	// When c_cur_show_qjzt is "0" the font tab is hidden, so the font list is never loaded
    	// from this screen.
    	if(m_pubapp.c_cur_show_qjzt.equalsIgnoreCase("0")){
    		btn_hbptview_txtmb_zt.setVisibility(View.GONE);
    	}

    	final LinearLayout lay_hbptview_edit_css=(LinearLayout) findViewById(R.id.lay_hbptview_edit_css);
    	final LinearLayout lay_hbptview_edit_ys=(LinearLayout) findViewById(R.id.lay_hbptview_edit_ys);
    	final LinearLayout lay_hbptview_edit_zt=(LinearLayout) findViewById(R.id.lay_hbptview_edit_zt);
    	btn_hbptview_txtmb_css.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				lay_hbptview_edit_css.setVisibility(View.VISIBLE);
				lay_hbptview_edit_ys.setVisibility(View.GONE);
				lay_hbptview_edit_zt.setVisibility(View.GONE);
				btn_hbptview_txtmb_css.setBackgroundResource(R.drawable.switch_line_effect);
				btn_hbptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);	
			}		
    	});
    	btn_hbptview_txtmb_ys.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The colour grid and its adapter are created on the first visit to the colour tab
				// only, and later visits reuse them. colors must be filled before that first tap.
				if(colorgridView==null){
					colorgridView=(GridView)findViewById(R.id.gview_hbptview_color);
					colorGridAdapter = new ColorGridAdapter(HBPTView.this, colors);
					colorgridView.setAdapter(colorGridAdapter);
				}
				
				lay_hbptview_edit_css.setVisibility(View.GONE);
				lay_hbptview_edit_ys.setVisibility(View.VISIBLE);
				lay_hbptview_edit_zt.setVisibility(View.GONE);
				btn_hbptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line_effect);
				btn_hbptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);	
			}		
    	});   
    	btn_hbptview_txtmb_zt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!c_tmp_isfont_flag){
					load_Thread(6,0,"","","","","");
				}
				
				lay_hbptview_edit_css.setVisibility(View.GONE);
				lay_hbptview_edit_ys.setVisibility(View.GONE);
				lay_hbptview_edit_zt.setVisibility(View.VISIBLE);
				btn_hbptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line_effect);
			}
    	});     	
    	
    	img_hbptview_font_jc=(ImageView) findViewById(R.id.img_hbptview_font_jc);
    	img_hbptview_font_jc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each style icon toggles between its CSS keyword and "" (unset), swaps its icon
				// to match, and then re-renders the item.
				if(c_tmp_spset_txt_jc.equalsIgnoreCase("bold")){
					c_tmp_spset_txt_jc="";
					img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc);
				}else{
					c_tmp_spset_txt_jc="bold";
					img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc_f);
				}
		    	readdttxtshow();
			}
		});
    	
    	img_hbptview_font_xt=(ImageView) findViewById(R.id.img_hbptview_font_xt);
    	img_hbptview_font_xt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(c_tmp_spset_txt_xt.equalsIgnoreCase("oblique")){
					c_tmp_spset_txt_xt="";
					img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx);
				}else{
					c_tmp_spset_txt_xt="oblique";
					img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx_f);
				}
		    	readdttxtshow();
			}
		});
    	
    	img_hbptview_font_xhx=(ImageView) findViewById(R.id.img_hbptview_font_xhx);
    	img_hbptview_font_xhx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Underline and line-through are exclusive: turning one on clears the other, so at
				// most one text decoration is set.
				if(c_tmp_spset_txt_xhx.equalsIgnoreCase("underline")){
					c_tmp_spset_txt_xhx="";
					img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx);
				}else{
					c_tmp_spset_txt_xhx="underline";
					img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx_f);
					c_tmp_spset_txt_zg="";
					img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg);
				}
		    	readdttxtshow();
			}
		});
    	
    	img_hbptview_font_zg=(ImageView) findViewById(R.id.img_hbptview_font_zg);
    	img_hbptview_font_zg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(c_tmp_spset_txt_zg.equalsIgnoreCase("line-through")){
					c_tmp_spset_txt_zg="";
					img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg);
				}else{
					c_tmp_spset_txt_zg="line-through";
					img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg_f);
					c_tmp_spset_txt_xhx="";
					img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx);
				}
		    	readdttxtshow();
			}
		});
    	
    	img_hbptview_font_left=(ImageView) findViewById(R.id.img_hbptview_font_left);
    	img_hbptview_font_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    	// Alignment codes: 1 = left, 2 = center, 3 = right. 0 means none has been chosen
		    	// yet.
		    	c_tmp_spset_font_wz=1;
		    	img_hbptview_font_left.setImageResource(R.drawable.font_jd_l_f);
		    	img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
		    	img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
		    	readdttxtshow();
			}
		});
    	
    	img_hbptview_font_center=(ImageView) findViewById(R.id.img_hbptview_font_center);
    	img_hbptview_font_center.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_font_wz=2;
		    	img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
		    	img_hbptview_font_center.setImageResource(R.drawable.font_jd_c_f);
		    	img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
		    	readdttxtshow();
			}
		});
    	
    	img_hbptview_font_right=(ImageView) findViewById(R.id.img_hbptview_font_right);
    	img_hbptview_font_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_font_wz=3;
		    	img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
		    	img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
		    	img_hbptview_font_right.setImageResource(R.drawable.font_jd_r_f);
		    	readdttxtshow();
			}
		});
    	
    	sbar_hbptview_font_size=(SeekBar) findViewById(R.id.sbar_hbptview_font_size);
    	sbar_hbptview_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromTouch) {
		    	if(c_tmp_is_progress){
		    		// The bar range starts at 8px. For example, progress 0 gives "8" and progress
		    		// 16 gives "24".
		    		c_tmp_spset_font_size=String.valueOf((seekBar.getProgress()+8));
					txt_hbptview_font_size.setText(c_tmp_spset_font_size+"px");	
					readdttxtshow();
		    	}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
    	});    	
    	txt_hbptview_font_size=(TextView) findViewById(R.id.txt_hbptview_font_size);
    	
    	sbar_hbptview_txt_lineH=(SeekBar) findViewById(R.id.sbar_hbptview_txt_lineH);
    	sbar_hbptview_txt_lineH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromTouch) { 
		    	if(c_tmp_is_progress){
					// Line height uses the same +8 offset as font size, so progress 4 gives "12".
					c_tmp_spset_txt_lineH=String.valueOf((seekBar.getProgress()+8));
					txt_hbptview_txt_lineH.setText(c_tmp_spset_txt_lineH+"px");	
					readdttxtshow();
		    	}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
    	});    	
    	txt_hbptview_txt_lineH=(TextView) findViewById(R.id.txt_hbptview_txt_lineH);
    	
    	sbar_hbptview_txt_jj=(SeekBar) findViewById(R.id.sbar_hbptview_txt_jj);
    	sbar_hbptview_txt_jj.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromTouch) { 
				if(c_tmp_is_progress){
					// Letter spacing has no offset: progress is used as the pixel value directly.
					c_tmp_spset_txt_jj=String.valueOf(seekBar.getProgress());
					txt_hbptview_txt_jj.setText(c_tmp_spset_txt_jj+"px");	
					readdttxtshow();
				}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
    	});    	

    	txt_hbptview_txt_jj=(TextView) findViewById(R.id.txt_hbptview_txt_jj);
    	TextView txt_hbptview_font_edit=(TextView)findViewById(R.id.txt_hbptview_font_edit);
    	txt_hbptview_font_edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_pubapp.showpubToast("提示：点击小红笔即可编辑内容。");
			}
		});

    	final LinearLayout lay_hbptview_txt_sy=(LinearLayout)findViewById(R.id.lay_hbptview_txt_sy);
    	lay_hbptview_txt_sy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Z-index is shared by every text item. Starting from -999, the first raise gives
				// -998. Unlike the seek bars, this change calls readdttxtcss() instead of
				// readdttxtshow().
				c_tmp_spset_txt_zindex=c_tmp_spset_txt_zindex+1;
				readdttxtcss();
			}
		});

    	final LinearLayout lay_hbptview_txt_xy=(LinearLayout)findViewById(R.id.lay_hbptview_txt_xy);
    	lay_hbptview_txt_xy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_txt_zindex=c_tmp_spset_txt_zindex-1;
				readdttxtcss();
			}
		});
    	
    	TextView txt_hbptview_font_exit=(TextView) findViewById(R.id.txt_hbptview_font_exit);
    	txt_hbptview_font_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The script call clears the selection highlight in the page before the native
				// panels switch back to the main edit bar.
				mWebmainView.loadUrl("javascript:hideClass();");//最后隐藏当前选定项
				rlay_hbptview_txtset.setVisibility(View.GONE);
	    		lay_hbptview_hbedit.setVisibility(View.VISIBLE);
	    		flay_hbptview_edit.setVisibility(View.GONE);
			}
		});
    	
    	/******************
    	 * 编辑框*
    	 ******************/
    	final TextView txt_hbptview_editbg=(TextView) findViewById(R.id.txt_hbptview_editbg);
    	// Tapping outside the edit box does the same as cancel: it closes the box, restores the
    	// panel and hides the keyboard.
    	txt_hbptview_editbg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    flay_hbptview_edit.setVisibility(View.GONE);
			    if(c_tmp_edit_flag){
			    	if(c_tmp_cur_isaddtxt){
			    		lay_hbptview_hbedit.setVisibility(View.VISIBLE);
			    		rlay_hbptview_txtset.setVisibility(View.GONE);
					    lay_hbptview_fontset.setVisibility(View.GONE);
					    rlay_hbptview_imgset.setVisibility(View.GONE);
			    	}else{
			    		lay_hbptview_hbedit.setVisibility(View.GONE);
			    		rlay_hbptview_txtset.setVisibility(View.VISIBLE);
					    lay_hbptview_fontset.setVisibility(View.VISIBLE);
					    rlay_hbptview_imgset.setVisibility(View.GONE);
			    	}
			    	c_tmp_cur_isaddtxt=false;
				}
				if(tmp_cur_imm.isActive()){
	    			tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);  
	    		}
			}
		});
    	Button btn_hbptview_quxiao=(Button) findViewById(R.id.btn_hbptview_quxiao);
    	btn_hbptview_quxiao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    flay_hbptview_edit.setVisibility(View.GONE);
			    if(c_tmp_edit_flag){
			    	if(c_tmp_cur_isaddtxt){
			    		lay_hbptview_hbedit.setVisibility(View.VISIBLE);
			    		rlay_hbptview_txtset.setVisibility(View.GONE);
					    lay_hbptview_fontset.setVisibility(View.GONE);
					    rlay_hbptview_imgset.setVisibility(View.GONE);
			    	}else{
			    		lay_hbptview_hbedit.setVisibility(View.GONE);
			    		rlay_hbptview_txtset.setVisibility(View.VISIBLE);
					    lay_hbptview_fontset.setVisibility(View.VISIBLE);
					    rlay_hbptview_imgset.setVisibility(View.GONE);
			    	}
			    	c_tmp_cur_isaddtxt=false;
				}
				if(tmp_cur_imm.isActive()){
	    			tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);  
	    		}
			}
		});
    	
    	txt_hbptview_edit=(EditText) findViewById(R.id.txt_hbptview_edit);
    	Button btn_hbptview_queren=(Button) findViewById(R.id.btn_hbptview_queren);
    	btn_hbptview_queren.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A confirm only goes through when an item is selected. Otherwise an error dialog
				// is shown.
				if(cur_hl_itemid.length()>0){
					// Empty input is replaced by a single space before being sent, so the item's
					// text is never sent as an empty string.
					if(txt_hbptview_edit.getText().toString().length()==0){
						txt_hbptview_edit.setText(" ");
					}
					chkwebtext(v,txt_hbptview_edit.getText().toString(),0);
				}else{
					m_pubapp.showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_cscwreturn));
				}
			}
		});
    	
    	TextView txt_hbptview_img_exit=(TextView) findViewById(R.id.txt_hbptview_img_exit);
    	txt_hbptview_img_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				mWebmainView.loadUrl("javascript:hideClass();");//最后隐藏当前选定项
				rlay_hbptview_imgset.setVisibility(View.GONE);
	    		lay_hbptview_hbedit.setVisibility(View.VISIBLE);
	    		flay_hbptview_edit.setVisibility(View.GONE);
			}
		});
    	
    	//----图片
    	sbar_hbptview_img_opacity=(SeekBar) findViewById(R.id.sbar_hbptview_img_opacity);
    	sbar_hbptview_img_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromTouch) { 
				if(c_tmp_is_progress){
					// Opacity is stored as the raw progress value. The "px" suffix applies only to
					// the label text.
					c_tmp_spset_txt_opacity=String.valueOf(seekBar.getProgress());
					txt_hbptview_img_opacity.setText(c_tmp_spset_txt_opacity+"px");	
					readdtimgshow();
				}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
    	});    	

    	txt_hbptview_img_opacity=(TextView) findViewById(R.id.txt_hbptview_img_opacity);
    	
    	sbar_hbptview_img_radius=(SeekBar) findViewById(R.id.sbar_hbptview_img_radius);
    	sbar_hbptview_img_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromTouch) { 
				if(c_tmp_is_progress){
					c_tmp_spset_txt_radius=String.valueOf(seekBar.getProgress());
					txt_hbptview_img_radius.setText(c_tmp_spset_txt_radius+"px");	
					readdtimgshow();
				}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
    	});    	

    	txt_hbptview_img_radius=(TextView) findViewById(R.id.txt_hbptview_img_radius);

    	final LinearLayout lay_hbptview_img_sy=(LinearLayout)findViewById(R.id.lay_hbptview_img_sy);
    	lay_hbptview_img_sy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_img_zindex=c_tmp_spset_img_zindex+1;
				readdtimgshow();
			}
		});

    	final LinearLayout lay_hbptview_img_xy=(LinearLayout)findViewById(R.id.lay_hbptview_img_xy);
    	lay_hbptview_img_xy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_img_zindex=c_tmp_spset_img_zindex-1;
				readdtimgshow();
			}
		});
    	
    	final LinearLayout lay_hbptview_img_xz=(LinearLayout)findViewById(R.id.lay_hbptview_img_xz);
    	lay_hbptview_img_xz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A value below 0 (unset) or at least 360 restarts at 0, then 90 is added. The
				// angle therefore cycles 90, 180, 270, 360, then back to 90, and is never 0 after
				// a tap.
				if(c_tmp_spset_img_rotate<0){
					c_tmp_spset_img_rotate=0;
				}else if(c_tmp_spset_img_rotate>=360){
					c_tmp_spset_img_rotate=0;
				}
				c_tmp_spset_img_rotate=c_tmp_spset_img_rotate+90;//每次旋转90度
				readdtimgshow();
			}
		});
	}
    GridView fontgridView = null;
    FontGridAdapter fontGridAdapter;


    //本类变量
    private String   cur_hl_txt_fontly = "";
    private String  cur_hl_txt_zg = "", cur_hl_txt_zdhh = "";

    /**
     * 加载文本文字设置参数
     * @param nopubshow 1打开设置 其它打开输入框
     * @param loadtxt 0时载入文本内容
     */
    private void edittxtinit(int nopubshow, int loadtxt){
        // Clears every value parsed from the previous element, so nothing carries over when the
        // new markup lacks a property. cur_hl_txt and cur_hl_zindex are inputs and are not
        // cleared.
        cur_hl_txt_color="";cur_hl_txt_oldcolor="";cur_hl_txt_bgcolor="";cur_hl_txt_size="";cur_hl_txt_align="";
        cur_hl_txt_fonts="";cur_hl_txt_selfonts="";cur_hl_txt_oldfonts="";cur_hl_txt_fontkey="";cur_hl_txt_fontly="";
        cur_hl_txt_lineH="";cur_hl_txt_jj="";cur_hl_txt_jc="";cur_hl_txt_xhx="";cur_hl_txt_xt="";cur_hl_txt_zg="";
        cur_hl_txt_zdhh="";
        c_tmp_spset_txt_jc="";c_tmp_spset_txt_xhx="";c_tmp_spset_txt_xt="";c_tmp_spset_txt_zg="";
        c_tmp_spset_txt_zindex=-999;
        // The adapters exist only once their grid has been built, so the reset is skipped before
        // that.
        if (colorgridView!=null) colorGridAdapter.setPosition(0);
        if (fontgridView!=null) fontGridAdapter.setPosition(0);
        txt_hbptview_font_size.setText(R.string.nav_default);sbar_hbptview_font_size.setProgress(0);
        txt_hbptview_txt_jj.setText(R.string.nav_default);sbar_hbptview_txt_jj.setProgress(0);
        txt_hbptview_txt_lineH.setText(R.string.nav_default);sbar_hbptview_txt_lineH.setProgress(0);
        // Runs before the markup is parsed, so everything below works on the freshly reset state.
        btn_hbptview_txtmb_css.performClick();
        // Style values are read only when the markup has a closing span or div tag. Each property
        // is found by plain substring search, not by parsing. Every check uses ">0", so a match at
        // offset 0 is ignored; well-formed markup starts with "<", so no real match sits there.
        if (cur_hl_txt.toLowerCase().indexOf("</span>")>0 || cur_hl_txt.toLowerCase().indexOf("</div>")>0) {
            if (cur_hl_txt.indexOf("color:")>0){
                if (cur_hl_txt.indexOf("-color:")>0){
                    // "-color:" contains "color:", so the first "color:" may be the tail of
                    // "background-color:". If a plain "color:" comes before the first "-color:",
                    // it is used directly. Otherwise the search skips past the first "-color:" and
                    // takes the next "color:".
                    if (cur_hl_txt.indexOf("-color:")> cur_hl_txt.indexOf("color:"))
                        cur_hl_txt_color=cur_hl_txt.substring(cur_hl_txt.indexOf("color:")+6);
                    else {
                        cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt.indexOf("-color:")+7);
                        cur_hl_txt_color = cur_hl_txt_color.substring(cur_hl_txt_color.indexOf("color:")+6);
                    }
                } else cur_hl_txt_color=cur_hl_txt.substring(cur_hl_txt.indexOf("color:")+6);
                // A value runs up to the end of its opening tag (">"). It is then cut at the first
                // ";", double quote or single quote, in that order. With no ">" after the key, the
                // value is dropped to "".
                if (cur_hl_txt_color.indexOf(">")>=0) {
                    cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf(">"));
                    if (cur_hl_txt_color.indexOf(";")>=0) cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf(";"));
                    else if (cur_hl_txt_color.indexOf("\"")>=0) cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf("\""));
                    else if (cur_hl_txt_color.indexOf("'")>=0) cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf("'"));
                } else cur_hl_txt_color="";
                // Keeps the colour as parsed, so a later change can be compared with what the
                // markup had.
                cur_hl_txt_oldcolor=cur_hl_txt_color;
            }
            if (cur_hl_txt.indexOf("background-color:")>0){
                cur_hl_txt_bgcolor=cur_hl_txt.substring(cur_hl_txt.indexOf("background-color:")+17);
                if (cur_hl_txt_bgcolor.indexOf(">")>=0) {
                    cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf(">"));
                    if (cur_hl_txt_bgcolor.indexOf(";")>=0) cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf(";"));
                    else if (cur_hl_txt_bgcolor.indexOf("\"")>=0) cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf("\""));
                    else if (cur_hl_txt_bgcolor.indexOf("'")>=0) cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor.indexOf("'"));
                } else cur_hl_txt_bgcolor="";
            }
            if (cur_hl_txt.indexOf("font-size:")>0) {
                cur_hl_txt_size = cur_hl_txt.substring(cur_hl_txt.indexOf("font-size:") + 10);
                if (cur_hl_txt_size.indexOf(">")>=0) {
                    cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf(">"));
                    if (cur_hl_txt_size.indexOf(";")>=0) cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf(";"));
                    else if (cur_hl_txt_size.indexOf("\"")>=0) cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf("\""));
                    else if (cur_hl_txt_size.indexOf("'")>=0) cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf("'"));
                } else cur_hl_txt_size = "";
            }
            if (cur_hl_txt.indexOf("font-family:")>0){
                cur_hl_txt_fonts=cur_hl_txt.substring(cur_hl_txt.indexOf("font-family:")+12);
                // Unlike the other properties, this uses ">0". A delimiter right at the start of
                // the value is not treated as an end, so "font-family:;" keeps its ";" cut only if
                // a later one exists.
                if (cur_hl_txt_fonts.indexOf(">")>0) {
                    cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf(">"));
                    if (cur_hl_txt_fonts.indexOf(";")>0) cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf(";"));
                    else if (cur_hl_txt_fonts.indexOf("\"")>0) cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf("\""));
                    else if (cur_hl_txt_fonts.indexOf("'")>0) cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf("'"));
                } else cur_hl_txt_fonts="";
                if (cur_hl_txt_fonts.length()>0) {
                    String tmp_fpath="";
                    // The font file is looked for under the temp path as "<font>.ftep". A download
                    // starts only when that file is missing.
                    tmp_fpath=cur_hl_txt_fonts+".ftep";
                    if (!new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH+tmp_fpath).exists())
                        ((pubapplication) getApplication()).ttf_downFile(((pubapplication) getApplication()).c_cur_fonts_path+ cur_hl_txt_selfonts +".ttf",tmp_fpath,3,0);
                }
                cur_hl_txt_oldfonts=cur_hl_txt_fonts;
            }
            if (cur_hl_txt.indexOf("text-align:")>0) {
                cur_hl_txt_align=cur_hl_txt.substring(cur_hl_txt.indexOf("text-align:")+11);
                if (cur_hl_txt_align.indexOf(">")>=0) {
                    cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf(">"));
                    if (cur_hl_txt_align.indexOf(";")>=0) cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf(";"));
                    else if (cur_hl_txt_align.indexOf("\"")>=0) cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf("\""));
                    else if (cur_hl_txt_align.indexOf("'")>=0) cur_hl_txt_align= cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf("'"));
                } else cur_hl_txt_align="";
            }
            if (cur_hl_txt.indexOf("line-height:")>0){
                cur_hl_txt_lineH=cur_hl_txt.substring(cur_hl_txt.indexOf("line-height:")+12);
                if (cur_hl_txt_lineH.indexOf(">")>=0) {
                    cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf(">"));
                    if (cur_hl_txt_lineH.indexOf(";")>=0) cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf(";"));
                    else if (cur_hl_txt_lineH.indexOf("\"")>=0) cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf("\""));
                    else if (cur_hl_txt_lineH.indexOf("'")>=0) cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf("'"));
                } else cur_hl_txt_lineH="";
            }
            if (cur_hl_txt.indexOf("letter-spacing:")>0){
                cur_hl_txt_jj=cur_hl_txt.substring(cur_hl_txt.indexOf("letter-spacing:")+15);
                if (cur_hl_txt_jj.indexOf(">")>=0) {
                    cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf(">"));
                    if (cur_hl_txt_jj.indexOf(";")>=0) cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf(";"));
                    else if (cur_hl_txt_jj.indexOf("\"")>=0) cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf("\""));
                    else if (cur_hl_txt_jj.indexOf("'")>=0) cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj.indexOf("'"));
                } else cur_hl_txt_jj="";
            }
            if (cur_hl_txt.indexOf("font-weight:")>0){
                cur_hl_txt_jc=cur_hl_txt.substring(cur_hl_txt.indexOf("font-weight:")+12);
                if (cur_hl_txt_jc.indexOf(">")>=0) {
                    cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf(">"));
                    if (cur_hl_txt_jc.indexOf(";")>=0) cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf(";"));
                    else if (cur_hl_txt_jc.indexOf("\"")>=0) cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf("\""));
                    else if (cur_hl_txt_jc.indexOf("'")>=0) cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc.indexOf("'"));
                    // Any non-empty font-weight value, such as "700" or "bold", collapses to
                    // "bold". The toggle is on/off only.
                    if (cur_hl_txt_jc.length()>0) cur_hl_txt_jc ="bold";
                } else cur_hl_txt_jc ="";
            }
            if (cur_hl_txt.indexOf("underline")>0) {
                // The search looks back from the first "underline" to the nearest preceding
                // "text-decoration:". The keyword counts only if no tag boundary lies between
                // them, that is, if the gap lacks either "<" or ">". This stops an "underline" in
                // another tag or in the text from being credited to a declaration in an earlier
                // tag.
                cur_hl_txt_xhx = cur_hl_txt.substring(0, cur_hl_txt.indexOf("underline"));
                if (cur_hl_txt_xhx.lastIndexOf("text-decoration:") > 0) {
                    cur_hl_txt_xhx = cur_hl_txt_xhx.substring(cur_hl_txt_xhx.lastIndexOf("text-decoration:") + 16);
                    if (cur_hl_txt_xhx.indexOf(">")<0 || cur_hl_txt_xhx.indexOf("<")<0)
                        cur_hl_txt_xhx = "underline";
                    else cur_hl_txt_xhx = "";
                } else cur_hl_txt_xhx = "";
            }
            if (cur_hl_txt.indexOf("line-through")>0) {
                // Same look-back rule as underline, for "line-through".
                cur_hl_txt_zg = cur_hl_txt.substring(0, cur_hl_txt.indexOf("line-through"));
                if (cur_hl_txt_zg.lastIndexOf("text-decoration:") > 0) {
                    cur_hl_txt_zg = cur_hl_txt_zg.substring(cur_hl_txt_zg.lastIndexOf("text-decoration:") + 16);
                    if (cur_hl_txt_zg.indexOf(">")<0 || cur_hl_txt_zg.indexOf("<")<0)
                        cur_hl_txt_zg="line-through";
                    else cur_hl_txt_zg = "";
                } else cur_hl_txt_zg = "";
            }
            if (cur_hl_txt.indexOf("oblique")>0) {
                // Same look-back rule, for "oblique" against "font-style:". An "italic" value is
                // not recognised here.
                cur_hl_txt_xt = cur_hl_txt.substring(0, cur_hl_txt.indexOf("oblique"));
                if (cur_hl_txt_xt.lastIndexOf("font-style:") > 0) {
                    cur_hl_txt_xt = cur_hl_txt_xt.substring(cur_hl_txt_xt.lastIndexOf("font-style:") + 11);
                    if (cur_hl_txt_xt.indexOf(">")<0 || cur_hl_txt_xt.indexOf("<")<0)
                        cur_hl_txt_xt = "oblique";
                    else cur_hl_txt_xt = "";
                } else cur_hl_txt_xt = "";
            }
            // Any word-wrap declaration, whatever its value, is recorded as "break-word".
            if (cur_hl_txt.indexOf("word-wrap:")>0) cur_hl_txt_zdhh="break-word";
        }
        // Sliders are zeroed again only while the font panel is hidden. When it is shown, the
        // progress set above stays until the parsed values below overwrite it.
        if (lay_hbptview_fontset.getVisibility()== View.GONE){
            sbar_hbptview_font_size.setProgress(0);
            sbar_hbptview_txt_lineH.setProgress(0);
            sbar_hbptview_txt_jj.setProgress(0);
        }
        txt_hbptview_font_size.setText(getResources().getString(R.string.nav_default));
        txt_hbptview_txt_lineH.setText(getResources().getString(R.string.nav_default));
        txt_hbptview_txt_jj.setText(getResources().getString(R.string.nav_default));
        img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc);
        img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx);
        img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx);
        img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg);
        // Trimmed, because the align and size checks below rely on substring positions ("px" must
        // sit after offset 0).
        cur_hl_txt_align=cur_hl_txt_align.trim();
        cur_hl_txt_size=cur_hl_txt_size.trim();
        // Checked in the order left, center, right. The first keyword found wins, and no match
        // leaves c_tmp_spset_font_wz unchanged rather than 0.
        if (cur_hl_txt_align.indexOf("left")>=0){
            c_tmp_spset_font_wz =1;
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l_f);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
        } else if (cur_hl_txt_align.indexOf("center")>=0){
            c_tmp_spset_font_wz =2;
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c_f);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
        } else if (cur_hl_txt_align.indexOf("right")>=0){
            c_tmp_spset_font_wz =3;
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r_f);
        } else {
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
        }
        // Style toggles are set only when the keyword matched. They were cleared above, so a
        // missing style stays off.
        if (cur_hl_txt_jc.equalsIgnoreCase("bold")){
            c_tmp_spset_txt_jc = cur_hl_txt_jc;
            img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc_f);
        }
        if (cur_hl_txt_xhx.equalsIgnoreCase("underline")){
            c_tmp_spset_txt_xhx = cur_hl_txt_xhx;
            img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx_f);
        }
        if (cur_hl_txt_xt.equalsIgnoreCase("oblique")){
            c_tmp_spset_txt_xt = cur_hl_txt_xt;
            img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx_f);
        }
        if (cur_hl_txt_zg.equalsIgnoreCase("line-through")){
            c_tmp_spset_txt_zg = cur_hl_txt_zg;
            img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg_f);
        }
        if (cur_hl_txt_size.indexOf("px")>0) {
            c_tmp_spset_font_size = cur_hl_txt_size.replace("px", "");
            c_tmp_spset_font_size = c_tmp_spset_font_size.trim();
            // Slider progress is the pixel value minus 8. For example, "20px" gives progress 12. A
            // value that fails isNum leaves the slider as reset above, but the label still shows
            // the raw text plus "px". Only values with "px" after the first character are taken.
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_font_size)) sbar_hbptview_font_size.setProgress(Integer.valueOf(c_tmp_spset_font_size) - 8);
            txt_hbptview_font_size.setText(c_tmp_spset_font_size+ "px");
        }
        if (cur_hl_txt_lineH.indexOf("px")>0) {
            c_tmp_spset_txt_lineH = cur_hl_txt_lineH.replace("px", "");
            c_tmp_spset_txt_lineH = c_tmp_spset_txt_lineH.trim();
            // Same "minus 8" mapping as font size: "24px" gives progress 16.
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_txt_lineH)) sbar_hbptview_txt_lineH.setProgress(Integer.valueOf(c_tmp_spset_txt_lineH) - 8);
            txt_hbptview_txt_lineH.setText(c_tmp_spset_txt_lineH + "px");
        }
        if (cur_hl_txt_jj.indexOf("px")>0) {
            c_tmp_spset_txt_jj = cur_hl_txt_jj.replace("px", "");
            c_tmp_spset_txt_jj = c_tmp_spset_txt_jj.trim();
            // Same "minus 8" mapping: "10px" gives progress 2.
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_txt_jj)) sbar_hbptview_txt_jj.setProgress(Integer.valueOf(c_tmp_spset_txt_jj) - 8);
            txt_hbptview_txt_jj.setText(c_tmp_spset_txt_jj + "px");
        }
        // Integer.valueOf throws NumberFormatException if cur_hl_zindex is not an integer. An
        // empty string keeps the -999 "no z-index" value.
        if (cur_hl_zindex.length() > 0) c_tmp_spset_txt_zindex = Integer.valueOf(cur_hl_zindex);

        // loadtxt 0 replaces the editor content with the parsed markup. Any other value keeps what
        // the user has typed.
        if (loadtxt==0) {
            if (cur_hl_txt_align.length() > 0) {
                // The alignment key and its value are removed before the text goes into the
                // EditText. Every occurrence of the value word is replaced, including any in the
                // visible text; for example, "left" inside a sentence is removed as well.
                String cur_hl_text_mb = cur_hl_txt.replace("text-align:", "").replace(cur_hl_txt_align, "");
                // HTML collapses runs of spaces, so each double space becomes two &nbsp; to keep
                // the spacing after Html.fromHtml.
                cur_hl_text_mb = cur_hl_text_mb.replaceAll("  ", "&nbsp;&nbsp;");
                txt_hbptview_edit.setText(Html.fromHtml(cur_hl_text_mb, Html.FROM_HTML_MODE_LEGACY));//载入文本
            } else {
                String cur_hl_text_mb = cur_hl_txt.replaceAll("  ", "&nbsp;&nbsp;");
                txt_hbptview_edit.setText(Html.fromHtml(cur_hl_text_mb, Html.FROM_HTML_MODE_LEGACY));//载入文本
            }
        }
        // Mode 1 shows the settings panels and hides the text editor. Every other value shows the
        // editor, focuses it and toggles the soft keyboard.
        if (nopubshow == 1) {
            flay_hbptview_edit.setVisibility(View.GONE);
            rlay_hbptview_txtset.setVisibility(View.VISIBLE);
            lay_hbptview_fontset.setVisibility(View.VISIBLE);
            rlay_hbptview_imgset.setVisibility(View.GONE);
            lay_hbptview_hbedit.setVisibility(View.GONE);
        } else {
            rlay_hbptview_txtset.setVisibility(View.GONE);
            rlay_hbptview_imgset.setVisibility(View.GONE);
            lay_hbptview_hbedit.setVisibility(View.GONE);
            flay_hbptview_edit.setVisibility(View.VISIBLE);
            // Focusable flags must be set before requestFocus, or the request is ignored.
            txt_hbptview_edit.setFocusable(true);
            txt_hbptview_edit.setFocusableInTouchMode(true);
            txt_hbptview_edit.requestFocus();
            tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Set last, after all slider progress changes above are done, so the flag marks the end of
        // loading.
        c_tmp_is_progress =true;
    }

    ImageView img_frameimgeshow;
    Button btn_frameimge_tpfg;
    GridView mTPTXListView;
    TPTXAdapter mTPTXadapter;

    FrameLayout flay_hbptview_sylist = null;
    Button  btn_hbptview_tptx;
    private String c_tmp_sel_pic = "";
    private View 
            loadshowFrameEwmBGlayout = null;
    private String c_tmp_img_locstr = "http://androidimg_";//本地图片显示格式

    private void tptxinit() {
        flay_hbptview_sylist = (FrameLayout) findViewById(R.id.flay_hbptview_sylist);
        flay_hbptview_sylist.setVisibility(View.GONE);
        TextView txt_hbptview_sylist = findViewById(R.id.txt_hbptview_sylist);
        txt_hbptview_sylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                flay_hbptview_sylist.setVisibility(View.GONE);
            }
        });
        ImageView img_hbptview_sylistclose = findViewById(R.id.img_hbptview_sylistclose);
        img_hbptview_sylistclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                flay_hbptview_sylist.setVisibility(View.GONE);
            }
        });
        ImageView img_hbptview_sylistclear = findViewById(R.id.img_hbptview_sylistclear);
        img_hbptview_sylistclear.setVisibility(View.GONE);

        btn_hbptview_tptx = (Button) findViewById(R.id.btn_hbptview_tptx);
        btn_hbptview_tptx.setText(getResources().getString(R.string.pt_tptxsel));

        // The grid keeps its layout params as they are. Only the column width (tmp_colwidthpx) and
        // the column count (tmp_width_col, 4 by default) are set here.
        mTPTXListView = (GridView) findViewById(R.id.lview_hbptview_dhlist);
        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) mTPTXListView.getLayoutParams();//取控件mGrid当前的布局参数
        mTPTXListView.setLayoutParams(linearParams2);
        mTPTXListView.setColumnWidth(this.tmp_colwidthpx);//设置GridView列的宽度
        mTPTXListView.setNumColumns(this.tmp_width_col);//列数
        mTPTXadapter = new TPTXAdapter(this, mTPTXListView, (pubapplication) this.getApplication());
        mTPTXListView.setAdapter(mTPTXadapter);
    }

    private void readtptxlist() {
        // The list is cleared first so that calling this again does not add the two entries twice.
        mTPTXadapter.clean();
        mTPTXadapter.addTPTXListView(3, "1", "1", "", "图片抠图", "https://images.example/uploadfile/publicImg/jggtzz/tablet/example6.png");
        mTPTXadapter.addTPTXListView(3, "2", "2", "", "旋转90度", "https://images.example/uploadfile/publicImg/jggtzz/tablet/example7.png");
        mTPTXadapter.notifyDataSetChanged();
    }

    /**
     * gs_index 1 means the call came from the processing grid, so the grid is hidden afterwards.
     */
    private void tx_kt(int gs_index) {
        String tmp = c_tmp_sel_pic;
        // An empty c_tmp_sel_pic means no image is selected. Only a toast is shown and no screen
        // opens.
        if (tmp.length() > 0) {
            // A remote picture cannot be cut out directly. The user is asked to pick a local image
            // instead, and the picker result comes back with request code 1016.
            if (tmp.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || tmp.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")) {
                ((pubapplication) HBPTView.this.getApplication()).showpubToast("您好，请先选择您要抠图的图片。");
                ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(HBPTView.this, 1016);
            } else {
                // A local path goes to the cut-out screen in mode 2, and its result comes back
                // with request code 1015.
                Intent intent = new Intent(HBPTView.this, QPimgkt.class);
                Bundle bundle = new Bundle();
                bundle.putInt("c_go_fs", 2);
                bundle.putString("c_go_url", c_tmp_sel_pic);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1015);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        } else {
            ((pubapplication) HBPTView.this.getApplication()).showpubToast("对不起，暂无图片，无法抠图。");
        }
        if (gs_index == 1) {
            flay_hbptview_sylist.setVisibility(View.GONE);
        }
    }

    private String savetotxnum(String ctxt) {
        // ac depends only on the current date from GetNowDate(1). The same date is also sent as
        // c_acdate, so both values must come from the same day.
        String ac = MD5.lowMD5("SAVE_SALT_PLACEHOLDER_56" + ((pubapplication) HBPTView.this.getApplication()).GetNowDate(1));
        // ac2 binds the number to the current user and to the app tag "a" + name_lm. The same
        // three values are sent as separate fields below.
        String ac2 = MD5.lowMD5("TX_SALT_PLACEHOLDER_56" + ctxt + ((pubapplication) HBPTView.this.getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm));
        Map<String, String> params = new HashMap<>();
        params.put("c_lb", "56");
        params.put("c_num", ctxt);
        params.put("c_uid", ((pubapplication) HBPTView.this.getApplication()).c_pub_cur_user);
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        params.put("c_ac", ac);
        params.put("c_ac2", ac2);
        params.put("c_acdate", ((pubapplication) HBPTView.this.getApplication()).GetNowDate(1));

        try {
            // The display domain is used when it is set. An empty display domain falls back to the
            // public mobile domain.
            String c_url_domain = ((pubapplication) HBPTView.this.getApplication()).c_cur_wzshow_domain;
            if (c_url_domain.length() == 0) {
                c_url_domain = ((pubapplication) HBPTView.this.getApplication()).c_pub_webdomain_m;
            }
            String json = pubfunc.sendPostRequest(c_url_domain + ((pubapplication) HBPTView.this.getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
            // Only a non-empty numeric reply counts as success. "http_error_400", any other text,
            // and any exception all give "", so callers must treat "" as failure.
            if (!json.equalsIgnoreCase("http_error_400") && ((pubapplication) HBPTView.this.getApplication()).isNum(json) && json.length() > 0) {
                return json;
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    //单个编辑
    private void loadzyedit() {
        btn_hbptview_thpic.setVisibility(View.GONE);
        lay_hbptview_hbedit.setVisibility(View.VISIBLE);
        lay_hbptview_mbsel.setVisibility(View.GONE);
        rlay_hbptview_dhwv.setVisibility(View.GONE);
        lay_hbptview_sort.setVisibility(View.GONE);

        // The top bar is hidden after the edit buttons are set up, so single-item editing has the
        // whole screen.
        showeditbtn(c_tmp_edit_flag);
        lay_hbptview_top.setVisibility(View.GONE);

        // Layer data is loaded in the background only when font editing is not active.
        if (!c_tmp_isfont_flag) {
            load_Thread(6, 0, "", "", "", "", "");
        }

        // The QR background panel is built once and reused on later calls.
        if (loadshowFrameEwmBGlayout == null) {
            onFrameEwmBGInit();
        }
    }

    private void editimginit(int iss) {
        // -999 and -1 mark z-index and rotation as unset until the current layer supplies values.
        c_tmp_spset_img_zindex = -999;
        c_tmp_spset_img_rotate = -1;
        sbar_hbptview_img_opacity.setProgress(10);
        sbar_hbptview_img_radius.setProgress(0);
        txt_hbptview_img_opacity.setText(getResources().getString(R.string.nav_default));
        txt_hbptview_img_radius.setText(getResources().getString(R.string.nav_default));
        //透明度
        if (cur_hl_opacity.length() > 0) {
            // The stored opacity ranges from 0 to 1 and is scaled to a 0–10 scale. For example,
            // "0.5" becomes "5.0". The string form of a float always keeps a decimal, so the
            // progress value is only applied if isNum accepts that text.
            c_tmp_spset_txt_opacity = String.valueOf(Float.valueOf(cur_hl_opacity) * 10);
            if (((pubapplication) HBPTView.this.getApplication()).isNum(c_tmp_spset_txt_opacity)) {
                sbar_hbptview_img_radius.setProgress(Integer.valueOf(c_tmp_spset_txt_opacity));
            }
            txt_hbptview_img_opacity.setText(c_tmp_spset_txt_opacity);
        }
        //弧度
        if (cur_hl_radius.length() > 0) {
            // Radius is shown in degrees. For example, "15" is displayed as "15°".
            c_tmp_spset_txt_radius = cur_hl_radius.trim();
            if (((pubapplication) HBPTView.this.getApplication()).isNum(c_tmp_spset_txt_radius)) {
                sbar_hbptview_img_radius.setProgress(Integer.valueOf(c_tmp_spset_txt_radius));
            }
            txt_hbptview_img_radius.setText(c_tmp_spset_txt_radius + "°");
        }
        //图层
        if (cur_hl_zindex.length() > 0) {
            // When cur_hl_zindex is non-empty it must be plain integer text, because
            // Integer.valueOf throws on anything else.
            c_tmp_spset_img_zindex = Integer.valueOf(cur_hl_zindex);
        }

        // iss decides what happens. 1 only opens the image settings panel, 2 only opens the
        // layer's content editor, and any other value does both.
        if (iss != 2) {
            flay_hbptview_edit.setVisibility(View.GONE);
            rlay_hbptview_imgset.setVisibility(View.VISIBLE);
            rlay_hbptview_txtset.setVisibility(View.GONE);
            lay_hbptview_fontset.setVisibility(View.GONE);
            lay_hbptview_hbedit.setVisibility(View.GONE);
        }
        if (iss != 1) {
            // Layers whose type is a QR code or link open their own editors instead of the image
            // preview.
            if (cur_hl_isgl.equalsIgnoreCase("tyallewm")) {
                jumptoselewm(0);
            } else if (cur_hl_isgl.equalsIgnoreCase("tydyewm")) {
                readmaploc();
            } else if (cur_hl_isgl.equalsIgnoreCase("tyhttpewm")) {
                loadshowFrameEditlayout.setVisibility(View.VISIBLE);
            } else {
                String tmp = cur_hl_txt;
                if (tmp.indexOf(c_tmp_img_locstr) >= 0) {//本地
                    tmp = tmp.replace(c_tmp_img_locstr, "");
                }
                if (tmp.substring(0, 7).toLowerCase().equalsIgnoreCase("file://")) {
                    tmp = tmp.replace("file://", "");
                }
                c_tmp_sel_pic = tmp;

                if (tmp.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || tmp.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")) {
                    // additem.png is the placeholder for an empty slot. It opens the image picker
                    // (request code 1005) instead of a preview.
                    if (tmp.indexOf("/additem.png") > 0) {
                        ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(this, 1005);
                    } else {
                        Glide.with(this).load(tmp).into(img_frameimgeshow);
                        loadshowFrameImagelayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A "?v=" suffix on a local path is cut off before loading. For example,
                    // "/a/b.png?v=3" becomes "/a/b.png".
                    if (tmp.indexOf("?v=") > 0) {
                        tmp = tmp.substring(0, tmp.indexOf("?v="));
                    }
                    // On API 29 and above, files outside this app's own package path are loaded
                    // through a MediaStore content Uri rather than a raw path.
                    if (Build.VERSION.SDK_INT >= 29 && tmp.indexOf(getPackageName()) <= 0) {
                        Uri coverContentUri = ((pubapplication) HBPTView.this.getApplication()).getImageContentUri(this, tmp);//本地图片
                        if (coverContentUri != null) {
                            // The Uri is kept in the view's tag so the same image is not loaded
                            // again. The tag is cleared while a new image loads.
                            if (!coverContentUri.equals(img_frameimgeshow.getTag())) {
                                img_frameimgeshow.setTag(null);
                                Glide.with(this).load(coverContentUri).into(img_frameimgeshow);
                                img_frameimgeshow.setTag(coverContentUri);
                            }
                        } else {
                            img_frameimgeshow.setImageResource(R.drawable.no_pic);
                        }
                    } else {
                        ImageManager2.from(this).displayImage(img_frameimgeshow, tmp, 0, 0, 0, 0, 0);
                    }

                    loadshowFrameImagelayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // This is set after all the controls are filled in, so code that checks c_tmp_is_progress
        // sees the panel as fully initialised.
        c_tmp_is_progress = true;
    }

    private void onFrameImageInit() {
        TextView txt_no_frameimageshow = (TextView) loadshowFrameImagelayout.findViewById(R.id.txt_no_frameimageshow);
        txt_no_frameimageshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        ImageView img_close_frameimge = (ImageView) loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge);
        img_close_frameimge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        LinearLayout lay_frameimgeshow_main = (LinearLayout) loadshowFrameImagelayout.findViewById(R.id.lay_frameimgeshow_main);
        // The empty listener stops clicks on the panel body from reaching the layer behind it.
        lay_frameimgeshow_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        LinearLayout lay_frameimge_top = (LinearLayout) loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top);
        lay_frameimge_top.setVisibility(View.GONE);

        TextView txt_frameimgeshow_dxts = (TextView) loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts);
        txt_frameimgeshow_dxts.setVisibility(View.VISIBLE);
        Button btn_frameimge_save = (Button) loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save);
        // The save button's text reads as "replace" plus the picture label. Tapping it opens the
        // picker with request code 1005, the same code used by the placeholder slot.
        btn_frameimge_save.setText(getResources().getString(R.string.nav_replace) + getResources().getString(R.string.ad_sort_pic));
        btn_frameimge_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(HBPTView.this, 1005);
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });

        btn_frameimge_tpfg = (Button) loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_tpfg);
        btn_frameimge_tpfg.setText("图片处理");
        btn_frameimge_tpfg.setVisibility(View.VISIBLE);
        btn_frameimge_tpfg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (c_tmp_sel_pic.length() > 0) {
                    // Processing works only on a local image. A remote picture must be replaced
                    // first through the picker, whose result comes back with request code 1017.
                    if (c_tmp_sel_pic.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || c_tmp_sel_pic.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")) {
                        new AlertDialog.Builder(HBPTView.this).setTitle(getResources().getString(R.string.hint_title)).setMessage("对不起，请先更换图片后才能进行图片处理。").setPositiveButton("去选择图片", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(HBPTView.this, 1017);
                            }

                        }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show().setCanceledOnTouchOutside(false);
                    } else {
                        loadshowFrameImagelayout.setVisibility(View.GONE);
                        // The processing grid is built and filled on first use only. Later taps
                        // just show it again.
                        if (flay_hbptview_sylist == null) {
                            tptxinit();
                            load_Thread(7, 0, "", "", "", "", "1");
                        }
                        flay_hbptview_sylist.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((pubapplication) HBPTView.this.getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title), "对不起，请先更换您要替换的图片，才能进行图片处理。");
                }

            }
        });

        TextView txt_frameimge_nopic = (TextView) loadshowFrameImagelayout.findViewById(R.id.txt_frameimge_nopic);
        txt_frameimge_nopic.setVisibility(View.GONE);
        img_frameimgeshow = (ImageView) loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
        img_frameimgeshow.setAdjustViewBounds(true);
        // The preview is fixed to a photo_thum_300 square. The minimum height is set to the same
        // size so that an unloaded image still keeps the space.
        img_frameimgeshow.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.photo_thum_300), getResources().getDimensionPixelSize(R.dimen.photo_thum_300)));
        img_frameimgeshow.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
    }
    TextView txt_framevipshowshow_dxts;
    ImageView img_frameewmshow;
    RadioButton rdo_frameewmshow_css_a;
    RadioButton rdo_frameewmshow_css_b;
    RadioButton rdo_frameewmshow_css_c;
    RadioButton rdo_frameewmshow_css_d;
    RadioButton rdo_frameewmshow_css_e;
    RadioButton rdo_frameewmshow_css_f;
    RadioButton rdo_frameewmshow_css_g;
    RadioButton rdo_frameewmshow_css_h;

    private String c_cur_zd_ewmpic = "";
    private String c_cur_zd_ewmtxt = "";
    private int c_cur_zd_ewmcss = 1;
    private int c_cur_zd_ewmwz = 4;
    private int c_cur_zd_ewmth = 1;

    //自定义二维码时的临时变量
    private  String c_tmp_ewm_url = "";
    //免费试用变量
    private int i_tmp_freenum = 0;

    /**
     * Wires the VIP panel's buttons once the panel view exists: close, paid export, membership,
     * free trial and share. The loadshowFrameVIPlayout field must already be set before this runs.
     */
    private void onFrameVIPInit() {
        ImageView img_close_framevipshow = (ImageView) loadshowFrameVIPlayout
                .findViewById(R.id.img_close_framevipshow);

        img_close_framevipshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        txt_framevipshowshow_dxts = (TextView) loadshowFrameVIPlayout
                .findViewById(R.id.txt_framevipshowshow_dxts);
        // Shows the title in 《》 followed by the price text, so c_afferent_title and
        // c_afferent_price need to be set before this panel is built.
        txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+getResources().getString(R.string.pay_jsts_c)+c_afferent_price+getResources().getString(R.string.pay_jsts_d));
        //===========================
        //无水印图片的按钮
        Button btn_framevipshow_qjjs = (Button) loadshowFrameVIPlayout
                .findViewById(R.id.btn_framevipshow_qjjs);
        btn_framevipshow_qjjs.setVisibility(View.VISIBLE);

        btn_framevipshow_qjjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpxcjspay();
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        //===========================
        //商家会员的按钮
        Button btn_framevipshow_sjhy = (Button) loadshowFrameVIPlayout
                .findViewById(R.id.btn_framevipshow_sjhy);

        btn_framevipshow_sjhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the direct payment path only when "|hbzf|" is found in the flag string at
                // a position above 0; otherwise it opens the membership web page.
                if(((pubapplication) HBPTView.this.getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|")>0){        //限制无会员直接支付的
                    jumpnewuserpay();
                }else{
                    String c_tmp_weburl_m = ((pubapplication) HBPTView.this.getApplication()).c_pub_cur_webmain_m;
                    // An empty current mobile web root falls back to the default domain, so the
                    // URL built below always has a base.
                    if(c_tmp_weburl_m.length()==0){
                        c_tmp_weburl_m = ((pubapplication) HBPTView.this.getApplication()).c_pub_webdomain_m;
                    }

                    String c_gotourl = c_tmp_weburl_m+((pubapplication) HBPTView.this.getApplication()).c_wyx_help_hyfwb+"?c_dj=2&c_fs=1&c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication) HBPTView.this.getApplication()).c_pub_cur_user;
                    callopenweb(c_gotourl,0,0,"","","");
                    loadshowFrameVIPlayout.setVisibility(View.GONE);
                }
            }
        });
        //===========================
        //用户首次试用
        SharedPreferences tmp_yszc = getSharedPreferences("user_yszc", 0);
        // This is the count of free trials already used, not the count left. It is kept in
        // "user_yszc" so it survives restarts, and it starts at 0.
        i_tmp_freenum = tmp_yszc.getInt("user_mfsy", 0); //用户免费试用的次数

        final Button btn_framevipshow_mfsy = (Button) loadshowFrameVIPlayout
                .findViewById(R.id.btn_framevipshow_mfsy);
        //按钮上显示信息，免费试用几次 这里显示剩余的。
        btn_framevipshow_mfsy.setText("免费试用("+(Integer.valueOf(((pubapplication) HBPTView.this.getApplication()).c_cur_sy_freenum)-i_tmp_freenum)+"次)" );
        //只有剩余次数大于已经使用的次数才显示按钮
        if(Integer.valueOf(((pubapplication) HBPTView.this.getApplication()).c_cur_sy_freenum)>i_tmp_freenum){
            btn_framevipshow_mfsy.setVisibility(View.VISIBLE);
        }else{
            btn_framevipshow_mfsy.setVisibility(View.GONE);
        }
        btn_framevipshow_mfsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //试用次数叠加
                i_tmp_freenum = i_tmp_freenum + 1;
                c_cur_ptmb_falg = "0";

                //试用标识。
                SharedPreferences.Editor editor = tmp_yszc.edit();
                editor.putInt("user_mfsy",i_tmp_freenum);
                // commit() writes synchronously, so the new count is on disk before the page work
                // below begins.
                editor.commit();

                loadshowFrameVIPlayout.setVisibility(View.GONE);
                c_tmp_ishd_flag = true;

                // Order matters here. The stage closes, the page's loadHDimage() script starts,
                // and load_Thread runs only after a delay.
                closeloadshowpar(true); //关闭舞台
                mWebmainView.loadUrl("javascript:loadHDimage();");
                // The Handler is created on the UI thread inside a click, so the runnable also
                // runs on the UI thread, 2000 ms later.
                final android.os.Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        load_Thread(5,0,"","","","","1");
                        // Reset only after load_Thread has been called, so that run treats the
                        // output as coming straight from the template.
                        c_tmp_isyouedit_flag = false;//直接按模板处理
                    }
                };
                handler.postDelayed(runnable, 2000);//毫秒为单位

                //再处理用户免费次数
                btn_framevipshow_mfsy.setText("免费试用("+(Integer.valueOf(((pubapplication) HBPTView.this.getApplication()).c_cur_sy_freenum)-i_tmp_freenum)+"次)" );
                //只有剩余次数大于已经使用的次数才显示按钮
                if(Integer.valueOf(((pubapplication) HBPTView.this.getApplication()).c_cur_sy_freenum)>i_tmp_freenum){
                    btn_framevipshow_mfsy.setVisibility(View.VISIBLE);
                }else{
                    ((pubapplication) HBPTView.this.getApplication()).showpubToast("您好，您的免费试用次数已经用完，谢谢。");
                    btn_framevipshow_mfsy.setVisibility(View.GONE);
                }
            }
        });
        //===========================
        //分享赚取、分享到微信小程序赚 按钮
        final Button btn_framevipshow_fxwz = (Button) loadshowFrameVIPlayout
                .findViewById(R.id.btn_framevipshow_fxwz);
        // The share button always starts hidden here. Its listener is still attached, so it works
        // once other code makes it visible.
        btn_framevipshow_fxwz.setVisibility(View.GONE);
        btn_framevipshow_fxwz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判断用户是否有微信，如果没有安装微信，直接使用浏览器进行分享下载
                pubapplication mpapp = ((pubapplication) HBPTView.this
                        .getApplication());
                // The branch depends on whether the WeChat package "com.tencent.mm" is installed.
                // With it, the mini program opens; without it, the browser share URL opens.
                boolean bolret = mpapp.checkApkExist(HBPTView.this,
                        "com.tencent.mm");
                if (bolret) {
                    //如果有微信直接跳微信的小程序
                    readweixinxcx();
                } else {
                    //跳手机浏览器
                    readumengshareurl();
                }
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Builds the custom QR code panel. It restores the saved picture, style, position and
     * black/white choice from "app_pub_set", then wires the controls that edit them.
     */
    private void onFrameEwmInit() {
        //关闭按钮
        ImageView img_close_frameewmshow = (ImageView) loadshowFrameEwmlayout
                .findViewById(R.id.img_close_frameewmshow);
        img_close_frameewmshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameEwmlayout.setVisibility(View.GONE);
            }
        });
        //添加图片按钮
            //选取图片
        img_frameewmshow = (ImageView) loadshowFrameEwmlayout
                .findViewById(R.id.img_frameewmshow);
        img_frameewmshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 1006 is also used by the save button when no picture is chosen, so
                // both paths deliver their result the same way.
                ImageSelector.builder()
                        .useCamera(false) // 设置是否使用拍照
                        .setSingle(true) //设置是否单选
                        .canPreview(false) //是否可以预览图片
                        .start(HBPTView.this, 1006); // 打开相册
            }
        });

        //样式菜单
        // 得到每个样式选项的引用
        rdo_frameewmshow_css_a = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_a);
        rdo_frameewmshow_css_b = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_b);
        rdo_frameewmshow_css_c = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_c);
        rdo_frameewmshow_css_d = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_d);
        rdo_frameewmshow_css_e = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_e);
        rdo_frameewmshow_css_f = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_f);
        rdo_frameewmshow_css_g = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_g);
        rdo_frameewmshow_css_h = (RadioButton) findViewById(R.id.rdo_frameewmshow_css_h);

        //位置选择
        final RadioGroup rdo_frameewmshow_posi = (RadioGroup) findViewById(R.id.rdo_frameewmshow_posi);
        final RadioButton rdo_frameewmshow_leftup = (RadioButton) findViewById(R.id.rdo_frameewmshow_leftup);
        final RadioButton rdo_frameewmshow_rightup = (RadioButton) findViewById(R.id.rdo_frameewmshow_rightup);
        final RadioButton rdo_frameewmshow_leftdown = (RadioButton) findViewById(R.id.rdo_frameewmshow_leftdown);
        final RadioButton rdo_frameewmshow_rightdown = (RadioButton) findViewById(R.id.rdo_frameewmshow_rightdown);

        //初始化
        rdo_frameewmshow_css_a.setChecked(false);
        rdo_frameewmshow_css_b.setChecked(false);
        rdo_frameewmshow_css_c.setChecked(false);
        rdo_frameewmshow_css_d.setChecked(false);
        rdo_frameewmshow_css_e.setChecked(false);
        rdo_frameewmshow_css_f.setChecked(false);
        rdo_frameewmshow_css_g.setChecked(false);
        rdo_frameewmshow_css_h.setChecked(false);
        rdo_frameewmshow_leftup.setChecked(false);
        rdo_frameewmshow_rightup.setChecked(false);
        rdo_frameewmshow_leftdown.setChecked(false);
        rdo_frameewmshow_rightdown.setChecked(false);

        //读取图片赋值
        SharedPreferences apppubsetinfo = getSharedPreferences(
                "app_pub_set", 0);
        c_cur_zd_ewmpic = apppubsetinfo.getString("s_ewm_pic","");
        c_cur_zd_ewmtxt = apppubsetinfo.getString("s_ewm_txt","");
        // The defaults are style 1, position 4 and black/white 1. These are also what a cleared
        // preference file yields on the next init.
        c_cur_zd_ewmcss = apppubsetinfo.getInt("s_ewm_css",1);
        c_cur_zd_ewmwz = apppubsetinfo.getInt("s_ewm_wz",4);
        c_cur_zd_ewmth = apppubsetinfo.getInt("s_ewm_th",1);

        // Stored styles 1 to 7 map to options b to h. Any other value, including 0, selects option
        // a.
        if(c_cur_zd_ewmcss==1){
            rdo_frameewmshow_css_b.setChecked(true);
        }else if(c_cur_zd_ewmcss==2){
            rdo_frameewmshow_css_c.setChecked(true);
        }else if(c_cur_zd_ewmcss==3){
            rdo_frameewmshow_css_d.setChecked(true);
        }else if(c_cur_zd_ewmcss==4){
            rdo_frameewmshow_css_e.setChecked(true);
        }else if(c_cur_zd_ewmcss==5){
            rdo_frameewmshow_css_f.setChecked(true);
        }else if(c_cur_zd_ewmcss==6){
            rdo_frameewmshow_css_g.setChecked(true);
        }else if(c_cur_zd_ewmcss==7){
            rdo_frameewmshow_css_h.setChecked(true);
        }else{
            rdo_frameewmshow_css_a.setChecked(true);
        }

        // Positions are 1 = top left, 2 = top right, 3 = bottom left. Every other value falls to
        // bottom right (4).
        if(c_cur_zd_ewmwz==1){
            rdo_frameewmshow_leftup.setChecked(true);
        }else if(c_cur_zd_ewmwz==2){
            rdo_frameewmshow_rightup.setChecked(true);
        }else if(c_cur_zd_ewmwz==3){
            rdo_frameewmshow_leftdown.setChecked(true);
        }else{
            rdo_frameewmshow_rightdown.setChecked(true);
        }

        // The style buttons are not kept exclusive by a group. Each click first clears them
        // through sethdradiofalg(), then checks itself and records a style number from 0 (a) to 7
        // (h).
        rdo_frameewmshow_css_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_a.setChecked(true);
                c_cur_zd_ewmcss = 0;
            }
        });
        rdo_frameewmshow_css_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_b.setChecked(true);
                c_cur_zd_ewmcss = 1;
            }
        });
        rdo_frameewmshow_css_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_c.setChecked(true);
                c_cur_zd_ewmcss = 2;
            }
        });
        rdo_frameewmshow_css_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_d.setChecked(true);
                c_cur_zd_ewmcss = 3;
            }
        });
        rdo_frameewmshow_css_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_e.setChecked(true);
                c_cur_zd_ewmcss = 4;
            }
        });
        rdo_frameewmshow_css_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_f.setChecked(true);
                c_cur_zd_ewmcss = 5;
            }
        });
        rdo_frameewmshow_css_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_g.setChecked(true);
                c_cur_zd_ewmcss = 6;
            }
        });
        rdo_frameewmshow_css_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_h.setChecked(true);
                c_cur_zd_ewmcss = 7;
            }
        });
      // The group listener is attached after the restore, so restoring the saved position does not
      // fire it.
      rdo_frameewmshow_posi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Reads the group's current checked id. Any id not matched below,
                        // including none checked, is stored as position 4.
                        int radioButtonId = group.getCheckedRadioButtonId();
                        if(radioButtonId==R.id.rdo_frameewmshow_leftup){
                            c_cur_zd_ewmwz = 1;
                        }else if(radioButtonId==R.id.rdo_frameewmshow_rightup){
                            c_cur_zd_ewmwz = 2;
                        }else if(radioButtonId==R.id.rdo_frameewmshow_leftdown){
                            c_cur_zd_ewmwz = 3;
                        }else{
                            c_cur_zd_ewmwz = 4;
                        }
                    }
                });

        //二维码的黑白处理
        final CheckBox chk_frameewmshow_thset =(CheckBox) loadshowFrameEwmlayout
                .findViewById(R.id.chk_frameewmshow_thset);
        // Only a stored 1 checks the box. The listener below writes back only 1 or 0.
        if(c_cur_zd_ewmth==1){
            chk_frameewmshow_thset.setChecked(true);
        }else{
            chk_frameewmshow_thset.setChecked(false);
        }
        chk_frameewmshow_thset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    c_cur_zd_ewmth = 1;
                } else {
                    c_cur_zd_ewmth = 0;
                }
            }
        });
        //保存按钮
        Button btn_frameewmshow_save = (Button) loadshowFrameEwmlayout
                .findViewById(R.id.btn_frameewmshow_save);
        btn_frameewmshow_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a picture. With none chosen, it reopens the picker instead, and
                // nothing is written to preferences.
                if(c_cur_zd_ewmpic.length()==0){
                    ((pubapplication) HBPTView.this
                            .getApplication())
                            .showpubToast("请先选择一张要设置的二维码图片");
                    ImageSelector.builder()
                            .useCamera(false) // 设置是否使用拍照
                            .setSingle(true) //设置是否单选
                            .canPreview(false) //是否可以预览图片
                            .start(HBPTView.this, 1006); // 打开相册
                }else{
                    SharedPreferences apppubsetinfo = getSharedPreferences("app_pub_set", 0);
                    //使用SharedPreferences的Editor内部类来完成数据的共享存储
                    SharedPreferences.Editor editor = apppubsetinfo.edit();
                    //调用put***方法存入值
                    editor.putString("s_ewm_pic", c_cur_zd_ewmpic);
                    editor.putString("s_ewm_txt", c_cur_zd_ewmtxt);
                    editor.putInt("s_ewm_css", c_cur_zd_ewmcss);
                    editor.putInt("s_ewm_wz", c_cur_zd_ewmwz);
                    editor.putInt("s_ewm_th", c_cur_zd_ewmth);
                    editor.commit();
                    // Runs after the commit, so the page preview matches what was just saved.
                    setfxewm();//把当前设置抛到页面上查看效果
                }
                // The panel closes in both branches, including when the picker was reopened.
                loadshowFrameEwmlayout.setVisibility(View.GONE);
            }
        });
        //清空按钮功能 要提示
        Button btn_frameewmshow_qingchu = (Button) loadshowFrameEwmlayout
                .findViewById(R.id.btn_frameewmshow_qingchu);
        btn_frameewmshow_qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing needs confirmation because it deletes the chosen picture file and
                // cannot be undone.
                new AlertDialog.Builder(HBPTView.this)
                        .setTitle(R.string.hint_title)
                        .setMessage(R.string.zppt_zdqcts)
                        .setPositiveButton(R.string.queren_btn,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton){
                                        //android会自动关闭所以不再处理
                                        //处理删掉用户自选图片
                                        if(c_cur_zd_ewmpic.length()>0){
                                            // Deletes the file at the stored path. A path that no
                                            // longer exists is skipped without error.
                                            File tempImageFile  = new File(c_cur_zd_ewmpic);
                                            if(tempImageFile.exists()){
                                                tempImageFile.delete();
                                            }
                                        }
                                        c_cur_zd_ewmpic = "";
                                        // The in-memory style becomes 0 (option a), but after
                                        // clear() the next init reads the default 1 (option b).
                                        c_cur_zd_ewmcss = 0;
                                        SharedPreferences apppubsetinfo = getSharedPreferences("app_pub_set", 0);
                                        //使用SharedPreferences的Editor内部类来完成数据的共享存储
                                        SharedPreferences.Editor editor = apppubsetinfo.edit();
                                        //清空设置内容
                                        editor.clear();
                                        editor.commit();
                                        setfxewm();
                                        // Puts back the "add" icon so the panel no longer shows
                                        // the deleted picture.
                                        img_frameewmshow.setImageResource(R.drawable.panel_add_icon);
                                        loadshowFrameEwmlayout.setVisibility(View.GONE);
                                    }
                                })
                        .setNegativeButton(R.string.quxiao_btn,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        //不处理直接关闭
                                    }
                                }).show();

            }
        });
    }

    /**
     * Wires the URL entry panel. A valid URL is kept in c_tmp_ewm_url and hands off to the QR
     * background panel. tmp_cur_imm must be set before either button is pressed.
     */
    private void onFrameEditInit() {
        //添加页面代选外部链接

        //使用网址输入框
        final EditText edt_frameeditshow_text =
                (EditText) loadshowFrameEditlayout
                        .findViewById(R.id.edt_frameeditshow_text);
        //取消按钮
        Button btn_frameeditshow_qx = (Button) loadshowFrameEditlayout
                .findViewById(R.id.btn_frameeditshow_qx);
        btn_frameeditshow_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameEditlayout.setVisibility(View.GONE);
                // Hides the soft keyboard only while the input method is active, so it does not
                // stay over the activity after the panel closes.
                if(tmp_cur_imm.isActive()){
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        });
        //确定按钮
        Button btn_frameeditshow_qr = (Button) loadshowFrameEditlayout
                .findViewById(R.id.btn_frameeditshow_qr);
        btn_frameeditshow_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //把输入的网址进行自定义二维码的添加
                //再嵌入一个图片选择页面
                String c_tmp_str = edt_frameeditshow_text.getText().toString();
                // An empty entry and an invalid URL each get their own dialog. In both cases the
                // panel stays open and nothing is stored.
                if(c_tmp_str.length()>0){
                    if(((pubapplication) HBPTView.this.getApplication()).isValidURL(c_tmp_str)){
                        // The URL is stored before the background panel opens, so that panel can
                        // use it.
                        c_tmp_ewm_url = c_tmp_str;
                        //打开添加页面
                        if (loadshowFrameEwmBGlayout == null) {
                            onFrameEwmBGInit();
                        }
                        loadshowFrameEwmBGlayout.setVisibility(View.VISIBLE);
                        loadshowFrameEditlayout.setVisibility(View.GONE);
                        if(tmp_cur_imm.isActive()){
                            tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }

                    }else{
                        //不处理
                        ((pubapplication) HBPTView.this.getApplication())
                                .showpubDialog(
                                        HBPTView.this,
                                        HBPTView.this
                                                .getResources()
                                                .getString(
                                                        R.string.hint_title),
                                        "对不起，你输入的网址不正确，请重新输入。");
                    }
                }else{
                    //不处理
                    ((pubapplication) HBPTView.this.getApplication())
                            .showpubDialog(
                                    HBPTView.this,
                                    HBPTView.this
                                            .getResources()
                                            .getString(
                                                    R.string.hint_title),
                                    "对不起，请先输入有效的网址才能添加，谢谢。");
                }

            }
        });

    }

    private boolean b_tmp_iscount = false;

    /**
     * 1-based video generation mode picked in readscpic; 1 until the user chooses.
     */
    private int c_cur_scsp_fs = 1;//生成视频方式

    /**
     * Builds the full-screen overlay that lists QR background images. It is added to
     * hbptview_RLayout once and then only toggled between visible and GONE, so hbptview_RLayout
     * must already be set, and tmp_colwidthpx computed, before this runs.
     */
    private void onFrameEwmBGInit() {
        loadshowFrameEwmBGlayout = super.getLayoutInflater().inflate(R.layout.framegridviewlist, null);
        hbptview_RLayout.addView(loadshowFrameEwmBGlayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadshowFrameEwmBGlayout.setVisibility(View.GONE);

        ImageView img_framegridviewlist = loadshowFrameEwmBGlayout.findViewById(R.id.img_framegridviewlist);
        img_framegridviewlist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //生成并替换当前二维码
                String c_tmp_ewm_url_new = "";
                try {
                    // The selected link is URL-encoded before being appended as the data
                    // parameter, so characters such as '&' or '=' in it cannot split the query
                    // string; an encoding failure only shows a toast and leaves the current QR
                    // image unchanged.
                    c_tmp_ewm_url_new = ((pubapplication) getApplication()).c_cur_qr_domain + "/qr.php?size=3&data=" + URLEncoder.encode(c_tmp_ewm_url, "UTF-8");
                    setmapewm(c_tmp_ewm_url_new);
                } catch (UnsupportedEncodingException e) {
                    ((pubapplication) getApplication()).showpubToast("操作失败，内容中可能有非法字符，请重新操作试试。", 3000);
                }
                // The overlay is hidden whether or not the QR image was regenerated.
                loadshowFrameEwmBGlayout.setVisibility(View.GONE);
            }
        });
        GridView gridview = loadshowFrameEwmBGlayout.findViewById(R.id.gview_framegridviewlist);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gridview.getLayoutParams();
        gridview.setLayoutParams(linearParams);
        // Column width and count come from fields, so they must be computed before this method is
        // called; otherwise the width is 0 and the count is the default 4.
        gridview.setColumnWidth(tmp_colwidthpx);
        gridview.setNumColumns(tmp_width_col);

        ewmbgadapter = new EWMBGAdapter(HBPTView.this);
        gridview.setAdapter(ewmbgadapter);

        //加载网络获取列表
        String c_tmp_hbg_url = "https://img.example/webimg/ewmbg/ewmbg.json";
        pubfunc.getOkHttpcallback(c_tmp_hbg_url, "utf-8", 6, new pubfunc.OkHttpUrlCallback() {
            @Override
            public String onResponse(String c_tmp_html) {
                Message msg = new Message();
                msg.what = 41;
                Bundle data1 = new Bundle();
                data1.putString("msg_b", c_tmp_html);//返回内容
                msg.setData(data1);
                load_handler.sendMessage(msg);
                return null;
            }

            @Override
            public String onFailure(IOException c_tmp_html) {
                return null;
            }
        });

    }

    //------按钮事件
    private void onYJTHBtnInit() {
        final Button btn_hbptview_mbtj = (Button) findViewById(R.id.btn_hbptview_mbtj);
        final Button btn_hbptview_mba = (Button) findViewById(R.id.btn_hbptview_mba);
        final Button btn_hbptview_mbb = (Button) findViewById(R.id.btn_hbptview_mbb);
        final Button btn_hbptview_mbc = (Button) findViewById(R.id.btn_hbptview_mbc);
        final Button btn_hbptview_mbd = (Button) findViewById(R.id.btn_hbptview_mbd);
        final Button btn_hbptview_mbe = (Button) findViewById(R.id.btn_hbptview_mbe);
        final Button btn_hbptview_mbf = (Button) findViewById(R.id.btn_hbptview_mbf);
        final Button btn_hbptview_mbg = (Button) findViewById(R.id.btn_hbptview_mbg);
        final Button btn_hbptview_mbh = (Button) findViewById(R.id.btn_hbptview_mbh);
        // Category "815" uses only four filters, so buttons e to h are hidden; "835" relabels all
        // eight; any other value keeps the labels from the layout.
        if (c_afferent_inxl.equalsIgnoreCase("815")) {
            btn_hbptview_mba.setText("满月");
            btn_hbptview_mbb.setText("百日");
            btn_hbptview_mbc.setText("周岁");
            btn_hbptview_mbd.setText("生日");
            btn_hbptview_mbe.setVisibility(View.GONE);
            btn_hbptview_mbf.setVisibility(View.GONE);
            btn_hbptview_mbg.setVisibility(View.GONE);
            btn_hbptview_mbh.setVisibility(View.GONE);
        } else if (c_afferent_inxl.equalsIgnoreCase("835")) {
            btn_hbptview_mba.setText("1周岁");
            btn_hbptview_mbb.setText("6岁");
            btn_hbptview_mbc.setText("10岁");
            btn_hbptview_mbd.setText("12岁");
            btn_hbptview_mbe.setText("14岁");
            btn_hbptview_mbf.setText("16岁");
            btn_hbptview_mbg.setText("18岁");
            btn_hbptview_mbh.setText("20岁");
        }

        btn_hbptview_mbtj.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The first button reloads with an empty keyword and an empty mode, unlike the
                // others, which pass "3".
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, "", "", "1");
                btn_hbptview_mbtj.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        btn_hbptview_mba.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                // The keyword sent must match the label set above for the same category, so any
                // change to those labels has to be made in both places.
                if (c_afferent_inxl.equalsIgnoreCase("815")) {
                    c_tmp_tx = "满月";
                } else if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "周岁";
                } else {
                    c_tmp_tx = "订婚";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        btn_hbptview_mbb.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                if (c_afferent_inxl.equalsIgnoreCase("815")) {
                    c_tmp_tx = "百日";
                } else if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "6岁";
                } else {
                    c_tmp_tx = "父母邀请";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        btn_hbptview_mbc.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                if (c_afferent_inxl.equalsIgnoreCase("815")) {
                    c_tmp_tx = "周岁";
                } else if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "10岁";
                } else {
                    c_tmp_tx = "简约";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        btn_hbptview_mbd.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                if (c_afferent_inxl.equalsIgnoreCase("815")) {
                    c_tmp_tx = "生日";
                } else if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "12岁";
                } else {
                    c_tmp_tx = "中式";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        // Buttons e to h have no "815" branch because they are hidden for that category.
        btn_hbptview_mbe.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "14岁";
                } else {
                    c_tmp_tx = "浪漫";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        btn_hbptview_mbf.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "16岁";
                } else {
                    c_tmp_tx = "清新";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        btn_hbptview_mbg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "18岁";
                } else {
                    c_tmp_tx = "大气";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(getResources().getColor(R.color.yellow_2));
                btn_hbptview_mbh.setTextColor(Color.BLACK);
                c_tmp_ptmb_position = -1;
            }
        });

        btn_hbptview_mbh.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String c_tmp_tx = "";
                if (c_afferent_inxl.equalsIgnoreCase("835")) {
                    c_tmp_tx = "20岁";
                } else {
                    c_tmp_tx = "卡通";
                }
                load_Thread(1, 0, c_afferent_sort, c_afferent_inxl, c_tmp_tx, "3", "1");
                btn_hbptview_mbtj.setTextColor(Color.BLACK);
                btn_hbptview_mba.setTextColor(Color.BLACK);
                btn_hbptview_mbb.setTextColor(Color.BLACK);
                btn_hbptview_mbc.setTextColor(Color.BLACK);
                btn_hbptview_mbd.setTextColor(Color.BLACK);
                btn_hbptview_mbe.setTextColor(Color.BLACK);
                btn_hbptview_mbf.setTextColor(Color.BLACK);
                btn_hbptview_mbg.setTextColor(Color.BLACK);
                btn_hbptview_mbh.setTextColor(getResources().getColor(R.color.yellow_2));
                c_tmp_ptmb_position = -1;
            }
        });
    }

    /**
     * Clears all eight background radio buttons; the fields must already be bound to views, or
     * this throws on the first call.
     */
    private void sethdradiofalg() {
        rdo_frameewmshow_css_a.setChecked(false);
        rdo_frameewmshow_css_b.setChecked(false);
        rdo_frameewmshow_css_c.setChecked(false);
        rdo_frameewmshow_css_d.setChecked(false);
        rdo_frameewmshow_css_e.setChecked(false);
        rdo_frameewmshow_css_f.setChecked(false);
        rdo_frameewmshow_css_g.setChecked(false);
        rdo_frameewmshow_css_h.setChecked(false);
    }

    /**
     * Caches whether legacy storage write permission is held; a result of 0 means granted, and
     * only then is the grant recorded on the application object.
     */
    private void readwriteperm() {
        final int tmp_QXint = StoragePermissionCompat.checkLegacyWritePermission(HBPTView.this);
        if (tmp_QXint != 0) {//无权限
            c_cur_ischunqx = false;
        } else {
            c_cur_ischunqx = true;
            ((pubapplication) getApplication()).addsdquanxian(1);
        }
    }

    /**
     * Entry point for output. A user who is not logged in is sent to the login screen and nothing
     * is generated.
     */
    private void readscpic() {
        //判断用户必须登录
        if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
            // b_tmp_iscount makes jumptojscount run at most once per activity instance, however
            // many times output is requested.
            if (!b_tmp_iscount) {
                b_tmp_iscount = true;
                jumptojscount();
            }
            // With a template picture the user chooses a video mode; without one, the result is
            // saved or shared directly as a still image.
            if (c_cur_ptmb_pic.length() > 0) {
                //生成此模板视频
                MMAlert.showAlert(HBPTView.this, "生成视频方式",
                        this.getResources().getStringArray(R.array.send_scsp_item), null,
                        new MMAlert.OnAlertSelectId() {
                            @Override
                            public void onClick(int whichButton) {
                                // Only the first two choices act; any other index, such as cancel,
                                // does nothing.
                                switch (whichButton) {
                                    case 0:
                                    case 1:
                                        // Menu index 0 or 1 becomes mode 1 or 2, keeping
                                        // c_cur_scsp_fs 1-based to match its default of 1.
                                        c_cur_scsp_fs = whichButton + 1;//生成视频方式
                                        Message msg_a = new Message();
                                        // Message 30 shows the "do not lock the screen" notice
                                        // before the page starts building frames.
                                        msg_a.what = 30;
                                        Bundle data_a = new Bundle();
                                        data_a.putString("msg_a", getResources().getString(R.string.video_noclock));
                                        msg_a.setData(data_a);
                                        load_handler.sendMessage(msg_a);
                                        // tmp_dhid is passed so the page's reply can be matched to
                                        // this activity instance; it is built from the creation
                                        // time in milliseconds.
                                        mWebmainView.loadUrl("javascript:showgifpic(0,'" + tmp_dhid + "');"); //准备输出内容,组成动图
                                        break;
                                }
                            }
                        });
            } else {
                //--------无法生成动图，直接输出图片------
                jumpsaveorshare();
            }
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.zppt_bxzchyzh));
            //跳转到登录界面
            Intent intent = new Intent();
            intent.setClass(HBPTView.this, UserLogin.class);
            startActivity(intent);
        }
    }
    private PZNRAdapter pznradapter;
    private String c_afferent_zfprice="0";
    private float i_tmp_pic_bl = 1.0f;

    private String c_tmp_save_list = "";//本地环保页面保存数据表的ID和对应页面的ID
    List<String> m_loc_list_bgpic = new ArrayList<String>();
    private String c_cur_zd_ewmid = "";
    private String tmp_fgid = "fg" + System.currentTimeMillis();

    //保存本地环保页面数据
    private String savetolocdata(String bid, String pageid, int iszf, int mp_num, String cNRText){
        String rbid = "";
        if(pageid.length()==0){
            if(c_tmp_save_list.length()>0){
                // The save list holds "autoid_pageid;" entries, so matching "_"+bid+";" finds the
                // page's entry. The autoid is the text between the previous ";" and the "_". With
                // "12_a;15_b;" and bid "b", the cut gives "12_a;15", which becomes "15".
                if(c_tmp_save_list.indexOf("_"+bid+";") > 0){
                    pageid = c_tmp_save_list.substring(0,c_tmp_save_list.indexOf("_"+bid+";"));
                    // For the first entry there is no earlier ";", so the whole cut, such as "15",
                    // is already the autoid.
                    if(pageid.lastIndexOf(";") > 0){
                        pageid = pageid.substring(pageid.lastIndexOf(";")+1);
                    }
                }else{
                    pageid = "";
                }
            }else{
                pageid = "";
            }
        }
        SQLiteDatabase db = ((pubapplication)getApplication()).pub_mOpenHelper.getWritableDatabase();
        String c_pub_cur_date = ((pubapplication)getApplication()).GetNowDate(2);
        // An empty pageid means no local row is known for this page, so a new row is inserted.
        // Otherwise the existing row is updated by its autoid.
        if(pageid.length() <= 0){
            int iszfflag = 0;
            String tmp_zfjg = "0";
            if(iszf==1){//需要支付
                tmp_zfjg = c_afferent_zfprice;
                iszfflag = 1;
            }
            //插入本地环保页面
            String tmp_inserthbsql ="insert into wyx_hblist (cUid,cType," +
                    "cSort,cSortXL,cWXUnionID,cLinkID,cLinkPageID," +
                    "cPic,cLocPic,cTitle,cNum,cPageWidth,cPageHeight,cNRText,cPrice,cYFJG,cZFFlag,cCreDate,cModiDate,cRemark)" +
                    " values(?,?," +
                    "?,?,?,?,?," +
                    "?,'',?,?,?,?,?,?,?,?,?,?,'');";
            // The argument order must match the placeholders one for one; cLocPic and cRemark are
            // literals and take no argument.
            Object[] tmp_insertargs = new Object[]{
                    ((pubapplication)getApplication()).c_pub_cur_user, ""+c_afferent_fs,
                    c_afferent_sort, c_afferent_xl, ((pubapplication)getApplication()).c_pub_cur_wxunionid, c_afferent_hlid, bid,
                    c_afferent_pic, c_afferent_title, ""+mp_num, ""+c_afferent_width, ""+c_afferent_height, cNRText, c_afferent_price, tmp_zfjg, ""+iszfflag, c_pub_cur_date, c_pub_cur_date};
            try {
                //插入记录到本地环保表
                db.execSQL(tmp_inserthbsql, tmp_insertargs);
                //插入完成后取出autoid
                Cursor c = db.rawQuery("select autoid from wyx_hblist where cLinkPageID=? and cCreDate=?" +
                        " and  cUid=? order by autoid desc limit 1",
                        new String[]{bid, c_pub_cur_date, ((pubapplication)getApplication()).c_pub_cur_user});
                if (c.moveToNext()) {
                    c_afferent_lochbid = c.getString(0);
                    // The new entry is appended so that a later save of the same page in this
                    // session can find the row.
                    c_tmp_save_list = c_tmp_save_list + c_afferent_lochbid+"_"+c_afferent_linkid+";";
                }
                c.close();
                rbid = c_afferent_lochbid;
            } catch (Exception e) {
            }
        }else{
            //更新本地环保
            List<String> tmp_upargs = new ArrayList<String>();
            String tmp_uphbsql = "UPDATE wyx_hblist SET cLocPic='',cNum=?,cNRText=?,cModiDate=?";
            tmp_upargs.add(""+mp_num);
            tmp_upargs.add(cNRText);
            tmp_upargs.add(c_pub_cur_date);
            if(iszf==1){//需要支付
                // cYFJG is added only when paying, so its argument must be added right after,
                // before the autoid.
                tmp_uphbsql += ",cYFJG=?,cZFFlag='1'";
                tmp_upargs.add(c_afferent_zfprice);
            }
            tmp_uphbsql += " WHERE autoid = ?";
            // The autoid argument always comes last, matching the WHERE clause appended last.
            tmp_upargs.add(pageid);
            try {
                db.execSQL(tmp_uphbsql, tmp_upargs.toArray());
                // A failed update leaves rbid empty.
                rbid = pageid;
            } catch (Exception e) {
            }
        }
        return rbid;
    }

    //更改当前文件保信息
    private void savelochbedit(int i,String bid,String locpic,String locprice){
        SQLiteDatabase db = ((pubapplication)getApplication()).pub_mOpenHelper.getWritableDatabase();
        List<String> tmp_upargs = new ArrayList<String>();
        String tmp_uphbsql = "UPDATE wyx_hblist set ";
        // Selects which column is set: 3 sets pay flag and price (locpic carries the flag), 4 the
        // local picture, 5 the picture and 6 the title.
        if(i==3){
            tmp_uphbsql += "cZFFlag = ?,cYFJG = ? ";
            tmp_upargs.add(locpic);
            tmp_upargs.add(locprice);
        }else if(i==4){
            tmp_uphbsql += "cLocPic = ? ";
            tmp_upargs.add(locpic);
        }else if(i==5){
            tmp_uphbsql += "cPic = ? ";
            tmp_upargs.add(locpic);
        }else if(i==6){
            tmp_uphbsql += "cTitle = ? ";
            tmp_upargs.add(locpic);
        }
        // The user id limits the update to the current user's rows.
        tmp_uphbsql += "where autoid = ? and cUid = ? ";
        tmp_upargs.add(bid);
        tmp_upargs.add(((pubapplication)getApplication()).c_pub_cur_user);
        try {
            //更新本地环保表
            db.execSQL(tmp_uphbsql, tmp_upargs.toArray());
        } catch (SQLException e) {
        }
    }

    //读取当前文件保信息
    private boolean readlochbinfo(String bid,String wzstm){
        boolean re = false;
        try{
            SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
            // "limit 1" means the loop runs at most once.
            Cursor cursor = db.rawQuery("SELECT cLocPic,cNRText,cPrice,cYFJG,cZFFlag FROM wyx_hblist where cUid=?"
                    +" and autoid=? limit 1", new String[]{((pubapplication)getApplication()).c_pub_cur_user, bid});
            try {
            if (cursor.moveToFirst()) {
                do {
                    c_afferent_locpic = cursor.getString(cursor.getColumnIndex("cLocPic"));
                    c_afferent_locbody = cursor.getString(cursor.getColumnIndex("cNRText"));
                    // cYFJG is selected but not read here.
                    c_afferent_price = cursor.getString(cursor.getColumnIndex("cPrice"));
                    c_afferent_flag = cursor.getString(cursor.getColumnIndex("cZFFlag"));
                    // When the stored pay flag is "1", the template flag is reset to "0".
                    if(c_afferent_flag.equalsIgnoreCase("1")){
                        c_cur_ptmb_falg = "0";
                    }
                }
                while (cursor.moveToNext());
                // Returns true only when a row was found; any exception returns false.
                re = true;
            }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {}
        return re;
    }

    //读取本地存储数据的环保列表
    private boolean readlobptlist(){
        boolean re = false;
        try{
            SQLiteDatabase db = ((pubapplication)getApplication()).pub_mOpenHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT autoid,cType,cSort,cSortXL,cLinkID,cLinkPageID,cPic,cLocPic,cTitle,cNum,cPageWidth,cPageHeight,cPrice,cYFJG,cZFFlag FROM wyx_hblist where cUid=?"
                    +" order by autoid desc", new String[]{((pubapplication)getApplication()).c_pub_cur_user});
            try {
            if (cursor.moveToFirst()) {
                // The grid is sized to the row count before filling. setmodeGridView also makes a
                // new adapter, so clean() runs on that fresh adapter.
                float gvspc = c_pub_dm.density;
                setmodeGridView(gvspc, cursor.getCount());
                ptadapter.clean();
                // The id map is rebuilt from the table so it matches the rows now listed.
                c_tmp_save_list = "";
                do {
                    String tmp_aotoid = cursor.getString(cursor.getColumnIndex("autoid"));
                    String tmp_hlid = cursor.getString(cursor.getColumnIndex("cLinkID"));
                    String tmp_hbpid = cursor.getString(cursor.getColumnIndex("cLinkPageID"));
                    String tmp_sort = cursor.getString(cursor.getColumnIndex("cType"));
                    // The cSort and cSortXL values are passed to the adapter as the pic-list and
                    // title arguments.
                    String tmp_piclist = cursor.getString(cursor.getColumnIndex("cSort"));
                    String tmp_title = cursor.getString(cursor.getColumnIndex("cSortXL"));
                    String tmp_pic = cursor.getString(cursor.getColumnIndex("cPic"));
                    String tmp_locpic = cursor.getString(cursor.getColumnIndex("cLocPic"));
                    String tmp_name = cursor.getString(cursor.getColumnIndex("cTitle"));
                    String tmp_num = cursor.getString(cursor.getColumnIndex("cNum"));
                    String tmp_pw = cursor.getString(cursor.getColumnIndex("cPageWidth"));
                    String tmp_ph = cursor.getString(cursor.getColumnIndex("cPageHeight"));
                    String tmp_price = cursor.getString(cursor.getColumnIndex("cPrice"));
                    String tmp_flag = cursor.getString(cursor.getColumnIndex("cZFFlag"));

                    String tmp_yu = "0";
                    // Shows the price mark only when the price is not "0" and the app-level
                    // c_cur_jf_iszzfw is not "0".
                    if(tmp_price.equalsIgnoreCase("0") || ((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")){
                        tmp_yu = "0";
                    }else{
                        tmp_yu = "1";
                    }
                    // The label reads "price-title", for example "0-MyPoster".
                    String tmp_msg = tmp_price+"-"+tmp_name;
                    if(tmp_pic.length()==0){
                        tmp_pic = ((pubapplication)getApplication()).c_pic_default_noimg;
                    }
                    //记录本地数据库的id和pageid的对应
                    c_tmp_save_list = c_tmp_save_list + tmp_aotoid+"_"+tmp_hbpid+";";
                    //添加到模板列表
                    ptadapter.addTPPTMBListView(1,tmp_aotoid, tmp_aotoid,
                            tmp_hbpid, tmp_sort,
                            tmp_msg, tmp_num,
                            tmp_pic, tmp_locpic, tmp_yu,
                            tmp_flag, tmp_pw, tmp_ph, "",
                            tmp_price, tmp_hlid,"",tmp_piclist,tmp_title);
                    ptadapter.notifyDataSetChanged();
                }
                while (cursor.moveToNext());
                // False when the user has no rows, in which case the grid is left as it was.
                re = true;
            }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {}
        return re;
    }

    //切换编辑模式
    private void showeditbtn(boolean flag){
        // true leaves edit mode and false enters it. The page is told through iseditmode 0 or 1.
        if(flag){
            c_tmp_edit_flag = false;
            mWebmainView.loadUrl("javascript:iseditmode(0);");
        }else{
            c_tmp_edit_flag = true;
            mWebmainView.loadUrl("javascript:iseditmode(1);");
        }
    }
    //模板列表模式Gridview
    private void setmodeGridView(float gvspc,int ln)
    {
        // Items are laid in one row: total width is (picture width + 5) × count × density. With
        // 65, 3 items and density 2 that is 420 px, with 130 px columns.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int)((i_tmp_pic_w+5)*ln*gvspc), LinearLayout.LayoutParams.MATCH_PARENT);
        mGridview_ptmb.setLayoutParams(params);
        mGridview_ptmb.setColumnWidth((int)(i_tmp_pic_w*gvspc));
        mGridview_ptmb.setHorizontalSpacing(5);
        mGridview_ptmb.setStretchMode(GridView.NO_STRETCH);
        mGridview_ptmb.setNumColumns(ln);
        // Each call replaces the adapter, so earlier items are dropped.
        ptadapter=new TPPTAdapter(this);
        mGridview_ptmb.setAdapter(ptadapter);
    }
    //配置内容Gridview
    private void setPZNRGridView(float gvspc,int ln)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int)((i_tmp_pic_w+5)*ln*gvspc), LinearLayout.LayoutParams.MATCH_PARENT);
        mGridview_pznr.setLayoutParams(params);
        mGridview_pznr.setColumnWidth((int)(i_tmp_pic_w*gvspc));
        mGridview_pznr.setHorizontalSpacing(5);
        mGridview_pznr.setStretchMode(GridView.NO_STRETCH);
        mGridview_pznr.setNumColumns(ln);
        pznradapter=new PZNRAdapter(this);
        mGridview_pznr.setAdapter(pznradapter);
    }
    //模板背景Gridview
    private void setbgGridView(float gvspc)
    {
        int tmplen = m_loc_list_bgpic.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int)((i_tmp_pic_w+10)*tmplen*gvspc), LinearLayout.LayoutParams.MATCH_PARENT);
        mGridview_ptys.setLayoutParams(params);
        mGridview_ptys.setColumnWidth((int)(i_tmp_pic_w*gvspc));
        mGridview_ptys.setHorizontalSpacing(1);
        mGridview_ptys.setStretchMode(GridView.NO_STRETCH);
        mGridview_ptys.setNumColumns(tmplen);
        GVbgpicAdapter adapter = new GVbgpicAdapter(this,m_loc_list_bgpic);
        mGridview_ptys.setAdapter(adapter);
    }

    //背景图片列表
    private List<String> getbgList() {
        // Ids "0" to "14" are local backgrounds. Entries from here on are full image URLs.
        m_loc_list_bgpic.add("0");
        m_loc_list_bgpic.add("1");
        m_loc_list_bgpic.add("2");
        m_loc_list_bgpic.add("3");
        m_loc_list_bgpic.add("4");
        m_loc_list_bgpic.add("5");
        m_loc_list_bgpic.add("6");
        m_loc_list_bgpic.add("7");
        m_loc_list_bgpic.add("8");
        m_loc_list_bgpic.add("9");
        m_loc_list_bgpic.add("10");
        m_loc_list_bgpic.add("11");
        m_loc_list_bgpic.add("12");
        m_loc_list_bgpic.add("13");
        m_loc_list_bgpic.add("14");
        //网络背景图片
        for (int i = 1; i < 52; i++) {
            String tmp_imgid = "";
            // Web images are two-digit padded: 7 gives "...mpbg_x07.jpg", 51 gives
            // "...mpbg_x51.jpg".
            if (i < 10) {
                tmp_imgid = "0"+i;
            } else {
                tmp_imgid = ""+i;
            }
            m_loc_list_bgpic.add(tmp_web_bg_x+tmp_imgid+".jpg");
        }
        return m_loc_list_bgpic;
    }

    //选择模板后调整页面
    private void setweblay(int iswd_hb,String tmb_url,String bgpic_url,Float mpw,Float mph){
        // The smaller of the width and height ratios is used so the whole template fits. On
        // 480×800 with a 640×1008 template, the ratios are 0.75 and about 0.79, so 0.75 is used
        // and the view is 480×756.
        float mp_bl = Float.valueOf(c_screen_w)/mpw;//当前模板缩放比例
        float mp_bl_h = Float.valueOf(c_screen_h)/mph;//对应的高度比例
        if(mp_bl_h<mp_bl){
            mp_bl = mp_bl_h;
        }
        //保存缩放比例
        i_tmp_pic_bl = mp_bl;
        int cur_web_w = (int)(mpw*Float.valueOf(mp_bl));//缩放的宽度
        int cur_web_h = (int)(mph*Float.valueOf(mp_bl));//缩放的高度
        // Sizes passed to the page are pixels divided by scaledDensity. They are taken before the
        // i_tmp_iscp adjustment below.
        float weip_w = Float.valueOf(cur_web_w)/Float.valueOf(c_pub_dm.scaledDensity);
        float weib_h = Float.valueOf(cur_web_h)/Float.valueOf(c_pub_dm.scaledDensity);

        // In this mode the view's height is fitted against a fixed 486 instead of the template
        // height; i_tmp_pic_bl keeps the earlier ratio.
        if(i_tmp_iscp == 1){
            mp_bl = Float.valueOf(c_screen_w)/mpw;//重新计算按照486计算
            mp_bl_h = Float.valueOf(c_screen_h)/486;
            if(mp_bl_h<mp_bl){
                mp_bl = mp_bl_h;
            }
            cur_web_w = (int)(mpw*Float.valueOf(mp_bl));//缩放的宽度
            cur_web_h = (int)(486*Float.valueOf(mp_bl));//缩放的高度
        }
        //水平和垂直方向居中
        RelativeLayout.LayoutParams waparams = new RelativeLayout.LayoutParams(
                cur_web_w, cur_web_h);
        waparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        waparams.addRule(RelativeLayout.CENTER_VERTICAL);
        mWebmainView.setLayoutParams(waparams);
        // 1 loads poster content: a saved local body when a local id is set, otherwise the picture
        // list. Any other value only swaps the template background.
        if(iswd_hb==1){
            if(c_afferent_lochbid.length()>0){
                // The values are joined straight into the JavaScript call inside single quotes.
                mWebmainView.loadUrl("javascript:loadLocBody('"
                        +c_afferent_locbody+"','"+c_afferent_lochbid+"',"
                        +weip_w+","+weib_h+","+c_afferent_fs+");");
            }else{
                String tmp_templateid = ""+c_afferent_fs;
                String tmp_piclist = c_afferent_piclist;
                String tmp_locstr = c_tmp_img_locstr;
                mWebmainView.loadUrl("javascript:loadImg('"
                        +tmp_piclist+"','"+tmp_locstr+"',"
                        +weip_w+","+weib_h+",'"
                        +tmp_templateid+"',1);");
                if(!c_is_lochb){
                    setfxewm();
                }
            }
        }else{
            mWebmainView.loadUrl("javascript:changeMB('"
                    +bgpic_url+"',"+mpw+","
                    +mph+","+weip_w+","+weib_h+");");
            // A template change leaves edit mode by telling the page to enter edit mode and
            // setting the flag true.
            if(c_tmp_edit_flag){
                showeditbtn(false);
            }
            if(!c_is_lochb){
                setfxewm();
            }
        }
        // The page reads its config one second later, after the calls above have run in it.
        loadwebpz(1000);
        if(i_tmp_iscp == 1){
            img_hbptview_downarrow.setVisibility(View.VISIBLE);
            ((pubapplication)getApplication()).startFlick(img_hbptview_downarrow,300);
            // The down arrow blinks for 3 seconds and is then hidden.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    img_hbptview_downarrow.setVisibility(View.GONE);
                    ((pubapplication)getApplication()).stopFlick(img_hbptview_downarrow);
                }
            }, 3000);
        }else{
            img_hbptview_downarrow.setVisibility(View.GONE);
            ((pubapplication)getApplication()).stopFlick(img_hbptview_downarrow);
        }
        //本地页面不显示添加图片按钮
        if(c_afferent_num>0 && c_afferent_lochbid.length()==0){
            // && binds tighter than ||, so edit mode alone hides the button. Otherwise it is
            // hidden only when the old count has reached the required count and a picture list
            // exists.
            if(c_afferent_oldnum >= c_afferent_num && c_afferent_piclist.length()!=0 || c_tmp_edit_flag){
                btn_hbptview_thpic.setVisibility(View.GONE);
            }else{
                btn_hbptview_thpic.setVisibility(View.VISIBLE);
            }
        }else{
            btn_hbptview_thpic.setVisibility(View.GONE);
        }

    }
    //延时调用页面的readwebpznum
    private void loadwebpz(int cyc){
        // Runs once after cyc milliseconds on a Handler of the calling thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mWebmainView.loadUrl("javascript:readwebpznum(1);");
            }
        }, cyc);
    }

    //将分享的二维码图片添加到海报中
    private void setfxewm(){
        // The QR id is made once and reused, so later calls act on the same element.
        if(c_cur_zd_ewmid.length()==0){
            c_cur_zd_ewmid = "az"+System.currentTimeMillis();
        }
        String tmp_zd_pic = c_cur_zd_ewmpic;
        // Picture names without the local prefix get c_tmp_img_locstr added; an empty name stays
        // empty.
        if(tmp_zd_pic.length()>0 && tmp_zd_pic.indexOf(c_tmp_img_locstr)<0){
            tmp_zd_pic = c_tmp_img_locstr+tmp_zd_pic;
        }
        mWebmainView.loadUrl("javascript:Addqrcode("+c_cur_zd_ewmwz+",'"
                +c_cur_zd_ewmid+"',"+c_cur_zd_ewmcss
                +","+c_cur_zd_ewmth+",'"+tmp_zd_pic
                +"','"+c_cur_zd_ewmtxt+"');");
    }

    //将图片添加到海报中
    private void setfdpic(String iwh){
        String tmp_url = iwh;
        // Same prefix rule as the QR picture. All pictures added share the one tmp_fgid made when
        // the activity was created.
        if(tmp_url.length()>0 && tmp_url.indexOf(c_tmp_img_locstr)<0){
            tmp_url = c_tmp_img_locstr+tmp_url;
        }
        mWebmainView.loadUrl("javascript:Addfdpic('0','"
                +tmp_fgid+"','','','"+tmp_url+"','');");
    }
	private double c_dh_ksms = 1.5;// 动态海报质量标识
	private String c_cur_gif_pic = "";// 动态背景图地址
	private String c_cur_ptmb_width = "351";
	private String c_cur_ptmb_height = "351";
	// 字背景--网页背景用
	private String c_tmp_zjsy_isbg = "1"; // 是否有字背景
	// 保存海报
	private boolean c_tmp_ismodi_picflag = false;
	private Uri c_tmp_save_nameuri;
	private String c_tmp_save_pathname = "";
	// 保存或分享选择弹层
	private void jumpsaveorshare() {
		// VIP codes 1, 2, 5 and 6 get the nine-item menu, as does a c_cur_dhcd_flag holding
		// "|hyfw|". indexOf must be greater than 0, so a match at index 0 does not count.
		if (((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("6")
				|| ((pubapplication) getApplication()).c_cur_dhcd_flag
				.indexOf("|hyfw|")>0
				) {
			MMAlert.showAlert(
					HBPTView.this,
					HBPTView.this.getString(R.string.send_share),
					HBPTView.this.getResources().getStringArray(
							R.array.select_ninesel_item), null,
					new MMAlert.OnAlertSelectId() {
						@Override
						public void onClick(int whichButton) {
							switch (whichButton) {
								case 0:
									// Choice 0 removes the previous save, writes a new one with
									// p_flag 1 so no result dialog is shown, and then opens
									// sharing.
									File wsfile = new File(c_tmp_save_pathname);
									if (wsfile.exists()) {
										wsfile.delete();
									}
									closeloadshowpar(true);
									c_tmp_isyouedit_flag = false;
									webhbjtdraw(1);// 图片保存部分
									closeloadshowpar(false);
									readsharepub();
									break;
								case 1:
									closeloadshowpar(true);
									c_tmp_isyouedit_flag = false;
									webhbjtdraw(0);// 图片保存部分
									closeloadshowpar(false);
									break;
								case 2:
								case 3:
								case 4:
									// A VIP or an unlocked poster (c_afferent_flag "1") goes
									// straight to HD output. Anyone else sees the unlock layer or
									// the payment flow.
									if (((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("1")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("2")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("5")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("6")
											|| c_afferent_flag.equalsIgnoreCase("1")) {// 直接下一流程
										c_tmp_ishd_flag = true;
										closeloadshowpar(true);
										//在生成高清图前，让图片自动刷新一下
										mWebmainView.loadUrl("javascript:loadHDimage();");
										// The chosen item (2, 3 or 4) is stored so the later step
										// knows which output format to produce.
										c_tmp_iscrepdf = whichButton;
										// The 2 second delay gives the page time to run
										// loadHDimage before load_Thread step 5 captures it.
										new Handler().postDelayed(new Runnable(){
											public void run() {
												load_Thread(5, 0, "", "", "", "", "1");
												c_tmp_isyouedit_flag = false;
											}
										}, 2000);
									} else {
										if (((pubapplication) getApplication()).c_cur_dhcd_flag
												.indexOf("|hyfw|")>0 ) {
											// The choice is remembered here too, so the flow can
											// resume with the same format after unlocking.
											c_tmp_iscrepdf = whichButton;
											loadshowFrameVIPlayout.setVisibility(View.VISIBLE); // VIP解锁布局
											txt_framevipshowshow_dxts
													.setText("《"
															+ c_afferent_title
															+ "》"
															+ getResources()
															.getString(
																	R.string.pay_jsts_c)
															+ c_afferent_price
															+ getResources()
															.getString(
																	R.string.pay_jsts_d));
										} else {
											jumpxcjspay(); // 转向支付流程
										}
									}
									break;
							}
						}
					});
		} else {
			// For other users the same handlers run on the shorter save menu.
			MMAlert.showAlert(HBPTView.this, HBPTView.this.getString(R.string.send_share),
					HBPTView.this.getResources().getStringArray(
							R.array.select_savesel_item), null,
					new MMAlert.OnAlertSelectId() {
						@Override
						public void onClick(int whichButton) {
							switch (whichButton) {
								case 0:
									File wsfile = new File(c_tmp_save_pathname);
									if (wsfile.exists()) {
										wsfile.delete();
									}
									closeloadshowpar(true);
									c_tmp_isyouedit_flag = false;
									webhbjtdraw(1);// 图片保存部分
									closeloadshowpar(false);
									readsharepub();
									break;
								case 1:
									closeloadshowpar(true);
									c_tmp_isyouedit_flag = false;
									webhbjtdraw(0);// 图片保存部分
									closeloadshowpar(false);
									break;
								case 2:
								case 3:
								case 4:
									if (((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("1")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("2")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("5")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip
											.equalsIgnoreCase("6")
											|| c_afferent_flag.equalsIgnoreCase("1")) {// 直接下一流程
										c_tmp_ishd_flag = true;
										closeloadshowpar(true);
										//在生成高清图前，让图片自动刷新一下
										mWebmainView.loadUrl("javascript:loadHDimage();");
										c_tmp_iscrepdf = whichButton;
										new Handler().postDelayed(new Runnable(){
											public void run() {
												load_Thread(5, 0, "", "", "", "", "1");
												c_tmp_isyouedit_flag = false;
											}
										}, 2000);
									} else {
										if (((pubapplication) getApplication()).c_cur_dhcd_flag
												.indexOf("|hyfw|")>0 ) {
											c_tmp_iscrepdf = whichButton;
											loadshowFrameVIPlayout.setVisibility(View.VISIBLE); // VIP解锁布局
											txt_framevipshowshow_dxts
													.setText("《"
															+ c_afferent_title
															+ "》"
															+ getResources()
															.getString(
																	R.string.pay_jsts_c)
															+ c_afferent_price
															+ getResources()
															.getString(
																	R.string.pay_jsts_d));
										} else {
											jumpxcjspay(); // 转向支付流程
										}
									}
									break;
							}
						}
					});
		}
	}
	// -----------------------------------
	// 海报绘制--- 保存
	// p_flag 0-删除旧文件并提示结果 1-保存后不提示
	// -----------------------------------
	private void webhbjtdraw(int p_flag) {

		// Cleared first; it is set to true only after the JPG has been written.
		c_tmp_ismodi_picflag = false;
		String str_result = getResources().getString(R.string.nav_img)
				+ getResources().getString(R.string.nav_save)
				+ getResources().getString(R.string.nav_fail)
				+ "。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
		Bitmap wsbp = null;
		// 先去掉字背景
		if (this.c_tmp_zjsy_isbg.equalsIgnoreCase("0")
				&& this.c_tmp_zjsy_bgwz.length() > 0) {
			// The text background is painted white for the capture and set back to black right
			// after, so the saved image differs from what the editor shows.
			mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
		}
		//判断是否生成长图
		if (i_tmp_iscp == 1) {
			wsbp = weblonghbjt(mWebmainView);
		} else {
			mWebmainView.setDrawingCacheEnabled(true);
			wsbp = mWebmainView.getDrawingCache();
		}


		//恢复字背景
		if (this.c_tmp_zjsy_isbg.equalsIgnoreCase("0")
				&& this.c_tmp_zjsy_bgwz.length() > 0) {
			mWebmainView.loadUrl("javascript:an_bg_color('#000000');");
		}
		if (wsbp != null) {
			if (p_flag == 0) {
				File wsfile = new File(c_tmp_save_pathname);
				if (wsfile.exists()) {
					wsfile.delete();
				}
			}
			//要保存的图片文件名
			String psavefilename = "zppt_" + System.currentTimeMillis()
					+ ".jpg";
			// Each save gets a new millisecond-stamped name in the temp folder, so earlier files
			// are never overwritten.
			c_tmp_save_pathname = ((pubapplication) getApplication()).XCS_TEMP_MYPATH+psavefilename;
			// 判断是否有字半透明背景图
			if (this.c_tmp_zjsy_isbg.equalsIgnoreCase("0")
					&& this.c_tmp_zjsy_bgwz.length() > 0) {
				try {
					// The crop box is in page units and is scaled by bitmap width / body_w. For
					// example, 1080 / 360 = 3, so x = 10 becomes 30 px. If the JSON or the box is
					// invalid, the crop is skipped and the full bitmap is saved.
					JSONObject jsono = new JSONObject(this.c_tmp_zjsy_bgwz);
					String tx = jsono.optString("x", "0");
					String ty = jsono.optString("y", "0");
					String tw = jsono.optString("width", "0");
					String th = jsono.optString("height", "0");
					String body_w = jsono.optString("body_w", "0");
					//根据body_w 计算得到比例系数
					Float pic_bl = Float.valueOf(wsbp.getWidth())
							/ Float.valueOf(body_w);
					//将wsbp 生成自定义大小的区域
					wsbp = Bitmap
							.createBitmap(wsbp,
									(int) (Float.valueOf(tx) * pic_bl),
									(int) (Float.valueOf(ty) * pic_bl),
									(int) (Float.valueOf(tw) * pic_bl),
									(int) (Float.valueOf(th) * pic_bl));
				} catch (Exception e) {
				}
			}
			String t_scfln = "";
			//如果不是VIP就需要压缩图片
			if (!((pubapplication) getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("1")
					&& !((pubapplication) getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("2")
					&& !((pubapplication) getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("5")
					&& !((pubapplication) getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("6")
					&& !c_afferent_flag.equalsIgnoreCase("1")) {
				// Users who are not VIP and have not unlocked get the bitmap scaled down to width
				// 500.
				t_scfln = "。\n提示：免费会员保存普通图片会比较小(宽500)，VIP会员或解锁的图片不受限制。";
				wsbp = ((pubapplication) getApplication()).PicdecodeFile_4(wsbp,
						500);
			}
			////将Bitampe保存成JPG文件
			if (((pubapplication) getApplication()).Bitmaptofile(wsbp,
					c_tmp_save_pathname, 100)) {

				// On API 29 and later, the file is copied into the shared Pictures store and the
				// returned Uri is kept. The success text is set only when that Uri is non-null.
				if(Build.VERSION.SDK_INT >= 29){
					//如果是android 10 以上就将保存到公共区域的uri存到c_tmp_save_nameuri中去

					c_tmp_save_nameuri = ((pubapplication) getApplication()).copyFileToPubStore(this,c_tmp_save_pathname,psavefilename, Environment.DIRECTORY_PICTURES);
					if(c_tmp_save_nameuri!=null){

							str_result = getResources().getString(R.string.nav_img)+ getResources().getString(R.string.nav_save)
							+ getResources().getString(R.string.nav_success)
							+ "，"
							+ getResources().getString(R.string.zppt_savephoto)
							+ t_scfln;
							//发送广播告知媒体管理有变化
							Intent tmpintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							tmpintent.setData(c_tmp_save_nameuri);
							sendBroadcast(tmpintent);

					}

				}else{
					//扫描到相册中;c_tmp_save_nameuri为URI类型; //直接发送消息来刷新相册 截图后立即看到
					String p_save_pathfile = ((pubapplication) getApplication()).PUB_DCIM_PATH
							+ "Camera" + File.separator;

					// Files go to DCIM/Camera when that folder exists, and to DCIM itself
					// otherwise.
					if (!(new File(p_save_pathfile).exists()))
						p_save_pathfile =  ((pubapplication) getApplication()).PUB_DCIM_PATH;

					//拷贝到相册文件夹中 文件名：zppt_时间戳.jpg
					if (((pubapplication) getApplication()).copyFile(c_tmp_save_pathname,p_save_pathfile + psavefilename)) {
						//将保存的路径存入uri中，因为后续要用到
						c_tmp_save_nameuri = Uri.fromFile(new File(p_save_pathfile+ psavefilename));
						str_result = getResources().getString(R.string.nav_img)
								+ getResources().getString(R.string.nav_save)
								+ getResources().getString(R.string.nav_success)
								+ "，"
								+ getResources().getString(R.string.zppt_savephoto)
								+ t_scfln;
						//发送广播告知媒体管理有变化
						Intent tmpintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						tmpintent.setData(Uri.fromFile(new File(p_save_pathfile + psavefilename)));
						sendBroadcast(tmpintent);
						}
				}
				c_tmp_ismodi_picflag = true;
				// The success dialog appears only for p_flag 0. A failed write always shows the
				// failure text and clears the saved path.
				if (p_flag == 0) {
					((pubapplication) getApplication()).showpubDialog(this,
							getResources().getString(R.string.hint_title),
							str_result);
				}
			} else {
				c_tmp_save_pathname = "";
				((pubapplication) getApplication()).showpubDialog(this,
						getResources().getString(R.string.hint_title),
						str_result);
			}
			if (wsbp != null && !wsbp.isRecycled()) {
				wsbp.recycle();
				System.gc();
			}
		} else {
			((pubapplication) getApplication()).showpubDialog(this,
					getResources().getString(R.string.hint_title), str_result);
		}
		// Runs on every path, including a null capture, so the cache is never left enabled.
		mWebmainView.setDrawingCacheEnabled(false);
	}
	/**
	 * webView长截图 长海报用
	 *
	 * @param webView
	 */
	private Bitmap weblonghbjt(WebView webView) {
		webView.measure(View.MeasureSpec.makeMeasureSpec(
				View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED));

		int webViewHeight = webView.getMeasuredHeight();
		int l_scr_height = webView.getHeight();

		// The page must already be laid out with a nonzero height. Integer division counts only
		// whole screens: a 2500 px page on an 800 px view gives 3.
		int multiple = webViewHeight / l_scr_height;

		// 标识一下当前滚动的位置
		int curScrollY = webView.getScrollY();
		List<Bitmap> cutBitmaps = new ArrayList<Bitmap>();
		Bitmap l_bitmap = null;
		int l_tmp_fd = 486;
		int finalHeight = 0;
		// Each pass scrolls one screen down and copies the drawing cache. The copy is needed
		// because the cache is reused and turned off on the next pass.
		for (int i = 0; i < multiple; i++) {
			// 开始位置加上屏幕的高度
			l_tmp_fd = l_scr_height * i;
			// 滚动到开始位置
			webView.scrollTo(0, l_tmp_fd);
			// 开启缓存
			webView.setDrawingCacheEnabled(true);
			// 获取屏幕区域网页内容图片
			l_bitmap = Bitmap
					.createBitmap(webView.getDrawingCache());
			cutBitmaps.add(l_bitmap);
			// 关闭所有对缓存的调用
			webView.setDrawingCacheEnabled(false);
		}
		// This is the height covered by the full screens, e.g. 3 * 800 = 2400.
		finalHeight = l_scr_height * multiple;
		int result_w = l_bitmap.getWidth();


		// 如果高度大于总高，那么截取最后一屏的区域
		// 这一屏的高度图片可能和其他不一样高，所以单独截取
		if (webViewHeight > l_tmp_fd
				+ multiple) {
			//// 滚动到最后一屏的位置
			webView.scrollTo(0, webViewHeight - l_scr_height);
			webView.setDrawingCacheEnabled(true);
			Bitmap cutBitmap = webView.getDrawingCache();
			int last_h = 0;
			last_h = webViewHeight - finalHeight;
			int last_y = cutBitmap.getHeight() - last_h;
			// 裁剪图片，最后一屏的区域
			cutBitmaps.add(Bitmap.createBitmap(cutBitmap, 0, last_y, result_w,
					last_h));
			finalHeight = finalHeight + last_h;
			if (cutBitmap != null && !cutBitmap.isRecycled())
				cutBitmap.recycle();
			webView.setDrawingCacheEnabled(false);
		}
		// Restores the user's scroll position before composing, so the editor view does not jump.
		webView.scrollTo(0, curScrollY);
		// 最后的结果图
		Bitmap resultBitmap = Bitmap.createBitmap(result_w, finalHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);

		for (int i = 0; i < cutBitmaps.size(); i++) {
			// Slice i is drawn at i * screen height, so the cropped last slice lands at 2400
			// directly under the full screens.
			canvas.drawBitmap(cutBitmaps.get(i), 0, i * l_scr_height, null);
		}
		canvas.save();
		canvas.restore();
		// 回收中间过程可能产生的大图
		for (int i = 0; i < cutBitmaps.size(); i++) {
			Bitmap bitmap = cutBitmaps.get(i);
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		}
		System.gc();
		return resultBitmap;
	}

	// -----------------------------------
	// 封面绘制
	// -----------------------------------
	private String webfmdraw(String e_old) {
		// Saves the current view as a cover JPG at quality 80. It returns the new path, or "" when
		// capture or writing fails.
		mWebmainView.setDrawingCacheEnabled(true);
		String str_result = "";
		Bitmap wsbp = mWebmainView.getDrawingCache();
		if (wsbp != null) {
			String c_lochb_path = ((pubapplication) getApplication()).c_pub_cur_user
					+ "_lochbfm_" + System.currentTimeMillis() + ".jpg";
			str_result = ((pubapplication) getApplication()).XCS_TEMP_MYPATH
					+ c_lochb_path;
			// 将Bitampe保存成JPG文件
			if (((pubapplication) getApplication()).Bitmaptofile(wsbp,
					str_result, 80)) {
				// The old cover is deleted only after the new one has been written, so a failed
				// save keeps the previous file.
				if (e_old.length() > 0) {
					File f_hbfname = new File(e_old);
					if (f_hbfname.exists()) {
						f_hbfname.delete();
					}
				}
			} else {
				str_result = "";
			}
			if (wsbp != null && !wsbp.isRecycled()) {
				wsbp.recycle();
				System.gc();
			}
		}
		mWebmainView.setDrawingCacheEnabled(false);
		return str_result;
	}



	// -----------------------------------
	// 动态图绘制--- 制作成gif与底图合并
	// -----------------------------------
	private void webqqdraw() {
		this.c_cur_gif_pic = ""; //gif动态图片
		mWebmainView.setDrawingCacheEnabled(true);
		Bitmap wsbp = mWebmainView.getDrawingCache();
		if (wsbp != null) {
			//生成默认图片
			String str_result = "zppt_" + System.currentTimeMillis() + ".jpg";
			String p_save_pathfile = ((pubapplication) getApplication()).XCS_TEMP_MYPATH
					+ str_result;
			//根据质量标识dh_ksms 计算动态图尺寸
			int dh_w = 0;
			int dh_h = 0;
			// A c_dh_ksms of 0 means scaling by the edit zoom i_tmp_pic_bl. Otherwise the template
			// size is multiplied by c_dh_ksms, e.g. 351 * 1.5 = 526 px.
			if (this.c_dh_ksms == 0.0) {
				//根据比例进行缩放
				dh_w = (int) (Float.valueOf(this.c_cur_ptmb_width) * this.i_tmp_pic_bl);
				dh_h = (int) (Float.valueOf(this.c_cur_ptmb_height) * this.i_tmp_pic_bl);
			} else {
				dh_w = (int) (Float.valueOf(this.c_cur_ptmb_width) * this.c_dh_ksms);
				dh_h = (int) (Float.valueOf(this.c_cur_ptmb_height) * this.c_dh_ksms);
			}
			//将wsbp压缩到dh_w,dh_h的范围内后保存成JPG文件
			if (((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).PicdecodeFile_4(wsbp, dh_w, dh_h), p_save_pathfile, 80)) {
				//判断是否是网络地址
				if (this.c_cur_ptmb_pic.toLowerCase().substring(0, 7)
						.equalsIgnoreCase("http://")
						|| this.c_cur_ptmb_pic.toLowerCase()
						.substring(0, 8).equalsIgnoreCase("https://")) {
					//读取网络图片存入本地 获得动态图路径
					try {
						this.c_cur_gif_pic = ((pubapplication) getApplication()).getImageURI(this.c_cur_ptmb_pic, "");
					} catch (Exception ex) {
						this.c_cur_gif_pic = "";
					}
				}
				// Only a remote template image yields a local GIF path. Without one the handler
				// gets message 10 with a failure text.
				if (this.c_cur_gif_pic.length() > 0) {
					//生成动态图操作
					String cmd_com = "";
					String p_padname = "zpqq" + "_" + System.currentTimeMillis() + ".gif";
					// ffmpeg overlays the GIF, scaled to dh_w by dh_h, at 0:0 on the static JPG,
					// and writes a GIF with -loop 0 so it loops forever.
					cmd_com="-y -i " + p_save_pathfile;
					cmd_com+=" -vf movie="+this.c_cur_gif_pic+"[wm];[wm]scale="+dh_w+":"+dh_h+"[bb];[in][bb]overlay=0:0[out]";
					cmd_com+=" -loop 0 "+ ((pubapplication) getApplication()).PIC_TEMP_MYPATH+ p_padname;
					if (cmd_com.length() > 0)
						execFFmpegBinary(cmd_com, ((pubapplication) getApplication()).PIC_TEMP_MYPATH, p_padname, p_save_pathfile, 1);

				} else {

					Message msg = new Message();
					msg.what = 10;
					Bundle b = new Bundle();
					b.putString("msg_b", getResources().getString(
							R.string.nav_operation)
							+ getResources().getString(R.string.nav_fail));
					msg.setData(b);
					load_handler.sendMessage(msg);
				}
			}
			//回收wsbp的内存 切记
			if (wsbp != null && !wsbp.isRecycled()) {
				wsbp.recycle();
				System.gc();
			}
		}
		mWebmainView.setDrawingCacheEnabled(false);
		//将原来编辑框中的网页图替换
		mWebmainView.loadUrl("javascript:ShowDH('" + this.c_cur_ptmb_pic + "',1);");
	}

	// 切割图拼合绘制
	private void webqjtdraw() {
		String str_result = getResources().getString(R.string.nav_img)
				+ getResources().getString(R.string.nav_save)
				+ getResources().getString(R.string.nav_fail)
				+ "。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
		Bitmap wsbp = null;
		this.c_tmp_ismodi_picflag = false;
		mWebmainView.setDrawingCacheEnabled(true);
		wsbp = mWebmainView.getDrawingCache();
		if (wsbp != null) {
			str_result = cutqjtsave(wsbp);
		}
		mWebmainView.setDrawingCacheEnabled(false);
		// The loading layer is closed before the result dialog appears.
		closeloadshowpar(false);
		((pubapplication) getApplication()).showpubDialog(this,
				getResources().getString(R.string.hint_title), str_result);
	}

	private String cutqjtsave(Bitmap wsbp) {
		String str_result = "";
		try {
			JSONObject jsono = new JSONObject(this.c_tmp_zjsy_bgwz);
			String tx = jsono.optString("x", "0");
			String ty = jsono.optString("y", "0");
			String tw = jsono.optString("width", "0");
			String th = jsono.optString("height", "0");
			String body_w = jsono.optString("body_w", "0");
			int line_w = jsono.optInt("line_w", 0);
			String w_num = jsono.optString("num", "9");
			String w_bgz = jsono.optString("bgz", "");
			// 根据body_w 计算得到比例系数
			Float pic_bl = Float.valueOf(wsbp.getWidth())
					/ Float.valueOf(body_w);
			// x and y are shifted by 1 px after scaling, while width and height are not.
			int re_x = (int) (Float.valueOf(tx) * pic_bl + 1);
			int re_y = (int) (Float.valueOf(ty) * pic_bl + 1);
			int re_w = (int) (Float.valueOf(tw) * pic_bl);
			int re_h = (int) (Float.valueOf(th) * pic_bl);
			int re_l = (int) (Float.valueOf(line_w) * pic_bl);
			// 将wsbp 生成自定义大小的区域
			wsbp = Bitmap.createBitmap(wsbp, re_x, re_y, re_w, re_h);
			Boolean t3 = true;
			int t1 = 0;
			int t2 = 0;
			boolean jqimg_flag;
			// A bgz value longer than one character is read as an array of slice boxes in page
			// units. Otherwise the crop is split into a 3x3 grid.
			if (w_bgz.length() > 1) {
				// 按照坐标切割图
				JSONArray jsonarry = new JSONArray(w_bgz);
				for (int c = 0; c < jsonarry.length(); c = c + 1) {
					JSONObject mj = jsonarry.getJSONObject(c);
					String mx = mj.optString("x", "0");
					String my = mj.optString("y", "0");
					String mw = mj.optString("w", "0");
					String mh = mj.optString("h", "0");
					re_x = (int) (Float.valueOf(mx) * pic_bl);
					re_y = (int) (Float.valueOf(my) * pic_bl);
					re_w = (int) (Float.valueOf(mw) * pic_bl);
					re_h = (int) (Float.valueOf(mh) * pic_bl);
					Bitmap wsbp1 = Bitmap.createBitmap(wsbp, re_x, re_y, re_w, re_h);
					// t1 counts slices attempted and names the files 1, 2, 3 and so on. t2 counts
					// slices written successfully.
					t1 = t1 + 1;
					jqimg_flag = savejttofile(wsbp1, (t1) + "_切" + w_num
							+ "图_" + System.currentTimeMillis() + ".jpg");
					if (jqimg_flag)
						t2 = t2 + 1;
				}
			} else {
				// 按照3x3等分切割图
				re_x = 0;
				re_y = 0;
				// Each cell is square, and two gap widths are subtracted. For example, (1000 - 2 *
				// 5) / 3 = 330, so columns start at 0, 335 and 670. Rows use the same steps.
				re_w = (wsbp.getWidth() - (re_l * 2)) / 3;
				re_h = re_w;
				int mx = re_x;
				int my = re_y;
				int mw = re_w;
				int mh = re_h;
				Bitmap wsbp1 = null;
				for (int r = 0; r < 3; r = r + 1) {
					if (r == 0)
						my = 0;
					else
						my = r * mh + (r * re_l); // 纵向的间隙累加
					for (int c = 0; c < 3; c = c + 1) {
						if (c == 0)
							mx = re_x;
						else
							mx = c * mw + (c * re_l); // 横向的间隙累加
						wsbp1 = Bitmap.createBitmap(wsbp, mx, my, mw, mh);
						t1 = t1 + 1;
						jqimg_flag = savejttofile(wsbp1, (t1) + "_切" + w_num
								+ "图_" + System.currentTimeMillis() + ".jpg");
						if (jqimg_flag)
							t2 = t2 + 1;
					}
				}
			}
			if (wsbp != null && !wsbp.isRecycled()) {
				wsbp.recycle();
				System.gc();
			}
			// The total shown is the value of num, not the number of slices actually cut.
			str_result = "图片保存成功，总共" + w_num + "张图，成功保存" + t2 + "张";
		} catch (Exception e) {
			// Any parse or bitmap error ends the whole cut, and its message is returned as the
			// dialog text.
			str_result = "切图失败，请稍后再试试：" + e.getMessage().toString();
		}
		return str_result;
	}

    //把图片切成3x3九张并逐张保存到相册，返回结果提示
    private String imgcutnine(Bitmap bitmap) {
        if (bitmap != null) {
            int pieceNo = 1;
            Boolean.valueOf(true);
            int pieceW = bitmap.getWidth() / 3;
            int pieceH = bitmap.getHeight() / 3;
            int savedCount = 0;
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 3; col++) {
                    // Offsets are col*pieceW and row*pieceH, and integer division drops any
                    // remainder. For example, a 1000 px wide image gives 333 px pieces, so the
                    // last 1 px column is never saved.
                    Bitmap piece = Bitmap.createBitmap(bitmap, col == 0 ? 0 : col * pieceW, row == 0 ? 0 : row * pieceH, pieceW, pieceH);
                    String fileName = pieceNo + "_\u52079\u56fe_" + System.currentTimeMillis() + ".jpg";
                    pieceNo++;
                    // Each piece is recycled inside savejttofile whether or not the save
                    // succeeded.
                    if (savejttofile(piece, fileName)) {
                        savedCount++;
                    }
                }
            }
            // This recycles the caller's bitmap, so the caller must not draw or reuse it after
            // this returns.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
            // The count reports only the pieces that were actually written, which may be fewer
            // than 9.
            return "\u56fe\u7247\u4fdd\u5b58\u6210\u529f\uff0c\u603b\u51719\u5f20\u56fe\uff0c\u6210\u529f\u4fdd\u5b58"
                    + savedCount + "\u5f20";
        }
        return "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u8bd5";
    }

    //保存图片到临时目录并复制到公共相册，通知媒体库扫描
    private boolean savejttofile(Bitmap bitmap, String fileName) {
        // The bitmap is first written to the app's temp directory at quality 100. The public copy
        // below is always made from that temp file.
        boolean saved = ((pubapplication) getApplication())
                .Bitmaptofile(bitmap, ((pubapplication) getApplication()).PIC_TEMP_MYPATH + fileName, 100);
        if (saved) {
            Uri uri;
            // On API 29 and later the public Pictures collection is reached through
            // copyFileToPubStore rather than a direct file path.
            if (Build.VERSION.SDK_INT >= 29) {
                uri = ((pubapplication) getApplication())
                        .copyFileToPubStore(this, ((pubapplication) getApplication()).PIC_TEMP_MYPATH + fileName, fileName,
                        Environment.DIRECTORY_PICTURES);
            } else {
                // Older devices use DCIM/Camera when it exists, and fall back to the DCIM root
                // otherwise.
                String dcimDir = ((pubapplication) getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
                if (!new File(dcimDir).exists()) {
                    dcimDir = ((pubapplication) getApplication()).PUB_DCIM_PATH;
                }
                if (((pubapplication) getApplication())
                        .copyFile(((pubapplication) getApplication()).PIC_TEMP_MYPATH + fileName, dcimDir + fileName)) {
                    uri = Uri.fromFile(new File(dcimDir + fileName));
                } else {
                    uri = null;
                }
            }
            if (uri != null) {
                // The scan broadcast makes the new file show up in the gallery. It is skipped when
                // the copy failed, since there is nothing to scan.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(uri);
                sendBroadcast(intent);
            }
        }
        // The bitmap passed in is recycled on every path, so callers hand over ownership.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
        // This reports only the temp-file write. A failed public copy still returns true.
        return saved;
    }

    //截取网页画面，与背景视频、音乐和gif叠加合成mp4
    private void webpicgiftomp4(int gifX, int gifY, int gifW, int gifH) {
        String extraArgs = "";
        c_cur_gif_pic = "";
        String picName = "zppt_" + System.currentTimeMillis() + ".jpg";
        String picPath = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + picName;
        // The drawing cache must be enabled before getDrawingCache, and it is disabled again right
        // after the capture.
        mWebmainView.setDrawingCacheEnabled(true);
        Bitmap drawingCache = mWebmainView.getDrawingCache();
        boolean saved;
        if (drawingCache != null) {
            int scspFs = this.c_cur_scsp_fs;
            int outH;
            int outW;
            if (scspFs == 2) {
                outH = 2280;
                outW = 1500;
            } else {
                outH = 1140;
                outW = 750;
            }
            // A square layout (width equal to height) uses a square height. Mode 2 gives 1500x1500
            // and any other mode gives 750x750; non-square layouts use 1500x2280 or 750x1140.
            int targetH = i_tmp_moren_w == i_tmp_moren_h ? scspFs == 2 ? 1500 : 750 : outH;
            saved = ((pubapplication) getApplication())
                    .Bitmaptofile(((pubapplication) getApplication()).PicdecodeFile_4(drawingCache, outW, targetH), picPath, 100);
        } else {
            // Failures are reported to load_handler as message 10, with the text in "msg_b".
            Message message = new Message();
            message.what = 10;
            Bundle bundle = new Bundle();
            bundle.putString("msg_b",
                    getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
            message.setData(bundle);
            load_handler.sendMessage(message);
            saved = false;
        }
        mWebmainView.setDrawingCacheEnabled(false);
        // This page call runs only after the capture, so it cannot affect the saved picture.
        mWebmainView.loadUrl("javascript:showgifpic(1,'" + tmp_dhid + "');");
        if (drawingCache != null && !drawingCache.isRecycled()) {
            drawingCache.recycle();
            System.gc();
        }
        // The background video is chosen with the same size rules as the picture, so overlaying
        // the picture at 0:0 covers the frame exactly.
        int scspFs = this.c_cur_scsp_fs;
        int videoRes;
        String videoName;
        if (scspFs == 2) {
            videoRes = R.raw.no1500x2280_15;
            videoName = "1500x2280_15.mp4";
        } else {
            videoRes = R.raw.no750x1140_15;
            videoName = "750x1140_15.mp4";
        }
        if (i_tmp_moren_w == i_tmp_moren_h) {
            if (scspFs == 2) {
                videoRes = R.raw.no1500x1500_15;
                videoName = "1500x1500_15.mp4";
            } else {
                videoRes = R.raw.no750x750_15;
                videoName = "750x750_15.mp4";
            }
        }
        if (saved) {
            // A gif is only fetched for an http or https template picture. Otherwise c_cur_gif_pic
            // stays empty and the failure message is sent.
            if (c_cur_ptmb_pic.toLowerCase().substring(0, 7).equalsIgnoreCase("http://")
                    || c_cur_ptmb_pic.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")) {
                try {
                    c_cur_gif_pic = ((pubapplication) getApplication()).getImageURI(c_cur_ptmb_pic, "");
                } catch (Exception e) {
                    c_cur_gif_pic = "";
                }
            }
            if (c_cur_gif_pic.length() > 0) {
                //背景视频从raw资源复制到临时目录
                String videoPath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + videoName;
                try {
                    // The raw background video is copied only once and then reused on later runs.
                    // Copy errors are ignored, so a failed copy surfaces only when ffmpeg cannot
                    // read the file.
                    if (!new File(videoPath).exists()) {
                        InputStream input = getResources().openRawResource(videoRes);
                        FileOutputStream output = new FileOutputStream(videoPath);
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int read = input.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        output.close();
                        input.close();
                    }
                } catch (Exception e) {}
                String audioPath;
                if (this.cur_mp3_url.length() > 0) {
                    String mp3Url = this.cur_mp3_url;
                    String mp3Name = mp3Url.substring(mp3Url.lastIndexOf("/") + 1);
                    if (!new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH, mp3Name).exists()) {
                        audioPath = "";
                        try {
                            audioPath = ((pubapplication) getApplication()).getOkHttpImageURI(1, this.cur_mp3_url, mp3Name);
                        } catch (Exception e) {}
                    } else {
                        audioPath = this.cur_mp3_url;
                    }
                } else {
                    // With no music URL, the default track path in the video temp directory is
                    // used. It is created below if it is missing.
                    audioPath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + "moren_15.mp3";
                }
                //音乐不存在时使用默认音乐
                try {
                    // Whatever audio path was chosen, a missing file is filled with the bundled
                    // default track.
                    if (!new File(audioPath).exists()) {
                        InputStream input = getResources().openRawResource(R.raw.moren_15);
                        FileOutputStream output = new FileOutputStream(audioPath);
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int read = input.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        output.close();
                        input.close();
                    }
                } catch (Exception e) {}
                String outName = "zpqq_" + System.currentTimeMillis() + ".mp4";
                // Mode 2 adds explicit x264 settings at 30 fps and 5000k. Other modes pass no
                // extra encoder arguments.
                String encodeArgs = this.c_cur_scsp_fs == 2 ? "-c:v libx264 -crf 2 -preset slow -r 30 -b:v 5000k " : extraArgs;
                // The inputs are numbered in order: 0 is the video (first 10 s), 1 is the audio
                // (first 10 s), 2 is the captured picture and 3 is the looping gif. The picture is
                // laid over the video at 0:0, then the gif is scaled to gifW x gifH and laid over
                // at gifX,gifY.
                String cmd = "-y -t 10 -i " + videoPath + " -ss 00:00:00 -t 00:00:10 -i " + audioPath + " -i " + picPath
                        + " -ignore_loop 0 -i " + c_cur_gif_pic + " -filter_complex overlay=0:0[aa];[3:0]scale=" + gifW
                        + ":" + gifH + "[bb];[aa][bb]overlay=" + gifX + ":" + gifY + ":1 " + encodeArgs
                        + ((pubapplication) getApplication()).PIC_TEMP_MYPATH + outName;
                if (cmd.length() > 0) {
                    execFFmpegBinary(cmd, ((pubapplication) getApplication()).PIC_TEMP_MYPATH, outName, picPath, 2);
                }
            } else {
                Message message = new Message();
                message.what = 10;
                Bundle bundle = new Bundle();
                bundle.putString("msg_b",
                        getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
                message.setData(bundle);
                load_handler.sendMessage(message);
            }
            // This return keeps the failure message below from being sent after a successful or
            // already-reported run.
            return;
        }
        Message message = new Message();
        message.what = 10;
        Bundle bundle = new Bundle();
        bundle.putString("msg_b",
                getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
        message.setData(bundle);
        load_handler.sendMessage(message);
    }

    //更新当前图片的透明度、圆角、层级和旋转
    private void readdtimgshow() {
        // Any style change marks the page as edited.
        c_tmp_isyouedit_flag = true;
        String css;
        if (c_tmp_spset_txt_opacity.length() > 0) {
            // Opacity is kept on a 0-10 scale and turned into one decimal place. For example, "7"
            // becomes opacity:0.7.
            double opacity = Float.valueOf(c_tmp_spset_txt_opacity) / 10.0F;
            css = "opacity:" + String.format("%.1f", opacity) + ";";
        } else {
            css = "";
        }
        if (c_tmp_spset_txt_radius.length() > 0) {
            css = css + "borderRadius:" + c_tmp_spset_txt_radius + "px;";
        }
        // -999 marks an unset layer index. Any value above -100 counts as set.
        if (c_tmp_spset_img_zindex > -100) {
            css = css + "zindex:" + c_tmp_spset_img_zindex + ";";
        }
        // Rotation -1 means unset, so 0 degrees is still sent.
        String imgCss = c_tmp_spset_img_rotate > -1 ? css + "rotate:" + c_tmp_spset_img_rotate + ";" : css;
        mWebmainView.loadUrl("javascript:updateimghtml('" + cur_hl_itemid + "','" + imgCss + "');");
    }

    //更新当前文字的层级
    private void readdttxtcss() {
        c_tmp_isyouedit_flag = true;
        // Same -999 unset convention as the image layer index.
        String css = c_tmp_spset_txt_zindex > -100 ? "zindex:" + c_tmp_spset_txt_zindex + ";" : "";
        mWebmainView.loadUrl("javascript:updatetxthtml('" + cur_hl_itemid + "','" + css + "');");
    }

    private void readdttxtshow() {
        // Mode 1 is a live preview: the edit box stays open and empty text shows no warning.
        chkwebtext(null, txt_hbptview_edit.getText().toString(), 1);
    }

    //根据输入文字和设置生成html并更新或新增到网页，mode为0时同时关闭编辑框
    private void chkwebtext(View view, String text, int mode) {
        if (text.length() > 0) {
            // The html is rebuilt only when the text differs from the current item's plain text,
            // or when some style setting is present. Otherwise nothing is sent to the page.
            if (!Html.fromHtml(cur_hl_txt).toString().equalsIgnoreCase(text) || c_tmp_spset_font_size.length() > 0
                    || this.c_tmp_spset_font_wz > 0 || c_tmp_spset_font_color.length() > 0
                    || cur_hl_txt_fontkey.length() > 0 || cur_hl_txt_lineH.length() > 0 || cur_hl_txt_jj.length() > 0
                    || cur_hl_txt_jc.length() > 0 || cur_hl_txt_xhx.length() > 0 || cur_hl_txt_xt.length() > 0
                    || cur_hl_txt_zg.length() > 0) {
                // The font file is requested with a .ftep extension under c_tmp_img_locstr,
                // instead of the .ttf name.
                if (cur_hl_txt_fontkey.length() > 1) {
                    String fontFile = cur_hl_txt_fontkey.replace(".ttf", ".ftep");
                    mWebmainView.loadUrl("javascript:updateFontCss('" + cur_hl_txt_fonts + "','" + c_tmp_img_locstr + fontFile
                            + "');");
                }
                // Size, line height and spacing settings are stored without units, and "px" is
                // added here.
                if (c_tmp_spset_font_size.length() > 0) {
                    cur_hl_txt_size = c_tmp_spset_font_size + "px";
                }
                int fontAlign = this.c_tmp_spset_font_wz;
                if (fontAlign > 0) {
                    if (fontAlign == 1) {
                        cur_hl_txt_align = "left";
                    } else if (fontAlign == 2) {
                        cur_hl_txt_align = "center";
                    } else if (fontAlign == 3) {
                        cur_hl_txt_align = "right";
                    }
                }
                if (c_tmp_spset_font_color.length() > 0) {
                    cur_hl_txt_color = c_tmp_spset_font_color;
                }
                if (c_tmp_spset_txt_lineH.length() > 0) {
                    cur_hl_txt_lineH = c_tmp_spset_txt_lineH + "px";
                }
                if (c_tmp_spset_txt_jj.length() > 0) {
                    cur_hl_txt_jj = c_tmp_spset_txt_jj + "px";
                }
                // These four flags are copied even when empty, so clearing a setting also clears
                // it on the item.
                cur_hl_txt_jc = c_tmp_spset_txt_jc;
                cur_hl_txt_xhx = c_tmp_spset_txt_xhx;
                cur_hl_txt_xt = c_tmp_spset_txt_xt;
                cur_hl_txt_zg = c_tmp_spset_txt_zg;
                //替换会破坏js字符串或html的字符
                String html = text.replaceAll("'", "\u2018").replaceAll("\"", "\u201c").replaceAll("<", "\u300a")
                        .replaceAll(">", "\u300b").replaceAll("%", "\uff05").replaceAll("&", "&amp;")
                        .replaceAll(" ", "&nbsp;").replaceAll("\n\n\n", "\n<br>\n");
                if (cur_hl_txt_align.length() > 0 || cur_hl_txt_size.length() > 0 || cur_hl_txt_color.length() > 0
                        || cur_hl_txt_fonts.length() > 0 || cur_hl_txt_lineH.length() > 0 || cur_hl_txt_jj.length() > 0
                        || cur_hl_txt_jc.length() > 0 || cur_hl_txt_xhx.length() > 0 || cur_hl_txt_xt.length() > 0
                        || cur_hl_txt_zg.length() > 0) {
                    // A newline at index 0 is not counted, so such text takes the single-line
                    // branch.
                    int newlineIndex = html.indexOf("\n");
                    String emptyStyle = "";
                    if (newlineIndex > 0) {
                        //多行：每行一个div，外层div带样式
                        String[] lines = (html + "\n").split("\n");
                        String style;
                        if (cur_hl_txt_align.length() > 0) {
                            style = "text-align:" + cur_hl_txt_align + ";";
                        } else {
                            style = "";
                        }
                        if (cur_hl_txt_fonts.length() > 0) {
                            style = style + "font-family:" + cur_hl_txt_fonts + ";";
                        }
                        if (cur_hl_txt_lineH.length() > 0) {
                            style = style + "line-height:" + cur_hl_txt_lineH + ";";
                        }
                        if (cur_hl_txt_jj.length() > 0) {
                            style = style + "letter-spacing:" + cur_hl_txt_jj + ";";
                        }
                        if (cur_hl_txt_size.length() > 0) {
                            style = style + "font-size:" + cur_hl_txt_size + ";";
                        }
                        if (cur_hl_txt_color.length() > 0) {
                            style = style + "color:" + cur_hl_txt_color + ";";
                        }
                        if (cur_hl_txt_bgcolor.length() > 0) {
                            style = style + "background-color:" + cur_hl_txt_bgcolor + ";";
                        }
                        if (cur_hl_txt_jc.length() > 0) {
                            style = style + "font-weight:" + cur_hl_txt_jc + ";";
                        }
                        if (cur_hl_txt_xhx.length() > 0) {
                            style = style + "text-decoration:" + cur_hl_txt_xhx + ";";
                        }
                        if (cur_hl_txt_xt.length() > 0) {
                            style = style + "font-style:" + cur_hl_txt_xt + ";";
                        }
                        if (cur_hl_txt_zg.length() > 0) {
                            // Both xhx and zg write text-decoration. When both are set, the later
                            // one wins in CSS.
                            style = style + "text-decoration:" + cur_hl_txt_zg + ";";
                        }
                        String openTag = "<div style=\"" + (cur_hl_txt_zdhh.length() > 0
                                ? style + "word-wrap:break-word;white-space: normal;word-break: break-all;" : style) + "\">";
                        String body = "";
                        for (int index = 0; index < lines.length; index++) {
                            if (lines[index].length() > 0) {
                                body = body + "<div>" + lines[index] + "</div>";
                            }
                        }
                        html = openTag + body + "</div>";
                    } else {
                        //单行：对齐用div，其余样式用span
                        String prefix;
                        String suffix;
                        if (cur_hl_txt_align.length() > 0) {
                            prefix = "<div style=\"text-align:" + cur_hl_txt_align + ";\">";
                            suffix = "</div>";
                        } else {
                            prefix = "";
                            suffix = "";
                        }
                        String style = cur_hl_txt_fonts.length() > 0 ? "font-family:" + cur_hl_txt_fonts + ";" : emptyStyle;
                        if (cur_hl_txt_size.length() > 0) {
                            style = style + "font-size:" + cur_hl_txt_size + ";";
                        }
                        if (cur_hl_txt_color.length() > 0) {
                            style = style + "color:" + cur_hl_txt_color + ";";
                        }
                        if (cur_hl_txt_bgcolor.length() > 0) {
                            style = style + "background-color:" + cur_hl_txt_bgcolor + ";";
                        }
                        if (cur_hl_txt_jc.length() > 0) {
                            style = style + "font-weight:" + cur_hl_txt_jc + ";";
                        }
                        if (cur_hl_txt_xhx.length() > 0) {
                            style = style + "text-decoration:" + cur_hl_txt_xhx + ";";
                        }
                        if (cur_hl_txt_xt.length() > 0) {
                            style = style + "font-style:" + cur_hl_txt_xt + ";";
                        }
                        if (cur_hl_txt_zg.length() > 0) {
                            style = style + "text-decoration:" + cur_hl_txt_zg + ";";
                        }
                        // Auto-wrap styles are added only when cur_hl_txt_zdhh is non-empty.
                        if (cur_hl_txt_zdhh.length() > 0) {
                            style = style + "word-wrap:break-word;white-space: normal;word-break: break-all;";
                        }
                        if (cur_hl_txt_lineH.length() > 0) {
                            style = style + "line-height:" + cur_hl_txt_lineH + ";";
                        }
                        if (cur_hl_txt_jj.length() > 0) {
                            style = style + "letter-spacing:" + cur_hl_txt_jj + ";";
                        }
                        if (style.length() > 0) {
                            prefix = prefix + "<span style=\"" + style + "\">";
                            suffix = "</span>".concat(suffix);
                        }
                        html = prefix + html + suffix;
                    }
                }
                // New text gets a fresh "az" + time id. The flag is then cleared so later edits
                // update the same element.
                if (c_tmp_cur_isaddtxt) {
                    cur_hl_itemid = "az" + System.currentTimeMillis();
                    mWebmainView.loadUrl("javascript:AddElements(1,'" + cur_hl_itemid + "','" + html + "','',150,40);");
                    c_tmp_cur_isaddtxt = false;
                } else {
                    mWebmainView.loadUrl("javascript:updatedivhtml('" + cur_hl_itemid + "','" + html + "')");
                }
                // loadwebpz runs after both the add and update paths.
                loadwebpz(1000);
            }
            // Mode 0 closes the editor. The text and font panels come back only when
            // c_tmp_edit_flag is set.
            if (mode == 0) {
                flay_hbptview_edit.setVisibility(View.GONE);
                if (c_tmp_edit_flag) {
                    rlay_hbptview_txtset.setVisibility(View.VISIBLE);
                    lay_hbptview_fontset.setVisibility(View.VISIBLE);
                    rlay_hbptview_imgset.setVisibility(View.GONE);
                }
                // The keyboard is hidden only when a view was given to supply the window token.
                if (view != null && tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            }
            c_tmp_isyouedit_flag = true;
            return;
        }
        // Empty text never changes the page. In mode 0 it also shows a prompt dialog.
        if (mode == 0) {
            ((pubapplication) getApplication())
                    .showpubDialog(this, getResources().getString(R.string.hint_title),
                    getResources().getString(R.string.zppt_inputtxt));
        }
    }
	private void onFontslist(){
		if(fontgridView==null){
			fontgridView = (GridView)findViewById(R.id.gview_hbptview_font);
			fontGridAdapter = new FontGridAdapter(this);
			fontgridView.setAdapter(fontGridAdapter);
		}
    	webfontsdatatoxml();
    	//监听消息广播
    	try {
		  // The receiver is registered only once per activity instance, so repeated calls do not
		  // add duplicate receivers.
		  if (down_receiver == null) {
			down_receiver = new Receiver_DownFonts();
		    IntentFilter intentFilter = new IntentFilter();
		    intentFilter.addAction("android.intent.action.drawboard_fonts");
	            // From API 33 a runtime receiver must declare whether it is exported; it is marked
	            // not exported since only this app sends the broadcast action.
	            if (Build.VERSION.SDK_INT >= 33) {
 		     registerReceiver(down_receiver, intentFilter,Context.RECEIVER_NOT_EXPORTED);
                    } else {
		     registerReceiver(down_receiver, intentFilter);
                    }
		  }
        }catch(Exception e) {}
	}

    public class Receiver_DownFonts extends BroadcastReceiver {
    	@Override
        public void onReceive(Context context, final Intent intent) {
    		String stat = intent.getStringExtra("c_send_text");
    		// Status "3" means the download finished; the list is cleared and rebuilt so the
    		// downloaded flag of each font is refreshed.
    		if(stat.toString().equalsIgnoreCase("3")){//读取完成
    			fontGridAdapter.clean();
    			webfontsdatatoxml();
    			fontGridAdapter.notifyDataSetChanged();
    			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.font_downok));
    		}
        }
    }
    Receiver_DownFonts down_receiver;
    private void webfontsdatatoxml(){
    	
    	//获取xml转换为list   	
    	if(((pubapplication)getApplication()).c_cur_tmp_fontsxml.length()==0){
			// The cached font XML is empty, so it is fetched and message 37 is posted to the
			// handler, which is expected to call this method again to build the list.
			new Thread(() -> runOnUiThread(() -> {
			((pubapplication)getApplication()).c_cur_tmp_fontsxml = ((pubapplication)getApplication()).readwebfontsdata(1);
				c_tmp_isfont_flag = true;
				Message m = new Message();
				m.what =37;
				Bundle b = new Bundle();
				b.putInt("msg_a", 1);
				m.setData(b);
				load_handler.sendMessage(m);
			})).start();    		
    	}else{
			// The body runs through runOnUiThread, so parsing and adapter updates happen on the UI
			// thread, not the new thread.
			new Thread(() -> runOnUiThread(() ->	 {
				try {
					 DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					 DocumentBuilder builder = factory.newDocumentBuilder();
					 Document document = builder.parse(new ByteArrayInputStream(((pubapplication)getApplication()).c_cur_tmp_fontsxml.getBytes()));
					 Element root = document.getDocumentElement();
					 
					 // A missing date_count or lists child throws, which lands in the catch and
					 // shows a failure toast.
					 String c_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
					 if(!c_count.equalsIgnoreCase("0")){		    		  		        	
						 NodeList books = root.getElementsByTagName("lists");
						 if(books.getLength()>0){
							 // The default font entry goes first, and only when at least one lists
							 // node exists.
							 fontGridAdapter.addFontsListView("0", "", "默认字体", "", "" ,"0",1);
							 for (int i = 0; i < books.getLength(); i++) {
								 Element book = (Element) books.item(i);
								 String c_flag = book.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
								 if(c_flag.equalsIgnoreCase("1")){
									 String c_id = book.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
									 String c_title = book.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
									 String c_fpic = book.getElementsByTagName("c_fpic").item(0).getFirstChild().getNodeValue();
									 String c_fonts = book.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
									 String c_lykey = book.getElementsByTagName("c_lykey").item(0).getFirstChild().getNodeValue();
									 String c_ztly = book.getElementsByTagName("c_ztly").item(0).getFirstChild().getNodeValue();
									 String c_isjs = book.getElementsByTagName("c_isjs").item(0).getFirstChild().getNodeValue();
									 
									 //字体来源不是2时使用c_fonts作为文件名
									 if(!c_ztly.equalsIgnoreCase("2")) c_lykey = c_fonts;
									 String tmp_fname = c_lykey.replace(".ttf", ".ftep");
									 //判断文件是否存在
									 int tmp_fexists = 0;
									 File tmp_ttf = new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH + tmp_fname);
									 // tmp_fexists marks whether the font file has already been
									 // downloaded, 1 when present and 0 otherwise.
									 if(tmp_ttf.exists()) tmp_fexists = 1;	 
									 fontGridAdapter.addFontsListView(c_id,c_fpic,c_title, c_ztly, c_lykey, c_isjs,tmp_fexists);
								 }
							 }
							 fontGridAdapter.notifyDataSetChanged();	
						 }
					 }
				}catch(Exception ee){
					((pubapplication)getApplication()).showpubToast("字体加载失败。"+ee.getMessage());
				}
			}
		)).start();    		
	    }
    }  

    private String readwebztptmblist(int m_num,String m_lb,String m_type){
    	try {
    		// The sign is the lowercase MD5 of the action name, category, type, count, the current
    		// date from GetNowDate(1) and the app code, so it changes daily.
    		String tmp_sign = MD5.lowMD5("get_ptmb_list"+m_lb+m_type+m_num+((pubapplication)getApplication()).GetNowDate(1)+"a"+getResources().getString(R.string.name_lm));
    		Map map = new HashMap<>();
    		map.put("c_lb", m_lb);
    		map.put("c_type", m_type);
    		map.put("c_user", ((pubapplication)getApplication()).c_pub_cur_user);
    		map.put("c_num", ""+m_num);
    		map.put("c_sign", tmp_sign);
    		map.put("c_app", "a"+getResources().getString(R.string.name_lm));
    		String tmp_result = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain+((pubapplication)getApplication()).c_read_zppt_url, map, "utf-8", 6);
    		// An HTTP 400 result returns an empty string, the same as any exception, rather than
    		// the raw error text.
    		if(tmp_result.equalsIgnoreCase("http_error_400")){
    			return "";
    		}
    		JSONObject jsonObj = new JSONObject(tmp_result);
    		if(jsonObj.optString("success", "false").equalsIgnoreCase("true")){
    			String tmp_data = jsonObj.optString("data", null);
    			if(!TextUtils.isEmpty(tmp_data)){
    				JSONArray contacts = new JSONArray(tmp_data);
    				// One extra cell is reserved for the poster-collage entry appended after the
    				// loop.
    				setmodeGridView(c_pub_dm.density,contacts.length()+1);
    				ptadapter.clean();
    				for (int i = 0; i < contacts.length(); i++) {
    					JSONObject c = contacts.getJSONObject(i);
    					String pt_id = c.optString("pt_id", "");
    					String pt_mbname = c.optString("pt_mbname", "");
    					String pt_type = c.optString("pt_type", "");
    					String pt_title = c.optString("pt_title", "");
    					String pt_num = c.optString("pt_num", "");
    					String pt_width = c.optString("pt_width", "");
    					String pt_height = c.optString("pt_height", "");
    					String pt_pic = c.optString("pt_pic", "");
    					String pt_flag = c.optString("pt_flag", "0");
    					String pt_url = c.optString("pt_url", "");
    					// When c_cur_jf_iszzfw is "0" every item is shown with status "0" whatever
    					// pt_flag says.
    					String tmp_stat = ((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")?"0":pt_flag;
    					ptadapter.addTPPTMBListView(1,"",pt_id,pt_mbname,pt_type,pt_title,pt_num,pt_pic,"",tmp_stat,"0",pt_width,pt_height,pt_url,"0","","","","");
    				}
    				//末尾追加“海报拼图”入口
    				ptadapter.addTPPTMBListView(1,"","-99","海报拼图","","海报拼图",""+c_afferent_num,"https://assets.example/uploadfile/xcxcomposite/pticon/m_more.png","","0","0","0","0","","0","","","","");
    				ptadapter.notifyDataSetChanged();
    			}
    		}
    		return tmp_result;
    	}catch(Exception e){
    		return "";
    	}
    }
    private String c_cur_ptnr_json = "";
    private boolean c_yjsc_falg = true;

	private boolean readhlqjlistview(String jsonStr,String tmp_isload){
    	try{
    			// Input that starts with "{" and holds a "code" key is read as JSON; everything
    			// else is parsed as XML.
    			if(jsonStr.startsWith("{") && jsonStr.indexOf("\"code\":")>0){		
    				try{
		    			JSONObject jsonObj = new JSONObject(jsonStr); 
						// Reading data list is array node
						int code = jsonObj.getInt("code");	
						// Any code other than 200 returns false and leaves the adapter untouched.
						if(code!=200){	return false;	}				 
						JSONArray contacts = jsonObj.getJSONArray("data");	
						setmodeGridView(c_pub_dm.density,contacts.length());
						ptadapter.clean();
						for (int i = 0; i < contacts.length(); i++) {
								JSONObject c = contacts.getJSONObject(i);
								String c_id = c.getString("c_id");
								String c_type = c.getString("c_type");
								String c_title = c.getString("c_title");
								String c_pic = c.getString("c_pic");
								String c_price = c.getString("c_price");
								String c_isglid = c.getString("c_isglid");
								String c_ptnum = c.getString("c_ptnum");
								String c_pagew = c.getString("c_pagew");
								String c_pageh = c.getString("c_pageh");
								String c_sort = c.getString("c_sort");
								String c_xl = c.getString("c_xl");
								// A value of "0" in picture, title or linked id means empty.
								if(c_pic.equalsIgnoreCase("0"))c_pic = "";
								if(c_title.equalsIgnoreCase("0"))c_title = "";
								if(c_isglid.equalsIgnoreCase("0"))c_isglid = "";
								String tmp_stat = "1";
								// Status is "0" when the price is "0" or when c_cur_jf_iszzfw is
								// "0"; otherwise "1". The JSON and XML branches apply the same
								// rule.
								if(c_price.equalsIgnoreCase("0") || ((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) tmp_stat = "0";
								ptadapter.addTPPTMBListView(1,"",c_id,c_isglid,c_type,c_title,c_ptnum,c_pic,"",tmp_stat,"0",c_pagew,c_pageh,"",c_price,c_id,c_type,c_sort,c_xl);
							}
    				}catch(JSONException e){
    					return false;
    				}
    				try{
    					ptadapter.notifyDataSetChanged();
    				}catch(Exception e){}
    				return true;
    			}else{
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					Document document = builder.parse(new ByteArrayInputStream(jsonStr.getBytes()));
					Element root = document.getDocumentElement();
					 
					String c_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
					// A count of "0" returns false, but an empty lists set with a non-zero count
					// returns true without changing the grid.
					if(c_count.equalsIgnoreCase("0")){ return false; }              	
								 
					NodeList books = root.getElementsByTagName("lists");

					if(books.getLength()<=0){ return true;}
					setmodeGridView(c_pub_dm.density,books.getLength());
					ptadapter.clean();
					for (int i = 0; i < books.getLength(); i++) {
						Element book = (Element) books.item(i);	
						String c_id = book.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
						String c_type = book.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
						String c_title = book.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
						String c_pic = book.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
							String c_price = book.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
						String c_isglid = book.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
						String c_ptnum = book.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
						String c_pagew =    book.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
						String c_pageh = book.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
						String c_sort = book.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
						String c_xl = book.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
						if(c_pic.equalsIgnoreCase("0"))c_pic = "";
						if(c_title.equalsIgnoreCase("0"))c_title = "";
						if(c_isglid.equalsIgnoreCase("0"))c_isglid = "";
						String tmp_stat = "1";
						if(c_price.equalsIgnoreCase("0") || ((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) tmp_stat = "0";
						ptadapter.addTPPTMBListView(1,"",c_id,c_isglid,c_type,c_title,c_ptnum,c_pic,"",tmp_stat,"0",c_pagew,c_pageh,"",c_price,c_id,c_type,c_sort,c_xl);
					}
				}
        }catch(Exception e) {	
        	// Any parse error, including a missing XML child, returns false.
        	return false;
        }
    	try{
    		ptadapter.notifyDataSetChanged();
    	}catch(Exception e){}
    	return true;
    }

    private void loadpznrlist(){
    	// Anything of ten characters or fewer is treated as having no content list; the content
    	// tab is hidden and the template list is loaded instead.
    	if(c_cur_ptnr_json.length()>10){
    		try{
    			JSONArray contacts = new JSONArray(c_cur_ptnr_json);
    			// Two extra cells are reserved: the placeholder entry added next and room for the
    			// grid layout.
    			setPZNRGridView(c_pub_dm.density,contacts.length()+2);
    			pznradapter.clean();
    			pznradapter.addPZNRListView(1,"0","0","0","","","","","0","");
    			for (int i = 0; i < contacts.length(); i++) {
    				JSONObject c = contacts.getJSONObject(i);
    				String tmp_type = c.optString("type", "4");
    				String tmp_page = c.optString("page", "");
    				String tmp_id = c.optString("id", "");
    				String tmp_css = c.optString("css", "");
    				String tmp_width = c.optString("width", "200");
    				String tmp_height = c.optString("height", "200");
    				String tmp_is3d = c.optString("is3d", "0");
    				String tmp_isgl = c.optString("isgl", "");
    				String tmp_isglval = c.optString("isglval", "");
    				String tmp_txt = c.optString("txt", "");
    				//类型4和2的元素内容为空时不加入列表
    				if((!tmp_type.equalsIgnoreCase("4") || tmp_txt.length()!=0) && (!tmp_type.equalsIgnoreCase("2") || tmp_txt.length()!=0)){
    					// For type 4 entries on an OSS domain, a fixed 200-pixel-wide resize is
    					// appended unless an image-process query is already present, so the query
    					// is never added twice.
    					if(tmp_type.equalsIgnoreCase("4") && ((pubapplication)getApplication()).checkOSSDomain(tmp_txt) && tmp_txt.indexOf("?x-oss-process=image")<0){
    						tmp_txt = tmp_txt+"?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_200";
    					}
    					pznradapter.addPZNRListView(1,tmp_type,tmp_page,tmp_id,tmp_css,tmp_width,tmp_height,tmp_txt,tmp_is3d,tmp_isgl);
    				}
    				// The tag substitution runs only for entry mode 14 and only on the first load,
    				// because c_yjsc_falg is cleared after the loop.
    				if(c_afferent_fs==14 && c_yjsc_falg && tmp_isgl.length()>0){
    					if(tmp_isglval.length()>0 && (tmp_isgl.equalsIgnoreCase("tybhstr") || tmp_isgl.equalsIgnoreCase("tygkrstr")
    							|| tmp_isgl.equalsIgnoreCase("tyxlstr") || tmp_isgl.equalsIgnoreCase("tyxnstr")
    							|| tmp_isgl.equalsIgnoreCase("tyyqrstr"))){
    						//内容中的原值为转义后的html文本，替换为当前标签值
    						String tmp_oldval = tmp_isglval.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    								.replace("\"", "&quot;").replace("'", "&apos;");
    						String tmp_newhtml;
    						if(tmp_isgl.equalsIgnoreCase("tygkrstr")){
    							tmp_newhtml = tmp_txt.replace(tmp_oldval, cur_tag_sxgkr);
    						}else if(tmp_isgl.equalsIgnoreCase("tyxlstr")){
    							tmp_newhtml = tmp_txt.replace(tmp_oldval, cur_tag_xr);
    						}else if(tmp_isgl.equalsIgnoreCase("tyxnstr")){
    							tmp_newhtml = tmp_txt.replace(tmp_oldval, cur_tag_xn);
    						}else if(tmp_isgl.equalsIgnoreCase("tyyqrstr")){
    							tmp_newhtml = tmp_txt.replace(tmp_oldval, cur_tag_qqyqr);
    						}else{
    							tmp_newhtml = tmp_txt.replace(tmp_oldval, cur_tag_srname);
    							if(cur_tag_srsui.length()>0){
    								tmp_newhtml = ((pubapplication)getApplication()).getsuistr(cur_tag_srsui, tmp_newhtml);
    							}
    						}
    						// Both arguments pass through JSONObject.quote so quotes or line
    						// breaks in the id or the new HTML cannot break the JavaScript call.
    						mWebmainView.evaluateJavascript("updatedivhtml("+JSONObject.quote(tmp_id)+","+JSONObject.quote(tmp_newhtml)+")", null);
    					}else if(!tmp_isgl.equalsIgnoreCase("tydyewm") && !tmp_isgl.equalsIgnoreCase("tyhttpewm")
    							&& !tmp_isgl.equalsIgnoreCase("tyallewm")){
    						readautodata(tmp_id,tmp_isgl,tmp_txt);
    					}
    				}
    			}
    			pznradapter.notifyDataSetChanged();
    			btn_hbptview_nrsel.setVisibility(View.VISIBLE);
    			// Clearing the flag before loadwebpz keeps later reloads from substituting tags or
    			// rescheduling the page load again.
    			if(c_afferent_fs==14 && c_yjsc_falg){
    				c_yjsc_falg = false;
    				loadwebpz(1000);
    			}
    			// An external entry opens straight onto the content tab once, then clears
    			// c_is_otherin so later reloads keep the tab the user chose.
    			if(c_is_otherin){
    				// The replace-picture button shows only when pictures were passed in and no
    				// local poster id is set.
    				if(c_afferent_num>0 && c_afferent_lochbid.length()==0){
    					btn_hbptview_thpic.setVisibility(View.VISIBLE);
    				}else{
    					btn_hbptview_thpic.setVisibility(View.GONE);
    				}
    				btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
    				btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line_effect);
    				btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
    				btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
    				lay_hbptview_mbsel.setVisibility(View.GONE);
    				hsview_hbptview_pznr.setVisibility(View.VISIBLE);
    				hsview_hbptview_ys.setVisibility(View.GONE);
    				rlay_hbptview_dhwv.setVisibility(View.GONE);
    				i_tmp_issel = 2;
    				c_is_otherin = false;
    				return;
    			}
    		}catch(Exception e){
    			btn_hbptview_nrsel.setVisibility(View.GONE);
    		}
    	}else{
    		btn_hbptview_nrsel.setVisibility(View.GONE);
    		// b_isload_hbmb makes the template request run at most once, and never for a local
    		// poster.
    		if(!c_is_lochb && !b_isload_hbmb){
    			b_isload_hbmb = true;
    			load_Thread(1,0,c_afferent_sort,c_afferent_xl,c_afferent_tag,"","1");
    		}
    	}
    }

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
				// No mini-program entrance: the WeChat SDK this build can run (6.8.0) has no such fields.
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

	// 通讯赋值变量
	private String cur_tmp_returnxml = "";
	private boolean c_tmp_issave_flag = false;

	//执行FFmpegKit
	private void execFFmpegBinary(final String tmp_cmd,final String tmp_path,final String tmp_name,final String tmp_oldname,final int tmp_num) {
		// Message 30 sets the progress text. For a tmp_num other than 1 or 2 it is sent with an
		// empty bundle.
		final Message msg = new Message();
		msg.what = 30;
		Bundle bl = new Bundle();
		switch(tmp_num){
			case 1:
				bl.putString("msg_a", getResources().getString(R.string.pic_noclock));
				break;
			case 2:
				bl.putString("msg_a", getResources().getString(R.string.video_noclock));
				break;
		}
		msg.setData(bl);
		load_handler.sendMessage(msg);
		// Touching outside the dialog must not close it while encoding runs. The success branches
		// turn this back on before dismissing.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		FFmpegKit.executeAsync(tmp_cmd, new FFmpegSessionCompleteCallback() {

			@Override
			public void apply(FFmpegSession session) {

				if (ReturnCode.isSuccess(session.getReturnCode())) {
					// SUCCESS
					switch (tmp_num) {
						case 1:
							// The source file is removed only after FFmpeg reports success; on
							// failure it is kept and only an error message is posted.
							File f = new File(tmp_oldname);
							if (f.exists()) {
								f.delete();
							}
							progressDialog.setCanceledOnTouchOutside(true);
							progressDialog.dismiss();
							Intent c_go_play = new Intent(HBPTView.this, UserGifPlay.class);
							Bundle c_play_bl = new Bundle();
							c_play_bl.putString("c_in_giffile", tmp_path+tmp_name);
							c_play_bl.putString("c_in_price", "0");
							// Template flag "1" passes c_in_flag=false to the GIF player, and
							// every other value passes true.
							if(c_cur_ptmb_falg.equalsIgnoreCase("1")){
								c_play_bl.putBoolean("c_in_flag", false);
							}else{
								c_play_bl.putBoolean("c_in_flag", true);
							}
							c_play_bl.putInt("c_in_fs", 1);
							c_go_play.putExtras(c_play_bl);
							startActivity(c_go_play);
							break;
						case 2:
							File f2 = new File(tmp_oldname);
							if (f2.exists()) {
								f2.delete();
							}
							progressDialog.setCanceledOnTouchOutside(true);
							progressDialog.dismiss();
							// The quota check runs only after the video has been produced, so a
							// successful render is what uses up the daily allowance. The result
							// becomes the player's c_in_flag.
							boolean c_play_isfree_flag = chkhbspcs();
							Intent c_go_video = new Intent(HBPTView.this, UserVedioPlay.class);
							Bundle c_video_bl = new Bundle();
							c_video_bl.putString("c_go_sppath", tmp_path);
							c_video_bl.putString("c_go_spfile", tmp_name);
							c_video_bl.putString("c_go_sptype", "1");
							c_video_bl.putString("c_in_cjid", "");
							c_video_bl.putString("c_in_type", "");
							c_video_bl.putString("c_in_title", "");
							c_video_bl.putString("c_in_price", c_afferent_price);
							c_video_bl.putBoolean("c_in_flag", c_play_isfree_flag);
							c_video_bl.putInt("c_in_fs", 5);
							c_go_video.putExtras(c_video_bl);
							startActivity(c_go_video);
							break;
					}
				} else {
					Message msg_a = new Message();
					msg_a.what = 10;
					Bundle bl =new Bundle();
					bl.putString("msg_b", getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail));
					msg_a.setData(bl);
					load_handler.sendMessage(msg_a);
				}
			}
		}, new LogCallback() {
			@Override
			public void apply(Log log) {
			}
		}, new StatisticsCallback() {
			@Override
			public void apply(Statistics statistics) {
				// Progress is reported only for video jobs (mode 2). statistics.getTime() is in
				// milliseconds, so 3500 becomes 3.5 and the text shows 4.5; the shown value
				// carries a fraction and is not rounded.
				if(tmp_num==2){
					double temp = statistics.getTime()/1000.0;
					Message msg1 = new Message();
					msg1.what = 30;
					Bundle bl1 = new Bundle();
					bl1.putString("msg_a", "正在生成视频(总长10秒,正在处理第"+(temp+1)+"秒)，请不要关闭窗体，请稍等...");
					msg1.setData(bl1);
					load_handler.sendMessage(msg1);
				}
			}
		});
	}

	private boolean chkhbspcs(){
		// Membership levels 1, 2, 5 and 6 always pass without reading or changing the daily count.
		if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
			// 这些会员等级不受次数限制
			return true;
		}else{
			// Mode 2 never grants the free use and leaves the stored daily count untouched.
			if(c_cur_scsp_fs==2){
				return false;
			}else{
				// Free-use quota for non-exempt members: one use per calendar day, tracked in the
				// "app_haoping_set" preferences as a count plus the date it applies to. The count
				// is raised and saved before the check, so each call spends one use even when it
				// ends up returning false.
				int tmp_s_hbspcs_num = 0;
				String tmp_s_hbspcs_date = "";
				SharedPreferences shared = getSharedPreferences("app_haoping_set", 0);
				tmp_s_hbspcs_num = shared.getInt("s_hbspcs_num", 0);
				tmp_s_hbspcs_date = shared.getString("s_hbspcs_date", "");
				String c_cur_soft_date = ((pubapplication)getApplication()).GetNowDate(1);
				// Same day as the stored date means another use today; a new day resets the count
				// to 1 and stores today's date. Example: the first call on a day saves 1 and
				// returns true, and a second call that day saves 2 and returns false.
				if(c_cur_soft_date.equalsIgnoreCase(tmp_s_hbspcs_date)){
					tmp_s_hbspcs_num = tmp_s_hbspcs_num + 1;
				}else{
					tmp_s_hbspcs_num = 1;
					tmp_s_hbspcs_date = c_cur_soft_date;
				}
				SharedPreferences.Editor sharedata = shared.edit();
				sharedata.putInt("s_hbspcs_num", tmp_s_hbspcs_num);
				sharedata.putString("s_hbspcs_date", tmp_s_hbspcs_date);
				sharedata.commit();
				if(tmp_s_hbspcs_num > 1){
					return false;
				}else{
					return true;
				}
			}
		}
	}

	private void jumpxcjspay(){
		// The amount charged is copied from the passed-in price, and the payment screen's result
		// comes back with request code 1003.
		c_afferent_zfprice = c_afferent_price;
		((pubapplication)getApplication()).c_cur_tmp_zfshow_flag = false;
		Intent intent = new Intent();
		Bundle bl = new Bundle();
		intent.setClass(this, UserAdDZ.class);
		bl.putInt("c_go_lb", 17);
		bl.putString("c_go_grade", c_afferent_linkid);
		bl.putString("c_go_price", c_afferent_zfprice);   //支付金额
		bl.putString("c_go_num", "");
		bl.putString("c_go_type", "");
		bl.putString("c_go_sort", "");
		bl.putString("c_go_xlsort", "");
		bl.putString("c_go_title", c_afferent_title);
		bl.putString("c_go_text", "");
		bl.putInt("c_go_zd", 1);
		intent.putExtras(bl);
		startActivityForResult(intent, 1003);
	}
	private void jumpuserpay(){
		Intent intent = new Intent();
		intent.setClass(this, UserAdDZ.class);
		Bundle bl = new Bundle();
		// The membership type and its price depend on the c_cur_jf_isktsy flag: "1" uses type 9 at
		// the c_cur_hyfy_pthy price, and anything else uses type 8 at the c_cur_hyfy_grhy price.
		if(((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")){
			bl.putInt("c_go_lb", 9);
			bl.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_pthy);   //支付金额
		}else{
			bl.putInt("c_go_lb", 8);
			bl.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_grhy);   //支付金额
		}
		bl.putString("c_go_grade", "1");
		bl.putString("c_go_num", "");
		bl.putString("c_go_type", "");
		bl.putString("c_go_sort", "");
		bl.putString("c_go_xlsort", "");
		bl.putString("c_go_title", "");
		bl.putString("c_go_text", "");
		bl.putInt("c_go_zd", 1);
		intent.putExtras(bl);
		startActivityForResult(intent, 1003);
	}

	private void jumpnewuserpay(){
		((pubapplication)getApplication()).c_cur_tmp_zfshow_flag = false;
		Intent intent = new Intent();
		Bundle bl = new Bundle();
		intent.setClass(this, UserPay.class);
		bl.putInt("c_go_lb", 2);
		bl.putString("c_go_grade", "");
		bl.putString("c_go_price", "");   //支付金额
		bl.putString("c_go_num", "");
		bl.putString("c_go_type", "");
		bl.putString("c_go_sort", "");
		bl.putString("c_go_xlsort", "");
		bl.putString("c_go_title", "升级会员");
		bl.putString("c_go_text", "");
		bl.putInt("c_go_zd", 1);
		intent.putExtras(bl);
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	private void readmaploc(){
		String tmp_go_lat = cur_hl_lat;
		String tmp_go_lng = cur_hl_lng;
		// An empty coordinate is sent as 0 so parsing does not fail. Values are parsed as float
		// before being stored as double, so precision beyond float is lost.
		if(tmp_go_lat.length()==0){
			tmp_go_lat = "0";
		}
		if(tmp_go_lng.length()==0){
			tmp_go_lng = "0";
		}
		Intent intent = new Intent();
		intent.setClass(this, mapweb.class);
		Bundle bl = new Bundle();
		bl.putString("c_areano", "");
		bl.putString("c_areaname", "");
		bl.putString("c_keyname", "");
		bl.putDouble("c_lat", Float.parseFloat(tmp_go_lat));
		bl.putDouble("c_lng", Float.parseFloat(tmp_go_lng));
		bl.putBoolean("c_flag", false);
		bl.putInt("c_fs", 1);
		intent.putExtras(bl);
		startActivityForResult(intent, 1004);
	}
	private void jumptoselewm(final int is_add){

		MMAlert.showAlert(this, "提示：如果您有别的二维码需求可以提交意见反馈给我们", this.getResources().getStringArray(R.array.select_ewm_item), null, new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) {
				switch (whichButton) {
					case 0:
						// With is_add==1, the current item id is cleared so the result is added as
						// a new element and not used to replace the selected one. For the image
						// picker, is_add selects request code 1020 (add) or 1005 (replace).
						if(is_add==1){
							cur_hl_itemid = "";
						}
						readmaploc();
						break;
					case 1:
						if(is_add==1){
							cur_hl_itemid = "";
						}
						loadshowFrameEditlayout.setVisibility(View.VISIBLE);
						break;
					case 2:
						if(is_add==1){
							ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(HBPTView.this, 1020);
						}else{
							ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(HBPTView.this, 1005);
						}
						break;
					default:
						break;
				}

			}
		});

	}
	private void setmapewm(String add_src){
		try {
			// Every saved image URI is also recorded in tmppic_list.
			String tmp_src = ((pubapplication)getApplication()).getOkHttpImageURI(0,add_src, MD5.getMD5(add_src)+".png");
			tmppic_list.add(tmp_src);
			// With a selected item id, only that element's image is replaced and the page is saved
			// after 1000 ms. Otherwise a new element is added with a time-based id, which also
			// becomes the current item.
			if(cur_hl_itemid.length()>0){
				mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+tmp_src+"');");
				loadwebpz(1000);
			}else{
				c_tmp_isyouedit_flag = true;
				cur_hl_itemid = "az"+System.currentTimeMillis();
				mWebmainView.loadUrl("javascript:AddElements(0,'"+cur_hl_itemid+"','"+tmp_src+"','[{\"cate\":6,\"isgl\":\"tyallewm\"}]',50,50);");
			}
		}catch (Exception ee){
			((pubapplication)getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title), "添加失败，保存二维码图时出错，请稍后再试试。");
		}

	}

	/**
	 * Posts a collect request for c_afferent_hlid. Returns "ok" for reply "1" and "ok_2" for reply
	 * "2", and in both cases appends the id plus a comma to the collected-id log. Any other reply
	 * is returned unchanged, and an exception returns "".
	 */
	private String collectionhlqjdata(){
		String return_data="";
		try {
			Map<String, String> params = new HashMap<String, String>();
			// Two request signatures. c_ac hashes a salt plus today's date, and c_ac2 hashes a
			// salt plus item id, user, unionid and app tag. The server reply decides the outcome,
			// so these fields must match what the request sends.
			String md5_str_data = "YOUR_SIGN_SALT_1"+((pubapplication)getApplication()).GetNowDate(1);
			String md5_str = MD5.lowMD5(md5_str_data);
			String md5_str2_data = "YOUR_SIGN_SALT_2"+c_afferent_hlid+((pubapplication)getApplication()).c_pub_cur_user+((pubapplication)getApplication()).c_pub_cur_wxunionid+"a"+getResources().getString(R.string.name_lm);
			String md5_str2 = MD5.lowMD5(md5_str2_data);
			params.put("c_lb", "53");
			params.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
			params.put("c_id", c_afferent_hlid);
			params.put("c_iscf", "1");
			params.put("c_unionid", ((pubapplication)getApplication()).c_pub_cur_wxunionid);
			params.put("c_app", "a"+getResources().getString(R.string.name_lm));
			params.put("c_ac", md5_str);
			params.put("c_ac2", md5_str2);
			params.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
			String c_cur_sendurl = ((pubapplication)getApplication()).c_cur_wzshow_domain;
			// An empty display domain falls back to the default mobile domain before the endpoint
			// path is added.
			if(c_cur_sendurl.length()==0){
				c_cur_sendurl = ((pubapplication)getApplication()).c_pub_webdomain_m;
			}
			c_cur_sendurl = c_cur_sendurl + ((pubapplication)getApplication()).c_save_pubdata_m_url;
			return_data = pubfunc.sendPostRequest(c_cur_sendurl, params, "utf-8", 6);
			if(return_data.equalsIgnoreCase("1")){
				((pubapplication)getApplication()).c_cur_tmp_colllog = ((pubapplication)getApplication()).c_cur_tmp_colllog + c_afferent_hlid+",";
				return "ok";
			}else if(return_data.equalsIgnoreCase("2")){
				((pubapplication)getApplication()).c_cur_tmp_colllog = ((pubapplication)getApplication()).c_cur_tmp_colllog + c_afferent_hlid+",";
				return "ok_2";
			}else{
				return return_data;
			}
		}catch (Exception ex){
			return "";
		}
	}
	/**
	 * 打开自身webview
	 */
	private void callopenweb(String cur_url,int c_zoom,int c_share,String c_share_url,String c_share_name,String c_share_text){
		// Opens the page only when a network is available; otherwise a network message is shown as
		// a toast.
		if(((pubapplication)getApplication()).isNetworkAvailable()==true){
			Intent c_go_web = new Intent();
			c_go_web.setClass(this, webmain.class);
			Bundle cb_web = new Bundle();
			cb_web.putInt("c_zoom", c_zoom);
			cb_web.putInt("c_share", c_share);
			cb_web.putString("c_cur_url", cur_url);
			cb_web.putString("c_share_url", c_share_url);
			cb_web.putString("c_share_name", c_share_name);
			cb_web.putString("c_share_text", c_share_text);
			cb_web.putString("c_go_isclose", "1");
			c_go_web.putExtras(cb_web);
			startActivity(c_go_web);
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}


	/*
	加载通讯线程
	 */
	private void load_Thread(final int tmp_lb,final int c_isshow_load, final String tmp_act_sort,final String tmp_act_xlsort,final String tmp_act_key,final String tmp_tg_show,final String tmp_page){
		if(c_isshow_load==1){
			closeloadshowpar(true);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker thread gets its own Looper, which is quit before Looper.loop(), so
				// the thread ends after the result message is sent.
				Looper.prepare();
				Message msg = new Message();
				msg.what = tmp_lb;
				Bundle b = new Bundle();
				switch (tmp_lb) {
					case 1:
						String cur_language_fs = "";
						// In mode 14 with no tmp_tg_show, the XML already held by the application
						// is reused and no request is made.
						if(c_afferent_fs==14 && tmp_tg_show.length()==0){
							b.putString("msg_a", ((pubapplication)getApplication()).c_cur_tmp_yjschbxml);
						}else{
							if(((pubapplication)getApplication()).c_cur_language==1){
								cur_language_fs = "1";
							}else{
								cur_language_fs = "2";
							}
							String cur_tmp_sort = tmp_act_sort;
							String cur_tmp_xlsort = tmp_act_xlsort;
							String tmp_tmk_str = "";
							String tmp_size_js = "20";  //抓取条数
							// The "test_news" sort is sent as category 8 with 50 items and no
							// keyword or sub-sort. Otherwise a keyword is used only when it is
							// non-empty and has no space, and it then clears the sub-sort.
							if(cur_tmp_sort.equalsIgnoreCase("test_news")){
								cur_tmp_sort = "8";
								tmp_size_js = "50";  //抓取条数
								tmp_tmk_str = "";
								cur_tmp_xlsort = "";
							}else{
								if(tmp_act_key.length()>0 && tmp_act_key.indexOf(" ")<0){
									tmp_tmk_str = tmp_act_key;
									cur_tmp_xlsort = "";
								}
							}

							cur_tmp_returnxml = ((pubapplication)getApplication()).readwebhlqjdata_xorj("46",((pubapplication)getApplication()).c_pub_cur_user,"",cur_tmp_sort,"0",cur_tmp_xlsort,"","",tmp_tmk_str,cur_language_fs,tmp_tg_show,"","0","","","",tmp_size_js,tmp_page,"1");
							// An empty reply is retried once with the same arguments; a second
							// empty result is passed on as it is.
							if(cur_tmp_returnxml.length()<1){
								cur_tmp_returnxml = ((pubapplication)getApplication()).readwebhlqjdata_xorj("46",((pubapplication)getApplication()).c_pub_cur_user,"",cur_tmp_sort,"0",cur_tmp_xlsort,"","",tmp_tmk_str,cur_language_fs,tmp_tg_show,"","0","","","",tmp_size_js,tmp_page,"1");
							}
							b.putString("msg_a", cur_tmp_returnxml);
						}
						msg.setData(b);
						break;
					case 23:
						cur_tmp_returnxml = collectionhlqjdata();
						b.putString("msg_a", cur_tmp_returnxml);
						msg.setData(b);
						break;
				}
				load_handler.sendMessage(msg);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	private void closeloadshowpar(boolean c_isshow){
		if(c_isshow==true){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			// Hiding is delayed by 1000 ms, but showing happens immediately.
			final Handler handler = new Handler();
			final Runnable runnable = new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			};
			handler.postDelayed(runnable, 1000);
		}
	}
	private void closepub(){
		// Leaving with unsaved edits asks for confirmation first. RESULT_OK is set only when a
		// save happened, so the caller can tell when to refresh.
		if(c_tmp_edit_flag && c_tmp_issave_flag==false){
			new AlertDialog.Builder(HBPTView.this).setTitle(getResources().getString(R.string.hint_title)).setMessage(getResources().getString(R.string.zppt_editsavehint)).setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					if(c_tmp_issave_flag){
						setResult(RESULT_OK);
					}
					finish();
				}
			}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
				}
			}).show();
		}else{
			if(c_tmp_issave_flag){
				setResult(RESULT_OK);
			}
			finish();
		}
	}
	private void initmp3data(String buf_str){
		if(buf_str.length()>0){
			if(buf_str.indexOf("http://")==0 || buf_str.indexOf("https://")==0){
				cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(buf_str, true));
			}else{
				cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(buf_str, false));
			}
		}else{
			cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(R.raw.moren_15));
		}

	}
	//调用裁剪图片类
	private void readclippic(){
		// Scales the template to fit the screen with the smaller ratio, keeping its aspect.
		// Example: a 480x800 screen and a 351x351 template give 480/351≈1.368 and 800/351≈2.279,
		// so 1.368 is used and the crop box is 480x480 after truncation.
		float tmp_bs_w=Float.valueOf(c_screen_w) / Float.valueOf(c_cur_ptmb_width);
		float tmp_bs_h=Float.valueOf(c_screen_h) / Float.valueOf(c_cur_ptmb_height);
		float tmp_bs = tmp_bs_w;
		if(tmp_bs_h<tmp_bs_w){
			tmp_bs = tmp_bs_h;
		}
		int tmp_go_ctpic_w = (int)(Float.valueOf(c_cur_ptmb_width) * Float.valueOf(tmp_bs));
		int tmp_go_ctpic_h = (int)(Float.valueOf(c_cur_ptmb_height) * Float.valueOf(tmp_bs));
		Intent intent = new Intent();
		intent.setClass(this, ClipPicture.class);
		Bundle bl = new Bundle();
		bl.putInt("c_go_width", tmp_go_ctpic_w);  //裁剪比例
		bl.putInt("c_go_height", tmp_go_ctpic_h);  //裁剪比例
		bl.putString("c_go_bs", "0");  //裁剪比例
		bl.putInt("c_go_where", 0);
		intent.putExtras(bl);
		startActivityForResult(intent, 1010);
	}
	private String c_tmp_zjsy_pic="";
	private String cur_hl_txt_add="";
	private String SD_CARD_PICPATH="";
	ImageView img_framezjsy_pic;
	//**********************************************************************
	private void picrecycle(){//bitmap内存处理
		if(((pubapplication)this.getApplication()).c_pub_cur_main_bitmap!=null&&!((pubapplication)this.getApplication()).c_pub_cur_main_bitmap.isRecycled()){
			//记得回收内存
			((pubapplication)this.getApplication()).c_pub_cur_main_bitmap.recycle();
			((pubapplication)this.getApplication()).c_pub_cur_main_bitmap=null;
			System.gc();
		}
	}
	//页面返回结果处理
    @SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	SharedPreferences qjzs_pzsp=null;
    	ArrayList<String> images = new ArrayList<>();
		String tmp_oldpic_name="";
    	switch (requestCode) {
    	case 1001://选择图片后添加图片元素
		case 1020:
			if (resultCode == RESULT_OK) {
				images = data.getStringArrayListExtra("select_result");
				if(images.size()>0){
					c_tmp_isyouedit_flag=true;
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
					// On Android 10 and later, a path that does not contain this app's package
					// name (index 0 or absent) is read through a content URI instead of the file
					// path, since scoped storage blocks direct file access outside the app's own
					// directories.
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&images.get(0).indexOf(HBPTView.this.getPackageName())<=0){
						try{
							Uri uri = ((pubapplication) this.getApplication()).getImageContentUri(this, images.get(0));
							// With inJustDecodeBounds set, only outWidth and outHeight are filled
							// in and no pixel memory is allocated; an exception here leaves both
							// at their defaults and the element is still added.
							BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(uri, "r").getFileDescriptor(),null,opts);//返回条目文件描述的原始大小,并不会真正的分配空间
						}catch (Exception e){

						}
					}else{
						BitmapFactory.decodeFile(images.get(0), opts);//返回条目文件描述的原始大小,并不会真正的分配空间
					}
					int i_positon_w=opts.outWidth;
					int i_positon_h=opts.outHeight;
					// Scales the image to a fixed width of 200 while keeping its aspect ratio: a
					// 1000x1500 picture gives a ratio of 5.0 and a new size of 200x300. If bounds
					// decoding failed, outWidth is 0 or -1 and the computed height is not
					// meaningful.
					float i_cur_w_bl=i_positon_w/200.0f;
					double i_cur_h_bl=i_positon_h/(double)i_cur_w_bl;
					int i_new_w=200;
					int i_new_h=(int) i_cur_h_bl;
					cur_hl_itemid="az"+System.currentTimeMillis();   //生成图片id
					String tmp_str_is3d="";
					// Request 1020 adds the same image but tags it with an extra category
					// descriptor; request 1001 passes an empty one.
					if(requestCode==1020){
						tmp_str_is3d="[{\"cate\":6,\"isgl\":\"tyallewm\"}]";
					}
					// The image path is placed inside single quotes of a JavaScript call, so a
					// path containing a quote would break the script; the c_tmp_img_locstr prefix
					// marks it as a local file for the page.
					mWebmainView.loadUrl("javascript:AddElements(0,'"+cur_hl_itemid+"','"+c_tmp_img_locstr+images.get(0)+"','"+tmp_str_is3d+"',"+i_new_w+","+i_new_h+");");
				}else{
					((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_czyc));
				}
			}
			break;
		case 1002://有背景拍照
			if (resultCode == RESULT_OK) {
				qjzs_pzsp=getSharedPreferences("tmp_create_qjmbzs", 0);
				String tmp_qjzs_pic=qjzs_pzsp.getString("qjzs_pic", null);
				String tmp_qjzs_w=qjzs_pzsp.getString("qjzs_w", null);
				String tmp_qjzs_h=qjzs_pzsp.getString("qjzs_h", null);
				String tmp_qjzs_c=qjzs_pzsp.getString("qjzs_c", null);
				c_tmp_isyouedit_flag=true;
				cur_hl_itemid="az"+System.currentTimeMillis();   //生成图片id
				// Width, height and the fourth value come from preferences written by the camera
				// screen and are inserted unquoted or quoted as stored; a missing key yields the
				// text "null" in the script.
				mWebmainView.loadUrl("javascript:AddElements(2,'"+cur_hl_itemid+"','"+tmp_qjzs_pic+"','"+tmp_qjzs_c+"',"+tmp_qjzs_w+","+tmp_qjzs_h+");");
			}
			break;
		case 1003://保存
			if (resultCode == RESULT_OK) {
				// Saving resets the template flag so the page is treated as user content; the web
				// page answers jstoappreadbody and the dialog shown here stays up until that reply
				// is handled.
				c_afferent_flag="1";
				c_cur_ptmb_falg="0";
				progressDialog.setMessage(getResources().getString(R.string.zppt_saveloading));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				mWebmainView.loadUrl("javascript:jstoappreadbody(1);");
			}
			break;
    	case 1004://地图拾取返回二维码信息
    		if(resultCode == RESULT_OK){
    			qjzs_pzsp=getSharedPreferences("LatLngText", 0);
    			cur_hl_lat=qjzs_pzsp.getString("dw_lat", "");
    			cur_hl_lng=qjzs_pzsp.getString("dw_lng", "");
    			cur_hl_txt_add=qjzs_pzsp.getString("dw_keyname", "");
    			// Latitude, longitude and the place name are appended without URL encoding, so a
    			// name with spaces or & changes the query string.
    			c_tmp_ewm_url=((pubapplication) this.getApplication()).c_cur_wby_domain+"/m/maprouter.php?lat="+cur_hl_lat+"&lng="+cur_hl_lng+"&add="+cur_hl_txt_add;
    			// The QR background layer is built lazily on first use and reused afterwards.
    			if(loadshowFrameEwmBGlayout==null){
    				onFrameEwmBGInit();
    			}
    			loadshowFrameEwmBGlayout.setVisibility(View.VISIBLE);
    		}
    		break;
    	case 1005://拍照,选择图片替换
    		if(resultCode==RESULT_OK){
    			c_tmp_isyouedit_flag=true;
    			List<String> path = data.getStringArrayListExtra("select_result");
    			if(path.size()>0){
    				// 3D items go through tx_kt with the chosen picture kept in c_tmp_sel_pic;
    				// flat items have their image source swapped directly in the page.
    				if(cur_hl_is3d.equalsIgnoreCase("1")){
    					c_tmp_sel_pic=path.get(0);
    					tx_kt(0);
    				}else{
    					mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+path.get(0)+"');");
    					loadwebpz(1000);
    				}
    				btn_hbptview_thpic.setVisibility(View.GONE);
    			}else{
    				((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_imgloaderror));
    			}
    		}
    		break;
    	case 1006://改自定义二维码
			if (resultCode == RESULT_OK) {
				images = data.getStringArrayListExtra("select_result");
				if(images.size()>0){
					// The previous custom QR picture is deleted before the new copy is written, so
					// only one file per user is kept in the temp folder.
					if(c_cur_zd_ewmpic.length()>0){
						File tmp_del_file=new File(c_cur_zd_ewmpic);
						if(tmp_del_file.exists()) tmp_del_file.delete();
					}
					tmp_oldpic_name=((pubapplication) this.getApplication()).c_pub_cur_user+"_zdewm_"+System.currentTimeMillis()+".jpg";
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&images.get(0).indexOf(HBPTView.this.getPackageName())<=0){
						// On Android 10+ an outside file is copied through the content resolver;
						// if that fails the method returns before the stored settings change, so
						// the old path is kept even though its file is already deleted.
						if(!((pubapplication) this.getApplication()).pubfilecopyFile(HBPTView.this,null,images.get(0),((pubapplication) this.getApplication()).XCS_TEMP_MYPATH+tmp_oldpic_name)){
							((pubapplication) this.getApplication()).showpubToast("图片加载失败！请检查是否有权限，再进行操作试试。");
							return;
						}
					}else{
						((pubapplication) this.getApplication()).copyFile(images.get(0),((pubapplication) this.getApplication()).XCS_TEMP_MYPATH+tmp_oldpic_name);
					}
					c_cur_zd_ewmpic=((pubapplication) this.getApplication()).XCS_TEMP_MYPATH+tmp_oldpic_name;
					// All five QR settings are written together so the stored picture, text,
					// style, position and option stay consistent with each other.
					SharedPreferences sp_pubset=getSharedPreferences("app_pub_set", 0);
					SharedPreferences.Editor editor=sp_pubset.edit();
					editor.putString("s_ewm_pic", c_cur_zd_ewmpic.toString());
					editor.putString("s_ewm_txt", c_cur_zd_ewmtxt);
					editor.putInt("s_ewm_css", c_cur_zd_ewmcss);
					editor.putInt("s_ewm_wz", c_cur_zd_ewmwz);
					editor.putInt("s_ewm_th", c_cur_zd_ewmth);
					editor.commit();
					ImageManager2.from(this).displayImage(img_frameewmshow, c_cur_zd_ewmpic, R.drawable.empty_photo,100,100,0,1);
    				setfxewm();
				}else{
					((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_imgloaderror));
				}
			}
			break;
    	case 1007://选择多张图片作为模板图片
			if (resultCode == RESULT_OK) {
    			images = data.getStringArrayListExtra("select_result");
	    		if(images.size()>0){
	    			String tmp_pz_txt="";
					// Builds a JSON array of {url,text} objects, skipping empty paths; for two
					// paths a and b the result is [{"url":"a","text":""},{"url":"b","text":""}].
					for (int i = 0; i < images.size(); i++) {
						if(images.get(i).length()>0){
							if(tmp_pz_txt.length()==0){
								tmp_pz_txt=tmp_pz_txt+"{\"url\":\""+images.get(i)+"\",\"text\":\"\"}";
							}else{
								tmp_pz_txt=tmp_pz_txt+",{\"url\":\""+images.get(i)+"\",\"text\":\"\"}";
							}
						}
	    			}
					c_afferent_piclist="";
					// Fewer than three characters means no entry was added, so the list stays
					// empty rather than becoming "[]".
					if(tmp_pz_txt.length()>=3){
						c_afferent_piclist="["+tmp_pz_txt+"]";
					}
	    			c_afferent_num=images.size();
	    			// c_afferent_oldnum keeps the largest count seen so far and never shrinks.
	    			if(c_afferent_oldnum<c_afferent_num){
	    				c_afferent_oldnum=c_afferent_num;
	    			}
	    			setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
	    			c_cur_ptmb_type="0";
	    		}
	    	}
			break;
    	case 1008://选择背景图片
			if (resultCode == RESULT_OK) {
    			images = data.getStringArrayListExtra("select_result");
	    		if(images.size()>0){
	    			mWebmainView.loadUrl("javascript:changeBG(3,'"+c_tmp_img_locstr+images.get(0)+"','"+c_cur_ptmb_type+"');");
	    		}
	    	}
			break;
    	case 1009://剪切图片
			if (resultCode == RESULT_OK) {
				// The shared bitmap is released before decoding the new one so two full images are
				// not held at once.
				picrecycle();
    			images = data.getStringArrayListExtra("select_result");
	    		if(images.size()>0){
					try{
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&images.get(0).indexOf(HBPTView.this.getPackageName())<=0){
							Uri uri= ((pubapplication) this.getApplication()).getImageContentUri(HBPTView.this,images.get(0));
							((pubapplication) this.getApplication()).c_pub_cur_main_bitmap = ((pubapplication) this.getApplication()).getBitmapFromUri(HBPTView.this,uri,null);
						}else{
							((pubapplication) this.getApplication()).c_pub_cur_main_bitmap=BitmapFactory.decodeFile(images.get(0), null);
						}
					}catch(OutOfMemoryError e){
						BitmapFactory.Options options= new BitmapFactory.Options();
		    			options.inSampleSize = 4;
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&images.get(0).indexOf(HBPTView.this.getPackageName())<=0){
							Uri uri= ((pubapplication) this.getApplication()).getImageContentUri(HBPTView.this,images.get(0));
							((pubapplication) this.getApplication()).c_pub_cur_main_bitmap = ((pubapplication) this.getApplication()).getBitmapFromUri(HBPTView.this,uri,options);
						}else{
			    			((pubapplication) this.getApplication()).c_pub_cur_main_bitmap=BitmapFactory.decodeFile(images.get(0),options);
						}
					}
					if(((pubapplication) this.getApplication()).c_pub_cur_main_bitmap!=null){
						readclippic();
					}else{
						((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_imgloaderror)+images.get(0));
					}
	    		}
	    	}
			break;
    	case 1010://剪切背景
			if (resultCode == RESULT_OK) {
				if(SD_CARD_PICPATH.length()>0){
					File tmp_del_file=new File(SD_CARD_PICPATH);
					if(tmp_del_file.exists()) tmp_del_file.delete();
				}
				// Each cut background gets a new time-stamped name and the previous one is deleted
				// first, so the page never shows a stale cached file under the same name.
				SD_CARD_PICPATH=((pubapplication) this.getApplication()).PIC_TEMP_MYPATH+"pt_bgcuttmp"+System.currentTimeMillis()+".jpg";
				if(((pubapplication) this.getApplication()).Bitmaptofile(((pubapplication) this.getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICPATH, 90)){
					mWebmainView.loadUrl("javascript:changeBG(3,'"+c_tmp_img_locstr+SD_CARD_PICPATH+"','"+c_cur_ptmb_type+"');");
				}else{
					((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_imgbigerror));
				}
    		}
			break;
    	case 1011://选择图片显示
			if (resultCode == RESULT_OK) {
				images = data.getStringArrayListExtra("select_result");
				if(images.size()>0){
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&images.get(0).indexOf(HBPTView.this.getPackageName())<=0){
						Uri uri= ((pubapplication) this.getApplication()).getImageContentUri(HBPTView.this,images.get(0));
						Glide.with(this).load(uri).into(img_framezjsy_pic);
					}else{
						Glide.with(this).load("file://"+images.get(0)).into(img_framezjsy_pic);
					}
					c_tmp_zjsy_pic=images.get(0);
				}
			}
			break;
    	case 1015: //抠图返回
			if (resultCode == RESULT_OK) {
				if(((pubapplication) this.getApplication()).c_pub_cur_main_bitmap!=null){
					// Cut-outs are saved as PNG at full quality so the transparent areas survive;
					// the path is tracked in tmppic_list.
					tmp_oldpic_name=((pubapplication) this.getApplication()).PIC_TEMP_MYPATH+"tmp_fgsel"+System.currentTimeMillis()+".png";
					if(((pubapplication) this.getApplication()).Bitmaptofile_png(((pubapplication) this.getApplication()).c_pub_cur_main_bitmap, tmp_oldpic_name, 100)){
						((pubapplication) this.getApplication()).c_cur_tphz_url=tmp_oldpic_name;
						((pubapplication) this.getApplication()).c_cur_tphz_w=((pubapplication) this.getApplication()).c_pub_cur_main_bitmap.getWidth();
						((pubapplication) this.getApplication()).c_cur_tphz_h=((pubapplication) this.getApplication()).c_pub_cur_main_bitmap.getHeight();
						tmppic_list.add(tmp_oldpic_name);   //把新加的图片加入到list
						mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+tmp_oldpic_name+"','"+((pubapplication) this.getApplication()).c_cur_tphz_w+"','"+((pubapplication) this.getApplication()).c_cur_tphz_h+"');");
						loadwebpz(1000);
						btn_hbptview_thpic.setVisibility(View.GONE);
					}else{
						((pubapplication) this.getApplication()).showpubToast("图片抠图失败，请稍等试试.");
					}
					// The shared bitmap is recycled whether or not saving succeeded.
					picrecycle();
				}else{
					((pubapplication) this.getApplication()).showpubToast("图片加载失败，请稍等试试.");
				}
			}
			break;
    	case 1016://本地抠图
			if (resultCode == RESULT_OK) {
				c_tmp_isyouedit_flag=true;
    			images = data.getStringArrayListExtra("select_result");
				if(images.size()>0){
					int tmp_go_fs=2;
					Intent tmp_sp_qpimgkt = new Intent(HBPTView.this, QPimgkt.class);
					Bundle tmp_bundle_qpimgkt = new Bundle();
					tmp_bundle_qpimgkt.putInt("c_go_fs", tmp_go_fs);
					tmp_bundle_qpimgkt.putString("c_go_url", images.get(0));
					tmp_sp_qpimgkt.putExtras(tmp_bundle_qpimgkt);
					startActivityForResult(tmp_sp_qpimgkt,1015);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout); 
				}else{
					((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_imgloaderror));
				}
    		}
			break;
    	case 1017://拍照 本地图片
			if (resultCode == RESULT_OK) {
				c_tmp_isyouedit_flag=true;
    			images = data.getStringArrayListExtra("select_result");
	    		if(images.size()>0){
					c_tmp_sel_pic=images.get(0);
					mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+images.get(0)+"');");
					loadwebpz(1000);
					loadshowFrameImagelayout.setVisibility(View.GONE);
					// The picture overlay is created and its data loaded only once; later returns
					// just make it visible.
					if(flay_hbptview_sylist==null){
						tptxinit(); //初始化图片悬浮层
						load_Thread(7,0,"","","","",1+"");
					}
					flay_hbptview_sylist.setVisibility(View.VISIBLE);
					btn_hbptview_thpic.setVisibility(View.GONE);
	    		}else{
					((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.qjlb_imgloaderror));
				}
			}
			break;
		case 2001://选择音乐返回
			if (resultCode == RESULT_OK&&((pubapplication) this.getApplication()).c_cur_web_imgurl.length()>1) {
				cur_mp3_url=((pubapplication) this.getApplication()).c_cur_web_imgurl;
				// Only local music is copied; remote http or https addresses are played as they
				// are.
				if(cur_mp3_url.indexOf("http://")!=0&&cur_mp3_url.indexOf("https://")!=0){
					//本地音乐复制到缓存目录
					String tmp_mp3_name=MD5.getMD5(cur_mp3_url)+".mp3";
					String tmp_mp3_path=((pubapplication) this.getApplication()).VIDEO_TEMP_MYPATH;
					File tmp_mp3_file=new File(tmp_mp3_path,tmp_mp3_name);
					if(tmp_mp3_file.exists()){
						cur_mp3_url=tmp_mp3_file.getAbsolutePath();
					}else if(((pubapplication) this.getApplication()).copyFile(cur_mp3_url,tmp_mp3_path+tmp_mp3_name)){
						cur_mp3_url=tmp_mp3_path+tmp_mp3_name;
					}
				}
				initmp3data(cur_mp3_url);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	// 2003 asks for the camera and opens the selector with camera enabled; 2004 asks for file
    	// access and goes on to readscpic. Only the first result is checked.
    	if(requestCode==2003||requestCode==2004){//调用相机或读取文件
    		if(grantResults.length>0&& grantResults[0]==PackageManager.PERMISSION_GRANTED){
    			c_cur_ischunqx=true;
    			((pubapplication) this.getApplication()).addsdquanxian(1);
    			if(requestCode==2003){
	    			ImageSelector.builder()
        			.useCamera(true)
        			.setSingle(true)
        			.canPreview(false)
        			.start(this, 1005);
    			}else{
    				readscpic();
    			}
    		}else{
    			c_cur_ischunqx=false;
    			((pubapplication) this.getApplication()).showExceptionDialog(HBPTView.this);
    		}
    	}
	}
	//按键处理
  	@Override
  	public boolean onKeyDown ( int keyCode , KeyEvent event )
  	{
  		// Back is routed to closepub; returning false for every key leaves other key handling to
  		// the system.
  		if(keyCode == KeyEvent.KEYCODE_BACK ){
  			closepub();
  		}
  		return false ;
  	}
	//**********************************************************************
	@Override  
    protected void onResume() {
		// Background music is paused when the screen resumes or pauses, but only when a template
		// picture is set.
		if(c_cur_ptmb_pic.length()>0&&cur_mp3play!=null){
			cur_mp3play.pauseMusic();
		}
        super.onResume(); 
        MobclickAgent.onResume(this);
    }  
	@Override  
    protected void onPause() { 
		if(c_cur_ptmb_pic.length()>0&&cur_mp3play!=null){
			cur_mp3play.pauseMusic();
		}
        super.onPause(); 
        MobclickAgent.onPause(this);
    }  
  //**********************************************************************
	private File dexCacheFile;
	private int i_tmp_pdf_w = 4000;
	private int i_tmp_pdf_h = 5670;
	private int i_tmp_DPI = 1000; // 分辨率
	private ParcelFileDescriptor webPDFdescriptor;
	private PageRange[] webPDFranges;
	private PrintDocumentAdapter webPrintAdapter;

	@Override
	protected void onDestroy() {
		if (c_cur_ptmb_pic.length() > 0) {
			if (cur_mp3play != null)
				cur_mp3play.stopMusic();
		}
		picrecycle();
		// The temporary files are removed on exit; the copies made in the public folders are left
		// in place.
		File xmltmpFile = new File(SD_CARD_PICPATH);
		if (xmltmpFile.exists()) {
			xmltmpFile.delete();
		}
		xmltmpFile = new File(c_tmp_save_pathname);
		if (xmltmpFile.exists()) {
			xmltmpFile.delete();
		}
		xmltmpFile = new File(c_tmp_pdf_file);
		if (xmltmpFile.exists()) {
			xmltmpFile.delete();
		}
		if (tmppic_list != null) {
			for (int i = 0; i < tmppic_list.size(); i++) {
				xmltmpFile = new File(tmppic_list.get(i).toString());
				if (xmltmpFile.exists()) {
					xmltmpFile.delete();
				}
			}
		}
		if (down_receiver != null) {
			// Unregistering throws when the receiver was never registered, so the error is
			// ignored.
			try {
				unregisterReceiver(down_receiver);
			} catch (Exception ex) {
			}
		}
		super.onDestroy();
	}

	// 将web内容全部打印到pdf
	@SuppressLint("NewApi")
	private void printPDFFile(WebView myWebView) {
		// 打印前设置白色背景
		if (c_tmp_zjsy_isbg.equalsIgnoreCase("0")
				&& c_tmp_zjsy_bgwz.length() > 0)
			mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
		// ProxyBuilder needs a writable directory to cache the generated dex, so it is created
		// before either proxy is built.
		dexCacheFile = getDir("dex", 0);
		if (!dexCacheFile.exists()) {
			dexCacheFile.mkdir();
		}
		// An older file with the same name is deleted first so the write starts from an empty
		// file.
		File savefile = new File(c_tmp_pdf_file);
		if (savefile.exists()) {
			savefile.delete();
		}
		try {
			savefile.createNewFile();
			// The descriptor is kept in a field because onWrite is only called later, from
			// onLayoutSuccess, once layout has finished.
			webPDFdescriptor = ParcelFileDescriptor.open(savefile,
					ParcelFileDescriptor.MODE_READ_WRITE);

			int i_blank_edge = 0;
			if (((pubapplication) getApplication()).i_pub_pdf_rect > 100)
				i_blank_edge = ((pubapplication) getApplication()).i_pub_pdf_rect;
			// Page size comes from the point size scaled by DPI plus a blank edge on each side;
			// with 351 pt and DPI 1000 that is 351*10/1000*1000 = 3510, plus twice the edge once
			// an edge above 100 is known.
			i_tmp_pdf_w = (int) (i_tmp_moren_w * 10 / i_tmp_DPI * 1000) + (i_blank_edge * 2);
			i_tmp_pdf_h = (int) (i_tmp_moren_h * 10 / i_tmp_DPI * 1000) + (i_blank_edge * 2);
			// Square pages get 14 extra in height here, and readpdftobmp takes the 14 off again
			// before allocating its bitmap, so both places must keep the same amount.
			if(i_tmp_moren_w==i_tmp_moren_h){
				// 正方形页面时高度加14，读取时再减回
				i_tmp_pdf_h += 14;
			}
			// 构建pdf打印参数对象
			PrintAttributes.MediaSize omediasize = new PrintAttributes.MediaSize(
					"COIL", "COIL", i_tmp_pdf_w, i_tmp_pdf_h);
			omediasize.asPortrait();
			PrintAttributes.Margins printmargins =new PrintAttributes.Margins(0,0,0,0);
			PrintAttributes printAttributes = new PrintAttributes.Builder()
					.setMediaSize(omediasize) // 大小
					.setResolution(
							new PrintAttributes.Resolution("id", "print",
									i_tmp_DPI, i_tmp_DPI)) // 分辨率
					.setColorMode(PrintAttributes.COLOR_MODE_COLOR) // 彩色
					.setMinMargins(printmargins) // 无边距
					.build();

			// 打印范围
			webPDFranges = new PageRange[] { PageRange.ALL_PAGES };

			webPrintAdapter = myWebView.createPrintDocumentAdapter(c_tmp_pdf_file);
			webPrintAdapter.onStart();
			// LayoutResultCallback and WriteResultCallback cannot be subclassed from app code, so
			// the callbacks are built as dexmaker proxies; any method name other than
			// onLayoutFinished, such as a failure or cancel, is reported as a cancelled save.
			webPrintAdapter.onLayout(
					printAttributes,
					printAttributes,
					new CancellationSignal(),
					getLayoutResultCallback(new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method method,
								Object[] args) throws Throwable {
							if (method.getName().equals("onLayoutFinished")) {
								onLayoutSuccess();
							} else {
								Message msg = new Message();
								msg.what = 20;
								Bundle b = new Bundle();
								b.putString("msg_a", "保存取消。");
								msg.setData(b);
								load_handler.sendMessage(msg);
							}
							return null;
						}
					}, dexCacheFile.getAbsoluteFile()), new Bundle());
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = 20;
			Bundle b = new Bundle();
			b.putString("msg_a", "保存失败：" + e.getMessage().toString());
			msg.setData(b);
			load_handler.sendMessage(msg);
		}
	}

	// 保存pdf到系统
	@SuppressLint("NewApi")
	private void savepdftopdf() {
		if (new File(c_tmp_pdf_file).exists()) {
			String c_cur_save_filename = c_afferent_title + "_"
					+ System.currentTimeMillis() + ".pdf";

			// From Android Q on, files go through copyFileToPubStore into Downloads; older
			// versions copy straight into the public Downloads folder, or PUB_DCIM_PATH when that
			// folder is missing.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				c_tmp_save_nameuri =((pubapplication) getApplication()).copyFileToPubStore(this, c_tmp_pdf_file, c_cur_save_filename, Environment.DIRECTORY_DOWNLOADS);
				if (c_tmp_save_nameuri != null) {
					Intent scanIntent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					scanIntent.setData(c_tmp_save_nameuri);
					sendBroadcast(scanIntent);
				}
			} else {
				String savePath = Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
						+ "/";
				if (!new File(savePath).exists()) {
					savePath = ((pubapplication) getApplication()).PUB_DCIM_PATH;
				}
				if (((pubapplication) getApplication()).copyFile(c_tmp_pdf_file,
						savePath + c_cur_save_filename)) {
					this.c_tmp_save_nameuri = Uri.fromFile(new File(savePath
							+ c_cur_save_filename));
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); // 更新图库
					intent.setData(Uri.fromFile(new File(savePath
							+ c_cur_save_filename)));
					sendBroadcast(intent);
				}
			}
			// 以下为手机通知并提示
			Message msg = new Message();
			msg.what = 20;
			Bundle b = new Bundle();
			b.putString("msg_a", "保存成功，PDF文件已存入手机中。");
			msg.setData(b);
			load_handler.sendMessage(msg);
			// 以上为手机通知并提示
		} else {
			// 以下为手机通知并提示
			Message msg = new Message();
			msg.what = 20;
			Bundle b = new Bundle();
			b.putString("msg_a", "保存失败，PDF文件未找到。");
			msg.setData(b);
			load_handler.sendMessage(msg);
			// 以上为手机通知并提示
		}
	}
	private int i_tmp_cxscpdf = 0;
	
	// 将pdf转换为图像保存
	@SuppressLint("NewApi")
	private void readpdftoimg() {
		File savefile = new File(c_tmp_pdf_file);
		if (savefile.exists()) {
			Bitmap c_tmp_bmp = readpdftobmp(savefile, 0);
			if (c_tmp_bmp != null) {
				// Only mode 4 gets here, so the inner test always picks imgcutnine.
				if (c_tmp_iscrepdf == 4) {
					String c_re = "";
					if (c_tmp_iscrepdf == 4) {
						c_re = imgcutnine(c_tmp_bmp);
					} else {
						c_re = cutqjtsave(c_tmp_bmp);
					}
					// 以下为手机通知并提示
					Message msg = new Message();
					msg.what = 20;
					Bundle b = new Bundle();
					b.putString("msg_a", c_re);
					msg.setData(b);
					load_handler.sendMessage(msg);
					// 以上为手机通知并提示
				} else {
					String c_cur_save_filename_tmp = "zppt_"
							+ System.currentTimeMillis() + ".jpg";
					c_tmp_save_pathname = ((pubapplication) getApplication()).PIC_TEMP_MYPATH
							+ c_cur_save_filename_tmp;

					// 以下为pt图片裁切
					if (c_tmp_zjsy_isbg.equalsIgnoreCase("0")
							&& c_tmp_zjsy_bgwz.length() > 0) {
						try {
							JSONObject jp_re_data = new JSONObject(
									c_tmp_zjsy_bgwz);
							String c_x = jp_re_data.optString("x", "0");
							String c_y = jp_re_data.optString("y", "0");
							String c_width = jp_re_data.optString("width", "0");
							String c_height = jp_re_data
									.optString("height", "0");
							String c_view_w = jp_re_data.optString("body_w",
									"0");

							// 算出相对WEB页面的缩放比
							final Float f_zf_zoom = Float.valueOf(c_tmp_bmp
									.getWidth())
									/ Float.valueOf(c_view_w);

							// 算出实际图片的裁切数据
							int i_r_x = (int) (Float.valueOf(c_x) * f_zf_zoom);
							int i_r_y = (int) (Float.valueOf(c_y) * f_zf_zoom);
							int i_r_width = (int) (Float.valueOf(c_width) * f_zf_zoom);
							int i_r_height = (int) (Float.valueOf(c_height) * f_zf_zoom);
							final float f_r_x = 0;
							final float f_r_y = 0;
							final float f_s_x = f_zf_zoom;
							final float f_s_y = f_zf_zoom;

							// 以下裁切图片
							c_tmp_bmp = Bitmap.createBitmap(c_tmp_bmp, i_r_x,
									i_r_y, i_r_width, i_r_height);

						} catch (Exception ex) {
						}
					}
					// 以上为pt图片裁切

					if (((pubapplication) getApplication()).Bitmaptofile(c_tmp_bmp,
							c_tmp_save_pathname, 100)) {
						if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							c_tmp_save_nameuri =((pubapplication) getApplication()).copyFileToPubStore(this, c_tmp_save_pathname, c_cur_save_filename_tmp, Environment.DIRECTORY_PICTURES);
							if (c_tmp_save_nameuri != null) {
								Intent scanIntent = new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								scanIntent.setData(c_tmp_save_nameuri);
								sendBroadcast(scanIntent);
							}
						} else {
							// Before Q, images go to DCIM/Camera, or to PUB_DCIM_PATH when Camera
							// does not exist.
							String savePath = ((pubapplication) getApplication()).PUB_DCIM_PATH
									+ "Camera" + File.separator;
							if (!new File(savePath).exists()) {
								savePath = ((pubapplication) getApplication()).PUB_DCIM_PATH;
							}
							if (((pubapplication) getApplication()).copyFile(
									c_tmp_save_pathname, savePath
											+ c_cur_save_filename_tmp)) {
								this.c_tmp_save_nameuri = Uri.fromFile(new File(
										savePath + c_cur_save_filename_tmp));
								Intent intent = new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); // 更新图库
								intent.setData(Uri.fromFile(new File(savePath
										+ c_cur_save_filename_tmp)));
								sendBroadcast(intent);
							}
						}
						// 以下为手机通知并提示
						Message msg = new Message();
						msg.what = 20;
						Bundle b = new Bundle();
						b.putString("msg_a", "保存成功，高清图片已存入相册中。");
						msg.setData(b);
						load_handler.sendMessage(msg);
					} else {
						// 以下为手机通知并提示
						Message msg = new Message();
						msg.what = 20;
						Bundle b = new Bundle();
						b.putString("msg_a", "图片保存失败。");
						msg.setData(b);
						load_handler.sendMessage(msg);
					}
					// The image is recycled only after it has been written and copied, since the
					// copy reads from the saved file rather than from the bitmap.
					if (c_tmp_bmp != null && !c_tmp_bmp.isRecycled()) {
						c_tmp_bmp.recycle();
						System.gc();
					}
				}
			} else {
				// A null bitmap right after a margin was first detected means a second print is
				// needed; message 24 asks for it.
				if (i_tmp_cxscpdf == 1) {
					// 以下为手机通知并提示
					Message msg = new Message();
					msg.what = 24;
					load_handler.sendMessage(msg);
					// 以上为手机通知并提示
				} else {
					// A failed save takes one off the "user_mfsy" count, read again from
					// preferences, but only while i_tmp_freenum is above 0.
					if (i_tmp_freenum > 0) {
						SharedPreferences sharedata = getSharedPreferences(
								"user_yszc", 0);
						i_tmp_freenum = sharedata.getInt("user_mfsy", 0) - 1;
						SharedPreferences.Editor sharedata_editor = sharedata
								.edit();
						sharedata_editor.putInt("user_mfsy", i_tmp_freenum);
						sharedata_editor.commit();
					}
					// 以下为手机通知并提示
					Message msg = new Message();
					msg.what = 20;
					Bundle b = new Bundle();
					b.putString("msg_a", "保存失败，文件保存异常。" + "\n" + "提示：请重新操作试一下。");
					msg.setData(b);
					load_handler.sendMessage(msg);
					// 以上为手机通知并提示
				}
			}
		} else {
			// 以下为手机通知并提示
			Message msg = new Message();
			msg.what = 20;
			Bundle b = new Bundle();
			b.putString("msg_a", "保存失败，图片文件未找到。");
			msg.setData(b);
			load_handler.sendMessage(msg);
			// 以上为手机通知并提示
		}
	}

	// 将 PDF 文件的一页转换为图片
	@SuppressLint("NewApi")
	private Bitmap readpdftobmp(File pdfFile, int pageIndex) {
		Bitmap c_tmp_bmp = null;
		ParcelFileDescriptor descriptor;
		PdfRenderer renderer;
		PdfRenderer.Page pdfpage;
		Bitmap mBitmap;
		try {
			descriptor = ParcelFileDescriptor.open(pdfFile,
					ParcelFileDescriptor.MODE_READ_ONLY);
			renderer = new PdfRenderer(descriptor);
			pdfpage = renderer.openPage(pageIndex);
			// 还原打印时为正方形页面增加的高度
			if (i_tmp_moren_w == i_tmp_moren_h
					&& i_tmp_pdf_w != i_tmp_pdf_h)
				i_tmp_pdf_h -= 14;
			mBitmap = Bitmap.createBitmap(i_tmp_pdf_w, i_tmp_pdf_h,
					Bitmap.Config.ARGB_8888);
		} catch (Exception ex) {
			return c_tmp_bmp;
		}
		try {
			pdfpage.render(mBitmap, null, null,
					PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
			pdfpage.close();
			renderer.close();
			descriptor.close();
			// 以下获得pdf页面四边的空白边距，整个程序期间只进行一次
			if (((pubapplication) getApplication()).i_pub_pdf_rect == -1) {
				Rect pdf_rect = ((pubapplication) getApplication())
						.detectSystemMargins(mBitmap);
				// An edge is accepted only when left equals top and both exceed 100; anything else
				// is stored as 0 so printPDFFile adds no blank edge.
				if (pdf_rect.left == pdf_rect.top && pdf_rect.left > 100
						&& pdf_rect.top > 100) {
					((pubapplication) getApplication()).i_pub_pdf_rect = pdf_rect.left;
				} else
					((pubapplication) getApplication()).i_pub_pdf_rect = 0;
				SharedPreferences sharedata = getSharedPreferences("user_yszc",
						0);
				SharedPreferences.Editor sharedata_editor = sharedata.edit();
				sharedata_editor.putInt("app_pdf_rect",
						((pubapplication) getApplication()).i_pub_pdf_rect);
				sharedata_editor.commit();

				// When a new edge above 100 has just been found, the bitmap is dropped and null is
				// returned with i_tmp_cxscpdf raised, so readpdftoimg sends message 24 instead of
				// saving an image laid out without the edge.
				if (((pubapplication) getApplication()).i_pub_pdf_rect > 100) {
					i_tmp_cxscpdf++;
					if (mBitmap != null && !mBitmap.isRecycled()) {
						mBitmap.recycle();
						System.gc();
					}
					return null;
				}
			}
			// The crop removes the stored edge from all four sides, so the page must have been
			// printed with that edge added, or the crop rectangle leaves the bitmap bounds.
			if (((pubapplication) getApplication()).i_pub_pdf_rect > 100) {
				Bitmap old_mBitmap = mBitmap;
				mBitmap = Bitmap.createBitmap(
						old_mBitmap,
						((pubapplication) getApplication()).i_pub_pdf_rect,
						((pubapplication) getApplication()).i_pub_pdf_rect,
						i_tmp_pdf_w
								- ((pubapplication) getApplication()).i_pub_pdf_rect
								* 2,
						i_tmp_pdf_h
								- ((pubapplication) getApplication()).i_pub_pdf_rect
								* 2);
				if (old_mBitmap != null && !old_mBitmap.isRecycled()) {
					old_mBitmap.recycle();
					old_mBitmap = null;
					System.gc();
				}
			}
			// 以上获得pdf页面四边的空白边距
			c_tmp_bmp = mBitmap;
		} catch (Exception ex) {
			// On a render or crop failure the uncropped bitmap is returned, so the caller can get
			// an image that still has its edge.
			return mBitmap;
		}
		return c_tmp_bmp;
	}

	/**
	 * Runs inside the layout proxy, so the write step begins only after a finished layout, using
	 * the ranges and descriptor kept by printPDFFile.
	 */
	private void onLayoutSuccess() throws IOException {
		PrintDocumentAdapter.WriteResultCallback callbacks = getWriteResultCallback(
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method,
							Object[] args) throws Throwable {
						// 打印后将背景色设回#000000
						if (c_tmp_zjsy_isbg.equalsIgnoreCase("0")
								&& c_tmp_zjsy_bgwz.length() > 0)
							mWebmainView
									.loadUrl("javascript:an_bg_color('#000000');");
						// Mode 3 keeps the PDF itself; every other mode renders page 0 to an
						// image.
						if (method.getName().equals("onWriteFinished")) {
							if (c_tmp_iscrepdf == 3) {
								savepdftopdf();
							} else {
								readpdftoimg();
							}
						} else {
							Message msg = new Message();
							msg.what = 20;
							Bundle b = new Bundle();
							b.putString("msg_a", "保存失败。");
							msg.setData(b);
							load_handler.sendMessage(msg);
						}
						return null;
					}
				}, dexCacheFile.getAbsoluteFile());
		webPrintAdapter.onWrite(webPDFranges, webPDFdescriptor,
				new CancellationSignal(), callbacks);
	}

	public static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback(
			InvocationHandler h, File dexCacheDir) throws IOException {
		return ProxyBuilder
				.forClass(PrintDocumentAdapter.LayoutResultCallback.class)
				.dexCache(dexCacheDir).handler(h).build();
	}

	public static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback(
			InvocationHandler h, File dexCacheDir) throws IOException {
		return ProxyBuilder
				.forClass(PrintDocumentAdapter.WriteResultCallback.class)
				.dexCache(dexCacheDir).handler(h).build();
	}

    //自定义适配器
    public class TPPTAdapter extends BaseAdapter {
        private LayoutInflater mInflater_mb;
        private Context mContext_mb;
        private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();

        public void addTPPTMBListView(int list_model_sort,
                                   String  list_model_yyjf,
                                   String  list_model_id,
                                   String  list_model_hlid,
                                   String  list_model_lb,
                                   String  list_model_title,
                                   String  list_model_count,

                                   String  list_model_pic,
                                   String  list_model_pic2,
                                   String  list_model_isfs,
                                   String  list_model_istj,
                                   String  list_model_sdate,
                                   String  list_model_edate,
                                   String  list_model_http,
                                   String  list_model_price,
                                   String  list_model_pic4,
                                   String  list_model_pic5,
                                   String  list_model_pic6,
                                   String  list_model_pic7

        ) {
            // Only items whose width and height strings differ get the OSS crop suffix. Square
            // items, such as "351" by "351", keep the cover URL unchanged. The comparison ignores
            // case but is textual, so "351" and "351.0" count as different.
            if (!list_model_sdate.equalsIgnoreCase(list_model_edate)){
                list_model_pic=list_model_pic+"?x-oss-process=image/crop,w_316,h_0,x_92,y_10,r_1";//用OSS裁切
            }
            ListViewModel model = new ListViewModel();

            model.list_model_sort=list_model_sort;
            model.list_model_yyjf=list_model_yyjf;
            model.list_model_id=list_model_id;
            model.list_model_hlid=list_model_hlid;
            model.list_model_lb=list_model_lb;

            model.list_model_title = list_model_title;
            model.list_model_count = list_model_count;

            model.list_model_pic = list_model_pic;//封面
            model.list_model_pic2 = list_model_pic2;//原图

            model.list_model_isfs = list_model_isfs;//模板标记
            model.list_model_istj = list_model_istj;//是否图集值
            model.list_model_sdate = list_model_sdate;//图集宽度
            model.list_model_edate = list_model_edate;//图集高度

            model.list_model_http = list_model_http;


            model.list_model_pic4=list_model_pic4;// c_in_hlid
            model.list_model_pic5 =list_model_pic5;// c_in_type
            model.list_model_pic6 =list_model_pic6;// c_in_sort
            model.list_model_pic7=list_model_pic7;// c_in_xl

            model.list_model_price=list_model_price;
            mModels_mb.add(model);
        }


        public void clean() {
            mModels_mb.clear();

        }
        public void clear(int i){
            mModels_mb.remove(i);
        }
        public void updatefmpic(int i,String c_tmp_fm_url){
            mModels_mb.get(i).list_model_pic2 = c_tmp_fm_url;

        }
        public int getCount() {
            return mModels_mb.size();
        }

        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            } else {
                return mModels_mb.get(position);
            }

        }

        public long getItemId(int position) {
            return position;
        }

        ViewHolder_mb list_mbholder = null;

        public TPPTAdapter(Context pContext) {
            mInflater_mb = LayoutInflater.from(pContext);
            this.mContext_mb = pContext;
        }
        //--切换模板设置
        public void readqiehuanmb(String c_tmp_mb_yyjf,
                                   String c_tmp_mb_isfs,
                                   String c_tmp_mb_lb,
                                   String c_tmp_mb_hlid,
                                   String c_tmp_mb_pic4,
                                   String c_tmp_mb_pic5,
                                   String c_tmp_mb_pic6,
                                   String c_tmp_mb_pic7,
                                   String c_tmp_mb_title,
                                   String c_tmp_mb_sdate,
                                   String c_tmp_mb_edate,
                                   String c_tmp_mb_pic,
                                   String c_tmp_mb_pic2,
                                   String c_tmp_mb_price,
                                   String c_tmp_mb_istj,
                                   String c_tmp_mb_pic_count

        ){
            c_cur_ptmb_falg=c_tmp_mb_isfs;//模板类型
            c_cur_ptmb_type=c_tmp_mb_lb;//如果有类型保存
            c_cur_ptmb_width=c_tmp_mb_sdate;
            c_cur_ptmb_height=c_tmp_mb_edate;

            c_afferent_title = c_tmp_mb_title;//传入的壁纸名称
            c_afferent_pic = c_tmp_mb_pic;//传入的缩略图
            c_afferent_locpic = c_tmp_mb_pic2;
            // Width and height arrive as strings that may hold a decimal, so they are parsed as
            // double and truncated. "351.9" becomes 351. A non-numeric or null string throws here
            // before any later state is changed, although the fields above have already been
            // overwritten.
            c_afferent_width =Double.valueOf(c_tmp_mb_sdate).intValue();
            c_afferent_height =Double.valueOf(c_tmp_mb_edate).intValue();

            i_tmp_moren_w = (float) c_afferent_width;  //旧的默认图宽
            i_tmp_moren_h = (float) c_afferent_height;//旧的默认图高
            c_afferent_linkid=c_tmp_mb_hlid;//模板ID
            b_tmp_iscount = false;
            c_yjsc_falg=true;
            c_afferent_hlid = c_tmp_mb_pic4;
            c_afferent_type = c_tmp_mb_pic5;
            c_afferent_sort = c_tmp_mb_pic6;
            c_afferent_xl = c_tmp_mb_pic7;
            c_afferent_price=c_tmp_mb_price;//价格
            // The picture count must be a plain integer string; "2.0" or an empty string throws
            // NumberFormatException.
            c_afferent_num=Integer.valueOf(c_tmp_mb_pic_count);

            // For an atlas template the flag read from the model is replaced by "0". Because this
            // runs after the assignment above, it must stay below it.
            if (c_tmp_mb_istj.equalsIgnoreCase("1")){//如果是图集
                //初始化状态
                c_cur_ptmb_falg="0";//
            }
            // Heights above 486 mark the template as super-tall. A height of exactly 486, as the
            // -99 entry passes, still counts as normal.
            if (c_afferent_height >486){//如果是超平
                i_tmp_iscp = 1;
            }else{
                i_tmp_iscp=0;
            }
            // A non-empty c_cur_ptmb_pic means the music view was showing. Switching templates
            // resets the title, the share button and the web page selection, and stops playback.
            // This only happens once the web view exists; otherwise c_cur_ptmb_pic is left as it
            // is.
            if (c_cur_ptmb_pic.length()>0){//清空音乐
                if (show_hbptview_dhwv!=null){
                    c_cur_ptmb_pic="";
                    //设置标题和保存图标
                    txt_hbptview_queren.setText(getResources().getString(R.string.sy_bcfx));
                    img_hbptview_queren.setImageResource(R.drawable.nav_share);
                    txt_hbptview_title.setText(getResources().getString(R.string.nav_hbpt));
                    ray_hbptview_save.setVisibility(View.VISIBLE);
                    show_hbptview_dhwv.loadUrl("javascript:changeSel(0);");
                    ray_hbptview_music.setVisibility(View.GONE);//音频隐藏
                    cur_mp3_url = "";//先清
                    if (cur_mp3play!=null){
                        cur_mp3play.pauseMusic();
                    }
                }
            }
            // An empty local ID means this template was not opened from a saved copy. The saved
            // list is then searched for an entry whose hlid matches. If nothing is found, the ID
            // stays empty.
            if (c_tmp_mb_yyjf.length()<=0){
                if (c_tmp_save_list.length()>0){//如果保存列表存在
                    // indexOf must be greater than 0, not just 0 or more, so an entry "_<hlid>;"
                    // only counts when at least one character comes before it. The saved list is
                    // read as ";"-separated items of the form "<localid>_<hlid>;".
                    if (c_tmp_save_list.indexOf("_" + c_tmp_mb_hlid+ ";")>0){
                        // This takes everything before the matching "_<hlid>;". For example, with
                        // the list "a_1;b_2;" and hlid "2", it gives "a_1;b".
                        c_tmp_mb_yyjf=c_tmp_save_list.substring(0,c_tmp_save_list.indexOf("_" + c_tmp_mb_hlid + ";"));
                        // When an earlier item comes before the match, keep only the text after
                        // the last ";". With "a_1;b" that leaves "b". If the match is the first
                        // item, there is no ";" and the whole prefix is already the local ID.
                        if (c_tmp_mb_yyjf.lastIndexOf(";")>0){
                            c_tmp_mb_yyjf=c_tmp_mb_yyjf.substring(c_tmp_mb_yyjf.lastIndexOf(";")+1);
                        }
                    }else{
                        c_tmp_mb_yyjf="";
                    }
                }else{
                    c_tmp_mb_yyjf="";
                }
            }
            if (c_tmp_mb_yyjf.length()>0){
                // A local ID found in the list, or passed in, is kept only if readlochbinfo
                // accepts it for this hlid. Otherwise it is cleared, so setweblay falls back to
                // mode 2 (no local ID).
                if (readlochbinfo(c_tmp_mb_yyjf, c_tmp_mb_hlid)) {//如果有效
                    c_afferent_lochbid = c_tmp_mb_yyjf;
                } else {
                    c_tmp_mb_yyjf="";
                }
            }
            //已在记录中则隐藏按钮
            if (((pubapplication) getApplication()).c_cur_tmp_colllog.indexOf("," + c_afferent_hlid + ",")>=0){
                btn_hbptview_hbsc.setVisibility(View.GONE);
            }else{
                btn_hbptview_hbsc.setVisibility(View.VISIBLE);
            }
            if (c_tmp_mb_yyjf.length() > 0) {//如果本地模板有结果
                // Mode 1 loads the saved local copy and mode 2 loads the template fresh. Both use
                // the float size of the selected item.
                setweblay(1, c_tmp_mb_yyjf,c_tmp_mb_hlid, Float.valueOf(c_tmp_mb_sdate),Float.valueOf(c_tmp_mb_edate));
            } else {
                setweblay(2, "",c_tmp_mb_hlid, Float.valueOf(c_tmp_mb_sdate),Float.valueOf(c_tmp_mb_edate));//
            }

        }



        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder is reset on every call. Rows that fail the check below return the
            // recycled or null convertView unchanged.
            list_mbholder = null;
            //壁纸
            final ListViewModel model = mModels_mb.get(position);
            // Only rows of sort 1 with a non-empty ID are drawn.
            if (model.list_model_sort == 1 && model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_mbholder = new ViewHolder_mb();
                        convertView = mInflater_mb.inflate(
                                R.layout.listmainviewpt, null);
                        list_mbholder.vh_bigpic = (ImageView) convertView
                                .findViewById(R.id.img_listmainviewpt_pic);
                        list_mbholder.vh_pic = (ImageView) convertView
                                .findViewById(R.id.img_listmainviewpt_bigpic);
                        list_mbholder.vh_name = (TextView) convertView
                                .findViewById(R.id.txt_listmainviewpt_name);
                        list_mbholder.vh_ftstb = (FrameLayout) convertView
                                .findViewById(R.id.fLay_listmainviewpt_tstb);
                        list_mbholder.vh_selok = (ImageView) convertView
                                .findViewById(R.id.img_listmainviewpt_ok);

                        convertView.setTag(list_mbholder);
                    } else {
                        list_mbholder = (ViewHolder_mb) convertView.getTag();
                    }
                    list_mbholder.vh_name.setVisibility(View.GONE);
                    list_mbholder.vh_ftstb.setVisibility(View.GONE);

                    // The local image path takes priority over the remote cover. The image view's
                    // tag holds the last loaded path, so a recycled row reloads only when the path
                    // changes.
                    if (model.list_model_pic2.length() > 0) {//使用的是本地图片
                        if (!model.list_model_pic2.equals(list_mbholder.vh_bigpic
                                .getTag())) {
                            ImageManager2.from(HBPTView.this).displayImage(
                                    list_mbholder.vh_bigpic,
                                    model.list_model_pic2, 0,
                                    0, 0, 0, 0);
                            list_mbholder.vh_bigpic
                                    .setTag(model.list_model_pic2);
                        }
                    } else {
                        if (!model.list_model_pic.equals(list_mbholder.vh_bigpic
                                .getTag())) {
                            // Cover strings of two characters or fewer are treated as having no
                            // image and get the placeholder.
                            if (model.list_model_pic.length() > 2){
                                Glide.with(HBPTView.this)
                                        .load(model.list_model_pic)
                                        .into(list_mbholder.vh_bigpic);

                            } else {
                                list_mbholder.vh_bigpic
                                        .setImageResource(R.drawable.thumb_tmp_1_1);

                            }
                            list_mbholder.vh_bigpic.setTag(model.list_model_pic);
                        }
                    }
                    list_mbholder.vh_bigpic.setVisibility(View.VISIBLE);
                    list_mbholder.vh_pic.setVisibility(View.GONE);

                    // On the first pass the selection is found lazily while rows are bound. A
                    // local-copy ID match wins over an hlid match. Only a row that is actually
                    // drawn can become selected.
                    if (c_tmp_ptmb_position==-1){//初次进入时定位选中项
                        if (c_afferent_lochbid.length() > 0
                                && model.list_model_yyjf.equalsIgnoreCase(c_afferent_lochbid)){//如果本地成型版本
                            c_tmp_ptmb_position=position;
                        }else if (c_afferent_linkid.length() > 0
                                && model.list_model_hlid.equalsIgnoreCase(c_afferent_linkid)){//如果版本号有效
                            c_tmp_ptmb_position=position;
                        }
                    }
                    if (c_tmp_ptmb_position==position) {
                        list_mbholder.vh_selok.setVisibility(View.VISIBLE);
                    } else {
                        list_mbholder.vh_selok.setVisibility(View.GONE);
                    }
                    //真实图像
                    list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            // The "-99" entry does not switch in place. It reopens this activity
                            // with fixed template IDs chosen by the current picture count, and
                            // counts outside 2 to 9 use the default set. The current screen is
                            // finished, so unsaved edits are not offered for keeping.
                            if (model.list_model_id.equalsIgnoreCase("-99")){
                                String tmp_ptcpid_get="";
                                String tmp_hlid_get="";
                                String tmp_xl_get="";
                                switch (c_afferent_num) {
                                    case 2:
                                        tmp_ptcpid_get = "9979413";
                                        tmp_hlid_get = "14430";
                                        tmp_xl_get = "819";
                                        break;
                                    case 3:
                                        tmp_ptcpid_get = "9979432";
                                        tmp_hlid_get = "14460";
                                        tmp_xl_get = "814";
                                        break;
                                    case 4:
                                        tmp_ptcpid_get = "9979435";
                                        tmp_hlid_get = "14457";
                                        tmp_xl_get = "814";
                                        break;
                                    case 5:
                                        tmp_ptcpid_get = "9842089";
                                        tmp_hlid_get = "11972";
                                        tmp_xl_get = "816";
                                        break;
                                    case 6:
                                        tmp_ptcpid_get = "9800366";
                                        tmp_hlid_get = "11288";
                                        tmp_xl_get = "816";
                                        break;
                                    case 7:
                                        tmp_ptcpid_get = "9528412";
                                        tmp_hlid_get = "7764";
                                        tmp_xl_get = "816";
                                        break;
                                    case 8:
                                        tmp_ptcpid_get = "5918436";
                                        tmp_hlid_get = "2355";
                                        tmp_xl_get = "814";
                                        break;
                                    case 9:
                                        tmp_ptcpid_get = "9784877";
                                        tmp_hlid_get = "10934";
                                        tmp_xl_get = "816";
                                        break;
                                    default:
                                        tmp_ptcpid_get = "10000974";
                                        tmp_hlid_get = "14732";
                                        tmp_xl_get = "816";
                                        break;
                                }

                                //按当前图片项数重新打开本页面
                                Intent tmp_hbfx_int = new Intent();
                                tmp_hbfx_int.setClass(HBPTView.this, HBPTView.class);
                                Bundle tmp_hbfx_bd2 = new Bundle();
                                tmp_hbfx_bd2.putInt("c_in_fs", 4);//打开方式
                                tmp_hbfx_bd2.putInt("c_in_num", c_afferent_num);//切换的图片项数
                                // The size 320 by 486 is passed so the reopened page starts as a
                                // normal template, since 486 is not above the super-tall
                                // threshold.
                                tmp_hbfx_bd2.putInt("c_in_width",320);
                                tmp_hbfx_bd2.putInt("c_in_height",486);
                                tmp_hbfx_bd2.putString("c_in_linkid",tmp_ptcpid_get);
                                tmp_hbfx_bd2.putString("c_in_hlid", tmp_hlid_get);
                                tmp_hbfx_bd2.putString("c_in_type", "5");
                                tmp_hbfx_bd2.putString("c_in_sort", "8");
                                tmp_hbfx_bd2.putString("c_in_xl",tmp_xl_get);
                                tmp_hbfx_bd2.putString("c_in_piclist", c_afferent_piclist);//回传列表壁纸
                                tmp_hbfx_bd2.putString("c_in_title", "");
                                tmp_hbfx_bd2.putString("c_in_pic","");
                                tmp_hbfx_bd2.putString("c_in_tag", "");
                                tmp_hbfx_bd2.putString("c_in_locpic", "");
                                tmp_hbfx_bd2.putString("c_in_price", "0");
                                tmp_hbfx_bd2.putString("c_in_flag","0");
                                tmp_hbfx_bd2.putString("c_in_lochbid", "");
                                tmp_hbfx_bd2.putString("c_in_loctext","");
                                tmp_hbfx_bd2.putString("c_in_mrtxt", "");
                                tmp_hbfx_int.putExtras(tmp_hbfx_bd2);
                                startActivity(tmp_hbfx_int);
                                finish();
                            }else{
                                // Set before readqiehuanmb so the refresh after it ticks this row.
                                c_tmp_ptmb_position=position;
                                readqiehuanmb(
                                        model.list_model_yyjf,
                                        model.list_model_isfs,
                                        model.list_model_lb,
                                        model.list_model_hlid,
                                        model.list_model_pic4,
                                        model.list_model_pic5,
                                        model.list_model_pic6,
                                        model.list_model_pic7,
                                        model.list_model_title,
                                        model.list_model_sdate,
                                        model.list_model_edate,
                                        model.list_model_pic,
                                        model.list_model_pic2, model.list_model_price,
                                        model.list_model_istj, model.list_model_count);


                                ptadapter.notifyDataSetChanged();
                            }

                        }
                    });
                    list_mbholder.vh_bigpic.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The position is recorded before the confirm dialog. If the user
                            // cancels, the tick still moves on the next refresh even though the
                            // template has not changed.
                            c_tmp_ptmb_position=position;
                            // While edits are in progress, switching asks for confirmation first
                            // because readqiehuanmb reloads the page.
                            if (c_tmp_isyouedit_flag){
                                new AlertDialog.Builder(HBPTView.this)
                                        .setTitle(
                                                getResources().getString(
                                                        R.string.hint_title))
                                        .setMessage(
                                                getResources()
                                                        .getString(
                                                                R.string.zppt_editqhhint))
                                        .setPositiveButton(
                                                getResources().getString(
                                                        R.string.queren_btn),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int whichButton) {
                                                        readqiehuanmb(
                                                                model.list_model_yyjf,
                                                                model.list_model_isfs,
                                                                model.list_model_lb,
                                                                model.list_model_hlid,
                                                                model.list_model_pic4,
                                                                model.list_model_pic5,
                                                                model.list_model_pic6,
                                                                model.list_model_pic7,
                                                                model.list_model_title,
                                                                model.list_model_sdate,
                                                                model.list_model_edate,
                                                                model.list_model_pic,
                                                                model.list_model_pic2, model.list_model_price,
                                                                model.list_model_istj, model.list_model_count);
                                                        ptadapter.notifyDataSetChanged();
                                                    }
                                                }
                                        )
                                        .setNegativeButton(
                                                getResources().getString(
                                                        R.string.quxiao_btn),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int whichButton) {
                                                    }
                                                }
                                        )
                                        .show();
                            }else{
                                readqiehuanmb(
                                        model.list_model_yyjf,
                                        model.list_model_isfs,
                                        model.list_model_lb,
                                        model.list_model_hlid,
                                        model.list_model_pic4,
                                        model.list_model_pic5,
                                        model.list_model_pic6,
                                        model.list_model_pic7,
                                        model.list_model_title,
                                        model.list_model_sdate,
                                        model.list_model_edate,
                                        model.list_model_pic,
                                        model.list_model_pic2, model.list_model_price,
                                        model.list_model_istj, model.list_model_count);
                                ptadapter.notifyDataSetChanged();
                            }
                        }
                    });

            }

            return convertView;
        }


        /**
         * Cached child views of one template row. vh_tstb is never filled by getView.
         */
        public final class ViewHolder_mb {
            public ImageView vh_pic;// 真实图
            public TextView vh_name;
            public ImageView vh_tstb;// 显示图
            public FrameLayout vh_ftstb;// 显示图
            public ImageView vh_bigpic;
            public ImageView vh_selok;//选好图标
        }
    }
    /************************
     *二维码背景适配器
     **/
    class EWMBGAdapter extends BaseAdapter {

        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

        public void addEWMBGListView(String list_model_pic_id,
                                     String list_model_pic_url, int list_model_x, int list_model_y,
                                     int list_model_img_width) {

            ListViewModel model = new ListViewModel();
            // A fixed "1" keeps list_model_lb non-empty, so every added item passes the check in
            // getView.
            model.list_model_lb = "1";// 针对二维码背景库
            model.list_model_id = list_model_pic_id;
            model.list_model_pic = list_model_pic_url;
            model.list_model_desc = list_model_x;
            model.list_model_isms = list_model_y;
            model.list_model_isys = list_model_img_width;
            mModels.add(model);
        }


        public void clean() {
            mModels.clear();

        }

        public void clear(int i) {
            mModels.remove(i);
        }

        public int getCount() {
            return mModels.size();
        }

        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            } else {
                return mModels.get(position);
            }

        }

        public long getItemId(int position) {
            return position;
        }

        ViewHolder list_holder = null;
        private LayoutInflater mInflater;
        private Context mContext;

        public EWMBGAdapter(Context pContext) {
            mInflater = LayoutInflater.from(pContext);
            this.mContext = pContext;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            list_holder = null;
            final ListViewModel model = mModels.get(position);
            if (model.list_model_lb.length() != 0) {
                if (convertView == null) {
                    list_holder = new ViewHolder();


                    convertView = mInflater.inflate(
                            R.layout.listmainviewpt, null);
                    list_holder.vh_pic = (ImageView) convertView
                            .findViewById(R.id.img_listmainviewpt_pic);
                    list_holder.vh_name = (TextView) convertView
                            .findViewById(R.id.txt_listmainviewpt_name);
                    list_holder.vh_flay = (FrameLayout) convertView
                            .findViewById(R.id.fLay_listmainviewpt_tstb);
                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }
                list_holder.vh_flay.setVisibility(View.GONE);
                list_holder.vh_name.setVisibility(View.GONE);
                if (model.list_model_pic.length() > 2){
                    Glide.with(mContext)
                            .load(model.list_model_pic)
                            .into(list_holder.vh_pic);

                } else {
                    list_holder.vh_pic
                            .setImageResource(R.drawable.no_pic);

                }


                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        try {
                            String c_tmp_imgewm_url = ((pubapplication) getApplication()).c_cur_qr_domain;//二维码服务域名
                            // With no icon ID, a plain QR code is requested. Otherwise the icon
                            // ID, position and width are sent too. The data value is URL-encoded,
                            // but the other values are numbers or IDs added as they are.
                            if (model.list_model_id.length() == 0){//无小图
                                c_tmp_imgewm_url = c_tmp_imgewm_url
                                        + "/qr.php?size=3&data="
                                        + URLEncoder.encode(
                                        c_tmp_ewm_url,
                                        "UTF-8");
                            }else{
                                c_tmp_imgewm_url = c_tmp_imgewm_url
                                        + "/qr.php?fs=3&ico="
                                        + model.list_model_id
                                        + "&left="
                                        + model.list_model_desc
                                        + "&top="
                                        + model.list_model_isms
                                        + "&width="
                                        + model.list_model_isys
                                        + "&size=3&data="
                                        + URLEncoder.encode(
                                        c_tmp_ewm_url,
                                        "UTF-8");
                            }


                            // The QR image is applied before the picker is hidden. If encoding
                            // fails, neither step runs and a toast is shown instead.
                            setmapewm(c_tmp_imgewm_url);

                            // loadshowFrameEwmBGlayout must already be inflated by the time an
                            // item can be tapped; it starts as null.
                            loadshowFrameEwmBGlayout.setVisibility(View.GONE);
                        } catch (UnsupportedEncodingException e) {
                            ((pubapplication) getApplication())
                                    .showpubToast("操作失败，内容中可能有非法字符，请重新操作试试。",3000);
                        }

                    }
                });

            }

            return convertView;
        }

        public final class ViewHolder {//二维码背景壁纸
            public ImageView vh_pic;
            public TextView vh_name;
            public FrameLayout vh_flay;
        }
    }
    private String c_tmp_dh_scale = "1";

    private String c_cur_ptmb_mbid = "";


    private class JsPTInterface {
        private Context mContext;

        /**
         * 实例化
         */
        public JsPTInterface(Context c) {
            mContext = c;
        }

        /**
         * 获取图片的配置json
         */
        @JavascriptInterface
        public void readwebptdata(String string) {
            // The defaults are set before parsing, so an empty string or bad JSON still leaves a
            // usable size: 750x750 for a square base, 750x1140 otherwise, and twice that when
            // c_cur_scsp_fs is 2.
            c_tmp_dh_w = c_tmp_dh_left = c_tmp_dh_top = "0";
            c_tmp_dh_w = "750";//默认宽
            if (c_cur_scsp_fs == 2) {
                c_tmp_dh_w = "1500";
            }
            // A square base ratio (i_tmp_moren_w equal to i_tmp_moren_h) picks a square default
            // height. Any other ratio picks the taller 1140 height.
            if (i_tmp_moren_w == i_tmp_moren_h) {
                c_tmp_dh_h = "750";//默认高
                if (c_cur_scsp_fs == 2) {
                    c_tmp_dh_h = "1500";
                }
            } else {
                c_tmp_dh_h = "1140";//默认高
                if (c_cur_scsp_fs == 2) {
                    c_tmp_dh_h = "2280";
                }
            }

            // The methods below are called from the web page on a JavaScript bridge thread, not
            // the UI thread. So they only set fields and post a message to load_handler, which
            // applies them.
            if (string.length() > 0) {
                try {
                    JSONObject jsonObj = null;
                    jsonObj = new JSONObject(string);
                    c_tmp_dh_left = jsonObj.optString("left", "0");
                    c_tmp_dh_top = jsonObj.optString("top", "0");
                    c_tmp_dh_w = jsonObj.optString("width", "750");
                    // Inside the JSON the missing-height fallback is always "1140", even for a
                    // square base. This differs from the default chosen above.
                    c_tmp_dh_h = jsonObj.optString("height", "1140");

                    if (c_cur_scsp_fs == 2) {
                        // Only the doubled canvas (c_cur_scsp_fs == 2) scales the values read from
                        // the page, e.g. a width of "750" becomes "1500". A non-numeric width
                        // makes parseInt throw, and the catch keeps whatever was already assigned.
                        c_tmp_dh_w = String.valueOf(Integer.parseInt(c_tmp_dh_w) * c_cur_scsp_fs);
                        c_tmp_dh_h = String.valueOf(Integer.parseInt(c_tmp_dh_h) * c_cur_scsp_fs);
                    }
                } catch (Exception e) {
                }
            }
            Message m = new Message();
            m.what = 18;
            load_handler.sendMessage(m);
        }

        /**
         * 获取图片的配置json
         */
        @JavascriptInterface
        public void readpznumdata(String string) {
            // An empty string or a parse failure sends no message 19, so nothing downstream runs
            // for that call.
            if (string.length() > 0) {
                try {
                    JSONObject jsonObj = null;
                    jsonObj = new JSONObject(string);
                    c_cur_ptnr_json = jsonObj.optString("pzlist", "");
                    // Only in a third-party call does the page supply the picture count. The old
                    // count is reset with it so both start equal.
                    if(c_is_otherin){
                        c_afferent_num=jsonObj.optInt("picnum", 0);
                        c_afferent_oldnum=c_afferent_num;
                    }
                    Message m = new Message();
                    m.what = 19;
                    load_handler.sendMessage(m);
                } catch (Exception e) {
                }
            }
        }

        /**
         * 更新文字属性
         * @param string 预留
         */
        @JavascriptInterface
        public void readseltxtdata(int tmp, String string) {
            Message msg = new Message();
            msg.what = 11;
            Bundle b = new Bundle();
            b.putInt("msg_a", tmp);
            msg.setData(b);
            load_handler.sendMessage(msg);
        }

        /**
         * 获取图片的配置json(保存图片)
         */
        @JavascriptInterface
        public void readbodydata(String phurl, String phurlTen, int imgW, int imgH, String phurlBig) {
            // The failure text is the default. It is replaced only when savetolocdata returns a
            // non-empty path.
            String ver_msg = getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail);
            String img_path = savetolocdata(phurl, phurlTen, imgW, imgH, phurlBig);
            // A successful save clears both edit flags and marks the poster as saved.
            if (img_path.length() > 0) {
                c_tmp_issave_flag = true;
                c_tmp_edit_flag = false;
                c_tmp_isyouedit_flag = false;
                ver_msg = getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_success) + "。您可以到我的海报中去查看。";
            }
            Message m = new Message();
            m.what = 12;
            Bundle b = new Bundle();
            b.putString("msg_a", img_path);
            b.putString("msg_b", ver_msg);
            b.putInt("msg_c", imgW);
            m.setData(b);
            load_handler.sendMessage(m);
        }

        /**
         * 获取3d素材的配置json
         */
        @JavascriptInterface
        public void read3dimgdata(String p1, String p2, String p3) {
            c_tmp_zjsy_bgwz = p1;
            Message m = new Message();
            m.what = 17;
            load_handler.sendMessage(m);
        }
    }

    /**
     * 获取图片的配置json
     */
    private class JsDHInterface {
        private Context dhContext;

        /**
         * 实例化
         */
        public JsDHInterface(Context c) {
            dhContext = c;
        }

        /**
         * 获取图片的配置json
         */
        @JavascriptInterface
        public void readwebdhdata(String string) {
            // Message 9 is sent only after every field parses. On an empty string or bad JSON the
            // template fields keep their earlier values.
            if (string.length() > 0) {
                try {
                    JSONObject jsonObj = null;
                    jsonObj = new JSONObject(string);
                    c_cur_ptmb_mbid = jsonObj.optString("pt_mbname", "");
                    c_cur_ptmb_type = jsonObj.optString("pt_type", "");
                    c_cur_ptmb_width = jsonObj.optString("pt_width", "540");
                    c_cur_ptmb_height = jsonObj.optString("pt_height", "960");
                    c_cur_ptmb_pic = jsonObj.optString("pt_pic", "");
                    c_cur_ptmb_falg = jsonObj.optString("pt_flag", "0");
                    c_tmp_dh_scale = jsonObj.optString("pt_scale", "1");
                    // When c_cur_jf_iszzfw is "0", the template flag is always forced to "0",
                    // whatever the page sent.
                    if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
                        c_cur_ptmb_falg="0";
                    }
                    Message m = new Message();
                    m.what = 9;
                    load_handler.sendMessage(m);
                } catch (Exception e) {
                }
            }
        }
    }

    private class LoadAsyncUI extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread. Reads permissions and settings, then requests the poster
            // data with a signed URL.
            readwriteperm();//读写权限
            readtxtstyle();//获取设置信息
            onFrameVIPInit();
            String c_isloc="0";
            // c_isloc is "1" only when an existing local poster id is being edited.
            if(c_afferent_lochbid.length() > 0){
                c_isloc="1";
            }
            // The check code hashes the action name, link id, current date and app name. The
            // server must compute the same value, so the order and literals must match.
            String c_ac = MD5.lowMD5("get_pthb_info" + c_afferent_linkid + ((pubapplication) getApplication()).GetNowDate(1) + "a" + getResources().getString(R.string.name_lm));

            // The random c_rnd parameter makes each request URL unique.
            readwebcodedata(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "haibao.php?c_linkid=" + c_afferent_linkid + "&c_isloc="+c_isloc+"&c_app=a" + getResources().getString(R.string.name_lm) + "&c_ac=" + c_ac + "&c_rnd=" + Math.random());
            /**
             * 返回结果
             */
            return "";
        }
        /**
         * 处理返回结果
         */
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after the background load, so the views can be set up here.
            onFrameEwmInit();//设置二维码
            onFrameImageInit();//设置背景图片及相关操作
            // The QR image is loaded only when a QR picture address was set.
            if (c_cur_zd_ewmpic.length() > 0) {//设置二维码
                ImageManager2.from(HBPTView.this).displayImage(img_frameewmshow, c_cur_zd_ewmpic, R.drawable.empty_photo, 100, 100, 0, 1);
            }
        }
    }

    /**
     * Color picker grid. Position 0 is a special "original color" cell that has no swatch of its
     * own.
     */
    public class ColorGridAdapter extends BaseAdapter {
        private int[] colors;
        private Context context;
        /**
         * The first cell starts selected.
         */
        private int selectedPosition = 0;

        public ColorGridAdapter(Context context, int[] colors) {
            this.context = context;
            this.colors = colors;
        }

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private void setPosition(int i) {
            selectedPosition = i;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_color, null);
            }
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.img_item_color);
            ImageView imageChk = (ImageView) convertView
                    .findViewById(R.id.img_item_chk);
            // Cell 0 shows a fixed background instead of colors[0].
            if (position == 0) {
                imageView.setBackgroundResource(R.drawable.bg_x4);
            } else {
                imageView.setBackgroundColor(colors[position]);
            }
            if (position == selectedPosition) {
                imageChk.setVisibility(View.VISIBLE);
            } else {
                imageChk.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking cell 0 restores the saved original text color rather than a palette
                    // entry.
                    if (position == 0) {
                        cur_hl_txt_color = cur_hl_txt_oldcolor;
                        c_tmp_spset_font_color = cur_hl_txt_oldcolor;
                    } else {
                        // Alpha is dropped and the color is written as six hex digits, e.g.
                        // 0xFFFF0000 becomes "#FF0000".
                        c_tmp_spset_font_color = String.format("#%06X", (0xFFFFFF & colors[position]));
                    }
                    // The preview is redrawn first, then the check mark moves to the tapped cell.
                    readdttxtshow();
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
	private boolean b_isload_yyfont = true;
    
	/**
	 * Grid of fonts. Index 0 is the default font, and selectedPosition marks the cell that shows
	 * the check mark.
	 */
	public class FontGridAdapter extends BaseAdapter {
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		private LayoutInflater mInflater;
		ViewHolder list_holder = null;
		private int selectedPosition = 0;

		private FontGridAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		private final class ViewHolder {
			public ImageView vh_pic;
			public ImageView vh_sel;
			public ImageView vh_tstb;
			public ImageView vh_down;
			public TextView vh_yyall;
		}
	
		private void addFontsListView(String list_model_id,String list_model_pic,String list_model_title,String list_model_isfs,String list_model_date,String list_model_istj,int list_model_isys) {
			ListViewModel newModel = new ListViewModel();
			newModel.list_model_id = list_model_id;
			newModel.list_model_pic = list_model_pic;
			newModel.list_model_title = list_model_title;
			newModel.list_model_isfs = list_model_isfs;
			newModel.list_model_date = list_model_date;
	    	newModel.list_model_istj = list_model_istj;
	    	newModel.list_model_isys = list_model_isys;
			mModels.add(newModel);
		}

		/**
		 * Updates the selection and redraws every cell so only one check mark stays visible.
		 */
		private void setPosition(int position) {
			selectedPosition = position;
			notifyDataSetChanged();
		}
		
		private void clean() {
			mModels.clear();
		}

		private void clear(int position) {
			mModels.remove(position);
		}

		@Override
		public int getCount() {
			return mModels.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end return null instead of throwing.
			if (position >= getCount())
				return null;
			return mModels.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			this.list_holder = null;
			final ListViewModel model = mModels.get(position);
			// Rows with an empty id get no view of their own and hand back whatever convertView
			// was passed in, which may be null.
			if (model.list_model_id.length() == 0)
				return convertView;
			if (convertView == null) {
				this.list_holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.grid_item_color, null);
				this.list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_item_color);
				this.list_holder.vh_sel = (ImageView) convertView.findViewById(R.id.img_item_chk);
				this.list_holder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_item_tstb);
				this.list_holder.vh_down = (ImageView) convertView.findViewById(R.id.img_item_down);
				this.list_holder.vh_yyall = (TextView) convertView.findViewById(R.id.txt_item_yyall);
				// Column width is the display metric minus 25, split into five columns; for a
				// value of 1080 that gives (1080-25)/5 = 211 pixels.
				int c_colwidthpx = (((pubapplication) getApplication()).c_pub_cur_displaymetrics-25)/5;
				RelativeLayout.LayoutParams para_vh_pic = new RelativeLayout.LayoutParams(c_colwidthpx,RelativeLayout.LayoutParams.WRAP_CONTENT);
				this.list_holder.vh_pic.setLayoutParams(para_vh_pic); 
				this.list_holder.vh_sel.setImageResource(R.drawable.yz_bok);
				convertView.setTag(this.list_holder);
			} else {
				this.list_holder = (ViewHolder) convertView.getTag();
			}
			// Position 0 is always the default font entry and shows a bundled image instead of the
			// model's picture URL.
			if (position == 0) {
				Glide.with(HBPTView.this).load(R.drawable.bg_mrzt).into(this.list_holder.vh_pic);
			} else {
				Glide.with(HBPTView.this).load(model.list_model_pic).into(this.list_holder.vh_pic);
			}
			if (model.list_model_istj.equalsIgnoreCase("1"))
				this.list_holder.vh_tstb.setVisibility(View.VISIBLE);
			else
				this.list_holder.vh_tstb.setVisibility(View.GONE);
			if (model.list_model_isys == 0)
				this.list_holder.vh_down.setVisibility(View.VISIBLE);
			else
				this.list_holder.vh_down.setVisibility(View.GONE);			
			// Only the selected cell shows the check mark, and the apply-to-all button appears
			// only for a selected cell that is not the default entry.
			if (position == this.selectedPosition) {
				this.list_holder.vh_sel.setVisibility(View.VISIBLE);
				if (position == 0)
					this.list_holder.vh_yyall.setVisibility(View.GONE);
				else
					this.list_holder.vh_yyall.setVisibility(View.VISIBLE);
			} else {
				this.list_holder.vh_sel.setVisibility(View.GONE);
				this.list_holder.vh_yyall.setVisibility(View.GONE);
			}	
			this.list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					// Choosing the default entry restores the font saved before any change, clears
					// the key and source, and tells the page to reset its font CSS with an empty
					// name and mode 0.
					if (position == 0) {
		            	cur_hl_txt_fonts = cur_hl_txt_oldfonts;
		            	cur_hl_txt_fontkey = "";
		            	cur_hl_txt_fontly = "";
		            	readdttxtshow();
						selectedPosition = position;
						fontGridAdapter.notifyDataSetChanged();
		            	mWebmainView.loadUrl("javascript:newupdateFontCss('','',0);");
		            	return;
					}
		            // Fonts flagged "1" need a user grade other than "0" or a VIP level of 1, 2, 5
		            // or 6; anyone else gets the upgrade dialog and the font is not applied.
		            if (model.list_model_istj.equalsIgnoreCase("1")) {
		            	if (!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
		            			|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
		    					|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
		    					|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
		    					|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
		            	{
		            		// 可以继续使用的用户
		            	}
		            	else {
		            		Dialog c_paydialog = new AlertDialog.Builder(HBPTView.this)
		            		.setTitle(getResources().getString(R.string.hint_title))
		            		.setMessage("对不起，当前字体需要VIP会员才能引用，谢谢。")
		        			.setPositiveButton(getResources().getString(R.string.set_ljsj), new DialogInterface.OnClickListener() {
		        		        public void onClick(DialogInterface dialog, int whichButton) {
		        		        	// The check is greater than 0, so a flag string that starts
		        		        	// with "|hbzf|" at index 0 goes to the web help page, not the
		        		        	// in-app payment.
		        		        	if (((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|")>0) {
			        		        	// 跳转到支付页面
		        		        		jumpnewuserpay();
		        		        	}
		        		        	else {
		            		        	String c_tmp_cur_webmain_m = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
		            		        	// An empty current web domain falls back to the default
		            		        	// domain before the help URL is built.
		            		        	if (c_tmp_cur_webmain_m.length()==0)
		            		        		c_tmp_cur_webmain_m = ((pubapplication)getApplication()).c_pub_webdomain_m;
		            					callopenweb(c_tmp_cur_webmain_m+((pubapplication)getApplication()).c_wyx_help_hyfwb+"?c_dj=2&c_fs=1&c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user,0,0,"","","");
		        		        	}
		        		        }
		            		})
		            		.setNegativeButton(getResources().getString(R.string.close_btn), new DialogInterface.OnClickListener() {
		        		        @Override
		        		        public void onClick(DialogInterface dialog, int which) {
		        		        }
		        		    }).create();
		            		// 显示对话框
		            		c_paydialog.show();
		                    // 设置屏幕不可点击其他区域关闭
		            		c_paydialog.setCanceledOnTouchOutside(false);
		            		return;
		            	}
		            }
		            // isys equal to 0 marks a font that is not present locally; the click only
		            // offers a download and returns without selecting it.
		            if (model.list_model_isys == 0) {
						new AlertDialog.Builder(HBPTView.this)
						.setTitle(R.string.hint_title)
						.setMessage(getResources().getString(R.string.font_downhint))
						.setCancelable(false)
						.setPositiveButton(R.string.queren_btn,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								((pubapplication)getApplication()).downfile_Bar = new ProgressDialog(HBPTView.this);
								((pubapplication)getApplication()).downfile_Bar.setTitle(R.string.hint_title);		
								((pubapplication)getApplication()).downfile_Bar.setMessage(getResources().getString(R.string.font_downloading));
								((pubapplication)getApplication()).downfile_Bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								((pubapplication)getApplication()).downfile_Bar.setCanceledOnTouchOutside(false);
								// The date field carries the font file name; the .ttf file is
								// downloaded into the fonts folder and paired with a .ftep name.
								String c_tmp_ttf_name = model.list_model_date;
								String c_tmp_ttf_name_ftep = c_tmp_ttf_name.replace(".ttf", ".ftep");
								((pubapplication)getApplication()).ttf_downFile(((pubapplication)getApplication()).c_cur_fonts_path+c_tmp_ttf_name, c_tmp_ttf_name_ftep, 3, 1);
							}
						})
						.setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
						}).show();
		            	return;
		            }
					cur_hl_txt_fontkey = model.list_model_date;
					cur_hl_txt_fontly = model.list_model_isfs;
					// The display font name is derived from the key here; the key itself stays
					// unchanged because the apply-to-all handler rebuilds the .ftep name from it.
					cur_hl_txt_fonts = cur_hl_txt_fontkey;
					if (cur_hl_txt_fonts.length()>1)
						cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0,cur_hl_txt_fonts.indexOf("."));
					readdttxtshow();
					// The selected index is set on the field directly, so notifyDataSetChanged is
					// called here to redraw the check marks.
					selectedPosition = position;
					fontGridAdapter.notifyDataSetChanged();
				}
			});
			this.list_holder.vh_yyall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					// A font key of one character or fewer means no downloaded font is chosen, so
					// nothing is sent to the page; the hint toast below still appears.
					if (cur_hl_txt_fontkey.length()>1) {
						String c_tmp_ttf_name_ftep = cur_hl_txt_fontkey.replace(".ttf", ".ftep");
						// The page loads the font from the local image prefix plus the .ftep name,
						// using mode 1 to replace the font on every page.
						mWebmainView.loadUrl("javascript:newupdateFontCss('"+cur_hl_txt_fonts+"','"+c_tmp_img_locstr+c_tmp_ttf_name_ftep+"',1);");
					}
					// The temporary-font hint is shown only on the first apply-to-all click for
					// this activity.
					if (b_isload_yyfont) {
						b_isload_yyfont = false;
						((pubapplication)getApplication()).showpubToast("提示：该功能会临时替换所有页面中的默认字体，当你返回关闭页面后自动清除临时字体，谢谢。",5000);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Grid of image actions, rendered only for rows whose sort value is 3.
	 */
	class TPTXAdapter extends BaseAdapter {
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		private LayoutInflater mInflater;
		private Context mContext;
		private pubapplication mApp;
		ViewHolder list_holder = null;

		public TPTXAdapter(Context c, GridView gv, pubapplication ma) {
			mInflater = LayoutInflater.from(c);
			mContext = c;
			mApp = ma;

		}

		public void addTPTXListView(int list_model_sort,String list_model_id,String list_model_lb,String list_model_isfs,String list_model_title,String list_model_pic) {
			ListViewModel newModel = new ListViewModel();
			newModel.list_model_sort = list_model_sort;
			newModel.list_model_id = list_model_id;
			newModel.list_model_lb = list_model_lb;
			newModel.list_model_isfs = list_model_isfs;
			newModel.list_model_title = list_model_title;
			newModel.list_model_pic = list_model_pic;
			mModels.add(newModel);
		}
		
		public void clean() {
			mModels.clear();
		}

		public void clear(int position) {
			mModels.remove(position);
		}

		@Override
		public int getCount() {
			return mModels.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end return null instead of throwing.
			if (position >= getCount())
				return null;
			return mModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			this.list_holder = null;
			final ListViewModel model = mModels.get(position);
			// Rows with an empty id get no view of their own and hand back whatever convertView
			// was passed in, which may be null.
			if (model.list_model_id.length() == 0)
				return convertView;
			// Only sort type 3 rows get a view; any other sort returns convertView as passed in.
			if (model.list_model_sort == 3) {
				if (convertView == null) {
					this.list_holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.listmainviewpt,null);
					this.list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
					this.list_holder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
					this.list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
					// Picture and caption are sized to the shared column width; the caption height
					// reuses the corner-radius dimension.
					RelativeLayout.LayoutParams lp_pic = new RelativeLayout.LayoutParams(this.list_holder.vh_pic.getLayoutParams());
					lp_pic.width = tmp_colwidthpx;
					lp_pic.height = tmp_colwidthpx;
					this.list_holder.vh_pic.setLayoutParams(lp_pic);
					RelativeLayout.LayoutParams lp_name = new RelativeLayout.LayoutParams(this.list_holder.vh_name.getLayoutParams());
					lp_name.width = tmp_colwidthpx;
					lp_name.height = getResources().getDimensionPixelSize(R.dimen.tag_corner_radius);
					lp_name.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.rlay_listmainviewpt_pic);
					this.list_holder.vh_name.setLayoutParams(lp_name);
					convertView.setTag(this.list_holder);
				} else {
					this.list_holder = (ViewHolder) convertView.getTag();
				}
				this.list_holder.vh_flay.setVisibility(View.GONE);
				this.list_holder.vh_name.setText(model.list_model_title);
				if (model.list_model_pic.length()>2)
					Glide.with(mContext).load(model.list_model_pic).into(this.list_holder.vh_pic);
				else
					this.list_holder.vh_pic.setImageResource(R.drawable.no_pic);
				this.list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View paramAnonymousView) {
						// Signed-out users may only use the type "1" action; any other type sends
						// them to the login screen.
						if (((pubapplication) getApplication()).c_pub_cur_user.length() <= 0
								&& !model.list_model_lb.equalsIgnoreCase("1")) {
							((pubapplication) getApplication()).showpubToast("您好，该功能需要会员才能使用，谢谢。");
							Intent intent = new Intent();
							intent.setClass(HBPTView.this, UserLogin.class);
							HBPTView.this.startActivity(intent);
							return;
						}
						if (model.list_model_lb.equalsIgnoreCase("1")) {
							tx_kt(1);
							return;
						}
						else if (model.list_model_lb.equalsIgnoreCase("2")) {
							// Type "2" rotates the current item by 90 degrees in the page and
							// hides the style list.
							mWebmainView.loadUrl("javascript:updateimgangle('"+cur_hl_itemid+"',90);");
							flay_hbptview_sylist.setVisibility(View.GONE);
						}
					}
				});
			}
			return convertView;
		}

		public final class ViewHolder {
			public ImageView vh_pic;
			public TextView vh_name;
			public FrameLayout vh_flay;
		}
	}
	String tmp_web_bg_x="https://img.example/webimg/mbbg/mpbg_x";
	String tmp_web_bg_b="https://img.example/webimg/mbbg/mpbg_";
	private int cur_hl_itemmargintop=0;

	
	public class PZNRAdapter extends BaseAdapter {   
        private LayoutInflater mInflater_mb;  
        ViewHolder_mb list_mbholder = null;
        private Vector<ListViewModel> mModels_mb=new Vector<ListViewModel>();  
        private Context mContext_mb;
        public PZNRAdapter(Context context){  
             this.mInflater_mb=LayoutInflater.from(context);  
             this.mContext_mb = context;
        }  
        public void addPZNRListView(int list_model_sort,String list_model_lb,String list_model_yyjf,String list_model_id,
	  			  String list_model_isfs,String list_model_sdate,String list_model_edate,String list_model_title,
	  			  String list_model_istj,String list_model_kyjf){
   			ListViewModel list_model_mb = new ListViewModel();
   			list_model_mb.list_model_sort = list_model_sort;
   			list_model_mb.list_model_lb = list_model_lb;
   			list_model_mb.list_model_yyjf = list_model_yyjf;
   			list_model_mb.list_model_id = list_model_id;
   			list_model_mb.list_model_isfs = list_model_isfs;
   			list_model_mb.list_model_title = list_model_title;
   			list_model_mb.list_model_sdate = list_model_sdate;
   			list_model_mb.list_model_edate = list_model_edate;
   			list_model_mb.list_model_istj = list_model_istj;
   			list_model_mb.list_model_kyjf = list_model_kyjf;
   			mModels_mb.add(list_model_mb);
	    }
	    public void clean() {  
	        this.mModels_mb.clear();  
	    }
	    public void clear(int position){
	        this.mModels_mb.remove(position);	
	    }
	    @Override  
	    public int getCount() {  
	        return mModels_mb.size();  
	    }  
	
	    @Override  
	    public Object getItem(int position) {  
	    	if(position>=getCount()){return null;}  
	        return mModels_mb.get(position);  
	    }  
	    @Override  
	    public long getItemId(int position) {  
	        return position;  
	    }
		/**
		 * The holder is a shared field and is reset on every call so that a holder from an earlier
		 * row is never reused.
		 */
		public View getView(int position,View convertView,ViewGroup parent){
			list_mbholder =null;
			final ListViewModel list_model_mb=mModels_mb.get(position);
			// Rows with sort other than 1, or an empty id, get no holder and no binding:
			// convertView is returned as passed in, possibly null, so such rows must never reach
			// the list.
			if(list_model_mb.list_model_sort==1&&list_model_mb.list_model_id.length()!=0){
				if(convertView==null){
					list_mbholder =new ViewHolder_mb();			
					convertView=this.mInflater_mb.inflate(R.layout.listmainviewpt,null);
					list_mbholder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainviewpt_pic);
					list_mbholder.vh_name=(TextView)convertView.findViewById(R.id.txt_listmainviewpt_name);
					list_mbholder.vh_ftstb=(FrameLayout)convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
					list_mbholder.vh_txt=(TextView)convertView.findViewById(R.id.txt_listmainviewpt_txt);
					list_mbholder.vh_selok=(ImageView)convertView.findViewById(R.id.img_listmainviewpt_ok);
					RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(list_mbholder.vh_name.getLayoutParams());
					lp.width=tmp_colwidthpx;
					lp.height=getResources().getDimensionPixelSize(R.dimen.SmallTextSize);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,R.id.rlay_listmainviewpt_pic);
	        		list_mbholder.vh_name.setLayoutParams(lp);//设置组件参数
	        		list_mbholder.vh_name.setTextSize(10);
					convertView.setTag(list_mbholder);
				}
				else {
					list_mbholder=(ViewHolder_mb)convertView.getTag();
				}
				// A recycled row may still show the caption from its last item, so it is hidden
				// first and only the remote-image branch shows it again.
				list_mbholder.vh_name.setVisibility(View.GONE);
				if(list_model_mb.list_model_lb.equalsIgnoreCase("0")){
					Glide
					.with(HBPTView.this)
					.load(R.drawable.panel_add_info)
					.into(list_mbholder.vh_pic);
					list_mbholder.vh_txt.setVisibility(View.GONE);
					list_mbholder.vh_pic.setVisibility(View.VISIBLE);
				}else if(list_model_mb.list_model_lb.equalsIgnoreCase("4")){
					String title=list_model_mb.list_model_title;
					if(title.length()>0){
						// Assumes a non-empty title is at least as long as c_tmp_img_locstr; a
						// shorter one makes substring throw StringIndexOutOfBoundsException.
						if(title.substring(0,c_tmp_img_locstr.length()).
								toLowerCase().equalsIgnoreCase(c_tmp_img_locstr)){
							title=title.replace(c_tmp_img_locstr, "file://");
							Glide
							.with(HBPTView.this)
							.load("file://"+title)
							.into(list_mbholder.vh_pic);
						}else{
							Glide
							.with(HBPTView.this)
							.load(list_model_mb.list_model_title)
							.into(list_mbholder.vh_pic);
						}
					    // Both substrings are evaluated, so the title must be at least 8
					    // characters long here; the caption is shown only for remote http or https
					    // images.
					    if(title.substring(0,7).
							toLowerCase().equalsIgnoreCase("http://")||title.substring(0,8).
								toLowerCase().equalsIgnoreCase("https://")){
					    	list_mbholder.vh_name.setText("点击换图");
					    	list_mbholder.vh_name.setVisibility(View.VISIBLE);
					    }
					}
					// list_model_pic is never set by addPZNRListView, so this tag holds whatever
					// default ListViewModel gives it.
					list_mbholder.vh_pic.setTag(list_model_mb.list_model_pic);
					list_mbholder.vh_txt.setVisibility(View.GONE);
					list_mbholder.vh_pic.setVisibility(View.VISIBLE);
				}else{
					// Titles are HTML and are reduced to plain text before being cut; more than 9
					// characters keeps the first 10 plus "...", e.g. "abcdefghijk" becomes
					// "abcdefghij...".
					String title=Html.fromHtml(list_model_mb.list_model_title).toString();
					if(title.length()>9){
						title=title.substring(0,10)+"...";
					}				
					list_mbholder.vh_txt.setText(title);
					list_mbholder.vh_txt.setVisibility(View.VISIBLE);
					list_mbholder.vh_pic.setVisibility(View.GONE);
				}	
				list_mbholder.vh_ftstb.setVisibility(View.GONE);
				list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						readeditjump(list_model_mb.list_model_lb,list_model_mb.list_model_yyjf,list_model_mb.list_model_id
								,list_model_mb.list_model_sdate,list_model_mb.list_model_edate,list_model_mb.list_model_title,list_model_mb.list_model_isfs,list_model_mb.list_model_istj,list_model_mb.list_model_kyjf);
					}
				});
				list_mbholder.vh_txt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						readeditjump(list_model_mb.list_model_lb,list_model_mb.list_model_yyjf,list_model_mb.list_model_id
								,list_model_mb.list_model_sdate,list_model_mb.list_model_edate,list_model_mb.list_model_title,list_model_mb.list_model_isfs,list_model_mb.list_model_istj,list_model_mb.list_model_kyjf);
					}
				});
			}
			return convertView;
		}
		public final class ViewHolder_mb{  
	        public ImageView vh_pic,vh_selok,vh_bigpic;
	        public TextView vh_name,vh_txt;
	        public FrameLayout vh_ftstb;
        }  
		/**
		 * Copies the tapped item into the cur_hl_* edit state and opens the image or text editor.
		 * The field names are reused: sdate holds width, edate height, yyjf the page, isfs a JSON
		 * style object, istj the 3D flag and kyjf the isgl value.
		 */
		public void readeditjump(String tmp_list_model_lb,String tmp_list_model_yyjf,
				final String tmp_list_model_id,String tmp_list_model_sdate,
				String tmp_list_model_edate,String tmp_list_model_title,
				String tnp_list_model_isfs,String tmp_list_model_istj,
				String tmp_list_model_kyjf){
			// Type "0" is the add placeholder; it only offers the free-edit mode and leaves the
			// current selection untouched.
			if(tmp_list_model_lb.equalsIgnoreCase("0")){				
				AlertDialog tmp_dialog=
					new AlertDialog.Builder(HBPTView.this)
					.setTitle(getResources().getString(R.string.hint_title))//设置对话框标题
					.setMessage("如需添加新的文字或图片，请进入自由编辑模式下去操作，是否进入自由编辑模式(是/否)？")//设置显示的内容
			    	.setPositiveButton(getResources().getString(R.string.ok_btn),new DialogInterface.OnClickListener() {//添加确定按钮
						@Override
						public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
							loadzyedit();
						}
					})
					.setNegativeButton(getResources().getString(R.string.no_btn),new DialogInterface.OnClickListener() {//添加返回按钮
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create();
					tmp_dialog.show();	    
					// Set after show(); the dialog can be closed only with its buttons.
					tmp_dialog.setCanceledOnTouchOutside(false);
				return;
			}
			c_tmp_is_progress=false;
			cur_hl_itemmargintop=0;
			// Only type "2" is text; every other non-zero type is handled as an image.
			if(tmp_list_model_lb.equalsIgnoreCase("2")){//文字
				cur_hl_type=1;
			}
			else{//图片
				cur_hl_type=2;
			}
			cur_hl_page=tmp_list_model_yyjf;
			cur_hl_itemid=tmp_list_model_id;
			cur_hl_width=tmp_list_model_sdate;
			cur_hl_height=tmp_list_model_edate;
			cur_hl_txt=tmp_list_model_title;
			cur_hl_is3d=tmp_list_model_istj;
			cur_hl_isgl=tmp_list_model_kyjf;
			// On a missing or malformed style JSON the exception is swallowed and opacity, radius
			// and z-index keep the values from the previously selected item.
			try{
				JSONObject tmp_json=null;
				tmp_json= new JSONObject(tnp_list_model_isfs);
				cur_hl_opacity=tmp_json.optString("opacity","1");
				// The radius default carries a "px" unit, unlike the field's initial "0".
				cur_hl_radius=tmp_json.optString("borderradius","0px");	
				cur_hl_zindex=tmp_json.optString("zindex","1");	
				// A z-index of "undefined" or anything non-numeric is cleared to an empty string,
				// so the editor gets no z-index instead of a bad one.
				if(cur_hl_zindex.equalsIgnoreCase("undefined")||!((pubapplication)HBPTView.this.getApplication()).isNum(cur_hl_zindex)){
					cur_hl_zindex="";
				}
			}catch(Exception e){}
			// An id of "undefined" means the page reported no real item, so only a toast is shown
			// and no editor opens.
			if(cur_hl_itemid.equalsIgnoreCase("undefined")){
			    ((pubapplication)HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
			}else{
			   if(!((pubapplication)HBPTView.this.getApplication()).isNum(cur_hl_width)){
					    // A non-integer size such as "320.5" is cut at the dot to "320"; a value
					    // with no dot after its first character, for example "auto", falls back to
					    // "200".
					    if(cur_hl_width.indexOf(".")>0){
					    	cur_hl_width=cur_hl_width.substring(0,cur_hl_width.indexOf("."));
					    }else{
					    	cur_hl_width="200";
					    }
			    }
			    if(!((pubapplication)HBPTView.this.getApplication()).isNum(cur_hl_height)){
			    	if(cur_hl_height.indexOf(".")>0){
				    	cur_hl_height=cur_hl_height.substring(0,cur_hl_height.indexOf("."));
				    }else{
				    	cur_hl_height="200";
				    }
			    }
			    if(cur_hl_type==2){
			    	editimginit(2);		    	    
				}else{
					edittxtinit(2,0);
			    }
			}
		}
	}
	/**
	 * Background picker grid: position 0 opens the gallery, 1 resets the background, 2 to 14 are
	 * fixed colours and every later position is an image URL from the paths list.
	 */
	public class GVbgpicAdapter extends BaseAdapter {   
    	private List<String> mPaths;
		private Context mContext;
		private ViewHolder list_bgholder = null;
		  
	    public GVbgpicAdapter(Context context, List<String> paths)  
	    {  
	    	// Holds the application context; the Glide requests bound to it are not tied to this
	    	// activity's lifecycle.
	    	this.mContext = context.getApplicationContext();  
	    	this.mPaths=paths;
	    }  
	
	    @Override  
	    public int getCount() {  
	            return mPaths.size();  
	    }  
	
	    @Override  
	    public Object getItem(int position) {  
	    	if(position>=getCount()){return null;}  
	        return mPaths.get(position);  
	    }  
	
	    @Override  
	    public long getItemId(int position) {  
	    	return position;  
	    }  
	    public View getView(final int position, View convertView, ViewGroup parent) {  
	    	list_bgholder =null;
	    	if(convertView==null){
	    		list_bgholder =new ViewHolder();			
				convertView=LayoutInflater.from(mContext).inflate(R.layout.photocllistview,null);
				list_bgholder.vh_bgimg=(ImageView)convertView.findViewById(R.id.img_photocllistview);
				list_bgholder.vh_btntxt=(TextView)convertView.findViewById(R.id.txt_photocllistview);
				RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(list_bgholder.vh_bgimg.getLayoutParams());
				lp.width=getResources().getDimensionPixelSize(R.dimen.photo_thum_77);
				lp.height=getResources().getDimensionPixelSize(R.dimen.photo_thum_80);
        		list_bgholder.vh_bgimg.setLayoutParams(lp);//设置组件参数
	    		convertView.setTag(list_bgholder);
			}
			else {
				list_bgholder=(ViewHolder)convertView.getTag();
			}
	    	list_bgholder.vh_btntxt.setVisibility(View.GONE);
	    	// Empty path strings get neither an image nor a click listener, so a recycled view
	    	// keeps the previous item's image and handler.
	    	if(((String)getItem(position)).length()>0){  
	    	    // The drawables at positions 2 to 14 must stay in the same order as the colour
	    	    // codes in the click switch below.
	    	    switch(position){  
		            case 0: 	    	    	
		            	list_bgholder.vh_bgimg.setImageResource(R.drawable.panel_add_icon); 
			            break;  
			        case 1: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x4); 
				        break;  
		            case 2: 
		            	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_cyan); 
			            break;  
			        case 3: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_grey);
				        break;  
		            case 4: 
		            	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_navyblue); 
			            break;  
			        case 5: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);
				        break;  
			        case 6: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);
				        break;  
		            case 7: 
		            	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown); 
			            break;  
			        case 8: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);
				        break;  
		            case 9: 
		            	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange); 
			            break;  
			        case 10: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);
				        break;  
		            case 11: 
		            	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple); 
			            break;  
			        case 12: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);
				        break;  
		            case 13: 
		            	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white); 
			            break;  
			        case 14: 
			        	list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);
				        break;
			        default:			        
			        	Glide
			        	.with(mContext)
			        	.load(mPaths.get(position))
			        	.override(60, 60)
			    		.into(list_bgholder.vh_bgimg);	
	    	    		break;		   				        
		    	}
	    	
	    	    list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String tmp_img_path="";
						switch(position){
						case 0:	
			    			MMAlert.showAlert(HBPTView.this,
							getResources().getString(R.string.nav_changebg),
							getResources().getStringArray(R.array.select_photo_item_xc),null,
							new MMAlert.OnAlertSelectId() {
								@Override
								public void onClick(int whichButton) {
									switch (whichButton) {
									case 0:
										// Request codes 1008 and 1009 tell the two photo-source
										// choices apart when the result comes back to this
										// activity.
										ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(HBPTView.this,1008);
										break;
									case 1:
										ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(HBPTView.this,1009);
										break;
									}
								}
							});
							break;	
						case 1:						
							// Mode 0 resets the background, 1 sets a colour and 2 sets an image;
							// every call also passes the current template type.
							mWebmainView.loadUrl("javascript:changeBG(0,'','"+c_cur_ptmb_type+"');");
							break;
						case 2:
							mWebmainView.loadUrl("javascript:changeBG(1,'#2ba245','"+c_cur_ptmb_type+"');");
							break;
						case 3:
							mWebmainView.loadUrl("javascript:changeBG(1,'#d9d6d8','"+c_cur_ptmb_type+"');");
							break;
						case 4:
							mWebmainView.loadUrl("javascript:changeBG(1,'#12ada9','"+c_cur_ptmb_type+"');");
							break;
						case 5:
							mWebmainView.loadUrl("javascript:changeBG(1,'#000000','"+c_cur_ptmb_type+"');");
							break;
						case 6:
							mWebmainView.loadUrl("javascript:changeBG(1,'#0000ff','"+c_cur_ptmb_type+"');");
							break;
						case 7:
							mWebmainView.loadUrl("javascript:changeBG(1,'#a67d3d','"+c_cur_ptmb_type+"');");
							break;
						case 8:
							mWebmainView.loadUrl("javascript:changeBG(1,'#00ff00','"+c_cur_ptmb_type+"');");
							break;
						case 9:
							mWebmainView.loadUrl("javascript:changeBG(1,'#ff7a00','"+c_cur_ptmb_type+"');");
							break;
						case 10:
							mWebmainView.loadUrl("javascript:changeBG(1,'#ff6ec7','"+c_cur_ptmb_type+"');");
							break;
						case 11:
							mWebmainView.loadUrl("javascript:changeBG(1,'#ff00ff','"+c_cur_ptmb_type+"');");
							break;
						case 12:
							mWebmainView.loadUrl("javascript:changeBG(1,'#ff0000','"+c_cur_ptmb_type+"');");
							break;
						case 13:
							mWebmainView.loadUrl("javascript:changeBG(1,'#ffffff','"+c_cur_ptmb_type+"');");
							break;
						case 14:
							mWebmainView.loadUrl("javascript:changeBG(1,'#ffff00','"+c_cur_ptmb_type+"');");
							break;
						default:	
							// The list holds the thumbnail URL; swapping the "mpbg_x" prefix for
							// "mpbg_" gives the URL passed to the page. The default branch reads
							// m_loc_list_bgpic rather than mPaths, so the adapter must be built on
							// that same list.
							tmp_img_path=m_loc_list_bgpic.get(position).replace(tmp_web_bg_x, tmp_web_bg_b);
							// The path is put inside single quotes in the script, so a quote in
							// the URL would break the call.
							mWebmainView.loadUrl("javascript:changeBG(2,'"+tmp_img_path+"','"+c_cur_ptmb_type+"');");
							break;
						}
					}
				});
	    	}
	        return convertView;  
	    }  
	    public final class ViewHolder{  
	        public ImageView vh_bgimg;
	        public TextView vh_btntxt; 
	        
        }  
	}
}
