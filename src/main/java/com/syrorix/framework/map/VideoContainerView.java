/*
 * Hosts one portrait and one landscape video call layout, both created lazily and added as
 * children, and shows the one matching the device orientation. Orientation changes arrive as
 * ConfigChanged events on the app event bus. applyOrientation then sets the camera rotation on the
 * video service, swaps visibility, pauses the hidden layout's renderers and copies media status
 * across, then launches a follow-up job on the main dispatcher. Most public methods forward the
 * same call to both layouts, so they stay in step whichever one is showing. The bus handlers run
 * only after attachListeners.
 */
package com.syrorix.framework.map;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.FrameLayout;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.Id;
import com.syrorix.framework.rtc.CallState;
import com.syrorix.framework.config.MediaSettings.GridLine;
import com.syrorix.framework.action.CaptureRequest;
import com.syrorix.framework.action.ConfigChanged;
import com.syrorix.framework.action.LocalMediaStarted;
import com.syrorix.framework.action.SourceHolder;
import com.syrorix.framework.action.UpdateCallStatus;
import com.syrorix.framework.action.UpdateLocalMediaStatus;
import com.syrorix.framework.action.UpdateRemoteMediaStatus;
import com.syrorix.framework.animation.ViewAnimationsKt;
import com.syrorix.framework.handlers.VideoService;
import com.syrorix.framework.view.component.LocalVideoView;
import com.syrorix.framework.view.component.RemoteVideoView;
import com.syrorix.framework.view.component.video.VideoLandscapeLayout;
import com.syrorix.framework.view.component.video.VideoCallLayout;

import kotlin.LazyKt;

import org.webrtc.SurfaceViewRenderer;

public final class VideoContainerView extends FrameLayout {
    /**
     * Guards attachListeners and detachListeners so this view and its layouts are registered on
     * the bus once, and unregistered only while registered.
     */
    private boolean attached;
    /**
     * Starts as NoCall and is updated by UpdateCallStatus events or setCallStatus;
     * applyOrientation reads it to choose the in-call path.
     */
    private CallState callStatus;
    /**
     * The constructor forces creation by adding the layout as a child, so later accesses return
     * the same instance.
     */
    private final kotlin.Lazy portraitVideoViewLazy;
    /**
     * 0 in landscape, 90 in portrait; kept so that attachService can pass it on to a service
     * attached after the orientation was applied.
     */
    private int rotation;
    private final kotlin.Lazy landscapeVideoViewLazy;
    /**
     * May be null; applyOrientation and attachService check it before use.
     */
    private VideoService service;

    /**
     * Static accessors that let orientation jobs and actions, such as LandscapeToLocalAction,
     * reach the private lazy layouts.
     */
    public static final VideoLandscapeLayout landscapeOf(VideoContainerView container) {
        return container.getLandscapeVideoView();
    }

    public static final VideoCallLayout portraitOf(VideoContainerView container) {
        return container.getPortraitVideoView();
    }

    // Shows the layout for the new orientation and carries the current media state over to it.
    private final void applyOrientation(int orientation) {
        kotlinx.coroutines.GlobalScope scope;
        kotlinx.coroutines.MainCoroutineDispatcher dispatcher;
        kotlin.jvm.functions.Function2 orientationJob;
        // Only landscape and portrait are handled. Any other value, such as undefined, leaves the
        // layouts, rotation and quality level untouched.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // Landscape uses rotation 0, and an attached service gets the same value at once.
                this.rotation = 0;
                VideoService serviceForLandscape = this.service;
                if (serviceForLandscape != null) {
                    serviceForLandscape.setRotation(this.rotation);
                }
                ViewAnimationsKt.show(getLandscapeVideoView());
                ViewAnimationsKt.hide(getPortraitVideoView());
                // The layout leaving the screen stops rendering video before the shown layout
                // resets its UI.
                getPortraitVideoView().pauseVideoRenders();
                getLandscapeVideoView().resetUi();
                // Local media status is copied from the portrait layout whether or not a call is
                // active, so the landscape layout starts from the same local state.
                UpdateLocalMediaStatus portraitLocalMediaStatus = getPortraitVideoView().getLocalMediaStatus();
                if (portraitLocalMediaStatus != null) {
                    getLandscapeVideoView().on(portraitLocalMediaStatus);
                }
                // Only during a call are landscape controls shown and remote status copied;
                // LandscapeCallOrientationJob then follows instead of LandscapeOrientationJob.
                if (this.callStatus == CallState.InCall) {
                    getLandscapeVideoView().showControls();
                    UpdateRemoteMediaStatus portraitRemoteMediaStatus = getPortraitVideoView().getRemoteMediaStatus();
                    if (portraitRemoteMediaStatus != null) {
                        getLandscapeVideoView().on(portraitRemoteMediaStatus);
                    }
                    scope = kotlinx.coroutines.GlobalScope.INSTANCE;
                    dispatcher = kotlinx.coroutines.Dispatchers.getMain();
                    orientationJob = new LandscapeCallOrientationJob(this);
                    // Launched in GlobalScope on the main dispatcher, so the job runs after this
                    // method returns and is not tied to the view's lifetime.
                    kotlinx.coroutines.BuildersKt.launch(scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, orientationJob);
                    return;
                }
                // Outside a call, the post-layout step runs unless the layout has animation
                // disabled.
                if (!getLandscapeVideoView().getDisableAnimation()) {
                    getLandscapeVideoView().onPostLayout();
                }
                scope = kotlinx.coroutines.GlobalScope.INSTANCE;
                dispatcher = kotlinx.coroutines.Dispatchers.getMain();
                orientationJob = new LandscapeOrientationJob(this);
                kotlinx.coroutines.BuildersKt.launch(scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, orientationJob);
                return;
            case Configuration.ORIENTATION_PORTRAIT:
                // Portrait uses rotation 90, and an attached service gets the same value at once.
                this.rotation = 90;
                VideoService serviceForPortrait = this.service;
                if (serviceForPortrait != null) {
                    serviceForPortrait.setRotation(this.rotation);
                }
                ViewAnimationsKt.show(getPortraitVideoView());
                ViewAnimationsKt.hide(getLandscapeVideoView());
                getLandscapeVideoView().pauseVideoRenders();
                getPortraitVideoView().resetUi();
                UpdateLocalMediaStatus landscapeLocalMediaStatus = getLandscapeVideoView().getLocalMediaStatus();
                if (landscapeLocalMediaStatus != null) {
                    getPortraitVideoView().on(landscapeLocalMediaStatus);
                }
                // Portrait shows its controls even with no call, whereas landscape shows them only
                // during a call.
                getPortraitVideoView().showControls();
                // In a call the landscape remote status is carried over and
                // PortraitCallOrientationJob follows; otherwise PortraitOrientationJob runs.
                if (this.callStatus == CallState.InCall) {
                    UpdateRemoteMediaStatus landscapeRemoteMediaStatus = getLandscapeVideoView().getRemoteMediaStatus();
                    if (landscapeRemoteMediaStatus != null) {
                        getPortraitVideoView().on(landscapeRemoteMediaStatus);
                    }
                    scope = kotlinx.coroutines.GlobalScope.INSTANCE;
                    dispatcher = kotlinx.coroutines.Dispatchers.getMain();
                    orientationJob = new PortraitCallOrientationJob(this);
                    kotlinx.coroutines.BuildersKt.launch(scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, orientationJob);
                    return;
                }
                if (!getPortraitVideoView().getDisableAnimation()) {
                    getPortraitVideoView().onPostLayout();
                }
                scope = kotlinx.coroutines.GlobalScope.INSTANCE;
                dispatcher = kotlinx.coroutines.Dispatchers.getMain();
                orientationJob = new PortraitOrientationJob(this);
                kotlinx.coroutines.BuildersKt.launch(scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, orientationJob);
                return;
            default:
        }
    }

    /**
     * First access creates the layout through LandscapeViewFactory; later calls return the same
     * instance.
     */
    private final VideoLandscapeLayout getLandscapeVideoView() {
        return (VideoLandscapeLayout) this.landscapeVideoViewLazy.getValue();
    }

    /**
     * Reads from whichever layout is visible: portrait when it shows, landscape otherwise, so the
     * result follows the last applied orientation.
     */
    private final LocalVideoView getLocalVideoView() {
        return (LocalVideoView) (ViewAnimationsKt.isVisible(getPortraitVideoView())
                ? getPortraitVideoView().findCachedView(Id.localVideoView)
                : getLandscapeVideoView().findCachedView(Id.localVideoView));
    }

    private final VideoCallLayout getPortraitVideoView() {
        return (VideoCallLayout) this.portraitVideoViewLazy.getValue();
    }

    /**
     * Uses the same visible-layout choice as getLocalVideoView, but for the remote view.
     */
    private final RemoteVideoView getRemoteVideoView() {
        return (RemoteVideoView) (ViewAnimationsKt.isVisible(getPortraitVideoView())
                ? getPortraitVideoView().findCachedView(Id.remoteVideoView)
                : getLandscapeVideoView().findCachedView(Id.remoteVideoView));
    }

    public final void hideLocalMicButtons() {
        getPortraitVideoView().hideLocalMicButtons();
        getLandscapeVideoView().hideLocalMicButtons();
    }

    /**
     * Stores the service, hands it to both layouts and pushes the stored rotation. This matters
     * because applyOrientation may have run with no service, as it does in the constructor. A null
     * service is passed to both layouts and sets no rotation.
     */
    public final void attachService(VideoService videoService) {
        this.service = videoService;
        getPortraitVideoView().attachService(videoService);
        getLandscapeVideoView().attachService(videoService);
        if (videoService != null) {
            videoService.setRotation(this.rotation);
        }
    }

    /**
     * Both arguments must be non-null; each layout applies the same call info and settings.
     */
    public final void configure(CallInfo callInfo, CallSettings callSettings) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(callInfo, "config");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(callSettings, "setting");
        getPortraitVideoView().applyCallSettings(callInfo, callSettings);
        getLandscapeVideoView().applyCallSettings(callInfo, callSettings);
    }

    public final void tintRotateLock(boolean enabled) {
        getPortraitVideoView().tintRotateLock(enabled);
        getLandscapeVideoView().tintRotateLock(enabled);
    }

    /**
     * Portrait applies the grid through updateGrid and landscape through setGridEnabled, each with
     * the same flag and grid line.
     */
    public final void setGridLayout(boolean enabled, GridLine gridLine) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(gridLine, "grid");
        getPortraitVideoView().updateGrid(enabled, gridLine);
        getLandscapeVideoView().setGridEnabled(enabled, gridLine);
    }

    public final void hideChatButton() {
        getPortraitVideoView().hideChatButton();
        getLandscapeVideoView().hideChatButton();
    }

    public final void updateVideoVisibility(boolean visible) {
        getPortraitVideoView().updateVideoVisibility(visible);
        getLandscapeVideoView().updateVideoVisibility(visible);
    }

    public final void hideLightButton() {
        getPortraitVideoView().hideLightButton();
        getLandscapeVideoView().hideLightButton();
    }

    // The layouts hold no invite or record control, so these hide nothing.
    public final void hideInviteButton() {
    }

    public final void hideInviteLabel() {
    }

    public final void hideRecordButton() {
    }

    public final void hideMapButton() {
        getPortraitVideoView().hideMapButton();
        getLandscapeVideoView().hideMapButton();
    }

    public final void hideRotateLockButton() {
        getPortraitVideoView().hideRotateLockButton();
        getLandscapeVideoView().hideRotateLockButton();
    }

    public final void hideCaptureButton() {
        getPortraitVideoView().hideCaptureButton();
        getLandscapeVideoView().hideCaptureButton();
    }

    public final void hideScreenShareButton() {
        getPortraitVideoView().hideScreenShareButton();
        getLandscapeVideoView().hideScreenShareButton();
    }

    public final void hideSwitchScreenButtons() {
        getPortraitVideoView().hideSwitchScreenButtons();
        getLandscapeVideoView().hideSwitchScreenButtons();
    }

    public final void hideSwitchCameraButton() {
        getPortraitVideoView().hideSwitchCameraButton();
        getLandscapeVideoView().hideSwitchCameraButton();
    }

    public final void hideTerminationButton() {
        getPortraitVideoView().hideTerminationButton();
        getLandscapeVideoView().hideTerminationButton();
    }

    public final void hideToggleGridButton() {
        getPortraitVideoView().hideToggleGridButton();
        getLandscapeVideoView().hideToggleGridButton();
    }

    public final void hideLocalCameraButton() {
        getPortraitVideoView().hideLocalCameraButton();
        getLandscapeVideoView().hideLocalCameraButton();
    }

    public final void hideDrawButton() {
        getPortraitVideoView().hideDrawButton();
        getLandscapeVideoView().hideDrawButton();
    }

    public final void showCaptureButton() {
        getPortraitVideoView().showCaptureButton();
        getLandscapeVideoView().showCaptureButton();
    }

    public final void showScreenShareButton() {
        getPortraitVideoView().showScreenShareButton();
        getLandscapeVideoView().showScreenShareButton();
    }

    public final CallState getCallStatus() {
        return this.callStatus;
    }

    public final VideoService getService() {
        return this.service;
    }

    /**
     * A second call while attached returns without registering again. This view is registered
     * first, then portrait, then landscape.
     */
    public final void attachListeners() {
        if (this.attached) {
            return;
        }
        this.attached = true;
        AppEventBus.register(this);
        AppEventBus.register(getPortraitVideoView());
        AppEventBus.register(getLandscapeVideoView());
    }

    /**
     * Unregisters in the reverse order of attachListeners, and does nothing when not attached.
     */
    public final void detachListeners() {
        if (this.attached) {
            this.attached = false;
            AppEventBus.unregister(getLandscapeVideoView());
            AppEventBus.unregister(getPortraitVideoView());
            AppEventBus.unregister(this);
        }
    }

    /**
     * Releases both layouts, the hidden one included.
     */
    public final void release() {
        getPortraitVideoView().release();
        getLandscapeVideoView().release();
    }

    /**
     * Only stores the status; no layout changes until the next orientation change reads it.
     */
    public final void setCallStatus(CallState callState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(callState, "<set-?>");
        this.callStatus = callState;
    }

    /**
     * Unlike attachService, only stores the service: the layouts and the rotation are left as they
     * are.
     */
    public final void setService(VideoService videoService) {
        this.service = videoService;
    }

    @com.squareup.otto.Subscribe
    public final void on(LocalMediaStarted localMediaStarted) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(localMediaStarted, "e");
        // Both layouts show their remote renderer, whichever one is visible.
        getPortraitVideoView().showRemoteRenderer();
        getLandscapeVideoView().showRemoteRenderer();
    }

    @com.squareup.otto.Subscribe
    public final void on(ConfigChanged configChanged) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(configChanged, "e");
        // A null configuration is ignored; any orientation other than landscape or portrait passes
        // through applyOrientation without effect.
        Configuration configuration = configChanged.getConfiguration();
        if (configuration != null) {
            applyOrientation(configuration.orientation);
        }
    }

    @com.squareup.otto.Subscribe
    public final void on(CaptureRequest captureRequest) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(captureRequest, "e");
        // Takes the local renderer from the visible layout, chosen the same way as in
        // getLocalVideoView.
        SurfaceViewRenderer localVideoRenderer = ((LocalVideoView) (ViewAnimationsKt.isVisible(getPortraitVideoView())
                ? getPortraitVideoView().findCachedView(Id.localVideoView)
                : getLandscapeVideoView().findCachedView(Id.localVideoView))).getLocalVideoRenderer();
        if (localVideoRenderer == null) {
            // With no renderer, the callback is invoked with null at once so the requester still
            // gets an answer.
            captureRequest.getCallback().invoke(null);
            return;
        }
        // Otherwise the request is handed to the frame capturer attached to that renderer.
        CaptureRequest.FrameCapturer.attacher.attach(localVideoRenderer, captureRequest);
    }

    @com.squareup.otto.Subscribe
    public final void on(UpdateCallStatus updateCallStatus) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(updateCallStatus, "e");
        // Only stores the status; it takes effect at the next orientation change.
        this.callStatus = updateCallStatus.getCallStatus();
    }

    // Unsupported event: always throws.
    @com.squareup.otto.Subscribe
    public final void on(SourceHolder sourceHolder) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(sourceHolder, "e");
        sourceHolder.getSource();
        throw null;
    }

    public VideoContainerView(Context context) {
        super(context);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        // Set before applyOrientation below, so construction always takes the no-call path.
        this.callStatus = CallState.NoCall;
        // Both lazies must exist before the addView calls, which force their creation.
        this.portraitVideoViewLazy = LazyKt.lazy(new PortraitViewFactory(this));
        this.landscapeVideoViewLazy = LazyKt.lazy(new LandscapeViewFactory(this));
        // Portrait is added first and landscape second, so landscape comes later in the child
        // order.
        addView(getPortraitVideoView());
        addView(getLandscapeVideoView());
        Resources resources = getResources();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        // Applies the initial orientation from resources. The service is still null here, so only
        // the stored rotation is set, for attachService to push later.
        applyOrientation(resources.getConfiguration().orientation);
    }
}
