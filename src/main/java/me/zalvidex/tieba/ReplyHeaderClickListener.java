/*
 * Opens the author's profile when the header image of a row bound by ReplyCommentAdapter is
 * tapped. It passes the comment's uid as the "uid" extra. A new listener is set on each bind, so
 * it follows the row's current comment.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.zalvidex.info.TiebaComment;
import me.zalvidex.user.UserProfileActivity;

class ReplyHeaderClickListener implements View.OnClickListener {
	final ReplyCommentAdapter adapter;
	
	private final Activity activity;
	private final TiebaComment comment;

	ReplyHeaderClickListener(ReplyCommentAdapter adapter, Activity activity,
			TiebaComment comment) {
		this.adapter = adapter;
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserProfileActivity.class);
		intent.putExtra("uid", comment.uid);
		activity.startActivity(intent);
	}
}
