/*
 * Hosts a four-tab home screen with news, volunteer service, convenience info and my events;
 * HomeTabAdapter builds each page and stores its views back into this fragment's package-private
 * fields. Pull-down refresh and load-more both go through loadData, which picks the column, works
 * out the page number and sends the request. ListResponseHandler fills eventItems, HomeDataHandler
 * receives the news and volunteer results, and updateRefreshState ends the spinner or footer when
 * nothing new arrives. currentTab, kept current by TabPageListener, decides which list a refresh
 * acts on. A broadcast receiver registered in onCreateView and removed in onDestroy lets an item
 * update replace an entry in the news or volunteer list.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.google.gson.Gson;
import com.garmevex.huaxibeautiful.adapter.HomeListAdapter;
import com.garmevex.huaxibeautiful.adapter.HomeWdsjAdapter;
import com.garmevex.huaxibeautiful.model.DepartmentInfo;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.receiver.UpdateReceiver;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.DepartmentCallback;
import com.garmevex.huaxibeautiful.view.LoadingDialog;
import com.garmevex.huaxibeautiful.view.OnLoadListener;
import com.garmevex.huaxibeautiful.view.OnRefreshListener;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements View.OnClickListener, OnRefreshListener, OnLoadListener
{
	//视图
	LayoutInflater inflater;

	/**
	 * 新闻列表
	 */
	PullToRefreshLayout newsRefreshLayout;
	/**
	 * Assigned by HomeTabAdapter.getViewForPage and null until that page is built; initAdapter and
	 * updateRefreshState dereference it.
	 */
	PullableListView newsListView;
	/**
	 * 志愿服务列表
	 */
	PullableListView volunteerListView;
	PullToRefreshLayout volunteerRefreshLayout;
	/**
	 * 我的报名列表
	 */
	PullableListView eventListView;
	PullToRefreshLayout eventRefreshLayout;
	/**
	 * 便民信息
	 */
	RelativeLayout deptLayout;
	/**
	 * These views belong to page 2 and are set by HomeTabAdapter; taps on them all arrive in
	 * onClick.
	 */
	Button queryButton;
	RelativeLayout weatherLayout;
	ImageView weatherIcon;
	RelativeLayout mapLayout;
	ImageView mapIcon;
	/**
	 * onClick treats the text 填选查询内容 as nothing chosen; DepartmentBinder replaces it with a
	 * department name and stores that department's id as the tag.
	 */
	TextView deptNameText;
	/**
	 * 对话框
	 */
	LoadingDialog loadingDialog;

	//适配器
	HomeListAdapter newsAdapter;
	HomeListAdapter volunteerAdapter;
	/**
	 * Event rows hold MyEventInfo objects from ListResponseHandler, so they use a separate adapter
	 * class from the two news-style lists.
	 */
	HomeWdsjAdapter eventAdapter;

	//工具类
	private UpdateReceiver updateReceiver;
	/**
	 * Re-read from the session JSON before each my-events request and department lookup.
	 */
	private UserInfo userInfo;
	/**
	 * Created in onCreateView; ListResponseHandler also writes to it, clearing the login on a
	 * permission error.
	 */
	UserSession userSession;

	/**
	 * 业务控制
	 */
	int currentTab = 0;
	/**
	 * Raw lists shared by reference with the adapters and item click listeners; handlers change
	 * them in place rather than replacing them, and a click position indexes straight into them.
	 */
	ArrayList newsItems = new ArrayList();
	ArrayList volunteerItems = new ArrayList();
	ArrayList eventItems = new ArrayList();

	private DepartmentInfo selectedDept = null;//选中的部门信息
	/**
	 * One title per tab; getCount returns their number, and each index is the colNum used
	 * everywhere else (0 news, 1 volunteer, 2 convenience info with no list, 3 my events).
	 */
	String[] tabTitles= { "花溪咨询", "自愿服务", "便民信息","我的事件"};
	/**
	 * 适配器，显示新闻标签
	 */
	private IndicatorViewPager.IndicatorPagerAdapter tabAdapter = new HomeTabAdapter(this);

	private IndicatorViewPager tabHelper;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_home, container, false);
		/*头部标题*/
		CommonMenuHeader titleBar = (CommonMenuHeader) v.findViewById(R.id.header);
		titleBar.setHeaderTitleVisiable(View.GONE);
		StatusBarHelper.setStatusBar(getActivity(), titleBar, 0);
		//初始化用户信息session
		userSession=new UserSession(getActivity(), AppConfig.PREFS_NAME);

		ViewPager viewPager = (ViewPager) v.findViewById(R.id.spring_viewPager);
		Indicator indicator =
				(Indicator) v
				.findViewById(R.id.spring_indicator);
		int normalColor = Color.parseColor("#FFFFFF");
		int selectColor = Color.parseColor("#FFFFFF");
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(normalColor,selectColor));
		LayoutBar slideBar = new LayoutBar(getActivity(), R.layout.layout_slidebar, ScrollBar.Gravity.CENTENT_BACKGROUND);
		indicator.setScrollBar(slideBar);
		// A limit of 4 keeps all four pages alive, so getViewForPage, which fills the view fields
		// and starts the first loads, is not rerun as the user swipes between tabs.
		viewPager.setOffscreenPageLimit(4);
		tabHelper = new IndicatorViewPager(indicator, viewPager);
		// Must be set before setAdapter, because the tab adapter inflates both tabs and pages
		// through this field.
		this.inflater = LayoutInflater.from(getActivity());
		tabHelper.setAdapter(tabAdapter);
		tabHelper.setCurrentItem(0, false);
		// Keeps currentTab in step with the visible page for onRefresh and onLoad.
		tabHelper.setOnIndicatorPageChangeListener(new TabPageListener(this));
		// The receiver hands item edits to ItemUpdateHandler; it listens for the package-name
		// action and is unregistered in onDestroy.
		updateReceiver = new UpdateReceiver(new ItemUpdateHandler(this));//注册刷新广播
		IntentFilter itemUpdateFilter = new IntentFilter();
		itemUpdateFilter.addAction("com.garmevex.huaxibeautiful");
		getActivity().registerReceiver(updateReceiver, itemUpdateFilter);
		return v;
	}

	/**
	 * 初始化Adapter
	 */
	void initAdapter(int colNum){
		// Must run after HomeTabAdapter has stored the page's list view, since every case
		// dereferences it; column 2 has no list and falls to default.
		switch (colNum) {
		case 0://新闻列表
			newsAdapter=new HomeListAdapter(getActivity(),newsItems);
			newsListView.setAdapter(newsAdapter);
			newsListView.setOnItemClickListener(new NewsItemClickListener(this));
			break;
	    case 1://志愿服务
	    	volunteerAdapter=new HomeListAdapter(getActivity(),volunteerItems);
	    	volunteerListView.setAdapter(volunteerAdapter);
	    	volunteerListView.setOnItemClickListener(new VolunteerItemClickListener(this));
			break;
	    case 3://我的事件
	    	eventAdapter=new HomeWdsjAdapter(getActivity(),eventItems);
	    	eventListView.setAdapter(eventAdapter);
	    	eventListView.setOnItemClickListener(new MyEventItemClickListener(this));
	    	break;

		default:
			break;
		}
	}

	/**
	 * 刷新状态
	 * @param colNum//列号，表示哪个列表
	 * @param refreshSate  //刷新类型
	 */
	void updateRefreshState(int colNum,int refreshSate,int count){
		Log.d("FragmentHome", "upState colNum:"+colNum+",refreshSate:"+refreshSate);
		// State 1 ends a pull-down refresh as succeeded; any other state is load-more, which turns
		// loading off and shows the all-loaded footer.
		if(refreshSate==1){//刷新
			switch (colNum) {
			case 0:
				newsRefreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
				break;
		    case 1:
				volunteerRefreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
				break;
		    case 3:
		    	eventRefreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
		    	break;
			default:
				break;
			}
		}else{//加载状态
			switch (colNum) {
			case 0:
				newsListView.setCanLoad(false);
				newsListView.updateLoadState(PullableListView.ALL_LOADED);
				break;
		    case 1:
		    	volunteerListView.setCanLoad(false);
		    	volunteerListView.updateLoadState(PullableListView.ALL_LOADED);
		    	break;
		    case 3:
		    	eventListView.setCanLoad(false);
				eventListView.updateLoadState(PullableListView.ALL_LOADED);
		    	break;

			default:
				break;
			}
		}

	}

	/**
	 * 请求我的事件数据
	 */
	private void requestEventPage(final int colNum,final int refreshSate, String url,
			RequestParams params, final int pageNo){
		// The handler keeps pageNo, colNum and refreshSate so it knows which list state to end.
		ApiClient.request(url, params, new ListResponseHandler(this,pageNo,colNum,refreshSate));
	}

	/**
	 * 获取列表数据
	 */
	void loadData(int colNum,int refreshSate,boolean isIgnoreMode){
		// These defaults mean page 1 of column 1, and a refresh (state 1) always asks for page 1.
		String pageNo="1";
		String columnId="1";//栏目类型：1花溪咨询；2志愿服务；
		String url="newslist";//调用的api
		//计算页码
		if(refreshSate==2){//加载更多
		// Load-more derives the next page from how many items are held: with a PAGE_SIZE of 10 and
		// 30 items, 30 % 10 is 0, so page 4 is requested; with 25 items the last page was short,
		// so no request goes out and the footer shows all loaded.
		switch (colNum) {
		case 0:
			columnId="1";
			if (newsItems.size() % Integer.parseInt(AppConfig.PAGE_SIZE)==0) {
				pageNo=String.valueOf(((newsItems.size()) / Integer.parseInt(AppConfig.PAGE_SIZE))+1);
			} else {
				ToastUtil.show(getActivity(), "已无数据！");
				updateRefreshState(colNum, refreshSate, 0);
				return;
			}
			break;
		case 1:
			columnId="2";
			if (volunteerItems.size() % Integer.parseInt(AppConfig.PAGE_SIZE)==0) {
				pageNo=String.valueOf(((volunteerItems.size()) / Integer.parseInt(AppConfig.PAGE_SIZE)+1));
			} else {
				ToastUtil.show(getActivity(), "已无数据！");
				updateRefreshState(colNum, refreshSate, 0);
				return;
			}
			break;

	    case 3://我的事件
	    	columnId="3";
	    	if (eventItems.size() % Integer.parseInt(AppConfig.PAGE_SIZE)==0) {
				pageNo=String.valueOf(((eventItems.size()) / Integer.parseInt(AppConfig.PAGE_SIZE)+1));
			} else {
				ToastUtil.show(getActivity(), "已无数据！");
				updateRefreshState(colNum, refreshSate, 0);
				return;
			}
			break;
		default:
			break;
			}
		}else{//点击不同的列，显示不同的数据
			// Refresh or first load: only the column id is chosen, and the page stays 1.
			switch (colNum) {
			case 0:
				columnId="1";
				break;
			case 1:
				columnId="2";
				break;
		    case 3://我的事件
		    	columnId="3";
		    	break;
			default:
				break;
			}
		}
		RequestParams params=new RequestParams();
		// News and volunteer send columnID, pSize and PageNo to newslist; my events sends userid,
		// token, PageSize and PageNo to Myenventlist.
		if (colNum!=3) {
			params.put("columnID",columnId);
			params.put("pSize",AppConfig.PAGE_SIZE);
			params.put("PageNo",pageNo);
			requestNewsPage(colNum, refreshSate, "newslist", params, Integer.parseInt(pageNo));//发送请求
		} else {
			// Without a login nothing is sent for my events: a user-started refresh or load only
			// ends its state, while the automatic first load (isIgnoreMode true) shows a login
			// toast.
			if(!userSession.isLoggedIn()){
				if(!isIgnoreMode){
					updateRefreshState(colNum, refreshSate, 0);
				}else{
					ToastUtil.show(getActivity(), "请先登录！");
				}

				return;
			}
			Gson gson=new Gson();
			// The user is parsed again on every request, so the token sent is whatever the session
			// holds now.
			userInfo=gson.fromJson(userSession.getUserJson(),UserInfo.class);
			url="Myenventlist";
			params.put("userid",userInfo.getUserId());
			params.put("token",userInfo.getToken());
			params.put("PageSize", AppConfig.PAGE_SIZE);
			params.put("PageNo", pageNo);
			requestEventPage(colNum, refreshSate, "Myenventlist",params,Integer.parseInt(pageNo));//发送请求
		}

		ApiClient.init();
		// Logs the request URL with its query string; url is newslist for columns 0 and 1 and
		// Myenventlist for column 3.
		Log.d("FragmentHome", "Url:"+ AsyncHttpClient.getUrlWithQueryString(url, params));
	}

	/**
	 * 请求新闻、志愿服务数据
	 */
	private void requestNewsPage(final int colNum,final int refreshSate, String url,
			RequestParams params, final int pageNo){
		// HomeDataHandler receives the result together with the same column, state and page.
		ApiClient.request(url, params, new HomeDataHandler(this,refreshSate,colNum,pageNo));
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Every refresh layout shares this one listener, so currentTab decides which list reloads.
		loadData(currentTab, 1,false);
	}

	@Override
	public void onLoad(PullableListView pullableListView) {
		ToastUtil.show(getActivity(), "加载更多");
		Log.d("FragmentHome", "加载更多indexItem:"+currentTab);
		// Load-more likewise acts on the list of the visible tab.
		loadData(currentTab,2,false);
	}

	@Override
	public void onClick(View v) {
		// The loading dialog opens on every click; each branch below dismisses it, except the
		// logged-in department lookup, which leaves it open while bmlist is fetched.
		loadingDialog=LoadingDialog.show(getActivity(), getResources().getString(R.string.progress_hint), true, false, null);
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_dep://查询部门
			// A null result from parsing the session JSON counts as not logged in.
			userInfo=(new Gson()).fromJson(userSession.getUserJson(),UserInfo.class);
			if(userInfo!=null){
				loadDepartments();
			}else{
				loadingDialog.dismiss();
				ToastUtil.show(getActivity(), "请先登录！");
			}
			break;
		case R.id.btn_query://查询按钮点击事件，打开查询结果
			loadingDialog.dismiss();
			// Text still equal to the placeholder means no department was picked, so the tag holds
			// no id yet.
			if(!deptNameText.getText().equals("填选查询内容")){
				intent=new Intent(getActivity(),WebActivity.class);
				intent.putExtra("url", AppConfig.SERVER_URL+"bmdetail?newsid="+deptNameText.getTag().toString());
				intent.putExtra("title", "便民服务");
				startActivity(intent);
			}else{
				ToastUtil.show(getActivity(), "请先选择查询内容！");
			}
			break;
		case R.id.rl_weather://点击天气图标
			loadingDialog.dismiss();
			startActivity(new Intent(getActivity(), WeatherActivity.class));
			break;
		case R.id.rl_map://点击地图
			loadingDialog.dismiss();
			startActivity(new Intent(getActivity(), MapActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 加载部门数据
	 */
	private void loadDepartments(){
		// Asks bmlist for the department list with no parameters; DialogDataHandler receives the
		// result.
		RequestParams params=new RequestParams();
		ApiClient.init();
        Log.d("FragmentHome", "Url:"+AsyncHttpClient.getUrlWithQueryString("bmlist", params));
        ApiClient.request("bmlist", params, new DialogDataHandler(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("FragmentHome", "调用了onDestroy");
		// Pairs with the registerReceiver call in onCreateView.
		getActivity().unregisterReceiver(updateReceiver);
	}

	/**
	 * 部门回调接口实现
	 */
	DepartmentCallback deptCallback=new DepartmentBinder(this);

}
