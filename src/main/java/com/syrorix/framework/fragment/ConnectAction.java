/*
 * A no-argument function object bound to one CallFragment; each invoke calls that fragment's
 * connect method directly and returns Unit.
 */
package com.syrorix.framework.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConnectAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Captured at construction, so every invoke acts on the same fragment.
     */
    final CallFragment fragment;

    ConnectAction(CallFragment callFragment) {
        super(0);
        this.fragment = callFragment;
    }

    /**
     * Reconnects the fragment through its static connect helper.
     */
    public final void execute() {
        this.fragment.connect();
    }

    @Override
    public Unit invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
