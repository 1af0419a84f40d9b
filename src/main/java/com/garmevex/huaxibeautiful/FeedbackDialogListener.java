/*
 * Reacts to the dialog that FeedbackRequestCallback builds from RepeatInfo. Confirming closes that
 * dialog and submits the feedback, with the five values the parent callback kept. The thanks path
 * replaces the activity's alertDialog with a notice that has an empty dismiss listener.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.view.DialogUtils;
import com.garmevex.huaxibeautiful.view.OnTipDismissListener;
import com.garmevex.huaxibeautiful.view.RepeatCallback;

class FeedbackDialogListener implements RepeatCallback {
    final FeedbackRequestCallback parent;
    FeedbackDialogListener(FeedbackRequestCallback parent){
        this.parent=parent;
    }
    @Override
    public void onConfirm() {
        parent.activity.alertDialog.dismiss();
        parent.activity.submitFeedback(parent.typeId, parent.dep, parent.address,
                parent.description, parent.time);
    }

    @Override
    public void showThanksDialog() {
        OnTipDismissListener listener=new EmptyDialogListener(this);
        parent.activity.alertDialog = DialogUtils.showNotice(parent.activity, "感谢您对花溪多彩贵州文明行动工作的支持和参与",listener);
    }
}
