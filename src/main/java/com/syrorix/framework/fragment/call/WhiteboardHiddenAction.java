/*
 * A shared no-argument callback that does nothing when invoked; INSTANCE is the one object handed
 * out, and invoke runs the empty execute and returns Unit.
 */
package com.syrorix.framework.fragment.call;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WhiteboardHiddenAction extends Lambda<Unit> implements Function0<Unit> {
    public static final WhiteboardHiddenAction INSTANCE = new WhiteboardHiddenAction();

    @Override
    public Unit invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
    }

    WhiteboardHiddenAction() {
        super(0);
    }
}
