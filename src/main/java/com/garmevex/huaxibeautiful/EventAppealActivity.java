/*
 * Collects an appeal against one event and posts it to the server's "appealevent" action. onCreate
 * builds the views, reads the logged-in user from the session, and takes the event from the "data"
 * extra. The reason row, the photo button and the two buttons all route through onClick. A chosen
 * photo is held in the static AppConfig.pickedBitmap, cropped by CropHeaderImage under request
 * code 2, then sent Base64-encoded to "picurl1". submitAppeal reads the image list from
 * addImageView's tag, which starts as an empty string, and each request replaces the
 * progressDialog field that onDestroy closes.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.model.EventInfo;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.Base64Util;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.ActionSheetDialog;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;
import com.garmevex.huaxibeautiful.view.SingleChoiceDialog;

import java.io.IOException;

public class EventAppealActivity extends Activity implements View.OnClickListener,
		HeaderListener {
	private CommonMenuHeader header;
	private RelativeLayout eventLayout;
	TextView reasonTypeView;
	private EditText reasonEdit;
	LinearLayout picLayout;
	ImageView addImageView;
	private Button cancelButton;
	private Button submitButton;
	private UserSession session;
	private UserInfo user;
	private EventInfo event;
	/**
	 * Reason codes matched to reasonLabels by index, so the fourth label pairs with code "4".
	 */
	private String[] reasonOptions = { "1", "2", "3", "4" };
	private String[] reasonLabels = { "事件非本单位责任范围", "事件非本单位辖区范围",
			"事件非经开片区/花溪片区区域范围内", "其他" };
	Dialog sourceDialog;
	LoadingDialog progressDialog;

	private void initViews() {
		header = (CommonMenuHeader) findViewById(R.id.header);
		header.setListenner(this);
		header.setTitleView("申诉");
		header.setLeftTitle("返回");
		header.showIndicator();

		StatusBarHelper.setStatusBar(this, header, 0);

		// user is filled only when the session reports a login; submitAppeal and uploadImage both
		// read its id and token.
		session = new UserSession(this, AppConfig.PREFS_NAME);
		if (session.isLoggedIn()) {
			Gson gson = new Gson();
			user = gson.fromJson(session.getUserJson(),
					UserInfo.class);
		}

		eventLayout = (RelativeLayout) findViewById(R.id.rl_event);
		reasonTypeView = (TextView) findViewById(R.id.tv_reasontype);
		reasonEdit = (EditText) findViewById(R.id.edt_reason);
		picLayout = (LinearLayout) findViewById(R.id.ll_pic);
		addImageView = (ImageView) findViewById(R.id.iv_add);
		// An empty tag means no image yet; submitAppeal then sends an empty appealimage.
		addImageView.setTag("");
		cancelButton = (Button) findViewById(R.id.btn_cannel);
		submitButton = (Button) findViewById(R.id.btn_submit);

		eventLayout.setOnClickListener(this);
		addImageView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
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
		case R.id.rl_event:
			String nowReason = this.reasonTypeView.getText().toString();
			SingleChoiceDialog.show(this, R.style.CustomDialogOld,
					reasonOptions, reasonLabels,
					new EventTextCallback(this), nowReason);
			break;
		case R.id.iv_add:
			sourceDialog = ActionSheetDialog.show(this,R.style.CustomDialog, new String[] {
					      "上传图像来源", "拍照", "从相册获取照片","取消" },
					      new PhotoSourceListener(this));
			break;
		case R.id.btn_cannel:
			this.finish();
			break;
		case R.id.btn_submit:
			this.submitAppeal();
			break;
		}
	}

	private void submitAppeal() {
		String appimage = addImageView.getTag().toString();
		Log.d("FragmentHome", "appealimage:"+appimage);
		String reasonType = this.reasonTypeView.getText().toString().trim();
		String reason = this.reasonEdit.getText().toString().trim();
		if (!appimage.equals("")) {
			// Drops the first character of a non-empty tag, so a tag of ";a;b" is sent as "a;b".
			appimage = appimage.substring(1, appimage.length());
		}
		Log.d("FragmentHome", "appealimage:"+appimage);
		progressDialog = LoadingDialog.show(this,
				getResources().getString(R.string.progress_hint), true, false,
				null);

		// appealcause carries the typed reason and appealinstruct the shown reason label, both
		// trimmed; empty fields go out as empty strings because nothing checks them first.
		RequestParams params = new RequestParams();
		params.put("userid", user.getUserId());
		params.put("token", user.getToken());
		params.put("eventid", event.getEventId());
		params.put("appealcause", reason);
		params.put("appealinstruct", reasonType);
		params.put("appealimage", appimage);

		ApiClient.init();
		Log.d("FragmentHome", "Url action:appealevent");

		// The reply goes to AppealSubmitHandler; nothing in this method closes the loading dialog
		// opened above.
		ApiClient.request("appealevent", params,
				new AppealSubmitHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventappeal);
		// initViews has to run before the event is read, and submitAppeal later needs
		// event.getEventId().
		initViews();

		// 取数据
	    Bundle bunde=getIntent().getExtras();
	    event=(EventInfo) bunde.getSerializable("data");
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("UserSettings", "onActivityResult,requestCode:" + requestCode
				+ ",resultCode:" + resultCode);
		// Any non-OK result, including a cancelled crop, goes to the else branch, which only hides
		// an existing loading dialog.
		if (resultCode == Activity.RESULT_OK) {
			Log.d("UserInfo", "entert onActivityResult");
			switch (requestCode) {
			// Codes 0 and 1 share one path. With no Uri the bitmap comes from the "data" extra,
			// and with neither a toast is shown; otherwise the Uri is decoded through the content
			// resolver.
			case 0:
			case 1:
				try {
					Uri uri = data.getData();
					if (uri == null) {
						// use bundle to get data
						Bundle extras = data.getExtras();
						if (extras != null) {
							AppConfig.pickedBitmap = (Bitmap) extras.get("data");
						} else {
							ToastUtil.show(
									getApplicationContext(), "获取图片失败");
							return;
						}
					} else {
						AppConfig.pickedBitmap = MediaStore.Images.Media
								.getBitmap(this
										.getContentResolver(), uri);
					}
					Intent intent = new Intent(this,
							CropHeaderImage.class);
					// The first request code travels on as "type", and the crop result comes back
					// under code 2.
					intent.putExtra("type", requestCode);
					intent.putExtra("title", "事件图片");
					startActivityForResult(intent, 2);
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtil.show(getApplicationContext(), "获取图片失败");
				}
				break;
			case 2:// 截取
				Log.d("UserInfo", "图片赋值");
				// uploadImage works on whatever AppConfig.pickedBitmap holds when this result
				// arrives.
				uploadImage();
				break;
			}
		} else {
			if (progressDialog != null)
				progressDialog.hide();
		}
	}

	private void uploadImage() {
		progressDialog = LoadingDialog.show(this, "图片上传中...", true, false, null);
		if (AppConfig.pickedBitmap != null) {
			// The whole image goes as one Base64 string in the "pic" field, next to the user's id
			// and token.
			String bm64 = Base64Util.bitmapToBase64(AppConfig.pickedBitmap);

			RequestParams para = new RequestParams();
			para.put("userid", user.getUserId());
			para.put("token", user.getToken());
			para.put("pic", bm64);

			Log.d("FragmentHome", "img base64:" + bm64);
			ApiClient.init();
			Log.d("FragmentHome", "Url action:picurl1");

			ApiClient.request("picurl1", para, new AppealImageUploadHandler(this));
		} else
			Log.d("UserInfo", "图片为空");
	}

	@Override
	protected void onDestroy() {
		// pickedBitmap is a shared static field. After recycle() here, it must not be drawn
		// again.
		if (AppConfig.pickedBitmap != null) {
			AppConfig.pickedBitmap.recycle();
		}

		// hide and then dismiss release the dialog window before the activity goes away.
		if (progressDialog != null) {
			progressDialog.hide();
			progressDialog.dismiss();
		}

		super.onDestroy();
	}
}
