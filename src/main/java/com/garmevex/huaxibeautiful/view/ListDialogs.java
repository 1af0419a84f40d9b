/*
 * Shows a bottom-anchored sheet that lists the given items through DepartmentAdapter, with a
 * cancel row that dismisses it. Item taps go to OptionItemClickListener, which receives the
 * callback, the dialog and the same list the adapter displays. As with the other sheets, it is
 * shown only for an Activity context that is not finishing, and it is returned either way.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garmevex.huaxibeautiful.R;
import com.garmevex.huaxibeautiful.adapter.DepartmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择框
 */

public class ListDialogs {

    public static Dialog show(Context context,List items,int theme,DepartmentCallback callback) {
        // Copies items, so the adapter and the item click listener share one snapshot and later
        // changes to the caller's list reach neither of them.
        ArrayList list = new ArrayList(items);


        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.button_dialog_layout, null);


        DepartmentAdapter departmentCheckAdapter = new DepartmentAdapter(context,list);

        final Dialog dialog = new Dialog(context, theme);

        LinearLayout loginoutLayout = (LinearLayout) layout
                .findViewById(R.id.ll_loginout);
        LinearLayout changeLayout = (LinearLayout) layout
                .findViewById(R.id.ll_changeAccount);
        LinearLayout cannelLayout = (LinearLayout) layout
                .findViewById(R.id.ll_cannel);

        ListView recycViewList = (ListView) layout.findViewById(R.id.lv_view);
        recycViewList.setAdapter(departmentCheckAdapter);

        /**
         * 对话框
         */
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;

        // A minimum width far wider than the screen makes the sheet span the full width of the
        // window.
        layout.setMinimumWidth(10000);
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        // The dialog is left hidden for a non-Activity context or a finishing Activity, but the
        // caller still gets it back.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        }
        //点击关闭
        cannelLayout.setOnClickListener(new DialogDismissListener(dialog));
        recycViewList.setOnItemClickListener(new OptionItemClickListener(callback, list, dialog));
        return dialog;

    }

}
