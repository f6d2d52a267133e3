/*
 * Shows the page named by the "URL" intent extra in a WebView with JavaScript on, behind a loading
 * dialog opened before the load starts. Back and open buttons get listeners holding this activity,
 * and page events go to WebClient.
 */
package me.zalvidex;

import org.apache.commons.lang3.StringUtils;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import me.zalvidex.cpt.LoadingDialog;

public class WebViewActivity extends BaseActivity {
    private WebView webView;
    String url = null;
    boolean firstLoad = true;

    private void initViews() {
        View backView = findViewById(R.id.btn_back);
        backView.setVisibility(View.VISIBLE); // back
        backView.setOnClickListener(new WebCloseClickListener(this));

        View openView = findViewById(R.id.btn_open);
        openView.setOnClickListener(new WebOpenClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        Bundle bundle = this.getIntent().getExtras();
        this.url = bundle.getString("URL");
        initViews();
        loadingDialog = LoadingDialog.show(this);
        loadingDialog.setMessage(getString(R.string.item_progress_loading));

        webView = (WebView) this.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);// 可用JS
        webView.setWebViewClient(new WebClient(this));

        // A null or empty URL loads nothing, leaving the WebView blank while the loading dialog is
        // still open.
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(this.url);
        }
    }
}
