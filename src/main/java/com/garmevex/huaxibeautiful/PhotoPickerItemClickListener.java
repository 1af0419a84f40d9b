/*
 * Reacts to a choice in EventHandleDetailActivity's photo dialog by closing it and starting either
 * the camera or the image picker for a result.
 */
package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.util.Log;

import com.garmevex.huaxibeautiful.view.OnItemSelectListener;

class PhotoPickerItemClickListener implements OnItemSelectListener {
    final EventHandleDetailActivity activity;

    PhotoPickerItemClickListener(EventHandleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        this.activity.dialog.dismiss();
        Log.d("FragmentHome", "position:" + position);
        // Position 1 starts the camera with request code 0 and position 2 the image picker with
        // code 1; any other position only closes the dialog.
        switch(position) {
            case 1: {
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                this.activity.startActivityForResult(captureIntent, 0);
                break;
            }
            case 2: {
                Intent pickIntent = new Intent("android.intent.action.GET_CONTENT");
                pickIntent.setType("image/*");
                this.activity.startActivityForResult(pickIntent, 1);
                break;
            }
        }
    }
}
