/*
 * On each scroll of NewsDetailActivity's web view, records how far down the page the visible area
 * reaches and stores it in the activity's currentHeight.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.view.OnScrollChangedListener;

class NewsDetailScrollListener implements OnScrollChangedListener{

    final NewsDetailActivity activity;

    NewsDetailScrollListener(NewsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        float contentHeight = activity.webView.getContentHeight()
                * activity.webView.getScale();// 网页内容高度
        // View height plus scroll offset gives the visible bottom edge; for example, an 800 px
        // view scrolled 1200 px gives 2000.
        float webViewCurrentHeight = activity.webView.getHeight()
                + activity.webView.getScrollY();// 当前webView加载到的高度
        System.out.println("webViewCurrentHeight=" + webViewCurrentHeight);
        // This bottom edge is what is stored as currentHeight.
        activity.currentHeight = webViewCurrentHeight;
    }
}
