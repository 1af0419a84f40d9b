package com.garmevex.huaxibeautiful;

import android.content.Intent;
import android.view.View;

/**
 * Opens the gallery to pick a photo. The result comes back to CameraActivity.onActivityResult with
 * request code 12.
 */
class PhotoLabClickListener implements View.OnClickListener {
    final CameraActivity activity;

    PhotoLabClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 12);
    }
}
