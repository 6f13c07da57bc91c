package com.syrorix.framework.view.component;

import com.syrorix.framework.rtc.CallState;

/**
 * Branch indices for switching over call states in the local video view.
 */
public final class LocalCallStateSwitchMap {
	/**
	 * Maps a CallState ordinal to branch numbers 1 to 3. States not listed stay 0 and match no
	 * branch.
	 */
	public static final int[] $SwitchMap$com$syrorix$framework$rtc$CallState = new int[CallState.values().length];

	static {
		$SwitchMap$com$syrorix$framework$rtc$CallState[CallState.NoCall.ordinal()] = 1;
		$SwitchMap$com$syrorix$framework$rtc$CallState[CallState.WaitingForPeer.ordinal()] = 2;
		$SwitchMap$com$syrorix$framework$rtc$CallState[CallState.InCall.ordinal()] = 3;
	}
}
