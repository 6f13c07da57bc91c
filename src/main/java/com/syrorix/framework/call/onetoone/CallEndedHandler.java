/*
 * Socket handler for a peer's stop message. It checks only that the argument array is not null. It
 * then posts a fresh MediaFlags event, followed by an alert made of the peer name from the owning
 * call's configuration plus a fixed Japanese suffix saying the call has ended.
 */
package com.syrorix.framework.call.onetoone;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.MediaFlags;
import com.syrorix.framework.action.ShowAlert;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CallEndedHandler extends Lambda implements Function1 {
    final OneToOneCall owner;

    CallEndedHandler(OneToOneCall oneToOneCall) {
        super(1);
        this.owner = oneToOneCall;
    }

    @Override
    public Object invoke(Object args) {
        handle((Object[]) args);
        return Unit.INSTANCE;
    }

    public final void handle(Object[] args) {
        Intrinsics.checkParameterIsNotNull(args, "it");
        AppEventBus.post(MediaFlags.Companion.create());
        AppEventBus.post(ShowAlert.factory.create(this.owner.getConfig().getPeerName() + "が通話終了しました", -1));
    }
}
