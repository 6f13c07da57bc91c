/*
 * Keeps one process-wide SpeedMeter on a TrafficStats reader and turns each currentRule call into
 * a new sample and a SlowNetworkRule. The reader and meter are created lazily on the first call
 * and dropped by reset, after which the next call starts measuring again. Because the meter needs
 * two timestamps and the reader returns 0 on its first read, the first two calls give speed 0,
 * which SlowNetworkRule treats as not slow.
 */
package com.syrorix.framework.traffic;

import android.content.Context;
import android.net.TrafficStats;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class TrafficMonitor {
    public static final Factory factory = new Factory(null);
    /**
     * Static, so every currentRule call shares the same reader and meter until reset.
     */
    private static RxReader reader;
    private static SpeedMeter monitor;

    public static final RxReader getReader() {
        return reader;
    }

    public static final void setReader(RxReader rxReader) {
        reader = rxReader;
    }

    public static final void setMonitor(SpeedMeter speedMeter) {
        monitor = speedMeter;
    }

    public static final SpeedMeter getMonitor() {
        return monitor;
    }

    public static final class TrafficStatsReader implements RxReader {
        private long lastBytes;

        // Returns the bytes received since the previous call, 0 on the first call.
        @Override
        public final long read() {
            // Total bytes received on all interfaces since boot.
            long total = TrafficStats.getTotalRxBytes();
            long last = this.lastBytes;
            // A stored 0 means no previous read, so a total of 0 leaves the reader unseeded.
            if (last == 0) {
                this.lastBytes = total;
                return 0;
            }
            this.lastBytes = total;
            // For example, a previous total of 1,000,000 and a current total of 1,025,000 give
            // 25,000.
            return total - last;
        }
    }

    /**
     * Reached through TrafficMonitor.factory; all of its state lives in TrafficMonitor's static
     * fields.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * Only delegates to the private constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final SlowNetworkRule currentRule(Context context) {
            // The context is only checked for null and is not otherwise used.
            Intrinsics.checkParameterIsNotNull(context, "context");
            if (TrafficMonitor.getReader() == null) {
                TrafficMonitor.setReader(new TrafficMonitor.TrafficStatsReader());
            }
            if (TrafficMonitor.getMonitor() == null) {
                RxReader currentReader = TrafficMonitor.getReader();
                if (currentReader == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                TrafficMonitor.setMonitor(new SpeedMeter(currentReader));
            }
            SpeedMeter currentMonitor = TrafficMonitor.getMonitor();
            if (currentMonitor != null) {
                // Uses wall-clock milliseconds, so a clock change between calls changes the
                // computed speed.
                currentMonitor.sample(new Date().getTime());
            }
            SpeedMeter sampledMonitor = TrafficMonitor.getMonitor();
            if (sampledMonitor == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return new SlowNetworkRule(sampledMonitor.getSpeed());
        }

        public final void reset() {
            // The next currentRule rebuilds both objects, and its first two calls again give speed
            // 0.
            TrafficMonitor.setMonitor(null);
            TrafficMonitor.setReader(null);
        }
    }
}
