package com.syrorix.framework.call.onetoone;

/**
 * Acknowledgement listener that ignores the reply; sendStop uses it.
 */
final class NoOpListener implements c.b.b.a_2 {
    public static final NoOpListener INSTANCE = new NoOpListener();

    NoOpListener() {
    }

    @Override
    public final void a(Object[] objArr) {
    }
}
