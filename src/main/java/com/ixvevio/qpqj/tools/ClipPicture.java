/*
 * Lets the user place a picture under a fixed-size crop frame, then writes the cropped bitmap into
 * the application's shared c_pub_cur_main_bitmap field. onCreate takes the shared bitmap,
 * downscaling it when either side exceeds 4000 px. It reads the requested frame size and mode from
 * intent extras, shrinks the frame to fit the screen, and waits for the first layout before adding
 * a ClipView overlay, whose first draw centres and scales the image through matrix. Touch gestures
 * then edit matrix, and buttons rotate the bitmap, swap frame presets or pick a fill colour.
 * Saving runs getRealWidth_aaa on a worker thread, and load_handler reports the outcome on the UI
 * thread and finishes with RESULT_OK.
 */
package com.ixvevio.qpqj.tools;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.R;
import com.ixvevio.qpqj.pubapplication;

import java.math.BigDecimal;

/**
 * Registered as the touch listener of img_qppicclip only, so onTouch always receives that
 * ImageView.
 */
public class ClipPicture extends LanBaseActivity implements OnTouchListener {
	/**
	 * Live transform of the displayed image; onTouch edits it, and getRealWidth_aaa reads its
	 * scale and translation and applies it to the bitmap when cropping.
	 */
	private Matrix matrix = new Matrix(); // 矩阵
	/**
	 * Snapshot taken when a gesture starts; each move rebuilds matrix from this snapshot instead
	 * of adding to the previous move, so small errors do not pile up.
	 */
	private Matrix savedMatrix = new Matrix(); // 保存的矩阵
	private int NONE = 0; // 初始状态
	private int DRAG = 1; // 拖动
	private int ZOOM = 2; // 缩放图片
	/**
	 * Holds NONE, DRAG or ZOOM; it is compared against the instance fields above, so those values
	 * must stay distinct.
	 */
	private int mode = NONE; // 当前的动作模式
	private PointF start = new PointF();  //起始当前手指值
	/**
	 * Pivot for pinch zoom, fixed at the moment the second finger goes down.
	 */
	private PointF mid = new PointF();	  //中心点当前手指值
	/**
	 * Finger distance at the start of a pinch; each move's scale is newDist divided by this value.
	 */
	private float oldDist = 1f;			  //中心点两点间距
	private ImageView img_qppicclip; //当前图片ImageView的设定
	private View ray_qppicclip_save; //裁剪保存按钮
	
	/**
	 * Frame size in screen pixels after fitting to the screen; the preset buttons overwrite it and
	 * then rebuild the ClipView.
	 */
	private int clip_width=300;     //剪切的宽 高
	private int clip_height=300;  
	/**
	 * Parsed as a float divisor by the ratio buttons; when it is null or "0", those buttons are
	 * hidden in onCreate, so they never divide by it in that state.
	 */
	private String clip_beishu="0"; //用于图片剪切含比例
	/**
	 * Selects the layout variant: 0 hides the bottom button bar, 2 shows the cover presets, 3
	 * shows ratio presets, and 4 hides all preset buttons and enables upscaled output.
	 */
	private int clip_where=0;     //调用的来源区域
	private int clip_imgfix=0;	  //替换图片标识
	/**
	 * Size requested by the caller, kept unchanged so the first preset button can restore it.
	 */
	private int clip_go_width=300;     //进入时的宽 高
	private int clip_go_height=300;  
	/**
	 * Factor by which the requested frame was shrunk to fit the screen; with clip_where 4 and a
	 * value above 1, the crop is scaled back up to the requested size.
	 */
	private double clip_zoom=1;		  //缩小比例
	
	private ClipView clipview;
	private Bitmap cur_bitmap; //当前图片
	/**
	 * Preset currently shown (1, 2 or 3); pressing the same preset again only shows a toast
	 * instead of rebuilding the frame.
	 */
	private int cur_tk_w=1;	   //当前选择的尺寸
	/**
	 * Counter whose parity picks which hint text is shown next.
	 */
	private int c_tmp_tp_num=1; //当前浮动提示层次数
	/**
	 * Ensures readpicmatrix runs only after the first ClipView draw; later rebuilds of the frame
	 * keep the user's image position.
	 */
	private boolean c_cur_is_one = true; // 第一次绘制完成时计算图片居中显示位置
	/**
	 * When true, onDestroy recycles cur_bitmap.
	 */
	private boolean c_is_recycle = false; // 销毁时是否释放图片内存

	
	TextView txt_flay_cliphint; //当前浮动提示右边文字设定
	
	

    private TextView txt_qppicclip_tkdx; //截图大小设定
    
    private View colorsetFramelayout = null;       //背景修改容器
    private View loadshowFramelayout = null;       //加载容器
    RadioButton  chk_framecolorset_font_black;
	RadioButton  chk_framecolorset_font_white;
	RadioButton  chk_framecolorset_font_red;
	RadioButton  chk_framecolorset_font_orange;
	RadioButton  chk_framecolorset_font_yellow;
	RadioButton  chk_framecolorset_font_green;
	RadioButton  chk_framecolorset_font_cyan;
	RadioButton  chk_framecolorset_font_blue;
	RadioButton  chk_framecolorset_font_purple;
	RadioButton  chk_framecolorset_font_grey;
	RadioButton  chk_framecolorset_font_tran;
    
    LinearLayout lay_framecolorset_tmsz;
    /**
     * ARGB colour chosen in the colour panel; 0 means fully transparent and skips the fill of the
     * output base bitmap.
     */
    int c_cur_tmp_sel_color = 0; //0是透明
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// A window feature has to be requested before any content is set, so this line must stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qppicclip);
		// The thread policy only logs disk and network access on this thread, while the VM policy
		// kills the process when a leaked SQLite object is detected.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.detectDiskReads().detectDiskWrites().detectNetwork()
		.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
		.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
		StrictMode.setVmPolicy(vmPolicy);
		
		// finish() does not return from onCreate, so the setup below still runs with cur_bitmap
		// null, and readpicmatrix later handles that null.
		if(((pubapplication)ClipPicture.this.getApplication()).c_pub_cur_main_bitmap == null){//图片为空时提示后关闭
			((pubapplication) getApplication()).showpubToast("当前图片加载有错，请重新选择图片！");
			ClipPicture.this.finish();
		}else{
			
			//高清图片 会造成显示大内存溢出进行下压缩
			int pic_real_width=((pubapplication)ClipPicture.this.getApplication()).c_pub_cur_main_bitmap.getWidth();
			int pic_real_height=((pubapplication)ClipPicture.this.getApplication()).c_pub_cur_main_bitmap.getHeight();
			// Either side above 4000 px triggers downscaling, bounding the longer side: 6000×3000
			// takes the landscape branch with (4000, 0), and 3000×6000 or a 5000×5000 square takes
			// the other branch with (0, 4000).
			if(pic_real_width>4000 || pic_real_height>4000){
				if(pic_real_width>pic_real_height){//横振
					cur_bitmap =((pubapplication)ClipPicture.this.getApplication()).PicdecodeFile_4(((pubapplication)ClipPicture.this.getApplication()).c_pub_cur_main_bitmap, 4000, 0);
				}else{//竖振或正方形
					cur_bitmap =((pubapplication)ClipPicture.this.getApplication()).PicdecodeFile_4(((pubapplication)ClipPicture.this.getApplication()).c_pub_cur_main_bitmap, 0, 4000);
				}
			}else{
				// Here cur_bitmap is the same object as the shared application bitmap, which is
				// why Bitmaptorotate refuses to recycle that object.
				cur_bitmap =((pubapplication)ClipPicture.this.getApplication()).c_pub_cur_main_bitmap;
			}
		}
		
	    // Bundle.getInt returns 0 and getString returns null for a missing key, so absent extras
	    // give a zero frame (caught by the clip_width < 1 fallback) and a null ratio (which hides
	    // the ratio buttons).
	    Bundle extras = getIntent().getExtras();
		if (extras != null) {
			clip_width = extras.getInt("c_go_width");
			clip_height = extras.getInt("c_go_height");
			clip_beishu = extras.getString("c_go_bs");
			clip_where = extras.getInt("c_go_where");
			clip_imgfix = extras.getInt("c_go_imgfix");
			clip_go_width = clip_width;
			clip_go_height = clip_height;
		}
		// 动态添加加载层和背景颜色设置层
		RelativeLayout clipall = (RelativeLayout)findViewById(R.id.qppicclip_RLayout);
			// The loading overlay is attached to the root layout here and hidden; the colour panel
			// is only inflated here and is attached later by initClipView through addContentView.
			loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
			clipall.addView(loadshowFramelayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			loadshowFramelayout.setVisibility(View.GONE);
			colorsetFramelayout = super.getLayoutInflater().inflate(R.layout.framecolorset, null);
			colorsetFramelayout.setVisibility(View.GONE);
			// Must run after colorsetFramelayout is inflated, because it looks up every colour
			// control inside that view.
			onColorInit();
			
		// Usable height is the screen height minus the dialog top margin and two 48-size thumbnail
		// rows.
		int showheight=((pubapplication) getApplication()).c_pub_cur_displaymetrics_h-getResources().getDimensionPixelSize(R.dimen.dialog_top_margin)-getResources().getDimensionPixelSize(R.dimen.photo_thum_48)-getResources().getDimensionPixelSize(R.dimen.photo_thum_48);//当前页面显示高度
		// Keeps the frame inside the screen while preserving its aspect ratio. Example with a 700
		// px usable width and a 1000 px usable height: a requested 1400×600 gives tmp_w 2.0 and
		// tmp_h 0.6, so the width is bound, the frame becomes 700×300 and clip_zoom is 2.0.
		if(((pubapplication) getApplication()).c_pub_cur_displaymetrics<clip_width || showheight<clip_height){ //方块必须小于屏幕，超出时按比例缩小
			int tmp_a_width=((pubapplication) getApplication()).c_pub_cur_displaymetrics-getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);//默认宽
			double tmp_w=Float.valueOf(clip_go_width)/Float.valueOf(tmp_a_width);
			double tmp_h=Float.valueOf(clip_go_height)/Float.valueOf(showheight);
			if(tmp_w>tmp_h){
				clip_width=tmp_a_width;
				clip_height=(int) (Float.valueOf(clip_go_height)/tmp_w);
				clip_zoom=tmp_w;
			}else{
				clip_width=(int)(Float.valueOf(clip_go_width)/tmp_h);
				clip_height=showheight;
				clip_zoom=tmp_h;
			}
		}
		// Only the width has a fallback; a zero height from the extras stays zero.
		if(clip_width<1){//宽度太小时保底给大一点方块
			clip_width=300;
		}
		
		//是否显示下方功能按钮
		LinearLayout lay_qppicclip_btn = (LinearLayout)findViewById(R.id.lay_qppicclip_btn);
		if(clip_where==0){
			lay_qppicclip_btn.setVisibility(View.GONE);
		}else{
			lay_qppicclip_btn.setVisibility(View.VISIBLE);
		}
		TextView txt_qppicclip_tkmc = (TextView)findViewById(R.id.txt_qppicclip_tkmc);
		if(clip_where==3){
			txt_qppicclip_tkmc.setText("图框比例：");
		}
		txt_qppicclip_tkdx = (TextView)findViewById(R.id.txt_qppicclip_tkdx);
		// Label shows the fitted on-screen size, not the requested one.
		txt_qppicclip_tkdx.setText("大小：" + clip_width + "×" + clip_height);
		//设定显示图片，裁剪方块显示的初始数据
		img_qppicclip = (ImageView) findViewById(R.id.img_qppicclip);
		img_qppicclip.setOnTouchListener(this);
		final FrameLayout flay_qppicclip = (FrameLayout)findViewById(R.id.flay_qppicclip);//提示层
		// The first hint overlay is hidden 3 s after creation.
		Handler handlerqppicclip = new Handler();  
		handlerqppicclip.postDelayed(new Runnable(){  
			public void run() {  
				// 收起提示层  
				flay_qppicclip.setVisibility(View.GONE);
			}   
		}, 3000);   
		// The ImageView's top and bottom are only known after layout, so the ClipView is built
		// here; the listener removes itself on its first call, so the build happens once.
		img_qppicclip.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				img_qppicclip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int top = img_qppicclip.getTop();
				int bottom = img_qppicclip.getBottom();
				initClipView(top, bottom);
			}
		});
		
		//关闭事件
		ImageView btn_qppicclip_return = (ImageView) findViewById(R.id.btn_qppicclip_return);
		btn_qppicclip_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {//关闭 
				// The image reference is detached before finishing so the view no longer draws the
				// bitmap while the activity tears down.
				img_qppicclip.setImageBitmap(null);
				finish(); 
			}
		});
		
		
		//切换提示定时出现消失
		txt_flay_cliphint=(TextView) findViewById(R.id.txt_flay_cliphint);//切换提示
		// Starts the self-rescheduling 4 s hint rotation that onDestroy cancels.
		txtfortime();
		final FrameLayout flay_cliphint=(FrameLayout) findViewById(R.id.flay_cliphint);//切换提示
		flay_cliphint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				flay_cliphint.setVisibility(View.GONE);
			}
		});
		
		//不裁剪直接替换
		RelativeLayout ray_qppicclip_ytsave = (RelativeLayout)findViewById(R.id.ray_qppicclip_ytsave);//不裁剪按钮
		// Returns the shared bitmap untouched; unlike a crop save, it does not set
		// i_pub_cur_bitmap_fix.
		ray_qppicclip_ytsave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((pubapplication)ClipPicture.this.getApplication()).c_pub_cur_main_bitmap != null){
					new AlertDialog.Builder(ClipPicture.this).setTitle("注意").setMessage("不裁剪替换时图片将不会进行裁剪(争对透明图比较有效)，如果选择的图片大小和页面显示位置的大小长宽相差很大时可能图片看上去会有拉伸或变形。").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							img_qppicclip.setImageBitmap(null);
							setResult(RESULT_OK);
							finish(); 
						}
					}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {									
						}
					}).create().show();
				}else{
					((pubapplication) getApplication()).showpubDialog(ClipPicture.this, "提示", "图片加载错误，请返回后重新选择试试。");
				}
			}
		});
		
		ray_qppicclip_save = (View)findViewById(R.id.ray_qppicclip_save);//裁剪保存按钮
		ray_qppicclip_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the loading overlay and runs the crop off the UI thread, with the result
				// delivered as message 1 to load_handler.
				load_Thread(1,1);
			}
		});
		RelativeLayout ray_qppicclip_xz = (RelativeLayout)findViewById(R.id.ray_qppicclip_xz);//图片旋转
		ray_qppicclip_xz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rotates the bitmap itself by 90° while matrix is kept, so the rotated picture
				// appears with the current zoom and offset. The old bitmap is recycled inside
				// Bitmaptorotate unless it is the shared one.
				cur_bitmap=Bitmaptorotate(cur_bitmap, 90);
				if(cur_bitmap!=null){
					img_qppicclip.setImageBitmap(cur_bitmap);	
				}else{
					//旋转失败，bitmap为空，提示重新打开APP
					((pubapplication) getApplication()).showpubDialog(ClipPicture.this, "警告", "对不起，系统虚拟内存已不足，最好关闭APP后重新打开进行操作！");
					((pubapplication) getApplication()).restartAPP(ClipPicture.this,10);
				}
			}
		});
		RelativeLayout lay_qppicclip_bgset = (RelativeLayout)findViewById(R.id.lay_qppicclip_bgset);//选择背景颜色
		lay_qppicclip_bgset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the colour panel; it sits above the ClipView because initClipView adds it
				// last.
				colorsetFramelayout.setVisibility(View.VISIBLE);
			}
		});
		
		
		// Restores the requested frame size. Each rebuild removes the old clipview and
		// colorsetFramelayout first, because initClipView adds both again and a view that still
		// has a parent cannot be added twice.
		TextView txt_qppicclip_qh_a = (TextView)findViewById(R.id.txt_qppicclip_qh_a);
		txt_qppicclip_qh_a.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In ratio mode this button always rebuilds; in the other modes it rebuilds only
				// when another preset is active.
				if(clip_where==3){//恢复进入时的大小
					clip_width=clip_go_width;
					clip_height=clip_go_height;
					txt_qppicclip_tkdx.setText("大小：" + clip_width + "×" + clip_height);
					((ViewGroup) clipview.getParent()).removeView(clipview);
					((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
					initClipView(img_qppicclip.getTop(), img_qppicclip.getBottom());
				}else if(clip_where==2){//封面
					if(cur_tk_w!=1){
						clip_width=clip_go_width;
						clip_height=clip_go_height;
						txt_qppicclip_tkdx.setText("大小：" + clip_width + "×" + clip_height);
						((ViewGroup) clipview.getParent()).removeView(clipview);
						((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
						initClipView(img_qppicclip.getTop(), img_qppicclip.getBottom());
						cur_tk_w=1;
					}else{
						((pubapplication) getApplication()).showpubToast("当前图框就是大小："+ clip_width + "×" + clip_height);
					}
				}else{
					if(cur_tk_w!=1){
						clip_width=clip_go_width;
						clip_height=clip_go_height;
						txt_qppicclip_tkdx.setText("大小：" + clip_width + "×" + clip_height);
						((ViewGroup) clipview.getParent()).removeView(clipview);
						((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
						initClipView(img_qppicclip.getTop(), img_qppicclip.getBottom());
						cur_tk_w=1;
					}else{
						((pubapplication) getApplication()).showpubToast("当前图框就是大小："+ clip_width + "×" + clip_height);
					}
				}
			}
		});
		
		TextView txt_qppicclip_qh_b = (TextView)findViewById(R.id.txt_qppicclip_qh_b);
		txt_qppicclip_qh_b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(clip_where==3){//按比例
					// Divides the requested size by the ratio string: 600×400 with "2" gives a
					// 300×200 frame. Casting to int truncates any fraction.
					double new_w=Float.valueOf(clip_go_width)/Float.valueOf(clip_beishu);
					double new_h=Float.valueOf(clip_go_height)/Float.valueOf(clip_beishu);
					clip_width=(int) new_w;
					clip_height=(int) new_h;
					txt_qppicclip_tkdx.setText("大小：" + clip_width + "×" + clip_height);
					((ViewGroup) clipview.getParent()).removeView(clipview);
					((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
					initClipView(img_qppicclip.getTop(), img_qppicclip.getBottom());
				}else if(clip_where==2){//封面
					if(cur_tk_w!=2){
						// Fixed cover preset; onCreate hides this button when the fitted width is
						// already 480.
						clip_width=480;
						clip_height=90;
						txt_qppicclip_tkdx.setText("大小：" + clip_width + "×" + clip_height);
						((ViewGroup) clipview.getParent()).removeView(clipview);
						((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
						initClipView(img_qppicclip.getTop(), img_qppicclip.getBottom());
						cur_tk_w=2;
					}else{
						((pubapplication) getApplication()).showpubToast("当前图框就是大小："+ clip_width + "×" + clip_height);
					}
				}else{
					if(cur_tk_w!=2){
						// Width is the requested width minus 100, and height is the ImageView
						// height minus 99, capped at 800. Example: a 1200 px tall view gives 1101,
						// which is capped to 800.
						clip_width=clip_go_width-100;
						clip_height=img_qppicclip.getBottom()-img_qppicclip.getTop()-99;
						if(clip_height>800){
							clip_height=800;
						}
					    txt_qppicclip_tkdx.setText("大小：" + clip_width + "×" + clip_height);
					    ((ViewGroup) clipview.getParent()).removeView(clipview);
					    ((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
						initClipView(img_qppicclip.getTop(), img_qppicclip.getBottom());
						cur_tk_w=2;
					}else{
						((pubapplication) getApplication()).showpubToast("当前图框就是大小："+ clip_width + "×" + clip_height);
					}
				}
			}
		});
		
		TextView txt_qppicclip_qh_c = (TextView)findViewById(R.id.txt_qppicclip_qh_c);
		txt_qppicclip_qh_c.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(clip_where==3){//按比例的两倍
					// Twice the ratio size: 600×400 with "2" gives 600×400, the requested size
					// itself.
					float new_w=(Float.valueOf(clip_go_width)/Float.valueOf(clip_beishu))*2;
					float new_h=(Float.valueOf(clip_go_height)/Float.valueOf(clip_beishu))*2;
					clip_width=(int) new_w;
					clip_height=(int) new_h;
					txt_qppicclip_tkdx.setText("大小：" + clip_width + "×" + clip_height);
					((ViewGroup) clipview.getParent()).removeView(clipview);
					((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
					initClipView(img_qppicclip.getTop(), img_qppicclip.getBottom());
				}else{
					if(cur_tk_w!=3){
						// Screen width capped at 600 and the requested height minus 200; this
						// branch also covers clip_where 2, whose button c is hidden.
						clip_width=((pubapplication) getApplication()).c_pub_cur_displaymetrics;
						if(clip_width>600){
							clip_width=600;
						}
						clip_height=clip_go_height-200;
					    txt_qppicclip_tkdx.setText("大小：" + clip_width + "×" + clip_height);
					    ((ViewGroup) clipview.getParent()).removeView(clipview);
					    ((ViewGroup) colorsetFramelayout.getParent()).removeView(colorsetFramelayout);
					    initClipView(img_qppicclip.getTop(), img_qppicclip.getBottom());
						cur_tk_w=3;
					}else{
						((pubapplication) getApplication()).showpubToast("当前图框就是大小："+ clip_width + "×" + clip_height);
					}
				}
			}
		});
		// Styles and hides the preset buttons per mode; the ratio check below can then hide b and
		// c again in any mode.
		if(clip_where==2){//封面
			txt_qppicclip_qh_a.setBackgroundResource(R.drawable.thumb_tmp_d);
			txt_qppicclip_qh_b.setBackgroundResource(R.drawable.thumb_tmp_e);
			if(clip_width==480){
				txt_qppicclip_qh_b.setVisibility(View.GONE);
			}
			txt_qppicclip_qh_c.setVisibility(View.GONE);
		}else if(clip_where==3){
			txt_qppicclip_qh_a.setBackgroundResource(R.drawable.thumb_tmp_wu);
			txt_qppicclip_qh_b.setBackgroundResource(R.drawable.thumb_tmp_wu);
			txt_qppicclip_qh_c.setBackgroundResource(R.drawable.thumb_tmp_wu);
			txt_qppicclip_qh_a.setText("屏幕");
			txt_qppicclip_qh_b.setText("1：1");
			txt_qppicclip_qh_c.setText("1：2");
		}else if(clip_where==4){//隐藏切换按钮
			txt_qppicclip_tkmc.setVisibility(View.GONE);
			txt_qppicclip_qh_a.setVisibility(View.GONE);
			txt_qppicclip_qh_b.setVisibility(View.GONE);
			txt_qppicclip_qh_c.setVisibility(View.GONE);
		}
		
		// Without a usable ratio both ratio-based buttons disappear, which also stops their Float
		// parsing from seeing null or zero.
		if(clip_beishu==null || clip_beishu.equalsIgnoreCase("0")){
			txt_qppicclip_qh_b.setVisibility(View.GONE);
			txt_qppicclip_qh_c.setVisibility(View.GONE);
		}
	}
	private void onColorInit() {
		ImageView bth_del_framecolorset = (ImageView) colorsetFramelayout.findViewById(R.id.bth_del_framecolorset);
		bth_del_framecolorset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {//取消
				colorsetFramelayout.setVisibility(View.GONE);
			}
		});
		
		
		
		// Every colour button follows the same steps: clear all buttons with setradiofalg, check
		// itself, and store its colour, so exactly one stays checked.
		chk_framecolorset_font_black = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_black);
		chk_framecolorset_font_black.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 黑色
				setradiofalg();
				chk_framecolorset_font_black.setChecked(true);
				c_cur_tmp_sel_color=getResources().getColor(R.color.black);
			}
		});
		chk_framecolorset_font_white = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_white);
		chk_framecolorset_font_white.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 白色
				setradiofalg();
				chk_framecolorset_font_white.setChecked(true);
				c_cur_tmp_sel_color=getResources().getColor(R.color.white_n);
			}
		});
		chk_framecolorset_font_red = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_red);
		chk_framecolorset_font_red.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 红色
				setradiofalg();
				chk_framecolorset_font_red.setChecked(true);
				c_cur_tmp_sel_color=getResources().getColor(R.color.red);
			}
		});
		chk_framecolorset_font_orange = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_orange);
		chk_framecolorset_font_orange.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 橙色
				setradiofalg();
				chk_framecolorset_font_orange.setChecked(true);
				c_cur_tmp_sel_color=getResources().getColor(R.color.orange);
			}
		});
		chk_framecolorset_font_yellow = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_yellow);
		chk_framecolorset_font_yellow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 黄色
				setradiofalg();
				chk_framecolorset_font_yellow.setChecked(true);
				c_cur_tmp_sel_color=getResources().getColor(R.color.yellow);
			}
		});
		chk_framecolorset_font_green = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_green);
		chk_framecolorset_font_green.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 绿色
				setradiofalg();
				chk_framecolorset_font_green.setChecked(true);
				c_cur_tmp_sel_color=getResources().getColor(R.color.green_4);
			}
		});
		chk_framecolorset_font_cyan = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_cyan);
		chk_framecolorset_font_cyan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 青色
				setradiofalg();
				chk_framecolorset_font_cyan.setChecked(true);
				c_cur_tmp_sel_color=getResources().getColor(R.color.cyan);
			}
		});
		chk_framecolorset_font_blue = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_blue);
		chk_framecolorset_font_blue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 蓝色
				setradiofalg();
				chk_framecolorset_font_blue.setChecked(true);
				c_cur_tmp_sel_color=getResources().getColor(R.color.blue);
			}
		});
		chk_framecolorset_font_purple = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_purple);
		chk_framecolorset_font_purple.setOnClickListener(new OnClickListener() {//紫
			@Override
			public void onClick(View v) {// 紫色
				setradiofalg();
				chk_framecolorset_font_purple.setChecked(true);
				c_cur_tmp_sel_color=getResources().getColor(R.color.purple);
			}
		});
		chk_framecolorset_font_grey = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_grey);
		chk_framecolorset_font_grey.setOnClickListener(new OnClickListener() {//灰
			@Override
			public void onClick(View v) {// 灰色
				setradiofalg();
				chk_framecolorset_font_grey.setChecked(true);
				c_cur_tmp_sel_color=getResources().getColor(R.color.grey);
			}
		});
		chk_framecolorset_font_tran = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_tran);
		chk_framecolorset_font_tran.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 透明
				setradiofalg();
				chk_framecolorset_font_tran.setChecked(true);
				// Transparent is stored as 0, which the crop code treats as "no fill".
				c_cur_tmp_sel_color=0x00000000;
			}
		});
		
		Button btn_framecolorset_queren = (Button) colorsetFramelayout.findViewById(R.id.btn_framecolorset_queren);
		btn_framecolorset_queren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 确认
				// Confirm only changes the ImageView background; the same stored colour is also
				// used later as the fill of the cropped output's base bitmap.
				img_qppicclip.setBackgroundColor(c_cur_tmp_sel_color);
				colorsetFramelayout.setVisibility(View.GONE);
			}
		});
		
		Button btn_framecolorset_glds = (Button) colorsetFramelayout.findViewById(R.id.btn_framecolorset_glds);
		btn_framecolorset_glds.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    // Calls eraseColor with the selected colour first and 0 second, then resets the
			    // selection to transparent so the next confirm or crop does not reuse the old
			    // colour.
			    cur_bitmap=((pubapplication) getApplication()).eraseColor(cur_bitmap, c_cur_tmp_sel_color, 0);//不透明的色变成透明
			    img_qppicclip.setImageBitmap(cur_bitmap);	
				colorsetFramelayout.setVisibility(View.GONE);
				setradiofalg();
				chk_framecolorset_font_tran.setChecked(true);
				c_cur_tmp_sel_color=0x00000000;
			}
		});
		
		Button btn_framecolorset_tmth = (Button) colorsetFramelayout.findViewById(R.id.btn_framecolorset_tmth);
		btn_framecolorset_tmth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same call with the two colour arguments swapped (0 first, the selected colour
				// second); the selection is kept afterwards.
				cur_bitmap=((pubapplication) getApplication()).eraseColor(cur_bitmap, 0, c_cur_tmp_sel_color);//透明的色变成不透明
			    img_qppicclip.setImageBitmap(cur_bitmap);	
				colorsetFramelayout.setVisibility(View.GONE);
			}
		});
		lay_framecolorset_tmsz=(LinearLayout)colorsetFramelayout.findViewById(R.id.lay_framecolorset_tmsz);
	}
	  /**
	   * Clears all eleven colour buttons so the caller can check exactly one.
	   */
	  private void setradiofalg(){//radio 点击一个全部为未选状态
		chk_framecolorset_font_black.setChecked(false);
  		chk_framecolorset_font_white.setChecked(false);
  		chk_framecolorset_font_red.setChecked(false);
  		chk_framecolorset_font_orange.setChecked(false);
  		chk_framecolorset_font_yellow.setChecked(false);
  		chk_framecolorset_font_green.setChecked(false);
  		chk_framecolorset_font_cyan.setChecked(false);
  		chk_framecolorset_font_blue.setChecked(false);
  		chk_framecolorset_font_purple.setChecked(false);
  		chk_framecolorset_font_grey.setChecked(false);
  		chk_framecolorset_font_tran.setChecked(false);//透明
	  }
	
	/**
	 * Swaps the hint text every 4 s, alternating between the two messages, and reschedules itself
	 * each time. onDestroy removes the pending swap.
	 */
	private final Handler handlertime = new Handler();
	private void txtfortime(){
		handlertime.postDelayed(new Runnable(){  
			public void run() {
				// The counter starts at 1, so the first swap after 4 s shows the transparency hint
				// and the next one shows the frame hint.
				if(c_tmp_tp_num%2==1){
					txt_flay_cliphint.setText("透明图片可选择不裁剪替换方式，就会保留透明原图 ×");
				}else{
					txt_flay_cliphint.setText("红色虚线框是裁剪区域，图片撑不满区域时默认黑色 ×");
					
				}
				c_tmp_tp_num++;
				// Rescheduling through postDelayed queues a new Runnable rather than recursing on
				// the stack.
				txtfortime();
			}   
		}, 4000);   
	}
    /**
     * Builds a new ClipView from the current clip_width and clip_height and adds it above the
     * activity content, followed by the colour panel. Callers that rebuild must first remove both
     * views from their parents.
     */
    private void initClipView(int top, int bottom) {
        clipview = new ClipView(ClipPicture.this);
        clipview.setCustomTopBarHeight(top);
        clipview.setCustomBottomBarHeight(bottom);
        // The frame is set one pixel smaller than the fields; every later crop reads the size back
        // from clipview, not from clip_width or clip_height.
        clipview.setClipWidth(clip_width-1);
        clipview.setClipHeight(clip_height-1);
        clipview.addOnDrawCompleteListener(new ClipView.OnDrawListenerComplete() {
        	public void onDrawCompelete() {
        		if(c_cur_is_one){//只在第一次绘制完成时计算图片居中位置
					c_cur_is_one=false;
					readpicmatrix();
				}
        	}
        });
        // addContentView stacks the view over the existing layout at full size, so the colour
        // panel, added second, draws above the frame.
        ClipPicture.this.addContentView(clipview, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        ClipPicture.this.addContentView(colorsetFramelayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        
    }
	/**
	 * Scales cur_bitmap so that it fills the frame along one side and centres it on the frame.
	 * Removing the draw listener first keeps this from running again on later draws.
	 */
	private void readpicmatrix()
	{
		clipview.removeOnDrawCompleteListener();
		if(cur_bitmap !=null){
			// The names are swapped: widthOriginal holds the clip height and heightOriginal holds
			// the clip width.
			int widthOriginal = clipview.getClipHeight();
			int heightOriginal = clipview.getClipWidth();
			int clipCenterX = clipview.getClipLeftMargin() + heightOriginal / 2;
			int clipCenterY = clipview.getClipTopMargin() + widthOriginal / 2;
			int imgWidth = cur_bitmap.getWidth();
			int imgHeight = cur_bitmap.getHeight();
			// A portrait or square image is fitted to the frame width, and a landscape one to the
			// frame height. Example with a 299×299 frame: a 600×400 image gets scale 299/400 ≈
			// 0.75, giving about 449×299, which covers the frame height and overhangs it in width.
			float scaleX = heightOriginal * 1.0f / imgWidth;
			if(imgWidth>imgHeight){
				scaleX = widthOriginal * 1.0f / imgHeight;
			}
			float zoomX = (float) ((imgWidth * scaleX) / 2.0f);
			// Adding the top bar height converts the frame centre, measured in the full-screen
			// ClipView, into the ImageView's own coordinates, whose origin is the view's top edge.
			float zoomY = (float) ((imgHeight * scaleX) / 2.0f + clipview.getCustomTopBarHeight());
			
			// MATRIX scale type is required, otherwise the ImageView ignores setImageMatrix.
			img_qppicclip.setScaleType(ScaleType.MATRIX); 
			// Scale and translation are posted onto matrix, which is still the identity on this
			// first run.
			matrix.postScale(scaleX, scaleX); 
			matrix.postTranslate(clipCenterX - zoomX, clipCenterY - zoomY); 
			img_qppicclip.setImageMatrix(matrix); 
			img_qppicclip.setImageBitmap(cur_bitmap);
		}else{
			((pubapplication) getApplication()).showpubToast("当前图片加载有错，请重新选择图片！");
			finish();
		}
	}
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		 // ACTION_MASK strips the pointer index bits so that second-finger down and up events
		 // match their cases.
		 switch (event.getAction() & MotionEvent.ACTION_MASK) {
		 case MotionEvent.ACTION_DOWN:
			 savedMatrix.set(matrix);
			 start.set(event.getX(), event.getY());
			 mode = DRAG; //单触点
			 break;
		 case MotionEvent.ACTION_POINTER_DOWN://多触点
			 // Zoom starts only when the fingers are more than 10 px apart, which keeps the scale
			 // ratio away from a near-zero divisor.
			 oldDist = spacing(event);
			 if(oldDist > 10f){
				 savedMatrix.set(matrix);
				 midPoint(mid, event);
				 mode = ZOOM;
			 }
			 break;
		 case MotionEvent.ACTION_MOVE://移动事件
			 if (mode == DRAG){ //单触点
				 matrix.set(savedMatrix);
				 // Translation is measured from the first touch point and applied to the saved
				 // snapshot, so the image follows the finger exactly.
				 matrix.postTranslate(event.getX() - start.x, event.getY()- start.y); //移动图像
			 } else if(mode == ZOOM){ //多触点
				 float  newDist = spacing(event);
				 if(newDist > 10){
					 matrix.set(savedMatrix);
					 // Example: fingers start 100 px apart and move to 150 px, so the snapshot is
					 // scaled 1.5× around the midpoint.
					 float tScale = newDist / oldDist; // 前后触点变化比例
					 matrix.postScale(tScale, tScale, mid.x, mid.y); //按比例缩放图片
				}
			 }
			 break;
		 case MotionEvent.ACTION_UP: //离开屏幕
		 case MotionEvent.ACTION_POINTER_UP: //手指离开屏幕后，恢复正常操作模式
			 // After any finger lifts, the mode drops to NONE, so the remaining finger does not
			 // drag until a new ACTION_DOWN.
			 mode = NONE;
			 break;
		 }
		 view.setImageMatrix(matrix);
		 // Returning true keeps the view receiving the rest of the gesture stream.
		 return true;
	}
	/**
	 * Reads pointers 0 and 1, so it may only be called while two fingers are down, which the ZOOM
	 * mode guarantees.
	 */
	private float spacing(MotionEvent event){ //触点长度，勾股定理 ，距离
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float)Math.sqrt(x * x + y * y);
	}
	private void midPoint(PointF point, MotionEvent event){ //触点中心坐标
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	/**
	 * Takes a screenshot of the whole window from the decor view's drawing cache and cuts out the
	 * frame rectangle. The status bar height is added because the cache includes the area above
	 * the content; on any exception, the shared bitmap is set to null.
	 */
	private void getBitmap()
	{
		try{
			View view = getWindow().getDecorView();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;
			
			((pubapplication) this.getApplication()).c_pub_cur_main_bitmap = Bitmap.createBitmap(view.getDrawingCache(), clipview.getClipLeftMargin(), clipview.getClipTopMargin() + statusBarHeight, clipview.getClipWidth(), clipview.getClipHeight());
			view.destroyDrawingCache();
		}catch(Exception e){
			  ((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
		}
	}
	// 按裁剪框截取当前图片
	private String getRealWidth_aaa()
	{
		Rect rect = img_qppicclip.getDrawable().getBounds(); // 图片的范围
		float[] values = new float[9];
		matrix.getValues(values); // 取矩阵里的值
		int offy=0; //图片上方超出裁剪框的高
		//该取图片的宽，高
		int Iwidth=(int) new BigDecimal(rect.width() * values[0]).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
		int Iheight=(int) new BigDecimal(rect.height() * values[0]).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
		//该取图片的X,Y的顶点坐标
		float Ix=values[Matrix.MTRANS_X]; 
		float Iy=values[Matrix.MTRANS_Y];
		//判断，截取的左边，上边位置，最小值为0
		LinearLayout lay_qppicclip_top = (LinearLayout)findViewById(R.id.lay_qppicclip_top);
		// cutx is the image's left edge relative to the frame's left edge: a positive value leaves
		// a gap inside the frame, and a negative value means the image overhangs. The top layout's
		// height is added to cuty to bring the ImageView's y into frame coordinates.
		int cutx=(int) new BigDecimal(Ix+(0.0f*values[0])).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue()-clipview.getClipLeftMargin();
		int cuty=(int) new BigDecimal(Iy+(0.0f*values[Matrix.MSCALE_Y])).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue()-clipview.getClipTopMargin()+lay_qppicclip_top.getHeight();
		int offx; //图片左方超出裁剪框的宽
		// Overhang is trimmed from the image side. Example: scale 0.5 on an 800 px wide image
		// gives Iwidth 400, and cutx −60 gives offx 60, Iwidth 340 and cutx 0, so the copy starts
		// 60 px into the scaled image.
		if(cutx<0){
			offx=Math.abs(cutx);
			Iwidth=Iwidth-Math.abs(cutx);
			cutx=0;
		}else{
			offx=0;
		}
		if(cuty<0){
			offy=Math.abs(cuty);
			Iheight=Iheight-Math.abs(cuty);
			cuty=0;
		}
		// The copied size never exceeds the frame size.
		if(clipview.getClipWidth()<Iwidth){Iwidth=clipview.getClipWidth();} //小边取最小值
		if(clipview.getClipHeight()<Iheight){Iheight=clipview.getClipHeight();}
		
		// A size of zero or less means the image has been moved entirely out of the frame.
		if(Iwidth>0 && Iheight>0){//如果用户把图片拖或收缩到不在边框中，则不处理
			Bitmap bmap_tmp;
			// In mode 4, when the frame was shrunk to fit the screen, the output is built at the
			// requested size. Every measure is multiplied by clip_go_width / clip width, and
			// matrix is scaled by the same factor, so the bitmap below comes out larger to match.
			if(clip_where==4 && clip_zoom>1){//按进入时的大小放大生成
			    // A new ARGB_8888 bitmap starts fully transparent, so without a chosen colour the
			    // uncovered frame area stays transparent.
			    bmap_tmp = Bitmap.createBitmap(clip_go_width, clip_go_height,Config.ARGB_8888);
			    if(c_cur_tmp_sel_color!=0){
			    	bmap_tmp.eraseColor(c_cur_tmp_sel_color);//颜色
			    }
			    float the_ratio=Float.valueOf(clip_go_width)/Float.valueOf(clipview.getClipWidth());
			    Iwidth=(int) ((Float.valueOf(Iwidth))*the_ratio);
			    Iheight=(int) ((Float.valueOf(Iheight))*the_ratio);
			    offx=(int) ((Float.valueOf(offx))*the_ratio);
			    offy=(int) ((Float.valueOf(offy))*the_ratio);
			    matrix.postScale(the_ratio,the_ratio); //图片加大比例 
			}else{
			    bmap_tmp = Bitmap.createBitmap(clipview.getClipWidth(), clipview.getClipHeight(),Config.ARGB_8888);
			    if(c_cur_tmp_sel_color!=0){
			    	bmap_tmp.eraseColor(c_cur_tmp_sel_color);//颜色
			    }
			}
			String rc_msg;
			if(cur_bitmap !=null){
				// Applies the display transform to the full bitmap; createBitmap sizes its result
				// to the transformed bounds, so translation drops out and offx and offy are
				// measured from the scaled image's own corner.
				cur_bitmap = Bitmap.createBitmap(cur_bitmap, 0, 0, cur_bitmap.getWidth(), cur_bitmap.getHeight(), matrix, true);
				//截取范围不能超出变换后的图片
				if(Iwidth-offx>cur_bitmap.getWidth()){
					Iwidth=cur_bitmap.getWidth()-offx;
				}
				if(Iheight-offy>cur_bitmap.getHeight()){
					Iheight=cur_bitmap.getHeight()-offy;
				}
				cur_bitmap = Bitmap.createBitmap(cur_bitmap, offx, offy, Iwidth, Iheight);
				//截取的图片合并到底图的对应位置
				((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) ClipPicture.this.getApplication()).mergeBitmap(bmap_tmp, cur_bitmap,cutx,cuty); 
				rc_msg="";
			}else{
				rc_msg="图片异常，可能内存不足原因";
			}
		    
		    // The base is recycled after mergeBitmap returns, which relies on the stored result
		    // being a different bitmap from bmap_tmp.
		    if(bmap_tmp!=null && !bmap_tmp.isRecycled()){
			    bmap_tmp.recycle();
			    System.gc();
		    }
			return rc_msg;
		}else
		{
			return "当前图片不在裁剪区域，无法裁剪！";
		}
	}
	
	// 按裁剪框截取屏幕上的图像
	private String getRealWidth()
	{
		Rect rect = img_qppicclip.getDrawable().getBounds(); // 图片的范围
		float[] values = new float[9];
		matrix.getValues(values); // 取矩阵里的值
		//该取图片的宽，高
		int Iwidth=(int) new BigDecimal(rect.width() * values[0]).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
		int Iheight=(int) new BigDecimal(rect.height() * values[0]).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
		//该取图片的X,Y的顶点坐标
		float Ix=values[Matrix.MTRANS_X]; 
		float Iy=values[Matrix.MTRANS_Y];
		//判断，截取的左边，上边位置，最小值为0
		LinearLayout lay_qppicclip_top = (LinearLayout)findViewById(R.id.lay_qppicclip_top);
		int cutx=(int) new BigDecimal(Ix+(0.0f*values[0])).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue()-clipview.getClipLeftMargin();
		int cuty=(int) new BigDecimal(Iy+(0.0f*values[Matrix.MSCALE_Y])).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue()-clipview.getClipTopMargin()+lay_qppicclip_top.getHeight();
		if(cutx<0){
			Iwidth=Iwidth-Math.abs(cutx);
			cutx=0;
		}
		if(cuty<0){
			Iheight=Iheight-Math.abs(cuty);
			cuty=0;
		}
		
		if(clipview.getClipWidth()<Iwidth){Iwidth=clipview.getClipWidth();} //小边取最小值
		if(clipview.getClipHeight()<Iheight){Iheight=clipview.getClipHeight();}
		// Unlike the bitmap-based crop, this also keeps the offset plus size inside the frame, so
		// the copy cannot reach past the frame's right or bottom edge.
		if(Iwidth+cutx>clipview.getClipWidth()){Iwidth=clipview.getClipWidth()-cutx;} //小边取最小值
		if(Iheight+cuty>clipview.getClipHeight()){Iheight=clipview.getClipHeight()-cuty;}
		
		if(Iwidth>0 && Iheight>0){//如果用户把图片拖或收缩到不在边框中，则不处理
			try{
				View view = getWindow().getDecorView();
				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();
				
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				int statusBarHeight = frame.top;
				
				((pubapplication) this.getApplication()).c_pub_cur_main_bitmap = Bitmap.createBitmap(view.getDrawingCache(), clipview.getClipLeftMargin()+cutx, clipview.getClipTopMargin()+statusBarHeight+cuty, Iwidth, Iheight);
			    closeloadshowpar(true); //显示加载动画提示
				// The frame-sized transparent base lets the screen copy land at its gap offset,
				// leaving uncovered areas transparent.
				Bitmap bitmap_tmp = Bitmap.createBitmap(clipview.getClipWidth(), clipview.getClipHeight(),Config.ARGB_8888);//裁剪框大小的底图
				((pubapplication) ClipPicture.this.getApplication()).c_pub_cur_main_bitmap=((pubapplication) ClipPicture.this.getApplication()).mergeBitmap(bitmap_tmp, ((pubapplication) ClipPicture.this.getApplication()).c_pub_cur_main_bitmap,cutx,cuty); 
				if(bitmap_tmp!=null && !bitmap_tmp.isRecycled()){
					bitmap_tmp.recycle();
					System.gc();
			    }
			    view.destroyDrawingCache();
				return "";
			}catch(Exception e){
				((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
				return "裁剪失败，操作异常!"+e.getMessage().toString();
			}
		}else
		{
			return "当前图片不在裁剪区域，无法裁剪！";
	 	}
	}
	/**
	 * Shows the loading overlay only when c_is_msg_dialog is 1, then does the work on a new
	 * thread; only what == 1 runs the crop, and any other value sends an empty message.
	 */
	private void load_Thread(final int what,int c_is_msg_dialog)
	{//后台线程进行裁剪处理
		if(c_is_msg_dialog==1){
			closeloadshowpar(true); //显示加载动画提示
		}
		new Thread(){
			@Override
			public void run() {
				// A Looper is prepared on the worker thread and quit before loop() is called, so
				// the thread ends after the message has been sent.
				Looper.prepare();
				Message msg = new Message();
				msg.what = what; // 消息的标识
				Bundle b = new Bundle();// 存放数据
				if(what == 1){
					b.putString("msg_a", getRealWidth_aaa()); 
					msg.setData(b);
				}
				// load_handler was created on the UI thread, so the result is handled there even
				// though it is sent from this worker.
				load_handler.sendMessage(msg); // 向Handler发送消息,更新UI
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}
	/**
	 * true shows the loading overlay at once; false hides it after 1 s.
	 */
	private void closeloadshowpar(boolean cl){
		if(cl){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			Handler handler = new Handler();  
	        handler.postDelayed(new Runnable(){  
	                public void run() {
	        			loadshowFramelayout.setVisibility(View.GONE);
	                }   
	        }, 1000);
		}
	}
	/**
	 * Handles the worker's result on the UI thread. An empty message with a non-null shared bitmap
	 * marks the image as changed (i_pub_cur_bitmap_fix = 2) and returns RESULT_OK; a null bitmap
	 * offers a restart; any other text is shown in a dialog. Every path for message 1 then hides
	 * the overlay.
	 */
	private Handler load_handler=new Handler(){
		@Override
		public void handleMessage(Message msg)
		{ //判断是哪个消息过来，处理相关的数据显示
			switch (msg.what){
			case 1: //裁剪保存
				String rc_error=msg.getData().getString("msg_a");
				// An empty string is the success signal from getRealWidth_aaa; any error text is
				// non-empty.
				if(rc_error.length()==0){
					if(((pubapplication)ClipPicture.this.getApplication()).c_pub_cur_main_bitmap != null){
						//标记图片已修改并返回
						((pubapplication)ClipPicture.this.getApplication()).i_pub_cur_bitmap_fix=2;
						setResult(RESULT_OK);
						finish(); 
					}else{
						//bitmap为空，提示重新打开APP
						new AlertDialog.Builder(ClipPicture.this).setTitle(R.string.hello).setMessage("对不起，系统虚拟内存已不足，最好关闭APP后重新打开进行操作！").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
								((pubapplication) getApplication()).restartAPP(ClipPicture.this,10);
							}
						}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create().show();
					}
				}else{
					((pubapplication) getApplication()).showpubDialog(ClipPicture.this, "提示", rc_error);		
				}
				closeloadshowpar(false); //隐藏加载动画提示
				break;
			}
		}
	};
	
	/**
	 * Returns a new bitmap rotated by degress. The input bitmap is recycled once the copy exists,
	 * unless it is the shared application bitmap, so callers must switch to the returned bitmap.
	 * It returns null when the input is null or creation throws.
	 */
	private Bitmap  Bitmaptorotate(Bitmap bitmap, int degress) 
	{//图片旋转生成新bitmap，失败或传入为空时返回null
		try{
			if(bitmap != null){
				Matrix m = new Matrix();
				m.postRotate(degress);
				// With filtering on, the copy is smoothed; a 90° turn swaps width and height, so
				// 600×400 becomes 400×600.
				Bitmap bitmap_new = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), m, true);
				// The shared application bitmap must stay usable for the no-crop path and the
				// caller, so only a private copy is recycled.
				if(bitmap != null && !bitmap.isRecycled() && bitmap != ((pubapplication)getApplication()).c_pub_cur_main_bitmap){ 
					bitmap.recycle(); 
					System.gc();	
				} 
				return bitmap_new;
			}else{
				return null;
			}
		}catch(Exception e)
		{
			return null;
		}
	}
	private void picrecycle()
	{//释放当前图片内存
		if(cur_bitmap != null && !cur_bitmap.isRecycled()){ 
			cur_bitmap.recycle(); 
			// Clearing the field after recycle makes later null checks fail fast instead of
			// touching a recycled bitmap.
			cur_bitmap=null;
			System.gc();	
		} 
	}
	@Override
	protected void onDestroy()
	{
		// The view releases the bitmap before it may be recycled, so it never draws a recycled
		// bitmap.
		img_qppicclip.setImageBitmap(null); //先解除图片引用再释放
		// Stops the hint rotation, whose Runnable would otherwise keep rescheduling and hold the
		// activity.
		handlertime.removeCallbacksAndMessages(null);
		
		if(c_is_recycle){
			picrecycle();
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back clears the image reference before finishing, like the close button.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			img_qppicclip.setImageBitmap(null);
			finish(); 
			
		}
		// Returns false for every key, including back, so the event is never reported as consumed.
		return false;
	}
}
