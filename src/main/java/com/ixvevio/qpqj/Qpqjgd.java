/*
 * Shows and edits the display settings of one server-side item identified by c_afferent_cjid, and
 * lets the user save them, delete the item or share it as a template. The launching intent
 * supplies the item's ids and type, and the type picks which server endpoints the requests go to.
 * Settings live in string fields ("0"/"1" flags and numeric codes) that the click handlers change,
 * refreshcjsetlistview fills from server XML and setcjdata posts back. Network work runs on a
 * worker thread started by load_Thread, which posts a Message coded 1 (delete), 2 (save) or 3
 * (read) to load_handler; the handler updates the views on the main thread. The loaded XML is
 * cached in the application object, so reopening the screen skips the read until a save clears the
 * cache.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Qpqjgd extends LanBaseActivity {
	private View loadshowFramelayout = null;

	// 上一个页面传过来的参数
	private String c_afferent_atid = "", c_afferent_hlid = "", c_afferent_cjid = "";
	/**
	 * c_afferent_type selects the endpoint family in every request builder: "2" or "4" use the
	 * mobile main domain with the wyx paths, "5" or "6" use c_cur_wby_domain, and any other value
	 * uses c_cur_wcj_domain.
	 */
	private String c_afferent_type = "", c_afferent_sort = "", c_afferent_xl = "";
	/**
	 * Picture path sent with shares, and with deletes when it contains "<user>_<cjid>_".
	 */
	private String c_afferent_pic = "";
	/**
	 * c_afferent_price is only forwarded to the payment screen; c_afferent_cynum decides in onInit
	 * whether the lay_qpqjgd_qjcs section stays visible.
	 */
	private String c_afferent_price = "0", c_afferent_cynum = "1";
	/**
	 * c_afferent_flag unlocks the isqw and isad checkboxes and adds c_isyc=1 to both delete
	 * requests; onActivityResult sets it to true after a successful payment.
	 */
	private Boolean c_afferent_flag = false, c_afferent_payflag = false;

	/**
	 * Set to true by every settings click and to false by the save click; while it is true,
	 * funjumpexit asks before leaving.
	 */
	private Boolean c_tmp_editflag = false;
	/**
	 * Last result string produced on the worker thread in load_Thread, before it is copied into
	 * the Message bundle.
	 */
	private String cur_tmp_returnxml = "";

	/**
	 * Assigned at the end of onInit and used by the return button to hide the soft keyboard.
	 */
	InputMethodManager tmp_cur_imm;

	/**
	 * Current setting values that setcjdata posts. wy is "1" when isqw is checked; ad is inverted
	 * ("0" while isad is checked); bf is autoplay; xg is a page-effect code from fanye_select; sl
	 * is a seconds value from fanyesl_choices.
	 */
	private String c_cur_hl_wy = "0", c_cur_hl_ad = "0", c_cur_hl_bf = "0",
			c_cur_hl_xg = "1", c_cur_hl_sl = "8";
	/**
	 * wx is the authorization flag; long is long-page mode, and while it is "1" the page-effect
	 * picker is blocked.
	 */
	private String c_cur_hl_wx = "0", c_cur_hl_long = "0";
	/**
	 * Rows whose visibility depends on loaded data: the visitor-count row and the ad row start
	 * hidden.
	 */
	LinearLayout lay_qpqjgd_fwrs, lay_qpqjgd_isad;
	CheckBox chk_qpqjgd_isqw, chk_qpqjgd_isad, chk_qpqjgd_zdbf,
			chk_qpqjgd_wxzt, chk_qpqjgd_long;
	RelativeLayout ray_qpqjgd_gxqj;
	TextView txt_qpqjgd_fwrs, txt_qpqjgd_fyxg, txt_qpqjgd_fysl;
	/**
	 * Indexes match the cases in fanye_select, which map each label to an effect code. For
	 * example, index 2 gives code "4" and index 9 gives "12".
	 */
	private String[] fanye_choices = { "上下翻页", "上下连贯", "左右翻页", "左右连贯",
			"立体翻页", "卡片翻页", "放大翻页", "交换翻页", "翻书翻页", "掉落翻页", "淡入翻页" };
	/**
	 * English labels in the same order, used when c_cur_language is 2.
	 */
	private String[] fanye_choices_en = { "up/down", "up/down coherent",
			"left/right", "left/right coherent", "three-dimensional", "card",
			"enlarge", "exchange", "Turn over a Book", "Drop", "Fade in" };
	/**
	 * Speed choices; the chosen string is stored unchanged in c_cur_hl_sl.
	 */
	private String[] fanyesl_choices = { "5", "6", "7", "8", "9", "10", "11",
			"12", "13", "14", "15" };

	/**
	 * Request code of the payment activity, matched in onActivityResult.
	 */
	private final int RETURN_PAY_CODE = 1010;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, which is why it comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qpqjgd);
		// 设置允许在主线程中访问网络
		StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		// The thread policy only logs disk and network access on the main thread. The VM policy
		// below kills the process on leaked SQLite objects.
		StrictMode.setThreadPolicy(tp);
		StrictMode.VmPolicy vmp = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build();
		StrictMode.setVmPolicy(vmp);
		// With no logged-in user the login screen opens and this activity finishes without reading
		// extras or building the views.
		if (((pubapplication) this.getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(Qpqjgd.this, UserLogin.class);
			startActivity(intent);
			finish();
		} else {
			// The launching intent must carry these extras as non-null strings, because onInit and
			// the request builders call methods on them directly.
			Bundle bundle = this.getIntent().getExtras();
			c_afferent_atid = bundle.getString("c_in_atid");
			c_afferent_hlid = bundle.getString("c_in_hlid");
			c_afferent_cjid = bundle.getString("c_in_cjid");
			c_afferent_type = bundle.getString("c_in_type");
			c_afferent_sort = bundle.getString("c_in_sort");
			c_afferent_xl = bundle.getString("c_in_xlsort");
			c_afferent_pic = bundle.getString("c_in_pic");
			c_afferent_price = bundle.getString("c_in_price");
			c_afferent_cynum = bundle.getString("c_in_cynum");
			c_afferent_flag = bundle.getBoolean("c_in_flag");
			// 初始化组件事件
			onInit();
		}
	}

	// 初始化组件事件
	private void onInit() {
		// Loadshow动画框架父层
		this.loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		// The loading overlay is added full-size over the root layout and stays hidden until
		// closeloadshowpar(true).
		RelativeLayout myNFrameLayout = (RelativeLayout) findViewById(R.id.qpqjgd_RLayout);
		myNFrameLayout.addView(loadshowFramelayout, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		loadshowFramelayout.setVisibility(View.GONE);
		LinearLayout lay_qpqjgd_qjcs = (LinearLayout) this
				.findViewById(R.id.lay_qpqjgd_qjcs);
		// Hides the section when cynum is non-empty and is none of "1", "0" or "99". For example,
		// "2" hides it, while "" or "99" keep it visible.
		if (c_afferent_cynum.length() > 0
				&& c_afferent_cynum.equalsIgnoreCase("1") == false
				&& c_afferent_cynum.equalsIgnoreCase("0") == false
				&& c_afferent_cynum.equalsIgnoreCase("99") == false) {
			lay_qpqjgd_qjcs.setVisibility(View.GONE);
		}
		// 初始化导航栏事件
		ImageView btn_qpqjgd_return = (ImageView) this
				.findViewById(R.id.btn_qpqjgd_return);
		// Hides the keyboard first, then leaves through funjumpexit, which may ask for
		// confirmation.
		btn_qpqjgd_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回的时候先隐藏软件键盘
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				funjumpexit();
			}
		});
		// 共享请柬事件
		ray_qpqjgd_gxqj = (RelativeLayout) this
				.findViewById(R.id.ray_qpqjgd_gxqj);
		// After confirmation, savehlqjgx posts the share request directly from the dialog
		// callback, on the main thread.
		ray_qpqjgd_gxqj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Dialog dialog = new AlertDialog.Builder(Qpqjgd.this)
						.setTitle(R.string.hint_title)
						.setMessage(
								"您好，共享模板是把你当前创建制作的请柬素材作为模板素材共享出来给大家参考使用。\n共享后别人就可以引用你的请柬素材，也可能会将您的请柬素材引用到模板中，谢谢。")
						.setPositiveButton(
								getResources().getString(R.string.queren_btn),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										savehlqjgx();
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.quxiao_btn),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).create();
				dialog.show();
				// The dialog can only be closed with its buttons or the back key.
				dialog.setCanceledOnTouchOutside(false); // 只能按返回键取消
			}
		});

		// 访问人数
		lay_qpqjgd_fwrs = (LinearLayout) this
				.findViewById(R.id.lay_qpqjgd_fwrs);
		// Shown by refreshcjsetlistview only when the loaded visit count is not "0".
		lay_qpqjgd_fwrs.setVisibility(View.GONE);
		txt_qpqjgd_fwrs = (TextView) this.findViewById(R.id.txt_qpqjgd_fwrs);

		// 默认禁止是否显示广告事件
		chk_qpqjgd_isqw = (CheckBox) this.findViewById(R.id.chk_qpqjgd_isqw);
		// Without c_afferent_flag the tick is undone and the payment screen opens instead. The
		// edit flag is set in both branches.
		chk_qpqjgd_isqw.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (c_afferent_flag) {
					if (chk_qpqjgd_isqw.isChecked()) {
						c_cur_hl_wy = "1";
					} else {
						c_cur_hl_wy = "0";
					}
				} else {
					chk_qpqjgd_isqw.setChecked(false);
					jumpuserpay();
				}
				c_tmp_editflag = true;
			}
		});

		// 是否显示广告事件
		lay_qpqjgd_isad = (LinearLayout) this
				.findViewById(R.id.lay_qpqjgd_isad);
		// Revealed by refreshcjsetlistview when the loaded c_sad value is not "0".
		lay_qpqjgd_isad.setVisibility(View.GONE);
		chk_qpqjgd_isad = (CheckBox) this.findViewById(R.id.chk_qpqjgd_isad);
		// Allowed for uservip "1", "2", "5" or "6", or when c_afferent_flag is set. The stored
		// value is inverted: checked means ad "0".
		chk_qpqjgd_isad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("1")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("2")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("5")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("6") || c_afferent_flag) {
					if (chk_qpqjgd_isad.isChecked()) {
						c_cur_hl_ad = "0";
					} else {
						c_cur_hl_ad = "1";
					}
				} else {
					chk_qpqjgd_isad.setChecked(false);
					jumpuserpay();
				}
				c_tmp_editflag = true;
			}
		});

		// 自动播放事件
		chk_qpqjgd_zdbf = (CheckBox) this.findViewById(R.id.chk_qpqjgd_zdbf);
		chk_qpqjgd_zdbf.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (chk_qpqjgd_zdbf.isChecked()) {
					c_cur_hl_bf = "1";
				} else {
					c_cur_hl_bf = "0";
				}
				c_tmp_editflag = true;
			}
		});
		// 翻页效果事件
		txt_qpqjgd_fyxg = (TextView) this.findViewById(R.id.txt_qpqjgd_fyxg);
		LinearLayout lay_qpqjgd_fyxg = (LinearLayout) this
				.findViewById(R.id.lay_qpqjgd_fyxg);
		// The effect picker opens only while long-page mode is off; otherwise a dialog explains
		// that long pages scroll vertically only.
		lay_qpqjgd_fyxg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (c_cur_hl_long.equalsIgnoreCase("0")) {
					showfanyewhere();
					c_tmp_editflag = true;
				} else {
					((pubapplication) getApplication()).showpubDialog(
							Qpqjgd.this,
							getResources().getString(R.string.hint_title),
							"长页展示模式只能上下翻页展示。");
				}
			}
		});
		// 翻页速率事件
		txt_qpqjgd_fysl = (TextView) this.findViewById(R.id.txt_qpqjgd_fysl);
		LinearLayout lay_qpqjgd_fysl = (LinearLayout) this
				.findViewById(R.id.lay_qpqjgd_fysl);
		// The speed picker needs autoplay to be checked; the edit flag changes only when the
		// picker actually opens.
		lay_qpqjgd_fysl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (chk_qpqjgd_zdbf.isChecked()) {
					showfanyeslwhere();
					c_tmp_editflag = true;
				} else {
					((pubapplication) getApplication())
							.showpubToast("请先设置自动播放才能设置，否则无效。");
				}
			}
		});
		// 微信授权事件
		LinearLayout lay_qpqjgd_wxzt = (LinearLayout) this
				.findViewById(R.id.lay_qpqjgd_wxzt);
		// c_cur_cjcj_iswxsq decides the row's visibility: "1" always shows it, "2" shows it for
		// type "1" or "3", "3" shows it for type "5" or "6", and any other value hides it.
		if (((pubapplication) this.getApplication()).c_cur_cjcj_iswxsq
				.equalsIgnoreCase("1")) {
			lay_qpqjgd_wxzt.setVisibility(View.VISIBLE);
		} else if (((pubapplication) this.getApplication()).c_cur_cjcj_iswxsq
				.equalsIgnoreCase("2")) {
			if (c_afferent_type.equalsIgnoreCase("1")
					|| c_afferent_type.equalsIgnoreCase("3")) {
				lay_qpqjgd_wxzt.setVisibility(View.VISIBLE);
			} else {
				lay_qpqjgd_wxzt.setVisibility(View.GONE);
			}
		} else if (((pubapplication) this.getApplication()).c_cur_cjcj_iswxsq
				.equalsIgnoreCase("3")) {
			if (c_afferent_type.equalsIgnoreCase("5")
					|| c_afferent_type.equalsIgnoreCase("6")) {
				lay_qpqjgd_wxzt.setVisibility(View.VISIBLE);
			} else {
				lay_qpqjgd_wxzt.setVisibility(View.GONE);
			}
		} else {
			lay_qpqjgd_wxzt.setVisibility(View.GONE);
		}
		chk_qpqjgd_wxzt = (CheckBox) this.findViewById(R.id.chk_qpqjgd_wxzt);
		chk_qpqjgd_wxzt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chk_qpqjgd_wxzt.isChecked()) {
					c_cur_hl_wx = "1";
					((pubapplication) getApplication())
							.showpubDialog(
									Qpqjgd.this,
									"提示",
									"开启设置后，当您把请柬发给您的微信好友时，可能会进行授权，好友授权后就会记录下它的名称和头像，到时您就可以在回执中去查看哪些好友看过您的请柬了。");
				} else {
					c_cur_hl_wx = "0";
				}
				c_tmp_editflag = true;
			}
		});
		// 生成长页展示事件
		chk_qpqjgd_long = (CheckBox) this.findViewById(R.id.chk_qpqjgd_long);
		chk_qpqjgd_long.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chk_qpqjgd_long.isChecked()) {
					c_cur_hl_long = "1";
				} else {
					c_cur_hl_long = "0";
				}
				c_tmp_editflag = true;
			}
		});
		// 保存事件
		Button btn_qpqjgd_save = (Button) this
				.findViewById(R.id.btn_qpqjgd_save);
		// Clears the edit flag and the cached settings XML so the next visit re-reads from the
		// server, then runs the save request as message code 2.
		btn_qpqjgd_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_editflag = false;
				((pubapplication) getApplication()).c_cur_tmp_webcjsetxml = "";
				load_Thread(2);
			}
		});
		// 删除事件
		Button btn_qpqjgd_del = (Button) this.findViewById(R.id.btn_qpqjgd_del);
		// Delete needs one confirmation, plus a second warning when c_afferent_flag is set. Both
		// paths end in load_Thread(1).
		btn_qpqjgd_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Dialog dialog = new AlertDialog.Builder(Qpqjgd.this)
						.setTitle(R.string.hint_title)
						.setMessage(
								getResources().getString(
										R.string.btn_delhint)
										+ "\n"
										+ getResources().getString(
												R.string.qjmore_fzdel))
						.setPositiveButton(
								getResources().getString(R.string.queren_btn),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										if (c_afferent_flag) {
											Dialog dialog2 = new AlertDialog.Builder(
													Qpqjgd.this)
													.setTitle(
															getResources()
																	.getString(
																			R.string.hint_warning))
													.setMessage(
															getResources()
																	.getString(
																			R.string.qjmore_senddel)
																	+ ","
																	+ getResources()
																			.getString(
																					R.string.btn_delhint))
													.setPositiveButton(
															getResources()
																	.getString(
																			R.string.queren_btn)
																	+ getResources()
																			.getString(
																					R.string.nav_del),
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int whichButton) {
																	load_Thread(1); // 启动删除保存
																}
															})
													.setNegativeButton(
															getResources()
																	.getString(
																			R.string.quxiao_btn),
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int whichButton) {

																}
															}).create();
											dialog2.show();
										} else {
											load_Thread(1); // 启动删除保存
										}
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.quxiao_btn),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).create();
				dialog.show();
			}
		});

		// 初始化设置
		if (((pubapplication) this.getApplication()).c_cur_tmp_webcjsetxml
				.length() == 0) {
			load_Thread(3);
		} else {
			refreshcjsetlistview(((pubapplication) this.getApplication()).c_cur_tmp_webcjsetxml);
		}

		// Assigned last; the return-button listener that uses it can only fire after onCreate has
		// returned.
		tmp_cur_imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}


	//选择翻页点击事件
	DialogInterface.OnClickListener fanye_select = new DialogInterface.OnClickListener() {
		// Maps the chosen list index to the effect code sent to the server; refreshcjsetlistview
		// holds the reverse mapping. Codes "2", "5" and "11" are not offered here.
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				c_cur_hl_xg = "0";
				break;
			case 1:
				c_cur_hl_xg = "1";
				break;
			case 2:
				c_cur_hl_xg = "4";
				break;
			case 3:
				c_cur_hl_xg = "3";
				break;
			case 4:
				c_cur_hl_xg = "6";
				break;
			case 5:
				c_cur_hl_xg = "7";
				break;
			case 6:
				c_cur_hl_xg = "8";
				break;
			case 7:
				c_cur_hl_xg = "9";
				break;
			case 8:
				c_cur_hl_xg = "10";
				break;
			case 9:
				c_cur_hl_xg = "12";
				break;
			case 10:
				c_cur_hl_xg = "13";
				break;
			}
			// The label is taken from the same index in whichever array matches the language, so
			// both arrays must stay in the same order.
			if (((pubapplication) Qpqjgd.this.getApplication()).c_cur_language == 2) {
				txt_qpqjgd_fyxg.setText(fanye_choices_en[which] + " >");
			} else {
				txt_qpqjgd_fyxg.setText(fanye_choices[which] + " >");
			}
		}
	};

	//选择翻页速率点击事件
	DialogInterface.OnClickListener fanyesl_select = new DialogInterface.OnClickListener() {
		// For example, choosing index 3 stores "8", and the label becomes "8" followed by the
		// seconds and autoplay resource strings.
		public void onClick(DialogInterface dialog, int which) {
			c_cur_hl_sl = fanyesl_choices[which];
			txt_qpqjgd_fysl.setText(fanyesl_choices[which] + getResources().getString(R.string.nav_second) + "("
					+ getResources().getString(R.string.qjmore_zdbf)
					+ getResources().getString(R.string.nav_effective) + ") >");
		}
	};

	//选择翻页对话框事件
	private void showfanyewhere() {
		// The English labels are picked for language 2; both arrays share one index order, so
		// fanye_select works for either.
		String[] tmp_fanye_choices = fanye_choices;
		if (((pubapplication) this.getApplication()).c_cur_language == 2) {
			tmp_fanye_choices = fanye_choices_en;
		}
		new AlertDialog.Builder(Qpqjgd.this)
				.setIcon(android.R.drawable.ic_menu_more)
				.setTitle(
						getResources().getString(R.string.hint_select)
								+ getResources().getString(R.string.qjmore_cyxg))
				.setItems(tmp_fanye_choices, fanye_select)
				.setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).create().show();
	}

	//选择翻页时间对话框事件
	private void showfanyeslwhere() {
		// The picked index goes to fanyesl_select.
		new AlertDialog.Builder(Qpqjgd.this)
				.setIcon(android.R.drawable.ic_menu_more)
				.setTitle(
						getResources().getString(R.string.hint_select)
								+ getResources().getString(R.string.qjmore_cysl))
				.setItems(fanyesl_choices, fanyesl_select)
				.setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).create().show();
	}

	// 删除信息从数据库
	private String delhlqjdata() {
		// Deletion takes two requests. The first (lb=8) goes to the type-selected endpoint; only
		// if its XML <code> is "ok" is the second (c_lb=44) sent to the show domain. The method
		// returns "ok" only when that second reply is "1"; otherwise it returns the raw reply or
		// "". The handler treats only "ok" as success.
		String tmp_delhlqjdata = "ok", tmp_return = "";
		try {
			Map<String, String> map = new HashMap<String, String>();
			// Each signature is lowMD5 of a fixed prefix joined with request values, here the user
			// and, for sign2, the cjid, so those values must match the fields sent.
			String tmp_delcj_sign = MD5.lowMD5("coop_eqy_save_8"
					+ ((pubapplication) (this.getApplication())).c_pub_cur_user);
			String tmp_delcj_sign2 = MD5.lowMD5("coop_eqy_delcj_8"
					+ c_afferent_cjid
					+ ((pubapplication) (this.getApplication())).c_pub_cur_user);
			map.put("lb", "8"); // 删除请柬
			map.put("user",
					((pubapplication) (this.getApplication())).c_pub_cur_user);
			map.put("cjid", c_afferent_cjid);
			if (c_afferent_flag == true)
				map.put("c_isyc", "1");
			// cjpic is sent only when the lower-cased path contains "<user>_<cjid>_" after its
			// first character. For example, with user abc and cjid 12, "pic/abc_12_1.jpg" matches
			// at index 4 and is sent.
			if (c_afferent_pic.length() > 0
					&& c_afferent_pic.toLowerCase().indexOf(
							((pubapplication) (this.getApplication())).c_pub_cur_user
									.toLowerCase()
									+ "_" + c_afferent_cjid + "_") > 0)
				map.put("cjpic", c_afferent_pic);
			map.put("sign", tmp_delcj_sign);
			map.put("sign2", tmp_delcj_sign2);
			try {
				if (c_afferent_type.equalsIgnoreCase("2")
						|| c_afferent_type.equalsIgnoreCase("4")) {
					String tmp_cur_wy_domain = ((pubapplication) (this
							.getApplication())).c_pub_cur_webmain_m;
					// Falls back to the shared mobile domain when no per-user main domain is set.
					if (tmp_cur_wy_domain.length() == 0) {
						tmp_cur_wy_domain = ((pubapplication) (this
								.getApplication())).c_pub_webdomain_m;
					}
					tmp_delhlqjdata = pubfunc.sendPostRequest(tmp_cur_wy_domain
							+ ((pubapplication) (this.getApplication())).c_save_wyx_mbedit, map,
							"utf-8", 6);
				} else if (c_afferent_type.equalsIgnoreCase("5")
						|| c_afferent_type.equalsIgnoreCase("6")) {
					tmp_delhlqjdata = pubfunc.sendPostRequest(
							((pubapplication) (this.getApplication())).c_cur_wby_domain
									+ ((pubapplication) (this.getApplication())).c_save_wcj_phpxml,
							map, "utf-8", 6);
				} else {
					tmp_delhlqjdata = pubfunc.sendPostRequest(
							((pubapplication) (this.getApplication())).c_cur_wcj_domain
									+ ((pubapplication) (this.getApplication())).c_save_wcj_phpxml,
							map, "utf-8", 6);
				}
				// "http_error_400" is the sentinel string for a failed or timed-out post; it
				// becomes "", which the handler treats as failure.
				if (tmp_delhlqjdata.equalsIgnoreCase("http_error_400")) {
					// 如果提交错误或超时
					tmp_delhlqjdata = "";
				} else {
					Document doc = DocumentBuilderFactory.newInstance()
							.newDocumentBuilder()
							.parse(new ByteArrayInputStream(tmp_delhlqjdata.getBytes()));
					Element root = doc.getDocumentElement();
					// Any reply that is not XML, or that lacks a <code> element, throws here and
					// is caught below, giving "".
					String tmp_xml_ok = root.getElementsByTagName("code").item(0)
							.getFirstChild().getNodeValue();
					if (tmp_xml_ok.equalsIgnoreCase("ok")) {
						try {
							map.clear();
							map = null;
							map = new HashMap<String, String>();
							// The ac signature hashes today's date from GetNowDate(1), and the
							// same date is sent as c_acdate, so both must be computed the same
							// way.
							String tmp_hldel_ac = MD5
									.lowMD5("ixvevio_savepuddata_44"
											+ ((pubapplication) (this
													.getApplication()))
													.GetNowDate(1));
							String tmp_hldel_ac2 = MD5.lowMD5("wyx_eqy_delcj_44"
									+ c_afferent_hlid
									+ c_afferent_cjid
									+ ((pubapplication) (this.getApplication())).c_pub_cur_user
									+ "a"
									+ getResources().getString(R.string.name_lm));
							map.put("c_lb", "44"); // 删除请柬数据
							map.put("c_uid",
									((pubapplication) (this.getApplication())).c_pub_cur_user);
							map.put("c_hlid", c_afferent_hlid);
							map.put("c_cjid", c_afferent_cjid);
							if (c_afferent_flag == true)
								map.put("c_isyc", "1");
							map.put("c_app",
									"a" + getResources().getString(R.string.name_lm));
							map.put("c_ac", tmp_hldel_ac);
							map.put("c_ac2", tmp_hldel_ac2);
							map.put("c_acdate",
									((pubapplication) (this.getApplication()))
											.GetNowDate(1));
							String tmp_cur_wzshow_domain = ((pubapplication) (this
									.getApplication())).c_cur_wzshow_domain;
							if (tmp_cur_wzshow_domain.length() == 0) {
								tmp_cur_wzshow_domain = ((pubapplication) (this
										.getApplication())).c_pub_webdomain_m;
							}
							tmp_delhlqjdata = pubfunc.sendPostRequest(tmp_cur_wzshow_domain
									+ ((pubapplication) (this.getApplication())).c_save_pubdata_m_url, map,
									"utf-8", 6);
							// The second endpoint answers a bare "1" on success, which is
							// normalized to "ok" for the handler.
							if (tmp_delhlqjdata.equalsIgnoreCase("1")) {
								tmp_delhlqjdata = "ok";
							}
						} catch (Exception e) {
							tmp_delhlqjdata = "";
						}
					}
				}
			} catch (Exception e) {
				tmp_delhlqjdata = "";
			}
			tmp_return = tmp_delhlqjdata;
			map.clear();
		} catch (Exception e) {
		}
		return tmp_return;
	}

	// 保存请柬设置到服务器
	private String setcjdata() {
		// tmp_return starts as "ok". It becomes "" on the 400 sentinel or on any exception, and
		// becomes the raw reply when the XML <code> is not "ok".
		String tmp_setcjdata = "", tmp_return = "ok";
		try {
			Map<String, String> map = new HashMap<String, String>();
			String tmp_setcj_sign = MD5.lowMD5("coop_eqy_save_9"
					+ ((pubapplication) (this.getApplication())).c_pub_cur_user);
			// sign2 covers cjid, wy, bf, xg and the user; ad, sl, wx and long are sent but are not
			// part of it.
			String tmp_setcj_sign2 = MD5.lowMD5("coop_eqy_cjset_9"
					+ c_afferent_cjid + c_cur_hl_wy + c_cur_hl_bf + c_cur_hl_xg
					+ ((pubapplication) (this.getApplication())).c_pub_cur_user);
			map.put("lb", "9"); // 保存设置信息
			map.put("user",
					((pubapplication) (this.getApplication())).c_pub_cur_user);
			map.put("cjid", c_afferent_cjid);
			map.put("swy", c_cur_hl_wy);
			map.put("sad", c_cur_hl_ad);
			map.put("sbf", c_cur_hl_bf);
			map.put("sxg", c_cur_hl_xg);
			map.put("ssl", c_cur_hl_sl);
			map.put("wxf", c_cur_hl_wx);
			map.put("slong", c_cur_hl_long);
			map.put("sign", tmp_setcj_sign);
			map.put("sign2", tmp_setcj_sign2);
			try {
				if (c_afferent_type.equalsIgnoreCase("2")
						|| c_afferent_type.equalsIgnoreCase("4")) {
					String tmp_cur_wy_domain = ((pubapplication) (this
							.getApplication())).c_pub_cur_webmain_m;
					if (tmp_cur_wy_domain.length() == 0) {
						tmp_cur_wy_domain = ((pubapplication) (this
								.getApplication())).c_pub_webdomain_m;
					}
					tmp_setcjdata = pubfunc.sendPostRequest(tmp_cur_wy_domain
							+ ((pubapplication) (this.getApplication())).c_save_wyx_mbedit, map,
							"utf-8", 6);
				} else if (c_afferent_type.equalsIgnoreCase("5")
						|| c_afferent_type.equalsIgnoreCase("6")) {
					tmp_setcjdata = pubfunc.sendPostRequest(
							((pubapplication) (this.getApplication())).c_cur_wby_domain
									+ ((pubapplication) (this.getApplication())).c_save_wcj_phpxml,
							map, "utf-8", 6);
				} else {
					tmp_setcjdata = pubfunc.sendPostRequest(
							((pubapplication) (this.getApplication())).c_cur_wcj_domain
									+ ((pubapplication) (this.getApplication())).c_save_wcj_phpxml,
							map, "utf-8", 6);
				}
				if (tmp_setcjdata.equalsIgnoreCase("http_error_400")) {
					// 如果提交错误或超时
					tmp_return = "";
				} else {
					Document doc = DocumentBuilderFactory.newInstance()
							.newDocumentBuilder()
							.parse(new ByteArrayInputStream(tmp_setcjdata.getBytes()));
					Element root = doc.getDocumentElement();
					String tmp_xml_ok = root.getElementsByTagName("code").item(0)
							.getFirstChild().getNodeValue();
					if (!tmp_xml_ok.equalsIgnoreCase("ok")) {
						tmp_return = tmp_setcjdata;
					}
				}
			} catch (Exception e) {
				tmp_return = "";
			}
			map.clear();
		} catch (Exception e) {
			tmp_return = "";
		}
		return tmp_return;
	}

	// 从服务器读取请柬设置
	private String readcjsetdata() {
		// Returns the raw settings XML, or "" on the 400 sentinel or on any exception.
		// refreshcjsetlistview then fails to parse "" and leaves the defaults in place.
		String tmp_readcjsetdata = "";
		try {
			Map<String, String> map = new HashMap<String, String>();
			String tmp_readcj_sign = MD5.lowMD5("coop_eqy_cj6"
					+ ((pubapplication) (this.getApplication())).c_pub_cur_user);
			String tmp_readcj_sign2 = MD5.lowMD5("coop_eqy_cjset6"
					+ c_afferent_cjid
					+ ((pubapplication) (this.getApplication())).c_pub_cur_user);
			map.put("lb", "6"); // 读取设置信息
			map.put("user",
					((pubapplication) (this.getApplication())).c_pub_cur_user);
			map.put("cjid", c_afferent_cjid);
			map.put("sign", tmp_readcj_sign);
			map.put("sign2", tmp_readcj_sign2);
			try {
				// Reads use the c_read_* paths on the same type-selected domains that save and
				// delete use.
				if (c_afferent_type.equalsIgnoreCase("2")
						|| c_afferent_type.equalsIgnoreCase("4")) {
					String tmp_cur_wy_domain = ((pubapplication) (this
							.getApplication())).c_pub_cur_webmain_m;
					if (tmp_cur_wy_domain.length() == 0) {
						tmp_cur_wy_domain = ((pubapplication) (this
								.getApplication())).c_pub_webdomain_m;
					}
					tmp_readcjsetdata = pubfunc
							.sendPostRequest(tmp_cur_wy_domain
									+ ((pubapplication) (this.getApplication())).c_read_wyx_mbxml,
									map, "utf-8", 6);
				} else if (c_afferent_type.equalsIgnoreCase("5")
						|| c_afferent_type.equalsIgnoreCase("6")) {
					tmp_readcjsetdata = pubfunc
							.sendPostRequest(((pubapplication) (this
									.getApplication())).c_cur_wby_domain
									+ ((pubapplication) (this.getApplication())).c_read_wcj_phpxml,
									map, "utf-8", 6);
				} else {
					tmp_readcjsetdata = pubfunc
							.sendPostRequest(((pubapplication) (this
									.getApplication())).c_cur_wcj_domain
									+ ((pubapplication) (this.getApplication())).c_read_wcj_phpxml,
									map, "utf-8", 6);
				}
				if (tmp_readcjsetdata.equalsIgnoreCase("http_error_400")) {
					// 如果提交错误或超时
					tmp_readcjsetdata = "";
				}
			} catch (Exception e) {
				tmp_readcjsetdata = "";
			}
			map.clear();
		} catch (Exception e) {
		}
		return tmp_readcjsetdata;
	}

	// 设置项刷新
	private void refreshcjsetlistview(String tmp_msg) {
		// Any parse failure or missing tag throws and is swallowed, so the views keep whatever was
		// set before the failure. With date_count "0" nothing changes.
		try {
			String tmp_wy = "", tmp_ad = "", tmp_bf = "", tmp_xg = "", tmp_sl = "";
			String tmp_hnum = "0", tmp_wxf = "0", tmp_long = "0";
			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder()
					.parse(new ByteArrayInputStream(tmp_msg.getBytes()));
			Element root = doc.getDocumentElement();
			String tmp_sumnum = root.getElementsByTagName("date_count").item(0)
					.getFirstChild().getNodeValue();
			if (tmp_sumnum.equalsIgnoreCase("0") == false) {
				NodeList items = root.getElementsByTagName("lists");
				if (items.getLength() > 0) {
					// Each <lists> entry overwrites the temporaries, so only the last entry's
					// values reach the views.
					for (int i = 0; i < items.getLength(); i++) {
						Element item_sub = (Element) items.item(i);
						tmp_xg = item_sub.getElementsByTagName("c_sxg").item(0)
								.getFirstChild().getNodeValue();
						tmp_wy = item_sub.getElementsByTagName("c_swy").item(0)
								.getFirstChild().getNodeValue();
						tmp_ad = item_sub.getElementsByTagName("c_sad").item(0)
								.getFirstChild().getNodeValue();
						tmp_bf = item_sub.getElementsByTagName("c_sbf").item(0)
								.getFirstChild().getNodeValue();
						tmp_sl = item_sub.getElementsByTagName("c_ssl").item(0)
								.getFirstChild().getNodeValue();
						tmp_hnum = item_sub.getElementsByTagName("c_hnum").item(0)
								.getFirstChild().getNodeValue();
						tmp_wxf = item_sub.getElementsByTagName("c_wxf").item(0)
								.getFirstChild().getNodeValue();
						tmp_long = item_sub.getElementsByTagName("c_long").item(0)
								.getFirstChild().getNodeValue();
					}
					// The else branches for wy and ad leave those fields unchanged, so only a "1"
					// for wy, or a non-"0" for ad, alters them from their starting values.
					if (tmp_wy.equalsIgnoreCase("1")) {
						c_cur_hl_wy = "1";
						chk_qpqjgd_isqw.setChecked(true);
					} else {
						chk_qpqjgd_isqw.setChecked(false);
					}
					if (tmp_ad.equalsIgnoreCase("0")) {
						chk_qpqjgd_isad.setChecked(true);
					} else {
						c_cur_hl_ad = "1";
						chk_qpqjgd_isad.setChecked(false);
						lay_qpqjgd_isad.setVisibility(View.VISIBLE);
					}
					if (tmp_bf.equalsIgnoreCase("1")) {
						chk_qpqjgd_zdbf.setChecked(true);
						c_cur_hl_bf = "1";
					} else {
						chk_qpqjgd_zdbf.setChecked(false);
						c_cur_hl_bf = "0";
					}
					c_cur_hl_xg = tmp_xg;
					c_cur_hl_sl = tmp_sl;
					// Reverse of fanye_select: the code becomes the label index. For example, "12"
					// gives 9, which is "掉落翻页" or "Drop". Unlisted codes such as "0" or "2" fall
					// to index 0.
					int tmp_xg_id = 0;
					if (tmp_xg.equalsIgnoreCase("1")) {
						tmp_xg_id = 1;
					} else if (tmp_xg.equalsIgnoreCase("4")) {
						tmp_xg_id = 2;
					} else if (tmp_xg.equalsIgnoreCase("3")) {
						tmp_xg_id = 3;
					} else if (tmp_xg.equalsIgnoreCase("6")) {
						tmp_xg_id = 4;
					} else if (tmp_xg.equalsIgnoreCase("7")) {
						tmp_xg_id = 5;
					} else if (tmp_xg.equalsIgnoreCase("8")) {
						tmp_xg_id = 6;
					} else if (tmp_xg.equalsIgnoreCase("9")) {
						tmp_xg_id = 7;
					} else if (tmp_xg.equalsIgnoreCase("10")) {
						tmp_xg_id = 8;
					} else if (tmp_xg.equalsIgnoreCase("12")) {
						tmp_xg_id = 9;
					} else if (tmp_xg.equalsIgnoreCase("13")) {
						tmp_xg_id = 10;
					}
					if (((pubapplication) this.getApplication()).c_cur_language == 2) {
						txt_qpqjgd_fyxg.setText(fanye_choices_en[tmp_xg_id]
								+ " >");
					} else {
						txt_qpqjgd_fyxg.setText(fanye_choices[tmp_xg_id] + " >");
					}
					txt_qpqjgd_fysl.setText(tmp_sl
							+ getResources().getString(R.string.nav_second) + "("
							+ getResources().getString(R.string.qjmore_zdbf)
							+ getResources().getString(R.string.nav_effective)
							+ ") >");
					txt_qpqjgd_fwrs.setText(getResources()
							.getString(R.string.nav_gdk)
							+ tmp_hnum
							+ getResources().getString(R.string.nav_chi));
					// The visitor row becomes visible only for a non-"0" count; its text is set
					// either way.
					if (tmp_hnum.equalsIgnoreCase("0") == false) {
						lay_qpqjgd_fwrs.setVisibility(View.VISIBLE);
					}
					if (tmp_wxf.equalsIgnoreCase("1")) {
						chk_qpqjgd_wxzt.setChecked(true);
						c_cur_hl_wx = "1";
					} else {
						chk_qpqjgd_wxzt.setChecked(false);
						c_cur_hl_wx = "0";
					}
					if (tmp_long.equalsIgnoreCase("1")) {
						chk_qpqjgd_long.setChecked(true);
						c_cur_hl_long = "1";
					} else {
						chk_qpqjgd_long.setChecked(false);
						c_cur_hl_long = "0";
					}
				}
			}
		} catch (Exception e) {
		}
	}

	// 启动程序线程
	private void load_Thread(int tmp_lb) {
		// Shows the overlay on the calling (main) thread before the worker starts; load_handler
		// hides it again when the result arrives.
		closeloadshowpar(true);
		final int tmp_net_lb = tmp_lb;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// quit() is called before loop(), so loop() returns at once and the worker thread
				// ends after sending its one message.
				Looper.prepare(); // 建立private MessageQueue对象；
				Message m = new Message();
				m.what = tmp_net_lb;
				Bundle b = new Bundle();
				switch (tmp_net_lb) {
				case 1:
					// 删除请柬
					cur_tmp_returnxml = delhlqjdata();
					b.putString("msg_a", cur_tmp_returnxml);
					m.setData(b);
					break;
				case 2:
					// 保存请柬设置
					cur_tmp_returnxml = setcjdata();
					b.putString("msg_a", cur_tmp_returnxml);
					m.setData(b);
					break;
				case 3:
					// 读取请柬设置
					if (((pubapplication) Qpqjgd.this.getApplication()).c_cur_tmp_webcjsetxml
							.length() == 0) {
						cur_tmp_returnxml = readcjsetdata();
						((pubapplication) Qpqjgd.this.getApplication()).c_cur_tmp_webcjsetxml = cur_tmp_returnxml;
					} else {
						cur_tmp_returnxml = ((pubapplication) Qpqjgd.this.getApplication()).c_cur_tmp_webcjsetxml;
					}
					b.putString("msg_a", cur_tmp_returnxml);
					m.setData(b);
					break;
				default:
					break;
				}
				// load_handler was created on the main thread, so its handleMessage runs there and
				// may touch the views.
				load_handler.sendMessage(m);// 发送Message对象
				Looper.myLooper().quit();
				Looper.loop(); // 开始MessegeQueue的处理消息循环。
			}
		}).start(); // 启动线程
	}
	
	//请柬权限开通付费
	private void jumpuserpay(){
		// Needs a non-empty cjid; otherwise a failure dialog is shown. It resets the application's
		// c_cur_tmp_zfshow_flag and opens UserAdDZ with payment category 11, expecting a result
		// under RETURN_PAY_CODE.
		if(c_afferent_cjid.length()>0){
			//重置是否已付费标识
			((pubapplication) this.getApplication()).c_cur_tmp_zfshow_flag=false;
			//启动支付窗口
			Intent intent = new Intent();
			Bundle savedata = new Bundle();
			intent.setClass(Qpqjgd.this, UserAdDZ.class);
			savedata.putInt("c_go_lb", 11); // 支付类别
			savedata.putString("c_go_grade", c_afferent_cjid); // 支付后请柬ID
			savedata.putString("c_go_price", c_afferent_price); // 支付价格
			savedata.putString("c_go_num", "");
			savedata.putString("c_go_type", c_afferent_type);
			savedata.putString("c_go_sort", c_afferent_sort);
			savedata.putString("c_go_xlsort", c_afferent_xl);
			savedata.putString("c_go_title", "");
			savedata.putString("c_go_text", "");
			savedata.putInt("c_go_zd", 0);
			savedata.putInt("c_go_xshy", 0);
			intent.putExtras(savedata);
			startActivityForResult(intent, RETURN_PAY_CODE);
		}else{
			((pubapplication) Qpqjgd.this.getApplication()).showpubDialog(Qpqjgd.this,
				getResources().getString(R.string.hint_title),
				getResources().getString(R.string.pub_subfail));
		}
	}
	
	// 共享请柬
	private void savehlqjgx() {
		// A single share request (c_lb=57) to the show domain, signed like the second delete step
		// with a date-based ac and an item-based ac2.
		String tmp_savehlqj_ac = MD5.lowMD5("ixvevio_savepuddata_57"
				+ ((pubapplication) (this.getApplication())).GetNowDate(1));
		String tmp_savehlqj_ac2 = MD5.lowMD5("wyx_qjgx_57" + c_afferent_cjid
				+ ((pubapplication) (this.getApplication())).c_pub_cur_user
				+ "a" + getResources().getString(R.string.name_lm));
		Map<String, String> map = new HashMap<String, String>();
		map.put("c_lb", "57");
		map.put("c_uid",
				((pubapplication) (this.getApplication())).c_pub_cur_user);
		map.put("c_linkid", c_afferent_atid);
		map.put("c_hlid", c_afferent_hlid);
		map.put("c_type", c_afferent_type);
		map.put("c_sceneid", c_afferent_cjid); // 场景ID
		map.put("c_url", ""); // 相关网址和二维码
		map.put("c_title", ""); // 相关标题
		map.put("c_pic", c_afferent_pic); // 配图
		map.put("c_app", "a" + getResources().getString(R.string.name_lm));
		map.put("c_ac", tmp_savehlqj_ac);
		map.put("c_ac2", tmp_savehlqj_ac2);
		map.put("c_acdate",
				((pubapplication) (this.getApplication())).GetNowDate(1));
		String tmp_return_str = "";
		try {
			String tmp_cur_wzshow_domain = ((pubapplication) (this
					.getApplication())).c_cur_wzshow_domain;
			if (tmp_cur_wzshow_domain.length() == 0) {
				tmp_cur_wzshow_domain = ((pubapplication) (this
						.getApplication())).c_pub_webdomain_m;
			}
			tmp_return_str = pubfunc.sendPostRequest(
					tmp_cur_wzshow_domain
							+ ((pubapplication) (this.getApplication())).c_save_pubdata_m_url, map,
					"utf-8", 6);
			// Only a bare "1" counts as success: the share row is then hidden, while the sentinel
			// or any other reply produces a toast.
			if (tmp_return_str.equalsIgnoreCase("http_error_400")) {
				// 如果提交错误或超时
				((pubapplication) (this.getApplication())).showpubToast("网络异常，请稍等再试试。");
			} else if (tmp_return_str.equalsIgnoreCase("1")) {
				// 提交成功
				ray_qpqjgd_gxqj.setVisibility(View.INVISIBLE);
				((pubapplication) (this.getApplication())).showpubDialog(Qpqjgd.this,
						getResources().getString(R.string.hint_title),
						getResources().getString(R.string.nav_operation)
								+ getResources().getString(R.string.nav_success)
								+ "，谢谢您的共享。");
			} else {
				((pubapplication) (this.getApplication())).showpubToast("操作失败，参数或签名错误。");
			}
		} catch (Exception e) {
			((pubapplication) (this.getApplication()))
					.showpubToast("网络异常，错误："
							+ e.getMessage().toString());
		}
	}

	// 退出页面
	private void funjumpexit() {
		// With unsaved clicks the user must confirm before leaving; otherwise the activity
		// finishes at once.
		if (c_tmp_editflag == true) {
			Dialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.hint_title)
					.setMessage(
							"是否要退出设置？如果有设置过参数，必须要先进行保存，否则设置的参数无效。")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			dialog.show();
			dialog.setCanceledOnTouchOutside(false); // 只能按返回键取消
		} else {
			finish();
		}
	}

	// 重写退出事件
	public boolean onKeyDown(int KeyCode, KeyEvent keyevent) {
		// The back key is routed to funjumpexit; the method returns false for every key.
		if (KeyCode == KeyEvent.KEYCODE_BACK) {
			funjumpexit();
		}
		return false;
	}

	/** 处理线程句柄 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			// msg.what carries the load_Thread code, and "msg_a" holds that method's result
			// string.
			switch (msg.what) {
			case 1:
				// 删除请柬
				if (msg.getData().getString("msg_a")
						.equalsIgnoreCase("ok") == true) {
					// 删除成功
					SharedPreferences settings = getSharedPreferences(
							"tmp_create_mp4", 0);
					// After a successful delete, the "tmp_create_mp4" preferences are cleared and
					// RESULT_OK is returned to the caller. A failed delete only hides the overlay.
					settings.edit().clear().commit();
					setResult(RESULT_OK); // 表明操作成功
					finish();
				}
				closeloadshowpar(false);
				break;
			case 2:
				// 保存请柬设置
				if (msg.getData().getString("msg_a")
						.equalsIgnoreCase("ok") == true) {
					// 保存成功
					setResult(RESULT_FIRST_USER); // 表明操作成功
					finish();
				} else {
					((pubapplication) Qpqjgd.this.getApplication()).showpubToast(getResources()
							.getString(R.string.pub_subfail));
				}
				closeloadshowpar(false);
				break;
			case 3:
				// 读取请柬设置
				String tmp_info_value = msg.getData().getString("msg_a");
				// A failed read passes "", which refreshcjsetlistview ignores by catching the
				// parse error.
				refreshcjsetlistview(tmp_info_value);
				closeloadshowpar(false);
				break;
			default:
				break;
			}
		}
	};

	// 显示或关闭进度条
	private void closeloadshowpar(boolean showpar_visies) {
		// Showing takes effect at once; hiding is posted one second later through a Handler on the
		// current thread.
		final boolean tmp_showpar_visies = showpar_visies;
		if (tmp_showpar_visies) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful payment unlocks c_afferent_flag for this screen and stores "1" under
		// "pay_flag" in the private "tmp_pay" preferences.
		if (requestCode == RETURN_PAY_CODE && resultCode == RESULT_OK) {
			try {
				//创建成功
				c_afferent_flag=true;
				c_afferent_payflag=true;
				SharedPreferences settings = getSharedPreferences("tmp_pay",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				if(c_afferent_flag){
					editor.putString("pay_flag", "1");
				}else{
					editor.putString("pay_flag", "0");
				}
				editor.commit();
			} catch (Exception e) {
				
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onResume() {
		super.onResume();
		// The Umeng analytics onResume and onPause calls come in pairs to track this screen's
		// session.
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	protected void onDestroy() {
		super.onDestroy();
	}
}
