/*
 * Confirm handler for DialogUtils.showNotice: it dismisses the alert first, then calls onDismiss
 * on the listener, which must not be null.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.AlertDialog;
import android.view.View;

final class NoticeClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final OnTipDismissListener listener;

    NoticeClickListener(AlertDialog dialog, OnTipDismissListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        listener.onDismiss();
    }
}
