/*
 * Shows the local camera feed with overlays inflated from local_video: grid, pointer, cursor, a
 * status banner, a no-video placeholder and camera, mic and switch-screen buttons. attachRenderer
 * builds a WebRTC SurfaceViewRenderer on the shared EGL context, adds it as a target of the
 * track's VideoSinkProxy and places it in the video container. releaseLocalVideo undoes all of
 * that, and attachRenderer calls it first, so attaching again replaces the earlier renderer.
 * refreshLayout sizes the grid and pointer to the renderer; it runs from setGridConfig,
 * setExpanded and the static refreshSizes. Call-state and media-status events toggle the
 * placeholder, banner and buttons, and the last media status is kept and replayed onto each new
 * renderer.
 */
package com.syrorix.framework.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.easing.Skill;
import com.syrorix.framework.R;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.Id;
import com.syrorix.framework.action.ConnectToLocalVideoTrack;
import com.syrorix.framework.action.UpdateCallStatus;
import com.syrorix.framework.action.UpdateLocalMediaStatus;
import com.syrorix.framework.action.ViewKind;
import com.syrorix.framework.animation.ViewAnimationsKt;
import com.syrorix.framework.config.MediaSettings;
import com.syrorix.framework.network.EglManager;
import com.syrorix.framework.rtc.CallState;
import com.syrorix.framework.rtc.VideoSinkProxy;
import com.syrorix.framework.save.listener.TransitionAdapter;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

public final class LocalVideoView extends ExpandableLayout {

    /**
     * Renderer built by attachRenderer; it is null before the first attach and after
     * releaseLocalVideo, and refreshLayout and releaseLocalVideo check for that before using it.
     */
    private SurfaceViewRenderer localVideoRenderer;
    /**
     * Proxy the renderer was added to, kept so that releaseLocalVideo can remove the same target.
     */
    private VideoSinkProxy renderer;
    /**
     * Last status passed to updateMediaStatus; attachRenderer replays it, so a renderer attached
     * later shows the same banner and icons.
     */
    private UpdateLocalMediaStatus mediaStatus;
    /**
     * Id-to-view cache for findCachedView, created on first use; keys are boxed int ids.
     */
    private HashMap viewCache;

    /**
     * Static entry point for callers outside the class; it only forwards to the private
     * refreshLayout.
     */
    public static final void refreshSizes(LocalVideoView localVideoView) {
        localVideoView.refreshLayout();
    }

    /**
     * Gives the grid and pointer the renderer's current pixel size; for example, a 640x480
     * renderer gives both a 640x480 area. With no renderer it does nothing, and before the
     * renderer's first layout pass both sizes are 0.
     */
    private void refreshLayout() {
        SurfaceView localRenderer = this.localVideoRenderer;
        if (localRenderer != null) {
            GridView gridView = (GridView) this.findCachedView(Id.gridView);
            gridView.setGridSize(localRenderer.getWidth(), localRenderer.getHeight());
            PointerView pointer = (PointerView) this.findCachedView(Id.pointer);
            pointer.setPointerSize(localRenderer.getWidth(), localRenderer.getHeight());
        }
    }

    /**
     * Looks each id up once with findViewById and then returns the remembered view, even if that
     * view has since left the hierarchy. A miss stores null, and because a null entry looks like a
     * miss, a missing id is searched again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View localView = (View) this.viewCache.get(id);
        if (localView == null) {
            localView = this.findViewById(id);
            this.viewCache.put(id, localView);
        }

        return localView;
    }

    /**
     * A gone button is skipped by both animateControlsIn and animateControlsOut, so the
     * switch-screen button stays hidden through later animations.
     */
    public final void hideSwitchScreenButton() {
        IconButtonView localSwitchScreen = (IconButtonView) this.findCachedView(Id.localSwitchScreen);
        Intrinsics.checkExpressionValueIsNotNull(localSwitchScreen, "localSwitchScreen");
        ViewAnimationsKt.setGone(localSwitchScreen);
    }

    /**
     * Stores the grid setting, then sizes the grid to the renderer, then draws it, so the size is
     * set before drawGrid runs; with no renderer, the grid keeps whatever size it already had.
     */
    public final void setGridConfig(MediaSettings.GridLine grid) {
        Intrinsics.checkParameterIsNotNull(grid, "grid");
        GridView gridview = (GridView) this.findCachedView(Id.gridView);
        gridview.setGrid(grid);
        this.refreshLayout();
        gridview = (GridView) this.findCachedView(Id.gridView);
        gridview.drawGrid();
    }

    /**
     * Releasing first drops any earlier renderer, its sink target and the container's children, so
     * repeated track events never stack renderers.
     */
    public final void attachRenderer(ConnectToLocalVideoTrack track) {
        Intrinsics.checkParameterIsNotNull(track, "e");
        this.releaseLocalVideo();
        SurfaceViewRenderer localRenderer = new LocalVideoRenderer(this, this.getContext());
        EglBase.Context eglContext = EglManager.instance.getEglBaseContext();
        // Binds the renderer to the app's shared EGL context; the null argument means no
        // renderer-event callbacks are delivered.
        localRenderer.init(eglContext, null);
        // Media-overlay Z order draws this surface above other SurfaceViews in the window while it
        // stays below the window's own views.
        localRenderer.setZOrderMediaOverlay(true);
        // Mirrored only when the track type equals ViewKind's local value; any other type is drawn
        // unflipped.
        localRenderer.setMirror(Intrinsics.areEqual(track.getType(), ViewKind.Companion.getLocal()));
        localRenderer.setEnableHardwareScaler(true);
        localRenderer.setScalingType(track.getScalingType());
        // Registers the renderer with the track's proxy; the proxy is stored below so
        // releaseLocalVideo removes the target from this same proxy.
        track.getRenderer().addTarget(localRenderer);
        // Wrap-content and centred, so the renderer's own measuring decides its size and any spare
        // room in the container is split evenly around it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        localRenderer.setLayoutParams(lp);
        this.localVideoRenderer = localRenderer;
        this.renderer = track.getRenderer();
        FrameLayout localVideoContainer = (FrameLayout) this.findCachedView(Id.localVideoContainer);
        localVideoContainer.addView(this.localVideoRenderer);
        this.requestLayout();
        // Adds a global layout listener to the renderer's view tree; this needs the field assigned
        // above, or addLayoutListener throws.
        this.addLayoutListener();
        // Replays the stored status so the banner and icons are right even when the status arrived
        // before this renderer.
        UpdateLocalMediaStatus mediaStatus = this.mediaStatus;
        if (mediaStatus != null) {
            this.updateMediaStatus(mediaStatus);
        }
    }

    /**
     * Requires an attached renderer; with none, it throws NullPointerException instead of adding
     * anything.
     */
    public final void addLayoutListener() {
        if (this.localVideoRenderer == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            SurfaceViewRenderer localRenderer = this.localVideoRenderer;

            localRenderer.getViewTreeObserver().addOnGlobalLayoutListener(new LocalVideoLayoutListener(this));
        }
    }

    /**
     * WaitingForPeer and InCall hide the no-video placeholder; NoCall hides the cursor and shows
     * the placeholder. Any other state leaves the views as they are, because the switch has no
     * default.
     */
    public final void updateCallState(UpdateCallStatus status) {
        Intrinsics.checkParameterIsNotNull(status, "e");
        CallState callState = status.getCallStatus();
        switch(callState) {
            case WaitingForPeer:
            case InCall:
                FrameLayout localNoVideo = (FrameLayout) this.findCachedView(Id.localNoVideo);
                Intrinsics.checkExpressionValueIsNotNull(localNoVideo, "localNoVideo");
                ViewAnimationsKt.setGone(localNoVideo);
                break;
            case NoCall:
                FrameLayout cursor = (FrameLayout) this.findCachedView(Id.cursor);
                Intrinsics.checkExpressionValueIsNotNull(cursor, "cursor");
                ViewAnimationsKt.hide(cursor);
                localNoVideo = (FrameLayout) this.findCachedView(Id.localNoVideo);
                Intrinsics.checkExpressionValueIsNotNull(localNoVideo, "localNoVideo");
                ViewAnimationsKt.show(localNoVideo);
        }
    }

    /**
     * Updates the banner, the camera button and the two mic views from one status. With video on,
     * the banner is hidden; with video off it is shown, and audio picks its icon and message. For
     * example, video off with audio on gives the speaker icon with its message, while both off
     * gives the crossed camera icon with the other message.
     */
    public final void updateMediaStatus(UpdateLocalMediaStatus status) {
        Intrinsics.checkParameterIsNotNull(status, "e");
        String message;
        if (status.getVideoStatus()) {
            RelativeLayout localVideoStatus = (RelativeLayout) this.findCachedView(Id.localVideoStatus);
            Intrinsics.checkExpressionValueIsNotNull(localVideoStatus, "localVideoStatus");
            ViewAnimationsKt.hide(localVideoStatus);
        } else {
            RelativeLayout localVideoStatus = (RelativeLayout) this.findCachedView(Id.localVideoStatus);
            Intrinsics.checkExpressionValueIsNotNull(localVideoStatus, "localVideoStatus");
            ViewAnimationsKt.show(localVideoStatus);
            if (status.getAudioStatus()) {
                IconButtonView statusIcon = (IconButtonView) this.findCachedView(Id.localVideoStatusIcon);
                statusIcon.setTextResource(R.string.icon_speaker);
                TextView statusMessage = (IconButtonView) this.findCachedView(Id.localVideoStatusMessage);
                Intrinsics.checkExpressionValueIsNotNull(statusMessage, "localVideoStatusMessage");
                message = "音声のみ";
                statusMessage.setText(message);
            } else {
                IconButtonView statusIcon = (IconButtonView) this.findCachedView(Id.localVideoStatusIcon);
                statusIcon.setTextResource(R.string.icon_camera_d);
                TextView statusMessage = (IconButtonView) this.findCachedView(Id.localVideoStatusMessage);
                Intrinsics.checkExpressionValueIsNotNull(statusMessage, "localVideoStatusMessage");
                message = "映像OFF";
                statusMessage.setText(message);
            }
        }

        IconButtonView localCamera;
        // Camera button follows video: on gives icon_camera in blue, off gives icon_camera_d in
        // red.
        if (status.getVideoStatus()) {
            localCamera = (IconButtonView) this.findCachedView(Id.localCamera);
            localCamera.setTextAndColor(R.string.icon_camera, R.color.blue);
        } else {
            localCamera = (IconButtonView) this.findCachedView(Id.localCamera);
            localCamera.setTextAndColor(R.string.icon_camera_d, R.color.red);
        }

        IconButtonView localMic = (IconButtonView) this.findCachedView(Id.localMic);
        // Mic button follows audio in the same way: icon_mic in blue when on, icon_mic_d in red
        // when off.
        localMic.setTextAndColor(status.getAudioStatus() ? R.string.icon_mic : R.string.icon_mic_d, status.getAudioStatus() ? R.color.blue : R.color.red);
        IconButtonView localMic2 = (IconButtonView) this.findCachedView(Id.localMic2);
        Intrinsics.checkExpressionValueIsNotNull(localMic2, "localMic2");
        ViewAnimationsKt.show(localMic2, !status.getAudioStatus());
        // Stored after the views are updated; attachRenderer reads it back for the next renderer.
        this.mediaStatus = status;
    }

    /**
     * A null thumbnail leaves the placeholder image as it was.
     */
    public final void setAvatar(CallSettings setting) {
        Intrinsics.checkParameterIsNotNull(setting, "setting");
        Bitmap thumbnail = setting.getThumbnail();
        if (thumbnail != null) {
            ((ImageView) this.findCachedView(Id.localNoVideoImage)).setImageBitmap(thumbnail);
        }
    }

    /**
     * Same as releaseLocalVideo; unlike reset, it leaves the call-state views alone.
     */
    public final void clearVideo() {
        this.releaseLocalVideo();
    }

    /**
     * First shows each of the three buttons that is not gone, so a button that is only hidden is
     * visible before it fades, while gone buttons are skipped and stay gone. It then fades the
     * same buttons out together with QuadEaseOut over 400 ms and attaches a listener built from
     * LocalControlsUpdater.
     */
    public final void animateControlsOut() {
        Skill skill = Skill.QuadEaseOut;
        int duration = 400;
        IconButtonView button = (IconButtonView) this.findCachedView(Id.localSwitchScreen);
        Intrinsics.checkExpressionValueIsNotNull(button, "localSwitchScreen");
        IconButtonView view;
        if (ViewAnimationsKt.isNotGone(button)) {
            view = (IconButtonView) this.findCachedView(Id.localSwitchScreen);
            Intrinsics.checkExpressionValueIsNotNull(view, "localSwitchScreen");
            ViewAnimationsKt.show(view);
        }

        view = (IconButtonView) this.findCachedView(Id.localCamera);
        Intrinsics.checkExpressionValueIsNotNull(view, "localCamera");
        if (ViewAnimationsKt.isNotGone(view)) {
            IconButtonView camera = (IconButtonView) this.findCachedView(Id.localCamera);
            Intrinsics.checkExpressionValueIsNotNull(camera, "localCamera");
            ViewAnimationsKt.show(camera);
        }

        view = (IconButtonView) this.findCachedView(Id.localMic);
        Intrinsics.checkExpressionValueIsNotNull(view, "localMic");
        if (ViewAnimationsKt.isNotGone(view)) {
            IconButtonView mic = (IconButtonView) this.findCachedView(Id.localMic);
            Intrinsics.checkExpressionValueIsNotNull(mic, "localMic");
            ViewAnimationsKt.show(mic);
        }

        // Each playTogether call adds one fade to the set, and all of them start together when the
        // set starts.
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        view = (IconButtonView) this.findCachedView(Id.localSwitchScreen);
        Intrinsics.checkExpressionValueIsNotNull(view, "localSwitchScreen");
        if (ViewAnimationsKt.isNotGone(view)) {
            button = (IconButtonView) this.findCachedView(Id.localSwitchScreen);
            Intrinsics.checkExpressionValueIsNotNull(button, "localSwitchScreen");
            com.nineoldandroids.animation.Animator[] switchScreenAnimations = new com.nineoldandroids.animation.Animator[1];
            switchScreenAnimations[0] = ViewAnimationsKt.createFadeOut(button, skill, 400.0F);
            animatorSet.playTogether(switchScreenAnimations);
        }

        button = (IconButtonView) this.findCachedView(Id.localCamera);
        Intrinsics.checkExpressionValueIsNotNull(button, "localCamera");
        if (ViewAnimationsKt.isNotGone(button)) {
            IconButtonView camera = (IconButtonView) this.findCachedView(Id.localCamera);
            Intrinsics.checkExpressionValueIsNotNull(camera, "localCamera");
            com.nineoldandroids.animation.Animator[] cameraAnimations = new com.nineoldandroids.animation.Animator[1];
            cameraAnimations[0] = ViewAnimationsKt.createFadeOut(camera, skill, 400.0F);
            animatorSet.playTogether(cameraAnimations);
        }

        view = (IconButtonView) this.findCachedView(Id.localMic);
        Intrinsics.checkExpressionValueIsNotNull(view, "localMic");
        if (ViewAnimationsKt.isNotGone(view)) {
            button = (IconButtonView) this.findCachedView(Id.localMic);
            Intrinsics.checkExpressionValueIsNotNull(button, "localMic");
            com.nineoldandroids.animation.Animator[] micAnimations = new com.nineoldandroids.animation.Animator[1];
            micAnimations[0] = ViewAnimationsKt.createFadeOut(button, skill, 400.0F);
            animatorSet.playTogether(micAnimations);
        }

        // An AnimatorSet's duration is applied to every child, so each fade runs 400 ms whatever
        // value createFadeOut was given.
        animatorSet.setDuration((long) duration);
        // LocalControlsUpdater receives the same easing and length as the fades, wrapped by
        // TransitionAdapter's factory into the set's listener.
        animatorSet.addListener(TransitionAdapter.FACTORY.create(new LocalControlsUpdater(this, skill, 400.0F)));
        animatorSet.start();
    }

    public final void clearGrid() {
        ((GridView) this.findCachedView(Id.gridView)).clearGrid();
    }

    /**
     * Drops the renderer and applies a NoCall status, so the cursor is hidden and the placeholder
     * shown exactly as updateCallState does.
     */
    public final void reset() {
        this.releaseLocalVideo();
        this.updateCallState(new UpdateCallStatus(CallState.NoCall, -1));
    }

    /**
     * Removes the renderer from the sink before releasing it, so the proxy no longer holds a
     * target whose resources are gone. Both fields are nulled even when nothing was attached, so
     * repeated calls are fine.
     */
    public final void releaseLocalVideo() {
        if (this.localVideoRenderer != null) {
            SurfaceViewRenderer localRenderer = this.localVideoRenderer;
            VideoSinkProxy videoSink = this.renderer;
            if (videoSink != null) {
                videoSink.removeTarget(localRenderer);
            }

            FrameLayout localVideoContainer = (FrameLayout) this.findCachedView(Id.localVideoContainer);
            localRenderer.release();
            // Clears every child of the container, not only the renderer.
            localVideoContainer.removeAllViews();
        }

        this.localVideoRenderer = null;
        this.renderer = null;
    }

    /**
     * Counterpart of animateControlsOut: it shows each non-gone button, then fades them in
     * together with QuadEaseIn over 400 ms, with no completion listener attached.
     */
    public final void animateControlsIn() {
        Skill skill = Skill.QuadEaseIn;
        int duration = 400;
        IconButtonView button = (IconButtonView) this.findCachedView(Id.localSwitchScreen);
        Intrinsics.checkExpressionValueIsNotNull(button, "localSwitchScreen");
        IconButtonView view;
        if (ViewAnimationsKt.isNotGone(button)) {
            view = (IconButtonView) this.findCachedView(Id.localSwitchScreen);
            Intrinsics.checkExpressionValueIsNotNull(view, "localSwitchScreen");
            ViewAnimationsKt.show(view);
        }

        view = (IconButtonView) this.findCachedView(Id.localCamera);
        Intrinsics.checkExpressionValueIsNotNull(view, "localCamera");
        if (ViewAnimationsKt.isNotGone(view)) {
            IconButtonView camera = (IconButtonView) this.findCachedView(Id.localCamera);
            Intrinsics.checkExpressionValueIsNotNull(camera, "localCamera");
            ViewAnimationsKt.show(camera);
        }

        view = (IconButtonView) this.findCachedView(Id.localMic);
        Intrinsics.checkExpressionValueIsNotNull(view, "localMic");
        if (ViewAnimationsKt.isNotGone(view)) {
            IconButtonView mic = (IconButtonView) this.findCachedView(Id.localMic);
            Intrinsics.checkExpressionValueIsNotNull(mic, "localMic");
            ViewAnimationsKt.show(mic);
        }

        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        view = (IconButtonView) this.findCachedView(Id.localSwitchScreen);
        Intrinsics.checkExpressionValueIsNotNull(view, "localSwitchScreen");
        if (ViewAnimationsKt.isNotGone(view)) {
            button = (IconButtonView) this.findCachedView(Id.localSwitchScreen);
            Intrinsics.checkExpressionValueIsNotNull(button, "localSwitchScreen");
            com.nineoldandroids.animation.Animator[] switchScreenAnimations = new com.nineoldandroids.animation.Animator[1];
            switchScreenAnimations[0] = ViewAnimationsKt.createFadeIn(button, skill, 400.0F);
            animatorSet.playTogether(switchScreenAnimations);
        }

        button = (IconButtonView) this.findCachedView(Id.localCamera);
        Intrinsics.checkExpressionValueIsNotNull(button, "localCamera");
        if (ViewAnimationsKt.isNotGone(button)) {
            view = (IconButtonView) this.findCachedView(Id.localCamera);
            Intrinsics.checkExpressionValueIsNotNull(view, "localCamera");
            com.nineoldandroids.animation.Animator[] cameraAnimations = new com.nineoldandroids.animation.Animator[1];
            cameraAnimations[0] = ViewAnimationsKt.createFadeIn(view, skill, 400.0F);
            animatorSet.playTogether(cameraAnimations);
        }

        button = (IconButtonView) this.findCachedView(Id.localMic);
        Intrinsics.checkExpressionValueIsNotNull(button, "localMic");
        if (ViewAnimationsKt.isNotGone(button)) {
            view = (IconButtonView) this.findCachedView(Id.localMic);
            Intrinsics.checkExpressionValueIsNotNull(view, "localMic");
            com.nineoldandroids.animation.Animator[] micAnimations = new com.nineoldandroids.animation.Animator[1];
            micAnimations[0] = ViewAnimationsKt.createFadeIn(view, skill, 400.0F);
            animatorSet.playTogether(micAnimations);
        }

        animatorSet.setDuration((long) duration);
        animatorSet.start();
    }

    public LocalVideoView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Each constructor inflates local_video into this view, so the ids that findCachedView
        // looks up are children of it.
        inflate(this.getContext(), R.layout.local_video, this);
    }

    public LocalVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        inflate(this.getContext(), R.layout.local_video, this);
    }

    public LocalVideoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        inflate(this.getContext(), R.layout.local_video, this);
    }

    public final SurfaceViewRenderer getLocalVideoRenderer() {
        return this.localVideoRenderer;
    }

    public final UpdateLocalMediaStatus getMediaStatus() {
        return this.mediaStatus;
    }

    public final VideoSinkProxy getRenderer() {
        return this.renderer;
    }

    /**
     * Sets the field only: there is no init, sink registration or container change, and the next
     * releaseLocalVideo releases whatever is stored here.
     */
    public final void setLocalVideoRenderer(SurfaceViewRenderer localVideoRenderer) {
        this.localVideoRenderer = localVideoRenderer;
    }

    public final void setMediaStatus(UpdateLocalMediaStatus mediaStatus) {
        this.mediaStatus = mediaStatus;
    }

    public final void setRenderer(VideoSinkProxy renderer) {
        this.renderer = renderer;
    }

    @Override
    public void setExpanded(boolean expanded) {
        IconButtonView switchScreen;
        if (expanded) {
            switchScreen = (IconButtonView) this.findCachedView(Id.localSwitchScreen);
            switchScreen.setTextResource(R.string.icon_compress);
        } else {
            switchScreen = (IconButtonView) this.findCachedView(Id.localSwitchScreen);
            switchScreen.setTextResource(R.string.icon_expand);
        }

        this.refreshLayout();
    }
}
