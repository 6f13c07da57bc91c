package com.syrorix.framework.rtc;

// Maps LocalMedia.Mode ordinals to switch case indices.
public final class QualitySwitchMap {
    /**
     * Indexed by Mode ordinal. Normal maps to 1 and Low to 2, and any other mode stays 0.
     */
    public static final int[] $SwitchMap$com$syrorix$framework$rtc$LocalMedia$Mode = new int[CameraController.Quality.values().length];

    static {
        $SwitchMap$com$syrorix$framework$rtc$LocalMedia$Mode[CameraController.Quality.Normal.ordinal()] = 1;
        $SwitchMap$com$syrorix$framework$rtc$LocalMedia$Mode[CameraController.Quality.Low.ordinal()] = 2;
    }
}
