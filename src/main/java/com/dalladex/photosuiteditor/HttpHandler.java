/*
 * Performs a blocking HTTP GET and returns the response body as text. makeServiceCall opens the
 * connection and passes the buffered response stream to convertStreamToString, which reads the
 * stream fully and closes it; the connection is then disconnected. Each failure (a bad URL, a
 * protocol or I/O error, or any other exception) is logged with a prefix naming its type and
 * yields null. Callers therefore get either the body text or null, and because the call blocks, it
 * belongs on a background thread.
 */
package com.dalladex.photosuiteditor;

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
     * Reads the whole stream line by line, so every line ends with a newline, including the last.
     * An empty stream gives an empty string; a read error gives null.
     */
    private String convertStreamToString(InputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // readLine strips \n, \r or \r\n, so line endings are normalised: "a\r\nb" becomes
                // "a\nb\n".
                stringBuilder.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any text read before the error is discarded rather than returned partially.
            return null;
        } finally {
            try {
                // A failure to close is only printed and does not change the returned text.
                inputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    public String makeServiceCall(String url) {
        try {
            // openConnection does not send anything yet; the request goes out when getInputStream
            // is called.
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            // For error statuses, getInputStream throws an IOException, so non-success responses
            // also end as null. The connection is released on every path.
            try {
                return convertStreamToString(new BufferedInputStream(httpURLConnection.getInputStream()));
            } finally {
                httpURLConnection.disconnect();
            }
        } catch (MalformedURLException e) {
            StringBuilder builder = new StringBuilder("MalformedURLException: ");
            builder.append(e.getMessage());
            Log.e(TAG, builder.toString());
        } catch (ProtocolException e2) {
            StringBuilder builder = new StringBuilder("ProtocolException: ");
            builder.append(e2.getMessage());
            Log.e(TAG, builder.toString());
        } catch (IOException e3) {
            StringBuilder builder = new StringBuilder("IOException: ");
            builder.append(e3.getMessage());
            Log.e(TAG, builder.toString());
        } catch (Exception e4) {
            StringBuilder builder = new StringBuilder("Exception: ");
            builder.append(e4.getMessage());
            Log.e(TAG, builder.toString());
        }
        return null;
    }
}
