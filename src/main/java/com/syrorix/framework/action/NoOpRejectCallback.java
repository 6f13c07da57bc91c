/*
 * Zero-argument Kotlin function that does nothing and returns Unit; ShowDialog installs its single
 * instance as the default negative-button callback.
 */
package com.syrorix.framework.action;

final class NoOpRejectCallback extends kotlin.jvm.internal.Lambda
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

    public static final NoOpRejectCallback instance;

    static
    {
        instance = new NoOpRejectCallback();
    }

    NoOpRejectCallback()
    {
        super(0);
    }
}
