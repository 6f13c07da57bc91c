/*
 * Downloads the company's media configuration and stores it in the call configuration as
 * MediaSettings. onResult builds the company URL from the IceConfig scheme and host, then reads
 * two video profiles, per-role drawing palettes, notice, resolution and grid data from the JSON
 * reply, and always finishes by calling setSettings. The steps run in a fixed order inside one
 * try, so an exception at any step stops the later ones.
 */
package com.syrorix.framework.setup;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.config.ConfigCallback;
import com.syrorix.framework.config.IceConfig;
import com.syrorix.framework.config.MediaSettings;
import com.syrorix.framework.model.VideoQuality;
import com.syrorix.framework.network.HttpClient;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CompanyConfigLoader implements ConfigCallback {
    private final URL companyUrl(CallInfo config, IceConfig ice) throws MalformedURLException {
        return new URL(ice.getScheme() + "://" + ice.getHost() + "/company/" + config.getCompanyId() + "/config");
    }

    @Override
    public void onResult(CallInfo config, CallSettings setting) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(setting, "setting");
        // Created before the try so the final setSettings is reached on every path.
        MediaSettings mediaSettings = new MediaSettings();
        try {
            Response res = HttpClient.Companion.get(this.companyUrl(config, setting.getIceConfig()));
            ResponseBody body;
            String bodyString;
            if (res != null && (body = res.body()) != null) {
                bodyString = body.string();
            } else {
                bodyString = null;
            }
            JSONObject json = new JSONObject(bodyString);
            // optInt yields 0 for a missing or non-numeric key, so an absent profile becomes 0 by
            // 0 at 0 frames per second.
            int width = json.optInt("videoWidth");
            int height = json.optInt("videoHeight");
            int frameRate = json.optInt("videoFrameRate");
            mediaSettings.setPrimaryProfile(new VideoQuality(width, height, frameRate));
            width = json.optInt("desktopShareWidth");
            height = json.optInt("desktopShareHeight");
            frameRate = json.optInt("desktopShareFrameRate");
            mediaSettings.setSecondaryProfile(new VideoQuality(width, height, frameRate));
            // A missing palette array gives null and the length call throws, so palettes, notice,
            // resolutions and grids keep their defaults while the two profiles already set
            // survive.
            JSONArray colors = json.optJSONArray("CollorPaletes");
            Iterable<Integer> indices = RangesKt.until(0, colors.length());
            // Entries that are not JSON objects are stored as null, and the optString call on them
            // below then throws.
            ArrayList<JSONObject> paletteJsons = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator<Integer> iterator = indices.iterator();

            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                paletteJsons.add(colors.optJSONObject(index));
            }

            for (JSONObject paletteJson : paletteJsons) {
                String userType = paletteJson.optString("userType");
                if (userType == null) {
                    continue;
                }

                // The case constant is checked against the string's hash code and equals then
                // confirms the text, so a different type with a matching hash is ignored.
                switch (userType.hashCode()) {
                    case 2645995:
                        if (userType.equals("User")) {
                            String color = paletteJson.optString("color");
                            Intrinsics.checkNotNullExpressionValue(color, "it.optString(\"color\")");
                            int lineWidth = paletteJson.optInt("width");
                            // User palettes fill the primary slot and Agent palettes the
                            // secondary; a later entry of the same type overwrites an earlier one,
                            // and other types are skipped.
                            mediaSettings.setPrimaryPalette(new MediaSettings.Palette(color, lineWidth));
                        }
                        break;
                    case 63197925:
                        if (userType.equals("Agent")) {
                            String color = paletteJson.optString("color");
                            Intrinsics.checkNotNullExpressionValue(color, "it.optString(\"color\")");
                            int lineWidth = paletteJson.optInt("width");
                            mediaSettings.setSecondaryPalette(new MediaSettings.Palette(color, lineWidth));
                        }
                }
            }

            mediaSettings.getNotice().load(json.optJSONObject("Company"));
            mediaSettings.getResolutions().load(json.optJSONObject("Resolutions"));
            MediaSettings.GridList grids = mediaSettings.getGrids();
            JSONArray gridLines = json.optJSONArray("gridLines");
            // A missing gridLines array fails this check, after notice and resolutions have
            // already loaded.
            Intrinsics.checkNotNullExpressionValue(gridLines, "json.optJSONArray(\"gridLines\")");
            grids.loadFrom(gridLines);
        } catch (Exception e) {
            // Whatever was read before the failure is kept; the rest stays at its defaults.
        }
        config.setSettings(mediaSettings);
    }
}
