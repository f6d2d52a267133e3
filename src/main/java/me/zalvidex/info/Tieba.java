/*
 * One forum post as sent by the server, with author, place, picture list, tag flag values, and
 * like and comment counts.
 */
package me.zalvidex.info;

import java.util.List;

public class Tieba {
	public long tid;		// 帖子id
	public long uid;		// 作者
	public String uname;
	public String uphoto;
	public int ct;			// 时间
	public long cid;		// 分类
	public long pid;		// 地点
	public String pname;	// 地点名称
	public String text;
	public List<TiebaPic> pics;
	public int istop;		// 8,32:置顶标签
	public int props;		// 1,2:属性标签
	public int comments;	// 评论数
	public int likes;		// 赞数
	public int ilike;		// 1:我赞过
	public int newComments;
	public int newLikes;
}
