/*
 * A one-argument Kotlin function object that the quality controller hands out when the peer asks
 * for a capture. When it is invoked with a bitmap, it sends that image to the peer as a
 * capture:result socket message, sent from the configured user to the configured peer. A null
 * bitmap sends nothing, and Unit is still returned.
 */
package com.syrorix.framework.handlers;

import android.graphics.Bitmap;

import com.syrorix.framework.socket.SocketManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

final class CaptureResultCallback extends Lambda implements Function1 {
	final VideoQualityController controller;

	CaptureResultCallback(VideoQualityController controller) {
		super(1);
		this.controller = controller;
	}

	@Override
	public Object invoke(Object bitmap) {
		onBitmapCaptured((Bitmap) bitmap);
		return kotlin.Unit.INSTANCE;
	}

	public final void onBitmapCaptured(Bitmap bitmap) {
		try {
			// A null capture is dropped without a message, so the requesting side receives no
			// capture:result for it.
			if (bitmap != null) {
				SocketManager socket = controller.getSocket();
				JSONObject object = new JSONObject();
				object.put("_prefix", "capture:");
				object.put("_id", "result");
				object.put("_from", controller.getConfig().getUserId());
				object.put("_to", controller.getConfig().getPeerId());
				object.put("_filetype", "image/png");
				// The payload is the controller's PNG data URI: the prefix, a comma, then the
				// Base64 text.
				object.put("_binary", VideoQualityController.encodeBitmap(controller, bitmap));
				socket.emit("capture:result", object);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
