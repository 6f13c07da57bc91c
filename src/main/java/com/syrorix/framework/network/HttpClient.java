/*
 * Sends GET, DELETE and JSON POST requests over one shared OkHttp client and retries failed calls
 * with growing waits. Each public method builds a Request and passes it to executeWithRetry. That
 * method runs on the calling thread and blocks it through the calls and the sleeps between them.
 * The client is built by OkHttpClientProvider on the first getClient call and reused after that.
 */
package com.syrorix.framework.network;

import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpClient {
    /**
     * Kotlin reflection record of the lazily delegated client property, filled in the static
     * block.
     */
    static final KProperty[] properties;
    public static final HttpClient instance;
    /** The same object, under the name Kotlin callers of a companion use. */
    public static final HttpClient Companion;
    private static final MediaType jsonMediaType;
    /**
     * Kotlin's lazy defaults to synchronized, so the provider runs once, on the first getClient,
     * even with several threads.
     */
    private static final Lazy clientHolder;

    private HttpClient() {
    }

    // Tries up to 5 times, waiting attempt^2 seconds after each failure; returns null if all fail.
    private final Response executeWithRetry(Request request) {
        int index = 0;
        while (index < 5) {
            try {
                // Only an exception from execute leads to a retry; an HTTP error status such as
                // 500 comes back as a normal Response.
                return HttpClient.instance.getClient().newCall(request).execute();
            } catch (Exception e) {
                DeviceInfo.instance.logDebug("HTTP ERR: " + e);
                index++;
                // The waits after failures 1 to 5 are 1, 4, 9, 16 and 25 seconds, so five failures
                // take 55 seconds of sleep before null is returned.
                int sec = index * index;
                try {
                    DeviceInfo.instance.logDebug("HTTP RETRY: wait: " + sec + " s");
                    Thread.sleep(((long) sec) * 1000L);
                } catch (Exception sleepError) {
                    DeviceInfo.instance.logDebug("HTTP RETRY SLEEP ERR: " + sleepError);
                }
            }
        }
        return null;
    }

    public final OkHttpClient getClient() {
        Lazy holder = HttpClient.clientHolder;
        return (OkHttpClient) holder.getValue();
    }

    /**
     * Returns null when all five attempts throw.
     */
    public final Response delete(URL url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.delete();
        Request request = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(request, "Request.Builder().url(url).delete().build()");
        return executeWithRetry(request);
    }

    /**
     * Turns a flat string map into a JSON object, for example {"a":"1"}, so every value is sent as
     * a JSON string.
     */
    public final Response post(URL url, Map<String, String> params) throws JSONException {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(params, "params");
        MediaType jsonMediaType = HttpClient.jsonMediaType;
        JSONObject jsonParams = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            jsonParams.put(entry.getKey(), entry.getValue());
        }
        RequestBody body = RequestBody.create(jsonMediaType, jsonParams.toString());
        Request.Builder builder = new Request.Builder();
        // Sets the header explicitly, in addition to the media type already carried by the body.
        builder.header("Content-Type", "application/json; charset=utf-8");
        builder.url(url);
        builder.post(body);
        Request request = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(request, "request");
        return executeWithRetry(request);
    }

    public final Response get(URL url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(request, "Request.Builder().url(url).build()");
        return executeWithRetry(request);
    }

    static {
        // Fills the fields in order; the client itself is not built here, only the lazy holder
        // that builds it later.
        KProperty[] propertyArray = new KProperty[1];
        PropertyReference1Impl clientProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HttpClient.class), "client", "getClient()Lokhttp3/OkHttpClient;");
        Reflection.property1(clientProperty);
        propertyArray[0] = clientProperty;
        properties = propertyArray;
        instance = new HttpClient();
        Companion = instance;
        jsonMediaType = MediaType.parse("application/json; charset=utf-8");
        clientHolder = LazyKt.lazy(OkHttpClientProvider.instance);
    }
}
