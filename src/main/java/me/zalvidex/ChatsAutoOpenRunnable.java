/*
 * If the parent MainActivity's current tag is "c.p2p", selects tab 1 of the chats screen and
 * clears the tag, so this happens only once.
 */
package me.zalvidex;

class ChatsAutoOpenRunnable implements Runnable {

	final ChatsActivity activity;
	
	ChatsAutoOpenRunnable(ChatsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		MainActivity parentActivity = (MainActivity) activity.getParent();
		if (parentActivity.currentTag != null && parentActivity.currentTag.equals("c.p2p")) {
			activity.selectTab(1);
			parentActivity.currentTag = null;
		}
	}
}
