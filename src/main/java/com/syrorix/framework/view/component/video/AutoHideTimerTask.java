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
    final CallLayout this$0;

    AutoHideTimerTask(CallLayout layout) {
        super();
        this.this$0 = layout;
    }

    @Override
    public void run() {
        // A fresh coroutine object is built on every tick. The task keeps no state beyond the
        // layout.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new AutoHideCoroutine(this));
    }
}
