/*
 * Supplies the fallback for the detail screen's author avatar. When the image loader cannot load
 * the avatar, the header view gets the bundled default picture instead.
 */
package me.zalvidex.tieba;

import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;
import me.zalvidex.chat.DefaultImageLoadingListener;

class TiebaHeaderLoadingListener extends DefaultImageLoadingListener {

    final TiebaDetailActivity activity;

    TiebaHeaderLoadingListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * On any load failure the header shows the bundled default avatar.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.headerView.setImageResource(R.drawable.chat_user_header);
    }
}
