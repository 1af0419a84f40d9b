/*
 * On save, reports the id currently held in the shared one-element array and then dismisses the
 * dialog. PickerSelectionListener keeps that array up to date as the picker settles.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.Dialog;
import android.view.View;

final class PickerConfirmClickListener implements View.OnClickListener {
    final OnTextSelectedListener listener;
    final String[] selected;
    final Dialog dialog;

    PickerConfirmClickListener(OnTextSelectedListener listener, String[] selected, Dialog dialog) {
        this.listener = listener;
        this.selected = selected;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        listener.onTextSelected(selected[0]);
        dialog.dismiss();
    }
}
