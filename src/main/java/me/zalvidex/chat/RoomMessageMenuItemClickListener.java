/*
 * Handles a tap on one entry of a message's long-press menu. The tapped label is compared against
 * the adapter's label strings in order, and the matching action runs on the adapter or its
 * activity for the stored message and chat item. The dialog is then dismissed. All state is fixed
 * at construction, and everything is reached through menuListener.adapter, so that adapter must be
 * set before a tap arrives.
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
import me.zalvidex.info.OlUser;

/**
 * Runs the action chosen in the long-press dialog. Options are matched by text against the
 * adapter's labels, so list entries must equal those strings exactly.
 */
class RoomMessageMenuItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Only its adapter is used here, for the label strings, the activity, the app object and the
     * actions.
     */
    final RoomMessageLongClickListener menuListener;
    private final List list;
    private final Message message;
    private final ChatMessageItem chatItem;
    private final OlUser user;
    private final Dialog dialog;

    /**
     * list must be the same list the dialog displays. user may be null, which turns the reply
     * option into a no-op.
     */
    RoomMessageMenuItemClickListener(RoomMessageLongClickListener menuListener, List list, Message message, ChatMessageItem chatItem, OlUser user, Dialog dialog) {
        this.menuListener = menuListener;
        this.list = list;
        this.message = message;
        this.chatItem = chatItem;
        this.user = user;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // list must hold Strings, and position indexes the same list the dialog shows.
        String item = (String) list.get(position);

        // Labels are checked in this order and the first equal one wins, so if two labels held the
        // same text, only the earlier action could run.
        if (item.equals(menuListener.adapter.viewText)) {
            menuListener.adapter.showImages(message);
        } else if (item.equals(menuListener.adapter.mapText)) {
            menuListener.adapter.showMap(message);
        } else if (item.equals(menuListener.adapter.playText)) {
            // Outgoing and incoming items use different animation and icon resources.
            if (chatItem.outgoing) {
                // These are the same resources RoomVoiceSenderClickListener uses, so playing from
                // the menu and tapping the row directly behave alike.
                menuListener.adapter.playVoice(chatItem.getHolder(),
                        message.s, R.anim.chat_voice_send_playing, R.drawable.chat_voice_send);
            } else {
                menuListener.adapter.playVoice(chatItem.getHolder(),
                        message.s, R.anim.chat_voice_receiver_playing, R.drawable.chat_voice_receiver);
            }
        } else if (item.equals(menuListener.adapter.resendText)) {
            // When the network is unavailable, no resend is started and the item keeps its current
            // status.
            if (!BaseActivity.isNetworkAvailable(menuListener.adapter.activity)) {
                Toast.makeText(menuListener.adapter.activity, menuListener.adapter.activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
            } else {
                // Each resend builds a new SendMessageTask for this same chatItem, so choosing
                // resend twice starts two tasks.
                new SendMessageTask(menuListener.adapter.activity, menuListener.adapter, chatItem).execute();
            }
        } else if (item.equals(menuListener.adapter.copyText)) {
            // android.text.ClipboardManager only offers setText for plain text, with no clip data
            // or label.
            ClipboardManager clipboard = (ClipboardManager) menuListener.adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies message.s as plain text.
            clipboard.setText(message.s);
        } else if (item.equals(menuListener.adapter.reportText)) {
            // Reports the whole message through the app object the adapter holds.
            new ReportMessageTask(menuListener.adapter.activity, menuListener.adapter.app, message).execute();
        } else if (item.equals(menuListener.adapter.replyText)) {
            // Does nothing if the sender was missing from the user map when the menu opened.
            if (user != null) {
                // Passes the sender's uid and photo to the activity.
                menuListener.adapter.activity.showReceiverAvatar(user.uid, user.photo);
            }

        }
        // The dialog closes after any choice, including text that matches no label.
        dialog.dismiss();
    }
}
