/*
 * Wraps one private SharedPreferences file, named after the app package plus _preferences, with
 * typed getters and setters keyed by strings. Each setter opens its own editor and commits with
 * apply, which writes to disk asynchronously while updating the in-memory values at once, so a
 * read right after a write in the same process sees the new value.
 */
package com.vellerex;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
    private final SharedPreferences sharedPreferences;

    public SharedPreferencesManager(Context context) {
        this.sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public void removeSharedPreferencesForKey(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public void setStringForKey(String key, String stringValue) {
        sharedPreferences.edit().putString(key, stringValue).apply();
    }

    public String stringForKey(String key) {
        // A missing key reads as the empty string, so an absent entry and a stored empty string
        // look the same.
        return sharedPreferences.getString(key, "");
    }

    public void setIntegerForKey(String key, int intValue) {
        sharedPreferences.edit().putInt(key, intValue).apply();
    }

    public int integerForKey(String key) {
        // A missing key reads as 0, which cannot be told apart from a stored 0.
        return sharedPreferences.getInt(key, 0);
    }

    public void setFloatForKey(String key, float floatValue) {
        sharedPreferences.edit().putFloat(key, floatValue).apply();
    }

    public float floatForKey(String key) {
        return sharedPreferences.getFloat(key, 0f);
    }

    public void setBooleanForKey(String key, boolean booleanValue) {
        sharedPreferences.edit().putBoolean(key, booleanValue).apply();
    }

    public boolean booleanForKey(String key) {
        return sharedPreferences.getBoolean(key, false);
    }
}
