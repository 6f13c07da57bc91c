/*
 * Turns a JSON object of call parameters into fields of one shared CallInfo, which it changes in
 * place and returns. parse first merges the input into the config's stored JSON text. It then
 * copies each non-null input value, as a string, into a working object and reads known keys from
 * it, applying defaults for most absent keys. Room handling runs after the agent flag is read, and
 * a random name may be generated. The config ends ready, and valid unless some value was an empty
 * string. randomLetters and randomChar build that random name.
 */
package com.syrorix.framework.config;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.animation.JsonExtensions;
import com.syrorix.framework.network.DeviceInfo;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigParser {
    /**
     * Every parse call writes into this one instance, so keys without a default branch (ticket,
     * axol, fromurl, lt, lc, name, peer) keep whatever an earlier call or the caller set.
     */
    private final CallInfo config;

    /**
     * Returns a character in first..last inclusive. For example, 65..90 gives 'A'..'Z'.
     */
    private char randomChar(int first, int last) {
        // The nextInt bound is the number of values in the range: for 65..90 it is 26, so nextInt
        // gives 0..25 and adding 65 moves that into the range.
        return (char)(new Random().nextInt(last - first + 1) + first);
    }

    /**
     * Builds count uppercase letters. count <= 0 gives an empty string.
     */
    private String randomLetters(final int count) {
        String letters = "";
        for (int i = 1; i <= count; ++i) {
            letters += this.randomChar(65, 90);
        }
        return letters;
    }

    public final CallInfo parse(final JSONObject input) throws JSONException {
        // Round-trips the config through its JSON text so the merge works on a separate object,
        // and stores the merged text back before any field is read.
        final JSONObject merged = new JSONObject(this.config.toJsonString());
        JsonExtensions.merge(merged, input);
        this.config.setJsonText(merged.toString());
        final JSONObject json = new JSONObject();
        final Iterator<String> inputKeys = input.keys();
        while (inputKeys.hasNext()) {
            final String key = inputKeys.next();
            if (!input.isNull(key)) {
                // Every value becomes a string, so 1 becomes "1" and true becomes "true". The
                // optStringTo* helpers and the empty-string check below all read these strings.
                // JSON null values are skipped here, so such keys count as absent.
                json.put(key, "" + input.get(key));
            }
        }
        if (json.has("ticket")) {
            this.config.setTicket(json.optString("ticket"));
        }
        if (json.has("axol")) {
            this.config.setAxol(json.optString("axol"));
        }
        // A missing cid is not reported, unlike name and peer; it falls back to "0".
        if (json.has("cid")) {
            this.config.setCid(json.getString("cid"));
        } else {
            this.config.setCid("0");
        }
        if (json.has("name")) {
            this.config.setName(json.optString("name"));
        } else {
            // A missing name is only logged; parsing continues, and the auto-name step below may
            // still fill it.
            DeviceInfo.instance.logInfo("Meetly Error: configuration key (name) is not found");
        }
        if (json.has("peer")) {
            this.config.setPeer(json.optString("peer"));
        } else {
            DeviceInfo.instance.logInfo("Meetly Error: configuration key (peer) is not found");
        }
        if (json.has("video")) {
            this.config.setVideo(JsonExtensions.optStringToBoolean(json, "video"));
        } else {
            this.config.setVideo(true);
        }
        if (json.has("slot")) {
            this.config.setSlot(json.optString("slot"));
        } else {
            this.config.setSlot("");
        }
        if (json.has("isAgent")) {
            this.config.setAgent(JsonExtensions.optStringToBoolean(json, "isAgent"));
        } else {
            this.config.setAgent(false);
        }
        if (json.has("type")) {
            this.config.setType(json.optString("type"));
        } else {
            this.config.setType("");
        }
        if (json.has("rec")) {
            this.config.setRecordingEnabled(JsonExtensions.optStringToBoolean(json, "rec"));
        } else {
            this.config.setRecordingEnabled(false);
        }
        if (json.has("mrec")) {
            this.config.setMultiRecording(JsonExtensions.optStringToBoolean(json, "mrec"));
        } else {
            this.config.setMultiRecording(false);
        }
        if (json.has("call")) {
            // The number under call is mapped through CallModeParser; a room key later in this
            // method overrides whatever mode is set here.
            this.config.setMode(CallInfo.CallMode.CallModeParser.fromInt(JsonExtensions.optStringToInt(json, "call")));
        } else {
            this.config.setMode(CallInfo.CallMode.One2One);
        }
        if (json.has("discovery")) {
            // Both flags are cleared first, so at most one ends up set: 1 turns on LAN, 2 turns on
            // WAN, and any other number leaves both off.
            this.config.setLanDiscovery(false);
            this.config.setWanDiscovery(false);
            switch (JsonExtensions.optStringToInt(json, "discovery")) {
                case 1: {
                    this.config.setLanDiscovery(true);
                    break;
                }
                case 2: {
                    this.config.setWanDiscovery(true);
                    break;
                }
            }
        } else {
            this.config.setLanDiscovery(false);
            this.config.setWanDiscovery(false);
        }
        if (json.has("ol")) {
            this.config.setOnline(JsonExtensions.optStringToBoolean(json, "ol"));
        } else {
            this.config.setOnline(false);
        }
        if (json.has("direct")) {
            this.config.setDirect(JsonExtensions.optStringToBoolean(json, "direct"));
        } else {
            this.config.setDirect(false);
        }
        if (json.has("ssdirect")) {
            this.config.setSsDirect(JsonExtensions.optStringToBoolean(json, "ssdirect"));
        } else {
            this.config.setSsDirect(false);
        }
        if (json.has("fromurl")) {
            this.config.setFromUrl(json.optString("fromurl"));
        }
        if (json.has("vv")) {
            // Only the exact text fit selects fitting. An absent key also gives true, but any
            // other value, such as fill, gives false.
            this.config.setFitVideo("fit".equals(json.optString("vv")));
        } else {
            this.config.setFitVideo(true);
        }
        if (json.has("ac")) {
            this.config.setAutoAnswer(JsonExtensions.optStringToBoolean(json, "ac"));
        } else {
            this.config.setAutoAnswer(false);
        }
        if (json.has("gm")) {
            this.config.setMapEnabled(JsonExtensions.optStringToBoolean(json, "gm"));
        } else {
            this.config.setMapEnabled(false);
        }
        if (json.has("so")) {
            this.config.setSpeakerOutput(JsonExtensions.optStringToBoolean(json, "so"));
        } else {
            this.config.setSpeakerOutput(false);
        }
        // This must stay after the isAgent parsing, because the room mode depends on isAgent.
        if (json.has("room")) {
            this.config.setRoom(json.optString("room"));
            // A room always wins over the call key: agents get RoomAgent and everyone else gets
            // RoomUser.
            if (this.config.isAgent()) {
                this.config.setMode(CallInfo.CallMode.RoomAgent);
            } else {
                this.config.setMode(CallInfo.CallMode.RoomUser);
            }
            this.config.setInRoom(true);
        }
        // Runs after name was read, so on an auto-name config a blank or never-set name becomes 30
        // random uppercase letters.
        if (this.config.isAutoName() && StringsKt.isBlank(this.config.getName())) {
            this.config.setName(this.randomLetters(30));
        }
        if (json.has("lt")) {
            this.config.setSaveMode(CallInfo.SaveMode.SaveModeParser.fromCode(json.optString("lt")));
        }
        if (json.has("lc")) {
            this.config.setSaveLimit(JsonExtensions.optStringToLong(json, "lc"));
        }
        if (json.has("reso")) {
            final String reso = json.optString("reso");
            // Short codes expand to full names; any other value is used as given
            String resolution = null;
            if (reso != null) {
                switch (reso) {
                    case "h": {
                        resolution = "high";
                        break;
                    }
                    case "l": {
                        resolution = "low";
                        break;
                    }
                    case "m": {
                        resolution = "middle";
                        break;
                    }
                }
            }
            if (resolution == null) {
                resolution = json.optString("reso");
            }
            this.config.setResolution(resolution);
        }
        // Valid is set first and then cleared if any working value is an empty string; for
        // example, input {"peer": ""} leaves the config ready but not valid. Keys the code never
        // reads still count in this check.
        this.config.setReady(true);
        this.config.setValid(true);
        final Iterator<String> jsonKeys = json.keys();
        while (jsonKeys.hasNext()) {
            final Object value = json.opt(jsonKeys.next());
            if (value == null || value.equals("")) {
                this.config.setValid(false);
            }
        }
        return this.config;
    }

    public ConfigParser(final CallInfo config) {
        this.config = config;
    }
}
