package com.ixvevio.qpqj;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;

public class Qpqjmain extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
        PullRefreshLayout.OnPullStateListener {

    private int tmp_colwidth = 0;                     // 每列占据宽度

    private String c_afferent_type = "";
    private String c_afferent_value = "";

    private void setmodeGridView(GridView gv , int num_row , int type) {

        // Each cell gets 10% extra room beyond the column width, plus the 15px horizontal spacing;
        // e.g. 3 columns at 100px give a 330px-wide grid.
        int width = (int)(num_row*tmp_colwidth*1.1);
        // Type 1 fixes the height to the photo_thum_222 dimension; any other type lets the grid
        // wrap its content.
        int height = (type == 1)?getResources().getDimensionPixelSize(R.dimen.photo_thum_222):ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(width , height);

        gv.setLayoutParams(params);
        gv.setColumnWidth(tmp_colwidth);
        gv.setHorizontalSpacing(15);
        // NO_STRETCH keeps columns at tmp_colwidth, so the computed width is what decides the
        // grid's size.
        gv.setStretchMode(GridView.NO_STRETCH);
        gv.setNumColumns(num_row);

    }

    private void onGoInJump(){
        // 启动时调用网址
        if ((c_afferent_type.equalsIgnoreCase("1")||c_afferent_type.equalsIgnoreCase("2")) && c_afferent_value.length() > 1) {
            // For type "2" the current user value is appended to the address before it is opened.
            if (c_afferent_type.equalsIgnoreCase("2"))
                c_afferent_value = c_afferent_value + ((pubapplication) this.getApplication()).c_pub_cur_user;
            callopenwebtwo(c_afferent_value);
        }else{
            if (c_afferent_type.equalsIgnoreCase("3") && c_afferent_value.length() > 1) {
                // 直接跳到对应页
                if (c_afferent_value.equalsIgnoreCase("usermain")) {
                    Intent m_intent = new Intent(this , UserMain.class);
                    // REORDER_TO_FRONT brings an existing UserMain instance forward instead of
                    // stacking a second copy.
                    m_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(m_intent);
                    return;
                }
                if (c_afferent_value.equalsIgnoreCase("usermonery")) {
                    startActivity(new Intent(this , UserMonery.class));
                    return;
                }
                if (c_afferent_value.equalsIgnoreCase("useryypj")) {
                    // startActivity throws when no app handles market: links, so the catch shows a
                    // toast instead of crashing.
                    try {
                        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW , uri);
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(marketIntent);
                    } catch (Exception e) {
                        ((pubapplication) this.getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                    }
                }
            }
        }
    }

    // dqsj 为 "1" 时按分类转到 ListmainQY（或 ListmainPBL），否则打开 ListmainHL
    private void jumpqjmblist(String type , String value , String sort , String sort_xl , int fs) {
        String in_sort = sort_xl;
        // When c_cur_read_dqsj is "1", every category goes to ListmainQY with tag "8" and a mapped
        // sort code, except "1", which opens ListmainPBL.
        if(((pubapplication)this.getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")){
            switch (value) {
                case "1":
                    jumpztsoulist("" , "婚礼" , "婚礼" , "" , "" , "" , "" , "" , "https://imgs.appsite.example/uploadfile/2021/05/20210527202257.jpg" , "" , 1);
                    return;
                case "2":
                    in_sort = "815";
                    break;
                case "3":
                    // Sub-sorts "31" and "33" clear the sort code; other sub-sorts of category "3"
                    // use "802".
                    in_sort = sort_xl.equalsIgnoreCase("31") || sort_xl.equalsIgnoreCase("33") ? "" : "802";
                    break;
                case "4":
                    in_sort = "817";
                    break;
                case "5":
                    in_sort = "814";
                    break;
                case "7":
                    in_sort = "808";
                    break;
                // Unmapped categories keep the caller's sort_xl as the sort code.
                default:
                    break;
            }
            // The status is always "0" on this path.
            jumqyjmblist(type , "8" , sort , in_sort , "0" , fs);
            return;
        }
        // Otherwise the original category and sort_xl are passed through unchanged.
        Intent intent = new Intent(this , ListmainHL.class);
        Bundle bundle = new Bundle();
        bundle.putString("c_in_type" , type);
        bundle.putString("c_in_tag" , value);
        bundle.putString("c_in_soutag" , sort);
        bundle.putString("c_in_xl" , sort_xl);
        bundle.putInt("c_in_flag" , fs);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    // 跳转到 ListmainQY 列表
    private void jumqyjmblist(String type , String value , String sort , String sort_xl , String yszt , int fs) {
        Intent intent = new Intent(this , ListmainQY.class);
        Bundle bundle = new Bundle();
        bundle.putString("c_in_type" , type);
        bundle.putString("c_in_tag" , value);
        bundle.putString("c_in_soutag" , sort);
        bundle.putString("c_in_xl" , sort_xl);
        bundle.putString("c_in_yszt" , yszt);
        bundle.putInt("c_in_flag" , fs);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens ListmainPBL; each argument is stored in the bundle under a matching c_in_ key.
     */
    private void jumpztsoulist(String type , String tag , String showtag , String sort , String sortxl , String cynum
            , String title , String soukey , String pic , String lana , int fs) {
        Intent intent = new Intent();
        intent.setClass(this , ListmainPBL.class);
        Bundle bundle = new Bundle();
        bundle.putString("c_in_tag" , tag);
        bundle.putString("c_in_showtag" , showtag);
        bundle.putString("c_in_soukey" , soukey);
        bundle.putString("c_in_pic" , pic);
        bundle.putString("c_in_type" , type);
        bundle.putString("c_in_sort" , sort);
        bundle.putString("c_in_sortxl" , sortxl);
        bundle.putString("c_in_cynum" , cynum);
        bundle.putString("c_in_title" , title);
        bundle.putString("c_in_lana" , lana);
        bundle.putInt("c_in_fs" , fs);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 跳转到 ListmainDZSP 列表
    private void jumpspmblist(String type , String value , int fs , int tmp_img) {
        Intent intent = new Intent(this , ListmainDZSP.class);
        Bundle bundle = new Bundle();
        bundle.putString("c_in_type" , type);
        bundle.putString("c_in_value" , value);
        bundle.putInt("c_in_fs" , fs);
        bundle.putInt("c_in_flag" , tmp_img);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
}
