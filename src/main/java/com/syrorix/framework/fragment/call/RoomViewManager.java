/*
 * Builds the call screen inside a root ViewGroup and then forwards settings, services, event-bus
 * registration, map lifecycle calls and panel switching to the views it built. setup clears the
 * root and adds the views in a fixed stack: the video view, the map, whiteboard, chat,
 * accept-request and finish views, and the snackbar container. Which views exist depends on the
 * call mode and on whether the map is enabled, so each later call checks its view for null and
 * does nothing when that view was not built. A typical order is setup, then the bind* methods and
 * registerListeners; rebuild repeats this for a new config, and release frees view resources when
 * the screen goes away.
 */
package com.syrorix.framework.fragment.call;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.PermissionManager;
import com.syrorix.framework.action.HideConfirmDialog;
import com.syrorix.framework.action.ChangeVisibleVideoView;
import com.syrorix.framework.action.ChangeWhiteBoard;
import com.syrorix.framework.action.ConfigHolder;
import com.syrorix.framework.action.ConfirmDialog;
import com.syrorix.framework.action.LayoutStreetViewBoard;
import com.syrorix.framework.action.SendFile;
import com.syrorix.framework.action.ViewType;
import com.syrorix.framework.animation.ViewAnimationsKt;
import com.syrorix.framework.config.MediaSettings;
import com.syrorix.framework.handlers.ChatService;
import com.syrorix.framework.handlers.GoogleMapService;
import com.syrorix.framework.handlers.VideoService;
import com.syrorix.framework.handlers.WhiteboardMessenger;
import com.syrorix.framework.map.AcceptRequestView;
import com.syrorix.framework.map.ChatView;
import com.syrorix.framework.map.DualVideoView;
import com.syrorix.framework.map.FinishView;
import com.syrorix.framework.map.ImagePreviewView;
import com.syrorix.framework.map.MapPanelView;
import com.syrorix.framework.map.OtherPreviewView;
import com.syrorix.framework.map.SnackbarContainer;
import com.syrorix.framework.map.VideoContainerView;
import com.syrorix.framework.map.WhiteboardView;
import com.syrorix.framework.model.MapType;
import com.syrorix.framework.rtc.ScreenShare;
import com.syrorix.framework.view.component.SnackbarView;

/**
 * Each field holds at most one view and stays null until the method that builds it runs, so any
 * public method called before setup has no effect.
 */
public final class RoomViewManager {
    /**
     * Built on every setup; it starts with capture disabled and is only slid on screen by
     * switchMode.
     */
    private WhiteboardView whiteboardView;
    /**
     * Set only by showOverlay for image files, and cleared again by release.
     */
    private ImagePreviewView imagePreviewView;

    /**
     * Stays null for a call whose map is disabled, so every map lifecycle forward becomes a no-op.
     */
    private MapPanelView mapView;

    private AcceptRequestView acceptRequestView;

    /**
     * The file preview currently on screen, either an image preview or an other-file preview;
     * showOverlay removes it before adding the next one.
     */
    private FrameLayout overlayView;

    private FinishView finishView;

    /**
     * After addVideoView exactly one of dualVideoView and videoContainerView is set: the dual view
     * in RoomAgent mode, the container in every other mode.
     */
    private DualVideoView dualVideoView;

    private VideoContainerView videoContainerView;

    private ChatView chatView;

    private SnackbarContainer snackbarContainer;

    /**
     * Builds the whiteboard with capture turned off; applyConfig turns capture on later only when
     * the config marks this user as host.
     */
    private final void addWhiteboardView(@NonNull ViewGroup root) {
        whiteboardView = new WhiteboardView(root.getContext());
        whiteboardView.disableCapture();
        root.addView(whiteboardView);
        // Sliding the panel out right after adding it keeps it off screen until switchMode slides
        // it back in.
        ViewAnimationsKt.slideOut(whiteboardView, WhiteboardHiddenAction.INSTANCE);
    }

    private final void addMapView(@NonNull final CallInfo config, @NonNull final CallSettings setting, 
            @NonNull ViewGroup root) {
        // When the map is disabled, no panel is built in this pass, and the video container's map
        // button is hidden instead.
        if (config.isMapEnabled()) {
            mapView = new MapPanelView(root.getContext());
            root.addView(mapView);

            // With the default location the user gets a search overlay to pick a place; otherwise
            // the panel searches straight away for the location in the settings.
            if (config.useDefaultLocation())
                mapView.showSearchOverlay();
            else
                mapView.searchLocation(setting.getLocation());

            ViewAnimationsKt.slideOut(mapView, MapHiddenAction.INSTANCE);
        } else if (videoContainerView != null)
            videoContainerView.hideMapButton();
    }

    private final void addVideoView(@NonNull final CallInfo config, @NonNull final CallSettings setting, 
            @NonNull ViewGroup root) {
        // Example: in RoomAgent mode a DualVideoView is built with invite hidden; in RoomUser mode
        // a VideoContainerView is built with invite hidden; in any other mode the container keeps
        // invite unless the invite setting turns it off.
        if (config.getMode() == CallInfo.CallMode.RoomAgent) {
            dualVideoView = new DualVideoView(root.getContext());
            root.addView(dualVideoView);
            dualVideoView.applySettings(config, setting);
            dualVideoView.hideInviteButton();
            dualVideoView.hideInviteLabel();
        } else {
            videoContainerView = new VideoContainerView(root.getContext());
            root.addView(videoContainerView);
            videoContainerView.configure(config, setting);
            // The capture button starts hidden; applyConfig shows it for hosts in modes other than
            // RoomAgent.
            videoContainerView.hideCaptureButton();

            if (config.getMode() == CallInfo.CallMode.RoomUser) {
                videoContainerView.hideInviteButton();
                videoContainerView.hideInviteLabel();
            }
        }

        // Each disabled setting hides the matching controls on whichever video view exists; the
        // other field is null, so only one branch in each pair runs.
        if (!setting.isCameraEnabled()) {
            if (videoContainerView != null)
                videoContainerView.hideLocalCameraButton();
            if (dualVideoView != null)
                dualVideoView.hideLocalCamera();
        }

        if (!setting.isMicrophoneEnabled()) {
            if (videoContainerView != null)
                videoContainerView.hideLocalMicButtons();
            if (dualVideoView != null)
                dualVideoView.hideLocalMic();
        }

        if (!setting.isSpeakerEnabled()) {
            if (videoContainerView != null)
                videoContainerView.hideSwitchCameraButton();
            if (dualVideoView != null)
                dualVideoView.hideSwitchCamera();
        }

        if (!setting.isChatEnabled()) {
            if (videoContainerView != null)
                videoContainerView.hideChatButton();
            if (dualVideoView != null)
                dualVideoView.hideChatButton();
        }

        if (!setting.isFileSharingEnabled()) {
            if (videoContainerView != null)
                videoContainerView.hideDrawButton();
            if (dualVideoView != null)
                dualVideoView.hideDrawButton();
        }

        // The snapshot, whiteboard and recording flags are checked only against the video
        // container, so a dual view keeps its controls whatever these flags say.
        if (!setting.isSnapshotEnabled() && videoContainerView != null)
            videoContainerView.hideRotateLockButton();

        if (!setting.isInviteEnabled()) {
            if (videoContainerView != null) {
                videoContainerView.hideInviteButton();
                videoContainerView.hideInviteLabel();
            }
            if (dualVideoView != null) {
                dualVideoView.hideInviteButton();
                dualVideoView.hideInviteLabel();
            }
        }

        // On the container the draw button stays visible only when both file sharing and
        // whiteboard are enabled, because either flag being off hides it.
        if (!setting.isWhiteboardEnabled() && videoContainerView != null)
            videoContainerView.hideDrawButton();

        if (!setting.isRecordingEnabled() && videoContainerView != null)
            videoContainerView.hideRecordButton();

        // Screen share always starts hidden; applyConfig is the only place that can show it.
        if (videoContainerView != null)
            videoContainerView.hideScreenShareButton();
        if (dualVideoView != null)
            dualVideoView.hideScreenShare();
    }

    /**
     * Null when the map is disabled or setup has not run yet.
     */
    @Nullable
    public final MapPanelView getMapView() {
        return mapView;
    }

    @Nullable
    public final WhiteboardView getWhiteboardView() {
        return whiteboardView;
    }

    @Nullable
    public final ImagePreviewView getImagePreviewView() {
        return imagePreviewView;
    }

    /**
     * Only changes the visibility of views that already exist, so it must follow setup, and it may
     * be called again whenever the config changes.
     */
    public final void applyConfig(@NonNull final CallInfo config) {
        // The screen share button shows only when the call allows it and the device supports it.
        // In every other case it is hidden, just as addVideoView leaves it.
        if (config.isScreenShareEnabled() && ScreenShare.VersionCheck.isSupported()) {
            if (videoContainerView != null)
                videoContainerView.showScreenShareButton();
            if (dualVideoView != null)
                dualVideoView.showScreenShare();
        }
        else {
            if (videoContainerView != null)
                videoContainerView.hideScreenShareButton();
            if (dualVideoView != null)
                dualVideoView.hideScreenShare();
        }

        // In RoomAgent mode the video container does not follow the host flag. The whiteboard follows
        // it in every mode.
        if (config.getMode() != CallInfo.CallMode.RoomAgent && videoContainerView != null) {
            if (config.isHost())
                videoContainerView.showCaptureButton();
            else
                videoContainerView.hideCaptureButton();
        }

        if (whiteboardView != null) {
            if (config.isHost())
                whiteboardView.enableCapture();
            else
                whiteboardView.disableCapture();
        }
    }

    /**
     * Has no effect in RoomAgent mode, where no video container is built.
     */
    public final void setGridLayout(boolean shown, @NonNull final MediaSettings.GridLine grid) {
        if (videoContainerView != null)
            videoContainerView.setGridLayout(shown, grid);
    }

    /**
     * Only chat, map and whiteboard go on the app event bus; the two video views register through
     * their own methods.
     */
    public final void registerListeners() {
        if (videoContainerView != null)
            videoContainerView.attachListeners();
        if (dualVideoView != null)
            dualVideoView.register();
        if (chatView != null)
            AppEventBus.register(chatView);
        if (mapView != null)
            AppEventBus.register(mapView);
        if (whiteboardView != null)
            AppEventBus.register(whiteboardView);
    }

    /**
     * Undoes registerListeners in reverse order, so each view that was registered is dropped
     * again.
     */
    public final void unregisterListeners() {
        if (whiteboardView != null)
            AppEventBus.unregister(whiteboardView);
        if (mapView != null)
            AppEventBus.unregister(mapView);
        if (chatView != null)
            AppEventBus.unregister(chatView);
        if (dualVideoView != null)
            dualVideoView.unregister();
        if (videoContainerView != null)
            videoContainerView.detachListeners();
    }

    /**
     * The views exist only after setup, so binding before setup, or before a rebuild finishes,
     * leaves the new views with no service.
     */
    public final void bindVideoService(@NonNull final VideoService service) {
        if (videoContainerView != null)
            videoContainerView.attachService(service);
        if (dualVideoView != null)
            dualVideoView.attachService(service);
    }

    public final void bindChatService(@NonNull final ChatService service) {
        if (chatView != null)
            chatView.bindService(service);
    }

    public final void bindMapService(@NonNull final GoogleMapService service) {
        if (mapView != null)
            mapView.setMapService(service);
    }

    public final void bindWhiteboardService(@NonNull final WhiteboardMessenger service) {
        if (whiteboardView != null)
            whiteboardView.setService(service);
    }

    /**
     * Only the video container reacts to this; a dual view keeps its video visibility. switchMode
     * posts the event with false for the map and true for the camera.
     */
    public final void onCameraEvent(@NonNull final ChangeVisibleVideoView e) {
        if (videoContainerView != null)
            videoContainerView.updateVideoVisibility(e.getVisible());
    }

    /**
     * Picks the panel for the requested view type, posts the events that type needs, and slides
     * the panel in when there is one.
     */
    public final void switchMode(@NonNull final ViewType e, @Nullable Activity activity,
                                 @NonNull final android.support.v4.app.Fragment fragment) {
        FrameLayout panel = null;
        switch (e) {
            case GoogleMap:
                // Location permission is requested each time the map is chosen, with a callback
                // that keeps a reference to this manager; the map is resumed right away without
                // waiting for the result.
                PermissionManager.PermissionRequest request = new PermissionManager.PermissionRequest(activity);
                request.addLocationPermissions();
                request.setCallback(new LocationPermissionCallback(this));
                request.request(fragment);
                if (mapView != null)
                    mapView.onResumeMap();
                // Hides the video while the map panel is in front.
                AppEventBus.post(new ChangeVisibleVideoView(false));
                panel = mapView;
                break;
            case WhiteBoardMapView:
                // mask 2 leaves the second argument at its default value
                AppEventBus.post(new ChangeWhiteBoard(MapType.GOOGLE_MAP, false, 2, null));
                panel = whiteboardView;
                break;
            case WhiteBoardStreetView:
                AppEventBus.post(new ChangeWhiteBoard(MapType.STREET_VIEW, false, 2, null));
                // Street view posts an extra LayoutStreetViewBoard after the whiteboard change; the other
                // whiteboard modes do not.
                AppEventBus.post(new LayoutStreetViewBoard());
                panel = whiteboardView;
                break;
            case WhiteBoard:
                AppEventBus.post(new ChangeWhiteBoard(MapType.DEFAULT, false, 2, null));
                panel = whiteboardView;
                break;
            // Camera only posts a visibility event and leaves panel as null, so no view is animated
            // in. Unlisted view types do nothing.
            case Camera:
                AppEventBus.post(new ChangeVisibleVideoView(true));
                break;
            case Chat:
                panel = chatView;
                break;
            default:
        }

        // The slide-in callback gets both the panel and this manager.
        if (panel != null)
            ViewAnimationsKt.slideIn(panel, new ReleaseLayoutAction(panel, this));
    }

    /**
     * This method and the map methods below forward the host's lifecycle callbacks to the map
     * panel; call each from the matching fragment callback. With the map disabled they all do
     * nothing.
     */
    public final void restoreState(@Nullable final Bundle state) {
        if (mapView != null)
            mapView.onMapCreated(state);
    }

    public final void saveMapState(@NonNull final Bundle state) {
        if (mapView != null)
            mapView.onSaveMapState(state);
    }

    public final void pauseMap() {
        if (mapView != null)
            mapView.onPause();
    }

    public final void onMapLowMemory() {
        if (mapView != null)
            mapView.onMapLowMemory();
    }

    public final void resumeMap() {
        if (mapView != null)
            mapView.onResumeMap();
    }

    /**
     * Stopping also dismisses every snackbar still on screen.
     */
    public final void stopMap() {
        if (mapView != null)
            mapView.onStop();

        if (snackbarContainer != null)
            snackbarContainer.dismissAll();
    }

    /**
     * Frees the resources each view holds, but keeps the view fields, so the views themselves stay
     * in the root; only imagePreviewView is cleared. The map is destroyed last.
     */
    public final void release() {
        if (videoContainerView != null)
            videoContainerView.release();
        if (dualVideoView != null)
            dualVideoView.release();
        if (whiteboardView != null)
            whiteboardView.clearBitmapCache();
        if (chatView != null)
            chatView.releaseMessages();

        if (imagePreviewView != null)
            imagePreviewView.releaseBitmap();

        // After release, getImagePreviewView returns null until showOverlay opens another image preview.
        imagePreviewView = null;
        if (mapView != null)
            mapView.onDestroyMap();
    }

    public final void setRotationLocked(boolean locked) {
        if (videoContainerView != null)
            videoContainerView.tintRotateLock(locked);
    }

    /**
     * Passes the dialog event to the accept view that setup added hidden; the view does nothing
     * with it if setup has not run.
     */
    public final void showAcceptRequest(@NonNull final ConfirmDialog e) {
        if (acceptRequestView != null)
            acceptRequestView.bind(e);
    }

    public final void showSnackbar(@NonNull final SnackbarView snackbar) {
        if (snackbarContainer != null)
            snackbarContainer.show(snackbar);
    }

    /**
     * Uses the same hide helper that setup uses to add the view hidden.
     */
    public final void hideAcceptRequest(@NonNull final HideConfirmDialog e) {
        if (acceptRequestView != null)
            ViewAnimationsKt.hide(acceptRequestView);
    }

    public final void rebuild(@NonNull final CallInfo config, @NonNull final CallSettings setting, @NonNull ViewGroup root) {
        // Services are detached and listeners dropped before setup swaps in new views, so the old
        // views stop receiving events, then released. The new views start with no services, so every
        // bind* method must be called again after a rebuild.
        detachServices();
        unregisterListeners();
        release();
        setup(config, setting, root);
        registerListeners();
    }

    /**
     * Passes null to each view's service setter so the old views drop their services before they
     * are released.
     */
    private void detachServices() {
        if (videoContainerView != null)
            videoContainerView.attachService(null);
        if (dualVideoView != null)
            dualVideoView.attachService(null);
        if (chatView != null)
            chatView.bindService(null);
        if (whiteboardView != null)
            whiteboardView.setService(null);
        if (mapView != null)
            mapView.setMapService(null);
    }

    /**
     * Order matters here. The video container must exist before addMapView runs, because a disabled map
     * hides the map button on it. Later children draw above earlier ones, so the sidebar ends up
     * on top and the video views at the bottom.
     */
    public final void setup(@NonNull final CallInfo config, @NonNull final CallSettings setting, @NonNull ViewGroup root) {
        // Clearing the root first keeps views from an earlier setup off the screen when this
        // method runs again.
        root.removeAllViews();
        // Views of an earlier setup that this one does not build again are forgotten with it.
        videoContainerView = null;
        dualVideoView = null;
        mapView = null;
        addVideoView(config, setting, root);
        addMapView(config, setting, root);
        addWhiteboardView(root);
        addChatView(root);
        addAcceptRequestView(root);
        addFinishView(root);
        addSnackbarContainer(root);
        // The config is posted only after every view has been added to the root.
        AppEventBus.post(new ConfigHolder(config));
    }

    /**
     * Added last in setup, so the snackbars draw above every other call view.
     */
    private void addSnackbarContainer(@NonNull ViewGroup root) {
        snackbarContainer = new SnackbarContainer(root.getContext());
        root.addView(snackbarContainer);
    }

    private void addFinishView(@NonNull ViewGroup root) {
        finishView = new FinishView(root.getContext());
        // Added hidden; showFinishView brings it forward when the call ends.
        ViewAnimationsKt.hide(finishView);
        root.addView(finishView);
    }

    public final void showFinishView(@NonNull ViewGroup root) {
        // Replaces every call view but the snackbars with the finish view. setup must have run first so that
        // finishView is set.
        root.removeAllViews();
        root.addView(finishView);
        if (finishView != null)
            ViewAnimationsKt.show(finishView);
        // The snackbars stay above it, so the notice of the ended call is still seen.
        if (snackbarContainer != null)
            root.addView(snackbarContainer);
    }

    private void addAcceptRequestView(@NonNull ViewGroup root) {
        acceptRequestView = new AcceptRequestView(root.getContext());
        // Added hidden; showAcceptRequest shows it with a dialog and hideAcceptRequest hides it again.
        ViewAnimationsKt.hide(acceptRequestView);
        root.addView(acceptRequestView);
    }

    /**
     * Replaces any previous file preview with a new one chosen by file type; the overlay is added
     * after the snackbar container, so it draws on top of everything in the root.
     */
    public final void showOverlay(@NonNull final SendFile e, @NonNull final ViewGroup root) {
        if (overlayView != null)
            root.removeView(overlayView);

        if (e.isImage()) {
            // The previous image preview frees its bitmap before the field points to the new one,
            // so only the newest preview holds an image.
            if (imagePreviewView != null)
                imagePreviewView.releaseBitmap();

            imagePreviewView = new ImagePreviewView(root.getContext());
            overlayView = imagePreviewView;
            root.addView(overlayView);
            // The slide-in callback gets this manager and the file event, while the other-file
            // branch passes its preview view instead.
            ViewAnimationsKt.slideIn(imagePreviewView, new ImagePreviewAction(this, e));
        } else {
            final OtherPreviewView preview = new OtherPreviewView(root.getContext());
            overlayView = preview;
            root.addView(overlayView);
            ViewAnimationsKt.slideIn(preview, new FilePreviewAction(preview, e));
        }
    }

    /**
     * Chat starts slid out, and selecting Chat in switchMode slides it in.
     */
    private void addChatView(@NonNull ViewGroup root) {
        chatView = new ChatView(root.getContext());
        root.addView(chatView);
        ViewAnimationsKt.slideOut(chatView, ChatHiddenAction.INSTANCE);
    }
}
