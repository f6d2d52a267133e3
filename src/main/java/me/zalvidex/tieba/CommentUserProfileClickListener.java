/*
 * Opens UserProfileActivity for the author of one comment. The activity and the comment are
 * captured when the listener is built, so each row needs its own listener instance.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.zalvidex.info.TiebaComment;
import me.zalvidex.user.UserProfileActivity;

/**
 * 打开用户资料页
 */
class CommentUserProfileClickListener implements View.OnClickListener {
	
	/**
	 * Opens the profile of the comment's author.
	 */
	private final Activity activity;
	/**
	 * Kept by reference, and uid is read when the click happens, not when the listener is built.
	 */
	private final TiebaComment comment;
	
	CommentUserProfileClickListener(Activity activity, TiebaComment comment) {
		this.activity = activity;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserProfileActivity.class);
		// The profile screen reads the user id from the "uid" extra.
		intent.putExtra("uid", comment.uid);
		activity.startActivity(intent);
	}
}
