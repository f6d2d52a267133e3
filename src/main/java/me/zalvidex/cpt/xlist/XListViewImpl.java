/*
 * Extends ListView with a pull-down header that triggers a refresh, a pull-up footer that triggers
 * loading more, and an empty view showing empty, loading or failed states. Touch moves resize the
 * header or the footer's bottom margin at a damped rate. On release, a header past headerHeight or
 * a footer margin over 50 calls the XListActionListener, and a Scroller animates either back,
 * applied frame by frame in computeScroll. The loading task ends each state through stopRefreshing
 * and finishLoadMore.
 */
package me.zalvidex.cpt.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import me.zalvidex.R;
import me.zalvidex.utils.DateUtils;
import me.zalvidex.utils.TimeUnits;

public class XListViewImpl extends ListView implements AbsListView.OnScrollListener, XListView {

    /**
     * Pointer position and summed absolute movement since the last down, used to tell horizontal
     * drags from vertical ones.
     */
    private float lastY;
    private float lastX;
    private float totalDy;
    private float totalDx;
    /**
     * -1 means no gesture is tracked; onTouchEvent sets it from the first event it sees.
     */
    private float lastRawY = -1;
    private XListActionListener listener;
    private XListHeader headerView;
    RelativeLayout headerContent;
    private XListFooter footerView;
    private XListEmptyView emptyView;
    private Scroller scroller;
    private OnScrollListener scrollListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing = false;
    /**
     * Distance a pulled header must exceed to start a refresh, and the height it settles at while
     * refreshing.
     */
    int headerHeight;
    private boolean loadingMore;
    /**
     * Makes the header's time-ago label update once per gesture, not on every move.
     */
    private boolean refreshTimeSet = false;
    private boolean refreshTimeEnabled = false;
    /**
     * 0 while the scroller animates the header height, 1 while it animates the footer's bottom
     * margin.
     */
    private int scrollTarget;
    /**
     * Count from the last onScroll, header and footer included, used to tell that the last row is
     * visible.
     */
    private int totalItemCount;
    private int refreshTime;
    private TimeUnits refreshTimeUnits;

    public XListViewImpl(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init(context);
    }

    public XListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListViewImpl(Context context) {
        super(context);
        init(context);
    }

    /**
     * Only an XListScrollListener hears of header or footer motion; a plain listener gets the
     * usual callbacks alone.
     */
    private void notifyScroll() {
        if (scrollListener instanceof XListScrollListener) {
            XListScrollListener l = (XListScrollListener) scrollListener;
            l.onHeaderFooterScroll(this);
        }
    }

    private void pullHeader(float delta) {
        // The delta is added to the current height. While pull refresh is on and idle, the header
        // shows state 1 once taller than headerHeight and 0 otherwise; during a refresh its state
        // is left alone.
        headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisibleHeight() > headerHeight) {
                headerView.setState(1);
            }
            else {
                headerView.setState(0);
            }
        }
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = headerView.getVisibleHeight();
        if (height == 0) // not visible.
        {
            return;
        }
        // A refreshing header at or under its resting height stays put; otherwise it animates over
        // 400 ms to headerHeight if refreshing, or to 0. Example: height 150, headerHeight 100,
        // refreshing: scroll from 150 by -50.
        if (refreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = 0;
        if (refreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollTarget = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    private void pullFooter(float delta) {
        // Example: an upward move of 90 px gives delta 50; on a margin of 10 the margin becomes
        // 60, over 50, so the footer shows state 1 when load more is on and idle.
        int bottom = (int) delta + footerView.getBottomMargin();
        if (pullLoadEnabled && !loadingMore) {
            if (bottom > 50) {
                footerView.setState(1);
            }
            else {
                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(bottom);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registered with the superclass directly, since the overridden setOnScrollListener only
        // stores the outer listener for forwarding.
        super.setOnScrollListener(this);
        headerView = new XListHeader(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        // Added before any adapter is set, so getAdapter returns a HeaderViewListAdapter wrapper.
        // RefreshTask unwraps it.
        addHeaderView(headerView);
        // Created here but added to the list only by setPullLoadEnable(true).
        footerView = new XListFooter(context);
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
    }

    private void resetFooter() {
        // Animates a positive bottom margin back to 0 over 400 ms; a margin of 0 needs nothing.
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollTarget = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    private void startRefresh() {
        // Set before calling the listener, so another release during the refresh does not start a
        // second one.
        refreshing = true;
        headerView.setState(2);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    final void startLoadMore() {
        loadingMore = true;
        footerView.setState(2);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public void setRefreshTime(int refreshTime, TimeUnits timeUnits) {
        this.refreshTime = refreshTime;
        refreshTimeUnits = timeUnits;
    }

    @Override
    public void addEmptyView(Context context) {
        // Needs the list to have a parent ViewGroup already; the empty view goes beside it and
        // ListView's setEmptyView shows it while the adapter is empty.
        emptyView = new XListEmptyView(context);
        ((ViewGroup) this.getParent()).addView(emptyView);
        this.setEmptyView(emptyView);
    }

    @Override
    public void showLoading() {
        if (emptyView != null) {
            emptyView.setState(1);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current value to the target picked by scrollTarget and
        // asks for another frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == 0) {
                headerView.setVisibleHeight(scroller.getCurrY());
            }
            else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScroll();
        }
        super.computeScroll();
    }

    @Override
    public void showLoadFailed() {
        if (emptyView != null) {
            emptyView.setState(2);
        }
    }

    @Override
    public void finishLoadMore() {
        // Does nothing unless a load was started; the footer is reset only while load more is
        // still enabled.
        if (loadingMore) {
            loadingMore = false;
            if (pullLoadEnabled) {
                footerView.setState(0);
            }
        }
    }

    @Override
    public void showEmpty() {
        if (emptyView != null) {
            emptyView.setState(0);
        }
    }

    @Override
    public void stopRefreshing() {
        if (refreshing) {
            refreshing = false;
            resetHeaderHeight();
        }
    }

    public boolean getPullLoadEnable() {
        return pullLoadEnabled;
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                float dx = x - lastX;
                float dy = y - lastY;
                totalDx += Math.abs(dx);
                totalDy += Math.abs(dy);
                lastX = x;
                lastY = y;
                // Once horizontal movement outweighs vertical, returning false leaves the gesture
                // to child views. Example: moves of (5, 2) then (4, 3) total 9 horizontal against
                // 5 vertical.
                if (totalDx > totalDy) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose first event here is a move, making its first delta 0.
        if (lastRawY == -1) {
            lastRawY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float rawY = ev.getRawY();
                float deltaY = rawY - lastRawY;
                lastRawY = ev.getRawY();
                int height = headerView.getVisibleHeight();

                // At the top, a visible header or a downward move resizes the header; otherwise,
                // at the last row with load more on, an existing margin or an upward move changes
                // the footer.
                if (getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    if (refreshTimeEnabled && !refreshTimeSet) {
                        refreshTimeSet = true;
                        headerView.setRefreshTime(DateUtils.timeAgo(refreshTime, refreshTimeUnits));
                    }
                    // Movement is divided by 1.8: an 18 px move changes the header by 10 px.
                    int newHeight = (int) (deltaY / 1.8f);
                    if (newHeight != height) {
                        pullHeader(newHeight);
                    }
                    notifyScroll();
                }
                else if (pullLoadEnabled &&
                        getLastVisiblePosition() == totalItemCount - 1 &&
                        (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    float delta = -deltaY / 1.8f;
                    pullFooter(delta);
                }
                break;
            // Handles ACTION_UP, ACTION_CANCEL and every other action. Each one ends the gesture,
            // then starts a refresh or load if past its threshold and none is running, then
            // animates back.
            default:
                lastRawY = -1; // reset
                refreshTimeSet = false;
                // The header is checked first; a footer release counts only when the list is not
                // at the top and the last row is visible.
                if (getFirstVisiblePosition() == 0) {
                    if (pullRefreshEnabled && !refreshing && headerView.getVisibleHeight() > headerHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                else if (pullLoadEnabled && getLastVisiblePosition() == totalItemCount - 1) {
                    if (pullLoadEnabled && !loadingMore && footerView.getBottomMargin() > 50) {
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    /**
     * enable or disable pull up load more feature.
     */
    @Override
    public void setPullLoadEnable(boolean enabled) {
        pullLoadEnabled = enabled;
        if (!pullLoadEnabled) {
            // Disabling hides the footer and drops its click handler; enabling clears any pending
            // load and resets it to state 0 with a new handler.
            footerView.hide();
            footerView.setOnClickListener(null);
            // The footer-count check prevents removing a footer that was never added. The one
            // below likewise prevents adding it twice.
            if (this.getFooterViewsCount() > 0) {
                this.removeFooterView(footerView);
            }
        }
        else {
            if (this.getFooterViewsCount() == 0) {
                this.addFooterView(footerView);
            }
            loadingMore = false;
            footerView.show();
            footerView.setState(0);
            footerView.setOnClickListener(new RetryClickListener(this));
        }
    }

    /**
     * enable or disable pull down refresh feature.
     */
    @Override
    public void setPullRefreshEnable(boolean enabled) {
        pullRefreshEnabled = enabled;
        // Only the header content is hidden; the header stays in the list and pullHeader stops
        // changing its state.
        if (!pullRefreshEnabled) {
            headerContent.setVisibility(View.INVISIBLE);
        }
        else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRefreshTimeEnabled(boolean enabled) {
        refreshTimeEnabled = enabled;
        headerView.setRefreshTimeEnabled(refreshTimeEnabled);
    }

    @Override
    public void setXListViewListener(XListActionListener listener) {
        this.listener = listener;
    }
}
