package com.syrorix.framework.handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.WhiteBoardBackground;
import com.syrorix.framework.model.MapType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "wb:background": _binary holds the image bytes one number each, as
 * WhiteboardMessenger.setBackground sends them; the decoded image becomes the whiteboard's
 * background. Bytes that decode to no image are dropped.
 */
final class WhiteboardBackgroundListener extends Lambda implements Function1 {
	public static final WhiteboardBackgroundListener instance = new WhiteboardBackgroundListener();

	WhiteboardBackgroundListener() {
		super(1);
	}

	@Override
	public Object invoke(Object args) {
		onWhiteboardBackground((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onWhiteboardBackground(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		JSONObject message = (JSONObject) args[0];
		JSONArray binary = message.optJSONArray("_binary");
		if (binary == null) {
			return;
		}
		byte[] data = new byte[binary.length()];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) binary.optInt(i);
		}
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bmp != null) {
			AppEventBus.post(new WhiteBoardBackground(bmp, MapType.DEFAULT));
		}
	}
}
