/*
 * Builds a bottom-anchored dialog from button_dialog_layout_loginout with three rows: ll_loginout
 * runs LogoutClickListener, ll_changeAccount runs LoginDialogClickListener, and ll_cannel only
 * dismisses. The dialog is shown at once when the context is an Activity that is not finishing,
 * and it is returned either way so callers can show or dismiss it themselves.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garmevex.huaxibeautiful.R;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.UserSession;

public class LogoutDialog {
    public static Dialog createLogoutDialog(final Context context,
                                           int themeResId) {


        LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.button_dialog_layout_loginout, null);
        // The session is built from AppConfig.PREFS_NAME here and handed to the logout listener.
        UserSession session = new UserSession(context, AppConfig.PREFS_NAME);

        final Dialog dialog = new Dialog(context, themeResId);
        LinearLayout loginOut = (LinearLayout) layout.findViewById(R.id.ll_loginout);
        LinearLayout changeAccount = (LinearLayout) layout.findViewById(R.id.ll_changeAccount);
        LinearLayout ll_cannel = (LinearLayout) layout.findViewById(R.id.ll_cannel);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        layout.setMinimumWidth(10000);
        // Applies the edited attributes; gravity BOTTOM anchors the window to the bottom of the
        // screen.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.setContentView(layout);

        // A non-Activity context, or an Activity that is finishing, gets the dialog back unshown.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing())
                dialog.show();
        }


        ll_cannel.setOnClickListener(new DismissClickListener(dialog));

        loginOut.setOnClickListener(new LogoutClickListener(session, dialog, context));

        changeAccount.setOnClickListener(new LoginDialogClickListener(context, dialog));
        return dialog;
    }
}
