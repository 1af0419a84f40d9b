/*
 * Shows a bottom-anchored action sheet with a header, two option rows and a cancel row, labelled
 * from the texts array. The first option row reports onItemSelected(1) and the second reports 2 to
 * the listener, and neither of them closes the dialog. The cancel row only dismisses. The dialog
 * is returned in every case, but it is shown only when the context is an Activity that is not
 * finishing.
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
import android.widget.TextView;

import com.garmevex.huaxibeautiful.R;

public class ActionSheetDialog {
    public static Dialog show(Context context, int theme, String[] texts, OnItemSelectListener listener) {


        /**
         * 加载布局文件
         */
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.button_dialog_layout_loginout, null);

        final Dialog dialog = new Dialog(context, theme);

        LinearLayout loginoutLayout = (LinearLayout) layout
                .findViewById(R.id.ll_loginout);
        LinearLayout changeLayout = (LinearLayout) layout
                .findViewById(R.id.ll_changeAccount);
        LinearLayout cannelLayout = (LinearLayout) layout
                .findViewById(R.id.ll_cannel);
        TextView firstOption = (TextView) layout.findViewById(R.id.tv_item1);
        TextView secondOption = (TextView) layout.findViewById(R.id.tv_item2);
        TextView tagTv = (TextView) layout.findViewById(R.id.tv_tag);
        TextView cannel = (TextView) layout.findViewById(R.id.tv_cannel);

        // texts needs at least four entries, in the order header, first option, second option,
        // cancel label; a shorter array throws ArrayIndexOutOfBoundsException here.
        tagTv.setText(texts[0]);
        firstOption.setText(texts[1]);
        secondOption.setText(texts[2]);
        cannel.setText(texts[3]);


        /**
         * 对话框
         */
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;

        // A minimum width far wider than the screen makes the sheet stretch to the full width the
        // window allows.
        layout.setMinimumWidth(10000);
        // Pushes the edited x, y and gravity to the dialog's window.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        // With a non-Activity context or a finishing Activity the dialog stays hidden, but the
        // caller still gets it back and can show it later.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        }
        //点击关闭
        cannelLayout.setOnClickListener(new DialogDismissClickListener(dialog));
        //添加监听事件
        loginoutLayout.setOnClickListener(new OptionClickListener(listener));
        //添加监听事件
        changeLayout.setOnClickListener(new SecondOptionClickListener(listener));
        return dialog;
    }
}
