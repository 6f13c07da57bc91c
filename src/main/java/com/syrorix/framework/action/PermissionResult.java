package com.syrorix.framework.action;

public final class PermissionResult
{
    private final String[] permissions;
    private final int[] grantResults;

    /**
     * Keeps both arrays as passed; their lengths are never compared with each other.
     */
    public PermissionResult(String[] permissions, int[] grantResults)
    {
        d.g.b.j.b(permissions, "permissions");
        d.g.b.j.b(grantResults, "grantResults");

        this.permissions = permissions;
        this.grantResults = grantResults;
    }
}
