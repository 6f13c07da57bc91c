/*
 * Asks the server which host to use for a company and writes a randomly chosen one into the
 * IceConfig held by the settings. onResult builds the destination query from the base URL, company
 * id, SDK version and platform, reads the server array from the reply and calls setHost with one
 * entry; every failure is rethrown to the caller.
 */
package com.syrorix.framework.setup;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.config.ConfigCallback;
import com.syrorix.framework.config.IceConfig;
import com.syrorix.framework.network.HttpClient;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DestinationLoader implements ConfigCallback {
    private final URL destinationUrl(CallInfo config, IceConfig ice) throws MalformedURLException {
        return new URL(ice.getBaseUrl() + "/destination?cid=" + config.getCompanyId() + "&sdkVersion=" + "2.1.2" + "&type=" + "Android");
    }

    @Override
    public void onResult(CallInfo config, CallSettings setting) {
        try {
            Intrinsics.checkNotNullParameter(config, "config");
            Intrinsics.checkNotNullParameter(setting, "setting");
            Response res = HttpClient.Companion.get(this.destinationUrl(config, setting.getIceConfig()));

            ResponseBody body = res != null ? res.body() : null;
            // string() reads the whole body and closes it.
            String bodyString = body != null ? body.string() : null;
            JSONObject json = new JSONObject(bodyString);
            // A missing server key gives null from optJSONArray, and an empty array makes
            // nextInt(0) throw; both leave the host unchanged.
            JSONArray servers = json.optJSONArray("server");
            // Picks one of the offered servers at random.
            int index = (new Random()).nextInt(servers.length());
            IceConfig ice = setting.getIceConfig();
            String server = servers.optString(index);
            Intrinsics.checkNotNullExpressionValue(server, "servers.optString(index)");
            // Mutates the IceConfig returned by the settings, so code reading its host afterwards
            // sees the new server.
            ice.setHost(server);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged, as the callback declares none.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
