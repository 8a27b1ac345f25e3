/*
 * A thin wrapper over MMKV's default instance, which is fetched once when the class loads, so MMKV
 * must be initialized before first use.
 */
package com.cyvefen.bookk.utils;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

public final class MMKVUtils {

    private static final MMKV mmkv = MMKV.defaultMMKV();

    public static String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public static <T extends Parcelable> T getObject(String key, Class<T> clazz, T defaultValue) {
        return mmkv.decodeParcelable(key, clazz, defaultValue);
    }

    // Stores a String or a Parcelable; null removes the key.
    public static void put(String key, Object value) {
        if (value instanceof Parcelable) {
            mmkv.encode(key, (Parcelable) value);
        } else {
            // Any non-null value that is neither a Parcelable nor a String fails this cast.
            mmkv.encode(key, (String) value);
        }
    }
}
