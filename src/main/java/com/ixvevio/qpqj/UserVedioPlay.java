package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plays the MP4 an editor has just made (folder c_go_sppath, file c_go_spfile) and saves a copy
 * to the phone's Movies folder. Saving needs a paid or member account (c_in_flag or member
 * levels 1, 2, 5, 6), otherwise it opens login or payment. Leaving deletes the made file.
 */
public class UserVedioPlay extends LanBaseActivity {
	private String c_afferent_file = "";				//传入的视频文件
	private String c_afferent_price = "0";				//传入的价格
	private boolean c_afferent_flag = false;			//是否已经收费
	private boolean c_afferent_payflag = false;			//是否在本页支付过
	private boolean c_cur_tmp_issave = false;			//是否已经保存
	private VideoView vdo_uservedioplay_view;
	private RelativeLayout ray_uservedioplay_js;
	private Button btn_uservedioplay_save;
	private Button btn_uservedioplay_del;
	private final int RETURN_PAY_CODE = 1010;			//启动支付

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uservedioplay);

		Bundle mBundle = getIntent().getExtras();
		c_afferent_file = mBundle.getString("c_go_sppath", "") + mBundle.getString("c_go_spfile", "");
		c_afferent_price = mBundle.getString("c_in_price", "0");
		c_afferent_flag = mBundle.getBoolean("c_in_flag");
		if (!new File(c_afferent_file).isFile()) {
			((pubapplication) getApplication()).showpubToast("视频文件不存在！");
			finish();
			return;
		}
		if (isMember()) c_afferent_flag = true;

		ray_uservedioplay_js = (RelativeLayout) findViewById(R.id.ray_uservedioplay_js);
		ray_uservedioplay_js.setVisibility(c_afferent_flag ? View.INVISIBLE : View.VISIBLE);
		ray_uservedioplay_js.setOnClickListener(v -> jumpuserpay());
		((TextView) findViewById(R.id.txt_uservedioplay_spdx)).setText(" 视频大小："
				+ ((pubapplication) getApplication()).FormetFileSize(new File(c_afferent_file).length()));

		((ImageView) findViewById(R.id.btn_uservedioplay_return)).setOnClickListener(v -> deluservedio());
		btn_uservedioplay_save = (Button) findViewById(R.id.btn_uservedioplay_save);
		btn_uservedioplay_save.setOnClickListener(v -> {
			if (c_afferent_flag) savevideo();
			else jumpuserpay();
		});
		btn_uservedioplay_del = (Button) findViewById(R.id.btn_uservedioplay_del);
		btn_uservedioplay_del.setVisibility(View.GONE);
		btn_uservedioplay_del.setOnClickListener(v -> new AlertDialog.Builder(this)
				.setTitle(R.string.hint_title).setMessage("删除后无法恢复！是否确认删除？")
				.setPositiveButton("确认删除", (d, w) -> delvideofile())
				.setNegativeButton("取消", null).create().show());

		vdo_uservedioplay_view = (VideoView) findViewById(R.id.vdo_uservedioplay_view);
		vdo_uservedioplay_view.setMediaController(new MediaController(this));
		vdo_uservedioplay_view.setVideoPath(c_afferent_file);
		vdo_uservedioplay_view.setOnPreparedListener(mp -> mp.setLooping(true));
		vdo_uservedioplay_view.start();
	}

	private boolean isMember() {
		String vip = ((pubapplication) getApplication()).c_pub_cur_uservip;
		return vip.equals("1") || vip.equals("2") || vip.equals("5") || vip.equals("6");
	}

	/** Copies the video into Movies/qpqj on a worker thread, then swaps save for delete. */
	private void savevideo() {
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, "sp_" + System.currentTimeMillis() + ".mp4");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
				values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/qpqj");
			Uri uri = null;
			try {
				uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
			} catch (Exception e) {
				uri = null;
			}
			boolean ok = false;
			if (uri != null) {
				try (InputStream in = new FileInputStream(c_afferent_file); OutputStream out = getContentResolver().openOutputStream(uri)) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
					ok = true;
				} catch (Exception e) {
					ok = false;
				}
			}
			final boolean saved = ok;
			main.post(() -> {
				c_cur_tmp_issave = saved;
				if (saved) {
					btn_uservedioplay_save.setVisibility(View.GONE);
					btn_uservedioplay_del.setVisibility(View.VISIBLE);
				}
				((pubapplication) getApplication()).showpubDialog(this, "提示", saved ? "保存成功！" : "对不起，保存失败！");
			});
		}).start();
	}

	/** No user: login; otherwise the membership checkout, whose result comes to onActivityResult. */
	private void jumpuserpay() {
		pubapplication app = (pubapplication) getApplication();
		if (app.c_pub_cur_user.length() == 0) {
			startActivity(new Intent(this, UserLogin.class));
			return;
		}
		Intent intent = new Intent(this, UserAdDZ.class);
		Bundle bundle = new Bundle();
		if (app.c_cur_jf_isktsy.equalsIgnoreCase("1")) {
			bundle.putInt("c_go_lb", 9);
			bundle.putString("c_go_price", app.c_cur_hyfy_pthy);
		} else {
			bundle.putInt("c_go_lb", 8);
			bundle.putString("c_go_price", app.c_cur_hyfy_grhy);
		}
		bundle.putString("c_go_grade", "1");
		bundle.putString("c_go_title", "");
		bundle.putString("c_go_text", "");
		bundle.putInt("c_go_zd", 0);
		bundle.putInt("c_go_xshy", 0);
		intent.putExtras(bundle);
		startActivityForResult(intent, RETURN_PAY_CODE);
	}

	private void delvideofile() {
		File f = new File(c_afferent_file);
		if (f.exists()) f.delete();
		if (c_afferent_payflag) setResult(RESULT_OK);
		finish();
	}

	private void deluservedio() {
		if (c_cur_tmp_issave) {
			delvideofile();
		} else {
			new AlertDialog.Builder(this).setTitle(R.string.hint_title)
					.setMessage("该视频还没有保存，是否要退出？退出后该视频则不会保存。")
					.setPositiveButton("确认", (d, w) -> delvideofile())
					.setNegativeButton("取消", null).create().show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			deluservedio();
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RETURN_PAY_CODE && resultCode == RESULT_OK) {
			c_afferent_flag = true;
			c_afferent_payflag = true;
			ray_uservedioplay_js.setVisibility(View.INVISIBLE);
			savevideo();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		if (isMember() && ray_uservedioplay_js != null) {
			c_afferent_flag = true;
			ray_uservedioplay_js.setVisibility(View.INVISIBLE);
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
