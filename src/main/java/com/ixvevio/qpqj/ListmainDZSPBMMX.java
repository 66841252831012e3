/*
 * Runs the screen where a logged-in user fills in the slots of a short-video template (text,
 * image, audio or video), pays for it if needed, and submits the material or saves a generated
 * video. onCreate reads the template from the Intent and works out whether it is already paid,
 * then onInit builds the views and starts load_Thread(1). That worker fetches the slot list as
 * XML, and load_handler passes it to webxspmbmxdatatoxml on the UI thread, which fills the adapter
 * and three maps keyed by row index. From then on the adapter, the text watchers and
 * onActivityResult write the user's choices into cur_hashMap. Submitting runs load_Thread(2) on a
 * background thread: it creates the order id c_cur_bmid if there is none, uploads each slot and
 * posts one joined detail string. Every worker reports back through load_handler, which is where
 * all view changes happen.
 */
package com.ixvevio.qpqj;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.ClipPicture;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MMAlert;
import com.ixvevio.qpqj.tools.VideoView;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fields here are written by both the UI thread (clicks, picker results) and the load_Thread
 * workers (c_cur_bmid, cur_tmp_returnxml, cur_hashMap in selbatpiclist), with no locking between
 * them.
 */
public class ListmainDZSPBMMX extends LanBaseActivity
{
	
	//接口签名前缀
	private static final String c_def_ixvevio="YOUR_SIGN_KEY";
	/**
	 * The two prefixes are only ever hashed, never sent: c_def_ixvevio goes into c_ac together
	 * with the request kind and GetNowDate(1), and c_def_headlm goes into c_ac2 together with ids,
	 * the app tag and the user.
	 */
	private static final String c_def_headlm="YOUR_SIGN_HEAD";

	ListView mListView;
    /**
     * Holds one ListViewModel per template slot, in the order the XML listed them, so adapter
     * position, XML index and the keys of the three HashMaps below are the same number.
     */
    private DZXSPBMMXAdapter adapter;

    /**
     * Three overlays are inflated in onInit: loadshowFramelayout is the busy cover,
     * loadshowFrameImagelayout is the enlarged template picture, and viewshowFramelayout is the
     * generated-video player.
     */
    private View loadshowFramelayout=null;
    private View loadshowFrameImagelayout=null;

    /**
     * what-code that load_handler treats only as "hide the busy cover after the usual delay".
     */
    private final int MSG_LOADBK=99;

    
    Button btn_listmaindzspbmmx_znxt,btn_listmaindzspbmmx_dz;
    Button btn_audiorecod;
    LinearLayout lay_listmaindzspbmmx_cz;

    
    /**
     * Scratch result shared by the workers: lb 1 stores the fetched XML here and lb 6 stores the
     * success text here, and each then copies it into its Message.
     */
    private String cur_tmp_returnxml="";

    /**
     * Order id returned by the server; it stays empty until dzxspbmdata returns a numeric string.
     * Once it is set, the back key asks for confirmation, the pay button goes straight to
     * jumpuserpay, and submit skips creating a new order.
     */
    private String c_cur_bmid="";
    private String c_afferent_xspid="";  //小视频ID
    private String c_afferent_bmid="";  //标默ID
    private String c_afferent_spbb="";  //视频版本
    private String c_afferent_title="";  //标题
    private String c_afferent_mburl="";  //模版图片地址
    private String c_afferent_mbcmd="";  //模版命令
    private String c_afferent_pycmd="";  //配音命令
    private String c_afferent_mbzzfs="";  //模版组装方式
    /**
     * Kept as text: it is compared with "0" as a string and read with Float.valueOf only when
     * compared against the user's balance.
     */
    private String c_afferent_price="0";  //模版单价
    /**
     * A value of 1 marks the template as already paid, so the pay button is hidden from the start.
     */
    private int c_afferent_payflag=0;  //是否一下支付

    /**
     * Comma-joined required flags, one per slot in XML order, for example "1,0,1"; the submit
     * button checks that each "1" slot has content.
     */
    private String c_tmp_cur_btylist="";  //初始化属性
    /**
     * Crop target passed to ClipPicture; a slot whose size has the form "WxH" overwrites both
     * values when tapped, otherwise the previous values stay.
     */
    private String c_tmp_cur_w="400";  //初始化宽度
    private String c_tmp_cur_h="400";  //初始化高度
    /**
     * Corner value for the slot being edited: "0" means square corners, any other value is read as
     * an integer and passed to createRoundConerImage, and it also forces a .png output file.
     */
    private String c_tmp_cur_c="0";  //拐弯处理值
    private String c_tmp_cur_s="6";  //最终处理比例因子
    /**
     * Format of the slot being edited ("png", "gif" or another value), which decides the crop mode
     * and the output extension.
     */
    private String c_tmp_cur_pictype="";  //初始图片格式
    Uri c_tmp_cur_uri;
    private String c_py_bj_all="";  //配音背景音乐命令+json
    /**
     * Row index that the next picker or crop result is written to; it is set on every slot tap
     * before any picker is launched.
     */
    private int c_tmp_cur_num=0;  //用户素材当前位置

    /**
     * When 1, an audio pick result goes into cur_hashMapPY (dub track) instead of replacing the
     * slot content; every slot tap resets it to 0.
     */
    private int c_tmp_ispy_where=0;  //是否是配音添加
    /**
     * True when the user may submit: the template is free, was already paid, or RETURN_PAY_CODE
     * came back with RESULT_OK.
     */
    private boolean c_tmp_pay_falg=false;  //是否已支付

    
    /**
     * Request codes that onActivityResult and onRequestPermissionsResult switch on; each has to
     * stay distinct.
     */
    private final int RETURN_CLIP_CODE=1003;
    private final int REQUEST_CODE_PICK_MP3=1004;
    private final int REQUEST_CODE_PICK_PIC=1005;
    private final int REQUEST_CODE_PICK_VIDEO = 1006;
    private final int REQUEST_CODE_BATA_PIC=1007;
    private final int RETURN_PAY_CODE=2000;
    private final int PERMISSION_WRITE_CODE_B=2001;
    
    /**
     * Directory for the images this screen creates; each file written there is also added to
     * string_list so onDestroy can delete it.
     */
    private String SD_CARD_PATH="";

    /**
     * Used both to read the length of a picked video and as the audio player that the long-press
     * and lifecycle handlers stop.
     */
    private MediaPlayer mediaPlayer_mp3;
    
    private ProgressDialog progressDialog;

    int i_sp_duration=10;        //视频时长
    
    boolean c_tmp_noffmpeg_flag=true;  //是否支持ffmpeg

    InputMethodManager tmp_cur_imm;

    /**
     * Video directory plus two file names built from the current user, which are deleted on start
     * and again in onDestroy so no earlier session's audio is left behind.
     */
    String c_cur_vediopath;
    String c_tmp_mp3path;
    String c_tmp_bjmp3;  
    
    String c_cur_tmp_audiofile;   //用户录音原始文件
    String c_cur_tmp_audiomp3;   //用户录音mp3文件
    
    //播放
    private VideoView mVideoView_pop;
    /**
     * True means the player holds a paused video that start() can resume; false means the next
     * play has to call setVideoPath and wait for onPrepared.
     */
    private boolean isPaused_pop=false;
    
    ImageButton img_frameviewshow_play;
    Button btn_frameviewshow_queren;
    
    TextView txt_listmaindzspbmmx_txlhint;
    
    MediaController mMediaCtrl_pop;
    
    /**
     * Screen size captured in onInit; the onPrepared listener uses it to pick landscape or
     * portrait scaling.
     */
    private int c_screen_w=0;
    private int c_screen_h=0;

    /**
     * Path of a generated video on local storage; an empty value means there is nothing to play,
     * and makes the save button just close the screen.
     */
    String c_cur_videoplay_url="";
    
    ImageView img_frameimgeshow;
    
    private View viewshowFramelayout=null;


    /**
     * Row whose EditText was touched last, so getView can give it focus back after
     * notifyDataSetChanged rebuilds the rows; -1 means none.
     */
    private int mTouchItemPosition = -1;
    
    /**
     * Every image file this screen creates is added here and deleted in onDestroy; each entry in
     * audio_list is deleted together with its .mp3 sibling.
     */
    List<String> string_list = new ArrayList<String>();  //图片更换列表
    List<String> audio_list = new ArrayList<String>();  //音乐列表
    
    HashMap<Integer,String> cur_hashMap=new HashMap<Integer,String>();        //素材类型+地址
    /**
     * JSON per row with type, szie (size "WxH", key spelled as in the code), dx (orientation class
     * as a float string such as "1.0") and imgtype; only selbatpiclist reads it.
     */
    HashMap<Integer,String> cur_hashMapSX=new HashMap<Integer,String>();  //宽高吸附类型+地址
    /**
     * Optional dub audio path per row; parsing stores "" for every row, and upload happens only
     * when the value is longer than 2 characters.
     */
    HashMap<Integer,String> cur_hashMapPY=new HashMap<Integer,String>();  //配音地址
    
    boolean c_tmp_audio_isly=true;
    
    /**
     * Paths returned by the multi-image picker, kept here so that the lb 7 worker can hand them to
     * selbatpiclist.
     */
    ArrayList<String> cur_img_lista;      //批量配图


    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
        // requestWindowFeature has to run before setContentView, otherwise the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmaindzspbmmx); 
		pubapplication.getInstance().addActivity(this);
		
	    // Thread checks only write a log entry, but the VM policy below ends the process
	    // (penaltyDeath) if a SQLite object is leaked.
	    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());


    	//取传过来的值
		Bundle bundle = this.getIntent().getExtras();
		// Every extra is read without a null check and later used with length() or
		// equalsIgnoreCase, so the caller must supply all of these strings; getInt falls back to 0
		// when c_go_payflag is missing.
		c_afferent_xspid = bundle.getString("c_go_xspid");      	  //小视频ID
		c_afferent_bmid = bundle.getString("c_go_bmid");            //标默ID,继续未完成作品
		c_afferent_spbb = bundle.getString("c_go_spbb");            //视频版本
		c_afferent_title = bundle.getString("c_go_title");      	  //标题
    	c_afferent_mburl = bundle.getString("c_go_mburl");          //模版图片地址
    	c_afferent_mbcmd = bundle.getString("c_go_mbcmd");          //模版命令
    	c_afferent_pycmd = bundle.getString("c_go_pycmd");          //配音命令
    	c_afferent_mbzzfs = bundle.getString("c_go_mbzzfs");        //模版组装方式
    	c_afferent_price = bundle.getString("c_go_price");          //模版单价
    	c_afferent_payflag = bundle.getInt("c_go_payflag");         //是否一下支付
    	
    	// A non-empty id means the user is continuing an existing order, so the first submit
    	// reuses it instead of calling dzxspbmdata.
    	if (c_afferent_bmid.length()>0)
    	{
    		c_cur_bmid=c_afferent_bmid;
    	}
    	
    	//vip
		if ((((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))&&
				c_afferent_mbzzfs.equalsIgnoreCase("2"))
		{
			// Users whose c_pub_cur_uservip is 1, 2, 5 or 6 get templates with assembly mode "2"
			// at no charge; the zero price then sets the paid flag just below.
			c_afferent_price="0";
		}    
	    // For example, a price of "0", or payflag 1 with any price, lets the user submit without
	    // pressing the pay button.
	    if (c_afferent_price.equalsIgnoreCase("0")||(c_afferent_payflag==1))
	    {
	    	c_tmp_pay_falg=true;
	    }
	    
		//检查登陆
		if (((pubapplication) getApplication()).c_pub_cur_user.length()==0)
		{
			//没有登陆 跳到登陆页
			Intent it_go=new Intent(); 
			// When no one is logged in, onInit never runs, so the views and paths stay unset;
			// onDestroy relies on the same user check to skip its cleanup in that case.
			it_go.setClass(ListmainDZSPBMMX.this, UserLogin.class);
			startActivity(it_go); 
    		ListmainDZSPBMMX.this.finish(); 
		}
		else
		{
			if (!((pubapplication) getApplication()).c_pub_isaddpath)
				((pubapplication) getApplication()).addsdquanxian(1);
			onInit();
			// Fetches OSS credentials in the background (lb 35) with issh 0, so no busy cover is
			// shown; uploads fall back to the app's own upload helpers while the key id is still
			// empty.
			if (((pubapplication) getApplication()).alioss_curKeyId.length()==0)
			{
				load_Thread(35,0,"");
			}
			if (c_afferent_pycmd.length()>2)
			{
				load_Thread(5,0,"1");
			}
		}
	}
    

    /** 初始化 */
	private void onInit()
	{

		//获取输入法对象
		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        
		// getWidth/getHeight on the default display give the current orientation's size, which the
		// video scaling code compares to decide landscape versus portrait.
		c_screen_w=this.getWindowManager().getDefaultDisplay().getWidth();
		c_screen_h=this.getWindowManager().getDefaultDisplay().getHeight();
		SD_CARD_PATH=((pubapplication) getApplication()).PIC_TEMP_MYPATH;
		c_cur_vediopath=((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
		c_tmp_mp3path=((pubapplication) getApplication()).c_pub_cur_user+"_tmp_sppy.mp3";
		c_tmp_bjmp3=((pubapplication) getApplication()).c_pub_cur_user+"_tmp_spbj.mp3";
		
		//删除残留的临时音频文件
		File destDir = new File(c_cur_vediopath + c_tmp_mp3path);
		// Deletes leftover temp audio from an earlier session before anything can write new files
		// under these names.
		if (destDir.exists())
		{
			destDir.delete();
		}
		File destDir_mp4 = new File(c_cur_vediopath + c_tmp_bjmp3);
		if (destDir_mp4.exists())
		{
			destDir_mp4.delete();
		}

		// Overlays are added with -1,-1 (MATCH_PARENT), and each one added later is drawn on top
		// of the earlier ones. The busy cover is added last so it covers both the picture preview
		// and the video panel.
		RelativeLayout rLayout = (RelativeLayout)findViewById(R.id.listmaindzspbmmx_RLayout);		
		loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow,null);
		rLayout.addView(loadshowFrameImagelayout, -1, -1);	
		loadshowFrameImagelayout.setVisibility(View.GONE);
		onFrameImageInit();

		viewshowFramelayout = super.getLayoutInflater().inflate(R.layout.frameviewshow,null);
		rLayout.addView(viewshowFramelayout, -1, -1);	
		viewshowFramelayout.setVisibility(View.GONE);
		onDZVideoInit();
		
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow,null);
		rLayout.addView(loadshowFramelayout, -1, -1);	
		loadshowFramelayout.setVisibility(View.GONE);
        //等待进度
        progressDialog = new ProgressDialog(ListmainDZSPBMMX.this);
        progressDialog.setTitle(null);
        // Lets the back key dismiss the progress dialog while it is showing; any other key, or a
        // dialog that is not showing, is passed on by returning false.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent)
			{
				//如果是后退事件且正在显示则隐藏
				if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN
						&& progressDialog!=null&&progressDialog.isShowing()) 
				{
					progressDialog.setCanceledOnTouchOutside(true);
			        progressDialog.dismiss();
			        return true;
				}
				return false;
			}
        });
		
        txt_listmaindzspbmmx_txlhint=(TextView)findViewById(R.id.txt_listmaindzspbmmx_txlhint);	
        // Any version other than "0" shows a fixed "made within two hours" hint; version "0"
        // instead checks the holiday list.
        if (!c_afferent_spbb.equalsIgnoreCase("0"))
        {
        	txt_listmaindzspbmmx_txlhint.setText("请认真提交资料，提交后无法修改(2个小时内制作完成)");
        }
        else
        {
        	//展示是否已安排制作
        	boolean cur_tmp_isshow=false;
        	// Each ';'-separated entry of c_cur_jjr_list starts with a four-character year, then
        	// one separator character, then comma-separated month.day items. If today's
        	// GetNowDate(8) string contains that year, the code strips "year-" from it and turns
        	// the remaining '-' into '.', so a year-month-day string becomes month.day before it
        	// is looked up.
        	if (((pubapplication) getApplication()).c_cur_jjr_list.length()>0)
        	{
            	String cur_tmp_nowutc=((pubapplication) getApplication()).GetNowDate(8);    //当前日期
            	String tmp_listr[]=((pubapplication) getApplication()).c_cur_jjr_list.split(";");	
            	for (int i=0;i<tmp_listr.length;i++)
            	{
            		if (tmp_listr[i].length()>0)
            		{
                    	String cur_tmp_timer=tmp_listr[i];
                		cur_tmp_timer=cur_tmp_timer.substring(5);
                		String cur_tmp_year=tmp_listr[i].substring(0, 4);
                    	if (cur_tmp_nowutc.indexOf(cur_tmp_year)>=0)
                    	{
                    		cur_tmp_nowutc=cur_tmp_nowutc.replace(cur_tmp_year+"-","").replace("-", ".");
                    		// Both sides are wrapped in commas so that only whole items match: for
                    		// example ",1.1," is not found inside ",11.10,".
                    		if (("," + cur_tmp_timer + ",").indexOf("," + cur_tmp_nowutc + ",")>=0)
                    		{
                    			cur_tmp_isshow=true;
                    		}
                    	}
            		}
            	}
        	}
            // When today is in the list the hint says the video will be scheduled after the
            // holiday, and the text turns yellow.
            if (cur_tmp_isshow)
            {
            	txt_listmaindzspbmmx_txlhint.setText("请认真提交资料，提交后无法修改(该视频节后才能安排制作)");
            	txt_listmaindzspbmmx_txlhint.setTextColor(Color.YELLOW);
        	}
            else
            {
            	txt_listmaindzspbmmx_txlhint.setText("请认真提交资料，提交后无法修改(提交后我们会尽快安排制作)");
            }
        }
        
        FrameLayout flay_listmaindzspbmmx_txlhint=(FrameLayout)findViewById(R.id.flay_listmaindzspbmmx_txlhint);	        		
								
        ImageView img_listmaindzspbmmx_txlhintdel=(ImageView)findViewById(R.id.img_listmaindzspbmmx_txlhintdel);		
        img_listmaindzspbmmx_txlhintdel.setOnClickListener(new OnClickListener()
        {
			public void onClick(View v)
			{
				flay_listmaindzspbmmx_txlhint.setVisibility(View.GONE);
			}
		});	
        
		//标题返回
		ImageView img_listmaindzspbmmx_return=(ImageView)findViewById(R.id.img_listmaindzspbmmx_return);		
		// Once an order id exists, the user is asked to confirm before leaving, the same as with
		// the hardware back key in onKeyDown.
		img_listmaindzspbmmx_return.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				//返回前面的activity页面
				if (c_cur_bmid.length()>0)
				{
					chkexiteditdialog();
				}
				else
				{
					closepub();
				}
			}
		});

		//提交内容问题
		Button btn_listmaindzspbmmx_yjfk=(Button)findViewById(R.id.btn_listmaindzspbmmx_yjfk);		
		// Opens the feedback screen with a prefilled sentence naming the template title and id.
		btn_listmaindzspbmmx_yjfk.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent it_go=new Intent();
				Bundle bundle = new Bundle();
				it_go.setClass(ListmainDZSPBMMX.this, UserYjfk.class);
				bundle.putString("c_go_txt", "我在定制《"+c_afferent_title+"("+c_afferent_xspid+")》小视频时出现了问题，内容如下：");
				bundle.putInt("c_go_lm", 2);
				bundle.putString("c_go_url", "");
				it_go.putExtras(bundle);
				startActivity(it_go); 
			}
		});		
		
		//批量智能配图
		btn_listmaindzspbmmx_znxt = (Button)findViewById(R.id.btn_listmaindzspbmmx_znxt);		
		// The batch button stays hidden until webxspmbmxdatatoxml finds more than two image slots.
		btn_listmaindzspbmmx_znxt.setVisibility(View.GONE);  
		btn_listmaindzspbmmx_znxt.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				int iCount=0;
				// Counts image slots that are still empty (the value is exactly "2") and caps the
				// multi-picker at that number. For example, five image slots with two filled allow
				// three picks; when all are filled, a message is shown instead.
				for (int i=0;i<cur_hashMap.size();i++)
				{
					if (cur_hashMap.get(i).length()>0)
					{
						if (cur_hashMap.get(i).substring(0, 1).equalsIgnoreCase("2")&&cur_hashMap.get(i).substring(1).length()==0)
						{
							iCount+=1;
						}
					}
				}
				if (iCount>0)
				{
					ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(iCount).start(ListmainDZSPBMMX.this, REQUEST_CODE_BATA_PIC);          //多图选择模式
					return;
				}
				else
				{
					((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this,getResources().getString(R.string.hint_title),"当前视频图片已全部替换，您可以单个点击图片进行编辑。");
				}
			}
		});		
		
		//定制支付
		lay_listmaindzspbmmx_cz = (LinearLayout)findViewById(R.id.lay_listmaindzspbmmx_cz);	 
		btn_listmaindzspbmmx_dz = (Button)findViewById(R.id.btn_listmaindzspbmmx_dz);	 
		// Already-paid or free templates never show the pay button; RETURN_PAY_CODE hides it later
		// after a payment.
		if (c_tmp_pay_falg)   //已支付则隐藏支付按钮
		{
			btn_listmaindzspbmmx_dz.setVisibility(View.GONE); 
		}
		btn_listmaindzspbmmx_dz.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// With an existing order the pay screen opens directly. Otherwise, if the balance
				// c_pub_userxj_count is at least the price, lb 3 creates the order and
				// load_handler then calls jumpuserpay. If the balance is lower, UserAdDZ opens
				// with c_go_lb 0 and the price.
				if (c_cur_bmid.length()>0)   //识别已下单数据  跳转支付
    			{
    				jumpuserpay();
    			}
				else
				{
    				if ((Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count)>=Float.valueOf(c_afferent_price)))
    				{
    					load_Thread(3, 1,"1");   //支付
    				}
    				else
    				{
    					Intent it_go=new Intent(); 
    					it_go.setClass(ListmainDZSPBMMX.this, UserAdDZ.class);
    					Bundle bundle = new Bundle();
    					bundle.putInt("c_go_lb", 0);
    					bundle.putString("c_go_grade","0");
    					bundle.putString("c_go_price",c_afferent_price);
    					bundle.putString("c_go_num", "");
    					bundle.putString("c_go_type", "");
    					bundle.putString("c_go_title", "");
    					bundle.putString("c_go_text", "");
    					it_go.putExtras(bundle); 
    					startActivity(it_go);
    				}
				}
				
				// Hides the soft keyboard that a slot's EditText may have opened.
				if (tmp_cur_imm.isActive())
				{
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
				}
			}
		});		
		
		//合成
		Button btn_listmaindzspbmmx_hz = (Button)findViewById(R.id.btn_listmaindzspbmmx_hz);		
		btn_listmaindzspbmmx_hz.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// The button is disabled only while the checks in this click run; it is enabled
				// again at the end of the same click, before the lb 2 worker finishes.
				btn_listmaindzspbmmx_hz.setEnabled(false);
				if (c_tmp_pay_falg)  //判断是否支付成功
				{
					if (cur_hashMap!=null&&c_tmp_cur_btylist.length()>0)
					{
						//规则   1必填   0选填
						String cur_tmp_remark="";
						// Each "1" flag whose slot value is at most one character long (only the
						// type character) is listed by its 1-based number. For example, flags
						// "1,0,1" with row index 2 still "2" give the remark "3". A single flag
						// with no comma is checked only against row 0.
						if (c_tmp_cur_btylist.indexOf(",")>0)
						{
							String tmp_btylist_array[]=c_tmp_cur_btylist.split(",");
							for(int i=0;i<tmp_btylist_array.length;i++)
							{
								if (tmp_btylist_array[i].equalsIgnoreCase("1"))
								{
									if (cur_hashMap.get(i).length()<=1)
									{
										if (cur_tmp_remark.length()==0)
											cur_tmp_remark=(i+1)+"";
										else
											cur_tmp_remark=cur_tmp_remark+","+(i+1);
									}
								}
							}
						}
						else
						{
							if (c_tmp_cur_btylist.equalsIgnoreCase("1"))
							{
								if (cur_hashMap.get(0).length()<=1)
								{
									cur_tmp_remark="1";
								}
							}
						}
						// Only when every required slot has content does lb 2 start, showing the
						// busy cover; otherwise a dialog lists the missing slot numbers.
						if (cur_tmp_remark.length()==0)
						{
							load_Thread(2, 1,"1");  //数据保存
						}
						else
						{
							((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this, "提示","请先填写或选择您要定制的内容才能合成！(第"+cur_tmp_remark+"项必填)");
						}
					}
					else
					{
						((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this, "提示","请先填写或选择您要定制的内容才能合成！");
					}
				}
				else
				{
					((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this, "提示","请先点击“①定制支付”按钮，确认后才能进行视频合成制作！");
				}
				
				if (tmp_cur_imm.isActive())
				{
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
				}
				btn_listmaindzspbmmx_hz.setEnabled(true);   //恢复按钮
			}
		});		

		// The adapter has to exist before load_Thread(1) runs, because load_handler case 1 fills
		// it as soon as the XML arrives.
		mListView = (ListView) findViewById(R.id.lview_listmaindzspbmmx_dzmx);
		adapter = new DZXSPBMMXAdapter(this,mListView);
		mListView.setAdapter(adapter);

        load_Thread(1, 1, "1");  //定制明细
        
	}
	
	
	/**
	 * Sets up the full-screen preview of a template picture: the top bar and save button are
	 * hidden, the image is a fixed photo_thum_300 square, and tapping the image or the close text
	 * hides the overlay again.
	 */
	private void onFrameImageInit()
	{
		// 关闭窗体
		((TextView)loadshowFrameImagelayout.findViewById(R.id.txt_no_frameimageshow)).setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});
		
		LinearLayout lay_frameimgeshow_main=(LinearLayout)loadshowFrameImagelayout.findViewById(R.id.lay_frameimgeshow_main);
		lay_frameimgeshow_main.setBackgroundDrawable(null);
		

		((LinearLayout)loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top)).setVisibility(View.GONE);
		((Button)loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save)).setVisibility(View.GONE);
		
		
		img_frameimgeshow = (ImageView)loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
		img_frameimgeshow.setAdjustViewBounds(true);
		img_frameimgeshow.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.photo_thum_300),getResources().getDimensionPixelSize(R.dimen.photo_thum_300)));
		img_frameimgeshow.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
		img_frameimgeshow.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}			
		});	

	}	

	/** 视频*/
    private void onDZVideoInit() 
    {
		//提示语句
		((TextView)viewshowFramelayout.findViewById(R.id.txt_frameviewshow_hint)).setText("下面是您合成视频效果(重新生成时会覆盖原来生成过视频)：");

		img_frameviewshow_play = (ImageButton)viewshowFramelayout.findViewById(R.id.img_frameviewshow_play);	
		img_frameviewshow_play.setVisibility(View.GONE);
		// A paused video resumes at once; otherwise setVideoPath starts preparing, and the
		// onPrepared listener below calls start().
		img_frameviewshow_play.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if (c_cur_videoplay_url.length()>0)
				{
					img_frameviewshow_play.setVisibility(View.GONE);
	        		mVideoView_pop.requestFocus();
	        		if(isPaused_pop) 
	        		{
	        			mVideoView_pop.start();
	        			isPaused_pop = false;
	        			loadshowFramelayout.setVisibility(View.GONE);
	        		} 
	        		else 
	        		{
	        			//设置需要播放的视频
	        			mVideoView_pop.setVideoPath(c_cur_videoplay_url);
	        			isPaused_pop = false;
	        		}
				}
				else
				{
					((pubapplication) getApplication()).showpubToast("请先添加水印生成视频处理后才能播放");
				}
			}
		});
		
		btn_frameviewshow_queren = (Button)viewshowFramelayout.findViewById(R.id.btn_frameviewshow_queren);	
		btn_frameviewshow_queren.setText("保存视频");
		// Playback is stopped before the lb 6 worker copies the file. The button text is reset
		// straight away because the worker reports its result later through load_handler case 6.
		btn_frameviewshow_queren.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				btn_frameviewshow_queren.setEnabled(false);   //停用按钮
				btn_frameviewshow_queren.setText("正在保存，请稍等...");
		 		isPaused_pop = false;
		 		mVideoView_pop.seekTo(0);
		 		mVideoView_pop.stopPlayback();	

				if (c_cur_videoplay_url.length()>0)
				{
					load_Thread(6,1,"1");	//保存视频
				}
				else
				{
					closepub();
				}
				btn_frameviewshow_queren.setText("保存视频");
				btn_frameviewshow_queren.setEnabled(true);
			}
		});
		

		Button btn_frameviewshow_cancel = (Button)viewshowFramelayout.findViewById(R.id.btn_frameviewshow_cancel);	
		btn_frameviewshow_cancel.setVisibility(View.VISIBLE);
		// Cancel deletes the generated file and clears the path, so play and save then see "no
		// video" and the next generation starts clean.
		btn_frameviewshow_cancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
		 		isPaused_pop = false;
		 		mVideoView_pop.seekTo(0);
		 		mVideoView_pop.stopPlayback();	
				viewshowFramelayout.setVisibility(View.GONE);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//恢复显示状态栏  取消全屏显示
				
				//删除生成的视频
				File destDir_d = new File(c_cur_videoplay_url);
				if (destDir_d.exists())
				{
					destDir_d.delete();
				}
				c_cur_videoplay_url="";

			}
		});
		
		mVideoView_pop=(VideoView)viewshowFramelayout.findViewById(R.id.vdo_viewshow);

        // When the video ends, it is rewound and stopped, and the play and save buttons are shown
        // again.
        mVideoView_pop.setOnCompletionListener(new OnCompletionListener() 
        {
            @Override
            public void onCompletion(MediaPlayer mp) 
            {
                if (mVideoView_pop != null) 
                {
                	mVideoView_pop.seekTo(0);
                	mVideoView_pop.stopPlayback();	
    		 		isPaused_pop = false;
    		 		loadshowFramelayout.setVisibility(View.GONE);
    		 		btn_frameviewshow_queren.setVisibility(View.VISIBLE);
    		 		img_frameviewshow_play.setVisibility(View.VISIBLE);
                }
            }
        });
        
        // start() runs only while the panel is visible, so a video that finishes preparing after
        // the panel was closed does not play in the background.
        mVideoView_pop.setOnPreparedListener(new OnPreparedListener() 
        {
            @Override
            public void onPrepared(MediaPlayer mp) 
            {
            	if (viewshowFramelayout.getVisibility()==View.VISIBLE)
            	{
    		 		loadshowFramelayout.setVisibility(View.GONE);
                    if (mVideoView_pop != null) 
                    {
                    	mVideoView_pop.start();
                        // Fits the video to the screen edge that matches the screen orientation.
                        // Landscape example: screen 1920x1080 and video 1280x720 give new_h 1080,
                        // and because 1920 > 1280, new_w = 1080/720*1280 = 1920. Portrait example:
                        // screen 1080x1920 and video 720x1280 give new_w 1080 and new_h =
                        // 1080/720*1280 = 1920.
                        if (mVideoView_pop.getVideoWidth() > 0 && mVideoView_pop.getVideoHeight() > 0) 
                        {
                        	//播放视屏时自适应宽高
                            int x_w = mVideoView_pop.getVideoWidth();
                            int x_h = mVideoView_pop.getVideoHeight();
                            int new_w;
                            int new_h;
                            if (c_screen_w>c_screen_h)  //如果是横屏
                        	{
                            	new_h=c_screen_h;
                            	if (c_screen_w>x_w)  
                            	{
                            		new_w=(int)((double) c_screen_h/x_h*x_w);
                            	}
                            	else
                            	{
                            		new_w=c_screen_w;
                            	}
                        	}
                        	else
                        	{
                        		new_w=c_screen_w;
                        		if (c_screen_h>x_h)
                        		{
                        			new_h=(int)((double) c_screen_w/x_w*x_h);
                        		}
                        		else
                        		{
                        			new_h=c_screen_h;
                        		}
                        	}
                      		mVideoView_pop.setVideoScale(new_w,new_h);    
                        }
                    }
            	}
            }
        });

	}        
    
    
    /**   
     * 定制明细xml解析
     */
    private boolean webxspmbmxdatatoxml(String c_returnxml,String c_str_count,DZXSPBMMXAdapter tmp_adapter)
    {
		// Parses the slot list XML into tmp_adapter and, for each <lists> element at index j, into
		// cur_hashMap, cur_hashMapSX and cur_hashMapPY at key j; it also rebuilds
		// c_tmp_cur_btylist. It returns false on a parse error, on date_count "0", or when there
		// are no lists. Any missing child tag throws inside the loop and returns false at once,
		// leaving rows 0..j-1 already added.
		try
		{
    		//创建一个新的字符串
		    InputStream stream=new ByteArrayInputStream(c_returnxml.getBytes());
		    //创建一个解析xml的工厂对象
		    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		    //解析xml
		    DocumentBuilder builder = dbf.newDocumentBuilder();
		    Document doc = builder.parse(stream);
		    //获取xml文件的根节点
		    Element root = doc.getDocumentElement(); 
            
		    //读取记录数
		    NodeList forums=root.getElementsByTagName("date_count");
		    // A count of "0" ends parsing with false, so load_handler reports a load failure and
		    // hides the action bar.
		    if (!forums.item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0"))  
		    {
				//循环拿到上面的x条数据
		    	String ysxz_w="0";
	    		String ysxz_h="0";
	    		Float ysxz_sxtype=1.0f;      //1.0横向  2.0纵向  0.0正方形
	    		int pic_count=0;             //图片项数量
				NodeList lists=root.getElementsByTagName("lists");   
				if (lists.getLength()>0)
				{
					// The required-flag list is rebuilt from scratch on each successful parse; it
					// must line up with row indexes for the submit check.
					c_tmp_cur_btylist="";   //初始化属性
			        for(int j=0;j<lists.getLength();j++)
		            {
		            	Element element = (Element)lists.item(j);
		            	String tmp_id=element.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
		            	String tmp_linkid=element.getElementsByTagName("c_linkid").item(0).getFirstChild().getNodeValue();
		            	String tmp_xh=element.getElementsByTagName("c_xh").item(0).getFirstChild().getNodeValue();
		            	String tmp_type=element.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
		            	String tmp_pictype=element.getElementsByTagName("c_pictype").item(0).getFirstChild().getNodeValue();
		            	String tmp_pic=element.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
		            	
						try
						{
			            	String tmp_mrpic=element.getElementsByTagName("c_mrpic").item(0).getFirstChild().getNodeValue();
			            	String tmp_ysxz=element.getElementsByTagName("c_ysxz").item(0).getFirstChild().getNodeValue();
			            	String tmp_bty=element.getElementsByTagName("c_bty").item(0).getFirstChild().getNodeValue();
			            	String tmp_hd=element.getElementsByTagName("c_hd").item(0).getFirstChild().getNodeValue(); 
			            	String tmp_ispy=element.getElementsByTagName("c_ispy").item(0).getFirstChild().getNodeValue(); 
			            	String tmp_pysc=element.getElementsByTagName("c_pysc").item(0).getFirstChild().getNodeValue(); 
			            	//0表示没有图片
			            	if (tmp_pic.equalsIgnoreCase("0"))
			            		tmp_pic="";
			            	if (tmp_mrpic.equalsIgnoreCase("0"))
			            		tmp_mrpic="";
			            	c_tmp_cur_btylist=c_tmp_cur_btylist+tmp_bty+",";
		
		            		//宽高比类型
			            	ysxz_w="0";
			        		ysxz_h="0";
			        		// Sorts the slot's "WxH" size into an orientation class by its ratio:
			        		// above 1.1 is landscape 1.0, below 0.9 is portrait 2.0, and anything
			        		// else is square 0.0. For example, "1280x720" → 1.78 → 1.0, "720x1280"
			        		// → 0.56 → 2.0, and "500x500" → 0.0.
			        		if (tmp_ysxz.indexOf("x")>0)
			        		{
			        			ysxz_w=tmp_ysxz.substring(0, tmp_ysxz.indexOf("x"));
			        			ysxz_h=tmp_ysxz.substring(tmp_ysxz.indexOf("x")+1);
			        			
			        			Float ysbl=Float.valueOf(ysxz_w)/Float.valueOf(ysxz_h);
			        			if (ysbl>1.1)  //横向
			        			{
			        				ysxz_sxtype=1.0f;
			        			}
			        			else
			        			{
			        				if (ysbl<0.9)  //纵向
			        				{
			        					ysxz_sxtype=2.0f;
			        				}
			        				else
			        				{
			        					ysxz_sxtype=0.0f;
			        				}
			        			}
			        		}
			            	
			            	//列表
		            		if (tmp_type.equalsIgnoreCase("2"))  //图片
		            		{
		            			// Image slots start as the bare type character "2", which the
		            			// batch picker and the required check both read as "empty".
		            			cur_hashMap.put(j, "2");
		            			// dx is written as the Float's string form, for example "2.0",
		            			// which is exactly the text that selbatpiclist compares against
		            			// String.valueOf of the picked image's class.
		            			cur_hashMapSX.put(j, "{\"type\":\"2\",\"szie\":\""+tmp_ysxz+"\",\"dx\":\""+ysxz_sxtype+"\",\"imgtype\":\""+tmp_pictype+"\"}");  //增加图片格式
		            			pic_count+=1;
		            		}
		            		else if (tmp_type.equalsIgnoreCase("3"))  //音频
		            		{
		            			cur_hashMap.put(j, "3");
		            			cur_hashMapSX.put(j, "{\"type\":\"3\",\"szie\":\""+tmp_ysxz+"\",\"dx\":\""+ysxz_sxtype+"\",\"imgtype\":\""+tmp_pictype+"\"}");
		            		}
		            		else  //文字
		            		{
		            			// Any c_type other than "2" or "3" starts with the text prefix "1"
		            			// until a picker result replaces the value.
		            			cur_hashMap.put(j, "1");
		            			cur_hashMapSX.put(j, "{\"type\":\"1\",\"szie\":\""+tmp_ysxz+"\",\"dx\":\""+ysxz_sxtype+"\",\"imgtype\":\""+tmp_pictype+"\"}");
		            		}
		            		
		            		//配音设置
		            		cur_hashMapPY.put(j, "");

		            		//说明
		            		if (tmp_hd.indexOf(",")>0)
		            			tmp_hd=tmp_hd.substring(0,tmp_hd.indexOf(","));
    	            		                                                                   
			            	// Argument order matters: c_ysxz becomes isfs (size or character
			            	// limit), c_bty becomes istj (required flag), c_ispy and c_pysc become
			            	// sdate and edate, and c_pictype becomes pic5 (picture format).
			            	tmp_adapter.addDZXSPMBMXListView(15, tmp_id,tmp_linkid,tmp_xh,Integer.valueOf(tmp_type), tmp_pic,tmp_mrpic,tmp_ysxz,tmp_bty,tmp_hd,tmp_ispy,tmp_pysc,tmp_pictype);   
						}
						catch (Exception e)  //数据异常
						{
							return false;
						}
		            }
			        
					if (c_tmp_cur_btylist.length()>0)
					{
						// Removes the trailing comma that each row appended, for example "1,0,1,"
						// → "1,0,1".
						c_tmp_cur_btylist=c_tmp_cur_btylist.substring(0,c_tmp_cur_btylist.length()-1);
					}
			        // The batch picture button is worth showing only when there are at least three
			        // image slots.
			        if (pic_count>2)
			        {
			        	btn_listmaindzspbmmx_znxt.setVisibility(View.VISIBLE);
			        }
			        else
			        {
			        	btn_listmaindzspbmmx_znxt.setVisibility(View.GONE);
			        }
            		
					return true;
				}
				else
					return false;
		    }
		    else
		    	return false;
		    
		}
		catch(Exception e)
		{
	        return false;
		}
    }
    
	private String dzxspbmdata(String tmp_url)     //小视频定制制作信息保存
	{
		// Creates the order on the server (c_lb 33) and returns its numeric id, or "" on any
		// failure. It runs on a worker thread because sendPostRequest does network I/O.
		String c_returnstr="";
		try
		{
			String cur_tmp_mob=((pubapplication) getApplication()).c_pub_cur_mob;  
			String cur_tmp_txt="视频："+c_afferent_title;
			String tmp_zzfs="1";
			// Assembly mode "2" is sent only when both the template picture address and the
			// template command are longer than one character; otherwise it is "1".
			if (c_afferent_mburl.length()>1&&c_afferent_mbcmd.length()>1)
			{
				tmp_zzfs="2";
			}
			// c_ac ties the request to its kind and to GetNowDate(1), which is also sent as
			// c_acdate, while c_ac2 ties it to the template id, the app tag and the user.
			String cur_tmp_ac=MD5.lowMD5(c_def_ixvevio+"_savepuddata_33"+((pubapplication) getApplication()).GetNowDate(1));
    		String cur_tmp_ac2=MD5.lowMD5(c_def_headlm+"_xspdz_save_"+c_afferent_xspid+"~a"+getResources().getString(R.string.name_lm)+"~"+((pubapplication) getApplication()).c_pub_cur_user);

			//Post内容
        	Map<String,String> params = new HashMap<String, String>();
        	params.put("c_lb","33");
        	params.put("c_uid",((pubapplication) getApplication()).c_pub_cur_user);
        	params.put("c_linkid", c_afferent_xspid);
        	params.put("c_wxid","");
        	params.put("c_tel", cur_tmp_mob);
        	params.put("c_pic", "");
        	params.put("c_yjprice", c_afferent_price);
        	params.put("c_adtxt",cur_tmp_txt);
        	params.put("c_qttxt","请按明细参数来做");
        	params.put("c_downurl",tmp_url);           //视频地址
        	params.put("c_zzfs",tmp_zzfs);		
        	params.put("c_type","2");
        	params.put("c_spbb",c_afferent_spbb);		
        	params.put("c_app","a"+getResources().getString(R.string.name_lm));
        	params.put("c_ac2",cur_tmp_ac2);
        	params.put("c_ac",cur_tmp_ac);
        	params.put("c_acdate",((pubapplication) getApplication()).GetNowDate(1));

        	// A per-user domain, when set, replaces the default web domain; the same save path is
        	// added in both cases.
        	String tmp_newurl=((pubapplication) getApplication()).c_cur_user_domain;
            //Post请求
    		c_returnstr=pubfunc.sendPostRequest((tmp_newurl.length()==0?((pubapplication) getApplication()).c_pub_webdomain_m:tmp_newurl)+((pubapplication) getApplication()).c_save_pubdata_m_url,params,"utf-8",6);
    		// "http_error_400" is the sentinel string sendPostRequest returns on that status. Any
    		// reply that is not a number is also turned into "", so callers only ever see an id or
    		// an empty string.
    		if (c_returnstr.equalsIgnoreCase("http_error_400"))
    		{
    			c_returnstr="";
    		}
    		else
    		{
    			if(!((pubapplication) getApplication()).isNum(c_returnstr)||c_returnstr.length()==0)
    			{
    				c_returnstr="";
    			}
    		}
		}
		catch (Exception e)
		{ 
			c_returnstr="";
		}
    	
		return c_returnstr;
	}
    
	private String dzxspbmupdate(String c_cur_tmp_bmid,String tmp_wxid)     //小视频定制制作信息修正
	{
		// Updates an existing order (c_lb 41) with tmp_wxid in c_url and returns "1" only when the
		// trimmed reply is exactly "1"; any other reply, or any exception, returns "".
		String c_returnstr="";
		try
		{
			String cur_tmp_ac=MD5.lowMD5(c_def_ixvevio+"_savepuddata_41"+((pubapplication) getApplication()).GetNowDate(1));
    		String cur_tmp_ac2=MD5.lowMD5(c_def_headlm+"_updatespdzmb_"+c_cur_tmp_bmid+"~a"+getResources().getString(R.string.name_lm)+"~"+((pubapplication) getApplication()).c_pub_cur_user);

			//Post内容
        	Map<String,String> params = new HashMap<String, String>();
        	params.put("c_lb","41");
        	params.put("c_uid",((pubapplication) getApplication()).c_pub_cur_user);
        	params.put("c_bmid",c_cur_tmp_bmid);
        	params.put("c_url",tmp_wxid);
        	params.put("c_app","a"+getResources().getString(R.string.name_lm));
        	params.put("c_ac2",cur_tmp_ac2);
        	params.put("c_ac",cur_tmp_ac);
        	params.put("c_acdate",((pubapplication) getApplication()).GetNowDate(1));
        	
        	try
        	{
        		String tmp_newurl=((pubapplication) getApplication()).c_cur_user_domain;
            	//Post请求
        		c_returnstr=pubfunc.sendPostRequest((tmp_newurl.length()==0?((pubapplication) getApplication()).c_pub_webdomain_m:tmp_newurl)+((pubapplication) getApplication()).c_save_pubdata_m_url,params,"utf-8",6).trim();
        		if (c_returnstr.equalsIgnoreCase("1"))
        		{
        			c_returnstr="1";
        		}
        		else
        		{
        			c_returnstr="";
        		}
        	}
        	catch (Exception e) 
        	{
        		c_returnstr="";
			}
        	params.clear();
		}
		catch (Exception e)
		{ 
			c_returnstr="";
		}
    	
		return c_returnstr;
	}
    
    private String dzxspbmmxdata()      //小视频定制制作信息明细加入
    {
    	// Uploads every local file the user chose, then posts all slots in one request (c_lb 40)
    	// and returns the server's numeric reply, where "1" means success. Each slot is written as
    	// number@^@type@^@value@^@dub@|@. For example, text "hi" in row 0 plus an uploaded image U
    	// in row 1 give "1@^@1@^@hi@^@@|@2@^@2@^@U@^@@|@".
    	String c_return="";
    	try
    	{
    		String c_sqltext="";
			for (int i=0;i<cur_hashMap.size();i++)
			{
				if (cur_hashMap.get(i).length()>0)
				{
					String cur_tmp_type=cur_hashMap.get(i).substring(0, 1);
					if (cur_tmp_type.equalsIgnoreCase("2"))  //图片
					{
            			//网络图片直接使用地址  本地图片先上传
						String cur_tmp_key="";
						String cur_tmp_keypy="";
						// Only local image paths are uploaded: http/https values are sent as they
						// are, and a bare "2" (empty slot) sends an empty value.
						if (cur_hashMap.get(i).substring(1).length()>0&&!cur_hashMap.get(i).substring(1).toLowerCase().startsWith("http://")&&!cur_hashMap.get(i).substring(1).toLowerCase().startsWith("https://"))
						{
							// The OSS path is used when the upload mode is "1" and a key id has
							// been loaded; otherwise the app's own uploadPicFile_b is tried twice
							// before giving up.
							if (((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length()>0)  //阿里oss
							{
								String tmp_savepath="";
								tmp_savepath=((pubapplication) getApplication()).readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user,"","0",cur_hashMap.get(i).substring(1),32,"","");

		            			PutObjectRequest put = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname,tmp_savepath,cur_hashMap.get(i).substring(1));
		            	        try 
		            	        {
		            	        	PutObjectResult putResult = ((pubapplication) getApplication()).alioss_oss.putObject(put);
		            	        	if (putResult.getStatusCode()==200)
		            	        	{
		            	        		// A status of 200 turns the object key into a public
		            	        		// address by putting the endpoint in front; any other
		            	        		// status or an exception leaves the address empty.
		            	        		cur_tmp_key=((pubapplication) getApplication()).alioss_endpoint+"/"+tmp_savepath;
		            	        	}
		            	        } 
		            	        catch (Exception e)
		            	        {
		            	        	cur_tmp_key="";
		            			}		            			
							}
							else
							{
								cur_tmp_key=((pubapplication) getApplication()).uploadPicFile_b(((pubapplication) getApplication()).c_pub_cur_user,"", 1,null, cur_hashMap.get(i).substring(1), "","0", -1, -1,100, 1,0,"");
								if (cur_tmp_key.length()==0)
								{
									cur_tmp_key=((pubapplication) getApplication()).uploadPicFile_b(((pubapplication) getApplication()).c_pub_cur_user,"", 1,null, cur_hashMap.get(i).substring(1), "","0", -1, -1,100, 1,0,"");
								}
							}
							// An address of seven characters or fewer is treated as a failed
							// upload, and the slot is sent with an empty value.
							if (cur_tmp_key.length()<=7)  //判断地址是否生成
							{
								cur_tmp_key="";
							}
						}
						else
						{
							cur_tmp_key=cur_hashMap.get(i).substring(1);
						}
						//配音处理
						if (cur_hashMapPY.get(i).length()>2)
						{
							if (((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length()>0)  //阿里oss
							{
								String tmp_savepath="";
								tmp_savepath=((pubapplication) getApplication()).readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user,"","0",cur_hashMapPY.get(i),20,"","");

		            			PutObjectRequest put = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname,tmp_savepath,cur_hashMapPY.get(i));
		            	        try 
		            	        {
		            	        	PutObjectResult putResult = ((pubapplication) getApplication()).alioss_oss.putObject(put);
		            	        	if (putResult.getStatusCode()==200)
		            	        	{
		            	        		cur_tmp_keypy=((pubapplication) getApplication()).alioss_endpoint+"/"+tmp_savepath;
		            	        	}
		            	        } 
		            	        catch (Exception e)
		            	        {
		            	        	cur_tmp_keypy="";
		            			}		            			
							}
							else
							{
								cur_tmp_keypy=((pubapplication) getApplication()).uploadPicFile_c(((pubapplication) getApplication()).c_pub_cur_user,cur_hashMapPY.get(i),"","20");
								if (cur_tmp_keypy.length()==0)
								{
									cur_tmp_keypy=((pubapplication) getApplication()).uploadPicFile_c(((pubapplication) getApplication()).c_pub_cur_user,cur_hashMapPY.get(i),"","20");
								}
							}
						}
						c_sqltext=c_sqltext+(i+1)+"@^@"+cur_hashMap.get(i).substring(0, 1)+"@^@"+cur_tmp_key+"@^@"+cur_tmp_keypy+"@|@";
					}
					else if (cur_tmp_type.equalsIgnoreCase("3")||cur_tmp_type.equalsIgnoreCase("4"))  //音频 视频
					{
            			String cur_tmp_key="";
						if (((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length()>0)  //阿里oss
						{
							String tmp_savepath="";
							tmp_savepath=((pubapplication) getApplication()).readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user,"","0",cur_hashMap.get(i).substring(1),20,"","");

	            			PutObjectRequest put = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname,tmp_savepath,cur_hashMap.get(i).substring(1));
	            	        try 
	            	        {
	            	        	PutObjectResult putResult = ((pubapplication) getApplication()).alioss_oss.putObject(put);
	            	        	if (putResult.getStatusCode()==200)
	            	        	{
	            	        		cur_tmp_key=((pubapplication) getApplication()).alioss_endpoint+"/"+tmp_savepath;
	            	        	}
	            	        } 
	            	        catch (Exception e)
	            	        {
	            	        	cur_tmp_key="";
	            			}		            			
						}
						else
						{
							cur_tmp_key=((pubapplication) getApplication()).uploadPicFile_c(((pubapplication) getApplication()).c_pub_cur_user,cur_hashMap.get(i).substring(1),"","20");
							if (cur_tmp_key.length()==0)
							{
								cur_tmp_key=((pubapplication) getApplication()).uploadPicFile_c(((pubapplication) getApplication()).c_pub_cur_user,cur_hashMap.get(i).substring(1),"","20");
							}
						}
						if (cur_tmp_key.length()<=7)  //判断地址是否生成
						{
							cur_tmp_key="";
						}
						c_sqltext=c_sqltext+(i+1)+"@^@"+cur_tmp_type+"@^@"+cur_tmp_key+"@^@@|@";
					}
					else  //文字
					{
						String cur_tmp_keypy="";
						//配音处理
						if (cur_hashMapPY.get(i).length()>2)
						{
							if (((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length()>0)  //阿里oss
							{
								String tmp_savepath="";
								tmp_savepath=((pubapplication) getApplication()).readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user,"","0",cur_hashMapPY.get(i),20,"","");

		            			PutObjectRequest put = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname,tmp_savepath,cur_hashMapPY.get(i));
		            	        try 
		            	        {
		            	        	PutObjectResult putResult = ((pubapplication) getApplication()).alioss_oss.putObject(put);
		            	        	if (putResult.getStatusCode()==200)
		            	        	{
		            	        		cur_tmp_keypy=((pubapplication) getApplication()).alioss_endpoint+"/"+tmp_savepath;
		            	        	}
		            	        } 
		            	        catch (Exception e)
		            	        {
		            	        	cur_tmp_keypy="";
		            			}		            			
							}
							else
							{
								cur_tmp_keypy=((pubapplication) getApplication()).uploadPicFile_c(((pubapplication) getApplication()).c_pub_cur_user,cur_hashMapPY.get(i),"","20");
								if (cur_tmp_keypy.length()==0)
								{
									cur_tmp_keypy=((pubapplication) getApplication()).uploadPicFile_c(((pubapplication) getApplication()).c_pub_cur_user,cur_hashMapPY.get(i),"","20");
								}
							}
						}
						// Text slots send the text as it stands after the type character, together
						// with any uploaded dub address.
						c_sqltext=c_sqltext+(i+1)+"@^@"+cur_tmp_type+"@^@"+cur_hashMap.get(i).substring(1)+"@^@"+cur_tmp_keypy+"@|@";
					}
				}
			}        
        	        	
    		String cur_tmp_ac=MD5.lowMD5(c_def_ixvevio+"_savepuddata_40"+((pubapplication) getApplication()).GetNowDate(1));
    		// c_ac2 uses the order id, user and template id as they are at this moment, so
    		// c_cur_bmid has to be set before this method runs.
    		String cur_tmp_ac2=MD5.lowMD5(c_def_headlm+"_spdzmbmx_40~"+c_cur_bmid+((pubapplication) getApplication()).c_pub_cur_user+c_afferent_xspid+"~a"+getResources().getString(R.string.name_lm));

    		//Post内容
        	Map<String,String> params = new HashMap<String, String>();
        	params.put("c_lb","40");			
        	params.put("c_bmid",c_cur_bmid);			
        	params.put("c_uid",((pubapplication) getApplication()).c_pub_cur_user);
        	params.put("c_linkid", c_afferent_xspid);
        	params.put("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
        	params.put("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
        	params.put("c_usersex", ((pubapplication) getApplication()).c_pub_cur_sex);
        	params.put("c_sqltext", c_sqltext);			
        	params.put("c_remark","");			
        	params.put("c_spbb",c_afferent_spbb);			
        	params.put("c_app","a"+getResources().getString(R.string.name_lm));
        	params.put("c_ac2",cur_tmp_ac2);
        	params.put("c_ac",cur_tmp_ac);
        	params.put("c_acdate",((pubapplication) getApplication()).GetNowDate(1));

        	String tmp_newurl=((pubapplication) getApplication()).c_cur_user_domain;
            //Post请求
    		c_return=pubfunc.sendPostRequest((tmp_newurl.length()==0?((pubapplication) getApplication()).c_pub_webdomain_m:tmp_newurl)+((pubapplication) getApplication()).c_save_pubdata_m_url,params,"utf-8",6);
    		if (c_return.equalsIgnoreCase("http_error_400"))
    		{
    			c_return="";
    		}
    		else
    		{
    			if(!((pubapplication) getApplication()).isNum(c_return)||c_return.length()==0)
    			{
    				c_return="";
    			}
    		}
        	//保存成功后更新作品为已提交
        	try
        	{
        		// After a successful save, and only for versions other than "0", the detail string
        		// is also sent to the separate userupdate.php endpoint with '&' and '?'
        		// percent-encoded. That reply is ignored and its exceptions are swallowed, so it
        		// never changes the returned value.
        		if (c_return.equalsIgnoreCase("1")&&!c_afferent_spbb.equalsIgnoreCase("0"))
        		{
            		cur_tmp_ac2=MD5.lowMD5("user_vedio_1_"+c_afferent_spbb+"_"+c_cur_bmid+"_"+c_afferent_xspid+"_"+((pubapplication) getApplication()).c_pub_cur_user);
            		params.clear();
                	params.put("c_lb","1");			
                	params.put("c_spbb",c_afferent_spbb);			
                	params.put("c_mbid",c_afferent_xspid);			
                	params.put("c_linkid",c_cur_bmid);			
                	params.put("c_uid",((pubapplication) getApplication()).c_pub_cur_user);			
                	params.put("c_piclist",c_sqltext.replace("&", "%26").replace("?", "%3F"));			
                	params.put("c_title",((pubapplication) getApplication()).c_pub_cur_user+"制作的(ID:"+c_cur_bmid+")视频");			
                	params.put("c_app","a"+getResources().getString(R.string.name_lm));	
            		params.put("c_ac",cur_tmp_ac2);
            		pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_ae_domain+"/userupdate.php",params,"utf-8",6);
        		}
        	}
        	catch (Exception e) {
			}
    		
    	}
    	catch(Exception e)
    	{
    		
    		c_return="";
    	}
    	

    	return c_return;
    }
    
    private void load_Thread(final int lb,final int issh,final String spage) 
    {
    	// Runs one numbered job (lb) on a new thread and posts its result to load_handler with
    	// what = lb. issh 1 shows the busy cover first, and spage is passed to the list request.
    	// Without a network, only a toast is shown and no thread starts.
    	if (((pubapplication) getApplication()).isNetworkAvailable())   //判断网络是否畅通
    	{
        	if (issh==1)
        		closeloadshowpar(true);
    		new Thread() 
    		{ 
                public void run() 
                { 
                	//执行数据并获取返回值
        	        Looper.prepare();
                	Message msg = new Message();
                	msg.what = lb;
                	Bundle data = new Bundle();
                	if (lb==1)  //列表对象
                	{
                		// Fetches the slot list (kind "45") and, if the reply is empty, tries once
                		// more with the extra flag set to "1".
                		cur_tmp_returnxml=((pubapplication) getApplication()).readwebbaikedata("45",c_afferent_xspid, ((pubapplication) getApplication()).c_pub_cur_user,"0","","0","","","","20",spage,0,"","");
                    	if (cur_tmp_returnxml.length()<1)
                    	{
                    		cur_tmp_returnxml=((pubapplication) getApplication()).readwebbaikedata("45",c_afferent_xspid, ((pubapplication) getApplication()).c_pub_cur_user,"0","","0","","","","20",spage,0,"1","");
                    	}
                    	
						data.putString("msg_a",cur_tmp_returnxml);
						msg.setData(data);
                	}
                	else if (lb==2)  //智能合成
                	{
                		// Creates the order only on the first submit. A non-numeric id is cleared,
                		// so a failed creation leaves the reply "0" and load_handler shows the
                		// failure dialog.
                		if (c_cur_bmid.length()==0)  //如果未生成批次  ,表示第一次提交
                    	{
                    		c_cur_bmid=dzxspbmdata("");     //保存原数据
                    	}
                		
                    	if (c_cur_bmid.length()>0)
                    	{
                    		if (!((pubapplication) getApplication()).isNum(c_cur_bmid))
                    		{
                    			c_cur_bmid="";
                    		}
                    	}
                		
                    	String cur_tmp_fhhint="0";
                    	if (c_cur_bmid.length()>0)
                    	{
                    		cur_tmp_fhhint=dzxspbmmxdata();
                    	}
						data.putString("msg_a",cur_tmp_fhhint);
						msg.setData(data);
                	}
                	else if (lb==3)  //判断是否支付
                	{
                		//判断批次是否生成
                		if (c_cur_bmid.length()==0)
                		{
                    		c_cur_bmid=dzxspbmdata("");     //保存原数据
                    	}
                    	if (c_cur_bmid.length()>0)
                    	{
                    		if (!((pubapplication) getApplication()).isNum(c_cur_bmid))
                    		{
                    			c_cur_bmid="";
                    		}
                    	}
					}
                	else if (lb==35)  //获取阿里oss key
                	{
                		((pubapplication) getApplication()).readaliyunsts();
                	}
                	else if (lb==6)  //保存视频
                	{
                		String cur_tmp_newpath="";
                		String cur_tmp_newpathfile="";
                		boolean cur_tmp_saveflag=false;
                		
						// Splits the video path into its directory (kept with the trailing slash)
						// and file name, for example "/a/b/out.mp4" → "/a/b/" and "out.mp4".
						cur_tmp_newpathfile=c_cur_videoplay_url.substring(c_cur_videoplay_url.lastIndexOf("/")+1);
						cur_tmp_newpath=c_cur_videoplay_url.substring(0,c_cur_videoplay_url.lastIndexOf("/")+1);
                		// From Android Q on, the file is copied into the public Movies collection
                		// through a content Uri. On older versions it is copied to PUB_DCIM_PATH
                		// and a media scan is broadcast for the file path.
                		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 
                		{
                			Uri cur_tmp_uri=((pubapplication) getApplication()).copyFileToPubStore(ListmainDZSPBMMX.this, c_cur_videoplay_url,cur_tmp_newpathfile, Environment.DIRECTORY_MOVIES);
                			if (cur_tmp_uri!=null)
                			{
                    			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    			intent.setData(cur_tmp_uri);
                    			ListmainDZSPBMMX.this.sendBroadcast(intent);
                				cur_tmp_saveflag=true;
                			}
						}
						else
						{
							cur_tmp_saveflag=((pubapplication) getApplication()).copyFile(cur_tmp_newpath+cur_tmp_newpathfile, ((pubapplication) getApplication()).PUB_DCIM_PATH+cur_tmp_newpathfile);
                        	try 
                        	{
                        		MediaStore.Images.Media.insertImage(getContentResolver(), cur_tmp_newpath, cur_tmp_newpathfile, null);
                        	} catch (FileNotFoundException e) 
                        	{
                        	}
                        	// 扫描指定文件
                    		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    		Uri uri = Uri.fromFile(new File(cur_tmp_newpath+cur_tmp_newpathfile));
                    		intent.setData(uri);
                    		ListmainDZSPBMMX.this.sendBroadcast(intent);    
						}
                		
						// A free template that is already paid needs no server call. In every
						// other case the order is updated or created, and an empty server reply
						// leaves an empty message, which load_handler case 6 turns into an error
						// dialog.
						if (c_afferent_price.equalsIgnoreCase("0")&&c_tmp_pay_falg)
						{
							cur_tmp_returnxml="视频已保存在相册中！您可以到你的相册中去查看！";
						}
						else
						{
							String cur_tmp_fhhint="0";
							String wx_url="";
		                	// With automatic upload on, only the part after the last '/' of the
		                	// uploaded address is sent; with it off, the literal "mp4" is sent
		                	// instead.
		                	if (((pubapplication) getApplication()).c_cur_xsp_zdsc.equalsIgnoreCase("1"))  //判断是否自动上传视频
		                	{
								String cur_tmp_key="";
								if (((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length()>0)  //阿里oss
								{
									String tmp_savepath="";
									tmp_savepath=((pubapplication) getApplication()).readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user,"","0",cur_tmp_newpath+cur_tmp_newpathfile,20,"","");
			            			PutObjectRequest put = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname,tmp_savepath,cur_tmp_newpath+cur_tmp_newpathfile);
			            	        try 
			            	        {
			            	        	PutObjectResult putResult = ((pubapplication) getApplication()).alioss_oss.putObject(put);
			            	        	if (putResult.getStatusCode()==200)
			            	        	{
			            	        		cur_tmp_key=((pubapplication) getApplication()).alioss_endpoint+"/"+tmp_savepath;
			            	        	}
			            	        } 
			            	        catch (Exception e)
			            	        {
			            	        	cur_tmp_key="";
			            			}		            			
								}
								else
								{
									cur_tmp_key=((pubapplication) getApplication()).uploadPicFile_c(((pubapplication) getApplication()).c_pub_cur_user,cur_tmp_newpath+cur_tmp_newpathfile,"","20");
									if (cur_tmp_key.length()==0)
									{
										cur_tmp_key=((pubapplication) getApplication()).uploadPicFile_c(((pubapplication) getApplication()).c_pub_cur_user,cur_tmp_newpath+cur_tmp_newpathfile,"","20");
									}
								}
								if (cur_tmp_key.length()>0)
								{
									cur_tmp_key=cur_tmp_key.substring(cur_tmp_key.lastIndexOf("/")+1);
								}
		                		wx_url=cur_tmp_key;
		                	}
		                	else
		                	{
		                		wx_url="mp4";
		                	}
		                	if (c_cur_bmid.length()>0)
		                	{
		                		cur_tmp_fhhint=dzxspbmupdate(c_cur_bmid,wx_url);     //更新原数据
		                	}
		                	else
		                	{
		                		cur_tmp_fhhint=dzxspbmdata(wx_url);     //保存原数据
		                	}
		                	if (cur_tmp_fhhint.length()>0)
		                	{
								cur_tmp_returnxml="视频已保存在相册中！您可以到你的相册中去查看！";
		                	}
		                	else
		                	{
		                		cur_tmp_returnxml="";
		                		
		                	}
						}
						// The private copy is deleted only after a successful copy to the gallery,
						// so a failed save keeps the original file.
						if (cur_tmp_saveflag)
						{
							File destFile = new File(cur_tmp_newpath+cur_tmp_newpathfile);
		            		if (destFile.exists())
		            		{
		            			destFile.delete();
		            		}
						}

						data.putString("msg_a",cur_tmp_returnxml);
						msg.setData(data);
                	}
                	else if (lb==7)  //匹配图片
                	{
                		selbatpiclist();
                	}
					
					// For jobs that set no data (35 and 7) the message still arrives: case 7
					// refreshes the list, and 35 falls into the default branch.
					load_handler.sendMessage(msg); //向Handler发送消息,更新UI 
					Looper.myLooper().quitSafely();
					Looper.loop();
                } 
            }.start();        
    	}
    	else
    	{
    		((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
    	}

    }  
    
    /** 通知界面显示 */ 
    private Handler load_handler = new Handler() 
    { 
        // The Handler is created in a field initializer, so it is bound to the main thread that
        // builds the activity; every view change for the worker jobs happens here.
        public void handleMessage(Message msg) 
        { 
            switch (msg.what) 
            { 
            	// The adapter is cleared before parsing, so a reload never duplicates rows; a
            	// parse failure hides the action bar so that nothing can be submitted against an
            	// empty list.
            	case 1:     //定制明细加载完成
	                String get_return_load_cr= msg.getData().getString("msg_a");
	        		adapter.clean();
            		if (webxspmbmxdatatoxml(get_return_load_cr,"200",adapter)==false)
					{
            			((pubapplication) getApplication()).showpubToast("网络错误，数据加载失败！");
            			lay_listmaindzspbmmx_cz.setVisibility(View.GONE);   
					}
					adapter.notifyDataSetChanged();   
					loadshowFramelayout.setVisibility(View.GONE);   

                    break; 
            	case 2:   //生成小视频属性
	                String get_return_load_mx= msg.getData().getString("msg_a");
					//保存成功  并且已经支付
					if (get_return_load_mx.equalsIgnoreCase("1"))
					{
						AlertDialog dia = new AlertDialog.Builder(ListmainDZSPBMMX.this)
						.setTitle("提示")
						.setMessage("提交成功！视频制作可能会比较慢，请耐心等待...\n您可以到右上角的“我的视频”中去查看或下载已完成的视频，谢谢。")
						.setPositiveButton("关闭窗体", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{	
								((pubapplication) getApplication()).c_cur_tmp_zfshow_flag=true;
								setResult(RESULT_OK);
								closepub(); 
							}
						}).create();
						dia.show();
						dia.setCanceledOnTouchOutside(false);
					}
					else
					{
						((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this,"提示","提交失败，请稍后再试!");
					}
					
					closeloadshowpar(false);
                    break; 
            	case 3:   //跳转支付
					closeloadshowpar(false);
					jumpuserpay();
                    break; 
            	case 6:   //视频保存
					closeloadshowpar(false);
	                String get_return_load_sp = msg.getData().getString("msg_a");
                    // Any message longer than one character is the success text set by the lb 6
                    // worker, and an empty one means the save failed. On success the panel leaves
                    // fullscreen before the dialog is shown.
                    if (get_return_load_sp.length()>1)
                    {
                		// 关闭窗体
                		viewshowFramelayout.setVisibility(View.GONE);
            			//恢复显示状态栏  取消全屏显示
                		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                		
                		AlertDialog dia = new AlertDialog.Builder(ListmainDZSPBMMX.this)
    					.setTitle("提示")
    					.setMessage(get_return_load_sp)
    					.setPositiveButton("关闭窗体", new DialogInterface.OnClickListener()
    					{
    						public void onClick(DialogInterface dialog, int which)
    						{
    							((pubapplication) getApplication()).c_cur_tmp_zfshow_flag=true;
    							//返回前面的activity页面
    							closepub();
    						}
    					}).create();
    					dia.show();
                    }
                    else
                    {
                		((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this,"提示","出现异常，请稍后再试!");
                    }
                    break; 
            	case 7:     //批量匹配图片完成
            		adapter.notifyDataSetChanged();   
					loadshowFramelayout.setVisibility(View.GONE);   
                    break; 
            	// Enters fullscreen and starts the video in the same resume-or-prepare way as the
            	// play button; the busy cover stays up until onPrepared hides it.
            	case 9:   //视频播放
					img_frameviewshow_play.setVisibility(View.GONE);
            		//全屏显示 去除title
            		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            		viewshowFramelayout.setVisibility(View.VISIBLE);
            		loadshowFramelayout.setVisibility(View.VISIBLE);   
            		//显示当前视频内容
            		mVideoView_pop.requestFocus();
            		if(isPaused_pop) 
            		{
            			mVideoView_pop.start();
            			isPaused_pop = false;
            			loadshowFramelayout.setVisibility(View.GONE);   
            		} 
            		else 
            		{
            			//设置需要播放的视频
            			mVideoView_pop.setVideoPath(c_cur_videoplay_url);
            			isPaused_pop = false;
            		}
                    break; 
            	case MSG_LOADBK:   //关闭等待
					closeloadshowpar(false);
                    break; 
            default: 
            break; 
            } 
        } 
    };     
    
	//跳转定制支付界面
	private void jumpuserpay()  
	{
		// Opens the pay screen with c_go_lb 10 and the order id, and waits for RETURN_PAY_CODE;
		// onActivityResult marks the template as paid only on RESULT_OK.
		if (c_cur_bmid.length()>0)
		{
			//调用支付页面
			Intent it_go=new Intent(); 
			Bundle bundle = new Bundle();
			it_go.setClass(ListmainDZSPBMMX.this, UserAdDZ.class);
			bundle.putInt("c_go_lb", 10);
			bundle.putString("c_go_grade",c_cur_bmid);  //订单号id值
			bundle.putString("c_go_price",c_afferent_price);  //价格
			bundle.putString("c_go_num", "");
			bundle.putString("c_go_type", "");
			bundle.putString("c_go_title", "");  //标题
			bundle.putString("c_go_text", "");
			it_go.putExtras(bundle); 
			startActivityForResult(it_go,RETURN_PAY_CODE);
		}
		else
		{
			((pubapplication) getApplication()).showpubDialog(this,"提示","对不起，提交失败！请稍后再提交。");
		}
	}	

	private void readclippic(String cur_readpath)
	{
		// The crop size comes from the last slot whose size was "WxH" (400x400 if none). The crop
		// result returns as RETURN_CLIP_CODE, and its c_tmp_cur_num still points at the row the
		// user tapped.
		int cut_width=Integer.valueOf(c_tmp_cur_w);
		int cut_height=Integer.valueOf(c_tmp_cur_h);

		//跳转图片剪裁界面
		Intent it_go=new Intent(); 
		it_go.setClass(ListmainDZSPBMMX.this, ClipPicture.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_go_width", cut_width);
		bundle.putInt("c_go_height", cut_height);
		bundle.putString("c_go_bs", "0");
		bundle.putInt("c_go_where", 4);
		// png gets mode 2 and also receives the original path, gif gets mode 3, and every other
		// format gets mode 1.
		if (c_tmp_cur_pictype.equalsIgnoreCase("png"))
		{
			bundle.putInt("c_go_imgfix",2);
			bundle.putString("c_go_pic",cur_readpath);  //原图地址
		}
		else if (c_tmp_cur_pictype.equalsIgnoreCase("gif"))
		{
			bundle.putInt("c_go_imgfix",3);
		}
		else
		{
			bundle.putInt("c_go_imgfix",1);
		}
		it_go.putExtras(bundle); 
		startActivityForResult(it_go,RETURN_CLIP_CODE);
	}
	
    /** 退出提示 */
    private void chkexiteditdialog() 
    {
		// Only the confirm button leaves the screen; the cancel button does nothing, so the dialog
		// simply closes.
		AlertDialog dia = new AlertDialog.Builder(ListmainDZSPBMMX.this)
		.setTitle(R.string.hello)
		.setMessage("您还没有合成定制小视频，是否离开页面？")
		.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{	
				//返回前面的activity页面
				closepub();  
			}
		}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) {
			}

		}).create();
		dia.show();
    }	

	private void closepub()
	{
		this.finish();
	}
	
	/**
	 * Shows the busy cover at once, but hides it one second later through a Handler on the calling
	 * thread, which here is always the main thread.
	 */
	private void closeloadshowpar(boolean isshow) 
	{
		if (isshow)
		{
			loadshowFramelayout.setVisibility(View.VISIBLE);   
		}
		else
		{
		    Handler handler = new Handler();
		    handler.postDelayed(new Runnable()
		    {
		        public void run()
		        {
		        	loadshowFramelayout.setVisibility(View.GONE);   
		        }
		    }, 1000);   //1秒后关闭
		}

	}
    

    /** 自定义适配器 */
    class DZXSPBMMXAdapter extends BaseAdapter 
    { 
    	/**
    	 * Adapter over the slot rows, each made from listmaindzspbmmxview. The holder field is
    	 * reset and reassigned on every getView call, and the row values are read from cur_hashMap
    	 * by position instead of from the model.
    	 */
    	ViewHolder list_holder= null;
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>(); 
        private LayoutInflater mInflater; 

        private DZXSPBMMXAdapter(Context context,ListView mListView) 
        { 
            mInflater = LayoutInflater.from(context); 
        }   

        /**
         * 
         * @param list_model_sort  列表类型 15为定制明细
         * @param list_model_id 
         * @param list_model_wxid 
         * @param list_model_lb 明细顺序
         * @param list_model_isms  素材类型 1文字 2图片 3音频 4视频
         */
        private void addDZXSPMBMXListView(int list_model_sort,String list_model_id,String list_model_wxid,String list_model_lb,int list_model_isms,String list_model_pic,String list_model_pic2,String list_model_isfs,String list_model_istj,String list_model_yyjf,String list_model_sdate,String list_model_edate,String list_model_pic5)
        { 
        	ListViewModel lvm = new ListViewModel(); 
        	lvm.list_model_sort = list_model_sort;  
        	lvm.list_model_id =  list_model_id; //id
        	lvm.list_model_wxid=  list_model_wxid;    //关联id
        	lvm.list_model_lb=  list_model_lb;    //明细顺序
        	lvm.list_model_pic=  list_model_pic; //图片
        	lvm.list_model_pic2=  list_model_pic2; //默认值
        	lvm.list_model_isms=  list_model_isms; //素材类型
        	lvm.list_model_isfs=  list_model_isfs; //尺寸或字数
        	lvm.list_model_istj=  list_model_istj; //是否必填
        	// Further mapping: yyjf holds the corner value, sdate and edate hold the dub flag and
        	// dub length text from the XML, and pic5 holds the picture format used for the crop
        	// mode and file type.
        	lvm.list_model_yyjf=  list_model_yyjf;
        	lvm.list_model_sdate=  list_model_sdate;
        	lvm.list_model_edate=  list_model_edate;
        	lvm.list_model_pic5=  list_model_pic5; //图片格式
        	mModels.add(lvm); 
        }        
        
        private void clean() 
        { 
            mModels.clear(); 
        } 
        
        private void clear(int index) 
        { 
        	mModels.remove(index); 
        }

        @Override
        public int getCount() 
        { 
            return mModels.size(); 
        } 
 
        @Override
        public Object getItem(int position) 
        {
        	// Returns null instead of throwing when the position is past the end of the list.
        	if (position >= getCount()) 
        	{  
            	return null;  
            }
            return mModels.get(position); 
        } 
 
        @Override
        public long getItemId(int position) 
        { 
            return position; 
        }        

        //当前文本框的序列号
        private final class ViewHolder 
        {
        	/**
        	 * Points the holder's single text watcher at the row this recycled view now shows, so
        	 * its writes go to the right cur_hashMap key.
        	 */
        	public void updatePosition(int position) 
        	{
        		mTextWatcher.updatePosition(position);
        	}
        	public ImageView vh_pic;
            public TextView vh_xh;
            public ImageView vh_imgtxt;
            public EditText vh_edttxt;
        	public TextView vh_txthint;
        	public RelativeLayout vh_rlaypic;
        	public Button vh_btn;
        	public Button vh_imgpy;
        	MyTextWatcher mTextWatcher;
        }
             
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) 
        {
        	list_holder= null;
            final ListViewModel bean = mModels.get(position); 
            
            // Only slot rows (sort 15) with a non-empty id are bound; any other model returns
            // convertView unchanged.
            if (bean.list_model_sort==15)
            {
	            if (bean.list_model_id.length() != 0) 
	            { 
	            	if (convertView == null) 
	            	{ 
	            		list_holder = new ViewHolder(); 
	            		convertView = mInflater.inflate(R.layout.listmaindzspbmmxview, null); 
	            		list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmaindzspbmmxview_pic); 
	            		list_holder.vh_btn = (Button) convertView.findViewById(R.id.btn_listmaindzspbmmxview_mrpic); 
	            		list_holder.vh_xh = (TextView) convertView.findViewById(R.id.txt_listmaindzspbmmxview_xh); 
	            		list_holder.vh_imgtxt = (ImageView) convertView.findViewById(R.id.img_listmaindzspbmmxview_txt); 
	            		list_holder.vh_edttxt = (EditText) convertView.findViewById(R.id.edt_listmaindzspbmmxview_txt); 
	                	list_holder.vh_txthint = (TextView) convertView.findViewById(R.id.txt_listmaindzspbmmxview_pichint);  
	                	list_holder.vh_rlaypic = (RelativeLayout) convertView.findViewById(R.id.rLay_listmaindzspbmmxview_pic);  
	                	list_holder.vh_imgpy = (Button) convertView.findViewById(R.id.btn_listmaindzspbmmxview_py);  
	            		
	    				// The row number comes from the tag set further down in the same bind.
	    				// Returning false lets the EditText handle the touch as usual.
	    				list_holder.vh_edttxt.setOnTouchListener(new View.OnTouchListener()      //记录触摸的编辑框位置  刷新后恢复焦点
	    				{
	    					@Override
	    					public boolean onTouch(View v, MotionEvent event) 
	    					{
	    						mTouchItemPosition = (Integer) v.getTag();
	    						return false;
	    					}
	    				});
	            		
	                    // One watcher is created per recycled view and kept in the holder.
	                    // updatePosition has to run before setText below, because setText fires
	                    // afterTextChanged and writes into cur_hashMap at mPosition.
	                    list_holder. mTextWatcher = new MyTextWatcher();
	        			list_holder.vh_edttxt.addTextChangedListener(list_holder.mTextWatcher);    

	                    list_holder.updatePosition(position);

	            		convertView.setTag(list_holder);
	            	} 
	            	else
	            	{
	            		list_holder = (ViewHolder)convertView.getTag();
	            		list_holder.updatePosition(position);
	            	}

	            	list_holder.vh_xh.setText(bean.list_model_lb);  
	            	// The template's own thumbnail loads only when its address is longer than two
	            	// characters; otherwise the no_pic placeholder is shown.
	            	if (bean.list_model_pic.length()>2)
	            		Glide.with(ListmainDZSPBMMX.this).load(bean.list_model_pic).into(list_holder.vh_pic);
	        		else
	        			list_holder.vh_pic.setImageResource(R.drawable.no_pic);

	            	if (bean.list_model_pic2.length()>0)   //判断有无默认值
	            	{
	            		if (bean.list_model_isms==2)  //图片
	            		{
	        				list_holder.vh_btn.setText("引用默认图片");
	        				// A gif slot that has a default picture and is still empty (value
	        				// shorter than 3, for example "2") is filled with the default while it
	        				// is being bound, so the submit sees it without a tap.
	        				if (bean.list_model_pic5.equalsIgnoreCase("gif")&&cur_hashMap.get(position).length()<3)
	        				{
	        					cur_hashMap.put(position, "2"+bean.list_model_pic2); 
	        				}
	            		}
	            		else   //文字
	            		{
	        				list_holder.vh_btn.setText("引用默认文字");
	            		}
	            		list_holder.vh_btn.setVisibility(View.VISIBLE);
	            	}
	            	else
	            	{
	            		list_holder.vh_btn.setVisibility(View.GONE);
	            	}
	        		
	            	list_holder.vh_imgpy.setBackgroundResource(R.drawable.ic_play_video);     //配音显示按钮背景
	            	list_holder.vh_imgpy.setVisibility(View.GONE);   //默认不展示
	            	if (bean.list_model_isms==1)   //文字 展现文字样式
	            	{
	            		list_holder.vh_edttxt.setVisibility(View.VISIBLE); 
	            		list_holder.vh_imgtxt.setVisibility(View.GONE);
	            		list_holder.vh_rlaypic.setVisibility(View.GONE);
	            		list_holder.vh_txthint.setVisibility(View.GONE);

	            		//必选和选填区域划分
						if (bean.list_model_istj.equalsIgnoreCase("1"))
						{
							list_holder.vh_edttxt.setHint("(必填) 请输入文字内容 (1/"+bean.list_model_isfs+")");
						}
						else
						{
							list_holder.vh_edttxt.setHint("请输入文字内容 (1/"+bean.list_model_isfs+")");
						}
						list_holder.vh_edttxt.setHintTextColor(Color.GRAY);
						// Assembly mode "2" allows any characters up to the limit; every other
						// mode also adds the app's emoji filter.
						if (c_afferent_mbzzfs.equalsIgnoreCase("2"))
							list_holder.vh_edttxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(bean.list_model_isfs))});//限制字数
						else
							list_holder.vh_edttxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(bean.list_model_isfs)),((pubapplication) getApplication()).emojiFilter});//EMOJI表情

	            	}
	            	else if (bean.list_model_isms==3)   //音频 展现音频图片
	            	{
	            		list_holder.vh_edttxt.setVisibility(View.GONE); 
	            		list_holder.vh_imgtxt.setVisibility(View.VISIBLE);
	            		list_holder.vh_rlaypic.setVisibility(View.VISIBLE);
	            		list_holder.vh_txthint.setVisibility(View.VISIBLE);
						if (bean.list_model_istj.equalsIgnoreCase("1"))
						{
							list_holder.vh_txthint.setText("(必选)点击添加语音文件\n("+bean.list_model_isfs+")");
						}
						else
						{
							list_holder.vh_txthint.setText("点击添加语音文件\n("+bean.list_model_isfs+")");
						}
	            	}
	            	else if (bean.list_model_isms==4)   //视频 展现图片
	            	{
	            		list_holder.vh_edttxt.setVisibility(View.GONE); 
	            		list_holder.vh_imgtxt.setVisibility(View.VISIBLE);
	            		list_holder.vh_rlaypic.setVisibility(View.VISIBLE);
	            		list_holder.vh_txthint.setVisibility(View.VISIBLE);
						if (bean.list_model_istj.equalsIgnoreCase("1"))
						{
							list_holder.vh_txthint.setText("(必选)点击添加MP4视频或图片\n("+bean.list_model_isfs+")");
						}
						else
						{
							list_holder.vh_txthint.setText("点击添加MP4视频或图片\n("+bean.list_model_isfs+")");
						}
	            	}
	            	else   //图片 展现图片样式
	            	{
	            		list_holder.vh_edttxt.setVisibility(View.GONE); 
	            		list_holder.vh_imgtxt.setVisibility(View.VISIBLE);
	            		list_holder.vh_rlaypic.setVisibility(View.VISIBLE);
	            		list_holder.vh_txthint.setVisibility(View.VISIBLE);
						if (bean.list_model_istj.equalsIgnoreCase("1"))
						{
							list_holder.vh_txthint.setText("(必选)点击添加"+bean.list_model_pic5+"图片\n("+bean.list_model_isfs+")");
						}
						else
						{
							list_holder.vh_txthint.setText("点击添加"+bean.list_model_pic5+"图片\n("+bean.list_model_isfs+")");
						}
	            	}

					//赋值相关数据
					if (cur_hashMap.get(position)!=null)
					{
						// The row's look follows the value's type character rather than the model
						// type. Images with more than two characters after the prefix show the
						// picture and hide the hint; audio and video show fixed icons; text is
						// copied into the EditText.
						String cur_tmp_type=cur_hashMap.get(position).substring(0, 1);
	        			if (cur_tmp_type.equalsIgnoreCase("2"))  //图片
	        			{
	            			//本地图片   和  默认图片
	            			if (cur_hashMap.get(position).substring(1).length()>2)
	            			{
								if (cur_hashMap.get(position).substring(1).toLowerCase().startsWith("http://")||cur_hashMap.get(position).substring(1).toLowerCase().startsWith("https://"))
								{
			    					Glide.with(ListmainDZSPBMMX.this).load(cur_hashMap.get(position).substring(1)).into(list_holder.vh_imgtxt);
								}
								else  //本地
								{
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&cur_hashMap.get(position).substring(1).indexOf(getPackageName())<=0)
									{
										Uri cur_tmp_uri=((pubapplication) getApplication()).getImageContentUri(ListmainDZSPBMMX.this, cur_hashMap.get(position).substring(1));
										list_holder.vh_imgtxt.setImageURI(cur_tmp_uri);
									}
									else
									{
										Glide.with(ListmainDZSPBMMX.this).load("file://"+cur_hashMap.get(position).substring(1)).into(list_holder.vh_imgtxt);
									}
								}
								list_holder.vh_txthint.setVisibility(View.GONE);
	            			}
	            			else
	            			{
	            				list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_addphoto);
								list_holder.vh_txthint.setVisibility(View.VISIBLE);
	            			}
	        			}
	        			else if (cur_tmp_type.equalsIgnoreCase("3"))  //音频
	        			{
	        				if (cur_hashMap.get(position).substring(1).length()>2)
	            			{
	        					list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_audio);
	        					list_holder.vh_txthint.setText("长按可删除语音文件\n(可重新选择)");
								list_holder.vh_txthint.setVisibility(View.VISIBLE);
	            			}
	        				else
	        				{
	            				list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_addaudio);
								list_holder.vh_txthint.setVisibility(View.VISIBLE);
	        				}
	        			}
	        			else if (cur_tmp_type.equalsIgnoreCase("4"))  //视频
	        			{
	        				if (cur_hashMap.get(position).substring(1).length()>2)
	            			{
	        					list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_video);
	        					list_holder.vh_txthint.setText("已选择视频文件\n(可重新选择)");
								list_holder.vh_txthint.setVisibility(View.VISIBLE);
	            			}
	        				else
	        				{
	            				list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_video);
								list_holder.vh_txthint.setVisibility(View.VISIBLE);
	        				}
	        			}
	        			else   //文字
	        			{
		        			list_holder.vh_edttxt.setText(cur_hashMap.get(position).substring(1));
	        			}
					}

					// The tags give the touch listener and any click handler the row this view
					// currently shows.
					list_holder.vh_imgtxt.setTag(Integer.valueOf(position));
					list_holder.vh_edttxt.setTag(Integer.valueOf(position));
					// Only the row the user last touched gets focus back, with the cursor at the
					// end; all other rows drop focus so that rebinding does not steal it.
					if (mTouchItemPosition == position)
					{
			           list_holder.vh_edttxt.requestFocus();
			           list_holder.vh_edttxt.setSelection(list_holder.vh_edttxt.getText().length());
					}
					else
					{
						list_holder.vh_edttxt.clearFocus();
					}
					

					//预览   原始图片放大预览
					list_holder.vh_pic.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							if (bean.list_model_pic.length()>2)
							{
								Glide.with(ListmainDZSPBMMX.this).load(bean.list_model_pic).into(img_frameimgeshow);
				        		loadshowFrameImagelayout.setVisibility(View.VISIBLE); 
							}
						}
					});

					//引用默认图片或默认文字
					list_holder.vh_btn.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							// Copies the template default into the slot with the right type
							// character ("2" for an image, "1" for anything else), then redraws
							// the list.
							if (bean.list_model_pic2.length()>0)   //判断是否有默认值
			            	{
			            		if (bean.list_model_isms==2)  //图片
			            		{
			            			cur_hashMap.put(position, "2"+bean.list_model_pic2); 
			            		}
			            		else  //文字
			            		{
			        				cur_hashMap.put(position, "1"+bean.list_model_pic2); 
			            		}
			        			adapter.notifyDataSetChanged();
			            	}
						}
					});

					//添加图片
					list_holder.vh_imgtxt.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							// Points the next picker result at this row and clears the dub flag,
							// so an audio result fills the slot itself.
							c_tmp_ispy_where=0;
							c_tmp_cur_num=position;
							if (bean.list_model_isms==2)  //图片
			            	{
								c_tmp_cur_c=bean.list_model_yyjf;
								c_tmp_cur_pictype=bean.list_model_pic5;
								
								// A gif slot that has a default picture cannot be replaced when
								// the template also has both a picture address and a command.
								if (c_tmp_cur_pictype.equalsIgnoreCase("gif"))
								{
									if (bean.list_model_pic2.length()>2)   //有默认值时只能使用默认值
					            	{
										if (c_afferent_mburl.length()>0&&c_afferent_mbcmd.length()>0)
										{
											//不允许用户自行更换  使用系统匹配图片
											((pubapplication) getApplication()).showpubToast("对不起，这里不需要替换！");
											return;
										}
					            	}
								}

								// Only sizes of the form "WxH" change the crop target; any other
								// value keeps the target from an earlier slot.
								if (bean.list_model_isfs.indexOf("x")>0)
								{
									c_tmp_cur_w=bean.list_model_isfs.substring(0,bean.list_model_isfs.indexOf("x"));
									c_tmp_cur_h=bean.list_model_isfs.substring(bean.list_model_isfs.indexOf("x")+1);
								}
								ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(ListmainDZSPBMMX.this, REQUEST_CODE_PICK_PIC);          //单图选择模式
							}
							else if (bean.list_model_isms==4)  //视频
			            	{
								c_tmp_cur_c=bean.list_model_yyjf;
								c_tmp_cur_pictype=bean.list_model_pic5;

								if (bean.list_model_isfs.indexOf("x")>0)
								{
									c_tmp_cur_w=bean.list_model_isfs.substring(0,bean.list_model_isfs.indexOf("x"));
									c_tmp_cur_h=bean.list_model_isfs.substring(bean.list_model_isfs.indexOf("x")+1);
								}
								String[] persim_w_l = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
					            // Without the write permission, an explanation dialog is shown and
					            // the runtime request is made only if the user confirms;
					            // onRequestPermissionsResult then opens the picture picker itself.
					            if (StoragePermissionCompat.checkLegacyWritePermission(ListmainDZSPBMMX.this)!=PackageManager.PERMISSION_GRANTED)
					            { 
					    			AlertDialog dia = new AlertDialog.Builder(ListmainDZSPBMMX.this)
					    			.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
					    			.setMessage(getResources().getString(R.string.qx_write_message))
					    			.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener()
					    			{
					    				public void onClick(DialogInterface dialog, int which)
					    				{
					    					ActivityCompat.requestPermissions(ListmainDZSPBMMX.this, persim_w_l, PERMISSION_WRITE_CODE_B);
					    				}
					    			}).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener()
					    			{
					    				public void onClick(DialogInterface dialog, int which)
					    				{
					    					
					    				}
					    			}).create();
					    			dia.show();
					    			dia.setCanceledOnTouchOutside(false);
					            	return;
					            }			
								// Option 0 picks a picture, which is then cropped and stored as an
								// image; option 1 opens Listmp4Loc, and its result arrives as
								// REQUEST_CODE_PICK_VIDEO.
								MMAlert.showAlert(ListmainDZSPBMMX.this, "提示",getResources().getStringArray(R.array.select_sendtpsp_item), null, new MMAlert.OnAlertSelectId() 
								{
									@Override
									public void onClick(int whichButton) 
									{
										switch (whichButton) 
										{
											case 0: 
												ImageSelector.builder().useCamera(false).setSingle(true).canPreview(true).start(ListmainDZSPBMMX.this, REQUEST_CODE_PICK_PIC);          //单图选择模式
												break;
											case 1:
												//选择本地视频
												Intent it_go=new Intent(); 
												it_go.setClass(ListmainDZSPBMMX.this, Listmp4Loc.class);
												startActivityForResult(it_go,REQUEST_CODE_PICK_VIDEO);
												break;
											default: 
												break;
										}
									}
								});
				            }
							else if (bean.list_model_isms==3)  //音频
							{
								// Uses the system content picker for audio; the result arrives as
								// REQUEST_CODE_PICK_MP3 and is written to row c_tmp_cur_num.
								Intent it_go=new Intent(Intent.ACTION_GET_CONTENT);
								it_go.setType("audio/*");
								startActivityForResult(it_go,REQUEST_CODE_PICK_MP3);
							}
						}
					});

					list_holder.vh_imgtxt.setOnLongClickListener(new View.OnLongClickListener() 
					{
						@Override
						public boolean onLongClick(View v) 
						{
							// A long press empties image and audio slots back to the bare type
							// character, and stops any audio still playing.
							if (bean.list_model_isms==2)  //图片
			            	{
		        				cur_hashMap.put(position, "2"); 
		        				adapter.notifyDataSetChanged();
			            	}
							else if (bean.list_model_isms==3)  //音频
			            	{
		        				cur_hashMap.put(position, "3"); 
		        				adapter.notifyDataSetChanged();
		        				
		        				//停止当前播放
								try 
								{
									if (mediaPlayer_mp3!=null&&mediaPlayer_mp3.isPlaying())
									{
										mediaPlayer_mp3.stop();
										mediaPlayer_mp3.release();
										mediaPlayer_mp3=null;
									}
								} 
								catch (IllegalStateException e) 
								{
									mediaPlayer_mp3.release();
									mediaPlayer_mp3=null;
								}
			            	}
							// Returning false leaves the long press unconsumed, so the view's
							// click can still be delivered after it.
							return false;
						}
					});
	            } 
            }
            return convertView; 
        } 
    } 
    
    class MyTextWatcher implements TextWatcher 
    {
    	/**
    	 * Row the watcher writes to; it changes every time its recycled EditText is bound to
    	 * another row.
    	 */
    	private int mPosition;
    	private void updatePosition(int position) 
    	{
    		mPosition = position;
    	}
		

		@Override
		public void afterTextChanged(Editable s) 
		{
			// Every edit, including the setText done while binding, stores "1" plus the full text,
			// so a text slot always keeps the type prefix "1".
			cur_hashMap.put(mPosition, "1"+s.toString()); 
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) 
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) 
		{
		}

    }
    
	   /**
	    * Handles every picker, crop and pay result by writing into cur_hashMap at c_tmp_cur_num
	    * (or cur_hashMapPY when the dub flag is set) and redrawing; results other than RESULT_OK
	    * are ignored.
	    */
	   @Override
	   protected void onActivityResult(int requestCode, int resultCode, Intent data) //当从其他界面返回时，请求码和结果码都会回传到当前activity 
	   {
		   switch (requestCode) 
		   {
		   		case REQUEST_CODE_PICK_MP3:   //手机的mp3文件
					if (resultCode == RESULT_OK) 
					{
						Uri audioFileUri = data.getData();
						// A Uri that cannot be turned into a file path gives null, and the pick is
						// then dropped without any message.
						String audioFilePath = ((pubapplication) getApplication()).getRealFilePath(audioFileUri);
						if (audioFilePath != null)
						{
							if (c_tmp_ispy_where==1)  //配音  不进行界面展示
							{
								cur_hashMapPY.put(c_tmp_cur_num, audioFilePath);
							}
							else  //列表展示
							{
								cur_hashMap.put(c_tmp_cur_num, "3"+audioFilePath);
							}
							adapter.notifyDataSetChanged();
			            }
					}
					break;
		   		case REQUEST_CODE_PICK_PIC:  //手机的图片文件
					if (resultCode == RESULT_OK) 
					{
						if (c_tmp_cur_pictype.equalsIgnoreCase("gif"))
						{
							 ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
							 String picture = pathList.size()>0?pathList.get(0):"";  // 选择成功回调的图片路径 
							 if (picture==null)
							 {
								 picture="";
							 }
							 // The text from the last '.' is checked for "gif" past its first
							 // character, so "a.GIF" passes (".gif" has "gif" at index 1) and
							 // "a.jpg" is rejected with a dialog.
							 if (picture.substring(picture.lastIndexOf(".")).toLowerCase().indexOf("gif")>0)
							 {
								 cur_hashMap.put(c_tmp_cur_num, "2"+picture);
								 adapter.notifyDataSetChanged();
							 }
							 else
							 {
								 ((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this, "提示", "对不起，必须选择gif动画图片!如果没有你可以引用默认图片。");
							 }
						}
						else
						{
							// The shared main bitmap is recycled before the new picture is
							// decoded. If decoding runs out of memory, it is tried again with
							// inSampleSize 4, which keeps a quarter of each side and a sixteenth
							// of the pixels.
							picrecycle();
							ArrayList<String> pathList_more = data.getStringArrayListExtra("select_result");
							String picturestr_more = pathList_more.size()>0?pathList_more.get(0):null;  // 选择成功回调的图片路径 
							if (picturestr_more != null)
				            {
								try
								{
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&picturestr_more.indexOf(getPackageName())<=0)
									{
										Uri cur_tmp_uri=((pubapplication) getApplication()).getImageContentUri(ListmainDZSPBMMX.this, picturestr_more);
										((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(ListmainDZSPBMMX.this, cur_tmp_uri,null);
									}
									else
									{
										((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(picturestr_more, null);
									}
								}
								catch(OutOfMemoryError e)
								{
									// 调整大小，高宽各1/4大小
									BitmapFactory.Options opts = new BitmapFactory.Options();
									opts.inSampleSize = 4;
									
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&picturestr_more.indexOf(getPackageName())<=0)
									{
										Uri cur_tmp_uri=((pubapplication) getApplication()).getImageContentUri(ListmainDZSPBMMX.this, picturestr_more);
										((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(ListmainDZSPBMMX.this, cur_tmp_uri,opts);
									}
									else
									{
										((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(picturestr_more, opts);
									}
								}
								// The decoded bitmap stays in the application field for the crop
								// step; nothing is cropped when decoding produced null.
								if (((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null)
								{
									//开始剪裁空间匹配的图片尺寸
									readclippic(picturestr_more);
								}
								else
								{
									((pubapplication) getApplication()).showpubToast("图片加载错误!");
								}
				            }
				            else
				            {
				            	((pubapplication) getApplication()).showpubToast("图片加载错误!");
				            }
						}
					}
					break;
		   		case REQUEST_CODE_PICK_VIDEO:  //手机的mp4文件
					if (resultCode == RESULT_OK) 
					{
						// The video path is read from the application field c_cur_loc_mp4url, not
						// from the result Intent.
						final String videoFileUri = ((pubapplication) getApplication()).c_cur_loc_mp4url;
						if (videoFileUri != null)
						{
							// Only paths whose extension contains "mp4" are treated as video;
							// anything else is taken as a picture from the Intent's data Uri and
							// goes through the same crop route as an image.
							if (videoFileUri.substring(videoFileUri.lastIndexOf(".")).toLowerCase().indexOf("mp4") > 0) 
							{
								mediaPlayer_mp3= new MediaPlayer();
						        //读取视频时长
						        try 
						        {
						        	mediaPlayer_mp3.setDataSource(videoFileUri);
						        	mediaPlayer_mp3.prepare();
								} catch (Exception e) 
								{

								}
								
						        // Videos longer than 60 s (60000 ms) need a confirmation before
						        // they are stored. The player is released right away, because the
						        // dialog callback uses only the path.
						        if (mediaPlayer_mp3.getDuration()>60*1000)  //如果时长超过60s
						        {
									AlertDialog dia = new AlertDialog.Builder(ListmainDZSPBMMX.this)
									.setTitle("提示")
									.setMessage("您选的视频文件有点长，生成过程中可能会中断， 是否继续？")
									.setPositiveButton("继续", new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int which)
										{	
											cur_hashMap.put(c_tmp_cur_num, "4"+videoFileUri);
											adapter.notifyDataSetChanged();
										}
									}).setNegativeButton("取消", new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int which)
										{	
											
										}
									}).create();
									dia.show();
						        }
						        else
						        {
									cur_hashMap.put(c_tmp_cur_num, "4"+videoFileUri);
									adapter.notifyDataSetChanged();
						        }
	
						        mediaPlayer_mp3.release();
							}
							else  //图片
							{
								picrecycle();
								String picturestr = ((pubapplication) getApplication()).getRealFilePath(data.getData());
								if (picturestr != null)
					            {
									try
									{
										((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(picturestr, null);
									}
									catch(OutOfMemoryError e)
									{
										// 调整大小，高宽各1/4大小
										BitmapFactory.Options opts = new BitmapFactory.Options();
										opts.inSampleSize = 4;
										((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(picturestr, opts);
									}
									if (((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null)
									{
										//开始剪裁空间匹配的图片尺寸
										readclippic(picturestr);
									}
									else
									{
										((pubapplication) getApplication()).showpubToast("图片加载错误!");
									}
					            }
					            else
					            {
					            	((pubapplication) getApplication()).showpubToast("图片加载错误!");
					            }
							}
						}
					}
					break;
			   case RETURN_PAY_CODE:  //支付完成
					if (resultCode == RESULT_OK) 
					{
						// A successful payment enables submitting and hides the pay button for the
						// rest of this screen's life.
						c_tmp_pay_falg=true;
						btn_listmaindzspbmmx_dz.setVisibility(View.GONE);
					}
					break;
		   case RETURN_CLIP_CODE:  //剪裁完成
			   if (resultCode == RESULT_OK) 
			   {
				   // Builds a unique name from the digits after the '.' of Math.random plus the
				   // row. For example, "0.1234" and row 3 give SD_CARD_PATH +
				   // "wyx_dzxspPhoto1234_3".
				   String picturestr_tag = String.valueOf(Math.random());    //随机数
				   String picturestr_tag_start = picturestr_tag.substring(picturestr_tag.indexOf(".")+1);
				   String cur_tmp_newpath=SD_CARD_PATH+"wyx_dzxspPhoto"+picturestr_tag_start+"_"+c_tmp_cur_num;
				   String cur_touxiang_file="";
				   
				   //判断图片格式
				   if (c_tmp_cur_pictype.equalsIgnoreCase("png"))
				   {
					   ((pubapplication) getApplication()).i_pub_cur_bitmap_fix=2;
				   }
				   else
				   {
					   ((pubapplication) getApplication()).i_pub_cur_bitmap_fix=1;
				   }
				   
				   // Rounded corners always produce a .png so the cut corners stay transparent;
				   // otherwise png slots get .png and all other slots get .jpg.
				   if (!c_tmp_cur_c.equalsIgnoreCase("0"))   //处理拐角
				   {
					   cur_touxiang_file = cur_tmp_newpath+".png";
				   }
				   else
				   {
					   if (((pubapplication) getApplication()).i_pub_cur_bitmap_fix==2)
					   {
						   cur_touxiang_file = cur_tmp_newpath+".png";
					   }
					   else
					   {
						   cur_touxiang_file = cur_tmp_newpath+".jpg";
					   }
				   }
				   
				   // The file is recorded before it is written, so onDestroy deletes it even if
				   // writing it fails partway.
				   string_list.add(cur_touxiang_file);
				   	
				   if (!c_tmp_cur_c.equalsIgnoreCase("0"))   //处理拐角
				   {
					   ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).createRoundConerImage(((pubapplication) getApplication()).c_pub_cur_main_bitmap, Integer.valueOf(c_tmp_cur_c)), cur_touxiang_file, 80);
				   }
				   else
				   {
					   if (((pubapplication) getApplication()).i_pub_cur_bitmap_fix==2)
					   {
						   ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).c_pub_cur_main_bitmap, cur_touxiang_file, 80);
					   }
					   else
					   {
						   ((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap, cur_touxiang_file, 80);
					   }
				   }
				   
				   //刷新当前
				   cur_hashMap.put(c_tmp_cur_num, "2"+cur_touxiang_file); 
				   // The row now points at the new file, with quality 80, and the shared bitmap is
				   // recycled, since only the file on disk is used from here on.
				   adapter.notifyDataSetChanged();
				   
				   //关闭无用图片
				   if (((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null)
				   {
				     	if (!((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled())
				     	{
							((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
							((pubapplication) getApplication()).c_pub_cur_main_bitmap=null;
				     	}
				   }
				   System.gc();
			   }

				   break;
			   case REQUEST_CODE_BATA_PIC:  //批量选择图片
					if (resultCode == RESULT_OK) 
					{
						// The chosen paths are kept in a field, because selbatpiclist reads them
						// on the lb 7 worker thread.
						cur_img_lista = data.getStringArrayListExtra("select_result");
						//开始修改已添加的空间单元
						load_Thread(7, 1, "1");
						((pubapplication) getApplication()).showpubToast("正在自动匹配图片...");
					}
				break;
		   } 
	  } 

	   @Override
	   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	   {
		   super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		   // Only the request made from the video slot is handled here; when it is granted, the
		   // single picture picker opens with the camera allowed.
		   if (requestCode != PERMISSION_WRITE_CODE_B)
		   {
			   return;
		   }
		   if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		   {
			   ImageSelector.builder().useCamera(true).setSingle(true).canPreview(true).start(this, REQUEST_CODE_PICK_PIC);
			   return;
		   }
		   //权限被拒绝
		   ((pubapplication) getApplication()).showQXJJDialog(this, 0, false, new pubapplication.QXCallback()
		   {
			   @Override
			   public void onResponse(Boolean isclose)
			   {
				   if (isclose)
				   {
					   ListmainDZSPBMMX.this.finish();
				   }
			   }
		   });
	   }
	   
	   //返回键处理
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event)
	   {
	        // Key code 4 is the back key. The preview overlay closes first; while the video panel
	        // is open, leaving is refused with a toast; otherwise the screen closes, asking first
	        // if an order exists. The method never calls super and always returns false.
	        if (keyCode == 4)    //如果是返回键
				if (loadshowFrameImagelayout.getVisibility() == View.VISIBLE)
				{
					loadshowFrameImagelayout.setVisibility(View.GONE);
				}
				else  if(viewshowFramelayout.getVisibility()==View.VISIBLE)
				{
		        	if (loadshowFramelayout.getVisibility() == View.VISIBLE)
		        		loadshowFramelayout.setVisibility(View.GONE);
					((pubapplication) getApplication()).showpubToast("不能关闭窗体，请先选择 保存视频 或 重新定制。");
				}
	        	else
	        	{
					//已生成批次  需要提示
					if (c_cur_bmid.length()>0)   
					{
						chkexiteditdialog();
					}
					else
					{
						closepub();
					}
	        	}
       	        

	        return false; 
	   }
	   
	   @Override
	   protected void onResume() 
	   {
		   super.onResume();
		   MobclickAgent.onResume(this);
	   }
	   
	   @Override
	   protected void onPause() 
	   {
		   // isPlaying is read inside a try because it throws IllegalStateException on a player in
		   // the wrong state; the player is only stopped, not released, here.
		   if (mediaPlayer_mp3!=null)
			{
				boolean boo_isp=false;
			    try 
			    {
			        boo_isp = mediaPlayer_mp3.isPlaying();
			    } catch (IllegalStateException e) 
			    {
			    }
			    
				if (boo_isp)
				{
					mediaPlayer_mp3.stop();
				}
			}
		   
		   super.onPause();
	       MobclickAgent.onPause(this);
	   }
	   
	   @Override
	   protected void onDestroy() 
	   {
			// Cleanup runs only when someone is logged in, which is exactly when onInit ran and
			// the paths and maps were set up.
			if ((((pubapplication) getApplication()).c_pub_cur_user.length()>0))
			{
				picrecycle();
				//关闭
				if (c_tmp_cur_uri!=null)
				{
					c_tmp_cur_uri=null;
				}
				if (cur_hashMap!=null)
				{
					cur_hashMap.clear();
					cur_hashMap=null;
				}
				if (cur_hashMapSX!=null)
				{
					cur_hashMapSX.clear();
					cur_hashMapSX=null;
				}
				if (cur_hashMapPY!=null)
				{
					cur_hashMapPY.clear();
					cur_hashMapPY=null;
				}
				//删除生成的图片
				if (string_list!=null&&string_list.size()>0)
				{
					for (int i=0;i<string_list.size();i++)
					{
				    	File destDir_f = new File(string_list.get(i).toString());
				    	if (destDir_f.exists())
				    	{
				    		destDir_f.delete();
				    	}
					}
				}
				
				//删除录音文件
				if (audio_list!=null&&audio_list.size()>0)
				{
					// Recording files are deleted first, then each name with ".amr" replaced by
					// ".mp3", so both forms of every recording are removed.
					for (int i=0;i<audio_list.size();i++)
					{
				    	File destDir_f = new File(audio_list.get(i).toString());
				    	if (destDir_f.exists())
				    	{
				    		destDir_f.delete();
				    	}
					}
					//删除对应的mp3文件
					for (int i=0;i<audio_list.size();i++)
					{
						String tmp_mp3file_name=audio_list.get(i).toString().replace(".amr", ".mp3");
						
						File destDir_f = new File(tmp_mp3file_name);
				    	if (destDir_f.exists())
				    	{
				    		destDir_f.delete();
				    	}
					}

				}				
				//配音删除
 		    	File destDir_really = new File(c_cur_vediopath + c_tmp_mp3path);
				if (destDir_really.exists())
				{
					destDir_really.delete();
				}
				File destDir_really_mp4 = new File(c_cur_vediopath + c_tmp_bjmp3);
				if (destDir_really_mp4.exists())
				{
					destDir_really_mp4.delete();
				}

				if (adapter!=null)
				{
					adapter.clean();
					adapter = null;
				}
		    	
				try 
				{
					// The player is released here only if it is still playing; a player in a bad
					// state throws and is released in the catch.
					if (mediaPlayer_mp3!=null&&mediaPlayer_mp3.isPlaying())
					{
						mediaPlayer_mp3.stop();
						mediaPlayer_mp3.release();
						mediaPlayer_mp3=null;
					}
				} 
				catch (IllegalStateException e) 
				{
					mediaPlayer_mp3.release();
					mediaPlayer_mp3=null;
				}
			}
			
			System.gc();
			super.onDestroy();
	  }  


	  private void picrecycle() 
	  {
			// Recycles the bitmap shared through the application, and only if it has not been
			// recycled yet, so calling this twice is harmless.
			if (((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null)
			{
		     	if (!((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled())
		     	{
		     		((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
		     		((pubapplication) getApplication()).c_pub_cur_main_bitmap=null;
		     		System.gc();
		     	}
			}
	  }
	  
	@SuppressWarnings("deprecation")
	private void selbatpiclist()
	{
		// Runs on the lb 7 worker and fills empty image slots with the batch-picked pictures in
		// two passes. First, each picture goes to the first empty slot with the same orientation
		// class. Then the pictures that found no match fill the remaining empty slots in order.
		if (cur_img_lista.size()>0)
		{
			String c_returnstr="";    //未匹配到位置的图片  以全角逗号分隔
			for (int k=0;k<cur_img_lista.size();k++)
			{
				String picturestr =cur_img_lista.get(k);
				if (picturestr != null)
	            {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// Reads only the size from the file header, without loading the pixels, to
					// find the picture's orientation.
					opts.inJustDecodeBounds = true;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&picturestr.indexOf(getPackageName())<=0)
					{
						try 
						{
							Uri cur_tmp_uri=((pubapplication) getApplication()).getImageContentUri(ListmainDZSPBMMX.this, picturestr);
					        BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(cur_tmp_uri,"r" ).getFileDescriptor(),null,opts);
						} catch (Exception e) 
						{
						}
					}
					else
					{
						BitmapFactory.decodeFile(picturestr, opts);
					}
					int cur_tmp_outWidth=opts.outWidth;
					int cur_tmp_outHeight=opts.outHeight;
					
					// Uses the same 1.1 and 0.9 thresholds as parsing. A picture that cannot be
					// read gives -1/-1 or 0/0, which fails both tests and ends up in the square
					// class 0.0.
					double pc_imgbl=Float.valueOf(cur_tmp_outWidth)/Float.valueOf(cur_tmp_outHeight);
					float pic_imgbl;
					if (pc_imgbl>1.1)  //横屏
					{
						pic_imgbl=1.0f;
					}
					else if (pc_imgbl<0.9)  //竖屏
					{
						pic_imgbl=2.0f;
					}
					else
					{
						pic_imgbl=0.0f;
					}
					
					//放入第一个宽高比一致的空白图片位置
					boolean cur_tmp_isyjurl=false;
					for (int i=0;i<cur_hashMap.size();i++)
					{
						if (cur_hashMap.get(i).length()>0)
						{
							if (cur_hashMap.get(i).substring(0, 1).equalsIgnoreCase("2")&&cur_hashMap.get(i).substring(1).length()==0)
							{
								try
								{
									JSONObject jo_read=new JSONObject(cur_hashMapSX.get(i));
									String tmp_ysxzlist=jo_read.optString("dx", "0f");
									String tmp_imgtype=jo_read.optString("imgtype", "jpg");
									// Compares strings such as "2.0" with "2.0": parsing wrote dx
									// in the Float's string form, and String.valueOf(float)
									// produces the same text.
									if (tmp_ysxzlist.equalsIgnoreCase(String.valueOf(pic_imgbl)))
									{
										String tmp_ysxz=jo_read.optString("szie", "");
										// A slot with a "WxH" size gets a new file scaled to that
										// size through PicdecodeFile_3, saved in the slot's format
										// at quality 100 and recorded for cleanup; a slot without
										// a size gets the picked path as it is.
										if (tmp_ysxz.indexOf("x")>0)
										{
											//按尺寸裁剪
											int cut_width=Integer.valueOf(tmp_ysxz.substring(0,tmp_ysxz.indexOf("x")));
											int cut_height=Integer.valueOf(tmp_ysxz.substring(tmp_ysxz.indexOf("x")+1));
											//生成新图片
											String cur_touxiang_file=SD_CARD_PATH+"dzsp_"+System.currentTimeMillis()+"."+tmp_imgtype;
											string_list.add(cur_touxiang_file);
											
											Bitmap tmpBmp_fix=((pubapplication) getApplication()).PicdecodeFile_3(picturestr,cut_width,cut_height);
											if (tmp_imgtype.equalsIgnoreCase("png"))
											{
												((pubapplication) getApplication()).Bitmaptofile_png(tmpBmp_fix, cur_touxiang_file, 100);
											}
											else
											{
												((pubapplication) getApplication()).Bitmaptofile(tmpBmp_fix, cur_touxiang_file, 100);
											}
											
											//关闭无用图片
											if (tmpBmp_fix!=null)
											{
										     	if (!tmpBmp_fix.isRecycled())
										     	{
										     		tmpBmp_fix.recycle();
										     		System.gc();
										     	}
											}
											picturestr=cur_touxiang_file;
										}
										
										cur_hashMap.put(i, "2"+picturestr);
										cur_tmp_isyjurl=true;
										// break moves on to the next picture as soon as one slot
										// is filled, so each picture fills at most one slot.
										break;
									}
								}
								catch(Exception e)
								{
									
								}
							}
						}
					}
					
					if (!cur_tmp_isyjurl)
					{
						if (c_returnstr.length()==0)
						{
							// Pictures with no matching slot are joined with the full-width comma
							// '，', which is the separator the second pass splits on.
							c_returnstr=picturestr;
						}
						else
						{
							c_returnstr=c_returnstr+"，"+picturestr;
						}
					}
	            }
			}
			
			if (c_returnstr.length()>1)
			{
				//未匹配的图片依次放入剩余的空白图片位置
				String tmp_filearray[]=c_returnstr.split("，");
				int cur_tmp_index=0;
				for (int i=0;i<cur_hashMap.size();i++)
				{
					if (cur_hashMap.get(i).length()>0)
					{
						if (cur_hashMap.get(i).substring(0, 1).equalsIgnoreCase("2")&&cur_hashMap.get(i).substring(1).length()==0)
						{
							// Each empty image slot found in row order takes the next unplaced
							// picture and is cropped to its own size when it has one.
							String cur_tmp_urls=tmp_filearray[cur_tmp_index];
							try
							{
								JSONObject jo_read=new JSONObject(cur_hashMapSX.get(i));
								String tmp_imgtype=jo_read.optString("imgtype", "jpg");
								String tmp_ysxz=jo_read.optString("szie", "");
								if (tmp_ysxz.indexOf("x")>0)
								{
									//按尺寸裁剪
									int cut_width=Integer.valueOf(tmp_ysxz.substring(0,tmp_ysxz.indexOf("x")));
									int cut_height=Integer.valueOf(tmp_ysxz.substring(tmp_ysxz.indexOf("x")+1));
									//生成新图片
									String cur_touxiang_file=SD_CARD_PATH+"dzsp_"+System.currentTimeMillis()+"."+tmp_imgtype;
									string_list.add(cur_touxiang_file);
									
									Bitmap tmpBmp_fix=((pubapplication) getApplication()).PicdecodeFile_3(cur_tmp_urls,cut_width,cut_height);
									if (tmp_imgtype.equalsIgnoreCase("png"))
									{
										((pubapplication) getApplication()).Bitmaptofile_png(tmpBmp_fix, cur_touxiang_file, 100);
									}
									else
									{
										((pubapplication) getApplication()).Bitmaptofile(tmpBmp_fix, cur_touxiang_file, 100);
									}
									
									//关闭无用图片
									if (tmpBmp_fix!=null)
									{
								     	if (!tmpBmp_fix.isRecycled())
								     	{
								     		tmpBmp_fix.recycle();
								     		System.gc();
								     	}
									}
									cur_tmp_urls=cur_touxiang_file;
								}
								
								cur_hashMap.put(i, "2"+cur_tmp_urls);
							}
							catch(Exception e)
							{
								
							}
							
							cur_tmp_index+=1;
							// The second pass ends as soon as every unplaced picture has been
							// used, which leaves any further empty slots as they were.
							if (cur_tmp_index>=tmp_filearray.length)
							{
								return;
							}
						}
					}
				}
			}
		}

	}
	

}
