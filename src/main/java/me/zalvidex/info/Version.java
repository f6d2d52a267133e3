package me.zalvidex.info;

/**
 * mv and vc are integer version codes; vn is only the text shown.
 */
public class Version {
	public int mv;		// 最低允许版本
	public int vc;		// 版本号
	public String vn;	// 显示版本号 如：1.0.0
	public String rc;	// 更新说明
	public String uri;	// 更新地址
}
