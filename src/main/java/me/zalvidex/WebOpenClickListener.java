/*
 * On each click, reads the web view activity's url field as it is at that moment and starts an
 * ACTION_VIEW intent for it, so the system picks the app that opens it.
 */
package me.zalvidex;

import org.apache.commons.lang3.StringUtils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the page shown in the web view outside the app.
 */
class WebOpenClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebOpenClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Like the page load, nothing is opened without a URL.
        if (StringUtils.isEmpty(activity.url)) {
            return;
        }
        // Uri.parse does not check the text, so whatever string is in url is handed on as it is.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.url));
        activity.startActivity(intent);
    }
}
