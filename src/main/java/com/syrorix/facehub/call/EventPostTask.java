/*
 * When the Handler runs it, delivers one stored event to the shared Bus of EventBus.
 */
package com.syrorix.facehub.call;

final class EventPostTask implements Runnable {
    final Object event;

    EventPostTask(Object event) {
        this.event = event;
    }

    public final void run() {
        EventBus.getBus(EventBus.instance).post(this.event);
    }
}
