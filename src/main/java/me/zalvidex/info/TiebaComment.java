package me.zalvidex.info;

import java.util.List;

// 所有评论
public class TiebaComment {
	/**
	 * Each object is one comment, and replies to it nest in cmts.
	 */
	public int ct;				// 创建时间
	public int isdel;	// 删除标识
	public int readStatus;	// 查看状态
	public int likes;			// 点赞数
	public int newLikes;		// 新点赞数
	public int newComments;   // 新评论数
	public int ilike;			// 用户是否点赞
	public long tcid;						// 评论号
	public String text;					// 评论内容
	public int lg;
	public int lt;
	public int type;				// 类型 1:原创点赞动态，2:转发点赞动态，3:原创评论动态，4:转发评论动态，5:原创回复评论，6:转发回复评论
	/**
	 * Zero means a direct comment on the post; any other value is the tcid being answered.
	 */
	public long ptcid;			// 回复的评论号，0为直接评论文章
	public long uid;				// 评论用户id
	public long beCommentUid;	// 被评论用户id
	public String uname;		// 评论用户nickname
	public String uphoto;		// 评论用户头像
	public String tietext;		// 帖子内容
	public long tid;		// 帖子位置
	/**
	 * Child comments nest here, so a thread forms a tree of TiebaComment objects.
	 */
	public List<TiebaComment> cmts;			// 子评论列表
}
