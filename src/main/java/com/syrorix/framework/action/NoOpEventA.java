package com.syrorix.framework.action;

/**
 * Has no fields and inherits equals, so distinct instances never compare equal.
 */
public final class NoOpEventA {}
