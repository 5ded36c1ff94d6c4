// A stand-in for the Wearable data layer's DataMap: keeps the values so a run can read them back.
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

public class DataMap {
    private final Map<String, Object> values = new HashMap<>();

    public void putStringArray(String key, String[] value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public String[] getStringArray(String key) {
        return (String[]) values.get(key);
    }

    public int getInt(String key) {
        return (Integer) values.get(key);
    }

    public long getLong(String key) {
        return (Long) values.get(key);
    }
}
