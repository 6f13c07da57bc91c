package com.syrorix.framework.action;

/**
 * Starts CallFragment's slow-network check, run every 10 s. Carries no data.
 */
public final class StartSlowNetworkCheck {}
