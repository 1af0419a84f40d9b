/*
 * Click listener that dismisses its dialog on any click; ListDialogs puts it on the cancel row of
 * its list sheet.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
