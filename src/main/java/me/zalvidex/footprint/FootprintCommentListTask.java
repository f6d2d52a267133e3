/*
 * Page loader for a footprint's comments, built on RefreshTask. It fetches one page from the app
 * client and wraps the base class's item list in a FootprintCommentAdapter. It can also build a
 * copy of itself for a retry. Refresh times come from a FootprintCommentRefreshTimeStore tied to
 * this task, together with the app's time texts.
 */
package me.zalvidex.footprint;

import java.util.List;

import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.FootprintComment;

class FootprintCommentListTask extends RefreshTask<FootprintComment> {

    final FootprintCommentActivity activity;

    /**
     * The footprint whose comments are listed; it is kept so retryLoad can build an equivalent
     * task.
     */
    private long fpid = 0L;


    public FootprintCommentListTask(FootprintCommentActivity activity, long fpid, int mode, XListView listView, PageController pager) {
        super(activity, mode, listView, pager, true);
        this.activity = activity;
        this.fpid = fpid;
        setRefreshTimeSource(new FootprintCommentRefreshTimeStore(this), activity.app.getTimeTexts());
    }

    @Override
    public List<FootprintComment> fetchItems(int mode, int start, int count) {
        // Only start and count reach the client; mode is ignored.
        return activity.app.getClient().listFootprintComments(activity, activity.app.getCurrentUser().token, 0, fpid, start, count);
    }

    @Override
    public ListDataAdapter<FootprintComment> createAdapter() {
        // The adapter receives getItems(), the base class's own list, so pages loaded later land
        // in the same collection the adapter shows.
        return new FootprintCommentAdapter(activity, activity.imageLoader, activity.app.getTimeTexts(), getItems(), activity.app);
    }

    @Override
    public void retryLoad(int mode) {
        // The new instance carries the same fpid, list view and pager, with the mode the caller
        // asks for.
        new FootprintCommentListTask(activity, fpid, mode, getView(), getPager()).execute(new String[0]);
    }
}
