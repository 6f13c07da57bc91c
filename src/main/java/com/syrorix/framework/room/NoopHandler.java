package com.syrorix.framework.room;

import d.Unit;
import d.g.a.Function0;
import d.g.b.Lambda;

/**
 * Shared no-argument callback, passed when closing subscribers so they need no completion
 * handling.
 */
final class NoopHandler extends Lambda implements Function0 {
   public static final NoopHandler INSTANCE = new NoopHandler();

   NoopHandler() {
      super(0);
   }

   @Override
   public Object invoke() {
      this.doNothing();
      return Unit.INSTANCE;
   }

   public final void doNothing() {
   }
}
