/*
 * Holds a permissions array and a grant-results array, stored by reference without copying. The
 * constructor rejects null for either, and the class offers no getters.
 */
package com.syrorix.framework.action;

public final class PermissionResult
{
    private final String[] permissions;
    private final int[] grantResults;

    public PermissionResult(String[] permissions, int[] grantResults)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");

        this.permissions = permissions;
        this.grantResults = grantResults;
    }
}
