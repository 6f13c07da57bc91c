/*
 * Handles the video:stop socket event that RoomManager registers: it ignores the payload and asks
 * the local camera controller to post its stream info.
 */
package com.syrorix.framework.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class VideoStopHandler extends Lambda<Unit> implements Function1<Object[], Unit> {
    final RoomManager manager;

    VideoStopHandler(RoomManager manager) {
        // Arity 1, since socket handlers receive the event's argument array.
        super(1);
        this.manager = manager;
    }

    @NotNull
    @Override
    public Unit invoke(Object[] args) {
        stopVideo(args);
        return Unit.INSTANCE;
    }

    public final void stopVideo(Object[] args) {
        Intrinsics.checkParameterIsNotNull(args, "args");
        // Post the stream info of the local camera.
        this.manager.getCameraController().postStreamInfo();
    }
}
