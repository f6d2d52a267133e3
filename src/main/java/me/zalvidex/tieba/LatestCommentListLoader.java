/*
 * Paged loader that uses the same comment request as DefaultCommentListLoader, differing only in
 * order 1 and in showing items through LikeAdapter. LikeTiebaTask runs it against the activity's
 * like list after a successful like toggle.
 */
package me.zalvidex.tieba;

import java.util.List;

import me.zalvidex.cpt.xlist.DataLoadTask;
import me.zalvidex.cpt.xlist.LinearLayoutListView;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.info.TiebaComment;

class LatestCommentListLoader extends DataLoadTask<TiebaComment> {

    final TiebaDetailActivity activity;
    private long tid = 0l;
    // 评论排序参数
    private int order = 1;

    public LatestCommentListLoader(TiebaDetailActivity activity, long tid, int mode, LinearLayoutListView listView, PageController pager) {
        super(activity, mode, listView, pager);
        this.activity = activity;
        this.tid = tid;
        // The order is always 1 for this loader, whatever mode is passed in.
        this.order = 1;
    }

    @Override
    public List<TiebaComment> fetchItems(int mode, int offset, int limit) {
        return this.activity.app.getClient().listTiebaComments(activity, this.activity.app.getCurrentUser().token, tid, order, offset, limit);
    }

    @Override
    public ListDataAdapter<TiebaComment> createAdapter() {
        // LikeAdapter gets no post object, only the image loader, time texts, items and app.
        return new LikeAdapter(activity, this.activity.imageLoader, this.activity.app.getTimeTexts(), getItems(), this.activity.app);
    }

    @Override
    public void retryLoad(int mode) {
        // Retries with a new instance, since an AsyncTask runs only once, and keeps the same list
        // view and pager.
        new LatestCommentListLoader(this.activity, tid, mode, getListView(), getPager()).execute();
    }
}
