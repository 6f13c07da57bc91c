/*
 * Holds one process-wide WebRTC EglBase. It is created on the first request for its context and
 * dropped by release. A request after release builds a new one.
 */
package com.syrorix.framework.network;

import org.webrtc.EglBase;

import kotlin.jvm.internal.Intrinsics;

public final class EglManager {
    public static final EglManager instance = new EglManager();

    private static EglBase eglBase;

    private EglManager() {
    }

    private final EglBase getEglBase() {
        // Creates the EglBase on first use and reuses it until release sets the field back to
        // null.
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        EglBase current = eglBase;
        if (current == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return current;
    }

    public final EglBase.Context getEglBaseContext() {
        EglBase.Context eglBaseContext = getEglBase().getEglBaseContext();
        Intrinsics.checkExpressionValueIsNotNull(eglBaseContext, "eglBase().eglBaseContext");
        return eglBaseContext;
    }

    public final void release() {
        // A second release finds null and only clears the field again.
        EglBase current = eglBase;
        if (current != null) {
            current.release();
        }
        eglBase = null;
    }
}
