/*
 * A one-argument function object that turns a string into a video play request. The request is
 * emitted through the socket and config reached from the ChatHistory it holds. invoke casts its
 * argument to String, calls handleVideoPlay and returns Unit. In room mode the string is split on
 * spaces and sent as "room:videoPlay"; otherwise the whole string is the uri of a "video:play"
 * message.
 */
package com.syrorix.framework.handlers;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Sends a video play request over the socket. In room mode the argument holds the uri,
 * an optional name and an optional mute flag, separated by spaces.
 */
final class VideoPlayCommand extends Lambda implements Function1 {
    final /* synthetic */ ChatHistory history;

    VideoPlayCommand(ChatHistory history) {
        // super(1) sets the arity to one, matching Function1.
        super(1);
        this.history = history;
    }

    public final void handleVideoPlay(@NotNull String args) {
        try {
            Intrinsics.checkParameterIsNotNull(args, "args");
            if (history.getConfig().getMode().isRoom()) {
                JSONObject message = new JSONObject();
                message.put("_prefix", "room:");
                message.put("_id", "videoPlay");
                // Split on a single space with no limit. For example, "clip.mp4 Intro off" gives
                // _uri "clip.mp4", _name "Intro" and _isVoiceMuted true; any words after the third
                // are ignored.
                List<String> parts = StringsKt.split(args, new String[]{" "}, false, 0);
                message.put("_uri", (String) parts.get(0));
                if (parts.size() > 1) {
                    message.put("_name", (String) parts.get(1));
                }
                if (parts.size() > 2) {
                    // Only the exact word "off" sets muted to true; any other third word, such as
                    // "on", gives false.
                    message.put("_isVoiceMuted", Intrinsics.areEqual((Object) parts.get(2), (Object) "off"));
                }
                message.put("_from", history.getConfig().getFrom());
                message.put("_to", history.getConfig().getTo());
                history.getSocket().emit("room:videoPlay", message);
            } else {
                JSONObject message = new JSONObject();
                message.put("_prefix", "video:");
                message.put("_id", "play");
                // Outside room mode the entire argument, spaces included, is sent as the uri.
                message.put("_uri", args);
                message.put("_from", history.getConfig().getFrom());
                message.put("_to", history.getConfig().getTo());
                history.getSocket().emit("video:play", message);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Object invoke(Object args) {
        // A non-String argument fails this cast with ClassCastException before any message is
        // built.
        handleVideoPlay((String) args);
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
