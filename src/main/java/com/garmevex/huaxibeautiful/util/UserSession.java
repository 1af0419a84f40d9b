/*
 * Keeps the login state, user JSON and push flag in one private SharedPreferences file, and each
 * setter commits synchronously, so a read right after a set sees the new value.
 */
package com.garmevex.huaxibeautiful.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login session kept in SharedPreferences: login state, the user JSON of the login reply and
 * the push setting.
 */
public class UserSession {
    private final SharedPreferences prefs;

    public UserSession(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("loggedIn", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean("loggedIn", loggedIn).commit();
    }

    public String getUserJson() {
        return prefs.getString("user", "");
    }

    public void setUserJson(String json) {
        prefs.edit().putString("user", json).commit();
    }

    public boolean hasUser() {
        // A missing key reads as "", so this is false until a user JSON is stored.
        return getUserJson().length() > 0;
    }

    public boolean isPushOn() {
        // Push counts as on until it is set to false.
        return prefs.getBoolean("push", true);
    }

    public void setPushOn(boolean on) {
        prefs.edit().putBoolean("push", on).commit();
    }
}
