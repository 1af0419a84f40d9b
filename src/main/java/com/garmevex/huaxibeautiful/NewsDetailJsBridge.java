package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

/**
 * The article page's JavaScript bridge "control"; its comment link calls control.comment().
 */
public class NewsDetailJsBridge {
    final NewsDetailActivity activity;

    public NewsDetailJsBridge(NewsDetailActivity activity){
        this.activity = activity;
    }

    /**
     * Opens CommentsActivity with the article's own extras; its result comes back to
     * NewsDetailActivity.onActivityResult under requestCode.
     */
    @JavascriptInterface
    public void comment() {
        Bundle extras = activity.getIntent().getExtras();
        Intent intent = new Intent(activity, CommentsActivity.class);
        intent.putExtra("position", extras.getInt("position"));
        intent.putExtra("type", extras.getString("type"));
        intent.putExtra("data", extras.getSerializable("data"));
        activity.startActivityForResult(intent, activity.requestCode);
    }
}
