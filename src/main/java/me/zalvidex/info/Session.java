/*
 * A user entry in the home reply's users list: id and photo.
 */
package me.zalvidex.info;

public class Session {
	public long uid;
	public String photo;	// 头像
}
