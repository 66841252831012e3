package com.ixvevio.qpqj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MMAlert;
import java.util.ArrayList;
import java.util.List;

public class PhotoPTView extends LanBaseActivity{
    private WebView mWebmainView=null;

    //当前模板类型，默认为‘0’
    private String c_cur_ptmb_type="0";

    //图片模板 供页面背景调用的库网址
    String tmp_web_bg_x="https://img.example/webimg/mbbg/mpbg_x";
    String tmp_web_bg_b="https://img.example/webimg/mbbg/mpbg_";
    //背景图 所在网络位置
    List<String> m_loc_list_bgpic= new ArrayList<String>();

    //手机绘图 所需图片自定义GridView列表填充支持类
    public class GVbgpicAdapter extends BaseAdapter {
        private ViewHolder list_bgholder=null;
        private Context mContext;
        private List<String> mPaths;

        public GVbgpicAdapter(Context context, List<String> paths) {
            // The application context is kept instead of the activity, so rows are inflated
            // without the activity's theme.
            mContext = context.getApplicationContext();
            mPaths = paths;
        }

        public int getCount() {
            return this.mPaths.size();
        }

        /**
         * Positions past the end yield null instead of throwing, unlike getView, which indexes
         * mPaths directly.
         */
        public Object getItem(int position) {
            if (position>=getCount()) {
                return null;
            }else{
                return this.mPaths.get(position);
            }
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            // The holder is a single field shared by all calls rather than a local, so it is reset
            // here and only valid for the duration of one getView call.
            list_bgholder=null;
            if (view == null) {
                list_bgholder=new ViewHolder();
                view= LayoutInflater.from(mContext).inflate(R.layout.photocllistview,null);
                list_bgholder.vh_bgimg=view.findViewById(R.id.img_photocllistview);
                list_bgholder.vh_btntxt=view.findViewById(R.id.txt_photocllistview);

                // Copying the existing params keeps the layout's other settings while forcing the
                // thumbnail to the photo_thum_77 by photo_thum_80 dimensions; this runs only on
                // inflation, so recycled views already carry it.
                RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(list_bgholder.vh_bgimg.getLayoutParams());
                layoutParams.width=getResources().
                        getDimensionPixelSize(R.dimen.photo_thum_77);
                layoutParams.height=getResources().
                        getDimensionPixelSize(R.dimen.photo_thum_80);
                list_bgholder.vh_bgimg.setLayoutParams(layoutParams);
                view.setTag(list_bgholder);
            }else {
                list_bgholder=(ViewHolder) view.getTag();
            }
            //设置相应值
            list_bgholder.vh_btntxt.setVisibility(View.GONE);
            // An empty string at a position hides the thumbnail's content update and click handler
            // but still returns the recycled row, so a reused view keeps the image and listener of
            // whatever row it last showed.
            if (mPaths.get(position).length()>0) {
                //前15项按位置指定图标，其余从网络加载
                switch(position){
                    case 0:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.panel_add_icon);//添加背景
                        break;
                    case 1:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x4);
                        break;
                    case 2:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_cyan);
                        break;
                    case 3:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_grey);
                        break;
                    case 4:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_navyblue);
                        break;
                    case 5:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);
                        break;
                    case 6:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);
                        break;
                    case 7:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown);
                        break;
                    case 8:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);
                        break;
                    case 9:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange);
                        break;
                    case 10:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);
                        break;
                    case 11:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple);
                        break;
                    case 12:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);
                        break;
                    case 13:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white);
                        break;
                    case 14:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);
                        break;
                    // Positions from 15 on are loaded from the path string itself as a 60 by 60
                    // thumbnail, with the loading drawable shown until it arrives.
                    default:
                        //显示网络缩略图
                        ImageManager2.from(mContext).displayImage(list_bgholder.vh_bgimg,
                                mPaths.get(position), R.drawable.loading, 60,60, 0,
                                1);
                        break;
                }
                //按钮
                final int lvnum=position;
                // The listener is replaced on every bind, and lvnum is captured per call, so a
                // recycled view always acts for its current position rather than the one it was
                // inflated for.
                list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v) {
                        switch(lvnum){
                            case 0:
                                // Position 0 is the "add background" tile; choosing item 0 or item
                                // 1 in the alert starts the single-image selector with request
                                // codes 1008 or 1009, which the activity's result handling must
                                // tell apart.
                                String[] gselect_photo_item_xc=getResources().
                                        getStringArray(R.array.select_photo_item_xc);
                                MMAlert.showAlert(PhotoPTView.this,
                                        getResources().getString(R.string.
                                                nav_changebg), gselect_photo_item_xc,
                                        null, new MMAlert.OnAlertSelectId() {
                                            @Override
                                            public void onClick(int whichButton) {
                                                switch (whichButton) {
                                                    case 0:
                                                        ImageSelector.builder()
                                                                .useCamera(false)  //设置是否使用拍照
                                                                .setSingle(true)  //设置是否单选
                                                                .canPreview(false)  //是否点击放大图片查看，默认为true
                                                                .start(PhotoPTView.this,
                                                                        1008);
                                                        break;
                                                    case 1:
                                                        ImageSelector.builder()
                                                                .useCamera(false)  //设置是否使用拍照
                                                                .setSingle(true)  //设置是否单选
                                                                .canPreview(false)  //是否点击放大图片查看，默认为true
                                                                .start(PhotoPTView.this, 1009);
                                                        break;
                                                }
                                            }
                                        });
                                break;
                            case 1:
                                // Mode 0 with an empty colour argument; modes 1 pass a hex colour
                                // and mode 2 passes an image URL, matching the icons set for the
                                // same positions in getView.
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(0,'','"+c_cur_ptmb_type+"');");
                                break;
                            case 2:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#2ba245','"+c_cur_ptmb_type+"');");
                                break;
                            case 3:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#d9d6d8','"+c_cur_ptmb_type+"');");
                                break;
                            case 4:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#12ada9','"+c_cur_ptmb_type+"');");
                                break;
                            case 5:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#000000','"+c_cur_ptmb_type+"');");
                                break;
                            case 6:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#0000ff','"+c_cur_ptmb_type+"');");
                                break;
                            case 7:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#a67d3d','"+c_cur_ptmb_type+"');");
                                break;
                            case 8:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#00ff00','"+c_cur_ptmb_type+"');");
                                break;
                            case 9:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#ff7a00','"+c_cur_ptmb_type+"');");
                                break;
                            case 10:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#ff6ec7','"+c_cur_ptmb_type+"');");
                                break;
                            case 11:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#ff00ff','"+c_cur_ptmb_type+"');");
                                break;
                            case 12:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#ff0000','"+c_cur_ptmb_type+"');");
                                break;
                            case 13:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#ffffff','"+c_cur_ptmb_type+"');");
                                break;
                            case 14:
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(1,'#ffff00','"+c_cur_ptmb_type+"');");
                                break;
                            default:
                                //将地址中的 mpbg_x 前缀换成 mpbg_
                                String PageColor=
                                        m_loc_list_bgpic.get(lvnum).replace(tmp_web_bg_x,tmp_web_bg_b);

                                // The URL, the colour and c_cur_ptmb_type are spliced into a
                                // JavaScript string literal inside single quotes, so a value
                                // containing a quote or backslash would end the literal early; any
                                // new value passed here must be free of those characters.
                                mWebmainView.loadUrl("javascript:" +
                                        "changeBG(2,'"+PageColor+"','"+c_cur_ptmb_type+"');");
                                break;
                        }

                    }
                });
            }
            return view;
        }

        public final class ViewHolder {
            public ImageView vh_bgimg;//大图
            public TextView vh_btntxt;
        }
    }

    //页面尺寸方案
    public class GVccmbAdapter extends BaseAdapter {
        private ViewHolder list_bgholder=null;
        private Context mContext;
        private List<String> mPaths;

        public GVccmbAdapter(Context context, List<String> paths) {
            mContext = context.getApplicationContext();
            mPaths = paths;
        }

        public int getCount() {
            return this.mPaths.size();
        }

        public Object getItem(int position) {
            if (position>=getCount()) {
                return null;
            }else{
                return this.mPaths.get(position);
            }
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            list_bgholder=null;
            if (view == null) {
                list_bgholder=new ViewHolder();
                view= LayoutInflater.from(mContext).inflate(R.layout.listmainviewpt,null);
                list_bgholder.vh_pic=view.findViewById(R.id.img_listmainviewpt_pic);
                list_bgholder.vh_name=view.findViewById(R.id.txt_listmainviewpt_name);
                list_bgholder.vh_ftstb=view.findViewById(R.id.fLay_listmainviewpt_tstb);
                list_bgholder.vh_txt=view.findViewById(R.id.txt_listmainviewpt_txt);

                // Size is applied to the text view, not an image, since the text label is the only
                // visible and clickable part here.
                RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(list_bgholder.vh_txt.getLayoutParams());
                layoutParams.width=getResources().
                        getDimensionPixelSize(R.dimen.photo_thum_80);
                layoutParams.height=getResources().
                        getDimensionPixelSize(R.dimen.hd_sort);
                list_bgholder.vh_txt.setLayoutParams(layoutParams);
                list_bgholder.vh_txt.setTextSize(10);

                view.setTag(list_bgholder);
            }else {
                list_bgholder=(ViewHolder) view.getTag();
            }
            // Every shared row layout part except the text is hidden on each bind, because this
            // adapter reuses the list row layout and shows only its caption.
            list_bgholder.vh_pic.setVisibility(View.GONE);
            list_bgholder.vh_name.setVisibility(View.GONE);
            list_bgholder.vh_ftstb.setVisibility(View.GONE);
            list_bgholder.vh_txt.setVisibility(View.VISIBLE);
            //设置相应值
            if (mPaths.get(position).length()>0) {
                list_bgholder.vh_txt.setText(mPaths.get(position));

                //按钮
                final int lvnum=position;
                list_bgholder.vh_txt.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v) {
                        // Each position maps to a page width and height in pixels passed to
                        // onlyweblay; position 0 passes 0 by 0, and positions 1 and 6 both give
                        // 1242 by 2208. Positions above 14 do nothing when tapped.
                        switch(lvnum){
                            case 0:
                                onlyweblay(0f,0f);
                                break;
                            case 1:
                            case 6:
                                onlyweblay(1242f,2208f);
                                break;
                            case 2:
                                onlyweblay(1242f,1242f);
                                break;
                            case 3:
                                onlyweblay(1242f,1656f);
                                break;
                            case 4:
                                onlyweblay(900f,500f);
                                break;
                            case 5:
                                onlyweblay(413f,579f);
                                break;
                            case 7:
                                onlyweblay(595f,842f);
                                break;
                            case 8:
                                onlyweblay(1125f,633f);
                                break;
                            case 9:
                                onlyweblay(900f,383f);
                                break;
                            case 10:
                                onlyweblay(520f,416f);
                                break;
                            case 11:
                                onlyweblay(500f,750f);
                                break;
                            case 12:
                                // Positions 12 and 13 are the landscape forms of 1 and 3, with
                                // width and height swapped.
                                onlyweblay(2208f,1242f);
                                break;
                            case 13:
                                onlyweblay(1656f,1242f);
                                break;
                            case 14:
                                onlyweblay(750f,500f);
                                break;
                        }

                    }
                });
            }
            return view;
        }

        public final class ViewHolder {
            public ImageView vh_pic;
            /**
             * vh_bigpic and vh_selok are never looked up or set by this adapter, so they remain
             * null.
             */
            public ImageView vh_bigpic;
            public ImageView vh_selok;
            public FrameLayout vh_ftstb;
            public TextView vh_txt;
            public TextView vh_name;
        }
    }
}
