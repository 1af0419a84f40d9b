/*
 * Shows one event with its latest appeal and lets the user move the appeal to another department,
 * return it with a reason, or delete it. onCreate reads the user from the session and the event
 * from the "data" extra, fills the event views, then asks "appeallist" for the appeal with
 * AppealInfoHandler. appeal starts null, so every action on it checks it first. A department
 * picked in EventTypeActivity comes back through onActivityResult and is kept as depNameView's
 * tag. The move and return actions both go through postAppealAction to "dealappeal", and delete
 * goes through a confirm dialog.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.garmevex.huaxibeautiful.view.ConfirmDialog;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;

import java.util.ArrayList;

public class EventAppealHandleActivity extends Activity implements
		View.OnClickListener, HeaderListener {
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
	UserInfo user;
	private EventInfo event;
	LoadingDialog progressDialog;
	private TextView depNameView;
	private Button turnToDepButton;
	private Button deleteButton;
	private RelativeLayout depLayout;
	AppealInfo appeal;
	Dialog confirmDialog;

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
		depLayout = (RelativeLayout) findViewById(R.id.rl_dep);
		depNameView = (TextView) findViewById(R.id.tv_depname);
		// An empty tag means no department is picked; btn_turnto_dep refuses to send until
		// onActivityResult stores an id here.
		depNameView.setTag("");
		turnToDepButton = (Button) findViewById(R.id.btn_turnto_dep);
		deleteButton = (Button) findViewById(R.id.btn_del);
		cancelReasonEdit = (EditText) findViewById(R.id.edt_cannelreason);
		handleButton = (Button) findViewById(R.id.btn_handle);

		descImage.setOnClickListener(this);
		gotoButton.setOnClickListener(this);
		handleButton.setOnClickListener(this);
		depLayout.setOnClickListener(this);
		turnToDepButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}
	
	/**
	 * The caller builds the params; this method only opens the loading dialog and posts them to
	 * the named action, with the reply going to AppealHandleTextHandler.
	 */
	final void postAppealAction(String actionname,RequestParams params)
	{
		progressDialog = LoadingDialog.show(this,
				getResources().getString(R.string.progress_hint), true, false,
				null);

		ApiClient.init();
		Log.d("FragmentHome", "Url action:" + actionname);

		ApiClient.request(actionname, params, new AppealHandleTextHandler(this));
	}

	/***
	 * 加载申诉列表
	 */
	private void loadAppealList() {
		// Without a login no request is made, so appeal stays null and each appeal action later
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
			params.put("num", "1");

			ApiClient.init();
			Log.d("FragmentHome", "Url action:appeallist");

			ApiClient.request("appeallist", params, new AppealInfoHandler(this));
		}
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onLeftClick() {
		this.finish();
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("FragmentHome", "requestCode:" + requestCode + ",resultCode:"
				+ resultCode);
		// depName must have the form "name;id", for example "Roads;12",
		// which shows "Roads" and keeps "12" as the tag. A value without ";" throws.
		if (resultCode == Activity.RESULT_OK) {
			// The request code is not checked; the only result this screen starts is code 1 from
			// the department picker.
			depNameView.setText(data.getExtras().getString("depName")
					.split(";")[0]);
			depNameView.setTag(data.getExtras().getString("depName")
					.split(";")[1]);
			depNameView.setTextColor(getResources().getColor(R.color.black));
		}
	}

	@Override
	public void onClick(View view) {
		// A new params object is made on each click; in the delete case AppealDealConfirmListener
		// receives it still empty.
		RequestParams params = new RequestParams();
		switch (view.getId()) {
		case R.id.iv_descImg:
			int[] location = new int[2];

			// Passes the raw image name, not the full URL, together with the thumbnail's position
			// on screen and its size.
			Intent intent = new Intent(this, SpaceImageDetailActivity.class);
			intent.putExtra("images", event.getImage());
			intent.putExtra("position", 0);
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
			// Appeal images are one ";"-separated string, so "a.jpg;b.jpg" becomes two URLs, each
			// prefixed with AppConfig.IMAGE_BASE_URL, and the pager opens at index 0.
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
		case R.id.rl_dep:
			intent = new Intent(this, EventTypeActivity.class);
			intent.putExtra("Tag", "Dep");
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_turnto_dep:
			if(appeal==null)
			{
				ToastUtil.show(this, "未能加载到申诉信息");
				return;
			}
			// The tag holds the id part of the picked "name;id" value.
			String depid=this.depNameView.getTag().toString();
			if(depid.equals(""))
			{
				ToastUtil.show(this, "请选择部门");
				return;
			}
			params.put("userid", user.getUserId());
			params.put("token", user.getToken());
			// This branch sends dealstate "2" with the picked department id, while btn_handle
			// sends "1" with a reason text.
			params.put("dealstate", "2");
			params.put("apid", appeal.getAppealId());
			params.put("movedepartid", depid);

			postAppealAction("dealappeal", params);
			break;
		case R.id.btn_del:
			if(appeal==null)
			{
				ToastUtil.show(this, "未能加载到申诉信息");
				return;
			}
			// Nothing is sent here; the request is left to AppealDealConfirmListener, which gets
			// this activity and the params.
			confirmDialog = ConfirmDialog.show(
					this,
					new String[] { "确定要删除申诉吗", "确定", "取消" },
					new AppealDealConfirmListener(this, params));
			break;
		case R.id.btn_handle:
			if(appeal==null)
			{
				ToastUtil.show(this, "未能加载到申诉信息");
				return;
			}
			String returnReason=cancelReasonEdit.getText().toString();
			// Only an exactly empty string is rejected, because the text is not trimmed and spaces
			// alone pass.
			if(returnReason.equals(""))
			{
				ToastUtil.show(this, "请填写退回申诉原因");
				return;
			}
			params.put("userid", user.getUserId());
			params.put("token", user.getToken());
			params.put("dealstate", "1");
			params.put("apid", appeal.getAppealId());
			params.put("dealinstruct", returnReason);

			postAppealAction("dealappeal", params);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventappealhandle);
		initViews();

		session = new UserSession(this, AppConfig.PREFS_NAME);
		Gson gson = new Gson();
		// The user is parsed without a login check; loadAppealList checks the login before it
		// sends any request.
		user = gson.fromJson(session.getUserJson(),
				UserInfo.class);

		// 取数据
		Bundle bunde = getIntent().getExtras();
		// event must be set here, before the views are filled and before loadAppealList reads its
		// id.
		event = (EventInfo) bunde.getSerializable("data");

		// 事件标题
		titleView.setText(event.getTitlePrefix() + " " + event.getTitle() + " "
				+ event.getTitleSuffix());

		// 图片
		Glide.with(this)
								.load(AppConfig.IMAGE_BASE_URL + event.getImage())
				.placeholder(R.mipmap.defaultimage)
				.error(R.mipmap.defaultimage).into(descImage);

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
			// On back the loading dialog is dismissed, and the key still goes to super, which
			// finishes the activity in the usual way.
			if (progressDialog != null)
				progressDialog.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
}
