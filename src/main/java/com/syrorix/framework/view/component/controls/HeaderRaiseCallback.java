/*
 * A zero-argument callback that, when invoked, raises the header view of the PortraitCallView it
 * was built with above its siblings and then asks that view to schedule its auto-hide.
 */
package com.syrorix.framework.view.component.controls;

import android.widget.RelativeLayout;

import com.daimajia.easing.Skill;
import com.syrorix.framework.Id;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HeaderRaiseCallback extends Lambda<Unit> implements Function0<Unit> {
    final float duration;
    final Skill moveSkill;
    final Skill fadeSkill;
    final float offsetY;
    final PortraitCallView owner;

    HeaderRaiseCallback(PortraitCallView portraitCallView, Skill moveSkill, float duration, float offsetY, Skill fadeSkill) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.owner = portraitCallView;
        this.moveSkill = moveSkill;
        this.duration = duration;
        this.offsetY = offsetY;
        this.fadeSkill = fadeSkill;
    }

    /**
     * Raises the header above its siblings, then schedules the owner's auto-hide.
     */
    public final void bringHeaderToFront() {
        ((RelativeLayout) this.owner.findCachedView(Id.header)).bringToFront();
        this.owner.scheduleAutoHide();
    }

    @Override
    public Unit invoke() {
        bringHeaderToFront();
        // Function0<Unit> must return a value, so the single Unit instance is returned after the
        // side effects.
        return Unit.INSTANCE;
    }
}
