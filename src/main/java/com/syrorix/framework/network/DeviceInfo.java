package com.syrorix.framework.network;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import d.g.b.j;

import java.util.Locale;

public final class DeviceInfo {
    public static final DeviceInfo instance = new DeviceInfo();

    private DeviceInfo() {
    }

    private final String getDeviceName() {
        return Build.MODEL + "(" + Build.VERSION.SDK_INT + ")";
    }

    public final Point getDisplaySize(Context context) {
        j.b(context, "context");
        // context must be a FragmentActivity; any other Context throws ClassCastException.
        FragmentActivity activity = (FragmentActivity) context;
        Point size = new Point();
        WindowManager windowManager = activity.getWindowManager();
        j.a(windowManager, "f.windowManager");
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    public final String getLocale() {
        // Only two codes are ever produced, "ja" or "en".
        return j.a(Locale.getDefault(), Locale.JAPAN) ? "ja" : "en";
    }

    public final void logDebug(String message) {
        j.b(message, "message");
    }

    public final String getUserAgent() {
        // E.g. model X on SDK 30 in English gives "FaceHubClient/2.1.2 (X(30),en)".
        return "FaceHubClient/2.1.2 (" + getDeviceName() + "," + getLocale() + ")";
    }

    public final void logInfo(String message) {
        j.b(message, "message");
    }
}
