/*
 * Moves a java.util.Timer firing onto the main thread: each run launches an AutoHideCoroutine in
 * GlobalScope on Dispatchers.Main, passing this task so the coroutine can reach its owner panel.
 */
package com.syrorix.framework.view.component.controls;

import java.util.TimerTask;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class AutoHideTimerTask extends TimerTask {
    final ControlsPanel owner;

    AutoHideTimerTask(ControlsPanel controlsPanel) {
        this.owner = controlsPanel;
    }

    @Override
    public void run() {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new AutoHideCoroutine(this));
    }
}
