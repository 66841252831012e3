package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MusicPlayer;
import com.bumptech.glide.Glide;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class HBPTView extends LanBaseActivity {
    private int c_afferent_num=2;
    private int c_afferent_width = 0;//传入的宽度
    private int c_afferent_height = 0;//传入的高度
    private String c_afferent_linkid = "";//传入的模板ID
    private String c_afferent_hlid = "";//传入的壁纸ID
    private String c_afferent_type = "";
    private String c_afferent_sort = "";
    private String c_afferent_xl = "";
    private String c_afferent_piclist = "";//壁纸后列表。
    private String c_afferent_title = "";//传入的壁纸名称
    private String c_afferent_pic = "";//传入的图片
    private String c_afferent_locpic = "";//显示图

    private String c_afferent_price="0";//价格
    private String c_afferent_lochbid = "";//已成型本地ID


    private boolean b_tmp_iscount=false;
    private int i_tmp_iscp=0;//是不是超平类型 0否|1是
    private float i_tmp_moren_w = 351;//默认宽
    private float i_tmp_moren_h = 351;//默认高


    //-----以下参数仅针对：模板切换
    private String c_cur_ptmb_falg = "0";//当前模板类型
    private String c_cur_ptmb_type = "0";//当前模板类型
    private String c_cur_ptmb_width = "351";//当前图集的宽度
    private String c_cur_ptmb_height = "351";//当前图集的高度
    private String c_cur_ptmb_pic = "";

    private int c_tmp_ptmb_position=-1;

    private TPPTAdapter ptadapter;//适配器

    private WebView show_hbptview_dhwv;

    ImageView img_hbptview_queren;//确认图标
    RelativeLayout ray_hbptview_music;//音乐播放
    private MusicPlayer cur_mp3play=new MusicPlayer();//mp3播放
    private String cur_mp3_url = "";//音乐路径。

    RelativeLayout ray_hbptview_save;//保存布局
    TextView txt_hbptview_title,txt_hbptview_queren;//标题与确认文字
    Button btn_hbptview_hbsc;



    private String c_tmp_save_list="";//列表数据------为准备切换模板前是否保存
    private boolean c_yjsc_falg=true;


    //二维码背景相关
    private View loadshowFrameEwmBGlayout = null;

    private String c_tmp_ewm_url = "";
    private boolean c_tmp_isyouedit_flag=false;

    //自定义适配器
    public class TPPTAdapter extends BaseAdapter {
        private LayoutInflater mInflater_mb;
        private Context mContext_mb;
        private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();

        public void addTPPTMBListView(int list_model_sort,
                                   String  list_model_yyjf,
                                   String  list_model_id,
                                   String  list_model_hlid,
                                   String  list_model_lb,
                                   String  list_model_title,
                                   String  list_model_count,

                                   String  list_model_pic,
                                   String  list_model_pic2,
                                   String  list_model_isfs,
                                   String  list_model_istj,
                                   String  list_model_sdate,
                                   String  list_model_edate,
                                   String  list_model_http,
                                   String  list_model_price,
                                   String  list_model_pic4,
                                   String  list_model_pic5,
                                   String  list_model_pic6,
                                   String  list_model_pic7

        ) {
            // Only items whose width and height strings differ get the OSS crop suffix. Square
            // items, such as "351" by "351", keep the cover URL unchanged. The comparison ignores
            // case but is textual, so "351" and "351.0" count as different.
            if (!list_model_sdate.equalsIgnoreCase(list_model_edate)){
                list_model_pic=list_model_pic+"?x-oss-process=image/crop,w_316,h_0,x_92,y_10,r_1";//用OSS裁切
            }
            ListViewModel model = new ListViewModel();

            model.list_model_sort=list_model_sort;
            model.list_model_yyjf=list_model_yyjf;
            model.list_model_id=list_model_id;
            model.list_model_hlid=list_model_hlid;
            model.list_model_lb=list_model_lb;

            model.list_model_title = list_model_title;
            model.list_model_count = list_model_count;

            model.list_model_pic = list_model_pic;//封面
            model.list_model_pic2 = list_model_pic2;//原图

            model.list_model_isfs = list_model_isfs;//模板标记
            model.list_model_istj = list_model_istj;//是否图集值
            model.list_model_sdate = list_model_sdate;//图集宽度
            model.list_model_edate = list_model_edate;//图集高度

            model.list_model_http = list_model_http;


            model.list_model_pic4=list_model_pic4;// c_in_hlid
            model.list_model_pic5 =list_model_pic5;// c_in_type
            model.list_model_pic6 =list_model_pic6;// c_in_sort
            model.list_model_pic7=list_model_pic7;// c_in_xl

            model.list_model_price=list_model_price;
            mModels_mb.add(model);
        }


        public void clean() {
            mModels_mb.clear();

        }
        public void clear(int i){
            mModels_mb.remove(i);
        }
        public void updatefmpic(int i,String c_tmp_fm_url){
            mModels_mb.get(i).list_model_pic2 = c_tmp_fm_url;

        }
        public int getCount() {
            return mModels_mb.size();
        }

        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            } else {
                return mModels_mb.get(position);
            }

        }

        public long getItemId(int position) {
            return position;
        }

        ViewHolder_mb list_mbholder = null;

        public TPPTAdapter(Context pContext) {
            mInflater_mb = LayoutInflater.from(pContext);
            this.mContext_mb = pContext;
        }
        //--切换模板设置
        public void readqiehuanmb(String c_tmp_mb_yyjf,
                                   String c_tmp_mb_isfs,
                                   String c_tmp_mb_lb,
                                   String c_tmp_mb_hlid,
                                   String c_tmp_mb_pic4,
                                   String c_tmp_mb_pic5,
                                   String c_tmp_mb_pic6,
                                   String c_tmp_mb_pic7,
                                   String c_tmp_mb_title,
                                   String c_tmp_mb_sdate,
                                   String c_tmp_mb_edate,
                                   String c_tmp_mb_pic,
                                   String c_tmp_mb_pic2,
                                   String c_tmp_mb_price,
                                   String c_tmp_mb_istj,
                                   String c_tmp_mb_pic_count

        ){
            c_cur_ptmb_falg=c_tmp_mb_isfs;//模板类型
            c_cur_ptmb_type=c_tmp_mb_lb;//如果有类型保存
            c_cur_ptmb_width=c_tmp_mb_sdate;
            c_cur_ptmb_height=c_tmp_mb_edate;

            c_afferent_title = c_tmp_mb_title;//传入的壁纸名称
            c_afferent_pic = c_tmp_mb_pic;//传入的缩略图
            c_afferent_locpic = c_tmp_mb_pic2;
            // Width and height arrive as strings that may hold a decimal, so they are parsed as
            // double and truncated. "351.9" becomes 351. A non-numeric or null string throws here
            // before any later state is changed, although the fields above have already been
            // overwritten.
            c_afferent_width =Double.valueOf(c_tmp_mb_sdate).intValue();
            c_afferent_height =Double.valueOf(c_tmp_mb_edate).intValue();

            i_tmp_moren_w = (float) c_afferent_width;  //旧的默认图宽
            i_tmp_moren_h = (float) c_afferent_height;//旧的默认图高
            c_afferent_linkid=c_tmp_mb_hlid;//模板ID
            b_tmp_iscount = false;
            c_yjsc_falg=true;
            c_afferent_hlid = c_tmp_mb_pic4;
            c_afferent_type = c_tmp_mb_pic5;
            c_afferent_sort = c_tmp_mb_pic6;
            c_afferent_xl = c_tmp_mb_pic7;
            c_afferent_price=c_tmp_mb_price;//价格
            // The picture count must be a plain integer string; "2.0" or an empty string throws
            // NumberFormatException.
            c_afferent_num=Integer.valueOf(c_tmp_mb_pic_count);

            // For an atlas template the flag read from the model is replaced by "0". Because this
            // runs after the assignment above, it must stay below it.
            if (c_tmp_mb_istj.equalsIgnoreCase("1")){//如果是图集
                //初始化状态
                c_cur_ptmb_falg="0";//
            }
            // Heights above 486 mark the template as super-tall. A height of exactly 486, as the
            // -99 entry passes, still counts as normal.
            if (c_afferent_height >486){//如果是超平
                i_tmp_iscp = 1;
            }else{
                i_tmp_iscp=0;
            }
            // A non-empty c_cur_ptmb_pic means the music view was showing. Switching templates
            // resets the title, the share button and the web page selection, and stops playback.
            // This only happens once the web view exists; otherwise c_cur_ptmb_pic is left as it
            // is.
            if (c_cur_ptmb_pic.length()>0){//清空音乐
                if (show_hbptview_dhwv!=null){
                    c_cur_ptmb_pic="";
                    //设置标题和保存图标
                    txt_hbptview_queren.setText(getResources().getString(R.string.sy_bcfx));
                    img_hbptview_queren.setImageResource(R.drawable.nav_share);
                    txt_hbptview_title.setText(getResources().getString(R.string.nav_hbpt));
                    ray_hbptview_save.setVisibility(View.VISIBLE);
                    show_hbptview_dhwv.loadUrl("javascript:changeSel(0);");
                    ray_hbptview_music.setVisibility(View.GONE);//音频隐藏
                    cur_mp3_url = "";//先清
                    if (cur_mp3play!=null){
                        cur_mp3play.pauseMusic();
                    }
                }
            }
            // An empty local ID means this template was not opened from a saved copy. The saved
            // list is then searched for an entry whose hlid matches. If nothing is found, the ID
            // stays empty.
            if (c_tmp_mb_yyjf.length()<=0){
                if (c_tmp_save_list.length()>0){//如果保存列表存在
                    // indexOf must be greater than 0, not just 0 or more, so an entry "_<hlid>;"
                    // only counts when at least one character comes before it. The saved list is
                    // read as ";"-separated items of the form "<localid>_<hlid>;".
                    if (c_tmp_save_list.indexOf("_" + c_tmp_mb_hlid+ ";")>0){
                        // This takes everything before the matching "_<hlid>;". For example, with
                        // the list "a_1;b_2;" and hlid "2", it gives "a_1;b".
                        c_tmp_mb_yyjf=c_tmp_save_list.substring(0,c_tmp_save_list.indexOf("_" + c_tmp_mb_hlid + ";"));
                        // When an earlier item comes before the match, keep only the text after
                        // the last ";". With "a_1;b" that leaves "b". If the match is the first
                        // item, there is no ";" and the whole prefix is already the local ID.
                        if (c_tmp_mb_yyjf.lastIndexOf(";")>0){
                            c_tmp_mb_yyjf=c_tmp_mb_yyjf.substring(c_tmp_mb_yyjf.lastIndexOf(";")+1);
                        }
                    }else{
                        c_tmp_mb_yyjf="";
                    }
                }else{
                    c_tmp_mb_yyjf="";
                }
            }
            if (c_tmp_mb_yyjf.length()>0){
                // A local ID found in the list, or passed in, is kept only if readlochbinfo
                // accepts it for this hlid. Otherwise it is cleared, so setweblay falls back to
                // mode 2 (no local ID).
                if (readlochbinfo(c_tmp_mb_yyjf, c_tmp_mb_hlid)) {//如果有效
                    c_afferent_lochbid = c_tmp_mb_yyjf;
                } else {
                    c_tmp_mb_yyjf="";
                }
            }
            //已在记录中则隐藏按钮
            if (((pubapplication) getApplication()).c_cur_tmp_colllog.indexOf("," + c_afferent_hlid + ",")>=0){
                btn_hbptview_hbsc.setVisibility(View.GONE);
            }else{
                btn_hbptview_hbsc.setVisibility(View.VISIBLE);
            }
            if (c_tmp_mb_yyjf.length() > 0) {//如果本地模板有结果
                // Mode 1 loads the saved local copy and mode 2 loads the template fresh. Both use
                // the float size of the selected item.
                setweblay(1, c_tmp_mb_yyjf,c_tmp_mb_hlid, Float.valueOf(c_tmp_mb_sdate),Float.valueOf(c_tmp_mb_edate));
            } else {
                setweblay(2, "",c_tmp_mb_hlid, Float.valueOf(c_tmp_mb_sdate),Float.valueOf(c_tmp_mb_edate));//
            }

        }



        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder is reset on every call. Rows that fail the check below return the
            // recycled or null convertView unchanged.
            list_mbholder = null;
            //壁纸
            final ListViewModel model = mModels_mb.get(position);
            // Only rows of sort 1 with a non-empty ID are drawn.
            if (model.list_model_sort == 1 && model.list_model_id.length() != 0) {
                    if (convertView == null) {
                        list_mbholder = new ViewHolder_mb();
                        convertView = mInflater_mb.inflate(
                                R.layout.listmainviewpt, null);
                        list_mbholder.vh_bigpic = (ImageView) convertView
                                .findViewById(R.id.img_listmainviewpt_pic);
                        list_mbholder.vh_pic = (ImageView) convertView
                                .findViewById(R.id.img_listmainviewpt_bigpic);
                        list_mbholder.vh_name = (TextView) convertView
                                .findViewById(R.id.txt_listmainviewpt_name);
                        list_mbholder.vh_ftstb = (FrameLayout) convertView
                                .findViewById(R.id.fLay_listmainviewpt_tstb);
                        list_mbholder.vh_selok = (ImageView) convertView
                                .findViewById(R.id.img_listmainviewpt_ok);

                        convertView.setTag(list_mbholder);
                    } else {
                        list_mbholder = (ViewHolder_mb) convertView.getTag();
                    }
                    list_mbholder.vh_name.setVisibility(View.GONE);
                    list_mbholder.vh_ftstb.setVisibility(View.GONE);

                    // The local image path takes priority over the remote cover. The image view's
                    // tag holds the last loaded path, so a recycled row reloads only when the path
                    // changes.
                    if (model.list_model_pic2.length() > 0) {//使用的是本地图片
                        if (!model.list_model_pic2.equals(list_mbholder.vh_bigpic
                                .getTag())) {
                            ImageManager2.from(HBPTView.this).displayImage(
                                    list_mbholder.vh_bigpic,
                                    model.list_model_pic2, 0,
                                    0, 0, 0, 0);
                            list_mbholder.vh_bigpic
                                    .setTag(model.list_model_pic2);
                        }
                    } else {
                        if (!model.list_model_pic.equals(list_mbholder.vh_bigpic
                                .getTag())) {
                            // Cover strings of two characters or fewer are treated as having no
                            // image and get the placeholder.
                            if (model.list_model_pic.length() > 2){
                                Glide.with(HBPTView.this)
                                        .load(model.list_model_pic)
                                        .into(list_mbholder.vh_bigpic);

                            } else {
                                list_mbholder.vh_bigpic
                                        .setImageResource(R.drawable.thumb_tmp_1_1);

                            }
                            list_mbholder.vh_bigpic.setTag(model.list_model_pic);
                        }
                    }
                    list_mbholder.vh_bigpic.setVisibility(View.VISIBLE);
                    list_mbholder.vh_pic.setVisibility(View.GONE);

                    // On the first pass the selection is found lazily while rows are bound. A
                    // local-copy ID match wins over an hlid match. Only a row that is actually
                    // drawn can become selected.
                    if (c_tmp_ptmb_position==-1){//初次进入时定位选中项
                        if (c_afferent_lochbid.length() > 0
                                && model.list_model_yyjf.equalsIgnoreCase(c_afferent_lochbid)){//如果本地成型版本
                            c_tmp_ptmb_position=position;
                        }else if (c_afferent_linkid.length() > 0
                                && model.list_model_hlid.equalsIgnoreCase(c_afferent_linkid)){//如果版本号有效
                            c_tmp_ptmb_position=position;
                        }
                    }
                    if (c_tmp_ptmb_position==position) {
                        list_mbholder.vh_selok.setVisibility(View.VISIBLE);
                    } else {
                        list_mbholder.vh_selok.setVisibility(View.GONE);
                    }
                    //真实图像
                    list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            // The "-99" entry does not switch in place. It reopens this activity
                            // with fixed template IDs chosen by the current picture count, and
                            // counts outside 2 to 9 use the default set. The current screen is
                            // finished, so unsaved edits are not offered for keeping.
                            if (model.list_model_id.equalsIgnoreCase("-99")){
                                String tmp_ptcpid_get="";
                                String tmp_hlid_get="";
                                String tmp_xl_get="";
                                switch (c_afferent_num) {
                                    case 2:
                                        tmp_ptcpid_get = "9979413";
                                        tmp_hlid_get = "14430";
                                        tmp_xl_get = "819";
                                        break;
                                    case 3:
                                        tmp_ptcpid_get = "9979432";
                                        tmp_hlid_get = "14460";
                                        tmp_xl_get = "814";
                                        break;
                                    case 4:
                                        tmp_ptcpid_get = "9979435";
                                        tmp_hlid_get = "14457";
                                        tmp_xl_get = "814";
                                        break;
                                    case 5:
                                        tmp_ptcpid_get = "9842089";
                                        tmp_hlid_get = "11972";
                                        tmp_xl_get = "816";
                                        break;
                                    case 6:
                                        tmp_ptcpid_get = "9800366";
                                        tmp_hlid_get = "11288";
                                        tmp_xl_get = "816";
                                        break;
                                    case 7:
                                        tmp_ptcpid_get = "9528412";
                                        tmp_hlid_get = "7764";
                                        tmp_xl_get = "816";
                                        break;
                                    case 8:
                                        tmp_ptcpid_get = "5918436";
                                        tmp_hlid_get = "2355";
                                        tmp_xl_get = "814";
                                        break;
                                    case 9:
                                        tmp_ptcpid_get = "9784877";
                                        tmp_hlid_get = "10934";
                                        tmp_xl_get = "816";
                                        break;
                                    default:
                                        tmp_ptcpid_get = "10000974";
                                        tmp_hlid_get = "14732";
                                        tmp_xl_get = "816";
                                        break;
                                }

                                //按当前图片项数重新打开本页面
                                Intent tmp_hbfx_int = new Intent();
                                tmp_hbfx_int.setClass(HBPTView.this, HBPTView.class);
                                Bundle tmp_hbfx_bd2 = new Bundle();
                                tmp_hbfx_bd2.putInt("c_in_fs", 4);//打开方式
                                tmp_hbfx_bd2.putInt("c_in_num", c_afferent_num);//切换的图片项数
                                // The size 320 by 486 is passed so the reopened page starts as a
                                // normal template, since 486 is not above the super-tall
                                // threshold.
                                tmp_hbfx_bd2.putInt("c_in_width",320);
                                tmp_hbfx_bd2.putInt("c_in_height",486);
                                tmp_hbfx_bd2.putString("c_in_linkid",tmp_ptcpid_get);
                                tmp_hbfx_bd2.putString("c_in_hlid", tmp_hlid_get);
                                tmp_hbfx_bd2.putString("c_in_type", "5");
                                tmp_hbfx_bd2.putString("c_in_sort", "8");
                                tmp_hbfx_bd2.putString("c_in_xl",tmp_xl_get);
                                tmp_hbfx_bd2.putString("c_in_piclist", c_afferent_piclist);//回传列表壁纸
                                tmp_hbfx_bd2.putString("c_in_title", "");
                                tmp_hbfx_bd2.putString("c_in_pic","");
                                tmp_hbfx_bd2.putString("c_in_tag", "");
                                tmp_hbfx_bd2.putString("c_in_locpic", "");
                                tmp_hbfx_bd2.putString("c_in_price", "0");
                                tmp_hbfx_bd2.putString("c_in_flag","0");
                                tmp_hbfx_bd2.putString("c_in_lochbid", "");
                                tmp_hbfx_bd2.putString("c_in_loctext","");
                                tmp_hbfx_bd2.putString("c_in_mrtxt", "");
                                tmp_hbfx_int.putExtras(tmp_hbfx_bd2);
                                startActivity(tmp_hbfx_int);
                                finish();
                            }else{
                                // Set before readqiehuanmb so the refresh after it ticks this row.
                                c_tmp_ptmb_position=position;
                                readqiehuanmb(
                                        model.list_model_yyjf,
                                        model.list_model_isfs,
                                        model.list_model_lb,
                                        model.list_model_hlid,
                                        model.list_model_pic4,
                                        model.list_model_pic5,
                                        model.list_model_pic6,
                                        model.list_model_pic7,
                                        model.list_model_title,
                                        model.list_model_sdate,
                                        model.list_model_edate,
                                        model.list_model_pic,
                                        model.list_model_pic2, model.list_model_price,
                                        model.list_model_istj, model.list_model_count);


                                ptadapter.notifyDataSetChanged();
                            }

                        }
                    });
                    list_mbholder.vh_bigpic.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The position is recorded before the confirm dialog. If the user
                            // cancels, the tick still moves on the next refresh even though the
                            // template has not changed.
                            c_tmp_ptmb_position=position;
                            // While edits are in progress, switching asks for confirmation first
                            // because readqiehuanmb reloads the page.
                            if (c_tmp_isyouedit_flag){
                                new AlertDialog.Builder(HBPTView.this)
                                        .setTitle(
                                                getResources().getString(
                                                        R.string.hint_title))
                                        .setMessage(
                                                getResources()
                                                        .getString(
                                                                R.string.zppt_editqhhint))
                                        .setPositiveButton(
                                                getResources().getString(
                                                        R.string.queren_btn),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int whichButton) {
                                                        readqiehuanmb(
                                                                model.list_model_yyjf,
                                                                model.list_model_isfs,
                                                                model.list_model_lb,
                                                                model.list_model_hlid,
                                                                model.list_model_pic4,
                                                                model.list_model_pic5,
                                                                model.list_model_pic6,
                                                                model.list_model_pic7,
                                                                model.list_model_title,
                                                                model.list_model_sdate,
                                                                model.list_model_edate,
                                                                model.list_model_pic,
                                                                model.list_model_pic2, model.list_model_price,
                                                                model.list_model_istj, model.list_model_count);
                                                        ptadapter.notifyDataSetChanged();
                                                    }
                                                }
                                        )
                                        .setNegativeButton(
                                                getResources().getString(
                                                        R.string.quxiao_btn),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int whichButton) {
                                                    }
                                                }
                                        )
                                        .show();
                            }else{
                                readqiehuanmb(
                                        model.list_model_yyjf,
                                        model.list_model_isfs,
                                        model.list_model_lb,
                                        model.list_model_hlid,
                                        model.list_model_pic4,
                                        model.list_model_pic5,
                                        model.list_model_pic6,
                                        model.list_model_pic7,
                                        model.list_model_title,
                                        model.list_model_sdate,
                                        model.list_model_edate,
                                        model.list_model_pic,
                                        model.list_model_pic2, model.list_model_price,
                                        model.list_model_istj, model.list_model_count);
                                ptadapter.notifyDataSetChanged();
                            }
                        }
                    });

            }

            return convertView;
        }


        /**
         * Cached child views of one template row. vh_tstb is never filled by getView.
         */
        public final class ViewHolder_mb {
            public ImageView vh_pic;// 真实图
            public TextView vh_name;
            public ImageView vh_tstb;// 显示图
            public FrameLayout vh_ftstb;// 显示图
            public ImageView vh_bigpic;
            public ImageView vh_selok;//选好图标
        }
    }
    /************************
     *二维码背景适配器
     **/
    class EWMBGAdapter extends BaseAdapter {

        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

        public void addEWMBGListView(String list_model_pic_id,
                                     String list_model_pic_url, int list_model_x, int list_model_y,
                                     int list_model_img_width) {

            ListViewModel model = new ListViewModel();
            // A fixed "1" keeps list_model_lb non-empty, so every added item passes the check in
            // getView.
            model.list_model_lb = "1";// 针对二维码背景库
            model.list_model_id = list_model_pic_id;
            model.list_model_pic = list_model_pic_url;
            model.list_model_desc = list_model_x;
            model.list_model_isms = list_model_y;
            model.list_model_isys = list_model_img_width;
            mModels.add(model);
        }


        public void clean() {
            mModels.clear();

        }

        public void clear(int i) {
            mModels.remove(i);
        }

        public int getCount() {
            return mModels.size();
        }

        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            } else {
                return mModels.get(position);
            }

        }

        public long getItemId(int position) {
            return position;
        }

        ViewHolder list_holder = null;
        private LayoutInflater mInflater;
        private Context mContext;

        public EWMBGAdapter(Context pContext) {
            mInflater = LayoutInflater.from(pContext);
            this.mContext = pContext;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            list_holder = null;
            final ListViewModel model = mModels.get(position);
            if (model.list_model_lb.length() != 0) {
                if (convertView == null) {
                    list_holder = new ViewHolder();


                    convertView = mInflater.inflate(
                            R.layout.listmainviewpt, null);
                    list_holder.vh_pic = (ImageView) convertView
                            .findViewById(R.id.img_listmainviewpt_pic);
                    list_holder.vh_name = (TextView) convertView
                            .findViewById(R.id.txt_listmainviewpt_name);
                    list_holder.vh_flay = (FrameLayout) convertView
                            .findViewById(R.id.fLay_listmainviewpt_tstb);
                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }
                list_holder.vh_flay.setVisibility(View.GONE);
                list_holder.vh_name.setVisibility(View.GONE);
                if (model.list_model_pic.length() > 2){
                    Glide.with(mContext)
                            .load(model.list_model_pic)
                            .into(list_holder.vh_pic);

                } else {
                    list_holder.vh_pic
                            .setImageResource(R.drawable.no_pic);

                }


                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        try {
                            String c_tmp_imgewm_url = ((pubapplication) getApplication()).c_cur_qr_domain;//二维码服务域名
                            // With no icon ID, a plain QR code is requested. Otherwise the icon
                            // ID, position and width are sent too. The data value is URL-encoded,
                            // but the other values are numbers or IDs added as they are.
                            if (model.list_model_id.length() == 0){//无小图
                                c_tmp_imgewm_url = c_tmp_imgewm_url
                                        + "/qr.php?size=3&data="
                                        + URLEncoder.encode(
                                        c_tmp_ewm_url,
                                        "UTF-8");
                            }else{
                                c_tmp_imgewm_url = c_tmp_imgewm_url
                                        + "/qr.php?fs=3&ico="
                                        + model.list_model_id
                                        + "&left="
                                        + model.list_model_desc
                                        + "&top="
                                        + model.list_model_isms
                                        + "&width="
                                        + model.list_model_isys
                                        + "&size=3&data="
                                        + URLEncoder.encode(
                                        c_tmp_ewm_url,
                                        "UTF-8");
                            }


                            // The QR image is applied before the picker is hidden. If encoding
                            // fails, neither step runs and a toast is shown instead.
                            setmapewm(c_tmp_imgewm_url);

                            // loadshowFrameEwmBGlayout must already be inflated by the time an
                            // item can be tapped; it starts as null.
                            loadshowFrameEwmBGlayout.setVisibility(View.GONE);
                        } catch (UnsupportedEncodingException e) {
                            ((pubapplication) getApplication())
                                    .showpubToast("操作失败，内容中可能有非法字符，请重新操作试试。",3000);
                        }

                    }
                });

            }

            return convertView;
        }

        public final class ViewHolder {//二维码背景壁纸
            public ImageView vh_pic;
            public TextView vh_name;
            public FrameLayout vh_flay;
        }
    }
}
