/*
 * Creates a chat room from the form in three steps. onPreExecute reads the title, summary and
 * photo on the UI thread and validates them, doInBackground sends the room through the app client,
 * and onPostExecute reports the result and closes the activity on success. A validation failure
 * sets invalid, which skips the request and every result toast.
 */
package me.zalvidex;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.MessageFormat;

import me.zalvidex.info.ChatRoom;

class ChatRoomCreateTask extends AsyncTask<String, String, Boolean> {

	final ChatRoomCreateActivity activity;

	ChatRoom room;

	boolean invalid = false;

	ChatRoomCreateTask(ChatRoomCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		room = new ChatRoom();
		room.title = activity.titleInput.getText().toString();
		room.sg = activity.summaryInput.getText().toString();

		// Titles shorter than three characters after trimming are rejected, e.g. " ab ".
		if (TextUtils.isEmpty(room.title) || room.title.trim().length() < 3) {
			Toast.makeText(activity, R.string.chat_create_title_isnull,
					Toast.LENGTH_LONG).show();
			invalid = true;
			return;
		}

		if (activity.photoPath != null) {
			room.thumb = activity.photoPath;
		} else {
			Toast.makeText(activity, R.string.chat_create_photo_isnull,
					Toast.LENGTH_LONG).show();
			invalid = true;
			return;
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		if (!invalid) {
			room = activity.app.getClient().addChatRoom(activity,
					activity.getToken(), room);
			return true;
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			// A null room from addChatRoom counts as a failed request.
			if (room != null) {
				String info = activity.getResources().getString(R.string.chat_create_success);
				Toast.makeText(activity,
						MessageFormat.format(info, room.title),
						Toast.LENGTH_LONG).show();
				activity.finish();
			} else {
				Toast.makeText(activity, R.string.chat_create_failure,
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
