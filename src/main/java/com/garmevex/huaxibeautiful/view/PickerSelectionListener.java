/*
 * Writes each selected item's id into slot 0 of the array it shares with
 * PickerConfirmClickListener, so save sees the latest choice.
 */
package com.garmevex.huaxibeautiful.view;

import com.garmevex.huaxibeautiful.model.PickerItem;

//选中监听
final class PickerSelectionListener implements SelectListener {
    final String[] selected;

    PickerSelectionListener(String[] selected) {
        this.selected = selected;
    }

    @Override
    public void onSelect(PickerItem pickerItem) {
        selected[0] = pickerItem.getId();
    }
}
