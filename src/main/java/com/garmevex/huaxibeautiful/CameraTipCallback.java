package com.garmevex.huaxibeautiful;

import com.garmevex.huaxibeautiful.view.OnTipDismissListener;

 /**
  * Dismiss listener for the camera tip notice shown by CameraTipRunnable. Dismissing the tip does
  * nothing further.
  */
 class CameraTipCallback implements OnTipDismissListener {
     final CameraTipRunnable owner;
     CameraTipCallback(CameraTipRunnable owner) {
         this.owner = owner;
     }
     @Override
    public  void onDismiss() {


    }
}
