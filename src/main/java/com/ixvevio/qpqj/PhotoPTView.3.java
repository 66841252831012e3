package com.ixvevio.qpqj;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import com.ixvevio.qpqj.tools.LanBaseActivity;

public class PhotoPTView extends LanBaseActivity{

    private int c_afferent_num = 2;
    private int c_afferent_oldnum = 0;
    private String c_afferent_linkid = "";
    private String c_afferent_hlid = "";		//栏目ID
    private String c_afferent_type = "";
    private String c_afferent_sort = "";		//分类
    private String c_afferent_xl = "";			//分类分隔线
    private String c_afferent_piclist = "";		//相互跳转ID
    private String c_afferent_title = "";
    private String c_afferent_pic = "";
    private String c_afferent_tag = "";			//相关标签
    private String c_afferent_locpic = "";		//本地上传图片
    private String c_afferent_price = "0";		//是否付费内容
    private String c_afferent_flag = "0";		//内容标注
    private String c_afferent_lochbid = "";			//本地hbid
    private String c_afferent_locbody = "";		//本地内容正文
    private String c_afferent_mrtxt = "";			//默认图片文字
    private boolean c_is_lochb = false;

    private int c_afferent_fs = 0;
    private int c_afferent_width = 0;
    private int c_afferent_height = 0;

    private float i_tmp_moren_w = 351;
    private float i_tmp_moren_h = 351;

    //缩略图底图宽高
    private int i_tmp_pic_w = 65;
    private int i_tmp_pic_h = 65;

    private String c_cur_ptmb_falg = "0";
    private String c_cur_ptmb_width = "351";
    private String c_cur_ptmb_height = "351";
    private String c_cur_ptmb_pic = "";

    Button btn_photoptview_thpic;	//滚动缩略图列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //关闭标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        //屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // FLAG_SECURE is added unless c_pub_cur_uservip is "1", "2", "5" or "6". It blocks
        // screenshots and screen recording, and shows the window as blank in the recents list. The
        // comparison ignores case, and a null c_pub_cur_uservip would throw here.
        if(!((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && !((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") && !((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") && !((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {	//如果不是VIP用户就屏蔽截图
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        }

        //创建主页面
        setContentView(R.layout.photoptview);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        // penaltyDeath kills the process when a leaked SQLite object is detected. The thread
        // policy only logs disk and network access on this thread.
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
        StrictMode.setVmPolicy(vmpolicy);

        //GUI参数初始控件
        Intent intent = this.getIntent();
        // getExtras returns null if the intent has no extras, and the next line would then throw.
        // getInt gives 0 for a missing key. The strings for linkid and piclist are taken without a
        // null check, unlike the keys below.
        Bundle bundle = intent.getExtras(); // 获取Bundle
        c_afferent_fs = bundle.getInt("c_in_fs");
        // The count is kept twice, so c_afferent_oldnum still holds the value that came in even if
        // c_afferent_num is changed later.
        c_afferent_oldnum = c_afferent_num = bundle.getInt("c_in_num");
        c_afferent_width = bundle.getInt("c_in_width");
        c_afferent_height = bundle.getInt("c_in_height");
        c_afferent_linkid = bundle.getString("c_in_linkid");
        // This can be null when the key is missing, and the length() call at the end of onCreate
        // would then throw. That happens only when lochbid is empty and the count is above 0.
        c_afferent_piclist = bundle.getString("c_in_piclist");
        if(bundle.getString("c_in_hlid")!=null){c_afferent_hlid = bundle.getString("c_in_hlid");}
        if(bundle.getString("c_in_type")!=null){c_afferent_type = bundle.getString("c_in_type");}
        if(bundle.getString("c_in_sort")!=null){c_afferent_sort = bundle.getString("c_in_sort");}
        if(bundle.getString("c_in_xl")!=null){c_afferent_xl = bundle.getString("c_in_xl");}
        if(bundle.getString("c_in_title")!=null){c_afferent_title = bundle.getString("c_in_title");}
        if(bundle.getString("c_in_pic")!=null){c_afferent_pic = bundle.getString("c_in_pic");}
        if(bundle.getString("c_in_tag")!=null){c_afferent_tag = bundle.getString("c_in_tag");}
        if(bundle.getString("c_in_locpic")!=null){c_afferent_locpic = bundle.getString("c_in_locpic");}
        if(bundle.getString("c_in_price")!=null){c_afferent_price = bundle.getString("c_in_price");}
        if(bundle.getString("c_in_flag")!=null){c_afferent_flag = bundle.getString("c_in_flag");}
        if(bundle.getString("c_in_lochbid")!=null){
            c_afferent_lochbid = bundle.getString("c_in_lochbid");
            // A non-null but empty lochbid does not count as local, so c_is_lochb stays false.
            if(c_afferent_lochbid.length()>0) {
                c_is_lochb = true;
            }
        }
        if(bundle.getString("c_in_loctext")!=null){c_afferent_locbody = bundle.getString("c_in_loctext");}
        if(bundle.getString("c_in_mrtxt")!=null){c_afferent_mrtxt = bundle.getString("c_in_mrtxt");}

        //如果是收费信息则判断资格
        if(c_afferent_flag.equalsIgnoreCase("1") || c_afferent_price.equalsIgnoreCase("0")){
            c_cur_ptmb_falg = "0";
        }else if(((pubapplication)this.getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
            c_cur_ptmb_falg = "0";
        }else{
            c_cur_ptmb_falg = "1";
        }

        // Each fs value fixes the default canvas and thumbnail size. For fs 2, 5, 6 and 8 the
        // sizes are constants; for fs 3, 10 and 11 the canvas takes the width and height from the
        // intent. Any other fs keeps the field defaults, a 351x351 canvas with 65x65 thumbnails.
        if(c_afferent_fs==2){
            i_tmp_moren_w = (float) 294;
            i_tmp_moren_h = (float) 441;
            i_tmp_pic_w = 80;
            i_tmp_pic_h = 120;
        }else if(c_afferent_fs==3){
            i_tmp_pic_w = 80;
            i_tmp_pic_h = 120;
            i_tmp_moren_w = (float) c_afferent_width;
            i_tmp_moren_h = (float) c_afferent_height;
            c_cur_ptmb_width = "540";
            c_cur_ptmb_height = "960";
            c_cur_ptmb_pic = "https://imgs.example/Uploads/syspic/htsc/tplb_20190404182040.gif";
        }else if(c_afferent_fs==5){
            i_tmp_pic_w = 80;
            i_tmp_pic_h = 120;
            // For fs 5, 6 and 8 the incoming width and height are overwritten. Whatever the caller
            // passed is ignored, so the later steps always see 320x486, 375x503 or 375x570.
            c_afferent_width = 320;
            c_afferent_height = 486;
            i_tmp_moren_w = (float) c_afferent_width;
            i_tmp_moren_h = (float) c_afferent_height;
            c_cur_ptmb_width = "320";
            c_cur_ptmb_height = "486";
        }else if(c_afferent_fs==6){
            i_tmp_pic_w = 80;
            i_tmp_pic_h = 120;
            c_afferent_width = 375;
            c_afferent_height = 503;
            i_tmp_moren_w = (float) c_afferent_width;
            i_tmp_moren_h = (float) c_afferent_height;
            c_cur_ptmb_width = "375";
            c_cur_ptmb_height = "503";
        }else if(c_afferent_fs==8){
            i_tmp_pic_w = 80;
            i_tmp_pic_h = 120;
            c_afferent_width = 375;
            c_afferent_height = 570;
            i_tmp_moren_w = (float) c_afferent_width;
            i_tmp_moren_h = (float) c_afferent_height;
            c_cur_ptmb_width = "375";
            c_cur_ptmb_height = "570";
        }else if(c_afferent_fs==10 || c_afferent_fs==11){
            i_tmp_pic_w = 80;
            i_tmp_pic_h = 120;
            i_tmp_moren_w = (float) c_afferent_width;
            i_tmp_moren_h = (float) c_afferent_height;
            c_cur_ptmb_width = "375";
            c_cur_ptmb_height = "375";
        }

        // onInit has to run before the last block, because that block uses btn_photoptview_thpic.
        onInit();

        //显示缩略图列表
        if(c_afferent_lochbid.length()==0){
            if(c_afferent_num>0){
                if(c_afferent_piclist.length()==0){btn_photoptview_thpic.setVisibility(View.VISIBLE);}
            }
        }

    }

}
