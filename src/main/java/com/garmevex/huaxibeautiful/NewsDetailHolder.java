package com.garmevex.huaxibeautiful;

/**
 * Holds only the owning activity; it has no other state or behaviour.
 */
public class NewsDetailHolder {
    final NewsDetailActivity activity;

    public NewsDetailHolder(NewsDetailActivity activity){
        this.activity = activity;
    }
}
