/*
 * Receives the option picked in ActionSheetDialog: 1 for the first row, 2 for the second.
 */
package com.garmevex.huaxibeautiful.view;

public interface OnItemSelectListener {

    void onItemSelected(int sign);

}
