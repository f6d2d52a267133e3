/*
 * Background task that submits a new post from TiebaCreateActivity. onPreExecute marks the
 * activity as submitting and shows a loading dialog. doInBackground sends the content, category,
 * location and picture paths. onPostExecute closes the dialog, then either hands the category back
 * to the caller and finishes the screen or shows a failure toast.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.cpt.LoadingDialog;

class TiebaCreateTask extends AsyncTask<Object, Integer, Boolean> {

    final TiebaCreateActivity activity;

    TiebaCreateTask(TiebaCreateActivity activity) {
        this.activity = activity;
    }

    protected Boolean submitCreate(Object... params) {
        // 获取坐标信息
        int lng = (int) (activity.app.getLocation().getLongitude() * 1e6);
        int lat = (int) (activity.app.getLocation().getLatitude() * 1e6);
        // Any non-null result from addTieba counts as success, and null counts as failure.
        return activity.app.getClient().addTieba(activity, activity.getToken(), activity.content, activity.categoryId, lng, lat, activity.picPaths) != null ? true : false;
    }

    protected void handleCreateResult(Boolean success) {
        // submitting is true only while a submit is running. onPreExecute sets it, and it is cleared
        // here on success or failure.
        activity.submitting = false;
        // This relies on onPreExecute having stored the dialog in loadingDialog before the task
        // ran.
        activity.loadingDialog.dismiss();
        if (success) {
            Toast.makeText(activity, R.string.tieba_create_detail_success, Toast.LENGTH_SHORT).show();
            // This intent is never started. It only carries the CID extra to the caller, which
            // receives it in onActivityResult with result code 1.
            Intent intent = new Intent(activity, TiebaActivity.class);
            intent.putExtra("CID", activity.categoryId);
            // 向前台传递分类的id
            activity.setResult(1, intent);
            // 结束掉本页
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.tieba_create_detail_failure, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(success);
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return submitCreate(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        handleCreateResult(success);
    }

    @Override
    protected void onPreExecute() {
        // The flag is raised before the dialog appears and stays true until handleCreateResult
        // clears it.
        activity.submitting = true;
        activity.loadingDialog = LoadingDialog.show(activity);
        activity.loadingDialog.setMessage(activity.getString(R.string.tieba_create_detail_submit));
        activity.loadingDialog.show();
        super.onPreExecute();
    }
}
