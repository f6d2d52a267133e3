/*
 * One like or comment on a footprint, listed among my comments.
 */
package me.zalvidex.info;

public class FootprintMessage {
	public long fpid;
	public long uid;
	public String name;
	public int gender;
	public String userPic;	// 头像
	public String FpPic;	// 封面
	public String text;		// null:赞
	public int ctTime;
}
