package me.zalvidex.footprint;

import android.view.KeyEvent;
import android.view.View;

class FootprintCommentClearListener implements View.OnClickListener {

    final FootprintCommentActivity activity;


    FootprintCommentClearListener(FootprintCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 0 and 67 are KeyEvent.ACTION_DOWN and KEYCODE_DEL: one character per tap.
        activity.commentInput.dispatchKeyEvent(new KeyEvent(0, 67));
    }
}
