/*
 * UI-thread step of the periodic slow-network check. It asks TrafficMonitor for the current rule
 * for the fragment's activity, logs that rule, and shows a long toast when the rule reports a slow
 * network.
 */
package com.syrorix.framework.fragment;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.syrorix.framework.traffic.SlowNetworkRule;
import com.syrorix.framework.traffic.TrafficMonitor;

import kotlin.jvm.internal.Intrinsics;

final class SlowNetworkCheckTask implements Runnable {
    final SlowNetworkTimerTask task;

    SlowNetworkCheckTask(SlowNetworkTimerTask timerTask) {
        this.task = timerTask;
    }

    public final void run() {
        TrafficMonitor.Factory factory = TrafficMonitor.factory;
        FragmentActivity activity = this.task.fragment.getActivity();
        // The activity can go away between the timer tick and this run; the check is then skipped.
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            SlowNetworkRule currentRule = factory.currentRule(activity);
            // The rule is logged as a warning on every tick, whether the network is slow or not.
            Log.w("SlowNetworkRule", currentRule.toString());
            // A rule that is not slow ends the check without a message. For the toast, the
            // activity is read again from the fragment.
            if (currentRule.isSlow()) {
                FragmentActivity currentActivity = this.task.fragment.getActivity();
                if (currentActivity != null) {
                    Toast.makeText(currentActivity, "通信状態がよくありません。", Toast.LENGTH_LONG).show();
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            return;
        }
    }
}
