package me.zalvidex.cpt;

import android.view.View;

/**
 * 关闭按钮点击事件
 */
class CloseClickListener2 implements View.OnClickListener {

    final ImagePagerActivity activity;

    CloseClickListener2(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
