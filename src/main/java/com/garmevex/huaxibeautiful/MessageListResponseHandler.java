/*
 * Turns a JSON array reply into NoticeItem or EventItem objects and merges them into
 * MessageListFragment's lists, adapters and pull-to-refresh state. The tab is read from the
 * fragment when the reply arrives. refreshState decides whether the batch replaces the list and
 * ends a pull refresh, or is appended after a load-more. Empty replies, parse errors and both
 * failure overloads hand control back through fragment.onRequestDone(refreshState, 0).
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.garmevex.huaxibeautiful.model.EventItem;
import com.garmevex.huaxibeautiful.model.NoticeItem;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the message lists from a JSON array response. refreshState 1 replaces the list; any other
 * value appends a further page.
 */
class MessageListResponseHandler extends JsonHttpResponseHandler {

    final MessageListFragment fragment;
    final int refreshState;

    MessageListResponseHandler(MessageListFragment frag, int refreshState){
        this.fragment = frag;
        this.refreshState = refreshState;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray jsonArray) {
        super.onSuccess(statusCode,jsonArray);
        System.out.print(jsonArray.toString());
        Log.d("FragmentHome", "data:" + jsonArray.toString());
        try {
            // An empty array shows a toast and skips every list update, leaving the current items
            // in place.
            if(jsonArray.length() > 0){
                Gson gson = new Gson();
                // tabIndex is read at reply time, not when the request was sent, so the reply is
                // parsed as whichever tab is showing now.
                if(fragment.tabIndex == 0){
                    ArrayList notices = new ArrayList();
                    int count = jsonArray.length();
                    for(int i = 0;i < count;i++){
                        // Each element is re-serialised and parsed by Gson. A non-object element
                        // makes getJSONObject throw and lands in the JSONException branch before
                        // any list is changed.
                        notices.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), NoticeItem.class));
                    }
                    Log.d("FragmentHome", "refreshSate:" + refreshState);
                    if(refreshState == 1) {
                        // The existing list is cleared in place, so the fragment and the adapter
                        // keep sharing one list object.
                        fragment.noticeItems.removeAll(fragment.noticeItems);
                        fragment.noticeItems.addAll(notices);
                        fragment.noticeAdapter.setItems(fragment.noticeItems);
                        fragment.noticeAdapter.notifyDataSetChanged();
                        fragment.refreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
                        // A full batch of 20 keeps load-more enabled; 19 or fewer means nothing is
                        // left to fetch.
                        fragment.listView.setCanLoad(count == 20);
                    }else{
                        Log.d("FragmentHome", "upState count:" + count + ",refreshSate:" + refreshState);
                        fragment.noticeItems.addAll(notices);
                        // The footer follows the batch size. With 20 items it shows LOAD_MORE and
                        // loading stays on. Anything less shows ALL_LOADED and turns loading off;
                        // for example, a batch of 7 is appended and ends paging.
                        if(count == 20){
                            fragment.listView.updateLoadState(PullableListView.LOAD_MORE);
                            fragment.listView.setCanLoad(true);
                        }else{
                            fragment.listView.setCanLoad(false);
                            fragment.listView.updateLoadState(PullableListView.ALL_LOADED);
                        }
                        fragment.noticeAdapter.setItems(fragment.noticeItems);
                        fragment.noticeAdapter.notifyDataSetChanged();
                    }
                }else{
                    ArrayList events = new ArrayList();
                    int count = jsonArray.length();
                    for(int i = 0;i < count;i++){
                        // The event branch repeats the parse, replace and append steps of the
                        // notice branch, applied to EventItem and messageItems.
                        events.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), EventItem.class));
                    }
                    Log.d("FragmentHome", "refreshSate:" + refreshState);
                    if(refreshState == 1) {
                        fragment.messageItems.removeAll(fragment.messageItems);
                        fragment.messageItems.addAll(events);
                        fragment.messageAdapter.setItems(fragment.messageItems);
                        fragment.messageAdapter.notifyDataSetChanged();
                        fragment.refreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
                        fragment.listView.setCanLoad(count == 20);
                    }else{
                        Log.d("FragmentHome", "upState count:" + count + ",refreshSate:" + refreshState);
                        fragment.messageItems.addAll(events);
                        if(count == 20){
                            fragment.listView.updateLoadState(PullableListView.LOAD_MORE);
                            fragment.listView.setCanLoad(true);
                        }else{
                            fragment.listView.setCanLoad(false);
                            fragment.listView.updateLoadState(PullableListView.ALL_LOADED);
                        }
                        fragment.messageAdapter.setItems(fragment.messageItems);
                        fragment.messageAdapter.notifyDataSetChanged();
                    }
                }
            }else{
                ToastUtil.show(fragment.getActivity(),"已无数据！");
                // The fragment is told the request finished with 0 items under the same
                // refreshState, because the branches that update the refresh layout were skipped.
                fragment.onRequestDone(refreshState,0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(fragment.getActivity(),"请求失败！");
            fragment.onRequestDone(refreshState,0);
        }
    }

    @Override
    public void onFailure(Throwable throwable, JSONArray jsonArray) {
        // Failure replies of either JSON shape get the same toast and onRequestDone call as an
        // empty reply.
        super.onFailure(throwable,jsonArray);
        ToastUtil.show(fragment.getActivity(),"请求失败！");
        fragment.onRequestDone(refreshState,0);
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject jsonObject) {
        super.onFailure(throwable,jsonObject);
        ToastUtil.show(fragment.getActivity(),"请求失败！");
        fragment.onRequestDone(refreshState,0);
    }
}
