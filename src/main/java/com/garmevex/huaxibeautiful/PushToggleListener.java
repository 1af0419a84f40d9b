/*
 * Switches push notifications on or off when the settings toggle changes, keeping the stored
 * session flag in step.
 */
package com.garmevex.huaxibeautiful;

import android.widget.CompoundButton;

import com.igexin.sdk.PushManager;

class PushToggleListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsFragment fragment;

	PushToggleListener(final SettingsFragment instance) {
		fragment = instance;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The new state is the opposite of the stored session flag, not isChecked. For that reason
		// SettingsFragment sets the toggle from the flag before attaching this listener.
		if(fragment.userSession.isPushOn()){
			fragment.userSession.setPushOn(false);
			PushManager.getInstance().turnOffPush(fragment.getActivity());
		}else{
			fragment.userSession.setPushOn(true);
			PushManager.getInstance().turnOnPush(fragment.getActivity());
		}
	}
}
