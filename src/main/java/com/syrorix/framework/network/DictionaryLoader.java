package com.syrorix.framework.network;

import d.g.b.k;
import d.s;

import e.E;
import e.I;
import e.N;

import java.net.URI;

import org.json.JSONObject;

final class DictionaryLoader extends k implements d.g.a.a_2 {
    final URI serverUri;

    DictionaryLoader(URI uri) {
        super(0);
        this.serverUri = uri;
    }

    @Override
    public Object c() {
        loadDictionary();
        return s.a;
    }

    public final void loadDictionary() {
        String url = this.serverUri + "/js/locale/" + DeviceInfo.instance.getLocale() + ".json";
        E client = new E();
        I.a_2 builder = new I.a_2();
        builder.b(url);
        I request = builder.a();
        // Any failure, including a null body that JSONObject rejects, keeps the previous
        // dictionary.
        try {
            N responseBody = client.a(request).execute().j();
            String body = responseBody != null ? responseBody.m() : null;
            Localizer localizer = Localizer.instance;
            Localizer.setDictionary(localizer, new JSONObject(body));
        } catch (Exception e) {
            // the current dictionary is kept when loading fails
        }
    }
}
