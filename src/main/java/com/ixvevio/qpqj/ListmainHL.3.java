package com.ixvevio.qpqj;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;

/**
 * 呼啦类别数据显示
 */
public class ListmainHL extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
        PullRefreshLayout.OnPullStateListener {
    private String c_afferent_tag = "";     // 主列表需要显示的内容
    private String c_afferent_xl = "";      // 局部列表需要显示的内容
    private String c_cur_tmp_sort = "1,2,3"; // 列表类型
    private String c_cur_tmp_xl = "";       // 列表小类
    private String c_cur_tmp_soukey = "";   // 搜索关键字
    private String c_cur_tmp_soutag = "";   // 搜索标签
    HorizontalScrollView hlay_listmainhl_sort;      // 某个分类的二级列表

    HorizontalScrollView lay_listmainhl_sort_a;      // 分类列表（a）
    Button btn_listmainhl_a_return, btn_listmainhl_a_a, btn_listmainhl_a_b, btn_listmainhl_a_c,
            btn_listmainhl_a_d, btn_listmainhl_a_e, btn_listmainhl_a_f, btn_listmainhl_a_g;

    HorizontalScrollView lay_listmainhl_sort_b;        // 分类列表（b）
    Button btn_listmainhl_b_return, btn_listmainhl_b_a, btn_listmainhl_b_b, btn_listmainhl_b_c,
            btn_listmainhl_b_d, btn_listmainhl_b_e;
    HorizontalScrollView lay_listmainhl_sort_c;        // 分类列表（c）
    Button btn_listmainhl_c_return, btn_listmainhl_c_a, btn_listmainhl_c_b, btn_listmainhl_c_c,
            btn_listmainhl_c_d, btn_listmainhl_c_e, btn_listmainhl_c_f, btn_listmainhl_c_g,
            btn_listmainhl_c_h;
    LinearLayout lay_listmainhl_sort_dl;        // 分类列表（dl）
    Button btn_listmainhl_all, btn_listmainhl_a, btn_listmainhl_b, btn_listmainhl_c,
            btn_listmainhl_d, btn_listmainhl_e, btn_listmainhl_f;
    HorizontalScrollView lay_listmainhl_sort_e;        // 分类列表（e）
    Button btn_listmainhl_e_all, btn_listmainhl_e_a, btn_listmainhl_e_b, btn_listmainhl_e_c,
            btn_listmainhl_e_d, btn_listmainhl_e_e, btn_listmainhl_e_f, btn_listmainhl_e_g;

    TextView txt_listmainhl_add;
    TextView txt_listmainhl_title;
    // 底部导航图标和文字
    ImageView img_listmainhl_foot_hl;
    TextView txt_listmainhl_foot_hl;
    ImageView img_listmainhl_foot_cy;
    TextView txt_listmainhl_foot_cy;
    ImageView img_listmainhl_yjzz;  // 按当前类型显示或隐藏的图标
    DisplayMetrics c_pub_dm;        // 当前屏幕参数

    GridView mListView;

    // 选择当前类型
    private void readshowxl() {
        // Start from a known state: only the dl bar is shown and every group bar and the grid are
        // hidden. The branches below re-show just the one they need.
        lay_listmainhl_sort_dl.setVisibility(View.VISIBLE);
        lay_listmainhl_sort_a.setVisibility(View.GONE);
        lay_listmainhl_sort_b.setVisibility(View.GONE);
        lay_listmainhl_sort_c.setVisibility(View.GONE);
        lay_listmainhl_sort_e.setVisibility(View.GONE);
        hlay_listmainhl_sort.setVisibility(View.GONE);
        // 底部图片、背景显示
        img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b_focus);
        txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.red_4));
        img_listmainhl_foot_cy.setImageResource(R.drawable.main_tab_e);
        txt_listmainhl_foot_cy.setTextColor(getResources().getColor(R.color.grey_4));
        txt_listmainhl_add.setText(getResources().getString(R.string.sylm_my));
        txt_listmainhl_title.setText(getResources().getString(R.string.nav_hlqj));
        // 局部列表需要显示
        if (c_afferent_xl.length() > 0) {
            // 底部图片、背景显示
            img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b_focus);
            txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.red_4));
            img_listmainhl_foot_cy.setImageResource(R.drawable.main_tab_e);
            txt_listmainhl_foot_cy.setTextColor(getResources().getColor(R.color.grey_4));
            txt_listmainhl_title.setText(R.string.nav_hlqj);
            // The first character picks the category group, and the full two-character value picks
            // which button to highlight. For example, "13" opens group a and highlights
            // btn_listmainhl_a_c. The substring call is safe here because the outer check
            // guarantees at least one character.
            if (c_afferent_xl.substring(0, 1).equalsIgnoreCase("1")) {  // 呼啦
                txt_listmainhl_title.setText(R.string.dhlm_hl);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                lay_listmainhl_sort_a.setVisibility(View.VISIBLE);
                // sortxlevent resets every button in the group to switch_line, so the highlight
                // below must come after this call or it would be overwritten.
                sortxlevent(1, "", "");
                // A value with a matching first character but no matching second one, such as
                // "18", leaves every button in the group unhighlighted.
                if (c_afferent_xl.equalsIgnoreCase("11")) {
                    btn_listmainhl_a_a.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("12")) {
                    btn_listmainhl_a_b.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("13")) {
                    btn_listmainhl_a_c.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("14")) {
                    btn_listmainhl_a_d.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("15")) {
                    btn_listmainhl_a_e.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("16")) {
                    btn_listmainhl_a_f.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("17")) {
                    btn_listmainhl_a_g.setBackgroundResource(R.drawable.switch_line_effect);
                }
            } else if (c_afferent_xl.substring(0, 1).equalsIgnoreCase("2")) {
                txt_listmainhl_title.setText(R.string.dhlm_bb);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                lay_listmainhl_sort_b.setVisibility(View.VISIBLE);
                sortxlevent(2, "", "");
                if (c_afferent_xl.equalsIgnoreCase("21")) {
                    btn_listmainhl_b_a.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("22")) {
                    btn_listmainhl_b_b.setBackgroundResource(R.drawable.switch_line_effect);
                }
            } else if (c_afferent_xl.substring(0, 1).equalsIgnoreCase("3")) {
                txt_listmainhl_title.setText(R.string.dhlm_yqh);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                lay_listmainhl_sort_c.setVisibility(View.VISIBLE);
                sortxlevent(3, "", "");
                if (c_afferent_xl.equalsIgnoreCase("31")) {
                    btn_listmainhl_c_a.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("32")) {
                    btn_listmainhl_c_b.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("33")) {
                    btn_listmainhl_c_c.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("34")) {
                    btn_listmainhl_c_d.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("35")) {
                    btn_listmainhl_c_e.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("36")) {
                    btn_listmainhl_c_f.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("37")) {
                    btn_listmainhl_c_g.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_xl.equalsIgnoreCase("38")) {
                    btn_listmainhl_c_h.setBackgroundResource(R.drawable.switch_line_effect);
                }
            } else if (c_afferent_xl.substring(0, 1).equalsIgnoreCase("4")) {
                txt_listmainhl_title.setText(R.string.dhlm_hk);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                // sortxlevent has no case for 4, so no buttons are reset. This group shows its
                // choices in the grid built from c_hk_sortmenu instead.
                sortxlevent(4, "", "");
                // 底部图片、背景显示
                img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b);
                txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.grey_4));
                img_listmainhl_foot_cy.setImageResource(R.drawable.main_tab_e);
                txt_listmainhl_foot_cy.setTextColor(getResources().getColor(R.color.grey_4));
                // The grid is filled before it is sized with the screen density and made visible.
                getsortList(getmonthlist(c_hk_sortmenu));
                setsortGridView(c_pub_dm.density);
                hlay_listmainhl_sort.setVisibility(View.VISIBLE);
            } else if (c_afferent_xl.substring(0, 1).equalsIgnoreCase("6")) {   // 礼品
                txt_listmainhl_title.setText(R.string.dhlm_cy);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                // The container is made visible before the menu check, so it stays visible even
                // when the menu below is not built.
                hlay_listmainhl_sort.setVisibility(View.VISIBLE);
                sortxlevent(6, "", "");
                // 底部图片、背景显示
                img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b);
                txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.grey_4));
                img_listmainhl_foot_cy.setImageResource(R.drawable.main_tab_e_focus);
                txt_listmainhl_foot_cy.setTextColor(getResources().getColor(R.color.red_4));
                txt_listmainhl_foot_cy.setText(getResources().getString(R.string.nav_liping));
                txt_listmainhl_add.setText(getResources().getString(R.string.nav_mydz));
                // The gift menu is used only when it contains "_" after its first character; an
                // empty menu or one starting with "_" skips the grid. getApplication() must be a
                // pubapplication or this cast throws.
                if (((pubapplication) getApplication()).c_wcj_sortmenu_lpdz.indexOf("_") > 0) {
                    // Language 2 selects the _en copy of the menu.
                    if (((pubapplication) getApplication()).c_cur_language == 2) {
                        getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_lpdz_en);
                    } else {
                        getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_lpdz);
                    }
                    setsortGridView(c_pub_dm.density);
                    hlay_listmainhl_sort.setVisibility(View.VISIBLE);
                }
            }
        } else {
            img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b_focus);
            txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.red_4));
            img_listmainhl_foot_cy.setImageResource(R.drawable.main_tab_e);
            txt_listmainhl_foot_cy.setTextColor(getResources().getColor(R.color.grey_4));
            txt_listmainhl_title.setText(R.string.nav_hlqj);
            // 主列表显示
            if (c_afferent_tag.equalsIgnoreCase("1")) { // 呼啦
                txt_listmainhl_title.setText(R.string.dhlm_hl);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                lay_listmainhl_sort_a.setVisibility(View.VISIBLE);
                sortxlevent(1, "", "");
                btn_listmainhl_a_return.setBackgroundResource(R.drawable.switch_line_effect);
            } else if (c_afferent_tag.equalsIgnoreCase("2")) {
                txt_listmainhl_title.setText(R.string.dhlm_bb);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                lay_listmainhl_sort_b.setVisibility(View.VISIBLE);
                sortxlevent(2, "", "");
                btn_listmainhl_b_return.setBackgroundResource(R.drawable.switch_line_effect);
            } else if (c_afferent_tag.equalsIgnoreCase("3")) {
                txt_listmainhl_title.setText(R.string.dhlm_yqh);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                lay_listmainhl_sort_c.setVisibility(View.VISIBLE);
                sortxlevent(3, "", "");
                btn_listmainhl_c_return.setBackgroundResource(R.drawable.switch_line_effect);
            } else if (c_afferent_tag.equalsIgnoreCase("4")) {
                txt_listmainhl_title.setText(R.string.dhlm_hk);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                sortxlevent(4, "", "");
                // 底部图片、背景显示
                img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b);
                txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.grey_4));
                img_listmainhl_foot_cy.setImageResource(R.drawable.main_tab_e);
                txt_listmainhl_foot_cy.setTextColor(getResources().getColor(R.color.grey_4));
                getsortList(getmonthlist(c_hk_sortmenu));
                setsortGridView(c_pub_dm.density);
                hlay_listmainhl_sort.setVisibility(View.VISIBLE);
            } else if (c_afferent_tag.equalsIgnoreCase("5")) {
                txt_listmainhl_title.setText(R.string.dhlm_xc);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                lay_listmainhl_sort_e.setVisibility(View.VISIBLE);
                sortxlevent(5, "", "");
                btn_listmainhl_e_all.setBackgroundResource(R.drawable.switch_line_effect);
                // 底部图片、背景显示
                img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b);
                txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.grey_4));
                img_listmainhl_foot_cy.setImageResource(R.drawable.main_tab_e);
                txt_listmainhl_foot_cy.setTextColor(getResources().getColor(R.color.grey_4));
            } else if (c_afferent_tag.equalsIgnoreCase("6")) { // 礼品
                txt_listmainhl_title.setText(R.string.dhlm_cy);
                lay_listmainhl_sort_dl.setVisibility(View.GONE);
                hlay_listmainhl_sort.setVisibility(View.VISIBLE);
                sortxlevent(6, "", "");
                // 底部图片、背景显示
                img_listmainhl_foot_hl.setImageResource(R.drawable.main_tab_b);
                txt_listmainhl_foot_hl.setTextColor(getResources().getColor(R.color.grey_4));
                txt_listmainhl_add.setText(getResources().getString(R.string.nav_mydz));
                if (((pubapplication) getApplication()).c_wcj_sortmenu_lpdz.indexOf("_") > 0) {
                    if (((pubapplication) getApplication()).c_cur_language == 2) {
                        getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_lpdz_en);
                    } else {
                        getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_lpdz);
                    }
                    setsortGridView(c_pub_dm.density);
                    hlay_listmainhl_sort.setVisibility(View.VISIBLE);
                }
            }
        }

        // 按当前类型显示或隐藏图标
        readyjzzshow();
    }

    // 某个分类的事件
    private void sortwhereevent() {
        // Every dl button is reset here; none is re-highlighted in this method.
        btn_listmainhl_all.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_a.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_b.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_c.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_d.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_e.setBackgroundResource(R.drawable.switch_line);
        btn_listmainhl_f.setBackgroundResource(R.drawable.switch_line);
        // Choosing a category drops any search tag and key before the reload, so the previous
        // search does not carry over.
        c_cur_tmp_soutag = "";
        c_cur_tmp_soukey = "";
        // The list is reloaded first and then the view is returned to the top, so the new results
        // start from the first row.
        load_Thread(1, 1, c_cur_tmp_sort, "", "", "1");
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);        // 跳到列表顶部
        // 按当前类型显示或隐藏图标
        readyjzzshow();
    }

    // 选择某个标签事件
    private void sortxlevent(int xltext, String c_cur_xlcx_wherexl, String c_cur_xlcx_wherezl) {
        // Only groups 1, 2, 3 and 5 have button bars to reset. For 4, 6 or other values, only the
        // search state and reload below apply.
        switch (xltext) {
            case 1: // 呼啦
                btn_listmainhl_a_return.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a_a.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a_b.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a_c.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a_d.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a_e.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a_f.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_a_g.setBackgroundResource(R.drawable.switch_line);
                break;
            case 2:
                btn_listmainhl_b_return.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_b_a.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_b_b.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_b_c.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_b_d.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_b_e.setBackgroundResource(R.drawable.switch_line);
                break;
            case 3:
                btn_listmainhl_c_return.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_a.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_b.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_c.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_d.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_e.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_f.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_g.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_c_h.setBackgroundResource(R.drawable.switch_line);
                break;
            case 5:
                btn_listmainhl_e_all.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_e_a.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_e_b.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_e_c.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_e_d.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_e_e.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_e_f.setBackgroundResource(R.drawable.switch_line);
                btn_listmainhl_e_g.setBackgroundResource(R.drawable.switch_line);
                break;
        }
        // Note the crossover: the third argument becomes the search tag, and the second becomes
        // the search key.
        c_cur_tmp_soutag = c_cur_xlcx_wherezl;
        c_cur_tmp_soukey = c_cur_xlcx_wherexl;
        // Every call reloads the list, so readshowxl triggers a load through this method even
        // before it highlights a button.
        load_Thread(1, 1, c_cur_tmp_sort, "", "", "1");
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);        // 跳到列表顶部
        // 按当前类型显示或隐藏图标
        readyjzzshow();
    }

    // 搜索查询事件
    private void soutagevent(String c_cur_xlcx_wherexl, String c_cur_xlcx_wherezl, String isfive) {
        // 第三个参数为空时才更新搜索标签
        if (isfive.length() == 0) {
            c_cur_tmp_soutag = c_cur_xlcx_wherezl;
        }
        // The reload uses the current c_cur_tmp_sort together with whatever tag and key are
        // already stored.
        load_Thread(1, 1, c_cur_tmp_sort, "", "", "1");     // 刷新列表
        mListView.scrollTo(0, 0);
        mListView.setSelection(0);                    // 跳到列表顶部
        // 按当前类型显示或隐藏图标
        readyjzzshow();
    }

    // 按当前类型显示或隐藏图标
    private void readyjzzshow() {
        // The flags are matched as comma-wrapped tokens such as ",1,", and only a match at index 1
        // or later counts (indexOf > 0). A token at the very start of c_cur_yjzz_flag is ignored,
        // so a value like "0,1,6," shows the icon for types 1 and 6. The first matching branch
        // wins, and the sort checks come before the xl checks.
        if (c_cur_tmp_sort.equalsIgnoreCase("1") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",1,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else if (c_cur_tmp_sort.equalsIgnoreCase("2") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",2,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else if (c_cur_tmp_xl.equalsIgnoreCase("32") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",3,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else if (c_cur_tmp_xl.equalsIgnoreCase("33") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",4,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else if (c_cur_tmp_xl.equalsIgnoreCase("37") && ((pubapplication) getApplication()).c_cur_yjzz_flag.indexOf(",6,") > 0) {
            img_listmainhl_yjzz.setVisibility(View.VISIBLE);
        } else {
            img_listmainhl_yjzz.setVisibility(View.GONE);
        }
    }

}
