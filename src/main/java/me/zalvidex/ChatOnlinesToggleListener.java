/*
 * Click handler that flips ChatActivity's strip of online heads. It reads the current visibility
 * instead of keeping its own flag, so it stays correct when other code changes the strip.
 */
package me.zalvidex;

import android.view.View;
import android.widget.ImageView;

class ChatOnlinesToggleListener implements View.OnClickListener {

	final ChatActivity activity;
	private final ImageView onlineButton;

	ChatOnlinesToggleListener(ChatActivity activity, ImageView onlineButton) {
		this.activity = activity;
		this.onlineButton = onlineButton;
	}

	@Override
	public void onClick(View v) {
		// Shows or hides the strip of online heads; the button is selected while it shows.
		if (activity.onlinesLayout.getVisibility() == View.VISIBLE) {
			// GONE rather than INVISIBLE, so the strip gives its space back to the layout.
			activity.onlinesLayout.setVisibility(View.GONE);
			onlineButton.setSelected(false);
		} else {
			activity.onlinesLayout.setVisibility(View.VISIBLE);
			onlineButton.setSelected(true);
		}
	}
}
