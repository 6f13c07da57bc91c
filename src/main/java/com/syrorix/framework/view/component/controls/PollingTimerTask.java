package com.syrorix.framework.view.component.controls;

import java.util.TimerTask;

import kotlinx.coroutines.U;
import kotlinx.coroutines.ca;

public final class PollingTimerTask extends TimerTask {
    final ControlsPanel owner;

    PollingTimerTask(ControlsPanel controlsPanel) {
        this.owner = controlsPanel;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread and only starts AutoHideCoroutine with this task.
        kotlinx.coroutines.d_2.b(ca.a, U.b(), null, new AutoHideCoroutine(this, null), 2, null);
    }
}
