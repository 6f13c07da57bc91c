package com.syrorix.framework.map;

/**
 * Stateless do-nothing action, shared through one instance wherever an action is required but no
 * follow-up is wanted.
 */
final class EmptyAction extends d.g.b.k implements d.g.a.a_2 {
    public static final EmptyAction instance = new EmptyAction();

    EmptyAction() {
        super(0);
    }

    @Override
    public Object c() {
        doNothing();
        return d.s.a;
    }

    public final void doNothing() {
    }
}
