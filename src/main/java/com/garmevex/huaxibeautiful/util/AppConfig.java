package com.garmevex.huaxibeautiful.util;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Properties;

/**
 * App-wide settings and the values screens hand to each other.
 */
public class AppConfig {
    /** SharedPreferences file of the login session, shared by every screen. */
    public static String PREFS_NAME = "huaxi_user";
    /** Rows per page; list handlers keep load-more on only after a full page. */
    public static String PAGE_SIZE = "20";
    /** Server root, ending in "/"; action names and relative page and image paths are appended to it. */
    public static String SERVER_URL = readServerUrl();
    /** Uploaded images are served from the server root. */
    public static String IMAGE_BASE_URL = SERVER_URL;
    /** The weather service, on the same server. */
    public static String WEATHER_URL = SERVER_URL + "telematics/v3/weather";
    /** Folder under external storage that holds the app's cache; cleared from the settings screen. */
    public static String cacheDirName = "huaxibeautiful";
    /** Image cache of the image viewer, inside the cache folder. */
    public static String imagesFolder = "huaxibeautiful/images";

    public static String city = "";
    public static String latitude = "";
    public static String longitude = "";
    public static String address = "";
    public static String lastUpdatedTime = "";
    /** "camera" or "picture": where the reported photo came from. */
    public static String photoSource = "";
    /** The photo being reported, cropped or previewed. */
    public static Bitmap pickedBitmap;
    /** Picks of the type and road lists, "name;id". */
    public static String eventTypeInfo = "";
    public static String roadInfo = "";
    /** Set when a pick was made, so the screen that asked shows it on resume. */
    public static boolean hasSelection;
    /** Set when login state, the user or the events changed, so lists reload on resume. */
    public static boolean needRefresh;

    private static String readServerUrl() {
        String url = "http://127.0.0.1:8080/";
        try {
            InputStream in = AppConfig.class.getResourceAsStream("server.properties");
            if (in != null) {
                Properties settings = new Properties();
                settings.load(in);
                in.close();
                url = settings.getProperty("server", url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return System.getProperty("huaxi.server", url);
    }
}
