package com.garmevex.huaxibeautiful.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确认对话框
 */
public class ConfirmDialog {

    /**
     * texts holds the prompt, the confirm label and the cancel label. Cancel closes the dialog;
     * confirm only calls the listener, which closes it when it is done.
     */
    public static AlertDialog show(Context context, String[] texts, final ConfirmListener listener) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setMessage(texts[0]);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, texts[1], (DialogInterface.OnClickListener) null);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, texts[2], (DialogInterface.OnClickListener) null);
        // The buttons exist once shown. A null button listener closes the dialog on click, so only
        // the confirm button gets its own click listener, which keeps the dialog open.
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        return alertDialog;
    }

}
