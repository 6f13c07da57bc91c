/*
 * Call lifecycle stages, each holding a display label; only StartSignaling and Connecting carry
 * non-empty text.
 */
package com.syrorix.framework.rtc;

public enum CallState {
    NoCall(""),
    WaitingForPeer(""),
    StartSignaling("\u547c\u51fa\u4e2d\u2026"),
    Connecting("\u5fdc\u7b54\u4e2d\u2026"),
    InCall("");

    private final String label;

    private CallState(String label) {
        this.label = label;
    }
}
