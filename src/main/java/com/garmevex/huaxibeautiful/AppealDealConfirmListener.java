/*
 * Confirm action for the appeal-handling dialog: on confirm it closes the dialog, fills the shared
 * request parameters with the user's credentials and the loaded appeal's id, and posts them to the
 * activity's dealappeal action.
 */
package com.garmevex.huaxibeautiful;

import com.loopj.android.http.RequestParams;
import com.garmevex.huaxibeautiful.view.ConfirmListener;

class AppealDealConfirmListener implements ConfirmListener {
    final EventAppealHandleActivity activity;
    final RequestParams requestParams;

    AppealDealConfirmListener(EventAppealHandleActivity activity, RequestParams requestParams) {
        this.activity = activity;
        this.requestParams = requestParams;
    }

    @Override
    public void onConfirm() {
        this.activity.confirmDialog.dismiss();
        this.requestParams.put("userid", this.activity.user.getUserId());
        this.requestParams.put("token", this.activity.user.getToken());
        this.requestParams.put("dealstate", "4");
        // Reads activity.appeal, the object AppealInfoHandler assigns from the appeal-info reply.
        this.requestParams.put("apid", this.activity.appeal.getAppealId());
        this.activity.postAppealAction("dealappeal", this.requestParams);
    }
}
