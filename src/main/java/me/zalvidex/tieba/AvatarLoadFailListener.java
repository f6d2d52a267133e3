package me.zalvidex.tieba;

import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;
import me.zalvidex.chat.DefaultImageLoadingListener;

class AvatarLoadFailListener extends DefaultImageLoadingListener {

    final TiebaDetailActivity activity;

    AvatarLoadFailListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * On any load failure the header shows the bundled default avatar.
     */
    @Override
    public void onLoadingFailed(FailReason failReason) {
        activity.headerView.setImageResource(R.drawable.chat_user_header);
    }
}
