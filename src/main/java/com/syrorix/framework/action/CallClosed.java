package com.syrorix.framework.action;

/**
 * Posted once the call's connection has been closed. Carries no data.
 */
public final class CallClosed {}
