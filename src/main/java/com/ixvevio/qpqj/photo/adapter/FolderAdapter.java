package com.ixvevio.qpqj.photo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Grid of the album's photo folders: each cell shows a folder's name and how many photos it holds. */
public class FolderAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<String> names = new ArrayList<String>();
	private final List<Integer> counts = new ArrayList<Integer>();

	public FolderAdapter(Context c) {
		mContext = c;
		Map<String, Integer> folders = new LinkedHashMap<String, Integer>();
		Cursor cursor = c.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				Integer n = folders.get(name);
				folders.put(name, n == null ? 1 : n + 1);
			}
			cursor.close();
		}
		for (Map.Entry<String, Integer> e : folders.entrySet()) {
			names.add(e.getKey());
			counts.add(e.getValue());
		}
	}

	public int getCount() {
		return names.size();
	}

	public Object getItem(int position) {
		return names.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		cell.setPadding(12, 24, 12, 24);
		cell.setText(names.get(position) + " (" + counts.get(position) + ")");
		return cell;
	}
}
