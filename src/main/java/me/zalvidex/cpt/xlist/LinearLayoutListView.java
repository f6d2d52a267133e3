/*
 * Implements the XListView contract on a vertical LinearLayout by building one child layout per
 * adapter item instead of recycling views. During a first load a status view fills the layout.
 * setAdapter replaces it with rows, refreshItems appends rows for items added to the adapter
 * since, and addFooter and finishLoadMore put in and take out a clickable load-more footer after
 * the rows. Pull gestures, refresh time and header calls are accepted but do nothing here.
 */
package me.zalvidex.cpt.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import me.zalvidex.R;
import me.zalvidex.utils.TimeUnits;

public class LinearLayoutListView extends LinearLayout implements XListView {

    /**
     * Package-visible so ItemClickHandler and FooterClickHandler read the adapter and listeners
     * directly.
     */
    ListAdapter adapter;
    XListActionListener listener;
    OnItemClickCallback itemClickListener;
    private LinearLayout footerView;
    private XListEmptyView statusView;

    public LinearLayoutListView(Context context) {
        super(context);
        initLayout();
    }

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public void initLayout() {
        this.setOrientation(VERTICAL);
    }

    @Override
    public void setRefreshTime(int refreshTime, TimeUnits timeUnits) {
    }

    @Override
    public void addEmptyView(Context context) {
        // Removes every child, rows and footer included, so the status view stands alone.
        this.removeAllViews();
        statusView = new XListEmptyView(context);
        this.addView(statusView);
    }

    @Override
    public void showLoading() {
        if (statusView != null) {
            statusView.setState(1);
        }
    }

    public void refreshItems() {
        // Existing rows are every child but the footer, so new rows start at that index. Example:
        // 10 rows plus footer give 11 children and start 10; with 15 adapter items, rows 10 to 14
        // go in at indexes 10 to 14, pushing the footer to the end.
        int start = this.getChildCount();
        if (footerView != null) {
            start--;
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = start; i < this.adapter.getCount(); i++) {
            LinearLayout itemLayout = new LinearLayout(this.getContext());
            itemLayout.setLayoutParams(params);
            itemLayout.setOrientation(VERTICAL);
            // Each row gets a fresh view with no convertView or parent, so nothing is recycled.
            View view = adapter.getView(i, null, null);
            view.setClickable(true);
            view.setFocusable(true);
            // Only rows built while a callback is set get a click handler; setting one later
            // leaves existing rows without it.
            if (itemClickListener != null) {
                view.setOnClickListener(new ItemClickHandler(this, itemLayout, i));
            }
            itemLayout.addView(view);
            this.addView(itemLayout, i);
        }
    }

    public void addFooter(Context context) {
        // Inflated once and appended after the rows; later calls only reset it to the normal hint
        // (state 0).
        if (footerView == null) {
            //inflate footer
            footerView = (LinearLayout) LayoutInflater.from(context).
                    inflate(R.layout.xlistview_footer_tieba_comment, null);
            this.addView(footerView);
            setFooterViewState(0);
            footerView.setOnClickListener(new FooterClickHandler(this));
        }
        else {
            //reset footer
            setFooterViewState(0);
        }
    }

    @Override
    public void showLoadFailed() {
        if (statusView != null) {
            statusView.setState(2);
        }
    }

    @Override
    public void finishLoadMore() {
        if (footerView != null) {
            // Dropping the reference lets the next addFooter inflate and append a new footer.
            this.removeView(footerView);
            footerView = null;
        }
    }

    @Override
    public void showEmpty() {
        if (statusView != null) {
            statusView.setState(0);
        }
    }

    @Override
    public void stopRefreshing() {
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getEmptyView() {
        return statusView;
    }

    /**
     * A LinearLayout does not scroll, so the first visible position is reported as 0 and both pull
     * flags as off.
     */
    public int getFirstVisiblePosition() {
        return 0;
    }

    public boolean getPullLoadEnable() {
        return false;
    }

    public boolean getPullRefreshEnable() {
        return false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Removes the status view and any footer, then builds every row from position 0.
        this.removeAllViews();
        footerView = null;
        this.adapter = adapter;
        refreshItems();
    }

    /**
     * State 1 shows the progress bar with the loading text; any other state shows the normal hint
     * alone. Does nothing before a footer exists.
     */
    public void setFooterViewState(int state) {
        if (footerView != null) {
            View progress = footerView.findViewById(R.id.xlistview_footer_progressbar);
            TextView hintView = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
            hintView.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            if (state == 1) {
                progress.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.string.loading_data);
            }
            else {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.string.xlistview_footer_hint_normal);
            }
        }
    }

    @Override
    public void setHeaderDividersEnabled(boolean enabled) {
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {

    }

    public void setOnItemClickListener(OnItemClickCallback listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
    }

    @Override
    public void setPullLoadEnable(boolean enabled) {
    }

    @Override
    public void setPullRefreshEnable(boolean enabled) {
    }

    @Override
    public void setRefreshTimeEnabled(boolean enabled) {
    }

    @Override
    public void setXListViewListener(XListActionListener listener) {
        this.listener = listener;
    }
}
