/*
 * Click span that opens its URL inside the app's WebViewActivity, passing the URL as the "URL"
 * extra.
 */
package me.zalvidex.cpt;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import me.zalvidex.WebViewActivity;

/**
 * 可单击超链接
 */
class UrlClickableSpan extends ClickableSpan {

    private final Context context;

    private final String url;

    /**
     * The URL is stored exactly as given; in this code SpanUtils checks the scheme before
     * constructing the span.
     */
    UrlClickableSpan(final Context context, final String url) {
        super();
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", this.url);
        context.startActivity(intent);
    }
}
