/*
 * Previews one video and then hands off to a making screen. The launching intent supplies a URL or
 * an id plus descriptive fields. For an id-only launch, a background thread fetches XML, and
 * refresxspklistview copies the last usable entry into the c_afferent fields before playback
 * starts. The video plays in a VideoView scaled to the screen minus two fixed bars. The make
 * button needs storage write permission, asking for it first if needed, and then forwards the
 * fields to ListmainDZSPBMMX and finishes. A loading overlay covers the screen until playback is
 * prepared or the fetch ends.
 */
package com.ixvevio.qpqj;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.VideoView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserVedioMake extends LanBaseActivity {

	/**
	 * Inflated from the loadshow layout and added full-size over the root layout in onInit; only
	 * closeloadshowpar changes its visibility.
	 */
	private View loadshowFramelayout = null;

	private VideoView mVideoView_sp;
	private MediaController mMediaCtrl_sp;

	ImageButton img_uservediomake_play;
	FrameLayout flay_uservediomake_make;
	LinearLayout lay_uservediomake_make;
	Button btn_uservediomake_make;

	TextView txt_uservediomake_scts,txt_uservediomake_spdx,txt_uservediomake_spsc,txt_uservediomake_spts;

	private IWXAPI weixin_api;

	/**
	 * Playable area in pixels: the full screen width, and the screen height minus the two
	 * dimension resources subtracted in onInit; onPrepared fits the video into this box.
	 */
	private int c_rplay_w = 0;
	private int c_rplay_h = 0;

	/**
	 * True once legacy storage write permission is held or granted; the make button shows the
	 * permission dialog while it is false.
	 */
	private boolean c_cur_ischunqx = false;

	/**
	 * Filled from the intent extras in onCreate; for an id-only launch, url, title, price and spbb
	 * are replaced by the parsed server entry.
	 */
	private String c_afferent_url = "";
	private String c_afferent_id = "";
	private String c_afferent_price = "0";
	private String c_afferent_title = "";
	private int c_afferent_sptype = 1;
	private String c_afferent_spkg = "";
	private String c_afferent_spbb = "";
	private String c_afferent_mburl = "";
	private String c_afferent_mbcmd = "";
	private String c_afferent_pycmd = "";
	private String c_afferent_mbzzfs = "";

	private long c_afferent_dura = 0;

	/**
	 * URL last handed to the player; the replay button reloads it.
	 */
	private String tmp_cur_showurl = "";

	File tmp_dfile;

	private ProgressDialog progressDialog;//进度框

	/**
	 * Request code matched in onRequestPermissionsResult to continue the make flow after the
	 * permission prompt.
	 */
	private final int PERMISSION_WRITE_CODE_C = 2004;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 无title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 防止锁屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// requestWindowFeature must run before content is set, which is why the window is
		// configured ahead of super.onCreate and setContentView.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.uservediomake);

		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());

		// Extras are read straight from the bundle; a launch with neither a URL nor an id finishes
		// below before any view is wired.
		Intent intent = this.getIntent();
		Bundle bd = intent.getExtras();
		c_afferent_url =bd.getString("c_go_url");
		c_afferent_sptype = bd.getInt("c_go_sptype");
		c_afferent_id = bd.getString("c_go_id");
		c_afferent_title = bd.getString("c_go_title");
		c_afferent_spkg = bd.getString("c_go_spkg");
		c_afferent_price = bd.getString("c_go_price");
		c_afferent_dura =bd.getLong("c_go_dura");
		c_afferent_spbb =bd.getString("c_go_spbb");
		c_afferent_mburl =bd.getString("c_go_mburl");
		c_afferent_mbcmd =bd.getString("c_go_mbcmd");
		c_afferent_pycmd =bd.getString("c_go_pycmd");
		c_afferent_mbzzfs =bd.getString("c_go_mbzzfs");

		if(c_afferent_url.length()==0&&c_afferent_id.length()==0)
		{
			finish();
			return;
		}

		onInit();
	}


	/**
	 * Wires the views, measures the play area, and then either plays the given URL or starts the
	 * fetch by id.
	 */
	@SuppressLint("HandlerLeak")
    private void onInit() {

		// A result of 0 from checkLegacyWritePermission is treated as granted and cached, so a
		// later make click skips the prompt.
		if(StoragePermissionCompat.checkLegacyWritePermission(this)!=0)
		{
			c_cur_ischunqx = false;
		}else
		{
			c_cur_ischunqx = true;///有权限
			((pubapplication) getApplication()).addsdquanxian(1);
		}

		weixin_api = WXAPIFactory.createWXAPI(this,((pubapplication) getApplication()).C_WX_APP_ID);//微信注册

		RelativeLayout tmp_RL = (RelativeLayout) findViewById(R.id.uservediomake_RLayout);
		LayoutInflater inflater = super.getLayoutInflater();

		// Inflated without a parent and then attached with MATCH_PARENT on both axes, so the
		// overlay covers the whole screen.
		loadshowFramelayout = inflater.inflate(R.layout.loadshow, null);
		tmp_RL.addView(loadshowFramelayout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		/// 主界面数据////////////////////////////////////////////////////////////////////////
		TextView txt_uservediomake_title=(TextView) findViewById(R.id.txt_uservediomake_title);
		txt_uservediomake_scts = (TextView) findViewById(R.id.txt_uservediomake_scts);
		txt_uservediomake_spdx = (TextView) findViewById(R.id.txt_uservediomake_spdx);
		txt_uservediomake_spsc = (TextView) findViewById(R.id.txt_uservediomake_spsc);
		txt_uservediomake_spts = (TextView) findViewById(R.id.txt_uservediomake_spts);
		lay_uservediomake_make=(LinearLayout) findViewById(R.id.lay_uservediomake_make);
		flay_uservediomake_make = (FrameLayout) findViewById(R.id.flay_uservediomake_make);
		// onPrepared auto-starts playback only while this frame is GONE.
		flay_uservediomake_make.setVisibility(View.GONE);

		if(c_afferent_title.length()>0) txt_uservediomake_title.setText(c_afferent_title);

		// A duration of 0 leaves both labels blank; otherwise 30 gives "视频时长：30秒" in each.
		if(c_afferent_dura==0)
		{
			txt_uservediomake_spdx.setText("");
			txt_uservediomake_spsc.setText("");
		}else
		{
			txt_uservediomake_spdx.setText("视频时长：" + c_afferent_dura+"秒");
			txt_uservediomake_spsc.setText("视频时长：" + c_afferent_dura+"秒");
		}


		// 宽和高
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		c_rplay_w = dm.widthPixels;
		c_rplay_h = dm.heightPixels;

		int sys_48_h = (int) this.getResources().getDimensionPixelSize(R.dimen.photo_thum_48);
		int sys_100_h = (int) this.getResources().getDimensionPixelSize(R.dimen.photo_thumbnail_size);

		// Example: a 1080x1920 screen with dimensions of 144 and 300 pixels leaves c_rplay_h =
		// 1920 - 444 = 1476, while c_rplay_w stays 1080.
		c_rplay_h = c_rplay_h - (sys_48_h+sys_100_h);

		progressDialog = new ProgressDialog(this);
		// Back on the progress dialog only shows a toast; returning false leaves the key
		// unconsumed, so the dialog still applies its default back handling.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					((pubapplication) getApplication()).showpubToast("对不起，正在处理中，请稍等...");
				}
				return false;
			}
		});

		progressDialog.setTitle(null);

		// Overlay is visible from the start; it is hidden one second after the player is prepared
		// or after the fetch result is handled.
		closeloadshowpar(true);

		ImageView img_uservediomake_close = (ImageView) findViewById(R.id.img_uservediomake_close);
		img_uservediomake_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deluservedio();
			}
		});

		// A URL, when present, wins over an id; only an empty URL with a non-empty id triggers the
		// network fetch.
		if (c_afferent_url.length() == 0&&c_afferent_id.length()>0) {
			load_Thread(1, 1, "", "1");
		} else {
			tmp_cur_showurl = c_afferent_url;
			readvideoview(tmp_cur_showurl);

		}

		btn_uservediomake_make=(Button)findViewById(R.id.btn_uservediomake_make);
		btn_uservediomake_make.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Without permission, confirming the dialog requests write and read storage; on
				// grant, onRequestPermissionsResult calls readmakevideo, while cancel does
				// nothing.
				if(!c_cur_ischunqx) {
					Dialog dialog = new AlertDialog.Builder(UserVedioMake.this)
							.setTitle(UserVedioMake.this.getResources().getString(R.string.app_name) + UserVedioMake.this.getResources().getString(R.string.qx_write_title))
							.setMessage(UserVedioMake.this.getResources().getString(R.string.qx_write_message))
							.setPositiveButton(UserVedioMake.this.getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ActivityCompat.requestPermissions(UserVedioMake.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
											Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_WRITE_CODE_C);
								}
							})
							.setNegativeButton(UserVedioMake.this.getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							})
							.create();
					dialog.show();
					dialog.setCanceledOnTouchOutside(false);
					return;
				}

				readmakevideo();
			}
		});
		// Type 1, the only type readmakevideo acts on, gets its own button background.
		if(c_afferent_sptype==1)
		{
			btn_uservediomake_make.setBackgroundResource(R.drawable.btn_selector_c02);
		}


	}

	/**
	 * Sets up the player for a URL: the replay button, completion and prepared listeners, the
	 * media controller, and the path that starts preparation.
	 */
	private void readvideoview(String tmp_play_url) {
		img_uservediomake_play = (ImageButton) findViewById(R.id.img_uservediomake_play);
		img_uservediomake_play.setVisibility(View.GONE);

		// Replay rewinds, stops, and sets the path again, so the player re-prepares and onPrepared
		// starts it from the beginning.
		img_uservediomake_play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				mVideoView_sp.seekTo(0);
				mVideoView_sp.stopPlayback();

				mVideoView_sp.requestFocus();
				mVideoView_sp.setVideoPath(tmp_cur_showurl);

				img_uservediomake_play.setVisibility(View.GONE);

			}
		});

		mVideoView_sp = (VideoView) findViewById(R.id.vdo_uservediomake_view);

		// 播放完成回调
		mVideoView_sp
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					// On completion the video is rewound and stopped, and the replay button is
					// shown.
					@Override
					public void onCompletion(MediaPlayer arg0) {
						if (mVideoView_sp != null)
						{
							mVideoView_sp.seekTo(0);
							mVideoView_sp.stopPlayback();
							img_uservediomake_play.setVisibility(View.VISIBLE);
						}

					}
				});

		// 准备播放回调
		mVideoView_sp
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					// Schedules the overlay to hide, then starts playback and scales the view to
					// fit the play area.
					@Override
					public void onPrepared(MediaPlayer mp) {

						closeloadshowpar(false);

						if (flay_uservediomake_make.getVisibility() == View.GONE) {
							img_uservediomake_play.setVisibility(View.GONE);
							if (mVideoView_sp != null) {
								mVideoView_sp.start();
								if (mVideoView_sp.getVideoWidth() > 0
										&& mVideoView_sp.getVideoHeight() > 0) {
									int tmp_w = 0;
									int tmp_h = 0;

									tmp_w = mVideoView_sp.getVideoWidth();
									tmp_h = mVideoView_sp.getVideoHeight();
									// Landscape area example: 1920x900 with a 1280x720 video; 1920
									// > 1280, so tmp_w = 900/720*1280 = 1600 and tmp_h = 900.
									// Portrait example: 1080x1476 with a 640x360 video; tmp_h =
									// 1080/640*360 = 607 and tmp_w = 1080.
									if (c_rplay_w > c_rplay_h) {
										if (c_rplay_w > tmp_w) {
											tmp_w = (int) ((double) c_rplay_h
													/ (double) tmp_h * tmp_w);
										} else
											tmp_w = c_rplay_w;
										tmp_h = c_rplay_h;
									} else {
										if (c_rplay_h > tmp_h) {
											tmp_h = (int) ((double) c_rplay_w
													/ (double) tmp_w * tmp_h);
										} else
											tmp_h = c_rplay_h;
										tmp_w = c_rplay_w;
									}
									mVideoView_sp.setVideoScale(tmp_w, tmp_h);
								}
							}
						}
					}
				});

		// Listeners are registered before the path is set, so the prepared and completion
		// callbacks are in place when preparation begins.
		mVideoView_sp.requestFocus();
		mVideoView_sp.setVideoPath(tmp_play_url);

		// The false argument builds a controller without fast-forward and rewind buttons.
		mMediaCtrl_sp = new MediaController(this, false);
		mMediaCtrl_sp.setAnchorView(mVideoView_sp);
		mMediaCtrl_sp.setMediaPlayer(mVideoView_sp);
		mVideoView_sp.setMediaController(mMediaCtrl_sp);

	}

	/**
	 * For type 1, passes the video fields to ListmainDZSPBMMX with an empty bmid and payflag 0.
	 * FLAG_ACTIVITY_FORWARD_RESULT makes the new activity reply to whoever would have received
	 * this activity's result. This activity then finishes, so Back does not return to it.
	 */
	private void readmakevideo() {

		if(c_afferent_sptype==1)
		{
			Intent intent = new Intent();
			Bundle bd=new Bundle();
			intent.setClass(UserVedioMake.this, ListmainDZSPBMMX.class);

			bd.putString("c_go_xspid", c_afferent_id);
			bd.putString("c_go_bmid", "");
			bd.putString("c_go_spbb", c_afferent_spbb);

			bd.putString("c_go_title", c_afferent_title);
			bd.putString("c_go_mburl", c_afferent_mburl);
			bd.putString("c_go_mbcmd", c_afferent_mbcmd);
			bd.putString("c_go_pycmd", c_afferent_pycmd);
			bd.putString("c_go_mbzzfs", c_afferent_mbzzfs);
			bd.putString("c_go_price", c_afferent_price);
			bd.putInt("c_go_payflag", 0);
			intent.putExtras(bd);
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			UserVedioMake.this.startActivity(intent);
			UserVedioMake.this.finish();

			return;
		}

	}

	/**
	 * Parses the server XML and returns true when at least one lists entry was read through to the
	 * end. A date_count of "0" returns false at once. Each complete entry whose c_spcmd is not "@"
	 * overwrites url, title, price and spbb, so the last such entry wins. A missing element or
	 * empty text throws, and the catch then returns whatever was gathered so far.
	 */
	private boolean refresxspklistview(String strxml)
	{
		boolean isbool = false;

		String tmp_type = "";

		String tmp_ssnner = "";
		String tmp_ssurl = "";
		String tmp_ssspk = "";
		String tmp_ssspk1 = "";
		String tmp_sspyk = "";
		String tmp_cmdprice = "";
		String tmp_xjprice = "";
		String tmp_price = "";

		String tmp_bb = "0";

		String try_is_wenzhang = "";
		String mb_shipin = "";

		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			// getBytes uses the platform default charset to turn the XML string back into bytes
			// for the parser.
			Document doc = builder.parse(new ByteArrayInputStream(strxml
					.getBytes()));

			Element root = doc.getDocumentElement();

			NodeList nodeList_dz = root.getElementsByTagName("date_count");
			String tmp_date_count = nodeList_dz.item(0).getFirstChild().getNodeValue();
			if (tmp_date_count.equalsIgnoreCase("0"))
				return false;
			NodeList nodeList_list = root.getElementsByTagName("lists");
			int tmp_s = nodeList_list.getLength();
			if (tmp_s > 0) {
				for (int i = 0; i < nodeList_list.getLength(); i++) {
					Element item_list = (Element) nodeList_list.item(i);

					tmp_type = item_list.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
					try_is_wenzhang = item_list.getElementsByTagName("c_title").item(0)
							.getFirstChild().getNodeValue();
					tmp_ssurl = item_list.getElementsByTagName("c_url").item(0).getFirstChild().getNodeValue();
					mb_shipin = item_list.getElementsByTagName("c_mburl").item(0)
							.getFirstChild().getNodeValue();

					tmp_ssspk = item_list.getElementsByTagName("c_spcmd").item(0)
							.getFirstChild().getNodeValue();
					tmp_ssspk1 = item_list.getElementsByTagName("c_spcmdi").item(0)
							.getFirstChild().getNodeValue();
					tmp_sspyk = item_list.getElementsByTagName("c_pycmd").item(0)
							.getFirstChild().getNodeValue();
					tmp_xjprice = item_list.getElementsByTagName("c_xjprice").item(0)
							.getFirstChild().getNodeValue();
					tmp_cmdprice = item_list.getElementsByTagName("c_cmdprice").item(0)
							.getFirstChild().getNodeValue();
					tmp_bb = item_list.getElementsByTagName("c_spbb").item(0)
							.getFirstChild().getNodeValue();// 短视频版本

					tmp_ssnner=item_list.getElementsByTagName("c_iszx").item(0).getFirstChild().getNodeValue();

					// 去掉前缀并交换末尾两段三位字符，拼成完整视频地址
					if (tmp_ssurl.indexOf(".mp4") <= 0) {
						tmp_ssurl = tmp_ssurl.replace("wyx_", "");
						tmp_ssurl = tmp_ssurl.substring(0, tmp_ssurl.length()
								- 6)
								+ tmp_ssurl.substring(tmp_ssurl.length() - 3,
								tmp_ssurl.length())
								+ tmp_ssurl.substring(tmp_ssurl.length() - 6,
								tmp_ssurl.length() - 3);
						tmp_ssurl = ((pubapplication) getApplication()).c_cur_video_domain
								+ tmp_ssurl.substring(0, 4) + "/" + tmp_ssurl
								+ ".mp4";
					}

					// For types other than "4", the price switches to c_cmdprice only when the
					// template URL is longer than one character and has no ".mp4"; type "4" always
					// uses c_cmdprice.
					if (!tmp_type.equalsIgnoreCase("4")) {

						if (mb_shipin.length() > 1 && mb_shipin.indexOf(".mp4") <= 0) {
							mb_shipin = mb_shipin.replace("wyx_", "");
							mb_shipin = mb_shipin.substring(0, mb_shipin.length() - 6)
									+ mb_shipin.substring(mb_shipin.length() - 3, mb_shipin.length())
									+ mb_shipin.substring(mb_shipin.length() - 6, mb_shipin.length() - 3);
							mb_shipin = ((pubapplication) getApplication()).c_cur_video_domain
									+ mb_shipin.substring(0, 4) + "/" + mb_shipin + ".mp4";

							tmp_xjprice = tmp_cmdprice;
						}
					} else {
						tmp_xjprice = tmp_cmdprice;
					}

					tmp_price = tmp_xjprice;

					// When c_iszx is "1", the price becomes "0" for a user whose vip value is 1,
					// 2, 5 or 6, or whose grade is anything but "0".
					if (tmp_ssnner.equalsIgnoreCase("1"))
					{
						if (((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("1")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("2")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("5")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("6")
								|| !((pubapplication) getApplication()).c_pub_cur_usergrade
								.equalsIgnoreCase("0"))
							tmp_price = "0";

					}

					// A value of "0" means absent and is turned into an empty string.
					if (tmp_ssspk.equalsIgnoreCase("0")) tmp_ssspk = "";
					if (tmp_ssspk1.equalsIgnoreCase("0")) tmp_ssspk1 = "";
					if (tmp_sspyk.equalsIgnoreCase("0")) tmp_sspyk = "";
					isbool = true;

					// Entries with "@" still make the result true but leave the afferent fields
					// untouched.
					if (!tmp_ssspk.equalsIgnoreCase("@")) {
						c_afferent_url = tmp_ssurl;
						c_afferent_title = try_is_wenzhang;
						c_afferent_price = tmp_price;
						c_afferent_spbb = tmp_bb;//短视频版本
					}

				}
			}

		} catch (Exception e) {
			// 出错时保留已成功解析条目的结果
		}

		return isbool;

	}

	/**
	 * Runs a fetch off the main thread and posts the result to load_handler, using tmp_lb as the
	 * message code. Only code 1 fetches anything, and isload_dh == 1 shows the overlay first.
	 */
	private void load_Thread(final int tmp_lb, int isload_dh,
			final String tmp_key, final String tmp_page) {

		if (isload_dh == 1)
			closeloadshowpar(true);

		// 创建一个线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				msg.what = tmp_lb;
				Bundle data = new Bundle();
				if (tmp_lb == 1) {

					String strxml = "";

					// Queries by the current user and c_afferent_id with page size 20; an empty
					// reply is retried once with "1" in the second-to-last argument.
					strxml = ((pubapplication) getApplication())
							.readwebbaikedata("38", "",
									((pubapplication) getApplication()).c_pub_cur_user,// 查询自己
							c_afferent_id, "",
									"", "", "", "", "20", tmp_page, 0, "", "");
					if (strxml.length() < 1) {

						strxml = ((pubapplication) getApplication())
								.readwebbaikedata("38", "",
										((pubapplication) getApplication()).c_pub_cur_user,// 查询自己
									c_afferent_id, "",
										"", "", "", "", "20", tmp_page, 0, "1",
										"");

					}

					data.putString("msg_a", strxml);
					msg.setData(data);
				}
				// The message is delivered on the thread that created load_handler, so the UI work
				// in handleMessage runs there.
				load_handler.sendMessage(msg);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Handles fetch results on the main thread. Code 1 parses the XML: success plays the resolved
	 * URL, failure shows a toast and finishes. The overlay hide is scheduled either way.
	 */
	@SuppressLint("HandlerLeak")
    private Handler load_handler = new Handler() {

		@Override
		// 当有消息发送出来的时候就执行Handler的这个方法
		public void handleMessage(Message msg) {
			// 处理UI
			switch (msg.what) {
			case 1:
				Bundle b = msg.getData();
				String strcontent = b.getString("msg_a");

				if (refresxspklistview(strcontent))
				{

					tmp_cur_showurl = c_afferent_url;
					readvideoview(tmp_cur_showurl);

				} else {
					((pubapplication) getApplication()).showpubToast("视频加载失败，请退回重新再试试。");
					finish();
				}

				closeloadshowpar(false);
				break;

			}

		}
	};

	/**
	 * Finishes and sets the exit animation through the override below.
	 */
	private void delvideofile() {

		UserVedioMake.this.finish();
		overridePendingTransition(R.anim.zoomout, R.anim.zoomin);

	}

	/**
	 * Uses the second argument as the enter animation and no exit animation, so delvideofile ends
	 * with R.anim.zoomin as the only transition.
	 */
	@Override
	public void overridePendingTransition(int zoomin, int zoomout) {
		super.overridePendingTransition(zoomout, 0);
	}

	private void deluservedio() {

		delvideofile();

	}

	/**
	 * Shows the overlay at once, or hides it after 1000 ms through a Handler on the calling
	 * thread's looper; every call here is made on the main thread.
	 */
	private void closeloadshowpar(boolean isshow) {
		if (isshow) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler root = new Handler();
			root.postDelayed(new Runnable() {

				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);

		}
	}

	/**
	 * Back leaves through deluservedio, which finishes with the custom transition instead of the
	 * default back handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			deluservedio();

		}

		return false;
	}// 捕捉返回事件按钮


	/**
	 * Only the first result, the write permission, decides the outcome; a grant continues straight
	 * into readmakevideo, and a denial shows the application's exception dialog.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// If request is cancelled, the result arrays are empty.
			case PERMISSION_WRITE_CODE_C: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					c_cur_ischunqx = true;

					((pubapplication) getApplication()).addsdquanxian(1);

					readmakevideo();

				} else {

					c_cur_ischunqx = false;

					((pubapplication) getApplication()).showExceptionDialog(this);

				}
				return;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Pauses playback while the activity is not in the foreground.
	 */
	@Override
	protected void onPause() {
		if (mVideoView_sp != null)
		{
			mVideoView_sp.pause();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Stops playback and drops the player and controller references before the activity is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		// 释放媒体资源
		if (mVideoView_sp != null) {

			mVideoView_sp.seekTo(0);
			mVideoView_sp.stopPlayback();

			mVideoView_sp = null;
		}

		mMediaCtrl_sp = null;

		super.onDestroy();
	}
}
