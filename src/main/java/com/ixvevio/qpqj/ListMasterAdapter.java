/*
 * Backs a ListView with a Vector of ListViewModel rows of several kinds. Each add* method fills
 * only the fields one kind needs and appends a row, and getView switches on the row's
 * list_model_sort to inflate one of three row layouts, cache its views in a ViewHolder tag and
 * bind text, icons and visibility from the row's string flags. Click handlers created during
 * binding capture the row, then copy or share text, open web pages and other activities with
 * Bundle extras, or download a video and report the download with a signed POST. Besides mModels,
 * the code shares state with the pubapplication object mApp: it reads that object's domains, user
 * and flags and writes c_cur_tmp_zfshow_flag. A worker thread and the load_handler Handler carry a
 * download result back to the thread that built the adapter, while loadshowFramelayout is shown
 * before the work and hidden one second after.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.MD5;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Rows are stored in mModels in display order, so a list position is also the row's index, its
 * item id and the key used for the sort-9 check state in mApp.checkedMap. The adapter must be
 * constructed on a thread that has a Looper, because the load_handler field is created with the
 * no-argument Handler constructor while the object is built.
 */
public class ListMasterAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Holder for the row being bound, rewritten by every getView call. The click listeners capture
     * the row model instead, so they do not read this field after binding ends.
     */
    ViewHolder list_holder = null;
    /**
     * Row models in list order. The add* methods append, clean empties the list and clear removes
     * one entry, which moves every later row up by one position.
     */
    private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
    private Context mContext;

    /**
     * Pixel width passed in by the caller, from which the constructor derives the side of three
     * square thumbnails.
     */
    private int mDisplaymetrics = 0;
    private ListView mListView;
    private pubapplication mApp;
    /**
     * Overlay made visible when load_Thread starts and hidden one second after load_handler has
     * handled the result.
     */
    private View loadshowFramelayout;

    /**
     * Scratch text for the sort-1 info line. It is reassigned before each use, so no value carries
     * over from one row to the next.
     */
    private String tmp_info = "";
    private SpannableStringBuilder tmp_builder;
    /**
     * Blue and red foreground spans resolved once from color resources in the constructor.
     */
    private ForegroundColorSpan tmp_blueSpan;
    private ForegroundColorSpan tmp_redSpan;
    /**
     * Sized in the constructor: two squares with the same side, the second with a 5-pixel left
     * margin, and one with the photo_thum_160 width and a fixed height of 200 pixels.
     */
    private LinearLayout.LayoutParams mlayoutParam_3a;
    private LinearLayout.LayoutParams mlayoutParam_3b;
    private LinearLayout.LayoutParams mlayoutParam_160;

    /**
     * Keeps the inflater, context, overlay view, list, pixel width and application object for
     * later binding and click handling, and precomputes the thumbnail sizes and color spans.
     */
    public ListMasterAdapter(IWXAPI wxapi, Context context, ListView listview,
                             GridView gridview, View showFramelayout, String arg, int displaymetrics, pubapplication papp) {
        // 获取LayoutInflater
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.loadshowFramelayout = showFramelayout;
        mListView = listview;
        mDisplaymetrics = displaymetrics;
        mApp = papp;

        // 初始化
        int im_w = (mDisplaymetrics - context.getResources().getDimensionPixelSize(R.dimen.photo_thum_78)) / 3 - 3;
        int im_l = context.getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        // Worked example for im_w: with a width of 1080 and photo_thum_78 resolving to 234 pixels,
        // (1080 - 234) / 3 - 3 = 282 - 3 = 279, so each square is 279 by 279 pixels. Integer
        // division drops any remainder before the 3 is subtracted.
        mlayoutParam_3a = new LinearLayout.LayoutParams(im_w, im_w);
        mlayoutParam_3b = new LinearLayout.LayoutParams(im_w, im_w);
        mlayoutParam_3b.setMargins(5, 0, 0, 0);
        mlayoutParam_160 = new LinearLayout.LayoutParams(im_l, 200);
        tmp_blueSpan = new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.blue_4));
        tmp_redSpan = new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.red));
    }

    /**
     * Appends a row with the full set of fields the sort-1 branch of getView reads, including
     * isfx, area and areaname. list_model_desc and list_model_isms arrive as text and are parsed
     * with Integer.valueOf, so null or non-numeric text throws NumberFormatException before
     * mModels.add and no row is added.
     */
    public void addBaiKeListView(int list_model_sort,
                                 String list_model_lb, String list_model_id, String list_model_user,
                                 String list_model_username, String list_model_userpic,
                                 String list_model_usersex, String list_model_title,
                                 String list_model_pic, String list_model_date,
                                 String list_model_count, String list_model_istj,
                                 String list_model_desc, String list_model_isms,
                                 String list_model_kyjf, String list_model_yyjf, String list_model_area,
                                 String list_model_areaname, String list_model_isfx,int list_model_lmlb) {
        ListViewModel tmp_c = new ListViewModel();
        tmp_c.list_model_sort = list_model_sort;
        tmp_c.list_model_lb = list_model_lb;
        tmp_c.list_model_id = list_model_id;
        tmp_c.list_model_user = list_model_user;
        tmp_c.list_model_username = list_model_username;
        tmp_c.list_model_userpic = list_model_userpic;
        tmp_c.list_model_usersex = list_model_usersex;
        tmp_c.list_model_title = list_model_title;
        tmp_c.list_model_pic = list_model_pic;
        tmp_c.list_model_date = list_model_date;
        tmp_c.list_model_count = list_model_count;
        // Example: desc "3" becomes 3, which the sort-1 binding turns into the prefix "★★★ "
        // before the date when lmlb is 3.
        tmp_c.list_model_desc = Integer.valueOf(list_model_desc);
        tmp_c.list_model_istj = list_model_istj;
        tmp_c.list_model_isms = Integer.valueOf(list_model_isms);
        tmp_c.list_model_kyjf = list_model_kyjf;
        tmp_c.list_model_yyjf = list_model_yyjf;
        tmp_c.list_model_area = list_model_area;
        tmp_c.list_model_areaname = list_model_areaname;
        tmp_c.list_model_isfx = list_model_isfx;
        tmp_c.list_model_lmlb = list_model_lmlb;
        mModels.add(tmp_c);
    }

    /**
     * Appends a row that has start and end dates and isfs on top of the common fields. The same
     * Integer.valueOf parsing of desc and isms applies, so a non-numeric value throws and adds
     * nothing. Unlike addBaiKeListView, this method does not set isfx, area or areaname.
     */
    public void addHuoDongListView(int list_model_sort,
                                   String list_model_lb, String list_model_id, String list_model_user,
                                   String list_model_username, String list_model_userpic,
                                   String list_model_usersex, String list_model_title,
                                   String list_model_pic, String list_model_date,
                                   String list_model_sdate, String list_model_edate,
                                   String list_model_isfs, String list_model_count,
                                   String list_model_desc, String list_model_istj,
                                   String list_model_isms, String list_model_kyjf, String list_model_yyjf,
                                   int list_model_lmlb) {
        ListViewModel tmp_c = new ListViewModel();
        tmp_c.list_model_sort = list_model_sort;
        tmp_c.list_model_lb = list_model_lb;
        tmp_c.list_model_id = list_model_id;
        tmp_c.list_model_user = list_model_user;
        tmp_c.list_model_username = list_model_username;
        tmp_c.list_model_userpic = list_model_userpic;
        tmp_c.list_model_usersex = list_model_usersex;
        tmp_c.list_model_title = list_model_title;
        tmp_c.list_model_pic = list_model_pic;
        tmp_c.list_model_date = list_model_date;
        tmp_c.list_model_sdate = list_model_sdate;
        tmp_c.list_model_edate = list_model_edate;
        tmp_c.list_model_isfs = list_model_isfs;
        tmp_c.list_model_count = list_model_count;
        tmp_c.list_model_desc = Integer.valueOf(list_model_desc);
        tmp_c.list_model_istj = list_model_istj;
        tmp_c.list_model_isms = Integer.valueOf(list_model_isms);
        tmp_c.list_model_kyjf = list_model_kyjf;
        tmp_c.list_model_yyjf = list_model_yyjf;
        tmp_c.list_model_lmlb = list_model_lmlb;
        mModels.add(tmp_c);
    }

    /**
     * Appends a row without any numeric parsing, so no text value makes this method throw. lb,
     * username, userpic, pic and lmlb are not set here and keep whatever ListViewModel gives them
     * by default.
     */
    public void addHuoDongBMListView(int list_model_sort,
                                     String list_model_id, String list_model_user, String list_model_title,
                                     String list_model_usersex, String list_model_edate,
                                     String list_model_kyjf, String list_model_sdate,
                                     String list_model_count, String list_model_date, String list_model_istj, String list_model_monery) {
        ListViewModel tmp_c = new ListViewModel();
        tmp_c.list_model_sort = list_model_sort;
        tmp_c.list_model_id = list_model_id;
        tmp_c.list_model_user = list_model_user;
        tmp_c.list_model_title = list_model_title;
        tmp_c.list_model_usersex = list_model_usersex;
        tmp_c.list_model_date = list_model_date;
        tmp_c.list_model_sdate = list_model_sdate;
        tmp_c.list_model_edate = list_model_edate;
        tmp_c.list_model_count = list_model_count;
        tmp_c.list_model_istj = list_model_istj;
        tmp_c.list_model_monery = list_model_monery;
        mModels.add(tmp_c);
    }

    /**
     * Appends a row carrying the fields the sort-7 branch of getView reads: lb chooses income or
     * expense, monery is the amount, kyjf and isfs select the pending-state messages, and title
     * and date are shown as text.
     */
    public void addXJLSListView(int list_model_sort,
                                String list_model_lb, String list_model_id, String list_model_user,
                                String list_model_title, String list_model_monery,
                                String list_model_date, String list_model_kyjf,
                                String list_model_isfs) {
        ListViewModel tmp_c = new ListViewModel();
        tmp_c.list_model_sort = list_model_sort;
        tmp_c.list_model_lb = list_model_lb;
        tmp_c.list_model_id = list_model_id;
        tmp_c.list_model_user = list_model_user;
        tmp_c.list_model_title = list_model_title;
        tmp_c.list_model_monery = list_model_monery;
        tmp_c.list_model_date = list_model_date;
        tmp_c.list_model_kyjf = list_model_kyjf;
        tmp_c.list_model_isfs = list_model_isfs;
        mModels.add(tmp_c);
    }

    // 朋友圈红包
    public void addpyqhbListView(int list_model_sort, String list_model_id,
                                 String list_model_user, String list_model_title,
                                 String list_model_kyjf, String list_model_yyjf,
                                 String list_model_count, String list_model_date,
                                 String list_model_isfs,int lmlbValue) {
        // Fills the fields the sort-8 branch reads (id, title, isfs, date, count, kyjf). It also
        // sets lb to "0", pic to the empty string and isms to 0 explicitly, so those fields hold
        // known values for this kind of row.
        ListViewModel tmp_c = new ListViewModel();
        tmp_c.list_model_sort = list_model_sort;
        tmp_c.list_model_id = list_model_id;
        tmp_c.list_model_user = list_model_user;
        tmp_c.list_model_title = list_model_title;
        tmp_c.list_model_kyjf = list_model_kyjf;
        tmp_c.list_model_yyjf = list_model_yyjf;
        tmp_c.list_model_count = list_model_count;
        tmp_c.list_model_date = list_model_date;
        tmp_c.list_model_isfs = list_model_isfs;
        tmp_c.list_model_lb = "0";
        tmp_c.list_model_pic = "";
        tmp_c.list_model_isms = 0;
        tmp_c.list_model_lmlb = lmlbValue;
        mModels.add(tmp_c);
    }

    // 段子
    public void addDuanZiListView(int list_model_sort,
                                  String list_model_lb, String list_model_id, String list_model_title, String list_model_istj) {
        // Appends a row for the sort-2 branch, which uses only the title text and istj. An istj of
        // "1" makes that branch show "已收藏".
        ListViewModel tmp_c = new ListViewModel();
        tmp_c.list_model_sort = list_model_sort;
        tmp_c.list_model_id = list_model_id;
        tmp_c.list_model_lb = list_model_lb;
        tmp_c.list_model_title = list_model_title;
        tmp_c.list_model_istj = list_model_istj;
        mModels.add(tmp_c);
    }

    /**
     * Appends a row carrying every field the sort-15 branch and its two click handlers read: http
     * for the download, pic9 and lb for the activity extras, and yyjf for the red notice text.
     * lmlbValue arrives as text, and Integer.valueOf throws NumberFormatException for non-numeric
     * or null text, in which case no row is added.
     */
    public void addDZCSPBMListView(int list_model_sort,
                                   String list_model_id, String list_model_lb, String list_model_user,
                                   String list_model_title, String list_model_http, String list_model_monery,
                                   String list_model_kyjf, String list_model_date, String list_model_isfs,
                                   String lmlbValue, String list_model_istj, String list_model_pic9, String list_model_yyjf) {
        ListViewModel tmp_c = new ListViewModel();
        tmp_c.list_model_sort = list_model_sort;
        tmp_c.list_model_id = list_model_id;
        tmp_c.list_model_lb = list_model_lb;
        tmp_c.list_model_user = list_model_user;
        tmp_c.list_model_title = list_model_title;
        tmp_c.list_model_monery = list_model_monery;
        tmp_c.list_model_kyjf = list_model_kyjf;
        tmp_c.list_model_http = list_model_http;
        tmp_c.list_model_date = list_model_date;
        tmp_c.list_model_isfs = list_model_isfs;
        tmp_c.list_model_lmlb = Integer.valueOf(lmlbValue);
        tmp_c.list_model_istj = list_model_istj;
        tmp_c.list_model_pic9 = list_model_pic9;
        tmp_c.list_model_yyjf = list_model_yyjf;
        mModels.add(tmp_c);
    }

    /**
     * Appends a row for the sort-21 branch. That branch shows the title as "转给：user → title" and
     * makes the text area open http when the link is longer than 7 characters.
     */
    public void addDLZRListView(int list_model_sort,
                                String list_model_id, String list_model_user, String list_model_title,
                                String list_model_http, String list_model_date) {
        ListViewModel tmp_c = new ListViewModel();
        tmp_c.list_model_sort = list_model_sort;
        tmp_c.list_model_id = list_model_id;
        tmp_c.list_model_user = list_model_user;
        tmp_c.list_model_title = list_model_title;
        tmp_c.list_model_http = list_model_http;
        tmp_c.list_model_date = list_model_date;
        mModels.add(tmp_c);
    }

    /**
     * Removes every row. The ListView redraws only after notifyDataSetChanged is called on the
     * adapter.
     */
    public void clean() {
        mModels.clear();
    }

    /**
     * Removes the row at index i and moves later rows up by one, so their positions and item ids
     * each drop by one. An index outside 0..size-1 makes Vector.remove throw
     * ArrayIndexOutOfBoundsException.
     */
    public void clear(int i) {
        mModels.remove(i);
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public Object getItem(int position) {
        int i = getCount();
        if (position >= i)
            return null;
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        // Cleared so that the default branch ends with no holder left over from the previous call.
        list_holder = null;
        // Vector.get throws for a position outside the current rows, so the model list must match
        // the count the ListView last saw when it asks for a view.
        final ListViewModel tmpModel = mModels.get(position);
        switch (tmpModel.list_model_sort) {
            case 0:// 空白
                break;
            case 1: // (*通用文章*)判断为0不显示
                // Rows with an empty id are placeholders. The view is made and tagged, as in
                // cases 7 and 8, but not bound.
                if (view == null) {
                    list_holder = new ViewHolder();
                    // Inflating with a null root gives the row no parent layout params. The
                    // ListView applies its own defaults when it adds the view.
                    view = mInflater.inflate(R.layout.listmainview2, null);
                    list_holder.vh_rlaymain = view.findViewById(R.id.rlay_listmainview2);
                    list_holder.vh_laytext = view.findViewById(R.id.Lay_listmainview2_text);
                    list_holder.vh_pic = view.findViewById(R.id.img_listmainview2_pic);
                    list_holder.vh_picbig = view.findViewById(R.id.img_listmainview2_picbig);
                    list_holder.vh_title = view.findViewById(R.id.txt_listmainview2_title);
                    list_holder.vh_bottom = view.findViewById(R.id.Lay_listmainview2_bottom);
                    list_holder.vh_content = view.findViewById(R.id.txt_listmainview2_content);
                    list_holder.vh_date = view.findViewById(R.id.txt_listmainview2_date);
                    list_holder.vh_btnshow = view.findViewById(R.id.txt_listmainview2_show);
                    list_holder.vh_btnbm = view.findViewById(R.id.txt_listmainview2_bm);
                    list_holder.vh_flaytb = view.findViewById(R.id.fLay_listmainview2_tstb);
                    list_holder.vh_tbico = view.findViewById(R.id.img_listmainview2_tstb);
                    list_holder.vh_layjf = view.findViewById(R.id.Lay_listmainview2_feng);
                    list_holder.vh_kyjf = view.findViewById(R.id.txt_listmainview2_kyjf);
                    list_holder.vh_yyjf = view.findViewById(R.id.txt_listmainview2_yyjf);
                    // Storing the holder in the tag lets the else branch below skip the
                    // findViewById lookups when the view is reused.
                    view.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) view.getTag();
                }
                if (tmpModel.list_model_id.length() == 0)
                    break;

                // Visibilities are set on each bind rather than at inflation, because the same
                // view is later reused for another row whose flags differ.
                list_holder.vh_layjf.setVisibility(View.VISIBLE);
                list_holder.vh_bottom.setVisibility(View.GONE); // 是否显示底部阅读数等
                // 按钮
                list_holder.vh_btnshow.setVisibility(View.GONE);
                list_holder.vh_btnbm.setVisibility(View.GONE);
                list_holder.vh_title.setText(tmpModel.list_model_title);
                // Rows with lmlb 3 show a read count with a star rating and the button state. All
                // other lmlb values show a sharer line built from username, areaname and count.
                if (tmpModel.list_model_lmlb == 3) {
                    // 阅读数
                    if (tmpModel.list_model_isfx.equalsIgnoreCase("1")) {
                        list_holder.vh_yyjf.setText("阅读数：" + tmpModel.list_model_count + "　↑");
                    } else {
                        list_holder.vh_yyjf.setText("阅读数：" + tmpModel.list_model_count);
                    }
                    // An isms of 1 shows the button with whatever text it already has. Any other
                    // isms sets the text "我的文章" and shows the button, unless mApp.c_cur_jf_isadset
                    // is "0".
                    if (tmpModel.list_model_isms == 1) {
                        list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                    } else {
                        list_holder.vh_btnshow.setText("我的文章");
                        if (mApp.c_cur_jf_isadset.equalsIgnoreCase("0"))
                            list_holder.vh_btnshow.setVisibility(View.GONE);
                        else
                            list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                    }

                    // 推荐
                    switch (tmpModel.list_model_desc) {
                        // desc counts the filled stars from 1 to 5, and 0 gives a hollow star; for
                        // example, desc 2 puts "★★ " before the date. A value outside 0..5 matches
                        // no case and leaves vh_date unchanged.
                        case 0:
                            list_holder.vh_date.setText("☆ " + tmpModel.list_model_date);
                            break;
                        case 1:
                            // Only the one-star case adds the "(等待上线)" prefix, and only when isms
                            // is 1.
                            if (tmpModel.list_model_isms == 1)
                                list_holder.vh_date.setText("(等待上线)★ " + tmpModel.list_model_date);
                            else
                                list_holder.vh_date.setText("★ " + tmpModel.list_model_date);
                            break;
                        case 2:
                            list_holder.vh_date.setText("★★ " + tmpModel.list_model_date);
                            break;
                        case 3:
                            list_holder.vh_date.setText("★★★ " + tmpModel.list_model_date);
                            break;
                        case 4:
                            list_holder.vh_date.setText("★★★★ " + tmpModel.list_model_date);
                            break;
                        case 5:
                            list_holder.vh_date.setText("★★★★★ " + tmpModel.list_model_date);
                            break;
                    }
                } else {
                    // Names longer than five characters are cut to their first five plus "...".
                    // For example, "abcdefgh" becomes "abcde...", while "abcde" is kept whole.
                    String dgh = tmpModel.list_model_username;
                    if (dgh.length() > 5)
                        dgh = dgh.substring(0, 5) + "...";

                    if (tmpModel.list_model_isfx.equalsIgnoreCase("1")) { // 是分享
                        if (tmpModel.list_model_areaname.length() > 1 && tmpModel.list_model_isms == 1)// 指定了区域
                            tmp_info = "分享者：" + dgh + "　投放区域：" + tmpModel.list_model_areaname + "　↑";
                        else {
                            if (tmpModel.list_model_count.equalsIgnoreCase("0"))
                                tmp_info = "分享者：" + dgh + "　　↑";
                            else
                                tmp_info = "分享者：" + dgh + "　阅读:" + tmpModel.list_model_count + "　↑";
                        }
                    } else {
                        if (tmpModel.list_model_areaname.length() > 1 && tmpModel.list_model_isms == 1)// 指定了区域
                            tmp_info = "分享者：" + dgh + "　投放区域：" + tmpModel.list_model_areaname;
                        else {
                            if (tmpModel.list_model_count.equalsIgnoreCase("0"))
                                tmp_info = "分享者：" + dgh + "　";
                            else
                                tmp_info = "分享者：" + dgh + "　阅读:" + tmpModel.list_model_count;
                        }
                    }

                    list_holder.vh_yyjf.setText(tmp_info);

                    if (tmpModel.list_model_isms == 1)
                        list_holder.vh_date.setText(tmpModel.list_model_date);
                    else
                        list_holder.vh_date.setText(tmpModel.list_model_date);
                }

                // The badge frame appears only when istj is "1" and lb is "12" or "13". Both other
                // paths hide it, so a recycled view does not keep a badge from its previous row.
                if (tmpModel.list_model_istj.equalsIgnoreCase("1"))
                    if (tmpModel.list_model_lb.equalsIgnoreCase("12") || tmpModel.list_model_lb.equalsIgnoreCase("13")) {
                        list_holder.vh_tbico.setImageResource(R.drawable.yx_vip);
                        list_holder.vh_flaytb.setVisibility(View.VISIBLE);
                    } else
                        list_holder.vh_flaytb.setVisibility(View.GONE);
                else
                    list_holder.vh_flaytb.setVisibility(View.GONE);

                // Title color, background and the two image slots are reset before the cover
                // logic, which may then swap which image slot is visible.
                list_holder.vh_title.setTextColor(Color.BLACK);

                list_holder.vh_laytext.setBackgroundColor(Color.WHITE);
                list_holder.vh_picbig.setVisibility(View.GONE);
                list_holder.vh_pic.setVisibility(View.VISIBLE);

                // A cover image is loaded only when its string is longer than one character. isms
                // 1 together with lmlb other than 3 shows it in the big image slot in place of
                // vh_pic; without a cover vh_pic shows the app icon.
                if (tmpModel.list_model_pic.length() > 1) {// 显示文章封面
                    // 大图显示
                    if (tmpModel.list_model_isms == 1
                            && tmpModel.list_model_lmlb != 3) {
                        list_holder.vh_picbig.setVisibility(View.VISIBLE);
                        list_holder.vh_pic.setVisibility(View.GONE);
                        Glide.with(mContext).load(tmpModel.list_model_pic)
                                .into(list_holder.vh_picbig);
                    } else
                        Glide.with(mContext).load(tmpModel.list_model_pic)
                                .into(list_holder.vh_pic);
                } else
                    list_holder.vh_pic.setImageResource(R.drawable.icon);
                break;
            case 2: // 段子 (rows of addDuanZiListView): copy or share the text
                if (view == null) {
                    list_holder = new ViewHolder();
                    view = mInflater.inflate(R.layout.listmainview, null);
                    list_holder.vh_pic = view.findViewById(R.id.img_listmainview_pic);
                    list_holder.vh_title = view.findViewById(R.id.txt_listmainview_title);
                    list_holder.vh_content = view.findViewById(R.id.txt_listmainview_content);
                    list_holder.vh_date = view.findViewById(R.id.txt_listmainview_date);
                    list_holder.vh_btnshow = view.findViewById(R.id.txt_listmainview_show);
                    list_holder.vh_btnbm = view.findViewById(R.id.txt_listmainview_bm);
                    view.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) view.getTag();
                }
                // The picture is hidden and the date cleared for each sort-2 row. Because "1" is
                // the receiver of equals, a null istj gives an empty content line rather than an
                // exception; only "1" shows "已收藏".
                list_holder.vh_pic.setVisibility(View.GONE);
                list_holder.vh_title.setText(tmpModel.list_model_title);
                list_holder.vh_content.setText("1".equals(tmpModel.list_model_istj) ? "已收藏" : "");
                list_holder.vh_date.setText("");
                list_holder.vh_btnshow.setText("复制");
                list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                // A fresh listener is set on each bind, replacing the one a recycled view held. It
                // captures the final tmpModel, so a click copies this row's title to the clipboard
                // and then shows a dialog.
                list_holder.vh_btnshow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE))
                                .setText(tmpModel.list_model_title);
                        mApp.showpubDialog(mContext, "提示", "内容已复制到剪切板中，请打开微信去发给朋友或朋友圈即可。");
                    }
                });
                list_holder.vh_btnbm.setText("分享");
                list_holder.vh_btnbm.setVisibility(View.VISIBLE);
                // The share button passes the same title to readxtwxshare, which opens the system
                // chooser for plain text.
                list_holder.vh_btnbm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readxtwxshare(tmpModel.list_model_title);
                    }
                });
                break;
            case 7: // (*个人资金监控)
                // An empty id marks a placeholder row: the view is created or reused and tagged,
                // but nothing is bound before it is returned.
                if (tmpModel.list_model_id.length() == 0) {
                    if (view == null) {
                        list_holder = new ViewHolder();
                        view = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = view.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = view.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = view.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = view.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = view.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = view.findViewById(R.id.txt_listmainview_bm);
                        view.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) view.getTag();
                    }
                    break;
                }
                if (view == null) {
                    list_holder = new ViewHolder();
                    view = mInflater.inflate(R.layout.listmainview, null);
                    list_holder.vh_pic = view.findViewById(R.id.img_listmainview_pic);
                    list_holder.vh_title = view.findViewById(R.id.txt_listmainview_title);
                    list_holder.vh_content = view.findViewById(R.id.txt_listmainview_content);
                    list_holder.vh_date = view.findViewById(R.id.txt_listmainview_date);
                    list_holder.vh_btnshow = view.findViewById(R.id.txt_listmainview_show);
                    list_holder.vh_btnbm = view.findViewById(R.id.txt_listmainview_bm);
                    view.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) view.getTag();
                }
                // Money rows use neither button, so both are hidden on each bind.
                list_holder.vh_btnshow.setVisibility(View.GONE);
                list_holder.vh_btnbm.setVisibility(View.GONE);
                // An lb of "1" is shown as income, with a plus sign and the cz icon; any other lb
                // is shown as expense, with a minus sign and the jb icon. Example: lb "1" and
                // monery "50" give " + ￥50 ".
                if (tmpModel.list_model_lb.equalsIgnoreCase("1")) {
                    // 资
                    list_holder.vh_pic.setImageResource(R.drawable.yx_cz_cell);
                    list_holder.vh_date.setText(" + ￥" + tmpModel.list_model_monery + " ");
                } else {
                    // 支
                    list_holder.vh_pic.setImageResource(R.drawable.yx_jb_cell);
                    list_holder.vh_date.setText(" - ￥" + tmpModel.list_model_monery + " ");
                }

                list_holder.vh_title.setText(tmpModel.list_model_title);
                // TextView.setTextSize(float) takes scaled pixels, so these sizes follow the
                // user's font scale. They are set on each bind because the pending branches below
                // enlarge the content text.
                list_holder.vh_title.setTextSize(14);
                list_holder.vh_content.setText("时间：" + tmpModel.list_model_date);
                list_holder.vh_content.setTextColor(Color.GRAY);
                list_holder.vh_content.setTextSize(12);
                list_holder.vh_date.setTextColor(Color.RED);
                list_holder.vh_date.setTextSize(18);

                // Rows with kyjf "33" also need "委托" in the title at an index above 0, so a title
                // that starts with that word does not match. With isfs "0", the content line
                // becomes a red pending message, and an lb of "2" replaces the expense icon set
                // above with the wt icon.
                if (tmpModel.list_model_kyjf.equalsIgnoreCase("33")
                        && tmpModel.list_model_title.indexOf("委托") > 0) {
                    if (tmpModel.list_model_isfs.equalsIgnoreCase("0")) {
                        list_holder.vh_content.setText("正在委托处理中，到时会有工作人员和您联系" +
                                "(您也可以工作时间内联系客服)，请耐心等待...");
                        list_holder.vh_content.setTextColor(Color.RED);
                        list_holder.vh_content.setTextSize(18);
                    }
                    if (tmpModel.list_model_lb.equalsIgnoreCase("2")) {
                        // 提
                        list_holder.vh_pic
                                .setImageResource(R.drawable.yx_wt_cell);
                    }
                } else if (tmpModel.list_model_kyjf.equalsIgnoreCase("34")) { // 复制粘贴
                    // Rows with kyjf "34" follow the same pattern without a title check. They show
                    // a shorter pending message and use the fz icon when lb is "2".
                    if (tmpModel.list_model_isfs.equalsIgnoreCase("0")) {
                        list_holder.vh_content.setText("正在复制处理中，请耐心等待...");
                        list_holder.vh_content.setTextColor(Color.RED);
                        list_holder.vh_content.setTextSize(18);
                    }
                    if (tmpModel.list_model_lb.equalsIgnoreCase("2")) {
                        // 提
                        list_holder.vh_pic
                                .setImageResource(R.drawable.yx_fz_cell);
                    }
                }
                break;
            case 8: // 红包发放明细
                // Same placeholder handling as sort 7: an empty id leaves the view unbound.
                if (tmpModel.list_model_id.length() == 0) {
                    if (view == null) {
                        list_holder = new ViewHolder();
                        view = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic = view.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title = view.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content = view.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date = view.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow = view.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm = view.findViewById(R.id.txt_listmainview_bm);
                        view.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) view.getTag();
                    }
                    break;
                }

                if (view == null) {
                    list_holder = new ViewHolder();
                    view = mInflater.inflate(R.layout.listmainview, null);
                    list_holder.vh_pic = view.findViewById(R.id.img_listmainview_pic);
                    list_holder.vh_title = view.findViewById(R.id.txt_listmainview_title);
                    list_holder.vh_content = view.findViewById(R.id.txt_listmainview_content);
                    list_holder.vh_date = view.findViewById(R.id.txt_listmainview_date);
                    list_holder.vh_btnshow = view.findViewById(R.id.txt_listmainview_show);
                    list_holder.vh_btnbm = view.findViewById(R.id.txt_listmainview_bm);
                    view.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) view.getTag();
                }

                list_holder.vh_btnshow.setVisibility(View.GONE);
                list_holder.vh_btnbm.setVisibility(View.GONE);

                // All bound sort-8 rows use the same cz icon.
                list_holder.vh_pic.setImageResource(R.drawable.yx_cz_cell);

                String sttype = "";
                // An isfs of "0" reads 未发放, "2" reads 已结束, and any other value, such as "1", reads
                // 进行中. Example: title "Red" with isfs "2" gives "Red (已结束)".
                if (tmpModel.list_model_isfs.equalsIgnoreCase("0"))
                    sttype = "未发放";
                else if (tmpModel.list_model_isfs.equalsIgnoreCase("2"))
                    sttype = "已结束";
                else
                    sttype = "进行中";

                list_holder.vh_title.setText(tmpModel.list_model_title + " ("
                        + sttype + ")");
                list_holder.vh_content.setText("时间：" + tmpModel.list_model_date
                        + "　已领" + tmpModel.list_model_count + "个");
                list_holder.vh_date.setText("￥" + tmpModel.list_model_kyjf + " ");
                list_holder.vh_title.setTextSize(14);

                list_holder.vh_date.setTextColor(Color.RED);
                list_holder.vh_date.setTextSize(18);
                break;
            case 9: // (*我的任务明细)
                // Rows with a user are bound fully. Rows with an empty user only get a view and
                // tag, in the else branch below.
                if (tmpModel.list_model_user.length() != 0) {
                    if (view == null) {
                        list_holder = new ViewHolder();
                        view = mInflater.inflate(R.layout.listmainviewrw, null);
                        list_holder.vh_pic = view.findViewById(R.id.img_listmainviewrw_pic);
                        list_holder.vh_title = view.findViewById(R.id.txt_listmainviewrw_title);
                        list_holder.vh_content = view.findViewById(R.id.txt_listmainviewrw_username);
                        list_holder.vh_layjf = view.findViewById(R.id.Lay_listmainviewrw_rwfy);
                        list_holder.vh_kyjf = view.findViewById(R.id.txt_listmainviewrw_xsje);
                        list_holder.vh_yyjf = view.findViewById(R.id.txt_listmainviewrw_rwfy);
                        list_holder.vh_date = view.findViewById(R.id.txt_listmainviewrw_sdate);
                        list_holder.vh_btnbm = view.findViewById(R.id.txt_listmainviewrw_tjs);
                        list_holder.vh_laytext = view.findViewById(R.id.lay_listmainviewrw_grade);
                        list_holder.vh_btnshow = view.findViewById(R.id.txt_listmainviewrw_audit);
                        list_holder.vh_arrow = view.findViewById(R.id.txt_listmainviewrw_rwzt);
                        list_holder.vh_chk = view.findViewById(R.id.chk_listmainviewrw);
                        view.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) view.getTag();
                    }

                    list_holder.vh_title.setText(tmpModel.list_model_title);
                    // The content line joins username and remark with a full-width space. vh_layjf
                    // is hidden, so the reward figures of this layout are not shown.
                    list_holder.vh_content.setText(tmpModel.list_model_username
                            + "　" + tmpModel.list_model_remark);
                    list_holder.vh_layjf.setVisibility(View.GONE);
                    list_holder.vh_date.setText("时间：" + tmpModel.list_model_date);
                    list_holder.vh_btnbm.setText("人气：" + tmpModel.list_model_count
                            + " "); // 人气

                    // vh_arrow shows the yyjf text in black. The grade layout in vh_laytext is
                    // hidden when istj is "0" and shown for any other value.
                    list_holder.vh_arrow.setText(tmpModel.list_model_yyjf);
                    list_holder.vh_arrow.setTextColor(Color.BLACK);

                    if (tmpModel.list_model_istj.equalsIgnoreCase("0"))
                        list_holder.vh_laytext.setVisibility(View.GONE);
                    else
                        list_holder.vh_laytext.setVisibility(View.VISIBLE);
                    // The checkbox is hidden first and shown again only for ids longer than one
                    // character. Its checked state comes from mApp.checkedMap keyed by list
                    // position; the null test makes a position with no entry count as unchecked
                    // instead of failing on unboxing.
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    // 隐藏复选框
                    list_holder.vh_chk.setVisibility(View.GONE);

                    // 设置选中状态
                    if (null != mApp.checkedMap.get(position)
                            && mApp.checkedMap.get(position) == true) {
                        list_holder.vh_chk.setChecked(true);
                    } else {
                        list_holder.vh_chk.setChecked(false);
                    }

                    // 显示复选框
                    if (tmpModel.list_model_id.length() > 1) {
                        list_holder.vh_chk.setVisibility(View.VISIBLE);
                    }

                    // 头像
                    if (tmpModel.list_model_userpic.length() > 1)
                        Glide.with(mContext).load(tmpModel.list_model_userpic)
                                .into(list_holder.vh_pic);
                    else
                        list_holder.vh_pic.setImageResource(R.drawable.no_person_c);

                    // 头像点击
                    list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                        // Avatars longer than one character load through Glide; otherwise the
                        // no_person_c drawable is shown. The avatar and title clicks build the
                        // same card address: mApp.c_cur_user_domain, or c_pub_webdomain_m when
                        // that is empty, plus "/mp/" and the user. For user "1001" this gives
                        // "<domain>/mp/1001".
                        @Override
                        public void onClick(View arg0) {
                            String tmpurl = mApp.c_cur_user_domain;
                            if (tmpurl.length() == 0)
                                tmpurl = mApp.c_pub_webdomain_m;

                            // tmpurl is a local String, so appending to it leaves mApp's domain
                            // fields unchanged.
                            tmpurl += "/mp/" + tmpModel.list_model_user;

                            // Passes 0 for c_zoom and 1 for c_share and reuses the card address as
                            // the share link, with a share title and text built from the username.
                            // callopenweb shows a toast instead when mApp reports no network.
                            callopenweb(tmpurl, 0, 1, tmpurl,
                                    tmpModel.list_model_username + "的微名片-电子名片",
                                    "您好，我是" + tmpModel.list_model_username
                                            + "，这是我的微名片，请多多指教，谢谢！");

                        }
                    });

                    // 标题点击
                    list_holder.vh_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Same address and call as the avatar click, so both targets open the
                            // same card.
                            String tmpurl = mApp.c_cur_user_domain;
                            if (tmpurl.length() == 0)
                                tmpurl = mApp.c_pub_webdomain_m;

                            tmpurl += "/mp/" + tmpModel.list_model_user;

                            callopenweb(tmpurl, 0, 1, tmpurl,
                                    tmpModel.list_model_username + "的微名片-电子名片",
                                    "您好，我是" + tmpModel.list_model_username
                                            + "，这是我的微名片，请多多指教，谢谢！");

                        }
                    });

                } else {
                    // Rows with an empty user get a view and a tag but no binding.
                    if (view == null) {
                        list_holder = new ViewHolder();
                        view = mInflater.inflate(R.layout.listmainviewrw, null);
                        list_holder.vh_pic = view.findViewById(R.id.img_listmainviewrw_pic);
                        list_holder.vh_title = view.findViewById(R.id.txt_listmainviewrw_title);
                        list_holder.vh_content = view.findViewById(R.id.txt_listmainviewrw_username);
                        list_holder.vh_layjf = view.findViewById(R.id.Lay_listmainviewrw_rwfy);
                        list_holder.vh_kyjf = view.findViewById(R.id.txt_listmainviewrw_xsje);
                        list_holder.vh_yyjf = view.findViewById(R.id.txt_listmainviewrw_rwfy);
                        list_holder.vh_date = view.findViewById(R.id.txt_listmainviewrw_sdate);
                        list_holder.vh_btnbm = view.findViewById(R.id.txt_listmainviewrw_tjs);
                        list_holder.vh_laytext = view.findViewById(R.id.lay_listmainviewrw_grade);
                        list_holder.vh_btnshow = view.findViewById(R.id.txt_listmainviewrw_audit);
                        list_holder.vh_arrow = view.findViewById(R.id.txt_listmainviewrw_rwzt);
                        list_holder.vh_chk = view.findViewById(R.id.chk_listmainviewrw);
                        view.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) view.getTag();
                    }
                }

                break;
            case 15: // 定制视频
                // Rows with an empty id are left unbound, as in cases 1 and 21.
                if (view == null) {
                    list_holder = new ViewHolder();
                    view = mInflater.inflate(R.layout.listmainview, null);
                    list_holder.vh_pic = view.findViewById(R.id.img_listmainview_pic);
                    list_holder.vh_title = view.findViewById(R.id.txt_listmainview_title);
                    list_holder.vh_content = view.findViewById(R.id.txt_listmainview_content);
                    list_holder.vh_date = view.findViewById(R.id.txt_listmainview_date);
                    list_holder.vh_btnshow = view.findViewById(R.id.txt_listmainview_show);
                    list_holder.vh_btnbm = view.findViewById(R.id.txt_listmainview_bm);
                    list_holder.vh_laytext = view.findViewById(R.id.Lay_listmainview_text);
                    view.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) view.getTag();
                }
                if (tmpModel.list_model_id.length() == 0)
                    break;

                // 不显示按钮
                list_holder.vh_btnshow.setVisibility(View.GONE);
                list_holder.vh_btnbm.setVisibility(View.GONE);
                // The transparent background is reset here because the 合成 case below paints the
                // text area yellow, and the view may be recycled.
                list_holder.vh_laytext.setBackgroundColor(Color.TRANSPARENT);

                // The download button appears when http is longer than one character and either
                // isfs is "1" or kyjf is non-empty and not "0". Otherwise the status icon comes
                // from isfs and kyjf: isfs "0" with kyjf empty or "0" gives dz_hwzf, isfs "0" with
                // any other kyjf gives dz_ddqr, isfs "1" with istj "2" gives dz_yjdz, and anything
                // else gives dz_zzdz.
                if (tmpModel.list_model_http.length() > 1
                        && (tmpModel.list_model_isfs.equalsIgnoreCase("1") || (!tmpModel.list_model_kyjf
                        .equalsIgnoreCase("0") && tmpModel.list_model_kyjf.length() > 0))) {
                    // 需要下载 && (下载 || 购买)
                    list_holder.vh_btnbm.setVisibility(View.VISIBLE);
                    list_holder.vh_btnbm.setText("下载");
                    list_holder.vh_pic.setImageResource(R.drawable.ic_play_red);
                } else if (tmpModel.list_model_isfs.equalsIgnoreCase("0")) {
                    if (tmpModel.list_model_kyjf.equalsIgnoreCase("0")
                            || tmpModel.list_model_kyjf.length() == 0)
                        list_holder.vh_pic
                                .setImageResource(R.drawable.dz_hwzf);
                    else
                        list_holder.vh_pic
                                .setImageResource(R.drawable.dz_ddqr);
                } else if (tmpModel.list_model_isfs.equalsIgnoreCase("1")
                        && tmpModel.list_model_istj.equalsIgnoreCase("2")) {
                    list_holder.vh_pic.setImageResource(R.drawable.dz_yjdz);
                } else {
                    list_holder.vh_pic.setImageResource(R.drawable.dz_zzdz);
                }

                // 有视频链接
                if (tmpModel.list_model_http.length() > 0) {
                    // Any non-empty link then replaces the chosen icon with the play icon, even a
                    // one-character link that did not show the download button.
                    list_holder.vh_pic.setImageResource(R.drawable.ic_play_red);
                }

                list_holder.vh_title.setText(tmpModel.list_model_title);
                list_holder.vh_title.setTextSize(14);

                // A kyjf that is empty or "0" is shown as unpaid: monery "9.9" gives "￥9.9(未支付) "
                // with the 定制 button. Only monery "0" together with kyjf exactly "0" shows the
                // bare price "￥0" without the button; an empty kyjf with monery "0" still reads as
                // unpaid. Any other kyjf shows "(已支付)" in black.
                if (tmpModel.list_model_kyjf.equalsIgnoreCase("0")
                        || tmpModel.list_model_kyjf.length() == 0) {
                    if (tmpModel.list_model_monery.equalsIgnoreCase("0")
                            && tmpModel.list_model_kyjf.equalsIgnoreCase("0")) {
                        list_holder.vh_date.setText("￥" + tmpModel.list_model_monery);
                        list_holder.vh_date.setTextColor(Color.RED);
                        list_holder.vh_btnshow.setVisibility(View.GONE);
                    } else {
                        list_holder.vh_date.setText("￥" + tmpModel.list_model_monery
                                + "(未支付) ");
                        list_holder.vh_date.setTextColor(Color.RED);
                        list_holder.vh_btnshow.setText("定制");
                        list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                    }
                } else {
                    list_holder.vh_date.setText("￥" + tmpModel.list_model_monery
                            + "(已支付) ");
                    // Passing null sets the default typeface.
                    list_holder.vh_date.setTypeface(null);
                    list_holder.vh_date.setTextColor(Color.BLACK);
                    // A paid row with isfs "0" and lmlb 2 gets the 合成 button, the dz_djzl icon and
                    // a yellow text background.
                    if (tmpModel.list_model_isfs.equalsIgnoreCase("0")
                            && tmpModel.list_model_lmlb == 2) {
                        list_holder.vh_btnshow.setText("合成");
                        list_holder.vh_btnshow
                                .setVisibility(View.VISIBLE);
                        list_holder.vh_pic.setImageResource(R.drawable.dz_djzl);
                        list_holder.vh_laytext.setBackgroundColor(mContext
                                .getResources().getColor(R.color.yellow_4));
                    }
                }

                // lmlb 4 hides this button after all the cases above, whatever they set.
                if (tmpModel.list_model_lmlb == 4)
                    list_holder.vh_btnshow.setVisibility(View.GONE);

                // Runs last, so a non-empty yyjf replaces the icon with del_detail and replaces
                // the date line with the yyjf text in red.
                if (tmpModel.list_model_yyjf.length() > 0) {
                    list_holder.vh_pic.setImageResource(R.drawable.del_detail); // 删除
                    list_holder.vh_content.setText(tmpModel.list_model_yyjf);
                    list_holder.vh_content.setTextColor(Color.RED);
                } else {
                    list_holder.vh_content.setText("时间：" + tmpModel.list_model_date);
                    list_holder.vh_content.setTextColor(Color.GRAY);
                }


                // 下载
                list_holder.vh_btnbm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The saved file is named by the MD5 of the URL plus everything from the
                        // URL's last dot, so "…/clip.mp4" becomes "<md5>.mp4" and the same URL
                        // always maps to the same name. A URL with no dot makes substring(-1)
                        // throw StringIndexOutOfBoundsException.
                        String tmpurl = tmpModel.list_model_http;
                        // 视频地址后缀
                        String iconurl = tmpurl.substring(tmpurl
                                .lastIndexOf("."));
                        // 视频文件名字加上后缀
                        String tmpfilename = MD5.getMD5(tmpurl) + iconurl; // 视频地址MD5值
                        int versionNumber = Build.VERSION.SDK_INT;
                        // From API level 29, the file goes through
                        // mApp.downMusicVideoPicFromService into the Movies directory, and a null
                        // Uri means failure. Below level 29, getFileURI writes it under
                        // mApp.PUB_DCIM_PATH. The media scanner broadcast and the "32" statistics
                        // call follow only a successful download.
                        if (versionNumber >= 29) {
                            Uri uri = mApp.downMusicVideoPicFromService(mContext, tmpurl, tmpfilename,
                                    Environment.DIRECTORY_MOVIES);
                            if (uri != null) {
                                // 扫描MediaScanner
                                Intent intent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(uri);
                                mContext.sendBroadcast(intent);
                                mApp.showpubDialog(
                                        mContext,
                                        "提示",
                                        "小视频已下载到您的手机上，文件：" + tmpfilename);
                                savetodzcountdata("32", tmpModel.list_model_id, mApp.c_pub_cur_user); // 视频下载

                            } else {
                                mApp.showpubDialog(mContext, "提示",
                                        "下载失败!");
                            }
                        } else {
                            String tmpdir = mApp.PUB_DCIM_PATH;
                            String tmpu;
                            try {
                                tmpu = mApp.getFileURI(tmpurl, tmpdir,
                                        tmpfilename);
                            } catch (Exception e) {
                                mApp.showpubDialog(mContext, "提示",
                                        "下载失败!");
                                tmpu = "";
                            }

                            // A path longer than one character counts as success. The catch above
                            // sets the empty string, so a failed download skips scanning and
                            // statistics after its dialog.
                            if (tmpu.length() > 1) {
                                if (versionNumber < 29) {
                                    try {
                                        MediaStore.Images.Media.insertImage(
                                                mContext.getContentResolver(),
                                                tmpdir, tmpfilename, null);
                                    } catch (FileNotFoundException e) {
                                    }
                                }

                                // 扫描MediaScanner
                                Intent intent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                // No separator is inserted between directory and name, so
                                // PUB_DCIM_PATH has to end with one for this File to point at the
                                // downloaded file.
                                File fTmp = new File(tmpdir + tmpfilename);
                                intent.setData(Uri.fromFile(fTmp));
                                mContext.sendBroadcast(intent);
                                mApp.showpubDialog(
                                        mContext,
                                        "提示",
                                        "小视频已下载到您的手机上，路径："
                                                + tmpu);

                                savetodzcountdata("32", tmpModel.list_model_id,
                                        mApp.c_pub_cur_user); // 视频下载
                            }
                        }

                    }
                });

                // 定制
                list_holder.vh_btnshow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // Rows with lmlb 2 or 3 and no real link (two characters or fewer) open
                        // ListmainDZSPBMMX, with c_go_payflag 1 when kyjf is non-empty and not
                        // "0", else 0. Rows with lmlb 4 and no link only get a dialog. All other
                        // rows reach UserAdDZ with c_go_lb 10 and the row's id and price.
                        if ((tmpModel.list_model_lmlb == 2 || tmpModel.list_model_lmlb == 3)
                                && tmpModel.list_model_http.length() <= 2) {

                            boolean isbuy = true;
                            if (tmpModel.list_model_kyjf.equalsIgnoreCase("0")
                                    || tmpModel.list_model_kyjf.length() == 0)
                                isbuy = false;
                            else
                                isbuy = true;

                            Intent tmpintent = new Intent();
                            Bundle bundle = new Bundle();
                            tmpintent.setClass(mContext, ListmainDZSPBMMX.class);

                            // The detail activity receives lb as c_go_xspid, id as c_go_bmid, pic9
                            // as c_go_spbb, istj as c_go_mbzzfs and monery as c_go_price. The
                            // title key and the three command keys are sent as empty strings.
                            bundle.putString("c_go_xspid", tmpModel.list_model_lb);
                            bundle.putString("c_go_bmid", tmpModel.list_model_id);
                            bundle.putString("c_go_spbb", tmpModel.list_model_pic9);
                            bundle.putString("c_go_title", "");// 标题
                            bundle.putString("c_go_mburl", "");
                            bundle.putString("c_go_mbcmd", "");
                            bundle.putString("c_go_pycmd", "");
                            bundle.putString("c_go_mbzzfs", tmpModel.list_model_istj); // 制作方式
                            bundle.putString("c_go_price", tmpModel.list_model_monery);
                            if (isbuy) // 是否已支付
                                bundle.putInt("c_go_payflag", 1);
                            else
                                bundle.putInt("c_go_payflag", 0);
                            tmpintent.putExtras(bundle);
                            mContext.startActivity(tmpintent);

                            // Returning here keeps the UserAdDZ path below from starting as well.
                            return;
                        }

                        if (tmpModel.list_model_lmlb == 4
                                && tmpModel.list_model_http.length() <= 2) {
                            mApp.showpubDialog(mContext, "提示",
                                    "请到个性定制视频列表中去定制！");
                            return;
                        }

                        // Cleared on the shared application object before UserAdDZ opens, so the
                        // change is visible to any code that reads mApp.
                        mApp.c_cur_tmp_zfshow_flag = false;

                        Intent tmpintent = new Intent();
                        Bundle bundle = new Bundle();
                        tmpintent.setClass(mContext, UserAdDZ.class);

                        bundle.putInt("c_go_lb", 10);
                        bundle.putString("c_go_grade", tmpModel.list_model_id);
                        bundle.putString("c_go_price", tmpModel.list_model_monery);
                        bundle.putString("c_go_num", "");
                        bundle.putString("c_go_type", "");
                        bundle.putString("c_go_title", "");
                        bundle.putString("c_go_text", "");
                        tmpintent.putExtras(bundle);
                        mContext.startActivity(tmpintent);

                    }
                });

                break;

            case 21: // 转让记录

                if (view == null) {
                    list_holder = new ViewHolder();
                    view = mInflater.inflate(R.layout.listmainview, null);
                    list_holder.vh_pic = view.findViewById(R.id.img_listmainview_pic);
                    list_holder.vh_title = view.findViewById(R.id.txt_listmainview_title);
                    list_holder.vh_content = view.findViewById(R.id.txt_listmainview_content);
                    list_holder.vh_date = view.findViewById(R.id.txt_listmainview_date);
                    list_holder.vh_btnshow = view.findViewById(R.id.txt_listmainview_show);
                    list_holder.vh_btnbm = view.findViewById(R.id.txt_listmainview_bm);
                    list_holder.vh_laytext = view.findViewById(R.id.Lay_listmainview_text);
                    view.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) view.getTag();
                }
                if (tmpModel.list_model_id.length() == 0)
                    break;

                // Transfer rows hide both buttons, use a fixed icon, and show the recipient, then
                // an arrow, then the title.
                list_holder.vh_btnshow.setVisibility(View.GONE);
                list_holder.vh_btnbm.setVisibility(View.GONE);

                list_holder.vh_pic.setImageResource(R.drawable.yx_jb_cell);

                list_holder.vh_title.setText("转给：" + tmpModel.list_model_user + " → " + tmpModel.list_model_title);
                list_holder.vh_content.setText("时间：" + tmpModel.list_model_date);
                list_holder.vh_title.setTextSize(14);

                // The listener is attached only for links longer than 7 characters. A shorter link
                // clears the listener a recycled view kept from its previous row.
                if (tmpModel.list_model_http.length() > 7) {
                    list_holder.vh_laytext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            callopenweb(tmpModel.list_model_http, 0, 0, "", "", "");
                        }
                    });
                } else
                    list_holder.vh_laytext.setOnClickListener(null);

                break;
            // Sorts without a case return the incoming view unbound.
            default:
                list_holder = null;
        }

        // The same view object is returned, whether it was inflated here or recycled.
        return view;
    }

    /**
     * Opens webmain with the URL and share details as Bundle extras when mApp reports a network;
     * otherwise it shows a toast and starts nothing. second is sent as c_zoom and sharetype as
     * c_share.
     */
    private void callopenweb(String url, int second, int sharetype,
                             String shareurl, String sharetitle, String sharedesc) {
        if (mApp.isNetworkAvailable()) {
            Intent tmpintent = new Intent();
            tmpintent.setClass(mContext, webmain.class);
            Bundle tmpbundle = new Bundle();
            tmpbundle.putInt("c_zoom", second); // 控制展示
            tmpbundle.putInt("c_share", sharetype); // 控制展示
            tmpbundle.putString("c_cur_url", url);
            tmpbundle.putString("c_share_url", shareurl); // 分享连接
            tmpbundle.putString("c_share_name", sharetitle); // 分享标题
            tmpbundle.putString("c_share_text", sharedesc); // 分享内容
            tmpintent.putExtras(tmpbundle);

            mContext.startActivity(tmpintent);
        } else
            mApp.showpubToast("网络错误，请检查网络是否正常！");
    }

    // 调用系统分享
    private void readxtwxshare(String c_desc) {
        // Wraps an ACTION_SEND plain-text intent in a chooser titled 分享内容到. Any exception while
        // starting it ends in a toast that includes the exception message.
        try {
            Intent tmpintent = new Intent(Intent.ACTION_SEND);
            tmpintent.putExtra(Intent.EXTRA_TEXT, c_desc);
            tmpintent.setType("text/plain");
            mContext.startActivity(Intent.createChooser(tmpintent, "分享内容到"));
        } catch (Exception e) {
            mApp.showpubToast("调用系统分享失败！" + e.getMessage().toString());
        }
    }

    /**
     * Asks whether to become a VIP member. Confirming opens UserAdDZ with c_go_lb 8, grade "1" and
     * the price from mApp.c_cur_hyfy_grhy; cancelling does nothing beyond the dialog closing
     * itself.
     */
    private void jumpuservipdialog() {
        // 构建一个对话框
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.hello)
                .setMessage("您不是VIP会员，不能置顶，是否成为VIP会员？")
                .setPositiveButton(R.string.queren_btn,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // 成为VIP
                                Intent tmpintent = new Intent();
                                tmpintent.setClass(mContext, UserAdDZ.class);
                                Bundle tmpbundle = new Bundle();

                                tmpbundle.putInt("c_go_lb", 8);
                                tmpbundle.putString("c_go_grade", "1");
                                tmpbundle.putString("c_go_price", mApp.c_cur_hyfy_grhy);
                                tmpbundle.putString("c_go_num", "");
                                tmpbundle.putString("c_go_type", "");
                                tmpbundle.putString("c_go_title", "");
                                tmpbundle.putString("c_go_text", "");
                                tmpintent.putExtras(tmpbundle);
                                mContext.startActivity(tmpintent);
                            }
                        })
                .setNegativeButton(R.string.quxiao_btn,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        }).create()// 创建按钮
                .show(); // 显示对话框
    }

    // 提交统计数据
    private void savetodzcountdata(String c_lb, String c_id, String c_uid) {

        // 校验码
        String acMD5 = MD5.lowMD5("SAVEPUBDATA_SALT_" + c_lb
                + mApp.GetNowDate(1));
        // Two check values go with the request. c_ac hashes a salt, c_lb and mApp.GetNowDate(1),
        // and c_ac2 hashes a salt with lb, uid and id joined by "@". For lb "32", c_ac2 uses a
        // different salt and a trailing "@3", and c_fs becomes "3"; for example, uid "u1" and id
        // "9" give lowMD5("DZXSP_SALT_32@u1@9@3").
        String ac2 = MD5.lowMD5("DZ_SALT_" + c_lb + "@" + c_uid + "@" + c_id);
        String c_fs = "";
        if (c_lb.equalsIgnoreCase("32")) // 下载
        {
            ac2 = MD5.lowMD5("DZXSP_SALT_" + c_lb + "@" + c_uid + "@" + c_id
                    + "@3");
            c_fs = "3";
        }
        // The form fields are sent as a map. c_acdate carries the GetNowDate(1) text alongside the
        // hash built from it.
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", c_lb);
        params.put("c_fs", c_fs);
        params.put("c_id", c_id);
        params.put("c_uid", c_uid);
        params.put("c_ac", acMD5);
        params.put("c_ac2", ac2);
        params.put("c_acdate", mApp.GetNowDate(1));
        try {
            // The target is c_cur_wzshow_domain, or c_pub_webdomain_m when that is empty, followed
            // by c_save_pubdata_m_url. Any exception from the request is caught and dropped, so a
            // failed statistics post does not reach the download flow that called it.
            String c_cur_web_domain = mApp.c_cur_wzshow_domain;
            if (c_cur_web_domain.length() == 0)
                c_cur_web_domain = mApp.c_pub_webdomain_m;
            c_cur_web_domain += mApp.c_save_pubdata_m_url;
            pubfunc.sendPostRequest(c_cur_web_domain, params, "utf-8", 6);
        } catch (Exception e) {
        }
    }

    // 下载视频，返回提示信息
    private String vediodownloc(String c_id, String c_uid) {
        // Performs the same download as the sort-15 button but returns the message instead of
        // showing it, so it can run on load_Thread's worker thread. c_uid is taken as the video
        // URL and c_id as the row id for the statistics call. The message starts out as the
        // failure text.
        String tmpitem = "下载失败!";
        String tmpu = "";

        String tmpurl = c_uid;
        // 视频地址后缀
        String iconurl = tmpurl.substring(tmpurl.lastIndexOf("."));
        // 视频文件名字加上后缀
        String tmpfilename = MD5.getMD5(tmpurl) + iconurl; // 视频地址MD5值

        int versionNumber = Build.VERSION.SDK_INT;
        if (versionNumber >= 29) {
            Uri uri = mApp.downMusicVideoPicFromService(mContext, tmpurl, tmpfilename,
                    Environment.DIRECTORY_MOVIES);
            if (uri != null) {
                // 扫描MediaScanner
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(uri);
                mContext.sendBroadcast(intent);
                tmpitem = "小视频已下载到您的手机上，文件："
                        + tmpfilename;
                savetodzcountdata("32", c_id, mApp.c_pub_cur_user); // 视频下载

            } else {
                tmpitem = "下载失败!";
            }
        } else {
            String tmpdir = mApp.PUB_DCIM_PATH;
            try {
                tmpu = mApp.getFileURI(tmpurl, tmpdir, tmpfilename);
                tmpitem = "";
            } catch (Exception e) {
            }

            // As in the click handler, a path longer than one character counts as success. It
            // triggers the scan broadcast, the path message and the statistics call.
            if (tmpu.length() > 1) {
                if (versionNumber < 29) {
                    try {
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                                tmpdir, tmpfilename, null);
                    } catch (FileNotFoundException e) {
                    }
                }

                // 扫描MediaScanner
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File fTmp = new File(tmpdir + tmpfilename);
                intent.setData(Uri.fromFile(fTmp));
                mContext.sendBroadcast(intent);
                tmpitem = "小视频已下载到您的手机上，路径："
                        + tmpu;
                savetodzcountdata("32", c_id, mApp.c_pub_cur_user); // 视频下载

            }


        }

        return tmpitem;
    }

    // 显示和关闭等待窗口
    private void load_Thread(final int tmp_lb, final String c_id, final String c_uid) {
        // The overlay is shown on the calling thread before the worker starts, so load_Thread must
        // be called on the thread that owns loadshowFramelayout. The Message is created here and
        // filled on the worker thread: what is tmp_lb, and only tmp_lb 4 runs vediodownloc and
        // attaches its text as msg_a.
        closeloadshowpar(true);
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread prepares a Looper and quits it before loop(), so loop()
                // returns and the thread ends.
                Looper.prepare();
                // 需要发送msg给handler
                message.what = tmp_lb;
                Bundle tmpdata = new Bundle();
                if (tmp_lb == 4) {
                    tmpdata.putString("msg_a", vediodownloc(c_id, c_uid)); // 视频下载
                    message.setData(tmpdata);
                }
                // sendMessage hands the message to load_handler's thread, where the dialog and
                // overlay changes take place.
                load_handler.sendMessage(message);
                Looper.myLooper().quit();
                Looper.loop();

            }
        }).start();
    }

    /**
     * Created during construction with the no-argument constructor, so it is bound to the
     * constructing thread's Looper and runs handleMessage there. A what of 4 shows the msg_a text
     * in a dialog; every message, whatever its what, then starts the delayed overlay hide.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    String tmp_msg_a = msg.getData().getString("msg_a");
                    mApp.showpubDialog(mContext, "提示", tmp_msg_a);
                    break;
            }

            closeloadshowpar(false);
        }
    };

    /**
     * true shows the overlay at once. false posts a hide that runs 1000 ms later on the current
     * thread's Looper, so a show issued within that second is undone when the hide runs.
     */
    private void closeloadshowpar(boolean showflag) {
        if (showflag)
            loadshowFramelayout.setVisibility(View.VISIBLE);
        else {
            // 延时消失
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Caches a row's child views in the view's tag. Each getView branch fills only the fields its
     * layout provides, so the fields a branch does not look up stay null in the holders it
     * creates.
     */
    public final class ViewHolder {
        public ImageView vh_pic; // 图片
        public ImageView vh_picbig; // 大图
        public ImageView vh_pic2; // 图片
        public ImageView vh_pic3; // 图片
        public ImageView vh_hot; // 热门
        /**
         * Root of the listmainview2 row, set only by the sort-1 branch.
         */
        public RelativeLayout vh_rlaymain;
        /**
         * Status text on the sort-9 row, which shows yyjf.
         */
        public TextView vh_arrow;
        public TextView vh_title;
        public TextView vh_content;
        public TextView vh_username;
        public TextView vh_date;
        public TextView vh_btnshow;
        public TextView vh_btnbm;
        public TextView vh_kyjf;
        /**
         * Sort 1 writes the read count or the sharer line here.
         */
        public TextView vh_yyjf;
        public ImageView vh_tbico;
        public FrameLayout vh_flaytb;
        public ImageView vh_userlogo;
        public ImageView vh_usersex;
        /**
         * Holds the reward figures; shown in sort 1 and hidden in sort 9.
         */
        public LinearLayout vh_layjf;
        /**
         * Text area. Sort 1 sets its background white, sort 9 uses it for the grade layout, and
         * sorts 15 and 21 use it for background color and as a click target.
         */
        public LinearLayout vh_laytext;
        /**
         * Bottom bar of the sort-1 row, hidden on each bind.
         */
        public LinearLayout vh_bottom;
        public CheckedTextView vh_chk; // 选中状态
    }

}
