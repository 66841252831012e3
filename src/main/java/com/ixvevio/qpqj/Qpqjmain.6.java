package com.ixvevio.qpqj;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Qpqjmain extends LanBaseActivity implements
		PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {

	private View loadshowFramelayout = null;

	HorizontalScrollView hlay_qpqjmain_zttag;
	GridView gview_qpqjmain_zttag;
	ZtTagAdapter zttagAdapter;

	private void webhlqjiddatatoxml(String xml) {
		String ZSname = "";
		String ZSgkid = "";
		String ZStype = "1";
		String ZSsort = "";
		String ZSxl = "";
		String ZShlid = "";
		String ZStitle = "";
		String ZSpic = "";
		String ZSprice = "";
		String ZSdzcount = "0";
		String ZSformset = "";
		String ZSaddset = "";
		String ZSxcsset = "";
		String ZSsmurl = "";
		String ZSdzurl = "";
		String ZSisglid = "0";
		String ZSptnum = "0";
		String ZScynum = "0";
		String ZSpagew = "0";
		String ZSpageh = "0";
		
		try {
			if (xml.startsWith("{") && (xml.indexOf("\"code\":") > 0)) {
				JSONObject jsonObj=new JSONObject(xml);
				int code=jsonObj.getInt("code");
				if (code == 200) {
					JSONArray jsonArray=jsonObj.getJSONArray("data");
					if (jsonArray.length() > 0) {
						JSONObject jsonObjk=jsonArray.getJSONObject(0);
						ZSgkid = jsonObjk.getString("c_id");
						ZSsort = jsonObjk.getString("c_sort");
						ZSxl = jsonObjk.getString("c_xl");
						ZStype = jsonObjk.getString("c_type");
						ZShlid = jsonObjk.getString("c_sceneid");
						ZSname = jsonObjk.getString("c_sceneurl");
						ZSname = (ZSname.equalsIgnoreCase("0")?"":ZSname);
						ZStitle = jsonObjk.getString("c_title");
						ZSpic = jsonObjk.getString("c_pic");
						ZSprice = jsonObjk.getString("c_price");
						ZSdzcount = jsonObjk.getString("c_dzcount");
						ZSformset = jsonObjk.getString("c_formset");
						ZSaddset = jsonObjk.getString("c_addset");
						ZSxcsset = jsonObjk.getString("c_xcsset");
						ZSsmurl = jsonObjk.getString("c_smurl");
						ZSdzurl = jsonObjk.getString("c_dzurl");
						ZSisglid = jsonObjk.getString("c_isglid");
						ZSptnum = jsonObjk.getString("c_ptnum");
						ZScynum = jsonObjk.getString("c_cynum");
						ZSpagew = jsonObjk.getString("c_pagew");
						if(((pubapplication) getApplication()).isNum(ZSpagew)){
							Integer.valueOf(ZSpagew);
						}
						ZSpageh = jsonObjk.getString("c_pageh");
						if(((pubapplication) getApplication()).isNum(ZSpageh)){
							Integer.valueOf(ZSpageh);
						}

						ZShlid = (ZShlid.equalsIgnoreCase("0")?"":ZShlid);
						ZSname = (ZSname.equalsIgnoreCase("0")?"":ZSname);
						if (!(ZSname.substring(0, 7).toLowerCase()).equalsIgnoreCase("http://")
								&&!(ZSname.substring(0, 8).toLowerCase()).equalsIgnoreCase("https://"))
						{
							if(ZStype.equalsIgnoreCase("1")||ZStype.equalsIgnoreCase("3")||ZStype.equalsIgnoreCase("5")||ZStype.equalsIgnoreCase("6")){
								if(ZStype.equalsIgnoreCase("5")||ZStype.equalsIgnoreCase("6")){
									ZSname = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/"+ZSname;
								}else{
									ZSname = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/"+ZSname;
								}
							}else{
								ZSname = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/"+ZSname;
							}
						}
						ZSpic = (ZSpic.equalsIgnoreCase("0")?"":ZSpic);
						ZStitle = (ZStitle.equalsIgnoreCase("0")?"":ZStitle);
						ZSformset = (ZSformset.equalsIgnoreCase("0")?"":ZSformset);
						ZSsmurl = (ZSsmurl.equalsIgnoreCase("0")?"":ZSsmurl);
						ZSdzurl = (ZSdzurl.equalsIgnoreCase("0")?"":ZSdzurl);
						openwebeditmain(ZSname,ZSgkid,ZStype,ZSsort,ZShlid,ZStitle,ZSpic,ZSprice,ZSformset,ZSaddset,ZSxl,ZSxcsset,ZSsmurl,ZSdzurl,ZScynum);
					}
				}
			} else {
	            //创建一个DocumentBuilderFactory对象
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	            //创建一个DocumentBuilder对象
	            DocumentBuilder db = dbf.newDocumentBuilder();
	            //解析传入的xml字符串
	            Document doc = db.parse(new ByteArrayInputStream(xml.getBytes()));
	            Element root = doc.getDocumentElement();

				String doccount = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
				if(!doccount.equalsIgnoreCase("0")){
					NodeList books = root.getElementsByTagName("lists");
					if (books.getLength() > 0) {
						if (books.getLength() > 0) {
							Element book = (Element) books.item(0);
							ZSgkid = book.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
							ZSsort = book.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
							ZSxl = book.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
							ZStype = book.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
							ZShlid = book.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
							ZSname = book.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
							ZSname = (ZSname.equalsIgnoreCase("0")?"":ZSname);
							ZStitle = book.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
							
							ZSpic = book.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
							ZSprice = book.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
							ZSdzcount = book.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
							ZSformset = book.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
							ZSaddset = book.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
							ZSxcsset = book.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
							ZSsmurl = book.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
							ZSdzurl = book.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
							ZSisglid = book.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
							ZSptnum = book.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
							ZScynum = book.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
							ZSpagew = book.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
							if(((pubapplication) getApplication()).isNum(ZSpagew)){
								Integer.valueOf(ZSpagew);
							}
							ZSpageh = book.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
							if(((pubapplication) getApplication()).isNum(ZSpageh)){
								Integer.valueOf(ZSpageh);
							}
	
							ZShlid = (ZShlid.equalsIgnoreCase("0")?"":ZShlid);
							ZSname = (ZSname.equalsIgnoreCase("0")?"":ZSname);
							if (!(ZSname.substring(0, 7).toLowerCase()).equalsIgnoreCase("http://")
									&&!(ZSname.substring(0, 8).toLowerCase()).equalsIgnoreCase("https://"))
							{
								if(ZStype.equalsIgnoreCase("1")||ZStype.equalsIgnoreCase("3")||ZStype.equalsIgnoreCase("5")||ZStype.equalsIgnoreCase("6")){
									if(ZStype.equalsIgnoreCase("5")||ZStype.equalsIgnoreCase("6")){
										ZSname = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/"+ZSname;
									}else{
										ZSname = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/"+ZSname;
									}
								}else{
									ZSname = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/"+ZSname;
								}
							}
							ZSpic = (ZSpic.equalsIgnoreCase("0")?"":ZSpic);
							ZStitle = (ZStitle.equalsIgnoreCase("0")?"":ZStitle);
							ZSformset = (ZSformset.equalsIgnoreCase("0")?"":ZSformset);
							ZSsmurl = (ZSsmurl.equalsIgnoreCase("0")?"":ZSsmurl);
							ZSdzurl = (ZSdzurl.equalsIgnoreCase("0")?"":ZSdzurl);
							openwebeditmain(ZSname,ZSgkid,ZStype,ZSsort,ZShlid,ZStitle,ZSpic,ZSprice,ZSformset,ZSaddset,ZSxl,ZSxcsset,ZSsmurl,ZSdzurl,ZScynum);
						}
					}
				}
			}
        } catch (Exception e) {
        }	
	}


	
	private void webztmbdatatoxml(String xml) {
		String wddettemp = "";
		String wddettemp_en = "";

		((pubapplication) getApplication()).c_wcj_sortmenu_soutag = wddettemp;
		((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = wddettemp_en;

		try {
	            //创建一个DocumentBuilderFactory对象
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	            //创建一个DocumentBuilder对象
	            DocumentBuilder db = dbf.newDocumentBuilder();
	            //解析传入的xml字符串
	            Document doc = db.parse(new ByteArrayInputStream(xml.getBytes()));
	            Element root = doc.getDocumentElement();
	            
				String doccount = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
				if(doccount.equalsIgnoreCase("0")){
					hlay_qpqjmain_zttag.setVisibility(View.GONE);
				}else{
					NodeList books = root.getElementsByTagName("lists");
					if (books.getLength() > 0) {
						int numsize = books.getLength();
						if(numsize>8){
							numsize=8;
						}
						setmodeGridView(gview_qpqjmain_zttag,numsize,0);
						zttagAdapter = new ZtTagAdapter(Qpqjmain.this);
						gview_qpqjmain_zttag.setAdapter(zttagAdapter);
						zttagAdapter.clean();
	              
            			String tmpdatalist_lana = "";
            			String tmpdatalist_title = "";
            			String tmpdatalist_pic = "";
            			String tmpdatalist_ico = "";
            			String tmpdatalist_tag = "";
            			String tmpdatalist_showtag = "";
            			String tmpdatalist_id = "";
            			
						for (int j = 0; j < books.getLength(); j++) {
			              Element book = (Element) books.item(j);
			              tmpdatalist_id = book.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
			              tmpdatalist_tag = book.getElementsByTagName("c_tag").item(0).getFirstChild().getNodeValue();
			              tmpdatalist_showtag = book.getElementsByTagName("c_showtag").item(0).getFirstChild().getNodeValue();
			              tmpdatalist_lana = book.getElementsByTagName("c_lana").item(0).getFirstChild().getNodeValue();
			              tmpdatalist_title = book.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
			              tmpdatalist_pic = book.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
			              tmpdatalist_ico = book.getElementsByTagName("c_ico").item(0).getFirstChild().getNodeValue();

							tmpdatalist_tag = (tmpdatalist_tag.equalsIgnoreCase("0")?"":tmpdatalist_tag);
							tmpdatalist_showtag = (tmpdatalist_showtag.equalsIgnoreCase("0")?"":tmpdatalist_showtag);
							tmpdatalist_ico = (tmpdatalist_ico.equalsIgnoreCase("0")?"":tmpdatalist_ico);

							if (j < 8){													
								zttagAdapter.addZTTagListView(2,
										tmpdatalist_id,
										tmpdatalist_tag,
										tmpdatalist_showtag,
										tmpdatalist_lana,
										tmpdatalist_title,
										tmpdatalist_pic,
										tmpdatalist_ico
										);
							}											
							if(tmpdatalist_tag.equalsIgnoreCase(tmpdatalist_showtag)||tmpdatalist_showtag.equalsIgnoreCase("0")){
								tmpdatalist_showtag = "";
							}
							if(tmpdatalist_showtag.length()>0){
								tmpdatalist_showtag = tmpdatalist_showtag+"_";
							}
							if(tmpdatalist_lana.equalsIgnoreCase("1")){
								((pubapplication) getApplication()).c_wcj_sortmenu_soutag = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag + tmpdatalist_showtag + tmpdatalist_tag + "|";					
							}else{
								((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en + tmpdatalist_showtag + tmpdatalist_tag+"|";					
							}
			              }
						}
						hlay_qpqjmain_zttag.setVisibility(View.VISIBLE);
						zttagAdapter.notifyDataSetChanged();
					}
        } catch (Exception e) {

        } 
	}


	
	private void callopenwebtwo(String showurl) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			
			Intent intent = new Intent();
			intent.setClass(this, QPwebtwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", showurl);
			bundle.putString("c_cur_user", "");
			bundle.putString("c_cur_username", "");
			bundle.putString("c_cur_userpic", "");
			bundle.putString("c_cur_usersex", "");
			bundle.putString("c_cur_area", "");
			bundle.putString("c_cur_areaname", "");
			bundle.putString("c_cur_wzgrade", "0");
			bundle.putInt("c_share",0);
			bundle.putString("c_share_pic", "");
			bundle.putInt("c_share_sort",0);
			bundle.putInt("c_share_ms", 0);

			intent.putExtras(bundle);
			startActivity(intent);
			
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		}
	}
	
	private void callopenweb(String str_newurl,int c_zoommode,int iflag,String str_shareurl,String str_sharename,String str_sharesay,int c_cpmodn) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			
			Intent intent = new Intent();
			intent.setClass(this, webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", c_zoommode);
			bundle.putInt("c_share", iflag);
			bundle.putString("c_cur_url", str_newurl);
			bundle.putString("c_share_url", str_shareurl);
			bundle.putString("c_share_name", str_sharename);
			bundle.putString("c_share_text", str_sharesay);
			intent.putExtras(bundle);
			startActivity(intent);

			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		}
	}

	private void openwebeditmain(String str_cur_url,String str_cur_hlid,String str_cur_type,String str_cur_sort,
			String str_cur_cjid,String str_cur_title,String str_cur_pic,String str_cur_price,
			String str_cur_formset,String str_cur_addset,String str_cur_xl,String str_cur_xcsset,String str_cur_smurl,String str_cur_dzurl,String str_cur_cynum
			) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			
			Intent intent = new Intent();
			intent.setClass(this, webeditshow.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", str_cur_url);
			bundle.putString("c_go_hlid", str_cur_hlid);
			bundle.putString("c_go_type", str_cur_type);
			bundle.putString("c_go_sort", str_cur_sort);
			bundle.putString("c_go_xl", str_cur_xl);
			String str_cur_yycjid = "";
			bundle.putString("c_go_cjid", str_cur_cjid);
			bundle.putString("c_go_yycjid", str_cur_yycjid);
			bundle.putString("c_go_title", str_cur_title);
			bundle.putString("c_go_desc", "");
			bundle.putString("c_go_pic", str_cur_pic);
			bundle.putString("c_go_price", str_cur_price);
			bundle.putInt("c_go_payflag", 0);
			bundle.putString("c_go_flag", "0");
			bundle.putString("c_go_form", str_cur_formset);
			bundle.putString("c_go_add", str_cur_addset);
			bundle.putString("c_go_xcs", str_cur_xcsset);
			bundle.putString("c_go_smurl", str_cur_smurl);
			bundle.putString("c_go_dzurl", str_cur_dzurl);
			bundle.putString("c_go_cynum", str_cur_cynum);
			bundle.putInt("c_go_edit", 2);
			bundle.putInt("c_go_ismj", 0);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		}
	}


	
	private void closeloadshowpar(boolean showflag) {
		if (showflag) {
			// 显示加载层
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			// 延时隐藏加载层
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000); // 延时1秒
		}
	}


	private void apkupdatedownhint(String apkup,String apkupflag) {
		((pubapplication) getApplication()).c_pub_App_updatemode="2";
		if(apkupflag.equalsIgnoreCase("3")){
			new AlertDialog.Builder(Qpqjmain.this).setTitle(R.string.hello).setMessage(
					apkup).setNegativeButton(R.string.update_btn,
							new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (((pubapplication) getApplication()).isNetworkAvailable()) {
								try {
									Uri uri = Uri
									.parse(((pubapplication) getApplication()).updatehttp
											+ ((pubapplication) getApplication()).down_file);
									Intent intent = new Intent(
											Intent.ACTION_VIEW, uri);
									startActivity(intent);
								} catch (Exception e) {

							    }
							} else {
								((pubapplication) getApplication())
								.showpubToast(getResources().getString(
												R.string.net_message));
							}
						}
					}).show();
		}else if(apkupflag.equalsIgnoreCase("4")){
			new AlertDialog.Builder(Qpqjmain.this).setTitle(R.string.hello).setMessage(
					apkup).setPositiveButton(
							R.string.update_btn,
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (((pubapplication) getApplication()).isNetworkAvailable()) {
										try {
											Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp
													+ ((pubapplication) getApplication()).down_file);
											Intent intent = new Intent(
													Intent.ACTION_VIEW, uri);
											startActivity(intent);
										} catch (Exception e) {
										}
									} else {
										((pubapplication) getApplication())
										.showpubToast(getResources().getString(
														R.string.net_message));
									}
								}
							}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									((pubapplication) getApplication()).exitmain();
								}
							}).create().show();
		}else{
			new AlertDialog.Builder(Qpqjmain.this).setTitle(R.string.hello).setMessage(
					apkup).setPositiveButton(
							R.string.update_btn,
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (((pubapplication) getApplication()).isNetworkAvailable()) {
										try {
											Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp
													+ ((pubapplication) getApplication()).down_file);
											Intent intent = new Intent(
													Intent.ACTION_VIEW, uri);
											startActivity(intent);
										} catch (Exception e) {
										}
									} else {
										((pubapplication) getApplication())
										.showpubToast(getResources().getString(
														R.string.net_message));
									}
								}
							}).setNegativeButton(R.string.next_btn,
									new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create().show();
		}
	}

	
}
