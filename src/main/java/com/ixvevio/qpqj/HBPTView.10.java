package com.ixvevio.qpqj;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import java.util.ArrayList;
import java.util.List;

public class HBPTView extends LanBaseActivity {

    private WebView mWebmainView = null;
    GridView  mGridview_ptmb;
    GridView  mGridview_ptys;
    GridView  mGridview_pznr;
    DisplayMetrics c_pub_dm;
    private TPPTAdapter ptadapter;
    private PZNRAdapter pznradapter;

    private int c_afferent_fs = 4;
    private int c_afferent_num = 2;
    private int c_afferent_oldnum = 0;
    private int c_afferent_width=0;
    private int c_afferent_height=0;
    private String c_afferent_linkid="";
    private String c_afferent_hlid="";
    private String c_afferent_sort="";
    private String c_afferent_xl="";
    private String c_afferent_piclist="";
    private String c_afferent_title="";
    private String c_afferent_pic="";
    private String c_afferent_locpic="";
    private String c_afferent_price="0";
    private String c_afferent_zfprice="0";
    private String c_afferent_flag="0";
    private String c_afferent_lochbid="";
    private String c_afferent_locbody="";
    private boolean c_is_lochb = false;
    private int c_screen_w=480, c_screen_h=800;
    private int i_tmp_iscp = 0;
    private float i_tmp_pic_bl = 1.0f;
    private int i_tmp_pic_w=65;
    private String c_cur_ptmb_falg = "0";
    Button btn_hbptview_thpic;
    ImageView img_hbptview_downarrow;

    private String c_tmp_save_list = "";//本地环保页面保存数据表的ID和对应页面的ID
    String tmp_web_bg_x = "https://static.example/webimg/mbbg/mpbg_x";
    List<String> m_loc_list_bgpic = new ArrayList<String>();
    private String c_cur_zd_ewmid = "";
    private String c_cur_zd_ewmpic = "";
    private String c_cur_zd_ewmtxt = "";
    private int c_cur_zd_ewmcss = 1;
    private int c_cur_zd_ewmwz=4;
    private int c_cur_zd_ewmth = 1;

    private String c_tmp_img_locstr = "http://androidimg_";
    private String tmp_fgid = "fg" + System.currentTimeMillis();
    private boolean c_tmp_edit_flag = false;

    //保存本地环保页面数据
    private String savetolocdata(String bid, String pageid, int iszf, int mp_num, String cNRText){
        String rbid = "";
        if(pageid.length()==0){
            if(c_tmp_save_list.length()>0){
                // The save list holds "autoid_pageid;" entries, so matching "_"+bid+";" finds the
                // page's entry. The autoid is the text between the previous ";" and the "_". With
                // "12_a;15_b;" and bid "b", the cut gives "12_a;15", which becomes "15".
                if(c_tmp_save_list.indexOf("_"+bid+";") > 0){
                    pageid = c_tmp_save_list.substring(0,c_tmp_save_list.indexOf("_"+bid+";"));
                    // For the first entry there is no earlier ";", so the whole cut, such as "15",
                    // is already the autoid.
                    if(pageid.lastIndexOf(";") > 0){
                        pageid = pageid.substring(pageid.lastIndexOf(";")+1);
                    }
                }else{
                    pageid = "";
                }
            }else{
                pageid = "";
            }
        }
        SQLiteDatabase db = ((pubapplication)getApplication()).pub_mOpenHelper.getWritableDatabase();
        String c_pub_cur_date = ((pubapplication)getApplication()).GetNowDate(2);
        // An empty pageid means no local row is known for this page, so a new row is inserted.
        // Otherwise the existing row is updated by its autoid.
        if(pageid.length() <= 0){
            int iszfflag = 0;
            String tmp_zfjg = "0";
            if(iszf==1){//需要支付
                tmp_zfjg = c_afferent_zfprice;
                iszfflag = 1;
            }
            //插入本地环保页面
            String tmp_inserthbsql ="insert into wyx_hblist (cUid,cType," +
                    "cSort,cSortXL,cWXUnionID,cLinkID,cLinkPageID," +
                    "cPic,cLocPic,cTitle,cNum,cPageWidth,cPageHeight,cNRText,cPrice,cYFJG,cZFFlag,cCreDate,cModiDate,cRemark)" +
                    " values(?,?," +
                    "?,?,?,?,?," +
                    "?,'',?,?,?,?,?,?,?,?,?,?,'');";
            // The argument order must match the placeholders one for one; cLocPic and cRemark are
            // literals and take no argument.
            Object[] tmp_insertargs = new Object[]{
                    ((pubapplication)getApplication()).c_pub_cur_user, ""+c_afferent_fs,
                    c_afferent_sort, c_afferent_xl, ((pubapplication)getApplication()).c_pub_cur_wxunionid, c_afferent_hlid, bid,
                    c_afferent_pic, c_afferent_title, ""+mp_num, ""+c_afferent_width, ""+c_afferent_height, cNRText, c_afferent_price, tmp_zfjg, ""+iszfflag, c_pub_cur_date, c_pub_cur_date};
            try {
                //插入记录到本地环保表
                db.execSQL(tmp_inserthbsql, tmp_insertargs);
                //插入完成后取出autoid
                Cursor c = db.rawQuery("select autoid from wyx_hblist where cLinkPageID=? and cCreDate=?" +
                        " and  cUid=? order by autoid desc limit 1",
                        new String[]{bid, c_pub_cur_date, ((pubapplication)getApplication()).c_pub_cur_user});
                if (c.moveToNext()) {
                    c_afferent_lochbid = c.getString(0);
                    // The new entry is appended so that a later save of the same page in this
                    // session can find the row.
                    c_tmp_save_list = c_tmp_save_list + c_afferent_lochbid+"_"+c_afferent_linkid+";";
                }
                c.close();
                rbid = c_afferent_lochbid;
            } catch (Exception e) {
            }
        }else{
            //更新本地环保
            List<String> tmp_upargs = new ArrayList<String>();
            String tmp_uphbsql = "UPDATE wyx_hblist SET cLocPic='',cNum=?,cNRText=?,cModiDate=?";
            tmp_upargs.add(""+mp_num);
            tmp_upargs.add(cNRText);
            tmp_upargs.add(c_pub_cur_date);
            if(iszf==1){//需要支付
                // cYFJG is added only when paying, so its argument must be added right after,
                // before the autoid.
                tmp_uphbsql += ",cYFJG=?,cZFFlag='1'";
                tmp_upargs.add(c_afferent_zfprice);
            }
            tmp_uphbsql += " WHERE autoid = ?";
            // The autoid argument always comes last, matching the WHERE clause appended last.
            tmp_upargs.add(pageid);
            try {
                db.execSQL(tmp_uphbsql, tmp_upargs.toArray());
                // A failed update leaves rbid empty.
                rbid = pageid;
            } catch (Exception e) {
            }
        }
        return rbid;
    }

    //更改当前文件保信息
    private void savelochbedit(int i,String bid,String locpic,String locprice){
        SQLiteDatabase db = ((pubapplication)getApplication()).pub_mOpenHelper.getWritableDatabase();
        List<String> tmp_upargs = new ArrayList<String>();
        String tmp_uphbsql = "UPDATE wyx_hblist set ";
        // Selects which column is set: 3 sets pay flag and price (locpic carries the flag), 4 the
        // local picture, 5 the picture and 6 the title.
        if(i==3){
            tmp_uphbsql += "cZFFlag = ?,cYFJG = ? ";
            tmp_upargs.add(locpic);
            tmp_upargs.add(locprice);
        }else if(i==4){
            tmp_uphbsql += "cLocPic = ? ";
            tmp_upargs.add(locpic);
        }else if(i==5){
            tmp_uphbsql += "cPic = ? ";
            tmp_upargs.add(locpic);
        }else if(i==6){
            tmp_uphbsql += "cTitle = ? ";
            tmp_upargs.add(locpic);
        }
        // The user id limits the update to the current user's rows.
        tmp_uphbsql += "where autoid = ? and cUid = ? ";
        tmp_upargs.add(bid);
        tmp_upargs.add(((pubapplication)getApplication()).c_pub_cur_user);
        try {
            //更新本地环保表
            db.execSQL(tmp_uphbsql, tmp_upargs.toArray());
        } catch (SQLException e) {
        }
    }

    //读取当前文件保信息
    private boolean readlochbinfo(String bid,String wzstm){
        boolean re = false;
        try{
            SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
            // "limit 1" means the loop runs at most once.
            Cursor cursor = db.rawQuery("SELECT cLocPic,cNRText,cPrice,cYFJG,cZFFlag FROM wyx_hblist where cUid=?"
                    +" and autoid=? limit 1", new String[]{((pubapplication)getApplication()).c_pub_cur_user, bid});
            if (cursor.moveToFirst()) {
                do {
                    c_afferent_locpic = cursor.getString(cursor.getColumnIndex("cLocPic"));
                    c_afferent_locbody = cursor.getString(cursor.getColumnIndex("cNRText"));
                    // cYFJG is selected but not read here.
                    c_afferent_price = cursor.getString(cursor.getColumnIndex("cPrice"));
                    c_afferent_flag = cursor.getString(cursor.getColumnIndex("cZFFlag"));
                    // When the stored pay flag is "1", the template flag is reset to "0".
                    if(c_afferent_flag.equalsIgnoreCase("1")){
                        c_cur_ptmb_falg = "0";
                    }
                }
                while (cursor.moveToNext());
                // Returns true only when a row was found; any exception returns false.
                re = true;
            }
            cursor.close();
        } catch (Exception e) {}
        return re;
    }

    //读取本地存储数据的环保列表
    private boolean readlobptlist(){
        boolean re = false;
        try{
            SQLiteDatabase db = ((pubapplication)getApplication()).pub_mOpenHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT autoid,cType,cSort,cSortXL,cLinkID,cLinkPageID,cPic,cLocPic,cTitle,cNum,cPageWidth,cPageHeight,cPrice,cYFJG,cZFFlag FROM wyx_hblist where cUid=?"
                    +" order by autoid desc", new String[]{((pubapplication)getApplication()).c_pub_cur_user});
            if (cursor.moveToFirst()) {
                // The grid is sized to the row count before filling. setmodeGridView also makes a
                // new adapter, so clean() runs on that fresh adapter.
                float gvspc = c_pub_dm.density;
                setmodeGridView(gvspc, cursor.getCount());
                ptadapter.clean();
                // The id map is rebuilt from the table so it matches the rows now listed.
                c_tmp_save_list = "";
                do {
                    String tmp_aotoid = cursor.getString(cursor.getColumnIndex("autoid"));
                    String tmp_hlid = cursor.getString(cursor.getColumnIndex("cLinkID"));
                    String tmp_hbpid = cursor.getString(cursor.getColumnIndex("cLinkPageID"));
                    String tmp_sort = cursor.getString(cursor.getColumnIndex("cType"));
                    // The cSort and cSortXL values are passed to the adapter as the pic-list and
                    // title arguments.
                    String tmp_piclist = cursor.getString(cursor.getColumnIndex("cSort"));
                    String tmp_title = cursor.getString(cursor.getColumnIndex("cSortXL"));
                    String tmp_pic = cursor.getString(cursor.getColumnIndex("cPic"));
                    String tmp_locpic = cursor.getString(cursor.getColumnIndex("cLocPic"));
                    String tmp_name = cursor.getString(cursor.getColumnIndex("cTitle"));
                    String tmp_num = cursor.getString(cursor.getColumnIndex("cNum"));
                    String tmp_pw = cursor.getString(cursor.getColumnIndex("cPageWidth"));
                    String tmp_ph = cursor.getString(cursor.getColumnIndex("cPageHeight"));
                    String tmp_price = cursor.getString(cursor.getColumnIndex("cPrice"));
                    String tmp_flag = cursor.getString(cursor.getColumnIndex("cZFFlag"));

                    String tmp_yu = "0";
                    // Shows the price mark only when the price is not "0" and the app-level
                    // c_cur_jf_iszzfw is not "0".
                    if(tmp_price.equalsIgnoreCase("0") || ((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")){
                        tmp_yu = "0";
                    }else{
                        tmp_yu = "1";
                    }
                    // The label reads "price-title", for example "0-MyPoster".
                    String tmp_msg = tmp_price+"-"+tmp_name;
                    if(tmp_pic.length()==0){
                        tmp_pic = ((pubapplication)getApplication()).c_pic_default_noimg;
                    }
                    //记录本地数据库的id和pageid的对应
                    c_tmp_save_list = c_tmp_save_list + tmp_aotoid+"_"+tmp_hbpid+";";
                    //添加到模板列表
                    ptadapter.addTPPTMBListView(1,tmp_aotoid, tmp_aotoid,
                            tmp_hbpid, tmp_sort,
                            tmp_msg, tmp_num,
                            tmp_pic, tmp_locpic, tmp_yu,
                            tmp_flag, tmp_pw, tmp_ph, "",
                            tmp_price, tmp_hlid,"",tmp_piclist,tmp_title);
                    ptadapter.notifyDataSetChanged();
                }
                while (cursor.moveToNext());
                // False when the user has no rows, in which case the grid is left as it was.
                re = true;
            }
            cursor.close();
        } catch (Exception e) {}
        return re;
    }

    //切换编辑模式
    private void showeditbtn(boolean flag){
        // true leaves edit mode and false enters it. The page is told through iseditmode 0 or 1.
        if(flag){
            c_tmp_edit_flag = false;
            mWebmainView.loadUrl("javascript:iseditmode(0);");
        }else{
            c_tmp_edit_flag = true;
            mWebmainView.loadUrl("javascript:iseditmode(1);");
        }
    }
    //模板列表模式Gridview
    private void setmodeGridView(float gvspc,int ln)
    {
        // Items are laid in one row: total width is (picture width + 5) × count × density. With
        // 65, 3 items and density 2 that is 420 px, with 130 px columns.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int)((i_tmp_pic_w+5)*ln*gvspc), LinearLayout.LayoutParams.MATCH_PARENT);
        mGridview_ptmb.setLayoutParams(params);
        mGridview_ptmb.setColumnWidth((int)(i_tmp_pic_w*gvspc));
        mGridview_ptmb.setHorizontalSpacing(5);
        mGridview_ptmb.setStretchMode(GridView.NO_STRETCH);
        mGridview_ptmb.setNumColumns(ln);
        // Each call replaces the adapter, so earlier items are dropped.
        ptadapter=new TPPTAdapter(this);
        mGridview_ptmb.setAdapter(ptadapter);
    }
    //配置内容Gridview
    private void setPZNRGridView(float gvspc,int ln)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int)((i_tmp_pic_w+5)*ln*gvspc), LinearLayout.LayoutParams.MATCH_PARENT);
        mGridview_pznr.setLayoutParams(params);
        mGridview_pznr.setColumnWidth((int)(i_tmp_pic_w*gvspc));
        mGridview_pznr.setHorizontalSpacing(5);
        mGridview_pznr.setStretchMode(GridView.NO_STRETCH);
        mGridview_pznr.setNumColumns(ln);
        pznradapter=new PZNRAdapter(this);
        mGridview_pznr.setAdapter(pznradapter);
    }
    //模板背景Gridview
    private void setbgGridView(float gvspc)
    {
        int tmplen = m_loc_list_bgpic.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int)((i_tmp_pic_w+10)*tmplen*gvspc), LinearLayout.LayoutParams.MATCH_PARENT);
        mGridview_ptys.setLayoutParams(params);
        mGridview_ptys.setColumnWidth((int)(i_tmp_pic_w*gvspc));
        mGridview_ptys.setHorizontalSpacing(1);
        mGridview_ptys.setStretchMode(GridView.NO_STRETCH);
        mGridview_ptys.setNumColumns(tmplen);
        GVbgpicAdapter adapter = new GVbgpicAdapter(this,m_loc_list_bgpic);
        mGridview_ptys.setAdapter(adapter);
    }

    //背景图片列表
    private List<String> getbgList() {
        // Ids "0" to "14" are local backgrounds. Entries from here on are full image URLs.
        m_loc_list_bgpic.add("0");
        m_loc_list_bgpic.add("1");
        m_loc_list_bgpic.add("2");
        m_loc_list_bgpic.add("3");
        m_loc_list_bgpic.add("4");
        m_loc_list_bgpic.add("5");
        m_loc_list_bgpic.add("6");
        m_loc_list_bgpic.add("7");
        m_loc_list_bgpic.add("8");
        m_loc_list_bgpic.add("9");
        m_loc_list_bgpic.add("10");
        m_loc_list_bgpic.add("11");
        m_loc_list_bgpic.add("12");
        m_loc_list_bgpic.add("13");
        m_loc_list_bgpic.add("14");
        //网络背景图片
        for (int i = 1; i < 52; i++) {
            String tmp_imgid = "";
            // Web images are two-digit padded: 7 gives "...mpbg_x07.jpg", 51 gives
            // "...mpbg_x51.jpg".
            if (i < 10) {
                tmp_imgid = "0"+i;
            } else {
                tmp_imgid = ""+i;
            }
            m_loc_list_bgpic.add(tmp_web_bg_x+tmp_imgid+".jpg");
        }
        return m_loc_list_bgpic;
    }

    //选择模板后调整页面
    private void setweblay(int iswd_hb,String tmb_url,String bgpic_url,Float mpw,Float mph){
        // The smaller of the width and height ratios is used so the whole template fits. On
        // 480×800 with a 640×1008 template, the ratios are 0.75 and about 0.79, so 0.75 is used
        // and the view is 480×756.
        float mp_bl = Float.valueOf(c_screen_w)/mpw;//当前模板缩放比例
        float mp_bl_h = Float.valueOf(c_screen_h)/mph;//对应的高度比例
        if(mp_bl_h<mp_bl){
            mp_bl = mp_bl_h;
        }
        //保存缩放比例
        i_tmp_pic_bl = mp_bl;
        int cur_web_w = (int)(mpw*Float.valueOf(mp_bl));//缩放的宽度
        int cur_web_h = (int)(mph*Float.valueOf(mp_bl));//缩放的高度
        // Sizes passed to the page are pixels divided by scaledDensity. They are taken before the
        // i_tmp_iscp adjustment below.
        float weip_w = Float.valueOf(cur_web_w)/Float.valueOf(c_pub_dm.scaledDensity);
        float weib_h = Float.valueOf(cur_web_h)/Float.valueOf(c_pub_dm.scaledDensity);

        // In this mode the view's height is fitted against a fixed 486 instead of the template
        // height; i_tmp_pic_bl keeps the earlier ratio.
        if(i_tmp_iscp == 1){
            mp_bl = Float.valueOf(c_screen_w)/mpw;//重新计算按照486计算
            mp_bl_h = Float.valueOf(c_screen_h)/486;
            if(mp_bl_h<mp_bl){
                mp_bl = mp_bl_h;
            }
            cur_web_w = (int)(mpw*Float.valueOf(mp_bl));//缩放的宽度
            cur_web_h = (int)(486*Float.valueOf(mp_bl));//缩放的高度
        }
        //水平和垂直方向居中
        RelativeLayout.LayoutParams waparams = new RelativeLayout.LayoutParams(
                cur_web_w, cur_web_h);
        waparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        waparams.addRule(RelativeLayout.CENTER_VERTICAL);
        mWebmainView.setLayoutParams(waparams);
        // 1 loads poster content: a saved local body when a local id is set, otherwise the picture
        // list. Any other value only swaps the template background.
        if(iswd_hb==1){
            if(c_afferent_lochbid.length()>0){
                // The values are joined straight into the JavaScript call inside single quotes.
                mWebmainView.loadUrl("javascript:loadLocBody('"
                        +c_afferent_locbody+"','"+c_afferent_lochbid+"',"
                        +weip_w+","+weib_h+","+c_afferent_fs+");");
            }else{
                String tmp_templateid = ""+c_afferent_fs;
                String tmp_piclist = c_afferent_piclist;
                String tmp_locstr = c_tmp_img_locstr;
                mWebmainView.loadUrl("javascript:loadImg('"
                        +tmp_piclist+"','"+tmp_locstr+"',"
                        +weip_w+","+weib_h+",'"
                        +tmp_templateid+"',1);");
                if(!c_is_lochb){
                    setfxewm();
                }
            }
        }else{
            mWebmainView.loadUrl("javascript:changeMB('"
                    +bgpic_url+"',"+mpw+","
                    +mph+","+weip_w+","+weib_h+");");
            // A template change leaves edit mode by telling the page to enter edit mode and
            // setting the flag true.
            if(c_tmp_edit_flag){
                showeditbtn(false);
            }
            if(!c_is_lochb){
                setfxewm();
            }
        }
        // The page reads its config one second later, after the calls above have run in it.
        loadwebpz(1000);
        if(i_tmp_iscp == 1){
            img_hbptview_downarrow.setVisibility(View.VISIBLE);
            ((pubapplication)getApplication()).startFlick(img_hbptview_downarrow,300);
            // The down arrow blinks for 3 seconds and is then hidden.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    img_hbptview_downarrow.setVisibility(View.GONE);
                    ((pubapplication)getApplication()).stopFlick(img_hbptview_downarrow);
                }
            }, 3000);
        }else{
            img_hbptview_downarrow.setVisibility(View.GONE);
            ((pubapplication)getApplication()).stopFlick(img_hbptview_downarrow);
        }
        //本地页面不显示添加图片按钮
        if(c_afferent_num>0 && c_afferent_lochbid.length()==0){
            // && binds tighter than ||, so edit mode alone hides the button. Otherwise it is
            // hidden only when the old count has reached the required count and a picture list
            // exists.
            if(c_afferent_oldnum >= c_afferent_num && c_afferent_piclist.length()!=0 || c_tmp_edit_flag){
                btn_hbptview_thpic.setVisibility(View.GONE);
            }else{
                btn_hbptview_thpic.setVisibility(View.VISIBLE);
            }
        }else{
            btn_hbptview_thpic.setVisibility(View.GONE);
        }

    }
    //延时调用页面的readwebpznum
    private void loadwebpz(int cyc){
        // Runs once after cyc milliseconds on a Handler of the calling thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mWebmainView.loadUrl("javascript:readwebpznum(1);");
            }
        }, cyc);
    }

    //将分享的二维码图片添加到海报中
    private void setfxewm(){
        // The QR id is made once and reused, so later calls act on the same element.
        if(c_cur_zd_ewmid.length()==0){
            c_cur_zd_ewmid = "az"+System.currentTimeMillis();
        }
        String tmp_zd_pic = c_cur_zd_ewmpic;
        // Picture names without the local prefix get c_tmp_img_locstr added; an empty name stays
        // empty.
        if(tmp_zd_pic.length()>0 && tmp_zd_pic.indexOf(c_tmp_img_locstr)<0){
            tmp_zd_pic = c_tmp_img_locstr+tmp_zd_pic;
        }
        mWebmainView.loadUrl("javascript:Addqrcode("+c_cur_zd_ewmwz+",'"
                +c_cur_zd_ewmid+"',"+c_cur_zd_ewmcss
                +","+c_cur_zd_ewmth+",'"+tmp_zd_pic
                +"','"+c_cur_zd_ewmtxt+"');");
    }

    //将图片添加到海报中
    private void setfdpic(String iwh){
        String tmp_url = iwh;
        // Same prefix rule as the QR picture. All pictures added share the one tmp_fgid made when
        // the activity was created.
        if(tmp_url.length()>0 && tmp_url.indexOf(c_tmp_img_locstr)<0){
            tmp_url = c_tmp_img_locstr+tmp_url;
        }
        mWebmainView.loadUrl("javascript:Addfdpic('0','"
                +tmp_fgid+"','','','"+tmp_url+"','');");
    }

}
