/*
 * Sets text into a TextView as an editable buffer and hands that buffer, with the flag 1, to
 * SpanUtils.linkifyBrackets so spans can be applied to it in place.
 */
package me.zalvidex.cpt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {

	/**
	 * 构建EmojiTextView
	 * 
	 * @param context
	 */
	public EmojiTextView(Context context) {
		super(context);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置EmojiText数据，并处理文本
	 * 
	 * @param text
	 */
	public void setEmojiText(CharSequence text) {
		// Null or empty text is ignored, leaving the previous text shown.
		if (!TextUtils.isEmpty(text)) {
			super.setText(text, BufferType.EDITABLE);
			SpanUtils.linkifyBrackets(super.getContext(),
					super.getEditableText(), 1);
		}
	}

	/**
	 * 设置EmojiText数据，并处理文本
	 * 
	 * @param text
	 */
	public void setEmojiText(String text) {
		if (!TextUtils.isEmpty(text)) {
			// Each literal [n] marker becomes a newline before the text is set.
			super.setText(text.replaceAll("\\[n\\]", "\n"), BufferType.EDITABLE);
			SpanUtils.linkifyBrackets(super.getContext(),
					super.getEditableText(), 1);
		}
	}

}
