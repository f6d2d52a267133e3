package me.zalvidex.tieba;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import me.zalvidex.cpt.EmojiTextView;
import me.zalvidex.cpt.SpanUtils;

/**
 * Emoji text view that also applies tieba specific spans.
 *
 */
public class TiebaTextView extends EmojiTextView {

    public TiebaTextView(Context context) {
        super(context);
    }

    public TiebaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the text and applies tieba spans when it is not empty
     *
     * @param text the text to show
     */
    public void setTiebaText(final CharSequence text) {
        // Emoji text is set first, so the bracket spans go onto the buffer that setEmojiText
        // produced.
        super.setEmojiText(text);
        // Null and empty text skip the span step.
        if (!TextUtils.isEmpty(text)) {
            SpanUtils.linkifyBrackets(super.getContext(), getEditableText(), 1);
        }
    }

    /**
     * Sets the text and applies tieba spans when it is not empty
     *
     * @param text the text to show
     */
    public void setTiebaText(final String text) {
        // Same behaviour as the CharSequence overload.
        super.setEmojiText(text);
        if (!TextUtils.isEmpty(text)) {
            SpanUtils.linkifyBrackets(super.getContext(), getEditableText(), 1);
        }
    }
}
