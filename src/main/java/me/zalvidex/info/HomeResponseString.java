/*
 * Same field names as HomeResponse, but every field is still a String waiting to be parsed.
 */
package me.zalvidex.info;

/**
 * The home reply as the server sends it: each field is JSON text.
 */
public class HomeResponseString {
	public String onlineStat;
	public String hots;
	public String users;
	public String rooms;
	public String tiebas;
	public String footprints;
}
