/*
 * Shows one tab of the user's messages in a pull-to-refresh list that loads more pages on demand:
 * notices for tab index 0, other messages otherwise. The tab index comes from the fragment
 * arguments. The view is built lazily in onLazyLoad, which also starts a refresh. Refresh and
 * load-more both go through loadPage, which sends a paged request with the stored user id and
 * token to MessageListResponseHandler. onRequestDone either closes a refresh as succeeded or turns
 * load-more off. A receiver for the clear action is registered in onLazyLoad and removed in
 * onDestroy.
 */
package com.garmevex.huaxibeautiful;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.shizhefei.fragment.LazyFragment;
import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;
import com.garmevex.huaxibeautiful.adapter.MessageDetailAdapter;
import com.garmevex.huaxibeautiful.adapter.NoticeAdapter;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.receiver.DataRefreshReceiver;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.OnLoadListener;
import com.garmevex.huaxibeautiful.view.OnRefreshListener;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;

import java.util.ArrayList;

public class MessageListFragment extends LazyFragment  implements OnRefreshListener, OnLoadListener {

    /**
     * 0 selects notices and the sysnewslist method; any other value selects messages and
     * eventnewslist.
     */
    int tabIndex;
    PullToRefreshLayout refreshLayout;
    PullableListView listView;
    /**
     * Parsed from the session's stored JSON in onLazyLoad; its user id and token go into every
     * request.
     */
    UserInfo userInfo;
    private UserSession session;
    // 通告适配器
    NoticeAdapter noticeAdapter;
    MessageDetailAdapter messageAdapter;
    /**
     * Raw lists handed to the adapters. Only the one matching tabIndex is used, and its size sets
     * the page number for load-more.
     */
    ArrayList noticeItems = new ArrayList<>();
    ArrayList messageItems = new ArrayList<>();
    private DataRefreshReceiver clearReceiver;

    /**
     * resultCode is not read. Refresh state 1 closes the header as succeeded; any other state
     * marks the list fully loaded and disables further load-more.
     */
    final void onRequestDone(int refreshSate, int resultCode) {
        if (refreshSate == 1) {
            refreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
        } else {
            listView.setCanLoad(false);
            listView.updateLoadState(PullableListView.ALL_LOADED);
        }
    }

    /**
     * refreshState 1 means pull-to-refresh and 2 means load-more, matching the two callers below.
     */
    private void loadPage(int refreshState) {
        // For a load-more, the next page is derived from the item count. For example, PAGE_SIZE
        // "20" with 40 items gives page 3. If the count is not a multiple of the page size, the
        // page stays 1.
        int currentPage = 1;
        if (refreshState == 2) {
            if (tabIndex == 0) {
                // PAGE_SIZE is a string. A non-numeric value throws NumberFormatException here.
                if (noticeItems.size() % Integer.parseInt(AppConfig.PAGE_SIZE) == 0) {
                    currentPage = noticeItems.size() / Integer.parseInt(AppConfig.PAGE_SIZE) + 1;
                }
            } else{
                if (messageItems.size() % Integer.parseInt(AppConfig.PAGE_SIZE) == 0) {
                    currentPage = messageItems.size() / Integer.parseInt(AppConfig.PAGE_SIZE) + 1;
                }
            }

        }
        RequestParams params = new RequestParams();
        // When no user is logged in, no request is sent and userInfo is not read.
        if (session.isLoggedIn()) {
            String methodName="";
            if (tabIndex == 0) {
                methodName = "sysnewslist";
            } else {
                methodName = "eventnewslist";
            }
            params.put("userid", userInfo.getUserId());
            params.put("token", userInfo.getToken());
            // Page size and page number are sent as strings; for example, a load-more with 20
            // items in the list sends PageNo "2".
            params.put("pSize", AppConfig.PAGE_SIZE);
            params.put("PageNo", String.valueOf(currentPage));
            // init() runs before every request, not just once.
            ApiClient.init();
            Log.d("FragmentHome", "Url:" + methodName);
            // A new handler is made for each request, carrying this fragment and the mode.
            ApiClient.request(methodName, params, new MessageListResponseHandler(this,refreshState));

        }
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentLayout(R.layout.message_list);
        // The session needs getActivity() as its Context, which is available once the lazy load
        // runs.
        session = new UserSession(getActivity(), AppConfig.PREFS_NAME);
        userInfo = new Gson().fromJson(session.getUserJson(),
                UserInfo.class);
        // This key must match the one MessageTabAdapter puts in the arguments bundle.
        tabIndex = getArguments().getInt("intent_int_index");
        Log.d("MyMessageList", "tabIndex:" + tabIndex);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (PullableListView) findViewById(R.id.content_view);
        // Load-more starts disabled; nothing in this class turns it back on.
        listView.setCanLoad(false);
        listView.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Only the adapter for this tab is created, so the other adapter field stays null.
        if (tabIndex == 0) {
            noticeAdapter = new NoticeAdapter(
                    getActivity(), noticeItems);
            listView.setAdapter(noticeAdapter);
        } else {
            messageAdapter = new MessageDetailAdapter(getActivity(), messageItems);
            listView.setAdapter(messageAdapter);
        }
        listView.setOnItemClickListener(new MessageItemClickListener(this));

        refreshLayout.startRefreshing();

        // The receiver passes clear broadcasts to MessageListClearListener, such as the one
        // ClearMessageHandler sends with this action.
        clearReceiver=new DataRefreshReceiver(new MessageListClearListener(this));
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.garmevex.huaxibeautiful.refresh.clear");
        getActivity().registerReceiver(clearReceiver, myIntentFilter);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        loadPage(1);
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        // Load-more uses mode 2, which works out the page from the current item count.
        loadPage(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onLazyLoad, which runs only for a tab that was
        // shown, and needs getActivity() to be non-null.
        if (clearReceiver != null) {
            getActivity().unregisterReceiver(clearReceiver);
        }
    }
}
