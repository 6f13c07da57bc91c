/*
 * Carries one boolean target value; there are two distinct values, hashing to 1 for true and 0 for
 * false.
 */
package com.syrorix.framework.action;

public final class SwitchHandle {
    private final boolean to;

    public SwitchHandle(boolean to) {
        this.to = to;
    }

    /**
     * Returns the target state fixed at construction.
     */
    public final boolean getTo() {
        return this.to;
    }

    @Override
    public String toString() {
        return "SwitchHandle(to=" + this.to + ")";
    }

    @Override
    public int hashCode() {
        return this.to ? 1 : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SwitchHandle) {
                SwitchHandle that = (SwitchHandle) other;
                if (this.to == that.to) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
