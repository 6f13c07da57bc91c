/*
 * Builds the OkHttp client behind HttpClient's lazy holder. The client allows only TLS 1.2 with
 * three AES-128-GCM suites, keeps plain HTTP, uses ten-second connect, read and write timeouts,
 * and lets OkHttp retry on connection failure.
 */
package com.syrorix.framework.network;

import kotlin.jvm.internal.Lambda;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import kotlin.collections.CollectionsKt;

import java.util.concurrent.TimeUnit;

/**
 * Supplies the client for HttpClient's holder; invoke() builds a new client each time it is called.
 */
final class OkHttpClientProvider extends Lambda<OkHttpClient> implements kotlin.jvm.functions.Function0<OkHttpClient> {
    /**
     * Shared instance passed to LazyKt.lazy in HttpClient.
     */
    public static final OkHttpClientProvider instance = new OkHttpClientProvider();

    OkHttpClientProvider() {
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        // Starts from MODERN_TLS and narrows it, so an HTTPS server must accept TLS 1.2 with one
        // of these suites or the handshake fails.
        ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
        specBuilder.tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_2});
        specBuilder.cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256);
        ConnectionSpec spec = specBuilder.build();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectionSpecs(CollectionsKt.listOf(new ConnectionSpec[]{spec, ConnectionSpec.CLEARTEXT}));
        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        // This OkHttp-level retry is separate from HttpClient's five attempts, so one attempt
        // there may already include silent reconnects.
        clientBuilder.retryOnConnectionFailure(true);
        return clientBuilder.build();
    }
}
