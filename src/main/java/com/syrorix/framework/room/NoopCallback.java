/*
 * A shared, stateless no-argument function that does nothing and returns Unit, usable wherever a
 * raw callback is required.
 */
package com.syrorix.framework.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoopCallback extends Lambda implements Function0 {
   public static final NoopCallback INSTANCE = new NoopCallback();

   NoopCallback() {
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
