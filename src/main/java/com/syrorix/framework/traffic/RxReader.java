/*
 * A source of received-byte counts; SpeedMeter treats each read as the bytes received since the
 * previous read.
 */
package com.syrorix.framework.traffic;

public interface RxReader {
    long read();
}
