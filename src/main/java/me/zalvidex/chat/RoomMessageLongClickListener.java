/*
 * On a long press, opens a new BaseDialog from the generic dialog layout with its title row
 * hidden, fills the content area with a simple list of the option strings and passes choices to a
 * RoomMessageMenuItemClickListener. That listener gets this one, the options, the message, its
 * chat item, the sender's OlUser as looked up at press time and the dialog, so it can act and then
 * close the dialog.
 */
package me.zalvidex.chat;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import me.zalvidex.R;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.info.Message;
import me.zalvidex.info.OlUser;

/**
 * On long press, builds a list dialog of the given option strings.
 */
class RoomMessageLongClickListener implements View.OnLongClickListener {

    final ChatRoomMessageAdapter adapter;

    private final Message message;
    /**
     * A raw List of option strings, shown by StringListAdapter.
     */
    private final List list;
    private final ChatMessageItem chatItem;

    RoomMessageLongClickListener(ChatRoomMessageAdapter adapter, Message message, List list, ChatMessageItem chatItem) {
        super();
        this.adapter = adapter;
        this.message = message;
        this.list = list;
        this.chatItem = chatItem;
    }


    @Override
    public boolean onLongClick(View v) {

        Dialog dialog = new BaseDialog(adapter.activity);
        // Touching outside closes the dialog without running any option.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.common_dialog_generic);

        LinearLayout dialogLayout = (LinearLayout) dialog.findViewById(R.id.dialog_layout_content);
        View titleLayout = dialog.findViewById(R.id.dialog_layout_title);

        // Looked up once, when the menu opens. ou is null if the sender is not in the map yet, and
        // the reply option then does nothing.
        OlUser ou = adapter.userMap.get(message.uid);

        // The title row is hidden, while the P2P menu shows a msg_action_title heading.
        titleLayout.setVisibility(View.GONE);

        // Old content is removed before the list layout is added, so only one list is ever shown.
        dialogLayout.removeAllViews();
        // Inflated with a null parent, so the layout_ attributes on the root of
        // include_dialog_simplelist are dropped.
        View layout = adapter.inflater.inflate(
                R.layout.include_dialog_simplelist, null);
        dialogLayout.addView(layout);
        ListView listView = (ListView) dialogLayout
                .findViewById(R.id.list_view);
        listView.setAdapter(new StringListAdapter(adapter.activity, list));
        listView.setOnItemClickListener(new RoomMessageMenuItemClickListener(this, list, message, chatItem, ou, dialog));
        dialog.show();

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

}
