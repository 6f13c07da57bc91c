package com.syrorix.framework.action;

/**
 * Posted when the one-to-one call is in progress, after the remote stream is shown. Carries no data.
 */
public final class CallStarted {}
