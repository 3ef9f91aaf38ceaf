package com.tt.peoplespace.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values of the user's session, kept in the app's shared preferences.
 */
public class PreferencesSession {

    private static final String PREFERENCES_NAME = "PeopleSpace";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value under the key and returns it.
     */
    public static String saveStringSession(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
        return value;
    }

    public static String getStringSession(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }
}
