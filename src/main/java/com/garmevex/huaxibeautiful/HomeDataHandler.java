/*
 * Applies one page of news items, fetched for a HomeFragment tab, to that tab's list. The
 * constructor fixes three things: which tab (position 0 or 1), whether the request was a
 * pull-to-refresh (refreshState 1) or a load-more, and the page number. A non-empty reply is
 * parsed with Gson and either replaces or extends the tab's item list. The adapter is then
 * notified, and load-more stays enabled only after a full page of 20. Empty replies, JSON errors
 * and failures all end in fragment.updateRefreshState(position, refreshState, 0).
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.garmevex.huaxibeautiful.model.NewsInfo;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeDataHandler  extends JsonHttpResponseHandler {
	final HomeFragment fragment;
	/**
	 * 0 selects the news tab and 1 the volunteer tab; any other value leaves both lists untouched.
	 */
	final int position;
	/**
	 * 1 means refresh; any other value is handled as appending a further page.
	 */
	final int refreshState;
	/**
	 * Only compared with 1, to decide whether an empty reply gets a toast.
	 */
	final int pageNo;

	HomeDataHandler(HomeFragment homeFragment, int refreshState, int position,
			int pageNo) {
		this.fragment = homeFragment;
		this.refreshState = refreshState;
		this.position = position;
		this.pageNo = pageNo;
		
	}

	public void onSuccess(int statusCode, JSONArray response) {
		super.onSuccess(statusCode, response);
		System.out.print(response.toString());
		Log.d("FragmentHome", "data:" + response.toString());
		try {
			if (response.length() > 0) {
				Gson gson = new Gson();
				NewsInfo newsInfo = new NewsInfo();
				List<NewsInfo> newsInfoList = new ArrayList<>();
				int len = response.length();
				for (int i = 0; i < len; i++) {
					JSONObject obj = response.getJSONObject(i);
					newsInfo = gson.fromJson(obj.toString(), NewsInfo.class);
					newsInfoList.add(newsInfo);
				}
				Log.d("FragmentHome", "refreshSate:"+refreshState+",indexItem:"+fragment.currentTab);
				// A refresh replaces the tab's whole list, ends the pull animation and allows
				// load-more after a full page. Positions other than 0 and 1 are ignored.
				if (refreshState == 1) {
					switch (position) {
					case 0:
						// removeAll with the list itself empties it, so the fresh page becomes the
						// whole content.
						fragment.newsItems.removeAll(fragment.newsItems);
						fragment.newsItems.addAll(newsInfoList);
						fragment.newsAdapter.setItems(fragment.newsItems);
						fragment.newsAdapter.notifyDataSetChanged();
						fragment.newsRefreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
						// Example: a refresh returning 20 items enables load-more; 13 items
						// disables it, and no ALL_LOADED state is set on this path.
						fragment.newsListView.setCanLoad(len == 20);
						break;
					case 1:
						fragment.volunteerItems.removeAll(fragment.volunteerItems);
						fragment.volunteerItems.addAll(newsInfoList);
						fragment.volunteerAdapter.setItems(fragment.volunteerItems);
						fragment.volunteerAdapter.notifyDataSetChanged();
						fragment.volunteerRefreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
						fragment.volunteerListView.setCanLoad(len == 20);
						break;
					}
				} else {
					Log.d("FragmentHome", "upState count:"+len+",refreshSate:"+refreshState+",position:"+position);
					switch (position) {
					case 0:
						// Appended after existing items. For example, 40 held plus 20 new gives 60
						// and keeps load-more open, while 40 plus 5 gives 45 and marks the list
						// fully loaded.
						fragment.newsItems.addAll(newsInfoList);
						// a full page of 20 means more items may follow
						if (len == 20) {
							fragment.newsListView
									.updateLoadState(PullableListView.LOAD_MORE);
							fragment.newsListView.setCanLoad(true);
						} else {
							fragment.newsListView.setCanLoad(false);
							fragment.newsListView
									.updateLoadState(PullableListView.ALL_LOADED);
						}
						// The adapter is handed the same list object after the page is added, then
						// redraws.
						fragment.newsAdapter.setItems(fragment.newsItems);
						fragment.newsAdapter.notifyDataSetChanged();
						break;
					case 1:
						fragment.volunteerItems.addAll(newsInfoList);
						if (len == 20) {
							fragment.volunteerListView
									.updateLoadState(PullableListView.LOAD_MORE);
							fragment.volunteerListView.setCanLoad(true);
						} else {
							fragment.volunteerListView.setCanLoad(false);
							fragment.volunteerListView
									.updateLoadState(PullableListView.ALL_LOADED);
						}
						fragment.volunteerAdapter.setItems(fragment.volunteerItems);
						fragment.volunteerAdapter.notifyDataSetChanged();
						break;
					}
				}
			} else {
				// A pageNo value of 1 suppresses the empty-data toast. The refresh state is
				// reset either way.
				if(pageNo!=1){
					ToastUtil.show(fragment.getActivity(), "已无数据！");
				}
				fragment.updateRefreshState(position,refreshState,0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(fragment.getActivity(), "请求失败！");
			// Handles a parse error the same way as an empty reply.
			fragment.updateRefreshState(position,refreshState,0);
		}
	}

	/**
	 * Request failures show the failure toast and report the tab and state through
	 * updateRefreshState, as in the empty case.
	 */
	public void onFailure(Throwable throwable, JSONArray response) {
		super.onFailure(throwable, response);
		ToastUtil.show(fragment.getActivity(),
				"请求失败！");
		fragment.updateRefreshState(position,refreshState,0);
	}

	public void onFailure(Throwable throwable, JSONObject response) {
		super.onFailure(throwable, response);
		ToastUtil.show(fragment.getActivity(),
				"请求失败！");
		fragment.updateRefreshState(position,refreshState,0);
	}
}
