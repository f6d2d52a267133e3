/*
 * Timer task that posts the remaining seconds to the activity's countdown handler on each run.
 */
package me.zalvidex.register;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    int time = 45;
    final SendCodeTask task;

    CountdownTask(SendCodeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Message message = new Message();
        // Posts the value before decrementing it, so runs send 45, 44, and so on down to 0.
        message.what = time--;
        task.activity.countdownHandler.sendMessage(message);
    }
}
