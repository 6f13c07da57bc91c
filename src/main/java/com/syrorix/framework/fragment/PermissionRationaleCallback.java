/*
 * Receives permission results for the CallFragment. A grant triggers reconnect. A denial shows an
 * error whose callback opens the app settings. A rationale request shows an error that has no
 * callback.
 */
package com.syrorix.framework.fragment;

import com.syrorix.framework.PermissionManager;
import com.syrorix.framework.action.ShowError;

public final class PermissionRationaleCallback implements PermissionManager.PermissionCallback {
    final CallFragment fragment;
    final CharSequence appName;

    PermissionRationaleCallback(CallFragment callFragment, CharSequence appName) {
        this.fragment = callFragment;
        this.appName = appName;
    }

    @Override
    public void onGranted() {
        this.fragment.reconnect();
    }

    @Override
    public void onDenied() {
        // The message starts with appName, and OpenAppSettingsAction runs once the dialog is
        // clicked.
        this.fragment.onEvent(new ShowError(this.appName + "の利用にはカメラ、マイク、ストレージの許可が必要です。\n設定画面より許可してください。", new OpenAppSettingsAction(this)));
    }

    @Override
    public void onRationale() {
        // No callback is given here, so DialogClickListener only resets the state when the dialog
        // is dismissed.
        this.fragment.onEvent(new ShowError(this.appName + "の利用にはカメラ、マイク、ストレージの許可が必要です。すべて許可を選択してください。", null, 2, null));
    }
}
