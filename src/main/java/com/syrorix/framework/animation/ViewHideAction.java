/*
 * A no-argument callback object that, when invoked, hides the view through ViewAnimationsKt.hide
 * and then runs the wrapped callback, returning Unit as Function0 requires.
 */
package com.syrorix.framework.animation;

import android.graphics.Point;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewHideAction extends Lambda<Unit> implements Function0<Unit> {
   final Function0 callback;
   final Point point;
   final View view;

   ViewHideAction(View view, Point point, Function0 callback) {
      // Arity zero matches the Function0 interface.
      super(0);
      this.view = view;
      this.point = point;
      this.callback = callback;
   }

   @Override
   public Unit invoke() {
      this.hideViewAndInvoke();
      return Unit.INSTANCE;
   }

   public final void hideViewAndInvoke() {
      // The hide call comes first, so any work in the callback runs after the view has been
      // hidden.
      ViewAnimationsKt.hide(this.view);
      this.callback.invoke();
   }
}
