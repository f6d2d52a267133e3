/*
 * Handles the option dialog for the selected history room. Position 0 deletes that room locally
 * through RoomDeleteTask, and every position, handled or not, closes the dialog.
 */
package me.zalvidex;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ChatsOptionItemClickListener implements AdapterView.OnItemClickListener {
    final ChatsActivity activity;
    private final Dialog dialog;

    ChatsOptionItemClickListener(final ChatsActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> v, View view, int position, long id) {
        switch (position) {
        case 0:
            // selectedRoom must be set before the dialog opens, since its rid is read here without
            // a null check.
            new RoomDeleteTask(activity, activity.selectedRoom.rid).execute();
            break;
        }
        dialog.dismiss();
    }

}
