package com.ixvevio.qpqj;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HBPTView extends LanBaseActivity  {
	
	private WebView mWebmainView = null;
	private void onFontslist(){
		if(fontgridView==null){
			fontgridView = (GridView)findViewById(R.id.gview_hbptview_font);
			fontGridAdapter = new FontGridAdapter(this);
			fontgridView.setAdapter(fontGridAdapter);
		}
    	webfontsdatatoxml();
    	//监听消息广播
    	try {
		  // The receiver is registered only once per activity instance, so repeated calls do not
		  // add duplicate receivers.
		  if (down_receiver == null) {
			down_receiver = new Receiver_DownFonts();
		    IntentFilter intentFilter = new IntentFilter();
		    intentFilter.addAction("android.intent.action.drawboard_fonts");
	            // From API 33 a runtime receiver must declare whether it is exported; it is marked
	            // not exported since only this app sends the broadcast action.
	            if (Build.VERSION.SDK_INT >= 33) {
 		     registerReceiver(down_receiver, intentFilter,Context.RECEIVER_NOT_EXPORTED);
                    } else {
		     registerReceiver(down_receiver, intentFilter);
                    }
		  }
        }catch(Exception e) {}
	}

    public class Receiver_DownFonts extends BroadcastReceiver {
    	@Override
        public void onReceive(Context context, final Intent intent) {
    		String stat = intent.getStringExtra("c_send_text");
    		// Status "3" means the download finished; the list is cleared and rebuilt so the
    		// downloaded flag of each font is refreshed.
    		if(stat.toString().equalsIgnoreCase("3")){//读取完成
    			fontGridAdapter.clean();
    			webfontsdatatoxml();
    			fontGridAdapter.notifyDataSetChanged();
    			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.font_downok));
    		}
        }
    }
    Receiver_DownFonts down_receiver;
	FontGridAdapter fontGridAdapter;
	GridView fontgridView=null;
    private void webfontsdatatoxml(){
    	
    	//获取xml转换为list   	
    	if(((pubapplication)getApplication()).c_cur_tmp_fontsxml.length()==0){
			// The cached font XML is empty, so it is fetched and message 37 is posted to the
			// handler, which is expected to call this method again to build the list.
			new Thread(() -> runOnUiThread(() -> {
			((pubapplication)getApplication()).c_cur_tmp_fontsxml = ((pubapplication)getApplication()).readwebfontsdata(1);
				c_tmp_isfont_flag = true;
				Message m = new Message();
				m.what =37;
				Bundle b = new Bundle();
				b.putInt("msg_a", 1);
				m.setData(b);
				load_handler.sendMessage(m);
			})).start();    		
    	}else{
			// The body runs through runOnUiThread, so parsing and adapter updates happen on the UI
			// thread, not the new thread.
			new Thread(() -> runOnUiThread(() ->	 {
				try {
					 DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					 DocumentBuilder builder = factory.newDocumentBuilder();
					 Document document = builder.parse(new ByteArrayInputStream(((pubapplication)getApplication()).c_cur_tmp_fontsxml.getBytes()));
					 Element root = document.getDocumentElement();
					 
					 // A missing date_count or lists child throws, which lands in the catch and
					 // shows a failure toast.
					 String c_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
					 if(!c_count.equalsIgnoreCase("0")){		    		  		        	
						 NodeList books = root.getElementsByTagName("lists");
						 if(books.getLength()>0){
							 // The default font entry goes first, and only when at least one lists
							 // node exists.
							 fontGridAdapter.addFontsListView("0", "", "默认字体", "", "" ,"0",1);
							 for (int i = 0; i < books.getLength(); i++) {
								 Element book = (Element) books.item(i);
								 String c_flag = book.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
								 if(c_flag.equalsIgnoreCase("1")){
									 String c_id = book.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
									 String c_title = book.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
									 String c_fpic = book.getElementsByTagName("c_fpic").item(0).getFirstChild().getNodeValue();
									 String c_fonts = book.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
									 String c_lykey = book.getElementsByTagName("c_lykey").item(0).getFirstChild().getNodeValue();
									 String c_ztly = book.getElementsByTagName("c_ztly").item(0).getFirstChild().getNodeValue();
									 String c_isjs = book.getElementsByTagName("c_isjs").item(0).getFirstChild().getNodeValue();
									 
									 //字体来源不是2时使用c_fonts作为文件名
									 if(!c_ztly.equalsIgnoreCase("2")) c_lykey = c_fonts;
									 String tmp_fname = c_lykey.replace(".ttf", ".ftep");
									 //判断文件是否存在
									 int tmp_fexists = 0;
									 File tmp_ttf = new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH + tmp_fname);
									 // tmp_fexists marks whether the font file has already been
									 // downloaded, 1 when present and 0 otherwise.
									 if(tmp_ttf.exists()) tmp_fexists = 1;	 
									 fontGridAdapter.addFontsListView(c_id,c_fpic,c_title, c_ztly, c_lykey, c_isjs,tmp_fexists);
								 }
							 }
							 fontGridAdapter.notifyDataSetChanged();	
						 }
					 }
				}catch(Exception ee){
					((pubapplication)getApplication()).showpubToast("字体加载失败。"+ee.getMessage());
				}
			}
		)).start();    		
	    }
    }  

    private String readwebztptmblist(int m_num,String m_lb,String m_type){
    	try {
    		// The sign is the lowercase MD5 of the action name, category, type, count, the current
    		// date from GetNowDate(1) and the app code, so it changes daily.
    		String tmp_sign = MD5.lowMD5("get_ptmb_list"+m_lb+m_type+m_num+((pubapplication)getApplication()).GetNowDate(1)+"a"+getResources().getString(R.string.name_lm));
    		Map map = new HashMap<>();
    		map.put("c_lb", m_lb);
    		map.put("c_type", m_type);
    		map.put("c_user", ((pubapplication)getApplication()).c_pub_cur_user);
    		map.put("c_num", ""+m_num);
    		map.put("c_sign", tmp_sign);
    		map.put("c_app", "a"+getResources().getString(R.string.name_lm));
    		String tmp_result = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain+((pubapplication)getApplication()).c_read_zppt_url, map, "utf-8", 6);
    		// An HTTP 400 result returns an empty string, the same as any exception, rather than
    		// the raw error text.
    		if(tmp_result.equalsIgnoreCase("http_error_400")){
    			return "";
    		}
    		JSONObject jsonObj = new JSONObject(tmp_result);
    		if(jsonObj.optString("success", "false").equalsIgnoreCase("true")){
    			String tmp_data = jsonObj.optString("data", null);
    			if(!TextUtils.isEmpty(tmp_data)){
    				JSONArray contacts = new JSONArray(tmp_data);
    				// One extra cell is reserved for the poster-collage entry appended after the
    				// loop.
    				setmodeGridView(c_pub_dm.density,contacts.length()+1);
    				ptadapter.clean();
    				for (int i = 0; i < contacts.length(); i++) {
    					JSONObject c = contacts.getJSONObject(i);
    					String pt_id = c.optString("pt_id", "");
    					String pt_mbname = c.optString("pt_mbname", "");
    					String pt_type = c.optString("pt_type", "");
    					String pt_title = c.optString("pt_title", "");
    					String pt_num = c.optString("pt_num", "");
    					String pt_width = c.optString("pt_width", "");
    					String pt_height = c.optString("pt_height", "");
    					String pt_pic = c.optString("pt_pic", "");
    					String pt_flag = c.optString("pt_flag", "0");
    					String pt_url = c.optString("pt_url", "");
    					// When c_cur_jf_iszzfw is "0" every item is shown with status "0" whatever
    					// pt_flag says.
    					String tmp_stat = ((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")?"0":pt_flag;
    					ptadapter.addTPPTMBListView(1,"",pt_id,pt_mbname,pt_type,pt_title,pt_num,pt_pic,"",tmp_stat,"0",pt_width,pt_height,pt_url,"0","","","","");
    				}
    				//末尾追加“海报拼图”入口
    				ptadapter.addTPPTMBListView(1,"","-99","海报拼图","","海报拼图",""+c_afferent_num,"https://assets.example/uploadfile/xcxcomposite/pticon/m_more.png","","0","0","0","0","","0","","","","");
    				ptadapter.notifyDataSetChanged();
    			}
    		}
    		return tmp_result;
    	}catch(Exception e){
    		return "";
    	}
    }

    Button btn_hbptview_mbsel;
    Button btn_hbptview_nrsel;
    Button btn_hbptview_yssel;
    Button btn_hbptview_gifsel;
    Button btn_hbptview_thpic;
    RelativeLayout rlay_hbptview_dhwv;
    HorizontalScrollView hsview_hbptview_pznr;
    LinearLayout hsview_hbptview_ys;
    LinearLayout lay_hbptview_mbsel;
	DisplayMetrics c_pub_dm;
    private TPPTAdapter ptadapter;
    private PZNRAdapter pznradapter;

    private int c_afferent_fs = 4;
    private int c_afferent_num = 2;
    private String c_afferent_sort = "";
    private String c_afferent_xl = "";
    private String c_afferent_tag = "";
    private String c_afferent_lochbid = "";
    private boolean c_is_lochb = false;
    private boolean c_is_otherin = false;
    private boolean b_isload_hbmb = false;
    private String c_cur_ptnr_json = "";
    private int i_tmp_issel = 1;
    private String cur_tag_xr = "";
    private String cur_tag_xn = "";
    private String cur_tag_qqyqr = "";
    private String cur_tag_srname = "";
    private String cur_tag_srsui = "";
    private String cur_tag_sxgkr = "";
    private boolean c_yjsc_falg = true;
    private boolean c_tmp_isfont_flag = false;
    private Handler load_handler;

	private boolean readhlqjlistview(String jsonStr,String tmp_isload){
    	try{
    			// Input that starts with "{" and holds a "code" key is read as JSON; everything
    			// else is parsed as XML.
    			if(jsonStr.startsWith("{") && jsonStr.indexOf("\"code\":")>0){		
    				try{
		    			JSONObject jsonObj = new JSONObject(jsonStr); 
						// Reading data list is array node
						int code = jsonObj.getInt("code");	
						// Any code other than 200 returns false and leaves the adapter untouched.
						if(code!=200){	return false;	}				 
						JSONArray contacts = jsonObj.getJSONArray("data");	
						setmodeGridView(c_pub_dm.density,contacts.length());
						ptadapter.clean();
						for (int i = 0; i < contacts.length(); i++) {
								JSONObject c = contacts.getJSONObject(i);
								String c_id = c.getString("c_id");
								String c_type = c.getString("c_type");
								String c_title = c.getString("c_title");
								String c_pic = c.getString("c_pic");
								String c_price = c.getString("c_price");
								String c_isglid = c.getString("c_isglid");
								String c_ptnum = c.getString("c_ptnum");
								String c_pagew = c.getString("c_pagew");
								String c_pageh = c.getString("c_pageh");
								String c_sort = c.getString("c_sort");
								String c_xl = c.getString("c_xl");
								// A value of "0" in picture, title or linked id means empty.
								if(c_pic.equalsIgnoreCase("0"))c_pic = "";
								if(c_title.equalsIgnoreCase("0"))c_title = "";
								if(c_isglid.equalsIgnoreCase("0"))c_isglid = "";
								String tmp_stat = "1";
								// Status is "0" when the price is "0" or when c_cur_jf_iszzfw is
								// "0"; otherwise "1". The JSON and XML branches apply the same
								// rule.
								if(c_price.equalsIgnoreCase("0") || ((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) tmp_stat = "0";
								ptadapter.addTPPTMBListView(1,"",c_id,c_isglid,c_type,c_title,c_ptnum,c_pic,"",tmp_stat,"0",c_pagew,c_pageh,"",c_price,c_id,c_type,c_sort,c_xl);
							}
    				}catch(JSONException e){
    					return false;
    				}
    				try{
    					ptadapter.notifyDataSetChanged();
    				}catch(Exception e){}
    				return true;
    			}else{
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					Document document = builder.parse(new ByteArrayInputStream(jsonStr.getBytes()));
					Element root = document.getDocumentElement();
					 
					String c_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
					// A count of "0" returns false, but an empty lists set with a non-zero count
					// returns true without changing the grid.
					if(c_count.equalsIgnoreCase("0")){ return false; }              	
								 
					NodeList books = root.getElementsByTagName("lists");

					if(books.getLength()<=0){ return true;}
					setmodeGridView(c_pub_dm.density,books.getLength());
					ptadapter.clean();
					for (int i = 0; i < books.getLength(); i++) {
						Element book = (Element) books.item(i);	
						String c_id = book.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
						String c_type = book.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
						String c_title = book.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
						String c_pic = book.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
							String c_price = book.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
						String c_isglid = book.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
						String c_ptnum = book.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
						String c_pagew =    book.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
						String c_pageh = book.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
						String c_sort = book.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
						String c_xl = book.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
						if(c_pic.equalsIgnoreCase("0"))c_pic = "";
						if(c_title.equalsIgnoreCase("0"))c_title = "";
						if(c_isglid.equalsIgnoreCase("0"))c_isglid = "";
						String tmp_stat = "1";
						if(c_price.equalsIgnoreCase("0") || ((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) tmp_stat = "0";
						ptadapter.addTPPTMBListView(1,"",c_id,c_isglid,c_type,c_title,c_ptnum,c_pic,"",tmp_stat,"0",c_pagew,c_pageh,"",c_price,c_id,c_type,c_sort,c_xl);
					}
				}
        }catch(Exception e) {	
        	// Any parse error, including a missing XML child, returns false.
        	return false;
        }
    	try{
    		ptadapter.notifyDataSetChanged();
    	}catch(Exception e){}
    	return true;
    }

    private void loadpznrlist(){
    	// Anything of ten characters or fewer is treated as having no content list; the content
    	// tab is hidden and the template list is loaded instead.
    	if(c_cur_ptnr_json.length()>10){
    		try{
    			JSONArray contacts = new JSONArray(c_cur_ptnr_json);
    			// Two extra cells are reserved: the placeholder entry added next and room for the
    			// grid layout.
    			setPZNRGridView(c_pub_dm.density,contacts.length()+2);
    			pznradapter.clean();
    			pznradapter.addPZNRListView(1,"0","0","0","","","","","0","");
    			for (int i = 0; i < contacts.length(); i++) {
    				JSONObject c = contacts.getJSONObject(i);
    				String tmp_type = c.optString("type", "4");
    				String tmp_page = c.optString("page", "");
    				String tmp_id = c.optString("id", "");
    				String tmp_css = c.optString("css", "");
    				String tmp_width = c.optString("width", "200");
    				String tmp_height = c.optString("height", "200");
    				String tmp_is3d = c.optString("is3d", "0");
    				String tmp_isgl = c.optString("isgl", "");
    				String tmp_isglval = c.optString("isglval", "");
    				String tmp_txt = c.optString("txt", "");
    				//类型4和2的元素内容为空时不加入列表
    				if((!tmp_type.equalsIgnoreCase("4") || tmp_txt.length()!=0) && (!tmp_type.equalsIgnoreCase("2") || tmp_txt.length()!=0)){
    					// For type 4 entries on an OSS domain, a fixed 200-pixel-wide resize is
    					// appended unless an image-process query is already present, so the query
    					// is never added twice.
    					if(tmp_type.equalsIgnoreCase("4") && ((pubapplication)getApplication()).checkOSSDomain(tmp_txt) && tmp_txt.indexOf("?x-oss-process=image")<0){
    						tmp_txt = tmp_txt+"?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_200";
    					}
    					pznradapter.addPZNRListView(1,tmp_type,tmp_page,tmp_id,tmp_css,tmp_width,tmp_height,tmp_txt,tmp_is3d,tmp_isgl);
    				}
    				// The tag substitution runs only for entry mode 14 and only on the first load,
    				// because c_yjsc_falg is cleared after the loop.
    				if(c_afferent_fs==14 && c_yjsc_falg && tmp_isgl.length()>0){
    					if(tmp_isglval.length()>0 && (tmp_isgl.equalsIgnoreCase("tybhstr") || tmp_isgl.equalsIgnoreCase("tygkrstr")
    							|| tmp_isgl.equalsIgnoreCase("tyxlstr") || tmp_isgl.equalsIgnoreCase("tyxnstr")
    							|| tmp_isgl.equalsIgnoreCase("tyyqrstr"))){
    						//内容中的原值为转义后的html文本，替换为当前标签值
    						String tmp_oldval = tmp_isglval.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    								.replace("\"", "&quot;").replace("'", "&apos;");
    						String tmp_newhtml;
    						if(tmp_isgl.equalsIgnoreCase("tygkrstr")){
    							tmp_newhtml = tmp_txt.replace(tmp_oldval, cur_tag_sxgkr);
    						}else if(tmp_isgl.equalsIgnoreCase("tyxlstr")){
    							tmp_newhtml = tmp_txt.replace(tmp_oldval, cur_tag_xr);
    						}else if(tmp_isgl.equalsIgnoreCase("tyxnstr")){
    							tmp_newhtml = tmp_txt.replace(tmp_oldval, cur_tag_xn);
    						}else if(tmp_isgl.equalsIgnoreCase("tyyqrstr")){
    							tmp_newhtml = tmp_txt.replace(tmp_oldval, cur_tag_qqyqr);
    						}else{
    							tmp_newhtml = tmp_txt.replace(tmp_oldval, cur_tag_srname);
    							if(cur_tag_srsui.length()>0){
    								tmp_newhtml = ((pubapplication)getApplication()).getsuistr(cur_tag_srsui, tmp_newhtml);
    							}
    						}
    						// Both arguments pass through JSONObject.quote so quotes or line
    						// breaks in the id or the new HTML cannot break the JavaScript call.
    						mWebmainView.evaluateJavascript("updatedivhtml("+JSONObject.quote(tmp_id)+","+JSONObject.quote(tmp_newhtml)+")", null);
    					}else if(!tmp_isgl.equalsIgnoreCase("tydyewm") && !tmp_isgl.equalsIgnoreCase("tyhttpewm")
    							&& !tmp_isgl.equalsIgnoreCase("tyallewm")){
    						readautodata(tmp_id,tmp_isgl,tmp_txt);
    					}
    				}
    			}
    			pznradapter.notifyDataSetChanged();
    			btn_hbptview_nrsel.setVisibility(View.VISIBLE);
    			// Clearing the flag before loadwebpz keeps later reloads from substituting tags or
    			// rescheduling the page load again.
    			if(c_afferent_fs==14 && c_yjsc_falg){
    				c_yjsc_falg = false;
    				loadwebpz(1000);
    			}
    			// An external entry opens straight onto the content tab once, then clears
    			// c_is_otherin so later reloads keep the tab the user chose.
    			if(c_is_otherin){
    				// The replace-picture button shows only when pictures were passed in and no
    				// local poster id is set.
    				if(c_afferent_num>0 && c_afferent_lochbid.length()==0){
    					btn_hbptview_thpic.setVisibility(View.VISIBLE);
    				}else{
    					btn_hbptview_thpic.setVisibility(View.GONE);
    				}
    				btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
    				btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line_effect);
    				btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
    				btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
    				lay_hbptview_mbsel.setVisibility(View.GONE);
    				hsview_hbptview_pznr.setVisibility(View.VISIBLE);
    				hsview_hbptview_ys.setVisibility(View.GONE);
    				rlay_hbptview_dhwv.setVisibility(View.GONE);
    				i_tmp_issel = 2;
    				c_is_otherin = false;
    				return;
    			}
    		}catch(Exception e){
    			btn_hbptview_nrsel.setVisibility(View.GONE);
    		}
    	}else{
    		btn_hbptview_nrsel.setVisibility(View.GONE);
    		// b_isload_hbmb makes the template request run at most once, and never for a local
    		// poster.
    		if(!c_is_lochb && !b_isload_hbmb){
    			b_isload_hbmb = true;
    			load_Thread(1,0,c_afferent_sort,c_afferent_xl,c_afferent_tag,"","1");
    		}
    	}
    }
}
