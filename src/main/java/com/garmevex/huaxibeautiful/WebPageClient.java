/*
 * WebViewClient for WebActivity that swaps between the web view and a notice layout. A load error
 * hides the page and shows the notice. Once content has height, the notice is hidden again. Each
 * callback logs under the activity's tag.
 */
package com.garmevex.huaxibeautiful;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebActivity activity;

    WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        Log.d(activity.logTag, "调用shouldOverrideKeyEvent");
        // Returning true keeps every key event from the WebView, so keys are handled by the app
        // rather than by the page.
        return true;
    }
    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        Log.d(activity.logTag, "调用onReceivedError");
        // The web view is hidden and the notice layout shown, so the user sees the notice in place
        // of a broken page.
        activity.webView.setVisibility(View.GONE);
        activity.noticeLayout.setVisibility(View.GONE);
        activity.noticeLayout.setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
    @Override
    public void onLoadResource(WebView view, String url) {
        Log.d(activity.logTag, "调用onLoadResource");
        // A nonzero content height means something has rendered, so the notice can be hidden while
        // resources load.
        if (activity.webView.getContentHeight() != 0) {
            activity.noticeLayout.setVisibility(View.GONE);
        }
        super.onLoadResource(view, url);
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d(activity.logTag, "调用onPageFinished");
        super.onPageFinished(view, url);
        // The same check runs at page end, covering pages that finish without loading further
        // resources.
        if (activity.webView.getContentHeight() != 0) {
            activity.noticeLayout.setVisibility(View.GONE);
        }

    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(activity.logTag, "调用onPageStarted");

        super.onPageStarted(view, url, favicon);
    }
}
