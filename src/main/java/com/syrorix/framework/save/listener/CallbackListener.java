package com.syrorix.framework.save.listener;

import d.g.a.Function0;

/**
 * Listener whose c(...) runs the base no-op first and then the given callback.
 */
public final class CallbackListener extends TransitionAdapter {
    final Function0 callback;

    CallbackListener(Function0 function0) {
        this.callback = function0;
        super();
    }

    @Override
    public void c(b.c.a.a_2 transition) {
        super.c(transition);
        this.callback.invoke();
    }
}
