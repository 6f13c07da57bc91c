/*
 * A shared, stateless no-argument function that does nothing and returns Unit, for callers that
 * require a typed callback.
 */
package com.syrorix.framework.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoopAction extends Lambda<Unit> implements Function0<Unit> {
   public static final NoopAction INSTANCE = new NoopAction();

   NoopAction() {
      super(0);
   }

   @Override
   public Unit invoke() {
      this.doNothing();
      return Unit.INSTANCE;
   }

   public final void doNothing() {
   }
}
