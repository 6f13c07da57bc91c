package com.syrorix.facehub.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class LaunchFragment extends Fragment {
    private HashMap viewCache;

    /**
     * Clears the cached views only after the superclass onDestroyView has run.
     */
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // With no activity this never returns a view: Intrinsics.throwNpe() is called and null is thrown.
        Activity activity = getActivity();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            // lock the screen to portrait
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Passing false keeps the inflated view detached from container.
            return inflater.inflate(com.syrorix.facehub.R.layout.launch_fragment, container, false);
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Does nothing while viewCache is still null.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
