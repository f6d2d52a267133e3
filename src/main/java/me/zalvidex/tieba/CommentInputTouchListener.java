/*
 * When the comment input is touched, asks for the soft keyboard if the input method is not active,
 * then calls toggleEmojiPanel with false.
 */
package me.zalvidex.tieba;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

/**
 * 评论编辑框输入按钮touch listener
 *
 */
class CommentInputTouchListener implements OnTouchListener {
    final TiebaCommentCreateActivity activity;
    CommentInputTouchListener(TiebaCommentCreateActivity activity) {
        this .activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!activity.inputManager.isActive()) {
            activity.inputManager.showSoftInput(activity.contentEdit,
                    InputMethodManager.SHOW_IMPLICIT);
        }
        activity.toggleEmojiPanel(false);
        // Returning false leaves the touch unconsumed, so the edit view still gets its normal
        // touch handling.
        return false;
    }
}
