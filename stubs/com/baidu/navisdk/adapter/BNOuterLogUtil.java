/* Stand-in for the Baidu navigation SDK's BNOuterLogUtil (the SDK is not served by any registry); the stand-in writes no log. */
package com.baidu.navisdk.adapter;

public class BNOuterLogUtil {

    public static void setLogSwitcher(boolean on) {
    }
}
