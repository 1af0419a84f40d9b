/*
 * Lets a logged-in user post a comment on one news item. onCreate reads the item (extra "data")
 * plus "position" and "type" from the intent extras. A tap on submit checks the session, trims the
 * text, rejects empty input and calls submitComment. submitComment shows a loading dialog and
 * sends the "commentnews" request with user id, token, text and news id through ApiClient;
 * CommentResponseHandler receives the reply. The header's left button closes the screen, and the
 * right one is hidden and does nothing.
 */
package com.garmevex.huaxibeautiful;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.google.gson.Gson;
import com.garmevex.huaxibeautiful.model.NewsInfo;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.util.ApiClient;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;
import com.garmevex.huaxibeautiful.view.HeaderListener;
import com.garmevex.huaxibeautiful.view.LoadingDialog;

public class CommentsActivity extends Activity implements View.OnClickListener,
		HeaderListener {
	NewsInfo commentData;
	private EditText contentInput;
	private Button submitButton;
	private UserSession userSession;
	String type;
	private CommonMenuHeader header;
	private UserInfo userInfo;
	int position;
	/**
	 * Opened in submitComment; this class never dismisses it.
	 */
	LoadingDialog  progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 需要使用activity_comment布局进行活动
		setContentView(R.layout.activity_comment);
		initViews();
	}

	private void initViews() {
		header = (CommonMenuHeader) findViewById(R.id.header);
		header.setTitleView("发送评论");
		header.hideRightTitle();
		header.setLeftTitle("返回");
		header.setListenner(this);
		StatusBarHelper.setStatusBar(this, header, 0);

		contentInput = (EditText) findViewById(R.id.tv_content);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);		
		// getExtras() must not be null; an absent "position" key yields 0.
		position = getIntent().getExtras().getInt("position");
		type = getIntent().getExtras().getString("type");
		commentData = (NewsInfo) getIntent().getExtras().getSerializable(
				"data");
		userSession = new UserSession(this, AppConfig.PREFS_NAME);
	}

	private void submitComment(String content) {
		progressDialog = LoadingDialog.show(this,
				this.getResources().getString(R.string.progress_hint), true,
				false, null);
		RequestParams params = new RequestParams();
		// userInfo is set by onClick just before this call, so submitComment must run only from
		// there.
		params.put("userid", userInfo.getUserId());
		params.put("token", userInfo.getToken());
		params.put("CommentContent", content);
		params.put("newsid", commentData.getNewsId());
		// Prepares the client before the request below is sent.
		ApiClient.init();
        Log.d("FragmentHome",
                "Url:"+AsyncHttpClient.getUrlWithQueryString("commentnews",params));
        // The original text is passed along so the response handler can use it once the server
        // replies.
        ApiClient.request("commentnews", params,
                new CommentResponseHandler(this, content));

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
		if (userSession.isLoggedIn()) {
			// Parsed again on each tap, so the id and token reflect the current session.
			userInfo = new Gson().fromJson(userSession.getUserJson(), UserInfo.class);
			String content = contentInput.getText().toString().trim();

			// Because of the trim, input made only of whitespace counts as empty; the counts stay.
			if (content.equals("")) {
				ToastUtil.show(this, "请填写评论！");
				return;
			}
			// The counts go up in CommentResponseHandler, once the server has taken the comment.
			submitComment(content);
		} else {
			// Not logged in: nothing is sent and the input is kept.
			ToastUtil.show(this, "请先登录！");
		}
		
	}

}
