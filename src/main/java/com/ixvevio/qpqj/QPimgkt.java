/*
 * Lets the user receive or pick an image, trace a stroke over it, and cut the traced object out as
 * a bitmap with a transparent background, which is then saved to the photo album or handed back to
 * the calling screen. The image comes either as a path extra (after a storage permission check) or
 * from the image picker; initData decodes it, sizes two stacked preview views and installs a touch
 * listener whose finished stroke is mapped into original-image coordinates and sent to
 * HVEAIObjectSeg. The returned mask goes through resizeOriginBitmap, fdresizeBitmap and
 * readtranmap to become mCutBitmap, and the save button passes it to load_Thread, which trims it
 * with cutStickerBitmap on a worker thread. Engine callbacks and the worker thread report back
 * through load_handler, whose message codes show or hide the loading overlay and end in a dialog
 * or a finish. c_afferent_fs chooses between album saving (1) and returning through an
 * application-wide bitmap (2).
 */
package com.ixvevio.qpqj;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.bumptech.glide.Glide;
import com.huawei.hms.videoeditor.ai.HVEAIBodySeg;
import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.ai.HVEAIObjectSeg;
import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.ai.HVEPosition2D;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/*
 * 魔术抠图
 */
public class QPimgkt extends LanBaseActivity {
	//*********华为魔术抠图************//
	int screen_width;
	/**
	 * Usable preview height: the app's stored display height minus the title bar, the bottom tab
	 * bar and a small margin; initView sets it together with the width above, and initData uses
	 * the pair as the bounding box when fitting the image.
	 */
	int screen_height;
	//抠图最大像素
	private int MAX_SIZE = 512;
    //图片路径
    private String mPhotoPath = "";
    /**
     * Loading overlay inflated in initView and stacked over the whole layout; only
     * closeloadshowpar changes its visibility.
     */
    private View loadshowFramelayout = null;
    /**
     * Shows the engine's progress as text; load_handler rewrites it on each progress message.
     */
    private TextView txt_loadshow_hint;
    //原图
    private Bitmap mOriginBitmap;
    //屏幕上展示的原图
    private Bitmap mShowBitmap;
    //裁剪完成的bitmap
    private Bitmap mCutBitmap;
    /**
     * Stroke-guided object segmentation engine, created in initData only on arm64-v8a devices and
     * left null when creation throws; every use checks for null first.
     */
    private HVEAIObjectSeg objectSeg;
    /**
     * Whole-image body segmentation engine, created only by initTXData; the release calls in
     * onBackPressed and onDestroy check it for null.
     */
    private HVEAIBodySeg mAIBodySeg;
    //展示用
    private ImageView img_qpimgkt_pic, img_qpimgkt_line;
    //圈的点
    private List<HVEPosition2D> mOriginPointList = new ArrayList<>();
    /**
     * Stroke points in view coordinates for drawing the red line; the list above holds the same
     * points mapped into original-bitmap coordinates for the engine. Both are replaced with new
     * lists on each ACTION_DOWN, so one stroke never mixes with the previous one.
     */
    private List<HVEPosition2D> mDrawPointList = new ArrayList<>();
    /**
     * Set while the unsupported-device dialog is open so that repeated ACTION_UP events do not
     * stack several copies of it.
     */
    private boolean segUnsupportedDialogShown = false;
    
    /**
     * Path received from the caller; a length of one character or less makes onCreate open the
     * picker instead.
     */
    private String c_afferent_url = "";//传递过来的图片地址
    /**
     * Read from the "c_go_fs" extra. Any value other than 2 keeps the album-saving behaviour on
     * the save button, and onDestroy only recycles mCutBitmap when it is 1.
     */
    private int c_afferent_fs=1;//1背景抠图,2图片裁剪

    /**
     * Request code that onActivityResult matches to recognise the picker result.
     */
    private final int REQUEST_PIC_CODE = 1001;// 图片选择
	/**
	 * Request code that onRequestPermissionsResult matches for the storage permission answer.
	 */
	private final int PERMISSION_WRITE_CODE_C = 2001;// 读写权限

	/**
	 * Reads the extras before initView because initView uses c_afferent_fs to lay out the title
	 * bar and relabel the save button; then loads the passed image or opens the picker.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.qpimgkt);

		//读取传递过来的图片地址
		Bundle bd_ret = getIntent().getExtras();
		// getExtras returns null when the starting intent carries no extras, so callers must
		// always supply both keys.
		c_afferent_fs=bd_ret.getInt("c_go_fs");
		c_afferent_url=bd_ret.getString("c_go_url");

		//初始化地址所占用对象
		initView();
		
		// Example: an empty path (length 0) goes to the picker, while any real file path is loaded
		// once the storage permission is confirmed.
		if(c_afferent_url.length()>1) {
			
			//判断是否有权限，动态获取
			if (StoragePermissionCompat.checkLegacyWritePermission(this) != 0) {
				//提示用户开启权限
		        Dialog alertDialog = new AlertDialog.Builder(this).
		        	setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title)).
		        	setMessage(getResources().getString(R.string.qx_write_message)).
		        	setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
		        		// Confirm asks the system for the legacy write permission; the answer
		        		// arrives in onRequestPermissionsResult under PERMISSION_WRITE_CODE_C.
		        		@Override
		        		public void onClick(DialogInterface dialog, int which) {
		        			//申请WRITE_EXTERNAL_STORAGE权限
		        			ActivityCompat.requestPermissions(QPimgkt.this,
		        					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
		        					PERMISSION_WRITE_CODE_C);//自定义的code
		        		}
		        	}).
		        	setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
		        		
		        		// Declining closes the screen, since without the permission the passed
		        		// path cannot be read.
		        		@Override
		        		public void onClick(DialogInterface dialog, int which) {
		        			finish();	
		        		}
		        	}).
		        	create();
		        	alertDialog.show();
		        	// Touches outside the dialog are ignored, so the user has to choose one of the
		        	// two buttons.
		        	alertDialog.setCanceledOnTouchOutside(false);
			}else {
				// mPhotoPath must be set before initData, because initData decodes and displays
				// whatever path it holds.
				mPhotoPath = c_afferent_url;
				initData();
			}
			
			
		}else {
			//跳转到图库选择图片
			readjumpsel();
		}
	}

	/**
	 * Wires up all static views and buttons once; the image itself is loaded later by initData.
	 */
	private void initView() {

	    //设定相关画面尺寸
	    screen_width=((pubapplication)getApplication()).c_pub_cur_displaymetrics-getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);
	    // Example: a 2000 px tall display with title bar, tab bar and margin of 120, 160 and 20 px
	    // leaves a 1700 px preview box.
	    screen_height=((pubapplication)getApplication()).c_pub_cur_displaymetrics_h-getResources().getDimensionPixelSize(R.dimen.photo_thum_48)-getResources().getDimensionPixelSize(R.dimen.photo_thum_78)-getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);//减去自定义的标题栏、底部tab栏

        //设定加载中效果
        RelativeLayout main_view = (RelativeLayout) findViewById(R.id.qpimgkt_RLayout);
        // Inflated with a null parent and then added with width and height -1 (MATCH_PARENT) so
        // that it covers the whole screen above the image.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        main_view.addView(loadshowFramelayout, -1, -1);
        txt_loadshow_hint = (TextView) loadshowFramelayout.findViewById(R.id.txt_loadshow_hint);
        txt_loadshow_hint.setVisibility(View.VISIBLE);//展示文本
        // The overlay starts hidden; message 11 or the save button reveal it.
        loadshowFramelayout.setVisibility(View.GONE);


        //展示
        img_qpimgkt_pic = (ImageView) findViewById(R.id.img_qpimgkt_pic);
        img_qpimgkt_line = (ImageView) findViewById(R.id.img_qpimgkt_line);

        //顶部
        LinearLayout topLayoutView=(LinearLayout)findViewById(R.id.lay_qpimgkt_top);
        //主体区域
        FrameLayout topLayoutView2 = (FrameLayout) findViewById(R.id.rlay_qpimgkt_main);
        //返回图标
        ImageView img_ret_old=(ImageView)findViewById(R.id.btn_qpimgkt_return);
        // Both back icons simply finish; the engines are released in onDestroy.
        img_ret_old.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //标题栏返回
        ImageView img_ret=(ImageView)findViewById(R.id.img_qpimgkt_return);
        img_ret.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //保存
        Button btn_save=(Button)findViewById(R.id.btn_qpimgkt_save);
        // Save acts on mCutBitmap: with a cut result it starts load_Thread in the current mode
        // with the overlay shown; without one, mode 2 offers to return the whole original and any
        // other mode only shows a hint.
        btn_save.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                if (null != mCutBitmap) {
                    // The mode value doubles as the worker task type: 1 saves to the album, 2
                    // returns the trimmed bitmap to the caller.
                    load_Thread(c_afferent_fs, 1);
                } else {
                    if(c_afferent_fs==2) {

                        // The message offers to return the uncut picture (the result may be poor)
                        // and suggests drawing over the wanted area first.
                        Dialog alertDialog = new AlertDialog.Builder(QPimgkt.this).
                            		setTitle(getResources().getString(R.string.hint_title)).
                                setMessage("您没有操作提取图片中的内容，确认按原图返回(效果可能会比较差)？\n提示：您可以在图片上画一下想要图的位置，会自动获取该位置图内容(效果会比较好)，再确认返回。").
                                setPositiveButton(getResources().getString(R.string.queding_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    		//防止异常退出
										try {
                                          // On API 29 and above, the file is read directly only
                                          // when the package name appears after the first
                                          // character of the path; every other path, including one
                                          // without the package name (indexOf returns -1), is
                                          // resolved to a content Uri first.
                                          if(Build.VERSION.SDK_INT>=29 && mPhotoPath.indexOf(getPackageName())<=0) {
                                              //根据uri获取位图
                                              Uri bm_uri = ((pubapplication) getApplication()).getImageContentUri(QPimgkt.this, mPhotoPath);
                                              ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(QPimgkt.this, bm_uri, null);
                                          }else {
                                              ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(mPhotoPath, null);
                                          }
										}catch (OutOfMemoryError e) {
											// Retries after OutOfMemoryError with inSampleSize 4,
											// which decodes at a quarter of the width and height,
											// so 4000x3000 becomes 1000x750 and uses one sixteenth
											// of the pixels.
											final BitmapFactory.Options options = new BitmapFactory.Options();
	                                	 	options.inSampleSize = 4;
                                          if(Build.VERSION.SDK_INT>=29 && mPhotoPath.indexOf(getPackageName())<=0) {
                                              //根据uri获取位图
                                              Uri bm_uri = ((pubapplication) getApplication()).getImageContentUri(QPimgkt.this, mPhotoPath);
                                              ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(QPimgkt.this, bm_uri, options);
                                          }else {
                                              ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(mPhotoPath, options);
                                          }
										}
										((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 2;
										// The caller reads the shared bitmap and the fix flag when
										// it receives RESULT_OK.
										setResult(RESULT_OK);//业务完成，通知打开activity刷新显示图片
										finish();
										// Goes through this class's override, which swaps the
										// animation arguments.
										overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
                                    }
                                }).setNegativeButton("去画一下", new DialogInterface.OnClickListener() {
                            // "Draw it" just closes the dialog so the user can trace a stroke.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(false);
                    }else {
                        ((pubapplication) getApplication()).showpubDialog(QPimgkt.this, getResources().getString(R.string.hint_title), "图片还没有处理，请先提取分割后才能保存。");
                    }
                }

            }
        });

        //重新选择
        Button btn_repl=(Button)findViewById(R.id.btn_qpimgkt_repl);
        // Reset restores the uncut original in the preview, clears the stroke overlay and frees
        // the previous cut result so that save falls back to the no-result path.
        btn_repl.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                img_qpimgkt_line.setImageResource(0);
                Glide.with(getApplicationContext()).load(mPhotoPath).into(img_qpimgkt_pic);
                // The isRecycled check keeps a second reset from recycling the same bitmap twice.
                if (mCutBitmap != null && !mCutBitmap.isRecycled()) {
                    mCutBitmap.recycle();
                    mCutBitmap = null;
                    System.gc();
                }

            }
        });

        //更换图片
        RelativeLayout label_gh=(RelativeLayout)findViewById(R.id.ray_qpimgkt_gh);
        // Switching images releases the current object engine first; initData creates a new
        // HVEAIObjectSeg for the next picked image.
        label_gh.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (objectSeg != null) {
                    objectSeg.releaseEngine();
                }

                img_qpimgkt_line.setImageResource(0);
                readjumpsel();
            }
        });

        //设定顶部标题栏是否展示
        if(c_afferent_fs==2) {
        	// INVISIBLE keeps the top bar's space in the layout while the separate return icon and
        	// a white background are shown in return mode.
        	topLayoutView.setVisibility(View.INVISIBLE);
        	img_ret.setVisibility(View.VISIBLE);
        	topLayoutView2.setBackgroundColor(getResources().getColor(R.color.white_n));
        	
        	btn_save.setText(getResources().getString(R.string.queren_btn));
        }
        
        
    }
    
    /**
     * Opens the library's single-image picker without camera or preview; the chosen path comes
     * back in onActivityResult under REQUEST_PIC_CODE.
     */
    private void readjumpsel() {
    	//跳转到图库选择图片
		ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(QPimgkt.this, REQUEST_PIC_CODE);
	}

    /**
     * Decodes mPhotoPath, fits both preview views to it, creates the object segmentation engine
     * and installs the touch listener that traces strokes and starts segmentation on ACTION_UP.
     */
    private void initData() {

        //获取原图
        if (!TextUtils.isEmpty(mPhotoPath)) {
        	try {
        	   if(Build.VERSION.SDK_INT>=29 && mPhotoPath.indexOf(getPackageName())<=0) {
				  //根据uri获取位图
				  Uri bm_uri = ((pubapplication) getApplication()).getImageContentUri(this,mPhotoPath);
				  mOriginBitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, bm_uri, null);
			   }else {
				   // Direct file decoding, used below API 29 and for paths where the package name
				   // appears after the first character.
				   mOriginBitmap = BitmapFactory.decodeFile(mPhotoPath);
			   }
            } catch (OutOfMemoryError e) {
            	final BitmapFactory.Options options = new BitmapFactory.Options();
            	options.inSampleSize = 4;
				if(Build.VERSION.SDK_INT>=29 && mPhotoPath.indexOf(getPackageName())<=0) {
					//根据uri获取位图
					Uri bm_uri = ((pubapplication) getApplication()).getImageContentUri(this,mPhotoPath);
					mOriginBitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, bm_uri, options);
				}else {
					mOriginBitmap = BitmapFactory.decodeFile(mPhotoPath, options);
				}
            }

            // When decoding fails the views keep their old size, but the engine and touch listener
            // are still set up below.
            if (mOriginBitmap != null) {
            	
            	ViewGroup.LayoutParams viewParam1 = img_qpimgkt_pic.getLayoutParams();//图片显示view
            	ViewGroup.LayoutParams viewParam2 = img_qpimgkt_line.getLayoutParams();//线条显示view

            	int mo_w=mOriginBitmap.getWidth();
            	int mo_h=mOriginBitmap.getHeight();

            	// Fit to the box. Example: box 1000x1200 and image 2000x3000 give cur_h = 1000*1.5
            	// = 1500 > 1200, so cur_h becomes 1200 and cur_w = 1200*(2000/3000) = 800.
            	int cur_w=screen_width;
            	int cur_h=(int)(cur_w*((float)mo_h/(float)mo_w));

            	if(cur_h>screen_height) {
            		cur_h=screen_height;
            		cur_w=(int)(cur_h*((float)mo_w/(float)mo_h));
            	}
            	
            	// The picture view and the line view get identical sizes, so a stroke drawn on the
            	// line view lines up with the picture underneath.
            	viewParam1.width=cur_w;viewParam1.height=cur_h;
            	viewParam2.width=cur_w;viewParam2.height=cur_h;


            	// Glide loads the preview from the path on its own, separately from mOriginBitmap,
            	// which is kept for engine coordinates and mask work.
            	Glide.with(getApplicationContext()).load(mPhotoPath).into(img_qpimgkt_pic);

                // The view has no real size until layout, so mShowBitmap is built on the first
                // pre-draw pass with non-zero dimensions and the listener then removes itself.
                img_qpimgkt_pic.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (img_qpimgkt_pic.getWidth() != 0 && img_qpimgkt_pic.getHeight() != 0) {
                            img_qpimgkt_pic.getViewTreeObserver().removeOnPreDrawListener(this);
                            // mShowBitmap has the view's exact pixel size, which is what
                            // getOriginPointX and getOriginPointY divide by and what
                            // resizeOriginBitmap scales the mask to.
                            mShowBitmap = Bitmap.createScaledBitmap(mOriginBitmap, img_qpimgkt_pic.getWidth(), img_qpimgkt_pic.getHeight(), true);
                        }
                        // Returning true lets every draw pass proceed, including the ones that run
                        // before the size is known.
                        return true;
                    }
                });
            }
            
        }

        
        
        // The engine is only created on devices whose primary ABI is arm64-v8a; anywhere else
        // objectSeg stays null and ACTION_UP shows the unsupported dialog.
        if(isSegEngineSupported()) {
			try {
				this.objectSeg = new HVEAIObjectSeg();
			} catch (Throwable e) {
				// Any Throwable, including native linking errors, is logged and leaves objectSeg
				// null rather than closing the screen.
				Log.e("QPimgkt", "Unable to create Huawei segmentation engine", e);
				objectSeg = null;
			}
		}

        //touch事件处理
        img_qpimgkt_pic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN starts a stroke, MOVE redraws and extends it, UP sends the whole stroke for
                // segmentation; other actions fall through to the true return.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mDrawPointList = new ArrayList<>();
                        mDrawPointList.add(new HVEPosition2D(event.getX(), event.getY()));

                        mOriginPointList = new ArrayList<>();
                        // Each point is stored twice: in view coordinates for drawing and scaled
                        // to the original bitmap for the engine.
                        mOriginPointList.add(new HVEPosition2D(getOriginPointX(event.getX()), getOriginPointY(event.getY())));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The line is redrawn before the new point is added, so the screen trails
                        // the finger by one point.
                        drawLine(mDrawPointList);
                        mDrawPointList.add(new HVEPosition2D(event.getX(), event.getY()));
                        mOriginPointList.add(new HVEPosition2D(getOriginPointX(event.getX()), getOriginPointY(event.getY())));
                        break;
                    case MotionEvent.ACTION_UP:
                        //处理文件
                        if(isSegEngineSupported() && objectSeg != null) {
                        
                        	// Segmentation also needs a path, since the engine reads the image
                        	// from mPhotoPath rather than from mOriginBitmap.
                        	if (null != objectSeg	&& !TextUtils.isEmpty(mPhotoPath)) {
                        	
                        		Message msgload = new Message(); 
		                        msgload.what=11;
		                        // Message 11 shows the overlay before the engine is initialised,
		                        // and every later callback path sends 12 to hide it again.
		                        load_handler.sendMessage(msgload);//发送消息，打开加载弹出框
		                        
                        		// initEngine runs on every finished stroke, and detection starts
                        		// only from its success callback.
                        		objectSeg.initEngine(new HVEAIInitialCallback() {
                            @Override
                            public void onSuccess() {
                                // The engine gets the file path and the points in original-bitmap
                                // coordinates, not the on-screen positions.
                                objectSeg.objectSegImageDetect(mPhotoPath, mOriginPointList, new HVEAIProcessCallback<byte[]>() {
                                    @Override
                                    public void onProgress(int progress) {
                                        Message msgload = new Message(); 
	                    	            msgload.what=10;
	                    	            Bundle bundle = new Bundle();
	                    	            bundle.putString("msg_a", progress + "");
	                    	            msgload.setData(bundle);
	                    	            // Progress goes through load_handler because the callback
	                    	            // may run off the UI thread.
	                    	            load_handler.sendMessage(msgload);//发送消息，改变加载弹出框标题及进度
                                    }

                                    @Override
                                    public void onSuccess(byte[] bytes) {
                                    
                                        Message msgload = new Message(); 
                                        msgload.what=12;
                                        load_handler.sendMessage(msgload);//发送消息，关闭加载弹出框
                                        
                                        // Building the cut bitmap and updating the view both run
                                        // on the UI thread.
                                        runOnUiThread(() -> {
                                            // mCutBitmap stays null when the mask conversion
                                            // fails, so save will still report that nothing has
                                            // been cut.
                                            mCutBitmap = resizeOriginBitmap(bytes);
                                            if (mCutBitmap != null) {
                                                Glide.with(getApplicationContext()).load(mCutBitmap).into(img_qpimgkt_pic);
                                            }else {
                                                ((pubapplication) getApplication()).showpubToast("不小心走神了，请再试一试...");
                                            }
                                        });
                                    
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMessage) {
                                    
                                     	 Message msgload = new Message(); 
	                                     msgload.what=12;
	                                     // Hides the overlay before reporting the engine's error
	                                     // code in a toast.
	                                     load_handler.sendMessage(msgload);//发送消息，关闭加载弹出框
                                    
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((pubapplication) getApplication()).showpubToast("操作失败，请稍后再试试..." + errorCode);
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
	                                // A failed engine start only hides the overlay and clears the
	                                // line, without any message to the user.
	                                Message msgload = new Message(); 
	                                msgload.what=12;
	                                load_handler.sendMessage(msgload);//发送消息，关闭加载弹出框
                            }

                            @Override
                            public void onProgress(int progress) {
                            }
                        });
                        		}
                        }else {
                        	// Reached on non-arm64 devices or when engine creation failed.
                        	showSegUnsupportedDialog();
                        }
                        break;
                }
                // Consuming every event keeps MOVE and UP events coming to this listener after
                // DOWN.
                return true;
            }
        });
    }
    
    
    /**
     * Checks only the first entry of SUPPORTED_ABIS, the preferred ABI; the deprecated CPU_ABI is
     * read only when that array is empty.
     */
    private boolean isSegEngineSupported() {
		String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
		return "arm64-v8a".equalsIgnoreCase(abi);
	}
	
	private void showSegUnsupportedDialog() {
		// Showing nothing while finishing avoids opening a dialog on an activity that is closing.
		if (isFinishing() || segUnsupportedDialogShown) {
			return;
		}
		segUnsupportedDialogShown = true;
		new AlertDialog.Builder(this)
				.setTitle(R.string.hint_title)
				.setMessage(R.string.clip_seg_unsupported_simple)
				.setPositiveButton(R.string.queren_btn, (dialog, which) -> {
					// The flag is cleared on confirm and on cancel, so the dialog can appear again
					// after the next stroke.
					segUnsupportedDialogShown = false;
					dialog.dismiss();
				})
				.setOnCancelListener(dialog -> segUnsupportedDialogShown = false)
				.show();
    }
    
    
    /**
     * Same decoding and view fitting as initData, then segments the whole image with HVEAIBodySeg
     * instead of a traced stroke and without creating objectSeg or a touch listener.
     */
    private void initTXData() {

        //获取原图
        if (!TextUtils.isEmpty(mPhotoPath)) {
            try {
            	if(Build.VERSION.SDK_INT>=29 && mPhotoPath.indexOf(getPackageName())<=0) {
					//根据uri获取位图
					Uri bm_uri = ((pubapplication) getApplication()).getImageContentUri(this,mPhotoPath);
					mOriginBitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, bm_uri, null);
				}else {
					mOriginBitmap = BitmapFactory.decodeFile(mPhotoPath);
				}
            } catch (OutOfMemoryError e) {
            	final BitmapFactory.Options options = new BitmapFactory.Options();
            	options.inSampleSize = 4;
				if(Build.VERSION.SDK_INT>=29 && mPhotoPath.indexOf(getPackageName())<=0) {
					//根据uri获取位图
					Uri bm_uri = ((pubapplication) getApplication()).getImageContentUri(this,mPhotoPath);
					mOriginBitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, bm_uri, options);
				}else {
					mOriginBitmap = BitmapFactory.decodeFile(mPhotoPath, options);
				}
            }

            if (mOriginBitmap != null) {
            	
            	ViewGroup.LayoutParams viewParam1 = img_qpimgkt_pic.getLayoutParams();//图片显示view
            	ViewGroup.LayoutParams viewParam2 = img_qpimgkt_line.getLayoutParams();//线条显示view

            	int mo_w=mOriginBitmap.getWidth();
            	int mo_h=mOriginBitmap.getHeight();

            	int cur_w=screen_width;
            	int cur_h=(int)(cur_w*((float)mo_h/(float)mo_w));

            	if(cur_h>screen_height) {
            		cur_h=screen_height;
            		cur_w=(int)(cur_h*((float)mo_w/(float)mo_h));
            	}
            	
            	viewParam1.width=cur_w;viewParam1.height=cur_h;
            	viewParam2.width=cur_w;viewParam2.height=cur_h;


            	Glide.with(getApplicationContext()).load(mPhotoPath).into(img_qpimgkt_pic);

                img_qpimgkt_pic.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (img_qpimgkt_pic.getWidth() != 0 && img_qpimgkt_pic.getHeight() != 0) {
                            img_qpimgkt_pic.getViewTreeObserver().removeOnPreDrawListener(this);
                            mShowBitmap = Bitmap.createScaledBitmap(mOriginBitmap, img_qpimgkt_pic.getWidth(), img_qpimgkt_pic.getHeight(), true);
                        }
                        return true;
                    }
                });
            }
            
        }


        // A new engine is created on every call, and onBackPressed and onDestroy release whichever
        // one the field holds at that time.
        mAIBodySeg = new HVEAIBodySeg();

        mAIBodySeg.initEngine(new HVEAIInitialCallback() {
            @Override
            public void onProgress(int progress) {
            }

            // Segmentation runs on mOriginBitmap in memory, so it reflects the OutOfMemoryError
            // subsampling when that happened.
            @Override
            public void onSuccess() {
                // process image callback
                // 调用分割接口，获取图像分割掩码
                mAIBodySeg.process(mOriginBitmap, new HVEAIProcessCallback<byte[]>() {
                    @Override
                    public void onProgress(int progress) {

                       Message msgload = new Message(); 
	                   msgload.what=10;
	                   Bundle bundle = new Bundle();
	                   bundle.putString("msg_a", progress + "");
	                   msgload.setData(bundle);
	                   load_handler.sendMessage(msgload);//发送消息，改变加载弹出框标题及进度
                    
                    }

                    // Success follows the same mask-to-cut-bitmap path as the stroke-based flow in
                    // initData.
                    @Override
                    public void onSuccess(byte[] bytes) {
                    	
                    	Message msgload = new Message(); 
                        msgload.what=12;
                        load_handler.sendMessage(msgload);//发送消息，关闭加载弹出框
						
						
                        runOnUiThread(() -> {
                            mCutBitmap = resizeOriginBitmap(bytes);
                            if (mCutBitmap != null) {
                                Glide.with(getApplicationContext()).load(mCutBitmap).into(img_qpimgkt_pic);
                            }else {
                                ((pubapplication) getApplication()).showpubToast("不小心走神了，请再试一试...");
                            }
                        });
                    
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {

                    	Message msgload = new Message(); 
                        msgload.what=12;
                        load_handler.sendMessage(msgload);//发送消息，关闭加载弹出框
						
                    	
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((pubapplication) getApplication()).showpubToast("操作失败，请稍后再试试..." + errorCode);
                            }
                        });
                    }
                });
            }

            // Engine start failure is ignored here: no message is shown and the overlay is not
            // touched.
            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * 得到图像x坐标在原图中的位置
     * */
    private float getOriginPointX(float touch_x) {
        // Maps a touch x from view pixels to original pixels. Example: touch 250 on a 500 px wide
        // mShowBitmap with a 2000 px wide original gives 250/500*2000 = 1000; before mShowBitmap
        // exists the result is 0.
        float originPointX = 0f;
        if (null != mShowBitmap && null != mOriginBitmap &&  mShowBitmap.getWidth() != 0 && mOriginBitmap.getWidth() !=0) {
            originPointX = touch_x / mShowBitmap.getWidth() * mOriginBitmap.getWidth();
        }
        return originPointX;
    }

    /**
     * 得到图像y坐标在原图中的位置
     * */
    private float getOriginPointY(float touch_y) {
        // Same proportional mapping for y, using the heights; it also returns 0 until both bitmaps
        // exist.
        float originPointY = 0f;
        if (null != mShowBitmap && null != mOriginBitmap && mShowBitmap.getWidth() != 0 && mOriginBitmap.getWidth() !=0) {
            originPointY = touch_y / mShowBitmap.getHeight() * mOriginBitmap.getHeight();
        }
        return originPointY;
    }

    /**
     * 画线
     * */
    private void drawLine(List<HVEPosition2D> pointList) {
        // Draws onto a fresh transparent bitmap the size of the picture view on each call, so the
        // overlay always holds exactly the current stroke.
        Bitmap bitmap = Bitmap.createBitmap(img_qpimgkt_pic.getWidth(), img_qpimgkt_pic.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Path path = new Path();

        int pointCount = pointList.size();
        // pointList must hold at least one point; ACTION_DOWN always adds one before any MOVE
        // calls this.
        path.moveTo(pointList.get(0).xPos, pointList.get(0).yPos);
        for (int i = 1; i < pointCount; i++) {
            path.lineTo(pointList.get(i).xPos, pointList.get(i).yPos);
        }

        paint.setColor(ContextCompat.getColor(this, R.color.red_1));// 画笔颜色
        paint.setStyle(Paint.Style.STROKE);// 设置描边
        paint.setAntiAlias(true);// 设置画笔的锯齿效果。true是去除；
        paint.setStrokeJoin(Paint.Join.ROUND); // 画笔接头处圆弧
        paint.setStrokeCap(Paint.Cap.ROUND);// 线条边框处半圆弧
        // 5 px stroke with round joins and caps so that a quick, sparse stroke still reads as one
        // line.
        paint.setStrokeWidth(5f);// 画笔宽度

        canvas.drawBitmap(bitmap, 0f, 0f, null);
        canvas.drawPath(path, paint);
        // The stroke goes onto the separate line view, leaving the picture view free for Glide and
        // the cut result.
        img_qpimgkt_line.setImageBitmap(bitmap);
    }

    /**
     * 将掩膜结果转化为与展示图同大小的图片，设置透明度
     * */
    private Bitmap resizeOriginBitmap(byte[] imageMask) {
        // The original is squeezed to a MAX_SIZE square, 512x512 by default, so each mask byte
        // lines up with one pixel of this square in row-major order.
        Bitmap maskSrc = Bitmap.createScaledBitmap(mOriginBitmap, MAX_SIZE, MAX_SIZE, true);
        // Holds 512*512 = 262144 ARGB pixels; the mask must not be longer than this or the loop
        // below goes out of bounds.
        int[] imagePixels = new int[MAX_SIZE * MAX_SIZE];
        maskSrc.getPixels(imagePixels, 0, MAX_SIZE, 0, 0, MAX_SIZE, MAX_SIZE);
        for (int index = 0; index < imageMask.length; index++) {
            // Keeps the RGB bits (mask 0x00FFFFFF) and puts the mask byte, shifted left 25 bits,
            // in place of the alpha.
            imagePixels[index] = (imagePixels[index] & 0x00FFFFFF) | (imageMask[index] << 25);
        }

        // A stride of MAX_SIZE rebuilds the square image from the edited pixel array.
        Bitmap resultImg = Bitmap.createBitmap(imagePixels, 0, MAX_SIZE, MAX_SIZE, MAX_SIZE, Bitmap.Config.ARGB_8888);

        // Scales the square back to the preview's size, or to the original's size when the preview
        // bitmap was never built; when both are null the method returns null.
        Bitmap tmpResultImg = null;
        if (null != resultImg && null != mShowBitmap) {
            tmpResultImg = Bitmap.createScaledBitmap(resultImg, mShowBitmap.getWidth(), mShowBitmap.getHeight(), true);
        } else if(null != resultImg && null != mOriginBitmap) {
            tmpResultImg = Bitmap.createScaledBitmap(resultImg, mOriginBitmap.getWidth(), mOriginBitmap.getHeight(), true);
        }

        //释放无用资源
        if (resultImg != null  && !resultImg.isRecycled()) {
        	// The 512 square is no longer needed once the scaled copy exists.
        	resultImg.recycle();
            System.gc();
        }

        //处理透明PNG
        Bitmap bmap_newnew = null;
        if(null!=tmpResultImg) {
        	// Brings the mask to the size of the file on disk and turns unmasked pixels
        	// transparent.
        	bmap_newnew =fdresizeBitmap(tmpResultImg);
        }else{
        	bmap_newnew =tmpResultImg;
        }

        return bmap_newnew;
    }

	// 图片缩放到原图尺寸
	private Bitmap fdresizeBitmap(Bitmap bm_lin) {
		// Reads only the file's stored width and height; inJustDecodeBounds makes BitmapFactory
		// fill outWidth and outHeight without allocating pixels.
		BitmapFactory.Options options2;
		try {
			options2 = new BitmapFactory.Options();
			options2.inJustDecodeBounds = true; // 只为获取尺寸
			// Same path rule as in initData: below API 29, or with the package name after the
			// first character, the file is read directly; otherwise through a content Uri file
			// descriptor.
			if (Build.VERSION.SDK_INT < 29 || mPhotoPath.indexOf(getPackageName()) > 0) {
				BitmapFactory.decodeFile(mPhotoPath, options2);
			} else {
				try {
					//根据uri获取位图
					Uri bm_uri = ((pubapplication) getApplication()).getImageContentUri(this, mPhotoPath);
					// A failure opening the Uri is ignored here, leaving outWidth and outHeight at
					// their defaults for the scaling below.
					BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(bm_uri, "r").getFileDescriptor(), null, options2);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			// Any failure before scaling returns the input unchanged.
			return bm_lin;
		}

		int wmax;
		int hmax;
		Matrix matrix;
		try {
			wmax = options2.outWidth;
			hmax = options2.outHeight;
			
			// Uniform scale by the smaller ratio so the mask keeps its aspect ratio. Example: file
			// 2000x3000 and mask 500x600 give 4.0 and 5.0, so both axes scale by 4.0 to 2000x2400.
			float scaleWidth = Float.valueOf(wmax) / Float.valueOf(bm_lin.getWidth());
			float scaleHeight = Float.valueOf(hmax) / Float.valueOf(bm_lin.getHeight());

			float scaleWidht = scaleWidth;
			if(scaleWidth>scaleHeight)
				scaleWidht = scaleHeight;
			
			matrix = new Matrix();
			// The matrix is applied in the createBitmap call below with filtering on.
			matrix.postScale(scaleWidht, scaleWidht);
		} catch (Exception e) {
			return bm_lin;
		}

		//读取透明背景失败时的返回值
		Bitmap revitMap = null;
		Bitmap resizedBitmapLin;
		try {
			resizedBitmapLin = Bitmap.createBitmap(bm_lin, 0, 0,
					bm_lin.getWidth(), bm_lin.getHeight(), matrix, true);
			// When rounding or the min-ratio choice leave the scaled mask smaller than the file,
			// as 2000x2400 against 2000x3000 above, it is drawn at the top-left of a transparent
			// canvas of the exact file size.
			if(null!=resizedBitmapLin && 
					(resizedBitmapLin.getWidth()!=wmax || resizedBitmapLin.getHeight()!=hmax)) {
				Bitmap bmap_new = Bitmap.createBitmap(wmax, hmax, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bmap_new);
				canvas.drawBitmap(resizedBitmapLin, 0, 0, null);

		    	// The intermediate scaled copy is freed once it has been drawn onto the full-size
		    	// canvas.
		    	if (resizedBitmapLin != null && !resizedBitmapLin.isRecycled()) {
		    		resizedBitmapLin.recycle();
		            System.gc();
		        } 
				resizedBitmapLin =bmap_new ;

			}

			//释放传入的位图
			if (bm_lin != null && !bm_lin.isRecycled()) {
				bm_lin.recycle();
				System.gc();
			} else {
				// revitMap only becomes the input when the input was already null or recycled, so
				// a failure in readtranmap then returns that reference.
				revitMap = bm_lin;
			}
		} catch (Exception e) {
			// Exceptions from createBitmap or the canvas draw return the input as-is.
			return bm_lin;
		}

		try {
			if (resizedBitmapLin != null) {
				// The size-matched mask is converted into the final cut: original pixels where the
				// mask is set, transparent where it is not.
				resizedBitmapLin = readtranmap(resizedBitmapLin);// 处理透明背景
			}
			return resizedBitmapLin;
		} catch (Exception e) {
		}
		
		// Reached only when readtranmap threw; the result is then revitMap, which is null in the
		// usual case where the input was recycled above.
		return revitMap;
    }
	
	
	/**
	 * 保留前景色，其他变为透明
	 * */
	private Bitmap readtranmap(Bitmap maskSc) {
		    
			//先变成透明
			int sWidht=maskSc.getWidth();
			// The mask's dimensions drive both pixel reads, so mOriginBitmap must be at least this
			// large or getPixels throws.
			int sHeight=maskSc.getHeight();
	    	// Works on a mutable ARGB copy so mOriginBitmap is left untouched for later strokes.
	    	Bitmap reBitmap=mOriginBitmap.copy(Bitmap.Config.ARGB_8888,true);
	    	// setHasAlpha makes the cleared pixels render as transparent.
	    	reBitmap.setHasAlpha(true);
			
        	int[] pix = new int[sWidht * sHeight];
        	int[] pix2 = new int[sWidht * sHeight];

        	// Both arrays use the mask width as stride so that index y refers to the same pixel in
        	// mask and original.
        	maskSc.getPixels(pix, 0, sWidht, 0, 0, sWidht, sHeight);
        	mOriginBitmap.getPixels(pix2, 0, sWidht, 0, 0, sWidht, sHeight);
            for (int y = 0; y < sWidht * sHeight; y++) {
            		// A mask pixel of exactly 0 (alpha and colour all zero) marks background;
            		// every other value keeps the original pixel, whatever its alpha.
            		if(pix[y]==0) {
            			//背景色也可以随意换,不换就显示透明的
            			pix2[y] = 0;
            		}
            }

            // Writes the edited pixels back into the copy, which becomes the final cut-out bitmap.
            reBitmap.setPixels(pix2, 0, sWidht, 0, 0, sWidht, sHeight);
            
        return reBitmap;
	}

	/**
	 * 对位图进行边缘裁剪，相当于对二维矩阵进行边缘的0填充剔除
	 * */
	private Bitmap cutStickerBitmap(Bitmap bitmap) {
	    // Finds the bounding box of non-transparent pixels and crops to it; a pixel counts as
	    // empty only when getPixel returns 0. Any exception or a zero-sized box returns null.
	    try {
	    	//间隔查找裁剪图片的左右两边，每列只寻找第一个非空像素点
			int xjmdatafind2=2;
			// rightStartX records where the right-hand search region began when the first content
			// was found; it serves as the left edge if the left search finds nothing.
			int rightStartX = bitmap.getWidth() / 2;//右侧找到上边点时所在区域的起点
			// Defaults to the last column, used when the right scan runs to the edge without
			// meeting an empty column after the content.
			int right = bitmap.getWidth() - 1;
			int rightBase = bitmap.getWidth() / 2;
			// 0 means no content found yet; a real top at row 0 is therefore treated the same as
			// not found.
			int topRight = 0;

			//从一半的地方开始往右找
			for(int x = bitmap.getWidth() / 2;x < bitmap.getWidth();x=x+2) {
				// Each column is sampled every second row from the top down, stopping at the first
				// non-empty pixel.
				int y = 0;
				while (y < bitmap.getHeight()) {
					if (bitmap.getPixel(x, y) == 0) {
						y = y + 2;
						continue;
					}
					if (topRight == 0) {
						rightStartX = rightBase;
						topRight = y;
					}
					// Only the smallest row found across the sampled columns survives as the right
					// side's top.
					topRight = Math.min(topRight, y);//保留最小y距离
					break;
				}
				// An empty column before any content is found makes the search jump outward: the
				// divisor doubles up to 64 and x moves to the last 1/divisor of the width.
				// Example: width 800, column 400 empty, divisor 4, x becomes 600 and the loop step
				// makes it 602.
				if(topRight == 0 && xjmdatafind2<64 && y >= bitmap.getHeight() - 1) {
					xjmdatafind2=xjmdatafind2*2;
					rightBase = x;
					x=bitmap.getWidth()-bitmap.getWidth()/xjmdatafind2;//直接跳到图片最后xjmdatafind2分之一的地方
				}else if (y >= bitmap.getHeight() - 1) {
					right = x;
					break;
				}
			}

			// The left search mirrors the right one, walking left from just left of the middle in
			// steps of 2 columns.
			int data_x3=bitmap.getWidth()/2;//基准点，从一半的地方开始找最左点
			int left = bitmap.getWidth() / 2 - 1;
			int topLeft = 0;
			int leftStartX = 0;//左侧找到上边点时所在区域的起点
			xjmdatafind2=2;
			while (true) {
				// Running past column 0 clamps the left edge to 0 and stops.
				if (left < 0) {
					left = 0;
					break;
				}
				int y = 0;
				while (y < bitmap.getHeight()) {
					if (bitmap.getPixel(left, y) == 0) {
						y = y + 2;
						continue;
					}
					if (topLeft == 0) {
						leftStartX = data_x3;
						topLeft = y;
					}
					topLeft = Math.min(topLeft, y);
					break;
				}
				// With no content yet, the divisor doubles and left jumps to width/divisor before
				// the step of 2 below. Example: width 800, divisor 4, left 200 then 198.
				if(topLeft == 0 && xjmdatafind2<64 && y >= bitmap.getHeight() - 1) {
					xjmdatafind2=xjmdatafind2*2;
					data_x3=left;
					left=bitmap.getWidth()/xjmdatafind2;//往回跳到图片前xjmdatafind2分之一的地方再找
				}else if (y >= bitmap.getHeight() - 1) {
					break;
				}
				left = left - 2;
			}
			// With no content on the left side, the box starts just left of where the right-side
			// content region began.
			if(topLeft == 0)
				left = rightStartX - 1;
			// Symmetric fallback: no content on the right puts the right edge just past where the
			// left-side content region began.
			if(topRight == 0)
				right = leftStartX + 1;

			int top;
			// With tops on both sides the smaller row wins; with only one side found, max picks
			// the non-zero top, and with neither the top is 0.
			if (topLeft != 0 && topRight != 0) {
				if (topLeft == 0 && topRight == 0) {
					return null;
				}
				top = Math.min(topLeft, topRight);
			} else {
				top = Math.max(topLeft, topRight);
			}

			//找底边点，保留最大y距离
		    int bottom = 0;
			// Every column between the edges is scanned from the bottom row up to top, and the
			// deepest non-empty row becomes the bottom edge.
			for(int x = left;x <= right;x++) {
				for(int y = bitmap.getHeight() - 1;y >= top;y--) {
					if(bitmap.getPixel(x, y) != 0) {
						bottom = Math.max(bottom, y);
						break;
					}
				}
			}

			// Clamps the origin to the bitmap and limits width and height so the crop cannot pass
			// the right or bottom edge.
			int cropX = (int) Math.max(left, 0.0F);
			int cropY = (int) Math.max(top, 0.0F);
			int cropWidth = Math.min(right - left, bitmap.getWidth() - cropX);
			int cropHeight = Math.min(bottom - top, bitmap.getHeight() - cropY);
			// Overflow resets the crop to the full width from column 0.
			if (cropX + cropWidth > bitmap.getWidth()) {
				cropWidth = bitmap.getWidth();
				cropX = 0;
			}
			int cropTop = 0;
			// Overflow keeps the full height and crops from row 0; otherwise the crop starts at
			// the found top.
			if (cropY + cropHeight > bitmap.getHeight()) {
				cropHeight = bitmap.getHeight();
			} else {
				cropTop = cropY;
			}
			// A zero width or height, for example when left equals right, returns null so callers
			// fall back to the untrimmed bitmap.
			if (cropWidth != 0 && cropHeight != 0) {
				return Bitmap.createBitmap(bitmap, cropX, cropTop, cropWidth, cropHeight);
			}
			return null;
	    } catch (Exception e) {
	    }

	    return null;
	}

    /**
     * 将贴纸保存到手机相册
     */
    private String saveCutBitmap(Bitmap bmpic) {
    	
    	//先裁剪图片，再保存图片和显示图片
    	Bitmap nt_bitmap = cutStickerBitmap(bmpic);
    	// The untrimmed cut is used when trimming finds nothing or fails.
    	if(nt_bitmap==null)
    		nt_bitmap=bmpic;

    	
    	//提取的图保存为png格式
	    String pic_name=((pubapplication)getApplication()).c_pub_cur_user+"_fg_"+System.currentTimeMillis() + ".png";
	    // Stays at the failure text unless one of the save branches below succeeds; the result is
	    // shown by handler message 1.
	    String c_state_s="图片保存失败!";
	    
	    // API 29 and above store through the application helper and get back a media Uri; a
	    // non-null Uri counts as success.
	    if(android.os.Build.VERSION.SDK_INT>=29) {
		   	//添加完成后获取的是uri
	   		Uri bmap_uri=((pubapplication)getApplication()).addPictureToAlbum(QPimgkt.this, nt_bitmap, pic_name, 2,100);//带透明
		   	
		   	if(null!=bmap_uri) {
		   		c_state_s="图片已保存到相册";
		   	}

	    }else {
		    String cur_file_path = "";
		    String temp_path_s=((pubapplication)getApplication()).PIC_TEMP_MYPATH;//临时资料文件夹
		    
		    String photo_save_path = ((pubapplication)getApplication()).PUB_DCIM_PATH;//系统相册路径
		    // The Camera subfolder of the album path is preferred, then the album path itself,
		    // then the app's temp folder when neither exists.
		    String photo_save_path_son = photo_save_path+File.separator+"Camera"+File.separator;//系统相册路径下的子文件夹
		    if(new File(photo_save_path_son).exists())
		    	photo_save_path = photo_save_path_son;
		    else if(!new File(photo_save_path).exists())
		    	photo_save_path =temp_path_s;
		    
		    boolean file_save_isok=false;
	   		cur_file_path = photo_save_path + pic_name;
	   		// The bitmap is written as PNG at quality 100 so the transparent background survives.
	   		file_save_isok=((pubapplication) getApplication()).Bitmaptofile_png(nt_bitmap, cur_file_path, 100);
			
			if(file_save_isok) {
				
				//插入系统图库
				if(Build.VERSION.SDK_INT<29) {
					try {
						// Also registers the image with MediaStore; a FileNotFoundException is
						// ignored because the file is already written and the scan broadcast below
						// still runs.
						MediaStore.Images.Media.insertImage(getContentResolver(), photo_save_path, pic_name, null);
					} catch (FileNotFoundException e) {
					}
				}
		        // The media scanner broadcast makes the new file show up in gallery apps.
		        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);//通知系统扫描该文件
		        intent.setData(Uri.fromFile(new File(cur_file_path)));
		        sendBroadcast(intent);
		        
				// On success the message shows the full saved path.
				c_state_s="图片保存路径："+cur_file_path;
			
			}
			
	    }
		
	    // nt_bitmap can be mCutBitmap itself when trimming returned null, and in that case
	    // it is kept, since mCutBitmap is still shown and used.
	    if (nt_bitmap != null && nt_bitmap != bmpic && !nt_bitmap.isRecycled()) {
	    	// Frees only a trimmed copy; when trimming failed nt_bitmap is bmpic itself, which is
	    	// kept.
	    	nt_bitmap.recycle();
	        System.gc();
	    } 
	    
        return c_state_s;
    }

	// 用子线程处理内存占用多的数据，不阻塞主线程
	private void load_Thread(int type, int isload) {
		// Copied into a final local so the anonymous Runnable can read it.
		final int type_f = type;

		//打开加载中弹出框
		if (isload == 1) {
			closeloadshowpar(true);//弹窗加载中
		}

		new Thread(new Runnable() {
			public void run() {

				// Looper.prepare and Looper.loop run this worker thread's looper; it is told to quit
				// safely before looping, so the thread ends once its pending work is done.
				Looper.prepare();

				// For type 2 the message carries no data; handler case 2 needs only the code.
				Message msg = new Message();
				msg.what = type_f;
				Bundle bundle = new Bundle();
				String result = "";
				//========开始处理数据=============
				if (type_f == 1) {
					// Reads mCutBitmap from this worker thread; the save button only starts this
					// when mCutBitmap is non-null.
					result = saveCutBitmap(mCutBitmap);
					bundle.putString("msg_a", result);
					msg.setData(bundle);
				} else if (type_f == 2) {
					((pubapplication) getApplication()).c_pub_cur_main_bitmap = cutStickerBitmap(mCutBitmap);
					// When trimming returns null the uncut mCutBitmap itself is shared, which is
					// why onDestroy does not recycle mCutBitmap in mode 2.
					if(((pubapplication) getApplication()).c_pub_cur_main_bitmap==null)
						((pubapplication) getApplication()).c_pub_cur_main_bitmap=mCutBitmap;
				}

				//========结束处理数据=============
        	    load_handler.sendMessage(msg);//发送处理结果
        	    Looper.myLooper().quitSafely();
        	    Looper.loop();
    	    }
        }).start();
	}
	
	//加载动画弹出框消息通知
    private Handler load_handler = new Handler() {

        // Handles every cross-thread update: 1 hides the overlay and shows the save result, 2
        // finishes with RESULT_OK, 10 updates progress text, 11 shows the overlay, 12 hides it and
        // clears the stroke. Created with the activity, it runs these on the UI thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                	closeloadshowpar(false);//关闭弹出加载画面
                	String c_state_s = msg.getData().getString("msg_a");
                	((pubapplication)getApplication()).showpubDialog(QPimgkt.this,getResources().getString(R.string.hint_title), c_state_s);
                    break;
                // Case 2 falls into case 10, which reads "msg_a"; load_Thread's type 2 message has
                // no data bundle.
                case 2:
                	closeloadshowpar(false);//关闭弹出加载画面
                	
                    ((pubapplication)getApplication()).i_pub_cur_bitmap_fix=2;//提取的图，去掉贴纸缓存
					setResult(RESULT_OK);//业务完成，通知打开activity刷新显示图片
					finish();
					overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
					// 无break，继续更新提示文本
                case 10://加载动画弹出框标题及进度
            		// Example: progress 42 shows the text "正在处理(42)".
            		c_state_s = msg.getData().getString("msg_a");
            		txt_loadshow_hint.setText("正在处理("+c_state_s+")");
                    break;
                case 11://打开加载动画弹出框
                	closeloadshowpar(true);
                	
                	break;
                case 12://关闭加载动画弹出框
            		// The stroke is cleared whenever the overlay closes, whether the engine
            		// succeeded or failed.
            		img_qpimgkt_line.setImageResource(0);//清空划线
                    closeloadshowpar(false);
                    break;
            }
        }
    };
    
	//关闭/打开加载动画弹出框
    private void closeloadshowpar(boolean loadBoolean) {
        // Showing is immediate; hiding waits 1000 ms so that quick operations do not flash the
        // overlay.
        if (loadBoolean) {
        	loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {//延时1秒直接消失
            // A Handler created here posts the delayed hide back onto the UI thread.
            Handler handler_p_l = new Handler();
            handler_p_l.postDelayed(new Runnable() {
                public void run() {
                	loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);// 延时时间，单位为毫秒
        }
    }
	
    @Override
    public void onBackPressed() {
    	// After the default back handling closes the screen, both engines are released; onDestroy
    	// releases them again with the same null checks.
    	super.onBackPressed();

		if (objectSeg != null) {
			objectSeg.releaseEngine();
		}
		if (mAIBodySeg != null) {
			mAIBodySeg.releaseEngine();
		}
    }
    
	//权限的回调方法
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		 
		// Only the storage write request is handled; other codes fall through to default.
		switch(requestCode){
			//读写权限授权回调
			case PERMISSION_WRITE_CODE_C:
				//动态权限回调成功
				if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
					// On grant the passed path is loaded exactly as onCreate would have done.
					mPhotoPath = c_afferent_url;
					initData();
				}else{//回调失败
					
					//显示去打开权限提示
					((pubapplication)getApplication()).showQXJJDialog(QPimgkt.this, 0, false,new pubapplication.QXCallback() {
						@Override
		                public void onResponse(Boolean isog)
		                { 
		        			// The screen closes only when the helper dialog reports true.
		        			if(isog) {

		        				finish();
		        			}
		                }
					});
				}
				break;
			default:
				break;
		}
	}

    /**
     * Handles the picker result and then forwards every result to the superclass and the share
     * SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //图片选择返回
        if (requestCode == REQUEST_PIC_CODE) {
			// Any exception while reading the result, such as missing data, is ignored and leaves
			// the current state as it was.
			try {
				if (resultCode == RESULT_OK) {
					// 获取返回的图片列表
					ArrayList<String> paths = data.getStringArrayListExtra("select_result");
					if (paths.size() > 0) {
						// Only the first selected path is used, matching the single-selection
						// picker.
						mPhotoPath = paths.get(0);
					   initData();
			   		} else {
			   			// An empty selection with no earlier image means there is nothing to work
			   			// on, so the screen closes; with an earlier image it stays.
			   			if(TextUtils.isEmpty(mPhotoPath)) {
				   			((pubapplication) getApplication()).showpubToast("对不起，您没有选择图片无法执行该功能。");
							finish();
							overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
						}
					}
				}else {//取消图片选择，以前的图如果有且没有退出，就继续展示，如果是第一次进入，就直接退出
					// Cancelling on first entry closes the screen; cancelling after an image was
					// loaded keeps it.
					if(TextUtils.isEmpty(mPhotoPath)) {
						((pubapplication) getApplication()).showpubToast("对不起，您没有选择图片无法执行该功能。");
						finish();
						overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
					}
				}
			}catch(Exception e) {
			}
		

		}
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the share SDK so its own callbacks can complete.
		UMShareAPI.get(QPimgkt.this).onActivityResult(requestCode, resultCode, data);//友盟分享回调
	}
    
    /**
     * Replaces the usual pair: the second argument plays as the entering animation and nothing
     * plays for the leaving screen, so (zoomout, zoomin) actually runs zoomin only.
     */
    @Override
	public void overridePendingTransition(int enterAnim , int exitAnim){
        super.overridePendingTransition(exitAnim,0);
    }
    
    @Override
	protected void onResume()
	{
		super.onResume();
		// Session tracking for the analytics library, paired with onPause below.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// mCutBitmap is only recycled in mode 1; in mode 2 the caller may be holding it as the
		// shared application bitmap.
		if (c_afferent_fs == 1) {
			if (mCutBitmap != null && !mCutBitmap.isRecycled()) {
				mCutBitmap.recycle();
				mCutBitmap = null;
				System.gc();
			}
		}
		// Releases both engines before the activity is torn down, whichever of them was created.
		if (objectSeg != null) {
			objectSeg.releaseEngine();
		}
		if (mAIBodySeg != null) {
			mAIBodySeg.releaseEngine();
		}
        super.onDestroy();
	}
}
