package com.syrorix.framework.view.component.video;

import java.util.TimerTask;

import kotlinx.coroutines.U;
import kotlinx.coroutines.ca;

/**
 * On each timer tick, hands the work to a new PollTimerCoroutine bound to this task.
 */
public final class PollTimerTask extends TimerTask {
    final CallLayout this$0;

    PollTimerTask(CallLayout layout) {
        this.this$0 = layout;
        super();
    }

    @Override
    public void run() {
        // A fresh coroutine object is built on every tick. The task keeps no state beyond the
        // layout.
        kotlinx.coroutines.d_2.b(ca.a, U.b(), null, new PollTimerCoroutine(this, null), 2, null);
    }
}
