/*
 * Static helpers that shrink and rotate bitmaps, format the current time and check connectivity;
 * they share no state and need no call order.
 */
package com.garmevex.huaxibeautiful.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapUtils {
    private static final int MAX_SIDE = 1024;

    /** Scales the bitmap down so that its longer side is at most 1024 px. */
    public static Bitmap compress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // A bitmap already within the limit comes back as the same object, not a copy.
        if (side <= MAX_SIDE) {
            return bitmap;
        }
        // The aspect ratio is kept: a 4000×3000 photo gets scale 1024/4000 = 0.256 and becomes
        // 1024×768.
        float scale = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and -360, returns the input unchanged; other values
        // give a new bitmap rotated clockwise for positive degrees.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
