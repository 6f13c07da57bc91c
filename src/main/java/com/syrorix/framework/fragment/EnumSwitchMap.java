package com.syrorix.framework.fragment;

import com.syrorix.framework.action.LockMode;
import com.syrorix.framework.action.VisibilityCommand;

/**
 * Maps enum ordinals to 1-based case numbers for switches over LockMode and VisibilityCommand.VisibilityMode.
 * Any constant not listed keeps 0 from array initialisation.
 */
public final class EnumSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[LockMode.values().length];
    public static final int[] $EnumSwitchMapping$1;
    
    static {
        $EnumSwitchMapping$0[LockMode.TOGGLE.ordinal()] = 1;
        $EnumSwitchMapping$0[LockMode.LOCK.ordinal()] = 2;
        $EnumSwitchMapping$0[LockMode.UNLOCK.ordinal()] = 3;
        
        $EnumSwitchMapping$1 = new int[VisibilityCommand.VisibilityMode.values().length];
        $EnumSwitchMapping$1[VisibilityCommand.VisibilityMode.TOGGLE.ordinal()] = 1;
        $EnumSwitchMapping$1[VisibilityCommand.VisibilityMode.SHOW.ordinal()] = 2;
        $EnumSwitchMapping$1[VisibilityCommand.VisibilityMode.HIDE.ordinal()] = 3;
    }
}
