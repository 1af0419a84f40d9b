/*
 * Parses a JSON array page of events into EventListItem objects with Gson and merges them into
 * eventList of MyEventDetailActivity. A refreshMode of 1 replaces the list and closes the
 * pull-to-refresh header, while any other mode appends. Only the append path decides whether more
 * pages can load, enabling it when exactly 20 items arrived. Empty replies, parse errors and both
 * failure overloads show a toast and call activity.onLoadComplete with code 0.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.garmevex.huaxibeautiful.model.EventListItem;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventListHandler extends JsonHttpResponseHandler {
    final MyEventDetailActivity activity;
    /**
     * 1 selects replace-on-refresh; every other value is handled as an append.
     */
    final int refreshMode;

    EventListHandler(MyEventDetailActivity activity,int refreshMode) {
        super();
        this.activity = activity;
        this.refreshMode = refreshMode;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray response) {
        super.onSuccess(statusCode, response);
        System.out.print(response.toString());
        Log.d("FragmentHome","data:"+response.toString());
        try {
            if (response.length() > 0) {
                Gson gson = new Gson();
                EventListItem data = new EventListItem();
                ArrayList<EventListItem> _datas = new ArrayList<EventListItem>();
                int _length = response.length();
                for (int i = 0; i < _length; i++) {
                    // All elements are parsed before eventList is touched, so a JSONException at
                    // any index leaves the shown list as it was.
                    data = gson.fromJson(response.getJSONObject(i).toString(), EventListItem.class);
                    _datas.add(data);
                }
                Log.d("FragmentHome", "refreshSate:" + refreshMode);
                //下拉刷新
                if (refreshMode == 1) {
                    // Calling removeAll on the list itself empties it before the fresh page is
                    // added. This branch leaves the list view's load flag untouched.
                    activity.eventList.removeAll(activity.eventList);
                    activity.eventList.addAll(_datas);
                    activity.adapter.setItems(activity.eventList);
                    activity.adapter.notifyDataSetChanged();
                    activity.refreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
                } else {
                    Log.d("FragmentHome", "upState count:" + _length + ",refreshSate:" + refreshMode);
                    activity.eventList.addAll(_datas);

                    // A page of 20 counts as full. With 20 items the footer offers more; with 13
                    // it shows that everything is loaded and further loads are turned off.
                    if (_length == 20) {
                        activity.listView.updateLoadState(PullableListView.LOAD_MORE);
                        activity.listView.setCanLoad(true);
                    } else {
                        activity.listView.setCanLoad(false);
                        activity.listView.updateLoadState(PullableListView.ALL_LOADED);
                    }
                    // The adapter gets the same list again and is redrawn after the load state has
                    // been updated.
                    activity.adapter.setItems(activity.eventList);
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.show(activity, "已无数据！");
                // An empty page merges nothing; it only shows the toast and reports completion.
                activity.onLoadComplete(refreshMode,0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity, "请求失败！");
            activity.onLoadComplete(refreshMode,0);
        }
    }

    @Override
    public void onFailure(Throwable e, JSONArray errorResponse) {
        super.onFailure(e, errorResponse);
        ToastUtil.show(activity, "请求失败！");
        // Same reaction as an empty reply, but with the failure toast.
        activity.onLoadComplete(refreshMode,0);
    }

    @Override
    public void onFailure(Throwable e, JSONObject errorResponse) {
        super.onFailure(e, errorResponse);
        ToastUtil.show(activity, "请求失败！");
        activity.onLoadComplete(refreshMode,0);
    }

}
