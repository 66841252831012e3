/*
 * Collects the details of an event (names, date, venue and address) for an already chosen theme,
 * saves them to a server and then to a second service, and on success opens the editor activity
 * for the new record. onCreate requires a logged-in user, copies the theme settings from the
 * Intent extras into the c_afferent_* fields and then calls onInit, which relabels the form by
 * c_afferent_sort and wires the buttons. The save button checks the required fields and, unless
 * the place is virtual, first requires a map position picked through readmaploc and returned in
 * onActivityResult. load_Thread runs savehlqjdata on a worker thread while a loading overlay is
 * shown, and load_handler either hides that overlay or finishes the activity, depending on the
 * message code.
 */
package com.ixvevio.qpqj;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.DateTimePickDialogUtil;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * 亲朋圈添加 会礼
 */

public class Qphlfb extends LanBaseActivity {
	/**
	 * Inflated and attached in onInit; closeloadshowpar shows it while a save runs and hides it
	 * afterwards.
	 */
	private View loadshowFramelayout = null; // 读取数据中
	private String c_afferent_edit = "1";
	private String c_afferent_type = "1"; // 类型
	private String c_afferent_sort = ""; // 1 新人 2 宝宝 5 个人 其他为单位
	private String c_afferent_xl = ""; // 小类
	private String c_afferent_hlid = ""; // 文件标识
	private String c_afferent_sceneid = "";// 主题编号
	private String c_afferent_sceneurl = "";// 主题URL值
	private String c_afferent_title = "";// 主标题
	private String c_afferent_pic = "";// 主页图片
	private String c_afferent_price = "0"; // 单价
	private String c_afferent_form = ""; // 表单设置
	private String c_afferent_add = "1"; // 1:真实地点 2：虚拟地点
	/**
	 * This field, c_afferent_dzurl and c_afferent_cynum are passed unchanged to the save request
	 * and to the editor activity.
	 */
	private String c_afferent_xcs = "";
	private String c_afferent_dzurl = "";
	private String c_afferent_cynum = "1";

	EditText edt_qphlfb_xr;
	EditText edt_qphlfb_xn;
	EditText txt_qphlfb_date;
	EditText edt_qphlfb_hldz;
	EditText edt_qphlfb_hladd;

	/**
	 * Stays empty until a map position comes back in onActivityResult; for real places the save
	 * button refuses to save while it is empty. The coordinates are sent as c_lat/c_lng and, in
	 * the second request, as "lng,lat".
	 */
	String c_tmp_cur_lat = "";
	String c_tmp_cur_lng = "";
	ImageView img_qphlfb_glatlng;
	/**
	 * Assigned at the end of onInit, before any click can arrive; the click handlers use it to
	 * hide the soft keyboard.
	 */
	InputMethodManager tmp_cur_imm;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qphlfb);
		// Logs disk and network access on this thread. The VM policy below kills the process on
		// leaked SQLite objects through penaltyDeath.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()// 这里可以替换为detectAll()
																		// 就包括了磁盘读写和网络I/O
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());

		// An empty user id means nobody is logged in, so the login screen opens instead. The
		// return skips reading extras and onInit.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(Qphlfb.this, UserLogin.class);
			startActivity(intent);
			finish();
			return;
		}
		// The extras must be copied before onInit, which reads c_afferent_sort and c_afferent_add.
		Bundle extras = getIntent().getExtras();
		c_afferent_edit = extras.getString("c_in_edit");
		c_afferent_hlid = extras.getString("c_in_hlid");
		c_afferent_type = extras.getString("c_in_type");
		c_afferent_sort = extras.getString("c_in_sort");
		c_afferent_xl = extras.getString("c_in_xl");
		c_afferent_sceneid = extras.getString("c_in_sceneid");
		c_afferent_sceneurl = extras.getString("c_in_sceneurl");
		c_afferent_title = extras.getString("c_in_title");
		c_afferent_pic = extras.getString("c_in_pic");
		c_afferent_price = extras.getString("c_in_price");
		c_afferent_form = extras.getString("c_in_form");
		c_afferent_add = extras.getString("c_in_add");
		c_afferent_xcs = extras.getString("c_in_xcs");
		c_afferent_dzurl = extras.getString("c_in_dzurl");
		c_afferent_cynum = extras.getString("c_in_cynum");
		onInit();
	}

	private void onInit() {
		// 数据加载 布局
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		// The overlay fills the root layout and stays hidden until a save starts.
		RelativeLayout loadshow = (RelativeLayout) findViewById(R.id.qphlfb_RLayout);
		loadshow.addView(loadshowFramelayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		edt_qphlfb_xr = (EditText) findViewById(R.id.edt_qphlfb_xr);
		edt_qphlfb_xn = (EditText) findViewById(R.id.edt_qphlfb_xn);

		txt_qphlfb_date = (EditText) findViewById(R.id.txt_qphlfb_date);

		edt_qphlfb_hldz = (EditText) findViewById(R.id.edt_qphlfb_hldz);

		edt_qphlfb_hladd = (EditText) findViewById(R.id.edt_qphlfb_hladd);

		TextView txt_qphlfb_xrhint = (TextView) findViewById(R.id.txt_qphlfb_xrhint);
		TextView txt_qphlfb_xnhint = (TextView) findViewById(R.id.txt_qphlfb_xnhint);
		LinearLayout lay_qphlfb_xn = (LinearLayout) findViewById(R.id.lay_qphlfb_xn);
		TextView txt_qphlfb_datehint = (TextView) findViewById(R.id.txt_qphlfb_datehint);
		TextView txt_qphlfb_hldzhint = (TextView) findViewById(R.id.txt_qphlfb_hldzhint);
		TextView txt_qphlfb_hladdhint = (TextView) findViewById(R.id.txt_qphlfb_hladdhint);
		// Sort "1" relabels every field for a wedding (groom, bride, banquet). Sorts "2" and "5"
		// hide the second-name row and relabel only the first name, so date and place keep the
		// layout's own labels. Any other sort hides that row and uses generic labels.
		if (c_afferent_sort.equalsIgnoreCase("1")) {
			txt_qphlfb_xrhint.setText("新郎姓名：");
			edt_qphlfb_xr.setHint(" 请输入新郎姓名");
			txt_qphlfb_xnhint.setText("新娘姓名：");
			edt_qphlfb_xn.setHint(" 请输入新娘姓名");
			txt_qphlfb_datehint.setText("宴会日期：");
			txt_qphlfb_date.setHint(" 设置宴会时间");
			txt_qphlfb_hldzhint.setText("宴会地点：");
			edt_qphlfb_hldz.setHint(" 如：某大酒店名称(或宴会厅)");
			txt_qphlfb_hladdhint.setText("宴会地址：");
			edt_qphlfb_hladd.setHint(" 如：宴会的详细地址(门牌号)");
		} else if (c_afferent_sort.equalsIgnoreCase("2")) {
			lay_qphlfb_xn.setVisibility(View.GONE);
			txt_qphlfb_xrhint.setText("宝宝姓名：");
			edt_qphlfb_xr.setHint(" 请输入宝宝姓名或小名");
		} else if (c_afferent_sort.equalsIgnoreCase("5")) {
			lay_qphlfb_xn.setVisibility(View.GONE);
			txt_qphlfb_xrhint.setText("姓名：");
			edt_qphlfb_xr.setHint(" 请输入姓名或小名");
		} else {
			lay_qphlfb_xn.setVisibility(View.GONE);
			txt_qphlfb_xrhint.setText("名称：");
			edt_qphlfb_xr.setHint(" 请输入姓名或公司名称");
			txt_qphlfb_datehint.setText("日期：");
			txt_qphlfb_date.setHint(" 设置时间");
			txt_qphlfb_hldzhint.setText("地点：");
			edt_qphlfb_hldz.setHint(" 如：某大酒店名称(或什么厅或什么大厦等)");
			txt_qphlfb_hladdhint.setText("地址：");
			edt_qphlfb_hladd.setHint(" 如：详细地址(门牌号等)");
		}

		ImageView btn_qphlfb_return = (ImageView) findViewById(R.id.btn_qphlfb_return);
		btn_qphlfb_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(v
							.getApplicationWindowToken(), 0);
				}
				closepub();
			}
		});
		// 保存
		RelativeLayout ray_qphlfb_save = (RelativeLayout) findViewById(R.id.ray_qphlfb_save);
		ray_qphlfb_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first name, the date and the address are required; the second name and
				// the venue may be empty.
				if (edt_qphlfb_xr.getText().length() > 0
						&& txt_qphlfb_date.getText().length() > 0
						&& edt_qphlfb_hladd.getText().length() > 0) {
					// A virtual place ("2") saves without coordinates. Otherwise a picked position
					// is needed, and without one the map picker opens after a toast.
					if(c_afferent_add.equalsIgnoreCase("2")){
						load_Thread(1);
						if (tmp_cur_imm.isActive()) {
							tmp_cur_imm.hideSoftInputFromWindow(v
									.getApplicationWindowToken(), 0);
						}
					}else{
						if (c_tmp_cur_lat.length() > 0) {
							load_Thread(1);
							if (tmp_cur_imm.isActive()) {
								tmp_cur_imm.hideSoftInputFromWindow(v
										.getApplicationWindowToken(), 0);
							}
						} else {
							((pubapplication) getApplication())
									.showpubToast("请先指定地址的地图位置！");
							readmaploc();
						}
					}
				} else {
					((pubapplication) getApplication()).showpubToast("请先输入信息内容！");
				}
			}
		});
		//定位
		img_qphlfb_glatlng = (ImageView) findViewById(R.id.img_qphlfb_glatlng);
		img_qphlfb_glatlng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				readmaploc();
			}
		});
		// A virtual place has no map position, so the locate icon is hidden.
		if(c_afferent_add.equalsIgnoreCase("2")){
			img_qphlfb_glatlng.setVisibility(View.GONE);
		}
		// 日期
		txt_qphlfb_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker writes the chosen date and time into txt_qphlfb_date, which the save
				// check then sees as filled.
				new DateTimePickDialogUtil(Qphlfb.this, "", 0, 0)
						.dateTimePicKDialog(txt_qphlfb_date);
			}
		});
		tmp_cur_imm = (InputMethodManager) getApplicationContext()
				.getSystemService(INPUT_METHOD_SERVICE);
	}

	/** 保存信息 **************************************************************************** */
	private void savehlqjdata() {
		// Runs on the worker thread started by load_Thread. It posts the record with c_lb 42. When
		// the reply holds "ok_" followed by a number, it posts a second request, reads the <code>
		// of its XML reply and opens the editor if that code is ok. Whether the save counts as a
		// success depends only on the first reply.
		String c_xr = edt_qphlfb_xr.getText().toString();
		String c_xn = edt_qphlfb_xn.getText().toString();
		String c_date = txt_qphlfb_date.getText().toString();
		String c_hldz = edt_qphlfb_hldz.getText().toString();
		String c_hladd = edt_qphlfb_hladd.getText().toString();

		// Quotes and angle brackets become full-width lookalikes, e.g. 'a<b>' becomes ‘a《b》. The
		// other fields are converted only when non-empty.
		String tmp_c_xr = c_xr.replace("'", "‘").replace("\"", "“").replace("<",
				"《").replace(">", "》");
		if (c_xn.length() > 0) {
			c_xn = c_xn.replace("'", "‘").replace("\"", "“").replace("<", "《")
					.replace(">", "》");
		}
		if (c_hldz.length() > 0) {
			c_hldz = c_hldz.replace("'", "‘").replace("\"", "“").replace("<", "《")
					.replace(">", "》");
		}
		if (c_hladd.length() > 0) {
			c_hladd = c_hladd.replace("'", "‘").replace("\"", "“").replace("<", "《")
					.replace(">", "》");
		}

		// c_ac mixes a fixed prefix with GetNowDate(1), so it changes with that date value. c_ac2
		// binds the type, the record id and the user.
		String c_ac = MD5.lowMD5("ixvevio_savepuddata_42"
				+ ((pubapplication) getApplication()).GetNowDate(1));
		String c_ac2 = MD5.lowMD5("wyx_eqy_save_" + c_afferent_type
				+ c_afferent_hlid
				+ ((pubapplication) getApplication()).c_pub_cur_user);

		Calendar calendar = Calendar.getInstance();
		int tmp_month = calendar.get(Calendar.MONTH) + 1;
		// The month is zero-padded, so in March tmp_month 3 gives "03" and the value starts
		// "U303", followed by the upper-cased lowMD516 digest of id, user and date.
		String c_showurl = "U3"
				+ (tmp_month < 10 ? "0" + tmp_month : tmp_month + "")
				+ MD5.lowMD516("wyx_eqy_cj_" + c_afferent_hlid
						+ ((pubapplication) getApplication()).c_pub_cur_user
						+ ((pubapplication) getApplication())
								.GetNowDate(1)).toUpperCase();
		// web_url地址

		Map<String, String> param = new HashMap<String, String>();
		param.put("c_lb", "42");
		param.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
		param.put("c_hlid", c_afferent_hlid);
		param.put("c_type", c_afferent_type);
		param.put("c_sort", c_afferent_sort);
		param.put("c_xlsort", c_afferent_xl);
		param.put("c_sceneid", c_afferent_sceneid);
		param.put("c_sceneurl", c_afferent_sceneurl);
		param.put("c_title", c_afferent_title);
		param.put("c_pic", c_afferent_pic);
		param.put("c_xrname", tmp_c_xr);
		param.put("c_xnname", c_xn);
		param.put("c_ico", "");
		param.put("c_hltime", c_date);
		param.put("c_hldz", c_hldz);
		param.put("c_hladd", c_hladd);
		param.put("c_lat", c_tmp_cur_lat);
		param.put("c_lng", c_tmp_cur_lng);
		param.put("c_hllc", "");
		param.put("c_formset", c_afferent_form);
		param.put("c_xcsset", c_afferent_xcs);
		param.put("c_yjprice", c_afferent_price);
		param.put("c_showurl", c_showurl);
		param.put("c_isdl",
				((pubapplication) getApplication()).c_pub_cur_usergrade);
		param.put("c_dzurl", c_afferent_dzurl);
		param.put("c_cynum", c_afferent_cynum);
		// c_isad "6" is added only when c_cur_show_fxxcx is "2", the user grade is "0" and the vip
		// value is none of 1, 2, 5 or 6.
		if (((pubapplication) getApplication()).c_cur_show_fxxcx
				.equalsIgnoreCase("2")) {
			if (((pubapplication) getApplication()).c_pub_cur_usergrade
					.equalsIgnoreCase("0")) {
				if (!((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("1")
						&& !((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("2")
						&& !((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("5")
						&& !((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("6")) {
					param.put("c_isad", "6");
				}
			}
		}
		param.put("c_app", "a" + getResources().getString(R.string.name_lm));
		param.put("c_ac", c_ac);
		param.put("c_ac2", c_ac2);
		param.put("c_acdate",
				((pubapplication) getApplication()).GetNowDate(1));
		boolean tmp_flag = false;
		String tmp_returntxt = "保存失败！请检查您填写的内容是否有误！";
		try {
			// 服务端 保存
			String c_save_url = "";
			// An empty show domain falls back to c_pub_webdomain_m.
			String c_cur_wzshow_domain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
			if (c_cur_wzshow_domain.length() == 0) {
				c_cur_wzshow_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			c_save_url = c_cur_wzshow_domain
					+ ((pubapplication) getApplication()).c_save_pubdata_m_url;
			String returnValue = pubfunc.sendPostRequest(c_save_url, param,
					"utf-8", 6);
			// A reply like "ok_123" gives tmp_cjxx_id "123", the text after the first "ok_".
			// Success is set only if that remainder passes isNum.
			if (returnValue.indexOf("ok_") >= 0) {
				String tmp_cjxx_id = returnValue.substring(returnValue
						.indexOf("ok_") + 3);
				if (((pubapplication) getApplication()).isNum(tmp_cjxx_id)) {
					tmp_flag = true;
					try {
						// The first request's map is emptied, and param1 carries the second
						// request to the c_cur_wcj_domain service.
						param.clear();
						Map<String, String> param1 = new HashMap<String, String>();
						String tmp_ac = MD5
								.lowMD5("coop_eqy_save_2"
										+ ((pubapplication) getApplication()).c_pub_cur_user);
						String tmp_ac2 = MD5
								.lowMD5("coop_eqy_update_2"
										+ ((pubapplication) getApplication()).c_pub_cur_user
										+ c_afferent_sceneid + tmp_cjxx_id);
						param1.put("lb", "2");
						param1.put("user",
								((pubapplication) getApplication()).c_pub_cur_user);
						param1.put("c_yyid", c_afferent_sceneid);
						param1.put("c_id", tmp_cjxx_id);
						param1.put("c_xl", tmp_c_xr);
						param1.put("c_xn", c_xn);
						param1.put("c_ico", "");
						param1.put("c_date", c_date);
						param1.put("c_add", c_hldz);
						param1.put("c_wz", c_hladd);
						// A virtual place sends an empty map value; otherwise longitude comes
						// first, as "lng,lat".
						if(c_afferent_add.equalsIgnoreCase("2")){
							param1.put("c_map", "");
						}else{
							param1.put("c_map", c_tmp_cur_lng+","+c_tmp_cur_lat);
						}
						param1.put("sign", tmp_ac);
						param1.put("c_ac2", tmp_ac2);

						String c_savecj_url = ((pubapplication) getApplication()).c_cur_wcj_domain
								+ ((pubapplication) getApplication()).c_save_wcj_phpxml;
						String return_cjxx = pubfunc.sendPostRequest(
								c_savecj_url, param1, "utf-8", 6);
						boolean tmp_income = false;
						// The reply "http_error_400" skips parsing. tmp_income then stays false,
						// so the editor is not opened, yet the save still counts as a success.
						if (!return_cjxx.equalsIgnoreCase("http_error_400")) {
							// 解析返回的XML
							DocumentBuilderFactory factory = DocumentBuilderFactory
									.newInstance();
							DocumentBuilder builder;
							builder = factory.newDocumentBuilder();
							Document dom = null;
							dom = builder.parse(new ByteArrayInputStream(return_cjxx.getBytes()));
							Element root = dom.getDocumentElement();
							NodeList log_code = root
									.getElementsByTagName("code");
							// Only the text of the first <code> element decides. A parse failure
							// goes to the inner catch and leaves tmp_flag true.
							Node tmp_log_code = log_code.item(0);
							String col_log_code = tmp_log_code.getFirstChild()
									.getNodeValue();
							if (col_log_code.equalsIgnoreCase("ok")) {
								tmp_income = true;
							}
						}
						if (tmp_income) {
							// 继续操作 创建或编辑
							if (!c_showurl.substring(0, 7).toLowerCase().equalsIgnoreCase(
									"http://")
									&& !c_showurl.substring(0, 8).toLowerCase()
											.equalsIgnoreCase("https://")) {
								if (c_afferent_type.equalsIgnoreCase("1")
										|| c_afferent_type.equalsIgnoreCase("3")
										|| c_afferent_type.equalsIgnoreCase("5")
										|| c_afferent_type.equalsIgnoreCase("6")) {
									if (((pubapplication) getApplication()).c_cur_cjpic_myzs
											.equalsIgnoreCase("1")) {
										if (c_afferent_type.equalsIgnoreCase("5")
												|| c_afferent_type.equalsIgnoreCase("6")) {
											c_showurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain
													+ "/v/" + c_showurl;
										} else {
											c_showurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain
													+ "/v/" + c_showurl;
										}
									} else {
										if (c_afferent_type.equalsIgnoreCase("5")
												|| c_afferent_type.equalsIgnoreCase("6")) {
											c_showurl = ((pubapplication) getApplication()).c_cur_wby_domain
													+ "/v/" + c_showurl;
										} else {
											c_showurl = ((pubapplication) getApplication()).c_cur_wcj_domain
													+ "/v/" + c_showurl;
										}
									}
								} else {
									if (((pubapplication) getApplication()).c_cur_cjpic_myzs
											.equalsIgnoreCase("1")) {
										c_showurl = ((pubapplication) getApplication()).c_cur_mbzs_domain
												+ "/v/" + c_showurl;
									} else {
										c_showurl = ((pubapplication) getApplication()).c_cur_user_domain
												+ "/v/" + c_showurl;
									}
								}
							}
							// Opens the editor from this worker thread with the new record id
							// tmp_cjxx_id.
							openwebeditmain(c_showurl, c_afferent_hlid, c_afferent_type,
									c_afferent_sceneid, tmp_cjxx_id, c_afferent_title,
									c_afferent_pic, c_afferent_price, c_afferent_form,
									c_afferent_add,c_afferent_xcs,c_afferent_dzurl,c_afferent_cynum);
						}
						param1.clear();
					} catch (Exception e1) {
					}
				}
			} else if (returnValue.equalsIgnoreCase("1")) {
				tmp_returntxt = "操作异常！请重新关闭再打开试试。";
			} else if (returnValue.equalsIgnoreCase("2")
					|| returnValue.equalsIgnoreCase("3")) {
				tmp_returntxt = "对不起，该请柬相册今天已经创建，不能重复创建(您可以到“我的”中去查看)。";
			}
		} catch (Exception e) {
		}
		// Message 9 makes load_handler set RESULT_OK and close this screen; otherwise only the
		// toast appears.
		if (tmp_flag) {
			Message message = new Message();
			message.what = 9;
			load_handler.sendMessage(message);
			((pubapplication) getApplication()).showpubToast("创建成功！");
		} else {
			((pubapplication) getApplication()).showpubToast(tmp_returntxt);
		}
	}

	// 启动线程
	private void load_Thread(final int tmp_lb) {
		// The overlay is shown on the calling UI thread before the worker starts.
		closeloadshowpar(true);
		new Thread(new Runnable() {
			public void run() {
				// The worker thread gets its own Looper because savehlqjdata shows toasts and may
				// start an activity from off the main thread. It is quit before loop(), so this
				// thread ends after the save.
				Looper.prepare();
				Message message = new Message();

				// Only tmp_lb 1 runs a save.
				if (tmp_lb == 1) {
					message.what = 1;
					savehlqjdata();
				}
				// Sent after savehlqjdata returns, whatever the outcome, so the overlay is hidden
				// once the save ends.
				load_handler.sendMessage(message);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Created without a Looper argument during activity construction, so it binds to the main
	 * thread. handleMessage therefore runs there even for messages sent by the worker.
	 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				closeloadshowpar(false);
				break;
			case 9:// 创建成功
				// RESULT_OK tells the activity that started this screen that a record was created.
				setResult(RESULT_OK);
				closepub();
				break;
			}
		}
	};

	/**
	 * 编辑，查看主文件入口
	 * 
	 * @param c_cur_url
	 *            跳转地址
	 */
	private void openwebeditmain(String c_cur_url, String c_hlid,
			String c_type, String c_sceneid, String c_cjid, String c_title,
			String c_pic, String c_price, String c_form, String c_add, String c_xcs, String c_dzurl, String c_cynum) {
		// Without a network only a toast appears and no editor opens.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			Intent intent = new Intent();
			intent.setClass(this, webeditmain.class); // 文件编辑、查看
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", c_cur_url); // 跳转地址
			bundle.putString("c_go_hlid", c_hlid);
			bundle.putString("c_go_type", c_type);
			bundle.putString("c_go_sort", c_afferent_sort);
			bundle.putString("c_go_xl", c_afferent_xl);
			bundle.putString("c_go_cjid", c_cjid);
			bundle.putString("c_go_yycjid", c_sceneid);
			bundle.putString("c_go_title", c_title);
			bundle.putString("c_go_desc", "");
			bundle.putString("c_go_pic", c_pic);
			bundle.putString("c_go_price", c_price);
			bundle.putInt("c_go_payflag", 0);
			bundle.putString("c_go_flag", "0");
			bundle.putString("c_go_form", c_form);
			bundle.putString("c_go_add", c_add);
			bundle.putString("c_go_xcs", c_xcs);
			bundle.putString("c_go_smurl", "");
			bundle.putString("c_go_dzurl", c_dzurl);
			bundle.putString("c_go_cynum", c_cynum);
			// Type "3" opens the view page; every other type opens the edit page.
			if (c_type.equalsIgnoreCase("3")) {
				bundle.putInt("c_go_edit", 0); // 默认打开查看页面
			} else {
				bundle.putInt("c_go_edit", 1); // 默认打开编辑页面
			}
			bundle.putInt("c_go_ismj", 0); // 默认不是密接 0：非密接
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		}
	}

	/** 显示或延时关闭读取状态框 */
	private void closeloadshowpar(boolean isshow) {
		// Showing happens at once, while hiding waits 1000 ms.
		if (isshow) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			// The Handler binds to the calling thread, which is the main thread here because
			// load_handler calls this method.
			Handler handlerlog = new Handler();
			handlerlog.postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	/**
	 * 地图定位 
	 */
	private final int RETURN_MAP_DW_CODE = 1002;
	
	/**
	 * Opens mapweb with the typed address as the search keyword, zero coordinates and c_fs 2. The
	 * result comes back in onActivityResult under RETURN_MAP_DW_CODE.
	 */
	private void readmaploc() {
		//定位
		Intent intent = new Intent();
		intent.setClass(Qphlfb.this, mapweb.class);
		Bundle bundle = new Bundle();
		bundle.putString("c_areano", "");
		bundle.putString("c_areaname", "");
		bundle.putString("c_keyname", edt_qphlfb_hladd.getText().toString());
		// Float.parseFloat("0") widens to the double 0.0 for putDouble.
		bundle.putDouble("c_lat", Float.parseFloat("0"));
		bundle.putDouble("c_lng", Float.parseFloat("0"));
		bundle.putBoolean("c_flag", false);
		bundle.putInt("c_fs", 2);
		intent.putExtras(bundle);
		startActivityForResult(intent, RETURN_MAP_DW_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picked coordinates are read from the "LatLngText" preferences rather than from the
		// returned Intent. The icon change shows that a position is set.
		if (requestCode == RETURN_MAP_DW_CODE && resultCode == RESULT_OK) {
			try {
				SharedPreferences sp = getSharedPreferences("LatLngText", 0);
				c_tmp_cur_lat = sp.getString("dw_lat", null);
				c_tmp_cur_lng = sp.getString("dw_lng", null);
				img_qphlfb_glatlng.setImageResource(R.drawable.icon_tpwz);
			} catch (Exception ex) {
			}
		}
		// The superclass still receives every result, including other request codes.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// 关闭
	private void closepub() {
		this.finish();
	}

	/* 友盟统计 */
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics session that onPause below ends.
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
