/*
 * Supplies the do-nothing dismiss listener that FeedbackDialogListener passes in when it shows the
 * thanks notice.
 */
package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.view.OnTipDismissListener;

class EmptyDialogListener implements OnTipDismissListener {
    final FeedbackDialogListener parent;
    EmptyDialogListener(FeedbackDialogListener parent){
        this.parent=parent;
    }
    @Override
    public void onDismiss() {

    }
}
