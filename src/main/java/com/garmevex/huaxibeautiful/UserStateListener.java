/*
 * Reloads PersonCenterFragment's user info when a refresh broadcast arrives, and clears
 * AppConfig.needRefresh so onResume does not reload again.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.receiver.RefreshCallback;
import com.garmevex.huaxibeautiful.util.AppConfig;

class UserStateListener implements RefreshCallback {
	final PersonCenterFragment fragment;

	UserStateListener(final PersonCenterFragment instance) {
		fragment = instance;
	}

	@Override
	public void onRefresh() {
		AppConfig.needRefresh = false;
		fragment.refreshUserInfo();
	}
}
