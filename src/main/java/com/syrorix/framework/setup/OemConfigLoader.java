/*
 * Resolves an encoded URI parameter into call configuration by posting it to the server's decrypt
 * endpoint and feeding the JSON reply to ConfigParser. An empty URI skips the request; a failed or
 * missing response closes what arrived, posts an error event and marks the call invalid;
 * exceptions are rethrown unchanged.
 */
package com.syrorix.framework.setup;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.action.ShowError;
import com.syrorix.framework.config.ConfigCallback;
import com.syrorix.framework.config.ConfigParser;
import com.syrorix.framework.network.HttpClient;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.net.URL;

import org.json.JSONObject;

public final class OemConfigLoader implements ConfigCallback {
    public OemConfigLoader() {
    }

    @Override
    public void onResult(CallInfo config, CallSettings setting) {
        try {
            Intrinsics.checkNotNullParameter(config, "config");
            Intrinsics.checkNotNullParameter(setting, "setting");
            if (!Intrinsics.areEqual(config.getUri(), "")) {
                // Sent with the URI under the axol key; a null response counts as failure in the
                // check below.
                Response res = HttpClient.Companion.post(
                        new URL(setting.getIceConfig().getBaseUrl() + "/oem/aol/decrypt"),
                        MapsKt.mapOf(TuplesKt.to("axol", config.getUri()))
                );
                if (res != null && res.isSuccessful()) {
                    ResponseBody body = res.body();
                    // The whole reply object is parsed, unlike the ticket path, which parses only
                    // its options object.
                    JSONObject resJson = new JSONObject(body != null ? body.string() : null);
                    ConfigParser parser = new ConfigParser(config);
                    parser.parse(resJson);
                } else {
                    if (res != null) {
                        res.close();
                    }
                    // Shows an invalid-parameter message before marking the call invalid, so
                    // listeners see the error even though onResult returns normally.
                    AppEventBus.post(new ShowError("無効なパラメータです。", null, 2, null));
                    config.setValid(false);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged, as the callback declares none.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
