/*
 * Asks TiebaCreateActivity to show its category choice dialog, passing the activity as the
 * dialog's context.
 */
package me.zalvidex.tieba;

import android.view.View;
import android.view.View.OnClickListener;

class TiebaCreateCategoryClickListener implements OnClickListener {
	final TiebaCreateActivity activity;

	TiebaCreateCategoryClickListener(TiebaCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The activity shows the category dialog itself.
		activity.showCategoryDialog(activity);
	}
}
