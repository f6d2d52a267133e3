/*
 * Opens the profile of a reply's author when an entry of a comment's nested reply list is tapped.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import me.zalvidex.cpt.xlist.OnItemClickCallback;
import me.zalvidex.info.TiebaComment;
import me.zalvidex.user.UserProfileActivity;

class ReplyItemClickListener implements OnItemClickCallback {
	final ReplyCommentAdapter adapter;
	
	private final Activity activity;

	ReplyItemClickListener(ReplyCommentAdapter adapter, Activity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onItemClick(ViewGroup parent, View view, int position,
			Object obj) {
		// The tapped entry's data arrives as obj. A null obj does nothing; otherwise obj must be a
		// TiebaComment, and its uid goes out as the "uid" extra.
		if (obj != null) {
			TiebaComment reply = (TiebaComment) obj;
			Intent intent = new Intent(activity, UserProfileActivity.class);
			intent.putExtra("uid", reply.uid);
			activity.startActivity(intent);
		}
	}
}
