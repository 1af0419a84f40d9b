/*
 * Shows one event and lets the user navigate to it or start handling it, while listening for
 * location updates. onCreate reads the EventInfo from the "data" extra, builds the views, loads
 * the session user and fills the texts and thumbnail. It then sends an "updateIsview" request,
 * handled by EventHandleCallbackHandler, through markAsViewed. The route and handle buttons pass
 * the same EventInfo on. onStart registers the listener built in the constructor with the
 * application's shared LocationHelper and starts it, and onStop reverses both steps.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.location.LocationHelper;
import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;

import java.util.LinkedList;
import java.util.List;

public class EventHandleActivity extends Activity implements View.OnClickListener,
		HeaderListener {
	private CommonMenuHeader header;
	private TextView titleText, dateText, descText, depText;
	private ImageView descImage;
	private Button goButton, handleButton;
	private EventInfo event;
	private UserSession session;
	private UserInfo userInfo;
	public static List activities = new LinkedList();

	private BDLocationListener locationListener;
	private LocationHelper locationHelper;
	boolean autoLocate = true;
	
	/**
	 * The listener is created once per activity so that onStart and onStop register and unregister
	 * the same instance.
	 */
	public EventHandleActivity() {
		locationListener = new LocationUpdateListener(this);
	}

	private void initViews() {
		header = (CommonMenuHeader) findViewById(R.id.header);
		header.setListenner(this);
		header.setTitleView("事件详情");
		header.setLeftTitle("返回");
		header.showIndicator();
		StatusBarHelper.setStatusBar(this, header, 0);

		titleText = (TextView) findViewById(R.id.tv_title_t);
		dateText = (TextView) findViewById(R.id.tv_date);
		descText = (TextView) findViewById(R.id.tv_desc);
		descImage = (ImageView) findViewById(R.id.iv_descImg);
		depText = (TextView) findViewById(R.id.tv_dep);
		goButton = (Button) findViewById(R.id.btn_goto);
		// An event whose address is exactly the empty string gets no route button. This check
		// needs event, so onCreate sets event before calling initViews.
		if(event.getAddress().equals(""))
			goButton.setVisibility(View.GONE);
		handleButton = (Button) findViewById(R.id.btn_handle);

		descImage.setOnClickListener(this);
		goButton.setOnClickListener(this);
		handleButton.setOnClickListener(this);

	}
	
	/**
	 * Sends the user id, token and event id; it runs at the end of every onCreate, so it also runs
	 * when the activity is recreated.
	 */
	private void markAsViewed(){
		RequestParams params = new RequestParams();
		params.put("userid", userInfo.getUserId());
		params.put("token", userInfo.getToken());
		params.put("eventid", event.getEventId());
		ApiClient.init();
		Log.d("FragmentHome", "Url:"+AsyncHttpClient.getUrlWithQueryString("updateIsview",params));
		// The reply goes asynchronously to EventHandleCallbackHandler, which is given this
		// activity.
		ApiClient.request("updateIsview", params, new EventHandleCallbackHandler(this));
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
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_descImg:
			intent = new Intent(EventHandleActivity.this,
					SpaceImageDetailActivity.class);
			// The viewer gets the same image value that the thumbnail URL in onCreate is built
			// from.
			intent.putExtra("images", event.getImages());
			intent.putExtra("position", 0);

			int[] location = new int[2];
			descImage.getLocationOnScreen(location);
			intent.putExtra("locationX", location[0]);
			intent.putExtra("locationY", location[1]);

			intent.putExtra("width", descImage.getWidth());
			intent.putExtra("height", descImage.getHeight());

			startActivity(intent);
			// Zero for both animations switches off the default transition.
			overridePendingTransition(0, 0);
			break;
		case R.id.btn_goto:
			intent = new Intent(EventHandleActivity.this,RoutePlanningActivity.class);
			// RoutePlanningActivity receives the whole EventInfo under "data", the same key this
			// screen reads.
			intent.putExtra("data", event);
			startActivity(intent);
			break;
		case R.id.btn_handle:
			intent = new Intent(EventHandleActivity.this,EventHandleDetailActivity.class);
			// EventHandleDetailActivity also receives the whole EventInfo under "data".
			intent.putExtra("data", event);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventhandle);
		// Must come before initViews, whose route-button check dereferences event.
		event = (EventInfo) getIntent().getExtras().getSerializable("data");
		initViews();
		
		// The session and user are loaded after initViews, because initViews doesn't need them,
		// but before markAsViewed, which sends the user id and token.
		session = new UserSession(this, AppConfig.PREFS_NAME);
		userInfo = new Gson().fromJson(session.getUserJson(), UserInfo.class);
		
		titleText.setText(event.getTitle() + " " + event.getName() + " "
				+ event.getPlace());
		dateText.setText(event.getDate());

		// The thumbnail URL is AppConfig.IMAGE_BASE_URL followed by getImages(), the same value the viewer
		// receives on tap.
		Glide.with(this)
				.load(AppConfig.IMAGE_BASE_URL + event.getImages())
				.placeholder(R.mipmap.defaultimage).error(R.mipmap.defaultimage).into(descImage);
		descText.setText(event.getDesc());
		depText.setText(event.getDep());

		// Runs last, once event and userInfo are both set.
		markAsViewed();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The helper is fetched again on each start; the cast requires the app's Application class
		// to be LocationApplication.
		locationHelper = ((LocationApplication) getApplication()).locationHelper;
		locationHelper.registerListener(locationListener);
		// Re-applies the helper's current option before start, so it starts with its own
		// configured settings.
		locationHelper.setLocationOption(locationHelper.getLocationOption());
		locationHelper.start();
	}
	
	@Override
	protected void onStop() {
		// The listener is removed before the helper stops, undoing onStart in reverse order so no
		// updates reach this activity while it is hidden.
		locationHelper.unregisterListener(locationListener);
		locationHelper.stop();
		super.onStop();
	}

}
