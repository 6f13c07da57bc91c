package com.syrorix.framework;

import d.Unit;
import d.g.a.Function1;
import d.g.b.Intrinsics;
import d.g.b.Lambda;

/**
 * Default CallSettings callback: it accepts a String and does nothing with it.
 */
final class NoOpStringConsumer extends Lambda implements Function1 {
    public static final NoOpStringConsumer instance = new NoOpStringConsumer();

    NoOpStringConsumer() {
        super(1);
    }

    /**
     * The cast means a non-String argument throws ClassCastException.
     */
    public Object a(Object value) {
        a((String)value);
        return Unit.a;
    }

    public final void a(String it) {
        Intrinsics.b(it, "it");
    }
}
