/*
 * Item handler for a room member's action list. The label of the clicked row picks one of three
 * actions, and the dialog holding the list closes in every case.
 */
package me.zalvidex;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.zalvidex.info.OlUser;
import me.zalvidex.user.UserProfileActivity;

/**
 * Runs the action chosen in a room member's menu. Actions are matched by text against the
 * activity's labels.
 */
class ChatMemberItemClickListener implements AdapterView.OnItemClickListener {

	final ChatActivity activity;
	private final List<String> actions;
	private final long userId;
	/**
	 * May be null; the reply avatar is then shown with a null photo.
	 */
	private final OlUser olUser;
	private final Dialog dialog;

	ChatMemberItemClickListener(ChatActivity activity, List<String> actions, long userId,
			OlUser olUser, Dialog dialog) {
		this.activity = activity;
		this.actions = actions;
		this.userId = userId;
		this.olUser = olUser;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes actions directly, so the list shown must be built from this same list,
		// in the same order.
		String action = actions.get(position);
		if (action.equals(activity.replyAvatarLabel)) {
			// The next messages are addressed to this member.
			activity.showReceiverAvatar(userId, olUser != null ? olUser.photo : null);
		} else if (action.equals(activity.profileLabel)) {
			// Opens the member's profile, keyed by uid.
			Intent intent = new Intent(activity, UserProfileActivity.class);
			intent.putExtra("uid", userId);
			activity.startActivity(intent);
		} else if (action.equals(activity.chatLabel)) {
			// Opens a private chat with the member, passed as the sender.
			Intent intent = new Intent(activity, ChatP2PActivity.class);
			intent.putExtra("sender", userId);
			activity.startActivity(intent);
		}
		// Also runs for a label that matches nothing, so an unknown action only closes the dialog.
		dialog.dismiss();
	}
}
