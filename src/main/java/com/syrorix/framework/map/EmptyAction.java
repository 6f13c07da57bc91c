/*
 * A shared no-argument Kotlin function that does nothing and returns Unit, passed as the
 * completion callback to slideOut.
 */
package com.syrorix.framework.map;

final class EmptyAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final EmptyAction instance = new EmptyAction();

    EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return kotlin.Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
