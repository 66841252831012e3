package com.ixvevio.qpqj;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;

public class PhotoPTView extends LanBaseActivity {
	
	/**
	 * Holds the last font size chosen on the seek bar, as decimal digits; stays empty until the
	 * bar first reports a change.
	 */
	private String c_tmp_spset_font_size = "";
	/**
	 * Holds the last picked text color as a "#rrggbb" string; stays empty until a swatch is
	 * clicked, so readers must handle "".
	 */
	private String c_tmp_spset_font_color = "";
	/** 设置文本格式初始化 */
	private void readtxtshowinit() {

		/*********** 控制文本大小事件 ******************/
		final TextView txt_framezjsy_font_size = (TextView) findViewById(R.id.txt_framezjsy_font_size);
		SeekBar sbar_framezjsy_font_size = (SeekBar) findViewById(R.id.sbar_framezjsy_font_size);
		sbar_framezjsy_font_size
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
												  int progress, boolean fromUser) {
						// Progress is offset by 10, so the stored size is never below 10; progress
						// 0 gives "10" and progress 30 gives "40". The value is kept as a string
						// for later use with a "px" unit.
						c_tmp_spset_font_size = seekBar.getProgress()+ 10 + "";
						// Every progress change updates the label, both for user drags and for
						// changes set from code, since fromUser is not checked.
						txt_framezjsy_font_size.setText(c_tmp_spset_font_size + "px");
					}
				});

		/** 控制文本颜色事件 */
		TextView txt_framezjsy_font_black = (TextView) findViewById(R.id.txt_framezjsy_font_black);
		TextView txt_framezjsy_font_white = (TextView) findViewById(R.id.txt_framezjsy_font_white);
		TextView txt_framezjsy_font_red = (TextView) findViewById(R.id.txt_framezjsy_font_red);
		TextView txt_framezjsy_font_orange = (TextView) findViewById(R.id.txt_framezjsy_font_orange);
		TextView txt_framezjsy_font_yellow = (TextView) findViewById(R.id.txt_framezjsy_font_yellow);
		TextView txt_framezjsy_font_blue = (TextView) findViewById(R.id.txt_framezjsy_font_blue);
		TextView txt_framezjsy_font_grey = (TextView) findViewById(R.id.txt_framezjsy_font_grey);
		TextView txt_framezjsy_font_greya = (TextView) findViewById(R.id.txt_framezjsy_font_greya);
		TextView txt_framezjsy_font_greyb = (TextView) findViewById(R.id.txt_framezjsy_font_greyb);
		TextView txt_framezjsy_font_greyc = (TextView) findViewById(R.id.txt_framezjsy_font_greyc);

		// Shared label that every color swatch rewrites with the color's name; the four grey
		// swatches all show the same name and differ only in the stored hex value.
		final TextView txt_framezjsy_font_color = (TextView) findViewById(R.id.txt_framezjsy_font_color);

		txt_framezjsy_font_black.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("黑色");
				// The label's own text color is set to contrast with the chosen color, so black
				// shows in white_n and white shows in black.
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.white_n));
				c_tmp_spset_font_color = "#000000";
			}
		});
		txt_framezjsy_font_white.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("白色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.black));
				c_tmp_spset_font_color = "#ffffff";
			}
		});
		txt_framezjsy_font_red.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("红色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.red));
				c_tmp_spset_font_color = "#ff0000";
			}
		});
		txt_framezjsy_font_orange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("橙色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.orange));
				c_tmp_spset_font_color = "#ff7a00";
			}
		});
		txt_framezjsy_font_yellow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("黄色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.yellow));
				c_tmp_spset_font_color = "#ffff00";
			}
		});
		txt_framezjsy_font_blue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("蓝色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.blue));
				c_tmp_spset_font_color = "#0000ff";
			}
		});
		txt_framezjsy_font_grey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.grey_3));
				// Each grey swatch stores its own hex value, so the label alone cannot tell which
				// grey is active; read c_tmp_spset_font_color instead.
				c_tmp_spset_font_color = "#eeeeee";
			}
		});
		txt_framezjsy_font_greya.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.grey));
				c_tmp_spset_font_color = "#666666";
			}
		});
		txt_framezjsy_font_greyb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.grey_6));
				c_tmp_spset_font_color = "#a6a6a6";
			}
		});
		txt_framezjsy_font_greyc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(
						R.color.grey_4));
				c_tmp_spset_font_color = "#858585";
			}
		});
	}
	/** 初试设定裁剪的页面宽度和高度 */
	private void onitptcc(){
		final EditText edt_photoptview_ccw = (EditText) findViewById(R.id.edt_photoptview_ccw);
		final EditText edt_photoptview_cch = (EditText) findViewById(R.id.edt_photoptview_cch);
		Button btn_photoptview_setcc=(Button) findViewById(R.id.btn_photoptview_setcc);
		btn_photoptview_setcc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields must be non-empty before the numeric check; an empty field gets the
				// same error dialog as non-numeric input.
				if(edt_photoptview_ccw.getText().length()>0 && edt_photoptview_cch.getText().length()>0){
					// isNum must accept only strings that Float.parseFloat can read, or the parse
					// below would throw NumberFormatException.
					if (((pubapplication) getApplication()).isNum(
							edt_photoptview_ccw.getText().toString()) && ((pubapplication) getApplication()).isNum(
						edt_photoptview_cch.getText().toString()) ) {
						// Width comes first, then height, both as floats; a value such as "12.5"
						// passes through unrounded.
						onlyweblay(Float.parseFloat( edt_photoptview_ccw.getText().toString()),
								Float.parseFloat( edt_photoptview_cch.getText().toString()));
					} else {
						((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,
								"提示", "参数错误，只能输入数字！");
					}
				}else {
					((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,
							"提示", "参数错误，只能输入数字！");
				}
			}
		});
	}

}
