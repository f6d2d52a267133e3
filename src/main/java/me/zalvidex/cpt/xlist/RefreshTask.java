/*
 * Loads one page for any XListView in the background and applies the result on the UI thread,
 * using modes 0 first load, 1 refresh and 2 load more. doLoad takes the PageController lock, sets
 * the offset for the mode and calls fetchItems. handleResult shows failure, empty or data, merges
 * load-more pages into the existing adapter, records the refresh time and moves the offset forward
 * before releasing the lock. It fetches on every mode, including a first load.
 */
package me.zalvidex.cpt.xlist;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import java.util.List;

import me.zalvidex.R;
import me.zalvidex.utils.TimeUnits;

public abstract class RefreshTask<T> extends AsyncTask {
    protected XListView view;
    protected PageController pager;

    private android.content.Context context = null;
    private int mode = 0;
    /**
     * Passed to addItemsChecked so load-more pages drop items already in the adapter.
     */
    protected boolean checkDuplicates;
    protected RefreshTimeStore refreshTimeStore = null;
    protected TimeUnits timeUnits = null;
    protected List<T> items = null;
    protected int savedOffset;
    /**
     * True when doLoad obtained the pager lock, not when the fetch worked; a null items list marks
     * a failed fetch.
     */
    protected boolean succeeded;

    public RefreshTask(android.content.Context context, int mode, XListView view, PageController pager, boolean checkDuplicates) {
        this.context = context;
        this.mode = mode;
        this.pager = pager;
        this.view = view;
        this.checkDuplicates = checkDuplicates;
    }

    private void bindEmptyRetry(int mode) {
        //emptyView normally is readonly, but it can be a control too.
        this.view.getEmptyView().setOnClickListener(
                new RetryClickHandler(this, mode));
    }

    /**
     * A positive time is stored and shown; zero or less shows the stored time instead, and a
     * stored value of zero or less leaves the label as is. Without both a store and units the
     * label is switched off.
     */
    private void updateRefreshTime(int refreshTime) {
        if (refreshTimeStore != null && timeUnits != null) {
            if (refreshTime <= 0) {
                refreshTime = refreshTimeStore.getRefreshTime();
            } else {
                refreshTimeStore.setRefreshTime(refreshTime);
            }

            if (refreshTime > 0) {
                view.setRefreshTimeEnabled(true);
                view.setRefreshTime(refreshTime, timeUnits);
            }
        } else {
            view.setRefreshTimeEnabled(false);
        }
    }

    private void clearAdapterItems() {
        ListAdapter adapter = view.getAdapter();
        if (adapter != null) {
            // XListViewImpl wraps its adapter in a HeaderViewListAdapter because it adds a header;
            // LinearLayoutListView hands out its own.
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
            }
            if (adapter != null) {
                ListDataAdapter a = (ListDataAdapter)adapter;
                a.clearItems();
                a.notifyDataSetChanged();
            }
        }
    }

    protected Boolean doLoad(String... params) {
        // Runs on the background thread; without the lock within 30 seconds this task leaves
        // everything to the task holding it.
        succeeded = pager.tryLock();
        if (!succeeded) {
            return true;
        }

        switch (mode) {
            case 0: // startLoad
            {
                // A first load always starts from offset 0, even if the pager had moved on.
                pager.setOffset(0);
                break;
            }
            case 1: // refresh
            {
                // Kept so a failed refresh can put the offset back.
                savedOffset = pager.getOffset();
                pager.setOffset(0);
                break;
            }
            case 2: // getNext
            {
                break;
            }
        }

        items = fetchItems(mode, pager.getOffset(), pager.getPageSize());
        return true;
    }

    /**
     * Populate items
     * @param mode 0:startLoad 1:refresh 2:loadMore
     * @param offset
     * @param limit
     * @return items of type T
     */
    public abstract List<T> fetchItems(int mode, int offset, int limit);

    /**
     * @return ListDataAdapter of type T
     */
    public abstract ListDataAdapter<T> createAdapter();

    /**
     * custom retry logic
     * @param mode 0: firstTime 1: refresh 2: loadMore
     */
    public abstract void retryLoad(int mode);

    protected void handleResult(Boolean result) {
        if (!succeeded) {
            return;
        }
        try {
            if (items == null) {
                switch (mode) {
                    case 0:
                        // Clears rows left from an earlier load before showing the failure.
                        clearAdapterItems();
                        this.view.showLoadFailed();
                        bindEmptyRetry(mode);
                        break;
                    case 1:
                        // The old rows stay on screen, so the offset goes back to where they end.
                        pager.setOffset(savedOffset);
                        Toast.makeText(context, R.string.xlistview_refreshing_failed, Toast.LENGTH_LONG).show();
                        this.view.stopRefreshing();
                        break;
                    case 2:
                        Toast.makeText(context, R.string.xlistview_refreshing_failed, Toast.LENGTH_LONG).show();
                        this.view.finishLoadMore();
                        break;
                }
                return;
            }
            if (mode == 1) {
                // Seconds since the epoch, cast to int; recorded whenever a refresh did not fail,
                // even if it returned nothing.
                int now = (int) (System.currentTimeMillis() / 1000L);
                updateRefreshTime(now);
            }
            if (items.size() == 0) {
                if (mode == 0) {
                    clearAdapterItems();
                    this.view.showEmpty();
                    bindEmptyRetry(mode);
                } else if (mode == 1) {
                    clearAdapterItems();
                    this.view.stopRefreshing();
                    this.view.showEmpty();
                    // Retry is bound as a first load (0) since the list was just emptied.
                    bindEmptyRetry(0);
                } else {
                    //notice of loadmore_full
                    Toast.makeText(context, R.string.xlistview_loadmore_full, Toast.LENGTH_LONG).show();
                    this.view.finishLoadMore();
                }
            } else {
                switch (mode) {
                    case 0:
                        this.view.setAdapter(createAdapter());
                        break;
                    case 1:
                        this.view.setAdapter(createAdapter());
                        this.view.stopRefreshing();
                        break;
                    case 2:
                        // Ends the footer's loading state before the new page is merged into the
                        // unwrapped adapter.
                        this.view.finishLoadMore();
                        ListAdapter adapter = this.view.getAdapter();
                        if (adapter != null) {
                            if (adapter instanceof HeaderViewListAdapter) {
                                adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
                            }
                            if (adapter != null) {
                                ListDataAdapter a = (ListDataAdapter)adapter;
                                a.addItemsChecked(items, checkDuplicates);
                                a.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
            // With page size 20: a refresh returning 20 moves the offset from 0 to 20 and keeps
            // load more on; a load more at offset 40 returning 5 moves it to 45 and turns it off.
            // An empty page leaves the offset and turns it off.
            if (items.size() >= pager.getPageSize()) {
                pager.setOffset(pager.getOffset() + pager.getPageSize());
                this.view.setPullLoadEnable(true);
            } else {
                pager.setOffset(pager.getOffset() + items.size());
                this.view.setPullLoadEnable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pager.unlock();
        }
    }

    public void setRefreshTimeSource(RefreshTimeStore store, TimeUnits unit) {
        refreshTimeStore = store;
        timeUnits = unit;
    }

    public PageController getPager() {
        return pager;
    }

    public XListView getView() {
        return view;
    }

    public List<T> getItems() { return items; }

    @Override
    protected Object doInBackground(Object[] objects) {
        return doLoad();
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((Boolean)o);
    }

    @Override
    protected void onPreExecute() {
        if (mode == 0) {
            // -1 means show the stored refresh time instead of recording a new one.
            view.showLoading();
            updateRefreshTime(-1);
        }
        super.onPreExecute();
    }
}
