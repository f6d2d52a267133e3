/*
 * One chat message. ChatService treats rid -1 as private, fills rowid from the local database and
 * sets stStatus to 0 on receipt.
 */
package me.zalvidex.info;

public class Message {
	public int mid;			// 消息id
	public long rid;		// 房间id -1:私聊
	public long uid;		// 发送者
	public long rcv;		// 接收者 0:所有人
	public long receiver;	// 接收者
	public int tp;			// 类型
	public String s;		// 内容
	public int ct;			// 时间
	public int lt;			// 纬度
	public int lg;			// 经度
	public int duration;	// 语音时长
	public long rowid;		// 本地id
	public int stStatus;	// 0:已发送 1:发送中 2:失败
}
