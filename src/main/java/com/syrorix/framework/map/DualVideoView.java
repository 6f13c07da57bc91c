/*
 * Hosts two call layouts, one for portrait and one for landscape, and shows only the one that
 * matches the current orientation. Each layout is created lazily on first access and added as a
 * child in the constructor. Most settings, hide/show and service calls go to both layouts, so
 * either one is ready when the orientation flips. On each switch, applyOrientation copies the
 * local media status and the big-video choice from the layout being hidden to the one being shown,
 * and passes the camera rotation to the attached VideoService. register must run before bus events
 * reach this view or its layouts, and unregister undoes it.
 */
package com.syrorix.framework.map;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.Id;
import com.syrorix.framework.rtc.CallState;
import com.syrorix.framework.action.CaptureRequest;
import com.syrorix.framework.action.ConfigChanged;
import com.syrorix.framework.action.UpdateCallStatus;
import com.syrorix.framework.action.UpdateLocalMediaStatus;
import com.syrorix.framework.handlers.VideoService;
import com.syrorix.framework.animation.ViewAnimationsKt;
import com.syrorix.framework.view.component.LocalVideoView;
import com.syrorix.framework.view.component.controls.LandscapeVideoLayout;
import com.syrorix.framework.view.component.controls.PortraitCallView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.webrtc.SurfaceViewRenderer;

public final class DualVideoView extends FrameLayout {
    /**
     * Guard flag that makes register and unregister idempotent, so the three bus subscriptions are
     * added once and removed once even if either method is called repeatedly.
     */
    private boolean attached;

    /**
     * Kotlin Lazy wrappers; the layouts are not built until a getter first reads them, which
     * happens in the constructor.
     */
    private final Lazy portraitVideoLazy = LazyKt.lazy(new DualPortraitViewFactory(this));
    private final Lazy landscapeVideoLazy = LazyKt.lazy(new DualLandscapeViewFactory(this));
    private VideoService service;
    /**
     * Rotation in degrees last chosen by applyOrientation (90 for portrait, 0 for landscape). It
     * is kept so that a service attached later through attachService starts with the current
     * value.
     */
    private int rotation;

    /**
     * Orientation changes arrive as bus events, and the work is launched on Dispatchers.Main
     * because view changes must run on the UI thread. A null configuration is ignored.
     */
    @com.squareup.otto.Subscribe
    public final void on(ConfigChanged e) {
        Configuration configuration = e.getConfiguration();
        if (configuration != null) {
            GlobalScope scope = GlobalScope.INSTANCE;
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new OrientationUpdate(configuration, this));
        }
    }

    @com.squareup.otto.Subscribe
    public final void on(CaptureRequest e) {
        View view;
        // Captures from the local video view of the visible layout, and falls back to landscape
        // whenever portrait is not visible. The cast below assumes that view is a LocalVideoView.
        if (ViewAnimationsKt.isVisible(getPortraitVideoView())) {
            view = getPortraitVideoView().getView(Id.localVideoView);

        } else {
            view = getLandscapeVideoView().getView(Id.localVideoView);

        }
        LocalVideoView videoView = (LocalVideoView) view;
        SurfaceViewRenderer renderer = videoView.getLocalVideoRenderer();
        // With no renderer, the requester's callback gets null right away instead of a frame.
        if (renderer == null) {
            e.getCallback().invoke(null);
        } else {
            CaptureRequest.FrameCapturer.attacher.attach(renderer, e);
        }

    }

    @com.squareup.otto.Subscribe
    public final void on(UpdateCallStatus e) {
        // Only the status for index 0 is stored; updates for any other index are ignored.
        if (e.getIndex() == 0) {
            this.callStatus = e.getCallStatus();
        }
    }

    /**
     * Starts as NoCall and changes only through an index-0 UpdateCallStatus event or
     * setCallStatus.
     */
    private CallState callStatus = CallState.NoCall;

    public final void register() {
        if (this.attached) {
            return;
        }
        this.attached = true;
        AppEventBus.register(this);
        AppEventBus.register(this.getPortraitVideoView());
        AppEventBus.register(this.getLandscapeVideoView());
    }

    public final void unregister() {
        if (!this.attached) {
            return;
        }
        this.attached = false;
        // Subscriptions are removed in the reverse order of register.
        AppEventBus.unregister(this.getLandscapeVideoView());
        AppEventBus.unregister(this.getPortraitVideoView());
        AppEventBus.unregister(this);
    }

    public final VideoService getService() {
        return this.service;
    }

    /**
     * Only stores the reference. The layouts are not told and no rotation is applied, which is
     * what attachService does in addition.
     */
    public final void setService(VideoService videoService) {
        this.service = videoService;
    }

    /**
     * Hands the service to both layouts and then applies the stored rotation, so a service
     * attached after an orientation switch still gets the right angle. A null service is still
     * passed to the layouts, but it gets no rotation call.
     */
    public final void attachService(VideoService service) {
        this.service = service;
        this.getPortraitVideoView().attachService(service);
        this.getLandscapeVideoView().attachService(service);
        if (service != null) {
            service.setRotation(rotation);
        }
    }

    /**
     * Both layouts are bound with the same settings, so the hidden one is correct when a rotation
     * reveals it.
     */
    public final void applySettings(CallInfo config, CallSettings setting) {
        this.getPortraitVideoView().bindSettings(config, setting);
        this.getLandscapeVideoView().bindSettings(config, setting);
    }

    /**
     * Like the other hide/show methods, this applies to both layouts so the control's state
     * survives a rotation.
     */
    public final void hideChatButton() {
        this.getPortraitVideoView().hideChatButton();
        this.getLandscapeVideoView().hideChatButton();
    }

    public final void hideDrawButton() {
        this.getPortraitVideoView().hideDrawButton();
        this.getLandscapeVideoView().hideDrawButton();
    }

    public final void hideSwitchCamera() {
        this.getPortraitVideoView().hideSwitchCamera();
        this.getLandscapeVideoView().hideSwitchCamera();
    }

    public final void hideTermination() {
        this.getPortraitVideoView().hideTermination();
        this.getLandscapeVideoView().hideTermination();
    }

    public final void hideToggleLight() {
        this.getPortraitVideoView().hideToggleLight();
        this.getLandscapeVideoView().hideToggleLight();
    }

    // The layouts hold no invite control, so these hide nothing.
    public final void hideInviteButton() {
    }

    public final void hideInviteLabel() {
    }

    public final void hideScreenShare() {
        this.getPortraitVideoView().hideScreenShare();
        this.getLandscapeVideoView().hideScreenShare();
    }

    public final void showScreenShare() {
        this.getPortraitVideoView().showScreenShare();
        this.getLandscapeVideoView().showScreenShare();
    }

    public final void hideLocalCamera() {
        this.getPortraitVideoView().hideLocalCamera();
        this.getLandscapeVideoView().hideLocalCamera();
    }

    public final void hideLocalMic() {
        this.getPortraitVideoView().hideLocalMic();
        this.getLandscapeVideoView().hideLocalMic();
    }

    /**
     * Only forwards to refreshVideos on each layout, including the hidden one.
     */
    public final void release() {
        this.getPortraitVideoView().refreshVideos();
        this.getLandscapeVideoView().refreshVideos();
    }

    public final CallState getCallStatus() {
        return this.callStatus;
    }

    public final void setCallStatus(CallState callState) {
        this.callStatus = callState;
    }

    /**
     * The layouts are added portrait first, then landscape. The constructor then applies the
     * current resource orientation once, so the matching layout is shown from the start. No
     * service is attached yet at this point, so only the rotation field is set.
     */
    public DualVideoView(Context context) {
        super(context);
        View view = this.getPortraitVideoView();
        this.addView(view);
        view = this.getLandscapeVideoView();
        this.addView(view);
        Resources res = this.getResources();
        Configuration config = res.getConfiguration();
        this.applyOrientation(config.orientation);
    }

    /**
     * Static accessors that let other classes in this package reach the private layouts and
     * applyOrientation.
     */
    public static final LandscapeVideoLayout landscapeVideoViewOf(DualVideoView view) {
        return view.getLandscapeVideoView();
    }

    public static final PortraitCallView portraitVideoViewOf(DualVideoView view) {
        return view.getPortraitVideoView();
    }

    public static final void applyOrientationOf(DualVideoView view, int orientation) {
        view.applyOrientation(orientation);
    }

    /**
     * Values other than portrait or landscape, such as ORIENTATION_UNDEFINED, match neither case
     * and change nothing.
     */
    private final void applyOrientation(int orientation) {
        switch(orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                // For example, a portrait configuration sets rotation to 90 and passes 90 to the
                // service, if one is attached; landscape uses 0 instead.
                this.rotation = 90;
                VideoService videoService = this.service;
                if (videoService != null) {
                    videoService.setRotation(90);
                }

                ViewAnimationsKt.show(this.getPortraitVideoView());
                ViewAnimationsKt.hide(this.getLandscapeVideoView());
                this.getLandscapeVideoView().hideControls();
                this.getPortraitVideoView().showControls();
                // The local media status of the layout being hidden is replayed into the one being
                // shown, so the camera and mic state carry across the switch. A null status skips
                // the replay.
                LocalVideoView landscapeLocalVideoView = (LocalVideoView)this.getLandscapeVideoView().getView(Id.localVideoView);
                UpdateLocalMediaStatus mediaStatus = landscapeLocalVideoView.getMediaStatus();
                if (mediaStatus != null) {
                    this.getPortraitVideoView().on(mediaStatus);
                }

                // The big-video choice is copied the same way, so the same stream stays large
                // after rotation.
                this.getPortraitVideoView().setBigVideo(this.getLandscapeVideoView().getBigVideo());

                // The portrait-specific follow-up is queued as a coroutine on the main dispatcher
                // rather than run inline.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DualPortraitOrientationJob(this));

                break;
            }
            // Mirrors the portrait case: rotation is 0, and the state is copied from the portrait
            // layout to the landscape one before the landscape job is queued.
            case Configuration.ORIENTATION_LANDSCAPE: {
                this.rotation = 0;
                VideoService videoService = this.service;
                if (videoService != null) {
                    videoService.setRotation(0);
                }

                ViewAnimationsKt.show(this.getLandscapeVideoView());
                ViewAnimationsKt.hide(this.getPortraitVideoView());
                this.getPortraitVideoView().hideControls();
                this.getLandscapeVideoView().showControls();
                LocalVideoView portraitLocalVideoView = (LocalVideoView)this.getPortraitVideoView().getView(Id.localVideoView);
                UpdateLocalMediaStatus mediaStatus = portraitLocalVideoView.getMediaStatus();
                if (mediaStatus != null) {
                    this.getLandscapeVideoView().on(mediaStatus);
                }

                this.getLandscapeVideoView().setBigVideo(this.getPortraitVideoView().getBigVideo());

                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DualLandscapeOrientationJob(this));
                break;
            }
        }

    }

    /**
     * Reading the Lazy value builds the layout on first call; every later call returns the same
     * instance.
     */
    private final LandscapeVideoLayout getLandscapeVideoView() {
        return (LandscapeVideoLayout)this.landscapeVideoLazy.getValue();
    }

    private final PortraitCallView getPortraitVideoView() {
        return (PortraitCallView)this.portraitVideoLazy.getValue();
    }
}
