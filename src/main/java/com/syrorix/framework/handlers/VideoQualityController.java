/*
 * Runs capture requests and video-quality negotiation with the remote peer over the socket.
 * requestCapture stores a callback, sets pendingRequest and emits capture:request. The peer
 * answers with a PNG data URI in capture:result, which is decoded and handed to the stored
 * callback once. While pendingRequest is set, incoming fps:result_current and fps:result messages
 * trigger follow-up fps:request and fps:setting messages. The capture result sends the stored
 * remote quality back before clearing the flag. Incoming fps:setting messages are applied to the
 * local camera through VideoService.
 */
package com.syrorix.framework.handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.action.CaptureRequest;
import com.syrorix.framework.action.ChangeLocalVideoQuality;
import com.syrorix.framework.action.PlaySound;
import com.syrorix.framework.action.ShowAlert;
import com.syrorix.framework.model.VideoQuality;
import com.syrorix.framework.socket.SocketManager;

import java.io.ByteArrayOutputStream;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;
import org.webrtc.CameraEnumerationAndroid;

public final class VideoQualityController {
	private final VideoService videoService;
	private final SocketManager socket;
	private final CallInfo config;
	/**
	 * Set by requestCapture and cleared only in onCaptureResult. While it is true, incoming fps
	 * replies trigger follow-up messages to the peer.
	 */
	private boolean pendingRequest;
	/**
	 * The last quality read from fps:result. It is sent back as fps:setting while a request is
	 * pending.
	 */
	private VideoQuality localQuality;
	/**
	 * The last quality read from fps:result_current. It is sent back in fps:setting when the
	 * capture result arrives.
	 */
	private VideoQuality remoteQuality;
	/**
	 * A one-shot receiver for the next decoded capture. It is set to null after each processed
	 * result, even when none was set.
	 */
	private Function1<? super Bitmap, Unit> captureCallback;
	private final int quality;
	private final Bitmap.CompressFormat format;
	private final String dataPrefix;

	public VideoQualityController(VideoService videoService, SocketManager socket, CallInfo config) {
		Intrinsics.checkParameterIsNotNull(videoService, "videoService");
		Intrinsics.checkParameterIsNotNull(socket, "socket");
		Intrinsics.checkParameterIsNotNull(config, "config");
		this.videoService = videoService;
		this.socket = socket;
		this.config = config;
		localQuality = VideoQuality.factory.createDefault();
		remoteQuality = VideoQuality.factory.createDefault();
		// PNG is lossless, so Bitmap.compress ignores the quality value of 100. The data URI
		// prefix names PNG to match the format.
		quality = 100;
		format = Bitmap.CompressFormat.PNG;
		dataPrefix = "data:image/png;base64";
	}

	/**
	 * Compresses the bitmap in memory and returns the prefix, a comma and the Base64 text.
	 * extractBase64 strips that prefix again on the receiving side.
	 */
	private final String encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(format, quality, stream);
		String encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
		return dataPrefix + "," + encoded;
	}

	/**
	 * Static bridges like this one let the listener and callback classes reach the private
	 * handlers.
	 */
	public static final String encodeBitmap(VideoQualityController controller, Bitmap bitmap) {
		return controller.encodeBitmap(bitmap);
	}

	// Takes the part after the data URI prefix and restores '+' characters turned into spaces
	private final String extractBase64(String data) {
		// split always returns at least one element, so last() has something to return. For
		// example, "data:image/png;base64,ab c" becomes "ab+c", and input without a comma is used
		// whole.
		return StringsKt.replace((String) CollectionsKt.last(StringsKt.split(data, new String[] { "," }, false, 0)), " ", "+", false);
	}

	/**
	 * Sends the given quality to the peer as fps:setting, the same event name this controller
	 * registers a listener for.
	 */
	private final void sendQuality(VideoQuality videoQuality) {
		try {
			JSONObject object = new JSONObject();
			object.put("_prefix", "fps:");
			object.put("_id", "setting");
			object.put("_from", config.getUserId());
			object.put("_to", config.getPeerId());
			object.put("_quality", videoQuality.toJson());
			socket.emit("fps:setting", object);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static final void showCaptureToast(VideoQualityController controller, JSONObject object) {
		controller.showCaptureToast(object);
	}

	private final void showCaptureToast(JSONObject object) {
		// Does nothing unless capture notices are enabled in the call options. The message object
		// is not read.
		if (!config.getOptions().getNotice().isCaptureNotice()) {
			return;
		}
		AppEventBus.post(ShowAlert.ShowAlertFactory.create(ShowAlert.factory, "キャプチャされました。", 0, 2, null));
		AppEventBus.post(PlaySound.Companion.create("capture.mp3"));
	}

	public static final void onCaptureRequest(VideoQualityController controller, JSONObject object) {
		controller.onCaptureRequest(object);
	}

	private final void onCaptureRequest(JSONObject object) {
		// The posted CaptureRequest carries a callback that, once given a bitmap, emits it back to
		// the peer as capture:result.
		AppEventBus.post(CaptureRequest.factory.createFull(new CaptureResultCallback(this)));
	}

	private final byte[] decodeBase64(String base64) {
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		Intrinsics.checkExpressionValueIsNotNull(bytes, "Base64.decode(base64, Base64.DEFAULT)");
		return bytes;
	}

	private final Bitmap decodeBitmap(String data) {
		byte[] bytes = decodeBase64(extractBase64(data));
		// decodeByteArray returns null when the bytes are not a decodable image, and the not-null
		// check then throws.
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		Intrinsics.checkExpressionValueIsNotNull(bitmap, "BitmapFactory.decodeByte\u2026ray(bytes, 0, bytes.size)");
		return bitmap;
	}

	public static final void onCaptureResult(VideoQualityController controller, JSONObject object) {
		controller.onCaptureResult(object);
	}

	private final void onCaptureResult(JSONObject object) {
		// The remote quality is sent and the flag cleared before any early return. An empty or
		// undecodable result therefore still ends the pending request.
		if (pendingRequest) {
			sendQuality(remoteQuality);
			pendingRequest = false;
		}
		String binary = object.optString("_binary");
		// A value equal to the text "null" means no image. Returning here leaves captureCallback
		// set for a later result.
		if (Intrinsics.areEqual(binary, "null")) {
			return;
		}
		Intrinsics.checkExpressionValueIsNotNull(binary, "binary");
		Bitmap bitmap = decodeBitmap(binary);
		Function1<? super Bitmap, Unit> callback = captureCallback;
		if (callback != null) {
			callback.invoke(bitmap);
		}
		captureCallback = null;
	}

	public static final void sendFpsResult(VideoQualityController controller, JSONObject object) {
		controller.sendFpsResult(object);
	}

	private final void sendFpsResult(JSONObject object) {
		try {
			// Starts from the default quality and keeps the format with the largest pixel area.
			// For example, 640x480 (307200) is replaced by 1280x720 (921600). Equal areas keep the
			// earlier format because the comparison is strict.
			VideoQuality best = VideoQuality.factory.createDefault();
			for (CameraEnumerationAndroid.CaptureFormat format : videoService.getCameraFormats()) {
				if (best.getWidth() * best.getHeight() < format.width * format.height) {
					best.setFromCaptureFormat(format);
				}
			}
			JSONObject reply = new JSONObject();
			reply.put("_prefix", "fps:");
			reply.put("_id", "result");
			reply.put("_from", config.getUserId());
			reply.put("_to", config.getPeerId());
			reply.put("_quality", best.toJson());
			socket.emit("fps:result", reply);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static final void sendCurrentFps(VideoQualityController controller, JSONObject object) {
		controller.sendCurrentFps(object);
	}

	/**
	 * Reports the camera's current quality rather than the best supported one.
	 */
	private final void sendCurrentFps(JSONObject object) {
		try {
			JSONObject reply = new JSONObject();
			reply.put("_prefix", "fps:");
			reply.put("_id", "result_current");
			reply.put("_from", config.getUserId());
			reply.put("_to", config.getPeerId());
			reply.put("_quality", videoService.getVideoQuality().toJson());
			socket.emit("fps:result_current", reply);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static final void onFpsResult(VideoQualityController controller, JSONObject object) {
		controller.onFpsResult(object);
	}

	private final void onFpsResult(JSONObject object) {
		// optJSONObject yields null when _quality is missing or not an object, and that null is
		// what readFromJson receives.
		localQuality.readFromJson(object.optJSONObject("_quality"));
		// pendingRequest stays set here; only the capture result clears it.
		if (pendingRequest) {
			sendQuality(localQuality);
		}
	}

	public static final void onFpsResultCurrent(VideoQualityController controller, JSONObject object) {
		controller.onFpsResultCurrent(object);
	}

	private final void onFpsResultCurrent(JSONObject object) {
		try {
			remoteQuality.readFromJson(object.optJSONObject("_quality"));
			// Asks the peer for its best quality only while this side's capture request is still
			// pending.
			if (pendingRequest) {
				JSONObject reply = new JSONObject();
				reply.put("_prefix", "fps:");
				reply.put("_id", "request");
				reply.put("_from", config.getUserId());
				reply.put("_to", config.getPeerId());
				socket.emit("fps:request", reply);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static final void applyFpsSetting(VideoQualityController controller, JSONObject object) {
		controller.applyFpsSetting(object);
	}

	private final void applyFpsSetting(JSONObject object) {
		// A fresh object is filled, so a received setting never overwrites localQuality or
		// remoteQuality.
		VideoQuality videoQuality = VideoQuality.factory.createDefault();
		videoQuality.readFromJson(object.optJSONObject("_quality"));
		videoService.applyQuality(new ChangeLocalVideoQuality(videoQuality));
	}

	public final void registerHandlers() {
		// Each registration creates a new listener that holds this controller.
		socket.on("capture:request", new CaptureRequestListener(this));
		socket.on("capture:result", new CaptureResultListener(this));
		socket.on("fps:request", new FpsRequestListener(this));
		socket.on("fps:result", new FpsResultListener(this));
		socket.on("fps:request_current", new FpsRequestCurrentListener(this));
		socket.on("fps:result_current", new FpsResultCurrentListener(this));
		socket.on("fps:setting", new FpsSettingListener(this));
		socket.on("capture:notice", new CaptureNoticeListener(this));
	}

	public final void requestCapture(Function1<? super Bitmap, Unit> callback) {
		try {
			Intrinsics.checkParameterIsNotNull(callback, "callback");
			// The callback and flag are stored before emitting, so a quick reply finds them in
			// place. A second request made before any result replaces the first callback.
			captureCallback = callback;
			pendingRequest = true;
			JSONObject object = new JSONObject();
			object.put("_prefix", "capture:");
			object.put("_id", "request");
			object.put("_from", config.getUserId());
			object.put("_to", config.getPeerId());
			socket.emit("capture:request", object);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public final CallInfo getConfig() {
		return config;
	}

	public final SocketManager getSocket() {
		return socket;
	}

	// Rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
