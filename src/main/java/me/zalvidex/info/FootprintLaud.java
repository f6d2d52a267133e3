/*
 * One user who liked a footprint: id, name and picture.
 */
package me.zalvidex.info;

public class FootprintLaud {
	public long uid;
	public String name;
	public String pic;	// 头像
}
