/*
 * Builds a bottom-anchored popup dialog from iphone_dialog_layout, adding one row per
 * PopupMenuItem in list order, and shows it when the context is an Activity that is not finishing.
 * Each row's popup_text view carries a PopupItemClickListener that runs the item's listener and
 * then closes this same dialog.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.R;

import java.util.List;

/**
 * 管理popview
 */
public class PopupMenuDialog {
    public static Dialog createPopupDialog(Context context, List<PopupMenuItem> items,
                                           int themeResId) {


        LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.iphone_dialog_layout, null);

        final Dialog dialog = new Dialog(context, themeResId);


        // An empty list yields a dialog holding only the bare container.
        for (final PopupMenuItem item : items) {
            // Each item supplies its own row layout, which must have a LinearLayout root and a
            // TextView with id popup_text; only that text view is clickable.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(item.getLayoutResId(), null);
            TextView textView = (TextView) linearLayout.findViewById(R.id.popup_text);
            textView.setText(item.getText());
            textView.setOnClickListener(new PopupItemClickListener(item, dialog));
            layout.addView(linearLayout);
        }


        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        layout.setMinimumWidth(10000);
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);


        dialog.setContentView(layout);

        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing())
                dialog.show();
        }
        return dialog;
    }
}
