/*
 * Sends the current user's footprint message update from a background thread. A null result shows
 * an error toast and keeps the screen open. Any non-null result finishes FootprintMessageActivity
 * with result code 4 for the screen that started it.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;

class FootprintMessageClearTask extends AsyncTask<Void, Void, String> {
    final FootprintMessageActivity activity;

    FootprintMessageClearTask(FootprintMessageActivity activity) {
        this.activity = activity;
    }

    protected String fetchClear(Void... voids) {
        return this.activity.app.getClient().updateFootprintMessages(this.activity, this.activity.app.getCurrentUser().token);
    }

    protected void handleClearResult(String result) {
        if (result == null) {
            Toast.makeText(this.activity, R.string.fp_message_update_error, Toast.LENGTH_SHORT).show();
        } else {
            this.activity.setResult(4);
            this.activity.finish();
        }
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchClear(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleClearResult(result);
    }
}
