/*
 * A forum category, pairing its id with its name.
 */
package me.zalvidex.info;

public class TiebaCategory {
	public long cid;		// 分类id
	public String cname;	// 分类名称
}
