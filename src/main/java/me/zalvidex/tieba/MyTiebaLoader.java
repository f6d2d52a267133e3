/*
 * Loads pages of the tiebas the user posted and shows them with TiebaListAdapter. DeleteTiebaTask
 * restarts it in mode 0 after a successful delete. Each fetched page is stamped with the current
 * user's name and photo before it reaches the list.
 */
package me.zalvidex.tieba;

import java.util.List;

import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.Tieba;

class MyTiebaLoader extends RefreshTask<Tieba> {
	final TiebaMgrActivity activity;
	
	public MyTiebaLoader(TiebaMgrActivity activity, int mode, XListView view, PageController pages) {
		super(activity, mode, view, pages, true);
		
		this.activity = activity;
		setRefreshTimeSource(new MyTiebaRefreshTimeStore(this), activity.app.getTimeTexts());
	}
	
	@Override
	public List<Tieba> fetchItems(int param, int offset, int limit) {
		List<Tieba> list = activity.app.getClient().listMyTiebas(activity, activity.app.getCurrentUser().token, offset, limit);
		// A null result is passed on unchanged. Otherwise every item gets the current user's name
		// and photo, so the rows show that user as the author.
		if (list != null) {
			String uname = activity.app.getCurrentUser().name;
			String uphoto = activity.app.getCurrentUser().photo;
			for (Tieba item : list) {
				item.uname = uname;
				item.uphoto = uphoto;
			}
			return list;
		}
		return list;
	}
	
	@Override
	public ListDataAdapter<Tieba> createAdapter() {
		return new TiebaListAdapter(activity, activity.imageLoader, activity.app.getTimeTexts(), getItems(), null, activity.app);
	}
	
	@Override
	public void retryLoad(int param) {
		(new MyTiebaLoader(activity, param, getView(), getPager())).execute(new String[0]);
	}
}
