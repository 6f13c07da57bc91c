package com.syrorix.framework.network;

import java.net.URI;

import org.json.JSONObject;

import d.g.b.j;

public final class Localizer {
    public static final Localizer instance = new Localizer();

    /**
     * Starts empty, so translate returns "" until a load succeeds.
     */
    private static JSONObject dictionary = new JSONObject();

    private Localizer() {
    }

    public static final void setDictionary(Localizer localizer, JSONObject json) {
        dictionary = json;
    }

    /**
     * Missing keys give "", so a missing entry looks the same as an empty one.
     */
    public final String translate(String s) {
        j.b(s, "s");
        String value = dictionary.optString(s, "");
        j.a(value, "dictionary.optString(s, \"\")");
        return value;
    }

    public final void load(URI serverUri) {
        j.b(serverUri, "serverUri");
        // translate keeps using the old dictionary until the loader swaps in the new one.
        d.c.b_2.a(false, false, null, null, 0, new DictionaryLoader(serverUri), 31, null);
    }
}
