/*
 * Serves as the default callback in CallSettings: a one-argument Kotlin function whose invoke
 * casts the argument to String, rejects null through Intrinsics, does nothing else and returns
 * Unit.INSTANCE. A non-String argument throws ClassCastException.
 */
package com.syrorix.framework;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpStringConsumer extends Lambda implements Function1 {
    public static final NoOpStringConsumer instance = new NoOpStringConsumer();

    NoOpStringConsumer() {
        super(1);
    }

    public Object invoke(Object value) {
        accept((String)value);
        return Unit.INSTANCE;
    }

    public final void accept(String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
    }
}
