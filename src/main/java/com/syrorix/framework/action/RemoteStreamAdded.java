package com.syrorix.framework.action;

/**
 * Posted when a room participant's remote stream has been added. Carries no data.
 */
public final class RemoteStreamAdded {}
