/*
 * Turns emoji tokens in editable text into image spans by scanning the plain string once for each
 * name in Emojis, page by page.
 */
package me.zalvidex.cpt;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

/**
 * Shows the emoji names of Emojis inside edited text as their images.
 */
public class EmotionUtils {

	/**
	 * Puts an image span over every emoji name in the text that has none yet. Only spans are
	 * set; the text itself is not changed.
	 */
	public static void applyEmotions(Context context, Spannable text) {
		applyEmotions(context, text, Emojis.firstPageImages, Emojis.firstPageNames);
		applyEmotions(context, text, Emojis.secondPageImages, Emojis.secondPageNames);
		applyEmotions(context, text, Emojis.thirdPageImages, Emojis.thirdPageNames);
	}

	/**
	 * Searches a string snapshot, so its indices match the Spannable only while the text is not
	 * changed during the call.
	 */
	private static void applyEmotions(Context context, Spannable text, Integer[] images, String[] names) {
		String s = text.toString();
		for (int i = 0; i < names.length; i++) {
			int start = s.indexOf(names[i]);
			while (start >= 0) {
				int end = start + names[i].length();
				// Any ImageSpan already overlapping the range blocks a new one, so calling this
				// again after every edit adds no duplicates.
				if (text.getSpans(start, end, ImageSpan.class).length == 0) {
					text.setSpan(new ImageSpan(context, images[i]), start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// Searching on from end keeps matches from overlapping. For "[smile][smile]" it
				// finds 0 first, then 7, since "[smile]" is 7 characters long.
				start = s.indexOf(names[i], end);
			}
		}
	}
}
