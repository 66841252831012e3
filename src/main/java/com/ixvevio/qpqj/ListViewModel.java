/*
 * Plain data holder for one list entry: creator, area, title, text, dates, prices, trade mode,
 * pictures and media details. It has no constructor or methods, so every String and Uri field
 * starts as null and every int or long field as 0 until the code that fills it assigns a value.
 */
package com.ixvevio.qpqj;

import android.net.Uri;

public class ListViewModel {
	  public String list_model_lb;        /*列表类别wxfw,scfw,shfw*/   
	  public int list_model_lmlb;         /*列表模板代码*/  
	  public int list_model_sort;         /*列表顺序*/  
	  public String list_model_id;        /*编码*/  
	  public String list_model_user;      /*创建人编码*/  
	  public String list_model_username;  /*创建人姓名*/
	  public String list_model_userpic;   /*创建人相片*/
	  public String list_model_usersex;   /*创建人性别*/
	  public String list_model_date;      /*创建日期*/
	  public String list_model_area;      /*范围编码*/  	  	   
	  public String list_model_areaname;  /*范围名称*/
	  /**
	   * Without an initializer this field starts at 0, which is not one of the listed codes, until
	   * the filler sets it.
	   */
	  public int list_model_desc;         /*默认1,1正常，2未交易不显示，3隐藏*/
	  public int list_model_isys;         /*默认0,0完全显示，1自身好友可见，内容不变2自身可见，内容不变*/
	  public String list_model_pic;       /*封面相片*/
	  public String list_model_pic2;      /*相片2*/  
	  public String list_model_pic3;      /*相片3*/
	  public String list_model_title;     /*标题*/
	  public String list_model_remark;    /*详细描述*/
	  public String list_model_tag;       /*展览形式聚会等*/
	  public String list_model_sdate;     /*开始时间*/
	  public String list_model_edate;     /*结束时间*/
	  public String list_model_price;     /*参考价格*/
	  public String list_model_monery;    /*交易价格*/
	  public int list_model_isms;         /*交易模式（1上门（已选择地址送货），2快递（已选择地址送货），3自取(以本信息地址为准），4其它(以本信息地址为准)),5仅浏览*/
	  public String list_model_pic4;      
	  public String list_model_pic5;       
	  public String list_model_pic6;   
	  public String list_model_pic7;     
	  public String list_model_pic8;    
	  public String list_model_istj;      /*0默认,1已收藏*/
      /**
       * This is the only field with an initial value: six empty strings, so its slots are non-null
       * from the start.
       */
      public String[] c_cur_array_pic={"","","","","",""} ;
      public String list_model_isfs;                 /*0默认,1已分享*/
      public String list_model_isfx;
      public String list_model_hlid;                   /*黄历id*/
      public String list_model_count;                 /*次数*/
      
      public String list_model_yyjf;                 /*完成*/
      public String list_model_kyjf;                 /*快运*/
      public Uri list_model_uri;
      public String list_model_wxid;    /* 微信id*/
  	
  	public String list_model_pic9;      /*播放的url地址*/
	/**
	 * The duration and size are stored as long, so large values fit without overflow; their units
	 * are not defined here.
	 */
	public long list_model_dura;//音频长度 
	public long list_model_size;//音频大小 
	public String list_model_http;    /*局域网访问地址*/

}
