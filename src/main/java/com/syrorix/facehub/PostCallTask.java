/*
 * A Runnable that, each time it runs, posts the stored CallInfo with a newly built CallSettings on
 * EventBus.instance.
 */
package com.syrorix.facehub;

import com.syrorix.facehub.call.CallData;
import com.syrorix.facehub.call.EventBus;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;

final class PostCallTask implements Runnable {

    final CallInfo target;

    PostCallTask(CallInfo target) {
        this.target=target;
    }

    public final void run() {
        // Each run builds its own CallSettings object.
        EventBus.instance.post(new CallData(target, new CallSettings()));
    }
}
