package me.zalvidex.cpt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import me.zalvidex.R;

/**
 * 超链接处理
 */
public class SpanUtils {

    /** 处理方括号超链接 */
    public static void linkifyBrackets(Context context, Spannable spannable, int imagePadding) {
        // Scans one character at a time; after a '[' every character up to the next ']' is
        // collected, and a '[' inside an open run is kept as text. In "a[xy]b" the run starts at
        // 1, toHere reaches 4 and the span covers 1 to 5; a '[' that is never closed gets no span.
        int i = 0;
        int n = spannable.length();
        int toHere = 0;
        int fromHere = 0;
        boolean makeLink = false;
        String str;
        StringBuilder linkStr = new StringBuilder();
        if (n > 0) {
            do {
                str = spannable.subSequence(i, i + 1).toString();
                if (!makeLink && str.equals("[")) {
                    linkStr = new StringBuilder();
                    fromHere = i;
                    toHere = 0;
                    makeLink = true;
                }
                if (makeLink) {
                    linkStr.append(str);
                    toHere++;
                    if (str.equals("]")) {
                        SpanUtils.applyLinkSpan(context, spannable, linkStr.toString(), fromHere,
                            fromHere + toHere, imagePadding);
                        makeLink = false;
                    }
                }
                i++;
            } while (i < n);
        }
    }

    /** 应用超链接 */
    public static boolean applyLinkSpan(Context context, Spannable spannable, String linkStr,
        int start, int end, int imagePadding) {
        String u = org.apache.commons.lang3.StringUtils.substringBetween(linkStr, "", "").trim();
        // Only the scheme is matched without case; the link keeps its path as written.
        String tmp = u.toLowerCase();
        // Any other link returns false and leaves the run as plain text.
        if (!tmp.startsWith("http://") && !tmp.startsWith("https://")) {
            return false;
        }
        Drawable img = context.getResources().getDrawable(R.drawable.text_link);
        // A Drawable needs bounds before ImageSpan can draw it; the intrinsic size keeps the icon
        // at its natural size.
        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
        // The image is drawn in place of the bracketed text, and the click span over the same
        // range makes it tappable.
        spannable.setSpan(new ImageSpan(img, imagePadding), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UrlClickableSpan lspan = new UrlClickableSpan(context, u);
        spannable.setSpan(lspan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }
}
