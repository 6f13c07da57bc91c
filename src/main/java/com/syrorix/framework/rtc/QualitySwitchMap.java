package com.syrorix.framework.rtc;

// Maps CameraController.Quality ordinals to switch case indices.
public final class QualitySwitchMap {
    /**
     * Indexed by Quality ordinal. Normal maps to 1 and Low to 2, and any other mode stays 0.
     */
    public static final int[] $SwitchMap$com$syrorix$framework$rtc$CameraController$Quality = new int[CameraController.Quality.values().length];

    static {
        $SwitchMap$com$syrorix$framework$rtc$CameraController$Quality[CameraController.Quality.Normal.ordinal()] = 1;
        $SwitchMap$com$syrorix$framework$rtc$CameraController$Quality[CameraController.Quality.Low.ordinal()] = 2;
    }
}
