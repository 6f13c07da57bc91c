/*
 * The central facade for a call. It builds one session of each kind (one-to-one, room controller,
 * room manager), picks the active one from the call mode on each access, and forwards camera,
 * sharing, messaging and network calls to it. start registers the active session's listeners plus
 * the stop, sharing-stop, quality, lock-screen and grid-line socket handlers. The stop handlers
 * republish participant state on a background thread. disposeServices releases every session and
 * runs the done callback once all of them have reported back.
 */
package com.syrorix.framework.handlers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.action.ChangeLocalVideoQuality;
import com.syrorix.framework.action.MediaFlags;
import com.syrorix.framework.action.SendMediaStatus;
import com.syrorix.framework.animation.JsonExtensions;
import com.syrorix.framework.call.CallSession;
import com.syrorix.framework.call.onetoone.OneToOneCall;
import com.syrorix.framework.room.DesktopSharingManager;
import com.syrorix.framework.room.RoomController;
import com.syrorix.framework.room.RoomManager;
import com.syrorix.framework.model.VideoQuality;
import com.syrorix.framework.network.NetworkMonitor;
import com.syrorix.framework.rtc.CallState;
import com.syrorix.framework.rtc.CameraController;
import com.syrorix.framework.rtc.RemoteMedia;
import com.syrorix.framework.rtc.RendererState;
import com.syrorix.framework.socket.SocketManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.CameraEnumerationAndroid;

public final class VideoService {
	private final Context context;
	private final SocketManager socket;
	private final CallInfo config;
	private final CallSettings setting;
	/**
	 * The order matters, because mainIndex maps modes to positions 0, 1 and 2 of this list.
	 */
	private final ArrayList<CallSession> services;
	private VideoQualityController qualityController;
	private LockScreenService lockScreenService;
	private GridLineService gridLineService;

	public VideoService(Context context, SocketManager socket, CallInfo config, CallSettings setting) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(socket, "socket");
		Intrinsics.checkParameterIsNotNull(config, "config");
		Intrinsics.checkParameterIsNotNull(setting, "setting");
		this.context = context;
		this.socket = socket;
		this.config = config;
		this.setting = setting;
		// All three sessions are built whatever the mode is. Each later access re-reads the mode
		// through getMainService.
		services = CollectionsKt.arrayListOf(new CallSession[]{new OneToOneCall(this.context, this.socket, this.config, this.setting), new RoomController(this.context, this.socket, this.config, this.setting), new RoomManager(this.context, this.socket, this.config, this.setting)});
		qualityController = new VideoQualityController(this, this.socket, this.config);
		lockScreenService = new LockScreenService(this.socket);
		gridLineService = new GridLineService(this.socket);
		// The socket namespace comes from the active session, so services must already be filled
		// here.
		RendererState.Companion.setFitScaling(config.isFitVideo());
		socket.setNamespace(getMainService().getEndpointPath());
	}

	/**
	 * Static bridges that let the listener and callback classes reach private members.
	 */
	public static final ArrayList getServices(VideoService service) {
		return service.services;
	}

	public static final void disconnectParticipants(VideoService service) {
		service.disconnectParticipantsAsync();
	}

	// Index into services for the current call mode
	private final int mainIndex() {
		CallInfo.CallMode mode = config.getMode();
		// RoomAgent keeps the starting value 2 (RoomManager), One2One gives 0 and RoomUser gives
		// 1. Any other mode value throws.
		int index = 2;
		switch (mode) {
		case One2One:
			index = 0;
			break;
		case RoomUser:
			index = 1;
			break;
		case RoomAgent:
			break;
		default:
			throw new NoWhenBranchMatchedException();
		}
		return index;
	}

	private final void disconnectParticipantsAsync() {
		// Starts a non-daemon thread at default priority running DelayedDisconnectAction, so the
		// socket callback returns without waiting out the 100 ms pause.
		ThreadsKt.thread(true, false, null, null, -1, new DelayedDisconnectAction(this));
	}

	public final void start() {
		// The active session's listeners are registered before the shared stop, quality,
		// lock-screen and grid-line handlers.
		getMainService().registerListeners();
		socket.on("video:stop", new VideoStoppedListener(this));
		socket.on("room:stop", new RoomStopListener(this));
		socket.on("message:desktopSharingStop", new DesktopSharingStopListener(this));
		socket.on("room:desktopSharingStop", new RoomDesktopSharingStopListener(this));
		qualityController.registerHandlers();
		lockScreenService.registerLockScreen();
		gridLineService.registerGridLine();
	}

	public final void setRotation(int rotation) {
		getMainService().getCameraController().setRotation(rotation);
	}

	/**
	 * For each known session type, sharing starts when there is no active sharer and stops
	 * otherwise. Any other session type is ignored.
	 */
	public final void toggleSharing(Activity activity) {
		Intrinsics.checkParameterIsNotNull(activity, "activity");
		CallSession session = getMainService();
		if (session instanceof OneToOneCall) {
			OneToOneCall oneToOne = (OneToOneCall) session;
			if (oneToOne.getScreenShare().getActiveSharer() == null) {
				oneToOne.getScreenShare().startDesktopSharing(activity);
			} else {
				oneToOne.getScreenShare().stopSharing();
			}
		} else {
			DesktopSharingManager sharing;
			DesktopSharingManager other;
			if (session instanceof RoomManager) {
				RoomManager roomManager = (RoomManager) session;
				if (roomManager.getDesktopSharing().getActiveSharer() == null) {
					sharing = roomManager.getDesktopSharing();
					sharing.startDesktopSharing(activity);
					return;
				}
				other = roomManager.getDesktopSharing();
			} else {
				if (!(session instanceof RoomController)) {
					return;
				}
				RoomController roomController = (RoomController) session;
				if (roomController.getDesktopSharing().getActiveSharer() == null) {
					sharing = roomController.getDesktopSharing();
					sharing.startDesktopSharing(activity);
					return;
				}
				other = roomController.getDesktopSharing();
			}
			other.stopSharing();
		}
	}

	public final void sendMessage(SendMediaStatus message) throws JSONException {
		Intrinsics.checkParameterIsNotNull(message, "e");
		// A message whose status does not match the active session's call state is dropped without
		// sending.
		if (!message.matchesStatus(getMainService().getCallState())) {
			return;
		}
		JSONObject object = new JSONObject();
		object.put("_prefix", "message:");
		object.put("_id", message.getId());
		object.put("_from", config.getUserId());
		object.put("_to", config.getPeerId());
		object.put("_hasVideo", message.isVideo());
		object.put("_hasAudio", message.isAudio());
		// The size is sent only when at least one dimension is nonzero. For example, (0,0) omits
		// both fields while (640,0) sends both.
		if (message.getVideoSize().x != 0 || message.getVideoSize().y != 0) {
			object.put("_videoWidth", message.getVideoSize().x);
			object.put("_videoHeight", message.getVideoSize().y);
		}
		// Extra fields from the message are merged in after the standard ones.
		JsonExtensions.merge(object, message.getAppend());
		// The event name joins the prefix with the message id, so the id "x" emits message:x.
		socket.emit("message:" + message.getId(), object);
	}

	public final void applyQuality(ChangeLocalVideoQuality change) {
		Intrinsics.checkParameterIsNotNull(change, "e");
		getMainService().getCameraController().applyVideoQuality(change);
	}

	public final void updateNetworkState(NetworkMonitor.ReachabilityStatus networkState, boolean connected) {
		Intrinsics.checkParameterIsNotNull(networkState, "networkState");
		getMainService().onNetworkStateChanged(networkState, connected);
	}

	public final void disposeServices(Function0<Unit> done) {
		Intrinsics.checkParameterIsNotNull(done, "done");
		Log.d("FINISH_DBG", "VideoService relase");
		// One counter is shared by every callback, so the global cleanup in ReleaseCountCallback
		// runs once, when the last session reports back.
		Ref.ObjectRef counter = new Ref.ObjectRef<>();
		counter.element = new AtomicInteger(0);
		Iterator<CallSession> iterator = services.iterator();
		while (iterator.hasNext()) {
			// Every session is released, not only the active one, which matches the list size the
			// callback compares against.
			iterator.next().release(new ReleaseCountCallback(this, counter, done));
		}
	}

	public final List<RemoteMedia> getParticipants() {
		// Participants come from the active session only.
		return getMainService().getRenderers();
	}

	public final void sendStop(Function0<Unit> cb) {
		Intrinsics.checkParameterIsNotNull(cb, "cb");
		getMainService().sendStop(cb);
	}

	public final VideoQualityController getQualityController() {
		return qualityController;
	}

	public final CallInfo getConfig() {
		return config;
	}

	public final VideoQuality getVideoQuality() {
		return getMainService().getCameraController().getVideoQuality();
	}

	public final List<CameraEnumerationAndroid.CaptureFormat> getCameraFormats() {
		return getMainService().getCameraController().getSupportedFormats();
	}

	public final Point getVideoSize() {
		return getMainService().getCameraController().getVideoSize();
	}

	public final CallSession getMainService() {
		CallSession session = services.get(mainIndex());
		Intrinsics.checkExpressionValueIsNotNull(session, "services[mainIndex()]");
		return session;
	}

	public final void startCall() {
		getMainService().startCall();
	}

	public final void postStreamInfo() {
		getMainService().getCameraController().postStreamInfo();
	}

	public final void notifyParticipants() {
		// Outside the InCall state nothing is published. In a call, this does synchronously what
		// DelayedDisconnectAction does after its pause.
		if (getMainService().getCallState() != CallState.InCall) {
			return;
		}
		Iterator<RemoteMedia> iterator = getParticipants().iterator();
		while (iterator.hasNext()) {
			iterator.next().publishState();
		}
	}

	public final void switchCamera() {
		getMainService().getCameraController().switchCamera(null, false);
	}

	public final void requestEndCall() {
		// Posts a MediaFlagsApplier when media flags are enabled and a default MediaFlags action
		// otherwise. Nothing is sent on the socket here.
		AppEventBus.post(setting.isMediaFlagsEnabled() ? (Object) new MediaFlags.MediaFlagsApplier() : (Object) MediaFlags.Companion.createDefault());
	}

	public final boolean toggleAudio() {
		return getMainService().getCameraController().toggleAudio();
	}

	public final boolean toggleVideo() {
		return getMainService().getCameraController().toggleVideo();
	}

	public final void flipCamera() {
		getMainService().getCameraController().flipCamera();
	}
}
