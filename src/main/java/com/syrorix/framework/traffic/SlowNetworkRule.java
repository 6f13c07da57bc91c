/*
 * Classifies a measured receive speed: a speed below 12500 bytes per second is slow, and zero
 * counts as not yet measured.
 */
package com.syrorix.framework.traffic;

public final class SlowNetworkRule {
    private final double rxBytesPerSecond;
    /**
     * 12500 bytes per second is 100,000 bits per second.
     */
    private final double slowThreshold = 12500.0;

    public SlowNetworkRule(double rxBytesPerSecond) {
        this.rxBytesPerSecond = rxBytesPerSecond;
    }

    // A speed of 0 means no measurement yet and is not treated as slow.
    public final boolean isSlow() {
        // For example, 0 gives false, 5000 gives true, and 12500 gives false.
        boolean slow = true;
        if (this.rxBytesPerSecond == ((double) 0)) {
            return false;
        }
        if (this.rxBytesPerSecond >= this.slowThreshold) {
            slow = false;
        }
        return slow;
    }

    @Override
    public String toString() {
        // Prints the measured speed against the threshold, for example
        // SlowNetworkRule(rxBytesPerSecond:5000.0 < 12500.0).
        return "SlowNetworkRule(rxBytesPerSecond:" + this.rxBytesPerSecond + " < " + this.slowThreshold + ")";
    }
}
