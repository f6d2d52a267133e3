/*
 * On click, builds a dialog with no title that lists one entry, the report label, and sends taps
 * on that list to MoreDialogItemClickListener along with the post, the app and the dialog, so that
 * listener can act and close it.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.chat.StringListAdapter;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.info.Tieba;

class MoreDialogClickListener implements View.OnClickListener {
	
	private final Activity activity;
	private final ZzlApp app;
	private final Tieba tieba;

	MoreDialogClickListener(Activity context, ZzlApp app, Tieba tieba) {
		this.activity = context;
		this.app = app;
		this.tieba = tieba;
	}

	@Override
	public void onClick(View v) {
		final Dialog dialog = new BaseDialog(activity);
		// Touching outside the dialog cancels it, so the user can leave without choosing.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.common_dialog_generic);
		LinearLayout contentLayout = (LinearLayout) dialog.findViewById(R.id.dialog_layout_content);
		View titleLayout = dialog.findViewById(R.id.dialog_layout_title);
		titleLayout.setVisibility(View.GONE);

		// The content area of the generic layout is emptied before the simple list is inflated
		// into it, so the dialog shows only the list.
		contentLayout.removeAllViews();
		contentLayout.addView(LayoutInflater.from(activity).inflate(R.layout.include_dialog_simplelist, null));
        ListView listView = (ListView) contentLayout.findViewById(R.id.list_view);

        List<String> items = new ArrayList<String>();
        // The string is read from resources only while the static field is null; every later
        // dialog reuses the cached value.
        if(TiebaListAdapter.reportLabel == null){
        	TiebaListAdapter.reportLabel = activity.getString(R.string.report);
        }
        // The list holds only this one label, so position 0 is the only item the item listener can
        // receive.
        items.add(TiebaListAdapter.reportLabel);
        StringListAdapter adapter = new StringListAdapter(activity, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MoreDialogItemClickListener(this, items, activity, app, tieba, dialog));
        dialog.show();
	}

}
