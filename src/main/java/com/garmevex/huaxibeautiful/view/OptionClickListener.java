/*
 * Forwards a click on the action sheet's first option row as onItemSelected(1) and leaves the
 * dialog open.
 */
package com.garmevex.huaxibeautiful.view;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {
    final OnItemSelectListener listener;

    OptionClickListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onItemSelected(1);
    }
}
