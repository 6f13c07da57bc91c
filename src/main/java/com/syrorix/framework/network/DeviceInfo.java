/*
 * Collects device facts for the networking code: a user agent built from model, SDK level and
 * locale, the display size of an activity, and a tablet test based on the smallest screen width.
 * One shared instance serves all callers. The debug and info log methods only reject a null
 * message.
 */
package com.syrorix.framework.network;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class DeviceInfo {
    /**
     * The only instance, because the constructor is private.
     */
    public static final DeviceInfo instance = new DeviceInfo();
    /** The same object, under the name Kotlin callers of a companion use. */
    public static final DeviceInfo Companion = instance;

    private DeviceInfo() {
    }

    /**
     * Joins the model and SDK level, for example MODEL(28) for SDK level 28.
     */
    private final String getDeviceName() {
        return Build.MODEL + "(" + Build.VERSION.SDK_INT + ")";
    }

    public final Point getDisplaySize(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The cast throws ClassCastException unless the context is a FragmentActivity, so an
        // application or service context cannot be passed here.
        FragmentActivity activity = (FragmentActivity) context;
        Point size = new Point();
        WindowManager windowManager = activity.getWindowManager();
        Intrinsics.checkExpressionValueIsNotNull(windowManager, "f.windowManager");
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    public final String getLocale() {
        // Gives "ja" only for an exact match with Locale.JAPAN, which is language ja with country
        // JP; every other default, including Japanese without a country, gives "en".
        return Intrinsics.areEqual(Locale.getDefault(), Locale.JAPAN) ? "ja" : "en";
    }

    public final void logDebug(String message) {
        // Rejects a null message and otherwise does nothing with it.
        Intrinsics.checkParameterIsNotNull(message, "message");
    }

    public final String getUserAgent() {
        // Adds the device name and locale after a fixed client token, ending in "(MODEL(28),en)".
        return "FaceHubClient/2.1.2 (" + getDeviceName() + "," + getLocale() + ")";
    }

    /**
     * Tablets are devices whose smaller screen side is at least 600 dp.
     */
    public final boolean isTablet() {
        return android.content.res.Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public final void logInfo(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
    }
}
