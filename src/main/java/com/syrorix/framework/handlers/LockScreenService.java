package com.syrorix.framework.handlers;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.LockMode;
import com.syrorix.framework.socket.SocketManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the `message:lockScreen` inbound event and posts a lock or unlock mode.
 */
public final class LockScreenService {
    @NotNull
    private final SocketManager socket;

    public LockScreenService(@NotNull SocketManager socket) {
        super();
        Intrinsics.checkParameterIsNotNull(socket, "socket");
        this.socket = socket;
    }

    // Lets the lock screen listener reach the private handler.
    public static final void access$onLockScreen(LockScreenService service, JSONObject message) {
        service.onLockScreen(message);
    }

    /**
     * Register lock screen handler.
     */
    public final void registerLockScreen() {
        // LockScreenListener passes each message on to onLockScreen.
        socket.on("message:lockScreen", new LockScreenListener(this));
    }

    // Inbound Handlers

    private final void onLockScreen(JSONObject message) {
        // A missing or non-boolean _isLocked reads as false, so anything but true unlocks.
        AppEventBus.post(message.optBoolean("_isLocked") ? LockMode.LOCK : LockMode.UNLOCK);
    }

}
