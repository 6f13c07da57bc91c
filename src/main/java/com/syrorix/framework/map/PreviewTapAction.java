/*
 * Tap handler for the image preview container. Each call launches a PreviewImageToggle coroutine
 * on the main dispatcher and hands it this action, so the job can reach the preview view and the
 * enable flag it shares with the download button.
 */
package com.syrorix.framework.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class PreviewTapAction extends Lambda implements Function0 {
    final ImagePreviewView view;
    final Ref.BooleanRef enabled;

    PreviewTapAction(ImagePreviewView previewView, Ref.BooleanRef enabled) {
        super(0);
        this.view = previewView;
        this.enabled = enabled;
    }

    @Override
    public Object invoke() {
        this.doInvoke();
        return Unit.INSTANCE;
    }

    public final void doInvoke() {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PreviewImageToggle(this));
    }
}
