package com.syrorix.framework.action;

/**
 * Turns the Street View panning gestures on or off.
 */
public final class AllowGesturesForMap {
    private final boolean enable;

    public AllowGesturesForMap(boolean enable) {
        this.enable = enable;
    }

    public final boolean getEnable() {
        return this.enable;
    }
}
