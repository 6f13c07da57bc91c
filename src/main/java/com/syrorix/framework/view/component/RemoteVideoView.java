/*
 * Shows the remote side of a call: a WebRTC video surface plus overlays for waiting, a connecting
 * spinner, a no-video placeholder, the remote media status, and blind and switch-screen buttons.
 * Handler methods for call status, renderer config, blind, ownership, media status and end of call
 * change these overlays. onRemoteVideoEvent builds a SurfaceViewRenderer, registers it as a target
 * of the event's VideoSinkProxy and adds it to the video container, and releaseRenderer undoes
 * both steps. The call state, the spinner animator, the current renderer pair and a lazy
 * id-to-view cache are shared by these methods. resetCall and endCall both release the renderer
 * and return the overlays to the NoCall state.
 */
package com.syrorix.framework.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.easing.Skill;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.R;
import com.syrorix.framework.action.ChangeBlind;
import com.syrorix.framework.action.ChangeOwner;
import com.syrorix.framework.action.DisconnectRemote;
import com.syrorix.framework.action.RendererConfig;
import com.syrorix.framework.action.UpdateCallStatus;
import com.syrorix.framework.action.UpdateRemoteMediaStatus;
import com.syrorix.framework.animation.ViewAnimationsKt;
import com.syrorix.framework.network.EglManager;
import com.syrorix.framework.rtc.CallState;
import com.syrorix.framework.rtc.VideoSinkProxy;
import com.syrorix.framework.save.listener.TransitionAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.HashMap;

import org.webrtc.SurfaceViewRenderer;

/**
 * Extends ExpandableLayout; setExpanded is overridden only to swap the switch-screen icon.
 */
public final class RemoteVideoView extends ExpandableLayout {

    /**
     * Surface created in onRemoteVideoEvent; releaseRenderer sets it back to null.
     */
    private SurfaceViewRenderer remoteVideoRenderer;

    /**
     * Proxy feeding remoteVideoRenderer, kept so releaseRenderer can remove the renderer as its
     * target before releasing it.
     */
    private VideoSinkProxy renderer;

    /**
     * When non-null, onRemoteVideoEvent reapplies this status after attaching a new renderer.
     */
    private UpdateRemoteMediaStatus videoStatus;

    /**
     * Rotation animator for the connecting spinner; set to null whenever InCall, NoCall or
     * resetCall stops it.
     */
    private ObjectAnimator spinnerAnimator;

    /**
     * Whether the local blind is on; written by onBlindEvent and setBlind.
     */
    private boolean blind;

    /**
     * Lazily created id-to-view map used by findCachedViewById.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Last state passed to onCallStatusEvent; every constructor starts it at NoCall.
     */
    private CallState callStatus;

    public RemoteVideoView(Context context) {
        super(context);
        // Each constructor inflates remote_video into this view, so every id looked up later is a
        // child of it.
        View.inflate(getContext(), R.layout.remote_video, this);
        callStatus = CallState.NoCall;
    }

    public RemoteVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.remote_video, this);
        callStatus = CallState.NoCall;
    }

    public RemoteVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.remote_video, this);
        callStatus = CallState.NoCall;
    }

    /**
     * Static accessor that lets other classes reach the private isBlindVisible.
     */
    public static final boolean isBlindVisible(RemoteVideoView view) {
        return view.isBlindVisible();
    }

    /**
     * Counts the blind button as visible whenever isNotGone holds for it.
     */
    private final boolean isBlindVisible() {
        return ViewAnimationsKt.isNotGone(findCachedViewById(R.id.remoteBlind));
    }

    // Looks up a child view once and caches it by id.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            // A null from findViewById is stored too, but get returns null for it, so an id absent
            // from the layout is looked up again on every call.
            viewCache.put(id, view);
        }
        return view;
    }

    public final void hideSwitchScreen() {
        ViewAnimationsKt.setGone(findCachedViewById(R.id.remoteSwitchScreen));
    }

    /**
     * Enabling passes false for both media flags, so updateVideoStatus shows the status overlay
     * with the camera-off icon and the mic indicator; disabling passes true for both, hiding the
     * overlay and the indicator.
     */
    public final void onBlindEvent(ChangeBlind e) {
        blind = e.isEnable();
        UpdateRemoteMediaStatus status;
        if (e.isEnable()) {
            ((IconButtonView) findCachedViewById(R.id.remoteBlind)).setTextResource(R.drawable.icon_disappear);
            status = new UpdateRemoteMediaStatus(false, false, new Point(0, 0), 0);
        } else {
            ((IconButtonView) findCachedViewById(R.id.remoteBlind)).setTextResource(R.drawable.icon_appear);
            status = new UpdateRemoteMediaStatus(true, true, new Point(0, 0), 0);
        }
        updateVideoStatus(status);
    }

    public final void onBlindVisibilityEvent(ChangeOwner e) {
        // Shows the blind button only when the ownership change is not the local user's, and
        // passes false otherwise.
        ViewAnimationsKt.show(findCachedViewById(R.id.remoteBlind), !e.isMe());
    }

    /**
     * The state is recorded before the switch; states with no case only update callStatus.
     */
    public final void onCallStatusEvent(UpdateCallStatus e) {
        callStatus = e.getCallStatus();
        switch (e.getCallStatus()) {
            case WaitingForPeer:
                // show is called only when the waiting view is not gone, so a view set gone in
                // room mode by applyRemoteSetting stays gone.
                if (ViewAnimationsKt.isNotGone(findCachedViewById(R.id.remoteWaitingPeerView))) {
                    ViewAnimationsKt.show(findCachedViewById(R.id.remoteWaitingPeerView));
                }
                break;
            case StartSignaling:
            case Connecting:
                ViewAnimationsKt.hide(findCachedViewById(R.id.remoteNoVideoImage));
                // Same guard as WaitingForPeer: a waiting view already gone is left alone.
                if (ViewAnimationsKt.isNotGone(findCachedViewById(R.id.remoteWaitingPeerView))) {
                    ViewAnimationsKt.hide(findCachedViewById(R.id.remoteWaitingPeerView));
                }
                ViewAnimationsKt.show(findCachedViewById(R.id.spinnerContainer));
                // One full turn every 2000 ms, repeating without end (-1 means infinite). It runs
                // until InCall, NoCall or resetCall cancels it. One already running is cancelled first.
                if (spinnerAnimator != null) {
                    spinnerAnimator.cancel();
                }
                spinnerAnimator = ObjectAnimator.ofFloat(findCachedViewById(R.id.spinner), "rotation", 0f, 360f);
                if (spinnerAnimator != null) {
                    spinnerAnimator.setDuration(2000L);
                }
                if (spinnerAnimator != null) {
                    spinnerAnimator.setRepeatCount(ValueAnimator.INFINITE);
                }
                if (spinnerAnimator != null) {
                    spinnerAnimator.start();
                }
                break;
            // InCall stops the spinner and sets the no-video view gone so the video surface is not
            // covered.
            case InCall:
                if (spinnerAnimator != null) {
                    spinnerAnimator.cancel();
                }
                spinnerAnimator = null;
                ViewAnimationsKt.setGone(findCachedViewById(R.id.remoteNoVideo));
                break;
            // NoCall stops the spinner, restores the no-video view and its image, and hides the
            // spinner container.
            case NoCall:
                if (spinnerAnimator != null) {
                    spinnerAnimator.cancel();
                }
                spinnerAnimator = null;
                ViewAnimationsKt.show(findCachedViewById(R.id.remoteNoVideo));
                ViewAnimationsKt.show(findCachedViewById(R.id.remoteNoVideoImage));
                ViewAnimationsKt.hide(findCachedViewById(R.id.spinnerContainer));
                callStatus = CallState.NoCall;
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any existing renderer with a new one bound to the shared EGL context and the
     * event's sink proxy, centred in the video container, then reapplies the last media status and
     * forces the InCall overlay state. Mirroring is off and hardware scaling on; the scaling type
     * comes from the event.
     */
    public final void onRemoteVideoEvent(RendererConfig e) {
        // remove a video renderer if exists
        releaseRenderer();

        // a new one
        RemoteVideoRenderer videoRenderer = new RemoteVideoRenderer(this, getContext());
        videoRenderer.init(EglManager.instance.getEglBaseContext(), null);
        // Places this surface in the media-overlay layer so it draws above other video surfaces in
        // the window.
        videoRenderer.setZOrderMediaOverlay(true);
        videoRenderer.setMirror(false);
        videoRenderer.setEnableHardwareScaler(true);
        videoRenderer.setScalingType(e.getScalingType());
        // The renderer is registered with the proxy before it is attached; the proxy is stored so
        // releaseRenderer can unregister it later.
        e.getRenderer().addTarget(videoRenderer);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        videoRenderer.setLayoutParams(params);
        remoteVideoRenderer = videoRenderer;
        renderer = e.getRenderer();
        ((FrameLayout) findCachedViewById(R.id.remoteVideoContainer)).addView(remoteVideoRenderer);
        // Asks for a new layout pass so the added renderer gets measured and placed.
        requestLayout();

        UpdateRemoteMediaStatus status = videoStatus;
        if (status != null) {
            updateVideoStatus(status);
        }
        // Forces InCall even if no call status event has arrived, which stops the spinner and
        // removes the no-video view.
        onCallStatusEvent(new UpdateCallStatus(CallState.InCall, -1));
    }

    /**
     * With video on, the status overlay is hidden; with video off it is shown with the speaker
     * icon when audio is still on, or the camera-off icon when both are off. The second mic
     * indicator is shown whenever audio is off, whatever the video flag.
     */
    public final void updateVideoStatus(UpdateRemoteMediaStatus e) {
        if (e.getVideoStatus()) {
            ViewAnimationsKt.hide(findCachedViewById(R.id.remoteVideoStatus));
        } else {
            ViewAnimationsKt.show(findCachedViewById(R.id.remoteVideoStatus));
            TextView messageView;
            String message;
            if (e.getAudioStatus()) {
                ((IconButtonView) findCachedViewById(R.id.remoteVideoStatusIcon)).setTextResource(R.drawable.icon_speaker);
                messageView = (TextView) findCachedViewById(R.id.remoteVideoStatusMessage);
                message = "音声のみ";
            } else {
                ((IconButtonView) findCachedViewById(R.id.remoteVideoStatusIcon)).setTextResource(R.drawable.icon_camera_d);
                messageView = (TextView) findCachedViewById(R.id.remoteVideoStatusMessage);
                message = "映像OFF";
            }
            messageView.setText(message);
        }
        ViewAnimationsKt.show(findCachedViewById(R.id.remoteMic2), !e.getAudioStatus());
    }

    public final void onEndCallEvent(DisconnectRemote e) {
        resetCall();
    }

    /**
     * Each image is applied only when the setting provides it, so a null keeps the image already
     * shown. The full image goes on the spinner view, which the connecting animation rotates. Room
     * mode sets the waiting view gone, which makes the WaitingForPeer and connecting branches skip
     * it.
     */
    public final void applyRemoteSetting(CallInfo config, CallSettings setting) {
        Bitmap thumbnail = setting.getThumbnail();
        if (thumbnail != null) {
            ((ImageView) findCachedViewById(R.id.remoteNoVideoImage)).setImageBitmap(thumbnail);
        }
        if (setting.getFullImage() != null) {
            ((ImageView) findCachedViewById(R.id.spinner)).setImageBitmap(setting.getFullImage());
        }
        if (config.getMode().isRoom()) {
            ViewAnimationsKt.setGone(findCachedViewById(R.id.remoteWaitingPeerView));
        }
    }

    public final void setSpinnerMessage(String message) {
        ((TextView) findCachedViewById(R.id.spinnerMessage)).setText(message);
    }

    /**
     * Releases the renderer, stops the spinner and applies the NoCall overlays; onEndCallEvent
     * goes through here.
     */
    public final void resetCall() {
        releaseRenderer();
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
        }
        spinnerAnimator = null;
        onCallStatusEvent(new UpdateCallStatus(CallState.NoCall, -1));
    }

    public final void showBlind() {
        ViewAnimationsKt.show(findCachedViewById(R.id.remoteBlind));
    }

    /**
     * Fades the blind and switch-screen buttons over 400 ms with a quad ease-out, including each
     * only while it is not gone. When the set ends, a RemoteControlsUpdater built from this view,
     * the interpolator and 400 receives the transition callback.
     */
    public final void animateOut() {
        Skill interpolator = Skill.QuadEaseOut;
        if (isBlindVisible()) {
            ViewAnimationsKt.show(findCachedViewById(R.id.remoteBlind));
        }
        if (ViewAnimationsKt.isNotGone(findCachedViewById(R.id.remoteSwitchScreen))) {
            ViewAnimationsKt.show(findCachedViewById(R.id.remoteSwitchScreen));
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Each playTogether call adds its animator to the set with no ordering, so the two fades
        // run in parallel.
        if (isBlindVisible()) {
            animatorSet.playTogether(ViewAnimationsKt.createFadeOut(findCachedViewById(R.id.remoteBlind), interpolator, 400.0F));
        }
        if (ViewAnimationsKt.isNotGone(findCachedViewById(R.id.remoteSwitchScreen))) {
            animatorSet.playTogether(ViewAnimationsKt.createFadeOut(findCachedViewById(R.id.remoteSwitchScreen), interpolator, 400.0F));
        }
        // The set's duration overrides each child's, so both fades take 400 ms whatever
        // createFadeOut set.
        animatorSet.setDuration(400L);
        animatorSet.addListener(TransitionAdapter.FACTORY.create(new RemoteControlsUpdater(this, interpolator, 400.0F)));
        animatorSet.start();
    }

    /**
     * Unlike resetCall, the spinner is stopped only through the NoCall branch of
     * onCallStatusEvent.
     */
    public final void endCall() {
        releaseRenderer();
        onCallStatusEvent(new UpdateCallStatus(CallState.NoCall, -1));
    }

    /**
     * Detaches the renderer from its proxy before releasing it, so the proxy stops delivering
     * frames to a freed surface, then empties the container. Both fields are cleared even when
     * nothing was attached, so a second call does nothing.
     */
    public final void releaseRenderer() {
        SurfaceViewRenderer videoRenderer = this.remoteVideoRenderer;
        if (videoRenderer != null) {
            VideoSinkProxy sinkProxy = this.renderer;
            if (sinkProxy != null) {
                sinkProxy.removeTarget(videoRenderer);
            }
            videoRenderer.release();
            ((FrameLayout) findCachedViewById(R.id.remoteVideoContainer)).removeAllViews();
        }
        this.remoteVideoRenderer = null;
        this.renderer = null;
    }

    /**
     * Mirror of animateOut using quad ease-in fades, without an end listener.
     */
    public final void animateIn() {
        Skill interpolator = Skill.QuadEaseIn;
        if (isBlindVisible()) {
            ViewAnimationsKt.show(findCachedViewById(R.id.remoteBlind));
        }
        if (ViewAnimationsKt.isNotGone(findCachedViewById(R.id.remoteSwitchScreen))) {
            ViewAnimationsKt.show(findCachedViewById(R.id.remoteSwitchScreen));
        }
        AnimatorSet animatorSet = new AnimatorSet();
        if (isBlindVisible()) {
            animatorSet.playTogether(ViewAnimationsKt.createFadeIn(findCachedViewById(R.id.remoteBlind), interpolator, 400.0F));
        }
        if (ViewAnimationsKt.isNotGone(findCachedViewById(R.id.remoteSwitchScreen))) {
            animatorSet.playTogether(ViewAnimationsKt.createFadeIn(findCachedViewById(R.id.remoteSwitchScreen), interpolator, 400.0F));
        }
        animatorSet.setDuration(400L);
        animatorSet.start();
    }

    public final boolean getBlind() {
        return blind;
    }

    public final CallState getCallStatus() {
        return callStatus;
    }

    public final SurfaceViewRenderer getRemoteVideoRenderer() {
        return remoteVideoRenderer;
    }

    public final VideoSinkProxy getRenderer() {
        return renderer;
    }

    public final void setBlind(boolean blind) {
        this.blind = blind;
    }

    public final void setCallStatus(CallState callStatus) {
        this.callStatus = callStatus;
    }

    /**
     * Shows the compress icon while expanded and the expand icon while collapsed.
     */
    @Override
    public void setExpanded(boolean expanded) {
        IconButtonView switchScreen;
        int icon;
        if (expanded) {
            switchScreen = (IconButtonView) findCachedViewById(R.id.remoteSwitchScreen);
            icon = R.drawable.icon_compress;
        } else {
            switchScreen = (IconButtonView) findCachedViewById(R.id.remoteSwitchScreen);
            icon = R.drawable.icon_expand;
        }
        switchScreen.setTextResource(icon);
    }

    /**
     * Setting this or the renderer directly bypasses onRemoteVideoEvent; releaseRenderer acts on
     * whatever pair is stored.
     */
    public final void setRemoteVideoRenderer(SurfaceViewRenderer remoteVideoRenderer) {
        this.remoteVideoRenderer = remoteVideoRenderer;
    }

    public final void setRenderer(VideoSinkProxy renderer) {
        this.renderer = renderer;
    }
}
