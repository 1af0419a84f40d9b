package com.garmevex.huaxibeautiful.view;

/**
 * Called when the confirm button of ConfirmDialog is clicked. The dialog stays open: the listener
 * dismisses it.
 */
public interface ConfirmListener {

    void onConfirm();

}
