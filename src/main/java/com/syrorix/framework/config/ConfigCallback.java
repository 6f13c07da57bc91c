/*
 * Declares one callback that receives a call configuration together with its call settings.
 */
package com.syrorix.framework.config;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;

public interface ConfigCallback {
    void onResult(final CallInfo config, final CallSettings settings);
}
