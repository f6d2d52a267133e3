/*
 * An online user: id, name, photo, signature, gender and state.
 */
package me.zalvidex.info;

public class OlUser {
	public long uid;
	public String name;
	public String photo;	// 头像
	public String sg;		// 签名
	public int gender;		// 0:男 1:女
	public int st;			// 状态
}
