/*
 * Collects event details for a wedding, baby, birthday, housewarming, graduation or company party,
 * along with a banquet date, venue, phone, address and map coordinates, and stores them as tag
 * values in SharedPreferences. onCreate reads the mode, category, optional JSON and map flag from
 * the launching intent. onInit then decides which sections to show and fills the fields, either
 * from that JSON or from the saved "gltag_text" store. The OK and next buttons both run jumpcheck,
 * which reads the fields, validates them for the category, derives the lunar date and weekday, and
 * escapes the text; OK saves at once, while next first opens an image picker and saves only when
 * onActivityResult returns a picture. savetogltag writes to whichever store onInit opened, so
 * onInit must run before any save.
 */
package com.ixvevio.qpqj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.qpqj.tools.DateTimePickDialogUtil;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.othershe.calendarview.utils.ChinaDate;

import java.util.ArrayList;

import org.json.JSONObject;

/** 标签快捷替换页面 */

public class SelectGLTag extends LanBaseActivity {
    /**
     * Each EditText below is bound in onInit and read back into its matching c_cur_ string by
     * jumpcheck. The date and map fields are the exception: onInit makes them non-editable, and
     * only the pickers change them.
     */
    private EditText edt_selectgltag_xr; // 新郎姓名
    private EditText edt_selectgltag_xrmob; // 新郎手机
    private EditText edt_selectgltag_xn; // 新娘姓名
    private EditText edt_selectgltag_xnmob; // 新娘手机
    private EditText edt_selectgltag_qqyqr; // 乔迁邀请人
    private EditText edt_selectgltag_srname; // 生日主角姓名
    private EditText edt_selectgltag_srsui; // 生日周岁
    private EditText edt_selectgltag_sxgkr; // 升学高考
    private EditText edt_selectgltag_sxgkfs; // 升学高考分数
    private EditText edt_selectgltag_sxlqdx; // 升学录取大学
    private EditText edt_selectgltag_nhgsjc; // 年会公司简称
    private EditText edt_selectgltag_date; // 宴会日期
    private EditText edt_selectgltag_hotel; // 宴会酒店
    private EditText edt_selectgltag_yht; // 宴会厅
    private EditText edt_selectgltag_jdmob; // 接待电话
    private EditText edt_selectgltag_jdadd; // 接待地址
    private EditText edt_selectgltag_map; // 地址坐标

    /**
     * The first five containers (wedding, housewarming, birthday, graduation, annual party) are
     * switched by category in onInit, and cached JSON can reveal more of them. The rest are single
     * rows that are hidden when the JSON lacks their value. jumpcheck skips hidden rows, so
     * visibility also decides which fields are required.
     */
    LinearLayout lay_selectgltag_hl, lay_selectgltag_qq, lay_selectgltag_sr, lay_selectgltag_sx, lay_selectgltag_nh,
            lay_selectgltag_xrmob, lay_selectgltag_xnmob, lay_selectgltag_srsui, lay_selectgltag_hotel,
            lay_selectgltag_yht, lay_selectgltag_jdmob, lay_selectgltag_jdadd, lay_selectgltag_map;

    private TextView txt_selectgltag_title;

    /**
     * Every click handler uses this to hide the soft keyboard before acting.
     */
    InputMethodManager tmp_cur_imm;
    /**
     * Opened in onInit: "glnrtag_text" when JSON was passed in, otherwise "gltag_text".
     * savetogltag writes to whichever file was opened, and the field is null until onInit runs.
     */
    SharedPreferences tmp_prefgltag;

    /**
     * From extra c_go_lb. A value of 1 relabels the OK button, hides the next button and the cache
     * hint, and makes the phone and venue rows mandatory in jumpcheck.
     */
    private int c_cur_tag_lb = 1; // 当前替换方式
    /**
     * From extra c_go_sort: 1 wedding, 2 baby, 3 housewarming, 4 graduation, 5 annual party, 6
     * birthday. In category 0, the first visible section decides what is required. Any other value
     * gets the auto-replace hint and has no category check.
     */
    private int c_cur_tag_sort = 1; // 当前类别
    /**
     * From extra c_go_json. When non-empty, both the values and the visibility of the optional
     * rows come from it instead of the saved store.
     */
    private String c_cur_tag_json = ""; // 当前json
    private String c_cur_xr = ""; // 当前新郎姓名
    private String c_cur_xrmob = ""; // 新郎手机
    private String c_cur_xn = ""; // 当前新娘姓名
    private String c_cur_xnmob = ""; // 新娘手机
    private String c_cur_qqyqr = ""; // 乔迁邀请人
    private String c_cur_sxgkr = ""; // 升学高考
    private String c_cur_sxgkfs = ""; // 升学高考分数
    private String c_cur_sxlqdx = ""; // 升学录取大学
    private String c_cur_nhgsjc = ""; // 年会公司简称
    private String c_cur_srname = ""; // 当前生日主角姓名
    private String c_cur_srsui = ""; // 生日周岁
    private String c_cur_hotel = ""; // 宴会酒店
    private String c_cur_yht = ""; // 宴会厅
    private String c_cur_jdmob = ""; // 接待电话
    private String c_cur_jdadd = ""; // 接待地址
    /**
     * Held as yyyy-MM-dd HH:mm:ss. onInit appends 18:00:00 to a bare date and clears anything
     * else, and the pickers append :00 to a result with minute precision.
     */
    private String c_cur_date = ""; // 宴会日期
    /**
     * Both are recomputed in jumpcheck from the day part of the date. The lunar date stays empty
     * if the conversion throws.
     */
    private String c_cur_nldate = ""; // 农历日期
    private String c_cur_week = ""; // 星期
    /**
     * Stored as strings and set only from the JSON or store in onInit, or from the map result in
     * onActivityResult; the user never types them.
     */
    private String c_cur_lat = ""; // 纬度
    private String c_cur_lng = ""; // 经度
    /**
     * From extra c_go_falg and forwarded unchanged to the map screen as c_flag.
     */
    private boolean c_cur_tag_falg = false; // 当前限制
    /**
     * Request codes that let onActivityResult tell the map result apart from the image picker
     * result.
     */
    private final int RETURN_MAP_GL_CODE = 1001;
    private final int REQUEST_PIC_GL_CODE = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectgltag);

        // Missing int keys read as 0 and missing booleans as false, so without c_go_sort the
        // screen runs as category 0.
        Bundle tmp_ex_sort = this.getIntent().getExtras(); // 获取前面传来的数据
        c_cur_tag_lb = tmp_ex_sort.getInt("c_go_lb");
        c_cur_tag_sort = tmp_ex_sort.getInt("c_go_sort");
        c_cur_tag_json = tmp_ex_sort.getString("c_go_json");
        c_cur_tag_falg = tmp_ex_sort.getBoolean("c_go_falg");

        // All view binding, prefill and listener setup happens here, before any click can reach
        // the handlers.
        onInit();
    }

    /**
     * Runs in a fixed order: bind views, set visibility by category, adjust it from the JSON, load
     * values, normalise the date, fill the fields, attach listeners. The JSON step can only widen
     * or trim what the category chose, so it must come after the category step.
     */
    private void onInit() {
        // 初始化变量
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        LinearLayout lay_tmptitle = (LinearLayout) findViewById(R.id.lay_selectgltag_top); // 标题
        // The top title bar is hidden on this screen in every category.
        lay_tmptitle.setVisibility(View.GONE);
        txt_selectgltag_title = (TextView) findViewById(R.id.txt_selectgltag_title); // 标题
        TextView txt_selectgltag_hint = (TextView) findViewById(R.id.txt_selectgltag_hint); // 提示
        lay_selectgltag_hl = (LinearLayout) findViewById(R.id.lay_selectgltag_hl); // 新郎新娘
        lay_selectgltag_qq = (LinearLayout) findViewById(R.id.lay_selectgltag_qq); // 乔迁
        lay_selectgltag_sr = (LinearLayout) findViewById(R.id.lay_selectgltag_sr); // 生日
        lay_selectgltag_sx = (LinearLayout) findViewById(R.id.lay_selectgltag_sx); // 升学
        lay_selectgltag_nh = (LinearLayout) findViewById(R.id.lay_selectgltag_nh); // 公司年会
        lay_selectgltag_xrmob = (LinearLayout) findViewById(R.id.lay_selectgltag_xrmob); // 新郎手机
        lay_selectgltag_xnmob = (LinearLayout) findViewById(R.id.lay_selectgltag_xnmob); // 新娘手机

        lay_selectgltag_srsui = (LinearLayout) findViewById(R.id.lay_selectgltag_srsui); // 生日周岁

        LinearLayout lay_selectgltag_date = (LinearLayout) findViewById(R.id.lay_selectgltag_date); // 日期

        lay_selectgltag_hotel = (LinearLayout) findViewById(R.id.lay_selectgltag_hotel); // 宴会酒店
        lay_selectgltag_yht = (LinearLayout) findViewById(R.id.lay_selectgltag_yht); // 宴会厅
        lay_selectgltag_jdmob = (LinearLayout) findViewById(R.id.lay_selectgltag_jdmob); // 接待电话
        lay_selectgltag_jdadd = (LinearLayout) findViewById(R.id.lay_selectgltag_jdadd); // 接待地址
        lay_selectgltag_map = (LinearLayout) findViewById(R.id.lay_selectgltag_map); // 地址坐标

        TextView txt_tag_gl_hcts = (TextView) findViewById(R.id.txt_selectgltag_hcts); // 缓存提示

        Button btn_selectgltag_ok = (Button) findViewById(R.id.btn_selectgltag_ok);
        Button btn_selectgltag_next = (Button) findViewById(R.id.btn_selectgltag_next);

        // 根据分类显示不同的界面
        if (c_cur_tag_sort == 1) {
            txt_selectgltag_hint.setText("请先输入婚礼信息：");

            lay_selectgltag_hl.setVisibility(View.VISIBLE);
            lay_selectgltag_qq.setVisibility(View.VISIBLE);

            lay_selectgltag_sr.setVisibility(View.GONE);
            lay_selectgltag_sx.setVisibility(View.GONE);
            lay_selectgltag_nh.setVisibility(View.GONE);
        } else if (c_cur_tag_sort == 2 || c_cur_tag_sort == 6) { // 2、宝宝 6、生日
            if (c_cur_tag_sort == 2) {
                txt_selectgltag_hint.setText("请先输入您家宝宝信息：");
            } else {
                txt_selectgltag_hint.setText("请先输入生日信息：");
            }

            lay_selectgltag_hl.setVisibility(View.GONE);
            lay_selectgltag_qq.setVisibility(View.VISIBLE);
            lay_selectgltag_sr.setVisibility(View.VISIBLE);
            lay_selectgltag_sx.setVisibility(View.GONE);
            lay_selectgltag_nh.setVisibility(View.GONE);
        } else if (c_cur_tag_sort == 3) { // 3、乔迁宴
            txt_selectgltag_hint.setText("请先输入您家乔迁信息：");

            lay_selectgltag_hl.setVisibility(View.GONE);
            lay_selectgltag_qq.setVisibility(View.VISIBLE);

            lay_selectgltag_sr.setVisibility(View.GONE);
            lay_selectgltag_sx.setVisibility(View.GONE);
            lay_selectgltag_nh.setVisibility(View.GONE);
        } else if (c_cur_tag_sort == 4) { // 4、升学宴
            txt_selectgltag_hint.setText("请先输入您家升学信息：");

            lay_selectgltag_sx.setVisibility(View.VISIBLE);

            lay_selectgltag_hl.setVisibility(View.GONE);
            lay_selectgltag_qq.setVisibility(View.VISIBLE);
            lay_selectgltag_sr.setVisibility(View.GONE);
            lay_selectgltag_nh.setVisibility(View.GONE);
        } else if (c_cur_tag_sort == 5) { // 5、公司年会宴会
            txt_selectgltag_hint.setText("请先输入年会信息：");

            lay_selectgltag_nh.setVisibility(View.VISIBLE);

            lay_selectgltag_hl.setVisibility(View.GONE);
            lay_selectgltag_qq.setVisibility(View.GONE);
            lay_selectgltag_sr.setVisibility(View.GONE);
            lay_selectgltag_sx.setVisibility(View.GONE);
        } else {
            // Category 0 and unknown values start with all five sections hidden, so only the
            // cached JSON below can reveal any of them.
            txt_selectgltag_hint.setText("下面是自动替换的内容：");

            lay_selectgltag_hl.setVisibility(View.GONE);
            lay_selectgltag_sr.setVisibility(View.GONE);
            lay_selectgltag_qq.setVisibility(View.GONE);
            lay_selectgltag_sx.setVisibility(View.GONE);
            lay_selectgltag_nh.setVisibility(View.GONE);
        }

        // Mode 1 saves in a single step. The button reads 一键替换, and the image-picking route and
        // cache hint are removed.
        if (c_cur_tag_lb == 1) {
            btn_selectgltag_ok.setText("一键替换");

            btn_selectgltag_next.setVisibility(View.GONE);
            txt_tag_gl_hcts.setVisibility(View.GONE);
        }

        edt_selectgltag_xr = (EditText) findViewById(R.id.edt_selectgltag_xr);
        edt_selectgltag_xrmob = (EditText) findViewById(R.id.edt_selectgltag_xrmob);
        edt_selectgltag_xn = (EditText) findViewById(R.id.edt_selectgltag_xn);
        edt_selectgltag_xnmob = (EditText) findViewById(R.id.edt_selectgltag_xnmob);
        edt_selectgltag_qqyqr = (EditText) findViewById(R.id.edt_selectgltag_qqyqr);
        edt_selectgltag_srname = (EditText) findViewById(R.id.edt_selectgltag_srname);
        edt_selectgltag_srsui = (EditText) findViewById(R.id.edt_selectgltag_srsui);
        edt_selectgltag_sxgkr = (EditText) findViewById(R.id.edt_selectgltag_sxgkr);
        edt_selectgltag_sxgkfs = (EditText) findViewById(R.id.edt_selectgltag_sxgkfs);
        edt_selectgltag_sxlqdx = (EditText) findViewById(R.id.edt_selectgltag_sxlqdx);
        edt_selectgltag_nhgsjc = (EditText) findViewById(R.id.edt_selectgltag_nhgsjc);
        edt_selectgltag_date = (EditText) findViewById(R.id.edt_selectgltag_date);
        edt_selectgltag_hotel = (EditText) findViewById(R.id.edt_selectgltag_hotel);
        edt_selectgltag_yht = (EditText) findViewById(R.id.edt_selectgltag_yht);
        edt_selectgltag_jdmob = (EditText) findViewById(R.id.edt_selectgltag_jdmob);
        edt_selectgltag_jdadd = (EditText) findViewById(R.id.edt_selectgltag_jdadd);
        edt_selectgltag_map = (EditText) findViewById(R.id.edt_selectgltag_map);

        // 读取缓存
        if (c_cur_tag_json.length() > 0) {
            tmp_prefgltag = getSharedPreferences("glnrtag_text", 0);
            try {
                // If parsing fails, control jumps to the catch. Every c_cur_ value is then left
                // empty and the category visibility is untouched, but tmp_prefgltag is already
                // set, so a later save still has a target.
                JSONObject tmp_json_object = new JSONObject(c_cur_tag_json);

                // optString with an empty default treats a missing key and an empty value the same
                // way, and both lead to the matching optional row being hidden below.
                String tmp_tag_xr = tmp_json_object.optString("tag_xr", "");
                String tmp_tag_xrmob = tmp_json_object.optString("tag_xrmob", "");
                String tmp_tag_xn = tmp_json_object.optString("tag_xn", "");
                String tmp_tag_xnmob = tmp_json_object.optString("tag_xnmob", "");
                String tmp_tag_srname = tmp_json_object.optString("tag_srname", ""); // 当前生日主角姓名
                String tmp_tag_srsui = tmp_json_object.optString("tag_srsui", ""); // 生日周岁
                String tmp_tag_qqyqr = tmp_json_object.optString("tag_qqyqr", "");
                String tmp_tag_sxgkr = tmp_json_object.optString("tag_sxgkr", ""); // 升学高考人
                String tmp_tag_sxgkfs = tmp_json_object.optString("tag_sxgkfs", ""); // 升学高考分数
                String tmp_tag_sxlqdx = tmp_json_object.optString("tag_sxlqdx", ""); // 升学录取大学
                String tmp_tag_nhgsjc = tmp_json_object.optString("tag_nhgsjc", ""); // 年会公司简称
                String tmp_tag_date = tmp_json_object.optString("tag_date", "");
                String tmp_tag_hotel = tmp_json_object.optString("tag_hotel", "");
                String tmp_tag_yht = tmp_json_object.optString("tag_yht", "");
                String tmp_tag_jdmob = tmp_json_object.optString("tag_jdmob", "");
                String tmp_tag_jdadd = tmp_json_object.optString("tag_jdadd", "");
                String tmp_tag_lat = tmp_json_object.optString("tag_lat", "");
                String tmp_tag_lng = tmp_json_object.optString("tag_lng", "");

                // 显示
                if (tmp_tag_xr.length() > 0 || tmp_tag_xn.length() > 0 || tmp_tag_xrmob.length() > 0
                        || tmp_tag_xnmob.length() > 0) {
                    lay_selectgltag_hl.setVisibility(View.VISIBLE);
                }
                if (tmp_tag_qqyqr.length() > 0) {
                    lay_selectgltag_qq.setVisibility(View.VISIBLE);
                }
                if (tmp_tag_srname.length() > 0 || tmp_tag_srsui.length() > 0) {
                    lay_selectgltag_sr.setVisibility(View.VISIBLE);
                }
                // The graduation section appears for a student name or a university; a score alone
                // does not reveal it.
                if (tmp_tag_sxgkr.length() > 0 || tmp_tag_sxlqdx.length() > 0) {
                    lay_selectgltag_sx.setVisibility(View.VISIBLE);
                }
                if (tmp_tag_nhgsjc.length() > 0) {
                    lay_selectgltag_nh.setVisibility(View.VISIBLE);
                }
                // The age row survives for categories 2 and 6 even when empty, because jumpcheck
                // requires an age there.
                if (tmp_tag_srsui.length() == 0 && c_cur_tag_sort != 2 && c_cur_tag_sort != 6) {
                    lay_selectgltag_srsui.setVisibility(View.GONE);
                }
                // Optional rows disappear when the JSON has no value for them, which also exempts
                // them from the required checks in jumpcheck. Example: a JSON with tag_hotel ""
                // hides the hotel row, so mode 1 no longer asks for a hotel.
                if (tmp_tag_xrmob.length() == 0) {
                    lay_selectgltag_xrmob.setVisibility(View.GONE);
                }
                if (tmp_tag_xnmob.length() == 0) {
                    lay_selectgltag_xnmob.setVisibility(View.GONE);
                }
                if (tmp_tag_hotel.length() == 0) {
                    lay_selectgltag_hotel.setVisibility(View.GONE);
                }
                if (tmp_tag_yht.length() == 0) {
                    lay_selectgltag_yht.setVisibility(View.GONE);
                }
                if (tmp_tag_jdmob.length() == 0) {
                    lay_selectgltag_jdmob.setVisibility(View.GONE);
                }
                if (tmp_tag_jdadd.length() == 0) {
                    lay_selectgltag_jdadd.setVisibility(View.GONE);
                }
                // The map row stays visible if either coordinate is present.
                if (tmp_tag_lat.length() == 0 && tmp_tag_lng.length() == 0) {
                    lay_selectgltag_map.setVisibility(View.GONE);
                }

                // 赋值
                c_cur_xr = tmp_tag_xr;
                c_cur_xrmob = tmp_tag_xrmob;
                c_cur_xn = tmp_tag_xn;
                c_cur_xnmob = tmp_tag_xnmob;
                c_cur_srname = tmp_tag_srname;
                c_cur_srsui = tmp_tag_srsui;
                c_cur_qqyqr = tmp_tag_qqyqr;
                c_cur_sxgkr = tmp_tag_sxgkr;
                c_cur_sxgkfs = tmp_tag_sxgkfs;
                c_cur_sxlqdx = tmp_tag_sxlqdx;
                c_cur_nhgsjc = tmp_tag_nhgsjc;
                c_cur_date = tmp_tag_date;
                c_cur_hotel = tmp_tag_hotel;
                c_cur_yht = tmp_tag_yht;
                c_cur_jdmob = tmp_tag_jdmob;
                c_cur_jdadd = tmp_tag_jdadd;
                c_cur_lat = tmp_tag_lat;
                c_cur_lng = tmp_tag_lng;
            } catch (Exception ex) {

            }
        } else {
            // Without JSON, no optional row is hidden. Every value, including the derived lunar
            // date and weekday, comes from the last save.
            tmp_prefgltag = getSharedPreferences("gltag_text", 0);

            c_cur_xr = tmp_prefgltag.getString("tag_xr", "");
            c_cur_xrmob = tmp_prefgltag.getString("tag_xrmob", "");
            c_cur_xn = tmp_prefgltag.getString("tag_xn", "");
            c_cur_xnmob = tmp_prefgltag.getString("tag_xnmob", "");
            c_cur_srname = tmp_prefgltag.getString("tag_srname", "");
            c_cur_srsui = tmp_prefgltag.getString("tag_srsui", "");
            c_cur_qqyqr = tmp_prefgltag.getString("tag_qqyqr", "");
            c_cur_sxgkr = tmp_prefgltag.getString("tag_sxgkr", "");
            c_cur_sxgkfs = tmp_prefgltag.getString("tag_sxgkfs", "");
            c_cur_sxlqdx = tmp_prefgltag.getString("tag_sxlqdx", "");
            c_cur_nhgsjc = tmp_prefgltag.getString("tag_nhgsjc", "");
            c_cur_date = tmp_prefgltag.getString("tag_date", "");
            c_cur_nldate = tmp_prefgltag.getString("tag_nldate", "");
            c_cur_week = tmp_prefgltag.getString("tag_week", "");
            c_cur_hotel = tmp_prefgltag.getString("tag_hotel", "");
            c_cur_yht = tmp_prefgltag.getString("tag_yht", "");
            c_cur_jdmob = tmp_prefgltag.getString("tag_jdmob", "");
            c_cur_jdadd = tmp_prefgltag.getString("tag_jdadd", "");
            c_cur_lat = tmp_prefgltag.getString("tag_lat", "");
            c_cur_lng = tmp_prefgltag.getString("tag_lng", "");
        }
        // Brings a loaded date into yyyy-MM-dd HH:mm:ss form. A full timestamp is kept, a value
        // matching only yyyy-MM-dd gets 18:00:00 appended, and anything else is cleared so
        // jumpcheck will ask for a date.
        if (c_cur_date.length() > 0) {
            if (!((pubapplication) getApplication()).isValidDate(c_cur_date, "yyyy-MM-dd HH:mm:ss")) {
                if (((pubapplication) getApplication()).isValidDate(c_cur_date, "yyyy-MM-dd")) {
                    c_cur_date = c_cur_date + " 18:00:00";
                } else {
                    c_cur_date = "";
                }
            }
        }

        edt_selectgltag_xr.setText(c_cur_xr); // 新郎
        edt_selectgltag_xrmob.setText(c_cur_xrmob); // 新郎手机
        edt_selectgltag_xn.setText(c_cur_xn); // 新娘
        edt_selectgltag_xnmob.setText(c_cur_xnmob); // 新娘手机
        edt_selectgltag_qqyqr.setText(c_cur_qqyqr); // 乔迁邀请人
        edt_selectgltag_srname.setText(c_cur_srname); // 生日主角姓名
        edt_selectgltag_srsui.setText(c_cur_srsui); // 生日周岁
        edt_selectgltag_sxgkr.setText(c_cur_sxgkr); // 升学高考人
        edt_selectgltag_sxgkfs.setText(c_cur_sxgkfs); // 升学高考分数
        edt_selectgltag_sxlqdx.setText(c_cur_sxlqdx); // 升学录取大学
        edt_selectgltag_nhgsjc.setText(c_cur_nhgsjc); // 年会公司简称
        edt_selectgltag_date.setText(c_cur_date); // 日期
        edt_selectgltag_hotel.setText(c_cur_hotel); // 宴会酒店
        edt_selectgltag_yht.setText(c_cur_yht); // 宴会厅
        edt_selectgltag_jdmob.setText(c_cur_jdmob); // 接待电话
        edt_selectgltag_jdadd.setText(c_cur_jdadd); // 接待地址

        // Shown as lat,lng only when both parts exist; with just one stored, the field stays empty
        // even though the value is kept.
        if (c_cur_lat.length() > 0 && c_cur_lng.length() > 0) {
            edt_selectgltag_map.setText(c_cur_lat + "," + c_cur_lng);
        }

        // 关闭
        ImageView img_selectgltag_close = (ImageView) findViewById(R.id.img_selectgltag_close);
        img_selectgltag_close.setOnClickListener(new img_close_Listener());
        // 生日周岁
        ImageView img_selectgltag_srsui = (ImageView) findViewById(R.id.img_selectgltag_srsui);
        img_selectgltag_srsui.setOnClickListener(new img_srsui_close_Listener());

        // 日期
        edt_selectgltag_date.setKeyListener(null);
        edt_selectgltag_date.setInputType(InputType.TYPE_NULL);
        edt_selectgltag_date.setOnClickListener(new edt_date_Listener());
        ImageView img_selectgltag_date = (ImageView) findViewById(R.id.img_selectgltag_date);
        img_selectgltag_date.setOnClickListener(new img_date_Listener());
        // 地图
        edt_selectgltag_map.setKeyListener(null);
        edt_selectgltag_map.setInputType(InputType.TYPE_NULL);
        edt_selectgltag_map.setOnClickListener(new edt_map_Listener());
        edt_selectgltag_map.setOnClickListener(new edt_map_Listener());
        ImageView img_selectgltag_map = (ImageView) findViewById(R.id.img_selectgltag_map);
        img_selectgltag_map.setOnClickListener(new img_map_Listener());

        btn_selectgltag_ok.setOnClickListener(new btn_ok_Listener());
        // The next button runs jumpcheck(2), which saves only after an image has been chosen.
        btn_selectgltag_next.setOnClickListener(new btn_del_Listener());
    }

    /** 关闭 */
    class img_close_Listener implements Button.OnClickListener {
        /**
         * Closes without saving and without setting a result, so the caller receives the default
         * cancelled result.
         */
        public void onClick(View v) {
            // Every handler hides the keyboard first, using the window token of the clicked view.
            if (tmp_cur_imm.isActive()) {
                tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            finish();
        }
    }

    /** 下一步：选择图片 */
    class btn_del_Listener implements Button.OnClickListener {
        /**
         * Validates with type 2, which opens the image picker instead of saving right away.
         */
        public void onClick(View v) {
            if (tmp_cur_imm.isActive()) {
                tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            jumpcheck(2);
        }
    }

    /** 确定 */
    class btn_ok_Listener implements Button.OnClickListener {
        /**
         * Validates with type 1, which saves and closes as soon as every check passes.
         */
        public void onClick(View v) {
            if (tmp_cur_imm.isActive()) {
                tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            jumpcheck(1);
        }
    }

    /** 验证 type 1 保存 2 图片 */
    private void jumpcheck(int type) {
        // The date and coordinates are not read here. They live only in c_cur_date, c_cur_lat and
        // c_cur_lng, which the pickers and the map result set directly.
        c_cur_xr = edt_selectgltag_xr.getText().toString(); // 新郎
        c_cur_xrmob = edt_selectgltag_xrmob.getText().toString(); // 新郎手机
        c_cur_xn = edt_selectgltag_xn.getText().toString(); // 新娘
        c_cur_xnmob = edt_selectgltag_xnmob.getText().toString(); // 新娘手机
        c_cur_qqyqr = edt_selectgltag_qqyqr.getText().toString(); // 乔迁
        c_cur_srname = edt_selectgltag_srname.getText().toString(); // 生日主角姓名
        c_cur_srsui = edt_selectgltag_srsui.getText().toString(); // 生日周岁
        c_cur_sxgkr = edt_selectgltag_sxgkr.getText().toString(); // 升学高考人
        c_cur_sxgkfs = edt_selectgltag_sxgkfs.getText().toString(); // 升学高考分数
        c_cur_sxlqdx = edt_selectgltag_sxlqdx.getText().toString(); // 升学录取大学
        c_cur_nhgsjc = edt_selectgltag_nhgsjc.getText().toString(); // 年会公司简称
        c_cur_hotel = edt_selectgltag_hotel.getText().toString(); // 宴会酒店
        c_cur_yht = edt_selectgltag_yht.getText().toString(); // 宴会厅
        c_cur_jdmob = edt_selectgltag_jdmob.getText().toString(); // 接待电话
        c_cur_jdadd = edt_selectgltag_jdadd.getText().toString(); // 接待地址

        // Starts true and becomes false on any failed check. There is no early return, so the
        // category, age, date and venue checks can each show their own toast in one attempt;
        // within each chain only the first missing field is reported.
        boolean tmpfalg = true;
        if (c_cur_tag_sort == 1) { // 结婚
            if (c_cur_xr.length() == 0) {
                ((pubapplication) getApplication()).showpubToast("您好，新郎姓名必须填写，谢谢。");
                tmpfalg = false;
            } else if (c_cur_xn.length() == 0) {
                ((pubapplication) getApplication()).showpubToast("您好，新娘姓名必须填写，谢谢。");
                tmpfalg = false;
            } else if (c_cur_tag_lb == 1 && c_cur_xrmob.length() == 0 && lay_selectgltag_xrmob.getVisibility() == View.VISIBLE) {
                ((pubapplication) getApplication()).showpubToast("您好，新郎手机必须填写，谢谢。");
                tmpfalg = false;
            } else if (c_cur_tag_lb == 1 && c_cur_xnmob.length() == 0 && lay_selectgltag_xnmob.getVisibility() == View.VISIBLE) {
                ((pubapplication) getApplication()).showpubToast("您好，新娘手机必须填写，谢谢。");
                tmpfalg = false;
            }
        } else if (c_cur_tag_sort == 2 || c_cur_tag_sort == 6) { // 2、宝宝 6、生日
            if (c_cur_srname.length() == 0) {
                ((pubapplication) getApplication()).showpubToast("您好，寿星(生日)姓名必须填写，谢谢。");
                tmpfalg = false;
            } else if (c_cur_srsui.length() == 0) {
                ((pubapplication) getApplication()).showpubToast("您好，几岁生日必须选择，谢谢。");
                tmpfalg = false;
            }
        } else if (c_cur_tag_sort == 3) { // 3、乔迁宴
            if (c_cur_qqyqr.length() == 0) {
                ((pubapplication) getApplication()).showpubToast("您好，乔迁邀请人必须填写，谢谢。");
                tmpfalg = false;
            }
        } else if (c_cur_tag_sort == 4) { // 4、升学宴
            if (c_cur_sxgkr.length() == 0) {
                ((pubapplication) getApplication()).showpubToast("您好，升学高考人必须填写，谢谢。");
                tmpfalg = false;
            }
        } else if (c_cur_tag_sort == 5) { // 5、公司年会宴会
            if (c_cur_nhgsjc.length() == 0) {
                ((pubapplication) getApplication()).showpubToast("您好，公司简称必须填写，谢谢。");
                tmpfalg = false;
            }
        } else if (c_cur_tag_sort == 0) {
            if (lay_selectgltag_hl.getVisibility() == View.VISIBLE) { // 婚礼
                if (c_cur_xr.length() == 0) {
                    ((pubapplication) getApplication()).showpubToast("您好，新郎姓名必须填写，谢谢。");
                    tmpfalg = false;
                } else if (c_cur_xn.length() == 0) {
                    ((pubapplication) getApplication()).showpubToast("您好，新娘姓名必须填写，谢谢。");
                    tmpfalg = false;
                }
            } else if (lay_selectgltag_qq.getVisibility() == View.VISIBLE) { // 乔迁
                if (c_cur_qqyqr.length() == 0) {
                    ((pubapplication) getApplication()).showpubToast("您好，乔迁邀请人必须填写，谢谢。");
                    tmpfalg = false;
                }
            } else if (lay_selectgltag_sr.getVisibility() == View.VISIBLE) { // 生日
                if (c_cur_srname.length() == 0) {
                    ((pubapplication) getApplication()).showpubToast("您好，寿星(生日)姓名必须填写，谢谢。");
                    tmpfalg = false;
                }
            } else if (lay_selectgltag_sx.getVisibility() == View.VISIBLE) { // 升学
                if (c_cur_sxgkr.length() == 0) {
                    ((pubapplication) getApplication()).showpubToast("您好，升学高考人必须填写，谢谢。");
                    tmpfalg = false;
                }
            } else if (lay_selectgltag_nh.getVisibility() == View.VISIBLE) { // 公司年会
                if (c_cur_nhgsjc.length() == 0) {
                    ((pubapplication) getApplication()).showpubToast("您好，公司简称必须填写，谢谢。");
                    tmpfalg = false;
                }
            }
        }
        // 验证周岁
        if (c_cur_srsui.length() > 0) {
            if (!(c_cur_srsui.equalsIgnoreCase("满月") || c_cur_srsui.equalsIgnoreCase("百日") || c_cur_srsui
                    .equalsIgnoreCase("周岁"))) {
                String tstmp_sui = c_cur_srsui.replace("周岁", "").replace("岁", "");
                if (!((pubapplication) getApplication()).isNum(tstmp_sui)) {
                    ((pubapplication) getApplication()).showpubToast("您好，几岁生日输入错误，谢谢。");
                    tmpfalg = false;
                }
            }
        }

        // 验证日期
        if (c_cur_date.length() == 0) {
            ((pubapplication) getApplication()).showpubToast("您好，宴会日期必须填写，谢谢。");
            tmpfalg = false;
        } else if (c_cur_tag_lb == 1) { // 验证地点
            if (c_cur_hotel.length() == 0 && lay_selectgltag_hotel.getVisibility() == View.VISIBLE) {
                ((pubapplication) getApplication()).showpubToast("您好，宴会酒店必须填写，谢谢。\n提示：如果在家里举办，可以写您家大宅。");
                tmpfalg = false;
            } else if (c_cur_yht.length() == 0 && lay_selectgltag_yht.getVisibility() == View.VISIBLE) {
                ((pubapplication) getApplication()).showpubToast("您好，酒店的宴会厅必须填写，谢谢。\n提示：如果在家里举办，可以写您家大宅。");
                tmpfalg = false;
            } else if (c_cur_jdmob.length() == 0 && lay_selectgltag_jdmob.getVisibility() == View.VISIBLE) {
                ((pubapplication) getApplication()).showpubToast("您好，联系电话必须填写，谢谢。");
                tmpfalg = false;
            } else if (c_cur_jdadd.length() == 0 && lay_selectgltag_jdadd.getVisibility() == View.VISIBLE) {
                ((pubapplication) getApplication()).showpubToast("您好，宴会地址必须填写，谢谢。");
                tmpfalg = false;
            } else if (c_cur_lat.length() == 0 && lay_selectgltag_map.getVisibility() == View.VISIBLE) {
                ((pubapplication) getApplication()).showpubToast("您好，宴会地址坐标必须填写，谢谢。");
                tmpfalg = false;
            }
        }
        // 保存并返回
        if (tmpfalg) {
            // The date is in yyyy-MM-dd HH:mm:ss form, so the part before the first space is the
            // day used for both the lunar date and the weekday.
            String tmp_nowdate = c_cur_date.split(" ")[0];
            String tmp_nldate = "";
            // If either conversion throws, the lunar date is saved as empty rather than blocking
            // the save.
            try {
                tmp_nldate = ChinaDate.solarToLunar(tmp_nowdate, false);
                tmp_nldate = ChinaDate.getDxDate(tmp_nldate, 3);
            } catch (Exception ex) {

            }
            c_cur_nldate = tmp_nldate; // 农历日期
            c_cur_week = ((pubapplication) getApplication()).dateToWeek(tmp_nowdate); // 星期

            // Filtering runs after validation, so the length checks above see the raw input. Each
            // space becomes "&nbsp;", which makes the stored text longer than what was typed.
            c_cur_xr = filterstr(c_cur_xr); // 当前新郎姓名
            c_cur_xrmob = filterstr(c_cur_xrmob); // 当前新郎手机
            c_cur_xn = filterstr(c_cur_xn); // 当前新娘姓名
            c_cur_xnmob = filterstr(c_cur_xnmob); // 当前新娘手机
            c_cur_qqyqr = filterstr(c_cur_qqyqr); // 乔迁邀请人
            c_cur_srname = filterstr(c_cur_srname); // 当前生日主角姓名
            c_cur_srsui = filterstr(c_cur_srsui); // 当前生日周岁
            c_cur_sxgkr = filterstr(c_cur_sxgkr); // 升学高考人
            c_cur_sxgkfs = filterstr(c_cur_sxgkfs); // 升学高考分数
            c_cur_sxlqdx = filterstr(c_cur_sxlqdx); // 升学录取大学
            c_cur_nhgsjc = filterstr(c_cur_nhgsjc); // 年会公司简称
            c_cur_hotel = filterstr(c_cur_hotel); // 当前宴会酒店
            c_cur_yht = filterstr(c_cur_yht); // 当前宴会厅
            c_cur_jdmob = filterstr(c_cur_jdmob); // 当前接待电话
            c_cur_jdadd = filterstr(c_cur_jdadd); // 当前接待地址

            // Type 2 defers saving. The picker returns through onActivityResult with
            // REQUEST_PIC_GL_CODE, which passes the picture to savetogltag. Each attempt rereads
            // the raw text from the fields, so pressing again after leaving the picker does not
            // escape the values twice.
            if (type == 2) {
                ImageSelector.builder().useCamera(false) // 设置是否使用拍照
                        .setSingle(false) // 设置是否单选
                        .canPreview(false) // 是否可以预览图片
                        .setChkNum(false) // 是否采用数字编码显示
                        .setMaxSelectCount(1) // 图片的最大选择数量
                        .start(SelectGLTag.this, REQUEST_PIC_GL_CODE);
            } else {
                // Type 1 saves straight away with an empty picture string.
                savetogltag("");
            }
        }
    }

    /* 过滤字符串 */
    private String filterstr(String strinput) { // 自定义函数过滤非法字符串
        // Turns quotes, angle brackets, percent, backslash and slash into full-width or
        // typographic look-alikes, and spaces into &nbsp;. Example: a<b c becomes a《b&nbsp;c. No
        // output contains any of the replaced characters, so the order of the steps does not
        // change the result.
        String strfil = strinput;
        strfil = strfil.replace("'", "‘");
        strfil = strfil.replace("\"", "“");
        strfil = strfil.replace("<", "《");
        strfil = strfil.replace(">", "》");
        strfil = strfil.replace("%", "％");
        strfil = strfil.replace("\\", "＼");
        strfil = strfil.replace("/", "／");
        strfil = strfil.replace(" ", "&nbsp;");
        return strfil;
    }

    /** 保存页面数据 */
    private void savetogltag(String tmp_picsonly) {
        // Writes every c_cur_ value plus the picture string into the store onInit opened,
        // overwriting every key, so an empty value clears an earlier one. The lunar date and
        // weekday saved here are the ones jumpcheck just derived.
        SharedPreferences.Editor tmp_edit_cancel = tmp_prefgltag.edit();

        tmp_edit_cancel.putString("tag_xr", c_cur_xr);
        tmp_edit_cancel.putString("tag_xrmob", c_cur_xrmob);
        tmp_edit_cancel.putString("tag_xn", c_cur_xn);
        tmp_edit_cancel.putString("tag_xnmob", c_cur_xnmob);
        tmp_edit_cancel.putString("tag_qqyqr", c_cur_qqyqr);
        tmp_edit_cancel.putString("tag_srname", c_cur_srname);
        tmp_edit_cancel.putString("tag_srsui", c_cur_srsui);
        tmp_edit_cancel.putString("tag_sxgkr", c_cur_sxgkr);
        tmp_edit_cancel.putString("tag_sxgkfs", c_cur_sxgkfs);
        tmp_edit_cancel.putString("tag_sxlqdx", c_cur_sxlqdx);
        tmp_edit_cancel.putString("tag_nhgsjc", c_cur_nhgsjc);
        tmp_edit_cancel.putString("tag_date", c_cur_date);
        tmp_edit_cancel.putString("tag_nldate", c_cur_nldate);
        tmp_edit_cancel.putString("tag_week", c_cur_week);
        tmp_edit_cancel.putString("tag_hotel", c_cur_hotel);
        tmp_edit_cancel.putString("tag_yht", c_cur_yht);
        tmp_edit_cancel.putString("tag_jdmob", c_cur_jdmob);
        tmp_edit_cancel.putString("tag_jdadd", c_cur_jdadd);
        tmp_edit_cancel.putString("tag_lat", c_cur_lat);
        tmp_edit_cancel.putString("tag_lng", c_cur_lng);

        // tag_pics holds either an empty string or the JSON array built in onActivityResult.
        tmp_edit_cancel.putString("tag_pics", tmp_picsonly);

        // commit writes synchronously and returns whether it succeeded. RESULT_OK is set only on
        // success, but the screen finishes either way, so a failed write looks cancelled to the
        // caller.
        boolean tmp_save_falg = tmp_edit_cancel.commit();
        if (tmp_save_falg) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * Opens a list dialog for the age and writes the chosen text into the age field. Category 2
     * uses a different item array and mapping from the other categories.
     */
    class img_srsui_close_Listener implements Button.OnClickListener {
        public void onClick(View v) {
            if (tmp_cur_imm.isActive()) {
                tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }

            int tmp_sty = R.array.select_selsui_item; // 生日选择周岁
            if (c_cur_tag_sort == 2) {
                tmp_sty = R.array.select_selbb_item; // 宝宝选择周岁
            }
            new AlertDialog.Builder(SelectGLTag.this)
                    .setIcon(android.R.drawable.ic_menu_more)
                    .setTitle("请选择多少岁：")
                    .setItems(getResources().getStringArray(tmp_sty),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    String tmp_sty2 = "";
                                    // The index is mapped to text here, not read from the array,
                                    // so the cases must keep the order of both resource arrays.
                                    // Example: index 2 gives 12岁 for a birthday and 周岁 for a baby;
                                    // only indices 0 to 7 are mapped.
                                    switch (whichButton) {
                                        case 0:
                                            tmp_sty2 = "6岁";
                                            if (c_cur_tag_sort == 2) {
                                                tmp_sty2 = "满月";
                                            }
                                            break;
                                        case 1:
                                            tmp_sty2 = "10岁";
                                            if (c_cur_tag_sort == 2) {
                                                tmp_sty2 = "百日";
                                            }
                                            break;
                                        case 2:
                                            tmp_sty2 = "12岁";
                                            if (c_cur_tag_sort == 2) {
                                                tmp_sty2 = "周岁";
                                            }
                                            break;
                                        case 3:
                                            tmp_sty2 = "14岁";
                                            if (c_cur_tag_sort == 2) {
                                                tmp_sty2 = "2岁";
                                            }
                                            break;
                                        case 4:
                                            tmp_sty2 = "16岁";
                                            if (c_cur_tag_sort == 2) {
                                                tmp_sty2 = "3岁";
                                            }
                                            break;
                                        case 5:
                                            tmp_sty2 = "18岁";
                                            if (c_cur_tag_sort == 2) {
                                                tmp_sty2 = "4岁";
                                            }
                                            break;
                                        case 6:
                                            tmp_sty2 = "20岁";
                                            if (c_cur_tag_sort == 2) {
                                                tmp_sty2 = "5岁";
                                            }
                                            break;
                                        case 7:
                                            tmp_sty2 = "30岁";
                                            if (c_cur_tag_sort == 2) {
                                                tmp_sty2 = "6岁";
                                            }
                                            break;
                                    }
                                    // An unmapped index leaves the text as it was and only makes
                                    // the field focusable.
                                    if (tmp_sty2.length() > 0) {
                                        edt_selectgltag_srsui.setText(tmp_sty2);
                                    } else {
                                        edt_selectgltag_srsui.setFocusable(true);
                                    }
                                }
                            }).create().show();
        }
    }

    class edt_date_Listener implements EditText.OnClickListener // 日期
    {
        /**
         * Opens the date-time picker, seeded with the current date after the same normalisation
         * onInit applies and then reformatted to yyyy-M-d HH:mm:ss.
         */
        public void onClick(View v) {
            if (tmp_cur_imm.isActive()) {
                tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            // Starts from c_cur_date rather than the field text. The two match because the field
            // cannot be typed into and both are updated together.
            String tmp_startdatetime = c_cur_date;
            if (!((pubapplication) getApplication()).isValidDate(tmp_startdatetime, "yyyy-MM-dd HH:mm:ss")) {
                if (((pubapplication) getApplication()).isValidDate(tmp_startdatetime, "yyyy-MM-dd")) {
                    tmp_startdatetime = tmp_startdatetime + " 18:00:00";
                } else {
                    tmp_startdatetime = "";
                }
            }
            if (tmp_startdatetime.length() > 0) {
                tmp_startdatetime = ((pubapplication) getApplication()).normalizeDate(tmp_startdatetime, "yyyy-M-d HH:mm:ss");
            }
            DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(SelectGLTag.this, tmp_startdatetime, 0, 0);
            dateTimePicKDialog.dateTimePicKDialog(edt_selectgltag_date);
            dateTimePicKDialog.setOnDateSetListener(new DateTimePickDialogUtil.OnDateSetListener() {
                public void dateSet(String date) {
                    // A picker result with only hours and minutes gets :00 appended so it matches
                    // the yyyy-MM-dd HH:mm:ss form checked elsewhere; any other shape is kept as
                    // it is.
                    if (date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) {
                        date = date + ":00";
                    }
                    edt_selectgltag_date.setText(date); // 显示时间
                    // jumpcheck reads the date from this field rather than the EditText, so it
                    // must be updated here.
                    c_cur_date = date; // 赋值
                }
            });
        }
    }

    class img_date_Listener implements EditText.OnClickListener // 日期选择
    {
        /**
         * Same picker flow as tapping the date field, opened from the calendar icon.
         */
        public void onClick(View v) {
            if (tmp_cur_imm.isActive()) {
                tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }

            String tmp_startdatetime = c_cur_date;
            if (!((pubapplication) getApplication()).isValidDate(tmp_startdatetime, "yyyy-MM-dd HH:mm:ss")) {
                if (((pubapplication) getApplication()).isValidDate(tmp_startdatetime, "yyyy-MM-dd")) {
                    tmp_startdatetime = tmp_startdatetime + " 18:00:00";
                } else {
                    tmp_startdatetime = "";
                }
            }
            if (tmp_startdatetime.length() > 0) {
                tmp_startdatetime = ((pubapplication) getApplication()).normalizeDate(tmp_startdatetime, "yyyy-M-d HH:mm:ss");
            }

            DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(SelectGLTag.this, tmp_startdatetime, 0, 0);
            dateTimePicKDialog.dateTimePicKDialog(edt_selectgltag_date);
            dateTimePicKDialog.setOnDateSetListener(new DateTimePickDialogUtil.OnDateSetListener() {
                public void dateSet(String date) {
                    if (date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) {
                        date = date + ":00";
                    }
                    edt_selectgltag_date.setText(date); // 显示时间
                    c_cur_date = date; // 赋值
                }
            });
        }
    }

    class edt_map_Listener implements EditText.OnClickListener // 电子地图
    {
        /**
         * Opens the map at the current coordinates; the chosen point comes back through
         * onActivityResult.
         */
        public void onClick(View v) {
            if (tmp_cur_imm.isActive()) {
                tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }

            readmaploc(2, c_cur_lat, c_cur_lng, "");
        }
    }

    class img_map_Listener implements ImageView.OnClickListener {
        /**
         * Same as tapping the map field, opened from the icon.
         */
        public void onClick(View v) {
            if (tmp_cur_imm.isActive()) {
                tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            readmaploc(2, c_cur_lat, c_cur_lng, "");
        }
    }

    /**
     * 打开地图选择坐标
     * @param areasort    未使用
     * @param areano      纬度
     * @param areaname    经度
     * @param keyname     查询的关键字
     */
    private void readmaploc(int areasort, String areano, String areaname, String keyname) {
        // These locals shadow the fields of the same name, so putting 0 in here does not change
        // the stored coordinates.
        String c_cur_lat = areano;
        String c_cur_lng = areaname;
        // An empty coordinate becomes 0 so it can be parsed; with nothing stored, the map opens at
        // 0,0.
        if (c_cur_lat.length() == 0)
            c_cur_lat = "0";
        if (c_cur_lng.length() == 0)
            c_cur_lng = "0";

        Intent intent = new Intent();
        intent.setClass(SelectGLTag.this, mapweb.class);
        Bundle bundle = new Bundle();
        // Area number and area name are sent empty; the parameters areano and areaname carry
        // latitude and longitude instead.
        bundle.putString("c_areano", "");
        bundle.putString("c_areaname", "");
        bundle.putString("c_keyname", keyname);
        // Parsed as float and then widened to double by putDouble.
        bundle.putDouble("c_lat", Float.parseFloat(c_cur_lat)); // 当前纬(Y)
        bundle.putDouble("c_lng", Float.parseFloat(c_cur_lng)); // 当前经(X)
        bundle.putBoolean("c_flag", c_cur_tag_falg);
        bundle.putInt("c_fs", 1);

        intent.putExtras(bundle);
        // The map screen reports back under RETURN_MAP_GL_CODE.
        startActivityForResult(intent, RETURN_MAP_GL_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The map hands its coordinates back through the LatLngText store, not the result intent,
        // so data is not read on this branch.
        if (requestCode == RETURN_MAP_GL_CODE) { // 地图
            if (resultCode == Activity.RESULT_OK) {
                SharedPreferences tmp_prefsave = getSharedPreferences("LatLngText", 0); // 坐标
                c_cur_lat = tmp_prefsave.getString("dw_lat", "");
                c_cur_lng = tmp_prefsave.getString("dw_lng", "");
                // Shows lat,lng even if one part is empty, unlike onInit, which needs both.
                edt_selectgltag_map.setText(c_cur_lat + "," + c_cur_lng);
            }
        } else if (requestCode == REQUEST_PIC_GL_CODE) { // 图片
            if (resultCode == Activity.RESULT_OK) {
                // Paths arrive under select_result. Each non-empty path becomes an object with url
                // set to the path and text empty, joined by commas.
                ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath.size() > 0) {
                    String tmp_picstr = ""; // 图片
                    for (int i = 0; i < mSelectPath.size(); i++) {
                        if (mSelectPath.get(i).length() > 0) {
                            if (tmp_picstr.length() == 0) {
                                tmp_picstr = tmp_picstr + "{\"url\":\"" + mSelectPath.get(i) + "\",\"text\":\"\"}";
                            } else {
                                tmp_picstr = tmp_picstr + ",{\"url\":\"" + mSelectPath.get(i) + "\",\"text\":\"\"}";
                            }
                        }
                    }
                    // A single entry is already longer than 3 characters, so this test only
                    // separates no entries from some. Example: one path p yields
                    // [{"url":"p","text":""}].
                    if (tmp_picstr.length() >= 3) {
                        tmp_picstr = "[" + tmp_picstr + "]";
                    } else {
                        tmp_picstr = "";
                    }

                    // Saving also finishes the screen. An empty selection saves nothing and leaves
                    // the screen open.
                    savetogltag(tmp_picstr);
                }
            }
        }
        // Forwarded to the base class after handling, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
