/*
 * A one-argument function object that emits a "video:stop" message on the ChatHistory's socket,
 * addressed with the from and to values of its config. invoke casts its argument to String, calls
 * handleVideoStop and returns Unit.
 */
package com.syrorix.framework.handlers;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Sends a video stop request over the socket.
 */
final class VideoStopCommand extends Lambda implements Function1 {
    final /* synthetic */ ChatHistory history;

    VideoStopCommand(ChatHistory history) {
        super(1);
        this.history = history;
    }

    public final void handleVideoStop(@NotNull String args) {
        try {
            // The argument is only checked for null; the stop message never includes it.
            Intrinsics.checkParameterIsNotNull(args, "args");
            JSONObject message = new JSONObject();
            message.put("_prefix", "video:");
            message.put("_id", "stop");
            message.put("_from", history.getConfig().getFrom());
            message.put("_to", history.getConfig().getTo());
            history.getSocket().emit("video:stop", message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Object invoke(Object args) {
        handleVideoStop((String) args);
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
