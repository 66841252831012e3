package com.ixvevio.qpqj;

/**
 * Plain data holder for one list row; every field may be null until filled.
 */
public class ListViewItem {
	public String item_entitle;/* 英文 */
	public String item_lb;/* 列表类别 */
	public String item_user;/* 内容用户编码 */
	public String item_id;/* 编码 */
	public String item_title;/* 标题 */
	public String item_text;/* 内容 */
	
	public String item_glbh;/* 关联id1 */
	public String item_glval;/* 关联val1 */
	public String item_linkid;/* 关联id2 */
	public String item_lng;/* 经度 */
	public String item_lat;/* 纬度 */
	public String item_page;/* 显示广告页面 */
	public String item_type;/* 显示类别 */
	public String item_txtcss;/* 文字颜色css */

}
