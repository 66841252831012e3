package com.ixvevio.qpqj;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListmainHL extends LanBaseActivity
           implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener
{

    List<String> m_loc_list_sorttxt = new ArrayList<>();
    GridView gview_listmainhl_sort;
    GridViewsortAdapter grid_adapter;
    HorizontalScrollView hlay_listmainhl_twolb;
    GridView gview_listmainhl_twolb;
    GridViewtwolbAdapter twolb_adapter = null;
    List<String> m_loc_list_twolb = new ArrayList<>();

    RelativeLayout rlay_listmainhl_footer;
    FrameLayout flay_listmainhl_nodata ;
    private CJAdapter adapter;
    private View loadshowFramelayout = null;
    private Handler load_handler;
    private String c_cur_tmp_sort = "1,2,3";
    private String c_cur_tmp_xl = "";
    private String c_hk_sortmenuleft="全部_0|生日_43|";
    private String c_hk_sortmenuright="|周年_48|友情_47|其它_41";

    DisplayMetrics c_pub_dm;
    private int coefficient = 1;
    private int m_cur_listitem = 0;
    private int m_cur_listitemcount = 20;
    private boolean endOfAlbums = false;

    /**
     * 获取当前月份，且月份放前面
     */
    private String getmonthlist(String list)
    {
        int c_pub_cur_month = Calendar.getInstance().get(Calendar.MONTH)+1;
        String m_cur_sort = c_pub_cur_month + "";
        if (c_pub_cur_month<10)
        {
            m_cur_sort = "0"+c_pub_cur_month;
        }
        if (list.indexOf("|"+m_cur_sort)>=0)
        {
            String o = list.substring(0,list.indexOf("|"+m_cur_sort));
            String n = list.substring(list.indexOf("|"+m_cur_sort)+3)+o;
            list = n;
        }
        list = list.replace("|01","|");
        list = list.replace("|02","|");
        list = list.replace("|03","|");
        list = list.replace("|04","|");
        list = list.replace("|05","|");
        list = list.replace("|06","|");
        list = list.replace("|07","|");
        list = list.replace("|08","|");
        list = list.replace("|09","|");
        list = list.replace("|10","|");
        list = list.replace("|11","|");
        list = list.replace("|12","|");
        return c_hk_sortmenuleft + list + c_hk_sortmenuright;
    }
    /**
     * 根据string的list字符串获取数组List
     */
    private List<String> getsortList(String list)
    {
        m_loc_list_sorttxt.clear();
        m_loc_list_sorttxt = null;
        m_loc_list_sorttxt = new ArrayList<>();
        String[] mArray = list.split("\\|");
        for(int i=0;i<mArray.length;i++)
        {
            if (mArray[i].length()>0)
            {
                m_loc_list_sorttxt.add(mArray[i]);
            }
        }
        return m_loc_list_sorttxt;
    }
    /**
     * 设置menu的GridView宽度
     */
    private void setsortGridView(float a)
    {
        int grid_float_width = 40;
        if (m_loc_list_sorttxt.size()<=6)
        {
            grid_float_width = 60; // 菜单较少就改大点
        }else
        {   // 菜单较多就居左
            FrameLayout.LayoutParams layout_linper = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layout_linper.gravity = Gravity.LEFT;
            LinearLayout lay_grid = (LinearLayout) findViewById(R.id.lay_listmainhl_grid);
            lay_grid.setLayoutParams(layout_linper);
        }
        int grid_width = (int)(grid_float_width * a); // item宽度
        int grid_columnnum = m_loc_list_sorttxt.size(); // 列数
        int grid_pclen = 80; // 整体GridView补上最右边留白的长度到俩格
        int totalWidth = (int)(grid_float_width * grid_columnnum * a) + grid_pclen;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gview_listmainhl_sort.setLayoutParams(params); // 设置GridView宽度
        gview_listmainhl_sort.setColumnWidth(grid_width); // 每个item宽度
        gview_listmainhl_sort.setHorizontalSpacing(1); // item间的宽度
        gview_listmainhl_sort.setStretchMode(GridView.NO_STRETCH);
        gview_listmainhl_sort.setNumColumns(grid_columnnum); // 列数
        // 把内容充填GridView
        grid_adapter = new GridViewsortAdapter(this, m_loc_list_sorttxt);
        gview_listmainhl_sort.setAdapter(grid_adapter);
    }
    /**
     * 根据string的list字符串获取数组List
     */
    private List<String> gettwolbList(String list)
    {
        m_loc_list_twolb.clear();
        m_loc_list_twolb = null;
        m_loc_list_twolb = new ArrayList<>();
        String[] mArray = list.split("\\|");
        for(int i=0;i<mArray.length;i++)
        {
            if (mArray[i].length()>0)
            {
                m_loc_list_twolb.add(mArray[i]);
            }
        }
        // 显示hlay_listmainhl_twolb
        hlay_listmainhl_twolb.setVisibility(View.VISIBLE);
        // 更新内容并展示图片
        if (twolb_adapter==null)
        {
            settwolbGridView(c_pub_dm.density);
        }else
        {   // 每次都显示第一个
            twolb_adapter.setPaths(m_loc_list_twolb);
            twolb_adapter.notifyDataSetChanged();
            gview_listmainhl_twolb.post(new  Runnable() {
                public void run() {
                    gview_listmainhl_twolb.setSelection(0);
                }
            });
            hlay_listmainhl_twolb.post(new  Runnable() {
                public void run() {
                    hlay_listmainhl_twolb.scrollTo(0,0);
                }
            });
        }
        return m_loc_list_twolb;
    }
    /**
     * 设置menu2的GridView宽度
     */
    private void settwolbGridView(float a)
    {
        // 设置LinearLayout的布局，总是居左
        FrameLayout.LayoutParams layout_linper = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layout_linper.gravity = Gravity.LEFT;
        LinearLayout lay_grid = (LinearLayout) findViewById(R.id.lay_listmainhl_twolb);
        lay_grid.setLayoutParams(layout_linper);

        int grid_float_width = 40;
        int grid_width = (int)(grid_float_width * a); // item宽度
        int grid_columnnum = 34; // 列数
        int grid_pclen = 100; // 整体GridView补上最右边留白的长度到俩格
        int totalWidth = (int)(grid_float_width * grid_columnnum * a) + grid_pclen;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                totalWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gview_listmainhl_twolb.setLayoutParams(params); // 设置GridView宽度
        gview_listmainhl_twolb.setColumnWidth(grid_width); // 每个item宽度
        gview_listmainhl_twolb.setHorizontalSpacing(1); // item间的宽度
        gview_listmainhl_twolb.setStretchMode(GridView.NO_STRETCH);
        gview_listmainhl_twolb.setNumColumns(grid_columnnum); // 列数
        // 把内容充填GridView
        twolb_adapter = new GridViewtwolbAdapter(this, m_loc_list_twolb);
        gview_listmainhl_twolb.setAdapter(twolb_adapter);
    }

    /**
     * 列表刷新
     */
    private void refreshhllistview(String data)
    {
        flay_listmainhl_nodata.setVisibility(View.GONE);
        adapter.clean();
        coefficient = 1;
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        if (c_cur_tmp_sort.equalsIgnoreCase("6")) {
            if (c_cur_tmp_xl.length()==0) {
                String m_baseurl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (m_baseurl.length() == 0) {
                    m_baseurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String o_vurl = m_baseurl + "/moban/dzsm/tpcysm.php?c_sort=5&c_app=a" + getResources().getString(R.string.name_lm);
                o_vurl = o_vurl + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                adapter.addHLListView(16,"0","","","","","",
                        getResources().getString(R.string.nav_zpcy),
                        ((pubapplication) getApplication()).alioss_endpoint+"/webimg/2017/dzweb/tpcysm/images/carousel1.jpg",
                        "12","","","","0",
                        o_vurl,o_vurl,"","","",0,0);
            }
        }
        boolean b = webhlqjdatatoxml(data,"20",adapter);
        if (!b)
        {
            flay_listmainhl_nodata.setVisibility(View.VISIBLE);
        }
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged(); // 更新
        rlay_listmainhl_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        Message msg = new Message();
        msg.what = 99;
        load_handler.sendMessage(msg);
    }
    /**
     * 下一页列表刷新
     */
    private void refreshhlnextlistview(String data)
    {
        webhlqjdatatoxml(data,"20",adapter);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged(); // 更新
        rlay_listmainhl_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
    }

    private boolean webhlqjdatatoxml(String data,String c_cur_tmp_limitpage,CJAdapter adapter)
    {
        if (data == null)
        {
            return false;
        }
        boolean rtn;
        if (data.startsWith("{") && data.indexOf("\"code\":")>0)
        {   // 接口返回的json
            rtn = true;
            try
            {
                JSONObject jsonObject = new JSONObject(data);
                int m_code = jsonObject.getInt("code");
                if (m_code!=200)
                {
                    return false;
                }
                JSONArray m_List = jsonObject.getJSONArray("data");

                for (int i = 0; i < m_List.length(); i++) {
                    JSONObject name_id = m_List.getJSONObject(i);
                    String m_id = name_id.getString("c_id");
                    String m_sort = name_id.getString("c_sort");
                    String m_xl = name_id.getString("c_xl");
                    String m_type = name_id.getString("c_type");
                    String m_sceneid = name_id.getString("c_sceneid");
                    String m_sceneurl = name_id.getString("c_sceneurl");
                    String m_title = name_id.getString("c_title");
                    String m_pic = name_id.getString("c_pic");
                    String m_bpic = name_id.getString("c_bpic");
                    String m_price = name_id.getString("c_price");
                    String m_dzcount = name_id.getString("c_dzcount");
                    String m_formset = name_id.getString("c_formset");
                    String m_addset = name_id.getString("c_addset");
                    String m_xcsset = name_id.getString("c_xcsset");
                    String m_smurl = name_id.getString("c_smurl");
                    String m_dzurl = name_id.getString("c_dzurl");
                    String m_isglid = name_id.getString("c_isglid");
                    String m_ptnum = name_id.getString("c_ptnum");
                    String m_cynum = name_id.getString("c_cynum");
                    name_id.getString("c_tag");
                    String m_tmppw = name_id.getString("c_pagew");
                    int m_pagew = 320;
                    if (((pubapplication) getApplication()).isNum(m_tmppw))
                    {
                        m_pagew = Integer.valueOf(m_tmppw);
                    }
                    String m_tmpph = name_id.getString("c_pageh");
                    int m_pageh = 486;
                    if (((pubapplication) getApplication()).isNum(m_tmpph))
                    {
                        m_pageh = Integer.valueOf(m_tmpph);
                    }
                    if (m_sceneid.equalsIgnoreCase("0")) {
                        m_sceneid = "";
                    }
                    if (m_sceneurl.equalsIgnoreCase("0")) {
                        m_sceneurl = "";
                    }
                    if (m_sceneurl.toLowerCase().startsWith("http://") ||
                            m_sceneurl.toLowerCase().startsWith("https://")) {
                    }else
                    {
                        if (m_type.equalsIgnoreCase("1")||m_type.equalsIgnoreCase("3")
                                ||m_type.equalsIgnoreCase("5")||m_type.equalsIgnoreCase("6")) {
                            if (m_type.equalsIgnoreCase("5")||m_type.equalsIgnoreCase("6")) {
                                m_sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain +"/v/"+ m_sceneurl;
                            }else
                            {
                                m_sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain +"/v/"+ m_sceneurl;
                            }
                        }else
                        {
                            m_sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain +"/v/"+ m_sceneurl;
                        }
                    }
                    if (m_pic.equalsIgnoreCase("0")) {
                        m_pic = "";
                    }
                    if (m_bpic.equalsIgnoreCase("0")) {
                        m_bpic = "";
                    }
                    if (m_title.equalsIgnoreCase("0")) {
                        m_title = "";
                    }
                    if (m_formset.equalsIgnoreCase("0")) {
                        m_formset = "";
                    }
                    if (m_smurl.equalsIgnoreCase("0")) {
                        m_smurl = "";
                    }
                    if (m_dzurl.equalsIgnoreCase("0")) {
                        m_dzurl = "";
                    }
                    if (m_isglid.equalsIgnoreCase("0")) {
                        m_isglid = "";
                    }
                    if (m_bpic.length()>1 && (m_sort.equalsIgnoreCase("1")||m_sort.equalsIgnoreCase("2")
                            ||m_xl.equalsIgnoreCase("815")||m_xl.equalsIgnoreCase("834")
                            ||m_xl.equalsIgnoreCase("835")||m_xl.equalsIgnoreCase("870"))) {
                    } else {
                        if (m_pic.indexOf("?x-oss-process=")>0) {
                        }else
                        {
                            m_pic = m_pic+"?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
                        }
                        m_bpic = m_pic;
                    }
                    adapter.addHLListView(16,m_id,m_type,m_sort,m_xl,m_sceneid,m_sceneurl,m_title,
                            m_bpic,m_price,m_dzcount,m_formset,m_addset,m_xcsset,m_smurl,m_dzurl,
                            m_isglid,m_ptnum,m_cynum,m_pagew,m_pageh);
                }
                //判断是否到最后了
                try
                {
                    if (!c_cur_tmp_limitpage.equalsIgnoreCase(m_List.length()+""))
                    {
                        ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
                    } else
                    {
                        ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
                    }
                } catch (Exception e)
                {
                }
            } catch (Exception e)
            {
                rtn = false;
            }
        } else
        {   // 接口返回的xml
            String date_count = "0";
            boolean isok = true;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                String xml = data;
                Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes()));
                Element element = doc.getDocumentElement();
                //先获得数据条数
                date_count = element.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
                if (!date_count.equalsIgnoreCase("0")) {
                    NodeList items = element.getElementsByTagName("lists");
                    if (items.getLength() > 0) {
                        for (int j = 0; j < items.getLength(); j++) {
                            Element personElement = (Element) items.item(j);

                            String m_id = personElement.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                            String m_sort = personElement.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                            String m_xl = personElement.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
                            String m_type = personElement.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                            String m_sceneid = personElement.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
                            String m_sceneurl = personElement.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
                            String m_title = personElement.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                            String m_pic = personElement.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                            String m_bpic = personElement.getElementsByTagName("c_bpic").item(0).getFirstChild().getNodeValue();
                            String m_price = personElement.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
                            String m_dzcount = personElement.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
                            String m_formset = personElement.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
                            String m_addset = personElement.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
                            String m_xcsset = personElement.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
                            String m_smurl = personElement.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
                            String m_dzurl = personElement.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
                            String m_isglid = personElement.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
                            String m_ptnum = personElement.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
                            String m_cynum = personElement.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
                            String m_tmppw = personElement.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
                            int m_pagew = 320;
                            if (((pubapplication) getApplication()).isNum(m_tmppw))
                            {
                                m_pagew = Integer.valueOf(m_tmppw);
                            }
                            String m_tmpph = personElement.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
                            int m_pageh = 486;
                            if (((pubapplication) getApplication()).isNum(m_tmpph))
                            {
                                m_pageh = Integer.valueOf(m_tmpph);
                            }
                            if (m_sceneid.equalsIgnoreCase("0")) {
                                m_sceneid = "";
                            }
                            if (m_sceneurl.equalsIgnoreCase("0")) {
                                m_sceneurl = "";
                            }
                            if (m_sceneurl.toLowerCase().startsWith("http://") ||
                                    m_sceneurl.toLowerCase().startsWith("https://")) {
                            }else
                            {
                                if (m_type.equalsIgnoreCase("1")||m_type.equalsIgnoreCase("3")
                                ||m_type.equalsIgnoreCase("5")||m_type.equalsIgnoreCase("6")) {
                                    if (m_type.equalsIgnoreCase("5")||m_type.equalsIgnoreCase("6")) {
                                        m_sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain +"/v/"+ m_sceneurl;
                                    }else
                                    {
                                        m_sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain +"/v/"+ m_sceneurl;
                                    }
                                }else
                                {
                                    m_sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain +"/v/"+ m_sceneurl;
                                }
                            }
                            if (m_pic.equalsIgnoreCase("0")) {
                                m_pic = "";
                            }
                            if (m_bpic.equalsIgnoreCase("0")) {
                                m_bpic = "";
                            }
                            if (m_title.equalsIgnoreCase("0")) {
                                m_title = "";
                            }
                            if (m_formset.equalsIgnoreCase("0")) {
                                m_formset = "";
                            }
                            if (m_smurl.equalsIgnoreCase("0")) {
                                m_smurl = "";
                            }
                            if (m_dzurl.equalsIgnoreCase("0")) {
                                m_dzurl = "";
                            }
                            if (m_isglid.equalsIgnoreCase("0")) {
                                m_isglid = "";
                            }
                            if (m_bpic.length()>1 && (m_sort.equalsIgnoreCase("1")||m_sort.equalsIgnoreCase("2")
                            ||m_xl.equalsIgnoreCase("815")||m_xl.equalsIgnoreCase("834")
                            ||m_xl.equalsIgnoreCase("835")||m_xl.equalsIgnoreCase("870"))) {
                            } else {
                                if (m_pic.indexOf("?x-oss-process=")>0) {
                                }else
                                {
                                    m_pic = m_pic+"?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
                                }
                                m_bpic = m_pic;
                            }
                            adapter.addHLListView(16,m_id,m_type,m_sort,m_xl,m_sceneid,m_sceneurl,m_title,
                                    m_bpic,m_price,m_dzcount,m_formset,m_addset,m_xcsset,m_smurl,m_dzurl,
                                    m_isglid,m_ptnum,m_cynum,m_pagew,m_pageh);
                        }
                    }
                } else {
                    isok = false;
                }
            } catch (Exception e) {
                return false;
            }
            //判断是否到最后了
            try
            {
                if (!c_cur_tmp_limitpage.equalsIgnoreCase(date_count))
                {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
                } else
                {
                    ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
                }
            } catch (Exception e)
            {
            }
            rtn = isok;
        }
        return rtn;
    }

}
