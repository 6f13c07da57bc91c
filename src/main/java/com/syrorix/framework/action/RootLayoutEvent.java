package com.syrorix.framework.action;

/**
 * Asks CallFragment to lay out its root view again. Carries no data.
 */
public final class RootLayoutEvent {}
