/*
 * Shared do-nothing completion callback that RoomManager.release gives to each remote peer, so
 * only the local publisher's release reports completion.
 */
package com.syrorix.framework.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class NoOpRoomAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpRoomAction EMPTY = new NoOpRoomAction();

    NoOpRoomAction() {
        super(0);
    }

    @NotNull
    @Override
    public Unit invoke() {
        noOp();
        return Unit.INSTANCE;
    }

    public final void noOp() {
        // Nothing to do
    }
}
