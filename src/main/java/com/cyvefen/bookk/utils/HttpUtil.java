/*
 * Blocking HTTP over plain java.net. post runs on its own thread and reports either the response
 * text or the exception. getHttpBitmap downloads on the caller's thread.
 */
package com.cyvefen.bookk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class HttpUtil {

    public interface OnRequestCallBack {

        void onSuccess(String data);

        void onError(String errMsg);
    }

    // Calls back on a new thread.
    public static void post(String url, Map<String, String> headers, String body, OnRequestCallBack callBack) {
        new Thread(() -> {
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.setDoOutput(true);
                headers.forEach(connection::setRequestProperty);
                connection.getOutputStream().write(body.getBytes("UTF-8"));
                // Reads the whole response as UTF-8 text. Any exception goes to onError as its
                // toString, including an HTTP error status raised by getInputStream.
                callBack.onSuccess(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
            } catch (Exception e) {
                callBack.onError(String.valueOf(e));
            }
        }).start();
    }

    public static Bitmap getHttpBitmap(String url) {
        try {
            return BitmapFactory.decodeStream(new URL(url).openStream());
        } catch (Exception e) {
            // Any failure gives null, as does data that BitmapFactory cannot decode.
            return null;
        }
    }
}
