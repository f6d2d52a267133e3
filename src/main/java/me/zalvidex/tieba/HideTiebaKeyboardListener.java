package me.zalvidex.tieba;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * hide input 帖子编辑框输入按钮listener
 *
 */
class HideTiebaKeyboardListener implements OnClickListener {
    final TiebaCreateActivity activity;
    HideTiebaKeyboardListener(TiebaCreateActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the keyboard using contentEdit's window token and passes true to toggleEmojiPanel.
     */
    @Override
    public void onClick(View view) {
    	activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
    	activity.toggleEmojiPanel(true);
    }
}
