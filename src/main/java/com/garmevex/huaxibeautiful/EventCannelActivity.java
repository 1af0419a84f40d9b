/*
 * Shows the details of one event and asks the server for more about it. onCreate inflates the
 * layout, initViews binds the header and views and reads the logged-in user from the session, and
 * then the EventInfo passed under "data" fills the title. loadEventInfo then sends an "eventinfo"
 * request with the user id, token and event id, and hands the response to EventCancelHandler along
 * with this activity. Tapping the description image opens SpaceImageDetailActivity; the header's
 * left button closes the screen.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.model.EventDetailInfo;
import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;

public class EventCannelActivity extends Activity implements View.OnClickListener,
		HeaderListener {
	private CommonMenuHeader header;
	private UserSession session;
	private UserInfo userInfo;
	
	private TextView titleText;
	TextView dateText,depText,handlerText,datetimeText,usernameText;
	ImageView descImage;
	private EventInfo event;
	/**
	 * Package-private, like the text views and eventPayload, so other classes in this package can
	 * reach them; nothing in this class dismisses the dialog or assigns eventPayload.
	 */
	LoadingDialog loadingDialog;
	EventDetailInfo eventPayload;
	
	private void initViews() {
		header = (CommonMenuHeader) findViewById(R.id.header);
		header.setListenner(this);
		header.setTitleView("事件详情");
		header.setLeftTitle("返回");
		header.showIndicator();
		StatusBarHelper.setStatusBar(this,header, 0);
		
		session = new UserSession(this, AppConfig.PREFS_NAME);
		// The user is parsed from the JSON string the session stores; loadEventInfo reads the user
		// id and token from it without checking login first.
		userInfo = new Gson().fromJson(session.getUserJson(),
						UserInfo.class);
		
		titleText=(TextView)findViewById(R.id.tv_title_t);
		dateText=(TextView)findViewById(R.id.tv_date);
		descImage=(ImageView)findViewById(R.id.iv_descImg);
		depText=(TextView)findViewById(R.id.tv_dep);
		usernameText=(TextView)findViewById(R.id.tv_username);
		datetimeText=(TextView)findViewById(R.id.tv_datetime);
		handlerText=(TextView)findViewById(R.id.tv_handler);
		
		// Only the description image is clickable on this screen.
		descImage.setOnClickListener(this);
		
	}
	
	private void loadEventInfo(){
		// The dialog is shown before the request goes out. Closing it is left to whatever receives
		// the response.
		loadingDialog = LoadingDialog.show(EventCannelActivity.this, getResources()
				.getString(R.string.progress_hint), true, false, null);
		RequestParams params=new RequestParams();
		params.put("userid", userInfo.getUserId());
		params.put("token", userInfo.getToken());
		params.put("eventid", event.getEventId());
		ApiClient.init();
		// Logs the full query URL, built from the same params as the request, for debugging.
		Log.d("FragmentHome", "Url:"+AsyncHttpClient.getUrlWithQueryString("eventinfo",params));
		// The request completes asynchronously; EventCancelHandler gets this activity so it can
		// update the screen when the reply arrives.
		ApiClient.request("eventinfo", params, new EventCancelHandler(this));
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
		case R.id.iv_descImg:
			// The viewer receives the event's image value as is, starting at position 0.
			Intent intent = new Intent(EventCannelActivity.this, SpaceImageDetailActivity.class);
			intent.putExtra("images", event.getImages());
			intent.putExtra("position", 0);
			
			// The thumbnail's screen coordinates and size go with the intent so the viewer knows
			// where the tapped image sits.
			int[] location = new int[2];
			descImage.getLocationOnScreen(location);
			intent.putExtra("locationX", location[0]);
			intent.putExtra("locationY", location[1]);
	
			intent.putExtra("width", descImage.getWidth());
			intent.putExtra("height", descImage.getHeight());
	
			startActivity(intent);
			// Passing 0 for both animations switches off the default activity transition.
			overridePendingTransition(0, 0);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventcannel);
		initViews();
		// Read after initViews, which does not need it, but before the title and loadEventInfo,
		// which both use it; the extras must exist and "data" must hold a serialized EventInfo.
		// For example, title "A", name "B" and place "C" show as "A B C".
		event= (EventInfo) getIntent().getExtras().getSerializable("data");
		titleText.setText(event.getTitle()+" "+event.getName()+" "+event.getPlace());
		loadEventInfo();
	}

}
