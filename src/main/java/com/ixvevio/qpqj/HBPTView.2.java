package com.ixvevio.qpqj;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import com.ixvevio.qpqj.tools.LanBaseActivity;

public class HBPTView extends LanBaseActivity {
	// 活动参数相关
	private int c_afferent_fs = 4; // 分享类型
	private int c_afferent_num = 2; // 分享图列表数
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
	private String c_afferent_locpic = ""; // 本地第一张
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
	private String c_cur_ptmb_falg = "0"; // 收费分享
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
				btn_hbptview_thpic.setVisibility(0);
			}

	}

}
