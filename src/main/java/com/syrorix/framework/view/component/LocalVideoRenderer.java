/*
 * A WebRTC SurfaceViewRenderer that stores a default scaling type, starting at
 * SCALE_ASPECT_BALANCED, and reapplies it before every measure pass.
 */
package com.syrorix.framework.view.component;

import android.content.Context;

import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public final class LocalVideoRenderer extends SurfaceViewRenderer {

	public final RendererCommon.ScalingType getDefaultScalingType() {
		return this.defaultScalingType;
	}

	/**
	 * Reapplying the stored type here is what makes setDefaultScalingType take effect at the next
	 * measure, because that setter does not touch the renderer itself.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.setScalingType(this.defaultScalingType);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public final void setDefaultScalingType(RendererCommon.ScalingType scalingType) {
		this.defaultScalingType = scalingType;
	}

	/**
	 * Also updates the stored default, so the next onMeasure keeps this choice instead of
	 * reverting it.
	 */
	public void setScalingType(RendererCommon.ScalingType scalingType) {
		super.setScalingType(scalingType);
		this.defaultScalingType = scalingType;
	}

	LocalVideoRenderer(LocalVideoView view, Context context) {
		super(context);
		this.view = view;
	}

	final LocalVideoView view;
	private RendererCommon.ScalingType defaultScalingType;

	{
		this.defaultScalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
	}
}
