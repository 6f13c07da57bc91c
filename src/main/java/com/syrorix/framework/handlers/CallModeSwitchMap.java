package com.syrorix.framework.handlers;

import com.syrorix.framework.CallInfo;

/**
 * Ordinal lookup table used when switching on {@link CallInfo.CallMode}.
 */
public final class CallModeSwitchMap {
    /**
     * Indexed by CallMode ordinal; values 1 to 3 are the switch case labels. Other constants keep
     * 0 and match no case.
     */
    public static final int[] $SwitchMap$com$syrorix$framework$CallInfo$CallMode = new int[CallInfo.CallMode.values().length];

    static {
        $SwitchMap$com$syrorix$framework$CallInfo$CallMode[CallInfo.CallMode.One2One.ordinal()] = 1;
        $SwitchMap$com$syrorix$framework$CallInfo$CallMode[CallInfo.CallMode.RoomUser.ordinal()] = 2;
        $SwitchMap$com$syrorix$framework$CallInfo$CallMode[CallInfo.CallMode.RoomAgent.ordinal()] = 3;
    }
}
