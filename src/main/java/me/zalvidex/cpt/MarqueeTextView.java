/*
 * An EmojiTextView that always reports itself focused, so TextView's marquee scrolling, which
 * otherwise runs only for a focused or selected view, keeps running without real focus.
 */
package me.zalvidex.cpt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MarqueeTextView文本内容变化滚动编辑框 
 */
public class MarqueeTextView extends EmojiTextView {

	/**
	 * 继承EmojiTextView
	 * @param context
	 */
	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 该控件用于支持跑马灯效果 <br>
	 * 便于控件获取焦点实现滚动效果，现覆盖该方法，强制其永真
	 * @return
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

}
