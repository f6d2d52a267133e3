/*
 * Files a report against one chat message on a worker thread, then shows a confirmation toast.
 * report sends the message's sender uid, mid and rid with the current user's token, a group id of
 * 0 and an empty reason. onPostExecute then shows report_succ.
 */
package me.zalvidex.chat;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.info.Message;

public class ReportMessageTask extends AsyncTask<String, Integer, Boolean> {

    private ZzlApp app = null;
    private Activity activity = null;
    private Message message;

    public ReportMessageTask(Activity activity, ZzlApp app, Message message) {
        super();
        this.app = app;
        this.activity = activity;
        this.message = message;
    }

    protected Boolean report(String... params) {

        long groupId = 0L;
        int referType = 1;
        String reason = "";

        // referType becomes 1 when rid is positive and 2 when rid is zero or negative, so the
        // initial value of 1 is always replaced.
        if (message.rid > 0L) {
            referType = 1;
        } else {
            referType = 2;
        }
        app.getClient().addChatReport(activity, app.getCurrentUser().token, groupId, message.uid, message.mid, message.rid, referType, reason);

        // The return value of addChatReport is not read, so true is returned whenever the call
        // does not throw.
        return true;
    }

    protected void showReportSuccess(Boolean b) {

        // Shown for whatever result is passed in, false included.
        Toast.makeText(activity, R.string.report_succ, Toast.LENGTH_SHORT).show();
        super.onPostExecute(b);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return this.report(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showReportSuccess(result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


}
