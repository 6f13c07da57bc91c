package com.syrorix.framework.fragment;

import com.syrorix.framework.action.LockMode;
import com.syrorix.framework.action.VisibilityCommand;

/**
 * Maps enum ordinals to 1-based case numbers for switches over LockMode and VisibilityCommand.VisibilityMode.
 * Any constant not listed keeps 0 from array initialisation.
 */
public final class EnumSwitchMap {
    public static final int[] LOCK_MODE_CASES = new int[LockMode.values().length];
    public static final int[] VISIBILITY_MODE_CASES;
    
    static {
        LOCK_MODE_CASES[LockMode.TOGGLE.ordinal()] = 1;
        LOCK_MODE_CASES[LockMode.LOCK.ordinal()] = 2;
        LOCK_MODE_CASES[LockMode.UNLOCK.ordinal()] = 3;
        
        VISIBILITY_MODE_CASES = new int[VisibilityCommand.VisibilityMode.values().length];
        VISIBILITY_MODE_CASES[VisibilityCommand.VisibilityMode.TOGGLE.ordinal()] = 1;
        VISIBILITY_MODE_CASES[VisibilityCommand.VisibilityMode.SHOW.ordinal()] = 2;
        VISIBILITY_MODE_CASES[VisibilityCommand.VisibilityMode.HIDE.ordinal()] = 3;
    }
}
