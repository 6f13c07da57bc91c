package com.syrorix.framework.action;

final class NoOpOkCallback extends d.g.b.k
    implements d.g.a.a_2
{
    public final void doNothing()
    {
    }

    public Object c()
    {
        doNothing();
        return d.s.a;
    }

    public static final NoOpOkCallback instance;

    static
    {
        // One shared instance is the OK button callback used by TimeoutTask.
        instance = new NoOpOkCallback();
    }

    NoOpOkCallback()
    {
        super(0);
    }
}
