package com.syrorix.framework.socket;

import com.syrorix.framework.network.HttpClient;

import d.g.b.k;
import d.s;

import java.net.URL;

/**
 * Zero-argument task. The callback also runs when delete returns null after every retry fails;
 * only a thrown exception, such as a malformed URL, skips it.
 */
final class UrlCheckTask extends k implements d.g.a.a_2 {
    final String url;
    final d.g.a.a_2 callback;

    UrlCheckTask(String url, d.g.a.a_2 callback) {
        super(0);
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Object c() {
        deleteSocket();
        return s.a;
    }

    public final void deleteSocket() {
        try {
            HttpClient.instance.delete(new URL(this.url));
            this.callback.c();
        } catch (Throwable thrown) {
            // new URL throws a checked MalformedURLException, which c() cannot declare.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
