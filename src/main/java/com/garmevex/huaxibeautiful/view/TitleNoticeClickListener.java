/*
 * Confirm handler for TitleNoticeDialogs: it dismisses the alert first, then calls onCancel on the
 * listener, which must not be null.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.AlertDialog;
import android.view.View;

final class TitleNoticeClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final OnDialogCancelListener listener;

    TitleNoticeClickListener(AlertDialog dialog, OnDialogCancelListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        listener.onCancel();
    }
}
