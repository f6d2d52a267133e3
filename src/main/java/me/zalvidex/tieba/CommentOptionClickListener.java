/*
 * Handles a choice in one comment's options dialog by comparing the tapped option's text with the
 * activity's labels. The view label opens the detail screen at that comment, and the delete label
 * starts a background delete.
 */
package me.zalvidex.tieba;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.zalvidex.info.TiebaComment;

class CommentOptionClickListener implements AdapterView.OnItemClickListener {
	private final Dialog dialog;
	private final List options;
	private final TiebaComment comment;
	final TiebaMgrCommentItemClickListener owner;
	
	CommentOptionClickListener(TiebaMgrCommentItemClickListener owner
			, TiebaComment comment, List options, Dialog dialog) {
		this.owner = owner;
		this.comment = comment;
		this.options = options;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (comment != null) {
			// Options must hold Strings in the same order as the dialog rows, because position
			// indexes the list directly. Text that matches neither label only closes the dialog,
			// and a null comment makes the click do nothing.
			String itemText = (String) options.get(position);
			if (itemText.equals(owner.activity.commentViewLabel)) {
				Intent intent = new Intent(owner.activity, TiebaDetailActivity.class);
				intent.putExtra("TID", comment.tid);
				intent.putExtra("PTCID", comment.tcid);
				owner.activity.startActivity(intent);
			} else if (itemText.equals(owner.activity.commentDeleteLabel)) {
				(new DeleteTiebaCommentTask(owner.activity, comment.tid, comment.tcid)).execute(new String[0]);
			}
			dialog.dismiss();
		}
	}
}
