/*
 * On click, hides the soft keyboard from the comment editor's window, then calls toggleEmojiPanel
 * with true, where the show-keyboard listeners pass false.
 */
package me.zalvidex.tieba;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * hide input 评论编辑框输入按钮listener
 *
 */
class HideCommentKeyboardListener implements OnClickListener {
    final TiebaCommentCreateActivity activity;
    HideCommentKeyboardListener(TiebaCommentCreateActivity activity) {
        this .activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.inputManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
        activity.toggleEmojiPanel(true);
    }
}
