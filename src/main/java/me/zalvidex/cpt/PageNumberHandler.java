/*
 * Handles messages for the image pager on the handler's thread: what 1 refreshes the page-number
 * label from the pager's current item, and other codes are ignored.
 */
package me.zalvidex.cpt;

import android.os.Handler;
import android.os.Message;

/**
 * 页码处理
 */
class PageNumberHandler extends Handler {

    final ImagePagerActivity activity;

    PageNumberHandler(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int position;
        switch (msg.what) {
        case 1: // 更新页码显示
            // Pager items count from zero, so item 0 is shown as 1.
            position = activity.viewPager.getCurrentItem() + 1;
            activity.indexView.setText(String.valueOf(position));
            break;
        }
    }

}
