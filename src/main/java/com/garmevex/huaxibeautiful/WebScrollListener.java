/*
 * Scroll listener for WebActivity that works out how far down the web page the bottom edge of the
 * view has reached, and stores that in the activity's currentHeight.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.view.OnScrollChangedListener;

class WebScrollListener implements OnScrollChangedListener {
    final WebActivity activity;

    WebScrollListener(WebActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Content height is in unscaled units, so it is multiplied by the zoom scale to match the
        // view's pixel sizes.
        float webViewContentHeight = (activity.webView.getContentHeight() * activity.webView
                .getScale());
        // View height plus scroll offset gives the bottom edge's page position, so 800 tall
        // scrolled 1200 gives 2000.
        float webViewCurrentHeight = (activity.webView.getHeight() + activity.webView
                .getScrollY());
        System.out.println("webViewCurrentHeight=" + webViewCurrentHeight);
        activity.currentHeight = webViewCurrentHeight;
    }
}
