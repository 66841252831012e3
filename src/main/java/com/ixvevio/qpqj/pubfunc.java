/*
 * Wraps OkHttp to fetch text or bytes from a server. Each call derives a client with its own
 * connect and read timeouts from one shared static client, then sends a form POST or a plain GET.
 * The blocking methods share a helper that treats a non-2xx reply as an IOException. They turn
 * every failure into the "http_error_400" string or, for bytes, into null. The asynchronous GET
 * reports its result through OkHttpUrlCallback instead.
 */
package com.ixvevio.qpqj;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's side of the wire to its server: blocking POST and GET calls that answer the body, or
 * "http_error_400" when the call fails, and an asynchronous GET.
 */
public class pubfunc {

    /**
     * The String values the callback methods return are ignored by getOkHttpcallback.
     */
    public interface OkHttpUrlCallback {
        String onResponse(String body);

        String onFailure(IOException e);
    }

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * newBuilder keeps the shared client's connection pool and dispatcher, so per-call timeouts do
     * not open separate pools.
     */
    private static OkHttpClient client(int timeoutSec) {
        return client.newBuilder().connectTimeout(timeoutSec, TimeUnit.SECONDS)
                .readTimeout(timeoutSec, TimeUnit.SECONDS).build();
    }

    private static byte[] body(Request request, int timeoutSec) throws IOException {
        // try-with-resources closes the response even when the status check throws.
        try (Response response = client(timeoutSec).newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return response.body().bytes();
        }
    }

    public static String sendPostRequest(String url, Map<String, String> params, String encoding, int timeoutSec) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as an empty field, so {"a": null} posts "a=".
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        try {
            return new String(body(new Request.Builder().url(url).post(form.build()).build(), timeoutSec), encoding);
        } catch (Exception e) {
            return "http_error_400";
        }
    }

    public static String sendPostRequest_code(String url, Map<String, String> params, String encoding, int timeoutSec) {
        return sendPostRequest(url, params, encoding, timeoutSec);
    }

    public static String getContent(String url, String encoding, int timeoutSec) {
        try {
            return new String(getContent_byte_or_throw(url, timeoutSec), encoding);
        } catch (Exception e) {
            return "http_error_400";
        }
    }

    /**
     * The encoding parameter is not used; the raw body is returned.
     */
    public static byte[] getContent_byte(String url, String encoding, int timeoutSec) {
        try {
            return getContent_byte_or_throw(url, timeoutSec);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] getContent_byte_or_throw(String url, int timeoutSec) throws IOException {
        return body(new Request.Builder().url(url).build(), timeoutSec);
    }

    /** GET in the background; the reply or the failure goes to the callback on OkHttp's thread. */
    public static void getOkHttpcallback(String url, final String encoding, int timeoutSec, final OkHttpUrlCallback cb) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // A malformed URL is reported on the caller's thread, before anything is queued.
            cb.onFailure(new IOException(e));
            return;
        }
        client(timeoutSec).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing r releases the connection. A non-2xx status reaches onFailure as an
                // IOException such as "HTTP 404".
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    cb.onResponse(new String(r.body().bytes(), encoding));
                } catch (IOException e) {
                    cb.onFailure(e);
                }
            }
        });
    }
}
