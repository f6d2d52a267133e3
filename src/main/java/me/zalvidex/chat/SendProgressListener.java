/*
 * Passes upload progress from the client's callback to SendMessageTask.postProgress as {total,
 * progress}, the order updateProgress expects in values[0] and values[1].
 */
package me.zalvidex.chat;

import me.zalvidex.api.ProgressListener;

class SendProgressListener implements ProgressListener {

    final SendMessageTask task;

    SendProgressListener(SendMessageTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onProgress(int total, int progress) {
        task.postProgress(new Integer[]{total, progress});
    }

}
