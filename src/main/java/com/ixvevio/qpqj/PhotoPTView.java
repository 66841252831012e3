package com.ixvevio.qpqj;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MusicPlayer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.UMShareListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity holding the state for one editing session: template choice, text styling, crop/compress
 * settings, save and print targets. Most string fields keep numbers as text and start at neutral
 * defaults ("0", "1", "351") so they can be used before any template or item is picked.
 */
public class PhotoPTView extends LanBaseActivity {

    // Reloads the font list and notifies the user once a font download has finished
    public class Receiver_DownFonts extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "3" value of c_send_text triggers a reload; other values are ignored.
            // getStringExtra returns null when the extra is absent, so calling toString() on it
            // would throw a NullPointerException.
            if (intent.getStringExtra("c_send_text").toString().equalsIgnoreCase("3")) {
                // The adapter is emptied before webfontsdatatoxml() refills it, so the list is
                // rebuilt rather than appended, and notifyDataSetChanged runs only after the new
                // data is in place.
                PhotoPTView.this.fontGridAdapter.clean();
                PhotoPTView.this.webfontsdatatoxml();
                PhotoPTView.this.fontGridAdapter.notifyDataSetChanged();
                ((pubapplication) PhotoPTView.this.getApplication())
                        .showpubToast(PhotoPTView.this.getResources().getString(R.string.font_downok));
            }
        }
    }

    String[] arr_tmp_txt;
    DisplayMetrics c_pub_dm;
    private Uri c_tmp_save_nameuri;
    private File dexCacheFile;
    private Runnable imgzipRunnable;
    private ProgressDialog progressDialog;
    InputMethodManager tmp_cur_imm;
    TextView txt_framevipshowshow_dxts;

    // 打印
    private ParcelFileDescriptor webPDFdescriptor;
    /**
     * These three fields hold the print job's state between PrintDocumentAdapter callbacks, so
     * they must all describe the same job.
     */
    private PageRange[] webPDFranges;
    private PrintDocumentAdapter webPrintAdapter;

    private IWXAPI weixin_api;
    private WebView mWebmainView = null;

    private Handler load_handler;
    private View loadshowFramelayout = null;

    TextView txt_photoptview_title;

    private TPPTAdapter ptadapter;

    RelativeLayout rlay_photoptview_xkcs;
    RelativeLayout rlay_photoptview_dhwv;
    private WebView show_photoptview_xkcs;
    private WebView show_photoptview_dhwv;

    TextView txt_photoptview_hint;
    RelativeLayout ray_photoptview_music;
    LinearLayout lay_photoptview_top;
    FrameLayout flay_photoptview_edit;
    LinearLayout lay_photoptview_axnummb;
    GridView gview_photoptview_axmb;
    Button btn_photoptview_mbsel;
    Button btn_photoptview_ccsel;
    LinearLayout lay_photoptview_chicun;
    GridView mGridview_ccmb;
    RelativeLayout rlay_photoptview_ptmb;
    HorizontalScrollView hsview_photoptview_mb;
    LinearLayout hsview_photoptview_ys;
    GridView mGridview_ptys;
    Button btn_photoptview_addtxt;
    EditText txt_photoptview_edit;
    TextView txt_photoptview_queren;
    Button btn_photoptview_gifsel;
    ImageView img_photoptview_queren;
    Button btn_photoptview_txtmb_bj;
    ImageView btn_photoptview_txtmb_ok;
    GridView mGridview_ptmb;
    TextView txt_photoptview_set;
    Button btn_photoptview_yssel;
    Button btn_photoptview_yhsel;
    LinearLayout lay_photoptview_ys;
    LinearLayout lay_photoptview_yhset;
    ImageView img_photoptview_edit_font_xhx;
    SeekBar sbar_photoptview_font_size;
    TextView txt_photoptview_font_size;
    SeekBar sbar_photoptview_txt_lineH;
    TextView txt_photoptview_txt_lineH;
    SeekBar sbar_photoptview_txt_lineW;
    TextView txt_photoptview_txt_lineW;
    ImageView img_photoptview_font_bold;
    ImageView img_photoptview_font_incline;
    ImageView img_photoptview_font_underline;
    ImageView img_photoptview_font_through;
    ImageView img_photoptview_font_wz_left;
    ImageView img_photoptview_font_wz_center;
    ImageView img_photoptview_font_wz_right;
    SeekBar sbar_photoptview_yh_tmd;
    Button btn_photoptview_th3dt;
    Button btn_photoptview_thpic;
    RelativeLayout ray_photoptview_save;
    TextView txt_photoptview_tpziphint;
    TextView txt_photoptview_tpzipsize;
    SeekBar sbar_photoptview_tpzipsize;
    TextView txt_photoptview_tpzipzl;
    SeekBar sbar_photoptview_tpzipzl;
    LinearLayout lay_photoptview_tpzip;
    TextView txt_photoptview_tpzipyshcc;
    TextView txt_photoptview_tpzipcjcc;
    TextView txt_photoptview_tpzipyshdx;
    TextView txt_photoptview_tpzipytdx;
    TextView txt_photoptview_tpzipytcc;
    LinearLayout lay_photoptview_sort;

    private int c_afferent_fs = 0; //其他设置
    private int c_afferent_num = 2;
    private int c_afferent_oldnum = 0;
    private int c_afferent_width = 0;
    private int c_afferent_height = 0;
    private String c_afferent_linkid = ""; //传过来的本地缓存ID
    private String c_afferent_hlid = ""; //传过来的数据表ID
    private String c_afferent_type = ""; //传过来的框类别
    private String c_afferent_sort = "";
    private String c_afferent_xl = "";
    private String c_afferent_piclist = ""; //传过来要处理图片列表
    private String c_afferent_title = "";
    private String c_afferent_pic = "";
    private String c_afferent_tag = "";
    private String c_afferent_locpic = ""; //传过来的本地缓存图默认图
    private String c_afferent_price = "0";
    private String c_afferent_zfprice = "0";
    private String c_afferent_flag = "0";
    private String c_afferent_lochbid = "";//传过来本地模板组合ID
    private String c_afferent_locbody = "";//传过来本地模板组合正体
    private String c_afferent_mrtxt = "";//传过来的默认文字
    /**
     * When true, the session works from a local template combination (c_afferent_lochbid and
     * c_afferent_locbody) rather than from a single template.
     */
    private boolean c_is_lochb = false;//是不是套版


    private boolean c_tmp_is_progress = false; //是否有图片加载进度
    /**
     * Fallback screen size (480 x 800), used until the real metrics in c_pub_dm are read.
     */
    private int c_screen_w = 480;//屏幕宽
    private int c_screen_h = 800;//屏幕高
    /**
     * The PDF output is 4000 x 5670 at 1000 DPI, which is about 4.0 x 5.67 inches per page.
     */
    private int i_tmp_pdf_w = 4000;
    private int i_tmp_pdf_h = 5670;
    private int i_tmp_DPI = 1000;
    private int i_tmp_iscp = 0;
    /**
     * Default canvas size, matching the "351" defaults of c_cur_ptmb_width and c_cur_ptmb_height.
     */
    private float i_tmp_moren_w = 351;
    private float i_tmp_moren_h = 351;
    private int i_tmp_mp4_w = 750;
    private int i_tmp_mp4_h = 750;
    private float i_tmp_pic_bl = 1;
    private double c_dh_ksms = 1.5;
    private int i_tmp_pic_w = 65; //图片保存规定宽
    private int i_tmp_pic_h = 65; //图片保存规定高
    private float cur_imgCat_W = 0; //当前切图宽
    private float cur_imgCat_H = 0; //当前切图高
    private float c_tmp_zip_w = 0; //当前裁切宽
    private float c_tmp_zip_h = 0; //当前裁切高
    /**
     * Both values are percentages, and 100 means no scaling and full quality. For example, a size
     * of 50 on a 1000 px wide crop gives 500 px.
     */
    private int c_tmp_zip_size = 100; //当前裁切缩放
    private int c_tmp_zip_zl = 100; //当前裁切深度
    private Bitmap b_tmp_yuan_bmap = null; //原图对应的图
    private Bitmap b_tmp_cat_bmap = null; //裁切出来的图
    private String c_tmp_yuan_pic = "";
    private int i_tmp_yuan_size = 0;
    private String c_tmp_dh_w = "0"; //动画缩放后对应宽
    private String c_tmp_dh_h = "0"; //动画缩放后对应高
    private String c_tmp_dh_top = "0"; //动画缩放后对应顶部
    private String c_tmp_dh_left = "0"; //动画缩放后对应左侧
    /**
     * The scale is kept as text, and "1" means the animation frame is not scaled.
     */
    private String c_tmp_dh_scale = "1"; //动画缩放后对应比例
    private String c_cur_gif_pic = "";
    private String c_cur_ptmb_mbid = ""; //当前选择模板ID
    private String c_cur_ptmb_falg = "0"; //正反面标记
    private String c_cur_ptmb_type = "0"; //当前选择模板方式
    private String c_cur_ptmb_width = "351"; //当前选择模板后对应宽
    private String c_cur_ptmb_height = "351"; //当前选择模板后对应高
    private String c_cur_ptmb_pic = ""; //当前选择模板后对应背景图
    private int c_cur_scsp_fs = 1;//是不是使用动画过程

    /**
     * -1 means no template item has been clicked yet. Check for this value before using it as an
     * index.
     */
    private int c_tmp_ptmb_position = -1; //当前点击位置
    private int c_tmp_addsy_fs = 1;//是不是加水印
    private String c_tmp_zjsy_sywz = "rightBottom";//默认水印位置
    private String c_tmp_zjsy_pic = "";
    private String c_tmp_zjsy_isbg = "1";//是不是有背景
    private String c_tmp_zjsy_bgwz = ""; //背景对应的调用方式

    private String c_tmp_3d_pic = "";//存储3D图片路径
    private String c_tmp_sel_pic = ""; //图片选择/剪切后临时信息
    private int c_tmp_3d_fs = 1;

    List<String> tmppic_list = new ArrayList<String>();//缓存图片列表

    private MusicPlayer cur_mp3play = new MusicPlayer();
    private String cur_mp3_url = "";

    private String c_tmp_save_pathname = "";
    private String c_tmp_save_list = "";

    String tmp_web_bg_x = "https://imgs.photoapp.example/webimg/mbbg/mpbg_x";
    String tmp_web_bg_b = "https://imgs.photoapp.example/webimg/mbbg/mpbg_";
    List<String> m_loc_list_bgpic = new ArrayList<String>(); //缓存图片列表

    private boolean c_cur_ischunqx = false;
    private String c_tmp_pdf_file = "";
    private int c_tmp_iscrepdf = 2;
    // 图片处理
    private Handler imgzipHandler = new Handler(Looper.getMainLooper());

    // 加框提示
    private View loadshowFrameImagelayout = null;
    private View loadshowFrameVIPlayout = null;
    private View loadshowFrameEwmlayout = null;
    ImageView img_framezjsy_pic, img_frameimgeshow;
    EditText txt_framezjsy_edit;

    //文本编辑框相关控件
    private View zjsyFramelayout = null;

    //文字编辑项目用变量
    private int cur_hl_type = 0; //当前类型用于判断文字框
    private String cur_hl_itemid = ""; //拖拽完成后的ID
    /**
     * Placeholder ID used for a text item that has been added but not yet given the ID from a
     * finished drag (cur_hl_itemid). It has to stay distinct from any real item ID.
     */
    private String cur_tmp_itemid = "99999999"; //临时新增的ID

    private String cur_hl_page = "1"; //列表传过来的页数或文件名
    private String cur_hl_width = "400"; //显示位置宽
    private String cur_hl_height = "400"; //显示位置高
    private String cur_hl_opacity = "1"; //不透明度
    private String cur_hl_radius = "0"; //圆角值

    private String cur_hl_zindex = ""; //当前层级
    private String cur_hl_is3d = "0"; //当前是不是3D模型
    private String cur_hl_isgl = "";

    private String cur_hl_txt = ""; //文字本身
    private String cur_hl_vurl = "";//当前连接地址
    private String cur_hl_txt_add = ""; //当前地址详情
    private String cur_hl_lat = ""; //当前地址维度
    private String cur_hl_lng = ""; //当前地址经度

    private String cur_hl_txt_color = ""; //当前标记的颜色
    private String cur_hl_txt_oldcolor = "";//标记的颜色 原值
    private String cur_hl_txt_bgcolor = "";//背景颜色
    private String cur_hl_txt_align = ""; //当前标记的字对齐
    private String cur_hl_txt_size = ""; //当前字大小
    private String cur_hl_txt_fonts = ""; //当前选择的字体
    private String cur_hl_txt_selfonts = ""; //当前临时选择的字体
    private String cur_hl_txt_oldfonts= ""; //初始字体
    private String cur_hl_txt_fontkey = "";
    private String cur_hl_txt_fontly = "";

    private String cur_hl_txt_lineH = ""; //当前行距
    private String cur_hl_txt_jj = ""; //当前间距
    private String cur_hl_txt_jc = ""; //当前加粗
    private String cur_hl_txt_xhx = ""; //当前下划线
    private String cur_hl_txt_xt = ""; //当前斜体
    private String cur_hl_txt_zg = ""; //当前字高宽
    private String cur_hl_txt_zdhh = "";//自动换行

    private int c_tmp_spset_font_wz = 0;
    private String c_tmp_spset_font_size = "";
    private String c_tmp_spset_font_color = ""; //当前标记的颜色
    private String c_tmp_spset_txt_lineH = ""; //当前行距
    private String c_tmp_spset_txt_jj = ""; //当前间距
    private String c_tmp_spset_txt_jc = ""; //当前加粗
    private String c_tmp_spset_txt_xhx = ""; //当前下划线
    private String c_tmp_spset_txt_xt = ""; //当前斜体
    private String c_tmp_spset_txt_zg = ""; //当前字高宽
    /**
     * -999 is the "no layer chosen" value; real z-index settings are stored over it.
     */
    private int c_tmp_spset_txt_zindex = -999; //当前层级

    // 字体颜色相关
    FontGridAdapter fontGridAdapter;
    ColorGridAdapter colorGridAdapter;
    GridView colorgridView, fontgridView = null;

    Receiver_DownFonts down_receiver = null;

    private boolean c_tmp_isfont_flag = false;
    /**
     * Colour palette stored as signed ARGB ints. For example -65536 is 0xFFFF0000 (opaque red),
     * -16777216 is 0xFF000000 (black) and -1 is 0xFFFFFFFF (white). The leading 0 is fully
     * transparent. Some values appear more than once, so a position does not identify a unique
     * colour.
     */
    private int[] colors = {0, -65536, -23296, -256, -16744448, -16776961, -8388480, -16181, -8355712, -16777216, -1,
            -5952982, -16711681, -8586240, -8388864, -2987746, -10496, -7722014, -6737204, -16726132, -16751616,
            -11861886, -11179217, -12042869, -13726889, -12156236, -7667712, -7650029, -10510688, -7357297, -7667573,
            -11179217, -9728477, -4343957, -7650029, -6737204, -16711681, -7876885, -7667573, -13447886, -2354116,
            -5374161, -16711936, -3308225, -2461482, -14634326, -10185235, -5185306, -8388652, -6632142, -12490271,
            -1468806, -7667712, -16724271, -7077677, -8355840, -47872, -2448096, -4684277, -13676721};

    private String[] txt_cynums;
    private int c_tmp_tp_num = 1;
    private int i_tmp_freenum = 0;
    private int i_tmp_cxscpdf = 0;

    private String tmp_url_hl_edit = "/cjapi/readdatahelp.php?c_edit=eqy_";
    private String tmp_url_hl_add = "/cjapi/readdatahelp.php?c_add=eqy_";
    private String c_tmp_img_locstr = "https://androidimg_";
    /**
     * Both IDs are built from the current time when the activity is created, so each instance gets
     * its own fg/dh prefix. Two instances created in the same millisecond would share it.
     */
    private String tmp_fgid = "fg" + System.currentTimeMillis();
    private String tmp_dhid = "dh" + System.currentTimeMillis();
    private String tmp_resizemp4 = "zpqq_resize_tmp.mp4";

    boolean c_tmp_is_loadfinish = false;

    //显示各操作
    private boolean c_tmp_edit_flag = false;
    private boolean c_tmp_ishd_flag = false;

    private String SD_CARD_PICPATH = "";

    // 图片参数处理
    private final int REQUEST_PIC_CODE;
    private final int REQUEST_PICBG_CODE;
    private final int REQUEST_PICBGCJ_CODE;
    private final int RETURN_CLIP_CODE;
    private final int PERMISSION_WRITE_CODE_C;
    private final int RETURN_PAYJS_CODE;

    // 3D相关
    private final int REQUEST_SYPIC_CODE;
    private final int REQUEST_CODE_3D_SEL;
    private final int REQUEST_CODE_3D_PIC;

    //音频编辑
    private final int RETURN_CODE_MP3;

    //分享
    private UMShareListener umShareListener;
    private UMShareListener umShareListener_a;
}
