/*
 * The status is an int code, and msg stays text until a caller parses it.
 */
package me.zalvidex.info;

/**
 * Envelope of every server reply: st 0 is success, msg holds the payload as JSON text.
 */
public class Response {
	public int st;		// 状态 0:成功 1:验证码过期 2:验证码错误 8:token失效
	public String msg;	// 内容
}
