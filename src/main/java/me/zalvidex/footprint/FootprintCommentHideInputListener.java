/*
 * Click handler that swaps the soft keyboard for the emoji panel: it hides the keyboard, then
 * calls toggleEmojiPanel with true, the reverse of the show-input and touch handlers.
 */
package me.zalvidex.footprint;

import android.view.View;

class FootprintCommentHideInputListener implements View.OnClickListener {

    final FootprintCommentActivity activity;


    FootprintCommentHideInputListener(FootprintCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Flags of 0 hide the keyboard without the implicit-only restriction.
        activity.inputManager.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
        activity.toggleEmojiPanel(true);
    }
}
