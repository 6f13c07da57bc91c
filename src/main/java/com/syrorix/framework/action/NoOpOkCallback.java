/*
 * Zero-argument Kotlin function that does nothing and returns Unit; TimeoutTask passes its single
 * instance as the OK-button callback.
 */
package com.syrorix.framework.action;

final class NoOpOkCallback extends kotlin.jvm.internal.Lambda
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

    public static final NoOpOkCallback instance;

    static
    {
        instance = new NoOpOkCallback();
    }

    NoOpOkCallback()
    {
        super(0);
    }
}
