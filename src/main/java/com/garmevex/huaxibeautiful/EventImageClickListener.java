/*
 * Opens SpaceImageDetailActivity on the event's images, starting at index 0, and passes the
 * on-screen position and size of the activity's image view as extras.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.view.View;

class EventImageClickListener implements View.OnClickListener {

    final MyEventDetailActivity activity;

    EventImageClickListener(MyEventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SpaceImageDetailActivity.class);
        intent.putExtra("images", activity.eventInfo.getImages());
        intent.putExtra("position", 0);

        // getLocationOnScreen fills index 0 with x and index 1 with y, in screen pixels.
        int[] location = new int[2];
        activity.imageView.getLocationOnScreen(location);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);

        intent.putExtra("width", activity.imageView.getWidth());
        intent.putExtra("height", activity.imageView.getHeight());

        activity.startActivity(intent);
        // Passing 0 for both animations turns off the default window transition.
        activity.overridePendingTransition(0, 0);
    }
}
