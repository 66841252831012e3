package com.ixvevio.qpqj;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;

/**
 * Activity that edits text and image items shown in a WebView: tabbed CSS, colour and font panels
 * plus seek bars that rewrite the selected item's style. Fields named c_tmp_spset_* hold the
 * current style choices; an empty string means the property is not set.
 */
public class HBPTView extends LanBaseActivity {     
	//-----------动态添加变量
	Button btn_hbptview_txtmb_css;
	EditText txt_hbptview_edit;   
	private WebView mWebmainView=null;
	GridView colorgridView=null;
	ColorGridAdapter colorGridAdapter;
	private int c_tmp_spset_font_wz=0;
    private String c_tmp_spset_font_size="";
    private String c_tmp_spset_txt_lineH="";
    private String c_tmp_spset_txt_jj="";
    private String c_tmp_spset_txt_jc="";
    private String c_tmp_spset_txt_xhx="";
    private String c_tmp_spset_txt_xt="";
    private String c_tmp_spset_txt_zg="";
    //----动态添加图片
	private String c_tmp_spset_txt_opacity="";//透明度
	private String c_tmp_spset_txt_radius="";//圆角
	/**
	 * -999 and -1 mark z-index and rotation as not yet set. The rotate handler treats any negative
	 * value as 0 before adding 90.
	 */
	private int c_tmp_spset_img_zindex=-999,c_tmp_spset_img_rotate=-1;//前后移动、旋转角度
	private int c_tmp_spset_txt_zindex=-999;//前后移动（布局的z-index）
	//----output设置
    private boolean c_tmp_is_progress=false;//为true时滑块变化才更新样式
    private int[] colors;
	
	//动态控件、变量
    /******************
     * 设置字体式样开始*
     ******************/    
	LinearLayout lay_hbptview_fontset;
	TextView txt_hbptview_font_size,txt_hbptview_txt_lineH,txt_hbptview_txt_jj;
	ImageView img_hbptview_font_left,img_hbptview_font_center,img_hbptview_font_right,img_hbptview_font_jc,img_hbptview_font_xt,img_hbptview_font_xhx,img_hbptview_font_zg;
	SeekBar sbar_hbptview_font_size,sbar_hbptview_txt_lineH,sbar_hbptview_txt_jj;
	LinearLayout lay_hbptview_hbedit;
	RelativeLayout rlay_hbptview_txtset;
	
	//图片处理控件
	TextView txt_hbptview_img_opacity,txt_hbptview_img_radius;
	SeekBar sbar_hbptview_img_opacity,sbar_hbptview_img_radius;
	RelativeLayout rlay_hbptview_imgset;
	
	//编辑文字
    FrameLayout flay_hbptview_edit;   
	//记录形参变量
	private String cur_hl_itemid="";
    /**
     * Read by the cancel and background handlers: only when this is true do they decide which
     * panel to restore after the edit box closes.
     */
    private boolean c_tmp_edit_flag=false;//是否编辑文字后标记
    /**
     * True when the edit box was opened to add new text. Closing it then returns to the main edit
     * bar instead of the text style panel, and the flag is cleared either way.
     */
    private boolean c_tmp_cur_isaddtxt=false;
    /**
     * Guards the font tab so load_Thread(6,...) runs only while this is false and the font list is
     * not yet fetched.
     */
    private boolean c_tmp_isfont_flag=false;//是否取过字体了
    InputMethodManager tmp_cur_imm;//键盘
    //------------初始化CSS文字样式
	private void readtxtstyle(){
		rlay_hbptview_txtset=(RelativeLayout) findViewById(R.id.rlay_hbptview_txtset);
		rlay_hbptview_txtset.setVisibility(View.GONE);
		// The empty listener keeps taps on the panel background from reaching views beneath it.
		rlay_hbptview_txtset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
			}
		});
		
		rlay_hbptview_imgset=(RelativeLayout) findViewById(R.id.rlay_hbptview_imgset);
		rlay_hbptview_imgset.setVisibility(View.GONE);
		rlay_hbptview_imgset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
			}
		});
		
		lay_hbptview_fontset=(LinearLayout) findViewById(R.id.lay_hbptview_fontset);
		flay_hbptview_edit=(FrameLayout) findViewById(R.id.flay_hbptview_edit);
		flay_hbptview_edit.setVisibility(View.GONE);
		btn_hbptview_txtmb_css=(Button)findViewById(R.id.btn_hbptview_txtmb_css);
    	final Button btn_hbptview_txtmb_ys=(Button)findViewById(R.id.btn_hbptview_txtmb_ys);
    	final Button btn_hbptview_txtmb_zt=(Button)findViewById(R.id.btn_hbptview_txtmb_zt);
    	final pubapplication m_pubapp=(pubapplication)getApplication();
    	// When c_cur_show_qjzt is "0" the font tab is hidden, so the font list is never loaded
    	// from this screen.
    	if(m_pubapp.c_cur_show_qjzt.equalsIgnoreCase("0")){
    		btn_hbptview_txtmb_zt.setVisibility(View.GONE);
    	}

    	final LinearLayout lay_hbptview_edit_css=(LinearLayout) findViewById(R.id.lay_hbptview_edit_css);
    	final LinearLayout lay_hbptview_edit_ys=(LinearLayout) findViewById(R.id.lay_hbptview_edit_ys);
    	final LinearLayout lay_hbptview_edit_zt=(LinearLayout) findViewById(R.id.lay_hbptview_edit_zt);
    	btn_hbptview_txtmb_css.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				lay_hbptview_edit_css.setVisibility(View.VISIBLE);
				lay_hbptview_edit_ys.setVisibility(View.GONE);
				lay_hbptview_edit_zt.setVisibility(View.GONE);
				btn_hbptview_txtmb_css.setBackgroundResource(R.drawable.switch_line_effect);
				btn_hbptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);	
			}		
    	});
    	btn_hbptview_txtmb_ys.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The colour grid and its adapter are created on the first visit to the colour tab
				// only, and later visits reuse them. colors must be filled before that first tap.
				if(colorgridView==null){
					colorgridView=(GridView)findViewById(R.id.gview_hbptview_color);
					colorGridAdapter = new ColorGridAdapter(HBPTView.this, colors);
					colorgridView.setAdapter(colorGridAdapter);
				}
				
				lay_hbptview_edit_css.setVisibility(View.GONE);
				lay_hbptview_edit_ys.setVisibility(View.VISIBLE);
				lay_hbptview_edit_zt.setVisibility(View.GONE);
				btn_hbptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line_effect);
				btn_hbptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);	
			}		
    	});   
    	btn_hbptview_txtmb_zt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!c_tmp_isfont_flag){
					load_Thread(6,0,"","","","","");
				}
				
				lay_hbptview_edit_css.setVisibility(View.GONE);
				lay_hbptview_edit_ys.setVisibility(View.GONE);
				lay_hbptview_edit_zt.setVisibility(View.VISIBLE);
				btn_hbptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line_effect);
			}
    	});     	
    	
    	img_hbptview_font_jc=(ImageView) findViewById(R.id.img_hbptview_font_jc);
    	img_hbptview_font_jc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each style icon toggles between its CSS keyword and "" (unset), swaps its icon
				// to match, and then re-renders the item.
				if(c_tmp_spset_txt_jc.equalsIgnoreCase("bold")){
					c_tmp_spset_txt_jc="";
					img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc);
				}else{
					c_tmp_spset_txt_jc="bold";
					img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc_f);
				}
		    	readdttxtshow();
			}
		});
    	
    	img_hbptview_font_xt=(ImageView) findViewById(R.id.img_hbptview_font_xt);
    	img_hbptview_font_xt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(c_tmp_spset_txt_xt.equalsIgnoreCase("oblique")){
					c_tmp_spset_txt_xt="";
					img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx);
				}else{
					c_tmp_spset_txt_xt="oblique";
					img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx_f);
				}
		    	readdttxtshow();
			}
		});
    	
    	img_hbptview_font_xhx=(ImageView) findViewById(R.id.img_hbptview_font_xhx);
    	img_hbptview_font_xhx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Underline and line-through are exclusive: turning one on clears the other, so at
				// most one text decoration is set.
				if(c_tmp_spset_txt_xhx.equalsIgnoreCase("underline")){
					c_tmp_spset_txt_xhx="";
					img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx);
				}else{
					c_tmp_spset_txt_xhx="underline";
					img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx_f);
					c_tmp_spset_txt_zg="";
					img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg);
				}
		    	readdttxtshow();
			}
		});
    	
    	img_hbptview_font_zg=(ImageView) findViewById(R.id.img_hbptview_font_zg);
    	img_hbptview_font_zg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(c_tmp_spset_txt_zg.equalsIgnoreCase("line-through")){
					c_tmp_spset_txt_zg="";
					img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg);
				}else{
					c_tmp_spset_txt_zg="line-through";
					img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg_f);
					c_tmp_spset_txt_xhx="";
					img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx);
				}
		    	readdttxtshow();
			}
		});
    	
    	img_hbptview_font_left=(ImageView) findViewById(R.id.img_hbptview_font_left);
    	img_hbptview_font_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    	// Alignment codes: 1 = left, 2 = center, 3 = right. 0 means none has been chosen
		    	// yet.
		    	c_tmp_spset_font_wz=1;
		    	img_hbptview_font_left.setImageResource(R.drawable.font_jd_l_f);
		    	img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
		    	img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
		    	readdttxtshow();
			}
		});
    	
    	img_hbptview_font_center=(ImageView) findViewById(R.id.img_hbptview_font_center);
    	img_hbptview_font_center.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_font_wz=2;
		    	img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
		    	img_hbptview_font_center.setImageResource(R.drawable.font_jd_c_f);
		    	img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
		    	readdttxtshow();
			}
		});
    	
    	img_hbptview_font_right=(ImageView) findViewById(R.id.img_hbptview_font_right);
    	img_hbptview_font_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_font_wz=3;
		    	img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
		    	img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
		    	img_hbptview_font_right.setImageResource(R.drawable.font_jd_r_f);
		    	readdttxtshow();
			}
		});
    	
    	sbar_hbptview_font_size=(SeekBar) findViewById(R.id.sbar_hbptview_font_size);
    	sbar_hbptview_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromTouch) {
		    	if(c_tmp_is_progress){
		    		// The bar range starts at 8px. For example, progress 0 gives "8" and progress
		    		// 16 gives "24".
		    		c_tmp_spset_font_size=String.valueOf((seekBar.getProgress()+8));
					txt_hbptview_font_size.setText(c_tmp_spset_font_size+"px");	
					readdttxtshow();
		    	}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
    	});    	
    	txt_hbptview_font_size=(TextView) findViewById(R.id.txt_hbptview_font_size);
    	
    	sbar_hbptview_txt_lineH=(SeekBar) findViewById(R.id.sbar_hbptview_txt_lineH);
    	sbar_hbptview_txt_lineH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromTouch) { 
		    	if(c_tmp_is_progress){
					// Line height uses the same +8 offset as font size, so progress 4 gives "12".
					c_tmp_spset_txt_lineH=String.valueOf((seekBar.getProgress()+8));
					txt_hbptview_txt_lineH.setText(c_tmp_spset_txt_lineH+"px");	
					readdttxtshow();
		    	}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
    	});    	
    	txt_hbptview_txt_lineH=(TextView) findViewById(R.id.txt_hbptview_txt_lineH);
    	
    	sbar_hbptview_txt_jj=(SeekBar) findViewById(R.id.sbar_hbptview_txt_jj);
    	sbar_hbptview_txt_jj.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromTouch) { 
				if(c_tmp_is_progress){
					// Letter spacing has no offset: progress is used as the pixel value directly.
					c_tmp_spset_txt_jj=String.valueOf(seekBar.getProgress());
					txt_hbptview_txt_jj.setText(c_tmp_spset_txt_jj+"px");	
					readdttxtshow();
				}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
    	});    	

    	txt_hbptview_txt_jj=(TextView) findViewById(R.id.txt_hbptview_txt_jj);
    	TextView txt_hbptview_font_edit=(TextView)findViewById(R.id.txt_hbptview_font_edit);
    	txt_hbptview_font_edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_pubapp.showpubToast("提示：点击小红笔即可编辑内容。");
			}
		});

    	final LinearLayout lay_hbptview_txt_sy=(LinearLayout)findViewById(R.id.lay_hbptview_txt_sy);
    	lay_hbptview_txt_sy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Z-index is shared by every text item. Starting from -999, the first raise gives
				// -998. Unlike the seek bars, this change calls readdttxtcss() instead of
				// readdttxtshow().
				c_tmp_spset_txt_zindex=c_tmp_spset_txt_zindex+1;
				readdttxtcss();
			}
		});

    	final LinearLayout lay_hbptview_txt_xy=(LinearLayout)findViewById(R.id.lay_hbptview_txt_xy);
    	lay_hbptview_txt_xy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_txt_zindex=c_tmp_spset_txt_zindex-1;
				readdttxtcss();
			}
		});
    	
    	TextView txt_hbptview_font_exit=(TextView) findViewById(R.id.txt_hbptview_font_exit);
    	txt_hbptview_font_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The script call clears the selection highlight in the page before the native
				// panels switch back to the main edit bar.
				mWebmainView.loadUrl("javascript:hideClass();");//最后隐藏当前选定项
				rlay_hbptview_txtset.setVisibility(View.GONE);
	    		lay_hbptview_hbedit.setVisibility(View.VISIBLE);
	    		flay_hbptview_edit.setVisibility(View.GONE);
			}
		});
    	
    	/******************
    	 * 编辑框*
    	 ******************/
    	final TextView txt_hbptview_editbg=(TextView) findViewById(R.id.txt_hbptview_editbg);
    	// Tapping outside the edit box does the same as cancel: it closes the box, restores the
    	// panel and hides the keyboard.
    	txt_hbptview_editbg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    flay_hbptview_edit.setVisibility(View.GONE);
			    if(c_tmp_edit_flag){
			    	if(c_tmp_cur_isaddtxt){
			    		lay_hbptview_hbedit.setVisibility(View.VISIBLE);
			    		rlay_hbptview_txtset.setVisibility(View.GONE);
					    lay_hbptview_fontset.setVisibility(View.GONE);
					    rlay_hbptview_imgset.setVisibility(View.GONE);
			    	}else{
			    		lay_hbptview_hbedit.setVisibility(View.GONE);
			    		rlay_hbptview_txtset.setVisibility(View.VISIBLE);
					    lay_hbptview_fontset.setVisibility(View.VISIBLE);
					    rlay_hbptview_imgset.setVisibility(View.GONE);
			    	}
			    	c_tmp_cur_isaddtxt=false;
				}
				if(tmp_cur_imm.isActive()){
	    			tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);  
	    		}
			}
		});
    	Button btn_hbptview_quxiao=(Button) findViewById(R.id.btn_hbptview_quxiao);
    	btn_hbptview_quxiao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    flay_hbptview_edit.setVisibility(View.GONE);
			    if(c_tmp_edit_flag){
			    	if(c_tmp_cur_isaddtxt){
			    		lay_hbptview_hbedit.setVisibility(View.VISIBLE);
			    		rlay_hbptview_txtset.setVisibility(View.GONE);
					    lay_hbptview_fontset.setVisibility(View.GONE);
					    rlay_hbptview_imgset.setVisibility(View.GONE);
			    	}else{
			    		lay_hbptview_hbedit.setVisibility(View.GONE);
			    		rlay_hbptview_txtset.setVisibility(View.VISIBLE);
					    lay_hbptview_fontset.setVisibility(View.VISIBLE);
					    rlay_hbptview_imgset.setVisibility(View.GONE);
			    	}
			    	c_tmp_cur_isaddtxt=false;
				}
				if(tmp_cur_imm.isActive()){
	    			tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);  
	    		}
			}
		});
    	
    	txt_hbptview_edit=(EditText) findViewById(R.id.txt_hbptview_edit);
    	Button btn_hbptview_queren=(Button) findViewById(R.id.btn_hbptview_queren);
    	btn_hbptview_queren.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A confirm only goes through when an item is selected. Otherwise an error dialog
				// is shown.
				if(cur_hl_itemid.length()>0){
					// Empty input is replaced by a single space before being sent, so the item's
					// text is never sent as an empty string.
					if(txt_hbptview_edit.getText().toString().length()==0){
						txt_hbptview_edit.setText(" ");
					}
					chkwebtext(v,txt_hbptview_edit.getText().toString(),0);
				}else{
					m_pubapp.showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_cscwreturn));
				}
			}
		});
    	
    	TextView txt_hbptview_img_exit=(TextView) findViewById(R.id.txt_hbptview_img_exit);
    	txt_hbptview_img_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				mWebmainView.loadUrl("javascript:hideClass();");//最后隐藏当前选定项
				rlay_hbptview_imgset.setVisibility(View.GONE);
	    		lay_hbptview_hbedit.setVisibility(View.VISIBLE);
	    		flay_hbptview_edit.setVisibility(View.GONE);
			}
		});
    	
    	//----图片
    	sbar_hbptview_img_opacity=(SeekBar) findViewById(R.id.sbar_hbptview_img_opacity);
    	sbar_hbptview_img_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromTouch) { 
				if(c_tmp_is_progress){
					// Opacity is stored as the raw progress value. The "px" suffix applies only to
					// the label text.
					c_tmp_spset_txt_opacity=String.valueOf(seekBar.getProgress());
					txt_hbptview_img_opacity.setText(c_tmp_spset_txt_opacity+"px");	
					readdtimgshow();
				}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
    	});    	

    	txt_hbptview_img_opacity=(TextView) findViewById(R.id.txt_hbptview_img_opacity);
    	
    	sbar_hbptview_img_radius=(SeekBar) findViewById(R.id.sbar_hbptview_img_radius);
    	sbar_hbptview_img_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromTouch) { 
				if(c_tmp_is_progress){
					c_tmp_spset_txt_radius=String.valueOf(seekBar.getProgress());
					txt_hbptview_img_radius.setText(c_tmp_spset_txt_radius+"px");	
					readdtimgshow();
				}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
    	});    	

    	txt_hbptview_img_radius=(TextView) findViewById(R.id.txt_hbptview_img_radius);

    	final LinearLayout lay_hbptview_img_sy=(LinearLayout)findViewById(R.id.lay_hbptview_img_sy);
    	lay_hbptview_img_sy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_img_zindex=c_tmp_spset_img_zindex+1;
				readdtimgshow();
			}
		});

    	final LinearLayout lay_hbptview_img_xy=(LinearLayout)findViewById(R.id.lay_hbptview_img_xy);
    	lay_hbptview_img_xy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_img_zindex=c_tmp_spset_img_zindex-1;
				readdtimgshow();
			}
		});
    	
    	final LinearLayout lay_hbptview_img_xz=(LinearLayout)findViewById(R.id.lay_hbptview_img_xz);
    	lay_hbptview_img_xz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A value below 0 (unset) or at least 360 restarts at 0, then 90 is added. The
				// angle therefore cycles 90, 180, 270, 360, then back to 90, and is never 0 after
				// a tap.
				if(c_tmp_spset_img_rotate<0){
					c_tmp_spset_img_rotate=0;
				}else if(c_tmp_spset_img_rotate>=360){
					c_tmp_spset_img_rotate=0;
				}
				c_tmp_spset_img_rotate=c_tmp_spset_img_rotate+90;//每次旋转90度
				readdtimgshow();
			}
		});
	}
}
