package com.syrorix.framework.view.component.video;

import java.util.TimerTask;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * On each timer tick, hands the work to a new AutoHideCoroutine bound to this task.
 */
public final class AutoHideTimerTask extends TimerTask {
    final CallLayout layout;

    AutoHideTimerTask(CallLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void run() {
        // A fresh coroutine object is built on every tick. The task keeps no state beyond the
        // layout.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new AutoHideCoroutine(this));
    }
}
