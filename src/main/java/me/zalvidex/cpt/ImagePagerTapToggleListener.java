/*
 * Shows or hides the image pager's top and bottom bars together on a confirmed single tap,
 * flipping barsVisible on the ImagePagerActivity.
 */
package me.zalvidex.cpt;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 图片单击事件
 */
class ImagePagerTapToggleListener extends GestureDetector.SimpleOnGestureListener {

    final ImagePagerActivity activity;

    ImagePagerTapToggleListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    /**
     * The system calls this when it determines that the user tapped directly on
     * the screen. It's called during the final stages of the touch completion.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // onSingleTapConfirmed waits until a double tap is ruled out, so a double tap does not
        // toggle the bars.
        if (activity.barsVisible) {
            activity.bottomBar.setVisibility(View.GONE);
            activity.topBar.setVisibility(View.GONE);
            activity.barsVisible = false;
        } else {
            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.topBar.setVisibility(View.VISIBLE);
            activity.barsVisible = true;
        }
        // Reports the tap as not handled, but the visibility change has already taken place either
        // way.
        return false;
    }
}
