/*
 * Sends one private message to receiverUid off the UI thread and keeps its status in step in two
 * places: the ChatMessageItem shown in the list and the database row at msg.rowid. onPreExecute
 * moves a failed message (2) back to sending (1). send runs on the worker thread and sets the item
 * to 0 or 2. finishSend then writes the outcome to the store on the UI thread, while upload
 * progress flows from P2PProgressListener through postProgress to updateProgress.
 */
package me.zalvidex.chat;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

import me.zalvidex.ChatP2PActivity;
import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.db.ChatDatabaseHelper;
import me.zalvidex.info.Message;
import me.zalvidex.info.Response;

/**
 * One-to-one counterpart of SendMessageTask that retries the send. The store only ever receives 0
 * or 2 from finishSend.
 */
public class P2PSendTask extends AsyncTask<String, Integer, Boolean> {

    private ChatP2PActivity activity;
    private ZzlApp app;
    private ChatP2PAdapter adapter;
    private Response response = null;
    private ChatMessageItem item = null;
    private String token;
    private long receiverUid;
    private ChatDatabaseHelper store;

    public P2PSendTask(ChatP2PActivity activity, ChatP2PAdapter adapter, ChatMessageItem item, long receiverUid) {
        super();
        this.activity = activity;
        this.adapter = adapter;
        this.item = item;
        this.app = (ZzlApp) activity.getApplicationContext();
        this.token = this.app.getCurrentUser().token;
        // The store the item was saved in: a forced logout on st 8 drops it from the app.
        this.store = this.app.getChatSession();
        this.receiverUid = receiverUid;
    }

    // Gives the upload listener access to the protected publishProgress.
    void postProgress(Integer... values) {
        publishProgress(values);
    }

    protected Boolean send(String... params) {

        final Message msg = item.message;
        // Counts finished attempts, and the loop condition increments it before testing it. Trace:
        // after a failed first attempt ++n is 1, after a failed second it is 2, and after the
        // third it is 3, so the loop ends with at most three sends.
        int n = 0;

        // up to three attempts until the server answers with status 0
        do {
            // Recreated on each attempt for the file-carrying types and left null for the others.
            File f = null;

            try {
                // Types 10 and 14 go as plain private messages. Types 11 and 13 upload the file
                // whose path is msg.s exactly as stored. Any other tp calls no client method.
                switch (msg.tp) {
                    case 10:
                    case 14:
                        response = app.getClient().sendPrivateMessage(activity, token, msg, receiverUid);
                        break;

                    case 11:
                        f = new File(msg.s);
                        // Only type 11 reports upload progress; type 13 passes a null listener.
                        response = app.getClient().sendPrivateMessageWithFile(activity, token, msg, f, receiverUid, new P2PProgressListener(this));
                        break;

                    case 13:
                        f = new File(msg.s);
                        response = app.getClient().sendPrivateMessageWithFile(activity, token, msg, f, receiverUid, null);
                        break;
                }
            } catch (Exception e) {
                // The exception is printed and swallowed, so the loop condition decides whether to
                // try again.
                e.printStackTrace();
            }
        }
        while ((++n < 3) && (response == null || response.st != 0));

        // item status: 0 sent, 2 failed
        if (response == null || response.st != 0) {
            // After the loop, a missing response or any status other than 0 marks the item failed
            // and returns false.
            item.setStatus(2);
            return false;
        } else if (response.st == 8) {
            Toast.makeText(activity, R.string.token_invalid, Toast.LENGTH_LONG).show();
            activity.finish();
            return false;
        } else if (response.st == 0) {
            item.setStatus(0);
            return true;
        } else {
            item.setStatus(2);
            return false;
        }
    }

    protected void finishSend(Boolean b) {

        Message msg = item.message;

        if (b.booleanValue()) {
            // The item was already updated in send; here the database row keyed by msg.rowid gets
            // the matching value. The refresh then redraws the list from the items.
            store.updateMessageStatus(msg.rowid, 0);
        } else {
            store.updateMessageStatus(msg.rowid, 2);
        }
        adapter.notifyDataSetChanged();
        super.onPostExecute(b);
    }

    protected void updateProgress(Integer... values) {

        // The text is set only while the item still has a holder with a progress view; otherwise
        // the update is dropped.
        MessageViewHolder holder = item.getHolder();
        if (holder != null && holder.progressText != null) {
            // Worked example: a total of 400 and progress of 100 give 100 * 100.0f / 400 = 25.0,
            // shown as "25%". Because the division is in float, a total of 0 throws no
            // ArithmeticException.
            int pv = (int) (values[1] * 100.0f / values[0]);
            holder.progressText.setText(new StringBuilder().append(pv).append("%").toString());
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return this.send(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        finishSend(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        final Message msg = item.message;
        // Runs on the UI thread before send. A message that had failed is stored and shown as
        // sending while it is retried; messages in any other state are left alone.
        if (msg.stStatus == 2) {
            store.updateMessageStatus(msg.rowid, 1);
            item.setStatus(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

}
