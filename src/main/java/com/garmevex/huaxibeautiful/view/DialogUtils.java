/*
 * Shows a notice AlertDialog that puts the given description in a custom layout. Tapping the
 * confirm row dismisses the dialog and then calls the listener's onDismiss.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.R;

public class DialogUtils {

    public static AlertDialog showNotice(Context context,String desc,OnTipDismissListener listener){
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Shown before the window content is replaced, because AlertDialog installs its own layout
        // when first shown and would overwrite one set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.notice_dialog);
        TextView tv = (TextView) window.findViewById(R.id.tv_desc);
        tv.setText(desc);
        TextView ok = (TextView) window.findViewById(R.id.tv_ok);
        LinearLayout llOk = (LinearLayout) window.findViewById(R.id.ll_ok);
        // 为确认按钮添加事件
        llOk.setOnClickListener(new NoticeClickListener(alertDialog,listener));
        alertDialog.show();
        return alertDialog;
    }

}
