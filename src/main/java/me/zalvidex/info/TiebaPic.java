package me.zalvidex.info;

// 发帖成功后围观发帖图片列表
public class TiebaPic {
	public String text;	// 图片说明
	/**
	 * Pictures of one post share the same tid; pid gives their order.
	 */
	public long pid;			// 排名
	public long tpid;		// 图片id
	public long tid;		// 帖子位置
	public String pic;	// 图片
}
