/*
 * Turns a JSON array page of comment entries into NewsInfo objects and merges them into the
 * MyCommentsActivity list. A refreshMode of 1 replaces the list and closes the pull-to-refresh
 * header, while any other mode appends and uses the page size to decide whether more pages can
 * load. A page of exactly 20 items counts as full. Empty replies, parse errors and failures show a
 * toast and call activity.onLoadFinished with a result code of 0.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.garmevex.huaxibeautiful.model.NewsInfo;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentsListHandler extends JsonHttpResponseHandler {
    final MyCommentsActivity activity;
    /**
     * 1 means pull-to-refresh, which replaces the list; any other value is handled as load-more,
     * which appends.
     */
    final int refreshMode;

    CommentsListHandler(MyCommentsActivity activity,int refreshMode) {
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
                NewsInfo data = new NewsInfo();
                ArrayList<NewsInfo> comments = new ArrayList<NewsInfo>();
                int count = response.length();
                for (int i = 0; i < count; i++) {
                    // Each element is turned back into text and parsed by Gson. A non-object
                    // element throws JSONException, and because the merge runs only after the
                    // loop, the activity list stays unchanged.
                    data = gson.fromJson(response.getJSONObject(i).toString(), NewsInfo.class);
                    comments.add(data);
                }
                Log.d("FragmentHome", "refreshSate:" + refreshMode);
                //下拉刷新
                if (refreshMode == 1) {
                    // Calling removeAll with the list itself empties it before the fresh page is
                    // added.
                    activity.commentList.removeAll(activity.commentList);
                    activity.commentList.addAll(comments);
                    // The adapter is given the same list instance each time and is then told to
                    // redraw.
                    activity.commentAdapter.setItems(activity.commentList);
                    activity.commentAdapter.notifyDataSetChanged();
                    activity.refreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
                    // A full first page lets the next page load.
                    activity.listView.setCanLoad(count == 20);
                } else {
                    Log.d("FragmentHome", "upState count:" + count + ",refreshSate:" + refreshMode);
                    activity.commentList.addAll(comments);

                    // Example: 20 items means another page may exist, so loading stays on; 7 items
                    // means the end was reached, so the footer shows the all-loaded state and
                    // loading is turned off.
                    if (count == 20) {
                        activity.listView.updateLoadState(PullableListView.LOAD_MORE);
                        activity.listView.setCanLoad(true);
                    } else {
                        activity.listView.setCanLoad(false);
                        activity.listView.updateLoadState(PullableListView.ALL_LOADED);
                    }
                    activity.commentAdapter.setItems(activity.commentList);
                    activity.commentAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.show(activity, "已无数据！");
                // Nothing is merged for an empty reply. Only the toast runs, and onLoadFinished is
                // called with the same mode and code 0 as on the error paths.
                activity.onLoadFinished(refreshMode,0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure partway through the loop discards the items parsed so far.
            ToastUtil.show(activity, "请求失败！");
            activity.onLoadFinished(refreshMode,0);
        }
    }

    @Override
    public void onFailure(Throwable e, JSONArray errorResponse) {
        super.onFailure(e, errorResponse);
        ToastUtil.show(activity, "请求失败！");
        // Both failure overloads react the same way as an empty reply, apart from the toast text.
        activity.onLoadFinished(refreshMode,0);
    }

    @Override
    public void onFailure(Throwable e, JSONObject errorResponse) {
        super.onFailure(e, errorResponse);
        ToastUtil.show(activity, "请求失败！");
        activity.onLoadFinished(refreshMode,0);
    }

}
