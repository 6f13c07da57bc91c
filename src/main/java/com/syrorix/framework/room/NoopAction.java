package com.syrorix.framework.room;

import d.Unit;
import d.g.a.Function0;
import d.g.b.Lambda;

/**
 * Shared no-argument callback for callers that must pass one but have nothing to do.
 */
final class NoopAction extends Lambda implements Function0 {
   public static final NoopAction INSTANCE = new NoopAction();

   NoopAction() {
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
