/*
 * A timer task whose run happens on the Timer's own thread. On each tick it hands a
 * SlowNetworkCheckTask to the activity's UI thread, and it skips the tick when the fragment has no
 * activity.
 */
package com.syrorix.framework.fragment;

import android.app.Activity;

import java.util.TimerTask;

public final class SlowNetworkTimerTask extends TimerTask {
    final CallFragment fragment;

    public SlowNetworkTimerTask(CallFragment callFragment) {
        this.fragment = callFragment;
    }

    public void run() {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new SlowNetworkCheckTask(this));
        }
    }
}
