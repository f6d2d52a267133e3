package me.zalvidex.info;

/**
 * A banner item of the home list. EMPTY_HT stands for an empty banner; no real item has its hid.
 */
public class Ht {
	public static final Ht EMPTY_HT = new Ht();
	static {
		// Set once at class load. The sentinel's other fields keep their defaults.
		EMPTY_HT.hid = -1L;
	}
	public long hid;
	public int type;		// 1:帖子 2:足迹 3:聊天室 4,32:网址
	public long refid;
	public String text;
	public String photo;
}
