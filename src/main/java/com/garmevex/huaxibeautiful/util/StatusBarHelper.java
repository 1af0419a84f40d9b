package com.garmevex.huaxibeautiful.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Draws the screen under a translucent status bar and moves the header down by the bar's height,
 * so the header's colour shows behind the bar.
 */
public class StatusBarHelper {
    public static void setStatusBar(Activity activity, View header, int statusColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || activity == null || header == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(statusColor);
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        header.setPadding(header.getPaddingLeft(), header.getPaddingTop() + height,
                header.getPaddingRight(), header.getPaddingBottom());
    }
}
