/*
 * Holds one int constant, which javac copies into every class that reads it.
 */
package com.syrorix.framework;

public final class FaceHubIcons {
    public static final int facehubicons = 2131230720;
}
