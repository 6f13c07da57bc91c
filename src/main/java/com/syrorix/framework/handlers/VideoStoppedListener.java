package com.syrorix.framework.handlers;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener that forwards each event to [VideoService].
 */
final class VideoStoppedListener extends Lambda implements Function1 {
    final /* synthetic */ VideoService service;

    VideoStoppedListener(VideoService videoService) {
        super(1);
        this.service = videoService;
    }

    public final void handle(@NotNull Object[] args) {
        Intrinsics.checkParameterIsNotNull(args, "args");
        // Only non-nullness of args is checked. No event data reaches the service, which is simply
        // told that an event arrived.
        service.postStreamInfo();
        // The call's own videos take the views back from the stopped video, as after a shared screen.
        VideoService.disconnectParticipants(service);
    }

    @Override
    public Object invoke(Object args) {
        // A payload that is not an Object[] throws ClassCastException here.
        handle((Object[]) args);
        return Unit.INSTANCE;
    }
}
