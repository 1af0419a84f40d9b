/*
 * Drives NewsDetailActivity's progress bar from the WebView's load progress. The bar is shown when
 * progress is 0 and hidden at 100.
 */
package com.garmevex.huaxibeautiful;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewsDetailChromeClient extends WebChromeClient{

    final NewsDetailActivity activity;

    NewsDetailChromeClient(NewsDetailActivity activity){
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.d(activity.tag, "调用setWebChromeClient");

        if (newProgress == 0) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        activity.progressBar.setProgress(newProgress);
        // postInvalidate queues a redraw, so the new value appears even when this runs off the UI
        // thread.
        activity.progressBar.postInvalidate();

        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }

    }

}
