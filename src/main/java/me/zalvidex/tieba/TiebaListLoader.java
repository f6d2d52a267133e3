package me.zalvidex.tieba;

import java.util.List;

import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.Tieba;

/**
 * Loads the tieba list for one category into an XListView and reloads it through a fresh task.
 */
class TiebaListLoader extends RefreshTask<Tieba> {

    final TiebaActivity activity; 

    private long categoryId = 0;

    public TiebaListLoader(TiebaActivity activity, long categoryId, int mode, XListView view, PageController page) {
        super(activity, mode, view, page, true);
        this.activity = activity;
        this.categoryId = categoryId;
        setRefreshTimeSource(new TiebaListRefreshTimeStore(this), activity.app.getTimeTexts());
    }

    /**
     * The mode argument is not passed on; only categoryId, offset and limit go to the client.
     */
    @Override
    public List<Tieba> fetchItems(final int mode, final int offset, final int limit) {
        return activity.app.getClient().listTiebas(activity, activity.app.getCurrentUser().token, categoryId, offset, limit);
    }

    @Override
    public ListDataAdapter<Tieba> createAdapter() {
    	return new TiebaListAdapter(activity, activity.imageLoader,
                activity.app.getTimeTexts(), getItems(), activity.categories, activity.app);
    }

    /**
     * An AsyncTask instance can be executed only once, so a retry builds a new loader on the same
     * view and pager.
     */
    @Override
    public void retryLoad(final int mode) {
        final TiebaListLoader task = new TiebaListLoader(activity, categoryId, mode, this.getView(), this.getPager());
        task.execute(new String[0]);
    }
}
