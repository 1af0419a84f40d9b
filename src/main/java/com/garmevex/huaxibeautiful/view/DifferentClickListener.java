package com.garmevex.huaxibeautiful.view;

import android.view.View;

/**
 * 不相同: the callback closes the repeat dialog and submits the report.
 */
final class DifferentClickListener implements View.OnClickListener {
    final RepeatCallback callback;

    DifferentClickListener(RepeatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onConfirm();
    }
}
