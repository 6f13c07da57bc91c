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
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.webrtc.SurfaceViewRenderer;

/**
 * Hosts a portrait and a landscape call layout and switches which one is visible by screen
 * orientation. Lifecycle and settings calls go to both, so the hidden layout stays in step.
 */
public final class DualVideoView extends FrameLayout {
    static final KProperty[] properties;

    private boolean attached;

    /**
     * Both layouts are built lazily on first access. The constructor reads both, so each exists
     * from construction onward.
     */
    private final Lazy portraitVideoLazy = LazyKt.lazy(new ComponentViewFactory(this));
    private final Lazy landscapeVideoLazy = LazyKt.lazy(new BoardViewFactory(this));
    private VideoService service;
    /**
     * Last value passed to the service's quality level: 90 in portrait and 0 in landscape.
     * attachService sends it again to a newly attached service.
     */
    private int rotation;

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
        if (ViewAnimationsKt.isVisible(getPortraitVideoView())) {
            view = getPortraitVideoView().getView(Id.localVideoView);

        } else {
            view = getLandscapeVideoView().getView(Id.localVideoView);

        }
        LocalVideoView videoView = (LocalVideoView) view;
        SurfaceViewRenderer renderer = videoView.getLocalVideoRenderer();
        // With no local renderer the callback still runs, with null, so the requester always gets
        // an answer.
        if (renderer == null) {
            e.getCallback().invoke(null);
        } else {
            CaptureRequest.FrameCapturer.attacher.attach(renderer, e);
        }

    }

    @com.squareup.otto.Subscribe
    public final void on(UpdateCallStatus e) {
        if (e.getIndex() == 0) {
            this.callStatus = e.getCallStatus();
        }
    }

    private CallState callStatus = CallState.NoCall;

    /**
     * The attached flag keeps this view and its two layouts from being registered with the bus
     * twice.
     */
    public final void register() {
        if (this.attached) {
            return;
        }
        this.attached = true;
        AppEventBus.register(this);
        AppEventBus.register(this.getPortraitVideoView());
        AppEventBus.register(this.getLandscapeVideoView());
    }

    /**
     * Does nothing unless registered. Unregisters in the reverse order of register.
     */
    public final void unregister() {
        if (!this.attached) {
            return;
        }
        this.attached = false;
        AppEventBus.unregister(this.getLandscapeVideoView());
        AppEventBus.unregister(this.getPortraitVideoView());
        AppEventBus.unregister(this);
    }

    public final VideoService getService() {
        return this.service;
    }

    public final void setService(VideoService videoService) {
        this.service = videoService;
    }

    /**
     * Unlike setService, this also hands the service to both layouts and resends the current
     * rotation when the service is non-null.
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
     * This and the delegating methods below call portrait first, then landscape, so both layouts
     * get the same state.
     */
    public final void applySettings(CallInfo config, CallSettings setting) {
        this.getPortraitVideoView().bindSettings(config, setting);
        this.getLandscapeVideoView().bindSettings(config, setting);
    }

    public final void reset() {
        this.getPortraitVideoView().hideChatButton();
        this.getLandscapeVideoView().hideChatButton();
    }

    public final void refreshRenderers() {
        this.getPortraitVideoView().hideDrawButton();
        this.getLandscapeVideoView().hideDrawButton();
    }

    public final void pause() {
        this.getPortraitVideoView().hideSwitchCamera();
        this.getLandscapeVideoView().hideSwitchCamera();
    }

    public final void resume() {
        this.getPortraitVideoView().hideTermination();
        this.getLandscapeVideoView().hideTermination();
    }

    public final void start() {
        this.getPortraitVideoView().hideToggleLight();
        this.getLandscapeVideoView().hideToggleLight();
    }

    // The layouts hold no invite control, so these hide nothing.
    public final void hideInviteButton() {
    }

    public final void hideInviteLabel() {
    }

    public final void stop() {
        this.getPortraitVideoView().hideScreenShare();
        this.getLandscapeVideoView().hideScreenShare();
    }

    public final void destroy() {
        this.getPortraitVideoView().showScreenShare();
        this.getLandscapeVideoView().showScreenShare();
    }

    public final void enable() {
        this.getPortraitVideoView().hideLocalCamera();
        this.getLandscapeVideoView().hideLocalCamera();
    }

    public final void disable() {
        this.getPortraitVideoView().hideLocalMic();
        this.getLandscapeVideoView().hideLocalMic();
    }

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
     * Both layouts must be children before the first orientation is applied, because
     * applyOrientation shows one and hides the other.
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
     * Exposes the private landscape getter to callers outside this class.
     */
    public static final LandscapeVideoLayout landscapeVideoViewOf(DualVideoView view) {
        return view.getLandscapeVideoView();
    }

    /**
     * Exposes the private portrait getter to callers outside this class.
     */
    public static final PortraitCallView portraitVideoViewOf(DualVideoView view) {
        return view.getPortraitVideoView();
    }

    /**
     * Exposes the private applyOrientation to callers outside this class.
     */
    public static final void applyOrientationOf(DualVideoView view, int orientation) {
        view.applyOrientation(orientation);
    }

    /**
     * Takes Configuration.orientation values: 1 is portrait and 2 is landscape. Any other value
     * changes nothing, not even rotation.
     */
    private final void applyOrientation(int orientation) {
        switch(orientation) {
            case 1: {
                this.rotation = 90;
                VideoService videoService = this.service;
                if (videoService != null) {
                    videoService.setRotation(90);
                }

                // Show portrait, hide and prepare landscape, then carry over the local media
                // status and big-video choice from the layout being hidden.
                ViewAnimationsKt.show(this.getPortraitVideoView());
                ViewAnimationsKt.hide(this.getLandscapeVideoView());
                this.getLandscapeVideoView().hideControls();
                this.getPortraitVideoView().showControls();
                LocalVideoView landscapeView = (LocalVideoView)this.getLandscapeVideoView().getView(Id.localVideoView);
                UpdateLocalMediaStatus mediaStatus = landscapeView.getMediaStatus();
                if (mediaStatus != null) {
                    this.getPortraitVideoView().on(mediaStatus);
                }

                this.getPortraitVideoView().setBigVideo(this.getLandscapeVideoView().getBigVideo());

                // The rest of the switch is deferred to a coroutine on the main dispatcher.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NVideoViewOrientationDelayed(this));

                break;
            }
            case 2: {
                this.rotation = 0;
                VideoService videoService = this.service;
                if (videoService != null) {
                    videoService.setRotation(0);
                }

                // Mirror of the portrait case: show landscape, hide and prepare portrait, then
                // carry state over from the portrait layout.
                ViewAnimationsKt.show(this.getLandscapeVideoView());
                ViewAnimationsKt.hide(this.getPortraitVideoView());
                this.getPortraitVideoView().hideControls();
                this.getLandscapeVideoView().showControls();
                LocalVideoView portraitView = (LocalVideoView)this.getPortraitVideoView().getView(Id.localVideoView);
                UpdateLocalMediaStatus mediaStatus = portraitView.getMediaStatus();
                if (mediaStatus != null) {
                    this.getLandscapeVideoView().on(mediaStatus);
                }

                this.getLandscapeVideoView().setBigVideo(this.getPortraitVideoView().getBigVideo());

                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NVideoViewOrientationDelayedAlt(this));
                break;
            }
        }

    }

    private final LandscapeVideoLayout getLandscapeVideoView() {
        Lazy lazy = this.landscapeVideoLazy;
        // Index 1 is the landscapeVideoView entry in properties.
        KProperty property = properties[1];
        return (LandscapeVideoLayout)lazy.getValue();
    }

    private final PortraitCallView getPortraitVideoView() {
        Lazy lazy = this.portraitVideoLazy;
        // Index 0 is the portraitVideoView entry in properties.
        KProperty property = properties[0];
        return (PortraitCallView)lazy.getValue();
    }

    static {
        // The order matters: the getters read entry 0 for portrait and entry 1 for landscape.
        KProperty[] props = new KProperty[]{ Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DualVideoView.class), "portraitVideoView", "getPortraitVideoView()Lcom/syrorix/framework/view/component/room/NPortraitVideoView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DualVideoView.class), "landscapeVideoView", "getLandscapeVideoView()Lcom/syrorix/framework/view/component/room/NLandscapeVideoView;"))};
        properties = props;
    }
}
