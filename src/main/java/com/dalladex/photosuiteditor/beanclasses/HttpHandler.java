package com.dalladex.photosuiteditor.beanclasses;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpHandler {
    private static final String TAG = "HttpHandler";

    /**
     * Line breaks are normalised to '\n', and a trailing '\n' is always added, even after the last
     * line. A read error gives null.
     */
    private String convertStreamToString(InputStream is) {
        // Uses the platform default charset, not the one the response declares.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Returns null on any failure, including malformed URLs and HTTP error statuses, since
     * getInputStream throws for those; the connection is released on every path.
     */
    public String makeServiceCall(String reqUrl){
        String response = null;
        try {
            URL url = new URL(reqUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            try {
                InputStream in = new BufferedInputStream(conn.getInputStream());
                response = convertStreamToString(in);
            } finally {
                conn.disconnect();
            }
        } catch (MalformedURLException e){
            Log.e(TAG, "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e){
            Log.e(TAG, "ProtocolException: " + e.getMessage());
        } catch (IOException e){
            Log.e(TAG, "IOException: " + e.getMessage());
        } catch (Exception e){
            Log.e(TAG, "Exception: " + e.getMessage());
        }
        return response;
    }
}
