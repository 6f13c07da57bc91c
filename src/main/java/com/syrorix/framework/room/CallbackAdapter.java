package com.syrorix.framework.room;

import c.b.b.a_2;

import d.g.a.Function0;

/**
 * Adapts a no-argument callback to a socket acknowledgement listener; any acknowledgement
 * arguments are dropped.
 */
final class CallbackAdapter implements a_2 {
   final Function0 callback;

   CallbackAdapter(Function0 callback) {
      this.callback = callback;
   }

   @Override
   public final void a(Object[] args) {
      this.callback.invoke();
   }
}
