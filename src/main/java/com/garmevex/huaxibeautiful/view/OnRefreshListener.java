/*
 * Single callback that is handed the PullToRefreshLayout requesting a refresh.
 */
package com.garmevex.huaxibeautiful.view;

public interface OnRefreshListener {
	
	void onRefresh(PullToRefreshLayout layout);
}
