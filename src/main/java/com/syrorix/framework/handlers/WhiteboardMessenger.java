/*
 * Sends whiteboard drawing, clearing and background messages over the socket, and registers the
 * listeners for incoming ones. Each outgoing operation branches on the board. The default board
 * uses wb: events carrying the path's own JSON, while any other MapType uses google: events tagged
 * with the board id. Incoming wb: and google: events go to shared singleton listener instances.
 */
package com.syrorix.framework.handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.action.WhiteBoardBackground;
import com.syrorix.framework.animation.PointFExtensions;
import com.syrorix.framework.model.DrawPath;
import com.syrorix.framework.model.MapType;
import com.syrorix.framework.socket.SocketManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhiteboardMessenger {
	private final SocketManager socket;
	private final CallInfo config;

	public WhiteboardMessenger(SocketManager socket, CallInfo config) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(socket, "socket");
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(config, "config");
		this.socket = socket;
		this.config = config;
	}

	/**
	 * Builds on the path's own JSON and adds only the prefix and id, so the fields sent are
	 * whatever DrawPath.toJson produces.
	 */
	private final void sendWhiteboardDraw(DrawPath path) throws JSONException {
		JSONObject object = path.toJson();
		object.put("_prefix", "wb:");
		object.put("_id", "draw");
		socket.emit("wb:draw", object);
	}

	private final void registerGoogleHandlers() {
		socket.on("google:draw", GoogleDrawListener.instance);
		socket.on("google:clear", GoogleClearListener.instance);
		socket.on("google:drawBuffer", GoogleDrawBufferListener.instance);
	}

	public void registerHandlers() {
		socket.on("wb:draw", WhiteboardDrawListener.instance);
		socket.on("wb:clear", ClearBoardListener.instance);
		socket.on("wb:background", WhiteboardBackgroundListener.instance);
		socket.on("wb:drawBuffer", WhiteboardBufferListener.instance);
		registerGoogleHandlers();
	}

	public final void drawPath(DrawPath path, MapType board) {
		try {
			kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(path, "path");
			kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(board, "board");
			// The default board takes the wb:draw route, and every other board falls through to
			// the google:draw message below.
			if (board == MapType.DEFAULT) {
				sendWhiteboardDraw(path);
				return;
			}
			JSONObject object = new JSONObject();
			object.put("_prefix", "google:");
			object.put("_id", "draw");
			object.put("_name", board.getId());
			object.put("_c", path.getColor());
			object.put("_lw", path.getLineWidth());
			// The current shared canvas size is attached to each stroke alongside its color and
			// line width.
			object.put("_cw", Float.valueOf(DrawPath.Canvas.instance.getSize().x));
			object.put("_ch", Float.valueOf(DrawPath.Canvas.instance.getSize().y));
			// The start and end points are each sent only when hasValue holds for them, so a
			// stroke may carry either pair, both or neither.
			if (PointFExtensions.hasValue(path.getStart())) {
				object.put("_ax", Float.valueOf(path.getStart().x));
				object.put("_ay", Float.valueOf(path.getStart().y));
			}
			if (PointFExtensions.hasValue(path.getEnd())) {
				object.put("_bx", Float.valueOf(path.getEnd().x));
				object.put("_by", Float.valueOf(path.getEnd().y));
			}
			socket.emit("google:draw", object);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public final void clearBoard(MapType board) {
		try {
			kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(board, "board");
			// The default board clears through sendWhiteboardClear, and other boards emit
			// google:clear with their board id.
			if (board == MapType.DEFAULT) {
				sendWhiteboardClear();
				return;
			}
			JSONObject object = new JSONObject();
			object.put("_prefix", "google:");
			object.put("_id", "clear");
			object.put("_name", board.getId());
			socket.emit("google:clear", object);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public final void setBackground(byte[] data) throws JSONException {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(data, "data");
		JSONObject object = new JSONObject();
		object.put("_prefix", "wb:");
		object.put("_id", "background");
		// The bytes are sent as a JSON array of numbers before being decoded locally. If decoding
		// yields null, the not-null check throws after the message has already been emitted.
		object.put("_binary", new JSONArray(data));
		socket.emit("wb:background", object);
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(bmp, "bmp");
		// The decoded image is posted as a local WhiteBoardBackground event, in addition to the
		// socket message.
		AppEventBus.post(new WhiteBoardBackground(bmp, null, 2, null));
	}

	/**
	 * Carries only the prefix and id, with no board id or sender fields.
	 */
	public final void sendWhiteboardClear() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("_prefix", "wb:");
		object.put("_id", "clear");
		socket.emit("wb:clear", object);
	}

	public final DrawPath createPath() {
		DrawPath path = new DrawPath();
		// Paths made by the host use the secondary palette color and those made by other users use
		// the primary one. Other path fields keep the DrawPath defaults.
		path.setColor(config.isHost() ? config.getOptions().getSecondaryPalette() : config.getOptions().getPrimaryPalette());
		return path;
	}

	// Rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
