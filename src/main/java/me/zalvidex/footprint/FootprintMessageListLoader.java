/*
 * Refresh task for the footprint message list, built on RefreshTask. fetchItems asks the client
 * for the current user's messages, createAdapter wraps the loaded items in a
 * FootprintMessageAdapter, and retryLoad starts a new loader on the same view and pager. Refresh
 * times go through FootprintMessageRefreshTimeStore and are shown with the app's time texts.
 */
package me.zalvidex.footprint;

import java.util.List;

import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.FootprintMessage;

class FootprintMessageListLoader extends RefreshTask<FootprintMessage> {
    final FootprintMessageActivity activity;

    public FootprintMessageListLoader(FootprintMessageActivity activity, int mode, XListView v, PageController pager) {
        super(activity, mode, v, pager, true);
        this.activity = activity;
        super.setRefreshTimeSource(new FootprintMessageRefreshTimeStore(this), this.activity.app.getTimeTexts());
    }

    @Override
    public List<FootprintMessage> fetchItems(int mode, int start, int count) {
        // mode, start and count are ignored, so each load returns the whole message list rather
        // than one page.
        return this.activity.app.getClient().getFootprintMessages(this.activity, this.activity.app.getCurrentUser().token);
    }

    @Override
    public ListDataAdapter<FootprintMessage> createAdapter() {
        return new FootprintMessageAdapter(this.activity, this.activity.messageImageLoader, this.activity.app.getTimeTexts(), getItems(), this.activity.app);
    }

    @Override
    public void retryLoad(int mode) {
        new FootprintMessageListLoader(this.activity, mode, getView(), getPager()).execute(new String[0]);
    }
}
