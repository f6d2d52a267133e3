/*
 * Acts on the choice made in the per-post dialog. The picked label is compared with the activity's
 * view and delete labels.
 */
package me.zalvidex.tieba;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.zalvidex.api.JsonUtil;
import me.zalvidex.info.Tieba;

class TiebaMgrDialogItemClickListener implements AdapterView.OnItemClickListener {
	final TiebaMgrItemDialogListener listener;
	
	private final List items;
	private final Tieba item;
	private final Dialog mDialog;
	
	TiebaMgrDialogItemClickListener(TiebaMgrItemDialogListener listener, List items,
			Tieba item, Dialog mDialog) {
		this.listener = listener;
		this.items = items;
		this.item = item;
		this.mDialog = mDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The view choice sends the post as JSON under "TIEBA" to TiebaDetailActivity. The delete
		// choice starts a DeleteTiebaTask with the post's tid. Both do nothing when the post is
		// null.
		String action = (String) items.get(position);
		if (action.equals(listener.activity.tieViewLabel)) {
			Intent intent = new Intent(listener.activity,
					TiebaDetailActivity.class);
			if (this.item != null) {
				intent.putExtra("TIEBA", JsonUtil.toJson(this.item));
				listener.activity.startActivity(intent);
			}
		} else if (action.equals(listener.activity.tieDeleteLabel) && this.item != null) {
			new DeleteTiebaTask(listener.activity, this.item.tid).execute();
		}
		// The dialog closes after any choice, including one that started nothing.
		mDialog.dismiss();
	}
}
