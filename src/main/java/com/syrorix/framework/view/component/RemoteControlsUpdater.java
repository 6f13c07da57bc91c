package com.syrorix.framework.view.component;

import com.daimajia.easing.Skill;
import com.syrorix.framework.Id;
import com.syrorix.framework.animation.ViewAnimationsKt;

/**
 * Invokable action that hides controls of a RemoteVideoView.
 */
final class RemoteControlsUpdater extends d.g.b.k implements d.g.a.a_2 {
	/**
	 * Entry point when the action is invoked; runs the update.
	 */
	public Object c() {
		this.updateRemoteControls();
		return d.s.a;
	}

	/**
	 * Hides the remote video blind and, if visible, the 'switch screen' button.
	 */

	public final void updateRemoteControls() {
		// The blind is hidden only while isRemoteBlind reports it for this view.
		if (RemoteVideoView.isRemoteBlind(this.view)) {
			IconButtonView remoteBlind = (IconButtonView) this.view.findCachedView(Id.remoteBlind);
			ViewAnimationsKt.hide(remoteBlind);
		}

		IconButtonView remoteSwitchScreen = (IconButtonView) this.view.findCachedView(Id.remoteSwitchScreen);
		boolean visible = ViewAnimationsKt.isNotGone(remoteSwitchScreen);
		if (visible) {
			IconButtonView switchScreen = (IconButtonView) this.view.findCachedView(Id.remoteSwitchScreen);
			ViewAnimationsKt.hide(switchScreen);
		}

	}

	RemoteControlsUpdater(RemoteVideoView view, Skill skill, float delay) {
		super(0);
		this.view = view;
		this.skill = skill;
		this.delay = delay;
	}

	final RemoteVideoView view;

	final Skill skill;

	final float delay;
}
