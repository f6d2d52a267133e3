/*
 * Switches the post editor from keyboard input to the emoji panel when the emoji button is
 * clicked; TiebaCreateTextClickListener does the reverse.
 */
package me.zalvidex.tieba;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * hide input 帖子编辑框输入按钮listener
 *
 */
class TiebaCreatePhizClickListener implements OnClickListener {
    final TiebaCreateActivity activity;
    TiebaCreatePhizClickListener(TiebaCreateActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the keyboard using contentEdit's window token and passes true to updateEmojiPanel.
     */
    @Override
    public void onClick(View view) {
    	// The window token ties the request to the window holding contentEdit; flag 0 asks for no
    	// special hiding behaviour.
    	activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
    	activity.updateEmojiPanel(true);
    }
}
