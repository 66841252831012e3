package com.ixvevio.qpqj;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MusicPlayer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONArray;
import org.json.JSONObject;

public class HBPTView extends LanBaseActivity{
	private WebView mWebmainView = null,show_hbptview_dhwv;//show_hbptview_dhwv=动画界面
	LinearLayout lay_hbptview_hbedit;
	RelativeLayout rlay_hbptview_txtset,rlay_hbptview_imgset,ray_hbptview_save,ray_hbptview_music;
	FrameLayout flay_hbptview_edit;
	ImageView img_hbptview_queren;
	TextView txt_hbptview_queren,txt_hbptview_title;
	private ProgressDialog progressDialog;
	private TPPTAdapter ptadapter;
	private int   c_afferent_fs=4,c_afferent_num=2;
	private String c_afferent_locpic="";

	private String c_tmp_dh_w="0",c_tmp_dh_h="0",c_tmp_dh_top="0",c_tmp_dh_left="0";
	private String c_cur_ptmb_falg="0",c_cur_ptmb_pic="";
	private int c_tmp_ptmb_position=-1;
	
	private String c_tmp_zjsy_bgwz="";
	private int c_tmp_3d_fs=1;
	/**
	 * Message codes below switch on msg.what; any code without a case (8, 13–16, 21, 22 and so on)
	 * falls to default and is dropped silently, so a new sender needs a matching case here.
	 */
	private MusicPlayer cur_mp3play = new MusicPlayer();
	private String cur_mp3_url="";//当前图片音乐信息
	private int c_tmp_iscrepdf=2;
	
	EWMBGAdapter ewmbgadapter=null;
	private String tmp_dhid="dh"+System.currentTimeMillis();//新增动画ID
	private boolean c_tmp_isyouedit_flag=false,c_tmp_ishd_flag=false;
	private final int REQUEST_PIC_CODE =1007,REQUEST_PICBG_CODE=1008,REQUEST_PICBGCJ_CODE=1009,
			RETURN_CLIP_CODE=1010;
	private final int REQUEST_CODE_PICK_PIC = 1005,PERMISSION_WRITE_CODE_B = 2003,
			PERMISSION_WRITE_CODE_C = 2004, REQUEST_CODE_HB_ADDPIC = 1001, REQUEST_CODE_HB_EWMPIC = 1020,
			REQUEST_CODE_HB_ADDZS = 1002, RETURN_MAP_DW_CODE = 1004, RETURN_PAYJS_CODE = 1003,REQUEST_EWMPIC_CODE=1006;
	private final int REQUEST_SYPIC_CODE = 1011,REQUEST_SEL_3D_PIC=1015,
			REQUEST_CODE_PICK_PIC_A=1016, REQUEST_CODE_PICK_PIC_B=1017;

	private final int RETURN_CODE_MP3=2001;
	private  int[] colors=new int[]{0, -65536, -23296, -256, -16744448, -16776961, -8388480, -16181, -8355712, -16777216, -1,
			-5952982, -16711681, -8586240, -8388864, -2987746, -10496, -7722014, -6737204, -16726132, -16751616,
			-11861886, -11179217, -12042869, -13726889, -12156236, -7667712, -7650029, -10510688, -7357297,
			-7667573, -11179217, -9728477, -4343957, -7650029, -6737204, -16711681, -7876885, -7667573, -13447886,
			-2354116, -5374161, -16711936, -3308225, -2461482, -14634326, -10185235, -5185306, -8388652, -6632142,
			-12490271, -1468806, -7667712, -16724271, -7077677, -8355840, -47872, -2448096, -4684277, -13676721};

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA media) {
		}
		@Override
		public void onResult(SHARE_MEDIA media) {
			((pubapplication)HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.app_share)
					+getResources().getString(R.string.nav_success));
		}
		@Override
		public void onError(SHARE_MEDIA media, Throwable t) {
			((pubapplication)HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.app_share)
					+getResources().getString(R.string.nav_fail));
		}
		@Override
		public void onCancel(SHARE_MEDIA media) {
			((pubapplication)HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.app_share)
					+getResources().getString(R.string.quxiao_btn));
		}
	};

	private UMShareListener umShareListener_a = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA media) {
		}
		@Override
		public void onResult(SHARE_MEDIA media) {
			// Unlike the plain listener, success and error reset the current template flag to "0";
			// cancel leaves it unchanged.
			c_cur_ptmb_falg="0";
			((pubapplication)HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.app_share)
					+getResources().getString(R.string.nav_success));
		}
		@Override
		public void onError(SHARE_MEDIA media, Throwable t) {
			c_cur_ptmb_falg="0";
			((pubapplication)HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.app_share)
					+getResources().getString(R.string.nav_fail));
		}
		@Override
		public void onCancel(SHARE_MEDIA media) {
			((pubapplication)HBPTView.this.getApplication()).showpubToast(getResources().getString(R.string.app_share)
					+getResources().getString(R.string.quxiao_btn));
		}
	};

	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				readhlqjlistview(msg.getData().getString("msg_a"),"20");
				break;
			case 2:
				readwebztptmblist(c_afferent_num,""+c_afferent_fs,"");
				break;
			case 3:
				mWebmainView.loadUrl("javascript:ShowDH('"+c_cur_ptmb_pic+"',0);");
				// The draw is delayed 100 ms so the ShowDH script can update the page before the
				// canvas is captured.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						webqqdraw();
					}
				}, 100L);
				closeloadshowpar(false);
				break;
			case 4:
				readlobptlist();
				break;
			case 5:
				printPDFFile(mWebmainView);
				c_tmp_ishd_flag=false;
				break;
			case 6:
				onFontslist();
				break;
			case 7:
				readtptxlist();
				break;
			case 9:
				mWebmainView.loadUrl("javascript:Addgifpic('0','"+tmp_dhid+"','0','','"+c_cur_ptmb_pic+"','');");
				// An empty template picture means poster mode: the button switches to share,
				// saving is shown, music is hidden and paused. Otherwise video mode hides saving,
				// shows music and loads default music when none is set yet.
				if(c_cur_ptmb_pic.length()==0){
					txt_hbptview_queren.setText(getResources().getString(R.string.sy_bcfx));
					img_hbptview_queren.setImageResource(R.drawable.nav_share);
					txt_hbptview_title.setText(getResources().getString(R.string.nav_hbpt));
					ray_hbptview_save.setVisibility(View.VISIBLE);
					show_hbptview_dhwv.loadUrl("javascript:changeSel(0);");
					ray_hbptview_music.setVisibility(View.GONE);
					cur_mp3_url="";
					if(cur_mp3play!=null){
						cur_mp3play.pauseMusic();
					}
				}else{
					txt_hbptview_queren.setText("\u751f\u6210\u89c6\u9891");
					img_hbptview_queren.setImageResource(R.drawable.btn_done_selector);
					txt_hbptview_title.setText("\u89c6\u9891\u5236\u4f5c");
					ray_hbptview_save.setVisibility(View.GONE);
					ray_hbptview_music.setVisibility(View.VISIBLE);
					if(cur_mp3_url.length()==0){
						initmp3data("");
					}
				}
				break;
			case 10:
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.dismiss();
				((pubapplication)HBPTView.this.getApplication()).showpubDialog(HBPTView.this,"\u63d0\u793a",
						msg.getData().getString("msg_b"));
				break;
			case 11:{
				int tmp_fs=msg.getData().getInt("msg_a");
				// Modes 0 and 2 close the text and image setting panels and return to the poster
				// editor; modes 2 and 3 also mark the content as edited by the user.
				if(tmp_fs==0||tmp_fs==2){
					if(tmp_fs==2)c_tmp_isyouedit_flag=true;
					rlay_hbptview_txtset.setVisibility(View.GONE);
					rlay_hbptview_imgset.setVisibility(View.GONE);
					lay_hbptview_hbedit.setVisibility(View.VISIBLE);
					flay_hbptview_edit.setVisibility(View.GONE);
				}else if(tmp_fs==3){
					c_tmp_isyouedit_flag=true;
				}
				break;
			}
			case 12:{
				final String tmp_xmlid=msg.getData().getString("msg_a");
				String tmp_hint=msg.getData().getString("msg_b");
				if(tmp_xmlid.length()>0){
					final int tmp_flag=msg.getData().getInt("msg_c");
					// Flag 0 shows the edit buttons before the cover is drawn and hides them again
					// afterwards, so the buttons appear in the captured image only in that window.
					if(tmp_flag==0)showeditbtn(true);
					// 延时生成封面图并保存
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							String tmp_fmpic=webfmdraw(c_afferent_locpic);
							if(tmp_fmpic.length()>0){
								savelochbedit(4,tmp_xmlid,tmp_fmpic,"");
								if(c_tmp_ptmb_position>-1){
									ptadapter.updatefmpic(c_tmp_ptmb_position,tmp_fmpic);
									ptadapter.notifyDataSetChanged();
								}
							}
							if(tmp_flag==0)showeditbtn(false);
						}
					}, 200L);
				}
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.dismiss();
				((pubapplication)HBPTView.this.getApplication()).showpubDialog(HBPTView.this,
						getResources().getString(R.string.hint_title),tmp_hint);
				break;
			}
			case 17:
				if(c_tmp_zjsy_bgwz.length()>0){
					// Only modes 1 through 4 are handled; any other mode value leaves the loading
					// overlay open because neither branch closes it.
					if(c_tmp_3d_fs==1||c_tmp_3d_fs==3){
						webqjtdraw();
						closeloadshowpar(false);
					}else if(c_tmp_3d_fs==2||c_tmp_3d_fs==4){
						// Modes 2 and 4 take the HD path: the page loads the HD image, then after
						// a fixed two-second wait message 5 prints the PDF, and message 5 clears
						// the HD flag again.
						c_tmp_ishd_flag=true;
						mWebmainView.loadUrl("javascript:loadHDimage();");
						c_tmp_iscrepdf=2;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								load_Thread(5,0,"","","","","1");
								c_tmp_isyouedit_flag=false;
							}
						}, 2000L);
					}
				}else{
					closeloadshowpar(false);
					((pubapplication)HBPTView.this.getApplication()).showpubDialog(HBPTView.this,
							getResources().getString(R.string.hint_title),"\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\u3002");
				}
				break;
			case 18:
				// The four animation bounds are kept as numeric strings defaulting to "0";
				// Integer.valueOf throws NumberFormatException if any of them holds non-numeric
				// text.
				webpicgiftomp4(Integer.valueOf(c_tmp_dh_left),Integer.valueOf(c_tmp_dh_top),
						Integer.valueOf(c_tmp_dh_w),Integer.valueOf(c_tmp_dh_h));
				break;
			case 19:
				loadpznrlist();
				break;
			case 20:
				closeloadshowpar(false);
				((pubapplication)HBPTView.this.getApplication()).showpubDialog(HBPTView.this,
						getResources().getString(R.string.hint_title),msg.getData().getString("msg_a"));
				break;
			case 23:{
				String tmp_result=msg.getData().getString("msg_a");
				if(tmp_result.equalsIgnoreCase("ok")){
					((pubapplication)HBPTView.this.getApplication()).showpubToast("\u6536\u85cf\u6210\u529f\uff01");
				}else if(tmp_result.equalsIgnoreCase("ok_2")){
					((pubapplication)HBPTView.this.getApplication()).showpubToast("\u5df2\u7ecf\u6536\u85cf\uff01");
				}else{
					((pubapplication)HBPTView.this.getApplication()).showpubToast("\u6536\u85cf\u5931\u8d25\uff01"+tmp_result);
				}
				closeloadshowpar(false);
				break;
			}
			case 24:
				load_Thread(5,0,"","","","","1");
				break;
			case 30:{
				String tmp_msg=msg.getData().getString("msg_a");
				// Updates the text of the open progress dialog only; no dialog is created when
				// none exists.
				if(progressDialog!=null)progressDialog.setMessage(tmp_msg);
				break;
			}
			case 37:
				webfontsdatatoxml();
				break;
			case 40:{
				String tmp_error=msg.getData().getString("msg_a");
				String tmp_html=msg.getData().getString("msg_b");
				// Non-empty HTML is loaded directly with the asset folder as base, so relative
				// paths in the page resolve against the bundled files; the URL retry below is
				// skipped.
				if(tmp_html.length()>0){
					mWebmainView.loadDataWithBaseURL("file:///android_asset/",tmp_html,"text/html; charset=UTF-8",null,null);
					break;
				}
				String tmp_url=msg.getData().getString("msg_u");
				pubapplication tmp_app=(pubapplication)HBPTView.this.getApplication();
				// 主域名加载失败时改用备用域名重试
				if(tmp_url.indexOf(tmp_app.c_cur_tpjc_domain)>=0
						&&!tmp_app.c_cur_wby_domain.equalsIgnoreCase(tmp_app.c_cur_tpjc_domain)){
					// Retry with the backup domain only when the failed URL contains the primary
					// domain and the two domains differ; otherwise the retry would hit the same
					// host and loop without end.
					readwebcodedata(tmp_url.replaceAll(tmp_app.c_cur_tpjc_domain,tmp_app.c_cur_wby_domain));
					break;
				}
				tmp_app.showpubToast(getResources().getString(R.string.net_loaderror)+tmp_error);
				// Reached only when there is no HTML and no backup retry applies: the error is
				// shown and the screen closes, since nothing can load into the main WebView.
				finish();
				break;
			}
			case 41:{
				String tmp_json=msg.getData().getString("msg_b");
				try {
					// The list is cleared before parsing; if the JSON is malformed the exception
					// is swallowed, the list stays empty or partly filled, and
					// notifyDataSetChanged is never called.
					ewmbgadapter.clean();
					JSONArray allitem=new JSONArray(tmp_json);
					for (int j = 0; j < allitem.length(); j++) {
						JSONObject itemjson=allitem.getJSONObject(j);
						// Only entries whose show field is 1 are listed; missing numeric fields
						// default to 0 and missing strings to empty.
						if(itemjson.optInt("show",0)==1){
							ewmbgadapter.addEWMBGListView(itemjson.optString("mb",""),itemjson.optString("pic",""),
									itemjson.optInt("left",0),itemjson.optInt("top",0),itemjson.optInt("width",0));
						}
					}
					ewmbgadapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
				break;
			}
			default:
				break;
			}
		}
	};
}
