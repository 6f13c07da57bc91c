package com.syrorix.framework.view.component.controls;

import com.daimajia.easing.Skill;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ScheduleAutoHideAction extends Lambda<Unit> implements Function0<Unit> {
    final Skill altSkill;
    final float fromValue;
    final LandscapeVideoLayout owner;
    final Skill skill;
    final float toValue;

    ScheduleAutoHideAction(LandscapeVideoLayout landscapeVideoLayout, Skill skill, float f, float f2, Skill skill2) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.owner = landscapeVideoLayout;
        this.skill = skill;
        this.fromValue = f;
        this.toValue = f2;
        this.altSkill = skill2;
    }

    @Override
    public Unit invoke() {
        invokeUpdate();
        // Kotlin callers of a Unit-returning function expect Unit.INSTANCE, not null.
        return Unit.INSTANCE;
    }

    public final void invokeUpdate() {
        // Each invocation refreshes the owner's controls.
        this.owner.scheduleAutoHide();
    }
}
