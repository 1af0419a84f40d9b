package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.view.ConfirmListener;

/**
 * Runs on confirmation. It adds to the caller's params object, so keys already in it are kept.
 * activity.appeal must already be loaded, because its id is sent.
 */
class AppealDealConfirmListener implements ConfirmListener {
    final EventAppealHandleActivity activity;
    final com.c.a.a.j requestParams;

    AppealDealConfirmListener(EventAppealHandleActivity activity, com.c.a.a.j requestParams) {
        this.activity = activity;
        this.requestParams = requestParams;
    }

    @Override
    public void onConfirm() {
        this.activity.confirmDialog.dismiss();
        this.requestParams.a("userid", this.activity.user.getUserId());
        this.requestParams.a("token", this.activity.user.getToken());
        this.requestParams.a("dealstate", "4");
        this.requestParams.a("apid", this.activity.appeal.getAppealId());
        this.activity.postAppealAction("dealappeal", this.requestParams);
    }
}
