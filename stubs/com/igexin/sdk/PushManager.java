/*
 * Stand-in for the Getui push SDK's PushManager (the SDK is not served by any registry). No push
 * service runs here: it only keeps whether push is on. Test hook (not in the SDK): isPushTurnedOn().
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean pushOn;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starting the service turns push on. */
    public void initialize(Context context) {
        pushOn = true;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }

    /** Test hook: whether push is on. */
    public boolean isPushTurnedOn() {
        return pushOn;
    }
}
