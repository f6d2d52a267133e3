package me.zalvidex.footprint;

import android.text.Editable;
import android.text.TextWatcher;

import me.zalvidex.cpt.EmotionUtils;

/**
 * Shows the emoji names typed or inserted into the footprint text as images.
 */
class InputTextWatcher implements TextWatcher {
    final FootprintCreateActivity activity;

    InputTextWatcher(FootprintCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit applyEmotions makes to s calls this watcher again.
        EmotionUtils.applyEmotions(activity, s);
    }
}
