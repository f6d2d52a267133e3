/*
 * One chat room from the server. ChatService matches rid against message rid to find followed
 * rooms.
 */
package me.zalvidex.info;

public class ChatRoom {
	public long rid;		// 房间id
	public String title;	// 名称
	public String sg;		// 简介
	public String thumb;	// 缩略图
	public int status;		// 0:开放 1:审核中 2:屏蔽
	public int type;		// 1:默认提示
	public int olcount;		// 在线人数
	public int ct;			// 创建时间
	public long uid;		// 私聊对象
	public int unread;		// 未读数
}
