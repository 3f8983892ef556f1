/*
 * Network helpers for the screens' loads. isNetworkAvailable is checked first, on the main thread,
 * and getJSONString then fetches the reply inside a background task, because it blocks and Android
 * forbids network access on the main thread.
 */
package com.garrefen.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Json_Utils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network yields null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * The body of a GET on url, or null when the request fails or the server does not answer 200.
     */
    public static String getJSONString(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 10 s, which ends in an IOException and a
            // null result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e("Json_Utils", "GET " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                // This also runs on the early return for a non-200 reply.
                connection.disconnect();
            }
        }
    }
}
