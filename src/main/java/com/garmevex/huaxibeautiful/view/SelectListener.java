/*
 * Receives the PickerItem a picker reports as selected.
 */
package com.garmevex.huaxibeautiful.view;

import com.garmevex.huaxibeautiful.model.PickerItem;

public interface SelectListener {
    void onSelect(PickerItem pickerItem);
}
