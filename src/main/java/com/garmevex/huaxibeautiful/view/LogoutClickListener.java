/*
 * Handles the logout row of the logout dialog: it marks the session logged out, replaces the
 * stored user JSON, closes the dialog, flags AppConfig.needRefresh, broadcasts the refresh action
 * and shows a confirmation toast.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.ToastUtil;
import com.garmevex.huaxibeautiful.util.UserSession;

final class LogoutClickListener implements View.OnClickListener {
    final UserSession session;
    final Dialog dialog;
    final Context context;

    LogoutClickListener(UserSession session, Dialog dialog, Context context) {
        this.session = session;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        session.setLoggedIn(false);
        session.setUserJson("");
        dialog.dismiss();
        // Set before the broadcast goes out, so receivers of the refresh action already see the
        // flag set.
        AppConfig.needRefresh = true;
        Intent intent = new Intent();
        intent.setAction("com.garmevex.huaxibeautiful.refresh");
        context.sendBroadcast(intent);
        ToastUtil.show(context, "成功退出！");
    }
}
