package com.syrorix.framework.action;

/**
 * Asks MainActivity to leave the call screen: it finishes when started from a link, else pops back. Carries no data.
 */
public final class QuitEvent {}
