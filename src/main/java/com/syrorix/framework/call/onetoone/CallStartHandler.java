/*
 * Socket handler for the server's call message. After a null check on the arguments, it has the
 * owning one-to-one call create an offer through the static accessor, using constraints from its
 * render session.
 */
package com.syrorix.framework.call.onetoone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CallStartHandler extends Lambda implements Function1 {
    final OneToOneCall owner;

    CallStartHandler(OneToOneCall oneToOneCall) {
        super(1);
        this.owner = oneToOneCall;
    }

    @Override
    public Object invoke(Object args) {
        handle((Object[]) args);
        return Unit.INSTANCE;
    }

    public final void handle(Object[] args) {
        Intrinsics.checkParameterIsNotNull(args, "args");
        OneToOneCall.accessCreateOffer(this.owner);
    }
}
