/*
 * Cancelling the camera notice dialog closes it and then finishes CameraActivity, so cancelling
 * leaves the camera screen.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.view.OnDialogCancelListener;

class CameraDialogDismissListener implements OnDialogCancelListener {
    final CameraActivity activity;

    CameraDialogDismissListener(CameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel() {


        activity.noticeDialog.dismiss();
        activity.finish();
    }
}
