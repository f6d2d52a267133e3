/*
 * Draws a translucent dark shade over everything except a vertically centered square whose side
 * equals the view width, with 5-pixel shaded strips at both sides, then outlines that square in
 * white.
 */
package me.zalvidex.cpt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框视图
 */
public class CropView extends View {

	public CropView(Context context) {
		super(context);
	}

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CropView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With w 1080 and h 1920 the square spans y 420 to 1500; the four rectangles below shade
		// above, left of, right of and below it.
		int w = getWidth();
		int h = getHeight();
		Paint paint = new Paint();
		paint.setColor(0xaa000000);

		// 绘制阴影区域，按正方形适应屏幕宽度
		canvas.drawRect(0, 0, w, (h - w) / 2, paint);
		canvas.drawRect(0, (h - w) / 2, 5, (h + w) / 2, paint);
		canvas.drawRect(w - 5, (h - w) / 2, w, (h + w) / 2, paint);
		canvas.drawRect(0, (h + w) / 2, w, h, paint);

		// 绘制框线
		Paint framePaint = new Paint();
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(5, (h - w) / 2, w - 5, (h + w) / 2, framePaint);
	}
}
