/*
 * Pairs a CallInfo with a CallSettings in one immutable value and rejects null for either through
 * Intrinsics at construction. equals, hashCode and toString are all derived from just these two
 * fields, so two CallData built from equal parts compare equal and hash alike.
 */
package com.syrorix.facehub.call;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;

import kotlin.jvm.internal.Intrinsics;

public final class CallData {
    private final CallInfo config;
    private final CallSettings setting;

    public CallData(CallInfo config, CallSettings setting) {
        Intrinsics.checkParameterIsNotNull(config, "config");
        Intrinsics.checkParameterIsNotNull(setting, "setting");
        this.config = config;
        this.setting = setting;
    }

    /**
     * The same instance is equal and any non-CallData is not; otherwise both config and setting
     * must pass Intrinsics.areEqual.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof CallData)) {
                if ((Intrinsics.areEqual(this.config, ((CallData) other).config)) && (Intrinsics.areEqual(this.setting, ((CallData) other).setting))) {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
        return false;
    }

    public final CallInfo getConfig() {
        return this.config;
    }

    public final CallSettings getSetting() {
        return this.setting;
    }

    /**
     * Combines the two field hashes as configHash * 31 + settingHash. With hashes 5 and 7 that is
     * 5 * 31 + 7 = 162. A null field counts as 0, and int overflow simply wraps.
     */
    public int hashCode() {
        Object value = this.config;
        int settingHash = 0;
        int configHash;
        if (value != null) {
            configHash = value.hashCode();
        } else {
            configHash = 0;
        }
        value = this.setting;
        if (value != null) {
            settingHash = value.hashCode();
        }
        return configHash * 31 + settingHash;
    }

    public String toString() {
        // Each part is printed through its own toString.
        return "Call(config=" + this.config + ", setting=" + this.setting + ")";
    }
}
