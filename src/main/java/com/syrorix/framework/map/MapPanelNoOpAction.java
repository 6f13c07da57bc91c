/*
 * Zero-argument Kotlin function object whose body does nothing and returns Unit; the shared
 * INSTANCE fills any slot that needs a callback but no work.
 */
package com.syrorix.framework.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MapPanelNoOpAction extends Lambda implements Function0 {
    public static final MapPanelNoOpAction INSTANCE = new MapPanelNoOpAction();

    MapPanelNoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        noOp();
        return Unit.INSTANCE;
    }

    public final void noOp() {
    }
}
