/*
 * Toggles the current user's like of the footprint in the image viewer. The background step picks
 * add or delete from footprint.ilike. Only a non-null server result updates ilike and status_like
 * locally, after which the laud view is refreshed.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;

class FootprintImageLaudTask extends AsyncTask<Object, Void, Boolean> {
    final FootprintImageActivity activity;

    public FootprintImageLaudTask(FootprintImageActivity activity) {
        this.activity = activity;
    }

    protected Boolean toggleLaud(Object... v) {
        String result;
        // An ilike of 0 means not liked yet, so a favorite is added; any other value removes it.
        if (this.activity.footprint.ilike == 0) {
            result = this.activity.app.getClient().addFootprintFavorite(this.activity, this.activity.app.getCurrentUser().token, this.activity.footprint.fpid, this.activity.footprint.uid);
        } else {
            result = this.activity.app.getClient().deleteFootprintFavorite(this.activity, this.activity.app.getCurrentUser().token, this.activity.footprint.fpid);
        }
        return Boolean.valueOf(result != null);
    }

    protected void handleToggleResult(Boolean result) {
        super.onPostExecute(result);
        if (!result) {
            return;
        }
        if (this.activity.footprint.ilike == 0) {
            this.activity.footprint.ilike = 1;
            this.activity.footprint.status_like = this.activity.footprint.status_like + 1;
        } else {
            this.activity.footprint.ilike = 0;
            // The count stops at zero, so unliking with status_like 0 leaves it at 0.
            if (this.activity.footprint.status_like > 0) {
                this.activity.footprint.status_like--;
            }
        }
        this.activity.updateLaudView();
    }

    @Override
    protected Boolean doInBackground(Object... v) {
        return toggleLaud(v);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleToggleResult(result);
    }
}
