/*
 * Shows the chosen text in the activity's reasonTypeView and turns that text black, replacing what
 * was shown before.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.view.OnTextSelectedListener;

class EventTextCallback implements
		OnTextSelectedListener {
	final EventAppealActivity activity;
	EventTextCallback(EventAppealActivity activity){
		this.activity=activity;
	}
	@Override
	public void onTextSelected(String text) {
		this.activity.reasonTypeView.setText(text);
		this.activity.reasonTypeView.setTextColor(activity.getResources().getColor(R.color.black));
	}

}
