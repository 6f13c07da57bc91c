/*
 * Adapts a no-argument function into a socket.io acknowledgement, invoking it and ignoring every
 * argument the server sends back.
 */
package com.syrorix.framework.room;

import io.socket.client.Ack;

import kotlin.jvm.functions.Function0;

final class CallbackAdapter implements Ack {
   final Function0 callback;

   CallbackAdapter(Function0 callback) {
      this.callback = callback;
   }

   @Override
   public final void call(Object... args) {
      this.callback.invoke();
   }
}
