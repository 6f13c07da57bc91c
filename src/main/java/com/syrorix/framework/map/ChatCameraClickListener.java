/*
 * On click, slides the chat view out with a completion callback that does nothing, then posts the
 * camera view type on the app event bus.
 */
package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ViewType;
import com.syrorix.framework.animation.ViewAnimationsKt;

final class ChatCameraClickListener implements View.OnClickListener {
    final ChatView owner;

    ChatCameraClickListener(ChatView chatView) {
        this.owner = chatView;
    }

    @Override
    public final void onClick(View view) {
        ViewAnimationsKt.slideOut(this.owner, EmptyAction.instance);
        AppEventBus.post(ViewType.Camera);
    }
}
