/*
 * Turns a page of event-progress items into EventDealProgressActivity's list. Gson maps every
 * element of a JSON-array reply to an EventListItem. With refreshState 1 the page replaces
 * activity.items and the pull-to-refresh layout is told the refresh succeeded. Any other value
 * appends the page and sets the list view's load-more state from the page size. Empty replies and
 * failures report through activity.onLoadComplete with a count of 0.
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

class EventProgressListHandler extends JsonHttpResponseHandler {
    final EventDealProgressActivity activity;
    /**
     * A value of 1 means a pull-to-refresh that replaces the list; any other value is treated as
     * loading more.
     */
    final int refreshState;

    EventProgressListHandler(EventDealProgressActivity activity, int refreshState) {
        this.activity = activity;
        this.refreshState = refreshState;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray response) {
        super.onSuccess(statusCode, response);
        System.out.print(response.toString());
        Log.d("FragmentHome", "data:" + response.toString());
        try {
            if (response.length() > 0) {
                Gson parser = new Gson();
                // The page is built in a local list first, so a JSONException part-way through
                // leaves activity.items untouched.
                ArrayList list = new ArrayList<EventListItem>();
                int count = response.length();
                int index;
                for(index = 0; index < count; ++index) {
                    list.add(parser.fromJson(response.getJSONObject(index).toString(), EventListItem.class));
                }

                Log.d("FragmentHome", "refreshSate:" + this.refreshState);
                if(this.refreshState == 1) {
                    // removeAll with the list itself empties it in place, so the same instance is
                    // handed to setItems.
                    this.activity.items.removeAll(this.activity.items);
                    this.activity.items.addAll(list);
                    this.activity.adapter.setItems(this.activity.items);
                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.refreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
                }
                else {
                    Log.d("FragmentHome", "upState count:" + count + ",refreshSate:" + this.refreshState);
                    this.activity.items.addAll(list);
                    // a full page of 20 means more may follow
                    if(count == 20) {
                        this.activity.listView.updateLoadState(PullableListView.LOAD_MORE);
                        this.activity.listView.setCanLoad(true);
                    }
                    else {
                        // A short page, for example 7 items, turns loading off and marks
                        // everything loaded, while exactly 20 would keep loading on.
                        this.activity.listView.setCanLoad(false);
                        this.activity.listView.updateLoadState(PullableListView.ALL_LOADED);
                    }

                    this.activity.adapter.setItems(this.activity.items);
                    this.activity.adapter.notifyDataSetChanged();
                }
            }
            else {
                // An empty array ends either kind of load with a count of 0 after the toast.
                ToastUtil.show(this.activity, "已无数据！");
                this.activity.onLoadComplete(this.refreshState, 0);
                return;
            }
        }
        catch (JSONException e) {
            // A non-object element ends the load as a failure with a count of 0, and the partial
            // page is dropped.
            e.printStackTrace();
            ToastUtil.show(this.activity, "请求失败！");
            this.activity.onLoadComplete(this.refreshState, 0);
        }
    }

    @Override
    public void onFailure(Throwable error, JSONArray response) {
        super.onFailure(error, response);
        ToastUtil.show(this.activity, "请求失败！");
        this.activity.onLoadComplete(this.refreshState, 0);
    }

    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
        ToastUtil.show(this.activity, "请求失败！");
        this.activity.onLoadComplete(this.refreshState, 0);
    }
}
