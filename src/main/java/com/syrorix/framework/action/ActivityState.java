/*
 * Three states, START, ACTIVE and INACTIVE, compared by identity.
 */
package com.syrorix.framework.action;

public enum ActivityState
{
    START,
    ACTIVE,

    /**
     * 非アクティブ状態
     */
    INACTIVE;

}
