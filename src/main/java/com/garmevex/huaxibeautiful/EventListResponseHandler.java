/*
 * Turns the JSON array reply of an event-list request into EventInfo objects with Gson and applies
 * them to the fragment according to refreshMode. Mode 1 replaces the rows and ends the refresh;
 * any other mode adds the rows and decides whether another page exists. An empty array, a JSON
 * error, or either failure callback shows a toast and calls finishLoading to reset the pull state.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//事务列表请求回调
class EventListResponseHandler extends JsonHttpResponseHandler {
    final BusinessHallFragment fragment;
    /**
     * Same values as loadEvents' refreshSate: 1 for refresh, any other value for load-more.
     */
    final  int refreshMode;

    EventListResponseHandler(BusinessHallFragment fragment,int refreshMode) {
        this.fragment=fragment;
        this.refreshMode=refreshMode;
    }

    @Override
    public void onSuccess(int statusCode,JSONArray response) {
        super.onSuccess(statusCode,response);
        System.out.print(response.toString());
        Log.d("FragmentHome","data:"+response.toString());
        try {
            if(response.length()>0)//请求成功且有数据
            {
                Gson gson=new Gson();
                EventInfo eventInfo = new EventInfo();
                ArrayList<EventInfo> eventAddList=new ArrayList<EventInfo>();
                int count=response.length();
                for(int index=0;index<count;index++)
                {
                    // Each element is turned back into text so Gson can map it by field name; an
                    // element that is not an object makes getJSONObject throw, which is caught
                    // below.
                    eventInfo = gson.fromJson(response.getJSONObject(index).toString(), EventInfo.class);
                    eventAddList.add(eventInfo);
                }
                Log.d("FragmentHome","refreshSate:"+refreshMode);
                if(refreshMode==1)//刷新
                {
                    // Emptied in place rather than replaced, so the adapter and other holders keep
                    // pointing at the live list.
                    fragment.events.removeAll(fragment.events);
                    fragment.events.addAll(eventAddList);
                    fragment.eventAdapter.setItems(fragment.events);
                    fragment.eventAdapter.notifyDataSetChanged();
                    fragment.refreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
                    // A full first page lets load-more ask for the next one.
                    fragment.listView.setCanLoad(count==20);
                }
                else//加载
                {
                    Log.d("FragmentHome","upState count:"+count+",refreshSate:"+refreshMode);
                    // New rows go after the existing ones, keeping server page order, which the
                    // modulo check in loadEvents relies on.
                    fragment.events.addAll(eventAddList);//根据状态刷新列表
                    // The fixed 20 must equal AppConfig.PAGE_SIZE, or load-more stops early or
                    // keeps asking. loadEvents's modulo check depends on the same size.
                    if(count==20)//尚有数据,如果返回数据与每页请求的数量分页数量相等，则说明还有数据
                    {
                        fragment.listView.updateLoadState(PullableListView.LOAD_MORE);
                        fragment.listView.setCanLoad(true);
                    }
                    else
                    {
                        fragment.listView.setCanLoad(false);
                        fragment.listView.updateLoadState(PullableListView.ALL_LOADED);//加载完毕
                    }
                    fragment.eventAdapter.setItems(fragment.events);
                    fragment.eventAdapter.notifyDataSetChanged();
                }
            }
            else//请求有返回值，但返回空，说明已经加载完毕
            {
                if(refreshMode==1)//刷新
                {
                    // An empty refresh clears the screen by assigning a new list and handing it to
                    // the adapter; later taps read this new list.
                    fragment.events=new ArrayList<EventInfo>();
                    fragment.eventAdapter.setItems(fragment.events);
                    fragment.eventAdapter.notifyDataSetChanged();
                }
                ToastUtil.show(fragment.getActivity(),"已无数据！");
                // In refresh mode this ends the spinner; in load mode it turns load-more off,
                // since an empty page means the end.
                fragment.finishLoading(refreshMode,0);
            }
        } catch (JSONException e) {
            e.printStackTrace();//将在控制台输出错误信息
            ToastUtil.show(fragment.getActivity(),"请求失败！");
            fragment.finishLoading(refreshMode,0);
        }
    }

    @Override
    public void onFailure(Throwable e, JSONArray errorResponse) {
        super.onFailure(e, errorResponse);
        ToastUtil.show(fragment.getActivity(),"请求失败！");
        fragment.finishLoading(refreshMode,0);
    }

    @Override
    public void onFailure(Throwable e, JSONObject errorResponse) {
        super.onFailure(e, errorResponse);
        ToastUtil.show(fragment.getActivity(),"请求失败！");
        fragment.finishLoading(refreshMode,0);
    }
}
