/*
 * Treats a Point as valid only when both coordinates are non-zero, so negative coordinates pass
 * while (0, 5) does not.
 */
package com.syrorix.framework.animation;

import android.graphics.Point;

import kotlin.jvm.internal.Intrinsics;

public final class PointExtensions {
   public static final boolean isValid(Point point) {
      Intrinsics.checkParameterIsNotNull(point, "$this$isValid");
      boolean result;
      if(point.x != 0 && point.y != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
