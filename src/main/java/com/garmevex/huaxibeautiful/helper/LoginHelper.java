package com.garmevex.huaxibeautiful.helper;

import android.content.Context;

/**
 * Created by CameraActivity, which keeps it but never reads it; it holds nothing yet.
 */
public class LoginHelper {

    public LoginHelper(Context context) {
    }
}
