package com.syrorix.framework.view.component.video;

import d.Unit;
import d.g.a.Function0;
import d.g.b.Lambda;

/**
 * A shared do-nothing callback for callers that require a Function0. It always returns Unit.
 */
final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
    }
}
