/*
 * Opens a dialog for a tapped post that offers the activity's view and delete labels. The generic
 * dialog's title is hidden and its content is replaced by a simple list backed by a
 * StringListAdapter. TiebaMgrDialogItemClickListener then acts on the picked label and dismisses
 * the dialog.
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
import me.zalvidex.info.Tieba;

class TiebaMgrItemDialogListener implements AdapterView.OnItemClickListener {
	final TiebaMgrActivity activity;
	
	private final XListView listView;

	TiebaMgrItemDialogListener(TiebaMgrActivity activity, XListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The post comes from the list view's adapter at the tapped position. It may be null, and
		// the dialog listener checks for that before it acts.
		final Tieba item = (Tieba)listView.getAdapter().getItem(position);
		final Dialog dialog = new BaseDialog(activity);
		// A touch outside the dialog cancels it without running any choice.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.common_dialog_generic);
		LinearLayout contentLayout = (LinearLayout) dialog
				.findViewById(R.id.dialog_layout_content);
		dialog.findViewById(R.id.dialog_layout_title).setVisibility(View.GONE);
		// Clearing the content first leaves the inflated simple list as its only child, so
		// list_view is then looked up inside that list.
		contentLayout.removeAllViews();
		contentLayout.addView(LayoutInflater.from(activity).inflate(
				R.layout.include_dialog_simplelist, null));
		final ListView list = (ListView) contentLayout
				.findViewById(R.id.list_view);
		// The order here sets the rows, with view at position 0 and delete at position 1. The
		// click listener receives this same list to turn a position back into its label.
		final List<String> items = new ArrayList<String>();
		items.add(activity.tieViewLabel);
		items.add(activity.tieDeleteLabel);
		list.setAdapter(new StringListAdapter(activity, items));
		list.setOnItemClickListener(new TiebaMgrDialogItemClickListener
				(this, items, item, dialog));
		dialog.show();
	}
}
