/*
 * Handles taps in the more dialog for one tieba. The tapped entry's text is compared with the
 * report label, a match starts a ReportTask for that tieba, and the dialog then closes.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.zalvidex.ZzlApp;
import me.zalvidex.info.Tieba;

/**
 * Handles a tap in the more dialog's list.
 */
class MoreDialogItemClickListener implements AdapterView.OnItemClickListener {
	
	final MoreDialogClickListener parent;
	/**
	 * Raw list whose entries are cast to String; pos indexes it directly, so it must hold the same
	 * entries in the same order as the list the dialog displays.
	 */
	private final List items;
	private final Activity activity;
	private final ZzlApp app;
	private final Tieba tieba;
	private final Dialog dialog;

	MoreDialogItemClickListener(MoreDialogClickListener parent, List items, Activity activity, ZzlApp app, Tieba tieba, Dialog dialog) {
		this.parent = parent;
		this.items = items;
		this.activity = activity;
		this.app = app;
		this.tieba = tieba;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View itemView, int pos, long itemId) {
		String text = (String) items.get(pos);
		// Entries are matched by text, not by position; any other entry only closes the dialog.
		if (text.equals(TiebaListAdapter.reportLabel)) {
			// ReportTask runs in the background, so the dialog is dismissed before the report
			// finishes.
			new ReportTask(activity, app, tieba).execute();
		}
		// The dialog closes after every tap.
		dialog.dismiss();
	}

}
