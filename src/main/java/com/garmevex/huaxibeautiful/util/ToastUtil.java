package com.garmevex.huaxibeautiful.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    public static void show(final Context context, final String text) {
        if (context != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            } else {
                // A worker thread (e.g. PickedImageRunnable) has no looper to toast on: the main one shows it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
