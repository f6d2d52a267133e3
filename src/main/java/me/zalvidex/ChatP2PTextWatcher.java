/*
 * Adds nothing to InputTextWatcher; it only binds the private chat screen.
 */
package me.zalvidex;

/**
 * The private chat's input box, as the room's: emoji names shown as images.
 */
class ChatP2PTextWatcher extends InputTextWatcher {

	ChatP2PTextWatcher(ChatP2PActivity activity) {
		super(activity);
	}
}
