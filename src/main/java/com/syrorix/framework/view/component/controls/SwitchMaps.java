/*
 * Lookup tables that turn an enum constant's ordinal into a small case number for switch
 * statements over CallState, ViewType and ActivityState. Each array has one slot per constant, so
 * indexing by ordinal() stays in bounds; constants not set below keep 0.
 */
package com.syrorix.framework.view.component.controls;

import com.syrorix.framework.action.ActivityState;
import com.syrorix.framework.action.ViewType;
import com.syrorix.framework.rtc.CallState;

/* Ordinal-to-case tables used by switches over these enums. */
public final class SwitchMaps {
    /**
     * Unlike the other two tables, this one is created at its declaration.
     */
    public static final int[] $SwitchMap$com$syrorix$framework$rtc$CallState = new int[CallState.values().length];
    public static final int[] $SwitchMap$com$syrorix$framework$action$ViewType;
    public static final int[] $SwitchMap$com$syrorix$framework$action$ActivityState;

    static {
        // For example, CallState.InCall.ordinal() indexes a slot holding 2, and StartSignaling's
        // slot holds 1.
        $SwitchMap$com$syrorix$framework$rtc$CallState[CallState.StartSignaling.ordinal()] = 1;
        $SwitchMap$com$syrorix$framework$rtc$CallState[CallState.InCall.ordinal()] = 2;
        $SwitchMap$com$syrorix$framework$action$ViewType = new int[ViewType.values().length];
        $SwitchMap$com$syrorix$framework$action$ViewType[ViewType.Camera.ordinal()] = 1;
        $SwitchMap$com$syrorix$framework$action$ViewType[ViewType.Chat.ordinal()] = 2;
        $SwitchMap$com$syrorix$framework$action$ViewType[ViewType.WhiteBoard.ordinal()] = 3;
        $SwitchMap$com$syrorix$framework$action$ActivityState = new int[ActivityState.values().length];
        $SwitchMap$com$syrorix$framework$action$ActivityState[ActivityState.START.ordinal()] = 1;
        $SwitchMap$com$syrorix$framework$action$ActivityState[ActivityState.ACTIVE.ordinal()] = 2;
        $SwitchMap$com$syrorix$framework$action$ActivityState[ActivityState.INACTIVE.ordinal()] = 3;
    }
}
