/*
 * Routes menu taps from PersonCenterFragment. Logged-out users go to LoginActivity, and logged-in
 * users to a screen chosen by row position.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PersonCenterItemClickListener implements
		AdapterView.OnItemClickListener {
	final PersonCenterFragment fragment;

	PersonCenterItemClickListener(
			final PersonCenterFragment instance) {
		fragment = instance;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!fragment.userSession.isLoggedIn()) {
			// Started without a result, so PersonCenterFragment.onActivityResult does not run for
			// this login.
			fragment.startActivity(new Intent(fragment.getActivity(),
					LoginActivity.class));
			return;
		} else {
			// Positions follow the menuTitles order: 0 user settings, 1 comments, 2 messages. Any
			// other position does nothing.
			switch (position) {
			case 0:
				fragment.startActivity(new Intent(fragment.getActivity(),
						UserSettings.class));
				return;
			case 1:
				fragment.startActivity(new Intent(fragment.getActivity(),
						MyCommentsActivity.class));
				return;
			case 2:
				fragment.startActivity(new Intent(fragment.getActivity(),
						MyMessage.class));
				return;
			}
		}
	}
}
