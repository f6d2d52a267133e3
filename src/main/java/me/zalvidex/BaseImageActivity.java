package me.zalvidex;

import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseImageActivity extends BaseActivity {

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Set once state is saved and cleared on resume. While set, image loads keep running through
     * onDestroy.
     */
    private boolean stateSaved;

    @Override
    protected void onDestroy() {
        // Image loading stops only if the activity is destroyed without having saved its state.
        if (!stateSaved) {
            imageLoader.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

}
