/*
 * WebChromeClient for WebActivity that shows page-load progress in the activity's loadingBar. It
 * shows the bar at 0, updates it on every change, and hides it at 100.
 */
package com.garmevex.huaxibeautiful;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
    final WebActivity activity;

    WebProgressClient(WebActivity activity) {
        this.activity = activity;
    }
    @SuppressLint("NewApi")
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.d(activity.logTag, "调用setWebChromeClient");
        // The bar is shown again at 0, so a new load after a finished one brings it back.
        if (newProgress == 0) {
            activity.loadingBar.setVisibility(View.VISIBLE);
        }
        activity.loadingBar.setProgress(newProgress);
        // postInvalidate asks for a redraw and can be called from any thread.
        activity.loadingBar.postInvalidate();
        // Progress 100 hides the bar after setting its value, so the full bar is never drawn.
        if (newProgress == 100) {
            activity.loadingBar.setVisibility(View.GONE);
        }
    }
}
