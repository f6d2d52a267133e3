package me.zalvidex.info;

/**
 * A footprint in the top slider. EMPTY_FT stands for an empty slider; no real item has its fid.
 */
public class Ft {
	/**
	 * A single shared instance, so changing its fields changes it for every user of the sentinel.
	 */
	public static final Ft EMPTY_FT = new Ft();
	static {
		EMPTY_FT.fid = -1L;
	}
	public long fid;
	public long fpid;
	public String photo;
}
