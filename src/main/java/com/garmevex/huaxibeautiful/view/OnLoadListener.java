/*
 * Single callback that receives the PullableListView asking for more items.
 */
package com.garmevex.huaxibeautiful.view;

/**
 * 上拉加载
 */
public interface OnLoadListener {
	void onLoad(PullableListView listView);
}
