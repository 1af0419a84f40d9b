/*
 * Shows a bottom-anchored picker of id and label pairs with a save button. The preselected row is
 * defaultValue's position in defaultValues, or the first row when defaultValue is absent. A
 * one-element array holds the current id: PickerSelectionListener overwrites it as the selection
 * changes, and save passes it to the listener and dismisses. The dialog is shown only for an
 * Activity context that is not finishing.
 */
package com.garmevex.huaxibeautiful.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garmevex.huaxibeautiful.R;
import com.garmevex.huaxibeautiful.model.PickerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//单项选择
public class SingleChoiceDialog {
    public static Dialog show(Context context, int theme, String[] texts, String[] defaultValues, OnTextSelectedListener listener,String defaultValue) {


        /**
         * 加载布局文件
         */
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.picker_dialog_layout, null);

        PickerScrollView pickerScrollView = (PickerScrollView) layout.findViewById(R.id.pickerscrlllview);
        Button btnSave = (Button) layout.findViewById(R.id.btn_save);

        List<PickerItem> pickerItems = new ArrayList<PickerItem>();

        List<String> defaultValueList = Arrays.asList(defaultValues);

        int index = defaultValueList.indexOf(defaultValue);

        // defaultValues[i] is the id and texts[i] the label, so texts needs at least as many
        // entries as defaultValues.
        for (int i = 0; i < defaultValues.length; i++) {
            pickerItems.add(new PickerItem(defaultValues[i], texts[i]));
        }
        //设置数据
        pickerScrollView.setData(pickerItems);

        // For example, ids {"a","b"} with defaultValue "b" give index 1, while "x" is absent and
        // falls back to index 0.
        if(index == -1){
            index = 0;
        }

        // Because this starts from the preselected id, save reports it even if the user never
        // scrolls; an empty defaultValues array throws here.
        final String[] selected = {defaultValueList.get(index)};

        pickerScrollView.setSelected(index);

        final Dialog dialog = new Dialog(context, theme);


        /**
         * 对话框
         */
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;

        layout.setMinimumWidth(10000);
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        }
        pickerScrollView.setOnSelectListener(new PickerSelectionListener(selected));
        btnSave.setOnClickListener(new PickerConfirmClickListener(listener, selected, dialog));
        return dialog;
    }
}
