/*
 * A no-argument Kotlin function object that hides the local switch-screen, camera and mic buttons
 * of a LocalVideoView when it is invoked. It fetches every button through the view's cached lookup
 * by id, and the skill and duration passed in are stored on the instance.
 */
package com.syrorix.framework.view.component;

import com.daimajia.easing.Skill;
import com.syrorix.framework.Id;
import com.syrorix.framework.animation.ViewAnimationsKt;

final class LocalControlsUpdater extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {

	 LocalControlsUpdater(LocalVideoView view, Skill skill, float duration) {
		super(0);
		this.view = view;
		this.skill = skill;
		this.duration = duration;
	}

	/**
	 * Function0 entry point: it runs the update and returns Unit, so the object can be passed
	 * wherever a Kotlin () -> Unit is expected.
	 */
	public kotlin.Unit invoke() {
		this.updateLocalControls();
		return kotlin.Unit.INSTANCE;
	}

	public final void updateLocalControls() {
		IconButtonView localSwitchScreen = (IconButtonView) this.view.findCachedView(Id.localSwitchScreen);
		// Each isNotGone check leaves a button alone if it is already gone, so only visible
		// buttons are hidden.
		boolean visible = ViewAnimationsKt.isNotGone(localSwitchScreen);
		if (visible) {
			IconButtonView switchScreen = (IconButtonView) this.view.findCachedView(Id.localSwitchScreen);
			ViewAnimationsKt.hide(switchScreen);
		}

		IconButtonView localCamera = (IconButtonView) this.view.findCachedView(Id.localCamera);
		visible = ViewAnimationsKt.isNotGone(localCamera);
		if (visible) {
			IconButtonView camera = (IconButtonView) this.view.findCachedView(Id.localCamera);
			ViewAnimationsKt.hide(camera);
		}

		IconButtonView localMic = (IconButtonView) this.view.findCachedView(Id.localMic);
		visible = ViewAnimationsKt.isNotGone(localMic);
		if (visible) {
			IconButtonView mic = (IconButtonView) this.view.findCachedView(Id.localMic);
			ViewAnimationsKt.hide(mic);
		}

	}

	final LocalVideoView view;

	final Skill skill;

	final float duration;
}
