/*
 * Carries a map LatLng, compared and hashed through LatLng's own equals and hashCode.
 */
package com.syrorix.framework.action;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MapCenter {

  @NotNull private final LatLng latlng;

  @NotNull
  public final LatLng getLatLng() {
    return this.latlng;
  }

  /**
   * Null is rejected before assignment, so getLatLng returns a value for every instance built
   * here.
   */
  public MapCenter(@NotNull LatLng latlng) {
    Intrinsics.checkParameterIsNotNull(latlng, "latlng");
    this.latlng = latlng;
  }

  public boolean equals(Object other) {
    if (this != other) {

      if (!(other instanceof MapCenter)) return false;

      MapCenter that = (MapCenter) other;

      if (!Intrinsics.areEqual(this.latlng, that.latlng)) return false;
    }
    return true;
  }

  public int hashCode() {
    LatLng latlng = this.latlng;
    return latlng != null ? latlng.hashCode() : 0;
  }

  @NotNull
  public String toString() {
    // The text form starts with Center rather than MapCenter.
    return "Center(latlng=" + this.latlng + ")";
  }
}
