package me.zalvidex;

import android.text.Editable;
import android.text.TextWatcher;

import me.zalvidex.cpt.EmotionUtils;

/**
 * Shows the emoji names typed or inserted into the room message as images.
 */
class InputTextWatcher implements TextWatcher {

	final ChatActivity activity;

	InputTextWatcher(ChatActivity activity) {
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
		EmotionUtils.applyEmotions(activity, s);
	}
}
