package com.syrorix.framework.action;

/**
 * Asks CallFragment to connect the call again. Carries no data.
 */
public final class Reconnect {}
