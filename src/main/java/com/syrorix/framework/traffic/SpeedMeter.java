/*
 * Turns byte counts from an RxReader into a receive speed, sampled at millisecond timestamps
 * supplied by the caller.
 */
package com.syrorix.framework.traffic;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedMeter {
    /**
     * Bytes per second from the latest sample; it stays 0 until a second sample.
     */
    private double speed;
    /**
     * A value of 0 means no sample has been taken yet.
     */
    private long lastTimestamp;
    private final RxReader reader;

    public SpeedMeter(RxReader rxReader) {
        Intrinsics.checkParameterIsNotNull(rxReader, "reader");
        this.reader = rxReader;
    }

    public final double getSpeed() {
        return this.speed;
    }

    // Updates the speed in bytes per second from the bytes read since the last sample.
    public final void sample(long timestamp) {
        long last = this.lastTimestamp;
        // The first sample only records the time and does not read, so the reader's first read
        // happens on the second sample.
        if (last == 0) {
            this.lastTimestamp = timestamp;
            return;
        }
        double elapsed = (double) (timestamp - last);
        double bytes = (double) this.reader.read();
        // For example, 25000 bytes over 2000 ms gives 25000 / 2.0 = 12500 bytes per second. Equal
        // timestamps make elapsed 0, which gives Infinity, or NaN when no bytes arrived.
        this.speed = bytes / (elapsed / 1000.0);
        this.lastTimestamp = timestamp;
    }
}
