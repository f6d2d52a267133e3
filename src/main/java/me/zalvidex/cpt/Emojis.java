package me.zalvidex.cpt;

import me.zalvidex.R;

/**
 * The emoji of the emoji panel, one pair of lists per page: imgList* holds the images and
 * imgNameList* at the same index the text that a tap inserts.
 */
public class Emojis {

	public static final Integer[] imgList = { R.drawable.emoji_smile, R.drawable.emoji_laugh,
			R.drawable.emoji_wink, R.drawable.emoji_cry, R.drawable.emoji_angry, R.drawable.emoji_shy };

	public static final String[] imgNameList = { "[smile]", "[laugh]", "[wink]", "[cry]", "[angry]",
			"[shy]" };

	public static final Integer[] imgList2 = { R.drawable.emoji_cool, R.drawable.emoji_sleepy,
			R.drawable.emoji_surprise, R.drawable.emoji_kiss, R.drawable.emoji_sad, R.drawable.emoji_love };

	public static final String[] imgNameList2 = { "[cool]", "[sleepy]", "[surprise]", "[kiss]", "[sad]",
			"[love]" };

	public static final Integer[] imgList3 = { R.drawable.emoji_ok, R.drawable.emoji_good,
			R.drawable.emoji_clap, R.drawable.emoji_heart, R.drawable.emoji_star, R.drawable.emoji_sun };

	public static final String[] imgNameList3 = { "[ok]", "[good]", "[clap]", "[heart]", "[star]",
			"[sun]" };
}
