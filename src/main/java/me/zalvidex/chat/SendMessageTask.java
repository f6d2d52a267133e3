/*
 * Sends one chat-room message off the UI thread, keeping its status in both the ChatMessageItem in
 * the list and the database row at msg.rowid. onPreExecute turns a failed message back to sending.
 * send picks the client call by msg.tp and sets the item to sent or failed. finishSend writes that
 * outcome to the store and reacts to statuses 21 and 8 on the UI thread, while upload progress
 * goes from SendProgressListener through postProgress to updateProgress.
 */
package me.zalvidex.chat;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import me.zalvidex.ChatActivity;
import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.db.ChatDatabaseHelper;
import me.zalvidex.info.Message;
import me.zalvidex.info.Response;

public class SendMessageTask extends AsyncTask<String, Integer, Boolean> {

    private ChatActivity activity;
    private ZzlApp app;
    private ChatRoomMessageAdapter adapter;
    private Response response = null;
    private ChatMessageItem item = null;
    private String token;
    private ChatDatabaseHelper store;

    public SendMessageTask(ChatActivity activity, ChatRoomMessageAdapter adapter, ChatMessageItem item) {
        super();
        this.activity = activity;
        this.adapter = adapter;
        this.item = item;
        this.app = (ZzlApp) activity.getApplicationContext();
        this.token = this.app.getCurrentUser().token;
        // The store the item was saved in: a forced logout on st 8 drops it from the app.
        this.store = this.app.getChatSession();
    }

    // Gives the upload listener access to the protected publishProgress.
    void postProgress(Integer... values) {
        publishProgress(values);
    }

    protected Boolean send(String... params) {

        final Message msg = item.message;

        // path and f are filled only for types 11 and 13, and listener only for type 11.
        String path = "";
        File f = null;
        SendProgressListener listener = null;

        try {
            // 10 and 14 are sent as plain messages, 11 and 13 carry a file
            switch (msg.tp) {
                case 10:
                case 14:
                    response = app.getClient().sendMessage(activity, token, msg);
                    break;

                case 11:

                    if (!StringUtils.isEmpty(msg.s) && msg.s.startsWith("file://")) {
                        path = StringUtils.removeStart(msg.s, "file://");
                    } else {
                        path = msg.s;
                    }
                    f = new File(path);
                    // Only type 11 gets a progress listener, so only its uploads update the
                    // percentage text.
                    listener = new SendProgressListener(this);
                    response = app.getClient().sendMessageWithFile(activity, token, msg, f, listener);
                    break;

                case 13:

                    if (!StringUtils.isEmpty(msg.s) && msg.s.startsWith("file://")) {
                        path = StringUtils.removeStart(msg.s, "file://");
                    } else {
                        path = msg.s;
                    }
                    f = new File(path);
                    // Uses the same path handling as type 11, but no progress is reported.
                    response = app.getClient().sendMessageWithFile(activity, token, msg, f, null);
                    break;

            }
        } catch (Exception e) {
            // A thrown exception leaves response null, which the check below turns into a failure.
            // A tp outside 10, 11, 13 and 14 ends the same way, since no call is made.
            e.printStackTrace();
        }

        // item status: 0 sent, 1 sending, 2 failed
        if (response == null) {
            item.setStatus(2);
            return false;
        }

        // Only status 0 counts as sent. Every other status, 21 and 8 included, marks the item
        // failed and is acted on later in finishSend.
        if (response.st == 0) {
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
            // The store row gets the same value that send already set on the item.
            store.updateMessageStatus(msg.rowid, 0);
        } else {
            store.updateMessageStatus(msg.rowid, 2);
            // Status 21 is passed on to the activity only when the send has failed. Status 8
            // closes the screen.
            if (response != null && response.st == 21) {
                activity.onErrorCode(21);
            } else if (response != null && response.st == 8) {
                Toast.makeText(activity, R.string.token_invalid, Toast.LENGTH_LONG).show();
                activity.finish();
            }
        }
        // Runs after both success and failure, so the row redraws with its new status.
        adapter.notifyDataSetChanged();
        super.onPostExecute(b);
    }

    protected void updateProgress(Integer... values) {

        MessageViewHolder holder = item.getHolder();
        if (holder != null && holder.progressText != null) {
            // Example: 30 of 120 gives 30 * 100.0f / 120 = 25.0, shown as "25%". The float
            // division means a total of 0 does not throw.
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
        // Runs on the UI thread before send. Only a message that had failed is switched to sending
        // in the store and on the item; any other state is left unchanged.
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
