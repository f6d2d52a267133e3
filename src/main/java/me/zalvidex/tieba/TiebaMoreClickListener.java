/*
 * Builds the detail screen's overflow menu when the more button is clicked. A title-less dialog
 * from the generic layout holds a one-row list. Its clicks go to TiebaMoreItemClickListener
 * together with the dialog, so that the listener can dismiss it.
 */
package me.zalvidex.tieba;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.chat.StringListAdapter;
import me.zalvidex.cpt.BaseDialog;

/**
 * Opens a dialog with no title whose only entry is the report action for the shown tieba.
 */
class TiebaMoreClickListener implements View.OnClickListener {

    final TiebaDetailActivity activity;

    TiebaMoreClickListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 弹出举报菜单对话框
        final Dialog dialog = new BaseDialog(activity);
        // Each click builds a new dialog; a touch outside cancels it without reporting.
        dialog.setCanceledOnTouchOutside(true);
        // findViewById on the dialog only works after its content view is set.
        dialog.setContentView(R.layout.common_dialog_generic);
        LinearLayout contentView = (LinearLayout) dialog.findViewById(R.id.dialog_layout_content);
        View titleLayout = dialog.findViewById(R.id.dialog_layout_title);
        titleLayout.setVisibility(View.GONE); // 隐藏标题
        // The generic content area is emptied so the inflated simple list is its only child.
        contentView.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // With a null root the layout is inflated unattached, and it is added by hand on the next
        // line.
        View simplelistView = inflater.inflate(R.layout.include_dialog_simplelist, null);
        contentView.addView(simplelistView);

        // Looked up after the add, so the list comes from the inflated layout.
        ListView listView = (ListView) contentView.findViewById(R.id.list_view);

        final List<String> items = new ArrayList<>();
        // TiebaMoreItemClickListener matches entries by label text, so this must be the same
        // reportLabel string.
        items.add(activity.reportLabel);
        StringListAdapter adapter = new StringListAdapter(activity, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TiebaMoreItemClickListener(this, items, dialog));
        dialog.show();
    }
}
