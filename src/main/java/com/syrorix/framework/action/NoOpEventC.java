/*
 * Marker type with no fields or methods; an instance carries nothing but its class.
 */
package com.syrorix.framework.action;

public final class NoOpEventC {}
