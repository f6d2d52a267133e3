/*
 * Switches the post editor back from the emoji panel to keyboard input when the text button is
 * clicked.
 */
package me.zalvidex.tieba;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

/**
 * show input 帖子编辑框输入按钮listener
 *
 */
class TiebaCreateTextClickListener implements OnClickListener {
	private final TiebaCreateActivity activity;
    TiebaCreateTextClickListener(TiebaCreateActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the keyboard and passes false to updateEmojiPanel, the opposite of
     * TiebaCreatePhizClickListener.
     */
    @Override
    public void onClick(View view) {
        // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
        // decline to show the keyboard.
        activity.inputMethodManager.showSoftInput(activity.contentEdit, InputMethodManager.SHOW_IMPLICIT);
        activity.updateEmojiPanel(false);
    }
}
