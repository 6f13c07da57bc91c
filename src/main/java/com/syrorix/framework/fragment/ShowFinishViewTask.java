/*
 * UI-thread task that makes the fragment's call screen show its finish view inside the root
 * FrameLayout found in the fragment's view.
 */
package com.syrorix.framework.fragment;

import android.widget.FrameLayout;

import com.syrorix.framework.Id;

final class ShowFinishViewTask implements Runnable {
    final EndCallUiAction owner;

    ShowFinishViewTask(EndCallUiAction endCallUiAction) {
        this.owner = endCallUiAction;
    }

    public final void run() {
        this.owner.owner.fragment.getCallScreen().showFinishView((FrameLayout) this.owner.owner.fragment.getView().findViewById(Id.root));
    }
}
