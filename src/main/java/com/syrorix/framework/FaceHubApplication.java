package com.syrorix.framework;

public class FaceHubApplication extends a.b.e.b_2 {
    /**
     * FaceHubHelper.initialize runs only after the superclass onCreate completes.
     */
    public void onCreate() {
        super.onCreate();
        FaceHubHelper.initialize();
    }
}
