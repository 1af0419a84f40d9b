/*
 * Shows one event, passed in the Intent extra "data", as the header row of a pull-to-refresh list
 * whose rows come from the "eventnewlist" request, and lets the user rate a handled event.
 * onCreate must store eventInfo before initViews, because binding the header and deciding whether
 * to add the rating footer both read it. A pull calls loadEvents(1) and a load-more calls
 * loadEvents(2), and onLoadComplete either ends a refresh or marks the list fully loaded. Each of
 * the three rating buttons sends its label through submitAppraise to the "appraise" request.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.adapter.MessageAdapter;
import com.garmevex.huaxibeautiful.model.MyEventInfo;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;
import com.garmevex.huaxibeautiful.view.OnLoadListener;
import com.garmevex.huaxibeautiful.view.OnRefreshListener;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;

import java.util.ArrayList;

public class MyEventDetailActivity extends Activity implements View.OnClickListener, OnRefreshListener, OnLoadListener, HeaderListener{
	private TextView titleText,dateText,descText,depText;
	
	private UserSession session;
	private CommonMenuHeader header;
	private UserInfo userInfo;
	MessageAdapter adapter;
	ImageView imageView;
	PullToRefreshLayout refreshLayout;
	PullableListView listView;
	ArrayList eventList = new ArrayList();
	/**
	 * Event from the Intent extra "data"; the header, the footer check and both requests read it,
	 * so onCreate sets it before initViews.
	 */
	MyEventInfo eventInfo;
	View footerView;
	private Button dissatisfiedButton;
	private Button satisfiedButton;
	private Button verySatisfiedButton;
	private RelativeLayout scoreLayout;
	LoadingDialog loadingDialog;
	
	/**
	 * 初始化页面控件
	 */
	private void initViews() {
        header = (CommonMenuHeader) findViewById(R.id.header);
        header.setListenner(this);
        header.setTitleView("事件详情");
		header.setLeftTitle("返回");
		header.showIndicator();
       StatusBarHelper.setStatusBar(this, header, 0);
		session = new UserSession(this, AppConfig.PREFS_NAME);
		if(session.isLoggedIn()){
			userInfo = new Gson().fromJson(session.getUserJson(), UserInfo.class);
		}
		  refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		listView = (PullableListView) findViewById(R.id.content_view);
		
		 session = new UserSession(this, AppConfig.PREFS_NAME);
		 userInfo = new Gson().fromJson(session.getUserJson(), UserInfo.class);
		 	    // Load-more starts switched off with its state hidden; onLoadComplete sets the
		 	    // same flag again after a load-more.
		 	    listView.setCanLoad(false);
	 listView.updateLoadState(PullableListView.HIDDEN);
	        listView.setOnLoadListener(this);
	        refreshLayout.setOnRefreshListener(this);
	        // Inflated as a list header rather than as content, so the event details scroll
	        // together with the message rows.
	        View itemView = LayoutInflater.from(this).inflate(R.layout.activity_myeventdetail, null);
	        
	        bindEventDetail(itemView);
	        listView.addHeaderView(itemView);
	        
	        // 已处理且尚未评价时显示评价栏
	        if(eventInfo.getStatus().equals("已处理")&&eventInfo.getAppraise()==null)
	        {
	        	    // Only here are the rating buttons created; otherwise their fields stay null.
	        	    footerView = LayoutInflater.from(this).inflate(R.layout.score_foot_item, null);
	        	    bindFooterViews(footerView);
	        	    listView.addFooterView(footerView);
	        }
	        adapter = new MessageAdapter(this, eventList);
	        listView.setAdapter(adapter);
	        // Starts the first refresh as soon as the screen opens instead of waiting for a pull.
	        refreshLayout.startRefreshing();
	}
	/**
	 * type 1 is a refresh and type 2 a load-more; the value goes to EventListHandler along with
	 * this activity. With no user logged in, nothing is sent.
	 */
	private void loadEvents(final int type) {
    	int pageindex = 1;
    	if(type == 2 && eventList.size()%Integer.parseInt(AppConfig.PAGE_SIZE) == 0){
    		pageindex = (eventList.size()/Integer.parseInt(AppConfig.PAGE_SIZE)) + 1;
    	}
		RequestParams params = new RequestParams();
		if(session.isLoggedIn()){
			params.put("userid", userInfo.getUserId());
			params.put("token", userInfo.getToken());
			params.put("eventid", eventInfo.getId());
			ApiClient.init();
			Log.d("FragmentHome","Url:eventnewlist");
			ApiClient.request("eventnewlist", params, new EventListHandler(this,type));	
		}
	}
    /**
     * type 1 ends the pull-to-refresh as succeeded; any other type turns load-more off and shows
     * the all-loaded state, so a single load-more ends paging.
     */
    final void onLoadComplete(int type, int total){
    	if(type==1){
    		refreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
    	} else {
	    	listView.setCanLoad(false);
			 listView.updateLoadState(PullableListView.ALL_LOADED);
    	}
    }
	/**
	 * The title line joins title, type and location with single spaces, e.g. "Leak", "Water" and
	 * "Block 3" give "Leak Water Block 3".
	 */
	private void bindEventDetail(View view) {
		titleText = (TextView) view.findViewById(R.id.tv_title_t);
		dateText = (TextView) view.findViewById(R.id.tv_date);
		descText = (TextView) view.findViewById(R.id.tv_desc);
		imageView = (ImageView) view.findViewById(R.id.iv_descImg);
		depText = (TextView) view.findViewById(R.id.tv_dep);
		titleText.setText(eventInfo.getTitle()+" "+eventInfo.getType()+" "+eventInfo.getLocation());
		dateText.setText(eventInfo.getDate());
		// The image URL is the configured base with the event's path appended; the default image
		// shows while loading and when loading fails.
		Glide.with(this).load(AppConfig.IMAGE_BASE_URL+eventInfo.getImagePath())  
		.placeholder(R.mipmap.defaultimage).error(R.mipmap.defaultimage).into(imageView);
		descText.setText(eventInfo.getDescription());
		depText.setText(eventInfo.getDepartment());
		imageView.setOnClickListener(new EventImageClickListener(this));
	}
	
	/**
	 * When logged out, only a toast appears; otherwise a loading dialog opens and the rating text
	 * goes out as both appraise and appraiseinstruct, along with user id, token and event id.
	 */
	private void submitAppraise(String appraise) {
		if(!session.isLoggedIn()){
			ToastUtil.show(this, "请先登录");
			
		} else {
			loadingDialog = LoadingDialog.show(this, getResources().getString(R.string.progress_hint), true, false, null);
			RequestParams params = new RequestParams();
			params.put("userid", userInfo.getUserId());
			params.put("token", userInfo.getToken());
			params.put("eventid", eventInfo.getId());
			params.put("appraise", appraise);
			params.put("appraiseinstruct", appraise);
			ApiClient.init();
			Log.d("FragmentHome","Url:appraise");
			ApiClient.request("appraise", params, new EventCommentHandler(this));	
			
		}
	
    }
	private void bindFooterViews(View view) {
		dissatisfiedButton = (Button) view.findViewById(R.id.btn_bmy);
		satisfiedButton = (Button) view.findViewById(R.id.btn_my);
		verySatisfiedButton = (Button) view.findViewById(R.id.btn_fcmy);
		scoreLayout = (RelativeLayout) view.findViewById(R.id.rl_score);
		dissatisfiedButton.setOnClickListener(this);
		satisfiedButton.setOnClickListener(this);
		verySatisfiedButton.setOnClickListener(this);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bmy:
			submitAppraise("不满意");
			break;
		case R.id.btn_my:
			submitAppraise("满意");
			break;
		case R.id.btn_fcmy:
			submitAppraise("非常满意");
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycomments);
		Bundle bundle = this.getIntent().getExtras();
		// Without extras getExtras returns null and this line throws, so the "data" extra is
		// required.
		eventInfo = (MyEventInfo) bundle.getSerializable("data");
		// 初始化页面
        initViews();
	}
}
