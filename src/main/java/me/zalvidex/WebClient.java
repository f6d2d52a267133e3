/*
 * Keeps navigation inside the web screen and drives its loading dialog. The dialog appears with
 * the first resource loaded and closes whenever a page finishes.
 */
package me.zalvidex;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClient extends WebViewClient {

    final WebViewActivity activity;

    WebClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in this view and returning true keeps links in the app's web view
        // instead of passing them to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // firstLoad makes the dialog appear only once, for the first resource; later page loads
        // only dismiss it.
        if (activity.firstLoad) {
            activity.loadingDialog.show();
            activity.firstLoad = false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
