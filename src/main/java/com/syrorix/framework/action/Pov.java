/*
 * Holds a camera orientation as heading, pitch and zoom floats, with no range checks applied to
 * any of them.
 */
package com.syrorix.framework.action;

public final class Pov {
    private final float heading;
    private final float pitch;
    private final float zoom;

    public Pov(float heading, float pitch, float zoom) {
        super();
        this.heading = heading;
        this.pitch = pitch;
        this.zoom = zoom;
    }

    public final float getHeading() {
        return this.heading;
    }

    public final float getPitch() {
        return this.pitch;
    }

    public final float getZoom() {
        return this.zoom;
    }

    @Override
    public String toString() {
        return "Pov(heading=" + this.heading + ", pitch=" + this.pitch + ", zoom=" + this.zoom + ")";
    }

    @Override
    public int hashCode() {
        return (Float.hashCode(this.heading) * 31 + Float.hashCode(this.pitch)) * 31 + Float.hashCode(this.zoom);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Pov) {
                Pov that = (Pov) other;
                // Float.compare makes NaN equal itself and treats 0.0f and -0.0f as different,
                // which matches Float.hashCode so equal values hash alike.
                if (Float.compare(this.heading, that.heading) == 0 && Float.compare(this.pitch, that.pitch) == 0 && Float.compare(this.zoom, that.zoom) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
