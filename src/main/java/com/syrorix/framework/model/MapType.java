/*
 * Map display modes, each tied to a string id; fromId maps an id back to its constant by exact,
 * case-sensitive comparison and returns DEFAULT for anything else, so "Google-Map" or "" both give
 * DEFAULT.
 */
package com.syrorix.framework.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum MapType {
   DEFAULT("default"),
   GOOGLE_MAP("google-map"),
   STREET_VIEW("street-view");

   public static final MapType.MapTypeFactory factory = new MapType.MapTypeFactory(null);
   private final String id;

   private MapType(String id) {
      this.id = id;
   }

   public final String getId() {
      return this.id;
   }

   public static final class MapTypeFactory {
      private MapTypeFactory() {
      }

      public MapTypeFactory(DefaultConstructorMarker marker) {
         this();
      }

      // Unknown ids fall back to DEFAULT.
      public final MapType fromId(String id) {
         Intrinsics.checkParameterIsNotNull(id, "id");
         // The DEFAULT id skips the other comparisons and reaches the same final return as an
         // unknown id.
         if(!Intrinsics.areEqual(id, MapType.DEFAULT.getId())) {
            if(Intrinsics.areEqual(id, MapType.GOOGLE_MAP.getId())) {
               return MapType.GOOGLE_MAP;
            }

            if(Intrinsics.areEqual(id, MapType.STREET_VIEW.getId())) {
               return MapType.STREET_VIEW;
            }
         }

         return MapType.DEFAULT;
      }
   }
}
