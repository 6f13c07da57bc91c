package com.syrorix.framework.action;

/**
 * Posted by CallFragment.reconnect when the connection starts. Carries no data.
 */
public final class CallConnecting {}
