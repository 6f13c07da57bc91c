package com.syrorix.framework.network;

import d.g.b.k;

import e.E;
import e.P;
import e.n;

import java.util.concurrent.TimeUnit;

/**
 * Supplies the client for HttpClient's holder; c() builds a new client each time it is called.
 */
final class OkHttpClientProvider extends k<E> implements d.g.a.a_2<E> {
    public static final OkHttpClientProvider instance = new OkHttpClientProvider();

    OkHttpClientProvider() {
        super(0);
    }

    @Override
    public final E c() {
        n.a_2 specBuilder = new n.a_2(n.d);
        specBuilder.a(new P[]{P.TLS_1_2});
        specBuilder.a(e.j.Ya, e.j.bb, e.j.ja);
        n spec = specBuilder.a();
        E.a_2 clientBuilder = new E.a_2();
        // The custom spec is listed ahead of the second spec.
        clientBuilder.a(d.a.k.b(new n[]{spec, n.f}));
        clientBuilder.a(10L, TimeUnit.SECONDS);
        clientBuilder.b(10L, TimeUnit.SECONDS);
        clientBuilder.c(10L, TimeUnit.SECONDS);
        clientBuilder.a(true);
        return clientBuilder.a();
    }
}
