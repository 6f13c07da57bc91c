/*
 * A no-argument callback object whose invoke runs only the wrapped callback and returns Unit; the
 * view and point are kept from construction.
 */
package com.syrorix.framework.animation;

import android.graphics.Point;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewPointAction extends Lambda<Unit> implements Function0<Unit> {
   final Function0 callback;
   final Point point;
   final View view;

   ViewPointAction(View view, Point point, Function0 callback) {
      // Arity zero matches the Function0 interface.
      super(0);
      this.view = view;
      this.point = point;
      this.callback = callback;
   }

   @Override
   public Unit invoke() {
      this.invokeCallback();
      return Unit.INSTANCE;
   }

   public final void invokeCallback() {
      this.callback.invoke();
   }
}
