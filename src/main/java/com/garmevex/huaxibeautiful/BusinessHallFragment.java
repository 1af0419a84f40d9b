/*
 * Shows a paged, pull-to-refresh list of events for the logged-in user, with an expandable filter
 * panel whose values are added to each request. When the view is created it finds its widgets,
 * reads the stored session, and either hides the list behind a notice (logged out, or user type
 * "4") or starts a refresh. The refresh and load-more callbacks call loadEvents with mode 1 or 2.
 * EventListResponseHandler then fills the shared events list and adapter and resets the pull
 * states. Filter choices made elsewhere arrive through static AppConfig fields read in onResume,
 * and a broadcast or the needRefresh flag reruns refreshUserState.
 */
package com.garmevex.huaxibeautiful;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.adapter.BusinessHallAdapter;
import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.receiver.RefreshBroadcastReceiver;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.ActionCallback;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.ExpandView;
import com.garmevex.huaxibeautiful.view.OnLoadListener;
import com.garmevex.huaxibeautiful.view.OnRefreshListener;
import com.garmevex.huaxibeautiful.view.PullToRefreshLayout;
import com.garmevex.huaxibeautiful.view.PullableListView;

import java.util.ArrayList;

/**
 * The helper classes in this package read and write the package-private fields below directly, so
 * renaming or making them private affects those classes too.
 */
public class BusinessHallFragment extends Fragment implements View.OnClickListener,OnRefreshListener,OnLoadListener,ActionCallback {

    private LinearLayout contentLayout;
    private ExpandView expandView;
    private TextView quickButton;
    private CommonMenuHeader header;
    private UserSession session;
    /**
     * Parsed from the session JSON in refreshUserState and stays null until a logged-in check has
     * run; loadEvents sends its id and token, and EventItemClickListener reads its user type.
     */
    UserInfo userInfo;
    PullToRefreshLayout refreshLayout;
    PullableListView listView;
    private RefreshBroadcastReceiver refreshReceiver;
    TextView noticeView;
    BusinessHallAdapter eventAdapter;
    /**
     * One list shared by the adapter, the click listener and the response handler; refresh and
     * load-more change it in place, but an empty refresh result replaces it with a new list.
     */
    ArrayList<EventInfo> events = new ArrayList<EventInfo>();
    private Boolean autoLoad=true;

    /**
     * Set by EventItemClickListener when it shows the accept confirmation, and dismissed through
     * this field by ConfirmHandleCallback.
     */
    Dialog dialog;

    /**
     * Does nothing when logged out. AppConfig.PAGE_SIZE must parse to a positive integer, or the
     * parse or the division throws.
     */
    private void loadEvents(final int refreshSate){

        // refreshSate 1 reloads from page 1 and refreshSate 2 asks for the next page; a logged-out
        // session sends nothing and leaves the pull state as it is.
        if(session.isLoggedIn())
        {
            int pageNo=1;
            if(refreshSate==2)//上拉加载,判断是否有数据
            {
                // A remainder means the last page came back short, so the server has nothing more.
                // With a page size of 20, 45 rows give 45 % 20 = 5, and loading stops without a
                // request.
                if(events.size()%Integer.parseInt(AppConfig.PAGE_SIZE)!=0)
                {
                    ToastUtil.show(getActivity(),"已无数据！");
                    finishLoading(refreshSate,0);
                    return;
                }
                // Whole pages only reach here, so 40 rows with a page size of 20 give page 40 / 20
                // + 1 = 3.
                pageNo=events.size()/Integer.parseInt(AppConfig.PAGE_SIZE)+1;
            }
            RequestParams params = new RequestParams();
            params.put("userid", userInfo.getUserId());
            params.put("token", userInfo.getToken());
            params.put("PageSize", AppConfig.PAGE_SIZE);//分页请求数值
            params.put("PageNo", String.valueOf(pageNo));
            // Filters apply only while the panel is open, and an empty value is left out so the
            // server does not filter on it.
            if(expandView.isExpanded()){
                Log.d("FragmentHome","添加关键字搜索");
                if(!expandView.getEventValue().equals(""))
                    params.put("EVENTTYPE",expandView.getEventValue());
                if(!expandView.getRoadName().equals(""))
                    params.put("ROAD",expandView.getRoadName());
                if(!expandView.getDesc().equals(""))
                    params.put("getDesc",expandView.getDesc());
            }
            String url = "eventlist";
            // The request is asynchronous; the handler carries the mode, so the reply knows
            // whether to replace the rows or add to them.
            requestEvents(refreshSate, url, params);
            ApiClient.afterRequest();
            Log.d("FragmentHome","Url:"+url);
        }
    }

    /**
     * Ends the pull gesture on the paths that bring no new rows (no more data, empty reply,
     * failure). Mode 1 marks the refresh as succeeded; any other mode turns load-more off and
     * shows the all-loaded state. The count argument does not affect the result.
     */
    final void finishLoading(int refreshSate,int count)
    {
        if(refreshSate==1)//刷新完成
            refreshLayout.finishRefresh(PullToRefreshLayout.REFRESH_SUCCEED);
        else//加载完成
        {
            listView.setCanLoad(false);
            listView.updateLoadState(PullableListView.ALL_LOADED);
        }
    }

    private void requestEvents(int refreshSate,String url,RequestParams params){

        ApiClient.request(url, params, new EventListResponseHandler(this, refreshSate));

    }

    private void initViews(View view){
        header = (CommonMenuHeader) view.findViewById(R.id.header);
        header.setTitleView("事务大厅");

        StatusBarHelper.setStatusBar(getActivity(),header,0);

        // The session must exist before refreshUserState runs at the end of this method. Clearing
        // the static filter fields stops onResume from applying a selection left over from an
        // earlier fragment.
        session=new UserSession(getActivity(),AppConfig.PREFS_NAME);
        AppConfig.roadInfo="";
        AppConfig.eventTypeInfo="";
        AppConfig.hasSelection=false;
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        expandView = (ExpandView) view.findViewById(R.id.expandView);
        expandView.setContentView(getActivity());
        // This fragment is passed as the panel's listener. Its execute method restarts the list
        // from page 1.
        expandView.setListener(this);
        expandView.setIsExpand(false);
        quickButton = (TextView) view.findViewById(R.id.tv_quik);

        refreshLayout = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
        listView = ((PullableListView) view.findViewById(R.id.content_view));
        // Load-more starts disabled and is switched on by a response holding a full page.
        listView.setCanLoad(false);
        listView.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        eventAdapter=new BusinessHallAdapter(getActivity(),events);
        listView.setAdapter(eventAdapter);
        listView.setOnItemClickListener(new EventItemClickListener(this));

        noticeView=(TextView)view.findViewById(R.id.tv_notice);
        noticeView.setOnClickListener(new LoginClickListener(this));

        // Runs last because it toggles the widgets found above and may start a refresh, which
        // needs the listeners already set.
        refreshUserState();

        quickButton.setOnClickListener(this);
    }

    final void refreshUserState()
    {
        if(session.isLoggedIn())
        {
            String userData=session.getUserJson();
            Gson gson=new Gson();
            userInfo=gson.fromJson(userData,UserInfo.class);
            // User type "4" sees a no-permission notice instead of the list; every other type gets
            // the list and an automatic first refresh.
            if(!userInfo.getUserType().equals("4"))//类型为4的用户没有权限
            {
                contentLayout.setVisibility(View.VISIBLE);
                quickButton.setVisibility(View.VISIBLE);
                noticeView.setVisibility(View.GONE);
                // The refresh listener set in initViews is this fragment, so its onRefresh loads
                // page 1 with the current filters.
                refreshLayout.startRefreshing();
            }
            else
            {
                noticeView.setVisibility(View.VISIBLE);
                noticeView.setText("抱歉，您暂时没有权限");
                noticeView.setTextColor(getResources().getColor(R.color.gray));
                contentLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            noticeView.setVisibility(View.VISIBLE);
            // This exact text also acts as a flag: LoginClickListener opens the login screen only
            // while the notice shows it.
            noticeView.setText("请登录");
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * ActionCallback entry point; it starts the same refresh as a pull-down, so the list restarts
     * at page 1 with the panel's current values.
     */
    @Override
    public void execute() {
        refreshLayout.startRefreshing();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullLayout) {
        loadEvents(1);//刷新返回第一页
    }

    /**
     * Load-more can only fire after a response holding a full page has called setCanLoad(true).
     */
    @Override
    public void onLoad(PullableListView pullList) {
        loadEvents(2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("start","onActivityCreated");
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the filter panel and its label. The panel's expanded state is what
            // loadEvents checks before adding filter keys.
            case R.id.tv_quik:
                if (expandView.isExpanded()) {
                    expandView.collapse();
                    quickButton.setText("点击向下展开");
                }
                else {
                    expandView.expand();
                    quickButton.setText("点击向上收叠");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("start","onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_businesshall, container, false);

        initViews(view);

        Log.d("start","onCreateView");

        // Each time the view is created, a receiver is registered for the refresh action. On
        // receipt, FragmentRefreshCallback reruns refreshUserState, for example to react to a
        // login or permission change.
        refreshReceiver=new RefreshBroadcastReceiver(new FragmentRefreshCallback(this));
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.garmevex.huaxibeautiful.refresh");
        getActivity().registerReceiver(refreshReceiver,filter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(refreshReceiver!=null)
            getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("FragmentBusinessHall","EventType:"+AppConfig.eventTypeInfo+",RoadName:"+AppConfig.roadInfo);
        
        // hasSelection and the two strings are set outside this class. Each string holds two parts
        // split on ";", e.g. "a;b" passes "a" and "b". A non-empty value without ";" makes index 1
        // throw.
        if(AppConfig.hasSelection)
        {
            if(!AppConfig.eventTypeInfo.equals(""))
                expandView.setEventType(AppConfig.eventTypeInfo.split(";")[0],AppConfig.eventTypeInfo.split(";")[1]);
            if(!AppConfig.roadInfo.equals(""))
                expandView.setRoadName(AppConfig.roadInfo.split(";")[0],AppConfig.roadInfo.split(";")[1]);
            // Cleared so that later resumes do not apply the same selection again.
            AppConfig.hasSelection=false;
        }

        if(AppConfig.needRefresh)
        {
            // The flag is cleared before the state check, so one request produces one refresh.
            AppConfig.needRefresh=false;
            refreshUserState();
        }
    }


}
