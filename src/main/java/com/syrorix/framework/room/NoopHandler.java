/*
 * A shared, stateless do-nothing function; the room controller passes it when releasing subscriber
 * peers, whose completion it ignores.
 */
package com.syrorix.framework.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
