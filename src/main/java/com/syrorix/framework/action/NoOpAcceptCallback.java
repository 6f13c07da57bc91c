package com.syrorix.framework.action;

final class NoOpAcceptCallback extends d.g.b.k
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

    public static final NoOpAcceptCallback instance;

    static
    {
        // One shared instance serves as ShowDialog's default positive callback.
        instance = new NoOpAcceptCallback();
    }

    NoOpAcceptCallback()
    {
        super(0);
    }
}
