/*
 * A no-argument function object holding an EndCallAction; each invoke calls stopConnector on that
 * action's fragment and returns Unit.
 */
package com.syrorix.framework.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StopConnectorAction extends Lambda implements Function0 {
    final EndCallAction owner;

    StopConnectorAction(EndCallAction endCallAction) {
        super(0);
        this.owner = endCallAction;
    }

    /**
     * Stops the connector only after the hang-up has finished.
     */
    public final void execute() {
        // The fragment is read through owner on each call, not captured at construction.
        this.owner.fragment.stopConnector();
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
