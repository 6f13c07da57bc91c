/*
 * Helpers on PointF: hasValue needs both coordinates strictly above zero, so (0, 3) or (-1, 2)
 * give false, and set stores double coordinates as floats.
 */
package com.syrorix.framework.animation;

import android.graphics.PointF;

import kotlin.jvm.internal.Intrinsics;

public final class PointFExtensions {
   public static final boolean hasValue(PointF point) {
      Intrinsics.checkParameterIsNotNull(point, "$this$hasValue");
      boolean result;
      if(point.x > 0.0F && point.y > 0.0F) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static final void set(PointF point, double x, double y) {
      Intrinsics.checkParameterIsNotNull(point, "$this$set");
      // The cast to float keeps only about seven significant digits of each double.
      point.set((float)x, (float)y);
   }
}
