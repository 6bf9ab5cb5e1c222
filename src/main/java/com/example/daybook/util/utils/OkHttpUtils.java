package com.example.daybook.util.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain requests for pages and files (no token, no cache). Blocking: call off the main thread.
 */
public class OkHttpUtils {

    /**
     * One shared client, so connections and threads are pooled: 15 s to connect, 20 s between
     * reads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * The body of url as a stream; the caller closes it.
     */
    public static InputStream getInputStream(String url) throws IOException {
        // The response stays open until the returned stream is closed.
        return execute(new Request.Builder().url(url).get().build()).byteStream();
    }

    /**
     * The page at url decoded with charset (the site's own, e.g. "GBK" or "utf-8").
     */
    public static String getHtml(String url, String charset) throws IOException {
        return read(execute(new Request.Builder().url(url).get().build()), charset);
    }

    /**
     * The page that a form POST to url answers, decoded with charset. form is the body, already
     * url-encoded in the site's search charset (the read crawlers' search links are "url,form").
     */
    public static String getHtml(String url, String form, String charset) throws IOException {
        // form is sent as given; it is not encoded again here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form);
        return read(execute(new Request.Builder().url(url).post(requestBody).build()), charset);
    }

    private static String read(ResponseBody body, String charset) throws IOException {
        try {
            // Decoded with the given charset, whatever the response header says; an unknown name
            // throws UnsupportedEncodingException.
            return new String(body.bytes(), charset);
        } finally {
            // Closed even when decoding fails.
            body.close();
        }
    }

    private static ResponseBody execute(Request request) throws IOException {
        Response response = CLIENT.newCall(request).execute();
        // A failed status or missing body closes the response and throws, so callers only get good
        // bodies.
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            throw new IOException("HTTP " + response.code() + ": " + request.url());
        }
        return response.body();
    }
}
