package com.cyvefen.bookk.utils;

public final class TokenUtils {

    // The token stored at login, "" when none.
    public static String getToken() {
        return MMKVUtils.getString("token", "");
    }

    /**
     * null removes the key, so getToken then gives "" and MainActivity shows login.
     */
    public static void setToken(String token) {
        MMKVUtils.put("token", token);
    }
}
