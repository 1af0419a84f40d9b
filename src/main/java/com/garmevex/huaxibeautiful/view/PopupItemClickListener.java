/*
 * Runs a popup menu item's own listener, then dismisses the dialog that owns the item.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.Dialog;
import android.view.View;

public class PopupItemClickListener implements View.OnClickListener {

    private PopupMenuItem item;
    private Dialog dialog;

    public PopupItemClickListener(PopupMenuItem item, Dialog dialog) {
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (item.getOnClickListener() != null) {
            // The item listener receives null rather than the clicked view.
            item.getOnClickListener().onClick(null);
        }

        if (dialog != null) {
            dialog.dismiss();
            // Dropping the reference makes any later click skip the dismissal.
            dialog = null;
        }
    }

}
