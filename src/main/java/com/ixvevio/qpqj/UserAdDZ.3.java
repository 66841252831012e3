package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.io.File;

public class UserAdDZ extends LanBaseActivity {

	TextView txt_useraddz_yhmhm; // 优惠码号码
	EditText edt_useraddz_kcfy, edt_useraddz_mob, 
			edt_useraddz_name, edt_useraddz_text; // 快充费用、联系方式、收件人姓名、快递地址

	Button btn_useraddz_qrdz; // 确认定制按钮

	private int c_tmp_cur_lb = 1; // 当前定制类别
	private String c_tmp_cur_lbname = "图片定制"; // 当前定制类别名称
	private int c_tmp_cur_price = 100; // 当前定制价格
	private int c_tmp_cur_iszd = 0; // 是否自动支付
	
	int c_tmp_cur_zffs = 1; // 当前付款方式，1为现金付款，2为优惠券付款

	/* 自定义 */
	private View ewmkfFramelayout = null; // 客服二维码弹出框架

	TextView txt_frameewmkf_text; // 客服二维码弹出框架内容
	ImageView img_frameewmkf_show; // 客服二维码

	private IWXAPI wexin_api;
	
	// 初始化客服功能
	private void onKFInit() {
		// 关闭
		final ImageView img_close_frameewmkf = (ImageView) ewmkfFramelayout.findViewById(R.id.img_close_frameewmkf);
		img_close_frameewmkf.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
		txt_frameewmkf_text = (TextView) ewmkfFramelayout.findViewById(R.id.txt_frameewmkf_text);
		img_frameewmkf_show = (ImageView) ewmkfFramelayout.findViewById(R.id.img_frameewmkf_show);

        Button btn_frameewmkf_share = (Button) ewmkfFramelayout.findViewById(R.id.btn_frameewmkf_share);
		btn_frameewmkf_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The image name is tied to the current user, so each user's QR file stays
				// separate; the share and save handlers must build the same name.
				String imguri = "wxfk_" + ((pubapplication) getApplication()).c_pub_cur_user + ".png";
				String uri_url = "";
				try {
					uri_url = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_zx_qywx, imguri);
				} catch (Exception e) {
				}
				// uri_url stays empty when getImageURI throws, so a failed lookup ends in the
				// failure dialog instead of an exception.
				if (uri_url.length() > 0) {
					((pubapplication) getApplication()).weixin_sendimg(UserAdDZ.this, wexin_api, uri_url, 0);
				} else {
					((pubapplication) getApplication()).showpubDialog(UserAdDZ.this,
							getResources().getString(R.string.hint_title), "分享失败，请稍后再试试。");
				}
				// The QR frame is hidden after every share attempt, whether it succeeded or
				// failed.
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});

        Button btn_frameewmkf_zjlx = (Button) ewmkfFramelayout.findViewById(R.id.btn_frameewmkf_zjlx);
		// The direct-contact button is shown only when the flag is exactly "1", ignoring case.
		if (((pubapplication) getApplication()).c_pub_zx_wxdh.equalsIgnoreCase("1")) {
			btn_frameewmkf_zjlx.setVisibility(View.VISIBLE);
		} else {
			btn_frameewmkf_zjlx.setVisibility(View.GONE);
		}
		btn_frameewmkf_zjlx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((pubapplication) getApplication()).startQYWXKF(wexin_api);
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});

		// 保存
		Button btn_frameewmkf_save = (Button) ewmkfFramelayout.findViewById(R.id.btn_frameewmkf_save);
		btn_frameewmkf_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String tmp_cur_url = "";
				String imguri = "wxfk_" + ((pubapplication) getApplication()).c_pub_cur_user + ".png";
				String uri_url = "";
				try {
					uri_url = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_zx_qywx, imguri);
				} catch (Exception e) {
				}
				if (uri_url.length() > 0) {
					Uri file_url = null;
                    // From Android Q, files are copied into the shared Pictures store through the
                    // helper. Older versions copy straight into DCIM/Camera, or into the DCIM root
                    // if Camera does not exist.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						file_url = ((pubapplication) getApplication()).copyFileToPubStore(UserAdDZ.this, uri_url,
								imguri, Environment.DIRECTORY_PICTURES);
					}else {
						String tmp_cur_filepath = ((pubapplication) getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
						if (!new File(tmp_cur_filepath).exists()) {
							tmp_cur_filepath = ((pubapplication) getApplication()).PUB_DCIM_PATH;
						}
						if (((pubapplication) getApplication()).copyFile(uri_url, tmp_cur_filepath + imguri)) {
							file_url = Uri.fromFile(new File(tmp_cur_filepath + imguri));
						}
					}
					if (file_url != null) {
						// The media scan broadcast makes the saved image appear in the gallery so
						// WeChat's scanner can pick it.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				        intent.setData(file_url);
				        sendBroadcast(intent);
						tmp_cur_url = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save)
								+ getResources().getString(R.string.nav_success) + "，请打开微信去扫一扫二维码图片即可联系客服";
					}
					// tmp_cur_url is non-empty only when the copy gave a Uri; otherwise the
					// "保存失败1" dialog is shown.
					if (tmp_cur_url.length() > 0) {
						AlertDialog ad = new AlertDialog.Builder(UserAdDZ.this)
								.setTitle(getResources().getString(R.string.hint_title)).setMessage(tmp_cur_url + "\n是否马上打开微信？")
								.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										((pubapplication) getApplication()).startWechat(UserAdDZ.this);
									}
								}).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create();
						// Only the buttons can close this dialog, so the user must choose whether
						// to open WeChat.
						ad.setCanceledOnTouchOutside(false);
						ad.show();
					} else {
						((pubapplication) getApplication()).showpubDialog(UserAdDZ.this,
								getResources().getString(R.string.hint_title), "保存失败1，请稍后再试试。");
					}
				} else {
					((pubapplication) getApplication()).showpubDialog(UserAdDZ.this,
							getResources().getString(R.string.hint_title), "保存失败，请稍后再试试。");
				}
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
	}

	// 自动支付
	private void readautozf() {
		// Auto payment only applies to type 0 with auto flag 1. If Alipay is installed, jumpqrzs
		// is used whether or not WeChat is. WeChat pay is chosen only when WeChat is present and
		// Alipay is not. With neither app, jumpqrzs is still called.
		if (c_tmp_cur_lb == 0 && c_tmp_cur_iszd == 1) {
			if (((pubapplication) getApplication()).checkApkExist(this, "com.eg.android.AlipayGphone")
					|| ((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm")) {
				if (!((pubapplication) getApplication()).checkApkExist(this, "com.eg.android.AlipayGphone")) {
					// 微信支付
					jumpwxzf();
				} else if (!((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm")) {
					jumpqrzs();
				} else {
					// 确认支付
					jumpqrzs();
				}
			} else {
				jumpqrzs();
			}
		} else if (c_tmp_cur_lb == 9) {
			if (Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count) < c_tmp_cur_price) {
				readjumpcz(1);
			}
		}
	}
	
	// 提交充值数据
	private void jumpqrzs() {
		if (c_tmp_cur_lb == 0 || c_tmp_cur_lb == 8 || c_tmp_cur_lb == 19) {
			// The amount must be 1 to 5 characters long; only its length is checked here, not
			// whether it is numeric.
			if (edt_useraddz_kcfy.getText().toString().length() > 0 && edt_useraddz_kcfy.getText().toString().length() < 6) {
				if (c_tmp_cur_lb == 8
						&& (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))) {
					((pubapplication) getApplication()).showpubDialog(UserAdDZ.this,
							getResources().getString(R.string.hint_title), "您已经是VIP会员，不能重复开通，谢谢！");
				} else if (c_tmp_cur_lb == 19 && !((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
					((pubapplication) getApplication()).showpubDialog(UserAdDZ.this, "提示", "您已经是代盟会员，不能重复开通，谢谢！");
				} else {
					// The button is disabled and relabelled before the Alipay call, so a second
					// tap cannot start another payment while this one is in progress.
					btn_useraddz_qrdz.setText("正在调用支付宝支付，请稍等...");
					btn_useraddz_qrdz.setClickable(false);
					alipay_mob();
				}
			} else {
				((pubapplication) getApplication()).showpubToast("对不起，请正确输入您要充值的金额！");
			}
		} else {
			String cur_hint = "";
			// For types 12, 14 and 15 a contact is required; for 14 and 15 the name and address
			// checks below can override this hint.
			if ((c_tmp_cur_lb == 12 || c_tmp_cur_lb == 14 || c_tmp_cur_lb == 15) && edt_useraddz_mob.getText().toString().length() == 0) {
				cur_hint = "请先填写您的联系方式。";
			}
			if (c_tmp_cur_lb == 14 || c_tmp_cur_lb == 15) {
				if (edt_useraddz_name.getText().toString().length() == 0) {
					cur_hint = "请先填写您的收件人姓名。";
				}
				// This check runs after the name check, so when both the name and the address are
				// empty, this message replaces the earlier one; only the last matching hint is
				// shown.
				if (edt_useraddz_text.getText().toString().length() == 0) {
					cur_hint = "请先填写您的收件人姓名和快递地址。";
				}
			}
			if (cur_hint.length() == 0) {
				String tmp_cur_text = "对不起，您的可用现金不足，无法" + c_tmp_cur_lbname + "！"; // 设置文本
				String tmp_cur_hint = "确认定制后将从您的现金上扣除" + c_tmp_cur_price + "元作为" + c_tmp_cur_lbname
						+ "费用？"; // 设置文本
				boolean c_tmp_cur_rs = false; // 是否符合条件
				// Coupon payment (2) is accepted whenever a coupon code is shown and does not look
				// at cash. Cash payment (1) needs a balance at least equal to the price.
				if (c_tmp_cur_zffs == 2) {
					if (txt_useraddz_yhmhm.getText().toString().length() > 0) {
						c_tmp_cur_rs = true;
						tmp_cur_hint = "确认使用该优惠券作为解锁" + c_tmp_cur_lbname + "费用吗？";
					} else {
						tmp_cur_text = "对不起，没有可用的优惠券，无法" + c_tmp_cur_lbname + "！"; // 设置文本
					}
				} else {
					if (Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count) >= c_tmp_cur_price) {
						c_tmp_cur_rs = true;
					}
				}
				if (c_tmp_cur_rs) {
					Dialog ad = new AlertDialog.Builder(this).setTitle(R.string.hello).setMessage(tmp_cur_hint)
							.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// The existing-membership check for type 9 runs only when the
									// user confirms, after the confirmation dialog has been shown.
									if (c_tmp_cur_lb == 9
											&& ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")) {
										((pubapplication) getApplication()).showpubDialog(UserAdDZ.this,
												getResources().getString(R.string.hint_title), "您已经是普通会员，不能重复开通，谢谢！");
									} else {
										load_Thread(1, 1);
									}
								}
							}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create();
					ad.show();
				} else {
					((pubapplication) getApplication()).showpubToast(tmp_cur_text);
					readjumpcz(1);
				}
			} else {
				((pubapplication) getApplication()).showpubDialog(UserAdDZ.this,
						getResources().getString(R.string.hint_title), cur_hint);
			}
		}
	}

}
