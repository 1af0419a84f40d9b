package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.view.DialogUtils;

class CameraTipRunnable implements Runnable {
    final CameraActivity activity;

    CameraTipRunnable(CameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {

        // The tip is stored in noticeDialog, so a later dismiss on that field closes this tip.
        activity.noticeDialog = DialogUtils.showNotice(activity, "建议将附近参照的建筑或路牌一起拍摄，便于更快的进行处理反馈", new CameraTipCallback(this));
    }
}
