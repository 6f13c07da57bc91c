/*
 * Three lock commands: LOCK, UNLOCK and TOGGLE.
 */
package com.syrorix.framework.action;

public enum LockMode
{
    LOCK,
    UNLOCK,
    TOGGLE;
}
