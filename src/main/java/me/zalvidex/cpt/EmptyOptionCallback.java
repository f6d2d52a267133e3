/*
 * Default tab selection callback for RadioOption that does nothing when called.
 */
package me.zalvidex.cpt;

class EmptyOptionCallback implements OnTabSelectListener {
	final RadioOption option;

	EmptyOptionCallback(RadioOption owner) {
		this.option = owner;
	}

	@Override
	public void onSelected() {
	}
}
