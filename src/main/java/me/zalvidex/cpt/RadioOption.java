/*
 * Holds one radio tab's button, view, selection callback and scale, looking the button up in the
 * parent activity by id.
 */
package me.zalvidex.cpt;

import android.view.View;
import android.widget.RadioButton;

public class RadioOption {
	public int resId;
	public RadioButton radioButton;
	public float scale;
	public View view;
	public OnTabSelectListener callback;
	final SlideTabActivity parent;

	public RadioOption(SlideTabActivity parent, int id, int factor) {
		this.parent = parent;
		this.resId = id;
		this.radioButton = ((RadioButton) parent.findViewById(this.resId));
		// Indicator width times factor, e.g. width 120 and factor 2 give 240.
		this.scale = (parent.getIndicatorWidth() * factor);
		this.callback = new EmptyOptionCallback(this);
	}
}
