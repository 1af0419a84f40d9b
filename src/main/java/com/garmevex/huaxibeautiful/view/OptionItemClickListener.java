package com.garmevex.huaxibeautiful.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.garmevex.huaxibeautiful.model.DepartmentInfo;

import java.util.ArrayList;

/**
 * Row click of the ListDialogs sheet: hands the picked department to the callback and closes the
 * sheet.
 */
final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final DepartmentCallback callback;
    final ArrayList list;
    final Dialog dialog;

    OptionItemClickListener(DepartmentCallback callback, ArrayList list, Dialog dialog) {
        this.callback = callback;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        callback.onDepartmentSelected((DepartmentInfo) list.get(position));
        dialog.dismiss();
    }
}
