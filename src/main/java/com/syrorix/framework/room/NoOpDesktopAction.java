/*
 * Shared do-nothing completion callback; DesktopSharingManager.closeAll passes EMPTY to each
 * peer's release, so no further step follows.
 */
package com.syrorix.framework.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class NoOpDesktopAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpDesktopAction EMPTY = new NoOpDesktopAction();

    NoOpDesktopAction() {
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
