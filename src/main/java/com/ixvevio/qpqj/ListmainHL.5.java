package com.ixvevio.qpqj;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("deprecation")
public class ListmainHL extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {

    private String c_cur_tmp_xl ="";
    private String c_cur_tmp_soukey = "";
    private String c_cur_tmp_soutag = "";

    private String cur_tmp_returnxml = "";

    private Handler load_handler;

    private boolean endOfAlbums = false;

    /**
     * Opens webeditshow in edit mode 2 for one record. Only when the network is available;
     * otherwise only a toast is shown. The empty and zero extras in the bundle are fixed values
     * that this screen always passes.
     */
    private void openwebeditmain(String tmp_url,String tmp_hlid,String tmp_type,String tmp_sort,String tmp_cjid,String tmp_title,String tmp_pic,String tmp_price,
            String tmp_form,String tmp_add,String tmp_xl,String tmp_xcs,String tmp_smurl,String tmp_dzurl,String tmp_cynum){
        if (((pubapplication) getApplication()).isNetworkAvailable()==true) {
            Intent intent = new Intent();
            intent.setClass(this, webeditshow.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", tmp_url);
            bundle.putString("c_go_hlid", tmp_hlid);
            bundle.putString("c_go_type", tmp_type);
            bundle.putString("c_go_sort", tmp_sort);
            bundle.putString("c_go_xl", tmp_xl);
            bundle.putString("c_go_cjid", tmp_cjid);
            bundle.putString("c_go_yycjid", "");
            bundle.putString("c_go_title", tmp_title);
            bundle.putString("c_go_desc", "");
            bundle.putString("c_go_pic", tmp_pic);
            bundle.putString("c_go_price", tmp_price);
            bundle.putInt("c_go_payflag", 0);
            bundle.putString("c_go_flag", "0");
            bundle.putString("c_go_form", tmp_form);
            bundle.putString("c_go_add", tmp_add);
            bundle.putString("c_go_xcs", tmp_xcs);
            bundle.putString("c_go_smurl", tmp_smurl);
            bundle.putString("c_go_dzurl", tmp_dzurl);
            bundle.putString("c_go_cynum", tmp_cynum);
            // Edit mode 2 and ismj 0 are fixed for every record opened from this list.
            bundle.putInt("c_go_edit", 2);
            bundle.putInt("c_go_ismj", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else{
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Runs one list request off the UI thread and posts the result to load_handler. tmp_lb 1 loads
     * the first page and resets the end-of-list flag, 2 loads a later page, and 92 loads a tagged
     * list whose reply arrives as message 93 or 94. tmp_showjzd 1 shows the loading indicator
     * first. With no network, only a toast is shown and no message is sent.
     */
    private void load_Thread(final int tmp_lb,int tmp_showjzd,final String tmp_sort,final String tmp_xl,final String tmp_tag,final String tmp_page){

        if (((pubapplication) getApplication()).isNetworkAvailable()==true) {
            cur_tmp_returnxml = "";
            if (tmp_showjzd == 1) {
                closeloadshowpar(true);
            }
            if (tmp_lb==1){
                endOfAlbums = false;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker prepares its own Looper and ends with Looper.loop(), so this
                    // thread keeps running after the message is sent instead of exiting.
                    Looper.prepare();
                    Message msg = new Message();
                    Bundle bundle = new Bundle();

                    switch (tmp_lb) {
                        case 1:
                        case 2:
                            msg.what = tmp_lb;
                            // This copy is taken so widening class 21 changes only the request
                            // argument and leaves c_cur_tmp_xl unchanged.
                            String temp_nosearchclass = c_cur_tmp_xl;
                            String mytemplanguage="2";
                            // Any language code other than 1 is sent as "2".
                            if (((pubapplication)getApplication()).c_cur_language!=1) {
                                mytemplanguage="2";
                            }else{
                                mytemplanguage="1";
                            }
                        // Only a first page with no class, keyword or tag filter can use the copy
                        // cached on the application. Filtered or later pages always go to the
                        // server, so the cache holds only the plain first page for each sort.
                        if (tmp_lb==1&&c_cur_tmp_xl.length()==0&&c_cur_tmp_soukey.length()==0&&c_cur_tmp_soutag.length()==0){

                                String myshuchustr_inner="";

                                if (tmp_sort.equalsIgnoreCase("1")==true) {
                                    myshuchustr_inner = ((pubapplication) getApplication()).c_cur_tmp_webhlqjxml;
                                } else if (tmp_sort.equalsIgnoreCase("2")==true) {
                                    // For sort 2, class 21 is widened to "21,51" before the
                                    // request. The uncached path below does the same, so both
                                    // paths send the same class filter.
                                    if (temp_nosearchclass.equalsIgnoreCase("21")==true){
                                        temp_nosearchclass="21,51";
                                    }
                                    myshuchustr_inner = ((pubapplication) getApplication()).c_cur_tmp_webbbxcxml;
                                } else if (tmp_sort.equalsIgnoreCase("3")==true) {
                                    myshuchustr_inner = ((pubapplication) getApplication()).c_cur_tmp_webyqhxml;
                                } else if (tmp_sort.equalsIgnoreCase("4")==true) {
                                    myshuchustr_inner = ((pubapplication) getApplication()).c_cur_tmp_webhkxml;
                                } else if (tmp_sort.equalsIgnoreCase("5")==true) {
                                    myshuchustr_inner = ((pubapplication) getApplication()).c_cur_tmp_webxcxml;
                                } else if (tmp_sort.equalsIgnoreCase("6")==true) {
                                    myshuchustr_inner = ((pubapplication) getApplication()).c_cur_tmp_webcydzxml;
                                } else {
                                    myshuchustr_inner = ((pubapplication) getApplication()).c_cur_tmp_webhlallxml;
                                }

                                // An empty cached string means nothing has been stored yet, so the
                                // server is asked. An empty reply is stored too, which means the
                                // next plain first-page load asks again.
                                if (myshuchustr_inner.length()==0) {

                                    cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                            ((pubapplication) getApplication()).c_pub_cur_user,
                                            "",
                                        tmp_sort,
                                        "0",
                                        temp_nosearchclass,
                                        "",
                                          c_cur_tmp_soukey,
                                            c_cur_tmp_soutag,
                                        mytemplanguage,
                                        "",
                                        "",
                                        "0",
                                        "",
                                        "",
                                        "",
                                        "20",
                                        tmp_page,
                                        "1");
                                    // One retry when the reply is empty. If the retry is also
                                    // empty, the empty string is cached and passed on.
                                    if (cur_tmp_returnxml.length() < 1) {
                                        cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                                ((pubapplication) getApplication()).c_pub_cur_user,
                                                "",
                                            tmp_sort,
                                            "0",
                                            temp_nosearchclass,
                                            "",
                                                c_cur_tmp_soukey,
                                                c_cur_tmp_soutag,
                                            mytemplanguage,
                                            "",
                                            "",
                                            "0",
                                            "",
                                            "",
                                            "",
                                            "20",
                                            tmp_page,
                                            "1");
                                    }
                                    // The result is stored in the slot read for the same tmp_sort,
                                    // so these two branch lists must stay in step. Any sort
                                    // outside 1 to 6 shares the "all" slot.
                                    if (tmp_sort.equalsIgnoreCase("1")==true) {
                                        ((pubapplication) getApplication()).c_cur_tmp_webhlqjxml=cur_tmp_returnxml;
                                    } else if (tmp_sort.equalsIgnoreCase("2")==true) {
                                        ((pubapplication) getApplication()).c_cur_tmp_webbbxcxml=cur_tmp_returnxml;
                                    } else if (tmp_sort.equalsIgnoreCase("3")==true) {
                                        ((pubapplication) getApplication()).c_cur_tmp_webyqhxml=cur_tmp_returnxml;
                                    } else if (tmp_sort.equalsIgnoreCase("4")==true) {
                                        ((pubapplication) getApplication()).c_cur_tmp_webhkxml=cur_tmp_returnxml;
                                    } else if (tmp_sort.equalsIgnoreCase("5")==true) {
                                        ((pubapplication) getApplication()).c_cur_tmp_webxcxml=cur_tmp_returnxml;
                                    } else if (tmp_sort.equalsIgnoreCase("6")==true) {
                                        ((pubapplication) getApplication()).c_cur_tmp_webcydzxml=cur_tmp_returnxml ;
                                    } else {
                                        ((pubapplication) getApplication()).c_cur_tmp_webhlallxml=cur_tmp_returnxml ;
                                    }

                                }else{
                                    cur_tmp_returnxml=myshuchustr_inner;
                                }

                            }else{
                                // The same 21 to "21,51" widening is applied here for every sort,
                                // not only sort 2.
                                if (temp_nosearchclass.equalsIgnoreCase("21")==true){
                                    temp_nosearchclass="21,51";
                                }
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                        ((pubapplication) getApplication()).c_pub_cur_user,
                                        "",
                                    tmp_sort,
                                    "0",
                                    temp_nosearchclass,
                                    "",
                                        c_cur_tmp_soukey,
                                        c_cur_tmp_soutag,
                                    mytemplanguage,
                                    "",
                                    "",
                                    "0",
                                    "",
                                    "",
                                    "",
                                    "20",
                                    tmp_page,
                                    "1");
                                if (cur_tmp_returnxml.length() < 1) {
                                    cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                            ((pubapplication) getApplication()).c_pub_cur_user,
                                            "",
                                        tmp_sort,
                                        "0",
                                        temp_nosearchclass,
                                        "",
                                            c_cur_tmp_soukey,
                                            c_cur_tmp_soutag,
                                        mytemplanguage,
                                        "",
                                        "",
                                        "0",
                                        "",
                                        "",
                                        "",
                                        "20",
                                        tmp_page,
                                        "1");
                                }
                            }

                            // The reply, which may be empty, is passed to the handler under
                            // "msg_a".
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(bundle);
                            break;
                        // The tagged list uses the caller's tmp_xl and tmp_tag instead of the
                        // activity's filter fields, and always sends language "1". It sends no
                        // keyword and uses "3" in the field that stays empty in the other
                        // requests.
                        case 92:
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                    ((pubapplication) getApplication()).c_pub_cur_user,
                                    "",
                                    tmp_sort,
                                    "0",
                                    tmp_xl,
                                    "",
                                    "",
                                    tmp_tag,
                                    "1",
                                    "3",
                                    "",
                                    "0",
                                    "",
                                    "",
                                    "",
                                    "20",
                                    tmp_page,
                                    "1");
                            // One retry when the reply is empty, the same as the list paths above.
                            if (cur_tmp_returnxml.length() < 1) {
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46",
                                        ((pubapplication) getApplication()).c_pub_cur_user,
                                        "",
                                        tmp_sort,
                                        "0",
                                        tmp_xl,
                                        "",
                                        "",
                                        tmp_tag,
                                        "1",
                                        "3",
                                        "",
                                        "0",
                                        "",
                                        "",
                                        "",
                                        "20",
                                        tmp_page,
                                        "1");
                            }
                            // Sort 8 is cached and reported as message 93. Every other sort is
                            // cached in a second slot and reported as message 94. The handler
                            // tells the two apart only by msg.what.
                            if (tmp_sort.equalsIgnoreCase("8")==true){
                                ((pubapplication) getApplication()).c_cur_tmp_yjschbxml=cur_tmp_returnxml;
                                msg.what = 93;
                            }else{
                                ((pubapplication) getApplication()).c_cur_tmp_yjscqjxml=cur_tmp_returnxml;
                                msg.what = 94;
                            }

                            bundle.putString("msg_a",cur_tmp_returnxml);
                            msg.setData(bundle);
                            break;
                    }

                    // A message is sent for every tmp_lb. For any value not handled above,
                    // msg.what stays 0 and the message carries no data.
                    load_handler.sendMessage(msg);
                    Looper.loop();
                }
            }).start();

        }
        else{
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }

    }



    /**
     * Reads the first record of a server reply and opens it in the editor. A reply that starts
     * with "{" and contains a "code" key is read as JSON. Anything else is read as XML. Any parse
     * failure or missing field ends the method quietly, without opening the editor.
     */
    private void webhlqjiddatatoxml(String str_v,int int_lb){


        try{
            String tmp_c_id="";
            String tmp_c_sort="";
            String tmp_c_xl="";
            String tmp_c_type="";
            String tmp_c_sceneid="";
            String tmp_c_sceneurl="";
            String tmp_c_title="";
            String tmp_c_pic="";
            String tmp_c_price="";
            String tmp_c_formset="";
            String tmp_c_addset="";
            String tmp_c_xcsset="";
            String tmp_c_smurl="";
            String tmp_c_dzurl="";
            String tmp_c_pagew="";
            String tmp_c_pageh="";
            String tmp_c_cynum="";


            // indexOf must be greater than 0, so a "code" key at position 0 is not accepted. After
            // a leading "{" the key can never start at position 0, so this only checks that the
            // key is present.
            if (str_v.startsWith("{")==true&&str_v.indexOf("\"code\":")>0){

                try {
                    JSONObject jsonData = new JSONObject(str_v);
                    int code = jsonData.getInt("code");
                    // Only code 200 with at least one data item opens the editor. Any other code
                    // or an empty array does nothing.
                    if(code==200) {
                        JSONArray dataArray = jsonData.getJSONArray("data");
                        if(dataArray.length()>0) {
                            JSONObject listsItem = dataArray.getJSONObject(0);
                            tmp_c_id = listsItem.getString("c_id");
                            tmp_c_sort = listsItem.getString("c_sort");
                            tmp_c_xl = listsItem.getString("c_xl");
                            tmp_c_type = listsItem.getString("c_type");
                            tmp_c_sceneid = listsItem.getString("c_sceneid");
                            tmp_c_sceneurl = listsItem.getString("c_sceneurl");
                            tmp_c_title = listsItem.getString("c_title");
                            tmp_c_pic = listsItem.getString("c_pic");

                            tmp_c_price = listsItem.getString("c_price");
                            // The return value is not used, but getString still throws
                            // JSONException when the key is missing. That makes this key required
                            // before the editor opens. The same applies to the other calls below
                            // whose results are discarded.
                            listsItem.getString("c_dzcount");
                            tmp_c_formset = listsItem.getString("c_formset");
                            tmp_c_addset = listsItem.getString("c_addset");
                            tmp_c_xcsset = listsItem.getString("c_xcsset");
                            tmp_c_smurl = listsItem.getString("c_smurl");
                            tmp_c_dzurl = listsItem.getString("c_dzurl");
                            listsItem.getString("c_isglid");//暂时未用
                            listsItem.getString("c_ptnum");//暂时未用
                            tmp_c_cynum = listsItem.getString("c_cynum");
                            tmp_c_pagew = listsItem.getString("c_pagew");
                            // The parsed number is not kept. isNum is checked first so that a
                            // non-numeric width is not passed to Integer.valueOf.
                            if(((pubapplication)getApplication()).isNum(tmp_c_pagew)==true){
                                Integer.valueOf(tmp_c_pagew).intValue();
                            }
                            tmp_c_pageh = listsItem.getString("c_pageh");
                            if(((pubapplication)getApplication()).isNum(tmp_c_pageh)==true){
                                Integer.valueOf(tmp_c_pageh).intValue();
                            }

                            // The server sends "0" for an empty value. These fields are turned
                            // into "" before the editor opens, so "0" is never passed on as a real
                            // id, link or title.
                            if (tmp_c_sceneid.equalsIgnoreCase("0")==true){
                                tmp_c_sceneid="";
                            }
                            if (tmp_c_sceneurl.equalsIgnoreCase("0")==true){
                                tmp_c_sceneurl="";
                            }

                            // Only a relative scene path gets a host added in front. A full http
                            // or https link is left as it is.
                            if (tmp_c_sceneurl.substring(0,7).toLowerCase().equalsIgnoreCase("http://")==true||tmp_c_sceneurl.substring(0,8).toLowerCase().equalsIgnoreCase("https://")==true) {
                                //前面无需再添加
                            }else{
                                // The host depends on the type. Types 5 and 6 use the wbyzs
                                // domain, types 1 and 3 use the wcjzs domain, and all other types
                                // use the mbzs domain. For example, type 3 with path "abc" becomes
                                // the wcjzs domain followed by "/v/abc".
                                if (tmp_c_type.equalsIgnoreCase("1")==true||
                                        tmp_c_type.equalsIgnoreCase("3")==true||
                                        tmp_c_type.equalsIgnoreCase("5")==true||
                                        tmp_c_type.equalsIgnoreCase("6")==true) {
                                    if (tmp_c_type.equalsIgnoreCase("5")==true||
                                            tmp_c_type.equalsIgnoreCase("6")==true) {
                                        tmp_c_sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + tmp_c_sceneurl;
                                    }else{
                                        tmp_c_sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + tmp_c_sceneurl;
                                    }
                                }else{
                                    tmp_c_sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + tmp_c_sceneurl;
                                }
                            }
                            if (tmp_c_pic.equalsIgnoreCase("0")==true){
                                tmp_c_pic="";
                            }
                            if (tmp_c_title.equalsIgnoreCase("0")==true){
                                tmp_c_title="";
                            }
                            if (tmp_c_formset.equalsIgnoreCase("0")==true){
                                tmp_c_formset="";
                            }
                            if (tmp_c_smurl.equalsIgnoreCase("0")==true){
                                tmp_c_smurl="";
                            }
                            if (tmp_c_dzurl.equalsIgnoreCase("0")==true){
                                tmp_c_dzurl="";
                            }

                            openwebeditmain(tmp_c_sceneurl,
                                    tmp_c_id,
                                    tmp_c_type,
                                    tmp_c_sort,
                                    tmp_c_sceneid,
                                    tmp_c_title,
                                    tmp_c_pic,
                                    tmp_c_price,
                                    tmp_c_formset,
                                    tmp_c_addset,
                                    tmp_c_xl,
                                    tmp_c_xcsset,
                                    tmp_c_smurl,
                                    tmp_c_dzurl,
                                    tmp_c_cynum,
                                    int_lb);

                        }
                    }
                } catch (JSONException e) {
                }

            }else{

                // Blocking DOCTYPE declarations stops an inline DTD in the reply from defining
                // entities. If the parser does not support this feature, parsing goes ahead
                // without it.
                DocumentBuilderFactory dbff = DocumentBuilderFactory.newInstance();
                try {
                    dbff.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException e) {
                    // not every parser supports this feature
                }
                DocumentBuilder docb=dbff.newDocumentBuilder();
                // getBytes uses the platform default charset, and the parser detects the encoding
                // from the XML declaration, so both must agree for non-ASCII text.
                ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(str_v.getBytes());
                Element element=(Element)docb.parse(tInputStringStream).getDocumentElement();
                // The date_count element is required. Without it, item(0) returns null and the
                // NullPointerException is swallowed by the outer catch.
                NodeList nd=element.getElementsByTagName("date_count");
                Element e_nd=null;
                Element et=null;
                e_nd=(Element)nd.item(0);
                String mydate=e_nd.getFirstChild().getNodeValue();

                // A date_count of "0" means no records, so nothing is opened.
                if(mydate.equalsIgnoreCase("0")==false){

                    NodeList nds=element.getElementsByTagName("lists");
                    if(nds!=null &&nds.getLength()>0){

                        if(nds!=null &&nds.getLength()>0){

                            Element et_den=(Element)nds.item(0);

                            et = et_den;
                            // Every child tag listed here must exist and have a text node. An
                            // empty element has no first child and ends the method through the
                            // outer catch.
                            tmp_c_id=et.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                            tmp_c_sort=et.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                            tmp_c_xl=et.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
                            tmp_c_type=et.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                            tmp_c_sceneid=et.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
                            tmp_c_sceneurl=et.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
                            tmp_c_title=et.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                            tmp_c_pic=et.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();

                            tmp_c_price=et.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
                            et.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
                            tmp_c_formset=et.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
                            tmp_c_addset=et.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
                            tmp_c_xcsset=et.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
                            tmp_c_smurl=et.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
                            tmp_c_dzurl=et.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
                            et.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();//暂时未用
                            et.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();//暂时未用
                            tmp_c_cynum=et.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
                            tmp_c_pagew=et.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
                            if(((pubapplication)getApplication()).isNum(tmp_c_pagew)==true){
                                Integer.valueOf(tmp_c_pagew).intValue();
                            }
                            tmp_c_pageh=et.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
                            if(((pubapplication)getApplication()).isNum(tmp_c_pageh)==true){
                                Integer.valueOf(tmp_c_pageh).intValue();
                            }

                            // "0" becomes "" here, the same as in the JSON branch.
                            if (tmp_c_sceneid.equalsIgnoreCase("0")==true){
                                tmp_c_sceneid="";
                            }
                            if (tmp_c_sceneurl.equalsIgnoreCase("0")==true){
                                tmp_c_sceneurl="";
                            }

                            // The host rules here are the same as in the JSON branch and must stay
                            // in step with it.
                            if (tmp_c_sceneurl.substring(0,7).toLowerCase().equalsIgnoreCase("http://")==true||tmp_c_sceneurl.substring(0,8).toLowerCase().equalsIgnoreCase("https://")==true) {
                                //前面无需再添加
                            }else{
                                if (tmp_c_type.equalsIgnoreCase("1")==true||
                                        tmp_c_type.equalsIgnoreCase("3")==true||
                                        tmp_c_type.equalsIgnoreCase("5")==true||
                                        tmp_c_type.equalsIgnoreCase("6")==true) {
                                    if (tmp_c_type.equalsIgnoreCase("5")==true||
                                            tmp_c_type.equalsIgnoreCase("6")==true) {
                                        tmp_c_sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + tmp_c_sceneurl;
                                    }else{
                                        tmp_c_sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + tmp_c_sceneurl;
                                    }
                                }else{
                                    tmp_c_sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + tmp_c_sceneurl;
                                }
                            }
                            if (tmp_c_pic.equalsIgnoreCase("0")==true){
                                tmp_c_pic="";
                            }
                            if (tmp_c_title.equalsIgnoreCase("0")==true){
                                tmp_c_title="";
                            }
                            if (tmp_c_formset.equalsIgnoreCase("0")==true){
                                tmp_c_formset="";
                            }
                            if (tmp_c_smurl.equalsIgnoreCase("0")==true){
                                tmp_c_smurl="";
                            }
                            if (tmp_c_dzurl.equalsIgnoreCase("0")==true){
                                tmp_c_dzurl="";
                            }


                            openwebeditmain(tmp_c_sceneurl,
                                    tmp_c_id,
                                    tmp_c_type,
                                    tmp_c_sort,
                                    tmp_c_sceneid,
                                    tmp_c_title,
                                    tmp_c_pic,
                                    tmp_c_price,
                                    tmp_c_formset,
                                    tmp_c_addset,
                                    tmp_c_xl,
                                    tmp_c_xcsset,
                                    tmp_c_smurl,
                                    tmp_c_dzurl,
                                    tmp_c_cynum,
                                    int_lb);

                        }

                    }

                }

            }


        }catch(Exception e){
        }

    }

}
