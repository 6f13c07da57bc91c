/*
 * Static entry points for the framework. createCallFragment builds a configured CallFragment, the
 * version getters return fixed literals, and postActivityResult wraps an activity result in a
 * ReceiveActivityResult and posts it on AppEventBus.
 */
package com.syrorix.framework;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.syrorix.framework.action.ReceiveActivityResult;
import com.syrorix.framework.fragment.CallFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FaceHubHelper {
    public static final FaceHubHelper instance = new FaceHubHelper();

    private FaceHubHelper() {
    }

    /**
     * Returns the CallFragment typed as Fragment, with config and setting set before anyone can attach
     * it.
     */
    public static final Fragment createCallFragment(CallInfo config, CallSettings setting) {
        Intrinsics.checkParameterIsNotNull(config, "config");
        Intrinsics.checkParameterIsNotNull(setting, "setting");
        CallFragment fragment = new CallFragment();
        fragment.setConfig(config);
        fragment.setSetting(setting);
        return fragment;
    }

    /**
     * These are literal values, not read from the installed package, so they change only when this
     * code does.
     */
    public static final int getVersionCode() {
        return 38;
    }

    public static final String getVersionName() {
        return "2.1.2";
    }

    public static final void initialize() {
    }

    /**
     * ActivityResultTask calls this on the thread whose Handler ran it, and AppEventBus.post moves
     * delivery to the main thread if needed.
     */
    public static final void postActivityResult(int requestCode, int resultCode, Intent data) {
        AppEventBus.post(new ReceiveActivityResult(requestCode, resultCode, data));
    }
}
