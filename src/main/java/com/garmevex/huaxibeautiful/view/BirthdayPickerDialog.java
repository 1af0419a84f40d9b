package com.garmevex.huaxibeautiful.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

/**
 * 生日选择对话框: a DatePicker with 取消 and 确定 buttons.
 */
public class BirthdayPickerDialog extends Dialog {

    private final DatePicker datePicker;

    private final OnDateSetListener listener;

    /**
     * month is 0-based, as Calendar.MONTH gives it. A theme of 0 takes the default dialog theme.
     * cancelable tells whether back or a touch outside closes the dialog.
     */
    public BirthdayPickerDialog(Context context, int theme, OnDateSetListener listener, int year,
                                int month, int day, boolean cancelable) {
        super(context, theme);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        datePicker.init(year, month, day, null);
        layout.addView(datePicker);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelButton = new Button(context);
        cancelButton.setText("取消");
        Button okButton = new Button(context);
        okButton.setText("确定");
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // DatePicker months are 0-based; the listener gets the calendar month.
                BirthdayPickerDialog.this.listener.onDateSet(datePicker, datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth());
            }
        });
    }

}
