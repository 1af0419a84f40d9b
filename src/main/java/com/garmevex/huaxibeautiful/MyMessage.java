/*
 * Shows the user's messages in two swipeable tabs, notification messages and event messages,
 * through an IndicatorViewPager that joins a scrolling tab strip to a ViewPager. The header's
 * right button, titled "清空" (clear), calls clearMessages with currentTab, which picks the
 * endpoint: 0 posts to "sysIsviewupadate" and any other value posts to "eventIsviewupadate".
 * MessageTabAdapter and TabChangeListener are both given this activity.
 */
package com.garmevex.huaxibeautiful;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;

import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class MyMessage extends FragmentActivity implements HeaderListener {

	private IndicatorViewPager indicatorHelper;
	private ScrollIndicatorView indicatorView;
	private CommonMenuHeader header;
	private UserSession session;
	private UserInfo userInfo;
	LoadingDialog loadingDialog;
	/**
	 * Labels of the two tabs in page order: notification messages, then event messages.
	 */
	String[] titles = new String[]{"通知消息","事件消息"};
	LayoutInflater inflater;
	/**
	 * Index of the tab the clear button acts on; it starts at 0, the first tab.
	 */
	int currentTab = 0;
	int tabCount = 2;

	/**
	 * The loading dialog opens before the login check, so the logged-out branch has to dismiss it
	 * at once; when logged in, the request carries only user id and token.
	 */
	private void clearMessages(final int type){
		loadingDialog = LoadingDialog.show(this,getResources().getString(R.string.progress_hint), true, false, null);
		RequestParams params = new RequestParams();
		if(session.isLoggedIn()){
			String url = "sysIsviewupadate";
			if(type == 0){
				url = "sysIsviewupadate";
			}else {
				url = "eventIsviewupadate";
			}
			params.put("userid", userInfo.getUserId());
			params.put("token", userInfo.getToken());
			ApiClient.init();
			Log.d("FragmentHome","Url:"+url);
			ApiClient.request(url, params, new ClearMessageHandler(this,type));	
			
		}else{
			loadingDialog.dismiss();
		}
	}
	@Override
	public void onRightClick() {
		clearMessages(currentTab);
	}
	@Override
	public void onLeftClick() {
		finish();
	}
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_mymessage);
	        session = new UserSession(this, AppConfig.PREFS_NAME);
	        // Parsed even when logged out; clearMessages checks login before it reads userInfo.
	        userInfo = new Gson().fromJson(session.getUserJson(), UserInfo.class);
	        
	        header = (CommonMenuHeader) findViewById(R.id.header);
	        header.setListenner(this);
	        header.setTitleView("我的消息");
	        header.setLeftTitle("返回");
	        header.setRightTitle("清空");
	        StatusBarHelper.setStatusBar(this, header, 0);
	        ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
	        indicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
	        // The tab underline uses the header color at a thickness of 5, and tab text moves
	        // between the two tab_top_text colors as tabs are selected.
	        indicatorView.setScrollBar(new ColorBar(this,getResources().getColor(R.color.header_bg), 5));
	        indicatorView.setOnTransitionListener(new OnTransitionTextListener()
	                .setColorId(this,R.color.tab_top_text_2, R.color.tab_top_text_1));
	        // Keeps up to two pages beside the current one alive, so both tab pages stay in memory
	        // while swiping.
	        viewPager.setOffscreenPageLimit(2);
	        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
	        inflater = LayoutInflater.from(getApplicationContext());
	        indicatorHelper.setAdapter(new MessageTabAdapter(this,getSupportFragmentManager()));
	        indicatorHelper.setOnIndicatorPageChangeListener(new TabChangeListener(this));
	        
	}
}
