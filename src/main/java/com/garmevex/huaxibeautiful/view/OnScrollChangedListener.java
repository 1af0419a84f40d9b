package com.garmevex.huaxibeautiful.view;

/**
 * Scroll changes of CustomWebView, with the arguments of View.onScrollChanged.
 */
public interface OnScrollChangedListener {

    void onScrollChanged(int l, int t, int oldl, int oldt);

}
