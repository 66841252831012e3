/*
 * Plain holder for one list row, with public mutable fields and no constructor logic, so strings
 * start null and ints start 0 until assigned. JieBanListAdapter.addFriendListView sets only some
 * of the fields and getView reads them. The rest are left for other code to fill.
 */
package com.ixvevio.qpqj;

import android.graphics.Typeface;

public class JieBanListModel {
	public int list_jbmodel_sort;//类
	/**
	 * An empty string here marks a row that the adapter draws blank.
	 */
	public String list_jbmodel_jbid;
	public String list_jbmodel_user;//用户id
	public String list_jbmodel_userpic;//用户头像
	public String list_jbmodel_username;//用户
	public int list_jbmodel_userrz;//用户认证
	public String list_jbmodel_title;//标题
    public String list_jbmodel_text;
    /**
     * The adapter treats this as a picture only when it is longer than one character.
     */
    public String list_jbmodel_pic;
    public String list_jbmodel_pic2;
    public String list_jbmodel_pic3;
    public String list_jbmodel_date;//时间
    
    public String list_jbmodel_hfcount;//回复评论
    public String list_jbmodel_showflag;//显示flag
    
    public Typeface list_jbmodel_typeface;
    
    /**
     * Values 4 and 5 make the photo viewer receive c_ly 3; all other values give 0.
     */
    public int list_jbmodel_read;
    
    public String list_jbmodel_fyprice;
    
    public String list_jbmodel_linkid;
    public String list_jbmodel_linkcity;
    public String list_jbmodel_linkscenery;
    
    public String list_jbmodel_gzcount;
    
    public String list_jbmodel_wx;
    public String list_jbmodel_qq;
    public String list_jbmodel_tel;
    
    public String list_jbmodel_lat;
    public String list_jbmodel_lng;
    public String list_jbmodel_addr;
    
    public String list_jbmodel_usersex;    
    
    public String list_jbmodel_dtcount;
    
    public String list_jbmodel_ishot;
    
    public String list_jbmodel_cxdate;//出行日期 
    
    public int list_jbmodel_jblm;//类型
    
    public String list_jbmodel_day;//天数
    
    public int list_jbmodel_zdid;//置顶
    
    public int list_jbmodel_dm;//打码类型
    
    public String list_jbmodel_deviceid;
    
    public String list_jbmodel_cfd;//出发点
    
}
