/*
 * Each long press builds a new BaseDialog from the generic dialog layout, titles it with
 * msg_action_title and puts a simple list of menuItems in its content area. A chosen entry goes to
 * a P2PMessageMenuItemClickListener, which gets this listener, the message, the chat item and the
 * dialog so that it can act and then close the dialog.
 */
package me.zalvidex.chat;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.zalvidex.R;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.info.Message;

/**
 * Long-press handler that shows a dialog listing menuItems for one message.
 * P2PMessageMenuItemClickListener handles the chosen entry.
 */
class P2PMessageLongClickListener implements View.OnLongClickListener {
    final ChatP2PAdapter owner;
    private final Message message;
    private final ChatMessageItem item;
    /**
     * A raw List; the menu listener casts each entry to String.
     */
    private final List menuItems;

    P2PMessageLongClickListener(
        final ChatP2PAdapter owner,
        final List menuItems, final Message message, final ChatMessageItem item) {
        this.owner = owner;
        this.menuItems = menuItems;
        this.message = message;
        this.item = item;
    }

    /**
     * 长按操作
     */
    @Override
    public boolean onLongClick(View view) {
        final Dialog dialog = new BaseDialog(owner.activity);
        // Touching outside the dialog closes it without choosing an entry.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.common_dialog_generic);
        LinearLayout content = (LinearLayout) dialog
            .findViewById(R.id.dialog_layout_content);
        TextView title = (TextView) dialog.findViewById(R.id.dialog_tv_title);
        title.setText(owner.activity.getResources().getString(R.string.msg_action_title));

        // The generic dialog's content area is emptied before the simple list layout is inflated
        // into it.
        content.removeAllViews();

        // Inflated with a null parent, so the layout_ attributes on the root of
        // include_dialog_simplelist are not applied.
        content.addView(owner.inflater.inflate(R.layout.include_dialog_simplelist, null));
        ListView listView = (ListView) content.findViewById(R.id.list_view);
        listView.setAdapter(new StringListAdapter(owner.activity, menuItems));
        listView
            .setOnItemClickListener(new P2PMessageMenuItemClickListener(this, menuItems,
                message, item, dialog));

        dialog.show();
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
