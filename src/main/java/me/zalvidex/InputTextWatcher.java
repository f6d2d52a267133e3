/*
 * TextWatcher that leaves the before-change and on-change callbacks empty and does all its work in
 * afterTextChanged, once the edit has been applied.
 */
package me.zalvidex;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import me.zalvidex.cpt.EmotionUtils;

/**
 * Shows the emoji names typed or inserted into a message as images.
 */
public class InputTextWatcher implements TextWatcher {

	final Context context;

	public InputTextWatcher(Context context) {
		// The context passed on to EmotionUtils on every edit.
		this.context = context;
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
		EmotionUtils.applyEmotions(context, s);
	}
}
