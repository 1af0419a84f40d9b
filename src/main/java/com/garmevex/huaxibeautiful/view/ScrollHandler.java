/*
 * Each message moves the picker's offsetY 2 toward zero and redraws. For example, 7 becomes 5, 3
 * and then 1, which is under 2 and snaps to 0; that cancels the scroll task and notifies the
 * selection once.
 */
package com.garmevex.huaxibeautiful.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final PickerScrollView view;
    ScrollHandler(PickerScrollView view){
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {

        if (Math.abs(view.offsetY) < 2) {
            view.offsetY = 0;
            if (view.scrollTask != null) {
                view.scrollTask.cancel();
                view.scrollTask = null;

                view.notifySelect();
            }
        } else {
            view.offsetY = view.offsetY - view.offsetY / Math.abs(view.offsetY) * 2;
        }

        view.invalidate();

    }

}
