/*
 * Profile tab that shows the user's avatar and nickname from the stored session, or a logged-out
 * placeholder, above a three-row menu. initViews builds the UserSession before anything reads it,
 * then fills the list and header through refreshUserInfo. The user info is reloaded in three
 * cases: after a login result, on a refresh broadcast through UserStateListener, and on resume
 * when the static AppConfig.needRefresh flag is set. Both the broadcast and resume paths clear
 * that flag. Tapping the avatar or status text while logged out opens LoginActivity for a result.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garmevex.huaxibeautiful.model.UserInfo;
import com.garmevex.huaxibeautiful.receiver.RefreshBroadcastReceiver;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.StatusBarHelper;
import com.garmevex.huaxibeautiful.util.UserSession;
import com.garmevex.huaxibeautiful.view.CommonMenuHeader;

public class PersonCenterFragment extends Fragment implements
		View.OnClickListener {
	private RoundedImageView avatarView;
	private TextView statusView;
	private ListView listView;
	public boolean enabled = true;
	private CommonMenuHeader header;
	private RefreshBroadcastReceiver receiver;
	/**
	 * Used both as the request code for LoginActivity and as the result code that triggers a
	 * reload.
	 */
	public static int loginRequestCode = 1;
	/**
	 * Row order here fixes what PersonCenterItemClickListener does for positions 0, 1 and 2.
	 * menuIcons must keep the same length and order.
	 */
	String[] menuTitles = new String[] { "我的资料", "我的评论", "我的消息" };
	int[] menuIcons = new int[] { R.mipmap.mydataimage,
			R.mipmap.mycommentimage, R.mipmap.mymessageimage };
	UserSession userSession;

	private void initViews(View view) {
		header = (CommonMenuHeader) view.findViewById(R.id.header);
		StatusBarHelper.setStatusBar(getActivity(), header,
				0);
		header.setTitleView("个人中心");
		// Created before the list and refreshUserInfo, which both read userSession.
		userSession = new UserSession(getActivity(),
				AppConfig.PREFS_NAME);
		avatarView = (RoundedImageView) view
				.findViewById(R.id.iv_header);
		statusView = (TextView) view.findViewById(R.id.tv_status);
		listView = (ListView) view.findViewById(R.id.lv_list);
		listView.setAdapter(new PersonCenterAdapter(this));
		listView.setOnItemClickListener(new PersonCenterItemClickListener(this));
		refreshUserInfo();
		avatarView.setOnClickListener(this);
		statusView.setOnClickListener(this);
	}

	/**
	 * The avatar URL is IMAGE_BASE_URL followed by the user's head image path. When logged out,
	 * the local default head image is shown instead.
	 */
	final void refreshUserInfo() {
		if (userSession.isLoggedIn()) {
			Gson gson = new Gson();
			UserInfo userInfo = gson.fromJson(userSession.getUserJson(),
					UserInfo.class);
			Log.d("FragmentPersonCenter", "userinfo:"+userSession.getUserJson().toString());
			Log.d("FragmentPersonCenter", "imgUrl:"+AppConfig.IMAGE_BASE_URL+userInfo.getPic());
			// Picasso shows headimage while loading and again if the download fails.
			Picasso.with(getActivity()).load(AppConfig.IMAGE_BASE_URL+userInfo.getPic())
					.placeholder(R.mipmap.headimage)
					.error(R.mipmap.headimage).into(avatarView);
			statusView.setText(userInfo.getNickName());
		} else {
			statusView.setText("未登录");
			avatarView.setImageResource(R.mipmap.headimage);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked. Any child activity finishing with result 1 reloads the
		// user info, whichever request started it.
		if (resultCode == loginRequestCode)
			refreshUserInfo();
	}

	public void onClick(View v) {
		// Both views behave the same, and do nothing when a user is already logged in.
		switch (v.getId()) {
		case R.id.iv_header:
			if (!userSession.isLoggedIn())
				startActivityForResult(new Intent(getActivity(),
						LoginActivity.class), loginRequestCode);
			break;
		case R.id.tv_status:
			if (!userSession.isLoggedIn())
				startActivityForResult(new Intent(getActivity(),
						LoginActivity.class), loginRequestCode);
			break;
		}
	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personcenter,
				container, false);
		initViews(view);
		IntentFilter refreshFilter;
		// Broadcasts with action "com.garmevex.huaxibeautiful.refresh" reload the user info through
		// UserStateListener.
		receiver = new RefreshBroadcastReceiver(
				new UserStateListener(this));
		refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.garmevex.huaxibeautiful.refresh");
		// Registered on the hosting activity; onDestroy unregisters it through the same activity.
		getActivity().registerReceiver(receiver, refreshFilter);
		return view;
	}

	public void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			getActivity().unregisterReceiver(receiver);
	}

	public void onResume() {
		super.onResume();
		if (AppConfig.needRefresh) {
			// Cleared before reloading, so one pending request causes one reload.
			AppConfig.needRefresh = false;
			refreshUserInfo();
		}
	}
}
