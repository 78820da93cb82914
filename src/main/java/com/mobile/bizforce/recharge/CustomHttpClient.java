/*
 * Sends blocking GET and form-encoded POST requests and returns the response body decoded as
 * UTF-8. Both paths share open, which escapes the URL, may send it to another host and sets
 * timeouts, and readBody. readBody turns any status of 400 or above into an IOException and
 * disconnects in every case. Each call blocks until the whole body has been read.
 */
package com.mobile.bizforce.recharge;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CustomHttpClient {
    /**
     * In milliseconds, applied separately to connecting and to each read: 30 * 1000 = 30 seconds.
     */
    private static final int TIMEOUT = 30 * 1000;

    public static String executeHttpGet(String url) throws Exception {
        HttpURLConnection conn = open(url);
        return readBody(conn);
    }

    public static String executeHttpPost(String url, ArrayList<NameValuePair> postParameters) throws Exception {
        // Builds name=value pairs joined by &, with each side URL-encoded; for example the pairs
        // (a, "1 2") and (b, x) give a=1+2&b=x.
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : postParameters) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        byte[] body = form.toString().getBytes("UTF-8");
        HttpURLConnection conn = open(url);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Fixed-length mode sends a Content-Length equal to the encoded byte count and streams the
        // body without buffering it; writing more or fewer than body.length bytes makes the
        // request fail.
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        out.write(body);
        out.close();
        return readBody(conn);
    }

    private static HttpURLConnection open(String url) throws IOException {
        URL u = new URL(escape(url));
        // System property recharge.server (e.g. http://127.0.0.1:8123) sends every request there, keeping path and query.
        String server = System.getProperty("recharge.server");
        if (server != null && server.length() > 0) {
            u = new URL(server + u.getFile());
        }
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    /** Percent-encodes spaces and other characters not allowed in a URL, as Android's HTTP client does. */
    private static String escape(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Works byte by byte on the UTF-8 form, so one non-ASCII character becomes several %XX
        // groups; text that is already percent-encoded passes through unchanged because % itself
        // is never escaped.
        for (byte b : url.getBytes("UTF-8")) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                sb.append('%').append(String.format("%02X", c));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private static String readBody(HttpURLConnection conn) throws IOException {
        try {
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + conn.getURL());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
