/*
 * On click, starts LoginActivity from the stored context and then dismisses the stored dialog, so
 * the login screen opens as the dialog closes.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garmevex.huaxibeautiful.LoginActivity;

final class LoginDialogClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    LoginDialogClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context,
                LoginActivity.class);
        context.startActivity(intent);
        dialog.dismiss();
    }
}
