/*
 * Static tables that map enum ordinals to small case numbers. They are filled once, in the static
 * initializer, when the class loads.
 */
package com.syrorix.framework.view.component.video;

import com.syrorix.framework.action.ActivityState;
import com.syrorix.framework.action.ViewType;

/* Ordinal lookup tables used by switches over ViewType and ActivityState. */
public final class SwitchMaps {
    /**
     * Indexed by ViewType ordinal. Camera, Chat, WhiteBoard and GoogleMap map to 1 through 4, and
     * any other constant keeps the int array default of 0.
     */
    public static final int[] $SwitchMap$com$syrorix$framework$action$ViewType = new int[ViewType.values().length];
    public static final int[] $SwitchMap$com$syrorix$framework$action$ActivityState;

    static {
        $SwitchMap$com$syrorix$framework$action$ViewType[ViewType.Camera.ordinal()] = 1;
        $SwitchMap$com$syrorix$framework$action$ViewType[ViewType.Chat.ordinal()] = 2;
        $SwitchMap$com$syrorix$framework$action$ViewType[ViewType.WhiteBoard.ordinal()] = 3;
        $SwitchMap$com$syrorix$framework$action$ViewType[ViewType.GoogleMap.ordinal()] = 4;
        // Created inside the static block after the ViewType entries. START, ACTIVE and INACTIVE
        // map to 1 through 3, and other constants stay 0.
        $SwitchMap$com$syrorix$framework$action$ActivityState = new int[ActivityState.values().length];
        $SwitchMap$com$syrorix$framework$action$ActivityState[ActivityState.START.ordinal()] = 1;
        $SwitchMap$com$syrorix$framework$action$ActivityState[ActivityState.ACTIVE.ordinal()] = 2;
        $SwitchMap$com$syrorix$framework$action$ActivityState[ActivityState.INACTIVE.ordinal()] = 3;
    }
}
