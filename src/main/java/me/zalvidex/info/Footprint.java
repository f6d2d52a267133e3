/*
 * One footprint as sent by the server: author, place, cover, picture lists, counts and a like
 * flag.
 */
package me.zalvidex.info;

import java.util.List;

public class Footprint {
	public long fpid;			// 足迹id
	public long uid;			// 作者
	public long pid;			// 地点
	public String pname;		// 地点名称
	/**
	 * ShareClickListener shares this text as is.
	 */
	public String text;
	public String pic;			// 作者头像
	public String fpPic;		// 封面
	public List<String> pic_list;	// 图片
	public List<String> text_list;	// 图片说明
	public int ct_time;
	public int timeStatus;		// 1:显示日期 -1:不显示
	public int status_like;		// 赞数
	public int status_comments;	// 评论数
	public int status_browse;	// 浏览数
	public int ilike;			// 1:我赞过
}
