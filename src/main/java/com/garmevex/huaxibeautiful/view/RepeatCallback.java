package com.garmevex.huaxibeautiful.view;

/**
 * Answers of the repeat dialog (RepeatDialogs).
 */
public interface RepeatCallback {

    /**
     * 不相同: the event is a new one and is submitted.
     */
    void onConfirm();

    /**
     * 相同: the event was reported already; nothing is submitted, thanks are shown.
     */
    void showThanksDialog();

}
