/*
 * Callback attached to the permission-denied error. It opens the system application-details
 * settings screen for this app so that permissions can be changed there.
 */
package com.syrorix.framework.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OpenAppSettingsAction extends Lambda implements Function0 {
    final PermissionRationaleCallback owner;

    OpenAppSettingsAction(PermissionRationaleCallback permissionRationaleCallback) {
        super(0);
        this.owner = permissionRationaleCallback;
    }

    public final void execute() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Starts the settings screen in a new task, separate from the call screen's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = this.owner.fragment.getContext();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            // A URI of the form package:<this app's package name> picks which app's details page
            // the settings screen shows.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            this.owner.fragment.startActivity(intent);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
