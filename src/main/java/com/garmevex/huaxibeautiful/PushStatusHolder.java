package com.garmevex.huaxibeautiful;

import android.widget.TextView;

/**
 * Views of a push status screen that PushDemoReceiver writes to when they are set. No screen sets
 * them, so they stay null.
 */
class PushStatusHolder {
    static TextView payloadLog;
    static TextView clientIdText;
}
