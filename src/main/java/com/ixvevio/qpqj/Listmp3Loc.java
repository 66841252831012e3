/*
 * Lists audio files from the media store on a background thread and lets the user pick one,
 * handing the chosen path back through the application object's c_cur_web_imgurl field together
 * with RESULT_OK. onCreate checks the legacy storage permission and starts Search_mp3 at once when
 * it is granted; otherwise a dialog asks first, and onRequestPermissionsResult starts the search
 * after a grant. Search_mp3 fills the shared list bit and sends message 1 to mHandler, which
 * builds the adapter on the main thread and shows or hides the empty-state frame. A second path
 * opens a system chooser, turns the returned Uri into a file path in onActivityResult and checks
 * its extension before returning it.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.TimeChange;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查找本地音乐文件
 */
public class Listmp3Loc extends LanBaseActivity {

	private mp3detailListviewAdapter adapter;
	/**
	 * Shared list written by the Search_mp3 thread and read by the handler and by the row click
	 * listeners; the adapter is given this same instance, so an adapter position is also an index
	 * into bit.
	 */
	private List<BitmapEntity> bit = new ArrayList<BitmapEntity>();
	private ListView mListView;
	FrameLayout flay_listvedioloc_nodata;
	/**
	 * Matched in onActivityResult to pick out the chooser's result.
	 */
	private final int REQUEST_CODE_PICK_MP3 = 1004; // 添加加载自定义文件的请求码
	/**
	 * Matched in onRequestPermissionsResult to pick out the storage permission answer.
	 */
	private final int PERMISSION_WRITE_CODE_B=2001;              //应用写入系统权限授权代码
	String c_cur_mp3_url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);                  //不带标题的样式加载
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listvedioloc);
		// Logs disk reads, disk writes and network use on the main thread without stopping the
		// app.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
		// penaltyDeath kills the process when a SQLite object such as a cursor is leaked, so every
		// cursor opened here must be closed.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());

		TextView txtv=(TextView) findViewById(R.id.txt_listvedioloc_title);
		txtv.setText("选择音乐文件");

		ImageView imgv=(ImageView) findViewById(R.id.img_listvedioloc_return);
		imgv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				closepub();
			}
		});

		ImageView imgvr = (ImageView) findViewById(R.id.img_listvedioloc_refresh);
		TextView txtvr = (TextView) findViewById(R.id.txt_listvedioloc_refresh);
		imgvr.setImageResource(R.drawable.nav_next);
		txtvr.setText("换种方式选择");
		RelativeLayout rlvr = (RelativeLayout) findViewById(R.id.ray_listvedioloc_refresh);
		rlvr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				try {
					// 创建文件选择器的Intent
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_GET_CONTENT);
					intent.setType("audio/*"); // 设置文件类型
					intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"audio/mp3", "audio/amr", "audio/wav", "audio/mpeg"});
					// 启动文件选择器
					startActivityForResult(Intent.createChooser(intent, "选择音乐文件"), REQUEST_CODE_PICK_MP3);

				} catch (Exception ex) {
					pubapplication pubinfo = ((pubapplication)getApplication());
					pubinfo.showpubDialog(Listmp3Loc.this,"提示","对不起，不能调用系统音乐文件(可能没有权限原因)！"+ex.getMessage().toString());
				}
			}
		});

		flay_listvedioloc_nodata=(FrameLayout)findViewById(R.id.flay_listvedioloc_nodata);
		FrameLayout flay_listvedioloc_txlhint=(FrameLayout)findViewById(R.id.flay_listvedioloc_txlhint);
		TextView txtv_listvedioloc_txlhint = (TextView) findViewById(R.id.txt_listvedioloc_txlhint);
		txtv_listvedioloc_txlhint.setText("上面只列出本手机上有权限目录的音乐文件，如您手机上还有其它音乐文件可以复制到相册目录中就可以显示出来");

		ImageView img_listvedioloc_txlhintdel = (ImageView) findViewById(R.id.img_listvedioloc_txlhintdel);
		img_listvedioloc_txlhintdel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				flay_listvedioloc_txlhint.setVisibility(View.GONE);
			}
		});

		LinearLayout lay_listvedioloc_ml=(LinearLayout)findViewById(R.id.lay_listvedioloc_ml);
		// The directory row of the shared layout is not used on this screen.
		lay_listvedioloc_ml.setVisibility(View.GONE);

		mListView = (ListView) findViewById(R.id.listview_listvedioloc);

		// Granted: scan at once. Not granted: explain in a dialog before asking the system.
		int resultcode = StoragePermissionCompat.checkLegacyWritePermission(this);
		if (resultcode != PackageManager.PERMISSION_GRANTED) {
			Dialog dialoga= new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
				.setMessage(getResources().getString(R.string.qx_write_message))
				.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int a) {

						//授权请求
						ActivityCompat.requestPermissions(Listmp3Loc.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_WRITE_CODE_B);
					}
				})
				.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int a) {
						// Declining closes the screen without setting a result.
						finish();
					}
				})
				.create();
			dialoga.show();
			// Touching outside the dialog does not dismiss it, so the user must press one of its
			// buttons.
			dialoga.setCanceledOnTouchOutside(false);
		} else {
			((pubapplication) getApplication()).addsdquanxian(1);
			// 启动查询进程
			new Search_mp3().start();
		}
	}

	private void closepub() {
		Listmp3Loc.this.finish();
	}

	/**
	 * 请求授权结果的回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
		switch (requestCode) {
			case PERMISSION_WRITE_CODE_B:
				// Only the first entry, the write permission, is checked; an empty array, as when
				// the request is interrupted, counts as refused.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					((pubapplication) getApplication()).addsdquanxian(1);
					// 启动查询进程
					new Search_mp3().start();
				} else {
					((pubapplication) getApplication()).showQXJJDialog(this,0,true,new pubapplication.QXCallback() {
						@Override
						public void onResponse(Boolean boo) {
							// The callback's true answer closes the screen; false leaves it open
							// with no scan started.
							if (boo) {
								finish();
							}
						}
					});
				}
				break;
		}
	}

	/**
	 * 开启界面之间数据返回
	 */
	@Override
	protected void onActivityResult(int
											requestCode, int resultCode, Intent data) {
		// Only a successful chooser result with data is handled; everything else goes straight to
		// super.
		if (requestCode == REQUEST_CODE_PICK_MP3&& resultCode == RESULT_OK && data != null) {
			pubapplication pubinfo = ((pubapplication) getApplication());
			Uri fileUri = data.getData();
			// A null path means the Uri could not be mapped to a file, handled by the dialog in
			// the else branch.
			String fillefullname=pubinfo.getRealFilePath(fileUri);
			if (fillefullname!=null) {
				// The dot-prefixed extension of the chosen file is searched for in this list, so
				// "/music/Song.MP3" gives ".MP3", lowercased to ".mp3", which is found and
				// accepted.
				String sExt=",.m3u,.m4a,.m4b,.m4p,.mp2,.mp3,.mpga,.ogg,.rmvb,.wav,.wma,.wmv,.flac,.aac,.amr";
				int iDot=fillefullname.lastIndexOf(".");
				// 没有扩展名时按格式不对处理
				String sExtFile=iDot>=0 ? fillefullname.substring(iDot) : "";
				if (iDot>=0 && sExt.indexOf(sExtFile.toLowerCase())>=0) {
					// Hands the path back through the application object, then finishes with
					// RESULT_OK.
					pubinfo.c_cur_web_imgurl=fillefullname;
					setResult(RESULT_OK);
					closepub();
				} else {
					pubinfo.showpubDialog(Listmp3Loc.this,getResources().getString(R.string.hint_title),"对不起，您选的音乐文件格式不对，目前只支持mp3、wav、aac、amr等音乐文件！请重新操作，谢谢。");
				}
			} else {
				pubinfo.showpubDialog(Listmp3Loc.this,getResources().getString(R.string.hint_title),"对不起，无法获取该音乐的权限！\n"+
						"您可以把该音乐复制到公用的相册目录下(打开手机自带的文件管理，找到对应的音乐文件，进行复制)，这样就有权限操作了。");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Decodes the picture embedded in the audio file; when the file has none, getEmbeddedPicture
	 * returns null, buf.length throws, the exception is caught and null is returned.
	 */
	private Bitmap createAlbumArt(final String filePath) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			byte[] buf = retriever.getEmbeddedPicture();
			bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Released in finally so the retriever's native resources are freed on both the
				// success and failure paths.
				retriever.release();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return bitmap;
	}

	class Search_mp3 extends Thread {
		@Override
		public void run() {
			// When storage is not mounted no message is sent, so the adapter is never set and the
			// list stays blank.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				// Rows come sorted by title_key ascending; the loop below walks from last to
				// first, so bit ends up in reverse order, e.g. titles A, B, C become C, B, A.
				Cursor cursor = getContentResolver().query(
						uri,
						new String[] { MediaStore.Audio.Media._ID, "title",
								"_data", "artist", "album", "_size", "duration" },
						null, null, "title_key");
				if (cursor != null) {
					// On an empty cursor isBeforeFirst is already true, so the loop is skipped and
					// an empty list is reported.
					cursor.moveToLast();
					while (!cursor.isBeforeFirst()) {
						String id = cursor.getString(cursor.
								getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
						String bitmapTitle = cursor.getString(cursor.
								getColumnIndexOrThrow("title"));
						String bitmapUri = cursor.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
						String artist = cursor.getString(cursor.
								getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
						String album = cursor.getString(cursor.
								getColumnIndexOrThrow("album"));
						long songSize = cursor.getLong(cursor.
								getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
						int time = cursor.getInt(cursor.
								getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
						// Extension in brackets followed by the artist, e.g. "/music/song.mp3" by
						// X gives "(mp3)X"; with no dot the whole path fills the brackets, since
						// lastIndexOf returns -1 and substring starts at 0.
						String showname = "("
								+ bitmapUri.substring(bitmapUri.lastIndexOf(".") + 1)
								+ ")" + artist;
						// showname goes into the artist slot, so the row's artist text shows the
						// extension prefix.
						BitmapEntity mp3 = new BitmapEntity(bitmapTitle,
								bitmapUri, showname, album, songSize, time);
						bit.add(mp3);
						cursor.moveToPrevious();
					}
					// Closing before notifying keeps the VM policy from treating the cursor as
					// leaked; message 1 tells the handler bit is complete.
					if (cursor != null) {
						cursor.close();
						mHandler.sendEmptyMessage(1);
					}
				}
			}
		}
	}

	/**
	 * Created during activity construction, so it is bound to the main thread's looper and its UI
	 * changes run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (bit != null) {
						// A fresh adapter is built on each message, wrapping the same bit list.
						adapter = new mp3detailListviewAdapter(Listmp3Loc.this, bit);
						mListView.setAdapter(adapter);
						if (bit.size()==0) {
							flay_listvedioloc_nodata.setVisibility(View.VISIBLE);
						} else {
							flay_listvedioloc_nodata.setVisibility(View.GONE);
						}
					}
					break;

			}
			super.handleMessage(msg);
		}

	};

	/**
	 * One media store row; artist holds the combined extension and artist text built in
	 * Search_mp3.
	 */
	class BitmapEntity {
		private long size; // 文件大小
		private long duration; // 音乐时长
		private String name; // 歌曲标题
		private String artist;// 歌手
		private String album; // 专辑
		private String uri;

		public long getSize() {
			return size;
		}

		public void setSize(long size) {
			this.size = size;
		}

		public long getDuration() {
			return duration;
		}

		public void setDuration(long duration) {
			this.duration = duration;
		}

		public BitmapEntity() {
		}

		/**
		 * Argument order is name, uri, artist, album, size, duration, matching the call in
		 * Search_mp3.
		 */
		public BitmapEntity(String name, String uri, String artist,
							String album, long size, long duration) {
			this.name = name;
			this.uri = uri;
			this.artist = artist;
			this.album = album;
			this.size = size;
			this.duration = duration;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getArtist() {
			return artist;
		}

		public void setArtist(String artist) {
			this.artist = artist;
		}

		public String getAlbum() {
			return album;
		}

		public void setAlbum(String album) {
			this.album = album;
		}

		public String getUri() {
			return uri;
		}

		public void setUri(String uri) {
			this.uri = uri;
		}
	}

	/**
	 * Presents bit as rows; each row can play its file or return its path as the result.
	 */
	class mp3detailListviewAdapter extends BaseAdapter {
		/**
		 * LayoutInflater加载xml定义的资源
		 */
		private LayoutInflater layoutInflater;
		private Context context;
		private List<BitmapEntity> objects = new ArrayList<BitmapEntity>();

		public mp3detailListviewAdapter(Context context,
										List<BitmapEntity> objects) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(context);
			this.objects = objects;
		}

		/**
		 * Returns the list just assigned.
		 */
		public List<BitmapEntity> setObjects(List<BitmapEntity> objects) {
			return this.objects = objects;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public BitmapEntity getItem(int i) {
			return objects.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The id is simply the position.
			return i;
		}

		/**
		 * Clears the shared list itself, so bit empties too when this adapter was built by the
		 * handler.
		 */
		public void clean() {
			objects.clear();
		}

		public void clear(int i) {
			objects.remove(i);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			// convertView is ignored, so a new row is inflated on every call.
			view = layoutInflater.inflate(R.layout.listmp3locview, null);
			ViewHolder holder = new ViewHolder();
			holder.cont = (LinearLayout) view.findViewById(R.id.lay_listmp3locview_cont);
			holder.tv = (TextView) view.findViewById(R.id.txt_listmp3locview_title);
			holder.artist = (TextView) view.findViewById(R.id.txt_listmp3locview_artist);
			holder.album = (TextView) view.findViewById(R.id.txt_listmp3locview_album);
			holder.size = (TextView) view.findViewById(R.id.txt_listmp3locview_size);
			holder.duration = (TextView) view.findViewById(R.id.txt_listmp3locview_time);
			holder.cbtn = (Button) view.findViewById(R.id.btn_listmp3locview_sel);
			view.setTag(holder);
			initializeViews((BitmapEntity) getItem(position), (ViewHolder) view.getTag());
			holder.cont.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 打开mp3文件
					try {
						Intent intent = new Intent("android.intent.action.VIEW");
						// Reads from bit, not objects; they are the same list when built by the
						// handler. Failures such as no installed player are swallowed.
						Uri uri = Uri.parse("file://" + bit.get(position).getUri());
						intent.setDataAndType(uri, "audio/mp3");
						startActivity(intent);
					} catch (Exception ex) {
					}
				}
			});
			holder.cbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The file is checked again because a media store row can outlive the file on
					// disk.
					File f = new File(bit.get(position).getUri());
					if (f.exists()) {
						((pubapplication) getApplication()).c_cur_web_imgurl = bit.get(position).getUri();
						setResult(RESULT_OK);
						closepub();
					} else {
						pubapplication pubinfo = ((pubapplication) getApplication());
						pubinfo.showpubDialog(Listmp3Loc.this, "提示", "对不起，该文件已不存在，请重新选择或重启一下刷新。");
					}
				}
			});
			return view;
		}

		protected class ViewHolder {
			private LinearLayout cont;
			private TextView tv;
			private TextView artist;
			private TextView album;
			private ImageView imgv;
			private Button cbtn;
			private TextView size;
			private TextView duration;
		}

		private void initializeViews(final BitmapEntity object, ViewHolder holder) {
			holder.tv.setText(object.getName());
			holder.artist.setText(object.getArtist());
			holder.album.setText(object.getAlbum());
			// The leading empty string turns the result of bytes2kb into text for setText.
			holder.size.setText(""+TimeChange.bytes2kb(object.getSize()));
			// duration comes from the DURATION column, which the media store gives in
			// milliseconds.
			holder.duration.setText(TimeChange.setTime(object.getDuration()));
		}

	}

}
