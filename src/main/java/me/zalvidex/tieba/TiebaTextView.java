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
     * @param userName the text to show
     */
    public void setTiebaText(final CharSequence userName) {
        // Emoji text is set first, so the bracket spans go onto the buffer that setEmojiText
        // produced.
        super.setEmojiText(userName);
        // Null and empty text skip the span step.
        if (!TextUtils.isEmpty(userName)) {
            SpanUtils.linkifyBrackets(super.getContext(), getEditableText(), 1);
        }
    }

    /**
     * Sets the text and applies tieba spans when it is not empty
     *
     * @param userName the text to show
     */
    public void setTiebaText(final String userName) {
        // Same behaviour as the CharSequence overload.
        super.setEmojiText(userName);
        if (!TextUtils.isEmpty(userName)) {
            SpanUtils.linkifyBrackets(super.getContext(), getEditableText(), 1);
        }
    }
}
