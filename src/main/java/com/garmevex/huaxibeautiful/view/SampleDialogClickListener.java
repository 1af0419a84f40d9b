package com.garmevex.huaxibeautiful.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * 相同: closes the repeat dialog and shows the thanks, without a second report.
 */
final class SampleDialogClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final RepeatCallback callback;

    SampleDialogClickListener(AlertDialog dialog, RepeatCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        callback.showThanksDialog();
    }
}
