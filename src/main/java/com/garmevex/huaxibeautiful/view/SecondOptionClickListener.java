/*
 * Forwards a click on the action sheet's second option row as onItemSelected(2) and leaves the
 * dialog open.
 */
package com.garmevex.huaxibeautiful.view;

import android.view.View;

final class SecondOptionClickListener implements View.OnClickListener {
    final OnItemSelectListener listener;

    SecondOptionClickListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onItemSelected(2);
    }
}
