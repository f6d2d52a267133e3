/*
 * On the comment manager screen, a tap on a comment row builds a title-less dialog from the
 * generic dialog layout and lists the view and delete labels. It hands the tapped TiebaComment,
 * the labels and the dialog to CommentOptionClickListener, which acts on the chosen label.
 */
package me.zalvidex.tieba;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.chat.StringListAdapter;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.TiebaComment;

/**
 * Handles a tap on one of the user's comments by opening a small dialog with two choices, view and
 * delete.
 */
class TiebaMgrCommentItemClickListener implements AdapterView.OnItemClickListener {
	final TiebaMgrActivity activity;
	/**
	 * Kept so that the tapped item is read from this list's adapter.
	 */
	private final XListView listView;
	
	TiebaMgrCommentItemClickListener(TiebaMgrActivity activity, XListView listView) {
		this.activity = activity;
		this.listView = listView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the item from the list view's own adapter, using the position the click reported.
		TiebaComment item = (TiebaComment) listView.getAdapter().getItem(position);
		/*Comment Manager Dialog*/
		Dialog dlg = new BaseDialog(activity);
		// A new dialog is built per tap; touching outside it cancels it.
		dlg.setCanceledOnTouchOutside(true);
		// The content view must be set before the title and content views can be found in it.
		dlg.setContentView(R.layout.common_dialog_generic);
		LinearLayout contentView = (LinearLayout) dlg.findViewById(R.id.dialog_layout_content);
		View titleView = dlg.findViewById(R.id.dialog_layout_title);
		// The generic dialog's title bar is hidden, so only the option list shows.
		titleView.setVisibility(View.GONE);
		
		// The generic content area is emptied first so the inflated list is its only child.
		contentView.removeAllViews();
		// The simple list is inflated without a parent, so its root's own layout params are
		// ignored.
		contentView.addView(LayoutInflater.from(activity).inflate(R.layout.include_dialog_simplelist, null));
		ListView cmtOptList = (ListView) contentView.findViewById(R.id.list_view);
		List<String> actions = new ArrayList<String>();
		// The option listener compares labels, not positions, so reordering this list keeps each
		// action working.
		actions.add(activity.commentViewLabel);
		actions.add(activity.commentDeleteLabel);
		// Rows appear in the order of actions: view first, then delete.
		cmtOptList.setAdapter(new StringListAdapter(activity, actions));
		// The dialog is passed on so the chosen option can close it.
		cmtOptList.setOnItemClickListener(new CommentOptionClickListener(this, item, actions, dlg));
		
		dlg.show();
	}
}
