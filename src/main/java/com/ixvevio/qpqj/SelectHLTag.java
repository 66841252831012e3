/*
 * Presents a tag picker whose festival, industry, style, seasonal hot-word, and search-history
 * groups are filled from comma-separated title strings. The picked text is written to the
 * "SelectTagText" preferences under "tag_type" and "tag_text", and the activity then finishes.
 * onCreate reads the launch extras first, because onInit and setUpData depend on the selection
 * limit and the preselected text. When the limit is 1, or the tag is in the hot or history group,
 * a single click saves and closes. Otherwise clicks only toggle tags, and the confirm button
 * gathers them. c_cur_old_tag is shared by all single-click handlers, so a new pick clears the
 * previous mark in any group.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tagview.Tag;
import com.ixvevio.qpqj.tagview.TagListView;
import com.ixvevio.qpqj.tagview.TagView;
import com.ixvevio.qpqj.tools.LanBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectHLTag extends LanBaseActivity {

	private TextView txt_selecthltag_title;

	/**
	 * Holds the group codes from extra "c_go_lb". "0" shows every group, and a string containing
	 * "1", "2" or "3" shows the industry, style or festival group; the check is done at the end of
	 * onInit.
	 */
	private String c_cur_tag_lb="";//原标签类别
	/**
	 * At 1 or below, the selected-tags header is hidden, and the festival, industry and style
	 * clicks save immediately. Above 1, those clicks only toggle, and this value becomes the upper
	 * bound checked by the confirm button.
	 */
	private int c_cur_tag_num=1;//标签数量限制(1选,多选)
	/**
	 * Preselects tags in multi-select mode: setUpData checks any tag whose title occurs anywhere
	 * in this text.
	 */
	private String c_cur_tag_text="";//新标签文字
	private EditText edt_selecthltag_key;
	/**
	 * The single tag currently marked by a one-click handler, so that the next click can remove
	 * its checkmark before marking another tag.
	 */
	Tag c_cur_old_tag=null;//当前选中标签
	
	/**键盘控制*/
	InputMethodManager tmp_cur_imm;
	// 内容列表
	private final List<Tag> mTags_hy = new ArrayList<Tag>();
	private final List<Tag> mTags_fg = new ArrayList<Tag>();
	private final List<Tag> mTags_jr = new ArrayList<Tag>();
	private final List<Tag> mTags_hot = new ArrayList<Tag>();
	private final List<Tag> mTags_lsjl = new ArrayList<Tag>();
	private TagListView mTagListView_fg;
	private TagListView mTagListView_hy;
	private TagListView mTagListView_jr;
	private TagListView mTagListView_hot;
	private TagListView mTagListView_lsjl;

	
	/**
	 * The default festival titles; onInit replaces them when the application supplies a
	 * pipe-separated list.
	 */
	private String lb_jr_titles="节日,儿童,母亲,父亲,教师,情人,生日,国庆";
	private String lb_hy_titles="电商,美容,教育,服务";
	private String lb_fg_titles="商务,科技,清新,文艺,浪漫,卡通,简约,大气";
	
	/**
	 * Filled in onInit from the preference key "tag_lsjl" and extended by jumpsearch.
	 */
	private String lb_lsjl_titles="";//历史记录
	
	// 配置热点标签,每条以|分割视为一组
	// 每组热词 前面加月份 前后加 _ 如 _01_02_07_09_
	private String lb_hot_titles="_03_04_09_10_,招聘|_12_01_,年会|_01_04_05_09_10_,婚礼|_07_08_09_,招生|_06_07_,毕业|_08_,谢师";


	// 配置每日标签: |月份 后接各组,组之间以;分割
	// 每组 _日_日_,标签 ,多个标签以_分割
	private String lb_mrjr_titles="|01_1_,元旦;_4_5_,小寒;_6_7_,腊八;_19_20_,大寒;_21_22_23_,小年;_20_21_22_23_24_25_26_27_28_,除夕_春节"+
			"|02_3_,立春;_8_9_10_11_12_,元宵;_10_11_12_13_14_,情人;_18_,雨水"+
			"|03_1_,龙头节;_5_,惊蛰;_4_5_6_7_8_,妇女_女神;_12_,植树;_20_,春分;_30_31_,愚人"+
			"|04_1_,愚人;_2_3_4_5_6_,清明;_19_,谷雨;_29_30_,五一"+
			"|05_1_2_3_4_,五一;_4_,青年;_5_,立夏;_6_7_8_9_10_11_12_13_,母亲;_20_,小满;_30_31_,儿童"+
			"|06_1_,儿童;_3_4_5_6_7_8_9_10_,端午;_5_,芒种;_11_12_13_14_15_16_,父亲;_21_,夏至"+
			"|07_1_,建党节;_6_,小暑;_22_,大暑"+
			"|08_1_,建军节;_7_,立秋;_5_6_7_8_9_10_11_,七夕;_18_,中元节"+
			"|09_1_2_3_4_5_6_7_8_9_10_11_,教师;_11_12_13_14_15_16_17_18_,中秋"+
			"|10_1_2_3_4_5_6_7_,国庆;_8_,寒露;_8_9_10_11_,重阳;_23_,霜降;_31_,万圣"+
			"|11_1_,万圣;_7_,立冬;_22_,小雪;_25_26_27_28_29_,感恩"+
			"|12_6_,大雪;_21_,冬至;_22_23_24_25_,平安_圣诞;_29_30_31_,元旦";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature must be called before setContentView, so the no-title request comes
		// first.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selecthltag);

		// 接收赋值
		Bundle bunde = this.getIntent().getExtras();
		/**原标签类别*/
		c_cur_tag_lb =bunde.getString("c_go_lb");
		/**标签数量限制(1选,多选)*/
		c_cur_tag_num =bunde.getInt("c_go_num");
		/**新标签文字*/
		c_cur_tag_text =bunde.getString("c_go_value");
		
		// Runs only after the three extras are stored, because setUpData reads c_cur_tag_num and
		// c_cur_tag_text while building each group.
		onInit();
	}

	@SuppressWarnings("deprecation")
	private void onInit() {
		tmp_cur_imm = (InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		txt_selecthltag_title=(TextView) findViewById(R.id.txt_selecthltag_title);
		
		edt_selecthltag_key =(EditText) findViewById(R.id.edt_selecthltag_key);
		LinearLayout lay_selecthltag_top=(LinearLayout) findViewById(R.id.lay_selecthltag_top);
		LinearLayout lay_selecthltag_hy=(LinearLayout) findViewById(R.id.lay_selecthltag_hy);
		LinearLayout lay_selecthltag_fg=(LinearLayout) findViewById(R.id.lay_selecthltag_fg);
		LinearLayout lay_selecthltag_jr=(LinearLayout) findViewById(R.id.lay_selecthltag_jr);
		
		//单选时隐藏已选标签
		if(c_cur_tag_num<=1){
			// The header is hidden only when the limit is 1 or below; it shows only in
			// multi-select mode.
			lay_selecthltag_top.setVisibility(View.GONE);
		}

		// Applies only when a '|' appears after the first character. Parts 0, 1 and 2 replace the
		// festival, industry and style lists, so "A,B|C|D" gives festival "A,B", industry "C" and
		// style "D". This must happen before the setUpData calls below.
		if(((pubapplication) getApplication()).c_cur_cj_taglist.indexOf("|")>0){
			String[] lb_set_titles=((pubapplication) getApplication()).c_cur_cj_taglist.split("\\|");
			
			lb_jr_titles = lb_set_titles[0];
			
			lb_hy_titles = lb_set_titles[1];
			
			lb_fg_titles = lb_set_titles[2];
		}

		
		//返回按钮
		((ImageView) findViewById(R.id.btn_selecthltag_return)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.zoomout, R.anim.zoomin);// 淡出淡入
			}
		});
		//关闭按钮
		((ImageView) findViewById(R.id.img_selecthltag_close)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.zoomout, R.anim.zoomin);// 淡出淡入
			}
		});
		//确定按钮
		((RelativeLayout) findViewById(R.id.ray_selecthltag_save)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 传值并关闭
				SharedPreferences sp = SelectHLTag.this.getSharedPreferences("SelectTagText",Context.MODE_PRIVATE);
	            Editor editor = sp.edit();
				// Each selected title is appended with a leading space, so picking 电商 and 教育 gives
				// " 电商 教育", with a space in front.
				String tmp_pri_newtag="";
				int li_cur_count = 0;
				if (mTags_hy.size() > 0) {
					for (int i = 0; i < mTags_hy.size(); i++) {
						if (mTags_hy.get(i).isChecked()) {
							tmp_pri_newtag += " " + mTags_hy.get(i).getTitle();
							li_cur_count++;
						}
					}
				}
				// A festival or style tag that is still checked in a hidden group is left out of
				// both the text and the count.
				if (lay_selecthltag_jr.getVisibility() == View.VISIBLE) {
					for (int i = 0; i < mTags_jr.size(); i++) {
						if (mTags_jr.get(i).isChecked()) {
							tmp_pri_newtag += " " + mTags_jr.get(i).getTitle();
							li_cur_count++;
						}
					}
				}
				if (lay_selecthltag_fg.getVisibility() == View.VISIBLE) {
					for (int i = 0; i < mTags_fg.size(); i++) {
						if (mTags_fg.get(i).isChecked()) {
							tmp_pri_newtag += " " + mTags_fg.get(i).getTitle();
							li_cur_count++;
						}
					}
				}
				// In multi select, industry tags and checked tags of the shown festival and
				// style groups are counted and saved. Zero picks or more than the limit are
				// refused before anything is written.
				if(li_cur_count==0 || li_cur_count>c_cur_tag_num){
					((pubapplication) getApplication()).showpubToast("请先选择标签(最多" + c_cur_tag_num + "项)");
					return;
				}
				// "2" marks text chosen from the tag lists; search and history write "1" instead.
				editor.putString("tag_type", "2");
	            editor.putString("tag_text", tmp_pri_newtag);
	            // 提交修改
				if(editor.commit()){
					// RESULT_OK is set only if the commit succeeds, but the activity finishes
					// either way.
					SelectHLTag.this.setResult(RESULT_OK);
				}
				finish();
			}
		});
		
		//搜索按钮
		((Button) findViewById(R.id.btn_selecthltag_search)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 搜索
				if(edt_selecthltag_key.getText().toString().length()>0){
					// The keyboard is hidden before a dialog appears or the activity closes.
					if (tmp_cur_imm.isActive()) {
						tmp_cur_imm.hideSoftInputFromWindow(arg0.getApplicationWindowToken(), 0);
					}
					
					// A keyword longer than three characters asks for confirmation first. The
					// positive button only closes the dialog so the user can edit, and only "直接搜索"
					// runs jumpsearch.
					if(edt_selecthltag_key.getText().toString().length()>3){
						Dialog m_dialog_other = new AlertDialog.Builder(
								SelectHLTag.this)
								.setTitle(R.string.hint_title)
								.setMessage("您好，建议简化搜索关健词，如想查找“生日请柬”，只需输入“生日”两字进行检索，否则可能会搜索不到记录。确认要修改一下再检索吗？")
								.setPositiveButton(
										getResources().getString(
												R.string.queren_btn),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										})
								.setNegativeButton(
										"直接搜索",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												jumpsearch();
											}
										}).create();
						m_dialog_other.show();
						m_dialog_other.setCanceledOnTouchOutside(false);
						// Returns so that the search runs only from the dialog's negative button,
						// not at once.
						return;
					}
					jumpsearch();
				}else{
					((pubapplication) getApplication()).showpubToast("对不起，请先输入要检索的关健词！");
				}
			}

		});
		//节日进入
		mTagListView_jr = (TagListView) findViewById(R.id.tagview_selecthltag_jr);
		// setUpData appends to mTags_jr, so it runs once here before the list is bound.
		setUpData(lb_jr_titles, mTags_jr);
		mTagListView_jr.setTags(mTags_jr);

		mTagListView_jr.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView,
					Tag c_cur_tag) {
				// In single-select mode the click replaces any earlier mark, even one in another
				// group, then saves the title and closes.
				if(c_cur_tag_num==1){
					if(c_cur_old_tag!=null){
						c_cur_old_tag.setRightDrawableResId(0);
						c_cur_old_tag.setChecked(false);
					}
					c_cur_old_tag=c_cur_tag;
					c_cur_tag.setRightDrawableResId(R.drawable.yz_ok);
					c_cur_tag.setChecked(true);
					SharedPreferences sp = SelectHLTag.this.getSharedPreferences("SelectTagText",Context.MODE_PRIVATE);
		            Editor editor = sp.edit();
					editor.putString("tag_type", "2");
		            editor.putString("tag_text", c_cur_tag.getTitle());
		            // 提交修改
					if(editor.commit()){
						SelectHLTag.this.setResult(RESULT_OK);
					}
					finish();
					overridePendingTransition(R.anim.zoomout, R.anim.zoomin);// 淡出淡入
				}else{
					// In multi-select mode the click only flips the check state and checkmark;
					// nothing is saved until the confirm button is pressed.
					if(c_cur_tag.isChecked()){
						c_cur_tag.setRightDrawableResId(0);
						c_cur_tag.setChecked(false);
					}else{
						c_cur_tag.setRightDrawableResId(R.drawable.yz_ok);
						c_cur_tag.setChecked(true);
					}
				}
				// The list is re-bound so the changed checkmark is drawn.
				mTagListView_jr.setTags(mTags_jr);
			}
		});
		//行业进入
		mTagListView_hy = (TagListView) findViewById(R.id.tagview_selecthltag_hy);
		setUpData(lb_hy_titles, mTags_hy);
		mTagListView_hy.setTags(mTags_hy);

		mTagListView_hy.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView, Tag c_cur_tag) {
				// Follows the same single- and multi-select rules as the festival handler, applied
				// to the industry list.
				if(c_cur_tag_num==1){
					if(c_cur_old_tag!=null){
						c_cur_old_tag.setRightDrawableResId(0);
						c_cur_old_tag.setChecked(false);
					}
					c_cur_old_tag=c_cur_tag;
					c_cur_tag.setRightDrawableResId(R.drawable.yz_ok);
					c_cur_tag.setChecked(true);
					SharedPreferences sp = SelectHLTag.this.getSharedPreferences("SelectTagText",Context.MODE_PRIVATE);
		            Editor editor = sp.edit();
					editor.putString("tag_type", "2");
		            editor.putString("tag_text", c_cur_tag.getTitle());
		            // 提交修改
					if(editor.commit()){
						SelectHLTag.this.setResult(RESULT_OK);
					}
					finish();
					overridePendingTransition(R.anim.zoomout, R.anim.zoomin);// 淡出淡入
				}else{
					if(c_cur_tag.isChecked()){
						c_cur_tag.setRightDrawableResId(0);
						c_cur_tag.setChecked(false);
					}else{
						c_cur_tag.setRightDrawableResId(R.drawable.yz_ok);
						c_cur_tag.setChecked(true);
					}
				}
				mTagListView_hy.setTags(mTags_hy);
			}
		});
		//风格进入
		mTagListView_fg = (TagListView) findViewById(R.id.tagview_selecthltag_fg);
		setUpData(lb_fg_titles, mTags_fg);
		mTagListView_fg.setTags(mTags_fg);

		mTagListView_fg.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView, Tag c_cur_tag) {
				// Follows the same single- and multi-select rules as the festival handler, applied
				// to the style list.
				if(c_cur_tag_num==1){
					if(c_cur_old_tag!=null){
						c_cur_old_tag.setRightDrawableResId(0);
						c_cur_old_tag.setChecked(false);
					}
					c_cur_old_tag=c_cur_tag;
					c_cur_tag.setRightDrawableResId(R.drawable.yz_ok);
					c_cur_tag.setChecked(true);
					SharedPreferences sp = SelectHLTag.this.getSharedPreferences("SelectTagText",Context.MODE_PRIVATE);
		            Editor editor = sp.edit();
					editor.putString("tag_type", "2");
		            editor.putString("tag_text", c_cur_tag.getTitle());
		            // 提交修改
					if(editor.commit()){
						SelectHLTag.this.setResult(RESULT_OK);
					}
					finish();
					overridePendingTransition(R.anim.zoomout, R.anim.zoomin);// 淡出淡入
				}else{
					if(c_cur_tag.isChecked()){
						c_cur_tag.setRightDrawableResId(0);
						c_cur_tag.setChecked(false);
					}else{
						c_cur_tag.setRightDrawableResId(R.drawable.yz_ok);
						c_cur_tag.setChecked(true);
					}
				}
				mTagListView_fg.setTags(mTags_fg);
			}
		});
		
		//热词进入
		mTagListView_hot = (TagListView) findViewById(R.id.tagview_selecthltag_hot);
		// The static hot list is replaced by the titles for today's date before the tags are
		// built, so this group changes by month and day.
		lb_hot_titles=gethotlist(lb_hot_titles,lb_mrjr_titles);
		setUpData(lb_hot_titles, mTags_hot);
		mTagListView_hot.setTags(mTags_hot);

		mTagListView_hot.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView, Tag c_cur_tag) {
				// Hot tags always save on a single click, whatever the selection limit.
				if(c_cur_old_tag!=null){
					c_cur_old_tag.setRightDrawableResId(0);
					c_cur_old_tag.setChecked(false);
				}
				c_cur_old_tag=c_cur_tag;
				c_cur_tag.setRightDrawableResId(R.drawable.yz_ok);
				c_cur_tag.setChecked(true);
				SharedPreferences sp = SelectHLTag.this.getSharedPreferences("SelectTagText",Context.MODE_PRIVATE);
	            Editor editor = sp.edit();
				editor.putString("tag_type", "2");
	            editor.putString("tag_text", c_cur_tag.getTitle());
	            // 提交修改
				if(editor.commit()){
					SelectHLTag.this.setResult(RESULT_OK);
				}
				finish();
				overridePendingTransition(R.anim.zoomout, R.anim.zoomin);// 淡出淡入
				mTagListView_hot.setTags(mTags_hot);
			}
		});	
		
		//历史记录进入
		lb_lsjl_titles=this.getSharedPreferences("SelectTagText",Context.MODE_PRIVATE).getString("tag_lsjl","");
		LinearLayout lay_selecthltag_lsjl=(LinearLayout) findViewById(R.id.lay_selecthltag_lsjl);
		// The history section starts hidden when nothing has been stored; the empty string then
		// yields no tags.
		if (lb_lsjl_titles.length()==0) {
			lay_selecthltag_lsjl.setVisibility(View.GONE);
		}
		mTagListView_lsjl = (TagListView) findViewById(R.id.tagview_selecthltag_lsjl);
		setUpData(lb_lsjl_titles, mTags_lsjl);
		mTagListView_lsjl.setTags(mTags_lsjl);

		mTagListView_lsjl.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView, Tag c_cur_tag) {
				if(c_cur_old_tag!=null){
					c_cur_old_tag.setRightDrawableResId(0);
					c_cur_old_tag.setChecked(false);
				}
				c_cur_old_tag=c_cur_tag;
				c_cur_tag.setRightDrawableResId(R.drawable.yz_ok);
				c_cur_tag.setChecked(true);
				SharedPreferences sp = SelectHLTag.this.getSharedPreferences("SelectTagText",Context.MODE_PRIVATE);
	            Editor editor = sp.edit();
				// History entries are saved with type "1", the same type a fresh search uses.
				editor.putString("tag_type", "1");
	            editor.putString("tag_text", c_cur_tag.getTitle());
	            // 提交修改
				if(editor.commit()){
					SelectHLTag.this.setResult(RESULT_OK);
				}
				finish();
				overridePendingTransition(R.anim.zoomout, R.anim.zoomin);// 淡出淡入
				mTagListView_lsjl.setTags(mTags_lsjl);
			}
		});
		//清空历史
		((TextView) findViewById(R.id.txt_selecthltag_clearls)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				lb_lsjl_titles="";
				lay_selecthltag_lsjl.setVisibility(View.GONE);
				mTagListView_lsjl.setVisibility(View.GONE);
				SharedPreferences sp = SelectHLTag.this.getSharedPreferences("SelectTagText",Context.MODE_PRIVATE);
	            Editor editor = sp.edit();
	            // clear() removes every key in "SelectTagText", not only the history, so
	            // "tag_type" and "tag_text" are removed as well.
	            editor.clear();
	            editor.commit();
	        }
		});
		
		// The festival group is only ever set visible here; for other codes it keeps the
		// visibility given by the layout. For example, "13" shows the festival and industry groups
		// and hides the style group.
		if(c_cur_tag_lb.equalsIgnoreCase("0") 
				|| c_cur_tag_lb.indexOf("3")>=0){
			lay_selecthltag_jr.setVisibility(View.VISIBLE);
		}
		
		if((!c_cur_tag_lb.equalsIgnoreCase("0")) && c_cur_tag_lb.indexOf("1")<0){
			lay_selecthltag_hy.setVisibility(View.GONE);
		}else{
			lay_selecthltag_hy.setVisibility(View.VISIBLE);
		}
		if((!c_cur_tag_lb.equalsIgnoreCase("0")) && c_cur_tag_lb.indexOf("2")<0){
			lay_selecthltag_fg.setVisibility(View.GONE);
		}else{
			lay_selecthltag_fg.setVisibility(View.VISIBLE);
		}
	}

	/**获取当天热词
	 * liststr1:hotlist liststr2:mrjrlist*/
	private String gethotlist(String liststr1,String liststr2){
		// Builds a comma-led list: daily labels come first, then monthly hot words, then a fixed
		// trailing entry.
		String tmp_str_hot="";
		String tmp_cur_y;
		
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added, and the next line pads the result to two
		// digits, for example "03" for March.
		tmp_cur_y= (cal.get(Calendar.MONTH)+ 1) +"";
		int li_cur_d=cal.get(Calendar.DAY_OF_MONTH);
		if(Integer.valueOf(tmp_cur_y)<10)tmp_cur_y="0"+tmp_cur_y;
		
		//1、每日节日list,跳过"|月份"
		liststr2=liststr2.substring(liststr2.indexOf("|"+tmp_cur_y)+3);
		//月份段
		if(liststr2.indexOf("|")>0){
			// Keeps only the current month's block by cutting at the next "|"; December's block
			// has no following "|" and is kept whole.
			liststr2=liststr2.substring(0,liststr2.indexOf("|"));
		}
		// Each group has the form "_d_d_,labels". For March this gives "_1_,龙头节", "_5_,惊蛰", and so
		// on.
		String[] dyList = liststr2.split(";");
		for (int j = 0; j < dyList.length; j++) {
			// The day is matched without zero padding, with underscores on both sides, so day 1
			// matches "_1_" but not "_12_".
			if(dyList[j].indexOf("_"+li_cur_d+"_")>=0){
				String[] tempList = dyList[j].split(",");
				// Several labels in one group are separated by "_", so "除夕_春节" adds two titles.
				if(tempList[1].indexOf("_")>0){
					String[] tempList2=tempList[1].split("_");
					for (int k = 0; k < tempList2.length; k++) {
						
						tmp_str_hot += "," + tempList2[k];
					}
				}else{
					tmp_str_hot += "," + tempList[1];
				}
				
			}
		}
		//2、热词list
		String[] fgList = liststr1.split("\\|");
		// Each hot group has the form "_MM_MM_,word" and is kept when today's padded month appears
		// in it.
		for (int i = 0; i < fgList.length; i++) {
			// For example, on 1 March only "_03_04_09_10_,招聘" matches here, while the daily part
			// gives 龙头节. The result is ",龙头节,招聘,开业".
			if(fgList[i].indexOf("_"+tmp_cur_y+"_")>=0){
				String[] tempList = fgList[i].split(",");
				if(tempList[1].indexOf("_")>0){
					String[] tempList2=tempList[1].split("_");
					for (int k = 0; k < tempList2.length; k++) {
						
						tmp_str_hot += "," + tempList2[k];
					}
				}else{
					tmp_str_hot += "," + tempList[1];
				}
			}
		}
		// 开业 is appended on every date. The leading comma left by the first append is dropped
		// later, because setUpData skips empty pieces.
		tmp_str_hot+=",开业";
		return tmp_str_hot;
	}
	/**检索进行*/
	private void jumpsearch(){
		String newtext="";
		
		// Line breaks are removed before the keyword is saved or compared.
		newtext=edt_selecthltag_key.getText().toString().replace("\n","");
		// The keyword is added to history only when it is not already an exact entry. Wrapping the
		// history in "@," and "," lets the first entry be found at a positive index, so -1 means
		// absent. For example, history "生日,婚礼" already contains ",婚礼," at index 4, so 婚礼 is not
		// added again.
		if(("@,"+lb_lsjl_titles+",").indexOf(","+newtext+",")<=0){
			if (lb_lsjl_titles.length()==0) {
				lb_lsjl_titles=newtext;
			}else{
				lb_lsjl_titles+=","+newtext;
			}
		}
		SharedPreferences sp = SelectHLTag.this.getSharedPreferences("SelectTagText",Context.MODE_PRIVATE);
        Editor editor = sp.edit();
		// The search result, type "1" with the keyword, is stored together with the updated
		// history in one commit.
		editor.putString("tag_type", "1");
        editor.putString("tag_text", newtext);
        editor.putString("tag_lsjl", lb_lsjl_titles);
        // 提交修改
		if(editor.commit()){
			SelectHLTag.this.setResult(RESULT_OK);
		}
		finish();
		overridePendingTransition(R.anim.zoomout, R.anim.zoomin);// 淡出淡入
	}
	   
    /**
     * Appends one Tag per non-empty comma-separated title to the given list. The list is never
     * cleared, so each list is filled once, in onInit.
     */
    private void setUpData(String titles,List<Tag> mTags) {
    	String[] lb_hy_array = titles.split(",");
        for (int i = 0; i < lb_hy_array.length; i++) {
        	if(lb_hy_array[i].length()>0){
	            Tag tag = new Tag();
	            // The id is the index in the split array, so skipped empty pieces leave gaps; in
	            // ",龙头节,招聘" the ids are 1 and 2.
	            tag.setId(i);
	            // Preselection happens only in multi-select mode and uses a substring test against
	            // c_cur_tag_text. With " 电商 教育", both 电商 and 教育 start checked.
	            if(c_cur_tag_num>1 && (c_cur_tag_text).length()>0
	            		&& (c_cur_tag_text).indexOf(lb_hy_array[i])>=0){
	            	tag.setChecked(true);
	            	tag.setRightDrawableResId(R.drawable.yz_ok);
	            }else{
	            	tag.setChecked(false);
	            }
	            tag.setTitle(lb_hy_array[i]);
	            mTags.add(tag);
        	}
        }
    }
}
