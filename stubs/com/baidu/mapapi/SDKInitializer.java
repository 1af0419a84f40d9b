/*
 * Stand-in for the Baidu map SDK's SDKInitializer (the SDK is not served by any registry).
 * It only records that the SDK was initialised with a context.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
