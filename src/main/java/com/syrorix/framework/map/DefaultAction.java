package com.syrorix.framework.map;

import d.Unit;
import d.g.a.Function0;
import d.g.b.Lambda;

/**
 * Shared callback that does nothing and returns Unit, used as a completion action.
 */
final class DefaultAction extends Lambda implements Function0 {
    public static final DefaultAction INSTANCE = new DefaultAction();

    public final void doNothing() {
    }

    DefaultAction() {
        super(0);
    }

    @Override
    public Object c() {
        doNothing();
        return Unit.a;
    }
}
