/*
 * Applies a category chosen in the post editor's dialog: it shows the chosen name, stores the
 * chosen cid in categoryId and closes the dialog.
 */
package me.zalvidex.tieba;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import me.zalvidex.info.TiebaCategory;

class TiebaCreateCategoryItemClickListener implements OnItemClickListener {

    final TiebaCreateActivity activity;
    private final Dialog dialog;
	TiebaCreateCategoryItemClickListener(TiebaCreateActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * position indexes activity.categories, so the dialog list must keep that order.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: a tap on the third row picks activity.categories.get(2).
		TiebaCategory category = activity.categories.get(position);
		activity.categoryView.setText(category.cname);
		// The category cid is stored in categoryId; cname is only shown.
		activity.categoryId = category.cid;
		// Dismissed only after the choice has been applied to the activity.
		dialog.dismiss();
	}
}
