package com.syrorix.framework.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReleaseCallAction extends Lambda implements Function0 {
    final CallFragment fragment;

    ReleaseCallAction(CallFragment callFragment) {
        super(0);
        this.fragment = callFragment;
    }

    /**
     * Reconnects the fragment through its static connect helper.
     */
    public final void execute() {
        CallFragment.connect(this.fragment);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
