/*
 * Shows photo folders in a grid backed by FolderAdapter. The activity joins the shared
 * PublicWay.activityList on create and leaves it on destroy. Cancel clears the Bimp selection and
 * resets max, then finishes every registered activity. Finish closes them all but keeps the
 * selection. Back closes only this screen.
 */
package com.ixvevio.qpqj.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvevio.qpqj.R;
import com.ixvevio.qpqj.photo.adapter.FolderAdapter;
import com.ixvevio.qpqj.photo.util.Bimp;
import com.ixvevio.qpqj.photo.util.PublicWay;

public class ImageFile extends Activity{
	private Context mContext;
	private FolderAdapter folderAdapter;
	private Button bt_cancel;
	private Button bt_finish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_image_file);
		PublicWay.activityList.add(this);
		mContext = this;
		bt_cancel = (Button) findViewById(R.id.cancel);
		bt_cancel.setOnClickListener(new CancelListener());
		bt_finish = (Button) findViewById(R.id.finished);
		bt_finish.setOnClickListener(new FinishListener());
		GridView gridView = (GridView) findViewById(R.id.fileGridView);
		TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
		headerTitle.setText(getResources().getString(R.string.photo));
		folderAdapter = new FolderAdapter(this);
		gridView.setAdapter(folderAdapter);
	}

	private class CancelListener implements View.OnClickListener{//取消按钮的监听
		public void onClick(View v) {
			Bimp.tempSelectBitmap.clear();
			Bimp.max = 0;
			finish();
			// finish() only schedules destruction, and onDestroy's removal runs later, so the list
			// does not shrink while this loop walks it.
			for(int i=0;i<PublicWay.activityList.size();i++){
				if(null != PublicWay.activityList.get(i)){
					PublicWay.activityList.get(i).finish();
				}
			}
		}
	}

	private class FinishListener implements View.OnClickListener {// 完成按钮的监听
		public void onClick(View v) {
			finish();
			for (int i = 0; i < PublicWay.activityList.size(); i++) {
				if (null != PublicWay.activityList.get(i)) {
					PublicWay.activityList.get(i).finish();
				}
			}
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		// Returning true for every key consumes all key events, including non-back keys, and none
		// reach the default handling.
		return true;
	}

	@Override
	protected void onDestroy() {
		// Unregistering here keeps the shared list from holding this destroyed activity.
		PublicWay.activityList.remove(this);
		super.onDestroy();
	}

}
