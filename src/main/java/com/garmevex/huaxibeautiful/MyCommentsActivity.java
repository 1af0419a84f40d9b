/*
 * Shows the logged-in user's comments with pull-to-refresh and paged loading. initViews parses the
 * saved user JSON into userInfo, binds commentList to HomeListAdapter and starts a refresh.
 * loadComments sends a paged "usernewslist" request whose reply goes to CommentsListHandler
 * together with the load type. onLoadFinished then ends the refresh animation for type 1, or turns
 * off further loading for type 2. Loading more starts out disabled.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;
import com.garmevex.huaxibeautiful.adapter.HomeListAdapter;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.OnLoadListener;
import com.garmevex.huaxibeautiful.view.OnRefreshListener;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;

import java.util.ArrayList;

/**
 * 我的评论
 */
public class MyCommentsActivity extends Activity implements OnRefreshListener, OnLoadListener, HeaderListener {
    PullableListView listView;
    PullToRefreshLayout refreshLayout;
    private CommonMenuHeader menuHeader;
    private UserSession userSession;
    private UserInfo userInfo;
    HomeListAdapter commentAdapter;
    /**
     * Shared by the adapter and, through package visibility, the response handler; its size drives
     * the page number in loadComments.
     */
    ArrayList commentList = new ArrayList();

    /**
     * 初始化控件
     */
    private void initViews() {
        menuHeader = (CommonMenuHeader) findViewById(R.id.header);
        menuHeader.setListenner(this);
        menuHeader.setTitleView("我的评论");
        menuHeader.setLeftTitle("返回");
        StatusBarHelper.setStatusBar(this, menuHeader, 0);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (PullableListView) findViewById(R.id.content_view);

        userSession = new UserSession(this, AppConfig.PREFS_NAME);
        // When no user JSON is saved, Gson returns null here; loadComments reads userInfo only
        // inside its isLoggedIn branch.
        userInfo = new Gson().fromJson(userSession.getUserJson(), UserInfo.class);

        // Paging is off from the start, and onLoadFinished turns it off again after any type-2
        // load.
        listView.setCanLoad(false);
        listView.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        commentAdapter = new HomeListAdapter(this, commentList);
        listView.setAdapter(commentAdapter);
        listView.setOnItemClickListener(new MyCommentsItemClickListener(this));
        // Called last, once the refresh listener and adapter are in place.
        refreshLayout.startRefreshing();
    }

    /**
     * 加载评论
     *
     * @param loadType 加载方式<br/>
     *                 1：刷新，2：加载
     */
    private void loadComments(int loadType) {
        int pageNumber = 1;
        // A refresh always asks for page 1. A load asks for the next page only when the list is an
        // exact multiple of the page size. For example, with a page size of 10, 20 items gives
        // page 3, while 25 items stays on page 1. AppConfig.PAGE_SIZE must parse as a non-zero int.
        if (loadType == 2 && commentList.size() % Integer.parseInt(AppConfig.PAGE_SIZE) == 0) {
            // Integer division: 20 / 10 + 1 = 3.
            pageNumber = commentList.size() / Integer.parseInt(AppConfig.PAGE_SIZE) + 1;
        }

        RequestParams params = new RequestParams();
        // When the user is not logged in, nothing is requested and the method ends here.
        if (userSession.isLoggedIn()) {
            params.put("userid", userInfo.getUserId());
            params.put("token", userInfo.getToken());
            // Sends the same page-size string that was used above to compute the page number.
            params.put("pSize", AppConfig.PAGE_SIZE);
            params.put("PageNo", String.valueOf(pageNumber));

            ApiClient.init();
            ApiClient.request("usernewslist", params, new CommentsListHandler(this, loadType));
        }
    }

    /**
     * 加载完成
     *
     * @param loadType        加载方式<br/>
     *                        1：刷新，2：加载
     */
    final void onLoadFinished(int loadType, final int recordsQuantity) {
        // Type 1 reports a successful refresh. Any other type disables loading and marks the list
        // fully loaded, whatever the record count.
        if (loadType == 1) {
            refreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
        } else {
            listView.setCanLoad(false);
            listView.updateLoadState(PullableListView.ALL_LOADED);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadComments(1);
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoad(PullableListView pullableListView) {
        loadComments(2);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycomments);

        initViews();
    }
}
