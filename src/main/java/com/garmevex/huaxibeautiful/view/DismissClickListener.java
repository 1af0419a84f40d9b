/*
 * Click listener that dismisses the dialog passed to its constructor, whichever view was clicked.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
