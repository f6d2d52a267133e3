/*
 * Forwards upload progress to P2PSendTask.postProgress as a two-element array, total first.
 * updateProgress reads these as values[0] and values[1].
 */
package me.zalvidex.chat;

import me.zalvidex.api.ProgressListener;

class P2PProgressListener implements ProgressListener {

    final P2PSendTask task;

    P2PProgressListener(P2PSendTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onProgress(int total, int progress) {
        task.postProgress(new Integer[]{total, progress});
    }

}
