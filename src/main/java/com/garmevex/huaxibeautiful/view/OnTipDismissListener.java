/*
 * Notified by NoticeClickListener after the notice dialog has been dismissed.
 */
package com.garmevex.huaxibeautiful.view;

public interface OnTipDismissListener {

    void onDismiss();

}
