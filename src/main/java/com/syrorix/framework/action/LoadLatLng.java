/*
 * Wraps one LatLng as a request to load that location; instances compare and hash by the
 * coordinate alone.
 */
package com.syrorix.framework.action;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public final class LoadLatLng {
    private final LatLng latLng;

    public LoadLatLng(LatLng latlng) {
        Intrinsics.checkNotNullParameter(latlng, "latlng");
        this.latLng = latlng;
    }

    public final LatLng getLatLng() {
        return this.latLng;
    }

    @Override
    public String toString() {
        // Prints as Load(latlng=...) rather than under the class name.
        return "Load(latlng=" + this.latLng + ")";
    }

    @Override
    public int hashCode() {
        return this.latLng != null ? this.latLng.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // The instanceof test keeps a LoadLatLng from ever equalling a Position that holds the
            // same LatLng.
            if (other instanceof LoadLatLng) {
                LoadLatLng that = (LoadLatLng) other;
                if (Intrinsics.areEqual(this.latLng, that.latLng)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
