/*
 * Lets a logged-in user view and edit a card-style ad record (title, phone, address and picture)
 * that is kept on a web server. onCreate sends users with an empty current-user id to UserLogin.
 * Otherwise onInit wires the views and calls load_Thread(1), which posts a read request on a
 * worker thread and passes the returned XML through load_handler to readwebdltgdatatoxml to fill
 * the form. Picture choice runs from startTakeaPicture through onActivityResult, either keeping
 * the picked file or decoding it into the application's shared bitmap for ClipPicture and then
 * writing the clipped result to a local file. load_Thread(2) uploads any local picture, posts the
 * fields and reports the outcome back to the handler as message 99.
 */
package com.ixvevio.qpqj;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.ClipPicture;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MMAlert;
import com.ixvevio.qpqj.tools.MMAlert.OnAlertSelectId;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserDLSet extends LanBaseActivity {

	/**
	 * Loading overlay inflated in onInit and stacked over the whole form; closeloadshowpar(true)
	 * shows it and closeloadshowpar(false) hides it a second later.
	 */
	private View loadshowFramelayout = null;

	/**
	 * Request codes that tell apart the plain pick, the pick that goes on to clipping, and the
	 * clip result in onActivityResult.
	 */
	private final int RETURN_PHOTO_CODE = 1005;
	private final int RETURN_PHOTOCLIP_CODE = 1006;
	private final int RETURN_CLIP_CODE = 1007;

	/**
	 * Folder prefix taken from the application for clipped pictures; the file name is appended
	 * with no separator added.
	 */
	private String SD_CARD_PICPATH = "";
	/**
	 * Local path of a picture picked or clipped here; when non-empty, saveuseraddata uploads it
	 * instead of reusing c_web_upload_pic, the URL read from the server.
	 */
	private String c_loc_upload_pic = "";
	private String c_web_upload_pic = "";

	/**
	 * Raw XML from the last read; it is written on the worker thread.
	 */
	private String cur_tmp_returnxml = "";

	ImageView img_userdlset_tw_show, img_userdlset_tw_add;
	EditText txt_userdlset_tw_title, txt_userdlset_tw_tel, txt_userdlset_tw_add;

	TextView txt_userdlset_flag, txt_userdlset_error;

	InputMethodManager tmp_cur_imm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.userdlset);
		// The thread policy only logs disk and network access on this thread, while the VM policy
		// kills the process on a leaked SQLite object.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
		// An empty user id means nobody is logged in; the activity finishes before onInit, so no
		// view is wired and nothing is loaded.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(UserDLSet.this, UserLogin.class);
			startActivity(intent);
			finish();
		} else {
			onInit();
		}
	}

	private void onInit() {
		// Inflated with no parent and added full-size to the form's root layout so it covers the
		// form, then hidden until a load starts.
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		RelativeLayout RLayout = (RelativeLayout) findViewById(R.id.userdlset_RLayout);
		RLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		SD_CARD_PICPATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
		img_userdlset_tw_show = (ImageView) this
				.findViewById(R.id.img_userdlset_tw_show);
		img_userdlset_tw_add = (ImageView) this
				.findViewById(R.id.img_userdlset_tw_add);
		txt_userdlset_tw_title = (EditText) this
				.findViewById(R.id.txt_userdlset_tw_title);
		txt_userdlset_tw_tel = (EditText) this
				.findViewById(R.id.txt_userdlset_tw_tel);
		txt_userdlset_tw_add = (EditText) this
				.findViewById(R.id.txt_userdlset_tw_add);
		txt_userdlset_flag = (TextView) this
				.findViewById(R.id.txt_userdlset_flag);
		txt_userdlset_error = (TextView) this
				.findViewById(R.id.txt_userdlset_error);
		// Standing notice; only a non-empty message 99 replaces it.
		txt_userdlset_error.setText("内容修改后，广告会自动设成关闭状态，需审核后才会上线");

		ImageView btn_userdlset_return = (ImageView) findViewById(R.id.btn_userdlset_return);
		// 返回事件监听
		btn_userdlset_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closepub();
			}
		});
		RelativeLayout ray_userdlset_save = (RelativeLayout) findViewById(R.id.ray_userdlset_save);
		ray_userdlset_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving does uploads and network posts, so it runs through the worker in
				// load_Thread.
				load_Thread(2);
			}
		});

		img_userdlset_tw_add = (ImageView) this
				.findViewById(R.id.img_userdlset_tw_add);
		img_userdlset_tw_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startTakeaPicture();
			}
		});
		tmp_cur_imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Fills the form with the stored record as soon as the views are ready.
		load_Thread(1);
	}

	/**
	 * Built with the no-argument constructor while the activity is created, so it runs on the main
	 * looper and is the place where worker results touch the UI.
	 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Case 1 carries the read XML under msg_a; case 2 only ends the overlay after a save.
			case 1:
				String tmp_xml = msg.getData().getString("msg_a");
				readwebdltgdatatoxml(tmp_xml);
				closeloadshowpar(false);// 关闭读取动画
				break;
			case 2:
				closeloadshowpar(false);// 关闭读取动画
				break;
			case 99:
				String tmp_error = msg.getData().getString("msg_a");
				// Success sends an empty message, so the error line keeps its earlier text.
				if (tmp_error.length() > 0) {
					txt_userdlset_error.setText("错误：" + tmp_error);
				}
				break;
			}
		}
	};

	private void saveuseraddata() {
		// 保存名片资料
		boolean save_result = false;
		String save_result_msg = "";
		// 检测是否需要传图(本地文件，选择本地图时直接上传)
		String save_pic_url = "";
		// A local path wins over the server URL; with neither set, c_pic is posted empty.
		if (c_loc_upload_pic.length() > 0) {
			// Object storage is used only when alioss_uploadfs is "1" and a key id is present;
			// otherwise uploadPicFile_b is used.
			if (((pubapplication) getApplication()).alioss_uploadfs
					.equalsIgnoreCase("1")
					&& ((pubapplication) getApplication()).alioss_curKeyId
							.length() > 0) {
				String fileName = ((pubapplication) getApplication())
						.readaliyunuploadpath(
								((pubapplication) getApplication()).c_pub_cur_user,
								"", "0", c_loc_upload_pic, 13, "", "");
				PutObjectRequest put = new PutObjectRequest(
						((pubapplication) getApplication()).alioss_bucketname,
						fileName, c_loc_upload_pic);
				try {
					PutObjectResult putResult = ((pubapplication) getApplication()).alioss_oss
							.putObject(put);
					// Only status 200 counts as stored; the saved URL is the endpoint, "/", then
					// the object key, so endpoint E and key K give "E/K".
					if (putResult.getStatusCode() == 200) {
						save_pic_url = ((pubapplication) getApplication()).alioss_endpoint
								+ "/" + fileName;
					} else {
						save_pic_url = "";
					}
				} catch (Exception e) {
					save_pic_url = "";
				}
			} else {
				save_pic_url = ((pubapplication) getApplication())
						.uploadPicFile_b(
								((pubapplication) getApplication()).c_pub_cur_user,
								"", 1, null, c_loc_upload_pic, "", "0",
								-1, -1, 100, 1, 13, "");
				// One retry with the same arguments when the first upload returns empty; if both
				// fail, c_pic is posted empty.
				if (save_pic_url.length() == 0) {
					save_pic_url = ((pubapplication) getApplication())
							.uploadPicFile_b(
									((pubapplication) getApplication()).c_pub_cur_user,
									"", 1, null, c_loc_upload_pic, "", "0",
									-1, -1, 100, 1, 13, "");
				}
			}
		} else {
			save_pic_url = c_web_upload_pic;
		}
		String c_title = txt_userdlset_tw_title.getText().toString();
		String c_tel = txt_userdlset_tw_tel.getText().toString();
		String c_add = txt_userdlset_tw_add.getText().toString();
		String ac_key = "SAVE_AC_SALT";
		// c_ac is the lower-case MD5 of fixed text plus GetNowDate(1), and that date text is also
		// sent as c_acdate; c_ac2 ties the request to the user id and the app name.
		String c_ac = MD5.lowMD5(ac_key
				+ ((pubapplication) getApplication()).GetNowDate(1));
		String c_ac2 = MD5.lowMD5("SAVE_AC2_SALT"
				+ ((pubapplication) getApplication()).c_pub_cur_user + "a"
				+ getResources().getString(R.string.name_lm));
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", "46");
		params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put("c_title", c_title);
		params.put("c_pic", save_pic_url);
		params.put("c_tel", c_tel);
		params.put("c_add", c_add);
		params.put("c_url", "");
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		params.put("c_ac", c_ac);
		params.put("c_ac2", c_ac2);
		params.put("c_acdate", ((pubapplication) getApplication())
				.GetNowDate(1));
		String backstring = "";
		try {
			// The user's own domain is used when set; an empty one falls back to
			// c_pub_webdomain_m.
			String Tmp_c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
			if (Tmp_c_cur_user_domain.length() == 0) {
				Tmp_c_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			backstring = pubfunc.sendPostRequest(Tmp_c_cur_user_domain
					+ ((pubapplication) getApplication()).c_save_pubdata_m_url,
					params, "utf-8", 6);
			// "http_error_400" gives its own message; only a body equal to "1", ignoring case, is
			// success, and any other body fails with no extra text.
			if (backstring.equalsIgnoreCase("http_error_400")) {
				backstring = "";
				save_result = false;
				save_result_msg = "服务器链接有误或提交内容有特殊字符！";
			} else {
				if (backstring.equalsIgnoreCase("1")) {
					save_result = true;
				} else {
					save_result = false;
				}
			}
		} catch (Exception e) {
			save_result = false;
			save_result_msg = "提交保存参数有误或提交内容有特殊字符！";
		}
		// On success the result code is -1 (RESULT_OK) and the screen closes.
		if (save_result) {
			((pubapplication) getApplication()).showpubToast("设置成功！");
			this.setResult(-1);
			closepub();
		} else {
			save_result_msg = "设置失败！请检查您设置的内容是否有误！" + save_result_msg;
			((pubapplication) getApplication()).showpubToast(save_result_msg);
		}
		// Sent on both outcomes; on success the text is empty, so the handler shows nothing.
		Message msg = new Message();
		msg.what = 99;
		Bundle data = new Bundle();
		data.putString("msg_a", save_result_msg);
		msg.setData(data);
		load_handler.sendMessage(msg);

	}

	/**
	 * Posts category and user id to the read URL and returns the body, or "" on a 400 reply or any
	 * exception.
	 */
	private String readwebdltgdata(String c_lb, String c_uid) {
		String backstring = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			String ac_key = "READ_AC_SALT";
			String mc_ac = MD5.lowMD5(ac_key
					+ ((pubapplication) getApplication()).GetNowDate(1));
			String mc_ac2 = MD5.lowMD5("READ_AC2_SALT"
					+ c_lb + c_uid + "a"
					+ getResources().getString(R.string.name_lm));
			params.put("c_lb", c_lb);
			params.put("c_uid", c_uid);
			params.put("c_app", "a" + getResources().getString(R.string.name_lm));
			// Current time in milliseconds, so each read request carries a different value.
			params.put("c_sjc",System.currentTimeMillis()+"");
			params.put("c_ac", mc_ac);
			params.put("c_ac2", mc_ac2);
			params.put("c_acdate", ((pubapplication) getApplication())
					.GetNowDate(1));
			String Tmp_c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
			if (Tmp_c_cur_user_domain.length() == 0) {
				Tmp_c_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			backstring = pubfunc
					.sendPostRequest(
							Tmp_c_cur_user_domain
									+ ((pubapplication) getApplication()).c_read_pubxml_url,
							params, "utf-8", 6);
			if (backstring.equalsIgnoreCase("http_error_400")) {
				backstring = "";
			}
		} catch (Exception e) {
			backstring = "";
		}
		return backstring;
	}

	/**
	 * Fills the form from the read XML; returns false on a zero count or on any parse or lookup
	 * failure.
	 */
	@SuppressWarnings("unused")
	private boolean readwebdltgdatatoxml(String xmldata) {
		try {
			// 传入xml文本，解析xml
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			// An empty body from a failed read cannot be parsed, so it lands in the catch and
			// shows the network toast.
			Document dom = db.parse(new ByteArrayInputStream(xmldata.getBytes()));
			Element root = dom.getDocumentElement();
			// A missing date_count element or empty text throws and is caught below; "0" returns
			// false with the form untouched.
			NodeList datecount = root.getElementsByTagName("date_count");
			String datecount_value = datecount.item(0).getFirstChild()
					.getNodeValue();

			if (datecount_value.equalsIgnoreCase("0")) {
				// 无效返回
				return false;
			} else {

				// Each lists element overwrites the same fields, so when there are several, the
				// last one wins.
				NodeList items = root.getElementsByTagName("lists");
				if (items.getLength() > 0) {
					for (int i = 0; i < items.getLength(); i++) {

						Element person = (Element) items.item(i);

						String c_title_value = person
								.getElementsByTagName("c_title").item(0)
								.getFirstChild().getNodeValue();
						String c_pic_value = person
								.getElementsByTagName("c_pic").item(0)
								.getFirstChild().getNodeValue();
						String c_tel_value = person
								.getElementsByTagName("c_tel").item(0)
								.getFirstChild().getNodeValue();
						String c_add_value = person
								.getElementsByTagName("c_add").item(0)
								.getFirstChild().getNodeValue();
						String c_url_value = person
								.getElementsByTagName("c_url").item(0)
								.getFirstChild().getNodeValue();
						String c_flag_value = person
								.getElementsByTagName("c_flag").item(0)
								.getFirstChild().getNodeValue();
						String c_count_value = person
								.getElementsByTagName("c_count").item(0)
								.getFirstChild().getNodeValue();

						// The server uses "0" for an empty field; c_flag and c_count are not
						// mapped this way because they feed the status line.
						if (c_title_value.equalsIgnoreCase("0")) {
							c_title_value = "";
						}
						if (c_pic_value.equalsIgnoreCase("0")) {
							c_pic_value = "";
						}
						if (c_tel_value.equalsIgnoreCase("0")) {
							c_tel_value = "";
						}
						if (c_add_value.equalsIgnoreCase("0")) {
							c_add_value = "";
						}
						if (c_url_value.equalsIgnoreCase("0")) {
							c_url_value = "";
						}
						// The picture is remembered and shown only when non-empty, so an earlier
						// c_web_upload_pic otherwise stays.
						if (c_pic_value.length() > 0) {
							c_web_upload_pic = c_pic_value;
							Glide.with(UserDLSet.this).load(c_web_upload_pic)
									.into(img_userdlset_tw_show);
						}

						txt_userdlset_tw_title.setText(c_title_value);
						txt_userdlset_tw_tel.setText(c_tel_value);
						txt_userdlset_tw_add.setText(c_add_value);
						// Flag "0" puts a closed label before the display count, for example count
						// 12 shows the closed label then 12.
						if (c_flag_value.equalsIgnoreCase("0")) {
							txt_userdlset_flag.setText("已关闭，展示：" + c_count_value);
						} else {
							txt_userdlset_flag.setText("展示：" + c_count_value);
						}
					}
				}
				return true;
			}
		} catch (Exception e) {
			((pubapplication) getApplication())
					.showpubToast("网络异常，您的名片信息读取失败，稍后再试！");
			return false;
		}
	}

	/**
	 * The overlay is shown on the calling thread before the worker starts.
	 */
	private void load_Thread(final int tmp_lb) {
		closeloadshowpar(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives this worker thread its own message queue, because creating a Handler on a
				// thread with no Looper throws.
				Looper.prepare();
				Message msg_1 = new Message();
				msg_1.what = tmp_lb;
				Bundle data_1 = new Bundle();
				// 1 reads category "49" for the current user into the message; 2 saves and sends a
				// message with no data; any other value sends an empty message of that type.
				switch (tmp_lb) {
				case 1:
					cur_tmp_returnxml = readwebdltgdata(
							"49",
							((pubapplication) getApplication()).c_pub_cur_user);
					data_1.putString("msg_a", cur_tmp_returnxml);
					msg_1.setData(data_1);
					break;
				case 2:
					saveuseraddata();
					break;
				}
				// Sent only after the work ends, so the overlay stays up for the whole request.
				load_handler.sendMessage(msg_1);
				// The loop is asked to quit first, so Looper.loop returns and the worker thread
				// ends after its single job.
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Showing is immediate; hiding waits 1000 ms.
	 */
	private void closeloadshowpar(boolean isOpen) {
		if (isOpen == true) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			// 关闭读取效果
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	/**
	 * Option 0 opens UserAdDZ with fixed defaults and waits for no result; option 1 picks a
	 * picture as-is; option 2 picks one and then clips it.
	 */
	private void startTakeaPicture() {
		MMAlert.showAlert(
				this,
				getString(R.string.select_photo)
						+ "(建议图片大小:200x200)",
				getResources().getStringArray(R.array.select_photo_item_dl),
				null, new OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
							Intent intent = new Intent();
							intent.setClass(UserDLSet.this, UserAdDZ.class);
							Bundle bundle = new Bundle();
							bundle.putInt("c_go_lb", 1);
							bundle.putString("c_go_grade", "0");
							bundle.putString("c_go_price", "0");
							bundle.putString("c_go_num", "");
							bundle.putString("c_go_type", "");
							bundle.putString("c_go_title", "");
							bundle.putString("c_go_text", "");
							bundle.putInt("c_go_zd", 0);
							bundle.putInt("c_go_xshy", 0);
							intent.putExtras(bundle);
							startActivity(intent);
							break;
						case 1:
							if (((pubapplication) getApplication()).c_cur_selimgclass_fs == 2) {
								ImageSelector.builder().useCamera(false)
								.setSingle(true).canPreview(true)
								.start(UserDLSet.this, RETURN_PHOTO_CODE);
							} else {
								Intent intent2 = new Intent(Intent.ACTION_PICK);
								intent2.setType("image/*");
								startActivityForResult(intent2, RETURN_PHOTO_CODE);
							}
							break;
						case 2:
							if (((pubapplication) getApplication()).c_cur_selimgclass_fs == 2) {
								ImageSelector.builder().useCamera(false)
								.setSingle(true).canPreview(true)
								.start(UserDLSet.this, RETURN_PHOTOCLIP_CODE);
							} else {
								Intent intent3 = new Intent(Intent.ACTION_PICK);
								intent3.setType("image/*");
								startActivityForResult(intent3,
										RETURN_PHOTOCLIP_CODE);
							}
							break;
						}
					}
				});
	}

	/**
	 * Opens the clipper with a 200x200 target, matching the size hint in the picker title; on
	 * return, onActivityResult writes the shared bitmap to a file.
	 */
	private void readclippic() {
		Intent intent2 = new Intent();
		intent2.setClass(UserDLSet.this, ClipPicture.class);
		Bundle bundle2 = new Bundle();
		bundle2.putInt("c_go_width", 200);
		bundle2.putInt("c_go_height", 200);
		bundle2.putString("c_go_bs", "0");
		bundle2.putInt("c_go_where", 0);
		intent2.putExtras(bundle2);
		startActivityForResult(intent2, RETURN_CLIP_CODE);
	}

	private void closepub() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String selectphoto = "";
		switch (requestCode) {
		case RETURN_PHOTO_CODE:// 返回 选择照片
			// -1 is RESULT_OK; a cancelled pick leaves the earlier picture in place.
			if (resultCode == -1) {
				if (((pubapplication) getApplication()).c_cur_selimgclass_fs == 2) {
					// The selector returns paths under "select_result" and only the first is used;
					// an empty list keeps the previous path.
					ArrayList<String> mPath = data
							.getStringArrayListExtra("select_result");
					if (mPath.size() > 0) {
						c_loc_upload_pic = mPath.get(0);
					}
				} else {
					c_loc_upload_pic = ((pubapplication) getApplication())
							.getRealFilePath(data.getData());
				}
				// A null path from getRealFilePath resets to "", so no upload is tried.
				if (c_loc_upload_pic != null) {
					// From Android 10 on, a path that contains the package name after its first
					// character loads as a file; other paths go through a content Uri.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						if (c_loc_upload_pic
								.indexOf(getPackageName()) > 0) {
							Glide.with(UserDLSet.this)
									.load("file://" + c_loc_upload_pic)
									.into(img_userdlset_tw_show);
						} else {
							Uri selectedImage = ((pubapplication) getApplication())
									.getImageContentUri(UserDLSet.this,c_loc_upload_pic);
							Glide.with(UserDLSet.this).load(selectedImage)
									.into(img_userdlset_tw_show);
						}
					} else {
						Glide.with(UserDLSet.this)
								.load("file://" + c_loc_upload_pic)
								.into(img_userdlset_tw_show);
					}
				} else {
					c_loc_upload_pic = "";
				}
			}
			break;
		case RETURN_PHOTOCLIP_CODE:// 返回 选择照片裁剪
			if (resultCode == -1) {
				// The previous shared bitmap is freed before a new one is decoded into the same
				// field.
				picrecycle();
				if (((pubapplication) getApplication()).c_cur_selimgclass_fs == 2) {
					ArrayList<String> mPath = data
							.getStringArrayListExtra("select_result");
					if (mPath.size() > 0) {
						selectphoto = mPath.get(0);
					}
				} else {
					selectphoto = ((pubapplication) getApplication())
							.getRealFilePath(data.getData());
				}
				if (selectphoto != null) {
					// A full-size decode comes first; on OutOfMemoryError it is retried with
					// inSampleSize 4, which gives a quarter of the width and height, so 4000x3000
					// becomes 1000x750.
					try {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							if (selectphoto
									.indexOf(getPackageName()) > 0) {
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory
										.decodeFile(selectphoto, null);
							} else {
								Uri selectedImage = ((pubapplication) getApplication())
										.getImageContentUri(UserDLSet.this,selectphoto);
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication())
										.getBitmapFromUri(UserDLSet.this,selectedImage,null);
							}
						} else {
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory
									.decodeFile(selectphoto, null);
						}
					} catch (OutOfMemoryError e) {
						BitmapFactory.Options BmOptions = new BitmapFactory.Options();
						BmOptions.inSampleSize = 4;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							if (selectphoto
									.indexOf(getPackageName()) > 0) {
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory
										.decodeFile(selectphoto, BmOptions);
							} else {
								Uri selectedImage = ((pubapplication) getApplication())
										.getImageContentUri(UserDLSet.this,selectphoto);
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication())
										.getBitmapFromUri(UserDLSet.this,selectedImage,BmOptions);
							}
						} else {
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory
									.decodeFile(selectphoto, BmOptions);
						}
					}
					// The type comes from the text after the last dot: "x.PNG" gives ".PNG", which
					// contains "png" in lower case, so fix is 2; any other extension, or no dot,
					// gives 1.
					if (selectphoto.indexOf(".") > 0) {
						String filetype = selectphoto.substring(selectphoto
								.lastIndexOf("."));
						if (filetype.toLowerCase().indexOf("png") >= 0) {
							((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 2;
						} else {
							((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 1;
						}
					} else {
						((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 1;
					}
					// Clipping starts only when a bitmap was decoded.
					if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
						// 转换完成后选取下一步操作(调用裁剪)
						readclippic();
					} else {
						((pubapplication) getApplication()).showpubToast("图片加载错误!");
					}

				} else {
					((pubapplication) getApplication()).showpubToast("图片加载错误!");
				}
			}
			break;
		case RETURN_CLIP_CODE:// 返回 裁剪图片
			if (resultCode == -1) {
				// The file name is the folder, user id, "dlpic", the current milliseconds and an
				// extension, so user u1 at time 123 gives "u1dlpic123.jpg" after the folder.
				Date date = new Date();
				long tmp_dl_pic_time = date.getTime();
				c_loc_upload_pic = (SD_CARD_PICPATH
						+ ((pubapplication) getApplication()).c_pub_cur_user
						+ "dlpic" + tmp_dl_pic_time);
				// Fix 2 writes PNG and anything else writes JPEG, both at quality 100; the new
				// local path makes the next save upload this file.
				if (((pubapplication) getApplication()).i_pub_cur_bitmap_fix == 2) {
					c_loc_upload_pic = c_loc_upload_pic + ".png";
					((pubapplication) getApplication()).Bitmaptofile_png(
							((pubapplication) getApplication()).c_pub_cur_main_bitmap,
							c_loc_upload_pic, 100);
				} else {
					c_loc_upload_pic = c_loc_upload_pic + ".jpg";
					((pubapplication) getApplication()).Bitmaptofile(
							((pubapplication) getApplication()).c_pub_cur_main_bitmap,
							c_loc_upload_pic, 100);
				}
				Glide.with(UserDLSet.this).load("file://" + c_loc_upload_pic)
						.into(img_userdlset_tw_show);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; returning false for every key leaves all keys to default
		// handling as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回按钮监听
			closepub(); // 关闭页面
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking; each onResume call is paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Frees the application's shared bitmap once and clears the field, so later checks see null;
	 * it runs before a new decode and in onDestroy.
	 */
	private void picrecycle() {
		if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
			if (!((pubapplication) getApplication()).c_pub_cur_main_bitmap
					.isRecycled()) {
				((pubapplication) getApplication()).c_pub_cur_main_bitmap
						.recycle();
				((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
				// Only asks the runtime to collect the freed bitmap memory.
				System.gc();
			}
		}
	}

	@Override
	protected void onDestroy() {
		picrecycle();
		super.onDestroy();
	}

}
