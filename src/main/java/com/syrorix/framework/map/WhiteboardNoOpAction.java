/*
 * A Kotlin zero-argument function that does nothing and returns Unit. It is shared as one INSTANCE
 * and passed to slideOut by the whiteboard's mode toggle.
 */
package com.syrorix.framework.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WhiteboardNoOpAction extends Lambda implements Function0 {
    public static final WhiteboardNoOpAction INSTANCE = new WhiteboardNoOpAction();

    public final void doNothing() {
    }

    WhiteboardNoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
