/*
 * Extends FaceHubApplication with a foreground check. During onCreate it registers an inner
 * lifecycle listener that adds one to a shared counter whenever any activity resumes and subtracts
 * one whenever one pauses. isForeground reports whether that counter is above zero.
 */
package com.syrorix.facehub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syrorix.framework.FaceHubApplication;

public final class FaceHubApp extends FaceHubApplication {

    /**
     * Stays at zero until onCreate registers the counter, so isForeground returns false before any
     * activity has resumed.
     */
    private int resumedActivityCount;

    public final boolean isForeground() {
        return this.resumedActivityCount > 0;
    }

    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(new ActivityCounter());
    }

    public final class ActivityCounter implements Application.ActivityLifecycleCallbacks {

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
            resumedActivityCount = resumedActivityCount - 1;
        }

        public void onActivityResumed(Activity activity) {
            resumedActivityCount = resumedActivityCount + 1;
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }
    }
}
