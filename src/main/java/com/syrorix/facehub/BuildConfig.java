package com.syrorix.facehub;

/**
 * The build's settings that the app reads. "release" keeps the subdomain of the call settings.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
