/*
 * Downloads the translation dictionary for the device's locale and installs it in Localizer.
 * Localizer.load runs it on a new thread through invoke, so the blocking HTTP call stays off the
 * caller's thread.
 */
package com.syrorix.framework.network;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import java.net.URI;

import org.json.JSONObject;

final class DictionaryLoader extends Lambda implements kotlin.jvm.functions.Function0 {
    final URI serverUri;

    DictionaryLoader(URI uri) {
        super(0);
        this.serverUri = uri;
    }

    @Override
    public Object invoke() {
        loadDictionary();
        return Unit.INSTANCE;
    }

    public final void loadDictionary() {
        // For example, a server URI followed by /js/locale/en.json when getLocale returns "en".
        String url = this.serverUri + "/js/locale/" + DeviceInfo.instance.getLocale() + ".json";
        // Uses its own default OkHttpClient rather than HttpClient's shared one, so there are no
        // five-attempt retries and none of that client's TLS limits.
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        try {
            ResponseBody responseBody = client.newCall(request).execute().body();
            String body = responseBody != null ? responseBody.string() : null;
            // Replaces the whole dictionary, not single keys.
            Localizer.setDictionary(Localizer.instance, new JSONObject(body));
        } catch (Exception e) {
            // the current dictionary is kept when loading fails
        }
    }
}
