package com.syrorix.facehub.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.k;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import d.g.b.Intrinsics;

import java.util.HashMap;

public final class LaunchFragment extends k {
    private HashMap viewCache;

    /**
     * Clears the cached views only after the superclass K has run.
     */
    public void K() {
        super.K();
        clearViewCache();
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.b(inflater, "inflater");
        // With no activity this never returns a view: Intrinsics.a() is called and null is thrown.
        Activity activity = d();
        if (activity != null) {
            Intrinsics.a(activity, "activity!!");
            // lock the screen to portrait
            activity.setRequestedOrientation(1);
            // Passing false keeps the inflated view detached from container.
            return inflater.inflate(com.syrorix.facehub.R.layout.launch_fragment, container, false);
        }
        Intrinsics.a();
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
