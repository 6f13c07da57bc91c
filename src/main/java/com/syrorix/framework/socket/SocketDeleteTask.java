/*
 * Runs in the background for SocketConnector.connect. It sends an HTTP DELETE to the given URL
 * through HttpClient, then runs the callback on the same thread.
 */
package com.syrorix.framework.socket;

import com.syrorix.framework.network.HttpClient;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.net.URL;

final class SocketDeleteTask extends Lambda implements kotlin.jvm.functions.Function0 {
    final String url;
    final kotlin.jvm.functions.Function0 callback;

    SocketDeleteTask(String url, kotlin.jvm.functions.Function0 callback) {
        super(0);
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        deleteSocket();
        return Unit.INSTANCE;
    }

    public final void deleteSocket() {
        try {
            // The response is ignored, so the callback runs even when all attempts failed and
            // delete returned null, and it runs only after HttpClient's retry waits of up to 55
            // seconds.
            HttpClient.instance.delete(new URL(this.url));
            // An exception thrown by the callback is also caught below and rethrown.
            this.callback.invoke();
        } catch (Throwable thrown) {
            // new URL throws a checked MalformedURLException, which invoke() cannot declare.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
