/*
 * Loads one page of items off the UI thread and renders the outcome into a LinearLayoutListView.
 * It shares a PageController with other tasks for the offset and for a one-at-a-time lock.
 * doInBackground runs doLoad, which takes the lock and calls the subclass's fetchItems for the
 * mode (0 first load, 1 refresh, 2 load more). onPostExecute runs handleResult, which picks the
 * failed, empty or populated display, advances the offset and releases the lock. A null list from
 * fetchItems means failure and an empty list means no data.
 */
package me.zalvidex.cpt.xlist;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListAdapter;
import android.widget.Toast;

import java.util.List;

import me.zalvidex.R;

public abstract class DataLoadTask<T> extends AsyncTask  {
    protected PageController pager;
    protected LinearLayoutListView listView;

    private android.content.Context context = null;
    private int mode = 0;
    /**
     * Null until a fetch returns; a list given to the second constructor is shown on a first load
     * without calling fetchItems.
     */
    protected List<T> items = null;
    /**
     * Offset before a refresh reset it to 0, put back if the refresh fails so load more resumes
     * where the old rows end.
     */
    protected int savedOffset;
    /**
     * True only when doLoad obtained the pager lock; when false, handleResult neither changes the
     * view nor releases the lock.
     */
    protected boolean permitAcquired;

    public DataLoadTask(android.content.Context context, int mode, LinearLayoutListView listView, PageController pager) {
        this.context = context;
        this.mode = mode;
        this.pager = pager;
        this.listView = listView;
    }

    public DataLoadTask(android.content.Context context, int mode, LinearLayoutListView listView, PageController pager,
                        List<T> items) {
        this.context = context;
        this.mode = mode;
        this.pager = pager;
        this.listView = listView;
        this.items = items;
    }

    /**
     * Relies on the status view created by addEmptyView, which onPreExecute does for mode 0, the
     * only mode that calls this.
     */
    private void bindEmptyRetry(int mode) {
        //emptyView normally is readonly, but it can be a control too.
        this.listView.getEmptyView().setOnClickListener(
                new DataRetryClickHandler(this, mode));
    }

    protected Boolean doLoad(String... params) {
        // Runs on the background thread; if another task keeps the lock past the 30-second wait,
        // nothing is fetched and handleResult returns at once.
        permitAcquired = pager.tryLock();
        if (!permitAcquired) {
            return true;
        }

        if (mode == 0) {
            // Preloaded items skip the fetch and are shown as the first page.
            if (items == null) {
                pager.setOffset(0);
                items = fetchItems(mode, pager.getOffset(), pager.getPageSize());
            }
        }
        else if (mode == 1) {
            // A refresh reloads from the start, so the current offset is kept for the failure
            // path.
            savedOffset = pager.getOffset();
            pager.setOffset(0);
            items = fetchItems(mode, pager.getOffset(), pager.getPageSize());
        }
        else {
            items = fetchItems(mode, pager.getOffset(), pager.getPageSize());
        }

        return true;
    }

    /**
     * @param mode 0:startLoad 1:refresh 2:loadMore
     * @return items of type T
     */
    public abstract List<T> fetchItems(int mode, int offset, int limit);

    /**
     * Called only after a successful first load or refresh that returned items.
     */
    public abstract ListDataAdapter<T> createAdapter();

    public abstract void retryLoad(int mode);

    protected void handleResult(Boolean result) {
        if (!permitAcquired) {
            return;
        }
        // Runs on the UI thread with the lock still held; the finally block releases it whatever
        // happens inside.
        try {
            if (items == null) {
                switch (mode) {
                    case 0:
                        this.listView.showLoadFailed();
                        bindEmptyRetry(mode);
                        break;
                    case 1:
                        pager.setOffset(savedOffset);
                        Toast.makeText(context, R.string.xlistview_refreshing_failed, Toast.LENGTH_LONG).show();
                        this.listView.stopRefreshing();
                        break;
                    case 2:
                        Toast.makeText(context, R.string.xlistview_refreshing_failed, Toast.LENGTH_LONG).show();
                        this.listView.finishLoadMore();
                        break;
                }
                return;
            }
            // An empty first load shows the status view as empty with tap-to-retry; an empty
            // refresh leaves the screen as it was.
            if (items.size() == 0) {
                if (mode == 0) {
                    this.listView.showEmpty();
                    bindEmptyRetry(mode);
                } else if (mode == 2) {
                    //notice of loadmore_full
                    Toast.makeText(context, R.string.xlistview_loadmore_full, Toast.LENGTH_LONG).show();
                    this.listView.finishLoadMore();
                }
            } else {
                switch (mode) {
                    case 0:
                        this.listView.setAdapter(createAdapter());
                        break;
                    case 1:
                        this.listView.setAdapter(createAdapter());
                        this.listView.stopRefreshing();
                        break;
                    case 2:
                        // Appends to the current adapter and builds rows only for the new
                        // positions.
                        ListAdapter adapter = this.listView.getAdapter();
                        if (adapter != null) {
                            ((ListDataAdapter) adapter).addItems(items);
                            this.listView.refreshItems();
                        }
                        break;
                }

                // Re-adds or resets the footer; the branch below removes it again when the page
                // came back short.
                this.listView.addFooter(context);
            }
            // With page size 20 and offset 40: 20 items move the offset to 60 and keep the footer;
            // 7 items move it to 47 and remove the footer.
            if (items.size() >= pager.getPageSize()) {
                pager.setOffset(pager.getOffset() + pager.getPageSize());
                this.listView.setPullLoadEnable(true);
            } else {
                pager.setOffset(pager.getOffset() + items.size());
                this.listView.setPullLoadEnable(false);
                this.listView.finishLoadMore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pager.unlock();
        }
    }

    public PageController getPager() {
        return pager;
    }

    public LinearLayoutListView getListView() {
        return listView;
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
        // Only a first load clears the layout and puts up a fresh status view; refresh and load
        // more keep what is on screen.
        if (mode == 0) {
            listView.addEmptyView(context);
        }
        super.onPreExecute();
    }

}
