/*
 * Calls FaceHubHelper.initialize, whose body is empty, after the multidex application setup in
 * super.onCreate.
 */
package com.syrorix.framework;

public class FaceHubApplication extends android.support.multidex.MultiDexApplication {
    public void onCreate() {
        super.onCreate();
        FaceHubHelper.initialize();
    }
}
