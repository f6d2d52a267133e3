/*
 * A place and the city it lies in, each given by id and name.
 */
package me.zalvidex.info;

public class Poi {
	public long pid;		// 地点id
	public int ppid;		// 城市id
	public String name;		// 地点名称
	public String pname;	// 城市名称
}
