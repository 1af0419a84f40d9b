/*
 * Shows the details of one event along with its handling images and a link to its progress list.
 * onCreate builds the views and session in initViews, reads the EventInfo from the "data" extra,
 * sets the title and calls loadEventDetail. When logged in, loadEventDetail sends an "eventinfo"
 * request whose reply goes to EventDetailHandler; without a login it only shows a toast. The
 * description image and the handling image each open SpaceImageDetailActivity. The submit button
 * opens EventDealProgressActivity for this event.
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

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.model.EventDetailInfo;
import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;

public class EventDetailActivity extends Activity implements View.OnClickListener,
		HeaderListener {
	private CommonMenuHeader header;
	private UserSession session;
	private UserInfo userInfo;
	
	private TextView titleText;
	TextView dateText,locationText,depText,handlerText,datetimeText,usernameText;
	ImageView descImage,dealImage;
	private EventInfo event;
	/**
	 * The dialog and eventPayload are package-private so classes in this package can reach them;
	 * eventPayload is never assigned here, and onClick treats it as null until something else sets
	 * it.
	 */
	LoadingDialog loadingDialog;
	EventDetailInfo eventPayload;
	private Button submitButton;
	
	private void initViews() {
		header = (CommonMenuHeader) findViewById(R.id.header);
		header.setListenner(this);
		header.setTitleView("事件详情");
		header.setLeftTitle("返回");
		header.showIndicator();
		StatusBarHelper.setStatusBar(this,header, 0);
		
		session = new UserSession(this, AppConfig.PREFS_NAME);
		// The user is parsed from the session's stored JSON; loadEventDetail only reads it after
		// isLoggedIn() returns true.
		userInfo = new Gson().fromJson(session.getUserJson(),
						UserInfo.class);
		
		titleText=(TextView)findViewById(R.id.tv_title_t);
		dateText=(TextView)findViewById(R.id.tv_date);
		descImage=(ImageView)findViewById(R.id.iv_descImg);
		dealImage=(ImageView)findViewById(R.id.iv_dealImg);
		depText=(TextView)findViewById(R.id.tv_dep);
		usernameText=(TextView)findViewById(R.id.tv_username);
		datetimeText=(TextView)findViewById(R.id.tv_datetime);
		locationText=(TextView)findViewById(R.id.tv_location);
		handlerText=(TextView)findViewById(R.id.tv_handler);
		submitButton=(Button)findViewById(R.id.btn_submit);
		
		// Three views share this activity as their click listener, and onClick tells them apart by
		// view id.
		descImage.setOnClickListener(this);
		dealImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
	}

	private void loadEventDetail() {
		// Without a login no request is sent and no loading dialog appears; the toast asks the
		// user to log in first.
		if(!session.isLoggedIn()){
			ToastUtil.show(this, "请先登录");
		}else{
			// The dialog is shown only on the request path. Nothing in this class dismisses it, so
			// that is left to the response side.
			loadingDialog = LoadingDialog.show(EventDetailActivity.this, getResources()
					.getString(R.string.progress_hint), true, false, null);
			RequestParams params=new RequestParams();
			params.put("userid", userInfo.getUserId());
			params.put("token", userInfo.getToken());
			// event must already be set, which onCreate ensures by reading it before this call.
			params.put("eventid", event.getEventId());
			ApiClient.init();
			Log.d("FragmentHome", "Url:"+AsyncHttpClient.getUrlWithQueryString("eventinfo",params));
			// The reply arrives asynchronously at EventDetailHandler, which is given this
			// activity.
			ApiClient.request("eventinfo", params, new EventDetailHandler(this));
		}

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
		// Declared once above the switch because two cases fill it; declaring it in each case
		// would clash, since all cases share one scope.
		int[] location;
		switch (v.getId()) {
		case R.id.iv_descImg:
			Intent intent = new Intent(EventDetailActivity.this, SpaceImageDetailActivity.class);
			// The description images come from the EventInfo passed in, so this tap works before
			// the server reply arrives.
			intent.putExtra("images", event.getImages());
			intent.putExtra("position", 0);
			location = new int[2];
			descImage.getLocationOnScreen(location);
			intent.putExtra("locationX", location[0]);
			intent.putExtra("locationY", location[1]);
	
			intent.putExtra("width", descImage.getWidth());
			intent.putExtra("height", descImage.getHeight());
	
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.iv_dealImg:
			// The intent is built before the null check, so a tap before the reply only creates an
			// intent that is never started.
			Intent dealImageIntent = new Intent(EventDetailActivity.this, SpaceImageDetailActivity.class);
			// The handling images come from eventPayload, which EventDetailHandler sets; before
			// that the tap does nothing.
			if (eventPayload == null) {
				break;
			}
			dealImageIntent.putExtra("images", eventPayload.getDealImages());
			dealImageIntent.putExtra("position", 0);
			location = new int[2];
			// The handling image's screen position and size go to the viewer, the same way as for
			// the description image.
			dealImage.getLocationOnScreen(location);
			dealImageIntent.putExtra("locationX", location[0]);
			dealImageIntent.putExtra("locationY", location[1]);
	
			dealImageIntent.putExtra("width", dealImage.getWidth());
			dealImageIntent.putExtra("height", dealImage.getHeight());
	
			startActivity(dealImageIntent);
			// Zero for both animations switches off the default transition.
			overridePendingTransition(0, 0);
			break;
		case R.id.btn_submit:
			Intent progressIntent = new Intent(EventDetailActivity.this,EventDealProgressActivity.class);
			// The event id is sent under "id", which EventDealProgressActivity reads into eventId
			// and sends with its "eventnewlist" request.
			progressIntent.putExtra("id", event.getEventId());
			startActivity(progressIntent);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventdetail);
		initViews();
		
		// Read after initViews, which does not use it, but before the title and loadEventDetail,
		// which do; a missing extras bundle or "data" entry fails here.
		event= (EventInfo) getIntent().getExtras().getSerializable("data");
		titleText.setText(event.getTitle()+" "+event.getName()+" "+event.getPlace());
		loadEventDetail();
	}

}
