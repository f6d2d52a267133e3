/*
 * Opens the comment composer for one post when clicked. The post goes along as JSON under TIEBA
 * and its uid under BEUID, and the screen is started for a result with request code 3, so the
 * result comes back to the host activity.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.zalvidex.api.JsonUtil;
import me.zalvidex.info.Tieba;

class CommentClickListener implements View.OnClickListener {
	
	private final Activity activity;
	private final Tieba tieba;

	CommentClickListener(Activity context, Tieba tieba) {
		this.activity = context;
		this.tieba = tieba;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				TiebaCommentCreateActivity.class);
		intent.putExtra("TIEBA", JsonUtil
				.toJson(tieba));
		intent.putExtra("BEUID", tieba.uid);
		activity.startActivityForResult(intent, 3);
	}

}
