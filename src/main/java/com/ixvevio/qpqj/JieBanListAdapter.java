/*
 * Holds row models appended through addFriendListView in a Vector and draws them through the usual
 * BaseAdapter calls, where a row's position is both its index and its item id. getView fills a row
 * only when its model's sort value is 7. Such a row is either blanked, when its id is empty, or
 * filled with avatar, name, title, picture, text, date and reply count. Tapping the picture shows
 * the loading overlay, opens PhotoViewPage with the row's data, and hides the overlay one second
 * later through closeloadshowpar. The list_holder field is shared scratch state that each getView
 * call resets.
 */
package com.ixvevio.qpqj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Vector;

public class JieBanListAdapter extends BaseAdapter {	
	@SuppressWarnings("unused")
	private String c_adapter_cur_user="0";
	@SuppressWarnings("unused")
	private String c_adapter_cur_twouser="0";
    private Context mContext;
    private LayoutInflater mInflater; 
    private ListView mListView;
    private GridView mGridListView;
    private View loadshowFramelayout;
    private IWXAPI weixin_api;
    private pubapplication mApp;
	/**
	 * Points at the holder of the row being bound in the current getView call; it is reset to null
	 * at the start of every call, so it carries nothing between rows.
	 */
	ViewHolder list_holder=  null;
	/**
	 * Backing store for the rows; an element's index is the position ListView passes in and the id
	 * getItemId returns.
	 */
	private Vector<JieBanListModel> mModels = new Vector<JieBanListModel>();
	private int mDisplaymetrics=0;
	private String c_cur_tmpuserlist="";
	
	/**
	 * Of the stored references, getView reads only the inflater, the context and the overlay view,
	 * and closeloadshowpar shows or hides that overlay.
	 */
	public JieBanListAdapter(IWXAPI m_weixin_api, Context context, ListView list,GridView Gridlist,
    		View loadshow,
    		String cuuid,String cuuidtwo,int m_Displaymetrics,pubapplication Mapp) { 
    	this.mInflater = LayoutInflater.from(context); 
    	this.mContext = context;
    	this.loadshowFramelayout=loadshow;

    	this.mListView=list;
    	this.mGridListView=Gridlist;
    	this.c_adapter_cur_user=cuuid;
    	this.c_adapter_cur_twouser=cuuidtwo;
    	this.weixin_api=m_weixin_api;
    	this.mDisplaymetrics=m_Displaymetrics;
    	this.mApp=Mapp;
    	
    	
    }
	
	/**
	 * Each call appends one model at the end, so it lands at position getCount()-1. Nothing is
	 * checked for duplicates, and the adapter is not notified, so the caller must refresh the
	 * list. Note the mapping: listposition goes to showflag, listplcount to hfcount and listuserzt
	 * to userrz.
	 */
	public void addFriendListView(int liststy,
								String listuser,
								String listusername,
								String listusersex,
								String listuserico,
								int listuserzt,
								String listid,
								String listtitle,
								String listtext,
								String listico,
								String listico2,
								String listico3,
								String listdate,
								String listplcount,
								String listposition,
								int listread
			) {
		JieBanListModel mModel = new JieBanListModel();
		mModel.list_jbmodel_sort=liststy;
		mModel.list_jbmodel_jbid=listid;
		mModel.list_jbmodel_user=listuser;
		mModel.list_jbmodel_userpic=listuserico;
		mModel.list_jbmodel_username=listusername;
		mModel.list_jbmodel_usersex=listusersex;
		mModel.list_jbmodel_userrz=listuserzt;
		mModel.list_jbmodel_title=listtitle;
		mModel.list_jbmodel_text=listtext;
		mModel.list_jbmodel_pic=listico;
		mModel.list_jbmodel_pic2=listico2;
		mModel.list_jbmodel_pic3=listico3;
		mModel.list_jbmodel_date=listdate;
		mModel.list_jbmodel_hfcount=listplcount;
		mModel.list_jbmodel_showflag=listposition;
		mModel.list_jbmodel_read=listread;
		mModels.add(mModel);
	}
	public void clean() {
		mModels.clear();
	}
	/**
	 * Later rows shift down one place, so their positions and item ids change too. An index
	 * outside 0..getCount()-1 makes Vector.removeElementAt throw.
	 */
	public void clear(int position) {
		mModels.removeElementAt(position);
	}
	@Override
	public int getCount() {
		return mModels.size();
	}

	@Override
	public Object getItem(int position) {
		// Only the upper bound is checked; a negative position reaches Vector.get, which throws.
		if (position >= getCount()) return null;
		return mModels.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		list_holder=null;
	    // Title, pic and text are read with length() below, so for a sort-7 row with a non-empty
	    // id they must not be null. jbid must be non-null for every sort-7 row.
	    final JieBanListModel cur_em=(JieBanListModel)mModels.get(position);
	    if(cur_em.list_jbmodel_sort==7)//单图显示
	    {
	    	// A row with an empty id only gets its holder attached; its fields are cleared, not filled.
	    	if(cur_em.list_jbmodel_jbid.length()==0)
	    	{
	    		// Both branches inflate the same layout and bind the same eight views, so a view
	    		// recycled from a blank row can be reused for a filled row and the reverse.
	    		if(convertView==null)
	    		{
	    			list_holder=new ViewHolder();
	    			convertView=mInflater.inflate(R.layout.friendlistview, null);
	    			list_holder.vh_userlogo=(ImageView)convertView.findViewById(R.id.img_friendlistview_userlogo);
	    			list_holder.vh_username=(TextView)convertView.findViewById(R.id.txt_friendlistview_user);
	    			list_holder.vh_title=(TextView)convertView.findViewById(R.id.txt_friendlistview_title);
	    			list_holder.vh_addico=(ImageView)convertView.findViewById(R.id.img_friendlistview_pic);
	    			list_holder.vh_text=(TextView)convertView.findViewById(R.id.txt_friendlistview_text);
	    			list_holder.vh_date=(TextView)convertView.findViewById(R.id.txt_friendlistview_date);
	    			list_holder.vh_plico=(ImageView)convertView.findViewById(R.id.img_friendlistview_plpic);
	    			list_holder.vh_pltxt=(TextView)convertView.findViewById(R.id.txt_friendlistview_pltxt);

	    			convertView.setTag(list_holder);
	    		} else {
	    			list_holder=(ViewHolder)convertView.getTag();
	    		}
	    		// Loading a null model makes Glide drop whatever image a recycled row still shows,
	    		// instead of leaving the previous row's avatar and picture behind.
	    		Glide.with(mContext).load((String)null).into(list_holder.vh_userlogo);
	    		Glide.with(mContext).load((String)null).into(list_holder.vh_addico);
	    		list_holder.vh_username.setText("");
	    		list_holder.vh_title.setText("");
	    		list_holder.vh_text.setText("");
	    		list_holder.vh_date.setText("");
	    		list_holder.vh_pltxt.setText("");
	    		list_holder.vh_addico.setVisibility(View.GONE);
	    		// Dropping the listener stops a blank row from opening the viewer with the model
	    		// of the row this view last showed.
	    		list_holder.vh_addico.setOnClickListener(null);
	    	}
	    	else
	    	{
	    		if(convertView==null)
	    		{
	    			list_holder=new ViewHolder();
	    			convertView=mInflater.inflate(R.layout.friendlistview, null);
	    			list_holder.vh_userlogo=(ImageView)convertView.findViewById(R.id.img_friendlistview_userlogo);
	    			list_holder.vh_username=(TextView)convertView.findViewById(R.id.txt_friendlistview_user);
	    			list_holder.vh_title=(TextView)convertView.findViewById(R.id.txt_friendlistview_title);
	    			list_holder.vh_addico=(ImageView)convertView.findViewById(R.id.img_friendlistview_pic);
	    			list_holder.vh_text=(TextView)convertView.findViewById(R.id.txt_friendlistview_text);
	    			list_holder.vh_date=(TextView)convertView.findViewById(R.id.txt_friendlistview_date);
	    			list_holder.vh_plico=(ImageView)convertView.findViewById(R.id.img_friendlistview_plpic);
	    			list_holder.vh_pltxt=(TextView)convertView.findViewById(R.id.txt_friendlistview_pltxt);
	    			convertView.setTag(list_holder);
	    		} else {
	    			list_holder=(ViewHolder)convertView.getTag();
	    		}
	    		//头像
	    		list_holder.vh_plico.setVisibility(View.GONE);
	    		Glide.with(mContext).load(cur_em.list_jbmodel_userpic).into(list_holder.vh_userlogo);
	    		//姓名
	    		list_holder.vh_username.setText(cur_em.list_jbmodel_username);
	    		//用户标题
	    		if(cur_em.list_jbmodel_title.length()>0)
	    		{
	    			list_holder.vh_title.setText(cur_em.list_jbmodel_title);
	    			list_holder.vh_title.setVisibility(View.VISIBLE);
	    		}
	    		else
	    		{
	    			list_holder.vh_title.setVisibility(View.GONE);
	    		}
	    		//图片
	    		if(cur_em.list_jbmodel_pic.length()>1)
	    		{
	    			Glide.with(mContext).load(cur_em.list_jbmodel_pic).into(list_holder.vh_addico);
	    			list_holder.vh_addico.setVisibility(View.VISIBLE);
	    		}
	    		else
	    		{
	    			list_holder.vh_addico.setVisibility(View.GONE);
	    		}
	    		//文字
	    		if(cur_em.list_jbmodel_text.length()>0)
	    		{
	    			list_holder.vh_text.setText(cur_em.list_jbmodel_text);
	    			list_holder.vh_text.setVisibility(View.VISIBLE);
	    		}
	    		else
	    		{
	    			list_holder.vh_text.setVisibility(View.GONE);
	    		}
	    		//日期
	    		list_holder.vh_date.setText(cur_em.list_jbmodel_date);
	    		//评论文字
	    		list_holder.vh_pltxt.setText(cur_em.list_jbmodel_hfcount);
	    		// A new listener is set on every bind, so a recycled view never keeps an old row's
	    		// handler. The listener captures the final cur_em, so a tap uses the model bound
	    		// at that moment.
	    		list_holder.vh_addico.setOnClickListener(new View.OnClickListener() {
	    			public void onClick(View v) {
	    				// The overlay is made visible before the activity is started and is hidden
	    				// one second after startActivity returns.
	    				closeloadshowpar(true);
	    				Intent intentlcow=new Intent();
	    				Bundle bundlelcow=new Bundle();
	    				intentlcow.setClass(mContext, PhotoViewPage.class);    
	    				// A null array means the viewer gets a single picture through c_pic, with
	    				// item index 0.
	    				bundlelcow.putStringArray("c_array_pic", null);
	    				bundlelcow.putString("c_pic",cur_em.list_jbmodel_pic);
	    				bundlelcow.putString("c_text",cur_em.list_jbmodel_text);
	    				bundlelcow.putString("c_tag",""); 
	    				bundlelcow.putInt("c_item",0); 
	    				bundlelcow.putString("c_id",cur_em.list_jbmodel_jbid);
	    				bundlelcow.putString("c_uid",cur_em.list_jbmodel_user);
	    				bundlelcow.putString("c_plnum",cur_em.list_jbmodel_hfcount);
	    				// A read value of 4 or 5 gives c_ly 3; any other value gives 0. For
	    				// example, read=5 gives 3 and read=1 gives 0.
	    				if(cur_em.list_jbmodel_read==4)
	    				{
	    					bundlelcow.putInt("c_ly", 3);
	    				}
	    				else if(cur_em.list_jbmodel_read==5)
	    				{
	    					bundlelcow.putInt("c_ly", 3);
	    				}
	    				else
	    				{
	    					bundlelcow.putInt("c_ly", 0);
	    				}				    
	    				bundlelcow.putInt("c_fs", 3);
	    				intentlcow.putExtras(bundlelcow);
	    				mContext.startActivity(intentlcow);
	    				closeloadshowpar(false);
	    			}
	    		});
	    	}
	    }
	    // For sort values other than 7, convertView is returned exactly as it came in.
	    return convertView; 
	}

    /**
     * getView assigns only userlogo, username, title, addico, text, date, pltxt and plico; every
     * other field stays null.
     */
    public final class ViewHolder{
    	public LinearLayout vh_laymain;
    	public LinearLayout vh_laytext;
	    public LinearLayout vh_layuser;
	    
	    public ImageView vh_userlogo;
	    public ImageView vh_usersex;
	    public TextView vh_username;
	    public TextView vh_title;
	    public ImageView vh_addico;
	    public TextView vh_text;
	    public TextView vh_date;
	    public TextView vh_pltxt;
	    public ImageView vh_plico;
	    
	    public Button vh_btnedit;
	    
	    public TextView vh_foothint;
	    
	    public ImageView vh_gzico;
	    public TextView vh_gztxt;
	    
	    public TextView vh_day;
	    public TextView vh_addtxt;
	    
	    public FrameLayout vh_flaynew;
	    public FrameLayout vh_flayhot;
	    
	    public ImageView vh_imgtop;
	}
	
	/**
	 * true shows the overlay at once. false posts a hide 1000 ms later on a Handler bound to the
	 * calling thread's looper. A pending hide is never cancelled, so one posted earlier can hide
	 * an overlay that a later tap showed.
	 */
	private void closeloadshowpar(boolean showflag)
	{
		if(showflag)
		{
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}
		else
		{			
			new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
            	loadshowFramelayout.setVisibility(View.GONE);
			}

			}, 1000);
		}
	}
	
}
