/*
 * Runs the long-press menu choice for one P2P message. The chosen text is matched against the
 * owner's labels in a fixed order: images, map, play, resend, copy, delete, report. The first
 * equal label wins, so if two actions share a label the earlier one always runs. Play, resend and
 * delete act on the ChatMessageItem, while the others use its Message.
 */
package me.zalvidex.chat;

import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

import me.zalvidex.BaseActivity;
import me.zalvidex.R;
import me.zalvidex.info.Message;

/**
 * Handles the chosen long-press menu entry by comparing its text with the owner's action labels.
 * The dialog is dismissed whatever was chosen.
 */
class P2PMessageMenuItemClickListener implements AdapterView.OnItemClickListener {
    final P2PMessageLongClickListener parent;
    private final List menuItems;
    private final Message message;
    private final ChatMessageItem item;
    private final Dialog dialog;

    P2PMessageMenuItemClickListener(
        final P2PMessageLongClickListener parent,
        final List menuItems, final Message message, final ChatMessageItem item, final Dialog dialog) {
        this.parent = parent;
        this.menuItems = menuItems;
        this.message = message;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> view, View content, int position,
                            long id) {
        // menuItems must hold Strings. An entry that matches no action only closes the dialog.
        String item = (String) menuItems.get(position);

        // equals is called on the chosen text, so a null label on the owner simply fails to match.
        if (item.equals(parent.owner.actionView)) {
            parent.owner.showImages(message);
        } else if (item.equals(parent.owner.actionMap)) {
            parent.owner.showMap(message);
        } else if (item.equals(parent.owner.actionPlay)) {
            // Outgoing and incoming voice rows use different playing animations and idle icons.
            if (this.item.outgoing) {
                // The holder is taken from the item when the entry is chosen, not when the menu
                // opened.
                parent.owner.toggleVoice(this.item.getHolder(), message.s,
                    R.anim.chat_voice_send_playing, R.drawable.chat_voice_send);
            } else {
                parent.owner.toggleVoice(this.item.getHolder(), message.s,
                    R.anim.chat_voice_receiver_playing, R.drawable.chat_voice_receiver);
            }
        } else if (item.equals(parent.owner.actionResend)) {
            // Resend needs a network and a known chat partner. With no olUser, the resend is
            // skipped and no message is shown.
            if (!BaseActivity.isNetworkAvailable(parent.owner.activity)) {
                Toast.makeText(
                    parent.owner.activity,
                    parent.owner.activity.getString(R.string.network_failure),
                    Toast.LENGTH_SHORT).show();
            } else if (parent.owner.olUser != null) {
                // Sends this same item again to the current partner's uid, with an empty String
                // array as the execute argument.
                new P2PSendTask(parent.owner.activity, parent.owner,
                    this.item, parent.owner.olUser.uid).execute(new String[0]);
            }
        } else if (item.equals(parent.owner.actionCopy)) {
            // android.text.ClipboardManager's setText replaces the clipboard's contents with plain
            // text.
            ClipboardManager clipboard = (ClipboardManager) parent.owner.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(message.s);
        } else if (item.equals(parent.owner.actionDelete)) {
            // Removes the message from storage by rowid, then from the in-memory list, then
            // refreshes the rows.
            parent.owner.app.getChatSession().deleteMessage(message.rowid);
            // remove matches by equals against the item captured when the menu opened, after the
            // stored row is already deleted.
            parent.owner.items.remove(this.item);
            parent.owner.notifyDataSetChanged();
        } else if (item.equals(parent.owner.actionReport)) {
            new ReportMessageTask(parent.owner.activity, parent.owner.app, message).execute(new String[0]);
        }
        // Runs for every entry, including unmatched ones.
        dialog.dismiss();
    }
}
