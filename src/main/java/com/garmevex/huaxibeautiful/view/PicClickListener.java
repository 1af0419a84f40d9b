/*
 * Starts SpaceImageDetailActivity for a repeat record's picture, passing its path, position 0 and
 * the thumbnail's bounds on the screen.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.garmevex.huaxibeautiful.SpaceImageDetailActivity;
import com.garmevex.huaxibeautiful.model.RepeatInfo;

/**
 * Opens the repeat dialog's picture in SpaceImageDetailActivity, zooming from the thumbnail.
 */
final class PicClickListener implements View.OnClickListener {
    final Context context;
    final RepeatInfo info;
    final ImageView imageView;

    PicClickListener(Context context, RepeatInfo info, ImageView imageView) {
        this.context = context;
        this.info = info;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, SpaceImageDetailActivity.class);
        intent.putExtra("images", info.getImagePath());
        intent.putExtra("position", 0);

        // The thumbnail's screen position and size are where the viewer zooms from.
        int[] location = new int[2];
        // Fills x and then y of the thumbnail's top-left corner in screen pixels.
        imageView.getLocationOnScreen(location);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);

        // This is the laid-out size in pixels; a view that has not been laid out yet gives 0.
        intent.putExtra("width", imageView.getWidth());
        intent.putExtra("height", imageView.getHeight());

        context.startActivity(intent);
        // Only an Activity can turn off the default window animation, so it does not play over the
        // zoom.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
}
