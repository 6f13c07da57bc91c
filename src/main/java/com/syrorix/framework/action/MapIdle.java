package com.syrorix.framework.action;

/**
 * Posted when the shared map's camera has come to rest. Carries no data.
 */
public final class MapIdle {}
