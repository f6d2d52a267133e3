package me.zalvidex.footprint;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the image viewer's caption for the current page on message 1; other message codes are
 * ignored.
 */
class FootprintImageHandler extends Handler {
    final FootprintImageActivity activity;

    FootprintImageHandler(FootprintImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The index shown is one-based, so pager item 0 shows "1"; textList must hold an
                // entry for every page because it is read by item index.
                this.activity.indexText.setText(String.valueOf(this.activity.imagePager.getCurrentItem() + 1));
                this.activity.detailText.setEmojiText(this.activity.textList.get(this.activity.imagePager.getCurrentItem()));
                return;
            default:
                return;
        }
    }
}
