/*
 * Handles the JSON array returned for one my-events page request, remembering the page, column and
 * refresh state it was sent with. A one-element array carrying a message key is a server error:
 * its cases text is shown, and a permission error also clears the session. Otherwise each element
 * is parsed into MyEventInfo; a refresh replaces eventItems and a load-more appends to it. Empty
 * arrays, parse errors and failed requests all end the spinner or footer through
 * updateRefreshState.
 */
package com.garmevex.huaxibeautiful;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.garmevex.huaxibeautiful.model.MyEventInfo;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表请求返回
 */
class ListResponseHandler extends JsonHttpResponseHandler {
    final HomeFragment home;
    /**
     * Kept from the request: pageNo gates the error toast, while colNum and refreshState say which
     * list state to end.
     */
    final int pageNo;
    final int colNum;
    final int refreshState;

    ListResponseHandler(HomeFragment homeFragment, int newPageNo, int newColNum, int newRefreshState){
        home = homeFragment;
        pageNo = newPageNo;
        colNum = newColNum;
        refreshState = newRefreshState;
    }

    @Override
    public void onSuccess(int statusCode, JSONArray response) {
        super.onSuccess(statusCode, response);
        System.out.print(response.toString());
        Log.d("FragmentHome", "data:"+response.toString());
        try {
            int dataLength = response.length();
            // Errors come back as a single object; a real one-row result has no message key and
            // falls through to parsing.
            if(dataLength == 1){
                JSONObject object=response.getJSONObject(0);
                if(object.has("message")){
                    // Only requests past page 1 toast the error, so page-1 loads, including every
                    // refresh, stay silent.
                    if(pageNo!=1){
                        ToastUtil.show(home.getActivity(), object.getString("cases"));
                    }
                    // This exact permission message logs the user out, so the next my-events load
                    // takes the not-logged-in path.
                    if(object.getString("cases").equals("你没有该权限，请联系管理员！")){
                        home.userSession.setLoggedIn(false);
                        home.userSession.setUserJson("");
                    }
                    home.updateRefreshState(colNum, refreshState, 0);
                    return;
                }
            }
            if(dataLength>0){
                JSONObject jsonObject;
                Gson gson=new Gson();
                MyEventInfo eventInfo=new MyEventInfo();
                ArrayList events = new ArrayList();
                dataLength=response.length();
                for (int i = 0; i < dataLength; i++) {
                    jsonObject=response.getJSONObject(i);
                    eventInfo=gson.fromJson(jsonObject.toString(), MyEventInfo.class);
                    events.add(eventInfo);
                }
                Log.d("FragmentHome", "refreshSate:"+refreshState+",indexItem:"+home.currentTab);
                if(refreshState==1){//下拉刷新
                    // Clearing in place keeps the same list object that the adapter and click
                    // listener hold.
                    home.eventItems.removeAll(home.eventItems);
                    home.eventItems.addAll(events);
                    home.eventAdapter.setItems(home.eventItems);
                    home.eventAdapter.notifyDataSetChanged();
                    home.eventRefreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
                    // A full first page lets load-more ask for the next one.
                    home.eventListView.setCanLoad(dataLength==20);
                }else{//加载更多
                    Log.d("FragmentHome", "upState count:"+dataLength+",refreshSate:"+refreshState+",position:"+colNum);
                    home.eventItems.addAll(events);
                    // A page of exactly 20 means more may follow; a shorter one means the end was
                    // reached.
                    if (dataLength == 20) {
                        home.eventListView.updateLoadState(PullableListView.LOAD_MORE);
                        home.eventListView.setCanLoad(true);
                    }else{
                        home.eventListView.setCanLoad(false);
                        home.eventListView.updateLoadState(PullableListView.ALL_LOADED);
                    }
                    home.eventAdapter.setItems(home.eventItems);
                    home.eventAdapter.notifyDataSetChanged();
                }
            }else{
                // An empty array ends the spinner on refresh, or shows all loaded on load-more.
                ToastUtil.show(home.getActivity(), "已无数据！");
                home.updateRefreshState(colNum, refreshState, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(home.getActivity(), "请求失败！");
            home.updateRefreshState(colNum, refreshState, 0);
        }

    }

    @Override
    public void onFailure(Throwable e, JSONArray errorResponse) {
        // Both failure overloads, for array and object error bodies, end the list state the same
        // way.
        super.onFailure(e, errorResponse);
        ToastUtil.show(home.getActivity(), "请求失败！");
        home.updateRefreshState(colNum, refreshState, 0);
    }

    @Override
    public void onFailure(Throwable e, JSONObject errorResponse) {
        super.onFailure(e, errorResponse);
        ToastUtil.show(home.getActivity(), "请求失败！");
        home.updateRefreshState(colNum, refreshState, 0);
    }
}
