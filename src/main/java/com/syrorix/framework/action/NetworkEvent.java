package com.syrorix.framework.action;

/**
 * Posted on a network change; the call services apply their video settings again. Carries no data.
 */
public final class NetworkEvent {}
