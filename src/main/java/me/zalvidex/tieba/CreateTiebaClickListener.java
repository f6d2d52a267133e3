/*
 * Opens TiebaCreateActivity for a result with request code 1. The activity's categories go along
 * as JSON under CATEGORIES, and the extra is omitted while they are still null.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.view.View;

import me.zalvidex.api.JsonUtil;

class CreateTiebaClickListener implements View.OnClickListener {
	final TiebaActivity activity;
	
	CreateTiebaClickListener(TiebaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TiebaCreateActivity.class);
		if (activity.categories != null) {
			intent.putExtra("CATEGORIES", JsonUtil.toJson(activity.categories));
		}
		activity.startActivityForResult(intent, 1);
	}
}
