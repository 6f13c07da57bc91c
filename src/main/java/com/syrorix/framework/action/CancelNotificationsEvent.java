package com.syrorix.framework.action;

/**
 * Asks MainActivity to clear the notifications it posted. Carries no data.
 */
public final class CancelNotificationsEvent {}
