package com.syrorix.framework.action;

final class NoOpRejectCallback extends d.g.b.k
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

    public static final NoOpRejectCallback instance;

    static
    {
        // One shared instance serves as ShowDialog's default negative callback.
        instance = new NoOpRejectCallback();
    }

    NoOpRejectCallback()
    {
        super(0);
    }
}
