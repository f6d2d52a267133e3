/*
 * Fills the post editor's category choices from the CATEGORIES intent extra, so no server request
 * is made. onPreExecute shows activity.loadingDialog and copies the extra into a field,
 * doInBackground parses it, and onPostExecute dismisses the dialog, replaces activity.categories
 * and appends each name to dialogItems.
 */
package me.zalvidex.tieba;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.api.JsonUtil;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.info.TiebaCategory;

/**
 * Reads the category list from the CATEGORIES intent extra as JSON, fills the choice dialog with
 * the names, and makes the first category the default.
 */
class TiebaCreateCategoryLoadTask extends AsyncTask<String, Integer, List<TiebaCategory>> {

    final TiebaCreateActivity activity;
    /**
     * Written on the UI thread in onPreExecute and read in doInBackground, which AsyncTask always
     * runs after it.
     */
    private String categories = null;

    TiebaCreateCategoryLoadTask(TiebaCreateActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs off the UI thread. If no CATEGORIES extra was read, this returns an empty list.
     */
    protected List<TiebaCategory> loadCategories(String... params) {
        List<TiebaCategory> categoryList = new ArrayList<>();
        if (this.categories != null) {
            categoryList = JsonUtil.fromJsonList(this.categories, JsonUtil.tiebaCategoryListType);
        }
        return categoryList;
    }

    protected void showCategories(List<TiebaCategory> categoryList) {
        activity.loadingDialog.dismiss();
        // On a null or empty list only the loading dialog is dismissed, and the dialog items and
        // selection stay unchanged.
        if (categoryList != null && categoryList.size() > 0) {
            // categories and dialogItems must stay index-aligned, because the category item
            // listener reads categories by the tapped position.
            activity.categories = categoryList;
            for (int i = 0; i < categoryList.size(); i++) {
                // Names are appended to whatever dialogItems already holds.
                activity.dialogItems.add(categoryList.get(i).cname);
                // The first entry sets both the shown name and categoryId, which is later sent
                // as the category and returned as CID.
                if (i == 0) {
                    activity.categoryView.setText(categoryList.get(0).cname);
                    // Example: [{cid 5, Life}, {cid 8, Tech}] gives the dialog items Life and
                    // Tech, shows Life and sets categoryId to 5.
                    activity.categoryId = categoryList.get(0).cid;
                }
            }
        }
        super.onPostExecute(categoryList);
    }

    @Override
    protected List<TiebaCategory> doInBackground(String... params) {
        return loadCategories(params);
    }

    @Override
    protected void onPostExecute(List<TiebaCategory> categories) {
        showCategories(categories);
    }

    @Override
    protected void onPreExecute() {
        // Kept on the activity so that showCategories can dismiss it.
        activity.loadingDialog = LoadingDialog.show(activity);
        activity.loadingDialog.setMessage(activity.getString(R.string.item_progress_loading));
        activity.loadingDialog.show();
        // Read on the UI thread before doInBackground starts, so loadCategories sees the value.
        // The caller leaves CATEGORIES out until categories have loaded.
        this.categories = activity.getIntent().getStringExtra("CATEGORIES");
        super.onPreExecute();
    }
}
