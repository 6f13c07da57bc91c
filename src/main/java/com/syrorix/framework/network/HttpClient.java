package com.syrorix.framework.network;

import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import d.g.b.j;
import d.g.b.m;
import d.g.b.r;
import d.g_2;

import e.C;
import e.E;
import e.I;
import e.K;
import e.L;

/**
 * All requests block the calling thread, including retry waits.
 */
public final class HttpClient {
    static final d.i.g[] properties;
    public static final HttpClient instance;
    private static final C jsonMediaType;
    private static final d.f_2 clientHolder;

    private HttpClient() {
    }

    // Tries up to 5 times, waiting attempt^2 seconds after each failure; returns null if all fail.
    private final L executeWithRetry(I request) {
        int index = 0;
        while (index < 5) {
            try {
                // Only exceptions trigger a retry; any response returned without one ends the loop
                // at once.
                return HttpClient.instance.getClient().a(request).execute();
            } catch (Exception e) {
                DeviceInfo.instance.logDebug("HTTP ERR: " + e);
                index++;
                // Waits 1, 4, 9, 16 and 25 s after failures 1 to 5, 55 s in all; no attempt
                // follows the last wait.
                int sec = index * index;
                try {
                    DeviceInfo.instance.logDebug("HTTP RETRY: wait: " + sec + " s");
                    Thread.sleep(((long) sec) * 1000L);
                } catch (Exception e2) {
                    // A failed sleep is logged and the loop moves on to the next attempt.
                    DeviceInfo.instance.logDebug("HTTP RETRY SLEEP ERR: " + e2);
                }
            }
        }
        return null;
    }

    public final E getClient() {
        d.f_2 holder = HttpClient.clientHolder;
        d.i.g property = HttpClient.properties[0];
        return (E) holder.getValue();
    }

    /**
     * Returns null when all five attempts throw.
     */
    public final L delete(URL url) {
        j.b(url, "url");
        I.a_2 builder = new I.a_2();
        builder.a(url);
        builder.b();
        I request = builder.a();
        j.a(request, "Request.Builder().url(url).delete().build()");
        return executeWithRetry(request);
    }

    /**
     * Values are sent as JSON strings; e.g. {a=1} posts {"a":"1"}.
     */
    public final L post(URL url, Map<String, String> params) throws JSONException {
        j.b(url, "url");
        j.b(params, "params");
        C jsonMediaType = HttpClient.jsonMediaType;
        JSONObject jsonParams = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            jsonParams.put((String) entry.getKey(), (String) entry.getValue());
        }
        K body = K.a(jsonMediaType, jsonParams.toString());
        I.a_2 builder = new I.a_2();
        builder.b("Content-Type", "application/json; charset=utf-8");
        builder.a(url);
        builder.b(body);
        I request = builder.a();
        j.a(request, "request");
        return executeWithRetry(request);
    }

    public final L get(URL url) {
        j.b(url, "url");
        I.a_2 builder = new I.a_2();
        builder.a(url);
        I request = builder.a();
        j.a(request, "Request.Builder().url(url).build()");
        return executeWithRetry(request);
    }

    static {
        d.i.g[] propertyArray = new d.i.g[1];
        m clientProperty = new m(r.a(HttpClient.class), "client", "getClient()Lokhttp3/OkHttpClient;");
        r.a(clientProperty);
        propertyArray[0] = clientProperty;
        properties = propertyArray;
        instance = new HttpClient();
        jsonMediaType = C.b("application/json; charset=utf-8");
        // getClient reads this holder, which wraps OkHttpClientProvider.
        clientHolder = g_2.a(OkHttpClientProvider.instance);
    }
}
