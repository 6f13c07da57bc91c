package com.syrorix.framework.action;

/**
 * Posted by CallFragment.reconnect when a teardown began while it was connecting. Carries no data.
 */
public final class CallAlreadyClosing {}
