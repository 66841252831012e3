package com.ixvevio.qpqj;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import com.ixvevio.qpqj.tools.LanBaseActivity;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PhotoPTView extends LanBaseActivity {

	FrameLayout flay_photoptview_edit;
	InputMethodManager tmp_cur_imm;
	EditText txt_photoptview_edit;
	private WebView mWebmainView = null;
	private String cur_hl_itemid = "";				//当前操作文本框的唯一ＩＤ
	private String cur_hl_txt = "";							//文字未加蓝签时的内容
	private String cur_hl_txt_color = "";				//文字的颜色
	private String cur_hl_txt_bgcolor = "";			//文字的背景色
	private String cur_hl_txt_align = "";				//文字的对齐方式
	private String cur_hl_txt_size = "";				//文字的字号
	private String cur_hl_txt_fonts = "";				//文字的字体(文件)
	private String cur_hl_txt_fontkey = "";			//文字的字体(费)
	private String cur_hl_txt_lineH = "";				// 行高
	private String cur_hl_txt_jj = "";					// 字间距
	private String cur_hl_txt_jc = "";						// 字重
	private String cur_hl_txt_xhx = "";					// 下划线
	private String cur_hl_txt_xt = "";						// 倾斜
	private String cur_hl_txt_zg = "";						// 中划线
	private String cur_hl_txt_zdhh = "";				//自动换行
	private int c_tmp_spset_font_wz = 0;				//为了对齐方式统一先定义临时对齐方式
	private String c_tmp_spset_font_size = "";			// 文字的字号
	private String c_tmp_spset_font_color = "";			// 文字的颜色
	private String c_tmp_spset_txt_lineH = "";			// 行高
	private String c_tmp_spset_txt_jj = "";					// 字间距
	private String c_tmp_spset_txt_jc = "";					// 字重
	private String c_tmp_spset_txt_xhx = "";				// 下划线
	private String c_tmp_spset_txt_xt = "";					// 倾斜
	private String c_tmp_spset_txt_zg = "";					// 中划线
	private int c_tmp_spset_txt_zindex = -999;			//改变图层值
	GridView fontgridView = null;						// 字体的列表
	FontGridAdapter fontGridAdapter;				// 字体的列表适配器
	Receiver_DownFonts down_receiver=null;	// 接收下载中的回调
	private boolean c_tmp_isfont_flag = false;		// 字体数据是否已读取
	private String c_tmp_img_locstr = "https://androidimg_";
	private Handler load_handler;

	// 字体下载完成后刷新字体列表
	public class Receiver_DownFonts extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the broadcast value "3" rebuilds the font list from the cached XML. An intent
			// without the c_send_text extra throws here.
			if (intent.getStringExtra("c_send_text").toString().equalsIgnoreCase("3")) {
				fontGridAdapter.clean();
				webfontsdatatoxml();
				fontGridAdapter.notifyDataSetChanged();			
				((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.font_downok));
			}
		}
	}
	private void readdttxtcss(){
		String layzindex = "";
		// -999 means no layer change. Only values above -100 are sent as a zindex entry, and
		// otherwise an empty string is passed.
		if (c_tmp_spset_txt_zindex > -100)
			layzindex = "zindex:" + c_tmp_spset_txt_zindex + ";";
		mWebmainView.loadUrl("javascript:updatetxthtml('"+ cur_hl_itemid + "','" + layzindex + "');");
	}
	private void readdttxtshow() {
		chkwebtext(null, txt_photoptview_edit.getText().toString(), 1);
	}
	
	private void chkwebtext(View view, String txtphotoedit, int cn_type) {
		if (txtphotoedit.length() > 0) {
			// The page is updated only if the plain text differs from the stored HTML with its
			// tags removed, or if any pending style value is set. An unchanged text with no style
			// changes only shows the edit panel again.
			if (!Html.fromHtml(cur_hl_txt).toString().equalsIgnoreCase(txtphotoedit) || c_tmp_spset_font_size.length() > 0
					|| c_tmp_spset_font_wz > 0 || c_tmp_spset_font_color.length() > 0 || cur_hl_txt_fontkey.length() > 0
					|| cur_hl_txt_lineH.length() > 0 || cur_hl_txt_jj.length() > 0 || cur_hl_txt_jc.length() > 0
					|| cur_hl_txt_xhx.length() > 0 || cur_hl_txt_xt.length() > 0 || cur_hl_txt_zg.length() > 0
					) {
				// A font key of a single character is ignored. The .ttf name is mapped to the
				// .ftep name and combined with c_tmp_img_locstr.
				if (cur_hl_txt_fontkey.length() > 1) {
					String c_tmp_fontkey = cur_hl_txt_fontkey.replace(".ttf", ".ftep");
					mWebmainView.loadUrl("javascript:updateFontCss('" + cur_hl_txt_fonts + "','" + c_tmp_img_locstr + c_tmp_fontkey + "');");
				}
				if (c_tmp_spset_font_size.length() > 0) {
					cur_hl_txt_size = c_tmp_spset_font_size + "px";
				}
				// Values 1 to 3 set left, center or right. 0 or any other value keeps the current
				// alignment.
				switch (c_tmp_spset_font_wz) {
				case 1:
					cur_hl_txt_align = "left";		// 左对齐
					break;
				case 2:
					cur_hl_txt_align = "center";	// 居中对齐
					break;
				case 3:
					cur_hl_txt_align = "right";		// 右对齐
					break;
				}
				if (c_tmp_spset_font_color.length() > 0) {
					cur_hl_txt_color = c_tmp_spset_font_color;
				}
				if (c_tmp_spset_txt_lineH.length() > 0) {
					cur_hl_txt_lineH = c_tmp_spset_txt_lineH + "px";
				}
				if (c_tmp_spset_txt_jj.length() > 0) {
					cur_hl_txt_jj = c_tmp_spset_txt_jj + "px";
				}
				// These four are copied even when empty, so an empty pending value clears the
				// stored weight or decoration.
				cur_hl_txt_jc = c_tmp_spset_txt_jc;
				cur_hl_txt_xhx = c_tmp_spset_txt_xhx;
				cur_hl_txt_xt = c_tmp_spset_txt_xt;
				cur_hl_txt_zg = c_tmp_spset_txt_zg;

				// Quotes and angle brackets become full-width lookalikes because the text is later
				// placed inside a single-quoted JavaScript string and into HTML. A raw ' would end
				// the string passed to updatedivhtml.
				txtphotoedit = txtphotoedit.replace("'", "‘");
				txtphotoedit = txtphotoedit.replace("\"", "“");
				txtphotoedit = txtphotoedit.replace("<", "《");
				txtphotoedit = txtphotoedit.replace(">", "》");
				txtphotoedit = txtphotoedit.replace("%", "％");
				// This must run before the space replacement. Otherwise the & of each inserted
				// &nbsp; would be escaped again and show up literally.
				txtphotoedit = txtphotoedit.replace("&", "&amp;");
				// Every space is converted, so runs of spaces keep their width in HTML. For
				// example, "a  b" becomes "a&nbsp;&nbsp;b".
				txtphotoedit = txtphotoedit.replace(" ", "&nbsp;");
				// Three newlines become newline, <br>, newline. The multi-line branch drops empty
				// pieces after splitting, so this keeps one visible blank line.
				txtphotoedit = txtphotoedit.replace("\n\n\n", "\n<br>\n");
				if (cur_hl_txt_align.length() > 0 || cur_hl_txt_size.length() > 0 || cur_hl_txt_color.length() > 0
						|| cur_hl_txt_fonts.length() > 0 || cur_hl_txt_lineH.length() > 0 || cur_hl_txt_jj.length() > 0
						|| cur_hl_txt_jc.length() > 0 || cur_hl_txt_xhx.length() > 0 || cur_hl_txt_xt.length() > 0
						|| cur_hl_txt_zg.length() > 0) {
					// A newline at index 0 gives 0, not > 0, so text that only starts with a
					// newline takes the single-line span branch.
					if (txtphotoedit.indexOf("\n") > 0) {
						// The trailing newline means the last line is split off like the others.
						// split drops trailing empty strings, so no extra div is produced.
						txtphotoedit = txtphotoedit + "\n";
						String[] txtphotoeditlist = txtphotoedit.split("\n");
						String css_txt = "";
						if (cur_hl_txt_align.length() > 0)
							css_txt = css_txt + "text-align:" + cur_hl_txt_align + ";";
						if (cur_hl_txt_fonts.length() > 0)
							css_txt = css_txt + "font-family:" + cur_hl_txt_fonts + ";";
						if (cur_hl_txt_lineH.length() > 0)
							css_txt = css_txt + "line-height:" + cur_hl_txt_lineH + ";";
						if (cur_hl_txt_jj.length() > 0)
							css_txt = css_txt + "letter-spacing:" + cur_hl_txt_jj + ";";
						if (cur_hl_txt_size.length() > 0)
							css_txt = css_txt + "font-size:" + cur_hl_txt_size + ";";
						if (cur_hl_txt_color.length() > 0)
							css_txt = css_txt + "color:" + cur_hl_txt_color + ";";
						if (cur_hl_txt_bgcolor.length() > 0)
							css_txt = css_txt + "background-color:" + cur_hl_txt_bgcolor + ";";
						if (cur_hl_txt_jc.length() > 0)
							css_txt = css_txt + "font-weight:" + cur_hl_txt_jc + ";";
						if (cur_hl_txt_xhx.length() > 0)
							css_txt = css_txt + "text-decoration:" + cur_hl_txt_xhx + ";";
						if (cur_hl_txt_xt.length() > 0)
							css_txt = css_txt + "font-style:" + cur_hl_txt_xt + ";";
						// If underline and strike-through are both set, this later text-decoration
						// declaration is the one CSS applies.
						if (cur_hl_txt_zg.length() > 0)
							css_txt = css_txt + "text-decoration:" + cur_hl_txt_zg + ";";
						if (cur_hl_txt_zdhh.length() > 0) {
							css_txt = css_txt + "word-wrap:break-word;white-space: normal;word-break: break-all;";
						}
						// The outer div carries all the styling. Each non-empty line becomes its
						// own child div, so empty lines from the split are skipped.
						txtphotoedit = "<div style=\"" + css_txt + "\">";
						String txtlist = "";
						for (int j = 0; j < txtphotoeditlist.length; j++) {
							if (txtphotoeditlist[j].length() > 0)
								txtlist = txtlist + "<div>" + txtphotoeditlist[j] + "</div>";
						}
						txtphotoedit = txtphotoedit + txtlist + "</div>";
					} else {
						String txt_totalc = "";
						String txt_totalt = "";
						if (cur_hl_txt_align.length() > 0) {
							txt_totalc = "</div>";
							txt_totalt = "<div style=\"text-align:" + cur_hl_txt_align + ";\">";
						}
						String css_txt = "";
						if (cur_hl_txt_fonts.length() > 0)
							css_txt = css_txt + "font-family:" + cur_hl_txt_fonts + ";";
						if (cur_hl_txt_size.length() > 0)
							css_txt = css_txt + "font-size:" + cur_hl_txt_size + ";";
						if (cur_hl_txt_color.length() > 0)
							css_txt = css_txt + "color:" + cur_hl_txt_color + ";";
						if (cur_hl_txt_bgcolor.length() > 0)
							css_txt = css_txt + "background-color:" + cur_hl_txt_bgcolor + ";";
						if (cur_hl_txt_jc.length() > 0)
							css_txt = css_txt + "font-weight:" + cur_hl_txt_jc + ";";
						if (cur_hl_txt_xhx.length() > 0)
							css_txt = css_txt + "text-decoration:" + cur_hl_txt_xhx + ";";
						if (cur_hl_txt_xt.length() > 0)
							css_txt = css_txt + "font-style:" + cur_hl_txt_xt + ";";
						if (cur_hl_txt_zg.length() > 0)
							css_txt = css_txt + "text-decoration:" + cur_hl_txt_zg + ";";
						if (cur_hl_txt_zdhh.length() > 0) {
							css_txt = css_txt + "word-wrap:break-word;white-space: normal;word-break: break-all;";
						}
						if (cur_hl_txt_lineH.length() > 0)
							css_txt = css_txt + "line-height:" + cur_hl_txt_lineH + ";";
						if (cur_hl_txt_jj.length() > 0)
							css_txt = css_txt + "letter-spacing:" + cur_hl_txt_jj + ";";
						// The span is nested inside the alignment div. Example: align "center"
						// plus size "20px" gives <div style="text-align:center;"><span
						// style="font-size:20px;">text</span></div>.
						if (css_txt.length() > 0) {
							txt_totalt = txt_totalt + "<span style=\"" + css_txt + "\">";
							txt_totalc = "</span>" + txt_totalc;
						}
						txtphotoedit = txt_totalt + txtphotoedit + txt_totalc;
					}
				}
				// The result is embedded inside single quotes, which is why the escaping above is
				// required.
				mWebmainView.loadUrl("javascript:updatedivhtml('" + cur_hl_itemid + "','" + txtphotoedit + "')");
			}
			flay_photoptview_edit.setVisibility(View.VISIBLE);			
			if (view != null) {
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
				}
			}
		} else {
			((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title),getResources().getString(R.string.zppt_inputtxt));
		}
	}
	
	private void onFontslist() {
		// The grid and adapter are created on the first call only. Later calls reuse them and just
		// reload the data.
		if (fontgridView == null) {
			fontgridView = findViewById(R.id.gview_photoptview_font);
			fontGridAdapter = new FontGridAdapter(this);//得到一个GridView的适配器
			fontgridView.setAdapter(fontGridAdapter);//为GridView设置适配器
		}
		webfontsdatatoxml();
		try {
			// The receiver is registered once per activity instance. On API 33 and above an
			// exported flag is required, and it is kept private to the app.
			if (down_receiver == null) {// 先判断广播是否为空
				down_receiver = new Receiver_DownFonts();// 为广播添加响应动作
				IntentFilter mFileFilter = new IntentFilter();
				mFileFilter.addAction("android.intent.action.drawboard_fonts");// 添加过滤的acton
				// 动态注册 广播接收器
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
					registerReceiver(down_receiver, mFileFilter,Context.RECEIVER_NOT_EXPORTED);
				}else {
					registerReceiver(down_receiver, mFileFilter);
				}
			}

		} catch (Exception e) {

		}
	}

	// 加载网络字体数据
	private void webfontsdatatoxml() {
		// An empty cached XML string means no font data yet. It is fetched and cached in the
		// application, then message 37 with msg_a=1 is sent to load_handler.
		if (((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() == 0) {
			// The thread only posts the body to the UI thread, so the fetch and the list updates
			// run there.
			Thread fontthread = new Thread(() -> PhotoPTView.this.runOnUiThread(() -> {
				((pubapplication) getApplication()).c_cur_tmp_fontsxml = ((pubapplication) getApplication())
						.readwebfontsdata(1);
				c_tmp_isfont_flag = true;
				Message msg_load = new Message();
				msg_load.what = 37;
				Bundle datab_load = new Bundle();
				datab_load.putInt("msg_a", 1);
				msg_load.setData(datab_load);
				load_handler.sendMessage(msg_load);
			}));
			fontthread.start();
		} else {
			Thread fontthread = new Thread(() -> PhotoPTView.this.runOnUiThread(() -> {
				try {
					// The XML is parsed with the platform default charset of getBytes(). A missing
					// element or empty text node throws and ends up in the toast below.
					Element SSData = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(((pubapplication) getApplication()).c_cur_tmp_fontsxml.getBytes())).getDocumentElement();
					String f_msg = SSData.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
					if (!f_msg.equalsIgnoreCase("0")) {
						NodeList listarr = SSData.getElementsByTagName("lists");
						if (listarr.getLength() > 0) {
							// A default font entry with id "0" is always placed first when at
							// least one lists element exists.
							fontGridAdapter.addFontsListView("0", "", "默认字体", "", "", "0", 1);
							for (int zh = 0; zh < listarr.getLength(); zh++) {
								Element listarray = (Element) listarr.item(zh);
								// Only entries with c_flag "1" are listed.
								if (listarray.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("1")) {
									String c_id = listarray.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
									String c_title = listarray.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
									String c_fpic = listarray.getElementsByTagName("c_fpic").item(0).getFirstChild().getNodeValue();
									String c_fonts = listarray.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
									String c_lykey = listarray.getElementsByTagName("c_lykey").item(0).getFirstChild().getNodeValue();
									String c_ztly = listarray.getElementsByTagName("c_ztly").item(0).getFirstChild().getNodeValue();
									String c_isjs = listarray.getElementsByTagName("c_isjs").item(0).getFirstChild().getNodeValue();
									// Unless c_ztly is "2", the font file name comes from c_fonts
									// rather than c_lykey.
									if (!c_ztly.equalsIgnoreCase("2")) {
										c_lykey = c_fonts;
									}
									c_lykey = c_lykey.replace(".ttf", ".ftep");
									int islocalf=0;
									File c_fentfilevp = new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + c_lykey);
									// islocalf is 1 when the converted font file already exists
									// under VIDEO_TEMP_MYPATH.
									if (c_fentfilevp.exists())
										 islocalf=1;
									fontGridAdapter.addFontsListView(c_id, c_fpic, c_title, c_ztly, c_lykey, c_isjs,islocalf);
								}
							}
							fontGridAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					((pubapplication) getApplication()).showpubToast("字体加载失败。" + e.getMessage());
				}
			}));
			fontthread.start();
		}
	}
}
