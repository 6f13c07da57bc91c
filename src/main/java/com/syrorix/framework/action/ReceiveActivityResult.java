/*
 * Carries the request code, result code and optional Intent returned by an activity, so the
 * receiver can match the result to its request and read the data.
 */
package com.syrorix.framework.action;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiveActivityResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    /**
     * Data is not null-checked, so a result with no Intent is allowed and getData can return null.
     */
    public ReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super();
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    public final Intent getData() {
        return this.data;
    }

    // -1 is Activity.RESULT_OK.
    public final boolean isOk() {
        return this.resultCode == android.app.Activity.RESULT_OK;
    }

    @Override
    public String toString() {
        return "ReceiveActivityResult(requestCode=" + this.requestCode + ", resultCode=" + this.resultCode + ", data=" + this.data + ")";
    }

    @Override
    public int hashCode() {
        // A null Intent contributes 0: request 1, result -1 and no data hash to (1*31-1)*31, which
        // is 930.
        return (Integer.hashCode(this.requestCode) * 31 + Integer.hashCode(this.resultCode)) * 31 + (this.data != null ? this.data.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ReceiveActivityResult) {
                ReceiveActivityResult that = (ReceiveActivityResult) other;
                if (this.requestCode == that.requestCode && this.resultCode == that.resultCode && Intrinsics.areEqual(this.data, that.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
