/*
 * AppEventBus queues this for events posted off the main thread. It logs with a "POST: [T]: "
 * prefix, unlike the direct path, then posts to the shared Bus.
 */
package com.syrorix.framework;

import com.syrorix.framework.network.DeviceInfo;

final class LogPostTask implements Runnable {
    final Object event;

    LogPostTask(Object event) {
        this.event = event;
    }

    public final void run() {
        DeviceInfo.instance.logDebug("POST: [T]: " + this.event);
        AppEventBus.getBus(AppEventBus.instance).post(this.event);
    }
}
