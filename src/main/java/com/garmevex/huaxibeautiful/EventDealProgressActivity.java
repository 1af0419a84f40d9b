/*
 * Lists the progress entries of one event with pull-to-refresh. onCreate takes the event id from
 * the "id" extra, which EventDetailActivity puts there, and initViews wires the header, list,
 * adapter and session and then starts a refresh. A refresh calls loadEvents(1) and a load-more
 * calls loadEvents(2). When logged in, loadEvents sends an "eventnewlist" request through
 * ApiClient and hands the result to EventProgressListHandler. Otherwise it ends the refresh or
 * load at once through onLoadComplete.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.adapter.MessageAdapter;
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

public class EventDealProgressActivity extends Activity implements
		OnRefreshListener, OnLoadListener, HeaderListener  {
	private CommonMenuHeader header;
	PullToRefreshLayout refreshLayout;
	PullableListView listView;
	private UserSession session;
	private UserInfo userInfo;
	MessageAdapter adapter;
	/**
	 * The backing list shared with MessageAdapter; the adapter is built over this same instance.
	 */
	ArrayList items = new ArrayList();
	private String eventId;
	
	private void initViews() {
		header = (CommonMenuHeader) findViewById(R.id.header);
		header.setListenner(this);
		header.setTitleView("更多事件详情");
		header.setLeftTitle("返回");
		header.showIndicator();
		StatusBarHelper.setStatusBar(this,header, 0);
		
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		listView = (PullableListView) findViewById(R.id.content_view);
		session = new UserSession(this, AppConfig.PREFS_NAME);
		userInfo = new Gson().fromJson(session.getUserJson(),UserInfo.class);
		// Load-more starts disabled, and onLoadComplete disables it again, so in this class only a
		// pull-to-refresh starts a load.
		listView.setCanLoad(false);
		listView.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this);
		
		// A fixed row inflated from eventprogress_item sits above the adapter's rows and is
		// attached before the adapter is set.
		View headerView=LayoutInflater.from(this).inflate(R.layout.eventprogress_item, null);
		listView.addHeaderView(headerView);
		adapter = new MessageAdapter(this, items);
		listView.setAdapter(adapter);
		
		// Runs last, after the refresh listener, adapter and session are ready, because a refresh
		// leads to loadEvents, which needs all three.
		refreshLayout.startRefreshing();
	
	}

	/**
	 * refreshState is 1 from pull-to-refresh and 2 from load-more. It is passed to
	 * EventProgressListHandler along with the request.
	 */
	private void loadEvents(int refreshState) {
		if (refreshState == 2) {
			if (items.size() % Integer.parseInt(AppConfig.PAGE_SIZE) == 0)
				items.size();
				Integer.parseInt(AppConfig.PAGE_SIZE);
		}
		RequestParams params = new RequestParams();
		
		// Without a login no request is sent, and the refresh or load ends at once.
		if (session.isLoggedIn()) {
			params.put("userid", userInfo.getUserId());
			params.put("token", userInfo.getToken());
			params.put("eventid", eventId);
			// ApiClient.init() is called before each request, as on the other screens.
			ApiClient.init();
			Log.d("FragmentHome", "Url:"
					+ AsyncHttpClient.getUrlWithQueryString("eventnewlist", params));
			ApiClient
					.request("eventnewlist", params,
							new EventProgressListHandler(this, refreshState));
		} else {
			onLoadComplete(refreshState, 0);
		}
	}
	
	
	/**
	 * Not private, so other classes in this package can call it. State 1 ends the pull-to-refresh
	 * as succeeded; any other state turns load-more off and marks the list fully loaded. The count
	 * argument is not read.
	 */
	final void onLoadComplete(int refreshState, int count) {
		if (refreshState == 1)
			refreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
		else{
			listView.setCanLoad(false);
			listView.updateLoadState(PullableListView.ALL_LOADED);
		}
	}
	
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		loadEvents(1);
		
	}

	@Override
	public void onLoad(PullableListView pullableListView) {
		loadEvents(2);
		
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
		// Read before initViews, because initViews ends by starting a refresh whose request sends
		// eventId.
		eventId=getIntent().getExtras().getString("id");
		initViews();
	}

}
