/*
 * Opens SpaceImageDetailActivity for EventHandleDetailActivity's added image on a long press, but
 * only when that view's tag reads "ok". The view's on-screen position and size go into the intent,
 * and the default transition animation is switched off.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.view.View;

class ImagePreviewLongClickListener implements View.OnLongClickListener {
    final EventHandleDetailActivity activity;

    ImagePreviewLongClickListener(EventHandleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        if(this.activity.addImage.getTag().toString().equals("ok")) {
            Intent intent = new Intent(this.activity, SpaceImageDetailActivity.class);
            intent.putExtra("images", "");
            intent.putExtra("position", 0);
            int[] location = new int[2];
            this.activity.addImage.getLocationOnScreen(location);
            intent.putExtra("locationX", location[0]);
            intent.putExtra("locationY", location[1]);
            intent.putExtra("width", this.activity.addImage.getWidth());
            intent.putExtra("height", this.activity.addImage.getHeight());
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(0, 0);
        }

        // Returning false leaves the long press unconsumed, so the view may still receive the
        // click that follows.
        return false;
    }
}
