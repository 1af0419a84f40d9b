/* Stand-in for the Baidu navigation SDK's BNaviSettingManager (the SDK is not served by any registry); the stand-in guides nothing, so the settings change nothing. */
package com.baidu.navisdk.adapter;

public class BNaviSettingManager {

    public static void setDayNightMode(int mode) {
    }

    public static void setShowTotalRoadConditionBar(int mode) {
    }

    public static void setVoiceMode(int mode) {
    }

    public static void setPowerSaveMode(int mode) {
    }

    public static void setRealRoadCondition(int mode) {
    }
}
