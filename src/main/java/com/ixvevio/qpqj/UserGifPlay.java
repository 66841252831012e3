/*
 * Shows a GIF whose path comes in the intent extras, along with its size, and lets the user save a
 * copy to the public picture gallery, delete the original, or open WeChat. Saving requires the
 * application-wide VIP code to be 1, 2, 5 or 6, or a payment in this screen; otherwise it opens
 * the login or payment screen. A save runs on a worker thread, and load_handler reports the result
 * on the main thread, where the buttons are updated. After a successful payment, onActivityResult
 * starts the save itself. Leaving the screen deletes the incoming file, with a confirmation prompt
 * if no copy was saved.
 */
package com.ixvevio.qpqj;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class UserGifPlay extends LanBaseActivity{
	/**
	 * Full-screen overlay added in onInit. load_Thread shows it, and closeloadshowpar(false) hides
	 * it again after one second.
	 */
	private View loadshowFramelayout = null;			//装载等待加载进度条
	RelativeLayout ray_usergifplay_js;					//用户升级
	Button btn_usergifplay_save;						//保存图片
	Button btn_usergifplay_delsp;						//删除图片
	TextView txt_usergifplay_spdx;						//显示图片大小
	TextView txt_usergifplay_spcjts;					//创建表情提示
	long c_old_filesize = 0;							//原图片大小
	String c_tmp_mfsp = "1";							//是否收费标志，1收费，0免费
	File tmp_dfile;										//用于判断原图片大小的文件
	String c_afferent_giffile;							//传入的原图片文件
	private int c_rplay_w = 0;							//动态图大小
	private int c_rplay_h = 0;							//动态图大小
	private GifImageView mGifView_sp;						//动态图
	int i_sp_width = 0;									//动态图大小
	int i_sp_height = 0;								//动态图大小
	Button btn_usergifplay_zf;			//分享
	private IWXAPI weixin_api;			//微信分享接口
	private boolean c_cur_tmp_issave = false;			//标志是否已经保存
	private String c_afferent_price = "0";				//传入的价格
	/**
	 * Becomes true when the VIP code qualifies (onCreate and onResume) or when a payment returns
	 * RESULT_OK. Once true, the save button saves instead of opening payment.
	 */
	private Boolean c_afferent_flag = false;			//是否已经收费
	/**
	 * Set only after a payment succeeds in this activity. delvideofile then returns RESULT_OK to
	 * the caller.
	 */
	private Boolean c_afferent_payflag = false;			//是否已经收费 是否支付过
	private int c_afferent_fs = 1;						//是否收费标志，1收费，0免费

	private final int RETURN_PAY_CODE = 1010;			//启动支付

	@Override
	public void onCreate(Bundle savedInstanceState){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usergifplay);

		// Disk and network access on the main thread is only logged. A leaked SQLite object kills
		// the process because of penaltyDeath.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());

		//获取传递参数
		Bundle mBundle = this.getIntent().getExtras();
		c_afferent_giffile = mBundle.getString("c_in_giffile");
		c_afferent_price = mBundle.getString("c_in_price");
		c_afferent_flag = mBundle.getBoolean("c_in_flag");//是否已经收费
		c_afferent_fs = mBundle.getInt("c_in_fs");
		// An empty path closes the screen before any view is set up, so onInit never runs for it.
		if(c_afferent_giffile.length() == 0){
			finish();
			return;
		}
		// Calls addsdquanxian(1) once per application, while c_pub_isaddpath is still false.
		if(!((pubapplication) this.getApplication()).c_pub_isaddpath)((pubapplication) this.getApplication()).addsdquanxian(1);//尚未增加路径时增加路径

		// VIP codes 1, 2, 5 and 6 unlock saving without payment. Other codes keep the defaults
		// (flag from the extras, c_tmp_mfsp "1").
		if(((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
				((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
				((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
				((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
			c_afferent_flag = true;						//是否收费标志 true收费 false免费
			c_tmp_mfsp = "0";							//是否收费标志，1收费，0免费
		}

		onInit();//进入界面初始化
	}

	/**
	 * 进入界面初始化
	 */
	private void onInit(){

		// Throws NullPointerException if no application object is attached, before any view is
		// touched.
		Objects.requireNonNull(((pubapplication) this.getApplication()));
		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");//获取微信分享

		RelativeLayout tmp_rl = (RelativeLayout) findViewById(R.id.usergifplay_RLayout);//获取布局控件
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow,null);//加载显示view
		// The overlay is stacked over the whole layout, then hidden at once, so it stays invisible
		// until a save starts.
		tmp_rl.addView(loadshowFramelayout,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);//显示等待加载进度条
		loadshowFramelayout.setVisibility(View.GONE);//关闭等待加载进度条

		txt_usergifplay_spdx = (TextView)findViewById(R.id.txt_usergifplay_spdx);
		txt_usergifplay_spcjts = (TextView)findViewById(R.id.txt_usergifplay_spcjts);
		btn_usergifplay_save = (Button)findViewById(R.id.btn_usergifplay_save);
		btn_usergifplay_delsp = (Button)findViewById(R.id.btn_usergifplay_delsp);
		btn_usergifplay_zf = (Button)findViewById(R.id.btn_usergifplay_zf);
		// The share button stays visible only when the application language setting equals 1.
		if(((pubapplication) this.getApplication()).c_cur_language != 1){
			btn_usergifplay_zf.setVisibility(View.GONE);
		}

		//计算动态图大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		c_rplay_w = dm.widthPixels;
		c_rplay_h = dm.heightPixels;
		int resourceId = getResources().getDimensionPixelSize(R.dimen.photo_thum_48);
		int resourceIdstate = getResources().getDimensionPixelSize(R.dimen.photo_thumbnail_size);
		// Usable height is the screen height minus two dimension resources. For example, a 1920 px
		// screen with dimensions of 96 and 144 px gives 1680.
		c_rplay_h = c_rplay_h - resourceId - resourceIdstate;			//去除caozuoshow

		//退出界面
		ImageView tmp_img2 = (ImageView)findViewById(R.id.btn_usergifplay_return);
		tmp_img2.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				// The on-screen return arrow takes the same path as the hardware back key.
				deluservedio();
			}
		});

		ray_usergifplay_js = (RelativeLayout) findViewById(R.id.ray_usergifplay_js);

		// Users who have paid or are VIP get no upgrade banner. For others, the tip is shown only
		// when c_tmp_mfsp is "0".
		if (c_afferent_flag){
			ray_usergifplay_js.setVisibility(View.INVISIBLE); //是否升级显示
			txt_usergifplay_spcjts.setVisibility(View.GONE); //创建视频提示语显示
		} else {
			ray_usergifplay_js.setVisibility(View.VISIBLE); //是否升级显示
			if(c_tmp_mfsp.equalsIgnoreCase("0")){
				txt_usergifplay_spcjts.setVisibility(View.VISIBLE);			//创建表情提示显示
			} else {
				txt_usergifplay_spcjts.setVisibility(View.GONE);//创建表情提示关闭
			}
		}

		ray_usergifplay_js.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				//直接跳转到支付
				jumpuserpay();
			}
		});

		//显示图片
		readgifview(c_afferent_giffile);

		//计算文件大小
		tmp_dfile = new File(c_afferent_giffile);
		// The size is read once, before the file can be deleted, and the File reference is dropped
		// right after.
		c_old_filesize=((pubapplication)getApplication()).getFileSize(tmp_dfile);
		tmp_dfile = null;
		String tmp_str = ((pubapplication)getApplication()).FormetFileSize(c_old_filesize);

		// The check is strictly greater than 1024000 bytes. A 1,100,000-byte file gets the warning
		// suffix; a file of exactly 1024000 bytes does not.
		if(c_old_filesize > 1024000) {
			txt_usergifplay_spdx.setText(" 图片大小："+tmp_str+"　→(超过1M的图无法在微信中发表情)");//显示原文件大小及提示
		} else {
			txt_usergifplay_spdx.setText(" 图片大小："+tmp_str);//显示原文件大小
		}

		btn_usergifplay_save.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				// Either condition allows a direct save with the overlay shown. Otherwise the user
				// goes to login or payment, and the save resumes in onActivityResult.
				if(c_afferent_flag || c_tmp_mfsp.equalsIgnoreCase("0")){
					//单张图片保存
					load_Thread(1,1);
				} else {
					jumpuserpay();
				}
			}
		});

		//删除按钮默认隐藏
		btn_usergifplay_delsp.setVisibility(View.GONE);

		btn_usergifplay_delsp.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){

				AlertDialog.Builder builder = new AlertDialog.Builder(UserGifPlay.this)
						.setTitle(R.string.hint_title).setMessage("删除后无法恢复！是否确认删除？")
						.setPositiveButton("确认删除",
								new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog, int which){
										// A confirmed delete removes the incoming file and closes
										// the screen.
										delvideofile();
									}
								}
						).setNegativeButton("取消", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which){
								return;
							}
						});
				builder.create().show();
			}
		});

		btn_usergifplay_zf.setOnClickListener(new android.view.View.OnClickListener(){
			public void onClick(View v){
				AlertDialog.Builder builder = new AlertDialog.Builder(UserGifPlay.this).setTitle(getResources().getString(R.string.hint_title)).setMessage("您好，您可以先保存图片到您手机上，然后打开微信中发送图片给好友即可。")
						.setPositiveButton("打开微信",
								new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog, int which){
										// If WeChat is missing or its launcher activity cannot be
										// started, startActivity throws. The catch turns that into
										// a toast instead of a crash.
										try {
											Intent intent = new Intent();
											ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
											intent.setAction(Intent.ACTION_MAIN);
											intent.addCategory(Intent.CATEGORY_LAUNCHER);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setComponent(cmp);
											startActivity(intent);
										} catch (Exception e){
											((pubapplication) UserGifPlay.this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
										}
									}
								}
						).setNegativeButton("取消", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which){
								return;
							}
						});
				builder.create().show();
			}
		});
	}

	/**
	 *	读取gif图片
	 */
	private void readgifview(String tmp_imgstr) {

		mGifView_sp = findViewById(R.id.gif_usergifplay_view);

		try {
			// GifDrawable decodes the file at the given path. An unreadable or missing file throws
			// IOException, which closes the screen.
			GifDrawable gifDrawable = new GifDrawable(tmp_imgstr);
			mGifView_sp.setImageDrawable(gifDrawable);
			gifDrawable.start();
		} catch (IOException e) {
			((pubapplication) this.getApplication()).showpubToast("动画图片加载失败！");
			finish();
			return ;
		}
	}

	/**
	 * 跳转进入支付页面
	 */
	private void jumpuserpay(){

		// An empty current-user string means nobody is logged in. The login screen opens without a
		// result code, and onResume re-reads the VIP code on return.
		if(((pubapplication) UserGifPlay.this.getApplication()).c_pub_cur_user.length() == 0){
			Intent intent = new Intent();
			intent.setClass(this, UserLogin.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, UserAdDZ.class);
			Bundle bundle = new Bundle();
			// When c_cur_jf_isktsy is "1", upgrade type 9 is sent with price c_cur_hyfy_pthy.
			// Otherwise type 8 is sent with c_cur_hyfy_grhy.
			if (((pubapplication) this.getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
				bundle.putInt("c_go_lb", 9); //要升级的类型
				bundle.putString("c_go_price", ((pubapplication) UserGifPlay.this.getApplication()).c_cur_hyfy_pthy); //升级价格
			} else {
				bundle.putInt("c_go_lb", 8); //要升级的类型
				bundle.putString("c_go_price", ((pubapplication) UserGifPlay.this.getApplication()).c_cur_hyfy_grhy); //升级价格
			}

			bundle.putString("c_go_grade", "1"); //要升级的等级
			bundle.putString("c_go_title", ""); //标题
			bundle.putString("c_go_text", ""); //会员说明
			bundle.putInt("c_go_zd", 0); //0为待支付，1为自动执行
			bundle.putInt("c_go_xshy", 0); //0为不显示会员充值，1为显示会员充值
			intent.putExtras(bundle);
			// The result comes back to onActivityResult under RETURN_PAY_CODE.
			startActivityForResult(intent,RETURN_PAY_CODE);
		}
	}

	//删除传入的图片文件
	private void delvideofile() {
		tmp_dfile = new File(c_afferent_giffile);
		// Only the incoming file is removed. A saved gallery copy is a separate file and stays.
		if(tmp_dfile.exists())tmp_dfile.delete();

		if(c_afferent_payflag){
			setResult(RESULT_OK);//有支付清除
		}
		finish();
	}

	//点击返回时
	private void deluservedio() {
		//判断文件是否已经保存过
		if(c_cur_tmp_issave){
			delvideofile();
		} else {
			//弹出提示框
			AlertDialog.Builder builder = new AlertDialog.Builder(UserGifPlay.this)
					.setTitle(R.string.hint_title).setMessage("该图片还没有保存，是否要退出？退出后该图片则不会保存。")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which){
									delvideofile();
								}
							}
					).setNegativeButton("取消", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							return;
						}
					});
			builder.create().show();
		}
	}

	/**
	 * tmp_lb becomes msg.what and picks both the work done here and the load_handler case. With
	 * tmp_tt 1, the overlay is shown first on the calling thread.
	 */
	private void load_Thread(final int tmp_lb, final int tmp_tt) {
		if(tmp_tt == 1)closeloadshowpar(true);
		//执行操作线程
		new Thread(new Runnable(){
			public void run(){
				// This thread gets its own Looper, which is quit before Looper.loop, so the
				// thread ends after the message is sent.
				Looper.prepare();
				//创建Message对象
				Message msg = new Message();
				msg.what = tmp_lb;//设置标志位
				Bundle msgBundle = new Bundle();

				if(tmp_lb == 1) {
					boolean tmp_bs = false;				//是否保存成功
					// The name uses current epoch milliseconds, so repeated saves get distinct
					// gallery files.
					String tmp_c_new_afferent_nwmfile = "dh_" + System.currentTimeMillis() + ".gif";					//保存后的图片文件名

					// On Android 10 and later, the file is copied through copyFileToPubStore into
					// the Pictures collection. Success is judged by a non-null Uri.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						Uri tmpuri = ((pubapplication) UserGifPlay.this.getApplication()).copyFileToPubStore(
								UserGifPlay.this
								, c_afferent_giffile, tmp_c_new_afferent_nwmfile,
								Environment.DIRECTORY_PICTURES);
						if (tmpuri != null) {
							tmp_bs = true;
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(tmpuri);
							UserGifPlay.this.sendBroadcast(intent);
						}
					} else {
						// Below Android 10, the file is copied under PUB_DCIM_PATH, and a failed
						// copy skips the gallery registration steps.
						tmp_bs = ((pubapplication) UserGifPlay.this.getApplication()).copyFile(c_afferent_giffile,//复制图片
								((pubapplication) UserGifPlay.this.getApplication()).PUB_DCIM_PATH + tmp_c_new_afferent_nwmfile);

						if (tmp_bs) {
							try {
								// A FileNotFoundException from insertImage is ignored, so the
								// result still depends only on the copy.
								MediaStore.Images.Media.insertImage(UserGifPlay.this.getContentResolver(), "", c_afferent_giffile, null);
							} catch (FileNotFoundException e) {
							}
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(Uri.fromFile(new File(((pubapplication) UserGifPlay.this.getApplication()).PUB_DCIM_PATH + tmp_c_new_afferent_nwmfile)));
							UserGifPlay.this.sendBroadcast(intent);
						}
					}

					// Only type 1 attaches a Bundle. load_handler reads msg_b from it to decide
					// success.
					msgBundle.putBoolean("msg_b", tmp_bs);//设置Message参数
					msg.setData(msgBundle);//为Message设置Bundle
				}
				//发送消息到Handler,给主界面制定线程发送消息
				load_handler.sendMessage(msg);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

    /**
     * Created on the main thread during field initialisation, so handleMessage runs there and may
     * touch views.
     */
    private Handler load_handler = new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what)
            {
                case 3:
                    //启动支付
                    closeloadshowpar(false);
                    jumpuserpay();
                    break;
                case 1:
                    //保存图片
					Bundle c_bundle = msg.getData();
					// A failed save keeps c_cur_tmp_issave false, so leaving still asks for
					// confirmation.
					c_cur_tmp_issave = c_bundle.getBoolean("msg_b");

                	//显示内容
					String c_showtext;
					// On success, the save button is replaced by the delete button, which prevents
					// a second copy.
					if(c_cur_tmp_issave){
						btn_usergifplay_save.setVisibility(View.GONE);
						btn_usergifplay_delsp.setVisibility(View.VISIBLE);
						c_showtext = "保存成功！";
					} else {
						c_showtext = "对不起，保存失败！";
					}

					((pubapplication) UserGifPlay.this.getApplication()).showpubDialog(UserGifPlay.this,
							"提示",c_showtext);

                    closeloadshowpar(false);
                    break;
                default:
                    break;
            }
        }
    };

	/**
	 * true shows the overlay at once. false hides it after a 1000 ms delay posted on the calling
	 * thread's looper.
	 */
	@SuppressLint("HandlerLeak")
	private void closeloadshowpar(boolean tt) {
		if(tt){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable(){
				@Override
				public void run(){
					loadshowFramelayout.setVisibility(View.GONE);
				}
			},1000);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// The back key goes to deluservedio instead of the superclass handler. Every key returns
		// false without calling super.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			deluservedio();
			return false;
		} else {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
			case RETURN_PAY_CODE: {
				// A successful payment counts like VIP status. The banner is hidden, and the save
				// the user first asked for starts right away.
				if(resultCode == RESULT_OK){
					try {
						c_afferent_flag = true;//已经支付跟是会员一样
						c_afferent_payflag = true;//有支付跟是会员一样
						ray_usergifplay_js.setVisibility(View.INVISIBLE); //是否升级显示
						load_Thread(1,1);
					} catch (Exception e){
					}
				}
			}
		} super.onActivityResult(requestCode, resultCode, data);
		// Every result, not just payment, is forwarded to the superclass and to UMShareAPI.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// The VIP code is checked again on each resume, because it may change in the login or
		// payment screens. If it qualifies, saving is unlocked and the banner and tip are hidden.
		if(((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
				((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
				((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
				((pubapplication) this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
			c_afferent_flag = true;						//是否收费标志 true收费 false免费
			c_tmp_mfsp = "0";							//是否收费标志，

			ray_usergifplay_js.setVisibility(View.INVISIBLE); //是否升级显示
			txt_usergifplay_spcjts.setVisibility(View.GONE); //创建视频提示语显示
		}
		super.onResume();
		// Resume and pause are reported to MobclickAgent in pairs, after the matching superclass
		// call.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy(){

		super.onDestroy();
	}

}
