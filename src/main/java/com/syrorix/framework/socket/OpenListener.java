package com.syrorix.framework.socket;

/**
 * Adapts a no-argument callback to a listener; event arguments are ignored.
 */
final class OpenListener implements c.b.c.a_2.a_3 {
    final d.g.a.a_2 callback;

    OpenListener(d.g.a.a_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Object[] args) {
        this.callback.c();
    }
}
