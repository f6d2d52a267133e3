/*
 * Header data for the footprint feed. FootprintHomeTask reads the counts and fpTops.
 */
package me.zalvidex.info;

import java.util.List;

public class FpHomeResponse {
	public int fpCount;
	public int userCount;
	public String tops;		// [Ft]的JSON
	public List<Ft> fpTops;
}
