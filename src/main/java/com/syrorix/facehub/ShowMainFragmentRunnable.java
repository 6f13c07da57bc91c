/*
 * Runnable that, each time it runs, builds a fresh MainFragment and passes it with the stored
 * activity to MainActivity.showFragment.
 */
package com.syrorix.facehub;

import com.syrorix.facehub.fragment.MainFragment;

final class ShowMainFragmentRunnable implements Runnable {

    final MainActivity activity;

    ShowMainFragmentRunnable(MainActivity activity) {
        this.activity=activity;
    }

    public final void run() {
        MainActivity.showFragment(activity, new MainFragment());
    }
}
