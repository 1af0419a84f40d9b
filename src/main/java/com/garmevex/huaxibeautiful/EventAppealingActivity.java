/*
 * Shows one event with its latest appeal and lets the user withdraw that appeal through the
 * "cancelappeal" action. onCreate reads the user from the session and the event from the "data"
 * extra, fills the event views, then requests the appeal from "appeallist" with
 * AppealingInfoHandler. appeal starts null, and cancelAppeal checks it before opening the dialog
 * or sending anything. Only gotoButton and handleButton get this activity as their click listener,
 * and the withdrawal reply goes to AppealingResultHandler.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.model.AppealInfo;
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

import java.util.ArrayList;

public class EventAppealingActivity extends Activity implements View.OnClickListener,
        HeaderListener {
	private CommonMenuHeader header;
	private ImageView descImage;
	private TextView titleView;
	private TextView dateView;
	private TextView descView;
	private TextView depView;
	private TextView usernameView;
	TextView appealerView;
	TextView appealerDateView;
	TextView appealerReasonView;
	private Button gotoButton;
	TextView addReasonView;
	private EditText cancelReasonEdit;
	private Button handleButton;
	private UserSession session;
	private UserInfo user;
	private EventInfo event;
	LoadingDialog progressDialog;
	AppealInfo appeal;

    /***
     * View初始化
     */
    private void initViews() {
    	header = (CommonMenuHeader) findViewById(R.id.header);
        header.setListenner(this);
        header.setTitleView("事件详情");
        header.setLeftTitle("返回");
        header.showIndicator();

        StatusBarHelper.setStatusBar(this, header, 0);

    	descImage = (ImageView) findViewById(R.id.iv_descImg);
    	titleView = (TextView) findViewById(R.id.tv_title_t);
    	dateView = (TextView) findViewById(R.id.tv_date);
    	descView = (TextView) findViewById(R.id.tv_desc);
    	depView = (TextView) findViewById(R.id.tv_dep);
    	usernameView = (TextView) findViewById(R.id.tv_username);
    	appealerView = (TextView) findViewById(R.id.tv_appealer);
    	appealerDateView = (TextView) findViewById(R.id.tv_appealerdate);
    	appealerReasonView = (TextView) findViewById(R.id.tv_appealerreason);
    	gotoButton = (Button) findViewById(R.id.btn_goto);
    	addReasonView = (TextView) findViewById(R.id.tv_appealeraddreason);
    	cancelReasonEdit = (EditText) findViewById(R.id.edt_cannelreason);
    	handleButton = (Button) findViewById(R.id.btn_handle);
    	
    	gotoButton.setOnClickListener(this);
    	handleButton.setOnClickListener(this);
    }
    
    /***
	 * 加载申诉列表
	 */
	private void loadAppealList() {
		// Without a login no request is made, so appeal stays null and a later withdrawal only
		// shows the not-loaded toast.
		if (!session.isLoggedIn()) {
			ToastUtil.show(this, "请先登录");
			return;
		} else {
			progressDialog = LoadingDialog.show(this,
					getResources().getString(R.string.progress_hint), true,
					false, null);

			RequestParams params = new RequestParams();
			params.put("userid", user.getUserId());
			params.put("token", user.getToken());
			params.put("eventid", event.getEventId());
			// The same "num" value as the handling screen, so both screens request the appeal list
			// the same way.
			params.put("num", "1");

			ApiClient.init();
			Log.d("FragmentHome", "Url action:appeallist");

			ApiClient.request("appeallist", params, new AppealingInfoHandler(this));
		}
	}
	
	/***
	 * 取消申诉
	 */
	private void cancelAppeal()
	{
		// This check runs before the loading dialog opens, so a missing appeal produces only a
		// toast.
		if (appeal == null) {
			ToastUtil.show(this, "未能加载到申诉信息");
			return;
		}
		progressDialog = LoadingDialog.show(this,
				getResources().getString(R.string.progress_hint), true, false,
				null);
		// The reason text is sent as typed, untrimmed and possibly empty, because nothing here
		// rejects it.
		String cancelinstruct=cancelReasonEdit.getText().toString();
		RequestParams params = new RequestParams();
		params.put("userid", user.getUserId());
		params.put("token", user.getToken());
		params.put("apid", appeal.getAppealId());
		params.put("dealinstruct", cancelinstruct);

		ApiClient.init();
		Log.d("FragmentHome", "Url action:cancelappeal");

		// The reply goes to AppealingResultHandler; nothing in this method closes the loading
		// dialog.
		ApiClient.request("cancelappeal", params, new AppealingResultHandler(EventAppealingActivity.this));
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onLeftClick() {
		this.finish();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_descImg:

			// Passes the raw image name together with the thumbnail's screen position and size.
			Intent intent = new Intent(this, SpaceImageDetailActivity.class);
			intent.putExtra("images", event.getImage());
			intent.putExtra("position", 0);
			int[] location = new int[2];
			descImage.getLocationOnScreen(location);
			intent.putExtra("locationX", location[0]);
			intent.putExtra("locationY", location[1]);

			intent.putExtra("width", descImage.getWidth());
			intent.putExtra("height", descImage.getHeight());

			this.startActivity(intent);
			// 开启新Activity时，无渐变动画
			this.overridePendingTransition(0, 0);
			break;
		case R.id.btn_goto:
			// Appeal images are one ";"-separated string, so "a.jpg;b.jpg" opens the pager with
			// two prefixed URLs at index 0.
			if (appeal != null && !appeal.getImages().equals("")) {
				String[] aimages = appeal.getImages().split(";");
				ArrayList<String> imageUrls = new ArrayList<String>();
				for (int i = 0; i < aimages.length; i++) {
					imageUrls.add(AppConfig.IMAGE_BASE_URL + aimages[i]);
				}
				intent = new Intent(this, ImagePagerActivity.class);
				intent.putExtra("image_urls", imageUrls);
				intent.putExtra("image_index", 0);
				this.startActivity(intent);
			} else {
				ToastUtil.show(this, "无图片内容");
			}
			break;
		case R.id.btn_handle:
			cancelAppeal();
			break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventappealing);
        initViews();
        
        // The user is parsed without a login check; loadAppealList checks the login before any
        // request.
        session = new UserSession(this, AppConfig.PREFS_NAME);
        Gson gson = new Gson();
        user = gson.fromJson(session.getUserJson(),
				UserInfo.class);
        
     // 取数据
        Bundle bunde=this.getIntent().getExtras();
        // event must be set before the views are filled and before loadAppealList reads its id.
        event=(EventInfo) bunde.getSerializable("data");
        
        // 事件标题
  		titleView.setText(event.getTitlePrefix()
  				+ " " + event.getTitle()+ " "
  				+ event.getTitleSuffix());

  		// 图片
  		Glide.with(this).load(AppConfig.IMAGE_BASE_URL + event.getImage())
  				.placeholder(R.mipmap.defaultimage)
  				.error(R.mipmap.defaultimage)
  				.into(descImage);
  		// 事件日期
  		dateView.setText(event.getDate());
  		depView.setText(event.getDepartment());
  		// 事件说明
  		descView.setText(event.getDescription());
  		// 上报人
  		usernameView.setText(event.getUserName());
  		
  		// 加载申诉列表
  		loadAppealList();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听返回健
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back dismisses the loading dialog first, then passes the key to super for the usual
			// back handling.
			if (progressDialog != null)
				progressDialog.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
}
