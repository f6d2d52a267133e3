/*
 * Display contract that RefreshTask drives, met by XListViewImpl, a pull-to-refresh ListView, and
 * by LinearLayoutListView, where many calls do nothing.
 */
package me.zalvidex.cpt.xlist;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import me.zalvidex.utils.TimeUnits;

public interface XListView {
    /**
     * refreshTime is a time in seconds, formatted against timeUnits for the header's "time ago"
     * label.
     */
    void setRefreshTime(int refreshTime, TimeUnits timeUnits);

    void addEmptyView(Context context);

    void showLoading();

    void showLoadFailed();

    void finishLoadMore();

    void showEmpty();

    void stopRefreshing();

    ListAdapter getAdapter();

    /**
     * RefreshTask attaches its retry click listener to this view after a failed or empty first
     * load or an empty refresh.
     */
    View getEmptyView();

    void setAdapter(ListAdapter adapter);

    void setHeaderDividersEnabled(boolean b);

    void setOnItemClickListener(AdapterView.OnItemClickListener listener);

    void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener);

    void setPullLoadEnable(boolean b);

    void setPullRefreshEnable(boolean b);

    void setRefreshTimeEnabled(boolean b);

    void setXListViewListener(XListActionListener listener);
}
