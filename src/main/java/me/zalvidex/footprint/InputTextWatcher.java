/*
 * Adds nothing to the base watcher. It only narrows the constructor to FootprintCreateActivity.
 */
package me.zalvidex.footprint;

/**
 * The footprint text, as a chat message: emoji names shown as images.
 */
class InputTextWatcher extends me.zalvidex.InputTextWatcher {

    InputTextWatcher(FootprintCreateActivity activity) {
        super(activity);
    }
}
