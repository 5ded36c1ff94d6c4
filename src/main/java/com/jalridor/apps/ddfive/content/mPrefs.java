/*
 * Static helpers that read and write typed values by key in the app's private settings preferences
 * file. Getters return a default when the key is absent. Setters write through apply, which
 * updates the in-memory values at once and saves to disk in the background, so an immediate read
 * sees the new value.
 */
package com.jalridor.apps.ddfive.content;

import android.content.Context;
import android.content.SharedPreferences;

public class mPrefs {

    /**
     * All helpers share the one "settings" file.
     */
    private static SharedPreferences getSettingsPrefs(Context ctx) {
        return ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException, as every
     * SharedPreferences getter does.
     */
    public static boolean getBooleanPref(Context ctx, String key, boolean defValue) {
        return getSettingsPrefs(ctx).getBoolean(key, defValue);
    }

    public static float getFloatPref(Context ctx, String key, float defValue) {
        return getSettingsPrefs(ctx).getFloat(key, defValue);
    }

    public static int getIntPref(Context ctx, String key, int defValue) {
        return getSettingsPrefs(ctx).getInt(key, defValue);
    }

    public static long getLongPref(Context ctx, String key, long defValue) {
        return getSettingsPrefs(ctx).getLong(key, defValue);
    }

    /**
     * A missing key yields the literal string "default", not null.
     */
    public static String getStringPref(Context ctx, String key) {
        return getSettingsPrefs(ctx).getString(key, "default");
    }

    /**
     * The value is boxed, so passing null throws a NullPointerException when it is unboxed for
     * putBoolean.
     */
    public static void setBooleanPref(Context ctx, String key, Boolean value) {
        getSettingsPrefs(ctx).edit().putBoolean(key, value).apply();
    }

    public static void setFloatPref(Context ctx, String key, float value) {
        getSettingsPrefs(ctx).edit().putFloat(key, value).apply();
    }

    public static void setIntPref(Context ctx, String key, int value) {
        getSettingsPrefs(ctx).edit().putInt(key, value).apply();
    }

    public static void setLongPref(Context ctx, String key, long value) {
        getSettingsPrefs(ctx).edit().putLong(key, value).apply();
    }

    public static void setStringPref(Context ctx, String key, String value) {
        getSettingsPrefs(ctx).edit().putString(key, value).apply();
    }

    /**
     * Same lookup as the two-argument form, but the default comes from the caller and may be null.
     */
    public static String getStringPref(Context ctx, String key, String defValue) {
        return getSettingsPrefs(ctx).getString(key, defValue);
    }
}
