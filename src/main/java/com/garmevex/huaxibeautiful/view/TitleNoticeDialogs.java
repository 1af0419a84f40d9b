/*
 * Shows an AlertDialog with the notice_dialog_titile layout and sets no text of its own. Tapping
 * the confirm row dismisses the dialog and calls the listener's onCancel.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.R;

public class TitleNoticeDialogs {

    public static AlertDialog show(Context context,OnDialogCancelListener listener){
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Shown before the content is replaced, because AlertDialog installs its own layout when
        // first shown.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.notice_dialog_titile);
        TextView tv = (TextView) window.findViewById(R.id.tv_desc);
        TextView ok = (TextView) window.findViewById(R.id.tv_ok);
        LinearLayout llOk = (LinearLayout) window.findViewById(R.id.ll_ok);
        // 为确认按钮添加事件
        llOk.setOnClickListener(new TitleNoticeClickListener(alertDialog,listener));
        alertDialog.show();
        return alertDialog;
    }

}
