/*
 * Wraps the remote control update as a Kotlin () -> Unit: invoke delegates to updateRemoteControls
 * and returns Unit.INSTANCE. It fetches the buttons through the RemoteVideoView's
 * findCachedViewById, and the skill and duration passed in are stored on the instance.
 */
package com.syrorix.framework.view.component;

import com.daimajia.easing.Skill;
import com.syrorix.framework.Id;
import com.syrorix.framework.animation.ViewAnimationsKt;

final class RemoteControlsUpdater extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
	public kotlin.Unit invoke() {
		this.updateRemoteControls();
		return kotlin.Unit.INSTANCE;
	}

	/**
	 * Hides the remote video blind and, if visible, the 'switch screen' button.
	 */

	public final void updateRemoteControls() {
		// The blind is hidden only while isBlindVisible reports it for this view.
		if (RemoteVideoView.isBlindVisible(this.view)) {
			IconButtonView remoteBlind = (IconButtonView) this.view.findCachedViewById(Id.remoteBlind);
			ViewAnimationsKt.hide(remoteBlind);
		}

		IconButtonView remoteSwitchScreen = (IconButtonView) this.view.findCachedViewById(Id.remoteSwitchScreen);
		// The switch-screen check does not depend on the blind check, so one call may hide both
		// buttons, either one or neither.
		boolean visible = ViewAnimationsKt.isNotGone(remoteSwitchScreen);
		if (visible) {
			IconButtonView switchScreen = (IconButtonView) this.view.findCachedViewById(Id.remoteSwitchScreen);
			ViewAnimationsKt.hide(switchScreen);
		}

	}

	RemoteControlsUpdater(RemoteVideoView view, Skill skill, float duration) {
		super(0);
		this.view = view;
		this.skill = skill;
		this.duration = duration;
	}

	final RemoteVideoView view;

	final Skill skill;

	final float duration;
}
