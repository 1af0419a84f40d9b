/*
 * Reacts to load events from NewsDetailActivity's WebView. Once the page reports a content height
 * it hides the notice layout. On a load error it hides the web view and shows the notice layout
 * instead. It also claims all key events for the app.
 */
package com.garmevex.huaxibeautiful;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsDetailWebViewClient extends WebViewClient{

    final NewsDetailActivity activity;

    NewsDetailWebViewClient(NewsDetailActivity activity){
        this.activity = activity;
    }

    /**
     * 拦截按键
     */
    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        Log.d(activity.tag, "调用shouldOverrideKeyEvent");
        // Returning true means the WebView never handles key events itself; they are left to the
        // app.
        return true;
    }

    /**
     * 开始加载
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(activity.tag, "调用onPageStarted");
        super.onPageStarted(view, url, favicon);
    }

    /**
     * 结束加载
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d(activity.tag, "调用onPageFinished");
        super.onPageFinished(view, url);
        // A content height of 0 means nothing has rendered yet, so the notice layout is left as it
        // is.
        if (activity.webView.getContentHeight() != 0) {
            activity.noticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载资源内容
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        Log.d(activity.tag, "调用onLoadResource");
        // The same check runs on each resource load, so the notice hides as soon as content height
        // turns non-zero rather than waiting for the page to finish.
        if (activity.webView.getContentHeight() != 0) {
            activity.noticeLayout.setVisibility(View.GONE);
        }
        super.onLoadResource(view, url);
    }

    /**
     * 接收错误返回
     */
    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        Log.d(activity.tag, "调用onReceivedError");
        activity.webView.setVisibility(View.GONE);
        activity.noticeLayout.setVisibility(View.GONE);
        // After these two calls the notice layout is visible and the web view is gone.
        activity.noticeLayout.setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

}
