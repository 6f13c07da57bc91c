/*
 * Zero-argument Kotlin function that does nothing and returns Unit; ShowDialog installs its single
 * instance as the default positive-button callback.
 */
package com.syrorix.framework.action;

final class NoOpAcceptCallback extends kotlin.jvm.internal.Lambda
    implements kotlin.jvm.functions.Function0
{
    public final void doNothing()
    {
    }

    public Object invoke()
    {
        doNothing();
        return kotlin.Unit.INSTANCE;
    }

    public static final NoOpAcceptCallback instance;

    static
    {
        instance = new NoOpAcceptCallback();
    }

    NoOpAcceptCallback()
    {
        super(0);
    }
}
