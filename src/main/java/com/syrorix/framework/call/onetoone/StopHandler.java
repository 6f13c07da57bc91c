/*
 * Handler for video:stop. It only clears the signaler's current peer so that getRenderers no
 * longer picks it; the peer stays in the sessions list and is not released here.
 */
package com.syrorix.framework.call.onetoone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StopHandler extends Lambda implements Function1 {
    final CallSignaler owner;

    StopHandler(CallSignaler callSignaler) {
        super(1);
        this.owner = callSignaler;
    }

    @Override
    public Object invoke(Object args) {
        handle((Object[]) args);
        return Unit.INSTANCE;
    }

    public final void handle(Object[] args) {
        Intrinsics.checkParameterIsNotNull(args, "args");
        this.owner.setPeerSession(null);
    }
}
