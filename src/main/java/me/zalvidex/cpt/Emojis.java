/*
 * Holds three pages of six emoji each as parallel static arrays. EmotionUtils walks each pair by
 * index, matching a name in the text and taking the image at the same index.
 */
package me.zalvidex.cpt;

import me.zalvidex.R;

/**
 * The emoji of the emoji panel, one pair of lists per page: the page's images, and at the same
 * index in its names the text that a tap inserts.
 */
public class Emojis {

	/**
	 * Each images array must keep the same length and order as its names array, because a name
	 * without an image at its index would throw ArrayIndexOutOfBoundsException in EmotionUtils.
	 */
	public static final Integer[] firstPageImages = { R.drawable.emoji_smile, R.drawable.emoji_laugh,
			R.drawable.emoji_wink, R.drawable.emoji_cry, R.drawable.emoji_angry, R.drawable.emoji_shy };

	/**
	 * Names are bracketed tokens such as "[smile]". Only the exact token, brackets included, is
	 * shown as the image.
	 */
	public static final String[] firstPageNames = { "[smile]", "[laugh]", "[wink]", "[cry]", "[angry]",
			"[shy]" };

	public static final Integer[] secondPageImages = { R.drawable.emoji_cool, R.drawable.emoji_sleepy,
			R.drawable.emoji_surprise, R.drawable.emoji_kiss, R.drawable.emoji_sad, R.drawable.emoji_love };

	public static final String[] secondPageNames = { "[cool]", "[sleepy]", "[surprise]", "[kiss]", "[sad]",
			"[love]" };

	public static final Integer[] thirdPageImages = { R.drawable.emoji_ok, R.drawable.emoji_good,
			R.drawable.emoji_clap, R.drawable.emoji_heart, R.drawable.emoji_star, R.drawable.emoji_sun };

	public static final String[] thirdPageNames = { "[ok]", "[good]", "[clap]", "[heart]", "[star]",
			"[sun]" };
}
