/*
 * Hooks the offer screen's WebView so that every finished page load posts message 1 to the
 * activity's handler, where OfferHandler closes the loading dialog.
 */
package com.welvemex.hualala.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells the offer screen's handler when the page has finished loading, whether it loaded or not.
 */
final class OfferWebViewClient extends WebViewClient {
    private ShopOfferDetailsActivity activity;

    OfferWebViewClient(ShopOfferDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // An empty message 1 is the only signal OfferHandler acts on.
        activity.handler.sendEmptyMessage(1);
    }
}
