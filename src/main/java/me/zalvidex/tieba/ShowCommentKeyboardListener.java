/*
 * On click, requests the soft keyboard for the comment editor and calls toggleEmojiPanel with
 * false; unlike CommentInputTouchListener, it asks even when the input method is already active.
 */
package me.zalvidex.tieba;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

/**
 * show input 评论编辑框输入按钮listener
 *
 */
class ShowCommentKeyboardListener implements OnClickListener {
    final TiebaCommentCreateActivity activity;
    ShowCommentKeyboardListener(TiebaCommentCreateActivity activity) {
        this .activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.inputManager.showSoftInput(activity.contentEdit, InputMethodManager.SHOW_IMPLICIT);
        activity.toggleEmojiPanel(false);
    }
}
