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
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		TiebaCategory category = (TiebaCategory) activity.categories.get(position);
		activity.categoryView.setText(category.cname);
		// The category cid is stored in lastEditTime; cname is only shown.
		activity.lastEditTime = category.cid;
		dialog.dismiss();
	}
}
