/*
 * Lists the device's MP4 videos from the media store and lets the user play one or hand its path
 * back. A file can also be picked through the system chooser instead. onCreate asks for video read
 * access behind an explanation dialog; once access exists, Search_mp4 queries the store on a
 * background thread, fills videos and signals mHandler. mHandler then attaches the adapter and the
 * no-data view on the main thread. Both the row's select button and the chooser result end in
 * pickvideo, which checks the extension and that the file exists before storing the path and
 * finishing.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixvevio.imgselect.utils.MediaPermissionCompat;
import com.ixvevio.qpqj.tools.LanBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查找本地视频文件: the phone's MP4 videos, newest first. The chosen file's path is handed back
 * in pubapplication.c_cur_loc_mp4url with RESULT_OK (the video twin of Listmp3Loc).
 */
public class Listmp4Loc extends LanBaseActivity {

	/**
	 * Filled by Search_mp4. The adapter reads it only after mHandler attaches it, which happens
	 * once the query has finished.
	 */
	private final List<VideoEntity> videos = new ArrayList<VideoEntity>();
	private ListView mListView;
	FrameLayout flay_listmp4loc_nodata;
	/**
	 * Request codes, kept apart so onActivityResult and onRequestPermissionsResult can tell the
	 * chooser and the permission request from other results.
	 */
	private final int REQUEST_CODE_PICK_VIDEO = 1006;
	private final int PERMISSION_READ_VIDEO = 2001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmp4loc);
		// These StrictMode policies log disk and network use on this thread; a leaked database
		// cursor anywhere in the process is logged and then ends the process.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());

		ImageView imgv = (ImageView) findViewById(R.id.img_listmp4loc_return);
		imgv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 换种方式选择: the system's own file chooser
		RelativeLayout rlvr = (RelativeLayout) findViewById(R.id.ray_listmp4loc_refresh);
		rlvr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				// Restricts the chooser to MP4 files; its result comes back in onActivityResult
				// under REQUEST_CODE_PICK_VIDEO.
				intent.setType("video/mp4");
				startActivityForResult(Intent.createChooser(intent, getString(R.string.mp4loc_title)), REQUEST_CODE_PICK_VIDEO);
			}
		});

		flay_listmp4loc_nodata = (FrameLayout) findViewById(R.id.flay_listmp4loc_nodata);
		mListView = (ListView) findViewById(R.id.listview_listmp4loc);

		// Reading the phone's videos needs the media permission for videos.
		if (!MediaPermissionCompat.hasMediaAccess(this, 1)) {
			// The explanation dialog comes before the system request. Declining it closes the
			// screen, and it cannot be dismissed by tapping outside.
			Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
				.setMessage(getResources().getString(R.string.qx_write_message))
				.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int a) {
						ActivityCompat.requestPermissions(Listmp4Loc.this, MediaPermissionCompat.permissionsForMedia(1), PERMISSION_READ_VIDEO);
					}
				})
				.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int a) {
						finish();
					}
				})
				.create();
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
		} else {
			((pubapplication) getApplication()).addsdquanxian(1);
			new Search_mp4().start();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results for other request codes are left alone.
		if (requestCode != PERMISSION_READ_VIDEO) return;
		if (MediaPermissionCompat.hasMediaAccess(this, 1)) {
			((pubapplication) getApplication()).addsdquanxian(1);
			new Search_mp4().start();
		} else {
			((pubapplication) getApplication()).showQXJJDialog(this, 0, true, new pubapplication.QXCallback() {
				@Override
				public void onResponse(Boolean boo) {
					// A true response from the application's dialog closes this screen; otherwise
					// the screen stays open without loading the list.
					if (boo) finish();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_PICK_VIDEO && resultCode == RESULT_OK && data != null) {
			// The chooser's content Uri is turned into a file path; a null path means none could
			// be found, and a hint dialog is shown instead.
			String path = ((pubapplication) getApplication()).getRealFilePath(data.getData());
			if (path != null) {
				pickvideo(path);
			} else {
				((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title),
						"对不起，无法获取该视频的权限！\n您可以把该视频复制到公用的相册目录下，这样就有权限操作了。");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** Hands a picked MP4 back to the caller; another kind of file is refused. */
	private void pickvideo(String path) {
		// The extension test ignores case, so .MP4 passes. The existence check catches store rows
		// whose file has since been removed.
		if (!path.toLowerCase().endsWith(".mp4")) {
			((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title),
					"对不起，您选的视频文件格式不对，目前只支持mp4视频文件！请重新操作，谢谢。");
		} else if (!new File(path).exists()) {
			((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title),
					"对不起，该文件已不存在，请重新选择或重启一下刷新。");
		} else {
			((pubapplication) getApplication()).c_cur_loc_mp4url = path;
			// The path goes back through the application object rather than the result Intent, so
			// the caller reads c_cur_loc_mp4url after RESULT_OK.
			setResult(RESULT_OK);
			finish();
		}
	}

	/** Reads title, path, size and duration of every video in the media store, newest first. */
	class Search_mp4 extends Thread {
		@Override
		public void run() {
			// Only rows whose MIME type is video/mp4 are returned. Columns are read by position in
			// the order of this projection: title, path, size in bytes, duration in milliseconds.
			Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
							MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION},
					MediaStore.Video.Media.MIME_TYPE + "=?", new String[]{"video/mp4"},
					MediaStore.Video.Media.DATE_ADDED + " DESC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					videos.add(new VideoEntity(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3)));
				}
				cursor.close();
			}
			// Sent even when the cursor is null, so the no-data view still appears.
			mHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * A Handler created without an explicit Looper binds to the thread that creates it, here the
	 * main thread while the activity is being built.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mListView.setAdapter(new mp4ListviewAdapter(Listmp4Loc.this));
				flay_listmp4loc_nodata.setVisibility(videos.size() == 0 ? View.VISIBLE : View.GONE);
			}
		}
	};

	static class VideoEntity {
		final String name, uri;
		final long size, duration;

		VideoEntity(String name, String uri, long size, long duration) {
			this.name = name;
			this.uri = uri;
			this.size = size;
			this.duration = duration;
		}
	}

	class mp4ListviewAdapter extends BaseAdapter {
		private final LayoutInflater layoutInflater;

		mp4ListviewAdapter(Context context) {
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public VideoEntity getItem(int i) {
			return videos.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call; convertView is not reused.
			View view = layoutInflater.inflate(R.layout.listmp4locview, null);
			// The size label shows megabytes, so 5242880 bytes gives 5.0M. The time label shows
			// minutes:seconds, so 125000 ms gives 02:05; minutes do not wrap into hours, so 75
			// minutes shows 75:00.
			final VideoEntity v = getItem(position);
			((TextView) view.findViewById(R.id.txt_listmp4locview_title)).setText(v.name);
			((TextView) view.findViewById(R.id.txt_listmp4locview_size)).setText(String.format("%.1fM", v.size / 1048576.0));
			((TextView) view.findViewById(R.id.txt_listmp4locview_time)).setText(String.format("%02d:%02d", v.duration / 60000, v.duration / 1000 % 60));
			view.findViewById(R.id.lay_listmp4locview_cont).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 打开视频
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse("file://" + v.uri), "video/mp4");
						startActivity(intent);
					} catch (Exception ex) {
					}
				}
			});
			((Button) view.findViewById(R.id.btn_listmp4locview_sel)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The select button goes through the same checks as a pick from the chooser.
					pickvideo(v.uri);
				}
			});
			return view;
		}
	}
}
