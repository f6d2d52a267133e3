/*
 * One comment on a footprint. Its text starts as an empty string, not null.
 */
package me.zalvidex.info;

public class FootprintComment {
	public long cmid;			// 评论id
	public long fpid;
	public long uid;
	public long beCommentUid;	// 被回复者
	public String name;
	public String pic;			// 头像
	public String text = "";
	public int ct_time;
	public int status_like;
	public int status_black;
}
