// Stand-in for Tencent MMKV: the real one is served, but its native library is built for Android
// devices and does not load on the JVM, so this one keeps the values in memory.
package com.tencent.mmkv;

import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV {

    private static final MMKV DEFAULT = new MMKV();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    /**
     * Works without MMKV.initialize, unlike MMKV, which then throws IllegalStateException.
     */
    public static MMKV defaultMMKV() {
        return DEFAULT;
    }

    public boolean encode(String key, String value) {
        return store(key, value);
    }

    public boolean encode(String key, Parcelable value) {
        return store(key, value);
    }

    public String decodeString(String key, String defaultValue) {
        return (String) values.getOrDefault(key, defaultValue);
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        return tClass.cast(values.getOrDefault(key, defaultValue));
    }

    private boolean store(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }
}
