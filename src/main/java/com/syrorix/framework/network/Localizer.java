/*
 * Keeps a process-wide JSON dictionary of translations. load starts a background DictionaryLoader
 * that replaces the dictionary. translate looks up keys and returns an empty string for a missing
 * key. Until a load succeeds, the dictionary is empty and every lookup returns "".
 */
package com.syrorix.framework.network;

import java.net.URI;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Localizer {
    public static final Localizer instance = new Localizer();

    private static JSONObject dictionary = new JSONObject();

    private Localizer() {
    }

    /**
     * The localizer argument is not used; the static dictionary is replaced for all callers.
     */
    public static final void setDictionary(Localizer localizer, JSONObject json) {
        dictionary = json;
    }

    public final String translate(String key) {
        Intrinsics.checkParameterIsNotNull(key, "s");
        // A non-string value is returned in its string form, and a missing key gives "".
        String value = dictionary.optString(key, "");
        Intrinsics.checkExpressionValueIsNotNull(value, "dictionary.optString(s, \"\")");
        return value;
    }

    public final void load(URI serverUri) {
        Intrinsics.checkParameterIsNotNull(serverUri, "serverUri");
        // Starts a non-daemon thread at default priority (-1), so load returns before the
        // dictionary arrives.
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new DictionaryLoader(serverUri));
    }
}
