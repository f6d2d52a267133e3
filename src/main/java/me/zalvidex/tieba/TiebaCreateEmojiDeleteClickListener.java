/*
 * Delete button for the post editor's emoji panel. It removes text from contentEdit by sending the
 * field a DEL key event rather than editing its text directly.
 */
package me.zalvidex.tieba;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 帖子编辑框删除按钮listener
 *
 */
class TiebaCreateEmojiDeleteClickListener implements OnClickListener {
    private final TiebaCreateActivity activity;
    TiebaCreateEmojiDeleteClickListener(TiebaCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // One key-down DEL per click acts as a single backspace at the cursor; no key-up is sent.
        final KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL);
        // A new event is built on each click, and the field's own key handling decides what is
        // removed.
        activity.contentEdit.dispatchKeyEvent(keyEvent);
    }
}
