/*
 * Holds a single zoom level as a float with no bounds applied.
 */
package com.syrorix.framework.action;

public final class Zoom {
    private final float zoom;

    public Zoom(float zoom) {
        super();
        this.zoom = zoom;
    }

    public final float getZoom() {
        return this.zoom;
    }

    @Override
    public String toString() {
        return "Zoom(zoom=" + this.zoom + ")";
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.zoom);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Zoom) {
                Zoom that = (Zoom) other;
                // Float.compare treats NaN as equal to itself and 0.0f as unlike -0.0f, consistent
                // with Float.hashCode.
                if (Float.compare(this.zoom, that.zoom) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
