/*
 * Lays its children side by side, each measured with this layout's own width spec, and pages
 * between them by scrolling horizontally. Touch moves scroll directly, within the first and last
 * page bounds; on release a fast fling moves one page and anything slower snaps to the nearest
 * page. Page changes go through scrollToPage, which starts an animation on the Scroller that
 * computeScroll advances each frame, records currentPage and reports it to the listener.
 */
package me.zalvidex.cpt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 用于横向滚动图片浏览的布局
 */
public class ImageScrollLayout extends ViewGroup {

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int currentPage;
	private int startPage = 0;
	private float lastX;
	private OnIndexChangedListener viewChangeListener;

	public ImageScrollLayout(Context context) {
		super(context);
		initScroller(context);
	}

	public ImageScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);

	}

	public ImageScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}

	/** 初始化滚动条
	 * @param context */
	private void initScroller(Context context) {
		currentPage = startPage;
		scroller = new Scroller(context);
	}

	private boolean canScrollBy(int x) {
		// Refuses a leftward move when already at the first page and a rightward move at or past
		// the last page's offset, (count - 1) * width.
		return !(getScrollX() <= 0 && x < 0)
				&& !(getScrollX() >= ((getChildCount() - 1) * getWidth()) && x > 0);
	}

	/** 松手时滚动到最近的页面 */
	public void snapToNearestPage() {
		int width = getWidth();
		// Adding half a width rounds to the nearest page, e.g. width 1080 and scrollX 600 give
		// (600 + 540) / 1080 = 1.
		int page = (getScrollX() + (width / 2)) / width;
		scrollToPage(page);
	}

	/** 滚动到指定页面
	 * @param index */
	public void scrollToPage(int index) {
		// Out-of-range indexes are clamped to the first or last child; if the layout already sits
		// exactly there, nothing happens and the listener is not called.
		index = Math.max(0, Math.min(index, getChildCount() - 1));
		if (getScrollX() != (index * getWidth())) {
			int delta = getWidth() * index - getScrollX();
			// Duration is 2 milliseconds per pixel of distance, so a full 1080-pixel page takes
			// 2160 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0,
					Math.abs(delta) * 2);
			currentPage = index;
			invalidate();
			if(viewChangeListener!=null){
				viewChangeListener.onIndexChanged(currentPage);
			}
		}
	}

	@Override
	public void computeScroll() {
		// While the scroller is animating, each frame moves to its current position and requests
		// another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			this.postInvalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are only repositioned when size or position changed; GONE children take no
		// space.
		if (changed) {
			// 获取当前布局下所有子View的数量
			int childCount = getChildCount();
			// 初始化子view的左侧开始位置
			int childLeft = 0;
			View childView;

			for (int i = 0; i < childCount; i++) {
				childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE) {
					int childWidth = childView.getMeasuredWidth();
					childView.layout(childLeft, 0, childLeft + childWidth,
							childView.getMeasuredHeight());
					childLeft += childWidth;
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 获取父容器提供的宽度
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// 获取父容器宽度的测量模式
		MeasureSpec.getMode(widthMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// 按父容器的测量规格测量子视图
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Re-aligns to the current page after every measure, so a width change keeps the same page
		// in view.
		scrollTo(currentPage * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int velocityX = 0;
		int action = event.getAction();
		float x = event.getX();
		event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
				// The tracker is created for each gesture on down and released on up.
				velocityTracker.addMovement(event);
			}
			if (!scroller.isFinished())
				scroller.abortAnimation();
			lastX = x;
			break;
		// deltaX is positive when the finger moves left, scrolling toward later pages; lastX only
		// advances when the move is applied.
		case MotionEvent.ACTION_MOVE:
			// 计算手指移动的距离
			int deltaX = (int) (lastX - x);
			/** 判断当前是否可以滑动 */
			if (canScrollBy(deltaX)) {
				if (velocityTracker != null) {
					/** 将移动事件添加到追踪器中 */
					velocityTracker.addMovement(event);
				}
				lastX = x;
				scrollBy(deltaX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (velocityTracker != null) {
				/** 将移动事件添加到追踪器中 */
				velocityTracker.addMovement(event);
				// Velocity is measured in pixels per second.
				velocityTracker.computeCurrentVelocity(1000);
				velocityX = (int) velocityTracker.getXVelocity();
			}

			// A rightward fling faster than 600 px/s goes to the previous page and a leftward one
			// to the next, if that page exists; otherwise the nearest page is chosen from the
			// scroll position.
			if (velocityX > 600 && currentPage > 0) {
				scrollToPage(currentPage - 1);
			} else if (velocityX < -600 && currentPage < (getChildCount() - 1)) {
				scrollToPage(currentPage + 1);
			} else {
				snapToNearestPage();
			}
			if (velocityTracker != null) {
				/** 回收速度追踪器 */
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;

		default:
			break;
		}
		return true;
	}
	
	
	/**
	 * 监听屏幕滚动造成下标变化
	 * @param listener
	 */
	public void setOnViewChangeListener(OnIndexChangedListener listener){
		this.viewChangeListener=listener;
	}
	
}
