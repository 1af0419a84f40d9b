/*
 * No-argument callback that TitleNoticeClickListener calls after it dismisses the titled notice.
 */
package com.garmevex.huaxibeautiful.view;

public interface OnDialogCancelListener {

    void onCancel();

}
