/*
 * Fetches a ticket by id from the server's ticket API and applies the options object of the reply
 * to the call configuration through ConfigParser. An empty ticket skips the request; an
 * unsuccessful or null response closes what arrived, posts an invalid-ticket error and marks the
 * call invalid. Exceptions, including the null checks inside the try, are rethrown unchanged.
 */
package com.syrorix.framework.setup;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.action.ShowError;
import com.syrorix.framework.config.ConfigCallback;
import com.syrorix.framework.config.ConfigParser;
import com.syrorix.framework.network.HttpClient;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.net.URL;

import org.json.JSONObject;

public final class TicketLoader implements ConfigCallback {
    @Override
    public void onResult(CallInfo config, CallSettings setting) {
        try {
            Intrinsics.checkNotNullParameter(config, "config");
            Intrinsics.checkNotNullParameter(setting, "setting");
            if (!Intrinsics.areEqual(config.getTicket(), "")) {
                Response res = HttpClient.Companion.get(
                        new URL(setting.getIceConfig().getBaseUrl() + "/api/v1/tickets/" + config.getTicket())
                );
                if (res != null && res.isSuccessful()) {
                    ResponseBody body = res.body();
                    // string() consumes and closes the body, so the success path needs no explicit
                    // close.
                    JSONObject resJson = new JSONObject(body != null ? body.string() : null);
                    ConfigParser parser = new ConfigParser(config);
                    JSONObject options = resJson.optJSONObject("options");
                    // A reply without an options object fails this check, and the exception leaves
                    // onResult before anything is parsed.
                    Intrinsics.checkNotNullExpressionValue(options, "json.optJSONObject(\"options\")");
                    parser.parse(options);
                } else {
                    if (res != null) {
                        res.close();
                    }
                    AppEventBus.post(new ShowError("無効なチケットです。", null, 2, null));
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
