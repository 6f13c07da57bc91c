/*
 * Kotlin no-argument function object that, when invoked, asks its LandscapeVideoLayout to schedule
 * auto-hide and returns Unit. It also holds easing skills, a duration and a vertical offset given
 * at construction.
 */
package com.syrorix.framework.view.component.controls;

import com.daimajia.easing.Skill;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ScheduleAutoHideAction extends Lambda<Unit> implements Function0<Unit> {
    final Skill fadeSkill;
    final float duration;
    final LandscapeVideoLayout owner;
    final Skill moveSkill;
    final float offsetY;

    ScheduleAutoHideAction(LandscapeVideoLayout landscapeVideoLayout, Skill moveSkill, float duration, float offsetY, Skill fadeSkill) {
        // Arity 0 matches the Function0 interface.
        super(0);
        this.owner = landscapeVideoLayout;
        this.moveSkill = moveSkill;
        this.duration = duration;
        this.offsetY = offsetY;
        this.fadeSkill = fadeSkill;
    }

    /**
     * Wraps invokeUpdate and returns Unit.INSTANCE, as Function0 requires.
     */
    @Override
    public Unit invoke() {
        invokeUpdate();
        return Unit.INSTANCE;
    }

    public final void invokeUpdate() {
        // Each invocation schedules the owner's auto-hide.
        this.owner.scheduleAutoHide();
    }
}
